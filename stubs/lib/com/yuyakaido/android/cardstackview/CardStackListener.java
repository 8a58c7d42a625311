// Stand-in for com.yuyakaido.android.cardstackview.CardStackListener (card-stack-view library, not served here).
package com.yuyakaido.android.cardstackview;

import android.view.View;

public interface CardStackListener {
    /** The top card follows a finger; ratio is the dragged share of the stack's size (0..1). */
    void onCardDragging(Direction direction, float ratio);

    /** Called after onCardDisappeared for the card that left. */
    void onCardSwiped(Direction direction);

    void onCardRewound();

    /** A drag ended under the swipe threshold and the card went back. */
    void onCardCanceled();

    /** A card became the top card. */
    void onCardAppeared(View view, int position);

    /** The top card left the stack; called before onCardSwiped. */
    void onCardDisappeared(View view, int position);
}

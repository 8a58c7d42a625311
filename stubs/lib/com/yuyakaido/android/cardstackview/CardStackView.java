// Stand-in for com.yuyakaido.android.cardstackview.CardStackView (card-stack-view library, not served here).
package com.yuyakaido.android.cardstackview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView that shows its items as a stack through CardStackLayoutManager. A drag moves the
 * top card; a fling is not run as a scroll, the card is settled (swiped or put back) instead.
 */
public class CardStackView extends RecyclerView {

    public CardStackView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOnFlingListener(new OnFlingListener() {
            @Override
            public boolean onFling(int velocityX, int velocityY) {
                // back to idle: the layout manager settles the dragged card
                stopScroll();
                return true;
            }
        });
    }

    /** Swipes the top card out with the layout manager's SwipeAnimationSetting. */
    public void swipe() {
        if (getLayoutManager() instanceof CardStackLayoutManager) {
            ((CardStackLayoutManager) getLayoutManager()).swipe();
        }
    }
}

// Stand-in for com.yuyakaido.android.cardstackview.SwipeableMethod (card-stack-view library, not served here).
package com.yuyakaido.android.cardstackview;

/** Automatic = CardStackView.swipe(), Manual = dragging with a finger. */
public enum SwipeableMethod {
    AutomaticAndManual, Automatic, Manual, None;

    boolean canSwipeAutomatically() {
        return this == AutomaticAndManual || this == Automatic;
    }

    boolean canSwipeManually() {
        return this == AutomaticAndManual || this == Manual;
    }
}

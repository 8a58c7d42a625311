// Stand-in for com.yuyakaido.android.cardstackview.StackFrom (card-stack-view library, not served here).
package com.yuyakaido.android.cardstackview;

/** Where the cards behind the top card show: None = straight behind it, Top = peeking out above it. */
public enum StackFrom {
    None, Top
}

// Stand-in for com.yuyakaido.android.cardstackview.Duration (card-stack-view library, not served here).
package com.yuyakaido.android.cardstackview;

public enum Duration {
    Normal(200);

    /** Animation length in milliseconds. */
    public final int duration;

    Duration(int duration) {
        this.duration = duration;
    }
}

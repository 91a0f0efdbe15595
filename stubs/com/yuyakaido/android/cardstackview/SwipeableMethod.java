// Stand-in for com.yuyakaido.android.cardstackview.SwipeableMethod (CardStackView library, not
// served here): whether cards leave by code (CardStackView.swipe), by the finger, or both.
package com.yuyakaido.android.cardstackview;

public enum SwipeableMethod {
    AutomaticAndManual,
    Automatic,
    Manual,
    None;

    boolean canSwipeAutomatically() {
        return this == AutomaticAndManual || this == Automatic;
    }

    boolean canSwipeManually() {
        return this == AutomaticAndManual || this == Manual;
    }
}

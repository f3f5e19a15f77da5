// Stand-in for CardStackView (com.yuyakaido.android.cardstackview), which is not served: how cards may be swiped.
package com.yuyakaido.android.cardstackview;

public enum SwipeableMethod {
    AutomaticAndManual
}

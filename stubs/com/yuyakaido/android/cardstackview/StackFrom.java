// Stand-in for CardStackView (com.yuyakaido.android.cardstackview), which is not served: where the cards behind the top one peek out.
package com.yuyakaido.android.cardstackview;

public enum StackFrom {
    None
}

// Stand-in for CardStackView (com.yuyakaido.android.cardstackview), which is not served: a RecyclerView whose
// CardStackLayoutManager shows the items as a stack of cards.
package com.yuyakaido.android.cardstackview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class CardStackView extends RecyclerView {

    public CardStackView(Context context) {
        this(context, null);
    }

    public CardStackView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CardStackView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Swipes the top card away with the manager's swipe animation setting. */
    public void swipe() {
        // Another layout manager makes swipe do nothing; CardStackView's setLayoutManager would
        // throw instead.
        if (getLayoutManager() instanceof CardStackLayoutManager) {
            ((CardStackLayoutManager) getLayoutManager()).swipeTop();
        }
    }
}

// Stand-in for PickerView's WheelView (com.contrarywind.view), which is not served: the scroll state
// of a wheel of equal-height items (total scroll, item height, start position) with snapping onto
// the nearest item; its handler redraws (1000), snaps after a fling (2000) and selects (3000).
package com.contrarywind.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

public class WheelView extends View {

    public enum ACTION {
        CLICK, FLING, DAGGLE
    }

    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1000) {
                invalidate();
            } else if (msg.what == 2000) {
                smoothScroll(ACTION.FLING);
            } else if (msg.what == 3000) {
                onItemSelected();
            }
        }
    };

    private final float itemHeight;
    private float totalScrollY;
    private boolean loop;
    private int initPosition;
    private int itemsCount;
    private int selectedItem;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // One line of 15sp text with 1.6 line spacing.
        itemHeight = 1.6f * TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15f, getResources().getDisplayMetrics());
    }

    @Override
    public Handler getHandler() {
        return handler;
    }

    /** Drops the redraw, snap and select steps still queued. */
    public void cancelFuture() {
        handler.removeCallbacksAndMessages(null);
    }

    /** Snaps the wheel onto the item nearest to the current scroll. */
    public void smoothScroll(ACTION action) {
        cancelFuture();
        float offset = (totalScrollY % itemHeight + itemHeight) % itemHeight;
        // The wheel jumps straight onto the item whatever the action; PickerView's WheelView
        // animates the snap on a timer and works out this offset only for FLING and DAGGLE.
        totalScrollY += offset > itemHeight / 2 ? itemHeight - offset : -offset;
        invalidate();
        handler.sendEmptyMessage(3000);
    }

    public void onItemSelected() {
        // This only stores the index; PickerView also passes the selection on to its listener.
        int position = initPosition + Math.round(totalScrollY / itemHeight);
        if (loop && itemsCount > 0) {
            position = (position % itemsCount + itemsCount) % itemsCount;
        } else {
            position = Math.max(0, Math.min(position, itemsCount - 1));
        }
        selectedItem = position;
    }

    public float getTotalScrollY() {
        return totalScrollY;
    }

    public void setTotalScrollY(float totalScrollY) {
        this.totalScrollY = totalScrollY;
    }

    public boolean isLoop() {
        return loop;
    }

    public float getItemHeight() {
        return itemHeight;
    }

    public int getInitPosition() {
        return initPosition;
    }

    public int getItemsCount() {
        return itemsCount;
    }
}

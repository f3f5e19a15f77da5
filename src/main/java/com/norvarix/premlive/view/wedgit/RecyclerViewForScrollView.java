/*
 * RecyclerView that ignores the parent's height constraint and measures against a near-unbounded
 * AT_MOST height, for use inside a scrolling parent.
 */
package com.norvarix.premlive.view.wedgit;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewForScrollView extends RecyclerView {

    public RecyclerViewForScrollView(Context context) {
        super(context);
    }

    public RecyclerViewForScrollView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerViewForScrollView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // The top two bits of a MeasureSpec hold its mode, so the size is shifted right by two to
        // fit the remaining bits without spilling into them.
        int heightSpec_new = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthSpec, heightSpec_new);
    }
}

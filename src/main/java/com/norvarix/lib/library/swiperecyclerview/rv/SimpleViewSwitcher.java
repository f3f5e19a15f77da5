/*
 * setView clears every child first, so right after it the given view is the only child.
 */
package com.norvarix.lib.library.swiperecyclerview.rv;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Holds one child view at a time; setting a view replaces the previous one.
 */
public class SimpleViewSwitcher extends FrameLayout {

    public SimpleViewSwitcher(Context context) {
        super(context);
    }

    public void setView(View view) {
        // The view passed must have no parent, or addView throws.
        removeAllViews();
        addView(view);
    }
}

/*
 * Makes a ViewPager whose two constructors both install a window-insets listener. The listener
 * applies the insets to the pager, dispatches what is left to each page, and reports back the
 * smallest insets the pages leave on each side.
 */
package com.norvarix.lib.library.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.viewpager.widget.ViewPager;

public class CustomViewPager extends ViewPager {

    public CustomViewPager(@NonNull Context context) {
        super(context);
        initViewPager();
    }

    public CustomViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViewPager();
    }

    private void initViewPager() {
        // Hands the insets to every child and keeps only the smallest insets they all leave.
        ViewCompat.setOnApplyWindowInsetsListener(this, new androidx.core.view.OnApplyWindowInsetsListener() {
            // Reused across every inset pass; it is overwritten at the start of each call before
            // the loop narrows it.
            private final Rect rect = new Rect();

            @Override
            public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
                WindowInsetsCompat onApplied = ViewCompat.onApplyWindowInsets(view, windowInsetsCompat);
                // If the pager's own handling consumed the insets, no page receives them.
                if (onApplied.isConsumed()) {
                    return onApplied;
                }
                rect.left = onApplied.getSystemWindowInsetLeft();
                rect.top = onApplied.getSystemWindowInsetTop();
                rect.right = onApplied.getSystemWindowInsetRight();
                rect.bottom = onApplied.getSystemWindowInsetBottom();
                int childCount = getChildCount();
                for (int i = 0; i < childCount; ++i) {
                    // Every child receives the same onApplied insets, not what the previous child
                    // left. Example: top 48 with one child returning 48 and another returning 0
                    // gives top 0.
                    WindowInsetsCompat childInsets = ViewCompat.dispatchApplyWindowInsets(getChildAt(i), onApplied);
                    rect.left = Math.min(childInsets.getSystemWindowInsetLeft(), rect.left);
                    rect.top = Math.min(childInsets.getSystemWindowInsetTop(), rect.top);
                    rect.right = Math.min(childInsets.getSystemWindowInsetRight(), rect.right);
                    rect.bottom = Math.min(childInsets.getSystemWindowInsetBottom(), rect.bottom);
                }
                // The per-side minimum becomes the system window insets passed back up, with
                // stable insets consumed on the result.
                return onApplied.replaceSystemWindowInsets(rect.left, rect.top, rect.right, rect.bottom).consumeStableInsets();
            }
        });
    }
}

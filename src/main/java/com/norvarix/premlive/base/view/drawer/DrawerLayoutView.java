/*
 * A DrawerLayout whose touch interception is off by default. While interceptDisabled is true, it
 * never intercepts, and children get every touch. When the flag is false, the choice goes to
 * DrawerLayout, but any failure counts as no interception.
 */
package com.norvarix.premlive.base.view.drawer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;

public class DrawerLayoutView extends DrawerLayout {
    /**
     * Public and mutable, and it defaults to true, so interception has to be enabled explicitly.
     */
    public boolean interceptDisabled = true;

    public DrawerLayoutView(@NonNull Context context) {
        this(context, null);
    }

    public DrawerLayoutView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DrawerLayoutView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (interceptDisabled) {
            return false;
        }

        // Any exception or error thrown by the superclass becomes false rather than reaching the
        // caller.
        try {
            return super.onInterceptTouchEvent(event);
        } catch (Throwable e) {
            return false;
        }
    }
}

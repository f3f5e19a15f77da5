/*
 * Turns a fling gesture into a wheel scroll by passing only its vertical velocity to the shared
 * WheelView.
 */
package com.norvarix.lib.library.view.wheelLib;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class FlingGestureListener extends GestureDetector.SimpleOnGestureListener {
    final WheelView wheelView;

    FlingGestureListener(WheelView wheelView) {
        this.wheelView = wheelView;
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        wheelView.scrollBy(velocityY);
        // Returning true marks the fling as handled.
        return true;
    }
}

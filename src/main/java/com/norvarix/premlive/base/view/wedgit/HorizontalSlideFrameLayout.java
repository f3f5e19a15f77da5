/*
 * Lets the user drag the layout by touch, moving it through its translation rather than its layout
 * position. Each touch point is first rotated by the view's rotation angle. Then, on every move,
 * the offset from the stored down point is added to the current translation.
 */
package com.norvarix.premlive.base.view.wedgit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class HorizontalSlideFrameLayout extends FrameLayout {

    private final float[] downPoint = new float[2];
    private final float[] movePoint = new float[2];

    public HorizontalSlideFrameLayout(@NonNull Context context) {
        super(context);
    }

    public HorizontalSlideFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalSlideFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Rotates (x, y) about the origin by the given degrees and truncates each result to whole
     * pixels. For example, rotation 90 turns (10, 0) into (0, 10).
     */
    private void rotatePoint(float rotation, float x, float y, float[] result) {
        double r = rotation * (Math.PI / 180);
        result[0] = (int) (x * Math.cos(r) - y * Math.sin(r));
        result[1] = (int) (x * Math.sin(r) + y * Math.cos(r));
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE: {
                rotatePoint(this.getRotation(), event.getX(), event.getY(), movePoint);
                // This adds the delta to the current translation, so each
                // move event moves the view further by the delta.
                this.setTranslationX(this.getTranslationX() + (movePoint[0] - downPoint[0]));
                this.setTranslationY(this.getTranslationY() + (movePoint[1] - downPoint[1]));
            }
            break;
            // Only the down point is stored, so every move measures its offset from it and not
            // from the previous move.
            case MotionEvent.ACTION_DOWN: {
                rotatePoint(this.getRotation(), event.getX(), event.getY(), downPoint);
            }
            break;
        }
        // Returning true for every action, including down, keeps the following move events coming
        // to this view.
        return true;
    }
}

/*
 * A FrameLayout that records its own position in window coordinates after every layout pass and
 * carries a point evaluator for curved animations. The evaluator takes a start and an end point
 * and derives a Bezier control point from them. When the view leaves the window, any running
 * animator set is cancelled.
 */
package com.norvarix.premlive.base.view.bezier;

import android.animation.AnimatorSet;
import android.animation.TypeEvaluator;
import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import curve.BezierCurve;

public class BezierAnimView extends FrameLayout {
    private PointF windowLocation = new PointF();
    private AnimatorSet animatorSet;
    /**
     * A new control point is built on each call, so the curve always follows the current start and
     * end. For example, start (100, 400) and end (300, 600) give control (200, 0), and all three
     * points go to BezierCurve.pointAt along with the fraction.
     */
    private TypeEvaluator<PointF> bezierEvaluator = new TypeEvaluator<PointF>() {
        @Override
        public PointF evaluate(float fraction, PointF startValue, PointF endValue) {
            // Control point sits horizontally halfway between start and end, at the top edge.
            PointF midPoint = new PointF((startValue.x + endValue.x) / 2.0f, 0);
            return BezierCurve.pointAt(fraction, startValue, midPoint, endValue);
        }
    };


    public BezierAnimView(Context context) {
        this(context, null);
    }

    public BezierAnimView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BezierAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDetachedFromWindow() {
        cancelAnimation();
        super.onDetachedFromWindow();
    }

    /**
     * The location is refreshed after each layout, so it follows the view whenever it moves within
     * the window.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int[] point = new int[2];
        getLocationInWindow(point);
        windowLocation.set(point[0], point[1]);
    }

    /**
     * Listeners are removed before cancel so that cancelling does not fire their cancel or end
     * callbacks. With no set, nothing happens.
     */
    public void cancelAnimation() {
        if (animatorSet != null) {
            animatorSet.removeAllListeners();
            animatorSet.cancel();
        }
    }

}

/*
 * A stateless helper whose private constructor keeps it from being instantiated.
 */
package curve;

import android.graphics.PointF;

/**
 * Points on a quadratic Bezier curve.
 */
public final class BezierCurve {

    private BezierCurve() {
    }

    /** The point at t (0..1) on the curve from start to end with control point mid. */
    public static PointF pointAt(float t, PointF start, PointF mid, PointF end) {
        // With u = 1 - t: t = 0 gives start, t = 1 gives end, and t = 0.5 gives a quarter each of
        // start and end plus half of mid.
        float u = 1 - t;
        return new PointF(u * u * start.x + 2 * t * u * mid.x + t * t * end.x,
                u * u * start.y + 2 * t * u * mid.y + t * t * end.y);
    }
}

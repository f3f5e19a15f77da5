package app.camera.metering;

import android.graphics.PointF;
import android.graphics.RectF;

import androidx.annotation.NonNull;

/**
 * Utility to transform a metering region.
 */
public interface RegionMapper<T> {
    /**
     * Map a point coming from one coordinate system to another.
     *
     * @param oldPoint the point in the coordinate system of the viewport
     * @return the point mapped to another coordinate system
     */
    @NonNull
    PointF mapPoint(@NonNull PointF oldPoint);

    /**
     * Creates a new region after mapping it to some other coordinate system.
     *
     * @param region the region
     * @param weight the weight
     * @return a transformed region
     */
    @NonNull
    T convertRegion(@NonNull RectF region, int weight);
}

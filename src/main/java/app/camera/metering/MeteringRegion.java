package app.camera.metering;

import android.graphics.PointF;
import android.graphics.RectF;

import androidx.annotation.NonNull;

import com.otaliastudios.cameraview.size.Size;

/**
 * Describes a metering region with a weight (how important is this region compared to others?)
 */
class MeteringRegion implements Comparable<MeteringRegion> {
    final RectF rect;
    final int weight;

    MeteringRegion(@NonNull RectF rect, int weight) {
        this.rect = rect;
        this.weight = weight;
    }

    /**
     * Grows extended in place just enough to contain point.
     */
    private void extendTo(@NonNull RectF extended, @NonNull PointF point) {
        extended.left = Math.min(extended.left, point.x);
        extended.top = Math.min(extended.top, point.y);
        extended.right = Math.max(extended.right, point.x);
        extended.bottom = Math.max(extended.bottom, point.y);
    }

    @NonNull
    MeteringRegion toViewport(@NonNull Size viewport) {
        RectF previewRect =
                new RectF(0.0F, 0.0F, viewport.getWidth(), viewport.getHeight());
        return clipTo(previewRect);
    }

    /**
     * Maps the four corners of this region and returns their bounding box
     * with the same weight.
     *
     * @param mapper the mapper
     * @return a new transformed region
     */
    @NonNull
    MeteringRegion mapped(@NonNull RegionMapper mapper) {
        // The box starts inverted, so the first extendTo sets all four edges to the first mapped
        // corner.
        RectF mappedRect = new RectF(Float.MAX_VALUE, Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE);
        PointF point = new PointF();
        point.set(rect.left, rect.top);
        PointF mappedPoint = mapper.mapPoint(point);
        extendTo(mappedRect, mappedPoint);
        // The previous result has already been merged into mappedRect, so it can be overwritten
        // with the next corner before mapping.
        mappedPoint.set(rect.right, rect.top);
        mappedPoint = mapper.mapPoint(mappedPoint);
        extendTo(mappedRect, mappedPoint);
        mappedPoint.set(rect.right, rect.bottom);
        mappedPoint = mapper.mapPoint(mappedPoint);
        extendTo(mappedRect, mappedPoint);
        mappedPoint.set(rect.left, rect.bottom);
        mappedPoint = mapper.mapPoint(mappedPoint);
        extendTo(mappedRect, mappedPoint);
        return new MeteringRegion(mappedRect, this.weight);
    }

    // Regions are ordered by weight. The heavier the most important.
    @Override
    public int compareTo(@NonNull MeteringRegion another) {
        // The negation gives descending order by weight. Integer.compareTo returns only -1, 0 or
        // 1, so negating it cannot overflow.
        return -Integer.valueOf(weight).compareTo(another.weight);
    }

    @NonNull
    MeteringRegion clipTo(@NonNull RectF clip) {
        RectF clipped = new RectF();
        // Intersection of the two rects. If they do not overlap, the result is inverted rather
        // than empty-normalized.
        clipped.set(Math.max(clip.left, rect.left),
                Math.max(clip.top, rect.top),
                Math.min(clip.right, rect.right),
                Math.min(clip.bottom, rect.bottom));
        return new MeteringRegion(clipped, weight);
    }
}

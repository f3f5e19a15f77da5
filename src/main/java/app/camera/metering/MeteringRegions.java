package app.camera.metering;

import android.graphics.PointF;
import android.graphics.RectF;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import com.otaliastudios.cameraview.size.Size;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A collection of {@link MeteringRegion}. Contains functionality
 * to properly create metering regions from {@link PointF}, to {@link RectF},
 * and to translate all those regions through a {@link RegionMapper}.
 */
public class MeteringRegions {

    @VisibleForTesting
    final List<MeteringRegion> regions;

    private MeteringRegions(@NonNull List<MeteringRegion> regions) {
        this.regions = regions;
    }

    /**
     * Returns the rect itself. When meteringEnabled is set, it also returns a larger ring region.
     * Every region is clipped to the viewport before it is stored.
     */
    @NonNull
    public static MeteringRegions fromRect(@NonNull Size viewport,
                                           @NonNull RectF rect,
                                           int weight,
                                           boolean meteringEnabled) {

        List<MeteringRegion> regions = new ArrayList<>();
        PointF center = new PointF(rect.centerX(), rect.centerY());
        float meteringWidth = rect.width();
        float meteringHeight = rect.height();
        regions.add(new MeteringRegion(rect, weight));

        if (meteringEnabled) {
            // Adds a 1.5x larger region around the same center with a tenth of the weight.
            float expandedMeteringWidth = 1.5F * meteringWidth;
            float expandedMeteringHeight = 1.5F * meteringHeight;
            RectF expandedMeteringRect =
                    rectAround(center, expandedMeteringWidth, expandedMeteringHeight);
            // Math.round can drive small weights to zero. For example, weight 1000 gives 100, but
            // weight 4 gives round(0.4) = 0.
            regions.add(new MeteringRegion(expandedMeteringRect, Math.round(weight * 0.1F)));
        }

        List<MeteringRegion> viewportRegions = new ArrayList<>();
        for (MeteringRegion region : regions) {
            // A region lying wholly outside the viewport comes back inverted (left > right or top
            // > bottom) rather than being dropped.
            viewportRegions.add((region.toViewport(viewport)));
        }
        return new MeteringRegions(viewportRegions);
    }


    @NonNull
    public static MeteringRegions fromPoint(@NonNull Size viewport,
                                            @NonNull PointF point,
                                            int weight) {
        // The region around the point covers 5% of the viewport in each dimension.
        float meteringWidth = 0.05F * viewport.getWidth();
        float meteringHeight = 0.05F * viewport.getHeight();
        // For example, a 1000x2000 viewport gives a 50x100 rect centred on the point. fromRect
        // then adds a 75x150 rect with a tenth of the weight.
        RectF meteringRect = rectAround(point, meteringWidth, meteringHeight);
        return fromRect(viewport, meteringRect, weight, true);
    }


    @NonNull
    public static MeteringRegions fromPointDefault(@NonNull Size viewport,
                                            @NonNull PointF point) {
        // With the default weight of 1000, the expanded region gets a weight of 100.
        return fromPoint(viewport, point, 1000);
    }

    @NonNull
    private static RectF rectAround(@NonNull PointF point,
                                    float width,
                                    float height) {
        return new RectF(point.x - (width / 2.0F),
                point.y - (height / 2.0F),
                point.x + (width / 2.0F),
                point.y + (height / 2.0F));
    }

    @NonNull
    public MeteringRegions transform(@NonNull RegionMapper mapper) {
        List<MeteringRegion> newRegions = new ArrayList<>();
        for (MeteringRegion region : regions) {
            // Weights are kept as they are. The mapped boxes are not clipped again, so they may
            // extend past the new coordinate system.
            newRegions.add((region.mapped(mapper)));
        }
        return new MeteringRegions(newRegions);
    }

    /**
     * Converts and returns the most important regions,
     * given the max number of meterable areas that the engine supports.
     * @param max the maximum number of meterable areas supported
     * @param mapper a mapper
     * @return a list of transformed regions
     */
    @NonNull
    public <T> List<T> convertTop(int max,
                                  @NonNull RegionMapper<T> mapper) {
        // Keep the most important regions.
        List<T> transformed = new ArrayList<>();
        // This sorts the stored list in place, heaviest first, so the reordering persists after
        // the call. The sort is stable, so regions with equal weights keep their insertion order.
        Collections.sort(this.regions);
        for (MeteringRegion region : this.regions) {
            transformed.add(mapper.convertRegion(region.rect, region.weight));
        }
        // Returns a view backed by transformed. max must be non-negative, or subList throws.
        return transformed.subList(0, Math.min(max, transformed.size()));
    }

}

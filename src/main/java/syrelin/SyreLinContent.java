/*
 * Draws a Lottie gradient stroke. The constructor passes the stroke's cap, join, width and dash
 * settings to the base stroke content and registers keyframe animations for the gradient colors,
 * start point and end point with the layer, with this object listening to their updates. On each
 * draw it picks a linear or radial shader by gradient type, reusing one from a per-type cache
 * keyed by the quantized progress of the three animations, and sets it on the base class's paint.
 * A GRADIENT_COLOR value callback, when set, replaces the animated colors in shaders built after
 * it.
 */
package syrelin;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.model.content.GradientStroke;
import com.airbnb.lottie.model.content.GradientType;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.ValueCallbackKeyframeAnimation;
import com.airbnb.lottie.model.content.GradientColor;
import com.airbnb.lottie.value.LottieValueCallback;

public class SyreLinContent extends BaseStrokeContent {
    private final String name;
    private final boolean hidden;
    private final GradientType gradientType;
    private final BaseKeyframeAnimation<GradientColor, GradientColor> colorAnimation;
    private final BaseKeyframeAnimation<PointF, PointF> startPointAnimation;
    private final BaseKeyframeAnimation<PointF, PointF> endPointAnimation;

    private final androidx.collection.LongSparseArray<LinearGradient> linearGradientCache = new androidx.collection.LongSparseArray<>();
    private final androidx.collection.LongSparseArray<RadialGradient> radialGradientCache = new androidx.collection.LongSparseArray<>();
    private final RectF boundsRect = new RectF();
    private final int cacheSteps;

    @Nullable
    private ValueCallbackKeyframeAnimation colorCallbackAnimation;

    public SyreLinContent(LottieDrawable lottieDrawable, com.airbnb.lottie.model.layer.BaseLayer layer, GradientStroke strokeData) {
        super(lottieDrawable, layer, strokeData.getCapType().toPaintCap(), strokeData.getJoinType().toPaintJoin(),
                strokeData.getMiterLimit(), strokeData.getOpacity(), strokeData.getWidth(), strokeData.getLineDashPattern(), strokeData.getDashOffset());
        name = strokeData.getName();
        gradientType = strokeData.getGradientType();
        hidden = strokeData.isHidden();
        // Composition duration divided by 32, truncated; a duration of 3200 gives 100 steps, so
        // progress is rounded to hundredths before hashing. Below 32 this is 0, every key becomes
        // 17 and one cached shader is reused.
        cacheSteps = (int) (lottieDrawable.getComposition().getDuration() / 32.0F);

        colorAnimation = strokeData.getGradientColor().createAnimation();
        colorAnimation.addUpdateListener(this);
        layer.addAnimation(colorAnimation);

        startPointAnimation = strokeData.getStartPoint().createAnimation();
        startPointAnimation.addUpdateListener(this);
        layer.addAnimation(startPointAnimation);

        endPointAnimation = strokeData.getEndPoint().createAnimation();
        endPointAnimation.addUpdateListener(this);
        layer.addAnimation(endPointAnimation);
    }

    // Cache key for the gradients, built from the quantized progress of each animation.
    private int getCacheHash() {
        int hash = Math.round(startPointAnimation.getProgress() * cacheSteps);
        // Zero progress maps to 17 rather than 0 so the later multiplications can't collapse the
        // key to zero; start progress 0.5 with 100 steps gives 50, then 527 * 50 = 26350.
        hash = hash != 0 ? 527 * hash : 17;
        final int endPointProgress = Math.round(endPointAnimation.getProgress() * cacheSteps);

        // Zero factors are skipped for the same reason; end progress 0.25 with 100 steps gives 25,
        // so the key becomes 31 * 26350 * 25.
        if (endPointProgress != 0) {
            hash = 31 * hash * endPointProgress;
        }
        final int colorProgress = Math.round(colorAnimation.getProgress() * cacheSteps);
        if (colorProgress != 0) {
            hash = 31 * hash * colorProgress;
        }
        return hash;
    }

    private LinearGradient createLinearGradient() {
        // The int key widens to long for LongSparseArray; a hit returns the shader built earlier,
        // and nothing in this class removes entries.
        long hash = getCacheHash();
        LinearGradient gradient = linearGradientCache.get(hash);
        if (gradient != null) return gradient;

        PointF startPoint = startPointAnimation.getValue();
        PointF endPoint = endPointAnimation.getValue();
        GradientColor startGradientColor = colorAnimation.getValue();
        // Colors pass through the callback before the shader is built, so a cached shader keeps
        // the colors from when it was built.
        int[] colors = applyColorCallback(startGradientColor.getColors());
        float[] positions = startGradientColor.getPositions();
        gradient = new LinearGradient(startPoint.x,
                startPoint.y, endPoint.x, endPoint.y, colors, positions, Shader.TileMode.CLAMP);
        linearGradientCache.put(hash, gradient);
        return gradient;
    }

    private RadialGradient createRadialGradient() {
        long hash = getCacheHash();
        RadialGradient gradient = radialGradientCache.get(hash);
        if (gradient != null) {
            return gradient;
        }
        PointF startPoint = startPointAnimation.getValue();
        PointF endPoint = endPointAnimation.getValue();
        GradientColor startGradientColor = colorAnimation.getValue();
        int[] colors = applyColorCallback(startGradientColor.getColors());
        float[] positions = startGradientColor.getPositions();
        float x0 = startPoint.x;
        float y0 = startPoint.y;
        final float x1 = endPoint.x;
        final float y1 = endPoint.y;
        // The radius is the distance from start to end point, and the gradient is centered on the
        // start point; start (0,0) and end (3,4) give radius 5.
        float r = (float) Math.hypot(x1 - x0, y1 - y0);
        gradient = new RadialGradient(x0, y0, r, colors, positions, Shader.TileMode.CLAMP);
        radialGradientCache.put(hash, gradient);
        return gradient;
    }

    // Replaces the colors with those of the color callback, if one is set.
    private int[] applyColorCallback(int[] colors) {
        if (colorCallbackAnimation != null) {
            // The callback value is cast to Integer[] and unboxed; if its length matches, the
            // values are written into the passed array, otherwise a new array of the callback's
            // length is returned.
            Integer[] callbackColors = (Integer[]) colorCallbackAnimation.getValue();
            if (colors.length == callbackColors.length) {
                for (int i = 0; i < colors.length; i++) {
                    colors[i] = callbackColors[i];
                }

            } else {
                colors = new int[callbackColors.length];
                for (int i = 0; i < callbackColors.length; i++) {
                    colors[i] = callbackColors[i];
                }
            }
        }

        return colors;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public <T> void addValueCallback(T property, @Nullable LottieValueCallback<T> callback) {
        // Other properties go only to the base class. For GRADIENT_COLOR, the previous callback
        // animation is removed from the layer first so only one stays registered, and a null
        // callback clears the field so applyColorCallback falls back to the animated colors.
        super.addValueCallback(property, callback);
        if (property == com.airbnb.lottie.LottieProperty.GRADIENT_COLOR) {
            if (colorCallbackAnimation != null) {
                layer.removeAnimation(colorCallbackAnimation);
            }

            if (callback == null) {
                colorCallbackAnimation = null;
            } else {
                colorCallbackAnimation = new ValueCallbackKeyframeAnimation<>(callback);
                colorCallbackAnimation.addUpdateListener(this);
                layer.addAnimation(colorCallbackAnimation);
            }
        }

    }

    @Override
    public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        // Hidden strokes skip the bounds, shader and base drawing entirely.
        if (hidden) return;
        getBounds(boundsRect, parentMatrix, false);
        Shader shader;
        if (gradientType == GradientType.LINEAR) {
            shader = createLinearGradient();
        } else {
            shader = createRadialGradient();
        }
        // The gradient points are not transformed, so parentMatrix becomes the shader's local
        // matrix; because shaders are cached, the matrix is set again on each draw.
        shader.setLocalMatrix(parentMatrix);
        paint.setShader(shader);
        // The base class draws the stroke with paint, which now carries the gradient shader.
        super.draw(canvas, parentMatrix, parentAlpha);
    }
}

/*
 * Glide bitmap transformation that redraws a bitmap with all four corners rounded by a fixed
 * radius. The constructor converts the dp value to pixels once. equals, hashCode and the disk
 * cache key are all derived from that pixel radius, so two instances with the same radius share
 * cached results. transform ignores the requested output size and returns a bitmap with the
 * source's dimensions.
 */
package com.norvarix.premlive.base.utils.glide;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

public class RoundedCornersTransformation2 extends BitmapTransformation {

    /**
     * Corner radius in pixels for this instance.
     */
    private float radius = 0f;

    public RoundedCornersTransformation2(Context context, int dp) {
        // Uses the system display density, so 8 dp at density 2.0 gives a radius of 16 pixels.
        this.radius = dp * Resources.getSystem().getDisplayMetrics().density;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // This key must agree with equals, because Glide uses it to find transformed results on
        // disk.
        messageDigest.update(getCacheKeyBytes());
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RoundedCornersTransformation2
                && ((RoundedCornersTransformation2) o).radius == radius;
    }

    @Override
    public int hashCode() {
        // Built from the class name and the radius.
        return getClass().getName().hashCode() * 31 + Float.floatToIntBits(radius);
    }

    public byte[] getCacheKeyBytes() {
        // The disk cache key comes from the class name and the radius.
        return (getClass().getName() + radius).getBytes(Key.CHARSET);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap bitmap, int outWidth, int outHeight) {
        return roundCorners(pool, bitmap);
    }

    private Bitmap roundCorners(BitmapPool pool, Bitmap source) {
        if (source == null) {
            return null;
        }
        // A pooled bitmap of the same size is reused when one is available; otherwise a new
        // ARGB_8888 bitmap is created.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // With a CLAMP shader the source pixels keep their positions, so drawing the rounded
        // rectangle copies only the part of the image inside the rounded corners.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // Anti-aliasing smooths the curved corner edges.
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        canvas.drawRoundRect(rectF, radius, radius, paint);
        return result;
    }
}

package com.norvarix.premlive.base.view.rainview.fall;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.norvarix.premlive.base.view.rainview.RainItem;

/**
 * One bitmap falling straight down through an area of width x height, starting just above it.
 */
public class FallRainItem extends RainItem {

    private final Bitmap bitmap;
    private final float x;
    private final float speed;
    private float y;

    public FallRainItem(int width, int height, Bitmap bitmap, float x, float speed) {
        super(width, height);
        this.bitmap = bitmap;
        this.x = x;
        this.speed = speed;
        this.y = -bitmap.getHeight();
    }

    /** Falls by speed; false once the item has left the bottom of the area. */
    @Override
    public boolean move() {
        y += speed;
        return y < height;
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawBitmap(bitmap, x, y, null);
    }
}

/*
 * Draws only while attached to a window and only when the subclass supplies a non-null bitmap. The
 * final onDraw checks both conditions and then hands the canvas to drawRain, so subclasses paint
 * there. Attach sets the running flag and detach clears it.
 */
package com.norvarix.premlive.base.view.rainview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

public abstract class BaseRainView extends View {
    protected String tag = "rainView";

    // 帧数
    private int frameIndex = 0;


    private boolean running = false;

    public BaseRainView(Context context) {
        super(context);
    }

    public BaseRainView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }



    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        running = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        // 暂停
        running = false;

        super.onDetachedFromWindow();
    }

    public abstract void drawRain(Canvas canvas);

    @Override
    protected final void onDraw(Canvas canvas) {

        Bitmap bitmap = getBitmap();
        if (bitmap == null) {
            return;
        }

        // Either failed check leaves the frame blank: a missing bitmap returns first, then a
        // detached view.
        if (!running) {
            return;
        }

        drawRain(canvas);
    }

    public abstract Bitmap getBitmap();


}

/*
 * Draws a ring of dots and keeps animating itself. Each onDraw picks the lead dot from the clock,
 * fades the others by how far they trail it, and requests the next frame while the view is
 * visible.
 */
package com.norvarix.lib.library.swiperecyclerview.rv;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.View;

/**
 * Loading spinner: eight dots on a circle fading in turn while the view is shown. The indicator id
 * names the style; this view draws the one spinning-dots style for every id.
 */
public class AVLoadingIndicatorView extends View {

    private static final int DOTS = 8;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int indicatorId;

    public AVLoadingIndicatorView(Context context) {
        super(context);
        paint.setColor(Color.WHITE);
        // The minimum is 30dp in pixels; at density 3 that is 90 by 90.
        int size = (int) (30 * context.getResources().getDisplayMetrics().density);
        setMinimumWidth(size);
        setMinimumHeight(size);
    }

    public void setIndicatorColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void setIndicatorId(int indicatorId) {
        this.indicatorId = indicatorId;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        // Dot centres sit at radius - dot from the middle, so whole dots stay inside the view.
        float dot = radius / 5f;
        // The lead advances one dot every 120 ms, making a full turn every 960 ms.
        int lead = (int) (SystemClock.uptimeMillis() / 120 % DOTS);
        // The base alpha is saved here and restored below, since setAlpha changes the paint and
        // the fades would otherwise compound each frame.
        int alpha = paint.getAlpha();
        for (int i = 0; i < DOTS; i++) {
            double angle = 2 * Math.PI * i / DOTS;
            // Dots behind the lead fade in eighths: with alpha 255 and lead 3, dot 3 gets 255, dot
            // 2 gets 223 and dot 4 gets 31.
            paint.setAlpha(alpha * (DOTS - (lead - i + DOTS) % DOTS) / DOTS);
            canvas.drawCircle(getWidth() / 2f + (float) Math.cos(angle) * (radius - dot),
                    getHeight() / 2f + (float) Math.sin(angle) * (radius - dot), dot, paint);
        }
        paint.setAlpha(alpha);
        if (getVisibility() == VISIBLE) {
            postInvalidateOnAnimation();
        }
    }
}

/*
 * Shows a rounded image from the QMUI base class with a small circular progress ring over its
 * center. setProgress stores the value and redraws. onDraw paints a full gray track, then a
 * colored arc that starts at the top and runs clockwise, sized by progress over max. The ring
 * shows only while progress is above zero and below max.
 */
package com.norvarix.premlive.base.view.wedgit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;

/**
 * 加载显示的图片
 */
public class LoadingImageView extends QMUIRadiusImageView2 {

    private int progressColor = Color.BLUE;
    private int trackColor = Color.parseColor("#E5E8E8");
    private int progress; // 当前进度
    private int max = 100; // 最大值
    /**
     * Shared by both paints. It is 4dp by default, but setProgressWidth sets it in raw pixels.
     */
    private float strokeWidth;

    private Paint trackPaint;
    private Paint progressPaint;

    public LoadingImageView(Context context) {
        this(context, null);
    }

    public LoadingImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints(context);
    }

    private void initPaints(Context context) {
        strokeWidth = dp2px(context, 4);

        // 底部进度圆形
        trackPaint = new Paint();
        trackPaint.setAntiAlias(true);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setColor(trackColor);
        trackPaint.setStrokeWidth(strokeWidth);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);

        // 正常进度圆形
        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setColor(progressColor);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    // dp转px
    private int dp2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: 4dp at density 2.75 gives 11 + 0.5, which truncates to 11.
        return (int) (dpValue * scale + 0.5f);
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (progress == 0) {
            return;
        }

        // The clamp writes back to the field, so a larger value stays at max after the first draw.
        if (progress > max) {
            progress = max;
        }

        // A full ring is never drawn, so reaching max hides the ring just as zero does.
        if (progress == max) {
            return; // 进度已达最大值，不再绘制
        }

        int pWidth = dp2px(getContext(), 25);

        // Despite the names, these hold the top-left corner of a 25dp square centered in the view.
        int centerX = (getWidth() - pWidth) / 2;
        int centerY = (getHeight() - pWidth) / 2;
        RectF rectF = new RectF(centerX, centerY, centerX + pWidth, centerY + pWidth);

        // 绘制底部圆形
        canvas.drawArc(rectF, 0, 360, false, trackPaint);

        // 绘制进度圆形
        float angle = progress * 360 / max;
        // The angle is computed with integer division before it becomes a float. Progress 33 of
        // max 100 gives 11880 / 100 = 118 degrees, drawn from -90, which is the top.
        canvas.drawArc(rectF, -90, angle, false, progressPaint);
    }

    public void setMax(int max) {
        // Does not redraw; the new max applies on the next draw.
        this.max = max;
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate(); // 刷新界面
    }

    /**
     * Updates the progress paint color and redraws.
     */
    public void setProgressColor(int progresscolor) {
        this.progressColor = progresscolor;
        progressPaint.setColor(progresscolor);
        invalidate();
    }

    /**
     * Updates the stroke width of both paints and redraws.
     */
    public void setProgressWidth(int progresswidth) {
        // Takes pixels, unlike the 4dp default.
        this.strokeWidth = progresswidth;
        trackPaint.setStrokeWidth(strokeWidth);
        progressPaint.setStrokeWidth(strokeWidth);
        invalidate();
    }
}

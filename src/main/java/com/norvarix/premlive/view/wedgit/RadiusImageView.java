/*
 * Draws the QMUI rounded image and then paints an accent-coloured circle outline over it, centred
 * in the view with a radius of half the view's width.
 */
package com.norvarix.premlive.view.wedgit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.norvarix.premlive.R;
import com.norvarix.premlive.base.utils.ScreenUtils;

public class RadiusImageView extends QMUIRadiusImageView2 {

    public RadiusImageView(Context context) {
        super(context);
    }

    public RadiusImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RadiusImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private Paint strokePaint;

    private void init() {
        // The paint is built on the first draw and reused on later frames, so the colour and
        // stroke width are read only once.
        if (null == strokePaint) {
            strokePaint = new Paint();
            strokePaint.setDither(true);
            strokePaint.setAntiAlias(true);
            //设置空心 ，只有边框
            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setColor(ContextCompat.getColor(getContext(), R.color.colorAccent));
            // Paint strokes straddle their path, so with a radius of width/2 about half of this
            // 9dp width falls outside the view horizontally.
            strokePaint.setStrokeWidth(ScreenUtils.dp2px(9));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The image is drawn first so the ring lands on top of it.
        super.onDraw(canvas);
        init();
        //圆心在View中心，半径为宽度的一半
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, getWidth() / 2f, strokePaint);
    }
}

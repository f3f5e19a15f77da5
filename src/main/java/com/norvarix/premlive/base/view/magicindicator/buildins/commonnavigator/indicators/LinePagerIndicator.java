package com.norvarix.premlive.base.view.magicindicator.buildins.commonnavigator.indicators;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import navigator.IPagerIndicator;

/**
 * A line along the bottom under the selected tab, sliding and stretching between two tabs while
 * the pager scrolls. Tab i uses colour i of setColors (repeating), blended on the way.
 */
public class LinePagerIndicator extends View implements IPagerIndicator {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ArgbEvaluator argbEvaluator = new ArgbEvaluator();
    private final float lineHeight;
    private List<Rect> titleBounds = new ArrayList<>();
    private Integer[] colors = new Integer[0];
    private int position;
    private float positionOffset;

    public LinePagerIndicator(Context context) {
        super(context);
        lineHeight = 3 * context.getResources().getDisplayMetrics().density;
    }

    public void setColors(Integer... colors) {
        this.colors = colors;
        invalidate();
    }

    @Override
    public void onTitleBoundsChanged(List<Rect> titleBounds) {
        this.titleBounds = titleBounds;
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        this.position = position;
        this.positionOffset = positionOffset;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = titleBounds.size();
        if (count == 0 || position >= count) {
            return;
        }
        int nextPosition = Math.min(position + 1, count - 1);
        Rect current = titleBounds.get(position);
        Rect next = titleBounds.get(nextPosition);
        if (colors.length > 0) {
            paint.setColor((Integer) argbEvaluator.evaluate(positionOffset,
                    colors[position % colors.length], colors[nextPosition % colors.length]));
        }
        float left = current.left + (next.left - current.left) * positionOffset;
        float right = current.right + (next.right - current.right) * positionOffset;
        canvas.drawRect(left, getHeight() - lineHeight, right, getHeight(), paint);
    }
}

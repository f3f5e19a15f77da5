/*
 * Image span that reserves a margin on each side of the image and can force a square size. getSize
 * reports the width and rewrites the font metrics so the line leaves room for the image. draw then
 * places the drawable at x plus the left margin, centred between top and bottom.
 */
package com.norvarix.premlive.base.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.style.ImageSpan;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SizedImageSpan extends ImageSpan {
    private final int leftMargin;
    private final int rightMargin;
    /**
     * Zero, the default in the first two constructors, means the drawable's own bounds are used.
     */
    private int fixedSize;

    public SizedImageSpan(Context context, int resourceId, int leftMargin, int rightMargin) {
        super(context, resourceId);
        this.leftMargin = leftMargin;
        this.rightMargin = rightMargin;
    }

    public SizedImageSpan(Context context, Uri uri, int leftMargin, int rightMargin) {
        super(context, uri);
        this.leftMargin = leftMargin;
        this.rightMargin = rightMargin;
    }

    public SizedImageSpan(Context context, int resourceId, int leftMargin, int rightMargin, int fixedSize) {
        super(context, resourceId);
        this.leftMargin = leftMargin;
        this.rightMargin = rightMargin;
        this.fixedSize = fixedSize;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        Drawable drawable = getDrawable();
        if (fixedSize > 0) {
            // This changes the drawable's bounds; getSize only builds a temporary Rect.
            drawable.setBounds(0, 0, fixedSize, fixedSize);
        }
        canvas.save();

        // Example: top 0, bottom 60 and a drawable height of 40 give a vertical offset of 10.
        canvas.translate(x + leftMargin, top + (bottom - top - drawable.getBounds().bottom) / 2);//图片居中显示
        drawable.draw(canvas);
        canvas.restore();
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, @Nullable Paint.FontMetricsInt fm) {
        Drawable drawable = getDrawable();
        Rect rect = drawable.getBounds();
        if (fixedSize > 0) {
            rect = new Rect(0, 0, fixedSize, fixedSize);
        }
        if (fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            int fontHeight = fmPaint.bottom - fmPaint.top;
            int drHeight = rect.bottom - rect.top;
            // 图片垂直居中
            int spaceHeight = fontHeight / 4;

            // Example: image height 40 and font height 40 give a space of 10, descent 10 and
            // ascent -30, so the image sits a quarter font-height above the baseline.
            int newDesc = drHeight / 2 - spaceHeight;
            int newAsc = -(drHeight / 2 + spaceHeight);
            fm.top = newAsc;
            fm.ascent = newAsc;
            fm.descent = newDesc;
            fm.bottom = newDesc;
        }
        // Width is the right edge plus both margins, e.g. 40 + 4 + 6 = 50; this assumes the left
        // bound is 0.
        return rect.right + leftMargin + rightMargin;
    }
}

/*
 * Draws the text through a diagonal color gradient instead of the normal text color. Colors come
 * from up to three layout attributes, read once at construction, or later from setColors. Both
 * paths keep the two-white default unless at least two colors are given. onDraw rebuilds the
 * gradient from the measured size on every pass and paints the whole string itself, centered by
 * its pixel bounds, without calling the superclass draw.
 */
package com.norvarix.premlive.base.view.wedgit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.norvarix.premlive.base.R;

import java.util.ArrayList;

public class GradientColorTextView extends AppCompatTextView {
    private LinearGradient gradient;
    private Paint paint;
    private int height = 0;
    private int width = 0;
    private Rect textBounds = new Rect();
    private ArrayList<Integer> colorList = new ArrayList<>();

    /**
     * Used while fewer than two colors have been supplied. The single-argument constructor reads
     * no attributes, so it keeps this until setColors changes it.
     */
    private int[] colors = {Color.WHITE, Color.WHITE};
    public GradientColorTextView(@NonNull Context context) {
        super(context);
    }

    public GradientColorTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initColors(context,attrs);
    }

    private void initColors(Context context, @Nullable AttributeSet attrs){
        TypedArray typeArray = context.obtainStyledAttributes(attrs, R.styleable.GradientColorTextView);
        int startColor = typeArray.getColor(R.styleable.GradientColorTextView_tv_start_color, Color.TRANSPARENT);
        int centerColor = typeArray.getColor(R.styleable.GradientColorTextView_tv_center_color, Color.TRANSPARENT);
        int endColor = typeArray.getColor(R.styleable.GradientColorTextView_tv_end_color, Color.TRANSPARENT);

        // A color exactly equal to TRANSPARENT counts as unset, so it can never be a gradient
        // stop. Stops keep start, center, end order, skipping unset ones.
        if (startColor != Color.TRANSPARENT) {
            colorList.add(startColor);
        }
        if (centerColor != Color.TRANSPARENT) {
            colorList.add(centerColor);
        }
        if (endColor != Color.TRANSPARENT) {
            colorList.add(endColor);
        }

        if (colorList.size() >= 2) {
            colors = new int[colorList.size()];
            for (int i = 0; i < colorList.size(); i++) {
                colors[i] = colorList.get(i);
            }
        }

        typeArray.recycle();

    }

    public GradientColorTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initColors(context,attrs);
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        if (colors.length >= 2) {
            height = getMeasuredHeight();
            width = getMeasuredWidth();

            paint = getPaint();
            String str = getText().toString();
            paint.getTextBounds(str, 0, str.length(), textBounds);

            // Spans from the top-left to the bottom-right corner of the measured size. Every point
            // inside the view projects onto that span, so the REPEAT mode never shows a second
            // cycle.
            gradient = new LinearGradient(0, 0, width, height, colors, null, Shader.TileMode.REPEAT);
            paint.setShader(gradient);

            // Centers the text box. For example, width 200 and text width 80 give x = 100 - 40 =
            // 60, and height 60 and text height 20 give a baseline y of 30 + 10 = 40. Only this
            // one line is drawn, and padding is ignored.
            canvas.drawText(str, (getMeasuredWidth() / 2) - (textBounds.width() / 2), (getMeasuredHeight() / 2) + (textBounds.height() / 2), paint);
        }
    }

    public void setColors(ArrayList<Integer> list) {
        // A list with fewer than two colors leaves the current colors unchanged, but the view
        // still redraws.
        if (list.size() >= 2) {
            colors = new int[list.size()];
            for (int i = 0; i < list.size(); i++) {
                colors[i] = list.get(i);
            }
        }
        invalidate();
    }
}

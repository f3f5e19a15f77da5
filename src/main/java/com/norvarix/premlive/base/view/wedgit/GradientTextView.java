package com.norvarix.premlive.base.view.wedgit;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.norvarix.premlive.base.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;

/**
 * Implements a TextView that supports an arbitrary number
 * of colors in the gradient instead of just 2.
 */
public class GradientTextView extends ARTextView {

    /**
     * This is cached and built lazily from the view's size at the moment of first use. It is
     * rebuilt after setGradient or a layout change clears it.
     */
    private LinearGradient gradient;
    private ArrayList<Integer> colors = null;
    private @Orientation
    int orientation = Orientation.VERTICAL;

    private boolean gradientEnabled = true;

    public GradientTextView(@NonNull Context context) {
        this(context, null);
    }

    public GradientTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GradientTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.GradientTextView);
        // A color of 0, which is also the default, is skipped by addColor. Fully transparent black
        // therefore cannot be a gradient stop.
        int startColor = array.getColor(R.styleable.GradientTextView_startColor, 0);
        int endColor = array.getColor(R.styleable.GradientTextView_endColor, 0);
        int centerColor = array.getColor(R.styleable.GradientTextView_centerColor, 0);
        // Any value other than VERTICAL or HORIZONTAL produces a diagonal gradient in getGradient.
        this.orientation = array.getInt(R.styleable.GradientTextView_orientation, orientation);
        array.recycle();
        addColor(startColor);
        addColor(centerColor);
        addColor(endColor);
    }

    /**
     * Returns null when no colors exist, and setShader(null) then falls back to plain text color.
     * Note that a single color is repeated so that LinearGradient gets two stops.
     */
    private LinearGradient getGradient() {
        if (gradient == null) {
            if (colors == null || colors.isEmpty()) {
                return null;
            }
            int[] colorsArray = new int[Math.max(2, colors.size())];
            for (int i = 0; i < colorsArray.length; i++) {
                colorsArray[i] = colors.get(Math.min(i, colors.size() - 1));
            }
            if (orientation == Orientation.VERTICAL) {
                gradient = new LinearGradient(0, 0, 0, getHeight(), colorsArray, null, Shader.TileMode.CLAMP);
            } else if (orientation == Orientation.HORIZONTAL) {
                gradient = new LinearGradient(0, 0, getWidth(), 0, colorsArray, null, Shader.TileMode.CLAMP);
            } else {
                gradient = new LinearGradient(0, 0, getWidth(), getHeight(), colorsArray, null, Shader.TileMode.CLAMP);
            }
        }

        return gradient;
    }

    private void addColor(@ColorInt int color) {
        if (color == 0) {
            return;
        }
        if (colors == null) {
            colors = new ArrayList<>();
        }
        colors.add(color);
    }

    public void setGradient(int orientation, int... colors) {
        this.orientation = orientation;
        // Clearing the cache forces the gradient to be rebuilt with the new orientation and
        // colors.
        this.colors = null;
        this.gradient = null;

        if (colors != null) {
            for (int color : colors) {
                addColor(color);
            }
        }
        getPaint().setShader(getGradient());
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Re-applying the shader only on layout changes lets it pick up the final size. The cached
        // gradient is cleared so that it is rebuilt with the new width and height.
        if (changed) {
            gradient = null;
            if (gradientEnabled) {
                getPaint().setShader(getGradient());
            }
        }
    }

    public void setGradientEnabled(boolean enable) {
        gradientEnabled = enable;
        if (enable) {
            getPaint().setShader(getGradient());
        } else {
            getPaint().setShader(null);
        }
        invalidate();
    }

    public void setTwoColors(int startColor, int endColor) {
        // The current orientation is kept.
        setGradient(orientation, startColor, endColor);
    }

    @Retention(RetentionPolicy.SOURCE)
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public @interface Orientation {
        int VERTICAL = 1;
        int HORIZONTAL = 0;
    }
}

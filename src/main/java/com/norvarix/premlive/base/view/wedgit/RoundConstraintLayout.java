/*
 * A ConstraintLayout whose own drawing and children are cut to a rounded rectangle, with a radius
 * for each corner read from the RoundLinearLayout attributes. onSizeChanged stores the view size
 * in bounds and builds the path. draw() rebuilds the path and clips the whole view to it.
 * dispatchDraw renders the children into a separate layer and masks that layer with the same path,
 * so the corners come out anti-aliased.
 */
package com.norvarix.premlive.base.view.wedgit;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.norvarix.premlive.base.R;

public class RoundConstraintLayout extends ConstraintLayout {

    private Paint maskPaint;
    private Path clipPath;
    private Region clipRegion;
    private RectF bounds;
    private final float[] radii = new float[8];

    public RoundConstraintLayout(@NonNull Context context) {
        this(context, null);

    }

    public RoundConstraintLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundConstraintLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
    }

    /**
     * DST_IN keeps the layer's existing pixels only where the white path is painted, scaled by the
     * path's alpha. Everything outside the rounded rectangle becomes transparent.
     */
    private void issue(Canvas canvas) {
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        maskPaint.setColor(Color.WHITE);
        maskPaint.setStyle(Paint.Style.FILL);
        canvas.drawPath(clipPath, maskPaint);

    }

    /**
     * The rectangle is inset by the view's padding, so content in the padding area is clipped away
     * as well.
     */
    private void updateClipPath(View view) {
        int width = (int) bounds.width();
        int height = (int) bounds.height();

        RectF rect = new RectF();
        rect.left = view.getPaddingLeft();
        rect.top = view.getPaddingTop();
        rect.right = (width - view.getPaddingRight());
        rect.bottom = (height - view.getPaddingBottom());

        clipPath.reset();
        clipPath.addRoundRect(rect, radii, Path.Direction.CW);
        Region region = new Region((int) rect.left, (int) rect.top, (int) rect.right, (int) rect.bottom);
        clipRegion.setPath(clipPath, region);
    }

    /**
     * Missing radii default to 0, which gives square corners.
     */
    private void initAttrs(@NonNull Context context, @Nullable AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundLinearLayout);
        int leftTopRadius = typedArray.getDimensionPixelSize(R.styleable.RoundLinearLayout_left_top_radius, 0);
        int leftBottomRadius = typedArray.getDimensionPixelSize(R.styleable.RoundLinearLayout_left_bottom_radius, 0);
        int rightTopRadius = typedArray.getDimensionPixelSize(R.styleable.RoundLinearLayout_right_top_radius, 0);
        int rightBottomRadius = typedArray.getDimensionPixelSize(R.styleable.RoundLinearLayout_right_bottom_radius, 0);
        typedArray.recycle();

        // Path.addRoundRect takes x/y pairs in the order top-left, top-right, bottom-right,
        // bottom-left. Each corner uses the same value for x and y, so the arcs are circular.
        radii[0] = radii[1] = leftTopRadius;
        radii[2] = radii[3] = rightTopRadius;
        radii[4] = radii[5] = rightBottomRadius;
        radii[6] = radii[7] = leftBottomRadius;

        clipPath = new Path();
        bounds = new RectF();
        clipRegion = new Region();
        maskPaint = new Paint();
        maskPaint.setColor(Color.WHITE);
        maskPaint.setAntiAlias(true);
        setLayerType(View.LAYER_TYPE_HARDWARE, null);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The offscreen layer confines the DST_IN mask to the children's pixels. Without it, the
        // mask would also erase whatever lies behind this view.
        canvas.saveLayer(bounds, null, Canvas.ALL_SAVE_FLAG);
        super.dispatchDraw(canvas);
        issue(canvas);
        canvas.restore();
    }

    @Override
    public void draw(Canvas canvas) {
        // The path is rebuilt on every draw, so padding changes are picked up even when the size
        // is unchanged.
        updateClipPath(this);
        canvas.save();
        canvas.clipPath(clipPath);
        super.draw(canvas);
        canvas.restore();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Bounds must be set before updateClipPath, because the path is sized from it.
        bounds.set(0, 0, w, h);
        updateClipPath(this);
    }
}

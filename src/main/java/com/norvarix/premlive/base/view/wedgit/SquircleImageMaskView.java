/*
 * Draws an inner border and an optional outer ring around a centred square, shaped as a circle or
 * a rounded squircle; the ring can be dashed and filled with a vertical two-colour gradient that
 * rotates. Attributes and setters update fields and paints, and geometry changes go through
 * requestLayoutUpdate, so the next onDraw calls updatePaths to rebuild every rect and path from
 * the current size, padding and widths before drawing. The ring is drawn in an offscreen layer: a
 * stroke marks its pixels, then a large rect painted with SRC_IN colours only those pixels. A
 * ValueAnimator supplies the rotation angle while the view is attached and visible.
 */
package com.norvarix.premlive.base.view.wedgit;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.core.content.ContextCompat;

import com.norvarix.premlive.base.R;
import com.norvarix.premlive.base.utils.ScreenUtils;
import com.norvarix.premlive.base.utils.ScreenUtils;

import squircle.SquirclePathProvider;

/**
 * content:绘制圆形/超椭圆区域的内外边框，外边框可使用渐变色并旋转
 * FuncName:SquircleImageMaskView
 */
public class SquircleImageMaskView extends View {



    /**
     * Padded square that bounds the layer the outer ring is drawn into; also the reference size
     * for the gradient and the circle-stroke inset.
     */
    private final RectF contentRect = new RectF();

    /**
     * Area left for the picture: contentRect shrunk by the outer ring width and gap, and also by
     * the inner border width when borderOverlay is false.
     */
    private final RectF imageRect = new RectF();

    /**
     * contentRect grown on every side so that it still covers contentRect at any rotation angle.
     */
    private final RectF gradientRect = new RectF();

    /**
     * Fill paint with DST_OUT, which removes destination pixels wherever it draws.
     */
    private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Paint innerBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Paint outerBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Paints gradientRect with SRC_IN, either in outerBoarderColor or through the gradient shader
     * that updatePaths sets.
     */
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Path innerPath = new Path();

    /**
     * Outline of imageRect: a squircle with corner radius a quarter of its width when isCircle is
     * true, otherwise with drawableRadius.
     */
    private final Path clipPath = new Path();

    /**
     * The square bounds minus clipPath, that is, every part of the square outside the image
     * outline.
     */
    private final Path maskPath = new Path();

    private final Path outerPath = new Path();

    /**
     * Built only when circleStrokeBackgroundColor is not transparent, running midway between the
     * content edge and the image edge.
     */
    private final Path circleStrokePath = new Path();

    /**
     * Gradient colours in order: index 0 at the top, index 1 at the bottom.
     */
    private final int[] outerBoardColors = new int[2];

    /**
     * Pivot for rotating the gradient, set to the view centre by updatePaths.
     */
    private final PointF center = new PointF();

    /**
     * Created lazily by getRotateAnimator and set back to null by stopAnimator, so each restart
     * builds a fresh animator.
     */
    private ValueAnimator animator;

    /**
     * Set by requestLayoutUpdate and cleared by onDraw after updatePaths, so several changes
     * before one frame cost a single rebuild.
     */
    private boolean layoutPending = false;

    /**
     * When true, paths are still rebuilt, but the inner and outer outlines stay empty and onDraw
     * returns before drawing.
     */
    private boolean disableBorder;

    /**
     * When true, the image area extends under the inner border; when false, it stops just inside
     * it.
     */
    private boolean borderOverlay = true;

    private int circleStrokeBackgroundColor = Color.TRANSPARENT;

    private int innerBorderWidth;

    private int innerBorderColor;

    private int outerBorderGap;

    private int outerBorderWidth;

    private int outerBoarderColor;

    /**
     * True when the style value is 1; gives dashes of 8 dp with gaps of 8 dp.
     */
    private boolean outerBorderDashed;

    private boolean useGradientBorder;

    // 默认的渐变起始色及结束色，可通过属性覆盖
    private final int gradientStartColor;

    private final int gradientEndColor;

    private boolean isCircle = true; // 是否为圆形

    /**
     * Corner radius for the squircle outlines; the inner and outer outlines read it only when
     * isCircle is false.
     */
    private float drawableRadius;

    private boolean enableAnimation;                // 是否旋转

    public SquircleImageMaskView(Context context) {
        this(context, null);
    }

    public SquircleImageMaskView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SquircleImageMaskView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Every setting comes from the SquircleImageView styleable; any missing attribute falls
        // back to the default given beside it.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SquircleImageView,
                defStyleAttr, 0);

        innerBorderWidth = ta.getDimensionPixelSize(R.styleable.SquircleImageView_civ_border_width,
                ScreenUtils.dp2px(context, 1.0F));
        borderOverlay = ta.getBoolean(R.styleable.SquircleImageView_civ_border_overlay, true);
        outerBorderGap = ta.getDimensionPixelSize(R.styleable.SquircleImageView_civ_outside_border_gap, 0);
        outerBorderWidth = ta.getDimensionPixelSize(R.styleable.SquircleImageView_civ_outside_border_width, 0);
        innerBorderColor = ta.getColor(R.styleable.SquircleImageView_civ_border_color,
                ContextCompat.getColor(context, R.color.darkDark5));
        outerBoarderColor = ta.getColor(R.styleable.SquircleImageView_civ_outside_border_color, Color.TRANSPARENT);

        // Style value 1 selects the dashed outer ring; any other value keeps it solid.
        outerBorderDashed = ta.getInt(R.styleable.SquircleImageView_civ_outside_border_path_style, 0) == 1;
        useGradientBorder = ta.getBoolean(R.styleable.SquircleImageView_civ_outside_border_use_gradient, true);
        gradientStartColor = ContextCompat.getColor(getContext(), R.color.color_43d6be);
        gradientEndColor = ContextCompat.getColor(getContext(), R.color.color_ffd500);
        outerBoardColors[0] = ta.getColor(R.styleable.SquircleImageView_civ_outside_border_gradient_start_color, gradientStartColor);
        outerBoardColors[1] = ta.getColor(R.styleable.SquircleImageView_civ_outside_border_gradient_end_color, gradientEndColor);

        isCircle = ta.getBoolean(R.styleable.SquircleImageView_civ_is_circle, true);
        drawableRadius = ta.getDimension(R.styleable.SquircleImageView_civ_radius, 0f);
        enableAnimation = ta.getBoolean(R.styleable.SquircleImageView_civ_outside_border_rotate, false);
        circleStrokeBackgroundColor = ta.getColor(R.styleable.SquircleImageView_civ_circle_stroke_background_color, Color.TRANSPARENT);

        ta.recycle();

        // The paints are configured only after all fields are read, because initPaints copies
        // widths, colours and the dash flag into them.
        initPaints();
        // disableBorder is still false at this point, so the view starts with drawing enabled.
        setWillNotDraw(disableBorder);
    }


    public float getDrawableRadius() {
        return drawableRadius;
    }

    public int getInnerBorderColor() {
        return innerBorderColor;
    }

    public int getInnerBorderWidth() {
        return innerBorderWidth;
    }

    /**
     * Returns the field's own array, so writing into it changes the gradient the next time paths
     * are rebuilt.
     */
    public int[] getOuterBoardColors() {
        return outerBoardColors;
    }

    public int getOuterBoarderColor() {
        return outerBoarderColor;
    }

    public int getOuterBorderGap() {
        return outerBorderGap;
    }

    public int getOuterBorderWidth() {
        return outerBorderWidth;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts rotation on reattach, because onDetachedFromWindow cancels the animator and
        // drops it.
        setEnableAnimation(enableAnimation);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnimator();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        // Geometry is rebuilt here rather than in each setter, so it always uses the size and
        // padding that are current at draw time.
        if (layoutPending) {
            updatePaths();
            layoutPending = false;
        }

        if (disableBorder) {
            return;
        }

        if (innerBorderWidth > 0) {
            canvas.drawPath(innerPath, innerBorderPaint);
        }

        if (outerBorderWidth > 0) {
            // The offscreen layer limits SRC_IN to the ring stroke just drawn; drawn straight onto
            // the canvas, fillPaint would also tint whatever lies beneath this view inside the
            // rect.
            int saved = canvas.saveLayer(contentRect, null);
            canvas.drawPath(outerPath, outerBorderPaint);

            // 再加转动动画
            if (isRotating()) {
                int s = canvas.save();
                // The animator runs from 0 to 360 over 8000 ms, so the gradient turns 45 degrees
                // per second around the view centre while the ring stroke stays still.
                float angle = ((Integer) getRotateAnimator().getAnimatedValue()).intValue();
                canvas.rotate(angle, center.x, center.y);
                canvas.drawRect(gradientRect, fillPaint);
                canvas.restoreToCount(s);
            } else {
                canvas.drawRect(gradientRect, fillPaint);
            }
            canvas.restoreToCount(saved);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Every rect depends on width and height, so a size change marks the geometry stale.
        requestLayoutUpdate();
    }

    /**
     * Pauses rotation while the view or an ancestor is hidden and resumes it when shown; does
     * nothing unless isRotating holds and an animator exists.
     */
    @Override public void onVisibilityAggregated(boolean isVisible) {
        super.onVisibilityAggregated(isVisible);
        if (isRotating() && animator != null) {
            if (isVisible) {
                animator.resume();
            } else {
                animator.pause();
            }
        }
    }

    @Override protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Before API 24 the framework does not call onVisibilityAggregated, so this callback does
        // the same pausing on older devices.
        if (Build.VERSION.SDK_INT < 24 && isRotating() && animator != null) {
            if (visibility == VISIBLE) {
                animator.resume();
            } else {
                animator.pause();
            }
        }
    }

    public void setDisableBorder(boolean disableBorder) {
        if (this.disableBorder == disableBorder) {
            return;
        }
        this.disableBorder = disableBorder;
        requestLayoutUpdate();
    }

    public void setDrawableRadius(float drawableRadius) {
        if (this.drawableRadius == drawableRadius) {
            return;
        }
        this.drawableRadius = drawableRadius;
        requestLayoutUpdate();
    }

    /**
     * Starts the animator only when a ring exists and borders are enabled; otherwise cancels it
     * and redraws once, leaving the gradient unrotated. setOuterBorderWidth and setDisableBorder
     * do not call this, so rotation is only re-evaluated here and on attach.
     */
    public void setEnableAnimation(boolean enable) {
        enableAnimation = enable;
        if (isRotating()) {
            getRotateAnimator().start();
        } else {
            stopAnimator();
            invalidate();
        }
    }

    /**
     * Colour only, so the paint is updated and a redraw is requested without rebuilding the paths.
     */
    public void setInnerBorderColor(@ColorInt int innerBorderColor) {
        if (innerBorderColor == this.innerBorderColor) {
            return;
        }
        this.innerBorderColor = innerBorderColor;
        innerBorderPaint.setColor(innerBorderColor);
        postInvalidateOnAnimation();
    }

    public void setInnerBorderWidth(int innerBorderWidth) {
        if (innerBorderWidth == this.innerBorderWidth) {
            return;
        }
        this.innerBorderWidth = innerBorderWidth;
        innerBorderPaint.setStrokeWidth(innerBorderWidth);
        requestLayoutUpdate();
    }

    /**
     * Recolours both paints. Under SRC_IN the stroke's alpha decides where fillPaint shows, and
     * fillPaint's own colour is seen only when no gradient shader is set.
     */
    public void setOuterBoarderColor(int outerBoarderColor) {
        if (outerBoarderColor == this.outerBoarderColor) {
            return;
        }
        this.outerBoarderColor = outerBoarderColor;
        outerBorderPaint.setColor(outerBoarderColor);
        fillPaint.setColor(outerBoarderColor);
        postInvalidateOnAnimation();
    }

    public void setOuterBorderGap(int outerBorderGap) {
        if (outerBorderGap == this.outerBorderGap) {
            return;
        }
        this.outerBorderGap = outerBorderGap;
        requestLayoutUpdate();
    }

    /**
     * No equality check: each call replaces the path effect and marks the geometry stale.
     */
    public void setOuterBorderStyle(int outerBorderStyle) {
        outerBorderDashed = outerBorderStyle == 1;
        outerBorderPaint.setPathEffect(outerBorderDashed
                ? new DashPathEffect(new float[] { ScreenUtils.dp2px(8), ScreenUtils.dp2px(8) }, 0) : null);
        requestLayoutUpdate();
    }

    public void setOuterBorderWidth(int outerBorderWidth) {
        if (outerBorderWidth == this.outerBorderWidth) {
            return;
        }
        this.outerBorderWidth = outerBorderWidth;
        outerBorderPaint.setStrokeWidth(outerBorderWidth);
        requestLayoutUpdate();
    }

    public void setUseGradientBorder(boolean useGradientBorder) {
        if (this.useGradientBorder == useGradientBorder) {
            return;
        }
        this.useGradientBorder = useGradientBorder;
        requestLayoutUpdate();
    }

    private void onAnimationUpdate(ValueAnimator animation) {
        invalidate();
    }

    /**
     * Rebuilds every rect and path from the view size, padding and border settings, then sets the
     * ring shader and the rotation centre.
     */
    private void updatePaths() {
        checkMainThread();
        // With no size yet there is nothing to measure; onSizeChanged marks the geometry stale
        // again once a size exists.
        if (getWidth() == 0 || getHeight() == 0) {
            return;
        }

        RectF bounds = getSquareBounds();
        RectF strokeBounds = new RectF(bounds); // 画边框的 边界
        // Shrinks both horizontal sides by paddingLeft and both vertical sides by paddingTop, so
        // the square stays centred.
        strokeBounds.inset(getPaddingLeft(), getPaddingTop());
        RectF innerPathBounds = new RectF();
        RectF outerPathBounds = new RectF();
        RectF borderCircleStrokeBounds = new RectF();
        innerPathBounds.set(strokeBounds);
        outerPathBounds.set(strokeBounds);
        imageRect.set(strokeBounds);
        contentRect.set(strokeBounds);
        gradientRect.set(strokeBounds);
        borderCircleStrokeBounds.set(strokeBounds);
        // Worked example for a 100 by 100 padded square with outer width 4, gap 2 and inner width
        // 2: the outer stroke covers 0 to 4, the gap 4 to 6, the inner stroke 6 to 8, and
        // imageRect starts at 6 when borderOverlay is true or at 8 when it is false.
        if (!borderOverlay) {
            imageRect.inset(innerBorderWidth, innerBorderWidth);
        }
        imageRect.inset(outerBorderGap, outerBorderGap);
        imageRect.inset(outerBorderWidth, outerBorderWidth);
        innerPathBounds.inset(outerBorderWidth, outerBorderWidth);
        innerPathBounds.inset(outerBorderGap, outerBorderGap);
        // A stroke is centred on its path, so each outline is inset by half its width to keep the
        // stroke inside its band.
        innerPathBounds.inset(((float) innerBorderWidth) / 2f, ((float) innerBorderWidth) / 2f);
        outerPathBounds.inset(((float) outerBorderWidth) / 2f, ((float) outerBorderWidth) / 2f);
        // Half the difference between diagonal and side, rounded. For a 100-wide square the
        // diagonal rounds to 141, so expandSpec is (141 - 100) / 2 + 0.5, truncated to 21, giving
        // a 142-wide rect that still covers the square when turned 45 degrees.
        int expandSpec = (int) (((int) (Math.sqrt(
                strokeBounds.width() * strokeBounds.width() + strokeBounds.height() * strokeBounds.height()
        ) + 0.5) - strokeBounds.width()) / 2f + 0.5f);
        gradientRect.inset(-expandSpec, -expandSpec);

        if (circleStrokeBackgroundColor != Color.TRANSPARENT) {
            // A quarter of the size difference is half of one side's gap, so this outline runs
            // midway between the content edge and the image edge; with widths 100 and 88 it is
            // inset by 3.
            borderCircleStrokeBounds.inset((contentRect.width() - imageRect.width()) / 4,
                    (contentRect.height() - imageRect.height()) / 4);
        }

        clipPath.rewind();
        innerPath.rewind();
        outerPath.rewind();
        circleStrokePath.rewind();
        // 画图
        if (isCircle) {
            SquirclePathProvider.INSTANCE.addSquircle(clipPath, imageRect, imageRect.width() / 4F);
        } else {
            SquirclePathProvider.INSTANCE.addSquircle(clipPath, imageRect, drawableRadius);
        }

        // When borders are disabled, innerPath, outerPath and circleStrokePath stay empty after
        // the rewinds above.
        if (!disableBorder) { // 未禁用边框时才需要画边框
            if (isCircle) {
                SquirclePathProvider.INSTANCE.addCircle(innerPath, innerPathBounds);
                SquirclePathProvider.INSTANCE.addCircle(outerPath, outerPathBounds);
                if (circleStrokeBackgroundColor != Color.TRANSPARENT) {
                    SquirclePathProvider.INSTANCE.addCircle(circleStrokePath, borderCircleStrokeBounds);
                }
            } else {
                SquirclePathProvider.INSTANCE.addSquircle(innerPath, innerPathBounds, drawableRadius);
                SquirclePathProvider.INSTANCE.addSquircle(outerPath, outerPathBounds, drawableRadius);
                if (circleStrokeBackgroundColor != Color.TRANSPARENT) {
                    SquirclePathProvider.INSTANCE.addSquircle(circleStrokePath, borderCircleStrokeBounds, drawableRadius);
                }
            }
        }

        // 构建挖上去的 Ring
        maskPath.rewind();
        maskPath.addRect(bounds, Path.Direction.CW);
        // Removes the image outline from the square, leaving the frame around it.
        maskPath.op(clipPath, Path.Op.DIFFERENCE);

        // The shader is only replaced while a ring exists; when the width is 0, the previous
        // shader stays on fillPaint.
        if (outerBorderWidth > 0) {
            if (useGradientBorder) {
                // The gradient runs from y 0 to the content height in canvas coordinates; CLAMP
                // extends the end colours over the parts of the enlarged gradientRect beyond that
                // span.
                fillPaint.setShader(new LinearGradient(0, 0,
                        0, contentRect.height(),
                        outerBoardColors, null,
                        Shader.TileMode.CLAMP));
            } else {
                fillPaint.setShader(null);
            }
        }
        // The view centre is also the centre of contentRect, because the square is centred and the
        // padding insets are symmetric.
        center.set(getWidth() / 2f, getHeight() / 2f);
        invalidate();
    }

    private void checkMainThread() {
        if (isInEditMode()) {
            return;
        }
        // Compares the current thread's name with "main" and throws otherwise; layout editor
        // previews skip the check.
        if (!"main".equals(Thread.currentThread().getName())) {
            throw new RuntimeException("main thread");
        }
    }

    private ValueAnimator getRotateAnimator() {
        if (animator == null) {
            // Integer values 0 to 360 over 8000 ms, repeating from 0 forever; each update only
            // invalidates, and onDraw reads the current value.
            animator = ValueAnimator.ofInt(0, 360).setDuration(8000);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setRepeatMode(ValueAnimator.RESTART);
            animator.addUpdateListener(animation -> onAnimationUpdate(animation));
        }
        return animator;
    }

    /**
     * 初始化画笔对象
     */
    private void initPaints() {
        // 清除用画笔
        clearPaint.setStyle(Paint.Style.FILL);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

        // 内部边框初始化
        innerBorderPaint.setStyle(Paint.Style.STROKE);
        innerBorderPaint.setColor(innerBorderColor);
        innerBorderPaint.setStrokeWidth(innerBorderWidth);

        // 外部边框初始化
        // The stroke only marks the ring's pixels for fillPaint (SRC_IN), which gives them their
        // colour, so it starts opaque: a transparent default would leave the gradient nothing to
        // draw on.
        outerBorderPaint.setStyle(Paint.Style.STROKE);
        outerBorderPaint.setColor(Color.BLACK);
        outerBorderPaint.setStrokeWidth(outerBorderWidth);

        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(outerBoarderColor);
        fillPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        if (outerBorderDashed) {
            // Same dash pattern as setOuterBorderStyle: 8 dp on, 8 dp off, starting at phase 0.
            outerBorderPaint.setPathEffect(new DashPathEffect(new float[] { ScreenUtils.dp2px(8), ScreenUtils.dp2px(8) }, 0));
        }
    }

    private void stopAnimator() {
        if (animator != null) {
            animator.cancel();
        }
        // Set to null even after a cancel, so the next getRotateAnimator call builds a fresh
        // animator.
        animator = null;
    }

    private RectF getSquareBounds() {
        int w = getWidth();
        int h = getHeight();
        int squareSize = Math.min(w, h);
        // The square is the larger of the centred squares that fit the view; padding is applied
        // later by insetting. For a 200 x 100 view, the side is 100 and left is 50.
        float left = (w - squareSize) / 2f;
        float top = (h - squareSize) / 2f;
        return new RectF(left, top, left + squareSize, top + squareSize);
    }

    private boolean isRotating() {
        // Rotation needs the flag, a ring wider than zero and borders enabled; onDraw,
        // setEnableAnimation and the visibility callbacks all check this.
        return enableAnimation && outerBorderWidth > 0 && !disableBorder;
    }

    private void requestLayoutUpdate() {
        // Marks the geometry stale and schedules a redraw on the next animation frame; the rebuild
        // itself happens in onDraw.
        layoutPending = true;
        postInvalidateOnAnimation();
    }
}

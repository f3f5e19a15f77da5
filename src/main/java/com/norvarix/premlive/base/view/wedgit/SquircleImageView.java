/*
 * Draws an image view's content clipped to a squircle that sits inside an optional gap and outer
 * stroke, with an inner stroke, an optional fill ring and an outer stroke that can be dashed or
 * gradient-coloured. Styled attributes fill the fields, and init copies them into the paints. Each
 * geometry setter or size change only raises pendingUpdate through scheduleUpdate. The next onDraw
 * then rebuilds every path, bound and the image matrix in updatePaths before drawing. Drawing
 * relies on the hardware layer set while attached, because DST_OUT and SRC_IN compose against this
 * view's own pixels.
 */
package com.norvarix.premlive.base.view.wedgit;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.core.content.ContextCompat;

import com.norvarix.premlive.base.R;
import com.norvarix.premlive.base.utils.ScreenUtils;
import com.norvarix.premlive.base.utils.ScreenUtils;

import squircle.SquirclePathProvider;

/**
 * 自定义 圆角(曲线) 图片
 */
public class SquircleImageView extends BlurImageView {

    /**
     * CENTER_CROP is applied in init; drawMatrix then scales the image further into borderBounds.
     */
    private static final ScaleType DEFAULT_SCALE_TYPE = ScaleType.CENTER_CROP;

    // view bounds
    private final RectF viewBounds = new RectF(); // the padded square bounds
    private final RectF borderBounds = new RectF(); // the bounds of the drawable area
    private final RectF gradientBounds = new RectF(); // the bounds of the color gradient

    // Paints
    private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint innerBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint outerBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint outerBorderFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    // Paths
    private final Path innerBorderPath = new Path();
    private final Path imagePath = new Path();
    private final Path backgroundPath = new Path();

    private final Path outerBorderPath = new Path();
    private final Path circleStrokePath = new Path();

    /**
     * Start and end colours of the vertical outer-border gradient, used only when
     * useGradientBorder is set and outerBorderWidth is positive.
     */
    private final int[] outerBoardColors = new int[2];

    private int innerBorderWidth;
    private int outerBorderWidth;
    private int outerBorderGap;

    private int innerBorderColor;
    private int imageBackgroundColor;
    private int outerBorderColor;

    private boolean dashedOuterBorder; // 虚线

    /**
     * Set by scheduleUpdate and cleared in onDraw right after updatePaths, so several setter calls
     * before one frame cost a single rebuild.
     */
    private boolean pendingUpdate = false;

    private boolean disableBorder;
    /**
     * When false, borderBounds also shrinks by innerBorderWidth, so the inner stroke sits beside
     * the image instead of over it.
     */
    private boolean borderOverlay = true; // 边框覆盖在图片上

    private boolean useGradientBorder;

    private final int gradientStartColor;

    private final int gradientEndColor;

    /**
     * Transparent turns off both building the ring path and its draw pass.
     */
    private int circleStrokeBackgroundColor = Color.TRANSPARENT; // 图片边与边框之间的填充色

    private final Matrix drawMatrix = new Matrix();

    /**
     * When true, the image uses a squircle with corner radius a quarter of its width and both
     * borders are circles; otherwise the image and the borders use drawableRadius.
     */
    private boolean circle;

    private float drawableRadius;

    public SquircleImageView(Context context) {
        this(context, null);
    }

    public SquircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SquircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes missing from the style fall back to a 1dp inner border overlaid on the image,
        // no gap or outer border, transparent background and outer colour, a solid outer stroke,
        // and the circle shape.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SquircleImageView, defStyleAttr, 0);
        innerBorderWidth = a.getDimensionPixelSize(R.styleable.SquircleImageView_civ_border_width, ScreenUtils.dp2px(context, 1.0F));
        borderOverlay = a.getBoolean(R.styleable.SquircleImageView_civ_border_overlay, true);
        outerBorderGap = a.getDimensionPixelSize(R.styleable.SquircleImageView_civ_outside_border_gap, 0);
        outerBorderWidth = a.getDimensionPixelSize(R.styleable.SquircleImageView_civ_outside_border_width, 0);
        innerBorderColor = a.getColor(R.styleable.SquircleImageView_civ_border_color,
                ContextCompat.getColor(context, R.color.darkDark5));
        imageBackgroundColor = a.getColor(R.styleable.SquircleImageView_civ_circle_background_color, Color.TRANSPARENT);
        outerBorderColor = a.getColor(R.styleable.SquircleImageView_civ_outside_border_color, Color.TRANSPARENT);
        // Only the enum value 1 selects dashes; any other value gives a solid stroke.
        dashedOuterBorder = (a.getInt(R.styleable.SquircleImageView_civ_outside_border_path_style, 0) == 1);
        useGradientBorder = a.getBoolean(R.styleable.SquircleImageView_civ_outside_border_use_gradient, false);

        gradientStartColor = ContextCompat.getColor(getContext(), R.color.color_43d6be);
        gradientEndColor = ContextCompat.getColor(getContext(), R.color.color_ffd500);
        outerBoardColors[0] = a.getColor(R.styleable.SquircleImageView_civ_outside_border_gradient_start_color, gradientStartColor);
        outerBoardColors[1] = a.getColor(R.styleable.SquircleImageView_civ_outside_border_gradient_end_color, gradientEndColor);
        circle = a.getBoolean(R.styleable.SquircleImageView_civ_is_circle, true);
        drawableRadius = a.getDimension(R.styleable.SquircleImageView_civ_radius, 0f);
        circleStrokeBackgroundColor = a.getColor(R.styleable.SquircleImageView_civ_circle_stroke_background_color, Color.TRANSPARENT);

        a.recycle();

        // init must run after the reads above, since it copies these widths and colours into the
        // paints.
        init();
    }

    private void init() {

        clearPaint.setStyle(Paint.Style.FILL);
        // DST_OUT erases the destination wherever this paint draws, which onDraw uses to cut away
        // everything outside the image shape.
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

        innerBorderPaint.setStyle(Paint.Style.STROKE);
        innerBorderPaint.setColor(innerBorderColor);
        innerBorderPaint.setStrokeWidth(innerBorderWidth);

        outerBorderPaint.setStyle(Paint.Style.STROKE);
        outerBorderPaint.setColor(outerBorderColor);
        outerBorderPaint.setStrokeWidth(outerBorderWidth);

        outerBorderFillPaint.setStyle(Paint.Style.FILL);
        outerBorderFillPaint.setColor(outerBorderColor);
        // SRC_IN keeps this fill only where the outer stroke already put pixels in the same layer,
        // so the stroke supplies the shape and this paint supplies its colour or gradient.
        outerBorderFillPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        if (dashedOuterBorder) {
            // Dashes of 8dp separated by 8dp gaps, starting at phase 0.
            outerBorderPaint.setPathEffect(new DashPathEffect(new float[]{ScreenUtils.dp2px(8), ScreenUtils.dp2px(8)}, 0));
        }

        setScaleType(DEFAULT_SCALE_TYPE);

        // The background is drawn into the same layer as the image, so the DST_OUT pass also trims
        // it to the squircle.
        setBackgroundColor(imageBackgroundColor);

    }

    /**
     * 获取view内的方形视图的位置
     *
     * @return rect
     */
    private RectF getSquareBounds() {
        int width = getWidth();
        int height = getHeight();
        // Centres the largest square that fits: a 200x120 view gives size 120, with left 40 and
        // top 0.
        int size = Math.min(width, height);
        float left = (width - size) / 2F;
        float top = (height - size) / 2F;
        float right = left + size;
        float bottom = top + size;
        return new RectF(left, top, right, bottom);
    }

    /**
     * Check to see if this view runs on main thread
     */
    private void checkMainThread() {
        if (isInEditMode()) {
            return;
        }

        // Compares the thread name rather than the looper, and the check above skips it in the
        // layout editor.
        if (!"main".equals(Thread.currentThread().getName())) {
            throw new RuntimeException("main thread");
        }
    }

    private void updatePaths() {
        checkMainThread();
        // Without a size the paths keep their previous contents; onSizeChanged schedules another
        // rebuild once a size exists.
        if (getWidth() == 0 || getHeight() == 0) {
            return;
        }
        RectF squareBounds = getSquareBounds();
        RectF paddedSquareBounds = new RectF(squareBounds);
        // Both axes shrink by the padding on each side, so padding 10 turns a 100 square into 80.
        paddedSquareBounds.inset(getPaddingLeft(), getPaddingTop());

        RectF innerBorderBounds = new RectF();
        RectF outerBorderBounds = new RectF();
        RectF circleStrokeBounds = new RectF();
        innerBorderBounds.set(paddedSquareBounds);
        outerBorderBounds.set(paddedSquareBounds);
        borderBounds.set(paddedSquareBounds);
        viewBounds.set(paddedSquareBounds);
        gradientBounds.set(paddedSquareBounds);
        circleStrokeBounds.set(paddedSquareBounds);

        // Worked example for a 100px square with no padding, inner 2, gap 4, outer 3 and overlay
        // on: the gap and outer insets below take borderBounds from 0..100 to 7..93.
        if (!borderOverlay) {
            borderBounds.inset(innerBorderWidth, innerBorderWidth);
        }

        borderBounds.inset(outerBorderGap, outerBorderGap);
        borderBounds.inset(outerBorderWidth, outerBorderWidth);

        // Same example: innerBorderBounds is inset by 3, then 4, then half the inner width, giving
        // 8..92, so the 2px stroke centred on it spans 7..93, exactly over the image edge.
        innerBorderBounds.inset(outerBorderWidth, outerBorderWidth);
        innerBorderBounds.inset(outerBorderGap, outerBorderGap);
        innerBorderBounds.inset(innerBorderWidth / 2f, innerBorderWidth / 2f);

        // Strokes are centred on their path, so insetting by half the width keeps the outer stroke
        // inside the square: width 3 puts the path at 1.5, covering 0..3.
        outerBorderBounds.inset(outerBorderWidth / 2f, outerBorderWidth / 2f);

        double diagonalLength = Math.sqrt(paddedSquareBounds.width() * paddedSquareBounds.width()
                + paddedSquareBounds.height() * paddedSquareBounds.height());
        // Half the excess of the rounded diagonal over the side, then rounded: for side 100 the
        // diagonal 141.42 rounds to 141, (141 - 100) / 2 + 0.5 gives 21, so gradientBounds grows
        // 21px on every side.
        int extraBorder = (int) (((int) (diagonalLength + 0.5) - paddedSquareBounds.width()) / 2f + 0.5f);

        gradientBounds.inset(-extraBorder, -extraBorder);

        if (circleStrokeBackgroundColor != Color.TRANSPARENT) {
            // A quarter of the total inset puts the ring's path halfway between the square edge
            // and the image edge; with widths 100 and 86 it is inset 3.5, and onDraw strokes it 7
            // wide to fill 0..7.
            circleStrokeBounds.inset((viewBounds.width() - borderBounds.width()) / 4
                    , (viewBounds.height() - borderBounds.height()) / 4);
        }

        // rewind drops the old geometry but keeps the allocated storage, so each rebuild starts
        // from empty paths.
        imagePath.rewind();
        innerBorderPath.rewind();
        outerBorderPath.rewind();
        circleStrokePath.rewind();
        if (circle) {
            SquirclePathProvider.INSTANCE.addSquircle(imagePath, borderBounds, borderBounds.width() / 4);
        } else {
            SquirclePathProvider.INSTANCE.addSquircle(imagePath, borderBounds, drawableRadius);
        }

        // With borders disabled, the border paths stay empty after the rewinds above.
        if (!disableBorder) {
            if (circle) {
                SquirclePathProvider.INSTANCE.addCircle(innerBorderPath, innerBorderBounds);
                SquirclePathProvider.INSTANCE.addCircle(outerBorderPath, outerBorderBounds);
                if (circleStrokeBackgroundColor != Color.TRANSPARENT) {
                    SquirclePathProvider.INSTANCE.addCircle(circleStrokePath, circleStrokeBounds);
                }
            } else {
                SquirclePathProvider.INSTANCE.addSquircle(innerBorderPath, innerBorderBounds, drawableRadius);
                SquirclePathProvider.INSTANCE.addSquircle(outerBorderPath, outerBorderBounds, drawableRadius);
                if (circleStrokeBackgroundColor != Color.TRANSPARENT) {
                    SquirclePathProvider.INSTANCE.addSquircle(circleStrokePath, circleStrokeBounds, drawableRadius);
                }
            }
        }

        backgroundPath.rewind();
        // The square minus the image shape is exactly the area onDraw erases with clearPaint.
        backgroundPath.addRect(squareBounds, Path.Direction.CW);
        backgroundPath.op(imagePath, Path.Op.DIFFERENCE);

        if (outerBorderWidth > 0) {
            if (useGradientBorder) {
                // The gradient runs vertically from canvas y 0 to the padded square's height and
                // is clamped outside that range; the shader is only chosen here, so gradient
                // changes wait for a rebuild.
                outerBorderFillPaint.setShader(new LinearGradient(0, 0, 0, viewBounds.height(),
                        outerBoardColors, null, Shader.TileMode.CLAMP));
            } else {
                outerBorderFillPaint.setShader(null);
            }
        }

        // Maps the padded square onto the image area, keeping the aspect ratio: 0..100 onto 7..93
        // is a scale of 0.86 plus a 7px shift, which shrinks the image to leave room for the
        // borders.
        drawMatrix.setRectToRect(viewBounds, borderBounds, Matrix.ScaleToFit.CENTER);

        invalidate();
    }

    // 标记下次绘制时重建路径
    private void scheduleUpdate() {
        // Only raises the flag and requests a frame; the path work waits for onDraw, so setters
        // stay cheap.
        pendingUpdate = true;
        postInvalidateOnAnimation();
    }

    public float getDrawableRadius() {
        return drawableRadius;
    }

    public int getImageBackgroundColor() {
        return imageBackgroundColor;
    }

    public int getInnerBorderColor() {
        return innerBorderColor;
    }

    public int getInnerBorderWidth() {
        return innerBorderWidth;
    }

    /**
     * Returns the live array, so changing its entries alters the colours used the next time
     * updatePaths builds the gradient.
     */
    public int[] getOuterBoardColors() {
        return outerBoardColors;
    }

    public int getOuterBoarderColor() {
        return outerBorderColor;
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
        // A hardware layer gives this view its own offscreen buffer, so the DST_OUT erase clears
        // only this view's pixels and leaves what lies beneath untouched.
        setLayerType(View.LAYER_TYPE_HARDWARE, null);
    }

    @Override
    protected void onDetachedFromWindow() {
        setLayerType(View.LAYER_TYPE_NONE, null);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (pendingUpdate) {
            // The rebuild happens before any drawing, so this frame already uses fresh paths and a
            // fresh matrix.
            updatePaths();
            pendingUpdate = false;
        }

        canvas.save();
        // setMatrix replaces the canvas transform instead of concatenating with it; the restore
        // below returns the normal transform for the border passes.
        canvas.setMatrix(drawMatrix);

        //image
        super.onDraw(canvas);

        canvas.restore();

        // Erases the image and the background outside the squircle.
        canvas.drawPath(backgroundPath, clearPaint);
        if (!disableBorder) {

            if (circleStrokeBackgroundColor != Color.TRANSPARENT) {
                // The ring borrows the inner-border paint, which is why the inner pass below sets
                // its colour and width again on every frame.
                innerBorderPaint.setColor(circleStrokeBackgroundColor);
                innerBorderPaint.setStrokeWidth((viewBounds.width() - borderBounds.width()) / 2);
                canvas.drawPath(circleStrokePath, innerBorderPaint);
            }

            // Skipped when the width is zero or the colour is fully transparent.
            if (innerBorderWidth > 0 && innerBorderColor != Color.TRANSPARENT) {
                innerBorderPaint.setColor(innerBorderColor);
                innerBorderPaint.setStrokeWidth(innerBorderWidth);
                canvas.drawPath(innerBorderPath, innerBorderPaint);
            }

            if (outerBorderWidth > 0) {
                // The separate layer confines the SRC_IN rect to the outer stroke: the rect covers
                // all of gradientBounds, but only pixels the stroke drew keep its colour.
                int saveCount = canvas.saveLayer(viewBounds, null);
                canvas.drawPath(outerBorderPath, outerBorderPaint);
                canvas.drawRect(gradientBounds, outerBorderFillPaint);
                canvas.restoreToCount(saveCount);
            }

        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A size change moves every bound, so the paths must be rebuilt.
        scheduleUpdate();
    }

    public void setDisableBorder(boolean value) {
        if (disableBorder == value) {
            return;
        }

        disableBorder = value;
        scheduleUpdate();
    }

    public void setDrawableRadius(float value) {
        if (drawableRadius == value) {
            return;
        }

        drawableRadius = value;
        scheduleUpdate();
    }

    public void setImageBackgroundColor(@ColorInt int value) {

        if (value == imageBackgroundColor) {
            return;
        }

        imageBackgroundColor = value;
        // The background colour is applied directly and needs no path rebuild.
        setBackgroundColor(imageBackgroundColor);
    }

    public void setInnerBorderColor(@ColorInt int value) {
        if (value == innerBorderColor) {
            return;
        }

        innerBorderColor = value;
        // Only the paint changes; no path depends on colour, so no rebuild is flagged.
        innerBorderPaint.setColor(innerBorderColor);
        postInvalidateOnAnimation();
    }

    public void setInnerBorderWidth(int value) {
        if (value == innerBorderWidth) {
            return;
        }

        innerBorderWidth = value;
        scheduleUpdate();
    }

    public void setOuterBoarderColor(int value) {
        if (value == outerBorderColor) {
            return;
        }

        outerBorderColor = value;
        // The stroke is recoloured too: it supplies the shape that SRC_IN colours, so a
        // transparent stroke would leave nothing to colour.
        outerBorderPaint.setColor(outerBorderColor);
        outerBorderFillPaint.setColor(outerBorderColor);
        postInvalidateOnAnimation();
    }

    public void setOuterBorderGap(int value) {
        if (value == outerBorderGap) {
            return;
        }

        outerBorderGap = value;
        scheduleUpdate();
    }

    /**
     * Setting the style adds or removes the dash and flags a rebuild.
     */
    public void setOuterBorderStyle(int value) {
        // Values other than 1 give a solid stroke, and this runs even when the style is unchanged.
        dashedOuterBorder = (value == 1);
        outerBorderPaint.setPathEffect(dashedOuterBorder
                ? new DashPathEffect(new float[]{ScreenUtils.dp2px(8), ScreenUtils.dp2px(8)}, 0) : null);
        scheduleUpdate();
    }

    public void setOuterBorderWidth(int value) {
        if (value == outerBorderWidth) {
            return;
        }

        outerBorderWidth = value;
        // The paint width changes at once, while the insets that depend on it wait for the
        // rebuild.
        outerBorderPaint.setStrokeWidth(outerBorderWidth);
        scheduleUpdate();
    }

    public void setUseGradientBorder(boolean value) {
        if (useGradientBorder == value) {
            return;
        }

        useGradientBorder = value;
        // The shader is only chosen in updatePaths, so a toggle needs a rebuild.
        scheduleUpdate();
    }

}

/*
 * A rounded progress bar that the user can drag, filling from the bottom when vertical or from the
 * left when horizontal. onSizeChanged derives bounds from padding, then derives progressRect from
 * progress and max, and sizes the optional icon. onDraw paints the background, then the fill, then
 * the icon. Touch input moves the fill edge directly and reports to the listener only when the
 * whole-number percent changes. setProgress animates the fill for one second from the old value.
 * The touch and animation paths both write progress and progressRect.
 */
package com.norvarix.premlive.base.view.wedgit;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.annotation.Nullable;

import com.norvarix.premlive.base.R;
import com.norvarix.premlive.base.utils.ScreenUtils;

public class RectProgress extends View {
    /**
     * Compared with the integer read from progressOrientation. The touch, sizing and fill code
     * treat any value other than 1 as horizontal.
     */
    private final int orientationVertical = 1;
    private final int orientationHorizontal = 2;
    private final int defaultBgColor = 0xBA1A1A1A;
    private final int defaultProgressColor = 0xE6FFFFFF;
    private int bgColor = defaultBgColor;
    private int progressColor = defaultProgressColor;
    /**
     * Stays 60 px only when the view is built without attributes. With attributes, the default
     * comes from dp2px(60).
     */
    private float rectRadius = 60f;
    private RectF bounds = new RectF();
    private RectF progressRect = new RectF();
    private ValueAnimator animator;
    private OnProgressChangedListener listener;
    private Paint bgPaint;
    private Paint progressPaint;
    private int orientation = orientationVertical;
    private int max = 100;
    private int progress = 15;
    /**
     * The last percent sent to the listener by a touch. It starts at 0, so a first touch that
     * works out to 0% fires no callback. setProgress never updates it.
     */
    private int lastPercent = 0;
    private Bitmap bitmap;
    private Rect srcRect;
    private Rect dstRect;
    /**
     * Set only when attributes are present, so it stays 0 otherwise.
     */
    private float iconPadding;

    public RectProgress(Context context) {
        super(context);
        initAttrs(context, null);
    }

    public RectProgress(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
    }

    public RectProgress(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttrs(context, attrs);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // ACTION_DOWN returns true only when it lands inside bounds, which keeps the MOVE events
        // coming. A down outside bounds falls through to the default handling.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                if (!bounds.contains(event.getX(), event.getY())) {
                    break;
                }
                updateFromTouch(event);
                invalidate();
                return true;
            }
            case MotionEvent.ACTION_MOVE: {
                // MOVE is not checked against bounds, because updateFromTouch clamps the
                // coordinate itself.
                updateFromTouch(event);
                invalidate();
                break;
            }
        }
        // Reached for every action except a consumed down, so the view redraws before the default
        // View handling runs.
        invalidate();
        return super.onTouchEvent(event);
    }

    /**
     * Vertical example: bounds.top is 0 and bounds.bottom is 400. A finger at y=100 sets the fill
     * height to 300, and 300/400*100 truncates to 75%. With max 30, progress = 30*75/100 = 22
     * through integer division.
     */
    private void updateFromTouch(MotionEvent event) {
        if (orientation == orientationVertical) {
            if (event.getY() < bounds.top) {
                progressRect.top = bounds.top;
            } else if (event.getY() > bounds.bottom) {
                progressRect.top = bounds.bottom;
            } else {
                progressRect.top = event.getY();
            }
            int percent = (int) (progressRect.height() / bounds.height() * 100);
            if (lastPercent != percent) {
                lastPercent = percent;
                progress = max * percent / 100;
                if (listener != null) {
                    listener.onProgressChanged(progress, percent);
                }
            }
            return;
        }

        // Horizontal mode moves the right edge of the fill. The x coordinate is clamped to the
        // bounds so percent stays in 0–100.
        if (event.getX() > bounds.right) {
            progressRect.right = bounds.right;
        } else if (event.getX() < bounds.left) {
            progressRect.right = bounds.left;
        } else {
            progressRect.right = event.getX();
        }
        int percent = (int) (progressRect.width() / bounds.width() * 100);
        if (lastPercent != percent) {
            lastPercent = percent;
            progress = max * percent / 100;
            if (listener != null) {
                listener.onProgressChanged(progress, percent);
            }
        }
    }

    /**
     * Maps progress onto pixels in float arithmetic. Example: height 400, progress 15, max 100
     * puts the top 60 px above bounds.bottom. It needs bounds set first, so it gives an empty rect
     * before the first size change.
     */
    private void updateProgressRect() {
        if (orientation == orientationVertical) {
            progressRect.set(bounds.left, bounds.bottom - (progress * bounds.height()) / max, bounds.right, bounds.bottom);
        } else {
            progressRect.set(bounds.left, bounds.top, bounds.left + (progress * bounds.width()) / max, bounds.bottom);
        }
    }

    /**
     * Cancels any running animation so two animators do not both write progress. Each frame
     * overwrites the progress field with the current animated value, so the field passes through
     * every step in between. The listener is not called during the animation.
     */
    private void animateProgress(int lastProgress) {
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
        animator = ValueAnimator.ofInt(lastProgress, this.progress);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (int) animation.getAnimatedValue();
                updateProgressRect();
                invalidate();
            }
        });
        animator.setDuration(1000L);
        animator.start();
    }

    /**
     * Attributes are read only when attrs is non-null. max must be positive, or this throws.
     * progress is clamped down to max here but not up to 0. The icon resource must resolve to a
     * BitmapDrawable, or the cast throws.
     */
    private void initAttrs(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray t = context.obtainStyledAttributes(attrs, R.styleable.RectProgress);
            bgColor = t.getColor(R.styleable.RectProgress_bgColor, defaultBgColor);
            progressColor = t.getColor(R.styleable.RectProgress_progressColor, defaultProgressColor);
            progress = t.getInteger(R.styleable.RectProgress_progressValue, progress);
            max = t.getInteger(R.styleable.RectProgress_progressMax, max);
            if (max <= 0) {
                throw new RuntimeException("Max 必须大于 0");
            }
            orientation = t.getInteger(R.styleable.RectProgress_progressOrientation, orientationVertical);
            int iconSrcRes = t.getResourceId(R.styleable.RectProgress_iconSrc, 0);
            iconPadding = t.getDimensionPixelSize(R.styleable.RectProgress_iconPadding, ScreenUtils.dp2px(10));
            rectRadius = t.getDimensionPixelSize(R.styleable.RectProgress_rectRadius, ScreenUtils.dp2px(60));
            if (max < progress) {
                progress = max;
            }
            t.recycle();

            if (iconSrcRes != 0) {
                BitmapDrawable drawable = (BitmapDrawable) getResources().getDrawable(iconSrcRes);
                bitmap = drawable.getBitmap();
            }
        }

        bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bgPaint.setColor(bgColor);

        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setColor(progressColor);

        // The provider reads bounds when the outline is queried. setClipToOutline then clips all
        // of the view's drawing to this rounded rectangle of radius rectRadius.
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, (int) (bounds.right - bounds.left), (int) (bounds.bottom - bounds.top), rectRadius);
            }
        });
        setClipToOutline(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The icon is drawn with bgPaint as well, so the background colour is set again before
        // each use.
        bgPaint.setColor(bgColor);
        canvas.drawRect(bounds, bgPaint);
        canvas.drawRect(progressRect, progressPaint);
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, srcRect, dstRect, bgPaint);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The bar's area is the view minus its padding. Touch clamping, the fill and the icon all
        // measure from it.
        bounds.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        updateProgressRect();
        if (bitmap != null) {
            srcRect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
            // Vertical mode gives the icon a square as wide as the bar minus padding on both
            // sides, anchored at the bottom. Example: a bar 120 px wide with padding 10 gives a
            // 100 px icon from bottom-110 to bottom-10.
            if (orientation == orientationVertical) {
                int iconSize = (int) (bounds.width() - iconPadding * 2);
                dstRect = new Rect((int) bounds.left + (int) iconPadding, (int) (bounds.bottom - iconSize - iconPadding), (int) bounds.right - (int) iconPadding, (int) bounds.bottom - (int) iconPadding);
            } else {
                // Horizontal mode uses a square sized from the bar height, placed at the left end
                // with the same padding.
                int iconSize = (int) (bounds.height() - iconPadding * 2);
                dstRect = new Rect((int) bounds.left + (int) iconPadding, (int) (bounds.bottom - iconPadding - iconSize), (int) (bounds.left + iconPadding + iconSize), (int) (bounds.bottom - iconPadding));
            }
        }
    }

    /**
     * Only touch-driven changes reach this listener.
     */
    public void setChangedListener(OnProgressChangedListener listener) {
        this.listener = listener;
    }

    /**
     * Neither clamps progress nor redraws. The new max takes effect on the next touch, setProgress
     * call or size change.
     */
    public void setMax(int max) {
        if (this.max <= 0) {
            throw new RuntimeException("Max 必须大于 0");
        }
        this.max = max;
    }

    /**
     * Clamps to the range 0 to max before animating from the previous value. With max 100,
     * setProgress(150) animates to 100.
     */
    public void setProgress(int progress) {
        int last = this.progress;
        this.progress = progress;
        if (max < this.progress) {
            this.progress = max;
        } else if (this.progress < 0) {
            this.progress = 0;
        }
        animateProgress(last);
    }

    /**
     * progress is in units of max. percent is a whole number from 0 to 100 based on the fill's
     * pixel size.
     */
    public interface OnProgressChangedListener {
        void onProgressChanged(int progress, int percent);
    }
}

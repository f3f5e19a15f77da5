/*
 * Draws a pill-shaped on/off switch whose ball slides between the two ends, and toggles itself
 * through its own click listener. Attributes set the colours and the initial checked flag.
 * updateBackgroundPaint turns checked into state, which onSizeChanged uses to place the ball once
 * the size is known. A click flips state, animates the ball position and the background colour
 * together over 200ms, and then notifies the listener. setCheck jumps straight to the target
 * position with no animation or callback.
 */
package com.norvarix.premlive.base.view.wedgit;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.Nullable;

import com.norvarix.premlive.base.R;

public class SwitchButton extends View implements View.OnClickListener {

    /**
     * The ball radius leaves borderWidth of background visible above and below the ball.
     */
    private float ballRadius;

    private Paint backgroundPaint; // 背景画笔
    private Paint ballPaint;    // 小球画笔

    private int bgColor;           // 背景颜色
    private float ballX;           // 小球坐标位置
    private float borderWidth;     // 边框宽度(为小球与背景的间距)

    private int width;
    private int height;

    private int radius;            // 园角
    /**
     * Ball centre x when on; the off position is radius, so both ends sit half the height in from
     * the edges.
     */
    private int openX;

    private int checkedColor;      // 打开背景颜色
    private int uncheckedColor;    // 关闭背景颜色
    private int ballColor;         // 小球颜色

    /**
     * Only updateBackgroundPaint reads this; clicks change state but leave this flag as it was.
     */
    private boolean checked;       // 按钮状态

    /**
     * Drives getCheck and which end the ball occupies.
     */
    private State state;           // 开关按钮状态

    private OnCheckedChangeListener onCheckedChangeListener;
    private RectF bounds;

    private enum State {
        OPEN,
        CLOSE
    }

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, R.styleable.SwitchButton, defStyleAttr, 0);
        int length = ta.getIndexCount();
        // Only attributes present in the XML are visited, so a missing one leaves its field at the
        // Java default of 0 or false.
        for (int i = 0; i < length; i++) {
            int attr = ta.getIndex(i);
            if (attr == R.styleable.SwitchButton_switch_bg_color) {
                bgColor = ta.getColor(attr, Color.BLACK);
            } else if (attr == R.styleable.SwitchButton_switch_ball_color) {
                ballColor = ta.getColor(attr, Color.BLACK);
            } else if (attr == R.styleable.SwitchButton_switch_check) {
                checked = ta.getBoolean(attr, false);
            } else if (attr == R.styleable.SwitchButton_switch_unselect_color) {
                uncheckedColor = ta.getColor(attr, Color.parseColor("#ffE4E4E4"));
            }
        }
        ta.recycle();

        init();
    }

    private Paint createPaint(int color, int textSize, Paint.Style style, int strokeWidth) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setStrokeWidth(strokeWidth);
        paint.setDither(true);
        paint.setTextSize(textSize);
        paint.setStyle(style);
        paint.setStrokeCap(Paint.Cap.ROUND);    //让画出的图形结合处圆滑
        paint.setStrokeJoin(Paint.Join.ROUND);
        return paint;
    }

    private void init() {
        // The on colour is captured from the background colour once here; later animation writes
        // to bgColor do not change it.
        checkedColor = bgColor;
        ballPaint = createPaint(ballColor, 0, Paint.Style.FILL, 0);
        // Also derives state from checked, so it must run after the attributes are read.
        updateBackgroundPaint();
        setOnClickListener(this);
    }

    public boolean getCheck() {
        return state == State.OPEN;
    }

    @Override
    public void onClick(View v) {
        // State flips before the animation starts and before the listener runs, so getCheck
        // already reports the new value inside the callback.
        State state = this.state == State.CLOSE ? State.OPEN : State.CLOSE;
        this.state = state;
        if (this.state == State.CLOSE) {
            // Turning off slides the ball from openX back to radius and fades the background from
            // the on colour to the off colour; the else branch does the reverse.
            animateToggle(openX, radius, checkedColor, uncheckedColor);
        } else {
            animateToggle(radius, openX, uncheckedColor, checkedColor);
        }

        if (null != onCheckedChangeListener) {
            if (this.state == State.OPEN) {
                onCheckedChangeListener.onCheckedChanged(this, true);
            } else {
                onCheckedChangeListener.onCheckedChanged(this, false);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawBackground(canvas);
        drawBall(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int specModeWidth = MeasureSpec.getMode(widthMeasureSpec);
        final int specModeHeight = MeasureSpec.getMode(heightMeasureSpec);

        // A 120 by 60 dp fallback, used when the parent leaves the size open.
        final int defaultWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 120,
                getResources().getDisplayMetrics());
        final int defaultHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60,
                getResources().getDisplayMetrics());

        // AT_MOST is treated like UNSPECIFIED, so wrap_content takes the default size even when
        // the parent would allow less.
        if (specModeWidth == MeasureSpec.AT_MOST || specModeWidth == MeasureSpec.UNSPECIFIED) {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(defaultWidth, MeasureSpec.EXACTLY);
        }

        if (specModeHeight == MeasureSpec.AT_MOST || specModeHeight == MeasureSpec.UNSPECIFIED) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(defaultHeight, MeasureSpec.EXACTLY);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        height = h;
        width = w;
        // Example for 240 by 120 px: borderWidth 8, radius 60, ballRadius 52 and openX 180, so the
        // ball touches neither edge.
        borderWidth = width * 1.0f / 30;
        radius = height / 2;
        ballRadius = (height - 2 * borderWidth) / 2;
        openX = width - height / 2;
        // Places the ball at the end that matches state, so a resize keeps the current position.
        if (state == State.OPEN) {
            ballX = openX;
        } else {
            ballX = radius;
        }

        bounds = new RectF(0, 0, width, height);
    }

    private void drawBackground(Canvas canvas) {
        canvas.drawRoundRect(bounds, radius, radius, backgroundPaint);
    }

    private void drawBall(Canvas canvas) {
        // The ball's vertical centre is radius, the middle of the height.
        canvas.drawCircle(ballX, radius, ballRadius, ballPaint);
    }

    private void animateToggle(int startX, int endX, int startColor, int endColor) {
        // Animates the ball centre in pixels, and each frame redraws through postInvalidate.
        ValueAnimator animator = ValueAnimator.ofFloat(startX, endX);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ballX = (Float) animation.getAnimatedValue();
                postInvalidate();
            }
        });

        ValueAnimator colorAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), startColor, endColor);
        colorAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Writes the blended colour into the shared background paint, so the pill's colour
                // and the ball move in step.
                bgColor = (Integer) animation.getAnimatedValue();
                backgroundPaint.setColor(bgColor);
                postInvalidate();
            }
        });

        AnimatorSet set = new AnimatorSet();
        set.playTogether(animator, colorAnimator);
        set.setDuration(200);
        // Clicks are blocked while the set runs, so a second click cannot start a competing
        // animation.
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                setClickable(true);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                setClickable(false);
            }
        });

        set.start();
    }

    public void setCheck(boolean checked) {
        if (checked) {
            // Nothing happens when the switch is already in the requested state, and the listener
            // is never called here.
            if (state != State.OPEN) {
                // Sets the position directly with no animation; before the first size change openX
                // and radius are still 0, and onSizeChanged later repositions the ball from state.
                ballX = openX;
                this.checked = true;
                updateBackgroundPaint();
                postInvalidate();
            }
        } else {
            if (state != State.CLOSE) {
                ballX = radius;
                this.checked = false;
                updateBackgroundPaint();
                postInvalidate();
            }
        }
    }

    /**
     * Builds a new paint on each call instead of recolouring the old one, and keeps state in line
     * with checked.
     */
    private void updateBackgroundPaint() {
        if (checked) {
            backgroundPaint = createPaint(checkedColor, 0, Paint.Style.FILL, 0);
            state = State.OPEN;
        } else {
            backgroundPaint = createPaint(uncheckedColor, 0, Paint.Style.FILL, 0);
            state = State.CLOSE;
        }
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        onCheckedChangeListener = listener;
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SwitchButton button, boolean isChecked);
    }
}

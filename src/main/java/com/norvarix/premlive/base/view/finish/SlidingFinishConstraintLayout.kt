/*
 * Wraps an activity's content so that a horizontal drag starting near the left edge slides it
 * right, and on release either slides it back or off screen and then triggers the activity's back
 * handling. attachToActivity must be called first: it moves the decor view's first child into this
 * layout and records the activity used when the content leaves the screen. onInterceptTouchEvent
 * takes edge swipes away from children, and onTouchEvent moves the content with scrollBy. On
 * release, animateBack or animateOut starts the shared Scroller, and computeScroll advances it
 * each frame and closes the page once the content is fully off screen.
 */
package com.norvarix.premlive.base.view.finish

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Scroller
import com.norvarix.premlive.base.R
import com.norvarix.premlive.base.ui.activity.BaseActivity
import com.norvarix.premlive.base.utils.ktx.getDrawable as getDrawableCompat
import kotlin.math.abs

class SlidingFinishConstraintLayout : FrameLayout {

    /**
     * Previous pointer position seen by onTouchEvent; downX is the x of its last ACTION_DOWN and
     * decides whether the gesture began at the edge.
     */
    private var lastTouchX = 0
    private var lastTouchY = 0
    private var downX = 0
    /**
     * Used here only as the dp base for the shadow width.
     */
    private val finishDistance = 200

    /**
     * Null until attachToActivity runs; while null, computeScroll never dispatches a back press.
     */
    private var activity: Activity? = null

    /**
     * Kept apart from the onTouchEvent fields because both methods track the same event stream
     * independently.
     */
    private var interceptLastX = 0
    private var interceptLastY = 0
    private var interceptDownX = 0

    /**
     * Set once a move qualifies and cleared only on ACTION_UP, so later moves keep scrolling even
     * if they turn vertical.
     */
    private var dragging = false

    private val scrollerLazy = lazy { Scroller(context) }
    private val scroller: Scroller
        get() = scrollerLazy.value

    private var shadowDrawable: Drawable? = context.getDrawableCompat(R.drawable.base_shape_left_shadow)
    /**
     * 200 dp in pixels, e.g. 600 px at density 3.
     */
    private var shadowWidth = (finishDistance * resources.displayMetrics.density).toInt()

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * Bounds span 0..shadowWidth, then the canvas shifts left by shadowWidth, so the drawable
     * fills the strip just left of the content; save/restore keeps that shift from reaching later
     * drawing. A null drawable draws nothing.
     */
    private fun drawShadow(canvas: Canvas) {
        val drawable = shadowDrawable
        drawable?.setBounds(0, 0, shadowWidth, height)
        canvas.save()
        canvas.translate(-shadowWidth.toFloat(), 0f)
        drawable?.draw(canvas)
        canvas.restore()
    }

    /**
     * The Scroller gets a delta, not a target: with width 1080 and scrollX -300, dx is -780,
     * ending at scrollX -1080, fully off screen, over 300 ms.
     */
    private fun animateOut() {
        val startX = scrollX
        val toX = -scrollX - width
        val dy = 0
        val duration = 300
        scroller.startScroll(startX, 0, toX, dy, duration)
        invalidate()
    }

    /**
     * A delta of -scrollX returns the content to scrollX 0.
     */
    private fun animateBack() {
        val startX = scrollX
        val toX = -scrollX
        val dy = 0
        val duration = 300
        scroller.startScroll(startX, 0, toX, dy, duration)
        invalidate()
    }


    /**
     * Each draw applies the Scroller's current x and requests another frame until it finishes.
     * After that, if the content is at least a full width off screen, a back press is dispatched
     * for a BaseActivity; if the activity is not finishing, the content is reset to 0 so it shows
     * again.
     */
    override fun computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.currX, 0)
            postInvalidate()
        } else if (-scrollX >= width) {
            //关闭
            val baseActivity = activity
            if (baseActivity is BaseActivity) {
                baseActivity.onBackPressedDispatcher.onBackPressed()
                if (!baseActivity.isFinishing) {
                    scrollTo(0, 0)
                }
            }
        }
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        drawShadow(canvas)
    }

    /**
     * Steals the gesture when the down point lies in the left tenth of the width (x < 108 at width
     * 1080) and horizontal movement exceeds vertical. Once this returns true, the remaining events
     * go to onTouchEvent.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        var intercept = false
        val x = ev.x.toInt()
        val y = ev.y.toInt()
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                interceptDownX = x
                interceptLastX = x
                interceptLastY = y
            }
            MotionEvent.ACTION_MOVE -> {
                val deltaX = x - interceptLastX
                val deltaY = y - interceptLastY
                if (interceptDownX < width / 10 && abs(deltaX) > abs(deltaY)) {
                    intercept = true
                }
                interceptLastX = x
                interceptLastY = y
            }
            MotionEvent.ACTION_UP -> {
                interceptDownX = 0
                interceptLastY = 0
                interceptLastX = 0
            }
        }
        return intercept
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        val x = ev.x.toInt()
        val y = ev.y.toInt()
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = x
                lastTouchX = x
                lastTouchY = y
            }
            MotionEvent.ACTION_MOVE -> {
                val deltaX = x - lastTouchX
                val deltaY = y - lastTouchY
                // Same edge and direction test as interception; it only switches dragging on,
                // never off.
                if (!dragging && downX < width / 10 && abs(deltaX) > abs(deltaY)) {
                    dragging = true
                }
                if (dragging) {
                    // Previous minus current x: a finger moving right gives a negative dx, which
                    // lowers scrollX and shifts the content right. A move that would bring scrollX
                    // to 0 or above clamps it at 0, so the content never moves left of its resting
                    // place.
                    val dx = lastTouchX - ev.x.toInt()
                    if ((scrollX + dx) >= 0) {
                        scrollTo(0, 0)
                    } else {
                        scrollBy(dx, 0)
                    }
                }
                lastTouchX = x
                lastTouchY = y
            }
            MotionEvent.ACTION_UP -> {
                dragging = false
                lastTouchX = 0
                lastTouchY = 0
                downX = 0
                // Release threshold is a sixteenth of the width: at width 1080, an offset under 67
                // px slides back and anything larger slides out.
                if (-scrollX < width / 16) {
                    animateBack()
                } else {
                    animateOut()
                }
            }

        }
        // Consuming every event keeps the rest of the gesture coming to this view.
        return true
    }

    /**
     * The old content is removed from the decor view before being added here, because a view can
     * have only one parent.
     */
    fun attachToActivity(activity: Activity) {
        this.activity = activity
        val decorView = activity.window.decorView as ViewGroup
        val oldView = decorView.getChildAt(0)
        decorView.removeView(oldView)
        this.addView(oldView)
        decorView.addView(this)
    }
}

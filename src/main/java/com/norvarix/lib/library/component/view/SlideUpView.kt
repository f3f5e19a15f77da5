/*
 * Hosts one ViewGroup that rests near the bottom with only a set height showing and can be dragged
 * up toward a top margin through a ViewDragHelper. Measuring and layout fix the rest position
 * (layoutTop) and the travel distance (slideRange). Touch handling decides on each press whether
 * to feed the helper, and the drag callback turns vertical movement into a progress fraction
 * reported to a MoveProgressListener. On release the container may snap to either end, with
 * computeScroll driving the settle animation frame by frame.
 */
package com.norvarix.lib.library.component.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import androidx.customview.widget.ViewDragHelper
import com.norvarix.lib.library.R

class SlideUpView : FrameLayout {


    /**
     * Distance in pixels between the rest top and topMargin, set in onLayout; progress is
     * dragOffset divided by this.
     */
    private var slideRange: Float = 0f

    private var moveListener: MoveProgressListener? = null
    /**
     * Total upward drag since the last snap, grown by -dy in the clamp callback and capped at
     * slideRange but not floored, so dragging below the start makes it negative.
     */
    private var dragOffset: Float = 0f
    private var contentChild: View? = null
    private var layoutTop: Int = 0
    private var container: ViewGroup? = null
    /**
     * Decided on ACTION_DOWN and reused for every later event of that gesture.
     */
    private var touchHandled: Boolean = false
    private var childHeight: Int = 0
    private var slideProgress: Float = 1f

    // 滑动帮助
    private val viewDragHelper: ViewDragHelper by lazy {
        // Sensitivity 1 keeps the helper's default touch slop; the callback reads and writes this
        // view's drag state.
        ViewDragHelper.create(this, 1f, DragCallback())
    }


    //分离百分比，-1 时松手不自动吸附
    private var separatePercent: Float = -1f

    //显示高度 父的百分比 和 显示多少高度， 两个只能选一个 100表示全部显示
    private var showHeight: Float = 0f
    private var showPercent: Float = 0f
    private var topMargin: Float = 0f

    private var childDraggable: Boolean = false


    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        val array = context.theme.obtainStyledAttributes(attrs, R.styleable.SlideUpLayout, 0, 0)
        showHeight = array.getDimension(R.styleable.SlideUpLayout_showHeight, 0f)
        // The attribute is a percent, so 30 becomes 0.3; a nonzero value replaces showHeight in
        // onSizeChanged.
        showPercent = array.getFloat(R.styleable.SlideUpLayout_showPercent, 0f) / 100f
        topMargin = array.getDimension(R.styleable.SlideUpLayout_topMargin, 0f)
        // Attribute values are percents; an absent attribute gives -0.5, and only a value of -100
        // yields the -1 that turns off snapping on release.
        separatePercent =
            array.getFloat(R.styleable.SlideUpLayout_separatePercent, -50f) / 100f
        childDraggable = array.getBoolean(R.styleable.SlideUpLayout_childDraggable, false)
        array.recycle()
    }


    override fun computeScroll() {
        // Each call advances the settle animation one step, and another frame is requested while
        // it reports more movement.
        if (viewDragHelper.continueSettling(true))
            ViewCompat.postInvalidateOnAnimation(this)
    }


    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        event ?: return touchHandled
        // Only the press decides: with the container top at 730 and a 200px content child, a press
        // at y 800 is taken and one at y 950 is not, unless childDraggable lets every press
        // through.
        if (event.action == MotionEvent.ACTION_DOWN) {
            val top = container?.top ?: 0
            touchHandled =
                childDraggable || ((top < event.y) && ((top + childHeight) > event.y))
        }
        if (touchHandled)
            viewDragHelper.processTouchEvent(event)
        return touchHandled
    }


    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        contentChild?.run {
            childHeight = measuredHeight
        }
        // Height 1000, topMargin 100 and showPercent 0.3 give showHeight (1000 - 100) * 0.3 = 270.
        if (showPercent != 0f) {
            showHeight = (measuredHeight - topMargin) * showPercent
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Uses the spec sizes whatever their mode, so the view takes what the parent offers.
        setMeasuredDimension(
            MeasureSpec.getSize(widthMeasureSpec),
            MeasureSpec.getSize(heightMeasureSpec)
        )

        childCount.let {
            repeat(it) { index ->
                val child = getChildAt(index)
                // The positive size becomes an exact spec passed as the parent height, so a
                // match_parent child is held to the height below topMargin.
                measureChild(
                    child,
                    widthMeasureSpec,
                    getChildMeasureSpec(
                        heightMeasureSpec,
                        child.paddingTop + child.paddingBottom,
                        measuredHeight - topMargin.toInt()
                    )
                )
            }
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        val count = childCount
        for (i in 0 until count) {
            val child = getChildAt(i)
            if (i == 0) {
                // Height 1000, showHeight 270 and topMargin 100 give layoutTop 730 and slideRange
                // 630, leaving 270px of the child visible.
                layoutTop = (measuredHeight - showHeight).toInt()
                slideRange = layoutTop - topMargin
                child.layout(0, layoutTop, right - left, layoutTop + child.measuredHeight)
            } else {
                // Any later children cover the whole view.
                child.layout(0, 0, right - left, bottom - top)
            }
        }
    }


    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        ev ?: return false
        return viewDragHelper.shouldInterceptTouchEvent(ev)
    }


    override fun onFinishInflate() {
        super.onFinishInflate()
        if (childCount > 1) {
            throw IllegalStateException("Only use one child ViewGroup .... Please remove other ViewGroup")
        } else if (childCount > 0) {
            // The cast throws if the single child is not a ViewGroup; its first child sets the
            // height of the touchable band.
            container = getChildAt(0) as ViewGroup
        }
        contentChild = container?.getChildAt(0)
    }


    fun setMoveProgressListener(progressListener: MoveProgressListener) {
        this.moveListener = progressListener
    }


    /////////////////////////////////////////////////////////////////////////
    // Drag Callback
    //
    /////////////////////////////////////////////////////////////////////////
    inner class DragCallback : ViewDragHelper.Callback() {
        override fun tryCaptureView(child: View, pointerId: Int): Boolean {
            // Only the container can be dragged.
            return child == container
        }

        override fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float) {
            super.onViewReleased(releasedChild, xvel, yvel)
            // The listener hears the release before any snap starts.
            moveListener?.onReleased(releasedChild)
            if (separatePercent == -1f) return

            // With separatePercent 0.5, progress 0.6 slides the container up to topMargin, while
            // progress 0.4 sends it back to layoutTop.
            if (slideProgress >= separatePercent) {
                collapse(releasedChild)
            } else {
                expand(releasedChild)
            }
            // Starts the frames in which computeScroll advances the slide.
            ViewCompat.postInvalidateOnAnimation(this@SlideUpView)
        }

        override fun clampViewPositionVertical(child: View, top: Int, dy: Int): Int {
            // dy is negative when dragging up, so the offset grows; with slideRange 630, 63px of
            // upward travel gives progress 0.1.
            dragOffset = (dragOffset - dy).coerceAtMost(slideRange)

            slideProgress = dragOffset / slideRange
            moveListener?.onProgress(slideProgress)
            // At full progress the current top is kept, so the container cannot pass topMargin;
            // without a container the fallback layoutTop - slideRange equals topMargin, e.g. 730 -
            // 630 = 100.
            if (slideProgress >= 1) {
                return container?.top ?: (layoutTop - slideRange.toInt())
            }
            return top
        }


        override fun onViewPositionChanged(
            changedView: View,
            left: Int,
            top: Int,
            dx: Int,
            dy: Int
        ) {
            super.onViewPositionChanged(changedView, left, top, dx, dy)
        }
    }


    private fun expand(view: View) {
        container?.run {
            viewDragHelper.smoothSlideViewTo(container!!, 0, layoutTop)
        }
        // Resetting the offset makes progress match the rest position again; the listener fires at
        // once, before the slide ends.
        dragOffset = 0f
        moveListener?.onExpanded(view)
    }

    private fun collapse(view: View) {
        container?.run {
            viewDragHelper.smoothSlideViewTo(this, 0, topMargin.toInt())
        }
        // A full offset keeps any further upward drag pinned at progress 1.
        dragOffset = slideRange
        moveListener?.onCollapsed(view)
    }


    /**
     * onProgress receives the dragOffset / slideRange fraction, which is capped at 1 but can fall
     * below 0.
     */
    interface MoveProgressListener {
        fun onProgress(progress: Float)
        fun onExpanded(view: View)
        fun onCollapsed(view: View)
        fun onReleased(view: View)
    }

}

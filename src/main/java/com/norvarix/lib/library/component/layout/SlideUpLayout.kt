/*
 * Hosts a background view and a draggable panel. The panel rests with only a bottom strip showing
 * and can be dragged up until it stops below a top margin. Touches go through ViewDragHelper:
 * onTouchEvent filters them, and DragCallback turns each vertical move into a progress value kept
 * in dragOffset. On release, the panel snaps open or shut by comparing that progress with a
 * threshold. onSizeChanged and onLayout must run before any drag, because progress is divided by
 * collapsedY.
 */
package com.norvarix.lib.library.component.layout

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

class SlideUpLayout : FrameLayout {

    private var panel: ViewGroup? = null // 上拉区
    private var contentView: View? = null
    private var contentHeight: Int = 0
    /**
     * Pixels of the panel left visible when collapsed; replaced by the showPercent result when
     * that is non-zero.
     */
    private var showHeight: Float = 0f // 露出高度
    private var showPercent: Float = 0f // 露出的高度占页面的尺寸
    private var topMargin: Float = 0f // 顶部保留距离

    /**
     * How far above its collapsed position the panel has been dragged; capped at collapsedY.
     */
    private var dragOffset: Float = 0f // 滑动偏移量 往上位偏移量
    /**
     * Distance between the collapsed top and the expanded top (topMargin), i.e. the full drag
     * range.
     */
    private var collapsedY: Float = 0f // 合上时的位置
    private var slideProgress: Float = 1f // 滑动进度

    private var panelTop: Int = 0 // 上拉区起始的位置

    private var separatePercent: Float = -1f // 高度分离百分比

    private var childDraggable: Boolean = false // true:任意位置可滑动 false:需按在上拉区内容范围内才可滑动
    private var touchingPanel: Boolean = false

    private var moveListener: MoveProgressListener? = null // 移动进度监听器

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        val a = context.theme.obtainStyledAttributes(attrs, R.styleable.SlideUpLayout, 0, 0)
        showHeight = a.getDimension(R.styleable.SlideUpLayout_showHeight, 0f)
        showPercent = a.getFloat(R.styleable.SlideUpLayout_showPercent, 0f) / 100f
        topMargin = a.getDimension(R.styleable.SlideUpLayout_topMargin, 0f)
        // XML values are percentages, so 50 becomes 0.5; the -50 default gives -0.5, while only
        // -100 gives the -1 that skips snapping.
        separatePercent = a.getFloat(R.styleable.SlideUpLayout_separatePercent, -50f) / 100f
        childDraggable = a.getBoolean(R.styleable.SlideUpLayout_childDraggable, false)
        a.recycle()
    }

    private val dragHelper by lazy { ViewDragHelper.create(this, 1.0f, DragCallback()) }

    // 合起视图
    private fun collapse(releasedChild: View) {
        panel?.let {
            dragHelper.smoothSlideViewTo(it, 0, panelTop)
        }
        // Kept in step with the target, so the next drag's progress starts from 0.
        dragOffset = 0f
        moveListener?.onCollapsed(releasedChild)
    }

    // 展开视图
    private fun expand(releasedChild: View) {
        panel?.let {
            dragHelper.smoothSlideViewTo(it, 0, topMargin.toInt())
        }
        // Set to the full range, so progress reads 1 once expanded.
        dragOffset = collapsedY
        moveListener?.onExpanded(releasedChild)
    }

    override fun computeScroll() {
        // Drives the smoothSlideViewTo animation frame by frame until it settles.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this)
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        if (this.childCount < 2) {
            throw IllegalStateException("Must use more than two ViewGroup .... Please check it ")
        }
        // With more than two children, panel stays null, contentView stays null and contentHeight
        // remains 0.
        if (childCount == 2) {
            panel = getChildAt(1) as ViewGroup
        }
        // The height of this first panel child sets the band where a touch can start a drag.
        contentView = panel?.getChildAt(0)
    }


    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return ev?.let {
            dragHelper.shouldInterceptTouchEvent(it)
        } ?: false
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val childCount = childCount
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (i == 1) {
                // Example: height 2000, showHeight 540 and topMargin 200 give panelTop 1460 and
                // collapsedY 1260.
                panelTop = (this.measuredHeight - showHeight).toInt()
                collapsedY = panelTop - topMargin
                child.layout(0, panelTop, r - l, panelTop + child.measuredHeight)
            } else {
                child.layout(0, 0, r - l, b - t)
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val childCount = childCount
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            // Child 0 alone fixes this view's size, and it is measured first because later
            // children read measuredHeight.
            if (i == 0) {
                measureChild(child, widthMeasureSpec, heightMeasureSpec)
                val width = child.measuredWidth
                val height = child.measuredHeight
                setMeasuredDimension(width, height)
            } else {
                // Caps the panel's height at this view's height minus topMargin, so it fits when
                // expanded.
                val childSpec = ViewGroup.getChildMeasureSpec(heightMeasureSpec, child.paddingTop + child.paddingBottom, this.measuredHeight - topMargin.toInt())
                measureChild(child, widthMeasureSpec, childSpec)
            }
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        contentView?.let {
            contentHeight = it.measuredHeight
        }
        // Example: height 2000, topMargin 200 and an XML value of 30 (0.3) give showHeight 540;
        // this runs before onLayout uses it.
        if (showPercent != 0f) {
            showHeight = (this.measuredHeight - topMargin) * showPercent
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        event?.let {
            if (it.action == MotionEvent.ACTION_DOWN) {
                val panelTop = panel?.top ?: 0
                // The band is open at both ends, measured from the panel's current top.
                touchingPanel = childDraggable || panelTop < it.y && panelTop + contentHeight > it.y
            }
            if (touchingPanel) {
                dragHelper.processTouchEvent(it)
            }
        }
        // Returning false on ACTION_DOWN means the rest of that gesture is not delivered here.
        return touchingPanel
    }

    inner class DragCallback : ViewDragHelper.Callback() {
        override fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float) {
            super.onViewReleased(releasedChild, xvel, yvel)
            moveListener?.onReleased(releasedChild)
            // Only the exact value -1 leaves the panel where it was released.
            if (separatePercent == -1f) {
                return
            }
            if (slideProgress >= separatePercent) {
                expand(releasedChild)
            } else {
                collapse(releasedChild)
            }
            ViewCompat.postInvalidateOnAnimation(this@SlideUpLayout)
        }

        override fun clampViewPositionVertical(child: View, top: Int, dy: Int): Int {
            // Dragging up gives negative dy, so the offset grows; with collapsedY 1260, a 630 px
            // upward drag yields progress 0.5.
            dragOffset = (dragOffset - dy).coerceAtMost(collapsedY)
            slideProgress = dragOffset / collapsedY
            moveListener?.onProgress(slideProgress)

            return when {
                // At full progress, the panel keeps its current top, so it cannot pass topMargin.
                slideProgress >= 1f -> {
                    panel?.top ?: (panelTop - collapsedY.toInt())
                }
                else -> top
            }
        }

        override fun tryCaptureView(child: View, pointerId: Int): Boolean {
            // Every child except the background can be captured.
            return child != getChildAt(0)
        }
    }

    fun setMoveProgressListener(listener: MoveProgressListener) {
        moveListener = listener
    }

    interface MoveProgressListener {
        fun onExpanded(view: View) // 展开

        fun onCollapsed(view: View) // 合并

        fun onReleased(view: View) // 释放

        fun onProgress(percent: Float) // 滑动距离百分比

    }

}

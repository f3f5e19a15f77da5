/*
 * Draws a spinning loading indicator made of lineCount strokes around the centre, each coloured
 * from a gradient precomputed between startColor and endColor. A ValueAnimator counts an integer
 * offset down from lineCount to 0, and each change shifts which gradient colour every stroke gets,
 * so the bright and dim strokes appear to rotate. onMeasure forces the view square and sets the
 * stroke geometry and paint width that onDraw uses. The spinning flag survives detaching, so the
 * animation restarts on reattach.
 */
package com.norvarix.premlive.im.widget

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import com.norvarix.premlive.base.utils.ktx.intDpToPx as dpToPxInt
import com.norvarix.premlive.im.R
import kotlin.math.min

class ChrysanthemumView (context: Context, attrs: AttributeSet?, defStyleAttr: Int) : View(context, attrs, defStyleAttr) {

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context) : this(context, null)

    companion object {
        private const val DEFAULT_SPEED = 1800
    }

    private var isSpinning = false
    /**
     * Holds the current animator value, from lineCount down to 0, and is used as a rotation of the
     * colour table.
     */
    private var tickOffset = 0
    private var height = 0
    private var width = 0
    private var paint: Paint? = null
    private var colors: IntArray? = null
    private var animator: ValueAnimator? = null
    private var startColor = Color.parseColor("#FFFFFF")
    private var endColor = Color.parseColor("#9B9B9B")
    private var lineCount = 12

    private var innerRadius = 0
    private var strokeWidth = 0

    init {
        readAttributes(context, attrs)
        initPaint()
        initColors()
    }

    private fun initPaint() {
        paint = Paint().apply {
            isAntiAlias = true
            strokeJoin = Paint.Join.ROUND
            strokeCap = Paint.Cap.ROUND
        }
    }

    private fun readAttributes(context: Context, attrs: AttributeSet?) {
        val a = context.obtainStyledAttributes(attrs, R.styleable.ChrysanthemumView)
        startColor = a.getColor(R.styleable.ChrysanthemumView_startColor, startColor)
        endColor = a.getColor(R.styleable.ChrysanthemumView_endColor, endColor)
        lineCount = a.getInt(R.styleable.ChrysanthemumView_lineCount, lineCount)

        a.recycle()
    }

    private fun initColors() {
        val evaluator = ArgbEvaluator()
        var i = lineCount

        colors = IntArray(lineCount)

        // Index 0 gets endColor and later indices approach startColor; with 12 lines, i=12 gives
        // fraction 1.0 at index 0 and i=1 gives 1/12 at index 11, so startColor itself is never
        // used exactly.
        while (i > 0) {
            val fraction = i.toFloat() / lineCount
            val index = lineCount - i
            colors!![index] = evaluator.evaluate(fraction, startColor, endColor) as Int
            i--
        }
    }

    /**
     *
     * @param duration 动画时间 默认是1800
     */
    @JvmOverloads
    fun startSpinning(duration: Int = DEFAULT_SPEED) {
        if (animator == null) {
            // The animator is created only once, so a duration passed on a later call is ignored
            // while the existing animator is reused.
            animator = ValueAnimator.ofInt(lineCount, 0).apply {
                this.duration = duration.toLong()
                setTarget(0)
                repeatCount = ValueAnimator.INFINITE
                interpolator = LinearInterpolator()
                addUpdateListener { animation -> updateTickOffset(this@ChrysanthemumView, animation) }
            }
        }

        animator!!.start()
        isSpinning = true
    }

    private fun updateTickOffset(view: ChrysanthemumView, animation: ValueAnimator) {
        // The view redraws only when the integer offset changes, about lineCount times per cycle
        // rather than on every frame.
        if (view.tickOffset != animation.animatedValue as Int) {
            view.tickOffset = animation.animatedValue as Int
            view.invalidate()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val centreX = width / 2
        val rotateDegrees = 360f / lineCount
        // The pivot uses centreX for both axes, relying on onMeasure having made the view square;
        // the first rotation happens before the first stroke.
        canvas.rotate(rotateDegrees, centreX.toFloat(), centreX.toFloat())
        for (i in 0 until lineCount) {
            // Shifting by tickOffset moves the colour sequence one step per offset change; an
            // offset of lineCount wraps to the same colours as 0.
            val alphaIndex = (tickOffset + i) % lineCount
            paint!!.color = colors!![alphaIndex]

            // Each stroke is drawn vertically at the top edge, from half a stroke width down to
            // innerRadius plus that half; e.g. width 120 gives stroke 10 and a line from y=5 to
            // y=25.
            canvas.drawLine(
                centreX.toFloat(),
                (strokeWidth shr 1).toFloat(),
                centreX.toFloat(),
                (innerRadius + (strokeWidth shr 1)).toFloat(),
                paint!!
            )
            canvas.rotate(360f / lineCount, centreX.toFloat(), centreX.toFloat())
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        width = measureSize(40.dpToPxInt(), widthMeasureSpec)
        height = measureSize(40.dpToPxInt(), heightMeasureSpec)
        // The smaller side is taken so the drawing stays square; UNSPECIFIED axes fall back to
        // 40dp through measureSize.
        width = min(width, height)
        height = width
        innerRadius = width / 6
        strokeWidth = width / lineCount

        paint!!.strokeWidth  = strokeWidth.toFloat()
        setMeasuredDimension(width, height)
    }

    private fun measureSize(size: Int, measureSpec: Int): Int {
        var result: Int
        val mode = MeasureSpec.getMode(measureSpec)
        val specSize = MeasureSpec.getSize(measureSpec)

        // Both AT_MOST and EXACTLY take the offered size directly, so wrap_content fills the
        // available space instead of using the 40dp default.
        result = when (mode) {
            MeasureSpec.AT_MOST,
            MeasureSpec.EXACTLY -> specSize
            else -> size
        }

        return result
    }

    fun stopSpinning() {
        // If startSpinning was never called, there is no animator and isSpinning stays unchanged.
        animator?.let {
            it.cancel()
            isSpinning = false
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (isSpinning) {
            animator?.start()
        }
    }

    override fun onDetachedFromWindow() {
        // isSpinning is kept so the animation resumes when the view is attached again.
        animator?.cancel()
        super.onDetachedFromWindow()
    }
}

package com.norvarix.premlive.base.view.wedgit

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.SweepGradient
import android.util.AttributeSet
import android.view.View

/**
 * Ring that fills clockwise from the top with a two-colour gradient as [setProgress] goes from 0 to
 * [max]; the recording colours are used until [setFailedColors] switches to the failure ones.
 */
class GradientCircularProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    var max = 100
    private var progress = 0
    private var startColor = Color.GREEN
    private var endColor = Color.GREEN
    private val strokeWidth = 4 * resources.displayMetrics.density
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        strokeWidth = this@GradientCircularProgressView.strokeWidth
    }
    private val oval = RectF()

    fun setRecordingColors(start: Int, end: Int) = setColors(start, end)

    fun setFailedColors(start: Int, end: Int) = setColors(start, end)

    private fun setColors(start: Int, end: Int) {
        startColor = start
        endColor = end
        invalidate()
    }

    fun setProgress(value: Int) {
        progress = value.coerceIn(0, max)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val half = strokeWidth / 2
        oval.set(half, half, width - half, height - half)
        paint.shader = SweepGradient(width / 2f, height / 2f, startColor, endColor)
        canvas.save()
        canvas.rotate(-90f, width / 2f, height / 2f)
        canvas.drawArc(oval, 0f, 360f * progress / max, false, paint)
        canvas.restore()
    }
}

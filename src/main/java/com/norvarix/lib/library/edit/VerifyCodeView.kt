/*
 * Draws a fixed number of code cells over an EditText: one background drawable per cell, each
 * typed character centered in its cell, and a blinking cursor in the next empty cell, with cells
 * mirrored in right-to-left layouts. Text changes drive the cursor blink task and tell the finish
 * listener when the code is complete or one short of complete. An error status swaps in the error
 * background and text color. fadeOut animates the error background's alpha down and then clears
 * the status, with a delayed runnable that also clears it. Detaching stops the blink, the fade and
 * the pending runnable, and sets a flag that makes later fade and clear callbacks return early.
 */
package com.norvarix.lib.library.edit

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.text.InputFilter
import android.util.AttributeSet
import android.view.ContextMenu
import android.view.MenuItem
import android.view.animation.LinearInterpolator

import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat

import com.norvarix.lib.library.R

import java.util.Objects

import util.MathUtils

class VerifyCodeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) :
    AppCompatEditText(context, attrs, defStyleAttr), MenuItem.OnMenuItemClickListener {

    /**
     * Callbacks raised from onTextChanged: onComplete when the text reaches codeLength,
     * onNearlyComplete when a single deletion leaves it one short.
     */
    interface OnCodeFinishListener {
        fun onComplete(content: String)

        fun onNearlyComplete(content: String)
    }

    companion object {
        /**
         * Update callback for the fade animator: stores each animated value as the background
         * alpha and clears the error status once it reaches minAlpha; otherwise it only redraws.
         */
        private fun onFadeUpdate(self: VerifyCodeView, valueAnimator: ValueAnimator) {
            if (self.detached) {
                return
            }
            val value = valueAnimator.animatedValue as? Int ?: return
            self.alpha = value
            if (self.alpha <= self.minAlpha) {
                self.clearStatus()
            } else {
                self.postInvalidate()
            }
        }

        private fun onHideTimeout(self: VerifyCodeView) {
            self.clearStatus()
        }

        /**
         * Run through post from onAttachedToWindow, so focus is requested after the attach pass
         * has finished.
         */
        private fun focusOnAttach(self: VerifyCodeView) {
            self.isFocusable = true
            self.isFocusableInTouchMode = true
            self.requestFocus()
        }

        internal fun isCursorVisible(self: VerifyCodeView): Boolean {
            return self.shouldShowCursor()
        }
    }

    private var codeLength = 6
    private var alpha = 255
    private var minAlpha = 0
    private var itemMargin = 20f
    private var itemWidth = 150
    private var itemHeight = 150

    private var showCursor = false
    private var cursorDrawable: Drawable? = null
    private var cursorResId = 0

    private var detached = false

    private var codeBackground: Drawable? = null
    private var errorBackground: Drawable? = null

    /**
     * Defaults to the normal text color, so the error state changes only the background unless
     * vcv_item_text_error is set.
     */
    private var errorTextColor = currentTextColor

    // 0 = normal, 2 = error
    private var status = 0

    /**
     * Flipped on every drawCursor call, so the cursor is painted on every other draw; the blink
     * task's 500 ms invalidations produce the blink.
     */
    private var cursorBlinkOn = false
    private var cursorBlinkTask: CursorBlinkTask? = null

    private var codeFinishListener: OnCodeFinishListener? = null

    private var fadeAnimator: ValueAnimator? = null
    private var animatorListener: Animator.AnimatorListener? = null
    private var hideRunnable: Runnable? = null

    /**
     * Reads each attribute that is present; attributes left out of the layout keep the field
     * defaults above.
     */
    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.VerifyCodeView)
        val indexCount = typedArray.indexCount
        var i = 0
        while (i < indexCount) {
            when (val attr = typedArray.getIndex(i)) {
                R.styleable.VerifyCodeView_vcv_item_count -> codeLength = typedArray.getInteger(attr, 6)
                R.styleable.VerifyCodeView_vcv_item_background_normal -> codeBackground = typedArray.getDrawable(attr)
                R.styleable.VerifyCodeView_vcv_item_background_error -> errorBackground = typedArray.getDrawable(attr)
                R.styleable.VerifyCodeView_vcv_item_margin -> itemMargin = typedArray.getDimension(attr, 20f)
                R.styleable.VerifyCodeView_vcv_item_width -> itemWidth = typedArray.getDimensionPixelSize(attr, 150)
                R.styleable.VerifyCodeView_vcv_isCursor -> showCursor = typedArray.getBoolean(attr, false)
                R.styleable.VerifyCodeView_vcv_cursor -> cursorResId = typedArray.getResourceId(attr, 0)
                R.styleable.VerifyCodeView_vcv_item_height -> itemHeight = typedArray.getDimensionPixelSize(attr, 150)
                R.styleable.VerifyCodeView_vcv_item_text_error -> errorTextColor = typedArray.getColor(attr, currentTextColor)
                else -> {}
            }
            i++
        }
        typedArray.recycle()

        // Zero or negative lengths are rejected here because measuring and drawing divide the
        // width by codeLength and loop over it.
        if (!(codeLength > 0)) {
            throw IllegalArgumentException("code length must large than 0!!!")
        }
        // No default background exists, so a layout without vcv_item_background_normal fails at
        // construction with a NullPointerException.
        Objects.requireNonNull(codeBackground, "code background drawable not allowed to be null!!!")
        // cursorDrawable is still null at this point, so a default 2 dp wide rounded bar is built
        // only when the cursor is enabled and no vcv_cursor resource was given.
        if (showCursor && cursorDrawable == null && cursorResId == 0) {
            cursorDrawable = GradientDrawable()
                .apply {
                    this.setColor(ContextCompat.getColor(context, R.color.primary600))
                    this.setSize(dpToPx(2f), 0)
                    this.cornerRadius = dpToPx(1f).toFloat()
                }
        }
        // Hides the platform caret because drawCursor paints its own cursor inside the cells.
        isCursorVisible = false
        // Limits input to codeLength characters, so the text can never run past the last cell.
        setMaxLength(codeLength)
        setBackgroundColor(Color.TRANSPARENT)
    }

    /**
     * Unlike setStatus, this redraws at once, so the error background and text color appear
     * immediately.
     */
    fun showErrorState(){
        status = 2
        invalidate()
    }

    /**
     * Returns early after detach; it removes any pending hide runnable so the error state is not
     * cleared a second time later.
     */
    private fun clearStatus() {
        if (detached) {
            return
        }
        if (status != 0) {
            hideRunnable?.let(::removeCallbacks)
            hideRunnable = null
            status = 0
            alpha = 255
            postInvalidate()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        resumeCursorBlink()
        post { focusOnAttach(this) }
    }

    /**
     * The blink stops while the window lacks focus and restarts, with its 500 ms schedule, when
     * focus comes back.
     */
    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
        if (hasWindowFocus) {
            cursorBlinkTask?.start()
            updateCursorBlink()
        } else {
            cursorBlinkTask?.stop()
        }
    }

    override fun onFocusChanged(focused: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect)
        if (focused) {
            updateCursorBlink()
        }
    }

    override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
        super.onTextChanged(text, start, before, count)
        if (text != null) {
            // Typing any character clears the error status; the next draw uses the normal colors.
            if (text.isNotEmpty() && status != 0) {
                status = 0
            }
            // Example with codeLength 6: the sixth character stops the blink and fires onComplete;
            // deleting one then leaves length 5 with before == 1, which fires onNearlyComplete.
            if (text.length >= codeLength) {
                stopCursorBlink()
                codeFinishListener?.onComplete(text.toString())
            } else if (text.length + 1 == codeLength && before == 1) {
                // one character was removed from a complete code
                resumeCursorBlink()
                codeFinishListener?.onNearlyComplete(text.toString())
            }
        }
    }

    /**
     * Does nothing until a blink task exists; updateCursorBlink is the only place one is created.
     */
    private fun resumeCursorBlink() {
        cursorBlinkTask?.run {
            start()
            updateCursorBlink()
        }
    }

    private fun stopCursorBlink() {
        cursorBlinkTask?.stop()
    }

    /**
     * Reschedules the blink only while shouldShowCursor holds; removing the callback first keeps a
     * single pending copy of the task in the queue.
     */
    private fun updateCursorBlink() {
        if (shouldShowCursor()) {
            if (cursorBlinkTask == null) {
                cursorBlinkTask = CursorBlinkTask()
            }
            removeCallbacks(cursorBlinkTask)
            postDelayed(cursorBlinkTask, 500L)
        } else {
            cursorBlinkTask?.let {
                removeCallbacks(it)
            }
        }
    }

    override fun onDraw(canvas: Canvas) {
        drawCodeBackground(canvas)
        drawCodeText(canvas)
        drawCursor(canvas)
    }

    /**
     * Cell position: in left-to-right layouts the x offset is (itemWidth + itemMargin) * index +
     * itemWidth / 2 - intrinsicWidth / 2, e.g. 170 * 2 + 75 - 3 = 412 for index 2, itemWidth 150,
     * margin 20 and a 6 px wide cursor.
     */
    private fun drawCursor(canvas: Canvas) {
        if (!showCursor) {
            return
        }
        cursorBlinkOn = !cursorBlinkOn
        if (cursorBlinkOn) {
            if (cursorDrawable == null && cursorResId != 0) {
                cursorDrawable = context.getDrawable(cursorResId)
            }
            val drawable = cursorDrawable ?: return
            val index = MathUtils.clamp(0, editableText.length)
            val savedCount = canvas.save()

            // The cursor height comes from the text layout line, shortened by 10 dp and widened by
            // the drawable's padding, and is then centered vertically in itemHeight.
            val line = layout.getLineForOffset(selectionStart)
            val baseTop = layout.getLineTop(line)
            val baseBottom = layout.getLineBottom(line) - dpToPx(10f)
            val padding = Rect()
            drawable.getPadding(padding)
            drawable.bounds = Rect(
                0,
                baseTop - padding.top,
                drawable.intrinsicWidth,
                baseBottom + padding.bottom
            )
            // In right-to-left layouts the cell order is mirrored: index i is drawn in slot
            // codeLength - 1 - i, offset by scrollX.
            if (isRtl()) {
                canvas.translate(
                    scrollX.toFloat() + (itemWidth + itemMargin) * (codeLength - 1 - index) + itemWidth / 2f - drawable.intrinsicWidth / 2f,
                    (itemHeight - drawable.bounds.height()) / 2f
                )
            } else {
                canvas.translate(
                    (itemWidth + itemMargin) * index + itemWidth / 2f - drawable.intrinsicWidth / 2f,
                    (itemHeight - drawable.bounds.height()) / 2f
                )
            }
            drawable.draw(canvas)
            canvas.restoreToCount(savedCount)

        }
    }

    /**
     * Rounds to the nearest pixel: 2 dp at density 2.75 gives 5.5 + 0.5 = 6.
     */
    private fun dpToPx(value: Float): Int {
        val density = resources.displayMetrics.density
        return (value * density + 0.5f).toInt()
    }

    private fun drawCodeBackground(canvas: Canvas) {
        // The error status falls back to the normal background when no error background was set.
        val background = if (status == 2) {
            errorBackground ?: codeBackground
        } else {
            codeBackground
        }
        if (background != null) {
            // Only the error background carries the fade alpha, clamped to the range
            // minAlpha..255; the normal background is always fully opaque.
            if (status == 2) {
                if (alpha > 255) {
                    alpha = 255
                }
                if (alpha < minAlpha) {
                    alpha = minAlpha
                }
                background.alpha = alpha
            } else {
                background.alpha = 255
            }
            val index = MathUtils.clamp(0, editableText.length)
            val saveCount = canvas.save()
            if (isRtl()) {
                canvas.translate(scrollX.toFloat(), 0f)
            }
            // The same drawable is re-bounded for each cell and the canvas moves one cell plus
            // margin to the right each time; the cell whose position equals index gets
            // state_selected, and the others get state_enabled.
            var i = 0
            while (i < codeLength) {
                background.bounds = Rect(0, 0, itemWidth, itemHeight)
                if (index == i) {
                    background.state = intArrayOf(android.R.attr.state_selected)
                } else {
                    background.state = intArrayOf(android.R.attr.state_enabled)
                }
                background.draw(canvas)
                canvas.translate(itemWidth + itemMargin, 0f)
                i++
            }
            canvas.restoreToCount(saveCount)
        }
    }

    /**
     * AT_MOST wraps the cells: 6 cells of 150 with margin 20 give 6 * 150 + 5 * 20 = 1000 px.
     * Otherwise the given width is split: 1000 px gives (1000 - 100) / 6 = 150 per cell. In both
     * branches an itemHeight still at the value 150 is replaced by itemWidth, giving square cells.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val widthSpecSize = MeasureSpec.getSize(widthMeasureSpec)
        if (widthMode == MeasureSpec.AT_MOST) {
            if (itemHeight == 150) {
                itemHeight = itemWidth
            }
            setMeasuredDimension(
                MeasureSpec.makeMeasureSpec(
                    (codeLength * itemWidth + (codeLength - 1) * itemMargin).toInt(),
                    MeasureSpec.EXACTLY
                ),
                MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY)
            )
        } else {
            itemWidth = ((widthSpecSize - itemMargin * (codeLength - 1)) / codeLength).toInt()
            if (itemHeight == 150) {
                itemHeight = itemWidth
            }
            setMeasuredDimension(
                widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY)
            )
        }
    }

    /**
     * Returning false here means the platform's own text context actions do not run; only the
     * paste entry added below reaches the superclass, through onMenuItemClick.
     */
    override fun onTextContextMenuItem(id: Int): Boolean {
        return false
    }

    /**
     * The paste entry is added before the superclass fills the menu, and its clicks are routed to
     * this view's onMenuItemClick.
     */
    override fun onCreateContextMenu(menu: ContextMenu?) {
        menu?.apply {
            add(0, android.R.id.paste, 0, R.string.base_paste)?.setOnMenuItemClickListener(this@VerifyCodeView)
        }
        super.onCreateContextMenu(menu)
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        val result = super.onTextContextMenuItem(item.itemId)
        if (item.itemId == android.R.id.paste) {
            pasteFromClipboard()
        }
        return result
    }

    /**
     * Returns without change if the clipboard service is unavailable, there is no primary clip, or
     * the view's text is empty; otherwise it sets the view's current text again through
     * super.setText.
     */
    private fun pasteFromClipboard() {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager?
            ?: return
        clipboard.primaryClip?.let { clipData ->
            val text = text
            if (text == null || text.isEmpty()) {
                return
            }
            super.setText(text)
        }
    }

    /**
     * The value 0 is View.LAYOUT_DIRECTION_LTR, so any other direction is treated as
     * right-to-left.
     */
    private fun isRtl(): Boolean {
        return layoutDirection != 0
    }

    /**
     * Each character is centered in its cell: horizontally by half its measured width, and
     * vertically by offsetting the cell's middle by the midpoint of the font's top and bottom.
     */
    private fun drawCodeText(canvas: Canvas) {
        val saveCount = canvas.save()
        if (isRtl()) {
            canvas.translate(scrollX.toFloat(), 0f)
        } else {
            canvas.translate(0f, 0f)
        }

        val textColor: Int = if (status == 2) {
            errorTextColor
        } else {
            currentTextColor
        }
        val length = editableText.length

        for (i in 0 until length) {
            val text = editableText[i].toString()
            val textWidth = paint.measureText(text)

            val fontMetrics = Paint.FontMetrics()
            paint.getFontMetrics(fontMetrics)
            paint.color = textColor
            canvas.drawText(
                text,
                (itemWidth + itemMargin) * (if (isRtl()) codeLength - 1 - i else i) + itemWidth / 2f - textWidth / 2f,
                itemHeight / 2f - (fontMetrics.top + fontMetrics.bottom) / 2f,
                paint
            )
        }
        canvas.restoreToCount(saveCount)
    }

    private fun setMaxLength(variable: Int) {
        if (variable >= 0) {
            this.filters = arrayOf(InputFilter.LengthFilter(variable))
        }
    }

    /**
     * setText("") triggers onTextChanged; the blink task is then re-armed so the cursor returns to
     * the first cell.
     */
    fun clear() {
        setText("")
        cursorBlinkTask?.start()
        updateCursorBlink()
    }

    /**
     * Built once and reused; when it is called, onAnimationEnd clears the error status.
     */
    private fun getOrCreateAnimatorListener(): Animator.AnimatorListener {
        if (animatorListener == null) {
            animatorListener = object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    clearStatus()
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            }
        }
        return animatorListener!!
    }

    private fun getOrCreateHideRunnable(): Runnable {
        if (hideRunnable == null) {
            hideRunnable = Runnable {
                onHideTimeout(this)
            }
        }
        return hideRunnable!!
    }

    /**
     * With animate false the status resets at once. Otherwise alpha runs from 255 to minAlpha over
     * 300 ms, and the hide runnable clears the status at 400 ms, 100 ms after the animation's
     * planned end.
     */
    fun fadeOut(animate: Boolean = true) {
        if (status == 0) {
            return
        }
        cancelFadeAnimation()
        if (!animate) {
            status = 0
            alpha = 255
            postInvalidate()
            return
        }
        fadeAnimator = ValueAnimator.ofInt(255, minAlpha).apply {
            duration = 300L
            addUpdateListener { valueAnimator ->
                onFadeUpdate(this@VerifyCodeView, valueAnimator)
            }
            addListener(getOrCreateAnimatorListener())
            interpolator = LinearInterpolator()
            start()
        }
        postDelayed(getOrCreateHideRunnable(), 400L)
    }

    /**
     * Resets the status and alpha only when an animator exists, and drops the shared listener so
     * the next fade builds a new one.
     */
    private fun cancelFadeAnimation() {
        fadeAnimator?.run {
            addUpdateListener(null)
            animatorListener?.let {
                removeListener(it)
            }
            animatorListener = null
            cancel()
            fadeAnimator = null
            status = 0
            alpha = 255
        }
    }

    /**
     * The cursor shows only when it is enabled, the view is focused and the selection is a
     * collapsed caret with both ends at 0 or more.
     */
    private fun shouldShowCursor(): Boolean {
        if (showCursor && isFocused) {
            val selectionStart = selectionStart
            if (selectionStart < 0) {
                return false
            }
            val selectionEnd = selectionEnd
            return selectionEnd >= 0 && selectionStart == selectionEnd
        }
        return false
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        detached = true
        stopCursorBlink()
        cancelFadeAnimation()
        hideRunnable?.let {
            removeCallbacks(it)
        }
        hideRunnable = null
    }

    /**
     * The stopped flag turns an already queued run into a no-op. run reposts itself every 500 ms
     * while the cursor is visible, and it stops rescheduling once the cursor is not visible.
     */
    inner class CursorBlinkTask : Runnable {
        private var stopped = false

        override fun run() {
            if (stopped) {
                return
            }
            this@VerifyCodeView.removeCallbacks(this)
            if (isCursorVisible(this@VerifyCodeView)) {
                if (layout != null) {
                    this@VerifyCodeView.invalidate()
                }
                this@VerifyCodeView.postDelayed(this, 500L)
            }
        }

        fun start() {
            stopped = false
        }

        fun stop() {
            if (!stopped) {
                this@VerifyCodeView.removeCallbacks(this)
                stopped = true
            }
        }
    }

    fun setOnCodeFinishListener(listener: OnCodeFinishListener?) {
        codeFinishListener = listener
    }

    fun setCodeBackground(background: Drawable?) {
        codeBackground = background
    }

    /**
     * Sets the status without redrawing; the change shows at the next draw.
     */
    fun setStatus(status: Int) {
        this.status = status
    }
}

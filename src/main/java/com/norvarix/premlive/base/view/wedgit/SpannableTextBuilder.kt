/*
 * Builds one styled string segment by segment and shows it in the given TextView. Each appendText
 * call appends a piece of text, attaches spans that cover only that piece, and returns the builder
 * so calls can be chained. Nothing appears on screen until applyText assigns the accumulated
 * string to the view. The buffer is created lazily on first use and is never cleared, so every
 * segment stays in it.
 */
package com.norvarix.premlive.base.view.wedgit

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.AbsoluteSizeSpan
import android.text.style.BackgroundColorSpan
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.view.View
import android.widget.TextView

import androidx.annotation.ColorInt

import kotlin.jvm.JvmOverloads

class SpannableTextBuilder(private val textView: TextView) {
    private val spannableBuilder: Lazy<SpannableStringBuilder> = lazy {
        SpannableStringBuilder()
    }

    private fun getSpannableBuilder(): SpannableStringBuilder {
        return spannableBuilder.value
    }

    /**
     * Call this after the last appendText; calling it again assigns the whole accumulated text,
     * earlier segments included.
     */
    fun applyText() {
        textView.text = getSpannableBuilder()
    }

    @JvmOverloads
    fun appendText(
        text: String,
        @ColorInt textColor: Int? = null,
        @ColorInt backgroundColor: Int? = null,
        textSize: Int? = null,
        textStyle: Int? = null,
        underline: Boolean? = null,
        clickListener: ((String) -> Unit)? = null
    ): SpannableTextBuilder {
        // The start and end indices bracket only the new text: with "Hi " already held (length 3),
        // appending "Bob" gives 3..6. An empty text gives a zero-length range, which
        // SpannableStringBuilder rejects for exclusive spans, so a styled segment needs at least
        // one character.
        val startIndex = getSpannableBuilder().length
        getSpannableBuilder().append(text)
        val endIndex = getSpannableBuilder().length
        textColor?.let {
            val foregroundColorSpan = ForegroundColorSpan(it)
            getSpannableBuilder().setSpan(foregroundColorSpan, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        backgroundColor?.let {
            val backgroundColorSpan = BackgroundColorSpan(it)
            getSpannableBuilder().setSpan(backgroundColorSpan, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        textSize?.let {
            // The second argument makes the size count in dp rather than pixels.
            val absoluteSizeSpan = AbsoluteSizeSpan(it, true)
            getSpannableBuilder().setSpan(absoluteSizeSpan, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        textStyle?.let {
            val styleSpan = StyleSpan(it)
            getSpannableBuilder().setSpan(styleSpan, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        // Both null and false leave the segment without an underline.
        if (underline == true) {
            val underlineSpan = UnderlineSpan()
            getSpannableBuilder().setSpan(underlineSpan, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        clickListener?.let {
            // ClickableSpan only receives taps when the view uses LinkMovementMethod. It is set on
            // the first clickable segment and stays set.
            textView.movementMethod = LinkMovementMethod.getInstance()
            // When no colour is given, the span keeps the view's current text colour instead of
            // the default link styling.
            val clickableTextSpan = ClickableTextSpan(it, text, textColor ?: textView.currentTextColor, underline ?: false)
            getSpannableBuilder().setSpan(clickableTextSpan, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return this
    }

    /**
     * Passes the segment's own text to the listener on tap. updateDrawState replaces the usual
     * link colour and underline with the values given here.
     */
    class ClickableTextSpan(
        private val listener: ((String) -> Unit)?,
        private val text: String,
        private val textColor: Int,
        private val underline: Boolean
    ) : ClickableSpan() {
        override fun onClick(widget: View) {
            listener?.invoke(text)
        }

        override fun updateDrawState(ds: TextPaint) {
            ds.color = textColor
            ds.isUnderlineText = underline
        }
    }
}

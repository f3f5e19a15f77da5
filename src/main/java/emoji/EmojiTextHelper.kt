/*
 * Returns a SpannableString of the given text. context is unused and no spans are added, so
 * callers get the same characters as a Spannable.
 */
package emoji

import android.content.Context
import android.text.Spannable
import android.text.SpannableString

/**
 * Turns emoji text into the Spannable that goes into an input field. The panel's emoji are
 * Unicode characters, which draw as they are, so the span holds the text unchanged.
 */
object EmojiTextHelper {
    @JvmStatic
    fun getSmiledText(context: Context, text: CharSequence): Spannable = SpannableString(text)
}

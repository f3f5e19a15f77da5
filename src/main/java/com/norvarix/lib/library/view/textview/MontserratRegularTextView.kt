/*
 * A text view that sets its typeface from the en_regular font resource when constructed, loading
 * that font once and sharing it across instances through a companion cache.
 */
package com.norvarix.lib.library.view.textview

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.res.ResourcesCompat
import com.norvarix.lib.library.R

class MontserratRegularTextView @kotlin.jvm.JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {
    companion object {
        /**
         * Shared by every instance and stays null until a load returns a font, so a failed load is
         * tried again next call.
         */
        private var cachedTypeface: Typeface? = null

        fun loadTypeface(context: Context): Typeface? {
            return try {
                if (cachedTypeface == null) {
                    cachedTypeface = ResourcesCompat.getFont(context, R.font.en_regular)
                }
                cachedTypeface
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
    }

    init {
        // On failure or null, the default typeface stays.
        loadTypeface(context)?.let {
            typeface = it
        }
    }
}

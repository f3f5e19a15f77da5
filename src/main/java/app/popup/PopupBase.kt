/*
 * Gives popup windows a content view inflated from an optional layout resource during
 * construction. The init block calls ensureContentView, which asks createContentView for a view
 * built from layoutResId and installs it only when no content view is set.
 */
package app.popup

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import androidx.annotation.LayoutRes
import android.R

abstract class PopupBase @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = R.attr.popupWindowStyle, defStyleRes: Int = 0) : PopupWindow(context, attrs, defStyleAttr, defStyleRes) {

    init {
        // This runs before subclass constructors, so a layoutResId override must not read subclass
        // fields.
        ensureContentView(context)
    }

    protected open fun onContentInflated() {
        // no-op
    }

    protected open fun createContentView(context: Context?): View? {
        val layoutResId = layoutResId
        // A null layoutResId or context gives no view, so the content stays empty.
        return if (layoutResId != null && context != null) {
            LayoutInflater.from(context).inflate(layoutResId, null)
        } else {
            null
        }
    }

    @get:LayoutRes
    protected open val layoutResId: Int?
        get() = null

    protected fun ensureContentView(context: Context?) {
        if (contentView == null) {
            contentView = createContentView(context)
        }
    }
}

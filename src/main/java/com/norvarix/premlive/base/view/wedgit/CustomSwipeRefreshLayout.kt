package com.norvarix.premlive.base.view.wedgit

import android.content.Context
import android.util.AttributeSet
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/**
 * The app's pull-to-refresh layout; pulling can be switched off with [setRefreshEnabled].
 */
class CustomSwipeRefreshLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : SwipeRefreshLayout(context, attrs) {

    fun setRefreshEnabled(enabled: Boolean) {
        isEnabled = enabled
    }
}

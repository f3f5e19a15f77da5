package com.norvarix.premlive.base.view.recyclerview

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView

/**
 * A RecyclerView with an empty tip and a loading spinner in its place; [status] picks which one shows.
 */
class StatusRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    val recyclerView = RecyclerView(context)
    private val emptyView = TextView(context).apply { gravity = Gravity.CENTER }
    private val loadingView = ProgressBar(context)

    var status: RecyclerViewStatus = RecyclerViewStatus.DATA
        set(value) {
            field = value
            recyclerView.visibility = if (value == RecyclerViewStatus.DATA) VISIBLE else GONE
            emptyView.visibility = if (value == RecyclerViewStatus.EMPTY) VISIBLE else GONE
            loadingView.visibility = if (value == RecyclerViewStatus.LOADING) VISIBLE else GONE
        }

    init {
        addView(recyclerView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(emptyView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(loadingView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        status = RecyclerViewStatus.DATA
    }

    fun setEmptyTips(@StringRes tips: Int) {
        emptyView.setText(tips)
    }
}

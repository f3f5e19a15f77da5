package com.norvarix.premlive.base.view.recyclerview

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.chad.library.R
import com.chad.library.adapter.base.loadmore.BaseLoadMoreView
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * RecyclerLoadHelper's load-more footer, on the adapter library's footer layout. The loading text
 * and colour set here are applied whenever the footer binds. With autoLoad the next page loads by
 * itself, so the footer shows nothing between pages; without it, the "load more" prompt shows.
 */
open class SessionCredentialHolder(private val autoLoad: Boolean) : BaseLoadMoreView() {
    private var loadingText: String? = null
    private var loadingTextColor = 0

    /** A null or empty text keeps the layout's own; a colour of 0 keeps its colour. */
    fun setLoadingText(text: String?, color: Int) {
        loadingText = text
        loadingTextColor = color
    }

    override fun getRootView(parent: ViewGroup): View =
        LayoutInflater.from(parent.context).inflate(R.layout.brvah_quick_view_load_more, parent, false)

    override fun getLoadingView(holder: BaseViewHolder): View = holder.getView(R.id.load_more_loading_view)

    override fun getLoadComplete(holder: BaseViewHolder): View = holder.getView(R.id.load_more_load_complete_view)

    override fun getLoadEndView(holder: BaseViewHolder): View = holder.getView(R.id.load_more_load_end_view)

    override fun getLoadFailView(holder: BaseViewHolder): View = holder.getView(R.id.load_more_load_fail_view)

    override fun convert(holder: BaseViewHolder, position: Int, loadMoreStatus: LoadMoreStatus) {
        super.convert(holder, position, loadMoreStatus)
        val textView = holder.getView<TextView>(R.id.loading_text)
        if (!loadingText.isNullOrEmpty()) textView.text = loadingText
        if (loadingTextColor != 0) textView.setTextColor(loadingTextColor)
        if (autoLoad && loadMoreStatus == LoadMoreStatus.Complete) {
            getLoadComplete(holder).visibility = View.GONE
        }
    }
}

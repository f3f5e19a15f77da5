/*
 * Three callbacks for a paged list's owner; only the first two must be implemented.
 */
package paging

/**
 * Owner of a paged list: RecyclerLoadHelper asks it to refresh or to load the next page, and
 * tells it when the first page has been shown.
 */
interface LoadListener {
    fun onRefresh()

    fun onLoadMore()

    fun onFirstPageFinish() {}
}

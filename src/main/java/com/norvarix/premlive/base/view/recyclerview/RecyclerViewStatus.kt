package com.norvarix.premlive.base.view.recyclerview

/**
 * What a StatusRecyclerView shows: its list, the empty tip, or a loading spinner.
 */
enum class RecyclerViewStatus {
    DATA, EMPTY, LOADING
}

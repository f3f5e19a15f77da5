/*
 * Declares a list-loading callback that also reports a refreshed list, which may be null, and
 * whether the refresh succeeded.
 */
package com.norvarix.premlive.base.interfaces

/**
 * A [ListLoadCallback] that also hears of a refused list (PermissionUtils: the permissions denied,
 * and whether they were denied for good).
 */
interface ListRefreshCallback : ListLoadCallback {
    fun onListRefreshed(list: List<String>?, success: Boolean)
}

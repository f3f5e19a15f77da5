/*
 * list may be null whatever success says, so callers check both.
 */
package com.norvarix.premlive.base.interfaces

/**
 * Result of loading a list of names (PermissionUtils: the permissions granted, and whether all were).
 */
fun interface ListLoadCallback {
    fun onListLoaded(list: List<String>?, success: Boolean)
}

/*
 * Receives the loaded tags, which may be null, or an error message on failure.
 */
package com.norvarix.premlive.base.interfaces

interface TagListListener {
    fun onTagsLoaded(tags: List<String>?)
    fun onFailure(errorMsg: String?)
}

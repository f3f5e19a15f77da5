/*
 * Serializable chat entry with a title, content and an optional mutable image list.
 */
package com.norvarix.premlive.data.model.home

import java.io.Serializable

class HomeChat : Serializable {
    var title: String? = null
    var content: String? = null
    var imageList: MutableList<String>? = null
}

/*
 * A Serializable media descriptor with nullable cover, URL, scene, duration, size, dimensions and
 * file type.
 */
package com.norvarix.premlive.base.data.model

import java.io.Serializable

class ImageBean : Serializable {
    var cover: String? = null
    var url: String? = null
    var scene: String? = null
    var duration: Long? = null
    var width: Int? = null
    var height: Int? = null
    var fileType : String? = null
    var size: Long? = null
    /**
     * The only non-nullable field here, so it always holds a String.
     */
    var auditTaskId: String = ""
}

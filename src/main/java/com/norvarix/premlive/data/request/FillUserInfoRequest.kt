/*
 * Serializable mutable profile bean; nickname and gender are non-null, other fields nullable.
 */
package com.norvarix.premlive.data.request

import java.io.Serializable

class FillUserInfoRequest : Serializable {
    var nickName: String = ""
    var headImgFileUrl: String? = ""
    var birthday: String? = ""
    var gender: Int = 0
    var locationId: String? = ""
    var hobbyLabelIds: List<String>? = null
}

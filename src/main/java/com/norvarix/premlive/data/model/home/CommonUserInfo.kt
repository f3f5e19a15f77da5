/*
 * Extends BasicUserInfo with nullable status and language strings, both defaulting to empty.
 */
package com.norvarix.premlive.data.model.home

import com.norvarix.premlive.base.data.model.user.BasicUserInfo

class CommonUserInfo : BasicUserInfo() {
    var status: String? = ""
    var language: String? = ""
}

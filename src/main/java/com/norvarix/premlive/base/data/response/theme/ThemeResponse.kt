/*
 * Top-level serializable wrapper whose roomList holds the ThemeList, null until set.
 */
package com.norvarix.premlive.base.data.response.theme

import java.io.Serializable

class ThemeResponse : Serializable {
    var roomList : ThemeList? = null
}

package com.norvarix.premlive.base.data.response.theme

import java.io.Serializable

/**
 * Holds two optional ThemeConfig variants, glide and unglide, which are serialized along with this
 * object.
 */
class ThemeList : Serializable {
    var glide : ThemeConfig? = null
    var unglide : ThemeConfig? = null
}

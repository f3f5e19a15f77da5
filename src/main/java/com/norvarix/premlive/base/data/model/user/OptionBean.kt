/*
 * Serializable option entry holding enable, id and name strings, readable from outside but
 * settable only inside.
 */
package com.norvarix.premlive.base.data.model.user

import androidx.annotation.Keep

import java.io.Serializable

@Keep
class OptionBean :Serializable{

    var enable: String? = null
        private set
    var id: String? = null
        private set
    var name: String? = null
        private set
}

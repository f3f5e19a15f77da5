/*
 * A serializable item that is identified by the string that getKey returns.
 */
package com.norvarix.premlive.base.interfaces

import java.io.Serializable

interface Provide : Serializable {

    fun getKey():String
}

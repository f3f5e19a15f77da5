/*
 * A serializable record of a page's share result, with a share-user count that defaults to 1.
 */
package com.norvarix.premlive.base.ui.web

import java.io.Serializable

data class H5ShareCallbackBean(val action: String, val cancel: Boolean, val h5Data: String?, val shareUsersNum: Int = 1) : Serializable

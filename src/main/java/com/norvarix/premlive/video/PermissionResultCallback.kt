/*
 * Adapts a ListRefreshCallback to a ResultListener. A load with true status calls onSuccess, and
 * anything else calls onError(-1, "").
 */
package com.norvarix.premlive.video

import app.gift.result.ResultListener
import com.norvarix.premlive.base.interfaces.ListRefreshCallback

class PermissionResultCallback(private val listener: ResultListener) : ListRefreshCallback {

    override fun onListLoaded(remoteList: List<String>?, status: Boolean) {
        if (status) {
            listener.onSuccess()
        } else {
            listener.onError(-1, "")
        }
    }

    /**
     * A refresh always reports an error, whatever its status or list.
     */
    override fun onListRefreshed(remoteList: List<String>?, status: Boolean) {
        listener.onError(-1, "")
    }

}

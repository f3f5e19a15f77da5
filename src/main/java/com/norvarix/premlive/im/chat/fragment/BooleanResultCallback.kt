/*
 * Boolean result callback for RongCloud core calls that discards both the success value and any
 * error code.
 */
package com.norvarix.premlive.im.chat.fragment

import io.rong.imlib.IRongCoreCallback
import io.rong.imlib.IRongCoreEnum

class BooleanResultCallback : IRongCoreCallback.ResultCallback<Boolean?>() {
    override fun onSuccess(aBoolean: Boolean?) {
        // do nothing
    }

    override fun onError(coreErrorCode: IRongCoreEnum.CoreErrorCode?) {
        // do nothing
    }
}

/*
 * Only logs the outcome of a reject request. Both callbacks accept null and log the data field,
 * which prints as "null" when it is absent.
 */
package com.norvarix.premlive.video

import com.norvarix.lib.core.net.model.Response
import com.norvarix.premlive.video.call.CallHelper
import com.norvarix.premlive.video.model.CallContent
import app.net.ResponseObserver

class RejectCallObserver : ResponseObserver<Response<CallContent>?> {
    override fun onNext(rejectResponse: Response<CallContent>?) {
        CallHelper.log("reject success:" + rejectResponse?.data)
    }

    override fun onFailure(errorResponse: Response<*>?) {
        CallHelper.log("reject failed:" + errorResponse?.data)
    }
}

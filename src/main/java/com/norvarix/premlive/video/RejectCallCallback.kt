/*
 * Observer for the reject-call request that only logs. Neither path changes call state.
 */
package com.norvarix.premlive.video

import com.norvarix.lib.core.net.model.Response
import com.norvarix.premlive.video.call.CallHelper
import com.norvarix.premlive.video.model.CallContent
import app.net.ResponseObserver

class RejectCallCallback() : ResponseObserver<Response<CallContent>> {

    override fun onNext(response: Response<CallContent>?) {
        // If response is null, string concatenation logs "null" after the prefix.
        CallHelper.instance.log("reject success:" + response?.data)
    }

    override fun onFailure(response: Response<*>?) {
        CallHelper.instance.log("reject failed:" + response?.data)
    }

}

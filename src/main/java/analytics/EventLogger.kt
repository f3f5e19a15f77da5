/*
 * log hands the reportLog call to RxUtils.subscribe with a null second argument and returns
 * nothing, so a caller cannot observe success or failure.
 */
package analytics

import com.norvarix.premlive.base.data.request.LogRequest
import com.norvarix.premlive.base.net.ApiClient
import com.norvarix.premlive.base.rx.RxUtils

/**
 * Remote event log: each LogRequest is posted to the backend's log endpoint. Nothing waits for the
 * answer, and a failed upload is not retried.
 */
object EventLogger {

    @JvmStatic
    fun log(request: LogRequest) {
        RxUtils.subscribe(ApiClient.getApi().reportLog(request), null)
    }
}

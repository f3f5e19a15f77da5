/*
 * Turns a list of urls into one audit call, subscribes to it through RxUtils and adds the
 * subscription to the inherited disposables. The response handler rebuilds the result into a map
 * and calls the stored listener once per batch.
 */
package audit

import app.net.ResponseObserver
import com.norvarix.lib.core.net.model.Response
import com.norvarix.premlive.base.data.request.VideoExamineRequest
import com.norvarix.premlive.base.data.response.AuditVideoResponse
import com.norvarix.premlive.base.helper.DisposableHolder
import com.norvarix.premlive.base.interfaces.AuditCompleteListener
import com.norvarix.premlive.base.net.ApiClient
import com.norvarix.premlive.base.rx.RxUtils
import io.reactivex.rxkotlin.plusAssign

/**
 * Sends uploaded file urls to the server's content audit as one batch. The listener hears whether
 * the batch was taken, with the audit tasks (url and task id) keyed by task id.
 */
class FileAuditor : DisposableHolder() {

    private var listener: AuditCompleteListener? = null

    fun setOnFileAuditListener(listener: AuditCompleteListener) {
        this.listener = listener
    }

    fun auditFiles(urls: List<String>) {
        // Each url becomes a request whose first field is null; an empty list still goes to
        // auditVideoAsync with no items.
        val requests = urls.map { VideoExamineRequest(null, it) }
        disposables += RxUtils.subscribe(ApiClient.getApi().auditVideoAsync(requests),
            object : ResponseObserver<Response<List<AuditVideoResponse>>> {
                override fun onNext(result: Response<List<AuditVideoResponse>>?) {
                    val tasks = LinkedHashMap<String, AuditVideoResponse>()
                    // Tasks with a null taskId are dropped and a repeated id keeps the last task;
                    // a null response or null data gives an empty map, still reported as true.
                    result?.data?.forEach { task -> task.taskId?.let { tasks[it] = task } }
                    listener?.onComplete(true, tasks)
                }

                override fun onFailure(response: Response<*>?) {
                    listener?.onComplete(false)
                }
            })
    }

    /** Stops a pending audit request; the listener hears nothing more. */
    fun release() {
        listener = null
        dispose()
    }
}

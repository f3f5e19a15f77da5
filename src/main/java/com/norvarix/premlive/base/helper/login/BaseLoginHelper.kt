/*
 * Shared base for the third-party login helpers. Subclasses build a ThirdLoginRequest and pass it
 * to submitRequest, which hands it to the LoadView listener. If the request has a non-blank
 * headImgFileUrl, that value is first replaced by the result of a two-step upload:
 * Logger.fetchAndUpload, then OssUploader into "resources/user/photo/". A failure in either step
 * becomes an empty string rather than an error, so onSuccess still fires. dispose runs the
 * parent's dispose, then unregisters and cancels work keyed by TAG.
 */
package com.norvarix.premlive.base.helper.login

import android.content.Intent
import com.norvarix.lib.core.net.model.Response
import com.norvarix.premlive.base.data.model.login.ThirdLoginRequest
import com.norvarix.premlive.base.helper.DisposableHolder
import com.norvarix.premlive.base.interfaces.LoadView
import com.norvarix.premlive.base.utils.oss.OssUploader
import com.norvarix.premlive.base.utils.oss.UploadFileHelper
import callback.ResultCallback as DataCallback
import callback.ResultListener
import app.net.ResponseObserver
import logger.Logger

abstract class BaseLoginHelper(
        private val listener: LoadView<ThirdLoginRequest>
) : DisposableHolder() {

    private val TAG = "BaseLoginHelper"

    abstract fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)

    fun showLoading() {
        listener.start()
    }

    fun notifyError(errorMessage: String, errorCode: Int?) {
        listener.onError(errorMessage, errorCode)
    }

    fun submitRequest(request: ThirdLoginRequest) {
        val imagePath = request.thirdPartyInfo.headImgFileUrl
        // isNullOrBlank treats null, "" and whitespace-only paths alike: the upload is skipped and
        // the request is reported unchanged.
        if (!imagePath.isNullOrBlank()) {
            fetchUploadToken(imagePath) {
                // After a failed upload this becomes "", so the listener sees a blank image URL
                // instead of the local path.
                request.thirdPartyInfo.headImgFileUrl = it
                listener.onSuccess(request)
            }
        } else {
            listener.onSuccess(request)
        }
    }

    fun uploadHeadImage(imagePath: String, callback: DataCallback<String>) {
        OssUploader.getInstance().uploadFile(imagePath, "resources/user/photo/", false, HeadImageUploadCallback(callback))
    }

    abstract fun login()

    private fun fetchUploadToken(imagePath: String, callback: DataCallback<String>) {
        Logger.getInstance().fetchAndUpload(TAG, imagePath, object : ResultListener<String> {
            override fun onSuccess(uploadToken: String) {
                // The string delivered by fetchAndUpload, not the original imagePath, is what gets
                // passed to the OSS upload.
                uploadHeadImage(uploadToken, callback)
            }

            override fun onError() {
                callback.onResult("")
            }
        })
    }

    override fun dispose() {
        super.dispose()
        // TAG is the same string on every instance, so both cleanup calls use a key shared with
        // any other helper.
        Logger.getInstance().unregister(TAG)
        UploadFileHelper.cancelTasks(TAG)
    }

    /**
     * Reduces the ResponseObserver's two outcomes to one value for the callback, with failure
     * mapped to "".
     */
    private class HeadImageUploadCallback(private val callback: DataCallback<String>) : ResponseObserver<String> {

        override fun onNext(data: String) {
            callback.onResult(data)
        }

        override fun onFailure(errorResponse: Response<*>) {
            callback.onResult("")
        }
    }
}

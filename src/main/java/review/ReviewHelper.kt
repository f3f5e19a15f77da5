/*
 * Runs the Play in-app review in two steps: it requests review info, then launches the review flow
 * on an activity resolved from the context. Request failure, a missing activity, launch failure
 * and launch success each log their outcome and then invoke the optional callback. The callback
 * runs once, from whichever branch ends the chain. The public entry point passes no callback, so a
 * call through it only logs.
 */
package review

import android.content.Context
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.android.play.core.tasks.Task
import com.norvarix.premlive.base.utils.UiUtils
import logging.LogUtils

/**
 * Google审核工具
 */
object ReviewHelper {

    private fun log(log: String) {
        LogUtils.logError("ScoreHelper", log)
    }

    private fun onFlowError(callback: (() -> Unit)?, e: Exception) {
        log("launchReviewFlow - ${e.message}")
        callback?.invoke()
    }

    private fun onReviewFlowSuccess(callback: (() -> Unit)?, unused: Void?) {
        log("launchReviewFlow - success")
        callback?.invoke()
    }

    private fun launchReviewFlow(context: Context, manager: ReviewManager, reviewInfo: ReviewInfo, callback: (() -> Unit)?) {
        // Launching needs an Activity. Without one the flow is skipped, but the callback still
        // runs.
        val activity = UiUtils.getActivity(context)
        if (activity != null) {
            val flow = manager.launchReviewFlow(activity, reviewInfo)
            flow.addOnFailureListener { onFlowError(callback, it) }
            flow.addOnSuccessListener { onReviewFlowSuccess(callback, it) }
        } else {
            log("launchReviewFlow - activity==null")
            callback?.invoke()
        }
    }

    private fun onReviewInfoReceived(context: Context, manager: ReviewManager, callback: (() -> Unit)?, info: ReviewInfo) {
        log("requestReviewFlow - success")
        launchReviewFlow(context, manager, info, callback)
    }

    private fun onRequestError(callback: (() -> Unit)?, e: Exception) {
        log("requestReviewFlow - ${e.message}")
        callback?.invoke()
    }

    /**
     * Each call creates a fresh ReviewManager and asks for new review info.
     */
    fun requestReview(context: Context) {
        requestScore2(context)
    }

    private fun requestScore2(context: Context, callback: (() -> Unit)? = null) {
        log("requestScore()")
        val manager: ReviewManager = ReviewManagerFactory.create(context)
        val requestReviewFlow: Task<ReviewInfo> = manager.requestReviewFlow()
        // Success continues into launchReviewFlow, while failure ends the chain here.
        requestReviewFlow.addOnSuccessListener { onReviewInfoReceived(context, manager, callback, it) }
        requestReviewFlow.addOnFailureListener { onRequestError(callback, it) }
    }
}

/*
 * Opens a URL in whichever app handles ACTION_VIEW, starting from the current top activity, and
 * reports the outcome to an optional ResultListener.
 */
package com.norvarix.premlive.base.pay

import android.content.Intent
import android.net.Uri
import com.norvarix.premlive.base.BaseApplication
import com.norvarix.premlive.base.R
import app.gift.result.ResultListener

/**
 * 涉及到第三方应用的浏览器打开
 */
fun openUrl(url: String, callback: ResultListener?) {
    val topActivity = BaseApplication.getInstance().topActivity
    try {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        if (intent.resolveActivity(topActivity.packageManager) != null) {
            topActivity.startActivity(intent)
            callback?.onSuccess()
        } else {
            // Code -1 means no app resolves the intent. The -1000 below means something inside the
            // try threw, with the same message.
            callback?.onError(-1, topActivity.getString(R.string.tips_application_not_installed))
        }
    } catch (e: Exception) {
        callback?.onError(
            -1000,
            topActivity.getString(R.string.tips_application_not_installed)
        )
    }
}

/*
 * Shows centered toasts with a custom layout, from a string resource or a string. Each public
 * method shows its toast before returning it. On an exception, a plain Toast.makeText toast is
 * shown instead.
 */
package com.norvarix.premlive.base.utils

import android.view.Gravity
import android.view.LayoutInflater
import android.widget.TextView
import android.widget.Toast
import com.norvarix.premlive.base.BaseApplication
import com.norvarix.premlive.base.R
import logging.AppContextHolder

object ToastUtils {
    
    @JvmStatic
    @JvmOverloads
    fun showToastResWithDuration(res: Int, duration: Int = Toast.LENGTH_SHORT): Toast {
        var toast: Toast
        try {
            val activity = BaseApplication.getInstance().topActivity
            // With a live top activity, the text comes from the activity and the requested
            // duration is used. Otherwise the application's resources are used, and the duration
            // is always LENGTH_SHORT.
            if (UiUtils.isActivityAlive(activity)) {
                toast = makeToast(activity.getString(res), duration)
            } else {
                toast = makeToast(AppContextHolder.getApplication().resources.getString(res), Toast.LENGTH_SHORT)
            }
        } catch (e: Exception) {
            // This fallback shows the platform's default toast, not centered, with the requested
            // duration.
            toast = Toast.makeText(AppContextHolder.getApplication(), AppContextHolder.getApplication().resources.getString(res), duration)
            toast.show()
        }
        return toast
    }

    @JvmStatic
    @JvmOverloads
    fun showToastWithDuration(message: String?, duration: Int = Toast.LENGTH_SHORT): Toast? {
        var toast: Toast? = null
        try {
            // A blank message returns null and shows nothing.
            if (StringUtils.isBlank(message)) {
                return null
            }
            toast = makeToast(message, duration)
        } catch (e: Exception) {
            toast = Toast.makeText(AppContextHolder.getApplication(), message, duration)
            toast.show()
        }
        return toast
    }

    @JvmStatic
    fun showToast(s: String?): Toast? {
        return showToastWithDuration(s, Toast.LENGTH_SHORT)
    }

    @JvmStatic
    fun showToastRes(res: Int): Toast {
        return showToastResWithDuration(res, Toast.LENGTH_SHORT)
    }

    private fun makeToast(message: String?, duration: Int): Toast {
        // The view is inflated with no parent. If the layout lacks R.id.text, !! throws, and the
        // callers' catch shows a plain toast instead.
        val toast = Toast(AppContextHolder.getApplication())
        toast.duration = duration
        toast.setGravity(Gravity.CENTER, 0, 0)
        val v = LayoutInflater.from(AppContextHolder.getApplication()).inflate(R.layout.view_toast, null)
        val textView = v.findViewById<TextView>(R.id.text)!!
        // A null message becomes empty text.
        textView.text = message ?: ""
        toast.view = v
        toast.show()
        return toast
    }
}

/*
 * Gives every screen that extends it a shared lifecycle: onCreate handles the API 26 orientation
 * case, sets up the status bar, runs ARouter injection and can add slide-to-finish, while
 * onDestroy disposes Rx subscriptions, closes the loading dialog and reports to BaseApplication.
 * One LoadingDialog is created lazily and reused by both show overloads until dismissLoadingDialog
 * or onDestroy drops it. The startActivity helpers store this screen as the referrer track node,
 * which the next screen reads back through referrerTrackNode.
 */
package com.norvarix.premlive.base.ui.activity

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.TypedArray
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import androidx.appcompat.app.AppCompatActivity
import click.lastClickTime
import com.norvarix.premlive.base.BaseApplication
import com.norvarix.premlive.base.R
import com.norvarix.premlive.base.interfaces.LoadingDialogController
import com.norvarix.premlive.base.support.track.ITrackNode
import com.norvarix.premlive.base.support.track.TrackParams
import com.norvarix.premlive.base.utils.ToastUtils
import com.norvarix.premlive.base.view.finish.SlidingFinishConstraintLayout
import ui.loading.LoadingDialog
import io.reactivex.disposables.CompositeDisposable
import java.io.Serializable
import java.lang.reflect.Field
import logging.LogUtils.logThrowable
import track.getTrackNode
import track.putTrackNode
import statusbar.StatusBarUtils
import com.alibaba.android.arouter.launcher.ARouter as ActivityWatcher

abstract class BaseSuperActivity : AppCompatActivity(), LoadingDialogController,
    ITrackNode {


    /**
     * Built on the first show and kept until dismissed, so repeated show calls only update its
     * message; it is set to null on dismiss so the next show builds a new one.
     */
    private var loadingDialog: LoadingDialog? = null
    /**
     * Disposed in onDestroy; clear() keeps the container reusable.
     */
    var disposable = CompositeDisposable()


    /**
     * 进度
     */
    open fun showLoadingDialog() {
        // Once the activity is finishing, no dialog is built or shown.
        if (isFinishing) return
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog(
                this, canTouchOutsizeDialog(), getLoadingString()
            )
            // Always non-cancelable, whatever canTouchOutsizeDialog returns.
            loadingDialog!!.setCancelable(false)
        }
        loadingDialog?.apply {
            setMessage(getLoadingString())
            if (!isShowing) {
                show()
            }
        }
    }

    /**
     * The listener reaches the dialog only when a new one is built here; a reused dialog gets the
     * new cancelable flag and message but not this listener.
     */
    override fun showLoadingDialog(cancelable: Boolean, loadingTips: String, listener: DialogInterface.OnDismissListener?) {
        if (isFinishing) return
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog(this, cancelable, loadingTips, listener)
        }
        loadingDialog?.apply {
            setCancelable(cancelable)
            setMessage(loadingTips)
            if (!isShowing) {
                show()
            }
        }
    }

    override fun dismissLoadingDialog() {
        // While finishing, the dialog is left in place and onDestroy closes it instead.
        if (!isFinishing) {
            loadingDialog?.apply {
                if (isShowing) {
                    dismiss()
                }
            }
            loadingDialog = null
        }
    }

    override fun fillTrackParams(trackParams: TrackParams) {
    }

    open fun getLoadingString(): String? = null

    /**
     * 初始化状态
     */
    open fun initStatusBar(): Boolean {
        return true
    }

    /**
     * 设置状态栏模式
     */
    open fun setStatusBarMode() {
        StatusBarUtils.applyStatusBarMode(this)
    }


    open fun canTouchOutsizeDialog(): Boolean {
        return false
    }

    protected open fun enableSliding(): Boolean {
        return false
    }

    /**
     * Returns the android.R.id.content frame that holds the setContentView layout, or null if the
     * lookup throws.
     */
    fun getActivityRootView(): ViewGroup? {
        var group: ViewGroup? = null
        try {
            group = window.decorView.findViewById(android.R.id.content)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return group
    }

    /**
     * Uses reflection to reset the orientation stored in Activity's private mActivityInfo to
     * unspecified; any reflection failure is only printed.
     */
    open fun fixOrientation() {
        try {
            val field: Field = Activity::class.java.getDeclaredField("mActivityInfo")
            field.isAccessible = true
            val activityInfo = field[this] as ActivityInfo
            activityInfo.screenOrientation =
                ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            field.isAccessible = false
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Reads the theme's window attributes through the internal styleable Window array and passes
     * them to ActivityInfo's hidden static isTranslucentOrFloating; returns false if any
     * reflective step throws.
     */
    open fun isTranslucentOrFloating(): Boolean {
        var isTranslucentOrFloating = false
        try {
            val ss: Class<*> = Class.forName("com.android.internal.R\$styleable")
            val Window = ss.getField("Window")
            val obj = Window[null]
            val arr = obtainStyledAttributes(obj as IntArray)
            val m = ActivityInfo::class.java.getMethod(
                "isTranslucentOrFloating",
                TypedArray::class.java
            )
            m.isAccessible = true
            isTranslucentOrFloating = (m.invoke(null, arr) as Boolean)
            m.isAccessible = false
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return isTranslucentOrFloating
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Only on API 26, and only for translucent or floating windows, the orientation is cleared
        // before super.onCreate, where the platform checks it.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            if (isTranslucentOrFloating()) {
                fixOrientation()
            }
        }
        super.onCreate(savedInstanceState)
        // The mode is applied after the bar is made translucent; subclasses opt out by returning
        // false from initStatusBar.
        if (initStatusBar()) {
            StatusBarUtils.translucentStatusBar(this)
            setStatusBarMode()
        }
        try {
            // An injection failure is printed and does not stop creation.
            ActivityWatcher.getInstance().inject(this)  // 添加 ActivityWatcher 监控
        } catch (e : Exception) {
            e.printStackTrace()
        }

        if (enableSliding()) {
            SlidingFinishConstraintLayout(this)
                .attachToActivity(this)
        }
    }

    open fun showToast(msg: String?) {
        ToastUtils.showToast(msg)
    }

    open fun startActivity(cls: Class<*>?) {
        val intent = Intent(this, cls)
        intent.putTrackNode(this)
        startActivity(intent)
    }

    /**
     * The object is stored under extra_key_object; unlike the activity helpers, the service
     * helpers attach no track node.
     */
    open fun startActivity(cls: Class<*>?, data: Serializable?) {
        val intent = Intent(this, cls)
        intent.putExtra("extra_key_object", data)
        intent.putTrackNode(this)
        startActivity(intent)
    }

    open fun startService(cls: Class<*>?) {
        val service = Intent(this, cls)
        startService(service)
    }

    open fun startService(cls: Class<*>?, data: Serializable?) {
        val service = Intent(this, cls)
        service.putExtra("extra_key_object", data)
        startService(service)
    }

    override fun setRequestedOrientation(requestedOrientation: Int) {
        // On API 26, a translucent or floating activity drops orientation requests, which keeps
        // the orientation cleared in onCreate.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating()) {
        } else {
            super.setRequestedOrientation(requestedOrientation)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cleanup runs after super.onDestroy and also closes any dialog that dismissLoadingDialog
        // left open during finishing.
        disposable.clear()
        loadingDialog?.let {
            if (it.isShowing) {
                it.dismiss()
            }
            loadingDialog = null
        }
        BaseApplication.getInstance().onActivityDestroyed(this)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // Layouts without a toolbar_back view are skipped.
        findViewById<View>(R.id.toolbar_back)?.let {
            it.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    val currentTimeMillis = System.currentTimeMillis()
                    // The time is stored on the found view, not on v: after an accepted click at
                    // 1000 ms, a click at 1500 ms is dropped (500 ≤ 800) and one at 1900 ms
                    // finishes (900 > 800); Checkable views skip the check.
                    if (currentTimeMillis - it.lastClickTime > 800 || (it is Checkable)) {
                        it.lastClickTime = currentTimeMillis
                        try {
                            finish()
                        } catch (t: Throwable) {
                            logThrowable("singleClick", t, false)
                        }
                    }
                }
            })
        }
    }

    override fun referrerTrackNode(): ITrackNode? {
        // Returns the node that the launching screen stored in this intent, as the startActivity
        // helpers here do.
        return getTrackNode(intent)
    }
}

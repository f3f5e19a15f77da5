/*
 * Shows a one-to-one call screen and closes it when the call ends, unless a recharge dialog is
 * still showing. `GlobalCallManager` LiveData drives the screen. An idle call state leads to
 * `finishActivity`, a finished loading state dismisses the loader and hides the match animation,
 * and call history rows go to the view model. Closing takes two flags. `needDestroy` records that
 * the call ended, and `isShowingRecharge` holds the finish back. `checkFinish` runs whenever
 * either flag changes. The static `mActivity` reference lets companion functions change the flag
 * on the live instance.
 */
package com.norvarix.premlive.video

import android.annotation.SuppressLint
import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.RelativeLayout
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import com.norvarix.premlive.base.data.request.LogRequest
import com.norvarix.premlive.base.eventbus.StartOrRecvCallEvent
import com.norvarix.premlive.base.ui.activity.BaseActivity
import com.norvarix.premlive.base.utils.StringUtils
import com.norvarix.premlive.base.utils.ktx.runOnMain
import com.norvarix.premlive.video.call.CallHelper
import com.norvarix.premlive.video.view.SingleCallView
import com.norvarix.premlive.video.viewmodel.CallViewModel
import dagger.hilt.android.AndroidEntryPoint
import rxbus.EventBus
import app.data.model.KeyedValue
import app.ui.binding.TuiCallKitActivityBinding
import call.signal.CallState
import call.signal.CallStatusIdle
import analytics.EventLogger
import logging.LogUtils

/*
 * CallKitActivity：通话主界面 Activity
 * - 展示 1v1 通话画面（SingleCallView）
 * - 订阅 GlobalCallManager 的状态/事件更新界面
 * - 不显示浮窗
 */
@AndroidEntryPoint
class CallKitActivity : Hilt_CallKitActivity() {
    override val isAddFloatView: Boolean
        get() = false

    private val callViewModel: CallViewModel by viewModels()

    override fun onBackPressed() {
        // 禁止返回键
    }

    override fun canTouchOutsizeDialog(): Boolean {
        return true
    }

    override fun getLoadingString(): String? =
        StringUtils.getString(R.string.video_connecting)

    /**
     * Only the exact reason "exit_room" returns true; any other string returns false.
     */
    override fun notShowMatchingView(reason: String): Boolean {
        return reason == "exit_room"
    }

    private var baseCallView: RelativeLayout? = null

    private lateinit var binding: TuiCallKitActivityBinding

    // 通话状态变化：进入空闲状态时结束页面
    private val statusObserver = Observer<CallState?> { status ->
        CallHelper.instance.log("call kit CallStatus onChange:" + status)
        when (status) {
            is CallStatusIdle -> {
                finishActivity()
            }
            else -> {}
        }
    }

    // 加载状态变化：显示/隐藏 loading，加载结束后延时隐藏匹配动画
    private val loadingObserver = Observer<Boolean?> {
        // Only a non-null true shows the loader, so a null value takes the else branch just like
        // false.
        if (it == true) {
            if (!BaseActivity.showingRandomMatching) {
                showLoadingDialog()
            }
        } else {
            dismissLoadingDialog()
            // Remembered so that onResume can post the hide-match event again after the first
            // frame.
            gotFirstFrame=true
            // Posts "remove_anim" on the main thread 1000 ms after loading ends, so the match
            // animation is not removed at once.
            runOnMain(1000L){
                EventBus.getDefault().post(KeyedValue("EVENT_HIDE_MATCH_VIEW", "remove_anim"))
            }
        }
    }

    // 订阅通话状态、加载状态、通话记录及充值弹窗事件
    private fun addObserver() {
        val callHelper = GlobalCallManager.instance
        // Both observers are bound to this activity's lifecycle, and removeObserver also detaches
        // them explicitly.
        callHelper.getCallStateLiveData().observe(this, statusObserver)
        callHelper.getCallAcceptedLive().observe(this, loadingObserver)
        callHelper.getCallHistoryLive().observe(this) {
            if (it!=null) {
                callViewModel.insertCallHistory(it)
            }
        }
        EventLogger.log(LogRequest.create("CALL_ACTIVITY_OBSERVER", LinkedHashMap<String, Any>().apply {
            put("roomId", callHelper.getRoomParam().roomId)
        }))
        // When the recharge dialog closes (value false), checkFinish completes a finish that
        // finishActivity had deferred.
        EventBus.getDefault().subscribe(KeyedValue::class.java, lifecycle) {
            if (it.key == "EVENT_RECHARGE_SHOWING") {
                isShowingRecharge = it.value as Boolean
                checkFinish()
            }
        }
    }

    // 移除通话状态与加载状态的订阅
    private fun removeObserver() {
        val callHelper = GlobalCallManager.instance
        // Runs from both finishActivity and onDestroy; removing an observer that is already gone
        // is a no-op for LiveData.
        callHelper.getCallStateLiveData().removeObserver(statusObserver)
        callHelper.getCallAcceptedLive().removeObserver(loadingObserver)
    }

    /** 初始化视图：展示 SingleCallView */
    private fun initView() {
        // 移除所有自定义view
        binding.rlContainer.removeAllViews()
        // A view can have only one parent, so any previous call view is detached before a new one
        // is built.
        if (baseCallView != null) {
            if (baseCallView!!.parent != null) {
                val parent = baseCallView!!.parent as ViewGroup
                parent.removeView(baseCallView)
            }
        }
        val single = SingleCallView(this)
        baseCallView = single
        binding.rlContainer.addView(baseCallView)
    }

    private var gotFirstFrame:Boolean = false
    private var isShowingRecharge:Boolean = false
    private var needDestroy: Boolean = false


    private fun checkFinish(){
        // Finishes only when the call has ended and no recharge dialog is showing. Example: the
        // idle state arrives while recharge is showing, so needDestroy becomes true but nothing
        // closes. Later consumeRechargeFinish clears the flag, calls this again, and the activity
        // finishes.
        if (needDestroy&&!isShowingRecharge){
            finish()
        }
    }

    private fun clearBaseView() {
        if (baseCallView != null) {
            if (baseCallView!!.parent != null) {
                val parent = baseCallView!!.parent as ViewGroup
                parent.removeView(baseCallView)
            }
            // The cast relies on initView, which only ever stores a SingleCallView here.
            val single = baseCallView as SingleCallView
            single.release()
        }
        baseCallView = null
    }

    /** 设置状态栏透明并使用深色前景 */
    private fun initStatusBarTransparent() {
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        // LAYOUT_FULLSCREEN lets the content draw beneath the status bar.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR //设置状态栏黑色字体
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS) //需要设置这个 flag 才能调用setStatusBarColor来设置状态栏颜色
        // Colour 0 has zero alpha, which makes the bar fully transparent.
        window.statusBarColor = 0 //设置透明
    }

    /** 创建 Activity：保持屏幕常亮、透明状态栏、初始化 UI、订阅数据并清除通知 */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // Cleared in onDestroy; the companion functions reach this instance only while the
        // reference is set.
        mActivity = this
        binding = TuiCallKitActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initStatusBarTransparent()
        initView()
        addObserver()
        val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Clears every notification this app has posted once the call screen opens.
        manager.cancelAll()
        // Paired with the StartOrRecvCallEvent(false) posted in onDestroy.
        EventBus.getDefault().post(StartOrRecvCallEvent())
        overridePendingTransition(R.anim.video_anim_fade_in, R.anim.video_anim_fade_out)
        LogUtils.logDebug(END_TAG, "onCreate: $this")
    }

    /** 销毁：移除订阅，清空 UI，复位状态 */
    override fun onDestroy() {
        LogUtils.logDebug(END_TAG, "onDestroy: $this")
        super.onDestroy()
        removeObserver()
        clearBaseView()
        mActivity = null
        EventBus.getDefault().post(StartOrRecvCallEvent(false))
    }

    override fun onResume() {
        super.onResume()
        // Resuming after the first frame hides any match view that reappeared while the screen was
        // in the background.
        if (gotFirstFrame){
            EventBus.getDefault().post(KeyedValue<Any>("EVENT_HIDE_MATCH_VIEW"))
        }
    }


    /** 关闭：充值弹窗显示时不关闭，否则以淡出动画退出 */
    override fun finish() {
        // Every finish call is ignored while recharge is showing. needDestroy keeps the request,
        // so checkFinish can close the screen later.
        if (isShowingRecharge){
            return
        }
        super.finish()
        overridePendingTransition(R.anim.video_anim_fade_in, R.anim.video_anim_fade_out)
    }

    companion object {
        private const val END_TAG = "CALL_HELPER:END_VIEW"

        /**
         * The static activity reference is set in onCreate and nulled in onDestroy.
         */
        @SuppressLint("StaticFieldLeak")
        private var mActivity: CallKitActivity? = null

        /** 结束通话：调用 GlobalCallManager 结束会话 */
        fun stopCall() {
            // Only hangs up. If the call state then becomes CallStatusIdle, statusObserver closes
            // the screen.
            GlobalCallManager.instance.hangupCall()
        }

        /** 标记充值弹窗正在显示 */
        fun markShowingRecharge(){
            // Does nothing when no call screen exists.
            mActivity?.isShowingRecharge = true

        }

        /**
         * Returns true only when the flag was set. It then clears the flag and retries the
         * deferred finish; otherwise it returns false and changes nothing.
         */
        fun consumeRechargeFinish():Boolean{
            if (mActivity?.isShowingRecharge==true){
                mActivity?.isShowingRecharge=false
                mActivity?.checkFinish()
                return true
            }
            return false
        }

    }
    fun finishActivity() {
        // Observers are detached first, so later state changes cannot trigger this again while the
        // finish is pending.
        removeObserver()
        needDestroy = true
        checkFinish()

    }
}

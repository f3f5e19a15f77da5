/*
 * Shows report, like and switch-camera buttons during a call. It observes two LiveData sources for
 * as long as the view lives. The other side's user is kept as the target for report and like, and
 * the user's own data sets the like button's selected state. A like click sends the toggled flag
 * through VideoCallRepository and, on success, writes it back through GlobalCallManager. Observers
 * added in the constructor stay registered until clear() removes them.
 */
package com.norvarix.premlive.video.view.function

import android.content.Context
import android.view.LayoutInflater
import androidx.lifecycle.Observer
import app.ui.binding.ToolsFunctionViewBinding
import call.signal.LiveUser
import com.norvarix.lib.core.net.model.Response
import com.norvarix.premlive.base.BaseApplication
import com.norvarix.premlive.base.helper.VibrationHelper
import com.norvarix.premlive.base.rx.subscribeToView
import com.norvarix.premlive.base.support.AppController
import com.norvarix.premlive.base.ui.activity.BaseActivity
import com.norvarix.premlive.base.utils.ToastUtils
import com.norvarix.premlive.video.GlobalCallManager
import com.norvarix.premlive.video.helper.CallStatisticalUtils
import com.norvarix.premlive.video.net.VideoCallRepository
import com.norvarix.premlive.video.view.BaseCallView
import app.net.ResponseObserver

/**
 * 垂直功能区域
 */
class VideoVerticalFunView(context: Context) : BaseCallView(context) {

    private lateinit var binding: ToolsFunctionViewBinding

    /**
     * Last non-null user from the self source; null emissions are skipped, so the earlier value is
     * kept.
     */
    private var latestInfo: LiveUser? = null

    /**
     * Other side's user, replaced on every emission including null, so the report and like targets
     * can become null.
     */
    private var currentInfo: LiveUser? = null


    private val currentInfoObserver: Observer<LiveUser?> = Observer<LiveUser?> {
        currentInfo = it
    }

    private val infoObserver: Observer<LiveUser?> = Observer<LiveUser?> {
        if (it != null) {
            latestInfo = it
            setAccountInfo(it)
        }
    }

    init {
        initView()
        registerObservers()
    }


    private fun registerObservers() {
        // observeForever has no lifecycle owner, so these observers keep this view reachable until
        // clear() removes them.
        GlobalCallManager.getOtherLive().observeForever(currentInfoObserver)
        GlobalCallManager.getSelfLive().observeForever(infoObserver)
    }

    private fun setAccountInfo(liveUser: LiveUser) {
        liveUser.userAccountInfo?.let {
            setLikeSelected(it.likeMark)
        }
    }


    private fun onClick() {
        binding.flReport.setOnClickListener {
            // Nothing happens until the other user's uid is known.
            val uid = currentInfo?.uid ?: return@setOnClickListener
            CallStatisticalUtils.logVideoAction("5")
            val activity = BaseApplication.getInstance().topActivity as? BaseActivity ?: return@setOnClickListener
            AppController.showPrompt(activity, uid)
        }

        // Toggles from the likeMark captured at click time. If the self user or its account info
        // is missing, no request is sent, but the vibration still runs.
        binding.flLike.setOnClickListener { view ->
            val info = latestInfo
            info?.userAccountInfo?.let {
                view.subscribeToView(
                    VideoCallRepository.sendLike(
                        currentInfo?.uid ?: "", !it.likeMark
                    ),
                    object : ResponseObserver<Response<Any>> {
                        override fun onFailure(t: Response<*>?) {
                            ToastUtils.showToastWithDuration(t?.messageAndCode)
                        }

                        // Only success updates the shared like state; a failure just shows the
                        // server message and code.
                        override fun onNext(t: Response<Any>?) {
                            GlobalCallManager.updateSelfUserLike(!it.likeMark)
                        }
                    }
                )
            }
            VibrationHelper.vibrate(100)
        }

        binding.flSwitchCamera.setOnClickListener {
            GlobalCallManager.getRtcManager().switchCamera()
        }

    }

    private fun setLikeSelected(likeMark: Boolean) {
        binding.flLike.isSelected = likeMark
    }


    private fun initView() {
        binding = ToolsFunctionViewBinding.inflate(LayoutInflater.from(context), this, true)
        onClick()
    }

    override fun clear() {
        GlobalCallManager.getOtherLive().removeObserver(currentInfoObserver)
        GlobalCallManager.getSelfLive().removeObserver(infoObserver)
    }


}

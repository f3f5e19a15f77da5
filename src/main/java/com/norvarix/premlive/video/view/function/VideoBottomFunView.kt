/*
 * Bottom call bar with two actions: switching the camera through the RTC manager, and opening a
 * text input dialog. Text submitted in that dialog is sent twice: once as a public chat request
 * for the current room, and once as a text message to the other party. The request's result only
 * leads to a log line or a toast. The direct message is sent right after subscribing, without
 * waiting for the request. Nothing is held, so clear is empty.
 */
package com.norvarix.premlive.video.view.function

import android.content.Context
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import click.singleClick as setOnSingleClickListener
import com.norvarix.lib.core.net.model.Response
import com.norvarix.premlive.base.rx.subscribeToView
import com.norvarix.premlive.base.utils.ktx.showDialogSafely
import com.norvarix.premlive.base.utils.ToastUtils.showToastWithDuration
import com.norvarix.premlive.video.GlobalCallManager
import com.norvarix.premlive.video.call.CallHelper
import com.norvarix.premlive.video.dialog.VideoInputDialogFragment
import com.norvarix.premlive.video.helper.CallStatisticalUtils
import com.norvarix.premlive.video.net.VideoCallRepository
import com.norvarix.premlive.video.view.BaseCallView
import app.ui.binding.BottomFunctionVideoBinding
import app.net.ResponseObserver
import chat.ChatNavigator

class VideoBottomFunView(context: Context) : BaseCallView(context) {

    private lateinit var binding: BottomFunctionVideoBinding

    init {
        initView()
    }

    private fun initView() {
        binding =
            BottomFunctionVideoBinding.inflate(LayoutInflater.from(context), this, true)

        bindClickListeners()

    }

    private fun bindClickListeners() {
        // 切换摄像头
        binding.switchCameraFrame.setOnSingleClickListener {
            GlobalCallManager.getRtcManager().switchCamera()
        }
        // 发送公聊
        binding.chatFrame.setOnSingleClickListener {
            CallStatisticalUtils.logVideoAction("4")
            openInputDialog()
        }
    }

    private fun openInputDialog() {
        // The view must be created with an AppCompatActivity context; any other context makes this
        // cast throw.
        val fragmentActivity = context as AppCompatActivity
        val fragment = VideoInputDialogFragment()
        fragment.setListener(object : VideoInputDialogFragment.OnSubmitListener {
            override fun onSubmit(content: CharSequence) {
                // 发送公屏
                this@VideoBottomFunView.subscribeToView(
                    VideoCallRepository.sendPublicChat(GlobalCallManager.getRoomId(),
                        content.toString()), object : ResponseObserver<Response<Any>> {
                        override fun onNext(t: Response<Any>?) {
                            CallHelper.log("send success:" + t?.data)
                        }

                        override fun onFailure(t: Response<*>?) {
                            showToastWithDuration(t?.getMessageAndCode())
                        }
                    })
                // 发公屏信令
                GlobalCallManager.getOtherLive().value?.uid?.let { uid ->
                    ChatNavigator.sendTextMessage(
                        uid,
                        content.toString(), 1, null
                    )
                }

            }
        })
        showDialogSafely(fragment, fragmentActivity.supportFragmentManager)
    }

    override fun clear() {
    }

}

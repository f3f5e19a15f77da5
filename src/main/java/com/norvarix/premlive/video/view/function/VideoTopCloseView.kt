/*
 * Close button for the call screen that asks for confirmation before leaving. When the room's call
 * scene is free or match and the own user is recommended, the dialog offers leaving or moving on:
 * confirm exits the room, and cancel posts ExitRoomDirectlyEvent and hangs up. Otherwise a plain
 * end call dialog hangs up on confirm and does nothing on cancel. Both paths first log the same
 * action with the current call state.
 */
package com.norvarix.premlive.video.view.function

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import click.singleClick as setOnSingleClickListener
import com.norvarix.premlive.base.eventbus.ExitRoomDirectlyEvent
import com.norvarix.premlive.base.interfaces.ViewBindCallback
import com.norvarix.premlive.base.interfaces.ViewLongClickCallback
import com.norvarix.premlive.base.ui.dialog.ConfirmDialog
import com.norvarix.premlive.base.utils.StringUtils.getString
import com.norvarix.premlive.video.GlobalCallManager
import com.norvarix.premlive.video.R
import com.norvarix.premlive.video.helper.CallStatisticalUtils
import com.norvarix.premlive.video.view.BaseCallView
import app.ui.binding.TopCloseBinding
import rxbus.EventBus as EventHub
import call.signal.isFreeOrMatch

class VideoTopCloseView(context: Context) : BaseCallView(context) {

    private lateinit var binding: TopCloseBinding

    init {
        initView()
    }

    private fun initView() {
        binding =
            TopCloseBinding.inflate(LayoutInflater.from(context), this, true)

        binding.closeLayout.setOnSingleClickListener {
            val callManager = GlobalCallManager
            // Both conditions must hold; a recommended user in another scene, or a free or match
            // scene without recommendation, gets the end call dialog.
            if (callManager.getRoomParam().callScene().isFreeOrMatch()
                && callManager.isSelfUserRecommended()
            ) {
                CallStatisticalUtils.logVideoAction("6",
                    callManager.getCallStateLive().value ?: -1)
                // Only this dialog is made cancelable on outside touch.
                ConfirmDialog(context)
                    .setSubMessage(context.getString(R.string.video_do_you_want_to_leave))
                    .setCancelText(getString(R.string.video_leave))
                    .setCancelableOnTouchOutside(true)
                    .setConfirmText(getString(R.string.video_match_next))
                    .setCancelListener(ExitRoomCallback)
                    .setConfirmListener(object : ViewBindCallback {
                        override fun onViewBound(view: View?) {
                            GlobalCallManager.exitRoom(context)
                        }
                    }).show()
            } else {
                CallStatisticalUtils.logVideoAction("6",
                    callManager.getCallStateLive().value ?: -1)
                ConfirmDialog(context)
                    .setSubMessage(context.getString(R.string.tips_confirm_end_call))
                    .setCancelText(getString(R.string.base_cancel))
                    .setConfirmText(getString(R.string.base_yes))
                    .setConfirmListener(EndCallCallback)
                    .show()
            }
        }
    }

    /**
     * Stateless singletons, so one instance of each callback is shared by every dialog these views
     * open; they reach GlobalCallManager directly rather than through a view or context.
     */
    private object ExitRoomCallback : ViewLongClickCallback {
        override fun onViewLongClick(view: View?) {
            EventHub.getInstance().post(ExitRoomDirectlyEvent())
            GlobalCallManager.hangupCall()
        }
    }

    private object EndCallCallback : ViewBindCallback {
        override fun onViewBound(view: View?) {
            GlobalCallManager.hangupCall()
        }
    }

    override fun clear() {
    }
}

/*
 * Builds the single-call screen from a generated binding and fills its containers with function
 * views chosen from the global call state. At construction the layout is inflated, the video
 * render layout is placed once, and then a call-state observer is registered. Each state change
 * reruns the refresh steps. Each step asks GlobalCallManager for its current flags and hands
 * ViewCacheManager a container plus a factory that returns a view or null. release() clears the
 * cached views and unregisters the observer, since the registration is not tied to a lifecycle.
 */
package com.norvarix.premlive.video.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import app.ui.binding.ViewRootSingleBinding
import call.signal.CallState
import call.signal.isFreeOrMatch
import com.norvarix.premlive.base.utils.ktx.intDpToPx as dpToPxInt
import com.norvarix.premlive.video.GlobalCallManager
import com.norvarix.premlive.video.helper.ViewCacheManager
import com.norvarix.premlive.video.view.function.AudioAndVideoCalleeWaitingView
import com.norvarix.premlive.video.view.function.BalanceNotEnoughView
import com.norvarix.premlive.video.view.function.NextMatchView
import com.norvarix.premlive.video.view.function.VideoBottomFunView
import com.norvarix.premlive.video.view.function.VideoCallerWaitingView
import com.norvarix.premlive.video.view.function.VideoTopCloseView
import com.norvarix.premlive.video.view.function.VideoTopUpView
import com.norvarix.premlive.video.view.function.VideoVerticalFunView
import com.norvarix.premlive.video.view.function.ViewCallerWaitingCallShowView
import com.norvarix.premlive.video.view.userinfo.VideoCallUserInfoView
import com.norvarix.premlive.video.view.videoview.SingleCallVideoLayout

class SingleCallView : RelativeLayout {
    /**
     * Assigned in inflateBinding before the observer is registered, so every refresh step can read
     * it.
     */
    private lateinit var binding: ViewRootSingleBinding
    /**
     * Shared by every refresh step; each step passes it a container and a factory for that
     * container's view.
     */
    private val viewRefresher = ViewCacheManager()

    /**
     * The emitted state value is never read: each step re-queries GlobalCallManager instead. The
     * render view is not refreshed here; it is only set up during inflation.
     */
    private val callStateObserver = Observer<CallState> { state ->
        refreshUserAndCloseViews()
        refreshBottomViews()
        updateShadowBackground()
        refreshChatList()
        refreshBalanceView()
        refreshNextMatchView()
        refreshWaitingCallShowView()
    }

    /**
     * Inflation must come before registration. observeForever can dispatch a value the LiveData
     * already holds straight away, and the observer reads the lateinit binding.
     */
    constructor(context: Context) : super(context) { inflateBinding(); observeCallState() }

    private fun observeCallState() {
        // Because observeForever is not tied to a lifecycle, this view stays referenced until
        // stopObserving runs through release().
        GlobalCallManager.getCallStateLiveData().observeForever(callStateObserver)
    }

    private val isInCallWaitingState get() = GlobalCallManager.isInviting()
    private fun isOwnVideoActive() = GlobalCallManager.isSelfUserRecommended()
    private fun isVideoCall() = GlobalCallManager.isCalling()

    private fun inflateBinding() {
        binding = ViewRootSingleBinding.inflate(LayoutInflater.from(context), this, true)
        refreshRenderView()
    }

    private fun refreshTopCloseView() {
        val rlAnchorUserInfo = binding.rlAnchorUserInfo

        viewRefresher.showView(rlAnchorUserInfo) {
            when {
                isVideoCall() -> VideoTopCloseView(context)
                else -> null
            }
        }
    }

    private fun refreshCenterUserInfo() {
        val rl = binding.rlVideoUserInfoLayout

        viewRefresher.showView(rl) {
            when {
                isInCallWaitingState -> VideoCallUserInfoView(context)
                else -> null
            }
        }
    }

    private fun refreshBottomFunView() {
        val container = binding.rlSingleBottomFunction

        viewRefresher.showView(container) {
            when {
                // video single call in call waiting state
                isInCallWaitingState -> {
                    // While inviting, a true result selects the caller waiting view and a false
                    // result selects the callee waiting view.
                    when (isOwnVideoActive()) {
                        true -> VideoCallerWaitingView(context)
                        false -> AudioAndVideoCalleeWaitingView(context)
                    }
                }
                // video single call in chat state
                isVideoCall() -> {
                    // Reached only when not inviting, because the inviting branch is checked first
                    // even if isCalling is also true.
                    VideoBottomFunView(context)
                }
                else -> null
            }
        }
    }

    private fun refreshTopUpView() {
        val container = binding.flRecharge

        viewRefresher.showView(container) {
            // Uses the same condition as refreshBalanceView: a video call whose room parameters
            // have isCharger set.
            when (isVideoCall() && GlobalCallManager.getRoomParam().isCharger) {
                true -> VideoTopUpView(context)
                false -> null
            }
        }
    }

    private fun refreshNextMatchView() {
        val container = binding.flNextMatch

        viewRefresher.showView(container) {
            // Requires both a free-or-match call scene and isSelfUserRecommended; if either is
            // false, the false branch runs.
            when (GlobalCallManager.getRoomParam().callScene().isFreeOrMatch() && GlobalCallManager.isSelfUserRecommended()) {
                true -> {
                    // Besides choosing the view, the factory rewires flChatContainer's
                    // constraints. Here -1 is ConstraintLayout's unset value. With the next-match
                    // view shown, the chat container drops its start constraint and ends at
                    // flNextMatch with a 16 dp margin.
                    var layoutParams = binding.flChatContainer.layoutParams as ConstraintLayout.LayoutParams
                    layoutParams.startToEnd = -1
                    layoutParams.endToStart = binding.flNextMatch.id
                    layoutParams.marginEnd = 16.dpToPxInt()
                    binding.flChatContainer.layoutParams = layoutParams

                    NextMatchView(context)
                }
                false -> {
                    // 无下一位view，还原距离
                    val layoutParams = binding.flChatContainer.layoutParams as ConstraintLayout.LayoutParams
                    // Restores the start constraint to horizontalGuideline, clears the end
                    // constraint and sets the margin to 0. Repeated state changes therefore switch
                    // cleanly between the two arrangements.
                    layoutParams.startToEnd = binding.horizontalGuideline.id
                    layoutParams.endToStart = -1
                    layoutParams.marginEnd = 0.dpToPxInt()
                    binding.flChatContainer.layoutParams = layoutParams
                    null
                }
            }
        }
    }

    private fun refreshUserAndCloseViews() {
        refreshCenterUserInfo()
        refreshTopCloseView()
    }

    private fun updateShadowBackground() {
        // Acts only during a video call; otherwise both shadow backgrounds keep whatever
        // visibility they already had.
        if (isVideoCall()) {
            binding.shadowBg.visibility = View.GONE
            binding.videoShadowBg.visibility = View.VISIBLE
        }
    }

    private fun refreshWaitingCallShowView() {
        val container = binding.callShowContainer
        viewRefresher.showView(container) {
            when {
                isInCallWaitingState -> {
                    when (isOwnVideoActive()) {
                        true -> {
                            // As caller, the show image comes from the room's callContent; as
                            // callee, it comes from the other live user's current value. A null
                            // holder or a null callShowImageDTO produces no view. Both paths build
                            // the same view class.
                            val anchor = GlobalCallManager.getRoomParam().callContent
                            when (anchor?.callShowImageDTO) {
                                null -> null
                                else -> ViewCallerWaitingCallShowView(context)
                            }
                        }

                        // caller is the target
                        false -> {
                            val caller = GlobalCallManager.getOtherLive().value
                            when (caller?.callShowImageDTO) {
                                null -> null
                                else -> ViewCallerWaitingCallShowView(context)
                            }
                        }
                    }
                }

                else -> null
            }
        }
    }

    private fun refreshRenderView() {
        val container = binding.rlContainer
        // The only branch is else, so a SingleCallVideoLayout is always requested. This runs once,
        // from inflateBinding.
        viewRefresher.showView(container) {
            when {
                else -> SingleCallVideoLayout(context)
            }
        }
    }

    private fun refreshChatList() {
        val container = binding.flChatContainer
        viewRefresher.showView(container) {
            when {
                // The chat list exists only during a video call, and refreshNextMatchView adjusts
                // this same container's constraints.
                isVideoCall() -> VideoChatView(context)
                else -> null
            }
        }
    }

    private fun refreshBalanceView() {
        val container = binding.flNotification
        viewRefresher.showView(container) {
            when (isVideoCall() && GlobalCallManager.getRoomParam().isCharger) {
                true -> BalanceNotEnoughView(context)
                false -> null
            }
        }
    }

    private fun refreshToolsFunView() {
        viewRefresher.showView(binding.flToolsFun) {
            when {
                isVideoCall() -> VideoVerticalFunView(context)
                else -> null
            }
        }
    }

    private fun refreshBottomViews() {
        // Groups the bottom function, top-up and vertical tools refreshes into one pass from the
        // observer.
        refreshBottomFunView()
        refreshTopUpView()
        refreshToolsFunView()
    }

    private fun stopObserving() {
        GlobalCallManager.getCallStateLiveData().removeObserver(callStateObserver)
    }

    fun release() {
        // Clears the cached views first, then detaches the observer so that no later state change
        // can refresh this view.
        viewRefresher.clear()
        stopObserving()
    }
}

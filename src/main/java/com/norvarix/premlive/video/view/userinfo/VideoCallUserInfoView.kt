/*
 * Shows the other party's nickname and keeps it current by observing GlobalCallManager's
 * other-live value for as long as the observer stays registered. The initializer inflates the
 * layout first and then registers the observer. clear must be called to remove the observer.
 */
package com.norvarix.premlive.video.view.userinfo

import android.content.Context
import android.view.LayoutInflater
import androidx.lifecycle.Observer
import call.signal.CallStateObject
import call.signal.LiveUser
import com.norvarix.premlive.video.GlobalCallManager
import com.norvarix.premlive.video.view.BaseCallView
import app.ui.binding.UserInfoVideoBinding

class VideoCallUserInfoView(context: Context): BaseCallView(context) {

    private lateinit var binding: UserInfoVideoBinding

    /**
     * Registered with observeForever, which is not tied to any lifecycle and delivers an
     * already-set value at once, so binding must be inflated before registration.
     */
    private val stateObserver = Observer<LiveUser> { otherLiveUser ->
        binding.tvUserName.text = otherLiveUser?.userAccountInfo?.nickname
    }

    init {
        inflateBinding()
        observeCallState()
    }

    private fun observeCallState() {
        GlobalCallManager.getOtherLive().observeForever(stateObserver)
    }

    private fun stopObservingCallState() {
        val manager = GlobalCallManager
        manager.getOtherLive().removeObserver(stateObserver)
    }

    private fun inflateBinding() {
        binding = UserInfoVideoBinding.inflate(LayoutInflater.from(context), this, true)
        // Visible only before the call is connected: the view is made while the call rings.
        visibility = if (GlobalCallManager.getCallStateLiveData().value != CallStateObject) VISIBLE else GONE
    }

    override fun clear() {
        stopObservingCallState()
    }
}

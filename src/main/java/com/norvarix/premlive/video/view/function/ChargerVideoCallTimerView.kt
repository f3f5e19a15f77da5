/*
 * Shows the running call duration and a label for the call scene (free card, match or ordinary
 * video call). It observes the global call-state live data for the duration and the balance live
 * data to switch the label back to video call when a match discount ends. Both observers are
 * registered forever in init and stay attached until clear() is called.
 */
package com.norvarix.premlive.video.view.function

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.Observer
import app.ui.binding.CallTimerBinding
import com.norvarix.premlive.video.GlobalCallManager
import com.norvarix.premlive.video.R
import com.norvarix.premlive.video.call.BalanceUpdateEvent
import com.norvarix.premlive.video.helper.formatDuration
import com.norvarix.premlive.video.model.CallScene
import com.norvarix.premlive.video.view.BaseCallView

class ChargerVideoCallTimerView(context: Context) : BaseCallView(context) {
    private var binding: CallTimerBinding? = null

    private val countdownObserver = Observer(this::onCountdownChanged)
    private val balanceObserver = Observer(this::handleBalanceEvent)


    private fun removeObservers() {
        GlobalCallManager.let {
            it.getCallStateLive().removeObserver(countdownObserver)
            it.getBalanceLive().removeObserver(this.balanceObserver)
        }
    }

    init {
        initView()
        // Runs after initView, so the observers never see a null binding on their first delivery.
        observeData()
    }

    private fun initView() {
        binding = CallTimerBinding.inflate(LayoutInflater.from(context), this, true)
        // The label is set once from the room's call content; when that is null, the layout
        // default stays.
        GlobalCallManager.getRoomParam().callContent?.let {
            binding?.run {
                matchTypeText.text = context.getString(
                    when (it.callScene) {
                        CallScene.FREE_CARD.type -> R.string.type_free_card
                        CallScene.MATCH.type -> R.string.type_match
                        else -> R.string.type_video_call
                    }
                )

            }
        }
    }


    private fun onCountdownChanged(countVal: Int?) {
        // A null value is treated as 0, which still shows 00-style duration text while calling.
        val countVal = countVal ?: 0
        if (GlobalCallManager.isCalling()) {

            binding?.run {
                // Negative values leave both the text and the visibility unchanged.
                if (countVal >= 0) {
                    durationText.text = countVal.formatDuration()
                    visibility = View.VISIBLE
                }
            }
        } else {
            // Hides the whole view whenever no call is active, whatever the value.
            visibility = View.GONE
        }
    }


    private fun observeData() {
        GlobalCallManager.let {
            it.getCallStateLive().observeForever(this.countdownObserver)
            it.getBalanceLive().observeForever(this.balanceObserver)
        }
    }


    private fun handleBalanceEvent(event: BalanceUpdateEvent?) {
        event ?: return
        // Only a match or free-card call that may switch to private, and whose match discount has
        // ended, resets the label.
        if (GlobalCallManager.canMatchToPrivate()) {
            val isFreeCardOrMatchScene = event.isFreeCardOrMatchScene
            if (isFreeCardOrMatchScene) {
                val matchDiscountEnd = event.isMatchDiscountEnd
                if (matchDiscountEnd) {
                    resetTitle()
                }
            }
        }
    }

    private fun resetTitle() {
        binding?.run {
            // Overwrites the scene label set in initView with the plain video-call label.
            matchTypeText.text = context.getString(R.string.type_video_call)
        }

    }

    override fun clear() {
        removeObservers()
    }
}

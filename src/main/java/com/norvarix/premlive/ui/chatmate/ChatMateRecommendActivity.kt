/*
 * Builds the recommendation screen from the RecommendChatMateInfo in its intent and then leaves it
 * in one of three ways, each ending in finish. Accepting starts a call to the mate's login,
 * cancelling just closes, and the ten-second timer closes the page when it runs out.
 */
package com.norvarix.premlive.ui.chatmate

import android.os.Bundle
import android.os.CountDownTimer
import app.binding2.ChatMateRecommendBinding
import com.norvarix.premlive.base.content.RecommendChatMateInfo
import com.norvarix.premlive.base.ui.activity.BaseSuperActivity
import com.norvarix.premlive.base.utils.ImageUtils
import com.norvarix.premlive.video.call.CallHelper

/**
 * The chat mate RefineChatMateRecommendPlugin recommends ("chat_mate_info"): accepting calls them,
 * cancelling or letting the countdown run out closes the page.
 */
class ChatMateRecommendActivity : BaseSuperActivity() {

    private var timer: CountDownTimer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ChatMateRecommendBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Without the extra, the page closes before any view is filled or the timer starts.
        val info = intent.getParcelableExtra<RecommendChatMateInfo>("chat_mate_info") ?: return finish()
        binding.userNameText.text = info.nickname
        ImageUtils.loadDefault(binding.avatarImage, info.headImage?.url)
        // The cover prefers the call-show image and falls back to the avatar.
        ImageUtils.loadDefault(binding.coverImage, (info.callShowImageDTO ?: info.headImage)?.url)
        binding.acceptLayout.setOnClickListener {
            CallHelper.startCall(this, info.login, 0)
            finish()
        }
        binding.cancelText.setOnClickListener { finish() }
        timer = object : CountDownTimer(COUNTDOWN_MILLIS, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                // Integer division rounds down, so 1 is added: 9,990 ms left shows 10s, and 400 ms
                // left shows 1s.
                binding.countDownText.text = "${millisUntilFinished / 1000 + 1}s"
            }

            override fun onFinish() = finish()
        }.start()
    }

    override fun onDestroy() {
        // Stops further ticks and onFinish, so no update or finish runs after the page is
        // destroyed.
        timer?.cancel()
        super.onDestroy()
    }

    companion object {
        private const val COUNTDOWN_MILLIS = 10_000L
    }
}

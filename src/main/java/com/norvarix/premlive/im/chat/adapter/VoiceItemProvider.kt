/*
 * Renders a voice message bubble and handles taps on it. convert works out the clip length in
 * seconds from either voice content type, sets the label and widens the bubble by that length, and
 * shows an unread dot for unheard incoming clips and a lock icon when the audio lock setting is
 * on. It then switches between a playing state, driven by a countdown helper stored on the message
 * item, and a static idle state. A tap hides the dot unless the lock is on, then passes the
 * message, holder, position and stored seek time to the callback.
 */
package com.norvarix.premlive.im.chat.adapter

import android.graphics.drawable.AnimationDrawable
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.norvarix.lib.library.component.view.IconTextView
import com.norvarix.premlive.base.helper.RechargeConfigHelper
import com.norvarix.premlive.base.utils.ScreenUtils as DensityUtils
import com.norvarix.premlive.base.utils.DisplayUtils
import com.norvarix.premlive.base.utils.MediaDurationUtils
import com.norvarix.premlive.im.R
import com.norvarix.premlive.im.chat.bean.RCUiMessage
import com.norvarix.premlive.im.chat.content.ChatVoiceMessageContent
import com.norvarix.premlive.im.chat.content.CustomVoiceMessageContent
import com.norvarix.premlive.im.utils.VoiceCountdownHelper

class VoiceItemProvider(direction: RCUiMessage.MessageDirection) : MessageItemBaseProvider(direction) {
    /**
     * Extra bubble width for each second of audio, about 1.33 dp, converted to pixels once for
     * each provider.
     */
    private val widthGap = DensityUtils.dp2px(1.3333334f)

    override val layoutId: Int get() = R.layout.im_message_item_voice_self
    override fun getReceiveLayoutId(): Int = R.layout.im_message_item_voice_other

    override fun onContentViewClick(helper: BaseViewHolder, view: View, data: RCUiMessage, position: Int) {
        val conf = RechargeConfigHelper.instance.config
        // A missing config counts as lock off, so the dot is hidden at once. With the lock on, the
        // dot is left as it is here.
        val lockOpen = conf?.imAudioLock ?: false
        if (!lockOpen) {
            helper.getView<View>(R.id.voice_unread_point).visibility = View.GONE
        }
        getCallBack()?.onAudioClick(data, helper, position, data.seekToTime)
    }

    override fun convert(helper: BaseViewHolder, item: RCUiMessage) {
        // The base class binds the shared parts first. Everything below sits inside a try, so a
        // missing view or a failed cast only prints a stack trace and does not crash the list.
        super.convert(helper, item)
        try {
            val layoutContent = helper.getView<LinearLayout>(R.id.audio_content_ll)
            val imageView = helper.getView<ImageView>(R.id.audio_play_iv)
            val voice_lenth = helper.getView<TextView>(R.id.audio_time_tv)
            val tvAudioState = helper.getView<TextView>(R.id.audio_state_tv)
            val voice_unread_point = helper.getView<View>(R.id.voice_unread_point)
            val imgLock = helper.getView<IconTextView>(R.id.imgLock)
            // Starts from the static frame, which the playing branch replaces with the animation
            // when needed.
            imageView.setBackgroundResource(R.drawable.im_voice_msg_playing_3)
            // Only incoming messages whose readTime is zero or less show the dot; outgoing
            // messages always hide it.
            voice_unread_point.visibility =
                if (direction == RCUiMessage.MessageDirection.Receive && item.rcMessage.readTime <= 0L) View.VISIBLE else View.GONE

            val conf = RechargeConfigHelper.instance.config
            val lockOpen = conf?.imAudioLock ?: false
            imgLock.visibility = if (lockOpen && direction == RCUiMessage.MessageDirection.Receive) View.VISIBLE else View.GONE

            // Stays 0 for any other content type, which gives the minimum 120 dp width and a label
            // of 0.
            var length = 0
            when(item.rcMessage.content){
                is ChatVoiceMessageContent->{
                    length = (item.rcMessage.content as? ChatVoiceMessageContent)?.duration ?: 0
                }
                is CustomVoiceMessageContent->{
                    val voiceContent = item.rcMessage.content as? CustomVoiceMessageContent
                    // When duration is zero or less, the length is read from the media URL in
                    // milliseconds and divided as an integer, so 4500 ms gives 4 s.
                    if (voiceContent != null) {
                        // 没有时长时从媒体地址读取（毫秒转秒）
                        length = if (voiceContent.duration > 0) voiceContent.duration
                        else MediaDurationUtils.getVideoDuration(voiceContent.mediaUrl.toString()).toInt() / 1000
                    }
                }
            }

            voice_lenth.text = "$length‘’"
            val para = layoutContent.layoutParams
            // Width grows with length: a 10 s clip gets 120 dp plus ten times widthGap, about 133
            // dp in total.
            para.width = DensityUtils.dp2px(120f) + length * widthGap
            layoutContent.layoutParams = para
            if (item.isPlaying) {//正在播放
                // The null check stops later rebinds of a playing item from restarting the
                // countdown and the animation. Only the first bind after playback starts sets them
                // up.
                if (item.audioAnimationHelper == null) {
                    item.audioAnimationHelper = VoiceCountdownHelper()
                    item.audioAnimationHelper!!.startCountdown(item, voice_lenth, length)
                    imageView.clearAnimation()
                    val animationDrawable = DisplayUtils.getDrawable(R.drawable.im_play_voice_message) as AnimationDrawable
                    imageView.background = animationDrawable
                    animationDrawable.start()
                    tvAudioState.text = "\ue9d6"
                }
            } else {//未播放和停止播放
                // Any old helper shows the static length before it is dropped, so the next time
                // playback starts, a new helper is created.
                item.audioAnimationHelper?.showStaticDuration(item, voice_lenth, length)
                item.audioAnimationHelper = null
                val drawable = imageView.drawable
                if (drawable is AnimationDrawable) {
                    drawable.stop()
                }
                imageView.clearAnimation()
                imageView.setBackgroundResource(R.drawable.im_voice_msg_playing_3)
                tvAudioState.text = "\ue9d5"
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun getViewType(): Int = 4

}

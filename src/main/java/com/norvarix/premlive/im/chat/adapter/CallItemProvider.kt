/*
 * Renders call-event chat bubbles, using the base provider to pick the outgoing or incoming
 * layout, and fills a result icon and a status line from the message's call payload. convert casts
 * the content to CallEventMessageContent, reads its videoMsg and branches on its result string.
 * For refused, timed-out and cancelled calls the wording depends on whether the logged-in user
 * sent the message, which isSelfCall checks. Tapping the bubble first runs the base click handling
 * and then reports the history-call recharge source to the callback.
 */
package com.norvarix.premlive.im.chat.adapter

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.norvarix.lib.library.component.view.IconTextView
import com.norvarix.premlive.base.support.user.UserController
import com.norvarix.premlive.base.utils.DateUtils
import com.norvarix.premlive.base.utils.StringUtils
import com.norvarix.premlive.base.utils.statistical.RechargeStatisticalUtils
import com.norvarix.premlive.im.R
import com.norvarix.premlive.im.chat.bean.RCUiMessage
import com.norvarix.premlive.im.chat.content.CallEventMessageContent

class CallItemProvider(direction: RCUiMessage.MessageDirection) : MessageItemBaseProvider(direction) {


    /**
     * The multi-type adapter uses view type 5 to route call messages here, so it must stay
     * distinct from the other providers' types (6, 10 and 11 in this package).
     */
    override fun getViewType(): Int = 5

    override val layoutId: Int
        get() = R.layout.im_message_item_video_call_self

    override fun getReceiveLayoutId(): Int = R.layout.im_message_item_video_call_other

    override fun onContentViewClick(
        helper: BaseViewHolder,
        view: View,
        data: RCUiMessage,
        position: Int
    ) {
        super.onContentViewClick(helper, view, data, position)
        // Hands the callback the history-call source id so a call started from this bubble can be
        // attributed to it; with no callback registered, nothing happens.
        getCallBack()?.onCallItemClick(RechargeStatisticalUtils.RechargeSource.SOURCE_IM_HISTORY_CALL.source)

    }

    override fun convert(helper: BaseViewHolder, item: RCUiMessage) {
        super.convert(helper, item)
        val tvTime=helper.getView<TextView>(R.id.tv_call_time)
        val tvResult=helper.getView<IconTextView>(R.id.tv_call_result)
        // The cast is safe: content that is not a call event, or a call event without videoMsg,
        // skips every assignment below, so both views keep whatever text the holder already had.
        val callContent=item.rcMessage.content as? CallEventMessageContent
        callContent?.let {
            it.videoMsg?.let {content->
                when(content.result){
                    "success"->{
                        tvResult.text="\ue98a"

                        // Negative durations are clamped, so a duration of -3 is formatted as 0
                        // while 125 is passed through unchanged to formatMinutesSeconds.
                        val time=if(content.duration>=0) content.duration else 0L
                        tvTime.text=StringUtils.getString(R.string.im_call_time,DateUtils.formatMinutesSeconds(time))

                    }
                    "refuse"->{
                        tvResult.text="\ue989"
                        val senderUserId=item.rcMessage.senderUserId
                        // When the logged-in user sent the message, a refusal reads as
                        // im_call_denied; when the other side sent it, it reads as
                        // im_call_refused.
                        tvTime.text=if(isSelfCall(senderUserId)){
                            StringUtils.getString(R.string.im_call_denied)
                        }else{
                            StringUtils.getString(R.string.im_call_refused)
                        }

                    }
                    "timeout"->{
                        tvResult.text="\ue989"
                        val senderUserId=item.rcMessage.senderUserId
                        // A timed-out call reads as unanswered for the user who sent it and as
                        // missed for the other side, the same missed text a received cancel shows.
                        tvTime.text=if(isSelfCall(senderUserId)){
                            StringUtils.getString(R.string.im_unanswered_call)
                        }else{
                            StringUtils.getString(R.string.im_missed_call)
                        }

                    }
                    "cancel"->{
                        tvResult.text="\ue989"
                        val senderUserId =item.rcMessage.senderUserId
                        tvTime.text=if(isSelfCall(senderUserId)){
                            StringUtils.getString(R.string.im_canceled_call)
                        }else{
                            StringUtils.getString(R.string.im_missed_call)
                        }
                    }
                }
            }

        }

    }

    /**
     * Plain string equality between the sender id and UserController.getLogin(); true means the
     * logged-in user is the sender of the call message.
     */
    private fun isSelfCall(senderId:String):Boolean{
        return senderId==UserController.getLogin()
    }
}

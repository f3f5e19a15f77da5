/*
 * Turns a chat message into a video-chat list item that holds the sender's basic info, a payload
 * and a numeric type.
 */
package call.signal

import com.norvarix.premlive.base.content.VideoImTextContent
import com.norvarix.premlive.base.data.model.user.BasicUserInfo
import com.norvarix.premlive.base.support.user.UserController
import io.rong.imlib.model.Message

data class VideoChatItem constructor(
    val user: BasicUserInfo?,
    var data: Any?,
    val type: Int
)
{
    companion object
    {

        /**
         * 从聊天消息转换 视频聊天消息条目
         */
        fun fromMessage(message: Message): VideoChatItem?
        {
            return when
            {
                // Only messages whose object name is rtm:text become items; the content is cast to
                // the text content type, so any other content type would throw here.
                message.objectName == "rtm:text" ->
                {
                    // Sender info is null when the user controller has no record for the sender
                    // id.
                    val userInfo = UserController.getUserInfoById(message.senderUserId)?.basicInfo
                    // A missing text yields an empty-string payload.
                    VideoChatItem(
                        userInfo,
                        (message.content as VideoImTextContent).text?.content ?: "",
                        1 // text item type
                    )
                }
                else ->
                {
                    // Any other object name gives no item, so callers must handle null.
                    null
                }
            }
        }
    }

}

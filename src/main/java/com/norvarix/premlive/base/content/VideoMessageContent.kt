/*
 * Call-event message content sent through the RongIM message library as JSON bytes. The byte-array
 * constructor parses JSON into a temporary instance and copies its fields onto this one, and
 * encode writes the reverse.
 */
package com.norvarix.premlive.base.content

import com.norvarix.premlive.base.support.user.UserController
import com.norvarix.premlive.base.utils.JSONUtil
import io.rong.imlib.MessageTag
import io.rong.imlib.model.MessageContent
import kotlin.reflect.KMutableProperty
import kotlin.reflect.full.memberProperties
import kotlinx.parcelize.Parcelize
import logging.LogUtils

@MessageTag(value = "one:callevent", flag = 0)
@Parcelize
data class VideoMessageContent(
    var eventType: String = "", //事件类型
    var roomId: String? = "", //房间id
    var callScene: String? = "", //呼叫类型, FREE_CARD 为免费卡
    var chargingLogin: String? = "", //计费者
    var chatMate: SimpleChatMate? = null, //聊天对象信息
    var user: SimpleUser? = null, //用户信息
    var state: String? = "", //状态
    var rtcProvider: String? = "", //rtc平台
    var from: Int = 0, //来源
    var fromV2: Int = 0, //来源(v2)
    var balance: Long = -1L, //余额
    var isGuideRecharge: Boolean = false //是否是充值引导
) : MessageContent(), ChatContentTag {

    constructor(data: ByteArray?) : this() {
        // Null data leaves every field at its constructor default; for example, balance stays -1.
        if (data == null) return
        try {
            val content =
                JSONUtil.fromJson(String(data), VideoMessageContent::class.java) as? VideoMessageContent
            if (content != null) {
                // 将解析出的属性逐个复制到当前对象
                VideoMessageContent::class.memberProperties.forEach { it ->
                    val value = it.get(content)
                    // Only var properties can be set here, and every constructor field is var, so
                    // all fields are copied.
                    if (it is KMutableProperty<*>) {
                        it.setter.call(this, value)
                    }
                }
            }
        } catch (e: Exception) {
            // Parse or copy failures are logged and swallowed, so fields may be partly set or
            // still at their defaults.
            LogUtils.logThrowable("call_helper", e, false)
        }
    }

    override fun encode(): ByteArray = JSONUtil.toJson(this).toByteArray()

    /**
     * Compares the login from UserController with chargingLogin.
     */
    fun isCharger(): Boolean = UserController.instance.getLogin() == chargingLogin

    /**
     * Exact, case-sensitive match against FREE_CARD.
     */
    fun isFreeCard(): Boolean = callScene == "FREE_CARD"

    fun debugString(): String {
        return "CMD:$this"
    }
}

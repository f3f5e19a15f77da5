/*
 * Holds one video call's room, participants, billing figures and origin as a Parcelable value that
 * Gson fills from JSON, with peerAccountInfo read from the "targetUserAccountInfo" key. The helper
 * methods read these fields alongside the current account from UserController. They decide whether
 * this device is the charged side and how long the first billing period lasts. They also pack the
 * call into a VideoMessageContent for messaging.
 */
package com.norvarix.premlive.video.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName
import com.norvarix.premlive.base.content.SimpleChatMate
import com.norvarix.premlive.base.content.SimpleUser
import com.norvarix.premlive.base.content.VideoMessageContent
import com.norvarix.premlive.base.content.toCallShowImageDTO
import com.norvarix.premlive.base.data.model.ImageBean
import com.norvarix.premlive.base.support.user.UserController
import com.norvarix.premlive.base.utils.PackedIntUtils

import kotlinx.parcelize.Parcelize

/**
 * 视频呼叫内容
 */
@Keep
@Parcelize
data class CallContent(
    val roomId: String = "",// 视频通话房间ID
    val inviteLogin: String,//邀请人
    val targetLogin: String = "",// 被邀请人
    val balance: Long = 0L,// 通话前的余额
    val nextPayTime: Long = -1L, //下次计费时间
    val chargingLogin: String = "",//（被计费）账号的账号
    val callScene: String = "",//视频呼叫场景：（FREE_CARD:免费卡 VIDEO_CALL:视频呼叫 MATCH:随机聊天）
    val cost: Int = 0,//每分钟的珠宝
    val diamond: Int = 0,//转换成钻石
    val lastDiamond: Int = 0, //剩余时长（下次计费之前）
    val lastCost: Int = 0,//最后一分钟产生的珠宝
    val costUnit: String? = "",//计费单位
    val costUnitDisplayName: String? = "",//计费单位名称
    val robot: Boolean? = false,//是否机器人
    val userAccountInfo: UserAccountInfo? = null, //主动拨打人的信息
    @SerializedName("targetUserAccountInfo") val peerAccountInfo: UserAccountInfo? = null, // 被拨打人的信息
    val authenticationConfig: AuthenticationConfig? = null,// 认证配置，只有认证了才会有该对象
    var from: Int = 0, //呼出位置，高16位为fromModule，低16位为fromAction
    val callShowImageDTO: ImageBean? = null,//我的认证头像
    var userCalculateBillingFirstTime: Long = 0L,//第一次计费时长
    var matchToPrivateSwitch: Boolean = false,//是否开启匹配私聊开关,默认false关闭

    ) : Parcelable {

    // 第一次计费时长，默认一分钟
    fun getFirstBillingTime(): Long {
        // Any zero or negative stored value falls back to 60000 ms, one minute; for example, 0
        // gives 60000, while 90000 is returned unchanged.
        return if (userCalculateBillingFirstTime <= 0L) {
            60 * 1000
        } else {
            userCalculateBillingFirstTime
        }
    }

    fun getRoomChatMate(): SimpleChatMate {
        // Copies only the six per-minute cost and diamond fields, so the chat mate carries billing
        // figures and no identity.
        return SimpleChatMate(
            cost = cost,
            diamond = diamond,
            costUnit = costUnit,
            costUnitDisplayName = costUnitDisplayName,
            lastCost = lastCost,
            lastDiamond = lastDiamond
        )
    }

    //当前账号是否是计费方
    fun isCharger(): Boolean {
        // Compares against the currently logged-in account, so the answer differs between the two
        // devices in the same call.
        return this.chargingLogin == UserController.getLogin()
    }

    //当前账号是否是被计费方
    fun isPayee(): Boolean {
        // Any account that is not chargingLogin counts as payee, with no separate check against
        // targetLogin.
        return !isCharger()
    }

    // 是否开启匹配私聊开关
    fun isEnableMatchToPrivate(): Boolean {
        return this.matchToPrivateSwitch
    }

    /**
     *  视频 呼叫信息 组装的消息内容
     */
    fun toVideoMessageContent(eventType: String): VideoMessageContent {
        // The show image comes from UserController, not from callShowImageDTO. The packed from is
        // split so that from=0x00030005 gives from=3 and fromV2=5.
        return VideoMessageContent(
            eventType = eventType,
            roomId = this.roomId,
            callScene = this.callScene,
            chargingLogin = this.chargingLogin,
            chatMate = getRoomChatMate(),
            user = SimpleUser(
                this.userAccountInfo?.login, this.userAccountInfo?.nickname,
                this.userAccountInfo?.headImage?.url,
                UserController.getCallShowImage()?.toCallShowImageDTO()
            ),
            "",
            rtcProvider = this.authenticationConfig?.rtcProvider,
            from = PackedIntUtils.getHigh16(this.from),
            fromV2 = PackedIntUtils.getLow16(this.from),
            balance = this.balance
        )
    }
}

package com.norvarix.premlive.base.data.model.configs

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.account.AcquisitionStore
import com.norvarix.premlive.base.utils.JSONUtil
import kotlinx.parcelize.Parceler
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
class BaseConfigResponse : Parcelable {

    /**留存视频*/
    private var paymentRetainVideoUrlList: List<List<String>>? = null

    /**体验卡视频*/
    val experienceCardVideoList: List<String> = arrayListOf()

    /**送卡视频*/
    val sendCardVideo = ""

    /**更新弹框时间*/
    /** Whether messages arriving while the app is open show the in-app popup. */
    private var messagePopupEnabled: Boolean = true

    fun isMessagePopupEnabled() = messagePopupEnabled

    var upgradePopupTime: String? = null
        /**
         * Callers can read these values but only this class can assign them.
         */
        private set

    /**版本升级奖励*/
    var upgradePopupReward: String? = null
        private set

    /**付费转化总次数*/
    var paidConversionTotalCount = 0
        private set

    /**
     * 付费转化后是否发送 IM
     */
    var paidConversionSendIm = false
        private set

    /**
     * 付费转化是否针对新用户
     */
    val paidConversionNewUser = true

    /**
     * 付费转化递增值
     */
    val paidConversionAddX = 4

    /**
     * 转化上限
     */
    val paidConversionMaxCount = 4

    /**
     * 支付弹窗头像
     */
    val payDialogAvatar = ""

    /**
     * 支付弹窗文案
     */
    val payDialogText = ""

    /**
     *  支付方式，0 为谷歌支付
     */
    var payType = 0
        private set

    /**是否显示支付挽留*/
    var paymentRetainShow = false
        private set

    /** 是否是 Goonie */
    var isGoonie: Boolean = true

    /** 是否正常服务:
     * true    正常服务
     * false   上架包体logo和文案
    */
    var functionCondition = true

    /**
     * 是否是买量用户
     * */
    var isBuyingUser: Boolean = true

    /**
     * 是否是自然量用户
     * */
    val isUserNatural get() = !isUserAcquisition()

    /**
     * 打点账户集合
     * */
    var messageAccount: ArrayList<String> = arrayListOf()

    /**
     * 打点时间间隔
     * */
    var messageCollectionTime = 0L

    /**
     * 消息上报后台时间间隔
     * */
    var messageReportedInterval = 3 * 60L

    /**
     * 心跳间隔时间
     * */
    var pingInterval = 60L

    /**
     * 视频通话排行刷新间隔
     * */
    var videoCallRankRefreshInterval = 60_000L

    /**
     * 是否启用附加服务
     */
    var additionalServiceEnable = false

    /**
     * 附加服务占比
     */
    var additionalServicePercentage = ""

    /**
     * TopFan是否开启
     */
    var topFanEnable = false

    /**
     * TopFan在线用户刷新时间(单位：毫秒)
     */
    var topFanOnLineCountRefreshTime = 15_000L

    /**
     * 是否可以并行多路通话
     */
    var callJoinParallelism = false

    /**
     * 充值折扣时间
     */
    var ltRechargeDiscountTime = 0L
        private set

    /**
     * 充值折扣百分比
     */
    var ltRechargeDiscountPercentage = ""

    /**
     * 充值折扣倒计时
     */
    var ltRechargeDiscountCountdown = 45 * 60

    /**
     * 公会系统
     */
    var guildSystemName: String? = null

    /**
     * ChatMate个人中心系统
     */
    var chatMateCenterSystemName: String? = null

    /**
     * 用户状态接口
     */
    var userStatusConfig: UserStatusConfig? = null

    /**
     * 首充优惠展示等待时间
     */
    var firstRechargePopupWaitTime = 0L

    /**
     * 首充优惠弹框展示间隔时间
     */
    var firstRechargePopupDelayTime = 0L

    /**
     * 谷歌翻译key
     */
    val googleTranslateKey: String = ""

    /**
     * A missing list becomes an empty one, so callers never see null.
     */
    fun getPayVideoUrlList(): List<List<String>> =
        paymentRetainVideoUrlList ?: emptyList()


    /**当前是否是支付审核*/
    fun isAuditing(): Boolean = !functionCondition

    /**是否显示谷歌支付*/
    fun isGoogle(): Boolean = payType == 0

    /**是否显示留存*/
    fun isPayRetain(): Boolean = paymentRetainShow && hasRetainVideo()

    /**是否是买量用户*/
    fun isUserAcquisition(): Boolean = isBuyingUser || AcquisitionStore.isUserAcquisition

    /**当前是否存在 留存-视频数据*/
    private fun hasRetainVideo(): Boolean {
        // A list of only empty inner lists, such as [[]], still counts as having no retain video.
        val videoList = paymentRetainVideoUrlList ?: return false
        return videoList.any { it.isNotEmpty() }
    }

    /**
     * 0 means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0x0
    }

    /** The properties sit in the body, not the constructor, so the parcel carries them as JSON, the form they come in. */
    companion object : Parceler<BaseConfigResponse> {
        override fun BaseConfigResponse.write(parcel: Parcel, flags: Int) = parcel.writeString(JSONUtil.toJson(this))

        override fun create(parcel: Parcel): BaseConfigResponse = JSONUtil.fromJson(parcel.readString(), BaseConfigResponse::class.java)
    }
}

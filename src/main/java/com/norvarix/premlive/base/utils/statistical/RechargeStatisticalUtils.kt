package com.norvarix.premlive.base.utils.statistical

import app.stats.EventTracker

/**
 * Description: 充值相关统计事件工具类
 */
object RechargeStatisticalUtils {
    @JvmField val instance = this
    /**
     * Shared by every caller of this object, so each setSource overwrites the source the next
     * trackInsufficientCoinsPopupFromSource call will send.
     */
    private var source = 0

    /**
     * 用户余额不足弹窗
     *
     * @param source     来源
     * @param popUpType  弹窗类型 1：常规充值  2：首充 3：剩余金币小于最低匹配资费
     * @param action     行为 1：展示 2：点击充值 3：点击查看更多
     */
    fun trackInsufficientCoinsPopup(source: Int, popUpType: Int, action: Int) {
        val map = HashMap<String, Any>()
        // Uses the passed source and leaves the shared source untouched.
        map["source"] = source
        map["pop_up_type"] = popUpType
        map["action"] = action
        EventTracker.logEvent("insufficient_coins_popup", map)
    }

    fun getSource(): Int {
        return source
    }

    fun setSource(source: Int) {
        this.source = source
    }

    /**
     * 用户余额不足弹窗
     * source从调用处全局赋值
     *
     * @param popUpType 弹窗类型  1：常规充值  2：首充 3：剩余金币小于最低匹配资费
     * @param action    行为 1：展示 2：点击充值 3：点击查看更多
     */
    fun trackInsufficientCoinsPopupFromSource(popUpType: Int, action: Int) {
        val map = HashMap<String, Any>()
        // Reads the shared source last passed to setSource; if none was set it is still 0, which
        // matches no RechargeSource value, so callers set it before tracking.
        map["source"] = source
        map["pop_up_type"] = popUpType
        map["action"] = action
        EventTracker.logEvent("insufficient_coins_popup", map)
    }

    /**
     * Description: 新充值流程：
     * source：入口来源
     * action：固定为 1
     * click_level：按钮名称
     * show_level：展示档位
     * orderNo：订单号
     */
    fun trackNewRechargeFlow(source: Int, productId: String, productList: List<String>, orderNo: String) {
        val map = HashMap<String, Any>()
        map["source"] = source
        // Sent as the string "1", not an Int, unlike the Int action in the insufficient-coins
        // events.
        map["action"] = "1"
        map["click_level"] = productId
        // The whole list goes in as one property value rather than one entry per item.
        map["show_level"] = productList
        map["orderNo"] = orderNo
        EventTracker.logEvent("new_recharge_flow", map)
    }

    /**
     * 充值调用源定义
     */
    enum class RechargeSource(val source: Int) {
        /**
         * 充值来源定义
         */
        SOURCE_MAIN_PAGE_CALL(1), //主页

        SOURCE_RANDOM_MATCH_CALL(2), //匹配页面

        SOURCE_USER_INFO_CALL(3), //个人中心

        SOURCE_IM_CALL(4), //私信页面

        SOURCE_IM_HISTORY_CALL(5), //历史私信页

        SOURCE_CALL_HISTORY_CALL(6), //历史通话页

        SOURCE_GIFT_ROSE(7), //礼物玫瑰

        SOURCE_SEND_MESSAGE(8), //发送消息

        SOURCE_VIDEO_INSUFFICIENT_TOP_UP(9), //视频不足去充值

        SOURCE_CALL_INSUFFICIENT(10), //通话不足

        /**
         * Numbering is not contiguous: 200 and 300 sit between 10 and 11, so the Int values cannot
         * be used as ordinals.
         */
        SOURCE_HALF_DIALOG(200), //半屏弹窗

        SOURCE_ACTIVITY(300), //活动入口

        SOURCE_HOME_FOLLOW_CALL(11), //首页关注

        SOURCE_MY_FOLLOW_CALL(12), //个人中心关注

        PAY_RETAIN(13), //挽留充值弹框

        VIDEO_CALL_INSUFFICIENT(14); //视频不足

    }

    /**
     * 弹窗类型定义
     */
    enum class PopUpType(val type: Int) {
        /**
         * 弹窗类型
         */
        COMMON_RECHARGE(1), //常规充值

        FIRST_RECHARGE(2), //首充

        REMAIN_RECHARGE(3); //剩余金币小于最低匹配资费
    }

    /**
     * 弹窗行为定义
     */
    enum class PopUpAction(val action: Int) {
        /**
         * 弹窗行为
         */
        DISPLAY(1),

        CLICK_RECHARGE(2),

        CLICK_MORE(3);
    }
}

package com.norvarix.premlive.base.data.event

import java.io.Serializable

/**
 * Description: 控制悬浮窗开关事件
 */
data class FloatViewEvent(
    val state: Int,//悬浮窗状态
    val isCallCancel:Boolean,//是否取消呼叫
    val isManualShutdown:Boolean,//是否手动结束通话
    val unCancelCallingState: Boolean = false //判断是否需要取消calling
) : Serializable {

}

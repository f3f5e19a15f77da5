package com.norvarix.premlive.base.data.event

import java.io.Serializable

/**
 * Description: 绑定手机号成功
 */
class BindPhoneSuccessEvent : Serializable {
}

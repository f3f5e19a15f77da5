/*
 * Serializable request for an SMS code: region, phone and SMS type, with optional randomCode, type
 * and resend flag.
 */
package com.norvarix.premlive.base.data.model.login

import java.io.Serializable

class LoginVerifyCodeRequest(
    var sendSmsType: Int,//短信类型
    var randomCode: String?=null,
    var regionCode: String,//地区编号
    var phoneNo: String,//手机号码
    var type : Int?=null,//短信类型
    var reSend: Boolean=false,//是否重发
) : Serializable

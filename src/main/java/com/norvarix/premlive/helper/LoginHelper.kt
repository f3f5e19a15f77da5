/*
 * Finishes a login by dropping any previous user's data, storing the new token, uploading the push
 * token and reporting the login channel. saveUserInfo then stores the profile and posts a
 * "loginSuccess" event.
 */
package com.norvarix.premlive.helper

import app.account.TokenStore
import com.norvarix.premlive.base.data.model.login.LoginData
import com.norvarix.premlive.base.data.model.user.UserInfo
import com.norvarix.premlive.base.data.request.LogRequest
import com.norvarix.premlive.utils.PushTokenUtils
import config.FeatureConfigHolder
import app.data.model.KeyedValue
import rxbus.EventBus
import logging.MmkvStore
import analytics.EventLogger
import app.stats.EventTracker

class LoginHelper private constructor() {
     
     fun handleLogin(data: LoginData) {
          
          // Logging in while already logged in first clears the old user's data.
          if (FeatureConfigHolder.getInstance().isLogin) {
               LogoutHelper.instance.clearUserData()
          }
          // Re-enables the ban toast for the next logout and records data.first, which is read
          // back below to log is_login_first.
          LogoutHelper.setLoggingOut(false)
          LogoutHelper.setUserDataCleared(data.first)
          val token = data.token
          TokenStore.setToken(token)
          PushTokenUtils.uploadPushToken()
          
          var loginWay = if (data.first) {
               2
          } else {
               3
          }
          // Channel 3 keeps loginType 2, and any other channel, including the default 0, gives 1.
          // Channel 4 also forces loginWay 1, so a first login through channel 4 reports (4, 1,
          // 1).
          var loginType = 2
          val type = MmkvStore.getIntWithDefault(
               "login_channel",
               0
          )
          if (type != 3) {
               loginType = 1
               if (type == 4) {
                    loginWay = 1
               }
          }
          EventTracker.reportLoginPlatformSuccess(type, loginType, loginWay)
          
          if (LogoutHelper.isUserDataCleared()) {
               EventLogger.log(LogRequest.create("is_login_first", mutableMapOf()))
          }
     }
     
     
     fun saveUserInfo(userInfo: UserInfo) {
           FeatureConfigHolder.getInstance().saveUserInfo(userInfo)
          
          val event = KeyedValue<Any>("loginSuccess")
          EventBus.getInstance().post(event)
     }
     
     companion object {
          private val instanceHolder = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
               LoginHelper()
          }
          
          val instance: LoginHelper by instanceHolder
     }
}

/*
 * Runs the network calls behind the phone login screen. Each public action starts a coroutine
 * through launchLiveData, tied to one of four lazily created result holders, and the matching
 * getter hands that holder to observers. Requesting an SMS code first gets a token through an RSA
 * exchange with the server. Login and phone binding may put the stored session token into the
 * request before calling the server. A successful login saves the returned data and, for visitors,
 * stores a guest-binding flag.
 */
package com.norvarix.premlive.ui.login

import com.norvarix.lib.core.net.model.Response
import com.norvarix.premlive.base.constants.VerifyCodeType
import com.norvarix.premlive.base.data.model.login.Login
import com.norvarix.premlive.base.data.model.user.UserInfo
import com.norvarix.premlive.base.data.request.VerifyCodeRequest
import com.norvarix.premlive.base.data.request.VerifyCodeTokenRequest
import com.norvarix.premlive.base.net.api.KBaseApis
import com.norvarix.premlive.base.net.ext.launchLiveData
import com.norvarix.premlive.base.support.AppController
import com.norvarix.premlive.base.viewModel.BaseViewModel
import com.norvarix.premlive.base.viewModel.ResultLiveData2
import kotlinx.coroutines.cancel
import logging.HashUtil
import logging.MmkvStore
import config.FeatureConfigHolder
import errors.ErrorResponses

class LoginSignViewModel : BaseViewModel() {

    /**
     * Each holder is built on first use and then reused, so an observer of a getter sees the
     * results of every later call to its action.
     */
    private val verifyCodeLiveData2 by lazy { ResultLiveData2<Response<Any>>() }
    private val loginLiveData2 by lazy { ResultLiveData2<Response<UserInfo>>() }
    private val bindPhoneLiveData2 by lazy { ResultLiveData2<Response<Any>>() }
    private val checkVerifyCodeLiveData2 by lazy { ResultLiveData2<Response<Any>>() }

    private suspend fun getVerifyCodeToken(phone: String): String {
        val pubKey =
            "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCjmIbgR5dBKX3wjp6UV+9QLBUx7Pi9Wrj0silw86jc5cbMOt8k1spI5JRr/Z2ne+DBJMlHs5E9L3xnxfviLfqO+BCUZnsyf5twzUb8iERIEJKZxh0BDvzeTOHNBaKxvSkrOKXSv1zBU9h+9LWtFujlWhidkweFj30APPLIMda0lwIDAQAB"
        val pub = HashUtil.base64Decode(
            pubKey
        )
        val keySize = 1024
        val algorithm = "RSA/ECB/PKCS1Padding"
        // The phone goes to the server twice, once as plain text and once as Base64 RSA ciphertext
        // under the embedded key.
        val encryptPhone = HashUtil.rsaEncryptToBase64(
            phone.toByteArray(),
            pub,
            keySize,
            algorithm
        )
        val user = KBaseApis.getServer().getVerifyCodeToken(
            VerifyCodeTokenRequest(
                phone,
                String(encryptPhone)
            )
        )
        // A null or empty server value comes back as an empty string, skipping the decrypt and
        // re-encrypt steps.
        val ps = user.data ?: ""
        if (ps.isNotEmpty()) {
            val tmpData = HashUtil.rsaDecryptFromBase64(
                ps.toByteArray(),
                pub,
                keySize,
                algorithm
            )
            val tokenData = String(tmpData)
            // 去掉前 6 个字符
            val endIdx: Int = 6
            // Drops the first six characters of the decrypted text, so "abcdefXYZ" becomes "XYZ".
            // Text shorter than six characters makes substring throw. The rest is encrypted again
            // and returned as the token.
            val tokenNew = tokenData.substring(endIdx, tokenData.length)
            val newData = HashUtil.rsaEncryptToBase64(
                tokenNew.toByteArray(),
                pub,
                keySize,
                algorithm
            )
            return String(newData)
        }
        return ps
    }

    /**
     * 绑定手机号
     */
    fun getBindPhoneLiveData(): ResultLiveData2<Response<Any>> {
        return bindPhoneLiveData2
    }

    /**
     * 检查验证码
     */
    fun checkVerifyCode(
        phoneNo: String?,
        code: String?,
        countryCode: String?,
        type: String?
    ) {
        launchLiveData(getCheckVerifyCodeLiveData()) {
            KBaseApis.getServer().checkVerifyCode(
                phoneNo,
                code,
                countryCode,
                type
            )
        }
    }

    /**
     * 获取验证码
     */
    fun getVerifyCodeLiveData(): ResultLiveData2<Response<Any>> {
        return verifyCodeLiveData2
    }

    /**
     * 获取校验验证码
     */
    fun getCheckVerifyCodeLiveData(): ResultLiveData2<Response<Any>> {
        return checkVerifyCodeLiveData2
    }

    /**
     * 登录
     */
    fun login(login: Login, isBindGuest: Boolean) {
        launchLiveData(getLoginLiveData()) {
            // For a guest bind, the session token takes the place of the login value and the
            // request is marked as a visitor, which also decides whether the flag is stored after
            // success.
            if (isBindGuest) {
                login.login = FeatureConfigHolder.get().getSessionToken()
                login.isVisitor = true
            }
            val baseApis = KBaseApis.getServer()
            val response = baseApis.login(login)
            // On failure the error is posted directly and the block's scope is cancelled instead
            // of saving login data.
            if (!response.successV2()) {
                getLoginLiveData().postError(ErrorResponses.createResError(response))
                cancel()
            } else {
                if (login.isVisitor) {
                    MmkvStore.putBoolean2("extra_key_is_binding_guest", true)
                }
                // Login data is saved before the user-detail request that follows. That request is
                // the block's last expression, so its response is the block's result.
                AppController.saveLoginData(response.getData())
            }
            //获取用户详情
            KBaseApis.getServer().myBasicInfo()
        }
    }

    /**
     * 获取短信验证码
     * @param phone String 手机号
     * @param regionCode String
     * @param type [VerifyCodeType]
     */
    fun getVerifyCode(phone: String, regionCode: String, type: VerifyCodeType) {
        launchLiveData(getVerifyCodeLiveData()) {
            val tk = getVerifyCodeToken(phone)
            KBaseApis.getServer().getVerifyCodeNew(
                VerifyCodeRequest(
                    phone,
                    type.name,
                    regionCode,
                    tk
                )
            )
        }
    }

    /**
     * 获取登录数据
     */
    fun getLoginLiveData(): ResultLiveData2<Response<UserInfo>> {
        return loginLiveData2
    }

    /**
     * 绑定手机号
     * @param login [Login]
     */
    fun bindPhone(login: Login) {
        launchLiveData(getBindPhoneLiveData()) {
            // The caller's Login object is changed in place to carry the session token before it
            // is sent.
            login.login = FeatureConfigHolder.get().getSessionToken()
            KBaseApis.getServer().bindSocials(login)
        }
    }
}

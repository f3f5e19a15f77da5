/*
 * Declares the app's Retrofit endpoints for version checks, video audit, wallet currency and
 * orders, backpack cards, login and verification codes, daily sign-in, user info, and follow and
 * block actions. Callers get the one shared implementation through getServer(), which builds it
 * lazily with ApiClient.createService on first use, and then call the suspend methods from a
 * coroutine. Most results come back in a Response wrapper, which ApiException can take to carry
 * its status and message; pageOrder returns ResponseResult and getOtherUserInfoByLoginList returns
 * ResponseList.
 */
package com.norvarix.premlive.base.net.api

import com.norvarix.lib.core.net.model.Response
import com.norvarix.lib.core.net.model.ResponseList
import com.norvarix.lib.core.net.model.ResponseResult
import com.norvarix.premlive.base.data.model.gift.BackPackCountAndExpires
import com.norvarix.premlive.base.data.model.gift.CardConfigInfo
import com.norvarix.premlive.base.data.model.login.Login
import com.norvarix.premlive.base.data.model.pay.TransactionRecordBean
import com.norvarix.premlive.base.data.model.update.VersionCheckBean
import com.norvarix.premlive.base.data.model.user.SignInModel
import com.norvarix.premlive.base.data.model.user.SignInSuccessReward
import com.norvarix.premlive.base.data.model.user.UserInfo
import com.norvarix.premlive.base.data.request.BlockUserRequest
import com.norvarix.premlive.base.data.request.CardRecallRequest
import com.norvarix.premlive.base.data.request.FollowUserRequest
import com.norvarix.premlive.base.data.request.VerifyCodeRequest
import com.norvarix.premlive.base.data.request.VerifyCodeTokenRequest
import com.norvarix.premlive.base.data.request.VideoExamineRequest
import com.norvarix.premlive.base.data.response.ExamineResponse
import com.norvarix.premlive.base.data.response.VideoExamineResponse
import com.norvarix.premlive.base.net.ApiClient
import kotlin.LazyThreadSafetyMode
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface KBaseApis {

    /**
     * This fully qualified annotation is the same retrofit2.http.GET imported above; the call
     * takes no parameters, and its leading slash resolves the path from the host root.
     */
    @retrofit2.http.GET("/services/uaa/api/app-versions/versionCheck")
    suspend fun versionCheck(): Response<VersionCheckBean>


    /**
     * 视频审核(异步)
     */
    @POST("/services/uaa/api/audit/auditVideoAsync")
    suspend fun auditVideoAsync(@Body request: VideoExamineRequest):Response<VideoExamineResponse>

    /**
     * 获取视频审核结果
     */
    @GET("/services/uaa/api/audit/getVideoAuditResult")
    suspend fun getVideoAuditResult(@Query("taskId") taskId:String?): Response<ExamineResponse>

    /**
     * 获取货币数量
     * @param currencyType 货币类型
     */
    @GET("services/wallet/api/currency/get")
    suspend fun getCurrencyAmount(@Query("currencyType") currencyType:String?): Response<Long>

    /**
     * 根据类型获取限时礼物数量和过期时间
     * @param firstCategory 一级类型
     * @param secondCategory 二级类型
     */
    @GET("services/uaa/api/backPack/getCountAndExpireTime")
    suspend fun getBackPackCountAndExpires(@Query("firstCategory")firstCategory:String?,@Query("secondCategory")secondCategory:String?):Response<BackPackCountAndExpires>


    /**
     * 获取背包数量
     * @param firstCategory 一级类型
     * @param secondCategory 二级类型
     */
    @GET("services/uaa/api/backPack/count")
    suspend fun getBackPackCount(@Query("firstCategory")firstCategory:String?,@Query("secondCategory")secondCategory:String?):Response<Long>

    /**
     * 使用背包里的卡，返回剩余数量
     * @param firstCategory 一级类型
     * @param secondCategory 二级类型
     */
    @POST("services/uaa/api/backPack/useCard")
    suspend fun sendFreeCard(@Query("firstCategory")firstCategory:String?,@Query("secondCategory")secondCategory:String?):Response<Int>

    /**
     * 赠送卡
     */
    @POST("/services/uaa/api/backPack/giveCardForNew")
    suspend fun giveCardForNew(): Response<CardConfigInfo>


    /**
     * 更新推送点击状态
     */
    @POST("/services/uaa/api/videoCardPush/updateClick")
    suspend fun updateCardClick(@Body request: CardRecallRequest): Response<Any>


    /**
     * 获取卡召回配置和用户卡数量
     */
    @GET("/services/uaa/api/backPack/getCardConfigAndUserCount")
    suspend fun getCardConfigAndUserCount(): Response<CardConfigInfo>

    /**
     * 获取交易记录
     */
    @GET("/services/wallet/api/pay/pageOrder")
    suspend fun pageOrder(@Query("pageNo") pageNo: Int,@Query("pageSize")pageSize:Int): ResponseResult<TransactionRecordBean>

    /**
     * 登录
     */
    @POST("auth/login")
    suspend fun login(@Body login: Login) : Response<com.norvarix.premlive.base.data.model.login.LoginData>

    /**
     * 获取验证码
     */
    @POST("/services/uaa/api/user/getVerifyCodeNew")
    suspend fun getVerifyCodeNew(@Body verifyCodeRequest: VerifyCodeRequest): Response<Any>

    /**
     * 检查验证码
     */
    @GET("/services/uaa/api/user/checkVerifyCode")
    suspend fun checkVerifyCode(
                                   @Query("phoneNo")phoneNo:String?,
                                   @Query("code")code:String?,
                                   @Query("countryCode")countryCode:String?,
                                   @Query("type")type:String?
    ): Response<Any>

    /**
     * 绑定账号
     */
    @POST("/services/uaa/api/user-bind-socials")
    suspend fun bindSocials(@Body login: Login): Response<Any>

    /**
     * 签到页面配置
     */
    @POST("/services/uaa/api/signIn/config")
    suspend fun signInConfig(): Response<SignInModel>


    /**
     * 获取验证码 token
     */
    @POST("services/uaa/api/user/getVerifyCodeToken")
    suspend fun getVerifyCodeToken(@Body verifyCodeTokenRequest: VerifyCodeTokenRequest): Response<String>


    /**
     * 每日签到
     */
    @POST("/services/uaa/api/signIn/dailySignIn")
    suspend fun dailySignIn(): Response<SignInSuccessReward>


    /**
     * 获取我的基本信息
     */
    @GET("/services/uaa/api/user-info/myBasicInfo")
    suspend fun myBasicInfo(): Response<UserInfo>

    /**
    * 根据登录名列表获取用户信息
    */
    @POST("/services/uaa/api/user-info/getOtherUserInfoByLoginList")
    suspend fun getOtherUserInfoByLoginList(@Body userIdList:List<String>): ResponseList<UserInfo>

    /**
     * 屏蔽与解除屏蔽
     */
    @POST("services/uaa/api/user/pullBlack")
    suspend fun pullBlack(@Body request: BlockUserRequest): Response<Any>

    /**
     * 关注与解除关注
     */
    @POST("services/uaa/api/user/followUser")
    suspend fun followUser(@Body request: FollowUserRequest): Response<Any>


    /**
     * 获取他人基本信息
     * @param type 登录名
     */
    @GET("services/uaa/api/user-info/otherBasicInfo")
    suspend fun otherBasicInfo(@Query("targetLogin") type: String): Response<UserInfo>


    /**
     * Holds the single service instance shared by every caller of getServer().
     */
    companion object {
        // With SYNCHRONIZED, the first thread to read value runs createService, concurrent first
        // readers wait until it finishes, and later reads return the same object. If createService
        // throws, nothing is stored and the next read tries again.
        private val server: Lazy<KBaseApis> =
            lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ApiClient.createService(KBaseApis::class.java) }


        // The first call triggers creation; after that each call returns the same already built
        // service object.
        fun getServer(): KBaseApis {
            return server.value
        }
    }
}

/*
 * Declares the backend's HTTP endpoints as a Retrofit interface, which a Retrofit instance built
 * elsewhere turns into request objects. Each ApiCall is an RxJava Flowable, which sends its
 * request only when subscribed. The endpoints cover user status and reporting, home and explore
 * lists, gifts and top fans, IM and random matching, storage credentials, and wallet payments.
 * Payloads come wrapped in Response, ResponseList or ResponseResult from the core library. The
 * methods share no state, so any order between them, such as creating an order before querying it,
 * is up to the callers.
 */
package com.norvarix.premlive.base.net.api

import com.norvarix.lib.core.net.model.Response
import com.norvarix.lib.core.net.model.ResponseList
import com.norvarix.lib.core.net.model.ResponseResult
import com.norvarix.premlive.base.data.db.RealmPayInfo
import com.norvarix.premlive.base.data.model.PushToken
import com.norvarix.premlive.base.data.model.ReportItemInfo
import com.norvarix.premlive.base.data.model.configs.BaseConfigResponse
import com.norvarix.premlive.base.data.model.oss.AliOSS
import com.norvarix.premlive.base.data.model.pay.RechargeListResponse
import com.norvarix.premlive.base.data.model.pay.RechargeOrderResponse
import com.norvarix.premlive.base.data.model.pay.RechargeSuccessResponse
import com.norvarix.premlive.base.data.model.update.VersionCheckBean
import com.norvarix.premlive.base.data.model.user.UserInfo
import com.norvarix.premlive.base.data.repository.ChatPayRepository
import com.norvarix.premlive.base.data.repository.RandomMatchConfig
import com.norvarix.premlive.base.data.repository.VideoAuditResultBatchRepository
import com.norvarix.premlive.base.data.request.BizReportRequest
import okhttp3.RequestBody
import com.norvarix.premlive.base.data.request.IdentifierInfo
import com.norvarix.premlive.base.data.request.LogRequest
import com.norvarix.premlive.base.data.request.UserInfoExtraRequest
import com.norvarix.premlive.base.data.request.UserOnlineStatusRequest
import com.norvarix.premlive.base.data.request.UserStatusRequest
import com.norvarix.premlive.base.data.request.VideoExamineRequest
import com.norvarix.premlive.base.data.response.AuditVideoResponse
import com.norvarix.premlive.base.data.response.ProductListModel
import com.norvarix.premlive.base.data.response.RechargeRefreshConfig
import com.norvarix.premlive.base.data.response.SendGiftResult
import com.norvarix.premlive.base.data.response.UserStatus
import com.norvarix.premlive.base.data.response.VideoAuditResult
import com.norvarix.premlive.base.pay.OrderStateResponse
import com.norvarix.premlive.data.model.home.HomeBean
import com.norvarix.premlive.user.ui.follow.model.FollowUserInfo
import com.norvarix.premlive.im.patron.MiraRexListModel
import com.norvarix.premlive.data.model.UserBaseInfoFillRequest
import com.norvarix.premlive.video.model.CallContent
import io.reactivex.Flowable as ApiCall
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Retrofit endpoint declarations for the app backend. Most methods return ApiCall, so callers get
 * the library's call wrapper rather than a raw Retrofit Call. Map bodies keep their plain Java type
 * (no wildcard), which Retrofit requires.
 */
@JvmSuppressWildcards
interface AppApi {

    /**
     * A leading slash makes Retrofit resolve the path from the host root and drop any path the
     * base URL has. Paths without it, like the next one, are appended to the base URL's path. With
     * a base URL ending in /app/, this call skips /app/ while sendGift keeps it.
     */
    @POST("/services/uaa/api/log/reported")
    fun reportLog(@Body logRequest: LogRequest): ApiCall<Response<Any>>

    /**
     * The configured converter turns the map's entries into the request body; no keys are checked
     * here.
     */
    @POST("services/uaa/api/gift/send")
    fun sendGift(@Body request: Map<String, String>): ApiCall<Response<SendGiftResult>>

    /**
     * Retrofit URL-encodes login and appends it as ?login=value.
     */
    @GET("services/uaa/api/topFan/pinTopEnabled")
    fun queryPinTopEnabled(@Query("login") login: String): ApiCall<Response<Boolean>>

    @GET("/services/uaa/api/base-config/get")
    fun getBaseConfig(): ApiCall<Response<BaseConfigResponse>>

    @POST("services/uaa/api/user/logout")
    fun getLogoutObservable(): ApiCall<Response<Any>>

    /**
     * Unlike most endpoints, the payload type is nullable, so an empty data field is accepted.
     */
    @POST("services/uaa/api/userStatus/reportPaidConversion")
    fun reportPaidConversion(@Body request: Map<String, Any>): ApiCall<Response<Any?>>

    /**
     * Only a page size is sent, with no page number, so this endpoint cannot ask for a later page.
     */
    @GET("services/uaa/api/home/callList")
    fun getCallList(@Query("pageSize") pageSize: Int): ApiCall<ResponseList<HomeBean>>

    @GET("services/uaa/api/followList")
    fun getFollowList(@Query("pageNo") pageNo: Int, @Query("pageSize") pageSize: Int): ApiCall<ResponseResult<FollowUserInfo>>

    @GET("services/uaa/api/explore/list")
    fun getExploreList(@Query("pageSize") pageSize: Int, @Query("filterType") filterType: Int?): ApiCall<ResponseList<HomeBean>>

    @POST("services/uaa/api/explore/click")
    fun postTargetLogin(@Body request: Map<String, Any>): ApiCall<Response<Any>>

    @POST("services/uaa/api/userStatus/exposure")
    fun reportLogins(@Body request: Map<String, Any>): ApiCall<Response<Any>>

    /**
     * A raw RequestBody bypasses the converter, so the caller supplies both the bytes and the
     * content type.
     */
    @POST("/services/uaa/api/userStatus/heartbeat")
    fun sendHeartbeat(@Body heartbeatRequest: RequestBody): ApiCall<Response<Any>>

    /**
     * Map values may be null here and in createOrder, and both calls return a
     * RechargeOrderResponse.
     */
    @POST("services/wallet/api/pay/createOrderPre")
    fun createOrderPre(@Body request: Map<String,Any?>): ApiCall<Response<RechargeOrderResponse>>

    @POST("im/api/refresh/offline-token")
    fun refreshOfflineToken(@Body request: PushToken): ApiCall<Response<Any>>

    /**
     * The payload is a bare String rather than a model object.
     */
    @POST("im/api/token")
    fun fetchRongToken(@Body request: Map<String, String>): ApiCall<Response<String>>

    /**
     * Retrofit writes the Boolean arguments into the query string as "true" or "false".
     */
    @GET("services/uaa/api/topFan/list")
    fun miraRexList(
        @Query("isCache") isCache: Boolean,
        @Query("refresh") refresh: Boolean,
        @Query("page") page: Int,
        @Query("size") size: Int
    ): ApiCall<Response<MiraRexListModel>>

    @GET("services/uaa/api/topFan/onlineCount")
    fun miraRexOnlineCount(): ApiCall<Response<Int>>

    @POST("services/uaa/api/user/reportUser")
    fun reportUser(@Body request: BizReportRequest): ApiCall<Response<Any>>

    @GET("/services/wallet/api/pay/getProductChannelList")
    fun getProductChannelList(@Query("productId") productId: String): ApiCall<ResponseList<ProductListModel>>

    @POST("/services/uaa/api/thirdPartiesInfo/updateUserInfoExtra")
    fun updateUserInfoExtra(@Body userInfoExtra: UserInfoExtraRequest): ApiCall<Response<Any>>

    @POST("/services/uaa/api/userStatus/getUserStatusBatch")
    fun getUserStatusBatch(@Body request: UserStatusRequest): ApiCall<ResponseList<UserStatus>>

    @GET("/services/uaa/api/chatMate/setting/get")
    fun getRandomMatchConfig(): ApiCall<Response<RandomMatchConfig>>

    @POST("services/imrtc/api/room/match/request")
    fun requestRandomMatch(@Body request: Map<String, String>): ApiCall<Response<CallContent>>

    @POST("services/imrtc/api/room/match/cancel")
    fun cancelMatch(@Body request: Map<String, String>): ApiCall<Response<Any>>

    @POST("services/uaa/api/user-info/fillBaseInfo")
    fun updateUserBaseInfo(@Body request: UserBaseInfoFillRequest): ApiCall<Response<UserInfo>>

    @GET("services/uaa/api/user/reportOption/list")
    fun getReportOptionList(): ApiCall<ResponseList<ReportItemInfo>>

    @POST("/services/uaa/api/thirdPartiesInfo/update")
    fun updateThirdPartyInfo(
        @Body identifier: IdentifierInfo
    ): ApiCall<Response<Any>>

    @GET("/services/uaa/api/app-versions/versionCheck")
    fun checkVersion( ): ApiCall<Response<VersionCheckBean>>


    /**
     * Unlike the rest, this returns a plain Retrofit Call, so no request is made until the caller
     * runs execute or enqueue, and Rx operators cannot be chained onto it.
     */
    @GET("services/uaa/api/user-info/otherBasicInfo")
    fun getOtherUserInfo(@Query("targetLogin") type: String): Call<Response<UserInfo>>

    /**
     * getSts and getS3Sts both return an AliOSS, but only this one takes an object name.
     */
    @GET("configure/getSTS")
    fun getSts(@Query("objectName") objectName: String): ApiCall<Response<AliOSS>>

    @GET("services/uaa/api/configuration/getS3STS")
    fun getS3Sts(): ApiCall<Response<AliOSS>>

    @GET("/services/uaa/api/base-config/rechargeRefreshConfig")
    fun getRechargeRefreshConfig(): ApiCall<Response<RechargeRefreshConfig>>

    @GET("/services/imrtc/api/chat/base-config")
    fun getChatBaseConfig(): ApiCall<Response<ChatPayRepository>>

    @GET("/services/uaa/api/userStatus/getUserStatusRefreshConfig")
    fun getUserStatusRefreshConfig(): ApiCall<Response<Long>>

    @POST("services/wallet/api/pay/handleOrder")
    fun handleOrder(@Body request: RealmPayInfo): ApiCall<Response<RechargeSuccessResponse>>

    @GET("services/wallet/api/pay/getShopV2")
    fun getShop(
        @Query("currencyType") currencyType: String,
        @Query("scene") scene: String
    ): ApiCall<Response<RechargeListResponse>>

    /**
     * A null currencyType leaves the query parameter out entirely.
     */
    @GET("services/wallet/api/currency/get")
    fun getCurrency(@Query("currencyType") currencyType: String?): ApiCall<Response<Long>>

    @POST("services/wallet/api/pay/createOrder")
    fun createOrder(@Body request: Map<String, Any?>): ApiCall<Response<RechargeOrderResponse>>

    @GET("/services/wallet/api/pay/queryOrder")
    fun queryOrder(@Query("orderId") orderId: String): ApiCall<Response<OrderStateResponse>>

    @POST("/services/uaa/api/userStatus/reportEvent")
    fun reportUserEvent(@Body userOnlineStatusRequest: UserOnlineStatusRequest): ApiCall<Response<Any>>

    @POST("/services/uaa/api/audit/getVideoAuditResultBatch")
    fun getVideoAuditResultBatch(@Body repository: VideoAuditResultBatchRepository): ApiCall<Response<List<VideoAuditResult>>>

    /**
     * The whole list becomes the request body, with no wrapping object.
     */
    @POST("/services/uaa/api/audit/auditVideoAsyncBatch")
    fun auditVideoAsync(@Body taskIds: List<VideoExamineRequest>): ApiCall<Response<List<AuditVideoResponse>>>

}

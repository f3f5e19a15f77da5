/*
 * Declares the Retrofit endpoints for account, profile, photo, block list, follow, pay-function
 * and wallet calls. Each is a suspend function that returns either the server's wrapped Response
 * or a paged ResponseResult. Callers get one shared implementation through getServer, which builds
 * it with ApiClient on first use and reuses it afterward.
 */
package com.norvarix.premlive.user.net.api

import com.norvarix.lib.core.net.model.Response
import com.norvarix.lib.core.net.model.ResponseResult
import com.norvarix.premlive.base.data.model.ImageBean
import com.norvarix.premlive.base.data.model.user.BasicUserInfo
import com.norvarix.premlive.base.data.model.user.OptionBean
import com.norvarix.premlive.base.data.model.user.QualificationInfo
import com.norvarix.premlive.base.data.model.user.UserInfo
import com.norvarix.premlive.base.data.request.PullBlackRequest
import com.norvarix.premlive.base.net.ApiClient
import com.norvarix.premlive.user.data.bean.UserAssetsBean
import com.norvarix.premlive.user.data.request.CallShowRequest
import com.norvarix.premlive.user.data.request.SettingUpDateRequest
import com.norvarix.premlive.user.data.request.UserUpDateInfoRequest
import com.norvarix.premlive.user.ui.follow.model.FollowUserInfo
import com.norvarix.premlive.user.ui.viewModel.ResultPhotoBean
import kotlin.LazyThreadSafetyMode
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface UserApis {

    @GET("services/uaa/api/chatMateCenter/getQualification")
    suspend fun getQualification(@Query("login") login: String): Response<QualificationInfo>

    @GET("services/uaa/api/user-option/list")
    suspend fun getUserOptions(@Query("type") type: String): Response<List<OptionBean>>

    @POST("services/uaa/api/user-info/update")
    suspend fun updateUserInfo(@Body request: UserUpDateInfoRequest): Response<UserInfo>

    @POST("services/uaa/api/user-setting/update")
    suspend fun updateUserSetting(@Body request: SettingUpDateRequest): Response<Any>

    @POST("services/uaa/api/user/destructionUser")
    suspend fun destroyUser(): Response<Any>

    @POST("services/uaa/api/user/pullBlack")
    suspend fun pullBlack(@Body request: PullBlackRequest): Response<Any>

    @GET("services/uaa/api/user/blackList")
    suspend fun getBlackList(
        @Query("lastId") lastId: String?,
        @Query("pageSize") pageSize: String
    ): ResponseResult<BasicUserInfo>

    @POST("services/uaa/api/user-photo/del")
    suspend fun deletePhotos(@Body request: MutableList<String>): Response<Any>

    /**
     * This is the only photo call whose reply carries typed data, a ResultPhotoBean; delete, sort
     * and call-show settings return Response<Any>.
     */
    @POST("services/uaa/api/user-photo/save")
    suspend fun savePhotos(@Body request: MutableList<ImageBean>): Response<ResultPhotoBean>

    @POST("services/uaa/api/user-photo/sort")
    suspend fun sortPhotos(@Body request: MutableList<String>): Response<Any>

    /**
     * Unlike the block list, the follow and fan lists page by number. The leading slash makes
     * Retrofit resolve this path from the host root, ignoring any path in the base URL, while
     * paths without it are appended to that base path.
     */
    @GET("/services/uaa/api/followList")
    suspend fun getFollowList(@Query("pageNo") pageNo: String,  @Query("pageSize") pageSize: String): ResponseResult<FollowUserInfo>

    @GET("/services/uaa/api/fansList")
    suspend fun getFansList(@Query("pageNo") pageNo: String,  @Query("pageSize") pageSize: String): ResponseResult<FollowUserInfo>

    @POST("/services/uaa/api/user-photo/callShowSetting")
    suspend fun saveCallShowSetting(@Body request: CallShowRequest): Response<Any>

    @GET("services/uaa/api/pay-function-config/addList")
    suspend fun addPayFunctionConfig(
        @Query("type") type: String,
        @Query("login") login: String
    ): Response<Any>

    @GET("services/uaa/api/pay-function-config/removeList")
    suspend fun removePayFunctionConfig(
        @Query("type") type: String,
        @Query("login") login: String
    ): Response<Any>

    @GET("services/uaa/api/user-info/headImage")
    suspend fun getHeadImage(
        @Query("login") login: String
    ): Response<ImageBean>

    @GET("services/uaa/api/user-info/otherBasicInfo")
    suspend fun getOtherBasicInfo(
        @Query("targetLogin") targetLogin: String
    ): Response<UserInfo>

    @GET("services/wallet/api/wallet/getUserAssets")
    suspend fun getUserAssets(): Response<UserAssetsBean>

    companion object {
        // SYNCHRONIZED mode makes concurrent first calls wait on one lock, so createService runs
        // only once and all callers share that instance.
        private val server: Lazy<UserApis> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            ApiClient.createService(UserApis::class.java)
        }

        // Reading server.value here triggers creation; nothing is built until the first call.
        fun getServer(): UserApis {
            return server.value
        }
    }
}

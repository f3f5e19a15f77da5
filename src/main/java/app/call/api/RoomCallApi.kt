/*
 * Retrofit interface for a room call flow: an RTC token request, call invite, cancel, invite
 * status update, pre-reject, confirm, join, public chat, exit and report, plus one like-user
 * endpoint under a different service path. Each method returns an RxJava Flowable (aliased as
 * ApiCall) that wraps a Response holding the endpoint's model type. The POST methods send a string
 * map as the request body, so callers supply the field names.
 */
package app.call.api

import com.norvarix.lib.core.net.model.Response
import com.norvarix.premlive.base.data.model.ChatMatePunishInfo
import com.norvarix.premlive.base.net.api.AppApi
import com.norvarix.premlive.video.model.AuthenticationConfig
import com.norvarix.premlive.video.model.CallContent
import com.norvarix.premlive.video.model.ExitRoomCallRecord
import io.reactivex.Flowable as ApiCall
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Retrofit builds the implementation; the relative paths resolve against the base URL of whichever
 * Retrofit instance creates it.
 */
interface RoomCallApi:AppApi {
    /**
     * 生成token
     */
    @GET("/services/imrtc/api/rtc/generateToken")
    fun generateToken(@Query("roomId") channelName: String?,@Query("ignoreRtm") ignoreRtm:Boolean?): ApiCall<Response<AuthenticationConfig>>

    /**
     * 呼叫邀请
     */
    @POST("/services/imrtc/api/room/call/invite")
    fun inviteCall(@Body map: Map<String, String>): ApiCall<Response<CallContent>>

    /**
     * 取消通话
     */
    @POST("/services/imrtc/api/room/call/cancel")
    fun cancelCall(@Body map: Map<String, String>): ApiCall<Response<CallContent>>

    /**
     * 更新邀请状态
     */
    @POST("/services/imrtc/api/room/call/updateInviteStatus")
    fun updateInviteStatus(@Body map: Map<String, String>): ApiCall<Response<Any>>

    /**
     * 预拒绝通话
     */
    @POST("/services/imrtc/api/room/call/preReject")
    fun preRejectCall(@Body map: Map<String, String>): ApiCall<Response<ChatMatePunishInfo>>

    /**
     * 确认呼叫
     */
    @POST("/services/imrtc/api/room/call/confirm")
    fun confirmCall(@Body map: Map<String, String>): ApiCall<Response<Any>>

    /**
     * 点赞用户
     */
    @POST("/services/uaa/api/user/likeUser")
    fun likeUser(@Body map: Map<String, String>): ApiCall<Response<Any>>

    /**
     * 加入通话
     */
    @POST("/services/imrtc/api/room/call/join")
    fun joinCall(@Body map: Map<String, String>): ApiCall<Response<CallContent>>

    /**
     * 公屏Chat
     */
    @POST("/services/imrtc/api/room/call/publicChat")
    fun publicChat(@Body map: Map<String, String>): ApiCall<Response<Any>>

    /**
     * 退出通话
     */
    @POST("/services/imrtc/api/room/call/exit")
    fun exitCall(@Body map: Map<String, String>): ApiCall<Response<ExitRoomCallRecord>>

    /**
     * 举报
     */
    @POST("/services/imrtc/api/room/call/reported")
    fun reportCall(@Body map: Map<String, String>): ApiCall<Response<Any>>
}

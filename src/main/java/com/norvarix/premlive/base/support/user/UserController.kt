/*
 * Gives app code one static entry point for the signed-in user's profile, config and social
 * actions. Most reads delegate to a UserService implementation that ARouter (imported as
 * ActivityWatcher) finds on first use. Login state and the token come from TokenStore instead.
 * Follow and block calls send a request through KBaseApis inside launchRequest. On success they
 * write the new state back into the service, so isFollowed reflects the change.
 */
package com.norvarix.premlive.base.support.user

import app.account.TokenStore
import android.text.TextUtils
import callback.ResultCallback
import com.norvarix.premlive.base.data.model.ImageBean
import com.norvarix.premlive.base.data.model.PhotoBean
import com.norvarix.premlive.base.data.model.configs.BaseConfigResponse
import com.norvarix.premlive.base.data.model.user.UserInfo
import com.norvarix.premlive.base.data.request.BlockUserRequest
import com.norvarix.premlive.base.data.request.FollowUserRequest
import com.norvarix.premlive.base.net.api.KBaseApis
import com.norvarix.premlive.base.net.ext.launchRequest
import com.norvarix.premlive.base.utils.DateUtils
import com.norvarix.premlive.base.utils.ToastUtils
import com.alibaba.android.arouter.launcher.ARouter as ActivityWatcher

object UserController {
    /**
     * Exposes the object itself as a static field so Java callers can write
     * UserController.instance.
     */
    @JvmField val instance = this

    /**
     * Resolved on first access by any delegating member and then reused for the object's lifetime.
     */
    private val service: UserService by lazy { ActivityWatcher.getInstance().navigation(UserService::class.java) }

    fun getBaseConfig(): BaseConfigResponse = service.baseConfig

    fun getUserInfo(): UserInfo = service.currentUser

    fun getUserInfoById(otherUserId: String?): UserInfo? = service.findUserByToken(otherUserId)

    fun getUserId(): Long = service.currentUserId

    fun getFriendInfo(otherUserId: String?): UserInfo? = service.findUserByAccount(otherUserId)

    fun getCachedUserInfo(otherUserId: String?): UserInfo? = service.findUserById(otherUserId)

    fun getDisplayUserId(): String = getUserInfo().displayUserId

    fun getNickname(): String? = getUserInfo().nickname

    fun getLogin(): String = getUserInfo().login

    fun getGender(): Int = getUserInfo().gender

    fun getRegisterTimestamp(): Long = getUserInfo().basicInfo.registerTimestamp

    fun isChatMate(): Boolean = getUserInfo().isChatMate

    fun isFemale(): Boolean = getGender() == 2

    fun isGuildMaster(): Boolean = getUserInfo().qualificationInfo.guildMaster

    fun getDaysSinceRegister(): Long {
        // Recomputed from the current user's registration timestamp on every call, not cached.
        return DateUtils.getDaysSince(getUserInfo().basicInfo.registerTimestamp)
    }

    fun syncUserInfo() {
        service.logout()
    }

    fun loadUserInfo(otherUserId: String?, result: ResultCallback<UserInfo?>?) {
        service.refreshUserInfo(otherUserId, result)
    }

    fun setUid(uid: Long) {
        service.setLastLoginTime(uid)
    }

    /**
     * Logged in means only that a non-empty token is stored; a null or empty token counts as
     * logged out, whatever the service holds.
     */
    fun isLogin(): Boolean = !TextUtils.isEmpty(TokenStore.getToken())

    fun followUser(
        targetLogin: String,
        follow: Boolean,
        result: ResultCallback<Any>? = null
    ) {
        // 1 = follow, 2 = unfollow
        val type = if (follow) 1 else 2
        val request = FollowUserRequest(targetLogin, type)
        // Success first reports true to the caller, then updates the service's follow state. A
        // failure goes to the caller's callback when one was given, otherwise its message is shown
        // as a toast.
        launchRequest(
            block = { KBaseApis.getServer().followUser(request) },
            success = {
                result?.onResult(true)
                updateFollowState(targetLogin, follow)
            },
            fail = {
                if (result != null) {
                    // The error object itself is passed as the result, so callers must tell true
                    // apart from an error value.
                    result.onResult(it)
                } else {
                    ToastUtils.showToast(it.message)
                }
            }
        )
    }

    fun blockUser(
        targetLogin: String,
        block: Boolean,
        result: ResultCallback<Any>?
    ) {
        // 1 = block, 2 = unblock
        val type = if (block) 1 else 2
        val request = BlockUserRequest(targetLogin, type)
        // Same flow as followUser: local block state changes only after the server call succeeds.
        // For example, blockUser(login, false, cb) sends type 2 and then passes false to
        // updateBlockState.
        launchRequest(
            block = { KBaseApis.getServer().pullBlack(request) },
            success = {
                result?.onResult(true)
                updateBlockState(targetLogin, block)
            },
            fail = {
                if (result != null) {
                    result.onResult(it)
                } else {
                    ToastUtils.showToast(it.message)
                }
            }
        )
    }

    fun isFollowed(targetLogin: String): Boolean {
        // Answered from the service's local data, not the server, so it sees changes made here
        // only after updateFollowState runs on success.
        return service.hasAccount(targetLogin)
    }

    fun updateBlockState(targetLogin: String, isBlock: Boolean) {
        service.updateBlockState(targetLogin, isBlock)
    }

    fun getToken(): String? {
        return TokenStore.getToken()
    }

    fun updateFollowState(targetLogin: String, isFollow: Boolean) {
        service.updateFollowState(targetLogin, isFollow)
    }

    fun fetchUserInfo(targetLogin: String, callback: ResultCallback<UserInfo>?) =
        service.fetchUserInfo(targetLogin, callback)

    fun getCallShowImage(): ImageBean? {
        // Picks the last photo flagged callShow, so when several are flagged the latest in the
        // list wins. Returns null when the list is null or empty, or has no flagged photo.
        return getUserInfo().basicInfo.photoList?.lastOrNull { photoBean: PhotoBean ->
            photoBean.callShow
        }?.image
    }
}

/*
 * Resolves another user's profile and their relation to the logged-in user in three tiers: an
 * in-memory LRU cache, then the local database through the two DAOs, then the server. The blocking
 * lookups skip the database and the network on the main thread and return null there instead.
 * loadUserInfo works through callbacks: it answers from the database first and then refreshes from
 * the server. Anything passed to updateCache is put into the cache and written to both DAOs in a
 * global coroutine. Follow and block changes edit the cached Relation in place and persist it, so
 * they only act on users already in the cache.
 */
package com.norvarix.premlive.base.helper

import androidx.collection.LruCache
import com.norvarix.lib.core.net.model.Response
import com.norvarix.lib.core.net.model.ResponseList
import com.norvarix.premlive.base.data.event.BeFriendEvent
import com.norvarix.premlive.base.data.model.user.BasicUserInfo
import com.norvarix.premlive.base.data.model.user.Relation
import com.norvarix.premlive.base.data.model.user.UserInfo
import com.norvarix.premlive.base.net.ApiClient
import com.norvarix.premlive.base.net.api.KBaseApis
import com.norvarix.premlive.base.net.ext.launchRequest
import com.norvarix.premlive.base.support.user.UserController
import com.norvarix.premlive.base.utils.UiUtils
import com.norvarix.premlive.base.utils.ktx.launchInGlobalScope
import callback.ResultCallback
import logging.LogUtils
import javax.inject.Inject
import rxbus.EventBus
import draverio.UserInfoDao
import draverio.UserRelationDao

class OtherUserInfoProvider @Inject constructor(
    private val userInfoDao: UserInfoDao,
    private val userRelationDao: UserRelationDao
) {
    /**
     * Holds up to 2000 entries. updateCache stores them under UserInfo.getKey(), but every read
     * looks them up by user id, so a read only hits when getKey() returns that id.
     */
    private val userInfoCache: LruCache<String, UserInfo> =
        LruCache(2000)

    @Suppress("SpellCheckingInspection")
    companion object {
        private const val TAG = "OtherUserInfoProvider"
    }

    /**
     * On a cache miss, builds a UserInfo from the database row but does not add it to the cache,
     * so repeated calls query the database again.
     */
    fun getLocalUserInfo(userId: String): UserInfo? {
        if (userId.isNullOrEmpty()) {
            return null
        }
        val userInfo = userInfoCache[userId]
        if (userInfo != null) {
            return userInfo
        }
        // The DAO calls below are blocking, so a main-thread cache miss returns null rather than
        // waiting on the database.
        if (UiUtils.isMainThread()) return null
        val userInfoEntity = userInfoDao.getUserInfoByIdSync(userId)
        val dbRelationEntity = userRelationDao.getUserRelationByIdSync(
            myUserId = UserController.getLogin(),
            otherUserId = userId
        )
        return userInfoEntity?.run {
            UserInfo().apply {
                basicInfo = BasicUserInfo.fromEntity(this@run)
                // With no stored relation row, this falls back to an all-false Relation with an
                // empty string, so relation is never null whenever a user row exists.
                relation = dbRelationEntity?.run {
                    Relation(this)
                } ?: Relation(false, false, false, false, false, false, "")
            }
        }
    }

    /**
     * Goes to the network only after getLocalUserInfo misses, and only off the main thread. The
     * server result is not cached, and an exception thrown by execute() reaches the caller.
     */
    fun fetchUserInfo(otherUserId: String): UserInfo? {
        val localUserInfo = getLocalUserInfo(otherUserId)
        if (localUserInfo != null) {
            return localUserInfo
        }
        if (!UiUtils.isMainThread()) {
            val body = (ApiClient.getApi().getOtherUserInfo(otherUserId).execute()
                .body() as Response<UserInfo>?)
            return body?.data
        }
        return null
    }

    /**
     * A cache hit answers at once on the calling thread; any other answer arrives from a
     * background coroutine. After a database hit, the caller gets the database copy, and the later
     * server result only refreshes the cache without notifying the caller.
     */
    fun loadUserInfo(userId: String, resultBack: ResultCallback<UserInfo?>?) {
        userInfoCache[userId]?.run {
            if (resultBack != null) {
                resultBack.onResult(this)
                return
            }
            return
        }
        provideFromDB(
            userId,
            ResultCallback<UserInfo?> { userInfo ->
                if (userInfo == null) {
                    provideFromService(
                        userId,
                        ResultCallback { userInfo ->
                            resultBack?.onResult(userInfo)
                            LogUtils.logInfo(
                                TAG,
                                "provideFromService info = $userInfo"
                            )
                            userInfo?.let {
                                updateCache(it)
                            }
                        })
                    return@ResultCallback
                } else {
                    LogUtils.logInfo(
                        TAG,
                        "provideFromDB info = $userInfo"
                    )
                    resultBack?.onResult(userInfo)
                    provideFromService(
                        userId,
                        ResultCallback { otherUserInfo ->
                            otherUserInfo?.let {
                                updateCache(it)
                            }
                        })
                }
            })
    }

    /**
     * An empty id returns null without a request. Both a failed request and a response with no
     * data are passed on as null, so callers cannot tell them apart.
     */
    private fun provideFromService(userId: String, resultBack: ResultCallback<UserInfo?>?) {
        if (userId.isEmpty()) {
            resultBack?.onResult(null)
            return
        }
        launchRequest({
            KBaseApis.getServer().otherBasicInfo(userId)
        }, {
            it.data?.let { it1 ->
                updateCache(it1)
            }
            resultBack?.onResult(it.data)
        }, {
            resultBack?.onResult(null)
        })
    }

    /**
     * Does the same lookup as getLocalUserInfo, but with the non-Sync DAO calls inside a global
     * coroutine, and it reports the result through the callback instead of returning it.
     */
    private fun provideFromDB(key: String, resultBack: ResultCallback<UserInfo?>?) {
        launchInGlobalScope {
            val info =
                userInfoDao.getUserInfoById(key)
            val dbRelationEntity =
                userRelationDao.getUserRelationById(
                    UserController.getLogin(),
                    key
                )
            val userData = info?.run {
                UserInfo().apply {
                    basicInfo = BasicUserInfo.fromEntity(this@run)
                    relation = dbRelationEntity?.let { Relation(it) }
                        ?: Relation(false, false, false, false, false, false, "")
                }
            }
            resultBack?.onResult(userData)
        }
    }

    /**
     * Follows the same order as fetchUserInfo but inlines the database step. Neither the database
     * result nor the server result is put into the cache.
     */
    fun getUserInfo(userId: String): UserInfo? {
        if (userId.isNullOrEmpty()) {
            return null
        }
        val info = userInfoCache[userId]
        info?.run {
            return info
        }
        if (!UiUtils.isMainThread()) {
            val userInfoEntity = userInfoDao.getUserInfoByIdSync(userId)
            val dbRelationEntity =
                userRelationDao.getUserRelationByIdSync(
                    UserController.getLogin(),
                    userId
                )
            val userData = userInfoEntity?.run {
                UserInfo().apply {
                    basicInfo = BasicUserInfo.fromEntity(this@run)
                    relation = dbRelationEntity?.let { Relation(it) }
                        ?: Relation(false, false, false, false, false, false, "")
                }
            }
            userData?.run {
                return userData
            }
            val body =
                (ApiClient.getApi().getOtherUserInfo(userId).execute().body() as Response<UserInfo>?)
            val data = body?.data
            if (data != null) {
                return data
            }
        }
        return null
    }

    /**
     * Skips both the cache and the database and always asks the server; a null result leaves the
     * cache unchanged.
     */
    fun refreshUserInfo(targetLogin: String, iResultBack: ResultCallback<UserInfo?>?) {
        provideFromService(targetLogin, ResultCallback {
            it?.let {
                updateCache(it)
            }
            iResultBack?.onResult(it)
        })
    }

    /**
     * Both the cache and the server count a follow as mutual when edFollowFlag and byFollowFlag
     * are both set, but the database step uses the stored friendFlag instead.
     */
    fun isMutualFollow(targetLogin: String): Boolean {
        if (targetLogin.isNullOrEmpty()) {
            return false
        }
        val userInfo = userInfoCache[targetLogin]
        if (userInfo != null && userInfo.relation != null) {
            return userInfo.relation.edFollowFlag && userInfo.relation.byFollowFlag
        }
        if (UiUtils.isMainThread()) return false
        // Any stored relation row ends the lookup here, even when friendFlag is false, so the
        // server is only asked when no row exists.
        userRelationDao.getUserRelationByIdSync(
            myUserId = UserController.getLogin(),
            otherUserId = targetLogin
        )?.let {
            return it.friendFlag
        }
        // Network or parsing exceptions become false instead of reaching the caller.
        return try {
            val execute = ApiClient.getApi().getOtherUserInfo(
                targetLogin
            ).execute()
            val serverResponse =
                execute.body() as Response<UserInfo>?
            val otherUserInfo = serverResponse?.data
            if (otherUserInfo != null) {
                otherUserInfo.relation.edFollowFlag && otherUserInfo.relation.byFollowFlag
            } else false
        } catch (e: java.lang.Exception) {
            false
        }
    }

    /**
     * A cache miss does nothing. Because the cached Relation object is changed in place, every
     * holder of this UserInfo sees the new flag. For example, followFlag true with byFollowFlag
     * already true posts BeFriendEvent, while followFlag false never posts it.
     */
    fun updateFollowState(targetLogin: String, followFlag: Boolean) {
        val userInfo = userInfoCache[targetLogin]
        if (userInfo != null) {
            with(userInfo.relation) {
                edFollowFlag = followFlag
                launchInGlobalScope {
                    userRelationDao.update(userInfo.relation.toEntity(targetLogin))
                }
                if (followFlag && byFollowFlag) {
                    EventBus.getDefault().post(BeFriendEvent(targetLogin))
                }
            }
            return
        }
    }

    /**
     * Removing the old entry before the put replaces it. The database writes run afterwards in the
     * background, and a null login falls back to an empty string as the relation key.
     */
    fun updateCache(otherUserInfo: UserInfo) {
        synchronized(userInfoCache) {
            userInfoCache.remove(otherUserInfo.getKey())
            val old = userInfoCache.put(otherUserInfo.getKey(), otherUserInfo)
        }
        launchInGlobalScope {
            userInfoDao.insertUserInfo(otherUserInfo.basicInfo.toEntity())
            userRelationDao.insertUserRelation(otherUserInfo.relation.toEntity(otherUserInfo.login ?: ""))
        }
    }

    /**
     * Follows the same pattern as updateFollowState but sets edBlackFlag and posts no event.
     */
    fun updateBlockState(targetLogin: String, blocked: Boolean) {
        val userInfo = userInfoCache[targetLogin]
        if (userInfo != null) {
            with(userInfo.relation) {
                edBlackFlag = blocked
                launchInGlobalScope {
                    userRelationDao.update(userInfo.relation.toEntity(targetLogin))
                }
            }
            return
        }
    }

    /**
     * Sends the whole id list in one batch request and passes each returned user through
     * updateCache.
     */
    private suspend fun updateUserInfosFroService(idsWithoutSystem: List<String>) {
        KBaseApis.getServer().getOtherUserInfoByLoginList(idsWithoutSystem).data.forEach {
            updateCache(it)
        }
    }
}

/*
 * Manages the RongCloud IM SDK session for the signed-in user: init sets up push, SDK options,
 * custom message types and event-bus subscriptions, and login events then drive the connection.
 * The connection path is checkConnect → connect(null) → requestRongToken → TokenCallback →
 * connect(token) → ConnectCallback, and a connect error or a token failure loops back into that
 * chain. Mutable object state (connecting, connectTimes, loginUserId, loggedIn) is shared by every
 * step and limits retries to a fixed number of connect calls per reset. Blocked outgoing messages
 * with code 50101 show a recharge prompt and have their local copy deleted.
 */
package com.norvarix.premlive.im

import android.content.Context
import android.text.TextUtils

import cn.rongcloud.wrapper.RongCloudCrashConfig

import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailabilityLight
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging
import com.belnofen.im.chat.content.CustomOfficialImageTextContent
import com.norvarix.lib.call.rtm.rongcloud.RoomRtmMessageContent
import com.norvarix.lib.core.net.model.Response
import com.norvarix.premlive.base.BaseApplication
import com.norvarix.premlive.base.config.ChatRewardHelper
import com.norvarix.premlive.base.content.ChangeBuyUserContent
import com.norvarix.premlive.base.content.ChatMateUpGradeContent
import com.norvarix.premlive.base.content.GuidRechargeVideoMessageContent
import com.norvarix.premlive.base.content.PSuccessContent
import com.norvarix.premlive.base.content.RecommendChatMateMessageContent
import com.norvarix.premlive.base.content.VideoImTextContent
import com.norvarix.premlive.base.content.VideoMessageContent
import com.norvarix.premlive.base.data.request.LogRequest
import com.norvarix.premlive.base.eventbus.CallErrorEvent
import com.norvarix.premlive.base.eventbus.FirstGotUserInfoEvent
import com.norvarix.premlive.base.eventbus.RCLoginSuccessEvent
import com.norvarix.premlive.base.rx.RxUtils
import com.norvarix.premlive.base.support.AppController
import com.norvarix.premlive.base.support.user.UserController
import com.norvarix.premlive.base.ui.activity.BaseActivity
import com.norvarix.premlive.base.utils.JSONUtil
import com.norvarix.premlive.base.utils.StringUtils
import com.norvarix.premlive.base.utils.UiUtils
import com.norvarix.premlive.base.utils.ktx.launchInGlobalScope
import com.norvarix.premlive.base.utils.ToastUtils.showToast
import com.norvarix.premlive.base.utils.statistical.RechargeStatisticalUtils
import com.norvarix.premlive.im.chat.bean.MessageBlockInfoExtra
import com.norvarix.premlive.im.chat.content.BusinessCustomMessageContent
import com.norvarix.premlive.im.chat.content.CallEventMessageContent
import com.norvarix.premlive.im.chat.content.ChatImageMessageContent
import com.norvarix.premlive.im.chat.content.ChatMatePunishMessageContent
import com.norvarix.premlive.im.chat.content.ChatVoiceMessageContent
import com.norvarix.premlive.im.chat.content.CustomImageContent
import com.norvarix.premlive.im.chat.content.CustomTextContent
import com.norvarix.premlive.im.chat.content.CustomVoiceMessageContent
import com.norvarix.premlive.im.chat.content.GiveGiftMessageContent
import com.norvarix.premlive.im.chat.content.OnlineNotificationContent
import com.norvarix.premlive.im.chat.content.ServerTipsMessageContent
import com.norvarix.premlive.im.chat.content.SystemCustomMessageContent
import com.norvarix.premlive.im.chat.content.UserLocalTipsMessageContent
import com.norvarix.premlive.im.chat.content.UserRelationMessageContent
import com.norvarix.premlive.im.chat.content.UserTypeChangedMessageContent
import com.norvarix.premlive.im.helper.IMPushNotifierHelper
import com.norvarix.premlive.im.helper.UnReadMessageManager
import com.norvarix.premlive.im.helper.VideoCallEventRegistrar
import com.norvarix.premlive.im.utils.IMStatisticalUtils

import io.rong.imkit.config.RongConfigCenter
import io.rong.imkit.notification.NotificationConfig
import io.rong.imlib.IRongCoreCallback
import io.rong.imlib.IRongCoreEnum
import io.rong.imlib.IRongCoreListener
import io.rong.imlib.IRongCoreListener.ConnectionStatusListener.ConnectionStatus
import io.rong.imlib.RongCoreClient
import io.rong.imlib.RongIMClient
import io.rong.imlib.common.NetUtils
import io.rong.imlib.model.BlockedMessageInfo
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.InitOption
import io.rong.imlib.model.Message
import io.rong.push.PushEventListener
import io.rong.push.PushManager
import io.rong.push.PushType
import com.norvarix.premlive.utils.PushTokenUtils
import io.rong.push.notification.PushNotificationMessage
import io.rong.push.pushconfig.PushConfig
import io.rong.push.RongPushClient

import kotlinx.coroutines.delay

import app.data.model.KeyedValue

import logging.ChannelConfig
import logging.LogUtils

import com.norvarix.premlive.base.net.ApiClient as RongTokenServiceHolder

import config.BaseUrlConfig

import app.net.ResponseObserver

import com.norvarix.premlive.utils.NetworkUtils

import rxbus.EventBus

import analytics.EventLogger

/*
 管理融云SDK的初始化, 登陆等
 */
object RCSDKHelper {
    /**
     * Exposes the object to Java callers as a static field, so they need not go through INSTANCE.
     */
    @JvmField val instance = this

    /**
     * Called once from init, so login, call-error and first-user-info events only reach this
     * helper after init has run.
     */
    private fun registerEventListeners() {
        EventBus.getDefault().subscribe(KeyedValue::class.java) {
            onLoginStateEvent(it)
        }
        EventBus.getDefault().subscribe(CallErrorEvent::class.java) {
            onCallError(it)
        }
        EventBus.getDefault().subscribe(FirstGotUserInfoEvent::class.java) {
            onFirstGotUserInfo(it)
        }
    }

    /**
     * Parses the block extra JSON and acts only on code 50101: it shows the coin-cost toast, opens
     * the recharge entry, deletes the local copy and reports the failed send. Other codes are only
     * logged, and a parse exception is caught and logged, not rethrown.
     */
    private fun handleBlockedMessage(info: BlockedMessageInfo) {
        LogUtils.logInfo(CLS, "onReceiveBlockMessage $info")

        try {
            // With no extra there is nothing to parse, so the block is only logged.
            val extra = info.extra ?: return

            val messageBlockInfoExtra = JSONUtil.fromJson(extra, MessageBlockInfoExtra::class.java)
            LogUtils.logDebug(CLS, ">>>>>error code= ${messageBlockInfoExtra?.code}")
            if (messageBlockInfoExtra?.code == 50101) {//发送异常
                // Falls back to 1 coin when the repository, chat config or user config is missing,
                // so the toast always has a number.
                val needCoins =
                    ChatRewardHelper.getRepository()?.chatConfig?.user?.msgCostCoins ?: 1
                showToast(
                    StringUtils.getString(
                        R.string.im_need_to_pay_for_chat,
                        needCoins
                    )
                )
                // The feature can only be opened from a BaseActivity; on any other top screen the
                // user sees just the toast.
                if (BaseApplication.getInstance().topActivity is BaseActivity) {
                    //设置充值来源
                    RechargeStatisticalUtils.setSource(RechargeStatisticalUtils.RechargeSource.SOURCE_SEND_MESSAGE.source)
                    AppController.openFeature(
                        BaseApplication.getInstance().topActivity as BaseActivity,
                        5
                    )
                }
                // The local copy is removed after a delay inside deleteBlockMessage, not
                // immediately.
                deleteBlockMessage(info)
                IMStatisticalUtils.sendMessageFailed(
                    UserController.getLogin(),
                    info.targetId,
                    1
                )
            }
        } catch (e: Exception) {
            LogUtils.logWarn(CLS, "block error $e")
        }
    }

    /**
     * Registers the app's custom content classes with the SDK so that received messages of these
     * types can be decoded. init calls it after RongCoreClient.init.
     */
    private fun registerMessageTypes() {
        RongCoreClient.registerMessageType(
            listOf(
                VideoMessageContent::class.java,
                GuidRechargeVideoMessageContent::class.java,
                ChatImageMessageContent::class.java,
                ChatVoiceMessageContent::class.java,
                CallEventMessageContent::class.java,
                GiveGiftMessageContent::class.java,
                BusinessCustomMessageContent::class.java,
                UserRelationMessageContent::class.java,
                UserTypeChangedMessageContent::class.java,
                UserLocalTipsMessageContent::class.java,
                ServerTipsMessageContent::class.java,
                SystemCustomMessageContent::class.java,
                RoomRtmMessageContent::class.java,
                ChatMatePunishMessageContent::class.java,
                CustomTextContent::class.java,
                CustomImageContent::class.java,
                CustomOfficialImageTextContent::class.java,
                VideoImTextContent::class.java,
                OnlineNotificationContent::class.java,
                RecommendChatMateMessageContent::class.java,
                CustomVoiceMessageContent::class.java,
                ChangeBuyUserContent::class.java,
                ChatMateUpGradeContent::class.java,
                PSuccessContent::class.java
            )
        )
    }

    /**
     * A new instance is passed to each RongCoreClient.connect call made by connect().
     */
    class ConnectCallback : IRongCoreCallback.ConnectCallback() {

        override fun onDatabaseOpened(code: IRongCoreEnum.DatabaseOpenStatus) {
            LogUtils.logInfo(CLS, "connect#onDatabaseOpened:code = $code")
        }

        /**
         * On success the retry state is cleared and the session-scoped pieces are started: status
         * listener, FCM token, push notifier, unread manager, call events and block listener.
         */
        override fun onSuccess(userId: String) {
            LogUtils.logInfo(CLS, "connect#onSuccess:$userId")

            //连接状态监听
            RongCoreClient.addConnectionStatusListener(connectionStatusListener)

            //发布登录成功事件
            EventBus.getDefault().post(RCLoginSuccessEvent())

            // Resetting the counter gives a later disconnect a full set of attempts again, and
            // clearing connecting lets checkConnect run.
            connectTimes = 0
            connecting = false

            //获取FCM token并注册推送
            fetchFcmToken()

            if (ChannelConfig.isDebugOrBeta()) {
                UiUtils.runOnMainThread {
                    showToast("im登录成功")
                }
            }

            //注册推送, 用于接收各种推送
            IMPushNotifierHelper.register()

            //初始化未读管理器
            UnReadMessageManager.init()

            //注册主叫事件
            VideoCallEventRegistrar.register()

            //屏蔽消息监听, 被拦截的消息会走这个方法
            RongCoreClient.getInstance()
                .setMessageBlockListener { info -> onBlockMessage(info) }

            EventLogger.log(
                LogRequest.create(
                    "RC_CONNECT_SUCCESS",
                    mutableMapOf(
                        "networkStatus" to NetworkUtils.getNetworkStatus(appContext),
                        "networkType" to NetworkUtils.getNetworkType(appContext)
                    )
                )
            )
        }

        /**
         * After the local handling, the same BlockedMessageInfo is re-posted on the bus so other
         * subscribers can react to it.
         */
        private fun onBlockMessage(info: BlockedMessageInfo) {
            handleBlockedMessage(info)
            EventBus.getDefault().post(info)
        }

        /**
         * Clears connecting and asks for a fresh token. The attempt counter rises only inside
         * connect, so repeated errors stop once connect sees more than 6 attempts.
         */
        override fun onError(errorCode: IRongCoreEnum.ConnectionErrorCode) {
            LogUtils.logError(CLS, "connect#onError:" + JSONUtil.toJson(errorCode))
            EventLogger.log(
                LogRequest.create(
                    "RC_CONNECT_ERROR",
                    mutableMapOf(
                        "msg" to errorCode,
                        "networkStatus" to NetworkUtils.getNetworkStatus(appContext),
                        "networkType" to NetworkUtils.getNetworkType(appContext)
                    )
                )
            )

            connecting = false

            //登陆异常重置状态，避免混乱
            if (errorCode.value == RongIMClient.ConnectionErrorCode.RC_CONNECTION_EXIST.value) {
                RongCoreClient.getInstance().logout()
            }

            // The retry goes through the token request rather than reusing the old token.
            RCSDKHelper.requestRongToken()

            if (ChannelConfig.isDebugOrBeta()) {
                UiUtils.runOnMainThread {
                    showToast("im登录失败 " + JSONUtil.toJson(errorCode))
                }
            }
        }
    }

    /**
     * On success the FCM token goes to the SDK's PushManager as GOOGLE_FCM. A failed task is only
     * logged and a null result is ignored.
     */
    class FcmTokenListener : OnCompleteListener<String> {
        override fun onComplete(task: Task<String>) {
            if (!task.isSuccessful) {
                LogUtils.logDebug(
                    CLS,
                    "Fetching FCM registration token failed:${task.exception}"
                )

                return
            }

            // 获取FCM的token
            LogUtils.logDebug(CLS, "Fetching FCM registration token success")
            val token = task.result
            if (token != null) {
                // 注册FCM推送
                PushManager.getInstance().onReceiveToken(
                    BaseApplication.getInstance(),
                    PushType.GOOGLE_FCM,
                    token,
                    true
                )
            }
        }
    }

    /**
     * Fetches a connect token for the current user, then hands it to connect through
     * TokenCallback. It shares the same cap as connect, but it does not increment connectTimes
     * itself.
     */
    fun requestRongToken() {
        if (connectTimes > 6) {
            connecting = false
            return
        }

        connecting = true
        val userInfo = UserController.getUserInfo()
        LogUtils.logInfo(
            CLS, "getRCToken requestParams userid = ${userInfo.login}," +
                    "username = ${userInfo.nickname}," +
                    "avatar = ${userInfo.imageUrl}"
        )

        // Only one delayed retry is kept queued, because any pending reconnectTask is cancelled
        // before this attempt proceeds.
        UiUtils.removeMainCallbacks(reconnectTask)
        //没有id则稍后重试
        if (userInfo.login.isNullOrEmpty()) {
            // connecting is cleared while waiting, so forceConnect or checkConnect can start a new
            // attempt meanwhile.
            connecting = false
            UiUtils.runOnMainThreadDelayed(reconnectTask, 2000)
            return
        }
        // A null nickname or avatar is sent as an empty string, so the request map never holds
        // null values.
        RxUtils.subscribe(
            RongTokenServiceHolder.getApi()
                .fetchRongToken(mapOf("login" to userInfo.login, "nickname" to (userInfo.nickname ?: ""), "imageUrl" to (userInfo.imageUrl ?: ""))),
            TokenCallback()
        )
    }

    /**
     * onNext passes the token to connect. If the data is empty, connect counts an attempt and
     * requests a token again. onFailure logs the failure and calls connect(null), which also
     * counts an attempt and re-requests.
     */
    class TokenCallback : ResponseObserver<Response<String>> {
        override fun onNext(response: Response<String>) {
            LogUtils.logInfo(CLS, "getRCToken success")

            RCSDKHelper.connect(response.data)
        }

        override fun onFailure(response: Response<*>?) {
            if (ChannelConfig.isDebugOrBeta()) {
                UiUtils.runOnMainThread {
                    showToast("im token 获取失败 " + response)
                }
            }
            // Logged message is "status-message", or empty when there is no response object.
            val msg = if (response == null) {
                ""
            } else {
                "${response.status}-${response.message()}"
            }
            EventLogger.log(
                LogRequest.create(
                    "RC_GET_TOKEN_ERROR",
                    mutableMapOf(
                        "msg" to msg,
                        "networkStatus" to NetworkUtils.getNetworkStatus(appContext),
                        "networkType" to NetworkUtils.getNetworkType(appContext)
                    )
                )
            )
            LogUtils.logError(CLS, "connect#onError: getRCToken error = $response")
            LogUtils.logError(CLS, "connect#onError: getRCToken error connectTimes = $connectTimes")

            RCSDKHelper.connect(null)
        }
    }

    /**
     * Reconnects only when a user session is marked loggedIn and the SDK is not in CONNECTED
     * state.
     */
    fun reconnectIfNeeded() {
        if (!isConnected() && loggedIn) {
            forceConnect()
        }
    }

    /**
     * Finds the blocked message among the fetched history by its uId and deletes the first match
     * by its local messageId. Errors and delete results are ignored.
     */
    class HistoryCallback(private val info: BlockedMessageInfo) :
        IRongCoreCallback.ResultCallback<List<Message>>() {
        override fun onSuccess(messages: List<Message>?) {
            if (messages == null) return
            for (message in messages) {
                if (message.uId == info.blockMsgUId) {
                    val ids = IntArray(1)
                    ids[0] = message.messageId
                    RongCoreClient.getInstance().deleteMessages(ids, DeleteMessagesCallback())
                    break
                }
            }
        }

        override fun onError(code: IRongCoreEnum.CoreErrorCode?) {
        }

        class DeleteMessagesCallback : IRongCoreCallback.ResultCallback<Boolean>() {
            override fun onSuccess(result: Boolean?) {
            }

            override fun onError(code: IRongCoreEnum.CoreErrorCode?) {
            }
        }
    }

    /**
     * Waits 1 s in the global scope before reading history, then requests the private conversation
     * with -1 as the starting message id and a count of 50. Only a match among those results is
     * deleted.
     */
    private fun deleteBlockMessage(info: BlockedMessageInfo) {
        launchInGlobalScope {
            delay(1000)
            RongCoreClient.getInstance().getHistoryMessages(
                Conversation.ConversationType.PRIVATE,
                info.targetId,
                -1,
                50,
                HistoryCallback(info)
            )
        }
    }

    /**
     * A connection in progress wins: the call returns without resetting anything. Otherwise the
     * attempt counter is reset, and a logged-in user's id is recorded before connecting.
     */
    private fun checkConnect() {
        LogUtils.logInfo(CLS, "checkConnect isConnecting = $connecting")

        if (connecting) {
            LogUtils.logInfo(CLS, "is connecting, return")
            return
        }

        connectTimes = 0
        val isLogin = UserController.isLogin()
        LogUtils.logInfo(CLS, "isLogin = $isLogin")
        if (isLogin) {
            loginUserId = UserController.getLogin()
            connect(null)
        }
    }

    /**
     * Clears all session state and removes the same listener instance added on connect success. An
     * empty loginUserId makes the next loginSuccess count as a new user.
     */
    private fun logout2() {
        LogUtils.logInfo(CLS, "log out")

        loginUserId = ""
        connectTimes = 0
        connecting = false
        RongCoreClient.removeConnectionStatusListener(connectionStatusListener)
        RongCoreClient.getInstance().logout()
    }

    /**
     * Routes push SDK callbacks. FCM tokens that are not empty are saved, incoming notifications
     * are passed to AppController.handlePush with its result returned, and clicks return true. The
     * remaining callbacks do nothing.
     */
    class PushListener : PushEventListener {
        override fun onThirdPartyPushState(
            type: PushType?,
            packageName: String?,
            success: Long
        ) {
        }

        override fun onTokenReceived(type: PushType?, token: String?) {
            if (type == PushType.GOOGLE_FCM && !token.isNullOrEmpty()) PushTokenUtils.savePushToken(token)
        }

        override fun onTokenReportResult(type: PushType?, state: Int, finalType: PushType?, message: String?) {
        }

        override fun preNotificationMessageArrived(
            context: Context,
            type: PushType,
            message: PushNotificationMessage
        ): Boolean {
            return AppController.handlePush(context, type, message)
        }

        override fun afterNotificationMessageArrived(
            context: Context?,
            type: PushType?,
            message: PushNotificationMessage?
        ) {
        }

        override fun onNotificationMessageClicked(
            context: Context?,
            type: PushType?,
            message: PushNotificationMessage?
        ): Boolean {
            return true
        }
    }

    private fun initPushListener() {
        val pushEventListener = PushListener()

        RongPushClient.setPushEventListener(pushEventListener)
    }

    /**
     * Must run before any connect. It stores the context used for network fields in logs, and sets
     * the push listener and config before RongCoreClient.init. It registers message types after
     * init and subscribes to events last.
     */
    fun init(context: Context) {
        LogUtils.logInfo(CLS, "初始化融云sdk")
        appContext = context
        initPushListener()
        NetUtils.setRongNetworkType(2)

        // The app key depends on whether the test server is configured.
        val appKey = if (BaseUrlConfig.isTestServer()) "YOUR_RC_APP_KEY_TEST" else "YOUR_RC_APP_KEY"
        val config =
            PushConfig.Builder().enableFCM(true).build()
        RongPushClient.setPushConfig(config)
        // Crash capturing by the SDK wrapper is switched off.
        RongCloudCrashConfig.getInstance().setAllowCrashCatch(false)
        val initOption = InitOption.Builder()
            .enablePush(true)
            .setAreaCode(InitOption.AreaCode.SG)
            .setNaviServer("nav.sg-b-light-edge.com")
            .build()
        RongCoreClient.init(appContext, appKey, initOption)

        //注册消息类型
        registerMessageTypes()

        //前台非会话页面时静默处理通知
        RongConfigCenter.notificationConfig()
            .setForegroundOtherPageAction(NotificationConfig.ForegroundOtherPageAction.Silent)

        registerEventListeners()
    }

    /**
     * Any status other than CONNECTED, including connecting states, counts as not connected.
     */
    fun isConnected(): Boolean {
        return RongCoreClient.getInstance().currentConnectionStatus ==
                ConnectionStatus.CONNECTED
    }

    /**
     * Every call increments connectTimes, whether or not a token is given. Example: from 0, calls
     * raise it to 1, 2 … 7, and the call after that returns at the check because 7 > 6. The
     * counter is reset only by checkConnect, connect success or logout2.
     */
    fun connect(token: String?) {
        // Cancels a queued delayed retry so it cannot race this attempt.
        UiUtils.removeMainCallbacks(reconnectTask)
        if (connectTimes > 6) {
            connecting = false
            return
        }

        ++connectTimes

        // 获取用户信息，请求融云TOKEN
        if (TextUtils.isEmpty(token)) {
            requestRongToken()
            return
        }

        connecting = true
        LogUtils.logInfo(CLS, "connect with token")
        RongCoreClient.connect(token, ConnectCallback())
    }

    /**
     * Drops any queued retry and then goes through checkConnect, which resets the counter unless a
     * connection is already in progress.
     */
    fun forceConnect() {
        LogUtils.logDebug(CLS, "forceConnect")

        UiUtils.removeMainCallbacks(reconnectTask)
        checkConnect()
    }

    /**
     * Unlike reconnectIfNeeded, this does not check the loggedIn flag, and checkConnect still
     * skips users who are not logged in.
     */
    fun ensureConnected() {
        if (!isConnected()) {
            forceConnect()
        }
    }

    private const val CLS = "RCSDKHelper"
    private var appContext: Context? = null
    /**
     * Set while a token request or connect is running; checkConnect returns early while it is
     * true.
     */
    private var connecting = false
    /**
     * Counts connect calls since the last reset; connect and requestRongToken stop once it exceeds
     * 6.
     */
    private var connectTimes = 0
    /**
     * User id of the current IM session, compared on loginSuccess to tell a new user from a
     * repeated event.
     */
    private var loginUserId = ""
    /**
     * Set by login and first-user-info events, cleared on logout; it gates reconnectIfNeeded.
     */
    private var loggedIn = false

    /**
     * A single stored instance lets logout2 remove exactly the listener that connect success
     * added.
     */
    private val connectionStatusListener =
        IRongCoreListener.ConnectionStatusListener { status ->
            onConnectionStatusChanged(status)
        }

    /**
     * Skipped entirely when Google Play services are not available, so no FCM token is registered
     * then.
     */
    private fun fetchFcmToken() {
        if (GoogleApiAvailabilityLight.getInstance()
                .isGooglePlayServicesAvailable(BaseApplication.getInstance())
            != ConnectionResult.SUCCESS
        ) return

        FirebaseMessaging.getInstance().token.addOnCompleteListener(FcmTokenListener())
    }

    private fun reconnect() {
        connect(null)
    }

    /**
     * Being kicked by another client or an invalid token posts a "logout" event, and
     * onLoginStateEvent handles it with logout2. Every status, handled or not, is logged with the
     * network state.
     */
    private fun onConnectionStatusChanged(status: ConnectionStatus) {
        LogUtils.logInfo(CLS, "ConnectionStatusListener status = ${status.value}")
        when (status) {
            ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT -> {
                EventBus.getDefault().post(KeyedValue<String>("logout"))
            }
            ConnectionStatus.TOKEN_INCORRECT -> {
                EventBus.getDefault().post(KeyedValue<String>("logout"))
            }
            else -> {
            }
        }
        EventLogger.log(
            LogRequest.create(
                "RC_STATUS_CHANGE",
                mutableMapOf(
                    "msg" to status.value,
                    "networkStatus" to NetworkUtils.getNetworkStatus(appContext),
                    "networkType" to NetworkUtils.getNetworkType(appContext)
                )
            )
        )
    }

    /**
     * Marks the session logged in and connects if needed.
     */
    private fun onFirstGotUserInfo(event: FirstGotUserInfoEvent) {
        LogUtils.logDebug(CLS, "FirstGotUserInfoEvent")

        loggedIn = true
        if (!isConnected()) {
            forceConnect()
        }
    }

    /**
     * One shared Runnable, so removeMainCallbacks can cancel a retry scheduled earlier.
     */
    private val reconnectTask = Runnable { reconnect() }

    /**
     * "loginSuccess" acts only when the login id differs from loginUserId, so a repeated event for
     * the same user is ignored. A different user first ends the previous session. "logout" ends
     * the session, and other keys are ignored.
     */
    private fun onLoginStateEvent(event: KeyedValue<*>) {
        val key = event.key
        val isLoggedIn = key == "loginSuccess"
        if (isLoggedIn) {
            if (UserController.getLogin() != loginUserId) {
                if (loginUserId.isNotEmpty()) {
                    logout2()
                }

                loggedIn = true
                LogUtils.logDebug(CLS, "log in success")

                checkConnect()
            }
        } else {
            if (key == "logout") {
                loggedIn = false
                logout2()
            }
        }
    }

    /**
     * Only these two core error codes from calls trigger a reconnect attempt.
     */
    private fun onCallError(event: CallErrorEvent) {
        if (event.code == IRongCoreEnum.CoreErrorCode.RC_NET_CHANNEL_INVALID.value ||
            event.code == IRongCoreEnum.CoreErrorCode.BIZ_SAVE_MESSAGE_ERROR.value
        ) {
            forceConnect()
        }
    }
}

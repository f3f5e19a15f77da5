/*
 * Runs one video call at a time. It turns local requests, incoming IM commands and RTC callbacks
 * into events for CallStateMachine, and publishes the call's users, status, balance and signalling
 * as LiveData for screens to observe. registerListeners must run first, so that messages reach
 * CallMsgProcessor and an IDLE state calls clear(). Outgoing calls send an InviteEvent, and
 * incoming ones go from INVITE through InvitedEvent to showIncomingCall. Both end in enterCall,
 * which stores the CallContent and joins the RTC room. initRoomParam, the two user LiveData and
 * the CompositeDisposable are shared by all methods, and clear() resets everything except the
 * LiveData values.
 */
package com.norvarix.premlive.video

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import rxbus.EventBus as RxBus
import callback.ActionCallback
import app.gift.result.ResultListener
import call.signal.AcceptSignal
import call.signal.isFreeCardScene
import call.signal.CallState
import call.signal.CancelEvent
import call.signal.CallStateObject as ConnectedState
import call.signal.HangupSignal
import call.signal.CallStatusIdle as IdleState
import call.signal.InviteCallback
import call.signal.InviteEvent
import call.signal.InvitedEvent
import call.signal.LiveUser
import call.signal.RefuseSignal as RefuseEvent
import call.signal.toUserAccountInfo
import call.signal.IdleSignal as WaitingState
import com.norvarix.lib.core.net.model.Response
import com.norvarix.premlive.base.BaseApplication
import com.norvarix.premlive.base.content.VideoMessageContent
import com.norvarix.premlive.base.data.model.ImageBean
import com.norvarix.premlive.base.data.model.user.BasicUserInfo
import com.norvarix.premlive.base.data.request.LogRequest
import com.norvarix.premlive.base.data.roomdb.model.CallHistory
import com.norvarix.premlive.base.eventbus.CallResult
import com.norvarix.premlive.base.eventbus.RefreshCardEvent
import com.norvarix.premlive.base.eventbus.VideoCallIMEvent
import app.net.ResultCallback as RxCallback
import com.norvarix.premlive.base.rx.RxUtils
import com.norvarix.premlive.base.support.AppController
import com.norvarix.premlive.base.support.user.UserController
import com.norvarix.premlive.base.utils.PackedIntUtils
import com.norvarix.premlive.base.utils.PermissionUtils
import com.norvarix.premlive.base.utils.StringUtils as StringChecks
import com.norvarix.premlive.base.utils.ToastUtils
import com.norvarix.premlive.base.utils.ktx.runOnMain as delayOnMain
import com.norvarix.premlive.base.utils.ktx.launchInGlobalScope as launchBackground
import com.norvarix.premlive.base.utils.ktx.runOnMain
import com.norvarix.premlive.base.view.floatview.FloatViewManager
import com.norvarix.premlive.video.R
import com.norvarix.premlive.video.call.BalanceListener
import com.norvarix.premlive.video.call.BalanceUpdateEvent
import com.norvarix.premlive.video.call.CallBalanceTracker
import com.norvarix.premlive.video.call.CallCallback
import com.norvarix.premlive.video.call.CallCommandListener
import com.norvarix.premlive.video.call.CallDialogHolder
import com.norvarix.premlive.video.call.CallHistoryManager
import com.norvarix.premlive.video.call.CallLogger
import com.norvarix.premlive.video.call.CallMsgProcessor
import com.norvarix.premlive.video.call.CallStateMachine
import com.norvarix.premlive.video.call.RtcCallPresenter
import com.norvarix.premlive.video.helper.CallRingtonePlayer
import com.norvarix.premlive.video.helper.CallStatisticalUtils
import com.norvarix.premlive.video.model.CallContent
import com.norvarix.premlive.video.model.CallRole
import com.norvarix.premlive.video.model.CallScene
import com.norvarix.premlive.video.model.CallStateCmd
import com.norvarix.premlive.video.model.InitRoomParam
import com.norvarix.premlive.video.model.UserAccountInfo
import com.norvarix.premlive.video.model.signalling.Signalling
import com.norvarix.premlive.video.net.VideoCallRepository
import com.norvarix.premlive.video.view.Clearable
import app.data.model.KeyedValue as BusEvent
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.rong.imlib.RongCoreClient
import app.timer.LevelCheckTimer
import app.timer.LevelListener
import app.timer.LiveDataMerger
import analytics.EventLogger as RemoteLogger
import logging.LogUtils as Logger
import logging.MmkvStore as Prefs

/**
 * Singleton that passes itself as the listener to CallMsgProcessor, LevelCheckTimer,
 * RtcCallPresenter and each CallBalanceTracker it creates, so all of their callbacks land in the
 * override methods below.
 */
object GlobalCallManager : CallCommandListener, LevelListener, CallCallback,
    BalanceListener, Clearable {
    /**
     * Exposes the singleton to Java callers as a static field.
     */
    @JvmField val instance = this

    internal val selfUserLive = MutableLiveData<LiveUser>()
    internal val otherUserLive = MutableLiveData<LiveUser>()
    /**
     * Fed only by onCountChanged, via postValue, so it can be written from any thread.
     */
    internal val callStatusLive = MutableLiveData<Int>()

    internal val balanceEventLive = MutableLiveData<BalanceUpdateEvent>()
    /**
     * Signals are split by type in onSignallingReceived: roomLiveTypes go to signallingLive and
     * serverTypes go to secondarySignalLive.
     */
    internal val signallingLive = MutableLiveData<Signalling<*>>()
    internal val secondarySignalLive = MutableLiveData<Signalling<*>>()
    /**
     * Must be declared before callStateMachine. Object properties initialise in order, so the
     * state machine would otherwise receive a null processor.
     */
    private val msgProcessor = CallMsgProcessor(this)
    internal val callStateMachine = CallStateMachine(msgProcessor)
    internal val rtcHelper = LevelCheckTimer(this)
    internal var callHistoryRepo = CallHistoryManager()
    internal val acceptedLive = MutableLiveData<Boolean>()
    internal val rtcManager = RtcCallPresenter(this)
    /**
     * Read once at initialisation. If callHistoryRepo is reassigned later, this still points at
     * the first manager's LiveData.
     */
    private val callHistoryLive: LiveData<CallHistory?> = callHistoryRepo.callHistoryLiveData
    /**
     * Created in onRemoteUserJoined when call content exists, and set to null in clear().
     */
    internal var callSession: CallBalanceTracker? = null

    /**
     * Passed to endCallHistory when the call goes idle and prefetched in updateUserInfo. clear()
     * does not reset it.
     */
    private var pendingUid = ""
    internal var callStatHelper: CallRingtonePlayer? = null

    /**
     * Null until the first clear(), which installs a fresh CompositeDisposable.
     */
    internal var disposable: CompositeDisposable? = null
    /**
     * Replaced with copy() at each call stage and reset to defaults in clear(). An empty roomId is
     * treated everywhere as "no room".
     */
    internal var initRoomParam = InitRoomParam()
    /**
     * Set in enterCall only when the content is a payee call.
     */
    internal var payeeCallState: CallDialogHolder? = null
    /**
     * Set true once confirm succeeds. syncCallEndOnce clears it before requesting exitRoom, so
     * only one exit request follows each confirm.
     */
    internal var needRefresh = false

    fun getSelfLive(): LiveData<LiveUser> {
        return selfUserLive
    }

    fun getOtherLive(): LiveData<LiveUser> {
        return otherUserLive
    }

    fun getRoomParam(): InitRoomParam {
        return initRoomParam
    }

    fun getRoomId(): String {
        return initRoomParam.roomId
    }

    fun getCallStateLive(): LiveData<Int> {
        return callStatusLive
    }

    fun getCallHistoryLive(): LiveData<CallHistory?> {
        return callHistoryLive
    }

    fun getBalanceLive(): LiveData<BalanceUpdateEvent> {
        return balanceEventLive
    }

    /**
     * Returned as mutable, so callers can write the accepted flag themselves.
     */
    fun getCallAcceptedLive(): MutableLiveData<Boolean> {
        return acceptedLive
    }

    fun getRtcManager(): RtcCallPresenter {
        return rtcManager
    }

    fun getSignallingLive(): LiveData<Signalling<*>> {
        return signallingLive
    }

    fun getServerSignalLive(): LiveData<Signalling<*>> {
        return secondarySignalLive
    }

    fun getCallStateLiveData(): LiveData<CallState> {
        return callStateMachine.getStateLive()
    }

    /**
     * False while no self user has been set.
     */
    fun isSelfUserCharged(): Boolean {
        return selfUserLive.value?.isCharger ?: false
    }

    /**
     * Returns the self user's isCaller flag, and false when there is no self user.
     */
    fun isSelfUserRecommended(): Boolean {
        return selfUserLive.value?.isCaller ?: false
    }

    fun isCalling(): Boolean {
        return callStateMachine.isCalling()
    }

    fun isMatching(): Boolean {
        return callStateMachine.isMatching()
    }

    fun isInviting(): Boolean {
        return callStateMachine.isInviting()
    }

    /**
     * enterCall uses this as its guard, so a call can only be entered while calling or inviting.
     */
    fun isCallActive(): Boolean {
        return isCalling() || isInviting()
    }

    fun canMatchToPrivate(): Boolean {
        return initRoomParam.callContent?.isEnableMatchToPrivate() ?: false
    }

    fun getPendingUid(): String {
        return pendingUid
    }

    fun setPendingUid(uid: String) {
        pendingUid = uid
    }

    /**
     * A new player is created for each incoming call and dropped in clear().
     */
    private fun initStatHelper() {
        callStatHelper = CallRingtonePlayer()
    }

    /**
     * Call once only. Each call adds another message listener and another set of forever
     * observers, so incoming commands and state changes would be handled more than once.
     */
    fun registerListeners() {
        RongCoreClient.addOnReceiveMessageListener(msgProcessor)

        LiveDataMerger.mergeSources(
            "callState" to getCallStateLiveData(),
            "selfUser" to selfUserLive,
            "otherUser" to otherUserLive,
            "callHistory" to callHistoryLive,
            "balance" to balanceEventLive,
            "serverSignal" to secondarySignalLive,
        )

        // Forever observer: it never stops, so every IDLE state for the life of the process ends
        // the history and clears the call.
        getCallStateLiveData().observeForever {
            onCallStateChanged(it)
        }

        // Both parties feed the same call history, so it sees whichever user changed last.
        selfUserLive.observeForever {
            callHistoryRepo.updateCallParty(it)
        }

        otherUserLive.observeForever {
            callHistoryRepo.updateCallParty(it)
        }

        secondarySignalLive.observeForever {
            onUserLeaveSignal(it)
        }

        // Handles logout and cancel-match bus events through onLogoutEvent.
        RxBus.getInstance().subscribe(BusEvent::class.java) {
            onLogoutEvent(it)
        }
    }

    /**
     * Only IdleState acts. The history entry is closed with the IDLE reason and pendingUid, but
     * only when canInsertMsg is set. Waiting and connected states are ignored.
     */
    private fun onCallStateChanged(state: CallState?) {
        if (state == null) {
            return
        }
        when (state) {
            is IdleState -> {
                CallLogger.log("IDLE ext: ${state.ext}")
                if (state.canInsertMsg) {
                    callHistoryRepo.endCallHistory(state.reason, pendingUid)
                }
                clear()
            }

            WaitingState -> {}
            ConnectedState -> {}
            else -> {}
        }
    }

    // 已释放的容器不再添加
    private fun addDisposable(disposable: Disposable) {
        // While disposable is still null (before the first clear), nothing is added and the
        // subscription runs untracked.
        if (this.disposable?.isDisposed == true) {
            return
        }
        this.disposable?.add(disposable)
    }

    /**
     * Collects only the stack frames whose class names start with the two prefixes and logs them
     * in the background. The reset itself runs through runOnMain. Disposing the container cancels
     * pending join, cancel and confirm requests, and a new container then takes later ones.
     * needRefresh, pendingUid and the LiveData values are left as they are.
     */
    override fun clear() {
        val stackTrace = Exception().stackTrace
        val filteredStackTrace = ArrayList<StackTraceElement>()
        for (i in stackTrace.indices) {
            val className = stackTrace[i].className
            if (className.startsWith("com.call") || className.startsWith("com.belnofen.nine")) {
                filteredStackTrace.add(stackTrace[i])
            }
        }
        launchBackground {
            CallLogger.log("clear: $filteredStackTrace")
        }
        runOnMain {
            callHistoryRepo.clear()
            disposable?.dispose()
            disposable = CompositeDisposable()
            callSession = null
            callStatHelper = null
            payeeCallState = null
            initRoomParam = InitRoomParam()
        }
    }

    override fun onCountChanged(status: Int) {
        callStatusLive.postValue(status)
    }

    /**
     * On the main thread: the level timer is released, a balance tracker is built for the current
     * call content, and the timer is restarted. Without callContent, no tracker is made but the
     * timer still starts.
     */
    override fun onRemoteUserJoined(uid: String) {
        CallLogger.log("onUserEnter:$uid, self:${UserController.getLogin()}")
        CallStatisticalUtils.logVideoCallState()
        runOnMain {
            resetLevelTimer()
            initRoomParam.callContent?.let {
                callSession = CallBalanceTracker(it.roomId, it, this)
            }
            rtcHelper.startTicking()
        }
    }

    override fun onRemoteUserLeft(uid: String) {
        CallLogger.log("onUserOffline:$uid")
        // withPeerUid passes "" when there is no room, so in that case only an empty uid would
        // match and trigger a hangup.
        withPeerUid {
            if (it == uid) {
                callStateMachine.receiveEvent(HangupSignal(uid))
            }
        }
    }

    /**
     * confirmJoin sends the confirm request at most once per room, because hasConfirmJoin is
     * checked first.
     */
    override fun onMatchStateChanged(active: Boolean) {
        if (active) {
            confirmJoin()
            rtcHelper.startTicking()
        } else {
            rtcHelper.release()
        }
    }

    override fun onErrorOccurred(s: String?) {
        CallLogger.log("onErrorOccurred:$s")
    }

    override fun onBalanceStop(reason: String?) {
        acceptedLive.postValue(false)
    }

    override fun onBalanceUpdate(data: BalanceUpdateEvent) {
        balanceEventLive.postValue(data)
    }

    /**
     * Runs when the level timer fires: a pending invite or match is cancelled, otherwise the call
     * is hung up. Both paths send no state event when there is no peer.
     */
    override fun onLevelCheck() {
        if (isInviting()) {
            cancelInviteOrMatch()
        } else {
            hangupCall()
        }
    }

    override fun onReceiveCmd(fromUid: String, cmd: CallStateCmd, data: Map<String, Any>) {
        CallLogger.log("onReceive: $fromUid, $cmd, $data")
        // 只处理当前通话对方的消息，邀请除外
        if (cmd != CallStateCmd.INVITE && fromUid != otherUserLive.value?.uid) {
            CallLogger.log("receive, abnormal event, current is ${otherUserLive.value?.uid}")
            return
        }
        when (cmd) {
            CallStateCmd.INVITE -> {
                (data["roomId"] as VideoMessageContent).let {
                    VideoCallRepository.updateInviteStatus(it.roomId, "HAS_ARRIVED")
                    CallLogger.log("invite, fromRoomId:${getRoomId()}, toRoomId:${it.roomId}")
                    // handleInvited is not called here. It travels inside the event as its action,
                    // so the incoming screen depends on how the state machine treats the invite.
                    InvitedEvent(fromUid, it) { handleInvited(fromUid, it) }.let { event ->
                        callStateMachine.receiveEvent(event)
                    }
                }
            }

            CallStateCmd.CANCEL -> {
                // The toast is shown only if a call is already running. The cancel event is sent
                // in every case.
                if (isCalling()) {
                    ToastUtils.showToastRes(R.string.tips_other_user_has_canceled)
                }
                callStateMachine.receiveEvent(CancelEvent(fromUid))
            }

            CallStateCmd.REFUSE -> {
                if (isInviting()) {
                    ToastUtils.showToastRes(R.string.tips_peer_user_is_on_the_line)
                }
                (data["roomId"] as VideoMessageContent).let {
                    callStateMachine.receiveEvent(
                        RefuseEvent(fromUid, it.state)
                    )
                    postImEvent(
                        VideoCallIMEvent(fromUid.resolveOrDefault(), CallResult.REFUSE)
                    )
                }
            }

            CallStateCmd.HANGUP -> {
                CallStatisticalUtils.logVideoCallState(false, fromUid)
                callStateMachine.receiveEvent(HangupSignal(fromUid))
            }

            CallStateCmd.ACCEPT -> {
                val roomId = initRoomParam.roomId
                // With no room, the accept is logged remotely with the current state. It is
                // dropped unless an invite is pending, in which case the join goes ahead with the
                // empty roomId.
                if (roomId.isEmpty()) {
                    RemoteLogger.log(
                        LogRequest.create(
                            "ACCEPT_CALL",
                            hashMapOf<String, Any>("uid" to fromUid, "state" to "${callStateMachine.getStateLive().value}")
                        )
                    )
                    if (!isInviting()) {
                        return
                    }
                }
                acceptedLive.postValue(true)
                // joinRoom stores the server's CallContent in initRoomParam before this callback
                // runs, so enterCall uses the joined room's content. AcceptSignal is sent after
                // enterCall, so the call is still active when enterCall checks it.
                joinRoom(roomId, callback = object : ActionCallback {
                    override fun onSuccess() {
                        initRoomParam.callContent?.let { enterCall(fromUid, it) }
                        callStateMachine.receiveEvent(AcceptSignal(fromUid))
                    }
                })
            }

            else -> {}
        }
    }

    /**
     * roomLiveTypes are checked first. A signal in neither set is dropped.
     */
    override fun onSignallingReceived(signal: Signalling<out Any>) {
        if (signal.optionType in Signalling.roomLiveTypes) {
            signallingLive.postValue(signal)
        } else if (signal.optionType in Signalling.serverTypes) {
            secondarySignalLive.postValue(signal)
        }
    }

    private fun onLogoutEvent(it: BusEvent<*>) {
        // Both keys are handled the same way: a pending invite or match is cancelled without the
        // busy toast, and a running call is hung up.
        when (it.key) {
            "logout" -> if (isInviting()) {
                cancelInviteOrMatch(false)
            } else if (isCalling()) {
                hangupCall()
            }

            "EVENT_CLICK_CANCEL_RANDOM_MATCH" -> if (isInviting()) {
                cancelInviteOrMatch(false)
            } else if (isCalling()) {
                hangupCall()
            }
        }
    }

    private fun onUserLeaveSignal(it: Signalling<*>?) {
        if (it == null) {
            return
        }
        // Only a userLeaveRoom for the current room during a call hangs up. callEnd = false skips
        // syncCallEndOnce.
        if (it.optionType == "userLeaveRoom") {
            if (it.channelName == getRoomId() && isCalling()) {
                hangupCall(callEnd = false)
            }
        }
    }

    fun startOutgoingCall(context: Context, login: String) {
        launchCallKit(context)
        // The RTC provider is fixed to this literal for outgoing calls. Incoming calls use the
        // provider named in the invite.
        rtcManager.initRtcEngine("zego")
        CallContent(inviteLogin = UserController.getLogin(), targetLogin = login).let {
            callStateMachine.sendEvent(InviteEvent(it, object : InviteCallback {
                override fun onResult(result: CallContent) {
                    enterCall(result.targetLogin, result)
                }
            }))
            // Passing the own login makes the self user the charger, because showCallStatus
            // compares uid with the login. The peer is posted later as CALLED and non-charging,
            // and only if its profile loads.
            UserController.let { ctrl ->
                showCallStatus(ctrl.getLogin(), CallRole.CALLER)
                ctrl.fetchUserInfo(login) { user ->
                    if (user != null) {
                        otherUserLive.postValue(
                            LiveUser(
                                login,
                                false,
                                CallRole.CALLED,
                                user.basicInfo,
                                user.basicInfo.toUserAccountInfo()
                            )
                        )
                    }
                }
            }
        }
    }

    fun launchCallKit(context: Context) {
        Logger.logDebug("CALL_HELPER:END_VIEW", "launchCallKit: $context")
        val it = Intent(context, CallKitActivity::class.java)
        // NEW_TASK lets callers start the screen from a non-activity context, such as the
        // application context used in showIncomingCall.
        it.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(it)
    }

    /** MainActivity resumed: a call still going on brings its screen back to the front. */
    fun bindActivity(activity: Activity) {
        if (isCalling()) showCallKitIfNeeded(activity)
    }

    fun showCallKitIfNeeded(context: Context) {
        // Avoids a duplicate screen: nothing opens while matching, during a background match, or
        // when the call screen is already on top.
        if (!isMatching() && !initRoomParam.backgroundMatch
            && BaseApplication.getInstance().topActivity !is CallKitActivity
        ) {
            launchCallKit(context)
        }
    }

    private fun showCallStatus(uid: String?, role: CallRole, accountInfo: UserAccountInfo? = null) {
        val ctrl = UserController
        // Set with setValue, so this must run on the main thread. Example: if chargingLogin is
        // "u1" and the own login is "u1", isCharger is true.
        selfUserLive.value =
            LiveUser(
                ctrl.getLogin(),
                uid == ctrl.getLogin(),
                role,
                ctrl.getUserInfo().basicInfo,
                accountInfo,
            )
    }

    internal fun updateUserInfo(content: CallContent) {
        // Example: if inviteLogin equals the own login, self is CALLER and the peer is
        // targetLogin. Otherwise self is CALLED and the peer is inviteLogin. The peer is charged
        // when its uid equals chargingLogin.
        val isCaller = content.inviteLogin == UserController.getLogin()
        CallLogger.log("updateUserInfo:$isCaller")
        showCallStatus(
            content.chargingLogin,
            if (isCaller) CallRole.CALLER else CallRole.CALLED,
            content.userAccountInfo
        )
        val uid = if (isCaller) content.targetLogin else content.inviteLogin
        val otherLiveUser = LiveUser(
            uid,
            uid == content.chargingLogin,
            if (isCaller) CallRole.CALLED else CallRole.CALLER,
            userAccountInfo = content.peerAccountInfo
        )
        // The peer is shown at once with account info only. Its basic profile arrives later
        // through postValue, as a copy of this same object.
        otherUserLive.value = otherLiveUser
        UserController.fetchUserInfo(otherLiveUser.uid) { info ->
            if (info != null) {
                otherUserLive.postValue(otherLiveUser.copy(basicInfo = info.basicInfo))
            }
        }
        prefetchPendingUser()
    }

    /**
     * Fire-and-forget warm-up: the empty callback discards the result.
     */
    private fun prefetchPendingUser() {
        if (pendingUid.isEmpty()) {
            return
        }
        UserController.fetchUserInfo(pendingUid) { }
    }

    private fun updateInfoWhenCalled(fromUid: String, content: VideoMessageContent) {
        showCallStatus(content.chargingLogin, CallRole.CALLED)
        val info = BasicUserInfo()
        info.login = fromUid
        info.nickname = content.user?.nickname
        val bean = ImageBean()
        bean.url = content.user?.avatar
        info.headImage = bean
        otherUserLive.value = LiveUser(
            fromUid,
            content.chargingLogin == fromUid,
            CallRole.CALLER,
            info,
            info.toUserAccountInfo(),
            content.user?.callShowImageDTO
        )
        // from packs both source fields into one value through PackedIntUtils.
        // receiveInvitedContent is kept for accept(), which checks its guide-recharge flag.
        initRoomParam = initRoomParam.copy(
            receiveInvitedContent = content,
            from = PackedIntUtils.pack(content.from, content.fromV2)
        )
        CallLogger.log("updateInfoWhenCalled:${otherUserLive.value}, initRoom:$initRoomParam")
        UserController.loadUserInfo(fromUid, null)
    }

    /**
     * No-op if the self user or its account info is missing. Otherwise the LiveUser is replaced
     * with a copy holding the transformed info, on the main thread.
     */
    private fun updateSelfAccountInfo(transform: (UserAccountInfo) -> UserAccountInfo) {
        val value = selfUserLive.value
        if (value != null) {
            val info = value.userAccountInfo
            if (info != null) {
                selfUserLive.value = value.copy(userAccountInfo = transform(info))
            }
        }
    }

    /**
     * Same rule as updateSelfAccountInfo, applied to the peer.
     */
    private fun updateOtherAccountInfo(transform: (UserAccountInfo) -> UserAccountInfo) {
        val value = otherUserLive.value
        if (value != null) {
            val info = value.userAccountInfo
            if (info != null) {
                otherUserLive.value = value.copy(userAccountInfo = transform(info))
            }
        }
    }

    /**
     * The like flag is written to the account info of both users. Either update is skipped if that
     * user or its account info is missing. The flag is set in place: copy() would throw on a field
     * the server left out (a guest's countryCode), and the update would be lost.
     */
    fun updateSelfUserLike(like: Boolean) {
        updateSelfAccountInfo { it.apply { likeMark = like } }
        updateOtherAccountInfo { it.apply { likeMark = like } }
    }

    private fun joinRoom(roomId: String, safe: Boolean = true, callback: ActionCallback? = null) {
        // Only onNext is handled. If the response has no data, the old callContent stays but the
        // callback still runs.
        addDisposable(RxUtils.subscribe(VideoCallRepository.join(roomId), object : RxCallback<Response<CallContent>> {
            override fun onNext(response: Response<CallContent>) {
                response.data?.let { initRoomParam = initRoomParam.copy(callContent = it) }
                callback?.onSuccess()
            }
        }))
    }

    /**
     * Without a room, nothing is sent and syncCallEndOnce is not reached from here.
     */
    private fun cancelCallRequest() {
        val roomId = getRoomId()
        if (roomId.isNullOrEmpty()) {
            return
        }
        addDisposable(RxUtils.subscribe(VideoCallRepository.cancel(roomId), object : RxCallback<Response<CallContent>> {
            override fun onNext(response: Response<CallContent>) {
                syncCallEndOnce()
            }
        }))
    }

    internal fun syncCallEndOnce() {
        // Exits only for a matched history with a room and a confirmed join. Clearing needRefresh
        // before the request keeps a second caller from sending it again.
        if (!callHistoryRepo.isMatched()) {
            return
        }
        val roomId = getRoomId()
        if (roomId.isNotEmpty() && needRefresh) {
            needRefresh = false
            initRoomParam.callContent?.callScene
            RxUtils.subscribe(VideoCallRepository.exitRoom(roomId)) { }
        }
    }

    /**
     * The server cancel is always sent first. keepState then returns before any IM event or state
     * change. Otherwise peerBusy selects the busy toast with a TIMEOUT IM event, and the default
     * is a CANCEL IM event.
     */
    fun cancelInviteOrMatch(peerBusy: Boolean = false, keepState: Boolean = false) {
        cancelCallRequest()
        if (keepState) {
            CallLogger.log("\u6765\u7535\u4ed8\u8d39\u5f15\u5bfc\u4e0e\u81ea\u52a8\u5339\u914d\u65e0\u91d1\u989d\u540c\u65f6\u51fa\u53d1\uff0c\u4e0d\u91cd\u7f6e\u901a\u8bdd\u72b6\u6001")
            return
        }
        val uid = otherUserLive.value?.uid ?: ""
        if (peerBusy) {
            ToastUtils.showToastRes(R.string.tips_peer_user_is_on_the_line)
            postImEvent(VideoCallIMEvent(uid.resolveOrDefault(), CallResult.TIMEOUT))
        } else {
            postImEvent(VideoCallIMEvent(uid.resolveOrDefault(), CallResult.CANCEL))
        }
        withPeerUid {
            callStateMachine.sendEvent(CancelEvent(it))
        }
    }

    /**
     * notify is passed into the HangupSignal. callEnd controls whether the room exit is synced.
     * Without a peer, nothing is sent.
     */
    fun hangupCall(notify: Boolean = false, callEnd: Boolean = true) {
        withPeerUid {
            callStateMachine.sendEvent(HangupSignal(it, notify))
            if (callEnd) {
                syncCallEndOnce()
            }
        }
    }

    fun exitRoom(context: Context) {
        // The match view is told to show before hanging up. With no peer, hangupCall() returns
        // through withPeerUid without sending an event.
        RxBus.getInstance().post(BusEvent("EVENT_SHOW_MATCH_VIEW", "exit_room"))
        otherUserLive.value?.let { hangupCall(true) } ?: hangupCall()
    }

    // 房间号为空时传空字符串
    private fun withPeerUid(block: (String) -> Unit) {
        // With no peer uid, the block does not run at all.
        otherUserLive.value?.uid?.let { uid ->
            block(if (getRoomId().isEmpty()) "" else uid)
        }
    }

    private fun postImEvent(event: VideoCallIMEvent, send: Boolean = true) {
        // The event is posted only when send is true and a room exists. Since send defaults to
        // true, callers that omit it post whenever a room exists.
        if (getRoomId().isNotEmpty() && send) {
            RxBus.getInstance().post(event)
        }
    }

    private fun confirmJoin() {
        // The flag is set on the current initRoomParam before the request, so repeated
        // match-active callbacks send one confirm. It returns to false when clear() replaces
        // initRoomParam.
        if (initRoomParam.hasConfirmJoin) {
            return
        }
        initRoomParam.hasConfirmJoin = true
        addDisposable(
            RxUtils.subscribe(VideoCallRepository.confirm(getRoomId()), object : RxCallback<Response<Any>> {
                override fun onNext(response: Response<Any>) {
                    needRefresh = true
                }
            })
        )
    }

    /**
     * Only releases the timer. onRemoteUserJoined restarts it once the balance tracker exists.
     */
    private fun resetLevelTimer() {
        rtcHelper.release()
    }

    /**
     * Ignored unless calling or inviting. The content is stored before updateUserInfo and the RTC
     * join, which read it. The content must carry an authenticationConfig, or the !! throws. In a
     * free-card scene, the log runs when the stored count equals 1. Example: for login "u1", the
     * key is "u1_free_card_num".
     */
    internal fun enterCall(peerUid: String, content: CallContent) {
        if (!isCallActive()) {
            return
        }
        initRoomParam = initRoomParam.copy(callContent = content)
        if (content.isPayee()) {
            payeeCallState = CallDialogHolder()
        }
        updateUserInfo(content)
        val authenticationConfig = content.authenticationConfig
        rtcManager.joinRoom(content.roomId, authenticationConfig!!)
        callHistoryRepo.updateCallHistory(true, 0L, "")
        if (content.callScene.isFreeCardScene()) {
            RxBus.getInstance().post(RefreshCardEvent())
            AppController.clearUnread()
            val key = String.format("%s_free_card_num", UserController.getLogin())
            if (Prefs.getIntWithDefault(key, 0) == 1) {
                CallStatisticalUtils.logCommon("use_last_freecard")
            }
        }
    }

    internal fun inviteeAccept(hasVoice: Boolean = false, hasPermission: Boolean = false) {
        // Only while an invite is pending. The call is entered with the stored content, then the
        // accept action runs on the room id.
        if (!isInviting()) {
            return
        }
        withPeerUid {
            initRoomParam.callContent?.let { content -> enterCall(it, content) }
            InviteeAcceptAction(true, true).invoke(getRoomId())
        }
    }

    internal fun joinAndAccept() {
        // Parallel only when the config allows it and the user is the payee or the charger has
        // enough balance. Example: flag on, not payee, balance too low means sequential, so the
        // accept waits for the join to succeed.
        val parallel = UserController.getBaseConfig().callJoinParallelism
                && (initRoomParam.isPayee || initRoomParam.isChargerBalanceEnough())
        if (parallel) {
            inviteeAccept(true)
        }
        joinRoom(initRoomParam.roomId, false, object : ActionCallback {
            override fun onSuccess() {
                if (!parallel) {
                    inviteeAccept(true)
                }
            }
        })
    }

    fun accept() {
        // For a guide-recharge invite, the call is refused without a REFUSE IM event. A TIMEOUT IM
        // event is posted only if the config's paidConversionSendIm is set.
        if (initRoomParam.receiveInvitedContent?.isGuideRecharge == true) {
            refuse(true)
            val event = VideoCallIMEvent(
                (otherUserLive.value?.uid ?: "").resolveOrDefault(), CallResult.TIMEOUT
            )
            postImEvent(event, UserController.getBaseConfig().paidConversionSendIm)
            delayOnMain(800L) {
            }
            return
        }
        val activity = BaseApplication.getInstance().topActivity
        // Permissions are requested on the top activity. The join and accept run only after they
        // are granted.
        requestPermission(activity, object : ActionCallback {
            override fun onSuccess() {
                joinAndAccept()
            }
        })
    }

    private fun requestPermission(context: Context, callback: ActionCallback) {
        PermissionUtils.requestWithSettings(context, PermissionResultCallback(object : ResultListener {
            override fun onSuccess() {
                callback.onSuccess()
            }

            // Errors are ignored, so a denial leaves the call state unchanged and never invokes
            // the callback.
            override fun onError(code: Int, msg: String?) {}
        }))
    }

    fun refuse(fromGuide: Boolean = false) {
        // The server cancel is sent only when a room exists. The hangup is sent with notify set
        // whenever a peer exists.
        if (StringChecks.isNotEmpty(getRoomId())) {
            addDisposable(
                RxUtils.subscribe(VideoCallRepository.cancel(getRoomId()), object : RxCallback<Response<CallContent>> {
                    override fun onNext(response: Response<CallContent>) {
                    }
                })
            )
        }
        withPeerUid {
            callStateMachine.sendEvent(HangupSignal(it, true))
            if (!fromGuide) {
                postImEvent(VideoCallIMEvent(it.resolveOrDefault(), CallResult.REFUSE))
            }
        }
    }

    fun requestCall(
        context: Context,
        content: CallContent,
        showPage: Boolean,
        callScene: CallScene,
        callback: ActionCallback
    ) {
        // Everything runs only after permissions are granted. callback.onSuccess fires right after
        // the invite event is sent, not when the server answers. The answer reaches enterCall
        // through the InviteCallback.
        requestPermission(context, object : ActionCallback {
            override fun onSuccess() {
                if (showPage) {
                    launchCallKit(context)
                }
                callStateMachine.sendEvent(InviteEvent(content, object : InviteCallback {
                    override fun onResult(result: CallContent) {
                        enterCall(result.targetLogin, result)
                    }
                }))
                callback.onSuccess()
            }
        })
    }

    /** Starts a call the server already answered: with the permissions, StartCallCallback opens the room. */
    fun startCallWithContent(
        context: Context,
        content: CallContent,
        isOutgoing: Boolean,
        callScene: CallScene,
        callback: ResultListener
    ) {
        // Permission results go to StartCallCallback, which receives the content, the direction
        // and the scene.
        val start = StartCallCallback(content, isOutgoing, callScene, context, callback)
        PermissionUtils.requestWithSettings(context, PermissionResultCallback(start))
    }

    private fun handleInvited(fromUid: String, videoContent: VideoMessageContent) {
        val callback = Runnable {
            showIncomingCall(fromUid, videoContent)
        }
        // When the call screen is already on top, the incoming screen is delayed by 500 ms. The
        // hide-match-view event is posted immediately in both cases.
        if (BaseApplication.getInstance().topActivity is CallKitActivity) {
            delayOnMain(500L) {
                callback.run()
            }
        } else {
            callback.run()
        }
        RxBus.getInstance().post(BusEvent<Any>("EVENT_HIDE_MATCH_VIEW"))
    }

    private fun showIncomingCall(fromUid: String, videoContent: VideoMessageContent) {
        // Peer info and initRoomParam are set before the screen launches. The history is started
        // with false for an incoming call, and the float view is hidden last.
        updateInfoWhenCalled(fromUid, videoContent)
        rtcManager.initRtcEngine(videoContent.rtcProvider)
        launchCallKit(BaseApplication.getInstance())
        initStatHelper()
        callHistoryRepo.startCallHistory(false)
        FloatViewManager.hide(false)
    }
}

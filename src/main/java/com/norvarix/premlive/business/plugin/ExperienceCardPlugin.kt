/*
 * Shows two priority-keyed experience card dialogs: a new-user card (900) offered once after the
 * login screen closes, and a reminder for remaining cards (700) driven by requestTask on a
 * main-thread handler. For the reminder, requestRemainExperienceCard checks its guards and asks
 * the server for the card count. It then downloads a random video through
 * ExperienceVideoDownloadCallback, and showRemainCardDialog hands the dialog to the priority base
 * class with addDialog. showTimes caps reminders at three until the next loginSuccess resets it.
 * isShowing blocks overlapping requests until the dialog closes or a branch gives up, and
 * event-bus handlers cancel or reschedule the task around logins and calls.
 */
package com.norvarix.premlive.business.plugin

import android.os.Handler
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import rxbus.EventBus
import callback.BaseCallback
import callback.CommonUtils
import com.norvarix.premlive.base.BaseApplication
import com.norvarix.premlive.base.eventbus.LoginActivityFinish
import com.norvarix.premlive.base.eventbus.StartOrRecvCallEvent
import com.norvarix.premlive.base.net.api.KBaseApis
import com.norvarix.premlive.base.net.ext.launchRequest
import com.norvarix.premlive.base.support.user.UserController
import com.norvarix.premlive.base.support.videocall.VideoCallController
import com.norvarix.premlive.base.utils.FragmentUtils
import com.norvarix.premlive.business.priority.PriorityDialogManager
import com.norvarix.premlive.business.priority.PriorityPlugin
import com.norvarix.premlive.helper.LogoutHelper
import com.norvarix.premlive.ui.card.NewUserExperienceCardDialog
import com.norvarix.premlive.ui.card.RemainExperienceCardDialog
import com.norvarix.premlive.ui.home.HomeFragment
import com.norvarix.premlive.ui.main.MainActivity
import logger.Logger
import app.data.model.KeyedValue
import logging.LogUtils

class ExperienceCardPlugin : PriorityPlugin() {

    companion object {}

    enum class DialogType {
        REMAIN_CARD
    }

    /**
     * Both outcomes end in showRemainCardDialog, so a failed download still shows the dialog,
     * using the remote videoPath instead of a local file.
     */
    class ExperienceVideoDownloadCallback(
        private val type: DialogType,
        private val plugin: ExperienceCardPlugin,
        private val count: Int,
        private val expireTime: Long,
        private val videoPath: String
    ) : BaseCallback<String>, CommonUtils {
        override fun onError() {
            LogUtils.logError("ExperienceCardManager", "download video error")
            when (type) {
                DialogType.REMAIN_CARD -> plugin.showRemainCardDialog(count, expireTime, videoPath)
            }
        }

        override fun onSuccess(s: String?) {
            // A null result falls back to the remote path, as a failed download does.
            when (type) {
                DialogType.REMAIN_CARD -> plugin.showRemainCardDialog(
                    count,
                    expireTime,
                    s ?: videoPath
                )
            }
        }
    }

    /**
     * One shared Runnable instance lets removeCallbacks cancel any pending post before a new one,
     * so at most one request is queued at a time.
     */
    private val requestTask = Runnable { requestRemainExperienceCard() }

    /**
     * Counts remain-card dialogs shown since the last loginSuccess; requests and reschedules stop
     * once it reaches 3.
     */
    private var showTimes = 0
    /**
     * Set before the server request and cleared when the dialog closes or any branch gives up, so
     * a second request cannot start while one is in flight or on screen.
     */
    private var isShowing = false

    private val handler: Handler by lazy {
        Handler(Looper.getMainLooper())
    }

    override fun onCreate() {
        super.onCreate()
        registerEventListeners()
    }

    /**
     * Drops the new-user dialog entry on enqueue, except while a logout is in progress.
     */
    override fun onEnqueue() {
        super.onEnqueue()
        if (!LogoutHelper.isLoggingOut()) {
            removeDialog(900)
        }
    }

    private fun registerEventListeners() {
        EventBus.getDefault().let {
            it.register(
                KeyedValue::class.java,
                this::onUserLoginEvent
            )
            it.register(StartOrRecvCallEvent::class.java, this::onStartOrRecvCall)
            it.register(
                LoginActivityFinish::class.java,
                this::onLoginActivityFinish
            )
        }
        // A user already logged in when the plugin is created gets the first reminder request 3
        // seconds later.
        if (UserController.isLogin()) {
            handler.removeCallbacks(requestTask)
            handler.postDelayed(requestTask, 3000L)
        }
    }

    private fun openRandomMatch() {
        val mainActivity =
            BaseApplication.getInstance()
                .findActivityByClass(MainActivity::class.java)
        if (mainActivity != null) {
            val homeFragment =
                FragmentUtils.findFragmentByClass(
                    mainActivity.supportFragmentManager,
                    HomeFragment::class.java
                ) as HomeFragment?
            homeFragment?.onClickRandomMatch("from_new_user_card")
        }
    }

    private fun onUserLoginEvent(event: KeyedValue<*>) {
        // Only the "loginSuccess" key matters: it restarts the show count at zero and schedules a
        // request in 3 seconds.
        if (event.key == "loginSuccess") {
            showTimes = 0
            handler.removeCallbacks(requestTask)
            handler.postDelayed(requestTask, 3000L)
        }
    }

    private fun onStartOrRecvCall(event: StartOrRecvCallEvent) {
        // A starting call cancels the pending request. An ending call asks for one in 30 seconds,
        // which scheduleRequest still skips if showTimes is already 3 or another call is active.
        if (event.start) {
            handler.removeCallbacks(requestTask)
        }else{
            scheduleRequest(true)
        }
    }

    private fun onLoginActivityFinish(event: LoginActivityFinish) {
        showNewUserCardIfNeeded()
    }

    private fun showNewUserCardIfNeeded() {
        // The config is consumed once: a positive count clears it whether or not the dialog was
        // added, and every failing check removes priority 900 so the queue does not wait on it.
        val cardConfig = LogoutHelper.cardConfig
        if (cardConfig != null) {
            if (cardConfig.userVideoCardCount > 0) {
                val mainActivity = PriorityDialogManager.getMainActivity()
                if (mainActivity != null) {
                    val dialog =
                        NewUserExperienceCardDialog(
                            mainActivity,
                            UserController.getBaseConfig().sendCardVideo
                        ) {
                            // The dialog's action sends users with isUserNatural to tab 0 and
                            // everyone else to random match.
                            if (UserController.getBaseConfig().isUserNatural) {
                                val mainActivity =
                                    BaseApplication.getInstance().findActivityByClass(
                                        MainActivity::class.java
                                    )
                                mainActivity?.switchToTab(0)
                            } else {
                                openRandomMatch()
                            }
                        }
                    addDialog(900, dialog)
                } else {
                    removeDialog(900)
                }
                LogoutHelper.cardConfig = null
            } else {
                removeDialog(900)
            }
        } else {
            removeDialog(900)
        }
    }

    private fun showRemainCardDialog(
        count: Int,
        expireTime: Long,
        videoPath: String
    ) {
        // Only a FragmentActivity on top can host the dialog. Otherwise the reminder is retried in
        // 2 minutes and priority 700 is registered again.
        val activity = BaseApplication.getInstance().topActivity
        if (activity is FragmentActivity) {
            showTimes++
            val dialog = RemainExperienceCardDialog.newInstance(
                count,
                expireTime,
                videoPath
            ) { open ->
                if (open) {
                    openRandomMatch()
                }
                // When the dialog closes, the next request follows in 120 seconds while fewer than
                // three have been shown. For example, the third show raises showTimes to 3, so
                // nothing more is scheduled.
                if (showTimes < 3) {
                    scheduleRequest(false)
                    PriorityDialogManager.reRegisterDialog(700)
                }
                isShowing = false
            }
            addDialog(700, dialog)
        } else {
            isShowing = false
            removeDialog(700)
            scheduleRequest(false)
            PriorityDialogManager.reRegisterDialog(700)
        }
    }


    private fun showDialog(
        count: Int,
        expireTime: Long,
        type: DialogType
    ) {
        when (type) {
            DialogType.REMAIN_CARD -> {
                // experienceCardVideoList must hold at least one entry, because random() throws on
                // an empty list.
                val videoPath = pickRandomExperienceCardVideo()
                Logger.getInstance().download(
                    "ExperienceCardManager",
                    videoPath,
                    ExperienceVideoDownloadCallback(
                        type,
                        this,
                        count,
                        expireTime,
                        videoPath
                    )
                )
            }
        }
    }

    private fun pickRandomExperienceCardVideo(): String {
        return UserController.getBaseConfig().experienceCardVideoList.random()
    }

    // Right after a call ends the next request comes sooner (30s) than the regular 2 minutes.
    private fun scheduleRequest(shortDelay: Boolean) {
        // Requests are rescheduled only below three shows and outside a call. The removal before
        // posting replaces any pending run instead of adding a second one.
        if (showTimes < 3 && !VideoCallController.isCalling()) {
            handler.removeCallbacks(requestTask)
            handler.postDelayed(
                requestTask,
                if (shortDelay) 30000L else 120000L
            )
        }
    }

    private fun requestRemainExperienceCard() {
        LogUtils.logError(
            "ExperienceCardManager",
            "requestRemainExperienceCard showTimes=$showTimes , isShowing=$isShowing"
        )
        // All six conditions must hold. Any failure logs and removes priority 700 without
        // rescheduling, so the reminder waits for a later event.
        if (showTimes < 3 && !VideoCallController.isCalling() && !isShowing &&
            UserController.isLogin() &&
            !UserController.isChatMate() &&
            !UserController.getBaseConfig().isUserNatural
        ) {
            isShowing = true
            // isShowing was already set, so this branch resets it when a logout is under way.
            if (!LogoutHelper.isLoggingOut()) {
                launchRequest(
                    { KBaseApis.getServer().getBackPackCountAndExpires("EXPERIENCE_CARD", "VIDEO_CALL_EXPERIENCE_CARD") },
                    { response ->
                        if (response.data.number > 0) {
                            showDialog(
                                response.data.number,
                                response.data.expireTime,
                                DialogType.REMAIN_CARD
                            )
                        } else {
                            isShowing = false
                            handler.removeCallbacks(requestTask)
                            removeDialog(700)
                        }
                    },
                    {
                        isShowing = false
                        handler.removeCallbacks(requestTask)
                        removeDialog(700)
                    }
                )
            } else {
                isShowing = false
                removeDialog(700)
            }
        } else {
            LogUtils.logDebug("ExperienceCardManager", "RemainExperienceCard not need show")
            removeDialog(700)
        }
    }

    // 900: new-user experience card dialog, 700: remaining experience card dialog.
    override val priorities: Array<Int>
        get() = arrayOf(900, 700)
}

package com.norvarix.premlive.helper

import android.content.Context
import android.net.Uri
import chat.ChatNavigator
import com.norvarix.premlive.base.BaseApplication
import com.norvarix.premlive.base.constants.VerifyCodeType
import com.norvarix.premlive.base.helper.navigateToUserDetail
import com.norvarix.premlive.base.interfaces.ListRefreshCallback
import com.norvarix.premlive.base.support.AppController
import com.norvarix.premlive.base.utils.PermissionUtils
import com.norvarix.premlive.base.utils.UiUtils
import com.norvarix.premlive.base.utils.navigateByPath
import com.norvarix.premlive.base.utils.navigateWithOptions
import com.norvarix.premlive.base.utils.toQueryMap
import config.FeatureConfigHolder
import logging.LogUtils
import web.launcher.WebLauncher

/**
 * Routes in-app links and typed jumps to pages; unknown schemes, hosts, paths and types are
 * dropped without any action.
 */
object NavigateHelper {

    /**
     * 跳转拦截：targetActivity 不为空时才做校验
     * requirePrivacyAgreed 为 true 时，隐私政策未同意则不跳转
     * allowCurrentActivity 为 false 时，当前已经是该页面则不跳转
     */
    private fun jumpGuarded(
        targetActivity: Class<*>? = null,
        requirePrivacyAgreed: Boolean = false,
        allowCurrentActivity: Boolean = false,
        jump: () -> Boolean
    ): Boolean {

        LogUtils.logError("NavigateHelper", "jumpHandler targetActivity:${targetActivity?.simpleName}")
        // With no target class there is nothing to check, so the privacy and current-page guards
        // only apply when a class is passed.
        if (targetActivity == null) return jump.invoke()

        // 需要校验隐私政策但尚未同意就return
        if (requirePrivacyAgreed && !FeatureConfigHolder.getInstance().isPrivacyAgreed()) {
            return false
        }

        // 当前已经是该页面return
        if (!allowCurrentActivity && isCurrentActivity(targetActivity)) {
            return false
        }
        return jump.invoke()
    }


    private fun isCurrentActivity(targetActivity: Class<*>): Boolean {
        val currentActivity = BaseApplication.getInstance().topActivity
        // Classes are matched by simple name only, so two activities with the same simple name in
        // different packages count as the same page.
        if (currentActivity != null && currentActivity::class.java.simpleName == targetActivity.simpleName) {
            return true
        } else
            return false
    }

    fun navigateByUrl(context: Context, url: String?, fromWhere: Int?) {
        if (url.isNullOrEmpty()) return

        val uri = Uri.parse(url)
        // The scheme is lowercased before matching, so "HTTPS" and "PremLive" route the same as
        // their lowercase forms; a null scheme matches nothing.
        when (uri.scheme?.lowercase()) {
            "http", "https" -> openWebUrl(context, uri)
            "premlive" -> routeAppScheme(context, uri)
        }
    }

    /**
     * The fromWhere value is passed on to both handlers; an unknown type is ignored.
     */
    fun navigateByType(context: Context, type: String, params: String, fromWhere: Int?) {
        when (type) {
            "personageInfo" -> {
                openUserInfo(context, params, fromWhere)
            }

            "/jump/chatting" -> {
                openChatPage(context, params, fromWhere)
            }
        }
    }

    private fun openChatPage(context: Context, params: String, fromWhere: Int?) {
        val map = params.toQueryMap()
        if (map.isNullOrEmpty())
            return
        if (!map.containsKey("login"))
            return
        // A "login" key that is present but maps to null still skips the jump, because of the safe
        // call.
        map.get("login")?.let { login ->
            jumpGuarded() {
                val activity = UiUtils.getActivity(context)
                activity?.let {
                    // A null fromWhere is sent as 0, and this path never carries a message to
                    // send.
                    ChatNavigator.openChat(it, login, fromWhere ?: 0, "")
                }
                // The jump reports success even when no activity can be resolved from the context.
                true
            }
        }


    }

    private fun openUserInfo(context: Context, params: String, fromWhere: Int?) {
        val map = params.toQueryMap()
        if (map.isNullOrEmpty())
            return
        if (!map.containsKey("userId"))
            return
        map.get("userId")?.let {
            context.navigateToUserDetail(it)
        }

    }

    private fun openWebUrl(context: Context, uri: Uri) {
        val type = uri.getQueryParameter("windowType")
        val url = uri.toString()
        WebLauncher.open(context, type, url)
    }

    private fun routeAppScheme(context: Context, uri: Uri) {
        val host = uri.host?.lowercase()
        when (host) {
            "app" -> routeAppUri(context, uri)
        }
    }

    private fun routeAppUri(context: Context, uri: Uri) {
        val path = uri.path ?: return
        when (path) {
            "/jump/chatting" -> {
                val login = uri.getQueryParameter("login")
                // An empty login is logged and stops the jump; sendMsg may be null and is passed
                // through unchanged.
                if (login.isNullOrEmpty()) {
                    LogUtils.logError("NavigateHelper", "聊天login为空")
                    return
                }
                val sendMsg = uri.getQueryParameter("sendMsg")
                jumpGuarded() {
                    val activity = UiUtils.getActivity(context)
                    activity?.let {
                        ChatNavigator.openChat(it, login, 0, sendMsg)
                    }
                    true
                }
            }

            "/jump/edit/userinfo" -> {
                jumpGuarded() {
                    "/user/activity/edit/info".navigateByPath()
                    true
                }
            }

            "/jump/anchor/authentication" -> {
                jumpGuarded() {

                    // 检查权限，通过后进入认证页
                    PermissionUtils.requestWithSettings(context, object : ListRefreshCallback{
                        // Refresh callbacks are ignored; only the first loaded page opens the
                        // authentication screen.
                        override fun onListRefreshed(list: List<String>?, isInit: Boolean) {

                        }

                        override fun onListLoaded(list: List<String>?, isFirstPage: Boolean) {
                            if (isFirstPage) {
                                "/user/activity/authentication".navigateByPath()
                            }
                        }
                    })
                    true

                }
            }

            "/jump/phone/bind" -> {
                jumpGuarded() {
                    UiUtils.getActivity(context)?.let { activity ->
                        AppController.openNotificationPage(activity, 2)
                    }
                    true
                }
            }

            "/jump/phone/verify" -> {
                // Only GUILD_PAY opens the page; a missing or different type does nothing, and no
                // error is logged.
                uri.getQueryParameter("type").let {type->
                    if (type == VerifyCodeType.GUILD_PAY.name) {
                        jumpGuarded() {
                            UiUtils.getActivity(context)?.let { activity ->
                                AppController.openNotificationPage(activity, 3)
                            }
                            true
                        }
                    }
                }
            }

            "/jump/system/notice"->{
                val type =  uri.getQueryParameter("type")
                if (type.isNullOrEmpty()) {
                    LogUtils.logError("NavigateHelper", "系统消息 type为空")
                    return
                }
                jumpGuarded() {
                    // Unknown types map to an empty login, which takes the logging branch below
                    // instead of opening a page.
                    var login = when(type) {
                        "TRADE_UNION_SYSTEM"->FeatureConfigHolder.getInstance().getAppConfig().guildSystemName
                        "CHAT_MATE_CENTER_SYSTEM"->FeatureConfigHolder.getInstance().getAppConfig().chatMateCenterSystemName
                        else->""
                    }
                    if (login.isNullOrEmpty()) {
                        LogUtils.logError("NavigateHelper", "系统消息 login为空")
                    } else {
                        "/im/activity/system/info".navigateWithOptions(
                            arrayOf(Pair(
                                "/key/im/info/userid",
                                login
                            ))
                        )
                    }
                    // Returns true even when the login is empty and no page was opened.
                    true
                }
            }
        }
    }
}

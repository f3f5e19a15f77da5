/*
 * Keeps one global queue of dialogs ordered by integer priority and shows only the one at the
 * head, so dialogs from different plugins never overlap. attachActivity registers the plugins, and
 * each plugin's priorities become empty slots sorted highest first. A plugin fills its slot with
 * addDialog or drops it with removeDialog. Each show attempt uses the head slot; if that slot is
 * still empty, every ready dialog behind it waits. When a dialog reports a source change, the
 * dismiss listener removes its slot and tries the next one. The Stoppable listeners are told once
 * the queue runs empty.
 */
package com.norvarix.premlive.business.priority

import android.app.Dialog
import androidx.collection.ArrayMap
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import rxbus.EventBus
import com.norvarix.premlive.base.BaseApplication
import com.norvarix.premlive.base.eventbus.EndRandomMatchEvent
import com.norvarix.premlive.base.support.AppController
import com.norvarix.premlive.base.ui.dialog.DialogResultSource
import com.norvarix.premlive.base.ui.dialog.DialogSourceListener
import com.norvarix.premlive.base.ui.dialog.Stoppable
import com.norvarix.premlive.business.plugin.DailySignInPlugin
import com.norvarix.premlive.business.plugin.ExperienceCardPlugin
import com.norvarix.premlive.business.plugin.RefineChatMateRecommendPlugin
import com.norvarix.premlive.business.plugin.ScoreGuidePlugin
import com.norvarix.premlive.business.plugin.MiraRexPlugin
import com.norvarix.premlive.business.plugin.UpgradeNoticePlugin
import com.norvarix.premlive.business.plugin.VersionUpdatePlugin
import com.norvarix.premlive.ui.main.MainActivity
import logging.LogUtils

object PriorityDialogManager {

    /**
     * Keyed by the plugin class's simple name, which is also how findPlugin looks plugins up.
     */
    private val pluginMap = ArrayMap<String, PriorityPlugin>()

    private var mainActivity: MainActivity? = null
    /**
     * Becomes true just before the head dialog is handed to show and false when any dialog reports
     * a source change; while it is true, every show attempt returns at once.
     */
    var isFirstDialogShown = false
        private set

    /**
     * Slots stay sorted highest priority first; a slot's dialog is null until a plugin supplies
     * one, and only index 0 is ever shown.
     */
    private val dialogList = ArrayList<PriorityDialogWrapper>()
    private val listeners = HashSet<Stoppable>()

    /**
     * Runs both when a queued dialog reports a source change and when showFirstDialog drops a head
     * dialog that can't be shown, so one call can chain through several undisplayable dialogs.
     */
    private val dismissListener = object : DialogSourceListener {
        override fun onSourceChanged(dialog: DialogResultSource) {
            isFirstDialogShown = false
            var index = -1
            // Only the first slot holding this exact dialog is removed; a dialog not in the list
            // removes nothing but still lets the next head be tried.
            for (i in 0 until dialogList.size) {
                dialogList[i].run {
                    if (this.dialog == dialog) {
                        index = i
                        return@run
                    }
                }
                if (index != -1) {
                    break
                }
            }
            if (index != -1) {
                dialogList.removeAt(index)
            }
            // Listeners are notified on every call that finds the list empty, not only on the call
            // that removed the last slot.
            if (dialogList.isEmpty()) {
                LogUtils.logDebug(NAME, "shown all dialog")
                listeners.forEach {
                    it.onStop()
                }
            }
            showFirstDialog(false)
        }
    }

    class PluginPriorityComparator : Comparator<PriorityDialogWrapper> {
        override fun compare(o1: PriorityDialogWrapper, o2: PriorityDialogWrapper): Int {
            // Reversed arguments give descending order: priorities 3, 10, 5 sort to 10, 5, 3.
            return compareValues(o2.priority, o1.priority)
        }
    }

    class WrapperPriorityComparator : Comparator<PriorityDialogWrapper> {
        override fun compare(o1: PriorityDialogWrapper, o2: PriorityDialogWrapper): Int {
            return compareValues(o2.priority, o1.priority)
        }
    }

    class DialogPriorityComparator : Comparator<PriorityDialogWrapper> {
        override fun compare(o1: PriorityDialogWrapper, o2: PriorityDialogWrapper): Int {
            return compareValues(o2.priority, o1.priority)
        }
    }

    /**
     * A plugin whose simple name is already in the map is not stored again, but its priorities are
     * still queued as new slots.
     */
    private fun registerPlugin(plugin: PriorityPlugin) {
        pluginMap.run {
            plugin.javaClass.simpleName.let {
                if (!containsKey(it)) {
                    put(it, plugin)
                }
            }
        }
        plugin.priorities.forEach { priority ->
            // a priority of -1 is not queued
            if (priority != -1) {
                dialogList.add(PriorityDialogWrapper(priority, null))
            }
        }
    }

    private fun registerAllPlugins() {
        registerPlugin(VersionUpdatePlugin())
        registerPlugin(ExperienceCardPlugin())
        registerPlugin(DailySignInPlugin())
        registerPlugin(MiraRexPlugin())
        registerPlugin(RefineChatMateRecommendPlugin())
        registerPlugin(ScoreGuidePlugin())
        registerPlugin(UpgradeNoticePlugin())
        // The list is sorted once, after all plugins have added their slots.
        if (dialogList.size > 1) {
            dialogList.sortWith(PluginPriorityComparator())
        }
    }

    /**
     * Replaces every slot with an empty one for each priority of each stored plugin, so any
     * dialogs attached before the rebuild are discarded.
     */
    private fun rebuildDialogList() {
        LogUtils.logDebug(NAME, "reRegisterAllDialog")
        dialogList.clear()
        pluginMap.forEach {
            it.value.priorities.forEach {
                dialogList.add(PriorityDialogWrapper(it, null))
            }
        }
        if (dialogList.size > 1) {
            dialogList.sortWith(WrapperPriorityComparator())
        }
    }

    fun showDailySignIn() {
        findPlugin(DailySignInPlugin::class.java)?.run {
            showSignInDialog()
        }
    }

    fun addListener(listener: Stoppable) {
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    /**
     * Plugins must be registered before createPlugins runs, because the lifecycle calls only reach
     * plugins already in the map. The event subscription is tied to the activity's lifecycle.
     */
    fun attachActivity(mainActivity: MainActivity) {
        this.mainActivity = mainActivity
        registerAllPlugins()
        createPlugins()
        EventBus.getInstance().observe<EndRandomMatchEvent>(
            EndRandomMatchEvent::class.java, mainActivity.lifecycle
        ) {
            onEndRandomMatch(it)
        }
    }

    fun getMainActivity() = mainActivity

    /**
     * Adds an empty slot only when no slot with this priority exists, so calling it twice does not
     * create duplicates.
     */
    fun reRegisterDialog(priority: Int) {
        LogUtils.logDebug(NAME, "reRegisterDialog $priority")
        var dialogFound = false
        dialogList.forEach {
            if (it.priority == priority) {
                dialogFound = true
            }
        }
        if (!dialogFound) {
            dialogList.add(PriorityDialogWrapper(priority, null))
        }
        if (dialogList.size > 1) {
            dialogList.sortWith(DialogPriorityComparator())
        }
    }

    /**
     * The dialog is attached to every slot with a matching priority. If no slot matches, the
     * dialog is not queued and will never be shown from here, though the dismiss listener is still
     * added.
     */
    fun addDialog(priority: Int, dialog: DialogResultSource) {
        LogUtils.logDebug(NAME, "addDialog: $priority")
        for (i in 0 until dialogList.size) {
            dialogList[i].run {
                if (this.priority == priority) {
                    this.dialog = dialog
                }
            }
        }
        dialog.addListener(dismissListener)
        showFirstDialog(false)
    }

    fun removeDialog(priority: Int) {
        LogUtils.logDebug(NAME, "removeDialog: $priority  ${dialogList.size}")
        try {
            for (i in dialogList) {
                if (i.priority == priority) {
                    dialogList.remove(i)
                    // The loop stops right after the removal, so it never advances the list's
                    // iterator once the list has changed.
                    break
                }
            }
        } catch (e: Exception) {
        }
        showFirstDialog(false)
    }

    /**
     * Returns null when no plugin with that class's simple name is registered.
     */
    @Synchronized
    fun <T : PriorityPlugin> findPlugin(clazz: Class<T>): T? {
        return pluginMap[clazz.simpleName] as? T
    }

    /**
     * Tries to show only the head slot. When that slot has no dialog, nothing is shown until it is
     * filled or removed.
     */
    private fun showFirstDialog(isEndRandomMatch : Boolean) {
        LogUtils.logDebug(NAME, "showFirstDialog: $isFirstDialogShown")
        if (isFirstDialogShown) {
            return
        }
        // While logged in, only the end-random-match event can show a dialog; add, remove and
        // dismiss calls stop here.
        if (AppController.isLoggedIn && !isEndRandomMatch) {
            LogUtils.logDebug(NAME, "isRandomMatching, return")
            return
        }
        if (dialogList.isNotEmpty()) {
            val firstDialogWrapper = dialogList[0]
            LogUtils.logDebug(NAME, "firstDialogWrapper: $firstDialogWrapper")
            val firstDialog = firstDialogWrapper.dialog
            if (firstDialog != null) {
                // A head dialog whose isDismissible() returns true is treated as already on screen
                // and left alone.
                if (!firstDialog.isDismissible()) {
                    // Set before showing so that the nested calls below, including the dismiss
                    // listener chain, can't show a second dialog at the same time.
                    isFirstDialogShown = true
                    (BaseApplication.getInstance().topActivity as? FragmentActivity).let { activity ->
                        if (activity != null) {
                            // Platform dialogs are shown directly. Fragment dialogs need a live
                            // FragmentManager whose state has not been saved; if that fails, the
                            // dialog is dropped through the dismiss listener.
                            val isSystemDialog = firstDialog is Dialog
                            LogUtils.logDebug(
                                NAME, "firstDialog = ${isSystemDialog}"
                            )
                            if (isSystemDialog) {
                                (firstDialog as Dialog).show()
                            } else if (firstDialog is DialogFragment) {
                                if (!(activity.isFinishing || activity.isDestroyed)) {
                                    try {
                                        // Showing after state is saved would throw, so the dialog
                                        // is dropped as one that can't show, and the queue goes on.
                                        if(!activity.supportFragmentManager.isStateSaved){
                                            firstDialog.show(
                                                activity.supportFragmentManager,
                                                firstDialog.javaClass.simpleName
                                            )
                                        } else {
                                            dismissListener.onSourceChanged(firstDialog)
                                        }
                                    } catch (e: IllegalStateException) {
                                        LogUtils.logWarn(NAME, e.message)
                                        dismissListener.onSourceChanged(firstDialog)
                                    }
                                } else {
                                    dismissListener.onSourceChanged(firstDialog)
                                }
                            }
                        } else {
                            // Without a top FragmentActivity the head dialog can't be shown, so it
                            // is dropped and the next one is tried.
                            dismissListener.onSourceChanged(firstDialog)
                        }
                    }
                } else {
                    LogUtils.logDebug(NAME, "firstDialog is showing")
                }
            }
        }
    }

    private fun onEndRandomMatch(event: EndRandomMatchEvent) {
        showFirstDialog(true)
    }

    fun dismissPlugins() {
        pluginMap.forEach {
            it.value.onDismissed()
        }
    }

    fun enqueuePlugins() {
        pluginMap.forEach {
            it.value.onEnqueue()
        }
    }

    fun createPlugins() {
        pluginMap.forEach {
            it.value.onCreate()
        }
    }

    fun startPlugins() {
        pluginMap.forEach {
            it.value.onStart()
        }
        // The rebuild runs after the plugins' onStart calls, so it uses their priorities at that
        // moment.
        rebuildDialogList()
    }

    fun pausePlugins() {
        pluginMap.forEach {
            it.value.onPause()
        }
    }

    fun resumePlugins() {
        pluginMap.forEach {
            it.value.onResume()
        }
    }

    fun stopPlugins() {
        pluginMap.forEach {
            it.value.onStop()
        }
    }

    /**
     * Clears the plugins, the queue and the activity, so attachActivity must run again before any
     * dialog can be queued.
     */
    fun destroyPlugins() {
        pluginMap.forEach {
            it.value.onDestroy()
        }
        pluginMap.clear()
        dialogList.clear()
        mainActivity = null
    }

    private const val NAME = "BusinessPriorityDialogManager"
}

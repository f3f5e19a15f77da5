package com.norvarix.premlive.user

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import com.norvarix.premlive.base.ui.web.BaseWebView
import org.robolectric.shadows.ShadowWebView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import com.luck.picture.lib.config.PictureSelectionConfig
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import java.io.File
import com.norvarix.premlive.user.ui.setting.terms.edit.EditMyInfoActivity
import com.norvarix.premlive.user.ui.setting.terms.edit.EditMyInfoFragment
import com.norvarix.premlive.ImSession
import com.norvarix.premlive.ui.explore.ExploreFragment
import com.norvarix.premlive.ui.main.MainActivity
import com.norvarix.premlive.user.ui.MyFragment
import com.norvarix.premlive.user.ui.setting.UserSettingActivity
import com.norvarix.premlive.user.ui.setting.UserSettingFragment
import databinding.SettingsBinding
import databinding.UserMyFragmentBinding
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Steps the user tests share: the Me and Explore tabs, the settings screen, and opening the screen the app just started. */
object Screens {

    /** Builds the activity the app last asked to start, as Android would, and checks it is [type]. */
    fun <T : Activity> open(type: Class<T>): T {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        var next = app.nextStartedActivity
        while (next != null && next.component?.className != type.name) next = app.nextStartedActivity
        assertEquals(type.name, next?.component?.className)
        return Robolectric.buildActivity(type, next).setup().get()
    }

    /** The web view on this window, as Robolectric records what it loaded and its JS objects. */
    fun webView(root: View): ShadowWebView = shadowOf(findWeb(root)!!)

    fun findWeb(view: View): BaseWebView? =
        view as? BaseWebView ?: (view as? ViewGroup)?.children?.firstNotNullOfOrNull { findWeb(it) }

    /** The Me tab's binding, once the tab is showing. */
    fun meTab(main: MainActivity): UserMyFragmentBinding {
        main.switchToTab(3)
        val me = main.supportFragmentManager.fragments.first { it is MyFragment }
        ImSession.waitFor { me.isResumed }
        return DataBindingUtil.findBinding(me.requireView())!!
    }

    /** The Explore tab's fragment, once its first card is shown. */
    fun exploreTab(main: MainActivity): ExploreFragment {
        main.switchToTab(1)
        val explore = main.supportFragmentManager.fragments.filterIsInstance<ExploreFragment>().first()
        ImSession.waitFor { explore.binding.cardStackView.findViewHolderForAdapterPosition(0) != null }
        return explore
    }

    /** Opens settings from the Me tab; returns the settings fragment's rows. */
    fun settings(main: MainActivity): Pair<UserSettingActivity, SettingsBinding> {
        meTab(main).backpackLayout.performClick()
        val screen = open(UserSettingActivity::class.java)
        var fragment: UserSettingFragment? = null
        ImSession.waitFor {
            fragment = screen.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
                .filterIsInstance<UserSettingFragment>().firstOrNull()
            fragment?.isResumed == true
        }
        return screen to fragment!!.binding
    }

    /** Opens the edit-profile screen (/user/activity/edit/info) and returns its EditMyInfoFragment. */
    fun editScreen(): Fragment {
        val edit = Robolectric.buildActivity(EditMyInfoActivity::class.java).setup().get()
        return edit.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments
            .first { it is EditMyInfoFragment }
    }

    /** The user taps an add-media entry; returns the picker it opened, which answers the app with the pick or a cancel. */
    fun picker(tap: () -> Unit): OnResultCallbackListener<LocalMedia> {
        PictureSelectionConfig.listener = null
        tap()
        // Kept as set: the picker's config may be reset before the media is handed back.
        var listener = PictureSelectionConfig.listener
        ImSession.waitFor { listener = PictureSelectionConfig.listener; listener != null }
        return listener!!
    }

    /** The user taps an add-media entry and picks one new file of [mime] in the picker; returns its bytes. */
    fun pick(mime: String = "image/jpeg", tap: () -> Unit): ByteArray {
        val listener = picker(tap)
        val file = File.createTempFile("media", "." + mime.substringAfter('/')).apply { writeBytes(byteArrayOf(-1, -40, -1, -32, *ByteArray(8) { it.toByte() })) }
        // The picker compresses (isCompress(true)); below its minimum size the compressed path is the file itself.
        listener.onResult(mutableListOf(LocalMedia().apply {
            path = file.path; realPath = file.path; compressPath = file.path; isCompressed = true; mimeType = mime; width = 4; height = 3; size = file.length()
        }))
        return file.readBytes()
    }

    /** The data binding of type B bound to this view or the first view below it holding one. */
    inline fun <reified B : ViewDataBinding> binding(view: View): B? = bindings(view).firstNotNullOfOrNull { it as? B }

    fun bindings(view: View): Sequence<ViewDataBinding> =
        sequenceOf(DataBindingUtil.getBinding<ViewDataBinding>(view)).filterNotNull() +
            ((view as? ViewGroup)?.children?.flatMap { bindings(it) } ?: emptySequence())
}

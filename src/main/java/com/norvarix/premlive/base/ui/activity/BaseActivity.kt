/*
 * Provides a base screen that puts a random-matching overlay on the root layout and manages a
 * float view helper, driven by KeyedValue and FloatViewEvent bus events. The companion flags
 * showingRandomMatching and from are shared by every activity, so a screen resumed while matching
 * is on adds the overlay again in onResume. onPause resets the overlay and destroys the float
 * view, and onResume restarts both. The view model factories observe each model's loading LiveData
 * and show or dismiss the loading dialog to match.
 */
package com.norvarix.premlive.base.ui.activity

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.MotionEvent
import androidx.lifecycle.ViewModelProvider
import com.luck.picture.lib.immersive.NavBarUtils
import com.norvarix.premlive.base.BaseApplication
import com.norvarix.premlive.base.R
import com.norvarix.premlive.base.data.event.FloatViewEvent
import com.norvarix.premlive.base.ui.view.RandomMatchingView
import com.norvarix.premlive.base.utils.DisplayUtils
import com.norvarix.premlive.base.view.floatview.FloatViewHelper
import com.norvarix.premlive.base.viewModel.BaseViewModel
import app.data.model.KeyedValue
import rxbus.EventBus

abstract class BaseActivity : BaseSuperActivity() {

    /** 随机匹配 */
    private val randomMatchingView: RandomMatchingView by lazy { RandomMatchingView(this) }

    /**
     * Created in onCreate only when isAddFloatView is true; otherwise it stays null and every safe
     * call through it does nothing.
     */
    private var floatViewHelper: FloatViewHelper? = null
    private var viewModelList: MutableList<BaseViewModel> = mutableListOf()

    /**
     * Mirrors window focus from onWindowFocusChanged and decides whether matching animations start
     * at once.
     */
    private var isVisible = false

    /**
     * A null source is treated as an empty string both for the filter and for the comparisons
     * below.
     */
    private fun addRandomMatchingView(from:String? = "") {
        // 对于一些页面不展示匹配view
        if (notShowMatchingView(from ?: "")) return
        //是否在根布局添加过
        val rootView = getActivityRootView()
        // Restored because an animated removal fades this same reused instance down to zero alpha.
        randomMatchingView.alpha = 1f
        // The index check prevents adding the view twice, since adding a view that already has a
        // parent throws.
        if (rootView != null && rootView.indexOfChild(randomMatchingView) < 0) {
            rootView.addView(randomMatchingView)
        }
        // Animations start only while the window has focus, except on the new-user card path,
        // which always starts them.
        if(isVisible || from == FROM_NEW_USER_CARD){
            randomMatchingView.playMatchingAnimations()

        }
        if(from == FROM_NEW_USER_CARD) {
            randomMatchingView.setNewUser(true)
            randomMatchingView.hideMatchViews()
        }
    }

    /**
     * Returns false when the activity has no root view.
     */
    private fun hasAddedRandomMatchingView(): Boolean {
        val rootView = getActivityRootView() ?: return false
        return rootView.indexOfChild(randomMatchingView) >= 0
    }


    //region 初始化
    private fun initBaseRxBus() {

        // receivedEvent runs for every KeyedValue before the built-in keys are handled, so
        // subclasses see all events, including unknown keys.
        disposable.add(
            EventBus.getDefault().subscribe(KeyedValue::class.java, { event ->
                // 处理 EVENT_SHOW_MATCH_VIEW 、EVENT_CLICK_CANCEL_RANDOM_MATCH 、EVENT_HIDE_MATCH_VIEW
                receivedEvent(event)
                when (event.key) {
                    "EVENT_SHOW_MATCH_VIEW" -> {
                        // A value that is not a String becomes null, which addRandomMatchingView
                        // treats as an empty source.
                        val from = event.value as? String
                        // Stored in the shared companion so other activities pass the same source
                        // when they add the overlay on resume.
                        BaseActivity.from = from
                        addRandomMatchingView(from)
                        showingRandomMatching = true
                    }

                    "EVENT_CLICK_CANCEL_RANDOM_MATCH" -> {
                        removeRandomMatchingView(false)
                        // Cancelling also forwards a click to the float view, but only on screens
                        // that have one.
                        if (isAddFloatView) floatViewHelper?.onLayoutClicked()
                    }

                    "EVENT_HIDE_MATCH_VIEW" -> {
                        // Fades out only when the value equals REMOVE_ANIM; any other value, or
                        // one that is not a String, removes the view at once.
                        val isRemoveAnim = (event.value as? String) == REMOVE_ANIM
                        removeRandomMatchingView(isRemoveAnim)
                    }
                }
            })
        )

        disposable.add(EventBus.getDefault().subscribe(FloatViewEvent::class.java) {
            floatViewHelper?.showFloatView()
        })

    }
    //endregion


    //region 生命周期
    override fun onCreate(savedInstanceState: Bundle?) {
        NavBarUtils.setNavBarColor(this, navBarColor);
        super.onCreate(savedInstanceState)

        // floatViewHelper is still null here, so a FloatViewEvent handled before the next lines
        // run does nothing.
        initBaseRxBus()
        // 是否这个类版添加浮窗控制器
        if (isAddFloatView) {
            floatViewHelper = FloatViewHelper(this)
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        return super.dispatchTouchEvent(ev)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Only application-scoped view models are in this list. Other screens share them, so only
        // the references are dropped; the application's store keeps them.
        viewModelList.clear()
    }

    override fun onPause() {
        super.onPause()
        if (isAddFloatView) {
            floatViewHelper?.destroyFloatView()
        }
        // Reset runs only when the overlay is attached to this activity's root.
        if (hasAddedRandomMatchingView()) {
            randomMatchingView.reset()
        }
    }

    override fun onResume() {
        super.onResume()
        // Because the flag is shared, matching started on another screen shows its overlay here
        // too.
        if (showingRandomMatching) {
            addRandomMatchingView(from)
        }
        if (isAddFloatView) {
            floatViewHelper?.refreshFloatView()
        }
        // Checked after the add above, so a view added just now also gets startAnimation.
        if (hasAddedRandomMatchingView()) {
            randomMatchingView.startAnimation()
        }
    }

    override fun onWindowFocusChanged(isVisible: Boolean) {
        super.onWindowFocusChanged(isVisible)
        // The parameter carries window focus, not view visibility.
        this.isVisible = isVisible
    }

    /**
     * 收到 RxBus 事件时回调，子类可重写处理
     */
    open fun receivedEvent(event: KeyedValue<*>) {}
    //endregion

    //region ViewModel注册
    /**
     * Use the ViewModel of this page
     * 订阅事件，在事件结束时 生命周期结束时自动移除的
     */
    open fun <VM : BaseViewModel> activityViewModel(clazz: Class<VM>): VM {
        // Uses this activity's ViewModelStore, so repeated calls with the same class return one
        // instance. LiveData removes the observer when the activity is destroyed.
        return ViewModelProvider(this).get(clazz).apply {
            liveData.observe(this@BaseActivity) { isLoading ->
                if (isLoading) {
                    this@BaseActivity.showLoadingDialog()
                } else {
                    this@BaseActivity.dismissLoadingDialog()
                }
            }
        }
    }

    /**
     * ViewModel scoped to this activity
     * 页面销毁时将销毁 ViewModel
     */
    open fun <VM : BaseViewModel> fragmentViewModel(clazz: Class<VM>): VM {
        // Uses the same store as activityViewModel, so both return the same instance for a given
        // class.
        return ViewModelProvider(this).get(clazz).apply {
            liveData.observe(this@BaseActivity) { isLoading ->
                if (isLoading) {
                    this@BaseActivity.showLoadingDialog()
                } else {
                    this@BaseActivity.dismissLoadingDialog()
                }
            }
        }
    }

    /**
     * Use the ViewModel of this application
     * Can only be used when the application inherits from BaseApplication
     */
    open fun <VM : BaseViewModel> applicationViewModel(clazz: Class<VM>): VM {
        // Any other Application type makes this throw instead of returning a model.
        return if (application is BaseApplication) {
            (application as BaseApplication).createCacheManager().get(clazz).apply {
                liveData.observe(this@BaseActivity) { isLoading ->
                    if (isLoading) {
                        this@BaseActivity.showLoadingDialog()
                    } else {
                        this@BaseActivity.dismissLoadingDialog()
                    }
                }
                // Listed until onDestroy; application-scoped models outlive the activity.
                viewModelList.add(this)
            }
        } else {
            throw NullPointerException("Application does not inherit from BaseApplication")
        }
    }
    //endregion

    open val isAddFloatView: Boolean
        get() = true

    /**
     * 是否不展示匹配页面
     *
     */
    open fun notShowMatchingView(reason: String = ""): Boolean {
        // By default every source shows the overlay; subclasses return true to skip it for a given
        // source.
        return false
    }

    open val navBarColor: Int
        get() =
            DisplayUtils.getColor(R.color.rankDark1000);

    /** 是否在进行随机匹配 */
    val isRandomMatching: Boolean
        get() = floatViewHelper?.isFloatViewVisible() == true

    private fun removeRandomMatchingView(remove: Boolean = false) {
        // Fades over 300 ms and detaches the view when the fade ends, while the shared flags below
        // are cleared at once.
        if (remove) {
            val animator = ObjectAnimator.ofFloat(randomMatchingView, "alpha", 1f, 0f)
            animator.duration = 300L
            animator.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    getActivityRootView()?.removeView(randomMatchingView)
                }
            })
            animator.start()
        } else {
            getActivityRootView()?.removeView(randomMatchingView)
        }

        // Clearing the shared state stops other activities from adding the overlay again on
        // resume.
        showingRandomMatching = false
        from = ""
    }

    companion object {
        const val FROM_NEW_USER_CARD = "from_new_user_card"

        /** 匹配页面是否展示中 */
        var showingRandomMatching = false
            /**
             * Only BaseActivity code changes these flags; they are read across all instances.
             */
            private set

        var from: String? = ""
            private set

        const val REMOVE_ANIM = "remove_anim"
        const val EXIT_ROOM = "exit_room"
    }

}

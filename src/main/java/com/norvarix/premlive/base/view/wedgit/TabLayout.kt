/*
 * A four-tab bar that drives a ViewPager: it inflates a layout holding four clickable tab views,
 * tags each with its page index, and keeps one TabData per tab to restyle them. A click on another
 * tab switches the pager, and a click on the current tab counts as a re-select or a double click.
 * Each outcome goes both to the callback fields and to the EventBus. Page changes come back
 * through onPageSelected, so the selected styling follows the pager however the page changed.
 * setupWithViewPager must run before any click, because onClick reads the lateinit viewPager.
 */
package com.norvarix.premlive.base.view.wedgit

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import androidx.viewpager.widget.ViewPager
import com.norvarix.premlive.base.R
import com.norvarix.premlive.base.data.model.TabData
import com.norvarix.premlive.base.eventbus.ClickTabEvent
import com.norvarix.premlive.base.eventbus.TabOpt
import com.norvarix.premlive.base.utils.ViewUtils
import callback.ResultCallback as DataCallback
import app.binding3.MainTabBarBinding as BaseLayoutTabBinding
import rxbus.EventBus

class TabLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), View.OnClickListener, ViewPager.OnPageChangeListener {

    interface SessionCredentialHolder {
        fun onPageSelected(from: Int)
    }

    /**
     * Entries are indexed 0 to 3 in the order initTabs adds them, matching the view tags and the
     * pager positions.
     */
    private val tabs = mutableListOf<TabData>()

    var lastTimeItem = 0

    private lateinit var viewPager: ViewPager

    private var pageSelectedListener: SessionCredentialHolder? = null

    var clickListener: DataCallback<Int>? = null

    var reSelectListener: DataCallback<Int>? = null

    var doubleListener: DataCallback<Int>? = null

    val tabCount: Int
        get() = tabs.size

    /**
     * This is declared above the init block, so it is inflated before initTabs reads its views; it
     * is attached straight into this LinearLayout.
     */
    private val binding: BaseLayoutTabBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.base_layout_tab, this, true)

    /**
     * Only re-select clicks update this; a double click is measured against it.
     */
    private var lastClickTime: Long = 0
    /**
     * This stays null until the reflective swap in setupWithViewPager succeeds, and while null,
     * clicks and setCurrentTab never change the page.
     */
    private var scroller: ViewPagerScroller? = null

    init {
        initTabs()
        initListeners()
    }

    private fun initListeners() {
        // onClick casts the tag back to Int and uses it as the page index, so each tag must match
        // the tab's position in tabs.
        binding.footerLayout.tag = 0
        binding.bodyLayout.tag = 1
        binding.headerLayout.tag = 2
        binding.actionLayout.tag = 3
        binding.footerLayout.setOnClickListener(this)
        binding.bodyLayout.setOnClickListener(this)
        binding.headerLayout.setOnClickListener(this)
        binding.actionLayout.setOnClickListener(this)
    }

    /**
     * Runs for clicks, swipes and setCurrentTab alike, so it is the single place that restyles the
     * tabs.
     */
    override fun onPageSelected(position: Int) {
        pageSelectedListener?.onPageSelected(position)
        selectTab(position)
    }

    override fun onClick(view: View) {
        val index = view.tag as Int
        clickListener?.onResult(index)
        if (viewPager.currentItem == index) {
            val cur = System.currentTimeMillis()
            // a second click on the current tab within 200 ms counts as a double click
            if (cur - lastClickTime > 200) {
                // For example, clicks at 1000, 1150 and 1300 ms give re-select, double click, then
                // re-select, because the double click leaves lastClickTime at 1000.
                lastClickTime = cur
                notifyReSelect(index)
                EventBus.getDefault().post(ClickTabEvent(index, TabOpt.RE_SELECT))
            } else {
                notifyDoubleClick(index)
                EventBus.getDefault().post(ClickTabEvent(index, TabOpt.DOUBLE_CLICK))
            }
        } else if (scroller != null) {
            viewPager.setCurrentItem(index)
            EventBus.getDefault().post(ClickTabEvent(index, TabOpt.SWITCH))
        }
    }

    /**
     * 重复点击了tab
     */
    private fun notifyReSelect(index: Int) {
        reSelectListener?.onResult(index)
    }

    private fun notifyDoubleClick(index: Int) {
        doubleListener?.onResult(index)
    }

    /**
     * Builds one TabData per tab from the binding views.
     */
    fun initTabs() {
        // Each tab's TabData takes its own image, text, animation and dot views.
        tabs.add(TabData(binding.arrowImage, binding.countText, binding.failAnim, null, binding.divider))
        tabs.add(TabData(binding.badgeImage, binding.timeText, binding.successAnim, null, binding.separatorBottom))
        tabs.add(TabData(binding.avatarImage, binding.nameText, binding.loadingAnim, null, binding.actionText))
        tabs.add(TabData(binding.closeImage, binding.statusText, binding.idleAnim, null, binding.separator))
    }

    fun setCurrentTab(index: Int) {
        if (scroller != null) {
            viewPager.setCurrentItem(index)
        }
    }

    fun setupWithViewPager(viewPager: ViewPager) {
        this.viewPager = viewPager
        this.viewPager.addOnPageChangeListener(this)
        try {
            // Replaces the ViewPager's private scroller through reflection; the two caught
            // exceptions are only logged, and they leave scroller null.
            val field = ViewPager::class.java.getDeclaredField("mScroller")
            field.isAccessible = true
            scroller = ViewPagerScroller(this.viewPager.context, DecelerateInterpolator(), 0)
            field[this.viewPager] = scroller
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
        }
        // Styles the first tab whatever page the pager is showing at this point.
        selectTab(0)
    }

    private fun setDefaultState(tabData: TabData) {
        // Restores the tint, text colour and visibility, so a tab left in any state looks
        // unselected again.
        tabData.imageView.imageTintList = tabData.imageStateList
        tabData.tvDesView.setTextColor(tabData.desStatList)
        tabData.imageView.isSelected = false
        tabData.isSelected = false
        tabData.tvDesView.isSelected = false
        tabData.imageView.visibility = VISIBLE
        tabData.lottieView.visibility = GONE
        tabData.redDotView?.setBackgroundResource(R.drawable.base_shape_red_point_tab)
        tabData.redDotLittle?.setBackgroundResource(R.drawable.base_shape_red_point_tab)
    }

    private fun setSelectedState(tabData: TabData) {
        tabData.imageView.isSelected = true
        tabData.tvDesView.isSelected = true
    }

    private fun selectTab(position: Int) {
        // Positions of 4 or more return without changing any styling.
        if (position >= tabs.size) {
            return
        }
        // Every tab is reset before one is marked, so at most one tab shows as selected.
        tabs.forEach {
            setDefaultState(it)
        }
        setSelectedState(tabs[position])
        lastTimeItem = position
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    fun setMeRedDot(isShow: Boolean) {
        // The same view is the last TabData entry of tab 3.
        ViewUtils.setVisible(binding.separator, isShow)
    }

    fun setUnderAge(isUnderAge: Boolean) {
        ViewUtils.setVisible(binding.iconText, isUnderAge)
    }

    fun setTaskRedDot(isShow: Boolean) {
        ViewUtils.setVisible(binding.separatorBottom, isShow)
    }

    fun setMessageDot(isShow: Boolean, content: String?) {
        tabs[2].apply {
            isShowRedDot = true
        }
        // The text is set even when the view is hidden, so it is already in place the next time
        // isShow is true.
        binding.actionText.text = content
        binding.actionText.visibility = if (isShow) VISIBLE else GONE
    }
}

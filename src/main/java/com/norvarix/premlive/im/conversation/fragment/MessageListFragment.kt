/*
 * Builds the message screen as a ViewPager of one or two child pages, with a custom tab strip from
 * CommonNavigator bound to the pager through ViewPagerHelper. The first page is a conversation
 * list; a second page is added only when the base config's topFanEnable is set. onViewCreated runs
 * setup in a fixed order: the page list is filled before the adapters read its size, then
 * observers are attached and the online-count timer starts. MiraRexViewModel's onlineCount drives
 * a badge, and bus events start and stop that timer. The recharge tab-switch stream can select a
 * page and then reset itself, while TitleStyleListener restyles titles on selection.
 */
package com.norvarix.premlive.im.conversation.fragment

import android.content.Context
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import com.norvarix.premlive.base.eventbus.TabSwitchOpt
import com.norvarix.premlive.base.helper.RechargeHelper
import com.norvarix.premlive.base.support.user.UserController
import com.norvarix.premlive.base.ui.fragment.BaseFragment
import com.norvarix.premlive.base.utils.ScreenUtils
import com.norvarix.premlive.base.utils.StringUtils
import com.norvarix.premlive.base.utils.ktx.intDpToPx as dpToPxInt
import com.norvarix.premlive.base.view.magicindicator.buildins.commonnavigator.CommonNavigator
import com.norvarix.premlive.base.view.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import com.norvarix.premlive.base.view.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView
import com.norvarix.premlive.im.R
import com.norvarix.premlive.im.patron.MiraRexMainFragment
import com.norvarix.premlive.im.patron.MiraRexViewModel
import app.data.model.KeyedValue
import indicator.ViewPagerHelper
import app.binding4.ViewPagerIndicatorBinding
import navigator.CommonNavigatorAdapter
import navigator.IPagerIndicator
import navigator.IPagerTitleView
import rxkit.LifecycleScopes.autoDisposable as bindLifecycle
import rxbus.EventBus
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * 消息列表主页
 */
class MessageListFragment: BaseFragment() {

    private lateinit var binding: ViewPagerIndicatorBinding
    /**
     * Shared by the pager adapter and the navigator adapter, which both report its size as the
     * page count, so it must be filled before the adapter is set.
     */
    private val fragmentList = arrayListOf<BaseFragment>()
    /**
     * Lazy, so it is built on first use in initViewPager; it holds the same list instance, so
     * later clears and adds show through it.
     */
    private val fragmentAdapter: TabPagerAdapter by lazy { TabPagerAdapter(fragmentList, childFragmentManager) }
    /**
     * Read by page position in getTitleView; its two entries cover both possible pages.
     */
    private val titleList = arrayOf(
        StringUtils.getString(R.string.im_call_history_all),
        StringUtils.getString(R.string.im_patron_page_title),
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without a parent, and the root becomes the fragment's view.
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.im_fragment_message_list, null, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initFragmentList()
        initViewPager()
        initObserver()
        startRefreshOnlineCount()
    }

    private fun initFragmentList() {
        // Cleared first so that a recreated view, which runs onViewCreated again on the same
        // fragment instance, does not append duplicate pages.
        fragmentList.clear()
        // The conversation page is always first; top fans is added second only when enabled,
        // matching the visibility of miraRexTab.
        if (UserController.instance.getBaseConfig().topFanEnable) {
            fragmentList.add(ConversationListFragment.newInstance("all"))
            fragmentList.add(MiraRexMainFragment())
        } else {
            fragmentList.add(ConversationListFragment.newInstance("all"))
        }
    }

    private fun initViewPager() {
        val topFanEnable = UserController.instance.getBaseConfig().topFanEnable
        // binding.container is shown only when the second page exists.
        if (topFanEnable) {
            binding.container.visibility = View.VISIBLE
        } else {
            binding.container.visibility = View.GONE
        }
        binding.viewPager.adapter = fragmentAdapter
        // A limit of 2 keeps both pages alive while switching between them.
        binding.viewPager.offscreenPageLimit = 2
        val commonNavigator = CommonNavigator(context)
        commonNavigator.adjustMode = false
        commonNavigator.adapter = object: CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return fragmentList.size
            }

            override// 设置标题
            fun getTitleView(context: Context?, index: Int): IPagerTitleView {
                val layout = LayoutInflater.from(context).inflate(R.layout.im_call_history_tab_item, null)
                // Each title gets half of the screen width minus 44dp. For example, a 720 px wide
                // screen at density 2 gives (720 - 88) / 2 = 316 px wide and 60 px high.
                val titleWidth = (ScreenUtils.getScreenWidth(context) - 44.dpToPxInt()) / 2
                val commonPagerTitleView = CommonPagerTitleView(context)
                commonPagerTitleView.setContentView(layout, FrameLayout.LayoutParams(titleWidth, 30.dpToPxInt()))
                // The listener restyles this title when selection changes; the colors and size set
                // below are only the starting look.
                commonPagerTitleView.onPagerTitleChangeListener = TitleStyleListener(commonPagerTitleView, commonNavigator)
                val titleView = commonPagerTitleView.findViewById<TextView>(R.id.title)
                titleView.setTextColor(ContextCompat.getColor(commonNavigator.context, R.color.lightLight40))
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                titleView.text = titleList[index]
                commonPagerTitleView.setPadding(0, 0, 0, 0) //设置padding使间距都为0
                // Tapping a title jumps straight to its page without smooth scrolling.
                commonPagerTitleView.setOnClickListener { binding.viewPager.setCurrentItem(index, false) }
                return commonPagerTitleView
            }

            // 设置底部指示器
            override fun getIndicator(context: Context?, index: Int): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                // The indicator line is painted transparent, so the selected tab is shown only by
                // TitleStyleListener's title styling.
                indicator.setColors(context?.let { ContextCompat.getColor(
                    it,
                    R.color.transparent
                ) })
                return indicator
            }
        }
        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                // Position 1 exists only when topFanEnable is set. It prefers the instance the
                // child FragmentManager actually holds, which may be a restored one, and falls
                // back to the adapter's list entry. The safe cast skips the refresh if neither is
                // a MiraRexMainFragment.
                if (position == 1) {
                    val item = childFragmentManager.fragments.firstOrNull { it is MiraRexMainFragment }
                        ?: fragmentAdapter.getItem(1)
                    (item as? MiraRexMainFragment)?.onRefresh()
                }
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })
        binding.magicIndicator.navigator = commonNavigator
        // After binding, pager scrolling and selection are forwarded to the navigator, which calls
        // the title listeners.
        ViewPagerHelper.bind(binding.magicIndicator, binding.viewPager)
        binding.magicIndicator.invalidate()
        binding.magicIndicator.forceLayout()
    }

    private fun initObserver() {
        // A positive count is written to titleText and frameContainer is shown. Zero or below
        // hides the frame but leaves the old text in place.
        miraRexViewModel.onlineCount.observe(viewLifecycleOwner) { count ->
            if (count > 0) {
                binding.titleText.text = count.toString()
                binding.frameContainer.visibility = View.VISIBLE
            } else {
                binding.frameContainer.visibility = View.GONE
            }
        }
        // Tied to the view lifecycle. "loginSuccess" restarts the timer, which is still gated by
        // topFanEnable, "logout" stops it, and other keys are ignored.
        EventBus.getDefault().subscribe(KeyedValue::class.java, viewLifecycleOwner.lifecycle) {
            when (it.key) {
                "loginSuccess" -> {
                    startRefreshOnlineCount()
                }
                "logout" -> {
                    miraRexViewModel.stopOnlineCountTimer()
                }
            }
        }
        // Events are handled on the main thread, and disposal is tied to the fragment's lifecycle.
        RechargeHelper.instance.tabSwitchSubject
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(bindLifecycle(lifecycle))
            .subscribe {
                // Only requests with toIndex 2 and secondary 0 are handled, and third is used
                // directly as the page index. The follow-up TabSwitchOpt(-1) also reaches this
                // subscriber, but toIndex -1 fails the check, so it does not loop.
                if (it.toIndex == 2 && it.secondary == 0) {
                    binding.viewPager.currentItem = it.third
                    RechargeHelper.instance.tabSwitchSubject.onNext(TabSwitchOpt(-1))
                }
            }
    }

    /**
     * ViewModelProvider(this) scopes the view model to this fragment, so it outlives view
     * recreation and configuration changes.
     */
    private val miraRexViewModel: MiraRexViewModel by lazy {
        ViewModelProvider(this).get(MiraRexViewModel::class.java)
    }

    /**
     * Called on view creation and after login; without topFanEnable no timer is started.
     */
    private fun startRefreshOnlineCount() {
        if (UserController.instance.getBaseConfig().topFanEnable) {
            miraRexViewModel.startOnlineCountTimer()
        }
    }

    /**
     * Pages come straight from the shared list. With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only
     * the visible page reaches RESUMED and the others stay at most STARTED.
     */
    class TabPagerAdapter(
        private val fragments: ArrayList<BaseFragment>,
        childFragmentManager: FragmentManager
    ) : FragmentPagerAdapter(childFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        override fun getItem(position: Int): BaseFragment {
            return fragments[position]
        }

        override fun getCount(): Int {
            return fragments.size
        }

        /**
         * POSITION_NONE makes notifyDataSetChanged treat every page as removed and rebuild them
         * all.
         */
        override fun getItemPosition(obj: Any): Int {
            return POSITION_NONE
        }
    }
}

/*
 * Hosts a two-page pager under a two-tab header, with the conversation list at page 0 and call
 * history at page 1. All setup waits for onFirstUserVisible, which fills the fragment list,
 * attaches the adapter, wires the tabs and observers, connects the IM SDK if needed, and computes
 * the missed-call badge. The badge is the call-history count from CallHistoryViewModel minus a
 * count stored under KEY_READED_MISS_CALL_COUNT, and that stored count is rewritten whenever page
 * 1 is selected. onViewCreated wires the notification tip's buttons, and onResume decides whether
 * the tip shows.
 */
package com.norvarix.premlive.im.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import chat.ChatNavigator
import com.norvarix.premlive.base.eventbus.VideoCallEndEvent
import com.norvarix.premlive.base.helper.RechargeHelper
import com.norvarix.premlive.base.support.AppController
import com.norvarix.premlive.base.ui.activity.BaseActivity
import com.norvarix.premlive.base.utils.NotificationUtils as NotificationHelper
import com.norvarix.premlive.base.utils.ScreenUtils
import com.norvarix.premlive.base.utils.ktx.backgroundDataToMain
import com.norvarix.premlive.base.viewModel.userModel.GoldNumbsViewModel
import com.norvarix.premlive.im.R
import com.norvarix.premlive.im.RCSDKHelper
import com.norvarix.premlive.im.call.fragment.CallHistoryFragment
import com.norvarix.premlive.im.call.viewmodel.CallHistoryViewModel
import com.norvarix.premlive.im.conversation.fragment.MessageListFragment
import com.norvarix.premlive.im.utils.IMStatisticalUtils
import dagger.hilt.android.AndroidEntryPoint
import app.binding4.MainBaseBinding as ImFragmentImMainBinding
import io.reactivex.android.schedulers.AndroidSchedulers
import logging.MmkvStore
import rxbus.EventBus
import rxkit.LifecycleScopes
import app.ui.profile.TabItem
import app.ui.profile.TabSwitcher
import app.stats.EventTracker
import click.singleClick

@AndroidEntryPoint
class ImMainFragment : Hilt_ImMainFragment() {
    /**
     * Index order sets the page order: 0 is MessageListFragment and 1 is CallHistoryFragment. The
     * adapter holds this same list, so it must be filled before the adapter is first used.
     */
    private val fragmentList = arrayListOf<Fragment>()
    private lateinit var binding: ImFragmentImMainBinding
    private val goldNumbsViewModel: GoldNumbsViewModel by lazy {
        applicationViewModel(
            GoldNumbsViewModel::class.java
        )
    }
    /**
     * Built lazily on first access in initViewPager, after initFragmentList has filled
     * fragmentList.
     */
    private val fragmentAdapter by lazy {
        MainPagerAdapter(
            fragmentList,
            childFragmentManager
        )
    }

    /**
     * Updated only in onPageSelected; the tab click handlers compare against it to skip redundant
     * page changes.
     */
    private var currentPosition: Int = 0
    private val tabAnimationHelper = TabSwitcher()

    /**
     * Set when the user closes the tip and kept only in memory, so the tip stays hidden on later
     * resumes of this instance.
     */
    private var hasShowNotificationTip = false
    private val callHistoryViewModel: CallHistoryViewModel by viewModels()
    /**
     * Holds the latest call-history count, which onPageSelected saves as the read count.
     */
    private var unreadMissCount = 0

    private fun gotoShop() {
        // Does nothing when there is no activity or it is not a BaseActivity.
        val activity = baseActivity ?: return
        if (activity is BaseActivity) {
            AppController.openChat(activity, 2)
            EventTracker.reportPurchasePageVisit(2)
        }
    }

    private fun initFragmentList() {
        // Reuses a fragment already registered under its simple class name, otherwise creates a
        // new one; the cast assumes that tag only ever holds this type.
        val messageListFragment =
            childFragmentManager.findFragmentByTag(MessageListFragment::class.java.simpleName)
        if (messageListFragment == null) {
            fragmentList.add(MessageListFragment())
        } else {
            fragmentList.add(messageListFragment as MessageListFragment)
        }
        val callListFragment =
            childFragmentManager.findFragmentByTag(CallHistoryFragment::class.java.simpleName)
        if (callListFragment == null) {
            fragmentList.add(CallHistoryFragment())
        } else {
            fragmentList.add(callListFragment as CallHistoryFragment)
        }
    }

    private fun initObserver() {
        goldNumbsViewModel.goldNumbLiveData.observe(viewLifecycleOwner) { money ->
            if (money != binding.labelRight.text) {
                viewLifecycleOwner.lifecycleScope.launchWhenResumed {
                    binding.labelRight.text = money.ifEmpty {
                        getString(R.string.base_shop)
                    }
                }
            }
        }

        // Only a VideoCallEndEvent whose result is "cancel" recomputes the badge; the subscription
        // follows the fragment lifecycle.
        EventBus.getInstance().subscribe(VideoCallEndEvent::class.java, lifecycle) { event ->
            if (event.result == "cancel") {
                refreshUnreadMissCall()
            }
        }

        RechargeHelper.tabSwitchSubject
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(LifecycleScopes.autoDisposable(lifecycle))
            .subscribe {
                // Only switches for toIndex 2, and then moves the pager to the secondary index
                // with animation.
                if (it.toIndex == 2) {
                    binding.viewPager.setCurrentItem(it.secondary, true)
                }
            }
    }

    private fun initTitleView() {
        // The cast assumes rootLayout sits in a LinearLayoutCompat. The top margin equals the
        // status bar height, so the header starts below it.
        val titleLP =
            binding.rootLayout.layoutParams as LinearLayoutCompat.LayoutParams
        titleLP.topMargin = ScreenUtils.getStatusBarHeight(context)
        binding.rootLayout.layoutParams = titleLP
    }

    private fun initView() {
        binding.overlayView.singleClick {
            gotoShop()
        }
        // tabTwo drives page 0 and tabOne page 1, matching the order passed to setTabs. selectTab
        // runs even when the page is already shown, so the highlight stays in sync.
        binding.tabTwo.singleClick {
            // 检查当前是否已经是消息列表页面，避免重复切换
            if (currentPosition != 0) {
                binding.viewPager.setCurrentItem(0, false)
            }
            tabAnimationHelper.selectTab(0)
        }

        binding.tabOne.singleClick {
            // 检查当前是否已经是通话记录页面，避免重复切换
            if (currentPosition != 1) {
                binding.viewPager.setCurrentItem(1, false)
            }
            tabAnimationHelper.selectTab(1)
        }
    }

    private fun initViewPager() {
        binding.viewPager.adapter = fragmentAdapter
        binding.viewPager.addOnPageChangeListener(object :
            ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                currentPosition = position

                // Selecting page 1 marks the current count as read before recomputing. For
                // example, with 5 calls in history and 3 stored, the badge shows 2; opening page 1
                // stores 5, and the refresh then gives 5 - 5 = 0, which hides the badge.
                if (position == 0) {
                    tabAnimationHelper.selectTab(0)
                } else {
                    tabAnimationHelper.selectTab(1)
                    //存储 已读取的 未接来电的 数量
                    MmkvStore.putInt2(KEY_READED_MISS_CALL_COUNT, unreadMissCount)
                    refreshUnreadMissCall()
                }
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
    }

    private fun refreshUnreadMissCall() {
        // The stored count is loaded first and the badge hidden, so the badge stays hidden unless
        // the fetched count exceeds it.
        val readedMissCallCount =
            MmkvStore.getIntWithDefault(KEY_READED_MISS_CALL_COUNT, 0)
        unreadMissCount = readedMissCallCount
        binding.labelLeft.visibility = View.GONE

        // The history count is fetched by the first block and applied in the second. For example,
        // 7 fetched against 4 stored shows "3", while 4 against 4 leaves the badge hidden.
        backgroundDataToMain(this, {
            callHistoryViewModel.getHistoryCount()
        }, { missCount ->
            unreadMissCount = missCount
            if (missCount > 0) {
                if (missCount - readedMissCallCount > 0) {
                    binding.labelLeft.visibility = View.VISIBLE
                    binding.labelLeft.text = (missCount - readedMissCallCount).toString()
                }
            }
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with no parent and attach set to false, using the fragment's own
        // layoutInflater.
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.im_fragment_im_main, null, false)
        return binding.root
    }


    override fun onFirstUserVisible() {
        // initFragmentList must run before initViewPager, because the adapter reads fragmentList
        // on creation.
        initTitleView()
        initFragmentList()
        initViewPager()
        initView()
        initObserver()

        // Tab index 0 is tabTwo and index 1 is tabOne, matching the pager pages.
        tabAnimationHelper.setTabs(
            TabItem(binding.tabTwo),
            TabItem(binding.tabOne)
        )
        //统计
        IMStatisticalUtils.showMessage(1)

        if (!RCSDKHelper.isConnected()) {
            RCSDKHelper.forceConnect()
        }

        refreshUnreadMissCall()
    }

    override fun onUserInvisible() {
    }

    override fun onUserVisible() {
    }

    override fun onResume() {
        super.onResume()

        context?.let {
            val isNotificationEnable = NotificationHelper.isNotificationEnabled(it)
            // The tip is hidden when notifications are enabled or the user has closed it;
            // otherwise it is shown.
            if (isNotificationEnable || hasShowNotificationTip) {
                binding.toolbarInclude.root.visibility = View.GONE
                binding.toolbarInclude.tipAnimation.cancelAnimation()
            } else {
                binding.toolbarInclude.root.visibility = View.VISIBLE
                binding.toolbarInclude.tipAnimation.playAnimation()
            }

            // When the tip is visible, cancelling and then playing restarts its animation from the
            // beginning on every resume.
            if (binding.toolbarInclude.root.isVisible) {
                binding.toolbarInclude.tipAnimation.cancelAnimation()
                binding.toolbarInclude.tipAnimation.playAnimation()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        ChatNavigator.preload()

        // Closing hides the tip and sets hasShowNotificationTip, so onResume keeps it hidden.
        binding.toolbarInclude.closeIcon.singleClick {
            binding.toolbarInclude.root.visibility = View.GONE
            hasShowNotificationTip = true
        }
        binding.toolbarInclude.enableButton.singleClick {
            context?.let {
                NotificationHelper.openNotificationSettings(it)
            }
        }
    }

    /**
     * Serves the shared fragment list. BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT lets only the page on
     * screen reach the resumed state.
     */
    class MainPagerAdapter(
        private val fragments: ArrayList<Fragment>,
        childFragmentManager: FragmentManager
    ) :
        FragmentPagerAdapter(childFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        /**
         * 返回某个位置的Fragment
         */
        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }

        /**
         * ViewPager的条目
         */
        override fun getCount(): Int {
            return fragments.size
        }

        override fun getItemPosition(`object`: Any): Int {
            // POSITION_NONE makes every page be treated as changed whenever notifyDataSetChanged
            // is called.
            return PagerAdapter.POSITION_NONE
        }
    }

    companion object {
        const val TAG = "ImMainFragment"
        /**
         * MmkvStore key for the missed-call count the user has already seen on the call-history
         * page.
         */
        const val KEY_READED_MISS_CALL_COUNT = "KEY_READED_MISS_CALL_COUNT"
    }
}

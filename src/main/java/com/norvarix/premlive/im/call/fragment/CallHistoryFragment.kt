/*
 * Shows the call history as three swipeable tabs (all, missed, matches), each a
 * CallHistoryCategoryFragment held in a ViewPager through a FragmentPagerAdapter on the child
 * fragment manager. A CommonNavigator tab strip draws the titles and is bound to the same pager,
 * so tab styling follows page changes and tab taps move the pager. onViewCreated fills the page
 * list once, then wires the pager and the tab strip, then reports a statistics event. The pager
 * adapter and the navigator adapter both take their counts from the shared fragmentList.
 */
package com.norvarix.premlive.im.call.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.fragment.app.viewModels
import com.norvarix.premlive.base.BaseApplication
import com.norvarix.premlive.base.utils.ScreenUtils
import com.norvarix.premlive.base.utils.StringUtils
import com.norvarix.premlive.base.utils.ktx.intDpToPx as dpToPxInt
import com.norvarix.premlive.base.view.magicindicator.buildins.commonnavigator.CommonNavigator
import com.norvarix.premlive.base.view.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import com.norvarix.premlive.base.view.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView
import com.norvarix.premlive.im.R
import com.norvarix.premlive.im.call.viewmodel.CallHistoryViewModel
import com.norvarix.premlive.im.utils.IMStatisticalUtils
import dagger.hilt.android.AndroidEntryPoint
import app.binding4.FragmentCallHistoryBinding
import indicator.ViewPagerHelper
import navigator.CommonNavigatorAdapter
import navigator.IPagerIndicator
import navigator.IPagerTitleView

@AndroidEntryPoint
class CallHistoryFragment : Hilt_CallHistoryFragment() {

    private lateinit var binding: FragmentCallHistoryBinding
    /**
     * Order must match fragmentList, since getTitleView looks up a title by the page index. The
     * strings are resolved when the fragment object is constructed.
     */
    private val titleList =
        arrayOf(
            StringUtils.getString(R.string.im_call_history_all),
            StringUtils.getString(R.string.im_call_history_missed),
            StringUtils.getString(R.string.im_call_history_matches)
        )
    private val fragmentList = arrayListOf<CallHistoryCategoryFragment>()
    /**
     * Lazy, so childFragmentManager is first read in initViewPager, after the fragment is
     * attached, rather than during construction.
     */
    private val fragmentAdapter by lazy {
        CallHistoryPagerAdapter(fragmentList, childFragmentManager)
    }
    private val callHistoryViewModel: CallHistoryViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.im_fragment_call_history, null, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The list must be filled before initViewPager, because both adapters report
        // fragmentList.size as their count.
        initFragmentList()
        initViewPager()
        IMStatisticalUtils.showMessage(2)
    }

    private fun initFragmentList() {
        // The fragment instance can outlive its view, so onViewCreated may run again. Without this
        // guard a second view would find six pages and duplicate tabs.
        if (fragmentList.isNotEmpty()) return
        fragmentList.add(CallHistoryCategoryFragment.newInstance("all"))
        fragmentList.add(CallHistoryCategoryFragment.newInstance("missed"))
        fragmentList.add(CallHistoryCategoryFragment.newInstance("matches"))
    }

    private fun initViewPager() {
        binding.pager.adapter = fragmentAdapter
        // With three pages, a limit of 2 keeps every page alive from any position. For example,
        // from page 0 both pages 1 and 2 are retained.
        binding.pager.offscreenPageLimit = 2

        val commonNavigator = CommonNavigator(context)
        commonNavigator.adjustMode = false
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return fragmentList.size
            }

            override fun getTitleView(context: Context?, index: Int): IPagerTitleView {
                @SuppressLint("InflateParams") val customView =
                    LayoutInflater.from(context).inflate(R.layout.im_call_history_tab_item, null)
                // Three tabs share the screen width minus 44dp
                val textWidth =
                    (ScreenUtils.getScreenWidth(context) - 44.dpToPxInt()) / 3
                // Worked example: with a 1080px-wide screen and dpToPxInt scaling by 3, 44dp is
                // 132px. Each tab is then (1080 - 132) / 3 = 316px wide and 90px tall. Integer
                // division drops any remainder.
                val commonPagerTitleView = CommonPagerTitleView(context)
                commonPagerTitleView.setContentView(
                    customView,
                    FrameLayout.LayoutParams(textWidth, 30.dpToPxInt())
                )
                // onEnter and onLeave are left empty, so a tab's style switches only when
                // selection changes, with no blending while the page is dragged.
                commonPagerTitleView.setOnPagerTitleChangeListener(object :
                    CommonPagerTitleView.OnPagerTitleChangeListener {
                    override fun onEnter(
                        index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean
                    ) {
                    }

                    override fun onLeave(
                        index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean
                    ) {
                    }

                    // Selected style: primary colour, semibold font and a rounded tinted
                    // background. The 14sp size is the same as the deselected one, so the width
                    // does not jump.
                    override fun onSelected(index: Int, totalCount: Int) {
                        val tvTitle = commonPagerTitleView.findViewById<TextView>(R.id.title)
                        tvTitle.setTextColor(
                            ContextCompat.getColor(
                                commonNavigator.context, R.color.primary600
                            )
                        )
                        tvTitle.typeface = ResourcesCompat.getFont(
                            BaseApplication.getInstance(), R.font.en_semibold
                        )
                        tvTitle.setBackgroundResource(R.drawable.base_shape_primary10_100dp)
                        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                    }

                    override fun onDeselected(index: Int, totalCount: Int) {
                        val tvTitle = commonPagerTitleView.findViewById<TextView>(R.id.title)
                        tvTitle.setTextColor(
                            ContextCompat.getColor(
                                commonNavigator.context, R.color.common_page_sub_text
                            )
                        )
                        tvTitle.typeface = ResourcesCompat.getFont(
                            BaseApplication.getInstance(), R.font.en_regular
                        )
                        // Resource id 0 clears the background set by onSelected.
                        tvTitle.setBackgroundResource(0)
                        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                    }
                })
                // This is the starting look before any selection callback, and it uses the
                // deselected colour and size. The typeface is not set here, so the layout's font
                // applies until a callback fires.
                val tvTitle = commonPagerTitleView.findViewById<TextView>(R.id.title)
                tvTitle.setTextColor(
                    ContextCompat.getColor(commonNavigator.context, R.color.common_page_sub_text)
                )
                tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                // index ranges over 0 until fragmentList.size. A page added without a matching
                // title would index past titleList.
                tvTitle.text = titleList[index]
                commonPagerTitleView.setPadding(0, 0, 0, 0)
                // Jumps without smooth scrolling. The resulting page change reaches the tab strip,
                // which then restyles the old and new tabs.
                commonPagerTitleView.setOnClickListener { binding.pager.setCurrentItem(index, false) }
                return commonPagerTitleView
            }

            override fun getIndicator(context: Context?, index: Int): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                // The line indicator is drawn transparent, so the selected tab is shown only by
                // its title styling.
                indicator.setColors(
                    context?.let { ContextCompat.getColor(it, R.color.transparent) }
                )
                return indicator
            }
        }
        binding.indicator.navigator = commonNavigator
        ViewPagerHelper.bind(binding.indicator, binding.pager)
        binding.indicator.invalidate()
        binding.indicator.forceLayout()
    }

    /**
     * Serves the prebuilt pages by position. FragmentPagerAdapter calls getItem only when the
     * child manager has no fragment tagged for that position. After state restore, the restored
     * fragments are used instead of the new list entries.
     */
    class CallHistoryPagerAdapter(
        private val fragments: ArrayList<CallHistoryCategoryFragment>, childFragmentManager: FragmentManager
    ) : FragmentPagerAdapter(childFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        override fun getCount(): Int {
            return fragments.size
        }

        override fun getItem(position: Int): CallHistoryCategoryFragment {
            return fragments[position]
        }

        /**
         * POSITION_NONE marks every page as changed when notifyDataSetChanged is called, so the
         * pager tears down and re-instantiates all pages.
         */
        override fun getItemPosition(`object`: Any): Int {
            return POSITION_NONE
        }
    }
}

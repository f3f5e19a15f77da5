/*
 * Shows two fragment pages in a pager under a custom two-title tab strip, opening on the page
 * whose index arrives in the launch extra. onCreate inflates the binding, reads the start index,
 * wires the back control, fills fragmentList and only then builds the pager, because both the
 * pager adapter and the navigator's count read that list. Titles come from a fixed array indexed
 * in parallel with fragmentList. The pager and the strip are bound together, so selecting either
 * restyles the titles through the select and deselect callbacks.
 */
package com.norvarix.premlive.user.ui.follow

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment

import app.ui.profile.TabPagerAdapter

import click.singleClick

import com.norvarix.premlive.base.BaseApplication
import com.norvarix.premlive.base.ui.activity.BaseActivity
import com.norvarix.premlive.base.utils.ScreenUtils
import com.norvarix.premlive.base.utils.ktx.intDpToPx as dpToPxInt
import com.norvarix.premlive.base.view.magicindicator.buildins.commonnavigator.CommonNavigator
import com.norvarix.premlive.base.view.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import com.norvarix.premlive.base.view.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView
import com.norvarix.premlive.user.R

import databinding.FollowListBinding

import indicator.ViewPagerHelper

import navigator.CommonNavigatorAdapter
import navigator.IPagerIndicator
import navigator.IPagerTitleView

class FollowActivity : BaseActivity() {
    private lateinit var binding: FollowListBinding
    /**
     * Pager index to open first; it is applied once, at the end of initViewPager.
     */
    private var fromTab = FROM_TAB_FOLLOWING
    private val fragmentList = mutableListOf<Fragment>()
    /**
     * Read as titleList[index] in getTitleView, so it must match fragmentList in length and order:
     * a third fragment with no third title would throw there.
     */
    private val titleList = arrayOf("Following", "Follower")

    private fun initData() {
        // No extras gives FROM_TAB_FOLLOWING; a Bundle without the key also yields 0 from getInt,
        // the same tab. The value is not range-checked here.
        fromTab = intent.extras?.getInt(KEY_FROM_TAB) ?: FROM_TAB_FOLLOWING
    }

    private fun initListener() {
        binding.tvBack.singleClick {
            finish()
        }
    }

    private fun initFragmentList() {
        // Insertion order fixes pager positions: the true instance is index 0 and the false one
        // index 1, matching the two FROM_TAB constants and titleList.
        fragmentList.add(FollowFragment.newInstance(true))
        fragmentList.add(FollowFragment.newInstance(false))
    }

    private fun initViewPager() {
        binding.listViewPager.adapter =
            TabPagerAdapter(supportFragmentManager, fragmentList)
        val commonNavigator = CommonNavigator(this)
        commonNavigator.adjustMode = false
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return fragmentList.size
            }

            override fun getTitleView(context: Context?, index: Int): IPagerTitleView {
                val titleView = LayoutInflater.from(context).inflate(R.layout.user_common_tab_item, null)
                // Integer width for each title: for a 1080px screen at density 3, 44dp is 132px,
                // so (1080 - 132) / 3 = 316px; the two titles together take 632px of the strip.
                val titleWeight = (ScreenUtils.getScreenWidth(context) - 44.dpToPxInt()) / 3
                val commonPagerTitleView = CommonPagerTitleView(context)
                // Inflating with a null parent discards the layout's root params, so width and
                // height are supplied explicitly here.
                commonPagerTitleView.setContentView(
                    titleView, FrameLayout.LayoutParams(
                        titleWeight, FrameLayout.LayoutParams.WRAP_CONTENT
                    )
                )
                // Only full selection changes restyle a title; onLeave and onEnter are empty, so
                // nothing is interpolated while swiping.
                commonPagerTitleView.setOnPagerTitleChangeListener(object :
                    CommonPagerTitleView.OnPagerTitleChangeListener {
                    override fun onSelected(index: Int, totalCount: Int) {
                        val title = commonPagerTitleView.findViewById<TextView>(R.id.title)
                        title.setTextColor(ContextCompat.getColor(commonNavigator.context, R.color.common_page_text))
                        title.setTypeface(
                            ResourcesCompat.getFont(BaseApplication.getInstance(), R.font.en_semibold)
                        )
                        title.setBackgroundResource(R.drawable.base_shape_primary10_100dp)
                        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                    }

                    override fun onDeselected(index: Int, totalCount: Int) {
                        val title = commonPagerTitleView.findViewById<TextView>(R.id.title)
                        title.setTextColor(ContextCompat.getColor(commonNavigator.context, R.color.common_page_sub_text))
                        title.setTypeface(
                            ResourcesCompat.getFont(BaseApplication.getInstance(), R.font.en_regular)
                        )
                        title.setBackgroundResource(0)
                        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                    }

                    override fun onLeave(
                        index: Int,
                        totalCount: Int,
                        leavePercent: Float,
                        leftToRight: Boolean
                    ) {

                    }

                    override fun onEnter(
                        index: Int,
                        totalCount: Int,
                        enterPercent: Float,
                        leftToRight: Boolean
                    ) {

                    }
                })
                // Initial state uses the deselected colour and size; font and background keep
                // their inflated values until the first select or deselect callback.
                val title = commonPagerTitleView.findViewById<TextView>(R.id.title)
                title.setTextColor(ContextCompat.getColor(commonNavigator.context, R.color.common_page_sub_text))
                title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                title.text = titleList[index]
                commonPagerTitleView.setPadding(0, 0, 0, 0)
                // Tapping a title jumps to its page without animation; the strip follows through
                // the listener that ViewPagerHelper.bind installs.
                commonPagerTitleView.setOnClickListener {
                    switchToTab(this@FollowActivity, index, it)
                }
                return commonPagerTitleView
            }

            override fun getIndicator(context: Context?, index: Int): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                // A transparent colour hides the line indicator, leaving the title background as
                // the only selection mark.
                indicator.setColors(context?.let { ContextCompat.getColor(it, R.color.transparent) })
                return indicator
            }
        }
        binding.magicIndicator.navigator = commonNavigator
        // Bound after the navigator is set, so pager scrolls and selections are forwarded to a
        // strip that already has its titles.
        ViewPagerHelper.bind(binding.magicIndicator, binding.listViewPager)
        binding.magicIndicator.invalidate()
        // Runs after bind, so the page change it causes, when fromTab is not 0, reaches the strip
        // and selects the matching title.
        binding.listViewPager.setCurrentItem(fromTab, false)
    }

    /**
     * The passed view is not read; only position decides the page.
     */
    private fun switchToTab(activity: FollowActivity, position: Int, view: View) {
        activity.binding.listViewPager.setCurrentItem(position, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FollowListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initData()
        initListener()
        initFragmentList()
        initViewPager()
    }

    companion object {
        const val KEY_FROM_TAB = "KEY_FROM_TAB"
        const val FROM_TAB_FOLLOWING = 0
        const val FROM_TAB_FOLLOWER = 1

        /**
         * The fromTab value is stored under KEY_FROM_TAB and read back in initData;
         * FROM_TAB_FOLLOWER (1) opens the second page.
         */
        fun start(context: Context, fromTab: Int) {
            val intent = Intent(context, FollowActivity::class.java)
            intent.putExtra(KEY_FROM_TAB, fromTab)
            context.startActivity(intent)
        }
    }
}

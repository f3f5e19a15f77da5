/*
 * Shows a weekly ranking as two child list fragments, one for this week and one for last week, and
 * lets the user switch between them and turn an online filter on or off. The selected tab lives in
 * the isSelected flags of the two text views, and switchFragment turns that choice into hide, show
 * or add transactions. The online flag lives in onlineCheckImage.isSelected. New children get it
 * when they are created, and existing children get it each time it is toggled. initView needs
 * binding to be set by onCreateView first, and onViewCreated makes sure of that.
 */
package com.norvarix.premlive.im.patron

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import click.singleClick
import com.norvarix.premlive.base.ui.fragment.BaseFragment
import com.norvarix.premlive.im.R
import app.binding4.UserMiraRexRankBinding
import paging.LoadListener

/**
 * Hosts two MiraRexListFragment children, tagged "this_week" and "last_week", in R.id.container
 * and keeps at most one of them visible.
 */
class MiraRexMainFragment : BaseFragment(), LoadListener {
    private lateinit var binding: UserMiraRexRankBinding

    private fun initView() {
        // This starting state matches the switchFragment(0) call at the end of initView.
        binding.thisWeekText.isSelected = true
        binding.lastWeekText.isSelected = false

        binding.thisWeekText.singleClick {
            it.apply {
                // Tapping the tab that is already selected does nothing, so switchFragment only
                // runs when the tab actually changes.
                if (!isSelected) {
                    isSelected = true
                    binding.lastWeekText.isSelected = false
                    switchFragment(0)
                }
            }
        }
        binding.lastWeekText.singleClick {
            it.apply {
                if (!isSelected) {
                    isSelected = true
                    binding.thisWeekText.isSelected = false
                    switchFragment(1)
                }
            }
        }
        binding.checkLayout.singleClick {
            it.apply {
                // Both children get the new flag, including the hidden one, so switching tabs
                // later shows the same filter. A child not created yet gets the flag through
                // newInstance instead.
                binding.onlineCheckImage.isSelected = !binding.onlineCheckImage.isSelected
                val thisWeekFragment = childFragmentManager.findFragmentByTag("this_week") as? MiraRexListFragment
                thisWeekFragment?.onlineButtonClick(binding.onlineCheckImage.isSelected)
                val lastWeekFragment = childFragmentManager.findFragmentByTag("last_week") as? MiraRexListFragment
                lastWeekFragment?.onlineButtonClick(binding.onlineCheckImage.isSelected)
            }
        }

        // On the first call no child has the "this_week" tag yet, so this call adds it rather than
        // showing it.
        switchFragment(0)
    }

    /**
     * 切换fragemnt
     * @param index 0:本周 1:上周
     */
    fun switchFragment(index: Int) {
        // Each tab is created lazily, the first time it is chosen. Example: at start "this_week"
        // is added. Tapping last week hides "this_week" and adds "last_week". Tapping this week
        // again hides "last_week" and shows the existing "this_week". Any index other than 0 or 1
        // does nothing.
        when (index) {
            0 -> {
                if (childFragmentManager.findFragmentByTag("last_week") != null) {
                    childFragmentManager.beginTransaction().hide(childFragmentManager.findFragmentByTag("last_week")!!)
                        .commit()
                }
                if (childFragmentManager.findFragmentByTag("this_week") != null) {
                    childFragmentManager.beginTransaction().show(childFragmentManager.findFragmentByTag("this_week")!!)
                        .commit()
                } else {
                    childFragmentManager.beginTransaction()
                        .add(
                            R.id.container,
                            MiraRexListFragment.newInstance("this_week",binding.onlineCheckImage.isSelected),
                            "this_week"
                        )
                        .commit()
                }
            }

            1 -> {
                if (childFragmentManager.findFragmentByTag("this_week") != null) {
                    childFragmentManager.beginTransaction().hide(childFragmentManager.findFragmentByTag("this_week")!!)
                        .commit()
                }
                if (childFragmentManager.findFragmentByTag("last_week") != null) {
                    childFragmentManager.beginTransaction().show(childFragmentManager.findFragmentByTag("last_week")!!)
                        .commit()
                } else {
                    childFragmentManager.beginTransaction()
                        .add(
                            R.id.container,
                            MiraRexListFragment.newInstance("last_week",binding.onlineCheckImage.isSelected),
                            "last_week"
                        )
                        .commit()
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The view is inflated with no parent and not attached, because the fragment framework
        // attaches the returned root itself.
        binding = UserMiraRexRankBinding.inflate(LayoutInflater.from(context), null, false)
        return binding.root
    }


    /**
     * Both children are refreshed, including the hidden one, so either tab is current when shown.
     * Any exception is caught and discarded.
     */
    override fun onRefresh() {
        try {
            val thisWeekFragment = (childFragmentManager.findFragmentByTag("this_week") as? MiraRexListFragment)
            thisWeekFragment?.onRefresh()
            val lastWeekFragment = (childFragmentManager.findFragmentByTag("last_week") as? MiraRexListFragment)
            lastWeekFragment?.onRefresh()
        }catch (e: Exception){

        }
    }

    override fun onLoadMore() {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    /**
     * The host only closes its loading dialog here, when a child reports that its first page has
     * finished.
     */
    override fun onFirstPageFinish() {
        dismissLoadingDialog()
    }
}

/*
 * Shows a bottom sheet where the user toggles profile tags laid out by a flexbox manager and
 * submits the chosen ones. initView registers observers and then asks the option view model to
 * load tags. When a TAG-type list arrives, each option is wrapped as unselected, and it is marked
 * selected if its id is in the user's saved tags from FeatureConfigHolder. Confirm sends the
 * selected ids through the update view model, and the dialog dismisses when that update's live
 * data emits.
 */
package com.norvarix.premlive.user.ui.setting.info.dialog

import click.singleClick
import com.google.android.flexbox.FlexboxLayoutManager
import com.norvarix.premlive.base.ui.dialog.BaseBindingBottomSheetDialogFragment
import com.norvarix.premlive.base.utils.ktx.intDpToPx as dpToPxInt
import com.norvarix.premlive.user.R
import com.norvarix.premlive.user.data.bean.SelectTagOptionBean
import com.norvarix.premlive.user.data.enums.OptionTypeEnum
import com.norvarix.premlive.user.data.request.UserUpDateInfoRequest
import com.norvarix.premlive.user.ui.viewModel.UserOptionViewModel
import com.norvarix.premlive.user.ui.viewModel.UserUpDataInfoViewModel
import databinding.FragmentTagBinding
import config.FeatureConfigHolder

class UserTagBottomFragmentDialog :
    BaseBindingBottomSheetDialogFragment<FragmentTagBinding>() {
    private val userUpDataInfoViewModel by lazy {
        applicationViewModel(UserUpDataInfoViewModel::class.java)
    }
    private val userOptionViewModel by lazy {
        activityViewModel(UserOptionViewModel::class.java)
    }
    override fun getLayoutResId(): Int = R.layout.user_dialog_user_tag
    override fun getPeekHeight(): Int = 640.dpToPxInt()
    private val adapter by lazy {
        TagAdapter()
    }

    override fun initView() {
        super.initView()
        // The sheet skips the collapsed state and cannot be hidden by swiping it down.
        bottomSheetBehavior?.setSkipCollapsed(true)
        bottomSheetBehavior?.setHideable(false)
        initLabelRecyclerView()
        // A new bean with the flipped flag replaces the old one in adapter.data. Passing it as a
        // payload routes the refresh to the payload overload of convert, which only recolours the
        // row. For example, tapping a selected tag at position 2 stores an unselected copy and
        // repaints that row in the unselected colours.
        adapter.setOnItemClickListener { adapter, view, position ->
            this.adapter.data[position] = SelectTagOptionBean(
                !this.adapter.data[position].isSelect,
                this.adapter.data[position].tag
            )
            this.adapter.notifyItemChanged(position, this.adapter.data[position])
            syncSelection(this.adapter.data)
        }
        binding.btnConfirm.singleClick {
            // Only selected tags are sent, in list order, and a tag with a null id is sent as an
            // empty string.
            userUpDataInfoViewModel.upMyDataInfo(
                UserUpDateInfoRequest(
                    tagOptionIds = adapter.data.filter { it.isSelect }.map { it.tag.id ?: "" }
                )
            )
        }
        initObserve()
        userOptionViewModel.loadTags()
    }

    private fun initLabelRecyclerView() {
        val flexboxLayoutManager = object : FlexboxLayoutManager(requireContext()) {}
        flexboxLayoutManager.setFlexDirection(0)
        flexboxLayoutManager.setFlexWrap(1)
        flexboxLayoutManager.setJustifyContent(0)
        binding.recyclerView.layoutManager = flexboxLayoutManager
        binding.recyclerView.adapter = adapter
    }


    private fun initObserve() {
        userOptionViewModel.optionListLiveData.observe(viewLifecycleOwner, {
            dismiss()
        }) {
            // Option lists of any other type are ignored and leave the adapter unchanged.
            if (it.type == OptionTypeEnum.TAG.name) {
                val list = it.run {
                    optionBeanList.map {
                        SelectTagOptionBean(
                            false,
                            it
                        )
                    }
                }.toMutableList()
                // Each option is checked against every saved tag after null entries are dropped,
                // and a null saved list leaves all options unselected. For example, options A, B
                // and C with saved tags B and D give false, true, false.
                list.indices.forEach {
                    val item = list[it]
                    FeatureConfigHolder.getInstance().userInfo.basicInfo.tagOptionList?.filterNotNull()?.forEach { tag ->
                        if (item.tag.id == tag.id) {
                            list[it] = SelectTagOptionBean(
                                true,
                                item.tag
                            )
                        }
                    }
                }
                adapter.setList(list)
                syncSelection(list)
            }
        }
        userUpDataInfoViewModel.upDataInfoLiveData.observe(viewLifecycleOwner) {
            dismiss()
        }
    }

    private fun syncSelection(data: List<SelectTagOptionBean>) {
        // Selection state is only read here; nothing is updated.
        adapter.data.forEach { it.isSelect }
    }
}

/*
 * Lists the users the current account has blocked, a page at a time, and lets the user unblock
 * them. RecyclerLoadHelper joins the refresh layout, recycler view and adapter, and calls back
 * into this fragment as its LoadListener. A refresh resets paging and load-more advances it. Both
 * then call viewModel.getBlackList with the helper's last id and page size. Pages arrive on
 * blackListLiveData and go back to the helper. Confirming a removal calls pullBlack, and its
 * result on pullBlackLiveData drops that row from the adapter.
 */
package com.norvarix.premlive.user.ui.setting.blocked

import com.chad.library.adapter.base.BaseQuickAdapter
import com.norvarix.premlive.base.data.model.user.BasicUserInfo
import com.norvarix.premlive.base.interfaces.ViewActionCallback
import com.norvarix.premlive.base.ui.dialog.ConfirmDialog
import com.norvarix.premlive.base.ui.fragment.BaseDataBindingNavFragment
import com.norvarix.premlive.base.utils.ToastUtils
import com.norvarix.premlive.base.utils.popBackStack as navigateUp
import com.norvarix.premlive.base.view.recyclerview.LoadMoreView
import com.norvarix.premlive.base.view.recyclerview.RecyclerLoadHelper
import com.norvarix.premlive.user.R
import com.garrilix.titlebar.bindLeftClick
import databinding.RefreshListBinding
import android.view.View
import paging.LoadListener

/**
 * 已屏蔽的人列表
 */
class BlockedListFragment : BaseDataBindingNavFragment<RefreshListBinding>(), LoadListener {
    
    private val viewModel by lazy { fragmentViewModel(BlockedViewModel::class.java) }
    private val adapter: BlockedListAdapter by lazy { BlockedListAdapter() }
    /**
     * Assigned only in onInitView; onRefresh, onLoadMore and loadData all read it and would throw
     * if called before that.
     */
    private lateinit var recyclerViewDelegate: RecyclerLoadHelper<BasicUserInfo>
    
    override fun getLayoutResId(): Int {
        return R.layout.user_fragment_blocked_list
    }
    
    override fun onAfterInitialize(firstTime: Boolean) {
        super.onAfterInitialize(firstTime)
    }
    
    override fun onInitView() {
        super.onInitView()
        // Keeps an adapter already attached to this RecyclerView instead of setting it again.
        if (binding.recyclerView.adapter == null) {
            binding.recyclerView.adapter = adapter
        }
        // A new helper is built on every onInitView call and replaces the previous one in
        // recyclerViewDelegate.
        RecyclerLoadHelper<BasicUserInfo>(binding.refreshLayout, binding.recyclerView, adapter, this)
            .apply {
                // The page size is later sent to getBlackList as the string "20".
                setPageSize(20)
                setLoadMoreView2(LoadMoreView()).build()
            }.also {
                recyclerViewDelegate = it
            }
        initObserver()
        // Observers are attached before the first request so the first page's result has a
        // receiver.
        onRefresh()
    }
    
    override fun onLoadMore() {
        recyclerViewDelegate.nextPage()
        loadData()
    }
    
    override fun onRefresh() {
        // Resetting and then advancing makes the request start from the first page instead of
        // continuing after the previous last id.
        recyclerViewDelegate.resetPaging()
        recyclerViewDelegate.nextPage()
        loadData()
    }
    
    override fun onViewListener() {
        super.onViewListener()
        bindLeftClick(binding.titleBar) { view ->
            view.navigateUp()
        }
        
        // Only taps on the clickMore child view act. The dialog title uses the nickname at the
        // tapped position, and confirming sends the user at that same position to pullBlack with
        // false.
        adapter.setOnItemChildClickListener { a: BaseQuickAdapter<*, *>, view, position ->
            if (view.id == R.id.clickMore) {
                ConfirmDialog(requireContext())
                    .setTitle(String.format(requireContext().getString(R.string.user_are_you_sure_you_want_to_remove), adapter.data[position].nickname))
                    .setCancelText(requireContext().getString(R.string.base_cancel))
                    .setConfirmText(requireContext().getString(R.string.base_remove))
                    .setConfirmListener(object : ViewActionCallback {
                        override fun onViewBound(clickedView: View?) {
                            viewModel.pullBlack((a.data[position] as BasicUserInfo), false)
                        }
                        
                        override fun onActionClick() {
                        
                        }
                    })
                    .show()
            }
        }
    }
    
    private fun loadData() {
        // Paging is by cursor: the helper's last id marks where the next page starts.
        viewModel.getBlackList(recyclerViewDelegate.getLastId(), recyclerViewDelegate.getPageSize().toString())
    }
    
    private fun initObserver() {
        // The first lambda handles failure by passing the code to the helper and showing the
        // message as a toast; the second passes the page to the helper, which also checks for an
        // empty result.
        viewModel.blackListLiveData.observe(viewLifecycleOwner,
            { resource ->
                recyclerViewDelegate.onLoadError(resource.code())
                ToastUtils.showToastWithDuration(resource.message)
            },
            { resp ->
                recyclerViewDelegate.handleResultAndCheckEmpty(resp.data)
            })
        
        // The success value goes straight to adapter.remove, so it must be the list item itself,
        // or equal to it, for the row to disappear.
        viewModel.pullBlackLiveData.observe(viewLifecycleOwner,
            { resource ->
                ToastUtils.showToastWithDuration(resource.message)
            },
            { resp ->
                adapter.remove(resp)
            }
        )
    }
    
}

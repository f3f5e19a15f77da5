/*
 * Shows the user's transaction records as a paged list and lets the user ask customer service
 * about one record. onInitView sets up the title bar, the adapter and the result observer, then
 * requests a page through onLoadMore. onLoadMore and onRefresh get a page number from
 * RecyclerLoadHelper and pass it to TransactionRecordViewModel.loadData. The observer sends each
 * result or error back to the helper. Tapping an item's question icon opens a confirm dialog that
 * writes to customer service.
 */
package com.norvarix.premlive.ui.pay

import androidx.lifecycle.ViewModelProvider

import com.alibaba.android.arouter.facade.annotation.Route
import com.garrilix.titlebar.bindLeftClick
import com.norvarix.premlive.R
import com.norvarix.premlive.base.data.model.pay.TransactionRecordBean
import com.norvarix.premlive.base.support.user.UserController
import com.norvarix.premlive.base.ui.dialog.ConfirmDialog
import com.norvarix.premlive.base.ui.fragment.BaseDataBindActivity
import com.norvarix.premlive.base.utils.StringUtils
import com.norvarix.premlive.base.utils.ToastUtils
import com.norvarix.premlive.base.utils.UiUtils
import com.norvarix.premlive.base.view.recyclerview.LoadMoreView
import com.norvarix.premlive.base.view.recyclerview.RecyclerLoadHelper

import binding.ActivityTransactionRecordBinding

import chat.ChatNavigator

import paging.LoadListener

@Route(path = "/app/activity/transaction/record")
class TransactionRecordActivity : BaseDataBindActivity<ActivityTransactionRecordBinding>(), LoadListener {

    private val mAdapter by lazy { TransactionRecordAdapter() }

    /**
     * Created lazily because it reads binding. Its first use is the onLoadMore call at the end of
     * onInitView, after the view is bound.
     */
    private val recyclerViewDelegate: RecyclerLoadHelper<TransactionRecordBean> by lazy {
        RecyclerLoadHelper(binding.recyclerView, mAdapter, this)
            .setPageSize(18)
            .setLoadMoreView2(LoadMoreView())
            .build()
    }

    private val viewModel: TransactionRecordViewModel by lazy {
        ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(TransactionRecordViewModel::class.java)
    }

    /**
     * Calls [callback] with every message account whose user is a customer service account.
     */
    private fun getCustomerServiceId(callback: (sendId: String) -> Unit) {
        val customerAccounts = UserController.getBaseConfig().messageAccount
        for (item in customerAccounts) {
            // The account-type check runs inside each account's loadUserInfo callback, so callback
            // is never invoked when no account passes it.
            UserController.loadUserInfo(item) {
                if (it != null && it.basicInfo.accountType == "CUSTOMER_SERVICE") {
                    callback(item)
                }
            }
        }
    }

    private fun sendMsg(bean: TransactionRecordBean) {
        val dialog = ConfirmDialog(this)
            .setMessage(StringUtils.getString(R.string.base_order_questions_title))
            .setSubMessage(StringUtils.getString(R.string.base_order_questions_content))
            .setCancelText(StringUtils.getString(R.string.base_cancel))
            .setConfirmTextColor(UiUtils.getColorCompat(R.color.red600))
            .setConfirmText(StringUtils.getString(R.string.base_yes))
            .setConfirmListener {
                // The greeting is sent, and the chat opened, for each customer service account
                // found. The order details are passed to openChat as its last argument rather than
                // sent with sendTextMessage.
                getCustomerServiceId {
                    val content = StringUtils.getString(R.string.base_customer_send_msg_1)
                    ChatNavigator.sendTextMessage(it, content, 0, null)

                    val dataContent = StringUtils.getString(
                        R.string.base_customer_send_msg_2,
                        bean.orderNo, bean.timeStr, bean.payStatus, bean.displayAmount
                    )
                    ChatNavigator.openChat(this, it, 0, dataContent)
                }
            }
        dialog.show()
    }

    override fun onInitView() {
        super.onInitView()

        bindLeftClick(binding.titleBar) { finish() }

        binding.recyclerView.adapter = mAdapter

        // The first lambda handles a failed request and the second a successful one.
        viewModel.transactionLiveData.observe(this, {
            // Only a failure on the first page shows a toast; a later page's failure shows in the
            // load-more footer, so scrolling errors do not interrupt the list.
            if (viewModel.pageNo == 1) {
                ToastUtils.showToast(it.message)
            }
            // Every failure, on the first page or a later one, reaches the helper along with its
            // code.
            recyclerViewDelegate.onLoadError(it.code())
        }, {
            // On success, only the response's data list goes to the helper.
            recyclerViewDelegate.handleResultAndCheckEmpty(it.data)
        })

        mAdapter.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                R.id.iconQuestion -> {
                    // A position that no longer maps to an item is ignored instead of opening the
                    // dialog.
                    val bean = mAdapter.getItemOrNull(position) ?: return@setOnItemChildClickListener
                    sendMsg(bean)
                }
            }
        }

        // Starts the first request. Later scroll-triggered loads take the same path.
        onLoadMore()

    }

    override fun onLoadMore() {
        viewModel.loadData(recyclerViewDelegate.nextPage())
    }

    override fun onRefresh() {
        // The paging state is reset before nextPage is called, so a refresh does not continue
        // after the last page loaded.
        recyclerViewDelegate.resetPaging()
        viewModel.loadData(recyclerViewDelegate.nextPage())
    }

    override fun getLayoutResId(): Int {
        return R.layout.app_activity_transaction_record
    }
}

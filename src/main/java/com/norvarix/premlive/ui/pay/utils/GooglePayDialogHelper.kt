/*
 * Runs a coin recharge dialog: on construction it fetches the shop's product list and the coin
 * balance, shows the products in a three-column grid, and starts a purchase when the continue
 * button is tapped. The first product flagged ltRechargeDiscounted is kept apart as a time-limited
 * offer and placed at position 0 while TimeLimitRechargeManager is enabled. The timer callbacks
 * then refresh or remove that first slot. PayManager reports back through payCallBack, and a
 * successful purchase shows a success dialog and reloads the list. release undoes the
 * registrations made in init and disposes the PayManager.
 */
package com.norvarix.premlive.ui.pay.utils

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.norvarix.premlive.base.net.ApiClient as RechargeApi
import app.binding2.RechargeDialogBinding
import click.singleClick
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.norvarix.lib.core.net.model.Response
import com.norvarix.premlive.base.data.model.pay.PJumpType
import com.norvarix.premlive.base.data.model.pay.Recharge
import com.norvarix.premlive.base.data.model.pay.RechargeListResponse
import com.norvarix.premlive.base.helper.RechargeHelper
import com.norvarix.premlive.base.interfaces.TimeCallback
import com.norvarix.premlive.base.pay.PayConfig
import com.norvarix.premlive.base.pay.PayManager
import com.norvarix.premlive.base.pay.PaymentRetainDialogFragment
import com.norvarix.premlive.base.pay.RechargeDialog
import com.norvarix.premlive.base.ui.activity.BaseActivity
import com.norvarix.premlive.base.utils.ScreenUtils
import com.norvarix.premlive.base.utils.ToastUtils
import com.norvarix.premlive.base.utils.UiUtils
import com.norvarix.premlive.base.utils.ktx.runOnMain
import com.norvarix.premlive.base.utils.statistical.RechargeStatisticalUtils
import com.norvarix.premlive.base.rx.RxUtils
import decoration.GridSpacingItemDecoration
import logging.LogUtils
import app.net.ResponseObserver
import app.recharge.TimeLimitRechargeManager
import com.norvarix.premlive.ui.pay.utils.WalletManager

class GooglePayDialogHelper(
    val activity: BaseActivity,
    val recyclerView: RecyclerView,
    val extraBinding: RechargeDialogBinding,
    val source: Int,
) :
    TimeCallback, OnItemClickListener {
    private val adapter: RechargeAdapter = RechargeAdapter(mutableListOf())
    /**
     * The time-limited offer from the latest load; it is left out of the list given to the adapter
     * and is put back at index 0 separately.
     */
    private var limitRecharge: Recharge? = null
    /**
     * The product the next purchase uses; it persists across reloads, matched by productId.
     */
    private var selectedRecharge: Recharge? = null
    private var purchaseStarted = false
    /**
     * Replaced on every successful list response, even an empty one, and passed to
     * PayConfig.startRecharge.
     */
    private var jumpType = PJumpType()

    val payCallBack: PayManager.RechargeCallBack =
        object : PayManager.RechargeCallBack {
            override fun showLoading(cancelable: Boolean, tips: String) {
                activity.showLoadingDialog(cancelable, tips)
            }

            override fun hideLoading() {
                activity.dismissLoadingDialog()
            }

            // The success dialog is looked up in the adapter data before the reload replaces it.
            override fun onSuccess(productId: String) {
                showRechargeDialog(productId)
                loadRechargeList()
            }

            override fun onFail() {
                activity.dismissLoadingDialog()
            }
        }

    /**
     * Reacts only to a single-item insert at index 0, the shape of insertLimitCharge's insert; if
     * the grid was showing its top, it scrolls back to 0 so the new first item is in view.
     */
    private val insertScrollObserver = object : RecyclerView.AdapterDataObserver() {
        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            if (positionStart == 0 && itemCount == 1) {
                val fp = (recyclerView.layoutManager as GridLayoutManager).findFirstVisibleItemPosition()
                if (fp == 0) recyclerView.scrollToPosition(0)
            }
        }
    }

    private var payManager: PayManager? = PayManager(activity, payCallBack, this.source)

    init {
        // Set first so every tracking call below and in the click handler is attributed to this
        // source.
        RechargeStatisticalUtils.setSource(this.source)
        loadRechargeList()
        loadCoinBalance()
        TimeLimitRechargeManager.register(this)
        PaymentRetainDialogFragment.getVideoPath(true)
        val payButton = this.extraBinding.continueTv
        payButton.singleClick {
                // 获取产品ID
                val productId = adapter.data.map { it.productId }
                PayConfig.startRecharge(
                    this.activity,
                    payManager,
                    payCallBack,
                    selectedRecharge,
                    productId,
                    jumpType
                )

                purchaseStarted = true
                RechargeStatisticalUtils.trackInsufficientCoinsPopup(
                    this.source,
                    RechargeStatisticalUtils.PopUpType.COMMON_RECHARGE.type,
                    RechargeStatisticalUtils.PopUpAction.CLICK_RECHARGE.action
                )
            }

        RechargeStatisticalUtils.trackInsufficientCoinsPopup(
            this.source,
            RechargeStatisticalUtils.PopUpType.COMMON_RECHARGE.type,
            RechargeStatisticalUtils.PopUpAction.DISPLAY.action
        )
        adapter.registerAdapterDataObserver(insertScrollObserver)
    }

    /**
     * Example: [A, B(lt), C, D(lt)] gives limitRecharge = B, and the selection is chosen from all
     * four. B is then removed, leaving [A, C, D]. On a first load the adapter gets [A, C, D] and B
     * is inserted later. On a reload the list becomes [B, A, C, D] at once.
     */
    private fun applyRechargeList(rechargeList: MutableList<Recharge>?) {
        if (rechargeList == null) return
        val limitRechargeList = rechargeList.filter { it.ltRechargeDiscounted }
        val limitRecharge = limitRechargeList.getOrNull(0)
        selectDefaultRecharge(rechargeList)
        this.limitRecharge = limitRecharge
        this.limitRecharge?.let { rechargeList.remove(limitRecharge) }
        // An empty adapter is treated as the first load, so the grid setup runs then.
        if (adapter.data.isEmpty()) {
            recyclerView.layoutManager = GridLayoutManager(activity, 3)
            recyclerView.adapter = adapter
            adapter.setOnItemClickListener(this)
            val animator = recyclerView.itemAnimator
            animator?.apply {
                addDuration = 300
                removeDuration = 300
            }

            // This guard keeps repeated setups from stacking spacing decorations.
            if (recyclerView.itemDecorationCount == 0) {
                recyclerView.addItemDecoration(
                    GridSpacingItemDecoration(3, ScreenUtils.dp2px(7f), ScreenUtils.dp2px(0))
                )
            }
            adapter.setList(rechargeList)
            if (TimeLimitRechargeManager.isEnable()) {
                insertLimitCharge(rechargeList, limitRecharge)
            }
        } else {
            // this.limitRecharge has already been replaced with this load's offer, so a stale
            // offer is never reinserted.
            if (TimeLimitRechargeManager.isEnable() && this.limitRecharge != null)
                rechargeList.add(0, this.limitRecharge!!)
            adapter.setList(rechargeList)
        }
    }

    private fun insertLimitCharge(rechargeList: List<Recharge>, limitRecharge: Recharge?) {
        limitRecharge ?: return
        // The offer is added separately through runOnMain(300), not through setList, so it arrives
        // as one insertion at index 0, which insertScrollObserver handles.
        runOnMain(300) {
            adapter.addData(0, limitRecharge)
        }
    }

    private fun showRechargeDialog(productId: String) {
        // If the purchased product is no longer in the adapter, for example an offer removed by
        // onTimeUp, no dialog is shown.
        val recharge = adapter.data.filter { it.productId == productId }.getOrNull(0)
        recharge ?: return
        // 显示充值成功弹窗
        RechargeDialog(activity, recharge).show()

    }

    private fun selectDefaultRecharge(rechargeList: List<Recharge>) {
        // A previous selection survives reloads by product id; if that product is gone, the first
        // item is marked and selected instead.
        if (this.selectedRecharge != null) {
            val selectedRecharge =
                rechargeList.filter { it.productId == this.selectedRecharge?.productId }
                    .getOrNull(0)
            this.selectedRecharge = selectedRecharge ?: rechargeList.getOrNull(0)
            this.selectedRecharge?.isSelect = true
            adapter.setSelectedPosition(-1, false)
            return
        }
        // Every isDefaultProduct item gets isSelect = true, and the last one wins as
        // selectedRecharge. With defaults at indexes 1 and 3, both are flagged and index 3 is
        // selected. With none, index 0 is used, and an empty list leaves the selection null.
        var flag = false
        rechargeList.forEach {
            if (it.isDefaultProduct) {
                this.selectedRecharge = it
                this.selectedRecharge?.isSelect = true
                flag = true
            }
        }

        if (!flag) {
            this.selectedRecharge = rechargeList.getOrNull(0)
            this.selectedRecharge?.isSelect = true
        }
    }

    private fun loadRechargeList() {
        RxUtils.subscribeWithLifecycleCallback(
            RechargeApi
                .getApi()
                .getShop(
                    "GOLD",
                    "RECHARGE_SHOP"
                ),
            activity,
            object : ResponseObserver<Response<RechargeListResponse>> {

                override fun onNext(result: Response<RechargeListResponse>) {
                    // The full list, including the offer, is published to RechargeHelper and
                    // PayManager. applyRechargeList gets a mutable copy because it removes and
                    // reinserts the offer.
                    val rechargeList = result.data.rechargeList
                    RechargeHelper.rechargeList = rechargeList
                    jumpType = result.data.pJumpType
                    // An empty list only closes the loading dialog, and the grid keeps its
                    // previous contents.
                    if (UiUtils.isListNotEmpty(rechargeList)) {
                        LogUtils.printInfo(TAG, "获取充值列表成功", true)
                        payManager?.submitRecharges(rechargeList)
                        applyRechargeList(rechargeList.toMutableList())
                        activity.dismissLoadingDialog()
                    } else {
                        activity.dismissLoadingDialog()
                    }
                }

                override fun onFailure(errorResponse: Response<*>) {
                    activity.dismissLoadingDialog()
                    ToastUtils.showToast(errorResponse.messageAndCode)
                    LogUtils.printError(TAG, "获取充值列表失败", true)
                }

            }
        )
    }

    /**
     * This is public so callers can refresh the balance. On failure the label still shows
     * WalletManager's last stored balance.
     */
    fun loadCoinBalance() {
        RxUtils.subscribeWithLifecycleCallback(
            RechargeApi
                .getApi()
                .getCurrency("GOLD"),
            activity,
            object : ResponseObserver<Response<Long>> {

                override fun onNext(result: Response<Long>) {
                    WalletManager.getInstance().setGoldBalance(result.data)
                    extraBinding.myCoinTv.text =
                        WalletManager.getInstance().getGoldBalance().toString()
                }

                override fun onFailure(errorResponse: Response<*>) {
                    extraBinding.myCoinTv.text =
                        WalletManager.getInstance().getGoldBalance().toString()
                }

            }
        )
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The item comes from this helper's adapter field, not the adapter parameter.
        selectedRecharge = this.adapter.getItem(position)
        this.adapter.setSelectedPosition(position)
    }

    override fun onTimeChanged(seconds: Long) {
        // The "empty" payload asks only for a partial rebind of index 0, where the offer sits,
        // rather than a full rebind.
        this.adapter.notifyItemChanged(0, "empty")
    }

    override fun onTimeUp() {
        // The expired offer is assumed to occupy index 0.
        this.adapter.removeAt(0)
    }

    /**
     * This must be called when the dialog goes away; otherwise the timer keeps calling into this
     * helper and the observer stays attached.
     */
    fun release() {
        payManager?.dispose()
        adapter.unregisterAdapterDataObserver(insertScrollObserver)
        TimeLimitRechargeManager.unregister(this)
    }

    companion object {
        private const val TAG = "GooglePayDialogHelper"
    }
}

/*
 * Shows an in-call banner offering one recharge package while the balance runs low, with a
 * countdown and a shortcut to chat. Construction inflates the layout hidden, fetches the recharge
 * shop list and subscribes forever to the global balance live data. Each balance event decides
 * visibility, updates the countdown and may refetch the offer. The chosen offer in
 * selectedRecharge is shared between the fetch, the balance handler and the top-up click, which
 * opens a single-recharge dialog. clear() must be called to dispose the request and detach the
 * observer.
 */
package com.norvarix.premlive.video.view.function

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.lifecycle.Observer
import app.ui.binding.BalanceNotEnoughBinding
import com.norvarix.lib.core.net.model.Response
import com.norvarix.premlive.base.BaseApplication
import com.norvarix.premlive.base.data.model.pay.PJumpType
import com.norvarix.premlive.base.data.model.pay.Recharge
import com.norvarix.premlive.base.data.model.pay.RechargeListResponse
import com.norvarix.premlive.base.helper.RechargeHelper
import com.norvarix.premlive.base.net.ApiClient
import com.norvarix.premlive.base.pay.SingleRechargeDialog
import com.norvarix.premlive.base.pay.displayPriceWithSymbol
import com.norvarix.premlive.base.rx.RxUtils
import com.norvarix.premlive.base.support.AppController
import com.norvarix.premlive.base.ui.activity.BaseActivity
import com.norvarix.premlive.base.utils.ImageUtils
import com.norvarix.premlive.base.utils.ToastUtils
import com.norvarix.premlive.base.utils.statistical.RechargeStatisticalUtils
import com.norvarix.premlive.video.GlobalCallManager
import com.norvarix.premlive.video.R
import com.norvarix.premlive.video.call.BalanceUpdateEvent
import com.norvarix.premlive.video.call.CallHelper
import com.norvarix.premlive.video.helper.CallStatisticalUtils
import com.norvarix.premlive.video.view.Clearable
import io.reactivex.disposables.CompositeDisposable
import app.stats.EventTracker
import app.net.ResponseObserver
import logging.LogUtils.logThrowable
import click.singleClick

class BalanceNotEnoughView(context: Context) : LinearLayoutCompat(context), Clearable {
    /**
     * Nullable so every UI access goes through a safe call; set once in initView.
     */
    private var binding: BalanceNotEnoughBinding? = null
    /**
     * Offer shown in the banner and handed to the recharge dialog; null means no offer is bound
     * yet, which makes the next tip-showing balance event refetch.
     */
    private var selectedRecharge: Recharge? = null
    private val disposables = CompositeDisposable()
    /**
     * Starts as a default PJumpType and is replaced by the shop response, so a dialog opened
     * before the response arrives gets the default.
     */
    private var jumpType = PJumpType()

    /**
     * Built from a method reference so the same instance can be passed to removeObserver in
     * clear().
     */
    private val balanceObserver = Observer(this::handleBalanceUpdate)

    private fun handleBalanceUpdate(callState: BalanceUpdateEvent?) {
        callState?.run {
            handleBalanceEvent(this)
        }
    }

    init {
        // The layout must exist before the observer is registered, because observeForever may
        // deliver the current value at once and the handler reads binding.
        initView()
        GlobalCallManager.getBalanceLive()
            .observeForever(balanceObserver)
    }

    private fun getPayRate() {
        val disposable =
            RxUtils.subscribe(
                ApiClient.getApi().getShop(
                    "GOLD",
                    "RECHARGE_SHOP"
                ),
                object : ResponseObserver<Response<RechargeListResponse>> {
                    override fun onNext(response: Response<RechargeListResponse>) {
                        // Also stored in RechargeHelper.rechargeList, so other code sees the
                        // unfiltered list.
                        val list = response.data.rechargeList
                        RechargeHelper.rechargeList = list
                        jumpType = response.data.pJumpType
                        if (list.isNotEmpty()) {
                            // Highlighted offers are only shown when they are first-recharge offers
                            val resultList = mutableListOf<Recharge>()
                            list.forEach {
                                if (it.highlight && it.useFirstRecharge) {
                                    resultList.add(it)
                                } else if (!it.highlight) {
                                    resultList.add(it)
                                }
                            }
                            // Only the first surviving offer is shown. For example [A highlighted
                            // but not first-recharge, B not highlighted] filters to [B], so B is
                            // bound. If every offer is filtered out, this returns without changing
                            // layoutRecharge visibility.
                            val rechargeDto = resultList.getOrNull(0) ?: return
                            binding?.layoutRecharge?.visibility = View.VISIBLE
                            bindRecharge(rechargeDto)
                        } else {
                            binding?.layoutRecharge?.visibility = View.GONE
                        }
                    }

                    override fun onFailure(errorResponse: Response<*>) {
                        ToastUtils.showToast(errorResponse.messageAndCode)
                    }
                }
            )
        // After clear() has disposed the composite, any disposable added here is disposed
        // immediately, so a late fetch is cancelled.
        disposables.add(disposable)
    }

    private fun initView() {
        binding = BalanceNotEnoughBinding.inflate(LayoutInflater.from(context), this, true)
        binding?.let {
            it.root.visibility = View.GONE
            it.topOnLayout.singleClick {
                try {
                    // The tracking calls below run whether or not the dialog was actually shown.
                    showRechargeDialog()
                    RechargeStatisticalUtils.setSource(RechargeStatisticalUtils.RechargeSource.SOURCE_VIDEO_INSUFFICIENT_TOP_UP.source)
                    RechargeStatisticalUtils.trackInsufficientCoinsPopupFromSource(
                        RechargeStatisticalUtils.PopUpType.COMMON_RECHARGE.type,
                        RechargeStatisticalUtils.PopUpAction.CLICK_RECHARGE.action
                    )
                    CallStatisticalUtils.logVideoInsufficientCoins("2")
                } catch (t: Throwable) {
                    logThrowable("singleClick", t, false)
                }
            }
            // A tap anywhere on the banner outside the top-up area opens the chat with the other
            // party.
            it.root.singleClick {
                try {
                    startCallAction()
                } catch (t: Throwable) {
                    logThrowable("singleClick", t, false)
                }
            }
        }
        getPayRate()
    }


    private fun bindRecharge(recharge: Recharge) {
        CallHelper.log("update:$selectedRecharge")
        selectedRecharge = recharge
        binding?.run {
            ImageUtils.loadImage(imgCoin, recharge.icon)
            goldCoinNum.text = "${recharge.goldNum}"
            discountPriceTv.text = recharge.displayPriceWithSymbol()
            if (recharge.hasDiscount()) {
                priceOffTag.visibility = View.VISIBLE
                priceOffTag.setPriceOff(recharge.discountRatio)
            } else {
                priceOffTag.visibility = View.GONE
            }
        }
    }

    private fun handleBalanceEvent(event: BalanceUpdateEvent) {
        binding?.run {
            // Read before the visibility is changed below, so the "1" event is logged only when
            // the banner goes from hidden to needed while the balance is short.
            val isShown = root.visibility == View.VISIBLE
            if (!isShown && event.needShowTips && !event.isEnough) {
                CallStatisticalUtils.logVideoInsufficientCoins("1")
            }
            root.visibility = View.VISIBLE
            if (event.needShowTips) {
                root.visibility = View.VISIBLE
            } else {
                root.visibility = View.GONE
            }
            // Fires only on the event whose leftSecond equals exactly 10, so a countdown that
            // skips 10 shows no toast.
            if (GlobalCallManager
                    .canMatchToPrivate() && event.isInMatchDiscount && event.leftSecond == 10
            ) {
                ToastUtils.showToastWithDuration(
                    context.getString(R.string.tips_10s_to_change_video_call),
                    Toast.LENGTH_LONG
                )
            }

            if (event.needShowTips) {
                // Refetches when no offer is bound, for example after an earlier hide cleared it.
                if (selectedRecharge == null) {
                    getPayRate()
                }
                countDownTv.text = "${event.leftSecond}s"
            } else if (selectedRecharge != null) {
                // Dropping the offer on hide makes the next showing fetch a fresh one.
                selectedRecharge = null
            }
        }

    }


    private fun showRechargeDialog() {
        // Nothing happens when no offer has been loaded, or when the top activity is not a
        // BaseActivity.
        val recharge = selectedRecharge ?: return
        val activityObj = BaseApplication.getInstance().topActivity
        if (activityObj is BaseActivity) {
            val dialog = SingleRechargeDialog()
            dialog.singleRecharge = recharge
            dialog.singleSource = RechargeStatisticalUtils.RechargeSource.SOURCE_VIDEO_INSUFFICIENT_TOP_UP.source
            dialog.singleJumpType = jumpType
            dialog.show(activityObj.supportFragmentManager, "BalanceNoEnough")
        }
    }

    private fun startCallAction() {
        val activityObj = BaseApplication.getInstance().topActivity
        if (activityObj is BaseActivity) {
            AppController.openChat(
                activityObj,
                login = GlobalCallManager.getOtherLive().value?.uid ?: ""
            )
            EventTracker.reportPurchasePageVisit(2)
        }
    }

    override fun clear() {
        disposables.dispose()
        // Needed because observeForever keeps a reference to this view until it is explicitly
        // removed.
        GlobalCallManager.getBalanceLive().removeObserver(this.balanceObserver)
    }

}

/*
 * Shows a centered dialog that fetches first-recharge gold products and lays up to three of them
 * out as horizontal cards. The user can select a card and then pay for it. On construction, it
 * subscribes to payment events and requests the shop list. RechargeListCallback fills the cards
 * and sets the selection, and the throttled pay button passes the selected product to
 * PayConfig.startRecharge. Success can arrive from PayManager or from a third-party event. Either
 * way, it opens a RechargeDialog for that product and reloads the list. Closing without a recorded
 * PaySuccessEvent goes through PaymentRetainDialogFragment.showIfNeeded instead of closing at
 * once.
 */
package com.norvarix.premlive.ui.pay

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Checkable
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.norvarix.premlive.base.net.ApiClient as AppEventBus
import rxbus.EventBus
import click.ClickThrottle
import com.belnofen.library.button.StereoButton
import com.norvarix.lib.core.net.model.Response
import com.norvarix.premlive.R
import com.norvarix.premlive.base.data.event.PaySuccessEvent
import com.norvarix.premlive.base.data.model.pay.PJumpType
import com.norvarix.premlive.base.data.model.pay.Recharge
import com.norvarix.premlive.base.data.model.pay.RechargeListResponse
import com.norvarix.premlive.base.pay.PayConfig
import com.norvarix.premlive.base.pay.PayManager
import com.norvarix.premlive.base.pay.PaymentRetainDialogFragment
import com.norvarix.premlive.base.pay.RechargeDialog
import com.norvarix.premlive.base.pay.displayPriceWithSymbol
import com.norvarix.premlive.base.pay.model.POrderContent
import com.norvarix.premlive.base.rx.RxUtils
import com.norvarix.premlive.base.ui.dialog.CenterDialog
import com.norvarix.premlive.base.utils.ImageUtils
import com.norvarix.premlive.base.utils.ToastUtils
import com.norvarix.premlive.base.utils.ktx.intDpToPx as dpToPxInt
import com.norvarix.premlive.base.utils.statistical.RechargeStatisticalUtils
import com.norvarix.premlive.base.view.recyclerview.BaseBindingAdapter
import app.binding2.AppItemFirstRechargeListBinding
import app.binding2.DialogFirstRechargeBinding
import app.data.model.KeyedValue
import logging.LogUtils
import app.net.ResponseObserver

class FirstRechargeDialogV2(
    private val enterSource: Int,
    private val act: Activity
) : CenterDialog(act) {

    private var binding = DialogFirstRechargeBinding.inflate(layoutInflater)
    private val productAdapter by lazy { ProductAdapter() }
    /**
     * Stays null until setupViews creates it, so startRecharge and submitRecharges can receive
     * null before then.
     */
    private var paymentHelper: PayManager? = null
    /**
     * Set only by onPaySuccess; decides whether dismiss closes at once or goes through the retain
     * flow.
     */
    private var paySuccess = false
    /**
     * Read by the pay button; written by updateProductList and by card clicks.
     */
    private var selectedRecharge: Recharge? = null
    /**
     * Replaced by the server value on each non-empty list response and passed unchanged to
     * startRecharge.
     */
    private var pJumpType = PJumpType()

    override fun dismiss() {
        if (paySuccess) {
            super@FirstRechargeDialogV2.dismiss()
        }else{
            // The real dismissal is wrapped in a lambda; whether and when it runs is decided by
            // showIfNeeded.
            PaymentRetainDialogFragment.showIfNeeded(context) {
                super@FirstRechargeDialogV2.dismiss()
            }
        }
    }

    /**
     * Also called directly from onThirdPartySuccess, so both payment paths share one success
     * handling.
     */
    private val paymentListener = object : PayManager.RechargeCallBack {
        override fun onFail() {
            dismissLoadingDialog()
        }

        override fun onSuccess(productId: String) {
            dismissLoadingDialog()
            showPaymentForProduct(productId)
            // The reload passes checkGiftPack=true, so a non-empty response without
            // hasFirstRechargeGiftPack closes the dialog.
            loadRechargeList(true)
        }

        override fun showLoading(cancel: Boolean, tips: String) {
            showLoadingDialog(cancel, tips)
        }

        override fun hideLoading() {
            dismissLoadingDialog()
        }
    }
    init {
        setContentView(binding.root)
        setCancelable(true)
        setDimAmount(0.6f)
        setupViews()
        registerEventListeners()
        // Marks the recharge popup as showing once setup and subscriptions are in place.
        PayConfig.instance.postRechargeShowing(true)
    }

    // Shows at most three products; a third one stays only when it is highlighted.
    private fun updateProductList(dataList: List<Recharge>?) {
        val list = mutableListOf<Recharge>()
        dataList?.forEach {
            if (list.size < 3) {
                list.add(it)
            }
        }
        // With five products, the first three are kept; if the third has highlight false it is
        // removed, leaving two.
        if (list.size == 3 && list[2].highlight == false) {
            list.removeAt(2)
        }
        if (list.isNotEmpty()) {
            // The first card starts selected, so the pay button has a product without any tap.
            list[0].isSelect = true
            selectedRecharge = list[0]
        }

        productAdapter.setData(list)
    }

    private fun registerEventListeners() {
        // Both subscriptions are bound to the dialog's lifecycle, so they end when it does.
        EventBus.getInstance()
            .subscribe(PaySuccessEvent::class.java, lifecycle) { event ->
                onPaySuccess(event)
            }
        EventBus.getInstance()
            .subscribe(KeyedValue::class.java, lifecycle) {
                onThirdPartySuccess(it)
            }
    }

    private fun showPaymentForProduct(productId: String) {
        val list = productAdapter.data
        val activity = getActivity()
        // Only the first adapter item with a matching productId is used; an unknown id or missing
        // activity shows nothing.
        val currentRecharge = list.filter { it.productId == productId }.getOrNull(0) ?: return
        if (activity == null) return
        val rDialog = RechargeDialog(activity, currentRecharge)
        rDialog.show()
    }

    private fun startRechargePay(recharge: Recharge) {
        // Returns silently unless the host is a FragmentActivity; all shown product ids travel
        // with the chosen one.
        if (getActivity() !is FragmentActivity) return
        PayConfig.instance.startRecharge(
            activity = getActivity() as FragmentActivity,
            manager = paymentHelper,
            callBack = paymentListener,
            prod = recharge,
            productList = productAdapter.data.map { it.productId }, pType = pJumpType
        )

        // Logged right after startRecharge returns, whatever the payment outcome.
        RechargeStatisticalUtils.trackInsufficientCoinsPopupFromSource(
            popUpType = RechargeStatisticalUtils.PopUpType.FIRST_RECHARGE.type,
            action = RechargeStatisticalUtils.PopUpAction.CLICK_RECHARGE.action
        )
    }

    private fun loadRechargeList(checkGiftPack: Boolean = false) {
        // The request is bound to this dialog's lifecycle, and its result goes to
        // RechargeListCallback.
        RxUtils.subscribeWithLifecycleCallback(
            AppEventBus.getApi().getShop(
                "GOLD",
                "FIRST_RECHARGE"
            ),
            this,
            RechargeListCallback(checkGiftPack, this)
        )
    }

    private fun setupViews() {
        binding.listView.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            adapter = productAdapter
        }
        // No item animations run when a card click redraws every card through
        // notifyDataSetChanged.
        binding.listView.itemAnimator = null
        // Taps on the pay button within 800 ms of the last accepted one are ignored.
        binding.payButton.setOnClickListener(SingleClickListener(binding.payButton, 800, this))
        paymentHelper = PayManager(act, paymentListener, RechargeStatisticalUtils.getSource())
        loadRechargeList()
        PaymentRetainDialogFragment.getVideoPath(true)
    }

    private fun onPaySuccess(event: PaySuccessEvent) {
        // The flag is set before dismiss, so dismiss closes at once and skips the retain flow.
        paySuccess = true
        dismiss()
    }

    private fun onThirdPartySuccess(event: KeyedValue<*>) {
        // Other keys are ignored; the value is treated as a POrderContent carrying the paid
        // product id.
        if (event.key == "EVENT_THIRD_P_SUCCESS") {
            val content = event.value as POrderContent
            paymentListener.onSuccess(content.productId)
        }
    }

    inner class ProductAdapter : BaseBindingAdapter<Recharge, androidx.viewbinding.ViewBinding>() {
        init {
            // Every row uses view type 1, so a single item layout serves all products.
            addItemType(1, AppItemFirstRechargeListBinding::inflate)
        }

        override fun getItemViewType(position: Int): Int {
            return 1
        }

        override fun convert(position: Int, binding: androidx.viewbinding.ViewBinding, bean: Recharge) {
            val itemBinding = binding as AppItemFirstRechargeListBinding
            // Each card is fixed at 96 by 236 dp, whatever its content.
            itemBinding.root.layoutParams = ViewGroup.LayoutParams(96.dpToPxInt(), 236.dpToPxInt())
            itemBinding.tvGetCoins.text = bean.goldNum.toString()
            itemBinding.tvPrice.text = bean.displayPriceWithSymbol()
            ImageUtils.loadWithSize(
                itemBinding.imgCoin,
                bean.icon,
                R.drawable.base_gold_coin
            )
            if (bean.hasDiscount()) {
                itemBinding.tvDiscount.text = "${bean.discountRatio}%"
                itemBinding.layoutDiscount.visibility = View.VISIBLE
            } else {
                itemBinding.tvDiscount.text = ""
                itemBinding.layoutDiscount.visibility = View.INVISIBLE
            }
            // A card is dimmed only when highlight is true and useFirstRecharge is false. For
            // example, highlight true and useFirstRecharge false gives alpha 0.4, and taps on that
            // card are ignored below.
            itemBinding.root.alpha = if (!bean.highlight.or(false) || bean.useFirstRecharge) 1F else 0.4F
            itemBinding.layoutValue.isSelected = bean.isSelect.or(false)
            itemBinding.root.setOnClickListener {
                if (bean.isSelect) return@setOnClickListener
                if (bean.useFirstRecharge == false && bean.highlight == true) {
                    return@setOnClickListener
                }
                // Clearing every flag before setting this one keeps exactly one card selected.
                data.forEach { it.isSelect = false }
                bean.isSelect = true
                selectedRecharge = bean
                notifyDataSetChanged()
            }
        }
    }

    class RechargeListCallback(
        private val checkGiftPack: Boolean,
        private val dialog: FirstRechargeDialogV2
    ) : ResponseObserver<Response<RechargeListResponse>> {
        override fun onNext(response: Response<RechargeListResponse>) {
            val data = response.data
            val rechargeList = data.rechargeList
            // A null or empty list changes nothing, so the current cards and selection stay.
            if (!rechargeList.isNullOrEmpty()) {
                if (checkGiftPack && !data.hasFirstRechargeGiftPack) {
                    dialog.dismiss()
                } else {
                    // pJumpType is set before the cards are rebuilt, so a later pay click uses the
                    // value from this response.
                    dialog.pJumpType = data.pJumpType
                    dialog.updateProductList(response.data.rechargeList)
                    dialog.paymentHelper?.submitRecharges(response.data.rechargeList)
                }
            }
        }

        override fun onFailure(errorResponse: Response<*>) {
            // A failed request only shows the server message and code; the current cards are kept.
            ToastUtils.showToastWithDuration(errorResponse.messageAndCode)
        }
    }

    class SingleClickListener(
        private val targetView: View,
        private val intervalMillis: Long,
        private val dialog: FirstRechargeDialogV2
    ) : View.OnClickListener {
        override fun onClick(view: View) {
            val timeMillis = System.currentTimeMillis()
            val lastClickTime = ClickThrottle.getLastClickTime(targetView)
            // A tap is accepted after more than intervalMillis since the last one recorded for
            // this view, or always for a Checkable view. With 800 ms, taps at 1000 and 1500 ms
            // accept only the first.
            if (timeMillis - lastClickTime > intervalMillis || targetView is Checkable) {
                // The time is recorded before the payment starts, so a throwing start still blocks
                // repeats for the interval.
                ClickThrottle.setLastClickTime(targetView, timeMillis)
                try {
                    val btn = targetView as StereoButton
                    dialog.selectedRecharge?.also {
                        dialog.startRechargePay(it)
                    }
                } catch (th: Throwable) {
                    // Any throwable from the cast or from starting the payment is logged rather
                    // than rethrown.
                    LogUtils.logThrowable("singleClick", th, false)
                }
            }
        }
    }

    override fun onStart() {
        // Runs after the window exists, fixing the width at 320 dp and letting the height follow
        // the content.
        super.onStart()
        window?.attributes?.apply {
            width = 320.dpToPxInt()
            height = WindowManager.LayoutParams.WRAP_CONTENT
            window!!.attributes = this
        }
    }
}

/*
 * A full-screen dialog that lets the user pick a payment channel for one recharge item and then
 * starts the payment. On setup it shows the product list cached in the companion, then loads the
 * channels for the recharge's productId and picks one from the last-used key, the server default
 * or the first entry. Tapping the pay view either passes a key containing "GOOGLE" to
 * PayConfig.notifyRechargeDone, or creates an order, shows or opens its URL and sets payPending.
 * onResume then checks that order once and closes the dialog. A paid result or a PaySuccessEvent
 * stores the used key under "LAST_USER_P".
 */
package com.norvarix.premlive.base.pay

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import binder.ItemBinder
import app.gift.result.ResultListener
import click.ClickThrottle
import com.norvarix.lib.core.net.model.Response
import com.norvarix.lib.core.net.model.ResponseList
import com.norvarix.premlive.base.R
import com.norvarix.premlive.base.data.event.PaySuccessEvent
import com.norvarix.premlive.base.data.model.pay.CreateOrderRequest
import com.norvarix.premlive.base.data.model.pay.Recharge
import com.norvarix.premlive.base.data.model.pay.RechargeOrderResponse
import com.norvarix.premlive.base.data.response.ProductListModel
import com.norvarix.premlive.base.net.ApiClient
import com.norvarix.premlive.base.rx.RxUtils.subscribeWithLifecycleCallback
import com.norvarix.premlive.base.support.AppController
import com.norvarix.premlive.base.ui.dialog.BaseBindingDialog
import com.norvarix.premlive.base.utils.ImageUtils
import com.norvarix.premlive.base.utils.ToastUtils
import app.binding3.CoinPayBinding as DialogGooglePlayBinding
import databinding.BaseItemGooglePlayBinding as ItemGooglePlayBinding
import rxbus.EventBus
import logging.LogUtils
import logging.MmkvStore
import app.net.ResponseObserver
import recycler.adapter.UrlListAdapter

/**
 * Implements ItemBinder, so the adapter calls back createBinding and bindItem for each row; the
 * row whose isDefault is true is the one drawn as selected.
 */
class GooglePlayDialog(private val recharge: Recharge, private val rechargeCallBack: PayManager.RechargeCallBack) : BaseBindingDialog<DialogGooglePlayBinding>(), ItemBinder<ProductListModel> {
    private lateinit var adapter: UrlListAdapter<ProductListModel>
    /**
     * The row used for payment, set by bindProducts and selectItem; it stays null while the list
     * is empty, and the pay click then does nothing.
     */
    private var selectedProduct: ProductListModel? = null
    /**
     * Set once an order's payment alert or page has been shown, so that the next onResume checks
     * that order.
     */
    private var payPending = false
    /**
     * Holds the number from the latest createOrder response and stays empty until one arrives; the
     * start log of the first order therefore gets an empty value.
     */
    var orderNo: String = ""

    /**
     * Must run after initView, because onProductsLoaded refreshes the adapter created there; the
     * request is tied to viewLifecycleOwner.
     */
    private fun initData() {
        val disposable = ApiClient.getApi().getProductChannelList(recharge.productId)
        subscribeWithLifecycleCallback(disposable, this.viewLifecycleOwner) { listResponse: ResponseList<ProductListModel> ->
            onProductsLoaded(listResponse)
        }

        this.binding.priceText.text = recharge.displayPriceWithSymbol();
        this.binding.nameText.text = getString(R.string.base_pay_coin_nums,recharge.goldNum.toString())

        this.binding.priceOffTag.setPriceOff(recharge.discountRatio);

        ImageUtils.loadImage(this.binding.iconImage,recharge.icon)
    }

    private fun initObserver() {
        // The subscription is bound to the dialog's lifecycle, so events stop reaching a destroyed
        // dialog.
        EventBus.getInstance().subscribe(PaySuccessEvent::class.java, this.lifecycle, { event: PaySuccessEvent? ->
            this@GooglePlayDialog.onPaySuccess(
                event
            )
        })
    }

    /**
     * The returned start time is passed to the success or failure log so both can be matched to
     * this attempt.
     */
    private fun createOrder(product: ProductListModel) {
        val startTime = PayLogger.logTransactionOrderStart(orderNo,product.key,product.isSub)
        rechargeCallBack.showLoading(false,"")
        // The request combines the recharge item with the chosen product's channel and
        // sub-channel.
        val args = CreateOrderRequest.fromRecharge(recharge, product.getPayChannel(), product.getSubPayChannel());
        val disposable = ApiClient.getApi().createOrder(args.toArgs());
        subscribeWithLifecycleCallback<Response<RechargeOrderResponse>>(disposable, this.viewLifecycleOwner, object : ResponseObserver<Response<RechargeOrderResponse>> {
            override fun onNext(response: Response<RechargeOrderResponse>) {
                // Each new order overwrites orderNo, so onResume checks only the most recent one.
                orderNo = response.data.orderNo;
                PayLogger.logTransactionOrderSuccess(orderNo,startTime,product.isSub,response.data.payUrl,response.data.actionUrl)
                // One-off products show payUrl in an alert; subscriptions open actionUrl and fall
                // back to the payUrl alert if that fails.
                if(!product.isSub){
                    AppController.showAlert(activity, "NORMAL_MODE", response.data.payUrl)
                    rechargeCallBack.hideLoading()
                    payPending = true;
                }else{
                    openUrl(response.data.actionUrl,object : ResultListener{
                        override fun onError(code: Int, message: String?) {
                            super.onError(code, message)
                            ToastUtils.showToast(message)
                            AppController.showAlert(activity, "NORMAL_MODE", response.data.payUrl)
                            rechargeCallBack.hideLoading()
                            // Both the error and success paths set payPending, so returning to the
                            // dialog always triggers the order check.
                            payPending = true;
                        }
                        override fun onSuccess() {
                            rechargeCallBack.hideLoading()
                            payPending = true;
                        }
                    })
                }
            }

            // Failure leaves payPending unchanged, so no order check follows on resume.
            override fun onFailure(errorResponse: Response<*>) {
                PayLogger.logTransactionOrderFailed(orderNo,startTime,errorResponse.code(),errorResponse.messageAndCode)
                rechargeCallBack.hideLoading()
                ToastUtils.showToast(errorResponse.messageAndCode)
            }
        })
    }

    /**
     * Marks only the item at position as default and clears all others; a position outside the
     * list clears every item and leaves selectedProduct unchanged.
     */
    private fun selectItem(position: Int) {
        val list: List<ProductListModel> = adapter.items
        for ((index, value) in list.withIndex()) {
            if (position == index) {
                value.isDefault =true
                selectedProduct = value
            } else {
                value.isDefault = false
            }
        }
        // A full refresh is used because any row's highlight may have changed.
        adapter.notifyDataSetChanged()
    }


    /**
     * Priority is last-used key, then server default, then first item. Example: list [A(default),
     * B] with stored key "B" selects B, marks it default and last-used, and clears A. An empty
     * list selects nothing.
     */
    private fun bindProducts(result:List<ProductListModel>){
        val lastKey = MmkvStore.getString3("LAST_USER_P")
        val lastProduct: ProductListModel? = result.filter { it.key == lastKey }.getOrNull(0)
        val defaultProduct: ProductListModel? = result.filter { it.isDefault == true }.getOrNull(0)

        if (lastProduct != null) {
            selectedProduct = lastProduct;
            lastProduct.isDefault = true
            lastProduct.isLastUsed = true

            // Identity check keeps the flag when the last-used product is also the server default.
            if (defaultProduct != null && defaultProduct !== lastProduct) {
                defaultProduct.isDefault = false
            }
        } else if (defaultProduct == null) {
            result.firstOrNull()?.let { it.isDefault = true; selectedProduct = it }
        } else {
            selectedProduct = defaultProduct
        }

        adapter.refreshData(result)
    }

    private fun onProductsLoaded(result: ResponseList<ProductListModel>) {
        // Caches the list in the companion so a later dialog can show it in initView before its
        // own request returns.
        products = result.data
        val list: List<ProductListModel> = result.data
        bindProducts(list)
    }

    private fun onPaySuccess(event: PaySuccessEvent?) {
        // lastPayKey is the key saved by the last pay click.
        MmkvStore.putString2("LAST_USER_P",lastPayKey)
        this.dismissAllowingStateLoss()
    }

    override fun getLayoutResId(): Int {
        return R.layout.base_dialog_google_play;
    }

    override fun getTheme(): Int {
        return R.style.FullScreenDialogTheme
    }

    override fun bindItem(data: ProductListModel, binding: ViewDataBinding, i: Int) {
        val itemBinding = binding as ItemGooglePlayBinding
        itemBinding.tvName.text = data.displayName;
        ImageUtils.loadImage(itemBinding.ivIcon,data.icon)

        val root = itemBinding.root
        // Clicks within 800 ms of the previous one are ignored
        root.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // ClickThrottle keeps the last click time per view, so each row is throttled on its
            // own.
            if (currentTimeMillis - ClickThrottle.getLastClickTime(root) > 800L || root is Checkable) {
                ClickThrottle.setLastClickTime(root, currentTimeMillis)
                try {
                    selectItem(i)
                } catch (e: Throwable) {
                    LogUtils.logThrowable("singleClick", e, false)
                }
            }
        }

        // isLastUsed is set only by bindProducts, so only the row matching the stored key shows
        // the tag.
        itemBinding.last.visibility = if (data.isLastUsed) View.VISIBLE else View.GONE


        // isDefault doubles as the selection state that drives the highlight and the check mark.
        if (data.isDefault == true) {
            itemBinding.clItem.setBackgroundResource(R.drawable.base_bg_product_item_select)
            itemBinding.imgSelected.visibility = View.VISIBLE
        } else {
            itemBinding.clItem.setBackgroundResource(R.drawable.base_bg_product_item)
            itemBinding.imgSelected.visibility = View.GONE
        }
    }

    override fun createBinding(parent: ViewGroup?, type: Int): ViewDataBinding {
        return DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.base_item_google_play,
            parent,
            false
        )
    }

    /**
     * Creates the adapter that initData needs and shows any cached products at once.
     */
    fun initView() {
        adapter = UrlListAdapter(this)
        this.binding.itemList.layoutManager = LinearLayoutManager(this.activity, LinearLayoutManager.VERTICAL, false)
        this.binding.itemList.setAdapter(adapter)
        if(!products.isEmpty()){
            bindProducts(products);
        }
    }

    /**
     * Runs when the user comes back from the payment alert or page.
     */
    override fun onResume() {
        super.onResume()
        if(this.payPending){
            // The flag is cleared before the check, so a second resume does not check the same
            // order again.
            this.payPending = false;
            PayConfig.checkOrderState(this,rechargeCallBack,orderNo,recharge.productId, { isPay: Boolean ->
                if(isPay){
                    // An empty key is stored when nothing is selected.
                    val key = selectedProduct?.key ?: "";
                    MmkvStore.putString2("LAST_USER_P",key);
                }
                // Dismisses after the check whether or not the order was paid.
                this.dismiss()
            })
        }
    }

    override fun initViews() {
        // Order matters: initView creates the adapter before initData's response can arrive.
        initView()
        initData()
        initObserver()

        val closeView = binding.bottomFrame
        closeView.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - ClickThrottle.getLastClickTime(closeView) > 800L || closeView is Checkable) {
                ClickThrottle.setLastClickTime(closeView, currentTimeMillis)
                try {
                    dismissAllowingStateLoss()
                } catch (e: Throwable) {
                    LogUtils.logThrowable("singleClick", e, false)
                }
            }
        }

        val contentView = binding.roundLayout
        // Consumes clicks on the card; only the click time is recorded
        contentView.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - ClickThrottle.getLastClickTime(contentView) > 800L || contentView is Checkable) {
                ClickThrottle.setLastClickTime(contentView, currentTimeMillis)
            }
        }

        // The pay action is bound to this view.
        val payView = binding.oldPriceText
        payView.setOnClickListener{
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - ClickThrottle.getLastClickTime(payView) > 800L || payView is Checkable) {
                ClickThrottle.setLastClickTime(payView, currentTimeMillis)
                try {
                    if(selectedProduct != null){
                        lastPayKey = selectedProduct!!.key
                        // Case-insensitive match: the key "google_pay" becomes "GOOGLE_PAY", which
                        // contains "GOOGLE", so no order is created here.
                        if(lastPayKey.uppercase().contains("GOOGLE")){
                            PayConfig.notifyRechargeDone(this.recharge)
                        }else{
                            createOrder(selectedProduct!!)
                        }
                    }
                } catch (e: Throwable) {
                    LogUtils.logThrowable("singleClick", e, false)
                }
            }
        }
    }

    companion object{
        /**
         * Companion state is shared by every instance of the dialog and outlives each one.
         */
        private var lastPayKey:String = ""

        private val productList: ArrayList<ProductListModel> = arrayListOf()

        /**
         * The setter replaces the contents of the single backing list, and the getter returns that
         * same list.
         */
        var products: List<ProductListModel>
            get() = productList
            set(list) {
                if(productList.isNotEmpty()){
                    productList.clear()
                }
                productList.addAll(list)
            }
    }
}

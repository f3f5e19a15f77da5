package com.norvarix.premlive.ui.pay

import android.os.Looper
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import errors.ErrorResponses
import java.io.IOException
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.norvarix.premlive.base.data.model.pay.TransactionRecordBean
import com.norvarix.premlive.ui.main.MainActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.BillingClient
import com.norvarix.premlive.ImSession
import com.norvarix.premlive.LoggedInApp
import com.norvarix.premlive.R
import com.norvarix.premlive.base.net.ApiClient
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The wallet lists the backend's products, priced, with the balance; a Google Play purchase credits coins only when paid, and the history lists the orders. */
@RunWith(RobolectricTestRunner::class)
class WalletRechargeTest {

    private fun balance() = ApiClient.getApi().getCurrency("GOLD").blockingFirst().data

    /** Opens the wallet as the app's recharge entries do and waits for its three products and the balance. */
    private fun openWallet(main: MainActivity): WalletRechargeDialog {
        PaySteps.openWallet(main)
        val wallet = main.supportFragmentManager.findFragmentByTag(WalletRechargeDialog::class.java.simpleName) as WalletRechargeDialog
        val products = wallet.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        assertEquals(3, products.adapter!!.itemCount)
        ImSession.waitFor { products.findViewHolderForAdapterPosition(0) != null }
        assertEquals("US\$0.99", products.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.dollar).text.toString())
        assertEquals("0", wallet.requireView().findViewById<TextView>(R.id.myCoinTv).text.toString())
        return wallet
    }

    @Test
    fun onlyPaidPurchaseCreditsCoins() {
        val main = LoggedInApp.start()
        val wallet = openWallet(main)
        val pay = wallet.requireView().findViewById<TextView>(R.id.continueTv)
        pay.performClick()
        repeat(100) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        assertEquals("a purchase answered unpaid credits nothing", 0L, balance())

        BillingClient.payNextPurchaseForTest(System.getProperty("backend.url"))
        pay.performClick()
        ImSession.waitFor { balance() > 0 }
        assertEquals(100L, balance())

        // The Me tab's coin row opens the history, which shows the paid order and the unpaid one.
        wallet.dismissAllowingStateLoss()
        main.switchToTab(3)
        ImSession.waitFor { main.findViewById<View>(R.id.layoutRecords)?.isShown == true }
        main.findViewById<View>(R.id.layoutRecords).performClick()
        val history = Robolectric.buildActivity(TransactionRecordActivity::class.java,
            shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity).setup().get()
        val list = { history.findViewById<RecyclerView>(R.id.recyclerView).adapter as BaseQuickAdapter<*, *> }
        ImSession.waitFor { list().data.size == 2 }
        assertEquals(listOf("SUCCESS"), list().data.map { (it as TransactionRecordBean).payStatus }.filter { it == "SUCCESS" })
        assertEquals(2, list().data.size)

        // A page that fails, as on a network error, ends the list's loading in its failed footer.
        ViewModelProvider(history)[TransactionRecordViewModel::class.java].transactionLiveData
            .postError(ErrorResponses.fromThrowable(IOException("network down")))
        ImSession.waitFor { list().loadMoreModule.loadMoreStatus == LoadMoreStatus.Fail }
        assertEquals(LoadMoreStatus.Fail, list().loadMoreModule.loadMoreStatus)
    }
}

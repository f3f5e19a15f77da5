/*
 * Loads one page of transaction records per call and publishes the outcome through
 * transactionLiveData. It remembers which page was requested so that the activity can tell
 * first-page results apart from later ones.
 */
package com.norvarix.premlive.ui.pay

import com.norvarix.lib.core.net.model.ResponseResult
import com.norvarix.premlive.base.data.model.pay.TransactionRecordBean
import com.norvarix.premlive.base.net.api.KBaseApis
import com.norvarix.premlive.base.net.ext.launchLiveData
import com.norvarix.premlive.base.viewModel.BaseViewModel
import com.norvarix.premlive.base.viewModel.ResultLiveData2

class TransactionRecordViewModel : BaseViewModel() {

    /**
     * Set before the request starts, so observers read the page that produced the result they
     * receive.
     */
    var pageNo: Int = 0
        private set

    /**
     * 资产类型
     */
    private val assetType: String = "GOLD"

    /**
     * Sent with every request, whatever page size the caller's list helper uses.
     */
    val pageSize: Int = 20

    val transactionLiveData: ResultLiveData2<ResponseResult<TransactionRecordBean>> by lazy {
        ResultLiveData2()
    }

    fun loadData(pageNo: Int) {
        this.pageNo = pageNo
        launchLiveData(transactionLiveData) {
            KBaseApis.getServer().pageOrder(pageNo, pageSize)
        }
    }

}

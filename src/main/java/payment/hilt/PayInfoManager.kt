/*
 * Thin injectable wrapper forwarding pay-info reads, inserts and deletions by order number to the
 * repository.
 */
package payment.hilt

import callback.ResultCallback as DataCallback
import com.norvarix.premlive.base.data.db.RealmPayInfo
import com.norvarix.premlive.base.data.repository.PayInfoRepository
import javax.inject.Inject

class PayInfoManager @Inject constructor(private var payInfoRepository: PayInfoRepository) {

    fun fetchPayInfos(login: String, listener: DataCallback<List<RealmPayInfo>>) {
        // Passes the listener on, so results reach the caller through it rather than a return
        // value.
        payInfoRepository.getCachePayInfoList(login, listener)
    }

    fun savePayInfo(request: RealmPayInfo) {
        payInfoRepository.insertPayInfo(request)
    }

    fun removePayInfo(orderNo: String) {
        payInfoRepository.deleteRecord(orderNo)
    }

}

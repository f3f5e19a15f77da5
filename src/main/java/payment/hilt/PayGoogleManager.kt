/*
 * Injectable wrapper whose one call deletes the repository record keyed by the given signature.
 */
package payment.hilt

import com.norvarix.premlive.base.data.repository.PayGoogleRepository
import javax.inject.Inject

class PayGoogleManager @Inject constructor(private var payGoogleRepository: PayGoogleRepository) {

    fun verifySignature(signature: String) {
        payGoogleRepository.deleteRecord(signature)
    }

}

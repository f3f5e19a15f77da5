/*
 * Reads, stores and deletes payment records through the injected DAO, with each operation run
 * inside a block passed to launchCoroutine. Only the read reports back, switching to the main
 * dispatcher before invoking its listener.
 */
package com.norvarix.premlive.base.data.repository

import app.db.entity.PayGoogleEntity
import com.norvarix.premlive.base.utils.ktx.launchInGlobalScope as launchCoroutine
import callback.ResultCallback as DataCallback
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import draverio.GooglePayDao

class PayGoogleRepository @Inject constructor(private val payGoogleDao: GooglePayDao) {
    fun getCachePayInfoList(login: String, listener: DataCallback<List<PayGoogleEntity>>) {
        launchCoroutine {
            val cachePayInfoList = payGoogleDao.getUserPayInfoList(login)

            // A null result means the listener is never called, so callers get no signal for a
            // missing list.
            if (cachePayInfoList != null) {
                // Deliver the cached list on the main thread
                withContext(Dispatchers.Main) {
                    listener.onResult(cachePayInfoList)
                }
            }
        }
    }

    fun insertPayInfo(entity: PayGoogleEntity) {
        launchCoroutine {
            payGoogleDao.insertPayInfo(entity)
        }
    }

    fun deleteRecord(signature: String) {
        launchCoroutine {
            // Looks the record up by signature first; when no record matches, nothing is deleted.
            val localPayInfo = payGoogleDao.getPayInfById(signature)
            if (localPayInfo != null) {
                payGoogleDao.deleteRecord(localPayInfo)
            }
        }
    }
}

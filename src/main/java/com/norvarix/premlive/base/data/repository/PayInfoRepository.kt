/*
 * Caches payment records through payInfoDao: insertPayInfo turns a RealmPayInfo into JSON stored
 * under its orderNo and userId, getCachePayInfoList parses a user's stored JSON back into
 * RealmPayInfo objects, and deleteRecord removes the row found by orderNo. All DAO work runs
 * inside launchInViewModel blocks, and list results reach callers only through the callback.
 */
package com.norvarix.premlive.base.data.repository

import app.db.entity.PayInfoEntity
import com.norvarix.premlive.base.data.db.RealmPayInfo
import com.norvarix.premlive.base.utils.JSONUtil as GsonUtils
import com.norvarix.premlive.base.utils.ktx.launchInGlobalScope as launchInViewModel
import callback.ResultCallback as DataCallback
import logging.LogUtils
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import draverio.PayInfoDao

class PayInfoRepository @Inject constructor(private val payInfoDao: PayInfoDao) {

    fun deleteRecord(orderNo: String) {
        launchInViewModel {
            // When no row matches orderNo, nothing is deleted.
            val payInfo = payInfoDao.getPayInfById(orderNo)
            payInfo?.let {
                payInfoDao.deleteRecord(it)
            }
        }
    }

    fun insertPayInfo(request: RealmPayInfo) {
        // Both keys must be non-empty; otherwise an error is logged and nothing is stored.
        if (request.orderNo.isNullOrEmpty() || request.userId.isNullOrEmpty()) {
            LogUtils.logError("PayInfoRepository", "orderNo \u6216\u8005 userId \u4e3a\u7a7a")
            return
        }
        launchInViewModel {
            // The row keeps orderNo and userId as fields beside the whole request as JSON, which
            // getCachePayInfoList later parses back.
            payInfoDao.insertPayInfo(
                PayInfoEntity(
                    request.orderNo, request.userId, GsonUtils.toJson(request)
                )
            )
        }
    }

    fun getCachePayInfoList(login: String, listener: DataCallback<List<RealmPayInfo>>) {
        launchInViewModel {
            var result = payInfoDao.getUserPayInfoList(login)
            // A null result returns early, so listener is never called.
            if (result == null) return@launchInViewModel
            val arrayList = ArrayList<RealmPayInfo>().apply {
                for (item in result) {
                    // Rows with null requestJson are skipped.
                    val json = item.requestJson ?: continue
                    add(GsonUtils.fromJson(json, RealmPayInfo::class.java))
                }
            }
            // deliver the cached list on the main thread
            withContext(Dispatchers.Main) {
                listener.onResult(arrayList)
            }
        }
    }

}

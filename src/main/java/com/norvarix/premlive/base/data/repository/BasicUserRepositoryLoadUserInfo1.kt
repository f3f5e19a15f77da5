package com.norvarix.premlive.base.data.repository

import com.norvarix.premlive.base.data.model.user.BasicUserInfo
import kotlinx.coroutines.flow.FlowCollector

/**
 * Loads the stored user by uid and emits it, or null when none is stored.
 */
internal suspend fun UserRepository.loadUserInfo1(
    uid: String,
    collector: FlowCollector<BasicUserInfo?>
) {
    // A missing row is emitted as null rather than skipped, so collectors always receive exactly
    // one value.
    val cacheValue = userDao.getUserInfoById(uid)?.let { BasicUserInfo.fromEntity(it) }
    collector.emit(cacheValue)
}

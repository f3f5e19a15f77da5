/*
 * Looks up a stored user by uid and converts the entity into BasicUserInfo.
 */
package com.norvarix.premlive.base.data.repository

import app.db.entity.UserInfoEntity
import com.norvarix.premlive.base.data.model.user.BasicUserInfo
import javax.inject.Inject
import draverio.UserInfoDao

class UserRepository @Inject constructor(
    internal val userDao: UserInfoDao
) {
    fun getBasicUserInfo(uid: String): BasicUserInfo? {
        // When the DAO returns null, the result is null and fromEntity is skipped.
        return userDao.getUserInfoByIdSync(uid)?.let {
            BasicUserInfo.fromEntity(it)
        }
    }
}

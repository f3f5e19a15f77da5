package com.norvarix.premlive.base.data.repository

import com.norvarix.premlive.base.data.roomdb.model.ContactsInfo
import com.norvarix.premlive.base.support.user.UserController
import com.norvarix.premlive.base.utils.ktx.launchInGlobalScope as launchInBackground

import app.db.entity.ContactHistoryEntity

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

import draverio.ContactsDao

import javax.inject.Inject

/**
 * Reads and writes contact history through ContactsDao, scoped to the login returned by
 * UserController. Writes go through launchInGlobalScope without waiting, so callers get no
 * completion or error signal.
 */
class ContactsRepository @Inject constructor(private val contactsDao: ContactsDao) {

    //插入一个联系人
    fun insertContact(userId: String) {
        // The timestamp and login are read when the launched block runs, not when insertContact is
        // called.
        launchInBackground {
            contactsDao.insertContact(
                ContactHistoryEntity(
                    userId, System.currentTimeMillis(), UserController.instance.getLogin()
                )
            )
        }
    }

    // 获取所有联系人
    fun loadAllContacts(): Flow<List<ContactsInfo>> = flow {
        // Each row is wrapped as ContactsInfo, then the whole list is emitted in one go.
        val contactsInfo = arrayListOf<ContactsInfo>()
        contactsDao.loadContacts(UserController.instance.getLogin()).forEach {
            contactsInfo.add(ContactsInfo(it))
        }
        // The flow is cold: every collection queries again, emitting one list, empty when no rows
        // match.
        emit(contactsInfo)
    }


    // 插入一批联系人
    fun insertContacts(entitys: List<ContactHistoryEntity>) {
        launchInBackground {
            contactsDao.insertContacts(entitys)
        }
    }
}

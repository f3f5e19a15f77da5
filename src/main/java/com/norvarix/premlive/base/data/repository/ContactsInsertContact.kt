/*
 * Converts a ContactsInfo with toEntity and passes the result to the DAO insert, suspending until
 * it returns.
 */
package com.norvarix.premlive.base.data.repository

import com.norvarix.premlive.base.data.roomdb.model.ContactsInfo

import draverio.ContactsDao

internal suspend fun insertContactInfo(contactsDao: ContactsDao, contactsInfo: ContactsInfo) {
    contactsDao.insertContact(contactsInfo.toEntity())
}

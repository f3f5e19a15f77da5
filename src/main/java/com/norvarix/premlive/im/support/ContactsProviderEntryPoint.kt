/*
 * Lets code outside Hilt injection fetch a ContactsProvider from the application-level singleton
 * component.
 */
package com.norvarix.premlive.im.support

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface ContactsProviderEntryPoint {

    fun getContactsProvider() : ContactsProvider
}

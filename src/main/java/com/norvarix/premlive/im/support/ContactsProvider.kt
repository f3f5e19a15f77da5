/*
 * Keeps track of which users the signed-in user has chatted with, as an in-memory set of user ids,
 * and sets a chatted flag on registered ChatUserProvider items. Construction fills the set by
 * collecting the repository's contacts flow. The set grows when a send succeeds or when
 * RongCoreClient delivers a message, and each such id is also inserted into the repository. A
 * first batch of conversations is saved as history entities and then collected again. Callers
 * register items through updateChattedListeners, which flags those already known.
 */
package com.norvarix.premlive.im.support

import rxbus.EventBus
import com.norvarix.premlive.base.data.event.SendMessageResult
import com.norvarix.premlive.base.data.repository.ContactsRepository
import com.norvarix.premlive.base.data.roomdb.model.ContactsInfo
import com.norvarix.premlive.base.interfaces.ChatUserProvider
import com.norvarix.premlive.base.support.user.UserController
import com.norvarix.premlive.base.utils.ktx.launchInGlobalScope as launchInScope
import com.norvarix.premlive.im.model.FirstGotConversation
import app.db.entity.ContactHistoryEntity
import app.data.model.KeyedValue
import io.rong.imlib.RongCoreClient
import io.rong.imlib.listener.OnReceiveMessageWrapperListener
import io.rong.imlib.model.Message
import io.rong.imlib.model.ReceivedProfile
import kotlinx.coroutines.flow.Flow
import javax.inject.Inject

class ContactsProvider @Inject constructor(private var repository: ContactsRepository) {

    // chatted users, in memory cache
    private val chattedUserIds = HashSet<String>()

    // updated by [updateChattedListeners]
    private val chattedItemsByUserId = HashMap<String, ChatUserProvider>()

    init {
        refreshContactsInfoList()

        // Only SUCCESS results mark the target, so failed or pending sends leave the set
        // unchanged.
        EventBus.getDefault().subscribe(SendMessageResult::class.java) {
            if (it.callbackType == SendMessageResult.CallBackType.SUCCESS) {
                it.message?.apply{
                    markChatted(this.targetId)
                }
            }
        }

        EventBus.getDefault().subscribe(FirstGotConversation::class.java) {
            if (it.list.isNotEmpty()) {
                val list = ArrayList<ContactHistoryEntity>()
                it.list.forEach { item ->
                    list.add(
                        ContactHistoryEntity(
                            item.targetId,
                            item.sentTime,
                            UserController.instance.getLogin()
                        )
                    )
                }
                saveConversations(list)
                // The flow is collected again after saving so the cache picks up the new rows; an
                // empty list skips both steps.
                refreshContactsInfoList()
            }
        }


        RongCoreClient.addOnReceiveMessageListener(object : OnReceiveMessageWrapperListener() {
            override fun onReceivedMessage(message: Message?, profile: ReceivedProfile?) {
                message?.apply { markChatted(this.targetId) }
            }
        })

        // login state changed, chatted contacts needs refresh.
        EventBus.getDefault().subscribe(KeyedValue::class.java) {
            // Only the id set is cleared, so registered providers keep any chatted flag they
            // already have.
            if (it.key == "loginSuccess" || it.key == "logout") {
                chattedUserIds.clear()
            }
        }
    }

    private fun markChatted(userId: String) {
        chattedItemsByUserId[userId]?.setChatted(true)
        chattedUserIds.add(userId)

        // The insert runs on every mark, even for ids already in the set.
        repository.insertContact(userId)
    }

    private fun contactsFlow(): Flow<List<ContactsInfo>> {
        return repository.loadAllContacts()
    }

    private fun saveConversations(list: List<ContactHistoryEntity>) {
        repository.insertContacts(list)
    }


    private fun refreshContactsInfoList() {
        launchInScope {
            contactsFlow().collect { list ->
                chattedUserIds.clear()
                list.forEach {
                    chattedUserIds.add(it.userId)
                    chattedItemsByUserId[it.userId]?.setChatted(true)
                }
            }
        }
    }

    fun updateChattedListeners(chattedListeners: List<ChatUserProvider>) {
        // update map
        chattedListeners.forEach {
            // A provider with a null user id is stored under the empty-string key, and a later
            // provider with the same id replaces the earlier one.
            chattedItemsByUserId[it.getUserId() ?: ""] = it
        }

        // update chatted-listeners from chatted-user-ids
        chattedUserIds.forEach {
            // Only ids with a registered provider are flagged, and nothing here calls
            // setChatted(false).
            if (chattedItemsByUserId.containsKey(it)) {
                chattedItemsByUserId[it]?.setChatted(true)
            }
        }
    }
}

/*
 * Reuses the call grid in follow mode, reloading on resume after a follow change and clearing its
 * rows on logout.
 */
package com.norvarix.premlive.ui.home

import app.data.model.FollowEvent as FollowChangeEvent
import rxbus.EventBus

class HomeFollowFragment : CallForYouFragment() {

    override fun initObserver() {
        super.initObserver()
        EventBus.getDefault().observe(FollowChangeEvent::class.java, viewLifecycleOwner.lifecycle) {
            // Only flags the change; onResume then reloads once and clears the flag.
            needRefresh = true
        }
    }

    override fun logout() {
        super.logout()
        adapter.setList(listOf())
    }

    override fun onResume() {
        super.onResume()
        if (needRefresh) {
            onRefresh()
            needRefresh = false
        }
    }

    override fun isFollowList(): Boolean = true
}

/*
 * Keeps in-memory sets of blocked user ids per logged-in user and removes matching HomeBean
 * entries from lists for whoever is logged in now.
 */
package com.norvarix.premlive.helper

import com.norvarix.premlive.base.support.user.UserController
import com.norvarix.premlive.data.model.home.HomeBean

/**
 * 按当前登录用户记录的用户 id 过滤列表
 */
class BlockedUserFilter {
    private var blockedUsers = mutableMapOf<String, MutableSet<String>>()

    fun filterBlocked(list: MutableList<HomeBean>): List<HomeBean> {
        val userId = UserController.getLogin()
        val blocked = blockedUsers[userId] ?: return list
        if (blocked.isEmpty()) return list
        // The caller's list is changed in place and that same list is returned.
        list.removeAll { it.getNotEmptyUserId() in blocked }
        return list
    }

    fun addBlockedUser(userId: String) {
        val loginUserId = UserController.getLogin()
        blockedUsers.getOrPut(loginUserId) { mutableSetOf() }.add(userId)
    }
}

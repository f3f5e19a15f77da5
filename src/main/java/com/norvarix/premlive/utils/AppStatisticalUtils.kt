/*
 * Sends analytics events through EventTracker for home-list items and match results, doing each
 * call's work inside a block passed to launchInScope. The list methods log one event per HomeBean,
 * in list order. Video cards carry a map of user id, type and status code.
 */
package com.norvarix.premlive.utils

import com.norvarix.premlive.base.utils.ktx.launchInGlobalScope as launchInScope
import com.norvarix.premlive.data.model.home.HomeBean
import app.stats.EventTracker

object AppStatisticalUtils {
    /**
     * Exposes the object itself as a static field for Java callers.
     */
    @JvmField val instance = this

    fun showPeopleList(list: List<HomeBean>) {
        launchInScope {
            list.forEach { homeBean ->
                EventTracker.logEventParam("show_people_list", "userId", homeBean.getNotEmptyDisplayId())
            }
        }
    }

    fun showVideoListVideoCard(list: List<HomeBean>) {
        // An empty list returns here without launching, unlike the other list methods.
        if (list.isEmpty()) return
        launchInScope {
            list.forEach { homeBean ->
                val map: MutableMap<String, Any?> = HashMap()
                map["user_id"] = homeBean.getNotEmptyUserId()
                // A null chatMateSimpleInfo counts as type 2.
                if (homeBean.chatMateSimpleInfo?.isRobot() == true) {
                    map["type"] = 1
                } else {
                    map["type"] = 2
                }

                // Statuses other than these three leave "status" out of the map.
                when (homeBean.getUserInfo().status) {
                    "ON_LINE" -> {
                        map["status"] = 1
                    }

                    "BUSY" -> {
                        map["status"] = 2
                    }

                    "OFF_LINE" -> {
                        map["status"] = 3
                    }
                }
                EventTracker.logEvent("show_videolist_videocard", map)
            }
        }
    }

    fun showVideoList(list: List<HomeBean>) {
        launchInScope {
            list.forEach { homeBean ->
                EventTracker.logEventParam("show_video_list", "displayId", homeBean.getNotEmptyDisplayId())
            }
        }
    }

    fun clickVideoListMatchResult(
        userId: String, userIdBy: String?, result: Int
    ) {
        launchInScope {
            val map: MutableMap<String, Any?> = HashMap()
            map["userId"] = userId
            // With userId "a" and userIdBy "b", match_action becomes "a-b". If userIdBy is null,
            // only userId and result are sent.
            if (userIdBy != null) {
                map["userIdBy"] = userIdBy
                map["match_action"] = "$userId-$userIdBy"
            }
            map["result"] = result
            EventTracker.logEvent("click_videolist_match_result", map)
        }
    }

}

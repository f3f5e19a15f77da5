/*
 * Collects adapter positions, then reportExposure resolves them against the adapter's current data
 * and passes the items, deduplicated by user id, to the callback with the user ids seen for the
 * first time. Positions clear after each report. The position:userId keys persist until onDataSet
 * or reset, so repeating a report lists the item again but adds no new times entry.
 */
package com.norvarix.premlive.helper

import com.norvarix.premlive.adapter.BaseHomeAdapter
import com.norvarix.premlive.data.model.home.HomeBean

/**
 * 首页卡片曝光上报
 */
class ExposureTracker(
    private val adapter: BaseHomeAdapter,
    private val exposureCallback: (items: List<HomeBean>, exposureTimes: List<String>) -> Unit
) {
    private val exposedPositions = mutableSetOf<Int>()
    private val exposedKeys = hashSetOf<String>()

    fun markExposed(position: Int) {
        exposedPositions.add(position)
    }

    fun onDataSet(newList: List<HomeBean>) {
        exposedKeys.clear()
        // Every index of the new list is queued, so the next report covers the whole list.
        newList.indices.forEach { markExposed(it) }
    }

    fun reset() {
        exposedPositions.clear()
        exposedKeys.clear()
    }

    /**
     * 上报已记录位置的曝光项，未上报过的用户 id 单独列出
     */
    fun reportExposure() {
        if (exposedPositions.isEmpty()) return
        val times = mutableListOf<String>()
        val itemsMap = hashMapOf<String, HomeBean>()

        for (position in exposedPositions) {
            if (position in adapter.data.indices) {
                collectItem(position, times, itemsMap)
            }
        }

        exposureCallback(itemsMap.values.toList(), times)
        exposedPositions.clear()
    }

    private fun collectItem(position: Int, times: MutableList<String>, itemsMap: MutableMap<String, HomeBean>) {
        val item = adapter.getItem(position)
        // The key pairs position with user id, for example "3:u1", so the same user at another
        // position counts again.
        val key = "$position:${item.getNotEmptyUserId()}"
        if (key !in exposedKeys) {
            exposedKeys.add(key)
            times.add(item.getNotEmptyUserId())
        }
        itemsMap[item.getNotEmptyUserId()] = item
    }
}

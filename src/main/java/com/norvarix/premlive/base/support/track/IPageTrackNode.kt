package com.norvarix.premlive.base.support.track

/**
 * Desc：页面跟踪节点
 */
interface IPageTrackNode : ITrackNode {
    /**
     * 来源键值对
     */
    fun referrerKeyMap(): MutableMap<String, String>
}

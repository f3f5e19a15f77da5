package com.norvarix.premlive.base.support.track

/**
 * Desc：追踪参数，页面跟踪节点填入的键值对
 */
class TrackParams : HashMap<String, String>()

package com.norvarix.premlive.base.interfaces

import com.norvarix.premlive.base.data.response.AuditVideoResponse

/**
 * 音视频校验监听
 */
interface AuditCompleteListener {
	/**
	 * 校验音视频内容是否合法
	 */
	fun onComplete(
		isAllValid: Boolean,
		results: MutableMap<String, AuditVideoResponse> = mutableMapOf())
}

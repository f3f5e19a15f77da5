/*
 * Reports progress as an int, together with current and total counts.
 */
package com.norvarix.premlive.base.interfaces

/**
 * 进度回调
 */
interface ProgressListener {
	fun onProgress(progress: Int, current: Long, total: Long)
}

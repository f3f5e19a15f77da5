/*
 * Singleton whose result callback and clear method do nothing; getInstance returns this same
 * object to Java callers.
 */
package com.norvarix.premlive.helper

import android.content.Intent

object ActivityResultHelper {

    @JvmStatic
    fun getInstance(): ActivityResultHelper = ActivityResultHelper

    // 空实现，不处理结果
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent) {
    }

    // 空实现
    fun clear() {
    }
}

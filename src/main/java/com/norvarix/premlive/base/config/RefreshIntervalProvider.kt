/*
 * The default interval comes from RefreshIntervalConfig, so implementers need not override it.
 */
package com.norvarix.premlive.base.config

interface RefreshIntervalProvider {

    /**
     * 获取刷新间隔
     */
    fun getRefreshInterval(): Long {
        return RefreshIntervalConfig.getIntervalMillis()
    }
}

/*
 * Serializable set of nullable theme strings: a room color plus icon and background values, all
 * null until assigned.
 */
package com.norvarix.premlive.base.data.response.theme

import java.io.Serializable

class ThemeConfig : Serializable {
    /**room主题色 */
    var roomColor :String? = null
    var liveIcCreateRoom :String? = null
    var liveIcCreateWebp :String? = null
    var liveIcCreateJson :String? = null
    var headBackground :String? = null
    /** 排行榜标签图 */
    var liveIcRanking :String? = null
    /** 任务标签图 */
    var liveIcTask :String? = null
}

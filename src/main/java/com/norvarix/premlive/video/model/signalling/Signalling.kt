/*
 * Models a signalling message with a generic payload in data and a string optionType naming its
 * kind; timestamp defaults to creation time. The companion maps each known optionType to its
 * payload class. Callers read the type from raw JSON with parseOptionType, then pass it to
 * getContentClass.
 */
package com.norvarix.premlive.video.model.signalling

import androidx.annotation.Keep
import com.norvarix.premlive.video.im.model.BalanceContent
import com.norvarix.premlive.video.im.model.CommonContent
import com.norvarix.premlive.video.im.model.ProfitContent
import com.norvarix.premlive.video.im.model.PublicTextContent
import com.norvarix.premlive.video.im.model.QuickGiftTextContent
import java.io.Serializable
import org.json.JSONObject

@Keep
data class Signalling<T> constructor(
    var msg: String? = null,
    var data: T? = null,
    var optionType: String? = null,
    var msgId: String? = null,
    var channelName : String? = null,
    var timestamp: Long = System.currentTimeMillis()
) : Serializable {

    /**
     * A null optionType reads as an empty string, so callers can compare type without a null
     * check.
     */
    val type: String get() = optionType ?: ""

    companion object {

        const val OPTION_T_PUBLIC_MESSAGE = "publicMessage"
        const val OPTION_T_QUICK_GIFT = "quickGift"


        const val OPTION_T_BALANCE_UPDATE = "balanceUpdate"
        const val OPTION_T_NEXT_PAY_TIME = "nextPayTime"

        const val OPTION_T_USER_LEAVE_ROOM = "userLeaveRoom"
        const val OPTION_T_PROFIT_UPDATE = "profitUpdate"

        //type
        const val TYPE_TEXT = "TEXT"

        val roomLiveTypes = setOf(OPTION_T_PUBLIC_MESSAGE, OPTION_T_QUICK_GIFT)

        val serverTypes = setOf(OPTION_T_BALANCE_UPDATE, OPTION_T_NEXT_PAY_TIME, OPTION_T_USER_LEAVE_ROOM, OPTION_T_PROFIT_UPDATE)

        /**
         * Balance and next-pay-time messages share BalanceContent as their payload class.
         */
        private val contentMap = linkedMapOf(
            OPTION_T_PUBLIC_MESSAGE to PublicTextContent::class.java,
            OPTION_T_QUICK_GIFT to QuickGiftTextContent::class.java,
            OPTION_T_BALANCE_UPDATE to BalanceContent::class.java,
            OPTION_T_NEXT_PAY_TIME to BalanceContent::class.java,
            OPTION_T_USER_LEAVE_ROOM to CommonContent::class.java,
            OPTION_T_PROFIT_UPDATE to ProfitContent::class.java
        )

        /**
         * Gives an empty string for invalid JSON, and optString also gives one when the key is
         * missing; for example {"msg":"hi"} yields "".
         */
        fun parseOptionType(content: String): String? {
            return try {
                JSONObject(content).optString("optionType")
            } catch (e: Exception) {
                ""
            }
        }

        /**
         * Returns null for a null, empty or unlisted type; for example "quickGift" gives
         * QuickGiftTextContent.
         */
        fun getContentClass(optionType: String?): Class<*>? {
            return if (contentMap.containsKey(optionType)) contentMap[optionType] else null
        }

    }
}

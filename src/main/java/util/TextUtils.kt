/*
 * Pretty-prints JSON text for display and leaves any other text as it came.
 */
package util

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object TextUtils {

    /** [text] indented by 4 when it is a JSON object or array, else unchanged (null stays null). */
    @JvmStatic
    fun format(text: String?): String? {
        val trimmed = text?.trim() ?: return null
        return try {
            when {
                trimmed.startsWith("{") -> JSONObject(trimmed).toString(4)
                trimmed.startsWith("[") -> JSONArray(trimmed).toString(4)
                else -> text
            }
        } catch (e: JSONException) {
            // Text that only starts like JSON, e.g. "{oops", falls back to the original untrimmed
            // text.
            text
        }
    }
}

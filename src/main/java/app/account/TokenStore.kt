/*
 * Reads, writes and removes one token under "extra_key_token" in the "common_preference" store,
 * and getToken returns an empty string when none is stored or after clearToken.
 */
package app.account

object TokenStore {

    fun getToken(): String {
        val pref = PreferenceManager.getPreference("common_preference")
        return pref.getString("extra_key_token", "")
    }

    fun setToken(token: String) {
        val pref = PreferenceManager.getPreference("common_preference")
        pref.putString("extra_key_token", token)
    }

    fun clearToken() {
        val pref = PreferenceManager.getPreference("common_preference")
        pref.remove("extra_key_token")
    }
}

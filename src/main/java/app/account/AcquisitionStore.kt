/*
 * Stores an acquisition network name under "is_user_preference" in the
 * "user_acquisition_preference" store. isUserAcquisition reads it through getNetwork and passes it
 * to isValidNetwork, and setUserAcquisition overwrites the same key.
 */
package app.account

import com.norvarix.lib.core.helper.AdjustNetwork

object AcquisitionStore {

    val isUserAcquisition: Boolean
        get() {
            val network = getNetwork()
            return isValidNetwork(network)
        }

    fun setUserAcquisition(network: String) {
        val pref = PreferenceManager.getPreference("user_acquisition_preference")
        pref.putString("is_user_preference", network)
    }

    fun isValidNetwork(network: String): Boolean {
        // The empty default that getNetwork returns when nothing is stored and the NONE network
        // value both count as no acquisition.
        return !(network == "" || network == AdjustNetwork.NONE.value)
    }

    fun getNetwork(): String {
        val pref = PreferenceManager.getPreference("user_acquisition_preference")
        return pref.getString("is_user_preference", "")
    }
}

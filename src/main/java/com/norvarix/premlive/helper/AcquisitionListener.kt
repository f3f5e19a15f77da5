/*
 * Callback through which AdjustTracker hands listeners the acquisition network and flag it stored.
 */
package com.norvarix.premlive.helper

interface AcquisitionListener {

    fun onAcquisition(network: String, isUserAcquisition: Boolean)
}

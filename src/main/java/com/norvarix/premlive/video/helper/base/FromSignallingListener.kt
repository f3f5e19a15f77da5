package com.norvarix.premlive.video.helper.base

import com.norvarix.premlive.video.model.signalling.Signalling

// Ignores the incoming signal and hands the captured data to the listener instead.
internal class FromSignallingListener(
    private val listener: (Signalling<Any>) -> Unit,
    private val data: Signalling<Any>
) :
    (Signalling<*>) -> Unit {
    /**
     * Every call passes the same captured data object, whatever p carries, so callers see one
     * fixed signal.
     */
    override fun invoke(p: Signalling<*>) {
        return listener(data)
    }

}

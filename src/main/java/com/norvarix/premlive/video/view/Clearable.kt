/*
 * Declared as a fun interface, so a lambda can be passed wherever a Clearable is expected.
 */
package com.norvarix.premlive.video.view

/**
 * Something of a call (timer, manager, view) that releases its state when the call ends.
 */
fun interface Clearable {
    fun clear()
}

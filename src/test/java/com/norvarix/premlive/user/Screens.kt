package com.norvarix.premlive.user

import android.app.Activity
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Steps the user tests share: opening the screen the app just started. */
object Screens {

    /** Builds the activity the app last asked to start, as Android would, and checks it is [type]. */
    fun <T : Activity> open(type: Class<T>): T {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        var next = app.nextStartedActivity
        while (next != null && next.component?.className != type.name) next = app.nextStartedActivity
        assertEquals(type.name, next?.component?.className)
        val screen = Robolectric.buildActivity(type, next).setup().get()
        return screen
    }
}

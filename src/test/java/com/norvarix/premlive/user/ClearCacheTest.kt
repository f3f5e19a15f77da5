/*
 * Writes a 4 KB file under the app's cache folder and taps settings' clear-cache row. It then
 * checks that the file is gone and that the row's right-hand size text has changed.
 */
package com.norvarix.premlive.user

import android.os.Looper
import com.norvarix.premlive.ImSession
import com.norvarix.premlive.LoggedInApp
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

/** Settings' clear-cache row (CacheUtils) empties the app's cache folder and shows the new size. */
@RunWith(RobolectricTestRunner::class)
class ClearCacheTest {

    @Test
    fun clearCacheEmptiesTheCacheFolder() {
        // The img folder does not exist yet, so mkdirs runs before the write; the 4096 bytes make
        // the size shown before clearing differ from the size after it.
        val cached = File(RuntimeEnvironment.getApplication().cacheDir, "img/a.bin").apply { parentFile!!.mkdirs(); writeBytes(ByteArray(4096)) }
        val row = Screens.settings(LoggedInApp.start()).second.settingItem3
        val before = row.rightTextView.text.toString()
        row.performClick()
        // The file is gone before the dialog closes, so this waits on the file and the idle below
        // waits for the label.
        ImSession.waitFor { !cached.exists() }
        // The loading dialog stays at least two seconds, then the row shows the new size.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertFalse("the cached file is deleted", cached.exists())
        // Only the displayed text is compared, not a parsed size.
        assertNotEquals(before, row.rightTextView.text.toString())
    }
}

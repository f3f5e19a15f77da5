/*
 * Initializes MmkvStore with the test application and writes a long, a boolean and a string under
 * the empty key. It reads each back, plus an int for a key never written, which returns the given
 * 7. The empty key must not be stored, and reading it gives the empty string, not the supplied
 * default.
 */
package logging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's key-value store: values read back as written, and an empty key is never stored. */
@RunWith(RobolectricTestRunner.class)
public class MmkvStoreTest {

    @Test
    public void storesAndReadsBackValues() {
        MmkvStore.initialize(RuntimeEnvironment.getApplication());
        MmkvStore.putLong2("lastLogin", 1700000000000L);
        MmkvStore.encodeBoolean("HasJavaCrash", true);
        MmkvStore.putString2("", "ignored");

        assertEquals(1700000000000L, MmkvStore.getLong2("lastLogin"));
        assertTrue(MmkvStore.getBooleanOrFalse("HasJavaCrash"));
        assertEquals(7, MmkvStore.getIntWithDefault("missing", 7));
        assertFalse(MmkvStore.containsKey2(""));
        assertEquals("", MmkvStore.getStringWithDefault("", "default"));
    }
}

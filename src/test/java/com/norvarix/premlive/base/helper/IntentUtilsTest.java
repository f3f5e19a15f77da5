/*
 * Pins the rule IntentUtils.isPremliveLink applies: true only for an intent whose data uses the
 * premlive scheme; another scheme, an intent without data and a null intent are all false.
 */
package com.norvarix.premlive.base.helper;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The deep-link check LinkActivity rests on: only premlive:// intents with data are app links. */
@RunWith(RobolectricTestRunner.class)
public class IntentUtilsTest {

    @Test
    public void onlyPremliveSchemeWithDataIsAnAppLink() {
        assertTrue(IntentUtils.isPremliveLink(new Intent(Intent.ACTION_VIEW, Uri.parse("premlive://app/jump/wallet"))));
        assertFalse(IntentUtils.isPremliveLink(new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.org/app"))));
        assertFalse(IntentUtils.isPremliveLink(new Intent(Intent.ACTION_VIEW)));
        // A null intent must give false rather than throw.
        assertFalse(IntentUtils.isPremliveLink(null));
    }
}

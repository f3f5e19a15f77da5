// Stand-in for the Facebook SDK (facebook-core and facebook-login), which needs Facebook's servers:
// only the members the app calls. Login answers with the account the system property
// `signin.account` names, as the Google Sign-In stand-in does, and is cancelled when none is set.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {

    private FacebookSdk() {
    }

    /** The real SDK fetches its app settings and starts app events here; the stand-in has neither. */
    public static void sdkInitialize(Context context) {
    }
}

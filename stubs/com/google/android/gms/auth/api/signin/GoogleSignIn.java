// Stand-in for Google Sign-In (play-services-auth), which needs Google Play services: only the
// members the app calls. The sign-in answers with the account named by the system property
// `signin.account` (an e-mail address), or is cancelled when none is set.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignIn {

    /** The status code Google Sign-In answers when the user cancels (SIGN_IN_CANCELLED). */
    static final int SIGN_IN_CANCELLED = 12501;

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(options);
    }

    /** The result of the sign-in screen: the account `signin.account` names, else cancelled. */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String email = System.getProperty("signin.account", "");
        // Only whether data is null counts here; Google Sign-In reads the account or the error
        // status out of the intent.
        if (data == null || email.isEmpty()) {
            return Tasks.forException(new ApiException(new Status(SIGN_IN_CANCELLED, "sign in cancelled")));
        }
        return Tasks.forResult(new GoogleSignInAccount(email));
    }
}

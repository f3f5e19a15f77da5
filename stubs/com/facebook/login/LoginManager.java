// Stand-in for the Facebook login manager (see com/facebook/FacebookSdk.java): the login screen
// is an activity result; a result with data signs in the account `signin.account` names, and
// the login is cancelled when none is set or the result carries no data.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.Collection;

public final class LoginManager {

    /** The request code the login screen's result comes back with. */
    static final int LOGIN_REQUEST_CODE = 7001;

    private static final LoginManager INSTANCE = new LoginManager();

    private LoginManager() {
    }

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        ((CallbackManager.Impl) callbackManager).register(LOGIN_REQUEST_CODE, (resultCode, data) -> {
            String account = System.getProperty("signin.account", "");
            // Any failure ends in onCancel here; the SDK reports errors through onError.
            if (resultCode != Activity.RESULT_OK || data == null || account.isEmpty()) {
                callback.onCancel();
            } else {
                callback.onSuccess(new LoginResult(new AccessToken(account)));
            }
        });
    }

    /** Opens the login screen; its result goes to the callback manager. */
    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        // The permissions are ignored; the SDK asks the user to grant them.
        activity.startActivityForResult(new Intent("com.facebook.LOGIN"), LOGIN_REQUEST_CODE);
    }

    /** Nothing is kept signed in here. */
    public void logOut() {
    }
}

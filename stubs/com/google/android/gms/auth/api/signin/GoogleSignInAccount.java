// Stand-in for a signed-in Google account (see GoogleSignIn.java), made from an e-mail address.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {

    private final String email;

    GoogleSignInAccount(String email) {
        this.email = email;
    }

    public String getId() {
        return "google-" + email;
    }

    public String getEmail() {
        return email;
    }

    public String getDisplayName() {
        return email.contains("@") ? email.substring(0, email.indexOf('@')) : email;
    }

    /** Google would sign this token; here it only names the account. */
    public String getIdToken() {
        // Returned even unrequested; Google Sign-In then gives null.
        return "id-token-" + email;
    }
}

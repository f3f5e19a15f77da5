// Stand-in for a Facebook access token (see FacebookSdk.java), issued for one account.
package com.facebook;

public final class AccessToken {

    final String account;

    public AccessToken(String account) {
        this.account = account;
    }

    /** Facebook would issue an opaque token; here it only names the account. */
    public String getToken() {
        return "access-token-" + account;
    }
}

/*
 * Token response data; getToken builds the authorization string.
 */
package com.norvarix.premlive.base.data.model.login;

import java.io.Serializable;

public class LoginData implements Serializable {
    private String access_token;
    public String refresh_token;
    public long expires_in;
    public boolean first;
    private String token_type;

    /**
     * Joins the type and the token with one space, so "Bearer" and "abc" give "Bearer abc"; if
     * either is null, it shows up as "null".
     */
    public String getToken() {
        return token_type + " " + access_token;
    }
}

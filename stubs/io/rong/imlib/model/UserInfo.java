/* Stands in for the IM client (RongCloud IMLib), which can't be had here: written from the app's calls; messages go through the backend stand-in (stubs/backend, PATHS.md). */
package io.rong.imlib.model;

import android.net.Uri;

/** The sender as a message carries it. */
public class UserInfo {
    private String userId, name, extra;
    private Uri portraitUri;

    public UserInfo(String userId, String name, Uri portraitUri) {
        this.userId = userId;
        this.name = name;
        this.portraitUri = portraitUri;
    }

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public Uri getPortraitUri() {
        return portraitUri;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}

/* Stands in for the IM client (RongCloud IMLib), which can't be had here: written from the app's calls; messages go through the backend stand-in (stubs/backend, PATHS.md). */
package io.rong.imlib.model;

import android.os.Parcelable;

/**
 * What a message carries. Subclasses name their wire type with @MessageTag, write themselves with
 * encode() and are read back through their (byte[]) constructor. The sender's UserInfo travels beside
 * the encoded body, so it is kept out of the subclasses' own JSON (transient).
 */
public abstract class MessageContent implements Parcelable {
    private transient UserInfo userInfo;
    /** Free text the sender attaches; part of the body the subclasses encode. */
    private String extra;

    public abstract byte[] encode();

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}

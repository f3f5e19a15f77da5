/*
 * Holds up to three push tokens in one serializable object. Each setter returns the same instance,
 * so calls can be chained, as in new PushToken().setFirebase(a).setMi(b).
 */
package com.norvarix.premlive.base.data.model;

import android.text.TextUtils;

import java.io.Serializable;

public class PushToken implements Serializable {

    private String firebase;
    private String huawei;
    private String xiaomi;

    public String getFirebase() {
        return firebase;
    }

    public PushToken setFirebase(String firebase) {
        this.firebase = firebase;
        return this;
    }

    public String getHuaWei() {
        return huawei;
    }

    public PushToken setHuaWei(String huaWei) {
        this.huawei = huaWei;
        return this;
    }

    public String getMi() {
        return xiaomi;
    }

    public PushToken setMi(String mi) {
        this.xiaomi = mi;
        return this;
    }

    /**
     * True only when all three tokens are null or empty, so a single non-empty token makes this
     * false.
     */
    public boolean isEmpty() {
        return TextUtils.isEmpty(firebase) && TextUtils.isEmpty(huawei) && TextUtils.isEmpty(xiaomi);
    }

}

/*
 * Carries a region code, phone number and integer type for a verification-code request; all three
 * are set at construction and can be replaced through setters, but only the type has a getter.
 */
package com.norvarix.premlive.data.request;

import java.io.Serializable;

public class VerifyCodeRequest implements Serializable {
    private String regionCode;
    private String phoneNo;
    /**
     * Any int is accepted; nothing here limits its range.
     */
    private int type;

    public VerifyCodeRequest(String regionCode, String phoneNo, int type) {
        this.regionCode = regionCode;
        this.phoneNo = phoneNo;
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }

    public void setType(int type) {
        this.type = type;
    }
}

// Stand-in for a Graph request's error (see FacebookSdk.java and GraphRequest.java).
package com.facebook;

public final class FacebookRequestError {

    private final int errorCode;

    FacebookRequestError(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}

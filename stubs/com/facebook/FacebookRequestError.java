// Stand-in for a Graph request's error (see FacebookSdk.java and GraphRequest.java); the stand-in's
// requests don't fail, so none is made.
package com.facebook;

public abstract class FacebookRequestError {

    public abstract int getErrorCode();
}

// Stand-in for a Graph request's response (see GraphRequest.java).
package com.facebook;

public final class GraphResponse {

    GraphResponse() {
    }

    /** The stand-in's "me" request doesn't fail, so no response carries an error. */
    public FacebookRequestError getError() {
        return null;
    }
}

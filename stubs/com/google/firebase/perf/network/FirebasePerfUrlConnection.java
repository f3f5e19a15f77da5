// Stand-in for Firebase Performance's URLConnection wrapper (com.google.firebase.perf.network):
// with nothing to measure into, the connection is returned as it is.
package com.google.firebase.perf.network;

import java.net.URLConnection;

public class FirebasePerfUrlConnection {

    private FirebasePerfUrlConnection() {
    }

    public static Object instrument(URLConnection connection) {
        // Returned unwrapped; Firebase returns an instrumented wrapper.
        return connection;
    }
}

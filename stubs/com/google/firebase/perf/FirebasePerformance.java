// Stand-in for Firebase Performance Monitoring (com.google.firebase.perf), which is not served:
// keeps the collection switch; nothing is collected or sent.
package com.google.firebase.perf;

public class FirebasePerformance {

    private static final FirebasePerformance INSTANCE = new FirebasePerformance();

    private volatile boolean collectionEnabled = true;

    public static FirebasePerformance getInstance() {
        return INSTANCE;
    }

    public void setPerformanceCollectionEnabled(boolean enable) {
        // Only held in memory; Firebase persists this switch across launches.
        collectionEnabled = enable;
    }
}

// Stand-in for the Facebook SDK's profile tracker (see FacebookSdk.java): the profile never changes here.
package com.facebook;

public abstract class ProfileTracker {

    protected abstract void onCurrentProfileChanged(Profile oldProfile, Profile newProfile);

    /**
     * This does nothing here; the SDK's tracker stops listening for profile changes.
     */
    public void stopTracking() {
    }
}

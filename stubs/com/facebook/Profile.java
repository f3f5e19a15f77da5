// Stand-in for the Facebook SDK's user profile (see FacebookSdk.java); the app reads none of it.
package com.facebook;

public final class Profile {
}

/* Stands in for the IM client's push module (RongCloud push), which can't be had here: written from the app's calls; registrations are accepted and do nothing more. */
package io.rong.push;

/**
 * Only FCM exists in this stub; the library lists other vendors' push types.
 */
public enum PushType { GOOGLE_FCM }

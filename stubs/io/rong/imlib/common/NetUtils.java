/* Stands in for the IM client (RongCloud IMLib), which can't be had here: written from the app's calls; messages go through the backend stand-in (stubs/backend, PATHS.md). */
package io.rong.imlib.common;

/** Network type hint; accepted, the stand-in always uses plain HTTP on loopback. */
public final class NetUtils {
    private NetUtils() {
    }

    public static void setRongNetworkType(int type) {
    }
}

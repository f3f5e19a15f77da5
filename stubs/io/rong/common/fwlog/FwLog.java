/* Stands in for the IM client (RongCloud IMLib), which can't be had here: written from the app's calls; messages go through the backend stand-in (stubs/backend, PATHS.md). */
package io.rong.common.fwlog;

import android.util.Log;

/** The IM client's own log: written to the Android log under the tag. */
public final class FwLog {
    private FwLog() {
    }

    public enum LogTag {
        L_FCMPush_S("L-FCMPush-S");

        private final String tag;

        LogTag(String tag) {
            this.tag = tag;
        }

        public String getTag() {
            return tag;
        }
    }

    /** keys is a '|'-separated list naming the values in order. */
    public static void write(int level, int type, String tag, String keys, Object... values) {
        String[] names = keys.split("\\|");
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < values.length; i++) {
            sb.append(i < names.length ? names[i] : "?").append('=').append(values[i]).append(' ');
        }
        Log.println(Math.max(Log.VERBOSE, Math.min(Log.ASSERT, level)), tag, sb.toString().trim());
    }
}

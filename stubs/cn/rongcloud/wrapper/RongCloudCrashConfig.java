/* Stands in for the IM client's crash reporter (RongCloud wrapper), which can't be had here: written from the app's calls; it catches nothing. */
package cn.rongcloud.wrapper;

public final class RongCloudCrashConfig {
    private static final RongCloudCrashConfig INSTANCE = new RongCloudCrashConfig();
    private boolean allowCrashCatch;

    public static RongCloudCrashConfig getInstance() {
        return INSTANCE;
    }

    public void setAllowCrashCatch(boolean allow) {
        allowCrashCatch = allow;
    }
}

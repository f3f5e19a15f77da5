/*
 * Static helpers for logging gated by debugEnabled, which defaults to false, plus small integer
 * math and dp-to-pixel conversion.
 */
package app.util.log;

import android.content.res.Resources;
import android.util.Log;

/**
 * 类描述：日志工具
 */
public class LogUtils {
    // 是否获取日志
    private static boolean debugEnabled;

    public static void logError(String tag, String msg) {
        if (LogUtils.isDebugEnabled()) {
            Log.e(tag, msg);
        }
    }

    public static int remainderPadding(int countSize) {
        // For example, countSize 3: 500 % 3 = 2, so the result is 498, the largest multiple not
        // above 500; a countSize of zero throws ArithmeticException.
        int surplus = 500 % countSize;
        return 500 - surplus;
    }

    /**
     * 是否打开 打印
     * true 打开
     */
    public static boolean isDebugEnabled() {
        return debugEnabled;
    }

    public static void logDebug(String msg) {
        if (LogUtils.isDebugEnabled()) {
            LogUtils.logError("BVP", msg);
        }
    }

    public static int wrapModulo(int value, int modulo) {
        if (modulo == 0) {
            return 0;
        }
        // Adding modulo first turns -1 with modulo 5 into 4; values below -modulo still come back
        // negative.
        return (value + modulo) % modulo;
    }

    /**
     * dp转px
     *
     * @param dpValue dp值
     * @return px值
     */
    public static int dpToPx(float dpValue) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest integer: 10dp at density 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dpValue * scale + 0.5f);
    }
}

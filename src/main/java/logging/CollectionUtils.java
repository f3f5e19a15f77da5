/*
 * Null-tolerant emptiness checks for maps: a null map counts as empty, so isNotEmpty and
 * isNullOrEmpty always return opposite results.
 */
package logging;

import android.os.Handler;
import android.os.Looper;

import java.util.Map;

public class CollectionUtils {
    public static int count = 0;
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());


    public static boolean isNotEmpty(Map t) {
        return t != null && !t.isEmpty();
    }

    public static boolean isNullOrEmpty(Map t) {
        return t == null || t.isEmpty();
    }

}

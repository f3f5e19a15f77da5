/*
 * Base64-encodes bytes with NO_WRAP and maps null or empty input to an empty array rather than
 * null; the class cannot be instantiated.
 */
package logging;

import android.util.Base64;

/**
 * 编码工具类
 */
public final class EncodeUtils {

    private EncodeUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static byte[] encode(final byte[] data) {
        if (data == null || data.length == 0) return new byte[0];
        return Base64.encode(data, Base64.NO_WRAP);
    }

}

/*
 * Decrypts Base64 text with AES in ECB mode with PKCS5 padding and returns the UTF-8 plaintext, or
 * null on any failure. decrypt decodes both the key and the ciphertext with decodeBase64, builds
 * the key through makeKey and padRight, and logs and swallows every exception.
 */
package logging;

import android.util.Base64;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AesUtils {

    private static final Charset UTF8 = Charset.forName("UTF-8");

    /**
     * aes/ecb/pkcs5padding 解密
     *
     * @param keyStr Base64 编码的密钥
     * @param value  Base64 编码的密文
     * @return 明文，失败时返回 null
     */
    public static String decrypt(String keyStr, String value) {
        try {
            String tempKey = new String(decodeBase64(keyStr));
            byte[] encodeData = decodeBase64(value);
            Cipher instance = Cipher.getInstance("AES/ECB/PKCS5Padding");
            SecretKeySpec keySpec = makeKey(tempKey);
            instance.init(Cipher.DECRYPT_MODE, keySpec);
            byte[] finalData = instance.doFinal(encodeData);

            return new String(finalData, UTF8);
        } catch (Exception e) {
            logError(e);
        }
        return null;
    }

    private static void logError(Exception e) {
        e.printStackTrace();
    }

    private static String padRight(String value, int i, String s) {
        int curLen = value.length();
        if (curLen < i) {
            StringBuilder sb = new StringBuilder();
            sb.append(value);
            for (int j = 0; j < i - curLen; j++) {
                sb.append(s);
            }
            value = sb.toString();
        }
        return value;
    }


    public static SecretKeySpec makeKey(String string) {
        // Keys shorter than 16 characters are right-padded with '0', for example "abc123" becomes
        // "abc1230000000000", which is 16 bytes for AES-128. Longer keys are kept whole. Byte
        // lengths other than 16, 24 or 32 make init throw, so decrypt returns null.
        string = padRight(string, 16, "0");
        return new SecretKeySpec(string.getBytes(UTF8), "AES");
    }

    public static byte[] decodeBase64(String str) {
        return Base64.decode(str, Base64.NO_WRAP);
    }

}

/*
 * Static helpers for RSA with a public key, MD5 digests, hex conversion and Base64. rsaEncrypt,
 * rsaDecrypt and their Base64 wrappers all go through rsaProcess, which splits the input into
 * blocks sized from keySize and joins the per-block results. md5Hex and md5HexString go through
 * digest and toHex. Failures return null bytes, or an empty string from the hex helpers; Base64
 * decoding instead lets its exception propagate.
 */
package logging;

import android.os.Build;
import android.util.Base64;

import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * Hash工具类
 */
public final class HashUtil {

    private HashUtil() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }


    /**
     * rsa 解密
     *
     * @param data      数据
     * @param key       密钥
     * @param keySize   密钥长度
     * @param algorithm 算法类型 如：RSA/ECB/PKCS1Padding
     * @return 解密后的数据，失败时返回 null
     */
    public static byte[] rsaDecrypt(final byte[] data, final byte[] key, final int keySize, final String algorithm) {
        return rsaProcess(data, key, keySize, algorithm, false);
    }

    /**
     * rsa 加密后并且使用base64编码
     *
     * @param data      数据
     * @param key       密钥
     * @param keySize   密钥长度
     * @param algorithm 算法类型 如：RSA/ECB/PKCS1Padding
     * @return Base64 编码的密文
     */
    public static byte[] rsaEncryptToBase64(final byte[] data, final byte[] key, final int keySize, final String algorithm) {
        // When rsaEncrypt fails and returns null, EncodeUtils.encode turns that into an empty
        // array, so callers receive empty output, not null.
        return EncodeUtils.encode(rsaEncrypt(data, key, keySize, algorithm));
    }

    /**
     * rsa 加密
     *
     * @param data      数据
     * @param key       密钥
     * @param keySize   密钥长度
     * @param algorithm 算法类型 如：RSA/ECB/PKCS1Padding
     * @return 密文，失败时返回 null
     */
    public static byte[] rsaEncrypt(final byte[] data, final byte[] key, final int keySize, final String algorithm) {
        return rsaProcess(data, key, keySize, algorithm, true);
    }


    /**
     * Digest bytes
     *
     * @param bytes     输入字节组数
     * @param algorithm 摘要算法
     * @return 摘要
     */
    private static byte[] digest(final byte[] bytes, final String algorithm) {
        // Null or empty input yields null, which toHex later maps to an empty string.
        if (bytes == null || bytes.length <= 0) return null;
        try {
            MessageDigest md = MessageDigest.getInstance(algorithm);
            md.update(bytes);
            return md.digest();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static byte[] base64Encode(byte[] bytes) {
        return Base64.encode(bytes, Base64.NO_WRAP);
    }

    private static final char[] HEX_DIGITS =
            {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    /**
     * 字节数组转16进制字符串
     *
     * @param bytes 字节数组
     */
    private static String toHex(final byte[] bytes) {
        if (bytes == null) return "";
        int len = bytes.length;
        if (len <= 0) return "";
        char[] chars = new char[len << 1];
        for (int i = 0, j = 0; i < len; ++i) {
            // Masking after the shift removes sign extension: byte 0xAB is -85, >> 4 gives -6, and
            // & 0xf leaves 10, so the high digit is 'A'.
            chars[j++] = HEX_DIGITS[bytes[i] >> 4 & 0xf];
            chars[j++] = HEX_DIGITS[bytes[i] & 0xf];
        }
        return new String(chars);
    }


    public static byte[] rsaDecryptFromBase64(final byte[] data, final byte[] key, final int keySize, final String algorithm) {
        // Decoding runs outside rsaProcess's try block, so malformed Base64 throws instead of
        // returning null.
        return rsaDecrypt(decodeBase64Bytes(data), key, keySize, algorithm);
    }

    public static String md5HexString(final String cs) {
        if (cs == null || cs.length() == 0) return "";
        // getBytes with no argument encodes in the platform default charset.
        return md5Hex(cs.getBytes());
    }

    public static byte[] base64Decode(String str) {
        return Base64.decode(str, Base64.NO_WRAP);
    }


    /**
     * decode bytes base64
     *
     * @param bytes bytes
     * @return 解码后的bytes
     */
    private static byte[] decodeBase64Bytes(final byte[] bytes) {
        return Base64.decode(bytes, Base64.NO_WRAP);
    }

    /**
     * rsa 分块加密解密，pkcs1padding 加密时每块留 11字节 做padding
     *
     * @param data           数据
     * @param key            公钥
     * @param keySize        密钥长度
     * @param algorithm      算法类型
     * @param encryptionFlag true 为加密，false 为解密
     * @return 结果，失败时返回 null
     */
    private static byte[] rsaProcess(final byte[] data, final byte[] key, final int keySize, final String algorithm, final boolean encryptionFlag) {
        if (data == null || data.length == 0) return null;
        if (key == null || key.length == 0) return null;

        try {
            // Below API level P the RSA KeyFactory is requested from the "BC" provider by name;
            // otherwise the default provider is used. key must be an X.509-encoded public key, and
            // both modes use it.
            KeyFactory keyFactory = Build.VERSION.SDK_INT < Build.VERSION_CODES.P ? KeyFactory.getInstance("RSA", "BC") : KeyFactory.getInstance("RSA");
            PublicKey publicKey = keyFactory.generatePublic(new X509EncodedKeySpec(key));
            if (publicKey == null) return null;
            Cipher cipher = Cipher.getInstance(algorithm);
            cipher.init(encryptionFlag ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE, publicKey);
            int dataLength = data.length;
            // The block size in bytes is keySize / 8. When encrypting with PKCS1 padding, 11 bytes
            // per block are reserved, so a 1024-bit key gives 128-byte blocks for decryption and
            // 117-byte blocks for encryption.
            int encryptMaxLength = keySize / 8;
            if (encryptionFlag)
                encryptMaxLength = algorithm.toLowerCase().endsWith("pkcs1padding") ? encryptMaxLength - 11 : encryptMaxLength;
            // mode counts the full blocks. Encrypting 300 bytes with a 1024-bit key gives 2 blocks
            // of 117, and the remaining 66 bytes go through the tail step. Input shorter than one
            // block is handled by a single doFinal.
            int mode = dataLength / encryptMaxLength;
            if (mode > 0) {
                byte[] result = new byte[0];
                byte[] temp = new byte[encryptMaxLength];
                int offset = 0;
                for (int i = 0; i < mode; i++) {
                    System.arraycopy(data, offset, temp, 0, encryptMaxLength);
                    // Each block gets its own doFinal, and concat allocates a new, larger array on
                    // every pass.
                    result = concat(result, cipher.doFinal(temp));
                    offset += encryptMaxLength;
                }
                // Only a partial last block needs its own doFinal. When the length is an exact
                // multiple, offset already equals dataLength, as when decrypting 256 bytes in
                // 128-byte blocks.
                if (offset != dataLength) {
                    temp = new byte[dataLength - offset];
                    System.arraycopy(data, offset, temp, 0, temp.length);
                    result = concat(result, cipher.doFinal(temp));
                }
                return result;
            } else {
                return cipher.doFinal(data);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Return the md5 of bytes.
     *
     * @param bytes 输入字节组数
     * @return 摘要
     */
    public static byte[] md5(final byte[] bytes) {
        return digest(bytes, "MD5");
    }


    /**
     * concat bytes
     *
     * @param a bytes a
     * @param b bytes b
     * @return concat bytes
     */
    private static byte[] concat(byte[] a, byte[] b) {
        byte[] result = new byte[a.length + b.length];
        System.arraycopy(a, 0, result, 0, a.length);
        System.arraycopy(b, 0, result, a.length, b.length);
        return result;
    }


    public static String md5Hex(final byte[] bytes) {
        return toHex(md5(bytes));
    }

}

/*
 * Encrypts bytes with an X.509-encoded RSA public key using PKCS1 padding and returns the
 * ciphertext as Base64 text, or an empty string after logging any exception. The data goes through
 * a single doFinal with no splitting into blocks, so input longer than the key size in bytes minus
 * 11 fails and yields the empty string.
 */
package logging;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RsaUtils {
    /**
     * <p>
     * 公钥加密
     * </p>
     *
     * @param data     源数据
     * @param keyBytes 公钥
     * @return Base64 编码的密文，失败时返回空字符串
     */
    public static String encryptWithPublicKey(final byte[] data, final byte[] keyBytes) {

        try {
            X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(keyBytes);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            PublicKey publicK = keyFactory.generatePublic(x509KeySpec);
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, publicK);
            byte[] resultData = cipher.doFinal(data);

            resultData = HashUtil.base64Encode(resultData);

            return new String(resultData);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

}

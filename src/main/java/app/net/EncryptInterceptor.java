/*
 * Static helpers that encrypt request parameters with AES-CBC under a SHA-256 derived key and
 * compute the fingerprint of KEY sent alongside.
 */
package app.net;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 配置与版本接口的参数加密，服务端用同一 KEY 解密：
 * data = Base64(NO_WRAP)( 16 字节随机 IV + AES/CBC/PKCS5Padding 密文 )，AES 密钥 = SHA-256(key) 前 16 字节，明文 UTF-8；
 * hash = SHA-256(SHA-256(KEY)) 的小写十六进制，服务端据此确认所用密钥；它推不出 AES 密钥。
 */
public class EncryptInterceptor {
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    public static final String KEY = "YOUR_CONFIG_KEY";

    public static String encodedKey() {
        StringBuilder hex = new StringBuilder();
        // Each byte is masked to 0..255 and printed as two lowercase hex digits, so the 32-byte
        // digest always gives 64 characters.
        for (byte b : sha256(sha256(KEY.getBytes(UTF_8)))) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }

    public static String encrypt(String key, String plain) {
        try {
            byte[] iv = new byte[16];
            // A fresh random IV per call makes the same plaintext encrypt to different output each
            // time.
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // Only the first 16 of the digest's 32 bytes are kept, giving an AES-128 key.
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(Arrays.copyOf(sha256(key.getBytes(UTF_8)), 16), "AES"), new IvParameterSpec(iv));
            byte[] encrypted = cipher.doFinal(plain.getBytes(UTF_8));
            // copyOf pads the IV to the full length, and the ciphertext is then copied in after
            // its 16 bytes.
            byte[] out = Arrays.copyOf(iv, iv.length + encrypted.length);
            System.arraycopy(encrypted, 0, out, iv.length, encrypted.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            // Any crypto failure becomes unchecked, so callers need no try block.
            throw new IllegalStateException("encrypt failed", e);
        }
    }

    private static byte[] sha256(byte[] data) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}

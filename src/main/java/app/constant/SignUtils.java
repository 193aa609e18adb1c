/*
 * Builds a request signature by joining the upper-cased HTTP method, the URL-encoded url and the
 * token with "&". It signs that string with HMAC-SHA1 keyed by apiKey and returns the result as
 * Base64 without line breaks.
 */
package app.constant;

import android.util.Base64;

import java.net.URLEncoder;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class SignUtils {

    /**
     * Example: method "get", url "a b" and token "t" give the raw string "GET&a+b&t", because form
     * encoding turns a space into "+".
     */
    public static String sign(String apiKey, String method, String url, String token) {
        String part1 = method.toUpperCase();
        String part2 = URLEncoder.encode(url);
        String part3 = token;

        String raw = part1 + "&" + part2 + "&" + part3;
        return hmacSha1(apiKey, raw);
    }

    private static String hmacSha1(String key, String value) {
        try {
            SecretKeySpec spec = new SecretKeySpec(key.getBytes(), "HmacSHA1");
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(spec);
            byte[] rawHmac = mac.doFinal(value.getBytes());
            return Base64.encodeToString(rawHmac, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}

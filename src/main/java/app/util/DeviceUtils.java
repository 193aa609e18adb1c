/*
 * Gathers app and device facts from the package manager and system settings: version, app name,
 * install time, a stable device id, the signing certificate's SHA1 and its Base64 key hash. It
 * also offers Base64 byte helpers. Most methods take a Context directly; only isDebugMode relies
 * on the context stored by init, so init must run first or it reports false.
 */
package app.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.provider.Settings;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.UUID;

/**
 * 设备与应用信息
 */
public class DeviceUtils {
    private static final String PREF_DEVICE = "pref_device";
    private static final String KEY_DEVICE_ID = "SP_DEVICE_ID";

    /**
     * Set only by init, which stores the application context so no activity is held.
     */
    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    /**
     * 应用是否以 debuggable 方式构建
     */
    public static boolean isDebugMode() {
        return appContext != null
                && (appContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * Returns null instead of throwing, so callers can fall back to 0 or an empty name.
     */
    private static PackageInfo getPackageInfo(Context context, int flags) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), flags);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context, 0);
        // 0 means the package info could not be read.
        return info == null ? 0 : info.versionCode;
    }

    public static int getAppVersionCode(Context context) {
        return getVersionCode(context);
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context, 0);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static String getAppName(Context context) {
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }

    public static long getFirstInstallTime(Context context) {
        PackageInfo info = getPackageInfo(context, 0);
        // The value is milliseconds since the epoch, or 0 when the package info is unavailable.
        return info == null ? 0 : info.firstInstallTime;
    }

    /**
     * 设备标识：ANDROID_ID，取不到时生成一个并保存
     */
    @SuppressLint("HardwareIds")
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // When ANDROID_ID is missing or blank, a previously saved id is reused. Only when none is
        // saved is a new UUID made, with its dashes removed to leave 32 hex characters, and stored
        // so later calls return the same value.
        if (StringUtils.isBlank(id)) {
            id = PrefUtils.getString2(PREF_DEVICE, KEY_DEVICE_ID, "");
            if (StringUtils.isEmpty(id)) {
                id = UUID.randomUUID().toString().replace("-", "");
                PrefUtils.putString(PREF_DEVICE, KEY_DEVICE_ID, id);
            }
        }
        return id;
    }

    public static String getDeviceCode(Context context) {
        return getDeviceId(context);
    }

    public static String getImei(Context context) {
        return getDeviceId(context);
    }

    /**
     * 可逆编码（Base64），与 decode 对应
     */
    public static byte[] encode(String text) {
        // Produces the ASCII Base64 bytes of the UTF-8 text, without line breaks. decode turns
        // that Base64 text back into the UTF-8 bytes, not into a String.
        return Base64.encode(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static byte[] decode(String text) {
        // Throws IllegalArgumentException for text that is not valid Base64.
        return Base64.decode(text, Base64.NO_WRAP);
    }

    public static byte[] toBytes(String text) {
        return encode(text);
    }

    /**
     * 签名证书的 SHA1，形如 AA:BB:...，取不到时返回 ""
     */
    public static String getSha1(Context context) {
        try {
            PackageInfo info = getPackageInfo(context, PackageManager.GET_SIGNATURES);
            if (info == null || info.signatures == null || info.signatures.length == 0) {
                return "";
            }
            // Only the first signature is hashed. Each digest byte becomes two uppercase hex
            // digits joined by colons, so the 20-byte digest gives a 59-character string.
            Signature signature = info.signatures[0];
            byte[] digest = MessageDigest.getInstance("SHA1").digest(signature.toByteArray());
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                if (sb.length() > 0) sb.append(':');
                sb.append(String.format("%02X", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // Any failure, such as no SHA1 provider, also gives the empty result.
            return "";
        }
    }

    /**
     * 由 SHA1 指纹得到 Base64 形式的 key hash
     */
    public static String getKeyHash(String sha1) {
        String hex = sha1 == null ? "" : sha1.replace(":", "");
        // Colons are dropped and each pair of hex digits becomes one byte: "AA:BB" gives {0xAA,
        // 0xBB}, then "qrs=". An odd trailing digit is ignored, a non-hex pair throws
        // NumberFormatException, and null gives an empty result.
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    public static String getSignKey(String sha1) {
        return getKeyHash(sha1);
    }
}

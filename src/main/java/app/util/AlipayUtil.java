/*
 * Checks whether the Alipay app is installed and opens its scanner on a payment code through a
 * deep link.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

/**
 * 支付宝
 */
public class AlipayUtil {
    private static final String ALIPAY_PACKAGE = "com.eg.android.AlipayGphone";

    /**
     * The package manager knowing the package counts as installed; NameNotFoundException is the
     * not-installed answer.
     */
    public static boolean isInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo(ALIPAY_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 打开支付宝扫付款码
     */
    public static void openScan(Activity activity, String code) {
        // The full qr.alipay.com address is percent-encoded so it travels as a single query value.
        // If the activity cannot start, for example because nothing handles the scheme, only a
        // toast is shown.
        String qrcode = Uri.encode("https://qr.alipay.com/" + code);
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("alipayqr://platformapi/startapp?saId=10000007&qrcode=" + qrcode));
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            ToastUtil.showText("打开支付宝失败");
        }
    }
}

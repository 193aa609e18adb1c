package app.shared.core.util.download;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

import app.util.StringUtils;
import app.util.ToastUtil;

/**
 * 交给迅雷下载：http 等链接先转成 thunder:// 链接，再用迅雷（没有时用任意能处理的应用）打开
 */
public class ThunderDownloader {
    private static final String THUNDER_PACKAGE = "com.xunlei.downloadprovider";

    private Activity activity;

    private ThunderDownloader(Activity activity) {
        this.activity = activity;
    }

    public static ThunderDownloader create(Activity activity) {
        return new ThunderDownloader(activity);
    }

    public static ThunderDownloader with(Activity activity) {
        return create(activity);
    }

    /**
     * thunder:// 、magnet: 、ed2k:// 原样交出，其他链接按迅雷格式 Base64("AA" + url + "ZZ") 转换
     */
    public static String toThunderUrl(String url) {
        // The prefix check ignores case, but the url is returned with its original case.
        String lower = url.toLowerCase();
        if (lower.startsWith("thunder://") || lower.startsWith("magnet:") || lower.startsWith("ed2k://")) {
            return url;
        }
        return "thunder://" + Base64.encodeToString(("AA" + url + "ZZ").getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public void download(String url) {
        // A released downloader or an empty url returns without any feedback.
        if (activity == null || StringUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(toThunderUrl(url)));
        intent.setPackage(THUNDER_PACKAGE);
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            try {
                // Without a package, Android may choose any app that handles the scheme.
                intent.setPackage(null);
                activity.startActivity(intent);
            } catch (Exception e2) {
                ToastUtil.showText("没有找到迅雷，请先安装迅雷");
            }
        }
    }

    public void release() {
        activity = null;
    }
}

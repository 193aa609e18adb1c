/*
 * Shows a three-item menu for a long-pressed image or link, titled with the URL. Item 0 opens the
 * URL in whichever web view is not null, item 1 copies it and shows a toast, and item 2 hands it
 * to a browser. The two public methods differ only in their item labels, so the click indices must
 * stay in the same order in both arrays.
 */
package com.cylavex.xwebview.util.webutil;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.cylavex.xwebview.base.dwebview.DWebView;
import com.cylavex.xwebview.base.x5webview.X5WebView;

/**
 * 长按网页图片、链接时的操作菜单。dWebView 与 x5WebView 只有一个不为空。
 */
public class JavaScriptUtil {

    public static void onImgSelected(Activity activity, DWebView dWebView, X5WebView x5WebView, String imgUrl) {
        showMenu(activity, dWebView, x5WebView, imgUrl, new String[]{"查看图片", "复制图片地址", "浏览器打开"});
    }

    public static void onLinkSelected(Activity activity, DWebView dWebView, X5WebView x5WebView, String linkUrl) {
        showMenu(activity, dWebView, x5WebView, linkUrl, new String[]{"打开链接", "复制链接地址", "浏览器打开"});
    }

    private static void showMenu(final Activity activity, final DWebView dWebView, final X5WebView x5WebView, final String url, String[] items) {
        // Showing a dialog on a finishing Activity can fail, so the menu is skipped in that case.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(url)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                // The DWebView takes precedence; if both are null, nothing is
                                // loaded.
                                if (dWebView != null) {
                                    dWebView.loadUrl(url, false);
                                } else if (x5WebView != null) {
                                    x5WebView.loadUrl(url, false);
                                }
                                break;
                            case 1:
                                XWebUtils.copyText(activity, url);
                                Toast.makeText(activity, "已复制：" + url, Toast.LENGTH_SHORT).show();
                                break;
                            case 2:
                                XWebUtils.startBrowser(activity, url);
                                break;
                        }
                    }
                })
                .show();
    }
}

/*
 * Loads a host blocklist from an asset once, on a background thread, and answers whether a URL's
 * host or one of its parent domains is listed. Lines are trimmed and lowercased, and blank lines
 * and lines starting with # are skipped. Until loading finishes, or if it fails, the set is empty
 * and isAd reports false.
 */
package com.cylavex.xwebview.util.webutil;

import android.content.Context;
import android.net.Uri;

import com.cylavex.xwebview.util.SnifferLogUtil;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Collections;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * 广告拦截：assets/adblock_hosts.txt 中每行一个域名（# 开头为注释），
 * 请求的域名或其上级域名在表中即视为广告。
 */
public class AdBlocker {

    private static final String TAG = "AdBlocker";
    private static final String AD_HOSTS_FILE = "adblock_hosts.txt";
    /**
     * Filled by the loader thread while request threads read it, so it is a synchronized set.
     */
    private static final Set<String> AD_HOSTS = Collections.synchronizedSet(new HashSet<String>());
    private static volatile boolean initialized;

    public static synchronized void init(final Context context) {
        if (initialized) {
            return;
        }
        // Set before the thread starts, so later calls return even if loading fails, and no second
        // attempt is made.
        initialized = true;
        final Context appContext = context.getApplicationContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try (BufferedReader reader = new BufferedReader(new InputStreamReader(appContext.getAssets().open(AD_HOSTS_FILE), "UTF-8"))) {
                    String line;
                    while ((line = reader.readLine()) != null) {
                        line = line.trim().toLowerCase(Locale.ROOT);
                        if (!line.isEmpty() && !line.startsWith("#")) {
                            AD_HOSTS.add(line);
                        }
                    }
                } catch (Exception e) {
                    SnifferLogUtil.e(TAG, "广告列表读取失败：" + e.getMessage());
                }
            }
        }, TAG).start();
    }

    public static boolean isAd(String url) {
        if (url == null || AD_HOSTS.isEmpty()) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        if (host == null) {
            return false;
        }
        host = host.toLowerCase(Locale.ROOT);
        // Example: for host a.b.c.d it checks a.b.c.d, b.c.d and c.d, then stops, so a single
        // label is never looked up.
        while (true) {
            if (AD_HOSTS.contains(host)) {
                return true;
            }
            int dot = host.indexOf('.');
            if (dot < 0 || host.indexOf('.', dot + 1) < 0) {
                return false;
            }
            host = host.substring(dot + 1);
        }
    }
}

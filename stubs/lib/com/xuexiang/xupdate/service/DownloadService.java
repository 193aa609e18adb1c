// Stand-in for XUpdate (com.xuexiang.xupdate.service.DownloadService), not served by any registry here.
// Written from the app's callers (AdClickHandler). Plain form: no Android Service (nothing to declare in
// the manifest); bindService hands the caller's connection a DownloadBinder on the main thread, and the
// binder downloads the apk through the entity's http service, checks its md5, reports to the listener
// and installs it when the entity asks for auto install.
package com.xuexiang.xupdate.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Binder;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.xuexiang.xupdate.XUpdate;
import com.xuexiang.xupdate.entity.DownloadEntity;
import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.entity.UpdateError;
import com.xuexiang.xupdate.proxy.IUpdateHttpService;
import com.xuexiang.xupdate.utils.UpdateUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

public class DownloadService {
    /** Whether a download runs. Private in the library; the app sets it itself, so it is public here. */
    public static boolean mIsRunning;

    public static boolean isRunning() {
        return mIsRunning;
    }

    public static void bindService(@NonNull final ServiceConnection connection) {
        final Context context = XUpdate.getContext();
        XUpdate.runOnMain(new Runnable() {
            @Override
            public void run() {
                // Each call hands over a new DownloadBinder, and this stub never calls
                // onServiceDisconnected.
                connection.onServiceConnected(new ComponentName(context, DownloadService.class), new DownloadBinder());
            }
        });
    }

    public static class DownloadBinder extends Binder {
        private IUpdateHttpService httpService;
        private String url;

        public void start(@NonNull final UpdateEntity updateEntity, @Nullable final OnFileDownloadListener listener) {
            final DownloadEntity downloadEntity = updateEntity.getDownLoadEntity();
            httpService = updateEntity.getIUpdateHttpService();
            url = downloadEntity.getDownloadUrl();
            if (httpService == null || TextUtils.isEmpty(url)) {
                fail(listener, new IllegalStateException("no download url or http service"));
                return;
            }
            String dir = downloadEntity.getCacheDir();
            if (TextUtils.isEmpty(dir)) {
                dir = UpdateUtils.getDiskCacheDir(XUpdate.getContext(), "xupdate");
            }
            String fileName = Uri.parse(url).getLastPathSegment();
            if (TextUtils.isEmpty(fileName) || !fileName.endsWith(".apk")) {
                fileName = "update.apk";
            }
            mIsRunning = true;
            httpService.download(url, dir, fileName, new IUpdateHttpService.DownloadCallback() {
                @Override
                public void onStart() {
                    XUpdate.runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) listener.onStart();
                        }
                    });
                }

                @Override
                public void onProgress(final float progress, final long total) {
                    XUpdate.runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) listener.onProgress(progress, total);
                        }
                    });
                }

                @Override
                public void onSuccess(final File file) {
                    XUpdate.runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            mIsRunning = false;
                            String md5 = downloadEntity.getMd5();
                            if (!TextUtils.isEmpty(md5) && !md5.equalsIgnoreCase(md5(file))) {
                                fail(listener, new IllegalStateException("md5 mismatch: " + file));
                                return;
                            }
                            boolean goOn = listener == null || listener.onCompleted(file);
                            if (goOn && updateEntity.isAutoInstall()) {
                                XUpdate.startInstallApk(XUpdate.getContext(), file, downloadEntity);
                            }
                        }
                    });
                }

                @Override
                public void onError(final Throwable throwable) {
                    XUpdate.runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            fail(listener, throwable);
                        }
                    });
                }
            });
        }

        /** The stand-in posts no system notification; progress goes to the listener only. */
        public void showNotification() {
        }

        /**
         * contentText is ignored, since this stub posts no notification to show it in; the binder
         * stays usable, and start can be called again.
         */
        public void stop(String contentText) {
            if (httpService != null && url != null) {
                httpService.cancelDownload(url);
            }
            mIsRunning = false;
        }

        private static void fail(@Nullable OnFileDownloadListener listener, Throwable throwable) {
            mIsRunning = false;
            if (listener != null) listener.onError(throwable);
            XUpdate.onUpdateError(UpdateError.REQUEST_FAILED, "download failed: " + throwable.getMessage());
        }

        private static String md5(File file) {
            try (InputStream in = new FileInputStream(file)) {
                MessageDigest digest = MessageDigest.getInstance("MD5");
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    digest.update(buffer, 0, read);
                }
                StringBuilder hex = new StringBuilder();
                for (byte b : digest.digest()) {
                    hex.append(String.format("%02x", b));
                }
                return hex.toString();
            } catch (Exception e) {
                return "";
            }
        }
    }
}

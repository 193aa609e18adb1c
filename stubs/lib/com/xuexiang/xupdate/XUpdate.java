// Stand-in for XUpdate (com.xuexiang.xupdate.XUpdate), not served by any registry here.
// Written from the app's callers: the global setup (request params, GET/POST, listeners, the app's
// http service) that UpdateManager and DownloadService use, and the failure/install hand-offs.
package com.xuexiang.xupdate;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;

import com.xuexiang.xupdate.entity.DownloadEntity;
import com.xuexiang.xupdate.entity.UpdateError;
import com.xuexiang.xupdate.listener.OnInstallListener;
import com.xuexiang.xupdate.listener.OnUpdateFailureListener;
import com.xuexiang.xupdate.listener.impl.DefaultInstallListener;
import com.xuexiang.xupdate.listener.impl.DefaultUpdateFailureListener;
import com.xuexiang.xupdate.proxy.IUpdateHttpService;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

public class XUpdate {
    private static final XUpdate INSTANCE = new XUpdate();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private Application context;
    private boolean debug;
    final Map<String, Object> params = new LinkedHashMap<>();
    boolean isGet = true;
    IUpdateHttpService updateHttpService;
    private OnInstallListener onInstallListener = new DefaultInstallListener();
    private OnUpdateFailureListener onUpdateFailureListener = new DefaultUpdateFailureListener();

    private XUpdate() {
    }

    public static XUpdate get() {
        return INSTANCE;
    }

    public void init(@NonNull Application application) {
        context = application;
    }

    public static Context getContext() {
        return INSTANCE.context;
    }

    public static UpdateManager.Builder newBuild(@NonNull Context context) {
        return new UpdateManager.Builder(context);
    }

    public XUpdate debug(boolean isDebug) {
        debug = isDebug;
        return this;
    }

    /** Kept for the caller; the stand-in checks on any network. */
    public XUpdate isWifiOnly(boolean isWifiOnly) {
        return this;
    }

    /** true: the version request is a GET, false: a POST. */
    public XUpdate isGet(boolean isGet) {
        this.isGet = isGet;
        return this;
    }

    /** Kept for the caller; the stand-in always prompts through the app's prompter. */
    public XUpdate isAutoMode(boolean isAutoMode) {
        return this;
    }

    /** A parameter sent with every version request. */
    public XUpdate param(@NonNull String key, @NonNull Object value) {
        params.put(key, value);
        return this;
    }

    public XUpdate setOnInstallListener(@NonNull OnInstallListener listener) {
        onInstallListener = listener;
        return this;
    }

    public XUpdate setOnUpdateFailureListener(@NonNull OnUpdateFailureListener listener) {
        onUpdateFailureListener = listener;
        return this;
    }

    public XUpdate setIUpdateHttpService(@NonNull IUpdateHttpService updateHttpService) {
        this.updateHttpService = updateHttpService;
        return this;
    }

    IUpdateHttpService getIUpdateHttpService() {
        return updateHttpService;
    }

    /** Hands a failure to the app's failure listener on the main thread. */
    public static void onUpdateError(final int code, final String detailMsg) {
        if (INSTANCE.debug) {
            Log.d("XUpdate", "error " + code + ": " + detailMsg);
        }
        runOnMain(new Runnable() {
            @Override
            public void run() {
                INSTANCE.onUpdateFailureListener.onFailure(new UpdateError(code, detailMsg));
            }
        });
    }

    /** Installs the downloaded apk through the install listener. */
    public static void startInstallApk(Context context, File apkFile, DownloadEntity downloadEntity) {
        if (INSTANCE.onInstallListener.onInstallApk(context, apkFile, downloadEntity)) {
            INSTANCE.onInstallListener.onInstallApkSuccess();
        } else {
            onUpdateError(UpdateError.INSTALL_FAILED, "install failed: " + apkFile);
        }
    }

    public static void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }
}

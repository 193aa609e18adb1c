// Stand-in for XUpdate (com.xuexiang.xupdate.listener.OnInstallListener), not served by any registry here.
package com.xuexiang.xupdate.listener;

import android.content.Context;

import androidx.annotation.NonNull;

import com.xuexiang.xupdate.entity.DownloadEntity;

import java.io.File;

public interface OnInstallListener {
    /** Installs the downloaded apk; false when it could not be started. */
    boolean onInstallApk(@NonNull Context context, @NonNull File apkFile, @NonNull DownloadEntity downloadEntity);

    void onInstallApkSuccess();
}

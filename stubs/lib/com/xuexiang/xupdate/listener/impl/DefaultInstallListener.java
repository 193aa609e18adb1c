// Stand-in for XUpdate (com.xuexiang.xupdate.listener.impl.DefaultInstallListener), not served by any
// registry here. Opens the system installer for the apk.
package com.xuexiang.xupdate.listener.impl;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import com.xuexiang.xupdate.entity.DownloadEntity;
import com.xuexiang.xupdate.listener.OnInstallListener;

import java.io.File;

public class DefaultInstallListener implements OnInstallListener {
    @Override
    public boolean onInstallApk(@NonNull Context context, @NonNull File apkFile, @NonNull DownloadEntity downloadEntity) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // through the app's FileProvider: file:// uris may not leave the app on Android 7+
            Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apkFile);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            Log.e("XUpdate", "install failed: " + apkFile, e);
            return false;
        }
    }

    @Override
    public void onInstallApkSuccess() {
    }
}

package app.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * 用系统应用打开本地文件
 */
public class FileOpener {

    public static void open(Activity activity, String path) {
        // a content:// uri from the manifest's FileProvider: file:// uris may not leave the app on Android 7+
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", new File(path));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, AppActions.getMimeType(path));
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            ToastUtil.showText("没有可以打开此文件的应用");
        }
    }
}

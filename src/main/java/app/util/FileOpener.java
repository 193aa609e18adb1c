package app.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * 用系统应用打开本地文件
 */
public class FileOpener {

    public static void open(Activity activity, String path) {
        Uri uri = Uri.fromFile(new File(path));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(uri, AppActions.getMimeType(path));
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            ToastUtil.showText("没有可以打开此文件的应用");
        }
    }
}

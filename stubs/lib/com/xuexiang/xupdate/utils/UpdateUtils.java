// Stand-in for XUpdate (com.xuexiang.xupdate.utils.UpdateUtils), not served by any registry here.
// Written from the app's callers: the installed version code and the apk cache folder.
package com.xuexiang.xupdate.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import java.io.File;

public final class UpdateUtils {
    private UpdateUtils() {
    }

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
    }

    /** <external or internal cache>/<uniqueName>, created if missing. */
    public static String getDiskCacheDir(Context context, String uniqueName) {
        File base = context.getExternalCacheDir();
        if (base == null) {
            base = context.getCacheDir();
        }
        File dir = new File(base, uniqueName);
        dir.mkdirs();
        return dir.getPath();
    }
}

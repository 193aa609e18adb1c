/*
 * Checks three runtime permissions, asks only for the missing ones, and reports back through a
 * single onGranted callback. The host activity must forward its permission and activity results to
 * the handle methods. The callback must be set before requestPermissions, which may call it at
 * once.
 */
package app.util;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限申请。权限只是可选功能（设备号、保存账号文件）所需，用户处理完申请框后
 * 无论是否授予都回调 onGranted，启动流程继续。
 */
public class PermissionHelper {
    public static final int REQUEST_ALL = 1001;

    private static final String[] PERMISSIONS_ALL = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    public interface PermissionCallback {
        void onGranted();
    }

    private Activity activity;
    private PermissionCallback callback;

    public PermissionHelper(Activity activity) {
        this.activity = activity;
    }

    public void setPermissionCallback(PermissionCallback callback) {
        this.callback = callback;
    }

    /**
     * 申请还没有的权限；都已授予时直接回调
     */
    public void requestPermissions(int requestCode) {
        // After release the activity is null, so nothing is checked or asked.
        if (activity == null) {
            return;
        }
        List<String> missing = new ArrayList<>();
        for (String permission : PERMISSIONS_ALL) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            // When everything is already granted, the callback runs synchronously within this
            // call.
            notifyGranted();
        } else {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), requestCode);
        }
    }

    public void handlePermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only REQUEST_ALL is answered, so requestPermissions must be given that code for the
        // dialog result to reach onGranted.
        if (activity != null && requestCode == REQUEST_ALL) {
            notifyGranted();
        }
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (activity != null && requestCode == REQUEST_ALL) {
            // Re-checks on return and asks again for whatever is still missing, or calls back at
            // once if nothing is.
            requestPermissions(REQUEST_ALL);
        }
    }

    private void notifyGranted() {
        if (callback != null) {
            callback.onGranted();
        }
    }

    /**
     * 可多次调用；之后的 handle* 调用不再有效
     */
    public void release() {
        // Clearing both fields drops the references to the activity and the callback.
        activity = null;
        callback = null;
    }
}

/*
 * Static entry point for shared dialogs; the one method passes the activity on unchanged.
 */
package app.shared.core.util;

import android.app.Activity;

import app.util.AppActions;

/**
 * 通用弹窗
 */
public class DialogUtils {

    /**
     * 按 X5 内核状态弹出提示，见 AppActions.showX5Dialog
     */
    public static void showX5Dialog(Activity activity) {
        AppActions.showX5Dialog(activity);
    }
}

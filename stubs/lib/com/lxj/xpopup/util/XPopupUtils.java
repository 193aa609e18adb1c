// Stand-in for XPopup 2.x (com.lxj.xpopup.util.XPopupUtils), not served by any registry here.
// Written from the app's callers: the window height that popups use to cap their own height.
package com.lxj.xpopup.util;

import android.content.Context;

public class XPopupUtils {
    public static int getWindowHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getWindowWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}

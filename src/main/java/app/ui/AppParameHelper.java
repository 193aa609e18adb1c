/*
 * Static shortcut so screens can read the app parameters from here.
 */
package app.ui;

import com.movie.heaven.been.myconfig.AppParameBeen;

/**
 * 应用参数，同 ConstantsSpHelper.getAppParame()
 */
public class AppParameHelper {

    public static AppParameBeen getAppParame() {
        return ConstantsSpHelper.getAppParame();
    }
}

/*
 * Reports whether the activity's current configuration orientation is portrait.
 */
package app.util;

import android.app.Activity;
import android.content.res.Configuration;

public class OrientationUtils2 {
  public static boolean isPortrait(Activity activity) {
    return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
  }
}

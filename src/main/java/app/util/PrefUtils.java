/*
 * Wraps SharedPreferences reads and writes by file name, opening the file in private mode through
 * MyApp's context on each call. The put and remove methods use commit, which blocks until the
 * write is saved and returns a result that is ignored here. clearPrefs uses apply, which saves in
 * the background.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.movie.heaven.app.MyApp;

public class PrefUtils {
  public static void clearPrefs(String fileName) {
    SharedPreferences preferences = getPrefs(fileName);
    SharedPreferences.Editor editor = preferences.edit();
    editor.clear();
    editor.apply();
  }

  public static boolean getBoolean2(String fileName, String key, boolean defValue) {
    SharedPreferences preferences = getPrefs(fileName);
    return preferences.getBoolean(key, defValue);
  }

  public static int getInt2(String fileName, String key, int defValue) {
    SharedPreferences preferences = getPrefs(fileName);
    return preferences.getInt(key, defValue);
  }

  /**
   * defValue comes back only when the key is absent; a key stored under another type makes
   * SharedPreferences throw ClassCastException.
   */
  public static String getString2(String fileName, String key, String defValue) {
    SharedPreferences preferences = getPrefs(fileName);
    return preferences.getString(key, defValue);
  }

  private static SharedPreferences getPrefs(String fileName) {
    // The platform keeps one instance per file name within the process, so repeated lookups share
    // the same cached values.
    return MyApp.getContext().getSharedPreferences(fileName, Context.MODE_PRIVATE);
  }

  public static void removePref(String fileName, String key) {
    SharedPreferences preferences = getPrefs(fileName);
    SharedPreferences.Editor editor = preferences.edit();
    editor.remove(key);
    editor.commit();
  }

  public static void putBoolean(String fileName, String key, boolean value) {
    SharedPreferences preferences = getPrefs(fileName);
    SharedPreferences.Editor editor = preferences.edit();
    editor.putBoolean(key, value);
    editor.commit();
  }

  public static void putInt(String fileName, String key, int value) {
    SharedPreferences preferences = getPrefs(fileName);
    SharedPreferences.Editor editor = preferences.edit();
    editor.putInt(key, value);
    editor.commit();
  }

  public static void putString(String fileName, String key, String value) {
    SharedPreferences preferences = getPrefs(fileName);
    SharedPreferences.Editor editor = preferences.edit();
    editor.putString(key, value);
    editor.commit();
  }
}

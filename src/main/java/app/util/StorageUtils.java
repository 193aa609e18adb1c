/*
 * File and storage helpers built on java.io.File and Android's Environment and StatFs. They cover
 * recursive deletion, copying assets into a directory, size queries, choosing external or internal
 * app paths, saving a bitmap as JPEG and writing UTF-8 text. Several methods report failure
 * through false or null; copyAssetFile instead lets IOException reach its caller, which
 * copyAssetToDir catches. Deletion works bottom-up: deletePath hands off to deleteFile or
 * deleteDirectory, and deleteDirectory empties subfolders before removing its own folder.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;

public class StorageUtils {
  private static final String LOG_TAG = "SDUtils";

  public static boolean deletePath(String targetPath) {
    boolean delete = false;
    File file = new File(targetPath);
    // Nothing at the path returns false.
    if (!file.exists()) {
      return delete;
    } else {
      if (file.isFile()) {
        return deleteFile(targetPath);
      }

      return deleteDirectory(targetPath);
    }
  }

  public static boolean copyAssetToDir(Context context, String assetName, String dir) {
    String newPath = dir + File.separator + assetName;
    File newFile = new File(newPath);
    // The copy runs only when the target file is absent; an existing file is left untouched and
    // reported as success.
    if (!newFile.exists()) {
      Logger.log(LOG_TAG, "************文件不存在,文件创建");

      try {
        StorageUtils.createDirectory(dir);
        copyAssetFile(context, assetName, newPath);
        Logger.log(LOG_TAG, "************拷贝成功");
        return true;
      } catch (IOException e) {
        Logger.log(LOG_TAG, "************拷贝失败");
        e.printStackTrace();
        return false;
      }
    } else {
      Logger.log(LOG_TAG, "************文件夹存在,文件存在");
      return true;
    }
  }

  public static boolean isExternalStorageMounted() {
    return Environment.getExternalStorageState().equals("mounted");
  }

  public static boolean clearExternalFilesDir(Context context) {
    if (!isExternalStorageMounted()) {
      return false;
    } else {
      File file = context.getExternalFilesDir((String) null);
      // False when storage is not mounted or the directory is null or missing; otherwise the whole
      // files directory, including the directory itself, is deleted.
      return file == null ? false : !file.exists() ? false : deletePath(file.getPath());
    }
  }

  /**
   * Streams the asset in 1 KB chunks. If read or write throws, both streams are still closed in
   * finally blocks.
   */
  public static void copyAssetFile(Context context, String assetName, String newPath) throws IOException {
    FileOutputStream fos = new FileOutputStream(newPath);
    try {
      InputStream is = context.getAssets().open(assetName);
      try {
        byte[] buffer = new byte[1024];

        // The loop ends when read returns -1 at end of stream, and it would also end on a 0
        // return.
        for (int byteCount = is.read(buffer); byteCount > 0; byteCount = is.read(buffer)) {
          fos.write(buffer, 0, byteCount);
        }

        fos.flush();
      } finally {
        is.close();
      }
    } finally {
      fos.close();
    }
  }

  /**
   * Returns false when the path is not a directory or cannot be listed. Stops at the first child
   * that fails, leaving it and any unvisited children in place, and deletes the folder itself only
   * after every child is gone. For example, a folder holding a.txt and sub/b.txt loses a.txt, then
   * b.txt, then sub, then itself.
   */
  public static boolean deleteDirectory(String filePath) {
    boolean flag = true;
    if (!filePath.endsWith(File.separator)) {
      // 补上结尾的分隔符
      filePath = filePath + File.separator;
    }

    File dirFile = new File(filePath);
    if (dirFile.exists() && dirFile.isDirectory()) {
      File[] fies = dirFile.listFiles();
      if (fies == null) {
        return false;
      } else {
        for (int i = 0; i < fies.length; i++) {
          if (fies[i].isFile()) {
            flag = deleteFile(fies[i].getAbsolutePath());
            if (!flag) {
              break;
            }
          } else {
            flag = deleteDirectory(fies[i].getAbsolutePath());
            if (!flag) {
              break;
            }
          }
        }

        if (!flag) {
          return false;
        } else {
          return dirFile.delete();
        }
      }
    } else {
      return false;
    }
  }

  public static boolean deleteFile(String filePath) {
    // Every path is logged at error level before deletion; directories and missing paths return
    // false.
    Log.e(LOG_TAG, filePath);
    boolean flag = false;
    File file = new File(filePath);
    if (file.isFile() && file.exists()) {
      flag = file.delete();
    }

    return flag;
  }

  public static String getFilesDirPath(Context context) {
    return context.getFilesDir().getAbsolutePath();
  }

  public static String getCacheDirPath(Context context) {
    return context.getCacheDir().getAbsolutePath();
  }

  public static long getAvailableDataSize() {
    // Measures external storage when it is mounted, and the data partition only when it is not.
    // Block count times block size is long arithmetic; for example, 1,000,000 blocks of 4096 bytes
    // give 4,096,000,000, which is beyond int range.
    if (!isExternalStorageMounted()) {
      File file = Environment.getDataDirectory();
      StatFs statFs = new StatFs(file.getPath());
      long blockSize = statFs.getBlockSizeLong();
      long availableBlocks = statFs.getAvailableBlocksLong();
      return availableBlocks * blockSize;
    } else {
      return getAvailableExternalSize();
    }
  }

  public static long getTotalDataSize() {
    if (!isExternalStorageMounted()) {
      File file = Environment.getDataDirectory();
      StatFs statFs = new StatFs(file.getPath());
      long blockSize = statFs.getBlockSizeLong();
      long totalBlocks = statFs.getBlockCountLong();
      return totalBlocks * blockSize;
    } else {
      return getTotalExternalSize();
    }
  }

  public static String getExternalStorageRootPath() {
    File file = Environment.getExternalStorageDirectory();
    // Appends "/" to the File's string form.
    return file + "/";
  }

  private static long getAvailableExternalSize() {
    if (isExternalStorageMounted()) {
      File file = Environment.getExternalStorageDirectory();
      StatFs statFs = new StatFs(file.getPath());
      long blockSize = statFs.getBlockSizeLong();
      long availableBlocks = statFs.getAvailableBlocksLong();
      return blockSize * availableBlocks;
    } else {
      return 0L;
    }
  }

  private static long getTotalExternalSize() {
    if (isExternalStorageMounted()) {
      File file = Environment.getExternalStorageDirectory();
      StatFs statFs = new StatFs(file.getPath());
      long blockSize = statFs.getBlockSizeLong();
      long totalBlocks = statFs.getBlockCountLong();
      return totalBlocks * blockSize;
    } else {
      return 0L;
    }
  }

  public static String getExternalFilesPath(Context context, String type) {
    String cachePath;
    // Uses external storage when it is mounted or not removable; a null getExternalFilesDir falls
    // back to the internal files dir.
    if ("mounted".equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable()) {
      File file = context.getExternalFilesDir(type);
      cachePath = file != null ? file.getAbsolutePath() : getFilesDirPath(context);
    } else {
      cachePath = getFilesDirPath(context);
    }

    return cachePath;
  }

  public static String getExternalCachePath(Context context) {
    String cachePath;
    // Same rule as getExternalFilesPath, with the internal cache dir as the fallback.
    if ("mounted".equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable()) {
      File file = context.getExternalCacheDir();
      cachePath = file != null ? file.getAbsolutePath() : getCacheDirPath(context);
    } else {
      cachePath = getCacheDirPath(context);
    }

    return cachePath;
  }

  public static String getExternalStorageState() {
    return Environment.getExternalStorageState();
  }

  public static void createDirectory(String dir) {
    File file;
    // A plain file sitting at dir is deleted and replaced by a directory. The mkdirs results are
    // not checked, so a failure shows only when a later write fails.
    if (!(file = new File(dir)).exists()) {
      file.mkdirs();
    } else if (!file.isDirectory()) {
      file.delete();
      file.mkdirs();
    }

  }

  public static String saveBitmap(Bitmap bitmap, String bitDir, String fileName) {
    String retStr = null;
    // state is 1 when external storage is mounted and 0 otherwise; 0 returns null without touching
    // disk.
    int state = Environment.getExternalStorageState().equals("mounted") ? 1 : 0;
    File file = null;
    if (state == 0) {
      return retStr;
    } else {
      File dir = new File(bitDir);
      dir.mkdirs();
      String bitName = bitDir + File.separator + fileName;
      file = new File(bitName);
      FileOutputStream fOut = null;

      try {
        fOut = new FileOutputStream(file);
      } catch (FileNotFoundException e) {
        e.printStackTrace();
        return retStr;
      }

      try {
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
      } finally {
        try {
          fOut.flush();
          fOut.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }

      // After a JPEG write at quality 100, returns bitDir plus separator plus fileName, without
      // checking compress's boolean result.
      return bitName;
    }
  }

  public static boolean writeStringToFile(File targetFile, String content) {
    // Null file or content returns false. Otherwise the file is overwritten with the content as
    // UTF-8, and any exception, including one from createNewFile when the parent directory is
    // missing, is printed and returns false.
    if (targetFile != null && content != null) {
      try {
        if (!targetFile.exists()) {
          targetFile.createNewFile();
        }

        FileOutputStream fos = new FileOutputStream(targetFile);
        try {
          OutputStreamWriter osw = new OutputStreamWriter(fos, "utf-8");
          osw.write(content);
          osw.flush();
          osw.close();
        } finally {
          fos.close();
        }
        return true;
      } catch (Exception e) {
        e.printStackTrace();
        return false;
      }
    } else {
      return false;
    }
  }
}

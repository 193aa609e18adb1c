/*
 * Small UTF-8 text-file helpers: read a whole file into a string, create a file together with its
 * folders, or overwrite a file through StorageUtils.
 */
package app.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * 文本文件读写
 */
public class FileUtils {

    /**
     * 读取文本文件，不存在或读取失败返回 ""
     */
    public static String readFile(String path) {
        File file = new File(path);
        // Missing paths and directories both fail isFile and return without an exception.
        if (!file.isFile()) {
            return "";
        }
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            // The whole file is buffered in memory and decoded once, so multi-byte characters
            // split across 4096-byte reads stay intact.
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 创建父目录和空文件（已存在则不动）
     */
    public static boolean prepareFile(String path) {
        File file = new File(path);
        File parent = file.getParentFile();
        // A parent folder that cannot be made surfaces later as an IOException from createNewFile,
        // which gives false.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try {
            // True for a file that already existed and is left untouched, or for one newly
            // created.
            return file.exists() || file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 覆盖写入文本
     */
    public static boolean writeFile(String content, String path) {
        return StorageUtils.writeStringToFile(new File(path), content);
    }
}

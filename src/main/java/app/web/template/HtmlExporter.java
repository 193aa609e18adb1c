/*
 * Builds an HTML page from an asset template by replacing the {video_title} and {video_url}
 * placeholders with HTML-escaped values. exportHtml then writes the page into the external cache
 * directory at the same relative path and reports success as a boolean. The stream fields are
 * static, so every call of either method shares them.
 */
package app.web.template;

import android.content.Context;
import android.text.TextUtils;

import app.util.StorageUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class HtmlExporter {

    private static FileOutputStream outputStream;
    private static InputStream inputStream;
    private static ByteArrayOutputStream buffer;

    public static boolean exportHtml(Context context, String filePath, String videoTitle, String videoUrl) {

        try {
            // The asset path is reused as the output path, so the template "player/a.html" is
            // written to "player/a.html" in the cache directory. That folder must already exist,
            // or FileOutputStream throws and the method returns false.
            File htmlFile = new File(StorageUtils.getExternalCachePath(context) + File.separator + filePath);
            outputStream = new FileOutputStream(htmlFile);

            // When the template cannot be read, renderTemplate returns null, the StringBuffer
            // constructor throws, and exportHtml returns false.
            String htmlContent = renderTemplate(context, filePath, videoTitle, videoUrl);
            StringBuffer sb = new StringBuffer(htmlContent);
            // getBytes uses the platform default charset, which is UTF-8 on Android.
            outputStream.write(sb.toString().getBytes());

        } catch (Exception e) {
            e.printStackTrace();
            return false;

        } finally {
            try {
                outputStream.close();
                outputStream.flush();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // True is returned even when closing fails, since that error is only logged.
        return true;
    }

    public static String renderTemplate(Context context, String filePath, String videoTitle, String videoUrl) {
        String htmlContent = null;

        try {
            // 打开模板文件
            inputStream = context.getAssets().open(filePath);

            // 读取模板文件内容
            byte[] buffer1 = new byte[1024];
            int bytesRead;
            buffer = new ByteArrayOutputStream();
            // The asset is copied in 1024-byte chunks until read returns -1.
            while ((bytesRead = inputStream.read(buffer1)) != -1) {
                buffer.write(buffer1, 0, bytesRead);
            }

            // 获取模板内容
            htmlContent = buffer.toString();

            // 替换模板中的占位符
            htmlContent = htmlContent.replace("{video_title}", TextUtils.htmlEncode(videoTitle));
            // Like the title, the URL is escaped, so "a?x=1&y=2" is inserted as "a?x=1&amp;y=2".
            // Each replace swaps every occurrence of its placeholder.
            htmlContent = htmlContent.replace("{video_url}", TextUtils.htmlEncode(videoUrl));

        } catch (IOException e) {
            e.printStackTrace();

        } finally {
            // 关闭输入流
            try {
                buffer.close();
                inputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return htmlContent;
    }
}

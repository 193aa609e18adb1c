/*
 * Configures the embedded AndServer web server to serve files from the app's external cache
 * directory and to accept multipart uploads.
 */
package app.web.template;

import android.content.Context;

import app.util.StorageUtils;

import com.movie.heaven.app.MyApp;

import com.yanzhenjie.andserver.framework.config.Multipart;
import com.yanzhenjie.andserver.framework.config.WebConfig;
import com.yanzhenjie.andserver.framework.website.StorageWebsite;

import java.io.File;

public class CacheModule implements WebConfig {
    @Override
    public void onConfig(Context context, WebConfig.Delegate builder) {

        builder.addWebsite(new StorageWebsite(StorageUtils.getExternalCachePath(MyApp.getContext())));
        // One request may upload at most 20 MiB in total and 5 MiB per file. Parts larger than 10
        // KiB are kept in the _server_upload_cache_ folder under the app's cache dir rather than
        // in memory.
        builder.setMultipart(Multipart.newBuilder()
                .allFileMaxSize(20L * 1024 * 1024)
                .fileMaxSize(5L * 1024 * 1024)
                .maxInMemorySize(10 * 1024)
                .uploadTempDir(new File(context.getCacheDir(), "_server_upload_cache_"))
                .build()
        );
    }
}

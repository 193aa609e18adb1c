// Stand-in for XUpdate (com.xuexiang.xupdate.service.OnFileDownloadListener), not served by any registry here.
package com.xuexiang.xupdate.service;

import java.io.File;

public interface OnFileDownloadListener {
    void onStart();

    void onProgress(float progress, long total);

    /** true: go on and install the apk (when the entity asks for auto install). */
    boolean onCompleted(File file);

    void onError(Throwable throwable);
}

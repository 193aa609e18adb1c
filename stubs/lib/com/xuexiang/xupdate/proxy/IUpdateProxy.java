// Stand-in for XUpdate (com.xuexiang.xupdate.proxy.IUpdateProxy), not served by any registry here.
// What a prompter may do once the user chose: start (or cancel) the apk download.
package com.xuexiang.xupdate.proxy;

import android.content.Context;

import androidx.annotation.Nullable;

import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.service.OnFileDownloadListener;

public interface IUpdateProxy {
    Context getContext();

    void startDownload(UpdateEntity updateEntity, @Nullable OnFileDownloadListener downloadListener);

    void cancelDownload();
}

// Stand-in for XUpdate (com.xuexiang.xupdate.UpdateManager and its Builder), not served by any registry
// here. Written from the app's callers. update(): the checker is told, the version request goes out
// through the app's http service (XUpdate.setIUpdateHttpService) with XUpdate's params, the app's parser
// reads the answer, and a newer version goes to the app's prompter (or, for a silent entity, straight
// to the download). Failures go to XUpdate's failure listener with the codes in UpdateError.
package com.xuexiang.xupdate;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.xuexiang.xupdate.entity.PromptEntity;
import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.entity.UpdateError;
import com.xuexiang.xupdate.proxy.IUpdateChecker;
import com.xuexiang.xupdate.proxy.IUpdateHttpService;
import com.xuexiang.xupdate.proxy.IUpdateParser;
import com.xuexiang.xupdate.proxy.IUpdatePrompter;
import com.xuexiang.xupdate.proxy.IUpdateProxy;
import com.xuexiang.xupdate.proxy.impl.DefaultUpdateChecker;
import com.xuexiang.xupdate.service.DownloadService;
import com.xuexiang.xupdate.service.OnFileDownloadListener;
import com.xuexiang.xupdate.utils.UpdateUtils;

public class UpdateManager implements IUpdateProxy {
    private final Builder builder;
    private DownloadService.DownloadBinder binder;

    private UpdateManager(Builder builder) {
        this.builder = builder;
    }

    @Override
    public Context getContext() {
        return builder.context;
    }

    private void update() {
        final IUpdateChecker checker = builder.updateChecker;
        // No network or Wi-Fi-only check comes before the request in this stub, unlike XUpdate,
        // which reports no-network and no-Wi-Fi failures before asking the server.
        checker.onBeforeCheck();
        if (DownloadService.isRunning()) {
            checker.onAfterCheck();
            XUpdate.onUpdateError(UpdateError.CHECK_UPDATING, "an update is already downloading");
            return;
        }
        IUpdateHttpService httpService = XUpdate.get().getIUpdateHttpService();
        if (httpService == null) {
            checker.onAfterCheck();
            XUpdate.onUpdateError(UpdateError.REQUEST_FAILED, "no http service set");
            return;
        }
        IUpdateHttpService.Callback callback = new IUpdateHttpService.Callback() {
            @Override
            public void onSuccess(final String result) {
                XUpdate.runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        checker.onAfterCheck();
                        onVersionAnswer(result);
                    }
                });
            }

            @Override
            public void onError(final Throwable throwable) {
                XUpdate.runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        checker.onAfterCheck();
                        XUpdate.onUpdateError(UpdateError.REQUEST_FAILED, String.valueOf(throwable.getMessage()));
                    }
                });
            }
        };
        if (XUpdate.get().isGet) {
            httpService.asyncGet(builder.updateUrl, XUpdate.get().params, callback);
        } else {
            httpService.asyncPost(builder.updateUrl, XUpdate.get().params, callback);
        }
    }

    private void onVersionAnswer(String result) {
        if (TextUtils.isEmpty(result) || builder.updateParser == null) {
            XUpdate.onUpdateError(UpdateError.PARSE_FAILED, "empty version answer");
            return;
        }
        UpdateEntity entity;
        try {
            entity = builder.updateParser.parseJson(result);
        } catch (Exception e) {
            XUpdate.onUpdateError(UpdateError.PARSE_FAILED, "version answer not understood: " + e.getMessage());
            return;
        }
        if (entity == null || !entity.isHasUpdate()
                || entity.getVersionCode() <= UpdateUtils.getVersionCode(builder.context)) {
            XUpdate.onUpdateError(UpdateError.CHECK_NO_NEW_VERSION, "no newer version");
            return;
        }
        if (entity.getIUpdateHttpService() == null) {
            entity.setIUpdateHttpService(XUpdate.get().getIUpdateHttpService());
        }
        if (entity.isSilent() || builder.updatePrompter == null) {
            startDownload(entity, null);
        } else {
            builder.updatePrompter.showPrompt(entity, this,
                    new PromptEntity(builder.themeColor, builder.topResId, builder.supportBackgroundUpdate));
        }
    }

    @Override
    public void startDownload(UpdateEntity updateEntity, @Nullable OnFileDownloadListener downloadListener) {
        binder = new DownloadService.DownloadBinder();
        binder.start(updateEntity, downloadListener);
    }

    @Override
    public void cancelDownload() {
        if (binder != null) {
            binder.stop("cancelled");
        }
    }

    public static class Builder {
        private final Context context;
        private String updateUrl;
        private boolean supportBackgroundUpdate;
        private IUpdateChecker updateChecker = new DefaultUpdateChecker();
        private int themeColor = -1;
        private int topResId;
        private IUpdateParser updateParser;
        private IUpdatePrompter updatePrompter;

        Builder(@NonNull Context context) {
            this.context = context;
        }

        /** Handed to the http service as is. */
        public Builder updateUrl(@NonNull String updateUrl) {
            this.updateUrl = updateUrl;
            return this;
        }

        public Builder supportBackgroundUpdate(boolean supportBackgroundUpdate) {
            this.supportBackgroundUpdate = supportBackgroundUpdate;
            return this;
        }

        public Builder updateChecker(@NonNull IUpdateChecker updateChecker) {
            this.updateChecker = updateChecker;
            return this;
        }

        public Builder themeColor(int themeColor) {
            this.themeColor = themeColor;
            return this;
        }

        public Builder topResId(int topResId) {
            this.topResId = topResId;
            return this;
        }

        public Builder updateParser(@NonNull IUpdateParser updateParser) {
            this.updateParser = updateParser;
            return this;
        }

        public Builder updatePrompter(@NonNull IUpdatePrompter updatePrompter) {
            this.updatePrompter = updatePrompter;
            return this;
        }

        public void update() {
            new UpdateManager(this).update();
        }
    }
}

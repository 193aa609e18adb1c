/*
 * Replaces XUpdate's prompt with a plain AlertDialog. The positive button hands the entity back to
 * the update proxy to download and reports start and failure by toast. A forced update cannot be
 * dismissed by back or an outside tap and has no postpone button. It is shown again after a failed
 * download so the user can retry.
 */
package app.update;

import android.app.AlertDialog;
import android.content.DialogInterface;

import androidx.annotation.NonNull;

import com.xuexiang.xupdate.entity.PromptEntity;
import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.proxy.IUpdatePrompter;
import com.xuexiang.xupdate.proxy.IUpdateProxy;
import com.xuexiang.xupdate.service.OnFileDownloadListener;

import java.io.File;

import app.util.ToastUtil;

/**
 * 版本更新提示框。
 * Shows the new version and its notes; "立即更新" starts the download (the apk installs itself when
 * done). A forced update cannot be put off or cancelled.
 */
public class AppUpdatePrompter implements IUpdatePrompter {
    @Override
    public void showPrompt(@NonNull final UpdateEntity updateEntity, @NonNull final IUpdateProxy updateProxy, @NonNull final PromptEntity promptEntity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(updateProxy.getContext())
                .setTitle("发现新版本：" + updateEntity.getVersionName())
                .setMessage(updateEntity.getUpdateContent())
                .setCancelable(!updateEntity.isForce())
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        updateProxy.startDownload(updateEntity, new OnFileDownloadListener() {
                            @Override
                            public void onStart() {
                                ToastUtil.showText("正在下载更新...");
                            }

                            @Override
                            public void onProgress(float progress, long total) {
                            }

                            @Override
                            public boolean onCompleted(File file) {
                                // Returning true leaves the finished file to XUpdate, which goes
                                // on to install it.
                                return true;
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                ToastUtil.showText("下载失败：" + throwable.getMessage());
                                if (updateEntity.isForce()) {
                                    // Builds a new dialog through the same method, keeping the
                                    // original proxy and prompt settings.
                                    AppUpdatePrompter.this.showPrompt(updateEntity, updateProxy, promptEntity);
                                }
                            }
                        });
                    }
                });
        if (!updateEntity.isForce()) {
            builder.setNegativeButton("以后再说", null);
        }
        // The buttons exist only after show(), so the colour can only be set after this call.
        AlertDialog dialog = builder.show();
        // -1 is treated as no theme colour, leaving the default button colour.
        if (promptEntity.getThemeColor() != -1) {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(promptEntity.getThemeColor());
        }
    }
}

// Stand-in for XUpdate (com.xuexiang.xupdate.proxy.IUpdatePrompter), not served by any registry here.
// The app's AppUpdatePrompter asks the user and starts the download through the proxy.
package com.xuexiang.xupdate.proxy;

import androidx.annotation.NonNull;

import com.xuexiang.xupdate.entity.PromptEntity;
import com.xuexiang.xupdate.entity.UpdateEntity;

public interface IUpdatePrompter {
    void showPrompt(@NonNull UpdateEntity updateEntity, @NonNull IUpdateProxy updateProxy, @NonNull PromptEntity promptEntity);
}

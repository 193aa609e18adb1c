// Stand-in for XUpdate (com.xuexiang.xupdate.entity.PromptEntity), not served by any registry here.
// The look the caller asked for (UpdateManager.Builder.themeColor/topResId/supportBackgroundUpdate),
// handed to the app's prompter.
package com.xuexiang.xupdate.entity;

public class PromptEntity {
    private final int themeColor;
    private final int topResId;
    private final boolean supportBackgroundUpdate;

    public PromptEntity(int themeColor, int topResId, boolean supportBackgroundUpdate) {
        this.themeColor = themeColor;
        this.topResId = topResId;
        this.supportBackgroundUpdate = supportBackgroundUpdate;
    }

    public int getThemeColor() {
        return themeColor;
    }

    public int getTopResId() {
        return topResId;
    }

    public boolean isSupportBackgroundUpdate() {
        return supportBackgroundUpdate;
    }
}

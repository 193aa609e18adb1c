/*
 * Title-only entry for a multi-type list. The constructor fixes the text, and getItemType always
 * reports type 0.
 */
package com.movie.heaven.been.setting;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class SettingTitleBeen implements MultiItemEntity {

    private String title;

    public SettingTitleBeen(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int getItemType() {
        return 0;
    }
}

/*
 * Settings row with an id, a title and a second text line but no on/off state, which a multi-type
 * adapter shows as view type 1.
 */
package com.movie.heaven.been.setting;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class SettingTextBeen implements MultiItemEntity {
    private int id;//id
    private String title;//标题
    private String titleChild;//标题下部分

    /**
     * Blocks construction without arguments, so instances come from the three-argument
     * constructor.
     */
    private SettingTextBeen() {}

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleChild() {
        return titleChild;
    }


    public void setId(int id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleChild(String titleChild) {
        this.titleChild = titleChild;
    }

    public SettingTextBeen(int id, String title, String titleChild) {
        this.id = id;
        this.title = title;
        this.titleChild = titleChild;
    }

    @Override
    public int getItemType() {
        // This must stay different from the switch row's type 2 if both kinds share one adapter.
        return 1;
    }
}

/*
 * Settings row with an id, a title, a second text line and an on/off state, which a multi-type
 * list adapter shows as view type 2.
 */
package com.movie.heaven.been.setting;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class SettingSwitchBeen implements MultiItemEntity {
    private int id;//id
    private String title;//标题
    private String titleChild;//标题下部分
    private boolean isOpen;//是否打开

    /**
     * The private no-argument constructor leaves the public four-argument constructor as the only
     * way to build an instance.
     */
    private SettingSwitchBeen() {}

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleChild() {
        return titleChild;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleChild(String titleChild) {
        this.titleChild = titleChild;
    }

    public SettingSwitchBeen(int id, String title, String titleChild,
                             boolean isOpen) {
        this.id = id;
        this.title = title;
        this.titleChild = titleChild;
        this.isOpen = isOpen;
    }

    @Override
    public int getItemType() {
        // Type 2 keeps switch rows apart from text rows (type 1), so both kinds can sit in one
        // adapter list.
        return 2;
    }
}

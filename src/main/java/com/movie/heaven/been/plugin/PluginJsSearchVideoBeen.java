/*
 * One search hit made of title, subtitle, time, type and url, plus two fields that the list owns:
 * a mutable click flag and the adapter view type that getItemType reports.
 */
package com.movie.heaven.been.plugin;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One search hit; its item type is set by the list (setMyItemType), not by the script.
 */
public class PluginJsSearchVideoBeen implements MultiItemEntity {

    private String title;
    private String subtitle;
    private String time;
    private String type;
    private String url;
    private boolean click;
    private int myItemType;

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTime() {
        return time;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public boolean isClick() {
        return click;
    }

    public void setClick(boolean click) {
        this.click = click;
    }

    public void setMyItemType(int myItemType) {
        this.myItemType = myItemType;
    }

    /**
     * Returns 0 until setMyItemType runs, so until then every hit is treated by the adapter as
     * view type 0.
     */
    @Override
    public int getItemType() {
        return myItemType;
    }
}

/*
 * Holds the data for one advertisement entry shown in a multi-type list: a title, an image, a link
 * and an optional downloadable file described by its MD5, size and notification title. It also
 * carries flags that govern how the link is opened and which page controls are hidden. Every
 * instance reports the fixed view type 99 to the adapter, whatever its own type field holds, so
 * ads are always bound with the ad layout.
 */
package com.movie.heaven.been.base;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class BaseAdBeen implements MultiItemEntity {
    /**
     * View type returned by getItemType for every instance; it must not collide with any other
     * item type handled by the same adapter.
     */
    public final static int TYPE_AD = 99;
    private int height;
    private String title;
    private int id;
    /**
     * Carried as data only: getItemType never reads it, so setting it does not change which layout
     * the adapter chooses.
     */
    private int type;
    private String link_url;
    private String image;
    private String descriptions;
    private String flag;
    private String file_md5;
    private String file_size;
    private String file_notif_title;
    /**
     * All five boolean flags start false, so an entry that never sets them leaves each of these
     * behaviours off.
     */
    private boolean systemBrowser = false;
    private boolean isForceShow = false;//是否强制显示

    private boolean isHideSnifferBtn = false;//是否隐藏嗅探按钮
    private boolean isHideFloatMenu = false;//是否隐藏浮动菜单
    private boolean isHideTopTitle = false;//是否隐藏顶部标题

    public String getDescriptions() {
        return descriptions;
    }

    public String getFile_md5() {
        return file_md5;
    }

    public String getFile_notif_title() {
        return file_notif_title;
    }

    public String getFile_size() {
        return file_size;
    }

    public String getFlag() {
        return flag;
    }

    public int getHeight() {
        return height;
    }

    public int getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getLink_url() {
        return link_url;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public boolean isForceShow() {
        return isForceShow;
    }

    public boolean isHideFloatMenu() {
        return isHideFloatMenu;
    }

    public boolean isHideSnifferBtn() {
        return isHideSnifferBtn;
    }

    public boolean isHideTopTitle() {
        return isHideTopTitle;
    }

    public boolean isSystemBrowser() {
        return systemBrowser;
    }

    public void setDescriptions(String descriptions) {
        this.descriptions = descriptions;
    }

    public void setFile_md5(String file_md5) {
        this.file_md5 = file_md5;
    }

    public void setFile_notif_title(String file_notif_title) {
        this.file_notif_title = file_notif_title;
    }

    public void setFile_size(String file_size) {
        this.file_size = file_size;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setForceShow(boolean forceShow) {
        isForceShow = forceShow;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setHideFloatMenu(boolean hideFloatMenu) {
        isHideFloatMenu = hideFloatMenu;
    }

    public void setHideSnifferBtn(boolean hideSnifferBtn) {
        isHideSnifferBtn = hideSnifferBtn;
    }

    public void setHideTopTitle(boolean hideTopTitle) {
        isHideTopTitle = hideTopTitle;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setLink_url(String link_url) {
        this.link_url = link_url;
    }

    public void setSystemBrowser(boolean systemBrowser) {
        this.systemBrowser = systemBrowser;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int getItemType() {
        return TYPE_AD;
    }
}

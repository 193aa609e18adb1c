/*
 * A mutable record of one favourite, built either without an id for a fresh insert or with every
 * column when CollectionDBBeenDao reads a row back, which the Dao can later refresh through the
 * setters.
 */
package com.movie.heaven.been.greendao;

import java.util.List;

/**
 * Row object for the COLLECTION_DBBEEN table (favourites); field order matches the Dao's column
 * indexes 0 to 5.
 */
public class CollectionDBBeen {
    /**
     * id is a boxed Long so it can be null: CollectionDBBeenDao.hasKey treats null as not yet
     * stored, and updateKeyAfterInsert fills it with the new row id.
     */
    private Long id;
    private String pluginTitle;
    private String link;
    private String title;
    private String imgUrl;
    /**
     * data is a List in memory but a single TEXT column on disk, converted both ways by the Dao's
     * StringListConverter.
     */
    private List<String> data;

    /**
     * Leaves id null, so the Dao binds nothing at position 1 and SQLite assigns the next
     * autoincrement key.
     */
    public CollectionDBBeen(String pluginTitle, String link, String title, String imgUrl, List<String> data) {
        this.pluginTitle = pluginTitle;
        this.link = link;
        this.title = title;
        this.imgUrl = imgUrl;
        this.data = data;
    }

    public CollectionDBBeen(Long id, String pluginTitle, String link, String title, String imgUrl,
            List<String> data) {
        this.id = id;
        this.pluginTitle = pluginTitle;
        this.link = link;
        this.title = title;
        this.imgUrl = imgUrl;
        this.data = data;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPluginTitle() {
        return pluginTitle;
    }

    public void setPluginTitle(String pluginTitle) {
        this.pluginTitle = pluginTitle;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public List<String> getData() {
        return data;
    }

    public void setData(List<String> data) {
        this.data = data;
    }
}

/*
 * Keeps one play-history record in memory: a link, several titles, an image URL, a string list, a
 * play type, a timestamp and two int counters. The three constructors chain from shortest to
 * longest, so every creation path ends in the full constructor, which LiveHistoryDBBeenDao also
 * calls when it reads a row back. Each field stays writable through its setter, which the Dao uses
 * to refresh an existing object.
 */
package com.movie.heaven.been.greendao;

import java.util.List;

/**
 * Row object for the LIVE_HISTORY_DBBEEN table (play history); field order matches the Dao's
 * column indexes 0 to 11. The short constructors stamp time with the current time, since the
 * insert path never calls setTime.
 */
public class LiveHistoryDBBeen {
    private Long id;
    private String link;
    private String title;
    private String imgUrl;
    private List<String> data;
    private String pluginTitle;
    private String groupTitle;
    private String itemTitle;
    private String playTypeString;
    /**
     * time, duration and progress are primitives, so unlike the boxed id they can never be null,
     * matching their NOT NULL columns.
     */
    private long time;
    private int duration;
    private int progress;

    /**
     * Example: new LiveHistoryDBBeen(link, title, img, data, plugin, group, item, type) forwards 0
     * and 0 for duration and progress, and the next constructor adds a null id and the current
     * time in milliseconds.
     */
    public LiveHistoryDBBeen(String link, String title, String imgUrl, List<String> data,
            String pluginTitle, String groupTitle, String itemTitle, String playTypeString) {
        this(link, title, imgUrl, data, pluginTitle, groupTitle, itemTitle, playTypeString, 0, 0);
    }

    public LiveHistoryDBBeen(String link, String title, String imgUrl, List<String> data,
            String pluginTitle, String groupTitle, String itemTitle, String playTypeString,
            int duration, int progress) {
        // A null id lets SQLite choose the key on insert; time is read from the clock at
        // construction, not at insert, so an object built early and saved later carries the
        // earlier time.
        this(null, link, title, imgUrl, data, pluginTitle, groupTitle, itemTitle, playTypeString,
                System.currentTimeMillis(), duration, progress);
    }

    /**
     * Takes every column in the Dao's index order, from id at 0 to progress at 11, which is how
     * readEntity restores a row with its stored time.
     */
    public LiveHistoryDBBeen(Long id, String link, String title, String imgUrl, List<String> data,
            String pluginTitle, String groupTitle, String itemTitle, String playTypeString,
            long time, int duration, int progress) {
        this.id = id;
        this.link = link;
        this.title = title;
        this.imgUrl = imgUrl;
        this.data = data;
        this.pluginTitle = pluginTitle;
        this.groupTitle = groupTitle;
        this.itemTitle = itemTitle;
        this.playTypeString = playTypeString;
        this.time = time;
        this.duration = duration;
        this.progress = progress;
    }

    /**
     * Prints every field, with the list in its own toString form and time as raw milliseconds.
     */
    @Override
    public String toString() {
        return "LiveHistoryDBBeen{" +
                "id=" + id +
                ", link='" + link + '\'' +
                ", title='" + title + '\'' +
                ", imgUrl='" + imgUrl + '\'' +
                ", data=" + data +
                ", pluginTitle='" + pluginTitle + '\'' +
                ", groupTitle='" + groupTitle + '\'' +
                ", itemTitle='" + itemTitle + '\'' +
                ", playTypeString='" + playTypeString + '\'' +
                ", time=" + time +
                ", duration=" + duration +
                ", progress=" + progress +
                '}';
    }

    public Long getId() {
        return id;
    }

    /**
     * LiveHistoryDBBeenDao.updateKeyAfterInsert calls this with the new row id.
     */
    public void setId(Long id) {
        this.id = id;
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

    public String getPluginTitle() {
        return pluginTitle;
    }

    public void setPluginTitle(String pluginTitle) {
        this.pluginTitle = pluginTitle;
    }

    public String getGroupTitle() {
        return groupTitle;
    }

    public void setGroupTitle(String groupTitle) {
        this.groupTitle = groupTitle;
    }

    public String getItemTitle() {
        return itemTitle;
    }

    public void setItemTitle(String itemTitle) {
        this.itemTitle = itemTitle;
    }

    public String getPlayTypeString() {
        return playTypeString;
    }

    public void setPlayTypeString(String playTypeString) {
        this.playTypeString = playTypeString;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getProgress() {
        return progress;
    }

    /**
     * These setters change only the in-memory object; the stored row keeps its old values until
     * the Dao writes the entity again.
     */
    public void setProgress(int progress) {
        this.progress = progress;
    }
}

/*
 * Mutable holder for what is needed to pick and start playback of one item: a link, a numeric play
 * type, the video and item titles, and a play URL, each readable and replaceable through its
 * getter and setter.
 */
package com.movie.heaven.been;

public class ChoicePlayerBean{
    private int playType;
    private String link;
    private String videoTitle;
    private String itemTitle;
    private String playUrl;

    /**
     * Argument order differs from field order: link comes first and playType second, so callers
     * pass (link, playType, videoTitle, itemTitle, playUrl).
     */
    public ChoicePlayerBean(String link, int playType, String videoTitle,String itemTitle,String playUrl) {
        this.link = link;
        this.itemTitle = itemTitle;
        this.playType = playType;
        this.videoTitle = videoTitle;
        this.playUrl = playUrl;
    }

    public String getItemTitle() {
        return itemTitle;
    }

    public String getLink() {
        return link;
    }

    public int getPlayType() {
        return playType;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public String getVideoTitle() {
        return videoTitle;
    }

    public void setItemTitle(String itemTitle) {
        this.itemTitle = itemTitle;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setPlayType(int playType) {
        this.playType = playType;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public void setVideoTitle(String videoTitle) {
        this.videoTitle = videoTitle;
    }
}

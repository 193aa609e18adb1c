/*
 * Read-only page of script search results: the hit list plus page, total, title and sum. getVideos
 * returns the stored list itself, so every caller shares that one list.
 */
package com.movie.heaven.been.plugin;

import java.util.List;

/**
 * Result of a plugin search script.
 */
public class PluginJsSearchBeen {

    private List<PluginJsSearchVideoBeen> videos;
    private int page;
    private int total;
    private String title;
    private String sum;

    public List<PluginJsSearchVideoBeen> getVideos() {
        return videos;
    }

    public int getPage() {
        return page;
    }

    public int getTotal() {
        return total;
    }

    public String getTitle() {
        return title;
    }

    public String getSum() {
        return sum;
    }
}

/*
 * Mutable holder of a title, a plugin id, a text value and two page counters, which a multi-type
 * list adapter shows as a row of view type 0.
 */
package com.movie.heaven.been.search;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class LiveSearchTitleBeen implements MultiItemEntity {

    private String title;
    private int pluginId;
    private String sum;
    private int page;
    private int total;

    /**
     * No checks are made, so null strings and any int values are stored as given, including a page
     * larger than total.
     */
    public LiveSearchTitleBeen(String title, int pluginId, String sum,
                               int page, int total) {
        this.title = title;
        this.pluginId = pluginId;
        this.sum = sum;
        this.page = page;
        this.total = total;
    }

    public int getPage() {
        return page;
    }

    public int getPluginId() {
        return pluginId;
    }

    public String getSum() {
        return sum;
    }

    public String getTitle() {
        return title;
    }

    public int getTotal() {
        return total;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setPluginId(int pluginId) {
        this.pluginId = pluginId;
    }

    public void setSum(String sum) {
        this.sum = sum;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    @Override
    public int getItemType() {
        // Every instance returns 0, so a multi-item adapter maps all these rows to the layout it
        // registers for type 0.
        return 0;
    }
}

/*
 * Groups a title with a list of tag strings as one list item of type 6, built with the no-argument
 * constructor and then filled through the setters.
 */
package com.movie.heaven.been.detail_green_player.tag;

import com.movie.heaven.been.base.BaseMultiSort;

import java.util.List;

public class VideoTagArrayBeen extends BaseMultiSort {

    private String title;
    private List<String> list;

    /**
     * setSort receives getItemType's constant 6 here; title and list stay null until their setters
     * run.
     */
    public VideoTagArrayBeen() {
        setSort(getItemType());
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<String> getList() {
        return list;
    }

    public void setList(List<String> list) {
        this.list = list;
    }

    @Override
    public int getItemType() {
        return 6;
    }
}

/*
 * Content row of a multi-item list, item type 1, with an int id, an int image value, a title and
 * an optional second title.
 */
package com.movie.heaven.been.mine;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class MineContenteen implements MultiItemEntity {

    /**
     * There are no setters, so all four fields are fixed at construction.
     */
    private int id;
    private int imageRes;
    private String title;
    private String titleChild;

    /**
     * Leaves titleChild null for rows without a second title.
     */
    public MineContenteen(int id, int imageRes, String title) {
        this.id = id;
        this.imageRes = imageRes;
        this.title = title;
    }

    public MineContenteen(int id, int imageRes, String title, String titleChild) {
        this.id = id;
        this.imageRes = imageRes;
        this.title = title;
        this.titleChild = titleChild;
    }

    public int getId() {
        return id;
    }

    public int getImageRes() {
        return imageRes;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleChild() {
        return titleChild;
    }

    @Override
    public int getItemType() {
        return 1;
    }
}

/*
 * Heading row for a multi-item list, item type 3, carrying a title and a position that are set
 * once in the constructor and never changed.
 */
package com.movie.heaven.been.index_banner;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class IndexBannerTitleBeen implements MultiItemEntity {

    private int position;
    private String title;

    public IndexBannerTitleBeen(int position, String title) {
        this.position = position;
        this.title = title;
    }

    public int getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int getItemType() {
        return 3;
    }
}

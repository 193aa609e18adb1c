/*
 * A list row carrying one tag string, reporting item type 3 so a multi-type adapter can pick its
 * layout.
 */
package com.movie.heaven.been.green.first_fragment;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class GreenFirstTitleBeen implements MultiItemEntity {

    private String tag;

    public GreenFirstTitleBeen(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }

    @Override
    public int getItemType() {
        return 3;
    }
}

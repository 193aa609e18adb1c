/*
 * Row model for the navigation row of a detail list, carrying a title and a collected flag. It
 * always reports view type 1 and uses that same value as its sort key.
 */
package com.movie.heaven.been.detail_cms;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.movie.heaven.been.base.BaseMultiSort;

public class DetailDyldNavBeen extends BaseMultiSort implements MultiItemEntity {

    private boolean isCollect;
    private String title;

    @Override
    public int getItemType() {
        return 1;
    }

    public DetailDyldNavBeen(String title, boolean isCollect) {
        // The sort key is set before the fields are assigned; this order is fine because
        // getItemType does not read them.
        setSort(getItemType());
        this.title = title;
        this.isCollect = isCollect;
    }


    public String getTitle() {
        return title;
    }

    public boolean isCollect() {
        return isCollect;
    }


    public void setCollect(boolean collect) {
        isCollect = collect;
    }

    public void setTitle(String title) {
        this.title = title;
    }



}

/*
 * A header row holding one title string for a multi-type list, reporting item type 0 to the
 * adapter that reads MultiItemEntity.
 */
package com.movie.heaven.been.green;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class ExchangHomeTitlt implements MultiItemEntity {

    private String title;

    public ExchangHomeTitlt(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int getItemType() {
        return 0;
    }
}

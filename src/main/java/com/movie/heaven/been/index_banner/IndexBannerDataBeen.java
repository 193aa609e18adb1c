/*
 * Fieldless data row for a multi-item list, told apart by item type 0.
 */
package com.movie.heaven.been.index_banner;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class IndexBannerDataBeen implements MultiItemEntity {

    @Override
    public int getItemType() {
        return 0;
    }
}

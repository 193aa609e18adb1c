/*
 * A list entry with no fields whose only behaviour is reporting item type 0 to a multi-item
 * adapter.
 */
package com.movie.heaven.been.douban;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class IndexGreenBannerBeen implements MultiItemEntity {

    @Override
    public int getItemType() {
        return 0;
    }
}

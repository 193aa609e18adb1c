/*
 * Spacer row, item type 2, holding only its height.
 */
package com.movie.heaven.been.mine;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Divider row; dividerHight is in dp.
 */
public class MineDividerBeen implements MultiItemEntity {

    private int dividerHight;

    /**
     * The height is stored as given, with no check for zero or negative values.
     */
    public MineDividerBeen(int dividerHight) {
        this.dividerHight = dividerHight;
    }

    public int getDividerHight() {
        return dividerHight;
    }

    @Override
    public int getItemType() {
        return 2;
    }
}

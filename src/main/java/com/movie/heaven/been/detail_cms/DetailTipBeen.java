/*
 * Holds one tip string as a list item of type 0, and the constructor hands that same constant to
 * setSort before storing the tip.
 */
package com.movie.heaven.been.detail_cms;

import com.movie.heaven.been.base.BaseMultiSort;

public class DetailTipBeen extends BaseMultiSort {

    private String tip;

    public DetailTipBeen(String tip) {
        setSort(getItemType());
        this.tip = tip;
    }

    public String getTip() {
        return tip;
    }

    @Override
    public int getItemType() {
        return 0;
    }
}

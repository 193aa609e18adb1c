/*
 * Carries an intro text as a list item of type 7; the constructor passes that type to setSort
 * before storing the text.
 */
package com.movie.heaven.been.detail_green_player;

import com.movie.heaven.been.base.BaseMultiSort;

public class DetailIntroBeen extends BaseMultiSort {

    private String intro;

    public DetailIntroBeen(String intro) {
        setSort(getItemType());
        this.intro = intro;
    }

    public String getIntro() {
        return intro;
    }

    @Override
    public int getItemType() {
        return 7;
    }
}

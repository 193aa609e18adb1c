/*
 * Heading row, item type 0; with no setter or constructor, its title stays null unless set
 * reflectively.
 */
package com.movie.heaven.been.mine;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class MineTitleBeen implements MultiItemEntity {

    private String title;

    public String getTitle() {
        return title;
    }

    @Override
    public int getItemType() {
        return 0;
    }
}

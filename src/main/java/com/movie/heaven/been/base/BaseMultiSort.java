package com.movie.heaven.been.base;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Row of a multi-type detail list that sorts by its sort key, ascending; subclasses set the key
 * (their item type) in their constructors, so Collections.sort puts rows in type order.
 */
public abstract class BaseMultiSort implements MultiItemEntity, Comparable<BaseMultiSort> {

    private int sort;

    public void setSort(int sort) {
        this.sort = sort;
    }

    @Override
    public int compareTo(BaseMultiSort o) {
        return Integer.compare(sort, o.sort);
    }
}

/*
 * Row model for the "last played" hint in the detail list, whose sort value is set to its item
 * type 4.
 */
package app.model.item;

import com.movie.heaven.been.base.BaseMultiSort;

/**
 * 详情列表中的“上次播放”提示行
 */
public class SortItem extends BaseMultiSort {

    private String label;

    public SortItem(String label) {
        setSort(getItemType());
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    @Override
    public int getItemType() {
        return 4;
    }
}

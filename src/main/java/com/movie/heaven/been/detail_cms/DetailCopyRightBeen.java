package com.movie.heaven.been.detail_cms;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.movie.heaven.been.base.BaseMultiSort;

import app.util.AppModeUtils;

public class DetailCopyRightBeen extends BaseMultiSort implements MultiItemEntity {

    private String hostTitle;
    private String host;

    @Override
    public int getItemType() {
        return AppModeUtils.isTvMode() ? 8 : 3;
    }

    public DetailCopyRightBeen() {
        // The sort key is fixed when the row is built, so a later change of TV mode does not
        // change the sort of an existing row.
        setSort(getItemType());
    }

    public DetailCopyRightBeen(String hostTitle, String host) {
        setSort(getItemType());
        this.hostTitle = hostTitle;
        this.host = host;
    }

    public String getHost() {
        return host;
    }

    public String getHostTitle() {
        return hostTitle;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setHostTitle(String hostTitle) {
        this.hostTitle = hostTitle;
    }

}

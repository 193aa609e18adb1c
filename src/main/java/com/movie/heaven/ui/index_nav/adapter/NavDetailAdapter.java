/*
 * Binds each NavDetailBeen to one row of the item_nav_detail_list layout, filling only the title
 * text view; a null list leaves the adapter empty until data is set.
 */
package com.movie.heaven.ui.index_nav.adapter;

import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.movie.heaven.R;
import com.movie.heaven.been.nav.NavDetailBeen;

import java.util.List;

public class NavDetailAdapter extends BaseQuickAdapter<NavDetailBeen, BaseViewHolder> {
    public NavDetailAdapter(@Nullable List<NavDetailBeen> data) {
        super(R.layout.item_nav_detail_list, data);
    }

    @Override
    public void convert(BaseViewHolder helper, NavDetailBeen item) {
        ((TextView) helper.getView(R.id.tv_title)).setText(item.getTitle());
    }
}

/*
 * Renders each NavSiteBeen as an item_nav_site cell showing its title and its logo.
 */
package com.movie.heaven.ui.index_nav.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.movie.heaven.R;
import com.movie.heaven.been.nav.NavSiteBeen;

import java.util.List;

public class NavSiteAdapter extends BaseQuickAdapter<NavSiteBeen, BaseViewHolder> {
    public NavSiteAdapter(@Nullable List<NavSiteBeen> data) {
        super(R.layout.item_nav_site, data);
    }

    @Override
    public void convert(BaseViewHolder helper, NavSiteBeen item) {
        helper.setText(R.id.tv_title,item.getTitle());
        ImageView ivLogo = helper.getView(R.id.iv_logo);
        // getLogo must return a drawable resource id, because it is passed straight to
        // setImageResource.
        ivLogo.setImageResource(item.getLogo());
    }
}

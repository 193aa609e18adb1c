/*
 * Renders each NavTopBeen as a title text view whose background is a rounded gradient, running top
 * to bottom between the item's two color strings.
 */
package com.movie.heaven.ui.index_nav.adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.movie.heaven.R;
import com.movie.heaven.been.nav.NavTopBeen;

import app.movie.core.util.DensityUtil;

import java.util.List;

public class NavTopAdapter extends BaseQuickAdapter<NavTopBeen, BaseViewHolder> {
    public NavTopAdapter(@Nullable List<NavTopBeen> data) {
        super(R.layout.item_nav_top_list, data);
    }

    @Override
    public void convert(BaseViewHolder helper, NavTopBeen item) {
        final TextView tv_title = helper.getView(R.id.tv_title);
        tv_title.setText(item.getTitle());
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, such as
        // one without the leading #, so both color fields must hold valid color strings.
        int start = Color.parseColor(item.getStart_color());
        int end = Color.parseColor(item.getEnd_color());
        int colors[] = {start, end};//分别为开始颜色，结束颜色
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
        // The 5 dp corner radius is converted to pixels so the corners look the same on every
        // screen density.
        float g = DensityUtil.dp2px(5);
        gradientDrawable.setCornerRadius(g);
        tv_title.setBackgroundDrawable(gradientDrawable);
    }
}

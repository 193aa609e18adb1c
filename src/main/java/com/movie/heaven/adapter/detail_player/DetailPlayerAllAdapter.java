/*
 * Binds PlayerItemBean episodes to rows, writing each title and coloring it by the item's click
 * flag. The row layout is picked once, at construction, from the app mode.
 */
package com.movie.heaven.adapter.detail_player;

import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.movie.heaven.R;
import com.movie.heaven.been.detail_cms.player.PlayerItemBean;

import app.util.AppModeUtils;

import java.util.List;

public class DetailPlayerAllAdapter extends BaseQuickAdapter<PlayerItemBean, BaseViewHolder> {

    public DetailPlayerAllAdapter(@Nullable List<PlayerItemBean> data) {
        // The mode is read only in the constructor, so an adapter built before a mode change keeps
        // its old layout. Both layouts must contain tv_content_title for convert to work.
        super(AppModeUtils.isGreenMode() ? R.layout.item_detail_green_child_content : R.layout.item_live_left_play_content, data);
    }

    @Override
    public void convert(BaseViewHolder helper, PlayerItemBean item) {
        helper.setText(R.id.tv_content_title, item.getTitle());
        TextView tv_content_title = helper.getView(R.id.tv_content_title);
        // The color follows isClick on each bind; recycled rows are recolored in both branches so
        // no stale highlight is left.
        if (item.isClick()) {
            tv_content_title.setTextColor(mContext.getResources().getColor(R.color.color_background_c6));
        } else {
            tv_content_title.setTextColor(mContext.getResources().getColor(R.color.color_gray_6));
        }
    }
}

/*
 * Binds each episode entry to one grid cell, showing its title in the primary colour when the
 * entry is flagged as clicked and in white otherwise. The group adapter creates one instance of
 * this adapter per group.
 */
package com.movie.heaven.widget.video.adapter;

import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.movie.heaven.R;
import com.movie.heaven.been.detail_cms.player.PlayerItemBean;

import java.util.List;

public class PlayerSwitchAdapter extends BaseQuickAdapter<PlayerItemBean, BaseViewHolder> {

    public PlayerSwitchAdapter(@Nullable List<PlayerItemBean> data) {
        super(R.layout.item_player_switch, data);
    }

    @Override
    public void convert(BaseViewHolder helper, PlayerItemBean item) {
        helper.setText(R.id.tv_content_title, item.getTitle());
        TextView tv_content_title = helper.getView(R.id.tv_content_title);

        // Both branches set a colour because a recycled holder would otherwise keep the previous
        // item's colour.
        if (item.isClick()) {
            tv_content_title.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
        } else {
            tv_content_title.setTextColor(mContext.getResources().getColor(R.color.color_white));
        }
    }
}

/*
 * Binds a list of PlayerItemBean entries to rows of a dialog list layout, writing each title into
 * tv_content_title and coloring it by the item's own click flag.
 */
package com.movie.heaven.adapter.detail_green_player;

import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.movie.heaven.R;
import com.movie.heaven.been.detail_cms.player.PlayerItemBean;

import java.util.List;

public class DetailPlayerAllDialogAdapter extends BaseQuickAdapter<PlayerItemBean, BaseViewHolder> {

    private int selectedPosition = -1; // 记录选中的位置

    public DetailPlayerAllDialogAdapter(@Nullable List<PlayerItemBean> data) {
        super(R.layout.green_item_live_left_play_content_dialog,data);
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public void convert(BaseViewHolder helper, PlayerItemBean item) {
        helper.setText(R.id.tv_content_title,item.getTitle());
        TextView tv_content_title = helper.getView(R.id.tv_content_title);
        // The color comes from each item's isClick flag, not from selectedPosition, so marking a
        // different entry as current means updating the flags and refreshing the adapter. Both
        // branches set a color because recycled rows keep the last color they were given.
        if(item.isClick()){
            tv_content_title.setTextColor(mContext.getResources().getColor(R.color.color_background_c6));
        }else {
            tv_content_title.setTextColor(mContext.getResources().getColor(R.color.color_gray_6));
        }
    }
}

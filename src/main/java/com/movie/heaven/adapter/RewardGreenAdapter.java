/*
 * Shows coin amounts as selectable tiles, highlighting the tile at the stored selected position in
 * blue and drawing the rest in gray.
 */
package com.movie.heaven.adapter;

import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.movie.heaven.R;
import com.movie.heaven.been.RewardGreenBeen;

import java.util.List;

public class RewardGreenAdapter extends BaseQuickAdapter<RewardGreenBeen, BaseViewHolder> {

    private int selectedPosition = -1;

    public RewardGreenAdapter( @Nullable List<RewardGreenBeen> data) {
        super(R.layout.item_reward, data);
    }

    /**
     * Only stores the index; the list must be refreshed by the caller for the highlight to move.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    @Override
    public void convert(BaseViewHolder helper, RewardGreenBeen item) {
        TextView tv_text = helper.getView(R.id.tv_text);
        tv_text.setText(item.getIntegral() + "金币");

        // Both branches set background and color because recycled rows keep their previous
        // styling.
        if (selectedPosition == helper.getAdapterPosition()) {
            tv_text.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_frame_blue_5));
            tv_text.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
        } else {
            tv_text.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_frame_c_5));
            tv_text.setTextColor(mContext.getResources().getColor(R.color.color_gray_3));
        }
    }

}

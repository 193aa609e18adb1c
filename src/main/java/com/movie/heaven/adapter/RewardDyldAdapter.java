/*
 * Shows reward options as text tiles; the tile at the selected position gets a blue frame and
 * primary color, and every other tile a plain frame and gray text.
 */
package com.movie.heaven.adapter;

import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.movie.heaven.R;
import com.movie.heaven.been.RewardDyldBeen;

import java.util.List;

public class RewardDyldAdapter extends BaseQuickAdapter<RewardDyldBeen, BaseViewHolder> {

    /**
     * Starts at -1 so no row is highlighted until setSelectedPosition is called.
     */
    private int selectedPosition = -1;

    public RewardDyldAdapter(@Nullable List<RewardDyldBeen> data) {
        super(R.layout.item_reward, data);
    }

    /**
     * Only stores the index; the list must be refreshed by the caller for the highlight to move.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    @Override
    public void convert(BaseViewHolder helper, RewardDyldBeen item) {
        TextView tv_text = helper.getView(R.id.tv_text);
        tv_text.setText(item.getText());

        // Compared with the adapter position, so the selection follows the index rather than the
        // item.
        if (selectedPosition == helper.getAdapterPosition()) {
            tv_text.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_frame_blue_5));
            tv_text.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
        } else {
            tv_text.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_frame_c_5));
            tv_text.setTextColor(mContext.getResources().getColor(R.color.color_gray_3));
        }
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }
}

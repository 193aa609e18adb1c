/*
 * Shows a list of plain tag strings, one per row, writing each string into the tvTag view of the
 * row layout.
 */
package com.movie.heaven.adapter.detail_green_player;

import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.movie.heaven.R;

import java.util.List;

public class DetailTagRecAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public DetailTagRecAdapter(@Nullable List<String> data) {
        super(R.layout.item_detail_green_player_tag_rec, data);
    }

    @Override
    public void convert(BaseViewHolder helper, String item) {
        TextView tv = helper.getView(R.id.tvTag);
        tv.setText(item);
    }
}

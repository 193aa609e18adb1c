/*
 * Renders each daily playlist item as a grid cell with two cover images and a caption made of the
 * movie count and the list name.
 */
package com.movie.heaven.ui.index_daily_play_list;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.movie.heaven.R;
import com.movie.heaven.been.index_daily_play_list.IndexDailyPlayListBeen;
import com.movie.heaven.widget.RoundImageView;

import app.util.ImageLoader;

import java.util.List;

public class IndexDailyPlayListAdapter extends BaseQuickAdapter<IndexDailyPlayListBeen.DataBean.ItemListBean, BaseViewHolder> {

    public IndexDailyPlayListAdapter(@Nullable List<IndexDailyPlayListBeen.DataBean.ItemListBean> data) {
        super(R.layout.item_index_daily_play_list_adapter, data);
    }

    @Override
    public void convert(BaseViewHolder helper, IndexDailyPlayListBeen.DataBean.ItemListBean item) {
        RoundImageView iv_bg = helper.getView(R.id.iv_bg);
        ImageView iv_1 = helper.getView(R.id.iv_1);

        TextView tv_text = helper.getView(R.id.tv_text);

        // The second cover URL fills the rounded background image and the first fills the smaller
        // foreground image.
        ImageLoader.load(mContext, item.getCover_url2(), iv_bg);
        ImageLoader.load(mContext, item.getCover_url1(), iv_1);

        // A list with movie count 12 and name "Noir" is shown as "[12部] Noir".
        tv_text.setText("[" + item.getMovie_count() + "部] " + item.getMovie_list_name());
    }
}

/*
 * Binds each Douban subject into a grid cell of the item_douban_index_content layout: the cover
 * image, the title, a star bar with the rate text, and whether the "new" mark is visible. The
 * listing fragment supplies the data and its pages, and convert runs each time a cell is bound.
 */
package com.movie.heaven.ui.douban_activity;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.movie.heaven.R;
import com.movie.heaven.been.douban.DoubanSubjectsBeen;
import com.movie.heaven.widget.starbar.StarBar;

import app.util.ImageLoader;
import app.util.StringUtils;

import java.util.List;

public class DoubanBindAdapter extends BaseQuickAdapter<DoubanSubjectsBeen.SubjectsBean, BaseViewHolder> {

    public DoubanBindAdapter(@Nullable List<DoubanSubjectsBeen.SubjectsBean> data) {
        super(R.layout.item_douban_index_content, data);
    }

    @Override
    public void convert(BaseViewHolder helper, DoubanSubjectsBeen.SubjectsBean item) {
        ImageLoader.loadImage(mContext, item.getCover(), (ImageView) helper.getView(R.id.img_content));
        helper.setText(R.id.tv_content_title, item.getTitle());
        StarBar starBar = helper.getView(R.id.startBar);
        String rate = item.getRate();
        // Reset first because cells are reused, so an empty or unparseable rate cannot keep the
        // previous item's stars.
        starBar.setStarMark(0);
        try {
            if (!StringUtils.isEmpty(rate)) {
                // The rate is halved for the star bar, e.g. "8.4" gives a mark of 4.2.
                starBar.setStarMark(Float.parseFloat(rate) / 2);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // A missing rate shows an empty score.
        helper.setText(R.id.tv_socre, rate == null ? "" : rate);
        helper.setVisible(R.id.tv_movie_new, item.isIs_new());
    }
}

/*
 * Fills one list row per item with a cover image, the first photo, a star rating, the numeric
 * score, the title, the year and a quoted comment. BaseQuickAdapter inflates the layout passed to
 * the constructor and calls convert with a reused holder for each position, so convert sets every
 * view on each call.
 */
package com.movie.heaven.ui.index_find_video_tags;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.movie.heaven.R;
import com.movie.heaven.been.douban.DoubanFindVideoTagsData;
import com.movie.heaven.widget.starbar.StarBar;

import app.util.ImageLoader;

import java.util.List;

public class IndexFindVideoAdapter extends BaseQuickAdapter<DoubanFindVideoTagsData.ItemsBean, BaseViewHolder> {

    public IndexFindVideoAdapter(@Nullable List<DoubanFindVideoTagsData.ItemsBean> data) {
        super(R.layout.item_index_find_video_adapter, data);
    }

    @Override
    public void convert(BaseViewHolder helper, final DoubanFindVideoTagsData.ItemsBean item) {

        DoubanFindVideoTagsData.ItemsBean.PicBean picBean = item.getPic();
        // Both branches call load on iv_1, so a row without a pic still gets its image view
        // updated.
        if (picBean != null) {
            String url = picBean.getNormal();
            ImageLoader.load(mContext, url, (ImageView) helper.getView(R.id.iv_1));
        } else {
            ImageLoader.load(mContext, null, (ImageView) helper.getView(R.id.iv_1));
        }

        List<String> list = item.getPhotos();
        // Only the first photo is shown. A null or empty list clears iv_2.
        if (list != null && list.size() > 0) {
            String url = list.get(0);
            ImageLoader.load(mContext, url, (ImageView) helper.getView(R.id.iv_2));
        } else {
            ImageLoader.load(mContext, null, (ImageView) helper.getView(R.id.iv_2));
        }

        StarBar starBar = helper.getView(R.id.startBar);
        double ratingValue = item.getRating().getValue();
        // A value of 8.6 gives the bar a mark of 4.3.
        starBar.setVisibility(View.VISIBLE);
        // the rating is on a 10-point scale, the star bar shows half of it
        starBar.setStarMark((float)(ratingValue/2));

        // The raw double is shown, so 8.0 appears as "8.0".
        helper.setText(R.id.tv_socre,String.valueOf(ratingValue));
        helper.setText(R.id.tv_text,item.getTitle());
        helper.setText(R.id.tv_text2,"("+item.getYear()+")");

        DoubanFindVideoTagsData.ItemsBean.CommentBean commentBean = item.getComment();
        if (commentBean != null){
            // Joins the comment text and the user's name with " —— ".
            helper.setText(R.id.tv_text3,commentBean.getComment()+" —— "+commentBean.getUser().getName());
        } else {
            // Empty text keeps a reused row from showing the previous item's comment.
            helper.setText(R.id.tv_text3, "");
        }

    }

}

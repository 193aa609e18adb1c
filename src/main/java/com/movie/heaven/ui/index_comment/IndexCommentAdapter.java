/*
 * Fills one list row for each comment entry. The user line shows the media name and falls back to
 * "Tag：" plus the comment's tag. The date, title, summary and images all come from the comment
 * part, and each view is hidden when its data is empty. Rows are recycled, so every branch sets
 * the visibility of each view it touches, which keeps the previous item's state from showing
 * through.
 */
package com.movie.heaven.ui.index_comment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.movie.heaven.R;
import com.movie.heaven.been.index_comment.IndexCommentBeen;

import app.util.DateUtil;
import app.util.ImageLoader;
import app.util.StringUtils;

import java.util.List;

public class IndexCommentAdapter extends BaseQuickAdapter<IndexCommentBeen.DataBean.ArrayBean, BaseViewHolder> {


    /**
     * The list may be null. The row layout is index_comment_adapter_item.
     */
    public IndexCommentAdapter(@Nullable List<IndexCommentBeen.DataBean.ArrayBean> data) {
        super(R.layout.index_comment_adapter_item, data);
    }

    @Override
    public void convert(BaseViewHolder helper, IndexCommentBeen.DataBean.ArrayBean item) {
        IndexCommentBeen.DataBean.ArrayBean.CinecismBean cinecism = item.getCinecism();
        IndexCommentBeen.DataBean.ArrayBean.MediaInfoBean media_info = item.getMedia_info();
        TextView textview = helper.getView(R.id.tvUser);
        if (media_info != null) {
            String name = media_info.getName();
            // The tag fallback needs the comment part. Without it, an empty name is shown as it
            // is.
            if (StringUtils.isEmpty(name) && cinecism != null) {
                name = "Tag：" + cinecism.getTag();
            }
            textview.setText(name);
            textview.setVisibility(View.VISIBLE);
        } else {
            // The user line is hidden only when the media part is missing entirely.
            textview.setVisibility(View.GONE);
        }
        if (cinecism != null) {
            long create_time = cinecism.getCreate_time();
            // create_time is in seconds and the formatter takes milliseconds. For example,
            // 1,600,000,000 becomes 1,600,000,000,000, computed in long arithmetic.
            helper.<TextView>getView(R.id.tvDate).setText(DateUtil.formatDefaultTime(create_time * 1000));
            TextView tvTitle = helper.getView(R.id.tvTitle);
            String title = cinecism.getTitle(); //标题
            if (!StringUtils.isEmpty(title)) {
                tvTitle.setText(title);
                tvTitle.setVisibility(View.VISIBLE);
            } else {
                tvTitle.setVisibility(View.GONE);
            }
            TextView tvTitle2 = helper.getView(R.id.tvTitle2);
            String summary = cinecism.getSummary(); //内容
            if (!StringUtils.isEmpty(summary)) {
                tvTitle2.setText(summary);
                tvTitle2.setVisibility(View.VISIBLE);
            } else {
                tvTitle2.setVisibility(View.GONE);
            }
            LinearLayout llImage = helper.getView(R.id.ll_image);
            ImageView iv1 = helper.getView(R.id.iv_1);
            ImageView iv2 = helper.getView(R.id.iv_2);
            ImageView iv3 = helper.getView(R.id.iv_3);
            ImageView iv4 = helper.getView(R.id.iv_4);
            // The image list size picks the layout. With 0 or 1 entries, only the large iv4 shows,
            // and it loads cover_url rather than a list entry. With 2 entries, iv1 and iv2 show in
            // the row. With 3 or more, the first three fill iv1 to iv3, so an item with 5 shows
            // entries 0 to 2.
            if (cinecism.getImage_list() != null) {
                if (cinecism.getImage_list().size() == 0 || cinecism.getImage_list().size() == 1) {
                    llImage.setVisibility(View.GONE);
                    iv1.setVisibility(View.GONE);
                    iv2.setVisibility(View.GONE);
                    iv3.setVisibility(View.GONE);
                    iv4.setVisibility(View.VISIBLE);
                    ImageLoader.loadImage(mContext,
                            cinecism.getCover_url(), iv4);
                } else if (cinecism.getImage_list().size() == 2) {
                    llImage.setVisibility(View.VISIBLE);
                    iv1.setVisibility(View.VISIBLE);
                    iv2.setVisibility(View.VISIBLE);
                    iv3.setVisibility(View.GONE);
                    iv4.setVisibility(View.GONE);
                    ImageLoader.loadImage(mContext,
                            cinecism.getImage_list().get(0), iv1);
                    ImageLoader.loadImage(mContext,
                            cinecism.getImage_list().get(1), iv2);
                } else {
                    llImage.setVisibility(View.VISIBLE);
                    iv1.setVisibility(View.VISIBLE);
                    iv2.setVisibility(View.VISIBLE);
                    iv3.setVisibility(View.VISIBLE);
                    iv4.setVisibility(View.GONE);
                    ImageLoader.loadImage(mContext,
                            cinecism.getImage_list().get(0), iv1);
                    ImageLoader.loadImage(mContext,
                            cinecism.getImage_list().get(1), iv2);
                    ImageLoader.loadImage(mContext,
                            cinecism.getImage_list().get(2), iv3);
                }
            } else {
                // A null image list hides every image view, so no cover is shown either.
                llImage.setVisibility(View.GONE);
                iv1.setVisibility(View.GONE);
                iv2.setVisibility(View.GONE);
                iv3.setVisibility(View.GONE);
                iv4.setVisibility(View.GONE);
            }
        } else {
            // Without a comment part the date is cleared and every content view is hidden, so none
            // keeps a recycled value.
            helper.<TextView>getView(R.id.tvDate).setText("");
            helper.getView(R.id.tvTitle).setVisibility(View.GONE);
            helper.getView(R.id.tvTitle2).setVisibility(View.GONE);
            helper.getView(R.id.ll_image).setVisibility(View.GONE);
            helper.getView(R.id.iv_1).setVisibility(View.GONE);
            helper.getView(R.id.iv_2).setVisibility(View.GONE);
            helper.getView(R.id.iv_3).setVisibility(View.GONE);
            helper.getView(R.id.iv_4).setVisibility(View.GONE);
        }
    }
}

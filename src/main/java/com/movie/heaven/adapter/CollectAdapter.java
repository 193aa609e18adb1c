/*
 * Binds saved collection entries to rows showing a cover image, title, filtered info lines and the
 * plugin the entry came from.
 */
package com.movie.heaven.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.movie.heaven.R;
import com.movie.heaven.been.greendao.CollectionDBBeen;

import app.util.ImageLoader;

import java.util.List;

public class CollectAdapter extends BaseQuickAdapter<CollectionDBBeen, BaseViewHolder> {

    public CollectAdapter(@Nullable List<CollectionDBBeen> data) {
        super(R.layout.item_collect_content, data);
    }

    @Override
    public void convert(BaseViewHolder helper, CollectionDBBeen item) {
        ImageView mImgVideoPic = helper.getView(R.id.mImgVideoPic);
        ImageLoader.load(mContext, item.getImgUrl(), mImgVideoPic);

        helper.setText(R.id.tvName, item.getTitle());
        TextView tvInfo = helper.getView(R.id.tvInfo);
        // Cleared first because rows are recycled and the loop below appends to the current text.
        tvInfo.setText("");
        for (String s : item.getData()) {
            // Lines containing "演" or "标签" are skipped; each kept line is appended after a
            // newline, so the text starts with a line break.
            if (s.contains("演") || s.contains("标签")) {
                continue;
            }
            tvInfo.setText(tvInfo.getText() + "\n" + s);
        }
        helper.setText(R.id.tvSourece, "插件：" + item.getPluginTitle());
    }
}

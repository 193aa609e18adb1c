/*
 * Lists sniffed video URLs, one numbered row per entry, with the URL in an expandable text view.
 */
package com.movie.heaven.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.movie.heaven.R;
import com.movie.heaven.widget.expandable.ExpandableTextView;
import com.cylavex.xwebview.been.SnifferVideoInfoBeen;

import java.util.List;

public class BrowserSnifferAdapter extends BaseQuickAdapter<SnifferVideoInfoBeen, BaseViewHolder> {

    public BrowserSnifferAdapter(@Nullable List<SnifferVideoInfoBeen> data) {
        super(R.layout.item_new_item, data);
    }

    @Override
    public void convert(BaseViewHolder helper, SnifferVideoInfoBeen item) {
        // Numbering is 1-based from the layout position, so the first row shows "1" followed by a
        // full-width colon.
        helper.setText(R.id.tv_num, (helper.getLayoutPosition() + 1) + "：");
        ((ExpandableTextView) helper.getView(R.id.tv_url)).setContent(item.getVideoUrl());
    }
}

/*
 * Binds choice items to rows showing each item's title and an icon.
 */
package com.movie.heaven.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.movie.heaven.R;
import com.movie.heaven.been.ChoiceDialogBeen;

import java.util.List;

public class ChoiceDialogAdapter extends BaseQuickAdapter<ChoiceDialogBeen, BaseViewHolder> {
    public ChoiceDialogAdapter(@Nullable List<ChoiceDialogBeen> data) {
        super(R.layout.item_choice, data);
    }

    @Override
    public void convert(BaseViewHolder helper, ChoiceDialogBeen item) {
        helper.setText(R.id.tv_title, item.getTitle());
        // getImg is used as a drawable resource id.
        helper.setImageResource(R.id.iv_ico, item.getImg());
    }
}

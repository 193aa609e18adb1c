/*
 * Binds each coin record to one item_money_list row with its remarks, creation time and signed
 * amount.
 */
package com.movie.heaven.ui.green_task.money_list;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.movie.heaven.R;
import com.movie.heaven.been.green.MoneyListBeen;

import java.util.List;

public class MoneyListAdapter extends BaseQuickAdapter<MoneyListBeen, BaseViewHolder> {


    public MoneyListAdapter(@Nullable List<MoneyListBeen> data) {
        super(R.layout.item_money_list, data);
    }


    @Override
    public void convert(BaseViewHolder helper, MoneyListBeen item) {
        // Type "1" gets "+" and any other type gets "-", so a how_many of 20 shows "+20" for type
        // "1" and "-20" for type "2".
        helper.setText(R.id.tv_title, item.getRemarks()).
                setText(R.id.tv_text, item.getCreated_at())
                .setText(R.id.tv_money, (item.getType().equals("1") ? "+" : "-") + item.getHow_many());
    }
}

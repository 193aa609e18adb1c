/*
 * Binds each code-redemption record to one row of item_exchange_code.
 */
package com.movie.heaven.ui.green_task.exchange_code;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.movie.heaven.R;
import com.movie.heaven.been.green.ExchangeCodeListBeen;

import java.util.List;

public class ExchangeCodeAdapter extends BaseQuickAdapter<ExchangeCodeListBeen, BaseViewHolder> {

    public ExchangeCodeAdapter(@Nullable List<ExchangeCodeListBeen> data) {
        super(R.layout.item_exchange_code, data);
    }

    @Override
    public void convert(BaseViewHolder helper, ExchangeCodeListBeen item) {
        // The title joins code, face value and fixed text, so code ABC with face value 50 reads
        // "ABC兑换50金币". The second line shows the use time as given.
        helper.setText(R.id.tv_title,item.getCode()+"兑换"+item.getFace_value()+"金币")
                .setText(R.id.tv_text,item.getUse_at());
    }
}

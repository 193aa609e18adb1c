/*
 * Binds each invitation record to one item_invitation row: username as the title, creation time as
 * the text, and the amount with a "+" in front, so a how_many of 5 shows "+5".
 */
package com.movie.heaven.ui.green_task.invitation;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.movie.heaven.R;
import com.movie.heaven.been.green.InvitationBeen;

import java.util.List;

public class InvitationAdapter extends BaseQuickAdapter<InvitationBeen.ListsBean, BaseViewHolder> {


    public InvitationAdapter(@Nullable List<InvitationBeen.ListsBean> data) {
        super(R.layout.item_invitation, data);
    }


    @Override
    public void convert(BaseViewHolder helper, InvitationBeen.ListsBean item) {
        helper.setText(R.id.tv_title, item.getUsername()).
                setText(R.id.tv_text, item.getCreated_at())
                .setText(R.id.tv_money, "+" + item.getHow_many());
    }
}

/*
 * Draws a mixed list of title rows, menu rows and spacer dividers. The constructor maps each of
 * the three type constants to its layout. convert fills a recycled holder by the item's
 * getItemType and checks the concrete class before casting, so an item whose type and class
 * disagree is left unfilled.
 */
package com.movie.heaven.ui.index_mine;

import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.movie.heaven.R;
import com.movie.heaven.been.mine.MineContenteen;
import com.movie.heaven.been.mine.MineDividerBeen;
import com.movie.heaven.been.mine.MineTitleBeen;

import app.movie.core.util.DensityUtil;

import java.util.List;

public class MineAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    public static final int TYPE_TITLE = 0;
    public static final int TYPE_CONTENT = 1;
    public static final int TYPE_DIVIDER = 2;

    public MineAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(TYPE_TITLE, R.layout.mine_recycler_item_title);
        addItemType(TYPE_CONTENT, R.layout.mine_recycler_item_content);
        addItemType(TYPE_DIVIDER, R.layout.mine_recycler_item_divider);
    }

    @Override
    public void convert(BaseViewHolder helper, MultiItemEntity item) {
        // The type code picks both the layout that is inflated and this branch. A new kind of row
        // therefore needs a constant, an addItemType call and a case here.
        switch (item.getItemType()) {
            case TYPE_TITLE:
                if (item instanceof MineTitleBeen) {
                    helper.setText(R.id.mine_item_title, ((MineTitleBeen) item).getTitle());
                }
                break;
            case TYPE_CONTENT:
                if (item instanceof MineContenteen) {
                    MineContenteen contentEntity = (MineContenteen) item;
                    helper.setText(R.id.mine_item_text, contentEntity.getTitle());
                    helper.setImageResource(R.id.mine_item_image, contentEntity.getImageRes());
                    helper.setText(R.id.mine_item_text_child, contentEntity.getTitleChild());
                }
                break;
            case TYPE_DIVIDER:
                if (item instanceof MineDividerBeen) {
                    View divider = helper.getView(R.id.mine_item_divider);
                    // The height comes from new layout params: getDividerHight is in dp and is
                    // turned into pixels, so 15 becomes 45 px at density 3. The width matches the
                    // parent.
                    divider.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(((MineDividerBeen) item).getDividerHight())));
                }
                break;
            default:
                break;
        }
    }

}

/*
 * Binds a mixed feed list for a RecyclerView through BaseMultiItemQuickAdapter, mapping type 0 to
 * a banner layout and type 4 to a content card layout. Only content cards get data; banner rows
 * keep their inflated layout with nothing set on them.
 */
package com.movie.heaven.ui.index_type.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.movie.heaven.R;
import com.movie.heaven.been.douban.DoubanTypeTagsDataBeen;
import com.movie.heaven.been.index_banner.IndexBannerDataBeen;
import com.movie.heaven.widget.starbar.StarBar;

import app.util.AppModeUtils;
import app.util.ImageLoader;

import java.util.List;

public class IndexTypeAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    public IndexTypeAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(0, R.layout.item_live_index_green_banner);
        boolean isHanjv = AppModeUtils.isHanjvMode() || AppModeUtils.isHanjvStyle();
        // The content layout is chosen once, when the adapter is built, so a later change of the
        // Hanjv mode or style only affects adapters created afterward.
        addItemType(4, isHanjv ? R.layout.hanjv_item_index_rec_content : R.layout.item_index_rec_content);

    }

    @Override
    public void convert(BaseViewHolder holder, MultiItemEntity item) {
        switch (item.getItemType()) {
            case 0:
                if (item instanceof IndexBannerDataBeen) {
                    // Banner items are not bound here
                }
                break;
            case 4:
                // An exception while binding is printed and swallowed, so one malformed item
                // leaves its row partly filled instead of crashing the list.
                try {
                    if (item instanceof DoubanTypeTagsDataBeen.DataBean) {
                        DoubanTypeTagsDataBeen.DataBean dataBeen = (DoubanTypeTagsDataBeen.DataBean) item;
                        // When the picture is missing, null is passed as the image address instead
                        // of calling getNormal.
                        ImageLoader.loadImage(mContext, dataBeen.getPic() == null ? null : dataBeen.getPic().getNormal(), (ImageView) holder.getView(R.id.img_content));
                        holder.setText(R.id.tv_content_title, dataBeen.getTitle());
                        StarBar startBar = holder.getView(R.id.startBar);
                        DoubanTypeTagsDataBeen.DataBean.RatingBean score = dataBeen.getRating();
                        // Both branches set the score text and the bar visibility because holders
                        // are recycled; without the else branch, a card with no rating would keep
                        // the previous card's score.
                        if (score != null) {
                            double s = score.getValue();
                            startBar.setVisibility(View.VISIBLE);
                            // The bar gets half the rating value, so a value of 8.6 draws 4.3
                            // marks while the text shows 8.6.
                            startBar.setStarMark((float) (s / 2));
                            holder.setText(R.id.tv_socre, String.valueOf(s));
                        } else {
                            holder.setText(R.id.tv_socre, "");
                            startBar.setVisibility(View.GONE);
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }
}

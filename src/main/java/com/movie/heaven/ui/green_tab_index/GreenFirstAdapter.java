/*
 * Binds the rows of a mixed list for a home tab: type 0 rows show an ad banner, type 3 rows a
 * section title, and type 4 rows a poster card with cover, title and rating. The constructor maps
 * each type number to its layout, and convert picks the binding by that same number. It checks the
 * item's class before casting, so an item whose class does not match its type leaves the row
 * unbound.
 */
package com.movie.heaven.ui.green_tab_index;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.movie.heaven.R;
import app.ui.BannerHelper;
import com.movie.heaven.been.douban.DoubanSubjectsBeen;
import com.movie.heaven.been.green.first_fragment.GreenFirstTitleBeen;
import com.movie.heaven.widget.starbar.StarBar;

import app.util.ImageLoader;
import app.util.StringUtils;

import java.util.List;

public class GreenFirstAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {


    public GreenFirstAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(0, R.layout.item_green_first_ad_banner);
        addItemType(3, R.layout.green_first_fragment_item_index_title);
        addItemType(4, R.layout.green_first_fragment_item_index_content);
    }

    @Override
    public void convert(BaseViewHolder helper, MultiItemEntity item) {
        switch (item.getItemType()) {
            case 0:
                // The banner view is handed over as it is; nothing from the item itself is used
                // for this row.
                BannerHelper.loadAds(helper.getView(R.id.banner));
                break;
            case 3:
                if (item instanceof GreenFirstTitleBeen) {
                    helper.setText(R.id.tv_tag, ((GreenFirstTitleBeen) item).getTag());
                }
                break;
            case 4:
                if (item instanceof DoubanSubjectsBeen.SubjectsBean) {
                    DoubanSubjectsBeen.SubjectsBean been = (DoubanSubjectsBeen.SubjectsBean) item;
                    ImageLoader.loadImage(mContext, been.getCover(), (ImageView) helper.getView(R.id.img_content));
                    helper.setText(R.id.tv_content_title, been.getTitle());
                    StarBar startBar = helper.getView(R.id.startBar);
                    // An empty rating hides the star bar, shows a placeholder text in the score
                    // view and returns early, so only non-empty ratings reach the Float.valueOf
                    // parse below.
                    String rate = been.getRate();
                    if (!StringUtils.isEmpty(rate)) {
                        startBar.setVisibility(View.VISIBLE);
                    } else {
                        startBar.setVisibility(View.GONE);
                        helper.setText(R.id.tv_socre, "暂无评分");
                        return;
                    }
                    // The rating is halved for the star bar, so "8.4" gives 4.2 stars, while the
                    // score text shows the raw string.
                    startBar.setStarMark(Float.valueOf(rate) / 2);
                    helper.setText(R.id.tv_socre, been.getRate());
                }
                break;
            default:
        }
    }
}

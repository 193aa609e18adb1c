/*
 * Renders the home feed as a mixed list of five row kinds keyed by item type: banner 0, navigation
 * 1, ad 2, section title 3 and movie card 4. convert switches on the item type and also checks the
 * item's class, so a row whose class does not match its type is left unbound. Navigation rows send
 * some entries to the host's child-click listener. Movie and TV go to this adapter's own
 * clickListener, which opens their screens directly. Entry visibility and star ratings come from
 * stored app parameters and each movie's rating string.
 */
package com.movie.heaven.ui.index_banner;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.movie.heaven.R;
import com.movie.heaven.been.douban.DoubanSubjectsBeen;
import com.movie.heaven.been.index_banner.IndexBannerAdBeen;
import com.movie.heaven.been.index_banner.IndexBannerDataBeen;
import com.movie.heaven.been.index_banner.IndexBannerNavBeen;
import com.movie.heaven.been.index_banner.IndexBannerTitleBeen;
import com.movie.heaven.ui.douban_activity.DoubanMovieActivity;
import com.movie.heaven.ui.douban_activity.DoubanTVActivity;
import com.movie.heaven.widget.starbar.StarBar;

import app.ui.BannerHelper;
import app.ui.ConstantsSpHelper;
import app.util.ImageLoader;
import app.util.StringUtils;

import java.util.List;

public class IndexBannerAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    public IndexBannerAdapter(List<MultiItemEntity> data) {
        super(data);
        // These type numbers must match each bean's getItemType and the fragment's checks for type
        // 4.
        addItemType(0, R.layout.item_live_index_banner);
        addItemType(1, R.layout.item_live_index_nav);
        addItemType(2, R.layout.item_ad_index);
        addItemType(3, R.layout.item_live_index_title);
        addItemType(4, R.layout.item_douban_index_content);
    }

    /**
     * 绑定导航栏视图的点击事件，并按配置显示网盘和BT入口
     */
    private void bindNavClicks(BaseViewHolder helper) {
        // Wangpan, BT and live are registered as child clicks, delivered to whatever item child
        // listener the host set. Movie and TV get a plain listener instead. Both kinds are bound
        // again on every nav row bind.
        helper.addOnClickListener(R.id.ll_wangpan)
                .addOnClickListener(R.id.ll_bt)
                .addOnClickListener(R.id.ll_tv_live);
        helper.getView(R.id.ll_movie).setOnClickListener(clickListener);
        helper.getView(R.id.ll_tv).setOnClickListener(clickListener);
        View view_wangpan = helper.getView(R.id.ll_wangpan);
        // The wangpan entry shows only when the stored index_wangpan_url is non-empty; the
        // fragment opens that same URL when the entry is tapped.
        String wangpanUrl = ConstantsSpHelper.getAppParame().getIndex_wangpan_url();
        if (!StringUtils.isEmpty(wangpanUrl)) {
            view_wangpan.setVisibility(View.VISIBLE);
        } else {
            view_wangpan.setVisibility(View.GONE);
        }
        View view_bt = helper.getView(R.id.ll_bt);
        // The BT entry follows the stored show_bt flag on every bind, so a changed parameter takes
        // effect the next time the nav row binds.
        boolean isShowBt = ConstantsSpHelper.getAppParame().isShow_bt();
        if (isShowBt) {
            view_bt.setVisibility(View.VISIBLE);
        } else {
            view_bt.setVisibility(View.GONE);
        }
    }

    @Override
    public void convert(BaseViewHolder helper, MultiItemEntity item) {
        switch (item.getItemType()) {
            case 0:
                if (item instanceof IndexBannerDataBeen) {
                    // The banner row carries no data of its own; BannerHelper fills the banner
                    // view each time the row binds.
                    BannerHelper.loadAds(helper.getView(R.id.banner));
                }
                break;
            case 1:

                if (item instanceof IndexBannerNavBeen) {
                    bindNavClicks(helper);

                }
                break;
            case 2:
                if (item instanceof IndexBannerAdBeen) {

                }
                break;
            case 3:
                if (item instanceof IndexBannerTitleBeen) {
                    IndexBannerTitleBeen bean = (IndexBannerTitleBeen) item;
                    // The title row shows its tag text; its "more" view is a child click handled
                    // by the fragment.
                    helper.setText(R.id.tv_title_title, bean.getTitle());
                    //更多
                    helper.addOnClickListener(R.id.tv_title_more);
                }
                break;
            case 4:
                if (item instanceof DoubanSubjectsBeen.SubjectsBean) {
                    DoubanSubjectsBeen.SubjectsBean bean = (DoubanSubjectsBeen.SubjectsBean) item;
                    ImageView img_content = helper.getView(R.id.img_content);
                    // Cards are recycled, so every field is written on each bind to avoid showing
                    // the previous movie's values.
                    ImageLoader.load(mContext, bean.getCover(), img_content);
                    helper.setText(R.id.tv_content_title, bean.getTitle());
                    StarBar startBar = helper.getView(R.id.startBar);
                    String rateStr = bean.getRate();
                    // Reset to zero first, so a card with an empty or non-numeric rating does not
                    // keep a recycled card's stars.
                    startBar.setStarMark(0);
                    try {
                        if (!StringUtils.isEmpty(rateStr)) {
                            // The rating is halved for the star bar, so "8.6" becomes 4.3 stars.
                            float rate = Float.parseFloat(rateStr) / 2;
                            startBar.setStarMark(rate);
                        }
                    } catch (NumberFormatException e) {
                        // A non-numeric rating is only logged, which leaves the bar at zero.
                        e.printStackTrace();
                    }
                    // A null rating shows as blank text rather than the word null.
                    helper.setText(R.id.tv_socre, rateStr == null ? "" : rateStr);
                    helper.setVisible(R.id.tv_movie_new, bean.isIs_new());


                }
                break;

        }
    }

    /**
     * 视图控件点击事件
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Only the movie and TV entries reach this listener. They start their screens from the
            // adapter instead of through the fragment's child-click handler. The movie screen gets
            // 0 as its second argument, the same parameter the fragment fills from a title row's
            // getPosition.
            switch (view.getId()) {
                case R.id.ll_movie:    //电影
                    DoubanMovieActivity.invoke(IndexBannerAdapter.this.mContext, 0);
                    break;
                case R.id.ll_tv:       //电视
                    DoubanTVActivity.invoke(IndexBannerAdapter.this.mContext);
                    break;
            }
        }
    };
}

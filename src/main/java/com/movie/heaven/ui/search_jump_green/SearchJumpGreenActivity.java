/*
 * Shows a detail card for a movie or TV title, themed with colors from the fetched data, with
 * rating bars, tags and a button that searches for the title. invoke packs title, type, id and
 * image into the intent; initView reads them and shows a gray placeholder header, then refresh
 * asks the presenter for both details and rating data. returnDetailBeen recolors the background,
 * status bar and text from the color scheme and builds the tag row, while returnDetailRatingData
 * fills the five progress bars and the watch counts; the two replies are handled independently.
 * onError retries both requests and shares errorRetryCount with returnDetailBeen, which resets it.
 */
package com.movie.heaven.ui.search_jump_green;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.movie.heaven.R;
import com.movie.heaven.base.mvp.base.BaseActivity;
import com.movie.heaven.base.page.widget.GlideRecyclerView;
import com.movie.heaven.base.page.widget.MyLinearLayoutManager;
import com.movie.heaven.been.douban.DoubanDetailDataBeen;
import com.movie.heaven.been.douban.DoubanDetailRatingDataBeen;
import com.movie.heaven.ui.index_type.IndexTypeFilterActivity;
import com.movie.heaven.ui.search.live_search.SearchListActivity;
import com.movie.heaven.widget.starbar.StarBar;

import app.presenter.douban.rating.DoubanRatingContract;
import app.presenter.douban.rating.DoubanRatingPresenterImpl;
import app.util.ImageLoader;
import app.util.Logger;
import app.util.StringUtils;

import java.util.List;

/**
 * 豆瓣跳转
 */
@SuppressLint("NonConstantResourceId")
public class SearchJumpGreenActivity extends BaseActivity<DoubanRatingPresenterImpl> implements DoubanRatingContract.DoubanRatingView {

    private static final String TAG = "DetailDoubanActivity";
    public static final String EXTRA_TITLE = "EXTRA_TITLE";
    public static final String EXTRA_IMG = "EXTRA_IMG";
    public static final String EXTRA_TYPE = "EXTRA_TYPE";
    public static final String EXTRA_ID = "EXTRA_ID";
    @BindView(R.id.ll_root)
    public LinearLayout llRoot;
    @BindView(R.id.top_title_type)
    public TextView topTitleType;

    @BindView(R.id.img_content)
    public ImageView imageView;//豆瓣信息
    @BindView(R.id.tv_title)
    public TextView tvTitle;//电影名

    @BindView(R.id.tv_date)
    public TextView tvDate;//原名
    @BindView(R.id.tv_card_info)
    public TextView tvCardInfo;//副标题
    @BindView(R.id.card_rating)
    public CardView cardRating;//分数CARD
    @BindView(R.id.tv_rating)
    public TextView tvRating;//分数
    @BindView(R.id.starBar)
    public StarBar starBar;//星星

    @BindView(R.id.progress_bar_1)
    public ProgressBar progressBar1;
    @BindView(R.id.progress_bar_2)
    public ProgressBar progressBar2;
    @BindView(R.id.progress_bar_3)
    public ProgressBar progressBar3;
    @BindView(R.id.progress_bar_4)
    public ProgressBar progressBar4;
    @BindView(R.id.progress_bar_5)
    public ProgressBar progressBar5;
    @BindView(R.id.tv_rating_count)
    public TextView tvRatingCount;
    @BindView(R.id.tv_rating_watch)
    public TextView tvRatingWatch;
    @BindView(R.id.tv_intro)
    public TextView tvIntro;

    @BindView(R.id.btn_search)
    public Button btnSearch;
    @BindView(R.id.tag_recycler)
    public GlideRecyclerView tagRecycler;


    private String type;
    private String title;
    private String imgUrl;
    private String id;
    public DoubanDetailDataBeen detailData;
    /**
     * Counts consecutive retries after code 400; only a detail result resets it, not a rating
     * result.
     */
    private int errorRetryCount = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_jump_green;
    }

    /**
     * 改变启动全局参数的值
     */
    private void loadExtras() {
        Intent intent = getIntent();
        type = intent.getStringExtra(EXTRA_TYPE);
        title = intent.getStringExtra(EXTRA_TITLE);
        imgUrl = intent.getStringExtra(EXTRA_IMG);
        id = intent.getStringExtra(EXTRA_ID);


        // type must not be null here, since a switch on a null String throws NullPointerException;
        // values other than tv and movie leave the label text as the layout sets it.
        switch (type) {
            case "tv":
                topTitleType.setText("电视");
                break;
            case "movie":
                topTitleType.setText("电影");
                break;
        }

        // Gray text suits the background shown before details arrive; returnDetailBeen switches
        // these views to white.
        topTitleType.setTextColor(getResources().getColor(R.color.color_gray_9));
        ImageLoader.load(this, imgUrl, imageView);
        tvTitle.setTextColor(getResources().getColor(R.color.color_gray_9));
        tvTitle.setText(title);
    }



    /**
     * start启动，启动跳转
     *
     * @param context 上下文
     * @param title   标题
     * @param img     图片
     * @param type    类型
     * @param id      id
     */
    public static void invoke(Context context, String title, String type, String id, String img) {
        Intent intent = new Intent(context, SearchJumpGreenActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_IMG, img);
        intent.putExtra(EXTRA_TYPE, type);
        intent.putExtra(EXTRA_ID, id);
        context.startActivity(intent);
    }

    /**
     * A new adapter replaces this one each time details arrive.
     */
    private SearchJumpGreenTagAdapter tagAdapter;

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        loadExtras();
        // Runs after loadExtras because it uses the type and id fields that loadExtras fills.
        refresh();
    }

    @Override
    public void onError(int errorCode, String msg) {
        // Code 400 triggers another refresh while the count is at most 5, so up to six retries
        // follow; each retry reissues both the detail and the rating requests.
        if (errorCode == 400 && errorRetryCount <= 5) {
            refresh();
            errorRetryCount++;
            Logger.log(TAG, "onError: 997 error" + errorRetryCount);
        }
    }


    @OnClick({R.id.top_back, R.id.btn_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.top_back:
                finish();
                break;
            case R.id.btn_search:
                // Searches with the text in the title view, which holds the intent title until
                // details replace it with the fetched title.
                SearchListActivity.invoke(this, tvTitle.getText().toString(), null, false);
                break;
        }
    }

    @Override
    public void setStatusBar() {
        // Dark status-bar text fits the initial background; returnDetailBeen may switch it to
        // light text.
        ImmersionBar.with(this).statusBarDarkFont(true).init();
    }


    public void refresh() {
        mPresenter.loadDetail(type, id);
        mPresenter.loadRating(type, id);
    }


    @Override
    public void returnDetailBeen(DoubanDetailDataBeen bean) {
        detailData = bean;
        errorRetryCount = 0;

        List<String> duration;
        List<String> date;


        DoubanDetailDataBeen.ColorSchemeBean colorSchemeBean = bean.getColor_scheme();
        boolean isDark = colorSchemeBean.isIs_dark();
        // A dark scheme gets light status-bar text and a light scheme gets dark text, so the icons
        // stay readable on the gradient.
        if (isDark) {
            ImmersionBar.with(this).statusBarDarkFont(false).init();
        } else {
            ImmersionBar.with(this).statusBarDarkFont(true).init();
        }

        // The scheme colors are parsed after a '#' is added, so they must be six- or eight-digit
        // hex without the sign, for example 336699 becoming #336699; any other form makes
        // parseColor throw IllegalArgumentException.
        int[] colors = {Color.parseColor("#" + colorSchemeBean.getPrimary_color_light()),
                Color.parseColor("#" + colorSchemeBean.getPrimary_color_dark())};

        // The gradient runs from the light primary color at the top to the dark one at the bottom;
        // the dark color is reused for the rating card and the tags.
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
        llRoot.setBackground(gradientDrawable);


        switch (type) {
            case "tv":
                topTitleType.setText("电视");
                break;
            case "movie":
                topTitleType.setText("电影");
                break;
        }
        topTitleType.setTextColor(getResources().getColor(R.color.color_white));
        ImageLoader.load(this, bean.getPic().getNormal(), imageView);
        tvTitle.setTextColor(getResources().getColor(R.color.color_white));
        tvTitle.setText(bean.getTitle());


        String original_title = bean.getOriginal_title();
        // The original-title line is hidden when the value is empty, which also removes its space
        // from the layout.
        if (!StringUtils.isEmpty(original_title)) {
            tvDate.setVisibility(View.VISIBLE);
            tvDate.setText(original_title);
        } else {
            tvDate.setVisibility(View.GONE);
        }

        tvCardInfo.setTextColor(Color.parseColor("#" + colorSchemeBean.getSecondary_color()));
        tvCardInfo.setText(bean.getCard_subtitle());
        date = bean.getPubdate();//上映日期
        duration = bean.getDurations();//时长
        // Builds on the subtitle just set, adding the first release date and the first duration,
        // or the fallback text when a list is empty.
        tvCardInfo.setText(tvCardInfo.getText() + "\n上映时间：" + ((date.size() >= 1) ? date.get(0) : "暂无") + "\n片长：" +
                ((duration.size() >= 1) ? duration.get(0) : "暂无"));

        cardRating.setCardBackgroundColor(Color.parseColor("#" + colorSchemeBean.getPrimary_color_dark()));

        DoubanDetailDataBeen.RatingBean ratingBean = bean.getRating();
        // Without a rating, the score, stars and count keep their layout values.
        if (ratingBean != null) {
            tvRating.setText(String.valueOf(ratingBean.getValue()));
            // The star bar gets half the score; for example, 8.4 gives a mark of 4.2.
            starBar.setStarMark((float) (ratingBean.getValue() / 2.0));
            tvRatingCount.setText(ratingBean.getCount() + "人评分");
        }

        tvIntro.setText(bean.getIntro());


        List<String> tags = bean.getGenres();
        // Countries are appended to the list that getGenres returns, so that list must accept
        // additions; genres come first, then countries.
        for (String t : bean.getCountries()) {
            tags.add(t);
        }

        tagRecycler.setLayoutManager(new MyLinearLayoutManager(this, MyLinearLayoutManager.HORIZONTAL, false));

        tagAdapter = new SearchJumpGreenTagAdapter(tags);
        // The color is set before setAdapter, so the rows bound on the first layout already use
        // it.
        tagAdapter.setTagColor(Color.parseColor("#" + colorSchemeBean.getPrimary_color_dark()));
        tagAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Object obj = adapter.getItem(position);
                // Only string items open the filter screen, which receives the tag text.
                if (obj instanceof String) {
                    String p = (String) obj;
                    IndexTypeFilterActivity.invoke(SearchJumpGreenActivity.this, p);
                }
            }
        });
        tagRecycler.setAdapter(tagAdapter);


    }

    @Override
    public void returnDetailRatingData(DoubanDetailRatingDataBeen bean) {
        List<Double> stats = bean.getStats();
        // The bars are filled only when at least five values exist; otherwise they keep their
        // previous progress.
        if (stats != null && stats.size() >= 5) {
            // Each value is multiplied by 100 and truncated, for example 0.426 gives 42;
            // progressBar1 takes the first value and progressBar5 the fifth.
            progressBar1.setProgress((int) (100 * (stats.get(0))));
            progressBar2.setProgress((int) (100 * (stats.get(1))));
            progressBar3.setProgress((int) (100 * (stats.get(2))));
            progressBar4.setProgress((int) (100 * (stats.get(3))));
            progressBar5.setProgress((int) (100 * (stats.get(4))));
        }

        // The watch counts are written even when the stats are missing or too short.
        tvRatingWatch.setText(bean.getDone_count() + "人看过   " + bean.getWish_count() + "人想看");

    }
}

/*
 * Shows a title's details at the top and a list of search results below them. The screen is
 * launched through invoke, which passes title, type, id and image extras. initView reads the
 * extras and shows the passed title and image at once, sets up the toolbar, asks the presenter for
 * details by type and id, and puts a SearchListFragment for the title into the frame container.
 * The presenter answers through returnDetailBeen, which replaces the image and title and fills the
 * subtitle and intro, or through onError, which retries the detail request. errorRetryCount is
 * shared by onError, loadExtras and returnDetailBeen.
 */
package com.movie.heaven.ui.search_jump_dyld;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.gyf.immersionbar.ImmersionBar;
import com.movie.heaven.R;
import com.movie.heaven.base.mvp.base.BaseActivity;
import com.movie.heaven.been.douban.DoubanDetailDataBeen;
import com.movie.heaven.been.douban.DoubanDetailRatingDataBeen;
import com.movie.heaven.ui.other.about.AboutActivity;
import com.movie.heaven.ui.search.live_search.SearchListFragment;
import com.movie.heaven.widget.RoundImageView;
import com.movie.heaven.widget.expandable.ExpandableTextView;

import app.presenter.douban.rating.DoubanRatingContract;
import app.presenter.douban.rating.DoubanRatingPresenterImpl;
import app.util.ImageLoader;
import app.util.Logger;

import java.util.List;

/**
 * 豆瓣跳转
 */
@SuppressLint("NonConstantResourceId")
public class SearchJumpDyldActivity extends BaseActivity<DoubanRatingPresenterImpl> implements DoubanRatingContract.DoubanRatingView, Toolbar.OnMenuItemClickListener {

    private static final String TAG = "DetailDoubanActivity";
    public static final String EXTRA_TITLE = "EXTRA_TITLE";
    public static final String EXTRA_IMG = "EXTRA_IMG";
    public static final String EXTRA_TYPE = "EXTRA_TYPE";
    public static final String EXTRA_ID = "EXTRA_ID";
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.img_video_pic_vague)
    public ImageView mImgVideoPicVague;
    @BindView(R.id.img_content)
    public RoundImageView imageView;//豆瓣信息
    @BindView(R.id.tv_title)
    public TextView tvTitle;//电影名
    @BindView(R.id.tv_card_info)
    public TextView tvCardInfo;//副标题
    @BindView(R.id.tv_intro)
    public ExpandableTextView tvIntro;
    private String type;
    private String title;
    private String imgUrl;
    private String id;
    public DoubanDetailDataBeen detailData;
    /**
     * Counts consecutive retries after error code 400; loadExtras and each successful detail
     * result set it back to zero.
     */
    private int errorRetryCount = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_jump_dyld;
    }

    /**
     * 改变启动全局参数的值
     */
    private void loadExtras() {
        // Reset here so a fresh launch starts with the full retry allowance.
        errorRetryCount = 0;
        Intent intent = getIntent();
        type = intent.getStringExtra(EXTRA_TYPE);
        title = intent.getStringExtra(EXTRA_TITLE);
        imgUrl = intent.getStringExtra(EXTRA_IMG);
        id = intent.getStringExtra(EXTRA_ID);
        // The image and title from the intent stay on screen until returnDetailBeen replaces them
        // with the fetched values.
        ImageLoader.loadWithPlaceholder(this, imgUrl, mImgVideoPicVague, R.color.transparent);
        ImageLoader.loadWithPlaceholder(this, imgUrl, imageView, R.color.transparent);
        tvTitle.setText(title);
    }

    private void initToolbar() {
        setSupportActionBar(toolbar);
        final ActionBar ab = getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(true);
        //标题栏菜单监听
        toolbar.setTitle("选择线路");
        // Clicks on the items inflated in onCreateOptionsMenu are routed to onMenuItemClick.
        toolbar.setOnMenuItemClickListener(this);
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
        // All four values travel as string extras that loadExtras reads back; type and id are
        // passed unchanged to the presenter.
        Intent intent = new Intent(context, SearchJumpDyldActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_IMG, img);
        intent.putExtra(EXTRA_TYPE, type);
        intent.putExtra(EXTRA_ID, id);
        context.startActivity(intent);
    }


    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        // loadExtras must run before refresh, because refresh sends the type and id fields that it
        // fills.
        loadExtras();
        initToolbar();
        refresh();

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // The fragment is built from the intent title, not the fetched one, so its list does not
        // follow the title that arrives later.
        fragmentTransaction.replace(R.id.frame, SearchListFragment.newInstance(title, null, 2));
        fragmentTransaction.commit();


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_toolbar_menu_detail_douban, menu);
        return true;
    }

    @Override
    public void onError(int errorCode, String msg) {
        // Retries only for code 400 and only while the count is at most 5. Counts 0 through 5 each
        // trigger one more request, so at most six retries happen before further errors are
        // ignored; other codes do nothing.
        if (errorCode == 400 && errorRetryCount <= 5) {
            refresh();
            errorRetryCount++;
            Logger.log(TAG, "onError: 997 error" + errorRetryCount);
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            //免责声明
            case R.id.menu_shengming:
                AboutActivity.invoke(this, "《版权与免责声明》", "mianze_text");
                break;
            default:
                break;
        }
        // Returns true for every item, so every menu click counts as handled, including items with
        // no action.
        return true;
    }

    public void refresh() {
        mPresenter.loadDetail(type, id);
    }


    @Override
    public void returnDetailBeen(DoubanDetailDataBeen bean) {
        detailData = bean;
        errorRetryCount = 0;

        List<String> duration;
        List<String> date;
        {
            ImageLoader.loadWithPlaceholder(this, bean.getPic().getNormal(), mImgVideoPicVague, R.color.transparent);
            ImageLoader.loadWithPlaceholder(this, bean.getPic().getNormal(), imageView, R.color.transparent);
            tvTitle.setText(bean.getTitle());
            date = bean.getPubdate();//上映日期
            duration = bean.getDurations();//时长
            String card_sub_text = bean.getCard_subtitle();//副标题
            // Only the first release date and the first duration are shown; an empty list puts the
            // fallback text there instead of calling get(0).
            tvCardInfo.setText(card_sub_text + "\n上映时间：" + ((date.size() >= 1) ? date.get(0) : "暂无") + "\n片长：" +
                    ((duration.size() >= 1) ? duration.get(0) : "暂无"));
            // A subtitle shorter than 25 characters gets an extra trailing line break; for
            // example, a 12-character subtitle ends with one more empty line.
            if (card_sub_text.length() < 25) tvCardInfo.setText(tvCardInfo.getText().toString() + "\n");
            tvIntro.setContent(bean.getIntro());
        }


    }

    /**
     * Rating data is ignored on this screen; refresh here requests only details.
     */
    @Override
    public void returnDetailRatingData(DoubanDetailRatingDataBeen bean) {
    }

    @Override
    public void setStatusBar() {
        // ImmersionBar is set up only on API 21 and later; older devices keep the default status
        // bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ImmersionBar.with(this).init();
        }
    }

}

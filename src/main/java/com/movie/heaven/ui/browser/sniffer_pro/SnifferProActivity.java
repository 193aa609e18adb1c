/*
 * Hosts a full-screen page where SnifferProFragment runs the web page while the video streams it
 * detects collect in a list above it. Callers start it through invoke, which packs the URL and
 * both setting objects into the extras. parseIntent reads them back, or takes the URL from the
 * intent data or shared text instead. initView prepares the list and then adds the fragment, whose
 * detector callbacks write into the public mAdapter and mRecycler, so those fields are state
 * shared by the two classes. The back key and header buttons drive the fragment's web view and
 * header area.
 */
package com.movie.heaven.ui.browser.sniffer_pro;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.movie.heaven.R;
import com.movie.heaven.adapter.BrowserSnifferAdapter;
import com.movie.heaven.base.page.activity.BasePageingActivity;
import com.movie.heaven.base.page.widget.MyLinearLayoutManager;
import com.movie.heaven.been.ChoicePlayerBean;
import com.movie.heaven.been.MyWebSetting;
import com.movie.heaven.ui.detail_player_green.utils.ChoicePlayerDialog;
import com.cylavex.xwebview.been.SnifferVideoInfoBeen;
import com.cylavex.xwebview.util.webutil.XWebSetting;

import app.ui.loadmore.SnifferLoadMoreView;
import app.ui.UserSpHelper;
import app.util.StringUtils;
import app.util.ToastUtil;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;

public class SnifferProActivity extends BasePageingActivity implements BaseQuickAdapter.OnItemClickListener {
    private static final String TAG = "SnifferProActivity";
    private static final String EXTRA_URL = "EXTRA_URL";
    private static final String EXTRA_WEB_X_SETTING = "EXTRA_WEB_X_SETTING";
    public static final String EXTRA_WEB_MY_SETTING = "EXTRA_WEB_MY_SETTING";
    /**
     * Public because SnifferProFragment adds detected videos to this adapter directly.
     */
    public BrowserSnifferAdapter mAdapter;
    public SnifferProFragment fragment;
    private String url = "";
    private XWebSetting webSetting = null;
    private MyWebSetting mySetting = null;
    @BindView(R.id.recycler)
    public RecyclerView mRecycler;

    @Override
    public BaseQuickAdapter getAdapter() {
        // Creates the adapter once and returns that same instance on every later call, including
        // the fragment's call when it scrolls the list.
        if (mAdapter == null) mAdapter = new BrowserSnifferAdapter(null);
        return mAdapter;
    }

    private void parseIntent(Intent intent) {
        Bundle bundle = intent.getExtras();
        // The URL is looked up in a fixed order: intent data first, then shared text, then the
        // extras bundle written by invoke.
        url = intent.getDataString();
        if (StringUtils.isEmpty(url)) url = intent.getStringExtra(Intent.EXTRA_TEXT);
        if (StringUtils.isEmpty(url)) {
            // The setting objects are read only in this branch, so a URL from intent data or
            // shared text runs with default settings, and on a later intent the settings from an
            // earlier one are kept.
            url = bundle.getString(EXTRA_URL);
            webSetting = bundle.getParcelable(EXTRA_WEB_X_SETTING);
            mySetting = bundle.getParcelable(EXTRA_WEB_MY_SETTING);
        }
        if (!StringUtils.isEmpty(url))
            url = url.replace("{token}", UserSpHelper.getToken());
        // Missing settings fall back to fresh defaults so the fragment never receives null for
        // either object.
        if (webSetting == null) {
            webSetting = new XWebSetting();
        }
        if (mySetting == null) {
            mySetting = new MyWebSetting();
        }
    }

    /**
     * Packs everything into a Bundle under the same keys parseIntent reads, so the two must stay
     * in step.
     */
    public static void invoke(Context context, String url, XWebSetting webSetting, MyWebSetting mySetting) {
        Intent intent = new Intent(context, SnifferProActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_URL, url);
        bundle.putParcelable(EXTRA_WEB_X_SETTING, webSetting);
        bundle.putParcelable(EXTRA_WEB_MY_SETTING, mySetting);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public RecyclerView getRecyclerView() {
        return mRecycler;
    }

    @Override
    public void setStatusBar() {
        ImmersionBar.with(this).init();
        ImmersionBar.hideStatusBar(getWindow());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sniffer_pro;
    }

    @Override
    public SwipeRefreshLayout getSwipeRefreshLayout() {
        // Returning null gives this screen no pull-to-refresh; the list only changes through
        // detector callbacks and the header buttons.
        return null;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        // A translucent window format is set before the fragment and its web view are created.
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        // Must run before the fragment is added, since newInstance reads url, webSetting and
        // mySetting.
        parseIntent(getIntent());
        LinearLayoutManager layoutManager = new MyLinearLayoutManager(this);
        // As in the popup list, these two flags together place the newest detected video at the
        // top.
        layoutManager.setStackFromEnd(true);
        layoutManager.setReverseLayout(true);
        setLayoutManager(layoutManager);
        // The loading view shows until the fragment's detector either adds an item or swaps in its
        // own waiting view.
        mAdapter.setEmptyView(LayoutInflater.from(this).inflate(R.layout.recycler_sniffer_loading, null, false));
        mAdapter.setLoadMoreView(new SnifferLoadMoreView());
        mAdapter.setOnItemClickListener(this);
        // The fragment reference is kept because the back key, new intents and header buttons all
        // reach the web view through it.
        getSupportFragmentManager().beginTransaction().replace(R.id.web_view_fragment, fragment = SnifferProFragment.newInstance(url, webSetting, mySetting)).commit();
    }

    @Override
    public void initData() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ToastUtil.showText("专业模式已退出");
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (adapter instanceof BrowserSnifferAdapter) {
            // Same as the popup list: the tapped item's name and URL go into a ChoicePlayerDialog.
            SnifferVideoInfoBeen item = ((BrowserSnifferAdapter) adapter).getItem(position);
            new XPopup.Builder(this)
                    .asCustom(new ChoicePlayerDialog(
                            this,
                            new ChoicePlayerBean("", 2, item.getVideoName(), "", item.getVideoUrl())
                            , null
                            , true)).show();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back presses are handled in a fixed order: leave landscape first, then restore a hidden
        // header, then step back in web history, and only then close the screen.
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Landscape here comes from full-screen video, so the first back press returns to
            // portrait, drops full screen and keep-screen-on, and shows the header again.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                if (fragment != null) {
                    fragment.headHintArea.setVisibility(View.VISIBLE);
                }
                return true;
            }
            // The header is GONE while the fragment shows a custom full-screen view, so one back
            // press just brings it back.
            if (fragment != null && fragment.headHintArea.getVisibility() == View.GONE) {
                fragment.headHintArea.setVisibility(View.VISIBLE);
                return true;
            }
            // When the web view has no history left the screen finishes, and the press still goes
            // on to the base handler below.
            if (fragment != null && fragment.getWebView() != null && fragment.getWebView().canGoBack()) {
                fragment.getWebView().goBack();
                return true;
            } else
                finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void initEvents() {
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent reuses this instance: the URL is parsed again and loaded into the existing
        // web view instead of adding a new fragment.
        parseIntent(intent);
        if (fragment != null) {
            fragment.webView.loadUrl(url, true);
        }
    }

    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }

    @OnClick({R.id.tv_center, R.id.tv_help, R.id.tv_right, R.id.tv_left})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_center:
                // Only clears the collected list; detection keeps running, so new resources will
                // fill it again.
                mAdapter.getData().clear();
                mAdapter.notifyDataSetChanged();
                break;
            case R.id.tv_help:
                // Shows a fixed help text explaining that some pages must be interacted with, for
                // example by starting their player, before streams can be caught.
                new XPopup.Builder(this)
                        .dismissOnBackPressed(true)
                        .autoDismiss(true)
                        .asConfirm("说明", "专业模式：某些网页需触发部分操作才能加载资源（例如点击播放器，使视频处于播放状态）\n功能说明：\n1：如果网页上有播放器(video视频流)，此功能可拦截播放地址，将会显示在上方列表，你可以选中改地址进行操作，列如投屏、下载、或分享\n2：该功能可拦截一切视频流，包括视频片头分段广告和正文，建议配合VIP解析使用\n3：由于网页多样性和网络波动，不保证100%嗅探成功，建议多次尝试或在帮助中心反馈页面URL", null).show();
                break;
            case R.id.tv_right:
                // Reloads the current page, which replays its resource requests through the
                // detector.
                fragment.webView.reload();
                break;
            case R.id.tv_left:
                // Exiting needs confirmation, and dismissing with back is turned off so only the
                // confirm button closes the screen.
                new XPopup.Builder(this)
                        .dismissOnBackPressed(false)
                        .autoDismiss(true)
                        .asConfirm("提示", "是否退出嗅探模式？", new OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                finish();
                            }
                        }).show();
                break;
        }
    }
}

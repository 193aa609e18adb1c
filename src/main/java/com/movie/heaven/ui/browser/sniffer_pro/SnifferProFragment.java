/*
 * Runs the web page for the sniffing screen and passes every resource URL it loads to
 * DetectedVideoUtil, which reports found videos back here. onCreate captures the host
 * SnifferProActivity and registers the detector listener, whose callbacks add items to the
 * activity's mAdapter and scroll its mRecycler. initView binds the views, applies the user agent
 * from the arguments and loads the page. The header area is hidden while a custom full-screen view
 * is shown and restored afterward, and the activity's back handling checks that state.
 */
package com.movie.heaven.ui.browser.sniffer_pro;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.movie.heaven.R;
import com.movie.heaven.been.MyWebSetting;
import com.cylavex.xwebview.BaseWebViewFragment;
import com.cylavex.xwebview.been.SnifferVideoInfoBeen;
import com.cylavex.xwebview.sniffer.DetectedVideoUtil;
import com.cylavex.xwebview.util.webutil.ShouldOverrideUrlUtil;
import com.cylavex.xwebview.util.webutil.XWebSetting;

import app.util.StringUtils;

public class SnifferProFragment extends BaseWebViewFragment {
    private static final String TAG = "SnifferProFragment";
    private Unbinder unbinder;
    private DetectedVideoUtil detectedVideoUtil;
    private SnifferProActivity activity;
    private MyWebSetting mySetting;
    @BindView(R.id.headTitle)
    public TextView headTitle;
    @BindView(R.id.headHintArea)
    public View headHintArea;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_sniffer_pro;
    }

    /**
     * Static accessor used inside the anonymous listener to reach the host captured in onCreate.
     */
    public static SnifferProActivity getHostActivity(SnifferProFragment fragment) {
        return fragment.activity;
    }

    public static SnifferProFragment newInstance(String url, XWebSetting webSetting, MyWebSetting mySetting) {
        SnifferProFragment fragment = new SnifferProFragment();
        Bundle bundle = new Bundle();
        // The first two keys are not read in this class; the third is read back in initView for
        // the user agent.
        bundle.putString("web_url", url);
        bundle.putParcelable("web_setting", webSetting);
        bundle.putParcelable(SnifferProActivity.EXTRA_WEB_MY_SETTING, mySetting);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Binding comes before the base initView, so headTitle and headHintArea are set before
        // anything after it uses them.
        unbinder = ButterKnife.bind(this, layout);
        super.initView(savedInstanceState);
        mySetting = (MyWebSetting) getArguments().getParcelable(SnifferProActivity.EXTRA_WEB_MY_SETTING);
        // A custom user agent is applied before the first load, so the page's first request
        // already carries it; an empty one leaves the web view default.
        if (!StringUtils.isEmpty(mySetting.getUserAgent())) {
            webView.getSettings().setUserAgentString(mySetting.getUserAgent());
        }
        webView.loadUrl(loadUrl, true);
        headTitle.setText(loadUrl);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host is cast to SnifferProActivity, so this fragment only works inside that
        // activity.
        activity = (SnifferProActivity) getActivity();
        detectedVideoUtil = DetectedVideoUtil.getInstance();
        // Found videos go straight into the host's adapter instead of a list owned by this
        // fragment.
        detectedVideoUtil.setOnDetectedListener(new DetectedVideoUtil.OnDetectedListener() {
            @Override
            public void onSnifferFinish() {
                // Only when nothing was detected does the list show an empty view, whose text is
                // replaced with a waiting message.
                if (getHostActivity(SnifferProFragment.this).mAdapter.getData().size() == 0) {
                    View emptyView = LayoutInflater.from(getHostActivity(SnifferProFragment.this)).inflate(R.layout.recycler_sniffer_empty, null, false);
                    ((TextView) emptyView.findViewById(R.id.tv_text)).setText("等待操作...");
                    getHostActivity(SnifferProFragment.this).mAdapter.setEmptyView(emptyView);
                }
            }

            @Override
            public void onSnifferSuccess(SnifferVideoInfoBeen videoInfoBeen) {
                getHostActivity(SnifferProFragment.this).mAdapter.addData(videoInfoBeen);
                // Item 0 is refreshed in both branches; when the list cannot scroll further in
                // direction -1 it is also scrolled to the position equal to the data size.
                if (getHostActivity(SnifferProFragment.this).mRecycler.canScrollVertically(-1)) {
                    getHostActivity(SnifferProFragment.this).mAdapter.notifyItemChanged(0);
                } else {
                    getHostActivity(SnifferProFragment.this).mAdapter.notifyItemChanged(0);
                    getHostActivity(SnifferProFragment.this).mRecycler.scrollToPosition(activity.getAdapter().getData().size());
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // Pending detector work is cancelled and the reference cleared, so onResourcesUrl ignores
        // any resource that arrives after destruction.
        detectedVideoUtil.cancelDown();
        detectedVideoUtil = null;
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) unbinder.unbind();
    }

    @Override
    public void onHideCustomView() {
        super.onHideCustomView();
        headHintArea.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // An empty URL is swallowed so the web view does not try to load it.
        if (StringUtils.isEmpty(url)) {
            return true;
        }
        // HTTP links load normally inside the web view, where their resources can still be
        // sniffed.
        if (ShouldOverrideUrlUtil.isHttp(url)) {
            return false;
        }
        // Any other scheme is handed to goThunderScheme and kept out of the web view.
        ShouldOverrideUrlUtil.goThunderScheme(getActivity(), url);
        return true;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        String url = getWebView().getUrl();
        // Title and URL are read again from the web view instead of relying on the callback
        // argument; an empty title falls back to the URL after the pro-mode prefix.
        title = getWebView().getTitle();
        headTitle.setText(StringUtils.isEmpty(title) ? ("【专业模式】" + url) : ("【专业模式】" + title));
    }

    @Override
    public void onResourcesUrl(String url) {
        super.onResourcesUrl(url);
        if (detectedVideoUtil == null) return;
        // Each loaded resource is checked against the page URL the fragment was opened with, not
        // the page currently shown.
        detectedVideoUtil.detectedVideo(loadUrl, url);
    }

    @Override
    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        super.onShowCustomView(view, callback);
        // Hidden during full-screen video and shown again in onHideCustomView or by the activity's
        // back key.
        headHintArea.setVisibility(View.GONE);
    }

    @OnClick({R.id.top_switch, R.id.headRefresh})
    public void onViewClicked(View view) {
        String url = getWebView().getUrl();
        String title = getWebView().getTitle();

        switch (view.getId()) {
            case R.id.headRefresh:
                // Refresh loads the current URL again rather than the URL the fragment was opened
                // with.
                webView.loadUrl(url, false);
                break;
            case R.id.top_switch:
                // Switches the user agent in place; the page is not reloaded here.
                webView.switchUserAgent();
                break;
        }
    }
}

/*
 * Hosts a web page inside a tab of the main activity, building on the base X5 web view fragment
 * for the WebView and its callbacks. Arguments from newInstance supply a custom web setting whose
 * user agent, when present, replaces the default. Load callbacks switch between the page, a
 * progress overlay and an error panel, guided by the isLoadError flag that onReceivedError sets
 * and loadWebUrl clears. A full-screen button toggles whether the main activity's pager can swipe
 * and whether its bottom tabs show.
 */
package com.movie.heaven.ui.index_web;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.movie.heaven.R;
import com.movie.heaven.been.MyWebSetting;
import com.movie.heaven.ui.main.MainActivity;
import com.cylavex.xwebview.BaseX5WebViewFragment;
import com.cylavex.xwebview.util.webutil.ShouldOverrideUrlUtil;
import com.cylavex.xwebview.util.webutil.XWebSetting;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.sdk.WebView;

import app.mvp.ActivityStack;
import app.util.StringUtils;
import app.util.ToastUtil;

public class IndexWebFragment extends BaseX5WebViewFragment {
    private static final String TAG = "IndexWebFragment";
    @BindView(R.id.img_full)
    public ImageView imgFull;
    @BindView(R.id.progress)
    public RelativeLayout progress;
    @BindView(R.id.rl_error)
    public LinearLayout rlError;
    private Unbinder unbinder;
    private MyWebSetting webSetting;
    /**
     * Set on a load error and cleared only by loadWebUrl; while it is set, the finish and progress
     * callbacks leave the error panel in place.
     */
    private boolean isLoadError;

    private void initWebSetting() {
        // Needs arguments to be set, as newInstance does; a missing setting falls back to a
        // default instance, and an empty user agent leaves the WebView's own.
        webSetting = getArguments().getParcelable("EXTRA_WEB_MY_SETTING");
        if (webSetting == null) {
            webSetting = new MyWebSetting();
        }
        if (!StringUtils.isEmpty(webSetting.getUserAgent())) {
            webView.getSettings().setUserAgentString(webSetting.getUserAgent());
        }
    }

    private void initWebViewScrollBars() {
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        // Scroll bars on the X5 extension are turned off only when the extension exists.
        if (webView.getX5WebViewExtension() != null) {
            webView.getX5WebViewExtension().setHorizontalScrollBarEnabled(false);
            webView.getX5WebViewExtension().setVerticalScrollBarEnabled(false);
        }
    }

    public static IndexWebFragment newInstance(String url,
                                               XWebSetting xWebSetting,
                                               MyWebSetting webSetting) {
        IndexWebFragment webFragment = new IndexWebFragment();
        Bundle bundle = new Bundle();
        bundle.putString("web_url", url);
        // Only the EXTRA_WEB_MY_SETTING entry is read in this class; the url and the X5 setting
        // are stored under the other two keys and are not read here.
        bundle.putParcelable("web_setting", xWebSetting);
        bundle.putParcelable("EXTRA_WEB_MY_SETTING", webSetting);
        webFragment.setArguments(bundle);
        return webFragment;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Views are bound before the base setup, and the scroll bar, setting and listener steps
        // run after it because they use webView and the bound views; the first load comes last so
        // the user agent and listeners are already in place.
        unbinder = ButterKnife.bind(this, layout);
        // 默认初始化
        super.initView(savedInstanceState);
        initWebViewScrollBars();
        initWebSetting();
        initClickListeners();
        loadWebUrl(loadUrl, true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    // ============================== WebChromeClient ==============================
    public void onHideCustomView() {
        super.onHideCustomView();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (isLoadError) {
            return;
        }
        view.setVisibility(View.VISIBLE);
        progress.setVisibility(View.GONE);
        rlError.setVisibility(View.GONE);
        ToastUtil.showDebugText("onPageFinished：" + url);
    }

    @Override
    public void onProgressChanged(WebView webView, int newProgress) {
        super.onProgressChanged(webView, newProgress);
        // The page is revealed once progress reaches 78, before onPageFinished, unless an error
        // has been flagged for this load.
        if (newProgress >= 78 && !isLoadError) {
            webView.setVisibility(View.VISIBLE);
            progress.setVisibility(View.GONE);
            rlError.setVisibility(View.GONE);
        }

    }

    @Override
    public void onReceivedError(WebView view, String failingUrl) {
        super.onReceivedError(view, failingUrl);
        // Setting the flag keeps later progress or finish callbacks from hiding the error panel
        // during this load.
        isLoadError = true;
        webView.setVisibility(View.GONE);
        progress.setVisibility(View.GONE);
        rlError.setVisibility(View.VISIBLE);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        getWebView().getUrl();
        getWebView().getTitle();
    }

    @Override
    public void onShowCustomView(View view,
                                 IX5WebChromeClient.CustomViewCallback customViewCallback) {
        super.onShowCustomView(view, customViewCallback);
    }

    @Override
    // ============================== WebViewClient ==============================
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // An empty URL is consumed and nothing is loaded.
        if (StringUtils.isEmpty(url)) {
            return true;
        }
        // URLs that isHttp accepts return false, so the WebView loads them itself. Any other
        // scheme is handed to ShouldOverrideUrlUtil, using goThunderScheme when the X5 setting
        // asks for scheme filtering and goScheme otherwise, and returns true so the WebView does
        // not load it.
        if (ShouldOverrideUrlUtil.isHttp(url)) {
            return false;
        } else {
            // 去拦截指定scheme
            if (xWebSetting.isFilterScheme()) {
                ShouldOverrideUrlUtil.goThunderScheme(getActivity(), url);
            } else {
                ShouldOverrideUrlUtil.goScheme(getActivity(), url);
            }
            return true;
        }
    }

    public void initClickListeners() {
        // 点击重新加载
        rlError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The error panel stays visible while the reload runs; the progress or finish
                // callback hides it once the new load gets far enough.
                progress.setVisibility(View.VISIBLE);
                // 重新加载
                loadWebUrl(loadUrl, true);

            }
        });
        // 点击重新加载
        progress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 重新加载
                loadWebUrl(loadUrl, true);
            }
        });
        // 全屏点击
        imgFull.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The main activity is looked up in the activity stack. If its pager can scroll,
                // swiping is locked, the bottom tabs are hidden and the bar color is set to black;
                // otherwise all three are restored.
                MainActivity mainActivity = (MainActivity) ActivityStack.getInstance()
                        .findActivity(MainActivity.class);
                if (mainActivity.viewPager.isCanScroll()) {
                    // 锁定
                    mainActivity.viewPager.setScanScroll(false);
                    mainActivity.bottomTabView.setVisibility(View.GONE);
                    mainActivity.ImmersionBarWith(R.color.color_black, false);
                    ToastUtil.showText("已锁定滚动");
                } else {
                    // 解除
                    mainActivity.viewPager.setScanScroll(true);
                    mainActivity.bottomTabView.setVisibility(View.VISIBLE);
                    mainActivity.ImmersionBarWith(R.color.colorPrimaryDark, false);
                    ToastUtil.showText("已解除");
                }
            }
        });
    }

    public void loadWebUrl(String url, boolean isByPost) {
        // Clearing the flag first lets the new load's callbacks show the page again after an
        // earlier error.
        isLoadError = false;
        webView.loadUrl(url, isByPost);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_index_web;
    }
}

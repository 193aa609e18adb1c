/*
 * Shows a comment article fetched as raw HTML in an X5 web view, turning each 《title》 in the text
 * into a tappable link that starts a search. initView runs in a fixed order: bind views, base
 * web-view setup, settings, arguments (which write into bound TextViews), listeners, then the
 * fetch. loadContent downloads the page, rewrites the markup and loads it. A tapped link raises a
 * JavaScript alert whose text onJsAlert catches and hands to SearchListActivity. The error panel
 * retries the same fetch, and the search icon and floating button search for the page's keyword.
 */
package com.movie.heaven.ui.index_comment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.movie.heaven.R;
import com.movie.heaven.ui.search.live_search.SearchListActivity;
import com.cylavex.xwebview.BaseX5WebViewFragment;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import movie.api.MovieApiManager;
import app.network.api2.CommonSubscriber;
import app.util.StringUtils;

public class CommentBrowserX5Fragment extends BaseX5WebViewFragment {

    private static final String TAG = "CommentBrowserX5Fragment";
    private String url = "";
    private String title = "";
    private String keyword = "";
    private Unbinder unbinder;

    /**
     * The argument keys have the same literal values as CommentBrowserActivity's EXTRA_ constants.
     */
    public static CommentBrowserX5Fragment newInstance(String url, String title, String keyword) {
        CommentBrowserX5Fragment fragment = new CommentBrowserX5Fragment();
        Bundle bundle = new Bundle();
        bundle.putString("EXTRA_URL", url);
        bundle.putString("EXTRA_TITLE", title);
        bundle.putString("EXTRA_KEYWORD", keyword);
        fragment.setArguments(bundle);
        return fragment;
    }

    @BindView(R.id.iv_back)
    public ImageView ivBack;
    @BindView(R.id.iv_search)
    public ImageView ivSearch;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_title2)
    public TextView tvTitle2;
    @BindView(R.id.rl_error)
    public LinearLayout rlError;
    @BindView(R.id.progress)
    public RelativeLayout progress;

    @Override
    public void initView(Bundle savedInstanceState) {
        // Binding comes first because readArguments and setListeners write straight into the bound
        // fields.
        unbinder = ButterKnife.bind(this, layout);
        super.initView(savedInstanceState);
        // The web view is configured and used only after the base class's initView has run.
        configureWebView();
        readArguments();
        setListeners();
        loadContent();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields. The load callbacks treat a null progress as a sign that
        // the view is gone.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onHideCustomView() {
        super.onHideCustomView();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);

    }

    @Override
    public void onReceivedError(WebView view, String description) {
        super.onReceivedError(view, description);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        String tAll = getWebView().getUrl();
        String t = getWebView().getTitle();

    }

    @Override
    public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback customViewCallback) {
        super.onShowCustomView(view, customViewCallback);

    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Strings that StringUtils.isUrl accepts load inside the web view. Anything else returns
        // true, so the web view does not navigate to it.
        if (StringUtils.isUrl(url)) {
            return false;
        } else {
            return true;
        }
    }

    private void loadContent() {
        // The page comes back as a string. Both callbacks return early if the view was destroyed
        // while the request was in flight.
        MovieApiManager.getInstance().getRawString(url)
                .subscribe(new CommonSubscriber<String>(null) {
                    @Override
                    public void onNext(String s) {
                        super.onNext(s);
                        if (progress == null) return;
                        // Example: "看了《A》和《B》" gains two anchors with id '0' and id '1', each of
                        // whose href alerts its own innerHTML. Each pass consumes one 《, so the
                        // loop ends once none remain.
                        int i = 0;
                        // wrap every 《title》 in a link that reports its text through alert()
                        while (s.contains("《")) {
                            s = s.replaceFirst("《", "<a id='" + i + "' style=\"color:red\" href=\"javascript:void(alert(document.getElementById('" + i + "').innerHTML))\">");
                            i++;
                        }
                        // The loop removed every 《. This line puts one back right after each
                        // opening tag and closes each 》 with </a>, giving <a id='0' ...>《A》</a>和<a
                        // id='1' ...>《B》</a>.
                        s = s.replace(".innerHTML))\">", ".innerHTML))\">《").replace("》", "》</a>");
                        // Every image is stretched to full width and keeps its aspect ratio
                        // through auto height.
                        s = s.replace("<img", "<img width=100% height=auto");
                        // An image whose src is empty has its tag rewritten so it is no longer
                        // parsed as an image, and so draws no empty box.
                        s = s.replace("<img width=100% height=auto src=\"\"", "<src=\"\"");
                        webView.loadStringHtml(s);
                        webView.setVisibility(View.VISIBLE);
                        progress.setVisibility(View.GONE);
                        rlError.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        if (progress == null) return;
                        // On failure only the error panel is left visible. Tapping it starts a
                        // retry.
                        webView.setVisibility(View.GONE);
                        progress.setVisibility(View.GONE);
                        rlError.setVisibility(View.VISIBLE);
                    }

                });
    }

    private void readArguments() {
        Bundle bundle = getArguments();
        url = bundle.getString("EXTRA_URL");
        title = bundle.getString("EXTRA_TITLE");
        // An empty or null title hides the second title line. Its text is still set below.
        if (StringUtils.isEmpty(title)) {
            tvTitle2.setVisibility(View.GONE);
        }
        tvTitle2.setText(title);
        keyword = bundle.getString("EXTRA_KEYWORD");
        tvTitle.setText(keyword);
    }

    private void setListeners() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        rlError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The spinner is shown again before the reload. It is hidden in both callbacks,
                // whether the load succeeds or fails.
                progress.setVisibility(View.VISIBLE);
                reload(CommentBrowserX5Fragment.this);
            }
        });
        // The only alerts the rewritten page raises come from the title links. Example: the
        // message "《A》" has its book-title marks stripped to "A", which is searched. confirm plus
        // true closes the alert without showing a dialog.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView webView, String url, String message, JsResult result) {
                String keyword = message.replaceAll("《", "").replaceAll("》", "");
                SearchListActivity.invoke(getContext(), keyword, null, true);
                result.confirm();
                return true;
            }
        });
        ivSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search icon and the floating button both search for the keyword passed in
                // through EXTRA_KEYWORD.
                SearchListActivity.invoke(getContext(), getKeyword(CommentBrowserX5Fragment.this), null, true);
            }
        });
        FloatingActionButton floatingActionButton = layout.findViewById(R.id.fab);
        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchListActivity.invoke(getContext(), getKeyword(CommentBrowserX5Fragment.this), null, true);
            }
        });
    }

    /**
     * Static accessors let the anonymous listeners reach the private loadContent method and the
     * keyword field.
     */
    public static void reload(CommentBrowserX5Fragment fragment) {
        fragment.loadContent();
    }

    public static String getKeyword(CommentBrowserX5Fragment fragment) {
        return fragment.keyword;
    }


    private void configureWebView() {

        // Turns off zoom and its controls, sets UTF-8 as the default text encoding, fixes the font
        // sizes and text zoom, and hides the scrollbars.
        WebSettings webSettings = getWebView().getSettings();
        // 关闭缩放
        webSettings.setSupportZoom(false);


        // 设置WebView触屏时是否显示内置缩放工具
        webSettings.setBuiltInZoomControls(false);
        // 隐藏原生的缩放控件
        webSettings.setDisplayZoomControls(false);
        webSettings.setDefaultTextEncodingName("UTF-8");
        // 默认字体(px)
        webSettings.setDefaultFontSize(37);
        // 默认等宽字体(px)
        webSettings.setDefaultFixedFontSize(16);
        // WebView可以显示的最小字体(px)
        webSettings.setMinimumFontSize(8);
        // WebView可以显示的最小逻辑字体(px)
        webSettings.setMinimumLogicalFontSize(8);

        // 设置文字缩放百分比
        webSettings.setTextZoom(100);
        webView.setHorizontalScrollBarEnabled(false); //水平不显示
        webView.setVerticalScrollBarEnabled(false); //垂直不显示
        // The X5 extension may be null, so its scrollbars are switched off only when the extension
        // is present.
        if (webView.getX5WebViewExtension() != null) {
            webView.getX5WebViewExtension().setHorizontalScrollBarEnabled(false); //水平不显示
            webView.getX5WebViewExtension().setVerticalScrollBarEnabled(false); //垂直不显示
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_comment_browser_x5;
    }
}

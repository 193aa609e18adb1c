/*
 * Shows a web search page for a keyword and keeps re-running a search script on it. initView reads
 * the fragment arguments and then calls loadSearchUrl, which puts the keyword into the base URL
 * template and applies an optional user agent. The searchJs string is loaded into the view again
 * when a page finishes, when progress changes and when a link is followed. http links stay in the
 * WebView, and every other scheme is passed to ShouldOverrideUrlUtil.goThunderScheme.
 */
package com.movie.heaven.ui.search.bt_search;

import android.os.Bundle;

import com.movie.heaven.R;
import com.cylavex.xwebview.BaseX5WebViewFragment;
import com.cylavex.xwebview.util.webutil.ShouldOverrideUrlUtil;
import com.tencent.smtt.sdk.WebView;

import app.util.StringUtils;

public class BTWebViewFragment extends BaseX5WebViewFragment {

    private static final String TAG = "BTWebViewFragment";

    private String keyword;
    private String searchJs;
    private String userAgent;

    /**
     * Needs an arguments bundle, as newInstance provides; with none, getArguments returns null and
     * the getString calls fail. loadUrl is an inherited field that loadSearchUrl uses as the URL
     * template.
     */
    private void readArguments() {
        Bundle bundle = getArguments();
        keyword = bundle.getString("EXTRA_SEARCH_KEYWORD");      //搜索的关键词
        searchJs = bundle.getString("EXTRA_SEARCH_JS");          //搜索的js
        userAgent = bundle.getString("EXTRA_SEARCH_UA");    //userAgent
        loadUrl = bundle.getString("EXTRA_BASE_URL");
    }

    public static BTWebViewFragment newInstance(Bundle bundle) {
        BTWebViewFragment fragment = new BTWebViewFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // The arguments are read after super.initView and before loadSearchUrl, because
        // loadSearchUrl needs loadUrl and userAgent to be set.
        readArguments();
        loadSearchUrl(keyword);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (!StringUtils.isEmpty(searchJs)) {
            view.loadUrl(searchJs);
        }
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // This runs on every progress update, so the script can be loaded many times for one page.
        if (!StringUtils.isEmpty(searchJs)) {
            view.loadUrl(searchJs);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {

        // An empty URL is consumed here so the WebView never tries to load it.
        if (StringUtils.isEmpty(url)) {
            return true;
        }

        if (!StringUtils.isEmpty(searchJs)) {
            view.loadUrl(searchJs);
        }
        // false lets the WebView load http links itself; other schemes are handed off and consumed
        // with true.
        if (ShouldOverrideUrlUtil.isHttp(url)) {
            return false;
        } else {
            ShouldOverrideUrlUtil.goThunderScheme(getActivity(), url);
            return true;
        }
    }

    //加载搜索结果
    public void loadSearchUrl(String keyword) {
        // An empty keyword falls back to a default search term.
        if (StringUtils.isEmpty(keyword)) {
            keyword = "电影";
        }
        // With no base URL there is nothing to load, so no request is made.
        if (loadUrl == null) {
            return;
        }

        if (!StringUtils.isEmpty(userAgent)) {
            webView.getSettings().setUserAgentString(userAgent);
        }

        // replace copies the keyword as plain text, so a '$' or '\' in it is kept as it is.
        // Example: "s?q={keyword}" with "abc" gives "s?q=abc".
        webView.loadUrl(loadUrl.replace("{keyword}", keyword), false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_btweb_view;
    }
}

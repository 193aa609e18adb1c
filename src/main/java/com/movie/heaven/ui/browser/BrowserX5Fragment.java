/*
 * Runs the in-app X5 web page inside a fragment whose options come from a MyWebSetting passed in
 * its arguments. initView reads that setting, wires the buttons to onClick and applies the user
 * agent and hide flags. It then loads either the page itself or the parse API followed by the page
 * url. WebView callbacks keep the header title current, save history, attach or drop the JS
 * bridges for each page host, send non-http links out of the WebView, and swap the page chrome for
 * full-screen video. mySetting is shared state that many of these steps read.
 */
package com.movie.heaven.ui.browser;

import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.cylavex.xwebview.BaseX5WebViewFragment;
import com.cylavex.xwebview.util.webutil.ShouldOverrideUrlUtil;
import com.cylavex.xwebview.util.webutil.XWebSetting;
import com.cylavex.xwebview.util.webutil.XWebUtils;
import com.github.clans.fab.FloatingActionMenu;
import com.lxj.xpopup.XPopup;
import com.movie.heaven.R;
import com.movie.heaven.been.MyWebSetting;
import com.movie.heaven.been.greendao.WebHistoryDBBeen;
import com.movie.heaven.ui.browser.dialog.BrowserSnifferListDialog;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.sdk.WebView;

import app.bridge.js.AdBridge;
import app.bridge.js.AppBridge;
import app.core.lib.util.repository.HistoryWebRepository;
import app.ui.ConstantsSpHelper;
import app.util.AppActions;
import app.util.StringUtils;
import app.util.ToastUtil;

/**
 * 内置浏览器页面：标题栏、网页、底部栏和悬浮菜单（嗅探、VIP解析、复制链接、浏览器打开），
 * 按 MyWebSetting 设置 UA、隐藏按钮、记录历史。应用自己域名的网页可调用 AppBridge（"app"）和 AdBridge（"ad"）。
 */
public class BrowserX5Fragment extends BaseX5WebViewFragment implements View.OnClickListener {

    private static final String TAG = "BrowserX5Fragment";
    /**
     * onShowCustomView hides these three views. onHideCustomView restores them but skips any view
     * whose hide flag is set in mySetting; pageBottomArea has no flag, so it always comes back.
     */
    public View headHintArea;
    public View pageBottomArea;
    public FloatingActionMenu menuFab;
    private TextView headTitle;
    /**
     * Never null after initView, which substitutes a default MyWebSetting when the arguments carry
     * none. The later callbacks rely on that.
     */
    private MyWebSetting mySetting;

    /**
     * Stores the url, the X5 settings and mySetting in the arguments bundle. initView reads
     * mySetting back under the same EXTRA_WEB_MY_SETTING key and expects the arguments to be
     * present.
     */
    public static BrowserX5Fragment newInstance(String url, XWebSetting webSetting, MyWebSetting mySetting) {
        BrowserX5Fragment fragment = new BrowserX5Fragment();
        Bundle bundle = new Bundle();
        bundle.putString("web_url", url);
        bundle.putParcelable("web_setting", webSetting);
        bundle.putParcelable(BrowserActivity.EXTRA_WEB_MY_SETTING, mySetting);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_browser_x5;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Must run first, because the lines below use layout, webView and loadUrl, which are not
        // declared in this class.
        super.initView(savedInstanceState);
        mySetting = getArguments().getParcelable(BrowserActivity.EXTRA_WEB_MY_SETTING);
        if (mySetting == null) {
            mySetting = new MyWebSetting();
        }
        headHintArea = layout.findViewById(R.id.headHintArea);
        pageBottomArea = layout.findViewById(R.id.pageBottomArea);
        menuFab = layout.findViewById(R.id.menu_fab);
        headTitle = layout.findViewById(R.id.headTitle);
        // Every id in this array must exist in the layout, or setOnClickListener is called on
        // null. All ten views share onClick, which dispatches on the view id.
        int[] clickIds = {R.id.iv_back, R.id.headRefresh, R.id.tv_go_back, R.id.tv_go_forward, R.id.tv_sniffer,
                R.id.tv_close, R.id.fab_sniffer, R.id.fab_vip, R.id.fab_copy, R.id.fab_browser};
        for (int id : clickIds) {
            layout.findViewById(id).setOnClickListener(this);
        }
        menuFab.setClosedOnTouchOutside(true);
        // An empty user agent leaves the WebView's default string in place, and the sniffer dialog
        // later reads back whichever string is in effect.
        if (!StringUtils.isEmpty(mySetting.getUserAgent())) {
            webView.getSettings().setUserAgentString(mySetting.getUserAgent());
        }
        if (mySetting.isHideTopTitle()) headHintArea.setVisibility(View.GONE);
        if (mySetting.isHideFloatMenu()) menuFab.setVisibility(View.GONE);
        if (mySetting.isHideSnifferBtn()) {
            layout.findViewById(R.id.fab_sniffer).setVisibility(View.GONE);
            layout.findViewById(R.id.tv_sniffer).setVisibility(View.GONE);
        }
        if (mySetting.isHideVipBtn()) layout.findViewById(R.id.fab_vip).setVisibility(View.GONE);
        // With no fixed title, the raw start url is shown until onReceivedTitle replaces it.
        headTitle.setText(StringUtils.isEmpty(mySetting.getWebViewTitle()) ? loadUrl : mySetting.getWebViewTitle());

        //VIP解析记录：直接打开解析接口
        if (mySetting.isLanbeNor() && !StringUtils.isEmpty(mySetting.getVipApi())) {
            // The API is joined to the start url by plain concatenation: for example, API "A?u="
            // and url "B" load "A?u=B".
            webView.loadUrl(mySetting.getVipApi() + loadUrl, false);
        } else {
            webView.loadUrl(loadUrl, true);
        }
    }

    /**
     * Falls back to the start url while the WebView reports no url yet, so the copy, sniff, parse
     * and browser actions get the start url instead of an empty string.
     */
    private String currentUrl() {
        String url = webView.getUrl();
        return StringUtils.isEmpty(url) ? loadUrl : url;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Both back and close finish the hosting activity instead of stepping back through the
        // WebView history.
        if (id == R.id.iv_back || id == R.id.tv_close) {
            getActivity().finish();
        } else if (id == R.id.headRefresh) {
            webView.reload();
        } else if (id == R.id.tv_go_back) {
            if (webView.canGoBack()) webView.goBack();
        } else if (id == R.id.tv_go_forward) {
            if (webView.canGoForward()) webView.goForward();
        } else if (id == R.id.tv_sniffer || id == R.id.fab_sniffer) {
            // The dialog receives the current page and the user agent actually in effect, whether
            // custom or default.
            new XPopup.Builder(getActivity())
                    .asCustom(new BrowserSnifferListDialog(getActivity(), currentUrl(), webView.getSettings().getUserAgentString()))
                    .show();
        } else if (id == R.id.fab_vip) {
            // The page is recorded as a type 4 entry before the WebView leaves it, while
            // webView.getTitle() and currentUrl() still describe the original page.
            if (StringUtils.isEmpty(mySetting.getVipApi())) {
                ToastUtil.showText("暂无可用的解析接口");
            } else {
                String pageUrl = currentUrl();
                saveHistory(webView.getTitle(), pageUrl, 4);
                webView.loadUrl(mySetting.getVipApi() + pageUrl, false);
            }
        } else if (id == R.id.fab_copy) {
            AppActions.copyToClipboard(getActivity(), currentUrl());
            ToastUtil.showText("已复制：" + currentUrl());
        } else if (id == R.id.fab_browser) {
            XWebUtils.startBrowser(getActivity(), currentUrl());
        }
        // Runs after every branch, so an action fired from the floating menu also collapses the
        // menu.
        if (menuFab.isOpened()) {
            menuFab.close(true);
        }
    }

    /**
     * 历史记录：3 资源网页，4 VIP解析
     */
    private void saveHistory(String title, String url, int type) {
        // Does nothing when history is switched off or the url is empty.
        if (!mySetting.isAddHistory() || StringUtils.isEmpty(url)) {
            return;
        }
        // A fixed title wins over the page title. If both are empty, the url is stored as the
        // display name: an empty title with url U saves U.
        if (!StringUtils.isEmpty(mySetting.getWebViewTitle())) {
            title = mySetting.getWebViewTitle();
        }
        try {
            HistoryWebRepository.saveHistory(new WebHistoryDBBeen(null, StringUtils.isEmpty(title) ? url : title, url,
                    mySetting.getUserAgent(), mySetting.getVipApi(), mySetting.getVipApiTitle(), title, type));
        } catch (Exception e) {
            // A failed save is only logged, so browsing continues.
            e.printStackTrace();
        }
    }

    /**
     * 是否应用自己的域名（与 BrowserActivity 放入 token 的规则相同）
     */
    private static boolean isAppHost(String url) {
        // Compares hosts only, ignoring case. Scheme, port and path are not checked, so http and
        // https pages on the base host both match. An empty url or base url, or a url with no host
        // such as about:blank, gives false.
        String baseUrl = ConstantsSpHelper.getBaseUrl();
        if (StringUtils.isEmpty(url) || StringUtils.isEmpty(baseUrl)) return false;
        String host = Uri.parse(url).getHost();
        String baseHost = Uri.parse(baseUrl).getHost();
        return host != null && host.equalsIgnoreCase(baseHost);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap icon) {
        super.onPageStarted(view, url, icon);
        // Checked at every page start so the bridges follow navigation: they are attached for the
        // app's own host and removed as soon as a page on another host starts loading.
        if (isAppHost(url)) {
            webView.addJavascriptObject(new AppBridge(getActivity()), "app");
            webView.addJavascriptObject(new AdBridge(getActivity()), "ad");
        } else {
            webView.removeJavascriptObject("app");
            webView.removeJavascriptObject("ad");
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Each finished page is saved as a type 3 entry unless X5 player mode is on.
        if (!mySetting.isX5Player()) {
            saveHistory(view.getTitle(), url, 3);
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        // A fixed title stays in place. Otherwise each non-empty page title replaces the header
        // text.
        if (StringUtils.isEmpty(mySetting.getWebViewTitle()) && !StringUtils.isEmpty(title)) {
            headTitle.setText(title);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true cancels the load, so an empty url goes nowhere.
        if (StringUtils.isEmpty(url)) {
            return true;
        }
        // Urls accepted by ShouldOverrideUrlUtil.isHttp stay in the WebView, because returning
        // false lets the WebView load them.
        if (ShouldOverrideUrlUtil.isHttp(url)) {
            return false;
        }
        // Any other scheme is passed to goThunderScheme when xWebSetting's filter flag is on, or
        // to goScheme otherwise. Returning true stops the WebView from loading it itself.
        if (xWebSetting.isFilterScheme()) {
            ShouldOverrideUrlUtil.goThunderScheme(getActivity(), url);
        } else {
            ShouldOverrideUrlUtil.goScheme(getActivity(), url);
        }
        return true;
    }

    /**
     * 全屏播放：横屏并隐藏标题栏、底部栏和悬浮菜单（返回键由 BrowserActivity 恢复）
     */
    @Override
    public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
        super.onShowCustomView(view, callback);
        // Forces landscape and full screen, and keeps the screen on while the video shows.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        headHintArea.setVisibility(View.GONE);
        pageBottomArea.setVisibility(View.GONE);
        menuFab.setVisibility(View.GONE);
    }

    @Override
    public void onHideCustomView() {
        super.onHideCustomView();
        // Always returns to portrait, not to the orientation in use before, and clears the
        // full-screen and keep-screen-on flags.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (!mySetting.isHideTopTitle()) headHintArea.setVisibility(View.VISIBLE);
        pageBottomArea.setVisibility(View.VISIBLE);
        if (!mySetting.isHideFloatMenu()) menuFab.setVisibility(View.VISIBLE);
    }
}

/*
 * A WebView subclass that reads filter and display flags from XML attributes and merges them into
 * an XWebSetting. Once applySetting is called, it installs its own page and browser-chrome
 * clients. The chrome client turns load progress into Integer messages for a handler that drives
 * the optional progress bar, settles JS alert, confirm and prompt dialogs according to the
 * JS-alert filter, and moves fullscreen video into a container supplied from outside. The page
 * client blocks resources that AdBlocker flags, caching each verdict per URL, hands phone, SMS,
 * mail and map links to other apps, and forwards page events to the registered
 * BridgeWebViewCallBack. applySetting is what installs both clients, so it has to run after
 * construction and before pages load.
 */
package com.cylavex.xwebview.base.dwebview;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.movie.heaven.R;
import com.cylavex.xwebview.bridge.webview.BridgeWebView;
import com.cylavex.xwebview.bridge.webview.BridgeWebViewCallBack;
import com.cylavex.xwebview.util.SnifferLogUtil;
import com.cylavex.xwebview.util.webutil.AdBlocker;
import com.cylavex.xwebview.util.webutil.JavaScriptUtil;
import com.cylavex.xwebview.util.webutil.ShouldOverrideUrlUtil;
import com.cylavex.xwebview.util.webutil.XWebSetting;
import com.cylavex.xwebview.view.IndicatorHandler;
import com.cylavex.xwebview.view.WebProgressBar;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DWebView extends BridgeWebView {

    private static final String TAG = "DWebView";
    /**
     * Both fields are overwritten by the page client at every page start; the title is whatever
     * the view reports at that moment.
     */
    public String currentUrl;
    public String currentTitle;
    /**
     * Set in init from the constructor's context and used for toasts and for starting external-app
     * intents.
     */
    public Context mContext;
    /**
     * Null until a constructor or setXWebSetting supplies it; getXWebSetting creates a default on
     * first access, but the long-press listener reads this field directly.
     */
    private XWebSetting xWebSetting;
    private BridgeWebViewCallBack webViewCallBack;
    /**
     * Container that fullscreen video is moved into; it must be assigned from outside, otherwise
     * the chrome client does nothing with show and hide requests.
     */
    public FrameLayout mWebViewVideoFragment;
    /**
     * One-shot flag: the next history update clears the back stack and resets this to false.
     */
    public boolean needClearHistory = false;

    /**
     * These flags hold the XML attribute values read in init; they only serve as defaults merged
     * into a setting in setXWebSetting.
     */
    private boolean filterDownLoad;
    private boolean filterAppScheme;
    private boolean filterImage;
    private boolean filterJsAlert;
    private boolean showProgress;
    private boolean showLongClick;
    /**
     * Stays null unless applySetting runs with progress display enabled.
     */
    public WebProgressBar progressBar;
    private IndicatorHandler indicatorHandler;

    private static final String FILE = "file://";
    private static final String HTTP = "http://";
    private static final String HTTPS = "https://";
    /**
     * Receives boxed Integer progress values posted by the chrome client and passes them to the
     * indicator. indicatorHandler stays null unless the progress bar was created, and in that case
     * messages are dropped. The no-argument constructor binds it to the looper of the thread that
     * builds this view.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            int newProgress = (int) msg.obj;
            if (indicatorHandler != null) {
                indicatorHandler.progress(newProgress);
            }
        }
    };

    /**
     * Consulted by the page client on every navigation and page finish to deal with script-driven
     * history.go calls.
     */
    private DWebViewGoBackSupport goBackSupport = new DWebViewGoBackSupport(this, new Runnable() {
        @Override
        public void run() {
            //当没有上一个页面，而js调用了history.go时，执行这个回调。
            SnifferLogUtil.e(TAG, "当没有上一个页面，而js调用了history.go时回调方法");
        }
    });

    public DWebView(Context context) {
        super(context);
        init(context, null);
    }

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * The setting is stored before init runs; a null argument leaves the field null for
     * getXWebSetting to fill lazily.
     */
    public DWebView(Context context, XWebSetting xWebSetting) {
        super(context);
        if (xWebSetting != null) {
            this.xWebSetting = xWebSetting;
        }
        init(context, null);
    }


    public DWebView(Context context, AttributeSet attrs, XWebSetting xWebSetting) {
        super(context, attrs);
        if (xWebSetting != null) {
            this.xWebSetting = xWebSetting;
        }
        init(context, attrs);
    }

    /**
     * Called only from applySetting; each call creates and adds a new bar, hidden until progress
     * updates arrive.
     */
    private void initProgressBar() {
        SnifferLogUtil.e(TAG, "initProgressBar: ");
        progressBar = new WebProgressBar(mContext);
        progressBar.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        progressBar.setVisibility(View.GONE);
        addView(progressBar);//添加进度条
        // The indicator is what the progress handler drives, so until this line runs, progress
        // messages have nowhere to go.
        indicatorHandler = IndicatorHandler.getInstance().inJectProgressView(progressBar);
    }

    private void longClick() {
        SnifferLogUtil.e(TAG, "longClick: ");
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                HitTestResult hitTestResult = getHitTestResult();
                if (hitTestResult == null) {
                    return false;
                }
                int i = hitTestResult.getType();
                String src = hitTestResult.getExtra();
                // Image and plain-link hits consume the press even when long-click actions are off
                // or the URL is invalid, so the default long-press handling does not run; every
                // other hit type returns false and falls through.
                switch (i) {
                    case HitTestResult.IMAGE_TYPE:
                    case HitTestResult.SRC_IMAGE_ANCHOR_TYPE:
                        // 图片或带有链接的图片
                        if (xWebSetting.isShowLongClick()
                                && src != null && URLUtil.isValidUrl(src)) {
                            JavaScriptUtil.onImgSelected((Activity) getContext(), DWebView.this, null, src);
                        }
                        return true;
                    case HitTestResult.SRC_ANCHOR_TYPE:
                        // 超链接
                        if (xWebSetting.isShowLongClick()
                                && src != null && URLUtil.isValidUrl(src)) {
                            JavaScriptUtil.onLinkSelected((Activity) getContext(), DWebView.this, null, src);
                        }
                        return true;
                }
                return false;
            }
        });
    }

    /**
     * Returns the URL actually requested: the converted address when searchOrLoad is true,
     * otherwise the keyword unchanged. Null or empty input returns at once without stopping the
     * current load. Example: loadUrl("hello world", true) loads and returns the search URL built
     * by converKeywordLoadOrSearch.
     */
    public String loadUrl(String keyword, boolean searchOrLoad) {
        SnifferLogUtil.e(TAG, "loadUrl: " + searchOrLoad + "--" + keyword);
        String url = keyword;
        if (TextUtils.isEmpty(keyword)) {
            return url;
        }
        // Any load in progress is stopped before the new one starts.
        stopLoading();
        if (searchOrLoad) {
            url = converKeywordLoadOrSearch(keyword);
            loadUrl(url);
        } else {
            loadUrl(keyword);
        }
        return url;
    }

    /**
     * Toggles between two fixed user-agent strings by comparing the current one to the desktop
     * string, so any other value, including the default, switches to desktop. The current URL is
     * then reloaded as-is; a null URL makes that reload a no-op because loadUrl(String, boolean)
     * returns early.
     */
    public void switchUserAgent() {
        SnifferLogUtil.e(TAG, "switchUserAgent: ");
        boolean flag = getSettings().getUserAgentString().equals
                ("Mozilla/5.0 (Windows; U; Windows NT 5.2; en-US) AppleWebKit/537.36(KHTML, like Gecko) Chrome/40.0.2214.89 Safari/537.36");
        if (!flag) {
            getSettings().setUserAgentString("Mozilla/5.0 (Windows; U; Windows NT 5.2; en-US) AppleWebKit/537.36(KHTML, like Gecko) Chrome/40.0.2214.89 Safari/537.36");
            Toast.makeText(mContext, "已切换电脑端UserAgent", Toast.LENGTH_SHORT).show();
        } else {
            getSettings().setUserAgentString("Mozilla/5.0 (Linux; Android 9; BLA-AL00 Build/HUAWEIBLA-AL00) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Mobile Safari/537.36");
            Toast.makeText(mContext, "已切换移动端UserAgent", Toast.LENGTH_SHORT).show();
        }
        loadUrl(getUrl(), false);
    }

    public String converKeywordLoadOrSearch(String url) {
        url = url.trim();
        if (url.startsWith("www.")) {
            url = HTTP + url;
        } else if (url.startsWith("ftp.")) {
            url = "ftp://" + url;
        }
        boolean contain = url.contains(".");
        boolean isIp = !TextUtils.isDigitsOnly(url.replace(".", ""))
                || url.replace(".", "").length() < 4 || !url.contains(".") ? false : true;
        boolean isAbout = url.contains("about:") ? true : false;
        boolean hasProtocol = (url.startsWith("ftp://") || url.startsWith(HTTP) || url.startsWith(FILE) ||
                url.startsWith(HTTPS) || isAbout) ? true : isIp ? true : false;
        // Text with a space, or with no dot at all, is a keyword; "hello world" is one, and since
        // it has no protocol it is searched.
        boolean isKeyword = url.contains(" ") || !contain ? true : false;
        boolean isSearch = (hasProtocol || !isKeyword) ? false : true;
        if (isIp && (!url.startsWith(HTTP) || !url.startsWith(HTTPS))) {
            url = HTTP + url;
        }
        if (isSearch) {//搜索关键词
            // Encoding turns "hello world" into "hello+world" before it goes into the query
            // string. Whitespace-only input trims to empty, has no dot, and so also ends up as a
            // search with an empty query.
            try {
                url = URLEncoder.encode(url, "UTF-8");//url编码，解决空格问题
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            url = "http://www.baidu.com/s?wd=" + url + "&ie=UTF-8";
        } else {
            if (!hasProtocol) {//加载URL
                url = HTTP + url;
            }
        }
        return url;
    }

    /**
     * Loads the markup directly with null base and history URLs, so the HTML is not tied to any
     * site's origin.
     */
    public void loadStringHtml(String html) {
        SnifferLogUtil.e(TAG, "loadStringHtml: ");
        String mimeType = "text/html";
        String encoding = "utf-8";
        loadDataWithBaseURL(null, html, mimeType, encoding, null);
    }

    /**
     * Lazily creates a default setting so callers never receive null.
     */
    public XWebSetting getXWebSetting() {
        if (xWebSetting == null) {
            xWebSetting = new XWebSetting();
        }
        return xWebSetting;
    }

    /**
     * Merges the XML defaults into the given setting. Each of the four filter flags that is false
     * there takes the attribute value. The progress and long-click flags take the attribute value
     * only when they are already true, so an explicit false on those two survives. A null argument
     * is replaced by a fresh XWebSetting before merging.
     */
    public void setXWebSetting(XWebSetting xWebSetting) {
        if (xWebSetting == null) {
            xWebSetting = new XWebSetting();
        }
        if (!xWebSetting.isFilterDownLoad()) {//如果没有设置属性，采用xml属性
            xWebSetting.setFilterDownLoad(filterDownLoad);
        }
        if (!xWebSetting.isFilterScheme()) {
            xWebSetting.setFilterScheme(filterAppScheme);
        }
        if (!xWebSetting.isFilterImage()) {
            xWebSetting.setFilterImage(filterImage);
        }
        if (!xWebSetting.isFilterJsAlert()) {
            xWebSetting.setFilterJsAlert(filterJsAlert);
        }
        if (xWebSetting.isShowProgress()) {
            xWebSetting.setShowProgress(showProgress);
        }
        if (xWebSetting.isShowLongClick()) {
            xWebSetting.setShowLongClick(showLongClick);
        }
        this.xWebSetting = xWebSetting;
        SnifferLogUtil.e(TAG, "setXWebSetting: " + this.xWebSetting.toString());
    }

    /**
     * Holds a single callback: a later registration replaces it, and null stops all forwarding,
     * since every call site checks for null.
     */
    public void registerdWebViewCallBack(BridgeWebViewCallBack webViewCallBack) {
        this.webViewCallBack = webViewCallBack;
    }

    /**
     * Runs from every constructor. It reads the six XML flags, with progress and long click
     * defaulting to true and the filters to false, then installs the long-press listener. The
     * TypedArray is recycled once read and must not be touched afterwards.
     */
    public void init(Context context, AttributeSet attrs) {
        SnifferLogUtil.e(TAG, "init AttributeSet: ");
        mContext = context;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DWebView);
        filterDownLoad = a.getBoolean(R.styleable.DWebView_dwebview_filter_download, false);
        filterAppScheme = a.getBoolean(R.styleable.DWebView_dwebview_filter_appscheme, false);
        filterImage = a.getBoolean(R.styleable.DWebView_dwebview_filter_image, false);
        filterJsAlert = a.getBoolean(R.styleable.DWebView_dwebview_filter_jsalert, false);
        showProgress = a.getBoolean(R.styleable.DWebView_dwebview_show_progress, true);
        showLongClick = a.getBoolean(R.styleable.DWebView_dwebview_show_long_click, true);
        a.recycle();

        longClick();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    /**
     * Applies the setting to the view's settings and installs both clients, with the chrome client
     * sharing the progress handler. It creates the progress bar only when progress display is
     * enabled, and initializes AdBlocker for the page client's URL checks.
     */
    public void applySetting() {
        SnifferLogUtil.e(TAG, "applySetting: ");
        DWebDefaultSettingManager.settings(this, getXWebSetting());
        setWebViewClient(new MyWebViewClient());
        setWebChromeClient(new MyWebChromeClient(handler));
        if (getXWebSetting().isShowProgress()) {
            initProgressBar();
        }
        AdBlocker.init(getContext());
    }

    /**
     * Forwards chrome events to the callback and owns fullscreen video state; a non-null
     * mCustomView means a video is currently being shown.
     */
    public class MyWebChromeClient extends WebChromeClient {

        private static final String TAG = "DWebView MyWebChromeClient";
        //全屏视频
        private CustomViewCallback mCustomViewCallback;
        private View mCustomView;
        private Handler progressHandler;

        public MyWebChromeClient(Handler progressHandler) {
            this.progressHandler = progressHandler;
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            SnifferLogUtil.e(TAG, "onConsoleMessage: " + consoleMessage.message());
            return super.onConsoleMessage(consoleMessage);
        }

        /**
         * Answers window.open and target=_blank by handing the framework a new DWebView through
         * the transport message. The new view's client loads every URL itself, and applySetting is
         * never called on it.
         */
        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog,
                                      boolean isUserGesture, android.os.Message resultMsg) {
            SnifferLogUtil.e(TAG, "onCreateWindow");
            WebView newWebView = new DWebView(DWebView.this.getContext());
            newWebView.setWebViewClient(new MyWebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String goUrl) {
                    view.loadUrl(goUrl);
                    return true;
                }
            });
            WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
            transport.setWebView(newWebView);
            // Sending the message is what attaches the new view to the request; returning true
            // tells the framework that a window was created.
            resultMsg.sendToTarget();
            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            SnifferLogUtil.e(TAG, "onProgressChanged: " + newProgress);
            Message msg = new Message();
            // A value of 100 reaches the handler 200 ms later, after any earlier progress
            // messages. Values below 10 are raised to 10, so 3 is sent as 10, and the raised value
            // is also what the superclass and the callback receive.
            if (newProgress == 100) {
                msg.obj = newProgress;
                progressHandler.sendMessageDelayed(msg, 200);//延时200毫秒发出去
            } else {
                if (newProgress < 10) newProgress = 10;
                msg.obj = newProgress;
                progressHandler.sendMessage(msg);
            }
            super.onProgressChanged(view, newProgress);
            if (webViewCallBack != null) {
                webViewCallBack.onProgressChanged(view, newProgress);
            }
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            SnifferLogUtil.e(TAG, "onJsAlert: " + message);
            if (!getXWebSetting().isFilterJsAlert()) {
                Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
            }
            // The alert is always confirmed, whether or not a toast is shown, so the page's script
            // never waits on a dialog.
            result.confirm();
            return true;
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue,
                                  JsPromptResult result) {
            SnifferLogUtil.e(TAG, "onJsPrompt: " + message);
            // When JS dialogs are filtered, the prompt is cancelled so the script continues.
            if (!getXWebSetting().isFilterJsAlert()) {
                return super.onJsPrompt(view, url, message, defaultValue, result);
            }
            result.cancel();
            return true;
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            SnifferLogUtil.e(TAG, "onJsConfirm: " + message);
            if (!getXWebSetting().isFilterJsAlert()) {
                return super.onJsConfirm(view, url, message, result);
            }
            // When filtered, cancelling makes the page's confirm() call return false.
            result.cancel();
            return true;
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            SnifferLogUtil.e(TAG, "onReceivedTitle: " + title);
            if (webViewCallBack != null) {
                webViewCallBack.onReceivedTitle(view, title);
            }
        }

        @Override
        public void onReceivedIcon(WebView view, Bitmap icon) {
            super.onReceivedIcon(view, icon);
            SnifferLogUtil.e(TAG, "onReceivedIcon: ");
            if (webViewCallBack != null) {
                webViewCallBack.onReceivedIcon(view, icon);
            }
        }

        //---------------视频播放相关-----------------------------------

        /**
         * 视频播放相关的方法
         **/
        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            super.onShowCustomView(view, callback);
            SnifferLogUtil.e(TAG, "onShowCustomView: ");
            // Without a container, nothing happens here beyond the superclass call.
            if (mWebViewVideoFragment == null) {
                return;
            }
            if (mCustomView != null) { // 不允许重复播放
                callback.onCustomViewHidden();
                return;
            }
            // Hides the outer DWebView while the video view is shown in the container.
            setVisibility(View.GONE);

            mCustomView = view;
            mWebViewVideoFragment.addView(view);
            mCustomViewCallback = callback;

            if (webViewCallBack != null) {
                webViewCallBack.onShowCustomView(view, callback);
            }
        }

        @Override
        public void onHideCustomView() {
            super.onHideCustomView();
            SnifferLogUtil.e(TAG, "onHideCustomView");
            if (mWebViewVideoFragment == null) {
                return;
            }
            // Visibility is restored whenever a container exists, even if no video view is held.
            setVisibility(View.VISIBLE);

            if (mCustomView == null) {
                return;
            }
            mCustomView.setVisibility(View.GONE);
            mWebViewVideoFragment.removeView(mCustomView);
            // The framework is told the custom view is gone before the reference is cleared, so a
            // later onShowCustomView is accepted again.
            mCustomViewCallback.onCustomViewHidden();

            mCustomView = null;

            if (webViewCallBack != null) {
                webViewCallBack.onHideCustomView();
            }
        }

    }

    public class MyWebViewClient extends WebViewClient {

        private static final String TAG = "DWebView MyWebViewClient";
        private boolean mIsRedirect = false; // 是否重定向

        /**
         * Caches AdBlocker's verdict per exact URL string, so each distinct URL is checked once
         * per client instance; entries are never removed. A concurrent map is used because the
         * framework calls shouldInterceptRequest off the UI thread.
         */
        private Map<String, Boolean> loadedUrls = new ConcurrentHashMap<String, Boolean>();

        public static final String SCHEME_SMS = "sms:";

        /**
         * Hands tel:, sms:, mailto: and geo:0,0?q= links to another app through ACTION_VIEW. It
         * returns true for them even when no app can handle them, so the web view never tries to
         * load such a link itself.
         */
        private boolean handleLinked(String url) {
            if (url.startsWith("tel:") || url.startsWith(SCHEME_SMS)
                    || url.startsWith("mailto:") || url.startsWith("geo:0,0?q=")) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    mContext.startActivity(intent);// 交给系统中的其他应用处理
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                return true;
            }
            return false;
        }

        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {//history操作的时候，会回调此方法
            super.doUpdateVisitedHistory(view, url, isReload);
            // Clearing here, after the new entry has been recorded, leaves the newly loaded page
            // as the only history entry.
            if (needClearHistory) {
                needClearHistory = false;
                view.clearHistory();
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            SnifferLogUtil.e(TAG, "onReceivedSslError 1");
            handler.cancel();// 证书有误时不继续加载
        }

        /**
         * Legacy error callback. From API 23 the request-based overload does the reporting, so
         * this one returns early to avoid reporting twice; below 23 it reports every error, not
         * only main-frame ones.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description,
                                    String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            SnifferLogUtil.e(TAG, "onReceivedError 2");
            if (Build.VERSION.SDK_INT >= 23) {
                return;
            }
            if (webViewCallBack != null) {
                webViewCallBack.onReceivedError(view, description);
            }
        }

        @TargetApi(23)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request,
                                    WebResourceError error) {
            super.onReceivedError(view, request, error);
            SnifferLogUtil.e(TAG, "onReceivedError 3");
            // Only main-frame failures reach the callback; failed subresources are only logged.
            if (request.isForMainFrame()) {
                if (webViewCallBack != null) {
                    webViewCallBack.onReceivedError(view, error.getDescription().toString());
                }
            }
        }

        /**
         * On API 21 and above, this overload does the work, and the callback sees every http(s)
         * resource URL before the ad check. Non-ad requests go to the superclass, which by default
         * calls the String overload; that overload returns null at once on 21 and above, so no URL
         * is checked twice.
         */
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            if (Build.VERSION.SDK_INT < 21) {
                return null;
            }
            String url = request.getUrl().toString();
            if (!ShouldOverrideUrlUtil.isHttp(url)) {
                return null;
            }
            if (webViewCallBack != null) {
                webViewCallBack.onResourcesUrl(url);
            }

            boolean isAd;
            if (!loadedUrls.containsKey(url)) {
                isAd = AdBlocker.isAd(url);
                loadedUrls.put(url, isAd);
            } else {
                isAd = loadedUrls.get(url);
            }
            if (isAd) {
                SnifferLogUtil.e(TAG, "过滤广告1：shouldInterceptRequest: " + url);
            }
            // A blocked request gets an empty text/plain body instead of the network response.
            return isAd ? new WebResourceResponse("text/plain", "utf-8", new ByteArrayInputStream("".getBytes())) :
                    super.shouldInterceptRequest(view, request);
        }

        /**
         * Path for devices below API 21, with the same reporting, caching and blocking as the
         * request-based overload.
         */
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            if (Build.VERSION.SDK_INT >= 21) {
                return null;
            }
            if (!ShouldOverrideUrlUtil.isHttp(url)) {
                return null;
            }
            if (webViewCallBack != null) {
                webViewCallBack.onResourcesUrl(url);
            }

            boolean isAd;
            if (!loadedUrls.containsKey(url)) {
                isAd = AdBlocker.isAd(url);
                loadedUrls.put(url, isAd);
            } else {
                isAd = loadedUrls.get(url);
            }
            if (isAd) {
                SnifferLogUtil.e(TAG, "过滤广告2：shouldInterceptRequest: " + url);
            }
            return isAd ? new WebResourceResponse("text/plain", "utf-8", new ByteArrayInputStream("".getBytes())) :
                    super.shouldInterceptRequest(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            SnifferLogUtil.e(TAG, "onPageStarted: " + url);
            // The URL and title are recorded before the callback runs, so the callback can already
            // read them from the fields.
            currentUrl = url;
            currentTitle = view.getTitle();

            if (webViewCallBack != null) {
                webViewCallBack.onPageStarted(view, url, favicon);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            SnifferLogUtil.e(TAG, "onPageFinished：" + url);
            if (mIsRedirect) {// 重定向的url不回调
                return;
            }
            // goBackSupport sees each finished page before the callback does.
            goBackSupport.onPageFinished(url);
            if (webViewCallBack != null) {
                webViewCallBack.onPageFinished(view, url);
            }
        }

        /**
         * Checks run in order: external-app links, then script history.go handling, then the
         * callback. The first one that claims the URL stops it; otherwise the superclass decides.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            SnifferLogUtil.e(TAG, "shouldOverrideUrlLoading：" + url);
            if (handleLinked(url)) return true;

            if (goBackSupport.shouldOverrideUrlLoading(url)) {
                SnifferLogUtil.e(TAG, "shouldOverrideUrlLoading: 调用了history.go 不进行后续操作");
                return true;
            }
            if (webViewCallBack != null) {
                boolean flag = webViewCallBack.shouldOverrideUrlLoading(view, url);
                if (flag) {
                    return true;
                }
            }
            return super.shouldOverrideUrlLoading(view, url);
        }
    }
}

/*
 * Wraps the X5 web view with settings merged from layout attributes, its own page and chrome
 * clients, a progress indicator, request-level ad filtering and long-press menus. Construction
 * reads the attributes and installs the long-press listener. applySetting then applies the current
 * XWebSetting, installs the two inner clients and, if progress display is on, adds the progress
 * bar. The inner clients forward page, error, progress, title, icon and fullscreen events to the
 * registered BridgeX5WebViewCallBack. They share the outer fields currentUrl, needClearHistory,
 * mWebViewVideoFragment, goBackSupport and the progress handler.
 */
package com.cylavex.xwebview.base.x5webview;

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
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.movie.heaven.R;
import com.cylavex.xwebview.bridge.tencent.BridgeX5WebView;
import com.cylavex.xwebview.bridge.tencent.BridgeX5WebViewCallBack;
import com.cylavex.xwebview.util.SnifferLogUtil;
import com.cylavex.xwebview.util.webutil.AdBlocker;
import com.cylavex.xwebview.util.webutil.JavaScriptUtil;
import com.cylavex.xwebview.util.webutil.ShouldOverrideUrlUtil;
import com.cylavex.xwebview.util.webutil.XWebSetting;
import com.cylavex.xwebview.view.IndicatorHandler;
import com.cylavex.xwebview.view.WebProgressBar;
import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.URLUtil;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.concurrent.ConcurrentHashMap;
import java.util.Map;

public class X5WebView extends BridgeX5WebView {

    private static final String TAG = "X5WebView";

    /**
     * Lazily created by getXWebSetting when nothing was supplied. The two constructors that take a
     * setting store it as given, without the attribute merge that setXWebSetting performs.
     */
    private XWebSetting xWebSetting;

    //////// 从AttributeSet读取的属性，用于补全XWebSetting
    private boolean filterDownLoad;

    private boolean filterAppScheme;

    private boolean filterImage;

    private boolean filterJsAlert;

    /**
     * Defaults to true when the attribute is absent, unlike the filter flags, which default to
     * false. setXWebSetting uses it only to turn a true setting off.
     */
    private boolean showProgress;

    private boolean showLongClick;
    ////////
    //缓存当前的url和title
    public String  currentUrl;

    /**
     * Both are refreshed in onPageStarted. The title is read at page start, before onReceivedTitle
     * delivers the new page's title.
     */
    public String  currentTitle;

    /**
     * One-shot flag: the next doUpdateVisitedHistory clears the back/forward list and resets it to
     * false. Set it just before a load whose page should become the first history entry.
     */
    public boolean needClearHistory = false;

    /**
     * May stay null; every forwarding site in the inner clients checks for that before calling it.
     */
    private BridgeX5WebViewCallBack webViewCallBack;

    private static final String HTTP  = "http://";

    private static final String HTTPS = "https://";

    private static final String FILE = "file://";

    public WebProgressBar progressBar;                  //加载进度条

    public Context mContext;

    /**
     * Container that receives the fullscreen video view. While it is null, onShowCustomView and
     * onHideCustomView do nothing beyond the engine defaults.
     */
    public FrameLayout mWebViewVideoFragment;

    /**
     * Set only by initProgressBar, so when progress display is off the handler drops every
     * progress message.
     */
    private IndicatorHandler indicatorHandler;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int newProgress = (int) msg.obj;
            if (indicatorHandler != null) {
                indicatorHandler.progress(newProgress);
            }

        }
    };


    /**
     * 拦截js中的history.go(-1)
     */
    private X5WebViewGoBackSupport goBackSupport = new X5WebViewGoBackSupport(this, new Runnable() {
        @Override
        public void run() {
            // Called when script asks to go back but the view has no earlier page; it only logs.
            SnifferLogUtil.e(TAG, "当没有上一个页面，而js调用了history.go时回调方法");
        }
    });

    /**
     * With no AttributeSet, init falls back to the default values given in obtainStyledAttributes
     * reads.
     */
    public X5WebView(Context context) {
        super(context);
        init(context, null);
    }

    /**
     * A null setting leaves the field empty, so getXWebSetting later builds a default one.
     */
    public X5WebView(Context context, AttributeSet attrs, XWebSetting xWebSetting) {
        super(context, attrs);
        if (xWebSetting != null){
            this.xWebSetting = xWebSetting;
        }
        init(context,attrs);
    }

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public X5WebView(Context context, XWebSetting xWebSetting) {
        super(context);
        if (xWebSetting != null) {
            this.xWebSetting = xWebSetting;
        }
        init(context, null);
    }

    /**
     * Each constructor calls this once. It records the context used for the progress bar, toasts
     * and intents, copies the six boolean attributes, and installs the long-press listener. With
     * null attrs, each flag takes the default written in its getBoolean call.
     */
    public void init(Context context, AttributeSet attrs) {
        SnifferLogUtil.e(TAG,"init AttributeSet: ");
        this.mContext = context;
        //读取AttributeSet中的属性，
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.DWebView);
        this.filterDownLoad = attributes.getBoolean(R.styleable.DWebView_dwebview_filter_download, false);
        this.filterAppScheme = attributes.getBoolean(R.styleable.DWebView_dwebview_filter_appscheme, false);
        this.filterImage = attributes.getBoolean(R.styleable.DWebView_dwebview_filter_image, false);
        this.filterJsAlert = attributes.getBoolean(R.styleable.DWebView_dwebview_filter_jsalert, false);
        this.showProgress = attributes.getBoolean(R.styleable.DWebView_dwebview_show_progress, true);
        this.showLongClick = attributes.getBoolean(R.styleable.DWebView_dwebview_show_long_click, true);
        // Recycling returns the TypedArray to the pool, so it must not be read after this.
        attributes.recycle();
        longClick();
    }

    /**
     * Call after the setting is final. It applies the settings and replaces any previously set
     * clients with fresh MyWebViewClient and MyWebChromeClient instances. It adds the progress bar
     * only when the setting's progress flag is on.
     */
    public void applySetting() {
        SnifferLogUtil.e(TAG, "applySetting: ");
        X5WebDefaultSettingManager.settings(this, getXWebSetting());
        this.setWebViewClient(new MyWebViewClient());
        // The chrome client gets the outer handler, so progress changes pass through handleMessage
        // to the indicator.
        this.setWebChromeClient(new MyWebChromeClient(handler));


        if (getXWebSetting().isShowProgress()) {
            initProgressBar();
        }
        AdBlocker.init(getContext());
    }

    /**
     * Adds the bar as a hidden, full-width child of the web view. It then binds the bar to the
     * shared IndicatorHandler instance that handleMessage drives.
     */
    private void initProgressBar() {
        SnifferLogUtil.e(TAG, "initProgressBar: ");
        progressBar = new WebProgressBar(mContext);
        progressBar.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        progressBar.setVisibility(GONE);
        this.addView(progressBar);

        indicatorHandler = IndicatorHandler.getInstance().inJectProgressView(progressBar);

    }

    /**
     * Image, link and image-link presses are consumed even when no menu is shown. Every other hit
     * type returns false, so default long-press handling proceeds.
     */
    private void longClick() {
        SnifferLogUtil.e(TAG, "longClick: ");
        //进行长按监听，可动态设置是否进行长按监听，跳转相应的enter
        this.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                HitTestResult result = getHitTestResult();
                if (null == result)
                    return false;
                int type = result.getType();
                String extra;
                switch (type) {
                    case HitTestResult.EDIT_TEXT_TYPE:
                        break;
                    case HitTestResult.EMAIL_TYPE:// 电子邮件
                        break;
                    case HitTestResult.IMAGE_TYPE:// 图片
                        extra = result.getExtra();
                        if (getXWebSetting().isShowLongClick() && extra != null && URLUtil.isValidUrl(extra)) {
                            // The view's context must be an Activity here, otherwise the cast
                            // throws ClassCastException.
                            JavaScriptUtil.onImgSelected((Activity) getContext(), null, X5WebView.this,extra);
                        }
                        return true;
                    case HitTestResult.GEO_TYPE: // 地图geo
                        break;
                    case HitTestResult.PHONE_TYPE: // 电话 tel
                        break;
                    case HitTestResult.SRC_ANCHOR_TYPE: // 超链接
                        extra = result.getExtra();
                        if (getXWebSetting().isShowLongClick() && extra != null && URLUtil.isValidUrl(extra)) {
                            JavaScriptUtil.onLinkSelected((Activity) getContext(), null,X5WebView.this, extra);
                        }
                        return true;
                    case HitTestResult.SRC_IMAGE_ANCHOR_TYPE:
                        extra = result.getExtra();
                        if (getXWebSetting().isShowLongClick() && extra != null && URLUtil.isValidUrl(extra)) {
                            JavaScriptUtil.onImgSelected((Activity) getContext(), null,X5WebView.this,extra);
                        }
                        return true;
                    case HitTestResult.UNKNOWN_TYPE:
                        return false;
                    default:
                        return false;
                }
                return false;
            }
        });
    }


    public String converKeywordLoadOrSearch(String input) {
        // Callers must not pass null. loadUrl filters out null and empty text before calling.
        input = input.trim();
        if (input.startsWith("www.")) {
            input = HTTP + input;
        } else if (input.startsWith("ftp.")) {
            input = "ftp://" + input;
        }

        boolean hasDot = input.contains(".");
        boolean hasOnlyDot = TextUtils.isDigitsOnly(input.replace(".", ""));
        boolean hasIP = hasOnlyDot && input.replace(".", "").length() >= 4 && input.contains(".");
        boolean hasAbout = input.contains("about:");
        // Any listed scheme, an IP-like input or an about: page counts as already addressable and
        // is never searched.
        boolean hasScheme = input.startsWith("ftp://") || input.startsWith(HTTP) || input.startsWith("file://") || input.startsWith(HTTPS) || hasIP || hasAbout;
        boolean hasSpace = input.contains(" ");
        // "about:" pages and addresses with a scheme never go to search, even without a dot.
        boolean isSearch = (hasSpace || !hasDot) && !hasScheme;
        if (hasIP && (!input.startsWith(HTTP) || !input.startsWith(HTTPS))) {
            input = HTTP + input;
        }

        if (isSearch) {
            String url = input;
            try {
                // Encoding turns spaces into plus signs and escapes reserved characters. If UTF-8
                // were unavailable, the raw text would be used.
                url = URLEncoder.encode(input, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // The encoded text becomes the wd query parameter of the search URL.
            url = "http://www.baidu.com/s?wd=" + url + "&ie=UTF-8";
            return url;
        }

        // Reached for dotted text without spaces and without a scheme, such as a bare domain,
        // which is then loaded over http.
        if (!hasScheme) {
            input = HTTP + input;
        }

        return input;
    }

    /**
     * Stops any load in progress, then loads either the raw URL or, when cradOrUrl is true, the
     * result of converKeywordLoadOrSearch. Returns the URL actually loaded. For null or empty
     * input it returns the input unchanged and neither stops nor loads anything.
     */
    public String loadUrl(String url, boolean cradOrUrl) {
        SnifferLogUtil.e(TAG, "loadUrl: "+cradOrUrl+"--"+url);
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        this.stopLoading();
        if (cradOrUrl) {
            url = converKeywordLoadOrSearch(url);
            loadUrl(url);
        } else {
            loadUrl(url);
        }
        return url;
    }

    /**
     * Loads the markup directly as text/html in UTF-8, with no base URL and no history URL.
     */
    public void loadStringHtml(String htmlString) {
        SnifferLogUtil.e(TAG, "loadStringHtml: ");
        this.loadDataWithBaseURL(null, htmlString, "text/html", "utf-8", null);
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

    }

    /**
     * Merges layout attributes into the given setting, or into a new default one. The four filter
     * flags are ORed: an attribute can switch a filter on but never off. The two show flags are
     * ANDed: showProgress true in the setting and false in the attribute gives false, while false
     * in the setting stays false. Clients and the progress bar pick this up only on the next
     * applySetting.
     */
    public void setXWebSetting(XWebSetting xWebSetting) {
        if (xWebSetting == null) {
            xWebSetting = new XWebSetting();
        }
        if (!xWebSetting.isFilterDownLoad()) {
            xWebSetting.setFilterDownLoad(this.filterDownLoad);
        }
        if (!xWebSetting.isFilterScheme()) {
            xWebSetting.setFilterScheme(this.filterAppScheme);
        }

        if (!xWebSetting.isFilterImage()) {
            xWebSetting.setFilterImage(this.filterImage);
        }
        if (!xWebSetting.isFilterJsAlert()) {
            xWebSetting.setFilterJsAlert(this.filterJsAlert);
        }
        if (xWebSetting.isShowProgress()) {
            xWebSetting.setShowProgress(this.showProgress);
        }

        if (xWebSetting.isShowLongClick()) {
            xWebSetting.setShowLongClick(this.showLongClick);
        }

        this.xWebSetting = xWebSetting;
        SnifferLogUtil.e(TAG, "setXWebSetting: "+xWebSetting.toString());
    }

    /**
     * Never returns null. It creates and keeps a default setting on first use, so listeners and
     * clients call it directly.
     */
    public XWebSetting getXWebSetting() {
        if (xWebSetting == null) {
            xWebSetting = new XWebSetting();
        }
        return xWebSetting;
    }

    /**
     * Replaces any earlier callback; only one is held at a time.
     */
    public void registerdWebViewCallBack(BridgeX5WebViewCallBack webViewCallBack) {
        this.webViewCallBack = webViewCallBack;
    }

    public void setVideoFragment(FrameLayout mWebViewVideoFragment) {
        this.mWebViewVideoFragment = mWebViewVideoFragment;
    }


    /**
     * Toggles between the desktop and mobile user-agent strings. Any current string other than the
     * desktop one, including the engine default, switches to desktop. It then reloads the current
     * URL through loadUrl(String, boolean), so the page is fetched with the new agent.
     */
    public void switchUserAgent(){
        SnifferLogUtil.e(TAG, "switchUserAgent: ");
        if (!getSettings().getUserAgentString().equals("Mozilla/5.0 (Windows; U; Windows NT 5.2; en-US) AppleWebKit/537.36(KHTML, like Gecko) Chrome/40.0.2214.89 Safari/537.36")){
            getSettings().setUserAgentString("Mozilla/5.0 (Windows; U; Windows NT 5.2; en-US) AppleWebKit/537.36(KHTML, like Gecko) Chrome/40.0.2214.89 Safari/537.36");
            Toast.makeText(mContext,"已切换电脑端UserAgent",Toast.LENGTH_SHORT).show();
        }else{
            getSettings().setUserAgentString("Mozilla/5.0 (Linux; Android 9; BLA-AL00 Build/HUAWEIBLA-AL00) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Mobile Safari/537.36");
            Toast.makeText(mContext,"已切换移动端UserAgent",Toast.LENGTH_SHORT).show();
        }
        // If getUrl returns null or empty before any load, loadUrl returns without loading.
        this.loadUrl(getUrl(),false);
    }



    /**
     * Inner class, so it reads the outer callback, needClearHistory and goBackSupport.
     * onCreateWindow also subclasses it for popup views.
     */
    public class MyWebViewClient extends WebViewClient {
        private static final String TAG = "X5WebView MyWebViewClient";

        public static final String SCHEME_SMS = "sms:";

        private boolean mIsRedirect = false;

        /**
         * Caches the AdBlocker verdict per URL, so each address is classified once.
         * ConcurrentHashMap lets both interception overloads read and write it safely across
         * threads. Entries are never removed, so the cache grows with each distinct URL for the
         * client's lifetime.
         */
        private Map<String, Boolean> loadedUrls = new ConcurrentHashMap<>();

        /**
         * Hands tel:, sms:, mailto: and geo:0,0?q= URLs to another app via ACTION_VIEW. Returns
         * true for these even when no app can handle them, so the web view never tries to load
         * them itself.
         */
        private boolean handleLinked(String url) {
            if (url.startsWith("tel:") || url.startsWith("sms:") || url.startsWith("mailto:") ||
                    url.startsWith("geo:0,0?q=")) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    mContext.startActivity(intent);
                } catch (ActivityNotFoundException ignored) {
                    ignored.printStackTrace();
                }
                return true;
            }
            return false;
        }



        @Override
        public void doUpdateVisitedHistory(WebView webView, String s, boolean b) {
            super.doUpdateVisitedHistory(webView, s, b);
            if (needClearHistory) {
                needClearHistory = false;
                webView.clearHistory();
            }
        }

        @Override
        public void onPageFinished(WebView webView, String s) {
            super.onPageFinished(webView, s);
            SnifferLogUtil.e(TAG, "onPageFinished：" + s);
            if (mIsRedirect) {
                return;
            }
            goBackSupport.onPageFinished(s);
            if (webViewCallBack != null) {
                webViewCallBack.onPageFinished(webView, s);
            }
        }

        @Override
        public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
            super.onPageStarted(webView, s, bitmap);
            SnifferLogUtil.e(TAG, "onPageStarted: "+s);
            currentUrl = s;
            currentTitle = webView.getTitle();
            if (webViewCallBack != null) {
                webViewCallBack.onPageStarted(webView, s, bitmap);
            }
        }

        @Override
        public void onReceivedError(WebView webView, int i, String s, String s1) {
            super.onReceivedError(webView, i, s, s1);
            SnifferLogUtil.e(TAG, "onReceivedError 2");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                return;
            }
            if (webViewCallBack != null) {
                webViewCallBack.onReceivedError(webView, s);
            }

        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            SnifferLogUtil.e(TAG, "onReceivedSslError 1");
            sslErrorHandler.cancel();
        }

        @TargetApi(Build.VERSION_CODES.M)
        @Override
        public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
            super.onReceivedError(webView, webResourceRequest, webResourceError);
            SnifferLogUtil.e(TAG, "onReceivedError 3");
            if (webResourceRequest.isForMainFrame() && webViewCallBack != null) {
                webViewCallBack.onReceivedError(webView, webResourceError.getDescription().toString());
            }
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                return null;
            }
            String url = request.getUrl().toString();

            if (!ShouldOverrideUrlUtil.isHttp(url)) {
                return null;
            }
            // The callback sees every http(s) resource, ads included, before filtering.
            if (webViewCallBack != null) {
                webViewCallBack.onResourcesUrl(url);
            }

            //过滤获取广告结果
            boolean isAd;
            // The first request for a URL asks AdBlocker and stores the verdict; later requests
            // for the same URL read the cache.
            if (!loadedUrls.containsKey(url)) {
                isAd = AdBlocker.isAd(url);
                loadedUrls.put(url, isAd);
            } else {
                isAd = loadedUrls.get(url);
            }
            if (isAd){
                SnifferLogUtil.e(TAG, "过滤广告1：shouldInterceptRequest: " + url);
            }
            // An ad gets an empty text/plain body instead of the real resource, so it loads as
            // nothing.
            return isAd ? new WebResourceResponse("text/plain", "utf-8", new ByteArrayInputStream("".getBytes())) :
                    super.shouldInterceptRequest(view, request);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            SnifferLogUtil.e(TAG, "shouldOverrideUrlLoading：" + url);

            //处理 tel sms mailto geo:0,0? 等操作
            if (handleLinked(url)) {
                return true;
            }

            //如果调用了history.go 的回退方法，则不进行后续的操作
            if (goBackSupport.shouldOverrideUrlLoading(url)) {
                SnifferLogUtil.e(TAG, "shouldOverrideUrlLoading: 调用了history.go 不进行后续操作");
                return true;
            }

            //全局设置的WebViewCallBack回调
            if (webViewCallBack != null && webViewCallBack.shouldOverrideUrlLoading(webView, url)) {
                return true;
            }

            return super.shouldOverrideUrlLoading(webView, url);
        }


        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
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
            if (isAd){
                SnifferLogUtil.e(TAG, "过滤广告2：shouldInterceptRequest: " + url);
            }
            return isAd ? new WebResourceResponse("text/plain", "utf-8", new ByteArrayInputStream("".getBytes())) :
                    super.shouldInterceptRequest(view, url);
        }
    }

    /**
     * Routes progress to the handler and callback, and handles JS dialogs according to the alert
     * filter. It opens popup windows in new views and moves fullscreen video into
     * mWebViewVideoFragment.
     */
    public class MyWebChromeClient extends WebChromeClient {

        private static final String TAG = "X5WebView MyWebChromeClient";

        private Handler progressHandler;

        public MyWebChromeClient(Handler progressHandler) {
            this.progressHandler = progressHandler;
        }


        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            SnifferLogUtil.e(TAG, "onConsoleMessage: " + consoleMessage.message());
            return super.onConsoleMessage(consoleMessage);
        }

        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            SnifferLogUtil.e(TAG, "onCreateWindow");
            WebView newWebView = new X5WebView(getContext());
            newWebView.setWebViewClient(new MyWebViewClient(){
                @Override
                public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                    webView.loadUrl(url);
                    return true;
                }
            });


            WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
            transport.setWebView(newWebView);
            resultMsg.sendToTarget();
            return true;
        }

        @Override
        public void onHideCustomView() {
            super.onHideCustomView();
            SnifferLogUtil.e(TAG, "onHideCustomView");
            if (mWebViewVideoFragment == null)
                return;
            // The web view becomes visible before the mCustomView check, so it reappears even when
            // no fullscreen view was recorded.
            X5WebView.this.setVisibility(View.VISIBLE);
            if (mCustomView == null) {
                return;
            }
            mCustomView.setVisibility(View.GONE);
            mWebViewVideoFragment.removeView(mCustomView);
            mCustomViewCallback.onCustomViewHidden();
            mCustomView = null;
            if (webViewCallBack != null) {
                webViewCallBack.onHideCustomView();
            }
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            SnifferLogUtil.e(TAG, "onJsAlert: " + message);
            //首先判断提示框开关是否打开
            if (!getXWebSetting().isFilterJsAlert()) {
                Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
            }
            result.confirm();
            //默认点击按钮将提示框关闭，此处不进行任何操作
            return true;
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            SnifferLogUtil.e(TAG, "onJsConfirm: " + message);
            // When alerts are filtered, the dialog is cancelled at once and the engine shows no
            // dialog.
            if (!getXWebSetting().isFilterJsAlert()) {
                return super.onJsConfirm(view, url, message, result);
            } else {
                result.cancel();
                return true;
            }
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            SnifferLogUtil.e(TAG, "onJsPrompt: " + message);
            if (!getXWebSetting().isFilterJsAlert()) {
                return super.onJsPrompt(view, url, message, defaultValue, result);
            } else {
                result.cancel();
                return true;
            }
        }

        @Override
        public void onProgressChanged(WebView webView, int i) {
            SnifferLogUtil.e(TAG, "onProgressChanged: " + i);
            // Uses a new Message each time, because a sent message belongs to the queue until it
            // is handled.
            Message message = new Message();
            if (i == 100) {
                message.obj = i;
                progressHandler.sendMessageDelayed(message, 200);
            } else {
                if (i < 10) {
                    i = 10;
                }
                message.obj = i;
                progressHandler.sendMessage(message);
            }
            super.onProgressChanged(webView, i);
            if (webViewCallBack != null) {
                webViewCallBack.onProgressChanged(webView, i);
            }


        }

        @Override
        public void onReceivedIcon(WebView webView, Bitmap bitmap) {
            super.onReceivedIcon(webView, bitmap);
            SnifferLogUtil.e(TAG, "onReceivedIcon: ");
            if (webViewCallBack != null) {
                webViewCallBack.onReceivedIcon(webView, bitmap);
            }
        }

        @Override
        public void onReceivedTitle(WebView webView, String s) {
            super.onReceivedTitle(webView, s);
            SnifferLogUtil.e(TAG, "onReceivedTitle: " + s);
            if (webViewCallBack != null) {
                webViewCallBack.onReceivedTitle(webView, s);
            }


        }

        /**
         * Non-null while a fullscreen view is shown. Together with mCustomViewCallback, it is the
         * state that onHideCustomView undoes.
         */
        private View mCustomView;
        private IX5WebChromeClient.CustomViewCallback mCustomViewCallback;

        /*
        全屏播放视频时，将自定义View加入视频容器
         */
        @Override
        public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback customViewCallback) {
            super.onShowCustomView(view, customViewCallback);
            SnifferLogUtil.e(TAG, "onShowCustomView: ");
            if (mWebViewVideoFragment == null) {
                return;
            }
            // A second fullscreen request while one is shown is refused by signalling the new
            // callback as hidden at once.
            if (mCustomView != null) {
                customViewCallback.onCustomViewHidden();
                return;
            }
            // Hides the web view and places the engine's view in the container. The callback is
            // kept so onHideCustomView can tell the engine when fullscreen ends.
            X5WebView.this.setVisibility(View.GONE);
            mCustomView = view;
            mWebViewVideoFragment.addView(mCustomView);
            mCustomViewCallback = customViewCallback;

            if (webViewCallBack != null) {
                webViewCallBack.onShowCustomView(view, customViewCallback);
            }
        }
    }
}

/*
 * Exercises the browser, sniffer, game tab, article page, page bridge and LAN player under
 * Robolectric. Each test starts where a user would, through an invoke call, an intent or a click,
 * and then fires the web engine's client callbacks by hand. The static helpers unwrap an X5WebView
 * to its platform WebView and that view's shadow. Through the shadow, tests read the last loaded
 * URL and reach the WebViewClient, WebChromeClient and bridge objects. next() pops the
 * application's queue of started activities, so each call consumes one intent in start order.
 * setUp takes the shared server from AppDriver and builds a blank caller activity, which every
 * invoke uses as its context; WebRulesTest reuses the static helpers.
 */
package com.movie.heaven.ui.browser;

import android.app.Activity;
import androidx.appcompat.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cylavex.xwebview.BaseWebViewFragment;
import com.cylavex.xwebview.JSBrideX5Util_Ready;
import com.cylavex.xwebview.base.x5webview.X5WebView;
import com.cylavex.xwebview.been.SnifferVideoInfoBeen;
import com.cylavex.xwebview.bridge.JsBridgeDispatcher;
import com.cylavex.xwebview.sniffer.DetectedVideoUtil;
import com.cylavex.xwebview.sniffer.EmptySnifferWebActivity;
import com.cylavex.xwebview.sniffer.SnifferBridgeService;
import com.cylavex.xwebview.util.webutil.XWebSetting;
import com.lxj.xpopup.XPopup;
import com.movie.heaven.R;
import com.movie.heaven.been.ChoicePlayerBean;
import com.movie.heaven.been.MyWebSetting;
import com.movie.heaven.been.base.EventMessage;
import com.movie.heaven.been.greendao.WebHistoryDBBeen;
import com.movie.heaven.ui.and_service.CoreService;
import com.movie.heaven.ui.browser.sniffer_pro.SnifferProActivity;
import com.movie.heaven.ui.detail_player_green.utils.ChoicePlayerDialog;
import com.movie.heaven.ui.index_comment.CommentBrowserActivity;
import com.movie.heaven.ui.index_web.IndexWebFragment;
import com.movie.heaven.ui.login.LoginActivity;
import com.movie.heaven.ui.main.MainActivity;
import com.movie.heaven.ui.other.JSCallADActivity;
import com.movie.heaven.ui.search.live_search.SearchListActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import app.constant.AppConstants;
import app.core.lib.util.repository.HistoryWebRepository;
import app.ui.JsApiBridge;
import app.mvp.ActivityStack;
import app.util.DeviceUtils;
import com.movie.heaven.been.jsbride.EventJsSearch;
import standin.StandInRunner;
import standin.StandInServer;
import support.AppDriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** One test per job of group G (web and sniffer), started where the user starts. */
@RunWith(StandInRunner.class)
public class WebJobsTest {
    /**
     * Page addresses in the tests are BASE plus a path, so assertions can compare loaded URLs
     * against the same prefix.
     */
    static final String BASE = StandInServer.BASE_URL;
    private StandInServer server;
    private Activity caller;

    @Before
    public void setUp() throws Exception {
        // The server's request log (server.requests()) lets tests check which paths the app
        // fetched.
        server = AppDriver.server();
        // A plain activity taken through its full lifecycle, so invoke calls and intents have a
        // live context to start from.
        caller = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * getView is cast to the platform WebView because that is the object Robolectric shadows; the
     * cast fails if the wrapper holds another view type.
     */
    static WebView sys(X5WebView x5) {
        return (WebView) x5.getView();
    }

    /**
     * The shadow gives the last loaded URL, the registered clients, the download and long-click
     * listeners and the JavaScript interfaces.
     */
    static ShadowWebView web(X5WebView x5) {
        return shadowOf(sys(x5));
    }

    /** A request for a page resource, as the web engine hands it to the client. */
    static WebResourceRequest req(final String url) {
        // Sub-resource form: isForMainFrame is false, as for an image, script or video fetched by
        // a page.
        return req(url, false);
    }

    /**
     * page becomes isForMainFrame, so error tests can report a failure of the top-level document;
     * the method is always GET, with no headers, redirect or gesture.
     */
    static WebResourceRequest req(final String url, final boolean page) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return page; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }

    static JsResult jsResult() {
        // The receiver ignores completion, so onJsAlert can be called directly and any confirm or
        // cancel on the result does nothing.
        return new JsResult(new JsResult.ResultReceiver() {
            public void onJsResultComplete(JsResult result) {
            }
        });
    }

    /** Calls the page bridge as a page script does (dsBridge.call(name, data, cb)); returns the callback script. */
    static String js(X5WebView x5, String name, String dataJson) {
        // The object registered under "_dsbridge" is the one page script calls.
        JsBridgeDispatcher.JsInterface bridge = (JsBridgeDispatcher.JsInterface) web(x5).getJavascriptInterface("_dsbridge");
        // The payload wraps the data with "_dscbstub":"cb", so an asynchronous answer comes back
        // as a script that calls cb.
        String ret = bridge.call(name, "{\"data\":" + dataJson + ",\"_dscbstub\":\"cb\"}");
        // Lets the main looper run for 100 ms so the answer script is evaluated before it is read.
        AppDriver.idle(100);
        // On code 0 the answer is the last evaluated script, e.g.
        // cb({"code":0,"data":"false"}.data); otherwise the immediate return, such as {"code":-1},
        // is passed back as is.
        return ret.contains("\"code\":0") ? web(x5).getLastEvaluatedJavascript() : ret;
    }

    static Intent next() {
        // Returns null when no activity has started since the last call, which g11 uses to prove
        // nothing was opened.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    BrowserActivity browser(String url, XWebSetting x, MyWebSetting my) {
        // invoke only records the start intent on caller; the next line pops that intent and
        // builds the activity from it, so nothing else may start in between.
        BrowserActivity.invoke(caller, url, x, my);
        return AppDriver.start(BrowserActivity.class, next()).get();
    }

    static List<String> texts(Dialog d) {
        // Collects the texts under the dialog's decor view, so assertions can look for a message
        // without knowing its view id.
        return AppDriver.texts(d.getWindow().getDecorView());
    }

    @Test
    public void g1_openPageFillsHostTokenDevice() { // G1
        // With no user logged in, {host} becomes BASE, {token} becomes empty and {device_code} the
        // device code: "{host}p?t={token}&d={device_code}" loads BASE + "p?t=&d=" + code.
        BrowserActivity b = browser("{host}p?t={token}&d={device_code}", new XWebSetting(), new MyWebSetting());
        assertEquals(BASE + "p?t=&d=" + DeviceUtils.getDeviceCode(b), web(b.fragment.webView).getLastLoadedUrl());
        assertEquals(b.getResources().getColor(R.color.color_white), b.getWindow().getStatusBarColor());
    }

    @Test
    public void g2_sharedLinkTokenOnlyForBaseHost() { // G2
        String token = AppDriver.loggedIn(server, "g2").getToken();
        // A deep link whose url parameter points at another host: {token} must stay literal there,
        // and isHideVipBtn=true must hide the VIP button.
        Intent other = new Intent(caller, BrowserActivity.class)
                .setData(Uri.parse("x://y?isHideVipBtn=true&url=" + Uri.encode("http://other.com/{token}")));
        BrowserActivity b = AppDriver.start(BrowserActivity.class, other).get();
        assertEquals("http://other.com/{token}", web(b.fragment.webView).getLastLoadedUrl());
        assertEquals(View.GONE, b.findViewById(R.id.fab_vip).getVisibility());
        // The same link on the BASE host gets the logged-in user's token substituted.
        Intent own = new Intent(caller, BrowserActivity.class).setData(Uri.parse("x://y?url=" + Uri.encode(BASE + "{token}")));
        BrowserActivity b2 = AppDriver.start(BrowserActivity.class, own).get();
        assertEquals(BASE + token, web(b2.fragment.webView).getLastLoadedUrl());
    }

    @Test
    public void g3_pageOptionsApplied() { // G3
        // Sets a custom user agent, hides the sniffer button and the top title area, and turns on
        // history saving.
        MyWebSetting my = new MyWebSetting();
        my.setUserAgent("StandInAgent/1");
        my.setHideSnifferBtn(true);
        my.setHideTopTitle(true);
        my.setWebViewTitle("资源页");
        my.setAddHistory(true);
        BrowserActivity b = browser(BASE + "site/search?wd=a", new XWebSetting(), my);
        X5WebView x5 = b.fragment.webView;
        assertEquals("StandInAgent/1", x5.getSettings().getUserAgentString());
        assertEquals(View.GONE, b.findViewById(R.id.tv_sniffer).getVisibility());
        assertEquals(View.GONE, b.fragment.headHintArea.getVisibility());
        // onPageFinished is fired by hand because it is the point where a page is added to
        // history; the newest row of type 3 must hold the URL.
        web(x5).getWebViewClient().onPageFinished(sys(x5), BASE + "site/search?wd=a");
        List<WebHistoryDBBeen> saved = HistoryWebRepository.queryByType(3);
        assertEquals(BASE + "site/search?wd=a", saved.get(saved.size() - 1).getUrl());
    }

    @Test
    public void g4_backKeyRestoresBarsThenAsksTwice() { // G4
        BrowserActivity b = browser(BASE + "g", new XWebSetting(), new MyWebSetting());
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // With the bottom bar hidden, the first back press only restores it and reports the key as
        // handled.
        b.fragment.pageBottomArea.setVisibility(View.GONE);
        assertTrue(b.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals(View.VISIBLE, b.fragment.pageBottomArea.getVisibility());
        // lastExitTime is static and shared across tests, so it is reset to make the next press
        // count as the first press of the exit pair.
        AppConstants.lastExitTime = 0;
        b.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次关闭此界面", AppDriver.lastToast());
        assertFalse(b.isFinishing());
        // A second press within the window after the toast finishes the activity.
        b.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(b.isFinishing());
    }

    @Test
    public void g5_keywordOrAddressToUrl() { // G5
        // The first shared text (BASE) creates the page; later texts arrive through newIntent on
        // the same activity.
        ActivityController<BrowserActivity> c = Robolectric.buildActivity(BrowserActivity.class,
                new Intent(caller, BrowserActivity.class).putExtra(Intent.EXTRA_TEXT, BASE)).setup();
        // Text that is not an address is sent to a search URL, with the space encoded as "+".
        c.newIntent(new Intent(caller, BrowserActivity.class).putExtra(Intent.EXTRA_TEXT, "hello world"));
        X5WebView x5 = c.get().fragment.webView;
        assertEquals("http://www.baidu.com/s?wd=hello+world&ie=UTF-8", web(x5).getLastLoadedUrl());
        assertEquals("http://192.168.1.10", x5.loadUrl("192.168.1.10", true));
        assertEquals("http://www.x.com", x5.loadUrl("www.x.com", true));
    }

    /** Lets the sniffer process's page reach the main process through the bound IService, as Android binds it. */
    static EmptySnifferWebActivity snifferPage() {
        Application app = RuntimeEnvironment.getApplication();
        // The bridge service is built here and its binder registered for its component, so a
        // bindService call from the sniffer page receives it.
        SnifferBridgeService svc = Robolectric.buildService(SnifferBridgeService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, SnifferBridgeService.class), svc.onBind(null));
        // Must be the sniffer page intent started by the earlier click on the sniffer button.
        Intent i = next();
        assertEquals(EmptySnifferWebActivity.class.getName(), i.getComponent().getClassName());
        EmptySnifferWebActivity page = Robolectric.buildActivity(EmptySnifferWebActivity.class, i).setup().get();
        // Gives the binding and the page load 200 ms of looper time before the page is used.
        AppDriver.idle(200);
        return page;
    }

    @Test
    public void g6_snifferListDialogShowsPageVideos() { // G6
        BrowserActivity b = browser(BASE + "site/detail/1", new XWebSetting(), new MyWebSetting());
        // The click opens the result dialog first and then starts the sniffer page, so
        // getLatestDialog is read before snifferPage() builds more UI.
        AppDriver.click(b.findViewById(R.id.tv_sniffer));
        Dialog d = ShadowDialog.getLatestDialog();
        EmptySnifferWebActivity page = snifferPage();
        WebView pageView = ((BaseWebViewFragment) page.getSupportFragmentManager().getFragments().get(0)).getWebView();
        // A video request intercepted in the sniffer page must travel through the bridge service
        // and land in the dialog's list.
        shadowOf(pageView).getWebViewClient().shouldInterceptRequest(pageView, req(BASE + "video/1-1.mp4"));
        RecyclerView list = d.findViewById(R.id.recycler);
        // Detection is asynchronous, so the test waits up to 3000 ms for exactly one list item.
        assertTrue(AppDriver.until(() -> list.getAdapter().getItemCount() == 1, 3000));
        AppDriver.idle(100);
        assertTrue(texts(d).toString(), texts(d).toString().contains(BASE + "video/1-1.mp4"));
        AppDriver.click(d.findViewById(R.id.tv_center));
        assertEquals("正在重试", AppDriver.lastToast());
    }

    @Test
    public void g7_proSnifferListsVideosNewestFirst() { // G7
        XWebSetting x = new XWebSetting();
        // filterScheme is set as the sniffer screen would receive it in use.
        x.setFilterScheme(true);
        SnifferProActivity.invoke(caller, BASE + "site/detail/1", x, new MyWebSetting());
        SnifferProActivity p = AppDriver.start(SnifferProActivity.class, next()).get();
        WebView v = p.fragment.getWebView();
        // Firing onReceivedTitle checks that the screen prefixes page titles with its mode label.
        shadowOf(v).getWebChromeClient().onReceivedTitle(v, "详情");
        assertTrue(p.fragment.headTitle.getText().toString().startsWith("【专业模式】"));
        shadowOf(v).getWebViewClient().shouldInterceptRequest(v, req(BASE + "video/1-1.mp4"));
        shadowOf(v).getWebViewClient().shouldInterceptRequest(v, req(BASE + "video/1-2.mp4"));
        // Two intercepted video requests give two rows; the second URL is at index 1 of the
        // adapter data.
        assertTrue(AppDriver.until(() -> p.mAdapter.getData().size() == 2, 3000));
        assertEquals(BASE + "video/1-2.mp4", ((SnifferVideoInfoBeen) p.mAdapter.getData().get(1)).getVideoUrl());
        // tv_center clears the list, and tv_left asks for confirmation instead of leaving at once.
        AppDriver.click(p.findViewById(R.id.tv_center));
        assertEquals(0, p.mAdapter.getData().size());
        AppDriver.click(p.findViewById(R.id.tv_left));
        assertTrue(texts(ShadowDialog.getLatestDialog()).contains("是否退出嗅探模式？"));
    }

    @Test
    public void g8_detectVideoUrls() { // G8
        final List<SnifferVideoInfoBeen> found = new ArrayList<>();
        // A one-element array, because the anonymous listener can only capture effectively final
        // locals.
        final boolean[] finished = {false};
        // DetectedVideoUtil is a singleton, so setting a listener replaces whatever an earlier
        // test left there.
        DetectedVideoUtil util = DetectedVideoUtil.getInstance();
        util.setOnDetectedListener(new DetectedVideoUtil.OnDetectedListener() {
            public void onSnifferSuccess(SnifferVideoInfoBeen been) { found.add(been); }
            public void onSnifferFinish() { finished[0] = true; }
        });
        util.detectedVideo(BASE + "site/detail/1", BASE + "video/1-1.mp4");
        util.detectedVideo(BASE + "site/detail/1", BASE + "static/x.js");
        // The same video URL from the same page a second time must not produce a second result.
        util.detectedVideo(BASE + "site/detail/1", BASE + "video/1-1.mp4");
        AppDriver.idle(100);
        assertEquals(1, found.size());
        // An .mp4 link is accepted from its extension alone: size "0", format "mp4".
        assertEquals("0", found.get(0).getVideoSize());
        assertEquals("mp4", found.get(0).getVideoFormat());
        assertFalse(finished[0]);
        // onSnifferFinish has not fired after 100 ms but has after 4 more seconds of main-looper
        // time.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(4));
        assertTrue(finished[0]);
        // The .js resource is rejected without being fetched from the server.
        assertFalse(server.requests().toString().contains("/static/x.js"));
    }

    @Test
    public void g9_adRequestGetsEmptyAnswer() { // G9
        BrowserActivity b = browser(BASE + "g", new XWebSetting(), new MyWebSetting());
        WebView v = sys(b.fragment.webView);
        // The ad host list is loaded asynchronously, so the test waits until a known entry is
        // reported as an ad before intercepting.
        assertTrue(AppDriver.until(() -> com.cylavex.xwebview.util.webutil.AdBlocker.isAd("http://doubleclick.net/"), 3000));
        // A request to a subdomain of a listed host is answered by the client with a text/plain
        // response instead of going to the network.
        android.webkit.WebResourceResponse ad = web(b.fragment.webView).getWebViewClient().shouldInterceptRequest(v, req("http://ad.doubleclick.net/a.js"));
        assertEquals("text/plain", ad.getMimeType());
        // A null response means the engine loads the resource itself.
        assertNull(web(b.fragment.webView).getWebViewClient().shouldInterceptRequest(v, req(BASE + "img/a.png")));
    }

    @Test
    public void g10_phoneLinkOpensDialer() { // G10
        BrowserActivity b = browser(BASE + "g", new XWebSetting(), new MyWebSetting());
        WebView v = sys(b.fragment.webView);
        // A tel: link is consumed by the client (true) and handed to the system as ACTION_VIEW
        // with the same data.
        assertTrue(web(b.fragment.webView).getWebViewClient().shouldOverrideUrlLoading(v, "tel:10086"));
        Intent i = next();
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals("tel:10086", i.getDataString());
    }

    @Test
    public void g11_appSchemesOpenFilteredOnlyDownloads() { // G11
        XWebSetting filter = new XWebSetting();
        filter.setFilterScheme(true);
        BrowserActivity b = browser(BASE + "g", filter, new MyWebSetting());
        WebView v = sys(b.fragment.webView);
        // With filterScheme on, an app scheme link is consumed and nothing starts.
        assertTrue(web(b.fragment.webView).getWebViewClient().shouldOverrideUrlLoading(v, "weixin://dl/x"));
        assertNull(next());
        // The download scheme still opens under the filter.
        web(b.fragment.webView).getWebViewClient().shouldOverrideUrlLoading(v, "thunder://QUFodHRw");
        assertEquals("thunder://QUFodHRw", next().getDataString());
        BrowserActivity open = browser(BASE + "g", new XWebSetting(), new MyWebSetting());
        // Without the filter, the same app scheme link is opened.
        web(open.fragment.webView).getWebViewClient().shouldOverrideUrlLoading(sys(open.fragment.webView), "weixin://dl/x");
        assertEquals("weixin://dl/x", next().getDataString());
    }

    @Test
    public void g12_pageAlertShownAsToast() { // G12
        BrowserActivity b = browser(BASE + "g", new XWebSetting(), new MyWebSetting());
        WebView v = sys(b.fragment.webView);
        // A page alert is shown as a toast instead of a dialog.
        web(b.fragment.webView).getWebChromeClient().onJsAlert(v, BASE + "g", "来自网页", jsResult());
        assertEquals("来自网页", AppDriver.lastToast());
        XWebSetting quiet = new XWebSetting();
        quiet.setFilterJsAlert(true);
        BrowserActivity q = browser(BASE + "g", quiet, new MyWebSetting());
        web(q.fragment.webView).getWebChromeClient().onJsAlert(sys(q.fragment.webView), BASE + "g", "不显示", jsResult());
        // With filterJsAlert the alert produces no toast, so the last toast is still the earlier
        // text.
        assertEquals("来自网页", AppDriver.lastToast());
    }

    @Test
    public void g13_downloadAskedThenBrowserOpens() { // G13
        BrowserActivity b = browser(BASE + "g", new XWebSetting(), new MyWebSetting());
        // A download request first shows a confirmation dialog.
        web(b.fragment.webView).getDownloadListener().onDownloadStart(BASE + "file.zip", "ua", "attachment", "application/zip", 10);
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(texts(d).contains("网页请求下载文件，是否允许？"));
        // Accepting starts ACTION_VIEW on the file URL and copies the address to the clipboard,
        // which the toast reports.
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.idle(100);
        assertEquals(BASE + "file.zip", next().getDataString());
        assertEquals("文件地址已复制到剪切板", AppDriver.lastToast());
    }

    @Test
    public void g14_longPressImageShowsMenu() { // G14
        BrowserActivity b = browser(BASE + "g", new XWebSetting(), new MyWebSetting());
        // The hit test result is set first, because the long-press handler decides its menu from
        // it; IMAGE_TYPE gives the image menu.
        web(b.fragment.webView).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, BASE + "img/a.png"));
        // the engine hands the long press to the listener (the stand-in WebView engine does not dispatch it)
        shadowOf(sys(b.fragment.webView)).getOnLongClickListener().onLongClick(sys(b.fragment.webView));
        AppDriver.idle(100);
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("查看图片", d.getListView().getAdapter().getItem(0).toString());
    }

    @Test
    public void g15_fullScreenVideoHidesPage() { // G15
        BrowserActivity b = browser(BASE + "g", new XWebSetting(), new MyWebSetting());
        View video = new View(b);
        // Entering full screen hides the page and bottom bar and attaches the video view to a
        // parent in the activity.
        web(b.fragment.webView).getWebChromeClient().onShowCustomView(video, () -> { });
        assertEquals(View.GONE, b.fragment.webView.getVisibility());
        assertEquals(View.GONE, b.fragment.pageBottomArea.getVisibility());
        assertNotNull(video.getParent());
        web(b.fragment.webView).getWebChromeClient().onHideCustomView();
        assertEquals(View.VISIBLE, b.fragment.webView.getVisibility());
        // Leaving full screen detaches the video view and shows the page again.
        assertNull(video.getParent());
    }

    @Test
    public void g16_historyGoHandledByApp() { // G16
        BrowserActivity b = browser(BASE + "g", new XWebSetting(), new MyWebSetting());
        WebView v = sys(b.fragment.webView);
        // After a page finishes, the app loads a script whose URL contains the CONSTANTS_GO_BACK
        // marker.
        web(b.fragment.webView).getWebViewClient().onPageFinished(v, BASE + "g");
        AppDriver.idle(100);
        assertTrue(web(b.fragment.webView).getLastLoadedUrl().contains("CONSTANTS_GO_BACK"));
        // A navigation to the marker plus "#-1" is consumed by the client instead of being loaded.
        assertTrue(web(b.fragment.webView).getWebViewClient().shouldOverrideUrlLoading(v, BASE + "CONSTANTS_GO_BACK#-1"));
    }

    private MainActivity mainWithGameTab() {
        // ActivityStack is static, so a MainActivity from an earlier test would otherwise stay on
        // the stack.
        ActivityStack.getInstance().finishActivities(MainActivity.class); // a fresh process has none from earlier tests
        MainActivity main = AppDriver.start(MainActivity.class).get();
        // as MineFragment posts it (sticky key 9), handed to this screen's subscriber
        EventMessage.getInstance().putMessage(9, "{host}g?t={token}");
        main.onReceiveStickyEvent(EventMessage.getInstance());
        AppDriver.idle(300);
        // The tab is found by its label and clicked, then given 300 ms for the fragment to attach
        // and load.
        AppDriver.click(AppDriver.byText(AppDriver.root(main), "游戏赚"));
        AppDriver.idle(300);
        return main;
    }

    private static IndexWebFragment game(MainActivity main) {
        // Returns the first IndexWebFragment attached to the activity, or null when the tab was
        // never created.
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof IndexWebFragment) return (IndexWebFragment) f;
        }
        return null;
    }

    @Test
    public void g17_gameTabLoadsAndRetriesOnError() { // G17
        MainActivity main = mainWithGameTab();
        IndexWebFragment g = game(main);
        // The template "{host}g?t={token}" loads BASE + "g?t=&device_code=" + code: the token is
        // empty with no login, and a device_code parameter is appended.
        assertEquals(BASE + "g?t=&device_code=" + DeviceUtils.getDeviceCode(main), web(g.webView).getLastLoadedUrl());
        // Progress 80 is already enough to hide the progress bar.
        web(g.webView).getWebChromeClient().onProgressChanged(sys(g.webView), 80);
        assertEquals(View.GONE, g.progress.getVisibility());
        // A main-frame error (code -2) shows the error view; clicking it starts a reload, so the
        // progress bar shows again.
        web(g.webView).getWebViewClient().onReceivedError(sys(g.webView), req(BASE + "g", true), new android.webkit.WebResourceError() {
            public int getErrorCode() { return -2; }
            public CharSequence getDescription() { return "net::ERR_NAME_NOT_RESOLVED"; }
        });
        assertEquals(View.VISIBLE, g.rlError.getVisibility());
        AppDriver.click(g.rlError);
        assertEquals(View.VISIBLE, g.progress.getVisibility());
    }

    @Test
    public void g18_lockAndUnlockGamePage() { // G18
        MainActivity main = mainWithGameTab();
        IndexWebFragment g = game(main);
        // imgFull toggles a lock: the first click hides the bottom tabs and stops pager swiping,
        // the second restores them.
        AppDriver.click(g.imgFull);
        assertEquals("已锁定滚动", AppDriver.lastToast());
        assertEquals(View.GONE, main.bottomTabView.getVisibility());
        assertFalse(main.viewPager.isCanScroll());
        AppDriver.click(g.imgFull);
        assertEquals("已解除", AppDriver.lastToast());
        assertEquals(View.VISIBLE, main.bottomTabView.getVisibility());
    }

    private CommentBrowserActivity article(String id) {
        // The last two arguments are the page title and the keyword later used for search.
        CommentBrowserActivity.invoke(caller, BASE + "article/" + id, "细节解读", "迷雾传说");
        CommentBrowserActivity a = AppDriver.start(CommentBrowserActivity.class, next()).get();
        // Gives the article fetch 500 ms of looper time before the test inspects the page.
        AppDriver.idle(500);
        return a;
    }

    static X5WebView x5In(Activity a) {
        // Returns the web view of the first BaseX5WebViewFragment attached to the activity, or
        // null if there is none.
        for (androidx.fragment.app.Fragment f : ((androidx.fragment.app.FragmentActivity) a).getSupportFragmentManager().getFragments()) {
            if (f instanceof com.cylavex.xwebview.BaseX5WebViewFragment) return ((com.cylavex.xwebview.BaseX5WebViewFragment) f).getWebView();
        }
        return null;
    }

    @Test
    public void g19_articleTitlesLinkToSearch() { // G19
        CommentBrowserActivity a = article("500");
        X5WebView x5 = x5In(a);
        // The article is shown through loadDataWithBaseURL rather than loadUrl, so the test waits
        // for that data to appear.
        assertTrue(AppDriver.until(() -> web(x5).getLastLoadDataWithBaseURL() != null, 3000));
        String html = web(x5).getLastLoadDataWithBaseURL().data;
        // The keyword in 《》 is rewritten as a red link whose href alerts its own text, so tapping
        // it raises onJsAlert.
        assertTrue(html, html.contains("<a id='0' style=\"color:red\" href=\"javascript:void(alert(document.getElementById('0').innerHTML))\">《迷雾传说》</a>"));
        // That alert is routed to search, with the 《》 brackets stripped from the keyword.
        web(x5).getWebChromeClient().onJsAlert(sys(x5), BASE, "《迷雾传说》", jsResult());
        Intent i = next();
        assertEquals(SearchListActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("迷雾传说", i.getStringExtra(SearchListActivity.EXTRA_SEARCH_KEYWORD));
    }

    @Test
    public void g20_searchAndBackFromArticle() { // G20
        CommentBrowserActivity a = article("501");
        // Both the search icon and the floating button search for the keyword passed to invoke.
        AppDriver.click(a.findViewById(R.id.iv_search));
        assertEquals("迷雾传说", next().getStringExtra(SearchListActivity.EXTRA_SEARCH_KEYWORD));
        AppDriver.click(a.findViewById(R.id.fab));
        assertEquals("迷雾传说", next().getStringExtra(SearchListActivity.EXTRA_SEARCH_KEYWORD));
        AppDriver.click(a.findViewById(R.id.iv_back));
        assertTrue(a.isFinishing());
    }

    @Test
    public void g21_appBridgeForOwnPages() { // G21
        BrowserActivity b = browser(BASE + "g", new XWebSetting(), new MyWebSetting());
        X5WebView x5 = b.fragment.webView;
        // onPageStarted is fired with the page address because the app bridge checks the current
        // page's host before answering.
        web(x5).getWebViewClient().onPageStarted(sys(x5), BASE + "g", null);
        // With no user logged in, app.isLogin answers "false".
        assertEquals("cb({\"code\":0,\"data\":\"false\"}.data);", js(x5, "app.isLogin", "null"));
        js(x5, "app.openLogin", "null");
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
        // installParams is static, so it is cleared in finally; app.invitaCode returns the code
        // parameter, "code=AB12&channel=x" giving "AB12".
        cn.net.shoot.sharetracesdk.ShareTrace.installParams = "code=AB12&channel=x"; // installed from an invite link
        try {
            assertEquals("cb({\"code\":0,\"data\":\"AB12\"}.data);", js(x5, "app.invitaCode", "null"));
        } finally {
            cn.net.shoot.sharetracesdk.ShareTrace.installParams = null;
        }
        // Once a page from another host starts, app.userToken is refused with code -1 instead of
        // answering.
        web(x5).getWebViewClient().onPageStarted(sys(x5), "http://other.com/", null);
        assertEquals("{\"code\":-1}", js(x5, "app.userToken", "null"));
    }

    @Test
    public void g22_adBridgeForOwnPages() { // G22
        BrowserActivity b = browser(BASE + "g", new XWebSetting(), new MyWebSetting());
        X5WebView x5 = b.fragment.webView;
        web(x5).getWebViewClient().onPageStarted(sys(x5), BASE + "g", null);
        // ad.ttState answers "false", and ad.showVideo with "0" opens JSCallADActivity.
        assertEquals("cb({\"code\":0,\"data\":\"false\"}.data);", js(x5, "ad.ttState", "null"));
        js(x5, "ad.showVideo", "\"0\"");
        assertEquals(JSCallADActivity.class.getName(), next().getComponent().getClassName());
    }

    /**
     * Collects EventJsSearch posts; the class and method are public so EventBus can find and call
     * the subscriber.
     */
    public static class SearchEvents {
        final List<EventJsSearch> got = new ArrayList<>();

        @Subscribe
        public void on(EventJsSearch e) {
            got.add(e);
        }
    }

    @Test
    public void g23_pluginResultPostedAsEvent() { // G23
        // A bare X5WebView with only JsApiBridge installed, so the test covers the bridge without
        // any browser screen.
        X5WebView x5 = new X5WebView(caller);
        JSBrideX5Util_Ready.initWebView(x5, new JsApiBridge());
        SearchEvents events = new SearchEvents();
        EventBus.getDefault().register(events);
        try {
            // The tag "EVENT_TAG_SEARCH___12" yields plugin id 12, and the data string is passed
            // on as the event's JSON.
            js(x5, "returnData", "{\"eventTag\":\"EVENT_TAG_SEARCH___12\",\"data\":\"{\\\"videos\\\":[]}\"}");
            assertEquals(1, events.got.size());
            assertEquals(12, events.got.get(0).getPluginId());
            assertEquals("{\"videos\":[]}", events.got.get(0).getJson());
        } finally {
            // EventBus.getDefault() is process-wide, so the subscriber is removed even when an
            // assertion fails.
            EventBus.getDefault().unregister(events);
        }
    }

    /** Opens "电脑远程播放" on a Wi-Fi connection and runs the service Android would start. */
    static ServiceController<CoreService> lanServer(Activity act) {
        ConnectivityManager cm = (ConnectivityManager) act.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The dialog only offers the remote-play server on Wi-Fi, so a connected Wi-Fi network is
        // reported first.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        new XPopup.Builder(act).asCustom(new ChoicePlayerDialog(act,
                new ChoicePlayerBean("", 2, "迷雾传说", "", BASE + "video/1-1.mp4"), null, true)).show();
        AppDriver.idle(300);
        View item = AppDriver.byText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "电脑远程播放");
        while (!item.hasOnClickListeners()) item = (View) item.getParent(); // the row takes the tap
        AppDriver.click(item);
        // The click only requests the service start; the intent is read back and the service built
        // by hand.
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(CoreService.class.getName(), start.getComponent().getClassName());
        // The caller must destroy the returned controller so the server stops before the next
        // test.
        ServiceController<CoreService> c = Robolectric.buildService(CoreService.class, start).create().startCommand(0, 1);
        return c;
    }

    static String get(String path, int[] status) throws Exception {
        // Connects to the loopback address on CoreService.PORT without a proxy; the response code
        // is written into status[0].
        HttpURLConnection con = (HttpURLConnection) new URL("http://127.0.0.1:" + CoreService.PORT + path).openConnection(java.net.Proxy.NO_PROXY);
        status[0] = con.getResponseCode();
        // Codes of 400 and above are read from the error stream, and a missing stream gives "".
        try (InputStream in = status[0] < 400 ? con.getInputStream() : con.getErrorStream()) {
            return in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void g24_playerPageServedOnLan() throws Exception { // G24
        ServiceController<CoreService> c = lanServer(caller);
        try {
            TextView url = ShadowDialog.getLatestDialog().findViewById(R.id.url);
            assertTrue(AppDriver.until(() -> url.getText().toString().equals("http://127.0.0.1:" + CoreService.PORT), 5000));
            int[] status = new int[1];
            String page = get("/", status);
            assertEquals(200, status[0]);
            // The root page must hold both the video title and its URL.
            assertTrue(page.contains("迷雾传说") && page.contains(BASE + "video/1-1.mp4"));
        } finally {
            c.destroy();
        }
    }

    @Test
    public void g25_copyAddressAndStopServer() { // G25
        ServiceController<CoreService> c = lanServer(caller);
        try {
            Dialog d = ShadowDialog.getLatestDialog();
            TextView url = d.findViewById(R.id.url);
            assertTrue(AppDriver.until(() -> url.getText().toString().startsWith("http://"), 5000));
            // tv_left copies the shown address to the clipboard, and tv_right stops CoreService.
            AppDriver.click(d.findViewById(R.id.tv_left));
            ClipboardManager cb = (ClipboardManager) caller.getSystemService(Context.CLIPBOARD_SERVICE);
            assertEquals(url.getText().toString(), cb.getPrimaryClip().getItemAt(0).getText().toString());
            AppDriver.click(d.findViewById(R.id.tv_right));
            assertEquals(CoreService.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
        } finally {
            c.destroy();
        }
    }

    @Test
    public void g17_errorViewStaysWhenTheFailedPageFinishes() { // G17
        MainActivity main = mainWithGameTab();
        IndexWebFragment g = game(main);
        // The error arrives before progress reaches 100 and the page finishes, matching the order
        // in which a failed load reports.
        web(g.webView).getWebViewClient().onReceivedError(sys(g.webView), req(BASE + "g", true), new android.webkit.WebResourceError() {
            public int getErrorCode() { return -2; }
            public CharSequence getDescription() { return "net::ERR_NAME_NOT_RESOLVED"; }
        });
        web(g.webView).getWebChromeClient().onProgressChanged(sys(g.webView), 100);
        web(g.webView).getWebViewClient().onPageFinished(sys(g.webView), BASE + "g");
        // Those later callbacks must not hide the error view or show the page again.
        assertEquals(View.VISIBLE, g.rlError.getVisibility());
        assertEquals(View.GONE, g.webView.getVisibility());
    }
}

/*
 * Checks the rules and error paths of the same web features, reusing WebJobsTest's static helpers
 * for addresses, started intents, requests and shadows. Browser tests create one BrowserActivity
 * with BASE as shared text and feed further texts through newIntent, reading the loaded URL after
 * each. Other tests read the server's request log to prove retries and probes happened, check how
 * ad hosts are matched, and check which paths the LAN server answers.
 */
package com.movie.heaven.ui.browser;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.TextView;

import com.cylavex.xwebview.been.SnifferVideoInfoBeen;
import com.cylavex.xwebview.sniffer.DetectedVideoUtil;
import com.cylavex.xwebview.util.webutil.AdBlocker;
import com.cylavex.xwebview.util.webutil.XWebSetting;
import com.cylavex.xwebview.util.webutil.XWebUtils;
import com.movie.heaven.R;
import com.movie.heaven.been.MyWebSetting;
import com.movie.heaven.ui.and_service.CoreService;
import com.movie.heaven.ui.browser.sniffer_pro.SnifferProActivity;
import com.movie.heaven.ui.index_comment.CommentBrowserActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import standin.StandInRunner;
import standin.StandInServer;
import support.AppDriver;

import static com.movie.heaven.ui.browser.WebJobsTest.BASE;
import static com.movie.heaven.ui.browser.WebJobsTest.next;
import static com.movie.heaven.ui.browser.WebJobsTest.req;
import static com.movie.heaven.ui.browser.WebJobsTest.web;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Rules and error paths of the web jobs: typed input, missing pages, sniffing by content type, ads, the LAN server. */
@RunWith(StandInRunner.class)
public class WebRulesTest {
    private StandInServer server;
    private Activity caller;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.server();
        caller = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Types text into the browser as a shared text would arrive, and returns the address loaded. */
    private static String typed(ActivityController<BrowserActivity> c, String text) {
        // newIntent reaches the running activity, so a single browser handles several inputs in a
        // row; the shadow's last loaded URL is the result.
        c.newIntent(new Intent(c.get(), BrowserActivity.class).putExtra(Intent.EXTRA_TEXT, text));
        return web(c.get().fragment.webView).getLastLoadedUrl();
    }

    private ActivityController<BrowserActivity> browser() {
        // The first shared text is BASE, so the page is on the server before typed inputs are
        // tried.
        return Robolectric.buildActivity(BrowserActivity.class,
                new Intent(caller, BrowserActivity.class).putExtra(Intent.EXTRA_TEXT, BASE)).setup();
    }

    @Test
    public void typedAddressWithoutSchemeGetsHttp() {
        ActivityController<BrowserActivity> c = browser();
        assertEquals("http://x.com/a", typed(c, "x.com/a"));
        assertEquals(BASE + "p", typed(c, BASE + "p"));
        // Digits alone are treated as a keyword, giving a search URL rather than an address.
        assertEquals("http://www.baidu.com/s?wd=1234&ie=UTF-8", typed(c, "1234"));
    }

    @Test
    public void aboutInputLoadsAsIs() {
        assertEquals("about:blank", typed(browser(), "about:blank"));
        SnifferProActivity.invoke(caller, BASE + "g", new XWebSetting(), new MyWebSetting());
        SnifferProActivity p = AppDriver.start(SnifferProActivity.class, next()).get();
        // The sniffer screen's loadUrl also leaves about: addresses unchanged.
        assertEquals("about:blank", p.fragment.getWebView().loadUrl("about:blank", true));
    }

    @Test
    public void articleNotFoundShowsErrorAndRetries() {
        CommentBrowserActivity.invoke(caller, BASE + "article/999", "无", "无");
        CommentBrowserActivity a = AppDriver.start(CommentBrowserActivity.class, next()).get();
        View error = a.findViewById(R.id.rl_error);
        assertTrue(AppDriver.until(() -> error.getVisibility() == View.VISIBLE, 3000));
        // While the error view shows, the article web view stays hidden.
        assertEquals(View.GONE, WebJobsTest.x5In(a).getVisibility());
        AppDriver.click(error);
        // Clicking the error view fetches the article again, so two requests for /article/999 must
        // reach the server.
        assertTrue(AppDriver.until(() -> server.requests().stream().filter(r -> r.endsWith("/article/999")).count() == 2, 3000));
    }

    @Test
    public void sniffedUrlProbedByContentType() {
        final List<SnifferVideoInfoBeen> found = new ArrayList<>();
        DetectedVideoUtil util = DetectedVideoUtil.getInstance();
        util.setOnDetectedListener(new DetectedVideoUtil.OnDetectedListener() {
            public void onSnifferSuccess(SnifferVideoInfoBeen been) { found.add(been); }
            public void onSnifferFinish() { }
        });
        // stream/7 has no file extension, so the address is fetched and judged by its content
        // type; its 2048-byte size is formatted the same way XWebUtils formats it.
        util.detectedVideo(BASE + "site/detail/2", BASE + "stream/7");
        util.detectedVideo(BASE + "site/detail/2", BASE + "site/detail/3");
        assertTrue(AppDriver.until(() -> found.size() == 1, 5000));
        // After one result, 500 ms more of idle time proves the detail page, which was also
        // requested, was not reported.
        AppDriver.idle(500);
        assertEquals(1, found.size());
        assertEquals(BASE + "stream/7", found.get(0).getVideoUrl());
        assertEquals(XWebUtils.getFormatedFileSize(2048), found.get(0).getVideoSize());
        assertTrue(server.requests().contains("GET localhost/site/detail/3"));
    }

    @Test
    public void adHostAndSubdomainsBlockedOthersPass() {
        SnifferProActivity.invoke(caller, BASE + "g", new XWebSetting(), new MyWebSetting());
        SnifferProActivity p = AppDriver.start(SnifferProActivity.class, next()).get();
        WebView v = p.fragment.getWebView();
        assertTrue(AppDriver.until(() -> AdBlocker.isAd("http://doubleclick.net/"), 3000));
        // A subdomain of a listed ad host gets the text/plain empty answer.
        WebResourceResponse ad = shadowOf(v).getWebViewClient().shouldInterceptRequest(v, req("http://x.googlesyndication.com/a.js"));
        assertEquals("text/plain", ad.getMimeType());
        // A host that only ends with the same letters is not blocked, nor is a host that continues
        // with further labels after a listed name.
        assertNull(shadowOf(v).getWebViewClient().shouldInterceptRequest(v, req("http://notdoubleclick.net/a.js")));
        assertFalse(AdBlocker.isAd("http://googlesyndication.com.example.org/a.js"));
    }

    @Test
    public void lanServerAnswers404ForOtherPaths() throws Exception {
        ServiceController<CoreService> c = WebJobsTest.lanServer(caller);
        try {
            TextView url = ShadowDialog.getLatestDialog().findViewById(R.id.url);
            assertTrue(AppDriver.until(() -> url.getText().toString().startsWith("http://127.0.0.1"), 5000));
            int[] status = new int[1];
            // Unknown paths get 404, while /dplayer.html is served with 200.
            WebJobsTest.get("/nope", status);
            assertEquals(404, status[0]);
            WebJobsTest.get("/dplayer.html", status);
            assertEquals(200, status[0]);
        } finally {
            c.destroy();
        }
    }
}

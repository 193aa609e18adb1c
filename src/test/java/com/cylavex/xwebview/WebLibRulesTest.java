package com.cylavex.xwebview;

import android.app.Activity;
import android.webkit.WebView;

import com.cylavex.xwebview.base.x5webview.X5WebView;
import com.cylavex.xwebview.been.SnifferVideoInfoBeen;
import com.cylavex.xwebview.bridge.JsBridgeDispatcher;
import com.cylavex.xwebview.sniffer.DetectedVideoUtil;
import com.cylavex.xwebview.util.webutil.AdBlocker;
import com.movie.heaven.been.jsbride.EventJsSearch;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.ui.JsApiBridge;
import standin.StandInRunner;
import standin.StandInServer;
import support.AppDriver;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Rules of the web-view library the web and search jobs rest on. */
@RunWith(StandInRunner.class)
public class WebLibRulesTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.server();
    }

    @Test
    public void snifferReportsVideosOnceSkipsStaticFilesAndProbesTheRest() {
        final List<String> found = new ArrayList<>();
        DetectedVideoUtil sniffer = new DetectedVideoUtil();
        sniffer.setOnDetectedListener(new DetectedVideoUtil.OnDetectedListener() {
            @Override
            public void onSnifferSuccess(SnifferVideoInfoBeen been) {
                found.add(been.getVideoUrl());
            }

            @Override
            public void onSnifferFinish() {
            }
        });
        String page = StandInServer.BASE_URL + "site/detail/1";
        sniffer.detectedVideo(page, "http://localhost/media/a.mp4");
        // The same media URL fed twice is reported once.
        sniffer.detectedVideo(page, "http://localhost/media/a.mp4");
        sniffer.detectedVideo(page, "http://localhost/static/app.js");
        sniffer.detectedVideo(page, "http://localhost/video/30000000-1");
        // This URL is requested, as the server log shows, but not reported.
        sniffer.detectedVideo(page, "http://localhost/g?t=1");
        // Waits for two reports, then idles half a second so a late third report would still be
        // counted before asserting exactly 2.
        AppDriver.until(() -> found.size() >= 2, 5000);
        AppDriver.idle(500);
        assertEquals(2, found.size());
        assertEquals("http://localhost/media/a.mp4", found.get(0));
        assertEquals("http://localhost/video/30000000-1", found.get(1));
        assertFalse(server.requests().contains("GET localhost/static/app.js"));
        assertFalse(server.requests().contains("GET localhost/media/a.mp4"));
        assertTrue(server.requests().contains("GET localhost/g"));
        // Stops any probes still pending.
        sniffer.cancelDown();
    }

    @Test
    public void adHostsAndTheirSubdomainsAreBlocked() {
        AdBlocker.init(RuntimeEnvironment.getApplication());
        // init loads the host list in the background, so the first check polls until a listed host
        // matches.
        assertTrue(AppDriver.until(() -> AdBlocker.isAd("https://pos.baidu.com/s?x=1"), 5000));
        assertTrue(AdBlocker.isAd("https://stats.g.doubleclick.net/ad.js"));
        // A listed host's subdomains are blocked but the bare parent domain is not, and an
        // unparseable URL is not treated as an ad.
        assertFalse(AdBlocker.isAd("https://baidu.com/"));
        assertFalse(AdBlocker.isAd("https://movie.douban.com/"));
        assertFalse(AdBlocker.isAd("not a url"));
    }

    private final List<EventJsSearch> searches = new ArrayList<>();

    @Subscribe
    public void onSearch(EventJsSearch event) {
        searches.add(event);
    }

    @Test
    public void bridgeDispatchesAPagesCallToTheRegisteredMethod() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        X5WebView x5 = new X5WebView(activity);
        // initWebView installs the dispatcher under BRIDGE_NAME; the shadow hands back that object
        // so the test can call it as a page would.
        JSBrideX5Util_Ready.initWebView(x5, new JsApiBridge());
        JsBridgeDispatcher.JsInterface bridge = (JsBridgeDispatcher.JsInterface)
                shadowOf((WebView) x5.getView()).getJavascriptInterface(JsBridgeDispatcher.BRIDGE_NAME);
        EventBus.getDefault().register(this);
        try {
            // The suffix after the event tag becomes the plugin id 7, and the inner data string
            // reaches the event unchanged; code 0 means the method was found.
            String ret = bridge.call("returnData", "{\"data\":{\"eventTag\":\"EVENT_TAG_SEARCH___7\",\"data\":\"{\\\"videos\\\":[]}\"},\"_dscbstub\":\"cb1\"}");
            assertTrue(ret, ret.contains("\"code\":0"));
            // Gives the EventBus delivery time to reach onSearch.
            AppDriver.idle(200);
            assertEquals(1, searches.size());
            assertEquals(7, searches.get(0).getPluginId());
            assertEquals("{\"videos\":[]}", searches.get(0).getJson());
            // An unregistered method name gives code -1.
            assertTrue(bridge.call("noSuchMethod", "{}").contains("\"code\":-1"));
        } finally {
            // Unregistered in finally so a failed assertion does not leave this object registered.
            EventBus.getDefault().unregister(this);
        }
    }
}

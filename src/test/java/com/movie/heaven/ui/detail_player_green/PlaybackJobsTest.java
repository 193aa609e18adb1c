package com.movie.heaven.ui.detail_player_green;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.movie.heaven.R;
import com.movie.heaven.been.MyWebSetting;
import com.movie.heaven.ui.browser.BrowserActivity;
import com.movie.heaven.ui.detail_player_green.dyld.DetailDyldPlayerActivity;
import com.movie.heaven.ui.detail_player_green.green.DetailGreenPlayerActivity;
import com.movie.heaven.ui.detail_player_green.utils.GSYPlayerActivity;
import com.movie.heaven.ui.dlan.DlanDialogActivity;
import com.movie.heaven.ui.green_plugin.PluginListActivity;
import com.movie.heaven.ui.index_type.IndexTypeFilterActivity;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import org.jupnp.controlpoint.ControlPoint;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

import app.core.lib.util.repository.CollectRepository;
import app.main.core.module.dlan.manager.control.DlanManager;
import renderer.StandInRenderer;
import standin.StandInRunner;
import standin.StandInServer;
import support.AppDriver;

import static com.movie.heaven.ui.detail_player_green.DetailSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(StandInRunner.class)
public class PlaybackJobsTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // The plugin row must be stored before any page opens, because the page looks up the
        // plugin for its link's host.
        server = AppDriver.server();
        plugin();
    }

    @Test
    public void openListLayout() { // F1
        DetailGreenPlayerActivity a = green(GREEN, true).get();
        assertEquals("雪原追踪", a.tvTitle.getText().toString());
        // Each entry of the data array is followed by a newline, the last one included, so two
        // entries give two line breaks.
        assertEquals("导演：杨帆\n年份：2021\n", a.tvCardInfo.getText().toString());
        RecyclerView list = a.findViewById(R.id.recycler);
        // Rows of a RecyclerView outside the viewport have no views, so scrollTo walks positions
        // until one shows the text; the empty third tag in INFO has no row to find.
        for (String row : Arrays.asList("线路A", "线路B", "云播", "雪原上的一段经历", "动画", "韩国")) assertNotNull(scrollTo(list, row));
        // The attribution row joins the stored plugin's name with its host, both taken from the
        // row saved in setUp.
        assertNotNull(scrollTo(list, "该影片数据由示例影视（localhost）提供\n本软件仅从该站点采集 不提供存储与参与录制"));
    }

    @Test
    public void openInlineLayout() { // F2
        DetailDyldPlayerActivity a = dyld(true).get();
        assertTrue(AppDriver.texts(root(a)).containsAll(Arrays.asList("收藏", "下载", "投屏", "源网页", "分享", "简介 >", "线路A", "A1", "线路B", "云播")));
        // A non-null parent means the inline player view is attached inside the page layout.
        assertNotNull(a.detailPlayer.getParent());
    }

    @Test
    public void deadResourceFallsBack() { // F3
        // No fill: the only stored plugin names host localhost, and this link's host is
        // gone.localhost, so the page reports the dead resource on its own.
        Activity a = green(GREEN, "http://gone.localhost/site/detail/1", false).get();
        assertEquals("当前资源已失效或此插件已下架，请使用其他资源", AppDriver.lastToast());
        assertTrue(a.isFinishing());
        // started skips any intents queued before the plugin list screen and returns null if it
        // never shows up.
        assertNotNull(started(PluginListActivity.class));
    }

    @Test
    public void pickTypeZeroEpisode() { // F4
        tap(root(green(GREEN, true).get()), "A1", false);
        // Exact order is asserted, so adding, dropping or moving any option of the type 0 sheet
        // breaks this test.
        assertEquals(Arrays.asList("极速X5播放", "缓存", "内置播放器", "MxPlayer", "DLAN投屏", "电脑远程播放", "更多"), dialogTexts());
    }

    @Test
    public void pickTypeOneEpisode() { // F5
        tap(root(green(GREEN, true).get()), "B1", false);
        // A type 1 group first asks how to use the link; only after the online choice does the
        // full sheet appear.
        assertTrue(dialogTexts().containsAll(Arrays.asList("在线播放", "迅雷下载")));
        choose("在线播放");
        // Same sheet as for type 0 with the download entry inserted second, eight entries against
        // seven.
        assertEquals(Arrays.asList("极速X5播放", "迅雷下载", "缓存", "内置播放器", "MxPlayer", "DLAN投屏", "电脑远程播放", "更多"), dialogTexts());
    }

    @Test
    public void cloudPlayTypeTwo() { // F6
        // A type 2 item skips the choice sheet entirely and goes straight to the in-app browser
        // with the item's url.
        tap(root(green(GREEN, true).get()), "C1", false);
        Intent i = started(BrowserActivity.class);
        assertEquals("http://localhost/site/detail/30000002", i.getStringExtra("web_url"));
        MyWebSetting s = i.getParcelableExtra(BrowserActivity.EXTRA_WEB_MY_SETTING);
        // All four browser flags must hold together; the && chain fails if any one is false.
        assertTrue(s.isShowAd() && s.isHideVipBtn() && s.isHideSnifferBtn() && s.isHideFloatMenu());
        // Even a browser hand-off writes the play type into the history record for LINK.
        assertEquals("云播放", history().getPlayTypeString());
    }

    @Test
    public void longPressCopiesUrl() { // F7
        // With longPress set, tap climbs to the nearest long-clickable ancestor rather than the
        // nearest one with a click listener.
        tap(root(green(GREEN, true).get()), "A2", true);
        // clip reads the first item of the primary clip; for A2 that is V plus 2.m3u8.
        assertEquals(V + "2.m3u8", clip());
        assertEquals("已复制：" + V + "2.m3u8", AppDriver.lastToast());
    }

    @Test
    public void allEpisodesSheet() { // F8
        // Appends the tv mode to the green mode list before opening the page.
        DetailGreenPlayerActivity a = green(GREEN + ",tv", true).get();
        tap(root(a), "全部 >", false);
        assertTrue(dialogTexts().containsAll(Arrays.asList("线路A", "A1", "A2", "A3")));
        choose("A3");
        assertTrue(dialogTexts().contains("内置播放器"));
    }

    @Test
    public void playInX5() { // F9
        play(green(GREEN, true).get(), "A1", "极速X5播放");
        Intent i = started(BrowserActivity.class);
        assertEquals(V + "1.m3u8", i.getStringExtra("web_url"));
        MyWebSetting s = i.getParcelableExtra(BrowserActivity.EXTRA_WEB_MY_SETTING);
        assertTrue(s.isX5Player());
        // The web view title is the title card's title, a middle dot, then the episode title.
        assertEquals("雪原追踪 · A1", s.getWebViewTitle());
    }

    @Test
    public void playFullScreen() { // F10
        // fullScreen chooses the built-in player, starts the player screen from its queued intent
        // and waits up to 5000 ms for the playing state.
        GSYPlayerActivity p = fullScreen(green(GREEN, true).get(), "A2").get();
        assertEquals("雪原追踪 · A2", p.detailPlayer.getTitle());
        assertEquals(V + "2.m3u8", p.detailPlayer.getUrl());
        // The player screen opens already in full-screen mode, not switched into it later.
        assertTrue(p.detailPlayer.isIfCurrentIsFullscreen());
        assertEquals(600000, p.detailPlayer.getDuration());
    }

    @Test
    public void playInMxPlayer() { // F11
        // vip sets the logged-in user to type 3 with a far-future expiry; PlaybackRulesTest shows
        // the refusals this avoids.
        vip(server);
        play(green(GREEN, true).get(), "A1", "MxPlayer");
        // The hand-off is matched by target package; other intents queued before it are dropped.
        Intent i = started(x -> "com.mxtech.videoplayer.ad".equals(x.getPackage()));
        assertEquals(V + "1.m3u8", i.getDataString());
        assertEquals("雪原追踪 · A1", i.getStringExtra("title"));
        // The history play type follows the last option chosen, here the external player.
        assertEquals("MxPlayer", history().getPlayTypeString());
    }

    @Test
    public void playInSystemPlayer() { // F12
        // A login without VIP is enough for the system player; without it an alert asks for login
        // first.
        AppDriver.loggedIn(server, "gf");
        play(green(GREEN, true).get(), "A1", "更多");
        choose("系统播放器");
        Intent i = started(x -> "video/*".equals(x.getType()));
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals(V + "1.m3u8", i.getDataString());
    }

    @Test
    public void copyCurrentLink() { // F13
        // appStarted waits for the remote config's download url, which ends up in the footer of
        // the copied text.
        appStarted();
        AppDriver.loggedIn(server, "gf");
        play(green(GREEN, true).get(), "A1", "更多");
        choose("复制当前链接");
        // The clipboard holds the link, a line of equals signs, then a footer with the configured
        // download url.
        assertEquals(V + "1.m3u8\n=========================\n获取更多内容请下载APP http://localhost/download\n(链接请复制到浏览器打开)", clip());
        assertEquals("当前播放直链已经复制", alert());
    }

    @Test
    public void copyAllLinks() { // F14
        appStarted();
        AppDriver.loggedIn(server, "gf");
        DetailGreenPlayerActivity a = green(GREEN, true).get();
        // performIdentifierAction runs the menu item's action without opening the menu.
        a.toolbar.getMenu().performIdentifierAction(R.id.menu_copy, 0);
        AppDriver.idle(200);
        // Lines are numbered from 1 per group, and the header counts all three groups; the clip
        // itself is the failure message.
        assertTrue(clip(), clip().startsWith("《雪原追踪》共有3条线路\n线路1：\nA1：" + V + "1.m3u8\nA2：" + V + "2.m3u8\n"));
        // The type 2 group is copied as well, its page link standing in as the episode link.
        assertTrue(clip().endsWith("线路3：\nC1：http://localhost/site/detail/30000002\n=========================\n获取更多内容请下载APP http://localhost/download\n(链接请复制到浏览器打开)"));
        assertEquals("剧集已全部复制", alert());
    }

    @Test
    public void downloadWithThunder() { // F15
        // B1 and B2 belong to the same type 1 group but take different routes through the download
        // choice.
        DetailGreenPlayerActivity a = green(GREEN, true).get();
        tap(root(a), "B1", false);
        choose("迅雷下载");
        Intent i = started(x -> "com.xunlei.downloadprovider".equals(x.getPackage()));
        // The hand-off carries a link in the thunder scheme rather than the raw mp4 url.
        assertTrue(i.getDataString().startsWith("thunder://"));
        assertEquals("迅雷下载", history().getPlayTypeString());
        tap(root(a), "B2", false);
        choose("在线播放");
        choose("迅雷下载");
        // For B2 the same choice opens a sheet with a browser-download row instead of starting an
        // intent.
        assertNotNull(dialog().findViewById(R.id.rl_qqbrowser));
        // History names the browser route even though the user picked the download option.
        assertEquals("QQ浏览器下载", history().getPlayTypeString());
    }

    @Test
    public void cacheViaBrowser() { // F16
        play(green(GREEN, true).get(), "A1", "缓存");
        // Keep this sheet's view: both rows below are clicked on it, so later dialogs cannot take
        // its place.
        View sheet = dialog();
        sheet.findViewById(R.id.rl_qqbrowser).performClick();
        // Each started call drains up to its own match, so the two checks read two separate
        // intents in order.
        assertEquals(V + "1.m3u8", started(x -> "com.tencent.mtt".equals(x.getPackage())).getDataString());
        sheet.findViewById(R.id.rl_other).performClick();
        // The other-browser row fires a browsable intent without a fixed package.
        assertEquals(V + "1.m3u8", started(x -> x.hasCategory(Intent.CATEGORY_BROWSABLE)).getDataString());
        assertEquals("QQ浏览器下载", history().getPlayTypeString());
    }

    @Test
    public void castToRenderer() throws Exception { // F17
        // Casting needs an active Wi-Fi network; without it the page only shows a toast and starts
        // nothing.
        wifi();
        play(green(GREEN, true).get(), "A1", "DLAN投屏");
        ActivityController<DlanDialogActivity> c = AppDriver.start(DlanDialogActivity.class, started(DlanDialogActivity.class));
        // The control point comes up asynchronously after the dialog screen starts; wait up to
        // 10000 ms.
        assertTrue(AppDriver.until(() -> DlanManager.getInstance().getControlPoint() != null, 10000));
        StandInRenderer tv = new StandInRenderer("客厅电视");
        tv.plugInto(((ControlPoint) DlanManager.getInstance().getControlPoint().getControlPoint()).getRegistry());
        // ticking runs up to 50 steps of 200 ms, that is 10 s of clock, so delayed list refreshes
        // can happen.
        assertTrue(ticking(() -> AppDriver.byText(root(c.get()), "客厅电视") != null, 50));
        android.widget.ListView list = c.get().findViewById(R.id.lv_dlan_device);
        list.performItemClick(AppDriver.byText(list, "客厅电视"), 0, 0);
        assertTrue(ticking(() -> tv.actions.contains("Play"), 50));
        assertEquals(V + "1.m3u8", tv.uri);
        // The renderer's metadata string is the failure message, to show what title was actually
        // sent.
        assertTrue(tv.metadata, tv.metadata.contains("<dc:title>雪原追踪 · A1</dc:title>"));
        assertTrue(ticking(() -> AppDriver.shows(c.get(), "投屏成功，正在播放"), 50));
        // Destroying the dialog screen must shut the control point down, checked by waiting for it
        // to become null.
        c.pause().stop().destroy();
        assertTrue(AppDriver.until(() -> DlanManager.getInstance().getControlPoint() == null, 5000));
    }

    @Test
    public void playInline() { // F18
        DetailDyldPlayerActivity a = dyld(true).get();
        // A short tap on the play button opens the choice sheet; playing inline needs a long press
        // on an episode.
        tap(root(a), "播放", false);
        assertTrue(dialogTexts().contains("内置播放器"));
        // On the inline page a long press plays the episode in place, unlike the list page, where
        // it copies the link.
        tap(root(a), "A2", true);
        assertEquals(V + "2.m3u8", a.detailPlayer.getUrl());
        assertEquals("雪原追踪 · A2", a.detailPlayer.getTitle());
        assertTrue(AppDriver.until(() -> a.detailPlayer.getCurrentState() == StandardGSYVideoPlayer.CURRENT_STATE_PLAYING, 5000));
        // Inline playback is recorded as online play, not as the built-in player.
        assertEquals("在线播放", history().getPlayTypeString());
    }

    @Test
    public void nextAndPreviousInline() { // F19
        DetailDyldPlayerActivity a = dyld(true).get();
        tap(root(a), "A1", true);
        tap(root(a), "下一集", false);
        assertEquals("雪原追踪 · A2", a.detailPlayer.getTitle());
        tap(root(a), "上一集", false);
        assertEquals(V + "1.m3u8", a.detailPlayer.getUrl());
        // After next then previous, history holds the episode currently playing, not the one
        // played first.
        assertEquals("A1", history().getItemTitle());
    }

    @Test
    public void saveAndResumeProgress() { // F20
        ActivityController<DetailDyldPlayerActivity> c = dyld(true);
        tap(root(c.get()), "A1", true);
        // Wait for the flag before moving the clock, otherwise elapse would advance a player that
        // has not started yet.
        AppDriver.until(() -> c.get().isPlay, 5000);
        elapse(2000);
        // Pausing the activity writes the current position and duration into history.
        c.pause();
        int saved = history().getProgress();
        // 2000 ms of clock is run but only 1500 required, leaving slack for when playback actually
        // began.
        assertTrue(saved >= 1500);
        assertEquals(600000, history().getDuration());
        c.stop().destroy();
        DetailDyldPlayerActivity again = dyld(true).get();
        tap(root(again), "A1", true);
        assertTrue(AppDriver.until(() -> again.detailPlayer.getCurrentState() == StandardGSYVideoPlayer.CURRENT_STATE_PLAYING, 5000));
        // The reopened page resumes at least from the saved position instead of from zero.
        assertTrue(again.detailPlayer.getCurrentPositionWhenPlaying() >= saved);
    }

    @Test
    public void floatingSmallWindow() { // F21
        DetailDyldPlayerActivity a = dyld(true).get();
        tap(root(a), "A1", true);
        AppDriver.until(() -> a.isPlay, 5000);
        // Scrolling ten pixels past the player's height takes it out of view, which brings up the
        // small floating window with its title and status.
        a.webTopLayout.scrollTo(0, a.detailPlayer.getHeight() + 10);
        AppDriver.idle(200);
        assertTrue(AppDriver.shows(a, "雪原追踪 · A1\n播放中"));
        a.webTopLayout.scrollTo(0, 0);
        elapse(100);
        // Scrolling back to the top removes the floating window once the clock has moved on.
        assertFalse(AppDriver.shows(a, "雪原追踪 · A1\n播放中"));
    }

    @Test
    public void fullScreenControls() throws Exception { // F22
        ActivityController<GSYPlayerActivity> c = fullScreen(green(GREEN, true).get(), "A1");
        GSYPlayerActivity p = c.get();
        tap(root(p), "下一集", false);
        assertEquals("雪原追踪 · A2", p.detailPlayer.getTitle());
        // mLockScreen is a private field of the player library's view, so it is read by reflection
        // to get the lock button.
        java.lang.reflect.Field lock = StandardGSYVideoPlayer.class.getDeclaredField("mLockScreen");
        lock.setAccessible(true);
        ((View) lock.get(p.detailPlayer)).performClick();
        // Locking the screen switches off orientation following.
        assertFalse(p.orientationUtils.isEnable());
        AppDriver.until(() -> p.isPlay, 5000);
        elapse(2000);
        c.pause();
        // More than 1000 ms saved after 2000 ms of clock, with the same slack as the inline case.
        assertTrue(history().getProgress() > 1000);
        assertEquals(600000, history().getDuration());
    }

    @Test
    public void changeSpeed() { // F23
        vip(server);
        DetailDyldPlayerActivity a = dyld(true).get();
        tap(root(a), "A1", true);
        tap(root(a), "倍速", false);
        // Seven speeds from 0.5X to 2.0X in steps of 0.25.
        assertTrue(dialogTexts().containsAll(Arrays.asList("0.5X", "0.75X", "1.0X", "1.25X", "1.5X", "1.75X", "2.0X")));
        choose("1.5X");
        assertEquals(1.5f, a.detailPlayer.getSpeed(), 0);
        // The speed button's label changes to the chosen value.
        assertNotNull(AppDriver.byText(root(a), "1.5X"));
    }

    @Test
    public void switchEpisodeInPlayer() { // F24
        GSYPlayerActivity p = fullScreen(green(GREEN, true).get(), "A1").get();
        tap(root(p), "选集", false);
        // Group names carry a trailing colon in this chooser, and only play groups with episode
        // lists are offered.
        assertTrue(dialogTexts().containsAll(Arrays.asList("线路A：", "A1", "线路B：", "B2")));
        // The type 2 cloud group is left out of the chooser.
        assertFalse(dialogTexts().contains("云播："));
        choose("A3");
        assertEquals(V + "3.m3u8", p.detailPlayer.getUrl());
        assertEquals("雪原追踪 · A3", p.detailPlayer.getTitle());
        assertEquals("A3", history().getItemTitle());
    }

    @Test
    public void collectAndUncollect() { // F25
        DetailGreenPlayerActivity a = green(GREEN, true).get();
        a.toolbar.getMenu().performIdentifierAction(R.id.menu_collect, 0);
        AppDriver.idle(200);
        assertEquals("雪原追踪", CollectRepository.findByLink(LINK).getTitle());
        // The toolbar item's title switches between its collected and uncollected texts.
        assertTrue(AppDriver.shows(a, "已收藏"));
        a.toolbar.getMenu().performIdentifierAction(R.id.menu_collect, 0);
        AppDriver.idle(200);
        assertNull(CollectRepository.findByLink(LINK));
        assertTrue(AppDriver.shows(a, "取消收藏"));
        DetailDyldPlayerActivity d = dyld(true).get();
        // The inline page's collect button writes the same LINK-keyed record as the list page's
        // menu item.
        tap(root(d), "收藏", false);
        assertNotNull(CollectRepository.findByLink(LINK));
        assertTrue(AppDriver.shows(d, "已收藏"));
        // The collect button's own text changes, so the second tap has to look for the new label.
        tap(root(d), "已收藏", false);
        assertNull(CollectRepository.findByLink(LINK));
    }

    @Test
    public void openSourcePage() { // F26
        tap(root(dyld(true).get()), "源网页", false);
        assertEquals(LINK, started(BrowserActivity.class).getStringExtra("web_url"));
    }

    @Test
    public void showSummary() { // F27
        tap(root(dyld(true).get()), "简介 >", false);
        // The summary text is shown with three leading spaces.
        assertTrue(dialogTexts().containsAll(Arrays.asList("雪原追踪", "   雪原上的一段经历")));
        assertTrue(dialogTexts().toString().contains("导演：杨帆"));
    }

    @Test
    public void browseByTag() { // F28
        DetailGreenPlayerActivity a = green(GREEN, true).get();
        View chip = scrollTo(a.findViewById(R.id.recycler), "韩国");
        // The found chip serves as tap's root, so the search stays inside that row.
        tap(chip, "韩国", false);
        assertEquals("韩国", started(IndexTypeFilterActivity.class).getStringExtra("EXTRA_TAG"));
    }

    @Test
    public void recordHowPlayed() { // F29
        DetailGreenPlayerActivity a = green(GREEN, true).get();
        play(a, "A1", "极速X5播放");
        // The play type for the X5 choice is stored under a shorter label than the option's text.
        assertEquals("X5播放", history().getPlayTypeString());
        play(a, "A2", "内置播放器");
        // A later play overwrites the single history record for LINK: group, episode and play type
        // all change.
        assertEquals("线路A", history().getGroupTitle());
        assertEquals("A2", history().getItemTitle());
        assertEquals("内置播放器", history().getPlayTypeString());
    }
}

/*
 * Checks how the app syncs plugin rules, charges for plugins and runs keyword searches against a
 * local server that records every request. setUp fetches the JVM-wide server through
 * AppDriver.server(), which also closes screens and drops event-bus state left by earlier tests.
 * Each test drives screens through the PluginPages helpers and polls with AppDriver.until, which
 * runs the main looper between checks. Tests that add server plugins or overwrite static filter
 * arrays undo that in finally blocks, so later tests on the same server and JVM start from the
 * same state.
 */
package com.movie.heaven.ui.search;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.cylavex.xwebview.base.x5webview.X5WebView;
import com.movie.heaven.R;
import com.movie.heaven.been.plugin.PlugInDBBeen;
import com.movie.heaven.ui.green_plugin.PluginListActivity;
import com.movie.heaven.ui.green_plugin.PluginListFragment;
import com.movie.heaven.ui.login.LoginActivity;
import com.movie.heaven.ui.main.MainActivity;
import com.movie.heaven.ui.search.live_search.SearchListActivity;
import com.movie.heaven.ui.search.live_search.SearchListFragment;
import com.movie.heaven.ui.search_jump_dyld.SearchJumpDyldActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import app.config2.AppConfigService;
import app.constant.AppConstants;
import app.core.common.util.db.PluginDbManager;
import app.lib.common.util.cache.CacheUtils;
import standin.StandInRunner;
import standin.StandInServer;
import support.AppDriver;

import static com.movie.heaven.ui.search.PluginPages.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(StandInRunner.class)
public class PluginSearchRulesTest {
    /**
     * Reassigned before every test, but it is the same server object each time, so users and
     * plugins added earlier persist; tests use fresh user names to stay apart.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.server();
    }

    /**
     * Counts recorded request paths ending in /site/search. The count covers the server's whole
     * life, so tests take a baseline first and assert on the difference.
     */
    private long searches() {
        return server.requests().stream().filter(r -> r.endsWith("/site/search")).count();
    }

    @Test
    public void syncRebuildsWhenServerListDiffers() { // E1: count and version_code
        String name = AppDriver.loggedIn(server, "ge").getUsername();
        synced("setting", 1).finish();
        server.user(name).plugins.add(2); // bought elsewhere: the server lists one more
        synced("setting", 2).finish();
        // Lowers only the stored version_code and writes the row back through the DAO, so the
        // local copy differs from the server by version alone and the next sync has to refresh it.
        PlugInDBBeen demo = PluginDbManager.findByHost("localhost");
        demo.setVersion_code(1); // an older rule than the server's version 3
        CacheUtils.getDaoSession().getPlugInDBBeenDao().update(demo);
        synced("setting", 2);
        assertTrue(AppDriver.until(() -> PluginDbManager.findByHost("localhost").getVersion_code() == 3, 5000));
    }

    @Test
    public void ruleFileNotJson() { // E1
        // The file_path leads to a rule file that cannot be parsed as JSON, so the sync must
        // report a rule error and store no row for bad.localhost.
        server.addPlugin("{id:4,title:'坏规则',point_value:'0',icon:'',is_public:true,version_code:1,host:'bad.localhost',"
                + "is_role:false,extend:'',file_path:'{host}plugins/broken.json'}");
        try {
            synced("setting", 1);
            assertTrue(AppDriver.until(() -> "网络详情rule规则错误！".equals(AppDriver.lastToast()), 5000));
            assertNull(PluginDbManager.findByHost("bad.localhost"));
        } finally {
            // Runs even when an assertion fails, so plugin 4 never leaks into later tests on the
            // shared server.
            server.removePlugin(4);
        }
    }

    /**
     * Opens the plugin list and waits up to 8 s for exactly one stored plugin, then refreshes and
     * waits for the "200金币" price. It fails if the database holds a different number of plugins.
     */
    private PluginListFragment pluginList() {
        PluginListActivity a = AppDriver.start(PluginListActivity.class).get();
        PluginListFragment f = (PluginListFragment) a.getSupportFragmentManager().findFragmentById(R.id.fl_root);
        assertTrue(AppDriver.until(() -> PluginDbManager.findAll().size() == 1, 8000));
        f.onRefresh();
        assertTrue(AppDriver.until(() -> AppDriver.shows(a, "200金币"), 8000));
        return f;
    }

    @Test
    public void buyWithTooFewCoinsOrLoggedOut() { // E4
        AppDriver.mode("green,login_required");
        String name = AppDriver.loggedIn(server, "ge").getUsername();
        // 150 coins is below the 200 price, so the switch click must be refused, and the server
        // balance must stay at 150.
        server.giveCoins(name, 150);
        PluginListFragment f = pluginList();
        assertTrue(AppDriver.until(() -> f.coinText.getText().toString().equals("150"), 5000));
        AppDriver.click(item(f.getView(), "高清片库").findViewById(R.id.mSwitch));
        assertEquals("金币不足", AppDriver.lastToast());
        assertEquals(150, server.user(name).integral);
        assertNull(PluginDbManager.findByHost("hd.localhost"));
        AppDriver.click(item(f.getView(), "高清片库")); // not installed: no search
        assertEquals("未安装该插件 无法预览", AppDriver.lastToast());

        // With the stored user cleared, the same switch click goes down the login path instead of
        // the coin check.
        app.ui.UserSpHelper.clearUser(); // logged out
        AppDriver.click(item(f.getView(), "高清片库").findViewById(R.id.mSwitch));
        assertEquals("请先登录", AppDriver.lastToast());
        next(f.getActivity(), LoginActivity.class);
    }

    @Test
    public void silentPluginRetriedUpToItsLimit() { // E11
        synced("setting", 1);
        long before = searches();
        SearchListActivity a = search("风暴", "localhost");
        SearchListFragment f = fragment(a);
        // Each round expects exactly one more search request while plugin ids are still pending.
        // idleFor moves the paused looper clock forward 1100 ms so delayed posts due in that span
        // run. After three rounds the count must stop at before + 3.
        for (int n = 1; n <= 3; n++) { // the page loads but its script never answers
            long want = before + n;
            assertTrue(AppDriver.until(() -> searches() == want
                    && !SearchListFragment.getPendingPluginIds(f).isEmpty(), 5000));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
            AppDriver.idle(500);
        }
        assertEquals(before + 3, searches());
        assertTrue(AppDriver.shows(a, "没有找到此内容~"));
    }

    @Test
    public void searchFilterWords() throws Exception { // E9, from the config's search_filter
        // Keeps the original static arrays, because loadFilterConfig replaces them and the finally
        // block must put them back.
        String[] tags = AppConstants.SENSITIVE_TAGS, words = AppConstants.SENSITIVE_KEYWORDS;
        try {
            synced("setting", 1);
            new AppConfigService().loadFilterConfig(); // as MainActivity does after the agreement
            assertTrue(AppDriver.until(() -> Arrays.asList(AppConstants.SENSITIVE_TAGS).contains("爱情"), 5000));
            SearchListActivity a = search("风暴", null);
            SearchListFragment f = fragment(a);
            loaded(f, 1);
            answerAll(f);
            List<String> texts = AppDriver.texts(f.mRecycler);
            assertTrue(texts.contains("风暴传说"));
            assertFalse(texts.contains("风暴少年")); // tagged 爱情
            // A keyword holding a filtered word must send no request. After 1000 ms the count
            // still equals this baseline, and the empty-result text shows.
            long before = searches();
            SearchListActivity b = search("破解风暴", null);
            AppDriver.idle(1000);
            assertEquals(before, searches());
            assertTrue(AppDriver.shows(b, "没有找到此内容~"));
        } finally {
            AppConstants.SENSITIVE_TAGS = tags;
            AppConstants.SENSITIVE_KEYWORDS = words;
        }
    }

    @Test
    public void keywordCleanedOrRefused() throws Exception { // E8, E16, E6, E13
        synced("setting", 1);
        // The expected keyword "深海传说" shows that the leading #, the year in parentheses, the
        // full-width bracketed part and every space are all removed.
        org.robolectric.android.controller.ActivityController<SearchListActivity> c =
                AppDriver.start(SearchListActivity.class, searchIntent(" #深海 (2019)（国语） 传说 ", null));
        SearchListFragment f = fragment(c.get());
        assertEquals("深海传说", f.keyword);
        loaded(f, 1);
        assertTrue(html(webViews(f).get(0)).contains("深海传说"));
        X5WebView w = webViews(f).get(0);
        // Running the activity through pause, stop and destroy must also destroy the search web
        // views it created.
        c.pause().stop().destroy();
        assertTrue("search web views stopped", sys(w).wasDestroyCalled());

        // The title "深海*：第二季 特别篇" is expected to reduce to "深海".
        Intent i = new Intent(RuntimeEnvironment.getApplication(), SearchJumpDyldActivity.class)
                .putExtra("EXTRA_TITLE", "深海*：第二季 特别篇").putExtra("EXTRA_TYPE", "movie").putExtra("EXTRA_ID", "30002603");
        SearchJumpDyldActivity j = AppDriver.start(SearchJumpDyldActivity.class, i).get();
        assertEquals("深海", fragment(j).keyword);

        // No row for hd.localhost is stored in this test, so an error dialog appears and no search
        // fragment is created.
        SearchListActivity none = search("深海", "hd.localhost"); // a plugin that is not stored
        assertTrue(AppDriver.texts(dialog()).contains("资源错误！退出APP重新加载"));
        assertNull(fragment(none));
    }

    @Test
    public void pluginSearchNeedsKeyword() { // E6
        AppDriver.mode("green");
        AppDriver.loggedIn(server, "ge");
        PluginListFragment f = pluginList();
        AppDriver.click(item(f.getView(), "示例影视"));
        View popup = dialog();
        ((EditText) PluginSearchJobsTest.find(popup, EditText.class)).setText("  ");
        AppDriver.click(AppDriver.byText(popup, "确定"));
        assertEquals("请输入关键词", AppDriver.lastToast());
        assertNull(shadowOf(f.getActivity()).getNextStartedActivity());
    }

    @Test
    public void pluginAnswersNothing() throws Exception { // E12
        synced("setting", 1);
        SearchListActivity a = search("风暴", "localhost");
        SearchListFragment f = fragment(a);
        loaded(f, 1);
        // An empty payload on the tag built from the prefix and the plugin id must end in the
        // empty state with refreshing stopped.
        returnData(webViews(f).get(0), "EVENT_TAG_SEARCH___" + plugins(f).get(0).getPluginId(), "");
        assertTrue(AppDriver.until(() -> AppDriver.shows(a, "没有找到此内容~"), 3000));
        assertFalse(f.mSwipe.isRefreshing());
    }
}

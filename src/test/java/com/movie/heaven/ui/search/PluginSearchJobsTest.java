/*
 * Drives the plugin and search screens against the StandInServer that setUp takes from
 * AppDriver.server(). The tests cover plugin sync at start, the cloud plugin list with install,
 * purchase and uninstall, live multi-plugin search, BT search, the search jump screens and the
 * navigation tab. A search test starts its screen through the PluginPages helpers, waits with
 * loaded until each plugin's web view holds the site's page, and then calls answerAll. answerAll
 * feeds the parsed list back through the JS bridge as the plugin script would, and only after that
 * does the adapter hold results. Server state such as users, coins and plugins is changed through
 * the server handle, and server.requests() shows what the app asked for.
 */
package com.movie.heaven.ui.search;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cylavex.xwebview.base.x5webview.X5WebView;
import com.movie.heaven.R;
import com.movie.heaven.been.plugin.PlugInDBBeen;
import com.movie.heaven.been.plugin.PluginJsSearchVideoBeen;
import com.movie.heaven.been.search.LiveSearchTitleBeen;
import com.movie.heaven.ui.browser.BrowserActivity;
import com.movie.heaven.ui.detail_player_green.dyld.DetailDyldPlayerActivity;
import com.movie.heaven.ui.green_plugin.PluginListActivity;
import com.movie.heaven.ui.green_plugin.PluginListFragment;
import com.movie.heaven.ui.index_nav.NavFragment;
import com.movie.heaven.ui.index_nav.nav_top_detail.NavDetailListActivity;
import com.movie.heaven.ui.main.MainActivity;
import com.movie.heaven.ui.search.bt_search.BTSearchActivity;
import com.movie.heaven.ui.search.bt_search.BTWebViewFragment;
import com.movie.heaven.ui.search.live_search.SearchListActivity;
import com.movie.heaven.ui.search.live_search.SearchListFragment;
import com.movie.heaven.ui.search_jump_dyld.SearchJumpDyldActivity;
import com.movie.heaven.ui.search_jump_green.SearchJumpGreenActivity;
import com.movie.heaven.ui.green_task.money_list.MoneyListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

import app.constant.AppConstants;
import app.core.common.util.db.PluginDbManager;
import app.core.lib.util.repository.HistoryWebRepository;
import standin.StandInRunner;
import standin.StandInServer;
import support.AppDriver;

import static com.movie.heaven.ui.search.PluginPages.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(StandInRunner.class)
public class PluginSearchJobsTest {
    /**
     * Set in setUp before each test; the tests use it to create users, give coins, add or remove
     * plugins, and read requests and per-user records.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.server();
    }

    /** A logged-in user who owns the paid plugin too, so both plugins sync. */
    private String owner() {
        String name = AppDriver.loggedIn(server, "ge").getUsername();
        // Adding plugin id 2 to the user's owned list makes start-up store two plugins, so callers
        // wait with synced(..., 2) rather than 1.
        server.user(name).plugins.add(2);
        return name;
    }

    /** PluginListActivity after its first sync, refreshed as the user pulls the list. */
    private PluginListFragment pluginList(int installed) {
        PluginListActivity a = AppDriver.start(PluginListActivity.class).get();
        PluginListFragment f = (PluginListFragment) a.getSupportFragmentManager().findFragmentById(R.id.fl_root);
        // First waits until the stored plugin count matches the caller's number. It then pulls
        // once and waits for at least two list entries, so rows exist before a test looks one up.
        assertTrue(AppDriver.until(() -> PluginDbManager.findAll().size() == installed, 8000));
        f.onRefresh();
        assertTrue(AppDriver.until(() -> f.getAdapter().getData().size() >= 2, 8000));
        return f;
    }

    /** Pulls the list (at most 4 times: the uninstall report and the list request race) until a label shows. */
    private void pullUntil(PluginListFragment f, String label) {
        pullUntil(f, () -> AppDriver.shows(f.getActivity(), label));
    }

    private void pullUntil(PluginListFragment f, java.util.function.BooleanSupplier done) {
        // Each round waits up to 1.5 seconds and pulls again only if the condition is still false.
        // After the fourth pull the loop ends without waiting, so the assertion below checks once
        // more at once, after about six seconds at most.
        for (int i = 0; i < 4 && !AppDriver.until(done, 1500); i++) {
            f.onRefresh();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Finds the row whose text matches exactly, including labels with a line break such as
     * 补充插件\n(等待更新).
     */
    private View row(PluginListFragment f, String title) {
        return item(f.getView(), title);
    }

    /**
     * With the paid plugin owned, start-up stores both plugins. The localhost one has version 3
     * and a rule containing searchVideosPlugin. The hd.localhost one has its rule file requested
     * from localhost/plugins/hd.json.
     */
    @Test
    public void syncPluginsAtStart() { // E1
        owner();
        synced("setting", 2);
        List<PlugInDBBeen> all = PluginDbManager.getAllPlugins();
        PlugInDBBeen demo = PluginDbManager.findByHost("localhost");
        assertEquals("示例影视", demo.getTitle());
        assertEquals(3, demo.getVersion_code());
        assertTrue(demo.getRule().contains("searchVideosPlugin"));
        assertNotNull(PluginDbManager.findByHost("hd.localhost"));
        assertTrue(server.requests().contains("GET localhost/plugins/hd.json"));
        assertEquals(2, all.size());
    }

    /**
     * In green, login_required mode with 50 coins, the list marks the one installed plugin as 已安装
     * and prices another at 200金币. The coin counter reaches 50, and tapping it opens
     * MoneyListActivity.
     */
    @Test
    public void cloudPluginList() { // E2
        AppDriver.mode("green,login_required");
        String name = AppDriver.loggedIn(server, "ge").getUsername();
        server.giveCoins(name, 50);
        PluginListFragment f = pluginList(1);
        List<String> texts = AppDriver.texts(f.getView());
        assertTrue(texts.toString(), texts.contains("已安装") && texts.contains("200金币"));
        assertTrue(AppDriver.until(() -> f.coinText.getText().toString().equals("50"), 5000));
        AppDriver.click(f.coinText);
        next(f.getActivity(), MoneyListActivity.class);
    }

    /**
     * Server record for plugin id 3, written in loose JSON and left open after the file_path
     * prefix. Each use appends a file name such as extra.json or demo.json plus the closing quote
     * and brace.
     */
    private static final String EXTRA = "{id:3,title:'补充插件',point_value:'0',icon:'',is_public:true,version_code:1,"
            + "host:'extra.localhost',is_role:false,extend:'',file_path:'{host}plugins/";

    @Test
    public void installPlugin() throws Exception { // E3
        AppDriver.mode("green,login_required");
        AppDriver.loggedIn(server, "ge");
        server.addPlugin(EXTRA + "extra.json'}"); // its rule file is missing: the silent install fails
        try {
            PluginListFragment f = pluginList(2);
            // The failed silent install leaves the row labelled 等待更新 under the title.
            assertTrue(AppDriver.shows(f.getActivity(), "补充插件\n(等待更新)"));
            server.removePlugin(3);
            server.addPlugin(EXTRA + "demo.json'}"); // the server's rule file is mended
            f.onRefresh();
            AppDriver.idle(500);
            // After the pull the row still carries the 等待更新 label. Clicking its switch installs
            // from demo.json, and the stored rule is then checked for searchVideosPlugin.
            AppDriver.click(row(f, "补充插件\n(等待更新)").findViewById(R.id.mSwitch));
            assertTrue(AppDriver.until(() -> "插件安装成功".equals(AppDriver.lastToast()), 5000));
            assertTrue(PluginDbManager.findByHost("extra.localhost").getRule().contains("searchVideosPlugin"));
        } finally {
            // Runs whether or not the assertions pass, so plugin 3 is removed from the server
            // either way.
            server.removePlugin(3);
        }
    }

    /**
     * After confirming the 200-coin price, 250 coins leave 50 on the server's user record, and
     * hd.localhost is stored.
     */
    @Test
    public void buyPluginWithCoins() { // E4
        AppDriver.mode("green,login_required");
        String name = AppDriver.loggedIn(server, "ge").getUsername();
        server.giveCoins(name, 250);
        PluginListFragment f = pluginList(1);
        assertTrue(AppDriver.until(() -> f.coinText.getText().toString().equals("250"), 5000));
        AppDriver.click(row(f, "高清片库").findViewById(R.id.mSwitch));
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(AppDriver.texts(d.getWindow().getDecorView()).contains("是否消耗200金币兑换此插件？（永久有效）"));
        AppDriver.click(d.getButton(AlertDialog.BUTTON_POSITIVE));
        assertTrue(AppDriver.until(() -> "插件安装成功".equals(AppDriver.lastToast()), 5000));
        assertNotNull(PluginDbManager.findByHost("hd.localhost"));
        assertEquals(50, server.user(name).integral);
    }

    @Test
    public void uninstallPlugin() { // E5
        AppDriver.mode("green,login_required");
        String name = owner();
        PluginListFragment f = pluginList(2);
        AppDriver.click(row(f, "示例影视").findViewById(R.id.mSwitch));
        assertEquals("插件已卸载", AppDriver.lastToast());
        assertTrue(AppDriver.until(() -> server.user(name).removedPlugins.contains(1), 5000));
        pullUntil(f, "默认插件");
        assertNull(PluginDbManager.findByHost("localhost"));
        assertNotNull(PluginDbManager.findByHost("hd.localhost"));
    }

    /**
     * Tapping a plugin row opens a popup containing 插件搜索. The typed keyword and that plugin's
     * host, localhost, go to SearchListActivity as extras.
     */
    @Test
    public void searchWithOnePlugin() { // E6
        AppDriver.mode("green");
        AppDriver.loggedIn(server, "ge");
        PluginListFragment f = pluginList(1);
        AppDriver.click(row(f, "示例影视"));
        View popup = dialog();
        assertTrue(AppDriver.texts(popup).contains("插件搜索"));
        ((EditText) find(popup, EditText.class)).setText("传说");
        AppDriver.click(AppDriver.byText(popup, "确定"));
        Intent i = next(f.getActivity(), SearchListActivity.class);
        assertEquals("传说", i.getStringExtra(SearchListActivity.EXTRA_SEARCH_KEYWORD));
        assertEquals("localhost", i.getStringExtra(SearchListActivity.EXTRA_SEARCH_HOST));
    }

    /**
     * Depth-first search of the view tree in child order that returns the first view of the given
     * class, or null when none matches.
     */
    static View find(View v, Class<?> cls) {
        if (cls.isInstance(v)) return v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = find(g.getChildAt(i), cls);
                if (f != null) return f;
            }
        }
        return null;
    }

    /**
     * The keyword " 风暴 " reaches SearchListActivity trimmed to 风暴, and with no host extra.
     */
    @Test
    public void searchDialog() { // E7
        MainActivity a = synced("setting", 1);
        AppDriver.click(a.findViewById(R.id.iv_search));
        DialogFragment d = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("SearchFragmentDialog");
        ((EditText) d.getView().findViewById(R.id.et_search_keyword)).setText(" 风暴 ");
        AppDriver.click(d.getView().findViewById(R.id.tv_search));
        Intent i = next(a, SearchListActivity.class);
        assertEquals("风暴", i.getStringExtra(SearchListActivity.EXTRA_SEARCH_KEYWORD));
        assertNull(i.getStringExtra(SearchListActivity.EXTRA_SEARCH_HOST));
    }

    /**
     * The field shows 深海 for the keyword #深海 (2019). Two plugins give two web views, and once both
     * answer the adapter holds 2 + 2 × 3 = 8 rows. The second title row sits at index 4, after 1
     * title row and 3 films. The cleaned keyword is also saved as the first type 1 row.
     */
    @Test
    public void liveMultiPluginSearch() throws Exception { // E8
        owner();
        synced("setting", 2);
        SearchListActivity a = search("#深海 (2019)", null);
        SearchListFragment f = fragment(a);
        assertEquals("深海", a.et_keyword.getText().toString());
        loaded(f, 1);
        assertEquals(2, webViews(f).size());
        answerAll(f);
        List<?> rows = f.getAdapter().getData(); // per plugin: a title row, then its 3 films
        assertEquals(2 + 2 * 3, rows.size());
        assertEquals("示例影视", ((LiveSearchTitleBeen) rows.get(0)).getTitle());
        assertEquals("高清片库", ((LiveSearchTitleBeen) rows.get(4)).getTitle());
        assertTrue(AppDriver.texts(f.mRecycler).contains("深海传说"));
        assertEquals("深海", HistoryWebRepository.queryByType(1).get(0).getTitle());
    }

    @Test
    public void blockSensitiveKeywords() { // E9
        synced("setting", 1);
        // Records the request count first, so only the requests made by this search are checked
        // for /site/search.
        int before = server.requests().size();
        SearchListActivity a = search(AppConstants.SENSITIVE_KEYWORDS[0] + "风暴", null); // a listed word
        AppDriver.idle(1000);
        assertFalse(server.requests().subList(before, server.requests().size()).toString().contains("/site/search"));
        assertTrue(AppDriver.texts(AppDriver.root(a)).toString(), AppDriver.shows(a, "没有找到此内容~"));
    }

    /**
     * Clicking 风暴传说 opens the detail player with a site/detail/ URL among the extras and marks
     * only that title as clicked. Long-pressing the same row opens BrowserActivity instead.
     */
    @Test
    public void openSearchResult() throws Exception { // E10
        synced("setting", 1);
        SearchListActivity a = search("风暴", null);
        SearchListFragment f = fragment(a);
        loaded(f, 1);
        answerAll(f);
        RecyclerView rv = f.mRecycler;
        View item = item(rv, "风暴传说");
        AppDriver.click(item);
        Intent i = next(a, DetailDyldPlayerActivity.class);
        assertTrue(extras(i).contains("site/detail/"));
        for (Object o : f.getAdapter().getData()) { // the opened title turns grey
            if (o instanceof PluginJsSearchVideoBeen) {
                assertEquals(((PluginJsSearchVideoBeen) o).getTitle().equals("风暴传说"), ((PluginJsSearchVideoBeen) o).isClick());
            }
        }
        item.performLongClick();
        AppDriver.idle(300);
        next(a, BrowserActivity.class);
    }

    /**
     * At 5 films a page, 6 films give 1 title row + 5 films on page 1. Loading more yields 2 + 6 =
     * 8, so the second page brings one more title row and the sixth film. A pull starts again from
     * page 1 with 6 rows.
     */
    @Test
    public void loadMoreResults() throws Exception { // E11
        synced("setting", 1);
        SearchListActivity a = search("城", "localhost"); // 6 films, 5 a page
        SearchListFragment f = fragment(a);
        loaded(f, 1);
        answerAll(f);
        assertEquals(1 + 5, f.getAdapter().getData().size());
        f.loadMoreData();
        loaded(f, 2);
        answerAll(f);
        assertEquals(2 + 6, f.getAdapter().getData().size());
        f.onRefresh(); // pull: a new round from page 1
        loaded(f, 1);
        answerAll(f);
        assertEquals(1 + 5, f.getAdapter().getData().size());
    }

    @Test
    public void emptyAndErrorStates() throws Exception { // E12
        // Before any plugin is stored, the jump screen shows the init-failure text and an 初始化
        // button. Once plugins are synced, a title that no site lists gives the empty text.
        AppDriver.mode("setting"); // no plugin stored yet: the line list asks to initialise
        Intent j = new Intent(RuntimeEnvironment.getApplication(), SearchJumpDyldActivity.class)
                .putExtra("EXTRA_TITLE", "深海传说").putExtra("EXTRA_TYPE", "movie").putExtra("EXTRA_ID", "30002603");
        SearchJumpDyldActivity jump = AppDriver.start(SearchJumpDyldActivity.class, j).get();
        assertTrue(AppDriver.shows(jump, "数据初始化失败，请重新初始化数据") && AppDriver.shows(jump, "初始化"));
        synced("setting", 1);
        SearchListActivity a = search("不存在的片名", null);
        SearchListFragment f = fragment(a);
        loaded(f, 1);
        answerAll(f);
        assertTrue(AppDriver.shows(a, "没有找到此内容~"));
    }

    /**
     * With no plugins stored, the search screen adds no fragment and shows an error popup; its 确定
     * button starts MainActivity.
     */
    @Test
    public void noPluginStored() { // E13
        AppDriver.mode("setting");
        SearchListActivity a = search("风暴", null);
        View popup = dialog();
        assertTrue(AppDriver.texts(popup).contains("资源错误！退出APP重新加载"));
        assertNull(fragment(a));
        AppDriver.click(AppDriver.byText(popup, "确定"));
        next(a, MainActivity.class);
    }

    /**
     * The keyword dialog opens filled with 风暴. Submitting 深海 leads to only the new results
     * showing, and the back button finishes the screen.
     */
    @Test
    public void changeKeyword() throws Exception { // E14
        synced("setting", 1);
        SearchListActivity a = search("风暴", null);
        SearchListFragment f = fragment(a);
        loaded(f, 1);
        answerAll(f);
        AppDriver.click(a.et_keyword);
        DialogFragment d = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("SearchFragmentDialog");
        EditText et = d.getView().findViewById(R.id.et_search_keyword);
        assertEquals("风暴", et.getText().toString());
        et.setText("深海");
        AppDriver.click(d.getView().findViewById(R.id.tv_search));
        // Waits until the first web view's page contains 深海, so answerAll parses the page for the
        // new keyword and not the old one.
        assertTrue(AppDriver.until(() -> html(webViews(f).get(0)).contains("深海"), 8000));
        answerAll(f);
        assertTrue(AppDriver.shows(a, "深海传说"));
        assertFalse(AppDriver.shows(a, "风暴传说"));
        AppDriver.click(a.findViewById(R.id.iv_search_back));
        assertTrue(a.isFinishing());
    }

    /**
     * In manager mode the floating menu is visible. Its BT button passes the keyword to
     * BTSearchActivity, and its add button opens PluginListActivity.
     */
    @Test
    public void resultsShortcuts() { // E15
        synced("setting,manager", 1);
        SearchListActivity a = search("风暴", null);
        assertEquals(View.VISIBLE, a.menuFab.getVisibility());
        AppDriver.click(a.fabBt);
        assertEquals("风暴", next(a, BTSearchActivity.class).getStringExtra(BTSearchActivity.EXTRA_SEARCH_KEYWORD));
        AppDriver.click(a.fabAddPlugin);
        next(a, PluginListActivity.class);
    }

    /**
     * The header card fills with release and running-time texts for the passed id. The embedded
     * fragment takes the title as its keyword and loads page 1.
     */
    @Test
    public void searchJumpWithFilmHeader() { // E16
        synced("setting", 1);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), SearchJumpDyldActivity.class)
                .putExtra("EXTRA_TITLE", "风暴传说").putExtra("EXTRA_TYPE", "movie").putExtra("EXTRA_ID", "30001096");
        SearchJumpDyldActivity a = AppDriver.start(SearchJumpDyldActivity.class, i).get();
        assertTrue(AppDriver.until(() -> a.tvCardInfo.getText().toString().contains("上映时间："), 8000));
        assertTrue(a.tvCardInfo.getText().toString().contains("片长："));
        SearchListFragment f = fragment(a);
        assertEquals("风暴传说", f.keyword);
        loaded(f, 1);
    }

    /**
     * The green-mode jump screen shows rating and viewer counts, and its search button passes the
     * title to SearchListActivity.
     */
    @Test
    public void searchJumpWithRating() { // E17
        AppDriver.mode("green");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), SearchJumpGreenActivity.class)
                .putExtra("EXTRA_TITLE", "北境之夜").putExtra("EXTRA_TYPE", "tv").putExtra("EXTRA_ID", "30003288");
        SearchJumpGreenActivity a = AppDriver.start(SearchJumpGreenActivity.class, i).get();
        assertTrue(AppDriver.until(() -> AppDriver.shows(a, "人评分"), 8000));
        assertTrue(AppDriver.shows(a, "人看过"));
        AppDriver.click(a.findViewById(R.id.btn_search));
        Intent s = next(a, SearchListActivity.class);
        assertEquals("北境之夜", s.getStringExtra(SearchListActivity.EXTRA_SEARCH_KEYWORD));
    }

    /**
     * The raw keyword " #复仇者 (2019)（国语） 联盟 " ends up as 复仇者联盟 in the field, so the mark, the
     * bracketed parts and the spaces are all gone. Setting mode builds a single 磁力搜索 tab.
     */
    @Test
    public void btSearch() { // E18
        AppDriver.mode("setting");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), BTSearchActivity.class)
                .putExtra(BTSearchActivity.EXTRA_SEARCH_KEYWORD, " #复仇者 (2019)（国语） 联盟 ");
        BTSearchActivity a = AppDriver.start(BTSearchActivity.class, i).get();
        assertEquals("复仇者联盟", a.et_keyword.getText().toString());
        assertTrue(AppDriver.until(() -> a.tablayout.getTabCount() == 1, 5000));
        assertEquals("磁力搜索", a.tablayout.getTabAt(0).getText().toString());
    }

    /**
     * The switch button passes the current keyword to the live search.
     */
    @Test
    public void btSearchActions() { // E19
        AppDriver.mode("setting");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), BTSearchActivity.class)
                .putExtra(BTSearchActivity.EXTRA_SEARCH_KEYWORD, "风暴");
        BTSearchActivity a = AppDriver.start(BTSearchActivity.class, i).get();
        assertTrue(AppDriver.until(() -> a.tablayout.getTabCount() == 1, 5000));
        AppDriver.click(a.findViewById(R.id.fab_switch));
        Intent s = next(a, SearchListActivity.class);
        assertEquals("风暴", s.getStringExtra(SearchListActivity.EXTRA_SEARCH_KEYWORD));
    }

    /**
     * Returns the first NavFragment among MainActivity's fragments, or fails the test when the
     * current mode built none.
     */
    private NavFragment nav(MainActivity a) {
        for (androidx.fragment.app.Fragment f : a.fragments) if (f instanceof NavFragment) return (NavFragment) f;
        throw new AssertionError("no 资源解析 tab");
    }

    /**
     * In lite mode the nav tab lays out six top tiles, and 电视直播 opens NavDetailListActivity with
     * type "4".
     */
    @Test
    public void navTiles() { // E20
        AppDriver.loggedIn(server, "ge");
        MainActivity a = synced("lite", 1);
        NavFragment nav = nav(a);
        assertTrue(AppDriver.until(() -> nav.recyclerTop.getChildCount() == 6, 5000));
        AppDriver.click(item(nav.recyclerTop, "电视直播"));
        Intent i = next(a, NavDetailListActivity.class);
        assertEquals("4", i.getStringExtra(NavDetailListActivity.EXTRA_TYPE));
    }

    /**
     * The site grid holds 12 entries. Tapping one opens BrowserActivity with that site's mobile
     * address among the extras.
     */
    @Test
    public void navSiteGrid() { // E21
        AppDriver.loggedIn(server, "ge");
        MainActivity a = synced("lite", 1);
        NavFragment nav = nav(a);
        assertEquals(12, nav.recyclerSite.getAdapter().getItemCount());
        AppDriver.click(item(nav.recyclerSite, "哔哩哔哩"));
        assertTrue(extras(next(a, BrowserActivity.class)).contains("m.bilibili.com"));
    }

    @Test
    public void navTypedAddress() { // E22
        AppDriver.loggedIn(server, "ge");
        MainActivity a = synced("lite", 1);
        NavFragment nav = nav(a);
        AppDriver.click(nav.getView().findViewById(R.id.headTitle));
        // The dialog is looked up through the nav fragment's own fragment manager, since the nav
        // fragment opens it from its header.
        DialogFragment d = (DialogFragment) nav.getFragmentManager().findFragmentByTag("SearchFragmentDialog");
        ((EditText) d.getView().findViewById(R.id.et_search_keyword)).setText("localhost/g");
        AppDriver.click(d.getView().findViewById(R.id.tv_search));
        assertTrue(extras(next(a, BrowserActivity.class)).contains("http://localhost/g"));
    }

    /**
     * Type "1" lists entries such as 解析线路一 and 示例影视, and tapping a row opens BrowserActivity.
     */
    @Test
    public void navDetailList() { // E23
        AppDriver.mode("setting");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), NavDetailListActivity.class)
                .putExtra(NavDetailListActivity.EXTRA_TITLE, "推荐主页").putExtra(NavDetailListActivity.EXTRA_TYPE, "1");
        NavDetailListActivity a = AppDriver.start(NavDetailListActivity.class, i).get();
        assertTrue(AppDriver.until(() -> AppDriver.shows(a, "解析线路一"), 5000));
        AppDriver.click(item(a.mRecycler, "示例影视"));
        next(a, BrowserActivity.class);
    }

    /**
     * The add menu item opens a dialog. Sharing a search address shows the success toast, and the
     * server records one broadcast for the user.
     */
    @Test
    public void shareSite() { // E24
        AppDriver.mode("setting,full,login_required");
        String name = AppDriver.loggedIn(server, "ge").getUsername();
        Intent i = new Intent(RuntimeEnvironment.getApplication(), NavDetailListActivity.class)
                .putExtra(NavDetailListActivity.EXTRA_TITLE, "影视站点").putExtra(NavDetailListActivity.EXTRA_TYPE, "2");
        NavDetailListActivity a = AppDriver.start(NavDetailListActivity.class, i).get();
        a.onMenuItemClick(a.toolbar.getMenu().findItem(R.id.menu_add));
        AppDriver.idle(300);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) d.findViewById(R.id.et_title)).setText("http://localhost/site/search?wd=");
        AppDriver.click(d.getButton(AlertDialog.BUTTON_POSITIVE));
        assertTrue(AppDriver.until(() -> "分享成功，管理员将会尽快审核！".equals(AppDriver.lastToast()), 5000));
        assertEquals(1, server.user(name).broadcasts.size());
    }

    @Test
    public void btSearchKeywordWithDollar() { // E18
        AppDriver.mode("setting");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), BTSearchActivity.class)
                .putExtra(BTSearchActivity.EXTRA_SEARCH_KEYWORD, "C$");
        BTSearchActivity a = AppDriver.start(BTSearchActivity.class, i).get();
        assertTrue(AppDriver.until(() -> a.tablayout.getTabCount() == 1, 5000));
        BTWebViewFragment f = null;
        // Keeps the last BTWebViewFragment in the manager's list; f remains null if there is none.
        for (androidx.fragment.app.Fragment x : a.getSupportFragmentManager().getFragments()) {
            if (x instanceof BTWebViewFragment) f = (BTWebViewFragment) x;
        }
        assertEquals("http://localhost/site/search?wd=C$", sys(f.getWebView()).getLastLoadedUrl());
    }

    /**
     * Even with no plugins and no fragment, the keyword dialog still updates the screen's field to
     * 深海.
     */
    @Test
    public void changeKeywordWithoutPlugins() { // E13, E14
        AppDriver.mode("setting");
        SearchListActivity a = search("风暴", null);
        assertNull(fragment(a));
        AppDriver.click(a.et_keyword);
        DialogFragment d = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("SearchFragmentDialog");
        ((EditText) d.getView().findViewById(R.id.et_search_keyword)).setText("深海");
        AppDriver.click(d.getView().findViewById(R.id.tv_search));
        assertEquals("深海", a.et_keyword.getText().toString());
    }
}

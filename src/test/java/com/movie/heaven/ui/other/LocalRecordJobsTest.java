/*
 * Drives the app's local-record screens under Robolectric: favourites in CollectActivity, watch
 * and web histories in HistoryActivity, and the keywords that the search screens keep. Each test
 * seeds rows straight into the repositories with the collect, watched and web helpers and then
 * starts a screen. It acts on the list through row, tap and confirm. Last, it checks the
 * repository contents and either what the screen shows or the next activity it started. Most tests
 * set AppDriver.mode before starting an activity, because historyTabsByMode shows that the chosen
 * mode changes which tabs HistoryActivity builds.
 */
package com.movie.heaven.ui.other;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.movie.heaven.R;
import com.movie.heaven.been.MyWebSetting;
import com.movie.heaven.been.greendao.CollectionDBBeen;
import com.movie.heaven.been.greendao.LiveHistoryDBBeen;
import com.movie.heaven.been.greendao.WebHistoryDBBeen;
import com.movie.heaven.ui.browser.BrowserActivity;
import com.movie.heaven.ui.detail_player_green.dyld.DetailDyldPlayerActivity;
import com.movie.heaven.ui.main.MainActivity;
import com.movie.heaven.ui.other.collect.CollectActivity;
import com.movie.heaven.ui.other.history.HistoryActivity;
import com.movie.heaven.ui.search.bt_search.BTSearchActivity;
import com.movie.heaven.ui.search.live_search.SearchListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.core.lib.util.repository.CollectRepository;
import app.core.lib.util.repository.HistoryLiveRepository;
import app.core.lib.util.repository.HistoryWebRepository;
import app.ui.SettingSpHelper;
import app.core.common.util.db.PluginDbManager;
import standin.StandInRunner;
import support.AppDriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(StandInRunner.class)
public class LocalRecordJobsTest {

    /**
     * Runs before each test: AppDriver.server() is called first, then
     * SettingSpHelper.saveInitialReadme() stores its setting before any activity starts.
     */
    @Before
    public void setUp() throws Exception {
        AppDriver.server();
        SettingSpHelper.saveInitialReadme();
    }

    /**
     * Stores one favourite under the plugin name 插件甲 with the link "link-" + title, so 长河重逢 gives
     * link-长河重逢. That link is the value favouritesFromMine looks for in the detail screen's
     * extras.
     */
    private static void collect(String title) {
        CollectRepository.add(new CollectionDBBeen("插件甲", "link-" + title, title, "", Arrays.asList("类型：剧情", "年份：2020")));
    }

    /**
     * Inserts one live-watch history row with the same link-<title> form, plugin 插件甲 and episode
     * 第1集; resumeWatchedTitle expects the row to show "插件甲 · 第1集", built from those two values.
     */
    private static void watched(String title) {
        HistoryLiveRepository.insert(new LiveHistoryDBBeen("link-" + title, title, "", Arrays.asList("类型：剧情"), "插件甲", "线路一", "第1集", "在线播放"));
    }

    private static WebHistoryDBBeen web(String title, int type) {
        WebHistoryDBBeen b = new WebHistoryDBBeen(null, title, "http://localhost/site/" + title, "UA-" + title, "http://localhost/vip?url=", "接口一", null, type);
        HistoryWebRepository.saveHistory(b);
        return b;
    }

    /**
     * Returns the row at the given adapter position of the screen's mRecycler. The idle wait lets
     * the list lay out first, because findViewByPosition returns null for a position that has no
     * view laid out yet.
     */
    private static View row(Activity a, int index) {
        RecyclerView r = a.findViewById(R.id.mRecycler);
        AppDriver.idle(200);
        return r.getLayoutManager().findViewByPosition(index);
    }

    /**
     * Takes the intent that the activity started last and asserts its target class. It then builds
     * and sets up that activity from the same intent, so the extras reach it.
     */
    private static <T extends Activity> T follow(Activity from, Class<T> cls) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    /**
     * Checks that the newest AlertDialog shows exactly the given message, then presses its
     * positive button. The idle wait lets the deletion reach the repository and the list before
     * the caller asserts.
     */
    private static void confirm(String message) {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(message, shadowOf(d).getMessage().toString());
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.idle(200);
    }

    /**
     * Clicks the view showing the text. If that view is not clickable, the loop climbs its parents
     * to the nearest clickable one, such as the row or tab that holds the label.
     */
    private static void tap(Activity a, String text) {
        View v = AppDriver.byText(AppDriver.root(a), text);
        while (!v.isClickable()) v = (View) v.getParent();
        AppDriver.click(v);
    }

    private static CollectActivity collects() {
        return AppDriver.start(CollectActivity.class).get();
    }

    /**
     * Starts HistoryActivity on the tab named by EXTRA_POSITION. In banner mode, 0 is 在线播放, 1 is
     * VIP解析 and 2 is 资源解析, as historyTabsByMode checks.
     */
    private static HistoryActivity history(int position) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), HistoryActivity.class);
        i.putExtra(HistoryActivity.EXTRA_POSITION, position);
        return AppDriver.start(HistoryActivity.class, i).get();
    }

    /**
     * Goes from the 我的 tab to the favourites screen and checks that the title and its plugin label
     * show. Tapping the row must open the detail player with the stored link among the extras.
     */
    @Test
    public void favouritesFromMine() { // I1
        AppDriver.mode("banner");
        collect("长河重逢");
        MainActivity m = AppDriver.start(MainActivity.class).get();
        tap(m, "我的");
        tap(m, "我的收藏");
        CollectActivity c = follow(m, CollectActivity.class);
        // Gives the favourites list time to load before its texts are checked.
        AppDriver.idle(300);
        assertTrue(AppDriver.shows(c, "长河重逢"));
        assertTrue(AppDriver.shows(c, "插件：插件甲"));
        AppDriver.click(row(c, 0));
        Intent next = shadowOf(c).getNextStartedActivity();
        assertEquals(DetailDyldPlayerActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getExtras().toString().contains("link-长河重逢"));
    }

    /**
     * With nothing stored, the favourites screen shows its empty text.
     */
    @Test
    public void favouritesEmpty() { // I1 empty
        CollectActivity c = collects();
        assertTrue(AppDriver.shows(c, "暂无收藏"));
    }

    /**
     * Long-pressing the first of two favourites and confirming removes exactly one row, both from
     * the repository and from the adapter.
     */
    @Test
    public void deleteOneFavourite() { // I2
        AppDriver.mode("banner");
        collect("孤岛重逢");
        collect("烈火边界");
        CollectActivity c = collects();
        row(c, 0).performLongClick();
        confirm("是否删除？");
        assertEquals(1, CollectRepository.queryAll().size());
        assertEquals(1, ((RecyclerView) c.findViewById(R.id.mRecycler)).getAdapter().getItemCount());
    }

    /**
     * After confirmation, the toolbar delete item clears every favourite. The adapter's data list
     * is read through BaseQuickAdapter and checked as well as the repository.
     */
    @Test
    public void clearAllFavourites() { // I3
        collect("孤岛重逢");
        collect("烈火边界");
        CollectActivity c = collects();
        c.onMenuItemClick(new RoboMenuItem(R.id.menu_delete));
        confirm("清空全部收藏？");
        assertTrue(CollectRepository.queryAll().isEmpty());
        assertEquals(0, ((com.chad.library.adapter.base.BaseQuickAdapter) ((RecyclerView) c.findViewById(R.id.mRecycler)).getAdapter()).getData().size());
    }

    /**
     * Green mode builds a single 播放历史 tab. Banner mode builds three tabs, and EXTRA_POSITION 2
     * selects the third.
     */
    @Test
    public void historyTabsByMode() { // I4
        AppDriver.mode("green");
        TabLayout green = history(0).findViewById(R.id.tablayout);
        assertEquals(1, green.getTabCount());
        assertEquals("播放历史", green.getTabAt(0).getText().toString());
        AppDriver.mode("banner");
        TabLayout tabs = history(2).findViewById(R.id.tablayout);
        assertEquals("在线播放,VIP解析,资源解析", tabs.getTabAt(0).getText() + "," + tabs.getTabAt(1).getText() + "," + tabs.getTabAt(2).getText());
        assertEquals(2, tabs.getSelectedTabPosition());
    }

    /**
     * A stored watch row shows its title and its "plugin · episode" line, and tapping it reopens
     * the detail player with the stored link.
     */
    @Test
    public void resumeWatchedTitle() { // I5
        AppDriver.mode("banner");
        watched("山城重逢");
        HistoryActivity h = history(0);
        assertTrue(AppDriver.shows(h, "山城重逢"));
        assertTrue(AppDriver.shows(h, "插件甲 · 第1集"));
        AppDriver.click(row(h, 0));
        Intent next = shadowOf(h).getNextStartedActivity();
        assertEquals(DetailDyldPlayerActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getExtras().toString().contains("link-山城重逢"));
    }

    /**
     * Long-pressing one of two watch rows and confirming leaves one row in the repository.
     */
    @Test
    public void deleteOneWatchRecord() { // I6
        AppDriver.mode("banner");
        watched("山城重逢");
        watched("星海传说");
        HistoryActivity h = history(0);
        row(h, 0).performLongClick();
        confirm("是否删除？");
        assertEquals(1, HistoryLiveRepository.queryAll().size());
    }

    /**
     * Three rows are stored: one live row, one type 4 row and one type 3 row. Clearing from the
     * tab at position 2 removes only the type 3 rows and leaves the type 4 row and the live row.
     */
    @Test
    public void clearOnlyTheOpenTab() { // I7
        AppDriver.mode("banner");
        watched("山城重逢");
        web("vip页", 4);
        web("资源页", 3);
        HistoryActivity h = history(2);
        h.onMenuItemClick(new RoboMenuItem(R.id.menu_delete));
        confirm("删除全部资源解析记录？");
        assertTrue(HistoryWebRepository.queryByType(3).isEmpty());
        assertEquals(1, HistoryWebRepository.queryByType(4).size());
        assertEquals(1, HistoryLiveRepository.queryAll().size());
    }

    /**
     * Reads the MyWebSetting parcel that BrowserActivity receives under EXTRA_WEB_MY_SETTING.
     */
    private static MyWebSetting mySetting(Intent i) {
        return i.getExtras().getParcelable(BrowserActivity.EXTRA_WEB_MY_SETTING);
    }

    /**
     * Tapping a type 4 row shows the parsing toast and opens BrowserActivity with the stored VIP
     * API and API title. The user agent is checked only for the expected substring, not the stored
     * UA-vip页, and showAd must be true.
     */
    @Test
    public void reopenVipParseRecord() { // I8
        AppDriver.mode("banner");
        web("vip页", 4);
        HistoryActivity h = history(1);
        AppDriver.click(row(h, 0));
        assertEquals("正在解析，如失败请更换解析接口", AppDriver.lastToast());
        Intent next = shadowOf(h).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), next.getComponent().getClassName());
        MyWebSetting s = mySetting(next);
        assertTrue(s.getUserAgent().contains("Windows NT") && s.isShowAd());
        assertEquals("http://localhost/vip?url=", s.getVipApi());
        assertEquals("接口一", s.getVipApiTitle());
    }

    /**
     * For a type 3 row, the browser gets that row's own user agent and title.
     */
    @Test
    public void reopenResourceParseRecord() { // I9
        AppDriver.mode("banner");
        web("资源页", 3);
        HistoryActivity h = history(2);
        AppDriver.click(row(h, 0));
        MyWebSetting s = mySetting(shadowOf(h).getNextStartedActivity());
        assertEquals("UA-资源页", s.getUserAgent());
        assertEquals("资源页", s.getWebViewTitle());
    }

    /**
     * 另一页 is saved second yet sits at row 0, so the newest row comes first. Menu item 0 opens its
     * site URL as web_url. Item 1, on the same row, removes it and leaves only 资源页.
     */
    @Test
    public void webHistoryRowMenu() { // I10
        AppDriver.mode("banner");
        web("资源页", 3);
        web("另一页", 3);
        HistoryActivity h = history(2);
        row(h, 0).performLongClick();
        // The row menu is an androidx AlertDialog rather than an android.app.AlertDialog, so it is
        // fetched through ShadowDialog, not ShadowAlertDialog.
        androidx.appcompat.app.AlertDialog d = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        d.getListView().performItemClick(null, 0, 0);
        AppDriver.idle(200);
        assertEquals("http://localhost/site/另一页", shadowOf(h).getNextStartedActivity().getExtras().getString("web_url"));
        row(h, 0).performLongClick();
        d = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        d.getListView().performItemClick(null, 1, 1);
        AppDriver.idle(200);
        List<String> left = new ArrayList<>();
        for (WebHistoryDBBeen b : HistoryWebRepository.queryByType(3)) left.add(b.getTitle());
        assertEquals(Arrays.asList("资源页"), left);
    }

    /**
     * Only the live search's keyword 长河 is kept as a type 1 row; the BT search's 电影 is not.
     * Tapping the keyword field opens a dialog that lists 长河.
     */
    @Test
    public void searchKeywordsKept() { // I11
        AppDriver.mode("banner");
        AppDriver.start(MainActivity.class);
        // The search tests' noPluginStored shows the search screen failing without stored plugins.
        // This wait therefore polls for up to ten seconds until MainActivity's start-up has saved
        // at least one.
        assertTrue(AppDriver.until(() -> PluginDbManager.getAllPlugins().size() > 0, 10000));
        Intent live = new Intent(RuntimeEnvironment.getApplication(), SearchListActivity.class);
        live.putExtra(SearchListActivity.EXTRA_SEARCH_KEYWORD, "长河");
        SearchListActivity s = AppDriver.start(SearchListActivity.class, live).get();
        Intent bt = new Intent(RuntimeEnvironment.getApplication(), BTSearchActivity.class);
        bt.putExtra(BTSearchActivity.EXTRA_SEARCH_KEYWORD, "电影");
        AppDriver.start(BTSearchActivity.class, bt);
        List<String> kept = new ArrayList<>();
        for (WebHistoryDBBeen b : HistoryWebRepository.queryByType(1)) kept.add(b.getTitle());
        assertEquals(Arrays.asList("长河"), kept);
        AppDriver.click(s.findViewById(R.id.et_search_keyword));
        assertNotNull(AppDriver.byText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "长河"));
    }
}

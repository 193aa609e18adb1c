package com.movie.heaven.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.movie.heaven.R;
import com.movie.heaven.ui.browser.BrowserActivity;
import com.movie.heaven.ui.douban_activity.DoubanIndexBindFragment;
import com.movie.heaven.ui.douban_activity.DoubanMovieActivity;
import com.movie.heaven.ui.douban_activity.DoubanTVActivity;
import com.movie.heaven.ui.index_banner.IndexBannerFragment;
import com.movie.heaven.been.index_banner.IndexBannerTitleBeen;
import com.movie.heaven.ui.index_daily_play_list.PlayListDetailActivity;
import com.movie.heaven.ui.index_find_video_tags.IndexFindVideoFragment;
import com.movie.heaven.ui.search_jump_dyld.SearchJumpDyldActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.widget.RadioButton;
import com.movie.heaven.ui.green_tab_index.GreenFirstFragment;
import com.movie.heaven.ui.green_tab_index.IndexGreenTabLayout;
import com.movie.heaven.ui.index_comment.CommentBrowserActivity;
import com.movie.heaven.ui.index_comment.IndexCommentFragment;
import com.movie.heaven.ui.index_type.IndexTypeFragment;
import com.movie.heaven.ui.main.MainActivity;
import com.movie.heaven.ui.search.live_search.SearchListActivity;
import com.movie.heaven.widget.BottomTabView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.stream.Collectors;

import standin.StandInRunner;
import standin.StandInServer;
import support.AppDriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static support.AppDriver.click;
import static support.AppDriver.idle;
import static support.AppDriver.texts;
import static support.AppDriver.until;

/**
 * Group D (discovery lists): one test per job, from MainActivity in the mode that shows the entry.
 */
@RunWith(StandInRunner.class)
public class DiscoveryJobsTest {
    /**
     * Key of the switch config on the server, and also the member read from the seed file.
     */
    static final String SWITCHES = "app_ad_switch_channel";
    /** Calls made before the running test, which calls() leaves out. */
    static int mark;
    StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.server();
        mark = server.calls().size();
    }

    @After
    public void tearDown() {
        // Setting null clears any override, so the next test starts from the server's default
        // config.
        server.setConfig(SWITCHES, null);
    }

    // ---- helpers shared with DiscoveryRulesTest ----

    /** Sets the seed's switch config with another value for one of its keys (a JSON string value). */
    static void switchConfig(StandInServer server, String key, String value) throws Exception {
        // The path is relative to the working directory; the switch config sits in the seed as a
        // JSON string inside JSON, so it is parsed twice.
        String seed = new String(Files.readAllBytes(Paths.get("stubs/server/seed/config.json")), StandardCharsets.UTF_8);
        String json = com.google.gson.JsonParser.parseString(seed).getAsJsonObject().get(SWITCHES).getAsString();
        com.google.gson.JsonObject o = com.google.gson.JsonParser.parseString(json).getAsJsonObject();
        // addProperty replaces the one key and keeps the seed's other switches.
        o.addProperty(key, value);
        server.setConfig(SWITCHES, o.toString());
    }

    static MainActivity main(String mode) {
        // The mode is set before the activity starts so MainActivity builds the tabs of that mode.
        AppDriver.mode(mode);
        return AppDriver.start(MainActivity.class).get();
    }

    static void tab(Activity a, String title) {
        // Matches a bottom tab item by its exact title.
        click(find(AppDriver.root(a), v -> v instanceof BottomTabView.TabItemView
                && ((BottomTabView.TabItemView) v).getTitle().equals(title)));
    }

    /**
     * Depth-first, the view itself before its children, returning the first match or null.
     */
    static View find(View v, java.util.function.Predicate<View> p) {
        if (p.test(v)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), p);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** The shown fragment of the class nearest to the activity. */
    @SuppressWarnings("unchecked")
    static <T extends Fragment> T frag(FragmentActivity a, Class<T> cls) {
        return (T) frag(a.getSupportFragmentManager(), cls);
    }

    /**
     * Two passes: a direct fragment with a view wins first, then the search goes into the child
     * managers of added fragments, so the shallowest match is returned.
     */
    private static Fragment frag(FragmentManager fm, Class<?> cls) {
        for (Fragment f : fm.getFragments()) {
            if (cls.isInstance(f) && f.getView() != null) return f;
        }
        for (Fragment f : fm.getFragments()) {
            Fragment c = f.isAdded() ? frag(f.getChildFragmentManager(), cls) : null;
            if (c != null) return c;
        }
        return null;
    }

    static RecyclerView list(Fragment f) {
        // Every list screen used here keeps its list under R.id.recycler.
        return f.getView().findViewById(R.id.recycler);
    }

    /** Waits until the list shows the text. */
    static boolean showsText(View root, String text) {
        // Substring match on any shown text; false after 8 s without it.
        return until(() -> texts(root).stream().anyMatch(t -> t.contains(text)), 8000);
    }

    /** Clicks (or long-clicks) the list row showing the text. */
    static void clickRow(RecyclerView r, String text, boolean longClick) {
        View v = row(r, text);
        if (longClick) v.performLongClick();
        else v.performClick();
        // Lets the click handlers run before the test reads the started Intent.
        idle(300);
    }

    /** Scrolls to the list's end, which asks for the next page. */
    static void scrollEnd(RecyclerView r) {
        // Jumps to the last adapter item so the list's load-more fires; the idle gives the request
        // time to come back.
        r.scrollToPosition(r.getAdapter().getItemCount() - 1);
        idle(600);
    }

    /** Pulls the list down: the widget shows its spinner and calls its listener. */
    static void pull(Fragment f) throws Exception {
        SwipeRefreshLayout s = f.getView().findViewById(R.id.swipe);
        list(f).scrollToPosition(0);
        idle(300);
        // There is no public getter for the refresh listener, so the private field is read by
        // reflection; setRefreshing(true) alone shows the spinner but does not call the listener,
        // so both steps are taken.
        java.lang.reflect.Field l = SwipeRefreshLayout.class.getDeclaredField("mListener");
        l.setAccessible(true);
        s.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) l.get(s)).onRefresh();
        idle(300);
    }

    /** Scrolls until the list shows its end. */
    static boolean scrollToEnd(RecyclerView r) {
        // At most 40 scrolls, stopping as soon as the end text is shown; the result says whether
        // it was reached.
        for (int i = 0; i < 40 && !texts(r).contains("没有更多了"); i++) scrollEnd(r);
        return texts(r).contains("没有更多了");
    }

    /** The row view of the list that shows the text. */
    static View row(RecyclerView r, String text) {
        View v = AppDriver.byText(r, text);
        while (v.getParent() != r) v = (View) v.getParent();
        return v;
    }

    static <T extends Activity> T follow(Activity a, Class<T> cls) {
        Intent i = next(a);
        // Fails unless the next started Intent targets cls; the same Intent then starts that
        // activity.
        assertEquals(cls.getName(), i.getComponent().getClassName());
        return AppDriver.start(cls, i).get();
    }

    /** Scrolls the home list to the title row of a tag and returns the row. */
    static View titleRow(IndexBannerFragment f, String tag) {
        List<?> data = f.getAdapter().getData();
        for (int i = 0; i < data.size(); i++) {
            // Title rows are found in the adapter data, not the views, since the row may not be
            // bound yet; scrolling to its position binds it before the view lookup.
            if (data.get(i) instanceof IndexBannerTitleBeen && ((IndexBannerTitleBeen) data.get(i)).getTitle().equals(tag)) {
                f.mRecycler.scrollToPosition(i);
                idle(300);
                return row(f.mRecycler, tag);
            }
        }
        return null;
    }

    static Intent next(Activity a) {
        // Each call takes the next started Intent off the shadow's queue, so two taps need two
        // calls.
        return shadowOf(a).getNextStartedActivity();
    }

    /** The running test's requests that contain the text, as "host/path?decoded query". */
    static List<String> calls(StandInServer server, String part) {
        List<String> all = server.calls();
        // Entries before mark belong to earlier tests; queries are logged decoded, so tag text can
        // be matched literally.
        return all.subList(mark, all.size()).stream().filter(c -> c.contains(part)).collect(Collectors.toList());
    }

    static void confirmInput(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        View root = d.getWindow().getDecorView();
        ((EditText) find(root, v -> v instanceof EditText)).setText(text);
        click(AppDriver.byText(root, "确定"));
    }

    // ---- jobs ----

    // D10
    @Test
    public void greenTabsPutTheFeedFirstAndATypeListPerTag() throws Exception {
        // Two tags give three pages: the feed first, then one type list per tag in config order,
        // each requesting its tag.
        switchConfig(server, "tab_rec_tag", "喜剧,动作");
        MainActivity a = main("setting");
        assertTrue(until(() -> frag(a, GreenFirstFragment.class) != null, 8000));
        ViewPager pager = frag(a, IndexGreenTabLayout.class).getView().findViewById(R.id.viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("推荐", pager.getAdapter().getPageTitle(0));
        assertEquals("喜剧", pager.getAdapter().getPageTitle(1));
        assertTrue(until(() -> calls(server, "/api/v2/movie/tag?").stream().anyMatch(c -> c.contains("q=喜剧&")), 8000));
        assertTrue(until(() -> calls(server, "/api/v2/movie/tag?").stream().anyMatch(c -> c.contains("q=动作&")), 8000));
    }

    // D11
    @Test
    public void greenFeedShowsTvSectionsThenMovieSectionsThenEnds() {
        MainActivity a = main("setting");
        assertTrue(until(() -> frag(a, GreenFirstFragment.class) != null, 8000));
        RecyclerView r = list(frag(a, GreenFirstFragment.class));
        assertTrue(showsText(r, "热门电视剧"));
        assertTrue(scrollToEnd(r));
        // Reads the type parameter from each feed request in call order.
        List<String> titles = calls(server, "/j/search_subjects?").stream().map(c -> c.replaceAll(".*type=(\\w+).*", "$1"))
                .collect(Collectors.toList());
        assertEquals("tv", titles.get(0));
        assertEquals("movie", titles.get(titles.size() - 1));
        // All tv requests come before any movie request: for [tv, tv, movie, movie] the last tv is
        // at 1 and the first movie at 2.
        assertEquals(titles.lastIndexOf("tv") + 1, titles.indexOf("movie"));
    }

    // D12
    @Test
    public void greenFeedCardSearchesOutsideGreenMode() {
        MainActivity a = main("setting");
        assertTrue(until(() -> frag(a, GreenFirstFragment.class) != null, 8000));
        RecyclerView r = list(frag(a, GreenFirstFragment.class));
        assertTrue(showsText(r, "孤岛重逢"));
        clickRow(r, "孤岛重逢", false);
        Intent i = next(a);
        assertEquals(SearchListActivity.class.getName(), i.getComponent().getClassName());
        // Outside green mode a feed card opens the search screen with the card's title; the long
        // press below does the same.
        assertEquals("孤岛重逢", i.getStringExtra(SearchListActivity.EXTRA_SEARCH_KEYWORD));
        clickRow(r, "孤岛重逢", true);
        assertEquals("孤岛重逢", next(a).getStringExtra(SearchListActivity.EXTRA_SEARCH_KEYWORD));
    }

    // D13
    @Test
    public void typeFilterShowsChipRowsAndReloadsOnAChip() {
        MainActivity a = main("setting");
        tab(a, "片库");
        IndexTypeFragment f = frag(a, IndexTypeFragment.class);
        RecyclerView r = list(f);
        assertTrue(showsText(r, "全部"));
        assertTrue(texts(r).contains("电视剧"));
        // Counts before the chip click so the wait below sees a new request.
        int before = calls(server, "/api/v2/movie/tag?").size();
        click(AppDriver.byText(r, "喜剧"));
        assertTrue(until(() -> calls(server, "/api/v2/movie/tag?").size() > before, 8000));
        String last = calls(server, "/api/v2/movie/tag?").get(calls(server, "/api/v2/movie/tag?").size() - 1);
        // A chip reloads from the first page: the new request carries the chip's tag and start=0.
        assertTrue(last, last.contains("q=喜剧&") && last.contains("start=0&"));
        assertTrue(showsText(r, "远方传说"));
    }

    // D14
    @Test
    public void customFilterTagIsAddedAndSent() {
        MainActivity a = main("setting");
        tab(a, "片库");
        RecyclerView r = list(frag(a, IndexTypeFragment.class));
        assertTrue(showsText(r, "全部"));
        // The chip row is a nested RecyclerView; the add chip sits at its end, so the row is
        // scrolled there first.
        RecyclerView row = (RecyclerView) AppDriver.byText(r, "喜剧").getParent();
        row.scrollToPosition(row.getAdapter().getItemCount() - 1);
        idle(300);
        click(AppDriver.byText(r, "+ 添加"));
        // The entered tag is sent as the q parameter.
        confirmInput("漫威");
        assertTrue(until(() -> calls(server, "q=漫威&").size() > 0, 8000));
    }

    // D22
    @Test
    public void commentsTabListsLatestReviews() {
        MainActivity a = main("setting");
        tab(a, "影评");
        RecyclerView r = list(frag(a, IndexCommentFragment.class));
        assertTrue(showsText(r, "《白夜行动》：第16篇长评"));
        assertTrue(texts(r).contains("Tag：影评"));
        // The latest-reviews list asks for 20 items from cursor 0.
        assertTrue(calls(server, "list_cinecism_latest?size=20&cursor=0").size() > 0);
    }

    // D23
    @Test
    public void switchIconTogglesHotAndLatestReviews() {
        MainActivity a = main("setting");
        tab(a, "影评");
        IndexCommentFragment f = frag(a, IndexCommentFragment.class);
        assertTrue(showsText(list(f), "第16篇长评"));
        // Each tap on the switch icon toggles between latest and hot reviews and shows a toast;
        // the hot list comes from the dynamic endpoint.
        click(f.ivSwitch);
        assertEquals("已切换至热门影评", AppDriver.lastToast());
        assertTrue(showsText(list(f), "细节解读"));
        assertTrue(calls(server, "list_cinecism_dynamic?size=20&cursor=0").size() > 0);
        click(f.ivSwitch);
        assertEquals("已切换至最新影评", AppDriver.lastToast());
    }

    // D24
    @Test
    public void commentRowOpensTheArticle() {
        MainActivity a = main("setting");
        tab(a, "影评");
        RecyclerView r = list(frag(a, IndexCommentFragment.class));
        assertTrue(showsText(r, "第15篇长评"));
        clickRow(r, "《烈火之夜》：第15篇长评", false);
        Intent i = next(a);
        assertEquals(CommentBrowserActivity.class.getName(), i.getComponent().getClassName());
        // The article screen receives the review's title in its extras.
        assertTrue(i.getExtras().toString().contains("烈火之夜"));
    }

    // D1
    @Test
    public void homeShowsNavTitleAndCardsOfTheFirstTag() throws Exception {
        switchConfig(server, "tab_rec_tag", "热门,喜剧");
        MainActivity a = main("lite");
        RecyclerView r = list(frag(a, IndexBannerFragment.class));
        assertTrue(showsText(r, "雪原往事"));
        assertTrue(texts(r).contains("热门"));
        assertTrue(texts(r).contains("7.3"));
        assertNotNull(r.findViewById(R.id.ll_movie));
        // The home list's first request asks for 18 cards.
        assertTrue(calls(server, "/j/search_subjects?").get(0).contains("page_limit=18"));
    }

    // D2
    @Test
    public void pullToRefreshReloadsTheFirstTagOnly() throws Exception {
        switchConfig(server, "tab_rec_tag", "热门,喜剧");
        MainActivity a = main("lite");
        IndexBannerFragment f = frag(a, IndexBannerFragment.class);
        assertTrue(showsText(list(f), "雪原往事"));
        scrollEnd(list(f));
        // Scrolling to the end loads the second tag once before the refresh.
        assertTrue(until(() -> calls(server, "tag=喜剧").size() == 1, 8000));
        pull(f);
        assertTrue(until(() -> calls(server, "tag=热门").size() == 2 && !f.mSwipe.isRefreshing(), 8000));
        // Refresh reloads only the first tag and drops the second tag's rows: the first tag is
        // requested twice, the second once, and the data is back to 3 + 1 + 18 = 22 entries.
        assertEquals(3 + 1 + 18, f.getAdapter().getData().size());
    }

    // D3
    @Test
    public void loadMoreAddsTheNextTagThenEnds() throws Exception {
        switchConfig(server, "tab_rec_tag", "热门,喜剧");
        MainActivity a = main("lite");
        RecyclerView r = list(frag(a, IndexBannerFragment.class));
        assertTrue(showsText(r, "雪原往事"));
        assertTrue(scrollToEnd(r));
        assertTrue(texts(r).contains("风暴秘密"));
        // Reaching the end loaded the second tag exactly once.
        assertEquals(1, calls(server, "tag=喜剧").size());
        assertNotNull(titleRow(frag(a, IndexBannerFragment.class), "喜剧"));
    }

    // D4
    @Test
    public void cloudDriveTileOpensItsPage() {
        MainActivity a = main("lite");
        RecyclerView r = list(frag(a, IndexBannerFragment.class));
        assertTrue(showsText(r, "雪原往事"));
        View tile = r.findViewById(R.id.ll_wangpan);
        assertEquals(View.VISIBLE, tile.getVisibility());
        click(tile);
        Intent i = next(a);
        assertEquals(BrowserActivity.class.getName(), i.getComponent().getClassName());
        // The cloud-drive tile opens the browser with the URL in the "web_url" extra.
        assertEquals("http://localhost/pan", i.getExtras().getString("web_url"));
    }

    // D5
    @Test
    public void homeCardOpensTheFilmAndLongPressSearches() {
        MainActivity a = main("lite");
        RecyclerView r = list(frag(a, IndexBannerFragment.class));
        assertTrue(showsText(r, "雪原往事"));
        clickRow(r, "雪原往事", false);
        Intent i = next(a);
        assertEquals(SearchJumpDyldActivity.class.getName(), i.getComponent().getClassName());
        // A card tap passes the film's id and type to the jump screen; the long press searches the
        // title.
        assertEquals("30001781", i.getStringExtra(SearchJumpDyldActivity.EXTRA_ID));
        assertEquals("movie", i.getStringExtra(SearchJumpDyldActivity.EXTRA_TYPE));
        clickRow(r, "雪原往事", true);
        assertEquals("雪原往事", next(a).getStringExtra(SearchListActivity.EXTRA_SEARCH_KEYWORD));
    }

    // D6
    @Test
    public void moreOnATitleRowOpensTheMovieTabsAtThatTag() throws Exception {
        switchConfig(server, "tab_rec_tag", "热门,喜剧");
        MainActivity a = main("lite");
        RecyclerView r = list(frag(a, IndexBannerFragment.class));
        assertTrue(showsText(r, "雪原往事"));
        click(r.findViewById(R.id.ll_movie));
        // The first "more" opens the movie tabs at position 0.
        assertEquals(0, next(a).getIntExtra(DoubanMovieActivity.EXTRA_POSITION, -1));
        scrollEnd(r);
        assertTrue(until(() -> calls(server, "tag=喜剧").size() == 1, 8000));
        click(titleRow(frag(a, IndexBannerFragment.class), "喜剧").findViewById(R.id.tv_title_more));
        DoubanMovieActivity m = follow(a, DoubanMovieActivity.class);
        ViewPager pager = m.findViewById(R.id.view_pager);
        assertEquals(2, pager.getAdapter().getCount());
        // Two config tags give two pages, and the second tag's "more" opens at page 1.
        assertEquals(1, pager.getCurrentItem());
        assertEquals("喜剧", pager.getAdapter().getPageTitle(1));
    }

    // D7
    @Test
    public void tvTileOpensTheTvTabs() {
        MainActivity a = main("lite");
        RecyclerView r = list(frag(a, IndexBannerFragment.class));
        assertTrue(showsText(r, "雪原往事"));
        click(r.findViewById(R.id.ll_tv));
        DoubanTVActivity tv = follow(a, DoubanTVActivity.class);
        ViewPager pager = tv.findViewById(R.id.view_pager);
        // The tv tabs have 10 pages, and the first one requests tv with the first tag.
        assertEquals(10, pager.getAdapter().getCount());
        assertEquals("美剧", pager.getAdapter().getPageTitle(1));
        assertTrue(until(() -> calls(server, "/j/search_subjects?").stream()
                .anyMatch(c -> c.contains("type=tv") && c.contains("tag=热门")), 8000));
    }

    // D8
    @Test
    public void doubanGridShowsAPageAndResortsOnARadio() {
        MainActivity a = main("lite");
        RecyclerView r = list(frag(a, IndexBannerFragment.class));
        assertTrue(showsText(r, "雪原往事"));
        click(r.findViewById(R.id.ll_movie));
        DoubanMovieActivity m = follow(a, DoubanMovieActivity.class);
        RecyclerView grid = list(frag(m, DoubanIndexBindFragment.class));
        assertTrue(showsText(grid, "雪原往事"));
        // The grid's first page asks for 21 items sorted by recommendation.
        assertTrue(calls(server, "page_start=0").stream().anyMatch(c -> c.contains("page_limit=21") && c.contains("sort=recommend")));
        click(grid.findViewById(R.id.radioHeadTime));
        assertTrue(until(() -> calls(server, "sort=time").size() > 0, 8000));
        assertTrue(showsText(grid, "迷雾往事"));
        // Changing the sort radio starts again from page_start=0.
        assertTrue(calls(server, "sort=time").get(0).contains("page_start=0"));
    }

    // D9
    @Test
    public void doubanGridItemSearchesAndLongPressOpensTheSubjectPage() {
        MainActivity a = main("lite");
        RecyclerView r = list(frag(a, IndexBannerFragment.class));
        assertTrue(showsText(r, "雪原往事"));
        click(r.findViewById(R.id.ll_movie));
        DoubanMovieActivity m = follow(a, DoubanMovieActivity.class);
        RecyclerView grid = list(frag(m, DoubanIndexBindFragment.class));
        assertTrue(showsText(grid, "雪原往事"));
        clickRow(grid, "雪原往事", false);
        assertEquals("雪原往事", next(m).getStringExtra(SearchListActivity.EXTRA_SEARCH_KEYWORD));
        clickRow(grid, "雪原往事", true);
        // A long press opens the subject page built from the film's id 30001781.
        assertEquals("https://movie.douban.com/subject/30001781/", next(m).getExtras().getString("web_url"));
    }

    // D15
    @Test
    public void configFilterTagIsAddedAndSelected() throws Exception {
        // A filter text in the switch config adds that tag as a chip, selects it and requests it.
        switchConfig(server, "tab_filter_text", "电视剧");
        MainActivity a = main("setting");
        tab(a, "片库");
        RecyclerView r = list(frag(a, IndexTypeFragment.class));
        assertTrue(until(() -> calls(server, "q=电视剧&").size() > 0, 8000));
        assertTrue(showsText(r, "孤岛重逢"));
        assertTrue(((RadioButton) AppDriver.byText(r, "电视剧")).isChecked());
    }

    // D16
    @Test
    public void filteredTitleOpensTheFilmAndLongPressSearches() {
        MainActivity a = main("setting");
        tab(a, "片库");
        RecyclerView r = list(frag(a, IndexTypeFragment.class));
        assertTrue(showsText(r, "雪原往事"));
        clickRow(r, "雪原往事", false);
        Intent i = next(a);
        assertEquals(SearchJumpDyldActivity.class.getName(), i.getComponent().getClassName());
        // A filtered title opens the jump screen with the film's id; the long press searches.
        assertEquals("30001781", i.getStringExtra(SearchJumpDyldActivity.EXTRA_ID));
        clickRow(r, "雪原往事", true);
        assertEquals("雪原往事", next(a).getStringExtra(SearchListActivity.EXTRA_SEARCH_KEYWORD));
    }

    // D17
    @Test
    public void findVideoListsRecommendedRows() {
        MainActivity a = main("playlist");
        tab(a, "找影视");
        RecyclerView r = list(frag(a, IndexFindVideoFragment.class));
        assertTrue(showsText(r, "雪原往事"));
        assertTrue(texts(r).contains("(2018)"));
        assertTrue(texts(r).stream().anyMatch(t -> t.startsWith("雪原往事讲述了") && t.contains(" —— ")));
        // Rows show the year in parentheses and a summary joined with " —— "; the list requests 8
        // items.
        assertTrue(calls(server, "/api/v2/movie/recommend?").get(0).contains("count=8"));
    }

    // D18
    @Test
    public void foundVideoOpensTheFilm() {
        MainActivity a = main("playlist");
        tab(a, "找影视");
        RecyclerView r = list(frag(a, IndexFindVideoFragment.class));
        assertTrue(showsText(r, "雪原往事"));
        clickRow(r, "雪原往事", false);
        Intent i = next(a);
        assertEquals(SearchJumpDyldActivity.class.getName(), i.getComponent().getClassName());
        // A found video opens the jump screen with the film's id.
        assertEquals("30001781", i.getStringExtra(SearchJumpDyldActivity.EXTRA_ID));
    }

    // D19
    @Test
    public void dailyPlayListsShowOneTabPerConfigTag() {
        MainActivity a = main("playlist");
        assertTrue(until(() -> frag(a, com.movie.heaven.ui.index_daily_play_list.IndexDailyPlayListFragment.class) != null, 8000));
        RecyclerView r = list(frag(a, com.movie.heaven.ui.index_daily_play_list.IndexDailyPlayListFragment.class));
        assertTrue(showsText(r, "[6部] 高分经典片单"));
        assertTrue(texts(AppDriver.root(a)).containsAll(java.util.Arrays.asList("经典", "热门", "悬疑")));
        // One tab per config tag; the first tag's lists are requested 24 per page, sorted by fav,
        // from page 1.
        assertTrue(calls(server, "get_movie_list_by_tag?page_size=24&sort=fav&tag=经典&page_index=1").size() > 0);
    }

    // D20, D21
    @Test
    public void playListDetailShowsTheListAndARowSearches() {
        MainActivity a = main("playlist");
        assertTrue(until(() -> frag(a, com.movie.heaven.ui.index_daily_play_list.IndexDailyPlayListFragment.class) != null, 8000));
        RecyclerView r = list(frag(a, com.movie.heaven.ui.index_daily_play_list.IndexDailyPlayListFragment.class));
        assertTrue(showsText(r, "[6部] 高分经典片单"));
        clickRow(r, "[6部] 高分经典片单", false);
        PlayListDetailActivity d = follow(a, PlayListDetailActivity.class);
        // The detail screen shows the list's text, title and entries with a director line.
        assertTrue(showsText(AppDriver.root(d), "精选高分经典作品"));
        assertTrue(texts(AppDriver.root(d)).contains("高分经典片单"));
        assertTrue(showsText(AppDriver.root(d), "迷雾往事"));
        assertTrue(texts(AppDriver.root(d)).stream().anyMatch(t -> t.startsWith("导演：")));
        clickRow(d.findViewById(R.id.recycler), "迷雾往事", false);
        // A row tap searches the entry's title.
        assertEquals("迷雾往事", next(d).getStringExtra(SearchListActivity.EXTRA_SEARCH_KEYWORD));
        click(d.findViewById(R.id.iv_back));
        // The back icon finishes the detail screen.
        assertTrue(d.isFinishing());
    }
}

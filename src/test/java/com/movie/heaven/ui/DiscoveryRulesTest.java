/*
 * Robolectric UI tests that drive the app against a StandInServer and check list paging, the query
 * strings built from filter chips and sorts, chip rows, retry counts on the detail screens, and
 * the empty and failure views. Each test opens a screen through the helpers imported from
 * DiscoveryJobsTest, acts on it, then reads the server's recorded request lines. Assertions look
 * at the newest matching request through last(), or count matches through calls(). setUp and
 * tearDown bracket every test: the first stores the server's current call count in
 * DiscoveryJobsTest.mark, and the second resets the switch config.
 */
package com.movie.heaven.ui;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.movie.heaven.R;
import com.movie.heaven.been.douban.DoubanTypeTagsDataBeen;
import com.movie.heaven.ui.douban_activity.DoubanIndexBindFragment;
import com.movie.heaven.ui.douban_activity.DoubanMovieActivity;
import com.movie.heaven.ui.douban_activity.DoubanTVActivity;
import com.movie.heaven.ui.index_daily_play_list.IndexDailyPlayListTabFragment;
import com.movie.heaven.ui.green_tab_index.IndexGreenTabLayout;
import com.movie.heaven.ui.index_banner.IndexBannerFragment;
import com.movie.heaven.ui.index_comment.IndexCommentFragment;
import com.movie.heaven.ui.index_daily_play_list.PlayListDetailActivity;
import com.movie.heaven.ui.index_find_video_tags.IndexFindVideoFragment;
import com.movie.heaven.ui.index_type.IndexTypeFragment;
import com.movie.heaven.ui.main.MainActivity;
import com.movie.heaven.ui.search_jump_dyld.SearchJumpDyldActivity;
import com.movie.heaven.ui.search_jump_green.SearchJumpGreenActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import standin.StandInRunner;
import standin.StandInServer;
import support.AppDriver;

import static com.movie.heaven.ui.DiscoveryJobsTest.calls;
import static com.movie.heaven.ui.DiscoveryJobsTest.frag;
import static com.movie.heaven.ui.DiscoveryJobsTest.follow;
import static com.movie.heaven.ui.DiscoveryJobsTest.list;
import static com.movie.heaven.ui.DiscoveryJobsTest.main;
import static com.movie.heaven.ui.DiscoveryJobsTest.pull;
import static com.movie.heaven.ui.DiscoveryJobsTest.scrollToEnd;
import static com.movie.heaven.ui.DiscoveryJobsTest.showsText;
import static com.movie.heaven.ui.DiscoveryJobsTest.switchConfig;
import static com.movie.heaven.ui.DiscoveryJobsTest.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static support.AppDriver.click;
import static support.AppDriver.idle;
import static support.AppDriver.texts;
import static support.AppDriver.until;

/**
 * Group D rules: paging (refresh to the first page, load more to the end), filter chips and sorts
 * in the requests, dropped chips, the detail screens' retries on HTTP 400, empty and failure views.
 */
@RunWith(StandInRunner.class)
public class DiscoveryRulesTest {
    StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.server();
        // Stores the size of the server's call list so far in the static mark field shared with
        // DiscoveryJobsTest, before this test makes any request.
        DiscoveryJobsTest.mark = server.calls().size();
    }

    @After
    public void tearDown() {
        // Sets the config entry named by DiscoveryJobsTest.SWITCHES back to null after every test,
        // including failed ones. Tests that call switchConfig rely on this so their change does
        // not reach the next test.
        server.setConfig(DiscoveryJobsTest.SWITCHES, null);
    }

    /** Taps the view showing the text, or the nearest ancestor that takes clicks. */
    static void tap(View root, String text) {
        View v = AppDriver.byText(root, text);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        click(v);
    }

    /** Whether the call carries the query parameter (name=value). */
    static boolean has(String call, String param) {
        // The param is used as a regex fragment and must be followed by '&', the end of the
        // string, or a space. For example, page_start=0 matches "?page_start=0&x=1" and
        // "&page_start=0", but not "&page_start=02".
        return java.util.regex.Pattern.compile("[?&]" + param + "(&|$| )").matcher(call).find();
    }

    static String last(StandInServer server, String part) {
        List<String> c = calls(server, part);
        // Returns the empty string when no recorded call contains the part, so contains() and
        // has() on the result then give false.
        return c.isEmpty() ? "" : c.get(c.size() - 1);
    }

    /** The Douban movie grid of the first tag, opened from the home's 电影 tile. */
    static DoubanIndexBindFragment movieGrid() {
        MainActivity a = main("lite");
        RecyclerView home = list(frag(a, IndexBannerFragment.class));
        // The home list must show its data before the movie tile is clicked.
        assertTrue(showsText(home, "雪原往事"));
        // Clicking ll_movie opens DoubanMovieActivity, and follow() returns that started activity
        // so its grid fragment can be read.
        click(home.findViewById(R.id.ll_movie));
        DoubanIndexBindFragment f = frag(follow(a, DoubanMovieActivity.class), DoubanIndexBindFragment.class);
        assertTrue(showsText(list(f), "雪原往事"));
        return f;
    }

    @Test
    public void gridLoadsMoreToTheEndAndPullReturnsToTheFirstPage() throws Exception {
        DoubanIndexBindFragment f = movieGrid();
        // The first page holds 21 items. After the load that reaches the end there are 24, and the
        // last request asked for page_start=42.
        assertEquals(21, f.getAdapter().getData().size());
        assertTrue(scrollToEnd(list(f)));
        assertEquals(24, f.getAdapter().getData().size());
        assertTrue(last(server, "/j/search_subjects?").contains("page_start=42"));
        int asked = calls(server, "/j/search_subjects?").size();
        scrollToEnd(list(f));
        // A second scroll past the end must not send another search request, so the request count
        // stays at the value taken before it.
        assertEquals(asked, calls(server, "/j/search_subjects?").size());
        pull(f);
        // Pull to refresh must go back to page_start=0, and the grid must return to the single
        // first page of 21 items.
        assertTrue(until(() -> has(last(server, "/j/search_subjects?"), "page_start=0"), 8000));
        assertTrue(until(() -> f.getAdapter().getData().size() == 21, 8000));
    }

    // D-36: a new sort after load more starts again at the first page
    @Test
    public void gridSortChangeAfterLoadMoreReloadsTheFirstPage() {
        DoubanIndexBindFragment f = movieGrid();
        assertTrue(scrollToEnd(list(f)));
        // Scrolling back to the top brings the header with the sort buttons into view.
        // findViewById on a RecyclerView only finds children that are laid out, so without this
        // radioHeadGold could be missing. idle(300) lets the scroll settle before the click.
        list(f).scrollToPosition(0);
        idle(300);
        click(list(f).findViewById(R.id.radioHeadGold));
        assertTrue(until(() -> last(server, "/j/search_subjects?").contains("sort=rank"), 8000));
        // The sort change must send page_start=0 even though load more had already moved the
        // paging on.
        assertTrue(has(last(server, "/j/search_subjects?"), "page_start=0"));
        assertTrue(until(() -> f.getAdapter().getData().size() == 21, 8000));
        assertTrue(showsText(list(f), "山城传说"));
    }

    @Test
    public void commentsLoadMoreByCursorToTheEndAndPullReturnsToCursorZero() throws Exception {
        MainActivity a = main("setting");
        tab(a, "影评");
        IndexCommentFragment f = frag(a, IndexCommentFragment.class);
        assertTrue(showsText(list(f), "第16篇长评"));
        assertTrue(scrollToEnd(list(f)));
        assertEquals(25, f.adapter.getData().size());
        // The comments list pages by cursor in steps of 20. Exactly one request used cursor=20,
        // and the last one used cursor=40 when the list ended at 25 items.
        assertTrue(calls(server, "list_cinecism_latest?size=20&cursor=20").size() == 1);
        assertTrue(last(server, "list_cinecism_").contains("cursor=40"));
        pull(f);
        // endsWith is used because cursor=0 is the last parameter in this request line.
        assertTrue(until(() -> last(server, "list_cinecism_").endsWith("cursor=0"), 8000));
        assertTrue(until(() -> f.adapter.getData().size() == 20, 8000));
    }

    @Test
    public void typeFilterChipsAndSortsShapeTheRequest() {
        MainActivity a = main("setting");
        tab(a, "片库");
        RecyclerView r = list(frag(a, IndexTypeFragment.class));
        assertTrue(showsText(r, "全部"));
        // The first request already carries the full score range before any chip is tapped.
        assertTrue(last(server, "/movie/tag?").contains("score_range=0,10"));
        tap(r, "电视剧");
        assertTrue(until(() -> last(server, "/movie/tag?").contains("q=电视剧&"), 8000));
        tap(r, "喜剧");
        // Chips from different groups are joined with commas in q, in tap order: 电视剧, then 喜剧.
        assertTrue(until(() -> last(server, "/movie/tag?").contains("q=电视剧,喜剧&"), 8000));
        // one chip per group: another genre replaces 喜剧
        tap(r, "动作");
        assertTrue(until(() -> last(server, "/movie/tag?").contains("q=电视剧,动作&"), 8000));
        tap(r, "评分");
        assertTrue(until(() -> last(server, "/movie/tag?").contains("sort=S"), 8000));
        // A sort tap restarts at start=0 and keeps the chosen chips and the score range.
        assertTrue(has(last(server, "/movie/tag?"), "start=0"));
        assertTrue(last(server, "/movie/tag?").contains("q=电视剧,动作&"));
        tap(r, "时间");
        assertTrue(until(() -> last(server, "/movie/tag?").contains("sort=R"), 8000));
        assertTrue(last(server, "/movie/tag?").contains("score_range=0,10"));
    }

    @Test
    public void droppedChipsStayDroppedAndEachGroupStartsWithAll() {
        MainActivity a = main("setting");
        tab(a, "片库");
        RecyclerView r = list(frag(a, IndexTypeFragment.class));
        assertTrue(showsText(r, "全部"));
        // The genre row is the RecyclerView that holds the 喜剧 chip's view.
        RecyclerView genres = (RecyclerView) AppDriver.byText(r, "喜剧").getParent();
        assertEquals("全部", chips(genres).get(0));
        assertTrue(chips(genres).contains("喜剧"));
        // 同性 must not appear in the row, and no chip may be titled 全部类型, because each row starts
        // with 全部.
        assertFalse(chips(genres).contains("同性"));
        assertFalse(texts(r).contains("全部类型"));
        tap(r, "电视剧");
        assertTrue(until(() -> last(server, "/movie/tag?").contains("q=电视剧&"), 8000));
        idle(500);
        // The row is looked up again after the type change, and the reload must not bring 同性 back.
        genres = (RecyclerView) AppDriver.byText(r, "喜剧").getParent();
        assertTrue(chips(genres).contains("喜剧"));
        assertFalse(chips(genres).contains("同性"));
    }

    /** The chip titles of one filter row. */
    static List<String> chips(RecyclerView row) {
        List<String> out = new java.util.ArrayList<>();
        for (Object o : ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) row.getAdapter()).getData()) {
            // Only FiltersBean items are counted as chips, and any other item type in the adapter
            // is skipped.
            if (o instanceof DoubanTypeTagsDataBeen.TagsBean.FiltersBean) {
                out.add(((DoubanTypeTagsDataBeen.TagsBean.FiltersBean) o).getTitle());
            }
        }
        return out;
    }

    @Test
    public void findVideoSortAndTagChipsShapeTheRequest() {
        MainActivity a = main("playlist");
        tab(a, "找影视");
        RecyclerView r = list(frag(a, IndexFindVideoFragment.class));
        assertTrue(showsText(r, "雪原往事"));
        tap(r, "喜剧");
        // The genre chip goes in the tags parameter of /movie/recommend. The sort taps after it
        // restart at start=0 and keep the score range.
        assertTrue(until(() -> last(server, "/movie/recommend?").contains("tags=喜剧&"), 8000));
        tap(r, "首映时间");
        assertTrue(until(() -> last(server, "/movie/recommend?").contains("sort=R"), 8000));
        assertTrue(has(last(server, "/movie/recommend?"), "start=0"));
        assertTrue(last(server, "/movie/recommend?").contains("score_range=0,10"));
        tap(r, "高分优先");
        assertTrue(until(() -> last(server, "/movie/recommend?").contains("sort=S"), 8000));
    }

    @Test
    public void detailScreensRetryHttp400SixTimes() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), SearchJumpDyldActivity.class);
        i.putExtra(SearchJumpDyldActivity.EXTRA_TITLE, "无此片");
        i.putExtra(SearchJumpDyldActivity.EXTRA_TYPE, "movie");
        i.putExtra(SearchJumpDyldActivity.EXTRA_ID, "123");
        AppDriver.start(SearchJumpDyldActivity.class, i);
        idle(2000);
        // Seven requests means the first attempt plus six retries, as the test name says.
        assertEquals(7, calls(server, "/api/v2/movie/123?").size());
        // The same intent is reused for SearchJumpGreenActivity, with only the class and the id
        // changed. The extra keys stay those of SearchJumpDyldActivity.
        i.setClass(RuntimeEnvironment.getApplication(), SearchJumpGreenActivity.class);
        i.putExtra(SearchJumpDyldActivity.EXTRA_ID, "456");
        AppDriver.start(SearchJumpGreenActivity.class, i);
        idle(2000);
        assertEquals(7, calls(server, "/api/v2/movie/456?").size());
        // This screen requests both the movie and its rating, and each endpoint is tried seven
        // times.
        assertEquals(7, calls(server, "/api/v2/movie/456/rating?").size());
    }

    @Test
    public void emptyListShowsTheEmptyViewAndNoTagsShowTheFailureView() throws Exception {
        MainActivity a = main("setting");
        assertTrue(until(() -> frag(a, IndexGreenTabLayout.class).getView().findViewById(R.id.viewpager) != null, 8000));
        ViewPager pager = frag(a, IndexGreenTabLayout.class).getView().findViewById(R.id.viewpager);
        assertTrue(until(() -> pager.getAdapter() != null, 8000));
        // Page 2 of the green tab pager is the 最新 type list, which is fetched directly from the
        // pager adapter.
        IndexTypeFragment latest = (IndexTypeFragment) ((com.movie.heaven.adapter.BaseViewPagerAdapter) pager.getAdapter()).getItem(2);
        assertTrue(showsText(list(latest), "暂无数据"));
        // The empty result shows 暂无数据 after exactly one request for q=最新.
        assertEquals(1, calls(server, "q=最新&").size());

        // An empty tab_rec_tag gives the home list no tags, so it must show 加载失败 with a 重新加载
        // action.
        switchConfig(server, "tab_rec_tag", "");
        MainActivity b = main("lite");
        RecyclerView home = list(frag(b, IndexBannerFragment.class));
        assertTrue(showsText(home, "加载失败"));
        assertTrue(texts(home).contains("重新加载"));
    }

    @Test
    public void dailyPlayListsFallBackToTheBuiltInTabsOnABadConfig() {
        // Setting the config to "{tab", which cannot be parsed, must make the screen fall back to
        // its 20 built-in tabs, with 喜剧 at index 1.
        server.setConfig("index_daily_play_list_fragment", "{tab");
        try {
            MainActivity a = main("playlist");
            ViewPager pager = frag(a, IndexDailyPlayListTabFragment.class).getView().findViewById(R.id.viewpager);
            assertTrue(until(() -> pager.getAdapter() != null, 8000));
            assertEquals(20, pager.getAdapter().getCount());
            assertEquals("喜剧", pager.getAdapter().getPageTitle(1));
        } finally {
            // This key is not the SWITCHES entry reset in tearDown, so the finally block clears it
            // even when an assertion fails.
            server.setConfig("index_daily_play_list_fragment", null);
        }
    }

    @Test
    public void tvTabsShrinkToDocumentariesForOldFilmTags() throws Exception {
        // With 老电影 among the recommended tags, the TV screen keeps one tab, titled 纪录片.
        switchConfig(server, "tab_rec_tag", "热门,老电影");
        MainActivity a = main("lite");
        RecyclerView home = list(frag(a, IndexBannerFragment.class));
        assertTrue(showsText(home, "雪原往事"));
        click(home.findViewById(R.id.ll_tv));
        ViewPager pager = follow(a, DoubanTVActivity.class).findViewById(R.id.view_pager);
        assertEquals(1, pager.getAdapter().getCount());
        assertEquals("纪录片", pager.getAdapter().getPageTitle(0));
    }

    @Test
    public void unknownPlayListShowsTheFailureView() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), PlayListDetailActivity.class);
        i.putExtra(PlayListDetailActivity.EXTRA_ID, "no-such-list");
        ActivityController<PlayListDetailActivity> c = AppDriver.start(PlayListDetailActivity.class, i);
        // An id the server does not know makes the play list detail screen show 加载失败 and offer
        // 重新加载.
        assertTrue(showsText(AppDriver.root(c.get()), "加载失败"));
        assertTrue(texts(AppDriver.root(c.get())).contains("重新加载"));
        c.pause().stop().destroy(); // a later test in the class fails without it
    }
}

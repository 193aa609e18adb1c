/*
 * Exercises the core layer's static helpers: the repositories for collections, play history, web
 * history and plugins, then request signing, date and duration parsing, JSON parsing and app
 * modes. Each test calls the helpers directly and reads results back through the same helpers'
 * finders, so a change to how one stores data shows up in its own test. The repository tests end
 * by deleting or clearing what they stored, which also checks the delete paths.
 */
package app.core;

import com.movie.heaven.been.greendao.CollectionDBBeen;
import com.movie.heaven.been.greendao.LiveHistoryDBBeen;
import com.movie.heaven.been.greendao.WebHistoryDBBeen;
import com.movie.heaven.been.plugin.PlugInDBBeen;
import com.movie.heaven.been.UserBeen;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.Arrays;
import java.util.Collections;

import app.constant.SignUtils;
import app.core.common.util.db.PluginDbManager;
import app.core.lib.util.repository.CollectRepository;
import app.core.lib.util.repository.HistoryLiveRepository;
import app.core.lib.util.repository.HistoryWebRepository;
import app.drasatro.util.TimeUtils;
import app.util.AppModeUtils;
import app.util.DateUtil;
import app.util.JsonUtils;
import standin.StandInRunner;

import static org.junit.Assert.*;

/** Rules of the core layer that the jobs rest on. */
@RunWith(StandInRunner.class)
public class CoreRulesTest {

    @Test
    public void collectionsSaveFindAndDelete() {
        // Both insert and add are exercised; the count of 2 below shows that each stored its own
        // row under a distinct link.
        CollectRepository.insert(new CollectionDBBeen("示例影视", "http://a/1", "长河之歌", "img", Arrays.asList("第1集")));
        CollectRepository.add(new CollectionDBBeen("示例影视", "http://a/2", "星海往事", "img", Collections.emptyList()));
        assertEquals("长河之歌", CollectRepository.findByLink("http://a/1").getTitle());
        // find and findByLink both resolve the same link, and the episode list passed to the
        // constructor comes back unchanged from storage.
        assertEquals(Arrays.asList("第1集"), CollectRepository.find("http://a/1").getData());
        assertEquals(2, CollectRepository.queryAll().size());
        CollectRepository.deleteByLink("http://a/1");
        // A link that is no longer stored gives null rather than an exception.
        assertNull(CollectRepository.findByLink("http://a/1"));
        CollectRepository.deleteAll();
        assertTrue(CollectRepository.queryAll().isEmpty());
    }

    @Test
    public void playHistoryUpdatesInPlaceAndListsNewestFirst() {
        LiveHistoryDBBeen first = new LiveHistoryDBBeen("http://a/1", "长河之歌", "img", Collections.emptyList(), "示例影视", "线路一", "第1集", "0");
        HistoryLiveRepository.insert(first);
        LiveHistoryDBBeen second = new LiveHistoryDBBeen("http://a/2", "星海往事", "img", Collections.emptyList(), "示例影视", "线路一", "第1集", "0");
        // The second entry is set one second later so "newest first" does not depend on two
        // constructor timestamps that could be equal.
        second.setTime(first.getTime() + 1000);
        HistoryLiveRepository.insert(second);
        assertEquals("http://a/2", HistoryLiveRepository.queryAll().get(0).getLink());

        // The stored row is fetched, changed and saved again; the count staying at 2 shows
        // saveLiveHistory updates the row for that link instead of adding one.
        LiveHistoryDBBeen stored = HistoryLiveRepository.getLiveHistory("http://a/1");
        stored.setItemTitle("第3集");
        stored.setProgress(42000);
        // Moving the time past the second entry is what brings this row back to index 0 in
        // queryAll.
        stored.setTime(second.getTime() + 1000);
        HistoryLiveRepository.saveLiveHistory(stored);
        assertEquals(2, HistoryLiveRepository.queryAll().size());
        assertEquals("第3集", HistoryLiveRepository.queryAll().get(0).getItemTitle());
        assertEquals(42000, HistoryLiveRepository.findByLink("http://a/1").getProgress());

        // The id is the one the database assigned, read from the fetched row.
        HistoryLiveRepository.deleteById(stored.getId());
        assertNull(HistoryLiveRepository.findByLink("http://a/1"));
        HistoryLiveRepository.deleteAll();
        assertTrue(HistoryLiveRepository.queryAll().isEmpty());
    }

    @Test
    public void webHistoryKeepsTypesApartAndMovesRepeatsToTop() {
        HistoryWebRepository.saveHistory(new WebHistoryDBBeen("长河", 1));
        HistoryWebRepository.saveHistory(new WebHistoryDBBeen("星海", 1));
        // Saving a type 1 title that already exists neither duplicates it nor leaves it in place:
        // the type still holds 2 rows and the repeat is now first.
        HistoryWebRepository.saveHistory(new WebHistoryDBBeen("长河", 1));
        HistoryWebRepository.saveHistory(new WebHistoryDBBeen("http://site", 3));
        // The type 3 entry is not counted here, so queries and deletes are scoped by type.
        assertEquals(2, HistoryWebRepository.queryByType(1).size());
        assertEquals("长河", HistoryWebRepository.queryByType(1).get(0).getTitle());
        // Deleting type 1 leaves the type 3 row, which is fetched next to test delete by id.
        HistoryWebRepository.deleteByType(1);
        assertTrue(HistoryWebRepository.queryByType(1).isEmpty());
        WebHistoryDBBeen site = HistoryWebRepository.queryByType(3).get(0);
        HistoryWebRepository.deleteById(site.getId());
        assertTrue(HistoryWebRepository.queryByType(3).isEmpty());
    }

    @Test
    public void pluginsFoundByHostDeletedByIdAndCleared() {
        // save and savePlugin both store; the second plugin has a null JSON body and an empty
        // agent string.
        PluginDbManager.save(new PlugInDBBeen(1, 3, "示例影视", "localhost", "{}", "UA"));
        PluginDbManager.savePlugin(new PlugInDBBeen(2, 1, "高清片库", "hd.localhost", null, ""));
        // With both "localhost" and "hd.localhost" stored, looking up "localhost" must give plugin
        // 1, and an unknown host gives null.
        assertEquals(1, PluginDbManager.findByHost("localhost").getPluginId());
        assertNull(PluginDbManager.getPluginByHost("nowhere"));
        // delete takes the first constructor argument, the value getPluginId returns, not a row
        // id.
        PluginDbManager.delete(2);
        assertEquals(1, PluginDbManager.loadAll().size());
        PluginDbManager.clearPlugins();
        assertTrue(PluginDbManager.findAll().isEmpty());
    }

    @Test
    public void signatureIsHmacSha1OfMethodUrlAndToken() throws Exception {
        javax.crypto.Mac mac = javax.crypto.Mac.getInstance("HmacSHA1");
        mac.init(new javax.crypto.spec.SecretKeySpec("key".getBytes(), "HmacSHA1"));
        String expected = java.util.Base64.getEncoder().encodeToString(
                mac.doFinal("GET&http%3A%2F%2Fh%2Fa%3Fb%3D1&tok".getBytes()));
        // Passing "get" still matches, so sign upper-cases the method before signing.
        assertEquals(expected, SignUtils.sign("key", "get", "http://h/a?b=1", "tok"));
        // The method is part of the signed text, so POST gives a different signature.
        assertNotEquals(expected, SignUtils.sign("key", "POST", "http://h/a?b=1", "tok"));
    }

    @Test
    public void datesAndDurationsParseAndRejectBadInput() {
        // Parse and format use the same "yyyy-MM-dd HH:mm:ss" shape, so the text round-trips;
        // unparseable text gives -1.
        long t = DateUtil.parseDefaultTime("2024-03-05 06:07:08");
        assertEquals("2024-03-05 06:07:08", DateUtil.formatDefaultTime(t));
        assertEquals(-1, DateUtil.parseDefaultTime("not a date"));
        // daysUntil returns text: "0" for bad input or any past time, and "1" for a time only an
        // hour ahead, so a part day still to come counts as one day.
        assertEquals("0", DateUtil.daysUntil("not a date"));
        assertEquals("0", DateUtil.daysUntil(DateUtil.formatDefaultTime(System.currentTimeMillis() - 3600_000)));
        assertEquals("1", DateUtil.daysUntil(DateUtil.formatDefaultTime(System.currentTimeMillis() + 3600_000)));
        assertTrue(DateUtil.isToday(DateUtil.formatDefaultTime(System.currentTimeMillis())));
        assertFalse(DateUtil.isToday("garbage"));

        // Only the H:M:S form is read: 1 h + 2 min + 3 s = 3600000 + 120000 + 3000 = 3723000 ms,
        // while a two-part value or null gives 0.
        assertEquals(3723000, TimeUtils.parseDuration("01:02:03"));
        assertEquals(0, TimeUtils.parseDuration("02:03"));
        assertEquals(0, TimeUtils.parseDuration(null));
        // 90000000 ms is 25 hours, and hours are not wrapped at 24.
        assertEquals("25:00:00", TimeUtils.formatDuration(90000000));
        // Non-numeric parts are not turned into 0; the NumberFormatException reaches the caller.
        try {
            TimeUtils.parseDuration("a:b:c");
            fail("non-numeric parts throw");
        } catch (NumberFormatException expected) {
        }
    }

    @Test
    public void badJsonGivesNull() {
        // Malformed JSON and null input both give null instead of throwing.
        assertNull(JsonUtils.fromJson("{not json", UserBeen.class));
        assertNull(JsonUtils.fromJson(null, UserBeen.class));
        assertEquals("u", JsonUtils.fromJson("{\"username\":\"u\"}", UserBeen.class).getUsername());
    }

    @Test
    public void appModesComeFromOneSetting() {
        // Before any setModes call green mode is on and banner mode off.
        assertTrue(AppModeUtils.isGreenMode());
        assertFalse(AppModeUtils.isBannerMode());
        // setModes takes a comma-separated list; naming other modes without green turns green off.
        AppModeUtils.setModes("banner,login_required");
        assertTrue(AppModeUtils.isBannerMode());
        assertTrue(AppModeUtils.isLoginRequired());
        assertFalse(AppModeUtils.isGreenMode());
    }
}

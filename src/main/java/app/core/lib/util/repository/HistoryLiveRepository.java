package app.core.lib.util.repository;

import com.movie.heaven.been.greendao.LiveHistoryDBBeen;
import com.movie.heaven.been.greendao.LiveHistoryDBBeenDao;

import java.util.List;

import app.lib.common.util.cache.CacheUtils;

/**
 * Play history (LIVE_HISTORY_DBBEEN), one row per detail page link. findByLink, find,
 * queryByLink and getLiveHistory are the names different screens use for the same lookup.
 */
public class HistoryLiveRepository {

    private static LiveHistoryDBBeenDao dao() {
        return CacheUtils.getDaoSession().getLiveHistoryDBBeenDao();
    }

    /** Most recently played first. */
    public static List<LiveHistoryDBBeen> queryAll() {
        return dao().queryBuilder().orderDesc(LiveHistoryDBBeenDao.Properties.Time).list();
    }

    public static LiveHistoryDBBeen findByLink(String link) {
        return dao().queryBuilder().where(LiveHistoryDBBeenDao.Properties.Link.eq(link)).limit(1).unique();
    }

    public static LiveHistoryDBBeen find(String link) {
        return findByLink(link);
    }

    public static LiveHistoryDBBeen queryByLink(String link) {
        return findByLink(link);
    }

    public static LiveHistoryDBBeen getLiveHistory(String link) {
        return findByLink(link);
    }

    public static void insert(LiveHistoryDBBeen been) {
        dao().insert(been);
    }

    /** The row must already be stored (it has an id). */
    public static void update(LiveHistoryDBBeen been) {
        dao().update(been);
    }

    public static void saveLiveHistory(LiveHistoryDBBeen been) {
        update(been);
    }

    public static void deleteById(Long id) {
        dao().deleteByKey(id);
    }

    public static void deleteAll() {
        dao().deleteAll();
    }
}

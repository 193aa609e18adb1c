package app.core.lib.util.repository;

import com.movie.heaven.been.greendao.WebHistoryDBBeen;
import com.movie.heaven.been.greendao.WebHistoryDBBeenDao;

import java.util.List;

import app.lib.common.util.cache.CacheUtils;

/**
 * Web history (WEB_HISTORY_DBBEEN) split by type: 1 search keyword, 3 resource page, 4 VIP parse
 * page.
 */
public class HistoryWebRepository {

    private static WebHistoryDBBeenDao dao() {
        return CacheUtils.getDaoSession().getWebHistoryDBBeenDao();
    }

    /** An entry with the same type and title is replaced, so it moves to the top. */
    public static void saveHistory(WebHistoryDBBeen been) {
        dao().queryBuilder().where(WebHistoryDBBeenDao.Properties.Type.eq(been.getType()),
                WebHistoryDBBeenDao.Properties.Title.eq(been.getTitle()))
                .buildDelete().executeDeleteWithoutDetachingEntities();
        dao().insert(been);
    }

    /** Newest first. */
    public static List<WebHistoryDBBeen> queryByType(int type) {
        return dao().queryBuilder().where(WebHistoryDBBeenDao.Properties.Type.eq(type))
                .orderDesc(WebHistoryDBBeenDao.Properties.Id).list();
    }

    public static void deleteByType(int type) {
        dao().queryBuilder().where(WebHistoryDBBeenDao.Properties.Type.eq(type))
                .buildDelete().executeDeleteWithoutDetachingEntities();
    }

    public static void deleteById(Long id) {
        dao().deleteByKey(id);
    }
}

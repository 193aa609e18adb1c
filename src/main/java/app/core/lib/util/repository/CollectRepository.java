package app.core.lib.util.repository;

import com.movie.heaven.been.greendao.CollectionDBBeen;
import com.movie.heaven.been.greendao.CollectionDBBeenDao;

import java.util.List;

import app.lib.common.util.cache.CacheUtils;

/**
 * Favourites (COLLECTION_DBBEEN), keyed by the detail page link. The short names (find, add,
 * delete, remove) are the ones some screens use; they do the same as the long ones.
 */
public class CollectRepository {

    private static CollectionDBBeenDao dao() {
        return CacheUtils.getDaoSession().getCollectionDBBeenDao();
    }

    /** Newest favourite first. */
    public static List<CollectionDBBeen> queryAll() {
        return dao().queryBuilder().orderDesc(CollectionDBBeenDao.Properties.Id).list();
    }

    public static CollectionDBBeen findByLink(String link) {
        return dao().queryBuilder().where(CollectionDBBeenDao.Properties.Link.eq(link)).limit(1).unique();
    }

    public static CollectionDBBeen find(String link) {
        return findByLink(link);
    }

    public static void insert(CollectionDBBeen been) {
        dao().insert(been);
    }

    public static void add(CollectionDBBeen been) {
        insert(been);
    }

    /** Removes every favourite stored under this link. */
    public static void deleteByLink(String link) {
        dao().queryBuilder().where(CollectionDBBeenDao.Properties.Link.eq(link))
                .buildDelete().executeDeleteWithoutDetachingEntities();
    }

    public static void delete(String link) {
        deleteByLink(link);
    }

    public static void remove(String link) {
        deleteByLink(link);
    }

    public static void deleteAll() {
        dao().deleteAll();
    }
}

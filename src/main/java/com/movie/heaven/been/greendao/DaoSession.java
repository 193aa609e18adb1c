/*
 * Builds, for one database, a Dao for each of four tables, each from a cloned config so the
 * caching chosen by the IdentityScopeType belongs to this session. The constructor first clones
 * and scopes every config, then creates the Daos, then registers each against its entity class, so
 * the generic session methods can find the right Dao for an object.
 */
package com.movie.heaven.been.greendao;

import com.movie.heaven.been.plugin.PlugInDBBeen;
import com.movie.heaven.been.plugin.PlugInDBBeenDao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * Holds one Dao per table; each Dao gets its own copy of the master's config so the identity
 * scopes are per session.
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Each config is a copy of the master's entry, and initIdentityScope then gives each copy a
     * scope of its own.
     */
    private final DaoConfig plugInDBBeenDaoConfig;
    private final DaoConfig collectionDBBeenDaoConfig;
    private final DaoConfig liveHistoryDBBeenDaoConfig;
    private final DaoConfig webHistoryDBBeenDaoConfig;

    private final PlugInDBBeenDao plugInDBBeenDao;
    private final CollectionDBBeenDao collectionDBBeenDao;
    private final LiveHistoryDBBeenDao liveHistoryDBBeenDao;
    private final WebHistoryDBBeenDao webHistoryDBBeenDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // daoConfigMap.get returns null for a Dao class the master did not register, and clone
        // would then throw; DaoMaster registers all four used here.
        plugInDBBeenDaoConfig = daoConfigMap.get(PlugInDBBeenDao.class).clone();
        // With IdentityScopeType.Session, as DaoMaster.newSession() passes, loading the same key
        // twice through this session can return the same object; with None every load builds a new
        // one.
        plugInDBBeenDaoConfig.initIdentityScope(type);

        collectionDBBeenDaoConfig = daoConfigMap.get(CollectionDBBeenDao.class).clone();
        collectionDBBeenDaoConfig.initIdentityScope(type);

        liveHistoryDBBeenDaoConfig = daoConfigMap.get(LiveHistoryDBBeenDao.class).clone();
        liveHistoryDBBeenDaoConfig.initIdentityScope(type);

        webHistoryDBBeenDaoConfig = daoConfigMap.get(WebHistoryDBBeenDao.class).clone();
        webHistoryDBBeenDaoConfig.initIdentityScope(type);

        // Daos are created only after all four configs are scoped, and each is handed this
        // session.
        plugInDBBeenDao = new PlugInDBBeenDao(plugInDBBeenDaoConfig, this);
        collectionDBBeenDao = new CollectionDBBeenDao(collectionDBBeenDaoConfig, this);
        liveHistoryDBBeenDao = new LiveHistoryDBBeenDao(liveHistoryDBBeenDaoConfig, this);
        webHistoryDBBeenDao = new WebHistoryDBBeenDao(webHistoryDBBeenDaoConfig, this);

        // Registration maps an entity class to its Dao, so a call such as insert(entity) on the
        // session routes by the object's class.
        registerDao(PlugInDBBeen.class, plugInDBBeenDao);
        registerDao(CollectionDBBeen.class, collectionDBBeenDao);
        registerDao(LiveHistoryDBBeen.class, liveHistoryDBBeenDao);
        registerDao(WebHistoryDBBeen.class, webHistoryDBBeenDao);
    }

    public PlugInDBBeenDao getPlugInDBBeenDao() {
        return plugInDBBeenDao;
    }

    public CollectionDBBeenDao getCollectionDBBeenDao() {
        return collectionDBBeenDao;
    }

    public LiveHistoryDBBeenDao getLiveHistoryDBBeenDao() {
        return liveHistoryDBBeenDao;
    }

    public WebHistoryDBBeenDao getWebHistoryDBBeenDao() {
        return webHistoryDBBeenDao;
    }

}

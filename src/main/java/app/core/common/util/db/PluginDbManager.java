package app.core.common.util.db;

import com.movie.heaven.been.plugin.PlugInDBBeen;
import com.movie.heaven.been.plugin.PlugInDBBeenDao;

import java.util.List;

import app.lib.common.util.cache.CacheUtils;

/**
 * Installed plugins (PLUG_IN_DBBEEN). The screens use several names for the same operations:
 * findAll/loadAll/getAllPlugins, deleteAll/clear/clearPlugins, save/savePlugin,
 * findByHost/getPluginByHost.
 */
public class PluginDbManager {

    private static PlugInDBBeenDao dao() {
        return CacheUtils.getDaoSession().getPlugInDBBeenDao();
    }

    public static List<PlugInDBBeen> findAll() {
        return dao().loadAll();
    }

    public static List<PlugInDBBeen> loadAll() {
        return findAll();
    }

    public static List<PlugInDBBeen> getAllPlugins() {
        return findAll();
    }

    public static void deleteAll() {
        dao().deleteAll();
    }

    public static void clear() {
        deleteAll();
    }

    public static void clearPlugins() {
        deleteAll();
    }

    public static void save(PlugInDBBeen been) {
        dao().insert(been);
    }

    public static void savePlugin(PlugInDBBeen been) {
        save(been);
    }

    /** Removes every row of this plugin id. */
    public static void delete(int pluginId) {
        dao().queryBuilder().where(PlugInDBBeenDao.Properties.PluginId.eq(pluginId))
                .buildDelete().executeDeleteWithoutDetachingEntities();
    }

    /** First stored plugin for this host, or null; two installers may have stored it twice. */
    public static PlugInDBBeen findByHost(String host) {
        return dao().queryBuilder().where(PlugInDBBeenDao.Properties.Host.eq(host)).limit(1).unique();
    }

    public static PlugInDBBeen getPluginByHost(String host) {
        return findByHost(host);
    }
}

package app.lib.common.util.cache;

import com.movie.heaven.app.MyApp;
import com.movie.heaven.been.greendao.DaoMaster;
import com.movie.heaven.been.greendao.DaoSession;

import org.greenrobot.greendao.database.Database;

/**
 * Opens the app's greenDAO database at start and holds the session the repositories use. init() runs
 * from MyApp.onCreate; getDaoSession() opens the database itself if init() has not run yet.
 */
public class CacheUtils {

    public static final String DB_NAME = "movie_heaven.db";

    private static DaoSession daoSession;

    public static synchronized void init() {
        DaoMaster.OpenHelper helper = new DaoMaster.OpenHelper(MyApp.getContext(), DB_NAME) {
            @Override
            public void onUpgrade(Database db, int oldVersion, int newVersion) {
                // keeps favourites, history and plugins: only the tables that are missing are created
                DaoMaster.createAllTables(db, true);
            }
        };
        daoSession = new DaoMaster(helper.getWritableDb()).newSession();
    }

    public static DaoSession getDaoSession() {
        if (daoSession == null) {
            init();
        }
        return daoSession;
    }
}

/*
 * Translates between WebHistoryDBBeen objects and rows of one SQLite table for the database
 * library's generic data-access base class. createTable and dropTable manage the schema,
 * bindValues copies an entity's fields into an insert or update statement, and readEntity and
 * readKey build objects back from a cursor. After an insert, the base class hands the new row id
 * to updateKeyAfterInsert, which writes it into the entity so later updates and deletes can find
 * the row through getKey and hasKey.
 */
package com.movie.heaven.been.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps WebHistoryDBBeen to WEB_HISTORY_DBBEEN, in the layout of PlugInDBBeenDao: column indexes in Properties,
 * cursor offsets and the statement bind positions (index plus one) must all stay in step.
 */
public class WebHistoryDBBeenDao extends AbstractDao<WebHistoryDBBeen, Long> {

    public static final String TABLENAME = "WEB_HISTORY_DBBEEN";

    /**
     * Each entry gives index, Java type, property name, primary-key flag and column name; for
     * example UserAgent has index 3, is read at cursor offset plus 3 and is bound at position 4.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property Url = new Property(2, String.class, "url", false, "URL");
        public final static Property UserAgent = new Property(3, String.class, "userAgent", false, "USER_AGENT");
        public final static Property VipApi = new Property(4, String.class, "vipApi", false, "VIP_API");
        public final static Property VipApiTitle = new Property(5, String.class, "vipApiTitle", false, "VIP_API_TITLE");
        public final static Property VipVipWebTitle = new Property(6, String.class, "vipVipWebTitle", false, "VIP_VIP_WEB_TITLE");
        public final static Property Type = new Property(7, int.class, "type", false, "TYPE");
    }

    public WebHistoryDBBeenDao(DaoConfig config) {
        super(config);
    }

    public WebHistoryDBBeenDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it on
        // a database that already has the table does not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT on _id means SQLite never hands out the id of a deleted row again.
        db.execSQL("CREATE TABLE " + constraint + "\"WEB_HISTORY_DBBEEN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TITLE\" TEXT," + // 1: title
                "\"URL\" TEXT," + // 2: url
                "\"USER_AGENT\" TEXT," + // 3: userAgent
                "\"VIP_API\" TEXT," + // 4: vipApi
                "\"VIP_API_TITLE\" TEXT," + // 5: vipApiTitle
                "\"VIP_VIP_WEB_TITLE\" TEXT," + // 6: vipVipWebTitle
                "\"TYPE\" INTEGER NOT NULL);"); // 7: type
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WEB_HISTORY_DBBEEN\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, WebHistoryDBBeen entity) {
        // Statements are reused between rows, and clearing first makes every skipped null field
        // end up NULL instead of keeping the previous row's value.
        stmt.clearBindings();

        // A null id is left unbound, so on insert SQLite assigns the next key itself.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(3, url);
        }
        String userAgent = entity.getUserAgent();
        if (userAgent != null) {
            stmt.bindString(4, userAgent);
        }
        String vipApi = entity.getVipApi();
        if (vipApi != null) {
            stmt.bindString(5, vipApi);
        }
        String vipApiTitle = entity.getVipApiTitle();
        if (vipApiTitle != null) {
            stmt.bindString(6, vipApiTitle);
        }
        String vipVipWebTitle = entity.getVipVipWebTitle();
        if (vipVipWebTitle != null) {
            stmt.bindString(7, vipVipWebTitle);
        }
        // Bound without a null check because type is a primitive int and the column is NOT NULL.
        stmt.bindLong(8, entity.getType());
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, WebHistoryDBBeen entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(3, url);
        }
        String userAgent = entity.getUserAgent();
        if (userAgent != null) {
            stmt.bindString(4, userAgent);
        }
        String vipApi = entity.getVipApi();
        if (vipApi != null) {
            stmt.bindString(5, vipApi);
        }
        String vipApiTitle = entity.getVipApiTitle();
        if (vipApiTitle != null) {
            stmt.bindString(6, vipApiTitle);
        }
        String vipVipWebTitle = entity.getVipVipWebTitle();
        if (vipVipWebTitle != null) {
            stmt.bindString(7, vipVipWebTitle);
        }
        stmt.bindLong(8, entity.getType());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Offset is where this table's columns start in the cursor row; the key at offset plus 0
        // reads as null when the cell is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public WebHistoryDBBeen readEntity(Cursor cursor, int offset) {
        // Arguments follow the full constructor's order; type at offset plus 7 is read with getInt
        // and no null check, since the column is NOT NULL.
        WebHistoryDBBeen entity = new WebHistoryDBBeen(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // title
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // url
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // userAgent
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // vipApi
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // vipApiTitle
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // vipVipWebTitle
            cursor.getInt(offset + 7) // type
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, WebHistoryDBBeen entity, int offset) {
        // Refills an existing object in place using the same offsets as the constructor form, so
        // both readEntity methods must change together.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUserAgent(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setVipApi(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setVipApiTitle(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setVipVipWebTitle(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setType(cursor.getInt(offset + 7));
    }

    @Override
    public final Long updateKeyAfterInsert(WebHistoryDBBeen entity, long rowId) {
        // rowId is the id SQLite gave the new row; storing it makes hasKey return true from then
        // on.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(WebHistoryDBBeen entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(WebHistoryDBBeen entity) {
        // True after an insert or a read, since both set id; an object built with the two-argument
        // constructor starts out false.
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

}

/*
 * Maps PlugInDBBeen objects to rows of the PLUG_IN_DBBEEN table for greenDAO's AbstractDao, with a
 * Long primary key. Properties fixes the column order 0 to 6, and createTable, the statement
 * bindings and the cursor reads all follow that order. Bindings shift each index up by one,
 * because SQL parameters start at 1, and cursor reads add the column index to an offset. After an
 * insert, updateKeyAfterInsert stores the new row id in the entity, so adding or moving a column
 * means changing all of these places together.
 */
package com.movie.heaven.been.plugin;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.movie.heaven.been.greendao.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class PlugInDBBeenDao extends AbstractDao<PlugInDBBeen, Long> {

    public static final String TABLENAME = "PLUG_IN_DBBEEN";

    public static class Properties {
        /**
         * The fourth argument marks the primary key, and only Id sets it true; it maps to the
         * SQLite column "_id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property PluginId = new Property(1, int.class, "pluginId", false, "PLUGIN_ID");
        public final static Property Version_code = new Property(2, int.class, "version_code", false, "VERSION_CODE");
        public final static Property Title = new Property(3, String.class, "title", false, "TITLE");
        public final static Property Host = new Property(4, String.class, "host", false, "HOST");
        public final static Property Rule = new Property(5, String.class, "rule", false, "RULE");
        public final static Property UserAgent = new Property(6, String.class, "userAgent", false, "USER_AGENT");
    }


    public PlugInDBBeenDao(DaoConfig config) {
        super(config);
    }

    public PlugInDBBeenDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, running this against a database that already has the table does
        // nothing instead of failing with an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"PLUG_IN_DBBEEN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"PLUGIN_ID\" INTEGER NOT NULL ," + // 1: pluginId
                "\"VERSION_CODE\" INTEGER NOT NULL ," + // 2: version_code
                "\"TITLE\" TEXT," + // 3: title
                "\"HOST\" TEXT," + // 4: host
                "\"RULE\" TEXT," + // 5: rule
                "\"USER_AGENT\" TEXT);"); // 6: userAgent
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PLUG_IN_DBBEEN\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, PlugInDBBeen entity) {
        // Fields that are null are skipped below rather than bound. Clearing first means such a
        // parameter is NULL, instead of keeping a value bound earlier on this statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 as NULL, so the INTEGER PRIMARY KEY AUTOINCREMENT column
        // receives a newly generated row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // The two int fields are bound without a null check; primitives can't be null, which
        // matches their NOT NULL columns.
        stmt.bindLong(2, entity.getPluginId());
        stmt.bindLong(3, entity.getVersion_code());
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }
 
        String host = entity.getHost();
        if (host != null) {
            stmt.bindString(5, host);
        }
 
        String rule = entity.getRule();
        if (rule != null) {
            stmt.bindString(6, rule);
        }
 
        String userAgent = entity.getUserAgent();
        if (userAgent != null) {
            stmt.bindString(7, userAgent);
        }
    }

    /**
     * Performs the same binding as the DatabaseStatement overload, for a raw Android
     * SQLiteStatement. Both must stay in step with the column order.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, PlugInDBBeen entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getPluginId());
        stmt.bindLong(3, entity.getVersion_code());
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }
 
        String host = entity.getHost();
        if (host != null) {
            stmt.bindString(5, host);
        }
 
        String rule = entity.getRule();
        if (rule != null) {
            stmt.bindString(6, rule);
        }
 
        String userAgent = entity.getUserAgent();
        if (userAgent != null) {
            stmt.bindString(7, userAgent);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor position of this entity's first column; with offset 0 the key is
        // read from column 0, and a NULL key becomes null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public PlugInDBBeen readEntity(Cursor cursor, int offset) {
        // NULL text columns become null fields. The int columns are read with getInt directly
        // because the table declares them NOT NULL.
        PlugInDBBeen entity = new PlugInDBBeen(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // pluginId
            cursor.getInt(offset + 2), // version_code
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // title
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // host
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // rule
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // userAgent
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, PlugInDBBeen entity, int offset) {
        // Refills an existing object in place, using the same column-to-field mapping as the
        // constructor path above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPluginId(cursor.getInt(offset + 1));
        entity.setVersion_code(cursor.getInt(offset + 2));
        entity.setTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setHost(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setRule(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUserAgent(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }
    
    @Override
    public final Long updateKeyAfterInsert(PlugInDBBeen entity, long rowId) {
        // For an INTEGER PRIMARY KEY column, SQLite's rowid is the _id value. Setting it here
        // makes later updates and deletes of this object address its row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(PlugInDBBeen entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PlugInDBBeen entity) {
        // True once an id has been set, whether by the caller or by updateKeyAfterInsert after an
        // insert. The entity must be non-null here.
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        // Allows update operations for this entity type.
        return true;
    }
    
}

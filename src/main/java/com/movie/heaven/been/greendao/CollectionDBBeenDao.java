/*
 * Translates between CollectionDBBeen objects and table rows: createTable and dropTable manage the
 * schema, the bindValues pair turns an entity into statement parameters, and the readEntity
 * methods turn cursor columns back into an entity. After an insert, updateKeyAfterInsert writes
 * the new row id back, so getKey and hasKey see the entity as stored from then on.
 */
package com.movie.heaven.been.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.List;

/**
 * Maps CollectionDBBeen to COLLECTION_DBBEEN, in the layout of PlugInDBBeenDao: column indexes in Properties,
 * cursor offsets and the statement bind positions (index plus one) must all stay in step.
 * List<String> columns are stored as JSON text through StringListConverter.
 */
public class CollectionDBBeenDao extends AbstractDao<CollectionDBBeen, Long> {

    public static final String TABLENAME = "COLLECTION_DBBEEN";

    /**
     * Each Property gives column index, Java type, property name, primary-key flag and column
     * name; Data is declared as String because the list is stored as converted text.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property PluginTitle = new Property(1, String.class, "pluginTitle", false, "PLUGIN_TITLE");
        public final static Property Link = new Property(2, String.class, "link", false, "LINK");
        public final static Property Title = new Property(3, String.class, "title", false, "TITLE");
        public final static Property ImgUrl = new Property(4, String.class, "imgUrl", false, "IMG_URL");
        public final static Property Data = new Property(5, String.class, "data", false, "DATA");
    }

    /**
     * One converter serves both directions: List to text in bindValues and text to List in
     * readEntity.
     */
    private final StringListConverter dataConverter = new StringListConverter();

    public CollectionDBBeenDao(DaoConfig config) {
        super(config);
    }

    public CollectionDBBeenDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS and does nothing
        // on an existing table; with false it fails if the table is already there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The table name is written out here and in dropTable rather than taken from TABLENAME, so
        // a rename must touch all three.
        db.execSQL("CREATE TABLE " + constraint + "\"COLLECTION_DBBEEN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"PLUGIN_TITLE\" TEXT," + // 1: pluginTitle
                "\"LINK\" TEXT," + // 2: link
                "\"TITLE\" TEXT," + // 3: title
                "\"IMG_URL\" TEXT," + // 4: imgUrl
                "\"DATA\" TEXT);"); // 5: data
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists true turns a missing table into a no-op instead of an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COLLECTION_DBBEEN\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, CollectionDBBeen entity) {
        // Clearing first matters because a null field below skips its bind; an unbound parameter
        // is then sent as NULL rather than a value left from the previous entity on the reused
        // statement.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Bind positions are one-based, one more than the Property index: id at index 0 goes
            // to position 1, data at index 5 to position 6.
            stmt.bindLong(1, id);
        }
        String pluginTitle = entity.getPluginTitle();
        if (pluginTitle != null) {
            stmt.bindString(2, pluginTitle);
        }
        String link = entity.getLink();
        if (link != null) {
            stmt.bindString(3, link);
        }
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }
        String imgUrl = entity.getImgUrl();
        if (imgUrl != null) {
            stmt.bindString(5, imgUrl);
        }
        List<String> data = entity.getData();
        if (data != null) {
            // Only a non-null list passes through the converter; a null list leaves the column
            // NULL.
            stmt.bindString(6, dataConverter.convertToDatabaseValue(data));
        }
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, CollectionDBBeen entity) {
        // Same binding as the DatabaseStatement overload above, for the platform SQLiteStatement;
        // both must change together.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String pluginTitle = entity.getPluginTitle();
        if (pluginTitle != null) {
            stmt.bindString(2, pluginTitle);
        }
        String link = entity.getLink();
        if (link != null) {
            stmt.bindString(3, link);
        }
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }
        String imgUrl = entity.getImgUrl();
        if (imgUrl != null) {
            stmt.bindString(5, imgUrl);
        }
        List<String> data = entity.getData();
        if (data != null) {
            stmt.bindString(6, dataConverter.convertToDatabaseValue(data));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset shifts every index, so the same code reads this entity wherever its columns begin
        // in the cursor row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public CollectionDBBeen readEntity(Cursor cursor, int offset) {
        // Uses the full constructor so the id comes back with the row; a NULL data column is
        // handed to the converter as null, leaving the converter to decide the resulting list.
        CollectionDBBeen entity = new CollectionDBBeen(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // pluginTitle
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // link
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // title
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // imgUrl
            dataConverter.convertToEntityProperty(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5)) // data
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CollectionDBBeen entity, int offset) {
        // Refills an existing object in place, in the same column order as the constructor call
        // above, so a cached instance can be brought up to date without a new one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPluginTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLink(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setImgUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setData(dataConverter.convertToEntityProperty(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5)));
    }

    @Override
    public final Long updateKeyAfterInsert(CollectionDBBeen entity, long rowId) {
        // Writes the SQLite row id into the entity, so a later update or delete of this same
        // object targets the row just inserted.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CollectionDBBeen entity) {
        // Returns null for a null entity, while hasKey below calls getId directly and so throws
        // NullPointerException on null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CollectionDBBeen entity) {
        // A null id means the entity has not been inserted yet.
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        // True because every field has a setter, so the id can be set after insert and rows can be
        // read back into existing objects.
        return true;
    }

}

/*
 * Reads and writes LiveHistoryDBBeen rows: createTable and dropTable manage a twelve-column table,
 * the two bindValues methods copy an entity into a statement, and the two readEntity methods
 * rebuild or refresh an entity from a cursor. String and list columns are nullable and bound only
 * when set, while the last three columns are NOT NULL primitives that are always bound and read
 * without a null check. After an insert the new row id goes back into the entity through
 * updateKeyAfterInsert.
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
 * Maps LiveHistoryDBBeen to LIVE_HISTORY_DBBEEN, in the layout of PlugInDBBeenDao: column indexes in Properties,
 * cursor offsets and the statement bind positions (index plus one) must all stay in step.
 * List<String> columns are stored as JSON text through StringListConverter.
 */
public class LiveHistoryDBBeenDao extends AbstractDao<LiveHistoryDBBeen, Long> {

    public static final String TABLENAME = "LIVE_HISTORY_DBBEEN";

    /**
     * Unlike CollectionDBBeenDao, pluginTitle sits at index 5 here, after data, so column
     * positions cannot be copied between the two Daos.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Link = new Property(1, String.class, "link", false, "LINK");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property ImgUrl = new Property(3, String.class, "imgUrl", false, "IMG_URL");
        /**
         * Declared as String because the list is stored as converter text, while the entity field
         * is a List<String>.
         */
        public final static Property Data = new Property(4, String.class, "data", false, "DATA");
        public final static Property PluginTitle = new Property(5, String.class, "pluginTitle", false, "PLUGIN_TITLE");
        public final static Property GroupTitle = new Property(6, String.class, "groupTitle", false, "GROUP_TITLE");
        public final static Property ItemTitle = new Property(7, String.class, "itemTitle", false, "ITEM_TITLE");
        public final static Property PlayTypeString = new Property(8, String.class, "playTypeString", false, "PLAY_TYPE_STRING");
        /**
         * The types long and int mark these three as primitive properties, matching the NOT NULL
         * columns created below.
         */
        public final static Property Time = new Property(9, long.class, "time", false, "TIME");
        public final static Property Duration = new Property(10, int.class, "duration", false, "DURATION");
        public final static Property Progress = new Property(11, int.class, "progress", false, "PROGRESS");
    }

    /**
     * Shared by both bind overloads and both readEntity methods, so the text written and the text
     * read go through the same converter.
     */
    private final StringListConverter dataConverter = new StringListConverter();

    public LiveHistoryDBBeenDao(DaoConfig config) {
        super(config);
    }

    public LiveHistoryDBBeenDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false, creating over an existing table fails; true makes it a no-op,
        // which never alters an existing table to match this column list.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // TIME, DURATION and PROGRESS are NOT NULL, so a row leaving one of them NULL would be
        // rejected; bindValues always binds all three.
        db.execSQL("CREATE TABLE " + constraint + "\"LIVE_HISTORY_DBBEEN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"LINK\" TEXT," + // 1: link
                "\"TITLE\" TEXT," + // 2: title
                "\"IMG_URL\" TEXT," + // 3: imgUrl
                "\"DATA\" TEXT," + // 4: data
                "\"PLUGIN_TITLE\" TEXT," + // 5: pluginTitle
                "\"GROUP_TITLE\" TEXT," + // 6: groupTitle
                "\"ITEM_TITLE\" TEXT," + // 7: itemTitle
                "\"PLAY_TYPE_STRING\" TEXT," + // 8: playTypeString
                "\"TIME\" INTEGER NOT NULL ," + // 9: time
                "\"DURATION\" INTEGER NOT NULL ," + // 10: duration
                "\"PROGRESS\" INTEGER NOT NULL);"); // 11: progress
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // The table name is repeated literally here and in createTable instead of using TABLENAME.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LIVE_HISTORY_DBBEEN\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, LiveHistoryDBBeen entity) {
        // Clearing first means any null field skipped below is sent as NULL instead of a value
        // left over from the previous entity.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Position equals Property index plus one: id at index 0 binds to 1, playTypeString at
            // 8 to 9, progress at 11 to 12.
            stmt.bindLong(1, id);
        }
        String link = entity.getLink();
        if (link != null) {
            stmt.bindString(2, link);
        }
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
        String imgUrl = entity.getImgUrl();
        if (imgUrl != null) {
            stmt.bindString(4, imgUrl);
        }
        List<String> data = entity.getData();
        if (data != null) {
            // A null list stays unbound and is stored as NULL; only a non-null list passes through
            // the converter.
            stmt.bindString(5, dataConverter.convertToDatabaseValue(data));
        }
        String pluginTitle = entity.getPluginTitle();
        if (pluginTitle != null) {
            stmt.bindString(6, pluginTitle);
        }
        String groupTitle = entity.getGroupTitle();
        if (groupTitle != null) {
            stmt.bindString(7, groupTitle);
        }
        String itemTitle = entity.getItemTitle();
        if (itemTitle != null) {
            stmt.bindString(8, itemTitle);
        }
        String playTypeString = entity.getPlayTypeString();
        if (playTypeString != null) {
            stmt.bindString(9, playTypeString);
        }
        // Bound without a null check since primitives always have a value; the int duration and
        // progress widen to long for bindLong.
        stmt.bindLong(10, entity.getTime());
        stmt.bindLong(11, entity.getDuration());
        stmt.bindLong(12, entity.getProgress());
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, LiveHistoryDBBeen entity) {
        // Mirrors the DatabaseStatement overload for the platform SQLiteStatement; a column change
        // must be made in both.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String link = entity.getLink();
        if (link != null) {
            stmt.bindString(2, link);
        }
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
        String imgUrl = entity.getImgUrl();
        if (imgUrl != null) {
            stmt.bindString(4, imgUrl);
        }
        List<String> data = entity.getData();
        if (data != null) {
            stmt.bindString(5, dataConverter.convertToDatabaseValue(data));
        }
        String pluginTitle = entity.getPluginTitle();
        if (pluginTitle != null) {
            stmt.bindString(6, pluginTitle);
        }
        String groupTitle = entity.getGroupTitle();
        if (groupTitle != null) {
            stmt.bindString(7, groupTitle);
        }
        String itemTitle = entity.getItemTitle();
        if (itemTitle != null) {
            stmt.bindString(8, itemTitle);
        }
        String playTypeString = entity.getPlayTypeString();
        if (playTypeString != null) {
            stmt.bindString(9, playTypeString);
        }
        stmt.bindLong(10, entity.getTime());
        stmt.bindLong(11, entity.getDuration());
        stmt.bindLong(12, entity.getProgress());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's block, so readKey reads offset + 0 whatever
        // the offset.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public LiveHistoryDBBeen readEntity(Cursor cursor, int offset) {
        // Builds through the twelve-argument constructor, so the stored time is kept rather than
        // replaced by the current time as the shorter constructors would do.
        LiveHistoryDBBeen entity = new LiveHistoryDBBeen(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // link
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // imgUrl
            dataConverter.convertToEntityProperty(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4)), // data
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // pluginTitle
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // groupTitle
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // itemTitle
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // playTypeString
            cursor.getLong(offset + 9), // time
            cursor.getInt(offset + 10), // duration
            cursor.getInt(offset + 11) // progress
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, LiveHistoryDBBeen entity, int offset) {
        // Refreshes an existing object field by field in the same index order as above; the three
        // primitive columns are read without isNull since the schema forbids NULL there.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLink(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setImgUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setData(dataConverter.convertToEntityProperty(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4)));
        entity.setPluginTitle(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setGroupTitle(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setItemTitle(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setPlayTypeString(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setTime(cursor.getLong(offset + 9));
        entity.setDuration(cursor.getInt(offset + 10));
        entity.setProgress(cursor.getInt(offset + 11));
    }

    @Override
    public final Long updateKeyAfterInsert(LiveHistoryDBBeen entity, long rowId) {
        // Stores the new row id on the entity so later updates and deletes of this object hit the
        // inserted row; the same id is returned as the key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(LiveHistoryDBBeen entity) {
        // A null entity yields a null key here, but hasKey below calls getId directly and throws
        // on null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(LiveHistoryDBBeen entity) {
        // False means the entity carries no id yet, as after either of the shorter
        // LiveHistoryDBBeen constructors.
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        // True because every field has a setter, so the id can be set after insert and rows can be
        // read back into existing objects.
        return true;
    }

}

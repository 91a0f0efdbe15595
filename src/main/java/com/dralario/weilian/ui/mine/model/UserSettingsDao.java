package com.dralario.weilian.ui.mine.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dralario.weilian.ui.chat.model.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * greenDAO mapping of UserSettings to table USER_SETTINGS, keyed by the user id in _id.
 */
public class UserSettingsDao extends AbstractDao<UserSettings, Long> {

    public static final String TABLENAME = "USER_SETTINGS";

    public UserSettingsDao(DaoConfig config) {
        super(config);
    }

    public UserSettingsDao(DaoConfig newConfig, DaoSession daoSession) {
        super(newConfig, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Column order must match the Properties ordinals, the readEntity offsets and the bind
        // indexes, which are one higher.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_SETTINGS\" (" +
                "\"_id\" INTEGER PRIMARY KEY," + // 0
                "\"ONLINE_SETTING\" INTEGER NOT NULL," + // 1
                "\"READ_SETTING\" INTEGER NOT NULL," + // 2
                "\"INPUT_SETTING\" INTEGER NOT NULL);"); // 3
    }

    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_SETTINGS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserSettings entity) {
        // The statement is reused across entities and null fields are skipped, so the old
        // bindings are cleared first.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getOnlineSetting());
        stmt.bindLong(3, entity.getReadSetting());
        stmt.bindLong(4, entity.getInputSetting());
    }

    /**
     * Must bind exactly the same indexes as the DatabaseStatement overload above.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, UserSettings entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getOnlineSetting());
        stmt.bindLong(3, entity.getReadSetting());
        stmt.bindLong(4, entity.getInputSetting());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public UserSettings readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow column order 0 to 3.
        UserSettings entity = new UserSettings(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getInt(offset + 1), // onlineSetting
                cursor.getInt(offset + 2), // readSetting
                cursor.getInt(offset + 3) // inputSetting
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UserSettings entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setOnlineSetting(cursor.getInt(offset + 1));
        entity.setReadSetting(cursor.getInt(offset + 2));
        entity.setInputSetting(cursor.getInt(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(UserSettings entity, long rowId) {
        // Copies the row id into the entity, so a later update or insertOrReplace targets the
        // same row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(UserSettings entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserSettings entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Properties of entity UserSettings.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property OnlineSetting = new Property(1, int.class, "onlineSetting", false, "ONLINE_SETTING");
        public final static Property ReadSetting = new Property(2, int.class, "readSetting", false, "READ_SETTING");
        public final static Property InputSetting = new Property(3, int.class, "inputSetting", false, "INPUT_SETTING");
    }

}

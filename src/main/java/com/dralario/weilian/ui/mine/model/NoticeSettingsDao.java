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
 * greenDAO mapping of NoticeSettings to table NOTICE_SETTINGS, keyed by the user id in _id.
 */
public class NoticeSettingsDao extends AbstractDao<NoticeSettings, Long> {

    public static final String TABLENAME = "NOTICE_SETTINGS";

    public NoticeSettingsDao(DaoConfig config) {
        super(config);
    }

    public NoticeSettingsDao(DaoConfig newConfig, DaoSession daoSession) {
        super(newConfig, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Column order must match the Properties ordinals, the readEntity offsets and the bind
        // indexes, which are one higher.
        db.execSQL("CREATE TABLE " + constraint + "\"NOTICE_SETTINGS\" (" +
                "\"_id\" INTEGER PRIMARY KEY," + // 0
                "\"MSG_NOTICE\" INTEGER NOT NULL," + // 1
                "\"MSG_DETAIL_NOTICE\" INTEGER NOT NULL);"); // 2
    }

    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NOTICE_SETTINGS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, NoticeSettings entity) {
        // The statement is reused across entities and null fields are skipped, so the old
        // bindings are cleared first.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getMsgNotice());
        stmt.bindLong(3, entity.getMsgDetailNotice());
    }

    /**
     * Must bind exactly the same indexes as the DatabaseStatement overload above.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, NoticeSettings entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getMsgNotice());
        stmt.bindLong(3, entity.getMsgDetailNotice());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public NoticeSettings readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow column order 0 to 2.
        NoticeSettings entity = new NoticeSettings(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getInt(offset + 1), // msgNotice
                cursor.getInt(offset + 2) // msgDetailNotice
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, NoticeSettings entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMsgNotice(cursor.getInt(offset + 1));
        entity.setMsgDetailNotice(cursor.getInt(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(NoticeSettings entity, long rowId) {
        // Copies the row id into the entity, so a later update or insertOrReplace targets the
        // same row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(NoticeSettings entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(NoticeSettings entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Properties of entity NoticeSettings.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property MsgNotice = new Property(1, int.class, "msgNotice", false, "MSG_NOTICE");
        public final static Property MsgDetailNotice = new Property(2, int.class, "msgDetailNotice", false, "MSG_DETAIL_NOTICE");
    }

}

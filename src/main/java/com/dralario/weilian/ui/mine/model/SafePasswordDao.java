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
 * greenDAO mapping of SafePassword to table SAFE_PASSWORD, keyed by the user id in _id.
 */
public class SafePasswordDao extends AbstractDao<SafePassword, Long> {

    public static final String TABLENAME = "SAFE_PASSWORD";

    public SafePasswordDao(DaoConfig config) {
        super(config);
    }

    public SafePasswordDao(DaoConfig newConfig, DaoSession daoSession) {
        super(newConfig, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Column order must match the Properties ordinals, the readEntity offsets and the bind
        // indexes, which are one higher.
        db.execSQL("CREATE TABLE " + constraint + "\"SAFE_PASSWORD\" (" +
                "\"_id\" INTEGER PRIMARY KEY," + // 0
                "\"PASSWORD\" TEXT," + // 1
                "\"SECURITY_TIME\" INTEGER NOT NULL," + // 2
                "\"UPDATE_TIME\" INTEGER NOT NULL);"); // 3
    }

    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SAFE_PASSWORD\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SafePassword entity) {
        // The statement is reused across entities and null fields are skipped, so the old
        // bindings are cleared first.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String password = entity.getPassword();
        if (password != null) {
            stmt.bindString(2, password);
        }
        stmt.bindLong(3, entity.getSecurityTime());
        stmt.bindLong(4, entity.getUpdateTime());
    }

    /**
     * Must bind exactly the same indexes as the DatabaseStatement overload above.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SafePassword entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String password = entity.getPassword();
        if (password != null) {
            stmt.bindString(2, password);
        }
        stmt.bindLong(3, entity.getSecurityTime());
        stmt.bindLong(4, entity.getUpdateTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public SafePassword readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow column order 0 to 3.
        SafePassword entity = new SafePassword(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // password
                cursor.getInt(offset + 2), // securityTime
                cursor.getLong(offset + 3) // updateTime
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SafePassword entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPassword(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSecurityTime(cursor.getInt(offset + 2));
        entity.setUpdateTime(cursor.getLong(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(SafePassword entity, long rowId) {
        // Copies the row id into the entity, so a later update or insertOrReplace targets the
        // same row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SafePassword entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SafePassword entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Properties of entity SafePassword.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Password = new Property(1, String.class, "password", false, "PASSWORD");
        public final static Property SecurityTime = new Property(2, int.class, "securityTime", false, "SECURITY_TIME");
        public final static Property UpdateTime = new Property(3, long.class, "updateTime", false, "UPDATE_TIME");
    }

}

package com.dralario.weilian.ui.chat.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * greenDAO mapping of FilePath to table FILE_PATH, keyed by the Long column _id.
 */
public class FilePathDao extends AbstractDao<FilePath, Long> {

    public static final String TABLENAME = "FILE_PATH";

    public FilePathDao(DaoConfig config) {
        super(config);
    }

    public FilePathDao(DaoConfig newConfig, DaoSession daoSession) {
        super(newConfig, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Column order must match the Properties ordinals, the readEntity offsets and the bind
        // indexes, which are one higher.
        db.execSQL("CREATE TABLE " + constraint + "\"FILE_PATH\" (" +
                "\"_id\" INTEGER PRIMARY KEY," + // 0
                "\"FILE_ID\" INTEGER NOT NULL," + // 1
                "\"FILE_PATH\" TEXT," + // 2
                "\"MD5\" TEXT," + // 3
                "\"SAVE_TIME\" INTEGER NOT NULL);"); // 4
    }

    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FILE_PATH\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FilePath entity) {
        // The statement is reused across entities and null fields are skipped, so the old
        // bindings are cleared first.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getFileId());

        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(3, filePath);
        }

        String md5 = entity.getMd5();
        if (md5 != null) {
            stmt.bindString(4, md5);
        }
        stmt.bindLong(5, entity.getSaveTime());
    }

    /**
     * Must bind exactly the same indexes as the DatabaseStatement overload above.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, FilePath entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getFileId());

        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(3, filePath);
        }

        String md5 = entity.getMd5();
        if (md5 != null) {
            stmt.bindString(4, md5);
        }
        stmt.bindLong(5, entity.getSaveTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public FilePath readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow column order 0 to 4.
        FilePath entity = new FilePath(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getLong(offset + 1), // fileId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // filePath
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // md5
                cursor.getLong(offset + 4) // saveTime
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, FilePath entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFileId(cursor.getLong(offset + 1));
        entity.setFilePath(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMd5(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSaveTime(cursor.getLong(offset + 4));
    }

    @Override
    protected final Long updateKeyAfterInsert(FilePath entity, long rowId) {
        // Copies the row id into the entity, so a later update or insertOrReplace targets the
        // same row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(FilePath entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(FilePath entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Properties of entity FilePath.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property FileId = new Property(1, long.class, "fileId", false, "FILE_ID");
        public final static Property FilePath = new Property(2, String.class, "filePath", false, "FILE_PATH");
        public final static Property Md5 = new Property(3, String.class, "md5", false, "MD5");
        public final static Property SaveTime = new Property(4, long.class, "saveTime", false, "SAVE_TIME");
    }

}

/*
 * Maps AssociatedAccount objects to the ASSOCIATED_ACCOUNT table for greenDAO. createTable and
 * dropTable manage the schema, the two bindValues overloads write an entity into a statement, and
 * readEntity and readKey rebuild it from a cursor row. All of them rely on one fixed column order,
 * which is also listed in Properties, so adding or moving a field means changing each of them
 * together. The key is the id stored in _id, and an entity with a null id counts as having no key.
 */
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
 * greenDAO mapping of AssociatedAccount to table ASSOCIATED_ACCOUNT, keyed by the user id in _id.
 */
public class AssociatedAccountDao extends AbstractDao<AssociatedAccount, Long> {

    /**
     * Table name used by greenDAO; the SQL below spells it out literally, so both must change
     * together.
     */
    public static final String TABLENAME = "ASSOCIATED_ACCOUNT";

    public AssociatedAccountDao(DaoConfig config) {
        super(config);
    }

    public AssociatedAccountDao(DaoConfig newConfig, DaoSession daoSession) {
        super(newConfig, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement does nothing on an existing table; with false,
        // SQLite fails if the table is already there.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Column order must match the Properties ordinals, the readEntity offsets and the bind
        // indexes, which are one higher.
        db.execSQL("CREATE TABLE " + constraint + "\"ASSOCIATED_ACCOUNT\" (" +
                "\"_id\" INTEGER PRIMARY KEY," + // 0
                "\"TOKEN\" TEXT," + // 1
                "\"NICK_NAME\" TEXT," + // 2
                "\"PORTRAIT\" TEXT," + // 3
                "\"NUMBER\" TEXT," + // 4
                "\"LOGIN_TIME\" INTEGER NOT NULL);"); // 5
    }

    public static void dropTable(Database db, boolean ifExists) {
        // Likewise, ifExists false makes dropping a missing table an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ASSOCIATED_ACCOUNT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AssociatedAccount entity) {
        // The statement is reused across entities and null fields are skipped, so the old
        // bindings are cleared first.
        stmt.clearBindings();

        // A null id is left unbound, so _id receives NULL, and because it is INTEGER PRIMARY KEY,
        // SQLite assigns a new row id.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(2, token);
        }

        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(3, nickName);
        }

        String portrait = entity.getPortrait();
        if (portrait != null) {
            stmt.bindString(4, portrait);
        }

        String number = entity.getNumber();
        if (number != null) {
            stmt.bindString(5, number);
        }
        // loginTime is a primitive, so it is always bound, which matches the NOT NULL column.
        stmt.bindLong(6, entity.getLoginTime());
    }

    /**
     * Must bind exactly the same indexes as the DatabaseStatement overload above.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, AssociatedAccount entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(2, token);
        }

        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(3, nickName);
        }

        String portrait = entity.getPortrait();
        if (portrait != null) {
            stmt.bindString(4, portrait);
        }

        String number = entity.getNumber();
        if (number != null) {
            stmt.bindString(5, number);
        }
        stmt.bindLong(6, entity.getLoginTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset shifts every column index, so this entity's columns need not start at cursor
        // column 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Builds a new entity; the overload below fills an existing one using the same column mapping.
     */
    @Override
    public AssociatedAccount readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow column order 0 to 5.
        AssociatedAccount entity = new AssociatedAccount(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // token
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // nickName
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // portrait
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // number
                cursor.getLong(offset + 5) // loginTime
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, AssociatedAccount entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setToken(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setNickName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPortrait(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setNumber(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        // LOGIN_TIME is NOT NULL, so it is read without a null check.
        entity.setLoginTime(cursor.getLong(offset + 5));
    }

    @Override
    protected final Long updateKeyAfterInsert(AssociatedAccount entity, long rowId) {
        // Copies the row id into the entity, so a later update or insertOrReplace targets the
        // same row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(AssociatedAccount entity) {
        // A null entity yields no key instead of failing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AssociatedAccount entity) {
        // False while the id is null, as it is before the first insert assigns one.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows update calls for this entity type.
        return true;
    }

    /**
     * Properties of entity AssociatedAccount.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The true flag marks Id as the primary key. Ordinals 0 to 5 equal the cursor offsets used
         * in readEntity and are one less than the bind indexes.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Token = new Property(1, String.class, "token", false, "TOKEN");
        public final static Property NickName = new Property(2, String.class, "nickName", false, "NICK_NAME");
        public final static Property Portrait = new Property(3, String.class, "portrait", false, "PORTRAIT");
        public final static Property Number = new Property(4, String.class, "number", false, "NUMBER");
        public final static Property LoginTime = new Property(5, long.class, "loginTime", false, "LOGIN_TIME");
    }

}

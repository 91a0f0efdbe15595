/*
 * Maps CompSelect objects to rows of the SQLite table COMP_SELECT through greenDAO's AbstractDao,
 * keyed by a nullable Long _id. createTable and dropTable manage the schema, and bindValues writes
 * an entity into a prepared statement. readEntity and readKey build or refill entities from a
 * cursor. All of these methods rely on one shared column order across the CREATE statement, the
 * Properties ordinals, the bind indexes and the cursor offsets, so any column change must touch
 * every one of them.
 */
package com.dralario.weilian.ui.match.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dralario.weilian.ui.chat.model.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * greenDAO mapping of CompSelect to table COMP_SELECT, keyed by the Long column _id.
 */
public class CompSelectDao extends AbstractDao<CompSelect, Long> {

    /**
     * The same name is written out in createTable and dropTable, so a rename has to change all
     * three.
     */
    public static final String TABLENAME = "COMP_SELECT";

    public CompSelectDao(DaoConfig config) {
        super(config);
    }

    public CompSelectDao(DaoConfig newConfig, DaoSession daoSession) {
        super(newConfig, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the CREATE does nothing when the table already exists; with false
        // it fails on an existing table.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Column order must match the Properties ordinals, the readEntity offsets and the bind
        // indexes, which are one higher.
        db.execSQL("CREATE TABLE " + constraint + "\"COMP_SELECT\" (" +
                "\"_id\" INTEGER PRIMARY KEY," + // 0
                "\"COLOR\" TEXT," + // 1
                "\"COMP_NAME\" TEXT," + // 2
                "\"A_TOZ\" TEXT," + // 3
                "\"STATE\" TEXT," + // 4
                "\"LEAGUE_ID\" INTEGER NOT NULL," + // 5
                "\"COUNT\" INTEGER NOT NULL);"); // 6
    }

    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, the DROP fails when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COMP_SELECT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CompSelect entity) {
        // The statement is reused across entities and null fields are skipped, so the old
        // bindings are cleared first.
        stmt.clearBindings();

        // A null id leaves index 1 unbound, which SQLite treats as NULL. For an INTEGER PRIMARY
        // KEY column, SQLite then assigns a new row id on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        // Nullable text columns are bound only when the value is non-null, so null fields are
        // stored as NULL.
        String color = entity.getColor();
        if (color != null) {
            stmt.bindString(2, color);
        }

        String compName = entity.getCompName();
        if (compName != null) {
            stmt.bindString(3, compName);
        }

        String aTOz = entity.getATOz();
        if (aTOz != null) {
            stmt.bindString(4, aTOz);
        }

        String state = entity.getState();
        if (state != null) {
            stmt.bindString(5, state);
        }
        // leagueId and count are primitives and are always bound, matching their NOT NULL columns.
        // Each bind index is the column ordinal plus one; for example, LEAGUE_ID at ordinal 5
        // binds at 6.
        stmt.bindLong(6, entity.getLeagueId());
        stmt.bindLong(7, entity.getCount());
    }

    /**
     * Must bind exactly the same indexes as the DatabaseStatement overload above.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, CompSelect entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String color = entity.getColor();
        if (color != null) {
            stmt.bindString(2, color);
        }

        String compName = entity.getCompName();
        if (compName != null) {
            stmt.bindString(3, compName);
        }

        String aTOz = entity.getATOz();
        if (aTOz != null) {
            stmt.bindString(4, aTOz);
        }

        String state = entity.getState();
        if (state != null) {
            stmt.bindString(5, state);
        }
        stmt.bindLong(6, entity.getLeagueId());
        stmt.bindLong(7, entity.getCount());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, and column 0 is _id,
        // returned as null when it holds SQL NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public CompSelect readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow column order 0 to 6.
        CompSelect entity = new CompSelect(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // color
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // compName
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // aTOz
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // state
                cursor.getInt(offset + 5), // leagueId
                cursor.getInt(offset + 6) // count
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CompSelect entity, int offset) {
        // Refills an existing entity in place, using the same offsets as the constructing
        // readEntity, so the two must change together.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setColor(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCompName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setATOz(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setState(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        // The integer columns are read without isNull checks, since they are declared NOT NULL.
        entity.setLeagueId(cursor.getInt(offset + 5));
        entity.setCount(cursor.getInt(offset + 6));
    }

    @Override
    protected final Long updateKeyAfterInsert(CompSelect entity, long rowId) {
        // Copies the row id into the entity, so a later update or insertOrReplace targets the
        // same row.
        entity.setId(rowId);
        // The returned row id becomes the entity's key. For example, inserting an entity with a
        // null id that SQLite stores as row 12 sets its id to 12.
        return rowId;
    }

    @Override
    public Long getKey(CompSelect entity) {
        // A null entity yields a null key instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CompSelect entity) {
        // Unlike getKey, this dereferences entity without a null check, so it needs a non-null
        // argument.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Properties of entity CompSelect.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 6 must equal the cursor offsets and the bind indexes minus one. The last
         * argument is the column name, and true on Id marks the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Color = new Property(1, String.class, "color", false, "COLOR");
        public final static Property CompName = new Property(2, String.class, "compName", false, "COMP_NAME");
        public final static Property ATOz = new Property(3, String.class, "aTOz", false, "A_TOZ");
        public final static Property State = new Property(4, String.class, "state", false, "STATE");
        public final static Property LeagueId = new Property(5, int.class, "leagueId", false, "LEAGUE_ID");
        public final static Property Count = new Property(6, int.class, "count", false, "COUNT");
    }

}

/*
 * Maps Immediately objects to rows of one SQLite table through greenDAO's AbstractDao, which calls
 * these overrides: the bindValues overloads when writing, readKey and the readEntity pair when
 * reading cursors, and updateKeyAfterInsert, getKey and hasKey to track the primary key. The
 * binding, reading and Properties code all rely on one fixed column order from _id to CREATE_TIME,
 * so adding or moving a column means changing createTable, both bindValues overloads, both
 * readEntity methods and Properties together. createTable and dropTable are static and run
 * directly against a Database.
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
 * greenDAO mapping of Immediately to table IMMEDIATELY, keyed by the match id in _id.
 */
public class ImmediatelyDao extends AbstractDao<Immediately, Long> {

    /**
     * The SQL below spells the table name out literally instead of using this constant, so a
     * rename has to touch both places.
     */
    public static final String TABLENAME = "IMMEDIATELY";

    public ImmediatelyDao(DaoConfig config) {
        super(config);
    }

    /**
     * Variant that also takes the DaoSession from the chat model package and hands both arguments
     * to AbstractDao.
     */
    public ImmediatelyDao(DaoConfig newConfig, DaoSession daoSession) {
        super(newConfig, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement does nothing if the table already exists; with
        // false, a second call fails in SQLite.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Column order must match the Properties ordinals, the readEntity offsets and the bind
        // indexes, which are one higher.
        db.execSQL("CREATE TABLE " + constraint + "\"IMMEDIATELY\" (" +
                "\"_id\" INTEGER PRIMARY KEY," + // 0
                "\"SPORT_ID\" INTEGER NOT NULL," + // 1
                "\"LEAGUE_ID\" INTEGER NOT NULL," + // 2
                "\"LEAGUE_NAME\" TEXT," + // 3
                "\"HOME_NAME\" TEXT," + // 4
                "\"AWAY_NAME\" TEXT," + // 5
                "\"MATCH_TIME\" TEXT," + // 6
                "\"CREATE_TIME\" INTEGER NOT NULL);"); // 7
    }

    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is absent fails; with true it does nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"IMMEDIATELY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Immediately entity) {
        // The statement is reused across entities and null fields are skipped, so the old
        // bindings are cleared first.
        stmt.clearBindings();

        // A null id leaves parameter 1 unbound, which SQLite treats as NULL, so the INTEGER
        // PRIMARY KEY column is assigned a new row id on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Primitive fields are always bound, matching their NOT NULL columns; an unset value is
        // written as 0.
        stmt.bindLong(2, entity.getSportId());
        stmt.bindLong(3, entity.getLeagueId());

        // A null string is skipped rather than bound, and because of the clearBindings call above
        // the column then receives NULL.
        String leagueName = entity.getLeagueName();
        if (leagueName != null) {
            stmt.bindString(4, leagueName);
        }

        String homeName = entity.getHomeName();
        if (homeName != null) {
            stmt.bindString(5, homeName);
        }

        String awayName = entity.getAwayName();
        if (awayName != null) {
            stmt.bindString(6, awayName);
        }

        String matchTime = entity.getMatchTime();
        if (matchTime != null) {
            stmt.bindString(7, matchTime);
        }
        stmt.bindLong(8, entity.getCreateTime());
    }

    /**
     * Must bind exactly the same indexes as the DatabaseStatement overload above.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Immediately entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getSportId());
        stmt.bindLong(3, entity.getLeagueId());

        String leagueName = entity.getLeagueName();
        if (leagueName != null) {
            stmt.bindString(4, leagueName);
        }

        String homeName = entity.getHomeName();
        if (homeName != null) {
            stmt.bindString(5, homeName);
        }

        String awayName = entity.getAwayName();
        if (awayName != null) {
            stmt.bindString(6, awayName);
        }

        String matchTime = entity.getMatchTime();
        if (matchTime != null) {
            stmt.bindString(7, matchTime);
        }
        stmt.bindLong(8, entity.getCreateTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Checking isNull first returns a null key for a NULL _id instead of relying on what
        // getLong gives for a NULL value.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Creates a new Immediately for each call; the three-argument overload below writes the same
     * columns into an existing object instead.
     */
    @Override
    public Immediately readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow column order 0 to 7.
        Immediately entity = new Immediately(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getInt(offset + 1), // sportId
                cursor.getInt(offset + 2), // leagueId
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // leagueName
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // homeName
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // awayName
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // matchTime
                cursor.getLong(offset + 7) // createTime
        );
        return entity;
    }

    /**
     * Overwrites every field of an existing entity, nulls included, so nothing from its previous
     * state survives; its offsets must match the constructor order above.
     */
    @Override
    public void readEntity(Cursor cursor, Immediately entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // SPORT_ID, LEAGUE_ID and CREATE_TIME are NOT NULL columns, so they are read without an
        // isNull check.
        entity.setSportId(cursor.getInt(offset + 1));
        entity.setLeagueId(cursor.getInt(offset + 2));
        entity.setLeagueName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setHomeName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAwayName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setMatchTime(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCreateTime(cursor.getLong(offset + 7));
    }

    @Override
    protected final Long updateKeyAfterInsert(Immediately entity, long rowId) {
        // Copies the row id into the entity, so a later update or insertOrReplace targets the
        // same row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Immediately entity) {
        // A null entity yields a null key instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Immediately entity) {
        // Unlike getKey, this dereferences entity, so a null argument throws NullPointerException.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Properties of entity Immediately.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each property gives its ordinal, Java type, field name, primary-key flag and column
         * name; the ordinals equal the column positions used in readEntity, and Id is the only
         * property flagged as primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property SportId = new Property(1, int.class, "sportId", false, "SPORT_ID");
        public final static Property LeagueId = new Property(2, int.class, "leagueId", false, "LEAGUE_ID");
        public final static Property LeagueName = new Property(3, String.class, "leagueName", false, "LEAGUE_NAME");
        public final static Property HomeName = new Property(4, String.class, "homeName", false, "HOME_NAME");
        public final static Property AwayName = new Property(5, String.class, "awayName", false, "AWAY_NAME");
        public final static Property MatchTime = new Property(6, String.class, "matchTime", false, "MATCH_TIME");
        public final static Property CreateTime = new Property(7, long.class, "createTime", false, "CREATE_TIME");
    }

}

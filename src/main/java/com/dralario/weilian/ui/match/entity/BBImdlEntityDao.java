/*
 * Stores BBImdlEntity objects in a SQLite table through greenDAO's AbstractDao, keyed by a
 * nullable Long id held in the _id column. createTable and dropTable issue the schema statements.
 * The two bindValues overloads copy an entity's 26 fields into a prepared statement for an insert
 * or update, and readKey and the two readEntity methods copy a cursor row back into objects. After
 * an insert, updateKeyAfterInsert writes SQLite's row id into the entity. Four numberings must
 * stay in step: the column order in createTable, the Properties ordinals, the cursor offsets used
 * when reading and the statement indexes used when binding.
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
 * greenDAO mapping of BBImdlEntity to table BBIMDL_ENTITY, keyed by the match id in _id.
 */
public class BBImdlEntityDao extends AbstractDao<BBImdlEntity, Long> {

    /**
     * Same name as the quoted literal in createTable and dropTable; those statements don't read
     * this constant, so renaming the table means editing all three places.
     */
    public static final String TABLENAME = "BBIMDL_ENTITY";

    /**
     * Builds the DAO from a config alone, without a DaoSession, by handing the config to
     * AbstractDao unchanged.
     */
    public BBImdlEntityDao(DaoConfig config) {
        super(config);
    }

    /**
     * Variant for a DAO that belongs to a DaoSession; both arguments go straight to AbstractDao.
     */
    public BBImdlEntityDao(DaoConfig newConfig, DaoSession daoSession) {
        super(newConfig, daoSession);
    }

    /**
     * With ifNotExists false the statement fails if BBIMDL_ENTITY already exists; with true an
     * existing table and its rows are left as they are, even if its columns differ from this list.
     * The columns declared NOT NULL are exactly those backed by primitive int or long fields,
     * which can never hold null; every other column holds a String, Integer or Long that may be
     * null. Because _id is INTEGER PRIMARY KEY, SQLite treats it as the row id and assigns one
     * when an insert leaves it NULL.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Column order must match the Properties ordinals, the readEntity offsets and the bind
        // indexes, which are one higher.
        db.execSQL("CREATE TABLE " + constraint + "\"BBIMDL_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY," + // 0
                "\"LEAGUE_ID\" INTEGER NOT NULL," + // 1
                "\"LEAGUE_NAME\" TEXT," + // 2
                "\"COLOR\" TEXT," + // 3
                "\"MATCH_TIME\" TEXT," + // 4
                "\"ISSUE_NUM\" TEXT," + // 5
                "\"STATE\" INTEGER NOT NULL," + // 6
                "\"PROGRESS_TIME\" INTEGER NOT NULL," + // 7
                "\"HOME_NAME\" TEXT," + // 8
                "\"AWAY_NAME\" TEXT," + // 9
                "\"HOME_SCORE\" INTEGER," + // 10
                "\"AWAY_SCORE\" INTEGER," + // 11
                "\"HOME_ONE_SCORE\" INTEGER," + // 12
                "\"HOME_TWO_SCORE\" INTEGER," + // 13
                "\"HOME_THREE_SCORE\" INTEGER," + // 14
                "\"HOME_FOUR_SCORE\" INTEGER," + // 15
                "\"HOME_ADD_SCORE\" INTEGER," + // 16
                "\"AWAY_ONE_SCORE\" INTEGER," + // 17
                "\"AWAY_TWO_SCORE\" INTEGER," + // 18
                "\"AWAY_THREE_SCORE\" INTEGER," + // 19
                "\"AWAY_FOUR_SCORE\" INTEGER," + // 20
                "\"AWAY_ADD_SCORE\" INTEGER," + // 21
                "\"ALL_SCORE\" INTEGER NOT NULL," + // 22
                "\"IS_ANIMATION\" INTEGER NOT NULL," + // 23
                "\"IS_INFO\" INTEGER NOT NULL," + // 24
                "\"IS_TV\" INTEGER NOT NULL);"); // 25
    }

    /**
     * Removes the table together with every row in it. With ifExists false the statement fails
     * when the table is absent; with true that case does nothing.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BBIMDL_ENTITY\"";
        db.execSQL(sql);
    }

    /**
     * Each field goes to the index one above its column number, so HOME_SCORE, column 10, is bound
     * at index 11 and IS_TV, column 25, at index 26. An index left unbound after clearBindings
     * reaches SQLite as NULL, which is how null String, Integer and Long values are stored.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, BBImdlEntity entity) {
        // The statement is reused across entities and null fields are skipped, so the old
        // bindings are cleared first.
        stmt.clearBindings();

        // A null id leaves index 1 NULL, so on insert SQLite picks a new row id for _id; a
        // non-null id is stored as given and clashes with the primary key if that _id already
        // exists, unless the statement replaces rows.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // leagueId is a primitive int, bound without a null check and widened to long; a field
        // never set is stored as 0, not NULL.
        stmt.bindLong(2, entity.getLeagueId());

        String leagueName = entity.getLeagueName();
        if (leagueName != null) {
            stmt.bindString(3, leagueName);
        }

        String color = entity.getColor();
        if (color != null) {
            stmt.bindString(4, color);
        }

        String matchTime = entity.getMatchTime();
        if (matchTime != null) {
            stmt.bindString(5, matchTime);
        }

        String issueNum = entity.getIssueNum();
        if (issueNum != null) {
            stmt.bindString(6, issueNum);
        }
        // state and progressTime are primitives backed by NOT NULL columns, so they are bound
        // unconditionally; progressTime is the only long field apart from the id.
        stmt.bindLong(7, entity.getState());
        stmt.bindLong(8, entity.getProgressTime());

        String homeName = entity.getHomeName();
        if (homeName != null) {
            stmt.bindString(9, homeName);
        }

        String awayName = entity.getAwayName();
        if (awayName != null) {
            stmt.bindString(10, awayName);
        }

        // Scores are Integer, so a null score stays NULL in the table and reads back as null,
        // which keeps a missing score apart from a score of 0. A non-null value is unboxed and
        // widened to long for bindLong.
        Integer homeScore = entity.getHomeScore();
        if (homeScore != null) {
            stmt.bindLong(11, homeScore);
        }

        Integer awayScore = entity.getAwayScore();
        if (awayScore != null) {
            stmt.bindLong(12, awayScore);
        }

        // The ten per-side score fields follow the same null rule, the home ones at indexes 13 to
        // 17 and the away ones at 18 to 22.
        Integer homeOneScore = entity.getHomeOneScore();
        if (homeOneScore != null) {
            stmt.bindLong(13, homeOneScore);
        }

        Integer homeTwoScore = entity.getHomeTwoScore();
        if (homeTwoScore != null) {
            stmt.bindLong(14, homeTwoScore);
        }

        Integer homeThreeScore = entity.getHomeThreeScore();
        if (homeThreeScore != null) {
            stmt.bindLong(15, homeThreeScore);
        }

        Integer homeFourScore = entity.getHomeFourScore();
        if (homeFourScore != null) {
            stmt.bindLong(16, homeFourScore);
        }

        Integer homeAddScore = entity.getHomeAddScore();
        if (homeAddScore != null) {
            stmt.bindLong(17, homeAddScore);
        }

        Integer awayOneScore = entity.getAwayOneScore();
        if (awayOneScore != null) {
            stmt.bindLong(18, awayOneScore);
        }

        Integer awayTwoScore = entity.getAwayTwoScore();
        if (awayTwoScore != null) {
            stmt.bindLong(19, awayTwoScore);
        }

        Integer awayThreeScore = entity.getAwayThreeScore();
        if (awayThreeScore != null) {
            stmt.bindLong(20, awayThreeScore);
        }

        Integer awayFourScore = entity.getAwayFourScore();
        if (awayFourScore != null) {
            stmt.bindLong(21, awayFourScore);
        }

        Integer awayAddScore = entity.getAwayAddScore();
        if (awayAddScore != null) {
            stmt.bindLong(22, awayAddScore);
        }
        // The last four values are primitive ints for NOT NULL columns; index 26 is the highest
        // used, matching the 26 columns.
        stmt.bindLong(23, entity.getAllScore());
        stmt.bindLong(24, entity.getIsAnimation());
        stmt.bindLong(25, entity.getIsInfo());
        stmt.bindLong(26, entity.getIsTv());
    }

    /**
     * Must bind exactly the same indexes as the DatabaseStatement overload above.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, BBImdlEntity entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getLeagueId());

        String leagueName = entity.getLeagueName();
        if (leagueName != null) {
            stmt.bindString(3, leagueName);
        }

        String color = entity.getColor();
        if (color != null) {
            stmt.bindString(4, color);
        }

        String matchTime = entity.getMatchTime();
        if (matchTime != null) {
            stmt.bindString(5, matchTime);
        }

        String issueNum = entity.getIssueNum();
        if (issueNum != null) {
            stmt.bindString(6, issueNum);
        }
        stmt.bindLong(7, entity.getState());
        stmt.bindLong(8, entity.getProgressTime());

        String homeName = entity.getHomeName();
        if (homeName != null) {
            stmt.bindString(9, homeName);
        }

        String awayName = entity.getAwayName();
        if (awayName != null) {
            stmt.bindString(10, awayName);
        }

        Integer homeScore = entity.getHomeScore();
        if (homeScore != null) {
            stmt.bindLong(11, homeScore);
        }

        Integer awayScore = entity.getAwayScore();
        if (awayScore != null) {
            stmt.bindLong(12, awayScore);
        }

        Integer homeOneScore = entity.getHomeOneScore();
        if (homeOneScore != null) {
            stmt.bindLong(13, homeOneScore);
        }

        Integer homeTwoScore = entity.getHomeTwoScore();
        if (homeTwoScore != null) {
            stmt.bindLong(14, homeTwoScore);
        }

        Integer homeThreeScore = entity.getHomeThreeScore();
        if (homeThreeScore != null) {
            stmt.bindLong(15, homeThreeScore);
        }

        Integer homeFourScore = entity.getHomeFourScore();
        if (homeFourScore != null) {
            stmt.bindLong(16, homeFourScore);
        }

        Integer homeAddScore = entity.getHomeAddScore();
        if (homeAddScore != null) {
            stmt.bindLong(17, homeAddScore);
        }

        Integer awayOneScore = entity.getAwayOneScore();
        if (awayOneScore != null) {
            stmt.bindLong(18, awayOneScore);
        }

        Integer awayTwoScore = entity.getAwayTwoScore();
        if (awayTwoScore != null) {
            stmt.bindLong(19, awayTwoScore);
        }

        Integer awayThreeScore = entity.getAwayThreeScore();
        if (awayThreeScore != null) {
            stmt.bindLong(20, awayThreeScore);
        }

        Integer awayFourScore = entity.getAwayFourScore();
        if (awayFourScore != null) {
            stmt.bindLong(21, awayFourScore);
        }

        Integer awayAddScore = entity.getAwayAddScore();
        if (awayAddScore != null) {
            stmt.bindLong(22, awayAddScore);
        }
        stmt.bindLong(23, entity.getAllScore());
        stmt.bindLong(24, entity.getIsAnimation());
        stmt.bindLong(25, entity.getIsInfo());
        stmt.bindLong(26, entity.getIsTv());
    }

    /**
     * Reads only the _id column, turning NULL into null; given the same offset as readEntity, it
     * yields the id that entity receives from that row.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * offset is the cursor column where this table's columns begin: with offset 0 the entity comes
     * from columns 0 to 25, and with offset 4 from columns 4 to 29. Nullable columns are tested
     * with isNull first, so NULL becomes null in the boxed Long, Integer or String field. NOT NULL
     * columns are read directly, since the schema keeps NULL out of them. The cursor must already
     * sit on the wanted row.
     */
    @Override
    public BBImdlEntity readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow column order 0 to 25.
        BBImdlEntity entity = new BBImdlEntity(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getInt(offset + 1), // leagueId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // leagueName
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // color
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // matchTime
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // issueNum
                cursor.getInt(offset + 6), // state
                cursor.getLong(offset + 7), // progressTime
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // homeName
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // awayName
                cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // homeScore
                cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // awayScore
                cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // homeOneScore
                cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13), // homeTwoScore
                cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14), // homeThreeScore
                cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15), // homeFourScore
                cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16), // homeAddScore
                cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17), // awayOneScore
                cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18), // awayTwoScore
                cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19), // awayThreeScore
                cursor.isNull(offset + 20) ? null : cursor.getInt(offset + 20), // awayFourScore
                cursor.isNull(offset + 21) ? null : cursor.getInt(offset + 21), // awayAddScore
                cursor.getInt(offset + 22), // allScore
                cursor.getInt(offset + 23), // isAnimation
                cursor.getInt(offset + 24), // isInfo
                cursor.getInt(offset + 25) // isTv
        );
        return entity;
    }

    /**
     * Refills an existing entity from the row at offset by calling every setter, so a NULL column
     * clears a field that held a value and no field keeps data from before. Each column goes to
     * the same field as in the constructor call above.
     */
    @Override
    public void readEntity(Cursor cursor, BBImdlEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLeagueId(cursor.getInt(offset + 1));
        entity.setLeagueName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setColor(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMatchTime(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setIssueNum(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setState(cursor.getInt(offset + 6));
        entity.setProgressTime(cursor.getLong(offset + 7));
        entity.setHomeName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setAwayName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setHomeScore(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setAwayScore(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setHomeOneScore(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setHomeTwoScore(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        entity.setHomeThreeScore(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
        entity.setHomeFourScore(cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15));
        entity.setHomeAddScore(cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16));
        entity.setAwayOneScore(cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17));
        entity.setAwayTwoScore(cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18));
        entity.setAwayThreeScore(cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19));
        entity.setAwayFourScore(cursor.isNull(offset + 20) ? null : cursor.getInt(offset + 20));
        entity.setAwayAddScore(cursor.isNull(offset + 21) ? null : cursor.getInt(offset + 21));
        entity.setAllScore(cursor.getInt(offset + 22));
        entity.setIsAnimation(cursor.getInt(offset + 23));
        entity.setIsInfo(cursor.getInt(offset + 24));
        entity.setIsTv(cursor.getInt(offset + 25));
    }

    /**
     * For this table rowId equals the _id value, whether SQLite chose it or the entity already
     * carried one; the same number is returned as the key.
     */
    @Override
    protected final Long updateKeyAfterInsert(BBImdlEntity entity, long rowId) {
        // Copies the row id into the entity, so a later update or insertOrReplace targets the
        // same row.
        entity.setId(rowId);
        return rowId;
    }

    /**
     * A null entity gives null instead of an exception, and so does an entity whose id is still
     * null.
     */
    @Override
    public Long getKey(BBImdlEntity entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Unlike getKey this has no null check, so a null entity throws NullPointerException. It
     * becomes true as soon as an id is set, either by updateKeyAfterInsert or by the caller.
     */
    @Override
    public boolean hasKey(BBImdlEntity entity) {
        return entity.getId() != null;
    }

    /**
     * Returns a constant, so every BBImdlEntity is reported to the base class as updateable.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Properties of entity BBImdlEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property takes its ordinal, Java type, field name, primary-key flag and column
         * name. The ordinal equals the column's position in createTable, so HomeScore with ordinal
         * 10 is HOME_SCORE, read at offset + 10 and bound at index 11. Id is the only property
         * flagged as primary key. Boxed types (Long, Integer) mark columns that may be NULL, and
         * primitive types mark NOT NULL columns.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property LeagueId = new Property(1, int.class, "leagueId", false, "LEAGUE_ID");
        public final static Property LeagueName = new Property(2, String.class, "leagueName", false, "LEAGUE_NAME");
        public final static Property Color = new Property(3, String.class, "color", false, "COLOR");
        public final static Property MatchTime = new Property(4, String.class, "matchTime", false, "MATCH_TIME");
        public final static Property IssueNum = new Property(5, String.class, "issueNum", false, "ISSUE_NUM");
        public final static Property State = new Property(6, int.class, "state", false, "STATE");
        public final static Property ProgressTime = new Property(7, long.class, "progressTime", false, "PROGRESS_TIME");
        public final static Property HomeName = new Property(8, String.class, "homeName", false, "HOME_NAME");
        public final static Property AwayName = new Property(9, String.class, "awayName", false, "AWAY_NAME");
        /**
         * HomeScore through AwayAddScore are Integer columns that may be NULL, and an SQL
         * comparison such as greater than 0 matches no row where the score is NULL.
         */
        public final static Property HomeScore = new Property(10, Integer.class, "homeScore", false, "HOME_SCORE");
        public final static Property AwayScore = new Property(11, Integer.class, "awayScore", false, "AWAY_SCORE");
        public final static Property HomeOneScore = new Property(12, Integer.class, "homeOneScore", false, "HOME_ONE_SCORE");
        public final static Property HomeTwoScore = new Property(13, Integer.class, "homeTwoScore", false, "HOME_TWO_SCORE");
        public final static Property HomeThreeScore = new Property(14, Integer.class, "homeThreeScore", false, "HOME_THREE_SCORE");
        public final static Property HomeFourScore = new Property(15, Integer.class, "homeFourScore", false, "HOME_FOUR_SCORE");
        public final static Property HomeAddScore = new Property(16, Integer.class, "homeAddScore", false, "HOME_ADD_SCORE");
        public final static Property AwayOneScore = new Property(17, Integer.class, "awayOneScore", false, "AWAY_ONE_SCORE");
        public final static Property AwayTwoScore = new Property(18, Integer.class, "awayTwoScore", false, "AWAY_TWO_SCORE");
        public final static Property AwayThreeScore = new Property(19, Integer.class, "awayThreeScore", false, "AWAY_THREE_SCORE");
        public final static Property AwayFourScore = new Property(20, Integer.class, "awayFourScore", false, "AWAY_FOUR_SCORE");
        public final static Property AwayAddScore = new Property(21, Integer.class, "awayAddScore", false, "AWAY_ADD_SCORE");
        /**
         * The last four are int properties over NOT NULL columns, so every row has a number here,
         * 0 when the entity field was never set.
         */
        public final static Property AllScore = new Property(22, int.class, "allScore", false, "ALL_SCORE");
        public final static Property IsAnimation = new Property(23, int.class, "isAnimation", false, "IS_ANIMATION");
        public final static Property IsInfo = new Property(24, int.class, "isInfo", false, "IS_INFO");
        public final static Property IsTv = new Property(25, int.class, "isTv", false, "IS_TV");
    }

}

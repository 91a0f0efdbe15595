/*
 * Maps FbSysSettings objects to the FB_SYS_SETTINGS SQLite table for greenDAO: one nullable Long
 * key in "_id" and ten int columns, all NOT NULL. The AbstractDao base calls these methods:
 * createTable and dropTable manage the schema, bindValues fills insert and update statements,
 * readKey and readEntity rebuild objects from cursors, and updateKeyAfterInsert writes the
 * generated row id back. Column order is the shared contract, so a column's Property ordinal, its
 * position in CREATE TABLE, its cursor offset and its bind index minus one must agree, and adding
 * or moving a column means changing every method together.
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
 * DAO for table "FB_SYS_SETTINGS".
*/
public class FbSysSettingsDao extends AbstractDao<FbSysSettings, Long> {

    /**
     * Must match the quoted table name written into createTable and dropTable.
     */
    public static final String TABLENAME = "FB_SYS_SETTINGS";

    /**
     * Properties of entity FbSysSettings.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property takes ordinal, Java type, field name, primary-key flag and column name,
         * and ordinals 0 to 10 equal the cursor offsets read in readEntity. Id is the only primary
         * key and the only boxed type, so it alone can be null.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * The other properties use int.class to match the NOT NULL columns, because a Java int
         * always holds a value to bind.
         */
        public final static Property Range = new Property(1, int.class, "range", false, "RANGE");
        public final static Property Goal_tip_voice = new Property(2, int.class, "goal_tip_voice", false, "GOAL_TIP_VOICE");
        public final static Property Goal_voice_home = new Property(3, int.class, "goal_voice_home", false, "GOAL_VOICE_HOME");
        public final static Property Goal_voice_guest = new Property(4, int.class, "goal_voice_guest", false, "GOAL_VOICE_GUEST");
        public final static Property Goal_shake = new Property(5, int.class, "goal_shake", false, "GOAL_SHAKE");
        public final static Property Red_card_voice = new Property(6, int.class, "red_card_voice", false, "RED_CARD_VOICE");
        public final static Property Red_card_shake = new Property(7, int.class, "red_card_shake", false, "RED_CARD_SHAKE");
        public final static Property Ranking = new Property(8, int.class, "ranking", false, "RANKING");
        public final static Property Yellow = new Property(9, int.class, "yellow", false, "YELLOW");
        public final static Property Corner = new Property(10, int.class, "corner", false, "CORNER");
    }


    public FbSysSettingsDao(DaoConfig config) {
        super(config);
    }
    
    public FbSysSettingsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL becomes CREATE TABLE IF NOT EXISTS, so running it against
        // a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT on _id lets SQLite generate the key when an insert leaves it unbound. Each
        // trailing comment gives the column's Property ordinal.
        db.execSQL("CREATE TABLE " + constraint + "\"FB_SYS_SETTINGS\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"RANGE\" INTEGER NOT NULL ," + // 1: range
                "\"GOAL_TIP_VOICE\" INTEGER NOT NULL ," + // 2: goal_tip_voice
                "\"GOAL_VOICE_HOME\" INTEGER NOT NULL ," + // 3: goal_voice_home
                "\"GOAL_VOICE_GUEST\" INTEGER NOT NULL ," + // 4: goal_voice_guest
                "\"GOAL_SHAKE\" INTEGER NOT NULL ," + // 5: goal_shake
                "\"RED_CARD_VOICE\" INTEGER NOT NULL ," + // 6: red_card_voice
                "\"RED_CARD_SHAKE\" INTEGER NOT NULL ," + // 7: red_card_shake
                "\"RANKING\" INTEGER NOT NULL ," + // 8: ranking
                "\"YELLOW\" INTEGER NOT NULL ," + // 9: yellow
                "\"CORNER\" INTEGER NOT NULL );"); // 10: corner
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FB_SYS_SETTINGS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FbSysSettings entity) {
        // The base class reuses statements, so old bindings are cleared first. Otherwise an entity
        // with a null id would be written with the id bound for the previous entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 as NULL, so SQLite assigns the next row id on insert, and
        // updateKeyAfterInsert then copies that id into the entity.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // SQL parameters are 1-based, so the property with ordinal n binds at index n + 1. For
        // example, range (ordinal 1) binds at 2 and corner (ordinal 10) binds at 11.
        stmt.bindLong(2, entity.getRange());
        stmt.bindLong(3, entity.getGoal_tip_voice());
        stmt.bindLong(4, entity.getGoal_voice_home());
        stmt.bindLong(5, entity.getGoal_voice_guest());
        stmt.bindLong(6, entity.getGoal_shake());
        stmt.bindLong(7, entity.getRed_card_voice());
        stmt.bindLong(8, entity.getRed_card_shake());
        stmt.bindLong(9, entity.getRanking());
        stmt.bindLong(10, entity.getYellow());
        stmt.bindLong(11, entity.getCorner());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, FbSysSettings entity) {
        // Does the same binding for Android's SQLiteStatement. Both overloads must be edited
        // together, or the two paths will write different columns.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getRange());
        stmt.bindLong(3, entity.getGoal_tip_voice());
        stmt.bindLong(4, entity.getGoal_voice_home());
        stmt.bindLong(5, entity.getGoal_voice_guest());
        stmt.bindLong(6, entity.getGoal_shake());
        stmt.bindLong(7, entity.getRed_card_voice());
        stmt.bindLong(8, entity.getRed_card_shake());
        stmt.bindLong(9, entity.getRanking());
        stmt.bindLong(10, entity.getYellow());
        stmt.bindLong(11, entity.getCorner());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the index of this entity's first column in the cursor. With offset 0 the key
        // is column 0, and a NULL there gives a null key rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public FbSysSettings readEntity(Cursor cursor, int offset) {
        // Argument order here must match both the all-fields constructor and the column order.
        FbSysSettings entity = new FbSysSettings(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // range
            cursor.getInt(offset + 2), // goal_tip_voice
            cursor.getInt(offset + 3), // goal_voice_home
            cursor.getInt(offset + 4), // goal_voice_guest
            cursor.getInt(offset + 5), // goal_shake
            cursor.getInt(offset + 6), // red_card_voice
            cursor.getInt(offset + 7), // red_card_shake
            cursor.getInt(offset + 8), // ranking
            cursor.getInt(offset + 9), // yellow
            cursor.getInt(offset + 10) // corner
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, FbSysSettings entity, int offset) {
        // Refills an existing object in place, using the same offsets as the constructor-based
        // readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setRange(cursor.getInt(offset + 1));
        entity.setGoal_tip_voice(cursor.getInt(offset + 2));
        entity.setGoal_voice_home(cursor.getInt(offset + 3));
        entity.setGoal_voice_guest(cursor.getInt(offset + 4));
        entity.setGoal_shake(cursor.getInt(offset + 5));
        entity.setRed_card_voice(cursor.getInt(offset + 6));
        entity.setRed_card_shake(cursor.getInt(offset + 7));
        entity.setRanking(cursor.getInt(offset + 8));
        entity.setYellow(cursor.getInt(offset + 9));
        entity.setCorner(cursor.getInt(offset + 10));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(FbSysSettings entity, long rowId) {
        // rowId is the id SQLite produced for the insert. Storing it makes hasKey true afterwards.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(FbSysSettings entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(FbSysSettings entity) {
        // Reads entity directly, so unlike getKey it needs a non-null argument.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}

/*
 * Maps Contact to the CONTACT table for greenDAO. createTable and dropTable manage the schema, the
 * two bindValues overloads write an entity into an insert or update statement, and the readEntity
 * overloads rebuild one from a cursor row. After an insert, updateKeyAfterInsert stores the new
 * row id in localId, which getKey and hasKey then report, so an entity counts as new until that
 * call. Properties supplies the column names for queries.
 */
package com.dralario.weilian.ui.contact.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dralario.weilian.ui.chat.model.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * greenDAO mapping of Contact to table CONTACT. _id is a local row key; the friend is identified by
 * (USER_ID, ID), which is unique, so insertOrReplace of a friend already stored for that account
 * replaces its row.
 */
public class ContactDao extends AbstractDao<Contact, Long> {

    /**
     * createTable and dropTable spell the table name out rather than using this constant, so a
     * rename has to touch all three.
     */
    public static final String TABLENAME = "CONTACT";

    /**
     * Builds the DAO from its config alone, without a DaoSession.
     */
    public ContactDao(DaoConfig config) {
        super(config);
    }

    public ContactDao(DaoConfig newConfig, DaoSession daoSession) {
        super(newConfig, daoSession);
    }

    /**
     * With ifNotExists true, both statements do nothing when the table and index already exist, so
     * it can run on every open; with false, an existing table makes execSQL throw. Since _id is
     * INTEGER PRIMARY KEY, it aliases SQLite's rowid.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Column order must match the Properties ordinals, the readEntity offsets and the bind
        // indexes, which are one higher.
        db.execSQL("CREATE TABLE " + constraint + "\"CONTACT\" (" +
                "\"_id\" INTEGER PRIMARY KEY," + // 0
                "\"USER_ID\" INTEGER NOT NULL," + // 1
                "\"ID\" INTEGER NOT NULL," + // 2
                "\"NICK_NAME\" TEXT," + // 3
                "\"REMARK\" TEXT," + // 4
                "\"HEAD_IMG\" TEXT," + // 5
                "\"LETTER\" TEXT," + // 6
                "\"IS_ONLINE\" INTEGER NOT NULL," + // 7
                "\"CHAT_TYPE\" INTEGER NOT NULL," + // 8
                "\"CHAT_ID\" INTEGER NOT NULL," + // 9
                "\"ROLE_TYPE\" INTEGER NOT NULL);"); // 10
        // Unique index: an insertOrReplace of the same (USER_ID, ID) replaces the old row.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_CONTACT_USER_ID_ID ON \"CONTACT\"" +
                " (\"USER_ID\" ASC,\"ID\" ASC);");
    }

    /**
     * Dropping the table also drops its unique index and the stored friends of every account; with
     * ifExists false, a missing table makes execSQL throw.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CONTACT\"";
        db.execSQL(sql);
    }

    /**
     * Fills the statement for an insert or update, and column n of the table gets bind index n +
     * 1. Example: a new Contact with localId null leaves index 1 unbound, so _id is NULL and
     * SQLite picks the next rowid for it.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Contact entity) {
        // The statement is reused across entities and null fields are skipped, so the old
        // bindings are cleared first.
        stmt.clearBindings();

        Long localId = entity.getLocalId();
        if (localId != null) {
            stmt.bindLong(1, localId);
        }
        // Int fields cannot be null, so they are always bound; a Contact whose isOnline was never
        // set is stored as 0.
        stmt.bindLong(2, entity.getUserId());
        stmt.bindLong(3, entity.getId());

        // An unbound string index stays NULL after clearBindings, and readEntity turns NULL back
        // into null, so a null field survives the round trip.
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(4, nickName);
        }

        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(5, remark);
        }

        String headImg = entity.getHeadImg();
        if (headImg != null) {
            stmt.bindString(6, headImg);
        }

        String letter = entity.getLetter();
        if (letter != null) {
            stmt.bindString(7, letter);
        }
        stmt.bindLong(8, entity.getIsOnline());
        stmt.bindLong(9, entity.getChatType());
        stmt.bindLong(10, entity.getChatId());
        stmt.bindLong(11, entity.getRoleType());
    }

    /**
     * Must bind exactly the same indexes as the DatabaseStatement overload above.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Contact entity) {
        stmt.clearBindings();

        // Same steps as the overload above, for the platform statement type.
        Long localId = entity.getLocalId();
        if (localId != null) {
            stmt.bindLong(1, localId);
        }
        stmt.bindLong(2, entity.getUserId());
        stmt.bindLong(3, entity.getId());

        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(4, nickName);
        }

        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(5, remark);
        }

        String headImg = entity.getHeadImg();
        if (headImg != null) {
            stmt.bindString(6, headImg);
        }

        String letter = entity.getLetter();
        if (letter != null) {
            stmt.bindString(7, letter);
        }
        stmt.bindLong(8, entity.getIsOnline());
        stmt.bindLong(9, entity.getChatType());
        stmt.bindLong(10, entity.getChatId());
        stmt.bindLong(11, entity.getRoleType());
    }

    /**
     * offset is where this entity's columns start in the cursor row, so every index is shifted by
     * it. The isNull check matters because getLong on NULL gives 0, which would look like a real
     * key.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Contact readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow column order 0 to 10.
        Contact entity = new Contact(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // localId
                cursor.getInt(offset + 1), // userId
                cursor.getInt(offset + 2), // id
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // nickName
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // remark
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // headImg
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // letter
                cursor.getInt(offset + 7), // isOnline
                cursor.getInt(offset + 8), // chatType
                cursor.getInt(offset + 9), // chatId
                cursor.getInt(offset + 10) // roleType
        );
        return entity;
    }

    /**
     * Refreshes an existing object in place from the row. Every stored field is overwritten, but
     * selected and last are not columns, so their list state stays as it was.
     */
    @Override
    public void readEntity(Cursor cursor, Contact entity, int offset) {
        entity.setLocalId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.getInt(offset + 1));
        entity.setId(cursor.getInt(offset + 2));
        entity.setNickName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setRemark(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setHeadImg(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setLetter(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setIsOnline(cursor.getInt(offset + 7));
        entity.setChatType(cursor.getInt(offset + 8));
        entity.setChatId(cursor.getInt(offset + 9));
        entity.setRoleType(cursor.getInt(offset + 10));
    }

    /**
     * Because _id aliases the rowid, the rowId SQLite returns for the insert is also the _id
     * value.
     */
    @Override
    protected final Long updateKeyAfterInsert(Contact entity, long rowId) {
        // Copies the row id into the entity, so a later update or insertOrReplace targets the
        // same row.
        entity.setLocalId(rowId);
        return rowId;
    }

    /**
     * Gives null both for a null entity and for one not yet inserted.
     */
    @Override
    public Long getKey(Contact entity) {
        if (entity != null) {
            return entity.getLocalId();
        } else {
            return null;
        }
    }

    /**
     * Unlike getKey, it reads entity directly, so it needs a non-null argument. It returns true
     * once an insert or a read has set localId.
     */
    @Override
    public boolean hasKey(Contact entity) {
        return entity.getLocalId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Properties of entity Contact.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Arguments are ordinal, Java type, field name, primary-key flag and column name, and only
         * LocalId is the key. A query such as queryBuilder().where(Properties.UserId.eq(uid))
         * keeps one account's friends, and the unique (USER_ID, ID) index can serve it since
         * USER_ID leads.
         */
        public final static Property LocalId = new Property(0, Long.class, "localId", true, "_id");
        public final static Property UserId = new Property(1, int.class, "userId", false, "USER_ID");
        public final static Property Id = new Property(2, int.class, "id", false, "ID");
        public final static Property NickName = new Property(3, String.class, "nickName", false, "NICK_NAME");
        public final static Property Remark = new Property(4, String.class, "remark", false, "REMARK");
        public final static Property HeadImg = new Property(5, String.class, "headImg", false, "HEAD_IMG");
        public final static Property Letter = new Property(6, String.class, "letter", false, "LETTER");
        public final static Property IsOnline = new Property(7, int.class, "isOnline", false, "IS_ONLINE");
        public final static Property ChatType = new Property(8, int.class, "chatType", false, "CHAT_TYPE");
        public final static Property ChatId = new Property(9, int.class, "chatId", false, "CHAT_ID");
        /**
         * Ordinal 10 is the last of eleven columns, matching bind index 11.
         */
        public final static Property RoleType = new Property(10, int.class, "roleType", false, "ROLE_TYPE");
    }

}

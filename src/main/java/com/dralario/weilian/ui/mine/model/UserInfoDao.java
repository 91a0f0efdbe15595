/*
 * Maps UserInfo to and from the USER_INFO SQLite table for greenDAO. createTable and dropTable
 * manage the schema. Both bindValues overloads write the 21 fields at statement indexes 1 to 21,
 * and both readEntity forms read them back from cursor offsets 0 to 20, either into a new object
 * or into an existing one. The entity's Integer id is the key, widened to Long; readKey, getKey,
 * hasKey and updateKeyAfterInsert keep it aligned with the _id column. Adding a column means
 * changing the table SQL, both binders, both readers, Properties and the UserInfo constructor
 * together.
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
 * greenDAO mapping of UserInfo to table USER_INFO. The user id is the key (_id), so saving
 * the same user again replaces the row.
 */
public class UserInfoDao extends AbstractDao<UserInfo, Long> {

    /**
     * The same literal is also written into the SQL of createTable and dropTable, so renaming the
     * table means changing all three places.
     */
    public static final String TABLENAME = "USER_INFO";

    /**
     * Creates the DAO without a DaoSession; the two-argument form below also receives the session.
     */
    public UserInfoDao(DaoConfig config) {
        super(config);
    }

    /**
     * Passes the DaoSession on to AbstractDao together with the configuration.
     */
    public UserInfoDao(DaoConfig newConfig, DaoSession daoSession) {
        super(newConfig, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL becomes CREATE TABLE IF NOT EXISTS, so running it on a
        // database that already has USER_INFO does nothing instead of raising an SQL error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Column order must match the Properties ordinals, the readEntity offsets and the bind
        // indexes, which are one higher.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_INFO\" (" +
                "\"_id\" INTEGER PRIMARY KEY," + // 0
                "\"TOKEN\" TEXT," + // 1
                "\"LOGIN_STATUS\" INTEGER NOT NULL," + // 2
                "\"NICK_NAME\" TEXT," + // 3
                "\"PORTRAIT\" TEXT," + // 4
                "\"NUMBER\" TEXT," + // 5
                "\"MOBILE\" TEXT," + // 6
                "\"WELCOME\" TEXT," + // 7
                "\"SEX\" INTEGER," + // 8
                "\"BIRTHDAY\" TEXT," + // 9
                "\"HAS_SECURITY\" INTEGER NOT NULL," + // 10
                "\"SECURITY_TIME\" INTEGER NOT NULL," + // 11
                "\"HAS_DESTROY\" INTEGER NOT NULL," + // 12
                "\"HAS_PUSH\" INTEGER NOT NULL," + // 13
                "\"IS_VIP\" INTEGER NOT NULL," + // 14
                "\"REMARK\" TEXT," + // 15
                "\"IS_ONLINE\" INTEGER NOT NULL," + // 16
                "\"ONLINE_TIME\" INTEGER NOT NULL," + // 17
                "\"MSG_STATE\" INTEGER NOT NULL," + // 18
                "\"HAS_TOP\" INTEGER NOT NULL," + // 19
                "\"IS_FRIEND\" INTEGER NOT NULL);"); // 20
    }

    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true this builds DROP TABLE IF EXISTS "USER_INFO", so a missing table is
        // not an error. With false, dropping a missing table makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserInfo entity) {
        // The statement is reused across entities and null fields are skipped, so the old
        // bindings are cleared first.
        stmt.clearBindings();

        // A null id leaves index 1 unbound, which is NULL after clearBindings. Because _id is an
        // INTEGER PRIMARY KEY, SQLite then picks a new row id on insert, and updateKeyAfterInsert
        // copies it back into the entity.
        Integer id = entity.getId();
        if (id != null) {
            // The Integer id is unboxed and widened to long for bindLong; for example, id 7 is
            // bound as 7L.
            stmt.bindLong(1, id);
        }

        // Each nullable String is bound only when it is not null; otherwise its index stays NULL
        // from clearBindings. So a missing token is stored as NULL, never as "".
        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(2, token);
        }
        // Primitive fields are always bound, so an unset loginStatus is stored as 0. This keeps
        // the NOT NULL INTEGER columns satisfied.
        stmt.bindLong(3, entity.getLoginStatus());

        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(4, nickName);
        }

        String portrait = entity.getPortrait();
        if (portrait != null) {
            stmt.bindString(5, portrait);
        }

        String number = entity.getNumber();
        if (number != null) {
            stmt.bindString(6, number);
        }

        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(7, mobile);
        }

        String welcome = entity.getWelcome();
        if (welcome != null) {
            stmt.bindString(8, welcome);
        }

        // sex is the only nullable number among the fields, which matches SEX being the one
        // INTEGER column declared without NOT NULL.
        Integer sex = entity.getSex();
        if (sex != null) {
            stmt.bindLong(9, sex);
        }

        String birthday = entity.getBirthday();
        if (birthday != null) {
            stmt.bindString(10, birthday);
        }
        stmt.bindLong(11, entity.getHasSecurity());
        stmt.bindLong(12, entity.getSecurityTime());
        stmt.bindLong(13, entity.getHasDestroy());
        stmt.bindLong(14, entity.getHasPush());
        stmt.bindLong(15, entity.getIsVip());

        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(16, remark);
        }
        stmt.bindLong(17, entity.getIsOnline());
        // onlineTime is already a long and is bound unchanged; readEntity reads it back with
        // getLong at offset 17.
        stmt.bindLong(18, entity.getOnlineTime());
        stmt.bindLong(19, entity.getMsgState());
        stmt.bindLong(20, entity.getHasTop());
        // Index 21 is column 20, IS_FRIEND, the last one. The highest bound index must equal the
        // 21 columns declared in createTable.
        stmt.bindLong(21, entity.getIsFriend());
    }

    /**
     * Must bind exactly the same indexes as the DatabaseStatement overload above.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, UserInfo entity) {
        stmt.clearBindings();

        Integer id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(2, token);
        }
        // Index is the column position plus one. For example, LOGIN_STATUS is column 2 and is
        // bound at index 3, the same as in the DatabaseStatement overload.
        stmt.bindLong(3, entity.getLoginStatus());

        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(4, nickName);
        }

        String portrait = entity.getPortrait();
        if (portrait != null) {
            stmt.bindString(5, portrait);
        }

        String number = entity.getNumber();
        if (number != null) {
            stmt.bindString(6, number);
        }

        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(7, mobile);
        }

        String welcome = entity.getWelcome();
        if (welcome != null) {
            stmt.bindString(8, welcome);
        }

        Integer sex = entity.getSex();
        if (sex != null) {
            stmt.bindLong(9, sex);
        }

        String birthday = entity.getBirthday();
        if (birthday != null) {
            stmt.bindString(10, birthday);
        }
        stmt.bindLong(11, entity.getHasSecurity());
        stmt.bindLong(12, entity.getSecurityTime());
        stmt.bindLong(13, entity.getHasDestroy());
        stmt.bindLong(14, entity.getHasPush());
        stmt.bindLong(15, entity.getIsVip());

        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(16, remark);
        }
        stmt.bindLong(17, entity.getIsOnline());
        stmt.bindLong(18, entity.getOnlineTime());
        stmt.bindLong(19, entity.getMsgState());
        stmt.bindLong(20, entity.getHasTop());
        // Ends at index 21 so both overloads write the same 21 slots.
        stmt.bindLong(21, entity.getIsFriend());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row, so the key is always read
        // from the first of them. A NULL _id gives a null key rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Builds a new UserInfo from the 21 columns starting at offset. A NULL in a nullable column
     * becomes Java null, while the NOT NULL columns are read directly with getInt or getLong. For
     * example, a row whose SEX is NULL yields sex null.
     */
    @Override
    public UserInfo readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow column order 0 to 20.
        UserInfo entity = new UserInfo(
                cursor.isNull(offset + 0) ? null : cursor.getInt(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // token
                cursor.getInt(offset + 2), // loginStatus
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // nickName
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // portrait
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // number
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // mobile
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // welcome
                cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // sex
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // birthday
                cursor.getInt(offset + 10), // hasSecurity
                cursor.getInt(offset + 11), // securityTime
                cursor.getInt(offset + 12), // hasDestroy
                cursor.getInt(offset + 13), // hasPush
                cursor.getInt(offset + 14), // isVip
                cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // remark
                cursor.getInt(offset + 16), // isOnline
                cursor.getLong(offset + 17), // onlineTime
                cursor.getInt(offset + 18), // msgState
                cursor.getInt(offset + 19), // hasTop
                cursor.getInt(offset + 20) // isFriend
        );
        // The entity is returned without any check, so every field comes straight from the cursor.
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UserInfo entity, int offset) {
        // Overwrites every field of the existing object, including setting null where a column is
        // NULL, so no value from a previous load survives a reload.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getInt(offset + 0));
        entity.setToken(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLoginStatus(cursor.getInt(offset + 2));
        entity.setNickName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPortrait(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setNumber(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setMobile(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setWelcome(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setSex(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setBirthday(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setHasSecurity(cursor.getInt(offset + 10));
        entity.setSecurityTime(cursor.getInt(offset + 11));
        entity.setHasDestroy(cursor.getInt(offset + 12));
        entity.setHasPush(cursor.getInt(offset + 13));
        entity.setIsVip(cursor.getInt(offset + 14));
        entity.setRemark(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setIsOnline(cursor.getInt(offset + 16));
        entity.setOnlineTime(cursor.getLong(offset + 17));
        entity.setMsgState(cursor.getInt(offset + 18));
        entity.setHasTop(cursor.getInt(offset + 19));
        entity.setIsFriend(cursor.getInt(offset + 20));
    }

    /**
     * Returns the key greenDAO keeps for the row. For example, rowId 42 becomes Integer 42 on the
     * entity and 42L as the returned key.
     */
    @Override
    protected final Long updateKeyAfterInsert(UserInfo entity, long rowId) {
        // Copies the row id into the entity, so a later update or insertOrReplace targets the
        // same row.
        entity.setId((int) rowId);
        // Returns the original long rowId, not the narrowed entity value.
        return rowId;
    }

    @Override
    public Long getKey(UserInfo entity) {
        if (entity != null) {
            // Widens the Integer id to the DAO's Long key type, so id 7 gives 7L; a null id gives
            // null. A null entity also gives null.
            return entity.getId() == null ? null : entity.getId().longValue();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserInfo entity) {
        // False means the entity has no id yet, so insertion lets SQLite assign one.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Properties of entity UserInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag set, mapped to _id. The field type is Integer while
         * the DAO's key type is Long, which is why getKey widens the value.
         */
        public final static Property Id = new Property(0, Integer.class, "id", true, "_id");
        public final static Property Token = new Property(1, String.class, "token", false, "TOKEN");
        public final static Property LoginStatus = new Property(2, int.class, "loginStatus", false, "LOGIN_STATUS");
        public final static Property NickName = new Property(3, String.class, "nickName", false, "NICK_NAME");
        public final static Property Portrait = new Property(4, String.class, "portrait", false, "PORTRAIT");
        public final static Property Number = new Property(5, String.class, "number", false, "NUMBER");
        public final static Property Mobile = new Property(6, String.class, "mobile", false, "MOBILE");
        public final static Property Welcome = new Property(7, String.class, "welcome", false, "WELCOME");
        /**
         * Sex is the one numeric property typed Integer instead of int, because its column may
         * hold NULL.
         */
        public final static Property Sex = new Property(8, Integer.class, "sex", false, "SEX");
        public final static Property Birthday = new Property(9, String.class, "birthday", false, "BIRTHDAY");
        public final static Property HasSecurity = new Property(10, int.class, "hasSecurity", false, "HAS_SECURITY");
        public final static Property SecurityTime = new Property(11, int.class, "securityTime", false, "SECURITY_TIME");
        public final static Property HasDestroy = new Property(12, int.class, "hasDestroy", false, "HAS_DESTROY");
        public final static Property HasPush = new Property(13, int.class, "hasPush", false, "HAS_PUSH");
        public final static Property IsVip = new Property(14, int.class, "isVip", false, "IS_VIP");
        public final static Property Remark = new Property(15, String.class, "remark", false, "REMARK");
        public final static Property IsOnline = new Property(16, int.class, "isOnline", false, "IS_ONLINE");
        /**
         * OnlineTime is the only long property, matching the getLong and bindLong calls used for
         * it.
         */
        public final static Property OnlineTime = new Property(17, long.class, "onlineTime", false, "ONLINE_TIME");
        public final static Property MsgState = new Property(18, int.class, "msgState", false, "MSG_STATE");
        public final static Property HasTop = new Property(19, int.class, "hasTop", false, "HAS_TOP");
        /**
         * Ordinals run from 0 to 20 with no gaps, in the same order as the createTable columns and
         * the readEntity offsets.
         */
        public final static Property IsFriend = new Property(20, int.class, "isFriend", false, "IS_FRIEND");
    }

}

/*
 * Persists ChatMessage objects in the SQLite table CHAT_MESSAGE through greenDAO's AbstractDao,
 * which calls the overrides here when it inserts, loads, updates and keys rows. The schema, the
 * Property ordinals, the statement bind indexes and the cursor offsets all share one column order:
 * userId comes first and the primary key _id second. Each bind index is the ordinal plus one, and
 * each cursor column is the offset plus the ordinal. Writes go through either bindValues overload
 * and reads through readEntity, and an inserted row gets its key back through
 * updateKeyAfterInsert. A DaoSession given to the constructor is stored here and passed to each
 * entity the base class attaches.
 */
package com.dralario.weilian.ui.chat.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CHAT_MESSAGE".
*/
public class ChatMessageDao extends AbstractDao<ChatMessage, Long> {

    /**
     * The SQL in createTable and dropTable spells the table name out literally instead of reading
     * this constant, so renaming the table means changing all three places.
     */
    public static final String TABLENAME = "CHAT_MESSAGE";

    /**
     * Properties of entity ChatMessage.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first Property argument is the column ordinal. It equals the cursor offset used in
         * readEntity and is one less than the bind index, so userId at ordinal 0 is bound at
         * parameter 1 and read at offset + 0.
         */
        public final static Property UserId = new Property(0, int.class, "userId", false, "USER_ID");
        /**
         * This is the only primary-key property, so readKey, getKey, hasKey and
         * updateKeyAfterInsert all deal with it. It sits at ordinal 1, not 0, which is why key
         * reads use offset + 1. It is a boxed Long so that null can mean not yet inserted.
         */
        public final static Property Id = new Property(1, Long.class, "id", true, "_id");
        public final static Property ChatId = new Property(2, long.class, "chatId", false, "CHAT_ID");
        public final static Property ChatType = new Property(3, int.class, "chatType", false, "CHAT_TYPE");
        public final static Property MsgType = new Property(4, int.class, "msgType", false, "MSG_TYPE");
        public final static Property HeadImg = new Property(5, String.class, "headImg", false, "HEAD_IMG");
        public final static Property NickName = new Property(6, String.class, "nickName", false, "NICK_NAME");
        public final static Property Count = new Property(7, int.class, "count", false, "COUNT");
        public final static Property MsgId = new Property(8, long.class, "msgId", false, "MSG_ID");
        public final static Property FromId = new Property(9, int.class, "fromId", false, "FROM_ID");
        public final static Property FromName = new Property(10, String.class, "fromName", false, "FROM_NAME");
        public final static Property FromImg = new Property(11, String.class, "fromImg", false, "FROM_IMG");
        public final static Property Remark = new Property(12, String.class, "remark", false, "REMARK");
        public final static Property ToId = new Property(13, int.class, "toId", false, "TO_ID");
        public final static Property ToName = new Property(14, String.class, "toName", false, "TO_NAME");
        public final static Property ToImg = new Property(15, String.class, "toImg", false, "TO_IMG");
        public final static Property MessageStatus = new Property(16, int.class, "messageStatus", false, "MESSAGE_STATUS");
        public final static Property SendTime = new Property(17, long.class, "sendTime", false, "SEND_TIME");
        public final static Property Content = new Property(18, String.class, "content", false, "CONTENT");
        public final static Property FailMsg = new Property(19, String.class, "failMsg", false, "FAIL_MSG");
        public final static Property At = new Property(20, String.class, "at", false, "AT");
        public final static Property AtNames = new Property(21, String.class, "atNames", false, "AT_NAMES");
        public final static Property DestroyMsgType = new Property(22, int.class, "destroyMsgType", false, "DESTROY_MSG_TYPE");
        public final static Property DestroyTime = new Property(23, int.class, "destroyTime", false, "DESTROY_TIME");
        public final static Property IsDestroy = new Property(24, int.class, "isDestroy", false, "IS_DESTROY");
        public final static Property IsPop = new Property(25, int.class, "isPop", false, "IS_POP");
        public final static Property IsTop = new Property(26, int.class, "isTop", false, "IS_TOP");
        public final static Property VoiceTime = new Property(27, int.class, "voiceTime", false, "VOICE_TIME");
        public final static Property ReadVoiceStatus = new Property(28, int.class, "readVoiceStatus", false, "READ_VOICE_STATUS");
        public final static Property RetractMsgType = new Property(29, int.class, "retractMsgType", false, "RETRACT_MSG_TYPE");
        public final static Property RetractFromId = new Property(30, int.class, "retractFromId", false, "RETRACT_FROM_ID");
        public final static Property RetractMsgId = new Property(31, long.class, "retractMsgId", false, "RETRACT_MSG_ID");
        public final static Property QuoteContent = new Property(32, String.class, "quoteContent", false, "QUOTE_CONTENT");
        public final static Property QuoteMsgType = new Property(33, int.class, "quoteMsgType", false, "QUOTE_MSG_TYPE");
        public final static Property QuoteNickName = new Property(34, String.class, "quoteNickName", false, "QUOTE_NICK_NAME");
        public final static Property MsgSource = new Property(35, String.class, "msgSource", false, "MSG_SOURCE");
        public final static Property MsgSourceId = new Property(36, String.class, "msgSourceId", false, "MSG_SOURCE_ID");
        public final static Property RoleType = new Property(37, int.class, "roleType", false, "ROLE_TYPE");
    }

    /**
     * Only the two-argument constructor sets this; with the one-argument constructor it stays
     * null, and attachEntity then hands null to each entity.
     */
    private DaoSession daoSession;


    public ChatMessageDao(DaoConfig config) {
        super(config);
    }
    
    public ChatMessageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix is reused for the index below, so with ifNotExists both statements are
        // skipped quietly when the table and index already exist.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Primitive fields map to INTEGER NOT NULL and String fields to nullable TEXT, which
        // matches the columns bindValues may leave unbound. Because _id is declared INTEGER
        // PRIMARY KEY, SQLite treats it as the rowid, so an insert with no bound id receives a
        // generated key.
        db.execSQL("CREATE TABLE " + constraint + "\"CHAT_MESSAGE\" (" + //
                "\"USER_ID\" INTEGER NOT NULL ," + // 0: userId
                "\"_id\" INTEGER PRIMARY KEY ," + // 1: id
                "\"CHAT_ID\" INTEGER NOT NULL ," + // 2: chatId
                "\"CHAT_TYPE\" INTEGER NOT NULL ," + // 3: chatType
                "\"MSG_TYPE\" INTEGER NOT NULL ," + // 4: msgType
                "\"HEAD_IMG\" TEXT," + // 5: headImg
                "\"NICK_NAME\" TEXT," + // 6: nickName
                "\"COUNT\" INTEGER NOT NULL ," + // 7: count
                "\"MSG_ID\" INTEGER NOT NULL ," + // 8: msgId
                "\"FROM_ID\" INTEGER NOT NULL ," + // 9: fromId
                "\"FROM_NAME\" TEXT," + // 10: fromName
                "\"FROM_IMG\" TEXT," + // 11: fromImg
                "\"REMARK\" TEXT," + // 12: remark
                "\"TO_ID\" INTEGER NOT NULL ," + // 13: toId
                "\"TO_NAME\" TEXT," + // 14: toName
                "\"TO_IMG\" TEXT," + // 15: toImg
                "\"MESSAGE_STATUS\" INTEGER NOT NULL ," + // 16: messageStatus
                "\"SEND_TIME\" INTEGER NOT NULL ," + // 17: sendTime
                "\"CONTENT\" TEXT," + // 18: content
                "\"FAIL_MSG\" TEXT," + // 19: failMsg
                "\"AT\" TEXT," + // 20: at
                "\"AT_NAMES\" TEXT," + // 21: atNames
                "\"DESTROY_MSG_TYPE\" INTEGER NOT NULL ," + // 22: destroyMsgType
                "\"DESTROY_TIME\" INTEGER NOT NULL ," + // 23: destroyTime
                "\"IS_DESTROY\" INTEGER NOT NULL ," + // 24: isDestroy
                "\"IS_POP\" INTEGER NOT NULL ," + // 25: isPop
                "\"IS_TOP\" INTEGER NOT NULL ," + // 26: isTop
                "\"VOICE_TIME\" INTEGER NOT NULL ," + // 27: voiceTime
                "\"READ_VOICE_STATUS\" INTEGER NOT NULL ," + // 28: readVoiceStatus
                "\"RETRACT_MSG_TYPE\" INTEGER NOT NULL ," + // 29: retractMsgType
                "\"RETRACT_FROM_ID\" INTEGER NOT NULL ," + // 30: retractFromId
                "\"RETRACT_MSG_ID\" INTEGER NOT NULL ," + // 31: retractMsgId
                "\"QUOTE_CONTENT\" TEXT," + // 32: quoteContent
                "\"QUOTE_MSG_TYPE\" INTEGER NOT NULL ," + // 33: quoteMsgType
                "\"QUOTE_NICK_NAME\" TEXT," + // 34: quoteNickName
                "\"MSG_SOURCE\" TEXT," + // 35: msgSource
                "\"MSG_SOURCE_ID\" TEXT," + // 36: msgSourceId
                "\"ROLE_TYPE\" INTEGER NOT NULL );"); // 37: roleType
        // No two rows may share userId, chatType and msgId; chatId is not part of this key. For
        // example, a second insert with userId 5, chatType 1 and msgId 100 fails with a constraint
        // error even when its chat differs, while a row with chatType 2 and the same other values
        // is accepted.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_CHAT_MESSAGE_USER_ID_CHAT_TYPE_MSG_ID" +
                " ON \"CHAT_MESSAGE\"" +
                " (\"USER_ID\" ASC,\"CHAT_TYPE\" ASC,\"MSG_ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // SQLite drops a table's indexes along with it, so the unique index from createTable needs
        // no separate statement.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CHAT_MESSAGE\"";
        db.execSQL(sql);
    }

    /**
     * Binds the entity into a prepared insert or update statement. Its parameters are 1-based, so
     * each index is the Property ordinal plus one; for example, msgId at ordinal 8 goes to
     * parameter 9. Clearing first matters because the statement may be reused: a parameter skipped
     * below then binds as NULL instead of keeping the previous entity's value.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, ChatMessage entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getUserId());
 
        Long id = entity.getId();
        // A null id leaves parameter 2 as NULL, which lets SQLite assign the row id on insert.
        if (id != null) {
            stmt.bindLong(2, id);
        }
        // Primitive fields are always bound, so this method never sends NULL to a NOT NULL column;
        // int getters widen to long for bindLong.
        stmt.bindLong(3, entity.getChatId());
        stmt.bindLong(4, entity.getChatType());
        stmt.bindLong(5, entity.getMsgType());
 
        // Null strings are skipped rather than bound, so their TEXT columns store NULL, and
        // readEntity turns that NULL back into null.
        String headImg = entity.getHeadImg();
        if (headImg != null) {
            stmt.bindString(6, headImg);
        }
 
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(7, nickName);
        }
        stmt.bindLong(8, entity.getCount());
        stmt.bindLong(9, entity.getMsgId());
        stmt.bindLong(10, entity.getFromId());
 
        String fromName = entity.getFromName();
        if (fromName != null) {
            stmt.bindString(11, fromName);
        }
 
        String fromImg = entity.getFromImg();
        if (fromImg != null) {
            stmt.bindString(12, fromImg);
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(13, remark);
        }
        stmt.bindLong(14, entity.getToId());
 
        String toName = entity.getToName();
        if (toName != null) {
            stmt.bindString(15, toName);
        }
 
        String toImg = entity.getToImg();
        if (toImg != null) {
            stmt.bindString(16, toImg);
        }
        stmt.bindLong(17, entity.getMessageStatus());
        // sendTime is a long column bound whole; like chatId and msgId, it is read back with
        // getLong, while the int fields use getInt.
        stmt.bindLong(18, entity.getSendTime());
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(19, content);
        }
 
        String failMsg = entity.getFailMsg();
        if (failMsg != null) {
            stmt.bindString(20, failMsg);
        }
 
        String at = entity.getAt();
        if (at != null) {
            stmt.bindString(21, at);
        }
 
        String atNames = entity.getAtNames();
        if (atNames != null) {
            stmt.bindString(22, atNames);
        }
        stmt.bindLong(23, entity.getDestroyMsgType());
        stmt.bindLong(24, entity.getDestroyTime());
        stmt.bindLong(25, entity.getIsDestroy());
        stmt.bindLong(26, entity.getIsPop());
        stmt.bindLong(27, entity.getIsTop());
        stmt.bindLong(28, entity.getVoiceTime());
        stmt.bindLong(29, entity.getReadVoiceStatus());
        stmt.bindLong(30, entity.getRetractMsgType());
        stmt.bindLong(31, entity.getRetractFromId());
        stmt.bindLong(32, entity.getRetractMsgId());
 
        String quoteContent = entity.getQuoteContent();
        if (quoteContent != null) {
            stmt.bindString(33, quoteContent);
        }
        stmt.bindLong(34, entity.getQuoteMsgType());
 
        String quoteNickName = entity.getQuoteNickName();
        if (quoteNickName != null) {
            stmt.bindString(35, quoteNickName);
        }
 
        String msgSource = entity.getMsgSource();
        if (msgSource != null) {
            stmt.bindString(36, msgSource);
        }
 
        String msgSourceId = entity.getMsgSourceId();
        if (msgSourceId != null) {
            stmt.bindString(37, msgSourceId);
        }
        // roleType at ordinal 37 is the last column, which makes 38 parameters in all, one for
        // each column in createTable.
        stmt.bindLong(38, entity.getRoleType());
    }

    /**
     * This overload uses the same mapping for Android's SQLiteStatement. The two overloads must
     * stay identical in indexes and null handling, or rows written through one path would be read
     * back with shifted or missing values.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ChatMessage entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getUserId());
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(2, id);
        }
        stmt.bindLong(3, entity.getChatId());
        stmt.bindLong(4, entity.getChatType());
        stmt.bindLong(5, entity.getMsgType());
 
        String headImg = entity.getHeadImg();
        if (headImg != null) {
            stmt.bindString(6, headImg);
        }
 
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(7, nickName);
        }
        stmt.bindLong(8, entity.getCount());
        stmt.bindLong(9, entity.getMsgId());
        stmt.bindLong(10, entity.getFromId());
 
        String fromName = entity.getFromName();
        if (fromName != null) {
            stmt.bindString(11, fromName);
        }
 
        String fromImg = entity.getFromImg();
        if (fromImg != null) {
            stmt.bindString(12, fromImg);
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(13, remark);
        }
        stmt.bindLong(14, entity.getToId());
 
        String toName = entity.getToName();
        if (toName != null) {
            stmt.bindString(15, toName);
        }
 
        String toImg = entity.getToImg();
        if (toImg != null) {
            stmt.bindString(16, toImg);
        }
        stmt.bindLong(17, entity.getMessageStatus());
        stmt.bindLong(18, entity.getSendTime());
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(19, content);
        }
 
        String failMsg = entity.getFailMsg();
        if (failMsg != null) {
            stmt.bindString(20, failMsg);
        }
 
        String at = entity.getAt();
        if (at != null) {
            stmt.bindString(21, at);
        }
 
        String atNames = entity.getAtNames();
        if (atNames != null) {
            stmt.bindString(22, atNames);
        }
        stmt.bindLong(23, entity.getDestroyMsgType());
        stmt.bindLong(24, entity.getDestroyTime());
        stmt.bindLong(25, entity.getIsDestroy());
        stmt.bindLong(26, entity.getIsPop());
        stmt.bindLong(27, entity.getIsTop());
        stmt.bindLong(28, entity.getVoiceTime());
        stmt.bindLong(29, entity.getReadVoiceStatus());
        stmt.bindLong(30, entity.getRetractMsgType());
        stmt.bindLong(31, entity.getRetractFromId());
        stmt.bindLong(32, entity.getRetractMsgId());
 
        String quoteContent = entity.getQuoteContent();
        if (quoteContent != null) {
            stmt.bindString(33, quoteContent);
        }
        stmt.bindLong(34, entity.getQuoteMsgType());
 
        String quoteNickName = entity.getQuoteNickName();
        if (quoteNickName != null) {
            stmt.bindString(35, quoteNickName);
        }
 
        String msgSource = entity.getMsgSource();
        if (msgSource != null) {
            stmt.bindString(36, msgSource);
        }
 
        String msgSourceId = entity.getMsgSourceId();
        if (msgSourceId != null) {
            stmt.bindString(37, msgSourceId);
        }
        stmt.bindLong(38, entity.getRoleType());
    }

    @Override
    protected final void attachEntity(ChatMessage entity) {
        // After the base-class attach, the entity receives the session this DAO holds.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // _id is the second column of the row, so the key lies at offset + 1, and a NULL there
        // yields a null key.
        return cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1);
    }    

    /**
     * Builds a new entity from the row, reading column offset + ordinal for each field. String
     * columns and the id are checked with isNull so that SQL NULL becomes Java null, while
     * primitive columns are read directly because the schema declares them NOT NULL. With offset
     * 0, userId comes from column 0 and roleType from column 37; an offset of 10 shifts every
     * read, so userId comes from column 10 and roleType from column 47.
     */
    @Override    
    public ChatMessage readEntity(Cursor cursor, int offset) {
        // The arguments run in ordinal order. Adding a column means updating this list, the
        // schema, both bindValues overloads and the setter-based readEntity together.
        ChatMessage entity = new ChatMessage( //
            cursor.getInt(offset + 0), // userId
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // id
            cursor.getLong(offset + 2), // chatId
            cursor.getInt(offset + 3), // chatType
            cursor.getInt(offset + 4), // msgType
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // headImg
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // nickName
            cursor.getInt(offset + 7), // count
            cursor.getLong(offset + 8), // msgId
            cursor.getInt(offset + 9), // fromId
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // fromName
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // fromImg
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // remark
            cursor.getInt(offset + 13), // toId
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // toName
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // toImg
            cursor.getInt(offset + 16), // messageStatus
            cursor.getLong(offset + 17), // sendTime
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // content
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // failMsg
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // at
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // atNames
            cursor.getInt(offset + 22), // destroyMsgType
            cursor.getInt(offset + 23), // destroyTime
            cursor.getInt(offset + 24), // isDestroy
            cursor.getInt(offset + 25), // isPop
            cursor.getInt(offset + 26), // isTop
            cursor.getInt(offset + 27), // voiceTime
            cursor.getInt(offset + 28), // readVoiceStatus
            cursor.getInt(offset + 29), // retractMsgType
            cursor.getInt(offset + 30), // retractFromId
            cursor.getLong(offset + 31), // retractMsgId
            cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32), // quoteContent
            cursor.getInt(offset + 33), // quoteMsgType
            cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34), // quoteNickName
            cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35), // msgSource
            cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36), // msgSourceId
            cursor.getInt(offset + 37) // roleType
        );
        return entity;
    }
     
    /**
     * Refills an existing entity from the row instead of creating one, using the same offsets and
     * null checks as the constructor-based readEntity. Every field, the id included, is
     * overwritten, so the two methods must be changed together.
     */
    @Override
    public void readEntity(Cursor cursor, ChatMessage entity, int offset) {
        entity.setUserId(cursor.getInt(offset + 0));
        // setId runs even when the column is NULL, so a reused entity can lose an id it already
        // had.
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setChatId(cursor.getLong(offset + 2));
        entity.setChatType(cursor.getInt(offset + 3));
        entity.setMsgType(cursor.getInt(offset + 4));
        entity.setHeadImg(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setNickName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCount(cursor.getInt(offset + 7));
        entity.setMsgId(cursor.getLong(offset + 8));
        entity.setFromId(cursor.getInt(offset + 9));
        entity.setFromName(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setFromImg(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setRemark(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setToId(cursor.getInt(offset + 13));
        entity.setToName(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setToImg(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setMessageStatus(cursor.getInt(offset + 16));
        entity.setSendTime(cursor.getLong(offset + 17));
        entity.setContent(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setFailMsg(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setAt(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setAtNames(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setDestroyMsgType(cursor.getInt(offset + 22));
        entity.setDestroyTime(cursor.getInt(offset + 23));
        entity.setIsDestroy(cursor.getInt(offset + 24));
        entity.setIsPop(cursor.getInt(offset + 25));
        entity.setIsTop(cursor.getInt(offset + 26));
        entity.setVoiceTime(cursor.getInt(offset + 27));
        entity.setReadVoiceStatus(cursor.getInt(offset + 28));
        entity.setRetractMsgType(cursor.getInt(offset + 29));
        entity.setRetractFromId(cursor.getInt(offset + 30));
        // retractMsgId is read with getLong because its Property is long.class, while
        // retractFromId just above is an int; swapping the two calls would truncate large ids.
        entity.setRetractMsgId(cursor.getLong(offset + 31));
        entity.setQuoteContent(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
        entity.setQuoteMsgType(cursor.getInt(offset + 33));
        entity.setQuoteNickName(cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34));
        entity.setMsgSource(cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35));
        entity.setMsgSourceId(cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36));
        entity.setRoleType(cursor.getInt(offset + 37));
     }
    
    /**
     * The base class calls this after an insert with SQLite's row id. Because _id is the INTEGER
     * PRIMARY KEY, that row id is the key, so it is written into the entity and returned, which
     * lets later updates and deletes find the row.
     */
    @Override
    protected final Long updateKeyAfterInsert(ChatMessage entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * Returns null for a null entity, whereas hasKey below reads getId without a check and so
     * needs a non-null entity.
     */
    @Override
    public Long getKey(ChatMessage entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * An entity whose id is still null has no row yet; after an insert, updateKeyAfterInsert has
     * set the id, so this returns true.
     */
    @Override
    public boolean hasKey(ChatMessage entity) {
        return entity.getId() != null;
    }

    /**
     * Returning true lets the base class run update operations for this entity type.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}

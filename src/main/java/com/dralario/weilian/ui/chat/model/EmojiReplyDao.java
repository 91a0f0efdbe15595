/*
 * Maps EmojiReply objects to the EMOJI_REPLY table through greenDAO: static methods create and
 * drop the table, bindValues writes an entity's fields into an insert or update statement, and
 * readEntity and readKey rebuild entities and keys from a cursor. The column order fixed in
 * createTable, the bind indexes and the Properties ordinals must stay aligned. A cached query
 * fetches all replies for one message id.
 */
package com.dralario.weilian.ui.chat.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

public class EmojiReplyDao extends AbstractDao<EmojiReply, Long> {

    public static final String TABLENAME = "EMOJI_REPLY";

    public EmojiReplyDao(DaoConfig config) {
        super(config);
    }

    public EmojiReplyDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * _id is INTEGER PRIMARY KEY, so SQLite assigns the row id when none is bound.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"EMOJI_REPLY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"TO_ID\" INTEGER NOT NULL ," + // 1: toId
                "\"FROM_ID\" INTEGER NOT NULL ," + // 2: fromId
                "\"MESSAGE_ID\" INTEGER NOT NULL ," + // 3: messageId
                "\"NICK_NAME\" TEXT," + // 4: nickName
                "\"EMOJI\" TEXT);"); // 5: emoji
    }

    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EMOJI_REPLY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, EmojiReply entity) {
        // Statements are reused between entities; clearing first means a null nickName or emoji is
        // stored as NULL rather than the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Left unbound when id is null so SQLite picks the key; updateKeyAfterInsert then
            // copies it back into the entity.
            stmt.bindLong(1, id);
        }
        // Bind indexes are 1-based while cursor offsets are 0-based: index 2 here is offset 1 in
        // readEntity.
        stmt.bindLong(2, entity.getToId());
        stmt.bindLong(3, entity.getFromId());
        stmt.bindLong(4, entity.getMessageId());

        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(5, nickName);
        }

        String emoji = entity.getEmoji();
        if (emoji != null) {
            stmt.bindString(6, emoji);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, EmojiReply entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getToId());
        stmt.bindLong(3, entity.getFromId());
        stmt.bindLong(4, entity.getMessageId());

        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(5, nickName);
        }

        String emoji = entity.getEmoji();
        if (emoji != null) {
            stmt.bindString(6, emoji);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset lets the columns be read from a row where this table's columns start later, e.g.
        // in a joined query.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public EmojiReply readEntity(Cursor cursor, int offset) {
        // toId and fromId are read as int although the columns are INTEGER; messageId is read as
        // long.
        EmojiReply entity = new EmojiReply( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getInt(offset + 1), // toId
                cursor.getInt(offset + 2), // fromId
                cursor.getLong(offset + 3), // messageId
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // nickName
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // emoji
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, EmojiReply entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setToId(cursor.getInt(offset + 1));
        entity.setFromId(cursor.getInt(offset + 2));
        entity.setMessageId(cursor.getLong(offset + 3));
        entity.setNickName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setEmoji(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
    }

    @Override
    protected final Long updateKeyAfterInsert(EmojiReply entity, long rowId) {
        // rowId is the value SQLite assigned; writing it into the entity lets later update or
        // delete calls find the row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(EmojiReply entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(EmojiReply entity) {
        // Unlike getKey, this dereferences entity, so it expects a non-null argument.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Built lazily once and reused; guarded by the synchronized block below.
     */
    private Query<EmojiReply> chatMessage_ReadListQuery;

    /**
     * Returns every reply whose MESSAGE_ID equals other, e.g. 42 yields all replies attached to
     * message 42.
     */
    public List<EmojiReply> _queryChatMessage_ReadList(long other) {
        synchronized (this) {
            if (chatMessage_ReadListQuery == null) {
                QueryBuilder<EmojiReply> queryBuilder = queryBuilder();
                // eq(null) reserves parameter slot 0; the real message id is filled in by
                // setParameter on each call.
                queryBuilder.where(Properties.MessageId.eq(null));
                chatMessage_ReadListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives a per-thread copy, so setting the parameter does not disturb a
        // call running on another thread.
        Query<EmojiReply> query = chatMessage_ReadListQuery.forCurrentThread();
        query.setParameter(0, other);
        return query.list();
    }

    /**
     * Ordinals match the column order and cursor offsets; the last argument is the column name and
     * true marks the primary key.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ToId = new Property(1, int.class, "toId", false, "TO_ID");
        public final static Property FromId = new Property(2, int.class, "fromId", false, "FROM_ID");
        public final static Property MessageId = new Property(3, long.class, "messageId", false, "MESSAGE_ID");
        public final static Property NickName = new Property(4, String.class, "nickName", false, "NICK_NAME");
        public final static Property Emoji = new Property(5, String.class, "emoji", false, "EMOJI");
    }

}

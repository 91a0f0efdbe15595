/*
 * Wires the greenDAO schema for fourteen entity tables: static helpers create or drop every table,
 * the constructor registers each DAO class so a configuration exists for it, and newSession hands
 * those configurations to a DaoSession. OpenHelper creates all tables when Android first opens a
 * fresh database file, and DevOpenHelper handles a version change by dropping and recreating
 * everything. newDevSession chains these steps: open the file through DevOpenHelper, wrap the
 * writable database, then start a session.
 */
package com.dralario.weilian.ui.chat.model;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.dralario.weilian.ui.contact.model.ContactDao;
import com.dralario.weilian.ui.match.entity.BBCompSelectDao;
import com.dralario.weilian.ui.match.entity.BBImdlEntityDao;
import com.dralario.weilian.ui.match.entity.CompSelectDao;
import com.dralario.weilian.ui.match.entity.FbSysSettingsDao;
import com.dralario.weilian.ui.match.entity.ImmediatelyDao;
import com.dralario.weilian.ui.mine.model.AssociatedAccountDao;
import com.dralario.weilian.ui.mine.model.NoticeSettingsDao;
import com.dralario.weilian.ui.mine.model.SafePasswordDao;
import com.dralario.weilian.ui.mine.model.UserInfoDao;
import com.dralario.weilian.ui.mine.model.UserSettingsDao;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to both the open helper and AbstractDaoMaster; an installed database whose stored
     * version is lower, e.g. 1 while this reads 2, makes Android call onUpgrade, which in
     * DevOpenHelper wipes every table.
     */
    public static final int SCHEMA_VERSION = 1;

    /**
     * With ifNotExists true each CREATE uses IF NOT EXISTS, so calling this on a database that
     * already has some of the tables only adds the missing ones; with false an existing table
     * makes that statement fail.
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        ChatMessageDao.createTable(db, ifNotExists);
        EmojiReplyDao.createTable(db, ifNotExists);
        FilePathDao.createTable(db, ifNotExists);
        ContactDao.createTable(db, ifNotExists);
        BBCompSelectDao.createTable(db, ifNotExists);
        BBImdlEntityDao.createTable(db, ifNotExists);
        CompSelectDao.createTable(db, ifNotExists);
        FbSysSettingsDao.createTable(db, ifNotExists);
        ImmediatelyDao.createTable(db, ifNotExists);
        AssociatedAccountDao.createTable(db, ifNotExists);
        NoticeSettingsDao.createTable(db, ifNotExists);
        SafePasswordDao.createTable(db, ifNotExists);
        UserInfoDao.createTable(db, ifNotExists);
        UserSettingsDao.createTable(db, ifNotExists);
    }

    /**
     * ifExists true lets this run on a partly built database without failing on an absent table;
     * every existing table's rows are lost.
     */
    public static void dropAllTables(Database db, boolean ifExists) {
        ChatMessageDao.dropTable(db, ifExists);
        EmojiReplyDao.dropTable(db, ifExists);
        FilePathDao.dropTable(db, ifExists);
        ContactDao.dropTable(db, ifExists);
        BBCompSelectDao.dropTable(db, ifExists);
        BBImdlEntityDao.dropTable(db, ifExists);
        CompSelectDao.dropTable(db, ifExists);
        FbSysSettingsDao.dropTable(db, ifExists);
        ImmediatelyDao.dropTable(db, ifExists);
        AssociatedAccountDao.dropTable(db, ifExists);
        NoticeSettingsDao.dropTable(db, ifExists);
        SafePasswordDao.dropTable(db, ifExists);
        UserInfoDao.dropTable(db, ifExists);
        UserSettingsDao.dropTable(db, ifExists);
    }

    public static DaoSession newDevSession(Context context, String name) {
        // getWritableDb opens or creates the file and runs onCreate or onUpgrade first, so the
        // tables exist before the session is built.
        DatabaseOpenHelper helper = new DaoMaster.DevOpenHelper(context, name);
        Database db = helper.getWritableDb();
        return new DaoMaster(db).newSession();
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    /**
     * Each registered class gets a DaoConfig in daoConfigMap; a DAO left out here has no entry,
     * and DaoSession's lookup for it would fail with a NullPointerException.
     */
    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(ChatMessageDao.class);
        registerDaoClass(EmojiReplyDao.class);
        registerDaoClass(FilePathDao.class);
        registerDaoClass(ContactDao.class);
        registerDaoClass(BBCompSelectDao.class);
        registerDaoClass(BBImdlEntityDao.class);
        registerDaoClass(CompSelectDao.class);
        registerDaoClass(FbSysSettingsDao.class);
        registerDaoClass(ImmediatelyDao.class);
        registerDaoClass(AssociatedAccountDao.class);
        registerDaoClass(NoticeSettingsDao.class);
        registerDaoClass(SafePasswordDao.class);
        registerDaoClass(UserInfoDao.class);
        registerDaoClass(UserSettingsDao.class);
    }

    /**
     * Uses a session-scoped identity cache, so loading the same key twice through one session
     * yields the same object.
     */
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    /**
     * Lets the caller pick the identity scope, e.g. IdentityScopeType.None to skip caching
     * entities.
     */
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // false is used because onCreate runs only for a new, empty database file, where none
            // of the tables exist yet.
            createAllTables(db, false);
        }
    }

    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Drops before recreating so tables from the old version are replaced by the current
            // definitions; all stored data is discarded on any version change.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}

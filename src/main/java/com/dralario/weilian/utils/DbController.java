/*
 * Wraps one greenDAO session over a fixed-name SQLite file and gives the app typed access to
 * users, contacts and chat messages, plus direct getters for the other DAOs. getInstance builds a
 * single shared controller whose constructor opens the writable database, creates the session and
 * caches the DAOs that the methods below use. Contact and message operations are scoped to the
 * signed-in user by reading MyApplication's current id on every call, so that id must be set
 * before they run. Messages saved here are stamped with that id, which is how the per-user queries
 * later find them.
 */
package com.dralario.weilian.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.dralario.weilian.constant.Constants;
import com.dralario.weilian.MyApplication;
import com.dralario.weilian.ui.chat.model.ChatMessage;
import com.dralario.weilian.ui.chat.model.ChatMessageDao;
import com.dralario.weilian.ui.chat.model.DaoMaster;
import com.dralario.weilian.ui.chat.model.DaoSession;
import com.dralario.weilian.ui.chat.model.FilePathDao;
import com.dralario.weilian.ui.contact.model.Contact;
import com.dralario.weilian.ui.contact.model.ContactDao;
import com.dralario.weilian.ui.match.entity.BBCompSelectDao;
import com.dralario.weilian.ui.match.entity.CompSelectDao;
import com.dralario.weilian.ui.match.entity.FbSysSettingsDao;
import com.dralario.weilian.ui.match.entity.ImmediatelyDao;
import com.dralario.weilian.ui.mine.model.AssociatedAccount;
import com.dralario.weilian.ui.mine.model.AssociatedAccountDao;
import com.dralario.weilian.ui.mine.model.SafePasswordDao;
import com.dralario.weilian.ui.mine.model.UserInfo;
import com.dralario.weilian.ui.mine.model.UserInfoDao;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.WhereCondition;

/**
 * Holds the open helper, master and session for the life of the process once created through
 * getInstance; the cached DAOs all come from the same session and so share its identity cache.
 */
public class DbController {

    private DaoMaster.DevOpenHelper mHelper;
    private Context mContext;
    private DaoMaster mDaoMaster;
    private DaoSession mDaoSession;

    private UserInfoDao userInfoDao;
    private AssociatedAccountDao associatedAccountDao;
    private SafePasswordDao safePasswordDao;
    private FilePathDao filePathDao;
    private ContactDao contactDao;
    private ChatMessageDao messageDao;

    /**
     * Volatile so that the double-checked locking in getInstance never lets another thread see a
     * partly built controller.
     */
    private static volatile DbController mDbController;

    /**
     * The first caller's context is kept for good; later calls ignore their argument. The outer
     * null check skips locking once the instance exists, and the inner one stops two threads that
     * both passed the first check from building two controllers.
     */
    public static DbController getInstance(Context context) {
        if (mDbController == null) {
            synchronized (DbController.class) {
                if (mDbController == null) {
                    mDbController = new DbController(context);
                }
            }
        }
        return mDbController;
    }

    /**
     * Opens the writable database straight away, so building the controller creates the file or
     * its tables when they are missing and may do disk work on the calling thread.
     */
    public DbController(Context context) {
        this.mContext = context;
        mHelper = new DaoMaster.DevOpenHelper(context, "有趣.db", null);
        mDaoMaster = new DaoMaster(getWritableDatabase());
        mDaoSession = mDaoMaster.newSession();

        userInfoDao = mDaoSession.getUserInfoDao();
        associatedAccountDao = mDaoSession.getAssociatedAccountDao();
        safePasswordDao = mDaoSession.getSafePasswordDao();
        contactDao = mDaoSession.getContactDao();
        filePathDao = mDaoSession.getFilePathDao();
        messageDao = mDaoSession.getChatMessageDao();
    }

    public FbSysSettingsDao getFbSysSettingsDao() {
        return mDaoSession.getFbSysSettingsDao();
    }


    /**
     * Recreates the helper only if it was cleared; in normal flow the constructor has already set
     * it, so this just asks it for a database handle.
     */
    private SQLiteDatabase getReadableDatabase() {
        if (mHelper == null) {
            mHelper = new DaoMaster.DevOpenHelper(mContext, "有趣.db", null);
        }
        SQLiteDatabase db = mHelper.getReadableDatabase();
        return db;
    }

    private SQLiteDatabase getWritableDatabase() {
        if (mHelper == null) {
            mHelper = new DaoMaster.DevOpenHelper(mContext, "有趣.db", null);
        }
        SQLiteDatabase db = mHelper.getWritableDatabase();
        return db;
    }

    public FilePathDao getFilePathDao() {
        return filePathDao;
    }

    public AssociatedAccountDao getAssociatedAccountDao() {
        return associatedAccountDao;
    }

    public SafePasswordDao getSafePasswordDao() {
        return safePasswordDao;
    }

    /**
     * insertOrReplace keys on the entity's primary key, so saving a user who is already stored
     * overwrites that row instead of adding a second one.
     */
    public void saveUser(UserInfo userInfo) {
        userInfoDao.insertOrReplace(userInfo);
    }

    public void deleteUser(UserInfo userInfo) {
        userInfoDao.delete(userInfo);
    }

    public UserInfo queryUserById(Long userId) {
        // unique() returns null when no row matches and fails if several match; the id is the key,
        // so at most one row can match.
        return userInfoDao.queryBuilder().where(UserInfoDao.Properties.Id.eq(userId)).unique();
    }

    /**
     * 当前登录的用户信息
     */
    public UserInfo queryCurLoginUser() {
        // Relies on at most one row having LoginStatus 1; with two such rows unique() fails, which
        // is why clearLoginStatus resets every flagged user.
        return userInfoDao.queryBuilder().where(UserInfoDao.Properties.LoginStatus.eq(1)).unique();
    }

    /**
     * 获取所有的用户信息
     */
    public List<UserInfo> queryAllUsers() {
        return userInfoDao.queryBuilder().list();
    }


    public void insertOrUpdateContact(Contact contact) {
        contactDao.insertOrReplace(contact);
        Log.w("DB", "本地联系人 insertOrReplace：" + contact.toString());
    }

    /**
     * Writes the whole list in one transaction, so a failure part way leaves none of the list
     * written.
     */
    public void insertOrUpdateContact(List<Contact> contactList) {
        contactDao.insertOrReplaceInTx(contactList);
        Log.w("DB", "本地联系人 insertOrUpdateContact：" + contactList.size());
    }

    /**
     * Unlike the other contact lookups, the owner id comes from the caller, not from
     * MyApplication.
     */
    public List<Contact> queryContactList(int myId) {
        Log.w("DB", "本地联系人 queryContactList myId：" + myId);
        return contactDao.queryBuilder().where(ContactDao.Properties.UserId.eq(myId)).list();
    }

    public void updateContactRx(Contact contact) {
        contactDao.insertOrReplace(contact);
    }

    /**
     * Loads the matching contacts first and then deletes those entities in one transaction. The
     * second condition keeps the delete to contacts owned by the current user, so ids belonging to
     * another account on the device are left alone.
     */
    public void deleteContact(List<Integer> mDelIdList) {
        List<Contact> contacts = contactDao.queryBuilder().
                where(ContactDao.Properties.Id.in(mDelIdList)
                        , ContactDao.Properties.UserId.
                                in(com.dralario.weilian.MyApplication.getApplication().getMyId())).list();
        contactDao.deleteInTx(contacts);
        Log.w("DB", "本地联系人 deleteContactByDelIds");
    }

    /**
     * Fails in unique() if the current user has two contacts with the same nickname; returns null
     * if none matches.
     */
    public Contact queryContactByNick(String nickName) {
        return contactDao.queryBuilder()
                .where(ContactDao.Properties.UserId.eq(com.dralario.weilian.MyApplication.getApplication().getMyId())
                        , ContactDao.Properties.NickName.eq(nickName))
                .unique();
    }

    /**
     * Removes only the current user's contacts, leaving other stored accounts' contacts in place.
     */
    public void deleteContactByMyId() {
        List<Contact> contacts = contactDao.queryBuilder().
                where(ContactDao.Properties.UserId.
                        in(com.dralario.weilian.MyApplication.getApplication().getMyId())).list();
        contactDao.deleteInTx(contacts);
        Log.w("DB", "本地联系人 deleteContactByMyId");
    }

    public Contact queryContactById(long id) {
        return contactDao.queryBuilder()
                .where(ContactDao.Properties.UserId.eq(com.dralario.weilian.MyApplication.getApplication().getMyId())
                        , ContactDao.Properties.Id.eq(id))
                .unique();
    }

    /**
     * No owner filter: returns contacts for every user stored on the device.
     */
    public List<Contact> queryAllContactList() {
        return contactDao.queryBuilder().list();
    }

    /**
     * Going through queryContactById limits the delete to a contact of the current user; an id
     * that isn't found, or belongs to another user, does nothing.
     */
    public void deleteContactById(long id) {
        Contact contact = queryContactById(id);
        if (contact != null) {
            contactDao.delete(contact);
        }
    }

    /**
     * 更新或者保存一个关联账号
     */
    public void updateOrSave(AssociatedAccount account) {
        associatedAccountDao.insertOrReplace(account);
    }

    /**
     * Each reset user is written by its own insertOrReplace rather than in one transaction; with
     * no flagged rows the loop does nothing.
     */
    public void clearLoginStatus() {
        List<UserInfo> list = userInfoDao.queryBuilder().where(UserInfoDao.Properties.LoginStatus.eq(1)).list();
        for (UserInfo info : list) {
            info.setLoginStatus(0);
            saveUser(info);
        }
    }

    public CompSelectDao getCompSelectDao() {
        return mDaoSession.getCompSelectDao();
    }

    public BBCompSelectDao getBBCompSelectDao() {
        return mDaoSession.getBBCompSelectDao();
    }

    public ImmediatelyDao getImmediatelyDao() {
        return mDaoSession.getImmediatelyDao();
    }

    /**
     * 存消息
     */
    public void saveMessage(List<ChatMessage> list) {
        // Overwrites the owner field on every message before the write, so the UserId filters in
        // the queries below match them.
        for (ChatMessage msg : list) {
            msg.setUserId(MyApplication.getApplication().getMyId());
            Log.w("本地消息", "saveMessage," + msg.toString());
        }
        // Replaces rows whose key already exists, so resaving a message updates it rather than
        // duplicating it.
        messageDao.insertOrReplaceInTx(list);
    }

    /**
     * 存消息
     */
    public void saveMessage(ChatMessage... messages) {
        for (ChatMessage msg : messages) {
            msg.setUserId(MyApplication.getApplication().getMyId());
            Log.w("本地消息", "saveMessage," + msg.toString());
        }
        messageDao.insertOrReplaceInTx(messages);
    }

    /**
     * 查本地群消息
     */
    public List<ChatMessage> queryGroupMessageById(int toId, long msgId) {
        // Group chats are stored with chat type 1, single chats with 0.
        Integer chatType = 1;
        // A msgId of 0 means start from the newest message; any other value pages backwards. For
        // example msgId 500 returns only ids below 500, such as 499 then 480, newest first.
        if (msgId != 0)
            return messageDao.queryBuilder()
                    .where(ChatMessageDao.Properties.UserId.eq(MyApplication.getApplication().getMyId())
                            , ChatMessageDao.Properties.ChatType.eq(chatType)
                            , ChatMessageDao.Properties.ToId.eq(toId)
                            , ChatMessageDao.Properties.MsgId.lt(msgId))
                    .orderDesc(ChatMessageDao.Properties.MsgId).list();
        else
            return messageDao.queryBuilder()
                    .where(ChatMessageDao.Properties.UserId.eq(MyApplication.getApplication().getMyId())
                            , ChatMessageDao.Properties.ChatType.eq(chatType)
                            , ChatMessageDao.Properties.ToId.eq(toId))
                    .orderDesc(ChatMessageDao.Properties.MsgId).list();

    }

    /**
     * 查本地消息
     */
    public List<ChatMessage> querySingleChatMessageById(int id, long msgId) {
        Integer chatType = 0;
        if (msgId != 0) {
            // whereOr adds one bracketed OR group joined by AND to the conditions in where, so the
            // filter reads user AND type AND MsgId < msgId AND (FromId = id OR ToId = id),
            // catching messages in both directions.
            return messageDao.queryBuilder()
                    .where(ChatMessageDao.Properties.UserId.eq(MyApplication.getApplication().getMyId())
                            , ChatMessageDao.Properties.ChatType.eq(chatType)
                            , ChatMessageDao.Properties.MsgId.lt(msgId))
                    .whereOr(ChatMessageDao.Properties.FromId.eq(id)
                            , ChatMessageDao.Properties.ToId.eq(id))
                    .orderDesc(ChatMessageDao.Properties.MsgId).list();

        } else {
            return messageDao.queryBuilder()
                    .where(ChatMessageDao.Properties.UserId.eq(MyApplication.getApplication().getMyId())
                            , ChatMessageDao.Properties.ChatType.eq(chatType))
                    .whereOr(ChatMessageDao.Properties.FromId.eq(id)
                            , ChatMessageDao.Properties.ToId.eq(id))
                    .orderDesc(ChatMessageDao.Properties.MsgId).list();
        }
    }

    public DaoSession getDaoSession() {
        return mDaoSession;
    }

    /**
     * Matches by owner, chat type and the message's MsgId, not by the entity key. The bulk delete
     * runs straight in SQL and leaves any cached entity objects in the session untouched.
     */
    public void deleteMsg(int chatType, ChatMessage msg) {
        messageDao.queryBuilder()
                .where(ChatMessageDao.Properties.UserId.eq(MyApplication.getApplication().getMyId())
                        , ChatMessageDao.Properties.ChatType.eq(chatType)
                        , ChatMessageDao.Properties.MsgId.eq(msg.getMsgId()))
                .buildDelete().executeDeleteWithoutDetachingEntities();
    }

    /**
     * Issues one delete statement per message with no surrounding transaction, so a failure part
     * way leaves earlier deletions done.
     */
    public void deleteMsg(int chatType, List<ChatMessage> msgList) {
        for (ChatMessage msg : msgList) {
            Log.w("本地消息", "deleteMsg," + msg.toString());
            deleteMsg(chatType, msg);
        }
    }

    /**
     * Limited to text and quote messages, so a MsgId that belongs to another message type is not
     * deleted.
     */
    public void deleteMsgByMsgId(int chatType, long msgId) {
        messageDao.queryBuilder()
                .where(ChatMessageDao.Properties.UserId.eq(MyApplication.getApplication().getMyId())
                        , ChatMessageDao.Properties.ChatType.eq(chatType)
                        , ChatMessageDao.Properties.MsgType.in(Constants.MSG_TYPE_TEXT, Constants.MSG_TYPE_QUOTE)
                        , ChatMessageDao.Properties.MsgId.eq(msgId))
                .buildDelete().executeDeleteWithoutDetachingEntities();
    }

    /**
     * 根据查询条件查询聊天信息
     *
     * @param chatType 单聊，群聊的类型
     * @param toId     对应的ID，单聊是对方的ID，群聊是群ID
     * @param mMsgId   msgId
     * @param keyword  关键词
     * @return 查询的结果
     */
    public List<ChatMessage> queryMessageByCondition(int chatType
            , long toId
            , long mMsgId
            , String keyword) {

        // Conditions gathered here are all joined with AND to the owner condition below.
        List<WhereCondition> whereConditionlist = new ArrayList<>();
        WhereCondition chatTypeWhere = ChatMessageDao.Properties.ChatType.eq(chatType);
        whereConditionlist.add(chatTypeWhere);

        if (mMsgId != 0) {
            whereConditionlist.add(ChatMessageDao.Properties.MsgId.lt(mMsgId));
        }

        // An empty or null keyword adds no content filter, so every text and quote message in
        // range is returned.
        if (!TextUtils.isEmpty(keyword)) {
            whereConditionlist.add(ChatMessageDao.Properties.Content.like("%" + keyword + "%"));
        }
        whereConditionlist.add(ChatMessageDao.Properties.MsgType.in(Constants.MSG_TYPE_TEXT, Constants.MSG_TYPE_QUOTE));
        // Example: chatType 0, toId 7, mMsgId 0, keyword "hi" gives user = me AND type = 0 AND
        // content LIKE '%hi%' AND msgType in (text, quote) AND (FromId = 7 OR ToId = 7).
        if (chatType == 0) {
            return messageDao.queryBuilder()
                    .where(ChatMessageDao.Properties.UserId.eq(MyApplication.getApplication().getMyId())
                            , whereConditionlist.toArray(new WhereCondition[whereConditionlist.size()]))
                    .whereOr(ChatMessageDao.Properties.FromId.eq(toId)
                            , ChatMessageDao.Properties.ToId.eq(toId))
                    .orderDesc(ChatMessageDao.Properties.MsgId).list();
        } else {
            // For group chats the group id sits in ToId, so one equality takes the place of the
            // sender-or-receiver group used for single chats.
            whereConditionlist.add(ChatMessageDao.Properties.ToId.eq(toId));
            return messageDao.queryBuilder()
                    .where(ChatMessageDao.Properties.UserId.eq(MyApplication.getApplication().getMyId())
                            , whereConditionlist.toArray(new WhereCondition[whereConditionlist.size()]))
                    .orderDesc(ChatMessageDao.Properties.MsgId).list();
        }

    }

    /**
     * Searches text and quote messages across every single chat of the current user; the results
     * are ordered by ChatId descending, not by MsgId as in the paging queries.
     */
    public List<ChatMessage> querySingleChatHistory(String keyword) {
        return messageDao.queryBuilder()
                .where(ChatMessageDao.Properties.UserId.eq(MyApplication.getApplication().getMyId())
                        , ChatMessageDao.Properties.MsgType.in(Constants.MSG_TYPE_TEXT, Constants.MSG_TYPE_QUOTE)
                        , ChatMessageDao.Properties.ChatType.eq(0)
                        , ChatMessageDao.Properties.Content.like("%" + keyword + "%"))
                .orderDesc(ChatMessageDao.Properties.ChatId)
                .list();
    }

    /**
     * The same search across every group chat of the current user, with chat type 1.
     */
    public List<ChatMessage> queryGroupChatHistory(String keyword) {
        return messageDao.queryBuilder()
                .where(ChatMessageDao.Properties.UserId.eq(MyApplication.getApplication().getMyId())
                        , ChatMessageDao.Properties.ChatType.eq(1)
                        , ChatMessageDao.Properties.MsgType.in(Constants.MSG_TYPE_TEXT, Constants.MSG_TYPE_QUOTE)
                        , ChatMessageDao.Properties.Content.like("%" + keyword + "%"))
                .orderDesc(ChatMessageDao.Properties.ChatId)
                .list();
    }

    /**
     * Narrows the group search to one group through ToId, which holds the group id for group
     * messages.
     */
    public List<ChatMessage> queryGroupChatHistory(long groupId, String keyword) {
        return messageDao.queryBuilder()
                .where(ChatMessageDao.Properties.UserId.eq(MyApplication.getApplication().getMyId())
                        , ChatMessageDao.Properties.ChatType.eq(1)
                        , ChatMessageDao.Properties.ToId.eq(groupId)
                        , ChatMessageDao.Properties.MsgType.in(Constants.MSG_TYPE_TEXT, Constants.MSG_TYPE_QUOTE)
                        , ChatMessageDao.Properties.Content.like("%" + keyword + "%"))
                .orderDesc(ChatMessageDao.Properties.ChatId)
                .list();
    }
}

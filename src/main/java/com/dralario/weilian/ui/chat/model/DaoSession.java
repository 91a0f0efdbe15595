/*
 * Holds one set of DAOs bound to a single database, each with its own copy of the configuration
 * built by DaoMaster. The constructor clones every DaoConfig, gives it an identity scope of the
 * requested type, builds the DAO on that config, and registers the DAO under its entity class so
 * the generic methods inherited from AbstractDaoSession can route an entity to the right DAO. The
 * cloned configs are state shared between this session and its DAOs, and clear empties their
 * identity caches. Sessions are created by DaoMaster.newSession.
 */
package com.dralario.weilian.ui.chat.model;

import com.dralario.weilian.ui.contact.model.Contact;
import com.dralario.weilian.ui.contact.model.ContactDao;
import com.dralario.weilian.ui.match.entity.BBCompSelect;
import com.dralario.weilian.ui.match.entity.BBCompSelectDao;
import com.dralario.weilian.ui.match.entity.BBImdlEntity;
import com.dralario.weilian.ui.match.entity.BBImdlEntityDao;
import com.dralario.weilian.ui.match.entity.CompSelect;
import com.dralario.weilian.ui.match.entity.CompSelectDao;
import com.dralario.weilian.ui.match.entity.FbSysSettings;
import com.dralario.weilian.ui.match.entity.FbSysSettingsDao;
import com.dralario.weilian.ui.match.entity.Immediately;
import com.dralario.weilian.ui.match.entity.ImmediatelyDao;
import com.dralario.weilian.ui.mine.model.AssociatedAccount;
import com.dralario.weilian.ui.mine.model.AssociatedAccountDao;
import com.dralario.weilian.ui.mine.model.NoticeSettings;
import com.dralario.weilian.ui.mine.model.NoticeSettingsDao;
import com.dralario.weilian.ui.mine.model.SafePassword;
import com.dralario.weilian.ui.mine.model.SafePasswordDao;
import com.dralario.weilian.ui.mine.model.UserInfo;
import com.dralario.weilian.ui.mine.model.UserInfoDao;
import com.dralario.weilian.ui.mine.model.UserSettings;
import com.dralario.weilian.ui.mine.model.UserSettingsDao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session clones; each holds the identity cache that its DAO reads and that clear empties.
     */
    private final DaoConfig chatMessageDaoConfig;
    private final DaoConfig emojiReplyDaoConfig;
    private final DaoConfig filePathDaoConfig;
    private final DaoConfig contactDaoConfig;
    private final DaoConfig bBCompSelectDaoConfig;
    private final DaoConfig bBImdlEntityDaoConfig;
    private final DaoConfig compSelectDaoConfig;
    private final DaoConfig fbSysSettingsDaoConfig;
    private final DaoConfig immediatelyDaoConfig;
    private final DaoConfig associatedAccountDaoConfig;
    private final DaoConfig noticeSettingsDaoConfig;
    private final DaoConfig safePasswordDaoConfig;
    private final DaoConfig userInfoDaoConfig;
    private final DaoConfig userSettingsDaoConfig;

    /**
     * Built once in the constructor and returned as-is by the getters, so every caller of one
     * session shares these instances and their caches.
     */
    private final ChatMessageDao chatMessageDao;
    private final EmojiReplyDao emojiReplyDao;
    private final FilePathDao filePathDao;
    private final ContactDao contactDao;
    private final BBCompSelectDao bBCompSelectDao;
    private final BBImdlEntityDao bBImdlEntityDao;
    private final CompSelectDao compSelectDao;
    private final FbSysSettingsDao fbSysSettingsDao;
    private final ImmediatelyDao immediatelyDao;
    private final AssociatedAccountDao associatedAccountDao;
    private final NoticeSettingsDao noticeSettingsDao;
    private final SafePasswordDao safePasswordDao;
    private final UserInfoDao userInfoDao;
    private final UserSettingsDao userSettingsDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps the identity scope set up here private to this session, so two sessions
        // from one DaoMaster cache entities separately. get returns null, and clone then throws,
        // for any DAO class DaoMaster did not register.
        chatMessageDaoConfig = daoConfigMap.get(ChatMessageDao.class).clone();
        // With IdentityScopeType.Session a cache is attached; loading key 5 twice returns the same
        // object until clear is called.
        chatMessageDaoConfig.initIdentityScope(type);

        emojiReplyDaoConfig = daoConfigMap.get(EmojiReplyDao.class).clone();
        emojiReplyDaoConfig.initIdentityScope(type);

        filePathDaoConfig = daoConfigMap.get(FilePathDao.class).clone();
        filePathDaoConfig.initIdentityScope(type);

        contactDaoConfig = daoConfigMap.get(ContactDao.class).clone();
        contactDaoConfig.initIdentityScope(type);

        bBCompSelectDaoConfig = daoConfigMap.get(BBCompSelectDao.class).clone();
        bBCompSelectDaoConfig.initIdentityScope(type);

        bBImdlEntityDaoConfig = daoConfigMap.get(BBImdlEntityDao.class).clone();
        bBImdlEntityDaoConfig.initIdentityScope(type);

        compSelectDaoConfig = daoConfigMap.get(CompSelectDao.class).clone();
        compSelectDaoConfig.initIdentityScope(type);

        fbSysSettingsDaoConfig = daoConfigMap.get(FbSysSettingsDao.class).clone();
        fbSysSettingsDaoConfig.initIdentityScope(type);

        immediatelyDaoConfig = daoConfigMap.get(ImmediatelyDao.class).clone();
        immediatelyDaoConfig.initIdentityScope(type);

        associatedAccountDaoConfig = daoConfigMap.get(AssociatedAccountDao.class).clone();
        associatedAccountDaoConfig.initIdentityScope(type);

        noticeSettingsDaoConfig = daoConfigMap.get(NoticeSettingsDao.class).clone();
        noticeSettingsDaoConfig.initIdentityScope(type);

        safePasswordDaoConfig = daoConfigMap.get(SafePasswordDao.class).clone();
        safePasswordDaoConfig.initIdentityScope(type);

        userInfoDaoConfig = daoConfigMap.get(UserInfoDao.class).clone();
        userInfoDaoConfig.initIdentityScope(type);

        userSettingsDaoConfig = daoConfigMap.get(UserSettingsDao.class).clone();
        userSettingsDaoConfig.initIdentityScope(type);

        // DAOs are built only after their config has its identity scope, since each DAO takes the
        // config as it stands at this point.
        chatMessageDao = new ChatMessageDao(chatMessageDaoConfig, this);
        emojiReplyDao = new EmojiReplyDao(emojiReplyDaoConfig, this);
        filePathDao = new FilePathDao(filePathDaoConfig, this);
        contactDao = new ContactDao(contactDaoConfig, this);
        bBCompSelectDao = new BBCompSelectDao(bBCompSelectDaoConfig, this);
        bBImdlEntityDao = new BBImdlEntityDao(bBImdlEntityDaoConfig, this);
        compSelectDao = new CompSelectDao(compSelectDaoConfig, this);
        fbSysSettingsDao = new FbSysSettingsDao(fbSysSettingsDaoConfig, this);
        immediatelyDao = new ImmediatelyDao(immediatelyDaoConfig, this);
        associatedAccountDao = new AssociatedAccountDao(associatedAccountDaoConfig, this);
        noticeSettingsDao = new NoticeSettingsDao(noticeSettingsDaoConfig, this);
        safePasswordDao = new SafePasswordDao(safePasswordDaoConfig, this);
        userInfoDao = new UserInfoDao(userInfoDaoConfig, this);
        userSettingsDao = new UserSettingsDao(userSettingsDaoConfig, this);

        // Registering by entity class lets calls such as insert(entity) or load(UserInfo.class,
        // key) on the session find the DAO without the caller naming it.
        registerDao(ChatMessage.class, chatMessageDao);
        registerDao(EmojiReply.class, emojiReplyDao);
        registerDao(FilePath.class, filePathDao);
        registerDao(Contact.class, contactDao);
        registerDao(BBCompSelect.class, bBCompSelectDao);
        registerDao(BBImdlEntity.class, bBImdlEntityDao);
        registerDao(CompSelect.class, compSelectDao);
        registerDao(FbSysSettings.class, fbSysSettingsDao);
        registerDao(Immediately.class, immediatelyDao);
        registerDao(AssociatedAccount.class, associatedAccountDao);
        registerDao(NoticeSettings.class, noticeSettingsDao);
        registerDao(SafePassword.class, safePasswordDao);
        registerDao(UserInfo.class, userInfoDao);
        registerDao(UserSettings.class, userSettingsDao);
    }

    /**
     * Only the in-memory caches are emptied; rows in the database stay. Objects obtained before
     * the call are no longer the cached instances, so the next load of the same key builds a fresh
     * object.
     */
    public void clear() {
        chatMessageDaoConfig.clearIdentityScope();
        emojiReplyDaoConfig.clearIdentityScope();
        filePathDaoConfig.clearIdentityScope();
        contactDaoConfig.clearIdentityScope();
        bBCompSelectDaoConfig.clearIdentityScope();
        bBImdlEntityDaoConfig.clearIdentityScope();
        compSelectDaoConfig.clearIdentityScope();
        fbSysSettingsDaoConfig.clearIdentityScope();
        immediatelyDaoConfig.clearIdentityScope();
        associatedAccountDaoConfig.clearIdentityScope();
        noticeSettingsDaoConfig.clearIdentityScope();
        safePasswordDaoConfig.clearIdentityScope();
        userInfoDaoConfig.clearIdentityScope();
        userSettingsDaoConfig.clearIdentityScope();
    }

    /**
     * Each getter returns the instance created in the constructor; the same object comes back on
     * every call for the life of the session.
     */
    public ChatMessageDao getChatMessageDao() {
        return chatMessageDao;
    }

    public EmojiReplyDao getEmojiReplyDao() {
        return emojiReplyDao;
    }

    public FilePathDao getFilePathDao() {
        return filePathDao;
    }

    public ContactDao getContactDao() {
        return contactDao;
    }

    public BBCompSelectDao getBBCompSelectDao() {
        return bBCompSelectDao;
    }

    public BBImdlEntityDao getBBImdlEntityDao() {
        return bBImdlEntityDao;
    }

    public CompSelectDao getCompSelectDao() {
        return compSelectDao;
    }

    public FbSysSettingsDao getFbSysSettingsDao() {
        return fbSysSettingsDao;
    }

    public ImmediatelyDao getImmediatelyDao() {
        return immediatelyDao;
    }

    public AssociatedAccountDao getAssociatedAccountDao() {
        return associatedAccountDao;
    }

    public NoticeSettingsDao getNoticeSettingsDao() {
        return noticeSettingsDao;
    }

    public SafePasswordDao getSafePasswordDao() {
        return safePasswordDao;
    }

    public UserInfoDao getUserInfoDao() {
        return userInfoDao;
    }

    public UserSettingsDao getUserSettingsDao() {
        return userSettingsDao;
    }

}

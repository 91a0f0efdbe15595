/*
 * Keeps a database table that maps a file's md5 to a local copy of that file, using the dao from
 * DbController. save first deletes every row with the md5 and then inserts one row stamped with
 * the current time. getLocalFile reads back the newest row for the md5, so a lookup right after
 * save returns the path just saved. An empty path or md5 makes save do nothing and makes
 * getLocalFile return null.
 */
package com.dralario.weilian.utils;

import android.text.TextUtils;

import com.dralario.weilian.MyApplication;
import com.dralario.weilian.ui.chat.model.FilePath;
import com.dralario.weilian.ui.chat.model.FilePathDao;

import java.util.List;

/**
 * 已下载/已发送文件的本地路径记录（按文件md5保存在数据库里）
 */
public class FilePathUtil {

    /**
     * The dao is fetched on every call rather than cached, so it always comes from the
     * application-wide DbController instance.
     */
    private static FilePathDao getDao() {
        return DbController.getInstance(MyApplication.getApplication()).getFilePathDao();
    }

    /**
     * 记录文件的本地路径，同一个md5只保留最新的一条
     */
    public static void save(String path, long fileId, String md5) {
        if (TextUtils.isEmpty(path) || TextUtils.isEmpty(md5)) {
            return;
        }
        FilePathDao dao = getDao();
        // Every existing row for this md5 is removed before the insert, so a later save of the
        // same md5 with a new path replaces the earlier one.
        List<FilePath> old = dao.queryBuilder().where(FilePathDao.Properties.Md5.eq(md5)).list();
        if (!old.isEmpty()) {
            dao.deleteInTx(old);
        }
        // A null id lets the database assign the key; the timestamp is what getLocalFile sorts on.
        dao.insert(new FilePath(null, fileId, path, md5, System.currentTimeMillis()));
    }

    /**
     * 按md5查本地记录，没有时返回null
     */
    public static FilePath getLocalFile(String md5) {
        if (TextUtils.isEmpty(md5)) {
            return null;
        }
        // Sorting by save time, newest first, and keeping one row picks the latest entry even if
        // several rows share the md5.
        List<FilePath> list = getDao().queryBuilder()
                .where(FilePathDao.Properties.Md5.eq(md5))
                .orderDesc(FilePathDao.Properties.SaveTime)
                .limit(1)
                .list();
        return list.isEmpty() ? null : list.get(0);
    }
}

/*
 * Static access to the personal settings table through the generated FbSysSettingsDao, which is
 * fetched from DbController once and cached. Writes go straight to the DAO, update ignores a null
 * item, and findAll catches any exception, prints it and returns null instead of a list, so
 * callers must check for null as well as for an empty result.
 */
package com.dralario.weilian.ui.match.dao;

import com.dralario.weilian.MyApplication;
import com.dralario.weilian.ui.match.entity.FbSysSettings;
import com.dralario.weilian.ui.match.entity.FbSysSettingsDao;
import com.dralario.weilian.utils.DbController;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;

/**
 * 个人配置dao类
 */

public class MySettingsDao {
    /**
     * Null until the first getDao call, then shared by all methods.
     */
    private static FbSysSettingsDao fbSysSettingsDao;

    private static FbSysSettingsDao getDao() {
        if (fbSysSettingsDao == null) {
            fbSysSettingsDao = DbController.getInstance(MyApplication.getApplication()).getFbSysSettingsDao();
        }
        return fbSysSettingsDao;
    }

    // 插入或替换个人配置数据
    public static void insertOrReplace(FbSysSettings item) {
        getDao().insertOrReplace(item);
    }

    // 插入一个新的个人配置数据
    public static long insert(FbSysSettings item) {
        return getDao().insert(item);
    }

    // 更新（修改）个人配置表
    public static void update(FbSysSettings item){
        if(null != item) {
            getDao().update(item);
        }
    }
    // 获取所有个人配置数据，出错时返回null
    public static List<FbSysSettings> findAll() {
        // Stays null if the query throws, which is what callers receive then.
        List<FbSysSettings> list = null;
        try {
            QueryBuilder<FbSysSettings> builder = getDao().queryBuilder();
            list = builder.list();
        }catch (Exception e){
            e.printStackTrace();
        }
        return list;
    }
    // 删除所有个人配置数据
    public static void deleteAll() {
        getDao().deleteAll();
    }
}

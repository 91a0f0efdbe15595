/*
 * Static helpers to save, find, change the state of and delete basketball competition filter rows,
 * all through the generated BBCompSelectDao. Each method calls getDao, which takes that DAO from
 * the DbController singleton on first use and keeps it in a static field, so every caller shares
 * one DAO and no instance is created. Lookups and deletes by league match the LEAGUE_ID column,
 * while update matches the _id key.
 */
package com.dralario.weilian.ui.match.dao;

import com.dralario.weilian.MyApplication;
import com.dralario.weilian.ui.match.entity.BBCompSelect;
import com.dralario.weilian.ui.match.entity.BBCompSelectDao;
import com.dralario.weilian.utils.DbController;

import org.greenrobot.greendao.query.DeleteQuery;
import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;

/**
 * 篮球赛事筛选dao类
 */

public class BBCompetitionSelectDao {
    /**
     * Null until the first getDao call, then reused by every method.
     */
    private static BBCompSelectDao mDao;

    private static BBCompSelectDao getDao() {
        if (mDao == null) {
            mDao = DbController.getInstance(MyApplication.getApplication()).getBBCompSelectDao();
        }
        return mDao;
    }

    // 插入或替换新的赛事筛选数据
    public static void insertOrReplace(BBCompSelect item) {
        getDao().insertOrReplace(item);
    }

    //插入或替换新的赛事筛选数据列表
    public static void insertOrReplace(List<BBCompSelect> items){
        // Each item goes through the single-item overload and is written by its own statement; a
        // null list throws NullPointerException.
        for(BBCompSelect item:items){
            insertOrReplace(item);
        }
    }

    //根据赛事筛选对象 改变状态
    public static void update(BBCompSelect bbCompSelect,String state){
        // Reloads the row by the passed object's id, then sets the state on the loaded entity and
        // writes that back; with no matching row nothing is changed.
        BBCompSelect builder = getDao().queryBuilder()
                .where(BBCompSelectDao.Properties.Id.eq(bbCompSelect.getId()))
                .build()
                .unique();
        if(builder!=null){
            builder.setState(state);
            getDao().update(builder);
        }

    }


    // 插入一个新的赛事筛选数据
    public static long insert(BBCompSelect item) {
        return getDao().insert(item);
    }

    // 获取所有赛事筛选数据
    public static List<BBCompSelect> findAll() {
        QueryBuilder<BBCompSelect> builder = getDao().queryBuilder();
        List<BBCompSelect> list = builder.list();
        return list;
    }

    // 查询单个赛事筛选数据，leagueId唯一
    public static BBCompSelect findByLeagueId(int leagueId) {
        // Returns null when no row has this league id.
        return getDao().queryBuilder()
                .where(BBCompSelectDao.Properties.LeagueId.eq(leagueId))
                .unique();
    }

    // 删除单个赛事筛选数据，leagueId唯一
    public static void delete(int leagueId) {
        DeleteQuery<BBCompSelect> deleteQuery = getDao().queryBuilder()
                .where(BBCompSelectDao.Properties.LeagueId.eq(leagueId))
                .buildDelete();
        // Deletes by SQL and leaves already loaded entities attached, so objects fetched earlier
        // can still sit in the session cache.
        deleteQuery.executeDeleteWithoutDetachingEntities();
    }

    // 删除所有赛事筛选数据
    public static void deleteAll() {
        getDao().deleteAll();
    }
}

/*
 * Static helpers to save, find, change the state of and delete CompSelect competition filter rows
 * through the generated CompSelectDao. The DAO is taken from the DbController singleton on the
 * first getDao call and kept in a static field, so all methods share it. Lookups and deletes use
 * the LEAGUE_ID column, and update uses the _id key.
 */
package com.dralario.weilian.ui.match.dao;

import com.dralario.weilian.MyApplication;
import com.dralario.weilian.ui.match.entity.CompSelect;
import com.dralario.weilian.ui.match.entity.CompSelectDao;
import com.dralario.weilian.utils.DbController;

import org.greenrobot.greendao.query.DeleteQuery;
import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;

public class CompetitionSelectDao {
    /**
     * Null until the first getDao call, then reused.
     */
    private static CompSelectDao mDao;

    private static CompSelectDao getDao() {
        if (mDao == null) {
            mDao = DbController.getInstance(MyApplication.getApplication()).getCompSelectDao();
        }
        return mDao;
    }

    // 插入或替换新的赛事筛选数据
    public static void insertOrReplace(CompSelect item) {
        getDao().insertOrReplace(item);
    }

    //插入或替换新的赛事筛选数据列表
    public static void insertOrReplace(List<CompSelect> items){
        // Saves one item at a time through the single-item overload; a null list throws
        // NullPointerException.
        for(CompSelect item:items){
            insertOrReplace(item);
        }
    }

    //根据赛事筛选对象 改变状态
    public static void update(CompSelect compSelect,String state){
        // State is set on the row loaded by id rather than on the passed object; if no row has
        // that id the call does nothing.
        CompSelect builder = getDao().queryBuilder()
                .where(CompSelectDao.Properties.Id.eq(compSelect.getId()))
                .build()
                .unique();
        if(builder!=null){
            builder.setState(state);
            getDao().update(builder);
        }

    }


    // 插入一个新的赛事筛选数据
    public static long insert(CompSelect item) {
        return getDao().insert(item);
    }

    // 获取所有赛事筛选数据
    public static List<CompSelect> findAll() {
        QueryBuilder<CompSelect> builder = getDao().queryBuilder();
        List<CompSelect> list = builder.list();
        return list;
    }

    // 查询单个赛事筛选数据，leagueId唯一
    public static CompSelect findByLeagueId(int leagueId) {
        // Returns null when no row matches the league id.
        return getDao().queryBuilder()
                .where(CompSelectDao.Properties.LeagueId.eq(leagueId))
                .unique();
    }

    // 删除单个赛事筛选数据，leagueId唯一
    public static void delete(int leagueId) {
        DeleteQuery<CompSelect> deleteQuery = getDao().queryBuilder()
                .where(CompSelectDao.Properties.LeagueId.eq(leagueId))
                .buildDelete();
        // Rows go by SQL without detaching cached entities, so objects loaded earlier can outlive
        // their rows.
        deleteQuery.executeDeleteWithoutDetachingEntities();
    }

    // 删除所有赛事筛选数据
    public static void deleteAll() {
        getDao().deleteAll();
    }
}

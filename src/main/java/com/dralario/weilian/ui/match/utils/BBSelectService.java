/*
 * Persists and applies the basketball league filter chosen on the match-selection screen.
 * saveHideCompList routes the chosen leagues by BBSelectConst.REQ_DATE: when it is null the
 * selected rows go to BBCompetitionSelectDao, with an expiry time kept in MMKV; otherwise they go
 * to the static selectList, which filter(BBResultRes) uses once and then clears. The MMKV flag
 * read by hasSelecteData gates the DAO filter, isHide and the restored states in
 * change2AdapterList. getCurrentOptions_immediately clears that flag and the stored option once
 * the expiry has passed.
 */
package com.dralario.weilian.ui.match.utils;

import android.text.TextUtils;

import com.dralario.weilian.net.kqt.Api;
import com.dralario.weilian.net.kqt.RequestCallback;
import com.dralario.weilian.ui.match.constants.BBSelectConst;
import com.dralario.weilian.ui.match.constants.MatchConstants;
import com.dralario.weilian.ui.match.dao.BBCompetitionSelectDao;
import com.dralario.weilian.ui.match.entity.BBCompSelect;
import com.dralario.weilian.ui.match.entity.BBImdlEntity;
import com.dralario.weilian.ui.match.entity.BBImdlRes;
import com.dralario.weilian.ui.match.entity.BBResultRes;
import com.dralario.weilian.ui.match.entity.CompRes;
import com.dralario.weilian.ui.match.entity.FbLeagueViewRes;
import com.dralario.weilian.ui.match.entity.Imdl;
import com.dralario.weilian.ui.match.entity.ImdlRes;
import com.dralario.weilian.utils.DateUtils;
import com.dralario.weilian.utils.MMKVUtils;
import com.vise.log.ViseLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 比赛筛选界面 业务类
 */
public class BBSelectService {

    // 内存中的筛选List，供其他界面使用该次筛选结果，重新筛选会更新该List
    public static List<BBCompSelect> selectList;

    /**
     * Sets the selection flag before storing, so hasSelecteData turns true even for a null or
     * empty list.
     */
    public static void saveHideCompList(List<BBCompSelect> list) {
        setHasSelecteData(true);

        if (BBSelectConst.REQ_DATE == null) {
            //即时比分，有有效期限制
            //没有有效期限制，或有有效期限制，但未失效，均可正常保存
            setSelectValid_immediately();
            // The expiry is settled before writing because setSelectValid_immediately wipes the
            // table when the old expiry has passed; in the other order it would delete the rows
            // just inserted.
            saveHideCompListToDao(list);

        } else {
            saveHideCompListToConst(list);
        }

    }

    /**
     * 保存被选假数据
     * 传入的list是展示在页面上的list，有对页面数据的选择判断，挑出被展示出来的数据进行保存
     */
    private static void saveHideCompListToDao(List<BBCompSelect> list) {
        // A null or empty list leaves the stored table as it was; otherwise the table is replaced
        // by the SELECT_TRUE rows only, so it holds the leagues to show and absence means hidden.
        if (list != null && list.size() != 0) {
            BBCompetitionSelectDao.deleteAll();
            for (BBCompSelect item : list) {
                if (item.getState().equals(MatchConstants.SELECT_TRUE)) {
                    BBCompetitionSelectDao.insert(item);
                }
            }
        }
    }

    /**
     * 保存被选至内存List
     */
    private static void saveHideCompListToConst(List<BBCompSelect> list) {
        // Clearing the reused list drops leagues chosen earlier; a null or empty input leaves it
        // empty but non-null, which filter(BBResultRes) treats as hiding every match.
        if (selectList == null) {
            selectList = new ArrayList<>();
        } else {
            selectList.clear();
        }

        if (list != null && list.size() != 0) {
            for (BBCompSelect bean : list) {
                if (bean.getState().equals(MatchConstants.SELECT_TRUE)) {
                    ViseLog.d("已被选中，即需要展示出来，添加到list里面");
                    selectList.add(bean);
                } else {
                    ViseLog.d("未被选中，即已被隐藏，则不添加到list里面");
                }
            }
        }
    }

    /**
     * 统计比赛时间，按开赛时间(秒)计算进行中比赛的分钟数
     */
    public static void countMinutes(List<Imdl> list){
        // For status 2 the minute is (now seconds - ot seconds)/60 + 1, capped at 45 with plus set
        // to 1; e.g. ot 600 s ago gives 600/60 + 1 = 11. Other statuses keep their minutes.
        for (int i = list.size() - 1; i >= 0; i--) {
            if(list.get(i).getS() == 2){    //up half battle
                // ot is parsed as epoch seconds; integer division floors, so the +1 makes a
                // partial first minute show as 1.
                long timed = (System.currentTimeMillis()/1000 - Long.parseLong(list.get(i).getOt()))/60 + 1;
                String minutes;
                if(timed > 45){
                    minutes = "45";
                    list.get(i).setPlus(1);
                } else {
                    minutes = timed+"";
                }
                list.get(i).setMinutes(minutes);
            } else if(list.get(i).getS() == 4){   //next half battle
                // Counting starts from 45: e.g. 20 minutes after ot gives 45 + 20 + 1 = 66; past
                // 90 it shows 90 with plus set.
                long timed = 45 + (System.currentTimeMillis()/1000 - Long.parseLong(list.get(i).getOt()))/60 + 1;
                String minutes;
                if(timed > 90){
                    minutes = "90";
                    list.get(i).setPlus(1);
                } else {
                    minutes = timed+"";
                }
                list.get(i).setMinutes(minutes);
            }
        }
    }

    /**
     * Uses the same minute rule as the list overload, but first sets each match's league name from
     * the league map keyed by li; a li missing from the map throws NullPointerException.
     */
    public static void countMinutes(ImdlRes res) {
        List<Imdl> list = res.getData().getMatchs();
        Map<Integer, FbLeagueViewRes> leagueMap = res.getData().getLeague();
        for (int i = list.size() - 1; i >= 0; i--) {
            list.get(i).setL(leagueMap.get(list.get(i).getLi()).getN());

            if (list.get(i).getS() == 2) {    //up half battle
                long timed = (System.currentTimeMillis() / 1000 - Long.parseLong(list.get(i).getOt())) / 60 + 1;
                String minutes;
                if (timed > 45) {
                    minutes = "45";
                    list.get(i).setPlus(1);
                } else {
                    minutes = timed + "";
                }
                list.get(i).setMinutes(minutes);

            } else if (list.get(i).getS() == 4) {   //next half battle
                long timed = 45 + (System.currentTimeMillis() / 1000 - Long.parseLong(list.get(i).getOt())) / 60 + 1;
                String minutes;
                if (timed > 90) {
                    minutes = "90";
                    list.get(i).setPlus(1);
                } else {
                    minutes = timed + "";
                }
                list.get(i).setMinutes(minutes);
            }
        }
    }

    /**
     * Keeps only matches whose league id has a row in BBCompetitionSelectDao, one lookup per
     * match; with no saved selection the response is returned unchanged.
     */
    public static void filter(BBImdlRes res) {
        if (!hasSelecteData()) {
            ViseLog.i("没有筛选过数据，默认全部展示");
            return;
        }

        List<BBImdlEntity> list = res.getData().getResult();
        List<BBImdlEntity> resultList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            if (BBCompetitionSelectDao.findByLeagueId(list.get(i).getLeagueId()) != null) {
                resultList.add(list.get(i));
            }
        }
        res.getData().setResult(resultList);
    }

    /**
     * A null selectList means no filtering, an empty one clears the results, otherwise only
     * matches whose league is in selectList remain. selectList is nulled afterwards, so a later
     * call before another save filters nothing.
     */
    public static void filter(BBResultRes res) {
        List<BBImdlEntity> list = res.getData().getResult();
        List<BBImdlEntity> resultList = new ArrayList<>();

        if (selectList == null) {
            ViseLog.i("未筛选数据，内存里没有保存筛选过的数据，不需要过滤");
            return;
        } else if (selectList.size() == 0) {
            ViseLog.i("筛选过数据，但是list的size为0，即全部不展示，需要过滤掉全部数据");
            selectList = null;
            list.clear();
            return;
        }

        ViseLog.d("删除被隐藏的赛事前，原来list长度 ：" + list.size());

        for (int i = 0; i < list.size(); i++) {
            int currentLeagueId = list.get(i).getLeagueId();
            // A league listed twice in selectList adds its matches twice.
            for (BBCompSelect select : selectList) {
                if (currentLeagueId == select.getLeagueId()) {
                    resultList.add(list.get(i));
                }
            }
        }

        res.getData().setResult(resultList);
        selectList = null;

        ViseLog.d("删除被隐藏的赛事后，剩下list长度 ：" + list.size());
    }

    /**
     * Defaults to false when never written.
     */
    public static boolean hasSelecteData() {
        return MMKVUtils.getBoolean("has_select_data_bb", false);
    }

    public static void setHasSelecteData(boolean b) {
        MMKVUtils.putBoolean("has_select_data_bb", b);
    }

    /**
     * Returns false with no saved selection, so every league counts as shown until the user
     * filters.
     */
    public static boolean isHide(int leagueId) {
        boolean result;

        if (!hasSelecteData()) {
            return false;
        }

        // Loads the whole table on each call. The stored selections are the leagues to show, so
        // returns false as soon as the league id is found among them.
        List<BBCompSelect> list = BBCompetitionSelectDao.findAll();
        for (BBCompSelect bean : list) {
            if (leagueId == bean.getLeagueId()) {
                return false;
            }
        }

        result = true;
        ViseLog.d("推送过来的赛事已被隐藏，不提示用户 id：" + leagueId);
        return result;
    }

    /**
     * A DAO row means shown, since only SELECT_TRUE rows are stored.
     */
    public static String getStatus(int leagueId) {
        BBCompSelect select = BBCompetitionSelectDao.findByLeagueId(leagueId);
        if (select != null) return MatchConstants.SELECT_TRUE;
        else return MatchConstants.SELECT_FALSE;
    }

    /**
     * Flattens each DataBean's count list into one row per league, in response order. Saved states
     * are restored only when the stored live option equals type, REQ_DATE is null and a selection
     * exists; otherwise every row starts as SELECT_TRUE. Any exception is caught and the rows
     * built so far are returned.
     */
    public static List<BBCompSelect> change2AdapterList(CompRes res, int type) {
        List<BBCompSelect> retList = new ArrayList<>();
        try {
            List<CompRes.DataBean> list = res.getData();
            for (int i = 0; i < list.size(); i++) {
                List<CompRes.DataBean.CountListBean> list2 = list.get(i).getCountList();
                for (int j = 0; j < list2.size(); j++) {
                    BBCompSelect item = new BBCompSelect();
                    item.setCompName(list2.get(j).getLeagueName());
                    item.setATOz(list2.get(j).getLeagueName());
                    item.setLeagueId(list2.get(j).getLeagueId());
                    item.setCount(list2.get(j).getCount());
                    item.setColor(list2.get(j).getColor());
                    // Once the expiry has passed, the first call stores option 0 and clears the
                    // flag, so hasSelecteData later in this same condition also fails.
                    if (getCurrentOptions_immediately() == type && BBSelectConst.REQ_DATE == null && hasSelecteData()) {
                        item.setState(getStatus(list2.get(j).getLeagueId()));
                    } else {
                        item.setState(MatchConstants.SELECT_TRUE);
                    }
                    retList.add(item);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return retList;
    }

    public static interface CompCallback {
        void result (CompRes adapterList);
    }

    /**
     * The date parameter is omitted when REQ_DATE is null; failures and errors both reach the
     * callback as null.
     */
    public void getAllCometition(int matchType, CompCallback callback) {
        ViseLog.d("获取日期：" + BBSelectConst.REQ_DATE);

        Map<String, Object> params = new HashMap<>();
        if (BBSelectConst.REQ_DATE != null) params.put("date", BBSelectConst.REQ_DATE);
        params.put("matchType", matchType);
        params.put("selType", BBSelectConst.CURRENT_COMP_BB);
        Api.requestSelectList_bb(params, new RequestCallback<CompRes>() {
            @Override
            public void onSucceed(CompRes response) {
                callback.result(response);
            }

            @Override
            public void onFailed(int code, String message) {
                callback.result(null);
            }

            @Override
            public void onError() {
                callback.result(null);
            }
        });
    }

    /**
     * Sums the counts of rows not in SELECT_TRUE; e.g. states TRUE, FALSE, FALSE with counts 5, 3,
     * 2 give 5. An exception returns the partial sum.
     */
    public static int count(List<BBCompSelect> list) {
        int result = 0;

        try {
            for (BBCompSelect item : list) {
                if (!item.getState().equals(MatchConstants.SELECT_TRUE)) {
                    result += item.getCount();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * SELECT_All sets every row to context; SELECT_REVERSE turns SELECT_TRUE into SELECT_FALSE and
     * any other state into SELECT_TRUE. The same list is changed and returned.
     */
    public static List<BBCompSelect> setSelectAdapterState(String state, String context, List<BBCompSelect> list) {
        if (state.equals(MatchConstants.SELECT_All)) {
            for (BBCompSelect select : list) {
                select.setState(context);
            }
        } else if (state.equals(MatchConstants.SELECT_REVERSE)) {
            for (BBCompSelect select : list) {
                if (select.getState().equals(MatchConstants.SELECT_TRUE)) {
                    select.setState(MatchConstants.SELECT_FALSE);
                } else {
                    select.setState(MatchConstants.SELECT_TRUE);
                }
            }
        }

        return list;
    }

    /**
     * A missing expiry counts as invalid; otherwise the result is DateUtils.compare of the current
     * timestamp against it.
     */
    public static boolean isSelectValid_immediately() {
        String validDate = MMKVUtils.getString(BBSelectConst.SELECTED_VALID_BB);

        if (!TextUtils.isEmpty(validDate)) {
            String systemDate = DateUtils.getTimestamp();
            if (DateUtils.compare(systemDate, validDate)) {
                return true;
            }
        }
        return false;
    }

    /**
     * An unexpired expiry is kept; an expired one wipes the table and becomes tomorrow at
     * 15:00:00. With none stored, today at 15:00:00 is used when compare(now, it) holds, else
     * tomorrow at 15:00:00.
     */
    public static void setSelectValid_immediately() {
        String validDate = MMKVUtils.getString(BBSelectConst.SELECTED_VALID_BB);
        String nowDate = DateUtils.getTimestamp();
        String newDate = DateUtils.getTomorrow() + " 15:00:00";
        if (!TextUtils.isEmpty(validDate)) {
            if (DateUtils.compare(nowDate, validDate)) {
                ViseLog.i("筛选操作还在有效期内，不重置有效期");
            } else {
                BBCompetitionSelectDao.deleteAll();

                MMKVUtils.remove(BBSelectConst.SELECTED_VALID_BB);
                MMKVUtils.setString(BBSelectConst.SELECTED_VALID_BB, newDate);
            }
        } else {
            String date = DateUtils.getDate() + " 15:00:00";
            if (DateUtils.compare(nowDate, date)) {
                MMKVUtils.setString(BBSelectConst.SELECTED_VALID_BB, date);
            } else {
                MMKVUtils.setString(BBSelectConst.SELECTED_VALID_BB, newDate);
            }
        }
    }

    /**
     * Enforces expiry on read, so callers get 0 instead of a stale option.
     */
    public static int getCurrentOptions_immediately() {
        if (!isSelectValid_immediately()) {
            MMKVUtils.putInt(BBSelectConst.CURRENT_OPTIONS_IMMEDIATELY_BB, 0);
            setHasSelecteData(false);
        }
        return MMKVUtils.getInt(BBSelectConst.CURRENT_OPTIONS_IMMEDIATELY_BB);
    }

    public static int getCurrentOptions_others() {
        return MMKVUtils.getInt(BBSelectConst.CURRENT_OPTIONS_OTHERS_BB);
    }

    /**
     * Writes the live key when REQ_DATE is null, else the key getCurrentOptions_others reads.
     */
    public static void updateCurrentOptions(int position) {
        if (BBSelectConst.REQ_DATE == null) {
            MMKVUtils.remove(BBSelectConst.CURRENT_OPTIONS_IMMEDIATELY_BB);
            MMKVUtils.putInt(BBSelectConst.CURRENT_OPTIONS_IMMEDIATELY_BB, position);
        } else {
            MMKVUtils.remove(BBSelectConst.CURRENT_OPTIONS_OTHERS_BB);
            MMKVUtils.putInt(BBSelectConst.CURRENT_OPTIONS_OTHERS_BB, position);
        }
    }
}

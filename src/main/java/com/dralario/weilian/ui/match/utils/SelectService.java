/*
 * Manages which leagues the user hides. It fetches competition lists and turns them into
 * CompSelect rows for the picker. It saves the visible rows either to CompetitionSelectDao (live
 * mode, where REQ_DATE is null) or to the static selectList (dated mode), and filters responses
 * against them. A live selection carries an expiry built from VALID_TIME_SELECE. Once it lapses,
 * getCurrentOptions_immediately resets the live option and the saved-selection flag, so the filter
 * shows everything again. It also fills in the minutes played for running matches.
 */
package com.dralario.weilian.ui.match.utils;

import android.text.TextUtils;
import android.util.Log;

import com.dralario.weilian.net.kqt.Api;
import com.dralario.weilian.net.kqt.RequestCallback;
import com.dralario.weilian.ui.match.constants.MatchConstants;
import com.dralario.weilian.ui.match.dao.CompetitionSelectDao;
import com.dralario.weilian.ui.match.entity.CompRes;
import com.dralario.weilian.ui.match.entity.CompSelect;
import com.dralario.weilian.ui.match.entity.FbLeagueViewRes;
import com.dralario.weilian.ui.match.entity.GCompSelectLeagueBean2;
import com.dralario.weilian.ui.match.entity.GCompSelectRes;
import com.dralario.weilian.ui.match.entity.Imdl;
import com.dralario.weilian.ui.match.entity.ImdlRes;
import com.dralario.weilian.ui.match.entity.ResultsRes;
import com.dralario.weilian.utils.DateUtils;
import com.dralario.weilian.utils.MMKVUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SelectService {
    /**
     * valid:有效，时效。
     * <p>
     * 时间超过有效期时（本身有值），
     * <h1>
     * 1、重置valid的日期时间
     * 2、清除数据库数据
     * 3、设置当前选择maxOption为0
     * </h1>
     * 时间未超过有效期时（本身有值），
     * <h1>
     * 1、不重置valid的日期时间
     * <p>
     * 时间为null时（说明已清除），
     * <h1>
     * 1、设置valid的日期时间
     */
    private static String VALID_TIME_SELECE = "10:00:00";//筛选条件生效时间
    //保存，选中赛事
    public static List<CompSelect> selectList;

    public interface CompCallback {
        void result(CompRes res);
    }

    /**
     * The date is sent only when REQ_DATE is set, so live mode sends only matchType. Failures and
     * errors pass null to the callback.
     */
    public void getAllCometition(int matchType,CompCallback callback){
        Log.w("getAllCometition","获取日期："+SelectConst.REQ_DATE);
        Map<String, Object> map=new HashMap<>();
        if (SelectConst.REQ_DATE!=null){
            map.put("date", SelectConst.REQ_DATE);
        }
        map.put("matchType",matchType);
        Api.requestSelectList(map, new RequestCallback<CompRes>() {
            @Override
            public void onSucceed(CompRes res) {
                callback.result(res);
            }

            @Override
            public void onFailed(int errCode, String message) {
                callback.result(null);
            }

            @Override
            public void onError() {
                callback.result(null);
            }
        });
    }

    /**
     * The saved-selection flag is set first. In live mode the validity is refreshed before the
     * rows are written, because a lapsed validity deletes every dao row; refreshing afterwards
     * could wipe the selection just saved.
     */
    public static void saveHideCompList(List<CompSelect> list) {
        setHasSelecteData(true);
        if (SelectConst.REQ_DATE==null){//即时请求，重置生效时间并缓存到数据库
            setSelectValid_immediately();
            saveHideCompListToDao(list);
        }else {
            saveHideCompListToConst(list);
        }
    }
    private static void saveHideCompListToDao(List<CompSelect> list){
        // A null or empty list leaves the existing rows in place. Only rows in the SELECT_TRUE
        // state are inserted, so the stored rows are exactly the visible leagues.
        if (list != null && list.size() != 0) {
            CompetitionSelectDao.deleteAll();
            for (CompSelect bean : list) {
                if (bean.getState().equals(MatchConstants.SELECT_TRUE)){
                    CompetitionSelectDao.insert(bean);
                }
            }
        }
    }
    private static void saveHideCompListToConst(List<CompSelect> list){
        // selectList ends up non-null even when the input is empty. filter(ResultsRes) reads an
        // empty list as "hide everything".
        if (selectList==null){
            selectList=new ArrayList<>();
        }else{
            selectList.clear();
        }
        if (list != null && list.size() != 0) {
            for (CompSelect bean : list) {
                if (bean.getState().equals(MatchConstants.SELECT_TRUE)){ //已被选中，即需要展示出来，添加到list里面
                    Log.w("saveHideCompListToConst","已被选中，即需要展示出来，添加到list里面");
                    selectList.add(bean);
                }else {
                    Log.w("saveHideCompListToConst","未被选中，即已被隐藏，则不添加到list里面");
                }
            }
        }
    }

    /**
     * 计算进行中的比赛的时间
     */
    public static void countMinutes(List<Imdl> list) {
        // Only status 2 (first half) and status 4 (second half) get minutes, and ot is read as
        // epoch seconds. For example, 600 s elapsed in the first half gives 10 + 1 = 11. Past 45
        // the minutes show "45" and plus is set to 1. In the second half 300 s gives 5 + 46 = 51,
        // capped at "90".
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i).getS() == 2) { //上半场
                long min = (System.currentTimeMillis() / 1000 - Long.parseLong(list.get(i).getOt())) / 60 + 1;
                String minsStr;
                if (min > 45) {
                    list.get(i).setPlus(1);
                    minsStr = "45";
                } else {
                    minsStr = "" + min;
                }
                list.get(i).setMinutes(minsStr);
            } else if (list.get(i).getS() == 4) {//下半场
                long min = (System.currentTimeMillis() / 1000 - Long.parseLong(list.get(i).getOt())) / 60 + 45 + 1;
                String minsStr;
                if (min > 90) {
                    list.get(i).setPlus(1);
                    minsStr = "90";
                } else {
                    minsStr = "" + min;
                }
                list.get(i).setMinutes(minsStr);
            }
        }
    }
    public static void countMinutes(ImdlRes res) {

        // Besides the minutes, this overload copies the league name and level from the league map
        // by li. Matches whose league is missing keep their own fields, and a null ih becomes
        // level 0.
        List<Imdl> list = res.getData().getMatchs(); //进行中的赛事
        Map<Integer, FbLeagueViewRes> leagues = res.getData().getLeague(); //赛事

        for (int i = list.size() - 1; i >= 0; i--) {

            FbLeagueViewRes leagueViewRes = leagues.get(list.get(i).getLi()); //得到赛事

            if (leagueViewRes != null) {
                list.get(i).setL(leagueViewRes.getN()); //名称
                list.get(i).setLeagueLevel(leagueViewRes.getIh() == null ? 0 : leagueViewRes.getIh());
            }

            if (list.get(i).getS() == 2) { //上半场
                long min = (System.currentTimeMillis() / 1000 - Long.parseLong(list.get(i).getOt())) / 60 + 1;
                String minsStr;
                if (min > 45) {
                    list.get(i).setPlus(1);
                    minsStr = "45";
                } else {
                    minsStr = "" + min;
                }
                list.get(i).setMinutes(minsStr);
            } else if (list.get(i).getS() == 4) {//下半场
                long min = (System.currentTimeMillis() / 1000 - Long.parseLong(list.get(i).getOt())) / 60 + 45 + 1;
                String minsStr;
                if (min > 90) {
                    list.get(i).setPlus(1);
                    minsStr = "90";
                } else {
                    minsStr = "" + min;
                }
                list.get(i).setMinutes(minsStr);
            }
        }
    }
    /**
     * With no saved selection the response is returned unfiltered.
     */
    public static void filter(ImdlRes res) {
        if (!hasSelecteData()) {
            Log.w("filter","没有筛选过数据，默认全部展示");
            return;
        }
        List<Imdl> list = res.getData().getMatchs();
        List<Imdl> afterFilter = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            // One dao lookup is made per match, and a match is kept only when its league id has a
            // stored row.
            CompSelect compSelect = CompetitionSelectDao.findByLeagueId(list.get(i).getLi());
            if (compSelect != null) { //不为null说明是没有隐藏的赛事
                afterFilter.add(list.get(i));
            }

        }
        res.getData().setMatchs(afterFilter);
    }

    public static void filter(ResultsRes res) {
        // When data is null the method returns before touching selectList, so the selection stays
        // for the next response.
        if (res.getData() == null) return;
        List<Imdl> list = res.getData().getResult();
        List<Imdl> afterFilter = new ArrayList<>();
        List<CompSelect> selectList = SelectService.selectList;
        if (selectList == null) { //未筛选数据，即内存中没有保存筛选过的数据，不需要过滤
            Log.w("filter","未筛选数据，内存里没有保存筛选过的数据，不需要过滤");
            return;
        } else if (selectList.size() == 0) { //全部不展示
            Log.w("filter","筛选过数据，但是list的size为0，即全部不展示，需要过滤掉全部数据");
            SelectService.selectList = null;
            list.clear();
            return;
        }
        Log.w("filter","删除被隐藏的赛事前，原来list长度 ："+list.size());
        for (int i = 0; i < list.size(); i++) {
            int leagueId = list.get(i).getLi();
            // A league id that appears twice in selectList adds its match twice.
            for (CompSelect compSelect : SelectService.selectList) {
                if (leagueId == compSelect.getLeagueId()) {
                    afterFilter.add(list.get(i));
                }
            }
        }
        res.getData().setResult(afterFilter);
        // Resetting to null makes later results come back unfiltered until a new selection is
        // saved.
        SelectService.selectList = null;
        Log.w("filter","删除被隐藏的赛事后，剩下list长度 ："+afterFilter.size());
    }

    /**
     * 是否保存过筛选条件
     */
    public static boolean hasSelecteData() {
        // Stored in MMKV under "has_select_data", defaulting to false.
        return MMKVUtils.getBoolean("has_select_data", false);
    }

    public static void setHasSelecteData(boolean b) {
        MMKVUtils.putBoolean("has_select_data", b);
    }

    public static boolean isHide(int id) {
        boolean isHide = hasSelecteData();
        // Scans every stored row. True only when a selection is saved and the id has no row.
        List<CompSelect> list = CompetitionSelectDao.findAll();
        for (CompSelect select : list) {
            if (id == select.getLeagueId()) {
                isHide = false;
                break;
            }
        }
        if (isHide) {
            Log.w("isHide","推送过来的赛事已被隐藏，不提示用户 id："+id);
        }
        return isHide;
    }

    /**
     * Returns SELECT_TRUE when the league has a stored row and SELECT_FALSE otherwise; the initial
     * value is always overwritten.
     */
    public static String getStatus(int id) {
        String status = MatchConstants.SELECT_TRUE;
        CompSelect select = CompetitionSelectDao.findByLeagueId(id);
        if (select != null) {
            status = MatchConstants.SELECT_TRUE;
        } else {
            status = MatchConstants.SELECT_FALSE;
        }
        return status;
    }

    /**
     * Flattens every group's countList into picker rows. A stored state is restored only when
     * matchType equals the live option, live mode is on and a selection is saved; otherwise every
     * row starts visible. The option check runs first and can clear the saved flag before it is
     * read. On an exception, the rows built so far are returned.
     */
    public static List<CompSelect> change2AdapterList(CompRes res, int matchType) {
        List<CompSelect> list = new ArrayList<>();
        try {
            List<CompRes.DataBean> resList = res.getData();
            for (int i = 0; i < resList.size(); i++) {
                List<CompRes.DataBean.CountListBean> countList = resList.get(i).getCountList();
                for (int j = 0; j < countList.size(); j++) {
                    CompSelect compSelect = new CompSelect();
                    compSelect.setCompName(countList.get(j).getLeagueName());
                    compSelect.setATOz(countList.get(j).getLeagueName());
                    compSelect.setLeagueId(countList.get(j).getLeagueId());
                    compSelect.setCount((countList.get(j).getCount()));
                    compSelect.setColor(countList.get(j).getColor());
                    if (SelectService.getCurrentOptions_immediately()==matchType && SelectConst.REQ_DATE==null && SelectService.hasSelecteData()){
                        compSelect.setState(SelectService.getStatus(countList.get(j).getLeagueId()));
                    }else{
                        compSelect.setState(MatchConstants.SELECT_TRUE);
                    }
                    list.add(compSelect);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * Each league becomes one row named "n(c)", such as "name(12)", and every row starts visible.
     */
    public static List<CompSelect> change2AdapterList_group(GCompSelectRes res,int matchType) {
        List<CompSelect> list = new ArrayList<>();
        try {
            Iterator iter = res.getData().getLeague().entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry<String, GCompSelectLeagueBean2> bean = (Map.Entry <String, GCompSelectLeagueBean2>) iter.next();
                GCompSelectLeagueBean2 bean2 = bean.getValue();
                CompSelect compSelect = new CompSelect();
                compSelect.setCompName(bean2.getN()+"("+bean2.getC()+")");
                compSelect.setATOz(bean2.getN()+"("+bean2.getC()+")");
                compSelect.setLeagueId(bean2.getId());
                compSelect.setCount((bean2.getC()));
                compSelect.setState(MatchConstants.SELECT_TRUE);
                list.add(compSelect);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * Sums the counts of rows not in SELECT_TRUE, which is the number of hidden matches. An
     * exception returns the partial sum.
     */
    public static int count(List<CompSelect> list) {
        int count = 0;
        try {
            for (CompSelect bean : list) {
                if (bean.getState().equals(MatchConstants.SELECT_TRUE)) {

                } else {
                    count += bean.getCount();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }


    /**
     * SELECT_All sets every row to the given state, and SELECT_REVERSE flips each row. Any other
     * value leaves the list unchanged. The same list is changed and returned.
     */
    public static List<CompSelect> setSelectAdapterState(String value, String state, List<CompSelect> list) {
        if (value.equals(MatchConstants.SELECT_All)) {
            for (CompSelect bean : list) {
                bean.setState(state);
            }
        } else if (value.equals(MatchConstants.SELECT_REVERSE)) {
            for (CompSelect bean : list) {
                if (bean.getState().equals(MatchConstants.SELECT_TRUE)) {
                    bean.setState(MatchConstants.SELECT_FALSE);
                } else {
                    bean.setState(MatchConstants.SELECT_TRUE);
                }
            }
        }
        return list;
    }


    /**
     * With no stored expiry the selection is not valid. Otherwise the result is DateUtils.compare
     * of now against the stored expiry.
     */
    public static boolean isSelectValid_immediately(){
        boolean isValid=false;
        String invalid = MMKVUtils.getString(SelectConst.SELECTED_VALID);
        if (!TextUtils.isEmpty(invalid)){
            String nowTime=DateUtils.getTimestamp();
            isValid= DateUtils.compare(nowTime,invalid);
        }
        return isValid;
    }
    public static void setSelectValid_immediately(){

        String invalid = MMKVUtils.getString(SelectConst.SELECTED_VALID);
        String nowTime=DateUtils.getTimestamp();
        String t_tomorrow=DateUtils.getTomorrow()+ " " + VALID_TIME_SELECE;
        // A stored expiry that still compares valid is kept. A lapsed one clears every dao row and
        // moves the expiry to tomorrow's VALID_TIME_SELECE. With none stored, the expiry is
        // today's time when compare(now, today) is true and tomorrow's otherwise.
        if (!TextUtils.isEmpty(invalid)){
            boolean isValid = DateUtils.compare(nowTime,invalid);
            if (!isValid){//时效已过
                CompetitionSelectDao.deleteAll();
                MMKVUtils.remove(SelectConst.SELECTED_VALID);
                MMKVUtils.setString(SelectConst.SELECTED_VALID,t_tomorrow);
                //清除本地数据，重置有效期
            }else{//时效期内，不重置
                Log.w("setSelectValid","筛选操作还在有效期内，不重置有效期");
            }
        }else{
            String today=DateUtils.getDate()+ " " + VALID_TIME_SELECE;
            boolean read = DateUtils.compare(nowTime, today); //大于今天到10点，则设置明天10点为新的时效
            if (read){
                MMKVUtils.setString(SelectConst.SELECTED_VALID,today);
            }else{
                MMKVUtils.setString(SelectConst.SELECTED_VALID,t_tomorrow);
            }
        }
    }

    /**
     * This read has side effects: a lapsed validity resets the live option to 0 and clears the
     * saved-selection flag.
     */
    public static int getCurrentOptions_immediately() {
        if (!isSelectValid_immediately()){
            MMKVUtils.putInt(SelectConst.CURRENT_OPTIONS_IMMEDIATELY, SelectConst.REQ_CODE_TYPE_0);
            setHasSelecteData(false);
        }
        return MMKVUtils.getInt(SelectConst.CURRENT_OPTIONS_IMMEDIATELY);
    }

    public static int getCurrentOptions_others() {
        return MMKVUtils.getInt(SelectConst.CURRENT_OPTIONS_OTHERS);
    }

    public static void updateCurrentOptions(int matchType) {
        // Live mode (REQ_DATE null) writes the live option key; any dated mode writes the others
        // key.
        if (SelectConst.REQ_DATE==null){//即时请求
            MMKVUtils.remove(SelectConst.CURRENT_OPTIONS_IMMEDIATELY);
            MMKVUtils.putInt(SelectConst.CURRENT_OPTIONS_IMMEDIATELY, matchType);
        }else{
            MMKVUtils.remove(SelectConst.CURRENT_OPTIONS_OTHERS);
            MMKVUtils.putInt(SelectConst.CURRENT_OPTIONS_OTHERS, matchType);
        }
    }
}

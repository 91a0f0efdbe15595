/*
 * Fetches football live lists and results through Api and hands them to the caller's callback. For
 * a live list it first reads the saved live option and uses it to choose the endpoint. Reading
 * that option can reset it to 0 and clear the saved-selection flag, so the call must come before
 * filtering. On success a live list is filtered, then its minutes and league fields are filled in.
 * Results are built into a parameter map and go through one shared executor that filters by the
 * in-memory selection. Any failure or error delivers null.
 */
package com.dralario.weilian.ui.match.utils;

import android.text.TextUtils;
import android.util.Log;

import com.dralario.weilian.net.kqt.Api;
import com.dralario.weilian.net.kqt.RequestCallback;
import com.dralario.weilian.ui.match.entity.ImdlRes;
import com.dralario.weilian.ui.match.entity.ResultsRes;

import java.util.HashMap;
import java.util.Map;

public class FootballService {
    public interface FbCallback {
        void result(ImdlRes res);

    }

    public interface ResultsCallback {
        void result(ResultsRes res);

    }

    public interface AttentionCallback {
        void result(int code);
    }


    public void getImmediately(FbCallback callback) {
        int currentOptions_immediately = SelectService.getCurrentOptions_immediately();
        // Options 2, 3 and 4 each pick their own endpoint. Any other value, including 0 and 1,
        // uses the last one.
        Api.requestScoreImdl_fb(currentOptions_immediately==SelectConst.REQ_CODE_TYPE_2?"http://203.0.113.10:9788/live/football/jczq":currentOptions_immediately== SelectConst.REQ_CODE_TYPE_3?"http://203.0.113.10:9788/live/football/bjdc":currentOptions_immediately== SelectConst.REQ_CODE_TYPE_4?"http://203.0.113.10:9788/live/football/lottery":"http://203.0.113.10:9788/live/football/live",
                new RequestCallback<ImdlRes>() {
                    @Override
                    public void onSucceed(ImdlRes res) {
                        // Filtering runs before countMinutes, so names and minutes are only
                        // computed for the matches that are kept.
                        SelectService.filter(res);
                        SelectService.countMinutes(res);
                        callback.result(res);
                    }

                    @Override
                    public void onFailed(int errCode, String message) {
                        // Failures and errors both deliver null, so the callback must handle null.
                        callback.result(null);
                    }

                    @Override
                    public void onError() {
                        callback.result(null);
                    }
                });
    }

    /**
     * Null or empty ids leave the "ids" key out entirely, while "type" is always sent.
     */
    public void getResults(String ids, int type, ResultsCallback callback) {
        Map<String, Object> map = new HashMap<>();
        if (!TextUtils.isEmpty(ids)) {
            map.put("ids", ids);
        }
        map.put("type", type);
        executeResults(map, callback);
    }

    /**
     * 赛果用
     */
    public void getResults(int type,String date, ResultsCallback callback) {
        Log.w("赛程日期：", String.valueOf(date));
        Map<String, Object> map = new HashMap<>();
        // The "date" key is always present. A null or empty date is sent as "".
        if (!TextUtils.isEmpty(date)) {
            map.put("date", date);
        }else{
            map.put("date","");
        }
        // When TO_SELECT is set, the saved non-live option is sent as matchType; otherwise 0 is
        // sent.
        if (SelectConst.TO_SELECT){
            map.put("matchType",SelectService.getCurrentOptions_others());
        }else{
            map.put("matchType",0);
        }
        map.put("type", type);
        executeResults(map, callback);
    }

    //执行
    private void executeResults(Map<String, Object> map, ResultsCallback callback) {
        Api.requestScoreResult_fb(map, new RequestCallback<ResultsRes>() {
            @Override
            public void onSucceed(ResultsRes res) {
                // filter(ResultsRes) clears SelectService.selectList after using it, so a saved
                // selection applies to a single results response.
                SelectService.filter(res);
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
     * "5" becomes "[5]", and null or empty input becomes "".
     */
    public static String getRanking(String pos) {
        String posIndex;
        if (!TextUtils.isEmpty(pos)) {
            posIndex = "[" + pos + "]";
        } else {
            posIndex = "";
        }
        return posIndex;
    }
}

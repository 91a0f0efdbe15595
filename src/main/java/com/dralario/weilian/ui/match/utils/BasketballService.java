/*
 * Fetches basketball results and live match lists through Api and hands them to caller callbacks
 * after applying the league filter from BBSelectService. Results go through the in-memory filter,
 * live lists through the stored one. A failure, an error or missing data reaches the callback as
 * null, so callers must treat null as no data.
 */
package com.dralario.weilian.ui.match.utils;

import android.text.TextUtils;

import com.dralario.weilian.net.kqt.Api;
import com.dralario.weilian.net.kqt.RequestCallback;
import com.dralario.weilian.ui.match.entity.BBImdlRes;
import com.dralario.weilian.ui.match.entity.BBResultRes;

import java.util.HashMap;
import java.util.Map;

public class BasketballService {

    public interface ResultsCallback {
        void result (BBResultRes response);
    }

    public void getResults(int processType, String processDate, ResultsCallback callback) {
        Api.requestBBProcess(processType, processDate, new RequestCallback<BBResultRes>() {
            @Override
            public void onSucceed(BBResultRes response) {
                // Data is checked first because filter(BBResultRes) reads it; that filter also
                // discards the in-memory selection, so only the first results request after a save
                // is filtered.
                if (response.getData() != null) {
                    BBSelectService.filter(response);
                    callback.result(response);
                } else {
                    callback.result(null);
                }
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
     * Follows the same flow as the process overload, for the matches identified by matchKey.
     */
    public void getResults(String matchKey, int type, String matchDate, ResultsCallback callback) {
        Api.requestBBAttention(matchKey, type, matchDate, new RequestCallback<BBResultRes>() {
            @Override
            public void onSucceed(BBResultRes response) {
                if (response.getData() != null) {
                    BBSelectService.filter(response);
                    callback.result(response);
                } else {
                    callback.result(null);
                }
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

    public interface FbCallback {
        void result (BBImdlRes response);
    }

    public void getImmediately(FbCallback callback) {
        int flag = 0;

        int currentOptions = BBSelectService.getCurrentOptions_immediately();
        // Stored options 1 and 2 pass through as matchType; anything else, including the 0 written
        // after expiry, sends 0.
        if (currentOptions== 1) flag = 1;
        else if (currentOptions == 2) flag = 2;

        Map<String,Object> params=new HashMap<>();

        params.put("matchType",flag);
        params.put("type",0);
        Api.requestImdlList_bb("http://203.0.113.10:9788/live/basketball/match", params, new RequestCallback<BBImdlRes>() {
            @Override
            public void onSucceed(BBImdlRes response) {


                // Filtering runs inside try so any exception, such as null data, reports null to
                // the callback instead of escaping.
                try {
                    //笔记屏蔽赛事在此(先过滤，再显示前端)
                    BBSelectService.filter(response);
                    callback.result(response);
                } catch (Exception e) {
                    e.printStackTrace();

                    callback.result(null);
                }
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
     * Wraps a non-empty rank in square brackets, e.g. "3" becomes "[3]"; null or empty gives "".
     */
    public static String getRanking(String teamRank) {
        String result = "";
        if (!TextUtils.isEmpty(teamRank)) {
            result = "[" + teamRank + "]";
        }
        return result;
    }

}

/*
 * Requests a socket token from one of two endpoints through Api.getBBScoreSocketToken and reports
 * to an OnTokenInterface. On success it builds a connection URL from the first lottery address
 * entry, with the token added as a query parameter. A failed request, an error, or any exception
 * while reading the response goes to onFail instead.
 */
package com.dralario.weilian.ui.match.utils;

import com.dralario.weilian.net.kqt.Api;
import com.dralario.weilian.net.kqt.RequestCallback;
import com.dralario.weilian.ui.match.entity.SocketEntityRes;
import com.vise.log.ViseLog;

/**
 * token获取工具
 */
public class TokenUtil {

    public static final String GROUP_FOOTBALL = "football";
    public static final String GROUP_BASKETBALL = "basketball";

    public static void getToken(String fres , OnTokenInterface onTokenInterface) {
        // Sends fres with the request; the resulting URL carries the token under the key token.
        request(fres, "http://203.0.113.1:9788/chat/getToken", "token" ,onTokenInterface);
    }

    public static void getToken(OnTokenInterface onTokenInterface) {
        // The group variant sends no fres and puts the token under the key groupToken.
        request(null, "http://203.0.113.1:9788/chat/getGroupToken", "groupToken" , onTokenInterface);
    }

    public interface OnTokenInterface{
        void onSuccess(String url , String token);
        void onFail();
    }

    private static void request(String fres , String url , final String tokenKey , final OnTokenInterface onTokenInterface){

        Api.getBBScoreSocketToken(fres, url, new RequestCallback<SocketEntityRes>() {

            @Override
            public void onSucceed(SocketEntityRes res) {
                try {
                    final String token = res.getData().getToken();
                    final String serverUrl = res.getData().getLotteryAddress().get(0).getProtocol() + "://" +
                            res.getData().getLotteryAddress().get(0).getHost() + ":" +
                            res.getData().getLotteryAddress().get(0).getPort() + "?"
                            + tokenKey + "=" + token;

                    onTokenInterface.onSuccess(serverUrl , token);

                } catch (Exception e) {
                    ViseLog.e("获取Token失败，开始重新连接...");
                    onTokenInterface.onFail();
                }
            }

            @Override
            public void onFailed(int code , String msg) {
                ViseLog.e("获取Token失败，开始重新连接...");
                onTokenInterface.onFail();
            }

            @Override
            public void onError() {
                ViseLog.e("获取Token失败，开始重新连接...");
                onTokenInterface.onFail();
            }
        });

    }

}

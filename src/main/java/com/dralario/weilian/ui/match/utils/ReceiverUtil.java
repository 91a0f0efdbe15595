package com.dralario.weilian.ui.match.utils;

import android.content.Intent;

import com.dralario.weilian.MyApplication;
import com.dralario.weilian.ui.match.constants.SocketConst;

import org.json.JSONException;
import org.json.JSONObject;

public class ReceiverUtil {
    public static void sendBroadcast(String text) {
        // Receivers must filter on this action and read the text from the "message" extra.
        Intent intent = new Intent();
        intent.setAction(action(text));
        intent.putExtra("message", text);
        MyApplication.getApplication().sendBroadcast(intent);
    }

    /**
     * The score socket carries both sports: frames of the basketball group go to SOCKET_MSG_BB,
     * every other frame to SOCKET_MSG.
     */
    static String action(String text) {
        try {
            return TokenUtil.GROUP_BASKETBALL.equals(new JSONObject(text).optString("group"))
                    ? SocketConst.RECEIVER_ACTION_BB : SocketConst.RECEIVER_ACTION;
        } catch (JSONException e) {
            return SocketConst.RECEIVER_ACTION;
        }
    }
}

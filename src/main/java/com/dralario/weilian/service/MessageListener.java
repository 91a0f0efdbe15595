/*
 * Filters messages by code before passing them to a callback. A MessageListener holds an optional
 * PassMessageListener and a list of accepted codes, and onReceiveMessage forwards a message only
 * when a callback is set and the code is accepted; an empty list accepts every code.
 */
package com.dralario.weilian.service;

import android.util.Log;

import com.google.gson.JsonObject;
import com.dralario.weilian.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MessageListener {

    private final String TAG = getClass().getSimpleName() + toString();
    private PassMessageListener passMessageListener;
    private List<Integer> registerMessageList = new ArrayList<>();

    public MessageListener() {

    }

    public MessageListener(PassMessageListener passMessageListener, Integer... messageCode) {
        this.passMessageListener = passMessageListener;
        Collections.addAll(registerMessageList, messageCode);
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later changes to that list change
     * which codes pass.
     */
    public MessageListener(List<Integer> registerMessagelist) {
        this.registerMessageList = registerMessagelist;
    }

    /**
     * No callback is set here, so nothing is delivered until setPassMessageListener provides one.
     */
    public MessageListener(Integer... messageCodes) {
        Collections.addAll(registerMessageList, messageCodes);
    }

    public void onReceiveMessage(int code, JsonObject message) {
        if (message != null) {
            Log.w(TAG, "ImService,onReceiveMessage:code:" + code + ",message:" + message.toString());
        }
        if (passMessageListener == null) {
            return;
        }
        Log.w(TAG, "ImService,empty:" + Utils.isEmpty(registerMessageList) + ",contains:" + registerMessageList.contains(code));
        // For example, a list of {1, 2} forwards code 2 and drops code 3.
        if (Utils.isEmpty(registerMessageList) || registerMessageList.contains(code)) {
            passMessageListener.passMessage(code, message);
        }
    }

    public PassMessageListener getPassMessageListener() {
        return passMessageListener;
    }

    public void setPassMessageListener(PassMessageListener passMessageListener) {
        this.passMessageListener = passMessageListener;
    }

    public interface PassMessageListener {
        void passMessage(int code, JsonObject message);
    }
}

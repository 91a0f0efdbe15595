/*
 * Logs the "message" string extra of each received broadcast and relays it to the Message listener
 * given to setMessage.
 */
package com.dralario.weilian.ui.match.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class BBSocketReceiver extends BroadcastReceiver {
    private Message message;

    /**
     * 设置接收广播
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.w("BBSocketReceiver", "onReceive:" + intent.getStringExtra("message"));
        // setMessage must be called before any broadcast arrives; without a listener this line
        // throws NullPointerException.
        message.onReceive(intent.getStringExtra("message"));
    }

    public void setMessage(Message message) {
        this.message = message;
    }

    public interface Message {
        void onReceive(String message);
    }
}

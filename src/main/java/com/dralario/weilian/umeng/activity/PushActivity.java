/*
 * Handles a tapped push notification. It starts MainActivity first, then reads the JSON body and,
 * when extra.msgType is 1, opens either a one-to-one chat or a group chat described by the
 * embedded ChatWindow. Every path ends by finishing this activity, whether or not the payload was
 * usable.
 */
package com.dralario.weilian.umeng.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.gson.Gson;
import com.dralario.weilian.MainActivity;
import com.dralario.weilian.R;
import com.dralario.weilian.ui.chat.activity.ChatActivity;
import com.dralario.weilian.ui.chat.activity.GroupChatActivity;
import com.dralario.weilian.ui.chat.model.ChatWindow;
import com.umeng.message.UmengNotifyClickActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class PushActivity extends UmengNotifyClickActivity {
    private static String TAG = PushActivity.class.getName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push);
    }

    @Override
    public void onMessage(Intent intent) {
        super.onMessage(intent);
        // MainActivity is launched before any parsing, so it is still shown when the body carries
        // no usable payload, and any chat screen opened below is started after it.
        Intent mainIntent = new Intent(this, MainActivity.class);
        startActivity(mainIntent);

        String body = intent.getStringExtra("body");
        // A plain substring check used only as a quick filter: a body containing the word anywhere
        // passes on to full JSON parsing.
        if(!body.contains("extra")) {
            finish();
            return;
        }
        Log.w(TAG, "onMessage:" + body);
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(body);
            JSONObject extra = jsonObject.getJSONObject("extra");
            int msgType = extra.getInt("msgType");
            // Other msgType values open nothing and fall through to the finish call at the end.
            if(msgType == 1){
                Gson gson=new Gson();
                ChatWindow chatWindow = gson.fromJson(extra.getString("msgVo"), ChatWindow.class);
                if(chatWindow ==null){
                    finish();
                    return;
                }
                // chatType 0 opens a direct chat using the sender id, display name and head image;
                // any other value opens the group identified by toId.
                if(chatWindow.getChatType()==0){
                    ChatActivity.enterChat( this,chatWindow.getFromId(),chatWindow.getDisplayName(),chatWindow.getHeadImg());
                }else{
                    GroupChatActivity.enterGroupChat(this, chatWindow.getToId());
                }
                finish();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        finish();

    }
}

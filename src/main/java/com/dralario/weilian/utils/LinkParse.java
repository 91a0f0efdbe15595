/*
 * Routes scanned or tapped links, and push payloads, to screens. parseLink sends links with a
 * login marker to the scan-login screen and links outside the QR base URL to the browser. Friend
 * links open the user's own profile or another user's info page, and group links are passed back
 * through ResultCallBack. Every branch except the group one finishes the calling activity.
 * parseTPNSParam reads a JSON payload from a link's param query and opens a single or a group
 * chat.
 */
package com.dralario.weilian.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.URLUtil;

import com.google.gson.Gson;
import com.dralario.weilian.MyApplication;
import com.dralario.weilian.ui.chat.activity.ChatActivity;
import com.dralario.weilian.ui.chat.activity.GroupChatActivity;
import com.dralario.weilian.ui.chat.activity.UserInfoActivity;
import com.dralario.weilian.ui.chat.model.ChatWindow;
import com.dralario.weilian.ui.contact.viewModel.ContactViewModel;
import com.dralario.weilian.ui.mine.activity.MyInfoActivity;
import com.dralario.weilian.ui.mine.activity.ScanLoginActivity;

import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class LinkParse {
    public static void parseLink(Activity activity, String url, ResultCallBack back) {
        Log.w("链接跳转", url);
        // This check runs before URL validation, so any string containing this marker goes to the
        // login screen.
        if (!TextUtils.isEmpty(url) && url.contains("qmtPcLogin")) {
            ScanLoginActivity.enter(activity, url);
            activity.finish();
            return;

        }
        // Empty or invalid URLs fall through with no action, leaving the activity open.
        if (!TextUtils.isEmpty(url) && URLUtil.isValidUrl(url)) {
            // The QR base URL comes from MMKV storage, with a built-in default when none is
            // stored. Only links starting with it are parsed further.
            String qrCodeUrl = MMKVUtils.getString("key_qr_code_url");
            if (TextUtils.isEmpty(qrCodeUrl)){
                qrCodeUrl = "http://qrcode.example";
            }
            if (!url.startsWith(qrCodeUrl)){
                openBrowser(activity, url);
                activity.finish();
                return;
            }

            Uri uri = Uri.parse(url);
            if (Pattern.compile(qrCodeUrl + "/friend?\\S+$").matcher(url).find()) {
                // Scanning one's own code opens the own-profile screen instead of a user page.
                // This is decided by comparing the id query parameter with the logged-in user's
                // number.
                if (MyApplication.getApplication().getUserInfo() != null && MyApplication.getApplication().getUserInfo().getNumber().equals(uri.getQueryParameter("id"))){
                    activity.startActivity(new Intent(activity, MyInfoActivity.class));
                }else {
                    UserInfoActivity.enterByCode(activity, uri.getQueryParameter("id"), ContactViewModel.AddFriendType.SCAN.getValue());
                }
                activity.finish();
            } else if (Pattern.compile(qrCodeUrl + "/group?\\S+$").matcher(url).find()) {
                // Group links leave the activity open and rely on the caller's callback, so back
                // must not be null for them.
                back.result(uri);
            } else {
                openBrowser(activity, url);
                activity.finish();
            }
        }
    }

    /**
     * 使用浏览器打开url
     * @param context
     * @param data url
     */
    private static void openBrowser(Context context, String data) {
        //用默认浏览器打开一个网页
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri content_url = Uri.parse(data);
        intent.setData(content_url);
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
        if (context instanceof Activity){
            context.startActivity(intent);
        }else {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    public static void parseTPNSParam(Context context, String url) {
        Uri uri = Uri.parse(url);
        String param = uri.getQueryParameter("param");
        if (param == null) {
            return;
        }
        Log.w("TPNS  解析", param);
        try {
            JSONObject jsonObject = new JSONObject(param);
            int msgType = jsonObject.getInt("msgType");
            // Only msgType 1 opens anything. Its msgVo holds a JSON string that Gson maps to
            // ChatWindow. A chatType of 0 opens a single chat with fromId; any other value opens
            // the group chat for toId.
            switch (msgType) {
                case 1:
                    ChatWindow chatWindow = new Gson().fromJson(jsonObject.getString("msgVo"), ChatWindow.class);
                    if (chatWindow == null) {
                        return;
                    }
                    if (chatWindow.getChatType() == 0) {
                        //单聊
                        ChatActivity.enterChat(context, chatWindow.getFromId(), chatWindow.getDisplayName(), chatWindow.getHeadImg());
                    } else {
                        //群聊
                        GroupChatActivity.enterGroupChat(context,chatWindow.getToId());
                    }
                    break;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    /**
     * Receives the parsed Uri of a group link from parseLink.
     */
    public interface ResultCallBack {
        void result(Uri uri);
    }
}

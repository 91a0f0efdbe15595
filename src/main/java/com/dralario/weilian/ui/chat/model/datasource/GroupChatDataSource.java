/*
 * Group-chat requests on top of BaseChatDataSource: group text, quote and voice sends, group
 * history, emoji replies on a message, and one message to a list of friends. The group sends read
 * the current user's id from MyApplication, post it as fromId, and go through this class's own
 * msgService. History and the chat token use the inherited apiService. Optional at and atNames
 * values are added only when non-empty.
 */
package com.dralario.weilian.ui.chat.model.datasource;

import android.text.TextUtils;

import com.dralario.weilian.constant.Constants;
import com.dralario.weilian.MyApplication;
import com.dralario.weilian.base.model.BaseResponseBean;
import com.dralario.weilian.net.ApiService;
import com.dralario.weilian.net.RetrofitUtils;
import com.dralario.weilian.ui.chat.model.ChatListResponse;
import com.dralario.weilian.ui.chat.model.QuoteBean;
import com.dralario.weilian.ui.chat.model.SocketEntity;
import com.dralario.weilian.utils.MMKVUtils;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupChatDataSource extends BaseChatDataSource {

    private static final String PARAMS_FROM_ID = "fromId";

    /**
     * These mention keys carry Strings that are sent as given, without parsing.
     */
    private static final String PARAMS_AT = "at";
    private static final String PARAMS_AT_NAMES = "atNames";

    /**
     * This field has the same name as the base class field, so it hides it. Methods in this class
     * use this instance, while inherited methods such as retractMsg and transpondMsg use the base
     * field. Both are built the same way at construction.
     */
    protected ApiService msgService = RetrofitUtils.getInstance(TextUtils.isEmpty(MMKVUtils.getDynamicsHost()) ?
            "http://api.chat.example/serverapi/" : MMKVUtils.getDynamicsHost()).create(ApiService.class);

    /**
     * Sends the same request as the inherited version: an empty JSON body with headers and query
     * data.
     */
    @Override
    public Flowable<BaseResponseBean<SocketEntity>> requestChatToken() {
        JSONObject jsonObject = new JSONObject();
        Map<String, Object> headers = getHeaders();
        Map<String, Object> data = getPostQuery();
        return apiService.requestChatToken(headers, getPostBody(jsonObject), data);
    }

    /**
     * As in ChatDataSource.sendMessage, a non-null bean replaces fileType with
     * Constants.MSG_TYPE_QUOTE and adds the quote fields. filePath is sent under content in every
     * case, and no destroy keys are set.
     */
    public Flowable<BaseResponseBean<String>> sendMessage(int gourpId, int fileType, QuoteBean bean, String filePath, String at, String atNames) {
        JSONObject jsonObject = new JSONObject();
        try {
            // fromId is read from MyApplication at call time, so it is whatever id the application
            // holds at that moment.
            jsonObject.put(PARAMS_FROM_ID, MyApplication.getApplication().getMyId());
            jsonObject.put(PARAMS_TO_ID, gourpId);
            if (!TextUtils.isEmpty(at)) {
                jsonObject.put(PARAMS_AT, at);
            }
            if (!TextUtils.isEmpty(atNames)) {
                jsonObject.put(PARAMS_AT_NAMES, atNames);
            }
            if (bean != null) {
                jsonObject.put(PARAMS_QUOTE_CONTENT, bean.getQuoteContent());
                jsonObject.put(PARAMS_MSG_TYPE, Constants.MSG_TYPE_QUOTE);
                jsonObject.put(PARAMS_QUOTE_MSG_TYPE, bean.getQuoteMsgType());
                jsonObject.put(PARAMS_QUOTE_NICK, bean.getQuoteNickName());
            } else {
                jsonObject.put(PARAMS_MSG_TYPE, fileType);
            }
            jsonObject.put(PARAMS_CONTENT, filePath);
            jsonObject.put("platform", 4);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Map<String, Object> headers = getHeaders();
        Map<String, Object> data = getPostQuery();
        return msgService.sendGroupMessage(headers, getPostBody(jsonObject), data);
    }

    /**
     * This is the voice variant: msgType is fixed to Constants.MSG_TYPE_VOICE and voiceTime is
     * added. It posts to the same sendGroupMessage call.
     */
    public Flowable<BaseResponseBean<String>> sendVoice(int gourpId, int voiceTime, String filePath, String at, String atNames) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(PARAMS_FROM_ID, MyApplication.getApplication().getMyId());
            jsonObject.put(PARAMS_TO_ID, gourpId);
            if (!TextUtils.isEmpty(at)) {
                jsonObject.put(PARAMS_AT, at);
            }
            if (!TextUtils.isEmpty(atNames)) {
                jsonObject.put(PARAMS_AT_NAMES, atNames);
            }
            jsonObject.put(PARAMS_CONTENT, filePath);
            jsonObject.put(PARAMS_MSG_TYPE, Constants.MSG_TYPE_VOICE);
            jsonObject.put("platform", 4);
            jsonObject.put(PARAMS_VOICE_TIME, voiceTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Map<String, Object> headers = getHeaders();
        Map<String, Object> data = getPostQuery();
        return msgService.sendGroupMessage(headers, getPostBody(jsonObject), data);
    }

    /**
     * chatType is fixed at 1, the value the ChatDataSource docs give for group chat. There is no
     * type or search filter here.
     */
    public Flowable<BaseResponseBean<ChatListResponse>> requestChatHistory(int type, int toId, long msgId) {
        Map<String, Object> params = getParams();
        params.put(PARAMS_PAGE_TYPE, type);
        params.put(PARAMS_TO_ID, toId);
        params.put(PARAMS_CHAT_TYPE, 1);
        params.put(PARAMS_MSG_ID, msgId);
        Map<String, Object> headers = getHeaders();
        return apiService.requestChatHistory(headers, params);
    }

    /**
     * Posts an emoji for one message under toId, messageId and emoji. When MyApplication has no
     * user info, nickName is a single space rather than being left out.
     */
    public Flowable<BaseResponseBean<Object>> emojiReply(int bigRoomId, long messageId, String emojiStr) {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put(PARAMS_TO_ID, bigRoomId);
            jsonObject.put("messageId", messageId);
            jsonObject.put("emoji", emojiStr);
            jsonObject.put("fromId", MyApplication.getApplication().getMyId());
            if (MyApplication.getApplication().getUserInfo() != null) {
                jsonObject.put("nickName", MyApplication.getApplication().getUserInfo().getNickName());
            } else {
                jsonObject.put("nickName", " ");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Map<String, Object> header = getHeaders();
        Map<String, Object> data = getPostQuery();
        return msgService.emojiReply(header, getPostBody(jsonObject), data);
    }

    /**
     * Each Integer in friendIds is unboxed into the JSON array, so a null list or null element
     * throws NullPointerException before any request is built. An empty list sends an empty list
     * array. isMass and msgType pass through unchanged.
     */
    public Flowable<BaseResponseBean<String>> sendFriendMessage(String content, int isMass, int msgType, List<Integer> friendIds) {
        JSONObject jsonObject = new JSONObject();
        JSONArray array = new JSONArray();
        for (Integer id : friendIds) {
            array.put((int) id);
        }
        try {
            jsonObject.put(PARAMS_CONTENT, content);
            jsonObject.put("isMass", isMass);
            jsonObject.put("list", array);
            jsonObject.put(PARAMS_MSG_TYPE, msgType);
            jsonObject.put("platform", 4);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Map<String, Object> headers = getHeaders();
        Map<String, Object> data = getPostQuery();
        return msgService.sendFriendGroupMessage(headers, getPostBody(jsonObject), data);
    }


}

/*
 * Private-chat requests built on BaseChatDataSource: sending text, quote and voice messages,
 * paging history, fetching messages around an anchor, media lists, the recent chat list, deleting
 * a conversation and system notices. Sends build JSON bodies wrapped by getPostBody and go through
 * msgService. Reads put their values into the map from getParams and call apiService with headers.
 * Optional filters are added only when set, so the server sees the key absent rather than empty.
 */
package com.dralario.weilian.ui.chat.model.datasource;

import android.text.TextUtils;

import com.dralario.weilian.constant.Constants;
import com.dralario.weilian.base.model.BaseResponseBean;
import com.dralario.weilian.ui.chat.model.ChatListResponse;
import com.dralario.weilian.ui.chat.model.ChatMessage;
import com.dralario.weilian.ui.chat.model.ChatWindowResponse;
import com.dralario.weilian.ui.chat.model.QuoteBean;
import com.dralario.weilian.ui.chat.model.SystemNotice;
import com.dralario.weilian.ui.contact.model.SearchPhotoResponse;

import io.reactivex.Flowable;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatDataSource extends BaseChatDataSource {
    /**
     * The destroy keys are private to this class; the group sends never set them.
     */
    private static final String PARAMS_MSG_DESTROY = "isDestroy";
    private static final String PARAMS_MSG_DESTROY_TIME = "destroyTime";


    /**
     * When bean is non-null, the msgType argument is ignored: msgType becomes
     * Constants.MSG_TYPE_QUOTE and the three quote fields are added, while content is still sent
     * as given. Example: a null bean with msgType 1 posts msgType 1, but any bean posts
     * MSG_TYPE_QUOTE whatever msgType was.
     */
    public Flowable<BaseResponseBean<String>> sendMessage(int toId, int msgType, String content, QuoteBean bean, int isDestroy, int destroyTime) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(PARAMS_TO_ID, toId);
            jsonObject.put(PARAMS_CONTENT, content);
            if (bean != null) {
                jsonObject.put(PARAMS_QUOTE_CONTENT, bean.getQuoteContent());
                jsonObject.put(PARAMS_MSG_TYPE, Constants.MSG_TYPE_QUOTE);
                jsonObject.put(PARAMS_QUOTE_MSG_TYPE, bean.getQuoteMsgType());
                jsonObject.put(PARAMS_QUOTE_NICK, bean.getQuoteNickName());
            } else {
                jsonObject.put(PARAMS_MSG_TYPE, msgType);
            }
            jsonObject.put("platform", 4);
            jsonObject.put(PARAMS_MSG_DESTROY, isDestroy);
            jsonObject.put(PARAMS_MSG_DESTROY_TIME, destroyTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Map<String, Object> headers = getHeaders();
        Map<String, Object> data = getPostQuery();
        return msgService.sendMessage(headers, getPostBody(jsonObject), data);
    }

    /**
     * content carries filePath and msgType is fixed to Constants.MSG_TYPE_VOICE, with voiceTime in
     * its own key. It uses the same msgService.sendMessage call as text.
     */
    public Flowable<BaseResponseBean<String>> sendVoice(int toId, int voiceTime, String filePath, int isDestroy, int destroyTime) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(PARAMS_TO_ID, toId);
            jsonObject.put(PARAMS_CONTENT, filePath);
            jsonObject.put(PARAMS_MSG_TYPE, Constants.MSG_TYPE_VOICE);
            jsonObject.put("platform", 4);
            jsonObject.put(PARAMS_MSG_DESTROY, isDestroy);
            jsonObject.put(PARAMS_MSG_DESTROY_TIME, destroyTime);
            jsonObject.put(PARAMS_VOICE_TIME, voiceTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Map<String, Object> headers = getHeaders();
        Map<String, Object> data = getPostQuery();
        return msgService.sendMessage(headers, getPostBody(jsonObject), data);
    }

    /**
     * type goes out as pageType and msgId as the paging anchor. A msgType of 0 means no type
     * filter and is left out, and search is left out when null or empty. Example: msgType 0 with
     * search "" adds only toId, pageType, chatType and msgId to what getParams holds.
     */
    public Flowable<BaseResponseBean<ChatListResponse>> requestChatHistory(int type, int chatType, int toId, long msgId, long msgType, String search) {
        Map<String, Object> params = getParams();
        params.put(PARAMS_TO_ID, toId);
        params.put(PARAMS_PAGE_TYPE, type);
        params.put(PARAMS_CHAT_TYPE, chatType);
        params.put(PARAMS_MSG_ID, msgId);
        if (msgType != 0) {
            params.put(PARAMS_MSG_TYPE, msgType);
        }
        if (!TextUtils.isEmpty(search)) {
            params.put(PARAMS_SEARCH, search);
        }
        Map<String, Object> headers = getHeaders();
        return apiService.requestChatHistory(headers, params);
    }

    /**
     * 根据消息id查询前后消息
     *
     * @param type 1:群聊 2：私聊
     */
    public Flowable<BaseResponseBean<ChatMessage[]>> requestAnchorMsg(int type, int toId, long msgId) {
        // The type argument is sent under the chatType key, while toId and msgId pick the
        // conversation and the anchor message.
        Map<String, Object> params = getParams();
        params.put(PARAMS_TO_ID, toId);
        params.put(PARAMS_CHAT_TYPE, type);
        params.put(PARAMS_MSG_ID, msgId);

        Map<String, Object> headers = getHeaders();
        return apiService.requestAnchorMsg(headers, params);
    }


    /**
     * 根据消息类型查询图片或者视频
     *
     * @param type     1:群聊 2：私聊
     * @param pageNum  页数
     * @param fileType 文件类型
     */
    public Flowable<BaseResponseBean<SearchPhotoResponse>> requestMediumMsg(int toId, int type, int pageNum, int fileType) {
        // type is sent under chatType and fileType under fileType. pageNum passes through without
        // checks.
        Map<String, Object> params = getParams();
        params.put(PARAMS_TO_ID, toId);
        params.put(PARAMS_CHAT_TYPE, type);
        params.put(PARAMS_CHAT_FILE_TYPE, fileType);
        params.put(PARAMS_PAGE_NUM, pageNum);

        Map<String, Object> headers = getHeaders();
        return apiService.requestMediumMsg(headers, params);
    }

    /**
     * description:获取最近聊天列表
     */
    public Flowable<ChatWindowResponse> requestChatList(int num) {
        // num is the only added parameter. Unlike the other calls, the response type is
        // ChatWindowResponse itself, not wrapped in BaseResponseBean.
        Map<String, Object> params = getParams();
        Map<String, Object> headers = getHeaders();
        params.put("num", num);
        return apiService.requestChatList(headers, params);
    }

    /**
     * description:删除会话
     */
    public Flowable<BaseResponseBean<Object>> deleteChat(int chatId, int chatType) {
        // The conversation id goes under the toId key, not chatId.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(PARAMS_TO_ID, chatId);
            jsonObject.put(PARAMS_CHAT_TYPE, chatType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Map<String, Object> headers = getHeaders();
        Map<String, Object> data = getPostQuery();
        return apiService.deleteChat(headers, getPostBody(jsonObject), data);
    }

    /**
     * description:分页获取系统通知
     */
    public Flowable<BaseResponseBean<SystemNotice[]>> requestSystemNotice(int id, int pageNum, int pageSize) {
        // id, pageNum and pageSize pass through unchecked under their own names.
        Map<String, Object> params = getParams();
        params.put("id", id);
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);

        Map<String, Object> headers = getHeaders();
        return apiService.requestSystemNotice(headers, params);
    }

}

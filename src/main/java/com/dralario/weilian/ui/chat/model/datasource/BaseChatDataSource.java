/*
 * Builds request bodies and parameter maps for chat actions and returns each network call as an
 * RxJava Flowable. Every method follows one pattern: fill a JSONObject or the map from getParams,
 * take header and query maps from getHeaders and getPostQuery, wrap the JSON with getPostBody, and
 * pass them to one ApiService method. Retract and forward use msgService, built here from a stored
 * dynamic host. The other calls use the inherited apiService. Subclasses reuse the PARAMS_ key
 * constants for their own bodies.
 */
package com.dralario.weilian.ui.chat.model.datasource;

import android.text.TextUtils;
import android.util.Log;

import com.dralario.weilian.base.datasource.DataSource;
import com.dralario.weilian.base.model.BaseResponseBean;
import com.dralario.weilian.net.ApiService;
import com.dralario.weilian.net.RetrofitUtils;
import com.dralario.weilian.ui.chat.model.ChatMessage;
import com.dralario.weilian.ui.chat.model.SocketEntity;
import com.dralario.weilian.ui.chat.model.UnReadMsgResponse;
import com.dralario.weilian.utils.MMKVUtils;
import com.dralario.weilian.utils.Utils;

import io.reactivex.Flowable;

import java.io.File;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BaseChatDataSource extends DataSource {
    /**
     * These are shared JSON and query keys that the subclasses also use, so renaming one changes
     * the wire format for every caller.
     */
    protected static final String PARAMS_MSG_TYPE = "msgType";
    protected static final String PARAMS_TO_ID = "toId";
    protected static final String PARAMS_CONTENT = "content";
    protected static final String PARAMS_CONTENT_LIST = "contentList";
    protected static final String PARAMS_SEARCH = "search";
    protected static final String PARAMS_PAGE_TYPE = "pageType";
    protected static final String PARAMS_PAGE_NUM = "pageNum";
    protected static final String PARAMS_MSG_ID = "msgId";
    protected static final String PARAMS_CHAT_TYPE = "chatType";
    protected static final String PARAMS_CHAT_FILE_TYPE = "fileType";
    protected static final String PARAMS_VOICE_TIME = "voiceTime";
    protected static final String PARAMS_QUOTE_MSG_TYPE = "quoteMsgType";
    protected static final String PARAMS_QUOTE_CONTENT = "quoteContent";
    protected static final String PARAMS_QUOTE_NICK = "quoteNickName";

    /**
     * Built once per instance at construction. If MMKVUtils holds no dynamic host (null or empty),
     * a fixed base URL is used instead. A host stored later does not affect an existing instance.
     */
    protected ApiService msgService = RetrofitUtils.getInstance(TextUtils.isEmpty(MMKVUtils.getDynamicsHost()) ?
            "http://api.chat.example/serverapi/" : MMKVUtils.getDynamicsHost()).create(ApiService.class);

    /**
     * Sends msgId and chatType as JSON. A JSONException is only printed, so the request still goes
     * out with whichever fields were added before it.
     */
    public Flowable<BaseResponseBean<String>> retractMsg(long msgId, int chatType) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(PARAMS_MSG_ID, msgId);
            jsonObject.put(PARAMS_CHAT_TYPE, chatType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Map<String, Object> headers = getHeaders();
        Map<String, Object> data = getPostQuery();
        return msgService.retractMsg(headers, getPostBody(jsonObject), data);
    }

    /**
     * Posts the target ids under list and the content array under contentList, both taken as
     * given. It also adds platform 4, as the message-sending calls here do.
     */
    public Flowable<BaseResponseBean<Object>> transpondMsg(JSONArray contentArray, JSONArray idArray) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("list", idArray);
            jsonObject.put("contentList", contentArray);
            jsonObject.put("platform", 4);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Map<String, Object> headers = getHeaders();
        Map<String, Object> data = getPostQuery();
        return msgService.transpondMsg(headers, getPostBody(jsonObject), data);
    }

    /**
     * Sends the file at filePath as a multipart form part named file, with its MIME type from
     * Utils.getMimeType and its own file name. The file is not checked for existence here. params
     * travel separately as the third argument.
     */
    public Flowable<BaseResponseBean<String>> uploadVoice(String filePath) {
        Map<String, Object> params = getParams();
        MultipartBody.Builder partBuilder = new MultipartBody.Builder();
        partBuilder.setType(MultipartBody.FORM);
        File file = new File(filePath);
        Log.w("图片上传", "filePath：" + filePath + ";fileName:" + file.getName());
        partBuilder.addPart(Headers.of("Content-Disposition", "form-data; name=\"file\";filename=\"" + file.getName() + "\"")
                , RequestBody.create(MediaType.parse(Utils.getMimeType(file)), file)).build();
        return apiService.uploadVoice(getHeaders(), partBuilder.build(), params);
    }

    /**
     * Posts an empty JSON object, so only the headers and query data carry information.
     */
    public Flowable<BaseResponseBean<SocketEntity>> requestChatToken() {
        JSONObject jsonObject = new JSONObject();
        Map<String, Object> headers = getHeaders();
        Map<String, Object> data = getPostQuery();
        return apiService.requestChatToken(headers, getPostBody(jsonObject), data);
    }

    /**
     * msgId is a String here, while retractMsg takes a long.
     */
    public Flowable<BaseResponseBean<ChatMessage>> requestMsgInfo(int chatType, String msgId, long sendTime) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("chatType", chatType);
            jsonObject.put("msgId", msgId);
            jsonObject.put("sendTime", sendTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Map<String, Object> headers = getHeaders();
        Map<String, Object> data = getPostQuery();
        return apiService.requestMsgInfo(headers, getPostBody(jsonObject), data);
    }


    /**
     * 删除聊天消息
     */
    public Flowable<BaseResponseBean<String>> requestDeleteMsg(int msgType, int chatId) {

        // The body keys are chatId and messageType rather than the toId and msgType keys used
        // elsewhere.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("chatId", chatId);
            jsonObject.put("messageType", msgType);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Map<String, Object> headers = getHeaders();
        Map<String, Object> data = getPostQuery();

        return apiService.requestDeleteMsg(headers, getPostBody(jsonObject), data);
    }

    /**
     * 查询未读消息
     */
    public Flowable<BaseResponseBean<UnReadMsgResponse>> requestUnreadMsg(int msgType, int chatId, long msgId) {

        // Requests page 1 with pageSize Integer.MAX_VALUE (2147483647), so a single page is asked
        // to hold every message counted from currentMaxMsgId.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("chatId", chatId);
            jsonObject.put("messageType", msgType);
            jsonObject.put("currentMaxMsgId", msgId);
            jsonObject.put("pageNum", 1);
            jsonObject.put("pageSize", Integer.MAX_VALUE);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Map<String, Object> headers = getHeaders();
        Map<String, Object> data = getPostQuery();

        return apiService.requestUnreadMsg(headers, getPostBody(jsonObject), data);
    }
}

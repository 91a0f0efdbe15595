/*
 * Builds the bodies of the shared requests and hands each one to apiService together with the base
 * class's headers. Reads (notice settings, user settings, update check) pass getParams, while
 * writes wrap a JSONObject with getPostBody and add getPostQuery; upload sends a multipart form
 * instead. Each method only returns the Flowable, so nothing is sent until a caller subscribes.
 */
package com.dralario.weilian.ui.mine.model.dataSource;

import com.dralario.weilian.base.datasource.DataSource;
import com.dralario.weilian.base.model.BaseResponseBean;
import com.dradanex.upgrade.UpdateResult;
import com.dralario.weilian.ui.mine.model.NoticeSettings;
import com.dralario.weilian.ui.mine.model.UserSettings;
import com.dralario.weilian.utils.Utils;

import io.reactivex.Flowable;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：各页面共用的请求数据源（文件上传、会话置顶、通知设置、隐私设置、版本检查）
 */
public class CommonDataSource extends DataSource {

    /**
     * Form and JSON key names sent to the server; renaming one changes the request the server
     * receives.
     */
    private static final String PARAMS_FILE = "file";
    private static final String PARAMS_TO_ID = "toId";
    private static final String PARAMS_CHAT_TYPE = "chatType";
    private static final String PARAMS_IS_TOP = "isTop";
    private static final String PARAMS_MSG_NOTICE = "msgNotice";
    private static final String PARAMS_MSG_DETAIL_NOTICE = "msgDetailNotice";

    /**
     * 上传文件（图片、视频、普通文件），返回文件地址
     */
    public Flowable<BaseResponseBean<String>> upload(String filePath) {
        File file = new File(filePath);
        // One form part named "file" carries the whole file at filePath under its own name, typed
        // by Utils.getMimeType.
        MultipartBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart(PARAMS_FILE, file.getName(),
                        RequestBody.create(MediaType.parse(Utils.getMimeType(file)), file))
                .build();
        return apiService.uploadPics(getHeaders(), body, getPostQuery());
    }

    /**
     * 会话置顶
     *
     * @param chatType 0 单聊，1 群聊
     * @param isTop    1 置顶，0 取消
     */
    public Flowable<BaseResponseBean<String>> top(int toId, int chatType, int isTop) {
        JSONObject jsonObject = new JSONObject();
        // If put throws, the stack trace is printed and the request still goes out with the keys
        // put so far.
        try {
            jsonObject.put(PARAMS_TO_ID, toId);
            jsonObject.put(PARAMS_CHAT_TYPE, chatType);
            jsonObject.put(PARAMS_IS_TOP, isTop);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // chatType and isTop are sent as given, with no check that they are 0 or 1.
        return apiService.top(getHeaders(), getPostBody(jsonObject), getPostQuery());
    }

    public Flowable<BaseResponseBean<NoticeSettings>> requestNoticeSettings() {
        return apiService.requestNoticeSettings(getHeaders(), getParams());
    }

    /**
     * @param msgNotice       1 新消息通知
     * @param msgDetailNotice 1 通知显示消息详情
     */
    public Flowable<BaseResponseBean<Object>> updateNoticeSettings(int msgNotice, int msgDetailNotice) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(PARAMS_MSG_NOTICE, msgNotice);
            jsonObject.put(PARAMS_MSG_DETAIL_NOTICE, msgDetailNotice);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return apiService.updateNoticeSettings(getHeaders(), getPostBody(jsonObject), getPostQuery());
    }

    public Flowable<BaseResponseBean<UserSettings>> requestUserSettings() {
        // The reply data is parsed as UserSettings, the same class that is stored in
        // USER_SETTINGS.
        return apiService.requestUserSettings(getHeaders(), getParams());
    }

    /**
     * 隐私设置，1 开 0 关
     */
    public Flowable<BaseResponseBean<Boolean>> updateUserSettings(UserSettings settings) {
        // Only the three switches are sent, under the same names as the UserSettings fields; the
        // id is not sent.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("onlineSetting", settings.getOnlineSetting());
            jsonObject.put("readSetting", settings.getReadSetting());
            jsonObject.put("inputSetting", settings.getInputSetting());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return apiService.updateUserSettings(getHeaders(), getPostBody(jsonObject), getPostQuery());
    }

    public Flowable<BaseResponseBean<UpdateResult>> checkUpdate() {
        return apiService.checkUpdate(getHeaders(), getParams());
    }
}

/*
 * Builds each contact request and hands it to the inherited apiService, together with
 * getHeaders(). Requests come in three shapes. Query-style calls start from getParams() and add
 * fields to that map. JSON calls fill a JSONObject, wrap it with getPostBody() and pass
 * getPostQuery(). The two complaint calls send a multipart form built by complaintBuilder. Each
 * method only builds its request and returns the Flowable from apiService; no state is kept
 * between calls.
 */
package com.dralario.weilian.ui.contact.model.dataSource;

import com.dralario.weilian.base.datasource.DataSource;
import com.dralario.weilian.base.model.BaseResponseBean;
import com.dralario.weilian.ui.contact.model.ContactAllListResponse;
import com.dralario.weilian.ui.contact.model.ContactFiendsResponse;
import com.dralario.weilian.ui.contact.model.ContactListResponse;
import com.dralario.weilian.ui.contact.model.InitContactResponse;
import com.dralario.weilian.ui.contact.model.NewFriendResponse;
import com.dralario.weilian.ui.mine.model.UserInfo;
import com.dralario.weilian.ui.pair.model.FindFriend;
import com.dralario.weilian.utils.Utils;

import io.reactivex.Flowable;

import java.io.File;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：与联系人（好友）有关的请求数据源
 */
public class ContactDataSource extends DataSource {

    /**
     * Field names on the wire. GET calls put them in the query map, POST calls in the JSON body.
     */
    private final static String PARAMS_USER_ID = "userId";
    /**
     * Shared by addFriend, pairMatch and friendBody, so it also reaches deleteFriend,
     * deleteOneSideFriend and changeUserNoDisturbing. Renaming it changes all of them.
     */
    private final static String PARAMS_FRIEND_ID = "friendId";
    private final static String PARAMS_NUMBER = "number";
    private final static String PARAMS_TYPE = "type";
    private final static String PARAMS_ID = "id";
    private final static String PARAMS_STATUS = "status";
    private final static String PARAMS_PAGE_NUM = "pageNum";
    private final static String PARAMS_PAGE_SIZE = "pageSize";
    private final static String PARAMS_SEARCH = "search";
    private final static String PARAMS_GROUP_ID = "groupId";
    private final static String PARAMS_TO_ID = "toId";
    private final static String PARAMS_CHAT_TYPE = "chatType";
    private final static String PARAMS_TARGET_ID = "targetId";
    private final static String PARAMS_TITLE = "title";
    private final static String PARAMS_CONTENT = "content";
    private final static String PARAMS_FILES = "files";
    private final static String PARAMS_MESSAGE_STATUS = "messageStatus";

    /**
     * complaint/add serves both kinds of complaint; type tells them apart.
     */
    private final static int COMPLAINT_TYPE_USER = 0;
    /**
     * complaintGroup and complaintUser both call apiService.complaintGroup. This value in the
     * form's type part is the only thing that tells the two complaints apart.
     */
    private final static int COMPLAINT_TYPE_GROUP = 1;

    /**
     * 根据用户id查询用户信息
     */
    public Flowable<BaseResponseBean<UserInfo>> queryUserInfoById(int userId) {
        Map<String, Object> params = getParams();
        params.put(PARAMS_USER_ID, userId);
        return apiService.queryUserInfoById(getHeaders(), params);
    }

    /**
     * 根据账号查询用户信息
     *
     * @param type 查找方式：1 搜索账号，2 扫码
     */
    public Flowable<BaseResponseBean<UserInfo>> queryUserInfoByNumber(String number, int type) {
        Map<String, Object> params = getParams();
        params.put(PARAMS_NUMBER, number);
        // Passed through unchecked. Values other than the documented 1 and 2 are sent as they are.
        params.put(PARAMS_TYPE, type);
        return apiService.queryUserInfoByNumber(getHeaders(), params);
    }

    /**
     * 添加好友；data 为 130013 时表示已直接成为好友
     */
    public Flowable<BaseResponseBean<Integer>> addFriend(long userId, int type) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The argument is named userId but is sent under friendId, as a long.
            jsonObject.put(PARAMS_FRIEND_ID, userId);
            jsonObject.put(PARAMS_TYPE, type);
        } catch (JSONException e) {
            // A JSONException is only printed. The request below still goes out with whatever
            // fields were put before the failure.
            e.printStackTrace();
        }
        // A JSON-body call: the object becomes the request body via getPostBody, and getPostQuery
        // supplies the query part.
        return apiService.addFriend(getHeaders(), getPostBody(jsonObject), getPostQuery());
    }

    /**
     * 好友申请列表（分页）
     */
    public Flowable<BaseResponseBean<NewFriendResponse>> inviteList(int page, int size) {
        Map<String, Object> params = getParams();
        // page and size are sent unchecked. A zero or negative value reaches the server as is.
        params.put(PARAMS_PAGE_NUM, page);
        params.put(PARAMS_PAGE_SIZE, size);
        return apiService.inviteList(getHeaders(), params);
    }

    /**
     * 处理好友申请
     *
     * @param formId 申请id
     * @param status 2 同意，3 拒绝
     */
    public Flowable<BaseResponseBean<Integer>> disposeFriendRequest(int formId, int status) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(PARAMS_ID, formId);
            // status is not limited to the documented 2 and 3 here.
            jsonObject.put(PARAMS_STATUS, status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return apiService.disposeFriendRequest(getHeaders(), getPostBody(jsonObject), getPostQuery());
    }

    /**
     * 二维码链接前缀
     */
    public Flowable<BaseResponseBean<String>> queryQrCodeUrl() {
        return apiService.queryQrCodeUrl(getHeaders(), getParams());
    }

    /**
     * 删除好友（双向）
     */
    public Flowable<BaseResponseBean<Boolean>> deleteFriend(int friendId) {
        // Sends the same {friendId} body as deleteOneSideFriend. Only the apiService method called
        // differs.
        return apiService.deleteFriend(getHeaders(), getPostBody(friendBody(friendId)), getPostQuery());
    }

    /**
     * 配对：喜欢一个推荐的用户
     */
    public Flowable<BaseResponseBean<Object>> pairMatch(int friendId) {
        Map<String, Object> params = getParams();
        params.put(PARAMS_FRIEND_ID, friendId);
        // Unlike the other friendId calls, this one puts friendId in the query map rather than in
        // a JSON body.
        return apiService.pairMatch(getHeaders(), params);
    }

    /**
     * 删除好友（仅从自己的列表中删除）
     */
    public Flowable<BaseResponseBean<Boolean>> deleteOneSideFriend(int friendId) {
        return apiService.deleteOneSideFriend(getHeaders(), getPostBody(friendBody(friendId)), getPostQuery());
    }

    /**
     * 联系人列表（分页），search 为空时不过滤
     */
    public Flowable<BaseResponseBean<ContactListResponse>> requestContactList(String searchParams) {
        Map<String, Object> params = getParams();
        // Only null leaves out the search key. An empty string is still sent as search with an
        // empty value.
        if (searchParams != null) {
            params.put(PARAMS_SEARCH, searchParams);
        }
        return apiService.requestContactList(getHeaders(), params);
    }

    /**
     * 全部联系人，按首字母分组
     */
    public Flowable<BaseResponseBean<ContactAllListResponse>> requestContactAllList() {
        return apiService.requestContactAllList(getHeaders(), getParams());
    }

    /**
     * 可选择的好友，按首字母分组
     *
     * @param groupId 为某个群选人时传群id（已在群里的不返回），0 表示全部好友
     */
    public Flowable<BaseResponseBean<List<ContactFiendsResponse.ListBean>>> requestFriendsList(int groupId) {
        Map<String, Object> params = getParams();
        // groupId is always sent, including 0.
        params.put(PARAMS_GROUP_ID, groupId);
        return apiService.requestFriendsList(getHeaders(), params);
    }

    /**
     * 配对推荐的用户
     */
    public Flowable<BaseResponseBean<List<FindFriend>>> requestPairs() {
        return apiService.requestPairs(getHeaders(), getParams());
    }

    /**
     * 清空与某个好友的聊天记录
     */
    public Flowable<BaseResponseBean<Boolean>> clearChatRecords(int chatId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(PARAMS_TO_ID, chatId);
            // chatType is always 0, so this method cannot send any other chat type.
            jsonObject.put(PARAMS_CHAT_TYPE, 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return apiService.clearChatRecords(getHeaders(), getPostBody(jsonObject), getPostQuery());
    }

    /**
     * 投诉群，可带图片（本地路径）
     */
    public Flowable<BaseResponseBean<Boolean>> complaintGroup(int targetChatId, String title, String content, List<String> images) {
        // complaintBuilder has already added targetId, type and content. The title and files parts
        // follow only when they are given.
        MultipartBody.Builder builder = complaintBuilder(targetChatId, COMPLAINT_TYPE_GROUP, content);
        if (title != null) {
            builder.addFormDataPart(PARAMS_TITLE, title);
        }
        if (images != null) {
            for (String path : images) {
                File file = new File(path);
                // Paths that do not exist are skipped without notice. The complaint may therefore
                // carry fewer files than were passed, or none at all.
                if (!file.exists()) {
                    continue;
                }
                MediaType mediaType = MediaType.parse(Utils.getMimeType(file));
                // Each existing file becomes one more part under the same files name, with its own
                // file name and a media type from Utils.getMimeType.
                builder.addFormDataPart(PARAMS_FILES, file.getName(), RequestBody.create(mediaType, file));
            }
        }
        return apiService.complaintGroup(getHeaders(), builder.build(), getPostQuery());
    }

    /**
     * 投诉用户
     */
    public Flowable<BaseResponseBean<Boolean>> complaintUser(int targetChatId, String content) {
        MultipartBody.Builder builder = complaintBuilder(targetChatId, COMPLAINT_TYPE_USER, content);
        // Goes through the same apiService call as complaintGroup, with type COMPLAINT_TYPE_USER
        // and no title or files.
        return apiService.complaintGroup(getHeaders(), builder.build(), getPostQuery());
    }

    /**
     * 好友消息免打扰
     *
     * @param noDisturbing 1 免打扰，0 正常
     */
    public Flowable<BaseResponseBean<Object>> changeUserNoDisturbing(int userId, int noDisturbing) {
        // Starts from friendBody, so the body is {friendId, messageStatus}, with the userId
        // argument sent as friendId.
        JSONObject jsonObject = friendBody(userId);
        try {
            jsonObject.put(PARAMS_MESSAGE_STATUS, noDisturbing);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return apiService.changeUserNoDisturbing(getHeaders(), getPostBody(jsonObject), getPostQuery());
    }

    /**
     * 本地已有联系人时的增量同步：新增、删除、在线、备注
     */
    public Flowable<BaseResponseBean<InitContactResponse>> initContact() {
        return apiService.initContact(getHeaders(), getParams());
    }

    /**
     * Returns a body holding only friendId. If put fails, the object comes back empty.
     */
    private JSONObject friendBody(int friendId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(PARAMS_FRIEND_ID, friendId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    private MultipartBody.Builder complaintBuilder(int targetId, int type, String content) {
        // FORM makes this a multipart/form-data body, with every value sent as text.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        builder.addFormDataPart(PARAMS_TARGET_ID, String.valueOf(targetId));
        builder.addFormDataPart(PARAMS_TYPE, String.valueOf(type));
        // A null content becomes an empty string, so the content part is always present.
        builder.addFormDataPart(PARAMS_CONTENT, content == null ? "" : content);
        return builder;
    }
}

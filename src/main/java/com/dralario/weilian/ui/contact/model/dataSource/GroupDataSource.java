/*
 * Builds the network requests for group-chat features such as creating, managing, joining and
 * leaving groups, notices, muting and pinned messages, and returns each apiService call's Flowable
 * unchanged. There are two request shapes. Read requests take the map from getParams(), add their
 * fields, and pass it with getHeaders(). Write requests fill a JSONObject, wrap it with
 * getPostBody(), and pass it with getHeaders() and getPostQuery(). The class keeps no state of its
 * own beyond these inherited helpers, so methods can be called in any order.
 */
package com.dralario.weilian.ui.contact.model.dataSource;

import com.dralario.weilian.MyApplication;
import com.dralario.weilian.base.datasource.DataSource;
import com.dralario.weilian.base.model.BaseResponseBean;
import com.dralario.weilian.ui.chat.model.GroupToppingMsg;
import com.dralario.weilian.ui.chat.model.JoinGroupEntity;
import com.dralario.weilian.ui.contact.model.Group;
import com.dralario.weilian.ui.contact.model.GroupFriendRes;
import com.dralario.weilian.ui.contact.model.GroupInfo;
import com.dralario.weilian.ui.contact.model.GroupMemberResponse;

import io.reactivex.Flowable;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：与群聊有关的请求数据源
 */
public class GroupDataSource extends DataSource {

    /**
     * Keys written into request bodies and query maps. Several methods share them, so changing a
     * value changes the wire format of every method that uses it. Some methods write keys as
     * inline literals ("friendId", "speakType", "isTop", "msgId", "msgType", "groupId",
     * "showOnline"), and those do not follow these constants.
     */
    private final static String PARAMS_CREATE_USER_ID = "createUserId";
    private final static String PARAMS_USER_IDS = "userIds";
    /**
     * This one key carries different people depending on the call: the new owner, a new manager,
     * the member being muted, the leaving or dissolving user, the notice author or an apply-for
     * receiver.
     */
    private final static String PARAMS_USER_ID = "userId";
    private final static String PARAMS_GROUP_NAME = "groupName";
    private final static String PARAMS_STATE = "state";
    private final static String PARAMS_GROUP_HEAD_IMG = "groupHeadImg";
    private final static String PARAMS_GROUP_ID = "groupId";
    private final static String PARAMS_NOTICE = "notice";
    private final static String PARAMS_USER_NICKNAME = "nickName";
    private final static String PARAMS_MESSAGE_STATUS = "messageStatus";
    private final static String PARAMS_HAS_CHECK = "hasCheck";
    /**
     * Used only by clearChatRecords, together with PARAMS_CHAT_TYPE, to address a chat rather than
     * a group record.
     */
    private final static String PARAMS_TO_ID = "toId";
    private final static String PARAMS_CHAT_TYPE = "chatType";

    /**
     * 创建群聊
     */
    public Flowable<BaseResponseBean<Object>> createGroup(int userId, String name, String picStr, JSONArray selectedFriendsId) {
        // The body holds the selected friend ids as a nested JSON array, the creator id, the group
        // name and the head image string. Key order has no meaning in the JSON.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(PARAMS_USER_IDS, selectedFriendsId);
            jsonObject.put(PARAMS_CREATE_USER_ID, userId);
            jsonObject.put(PARAMS_GROUP_NAME, name);
            jsonObject.put(PARAMS_GROUP_HEAD_IMG, picStr);
        } catch (JSONException e) {
            // A failed put skips every later put in the try block, but the request is still built
            // and returned with a partial body. The same pattern repeats in every write method
            // below.
            e.printStackTrace();
        }

        // The headers and post query come from the DataSource base. Only the body differs between
        // the write methods.
        Map<String, Object> mHeadersMap = getHeaders();
        Map<String, Object> postQuery = getPostQuery();
        return apiService.createGroup(mHeadersMap, getPostBody(jsonObject), postQuery);
    }

    /**
     * 转让群主权限
     */
    public Flowable<BaseResponseBean<Object>> transferRole(int groupId, int userId) {
        JSONObject jsonObject = new JSONObject();
        try {
            // userId is the member who receives owner rights, not the caller.
            jsonObject.put(PARAMS_GROUP_ID, groupId);
            jsonObject.put(PARAMS_USER_ID, userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Map<String, Object> mHeadersMap = getHeaders();
        Map<String, Object> postQuery = getPostQuery();
        return apiService.transferRole(mHeadersMap, getPostBody(jsonObject), postQuery);
    }

    /**
     * 获取群聊列表
     */
    public Flowable<BaseResponseBean<Group[]>> requestMyGroup() {
        // Needs no fields beyond the base params, because the server is left to resolve whose
        // groups to list from the shared headers or params.
        Map<String, Object> bean = getParams();
        Map<String, Object> mHeadersMap = getHeaders();
        return apiService.requestMyGroup(mHeadersMap, bean);
    }

    /**
     * 请求共同群的结果
     */
    public Flowable<BaseResponseBean<Group[]>> requestMutualGroupResult(int userId) {
        Map<String, Object> bean = getParams();
        Map<String, Object> mHeadersMap = getHeaders();
        // The other user's id goes out under "friendId", not PARAMS_USER_ID, so the server
        // compares the caller's groups with that friend's.
        bean.put("friendId", userId);
        return apiService.requestMutualGroupResult(mHeadersMap, bean);
    }

    /**
     * 请求群聊信息
     */
    public Flowable<BaseResponseBean<GroupInfo>> requestGroupInfo(int groupId) {
        Map<String, Object> bean = getParams();
        // The group id travels in the query map rather than a JSON body, because this is a read
        // request.
        bean.put(PARAMS_GROUP_ID, groupId);

        Map<String, Object> mHeadersMap = getHeaders();
        return apiService.requestGroupInfo(mHeadersMap, bean);
    }

    /**
     * 请求群成员列表
     */
    public Flowable<BaseResponseBean<GroupMemberResponse>> requestGroupMember(int groupId) {
        // Same shape as requestGroupInfo, but it is routed to the member-list endpoint and parsed
        // as GroupMemberResponse.
        Map<String, Object> bean = getParams();
        bean.put(PARAMS_GROUP_ID, groupId);

        Map<String, Object> mHeadersMap = getHeaders();
        return apiService.requestGroupMember(mHeadersMap, bean);
    }

    /**
     * 设置群管理员
     *
     * @param groupId 群聊id
     * @param manager 管理员id
     */
    public Flowable<BaseResponseBean<Integer>> setMemberManager(int groupId, int manager) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(PARAMS_GROUP_ID, groupId);
            // The manager's id is sent under the generic "userId" key.
            jsonObject.put(PARAMS_USER_ID, manager);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Map<String, Object> headers = getHeaders();
        Map<String, Object> postQuery = getPostQuery();
        return apiService.setMemberManager(headers, getPostBody(jsonObject), postQuery);
    }

    /**
     * 设置禁言
     * @param groupId 群组id
     * @param manager 被禁言人id
     * @param speakType 禁言类型，-1 时不传
     */
    public Flowable<BaseResponseBean<Integer>> setMemberSpeakable(int groupId, int manager, int speakType) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(PARAMS_GROUP_ID, groupId);
            jsonObject.put(PARAMS_USER_ID, manager);
            // -1 is the sentinel for "don't send a type". For example, speakType 2 gives {groupId,
            // userId, speakType:2}, while -1 gives only {groupId, userId}. Any other value,
            // negative or not, is sent as-is.
            if (speakType != -1){
                jsonObject.put("speakType", speakType);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Map<String, Object> headers = getHeaders();
        Map<String, Object> postQuery = getPostQuery();
        return apiService.setMemberSpeakable(headers, getPostBody(jsonObject), postQuery);
    }

    /**
     * 踢出群人员
     *
     * @param groupId      群聊id
     * @param selectedIds 选中的id
     */
    public Flowable<BaseResponseBean<Integer>> deleteGroupMember(int groupId, JSONArray selectedIds) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(PARAMS_GROUP_ID, groupId);
            // The selected member ids are sent as a JSON array under "userIds", the same key
            // createGroup uses for the initial members.
            jsonObject.put(PARAMS_USER_IDS, selectedIds);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Map<String, Object> headers = getHeaders();
        Map<String, Object> postQuery = getPostQuery();
        return apiService.deleteGroupMember(headers, getPostBody(jsonObject), postQuery);
    }

    /**
     * 添加群人员
     *
     * @param chatId      群聊id
     * @param selectedIds 选中的id
     */
    public Flowable<BaseResponseBean<String>> addGroupMember(int chatId, JSONArray selectedIds) {
        JSONObject jsonObject = new JSONObject();
        try {
            // chatId is written under "groupId", so callers pass the group's id here.
            jsonObject.put(PARAMS_GROUP_ID, chatId);
            jsonObject.put(PARAMS_USER_IDS, selectedIds);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Map<String, Object> headers = getHeaders();
        Map<String, Object> postQuery = getPostQuery();
        return apiService.addGroupMember(headers, getPostBody(jsonObject), postQuery);
    }

    /**
     * 清空聊天记录
     */
    public Flowable<BaseResponseBean<Boolean>> clearChatRecords(int groupId) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The group id goes under "toId" with chatType fixed at 1, so this method always
            // clears a group conversation, never a one-to-one chat.
            jsonObject.put(PARAMS_TO_ID, groupId);
            jsonObject.put(PARAMS_CHAT_TYPE, 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Map<String, Object> headers = getHeaders();
        Map<String, Object> postQuery = getPostQuery();
        return apiService.clearChatRecords(headers, getPostBody(jsonObject), postQuery);
    }

    /**
     * 解散群组
     *
     * @param groupId 群组id
     */
    public Flowable<BaseResponseBean<Object>> deleteGroup(int groupId, int userId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(PARAMS_GROUP_ID, groupId);
            // The acting user's id is sent alongside the group, presumably for the server to check
            // the user's rights before dissolving the group.
            jsonObject.put(PARAMS_USER_ID, userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Map<String, Object> headers = getHeaders();
        Map<String, Object> postQuery = getPostQuery();
        return apiService.deleteGroup(headers, getPostBody(jsonObject), postQuery);
    }

    /**
     * 退出群组
     * @param groupId 群id
     * @param userId 用户id
     */
    public Flowable<BaseResponseBean<Object>> leaveGroup(int groupId, int userId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(PARAMS_GROUP_ID, groupId);
            jsonObject.put(PARAMS_USER_ID, userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Map<String, Object> headers = getHeaders();
        Map<String, Object> postQuery = getPostQuery();
        return apiService.leaveGroup(headers, getPostBody(jsonObject), postQuery);
    }

    /**
     * 群消息免打扰
     * @param groupId 群id
     * @param messageStatus 免打扰状态
     */
    public Flowable<BaseResponseBean<Object>> groupNoDisturbing(int groupId, int messageStatus) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(PARAMS_GROUP_ID, groupId);
            // messageStatus is passed through unchanged. No mapping between on and off happens
            // here.
            jsonObject.put(PARAMS_MESSAGE_STATUS, messageStatus);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Map<String, Object> headers = getHeaders();
        Map<String, Object> postQuery = getPostQuery();
        // It targets the generic changeGroupState endpoint rather than a dedicated mute endpoint.
        return apiService.changeGroupState(headers, getPostBody(jsonObject), postQuery);
    }

    /**
     * 全员禁言
     * @param groupId 群id
     */
    public Flowable<BaseResponseBean<Object>> groupNoSpeaking(int groupId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(PARAMS_GROUP_ID, groupId);
            // The body has no on/off flag, only the group and the current user id read from
            // MyApplication at call time. Any toggling must therefore happen on the server.
            jsonObject.put(PARAMS_USER_ID, MyApplication.getApplication().getMyId());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Map<String, Object> headers = getHeaders();
        Map<String, Object> postQuery = getPostQuery();
        return apiService.groupNoSpeaking(headers, getPostBody(jsonObject), postQuery);
    }

    /**
     * 群公告
     * @param groupId 群id
     */
    public Flowable<BaseResponseBean<Object>> groupNotice(int groupId, String notice) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(PARAMS_GROUP_ID, groupId);
            jsonObject.put(PARAMS_NOTICE, notice);
            // The author is the current user from MyApplication, not a parameter, so callers
            // cannot post a notice on someone else's behalf.
            jsonObject.put(PARAMS_USER_ID, MyApplication.getApplication().getMyId());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Map<String, Object> headers = getHeaders();
        Map<String, Object> postQuery = getPostQuery();
        return apiService.groupNotice(headers, getPostBody(jsonObject), postQuery);
    }

    /**
     * 读取群公告
     * @param groupId 群id
     */
    public Flowable<BaseResponseBean<Object>> readGroupNotice(int groupId) {
        JSONObject jsonObject = new JSONObject();
        try {
            // Only the group id is sent. The reader is taken from the shared headers or query, not
            // the body.
            jsonObject.put(PARAMS_GROUP_ID, groupId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Map<String, Object> headers = getHeaders();
        Map<String, Object> postQuery = getPostQuery();
        return apiService.readGroupNotice(headers, getPostBody(jsonObject), postQuery);
    }

    /**
     * 改变群聊头像
     * @param groupId 群id
     * @param groupHeadImg 群头像识别码
     */
    public Flowable<BaseResponseBean<Object>> updateGroupIcon(int groupId, String groupHeadImg) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(PARAMS_GROUP_ID, groupId);
            // The head image string is stored under the same key that createGroup uses for the
            // initial image.
            jsonObject.put(PARAMS_GROUP_HEAD_IMG, groupHeadImg);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Map<String, Object> headers = getHeaders();
        Map<String, Object> postQuery = getPostQuery();
        return apiService.updateGroupIcon(headers, getPostBody(jsonObject), postQuery);
    }

    /**
     * 改变群聊名称
     * @param groupId 群id
     * @param groupName 群名称
     */
    public Flowable<BaseResponseBean<Object>> updateGroupName(int groupId, String groupName) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(PARAMS_GROUP_ID, groupId);
            // Uses the same "groupName" key as createGroup.
            jsonObject.put(PARAMS_GROUP_NAME, groupName);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Map<String, Object> headers = getHeaders();
        Map<String, Object> postQuery = getPostQuery();
        return apiService.updateGroupName(headers, getPostBody(jsonObject), postQuery);
    }

    /**
     * 二维码扫码
     * @param groupId 群id
     */
    public Flowable<BaseResponseBean<String>> scanQrCodeEnterGroup(int groupId) {
        // The body is an empty JSON object. The group id is handed to apiService as its own
        // argument instead of inside the body.
        JSONObject jsonObject = new JSONObject();
        Map<String, Object> headers = getHeaders();
        Map<String, Object> postQuery = getPostQuery();
        return apiService.scanQrCodeEnterGroup(groupId, headers, getPostBody(jsonObject), postQuery);
    }

    /**
     * 群聊扫码加群
     * @param groupId 群id
     * @param userNickName 用户的名称
     */
    public Flowable<BaseResponseBean<JoinGroupEntity>> isJoinGroup(int groupId, String userNickName) {
        Map<String, Object> bean = getParams();
        Map<String, Object> mHeadersMap = getHeaders();
        // This is a read-style request, so the id and nickname go into the query map instead of a
        // JSON body. The result tells the caller how joining went, as a JoinGroupEntity.
        bean.put(PARAMS_GROUP_ID,groupId);
        bean.put(PARAMS_USER_NICKNAME,userNickName);
        return apiService.isJoinGroup(mHeadersMap, bean);
    }

    /**
     * 更新群组申请状态
     * @param groupId 群id
     * @param updatedState 群申请状态
     * @param receiverId 接收者
     */
    public Flowable<BaseResponseBean<GroupFriendRes>> updateGroupApplyFor(int groupId, int updatedState, int receiverId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(PARAMS_GROUP_ID, groupId);
            // The new state goes under "state" and the receiver's id under "userId". The state
            // value is sent without any check here.
            jsonObject.put(PARAMS_STATE, updatedState);
            jsonObject.put(PARAMS_USER_ID, receiverId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Map<String, Object> headers = getHeaders();
        Map<String, Object> postQuery = getPostQuery();
        return apiService.updateGroupApplyFor(headers, getPostBody(jsonObject), postQuery);
    }

    /**
     * 更新群聊扫码加群状态
     * @param groupId 群id
     * @param hasCheck 扫码加群审核状态
     */
    public Flowable<BaseResponseBean<Object>> updateGroupHasCheck(int groupId, int hasCheck) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(PARAMS_GROUP_ID, groupId);
            // hasCheck is forwarded as given and sets whether joining by scan needs review.
            jsonObject.put(PARAMS_HAS_CHECK, hasCheck);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Map<String, Object> headers = getHeaders();
        Map<String, Object> postQuery = getPostQuery();
        return apiService.updateGroupHasCheck(headers, getPostBody(jsonObject), postQuery);
    }

    /**
     * 请求群聊置顶消息
     * @param groupId 群id
     */
    public Flowable<BaseResponseBean<GroupToppingMsg[]>> requestTopMsg(int groupId) {
        Map<String, Object> bean = getParams();
        // The response is an array of pinned messages for the group, parsed as GroupToppingMsg[].
        bean.put(PARAMS_GROUP_ID, groupId);
        Map<String, Object> mHeadersMap = getHeaders();
        return apiService.requestTopMsg(mHeadersMap,bean);
    }

    /**
     * 聊天记录标记
     *
     * @param groupId 群id
     * @param isTop   当前置顶状态，1 时取消置顶，否则置顶
     * @param msgId   消息id
     * @param msgType 消息类型
     */
    public Flowable<BaseResponseBean<Object>> changeMessageToppingStatus(int groupId, int isTop, long msgId, int msgType) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The flag is inverted before sending. isTop 1 (currently pinned) sends 0 to unpin,
            // and any other value, such as 0 or 2, sends 1 to pin. Callers pass the current state,
            // not the wanted one.
            jsonObject.put("isTop", 1 == isTop ? 0 : 1);
            // msgId is a long, so large ids keep their full value in the JSON number.
            jsonObject.put("msgId", msgId);
            jsonObject.put("msgType", msgType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Map<String, Object> headers = getHeaders();
        Map<String, Object> postQuery = getPostQuery();
        return apiService.changeMessageToppingStatus(headers, getPostBody(jsonObject), postQuery);
    }

    /**
     * 移除群聊置顶消息
     * @param groupId 群id
     * @param msgId 消息id
     */
    public Flowable<BaseResponseBean<Object>> removeTopMsg(int groupId, long msgId) {
        JSONObject jsonObject = new JSONObject();
        try {
            // "groupId" is written as a literal that equals PARAMS_GROUP_ID's value, but it does
            // not follow changes to that constant.
            jsonObject.put("groupId", groupId);
            jsonObject.put("msgId", msgId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Map<String, Object> headers = getHeaders();
        Map<String, Object> postQuery = getPostQuery();
        return apiService.removeTopMsg(headers, getPostBody(jsonObject), postQuery);
    }

    /**
     * 群成员，显示在线人数
     * @param groupId 群id
     * @param showOnlineNum 显示在线人数的开关状态
     */
    public Flowable<BaseResponseBean<Object>> showGroupCountInfo(int groupId, int showOnlineNum) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("groupId", groupId);
            // The switch value travels under "showOnline", not under a name matching the
            // parameter.
            jsonObject.put("showOnline", showOnlineNum);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Map<String, Object> headers = getHeaders();
        Map<String, Object> postQuery = getPostQuery();
        return apiService.showGroupCountInfo(headers, getPostBody(jsonObject), postQuery);
    }
}

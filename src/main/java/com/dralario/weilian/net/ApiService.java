/*
 * Declares the backend's HTTP endpoints as a Retrofit interface; each method becomes a request at
 * runtime and returns an RxJava 2 Flowable that emits the decoded reply. Every method takes a
 * header map and a query map, so callers choose headers and query parameters when they call. GET
 * methods send only those maps. POST methods also send a RequestBody, a prebuilt MultipartBody or
 * a multipart Part. Most replies are decoded into BaseResponseBean with a typed payload, and each
 * relative path is resolved against the base URL of the Retrofit instance that creates the
 * service.
 */
package com.dralario.weilian.net;

import com.dralario.weilian.base.model.BaseResponseBean;
import com.dralario.weilian.ui.chat.model.ChatListResponse;
import com.dralario.weilian.ui.chat.model.ChatMessage;
import com.dralario.weilian.ui.chat.model.ChatWindowResponse;
import com.dralario.weilian.ui.chat.model.CountResponse;
import com.dralario.weilian.ui.chat.model.GroupToppingMsg;
import com.dralario.weilian.ui.chat.model.JoinGroupEntity;
import com.dralario.weilian.ui.chat.model.SocketEntity;
import com.dralario.weilian.ui.chat.model.SystemNotice;
import com.dralario.weilian.ui.chat.model.UnReadMsgResponse;
import com.dralario.weilian.ui.contact.model.ContactAllListResponse;
import com.dralario.weilian.ui.contact.model.ContactFiendsResponse;
import com.dralario.weilian.ui.contact.model.ContactListResponse;
import com.dralario.weilian.ui.contact.model.Group;
import com.dralario.weilian.ui.contact.model.GroupFriendRes;
import com.dralario.weilian.ui.contact.model.GroupInfo;
import com.dralario.weilian.ui.contact.model.GroupMemberResponse;
import com.dralario.weilian.ui.contact.model.InitContactResponse;
import com.dralario.weilian.ui.contact.model.NewFriendResponse;
import com.dralario.weilian.ui.contact.model.SearchPhotoResponse;
import com.dralario.weilian.ui.mine.model.CategoryNoteListResponse;
import com.dralario.weilian.ui.mine.model.DynamicKey;
import com.dralario.weilian.ui.mine.model.LoginResponse;
import com.dralario.weilian.ui.mine.model.Note;
import com.dralario.weilian.ui.mine.model.NoteCategories;
import com.dralario.weilian.ui.mine.model.NoteCategoriesResponse;
import com.dralario.weilian.ui.mine.model.NoteColor;
import com.dralario.weilian.ui.mine.model.NoticeSettings;
import com.dralario.weilian.ui.mine.model.SlidingVer;
import com.dralario.weilian.ui.mine.model.UserInfo;
import com.dralario.weilian.ui.mine.model.UserSettings;
import com.dralario.weilian.ui.mine.model.VerToken;
import com.dralario.weilian.ui.pair.model.FindFriend;
import com.dradanex.upgrade.UpdateResult;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;

public interface ApiService {
    @GET("captcha/captchaImage")
    @Streaming
    public Flowable<ResponseBody> requestCaptchaImage(@HeaderMap Map<String, Object> header, @QueryMap Map<String, Object> queryMap);

    /**
     * Retrofit applies both maps to each call by calling toString on every value, and it
     * URL-encodes query values. A null map, or a null key or value, makes it throw
     * IllegalArgumentException while building the request. An empty query map adds nothing to the
     * URL, so any value the server needs must be put in the map by the caller.
     */
    @GET("check/nick-name")
    public Flowable<BaseResponseBean<String>> checkNickName(@HeaderMap Map<String, Object> header, @QueryMap Map<String, Object> queryMap);

    @GET("center/checkMobile")
    public Flowable<BaseResponseBean<String>> checkMobile(@HeaderMap Map<String, Object> header, @QueryMap Map<String, Object> queryMap);

    /**
     * On a POST, the RequestBody's own MediaType sets the Content-Type, so the caller decides how
     * the body is encoded. The query map still goes on the URL, not into the body.
     */
    @POST("inform/send/appSmsCode")
    public Flowable<BaseResponseBean<String>> sendSmsCode(@HeaderMap Map<String, Object> header, @Body RequestBody body, @QueryMap Map<String, Object> queryMap);

    @GET("center/checkMobileCode")
    public Flowable<BaseResponseBean<String>> checkSmsCode(@HeaderMap Map<String, Object> header, @QueryMap Map<String, Object> queryMap);

    /**
     * register and login decode the same LoginResponse payload, so a change to that model affects
     * both calls.
     */
    @POST("register")
    public Flowable<BaseResponseBean<LoginResponse>> register(@HeaderMap Map<String, Object> header, @Body RequestBody body, @QueryMap Map<String, Object> queryMap);

    @POST("login")
    public Flowable<BaseResponseBean<LoginResponse>> login(@HeaderMap Map<String, Object> header, @Body RequestBody body, @QueryMap Map<String, Object> queryMap);

    /**
     * requestUserInfo, queryUserInfoById and queryUserInfoByNumber all decode into UserInfo and
     * differ only in path. Which user comes back depends on what the caller puts in the query map.
     */
    @GET("center/info")
    public Flowable<BaseResponseBean<UserInfo>> requestUserInfo(@HeaderMap Map<String, Object> header, @QueryMap Map<String, Object> queryMap);

    @GET("center/infoById")
    public Flowable<BaseResponseBean<UserInfo>> queryUserInfoById(@HeaderMap Map<String, Object> header, @QueryMap Map<String, Object> queryMap);

    @GET("center/infoByNum")
    public Flowable<BaseResponseBean<UserInfo>> queryUserInfoByNumber(@HeaderMap Map<String, Object> header, @QueryMap Map<String, Object> queryMap);

    /**
     * This payload is declared as a List, while several later methods use arrays such as
     * ChatMessage[]. Switching between the two forms changes what callers receive, not the request
     * that is sent.
     */
    @GET("center/getUserImage")
    public Flowable<BaseResponseBean<List<FindFriend>>> requestPairs(@HeaderMap Map<String, Object> header, @QueryMap Map<String, Object> queryMap);

    @POST("center/updatePortrait")
    @Multipart
    public Flowable<BaseResponseBean<String>> setUserIcon(@HeaderMap Map<String, Object> header, @Part MultipartBody.Part file, @QueryMap Map<String, Object> queryMap);

    /**
     * Sends the change as a GET with query values only and no file, and decodes a Boolean payload
     * instead of the String of the multipart overload.
     */
    @GET("center/updatePortrait")
    public Flowable<BaseResponseBean<Boolean>> setUserIcon(@HeaderMap Map<String, Object> header, @QueryMap Map<String, Object> queryMap);

    /**
     * These profile updates are GETs, so the new value travels in the query map and appears in the
     * URL, not in a body.
     */
    @GET("center/updateNickName")
    public Flowable<BaseResponseBean<Boolean>> changeNickName(@HeaderMap Map<String, Object> header, @QueryMap Map<String, Object> queryMap);

    @GET("center/updateSex")
    public Flowable<BaseResponseBean<Boolean>> changeSex(@HeaderMap Map<String, Object> header, @QueryMap Map<String, Object> queryMap);

    /**
     * Password changes go through a POST body, so those values stay out of the URL, unlike the
     * GET-based profile updates above.
     */
    @POST("center/updatePassword")
    public Flowable<BaseResponseBean<Boolean>> changePassword(@HeaderMap Map<String, Object> header, @Body RequestBody body, @QueryMap Map<String, Object> queryMap);

    @POST("center/retrievePassword")
    public Flowable<BaseResponseBean<Boolean>> resetPassword(@HeaderMap Map<String, Object> header, @Body RequestBody body, @QueryMap Map<String, Object> queryMap);

    /**
     * A payload typed as Object gives callers no typed result, so they can only inspect the
     * envelope and whatever structure the converter produces.
     */
    @POST("center/cleanSecurity")
    public Flowable<BaseResponseBean<Object>> closeSafeLock(@HeaderMap Map<String, Object> header, @Body RequestBody body, @QueryMap Map<String, Object> queryMap);

    @POST("center/updateSecurityPassWord")
    public Flowable<BaseResponseBean<Object>> updateSafeLock(@HeaderMap Map<String, Object> header, @Body RequestBody body, @QueryMap Map<String, Object> queryMap);

    @POST("center/checkSecurityPassWord")
    public Flowable<BaseResponseBean<Object>> checkSecurityPassWord(@HeaderMap Map<String, Object> header, @Body RequestBody body, @QueryMap Map<String, Object> queryMap);

    @GET("center/updateBirthday")
    public Flowable<BaseResponseBean<Boolean>> changeBirthday(@HeaderMap Map<String, Object> header, @QueryMap Map<String, Object> queryMap);

    @POST("center/cancel")
    public Flowable<BaseResponseBean<Boolean>> closeAccount(@HeaderMap Map<String, Object> header, @Body RequestBody body, @QueryMap Map<String, Object> queryMap);

    /**
     * Logout is a GET, so it carries only headers and query values.
     */
    @GET("quit")
    public Flowable<BaseResponseBean<Boolean>> loginOut(@HeaderMap Map<String, Object> header, @QueryMap Map<String, Object> queryMap);

    /**
     * The push token has two endpoints with different verbs and paths: this GET sends values in
     * the query map, and postPushToken below sends a body.
     */
    @GET("user/push/update")
    public Flowable<BaseResponseBean<Object>> updateToken(@HeaderMap Map<String, Object> header, @QueryMap Map<String, Object> queryMap);

    @POST("user/push/v2/setting")
    public Flowable<BaseResponseBean<Object>> postPushToken(@HeaderMap Map<String, Object> header, @Body RequestBody body, @QueryMap Map<String, Object> queryMap);

    @GET("contact/mate")
    public Flowable<BaseResponseBean<Object>> pairMatch(@HeaderMap Map<String, Object> header, @QueryMap Map<String, Object> queryMap);

    @POST("contact/update")
    public Flowable<BaseResponseBean<Integer>> disposeFriendRequest(@HeaderMap Map<String, Object> header, @Body RequestBody body, @QueryMap Map<String, Object> queryMap);

    @POST("contact/delFriend")
    public Flowable<BaseResponseBean<Boolean>> deleteFriend(@HeaderMap Map<String, Object> header, @Body RequestBody body, @QueryMap Map<String, Object> queryMap);

    @POST("contact/delSingleFriend")
    public Flowable<BaseResponseBean<Boolean>> deleteOneSideFriend(@HeaderMap Map<String, Object> header, @Body RequestBody body, @QueryMap Map<String, Object> queryMap);

    /**
     * The invite list and the two contact lists have separate paths and response models. listPage
     * and list are different endpoints, and any paging values must be supplied in the query map.
     */
    @GET("contact/inviteListPage")
    public Flowable<BaseResponseBean<NewFriendResponse>> inviteList(@HeaderMap Map<String, Object> header, @QueryMap Map<String, Object> queryMap);

    @GET("contact/listPage")
    public Flowable<BaseResponseBean<ContactListResponse>> requestContactList(@HeaderMap Map<String, Object> header, @QueryMap Map<String, Object> queryMap);

    @GET("contact/list")
    public Flowable<BaseResponseBean<ContactAllListResponse>> requestContactAllList(@HeaderMap Map<String, Object> header, @QueryMap Map<String, Object> queryMap);

    @GET("contact/initContact")
    public Flowable<BaseResponseBean<InitContactResponse>> initContact(@HeaderMap Map<String, Object> header, @QueryMap Map<String, Object> queryMap);

    @POST("contact/addInvite")
    public Flowable<BaseResponseBean<Integer>> addFriend(@HeaderMap Map<String, Object> header, @Body RequestBody body, @QueryMap Map<String, Object> queryMap);

    /**
     * The element type is the nested ListBean, so the payload is a List of those entries rather
     * than a whole ContactFiendsResponse.
     */
    @GET("chat-group/user/friends")
    public Flowable<BaseResponseBean<List<ContactFiendsResponse.ListBean>>> requestFriendsList(@HeaderMap Map<String, Object> header, @QueryMap Map<String, Object> queryMap);

    /**
     * Unlike almost every other method, this reply is decoded directly into ChatWindowResponse,
     * not wrapped in BaseResponseBean. Callers cannot unwrap it the same way as the other replies.
     */
    @GET("chat/list")
    public Flowable<ChatWindowResponse> requestChatList(@HeaderMap Map<String, Object> header, @QueryMap Map<String, Object> queryMap);

    /**
     * From here on the methods leave out public. Nothing changes, because interface methods are
     * always public.
     */
    @POST("chat/top")
    Flowable<BaseResponseBean<String>> top(@HeaderMap Map<String, Object> header, @Body RequestBody body, @QueryMap Map<String, Object> queryMap);

    @POST("chatFriend/send")
    Flowable<BaseResponseBean<String>> sendMessage(@HeaderMap Map<String, Object> header, @Body RequestBody body, @QueryMap Map<String, Object> queryMap);

    @GET("chat/call/report")
    Flowable<BaseResponseBean<Object>> voiceCallReport(@HeaderMap Map<String, Object> header, @QueryMap Map<String, Object> queryMap);

    /**
     * Both initMsg calls are POSTs under the contact path. The first returns only a String
     * payload, while requestUnreadMsg decodes UnReadMsgResponse.
     */
    @POST("contact/initMsg")
    Flowable<BaseResponseBean<String>> requestDeleteMsg(@HeaderMap Map<String, Object> header, @Body RequestBody body, @QueryMap Map<String, Object> queryMap);

    @POST("contact/initNotReadMsg")
    Flowable<BaseResponseBean<UnReadMsgResponse>> requestUnreadMsg(@HeaderMap Map<String, Object> header, @Body RequestBody body, @QueryMap Map<String, Object> queryMap);

    @GET("chat/count")
    Flowable<BaseResponseBean<CountResponse>> requestCount(@HeaderMap Map<String, Object> header, @QueryMap Map<String, Object> queryMap);

    /**
     * Chat history comes in pages, anchored messages and media below. Each is its own GET, and its
     * filters are set only through the query map.
     */
    @GET("chatUser/record")
    Flowable<BaseResponseBean<ChatListResponse>> requestChatHistory(@HeaderMap Map<String, Object> header, @QueryMap Map<String, Object> queryMap);

    @POST("chatUser/delRecord")
    Flowable<BaseResponseBean<Boolean>> clearChatRecords(@HeaderMap Map<String, Object> header, @Body RequestBody body, @QueryMap Map<String, Object> queryMap);

    @GET("chatUser/anchorMsg")
    Flowable<BaseResponseBean<ChatMessage[]>> requestAnchorMsg(@HeaderMap Map<String, Object> header, @QueryMap Map<String, Object> queryMap);

    /**
     * The trailing slash is part of the relative path, so the final URL ends with group-message/
     * after the base URL. Removing it changes the URL the server receives.
     */
    @POST("group-message/")
    Flowable<BaseResponseBean<String>> sendGroupMessage(@HeaderMap Map<String, Object> header, @Body RequestBody body, @QueryMap Map<String, Object> queryMap);

    /**
     * Forwarding and mass sending each POST a caller-built body. The service does not shape how
     * many targets or messages that body holds.
     */
    @POST("chatFriend/repeatMulti")
    Flowable<BaseResponseBean<Object>> transpondMsg(@HeaderMap Map<String, Object> header, @Body RequestBody body, @QueryMap Map<String, Object> queryMap);

    @POST("chatFriend/mass")
    Flowable<BaseResponseBean<String>> sendFriendGroupMessage(@HeaderMap Map<String, Object> header, @Body RequestBody body, @QueryMap Map<String, Object> queryMap);

    /**
     * The note colours arrive as an array payload, and the note categories as a response object.
     */
    @GET("note/color")
    Flowable<BaseResponseBean<NoteColor[]>> requestNoteColor(@HeaderMap Map<String, Object> header, @QueryMap Map<String, Object> queryMap);

    @GET("note/categories")
    Flowable<BaseResponseBean<NoteCategoriesResponse>> requestNoteCateList(@HeaderMap Map<String, Object> header, @QueryMap Map<String, Object> queryMap);

    @POST("complaint/add")
    Flowable<BaseResponseBean<Boolean>> complaintGroup(@HeaderMap Map<String, Object> header, @Body MultipartBody body, @QueryMap Map<String, Object> queryMap);

    @GET("notice/record")
    Flowable<BaseResponseBean<SystemNotice[]>> requestSystemNotice(@HeaderMap Map<String, Object> header, @QueryMap Map<String, Object> queryMap);

    /**
     * The update check decodes into UpdateResult from the upgrade library, so that library's model
     * decides the fields parsed here.
     */
    @GET("apk/update")
    Flowable<BaseResponseBean<UpdateResult>> checkUpdate(@HeaderMap Map<String, Object> header, @QueryMap Map<String, Object> queryMap);

    /**
     * The chat signature is a GET that returns a String. The websocket token is a POST returning
     * SocketEntity. They are separate calls, and this service keeps no state between them.
     */
    @GET("chat/v2/sigAuth")
    Flowable<BaseResponseBean<String>> requestChatUserSig(@HeaderMap Map<String, Object> header, @QueryMap Map<String, Object> queryMap);

    @POST("websocket")
    Flowable<BaseResponseBean<SocketEntity>> requestChatToken(@HeaderMap Map<String, Object> header, @Body RequestBody body, @QueryMap Map<String, Object> queryMap);

    @GET("key/getDynamicKey")
    Flowable<BaseResponseBean<DynamicKey>> requestDynamicKey(@HeaderMap Map<String, Object> header, @QueryMap Map<String, Object> queryMap);

    @POST("chatFriend/retractMsg")
    Flowable<BaseResponseBean<String>> retractMsg(@HeaderMap Map<String, Object> header, @Body RequestBody body, @QueryMap Map<String, Object> queryMap);

    /**
     * A QR login is a POST whose body the caller builds; the payload is untyped.
     */
    @POST("qr_login")
    Flowable<BaseResponseBean<Object>> PCQRCodeLogin(@HeaderMap Map<String, Object> header, @Body RequestBody body, @QueryMap Map<String, Object> queryMap);

    /**
     * The destroy setting is read here as an Integer payload and changed through a separate POST
     * below.
     */
    @GET("center/destroy/setting")
    Flowable<BaseResponseBean<Integer>> offlineTimeDestroySetting(@HeaderMap Map<String, Object> header, @QueryMap Map<String, Object> queryMap);

    @POST("center/updateDestroy")
    Flowable<BaseResponseBean<Object>> updateDestroyPassword(@HeaderMap Map<String, Object> header, @Body RequestBody body, @QueryMap Map<String, Object> queryMap);

    /**
     * Group management calls are all POSTs with caller-built bodies, and most return untyped
     * Object payloads. The group they act on must be identified in the body or the query map.
     */
    @POST("chat-group/create")
    Flowable<BaseResponseBean<Object>> createGroup(@HeaderMap Map<String, Object> header, @Body RequestBody body, @QueryMap Map<String, Object> queryMap);

    @POST("chat-group/updateNotice")
    Flowable<BaseResponseBean<Object>> groupNotice(@HeaderMap Map<String, Object> header, @Body RequestBody body, @QueryMap Map<String, Object> queryMap);

    /**
     * Group info, member list, joined groups and shared groups are GETs. Group[] payloads arrive
     * as arrays.
     */
    @GET("chat-group/info")
    Flowable<BaseResponseBean<GroupInfo>> requestGroupInfo(@HeaderMap Map<String, Object> header, @QueryMap Map<String, Object> queryMap);

    @GET("chat-group/user/list")
    Flowable<BaseResponseBean<GroupMemberResponse>> requestGroupMember(@HeaderMap Map<String, Object> header, @QueryMap Map<String, Object> queryMap);

    @GET("chat-group/join")
    Flowable<BaseResponseBean<Group[]>> requestMyGroup(@HeaderMap Map<String, Object> header, @QueryMap Map<String, Object> queryMap);

    @GET("chat-group/publicJoinGroup")
    Flowable<BaseResponseBean<Group[]>> requestMutualGroupResult(@HeaderMap Map<String, Object> header, @QueryMap Map<String, Object> queryMap);

    @POST("chat-group/updateGroupOnline")
    Flowable<BaseResponseBean<Object>> showGroupCountInfo(@HeaderMap Map<String, Object> header, @Body RequestBody body, @QueryMap Map<String, Object> queryMap);

    /**
     * Role, speaking right and member removal each return an Integer payload. What the number
     * means is decided by the server, not by this interface.
     */
    @POST("chat-group/user/role")
    Flowable<BaseResponseBean<Integer>> setMemberManager(@HeaderMap Map<String, Object> header, @Body RequestBody body, @QueryMap Map<String, Object> queryMap);

    @POST("chat-group/user/speak")
    Flowable<BaseResponseBean<Integer>> setMemberSpeakable(@HeaderMap Map<String, Object> header, @Body RequestBody body, @QueryMap Map<String, Object> queryMap);

    @POST("chat-group/user/return")
    Flowable<BaseResponseBean<Object>> leaveGroup(@HeaderMap Map<String, Object> header, @Body RequestBody body, @QueryMap Map<String, Object> queryMap);

    @POST("group-message/replyEmoji")
    Flowable<BaseResponseBean<Object>> emojiReply(@HeaderMap Map<String, Object> header, @Body RequestBody body, @QueryMap Map<String, Object> queryMap);

    @POST("chat-group/user/status")
    Flowable<BaseResponseBean<Object>> changeGroupState(@HeaderMap Map<String, Object> header, @Body RequestBody body, @QueryMap Map<String, Object> queryMap);

    @POST("chat-group/user/delete")
    Flowable<BaseResponseBean<Integer>> deleteGroupMember(@HeaderMap Map<String, Object> header, @Body RequestBody body, @QueryMap Map<String, Object> queryMap);

    @POST("chat-group/user/read-notice")
    Flowable<BaseResponseBean<Object>> readGroupNotice(@HeaderMap Map<String, Object> header, @Body RequestBody body, @QueryMap Map<String, Object> queryMap);

    /**
     * Pinned group messages arrive as a GroupToppingMsg array; removeTopMsg and
     * changeMessageToppingStatus below change them.
     */
    @GET("chat-group/getTopMsg")
    Flowable<BaseResponseBean<GroupToppingMsg[]>> requestTopMsg(@HeaderMap Map<String, Object> header, @QueryMap Map<String, Object> queryMap);

    @POST("chat/del")
    Flowable<BaseResponseBean<Object>> deleteChat(@HeaderMap Map<String, Object> header, @Body RequestBody body, @QueryMap Map<String, Object> queryMap);

    @POST("chat-group/closeTop")
    Flowable<BaseResponseBean<Object>> removeTopMsg(@HeaderMap Map<String, Object> header, @Body RequestBody body, @QueryMap Map<String, Object> queryMap);

    @POST("chat-group/updateGroupName")
    Flowable<BaseResponseBean<Object>> updateGroupName(@HeaderMap Map<String, Object> header, @Body RequestBody body, @QueryMap Map<String, Object> queryMap);

    @POST("chat-group/speak ")
    Flowable<BaseResponseBean<Object>> groupNoSpeaking(@HeaderMap Map<String, Object> header, @Body RequestBody body, @QueryMap Map<String, Object> queryMap);

    @POST("chat-group/msg/top")
    Flowable<BaseResponseBean<Object>> changeMessageToppingStatus(@HeaderMap Map<String, Object> header, @Body RequestBody body, @QueryMap Map<String, Object> queryMap);

    @POST("chat-group/add")
    Flowable<BaseResponseBean<String>> addGroupMember(@HeaderMap Map<String, Object> header, @Body RequestBody body, @QueryMap Map<String, Object> queryMap);

    /**
     * The GET form of the group application path. scanQrCodeEnterGroup below POSTs to the same
     * path with the group id added as a further segment.
     */
    @GET("chat-group/groupApplyFor")
    Flowable<BaseResponseBean<JoinGroupEntity>> isJoinGroup(@HeaderMap Map<String, Object> header, @QueryMap Map<String, Object> queryMap);

    /**
     * groupId replaces {groupId} in the path. As an int it adds only digits and an optional minus
     * sign, so 42 gives chat-group/groupApplyFor/42. The path parameter comes first in the
     * argument list, but that order has no effect on where Retrofit places it.
     */
    @POST("chat-group/groupApplyFor/{groupId}")
    Flowable<BaseResponseBean<String>> scanQrCodeEnterGroup(@Path("groupId") int groupId, @HeaderMap Map<String, Object> header, @Body RequestBody body, @QueryMap Map<String, Object> queryMap);

    /**
     * A single message is fetched with a POST body rather than query values, and it is decoded as
     * one ChatMessage.
     */
    @POST("chatUser/getMsgById")
    Flowable<BaseResponseBean<ChatMessage>> requestMsgInfo(@HeaderMap Map<String, Object> header, @Body RequestBody body, @QueryMap Map<String, Object> queryMap);

    @POST("chat-group/transferRole")
    Flowable<BaseResponseBean<Object>> transferRole(@HeaderMap Map<String, Object> header, @Body RequestBody body, @QueryMap Map<String, Object> queryMap);

    @POST("chat-group/delete")
    Flowable<BaseResponseBean<Object>> deleteGroup(@HeaderMap Map<String, Object> header, @Body RequestBody body, @QueryMap Map<String, Object> queryMap);

    /**
     * Note content and category edits each have their own paths. The edit endpoints return the
     * saved NoteCategories or Note, so callers can take the stored values from the reply.
     */
    @GET("note/content")
    Flowable<BaseResponseBean<CategoryNoteListResponse>> requestCateNoteList(@HeaderMap Map<String, Object> header, @QueryMap Map<String, Object> queryMap);

    @POST("contact/updateRemark")
    Flowable<BaseResponseBean<Boolean>> changeRemarkName(@HeaderMap Map<String, Object> header, @Body RequestBody body, @QueryMap Map<String, Object> queryMap);

    @POST("chat-group/updateGroupApplyFor")
    Flowable<BaseResponseBean<GroupFriendRes>> updateGroupApplyFor(@HeaderMap Map<String, Object> header, @Body RequestBody body, @QueryMap Map<String, Object> queryMap);

    @POST("chat-group/updateGroupImg")
    Flowable<BaseResponseBean<Object>> updateGroupIcon(@HeaderMap Map<String, Object> header, @Body RequestBody body, @QueryMap Map<String, Object> queryMap);

    @POST("chat-group/updateGroupHasCheck")
    Flowable<BaseResponseBean<Object>> updateGroupHasCheck(@HeaderMap Map<String, Object> header, @Body RequestBody body, @QueryMap Map<String, Object> queryMap);

    @POST("note/category/edit")
    Flowable<BaseResponseBean<NoteCategories>> addNoteCate(@HeaderMap Map<String, Object> header, @Body RequestBody body, @QueryMap Map<String, Object> queryMap);

    @POST("note/category/del")
    Flowable<BaseResponseBean<Object>> deleteNoteCate(@HeaderMap Map<String, Object> header, @Body RequestBody body, @QueryMap Map<String, Object> queryMap);

    @POST("center/updateWelcome")
    Flowable<BaseResponseBean<Object>> updateGreet(@HeaderMap Map<String, Object> header, @Body RequestBody body, @QueryMap Map<String, Object> queryMap);

    @POST("note/content/edit")
    Flowable<BaseResponseBean<Note>> addOrEditNote(@HeaderMap Map<String, Object> header, @Body RequestBody body, @QueryMap Map<String, Object> queryMap);

    @POST("note/content/del")
    Flowable<BaseResponseBean<Object>> deleteNoteContent(@HeaderMap Map<String, Object> header, @Body RequestBody body, @QueryMap Map<String, Object> queryMap);

    /**
     * Media messages are decoded into SearchPhotoResponse, which comes from the contact model
     * package rather than the chat one.
     */
    @GET("chatUser/mediumMsg")
    Flowable<BaseResponseBean<SearchPhotoResponse>> requestMediumMsg(@HeaderMap Map<String, Object> header, @QueryMap Map<String, Object> queryMap);

    /**
     * The gif endpoint returns a bare String array as its payload.
     */
    @GET("gif")
    Flowable<BaseResponseBean<String[]>> requestExpression(@HeaderMap Map<String, Object> header, @QueryMap Map<String, Object> queryMap);

    /**
     * user-setting and user-notice-setting each serve both a GET read and a POST update on the
     * same path. Only the verb tells the server which one is meant.
     */
    @GET("user-setting")
    Flowable<BaseResponseBean<UserSettings>> requestUserSettings(@HeaderMap Map<String, Object> header, @QueryMap Map<String, Object> queryMap);

    @GET("user-notice-setting")
    Flowable<BaseResponseBean<NoticeSettings>> requestNoticeSettings(@HeaderMap Map<String, Object> header, @QueryMap Map<String, Object> queryMap);

    @POST("user-setting")
    Flowable<BaseResponseBean<Boolean>> updateUserSettings(@HeaderMap Map<String, Object> header, @Body RequestBody body, @QueryMap Map<String, Object> queryMap);

    @POST("user-notice-setting")
    Flowable<BaseResponseBean<Object>> updateNoticeSettings(@HeaderMap Map<String, Object> header, @Body RequestBody body, @QueryMap Map<String, Object> queryMap);

    /**
     * Only the URL string is returned; fetching or rendering the QR code is left to the caller.
     */
    @GET("config/qrcode/url")
    Flowable<BaseResponseBean<String>> queryQrCodeUrl(@HeaderMap Map<String, Object> header, @QueryMap Map<String, Object> queryMap);

    /**
     * uploadPics and uploadVoice send a prebuilt MultipartBody to the same path with the same
     * types. Only the parts the caller puts in the body tell the server what kind of file it is
     * receiving.
     */
    @POST("common/upload")
    Flowable<BaseResponseBean<String>> uploadPics(@HeaderMap Map<String, Object> header, @Body MultipartBody body, @QueryMap Map<String, Object> queryMap);

    @POST("common/upload")
    Flowable<BaseResponseBean<String>> uploadVoice(@HeaderMap Map<String, Object> header, @Body MultipartBody body, @QueryMap Map<String, Object> queryMap);

    @POST("center/updatePush")
    Flowable<BaseResponseBean<Object>> updatePush(@HeaderMap Map<String, Object> header, @Body RequestBody body, @QueryMap Map<String, Object> queryMap);

    /**
     * The no-disturb change is a POST to contact/updateFriend, so it shares that path with any
     * other friend update the body describes.
     */
    @POST("contact/updateFriend")
    Flowable<BaseResponseBean<Object>> changeUserNoDisturbing(@HeaderMap Map<String, Object> header, @Body RequestBody body, @QueryMap Map<String, Object> queryMap);

    /**
     * The three verification calls are independent requests, and the service keeps no state
     * between them. Any value from one that another needs must be carried by the caller in the
     * maps or the body.
     */
    @GET("verification/vertoken")
    Flowable<BaseResponseBean<VerToken>> getVerToken(@HeaderMap Map<String, Object> header, @QueryMap Map<String, Object> queryMap);

    @GET("verification/sliding-verification")
    Flowable<BaseResponseBean<SlidingVer>> getSlidingVer(@HeaderMap Map<String, Object> header, @QueryMap Map<String, Object> queryMap);

    @POST("verification/sliding-check")
    Flowable<BaseResponseBean<String>> checkSliding(@HeaderMap Map<String, Object> header, @Body RequestBody body, @QueryMap Map<String, Object> queryMap);
}

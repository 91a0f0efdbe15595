/*
 * Exposes the contact, friend-request, pairing, complaint and chat-setting network calls to the UI
 * as LiveData streams. Each public request method builds a MyDisposableSubscriber, gets an
 * observable from the lazily created ContactDataSource, composes it with transToMain(),
 * subscribes, and passes the subscriber to add() under a fixed key. For most requests, the
 * subscriber's callbacks write straight into a result field. A screen must therefore call the
 * matching getter, which creates that field, before the response arrives. In most requests,
 * success and failure forward the response bean unchanged, and a transport error posts null, so
 * observers must handle a null value.
 */
package com.dralario.weilian.ui.contact.viewModel;

import androidx.lifecycle.MutableLiveData;

import com.dralario.weilian.base.model.BaseResponseBean;
import com.dralario.weilian.base.viewmodel.BaseViewModel;
import com.dralario.weilian.base.viewmodel.MyDisposableSubscriber;
import com.dralario.weilian.ui.contact.model.ContactAllListResponse;
import com.dralario.weilian.ui.contact.model.ContactFiendsResponse;
import com.dralario.weilian.ui.contact.model.ContactListResponse;
import com.dralario.weilian.ui.contact.model.FriendRequest;
import com.dralario.weilian.ui.contact.model.InitContactResponse;
import com.dralario.weilian.ui.contact.model.NewFriendResponse;
import com.dralario.weilian.ui.contact.model.dataSource.ContactDataSource;
import com.dralario.weilian.ui.mine.model.UserInfo;
import com.dralario.weilian.ui.pair.model.FindFriend;

import java.util.List;

/**
 * @Description 联系人模块相关
 */

public class ContactViewModel extends BaseViewModel {

    /**
     * Created on first use by getDataSource(). Every request method goes through that getter
     * instead of reading this field, so no call site has to check it for null.
     */
    private ContactDataSource dataSource;
    /**
     * 好友请求结果
     */
    private MutableLiveData<BaseResponseBean<Integer>> addFriendResult;
    /**
     * 邀请列表结果
     */
    private MutableLiveData<BaseResponseBean<NewFriendResponse>> inviteListResult;
    /**
     * 处理好友请求结果
     */
    private MutableLiveData<BaseResponseBean<FriendRequest>> disposeFriendRequestResult;
    /**
     * 查询二维码链接地址结果
     */
    private MutableLiveData<BaseResponseBean<String>> queryQrCodeUrlResult;
    /**
     * 查询群聊二维码链接地址结果
     */
    private MutableLiveData<BaseResponseBean<String>> queryGroupQrCodeUrlResult;
    /**
     * 查询人员信息结果
     */
    private MutableLiveData<BaseResponseBean<UserInfo>> queryUserInfoResult;
    /**
     * 删除好友结果
     */
    private MutableLiveData<BaseResponseBean<Boolean>> deleteFriendResult;
    /**
     * 匹配对象结果
     */
    private MutableLiveData<BaseResponseBean<Object>> pairMatchResult;
    /**
     * 联系人列表结果
     */
    private MutableLiveData<BaseResponseBean<ContactListResponse>> contactListResult;
    /**
     * 好友聊列表
     */
    private MutableLiveData<BaseResponseBean<List<ContactFiendsResponse.ListBean>>> requestFriendsListResult;
    /**
     * 初始化时获取联系人列表结果
     */
    private MutableLiveData<BaseResponseBean<InitContactResponse>> initContactResult;

    /**
     * Fed by requestPairs(). It holds the list of FindFriend entries, or null after a transport
     * error.
     */
    private MutableLiveData<BaseResponseBean<List<FindFriend>>> requestPairsListResult;

    /**
     * Fed by requestContactAllList(), the variant without search text. It is kept apart from
     * contactListResult so the filtered and unfiltered queries never overwrite each other.
     */
    private MutableLiveData<BaseResponseBean<ContactAllListResponse>> contactAllListResult;

    /**
     * Fed by complaintGroup(). It holds a Boolean response bean, or null after a transport error.
     */
    private MutableLiveData<BaseResponseBean<Boolean>> complaintGroupResult;

    /**
     * Fed by complaintUser(). It has the same shape as complaintGroupResult but is a separate
     * stream, so the two complaint kinds never mix.
     */
    private MutableLiveData<BaseResponseBean<Boolean>> complaintUserResult;

    /**
     * Builds the data source on the first request and returns the same instance afterward, so
     * every request shares one ContactDataSource for the life of this view model.
     */
    private ContactDataSource getDataSource() {
        if (dataSource == null) {
            dataSource = new ContactDataSource();
        }
        return dataSource;
    }

    /**
     * Each getter below creates its LiveData on the first call and returns that same instance
     * afterward. The callbacks write to the field directly, so the getter must run before the
     * reply arrives. This stream is shared by queryUserInfoById and queryUserInfoByNumber.
     */
    public MutableLiveData<BaseResponseBean<UserInfo>> queryUserInfoResult() {
        if (queryUserInfoResult == null) {
            queryUserInfoResult = new MutableLiveData<>();
        }
        return queryUserInfoResult;
    }

    /**
     * Fed by addFriend(). The Integer payload is passed on exactly as the server returned it.
     */
    public MutableLiveData<BaseResponseBean<Integer>> addFriendResult() {
        if (addFriendResult == null) {
            addFriendResult = new MutableLiveData<>();
        }
        return addFriendResult;
    }

    /**
     * Fed by inviteList(page, size). Each page replaces the previous value rather than adding to
     * it.
     */
    public MutableLiveData<BaseResponseBean<NewFriendResponse>> inviteListResult() {
        if (inviteListResult == null) {
            inviteListResult = new MutableLiveData<>();
        }
        return inviteListResult;
    }

    /**
     * Fed by disposeFriendRequest(), which converts the server's Integer reply into a
     * FriendRequest before posting it.
     */
    public MutableLiveData<BaseResponseBean<FriendRequest>> disposeFriendRequestResult() {
        if (disposeFriendRequestResult == null) {
            disposeFriendRequestResult = new MutableLiveData<>();
        }
        return disposeFriendRequestResult;
    }

    /**
     * Fed by queryQrCodeUrl(), which takes no arguments.
     */
    public MutableLiveData<BaseResponseBean<String>> queryQrCodeUrlResult() {
        if (queryQrCodeUrlResult == null) {
            queryQrCodeUrlResult = new MutableLiveData<>();
        }
        return queryQrCodeUrlResult;
    }

    public MutableLiveData<BaseResponseBean<String>> queryGroupQrCodeUrlResult() {
        if (queryGroupQrCodeUrlResult == null) {
            queryGroupQrCodeUrlResult = new MutableLiveData<>();
        }
        return queryGroupQrCodeUrlResult;
    }

    /**
     * Shared by deleteFriend() and deleteOneSideFriend(). An observer cannot tell from the value
     * alone which of the two produced it.
     */
    public MutableLiveData<BaseResponseBean<Boolean>> deleteFriendResult() {
        if (deleteFriendResult == null) {
            deleteFriendResult = new MutableLiveData<>();
        }
        return deleteFriendResult;
    }

    /**
     * Fed by complaintGroup().
     */
    public MutableLiveData<BaseResponseBean<Boolean>> complaintGroupResult() {
        if (complaintGroupResult == null) {
            complaintGroupResult = new MutableLiveData<>();
        }
        return complaintGroupResult;
    }

    /**
     * Fed by complaintUser().
     */
    public MutableLiveData<BaseResponseBean<Boolean>> complaintUserResult() {
        if (complaintUserResult == null) {
            complaintUserResult = new MutableLiveData<>();
        }
        return complaintUserResult;
    }

    /**
     * Fed by requestContactList(searchParams), the filtered contact query.
     */
    public MutableLiveData<BaseResponseBean<ContactListResponse>> contactListResult() {
        if (contactListResult == null) {
            contactListResult = new MutableLiveData<>();
        }
        return contactListResult;
    }

    public MutableLiveData<BaseResponseBean<ContactAllListResponse>> contactAllListResult() {
        if (contactAllListResult == null) {
            contactAllListResult = new MutableLiveData<>();
        }
        return contactAllListResult;
    }

    /**
     * Fed by requestFriendsList(userId).
     */
    public MutableLiveData<BaseResponseBean<List<ContactFiendsResponse.ListBean>>> requestFriendsListResult() {
        if (requestFriendsListResult == null) {
            requestFriendsListResult = new MutableLiveData<>();
        }
        return requestFriendsListResult;
    }

    /**
     * Fed by requestPairs().
     */
    public MutableLiveData<BaseResponseBean<List<FindFriend>>> requestPairsListResult() {
        if (requestPairsListResult == null) {
            requestPairsListResult = new MutableLiveData<>();
        }
        return requestPairsListResult;
    }

    /**
     * Fed by pairMatch(sex). The payload type is untyped Object, so observers must cast it or rely
     * only on the bean's code.
     */
    public MutableLiveData<BaseResponseBean<Object>> pairMatchResult() {
        if (pairMatchResult == null) {
            pairMatchResult = new MutableLiveData<>();
        }
        return pairMatchResult;
    }
    /**
     * Fed by initContact().
     */
    public MutableLiveData<BaseResponseBean<InitContactResponse>> initContactResult() {
        if (initContactResult == null) {
            initContactResult = new MutableLiveData<>();
        }
        return initContactResult;
    }

    /**
     * 根据Id查询人员信息
     *
     * @param id
     */
    public void queryUserInfoById(int id) {
        // Success and failure both forward the response bean as is, leaving the observer to
        // inspect its code. Only a transport error turns into null.
        MyDisposableSubscriber<UserInfo> subscriber = new MyDisposableSubscriber<UserInfo>() {

            @Override
            public void onSuccess(BaseResponseBean<UserInfo> result) {
                queryUserInfoResult.setValue(result);
            }

            @Override
            public void onFail(BaseResponseBean<UserInfo> result) {
                queryUserInfoResult.setValue(result);
            }

            @Override
            public void onError(Throwable e) {
                // Calls super.onError first so MyDisposableSubscriber's own error path still runs.
                // Posting null then tells observers that no response exists.
                super.onError(e);
                queryUserInfoResult.setValue(null);
            }
        };
        // The data source supplies the stream and transToMain() is applied before subscribe. The
        // callbacks call setValue, which LiveData allows only on the main thread, so the stream
        // must deliver there.
        getDataSource().queryUserInfoById(id).compose(transToMain()).subscribe(subscriber);
        // Registered with the base class under a key used only by this method. Calling the method
        // again reuses the same key.
        add("request_query_user_info_by_id", subscriber);
    }

    /**
     * 根据号码查询人员信息
     *
     * @param number
     * @param type   交友方式{@link AddFriendType}
     */
    public void queryUserInfoByNumber(String number, AddFriendType type) {
        // Writes to the same queryUserInfoResult as queryUserInfoById. If both run, observers
        // receive both replies on one stream in arrival order, with nothing to mark which lookup
        // produced each.
        MyDisposableSubscriber<UserInfo> subscriber = new MyDisposableSubscriber<UserInfo>() {

            @Override
            public void onSuccess(BaseResponseBean<UserInfo> result) {
                queryUserInfoResult.setValue(result);
            }

            @Override
            public void onFail(BaseResponseBean<UserInfo> result) {
                queryUserInfoResult.setValue(result);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                queryUserInfoResult.setValue(null);
            }
        };
        // The enum is reduced to its integer code: SEARCH sends 1 and SCAN sends 2. type must not
        // be null, because getValue() is called on it.
        getDataSource().queryUserInfoByNumber(number, type.getValue()).compose(transToMain()).subscribe(subscriber);
        add("request_query_user_info_by_number", subscriber);
    }

    /**
     * 发起好友请求
     *
     * @param userId
     * @param type   交友方式{@link AddFriendType}
     */
    public void addFriend(long userId, AddFriendType type) {
        // Success and failure pass the bean through unchanged, and a transport error posts null to
        // addFriendResult.
        MyDisposableSubscriber<Integer> subscriber = new MyDisposableSubscriber<Integer>() {
            @Override
            public void onSuccess(BaseResponseBean<Integer> result) {
                addFriendResult.setValue(result);
            }

            @Override
            public void onFail(BaseResponseBean<Integer> result) {
                addFriendResult.setValue(result);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                addFriendResult.setValue(null);
            }
        };
        // type.value reads the private enum field directly, which works because the enum is nested
        // in this class. It yields the same 1 or 2 as getValue().
        getDataSource().addFriend(userId, type.value).compose(transToMain()).subscribe(subscriber);
        add("request_add_friend", subscriber);
    }

    /**
     * 邀请列表
     *
     * @param page
     * @param size
     */
    public void inviteList(int page, int size) {
        // page and size reach the data source unchanged, with no range check here.
        MyDisposableSubscriber<NewFriendResponse> subscriber = new MyDisposableSubscriber<NewFriendResponse>() {
            @Override
            public void onSuccess(BaseResponseBean<NewFriendResponse> result) {
                inviteListResult.setValue(result);
            }

            @Override
            public void onFail(BaseResponseBean<NewFriendResponse> result) {
                inviteListResult.setValue(result);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                inviteListResult.setValue(null);
            }
        };
        getDataSource().inviteList(page, size).compose(transToMain()).subscribe(subscriber);
        add("request_invite_list", subscriber);
    }

    /**
     * 处理好友请求
     *
     * @param formId 邀请人Id
     * @param status 当前人同意状态
     */
    public void disposeFriendRequest(int formId, DisposeFriendRequest status) {
        // The server answers with an Integer, but observers expect a FriendRequest, so each
        // callback builds a new response bean of that type instead of forwarding the reply.
        MyDisposableSubscriber<Integer> subscriber = new MyDisposableSubscriber<Integer>() {
            @Override
            public void onSuccess(BaseResponseBean<Integer> result) {
                BaseResponseBean<FriendRequest> responseBean = new BaseResponseBean<>();
                // A null reply on success is posted as null, the same value onError posts, so
                // observers see one value for both cases.
                if (result == null) {
                    disposeFriendRequestResult.setValue(null);
                    return;
                } else {
                    // Code and message are copied field by field. The message is read with
                    // getMsg() and written with setMessage().
                    responseBean.setCode(result.getCode());
                    responseBean.setMessage(result.getMsg());
                    // formId comes from the method argument, not the reply, and status comes from
                    // the reply's Integer. Example: disposeFriendRequest(42, ACCEPT) with reply
                    // data 2 posts a FriendRequest with formId 42 and status 2. If data is null,
                    // the bean carries only code and message.
                    if (result.getData() != null) {
                        FriendRequest data = new FriendRequest();
                        data.setFormId(formId);
                        data.setStatus(result.getData().intValue());
                        responseBean.setData(data);
                    }
                    disposeFriendRequestResult.setValue(responseBean);
                }
            }

            @Override
            public void onFail(BaseResponseBean<Integer> result) {
                BaseResponseBean<FriendRequest> responseBean = new BaseResponseBean<>();
                // On failure the observer always gets a non-null bean without data. If the reply
                // itself was null, the bean stays empty, whereas onSuccess posts null in that
                // case.
                if (result != null) {
                    responseBean.setCode(result.getCode());
                    responseBean.setMessage(result.getMsg());
                }
                disposeFriendRequestResult.setValue(responseBean);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                disposeFriendRequestResult.setValue(null);
            }
        };
        // status.value sends 2 for ACCEPT and 3 for REFUSE. status must not be null.
        getDataSource().disposeFriendRequest(formId, status.value).compose(transToMain()).subscribe(subscriber);
        add("request_dispose_friend_request", subscriber);
    }

    /**
     * 查询二维码链接地址
     */
    public void queryQrCodeUrl() {
        // The reply string goes to queryQrCodeUrlResult only.
        MyDisposableSubscriber<String> subscriber = new MyDisposableSubscriber<String>() {
            @Override
            public void onSuccess(BaseResponseBean<String> result) {
                queryQrCodeUrlResult.setValue(result);
            }

            @Override
            public void onFail(BaseResponseBean<String> result) {
                queryQrCodeUrlResult.setValue(result);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                queryQrCodeUrlResult.setValue(null);
            }
        };
        getDataSource().queryQrCodeUrl().compose(transToMain()).subscribe(subscriber);
        add("request_query_qr_code_url", subscriber);
    }

    /**
     * 删除好友
     *
     * @param friendId
     */
    public void deleteFriend(int friendId) {
        // Posts to deleteFriendResult, the same stream used by deleteOneSideFriend().
        MyDisposableSubscriber<Boolean> subscriber = new MyDisposableSubscriber<Boolean>() {
            @Override
            public void onSuccess(BaseResponseBean<Boolean> result) {
                deleteFriendResult.setValue(result);
            }

            @Override
            public void onFail(BaseResponseBean<Boolean> result) {
                deleteFriendResult.setValue(result);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                deleteFriendResult.setValue(null);
            }
        };
        getDataSource().deleteFriend(friendId).compose(transToMain()).subscribe(subscriber);
        add("request_delete_friend", subscriber);
    }

    /**
     * 匹配聊友
     *
     * @param sex
     */
    public void pairMatch(int sex) {
        // sex is forwarded as a raw int without any check here. Success and failure forward the
        // bean, and an error posts null.
        MyDisposableSubscriber<Object> subscriber = new MyDisposableSubscriber<Object>() {
            @Override
            public void onSuccess(BaseResponseBean<Object> result) {
                pairMatchResult.setValue(result);
            }

            @Override
            public void onFail(BaseResponseBean<Object> result) {
                pairMatchResult.setValue(result);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                pairMatchResult.setValue(null);
            }
        };
        getDataSource().pairMatch(sex).compose(transToMain()).subscribe(subscriber);
        add("request_pair_match", subscriber);
    }

    /**
     * 删除单向好友
     *
     * @param friendId 好友ID
     */
    public void deleteOneSideFriend(int friendId) {
        // Handles the reply the same way as deleteFriend(); only the data-source call differs.
        // Both methods post to deleteFriendResult.
        MyDisposableSubscriber<Boolean> subscriber = new MyDisposableSubscriber<Boolean>() {
            @Override
            public void onSuccess(BaseResponseBean<Boolean> result) {
                deleteFriendResult.setValue(result);
            }

            @Override
            public void onFail(BaseResponseBean<Boolean> result) {
                deleteFriendResult.setValue(result);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                deleteFriendResult.setValue(null);
            }
        };
        getDataSource().deleteOneSideFriend(friendId).compose(transToMain()).subscribe(subscriber);
        add("request_delete_one_side_friend", subscriber);
    }

    /**
     * 获取联系人列表
     *
     * @param searchParams 搜索参数
     */
    public void requestContactList(String searchParams) {
        // searchParams goes to the data source unchanged. Results land in contactListResult,
        // separate from the unfiltered list.
        MyDisposableSubscriber<ContactListResponse> subscriber = new MyDisposableSubscriber<ContactListResponse>() {
            @Override
            public void onSuccess(BaseResponseBean<ContactListResponse> result) {
                contactListResult.setValue(result);
            }

            @Override
            public void onFail(BaseResponseBean<ContactListResponse> result) {
                contactListResult.setValue(result);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                contactListResult.setValue(null);
            }
        };
        getDataSource().requestContactList(searchParams).compose(transToMain()).subscribe(subscriber);
        add("request_request_contact_list", subscriber);
    }

    /**
     * 获取联系人列表 <no search>
     *
     */
    public void requestContactAllList() {
        // Takes no search text. The reply goes to contactAllListResult, so it never replaces a
        // filtered result.
        MyDisposableSubscriber<ContactAllListResponse> subscriber = new MyDisposableSubscriber<ContactAllListResponse>() {
            @Override
            public void onSuccess(BaseResponseBean<ContactAllListResponse> result) {
                contactAllListResult.setValue(result);
            }

            @Override
            public void onFail(BaseResponseBean<ContactAllListResponse> result) {
                contactAllListResult.setValue(result);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                contactAllListResult.setValue(null);
            }
        };
        getDataSource().requestContactAllList().compose(transToMain()).subscribe(subscriber);
        add("request_request_contact_list_all", subscriber);
    }

    /**
     * 获取好友聊列表
     *
     * @param userId 用户Id
     */
    public void requestFriendsList(int userId) {
        // userId is passed straight to the data source, and the reply's list payload is forwarded
        // as is.
        MyDisposableSubscriber<List<ContactFiendsResponse.ListBean>> subscriber = new MyDisposableSubscriber<List<ContactFiendsResponse.ListBean>>() {
            @Override
            public void onSuccess(BaseResponseBean<List<ContactFiendsResponse.ListBean>> result) {
                requestFriendsListResult.setValue(result);
            }

            @Override
            public void onFail(BaseResponseBean<List<ContactFiendsResponse.ListBean>> result) {
                requestFriendsListResult.setValue(result);
            }


            @Override
            public void onError(Throwable e) {
                super.onError(e);
                requestFriendsListResult.setValue(null);
            }
        };
        getDataSource().requestFriendsList(userId).compose(transToMain()).subscribe(subscriber);
        add("request_request_friends_list", subscriber);
    }


    /**
     * 获取匹配列表
     *
     */
    public void requestPairs() {
        // Takes no arguments. The FindFriend list reply goes to requestPairsListResult, or null on
        // a transport error.
        MyDisposableSubscriber<List<FindFriend>> subscriber = new MyDisposableSubscriber<List<FindFriend>>() {
            @Override
            public void onSuccess(BaseResponseBean<List<FindFriend>> result) {
                requestPairsListResult.setValue(result);
            }

            @Override
            public void onFail(BaseResponseBean<List<FindFriend>> result) {
                requestPairsListResult.setValue(result);
            }


            @Override
            public void onError(Throwable e) {
                super.onError(e);
                requestPairsListResult.setValue(null);
            }
        };
        getDataSource().requestPairs().compose(transToMain()).subscribe(subscriber);
        add("request_request_pairs", subscriber);
    }

    /**
     * 清空回话
     *
     * @param chatId
     */
    public void clearChatRecords(int chatId) {
        // Every callback here ignores the reply, and no LiveData is updated, so a caller gets no
        // result from this method. On a transport error only the base onError runs.
        MyDisposableSubscriber<Boolean> subscriber = new MyDisposableSubscriber<Boolean>() {
            @Override
            public void onSuccess(BaseResponseBean<Boolean> result) {

            }

            @Override
            public void onFail(BaseResponseBean<Boolean> result) {

            }


            @Override
            public void onError(Throwable e) {
                super.onError(e);

            }
        };
        // Even though nothing is published, the subscriber is still subscribed and registered
        // under its own key like the others.
        getDataSource().clearChatRecords(chatId).compose(transToMain()).subscribe(subscriber);
        add("request_clear_chat_records", subscriber);
    }

    /**
     * 投诉群聊
     *
     * @param targetChatId 投诉群聊的id
     * @param title        投诉标题
     * @param content      投诉内容
     * @param images       投诉的图片列表
     */
    public void complaintGroup(int targetChatId, String title, String content, List<String> images) {
        // title, content and images are forwarded together as given. This method neither copies
        // nor checks the image list.
        MyDisposableSubscriber<Boolean> subscriber = new MyDisposableSubscriber<Boolean>() {
            @Override
            public void onSuccess(BaseResponseBean<Boolean> result) {
                complaintGroupResult.setValue(result);
            }

            @Override
            public void onFail(BaseResponseBean<Boolean> result) {
                complaintGroupResult.setValue(result);
            }


            @Override
            public void onError(Throwable e) {
                super.onError(e);
                complaintGroupResult.setValue(null);
            }
        };
        getDataSource().complaintGroup(targetChatId, title, content, images).compose(transToMain()).subscribe(subscriber);
        add("request_complaint_group", subscriber);
    }

    /**
     * 投诉用户
     *
     * @param targetChatId 投诉对象的id
     * @param content      投诉内容
     */
    public void complaintUser(int targetChatId, String content) {
        // targetChatId and content are forwarded unchanged. The reply goes to complaintUserResult,
        // or null on a transport error.
        MyDisposableSubscriber<Boolean> subscriber = new MyDisposableSubscriber<Boolean>() {
            @Override
            public void onSuccess(BaseResponseBean<Boolean> result) {
                complaintUserResult.setValue(result);
            }

            @Override
            public void onFail(BaseResponseBean<Boolean> result) {
                complaintUserResult.setValue(result);
            }


            @Override
            public void onError(Throwable e) {
                super.onError(e);
                complaintUserResult.setValue(null);
            }
        };
        getDataSource().complaintUser(targetChatId, content).compose(transToMain()).subscribe(subscriber);
        add("request_complaint_user", subscriber);
    }

    /**
     * 修改用户是否免打扰
     *
     * @param userId       用户id
     * @param noDisturbing 免打扰状态
     */
    public void changeUserNoDisturbing(int userId, int noDisturbing) {
        // As in clearChatRecords, no result is published. noDisturbing is forwarded as a raw int
        // without any check here.
        MyDisposableSubscriber<Object> subscriber = new MyDisposableSubscriber<Object>() {
            @Override
            public void onSuccess(BaseResponseBean<Object> result) {

            }

            @Override
            public void onFail(BaseResponseBean<Object> result) {

            }


            @Override
            public void onError(Throwable e) {
                super.onError(e);

            }
        };
        getDataSource().changeUserNoDisturbing(userId, noDisturbing).compose(transToMain()).subscribe(subscriber);
        add("request_change_user_no_disturbing", subscriber);
    }



    /**
     * 进入初始化联系人页面,获取联系人数据
     */
    public void initContact() {
        // Success and failure forward the bean to initContactResult, and a transport error posts
        // null.
        MyDisposableSubscriber<InitContactResponse> subscriber = new MyDisposableSubscriber<InitContactResponse>() {

            @Override
            public void onSuccess(BaseResponseBean<InitContactResponse> result) {
                initContactResult.setValue(result);
            }

            @Override
            public void onFail(BaseResponseBean<InitContactResponse> result) {
                initContactResult.setValue(result);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                initContactResult.setValue(null);
            }
        };
        getDataSource().initContact().compose(transToMain()).subscribe(subscriber);
        add("request_init_contact", subscriber);
    }

    /**
     * Maps how a friend was found to the integer code that queryUserInfoByNumber and addFriend
     * send.
     */
    public enum AddFriendType {

        /**
         * 搜索添加
         */
        SEARCH(1),

        /**
         * 扫一扫
         */
        SCAN(2);

        /**
         * The constructor overwrites this initializer for every constant, so SEARCH ends as 1 and
         * SCAN as 2. The default is never observed.
         */
        private int value = 1;

        AddFriendType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * 处理好友请求状态
     */
    public enum DisposeFriendRequest {
        /**
         * 接受好友请求
         */
        ACCEPT(2),
        /**
         * 拒绝好友请求
         */
        REFUSE(3);

        /**
         * As in AddFriendType, the constructor always replaces this default, so ACCEPT holds 2 and
         * REFUSE holds 3. There is no getter; disposeFriendRequest reads the field directly.
         */
        private int value = 2;

        DisposeFriendRequest(int value) {
            this.value = value;
        }
    }

}

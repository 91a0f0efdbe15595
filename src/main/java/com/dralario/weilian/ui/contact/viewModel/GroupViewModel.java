/*
 * Relays group-management requests from the UI to a GroupDataSource and hands each outcome back
 * through LiveData holders that screens observe. Each request method builds a
 * MyDisposableSubscriber, composes the data source's stream with transToMain(), subscribes, and
 * then registers the subscriber with the base class's add under a string key that differs per
 * method. Most request methods write their outcome into a matching LiveData. A server reply,
 * success or failure, is posted as the response bean, while a thrown error posts null, so
 * observers must tell "server said no" apart from "request never completed". Some requests only
 * trigger a server action and publish nothing here. The result holders are created lazily by their
 * getters, and the callbacks write to the fields directly, so a screen must fetch a holder before
 * starting the request that fills it.
 */
package com.dralario.weilian.ui.contact.viewModel;

import androidx.lifecycle.MutableLiveData;

import com.dralario.weilian.base.model.BaseResponseBean;
import com.dralario.weilian.base.viewmodel.BaseViewModel;
import com.dralario.weilian.base.viewmodel.MyDisposableSubscriber;
import com.dralario.weilian.ui.chat.model.GroupToppingMsg;
import com.dralario.weilian.ui.chat.model.JoinGroupEntity;
import com.dralario.weilian.ui.contact.model.Group;
import com.dralario.weilian.ui.contact.model.GroupFriendRes;
import com.dralario.weilian.ui.contact.model.GroupInfo;
import com.dralario.weilian.ui.contact.model.GroupMemberResponse;
import com.dralario.weilian.ui.contact.model.dataSource.GroupDataSource;

import org.json.JSONArray;

public class GroupViewModel extends BaseViewModel {
    /**
     * Created on first use by getDataSource and then reused by every request method, so all calls
     * from one view model go through a single data-source instance.
     */
    private GroupDataSource dataSource;
    /**
     * Each holder below stays null until its public getter runs for the first time. The request
     * callbacks call setValue on these fields directly rather than through the getters, so the
     * getter must have been called, typically when the screen starts observing, before the
     * matching request can complete.
     */
    private MutableLiveData<BaseResponseBean<String>> groupMemberAddResult;
    private MutableLiveData<BaseResponseBean<Object>> createGroupResult;
    private MutableLiveData<BaseResponseBean<Group[]>> myGroupResult;
    private MutableLiveData<BaseResponseBean<Group[]>> mutualGroupResult;
    private MutableLiveData<BaseResponseBean<GroupInfo>> groupInfoResult;
    private MutableLiveData<BaseResponseBean<GroupMemberResponse>> groupMemberResult;
    private MutableLiveData<BaseResponseBean<Object>> transferRoleResult;
    private MutableLiveData<BaseResponseBean<Object>> leaveGroupResult;
    private MutableLiveData<BaseResponseBean<Object>> deleteGroupResult;
    private MutableLiveData<BaseResponseBean<Object>> groupNoticeResult;
    private MutableLiveData<BaseResponseBean<String>> scanQrCodeEnterGroupResult;
    private MutableLiveData<BaseResponseBean<JoinGroupEntity>> scanQrCodeIsJoinGroupResult;
    private MutableLiveData<BaseResponseBean<GroupFriendRes>> updateGroupApplyForResult;
    private MutableLiveData<BaseResponseBean<Object>> updateGroupHasCheckResult;
    private MutableLiveData<BaseResponseBean<Object>> updateGroupNameResult;
    private MutableLiveData<BaseResponseBean<GroupToppingMsg[]>> groupToppingMsgResult;
    private MutableLiveData<BaseResponseBean<Object>> showGroupCountInfoResult;
    private MutableLiveData<BaseResponseBean<Integer>> groupMemberSetSpeakableResult;
    private MutableLiveData<BaseResponseBean<Integer>> groupMemberDeleteResult;
    private MutableLiveData<BaseResponseBean<Integer>> groupMemberSetManagerResult;

    /**
     * Lazy initialisation with no locking. Request methods are the only callers, so this assumes
     * they are invoked from one thread, such as the UI thread. Otherwise two threads could each
     * create their own GroupDataSource.
     */
    private GroupDataSource getDataSource() {
        if (dataSource == null) {
            dataSource = new GroupDataSource();
        }
        return dataSource;
    }

    /**
     * Every getter in this class follows the same create-on-first-call pattern and returns the
     * same instance after that. Observers registered on the returned object therefore keep
     * receiving later results, and each new request overwrites the previous value. The String
     * payload is whatever addGroupMember's response carries.
     */
    public MutableLiveData<BaseResponseBean<String>> groupMemberAddResult() {
        if (groupMemberAddResult == null) {
            groupMemberAddResult = new MutableLiveData<>();
        }
        return groupMemberAddResult;
    }

    /**
     * Filled by deleteGroupMember. The Integer payload is passed through from the server response
     * unchanged.
     */
    public MutableLiveData<BaseResponseBean<Integer>> groupMemberDeleteResult() {
        if (groupMemberDeleteResult == null) {
            groupMemberDeleteResult = new MutableLiveData<>();
        }
        return groupMemberDeleteResult;
    }

    /**
     * Filled by both setMemberSpeakable overloads, since the two-argument form delegates to the
     * three-argument one.
     */
    public MutableLiveData<BaseResponseBean<Integer>> groupMemberSetSpeakableResult() {
        if (groupMemberSetSpeakableResult == null) {
            groupMemberSetSpeakableResult = new MutableLiveData<>();
        }
        return groupMemberSetSpeakableResult;
    }

    /**
     * Filled only by setMemberManager.
     */
    public MutableLiveData<BaseResponseBean<Integer>> groupMemberSetManagerResult() {
        if (groupMemberSetManagerResult == null) {
            groupMemberSetManagerResult = new MutableLiveData<>();
        }
        return groupMemberSetManagerResult;
    }

    /**
     * Filled only by createGroup. The payload is typed Object, so observers get whatever the
     * response bean holds without a typed body.
     */
    public MutableLiveData<BaseResponseBean<Object>> createGroupResult() {
        if (createGroupResult == null) {
            createGroupResult = new MutableLiveData<>();
        }
        return createGroupResult;
    }

    /**
     * Shared by every call to requestMyGroup. A later call replaces the array an observer saw
     * before.
     */
    public MutableLiveData<BaseResponseBean<Group[]>> myGroupResult() {
        if (myGroupResult == null) {
            myGroupResult = new MutableLiveData<>();
        }
        return myGroupResult;
    }

    /**
     * Filled by requestMutualGroupResult. Calls for different user ids write to this same holder,
     * so the last response to arrive is what observers see, whichever user it was for.
     */
    public MutableLiveData<BaseResponseBean<Group[]>> mutualGroupResult() {
        if (mutualGroupResult == null) {
            mutualGroupResult = new MutableLiveData<>();
        }
        return mutualGroupResult;
    }

    /**
     * Filled by requestGroupInfo. As with the other holders, responses for different group ids
     * share this instance.
     */
    public MutableLiveData<BaseResponseBean<GroupInfo>> groupInfoResult() {
        if (groupInfoResult == null) {
            groupInfoResult = new MutableLiveData<>();
        }
        return groupInfoResult;
    }

    /**
     * Filled by requestGroupMember. The payload type GroupMemberResponse is delivered exactly as
     * the data source produces it.
     */
    public MutableLiveData<BaseResponseBean<GroupMemberResponse>> groupMemberResult() {
        if (groupMemberResult == null) {
            groupMemberResult = new MutableLiveData<>();
        }
        return groupMemberResult;
    }

    /**
     * Filled only by transferRole.
     */
    public MutableLiveData<BaseResponseBean<Object>> transferRoleResult() {
        if (transferRoleResult == null) {
            transferRoleResult = new MutableLiveData<>();
        }
        return transferRoleResult;
    }


    /**
     * Filled only by leaveGroup.
     */
    public MutableLiveData<BaseResponseBean<Object>> leaveGroupResult() {
        if (leaveGroupResult == null) {
            leaveGroupResult = new MutableLiveData<>();
        }
        return leaveGroupResult;
    }

    /**
     * Filled only by deleteGroup.
     */
    public MutableLiveData<BaseResponseBean<Object>> deleteGroupResult() {
        if (deleteGroupResult == null) {
            deleteGroupResult = new MutableLiveData<>();
        }
        return deleteGroupResult;
    }

    /**
     * Filled by groupNotice. readGroupNotice does not write here.
     */
    public MutableLiveData<BaseResponseBean<Object>> groupNoticeResult() {
        if (groupNoticeResult == null) {
            groupNoticeResult = new MutableLiveData<>();
        }
        return groupNoticeResult;
    }

    /**
     * Filled by scanQrCodeEnterGroup, a different holder from the one isJoinGroup uses, so a
     * screen that runs both calls must observe both.
     */
    public MutableLiveData<BaseResponseBean<String>> scanQrCodeEnterGroupResult() {
        if (scanQrCodeEnterGroupResult == null) {
            scanQrCodeEnterGroupResult = new MutableLiveData<>();
        }
        return scanQrCodeEnterGroupResult;
    }

    /**
     * Filled by isJoinGroup, despite the scan-oriented name of the field.
     */
    public MutableLiveData<BaseResponseBean<JoinGroupEntity>> scanQrCodeIsJoinGroupResult() {
        if (scanQrCodeIsJoinGroupResult == null) {
            scanQrCodeIsJoinGroupResult = new MutableLiveData<>();
        }
        return scanQrCodeIsJoinGroupResult;
    }

    /**
     * Filled by updateGroupApplyFor with a GroupFriendRes payload.
     */
    public MutableLiveData<BaseResponseBean<GroupFriendRes>> updateGroupApplyForResult() {
        if (updateGroupApplyForResult == null) {
            updateGroupApplyForResult = new MutableLiveData<>();
        }
        return updateGroupApplyForResult;
    }

    /**
     * Filled only by updateGroupHasCheck.
     */
    public MutableLiveData<BaseResponseBean<Object>> updateGroupHasCheckResult() {
        if (updateGroupHasCheckResult == null) {
            updateGroupHasCheckResult = new MutableLiveData<>();
        }
        return updateGroupHasCheckResult;
    }


    /**
     * Filled only by updateGroupName.
     */
    public MutableLiveData<BaseResponseBean<Object>> updateGroupNameResult() {
        if (updateGroupNameResult == null) {
            updateGroupNameResult = new MutableLiveData<>();
        }
        return updateGroupNameResult;
    }


    /**
     * Filled by requestTopMsg. changeMessageToppingStatus and removeTopMsg do not write here, so a
     * screen that wants fresh data after either must call requestTopMsg again.
     */
    public MutableLiveData<BaseResponseBean<GroupToppingMsg[]>> groupToppingMsgResult() {
        if (groupToppingMsgResult == null) {
            groupToppingMsgResult = new MutableLiveData<>();
        }
        return groupToppingMsgResult;
    }

    /**
     * Filled by showGroupCountInfo.
     */
    public MutableLiveData<BaseResponseBean<Object>> showGroupCountInfoResult() {
        if (showGroupCountInfoResult == null) {
            showGroupCountInfoResult = new MutableLiveData<>();
        }
        return showGroupCountInfoResult;
    }

    /**
     * Both arguments go to the data source unchanged, and the outcome lands in transferRoleResult.
     * The same three-callback shape repeats in every request method below.
     */
    public void transferRole(int groupId, int newUserId) {
        MyDisposableSubscriber<Object> disposableSubscriber = new MyDisposableSubscriber<Object>() {
            @Override
            public void onSuccess(BaseResponseBean<Object> bean) {
                // onSuccess and onFail both post the full response bean. Observers read the bean's
                // own status to tell success from a refused request.
                transferRoleResult.setValue(bean);
            }

            @Override
            public void onFail(BaseResponseBean<Object> bean) {
                transferRoleResult.setValue(bean);
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                // super.onError runs first so the base subscriber's error handling still happens.
                // Null then signals a request that produced no response bean at all, for example a
                // network or parsing error.
                transferRoleResult.setValue(null);
            }

        };
        // LiveData.setValue may only be called on the main thread, so these callbacks depend on
        // transToMain() delivering results there. subscribe starts the request immediately.
        getDataSource().transferRole(groupId, newUserId).compose(transToMain()).subscribe(disposableSubscriber);
        // Registration happens after subscribe has already started the request. The key lets the
        // base class track this subscriber, and each request method uses a different key.
        add("request_transfer_role", disposableSubscriber);
    }

    /**
     * userArray is a String and roleArray a JSONArray. Both, with groupType and name, are
     * forwarded as given, so their format is whatever the data source expects.
     */
    public void createGroup(int groupType, String userArray, String name, JSONArray roleArray) {
        MyDisposableSubscriber<Object> disposableSubscriber = new MyDisposableSubscriber<Object>() {
            @Override
            public void onSuccess(BaseResponseBean<Object> bean) {
                createGroupResult.setValue(bean);
            }

            @Override
            public void onFail(BaseResponseBean<Object> bean) {
                createGroupResult.setValue(bean);
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                createGroupResult.setValue(null);
            }
        };
        getDataSource().createGroup(groupType, userArray, name, roleArray).compose(transToMain()).subscribe(disposableSubscriber);
        add("request_create_group", disposableSubscriber);
    }

    /**
     * Takes no arguments. Repeated calls each start a new request and each post into
     * myGroupResult.
     */
    public void requestMyGroup() {
        MyDisposableSubscriber<Group[]> disposableSubscriber = new MyDisposableSubscriber<Group[]>() {
            @Override
            public void onSuccess(BaseResponseBean<Group[]> bean) {
                myGroupResult.setValue(bean);
            }

            @Override
            public void onFail(BaseResponseBean<Group[]> bean) {
                myGroupResult.setValue(bean);
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                myGroupResult.setValue(null);
            }
        };
        getDataSource().requestMyGroup().compose(transToMain()).subscribe(disposableSubscriber);
        add("request_my_group", disposableSubscriber);
    }

    /**
     * Fetches groups shared with the given userId. See mutualGroupResult for how overlapping calls
     * behave.
     */
    public void requestMutualGroupResult(int userId) {
        MyDisposableSubscriber<Group[]> disposableSubscriber = new MyDisposableSubscriber<Group[]>() {
            @Override
            public void onSuccess(BaseResponseBean<Group[]> bean) {
                mutualGroupResult.setValue(bean);
            }

            @Override
            public void onFail(BaseResponseBean<Group[]> bean) {
                mutualGroupResult.setValue(bean);
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                mutualGroupResult.setValue(null);
            }
        };
        getDataSource().requestMutualGroupResult(userId).compose(transToMain()).subscribe(disposableSubscriber);
        add("request_my_mutual_group", disposableSubscriber);
    }

    /**
     * Fetches details for one group. If the holder has not been fetched via groupInfoResult(), the
     * field is still null when a callback fires.
     */
    public void requestGroupInfo(int groupId) {
        MyDisposableSubscriber<GroupInfo> disposableSubscriber = new MyDisposableSubscriber<GroupInfo>() {
            @Override
            public void onSuccess(BaseResponseBean<GroupInfo> bean) {
                groupInfoResult.setValue(bean);
            }

            @Override
            public void onFail(BaseResponseBean<GroupInfo> bean) {
                groupInfoResult.setValue(bean);
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                groupInfoResult.setValue(null);
            }
        };
        getDataSource().requestGroupInfo(groupId).compose(transToMain()).subscribe(disposableSubscriber);
        add("request_group_info", disposableSubscriber);
    }

    /**
     * Fetches the member list for groupId into groupMemberResult. Every outcome, including an
     * error's null, replaces the previous list an observer held.
     */
    public void requestGroupMember(int groupId) {
        MyDisposableSubscriber<GroupMemberResponse> disposableSubscriber = new MyDisposableSubscriber<GroupMemberResponse>() {
            @Override
            public void onSuccess(BaseResponseBean<GroupMemberResponse> bean) {
                groupMemberResult.setValue(bean);
            }

            @Override
            public void onFail(BaseResponseBean<GroupMemberResponse> bean) {
                groupMemberResult.setValue(bean);
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                groupMemberResult.setValue(null);
            }
        };
        getDataSource().requestGroupMember(groupId).compose(transToMain()).subscribe(disposableSubscriber);
        add("request_group_member", disposableSubscriber);
    }

    /**
     * Sends groupId and uid to the data source. The Integer outcome is posted to
     * groupMemberSetManagerResult.
     */
    public void setMemberManager(int groupId, int uid) {
        MyDisposableSubscriber<Integer> disposableSubscriber = new MyDisposableSubscriber<Integer>() {
            @Override
            public void onSuccess(BaseResponseBean<Integer> bean) {
                groupMemberSetManagerResult.setValue(bean);
            }

            @Override
            public void onFail(BaseResponseBean<Integer> bean) {
                groupMemberSetManagerResult.setValue(bean);
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                groupMemberSetManagerResult.setValue(null);
            }
        };
        getDataSource().setMemberManager(groupId, uid).compose(transToMain()).subscribe(disposableSubscriber);
        add("request_group_member_set_manager", disposableSubscriber);
    }

    /**
     * Starts the clear on the server but publishes no outcome. Success and failure are dropped
     * here, and an error only reaches super.onError. Callers that need confirmation cannot get it
     * from this class.
     */
    public void clearChatRecords(int groupId) {
        MyDisposableSubscriber<Boolean> disposableSubscriber = new MyDisposableSubscriber<Boolean>() {
            @Override
            public void onSuccess(BaseResponseBean<Boolean> bean) {

            }

            @Override
            public void onFail(BaseResponseBean<Boolean> bean) {

            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);

            }
        };
        getDataSource().clearChatRecords(groupId).compose(transToMain()).subscribe(disposableSubscriber);
        add("request_clear_chat_records", disposableSubscriber);
    }

    /**
     * Sends both the group id and a user id with the request. The outcome goes to
     * deleteGroupResult.
     */
    public void deleteGroup(int groupId, int userId) {
        MyDisposableSubscriber<Object> disposableSubscriber = new MyDisposableSubscriber<Object>() {
            @Override
            public void onSuccess(BaseResponseBean<Object> bean) {
                deleteGroupResult.setValue(bean);
            }

            @Override
            public void onFail(BaseResponseBean<Object> bean) {
                deleteGroupResult.setValue(bean);
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                deleteGroupResult.setValue(null);
            }
        };
        getDataSource().deleteGroup(groupId, userId).compose(transToMain()).subscribe(disposableSubscriber);
        add("request_delete_group", disposableSubscriber);
    }

    /**
     * Mirrors deleteGroup but posts to leaveGroupResult. The onComplete override only delegates to
     * the base class, so completion adds no extra behaviour.
     */
    public void leaveGroup(int groupId, int userId) {
        MyDisposableSubscriber<Object> disposableSubscriber = new MyDisposableSubscriber<Object>() {
            @Override
            public void onSuccess(BaseResponseBean<Object> bean) {
                leaveGroupResult.setValue(bean);
            }

            @Override
            public void onFail(BaseResponseBean<Object> bean) {
                leaveGroupResult.setValue(bean);
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                leaveGroupResult.setValue(null);
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }
        };
        getDataSource().leaveGroup(groupId, userId).compose(transToMain()).subscribe(disposableSubscriber);
        add("request_leave_group", disposableSubscriber);
    }

    /**
     * speakable and userId are forwarded untouched. The result Integer is posted to
     * groupMemberSetSpeakableResult, the same holder the two-argument overload fills.
     */
    public void setMemberSpeakable(int groupId, int speakable, int userId) {
        MyDisposableSubscriber<Integer> disposableSubscriber = new MyDisposableSubscriber<Integer>() {
            @Override
            public void onSuccess(BaseResponseBean<Integer> bean) {
                groupMemberSetSpeakableResult.setValue(bean);
            }

            @Override
            public void onFail(BaseResponseBean<Integer> bean) {
                groupMemberSetSpeakableResult.setValue(bean);
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                groupMemberSetSpeakableResult.setValue(null);
            }
        };
        getDataSource().setMemberSpeakable(groupId, speakable, userId).compose(transToMain()).subscribe(disposableSubscriber);
        add("request_group_member_set_speakable", disposableSubscriber);
    }

    /**
     * Supplies -1 as the userId and otherwise behaves exactly like the three-argument version,
     * including the holder and subscriber key it uses.
     */
    public void setMemberSpeakable(int groupId, int speakable) {
        setMemberSpeakable(groupId, speakable, -1);
    }

    /**
     * mar is a JSONArray forwarded as is to the data source. An empty array is still sent, since
     * nothing here checks its length.
     */
    public void deleteGroupMember(int groupId, JSONArray mar) {
        MyDisposableSubscriber<Integer> disposableSubscriber = new MyDisposableSubscriber<Integer>() {
            @Override
            public void onSuccess(BaseResponseBean<Integer> bean) {
                groupMemberDeleteResult.setValue(bean);
            }

            @Override
            public void onFail(BaseResponseBean<Integer> bean) {
                groupMemberDeleteResult.setValue(bean);
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                groupMemberDeleteResult.setValue(null);
            }


        };
        getDataSource().deleteGroupMember(groupId, mar).compose(transToMain()).subscribe(disposableSubscriber);
        add("request_group_member_delete", disposableSubscriber);
    }

    /**
     * status is passed through unchanged. Nothing is published for any outcome, so the UI must
     * reflect the change on its own.
     */
    public void groupNoDisturbing(int groupId, int status) {
        MyDisposableSubscriber<Object> disposableSubscriber = new MyDisposableSubscriber<Object>() {
            @Override
            public void onSuccess(BaseResponseBean<Object> bean) {

            }

            @Override
            public void onFail(BaseResponseBean<Object> bean) {

            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);

            }
        };
        getDataSource().groupNoDisturbing(groupId, status).compose(transToMain()).subscribe(disposableSubscriber);
        add("request_group_no_disturbing", disposableSubscriber);
    }

    /**
     * Sends only the group id and publishes no outcome.
     */
    public void groupNoSpeaking(int groupId) {
        MyDisposableSubscriber<Object> disposableSubscriber = new MyDisposableSubscriber<Object>() {
            @Override
            public void onSuccess(BaseResponseBean<Object> bean) {

            }

            @Override
            public void onFail(BaseResponseBean<Object> bean) {

            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);

            }
        };
        getDataSource().groupNoSpeaking(groupId).compose(transToMain()).subscribe(disposableSubscriber);
        add("request_group_no_speaking", disposableSubscriber);
    }

    /**
     * Posts to groupMemberAddResult. As with deleteGroupMember, mar's contents are not checked
     * here.
     */
    public void addGroupMember(int groupId, JSONArray mar) {
        MyDisposableSubscriber<String> disposableSubscriber = new MyDisposableSubscriber<String>() {
            @Override
            public void onSuccess(BaseResponseBean<String> bean) {
                groupMemberAddResult.setValue(bean);
            }

            @Override
            public void onFail(BaseResponseBean<String> bean) {
                groupMemberAddResult.setValue(bean);
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                groupMemberAddResult.setValue(null);
            }


        };
        getDataSource().addGroupMember(groupId, mar).compose(transToMain()).subscribe(disposableSubscriber);
        add("request_group_member_add", disposableSubscriber);
    }

    /**
     * notice is sent as given, so a null or empty string reaches the data source unchanged. The
     * outcome is posted to groupNoticeResult.
     */
    public void groupNotice(int groupId, String notice) {
        MyDisposableSubscriber<Object> disposableSubscriber = new MyDisposableSubscriber<Object>() {
            @Override
            public void onSuccess(BaseResponseBean<Object> bean) {
                groupNoticeResult.setValue(bean);
            }

            @Override
            public void onFail(BaseResponseBean<Object> bean) {
                groupNoticeResult.setValue(bean);
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                groupNoticeResult.setValue(null);
            }


        };
        getDataSource().groupNotice(groupId, notice).compose(transToMain()).subscribe(disposableSubscriber);
        add("request_group_notice", disposableSubscriber);
    }

    /**
     * Marks the notice read on the server. Its outcome is not published, and groupNoticeResult is
     * left as it was.
     */
    public void readGroupNotice(int groupId) {
        MyDisposableSubscriber<Object> disposableSubscriber = new MyDisposableSubscriber<Object>() {
            @Override
            public void onSuccess(BaseResponseBean<Object> bean) {

            }

            @Override
            public void onFail(BaseResponseBean<Object> bean) {

            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);

            }
        };
        getDataSource().readGroupNotice(groupId).compose(transToMain()).subscribe(disposableSubscriber);
        add("request_read_group_notice", disposableSubscriber);
    }

    /**
     * groupIcon is forwarded as a String. No outcome is published, so a screen showing the icon
     * must update it from its own state or a later requestGroupInfo.
     */
    public void updateGroupIcon(int groupId, String groupIcon) {
        MyDisposableSubscriber<Object> disposableSubscriber = new MyDisposableSubscriber<Object>() {
            @Override
            public void onSuccess(BaseResponseBean<Object> bean) {

            }

            @Override
            public void onFail(BaseResponseBean<Object> bean) {

            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);

            }
        };
        getDataSource().updateGroupIcon(groupId, groupIcon).compose(transToMain()).subscribe(disposableSubscriber);
        add("request_update_group_icon", disposableSubscriber);
    }

    /**
     * Posts a String payload to scanQrCodeEnterGroupResult. Repeated calls with different group
     * ids overwrite one another in that holder.
     */
    public void scanQrCodeEnterGroup(int groupId) {
        MyDisposableSubscriber<String> disposableSubscriber = new MyDisposableSubscriber<String>() {
            @Override
            public void onSuccess(BaseResponseBean<String> bean) {
                scanQrCodeEnterGroupResult.setValue(bean);
            }

            @Override
            public void onFail(BaseResponseBean<String> bean) {
                scanQrCodeEnterGroupResult.setValue(bean);
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                scanQrCodeEnterGroupResult.setValue(null);
            }


        };
        getDataSource().scanQrCodeEnterGroup(groupId).compose(transToMain()).subscribe(disposableSubscriber);
        add("request_scan_qr_code_enter_group", disposableSubscriber);
    }

    /**
     * Both groupId and c go straight to the data source. The JoinGroupEntity result is posted to
     * scanQrCodeIsJoinGroupResult, not to the holder scanQrCodeEnterGroup uses.
     */
    public void isJoinGroup(int groupId, String c) {
        MyDisposableSubscriber<JoinGroupEntity> disposableSubscriber = new MyDisposableSubscriber<JoinGroupEntity>() {
            @Override
            public void onSuccess(BaseResponseBean<JoinGroupEntity> bean) {
                scanQrCodeIsJoinGroupResult.setValue(bean);
            }

            @Override
            public void onFail(BaseResponseBean<JoinGroupEntity> bean) {
                scanQrCodeIsJoinGroupResult.setValue(bean);
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                scanQrCodeIsJoinGroupResult.setValue(null);
            }

        };
        getDataSource().isJoinGroup(groupId, c).compose(transToMain()).subscribe(disposableSubscriber);
        add("request_scan_qr_code_is_join_group", disposableSubscriber);
    }

    /**
     * All three ints are forwarded unchanged. The GroupFriendRes payload is posted to
     * updateGroupApplyForResult.
     */
    public void updateGroupApplyFor(int groupId, int type, int selected) {
        MyDisposableSubscriber<GroupFriendRes> disposableSubscriber = new MyDisposableSubscriber<GroupFriendRes>() {
            @Override
            public void onSuccess(BaseResponseBean<GroupFriendRes> bean) {
                updateGroupApplyForResult.setValue(bean);
            }

            @Override
            public void onFail(BaseResponseBean<GroupFriendRes> bean) {
                updateGroupApplyForResult.setValue(bean);
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                updateGroupApplyForResult.setValue(null);
            }

        };
        getDataSource().updateGroupApplyFor(groupId, type, selected).compose(transToMain()).subscribe(disposableSubscriber);
        add("request_group_updateGroupApplyFor", disposableSubscriber);
    }

    /**
     * status is forwarded as given. The outcome goes to updateGroupHasCheckResult.
     */
    public void updateGroupHasCheck(int groupId, int status) {
        MyDisposableSubscriber<Object> disposableSubscriber = new MyDisposableSubscriber<Object>() {
            @Override
            public void onSuccess(BaseResponseBean<Object> bean) {
                updateGroupHasCheckResult.setValue(bean);
            }

            @Override
            public void onFail(BaseResponseBean<Object> bean) {
                updateGroupHasCheckResult.setValue(bean);
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                updateGroupHasCheckResult.setValue(null);
            }

        };
        getDataSource().updateGroupHasCheck(groupId, status).compose(transToMain()).subscribe(disposableSubscriber);
        add("request_update_group_has_check", disposableSubscriber);
    }

    /**
     * The new name is sent as given. The outcome goes to updateGroupNameResult, and the cached
     * groupInfoResult is not refreshed here.
     */
    public void updateGroupName(int groupId, String name) {
        MyDisposableSubscriber<Object> disposableSubscriber = new MyDisposableSubscriber<Object>() {
            @Override
            public void onSuccess(BaseResponseBean<Object> bean) {
                updateGroupNameResult.setValue(bean);
            }

            @Override
            public void onFail(BaseResponseBean<Object> bean) {
                updateGroupNameResult.setValue(bean);
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                updateGroupNameResult.setValue(null);
            }

        };
        getDataSource().updateGroupName(groupId, name).compose(transToMain()).subscribe(disposableSubscriber);
        add("request_update_group_name", disposableSubscriber);
    }

    /**
     * Fetches the group's topped messages into groupToppingMsgResult. An error posts null rather
     * than an empty array, so observers should null-check before iterating.
     */
    public void requestTopMsg(int groupId) {
        MyDisposableSubscriber<GroupToppingMsg[]> disposableSubscriber = new MyDisposableSubscriber<GroupToppingMsg[]>() {
            @Override
            public void onSuccess(BaseResponseBean<GroupToppingMsg[]> bean) {
                groupToppingMsgResult.setValue(bean);
            }

            @Override
            public void onFail(BaseResponseBean<GroupToppingMsg[]> bean) {
                groupToppingMsgResult.setValue(bean);
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                groupToppingMsgResult.setValue(null);
            }

        };
        getDataSource().requestTopMsg(groupId).compose(transToMain()).subscribe(disposableSubscriber);
        add("request_group_topping_msg", disposableSubscriber);
    }

    /**
     * Forwards all four values, with messageId as a long, and publishes nothing. Observers of
     * groupToppingMsgResult see no change until requestTopMsg runs again.
     */
    public void changeMessageToppingStatus(int type, int resource, long messageId, int status) {
        MyDisposableSubscriber<Object> disposableSubscriber = new MyDisposableSubscriber<Object>() {
            @Override
            public void onSuccess(BaseResponseBean<Object> bean) {
            }

            @Override
            public void onFail(BaseResponseBean<Object> bean) {
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
            }

        };
        getDataSource().changeMessageToppingStatus(type, resource, messageId, status).compose(transToMain()).subscribe(disposableSubscriber);
        add("request_chat_change_message_topping_status", disposableSubscriber);
    }

    /**
     * Like changeMessageToppingStatus, this publishes no outcome. Only the error path reaches the
     * base class.
     */
    public void removeTopMsg(int groupId, long messageId) {
        MyDisposableSubscriber<Object> disposableSubscriber = new MyDisposableSubscriber<Object>() {
            @Override
            public void onSuccess(BaseResponseBean<Object> bean) {
            }

            @Override
            public void onFail(BaseResponseBean<Object> bean) {
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
            }

        };
        getDataSource().removeTopMsg(groupId, messageId).compose(transToMain()).subscribe(disposableSubscriber);
        add("request_chat_remove_group_top_message", disposableSubscriber);
    }

    /**
     * The boolean is turned into an int flag for the data source, and the outcome is posted to
     * showGroupCountInfoResult.
     */
    public void showGroupCountInfo(int groupId, boolean visible) {
        MyDisposableSubscriber<Object> disposableSubscriber = new MyDisposableSubscriber<Object>() {
            @Override
            public void onSuccess(BaseResponseBean<Object> bean) {
                showGroupCountInfoResult.setValue(bean);
            }

            @Override
            public void onFail(BaseResponseBean<Object> bean) {
                showGroupCountInfoResult.setValue(bean);
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                showGroupCountInfoResult.setValue(null);
            }

        };
        // visible true sends 1 and false sends 0, for example showGroupCountInfo(7, true) calls
        // showGroupCountInfo(7, 1) on the data source.
        getDataSource().showGroupCountInfo(groupId, visible ? 1 : 0).compose(transToMain()).subscribe(disposableSubscriber);
        add("request_group_count_info", disposableSubscriber);
    }

}

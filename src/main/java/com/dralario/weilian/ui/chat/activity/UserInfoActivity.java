/*
 * Shows another user's profile, or the signed-in user's own, and the actions that go with it.
 * initData reads the launch extras and registers LiveData observers. It then either renders a
 * passed UserInfo at once or queries the server by id or by number, and setInfo picks the self,
 * friend or stranger layout from the result. Click handlers send add, delete, clear, pin and mute
 * requests through the view models, whose observers update the screen. Sharing the card saves an
 * image, uploads it and sends it to a chosen chat. The delete and clear flags are reported back to
 * the caller through finish().
 */
package com.dralario.weilian.ui.chat.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.dralario.weilian.MyApplication;
import com.dralario.weilian.R;
import com.dralario.weilian.base.BaseActivity;
import com.dralario.weilian.ui.chat.model.LocalImageMessage;
import com.dralario.weilian.ui.chat.viewModel.ChatViewModel;
import com.dralario.weilian.ui.chat.viewModel.GroupChatViewModel;
import com.dralario.weilian.ui.contact.activity.ForwardActivity;
import com.dralario.weilian.ui.contact.activity.GroupActivity;
import com.dralario.weilian.ui.contact.activity.SearchChatHistoryActivity;
import com.dralario.weilian.ui.contact.model.Contact;
import com.dralario.weilian.ui.contact.viewModel.ContactViewModel;
import com.dralario.weilian.ui.mine.model.UserInfo;
import com.dralario.weilian.ui.mine.viewModel.CommonViewModel;
import com.dralario.weilian.utils.DbController;
import com.dralario.weilian.utils.ImageUtils;
import com.dralario.weilian.utils.ResourceUtils;
import com.dralario.weilian.utils.ToastUtils;
import com.dralario.weilian.utils.Utils;
import com.dralario.weilian.widget.SettingItem;
import com.dralario.weilian.widget.dialog.BaseDialog;
import com.dralario.weilian.widget.dialog.SimpleConfirmDialog;
import com.dralario.weilian.widget.dialog.UserInfoCardDialog;
import com.youqiu.statelayout.StateLinearLayout;

import java.util.ArrayList;

public class UserInfoActivity extends BaseActivity {
    /**
     * Extra keys shared between the enter factories and initData. Each factory fills a different
     * subset, and initData resolves them with a full UserInfo first, then a parsed id, then a
     * number.
     */
    private static final String EXTRA_USER_INFO = "extra_user_info";
    private static final String EXTRA_TYPE = "extra_type";
    private static final String EXTRA_NUMBER = "extra_number";
    private static final String EXTRA_ID = "extra_id";
    private static final String EXTRA_ROLE_TYPE = "extra_role_type";
    private static final String EXTRA_USER_ROLE_TYPE = "extra_user_role_type";
    @BindView(R.id.state_layout)
    StateLinearLayout mStateLayout;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.tv_online_state)
    TextView tvOnlineState;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_user_nick)
    TextView tvUserNick;
    @BindView(R.id.user_id)
    SettingItem userIdItem;
    @BindView(R.id.remark_name)
    SettingItem remarkName;
    @BindView(R.id.search_chat_history)
    SettingItem searchHistory;
    @BindView(R.id.tv_top)
    SettingItem tvTop;
    @BindView(R.id.no_disturbing)
    SettingItem noDisturbing;
    @BindView(R.id.clear_chat_records)
    SettingItem clearChatRecords;
    @BindView(R.id.complain)
    SettingItem complain;
    @BindView(R.id.mutual_group)
    SettingItem mutualGroup;
    @BindView(R.id.share_friend)
    SettingItem shareFriend;
    @BindView(R.id.tv_send_message)
    TextView tvSendMessage;
    @BindView(R.id.tv_delete_friend_double_sided)
    TextView tvDeleteFriendDoubleSide;
    @BindView(R.id.tv_delete_friend_one_sided)
    TextView tvDeleteFriendOneSide;

    private ContactViewModel viewModel;
    private Contact mContact;
    private UserInfo userInfo;
    /**
     * Copied from the loaded UserInfo in setInfo; sendMessageOrRequest uses it to choose between
     * opening a chat and sending a friend request.
     */
    private boolean isFriend = false;
    /**
     * clearRecord and deleteFriend are only read by finish(), which returns them to the caller
     * when either is true.
     */
    private boolean clearRecord = false;
    private boolean deleteFriend = false;

    /**
     * A value of 0 means no usable id arrived, which makes initData fall back to a lookup by
     * number. setInfo overwrites it with the id from the loaded data, so later actions use the
     * real id even after a number lookup.
     */
    private int userId;
    /**
     * Only assigned when neither a UserInfo nor a nonzero id came in. notFriend shows it under the
     * name only in that case.
     */
    private String userNumber;
    /**
     * Passed both to queryUserInfoByNumber and to addFriend, so the request carries how the user
     * was found.
     */
    private ContactViewModel.AddFriendType source;
    /**
     * Both role values stay -1 unless the screen was opened through enterByGroup. notFriend reads
     * them to decide whether the add-friend button is visible.
     */
    private int roleType = -1;
    private int userRoleType = -1;
    /**
     * Kept in a field so showMessageDialog can see whether one is already showing and avoid
     * stacking a second dialog.
     */
    private SimpleConfirmDialog simpleConfirmDialog;

    /**
     * Both launchers are registered in initData; their callbacks handle the results of the remark
     * editor and the contact picker.
     */
    ActivityResultLauncher<Intent> editRemarkResultLaunch;
    ActivityResultLauncher<Intent> shareFriendResultLaunch;
    private CommonViewModel commonViewModel;
    /**
     * The chat and group-chat view models are created lazily by their getters, so their send
     * observers are attached once, on first use.
     */
    private ChatViewModel mChatViewModel;
    private GroupChatViewModel mGroupChatViewModel;

    /**
     * Opens the screen by user number. Any type other than the SEARCH value makes initData treat
     * the source as SCAN. A non-Activity context gets FLAG_ACTIVITY_NEW_TASK, because Android
     * requires it to start an activity from outside an activity.
     */
    public static void enterByCode(Context context, String number, int type) {
        Intent intent = new Intent(context, UserInfoActivity.class);
        intent.putExtra(EXTRA_NUMBER, number);
        intent.putExtra(EXTRA_TYPE, type);
        if (context instanceof Activity) {
            context.startActivity(intent);
        } else {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /**
     * Passing a full UserInfo lets initData render it directly, with no network query.
     */
    public static void enter(Context context, UserInfo userInfo, int type) {
        Intent intent = new Intent(context, UserInfoActivity.class);
        intent.putExtra(EXTRA_USER_INFO, userInfo);
        intent.putExtra(EXTRA_TYPE, type);
        if (context instanceof Activity) {
            context.startActivity(intent);
        } else {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /**
     * The id travels as a String and is parsed in initData. No type extra is set, so the source
     * defaults to SEARCH.
     */
    public static void enter(Context context, String id) {
        Intent intent = new Intent(context, UserInfoActivity.class);
        intent.putExtra(EXTRA_ID, id);
        if (context instanceof Activity) {
            context.startActivity(intent);
        } else {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /**
     * Opened from a group: role and userRoleType are the values notFriend compares against 3, and
     * against 1 or 2.
     */
    public static void enterByGroup(Context context, String id, int role, int userRoleType) {
        Intent intent = new Intent(context, UserInfoActivity.class);
        intent.putExtra(EXTRA_ID, id);
        intent.putExtra(EXTRA_ROLE_TYPE, role);
        intent.putExtra(EXTRA_USER_ROLE_TYPE, userRoleType);
        if (context instanceof Activity) {
            context.startActivity(intent);
        } else {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_info;
    }

    @Override
    protected void initData() {
        // When no UserInfo is present, the id is tried next. Only when parsing it yields 0 is the
        // number read.
        userInfo = getIntent().getParcelableExtra(EXTRA_USER_INFO);
        if (userInfo == null) {
            userId = Utils.parseSafeStringToInt(getIntent().getStringExtra(EXTRA_ID));
            if (userId == 0) {
                userNumber = getIntent().getStringExtra(EXTRA_NUMBER);
            }
        } else {
            userId = userInfo.getId();
        }
        roleType = getIntent().getIntExtra(EXTRA_ROLE_TYPE, -1);
        userRoleType = getIntent().getIntExtra(EXTRA_USER_ROLE_TYPE, -1);
        // The default value equals SEARCH, so a launch without a type extra counts as a search.
        if (getIntent().getIntExtra(EXTRA_TYPE, ContactViewModel.AddFriendType.SEARCH.getValue()) == ContactViewModel.AddFriendType.SEARCH.getValue()) {
            source = ContactViewModel.AddFriendType.SEARCH;
        } else {
            source = ContactViewModel.AddFriendType.SCAN;
        }
        viewModel = new ViewModelProvider(this).get(ContactViewModel.class);
        // On any failed or empty response, the state layout switches to the no-result view. When
        // the code is 10058, the cached local contact for userId is also deleted.
        viewModel.queryUserInfoResult().observe(this, response -> {
            if (response == null || !response.isOk() || response.getData() == null) {
                mStateLayout.showEmpty(R.drawable.ic_search_no_result, ResourceUtils.getString(R.string.search_no_result));
                if (response != null && response.getCode() == 10058) {
                    DbController.getInstance(MyApplication.getApplication()).deleteContactById(userId);
                }
                return;
            }
            setInfo(response.getData());
        });
        // Failures are sorted by code. 130019 shows a dialog titled as an add-friend failure,
        // 130020 and 130021 show a general tips dialog, and any other message is toasted. A
        // failure with no message gets a generic toast.
        viewModel.addFriendResult().observe(this, response -> {
            if (response == null || !response.isOk()) {
                if (response != null && !TextUtils.isEmpty(response.getMsg())) {
                    if (response.getCode() == 130019) {
                        showMessageDialog(R.string.title_add_friend_fail, response.getMsg());
                    } else if (response.getCode() == 130020 || response.getCode() == 130021) {
                        showMessageDialog(R.string.title_common_tips, response.getMsg());
                    } else {
                        ToastUtils.showCenter(response.getMsg());
                    }
                } else {
                    ToastUtils.showCenter(R.string.toast_friend_request_not_sent);
                }
            } else {
                if (response.getData() == 130013) {
                    // 直接添加成功，不需要同意
                    ToastUtils.showCenter(R.string.toast_add_friend_success);
                    // Re-querying runs setInfo again with fresh data, which switches the screen to
                    // the friend layout.
                    viewModel.queryUserInfoById(userId);
                } else {
                    // The request now waits for the other side to accept, so the screen closes.
                    ToastUtils.showCenter(R.string.toast_friend_request_sent);
                    finish();
                }
            }
        });

        // Both delete dialogs show the loading dialog before calling the view model, so it is
        // dismissed here first on every outcome.
        viewModel.deleteFriendResult().observe(this, response -> {
            dismissLoadingDialog();
            if (response == null || !response.isOk()) {
                if (response != null && !TextUtils.isEmpty(response.getMsg())) {
                    ToastUtils.showCenter(response.getMsg());
                } else {
                    ToastUtils.showCenter(R.string.toast_delete_friend_fail);
                }
            } else {
                ToastUtils.showCenter(R.string.toast_delete_friend_success);
                // Set before finish() so the overridden finish attaches the deletion to the result
                // intent.
                deleteFriend = true;
                finish();
            }
        });
        // The loading state stays visible until the query observer calls either setInfo or
        // showEmpty. With a full UserInfo, setInfo runs at once.
        if (userInfo == null) {
            mStateLayout.showLoading();
            if (userId == 0) {
                viewModel.queryUserInfoByNumber(userNumber, source);
            } else {
                viewModel.queryUserInfoById(userId);
            }
        } else {
            setInfo(userInfo);
        }
        // On RESULT_OK with data, the new remark is stored in userInfo and the header is redrawn.
        // The local contact row is then updated, with its index letter recomputed from the new
        // display name.
        editRemarkResultLaunch = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            Intent data = result.getData();
            if (result.getResultCode() == RESULT_OK && data != null) {
                String remark = data.getStringExtra("extra_remark");
                userInfo.setRemark(remark);
                setRemarkAndNick(userInfo);
                Contact contact = DbController.getInstance(MyApplication.getApplication()).queryContactById(userInfo.getId());
                contact.setRemark(remark);
                contact.setLetter(Utils.ToPinyinAndGetFirstChar(contact.getDisplayName()));
                DbController.getInstance(MyApplication.getApplication()).updateContactRx(contact);
            }
        });
        // Only the first selected contact is used as the destination; the card dialog then
        // produces the image that is sent to it.
        shareFriendResultLaunch = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            Intent data = result.getData();
            if (result.getResultCode() == RESULT_OK && data != null) {
                ArrayList<Contact> checkedContacts = data.getParcelableArrayListExtra("extra_selected");
                mContact = checkedContacts.get(0);
                showUserInfoCardDialog();
            }
        });
        commonViewModel = new ViewModelProvider(this).get(CommonViewModel.class);
        // A missing URL ends the share with a toast. Otherwise the image goes to the contact's
        // chat id when that is nonzero, else to its user id. For example, chatId 0 and id 42 send
        // to 42.
        commonViewModel.uploadPicsResult().observe(this, message -> {
            if (message == null || TextUtils.isEmpty(message.getUrl())) {
                dismissLoadingDialog();
                ToastUtils.showCenter(R.string.forward_fail);
            } else {
                int chatId = mContact.getChatId() != 0 ? mContact.getChatId() : mContact.getId();
                // chat type 1 is a group chat
                if (mContact.getChatType() == 1) {
                    getGroupChatViewModel().sendImageMessage(chatId, message);
                } else {
                    getChatViewModel().sendImageMessage(chatId, message);
                }

            }
        });
        // The switch has already flipped when the user tapped it, so both failure branches flip it
        // back to keep it in line with the server state.
        commonViewModel.topResult().observe(this, response -> {
            if (response == null || !response.isOk()) {
                if (response != null && !response.isOk() && !TextUtils.isEmpty(response.getMsg())) {
                    tvTop.setSwitch(!tvTop.getSwitch());
                    ToastUtils.show(response.getMsg());
                } else {
                    tvTop.setSwitch(!tvTop.getSwitch());
                    ToastUtils.show(R.string.toast_server_error);
                }
            } else {
                Log.w(TAG, "topResult success");
            }
        });
    }

    /**
     * Returns early while a previous dialog is still showing, so repeated failures show one
     * dialog, not a stack.
     */
    private void showMessageDialog(int title, String desc) {
        if (simpleConfirmDialog == null || !simpleConfirmDialog.isShowing()) {
            simpleConfirmDialog = new SimpleConfirmDialog(this);
        } else {
            return;
        }
        simpleConfirmDialog.show();
        simpleConfirmDialog.setTitle(title);
        simpleConfirmDialog.setTip(desc);
    }

    /**
     * The dialog renders the card for userInfo. When its picture is saved, the file path is
     * wrapped with the current time and uploaded. The loading dialog shown here is dismissed by
     * the upload observer on failure, or by a send-result observer.
     */
    private void showUserInfoCardDialog() {
        UserInfoCardDialog dialog = new UserInfoCardDialog(this, userInfo);
        dialog.setOnPicSavedListener(path -> commonViewModel.uploadPics(
                new LocalImageMessage(System.currentTimeMillis(), path)
        ));
        dialog.show();
        showLoadingDialog();
    }

    /**
     * Lazy creation makes the send observer attach exactly once, however many images are shared.
     */
    private GroupChatViewModel getGroupChatViewModel() {
        if (mGroupChatViewModel == null) {
            mGroupChatViewModel = new ViewModelProvider(this).get(GroupChatViewModel.class);
            mGroupChatViewModel.sendImageMessageResult().observe(this, response -> {
                if (response == null || !response.isOk()) {
                    if (response != null && !TextUtils.isEmpty(response.getMsg())) {
                        ToastUtils.showCenter(response.getMsg());
                    } else {
                        ToastUtils.showCenter(R.string.toast_operation_fail);
                    }
                } else {
                    ToastUtils.showCenter(R.string.complete);
                }
                dismissLoadingDialog();
            });
        }
        return mGroupChatViewModel;
    }

    private ChatViewModel getChatViewModel() {
        if (mChatViewModel == null) {
            mChatViewModel = new ViewModelProvider(this).get(ChatViewModel.class);
            mChatViewModel.sendImageMessageResult().observe(this, response -> {
                if (response == null || !response.isOk()) {
                    if (response != null && !TextUtils.isEmpty(response.getMsg())) {
                        ToastUtils.showCenter(response.getMsg());
                    } else {
                        ToastUtils.showCenter(R.string.toast_operation_fail);
                    }
                } else {
                    ToastUtils.showCenter(R.string.complete);
                }
                dismissLoadingDialog();
            });
        }
        return mChatViewModel;
    }

    /**
     * Stores the data and refreshes userId from it, then chooses a layout. The current user gets
     * the self view, a friend gets the full settings, and anyone else gets the add-friend view.
     */
    private void setInfo(UserInfo userInfo) {
        mStateLayout.showContent();
        this.userInfo = userInfo;
        userId = userInfo.getId();
        ImageUtils.loadImageWithCorner(ivIcon, userInfo.getPortrait(),
                R.drawable.ic_place_holder_user_header,
                ResourceUtils.dp2px(4f));

        if (userId == MyApplication.getApplication().getMyId()) {
            mySelf(userInfo);
        } else {
            setRemarkAndNick(userInfo);
            userIdItem.setContent(userInfo.getNumber());
            // Places a copy icon after the number to show that tapping the item copies it (see
            // copyId).
            userIdItem.getTvContent().setCompoundDrawablesWithIntrinsicBounds(null, null, ResourceUtils.getDrawableById(R.drawable.ic_copy_user_id), null);
            userIdItem.getTvContent().setCompoundDrawablePadding(ResourceUtils.dp2px(8f));
            isFriend = userInfo.isFriend();
            if (isFriend) {
                isFriend(userInfo);
            } else {
                // A non-friend should have no local contact row, so any stale one is deleted.
                notFriend();
                Contact contact = DbController.getInstance(MyApplication.getApplication()).queryContactById(userInfo.getId());
                if (contact != null) {
                    DbController.getInstance(MyApplication.getApplication()).deleteContactById(userInfo.getId());
                }
            }
        }
        // An online value of 1 means online; any other value shows offline.
        tvOnlineState.setSelected(userInfo.getIsOnline() == 1);
        tvOnlineState.setText(ResourceUtils.getString(userInfo.getIsOnline() == 1 ? R.string.online : R.string.offline));
    }

    /**
     * With no remark, the nickname is the title and the nick line is hidden. With a remark, the
     * remark becomes the title and the nickname moves to the second line. That line reads
     * this.userInfo, which every caller has already pointed at the same object.
     */
    private void setRemarkAndNick(UserInfo userInfo) {
        if (TextUtils.isEmpty(userInfo.getRemark())) {
            tvName.setText(userInfo.getNickName());
            tvUserNick.setVisibility(View.INVISIBLE);
            remarkName.setContent("");
        } else {
            remarkName.setContent(userInfo.getRemark());
            tvName.setText(userInfo.getRemark());
            tvUserNick.setVisibility(View.VISIBLE);
            tvUserNick.setText(ResourceUtils.getString(R.string.args_nick, this.userInfo.getNickName()));
        }
    }

    private void mySelf(UserInfo userInfo) {
        // Every action item and button is hidden, since none of them apply to the user's own
        // profile.
        Utils.hideView(userIdItem, remarkName, searchHistory, tvTop, noDisturbing, clearChatRecords, complain, mutualGroup, shareFriend, tvSendMessage, tvDeleteFriendDoubleSide, tvDeleteFriendOneSide);
        tvName.setText(ResourceUtils.getString(R.string.yourself));
        tvUserNick.setVisibility(View.VISIBLE);
        tvUserNick.setText(ResourceUtils.getString(R.string.args_nick, userInfo.getNickName()));
    }

    /**
     * Shows every friend item and sets the mute and pin switches from the server flags (1 means
     * on). It then syncs the local contact table, updating an existing row or inserting a new one
     * that carries its index letter and the current user's id.
     */
    private void isFriend(UserInfo userInfo) {
        Utils.showView(noDisturbing, clearChatRecords, complain, tvDeleteFriendDoubleSide, tvDeleteFriendOneSide, tvTop, shareFriend, userIdItem, remarkName, searchHistory, mutualGroup);
        tvSendMessage.setText(R.string.send_message);
        noDisturbing.setSwitch(userInfo.getMsgState() == 1);
        // Sends 1 when muting is switched on and 0 when it is switched off. No result observer for
        // this call is set up here.
        noDisturbing.setOnSwitchChangeListener(checked -> {
            if (checked) {
                viewModel.changeUserNoDisturbing(userId, 1);
            } else {
                viewModel.changeUserNoDisturbing(userId, 0);
            }
        });
        tvTop.setSwitch(userInfo.getHasTop() == 1);
        tvTop.setOnSwitchChangeListener(checked -> {
            // Sends 1 for checked and 0 otherwise; the topResult observer reverts the switch if
            // the call fails.
            commonViewModel.top(userId, 0, checked ? 1 : 0);
        });
        Contact contact = DbController.getInstance(MyApplication.getApplication()).queryContactById(userInfo.getId());
        if (contact != null) {
            contact.setRemark(userInfo.getRemark());
            contact.setHeadImg(userInfo.getPortrait());
            contact.setNickName(userInfo.getNickName());
            DbController.getInstance(MyApplication.getApplication()).updateContactRx(contact);
        } else {
            Contact contactSave = new Contact(userInfo.getId(), userInfo.getNickName(), userInfo.getPortrait());
            contactSave.setRemark(userInfo.getRemark());
            contactSave.setLetter(Utils.ToPinyinAndGetFirstChar(contactSave.getDisplayName()));
            contactSave.setUserId(MyApplication.getApplication().getMyId());
            DbController.getInstance(MyApplication.getApplication()).insertOrUpdateContact(contactSave);
        }
    }

    private void notFriend() {
        Utils.hideView(noDisturbing, clearChatRecords, complain, tvDeleteFriendDoubleSide, tvDeleteFriendOneSide, userIdItem, remarkName, searchHistory, tvTop, mutualGroup, shareFriend);
        // With roleType 3, the button shows only for userRoleType 1 or 2. For example, 2 makes it
        // visible, while -1 or 3 hides it. Every other roleType always shows it.
        if (roleType == 3) {
            tvSendMessage.setVisibility(userRoleType == 1 || userRoleType == 2 ? View.VISIBLE : View.GONE);
        } else {
            tvSendMessage.setVisibility(View.VISIBLE);
        }
        tvSendMessage.setText(R.string.add_friend);
        // userNumber is set only on the number-lookup path, so only then does the number appear
        // under the name with a tap-to-copy action.
        if (!TextUtils.isEmpty(userNumber)) {
            tvUserNick.setVisibility(View.VISIBLE);
            tvUserNick.setText(userNumber);
            tvUserNick.setCompoundDrawablesWithIntrinsicBounds(null, null, ResourceUtils.getDrawableById(R.drawable.ic_copy_user_id), null);
            tvUserNick.setCompoundDrawablePadding(ResourceUtils.dp2px(8f));
            tvUserNick.setOnClickListener(v -> {
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                if (cmb != null) {
                    cmb.setPrimaryClip(ClipData.newPlainText("copy", userNumber));
                }
                ToastUtils.showCenter(R.string.toast_copied);
            });
        } else {
            tvUserNick.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void initView() {
        tvTitle.setText(R.string.title_user_info);
    }

    @Override
    protected int setStatusBarColorInt() {
        return Color.WHITE;
    }

    @Override
    protected boolean darkFont() {
        return true;
    }

    @OnClick(R.id.complain)
    public void complain() {
        ComplainUserActivity.enter(this, userId);
    }

    @OnClick(R.id.mutual_group)
    public void mutualGroup() {
        GroupActivity.enter(this, userId);
    }

    @OnClick(R.id.tv_send_message)
    public void sendMessageOrRequest() {
        // Guards against adding or messaging oneself, since userId may come from a lookup that
        // returns the current user.
        if (MyApplication.getApplication().getMyId() == userId) {
            ToastUtils.showCenter(R.string.toast_cant_add_self);
            return;
        }
        if (isFriend) {
            // A friend goes straight to the chat, and this screen closes so that back returns to
            // the previous screen.
            ChatActivity.enterChat(this, userId, userInfo.getDisplayName(), userInfo.getPortrait());
            finish();
        } else {
            // The addFriendResult observer handles the outcome, either re-querying on direct
            // success or closing on a sent request.
            viewModel.addFriend(userId, source);
        }
    }

    /**
     * Asks for confirmation first. On confirm, the loading dialog is shown and the
     * deleteFriendResult observer dismisses it and closes the screen on success.
     */
    @OnClick(R.id.tv_delete_friend_double_sided)
    public void deleteFriendDoubleSize() {
        SimpleConfirmDialog dialog = new SimpleConfirmDialog(this);
        dialog.show();
        dialog.setTitle(R.string.title_common_tips);
        dialog.setTip(ResourceUtils.getString(R.string.tip_delete_friend, userInfo.getNickName()));
        dialog.setOnClickListener(new BaseDialog.OnClickListener() {
            @Override
            public void onConfirm() {
                showLoadingDialog();
                viewModel.deleteFriend(userId);
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Same confirmation flow as the two-sided delete, but it calls deleteOneSideFriend after
     * showing the loading dialog.
     */
    @OnClick(R.id.tv_delete_friend_one_sided)
    public void deleteFriendOneSize() {
        SimpleConfirmDialog dialog = new SimpleConfirmDialog(this);
        dialog.show();
        dialog.setTitle(R.string.title_common_tips);
        dialog.setTip(ResourceUtils.getString(R.string.tip_delete_friend, userInfo.getNickName()));
        dialog.setOnClickListener(new BaseDialog.OnClickListener() {
            @Override
            public void onConfirm() {
                showLoadingDialog();
                viewModel.deleteOneSideFriend(userId);
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Copies the user's number, not the internal id, as plain text. The toast appears even when
     * the clipboard service is unavailable.
     */
    @OnClick(R.id.user_id)
    public void copyId() {
        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        if (cmb != null) {
            cmb.setPrimaryClip(ClipData.newPlainText("copy", String.valueOf(userInfo.getNumber())));
        }
        ToastUtils.showCenter(R.string.toast_copied);
    }


    /**
     * On confirm, clearRecord is set before the request goes out, so finish() will report a clear
     * to the caller.
     */
    @OnClick(R.id.clear_chat_records)
    public void clearChatRecords() {
        SimpleConfirmDialog dialog = new SimpleConfirmDialog(this);
        dialog.show();
        dialog.setTitle(R.string.title_common_tips);
        dialog.setTip(R.string.tip_confirm_clear_records);
        dialog.setConfirm(R.string.clear);
        dialog.setOnClickListener(new BaseDialog.OnClickListener() {
            @Override
            public void onConfirm() {
                clearRecord = true;
                viewModel.clearChatRecords(userId);
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * The editor receives the current display name as the starting text. Its result comes back
     * through editRemarkResultLaunch.
     */
    @OnClick(R.id.remark_name)
    public void editRemarkName() {
        if (userInfo == null) {
            return;
        }
        Intent intent = new Intent(this, EditRemarkNameActivity.class);
        intent.putExtra("extra_user_id", userInfo.getId());
        intent.putExtra("extra_remark", userInfo.getDisplayName());
        editRemarkResultLaunch.launch(intent);
    }

    @OnClick(R.id.search_chat_history)
    public void clickSearchItem() {
        SearchChatHistoryActivity.enter(this, userInfo.getId(), 0);
    }

    /**
     * Opens the contact picker for a single selection with a returned result.
     * shareFriendResultLaunch then shows the card dialog for the chosen chat.
     */
    @OnClick(R.id.share_friend)
    public void shareFriend() {
        if (userInfo == null) {
            return;
        }
        Intent intent = new Intent(this, ForwardActivity.class);
        intent.putExtra("extra_single_type", true);
        intent.putExtra("extra_get_result", true);
        shareFriendResultLaunch.launch(intent);
    }

    /**
     * A result intent is set only when something changed; otherwise the caller gets the default
     * result with no data.
     */
    @Override
    public void finish() {
        if (clearRecord || deleteFriend) {
            Intent intent = new Intent();
            intent.putExtra("delete_friend", deleteFriend);
            intent.putExtra("clear_record", clearRecord);
            setResult(RESULT_OK, intent);
        }
        super.finish();
    }
}

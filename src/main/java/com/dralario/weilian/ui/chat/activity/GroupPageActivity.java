/*
 * Shows the settings page for one group chat, whose id arrives as an intent extra. initData
 * fetches the id and registers LiveData observers on a GroupViewModel and a CommonViewModel, and
 * initView builds a horizontal member strip. Every onResume requests group info, and setInfo fills
 * the page and decides which controls appear from the user's role. Switch and dialog actions send
 * requests through the view models, and their observers show a toast or undo the switch. finish()
 * always returns RESULT_OK with flags for deletion, cleared records and renaming, so the caller
 * can refresh.
 */
package com.dralario.weilian.ui.chat.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.drakeet.multitype.MultiTypeAdapter;
import com.dralario.weilian.MyApplication;
import com.dralario.weilian.R;
import com.dralario.weilian.base.BaseActivity;
import com.dralario.weilian.base.model.BaseResponseBean;
import com.dralario.weilian.ui.chat.adapter.AddOrDeleteButtonViewBinder;
import com.dralario.weilian.ui.chat.adapter.MemberIconViewBinder;
import com.dralario.weilian.ui.chat.model.LocalImageMessage;
import com.dralario.weilian.ui.contact.activity.ContactSelectActivity;
import com.dralario.weilian.ui.contact.activity.GroupMemberActivity;
import com.dralario.weilian.ui.contact.activity.SearchChatHistoryActivity;
import com.dralario.weilian.ui.contact.model.Contact;
import com.dralario.weilian.ui.contact.model.GroupInfo;
import com.dralario.weilian.ui.contact.model.GroupMember;
import com.dralario.weilian.ui.contact.model.GroupMemberResponse;
import com.dralario.weilian.ui.contact.viewModel.GroupViewModel;
import com.dralario.weilian.ui.mine.viewModel.CommonViewModel;
import com.dralario.weilian.utils.GlideEngine;
import com.dralario.weilian.utils.ImageUtils;
import com.dralario.weilian.utils.MMKVUtils;
import com.dralario.weilian.utils.ResourceUtils;
import com.dralario.weilian.utils.ToastUtils;
import com.dralario.weilian.utils.Utils;
import com.dralario.weilian.widget.SettingItem;
import com.dralario.weilian.widget.dialog.BaseDialog;
import com.dralario.weilian.widget.dialog.ChangeGroupNameDialog;
import com.dralario.weilian.widget.dialog.SimpleConfirmDialog;
import com.dralario.weilian.widget.dialog.SimpleEditDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Role codes follow setInfo: 1 is the owner and gets the ungroup text, group manager entry and
 * icon editing; 1 and 2 both count as managers.
 */
public class GroupPageActivity extends BaseActivity {

    /**
     * Request code for a nickname result; onActivityResult reads "extra_nick" from it, though no
     * request with this code is started in this class.
     */
    private static final int RQ_EDIT_NICK = 1234;

    private static final String EXTRA_ID = "extra_id";
    @BindView(R.id.rv_members)
    RecyclerView rvMembers;
    @BindView(R.id.tv_count)
    TextView tvCount;

    @BindView(R.id.setting_item_nick_in_group)
    SettingItem mSettingNick;

    @BindView(R.id.iv_icon)
    ImageView ivIcon;

    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_group_notice)
    TextView tvGroupNotice;


    @BindView(R.id.tv_delete_group)
    TextView tvDeleteGroup;

    @BindView(R.id.iv_edit_group_icon)
    ImageView ivEditGroupIcon;

    @BindView(R.id.show_group_online_count)
    SettingItem showCountInfo;
    @BindView(R.id.group_manager)
    SettingItem groupManager;
    @BindView(R.id.no_disturbing)
    SettingItem noDisturbing;

    @BindView(R.id.disable_send_msg)
    SettingItem disableSendMsg;


    @BindView(R.id.tv_top)
    SettingItem tvTop;

    @BindView(R.id.group_name)
    SettingItem groupName;

    @BindView(R.id.ll_float_button)
    LinearLayout headerFilter;


    /**
     * Set by setInfo for role 1 or 2; controls the add and remove buttons, the notice editor and
     * the scroll listener that shows or hides the floating header.
     */
    private boolean isManager = false;


    private MultiTypeAdapter mAdapter;
    /**
     * Backing list of the adapter: Contact items, then for managers the Integer items 0 and 1,
     * which the add and delete button binder draws.
     */
    private List<Object> mItems = new ArrayList<>();
    /**
     * setInfo appends each top-five contact here, and the member result clears it and refills it
     * with the removable members sent to ContactSelectActivity.
     */
    private ArrayList<Contact> selectedList = new ArrayList<>();


    private GroupViewModel groupViewModel;
    /**
     * Stays 0 only when the extra is missing, and initData then closes the page.
     */
    private int groupId;
    /**
     * Role of the current user, taken from group info; 0 until the first info result arrives.
     */
    private int roleType;
    /**
     * Copied from group info and passed unchanged to the group manager and QR code screens.
     */
    private int hasCheck;
    /**
     * clearRecord and deleteGroup are returned by finish() so the previous screen can react.
     */
    private boolean clearRecord = false;
    private boolean deleteGroup = false;

    private CommonViewModel commonViewModel;

    /**
     * While true, onResume skips reloading group info, so the local preview of a newly picked icon
     * is not overwritten.
     */
    private boolean isSelectIcon = false;

    /**
     * Server icon URL, passed to the QR code screen.
     */
    private String groupImage;

    /**
     * Author details of the notice, passed to GroupNoticeActivity; setInfo takes them from the
     * server or, when there is none, from the owner among the top five.
     */
    private String noticeByName;
    private String noticeByImage;
    private long noticeByDate;
    private int noticeByRole = 1;


    /**
     * Opens the page for a group id; an id of 0 makes initData show a toast and finish.
     */
    public static void enter(Context context, int groupId) {
        Intent intent = new Intent(context, GroupPageActivity.class);
        intent.putExtra(EXTRA_ID, groupId);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
        // is not an Activity, such as the application.
        if (context instanceof Activity) {
            context.startActivity(intent);
        } else {
            context.startActivity(intent
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    @Override
    protected void initData() {

        // 0 is the default when the extra is absent, so 0 cannot be told apart from a missing id.
        groupId = getIntent().getIntExtra(EXTRA_ID, 0);

        // The return stops the rest of initData; finish() still runs the override below and sets a
        // result.
        if (groupId == 0) {
            ToastUtils.showCenter(R.string.toast_group_is_no_exit);
            finish();
            return;
        } else {
            groupViewModel = new ViewModelProvider(this).get(GroupViewModel.class);
            commonViewModel = new ViewModelProvider(this).get(CommonViewModel.class);
            // After an icon upload, a non-empty URL is sent to the server as the new group icon.
            // isSelectIcon is cleared on every result, so the next onResume reloads info, whether
            // the upload failed or not.
            commonViewModel.uploadPicsResult().observe(this, pictureBean -> {
                if (pictureBean != null && !TextUtils.isEmpty(pictureBean.getUrl())) {

                    groupViewModel.updateGroupIcon(groupId, pictureBean.getUrl());


                }
                isSelectIcon = false;
            });
            // Only failures are handled: the switch was already flipped by the user, so it is
            // flipped back, and the server message or a generic error is shown.
            commonViewModel.topResult().observe(this, baseResponseBean -> {
                if (baseResponseBean == null || !baseResponseBean.isOk()) {
                    if (baseResponseBean != null && !baseResponseBean.isOk() && !TextUtils.isEmpty(baseResponseBean.getMsg())) {
                        tvTop.setSwitch(!tvTop.getSwitch());
                        ToastUtils.show(baseResponseBean.getMsg());
                    } else {
                        tvTop.setSwitch(!tvTop.getSwitch());
                        ToastUtils.show(R.string.toast_server_error);
                    }
                }
            });

            // Pins or unpins the chat; the middle argument 1 is passed with the group id, and the
            // last one is 1 for on and 0 for off.
            tvTop.setOnSwitchChangeListener(open ->
                    commonViewModel.top(groupId, 1, open ? 1 : 0));

            // A missing or failed info response calls noData and leaves the page as it is.
            groupViewModel.groupInfoResult().observe(this, baseResponseBean -> {
                if (baseResponseBean != null && baseResponseBean.isOk() && baseResponseBean.getData() != null) {
                    setInfo(baseResponseBean.getData());
                } else {
                    noData();
                }
            });
            // A successful dissolve sets deleteGroup before finish(), so the result intent carries
            // delete_group=true.
            groupViewModel.deleteGroupResult().observe(this, new Observer<BaseResponseBean<Object>>() {
                @Override
                public void onChanged(BaseResponseBean<Object> objectBaseResponseBean) {
                    if (objectBaseResponseBean != null && objectBaseResponseBean.isOk()) {
                        ToastUtils.showCenter(R.string.toast_delete_group_success);
                        deleteGroup = true;

                        MMKVUtils.getBoolean("need_refresh", true);
                        finish();
                    } else if (objectBaseResponseBean != null && !TextUtils.isEmpty(objectBaseResponseBean.getMsg()))
                        ToastUtils.showCenter(objectBaseResponseBean.getMsg());
                    else
                        ToastUtils.showCenter(R.string.toast_delete_group_fail);
                }
            });

            // Leaving the group ends like a dissolve: deleteGroup is set, so the caller gets the
            // same delete_group flag.
            groupViewModel.leaveGroupResult().observe(this, leaveGroupBean -> {
                if (leaveGroupBean != null && leaveGroupBean.isOk()) {

                    deleteGroup = true;
                    finish();

                } else if (leaveGroupBean != null && !TextUtils.isEmpty(leaveGroupBean.getMsg())) {
                    ToastUtils.showCenter(leaveGroupBean.getMsg());
                } else {
                    ToastUtils.showCenter(R.string.toast_operation_fail);
                }
            });


            // Handles the member list requested by the delete button: it builds the removable
            // members and opens ContactSelectActivity in mode 2 to pick who to remove.
            groupViewModel.groupMemberResult().observe(this, new Observer<BaseResponseBean<GroupMemberResponse>>() {
                @Override
                public void onChanged(BaseResponseBean<GroupMemberResponse> groupMemberBaseResponseBean) {
                    if (groupMemberBaseResponseBean == null || !groupMemberBaseResponseBean.isOk() || groupMemberBaseResponseBean.getData() == null) {
                        dismissLoadingDialog();
                        ToastUtils.showCenter(R.string.request_fail);
                    } else {
                        // When there are no managers and no users, the server message is shown and
                        // no picker opens.
                        if (Utils.isEmpty(groupMemberBaseResponseBean.getData().getManager()) && Utils.isEmpty(groupMemberBaseResponseBean.getData().getUsers())) {
                            dismissLoadingDialog();
                            ToastUtils.showCenter(groupMemberBaseResponseBean.getMsg());
                        } else {
                            // Cleared first because setInfo also appended the top-five contacts to
                            // this list.
                            selectedList.clear();
                            if (!Utils.isEmpty(groupMemberBaseResponseBean.getData().getManager())) {

                                for (GroupMember groupMember : groupMemberBaseResponseBean.getData().getManager()) {
                                    // A manager is added only if its role number is greater than
                                    // the user's own. For example, an owner with role 1 may remove
                                    // a manager with role 2, but a manager with role 2 cannot
                                    // remove another role-2 manager or the owner.
                                    if (roleType < groupMember.getRoleType())
                                        selectedList.add(new Contact(groupMember.getUserId(), groupMember.getDisplayName(), groupMember.getHeadImg()));
                                }
                            }
                            // Ordinary users arrive in groups, each with its own list; every user
                            // in every group is added with no role check.
                            if (!Utils.isEmpty(groupMemberBaseResponseBean.getData().getUsers())) {
                                for (GroupMemberResponse.GroupMemberList memberList : groupMemberBaseResponseBean.getData().getUsers()) {
                                    if (!Utils.isEmpty(memberList.getList())) {
                                        for (GroupMember groupMember : memberList.getList()) {
                                            selectedList.add(new Contact(groupMember.getUserId(), groupMember.getDisplayName(), groupMember.getHeadImg()));
                                        }
                                    }
                                }
                            }
                            // The loading dialog was opened by onDelete or removeMember before the
                            // request.
                            dismissLoadingDialog();
                            Intent intent = new Intent(GroupPageActivity.this, ContactSelectActivity.class);
                            intent.putExtra("extra_type", 2);
                            intent.putExtra("extra_group_id", groupId);
                            intent.putExtra("extra_title", getString(R.string.tiitle_delete_members));
                            intent.putParcelableArrayListExtra("extra_selected", selectedList);
                            startActivity(intent);

                        }
                    }
                }
            });
        }

        // changedName is set when the rename is sent. Success shows it; failure restores the last
        // successful name so finish() does not report a rename that did not happen.
        groupViewModel.updateGroupNameResult().observe(this, new Observer<BaseResponseBean<Object>>() {
            @Override
            public void onChanged(BaseResponseBean<Object> objectBaseResponseBean) {
                dismissLoadingDialog();
                if (objectBaseResponseBean != null && objectBaseResponseBean.isOk()) {
                    ToastUtils.showCenter(R.string.change_group_name_success);
                    tvName.setText(changedName);
                    groupName.setContent(changedName);
                    confirmedName = changedName;
                } else {
                    if (objectBaseResponseBean != null && !TextUtils.isEmpty(objectBaseResponseBean.getMsg())) {
                        ToastUtils.showCenter(objectBaseResponseBean.getMsg());
                        changedName = confirmedName;
                    } else {
                        ToastUtils.showCenter(R.string.str_net_error_text);
                        changedName = confirmedName;
                    }
                }
            }
        });

        // The switch listener in initView already changed the switch before this result arrives.
        // Success keeps the change and copies it into showOnline; failure flips the switch back
        // and makes the member count visibility follow it.
        groupViewModel.showGroupCountInfoResult().observe(this, new Observer<BaseResponseBean<Object>>() {
            @Override
            public void onChanged(BaseResponseBean<Object> objectBaseResponseBean) {
                dismissLoadingDialog();
                if (objectBaseResponseBean != null && objectBaseResponseBean.isOk()) {
                    ToastUtils.showCenter(R.string.show_group_online_count_change_success);
                    // showOnline is set only here and in setInfo, and it is what finish() and the
                    // member and manager screens receive.
                    showOnline = showCountInfo.getSwitch() ? 1 : 0;
                    tvCount.setVisibility(showOnline == 0 ? View.INVISIBLE : View.VISIBLE);
                } else {
                    if (objectBaseResponseBean != null && !TextUtils.isEmpty(objectBaseResponseBean.getMsg())) {
                        ToastUtils.showCenter(objectBaseResponseBean.getMsg());
                        // The else branch below does the same revert without a message.
                        showCountInfo.setSwitch(!showCountInfo.getSwitch());
                        tvCount.setVisibility(showCountInfo.getSwitch() ? View.VISIBLE : View.INVISIBLE);
                    } else {
                        showCountInfo.setSwitch(!showCountInfo.getSwitch());
                        tvCount.setVisibility(showCountInfo.getSwitch() ? View.VISIBLE : View.INVISIBLE);
                    }
                }
            }
        });
    }

    /**
     * Called on each group info result, so it runs again on every onResume, and each run rebuilds
     * the member strip and resets listeners.
     */
    private void setInfo(GroupInfo groupInfo) {
        // getUser() describes the current user's own settings in the group: pin, do not disturb
        // and role.
        tvTop.setSwitch(groupInfo.getUser().getHasTop() == 1);
        hasCheck = groupInfo.getHasCheck();
        groupImage = groupInfo.getGroupImg();
        ImageUtils.loadImageWithCorner(ivIcon, groupInfo.getGroupImg(), R.drawable.picture_image_placeholder, ResourceUtils.dp2px(4));
        tvName.setText(groupInfo.getGroupName());
        groupName.setContent(groupInfo.getGroupName());

        // The count text is always filled; only its visibility depends on showOnline.
        tvCount.setText(getString(R.string.args_count_group_members, groupInfo.getTotal()));
        groupNotice = groupInfo.getNotice();
        tvGroupNotice.setText(TextUtils.isEmpty(groupNotice) ? getString(R.string.group_notice_default) : groupNotice);

        mSettingNick.setContent(MyApplication.getApplication().getUserInfo().getNickName());
        // Do not disturb is on when messageStatus is 1; the listener sends 1 or 0 to match the
        // switch.
        noDisturbing.setSwitch(groupInfo.getUser().getMessageStatus() == 1);
        noDisturbing.setOnSwitchChangeListener(open -> {
            if (open) {
                // 打开免打扰
                groupViewModel.groupNoDisturbing(groupId, 1);
            } else {
                // 关闭免打扰
                groupViewModel.groupNoDisturbing(groupId, 0);
            }
        });
        // roleType must be set here before the member result is used, because that handler
        // compares each manager's role with it.
        roleType = groupInfo.getUser().getRoleType();
        isManager = (groupInfo.getUser().getRoleType() == 1 || groupInfo.getUser().getRoleType() == 2);
        showOnline = groupInfo.getShowOnline();
        if (isManager) {
            disableSendMsg.setVisibility(View.VISIBLE);
            // The no-speaking switch is shown on when chatStatus is 0.
            disableSendMsg.setSwitch(groupInfo.getChatStatus() == 0);
            //群主有权限操作群组
            if (roleType == 1) {
                tvDeleteGroup.setText(R.string.ungroup);
                groupManager.setVisibility(View.VISIBLE);
                //可以换群头像
                ivEditGroupIcon.setVisibility(View.VISIBLE);
                ivEditGroupIcon.setOnClickListener(v -> selectIcon());
            } else {

                groupManager.setVisibility(View.GONE);
                ivEditGroupIcon.setVisibility(View.GONE);
                ivEditGroupIcon.setOnClickListener(null);
            }
            showCountInfo.setVisibility(View.VISIBLE);
            showCountInfo.setSwitch(groupInfo.getShowOnline() == 1);
            // Confirmation applies only when turning the switch on; turning it off sends the
            // request directly.
            disableSendMsg.setOnSwitchChangeListener(open -> confirmDisableSendMsg(open));
        } else {
            showCountInfo.setVisibility(View.GONE);
            groupManager.setVisibility(View.GONE);
            disableSendMsg.setVisibility(View.GONE);
            tvDeleteGroup.setText(R.string.leave_group);
            ivEditGroupIcon.setVisibility(View.GONE);
            ivEditGroupIcon.setOnClickListener(null);
        }

        // Applies to every role, so members also see the count hidden when showOnline is 0.
        tvCount.setVisibility(groupInfo.getShowOnline() == 1 ? View.VISIBLE : View.INVISIBLE);

        // Cleared before refilling, so repeated info results do not pile up contacts in the strip.
        mItems.clear();
        Contact contact;
        for (GroupMember member : groupInfo.getTopFive()) {
            contact = new Contact();
            contact.setId(member.getUserId());
            contact.setRoleType(member.getRoleType());
            contact.setNickName(member.getNickName());
            contact.setRemark(member.getRemark());
            contact.setSelected(false);
            contact.setHeadImg(member.getHeadImg());
            mItems.add(contact);
            // selectedList is not cleared here, so each info refresh adds the top five again until
            // the member result clears it.
            selectedList.add(contact);
        }


        // Managers get the two button items after the contacts: 5 members give items 0 to 4 as
        // contacts, 5 as Integer 0 and 6 as Integer 1.
        if (isManager) {
            mItems.add(0);
            mItems.add(1);
        } else {
            headerFilter.setVisibility(View.GONE);
        }
        mAdapter.notifyDataSetChanged();


        // noticeBy 0 means no notice author from the server; the first top-five member who is the
        // master or has role 1 is used instead, with the current time as the date.
        if (groupInfo.getNoticeBy() == 0) {
            if (!Utils.isEmpty(groupInfo.getTopFive())) {
                for (GroupMember member : groupInfo.getTopFive()) {
                    // If nobody in the top five matches, the author fields keep their earlier
                    // values, and noticeByRole stays at its default of 1.
                    if (member.getUserId() == groupInfo.getMaster() || member.getRoleType() == 1) {
                        noticeByName = member.getNickName();
                        noticeByImage = member.getHeadImg();
                        noticeByDate = System.currentTimeMillis();
                        break;
                    }
                }
            }
        } else {
            // noticeByRole is updated only on this path.
            noticeByName = groupInfo.getNoticeByName();
            noticeByImage = groupInfo.getNoticeByImg();
            noticeByDate = groupInfo.getNoticeDate();
            noticeByRole = groupInfo.getNoticeByRole();
        }
    }

    /**
     * Picks one image, with no camera, a 1:1 crop and compression. isSelectIcon stops onResume
     * from reloading group info, which would replace the local preview with the old server icon,
     * until the upload result clears it, or the pick is cancelled or fails.
     */
    private void selectIcon() {

        PictureSelector.create(GroupPageActivity.this)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(1)
                .minSelectNum(1)
                .isCompress(true)
                .isCamera(false)
                .selectionMode(PictureConfig.SINGLE)
                .imageEngine(GlideEngine.createGlideEngine())
                .isEnableCrop(true)
                .withAspectRatio(1, 1)
                .circleDimmedLayer(true)//是否圆形
                .setCropDimmedColor(Color.parseColor("#88000000"))
                .setPictureUIStyle(Utils.iconSelectorUiStyle())
                .forResult(PictureConfig.CHOOSE_REQUEST);

        isSelectIcon = true;
    }

    /**
     * Both paths call the same groupNoSpeaking request with only the group id; the open flag only
     * decides whether a confirmation is shown first.
     */
    private void confirmDisableSendMsg(boolean open) {
        if (open) {
            // 显示弹窗提示，确定之后发起网络请求
            SimpleConfirmDialog dialog = new SimpleConfirmDialog(GroupPageActivity.this);
            dialog.show();
            dialog.setTitle(R.string.title_common_tips);
            dialog.setTip(R.string.tip_confirm_open_disable_send_msg);
            dialog.setOnClickListener(new BaseDialog.OnClickListener() {
                @Override
                public void onConfirm() {
                    groupViewModel.groupNoSpeaking(groupId);
                }

                @Override
                public void onCancel() {
                    // Cancelling a turn-on sets the switch back to off; the switch listener fires
                    // on every change, so this revert may call confirmDisableSendMsg(false) again,
                    // depending on how SettingItem reports programmatic changes.
                    disableSendMsg.setSwitch(!open);
                }
            });
        } else {
            // 发起关闭禁言请求
            groupViewModel.groupNoSpeaking(groupId);
        }
    }

    @Override
    protected boolean darkFont() {
        return true;
    }

    @Override
    protected int setStatusBarColorInt() {
        return Color.WHITE;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_group_page;
    }

    @Override
    protected void initView() {
        tvTitle.setText(R.string.title_group_info);
        // Members scroll sideways in one row, which the floating header logic in onScrolled relies
        // on.
        rvMembers.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        mAdapter = new MultiTypeAdapter();
        mAdapter.setItems(mItems);
        MemberIconViewBinder viewBinder = new MemberIconViewBinder();
        // MultiTypeAdapter picks a binder from each item's class: Contact items show member icons
        // and Integer items show the add and delete buttons.
        mAdapter.register(Contact.class, viewBinder);
        AddOrDeleteButtonViewBinder addOrDeleteButtonViewBinder = new AddOrDeleteButtonViewBinder();
        addOrDeleteButtonViewBinder.setButtonClick(new AddOrDeleteButtonViewBinder.OnButtonClick() {
            @Override
            public void onAdd() {
                Intent intent = new Intent(GroupPageActivity.this, ContactSelectActivity.class);
                intent.putExtra("extra_type", 1);
                intent.putExtra("extra_group_id", groupId);
                intent.putExtra("extra_title", getString(R.string.tiitle_select_contact));
                startActivity(intent);
            }

            @Override
            public void onDelete() {
                // Opens the same removal flow as removeMember: the picker opens only when
                // groupMemberResult arrives.
                showLoadingDialog();
                groupViewModel.requestGroupMember(groupId);
            }
        });
        mAdapter.register(Integer.class, addOrDeleteButtonViewBinder);
        rvMembers.setAdapter(mAdapter);

        // Hides the floating add and remove header once the strip's own last button is fully in
        // view, so the buttons do not show twice.
        rvMembers.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Non-managers never see the header; setInfo already hid it for them.
                if (!isManager) {
                    return;
                }
                // With one item or none there is nothing to scroll, so the header stays hidden.
                if (mItems.size() <= 1) {
                    headerFilter.setVisibility(View.GONE);
                    return;
                }
                if (rvMembers != null && rvMembers.getLayoutManager() != null) {
                    LinearLayoutManager manager = ((LinearLayoutManager) rvMembers.getLayoutManager());
                    int foundLastVisibleItem = manager.findLastVisibleItemPosition();
                    // The last visible position can be past mItems while the adapter catches up
                    // with a rebuild; the header is hidden in that case instead of reading out of
                    // range.
                    if (foundLastVisibleItem >= mItems.size()) {
                        headerFilter.setVisibility(View.GONE);
                        return;
                    }
                    // Hidden only when the last visible item is the Integer 1 button and the strip
                    // cannot scroll further right. With 7 items, last visible position 6 holding 1
                    // at the end hides the header, and position 4 shows it.
                    if (mItems.get(foundLastVisibleItem) instanceof Integer && (int) mItems.get(foundLastVisibleItem) == 1&&!rvMembers.canScrollHorizontally(1)) {
                        headerFilter.setVisibility(View.GONE);
                    } else {
                        headerFilter.setVisibility(View.VISIBLE);
                    }
                }
            }

        });

        // Any change, whether from the user or from setInfo or a revert, shows the loading dialog
        // and sends the new state; the result observer keeps or reverts it.
        showCountInfo.setOnSwitchChangeListener(new SettingItem.SwitchChangeListener() {
            @Override
            public void onSwitchChange(boolean check) {
                showLoadingDialog();
                groupViewModel.showGroupCountInfo(groupId, check);

            }
        });

    }

    @OnClick(R.id.tv_clear_records)
    public void clearChatRecords() {
        SimpleConfirmDialog dialog = new SimpleConfirmDialog(GroupPageActivity.this);
        dialog.show();
        dialog.setTitle(R.string.title_common_tips);
        dialog.setTip(R.string.tip_confirm_clear_records);
        dialog.setConfirm(R.string.clear);
        dialog.setOnClickListener(new BaseDialog.OnClickListener() {
            @Override
            public void onConfirm() {
                // Set before the request result, so finish() reports clear_record=true even if the
                // clear failed.
                clearRecord = true;
                groupViewModel.clearChatRecords(groupId);
            }

            @Override
            public void onCancel() {
            }
        });
    }

    @OnClick(R.id.ll_top)
    public void toGroupMember() {
        // showOnline is passed so the member list can show or hide online counts in the same way
        // as this page.
        GroupMemberActivity.enter(GroupPageActivity.this, groupId, roleType, showOnline);
    }

    @OnClick(R.id.complain)
    public void complain() {
        ComplainGroupActivity.enter(this, groupId);
    }

    /**
     * Role 1 dissolves the group and every other role leaves it; the dialog tip is chosen by the
     * same check.
     */
    @OnClick(R.id.tv_delete_group)
    public void deleteGroup() {
        SimpleConfirmDialog confirmDialog = new SimpleConfirmDialog(GroupPageActivity.this);
        confirmDialog.setOnClickListener(new BaseDialog.OnClickListener() {
            @Override
            public void onConfirm() {
                if (roleType == 1) {

                    groupViewModel.deleteGroup(groupId, MyApplication.getApplication().getMyId());
                } else {
                    groupViewModel.leaveGroup(groupId, MyApplication.getApplication().getMyId());
                }
            }

            @Override
            public void onCancel() {
                confirmDialog.dismiss();
            }
        });
        confirmDialog.show();
        confirmDialog.setTitle(R.string.title_common_tips);
        // The tip string takes the group name shown at this moment as its format argument.
        confirmDialog.setTip(getString(roleType == 1 ? R.string.tip_delete_group : R.string.tip_leave_group, tvName.getText().toString()));
    }

    /**
     * Notice text from the last info result or from the editor result; an empty notice sends
     * non-managers a toast instead of the notice page.
     */
    private String groupNotice;
    public static final int RQ_EDIT_NOTICE = 4212;

    @OnClick(R.id.rl_notice)
    public void clickNotice() {
        // Managers open the editor with the shown text as a hint, which can be the default
        // placeholder when there is no notice.
        if (isManager) {
            Intent intent = new Intent(GroupPageActivity.this, EditGroupNoticeActivity.class);
            intent.putExtra("extra_notice_hint", tvGroupNotice.getText().toString());
            intent.putExtra(EXTRA_ID, groupId);
            startActivityForResult(intent, RQ_EDIT_NOTICE);
        } else {
            if (TextUtils.isEmpty(groupNotice)) {
                ToastUtils.showCenter(R.string.group_notice_default);
            } else {
                GroupNoticeActivity.enter(this, groupId, groupNotice, noticeByImage, noticeByName, noticeByDate, noticeByRole);
            }
        }

    }

    /**
     * Handles results from the image picker, the notice editor and the nickname request code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cleared before the result check, so a cancelled pick also lets onResume reload info; a
        // started upload sets it again below.
        if (requestCode == PictureConfig.CHOOSE_REQUEST) isSelectIcon = false;
        if (resultCode != Activity.RESULT_OK || data == null) return;
        if (requestCode == PictureConfig.CHOOSE_REQUEST) {

            // 得到用户所选筛选后的图片
            List<LocalMedia> localMedias = PictureSelector.obtainMultipleResult(data);
            if (!Utils.isEmpty(localMedias)) {
                // Only the first item is used, as selectIcon allows one image. A cropped,
                // uncompressed result uses the crop path.
                if (localMedias.get(0).isCut() && !localMedias.get(0).isCompressed()) {
                    File file = new File(localMedias.get(0).getCutPath());
                    if (file.exists()) {
                        ImageUtils.loadFileImageWithCorner(ivIcon, file.getAbsolutePath(), ResourceUtils.dp2px(4));
                        isSelectIcon = true;
                        commonViewModel.uploadPics(new LocalImageMessage(System.currentTimeMillis(), file.getAbsolutePath()));
                    } else
                        ToastUtils.showCenter(R.string.toast_user_icon_cut_fail);
                } else if (!localMedias.get(0).isCompressed() && (!localMedias.get(0).isCut() || !localMedias.get(0).isCompressed())) {
                    // Any other uncompressed result uses its path, falling back to the real path
                    // when the path is empty.
                    String path = localMedias.get(0).getPath();
                    if (TextUtils.isEmpty(path)) {
                        path = localMedias.get(0).getRealPath();
                    }
                    File file = new File(path);
                    if (file.exists()) {
                        ImageUtils.loadFileImageWithCorner(ivIcon, path, ResourceUtils.dp2px(4));
                        isSelectIcon = true;
                        commonViewModel.uploadPics(new LocalImageMessage(System.currentTimeMillis(), path));
                    } else
                        ToastUtils.showCenter(R.string.toast_user_icon_cut_fail);


                } else {
                    // A compressed result uses the compressed file.
                    File file = new File(localMedias.get(0).getCompressPath());
                    if (file.exists()) {
                        ImageUtils.loadFileImageWithCorner(ivIcon, file.getAbsolutePath(), ResourceUtils.dp2px(4));
                        isSelectIcon = true;
                        commonViewModel.uploadPics(new LocalImageMessage(System.currentTimeMillis(), file.getAbsolutePath()));
                    } else
                        ToastUtils.showCenter(R.string.toast_user_icon_cut_fail);
                }
            } else {
                ToastUtils.showCenter(R.string.toast_user_icon_cut_fail);
            }
        } else if (requestCode == RQ_EDIT_NICK) {
            // Shows the nickname returned under "extra_nick".
            mSettingNick.setContent(data.getStringExtra("extra_nick"));
        } else if (requestCode == RQ_EDIT_NOTICE) {
            // Uses the editor's returned notice directly, with no reload; an empty value shows an
            // empty label, not the default text.
            groupNotice = data.getStringExtra("extra_notice");
            tvGroupNotice.setText(groupNotice);
        }
    }


    /**
     * Kept in a field so a second tap while the dialog is showing does not open another.
     */
    private ChangeGroupNameDialog simpleEditDialog;
    private int showOnline = 1;
    /**
     * changedName holds the name sent in the latest rename; confirmedName holds the last name the
     * server accepted and starts as null.
     */
    private String changedName = null;
    private String confirmedName = null;

    @OnClick(R.id.group_name)
    public void changeGroupName() {
        if (simpleEditDialog != null) {
            if (simpleEditDialog.isShowing()) {
                return;
            }
        }
        simpleEditDialog = new ChangeGroupNameDialog(GroupPageActivity.this);
        simpleEditDialog.setEditClickListener(new SimpleEditDialog.EditClickListener() {
            @Override
            public void onConfirm(String text) {
                // An empty name shows a toast and sends nothing.
                if (TextUtils.isEmpty(text)) {
                    ToastUtils.showCenter(R.string.toast_XXX_is_empty, new Object[]{"\u7fa4\u7ec4\u540d\u79f0"});
                    return;
                }
                showLoadingDialog();
                groupViewModel.updateGroupName(groupId, text);
                // Recorded after the request is sent, so the result observer can show it or
                // restore confirmedName.
                changedName = text;
            }

            @Override
            public void onConfirm() {

            }

            @Override
            public void onCancel() {
            }
        });
        simpleEditDialog.show();
        simpleEditDialog.setTitle(R.string.title_change_group_name);
    }

    /**
     * Starts the removal flow; the picker opens only after groupMemberResult arrives with the
     * list.
     */
    @OnClick(R.id.btn_remove_group)
    public void removeMember() {
        showLoadingDialog();
        groupViewModel.requestGroupMember(groupId);
    }

    @OnClick(R.id.btn_add_group)
    public void addMember() {
        Intent intent = new Intent(this, ContactSelectActivity.class);
        intent.putExtra("extra_type", 1);
        intent.putExtra("extra_group_id", groupId);
        intent.putExtra("extra_title", getString(R.string.tiitle_select_contact));

        startActivity(intent);
    }

    /**
     * Always returns RESULT_OK with group_show_online, even on the early exit for a missing id.
     */
    @Override
    public void finish() {
        Intent intent = new Intent();
        intent.putExtra("group_show_online", showOnline);
        // The other three extras are added only when at least one of them is set; a null or empty
        // changedName does not count.
        if (clearRecord || deleteGroup || !TextUtils.isEmpty(changedName)) {
            intent.putExtra("delete_group", deleteGroup);
            intent.putExtra("clear_record", clearRecord);
            intent.putExtra("group_name", changedName);
        }

        setResult(Activity.RESULT_OK, intent);

        super.finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Skips the reload while an icon pick or upload is pending, so the new preview is not
        // replaced by the old server icon.
        if (isSelectIcon) {
            return;
        }
        // Reloading on each resume refreshes the page after the member, manager and notice screens
        // return.
        groupViewModel.requestGroupInfo(groupId);
    }

    @OnClick(R.id.group_manager)
    public void groupManager() {
        GroupManagerActivity.enter(this, groupId, roleType, hasCheck, showOnline);
    }

    @OnClick(R.id.tv_group_record)
    public void searchHistory() {
        SearchChatHistoryActivity.enter(GroupPageActivity.this, groupId, 1);
    }

    /**
     * Both the QR code text and its row open the same screen, using the name currently shown and
     * not the server copy.
     */
    @OnClick({R.id.tv_group_qr_code, R.id.ll_qr_code})
    public void onQrCodeClick(View view) {
        GroupQrCodeActivity.enter(GroupPageActivity.this, groupId, groupImage, tvName.getText().toString(), hasCheck);
    }

    private void noData() {
    }

}

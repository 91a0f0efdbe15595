/*
 * Builds the contacts tab as one vertical list: three fixed entry rows, then a letter row for each
 * initial followed by that letter's contacts, then a row holding the contact count. On the first
 * lazy load it reads the contacts stored for the signed-in user. If there are none, it fetches the
 * full list from the server through the view model and stores it. If there are some, it asks the
 * server for a change set (added contacts, deleted ids, online ids, remarks), merges it into the
 * store and rebuilds the list from the store. Both server results come back through observers
 * registered in onLazyLoad before the first request. Other screens push unread counts and online
 * changes into the shown rows, and a static helper opens the shared add menu.
 */
package com.dralario.weilian.ui.contact;

import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.huawei.hms.framework.common.NetworkUtil;
import com.dralario.weilian.MyApplication;
import com.dralario.weilian.R;
import com.dralario.weilian.base.BaseRecyclerViewFragment;
import com.dralario.weilian.ui.chat.activity.UserInfoActivity;
import com.dralario.weilian.ui.contact.activity.AddContactActivity;
import com.dralario.weilian.ui.contact.activity.ContactSelectActivity;
import com.dralario.weilian.ui.contact.activity.GroupActivity;
import com.dralario.weilian.ui.contact.activity.GroupMessageRecordActivity;
import com.dralario.weilian.ui.contact.activity.NewFriendActivity;
import com.dralario.weilian.ui.contact.activity.ScanActivity;
import com.dralario.weilian.ui.contact.activity.SearchCommonActivity;
import com.dralario.weilian.ui.contact.adapter.ContactCountFooterItemViewBinder;
import com.dralario.weilian.ui.contact.adapter.ContactHeaderItemViewBinder;
import com.dralario.weilian.ui.contact.adapter.ContactItemViewBinder;
import com.dralario.weilian.ui.contact.adapter.InitialItemViewBinder;
import com.dralario.weilian.ui.contact.model.Contact;
import com.dralario.weilian.ui.contact.model.ContactAllListResponse;
import com.dralario.weilian.ui.contact.model.ContactGroup;
import com.dralario.weilian.ui.contact.model.ContactHeader;
import com.dralario.weilian.ui.contact.model.InitContactResponse;
import com.dralario.weilian.ui.contact.viewModel.ContactViewModel;
import com.dralario.weilian.utils.DbController;
import com.dralario.weilian.utils.MMKVUtils;
import com.dralario.weilian.utils.ResourceUtils;
import com.dralario.weilian.utils.ToastUtils;
import com.dralario.weilian.utils.Utils;
import com.dralario.weilian.widget.CommonRationale;
import com.dralario.weilian.widget.popup.ChatPopup;
import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;
import com.yanzhenjie.permission.AndPermission;

import java.util.Collections;
import java.util.List;

/**
 * 描述：通讯录
 */
public class ContactFragment extends BaseRecyclerViewFragment {

    /**
     * Set by the ContactFragment_ViewBinding constructor and cleared by its unbind.
     */
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_add)
    ImageView ivAdd;
    @BindView(R.id.index)
    IndexBar indexBar;

    /**
     * Created in onLazyLoad; queryContactList and onSecondResume call into it after that.
     */
    private ContactViewModel contactViewModel;

    /**
     * Rebuilt with one slot per letter group each time the list is filled, in the same order as
     * the letter rows in mItems.
     */
    private String[] initial;
    /**
     * The open add menu as returned by showAddMenu; null after a tap closed it, so the next tap
     * builds a new one.
     */
    private ChatPopup chatPopup;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_contact;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Transparent status bar (colour 0) with dark icons, white navigation bar, and no keyboard
        // resizing by the bar library.
        ImmersionBar.with(this).keyboardEnable(false).statusBarColorInt(0).statusBarDarkFont(true).navigationBarColorInt(Color.WHITE).init();
        tvTitle.setText(R.string.tab_contact);

        ContactItemViewBinder contactItemViewBinder = new ContactItemViewBinder();
        // A contact tap opens that contact's profile, passing the numeric id as a string.
        contactItemViewBinder.setOnItemClick((i, contact) -> {
            UserInfoActivity.enter(getActivity(), String.valueOf(contact.getId()));
        });

        ContactHeaderItemViewBinder headerItemViewBinder = new ContactHeaderItemViewBinder();
        // The index is the header row's position, which matches the order every fill path adds the
        // three ContactHeader items: 0 new friends, 1 groups, 2 group message records. Any other
        // index does nothing.
        headerItemViewBinder.setOnItemClickListener(i -> {
            switch (i) {
                case 0:
                    startActivity(new Intent(getActivity(), NewFriendActivity.class));
                    break;
                case 1:
                    startActivity(new Intent(getActivity(), GroupActivity.class));
                    break;
                case 2:
                    startActivity(new Intent(getActivity(), GroupMessageRecordActivity.class));
                    break;
            }
        });

        InitialItemViewBinder initialItemViewBinder = new InitialItemViewBinder();
        ContactCountFooterItemViewBinder contactCountFooterItemViewBinder = new ContactCountFooterItemViewBinder();
        // The adapter picks a binder by item class, so mItems mixes four types: Contact rows,
        // String letter rows, one Integer footer with the contact total, and ContactHeader rows.
        mAdapter.register(Contact.class, contactItemViewBinder);
        mAdapter.register(String.class, initialItemViewBinder);
        mAdapter.register(Integer.class, contactCountFooterItemViewBinder);
        mAdapter.register(ContactHeader.class, headerItemViewBinder);
        // Pure scroll mode keeps the elastic scrolling without pull-to-refresh or load-more, which
        // is why refresh and loadMore are empty.
        mRefreshLayout.setEnablePureScrollMode(true);
    }

    @Override
    protected RecyclerView.LayoutManager initLayoutManager() {
        return new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
    }

    @Override
    protected void refresh() {

    }

    @Override
    protected void loadMore() {

    }

    @Override
    protected void onLazyLoad() {
        // Scoped to this fragment, so the same view model and its LiveData are returned for the
        // fragment's lifetime.
        contactViewModel = new ViewModelProvider(this).get(ContactViewModel.class);

        // Handles the full server list: it closes the dialog opened in queryContactList, rebuilds
        // mItems group by group and saves each group to the local store. A missing or empty list
        // falls back to showNoContact.
        contactViewModel.contactAllListResult().observe(this, response -> {
            dismissLoadingDialog();
            if (response != null && response.getData() != null) {
                if (!Utils.isEmpty(response.getData().getContactList())) {
                    initial = new String[response.getData().getContactList().size()];
                    mItems.clear();
                    // On this path the new-friend badge uses the count from the server response;
                    // the local paths read the stored value instead.
                    mItems.add(new ContactHeader(R.drawable.bg_fa9d3b_corner_4, R.drawable.ic_new_friend_contact, ResourceUtils.getString(R.string.new_friend), response.getData().getCount(), false));
                    mItems.add(new ContactHeader(R.drawable.bg_05c4c1_corner_4, R.drawable.ic_group_contact, ResourceUtils.getString(R.string.group), false));
                    mItems.add(new ContactHeader(R.drawable.bg_2ba245_corner_4, R.drawable.ic_group_message, ResourceUtils.getString(R.string.group_message), true));

                    // i walks the initial array; footerCount totals contacts over all groups. For
                    // example, group A with 2 contacts and group B with 3 give a footer of 5.
                    int i = 0;
                    int footerCount = 0;

                    for (ContactAllListResponse.ContactListBean item : response.getData().getContactList()) {
                        final String initialItem = item.getLetter();
                        initial[i] = initialItem;
                        mItems.add(initial[i]);

                        //标记分组最后一项
                        item.getRelationList().get(item.getRelationList().size() - 1).setLast(true);

                        for (Contact contact : item.getRelationList()) {
                            contact.setLetter(initialItem);
                            // Each contact is tagged with the signed-in user's id, because later
                            // reads use queryContactList(myId) and only return rows with that id.
                            contact.setUserId(MyApplication.getApplication().getMyId());
                            footerCount++;
                            mItems.add(contact);
                        }
                        i++;
                        // Saved after the loop so the stored rows already carry the letter, user
                        // id and last flag.
                        DbController.getInstance(MyApplication.getApplication()).insertOrUpdateContact(item.getRelationList());
                    }
                    mItems.add(footerCount);
                    mAdapter.notifyDataSetChanged();
                    mStateLayout.showContent();
                } else {
                    showNoContact();
                }
            } else {
                showNoContact();
            }
        });

        // The stored contacts are re-read on every result. A failed or empty response still shows
        // them, but with no merge, so online state and remarks keep their stored values.
        contactViewModel.initContactResult().observe(this, response -> {//返回新增或变更的Info（online状态变更、删除的联系人ids）
            List<Contact> dbContacts = DbController.getInstance(MyApplication.getApplication()).queryContactList(MyApplication.getApplication().getMyId());
            Log.w(TAG, "contacts::" + dbContacts.size());
            if (response != null && response.isOk() && response.getData() != null) {
                showByLocalDbData(dbContacts, response.getData());
            } else {
                showByLocalDbData(dbContacts, null);
            }
        });

        // Called only after both observers exist, so a result cannot arrive before it has a
        // handler.
        queryContactList();

        // Reads the stored contacts of every user, only for logging.
        List<Contact> allDbContacts = DbController.getInstance(getActivity()).queryAllContactList();
        if (Utils.isEmpty(allDbContacts)) {
            Log.w(TAG, "本地联系人空");
        } else {
            Log.w(TAG, "本地联系人:" + allDbContacts.size());
            for (Contact contact : allDbContacts) {
                Log.w(TAG, "本地联系人:" + contact.toString());
            }
        }
    }


    /**
     * Chooses the data source. With nothing stored and a network, the full list is requested. With
     * nothing stored and no network, only headers and a zero footer are shown. With stored
     * contacts and a network, only the change set is requested. Offline, the stored contacts are
     * shown as they are.
     */
    private void queryContactList() {
        List<Contact> dbContacts = DbController.getInstance(MyApplication.getApplication()).queryContactList(MyApplication.getApplication().getMyId());
        if (Utils.isEmpty(dbContacts)) {
            if (NetworkUtil.isNetworkAvailable(getActivity())) {
                showLoadingDialog();
                contactViewModel.requestContactAllList();
            } else {
                // On this offline, empty path the new-friend badge is fixed at 0 and the state
                // layout is left unchanged.
                mItems.clear();
                mItems.add(new ContactHeader(R.drawable.bg_fa9d3b_corner_4, R.drawable.ic_new_friend_contact, ResourceUtils.getString(R.string.new_friend), 0, false));
                mItems.add(new ContactHeader(R.drawable.bg_05c4c1_corner_4, R.drawable.ic_group_contact, ResourceUtils.getString(R.string.group), false));
                mItems.add(new ContactHeader(R.drawable.bg_2ba245_corner_4, R.drawable.ic_group_message, ResourceUtils.getString(R.string.group_message), true));
                mItems.add(0);
                mAdapter.notifyDataSetChanged();
            }
        } else {
            // The result reaches the initContactResult observer, which calls showByLocalDbData
            // with the change set.
            if (NetworkUtil.isNetworkAvailable(getActivity())) {//更新批量检测的新增及删除联系人
                contactViewModel.initContact();
            } else {
                showByLocalDbData(dbContacts, null);
            }
        }
    }

    /**
     * Merges an optional change set into the local store, then rebuilds mItems from the stored
     * contacts. When response is null, the stored list is shown as given.
     */
    private void showByLocalDbData(List<Contact> dbContacts, InitContactResponse response) {
        boolean needQueryfromDbAgain = false;

        if (response != null) {//更新新增的联系人以及删除的联系人
            if (!Utils.isEmpty(response.getAddInfo())) {
                for (Contact contact : response.getAddInfo()) {
                    contact.setUserId(MyApplication.getApplication().getMyId());
                }
                DbController.getInstance(MyApplication.getApplication()).insertOrUpdateContact(response.getAddInfo());
                // Any insert or delete makes dbContacts stale, so it is read again below.
                needQueryfromDbAgain = true;
            }
            if (!Utils.isEmpty(response.getDelIds())) {
                DbController.getInstance(MyApplication.getApplication()).deleteContact(response.getDelIds());
                needQueryfromDbAgain = true;
            }

            if (needQueryfromDbAgain) {
                // The passed list was read before the store changed. Reading it again lets added
                // contacts appear and deleted ones drop out, and keeps the footer total right.
                dbContacts.clear();
                dbContacts = DbController.getInstance(MyApplication.getApplication()).queryContactList(MyApplication.getApplication().getMyId());
                Log.w(TAG, "contacts::" + dbContacts.size());
            }
        }

        // Groups come back from Utils by initial and are then sorted by the first pinyin character
        // of each letter, so display order comes from that comparator, not from the store.
        List<ContactGroup> groupContacts = Utils.groupingContact(dbContacts);//根据联系人首字母分组

        //根据拼音进行联系人排序
        Collections.sort(groupContacts, (o1, o2) -> Utils.ToPinyinAndGetFirstChar(o1.getLetter()).compareTo(Utils.ToPinyinAndGetFirstChar(o2.getLetter())));
        initial = new String[groupContacts.size()];

        mItems.clear();

        // The new-friend badge uses the last stored count, which refreshCount also updates in the
        // shown row.
        mItems.add(new ContactHeader(R.drawable.bg_fa9d3b_corner_4, R.drawable.ic_new_friend_contact, ResourceUtils.getString(R.string.new_friend), MMKVUtils.getInt("key_new_friend_count"), false));
        mItems.add(new ContactHeader(R.drawable.bg_05c4c1_corner_4, R.drawable.ic_group_contact, ResourceUtils.getString(R.string.group), false));
        mItems.add(new ContactHeader(R.drawable.bg_2ba245_corner_4, R.drawable.ic_group_message, ResourceUtils.getString(R.string.group_message), true));
        int i = 0;
        for (ContactGroup contactGroup : groupContacts) {
            String initialItem = contactGroup.getLetter();
            initial[i] = initialItem;
            mItems.add(initial[i]);//增加联系人索引项

            // Needs a non-empty group, as in the full-list path.
            contactGroup.getRelationList().get(contactGroup.getRelationList().size() - 1).setLast(true);

            // Without a change set, contacts are added with their stored online state and remark.
            if (response == null) {
                mItems.addAll(contactGroup.getRelationList());
            } else {
                for (Contact contact : contactGroup.getRelationList()) {//将联系人与 在线人状态|联系人的编辑姓名 进行关联
                    boolean needUpdateOnLine = false;
                    boolean needUpdateRemark = false;
                    // A contact listed in onlineIds becomes 1 and every other contact becomes 0. A
                    // missing or empty online list therefore marks everyone offline. The write
                    // flag is set only when the value flips, for example from stored 0 to 1.
                    if (!Utils.isEmpty(response.getOnlineIds()) && response.getOnlineIds().contains(contact.getId())) {//联系人在线
                        if (contact.getIsOnline() == 0)
                            needUpdateOnLine = true;
                        contact.setIsOnline(1);
                        Log.w(TAG, "在线人：" + contact.getId() + ":" + contact.getDisplayName());
                    } else {
                        if (contact.getIsOnline() == 1)
                            needUpdateOnLine = true;
                        contact.setIsOnline(0);
                    }

                    if (response.getRemarks() != null && response.getRemarks().size() > 0) {
                        // The remark is replaced only when the map holds a non-null value that
                        // differs from the stored one. Contacts absent from the map keep their
                        // remark.
                        if (response.getRemarks().get(contact.getId()) != null && !response.getRemarks().get(contact.getId()).equals(contact.getRemark())) {
                            contact.setRemark(response.getRemarks().get(contact.getId()));
                            needUpdateRemark = true;
                        }
                    }

                    // Only contacts whose online state or remark changed are written back.
                    if (needUpdateOnLine || needUpdateRemark) {
                        DbController.getInstance(MyApplication.getApplication()).updateContactRx(contact);
                    }
                    mItems.add(contact);
                }

            }

            i++;
        }

        // The footer is the size of the list that was grouped; after a re-read that includes
        // additions and excludes deletions.
        mItems.add(dbContacts.size());//footer
        mAdapter.notifyDataSetChanged();
        mStateLayout.showContent();
    }

    /**
     * Shows the empty state, with the header rows still present, so header taps and refreshCount
     * keep working.
     */
    private void showNoContact() {
        mItems.clear();
        mItems.add(new ContactHeader(R.drawable.bg_fa9d3b_corner_4, R.drawable.ic_new_friend_contact, ResourceUtils.getString(R.string.new_friend), MMKVUtils.getInt("key_new_friend_count"), false));
        mItems.add(new ContactHeader(R.drawable.bg_05c4c1_corner_4, R.drawable.ic_group_contact, ResourceUtils.getString(R.string.group), false));
        mItems.add(new ContactHeader(R.drawable.bg_2ba245_corner_4, R.drawable.ic_group_message, ResourceUtils.getString(R.string.group_message), true));
        mItems.add(0);//footer
        mAdapter.notifyDataSetChanged();
        mStateLayout.showContent();
    }


    @Override
    protected void onSecondResume() {
        // Four items or fewer (at most the headers plus footer) means no contact is listed yet, so
        // the full query runs again. This includes the empty state from showNoContact and the
        // offline list built with nothing stored.
        if (mItems.size() <= 4) {
            queryContactList();
        } else {//更新批量检测的新增及删除联系人
            // With contacts already listed, only the change set is requested; its observer
            // rebuilds the whole list from the store.
            contactViewModel.initContact();
        }
    }

    @OnClick(R.id.iv_add)
    public void onAddFriend() {
        // Keeps the returned value: null after a closing tap, otherwise the newly opened menu.
        chatPopup = showAddMenu(this, chatPopup, ivAdd, mStateLayout);
    }

    /**
     * The "+" menu (add friend, create group, scan) of the contacts and the chat tab, one copy for
     * both. Returns the popup now open, or null when this tap closed the open one.
     */
    public static ChatPopup showAddMenu(Fragment host, ChatPopup chatPopup, ImageView ivAdd, View anchor) {
        // A local tag taken from the host's class, so each calling fragment logs under its own
        // name.
        final String TAG = host.getClass().getSimpleName();
        Log.w(TAG, "shoEditMenu popup!=null?" + (chatPopup != null) + "；popup.isShowing()？" + (chatPopup != null && chatPopup.isShowing()));
        // A second tap while the menu is open only closes it.
        if (chatPopup != null && chatPopup.isShowing()) {
            chatPopup.dismiss();
            return null;
        }

        ChatPopup.OnMenuClickListener onMenuClickListener = new ChatPopup.OnMenuClickListener() {
            @Override
            public void onAddFriend() {
                host.startActivity(new Intent(host.getActivity(), AddContactActivity.class));
            }

            @Override
            public void onCreateGroup() {
                // Needs an attached activity to start the selection screen; when the fragment is
                // detached, the tap does nothing.
                if (host.getActivity() != null) {
                    Intent intent = new Intent(host.getActivity(), ContactSelectActivity.class);
                    intent.putExtra("extra_title", ResourceUtils.getString(R.string.tiitle_select_contact));
                    intent.putExtra("extra_type", 3);
                    host.getActivity().startActivity(intent);
                }
            }

            @Override
            public void onScan() {
                // Asks for the camera permission at runtime, with CommonRationale shown when a
                // rationale is due. If granted, the scan screen opens; if denied, only a toast
                // appears.
                AndPermission.with(host.getActivity()).runtime()
                        .permission("android.permission.CAMERA")
                        .onGranted(permissions -> host.startActivity(new Intent(host.getActivity(), ScanActivity.class)))
                        .onDenied(permissions -> ToastUtils.show(R.string.toast_no_permission_scan))
                        .rationale(new CommonRationale())
                        .start();
            }
        };
        chatPopup = new ChatPopup(host.getActivity(), onMenuClickListener);
        // Placed at the top-start of the anchor's window, dropped by action bar plus status bar
        // height less 20 dp. For example, 168 px plus 72 px minus 60 px gives a y offset of 180
        // px.
        chatPopup.showAtLocation(anchor, Gravity.START | Gravity.TOP, 0, ImmersionBar.getActionBarHeight(host.getActivity()) + ImmersionBar.getStatusBarHeight(host.getActivity()) - ResourceUtils.dp2px(20));

        // The button stays disabled while the menu is open and for 50 ms after it closes, so the
        // tap that closes it cannot also reopen it.
        ivAdd.setEnabled(false);
        Log.w(TAG, "shoEditMenu setEnabled false");
        chatPopup.setOnDismissListener(() -> {
            Log.w(TAG, "shoEditMenu setEnabled true");
            ivAdd.postDelayed(() -> {
                // The delayed task can run after the view is gone, hence the view and null check.
                if (host.getView() != null && ivAdd != null) ivAdd.setEnabled(true);
            }, 50);

        });
        return chatPopup;
    }

    /**
     * 外部刷新新联系人数量
     *
     * @param count 新联系人数量
     */
    public void refreshCount(int count) {
        // Item 0 is the new-friend header whenever mItems is non-empty, because every fill path
        // adds it first. The payload asks the binder for a partial update of that row.
        if (!isViewDestroyed && mAdapter != null && !Utils.isEmpty(mItems)) {
            ((ContactHeader) mItems.get(0)).setUnRead(count);
            mAdapter.notifyItemChanged(0, "refresh_count");
        }
    }

    /**
     * 外部刷新联系人在线状态
     *
     * @param online    在线状态
     * @param contactId 联系人id
     */
    public void refreshOnLineState(int online, int contactId) {
        // Scans mItems in order, and i tracks each item's adapter position, letter rows and
        // headers included. Only the first contact with a matching id is updated, redrawn and
        // written to the store. An id that is not listed changes nothing.
        if (!isViewDestroyed && mAdapter != null && !Utils.isEmpty(mItems)) {
            Log.w(TAG, "在线状态刷新 Fragment received");
            if (mItems.size() == 0) return;
            int i = 0;
            for (Object item : mItems) {
                if (item instanceof Contact) {
                    Contact c = (Contact) item;
                    if (c.getId() == contactId) {
                        c.setIsOnline(online);
                        mAdapter.notifyItemChanged(i, "refresh_online_state");

                        Log.w(TAG, "在线状态刷新 find Item");
                        DbController.getInstance(MyApplication.getApplication()).updateContactRx(c);
                        break;
                    }
                }
                i++;
            }
        }
    }

    @OnClick(R.id.iv_search)
    public void onClick() {
        // Opens the shared search screen.
        SearchCommonActivity.enter(getContext());
    }

}

/*
 * Shows a tickable contact list and sends one of three group requests with the chosen ids. For
 * adding members or creating a group, the candidates are the stored contacts minus the current
 * user; for removal they come from the parcelable list in the intent. selectedMap tracks the ticks
 * and drives the confirm button's count and dimming. Confirming asks for a name first when
 * creating, or sends the add or delete request directly. All three results share onResult, which
 * opens the new group chat after a create and then finishes with RESULT_OK.
 */
package com.dralario.weilian.ui.contact.activity;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dralario.weilian.MyApplication;
import com.dralario.weilian.R;
import com.dralario.weilian.base.BaseActivity;
import com.dralario.weilian.base.model.BaseResponseBean;
import com.dralario.weilian.ui.chat.activity.GroupChatActivity;
import com.dralario.weilian.ui.contact.adapter.ForwardSelectViewBinder;
import com.dralario.weilian.ui.contact.model.Contact;
import com.dralario.weilian.ui.contact.viewModel.GroupViewModel;
import com.dralario.weilian.utils.DbController;
import com.dralario.weilian.utils.ResourceUtils;
import com.dralario.weilian.utils.ToastUtils;
import com.dralario.weilian.widget.dialog.ChangeGroupNameDialog;
import com.dralario.weilian.widget.dialog.SimpleEditDialog;
import com.drakeet.multitype.MultiTypeAdapter;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择联系人：
 * extra_type 1 邀请好友进群，2 移除群成员（候选人由 extra_selected 传入），3 选择好友创建群聊。
 * extra_group_id 群id（1、2 用），extra_title 标题。
 */
public class ContactSelectActivity extends BaseActivity {

    public static final String EXTRA_TYPE = "extra_type";
    public static final String EXTRA_GROUP_ID = "extra_group_id";
    public static final String EXTRA_TITLE = "extra_title";
    public static final String EXTRA_SELECTED = "extra_selected";

    public static final int TYPE_ADD_MEMBER = 1;
    public static final int TYPE_DELETE_MEMBER = 2;
    public static final int TYPE_CREATE_GROUP = 3;

    private TextView tvRight;
    private View tvEmpty;
    private final List<Object> mItems = new ArrayList<>();
    private MultiTypeAdapter mAdapter;
    /**
     * 已选联系人，按 id 去重并保持选择顺序
     */
    private final Map<Integer, Contact> selectedMap = new LinkedHashMap<>();

    private int type;
    private int groupId;
    private GroupViewModel groupViewModel;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contact_select;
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
    protected void initView() {
        // A missing type falls back to TYPE_CREATE_GROUP and a missing group id to 0.
        type = getIntent().getIntExtra(EXTRA_TYPE, TYPE_CREATE_GROUP);
        groupId = getIntent().getIntExtra(EXTRA_GROUP_ID, 0);
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        if (tvTitle != null) {
            tvTitle.setText(TextUtils.isEmpty(title) ? ResourceUtils.getString(R.string.tiitle_select_contact) : title);
        }
        tvRight = findViewById(R.id.tv_right);
        tvEmpty = findViewById(R.id.tv_empty);
        tvRight.setOnClickListener(v -> confirm());
        View back = findViewById(R.id.iv_back);
        if (back != null) {
            back.setOnClickListener(v -> finish());
        }

        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new MultiTypeAdapter(mItems);
        ForwardSelectViewBinder selectViewBinder = new ForwardSelectViewBinder();
        selectViewBinder.setOnSelectChangeListener((pos, state) -> {
            // The binder's position is checked against mItems, so an out-of-range index or a
            // non-Contact item is ignored.
            if (pos < 0 || pos >= mItems.size() || !(mItems.get(pos) instanceof Contact)) {
                return;
            }
            Contact contact = (Contact) mItems.get(pos);
            // The flag is kept on the Contact as well as in selectedMap; only the map's keys are
            // sent on confirm.
            contact.setSelected(state);
            if (state) {
                // Keyed by id, so ticking the same contact again keeps one entry at its first
                // position in the order.
                selectedMap.put(contact.getId(), contact);
            } else {
                selectedMap.remove(contact.getId());
            }
            refreshConfirm();
        });
        mAdapter.register(Contact.class, selectViewBinder);
        recyclerView.setAdapter(mAdapter);
        // Run once here so the button starts at half opacity with plain confirm text.
        refreshConfirm();
    }

    @Override
    protected void initData() {
        groupViewModel = new ViewModelProvider(this).get(GroupViewModel.class);
        groupViewModel.groupMemberAddResult().observe(this, bean -> onResult(bean, R.string.toast_add_member_success));
        groupViewModel.groupMemberDeleteResult().observe(this, bean -> onResult(bean, R.string.toast_delete_member_success));
        groupViewModel.createGroupResult().observe(this, bean -> onResult(bean, R.string.toast_create_group_success));

        mItems.clear();
        if (type == TYPE_DELETE_MEMBER) {
            // A missing extra leaves the list empty; each candidate is unticked so nothing starts
            // selected.
            ArrayList<Contact> candidates = getIntent().getParcelableArrayListExtra(EXTRA_SELECTED);
            if (candidates != null) {
                for (Contact contact : candidates) {
                    contact.setSelected(false);
                    mItems.add(contact);
                }
            }
        } else {
            int myId = MyApplication.getApplication().getMyId();
            // The current user is skipped, so with myId 7 the contacts 3, 7 and 9 list only 3 and
            // 9.
            List<Contact> contacts = DbController.getInstance(MyApplication.getApplication()).queryContactList(myId);
            if (contacts != null) {
                for (Contact contact : contacts) {
                    if (contact.getId() == myId) {
                        continue;
                    }
                    contact.setSelected(false);
                    mItems.add(contact);
                }
            }
        }
        mAdapter.notifyDataSetChanged();
        tvEmpty.setVisibility(mItems.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void refreshConfirm() {
        // With 0 selected the button shows plain confirm at half opacity but stays clickable, and
        // confirm then shows a toast; with 3 selected it shows confirm_num with 3 at full opacity.
        int count = selectedMap.size();
        tvRight.setText(count == 0 ? ResourceUtils.getString(R.string.confirm)
                : ResourceUtils.getString(R.string.confirm_num, count));
        tvRight.setAlpha(count == 0 ? 0.5f : 1f);
    }

    private void confirm() {
        if (selectedMap.isEmpty()) {
            ToastUtils.showCenter(R.string.toast_please_select_contact);
            return;
        }
        // Ids are written in the order they were first ticked, as the LinkedHashMap keeps it.
        JSONArray ids = new JSONArray();
        for (Integer id : selectedMap.keySet()) {
            ids.put(id);
        }
        // Creation waits for the naming dialog, so no loading dialog appears until a name is
        // confirmed.
        if (type == TYPE_CREATE_GROUP) {
            nameGroup(ids);
            return;
        }
        showLoadingDialog();
        if (type == TYPE_ADD_MEMBER) {
            groupViewModel.addGroupMember(groupId, ids);
        } else {
            groupViewModel.deleteGroupMember(groupId, ids);
        }
    }

    /**
     * 创建群聊前命名：留空则用默认群名（提示中显示）
     */
    private void nameGroup(JSONArray ids) {
        // Computed once when the dialog opens, and used both as the hint and as the fallback name.
        String defaultName = buildGroupName();
        ChangeGroupNameDialog dialog = new ChangeGroupNameDialog(this);
        dialog.setHint(defaultName);
        dialog.setEditClickListener(new SimpleEditDialog.EditClickListener() {
            @Override
            public void onConfirm(String name) {
                showLoadingDialog();
                // 参数按 GroupDataSource.createGroup(userId, name, picStr, selectedFriendsId) 的含义传
                groupViewModel.createGroup(MyApplication.getApplication().getMyId(),
                        TextUtils.isEmpty(name.trim()) ? defaultName : name.trim(), null, ids);
            }

            @Override
            public void onConfirm() {
            }

            @Override
            public void onCancel() {
            }
        });
        dialog.show();
        dialog.setTitle(R.string.title_change_group_name);
    }

    /**
     * 默认群名：创建者与前几位成员的昵称
     */
    private String buildGroupName() {
        // The user's own nickname is joined with up to three selected contacts' nicknames, in
        // selection order, using "、". For example, "Me" with A, B, C, D selected gives "Me、A、B、C".
        // The result is then cut to its first 20 characters.
        StringBuilder builder = new StringBuilder();
        if (MyApplication.getApplication().getUserInfo() != null
                && !TextUtils.isEmpty(MyApplication.getApplication().getUserInfo().getNickName())) {
            builder.append(MyApplication.getApplication().getUserInfo().getNickName());
        }
        int count = 0;
        for (Contact contact : selectedMap.values()) {
            // count only rises for contacts that have a nickname, so unnamed contacts do not use
            // up the three slots.
            if (count >= 3) {
                break;
            }
            if (TextUtils.isEmpty(contact.getNickName())) {
                continue;
            }
            if (builder.length() > 0) {
                builder.append("、");
            }
            builder.append(contact.getNickName());
            count++;
        }
        String name = builder.toString();
        return name.length() > 20 ? name.substring(0, 20) : name;
    }

    /**
     * Shared by the add, delete and create observers; each caller picks the success toast text.
     */
    private void onResult(BaseResponseBean<?> bean, int successRes) {
        dismissLoadingDialog();
        if (bean != null && bean.isOk()) {
            ToastUtils.showCenter(successRes);
            if (type == TYPE_CREATE_GROUP && bean.getData() != null) {
                // 创建成功返回群id，直接进入群聊
                GroupChatActivity.enterGroupChat(this, (int) Double.parseDouble(String.valueOf(bean.getData())));
            }
            // Runs for every successful result, including right after the group chat has been
            // started.
            setResult(RESULT_OK);
            finish();
        } else if (bean != null && !TextUtils.isEmpty(bean.getMsg())) {
            ToastUtils.showCenter(bean.getMsg());
        } else {
            ToastUtils.showCenter(R.string.toast_operation_fail);
        }
    }
}

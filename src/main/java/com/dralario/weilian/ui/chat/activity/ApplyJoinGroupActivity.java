/*
 * Shows a group invitation screen from the JoinGroupEntity, inviter nickname and check flag that
 * enter() puts in the intent, and sends the join request when the join button is tapped. initData
 * reads the extras, fills the icon, name and message, then observes GroupViewModel's join result.
 * onClick only triggers scanQrCodeEnterGroup, and the observer registered in initData handles the
 * reply. When no entity arrives, the screen closes itself before anything else is set up.
 */
package com.dralario.weilian.ui.chat.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.dralario.weilian.R;
import com.dralario.weilian.base.BaseActivity;
import com.dralario.weilian.ui.chat.model.JoinGroupEntity;
import com.dralario.weilian.ui.contact.viewModel.GroupViewModel;
import com.dralario.weilian.utils.ImageUtils;
import com.dralario.weilian.utils.ToastUtils;
import com.dralario.weilian.widget.dialog.SimpleConfirmDialog;

public class ApplyJoinGroupActivity extends BaseActivity {
    /**
     * Intent extra keys shared by enter() and initData(); both sides must use the same strings, or
     * the values read back as null or 0.
     */
    private static final String EXTRA_BEAN = "extra_bean";
    private static final String EXTRA_NICKNAME = "extra_nickName";
    private static final String EXTRA_HAS_CHECK = "extra_has_check";
    @BindView(R.id.iv_icon_group)
    ImageView ivIconGroup;
    @BindView(R.id.tv_group_name)
    TextView tvGroupName;
    @BindView(R.id.tv_request_message)
    TextView tvRequestMessage;
    private JoinGroupEntity joinGroupEntity;
    private String nickName;
    private GroupViewModel groupViewModel;
    /**
     * Read from the intent with default 0. Zero makes a successful result open the group chat and
     * close this screen; any other value only shows a request-sent toast.
     */
    private int hasCheck;
    /**
     * Kept so showMessageDialog can tell whether its dialog is already on screen.
     */
    private SimpleConfirmDialog simpleConfirmDialog;

    public ApplyJoinGroupActivity() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_group_apply_join;
    }

    /**
     * Callers may pass any Context. A non-Activity context, such as the application, needs
     * FLAG_ACTIVITY_NEW_TASK because Android will not start an activity from outside a task
     * without it.
     */
    public static void enter(Context context, JoinGroupEntity joinGroupEntity, String nickName, int hasCheck) {
        Intent intent = new Intent(context, ApplyJoinGroupActivity.class);
        intent.putExtra(EXTRA_BEAN, joinGroupEntity);
        intent.putExtra(EXTRA_NICKNAME, nickName);
        intent.putExtra(EXTRA_HAS_CHECK, hasCheck);
        if (context instanceof Activity) {
            context.startActivity(intent);
        } else {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }


    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        joinGroupEntity = (JoinGroupEntity) getIntent().getSerializableExtra(EXTRA_BEAN);
        nickName = getIntent().getStringExtra(EXTRA_NICKNAME);
        hasCheck = getIntent().getIntExtra(EXTRA_HAS_CHECK, 0);
        // A missing entity leaves nothing to show or join, so the screen toasts and closes; the
        // return keeps the following lines from dereferencing null.
        if (joinGroupEntity == null) {
            ToastUtils.showCenter(R.string.toast_group_is_no_exit);
            finish();
            return;
        }
        // Example: nickname "Amy" gives "Amy " followed by the invite tip string; a missing
        // nickname extra prints "null" in its place.
        tvRequestMessage.setText(String.format("%s %s", nickName, getString(R.string.tip_please_join_group)));
        ImageUtils.loadImage(ivIconGroup, joinGroupEntity.getGroupHead(), R.mipmap.ic_launcher, R.mipmap.ic_launcher);
        tvGroupName.setText(joinGroupEntity.getGroupName());
        groupViewModel = new ViewModelProvider(this).get(GroupViewModel.class);
        // With this activity as the lifecycle owner, results are delivered only while it is
        // active, and the observer is dropped when it is destroyed.
        groupViewModel.scanQrCodeEnterGroupResult().observe(this, bean -> {
            if (bean != null && bean.isOk()) {
                if (hasCheck == 0) {
                    ToastUtils.show(getString(R.string.tip_join_success));
                    GroupChatActivity.enterGroupChat(this, joinGroupEntity.getGroupId());
                    finish();
                } else {
                    ToastUtils.show(getString(R.string.tip_join_request_success));
                }
            } else {
                // A failure that carries a server message shows that message: codes 110052 and
                // 110053 show it in a dialog, other codes in a centered toast. A null bean or
                // message falls back to a generic failure toast.
                if (bean != null && bean.getMsg() != null) {
                    if (bean.getCode() == 110052 || bean.getCode() == 110053) {
                        showMessageDialog(bean.getMsg());
                    } else {
                        ToastUtils.showCenter(bean.getMsg());
                    }
                } else {
                    ToastUtils.show(getString(R.string.tip_join_fail));
                }
            }
        });
    }

    private void showMessageDialog(String msg) {
        // Repeated failures while the dialog is open are ignored rather than stacking dialogs.
        if (simpleConfirmDialog != null && simpleConfirmDialog.isShowing()) {
            return;
        }
        simpleConfirmDialog = new SimpleConfirmDialog(this);
        simpleConfirmDialog.show();
        simpleConfirmDialog.setTitle(R.string.title_common_tips);
        simpleConfirmDialog.setTip(msg);
    }

    @Override
    protected int setStatusBarColorInt() {
        return 0;
    }

    @Override
    protected boolean darkFont() {
        return true;
    }

    /**
     * Each tap sends a new request, and its result arrives through the observer registered in
     * initData.
     */
    @OnClick(R.id.tv_join_group)
    public void onClick() {
        groupViewModel.scanQrCodeEnterGroup(joinGroupEntity.getGroupId());
    }
}

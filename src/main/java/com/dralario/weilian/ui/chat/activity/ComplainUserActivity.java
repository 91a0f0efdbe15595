/*
 * Lets the user complain about another user by picking a reason and optionally adding text.
 * enter() passes the user id, and initData() rejects 0, then observes the complaint result.
 * submit() joins the reason and the trimmed text into a single string for ContactViewModel. The
 * screen closes only when the result reports success.
 */
package com.dralario.weilian.ui.chat.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.lifecycle.ViewModelProvider;

import com.dralario.weilian.R;
import com.dralario.weilian.base.BaseActivity;
import com.dralario.weilian.ui.contact.viewModel.ContactViewModel;
import com.dralario.weilian.utils.ToastUtils;

/**
 * 投诉用户：选择投诉原因并补充说明，提交到 complaint/add（原因与说明合成一段内容）。
 */
public class ComplainUserActivity extends BaseActivity {
    private static final String EXTRA_ID = "extra_id";

    private int userId;
    private RadioGroup rgReason;
    private EditText etContent;
    private ContactViewModel contactViewModel;

    /**
     * A non-Activity context needs FLAG_ACTIVITY_NEW_TASK, or Android refuses the start.
     */
    public static void enter(Context context, int userId) {
        Intent intent = new Intent(context, ComplainUserActivity.class);
        intent.putExtra(EXTRA_ID, userId);
        if (context instanceof Activity) {
            context.startActivity(intent);
        } else {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_complain;
    }

    @Override
    protected boolean darkFont() {
        return true;
    }

    @Override
    protected void initView() {
        tvTitle.setText(R.string.title_complain_user);
        rgReason = findViewById(R.id.rg_reason);
        etContent = findViewById(R.id.et_content);
        findViewById(R.id.tv_submit).setOnClickListener(v -> submit());
    }

    @Override
    protected void initData() {
        // 0 is the default for a missing extra and is treated as an invalid user.
        userId = getIntent().getIntExtra(EXTRA_ID, 0);
        if (userId == 0) {
            ToastUtils.showCenter(R.string.toast_user_id_is_error);
            finish();
            return;
        }
        contactViewModel = new ViewModelProvider(this).get(ContactViewModel.class);
        // Dismisses the loading dialog on every outcome. A server message is shown when present,
        // otherwise a generic failure text, and the screen finishes only on success.
        contactViewModel.complaintUserResult().observe(this, result -> {
            dismissLoadingDialog();
            if (result != null && result.isOk()) {
                ToastUtils.showCenter(R.string.toast_complain_success);
                finish();
            } else if (result != null && !TextUtils.isEmpty(result.getMsg())) {
                ToastUtils.showCenter(result.getMsg());
            } else {
                ToastUtils.showCenter(R.string.toast_operation_fail);
            }
        });
    }

    private void submit() {
        int checkedId = rgReason.getCheckedRadioButtonId();
        // -1 means no reason is selected, so nothing is sent.
        if (checkedId == -1) {
            ToastUtils.showCenter(R.string.toast_complain_select_reason);
            return;
        }
        String reason = ((RadioButton) findViewById(checkedId)).getText().toString();
        String content = etContent.getText().toString().trim();
        showLoadingDialog();
        // Blank text sends the reason alone. Otherwise the two are joined with a full-width colon,
        // for example "Spam" and "ads" become "Spam：ads".
        contactViewModel.complaintUser(userId, TextUtils.isEmpty(content) ? reason : reason + "：" + content);
    }
}

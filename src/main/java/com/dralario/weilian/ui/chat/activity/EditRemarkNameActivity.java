/*
 * Edits the remark shown for a friend and saves it through UserViewModel. initData() rejects a
 * user id of 0, pre-fills the current remark and observes the save result. save() trims the text,
 * checks only its length, records it in saving and sends it. On success the saved text returns to
 * the caller as the result.
 */
package com.dralario.weilian.ui.chat.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.dralario.weilian.R;
import com.dralario.weilian.base.BaseActivity;
import com.dralario.weilian.ui.mine.viewModel.UserViewModel;
import com.dralario.weilian.utils.ToastUtils;

/**
 * 修改好友备注
 * In: "extra_user_id" friend id, "extra_remark" the name shown now. Saves through
 * contact/updateRemark and returns the new remark as "extra_remark" with RESULT_OK. An empty
 * remark clears it (the nickname shows again).
 */
public class EditRemarkNameActivity extends BaseActivity {
    private static final String EXTRA_USER_ID = "extra_user_id";
    private static final String EXTRA_REMARK = "extra_remark";
    /**
     * Longest remark accepted, in characters after trimming.
     */
    private static final int MAX_LENGTH = 20;

    private EditText etRemark;
    private int userId;
    /**
     * Remark of the last save request; returned to the caller when the save succeeds.
     */
    private String saving;
    private UserViewModel userViewModel;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_remark_name;
    }

    @Override
    protected boolean darkFont() {
        return true;
    }

    @Override
    protected void initView() {
        tvTitle.setText(R.string.title_edit_remark);
        etRemark = findViewById(R.id.et_remark);
        TextView tvSave = findViewById(R.id.tv_save);
        tvSave.setOnClickListener(v -> save());
        // Only empties the field; the empty remark is sent when the user then saves.
        findViewById(R.id.iv_clear_input).setOnClickListener(v -> etRemark.setText(""));
    }

    @Override
    protected void initData() {
        // A missing extra reads as 0 and closes the screen.
        userId = getIntent().getIntExtra(EXTRA_USER_ID, 0);
        if (userId == 0) {
            ToastUtils.showCenter(R.string.toast_user_id_is_error);
            finish();
            return;
        }
        String remark = getIntent().getStringExtra(EXTRA_REMARK);
        if (!TextUtils.isEmpty(remark)) {
            etRemark.setText(remark);
            etRemark.setSelection(etRemark.getText().length());
        }
        userViewModel = new ViewModelProvider(this).get(UserViewModel.class);
        // Success closes the screen without a toast and hands back the saved remark. Failure shows
        // the server message if there is one, otherwise a generic text.
        userViewModel.changeRemarkNameResult().observe(this, bean -> {
            dismissLoadingDialog();
            if (bean != null && bean.isOk()) {
                Intent intent = new Intent();
                intent.putExtra(EXTRA_REMARK, saving);
                setResult(RESULT_OK, intent);
                finish();
            } else if (bean != null && !TextUtils.isEmpty(bean.getMsg())) {
                ToastUtils.showCenter(bean.getMsg());
            } else {
                ToastUtils.showCenter(R.string.toast_operation_fail);
            }
        });
    }

    private void save() {
        String remark = etRemark.getText().toString().trim();
        // No emptiness check, so an empty or all-space input is sent as "".
        if (remark.length() > MAX_LENGTH) {
            ToastUtils.showCenter(R.string.toast_remark_too_long);
            return;
        }
        // Recorded before the request so the observer returns exactly what was saved.
        saving = remark;
        showLoadingDialog();
        userViewModel.changeRemarkName(userId, remark);
    }
}

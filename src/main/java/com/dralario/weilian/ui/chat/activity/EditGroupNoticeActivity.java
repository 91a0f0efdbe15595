/*
 * Edits a group's notice with a live character counter and publishes it through GroupViewModel.
 * initData() reads the group id and the current notice, pre-fills the editor unless the notice is
 * the placeholder, and observes the publish result. publish() trims and validates the text and
 * remembers it in publishing, which the observer returns to the caller on success. initData() uses
 * views found in initView(), so initView() must run first.
 */
package com.dralario.weilian.ui.chat.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.dralario.weilian.R;
import com.dralario.weilian.base.BaseActivity;
import com.dralario.weilian.ui.contact.viewModel.GroupViewModel;
import com.dralario.weilian.utils.ResourceUtils;
import com.dralario.weilian.utils.ToastUtils;

/**
 * 编辑群公告（群主/管理员）
 * In: "extra_id" group id, "extra_notice_hint" the notice shown so far (may be the "no notice"
 * placeholder). Publishes through chat-group/updateNotice and returns the new text as
 * "extra_notice" with RESULT_OK.
 */
public class EditGroupNoticeActivity extends BaseActivity {
    private static final String EXTRA_ID = "extra_id";
    private static final String EXTRA_NOTICE_HINT = "extra_notice_hint";
    private static final String EXTRA_NOTICE = "extra_notice";
    /**
     * Longest notice accepted, in characters.
     */
    private static final int MAX_LENGTH = 500;

    private EditText etNotice;
    private TextView tvCount;
    private TextView tvPublish;
    private int groupId;
    private GroupViewModel groupViewModel;
    /**
     * Text of the last publish request; it is the value returned on success, not whatever the
     * editor holds later.
     */
    private String publishing;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_group_notice;
    }

    @Override
    protected boolean darkFont() {
        return true;
    }

    @Override
    protected void initView() {
        tvTitle.setText(R.string.title_edit_group_notice);
        etNotice = findViewById(R.id.et_notice);
        tvCount = findViewById(R.id.tv_count);
        tvPublish = findViewById(R.id.tv_publish);
        // Only afterTextChanged is used, so the counter refreshes once per edit.
        etNotice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showCount();
            }
        });
        tvPublish.setOnClickListener(v -> publish());
    }

    @Override
    protected void initData() {
        // 0 means the extra was missing, and the screen closes without loading anything.
        groupId = getIntent().getIntExtra(EXTRA_ID, 0);
        if (groupId == 0) {
            ToastUtils.showCenter(R.string.toast_group_is_no_exit);
            finish();
            return;
        }
        String notice = getIntent().getStringExtra(EXTRA_NOTICE_HINT);
        // The placeholder text of an empty notice is not a notice to edit.
        if (!TextUtils.isEmpty(notice) && !notice.equals(ResourceUtils.getString(R.string.group_notice_default))) {
            etNotice.setText(notice);
            // Places the cursor at the end of the pre-filled text.
            etNotice.setSelection(etNotice.getText().length());
        }
        // Also runs when nothing was pre-filled, so the counter starts at "0/500".
        showCount();
        groupViewModel = new ViewModelProvider(this).get(GroupViewModel.class);
        // On success the published text goes back as the activity result, and the caller receives
        // exactly what was sent. Failure keeps the screen open with the server message or a
        // generic one.
        groupViewModel.groupNoticeResult().observe(this, bean -> {
            dismissLoadingDialog();
            if (bean != null && bean.isOk()) {
                ToastUtils.showCenter(R.string.toast_group_notice_published);
                Intent intent = new Intent();
                intent.putExtra(EXTRA_NOTICE, publishing);
                setResult(RESULT_OK, intent);
                finish();
            } else if (bean != null && !TextUtils.isEmpty(bean.getMsg())) {
                ToastUtils.showCenter(bean.getMsg());
            } else {
                ToastUtils.showCenter(R.string.toast_operation_fail);
            }
        });
    }

    private void showCount() {
        // Counts the untrimmed editor text, so leading or trailing spaces show in the counter even
        // though publish() drops them.
        tvCount.setText(etNotice.getText().length() + "/" + MAX_LENGTH);
    }

    private void publish() {
        String notice = etNotice.getText().toString().trim();
        if (TextUtils.isEmpty(notice)) {
            ToastUtils.showCenter(R.string.toast_group_notice_empty);
            return;
        }
        // The limit is checked on the trimmed text at publish time; typing is not cut off at 500.
        if (notice.length() > MAX_LENGTH) {
            ToastUtils.showCenter(R.string.toast_group_notice_too_long);
            return;
        }
        // Stored before the request so the observer can return the exact published text.
        publishing = notice;
        showLoadingDialog();
        groupViewModel.groupNotice(groupId, notice);
    }
}

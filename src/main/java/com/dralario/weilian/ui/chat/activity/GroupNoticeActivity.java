/*
 * Shows a group notice read-only: the publisher's avatar, name, role and time above the notice
 * text. enter() packs every value into intent extras, and initData() reads them back with
 * fallbacks. An empty notice shows the placeholder text, a missing role shows as owner, and a
 * non-positive time leaves the date blank.
 */
package com.dralario.weilian.ui.chat.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralario.weilian.R;
import com.dralario.weilian.base.BaseActivity;
import com.dralario.weilian.utils.DateUtils;
import com.dralario.weilian.utils.ImageUtils;
import com.dralario.weilian.utils.ResourceUtils;

/**
 * 群公告（只读）：发布人头像、名字、身份、发布时间和公告内容。
 */
public class GroupNoticeActivity extends BaseActivity {
    /**
     * Extra keys shared by enter() and initData(); the group id is stored but not read back here.
     */
    private static final String EXTRA_ID = "extra_id";
    private static final String EXTRA_NOTICE = "extra_notice";
    private static final String EXTRA_IMG = "extra_img";
    private static final String EXTRA_NAME = "extra_name";
    private static final String EXTRA_DATE = "extra_date";
    private static final String EXTRA_ROLE = "extra_role";

    private ImageView ivIcon;
    private TextView tvName;
    private TextView tvRole;
    private TextView tvDate;
    private TextView tvNotice;

    /**
     * @param groupId 群id
     * @param notice  公告内容
     * @param img     发布人头像
     * @param name    发布人名字
     * @param date    发布时间（毫秒）
     * @param role    发布人身份：1 群主，2 管理员
     */
    public static void enter(Context context, int groupId, String notice, String img, String name, long date, int role) {
        // Non-Activity callers get FLAG_ACTIVITY_NEW_TASK, which Android requires for such starts.
        Intent intent = new Intent(context, GroupNoticeActivity.class);
        intent.putExtra(EXTRA_ID, groupId);
        intent.putExtra(EXTRA_NOTICE, notice);
        intent.putExtra(EXTRA_IMG, img);
        intent.putExtra(EXTRA_NAME, name);
        intent.putExtra(EXTRA_DATE, date);
        intent.putExtra(EXTRA_ROLE, role);
        if (context instanceof Activity) {
            context.startActivity(intent);
        } else {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_group_notice;
    }

    @Override
    protected boolean darkFont() {
        return true;
    }

    @Override
    protected void initView() {
        tvTitle.setText(R.string.group_notice);
        ivIcon = findViewById(R.id.iv_icon);
        tvName = findViewById(R.id.tv_name);
        tvRole = findViewById(R.id.tv_role);
        tvDate = findViewById(R.id.tv_date);
        tvNotice = findViewById(R.id.tv_notice);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        String notice = intent.getStringExtra(EXTRA_NOTICE);
        // Empty or missing notice text shows the default placeholder instead of a blank page.
        tvNotice.setText(TextUtils.isEmpty(notice) ? ResourceUtils.getString(R.string.group_notice_default) : notice);
        // Loads the avatar with the user placeholder drawable and 4dp rounded corners.
        ImageUtils.loadImageWithCorner(ivIcon, intent.getStringExtra(EXTRA_IMG), R.drawable.ic_place_holder_user_header, ResourceUtils.dp2px(4));
        tvName.setText(intent.getStringExtra(EXTRA_NAME));
        // Only the owner (1) and managers (2) publish notices.
        int role = intent.getIntExtra(EXTRA_ROLE, 1);
        // Any value other than 2, including a missing extra read as 1, shows the owner label.
        tvRole.setText(role == 2 ? R.string.group_role_manager : R.string.group_role_owner);
        long date = intent.getLongExtra(EXTRA_DATE, 0L);
        // 0 is the default for a missing time, so it and any negative value leave the date empty
        // instead of formatting the epoch.
        if (date > 0) {
            tvDate.setText(DateUtils.getFormatDate(date, "yyyy-MM-dd HH:mm"));
        } else {
            tvDate.setText("");
        }
    }
}

/*
 * Builds the add-contact screen with a white status bar and dark icons, the signed-in user's
 * number when it is known, and three entries that open friend search, the scanner or the user's
 * own QR code. The scanner entry asks for the camera permission first, with CommonRationale handed
 * in as the rationale, and shows a toast instead when the permission is refused.
 */
package com.dralario.weilian.ui.contact.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.TextView;

import com.dralario.weilian.MyApplication;
import com.dralario.weilian.R;
import com.dralario.weilian.base.BaseActivity;
import com.dralario.weilian.ui.mine.activity.QrCodeActivity;
import com.dralario.weilian.ui.mine.model.UserInfo;
import com.dralario.weilian.utils.ResourceUtils;
import com.dralario.weilian.utils.ToastUtils;
import com.dralario.weilian.widget.CommonRationale;
import com.yanzhenjie.permission.AndPermission;

/**
 * 添加好友：按用户号搜索（SearchFriendActivity）、扫一扫（ScanActivity），并显示自己的用户号和二维码入口。
 */
public class AddContactActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_contact;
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
        if (tvTitle != null) {
            tvTitle.setText(R.string.title_add_contact);
        }
        // The row keeps its layout text when there is no user info or the number is empty;
        // otherwise the number is formatted into args_user_id.
        TextView tvMyNumber = findViewById(R.id.tv_my_number);
        UserInfo userInfo = MyApplication.getApplication().getUserInfo();
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getNumber())) {
            tvMyNumber.setText(ResourceUtils.getString(R.string.args_user_id, userInfo.getNumber()));
        }
        findViewById(R.id.tv_search_friend).setOnClickListener(v ->
                startActivity(new Intent(this, SearchFriendActivity.class)));
        // Each tap starts a new runtime request, and ScanActivity is started only from the granted
        // callback, so this entry never opens the scanner without camera access.
        findViewById(R.id.tv_scan).setOnClickListener(v ->
                // 扫一扫需要相机权限
                AndPermission.with(this).runtime()
                        .permission("android.permission.CAMERA")
                        .onGranted(permissions -> startActivity(new Intent(this, ScanActivity.class)))
                        .onDenied(permissions -> ToastUtils.show(R.string.toast_no_permission_scan))
                        .rationale(new CommonRationale())
                        .start());
        findViewById(R.id.tv_my_qr_code).setOnClickListener(v ->
                startActivity(new Intent(this, QrCodeActivity.class)));
    }

    @Override
    protected void initData() {
    }
}

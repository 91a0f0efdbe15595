/*
 * Confirms a desktop sign-in from a scanned QR code. enter passes the scanned text in as an extra,
 * and initView pulls the uuid out of it with parseUuid. The confirm button sends that uuid through
 * UserViewModel.PCQRCodeLogin. The observer registered in initData closes the loading dialog, then
 * either finishes on success or shows the server message or a generic failure toast. Cancel just
 * finishes without contacting the server.
 */
package com.dralario.weilian.ui.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;

import androidx.lifecycle.ViewModelProvider;

import com.dralario.weilian.R;
import com.dralario.weilian.base.BaseActivity;
import com.dralario.weilian.ui.mine.viewModel.UserViewModel;
import com.dralario.weilian.utils.ToastUtils;

/**
 * 扫码登录电脑端：扫到带 qmtPcLogin 的二维码后确认登录，把二维码里的 uuid 交给服务器。
 */
public class ScanLoginActivity extends BaseActivity {

    /**
     * Key under which enter stores the raw scanned text; initView reads it back once.
     */
    private static final String EXTRA_URL = "extra_url";

    private UserViewModel userViewModel;
    /**
     * Parsed once from the intent. It is null when the text held no usable id, and then the
     * confirm button shows a failure toast instead of sending.
     */
    private String uuid;

    public static void enter(Activity activity, String url) {
        Intent intent = new Intent(activity, ScanLoginActivity.class);
        intent.putExtra(EXTRA_URL, url);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scan_login;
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
            tvTitle.setText(R.string.title_scan_login);
        }
        uuid = parseUuid(getIntent().getStringExtra(EXTRA_URL));
        // The listener relies on userViewModel having been assigned by initData before the user
        // taps confirm.
        findViewById(R.id.tv_confirm_login).setOnClickListener(v -> {
            if (TextUtils.isEmpty(uuid)) {
                ToastUtils.showCenter(R.string.toast_operation_fail);
                return;
            }
            showLoadingDialog();
            userViewModel.PCQRCodeLogin(uuid);
        });
        findViewById(R.id.tv_cancel_login).setOnClickListener(v -> finish());
    }

    @Override
    protected void initData() {
        userViewModel = new ViewModelProvider(this).get(UserViewModel.class);
        userViewModel.PCQRCodeLoginResult().observe(this, bean -> {
            dismissLoadingDialog();
            // A null bean or a non-ok bean falls through to the message branches, where the
            // server's own message is preferred over the generic text.
            if (bean != null && bean.isOk()) {
                ToastUtils.showCenter(R.string.toast_login_success);
                finish();
            } else if (bean != null && !TextUtils.isEmpty(bean.getMsg())) {
                ToastUtils.showCenter(bean.getMsg());
            } else {
                ToastUtils.showCenter(R.string.toast_login_fail);
            }
        });
    }

    /**
     * 二维码内容形如 “...qmtPcLogin?uuid=xxx” 或 “...qmtPcLogin/xxx”：优先取 uuid 参数，否则取最后一段。
     */
    static String parseUuid(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        try {
            // For an opaque, non-hierarchical URI, getQueryParameter throws
            // UnsupportedOperationException, and the catch below leaves the work to the '='
            // fallback.
            Uri uri = Uri.parse(url);
            String id = uri.getQueryParameter("uuid");
            if (!TextUtils.isEmpty(id)) {
                return id;
            }
            String last = uri.getLastPathSegment();
            if (!TextUtils.isEmpty(last) && !last.contains("qmtPcLogin")) {
                return last;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Takes the text after the last '=', so "a=b=c" gives "c". A trailing '=' as in "x=", or
        // no '=' at all, gives null.
        int index = url.lastIndexOf('=');
        return index >= 0 && index < url.length() - 1 ? url.substring(index + 1) : null;
    }
}

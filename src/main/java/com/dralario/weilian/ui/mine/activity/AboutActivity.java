/*
 * Shows the app's version, opens the user agreement and runs a manual update check. initView fills
 * the static text and the agreement link. initData registers the update-result observer before the
 * check button's click can start a request, and that observer closes the loading dialog and
 * reports the outcome.
 */
package com.dralario.weilian.ui.mine.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.dradanex.upgrade.Update;
import com.dradanex.upgrade.UpdateHelper;
import com.dradanex.upgrade.VersionHelper;
import com.dralario.weilian.R;
import com.dralario.weilian.base.BaseActivity;
import com.dralario.weilian.ui.mine.viewModel.CommonViewModel;
import com.dralario.weilian.ui.web.SimpleWebViewActivity;
import com.dralario.weilian.utils.ResourceUtils;
import com.dralario.weilian.utils.ToastUtils;

/**
 * 关于我们：应用名称、版本号、用户协议和检查更新（apk/update，有新版本时由 Update 提示下载）。
 */
public class AboutActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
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
        // Guarded because the base class's tvTitle can be null.
        if (tvTitle != null) {
            tvTitle.setText(R.string.title_about);
        }
        TextView tvVersion = findViewById(R.id.tv_version);
        // This stays empty if the package lookup throws or versionName is null, so the label still
        // shows with a blank version.
        String versionName = "";
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionName = info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        tvVersion.setText(ResourceUtils.getString(R.string.args_version, versionName));
        findViewById(R.id.tv_user_agreement).setOnClickListener(v ->
                startActivity(new Intent(this, SimpleWebViewActivity.class)));
    }

    @Override
    protected void initData() {
        CommonViewModel commonViewModel = new ViewModelProvider(this).get(CommonViewModel.class);
        // The observer is registered once here; each click sends a new request, and its result
        // comes back through this observer.
        commonViewModel.checkUpdateResult().observe(this, bean -> {
            dismissLoadingDialog();
            // 用户点的检查每次都答复：Update 只在三天提醒间隔过后才提示，先把上次提醒时间清零
            VersionHelper.getInstance(this).setLong(UpdateHelper.KEY_LAST_UPDATE_REMIND_DATE, 0L);
            // A missing or failed result shows the server's message when there is one, and
            // otherwise the generic failure text.
            if (bean == null || !bean.isOk()) {
                ToastUtils.showCenter(bean != null && bean.getMsg() != null ? bean.getMsg() : getString(R.string.toast_operation_fail));
            } else if (!new Update(this).onNewVersion(bean.getData())) {
                ToastUtils.showCenter(R.string.toast_latest_version);
            }
        });
        findViewById(R.id.tv_check_update).setOnClickListener(v -> {
            // The dialog opened here is closed by the observer above.
            showLoadingDialog();
            commonViewModel.checkUpdate();
        });
    }
}

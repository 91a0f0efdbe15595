package com.dralario.weilian.ui.mine.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.widget.TextView;

import com.dralario.weilian.R;
import com.dralario.weilian.base.BaseActivity;
import com.dralario.weilian.ui.web.SimpleWebViewActivity;
import com.dralario.weilian.utils.ResourceUtils;

/**
 * 关于我们：应用名称、版本号和用户协议。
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
        if (tvTitle != null) {
            tvTitle.setText(R.string.title_about);
        }
        TextView tvVersion = findViewById(R.id.tv_version);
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
    }
}

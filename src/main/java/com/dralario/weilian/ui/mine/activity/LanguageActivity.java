/*
 * Lets the user choose Chinese or English: initView checks the radio button that matches the
 * stored value, and the right title button saves the choice. Saving an unchanged choice just
 * closes the screen. A new choice is stored, and the app restarts at MainActivity in a fresh task.
 */
package com.dralario.weilian.ui.mine.activity;

import android.content.Intent;
import android.graphics.Color;
import android.widget.RadioGroup;

import com.dralario.weilian.MainActivity;
import com.dralario.weilian.R;
import com.dralario.weilian.base.BaseActivity;
import com.dralario.weilian.utils.MMKVUtils;

/**
 * 语言设置：保存到 MMKV key_language（“zh”/“en”，启动页与各界面按它切换语言），然后重建主界面。
 */
public class LanguageActivity extends BaseActivity {

    public static final String LANGUAGE_ZH = "zh";
    public static final String LANGUAGE_EN = "en";

    private RadioGroup rgLanguage;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_language;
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
            tvTitle.setText(R.string.title_language);
        }
        rgLanguage = findViewById(R.id.rg_language);
        String language = MMKVUtils.getString(MMKVUtils.KEY_LANGUAGE);
        // Any stored value other than "en", null included, shows Chinese as selected.
        rgLanguage.check(LANGUAGE_EN.equals(language) ? R.id.rb_language_en : R.id.rb_language_zh);
        findViewById(R.id.tv_right).setOnClickListener(v -> save());
    }

    @Override
    protected void initData() {
    }

    private void save() {
        String selected = rgLanguage.getCheckedRadioButtonId() == R.id.rb_language_en ? LANGUAGE_EN : LANGUAGE_ZH;
        String current = MMKVUtils.getString(MMKVUtils.KEY_LANGUAGE);
        // A missing value counts as Chinese, matching the default selection in initView.
        if (current == null) {
            current = LANGUAGE_ZH;
        }
        // For example, with nothing stored and Chinese selected, zh equals zh, so nothing is
        // written.
        if (selected.equals(current)) {
            finish();
            return;
        }
        MMKVUtils.setString(MMKVUtils.KEY_LANGUAGE, selected);
        // 重建界面栈，让新的语言生效
        Intent intent = new Intent(this, MainActivity.class);
        // CLEAR_TASK with NEW_TASK finishes every activity in the task, so no screen left on the
        // back stack keeps the old language.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}

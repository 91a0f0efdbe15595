/*
 * Edits the football alert settings. initView loads one FbSysSettings object from SettingsService
 * and binds each switch to one of its fields, where 1 means on and 2 means off. The listeners
 * change only that in-memory object, and onPause writes it back through SettingsService.update.
 * Any stored value other than 1 shows the switch as unchecked.
 */
package com.dralario.weilian.ui.match.activity;

import android.graphics.Color;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;

import com.dralario.weilian.MyApplication;
import com.dralario.weilian.R;
import com.dralario.weilian.base.BaseActivity;
import com.dralario.weilian.ui.match.entity.FbSysSettings;
import com.dralario.weilian.ui.match.utils.SettingsService;
import com.dralario.weilian.utils.ResourceUtils;
import com.dralario.weilian.widget.dialog.BottomDialog;

import java.util.ArrayList;
import java.util.List;

public class FootballSettingsActivity extends BaseActivity {
    @BindView(R.id.btn_voice_main)
    TextView btn_voice_main;
    @BindView(R.id.btn_voice_custom)
    TextView btn_voice_custom;
    @BindView(R.id.btn_voice)
    Switch btn_voice;
    @BindView(R.id.shake)
    Switch shake_goal;
    @BindView(R.id.voice_red)
    Switch voice_red;
    @BindView(R.id.shake_red)
    Switch shake_red;
    @BindView(R.id.ranking)
    Switch ranking;
    @BindView(R.id.yellow)
    Switch yellow;
    @BindView(R.id.corner)
    Switch corner;
    /**
     * Shared by every listener below. It is persisted only when the screen pauses, not on each
     * toggle.
     */
    private FbSysSettings settings;

    @Override
    protected void initView() {
        tvTitle.setText(R.string.setting);
        // Must be loaded before the init methods run, since each of them reads and writes this
        // object.
        settings = SettingsService.getSettings();
        initGoalVoice();
        initGoalShake();
        initRedVoice();
        initRedShake();
        initRanking();
        initYellow();
        initCorner();
    }

    @Override
    protected void initData() {
    }

    /**
     * 进球声音
     */
    private void initGoalVoice() {
        // Checked only for 1, so a stored 0 or 2 shows unchecked. The first toggle then writes 1
        // or 2.
        btn_voice.setChecked(settings.getGoal_tip_voice() == 1);
        btn_voice.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                settings.setGoal_tip_voice(1);
            } else {
                settings.setGoal_tip_voice(2);
            }
        });
        btn_voice_main.setOnClickListener(view -> {
            List<String> voiceList = new ArrayList<>();
            voiceList.add(ResourceUtils.getString(R.string.str_default));
            // The list has a single default entry, so any choice sets the home goal sound to 1
            // whatever position is picked. The dialog opens on the application's current activity.
            BottomDialog.show(MyApplication.getApplication().getCurrentActivity(), voiceList, null, (position, id, text, tag) -> {
                settings.setGoal_voice_home(1);
            });
        });
        btn_voice_custom.setOnClickListener(view -> {
            List<String> voiceList = new ArrayList<>();
            voiceList.add(ResourceUtils.getString(R.string.str_default));
            // Same single-entry picker, setting the away goal sound to 1.
            BottomDialog.show(MyApplication.getApplication().getCurrentActivity(), voiceList, null, (position, id, text, tag) -> {
                settings.setGoal_voice_guest(1);
            });
        });
    }

    /**
     * 进球震动
     */
    private void initGoalShake() {
        // Same 1 for on and 2 for off mapping, applied to goal vibration.
        shake_goal.setChecked(settings.getGoal_shake() == 1);
        shake_goal.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                settings.setGoal_shake(1);
            } else {
                settings.setGoal_shake(2);
            }
        });
    }

    /**
     * 红卡声音
     */
    private void initRedVoice() {
        // Red card sound uses the same 1 and 2 mapping.
        voice_red.setChecked(settings.getRed_card_voice() == 1);
        voice_red.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                settings.setRed_card_voice(1);
            } else {
                settings.setRed_card_voice(2);
            }
        });
    }

    /**
     * 红卡震动
     */
    private void initRedShake() {
        shake_red.setChecked(settings.getRed_card_shake() == 1);
        shake_red.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                settings.setRed_card_shake(1);
            } else {
                settings.setRed_card_shake(2);
            }
        });
    }

    /**
     * 排名
     */
    private void initRanking() {
        // Ranking, yellow card and corner switches below follow the identical pattern.
        ranking.setChecked(settings.getRanking() == 1);
        ranking.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                settings.setRanking(1);
            } else {
                settings.setRanking(2);
            }
        });
    }

    /**
     * 黄牌
     */
    private void initYellow() {
        yellow.setChecked(settings.getYellow() == 1);
        yellow.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                settings.setYellow(1);
            } else {
                settings.setYellow(2);
            }
        });
    }

    /**
     * 角球
     */
    private void initCorner() {
        corner.setChecked(settings.getCorner() == 1);
        corner.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                settings.setCorner(1);
            } else {
                settings.setCorner(2);
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Runs on every pause, including the one before the screen closes, so the last toggle is
        // saved.
        SettingsService.update(settings);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.settings_football_activity;
    }

    @Override
    protected boolean darkFont() {
        return true;
    }

    @Override
    protected int setStatusBarColorInt() {
        return Color.WHITE;
    }
}

/*
 * Lets the user switch burn-after-reading on or off and pick a visible time from a fixed set of
 * seconds. The constructor normalises the starting time. setContentView() then builds the switch
 * and radio group, shows the starting state and attaches listeners that keep the selected and
 * selectTime fields up to date as the user changes them.
 */
package com.dralario.weilian.widget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.widget.SwitchCompat;

import com.dralario.weilian.R;

/**
 * 阅后即焚设置：开关 + 可见时长（秒）。确定后调用方读取 isSelected() 与 getSelectTime()。
 */
public class BurnAfterReadingDialog extends BaseDialog {

    /**
     * 可选的可见时长（秒），与布局里的单选按钮一一对应
     */
    public static final int[] BURN_TIMES = {5, 10, 30, 60};
    /**
     * Parallel to BURN_TIMES: index i of both arrays is the same option, so index 2 is 30 seconds
     * and rb_burn_time_30.
     */
    private static final int[] BURN_TIME_IDS = {R.id.rb_burn_time_5, R.id.rb_burn_time_10,
            R.id.rb_burn_time_30, R.id.rb_burn_time_60};
    private static final int DEFAULT_TIME = 5;

    private SwitchCompat switchBurn;
    private RadioGroup rgBurnTime;

    private boolean selected;
    private int selectTime;

    /**
     * @param isSelected 打开时开关的初始状态
     * @param selectTime 初始的可见时长（秒），不在可选项里时用 5 秒
     */
    public BurnAfterReadingDialog(Context context, boolean isSelected, int selectTime) {
        super(context);
        this.selected = isSelected;
        // Example: a stored time of 15 is not in BURN_TIMES, so indexOfTime gives -1 and the
        // dialog starts at 5. This keeps selectTime a listed option, which setContentView() relies
        // on when it indexes BURN_TIME_IDS.
        this.selectTime = indexOfTime(selectTime) < 0 ? DEFAULT_TIME : selectTime;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.burn_after_reading);
    }

    @Override
    protected View setContentView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_burn_after_reading, null, false);
        switchBurn = view.findViewById(R.id.switch_burn);
        rgBurnTime = view.findViewById(R.id.rg_burn_time);

        // The starting state is applied before the listeners are attached, so it is not written
        // back through them. rgBurnTime must already be assigned, because enableTimes()
        // dereferences it.
        switchBurn.setChecked(selected);
        ((RadioButton) view.findViewById(BURN_TIME_IDS[indexOfTime(selectTime)])).setChecked(true);
        enableTimes(selected);

        switchBurn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                selected = isChecked;
                enableTimes(isChecked);
            }
        });
        rgBurnTime.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Maps the checked id back to seconds. An id not in BURN_TIME_IDS, such as -1 when
                // the group is cleared, leaves selectTime unchanged.
                for (int i = 0; i < BURN_TIME_IDS.length; i++) {
                    if (BURN_TIME_IDS[i] == checkedId) {
                        selectTime = BURN_TIMES[i];
                        break;
                    }
                }
            }
        });
        return view;
    }

    /**
     * When disabled, the group is dimmed to 40% alpha and each radio button is disabled.
     * selectTime keeps its last value, so getSelectTime() still returns it while the switch is
     * off.
     */
    private void enableTimes(boolean enable) {
        rgBurnTime.setAlpha(enable ? 1f : 0.4f);
        for (int i = 0; i < rgBurnTime.getChildCount(); i++) {
            rgBurnTime.getChildAt(i).setEnabled(enable);
        }
    }

    private static int indexOfTime(int time) {
        for (int i = 0; i < BURN_TIMES.length; i++) {
            if (BURN_TIMES[i] == time) {
                return i;
            }
        }
        return -1;
    }

    /**
     * @return 1 开启阅后即焚，0 关闭
     */
    public int isSelected() {
        return selected ? 1 : 0;
    }

    /**
     * @return 可见时长（秒）
     */
    public int getSelectTime() {
        return selectTime;
    }
}

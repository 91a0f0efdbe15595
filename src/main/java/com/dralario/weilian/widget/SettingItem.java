/*
 * Builds a settings row by inflating a fixed child layout into this horizontal LinearLayout and
 * filling it from the SettingItem attributes. The switch is the single source of the row's
 * selected state. setSwitch, setSelected and the switch's own listener all keep the switch and
 * View.setSelected in step, while changingByCode keeps changes made in code from reaching
 * SwitchChangeListener. isSelected reads the switch, and dispatchSetSelected is empty so the
 * children are not marked selected.
 */
package com.dralario.weilian.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.dralario.weilian.R;
import com.dralario.weilian.utils.ResourceUtils;

/**
 * 设置页的一行：[图标] 标题 ........ 内容 [开关] [箭头]
 * <p>
 * XML attributes (attrs_widget.xml, declare-styleable SettingItem): si_title, si_content,
 * si_content_hint, si_icon, si_show_switch, si_show_arrow, si_checked, si_title_color,
 * si_content_color.
 * <p>
 * The switch listener fires only when the user flips the switch; setSwitch/setSelected change it
 * silently, so callers can revert a failed change without a loop. setSelected/isSelected mirror the
 * switch when it is shown.
 */
public class SettingItem extends LinearLayout {

    public interface SwitchChangeListener {
        void onSwitchChange(boolean isChecked);
    }

    private ImageView ivIcon;
    private TextView tvTitle;
    private TextView tvContent;
    private SwitchCompat switchView;
    private ImageView ivArrow;

    private SwitchChangeListener switchChangeListener;
    /**
     * 代码设置开关状态时为true，此时不回调监听
     */
    private boolean changingByCode;

    public SettingItem(Context context) {
        this(context, null);
    }

    public SettingItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SettingItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // These defaults apply only when XML or style set nothing: a selector background if none
        // is set, and 16dp side padding if both side paddings are zero.
        if (getBackground() == null) {
            setBackgroundResource(R.drawable.selector_setting_item);
        }
        if (getPaddingLeft() == 0 && getPaddingRight() == 0) {
            setPadding(ResourceUtils.dp2px(16), 0, ResourceUtils.dp2px(16), 0);
        }
        setMinimumHeight(ResourceUtils.dp2px(54));
        LayoutInflater.from(context).inflate(R.layout.layout_setting_item, this, true);
        ivIcon = findViewById(R.id.iv_setting_icon);
        tvTitle = findViewById(R.id.tv_setting_title);
        tvContent = findViewById(R.id.tv_setting_content);
        switchView = findViewById(R.id.switch_setting);
        ivArrow = findViewById(R.id.iv_setting_arrow);

        // attrs may be null for rows built in code; every value then falls back to its default.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SettingItem);
        String title = a.getString(R.styleable.SettingItem_si_title);
        String content = a.getString(R.styleable.SettingItem_si_content);
        String contentHint = a.getString(R.styleable.SettingItem_si_content_hint);
        Drawable icon = a.getDrawable(R.styleable.SettingItem_si_icon);
        boolean showSwitch = a.getBoolean(R.styleable.SettingItem_si_show_switch, false);
        // The arrow defaults to shown exactly when the switch is hidden, so a plain row gets an
        // arrow and a switch row does not.
        boolean showArrow = a.getBoolean(R.styleable.SettingItem_si_show_arrow, !showSwitch);
        boolean checked = a.getBoolean(R.styleable.SettingItem_si_checked, false);
        if (a.hasValue(R.styleable.SettingItem_si_title_color)) {
            tvTitle.setTextColor(a.getColor(R.styleable.SettingItem_si_title_color, 0));
        }
        if (a.hasValue(R.styleable.SettingItem_si_content_color)) {
            tvContent.setTextColor(a.getColor(R.styleable.SettingItem_si_content_color, 0));
        }
        a.recycle();

        tvTitle.setText(title);
        // The hint is set before setContent because setContent hides the content view only when
        // both the text and the hint are empty.
        tvContent.setHint(contentHint);
        setContent(content);
        if (icon != null) {
            ivIcon.setImageDrawable(icon);
            ivIcon.setVisibility(VISIBLE);
        } else {
            ivIcon.setVisibility(GONE);
        }
        switchView.setVisibility(showSwitch ? VISIBLE : GONE);
        ivArrow.setVisibility(showArrow ? VISIBLE : GONE);
        // This runs before the listener is attached, so the initial XML state is never reported.
        setSwitch(checked);

        switchView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Calls the base setSelected directly, since the override would call setSwitch
                // again. This keeps the row's selected state following flips made by the user.
                SettingItem.super.setSelected(isChecked);
                if (!changingByCode && switchChangeListener != null) {
                    switchChangeListener.onSwitchChange(isChecked);
                }
            }
        });
    }

    public void setTitle(CharSequence title) {
        tvTitle.setText(title);
    }

    public void setTitle(int resId) {
        tvTitle.setText(resId);
    }

    public String getTitle() {
        return tvTitle.getText().toString();
    }

    public void setContent(String content) {
        tvContent.setText(content);
        // Empty content with a hint still shows the view so the hint appears; with neither, the
        // view is gone.
        tvContent.setVisibility(TextUtils.isEmpty(content) && TextUtils.isEmpty(tvContent.getHint()) ? GONE : VISIBLE);
    }

    public String getContent() {
        return tvContent.getText().toString();
    }

    public TextView getTvContent() {
        return tvContent;
    }

    /**
     * 设置开关状态，不回调 SwitchChangeListener
     */
    public void setSwitch(boolean checked) {
        // The flag is raised only around setChecked, whose listener runs during that call. The
        // row's own selected state is then set through the base method.
        changingByCode = true;
        switchView.setChecked(checked);
        changingByCode = false;
        super.setSelected(checked);
    }

    public boolean getSwitch() {
        return switchView.isChecked();
    }

    public void setOnSwitchChangeListener(SwitchChangeListener switchChangeListener) {
        this.switchChangeListener = switchChangeListener;
    }

    @Override
    public void setSelected(boolean selected) {
        // The View constructor can reach here before the children exist.
        if (switchView == null) {
            super.setSelected(selected);
            return;
        }
        // Routes to setSwitch, so setSelected(true) checks the switch without calling the
        // listener.
        setSwitch(selected);
    }

    @Override
    public boolean isSelected() {
        if (switchView == null) {
            return super.isSelected();
        }
        // Reads the switch even when the switch is hidden.
        return switchView.isChecked();
    }

    @Override
    public void dispatchSetSelected(boolean selected) {
        // The row's selected state is the switch state; children keep their own.
    }
}

/*
 * A centered 14sp text tab with an optional top icon. setSelected swaps the text color and icon,
 * and the constructor calls it once so a new tab starts in the unselected look.
 */
package com.dralario.weilian.widget;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dralario.weilian.R;

/**
 * 底部导航的一项：文字（可带图标），选中时换选中色和选中图标。颜色为资源 id，0 用默认灰色。
 */
public class BottomBarTab3 extends TextView {
    private final int mIcon;
    private final int mSelectedIcon;
    private final int mNormalColor;
    private final int mSelectedColor;

    public BottomBarTab3(Context context, int icon, int selectedIcon, String title, int normalColorRes, int selectedColorRes, boolean showTitle) {
        super(context);
        mIcon = icon;
        mSelectedIcon = selectedIcon;
        // Colors are resolved once here, and a resource id of 0 maps to R.color.text_gray, or to
        // R.color.colorPrimary for the selected color.
        mNormalColor = ContextCompat.getColor(context, normalColorRes == 0 ? R.color.text_gray : normalColorRes);
        mSelectedColor = ContextCompat.getColor(context, selectedColorRes == 0 ? R.color.colorPrimary : selectedColorRes);
        setGravity(Gravity.CENTER);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        if (showTitle) {
            setText(title);
        }
        // The text color and icon are applied only through setSelected, so without this call a new
        // tab would show neither.
        setSelected(false);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        setTextColor(selected ? mSelectedColor : mNormalColor);
        // Falls back to the normal icon when no selected icon is given. An icon of 0 leaves the
        // top drawable empty.
        int icon = selected && mSelectedIcon != 0 ? mSelectedIcon : mIcon;
        setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
    }
}

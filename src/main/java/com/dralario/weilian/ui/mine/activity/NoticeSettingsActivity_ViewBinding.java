/*
 * Connects NoticeSettingsActivity to its layout. The constructor looks up four required
 * SettingItem views by id and stores them in the activity's fields. It also routes clicks on the
 * notice settings row to noticeSettings(). unbind() reverses this: it clears the fields and the
 * click listener, and refuses a second call.
 */
package com.dralario.weilian.ui.mine.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralario.weilian.R;
import com.dralario.weilian.widget.SettingItem;

public class NoticeSettingsActivity_ViewBinding implements Unbinder {
    private NoticeSettingsActivity target;
    /**
     * Holds the clicked row so unbind() can detach its listener, because the row is not stored in
     * any activity field.
     */
    private View noticeSettingsView;

    public NoticeSettingsActivity_ViewBinding(NoticeSettingsActivity target) {
        // Uses the window's decor view as the root for all lookups.
        this(target, target.getWindow().getDecorView());
    }

    public NoticeSettingsActivity_ViewBinding(NoticeSettingsActivity target, View source) {
        this.target = target;

        target.settingItemNewNoticeAlert = Utils.findRequiredViewAsType(source, R.id.setting_item_new_notice_alert, "field 'settingItemNewNoticeAlert'", SettingItem.class);
        target.settingItemNoticeFullDetail = Utils.findRequiredViewAsType(source, R.id.setting_item_notice_full_detail, "field 'settingItemNoticeFullDetail'", SettingItem.class);
        target.settingItemInnerNoticeAlert = Utils.findRequiredViewAsType(source, R.id.setting_item_inner_notice_alert, "field 'settingItemInnerNoticeAlert'", SettingItem.class);
        target.settingItemShakeNotice = Utils.findRequiredViewAsType(source, R.id.setting_item_shake_notice, "field 'settingItemShakeNotice'", SettingItem.class);
        View view;
        view = Utils.findRequiredView(source, R.id.setting_item_notice_settings, "method 'noticeSettings'");
        noticeSettingsView = view;
        // ButterKnife's debouncing listener drops clicks that arrive too quickly after one
        // another, so a fast double tap opens the settings page once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.noticeSettings();
            }
        });
    }

    @Override
    public void unbind() {
        NoticeSettingsActivity target = this.target;
        // target is null only after a previous unbind(), so a second call throws instead of
        // silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.settingItemNewNoticeAlert = null;
        target.settingItemNoticeFullDetail = null;
        target.settingItemInnerNoticeAlert = null;
        target.settingItemShakeNotice = null;

        noticeSettingsView.setOnClickListener(null);
        noticeSettingsView = null;
    }
}

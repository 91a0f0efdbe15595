/*
 * Connects a MyInfoActivity to the views in its layout and sends clicks on eight of those views to
 * the activity's handler methods. The constructor finds each view by id under a root view and
 * stores it in an activity field. It keeps the clickable views in its own fields so that unbind
 * can later detach their listeners. Of the ten activity fields it fills, mSettingPhone and
 * mSettingUserId get no click handler, and the logout view gets a handler but no field. unbind
 * undoes the fields and the listeners and may succeed only once, because it clears target first
 * and throws on any later call.
 */
package com.dralario.weilian.ui.mine.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralario.weilian.R;
import com.dralario.weilian.widget.SettingItem;
import com.youqiu.statelayout.StateRelativeLayout;

/**
 * 我的信息界面
 */
public class MyInfoActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound. unbind sets it to null, and that null is how a second unbind call
     * is detected.
     */
    private MyInfoActivity target;

    /**
     * Holds the clickable views, including the logout view that has no activity field, so unbind
     * can remove the listeners set in the constructor.
     */
    private View view7f0904eb;
    private View view7f0904f7;
    private View view7f090502;
    private View view7f0904f1;
    private View view7f0904e9;
    private View view7f0904fe;
    private View view7f0904ef;
    private View view7f090663;

    public MyInfoActivity_ViewBinding(MyInfoActivity target) {
        // Uses the window's decor view as the root for every lookup, so the activity's content
        // view must be set before this constructor runs or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    public MyInfoActivity_ViewBinding(final MyInfoActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view is not a
        // StateRelativeLayout. The quoted description is used only in that error message.
        target.mStateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout_user_info, "field 'mStateLayout'", StateRelativeLayout.class);
        View view;
        // The view is fetched and then cast as two separate steps because the same view is needed
        // both for the field and for the listener below.
        view = Utils.findRequiredView(source, R.id.setting_item_change_user_icon, "field 'mSettingIcon' and method 'onClickIconItem'");
        target.mSettingIcon = Utils.castView(view, R.id.setting_item_change_user_icon, "field 'mSettingIcon'", SettingItem.class);
        view7f0904eb = view;
        // DebouncingOnClickListener ignores rapid repeat taps, so onClickIconItem is not run twice
        // by a quick double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickIconItem();
            }
        });
        view = Utils.findRequiredView(source, R.id.setting_item_nick_name, "field 'mSettingNick' and method 'onClickNickName'");
        target.mSettingNick = Utils.castView(view, R.id.setting_item_nick_name, "field 'mSettingNick'", SettingItem.class);
        view7f0904f7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickNickName();
            }
        });
        // The phone item is bound for display only and gets no click handler.
        target.mSettingPhone = Utils.findRequiredViewAsType(source, R.id.setting_item_phone, "field 'mSettingPhone'", SettingItem.class);
        view = Utils.findRequiredView(source, R.id.setting_item_set_password, "field 'mSettingSetPassword' and method 'onClickSetPassword'");
        target.mSettingSetPassword = Utils.castView(view, R.id.setting_item_set_password, "field 'mSettingSetPassword'", SettingItem.class);
        view7f090502 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickSetPassword();
            }
        });
        view = Utils.findRequiredView(source, R.id.setting_item_gender, "field 'mSettingGender' and method 'onClickGender'");
        target.mSettingGender = Utils.castView(view, R.id.setting_item_gender, "field 'mSettingGender'", SettingItem.class);
        view7f0904f1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickGender();
            }
        });
        view = Utils.findRequiredView(source, R.id.setting_item_birthday, "field 'mSettingBirthday' and method 'changeBirthDay'");
        target.mSettingBirthday = Utils.castView(view, R.id.setting_item_birthday, "field 'mSettingBirthday'", SettingItem.class);
        view7f0904e9 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.changeBirthDay();
            }
        });
        target.mSettingUserId = Utils.findRequiredViewAsType(source, R.id.setting_item_user_id, "field 'mSettingUserId'", SettingItem.class);
        view = Utils.findRequiredView(source, R.id.setting_item_qr, "field 'mSettingQrCode' and method 'onClickQrCode'");
        target.mSettingQrCode = Utils.castView(view, R.id.setting_item_qr, "field 'mSettingQrCode'", SettingItem.class);
        view7f0904fe = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickQrCode();
            }
        });
        view = Utils.findRequiredView(source, R.id.setting_item_close_account, "field 'mSettingCloseAccount' and method 'onClickCloseAccount'");
        target.mSettingCloseAccount = Utils.castView(view, R.id.setting_item_close_account, "field 'mSettingCloseAccount'", SettingItem.class);
        view7f0904ef = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickCloseAccount();
            }
        });
        // The logout view is needed only for its click handler, so it goes into a local field for
        // unbind and not into an activity field.
        view = Utils.findRequiredView(source, R.id.tv_login_out, "method 'onLogout'");
        view7f090663 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLogout();
            }
        });
    }

    @Override
    public void unbind() {
        MyInfoActivity t = this.target;
        // Guards against a double unbind. Without it, the listener fields below, already null,
        // would throw NullPointerException.
        if (t == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields stops the activity from holding views after it is unbound.
        t.mStateLayout = null;
        t.mSettingIcon = null;
        t.mSettingNick = null;
        t.mSettingPhone = null;
        t.mSettingSetPassword = null;
        t.mSettingGender = null;
        t.mSettingBirthday = null;
        t.mSettingUserId = null;
        t.mSettingQrCode = null;
        t.mSettingCloseAccount = null;

        // Each anonymous listener captures target, so removing it also breaks the link from the
        // view back to the activity.
        view7f0904eb.setOnClickListener(null);
        view7f0904eb = null;
        view7f0904f7.setOnClickListener(null);
        view7f0904f7 = null;
        view7f090502.setOnClickListener(null);
        view7f090502 = null;
        view7f0904f1.setOnClickListener(null);
        view7f0904f1 = null;
        view7f0904e9.setOnClickListener(null);
        view7f0904e9 = null;
        view7f0904fe.setOnClickListener(null);
        view7f0904fe = null;
        view7f0904ef.setOnClickListener(null);
        view7f0904ef = null;
        view7f090663.setOnClickListener(null);
        view7f090663 = null;
    }
}

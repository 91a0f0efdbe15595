/*
 * Shows the chat screen's add menu with three actions (add friend, create group and scan), each
 * forwarded to an OnMenuClickListener before the popup dismisses. ButterKnife binds the clicks in
 * init, and dismiss unbinds them. Each show override binds again first, so the same instance can
 * be shown repeatedly with working buttons.
 */
package com.dralario.weilian.widget.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dralario.weilian.MyApplication;
import com.dralario.weilian.R;
import com.dralario.weilian.utils.Utils;

public class ChatPopup extends PopupWindow {
    protected Context context;
    private Unbinder mBinder;
    public OnMenuClickListener onMenuClickListener;

    public ChatPopup(Context context, OnMenuClickListener onMenuClickListener) {
        super(context);
        this.context = context;
        init();
        // init does not use the listener, so assigning it afterwards still happens before any
        // click can reach onClick.
        this.onMenuClickListener = onMenuClickListener;
    }

    private void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.popup_chat, null);
        mBinder = ButterKnife.bind(this, view);
        setContentView(view);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        //非VIP用户隐藏创建群聊
        if(!MyApplication.getApplication().getUserInfo().isVip()){
            Utils.hideView(view.findViewById(R.id.tv_create_group));
        }
    }

    @OnClick({R.id.tv_add_friend, R.id.tv_create_group, R.id.tv_scan})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_add_friend:
                onMenuClickListener.onAddFriend();
                break;
            case R.id.tv_create_group:
                onMenuClickListener.onCreateGroup();
                break;
            case R.id.tv_scan:
                onMenuClickListener.onScan();
                break;
        }
        dismiss();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (mBinder != null) {
            mBinder.unbind();
            mBinder = null;
        }
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        rebind();
        super.showAsDropDown(anchor, xoff, yoff);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        rebind();
        super.showAsDropDown(anchor, xoff, yoff, gravity);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        rebind();
        super.showAtLocation(parent, gravity, x, y);
    }

    private void rebind() {
        // Binds only when the popup is unbound and has a content view, so calling this on every
        // show does nothing when a binding is already active.
        if (mBinder == null && getContentView() != null)
            mBinder = ButterKnife.bind(this, getContentView());
    }

    public interface OnMenuClickListener {
        void onAddFriend();

        void onCreateGroup();

        void onScan();

    }

}

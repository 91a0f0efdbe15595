/*
 * Builds the long-press menu for one chat list entry with four actions: no-disturb, read state,
 * pin to top and delete. Their labels reflect the ChatWindow given at construction. ButterKnife
 * binds the four TextViews and routes their clicks to onClick, which forwards to the
 * OnMenuClickListener and then dismisses. dismiss releases the binding, and the four-argument
 * showAsDropDown binds again when needed, so one instance can be shown, dismissed and shown again.
 * showDown and showUp place the menu below or above an anchor, both aligned to its end edge.
 */
package com.dralario.weilian.widget.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dralario.weilian.R;
import com.dralario.weilian.ui.chat.model.ChatWindow;
import com.dralario.weilian.utils.ResourceUtils;

public class ChatItemMenuPopup extends PopupWindow {
    protected Context context;
    private Unbinder mBinder;
    private OnMenuClickListener onMenuClickListener;
    private ChatWindow chatWindow;

    /**
     * Fixed height used only to lift the popup in showUp; the popup's real size is never measured.
     */
    private int mHeight = ResourceUtils.dp2px(150f);
    @BindView(R.id.tv_no_disturb)
    TextView tvDisturb;
    @BindView(R.id.tv_read_state)
    TextView tvReadState;
    @BindView(R.id.tv_to_top)
    TextView tvToTop;
    @BindView(R.id.tv_delete)
    TextView tvDelete;

    public ChatItemMenuPopup(Context context, ChatWindow chatWindow, OnMenuClickListener onMenuClickListener) {
        super(context);
        this.context = context;
        this.chatWindow = chatWindow;
        init();
        // The listener is stored after init. init never uses it, and clicks only arrive once the
        // popup is shown.
        this.onMenuClickListener = onMenuClickListener;
    }

    private void init() {
        Log.w("ChatItemMenuPopup", "locations:init");
        View view = LayoutInflater.from(context).inflate(R.layout.popup_chat_item_menu, null);
        mBinder = ButterKnife.bind(this, view);
        setContentView(view);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);

        tvDisturb.setText(chatWindow.getMsgState() == 1 ? R.string.cancel_no_disturb : R.string.no_disturb);
        // A non-null, non-zero not-read flag always offers mark_read; otherwise the unread count
        // decides. For example, flag null with count 3 gives mark_read, and flag 0 with count 0
        // gives mark_unread.
        if (chatWindow.getNotReadFlag() != null && chatWindow.getNotReadFlag() != 0) {
            tvReadState.setText(R.string.mark_read);
        } else {
            tvReadState.setText(chatWindow.getCount() == 0 ? R.string.mark_unread : R.string.mark_read);
        }
        tvToTop.setText(chatWindow.getIsTop() == 1 ? R.string.cancel_to_top : R.string.to_top);
        // The cast assumes that any layout params present are MarginLayoutParams. When the
        // inflated root has none, only a log line is written and no margin is set.
        ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        if (p != null) {
            int j = ResourceUtils.dp2px(8f);
            p.setMargins(j, j, j, j);
            Log.w("ChatItemMenuPopup", "locations:setMargin:");
        } else {
            Log.w("ChatItemMenuPopup", "locations:setMargin: null");
        }

        setOutsideTouchable(true);
        setFocusable(true);
    }

    @OnClick({R.id.tv_no_disturb, R.id.tv_read_state, R.id.tv_to_top, R.id.tv_delete})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_no_disturb:
                onMenuClickListener.noDisturb();
                break;
            case R.id.tv_read_state:
                onMenuClickListener.changeReadStatus();
                break;
            case R.id.tv_to_top:
                onMenuClickListener.toTop();
                break;
            case R.id.tv_delete:
                onMenuClickListener.delete();
                break;
        }
        dismiss();
    }

    @Override
    public void dismiss() {
        // Unbinding nulls the four TextView fields and clears their click listeners. mBinder is
        // reset so that showAsDropDown knows to bind again.
        super.dismiss();
        if (mBinder != null) {
            mBinder.unbind();
            mBinder = null;
        }
    }

    public void showDown(View anchorView) {
        Log.w("ChatItemMenuPopup", "locations:showDown:" + mHeight);
        // A small negative yoff pulls the menu up over the anchor's bottom edge, and Gravity.END
        // lines up the menu's end edge with the anchor's end edge.
        this.showAsDropDown(anchorView, 0, -ResourceUtils.dp2px(20f), Gravity.END);
    }

    public void showUp(View anchorView) {
        Log.w("ChatItemMenuPopup", "locations:showUp:" + mHeight);
        // Shifts upward by the fixed height plus dp2px(50f). If those give 300 and 100, yoff is
        // -400, so the menu sits above the spot a plain drop-down would use.
        this.showAsDropDown(anchorView, 0, -mHeight - ResourceUtils.dp2px(50f), Gravity.END);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        // Rebinding here also covers showDown and showUp, since both call this override.
        if (mBinder == null) mBinder = ButterKnife.bind(this, getContentView());
        super.showAsDropDown(anchor, xoff, yoff, gravity);
        Log.w("ChatItemMenuPopup", "locations:showAsDropDown:" + mHeight);
    }

    public interface OnMenuClickListener {
        void noDisturb();

        void changeReadStatus();

        void toTop();

        void delete();
    }
}

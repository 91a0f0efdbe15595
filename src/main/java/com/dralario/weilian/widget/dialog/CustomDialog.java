/*
 * Shows a fixed-width confirm/cancel dialog with an optional title and message; setters store the
 * text, button labels, colors and callbacks, and onCreate applies them. Because onCreate runs on
 * the first show, most setters must be called before showing; only setTitle and setTitleColor also
 * update the view once it exists. The back key and outside taps do not close the dialog, so the
 * user closes it with the confirm or cancel button, each of which calls its optional listener
 * first.
 */
package com.dralario.weilian.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;

import com.dralario.weilian.R;
import com.dralario.weilian.utils.ResourceUtils;

public class CustomDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private String title;
    private String message;
    private String cancel;
    /**
     * These three hold color resource ids, not color values; 0 means unset and keeps the layout's
     * own colors.
     */
    @ColorRes
    private int titleColor;
    @ColorRes
    private int btn_color_confirm;
    @ColorRes
    private int btn_color_cancel;

    private OnConfirmListener confirmListener;
    private OnCancelListener cancelListener;
    private OnContentListener contentListener;

    private String confirm;
    private Button bt_confirm;
    private Button bt_cancel;
    private TextView tv_title;
    private TextView tv_message;

    /**
     * This setter, like setBtn_color_cancel, setMessage, setCancel and setConfirm, only stores a
     * value that onCreate reads once, so calls after the first show change nothing on screen.
     */
    public void setBtn_color_confirm(int btn_color_confirm) {
        this.btn_color_confirm = btn_color_confirm;
    }

    public void setBtn_color_cancel(int btn_color_cancel) {
        this.btn_color_cancel = btn_color_cancel;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setTitleColor(@ColorRes int titleColor) {
        this.titleColor = titleColor;
        if (tv_title != null) {
            // A nonzero id is resolved to a color, while 0 is passed through as the raw color
            // value 0.
            tv_title.setTextColor(titleColor != 0 ? ResourceUtils.getColorById(titleColor) : titleColor);
        }
    }

    @Override
    public void setTitle(int titleId) {
        // Resolves the string resource and goes through the CharSequence overload, so the stored
        // title and the live view stay in step.
        setTitle(ResourceUtils.getString(titleId));
    }

    @Override
    public void setTitle(CharSequence titleStr) {
        // Storing the string lets onCreate show a title set before the first show; afterwards the
        // view is updated directly and made visible again in case onCreate hid it.
        title = titleStr.toString();
        if (tv_title != null) {
            tv_title.setText(titleStr);
            tv_title.setVisibility(View.VISIBLE);
        }
    }

    public void setCancel(String cancel, OnCancelListener cancelListener) {
        this.cancel = cancel;
        this.cancelListener = cancelListener;
    }

    public void setConfirm(String confirm, OnConfirmListener confirmListener) {
        this.confirm = confirm;
        this.confirmListener = confirmListener;
    }

    public void setOnContentListener (OnContentListener contentListener) {
        this.contentListener = contentListener;
    }

    public CustomDialog(Context context) {
        super(context);
        this.context = context;
    }

    //自定义Dialog样式
    public CustomDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_dialog_custom);

        // 设置弹框圆角
        getWindow().setBackgroundDrawableResource(R.drawable.round_corner_6dp_white);

        Display d = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        Point size = new Point();
        d.getSize(size);
        // The width is fixed at 270dp whatever the screen size.
        p.width = ResourceUtils.dp2px(270);  //设置弹框宽度
        getWindow().setAttributes(p);
        // With both turned off, neither an outside tap nor the back key closes the dialog.
        this.setCanceledOnTouchOutside(false);  //点击弹框外，弹框不消失
        this.setCancelable(false); //点击返回键，弹框不消失

        //绑定布局中要显示的控件
        tv_title = (TextView) this.findViewById(R.id.title_dl);
        tv_message = (TextView) this.findViewById(R.id.content_dl);
        bt_confirm = (Button) this.findViewById(R.id.confirm);
        bt_cancel = (Button) this.findViewById(R.id.cancel);

        //根据设置的内容显示Dialog的各部分
        if (!TextUtils.isEmpty(title)) {
            tv_title.setText(title);
        } else {
            tv_title.setVisibility(View.GONE);

            tv_message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            layout.topMargin = ResourceUtils.dp2px(30);
            layout.bottomMargin = ResourceUtils.dp2px(9);
            tv_message.setLayoutParams(layout);
        }
        // An empty message hides its view; with neither title nor message set, only the buttons
        // remain.
        if (!TextUtils.isEmpty(message)) {
            tv_message.setText(message);
        } else {
            tv_message.setVisibility(View.GONE);
        }
        // Empty labels keep the button text from the layout.
        if (!TextUtils.isEmpty(cancel)) {
            bt_cancel.setText(cancel);
        }
        if (!TextUtils.isEmpty(this.confirm)) {
            bt_confirm.setText(this.confirm);
        }

        if (btn_color_confirm != 0) {
            bt_confirm.setTextColor(context.getResources().getColor(btn_color_confirm));
        }
        if (btn_color_cancel != 0) {
            bt_cancel.setTextColor(context.getResources().getColor(btn_color_cancel));
        }
        if (titleColor != 0) {
            tv_title.setTextColor(ResourceUtils.getColorById(titleColor));
        }

        // 设置控件点击事件
        bt_confirm.setOnClickListener(this);
        bt_cancel.setOnClickListener(this);
        // The message is clickable too, and its tap goes to the content listener.
        tv_message.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Confirm and cancel each call their listener, if any, and then dismiss; a tap on the
        // message only calls the content listener and leaves the dialog open.
        switch (v.getId()) {
            case R.id.confirm:
                if (confirmListener != null) {
                    confirmListener.onConfirm(CustomDialog.this);
                }
                this.dismiss();
                break;

            case R.id.cancel:
                if (cancelListener != null) {
                    cancelListener.onCancel(CustomDialog.this);
                }
                this.dismiss();
                break;

            case R.id.content_dl:
                if (contentListener != null) {
                    contentListener.onClick(CustomDialog.this);
                }
                break;
        }
    }

    /**
     * 点击确认按钮自定义点击事件实现接口
     */
    public interface OnConfirmListener {
        public void onConfirm(CustomDialog dialog);
    }

    /**
     * 点击取消按钮自定义点击事件实现接口
     */
    public interface OnCancelListener {
        public void onCancel(CustomDialog dialog);
    }

    /**
     * 点击弹框自定义点击事件实现接口
     */
    public interface OnContentListener {
        public void onClick(CustomDialog dialog);
    }

}

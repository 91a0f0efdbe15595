/*
 * Shows the first-launch agreement text in a dialog that cannot be cancelled and hands the user's
 * choice to a GuidelineAgreeListener. onCreate sizes the window, fills the text with the app name
 * and wires the two buttons. Each button reads the listener at tap time, so setAgreeListener() may
 * be called before or after show().
 */
package com.dralario.weilian.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.dralario.weilian.R;
import com.dralario.weilian.utils.ResourceUtils;

/**
 * 首次启动时的《用户协议》《隐私政策》提示。
 * Neither button closes the dialog by itself: the listener decides (SplashActivity stores the
 * answer first and then dismisses). Without a listener the buttons just close it. Back and outside
 * taps are ignored, so the user has to choose.
 */
public class GuidelinesDialog extends Dialog {

    public interface GuidelineAgreeListener {
        void agree();

        void disAgree();
    }

    private GuidelineAgreeListener agreeListener;

    public GuidelinesDialog(Context context) {
        super(context, R.style.baseDialog);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_guidelines);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            // The width leaves 32dp on each side. On a 1080px screen at 3x density, 64dp is 192px,
            // which gives a width of 888px.
            attributes.width = ResourceUtils.getScreenWidth() - ResourceUtils.dp2px(64);
            attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(attributes);
        }
        TextView tvContent = findViewById(R.id.tv_guidelines_content);
        // guidelines_content is a format string that receives the app name as its argument.
        tvContent.setText(ResourceUtils.getString(R.string.guidelines_content, ResourceUtils.getString(R.string.app_name)));
        // Makes the TextView scroll its own text when the text has more lines than the view's
        // height shows.
        tvContent.setMovementMethod(ScrollingMovementMethod.getInstance());

        findViewById(R.id.tv_agree).setOnClickListener(v -> {
            if (agreeListener != null) {
                agreeListener.agree();
            } else {
                dismiss();
            }
        });
        findViewById(R.id.tv_disagree).setOnClickListener(v -> {
            if (agreeListener != null) {
                agreeListener.disAgree();
            } else {
                dismiss();
            }
        });
    }

    public void setAgreeListener(GuidelineAgreeListener agreeListener) {
        this.agreeListener = agreeListener;
    }
}

/*
 * Shows one string in a dialog whose window is stretched to fill the screen in both directions.
 * The text is fixed at construction.
 */
package com.dralario.weilian.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.dralario.weilian.R;

/**
 * 全屏查看引用消息的文字，点击任意位置关闭。
 */
public class FullScreenQuoteDialog extends Dialog {

    private final String content;

    public FullScreenQuoteDialog(Context context, String content) {
        super(context, R.style.fullScreenDialog);
        this.content = content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_full_screen_quote);
        Window window = getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        TextView tvContent = findViewById(R.id.tv_quote_content);
        // Null content is shown as empty text rather than passed to setText.
        tvContent.setText(content == null ? "" : content);
        // One dismiss listener is shared by the text and the root layout, so a tap closes the
        // dialog whether it lands on the text or around it.
        View.OnClickListener close = v -> dismiss();
        tvContent.setOnClickListener(close);
        findViewById(R.id.fl_quote_root).setOnClickListener(close);
    }
}

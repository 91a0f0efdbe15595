/*
 * Builds a bottom-anchored, full-width input row in the constructor: an EditText that takes the
 * remaining width, plus a send label. Tapping send hands the current text to the listener, if one
 * is set, and then always dismisses.
 */
package com.dralario.weilian.widget.playercontroller;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dralario.weilian.R;

/**
 * 全屏播放时的聊天输入框：一行输入加发送，发送的文字交给 InputListener
 */
public class FullScreenInputDialog extends Dialog {
    private final EditText editText;
    private InputListener inputListener;

    public interface InputListener {
        void onSendMessage(String text);
    }

    public FullScreenInputDialog(Context context) {
        super(context, R.style.input_dialog);
        LinearLayout layout = new LinearLayout(context);
        editText = new EditText(context);
        // Resource ids are set on both views so other code can find them by id.
        editText.setId(R.id.et_chat);
        // Width 0 with weight 1 gives the EditText all the space left after the send label.
        layout.addView(editText, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        TextView send = new TextView(context);
        send.setId(R.id.tv_send);
        send.setText(R.string.send);
        send.setOnClickListener(v -> {
            if (inputListener != null) {
                // The text is passed as typed, including empty text; nothing here clears the field
                // afterwards.
                inputListener.onSendMessage(editText.getText().toString());
            }
            dismiss();
        });
        layout.addView(send);
        setContentView(layout);
        if (getWindow() != null) {
            getWindow().setGravity(Gravity.BOTTOM);
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    public void setInputListener(InputListener inputListener) {
        this.inputListener = inputListener;
    }
}

package com.branezo.keyborad;

import android.text.SpannableString;

/**
 * 表情键盘的点击回调。
 */
public interface EmojiClickListener {

    /**
     * 点了一个表情；span 的文字是表情标签（如 "[smile]"），上面带着表情图片。
     */
    void onEmojiClick(SpannableString span);

    /**
     * 点了删除键。
     */
    void onRemoveEmoji();

    /**
     * 输入框的软键盘点了“发送”。
     */
    void onSendClick();
}

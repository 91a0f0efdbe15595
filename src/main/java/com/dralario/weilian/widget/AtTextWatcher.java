/*
 * Tracks "@" mentions in a group chat EditText. onTextChanged records the position just after a
 * newly typed "@" and asks the listener to pick a member, and insertTextForAt then writes the name
 * and end flag at that spot. beforeTextChanged notes when a single end flag is being removed.
 * afterTextChanged uses that note to delete the rest of the mention back to its "@", and
 * deletingMention makes the watcher ignore the callbacks its own delete fires.
 */
package com.dralario.weilian.widget;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 群聊输入框的 @ 处理。
 * <p>
 * 输入（或代码追加）一个 "@" 时回调 {@link AtListener#triggerAt()}；选中成员后调用
 * {@link #insertTextForAt(EditText, String)} 在这个 "@" 后面插入 "名字\u2005"。
 * 删除提及结尾的 '\u2005' 时整段 "@名字\u2005" 一起删掉，并回调
 * {@link AtListener#onDelete(int, CharSequence)}（删除处的起始位置和被删的文字），
 * 调用方据此从自己的 @ 列表中移除对应成员。
 */
public class AtTextWatcher implements TextWatcher {

    /**
     * 提及的结束符（四分之一em空格），调用方也按它来数提及的个数
     */
    public static final char AT_END_FLAG = '\u2005';

    public interface AtListener {
        void triggerAt();

        void onDelete(int start, CharSequence charSequence);
    }

    private final AtListener listener;
    /**
     * 最近一次输入的 "@" 之后的位置，-1 表示没有
     */
    private int atIndex = -1;
    /**
     * 本次删除的结束符的位置，-1 表示本次不是删除结束符
     */
    private int deletedFlagIndex = -1;
    /**
     * 正在删除整段提及时为 true，避免重复处理
     */
    private boolean deletingMention;

    public AtTextWatcher(AtListener listener) {
        this.listener = listener;
    }

    /**
     * 在最近输入的 "@" 之后插入 "name\u2005"，光标移到插入内容之后。
     * 找不到那个 "@" 时插在光标处（前面没有 "@" 就补一个）。
     */
    public void insertTextForAt(EditText editText, String name) {
        if (editText == null) {
            return;
        }
        Editable editable = editText.getText();
        int index = atIndex;
        // The stored index is used only while it still sits just after an "@". Otherwise (atIndex
        // is -1 or the text has changed) the selection end is used, and a negative selection falls
        // back to the end of the text.
        if (index <= 0 || index > editable.length() || editable.charAt(index - 1) != '@') {
            index = editText.getSelectionEnd();
            if (index < 0) {
                index = editable.length();
            }
        }
        String insert = (name == null ? "" : name) + AT_END_FLAG;
        if (index == 0 || editable.charAt(index - 1) != '@') {
            insert = "@" + insert;
        }
        // Cleared so a later insert without a freshly typed "@" falls back to the cursor. The
        // insert below has more than one character whenever the name is non-empty, so it does not
        // set atIndex again.
        atIndex = -1;
        editable.insert(index, insert);
        // Clamped to the text length so setSelection is never given a position past the end.
        int cursor = Math.min(index + insert.length(), editable.length());
        editText.setSelection(cursor);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (deletingMention) {
            return;
        }
        // 单个字符被删除且是结束符
        if (count == 1 && after == 0 && s.charAt(start) == AT_END_FLAG) {
            deletedFlagIndex = start;
        } else {
            deletedFlagIndex = -1;
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (deletingMention) {
            return;
        }
        // Only a one-character insertion of "@" counts, so pasted text containing "@" does not
        // trigger. Typing "@" at position 5 stores 6.
        if (count == 1 && s.charAt(start) == '@') {
            atIndex = start + 1;
            if (listener != null) {
                listener.triggerAt();
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (deletingMention || deletedFlagIndex < 0) {
            return;
        }
        int end = Math.min(deletedFlagIndex, s.length());
        deletedFlagIndex = -1;
        // 向前找到这段提及的 "@"
        int at = -1;
        for (int i = end - 1; i >= 0; i--) {
            char c = s.charAt(i);
            if (c == '@') {
                at = i;
                break;
            }
            // Stopping at an earlier mention's end flag keeps the delete inside one mention. If no
            // "@" is found, only the flag stays deleted and the listener is not called.
            if (c == AT_END_FLAG) {
                break;
            }
        }
        if (at < 0) {
            return;
        }
        CharSequence deleted = s.subSequence(at, end).toString() + AT_END_FLAG;
        // Without this guard, s.delete would re-enter the watcher and reset deletedFlagIndex and
        // atIndex mid-edit. The finally block clears it even if delete throws.
        deletingMention = true;
        try {
            s.delete(at, end);
        } finally {
            deletingMention = false;
        }
        if (listener != null) {
            listener.onDelete(at, deleted);
        }
    }
}

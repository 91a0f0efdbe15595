/*
 * An edit-text dialog built on BaseDialog. setContentView supplies a single styled EditText as the
 * body, and show() focuses it and asks for the soft keyboard. Confirming dismisses the dialog
 * before passing the entered text to the EditClickListener. A hint set before the view exists is
 * kept in the hint field and applied when the EditText is created.
 */
package com.dralario.weilian.widget.dialog;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.dralario.weilian.R;
import com.dralario.weilian.utils.ResourceUtils;
import com.dralario.weilian.utils.Utils;

public class SimpleEditDialog extends BaseDialog {
    private String hint;
    protected EditText mEdit;
    private EditClickListener editClickListener;

    public interface EditClickListener extends BaseDialog.OnClickListener {
        void onConfirm(String content);
    }

    public SimpleEditDialog(Context context) {
        super(context);
    }

    /**
     * Margins of 20dp are set on the bottom, left and right only, with no top margin.
     */
    @Override
    protected View setContentView() {
        mEdit = new EditText(getContext());
        mEdit.setHintTextColor(ResourceUtils.getColorById(R.color.colorPrimaryTextGray));
        mEdit.setTextColor(ResourceUtils.getColorById(R.color.colorPrimaryTextDark));
        mEdit.setHint(hint);
        mEdit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mEdit.setBackgroundResource(R.drawable.shape_bg_edit_chat);
        mEdit.setFocusable(true);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.bottomMargin = ResourceUtils.dp2px(20);
        params.leftMargin = ResourceUtils.dp2px(20);
        params.rightMargin = ResourceUtils.dp2px(20);
        mEdit.setLayoutParams(params);
        return mEdit;
    }

    @Override
    public void onConfirm() {
        dismiss();
        if (editClickListener != null) {
            editClickListener.onConfirm(Utils.isEditTextEmpty(mEdit) ? "" : mEdit.getText().toString());
        }
    }

    @Override
    public void onCancel() {
        super.onCancel();
    }

    public void setEditClickListener(EditClickListener editClickListener) {
        this.editClickListener = editClickListener;
    }

    @Override
    public void show() {
        super.show();
        mEdit.requestFocus();
        if (getWindow() != null) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    public void setHint(String hint) {
        this.hint = hint;
        if (mEdit != null) {
            mEdit.setHint(this.hint);
        }
    }

    /**
     * Resolves the id into the hint field for later use; when the EditText already exists, it also
     * sets the id on it directly.
     */
    public void setHint(int hintResId) {
        this.hint = ResourceUtils.getString(hintResId);
        if (mEdit != null) {
            mEdit.setHint(hintResId);
        }
    }
}

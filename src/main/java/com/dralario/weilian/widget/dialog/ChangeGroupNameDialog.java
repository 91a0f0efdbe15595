/*
 * A dialog for editing a group name: a text field limited to 50 characters, with a clear button
 * that shows only while the field has text. The base dialog asks for the content view in its
 * onCreate. This class inflates it, assigns the field to mEdit, and connects the clear button and
 * a text watcher that keeps the button's visibility in step with the text.
 */
package com.dralario.weilian.widget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.dralario.weilian.R;

public class ChangeGroupNameDialog extends SimpleEditDialog {

    private ImageView ivClear;

    public ChangeGroupNameDialog(Context context) {
        super(context);
    }

    @Override
    protected View setContentView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_change_group_name, null, false);
        mEdit = view.findViewById(R.id.et_group_name);
        // At most 50 characters; the filter shortens typed or pasted text that would go past this.
        mEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
        ivClear = view.findViewById(R.id.iv_clear_input);

        ivClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEdit.setText("");
                // Puts the cursor at the start of the now empty field; the watcher then hides the
                // clear button.
                mEdit.setSelection(0);
            }
        });

        // The watcher reacts only to changes, so the button's visibility starts from the layout
        // until the text first changes.
        bindClearEdit();
        return view;
    }

    private void bindClearEdit() {
        mEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only afterTextChanged does any work; empty text hides the button and anything
                // else shows it.
                if (editable == null || TextUtils.isEmpty(editable.toString())) {
                    ivClear.setVisibility(View.GONE);
                } else {
                    ivClear.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}

/*
 * Shows a bottom popup whose one action button pins, unpins or replaces a pinned message,
 * depending on the type, plus a cancel button. The setters can run before or after the views are
 * found in helpYourself: the values are kept in fields and applied again there. Both buttons
 * report to one listener and then dismiss the menu. The type decides the button label and whether,
 * and with what text, the description line shows.
 */
package com.dralario.weilian.widget.bottompopumenu;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dralario.weilian.R;
import com.dralario.weilian.utils.ResourceUtils;
import com.dralario.weilian.utils.Utils;

public class ToppingMessageBottomMenu extends BottomPopupMenu implements View.OnClickListener {

    /**
     * Values for type; setType treats any value other than the remove and replace values as plain
     * pinning.
     */
    public static final int TYPE_TOPPING = 0;
    public static final int TYPE_REMOVE_TOPPING = 1;
    public static final int TYPE_REPLACE_TOPPING = 2;

    private View cutLineDesc;
    private TextView tvDesc;
    private TextView tvOperation;
    private TextView tvCancel;
    private String desc;
    private int type = TYPE_TOPPING;
    private OnMenuClickListener clickListener;
    /**
     * Inserted into the replace description; it starts empty so the formatted text has a value
     * before setReplaceMsg is called.
     */
    private String replaceMsg = "";

    public ToppingMessageBottomMenu(Context context) {
        super(context);
    }

    @Override
    protected void helpYourself() {
        // Finds the views in the inflated menu layout and then applies the fields that the setters
        // may have stored earlier.
        tvDesc = (TextView) findViewById(R.id.tv_desc);
        tvOperation = (TextView) findViewById(R.id.tv_operation);
        cutLineDesc = findViewById(R.id.cut_line_desc);
        tvCancel = (TextView) findViewById(R.id.tv_cancel);

        tvOperation.setOnClickListener(this);
        tvCancel.setOnClickListener(this);

        if (TextUtils.isEmpty(desc)) {
            Utils.hideView(tvDesc, cutLineDesc);
        } else {
            Utils.showView(tvDesc, cutLineDesc);
            tvDesc.setText(desc);
        }

        // This block runs after the desc block and sets the visibility and text again, so the type
        // decides the result. Remove hides the description; replace and pin show it with their own
        // text.
        if (type == TYPE_REMOVE_TOPPING) {
            Utils.hideView(tvDesc, cutLineDesc);
            tvOperation.setText(R.string.remove_topping);
        } else {
            Utils.showView(tvDesc, cutLineDesc);
            if (type == TYPE_REPLACE_TOPPING) {
                tvOperation.setText(R.string.replace_topping);
                // Formats the replace description around replaceMsg; with the default empty string
                // it is formatted with an empty value.
                tvDesc.setText(ResourceUtils.getString(R.string.replace_topping_desc, replaceMsg));
            } else {
                tvOperation.setText(R.string.topping);
                tvDesc.setText(R.string.topping_desc);
            }
        }
    }

    @Override
    protected View createView() {
        return LayoutInflater.from(context).inflate(R.layout.topping_message_bottom_popup_menu, null);
    }

    @Override
    public void onClick(View v) {
        // Only the cancel and operation views have this listener, so default is only a fallback.
        switch (v.getId()) {
            case R.id.tv_cancel:
                if (clickListener != null) {
                    clickListener.onCancel();
                }
                break;
            case R.id.tv_operation:
                if (clickListener != null) {
                    // Passes the stored type so that one listener can tell pin, unpin and replace
                    // apart.
                    clickListener.onClickOperation(type);
                }
                break;
            default:
                break;
        }
        // Runs after either callback, so every click on either button closes the menu even if no
        // listener is set.
        dismiss();
    }

    public void setClickListener(OnMenuClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setDesc(String desc) {
        this.desc = desc;

        if (TextUtils.isEmpty(desc)) {
            Utils.hideView(tvDesc, cutLineDesc);
        } else {
            Utils.showView(tvDesc, cutLineDesc);
            // tvDesc is null until helpYourself has run; the stored desc is shown there instead.
            if (tvDesc != null) {
                tvDesc.setText(this.desc);
            }
        }
    }

    /**
     * Stores the type and relabels the views at once with the same rules as helpYourself, so it
     * expects the views to be found already.
     */
    public void setType(int type) {
        this.type = type;
        if (type == TYPE_REMOVE_TOPPING) {
            Utils.hideView(tvDesc, cutLineDesc);
            tvOperation.setText(R.string.remove_topping);
        } else {
            Utils.showView(tvDesc, cutLineDesc);
            if (type == TYPE_REPLACE_TOPPING) {
                tvOperation.setText(R.string.replace_topping);
                tvDesc.setText(ResourceUtils.getString(R.string.replace_topping_desc, replaceMsg));
            } else {
                tvOperation.setText(R.string.topping);
                tvDesc.setText(R.string.topping_desc);
            }
        }
    }

    public void setReplaceMsg(String replaceMsg) {
        this.replaceMsg = replaceMsg;
        // An empty message leaves the current description text as it is; the stored value is still
        // used by a later setType or helpYourself.
        if (type == TYPE_REPLACE_TOPPING && !TextUtils.isEmpty(replaceMsg)) {
            tvDesc.setText(ResourceUtils.getString(R.string.replace_topping_desc, replaceMsg));
        }
    }

    public interface OnMenuClickListener {

        void onClickOperation(int type);

        void onCancel();
    }
}

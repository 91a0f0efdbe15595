/*
 * Builds a bottom list in code: one centred row for each company string in the array resource,
 * then a final cancel row, with the row at index selected drawn in the primary colour. A row tap
 * reports its index through onItem or, for the last row, onCancel. When no listener is set, a tap
 * just dismisses the popup. If the popup is closed without any row tapped, the dismiss listener
 * reports onCancel, and the mChosen flag keeps a tapped row from being reported twice.
 */
package com.dralario.weilian.widget.popup;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dralario.weilian.R;
import com.dralario.weilian.utils.ResourceUtils;

/**
 * 指数公司选择：从底部弹出各公司和“取消”，选中项为主色；点公司回调 onItem(序号)，点取消或外部回调 onCancel。
 */
public class IndexNumCompanyPopup extends PopupWindow {

    public interface OnItemClickListener {
        void onItem(int position);

        void onCancel();
    }

    private OnItemClickListener mListener;
    /**
     * Set by any row tap, so the dismiss listener below doesn't also send onCancel after a choice
     * has already been reported.
     */
    private boolean mChosen;

    public IndexNumCompanyPopup(Activity activity, int selected) {
        super(activity);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(ResourceUtils.getColorById(R.color.white));
        String[] companies = activity.getResources().getStringArray(R.array.index_num_company);
        // The loop runs one step past the array to add the cancel row: with 3 companies it makes
        // rows 0 to 3, and row 3 is cancel.
        for (int i = 0; i <= companies.length; i++) {
            final int position = i;
            TextView item = new TextView(activity);
            item.setGravity(Gravity.CENTER);
            item.setPadding(0, ResourceUtils.dp2px(14), 0, ResourceUtils.dp2px(14));
            item.setText(i < companies.length ? companies[i] : ResourceUtils.getString(R.string.cancel));
            // Only the row whose index equals selected is highlighted; a selected value outside 0
            // to the array length highlights no row.
            item.setTextColor(ResourceUtils.getColorById(i == selected ? R.color.colorPrimary : R.color.colorPrimaryText_2));
            // With a listener set, a tap does not dismiss the popup here; closing it is left to
            // the listener. position is a final copy of i, so each lambda keeps its own row index.
            item.setOnClickListener(v -> {
                mChosen = true;
                if (mListener == null) {
                    dismiss();
                } else if (position < companies.length) {
                    mListener.onItem(position);
                } else {
                    mListener.onCancel();
                }
            });
            layout.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        setContentView(layout);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // Colour 0 is fully transparent, so only the white LinearLayout shows; the window stays
        // focusable and closes on an outside tap.
        setBackgroundDrawable(new ColorDrawable(0));
        // Covers outside taps and the back key: these close the popup without setting mChosen, so
        // the listener hears onCancel.
        setOnDismissListener(() -> {
            if (!mChosen && mListener != null) {
                mListener.onCancel();
            }
        });
    }

    /**
     * May be called after the constructor, because the row lambdas and the dismiss listener read
     * mListener only when they run.
     */
    public void setOnClickListener(OnItemClickListener listener) {
        mListener = listener;
    }
}

/*
 * The constructor builds the grid and caps its height to the space below a given screen Y. It also
 * ties the item click to the dismiss listener through mChosen, so a dismiss that follows a pick is
 * not reported as a cancel.
 */
package com.dralario.weilian.widget.dialog;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drakeet.multitype.MultiTypeAdapter;
import com.dralario.weilian.R;
import com.dralario.weilian.ui.match.adapter.HotSelectViewBinder;
import com.dralario.weilian.ui.match.entity.HotRound;
import com.dralario.weilian.utils.ResourceUtils;

import java.util.List;

/**
 * 轮次选择下拉框：轮次网格，点中一轮回调 onItem(轮次)，显示后回调 onShowSuccess，不选而关闭回调 onCancel。
 */
public class HopSelectPopup extends PopupWindow {

    public interface OnItemClickListener {
        void onItem(int position);

        void onShowSuccess();

        void onCancel();
    }

    /**
     * Must be non-null, because every callback is invoked without a check.
     */
    private final OnItemClickListener mListener;
    private boolean mChosen;

    public HopSelectPopup(Activity activity, List<HotRound> rounds, int screenY, OnItemClickListener listener) {
        super(activity);
        mListener = listener;
        RecyclerView recyclerView = new RecyclerView(activity);
        recyclerView.setBackgroundColor(ResourceUtils.getColorById(R.color.white));
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 5));
        MultiTypeAdapter adapter = new MultiTypeAdapter();
        adapter.register(HotRound.class, new HotSelectViewBinder(hotRound -> {
            mChosen = true;
            // Passes hotRound.getRound(), so the position parameter receives the round value, not
            // an adapter index.
            mListener.onItem(hotRound.getRound());
        }));
        adapter.setItems(rounds);
        recyclerView.setAdapter(adapter);
        setContentView(recyclerView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Example: a screen height of 1920 with screenY 1500 leaves 420px. A grid measured at
        // 600px is capped to 420px, while one measured at 300px keeps WRAP_CONTENT.
        int availableHeight = ResourceUtils.getScreenHeight() - screenY;
        // Measured at the full display width with no height limit, to get the grid's natural
        // height before it is shown.
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(activity.getResources().getDisplayMetrics().widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        setHeight(recyclerView.getMeasuredHeight() > availableHeight ? availableHeight : ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // A transparent background together with focusable and outside-touchable lets an outside
        // tap or back dismiss the popup.
        setBackgroundDrawable(new ColorDrawable(0));
        setOnDismissListener(() -> {
            if (!mChosen) {
                mListener.onCancel();
            }
        });
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        super.showAsDropDown(anchor, xoff, yoff);
        mListener.onShowSuccess();
    }
}

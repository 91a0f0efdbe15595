/*
 * Shows a bottom-anchored list popup of BottomItem rows at full screen width and reports row taps
 * and dismissal to one OnVideoSelectClickListener. The constructor stores its arguments and runs
 * init, which inflates the content, fills a RecyclerView through a MultiTypeAdapter, applies the
 * window settings and installs the dismiss listener. show dims the host Activity window to half
 * opacity, and the dismiss listener restores full opacity before calling onDismiss, so dimming and
 * restoring come in pairs.
 */
package com.dralario.weilian.widget.popup;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drakeet.multitype.MultiTypeAdapter;
import com.dralario.weilian.MyApplication;
import com.dralario.weilian.R;
import com.dralario.weilian.ui.match.adapter.VideoSelectViewBinder;
import com.dralario.weilian.ui.match.entity.BottomItem;
import com.dralario.weilian.utils.ResourceUtils;

import java.util.List;

public class BottomPopup extends PopupWindow {
    private Context mContext;
    private List<BottomItem> itemList;
    private OnVideoSelectClickListener onVideoSelectClickListener;

    /**
     * mContext must be an Activity, because setBackgroundAlpha casts it. The listener must be
     * non-null, because row taps and dismissal both call it without a check.
     */
    public BottomPopup(Context mContext, List<BottomItem> itemList,
                       OnVideoSelectClickListener onVideoSelectClickListener) {
        super(mContext);
        this.mContext = mContext;
        this.itemList = itemList;
        this.onVideoSelectClickListener = onVideoSelectClickListener;
        init();
    }

    private void init() {
        View view = LayoutInflater.from(MyApplication.getApplication().getCurrentActivity())
                .inflate(R.layout.popup_window_player, null);
        initRecycleView(view);
        initBaseSettings(view);
        initListener();
    }

    public void show(View parentView) {
        int[] location = new int[2];
        parentView.getLocationOnScreen(location);
        // Gravity.BOTTOM with zero offsets pins the popup to the bottom edge of the window that
        // holds parentView. Dimming is applied after the popup is shown.
        showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
        setBackgroundAlpha(0.5f);
    }

    public void setBackgroundAlpha(float alpha) {
        WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
        lp.alpha = alpha;
        ((Activity) mContext).getWindow().setAttributes(lp);
    }

    private void initBaseSettings(View view) {
        setContentView(view);
        setWidth(ResourceUtils.getScreenWidth());

        // Caps the height at nine rows of dp2px(56f). With 12 items and dp2px(56f) giving 168, the
        // height is 1512 and the remaining rows scroll; with nine or fewer items no height is set
        // here.
        if (itemList.size() > 9) {
            setHeight(ResourceUtils.dp2px(56f) * 9);
        }
        setAnimationStyle(R.style.BottomDialog_Animation);
        setBackgroundDrawable(ResourceUtils.getDrawableById(R.drawable.round_corner_6dp_white_top));
        setFocusable(true);
        setOutsideTouchable(false);
    }

    private void initListener() {
        setOnDismissListener(() -> {
            setBackgroundAlpha(1.0f);
            onVideoSelectClickListener.onDismiss();
        });
    }

    private void initRecycleView(View view) {
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(MyApplication.getApplication(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setItemAnimator(null);

        final MultiTypeAdapter adapter = new MultiTypeAdapter();
        // Each row's binder hands back its adapter position, which goes straight to onItemSelect.
        // The popup does not dismiss itself on selection.
        adapter.register(BottomItem.class, new VideoSelectViewBinder(position -> onVideoSelectClickListener.onItemSelect(position)));
        adapter.setItems(itemList);

        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    public interface OnVideoSelectClickListener {
        void onItemSelect(int position);

        void onDismiss();
    }
}

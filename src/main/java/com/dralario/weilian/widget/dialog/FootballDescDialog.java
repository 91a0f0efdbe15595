/*
 * Builds a popup that shows one of two layouts, chosen by isLineup, at the screen width minus 20dp
 * and 70dp tall, and reports its dismissal to the listener passed in. All setup happens in init,
 * which the constructor calls.
 */
package com.dralario.weilian.widget.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.dralario.weilian.R;
import com.dralario.weilian.utils.ResourceUtils;

public class FootballDescDialog extends PopupWindow {

    private boolean isLineup;

    private Context mContext;

    private OnLineupClickListener onLineupClickListener;

    public FootballDescDialog(boolean isLineup, Context context, OnLineupClickListener listener) {
        super(context);
        this.isLineup = isLineup;
        mContext = context;
        onLineupClickListener = listener;
        init();
    }

    private void init() {
        View view = LayoutInflater.from(mContext).inflate(isLineup ? R.layout.popup_window_lineup_icon : R.layout.popup_window_zhi, null);
        setContentView(view);
        setWidth(ResourceUtils.getScreenWidth() - ResourceUtils.dp2px(20));
        setHeight(ResourceUtils.dp2px(70));
        setBackgroundDrawable(ResourceUtils.getDrawableById(R.drawable.round_corner_6dp_white_gray));
        setFocusable(true);
        setOutsideTouchable(false);

        // Calls the listener without a null check, so the constructor needs a non-null listener or
        // dismissing the popup will fail.
        setOnDismissListener(() -> onLineupClickListener.OnDismiss());
    }

    public interface OnLineupClickListener {
        public void OnDismiss();
    }

}

/*
 * A loading dialog that closes itself after a set number of milliseconds, with an optional custom
 * icon. Each show starts a new timer on a main-looper handler and removes the one before it. The
 * icon can be set before or after the dialog's views exist: it is stored and then applied in
 * onCreate.
 */
package com.dralario.weilian.widget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import butterknife.BindView;

import com.dralario.weilian.R;

public class AutoDismissDialog extends LoadingDialog {

    /**
     * Milliseconds to stay visible; zero or less closes the dialog right after it is shown.
     */
    private long duration;
    /**
     * Drawable resource id; 0 means none was set and the layout's own image is kept.
     */
    private int loadingIcon;
    /**
     * Kept so the next show can remove it from the handler before posting a new one.
     */
    private Runnable pendingDismiss;
    // Owned by the dialog: a view's postDelayed goes to the handler of the window it was attached
    // to, which a later show's removeCallbacks cannot reach.
    private final Handler dismissHandler = new Handler(Looper.getMainLooper());

    @BindView(R.id.loading)
    ImageView ivLoadingIcon;

    public AutoDismissDialog(Context context, long duration) {
        super(context);
        this.duration = duration;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A value set through setLoadingIcon before the views existed is applied here.
        if (loadingIcon != 0) {
            ivLoadingIcon.setImageResource(loadingIcon);
        }
    }

    @Override
    public void show() {
        super.show();
        if (duration <= 0) {
            dismiss();
        } else {
            // Restarts the timer: with duration 2000, showing at 0 ms and again at 1000 ms closes
            // the dialog at 3000 ms, not at 2000.
            dismissHandler.removeCallbacks(pendingDismiss);
            pendingDismiss = new Runnable() {
                @Override
                public void run() {
                    dismiss();
                }
            };
            dismissHandler.postDelayed(pendingDismiss, duration);
        }
    }

    public void setLoadingIcon(int loadingIcon) {
        this.loadingIcon = loadingIcon;

        // Before onCreate the view is still null; the id is then only stored and applied in
        // onCreate.
        if (ivLoadingIcon != null) {
            ivLoadingIcon.setImageResource(loadingIcon);
        }
    }
}

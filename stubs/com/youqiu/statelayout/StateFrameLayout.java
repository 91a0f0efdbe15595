// Stand-in for com.youqiu.statelayout.StateFrameLayout (a private vendor library, not served here):
// a FrameLayout that can show a loading, empty or error state in place of its children
// (see StateHelper).
package com.youqiu.statelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class StateFrameLayout extends FrameLayout implements StateLayout {
    private final StateHelper mHelper = new StateHelper(this);

    public StateFrameLayout(Context context) {
        super(context);
    }

    public StateFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StateFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public StateHelper stateHelper() {
        return mHelper;
    }
}

// Stand-in for com.youqiu.statelayout.StateRelativeLayout (a private vendor library, not served here):
// a RelativeLayout that can show a loading, empty or error state in place of its children
// (see StateHelper).
package com.youqiu.statelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class StateRelativeLayout extends RelativeLayout implements StateLayout {
    private final StateHelper mHelper = new StateHelper(this);

    public StateRelativeLayout(Context context) {
        super(context);
    }

    public StateRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StateRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public StateHelper stateHelper() {
        return mHelper;
    }
}

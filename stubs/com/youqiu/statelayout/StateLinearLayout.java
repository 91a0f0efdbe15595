// Stand-in for com.youqiu.statelayout.StateLinearLayout (a private vendor library, not served here):
// a LinearLayout that can show a loading, empty or error state in place of its children
// (see StateHelper).
package com.youqiu.statelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class StateLinearLayout extends LinearLayout implements StateLayout {
    private final StateHelper mHelper = new StateHelper(this);

    public StateLinearLayout(Context context) {
        super(context);
    }

    public StateLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StateLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public StateHelper stateHelper() {
        return mHelper;
    }
}

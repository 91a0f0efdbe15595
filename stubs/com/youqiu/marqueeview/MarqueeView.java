// Stand-in for com.youqiu.marqueeview.MarqueeView (a private vendor library, not served here):
// a TextView that shows the given lines one after another, one every three seconds.
package com.youqiu.marqueeview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.ArrayList;
import java.util.List;

public class MarqueeView extends AppCompatTextView {
    private final List<String> lines = new ArrayList<>();
    private int index;
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (lines.isEmpty()) return;
            setText(lines.get(index++ % lines.size()));
            if (lines.size() > 1) postDelayed(this, 3000);
        }
    };

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
    }

    public void startWithList(List<String> list) {
        stopFlipping();
        lines.clear();
        lines.addAll(list);
        index = 0;
        next.run();
    }

    public void stopFlipping() {
        removeCallbacks(next);
    }
}

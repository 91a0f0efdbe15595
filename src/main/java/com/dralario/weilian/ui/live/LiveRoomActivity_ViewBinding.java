/*
 * Binds the live room activity's video container, reusing the base tab activity binding for its
 * other views; the one-argument constructor searches the window's decor view.
 */
package com.dralario.weilian.ui.live;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.internal.Utils;

import com.dralario.weilian.R;
import com.dralario.weilian.base.BaseTabActivity_ViewBinding;

public class LiveRoomActivity_ViewBinding extends BaseTabActivity_ViewBinding {
    private LiveRoomActivity target;

    public LiveRoomActivity_ViewBinding(LiveRoomActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public LiveRoomActivity_ViewBinding(LiveRoomActivity target, View source) {
        super(target, source);

        this.target = target;

        target.mVideoFrameLayout = Utils.findRequiredViewAsType(source, R.id.video_live_room, "field 'mVideoFrameLayout'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        LiveRoomActivity target = this.target;
        // A second unbind throws, since the first call cleared the target; the subclass field is
        // nulled before the base class clears its own.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mVideoFrameLayout = null;

        super.unbind();
    }
}

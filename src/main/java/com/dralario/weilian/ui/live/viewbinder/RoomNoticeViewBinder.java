/*
 * Shows a fixed room-notice banner as a list row. The whole view is a TextView built in code with
 * padding, size and colours set, and its text comes from the room_notice resource. All content is
 * fixed when the holder is created, so binding does nothing and the Integer item is ignored.
 */
package com.dralario.weilian.ui.live.viewbinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.drakeet.multitype.ItemViewBinder;
import com.dralario.weilian.MyApplication;
import com.dralario.weilian.R;
import com.dralario.weilian.utils.ResourceUtils;

/**
 * 房间公告
 */
public class RoomNoticeViewBinder extends ItemViewBinder<Integer, RoomNoticeViewBinder.Holder> {
    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Built from the application context with no layout file, so theme attributes from the
        // hosting screen are not applied to it.
        TextView textView = new TextView(MyApplication.getApplication());
        // Matches the parent's width, and the height wraps the notice text.
        textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
                .LayoutParams.WRAP_CONTENT));
        // 12dp left and right, 9dp top and no bottom padding. dp2px converts each value to pixels
        // for the current screen density.
        textView.setPadding(ResourceUtils.dp2px(12), ResourceUtils.dp2px(9), ResourceUtils.dp2px(12), 0);
        // The single-float overload takes scaled pixels, so this is 13sp.
        textView.setTextSize(13);
        textView.setTextColor(ResourceUtils.getColorById(R.color.colorPrimary));
        textView.setBackgroundColor(ResourceUtils.getColorById(R.color.colorPrimaryBg));
        // Set once here, which is why onBindViewHolder has nothing left to update.
        textView.setText(R.string.room_notice);
        return new Holder(textView);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, @NonNull Integer integer) {

    }

    static class Holder extends RecyclerView.ViewHolder {
        public Holder(@NonNull View itemView) {
            super(itemView);
        }
    }
}

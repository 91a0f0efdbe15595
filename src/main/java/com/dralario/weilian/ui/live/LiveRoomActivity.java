package com.dralario.weilian.ui.live;

import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 直播间。比赛详情的直播源经 startActivity(context, roomId) 进入；界面由直播间的工作补上。
 */
public class LiveRoomActivity extends AppCompatActivity {

    public static final String EXTRA_ROOM_ID = "roomId";

    public static void startActivity(Context context, int roomId) {
        Intent intent = new Intent(context, LiveRoomActivity.class);
        intent.putExtra(EXTRA_ROOM_ID, roomId);
        context.startActivity(intent);
    }
}

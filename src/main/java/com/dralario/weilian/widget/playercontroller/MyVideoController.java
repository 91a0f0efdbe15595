/*
 * Extends the standard video controller only to hold one URL string, which callers set and read
 * back; nothing in the controller itself reads it.
 */
package com.dralario.weilian.widget.playercontroller;

import android.content.Context;

import com.dueeeke.videocontroller.StandardVideoController;

/**
 * 比赛详情里的视频控制器：标准控制器，记下正在播放的地址。
 */
public class MyVideoController extends StandardVideoController {
    private String mUrl;

    public MyVideoController(Context context) {
        super(context);
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public String getUrl() {
        return mUrl;
    }
}

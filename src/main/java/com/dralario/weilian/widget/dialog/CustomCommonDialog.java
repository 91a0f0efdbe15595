/*
 * Shows a centered dialog built from any layout and sized to four fifths of the screen width, and
 * routes clicks on a caller-chosen list of view ids to one OnCenterItemClickListener. The
 * constructor only stores the layout, ids, style and outside-touch choice; onCreate applies them
 * when the dialog is first shown.
 */
package com.dralario.weilian.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

public class CustomCommonDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private int layoutResID;  //布局文件
    private int[] listenedItems;  //监听的控件id

    private boolean canceledOnTouchOutside = false;  //点击外部是否消失

    private OnCenterItemClickListener listener;

    /**
     * 自定义弹框浮窗，居中显示
     *
     * @param context          上下文
     * @param id               布局文件ID
     * @param ids              监听的控件ID
     * @param defStyle         自定义STYLE
     * @param touchOutside     是否点击窗外消失
     */
    public CustomCommonDialog(Context context, int id, int[] ids, int defStyle, boolean touchOutside){
        super(context, defStyle);
        this.context = context;
        this.layoutResID = id;
        this.listenedItems = ids;
        this.canceledOnTouchOutside = touchOutside;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //设置窗口显示在中央
        this.getWindow().setGravity(Gravity.CENTER);
        setContentView(layoutResID);  //设置自定义浮窗文件
        // The context must be an Activity because its window manager supplies the display; for
        // example, a 1080px-wide display yields an 864px dialog.
        Activity activity = (Activity)context;
        Display display = activity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.width = (int)(display.getWidth() * 4.0 / 5);
        this.getWindow().setAttributes(lp);
        this.setCanceledOnTouchOutside(canceledOnTouchOutside);  //设置点击窗外是否消失

        // 根据id在布局中找到控件对象
        for (int id : listenedItems) {
            // Each id must exist in the inflated layout, otherwise findViewById returns null and
            // this call fails.
            findViewById(id).setOnClickListener(this);
        }
    }

    // 定义接口
    public interface OnCenterItemClickListener{
        //自定义点击事件
        public void OnCenterItemClick(CustomCommonDialog dialog, View view);
    }

    public void setOnCenterItemClickListener(OnCenterItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Forwards the click without a null check, so setOnCenterItemClickListener must be called
        // before any listened view can be tapped.
        listener.OnCenterItemClick(this, v);    //点击控件，触发自定义事件
    }
}

/*
 * Shows a custom toast at the bottom of the screen whose view is a ListView filled by ToastAdapter
 * from a list of Winner items. isFinish tracks whether the toast is treated as gone. show displays
 * it once and marks it finished 3.5 seconds later. toastTime re-shows a given toast every 3
 * seconds until a second timer stops everything after the given delay. hide cancels at once, and
 * setRefresh asks the adapter to redraw its rows.
 */
package com.dralario.weilian.ui.match.utils;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dralario.weilian.R;
import com.dralario.weilian.ui.match.adapter.ToastAdapter;
import com.dralario.weilian.ui.match.entity.Winner;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 推送Toast
 */
public class ToastEvent {

	private TextView mTextView;
	private String message;
	private Toast mToast;
	private TimeCount timeCount;
	private Handler mHandler = new Handler();
	private boolean canceled = true;
	private int showTime_default = 5000;
	private ToastAdapter adapter;
	private boolean isFinish;
	public ToastEvent(Context context,List<Winner> list,int Time) {

		View view = ((LayoutInflater) (context.getApplicationContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE))).inflate(
				R.layout.listview_toast, null);
		ListView listview = view.findViewById(R.id.listview);

		adapter = new ToastAdapter(context,list);
		listview.setAdapter(adapter);

		mToast = new Toast(context);
		// Anchored to the bottom edge and raised 160 pixels.
		mToast.setGravity(Gravity.BOTTOM, 0, 160);
		mToast.setDuration(Toast.LENGTH_LONG);
		mToast.setView(view);
		
	}
	
	public boolean isFinish() {
		return isFinish;
	}

	public void setFinish(boolean isfinish) {
		this.isFinish = isfinish;
	}

	/**
	 * 延时时间
	 * @param toast
	 * @param tiem
	 */
	public void toastTime(final Toast toast,int tiem){
		final Timer timer1 = new Timer();
		// A 3000 ms period re-shows the toast before a long toast (about 3.5 s) runs out, so it
		// stays on screen without gaps.
		timer1.schedule(new TimerTask() {
			@Override
			public void run() {
				toast.show();
				setFinish(false);
			}
		},0,3000);

		final Timer timer2 = new Timer();
		// Runs once after tiem ms and stops both timers, which ends the repeating show task.
		timer2.schedule(new TimerTask(){

			@Override
			public void run() {
				toast.cancel();
				timer1.cancel();
				timer2.cancel();
				setFinish(true);
			}
		},tiem);
	}
	
	public void setRefresh(){
		if(adapter != null){
			adapter.notifyDataSetChanged();
		}
	}
	
	public void show() {
		mToast.show();
		setFinish(false);
		count();
	}

	private void count(){
		android.os.Handler handler =new android.os.Handler();
		// The 3500 ms delay matches LENGTH_LONG, so isFinish turns true about when the toast
		// disappears. Handler() binds to the calling thread's looper, so show must run on a looper
		// thread.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				setFinish(true);
			}
		},3500);
	}

	public void hide() {
		if(mToast != null){
			mToast.cancel();
		}
		canceled = true;
		setFinish(true);
	}
	
	private void showUntilCancel() {
		if (canceled) {
			return;
		}
		mToast.show();
		
		mHandler.postDelayed(new Runnable() {
			public void run() {
				showUntilCancel();
			}
		}, 1);
	}
	
	private class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			hide();
		}

		@Override
		public void onTick(long millisUntilFinished) {}
	}
	
}

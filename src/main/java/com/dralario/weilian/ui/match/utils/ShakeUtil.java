/*
 * Vibrates the device for one second through the system vibrator service of the application
 * context.
 */
package com.dralario.weilian.ui.match.utils;

import android.content.Context;
import android.os.Vibrator;

import com.dralario.weilian.MyApplication;

/**
 * 震动
 */

public class ShakeUtil {
	
	public static void play(){
		Vibrator vibrator = (Vibrator) MyApplication.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
		vibrator.vibrate(1000);
	}

}

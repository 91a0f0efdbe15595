/*
 * Plays a goal or red-card sound from the app's assets when the stored settings allow it (value
 * 1). It vibrates only when both the sound and the matching shake option are on. Each sound gets
 * its own MediaPlayer, which releases itself on completion or on an I/O error.
 */
package com.dralario.weilian.ui.match.utils;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import com.dralario.weilian.MyApplication;
import com.dralario.weilian.ui.match.entity.FbSysSettings;

import java.io.IOException;

/**
 * 播放音频
 */

public class VoiceUtils {
	
	public static int GOAL = 1;		//进球
	public static int REDCARD = 2;	//红卡
	private static String goal = "goal.mp3";
	private static String redcard = "redcard.mp3"; 
	
	public static void play(int type){
		FbSysSettings settings = SettingsService.getSettings();
		if(type==GOAL){
			if(settings.getGoal_tip_voice()==1){
				startVoice(goal); 
				// This check sits inside the voice check, so a silenced event never vibrates. The
				// default shake value of 2 means off.
				if(settings.getGoal_shake()==1){
					ShakeUtil.play();
				}
			}
		}else if(type==REDCARD){
			if(settings.getRed_card_voice()==1){ 
				startVoice(redcard); 
				if(settings.getRed_card_shake()==1){
					ShakeUtil.play();
				}
			}
		}
	}
	
	private static void startVoice(String path){
		MediaPlayer player = null;
		try {
			player = new MediaPlayer();  
			AssetFileDescriptor afd = MyApplication.getApplication().getResources().getAssets().openFd(path);
			// The descriptor is closed once the data source is set, even if setting it throws.
			try {
        		player.setDataSource(afd.getFileDescriptor(),afd.getStartOffset(),afd.getLength());
			} finally {
				afd.close();
			}
			player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					mp.release();
				}
			});
			player.prepare();  
			player.start();
		} catch (IOException e) {  
			if (player != null) {
				player.release();
			}
			e.printStackTrace();
		} 
	}

}

// Stand-in for com.uuzuche.lib_zxing.activity.CaptureFragment (lib_zxing, not served here), a small
// working replacement written from the app's calls (ScanActivity): an androidx Fragment that shows the
// layout given through CodeUtils.setFragmentArgs (the camera preview's frame). The camera is a device
// this stand-in does not drive, so nothing is decoded from it and the analyze callback is only kept;
// playBeepSoundAndVibrate gives the "code found" feedback: a short beep (when the ringer is in normal
// mode) and a 200 ms vibration (needs android.permission.VIBRATE).
package com.uuzuche.lib_zxing.activity;

import android.content.Context;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

public class CaptureFragment extends Fragment {
    private static final long VIBRATE_DURATION = 200L;
    private static final int BEEP_DURATION = 150;
    private static final int BEEP_VOLUME = 80;

    private CodeUtils.AnalyzeCallback analyzeCallback;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        int layoutId = bundle != null ? bundle.getInt(CodeUtils.LAYOUT_ID, -1) : -1;
        if (layoutId != -1) {
            return inflater.inflate(layoutId, container, false);
        }
        // No layout given: a plain black frame where the preview would be.
        FrameLayout frame = new FrameLayout(inflater.getContext());
        frame.setBackgroundColor(Color.BLACK);
        return frame;
    }

    /** Where decoded codes would be reported (the camera is not driven by this stand-in). */
    public void setAnalyzeCallback(CodeUtils.AnalyzeCallback analyzeCallback) {
        this.analyzeCallback = analyzeCallback;
    }

    /** Beeps (unless the ringer is silent or on vibrate) and vibrates once. */
    public void playBeepSoundAndVibrate() {
        Context context = getContext();
        if (context == null) {
            return;
        }
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null && audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
            final ToneGenerator tone = new ToneGenerator(AudioManager.STREAM_MUSIC, BEEP_VOLUME);
            tone.startTone(ToneGenerator.TONE_PROP_BEEP, BEEP_DURATION);
            new Handler(Looper.getMainLooper()).postDelayed(tone::release, BEEP_DURATION + 50);
        }
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null && vibrator.hasVibrator()) {
            vibrator.vibrate(VIBRATE_DURATION);
        }
    }
}

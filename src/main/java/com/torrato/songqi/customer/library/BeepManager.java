package com.torrato.songqi.customer.library;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;

import com.torrato.songqi.customer.application.QZDApplication;

/**
 * A short beep and vibration. The activity may be null (no screen in front), and the call may come
 * from a background thread such as the socket's.
 */
public class BeepManager {

    private static final int BEEP_MILLIS = 200;

    private final Context context;

    public BeepManager(Activity activity) {
        this.context = activity != null ? activity : QZDApplication.getInstance();
    }

    public void playBeepSoundAndVibrate() {
        final ToneGenerator tone = new ToneGenerator(AudioManager.STREAM_NOTIFICATION, ToneGenerator.MAX_VOLUME);
        tone.startTone(ToneGenerator.TONE_PROP_BEEP, BEEP_MILLIS);
        // The tone plays on its own; it is released once it has finished.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                tone.release();
            }
        }, BEEP_MILLIS + 100);

        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(BEEP_MILLIS);
    }
}

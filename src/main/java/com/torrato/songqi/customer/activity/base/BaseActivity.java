package com.torrato.songqi.customer.activity.base;

import android.support.v7.app.AppCompatActivity;

import com.torrato.songqi.customer.application.QZDApplication;

/**
 * Base of every screen. It tells the application which activity is in the foreground, so that
 * code without an activity of its own (e.g. Utils.playBeep from the socket) can reach it.
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onResume() {
        super.onResume();
        QZDApplication.getInstance().setCurrentActivity(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cleared only while this activity is still the recorded one; the next screen may already
        // have set itself.
        if (QZDApplication.getInstance().getCurrentActivity() == this) {
            QZDApplication.getInstance().setCurrentActivity(null);
        }
    }
}

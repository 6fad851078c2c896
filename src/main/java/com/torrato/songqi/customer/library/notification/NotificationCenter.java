package com.torrato.songqi.customer.library.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.torrato.songqi.customer.application.QZDApplication;

/**
 * In-app notifications over LocalBroadcastManager, which delivers on the main thread even when
 * the post comes from the socket thread. The action is NotificationType.toString().
 */
public class NotificationCenter {

    public static void addObserver(Context context, NotificationType type, BroadcastReceiver receiver) {
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, new IntentFilter(type.toString()));
    }

    /**
     * Removes the receiver for every type it was added for.
     */
    public static void removeObserver(Context context, BroadcastReceiver receiver) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
    }

    public static void postNotification(NotificationType type) {
        post(new Intent(type.toString()));
    }

    /**
     * The pay serial number goes in the "paySn" extra, where the payment screen reads it.
     */
    public static void postNotification(NotificationType type, String paySn) {
        post(new Intent(type.toString()).putExtra("paySn", paySn));
    }

    public static void postMessageNotification(NotificationType type, String message) {
        post(new Intent(type.toString()).putExtra("message", message));
    }

    private static void post(Intent intent) {
        LocalBroadcastManager.getInstance(QZDApplication.getInstance()).sendBroadcast(intent);
    }
}

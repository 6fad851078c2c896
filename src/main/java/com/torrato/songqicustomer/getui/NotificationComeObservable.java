/*
 * Process-wide observable that observers register with to hear of arriving push messages;
 * notifyChange marks it changed first because Observable skips notifyObservers otherwise.
 */
package com.torrato.songqicustomer.getui;

import java.util.Observable;

public class NotificationComeObservable extends Observable {
    private static NotificationComeObservable INSTANCE = new NotificationComeObservable();

    public static NotificationComeObservable getInstance() {
        return INSTANCE;
    }

    private NotificationComeObservable() {
    }

    public void notifyChange() {
        setChanged();
        notifyObservers();
    }
}

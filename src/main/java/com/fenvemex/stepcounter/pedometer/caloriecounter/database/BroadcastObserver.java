/*
 * Wraps Observable so a single call marks it changed and then notifies observers.
 */
package com.fenvemex.stepcounter.pedometer.caloriecounter.database;

import java.util.Observable;

public class BroadcastObserver extends Observable{

    public void triggerObservers() {
        setChanged();
        notifyObservers();
    }
}

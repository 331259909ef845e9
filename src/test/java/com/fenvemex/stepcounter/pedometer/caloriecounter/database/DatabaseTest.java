/*
 * Checks two things separately on Robolectric's application context: that DBHelper stores daily
 * walk records in SQLite and returns them, and that BroadcastObserver passes one trigger to every
 * registered observer.
 */
package com.fenvemex.stepcounter.pedometer.caloriecounter.database;

import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import static org.junit.Assert.assertEquals;

/** Walk records in SQLite, and observers notified. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {
    @Test
    public void storesCountsAndReadsBackRows() {
        DBHelper db = new DBHelper(RuntimeEnvironment.getApplication(), DBHelper.DATABASE_NAME, null, 1);
        db.insertData("2026-12-15", 3000, 114.0, 2.286);
        db.insertData("2026-12-16", 1500, 57.0, 1.143);

        assertEquals(2, db.numberOfRows());
        Cursor rows = db.getallrows();
        // The first row is read without moving the cursor, so getallrows must return it already on
        // the first row, with rows in insertion order.
        assertEquals("2026-12-15", rows.getString(rows.getColumnIndex("date")));
        rows.moveToNext();
        assertEquals("2026-12-16", rows.getString(rows.getColumnIndex("date")));
        assertEquals(1500, rows.getInt(rows.getColumnIndex("steps")));
        // A delta of 0 demands exact equality, so 57.0 and 1.143 must come back from SQLite
        // unchanged.
        assertEquals(57.0, rows.getDouble(rows.getColumnIndex("calories")), 0);
        assertEquals(1.143, rows.getDouble(rows.getColumnIndex("distance")), 0);
    }

    @Test
    public void triggerNotifiesEveryObserver() {
        final List<Observer> reached = new ArrayList<>();
        BroadcastObserver broadcastObserver = new BroadcastObserver();
        // Two separate observers are registered, so one trigger must produce exactly two update
        // calls.
        for (int i = 0; i < 2; i++) {
            broadcastObserver.addObserver(new Observer() {
                @Override
                public void update(Observable observable, Object o) {
                    reached.add(this);
                }
            });
        }
        broadcastObserver.triggerObservers();
        assertEquals(2, reached.size());
    }
}

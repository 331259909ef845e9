/*
 * Covers the day-end path and the history screen. Firing the step screen's daily alarm appends the
 * day's totals to a JSON list in the default preferences and resets the step total. HistorySteps,
 * opened from the step screen's history button, shows that list in a ListView. Records are
 * Gson-serialised DataProvider objects stored under KEY_PREF_JSON, with every field kept as text.
 */
package com.fenvemex.stepcounter.pedometer.caloriecounter.history;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvemex.stepcounter.pedometer.caloriecounter.R;
import com.fenvemex.stepcounter.pedometer.caloriecounter.WalkingPedometer;
import com.fenvemex.stepcounter.pedometer.caloriecounter.appConstants;
import com.fenvemex.stepcounter.pedometer.caloriecounter.database.DataProvider;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The day's end saves the history, and the history screen lists it. */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest {
    Context app;
    SharedPreferences prefs;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
    }

    /**
     * The anonymous TypeToken subclass keeps the List<DataProvider> element type that erasure
     * would lose. If no JSON is stored, Gson returns null instead of an empty list.
     */
    List<DataProvider> history() {
        return new Gson().fromJson(prefs.getString(appConstants.KEY_PREF_JSON, null),
                new TypeToken<List<DataProvider>>() {}.getType());
    }

    /**
     * Goes through the step screen's history button and reuses the intent it started, so the
     * history screen opens exactly as the app opens it.
     */
    ListView openHistory() {
        WalkingPedometer screen = Robolectric.buildActivity(WalkingPedometer.class).setup().get();
        screen.findViewById(R.id.history).performClick();
        HistorySteps history = Robolectric.buildActivity(HistorySteps.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        return history.findViewById(R.id.list);
    }

    @Test
    public void dayEndAlarmAppendsTodayAndResetsTotal() throws Exception {
        // The values agree with MyService's formulas (2625 × 0.038 = 99.75 and 2625 / 1312.34 ≈
        // 2.0), and the saved record copies them as text.
        prefs.edit().putString(appConstants.KEY_PREF_STEPS, "2625").putString(appConstants.KEY_PREF_CAL, "99.75")
                .putString(appConstants.KEY_PREF_KM, "2.0").commit();
        Robolectric.buildActivity(WalkingPedometer.class).setup();
        PendingIntent dayEnd = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE))
                .getNextScheduledAlarm().operation;
        // Sending the PendingIntent does what the alarm would do; the broadcast it carries arrives
        // only when the main looper runs, hence idle().
        dayEnd.send();
        shadowOf(Looper.getMainLooper()).idle();

        // The record's date uses yyyy-MM-dd in the default locale, so this assumes the broadcast
        // and this line fall on the same day.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
        DataProvider saved = history().get(0);
        assertEquals(Arrays.asList(today, "2625", "99.75", "2.0"),
                Arrays.asList(saved.getDate(), saved.getSteps(), saved.getCalories(), saved.getDistance()));
        assertEquals("0", prefs.getString(appConstants.KEY_PREF_STEPS, null));

        // A second day-end with nothing walked appends a new record instead of replacing the
        // first. The list grows by one each time and keeps its order.
        dayEnd.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, history().size());
        assertEquals("2625", history().get(0).getSteps());
        assertEquals("0", history().get(1).getSteps());
    }

    @Test
    public void historyScreenListsSavedDays() {
        // Gson writes DataProvider's private fields directly, giving the same JSON shape that the
        // day-end code stores.
        prefs.edit().putString(appConstants.KEY_PREF_JSON, new Gson().toJson(Arrays.asList(
                new DataProvider("2026-12-15", "3000", "114.0", "2.286"),
                new DataProvider("2026-12-16", "1500", "57.0", "1.143")))).commit();
        ListView list = openHistory();

        assertEquals(2, list.getAdapter().getCount());
        // Position 1 is the second saved day, so the adapter keeps the stored order.
        View row = list.getAdapter().getView(1, null, list);
        int[] ids = {R.id.date, R.id.steps, R.id.calories, R.id.distance};
        String[] shown = {"2026-12-16", "1500", "57.0", "1.143"};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(shown[i], ((TextView) row.findViewById(ids[i])).getText().toString());
        }
    }

    @Test
    public void noHistoryGivesEmptyList() {
        // With no KEY_PREF_JSON saved, the screen still opens and its adapter holds no rows.
        assertEquals(0, openHistory().getAdapter().getCount());
    }
}

/*
 * Drives FirstActivity, WalkingPedometer and MyService under Robolectric by feeding fake
 * step-counter readings through the SensorManager shadow. It then checks what lands on screen and
 * in the default SharedPreferences. A reading reaches only the listeners registered at the moment
 * step() runs, so a test must add the sensor before building the screen. Pausing or resuming the
 * controller is how a test changes who hears the next reading. Totals are compared as strings, the
 * form in which they are read back from preferences.
 */
package com.fenvemex.stepcounter.pedometer.caloriecounter;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The first screen, the step screen, its counting, banner and service. */
@RunWith(RobolectricTestRunner.class)
public class WalkingPedometerTest {
    Context app;
    SharedPreferences prefs;
    SensorManager sensorManager;
    /**
     * This builds the sensor object only; SensorManager does not report it until addStepCounter
     * registers it.
     */
    Sensor stepCounter = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);

    @Before
    public void setUp() {
        // Robolectric gives each test a fresh application, so preferences and system-service state
        // start empty here.
        app = RuntimeEnvironment.getApplication();
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
        sensorManager = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
    }

    /**
     * Must run before the screen is built, otherwise the screen finds no step counter (see
     * noStepCounterShowsToast).
     */
    void addStepCounter() {
        shadowOf(sensorManager).addSensor(stepCounter);
    }

    /**
     * Sends one cumulative counter value to every registered listener. TYPE_STEP_COUNTER reports a
     * running total, so the code under test turns consecutive values into differences.
     */
    void step(float reading) {
        shadowOf(sensorManager).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder(stepCounter, new float[] {reading}).build());
    }

    @Test
    public void launcherButtonOpensStepScreen() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Checks that the manifest's launcher entry is FirstActivity, the same lookup StartApp
        // uses.
        assertEquals(FirstActivity.class.getName(), launch.getComponent().getClassName());
        FirstActivity first = Robolectric.buildActivity(FirstActivity.class, launch).setup().get();
        first.findViewById(R.id.start).performClick();
        assertEquals(WalkingPedometer.class.getName(),
                shadowOf(first).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void stepScreenShowsStoredTotalMonthAndToday() {
        // commit() is used instead of apply() so the write has finished before the screen reads
        // it.
        prefs.edit().putString(appConstants.KEY_PREF_STEPS, "120").commit();
        WalkingPedometer screen = Robolectric.buildActivity(WalkingPedometer.class).setup().get();

        // R.id.Km shows the step total here, and the 120 put in preferences comes back unchanged.
        assertEquals("120", ((TextView) screen.findViewById(R.id.Km)).getText().toString());
        assertEquals(new SimpleDateFormat("MMMM", Locale.US).format(Calendar.getInstance().getTime()),
                ((TextView) screen.findViewById(R.id.month1)).getText().toString());
        int[] days = {R.id.sunday, R.id.monday, R.id.tuesday, R.id.wednesday, R.id.thursday, R.id.friday, R.id.saturday};
        // DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7, so subtracting 1 indexes the days
        // array, which starts at Sunday. For example, Wednesday (4) maps to index 3.
        int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1;
        for (int i = 0; i < days.length; i++) {
            // Exactly one label, today's, must be white, and every other day's label must not be.
            assertEquals(i == today, ((TextView) screen.findViewById(days[i])).getCurrentTextColor() == Color.WHITE);
        }
        assertEquals(0, screen.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_SHOW_TITLE);
        // Creating the screen starts MyService; Robolectric records the intent instead of running
        // the service.
        assertEquals(MyService.class.getName(), shadowOf(screen).getNextStartedService().getComponent().getClassName());

        ShadowAlarmManager.ScheduledAlarm alarm =
                shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        Calendar fires = Calendar.getInstance();
        fires.setTimeInMillis(alarm.getTriggerAtMs());
        // The daily alarm fires at 23:xx:59 local time and repeats every INTERVAL_DAY; the minute
        // is not checked.
        assertEquals(23, fires.get(Calendar.HOUR_OF_DAY));
        assertEquals(59, fires.get(Calendar.SECOND));
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
    }

    @Test
    public void readingsWhileResumedAddToStoredTotal() {
        addStepCounter();
        prefs.edit().putString(appConstants.KEY_PREF_STEPS, "100").commit();
        WalkingPedometer screen = Robolectric.buildActivity(WalkingPedometer.class).setup().get();
        step(1000); // with no previous reading, the first one only sets the baseline
        assertEquals("100", prefs.getString(appConstants.KEY_PREF_STEPS, null));
        // 1010 − 1000 = 10 is added (110), then 1025 − 1010 = 15 is added (125).
        step(1010);
        step(1025);

        assertEquals("125", ((TextView) screen.findViewById(R.id.Km)).getText().toString());
        assertEquals("125", prefs.getString(appConstants.KEY_PREF_STEPS, null));
        // 125 × 0.038 = 4.75 calories, and 125 / 1312.3359580052 ≈ 0.0953 rounds to 0.095 km at
        // three places, matching MyService's formulas.
        assertEquals("4.75", prefs.getString(appConstants.KEY_PREF_CAL, null));
        assertEquals("0.095", prefs.getString(appConstants.KEY_PREF_KM, null));
    }

    @Test
    public void smallerOrPausedReadingsAddNothing() {
        addStepCounter();
        prefs.edit().putString(appConstants.KEY_PREF_STEPS, "100")
                .putString(appConstants.KEY_PREF_PRE_STEPS, "1000.0").commit();
        ActivityController<WalkingPedometer> controller = Robolectric.buildActivity(WalkingPedometer.class).setup();
        // 20 − 1000 is negative, so nothing is added, but 20 still becomes the previous reading,
        // which is why 30 then adds 10.
        step(20); // the counter restarts at boot
        assertEquals("100", prefs.getString(appConstants.KEY_PREF_STEPS, null));
        step(30);
        assertEquals("110", prefs.getString(appConstants.KEY_PREF_STEPS, null));

        // Pausing must unregister the screen's listener, so the 90 sent next reaches nobody and is
        // never saved as the previous reading.
        controller.pause();
        assertFalse(shadowOf(sensorManager).hasListener(controller.get()));
        step(90);
        assertEquals("110", prefs.getString(appConstants.KEY_PREF_STEPS, null));
        controller.resume();
        // The previous reading is still 30, so 45 − 30 = 15 brings the total to 125.
        step(45);
        assertEquals("125", prefs.getString(appConstants.KEY_PREF_STEPS, null));
    }

    @Test
    public void noStepCounterShowsToast() {
        // No step counter was added, so the screen has nothing to listen to and reports this with
        // a toast.
        Robolectric.buildActivity(WalkingPedometer.class).setup();
        assertEquals("Sensor not found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedAdHidesBannerAndShowsMonth() {
        WalkingPedometer screen = Robolectric.buildActivity(WalkingPedometer.class).setup().get();
        // AdView.loadAd posts its failure to the main looper, so the queue must run before the
        // banner and month label change.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, screen.findViewById(R.id.adView).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.month1).getVisibility());
    }

    @Test
    public void noNetworkShowsMonthAtOnce() {
        // With no active network, the month label is shown during create() itself, so no setup()
        // or idle() is needed before checking.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        WalkingPedometer screen = Robolectric.buildActivity(WalkingPedometer.class).create().get();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.month1).getVisibility());
    }

    @Test
    public void backArrowOpensFirstScreenAndCloses() {
        WalkingPedometer screen = Robolectric.buildActivity(WalkingPedometer.class).setup().get();
        screen.findViewById(R.id.backarrow).performClick();
        assertEquals(FirstActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // isFinishing() is true once finish() has been called, so the step screen closes itself
        // after opening the first screen.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void serviceCountsWhileScreenIsPaused() {
        addStepCounter();
        ActivityController<WalkingPedometer> controller = Robolectric.buildActivity(WalkingPedometer.class).setup();
        // Reusing the intent the screen started builds the service exactly as the screen asked for
        // it.
        Intent started = shadowOf(controller.get()).getNextStartedService();
        ServiceController<MyService> service =
                Robolectric.buildService(MyService.class, started).create().startCommand(0, 1);
        assertTrue(WalkingPedometer.isService);

        controller.pause();
        // No previous reading is saved yet, so MyService computes a difference of 0 and stores a
        // total of 0.
        step(1000); // the service's first reading only sets the baseline
        assertEquals("0", prefs.getString(appConstants.KEY_PREF_STEPS, null));
        // 1040 − 1000 = 40 steps, and 40 × 0.038 = 1.52 calories.
        step(1040);
        assertEquals("40", prefs.getString(appConstants.KEY_PREF_STEPS, null));
        assertEquals("1.52", prefs.getString(appConstants.KEY_PREF_CAL, null));

        controller.resume();
        // Whichever listener runs first adds 1050 − 1040 = 10 and saves 1050 as the previous
        // reading, so the other sees a difference of 0 and the total is 50, not 60.
        step(1050); // both listen now, and the reading counts once
        assertEquals("50", prefs.getString(appConstants.KEY_PREF_STEPS, null));

        // onDestroy unregisters the service's listener and clears the shared isService flag.
        service.destroy();
        assertFalse(WalkingPedometer.isService);
    }
}

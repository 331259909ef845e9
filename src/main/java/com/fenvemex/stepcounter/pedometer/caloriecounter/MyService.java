package com.fenvemex.stepcounter.pedometer.caloriecounter;

import android.app.Service;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.IBinder;
import android.preference.PreferenceManager;

/**
 * Keeps the stored step total, calories and distance current from TYPE_STEP_COUNTER while the
 * step screen is not in front. It shares the previous reading with the screen, so a reading that
 * one of them has already counted adds nothing for the other.
 */
public class MyService extends Service implements SensorEventListener {
    SensorManager sensorManager;
    utils helper;

    @Override
    public void onCreate() {
        super.onCreate();
        WalkingPedometer.isService = true;
        helper = new utils(this);
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        Sensor countSensor = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        if (countSensor != null) {
            sensorManager.registerListener(this, countSensor, SensorManager.SENSOR_DELAY_UI);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        int steps = helper.getIntFrompref(appConstants.KEY_PREF_STEPS);
        // With no previous reading saved, the first reading only sets the baseline.
        String previous = PreferenceManager.getDefaultSharedPreferences(this)
                .getString(appConstants.KEY_PREF_PRE_STEPS, String.valueOf(sensorEvent.values[0]));
        int difference = (int) sensorEvent.values[0] - (int) Double.parseDouble(previous);
        if (difference > 0) {
            steps = steps + difference;
        }
        helper.saveInPref(appConstants.KEY_PREF_STEPS, steps);
        helper.saveInPref(appConstants.KEY_PREF_CAL, Math.round((steps * 0.038) * 1000.0) / 1000.0);
        helper.saveInPref(appConstants.KEY_PREF_KM, Math.round((steps / 1312.3359580052) * 1000.0) / 1000.0);
        helper.saveInPref(appConstants.KEY_PREF_PRE_STEPS, String.valueOf(sensorEvent.values[0]));
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {
    }

    @Override
    public void onDestroy() {
        sensorManager.unregisterListener(this);
        WalkingPedometer.isService = false;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

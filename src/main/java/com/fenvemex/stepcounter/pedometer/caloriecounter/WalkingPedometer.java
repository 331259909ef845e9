/*
 * Shows today's step count from the device step-counter sensor and keeps the running total,
 * distance and calories in the default SharedPreferences through utils. onCreate restores the
 * saved total, labels the month, highlights today's weekday, starts MyService, schedules a daily
 * MyReceiver broadcast and loads a banner ad when a network is up. Between onResume and onPause,
 * each sensor event adds the change since the reading saved under KEY_PREF_PRE_STEPS to the stored
 * total. It then writes back the total, the derived distance and calories, and the new reading as
 * the next baseline.
 */
package com.fenvemex.stepcounter.pedometer.caloriecounter;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.budiyev.android.circularprogressbar.CircularProgressBar;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenvemex.stepcounter.pedometer.caloriecounter.database.DataProvider;
import com.fenvemex.stepcounter.pedometer.caloriecounter.database.MySharedPreference;
import com.fenvemex.stepcounter.pedometer.caloriecounter.history.HistorySteps;
import com.fenvemex.stepcounter.pedometer.caloriecounter.history.MyReceiver;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class WalkingPedometer extends AppCompatActivity implements SensorEventListener {

    public Context getCtx() {
        return ctx;
    }
    Context ctx;
    public static final NumberFormat formatter = NumberFormat.getInstance(Locale.getDefault());
    TextView stepsCount;
    int i=0;
    /**
     * Working copy of the total; onSensorChanged reloads it from preferences on every event, so
     * the stored value is the one that counts.
     */
    int steps=0;
    double calories=0;
    double distance=0;
    String date="";
    private AdView mAdView;
    TextView monthLabel;
    private Gson gson;
    utils helper;
    ArrayList<DataProvider> list;
    DataProvider dataProvider;
    Button BackArrow,History;
    /**
     * Gates onSensorChanged: true only between onResume and onPause.
     */
    boolean running=false;
    SensorManager sensorManager;
    /**
     * Total read from KEY_PREF_STEPS in onCreate; 0 when nothing is stored, in which case the
     * layout's own text stays on screen.
     */
    int storedSteps=0;
    public MySharedPreference sharedPreference ;
    public static boolean isService ;
    TextView Monday,Tuesday,Wednesday,Thursday,Friday,Saturday,Sunday;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_walking_pedometer);
        gson = new Gson();
        list=new ArrayList<DataProvider>();
        helper = new utils(this);
        monthLabel = findViewById(R.id.month1);
        AdView adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        mAdView = findViewById(R.id.adView);
        // The ad request is made only with an active connection; offline, the month label is shown
        // instead.
        if(checkInternet()){
            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            mAdView.loadAd(adRequest);

        }
        else {
            monthLabel.setVisibility(View.VISIBLE);
        }
        // A failed ad is set to GONE and the month label shown in its place; a loaded ad is made
        // visible.
        mAdView.setAdListener(new AdListener(){

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                monthLabel.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                mAdView.setVisibility(View.GONE);
                monthLabel.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                mAdView.setVisibility(View.VISIBLE);
            }
        });
        String[] months = {"January", "February", "March", "April", "May", "June", "July", "August", "September", "October", "November", "December"};
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH is zero-based, so it indexes the array directly: March gives 2 and
        // "March".
        String month_name = months[calendar.get(Calendar.MONTH)];
        System.out.println("Month name:" + month_name);
        monthLabel.setText(month_name);
        CircularProgressBar circularProgressBar = findViewById(R.id.progress_bar);
        SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        Gson gson = new Gson();
        // Restores the day-record list that utils.addJson appends to; with no stored JSON the
        // empty list created above stays.
        String json = mPrefs.getString(appConstants.KEY_PREF_JSON,null);
        if (json!= null) {
            list = gson.fromJson(json, new TypeToken<ArrayList<DataProvider>>(){}.getType());
        }
        startService(new Intent(this, MyService.class));

        stepsCount = findViewById(R.id.Km);
        Monday= findViewById(R.id.monday);
        Tuesday= findViewById(R.id.tuesday);
        Wednesday= findViewById(R.id.wednesday);
        Thursday= findViewById(R.id.thursday);
        Friday= findViewById(R.id.friday);
        Saturday= findViewById(R.id.saturday);
        Sunday= findViewById(R.id.sunday);


        setAlarm();
        // Locale.US keeps the weekday names in English so they match the literals below whatever
        // the device language; exactly one label gets highlighted.
        SimpleDateFormat sdf = new SimpleDateFormat("EEEE",Locale.US);
        // Preferences hold the total as text; getIntFrompref turns a missing key into 0, so a
        // fresh install skips this block.
        storedSteps=helper.getIntFrompref(appConstants.KEY_PREF_STEPS);
        if(storedSteps!=0) {
            try{
            steps=storedSteps;
            }catch (NumberFormatException nfe) {
                Toast.makeText(this, "not a number", Toast.LENGTH_SHORT).show();
            }
            stepsCount.setText(""+storedSteps);

            circularProgressBar.setProgress(storedSteps);
        }
        String currentDate = sdf.format(Calendar.getInstance().getTime());
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        date = sdf1.format(new Date());
        if (currentDate.equals("Saturday")) {
            Saturday.setTextColor(Color.parseColor("#FFFFFF"));
            Saturday.setBackgroundResource(R.drawable.highlightcircle);


        }
        else if (currentDate.equals("Sunday")) {
            Sunday.setTextColor(Color.parseColor("#FFFFFF"));
            Sunday.setBackgroundResource(R.drawable.highlightcircle);


        }
        else if (currentDate.equals("Monday")) {
            Monday.setTextColor(Color.parseColor("#FFFFFF"));
            Monday.setBackgroundResource(R.drawable.highlightcircle);


        }
        else if (currentDate .equals("Tuesday")) {
            Tuesday.setTextColor(Color.parseColor("#FFFFFF"));
            Tuesday.setBackgroundResource(R.drawable.highlightcircle);


        }
        else if (currentDate.equals("Wednesday")) {
            Wednesday.setTextColor(Color.parseColor("#FFFFFF"));
            Wednesday.setBackgroundResource(R.drawable.highlightcircle);
        }
        else if (currentDate.equals("Thursday")) {
            Thursday.setTextColor(Color.parseColor("#FFFFFF"));
            Thursday.setBackgroundResource(R.drawable.highlightcircle);
        }
        else if (currentDate.equals("Friday")) {
            Friday.setTextColor(Color.parseColor("#FFFFFF"));
            Friday.setBackgroundResource(R.drawable.highlightcircle);
        }



        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        BackArrow=findViewById(R.id.backarrow);
        History=findViewById(R.id.history);
        BackArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back opens FirstActivity and finishes this screen, so it is not left underneath
                // on the back stack.
                Intent i=new Intent(WalkingPedometer.this,FirstActivity.class);
                startActivity(i);
                finish();
            }
        });
        History.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // History is opened on top without finishing, so Back from it returns here.
                Intent i=new Intent(WalkingPedometer.this,HistorySteps.class);
                startActivity(i);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        running = true;
        // TYPE_STEP_COUNTER reports steps since the last reboot as a cumulative float in
        // values[0], which is why onSensorChanged works with differences between readings. A
        // device without the sensor gets only a toast, and this screen then counts no steps.
        Sensor countSensor = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);

        if (countSensor != null) {
            sensorManager.registerListener(this, countSensor, SensorManager.SENSOR_DELAY_UI);
        } else {
            Toast.makeText(this, "Sensor not found", Toast.LENGTH_SHORT).show();
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        // The listener is released while paused and registered again in onResume.
        sensorManager.unregisterListener(this);
        running = false;
    }



    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        if (running) {
           // The total is reloaded first, so a reset written elsewhere, such as utils.addJson
           // setting it to 0, takes effect on the next event.
           steps= helper.getIntFrompref(appConstants.KEY_PREF_STEPS);
            // The reading is carried as text, both to parse here and to store as the next
            // baseline.
            String x = String.valueOf(sensorEvent.values[0]);
            Log.d("sensor_val",x);
            Log.d("sensor_val steps",""+steps);

            // Only a positive delta is added; a smaller reading, as after a reboot resets the
            // counter, adds nothing. With no previous reading saved, the first reading only sets
            // the baseline.
            if (getStepDifference(Double.parseDouble(x)) > 0) {
                // For example, a stored total of 500, a saved baseline of 10500.0 and a reading of
                // 10512.0 give 512.
                steps = steps + getStepDifference(Double.parseDouble(x));
            }
            stepsCount.setText(String.valueOf(steps));
            String step=(String)stepsCount.getText();
            // The total is saved as the shown text, so the screen and the stored value match.
            helper.saveInPref(appConstants.KEY_PREF_STEPS,step);
            double stepCount = Float.parseFloat(stepsCount.getText().toString());
            // Distance and calories scale linearly with the step count: 2000 steps give 2000 /
            // 1312.3359580052 ≈ 1.524 and 2000 × 0.038 = 76.0.
            distance = (stepCount/1312.3359580052);
            // These locals shadow the fields and round to three decimals; only the rounded values
            // are stored, while the distance field keeps the unrounded quotient.
            double calories = (Math.round((stepCount*0.038)*1000.0)/1000.0);
            double distance= Math.round(this.distance*1000.0)/1000.0;
            helper.saveInPref(appConstants.KEY_PREF_CAL,calories);
            helper.saveInPref(appConstants.KEY_PREF_KM,distance);
            // Saving the raw reading last makes it the baseline for the next event's difference.
            saveNowSensorVal(x);
            steps++;
        }

    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    /**
     * Both values are truncated to int before subtracting; a missing previous reading counts as the
     * current one, so the difference is 0.
     */
    private int getStepDifference(Double x) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        String  previousSensor = prefs.getString(appConstants.KEY_PREF_PRE_STEPS,String.valueOf(x));
        Double parseval = Double.parseDouble(previousSensor);
        // With a saved baseline of 10500.7 and a reading of 10512.2, the result is 10512 - 10500 =
        // 12.
        return x.intValue() - parseval.intValue();
    }

    /**
     * Stores the reading as the baseline; apply writes to disk asynchronously, but the in-memory
     * preferences hold the new value at once, so the next event reads it.
     */
    private void saveNowSensorVal(String sensorVal) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(appConstants.KEY_PREF_PRE_STEPS,sensorVal);
        editor.apply();
    }

    @Override
    protected void onStart() {
        super.onStart();
        String step =stepsCount.getText().toString();
        try{
         distance = (float) (Float.parseFloat(step)/1312.3359);
        }catch (NumberFormatException nfe) {
        }
    }

    /**
     * Returns true only when an active network exists and reports connected; no active network
     * gives false.
     */
    public boolean checkInternet(){
        ConnectivityManager connectivityManager=(ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni=connectivityManager.getActiveNetworkInfo();
        return ni!=null && ni.isConnected();
    }
    /**
     * Schedules a wake-up broadcast to MyReceiver at 23:59:59.059 today and every day after. The
     * PendingIntent uses the same request code and intent on each call, so AlarmManager cancels
     * any alarm already set with it before setting this one, and repeated calls do not stack.
     */
    public void setAlarm(){
        PendingIntent pendingIntent;
        AlarmManager alarmManager;
        Intent  myIntent = new Intent(this, MyReceiver.class);
        pendingIntent =PendingIntent.getBroadcast(this,0,myIntent,0);
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY,23);
        calendar.set(Calendar.MINUTE,59);
        calendar.set(Calendar.SECOND,59);
        calendar.set(Calendar.MILLISECOND,59);
        alarmManager=(AlarmManager)getSystemService(ALARM_SERVICE);
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,calendar.getTimeInMillis(),AlarmManager.INTERVAL_DAY,pendingIntent);
    }
}

/*
 * Wraps the default SharedPreferences so every value, whether text, int or double, is stored as a
 * string and read back as text or a truncated int. addJson builds on these to append one dated
 * record of the current steps, calories and distance to a JSON list, then resets the step total to
 * 0.
 */
package com.fenvemex.stepcounter.pedometer.caloriecounter;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenvemex.stepcounter.pedometer.caloriecounter.database.DataProvider;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class utils {
    Context context;


    public utils(Context ctx) {
        context = ctx;
    }
    //Strings Save In pref
    public void saveInPref(String key, String val) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, val);
        editor.apply();
    }

    //int Save In pref
    public void saveInPref(String key, int val) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        // Numbers are written as strings so either getter can read the key; 250 becomes "250".
        editor.putString(key, String.valueOf(val));
        editor.apply();
    }

    //double Save In pref
    public void saveInPref(String key, Double val) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        // String.valueOf of a Double keeps the decimal form, so 1.524 is stored as "1.524" and
        // 76.0 as "76.0".
        editor.putString(key, String.valueOf(val));
        editor.apply();
    }



    //String get From Pref
    public String getStringFrompref(String key) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // A missing key yields "0", never null.
        String val = prefs.getString(key, "0");
        return val;
    }

    //int get From Pref
    public int getIntFrompref(String key) {
        Double val;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Parsing as double accepts both "250" and "76.0"; the value is then truncated, so "76.9"
        // gives 76. Text that is not a number throws NumberFormatException.
        String step = prefs.getString(key, "0");
        val = Double.parseDouble(step);
        return val.intValue();
    }


    public void addJson(){
        String steps=getStringFrompref(appConstants.KEY_PREF_STEPS);
        String calories=getStringFrompref(appConstants.KEY_PREF_CAL);
        String distance=getStringFrompref(appConstants.KEY_PREF_KM);
        // The record is stamped with the date at the moment of the call.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd",Locale.getDefault());
        String date= sdf.format(new Date());
        DataProvider dataProvider = new DataProvider(date,steps,calories,distance);
        SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        ArrayList<DataProvider> list=new ArrayList<>();
        Gson gson = new Gson();
        // Without a stored list a new one starts; otherwise the whole list is decoded, extended by
        // one and re-encoded, so each call adds exactly one entry, even for a date already
        // present.
        String json = mPrefs.getString(appConstants.KEY_PREF_JSON,null);
        if (json!= null) {
            list = gson.fromJson(json, new TypeToken<ArrayList<DataProvider>>(){}.getType());
        }
        list.add(dataProvider);
        json = new Gson().toJson(list);
        saveInPref(appConstants.KEY_PREF_JSON,json);
      // Only the step total is reset; the calorie, distance and sensor-baseline keys keep their
      // values, and the pedometer screen recomputes calories and distance from the new total on
      // its next sensor event.
      saveInPref(appConstants.KEY_PREF_STEPS,0);
    }
}

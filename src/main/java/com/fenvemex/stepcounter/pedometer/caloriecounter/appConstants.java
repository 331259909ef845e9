/*
 * Holds the SharedPreferences key names shared by the pedometer screen and utils, so readers and
 * writers use the same entries.
 */
package com.fenvemex.stepcounter.pedometer.caloriecounter;

public class appConstants {
    public static String KEY_PREF_STEPS = "Name_New";
    public static String KEY_PREF_CAL = "Name_CAL";
    public static String KEY_PREF_KM = "distance_New";
    public static String KEY_PREF_JSON = "Previous_json";
    public static String KEY_PREF_PRE_STEPS ="preSensor";
}

/*
 * An empty class that declares no fields or methods.
 */
package com.fenvemex.stepcounter.pedometer.caloriecounter.database;

public class MySharedPreference {
}

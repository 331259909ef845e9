package com.fenvemex.stepcounter.pedometer.caloriecounter.database;

/**
 * One day of the history, kept as JSON: date, steps, calories and distance, all as text.
 */
public class DataProvider {
    private String date;
    private String steps;
    private String calories;
    private String distance;

    public DataProvider(String date, String steps, String calories, String distance) {
        this.date = date;
        this.steps = steps;
        this.calories = calories;
        this.distance = distance;
    }

    public String getDate() {
        return date;
    }

    public String getSteps() {
        return steps;
    }

    public String getCalories() {
        return calories;
    }

    public String getDistance() {
        return distance;
    }
}

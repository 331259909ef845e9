/*
 * Keeps a SQLite table named walking with an integer id and text columns for date, steps, calories
 * and distance. The caller supplies the database name and version. onCreate builds the table, and
 * onUpgrade drops it and rebuilds it. insertData writes one row, numberOfRows counts the rows, and
 * getallrows returns a cursor over every row.
 */
package com.fenvemex.stepcounter.pedometer.caloriecounter.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DBHelper extends SQLiteOpenHelper {

    public static final String DATABASE_NAME = "FITNESS.db";
    public static final String TABLE_NAME = "walking";
    public static final String COLUMN_DATE = "date";
    public static final String COLUMN_STEPS = "steps";
    public static final String COLUMN_CALORIES = "calories";
    public static final String COLUMN_DISTANCE = "distance";

    public DBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name ,factory, version);

    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // All four data columns have text affinity, so the int and double values passed to
        // insertData are stored as text.
        db.execSQL(
                "create table walking " +
                        "(id integer primary key, date text,steps text,calories text, distance text)"
        );
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change discards every stored row before the table is recreated.
        db.execSQL("DROP TABLE IF EXISTS walking");
        onCreate(db);
    }

    public boolean insertData (String date, int steps, double calories,double distance)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        // These literal keys must match the column names created in onCreate.
        contentValues.put("date", date);
        contentValues.put("steps", steps);
        contentValues.put("calories", calories);
        contentValues.put("distance",distance );
        db.insert("walking", null, contentValues);
        Log.e("DATABASE OPERATION", "one....");

        // True is returned without checking the row id that insert gives back.
        return true;
    }
    public int numberOfRows(){
        SQLiteDatabase db = this.getReadableDatabase();
        int numRows = (int) DatabaseUtils.queryNumEntries(db, TABLE_NAME);
        return numRows;
    }
    public Cursor getallrows() {

        SQLiteDatabase db = this.getWritableDatabase(); //open database
        Cursor res = db.rawQuery(
                "SELECT * FROM " + TABLE_NAME  , null);

        if (res != null)
        {
            // The cursor is handed back already on its first row. On an empty table moveToFirst
            // returns false, and the caller is left to close the cursor.
            res.moveToFirst();
        }

        return  res;
    }
}

/*
 * On each received broadcast, creates a utils for the context and calls its addJson method,
 * logging progress under the tag my_alarm.
 */
package com.fenvemex.stepcounter.pedometer.caloriecounter.history;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.fenvemex.stepcounter.pedometer.caloriecounter.utils;

public class MyReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        utils ut=new utils(context);
        Log.d("my_alarm","i am reached " );
        try {
            ut.addJson();
            Log.d("my_alarm","done " );
        }catch (Exception e){
            Log.d("my_alarm","exc " + e.toString() );
        }
        Log.d("my_alarm","i am reached after commit " );

    }


}

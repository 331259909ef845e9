/*
 * Shows the saved step records, read as JSON from the default shared preferences under
 * appConstants.KEY_PREF_JSON. onCreate turns the string into DataProvider objects with Gson and
 * binds them to the ListView through ListAdapter. It also requests a banner ad for the AdView in
 * the layout.
 */
package com.fenvemex.stepcounter.pedometer.caloriecounter.history;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenvemex.stepcounter.pedometer.caloriecounter.R;
import com.fenvemex.stepcounter.pedometer.caloriecounter.appConstants;
import com.fenvemex.stepcounter.pedometer.caloriecounter.database.DataProvider;
import com.fenvemex.stepcounter.pedometer.caloriecounter.database.MySharedPreference;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class HistorySteps extends AppCompatActivity {
ListView listView ;
    private Gson gson;

    /**
     * scores holder
     */
    private ArrayList<DataProvider> scores;
    private HashSet<String> scoreset;
    private MySharedPreference sharedPreference;
    private AdView mAdView;
    ListAdapter listAdapter;
    DataProvider dataProvider;
List<DataProvider> listinfo;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.history_activity);
        gson=new Gson();

        listView=findViewById(R.id.list);
        // Starts as an empty list, so when no JSON is stored the adapter is still attached with
        // zero rows.
        listinfo= new ArrayList<>();
        AdView adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);

        Gson gson = new Gson();

        // Returns null when nothing has been saved under the key, and parsing is then skipped.
        String json = prefs.getString(appConstants.KEY_PREF_JSON, null);

        if (json != null) {
            // The TypeToken carries the generic element type that erasure would otherwise lose, so
            // each element is built as a DataProvider. Gson returns null for empty input.
            listinfo = gson.fromJson(json, new TypeToken<ArrayList<DataProvider>>() {}.getType());

        }

        // Guards against that null result, so only a parsed list or the empty default reaches the
        // adapter.
        if(listinfo !=null){

            listAdapter=new ListAdapter(HistorySteps.this,listinfo);
            listView.setAdapter(listAdapter);
        }



    }
}

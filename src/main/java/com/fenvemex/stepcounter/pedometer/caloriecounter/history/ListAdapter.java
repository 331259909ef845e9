/*
 * Adapts a list of DataProvider records to the rows of a ListView, each row showing date, steps,
 * calories and distance. The count and the items come straight from the list passed to the
 * constructor. getView fills a newly inflated row for the requested position.
 */
package com.fenvemex.stepcounter.pedometer.caloriecounter.history;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvemex.stepcounter.pedometer.caloriecounter.R;
import com.fenvemex.stepcounter.pedometer.caloriecounter.database.DataProvider;

import java.util.ArrayList;
import java.util.List;

public class ListAdapter extends BaseAdapter {
    public ArrayList<DataProvider> list;
    List <DataProvider> listinfo;
    DataProvider bufferObject;
    Context context;


    public ListAdapter(Context context, List<DataProvider> listinfo) {

        this.context = context;
        // Keeps the caller's list reference rather than a copy, so the list must be non-null
        // before getCount runs.
        this.listinfo = listinfo;
    }


    @Override
    public int getCount() {
        return listinfo.size();
    }

    @Nullable
    @Override
    public Object getItem(int i) {
        return listinfo.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0.
        return 0;
    }


    @NonNull
    @Override
    public View getView(final int position, @Nullable View convertView, @NonNull ViewGroup viewGroup) {
        // A fresh row is inflated on every call, and convertView is not reused.
        View view= LayoutInflater.from(context).inflate(R.layout.adpter_view,null);
        TextView date=view.findViewById(R.id.date);
        TextView steps=view.findViewById(R.id.steps);
        TextView calories=view.findViewById(R.id.calories);
        TextView distance=view.findViewById(R.id.distance);
        date.setText(listinfo.get(position).getDate());
        steps.setText(listinfo.get(position).getSteps());
        calories.setText(listinfo.get(position).getCalories());
        distance.setText(listinfo.get(position).getDistance());
        return view;
    }
}

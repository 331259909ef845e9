/*
 * Shows the activity_first layout and sets its start button to open WalkingPedometer. The screen
 * keeps no state of its own.
 */
package com.fenvemex.stepcounter.pedometer.caloriecounter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

/**
 * The app's first screen: one button that opens the step screen.
 */
public class FirstActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first);
        Button start = findViewById(R.id.start);
        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // FirstActivity.this is needed because a bare this here would be the anonymous
                // listener, not a Context.
                startActivity(new Intent(FirstActivity.this, WalkingPedometer.class));
            }
        });
    }
}

/*
 * Shows the activity_main layout and adds nothing beyond the AppCompatActivity defaults.
 */
package com.jalverix.universal.smart.tv.remote.control.tv_remote.TVs;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.jalverix.universal.smart.tv.remote.control.R;

public class Accer_Act extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }
}

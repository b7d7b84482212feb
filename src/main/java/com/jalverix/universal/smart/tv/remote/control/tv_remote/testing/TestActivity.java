/*
 * Test screen that, when created, hands the configuration's current value back to apply and then
 * shows the activity_test layout.
 */
package com.jalverix.universal.smart.tv.remote.control.tv_remote.testing;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.jalverix.universal.smart.tv.remote.control.R;

import config.RemoteConfig;

public final class TestActivity extends AppCompatActivity {

    private RemoteConfig remoteConfig = new RemoteConfig(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView, so apply acts before the layout is inflated.
        remoteConfig.apply(remoteConfig.getCurrent());
        setContentView(R.layout.activity_test);
    }
}

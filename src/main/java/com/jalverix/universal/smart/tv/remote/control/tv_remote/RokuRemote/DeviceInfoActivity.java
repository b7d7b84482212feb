/*
 * Hosts a DeviceInfoFragment made from the serial_number and host extras of the starting intent,
 * and closes itself on the action bar's Up button.
 */
package com.jalverix.universal.smart.tv.remote.control.tv_remote.RokuRemote;

import android.os.Bundle;
import android.view.MenuItem;

import com.jalverix.universal.smart.tv.remote.control.R;

import base.BaseActivity;
import config.RemoteConfig;
import fragments.DeviceInfoFragment;

public class DeviceInfoActivity extends BaseActivity {

    RemoteConfig remoteConfig = new RemoteConfig(this);
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView, so whatever the stored preference sets is in place when the
        // layout inflates.
        remoteConfig.applyPreference(remoteConfig.loadPreference());
        setContentView(R.layout.activity_deviceinfo);
        String serial = getIntent().getStringExtra("serial_number");
        String host = getIntent().getStringExtra("host");

        // Only on first creation; after recreation the fragment manager restores the fragment, and
        // adding it again would stack a second copy. Missing extras reach newInstance as null.
        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(android.R.id.content, DeviceInfoFragment.newInstance(serial,host))
                    .commit();
        }

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Respond to the action bar's Up/Home button
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}

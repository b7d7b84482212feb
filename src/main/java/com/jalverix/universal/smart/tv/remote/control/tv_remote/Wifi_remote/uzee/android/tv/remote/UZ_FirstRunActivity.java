/*
 * Gates entry to UZ_RemoteActivity on the coarse location permission, with a bluetooth consent
 * flag kept alongside it. When bluetooth is not ready, a PermissionFragment fills the content
 * first; when its flow ends the remote opens if location is granted, and otherwise the permission
 * is requested. Two switches mirror the stored "has_bt_permission" flag, which is set through an
 * allow/deny dialog, and the location grant. Once location is granted, the ask button appears and
 * opens the remote. permissionState starts at -1 and moves to 1 when a request is needed or to 2
 * after a denial, which brings up the denied screen with exit and settings buttons.
 */
package com.jalverix.universal.smart.tv.remote.control.tv_remote.Wifi_remote.uzee.android.tv.remote;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.jalverix.universal.smart.tv.remote.control.R;

import java.util.Objects;

import config.RemoteConfig;
import prefs.PreferenceManager2;

/**
 * It is the first activity shown, requesting runtime permissions and then
 * showing the main activity {@link UZ_RemoteActivity}
 */
public class UZ_FirstRunActivity extends FragmentActivity implements PermissionFragment.Listener {

    /**
     * Always false here, so the Log.d calls it guards are skipped.
     */
    private static boolean DEBUG = false;

    /**
     * Set only in onResume, when bluetooth is ready and location permission is still missing.
     */
    boolean resumed = false;

    //The permission fragment
    private PermissionFragment fragment;
    // 1 = request permissions, 2 = permissions denied
    private int permissionState;
    SwitchCompat locationCheckbox;
    SwitchCompat btCheckbox;
    /**
     * Created once in onCreate by setupBluetoothDialog; onStop dismisses it.
     */
    Dialog btDialog;
    TextView permissionHint;
    /**
     * Cached copy of the stored flag. refreshPermissionViews sets it before calling setChecked, so
     * a check set by code finds it true and does not reopen the dialog.
     */
    private boolean btPermissionGranted = false;

    RemoteConfig remoteConfig = new RemoteConfig(this);
    /**
     * Stores consent, refreshes the switches, then closes the dialog, whose dismiss listener
     * refreshes them once more.
     */
    private void onAllowBluetoothClicked(View v) {
        PreferenceManager2.getInstance().putBoolean(
                "has_bt_permission",
                true,
                getApplicationContext()
        );
        refreshPermissionViews();
        btDialog.dismiss();
    }

    /**
     * Storing false makes the refresh uncheck the bluetooth switch, and its listener writes false
     * again.
     */
    private void onDenyBluetoothClicked(View v) {
        PreferenceManager2.getInstance().putBoolean(
                "has_bt_permission",
                false,
                getApplicationContext()
        );
        refreshPermissionViews();
        btDialog.dismiss();
    }

    /**
     * The click does nothing until location is granted.
     */
    private void onAskPermissionClicked(View v) {
        if (hasLocationPermission()) {
            openCoreRemote();
        }
    }

    /**
     * Request code 1 is matched in onRequestPermissionsResult. requestPermissions exists only from
     * API 23, which is why every caller checks the SDK version.
     */
    private void requestLocationPermission() {
        findViewById(R.id.activity_content).setVisibility(View.VISIBLE);
        requestPermissions(
                new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                1);
    }

    private void showPermissionDeniedScreen() {
        if (DEBUG) Log.d("AtvRemote.FirstRnActvty", "About to show permission-denied screen");
        findViewById(R.id.activity_content).setVisibility(View.VISIBLE);
        findViewById(R.id.permission_denied_screen)
                .setVisibility(View.VISIBLE);
    }

    /**
     * Finishing keeps Back from returning to this screen.
     */
    private void openCoreRemote() {
        Intent intent = new Intent(this, UZ_RemoteActivity.class);
        startActivity(intent);

        finish();
    }

    /**
     * Only states 1 and 2 are handled; the initial -1 falls to the warning. Below API 23, state 1
     * does nothing, since location is granted at install there.
     */
    private void updatePermissionState() {
        switch (permissionState) {
            case 1:
                if (DEBUG)
                    Log.d("AtvRemote.FirstRnActvty", "Entering REQUEST_PERMISSIONS_STATE.");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestLocationPermission();
                }
                break;

            case 2:
                if (DEBUG)
                    Log.d("AtvRemote.FirstRnActvty", "Entering PERMISSIONS_DENIED_STATE.");
                showPermissionDeniedScreen();
                break;

            default:
                Log.w("AtvRemote.FirstRnActvty", "Trying to update to undefined state.");
                break;
        }
    }

    @Override
    public void onPermissionFlowFinished() {
        if (hasLocationPermission()) {
            openCoreRemote();
        } else {
            if (fragment != null) {
                getSupportFragmentManager()
                        .beginTransaction()
                        .remove(fragment)
                        .commit();
                fragment = null;
            }
            permissionState = 1;
            updatePermissionState();
        }
    }

    /**
     * Full-screen dialog with a transparent background. The dismiss listener resyncs the switches
     * even when it closes without a choice, e.g. from onStop, in which case the stored flag is
     * unchanged.
     */
    void setupBluetoothDialog() {
        btDialog = new Dialog(this);
        btDialog.setContentView(R.layout.bluetooth_dialog);
        Window window = Objects.requireNonNull(btDialog.getWindow());
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
        try {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        } catch (Exception ignored) {

        }
        ImageView allow = btDialog.findViewById(R.id.Allow);
        ImageView deny = btDialog.findViewById(R.id.deny);
        allow.setOnClickListener(this::onAllowBluetoothClicked);
        deny.setOnClickListener(this::onDenyBluetoothClicked);
        btDialog.setOnDismissListener(d -> refreshPermissionViews());
    }

    /**
     * True only when both BluetoothUtils checks pass.
     */
    public boolean isBluetoothReady() {
        // Checks if bluetooth can be used with this device
        if (!BluetoothUtils.isSupported(getApplicationContext())) {
            return false;
        }
        return BluetoothUtils.isEnabled(getApplicationContext());

    }

    /**
     * The location switch is checked whenever the permission is not denied; once granted, the
     * switch is locked and the ask button shown. Nothing here hides the button again.
     */
    public void refreshPermissionViews() {
        btPermissionGranted = PreferenceManager2.getInstance().getBoolean(
                "has_bt_permission",
                false,
                getApplicationContext()
        );
        btCheckbox.setChecked(PreferenceManager2.getInstance().getBoolean(
                "has_bt_permission",
                false,
                getApplicationContext()
        ));
        locationCheckbox.setChecked(ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_COARSE_LOCATION) !=
                PackageManager.PERMISSION_DENIED);
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) !=
                PackageManager.PERMISSION_DENIED) {
            locationCheckbox.setClickable(false);
            findViewById(R.id.ask_for_permission_button).setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applied before setContentView, so its effect is in place when the layout inflates.
        remoteConfig.applyPreference(remoteConfig.loadPreference());
        setContentView(R.layout.first_run_activity);

        // -1 matches neither handled state until onResume, onPermissionFlowFinished or a denial
        // sets one.
        permissionState = -1;

        locationCheckbox =
                findViewById(R.id.location_permission_checkbox);
        permissionHint = findViewById(R.id.permission_enable_hint);
        permissionHint.setMovementMethod(new ScrollingMovementMethod());


        btCheckbox =
                findViewById(R.id.bt_permission_checkbox);
        // Must run before the listener below, which shows btDialog.
        setupBluetoothDialog();
        btCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Unchecking clears the stored flag; checking without stored consent opens the
                // dialog.
                if (!isChecked) {
                    PreferenceManager2.getInstance().putBoolean("has_bt_permission", false,
                            getApplicationContext());
                }
                if (isChecked && !btPermissionGranted) {
                    btDialog.show();
                } else {
                    btPermissionGranted = false;
                }
            }

        });
        locationCheckbox.setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Checking requests the permission; unchecking does nothing, because a
                        // grant cannot be revoked from here.
                        if (isChecked && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            requestLocationPermission();
                        }
                    }
                });
        // Runs after the listeners are attached, so any switch state it changes fires them.
        refreshPermissionViews();
        // The exit and settings buttons belong to the permission-denied screen; settings opens
        // this app's system details page, where the permission can be granted by hand.
        findViewById(R.id.exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                trackEvent(UZ_FirstRunActivity.this, R.string.category_app_permissions, R.string.permissions_denied_exit);

                finish();
            }
        });
        findViewById(R.id.settings).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                trackEvent(UZ_FirstRunActivity.this, R.string.category_app_permissions, R.string.permissions_denied_settings);

                startActivity(new Intent(
                        android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.parse("package:" + getPackageName())));
            }
        });

        // The fragment fills the content area only when bluetooth is unsupported or off; its
        // callbacks decide what follows.
        if (!isBluetoothReady()) {
            fragment = new PermissionFragment();
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.activity_content, fragment)
                    .commit();

        }
        findViewById(R.id.ask_for_permission_button)
                .setOnClickListener(v -> UZ_FirstRunActivity.this.onAskPermissionClicked(v));
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode, String[] permissions, int[] grantResults) {
        // The switches are refreshed first so they show the new grant at once.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        refreshPermissionViews();
        switch (requestCode) {
            case 1:
                // An empty grantResults, as from an interrupted request, counts as a denial.
                if (grantResults.length > 0 && grantResults[0] ==
                        PackageManager.PERMISSION_GRANTED) {
                    // permission was granted
                    findViewById(R.id.permission_enable_hint).setVisibility(View.GONE);
                    findViewById(R.id.settings).setVisibility(View.GONE);
                    trackEvent(this, R.string.category_app_permissions, R.string.permissions_granted);
                } else {
                    findViewById(R.id.permission_enable_hint).setVisibility(View.VISIBLE);
                    findViewById(R.id.settings).setVisibility(View.VISIBLE);

                    Log.w("AtvRemote.FirstRnActvty", "Not all permissions are granted.");
                    trackEvent(this, R.string.category_app_permissions, R.string.permissions_denied);
                    // The denied state then survives onResume, which only sets 1 when the state is
                    // not already 2.
                    permissionState = 2;
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void onResume() {
        super.onResume();

        // Checks if bluetooth can be used with this device
        if (!isBluetoothReady()) {
            return;
        }

        //Check if permission is granted or should be requested
        if (hasLocationPermission()) {
            return;
        } else {
            // permission must be requested
            if (permissionState != 2) {
                permissionState = 1;
            }
        }

        resumed = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Dismissing here also fires the dialog's refresh listener; errors are printed and
        // ignored.
        try {
            btDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * checkSelfPermission yields only GRANTED or DENIED, so this matches the "not DENIED" test in
     * refreshPermissionViews.
     */
    public boolean hasLocationPermission() {
        //Check if permission is granted
        return ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Passes the category and text resource ids to UZ_RemoteActivity.trackEvent.
     */
    public void trackEvent(Activity activity, int category, int text)
    {
        UZ_RemoteActivity.trackEvent(activity,category,text);
    }
/**
 * Cancelling the PermissionFragment flow closes the activity without opening the remote.
 */
@Override
    public void onFlowCancelled() {
        finish();
    }
}

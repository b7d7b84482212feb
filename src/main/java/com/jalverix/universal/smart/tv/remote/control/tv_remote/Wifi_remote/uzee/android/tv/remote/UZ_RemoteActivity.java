/*
 * Runs the phone-side TV remote screen. It starts and binds ClientListenerService, swaps fragments
 * in the content area, and turns connection events into drawer selections, titles and menu
 * changes. onCreate builds the layout and the drawer, re-caches any restored fragment, and
 * registers local broadcast receivers that forward button presses as key events. onResume
 * registers the connectivity receiver and, when a device is saved, starts and binds the service.
 * Binding installs clientCallback and sets connectionState to 6, after which getConnectionState
 * asks the service directly. refreshConnectionState passes only changed states on to
 * handleConnectionState, and handler messages switch the service's active flag on or off.
 */
package com.jalverix.universal.smart.tv.remote.control.tv_remote.Wifi_remote.uzee.android.tv.remote;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.CompletionInfo;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.ExtractedText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.material.snackbar.Snackbar;

import java.util.Map;

import analytics.Analytics;
import state.AppState;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import client.RemoteDevice;
import com.jalverix.universal.smart.tv.remote.control.AdsController.BannerAdManager;
import com.jalverix.universal.smart.tv.remote.control.R;
import device.TvDevice;
import discovery.Hub;
import hub.HubListFragment;
import hub.ScanFragment;
import permissions.PermissionHelper;
import config.RemoteConfig;
import app.ui.ThemeHelper;
import tvremote.proto.AboutFragment;
import tvremote.proto.ConnectionFragment;
import tvremote.proto.ImeInfoSource;
import tvremote.proto.LicenseFragment;
import tvremote.ServiceStatus;
import tvremote.SettingsNavigator;
import prefs.PreferenceManager2;
import util.StatusBanner;

/**
 * Acts as the callback target for the hub list, scan, drawer, Google API client and remote input
 * fragments, so their events all land on this one instance and share its fields.
 */
public class UZ_RemoteActivity extends AppCompatActivity
        implements HubListFragment.HubSelectListener,
        ScanFragment.ScanListener, NavigationDrawerFragment.DrawerListener, GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        RemoteInputFragment.ImeCallbacks, ImeInfoSource {

    private static final String TAG = "AtvRemote.CrRmtActivity";
    Toolbar toolbar;
    /**
     * Looked up by id in onCreate. clientCallback and clearInputState call it without a null
     * check, so they rely on onCreate having assigned it.
     */
    public NavigationDrawerFragment navigationDrawer;
    /**
     * Holds the drawer layout and is used only as the Snackbar anchor in onImeHidden.
     */
    private View drawerContainer;
    /**
     * Cached last title. setActionBarTitle compares against it to skip repeat setTitle calls, and
     * setupActionBar reapplies it after the menu is created.
     */
    private CharSequence actionBarTitle;
    private AboutFragment aboutFragment = null;

    /**
     * Runtime permissions checked and requested in onCreate on API level S and above before the
     * adapter is enabled.
     */
    public static final String[] BLUETOOTH_PERMISSIONS = new String[]{
            Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.BLUETOOTH_CONNECT

    };

    /**
     * Built at field initialisation, before onCreate. It is read once in onCreate for the banner
     * flag.
     */
    RemoteConfig remoteConfig = new RemoteConfig(this);
    /**
     * Set in onResume and cleared in onPause, but onPause clears it only when the app-settings
     * preference flag is false. switchFragment, the drawer helpers and several callbacks do
     * nothing while it is false.
     */
    public boolean resumed = false;
    /**
     * The fragment last given to switchFragment, or the one restored into R.id.content in
     * onCreate. Its runtime type drives the title, the menu, back handling and volume-key
     * forwarding.
     */
    public Fragment currentFragment;
    public boolean tvConnected = false;
    /**
     * Makes the connected toast and the analytics event in updateActionBarTitle fire at most once
     * per activity instance.
     */
    public boolean connectedToastShown = false;
    /**
     * Tracks whether bindService is in effect, so startClientService binds only once and onPause
     * unbinds only once.
     */
    public boolean serviceBound = false;

    /**
     * Installed on the service in onServiceConnected. It routes device events to the remote input
     * fragment and into the connection-state handling below.
     */
    public final ClientListenerService.ClientCallback clientCallback =
            new ClientListenerService.ClientCallback() {
                // Whether an input session is currently shown.
                private boolean sessionActive = false;

                @Override
                public void onDataReceived(RemoteDevice remoteDevice, String pingRequestId,
                                           Map metadata, byte[] payload) {}

                @Override
                public void onDeviceStatus(RemoteDevice remoteDevice, int status) {
                    // Only status values 1 and 3 refresh the drawer; every other status is
                    // ignored.
                    if (status != 1 && status != 3) {
                        return;
                    }
                    navigationDrawer.onDeviceStatusChanged();
                }

                @Override
                public void onEvent(RemoteDevice remoteDevice, int state, Bundle metadata) {}

                @Override
                public void onServiceStatus(RemoteDevice remoteDevice, ServiceStatus serviceStatus) {
                    if (serviceStatus.isEnabled()) {
                    }
                }

                @Override
                public void onCompletions(RemoteDevice device, CompletionInfo[] list) {
                    // Completions go to the input fragment only while it has a live view and is
                    // the current fragment; otherwise they are dropped, not queued.
                    if (isFragmentActive(remoteInputFragment)
                            && currentFragment == remoteInputFragment) {
                        remoteInputFragment.displayCompletions(list);
                    }
                }

                @Override
                public void onDisconnected(RemoteDevice device, int reason) {
                    // Forgetting the saved device here keeps onResume and the connectivity
                    // receiver from reconnecting to it. The state is handled directly, bypassing
                    // the change check in refreshConnectionState.
                    clientReady = false;
                    clearSavedDevice();
                    handleConnectionState(getConnectionState());
                }

                @Override
                public void onConnected(RemoteDevice device) {
                    clientReady = true;
                    // When not resumed, the service is not activated here. onResume later calls
                    // enableClientUpdates because clientService is still set.
                    if (resumed) {
                        enableClientUpdates();
                    }

                    logDeviceState(device);
                }

                @Override
                public void onConnectFailed(RemoteDevice device) {
                    Log.e(TAG, "Client failed to connect... " + device);
                    // Clearing the saved device stops automatic retries; the user has to pick a
                    // hub again.
                    clearSavedDevice();
                    refreshConnectionState();
                }

                @Override
                public void onStateChanged(RemoteDevice device) {
                    refreshConnectionState();
                }

                @Override
                public void onClientStopped(RemoteDevice device) {
                    clientReady = false;
                    refreshConnectionState();
                }

                @Override
                public void onTvStateChanged(RemoteDevice device, boolean connected) {
                    // Stored for other readers and mirrored into the drawer at once.
                    tvConnected = connected;
                    navigationDrawer.setTvConnected(connected);
                }

                @Override
                public void onReconnectNeeded(RemoteDevice device) {
                    clientReady = false;
                    // Reconnects only when a device is saved and the screen is visible.
                    // runOnUiThread runs the reconnect on the main thread, at once if already
                    // there, because it starts and binds the service.
                    if (RemoteHelper.getSavedDevice(UZ_RemoteActivity.this) != null && resumed) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                reconnectSavedDevice();
                            }
                        });
                    }
                    // Not resumed, the state is left for onResume, which resets
                    // lastConnectionState so the next refresh dispatches anyway.
                    if (resumed) {
                        refreshConnectionState();
                    }
                }

                @Override
                public void onError(RemoteDevice device, Exception exception) {

                }

                @Override
                public void onInputUpdated(RemoteDevice device) {
                    if (isFragmentActive(remoteInputFragment)
                            && currentFragment == remoteInputFragment) {
                        remoteInputFragment.showIme();
                    }
                }

                @Override
                public void onAuthRequired(RemoteDevice device) {
                    // Visible: the scan fragment lets the user enter a device again. Hidden: the
                    // saved device is dropped and the pending connection cancelled, with the
                    // status banner hidden first.
                    if (resumed) {
                        showScanFragment();
                    } else {
                        clearSavedDevice();
                        if (clientService != null) {
                            statusBanner.setVisible(false);
                            clientService.cancelConnection();
                        }
                    }
                }

                @Override
                public void onStartInput(RemoteDevice device, EditorInfo editorInfo, boolean restarting,
                                         ExtractedText extractedText) {
                    // ignoreInputUpdate is set by onConfigurationChanged, so the first start after
                    // a rotation keeps the text and editor info held before it. The flag is
                    // cleared whether or not it was used, so only one update is skipped.
                    if (!ignoreInputUpdate) {
                        UZ_RemoteActivity.this.extractedText = extractedText;
                        UZ_RemoteActivity.this.editorInfo = editorInfo;
                    }
                    ignoreInputUpdate = false;
                    if (isFragmentActive(remoteInputFragment)
                            && currentFragment == remoteInputFragment && resumed) {
                        remoteInputFragment.showIme();
                    }
                }

                @Override
                public void onHideInput(RemoteDevice device) {
                    // Only clears the session flag; a new session is marked in onShowInput.
                    sessionActive = false;
                    if (isFragmentActive(remoteInputFragment)
                            && currentFragment == remoteInputFragment) {
                        remoteInputFragment.hideIme();
                    }
                }

                @Override
                public void onFinishInput(RemoteDevice device) {
                    sessionActive = false;
                    if (isFragmentActive(remoteInputFragment)
                            && currentFragment == remoteInputFragment) {
                        remoteInputFragment.hideIme();
                    }
                }

                @Override
                public void onShowInput(RemoteDevice device, int inputSessionType) {
                    if (isFragmentActive(remoteInputFragment)
                            && currentFragment == remoteInputFragment) {
                        remoteInputFragment.showIme();
                    }
                    // Marks the session shown; onHideInput and onFinishInput clear it.
                    if (!sessionActive) {
                        sessionActive = true;
                    }
                }

                @Override
                public void onServiceGone() {
                    // Reuses the unbind path with a null component name, which
                    // onServiceDisconnected never reads. The service reference is dropped and the
                    // state becomes 7.
                    serviceConnection.onServiceDisconnected(null);
                }

                // Only writes warnings to the log, for a missing device or missing build info;
                // nothing is returned or changed.
                private void logDeviceState(RemoteDevice device) {
                    if (device == null) {
                        Log.w(TAG, "trying to log but device is null");
                        return;
                    }

                    if (device.getBuildInfo() == null) {
                        Log.w(TAG, "trying to log but build info is null");
                    }
                }
            };

    /**
     * Null until onServiceConnected and again after onServiceDisconnected. The send helpers
     * further down call it inside try blocks, so presses made while it is null are dropped.
     */
    public ClientListenerService clientService = null;
    public boolean clientReady = false;

    /**
     * Registered in onResume and unregistered in onPause. It reacts to network changes and to
     * Bluetooth turning on.
     */
    private final BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean connectionChanged = false;
            String action = intent.getAction();
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                // Connection usable if not explicitly told there is no connectivity.
                connectionChanged = !intent.getBooleanExtra(
                        ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
            } else if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)
                    && BluetoothAdapter.STATE_ON == intent.getIntExtra(
                    BluetoothAdapter.EXTRA_STATE, -1)) {
                connectionChanged = true;
            }
            if (connectionChanged) {
                // Check connection if not already connected.
                if (getConnectionState() != 1) {
                    // reconnectSavedDevice returns false when no device is saved; only then is the
                    // current state handled here.
                    if (!reconnectSavedDevice()) {
                        // No saved device, update the connection state.
                        handleConnectionState(getConnectionState());
                    }
                }
            }
        }
    };

    private ConnectionFragment connectionFragment = null;
    private HubListFragment hubListFragment = null;
    /**
     * Reset to zero whenever the hub list is shown and incremented on each onSearching call.
     */
    private int tapCount = 0;
    /**
     * Starts true and becomes false in onStop. onDestroy runs its connection teardown only when it
     * is false, that is, after the activity has stopped at least once.
     */
    Boolean stopped = true;
    // 1 resumes client updates, 2 pauses them.
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Both messages do nothing when the service is unbound or not ready; a dropped message
            // is not retried.
            switch (msg.what) {
                case 1:
                    if (clientService != null && clientReady) {
                        clientService.setActive(true);
                    }
                    break;
                case 2:
                    if (clientService != null && clientReady) {
                        clientService.setActive(false);
                    }
                    break;
            }
        }
    };

    /**
     * Last state dispatched by refreshConnectionState. getConnectionState never returns 0, so
     * onResume resets it to 0 to force the next refresh through, whatever the state is.
     */
    private int lastConnectionState = 0;
    /**
     * Values 0 to 2 come from drawer positions 0 to 2. The value is persisted through
     * RemoteHelper.setInputMode and read back in onCreate.
     */
    private int inputMode = 0;
    private LicenseFragment licenseFragment = null;
    private ScanFragment scanFragment = null;
    public RemoteInputFragment remoteInputFragment = null;
    /**
     * Editor info from the last accepted onStartInput; null after clearInputState.
     */
    public EditorInfo editorInfo;

    /**
     * Last extracted text reported by the TV.
     */
    public ExtractedText extractedText;

    /**
     * If {@code true}, the next update from the IME will be ignored (e.g. it is a duplicate).
     */
    public boolean ignoreInputUpdate;

    ImageView backButton;
    DrawerLayout drawerLayout;
    StatusBanner statusBanner;
    /**
     * Binding hands over the service and installs the callback. Unbinding, or onServiceGone, drops
     * the reference and resets the input connection.
     */
    public ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            clientService = ((ClientListenerService.LocalBinder) service).getService();
            clientService.setCallback(clientCallback);
            serviceBound = true;
            // Let getConnectionState() ask the service.
            connectionState = 6;
            if (remoteInputFragment != null) {
                // A fragment created before binding got a null connection in showRemoteInput, so
                // it is patched here.
                remoteInputFragment.setInputConnection(clientService);
            }
            // Refreshes first so the switch to 6 is dispatched, then asks the service to connect.
            refreshConnectionState();
            startClientConnection();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            clientService = null;
            serviceBound = false;
            // 7 is also what getConnectionState returns when no service is bound, so the two paths
            // agree.
            connectionState = 7;
            if (remoteInputFragment != null) {
                remoteInputFragment.setInputConnection(null);
            }
            refreshConnectionState();
        }
    };
    /**
     * Created only by showNoRemoteFoundDialog. onStop dismisses it inside a try that also covers
     * the case where it was never created.
     */
    Dialog noRemoteDialog;
    private Intent serviceIntent = null;
    /**
     * Raw connection state: 7 while unbound, 5 while the service is starting, 6 once bound. For 6,
     * getConnectionState asks the service; other values are returned as they are.
     */
    public int connectionState = 7;
    /**
     * Passed to the drawer in onCreate. When true, the delayed settings action for drawer position
     * 4 returns without opening anything.
     */
    public boolean drawerIndicator = false;
    /**
     * A true extra sends a power key release and false sends a press. A missing extra defaults to
     * false, so it counts as a press.
     */
    private final BroadcastReceiver powerOffReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Boolean isPowerOn = intent.getBooleanExtra(getResources().getString(R.string.stop_power_off_intent), false);
            if (isPowerOn) {
                sendPowerUp();
            } else {
                sendPowerDown();
            }

        }
    };
    /**
     * Sends only a KEYCODE_TV press; no matching release is sent here.
     */
    private final BroadcastReceiver avTvReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            sendTvInput();
        }
    };


    /**
     * Sends only a mute release; the matching press comes through numberReceiver with value 10.
     */
    private final BroadcastReceiver muteReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            sendMuteUp();
        }
    };

    /**
     * Press half of the number pad. Values 0 to 9 map to the digit keys, 10 to mute, and 11 and 12
     * to channel up and down. For example, value 11 sends CHANNEL_UP down. A missing extra
     * defaults to 0 and sends digit 0, and values outside 0 to 12 are ignored.
     */
    private final BroadcastReceiver numberReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int value = intent.getIntExtra(getResources().getString(R.string.number_value_intent), 0);
            switch (value) {
                case 0:
                    sendKeyDown(KeyEvent.KEYCODE_0);
                    break;
                case 1:
                    sendKeyDown(KeyEvent.KEYCODE_1);
                    break;
                case 2:
                    sendKeyDown(KeyEvent.KEYCODE_2);
                    break;
                case 3:
                    sendKeyDown(KeyEvent.KEYCODE_3);
                    break;
                case 4:
                    sendKeyDown(KeyEvent.KEYCODE_4);
                    break;
                case 5:
                    sendKeyDown(KeyEvent.KEYCODE_5);
                    break;
                case 6:
                    sendKeyDown(KeyEvent.KEYCODE_6);
                    break;
                case 7:
                    sendKeyDown(KeyEvent.KEYCODE_7);
                    break;
                case 8:
                    sendKeyDown(KeyEvent.KEYCODE_8);
                    break;
                case 9:
                    sendKeyDown(KeyEvent.KEYCODE_9);
                    break;
                case 10:
                    sendKeyDown(KeyEvent.KEYCODE_MUTE);
                    break;
                case 11:
                    sendKeyDown(KeyEvent.KEYCODE_CHANNEL_UP);
                    break;
                case 12:
                    sendKeyDown(KeyEvent.KEYCODE_CHANNEL_DOWN);
                    break;
            }
        }
    };

    /**
     * Release half of the number pad, with the same value-to-key mapping as numberReceiver. A
     * missing extra releases digit 0.
     */
    private final BroadcastReceiver zeroButtonReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int value = intent.getIntExtra(getResources().getString(R.string.number_value_intent), 0);
            switch (value) {
                case 0:
                    sendKeyUp(KeyEvent.KEYCODE_0);
                    break;
                case 1:
                    sendKeyUp(KeyEvent.KEYCODE_1);
                    break;
                case 2:
                    sendKeyUp(KeyEvent.KEYCODE_2);
                    break;
                case 3:
                    sendKeyUp(KeyEvent.KEYCODE_3);
                    break;
                case 4:
                    sendKeyUp(KeyEvent.KEYCODE_4);
                    break;
                case 5:
                    sendKeyUp(KeyEvent.KEYCODE_5);
                    break;
                case 6:
                    sendKeyUp(KeyEvent.KEYCODE_6);
                    break;
                case 7:
                    sendKeyUp(KeyEvent.KEYCODE_7);
                    break;
                case 8:
                    sendKeyUp(KeyEvent.KEYCODE_8);
                    break;
                case 9:
                    sendKeyUp(KeyEvent.KEYCODE_9);
                    break;
                case 10:
                    sendKeyUp(KeyEvent.KEYCODE_MUTE);
                    break;
                case 11:
                    sendKeyUp(KeyEvent.KEYCODE_CHANNEL_UP);
                    break;
                case 12:
                    sendKeyUp(KeyEvent.KEYCODE_CHANNEL_DOWN);
                    break;

            }
        }
    };
    /**
     * A true extra presses volume down; false or missing presses volume up.
     */
    private final BroadcastReceiver volumeDownReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Boolean volumeDown = intent.getBooleanExtra(getResources().getString(R.string.is_volume_down), false);
            if (volumeDown) {
                sendVolumeDown();
            } else {
                sendVolumeUp();
            }
        }
    };


    /**
     * Release counterpart of volumeDownReceiver under the same extra: true releases volume down,
     * false or missing releases volume up.
     */
    private final BroadcastReceiver stopVolumeDownReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Boolean stopVolumeDown = intent.getBooleanExtra(getResources().getString(R.string.is_volume_down), false);
            if (stopVolumeDown) {
                sendVolumeDownRelease();
            } else {
                sendVolumeUpRelease();
            }
        }
    };

    /**
     * Always releases volume down, whatever extras the intent carries.
     */
    private final BroadcastReceiver stopVolumeDownNewReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
                sendVolumeDownRelease();

        }
    };


    /**
     * A fragment transaction committed after the activity's state is saved throws, so while paused
     * the call is dropped and currentFragment is cleared rather than left pointing at a screen
     * that was never shown.
     */
    private void switchFragment(Fragment fragment) {
        if (!resumed) {
            Log.w(TAG, "Called switchFragment() when activity is not visible.");
            currentFragment = null;
            return;
        }
        currentFragment = fragment;
        if (fragment instanceof RemoteInputFragment) {
            updateRemoteInputState();
        } else if (isConnectionFragment()) {
            handleInputMode(-1);
        } else {
            handleInputMode(7);
        }
        // replace removes whatever fragment is in R.id.content. Each screen reuses its cached
        // instance, so state held by that instance survives.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.content, fragment)
                .commit();
        // Runs after currentFragment is set, because both the title and onPrepareOptionsMenu read
        // it.
        updateTitleAndMenu();
        updateFragmentFlags();
    }

    private void updateFragmentFlags() {
        if (currentFragment instanceof HubListFragment) {
            // Do not do anything.
        } else if (currentFragment instanceof RemoteInputFragment) {

        } else if (currentFragment instanceof ConnectionFragment
                || currentFragment instanceof ScanFragment
                || currentFragment instanceof AboutFragment
                || currentFragment instanceof LicenseFragment) {
            // Do not do anything.

        }
    }

    private void updateTitleAndMenu() {
        updateActionBarTitle();
        invalidateOptionsMenu();
    }

    /**
     * Checks run in order and later matches overwrite earlier ones. The scan fragment, and a
     * remote input screen with no saved device, fall through to the default title. On the
     * connection screen, state 2 shows connecting and state 1 shows the device name.
     */
    private void updateActionBarTitle() {
        String title = getString(R.string.action_bar_title_default);
        if (currentFragment instanceof RemoteInputFragment) {
            TvDevice device = RemoteHelper.getSavedDevice(this);
            if (device != null) {
                title = getString(R.string.action_bar_title_connected_to,
                        device.getName());
                if (!connectedToastShown) {
                Analytics.logEvent(this, "Connected_with_Android_TV");
                Toast.makeText(this,""+getString(R.string.ConnectedwithAndroidTV), Toast.LENGTH_SHORT).show();
                connectedToastShown = true;
                }
            }
        }
        if (currentFragment instanceof HubListFragment) {
            title = getString(R.string.action_bar_title_select);
        }
        if (currentFragment instanceof ConnectionFragment) {
            if (getConnectionState() == 2) {
                title = getString(R.string.action_bar_title_connecting);
            } else if (getConnectionState() == 1) {
                TvDevice device = RemoteHelper.getSavedDevice(this);
                if (device != null) {
                    title = getString(R.string.action_bar_title_connected_to,
                            device.getName());
                }
            }
        }
        if (currentFragment instanceof AboutFragment) {
            title = getString(R.string.action_bar_title_about);
        }
        if (currentFragment instanceof LicenseFragment) {
            title = getString(R.string.open_source_licenses);
        }
        setActionBarTitle(title);
    }

    private void setActionBarTitle(String title) {
        // TextUtils.equals treats two nulls as equal. actionBarTitle starts null, so the first
        // non-null title is always applied.
        if (!TextUtils.equals(title, actionBarTitle)) {
            actionBarTitle = title;
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setTitle(title);
            }
        }
    }

    /**
     * Pushes the current state into the connection fragment only while it is the visible, live
     * screen.
     */
    private void updateConnectionFragment() {
        if (resumed && isFragmentActive(connectionFragment)
                && currentFragment instanceof ConnectionFragment) {
            connectionFragment.updateConnectionState(getConnectionState());
        }
    }

    private void updateDrawerState(int connectionState) {
        if (resumed && isFragmentActive(navigationDrawer)) {
            navigationDrawer.updateConnectionState(connectionState);
        }
    }

    /**
     * Only modes 0 to 2 reach the fragment's layout; other values, and calls made while the input
     * screen is not current and live, are ignored.
     */
    private void updateRemoteInputMode(int mode) {
        if (!resumed || !isFragmentActive(remoteInputFragment) ||
                !(currentFragment instanceof RemoteInputFragment)) {
            return;
        }
        switch (mode) {
            case 0:
                remoteInputFragment.updateLayoutForMode(0);
                break;
            case 1:
                remoteInputFragment.updateLayoutForMode(1);
                break;
            case 2:
                remoteInputFragment.updateLayoutForMode(2);
                break;
        }
    }

    private void updateRemoteInputState() {
        if (!(currentFragment instanceof RemoteInputFragment)) {
            Log.e(TAG, "Current fragment is not the RemoteInputFragment");
            return;
        }
        switch (inputMode) {
            case 0:
            case 1:
                handleInputMode(-1);
                break;
            case 2:
                handleInputMode(6);
                break;
            default:
                handleInputMode(7);
        }
    }

    /**
     * Called with either a fresh or a repeated state. It updates the drawer, then by state: 1
     * selects the drawer item matching inputMode (for example inputMode 2 selects item 2) and
     * activates the client when possible; 3, 4 and 7 mark the client not ready; any unlisted
     * value, such as 2, selects drawer item 3. The title is always refreshed at the end.
     */
    private void handleConnectionState(int connectionState) {
        updateDrawerState(connectionState);
        if (connectionState == 1) {
            switch (inputMode) {
                case 0:
                    selectDrawerItem(0);
                    break;
                case 1:
                    selectDrawerItem(1);
                    break;
                case 2:
                    selectDrawerItem(2);
                    break;
            }
            if (resumed && clientReady) {
                enableClientUpdates();
            }
        } else if (connectionState == 3) {
            // A disconnect while the remote is on screen keeps the saved device and moves the
            // drawer to item 3. On any other screen the device is forgotten and input state
            // cleared.
            clientReady = false;
            if (currentFragment instanceof RemoteInputFragment) {
                selectDrawerItem(3);
            } else {
                clearSavedDevice();
                clearInputState();
            }
        }
        else if (connectionState == 4) {
            clientReady = false;
            clearInputState();
        } else if (connectionState == 5 || connectionState == 6) {

        } else if (connectionState == 7) {
            clientReady = false;
            clearInputState();
        } else {
            selectDrawerItem(3);
        }
        // The connection fragment gets the new state only when it is the current screen.
        if (currentFragment instanceof ConnectionFragment) {
            updateConnectionFragment();
        }
        updateActionBarTitle();
    }

    /**
     * force rebuilds onto the screen even when it is already current; recreateCurrentFragment uses
     * this after nulling the cached instance.
     */
    private void showAboutFragment(boolean force) {
        if (!(currentFragment instanceof AboutFragment) || force) {
            if (aboutFragment == null) {
                aboutFragment = new AboutFragment();
            }
            switchFragment(aboutFragment);
        }
    }

    /**
     * Already on this screen and not forced, only its state is refreshed. Otherwise a pause of
     * client updates is scheduled, since the remote is leaving the screen, and the fragment is
     * switched in.
     */
    private void showConnectionFragment(boolean force) {
        if (currentFragment instanceof ConnectionFragment && !force) {
            updateConnectionFragment();
        } else {
            if (connectionFragment == null) {
                connectionFragment = new ConnectionFragment();
            }
            scheduleStopCheck();
            switchFragment(connectionFragment);
        }
    }

    private void showHubFragment(boolean force) {
        if (!(currentFragment instanceof HubListFragment) || force) {
            if (hubListFragment == null) {
                hubListFragment = new HubListFragment();
            }
            tapCount = 0;
            switchFragment(hubListFragment);
        }
    }

    private void showLicenseFragment() {
        if (!(currentFragment instanceof LicenseFragment)) {
            if (licenseFragment == null) {
                licenseFragment = new LicenseFragment();
            }
            switchFragment(licenseFragment);
        }
    }

    /**
     * Persists the mode, then reuses the existing fragment with a new layout or creates one. The
     * input connection can still be null if the service is unbound; onServiceConnected fills it in
     * later.
     */
    private void showRemoteInput(int inputMode) {
        this.inputMode = inputMode;
        RemoteHelper.setInputMode(this, inputMode);
        if (remoteInputFragment != null) {
            updateRemoteInputMode(this.inputMode);
        } else {
            remoteInputFragment = new RemoteInputFragment();
        }
        remoteInputFragment.setInputConnection(clientService);
        enableClientUpdates();
        switchFragment(remoteInputFragment);
    }

    /**
     * About counts as a connection screen here while Scan and License do not, so only these three
     * are rebuilt by onConfigurationChanged.
     */
    private boolean isConnectionFragment() {
        return currentFragment instanceof AboutFragment
                || currentFragment instanceof ConnectionFragment
                || currentFragment instanceof HubListFragment;
    }

    /**
     * Clearing the queue first cancels any pending resume, so the pause sent 1000 ms later wins;
     * enableClientUpdates clears the queue the same way in reverse.
     */
    private void scheduleStopCheck() {
        handler.removeCallbacksAndMessages(null);
        handler.sendEmptyMessageDelayed(2, 1000);
    }

    /**
     * Nulling the cached field forces a new instance, so the fragment inflates its layout for the
     * new configuration instead of reusing the old view.
     */
    private void recreateCurrentFragment() {
        if (currentFragment instanceof AboutFragment) {
            aboutFragment = null;
            showAboutFragment(true);
        } else if (currentFragment instanceof ConnectionFragment) {
            connectionFragment = null;
            showConnectionFragment(true);
        } else if (currentFragment instanceof HubListFragment) {
            hubListFragment = null;
            showHubFragment(true);
        } else {
            Log.e(TAG, "Should not recreate current fragment for landscape.");
        }
    }

    private void selectDrawerItem(int position) {
        if (resumed && isFragmentActive(navigationDrawer)) {
            navigationDrawer.selectItem(position);
        }
    }

    /**
     * The dialog cannot be cancelled with back, but a touch outside still closes it. Submit opens
     * the email chooser and dismisses it.
     */
    private void showNoRemoteFoundDialog() {

        try {
            Analytics.logEvent(this, "ConnectionError_No_TvFound");
        } catch (Exception e) {
            e.printStackTrace();
        }

        noRemoteDialog = new Dialog(this);
        noRemoteDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        noRemoteDialog.setCancelable(false);
        noRemoteDialog.setContentView(R.layout.no_remote_found_feedback_dialog);
        noRemoteDialog.findViewById(R.id.btnSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendFeedback();
                noRemoteDialog.dismiss();
            }
        });

        noRemoteDialog.setCanceledOnTouchOutside(true);
        noRemoteDialog.show();
    }

    /**
     * Starts the service in the foreground and binds only if not already bound. State 5 marks the
     * gap until onServiceConnected sets 6.
     */
    private void startClientService() {
        serviceIntent = new Intent(this, ClientListenerService.class);
        ContextCompat.startForegroundService(this, serviceIntent);

        if (!serviceBound) {
            bindService(serviceIntent, serviceConnection, BIND_AUTO_CREATE);
        }
        if (clientService == null) {
            connectionState = 5;
        }
        refreshConnectionState();
    }

    public void releaseClientSession() {
        if (clientService != null) {
            clientService.releaseSession();
        }
    }

    /**
     * Dispatches only on change. For example, last 3 and next 3 does nothing, while last 3 and
     * next 1 stores 1 and runs handleConnectionState(1).
     */
    public void refreshConnectionState() {
        int nextState = getConnectionState();
        if (lastConnectionState != nextState) {
            lastConnectionState = nextState;
            handleConnectionState(lastConnectionState);
        }
    }

    /**
     * Unlike the other send helpers, this one checks for null instead of catching, and does not
     * look at clientReady.
     */
    public void sendVolumeDown() {
        if (clientService != null) {
            clientService.sendKeyEvent(KeyEvent.KEYCODE_VOLUME_DOWN, KeyEvent.ACTION_DOWN);
        }
    }

    /**
     * Removes a pending pause from scheduleStopCheck before queuing the resume, so the last call
     * of the two decides the active state.
     */
    public void enableClientUpdates() {
        handler.removeCallbacksAndMessages(null);
        handler.sendEmptyMessage(1);
    }

    /**
     * Forgets the text and editor info, asks the service to reset its input, and moves the drawer
     * to item 3.
     */
    public void clearInputState() {
        extractedText = null;
        editorInfo = null;
        ignoreInputUpdate = false;

        if (clientService != null) {
            clientService.resetInput();
        }
        navigationDrawer.selectItem(3);
    }




    public void showScanFragment() {
        if (!(currentFragment instanceof ScanFragment)) {
            if (scanFragment == null) {
                scanFragment = new ScanFragment();
            }
            switchFragment(scanFragment);
        }
    }

    public void startClientConnection() {
        if (clientService != null) {
            clientService.startConnection();
        }
    }

    /**
     * The ACTION_SENDTO mailto selector limits the chooser to email apps, while the ACTION_SEND
     * intent carries the recipient and subject. Any failure, including no app to handle it, is
     * caught and nothing is shown.
     */
    public void sendFeedback() {

        try {
            Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
            emailIntent.setData(Uri.parse("mailto:"));
            final Intent finalIntent = new Intent(android.content.Intent.ACTION_SEND);
            finalIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{getResources().getString(R.string.account_email)});
            finalIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name) + " FeedBack");
            finalIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            finalIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            finalIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            finalIntent.setSelector(emailIntent);
            startActivity(finalIntent);
        } catch (Exception e) {
        } catch (Error e) {
        }
    }

    /**
     * Shows the microphone hint. Its action sets the preference flag before opening app settings,
     * so onPause skips its teardown while the user is away; onResume clears the flag again.
     */
    @Override
    public void onImeHidden() {
        Snackbar permissionSnackBar =
                Snackbar.make(drawerContainer, R.string.permission_mic_hint_text, Snackbar.LENGTH_LONG)
                        .setAction(R.string.permission_mic_snackbar_button, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                PreferenceManager2.getInstance().putBoolean(getResources().getString(R.string.permission_dialoug_pref), true, getApplicationContext());
                                Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                        Uri.parse("package:" + getPackageName()));
                                startActivity(intent);
                            }
                        });
        TextView tv = permissionSnackBar
                .getView().findViewById(com.google.android.material.R.id.snackbar_text);
        tv.setMaxLines(getResources()
                .getInteger(R.integer.mic_snackbar_max_lines));
        permissionSnackBar.show();

    }

    /**
     * Any raw value other than 6 is returned as is, for example 5 while the service is starting.
     * For 6 the service status decides: CONNECTED gives 1, CONNECTING 2, DISCONNECTED 3,
     * NO_CONNECTION 4 and anything else 7.
     */
    public int getConnectionState() {
        int connectionState = this.connectionState;
        if (connectionState != 6) {
            return connectionState;
        }
        if (clientService == null) {
            // Storing 7 makes later calls return at once until a new bind sets 6 again.
            this.connectionState = 7;
            return 7;
        }
        switch (clientService.getConnectionStatus()) {
            case CONNECTED:
                return 1;
            case CONNECTING:
                return 2;
            case DISCONNECTED:
                return 3;
            case NO_CONNECTION:
                return 4;
            default:
                return 7;
        }
    }

    @Override
    public void onHubSelected(Hub hub) {
        // Only the hub's name and its URI host are kept; the device is saved before the service
        // starts, so the connection has a target.
        RemoteHelper.setSavedDevice(this, new TvDevice(hub.getName(), hub.getUri().getHost()));
        startClientService();
    }

    /**
     * Positions 0 to 2 open the remote in that input mode, 3 opens the connection screen when a
     * device is saved and the hub list otherwise, 4 opens settings after 250 ms, and 5 opens
     * About. Other positions do nothing.
     */
    @Override
    public void onDrawerItemSelected(int position) {
        switch (position) {
            case 0:
                showRemoteInput(0);
                break;
            case 1:
                showRemoteInput(1);
                break;
            case 2:
                showRemoteInput(2);
                break;
            case 3:
                if (RemoteHelper.getSavedDevice(this) != null) {
                    // Show connection fragment if already have a remote.
                    showConnectionFragment(false);
                } else {
                    showHubFragment(false);
                }
                break;
            case 4:
                // drawerIndicator is read when the delayed task runs, not when the item is tapped.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (drawerIndicator) {
                            return;
                        }
                        SettingsNavigator.open(UZ_RemoteActivity.this);
                    }
                }, 250);
                break;
            case 5:
                showAboutFragment(false);
                break;
        }
    }

    @Override
    public void onSearching() {
        setActionBarTitle(getString(R.string.action_bar_title_select));
        // Counted since the hub list was last shown.
        tapCount++;
    }

    /**
     * Returns true as soon as a saved device exists and the service start has been requested, not
     * when the connection succeeds.
     */
    public boolean reconnectSavedDevice() {
        if (RemoteHelper.getSavedDevice(this) == null) {
            // No saved device.
            return false;

        } else {
            startClientService();
        }
        return true;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Lets the remote show over the lock screen and dismiss a non-secure keyguard.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);

    }

    /**
     * Back goes in order: close the drawer, then from Scan to Connection, from License to About,
     * and from About back to whatever screen the connection state selects. On the remote screen it
     * first lets the fragment consume it.
     */
    @Override
    public void onBackPressed() {
        if (navigationDrawer.isDrawerOpen()) {
            // Close the drawer first.
            navigationDrawer.setDrawerOpen(false);
        } else if (currentFragment instanceof ScanFragment) {
            showConnectionFragment(false);
        } else if (currentFragment instanceof LicenseFragment) {
            showAboutFragment(false);
        } else if (currentFragment instanceof AboutFragment) {
            handleConnectionState(getConnectionState());
        } else if (currentFragment instanceof ConnectionFragment) {
            // While connecting (state 2) back leaves the activity normally; otherwise the
            // state-driven screen is shown again.
            if (getConnectionState() == 2) {
                super.onBackPressed();
            } else {
                handleConnectionState(getConnectionState());
            }
        } else if (!(currentFragment instanceof RemoteInputFragment)
                || !((RemoteInputFragment) currentFragment).handleBackPress()) {

            // With the static flag set, the first back shows the feedback dialog and clears the
            // flag, so the next back exits.
            if (AppState.showFeedbackDialog) {
                showNoRemoteFoundDialog();
                AppState.showFeedbackDialog = false;
            } else {
                // The service is stopped before the activity finishes through the default back
                // path.
                Intent intent = new Intent(this, ClientListenerService.class);
                stopService(intent);
                super.onBackPressed();
            }

        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Updates the input state for the current fragment, then nulls the fragment so
        // showRemoteInput creates a fresh one. ignoreInputUpdate keeps the next onStartInput from
        // overwriting the text held before the change.
        if (currentFragment instanceof RemoteInputFragment) {
            updateRemoteInputState();
            remoteInputFragment = null;
            ignoreInputUpdate = true;
            showRemoteInput(inputMode);
        } else if (isConnectionFragment()) {
            recreateCurrentFragment();
        }
    }


    @Override
    public void onConnected(Bundle bundle) {
        // Not used.
    }

    /**
     * Shows the Play services error dialog; cancelling it finishes the activity.
     */
    @Override
    public void onConnectionFailed(ConnectionResult result) {
        // Show error dialog.
        Log.w(TAG, "Gms version is not current, notification shown");
        GoogleApiAvailability.getInstance()
                .showErrorDialogFragment(this, result.getErrorCode(), 0,
                        new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                finish();
                            }
                        });
    }

    @Override
    public void onConnectionSuspended(int errorCode) {
        // Not used.
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Stop if the terms of service have not been acknowledged.
        if (!RemoteHelper.isTosAccepted(this)) {
            Log.e(TAG, "Creating UZ_RemoteActivity but TOS has not been acknowledged");
            finish();
            return;
        }
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        boolean hasBluetoothPermission = PreferenceManager2.getInstance().getBoolean("has_bt_permission", false, getApplicationContext());

        // Bluetooth is turned on only when the saved flag says permission was given and the
        // adapter is off, and only on API level S and above.
        if (hasBluetoothPermission && !mBluetoothAdapter.isEnabled()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (!PermissionHelper.hasPermissions(this, BLUETOOTH_PERMISSIONS)) {
                    PermissionHelper.requestPermissions(this,
                            "Allow Blutooth", 11, BLUETOOTH_PERMISSIONS);
                } else {
                    if (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                    mBluetoothAdapter.enable();
                }

            }
        }



        // prevent the phone from going to sleep
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.activity_remote);

        statusBanner = StatusBanner.attach(this);
        backButton = findViewById(R.id.imgBack);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
         LinearLayout adsLayout = findViewById(R.id.ads_layout);
        FrameLayout bannerContainer = findViewById(R.id.bannar_container);
        ShimmerFrameLayout shimmerFrameLayout = findViewById(R.id.bannar_shimmer);
        shimmerFrameLayout.startShimmer();
        // The banner needs ads not removed, no premium, the app-state check, and the remote config
        // flag, which defaults to true. Otherwise the whole ads row is hidden.
        if (!AppState.adsRemoved&&!AppState.premium&&AppState.canShowAds(this)&&remoteConfig.getBoolean("Android4DigitsRemoteBanner",true))
        {
            adsLayout.setVisibility(View.VISIBLE);
            new BannerAdManager(this).loadBanner(bannerContainer, shimmerFrameLayout);
        }
       else {
            adsLayout.setVisibility(View.GONE);
        }





        // Restores the mode persisted by showRemoteInput before any remote screen is built.
        inputMode = RemoteHelper.getInputMode(this);

        navigationDrawer = (NavigationDrawerFragment) getSupportFragmentManager()
                .findFragmentById(R.id.navigation_drawer);
        drawerLayout = findViewById(R.id.drawer_layout);
        drawerContainer = drawerLayout;
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(getResources().getColor(R.color.action_bar_text_color));
        drawerLayout.setStatusBarBackgroundColor(getResources().getColor(R.color.action_bar_background));

        // Set up the action bar.
        setSupportActionBar(toolbar);

        // Set up the drawer.
        navigationDrawer.setUp(drawerLayout, getSupportActionBar(), drawerIndicator);

        // After a recreation the fragment manager restores the last screen. Its reference is
        // re-cached below so later show calls reuse it instead of creating a duplicate.
        currentFragment = getSupportFragmentManager().findFragmentById(R.id.content);

        try {
            if (currentFragment instanceof ConnectionFragment) {
                connectionFragment = (ConnectionFragment)currentFragment;
            }
        } catch (ClassCastException e) {
            Toast.makeText(this, "Opps something went wrong please try again LIne number 529 CoreRemote ACT", Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            Toast.makeText(this, "Opps something went wrong please try again Line number 529 CoreRemote ACT", Toast.LENGTH_LONG).show();
        }
        if (currentFragment != null) {
            updateTitleAndMenu();
            updateFragmentFlags();
            if (currentFragment instanceof HubListFragment) {
                hubListFragment = (HubListFragment) currentFragment;
            } else if (currentFragment instanceof RemoteInputFragment) {
                remoteInputFragment = (RemoteInputFragment) currentFragment;
            } else if (currentFragment instanceof ConnectionFragment) {
                connectionFragment = (ConnectionFragment) currentFragment;
            } else if (currentFragment instanceof ScanFragment) {
                scanFragment = (ScanFragment) currentFragment;
            } else if (currentFragment instanceof AboutFragment) {
                aboutFragment = (AboutFragment) currentFragment;
            } else if (currentFragment instanceof LicenseFragment) {
                licenseFragment = (LicenseFragment) currentFragment;
            }
            if (currentFragment instanceof RemoteInputFragment) {
                updateRemoteInputState();
            } else {
                handleInputMode(7);
            }
        }

        // Local broadcasts stay in this process. The action names come from string resources, and
        // all receivers are unregistered in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(volumeDownReceiver,
                new IntentFilter(getResources().getString(R.string.volume_down_broadcast_intent)));

        LocalBroadcastManager.getInstance(this).registerReceiver(powerOffReceiver,
                new IntentFilter(getResources().getString(R.string.power_off_intent_broadcast_intent)));

        LocalBroadcastManager.getInstance(this).registerReceiver(avTvReceiver,
                new IntentFilter(getResources().getString(R.string.av_tv_intent_broadcast_intent)));

        LocalBroadcastManager.getInstance(this).registerReceiver(numberReceiver,
                new IntentFilter(getResources().getString(R.string.numbers_intent_broadcast_intent)));

        LocalBroadcastManager.getInstance(this).registerReceiver(stopVolumeDownReceiver,
                new IntentFilter(getResources().getString(R.string.stop_volume_down_broadcast_intent)));

        LocalBroadcastManager.getInstance(this).registerReceiver(stopVolumeDownNewReceiver,
                new IntentFilter(getResources().getString(R.string.stop_volume_down_broadcast_intent_new)));

        LocalBroadcastManager.getInstance(this).registerReceiver(muteReceiver,
                new IntentFilter(getResources().getString(R.string.stop_mute_broadcast_intent)));

        LocalBroadcastManager.getInstance(this).registerReceiver(zeroButtonReceiver,
                new IntentFilter(getResources().getString(R.string.stop_zero_btn_broadcast_intent)));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // ThemeHelper chooses the menu resource; items are then shown per screen in
        // onPrepareOptionsMenu.
        getMenuInflater().inflate(ThemeHelper.getInstance().getMenuResId(this), menu);
        setupActionBar();
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Teardown after the activity has stopped: cancel updates, forget the device, force state 7
     * and clear input, then stop the service. A NullPointerException anywhere in this block is
     * caught and ignored.
     */
    @Override
    protected  void onDestroy()
    {
        super.onDestroy();
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);
        localBroadcastManager.unregisterReceiver(volumeDownReceiver);
        localBroadcastManager.unregisterReceiver(powerOffReceiver);
        localBroadcastManager.unregisterReceiver(avTvReceiver);
        localBroadcastManager.unregisterReceiver(numberReceiver);
        localBroadcastManager.unregisterReceiver(stopVolumeDownReceiver);
        localBroadcastManager.unregisterReceiver(stopVolumeDownNewReceiver);
        localBroadcastManager.unregisterReceiver(muteReceiver);
        localBroadcastManager.unregisterReceiver(zeroButtonReceiver);
        try {
            if (!stopped) {
                scheduleStopCheck();
                currentFragment = null;
                clearSavedDevice();
                connectionState = 7;
                handleConnectionState(getConnectionState());
                clearInputState();
            }
            Intent service = new Intent(this, ClientListenerService.class);
            stopService(service);
        } catch (NullPointerException e)
        {

        }
    }

    /**
     * On the remote screen the hardware volume keys go to the TV and are consumed even when
     * nothing is sent, so the phone's own volume stays unchanged.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (currentFragment instanceof RemoteInputFragment
                && (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN
                || keyCode == KeyEvent.KEYCODE_VOLUME_UP)) {
            if (clientService != null && clientReady) {
                clientService.sendKeyEvent(keyCode, KeyEvent.ACTION_DOWN);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Release half of onKeyDown with the same conditions, so each forwarded press gets its
        // matching release.
        if (currentFragment instanceof RemoteInputFragment
                && (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN
                || keyCode == KeyEvent.KEYCODE_VOLUME_UP)) {
            if (clientService != null && clientReady) {
                clientService.sendKeyEvent(keyCode, KeyEvent.ACTION_UP);
            }
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            case R.id.menu_action_info:

           // Called without a null check; onPrepareOptionsMenu shows this item only on the hub
           // list screen.
           hubListFragment.showHowToUse();
                result = true;
                break;

            case R.id.menu_action_keyboard:
                if (isFragmentActive(remoteInputFragment)) {
                    remoteInputFragment.toggleIme();
                }
                result = true;
                break;
            case R.id.menu_action_refresh:
                if (isFragmentActive(hubListFragment)) {
                    hubListFragment.restartDiscovery();
                }
                result = true;
                break;
            default:
                result = false;
                break;
        }
        return result;
    }

    @Override
    public void onPause() {
        super.onPause();
        // While the flag from onImeHidden is set, the whole teardown is skipped: the activity
        // stays marked resumed and the service stays bound while app settings are open.
        if (!PreferenceManager2.getInstance().getBoolean(getResources().getString(R.string.permission_dialoug_pref), false, getApplicationContext())) {
            // Not resumed, remove pending updates.
            resumed = false;
            if (isFragmentActive(remoteInputFragment) && remoteInputFragment.isInputEditing()) {
                remoteInputFragment.hideIme();
            }
            if (clientService != null) {
                // Pause client updates after a second.
                scheduleStopCheck();
                if (serviceBound) {
                    unbindService(serviceConnection);
                    serviceBound = false;
                }
            }
            // RemoteHelper.keepServiceAlive keeps the service running after unbinding.
            if (!RemoteHelper.keepServiceAlive && serviceIntent != null) {
                stopService(serviceIntent);
            }
            unregisterReceiver(connectivityReceiver);
        }
    }

    /**
     * On the connection screen the menu is left as inflated. Otherwise the keyboard item is made
     * visible on the remote screen and the refresh and info items on the hub list.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        if (currentFragment instanceof ConnectionFragment) {
            return super.onPrepareOptionsMenu(menu);
        }
        if (currentFragment instanceof RemoteInputFragment) {
            menu.findItem(R.id.menu_action_keyboard)
                    .setVisible(true);
        }
        if (currentFragment instanceof HubListFragment) {
            menu.findItem(R.id.menu_action_refresh)
                      .setVisible(true);
           menu.findItem(R.id.menu_action_info)
                      .setVisible(true);

        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults,
                this);
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;

        // Check for missing services, e.g. disabled bluetooth or wifi.
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        registerReceiver(connectivityReceiver, filter);

        // About and License are browsed without triggering a reconnect or a state-driven screen
        // change.
        boolean showPairing = currentFragment instanceof AboutFragment
                || currentFragment instanceof LicenseFragment;

        // Reset connection state to force a check
        this.lastConnectionState = 0;
        // Resume client updates if the service is bound.
        if (clientService != null) {
            enableClientUpdates();
        }

        if (!showPairing) {
            // A saved device triggers a reconnect. With no device and no fragment on screen, the
            // current state picks the first screen.
            if (reconnectSavedDevice() || currentFragment != null) {
                // Reconnecting to the saved device, or a fragment is already shown.
            } else {
                handleConnectionState(getConnectionState());
            }
        }
        // Clear the flag set when opening the app settings.
        PreferenceManager2.getInstance().putBoolean(getResources().getString(R.string.permission_dialoug_pref), false, getApplicationContext());
        // getSupportActionBar is used without a null check; the toolbar was set as the action bar
        // in onCreate.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);

        // The remote screen is rebuilt after 200 ms in mode 0, whatever mode was last used, and
        // showRemoteInput also persists that 0.
        if (currentFragment instanceof RemoteInputFragment) {
            getSupportFragmentManager().beginTransaction().remove(currentFragment);
            remoteInputFragment = null;
            new CountDownTimer(200, 200) {
                public void onTick(long millisUntilFinished) {
                }

                public void onFinish() {
                    showRemoteInput(0);
                }
            }.start();
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        // Checked by onDestroy, which runs its connection teardown only after this.
        stopped = false;
        try {
            noRemoteDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onAddressEntered(String addr) {
        if (clientService != null) {
            clientService.connectTo(addr);
            statusBanner.setVisible(true);
        }
        showConnectionFragment(false);
    }

    /**
     * Called from onCreateOptionsMenu, so the cached title survives the menu being rebuilt.
     */
    public void setupActionBar() {
        ActionBar actionBar = getSupportActionBar();
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setTitle(actionBarTitle);
    }

    @Override
    public void onEntryCancelled() {
        if (clientService != null) {
            clientService.cancelConnection();
            statusBanner.setVisible(false);
        }
        clearSavedDevice();
        clearInputState();
    }

    private void handleInputMode(int mode) {
    }


    //Functions to control Key EventS

    @Override
    public void onWifiUnavailable() {
        setActionBarTitle(getString(R.string.action_bar_title_no_wifi));
    }

    /**
     * A null saved device makes reconnectSavedDevice return false, which turns off automatic
     * reconnection.
     */
    public  void clearSavedDevice() {
        RemoteHelper.setSavedDevice(getApplicationContext(),
                null);

    }

    /**
     * A fragment that has not created its view yet also counts as inactive.
     */
    public boolean isFragmentActive(Fragment fragment) {

        return fragment != null && !fragment.isRemoving()
                && !fragment.isDetached() && fragment.getView() != null;
    }

    /**
     * Any exception is caught, including a null clientService, so the press is dropped without
     * notice.
     */
    public  void sendKeyDown(int key) {
        try {
            clientService.sendKeyEvent(key, KeyEvent.ACTION_DOWN);
        } catch (Exception e) {
        }
    }

    /**
     * Sets the "no devices" title when the hub adapter is empty; a non-empty list leaves the title
     * alone.
     */
    @Override
    public void onHubsChanged() {
        // The title says "no devices" while the list is empty.
        if (hubListFragment != null && hubListFragment.adapter.getCount() == 0) {
            onNoDevices();
        }
    }

    public void onNoDevices() {
        setActionBarTitle(getString(R.string.action_bar_title_no_devices));
    }

    /**
     * Press half of the power key; powerOffReceiver sends the release through sendPowerUp.
     */
    public void sendPowerDown() {
        try {
            clientService.sendKeyEvent(KeyEvent.KEYCODE_POWER, KeyEvent.ACTION_DOWN);

        } catch (Exception e) {
        }

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    public void openLicenses() {
        showLicenseFragment();
    }

    /**
     * Logs a screen message (its category and text resources) as one analytics event.
     */
    public static void trackEvent(Activity activity, int category, int text) {
        // Builds the event name as the category string, an underscore, then the text string.
        Analytics.logEvent(activity, activity.getString(category) + "_" + activity.getString(text));
    }

    public void sendVolumeUp() {
        try {
            clientService.sendKeyEvent(KeyEvent.KEYCODE_VOLUME_UP, KeyEvent.ACTION_DOWN);
        } catch (Exception e) {
        }
    }

    /**
     * Catches only NullPointerException, so other exceptions from the service reach the caller.
     */
    public void sendMuteUp() {
        try {
            clientService.sendKeyEvent(KeyEvent.KEYCODE_MUTE, KeyEvent.ACTION_UP);
        } catch (NullPointerException e) {
        }
    }

    public void sendPowerUp() {
        try {
            clientService.sendKeyEvent(KeyEvent.KEYCODE_POWER, KeyEvent.ACTION_UP);

        } catch (Exception e) {
        }

    }

    /**
     * Press only; no release of KEYCODE_TV is sent anywhere here.
     */
    public void sendTvInput() {
        try {
            clientService.sendKeyEvent(KeyEvent.KEYCODE_TV, KeyEvent.ACTION_DOWN);
        } catch (Exception e) {
        }
    }

    /**
     * Release counterpart of sendKeyDown, with the same silent drop when the service is missing.
     */
    public void sendKeyUp(int key) {
        try {
            clientService.sendKeyEvent(key, KeyEvent.ACTION_UP);
        } catch (Exception e) {
        }
    }

    public void sendVolumeDownRelease() {
        try {
            clientService.sendKeyEvent(KeyEvent.KEYCODE_VOLUME_DOWN, KeyEvent.ACTION_UP);
        } catch (Exception e) {
        }
    }

    public void sendVolumeUpRelease() {
        try {
            clientService.sendKeyEvent(KeyEvent.KEYCODE_VOLUME_UP, KeyEvent.ACTION_UP);
        } catch (Exception e) {
        }
    }

    @Override
    public void storeExtractedText(ExtractedText extractedText) {
        this.extractedText = extractedText;
    }


    @Override
    public EditorInfo getEditorInfo() {
        return editorInfo;
    }

    @Override
    public ExtractedText getExtractedText() {
        return extractedText;
    }
}

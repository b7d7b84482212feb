/*
 * Shows the hubs found on the local network and lets the user pick one, switching between a list,
 * a searching screen and a no-network screen. onAttach builds the adapter over the shared hubs
 * list, onStart creates the discoverer and onResume registers a network/Bluetooth receiver and
 * starts discovery. DiscoveryListener edits hubs through the adapter and calls updateState, which
 * picks the screen and tells the host through HubSelectListener. onPause stops discovery and
 * unregisters the receiver, and onStop closes the discoverer.
 */
package hub;

import discovery.Hub;
import discovery.HubDiscoverer;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import connectivity.ConnectivityUtils;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.jalverix.universal.smart.tv.remote.control.R;
import com.jalverix.universal.smart.tv.remote.control.tv_remote.Wifi_remote.uzee.CodeFor6DigitPin.PairingActivity;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Comparator;

import prefs.ConnectionPrefs;
import state.AppState;
import analytics.Analytics;

public class HubListFragment extends Fragment {

    /**
     * The host activity must implement this, or onAttach throws. onHubsChanged follows every
     * change to the list, onHubSelected fires on auto-connect or on tapping a plain remote, and
     * the other two report the state updateState chose.
     */
    public interface HubSelectListener {
        void onHubsChanged();

        void onHubSelected(Hub hub);

        void onSearching();

        void onWifiUnavailable();
    }

    /**
     * Passed to the discoverer in restartDiscovery together with the main-looper handler. Each
     * callback edits the shared hubs list through the adapter, then refreshes the screen and
     * notifies the host.
     */
    private class DiscoveryListener extends HubDiscoverer.Listener {

        @Override
        public void onHubFound(Hub hub) {
            // Duplicates are detected with Hub.equals through the list's contains, so a hub
            // reported twice is added only once.
            if (!hubs.contains(hub)) {
                // With auto-connect on, the host is told before the hub is added. An exception
                // from that callback is only logged, so the hub still reaches the list.
                if(ConnectionPrefs.getInstance(getActivity()).isAutoConnectEnabled()) {
                    try {
                        if (listener != null) {
                            listener.onHubSelected(hub);
                        }
                    } catch (Exception e) {
                        Log.d("TAG", "onCreateView: "+e.getMessage());
                    }
                }
                // The adapter is backed by hubs, so this adds to that list, and the sort keeps it
                // in name order.
                adapter.add(hub);
                adapter.sort(hubComparator);
                adapter.notifyDataSetChanged();

                updateState();
                if (listener != null) {
                    listener.onHubsChanged();
                }
            }
        }

        @Override
        public void onHubLost(Hub hub) {
            // Removing straight from the backing list bypasses the adapter, so it must be notified
            // by hand; an unknown hub changes nothing.
            if (hubs.remove(hub)) {
                adapter.notifyDataSetChanged();
                updateState();
                if (listener != null) {
                    listener.onHubsChanged();
                }
            }
        }

        @Override
        public void onHubChanged(Hub oldHub, Hub newHub) {
            // The new hub is added only if the old one was present, and the list is re-sorted
            // because its name may differ.
            if (hubs.remove(oldHub)) {
                adapter.add(newHub);
                adapter.sort(hubComparator);

                adapter.notifyDataSetChanged();
                updateState();
                if (listener != null) {
                    listener.onHubsChanged();
                }
            }
        }

        @Override
        public void onDiscoveryStarted() {

        }

        @Override
        public void onDiscoveryStopped() {

        }

        @Override
        public void onDiscoveryFailed(int errorCode) {

        }
    }

    private HubDiscoverer discoverer;
    public ArrayAdapter adapter;
    private ListView hubList;
    private WifiManager wifiManager;

    private View noDevicesOverlay;

    private TextView noDevicesHint;
    private TextView noDevicesStatus;

    private Button wifiSettingsButton;
    private View noWifiOverlay;
    private TextView noWifiHint;
    public HubSelectListener listener;
    /**
     * Any Wi-Fi, connectivity or Bluetooth broadcast restarts discovery. updateState is skipped
     * within 200 ms of onResume, for example a broadcast at 150 ms, because restartDiscovery
     * already schedules refreshRunnable 250 ms later.
     */
    private final BroadcastReceiver wifiReceiver =
            new BroadcastReceiver() {
                @Override public void onReceive(Context context, Intent intent) {
                    restartDiscovery();
                    long time = System.currentTimeMillis();
                    if (time - lastResumeTime > 200) {
                        updateState();
                    }
                }
            };

    private final DiscoveryListener discoveryListener = new DiscoveryListener();

    /**
     * Posted 250 ms after each restart, so the screen reflects any hubs found in that short
     * window.
     */
    private Runnable refreshRunnable = new Runnable() {
        @Override public void run() {
            updateState();
        }
    };

    /**
     * Carries discovery callbacks and refreshRunnable.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Carries only the delayed screen changes, and updateState clears everything on it.
     */
    private final Handler uiHandler = new Handler(Looper.getMainLooper());
    /**
     * The same list object backs the adapter, so direct edits need notifyDataSetChanged.
     */
    public ArrayList hubs = new ArrayList();
    LottieAnimationView animationView;
    ConstraintLayout tvNotFoundLayout;

    TextView tryAgainButton;

    RelativeLayout errorLayout;
    Hub selectedHub;

    public long lastResumeTime = System.currentTimeMillis();

    /**
     * WifiInfo may report the SSID wrapped in double quotes, and this strips one enclosing pair:
     * "\"Home\"" becomes Home. A lone quote character is kept because the length must exceed 1.
     */
    private static String unquote(String str) {
        if (str == null) {
            return null;
        }
        int len = str.length();
        return len > 1 && str.charAt(0) == '"' && str.charAt(len - 1) == '"'
                ? str.substring(1, len - 1) : str;
    }

    /**
     * Needs a live discoverer (between onStart and onStop) and the views from onCreateView. It
     * empties the list, restarts discovery and resets the search UI to the animation with the
     * not-found and try-again views hidden.
     */
    public void restartDiscovery() {
        hubs.clear();
        adapter.notifyDataSetChanged();
        if (listener != null) {
            listener.onHubsChanged();
        }
        discoverer.reset();
        discoverer.start(discoveryListener, handler);
        // Removing first keeps repeated restarts from stacking several pending refreshes.
        handler.removeCallbacks(refreshRunnable);
        handler.postDelayed(refreshRunnable, 250);
        animationView.setVisibility(View.VISIBLE);
        noDevicesStatus.setVisibility(View.VISIBLE);
        tvNotFoundLayout.setVisibility(View.GONE);
        tryAgainButton.setVisibility(View.GONE);
    }

    private void showHubList() {
        hubList.setVisibility(View.VISIBLE);
        noDevicesOverlay.setVisibility(View.GONE);
        noWifiOverlay.setVisibility(View.GONE);
    }
    /**
     * The first try-again tap restarts discovery and later taps open the help sheet. Nothing in
     * this class sets it back to false.
     */
    Boolean tryAgainClicked = false;

    /**
     * The status text depends on the connection. A network gives its name (Wi-Fi SSID, ethernet
     * label or an unknown-network label), in a Bluetooth variant when Bluetooth is on. With no
     * network, Bluetooth alone gives a Bluetooth-only status, and with neither it shows the
     * no-Wi-Fi screen and returns before any timer is set.
     */
    private void showSearching(final Context context) {
        if (context != null) {
            hubList.setVisibility(View.GONE);
            noDevicesOverlay.setVisibility(View.VISIBLE);
            noWifiOverlay.setVisibility(View.GONE);
            final String status;
            final String hint;
            if (ConnectivityUtils.isNetworkConnected(context)) {
                String networkName = null;
                if (!ConnectivityUtils.isWifiConnected(context)) {
                    // Not on WiFi; use the ethernet label if connected by wire.
                    if (ConnectivityUtils.isEthernetConnected(context)) {
                        networkName =
                                context.getResources().getString(R.string.searching_for_devices_ethernet);
                    }
                } else if (wifiManager != null) {
                    // They're connected to WiFi. Grab the network name.
                    WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                    if (wifiInfo != null) {
                        networkName = unquote(wifiInfo.getSSID());
                    }
                }

                // Covers Wi-Fi with no connection info, and a connected network that is neither
                // Wi-Fi nor ethernet.
                if (TextUtils.isEmpty(networkName)) {
                    networkName = context.getResources().getString(R.string.searching_for_devices_unknown_wifi);
                }
                if(!ConnectivityUtils.isBluetoothEnabled(context)) {
                    status = context.getResources().getString(R.string.searching_for_devices_on_network, networkName);
                    hint = context.getResources().getString(R.string.searching_for_devices_hint);
                }else{
                    status = context.getResources().getString(R.string.searching_for_devices_on_network_and_bluetooth, networkName);
                    hint = context.getResources().getString(R.string.searching_for_devices_hint);
                }
            } else {
                if(!ConnectivityUtils.isBluetoothEnabled(context)) {
                    showNoWifi(context);
                    return;
                }
                status = context.getResources().getString(R.string.searching_for_devices_on_bluetooth);
                hint = context.getResources().getString(R.string.searching_for_devices_hint);
            }
            noDevicesStatus.setText(status);
            noDevicesHint.setText(hint);
        }
        // Five seconds after searching starts, the animation gives way to the not-found layout,
        // and three seconds later the try-again button appears. Both are cancelled if updateState
        // runs first, so a hub found within five seconds prevents the not-found screen.
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                animationView.setVisibility(View.GONE);
                noDevicesStatus.setVisibility(View.GONE);
                tvNotFoundLayout.setVisibility(View.VISIBLE);
                uiHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tryAgainButton.setVisibility(View.VISIBLE);
                    }
                }, 3000);

                errorLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_texterror));
            }
        }, 5000);
    }

    /**
     * Wrapped because requireActivity throws once the fragment is detached. The hint appears only
     * when Bluetooth exists but is off. The button says connect when Wi-Fi is on and enable when
     * it is off, and both lead to Wi-Fi settings.
     */
    private void showNoWifi(Context context) {
        try {
            Analytics.logEvent(requireActivity(),"ConnectionError_No_WifiFound");
        }catch (Exception e){
            e.printStackTrace();
        }
        if (context != null) {
            hubList.setVisibility(View.GONE);
            noDevicesOverlay.setVisibility(View.GONE);
            noWifiOverlay.setVisibility(View.VISIBLE);
            String hint = (ConnectivityUtils.isBluetoothSupported(context) && !ConnectivityUtils.isBluetoothEnabled(context))
                    ? context.getResources().getString(R.string.searching_for_devices_hint) : "";
            noWifiHint.setText(hint);

            int wifiSettingsTextId = wifiManager != null && wifiManager.isWifiEnabled()
                    ? R.string.action_connect_wifi : R.string.action_enable_wifi;
            wifiSettingsButton.setText(context.getResources().getString(wifiSettingsTextId));
        }
    }

    /**
     * Show the "How to Use" bottom sheet and mark it as shown.
     */
    public void showHowToUse() {

        // Set before the dialog is shown, so the flag is true even if the sheet is closed straight
        // away.
        AppState.howToUseShown = true;

        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(requireActivity());
        bottomSheetDialog.setContentView(R.layout.aa_how_to_use);

        ImageView crossBtnIdd = bottomSheetDialog.findViewById(R.id.cross_btn_idd);
        crossBtnIdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               bottomSheetDialog.dismiss();
            }
        });

        bottomSheetDialog.setCancelable(true);

        bottomSheetDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        bottomSheetDialog.show();

    }

    /**
     * Chooses the screen in order: without an activity it does nothing, without connectivity it
     * shows the no-Wi-Fi screen, with an empty list it shows searching, otherwise it shows the
     * list.
     */
    public void updateState()
    {
        FragmentActivity activity = getActivity();
        if(activity == null)
            return;
        // Cancels the not-found timers and any pending list display, so only the timers of the
        // newest state can run.
        uiHandler.removeCallbacksAndMessages(null);

        if (!ConnectivityUtils.hasConnectivity(activity)) {
            showNoWifi(activity);
            HubSelectListener hubSelectListener = listener;
            if (hubSelectListener != null) {
                hubSelectListener.onWifiUnavailable();
                return;
            }
            return;
        }

        // A null adapter counts as empty, so the searching screen is shown.
        if(adapter == null || adapter.getCount() <= 0)
        {
            showSearching(activity);
            if(listener != null)
                listener.onSearching();
        }else{
           // The list appears only after 3 s, and every new updateState restarts that wait. For
           // example, hubs found at 0 s and 2 s show the list at 5 s.
           uiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showHubList();
                }
            },3000);
        }
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        // This check guarantees the host implements the interface that every later callback uses.
        if (!(context instanceof HubSelectListener)) {
            throw new ClassCastException(context.toString() + " must implement OnSelectListener");
        }
        listener = (HubSelectListener) context;
        // Built here over hubs so it exists before onCreateView attaches it. The -1 resource id is
        // never used because getView inflates list_item_hub itself.
        adapter = new ArrayAdapter(context,-1,hubs){
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Reuses recycled rows and inflates only when none is given.
                if (convertView == null) {
                    convertView =
                            LayoutInflater.from(parent.getContext())
                                    .inflate(R.layout.list_item_hub, parent, false);
                }

                TextView text =
                        ((ConstraintLayout) convertView).findViewById(R.id.list_item_hub);
                text.setText(((Hub) getItem(position)).getName());

                return convertView;
            }
        };

        // The application context keeps the WifiManager from holding on to the activity.
        wifiManager = (WifiManager)
                context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_hub_list, container, false);

        hubList = view.findViewById(R.id.hubs);
        hubList.setAdapter(adapter);
        hubList.setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView parent, View view, int position, long id) {
                        // The hub's URI last path segment picks the action. _androidtvremote goes
                        // to the host, _androidtvremote2 opens PairingActivity with the host
                        // address and finishes this activity, and anything else shows a toast.
                        Hub hub = (Hub) adapter.getItem(position);
                        selectedHub = hub;

                        Analytics.logEvent(requireActivity(),"AndroidList_btnConnect");
                        if(hub.getUri().getLastPathSegment().equals("_androidtvremote")) {
                            if (listener != null) {
                                listener.onHubSelected(hub);
                            }
                        }else if(hub.getUri().getLastPathSegment().equals("_androidtvremote2")){
                            Intent intent = new Intent(requireActivity(), PairingActivity.class);
                            intent.putExtra("ipAddress",(hub.getUri().getHost())+"");
                            startActivity(intent);
                            requireActivity().finish();
                        }else{
                            Toast.makeText(requireActivity(),"Unable To Pair "+hub.getUri().getLastPathSegment(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });

        noWifiOverlay = view.findViewById(R.id.no_wifi_error_overlay);
        noDevicesOverlay = view.findViewById(R.id.no_devices_error_overlay);
        wifiSettingsButton = view.findViewById(R.id.uz_no_wifi_error_button);
        wifiSettingsButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                    }
                });
        noWifiHint = view.findViewById(R.id.no_wifi_error_hint);
        noDevicesHint = view.findViewById(R.id.no_devices_error_hint);

        animationView = view.findViewById(R.id.animationSearchTv);
        tvNotFoundLayout = view.findViewById(R.id.layoutTvNotFound);
        tryAgainButton = view.findViewById(R.id.btnTryAgain);
        errorLayout = view.findViewById(R.id.no_devices_error_layout);

        noDevicesStatus = view.findViewById(R.id.no_devices_error_status);

        //no device found: try again click
        tryAgainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first tap also switches the error background before restarting; later taps
                // only show the help sheet.
                if(!tryAgainClicked){
                    errorLayout.setBackground(ContextCompat.getDrawable(requireActivity(), R.drawable.bg_texterror2));
                    restartDiscovery();
                    tryAgainClicked = true;
                }else{
                    showHowToUse();
                }
            }
        });

        return view;
    }

    @Override
    public void onDetach()
    {
        // Cleared so discovery callbacks that arrive after detaching don't reach the old host.
        this.listener = null;
        super.onDetach();
    }

    /**
     * Undoes onResume: stops discovery, unregisters the receiver and drops a pending refresh.
     */
    @Override
    public void onPause() {
        discoverer.reset();
        getActivity().unregisterReceiver(wifiReceiver);
        handler.removeCallbacks(refreshRunnable);

        super.onPause();
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // The receiver compares broadcast times with this to skip updateState for 200 ms.
        lastResumeTime = System.currentTimeMillis();

        IntentFilter wifiIntentFilter = new IntentFilter();
        wifiIntentFilter.addAction(WifiManager.SUPPLICANT_CONNECTION_CHANGE_ACTION);
        wifiIntentFilter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
        wifiIntentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        wifiIntentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        getActivity().registerReceiver(wifiReceiver, wifiIntentFilter);

        // The list is shown first, and restartDiscovery's 250 ms refresh then picks the real
        // screen.
        showHubList();
        restartDiscovery();
    }

    /**
     * The discoverer exists only from here to onStop. Since onResume and onPause fall inside that
     * span, restartDiscovery and onPause always find it non-null.
     */
    @Override
    public void onStart() {
        super.onStart();
        discoverer = new HubDiscoverer(getActivity());
    }

    @Override
    public void onStop() {
        // Nulled after closing, so later use before the next onStart would fail instead of
        // touching a closed discoverer.
        discoverer.close();
        discoverer = null;
        super.onStop();
    }

    /**
     * Orders hubs by name with a locale-aware Collator. In an English locale apple sorts before
     * Bravo, where String.compareTo would put Bravo first because uppercase letters sort lower.
     */
    public final Comparator hubComparator = new Comparator() {

        private Collator collator = Collator.getInstance();

        public int compareHubs(Hub hub1, Hub hub2) {
            return collator.compare(hub1.getName(), hub2.getName());
        }

        @Override
        public int compare(Object o1, Object o2) {
            return compareHubs((Hub)o1, (Hub)o2);
        }
    };
}

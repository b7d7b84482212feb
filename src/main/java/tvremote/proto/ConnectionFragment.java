/*
 * Displays the saved TV device's name and a connected or connecting indicator, with one button
 * that reports back to the host activity. onAttach stores the host as a UZ_RemoteActivity, and
 * onCreateView inflates the layout and wires the button to it. onResume clears the paused flag and
 * pulls the current state from the activity. After that, the public updateConnectionState takes
 * each new state. States that arrive while paused are dropped, so every resume refreshes the
 * screen from the activity instead.
 */
package tvremote.proto;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.jalverix.universal.smart.tv.remote.control.R;
import com.jalverix.universal.smart.tv.remote.control.tv_remote.Wifi_remote.uzee.android.tv.remote.UZ_RemoteActivity;
import com.jalverix.universal.smart.tv.remote.control.tv_remote.Wifi_remote.uzee.android.tv.remote.RemoteHelper;

import device.TvDevice;

/**
 * Shows the current device name and connection state. It must be attached to a UZ_RemoteActivity,
 * which owns the state and handles the button.
 */
public class ConnectionFragment extends Fragment {
    /**
     * Set in onAttach, which runs before onCreateView, so both the button listener and onResume
     * can dereference it.
     */
    public UZ_RemoteActivity activity;
    private TextView hostNameView;
    private Button connectButton;
    private View connectedIcon;
    private View connectingProgress;
    /**
     * Starts true so that updateConnectionState ignores calls made before the first onResume,
     * including any made before onCreateView has set the views.
     */
    private boolean paused = true;

    public ConnectionFragment() {
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(
                R.layout.connection_fragment, container, false);

        hostNameView =  view.findViewById(
                R.id.connection_host_name);
        connectedIcon = view.findViewById(
                R.id.connected_icon);
        connectingProgress = view.findViewById(
                R.id.connecting_progress);

        connectButton = view.findViewById(
                R.id.connection_button);
        // The button does the same thing in every state: updateConnectionState only changes its
        // label and visibility, never this action.
        connectButton.setOnClickListener(new View.OnClickListener () {
            @Override
            public void onClick(View v) {
                activity.onEntryCancelled();
            }
        });

        return view;
    }

    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that is not a UZ_RemoteActivity fails here, and the cast failure is rethrown with
        // a message naming the required host.
        try {
            activity = (UZ_RemoteActivity)context;
        }catch(ClassCastException ex) {
            throw new ClassCastException("Fragment can only be added to UZ_RemoteActivity");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        paused = false;
        // Refreshes from the activity's current state, since any update sent while paused was
        // dropped.
        updateConnectionState(activity.getConnectionState());
    }

    public void updateConnectionState(int state) {
        if (paused) {
            return;
        }

        // The name comes from the saved device, not from the state argument; with no saved device
        // the label is blank.
        TvDevice server = RemoteHelper.getSavedDevice(getActivity());
        CharSequence hostname = server != null ? server.getName() : "";
        hostNameView.setText(hostname);

        switch (state) {
            // State 1 shows the connected icon and a visible button labelled as disconnect.
            case 1:
                connectedIcon.setVisibility(View.VISIBLE);
                connectingProgress.setVisibility(View.GONE);
                connectButton.setVisibility(View.VISIBLE);
                connectButton.setText(getString(R.string.connection_manager_action_disconnect));
                break;
            case 2:
            case 3:
            case 5:
                connectedIcon.setVisibility(View.GONE);
                connectingProgress.setVisibility(View.VISIBLE);
                // INVISIBLE rather than GONE keeps the button's space reserved while connecting.
                connectButton.setVisibility(View.INVISIBLE);
                break;
            // Any other state only logs an error; the views keep what they showed before, though
            // the host name above was already refreshed.
            default:
                Log.e("AtvRemote.ConnctnFrgmnt", "Should not show ConnectionFragment if connection has failed");
        }
    }
}

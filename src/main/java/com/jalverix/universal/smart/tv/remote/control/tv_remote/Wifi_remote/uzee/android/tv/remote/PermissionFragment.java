/*
 * Shows two buttons that hand the choice back to the host activity: continue calls
 * onPermissionFlowFinished and cancel calls onFlowCancelled. The host must implement Listener,
 * because onAttach casts it. The fragment keeps no other state.
 */
package com.jalverix.universal.smart.tv.remote.control.tv_remote.Wifi_remote.uzee.android.tv.remote;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.jalverix.universal.smart.tv.remote.control.R;

/**
 * Shown on the first run while Bluetooth is off: continue without it, or leave.
 */
public class PermissionFragment extends Fragment {

    public interface Listener {
        void onPermissionFlowFinished();

        void onFlowCancelled();
    }

    private Listener listener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        listener = (Listener) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_permission, container, false);
        // onAttach runs before onCreateView, so listener is already set when a click arrives.
        view.findViewById(R.id.permission_continue).setOnClickListener(v -> listener.onPermissionFlowFinished());
        view.findViewById(R.id.permission_cancel).setOnClickListener(v -> listener.onFlowCancelled());
        return view;
    }
}

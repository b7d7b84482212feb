/*
 * Collects a TV address typed by the user and hands it to the host activity through ScanListener:
 * onAttach takes the host as the listener, and the two buttons built in onCreateView report either
 * the trimmed address or a cancel.
 */
package hub;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.jalverix.universal.smart.tv.remote.control.R;

/**
 * Manual entry of a TV's address, for when discovery does not find it.
 */
public class ScanFragment extends Fragment {

    public interface ScanListener {
        void onAddressEntered(String address);

        void onEntryCancelled();
    }

    private ScanListener listener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement ScanListener; otherwise this cast throws
        // ClassCastException when the fragment attaches.
        listener = (ScanListener) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_scan, container, false);
        EditText address = view.findViewById(R.id.scan_address);
        view.findViewById(R.id.scan_connect).setOnClickListener(v -> {
            // Surrounding spaces are dropped, so "  " counts as empty and stops at the error below
            // without reaching the listener.
            String entered = address.getText().toString().trim();
            if (TextUtils.isEmpty(entered)) {
                address.setError(getString(R.string.scan_address_missing));
                return;
            }
            listener.onAddressEntered(entered);
        });
        view.findViewById(R.id.scan_cancel).setOnClickListener(v -> listener.onEntryCancelled());
        return view;
    }
}

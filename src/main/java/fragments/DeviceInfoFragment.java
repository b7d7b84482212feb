/*
 * Creates the fragment with a serial number and host in its arguments. Once the view exists, it
 * shows the serial in the status text and queries the device on a new thread. The ECP request
 * result is parsed into a Device whose fields become "name: value" rows, and any exception turns
 * into the error text instead. The outcome is posted back to the view's thread and applied only if
 * the fragment is still attached.
 */
package fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.jalverix.universal.smart.tv.remote.control.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.requests.EcpRequest;
import net.rentarex.RequestExecutor;
import network.Device;
import parsing.DeviceInfoParser;

/**
 * Shows the fields a Roku reports for /query/device-info, asked of the device at the "host" base URL when the
 * screen opens; an error text when it does not answer.
 */
public class DeviceInfoFragment extends Fragment {

    public static DeviceInfoFragment newInstance(String serial, String host) {
        DeviceInfoFragment fragment = new DeviceInfoFragment();
        Bundle args = new Bundle();
        args.putString("serial_number", serial);
        args.putString("host", host);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_device_info, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        String host = requireArguments().getString("host");
        ListView list = view.findViewById(R.id.device_info_list);
        TextView status = view.findViewById(R.id.device_info_status);
        // The serial stays in the status line while the request runs and also after it succeeds.
        status.setText(requireArguments().getString("serial_number"));
        new Thread(() -> {
            List<String> rows = new ArrayList<>();
            try {
                // The request runs off the main thread because execute blocks until the device
                // answers or fails.
                Device device = (Device) new RequestExecutor(new EcpRequest(host, "GET", "/query/device-info"),
                        new DeviceInfoParser(host)).execute().getData();
                for (Map.Entry<String, String> field : device.getFields().entrySet()) {
                    rows.add(field.getKey() + ": " + field.getValue());
                }
            } catch (Exception e) {
                // null marks failure for the UI step, so it is kept apart from a device that
                // reported no fields.
                rows = null;
            }
            // rows is reassigned above, so the lambda needs this final copy.
            List<String> result = rows;
            view.post(() -> {
                // Skips the update once the fragment is detached, where requireContext would
                // throw.
                if (!isAdded()) return;
                if (result == null) {
                    status.setText(R.string.roku_device_info_error);
                } else {
                    list.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, result));
                }
            });
        }).start();
    }
}

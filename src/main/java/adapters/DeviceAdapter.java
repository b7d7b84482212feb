package adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.framework.CastContext;
import com.jalverix.universal.smart.tv.remote.control.ConnectSdk.device.ConnectableDevice;
import com.jalverix.universal.smart.tv.remote.control.R;

import java.util.ArrayList;

/**
 * The TVs discovery found (name and address, one row each). A tap connects the app to that TV: a cast session is
 * started on it, so the casting screens send to it, and the discovery screen closes.
 */
public class DeviceAdapter extends RecyclerView.Adapter<DeviceAdapter.Holder> {
    private final Activity activity;
    private final ArrayList devices;

    public DeviceAdapter(Activity activity, ArrayList devices) {
        this.activity = activity;
        this.devices = devices;
    }

    /** Redraws the rows after the list changed. */
    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(activity).inflate(R.layout.item_tv_device, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        ConnectableDevice device = (ConnectableDevice) devices.get(position);
        holder.name.setText(device.getFriendlyName());
        holder.address.setText(device.getIpAddress());
        holder.itemView.setOnClickListener(v -> {
            CastContext.getSharedInstance(activity).getSessionManager().startSession(new CastDevice(device.getFriendlyName()));
            Toast.makeText(activity, activity.getString(R.string.tv_connected_to, device.getFriendlyName()), Toast.LENGTH_SHORT).show();
            activity.finish();
        });
    }

    @Override
    public int getItemCount() {
        return devices.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView address;

        Holder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_device_name);
            address = itemView.findViewById(R.id.tv_device_address);
        }
    }
}

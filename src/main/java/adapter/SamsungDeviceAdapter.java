/*
 * Each row is a Map.Entry: the value is shown as the name and the key as the host. setDevices
 * rebuilds the list from a map, and a tap hands the entry's key to the context. That means the
 * context passed to the constructor must implement OnDeviceSelectedListener.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalverix.universal.smart.tv.remote.control.R;

import java.util.List;
import java.util.Map;

/**
 * The Samsung TVs found, one row each (name and host); a tap hands the row's host to the screen, which must
 * implement OnDeviceSelectedListener.
 */
public class SamsungDeviceAdapter extends RecyclerView.Adapter<SamsungDeviceAdapter.Holder> {

    public interface OnDeviceSelectedListener {
        void onDeviceSelected(String ip);
    }

    private final Context context;
    /**
     * After setDevices this holds Map.Entry objects. The list passed to the constructor is cleared
     * and refilled rather than replaced, so it must be mutable.
     */
    private final List devices;

    public SamsungDeviceAdapter(Context context, List devices) {
        this.context = context;
        this.devices = devices;
    }

    /** Replaces the rows with the map's entries, host to name. */
    public void setDevices(Map devices) {
        // The rows follow the map's iteration order, and an empty map leaves the list empty.
        this.devices.clear();
        this.devices.addAll(devices.entrySet());
        notifyDataSetChanged();
    }

    /**
     * Gives the same count as getItemCount.
     */
    public int getCount() {
        return devices.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_tv_device, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        Map.Entry device = (Map.Entry) devices.get(position);
        // String.valueOf shows a null name or host as the text "null" instead of throwing.
        holder.name.setText(String.valueOf(device.getValue()));
        holder.address.setText(String.valueOf(device.getKey()));
        // The entry is captured when the row is bound. On a tap, a context that does not implement
        // the listener, or a key that is not a String, throws ClassCastException.
        holder.itemView.setOnClickListener(v -> ((OnDeviceSelectedListener) context).onDeviceSelected((String) device.getKey()));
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

/*
 * The adapter keeps the caller's list, not a copy, so the caller must call the notify methods
 * after changing it. The listener gets a position, and getItem turns it back into its Device.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalverix.universal.smart.tv.remote.control.R;

import java.util.ArrayList;

import model.Device;

/**
 * The LG TVs found, one row each (name and IP); a tap goes to the click listener with the row's position.
 */
public class DeviceAdapter extends RecyclerView.Adapter<DeviceAdapter.Holder> {

    public interface OnDeviceClickListener {
        void onDeviceClick(View view, int position);
    }

    private final Context context;
    /**
     * Elements must be Device objects. The cast in getItem throws ClassCastException on anything
     * else.
     */
    private final ArrayList devices;
    /**
     * Stays null until setOnDeviceClickListener is called, and taps before then do nothing.
     */
    private OnDeviceClickListener listener;

    public DeviceAdapter(Context context, ArrayList devices) {
        this.context = context;
        this.devices = devices;
    }

    public void setOnDeviceClickListener(OnDeviceClickListener listener) {
        this.listener = listener;
    }

    public Device getItem(int position) {
        return (Device) devices.get(position);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_tv_device, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        Device device = getItem(position);
        holder.name.setText(device.name);
        holder.address.setText(device.ip);
        holder.itemView.setOnClickListener(v -> {
            // The position is read when the tap happens, not when the row is bound, so a row that
            // has moved reports where it is now. While a row is being removed this can be
            // RecyclerView.NO_POSITION (-1), and getItem(-1) would throw.
            if (listener != null) listener.onDeviceClick(v, holder.getAdapterPosition());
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

/*
 * Lists LelinkServiceInfo devices by name and reports taps through OnItemClickListener with the
 * position and the device. The adapter keeps the list reference passed to its constructor, so its
 * count and lookups follow whatever that list holds at call time.
 */
package com.dralario.weilian.ui.live.viewbinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.dralario.weilian.MyApplication;
import com.dralario.weilian.R;

import java.util.List;

public class LeLinkDeviceAdapter extends RecyclerView.Adapter<LeLinkDeviceAdapter.Holder> {
    private List<LelinkServiceInfo> devices;
    private OnItemClickListener onItemClickListener;
    public LeLinkDeviceAdapter(List<LelinkServiceInfo> data) {
        this.devices = data;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated with the application context rather than the parent's context.
        Holder holder = new Holder(LayoutInflater.from(MyApplication.getApplication())
                .inflate(R.layout.item_lelink_device, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        holder.tvDeviceName.setText(devices.get(position).getName());
        // The lambda captures the position as it was at bind time. The device is fetched from the
        // list only when the row is tapped.
        holder.itemView.setOnClickListener(v -> {
            // With no listener set, taps are ignored.
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(position, devices.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return devices.size();
    }

    static class Holder extends RecyclerView.ViewHolder{
        TextView tvDeviceName;
        Holder(@NonNull View itemView) {
            super(itemView);
            tvDeviceName = itemView.findViewById(R.id.tv_device_name);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int pos, LelinkServiceInfo serviceInfo);
    }
}

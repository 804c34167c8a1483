package com.dalsaren.humanos.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalsaren.humanos.R;
import com.dalsaren.humanos.constants.enumAttendanceType;
import com.dalsaren.humanos.databinding.ItemHistoryLocationBinding;
import com.dalsaren.humanos.models.HistoryLocationItem;

import java.util.List;

/**
 * Rows of the day's stamped locations: time, clock type, main location and the other locations
 * stamped in the same group. The list is kept by reference; the caller notifies after changes.
 */
public class HistoryLocationAdapter extends RecyclerView.Adapter<HistoryLocationAdapter.ViewHolder> {

    private final List<HistoryLocationItem> items;

    public HistoryLocationAdapter(List<HistoryLocationItem> items) {
        this.items = items;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ItemHistoryLocationBinding binding;

        ViewHolder(ItemHistoryLocationBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(ItemHistoryLocationBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        HistoryLocationItem item = items.get(position);
        ItemHistoryLocationBinding b = holder.binding;
        b.tvTime.setText(item.time);
        b.tvMainLocation.setText(item.mainLocation);
        if (item.clockType == enumAttendanceType.CLOCK_IN.getValue()) {
            b.tvClockType.setText(R.string.clock_in);
            b.tvClockType.setVisibility(View.VISIBLE);
        } else if (item.clockType == enumAttendanceType.CLOCK_OUT.getValue()) {
            b.tvClockType.setText(R.string.clock_out);
            b.tvClockType.setVisibility(View.VISIBLE);
        } else {
            b.tvClockType.setVisibility(View.GONE);
        }
        b.layoutSubLocation.removeAllViews();
        if (item.hasSubLocation()) {
            for (String subLocation : item.subLocations) {
                TextView tv = new TextView(b.getRoot().getContext());
                tv.setText(subLocation);
                b.layoutSubLocation.addView(tv);
            }
        }
        b.layoutSubLocation.setVisibility(item.hasSubLocation() ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}

/*
 * Shows a legend of calendar item types, where each row has an icon, a label and an optional date
 * text. setItems copies only the visible entries into the adapter's own list and refreshes it, so
 * later changes to the source list have no effect until setItems is called again. Each bind first
 * resets the row to defaults, then applies the icon and the date state for the item's type.
 */
package com.dalsaren.humanos.views.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dalsaren.humanos.R;
import com.dalsaren.humanos.constants.enumCalendarItemType;
import com.dalsaren.humanos.models.result.item.CalendarDescItem;

import java.util.ArrayList;
import java.util.List;

public class CalendarDescAdapter extends RecyclerView.Adapter<CalendarDescAdapter.ViewHolder> {

    private final List<CalendarDescItem> items = new ArrayList<>();
    private final Context context;
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, CalendarDescItem item, int position);
    }

    public CalendarDescAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * A null source just empties the list. Items whose visible flag is false are skipped, so
     * positions count only the visible items.
     */
    public void setItems(List<CalendarDescItem> source) {
        items.clear();
        if (source != null) {
            for (CalendarDescItem item : source) {
                if (item.visible) {
                    items.add(item);
                }
            }
        }
        notifyDataSetChanged();
    }

    public CalendarDescItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_calendar_desc, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final CalendarDescItem item = items.get(position);
        // The reset runs first because recycled holders keep the previous row's date visibility,
        // text colour and icon background.
        resetView(holder);

        holder.label.setText(item.labelRes);

        bindIcon(holder, item);
        bindDateState(holder, item);

        // The lambda captures the position at bind time. setItems refreshes every row, so each row
        // is rebound whenever the list changes.
        holder.itemView.setOnClickListener(view -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(view, item, position);
            }
        });
    }

    private void resetView(ViewHolder holder) {
        holder.itemView.setVisibility(View.VISIBLE);
        holder.tvDate.setVisibility(View.GONE);
        holder.tvDate.setTextColor(ContextCompat.getColor(context, R.color.black));
        holder.icon.setBackground(null);
    }

    /**
     * Birthday and event rows use fixed drawables. Other types use iconRes, where 0 means none,
     * which leaves the background that resetView cleared.
     */
    private void bindIcon(ViewHolder holder, CalendarDescItem item) {
        switch (item.type) {
            case BIRTHDAY:
                holder.icon.setBackgroundResource(R.drawable.ic_birthday2);
                break;
            case EVENT_DAY:
                holder.icon.setBackgroundResource(R.drawable.ic_event);
                break;
            default:
                if (item.iconRes != 0)
                    holder.icon.setBackgroundResource(item.iconRes);
                break;
        }
    }

    /**
     * Only these four types show the date. DAY_OFF is red, HOLIDAY is blue, and TODAY and
     * SELECTED_DATE keep the black set by resetView. For every other type the date stays hidden.
     */
    private void bindDateState(ViewHolder holder, CalendarDescItem item) {
        switch (item.type) {
            case TODAY:
            case SELECTED_DATE:
            case DAY_OFF:
            case HOLIDAY:
                holder.tvDate.setVisibility(View.VISIBLE);
                if (item.type == enumCalendarItemType.DAY_OFF)
                    holder.tvDate.setTextColor(ContextCompat.getColor(context, R.color.red3));
                else if (item.type == enumCalendarItemType.HOLIDAY)
                    holder.tvDate.setTextColor(ContextCompat.getColor(context, R.color.caldroid_holo_blue_dark));
                break;
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        View icon;
        TextView label;
        TextView tvDate;

        ViewHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.iconCircle);
            label = view.findViewById(R.id.tvLabel);
            tvDate = view.findViewById(R.id.tvDate);
        }
    }
}

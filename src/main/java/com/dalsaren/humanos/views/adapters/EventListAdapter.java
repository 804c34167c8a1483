/*
 * RecyclerView adapter that shows each EventDayModel as a card_event row with its event name and
 * description. The list is held by reference: swapItems only replaces it and sends no change
 * notification, so a caller must notify the adapter afterwards for the new events to appear. Item
 * ids are simply row positions.
 */
package com.dalsaren.humanos.views.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalsaren.humanos.R;
import com.dalsaren.humanos.models.result.EventDayModel;
import com.dalsaren.humanos.models.result.LeaveModel;

import java.util.ArrayList;
import java.util.List;

public class EventListAdapter extends RecyclerView.Adapter<EventListAdapter.ViewHolder> {

    public static int DISPLAY_CALENDAR = 1;
    public static int DISPLAY_NON_CALENDAR = 2;

    private Context ctx;
    private OnItemClickListener mOnItemClickListener;
    private List<EventDayModel> original_items = new ArrayList<>();

    @SuppressWarnings("unused")
    public interface OnItemClickListener {
        void onItemClick(View view, LeaveModel obj, int position);
    }

    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    /**
     * Keeps the given list itself; later changes to it show only after the adapter is notified.
     */
    public EventListAdapter(Context context, List<EventDayModel> items) {
        ctx = context;
        original_items = items;
    }

    /**
     * Replaces the list reference only; call a notify method afterwards or the view keeps drawing
     * with stale counts.
     */
    public void swapItems(List<EventDayModel> eventItems) {
        original_items = eventItems;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvEventName, tvEventDesc;

        public ViewHolder(View v) {
            super(v);

            tvEventName = (TextView) v.findViewById(R.id.tvEventName);
            tvEventDesc = (TextView) v.findViewById(R.id.tvEventDesc);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_event, parent, false);
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(EventListAdapter.ViewHolder holder, int position) {
        // Reads the current list at bind time, so it follows whatever swapItems last set.
        final EventDayModel event = original_items.get(position);

        holder.tvEventName.setText(event.getEventName());
        holder.tvEventDesc.setText(event.getEventDesc());

    }

    @Override
    public int getItemCount() {
        return original_items.size();
    }

    /**
     * Ids equal positions, so an event's id changes when rows before it are added or removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }
}

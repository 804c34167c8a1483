/*
 * Lists overtime clock records, one row each, showing the attendance type name with the formatted
 * clock time, the location identification type name, and a location text. The adapter only
 * displays data: it keeps the given list as is, sets no click handling, and uses positions as item
 * IDs.
 */
package com.dalsaren.humanos.views.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalsaren.humanos.R;
import com.dalsaren.humanos.constants.Constant;
import com.dalsaren.humanos.constants.enumAttendanceType;
import com.dalsaren.humanos.constants.enumLocationIdentifyType;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.result.OtRawTimeAttendanceModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for display StampOvertimeHistoryListAdapter.
 */
public class StampOvertimeHistoryListAdapter extends RecyclerView.Adapter<StampOvertimeHistoryListAdapter.ViewHolder> {

    private final Context ctx;
    /**
     * Records shown in order, held as the reference passed to the constructor.
     */
    private List<OtRawTimeAttendanceModel> original_items = new ArrayList<OtRawTimeAttendanceModel>();

    /**
     * Stores the caller's list directly, so the rows reflect that list's contents.
     */
    public StampOvertimeHistoryListAdapter(final Context ctx, List<OtRawTimeAttendanceModel> items) {
        this.original_items = items;
        this.ctx = ctx;
    }


    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_ot_history_list, parent, false);
        final ViewHolder holder = new ViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // Items are read by position straight from the stored list, with no filtering.
        final OtRawTimeAttendanceModel item = original_items.get(position);
        // The stored attendance type number is used as an index into the enum's declaration order,
        // so it must be between zero and the constant count minus one; any other value throws
        // ArrayIndexOutOfBoundsException. Example: 0 picks the first declared constant.
        String attendanceTypeName = Utils.getBlankIfStringNullOrEmpty(enumAttendanceType.values()[item.getAttendanceType()].getName());
        // Renders as "type name (clock time)", with the time formatted using
        // Constant.FullDateTimeFormatDMY3.
        holder.tvTime.setText(String.format("%s (%s)", attendanceTypeName, Utils.getDateString(item.clockTime, Constant.FullDateTimeFormatDMY3)));
        // The location identify type follows the same ordinal-index rule as the attendance type.
        String locationIdentifyType = Utils.getBlankIfStringNullOrEmpty(
                enumLocationIdentifyType.values()[
                        item.getLocationIdentifyType()].getName());
        holder.tvLocationIdentify.setText(Utils.getBlankIfStringNullOrEmpty(locationIdentifyType));
        // Beacon location text wins when it is non-empty; otherwise the plain location text is
        // shown, or blank when that is null.
        if (!Utils.isStringNullOrEmpty(item.beaconLocationText)) {
            holder.tvLocationText.setText(Utils.getBlankIfStringNullOrEmpty(item.beaconLocationText));
        } else {
            holder.tvLocationText.setText(Utils.getBlankIfStringNullOrEmpty(item.LocationText));
        }
    }
    @Override
    public int getItemCount() {
        return original_items.size();
    }
    @Override
    public long getItemId(int position) {
        // The ID is the position, so it identifies a slot, not a record.
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivIcon;
        public TextView tvTime;
        public TextView tvLocationIdentify;
        public TextView tvLocationText;


        public ViewHolder(final View v) {
            super(v);
            ivIcon = (ImageView) v.findViewById(R.id.ivIcon);
            tvTime = (TextView) v.findViewById(R.id.tvTime);
            tvLocationIdentify = (TextView) v.findViewById(R.id.tvLocationIdentify);
            tvLocationText = (TextView) v.findViewById(R.id.tvLocationText);
        }
    }


}

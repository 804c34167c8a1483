/*
 * Lists location-history entries one row each, showing the clock time, the location text, an icon
 * and a clock-in or clock-out label. The list is fixed at construction and read by position. The
 * label is taken from string resources through Contextor's context and depends on the entry's
 * attendance type; any other type hides it.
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
import com.dalsaren.humanos.constants.enumLatestLocationType;
import com.dalsaren.humanos.managers.Contextor;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.result.ResultMyLocationHistory;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

public class LocationHistoryListAdapter extends RecyclerView.Adapter<LocationHistoryListAdapter.ViewHolder> {

    /**
     * The empty default is replaced in the constructor by the caller's list, held by reference.
     */
    private List<ResultMyLocationHistory.MyLocationHistory> original_items = new ArrayList<ResultMyLocationHistory.MyLocationHistory>();
    private final Context ctx;

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvTime;
        public TextView tvText;
        public ImageView ivIcon;
        public TextView tvClockType;

        public ViewHolder(View v) {
            super(v);
            ivIcon = (ImageView) v.findViewById(R.id.ivIcon);
            tvTime = (TextView) v.findViewById(R.id.tvTime);
            tvText = (TextView) v.findViewById(R.id.tvText);
            tvClockType = (TextView) v.findViewById(R.id.tvClockType);

        }
    }

    public LocationHistoryListAdapter(Context context, List<ResultMyLocationHistory.MyLocationHistory> items) {
        original_items = items;
        this.ctx = context;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_location_history, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Fields are read directly from the entry, and clockTime must be set because
        // Calendar.setTime and the formatter both use it.
        final ResultMyLocationHistory.MyLocationHistory data = original_items.get(position);

        if(data.latestLocationType == enumLatestLocationType.TimeAttendance.getValue()){
            holder.ivIcon.setImageResource(R.drawable.ic_job_location);
        }else{
            holder.ivIcon.setImageResource(R.drawable.ic_job_location);
        }

        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        calendar.setTime(data.clockTime);

        // Formats the clock time using Constant.TimeFullHourFormat through Utils.getDateString.
        holder.tvTime.setText(Utils.getDateString(data.clockTime, Constant.TimeFullHourFormat));
        holder.tvText.setText(data.locationText);
        // For clock-in and clock-out entries this text is overwritten below, and for any other
        // attendance type the label is hidden.
        holder.tvClockType.setText(data.locationText);

        // A recycled row may have had the clock type hidden
        holder.tvClockType.setVisibility(View.VISIBLE);
        // Attendance types are compared against each enum's getValue(); for example, an entry
        // whose type equals CLOCK_OUT.getValue() shows the clock_out string.
        if(data.attendanceType == enumAttendanceType.CLOCK_IN.getValue()){
            holder.tvClockType.setText(Contextor.getInstance().getContext().getString(R.string.clock_in));
        }else if(data.attendanceType == enumAttendanceType.CLOCK_OUT.getValue()){
            holder.tvClockType.setText(Contextor.getInstance().getContext().getString(R.string.clock_out));
        }else {
            holder.tvClockType.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return original_items.size();
    }

    @Override
    public long getItemId(int position) {
        // Each item id equals the adapter position.
        return position;
    }

}

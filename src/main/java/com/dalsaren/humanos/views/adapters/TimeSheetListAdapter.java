/*
 * Binds a list of time-sheet records to RecyclerView rows, each showing the employee name, month,
 * day count and hours, a status label, a normal-or-incomplete result with the missing time, and a
 * circular contact photo. The list comes from the constructor or swapItems and is read by position
 * in onBindViewHolder after onCreateViewHolder inflates a row. calculatorLackingHour turns
 * fractional hours into hour/minute text for both the day-and-hour line and the lacking line. Row
 * taps go to an optional listener set with setOnItemClickListener.
 */
package com.dalsaren.humanos.views.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.Target;
import com.dalsaren.humanos.R;
import com.dalsaren.humanos.constants.Constant;
import com.dalsaren.humanos.constants.enumTimeSheetStatus;
import com.dalsaren.humanos.managers.Contextor;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.result.result.TimeSheetModel;
import com.dalsaren.humanos.views.widgets.CircleTransform;

import java.util.List;

public class TimeSheetListAdapter extends RecyclerView.Adapter<TimeSheetListAdapter.ViewHolder> {
    /**
     * Held by reference, not copied, so getItemCount and onBindViewHolder see whatever the
     * caller's list holds at the time they run.
     */
    private List<TimeSheetModel> original_items;
    private Context ctx;
    private boolean mIsAdmin = false;
    private Boolean mIsApproved=false;
    /**
     * May stay null; the click handler checks it before calling.
     */
    private TimeSheetListAdapter.OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, TimeSheetModel obj, int position);
    }

    /**
     * Rows bound before this call still reach the new listener, because the click handler reads
     * this field at click time, not at bind time.
     */
    public void setOnItemClickListener(final TimeSheetListAdapter.OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    // Provide a suitable constructor (depends on the kind of dataset)
    public TimeSheetListAdapter(Context context, List<TimeSheetModel> items, Boolean isApproved,Boolean isAdmin) {
        ctx = context;
        original_items = items;
        mIsApproved =isApproved;
        // isAdmin is a boxed Boolean assigned to a primitive boolean, so passing null throws
        // NullPointerException here; isApproved may be null.
        mIsAdmin=isAdmin;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        // position must lie in 0..size-1 of original_items.
        final TimeSheetModel timeSheet = original_items.get(position);
        viewHolder.tvName.setText(timeSheet.getFullName());
        viewHolder.tvMonth.setText(timeSheet.getMonth());
        // The day label's ##@@## placeholder gets the day count cast to int, which truncates (21.5
        // becomes 21); the hours go through calculatorLackingHour, so 160.5 prints as 160 hours 30
        // minutes.
        viewHolder.tvDayAndHour.setText("(" + ctx.getString(R.string.label_time_sheet_day).replace("##@@##", String.valueOf((int)timeSheet.getSystemDay())) + " / " + calculatorLackingHour(timeSheet.getSystemHour()) + ")");

        //TimeSheet Status:
        enumTimeSheetStatus timeSheetStatus = enumTimeSheetStatus.values()[timeSheet.getTimeSheetStatus()];
        // The status above is picked by using the model's integer as an ordinal of
        // enumTimeSheetStatus, so that integer must be within the enum's range or the array lookup
        // throws.
        viewHolder.tvStatus= Utils.setTimeSheetStatus(timeSheetStatus,viewHolder.tvStatus);

        //Lacking Hour & Checked Icon:
        if(timeSheet.getTimeSheetResult()){
            // A complete sheet shows the normal label in the primary colour with the checked icon.
            viewHolder.tvResults.setText(ctx.getString(R.string.time_sheet_status_normal));
            viewHolder.tvResults.setTextColor(Contextor.getInstance().getContext().getResources().getColor(R.color.colorPrimary2));
            viewHolder.ivChecked.setImageResource(R.drawable.ic_checked);
            // Cleared because holders are recycled; a row that last showed an incomplete sheet
            // would otherwise keep its lacking text.
            viewHolder.tvLacking.setText("");
        }else{
            viewHolder.tvResults.setText(ctx.getString(R.string.time_sheet_status_incomplete));
            viewHolder.tvResults.setTextColor(Contextor.getInstance().getContext().getResources().getColor(R.color.red));
            viewHolder.ivChecked.setImageResource(R.drawable.ic_incomplete);
            // Lacking time is system hours minus entered hours, e.g. 160 - 152.25 = 7.75 gives 7
            // hours 45 minutes; a difference of zero or less takes calculatorLackingHour's other
            // branch and prints both parts, e.g. 0 hours 0 minutes.
            viewHolder.tvLacking.setText(" - " + ctx.getString(R.string.label_time_sheet_Lacking_hour).replace("##@@##",String.valueOf(calculatorLackingHour(timeSheet.getSystemHour() - timeSheet.getTimeSheetHour()))));
            viewHolder.tvLacking.setTextColor(Utils.getLocalizedContext().getResources().getColor(R.color.red));
        }

        //Contact Photo:
        if(!Utils.isStringNullOrEmpty(timeSheet.getContactPhotoFile())){
            // The photo URL is the shared contact-photo base plus the file name.
            String imageUrl= Constant.getPhotoContactUrl()+Utils.getBlankIfStringNullOrEmpty(timeSheet.getContactPhotoFile());
            // Glide loads asynchronously, crops to a circle, caches on disk, and shows the unknown
            // avatar both while loading and if the load fails; SIZE_ORIGINAL keeps the source
            // dimensions.
            Glide.with(ctx)
                    .load(imageUrl)
                    .transform(new CircleTransform(ctx))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.unknown_avatar)
                    .dontAnimate()
                    .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                    .error(R.drawable.unknown_avatar)
                    .into(viewHolder.ivContact);
        }else{
            // Loading the default avatar through Glide also replaces any earlier Glide request on
            // this recycled ImageView, so a late photo from a previous item does not appear here.
            Glide.with(ctx)
                    .load(R.drawable.unknown_avatar)
                    .into(viewHolder.ivContact);
        }
        // A new listener is made on each bind and captures this position and item.
        viewHolder.lyt_parent.setOnClickListener(onItemClicked(position, timeSheet));
    }

    /**
     * Rounds hours to whole seconds, then splits them into whole hours and minutes, dropping
     * leftover seconds. For a positive input only the non-zero parts are written: 1.5 gives 5400 s
     * and "1 hours 30 minute", 0.25 gives just the minutes, 2.0 just the hours. A positive value
     * under half a minute (0.005 h = 18 s) leaves both parts zero and returns null. A null
     * argument throws on unboxing.
     */
    private String calculatorLackingHour(Double HourF){
        long Seconds = Math.round(HourF * 3600);
        int Hour = (int)(Seconds / 3600);
        int Minute = (int)((Seconds % 3600) / 60);
        // Stays null when the positive branch writes neither part.
        String result=null;

        if(HourF>0){
            if(Hour>0){
                result=Hour + " "+ctx.getString(R.string.label_time_sheet_hours);
            }
            if(Minute>0){
                // Adds a space before the minutes only when an hours part was written.
                result=(result!=null?result:"")+((Hour>0)?" ":"")+Minute+" "+ctx.getString(R.string.label_time_sheet_minute);
            }
        }else{
            // Zero or negative input always prints both parts; -1.5 gives -1 hours -30 minute,
            // since Java's / and % keep the sign.
            result=Hour + " "+ctx.getString(R.string.label_time_sheet_hours)+" "+Minute+" "+ctx.getString(R.string.label_time_sheet_minute);
        }
        return result;
    }
    /**
     * Builds a row's click handler bound to one position and item.
     */
    private View.OnClickListener onItemClicked(final Integer position, final TimeSheetModel timesheet) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, timesheet, position);
                }
            }
        };
    }

    /**
     * Replaces the list and admin flag without notifying the RecyclerView, so the caller must call
     * a notify method for rows to redraw.
     */
    public void swapItems( List<TimeSheetModel> items,boolean isAdmin ) {
        this.original_items = items;
        this.mIsAdmin=isAdmin;
    }

    @Override
    public long getItemId(int i) {
        // The id is the position itself, so it changes when items move.
        return i;
    }

    @Override
    public int getItemCount() {
        return original_items.size();
    }

    @Override
    public TimeSheetListAdapter.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // The parent supplies layout params, while attachToRoot is false because RecyclerView
        // attaches the row itself.
        View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_time_sheet, parent, false);
        return new  TimeSheetListAdapter.ViewHolder(layout);
    }

    // my View holder here
    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivContact;
        public TextView tvMonth;
        public TextView tvExpenseTotalCost;
        public TextView tvDayAndHour;
        public TextView tvStatus;
        public TextView tvName;
        public TextView tvLacking;
        public TextView tvResults;
        public ImageView ivChecked;
        public LinearLayout lyt_parent;
        public LinearLayout lyt_ivChecked;

        public ViewHolder( View v) {
            super(v);
            // Views are found once per holder so binding does not search the row each time.
            ivContact = (ImageView) v.findViewById(R.id.ivContact);
            tvMonth = (TextView) v.findViewById(R.id.tvMonth);
            tvExpenseTotalCost =(TextView) v.findViewById(R.id.tvExpenseTotalCost);
            tvDayAndHour = (TextView) v.findViewById(R.id.tvDayAndHour);
            tvStatus = (TextView) v.findViewById(R.id.tvStatus);
            tvLacking = (TextView) v.findViewById(R.id.tvLacking);
            tvName = (TextView) v.findViewById(R.id.tvName);
            lyt_parent = (LinearLayout) v.findViewById(R.id.lyt_parent);
            ivChecked = (ImageView) v.findViewById(R.id.ivChecked);
            lyt_ivChecked = (LinearLayout) v.findViewById(R.id.lyt_ivChecked);
            tvResults = (TextView) v.findViewById(R.id.tvResults);
            }
        }
}

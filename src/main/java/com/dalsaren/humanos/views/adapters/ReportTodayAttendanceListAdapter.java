/*
 * Shows one card per user in an attendance report list, with up to four shift slots per card, and
 * lets the list be narrowed by a text search. onBindViewHolder builds the name line and avatar,
 * shows or hides the shift slots with disableUnusedLayout, then hands each shift with its slot's
 * views to bindView. bindView fills in clock-in and clock-out text, colours, icons and tap
 * handlers. ItemFilter searches original_items and publishes matches into filtered_items, which is
 * the list binding, getItem and getItemCount read. Taps on a slot that has an attendance photo go
 * to the registered OnItemClickListener, tagged with SECTION_IN or SECTION_OUT.
 */
package com.dalsaren.humanos.views.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.Target;
import com.dalsaren.humanos.R;
import com.dalsaren.humanos.constants.Constant;
import com.dalsaren.humanos.constants.enumAttendanceStatus;
import com.dalsaren.humanos.constants.enumClockInStatus;
import com.dalsaren.humanos.constants.enumClockOutStatus;
import com.dalsaren.humanos.managers.DBUtils;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.result.AttendanceReportItemDao;
import com.dalsaren.humanos.models.result.AttendanceReportUserDao;
import com.dalsaren.humanos.views.widgets.CircleTransform;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * Filterable so a search box can call getFilter().filter(text); rows always come from
 * filtered_items, never directly from original_items.
 */
public class ReportTodayAttendanceListAdapter extends RecyclerView.Adapter<ReportTodayAttendanceListAdapter.ViewHolder>  implements Filterable {

    /**
     * SECTION_IN and SECTION_OUT are passed as the last argument of onItemClick so the receiver
     * knows whether the clock-in or the clock-out half of a shift was tapped.
     */
    public static final int SECTION_IN = 1;
    public static final int SECTION_OUT = 2;

    private OnItemClickListener mOnItemClickListener;

    /**
     * original_items is the full list that ItemFilter searches, and filtered_items is what is
     * displayed. After the constructor or swapItems both fields point to the same list object
     * until a filter result replaces filtered_items with a new list.
     */
    private List<AttendanceReportUserDao> original_items = new ArrayList<>();
    private List<AttendanceReportUserDao> filtered_items = new ArrayList<>();

    /**
     * One filter instance is kept and returned by every getFilter call.
     */
    private ItemFilter mFilter = new ItemFilter();
    private Calendar mSelectedDate = Calendar.getInstance(TimeZone.getDefault());

    /**
     * Called with the tapped view, the shift item behind it, the adapter position captured when
     * the row was bound, and SECTION_IN or SECTION_OUT.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, AttendanceReportItemDao obj, int position,int section);
    }

    /**
     * May be left unset; bindView checks for null at tap time, so taps are simply ignored until a
     * listener is registered.
     */
    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    /**
     * Used by Glide for avatar loading and to look up text colours in bindView.
     */
    private final Context ctx;

    /**
     * Holds four fixed shift slots. Each slot has a clock-in half and a clock-out half, and each
     * half has a container, a location text, a time text, an icon and a valid-time text.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView ivContact;
        public TextView tvFullName;
        public TextView tvGroupName;

        public LinearLayout lyt_shift1;
        public LinearLayout lyt_shift2;
        public LinearLayout lyt_shift3;
        public LinearLayout lyt_shift4;

        public LinearLayout lytClockInShift1;
        public TextView tvLocationClockInShift1;
        public TextView tvTimeClockInShift1;
        public ImageView ivClockInShift1;

        public LinearLayout lytClockOutShift1;
        public TextView tvLocationClockOutShift1;
        public TextView tvTimeClockOutShift1;
        public ImageView ivClockOutShift1;

        public TextView tvValidClockInTimeShift1;
        public TextView tvValidClockOutTimeShift1;

        public LinearLayout lytClockInShift2;
        public TextView tvLocationClockInShift2;
        public TextView tvTimeClockInShift2;
        public ImageView ivClockInShift2;

        public LinearLayout lytClockOutShift2;
        public TextView tvLocationClockOutShift2;
        public TextView tvTimeClockOutShift2;
        public ImageView ivClockOutShift2;

        public TextView tvValidClockInTimeShift2;
        public TextView tvValidClockOutTimeShift2;

        public LinearLayout lytClockInShift3;
        public TextView tvLocationClockInShift3;
        public TextView tvTimeClockInShift3;
        public ImageView ivClockInShift3;

        public LinearLayout lytClockOutShift3;
        public TextView tvLocationClockOutShift3;
        public TextView tvTimeClockOutShift3;
        public ImageView ivClockOutShift3;

        public TextView tvValidClockInTimeShift3;
        public TextView tvValidClockOutTimeShift3;

        public LinearLayout lytClockInShift4;
        public TextView tvLocationClockInShift4;
        public TextView tvTimeClockInShift4;
        public ImageView ivClockInShift4;

        public LinearLayout lytClockOutShift4;
        public TextView tvLocationClockOutShift4;
        public TextView tvTimeClockOutShift4;
        public ImageView ivClockOutShift4;

        public TextView tvValidClockInTimeShift4;
        public TextView tvValidClockOutTimeShift4;

        public ViewHolder(View view) {
            super(view);

            // All lookups happen once per inflated card, so binding does not search the view tree
            // again. Every ID must exist in card_report_attendance, because findViewById returns
            // null for a missing ID and binding would then throw.
            ivContact = (ImageView) view.findViewById(R.id.ivContact);
            tvFullName = (TextView) view.findViewById(R.id.tvFullName);
            tvGroupName = (TextView) view.findViewById(R.id.tvGroupName);

            lyt_shift1 = (LinearLayout) view.findViewById(R.id.lyt_shift1);
            lyt_shift2 = (LinearLayout) view.findViewById(R.id.lyt_shift2);
            lyt_shift3 = (LinearLayout) view.findViewById(R.id.lyt_shift3);
            lyt_shift4 = (LinearLayout) view.findViewById(R.id.lyt_shift4);

            lytClockInShift1 = (LinearLayout) view.findViewById(R.id.lyt_ClockInShift1);
            tvLocationClockInShift1 = (TextView) view.findViewById(R.id.tvLocationClockInShift1);
            tvTimeClockInShift1 = (TextView) view.findViewById(R.id.tvTimeClockInShift1);
            ivClockInShift1 = (ImageView) view.findViewById(R.id.iv_ClockInShift1);

            lytClockOutShift1 = (LinearLayout) view.findViewById(R.id.lyt_ClockOutShift1);
            tvLocationClockOutShift1 = (TextView) view.findViewById(R.id.tvLocationClockOutShift1);
            tvTimeClockOutShift1 = (TextView) view.findViewById(R.id.tvTimeClockOutShift1);
            ivClockOutShift1 = (ImageView) view.findViewById(R.id.iv_ClockOutShift1);

            tvValidClockInTimeShift1 = (TextView) view.findViewById(R.id.tvValidClockInTimeShift1);
            tvValidClockOutTimeShift1 = (TextView) view.findViewById(R.id.tvValidClockOutTimeShift1);

            lytClockInShift2 = (LinearLayout) view.findViewById(R.id.lyt_ClockInShift2);
            tvLocationClockInShift2 = (TextView) view.findViewById(R.id.tvLocationClockInShift2);
            tvTimeClockInShift2 = (TextView) view.findViewById(R.id.tvTimeClockInShift2);
            ivClockInShift2 = (ImageView) view.findViewById(R.id.iv_ClockInShift2);

            lytClockOutShift2 = (LinearLayout) view.findViewById(R.id.lyt_ClockOutShift2);
            tvLocationClockOutShift2 = (TextView) view.findViewById(R.id.tvLocationClockOutShift2);
            tvTimeClockOutShift2 = (TextView) view.findViewById(R.id.tvTimeClockOutShift2);
            ivClockOutShift2 = (ImageView) view.findViewById(R.id.iv_ClockOutShift2);

            tvValidClockInTimeShift2 = (TextView) view.findViewById(R.id.tvValidClockInTimeShift2);
            tvValidClockOutTimeShift2 = (TextView) view.findViewById(R.id.tvValidClockOutTimeShift2);

            lytClockInShift3 = (LinearLayout) view.findViewById(R.id.lyt_ClockInShift3);
            tvLocationClockInShift3 = (TextView) view.findViewById(R.id.tvLocationClockInShift3);
            tvTimeClockInShift3 = (TextView) view.findViewById(R.id.tvTimeClockInShift3);
            ivClockInShift3 = (ImageView) view.findViewById(R.id.iv_ClockInShift3);

            lytClockOutShift3 = (LinearLayout) view.findViewById(R.id.lyt_ClockOutShift3);
            tvLocationClockOutShift3 = (TextView) view.findViewById(R.id.tvLocationClockOutShift3);
            tvTimeClockOutShift3 = (TextView) view.findViewById(R.id.tvTimeClockOutShift3);
            ivClockOutShift3 = (ImageView) view.findViewById(R.id.iv_ClockOutShift3);

            tvValidClockInTimeShift3 = (TextView) view.findViewById(R.id.tvValidClockInTimeShift3);
            tvValidClockOutTimeShift3 = (TextView) view.findViewById(R.id.tvValidClockOutTimeShift3);

            lytClockInShift4 = (LinearLayout) view.findViewById(R.id.lyt_ClockInShift4);
            tvLocationClockInShift4 = (TextView) view.findViewById(R.id.tvLocationClockInShift4);
            tvTimeClockInShift4 = (TextView) view.findViewById(R.id.tvTimeClockInShift4);
            ivClockInShift4 = (ImageView) view.findViewById(R.id.iv_ClockInShift4);

            lytClockOutShift4 = (LinearLayout) view.findViewById(R.id.lyt_ClockOutShift4);
            tvLocationClockOutShift4 = (TextView) view.findViewById(R.id.tvLocationClockOutShift4);
            tvTimeClockOutShift4 = (TextView) view.findViewById(R.id.tvTimeClockOutShift4);
            ivClockOutShift4 = (ImageView) view.findViewById(R.id.iv_ClockOutShift4);

            tvValidClockInTimeShift4 = (TextView) view.findViewById(R.id.tvValidClockInTimeShift4);
            tvValidClockOutTimeShift4 = (TextView) view.findViewById(R.id.tvValidClockOutTimeShift4);

        }
    }

    /**
     * The given list is stored as both the full and the displayed list, so no filter is active at
     * the start.
     */
    public ReportTodayAttendanceListAdapter(Context context, List<AttendanceReportUserDao> original_items) {
        this.original_items = original_items;
        this.filtered_items = original_items;
        ctx = context;
    }

    /**
     * Replaces both lists, which drops any active filter result. This method does not notify the
     * RecyclerView, so the caller must call a notify method for the rows to refresh.
     */
    public void swapItems(List<AttendanceReportUserDao> items){
        this.original_items = items;
        this.filtered_items = items;
    }

    @Override
    public Filter getFilter() {
        return mFilter;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the card itself; parent is still
        // passed so the layout params from the XML apply.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_report_attendance, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // position indexes the filtered list, not the full one.
        final AttendanceReportUserDao p = filtered_items.get(position);

        // full name
        String fullName = Utils.getBlankIfStringNullOrEmpty(p.getfName()) + " " + Utils.getBlankIfStringNullOrEmpty(p.getlName());

        // contact code
        String attendanceCode = Utils.getBlankIfStringNullOrEmpty(p.getContactCode());
        // The trailing space separates the code from the name only when a code exists, so a user
        // with no code gets no leading space.
        if (attendanceCode.length() > 0) {
            attendanceCode += " ";
        }

        // nick name
        String nickName = Utils.getBlankIfStringNullOrEmpty(p.getNickName());
        // For example, code E01, first name Ann, last name Lee and nickname Annie give "E01 Ann
        // Lee (Annie)".
        if (nickName.length() > 0) {
            nickName = " (" + nickName + ")";
        }

        // The environment flag defaults to false when not configured, which keeps the code prefix.
        boolean IsHideEmployeeCode = DBUtils.getBoolEnvironment("IsHideEmployeeCode", false);
        fullName = attendanceCode + fullName + nickName;
        if (IsHideEmployeeCode) {
            // Rebuilds the name without the code but keeps the nickname, so the example above
            // becomes "Ann Lee (Annie)".
            fullName = Utils.getBlankIfStringNullOrEmpty(p.getfName()) + " " + Utils.getBlankIfStringNullOrEmpty(p.getlName());
            fullName += nickName;
        }
        holder.tvFullName.setText(fullName);

        // group name
        holder.tvGroupName.setText(Utils.getBlankIfStringNullOrEmpty(p.getUserGroupName()));

        // image profile
        final String photoUrl = Constant.getPhotoContactUrl() + Utils.getBlankIfStringNullOrEmpty(p.getPhotoFile());
        // The URL is the contact photo base plus the user's photo file. The avatar drawable shows
        // while loading and also when the load fails. The image is cropped to a circle and cached
        // on disk in every form.
        Glide.with(ctx)
                .load(photoUrl)
                .transform(new CircleTransform(ctx))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.unknown_avatar)
                .dontAnimate()
                .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) // keep original size
                .error(R.drawable.unknown_avatar)
                .into(holder.ivContact);

        // attendance report shift items
        List<AttendanceReportItemDao> attReportItems = p.getAttendanceReportItem();

        // deactivate unuse layout
        disableUnusedLayout(holder, attReportItems.size());

        // Slot visibility was already set from the list size just above. Index i is drawn into
        // slot i+1, so index 0 goes to slot 1 and index 3 to slot 4. Indexes 4 and up match no
        // case, so shifts after the fourth are not drawn. The item list must not be null, since
        // size() is called on it.
        for (int i = 0; i < attReportItems.size(); i++) {
            final AttendanceReportItemDao shift = attReportItems.get(i);
            LinearLayout lytClockInShift;
            LinearLayout lytClockOutShift;
            TextView tvLocationClockInShift;
            TextView tvTimeClockInShift;
            TextView tvLocationClockOutShift;
            TextView tvTimeClockOutShift;
            ImageView ivClockInShift;
            ImageView ivClockOutShift;
            TextView tvValidClockInTime;
            TextView tvValidClockOutTime;

            // The switch only picks which slot's ten views to use; all drawing logic is shared in
            // bindView.
            final int shiftId = i;
            switch (shiftId) {
                case 0:
                    lytClockInShift = holder.lytClockInShift1;
                    lytClockOutShift = holder.lytClockOutShift1;
                    tvLocationClockInShift = holder.tvLocationClockInShift1;
                    tvTimeClockInShift = holder.tvTimeClockInShift1;
                    tvLocationClockOutShift = holder.tvLocationClockOutShift1;
                    tvTimeClockOutShift = holder.tvTimeClockOutShift1;
                    ivClockInShift = holder.ivClockInShift1;
                    ivClockOutShift = holder.ivClockOutShift1;
                    tvValidClockInTime = holder.tvValidClockInTimeShift1;
                    tvValidClockOutTime = holder.tvValidClockOutTimeShift1;
                    // The views are passed in the order bindView expects: the five clock-in views,
                    // then the five clock-out views.
                    bindView(lytClockInShift, tvLocationClockInShift, tvTimeClockInShift, ivClockInShift, tvValidClockInTime, lytClockOutShift, tvLocationClockOutShift, tvTimeClockOutShift, ivClockOutShift, tvValidClockOutTime, shift, position);
                    break;
                case 1:
                    lytClockInShift = holder.lytClockInShift2;
                    lytClockOutShift = holder.lytClockOutShift2;
                    tvLocationClockInShift = holder.tvLocationClockInShift2;
                    tvTimeClockInShift = holder.tvTimeClockInShift2;
                    tvLocationClockOutShift = holder.tvLocationClockOutShift2;
                    tvTimeClockOutShift = holder.tvTimeClockOutShift2;
                    ivClockInShift = holder.ivClockInShift2;
                    ivClockOutShift = holder.ivClockOutShift2;
                    tvValidClockInTime = holder.tvValidClockInTimeShift2;
                    tvValidClockOutTime = holder.tvValidClockOutTimeShift2;
                    bindView(lytClockInShift, tvLocationClockInShift, tvTimeClockInShift, ivClockInShift, tvValidClockInTime, lytClockOutShift, tvLocationClockOutShift, tvTimeClockOutShift, ivClockOutShift, tvValidClockOutTime, shift, position);
                    break;
                case 2:
                    lytClockInShift = holder.lytClockInShift3;
                    lytClockOutShift = holder.lytClockOutShift3;
                    tvLocationClockInShift = holder.tvLocationClockInShift3;
                    tvTimeClockInShift = holder.tvTimeClockInShift3;
                    tvLocationClockOutShift = holder.tvLocationClockOutShift3;
                    tvTimeClockOutShift = holder.tvTimeClockOutShift3;
                    ivClockInShift = holder.ivClockInShift3;
                    ivClockOutShift = holder.ivClockOutShift3;
                    tvValidClockInTime = holder.tvValidClockInTimeShift3;
                    tvValidClockOutTime = holder.tvValidClockOutTimeShift3;
                    bindView(lytClockInShift, tvLocationClockInShift, tvTimeClockInShift, ivClockInShift, tvValidClockInTime, lytClockOutShift, tvLocationClockOutShift, tvTimeClockOutShift, ivClockOutShift, tvValidClockOutTime, shift, position);
                    break;
                case 3:
                    lytClockInShift = holder.lytClockInShift4;
                    lytClockOutShift = holder.lytClockOutShift4;
                    tvLocationClockInShift = holder.tvLocationClockInShift4;
                    tvTimeClockInShift = holder.tvTimeClockInShift4;
                    tvLocationClockOutShift = holder.tvLocationClockOutShift4;
                    tvTimeClockOutShift = holder.tvTimeClockOutShift4;
                    ivClockInShift = holder.ivClockInShift4;
                    ivClockOutShift = holder.ivClockOutShift4;
                    tvValidClockInTime = holder.tvValidClockInTimeShift4;
                    tvValidClockOutTime = holder.tvValidClockOutTimeShift4;
                    bindView(lytClockInShift, tvLocationClockInShift, tvTimeClockInShift, ivClockInShift, tvValidClockInTime, lytClockOutShift, tvLocationClockOutShift, tvTimeClockOutShift, ivClockOutShift, tvValidClockOutTime, shift, position);
                    break;
            }
        }
    }

    /**
     * Fills one shift slot. Every path sets visibility, tap handler and text for the icon, the
     * time and the valid-time views, because a recycled holder still shows the previous row's
     * state. When a clock time is present, its scheduled valid time must not be null, since
     * getTime() is called on it.
     */
    private void bindView(LinearLayout lytClockInShift,
                          TextView tvLocationClockInShift,
                          TextView tvTimeClockInShift,
                          ImageView ivClockInShift,
                          TextView tvValidClockInTime,


                          LinearLayout lytClockOutShift,
                          TextView tvLocationClockOutShift,
                          TextView tvTimeClockOutShift,
                          ImageView ivClockOutShift,
                          TextView tvValidClockOutTime,
                          final AttendanceReportItemDao shift,
                          final int position) {

        // get environment
        boolean UseAlwaysShowValidTime = DBUtils.getBoolEnvironment("UseAlwaysShowValidClockTime", true);

        // Clock In
        if(shift.getClockInTime() != null) {
            // show icon attendance
            ivClockInShift.setVisibility(View.VISIBLE);

            // Location
            String clockInLocationName = Utils.getBlankIfStringNullOrEmpty(shift.getClockInLocationName());
            // Location text is set whenever a clock-in exists; the no-clock-in branch overwrites
            // it with a dash.
            tvLocationClockInShift.setText(clockInLocationName);

            // Time
            Date dtClockInTime = Utils.utcToLocal(shift.getClockInTime());
            // The actual and valid clock-in times are both converted to local time so the same-day
            // test compares local calendar days.
            Date dtValidClockInTime = Utils.utcToLocal(shift.getValidClockInTime());
            // When the actual clock-in falls on a different local day than the scheduled one, the
            // day and short month are added under the time. For example, a valid time late one
            // evening and a clock-in just after midnight shows "00:15" with the day and month on a
            // second line.
            if(Utils.IsSameDay(dtClockInTime,dtValidClockInTime)){
                tvTimeClockInShift.setText(Utils.getTimeFullHourWithConvertUtcToLocal(shift.getClockInTime(), Constant.TimeFullHourFormat));
            }
            else{
                tvTimeClockInShift.setText(Utils.getTimeFullHourWithConvertUtcToLocal(shift.getClockInTime(), "HH:mm\nd MMM"));
            }

            //Time Color
            Date dtTodayGMT = Utils.getToday().getTime();

            // Time - ClockIn
            // Clock In Past
            if(shift.getValidClockInTime().getTime() < dtTodayGMT.getTime()) {
                // The scheduled clock-in is before the today boundary from Utils.getToday, so the
                // colour comes from the attendance status bit flags. A null status gets the
                // neutral blue_bayoux colour.
                if(shift.getAttendanceStatus() != null) {
                    // Late
                    if ((shift.getAttendanceStatus() & enumAttendanceStatus.Late.getValue()) > 0) {
                        // The Late bit is tested with a mask, so any status with that bit set
                        // turns red whatever other bits it also carries.
                        tvTimeClockInShift.setTextColor(ctx.getResources().getColor(R.color.red));
                    }
                    // Normal | Early
                    else {
                        tvTimeClockInShift.setTextColor(ctx.getResources().getColor(R.color.new_blue_light2));
                    }
                }
                else {
                    tvTimeClockInShift.setTextColor(ctx.getResources().getColor(R.color.blue_bayoux));
                }
            }
            // Clock In Today , Future
            else if(shift.getValidClockInTime().getTime() >= dtTodayGMT.getTime()){
                // For today or later, the clock-in status is compared for equality with Normal
                // instead of using the bit flags. Any other value turns the time red.
                if(shift.getClockInStatus() == enumClockInStatus.Normal.getValue()){
                    tvTimeClockInShift.setTextColor(ctx.getResources().getColor(R.color.new_blue_light2));
                }
                else{
                    tvTimeClockInShift.setTextColor(ctx.getResources().getColor(R.color.red));
                }
            }

            // Time - Valid ClockInTime
            String validClockInTime = "(" + Utils.getTimeFullHourWithConvertUtcToLocal(shift.getValidClockInTime(), Constant.TimeFullHourFormat) + ")";
            // The text is always set, and the UseAlwaysShowValidClockTime flag only decides
            // visibility. The flag defaults to true when not configured.
            tvValidClockInTime.setText(validClockInTime);
            if(UseAlwaysShowValidTime) {
                tvValidClockInTime.setVisibility(View.VISIBLE);
            }
            else{
                tvValidClockInTime.setVisibility(View.GONE);
            }

            // Attendance Clock In Photo
            final String imageUrlAttendanceClockIn = shift.getAttendancePhotoClockIn();
            // Only a clock-in with a photo becomes tappable. The click listener captures this
            // shift and the position at bind time.
            if(imageUrlAttendanceClockIn != null) {
                lytClockInShift.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onItemClick(v, shift, position,SECTION_IN);
                        }
                    }
                });
            } else {
                // The listener is cleared so a recycled card does not keep a handler from an
                // earlier shift. The icon is hidden even though a clock-in exists, because there
                // is no photo to open.
                lytClockInShift.setOnClickListener(null);
                ivClockInShift.setVisibility(View.GONE);
            }
        }
        else{
            // No clock-in: dashes replace location and time, the colour goes neutral, and the icon
            // and valid time are hidden. These resets undo whatever a previously bound row left in
            // the recycled views.
            lytClockInShift.setOnClickListener(null);
            ivClockInShift.setVisibility(View.GONE);
            tvLocationClockInShift.setText("-");
            tvTimeClockInShift.setText("-");
            tvTimeClockInShift.setTextColor(ctx.getResources().getColor(R.color.blue_bayoux));
            tvValidClockInTime.setVisibility(View.GONE);
        }

        // Clock Out
        if(shift.getClockOutTime() != null) {
            // show icon attendance
            ivClockOutShift.setVisibility(View.VISIBLE);

            // Location
            String clockOutLocationName = Utils.getBlankIfStringNullOrEmpty(shift.getClockOutLocationName());
            // Like the clock-in half, location text is only replaced by a dash in the no-clock-out
            // branch below.
            tvLocationClockOutShift.setText(clockOutLocationName);

            // Time
            Date dtValidClockOutTime = Utils.utcToLocal(shift.getValidClockOutTime());
            // Unlike clock-in, this compares the scheduled clock-in day with the scheduled
            // clock-out day, not the actual clock-out. A shift scheduled from 22:00 to 06:00
            // therefore always shows the date under its clock-out time, and a shift scheduled
            // within one day never does.
            if(Utils.IsSameDay(Utils.utcToLocal(shift.getValidClockInTime()),dtValidClockOutTime)){
                tvTimeClockOutShift.setText(Utils.getTimeFullHourWithConvertUtcToLocal(shift.getClockOutTime(), Constant.TimeFullHourFormat));
            }
            else{
                tvTimeClockOutShift.setText(Utils.getTimeFullHourWithConvertUtcToLocal(shift.getClockOutTime(), "HH:mm\nd MMM"));
            }

            //Time Color
            Date dtTodayGMT = Utils.getToday().getTime();

            // Time - ClockOut
            // Clock Out Past
            if(shift.getValidClockOutTime().getTime() < dtTodayGMT.getTime()) {
                // Past scheduled clock-out: a null attendance status gets the neutral colour, and
                // otherwise the Early bit decides.
                if(shift.getAttendanceStatus() != null) {

                    // Early
                    if ((shift.getAttendanceStatus() & enumAttendanceStatus.Early.getValue()) > 0) {
                        // Any status with the Early bit set turns red, even if other bits such as
                        // Late are also set.
                        tvTimeClockOutShift.setTextColor(ctx.getResources().getColor(R.color.red));
                    }
                    // Normal | Late
                    else {
                        tvTimeClockOutShift.setTextColor(ctx.getResources().getColor(R.color.new_blue_light2));
                    }
                }
                else {
                    tvTimeClockOutShift.setTextColor(ctx.getResources().getColor(R.color.blue_bayoux));
                }
            }
            // ClockOut Today , Future
            else if(shift.getValidClockOutTime().getTime() >= dtTodayGMT.getTime()){
                // For today or later, the clock-out status must equal Normal to stay blue; any
                // other value turns red.
                if(shift.getClockOutStatus() == enumClockOutStatus.Normal.getValue()){
                    tvTimeClockOutShift.setTextColor(ctx.getResources().getColor(R.color.new_blue_light2));
                }
                else{
                    tvTimeClockOutShift.setTextColor(ctx.getResources().getColor(R.color.red));
                }
            }

            // Time - Valid ClockOutTime
            String validClockOutTime = "(" + Utils.getTimeFullHourWithConvertUtcToLocal(shift.getValidClockOutTime(), Constant.TimeFullHourFormat) + ")";
            tvValidClockOutTime.setText(validClockOutTime);
            if(UseAlwaysShowValidTime) {
                tvValidClockOutTime.setVisibility(View.VISIBLE);
            }
            else{
                tvValidClockOutTime.setVisibility(View.GONE);
            }

            // Attendance ClockOut Photo
            final String imageUrlAttendanceClockOut = shift.getAttendancePhotoClockOut();
            // Same tap rule as clock-in. The clock-out half reports SECTION_OUT so the receiver
            // can pick the clock-out photo.
            if(imageUrlAttendanceClockOut != null) {
                lytClockOutShift.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onItemClick(v, shift, position,SECTION_OUT);
                        }
                    }
                });
            } else {
                lytClockOutShift.setOnClickListener(null);
                ivClockOutShift.setVisibility(View.GONE);
            }
        }
        else{
            // Reset for a missing clock-out, mirroring the clock-in reset so recycled cards show
            // no stale values.
            lytClockOutShift.setOnClickListener(null);
            ivClockOutShift.setVisibility(View.GONE);
            tvLocationClockOutShift.setText("-");
            tvTimeClockOutShift.setText("-");
            tvTimeClockOutShift.setTextColor(ctx.getResources().getColor(R.color.blue_bayoux));
            tvValidClockOutTime.setVisibility(View.GONE);
        }
    }

    /**
     * Sizes 0 to 4 set all four slots explicitly. Any larger size hits the default and changes
     * nothing, so the card keeps whatever slot visibility the recycled holder last had.
     */
    private void disableUnusedLayout(ViewHolder holder, int size) {
        switch (size) {
            case 0:
                holder.lyt_shift1.setVisibility(View.GONE);
                holder.lyt_shift2.setVisibility(View.GONE);
                holder.lyt_shift3.setVisibility(View.GONE);
                holder.lyt_shift4.setVisibility(View.GONE);
                break;
            case 1:
                holder.lyt_shift1.setVisibility(View.VISIBLE);
                holder.lyt_shift2.setVisibility(View.GONE);
                holder.lyt_shift3.setVisibility(View.GONE);
                holder.lyt_shift4.setVisibility(View.GONE);
                break;
            case 2:
                holder.lyt_shift1.setVisibility(View.VISIBLE);
                holder.lyt_shift2.setVisibility(View.VISIBLE);
                holder.lyt_shift3.setVisibility(View.GONE);
                holder.lyt_shift4.setVisibility(View.GONE);
                break;
            case 3:
                holder.lyt_shift1.setVisibility(View.VISIBLE);
                holder.lyt_shift2.setVisibility(View.VISIBLE);
                holder.lyt_shift3.setVisibility(View.VISIBLE);
                holder.lyt_shift4.setVisibility(View.GONE);
                break;
            case 4:
                holder.lyt_shift1.setVisibility(View.VISIBLE);
                holder.lyt_shift2.setVisibility(View.VISIBLE);
                holder.lyt_shift3.setVisibility(View.VISIBLE);
                holder.lyt_shift4.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Reads the filtered list, so positions from onItemClick or the RecyclerView map to the rows
     * actually shown.
     */
    public AttendanceReportUserDao getItem(int position) {
        return filtered_items.get(position);
    }

    @Override
    public int getItemCount() {
        return filtered_items.size();
    }

    /**
     * Android's Filter runs performFiltering on a worker thread and then publishResults on the
     * main thread, so only publishResults touches adapter state and notifies the view.
     */
    private class ItemFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            // perform filtering
            String filterString = constraint.toString().toLowerCase();
            FilterResults results = new FilterResults();

            // Reads the current original_items reference directly, so a swapItems call during
            // filtering changes which list the filter sees only if it happens before this line.
            List<AttendanceReportUserDao> list = original_items;
            int count = list.size();
            List<AttendanceReportUserDao> result_list = new ArrayList<>();

            for (int i = 0; i < count; i++) {
                AttendanceReportUserDao p = list.get(i);

                // compare
                if(Utils.getBlankIfStringNullOrEmpty(p.getfName()).toLowerCase().contains(filterString)) {
                    result_list.add(p);
                }
                else if(Utils.getBlankIfStringNullOrEmpty(p.getlName()).toLowerCase().contains(filterString)) {
                    result_list.add(p);
                }
                else if(Utils.getBlankIfStringNullOrEmpty(p.getNickName()).toLowerCase().contains(filterString)) {
                    result_list.add(p);
                }
                else if(Utils.getBlankIfStringNullOrEmpty(p.getContactCode()).toLowerCase().contains(filterString)) {
                    result_list.add(p);
                }

            }

            // Only values is filled in; publishResults never reads count.
            results.values = result_list;
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // The new list replaces only filtered_items, and original_items is left untouched, so
            // a later, shorter search can widen the results again. notifyDataSetChanged rebinds
            // every visible card, which refreshes the positions captured by click listeners.
            filtered_items = (List<AttendanceReportUserDao>) results.values;
            notifyDataSetChanged();
        }

    }
}

/*
 * Binds a list of daily time-attendance records to clock cards in a RecyclerView. Each card shows
 * clock-in and clock-out time and location, coloured green for normal or on-time and red
 * otherwise, plus optional break times, an overtime mark and overtime clock times.
 * onBindViewHolder runs a fixed sequence of Bind methods on one ViewHolder. Requests from the
 * second list are matched to a record by time-attendance ID: pending requests overwrite what the
 * record wrote, and resolved ones rebind from the record through
 * onBindViewHolderFromTimeAttendance. Several features are switched by environment flags read
 * through DBUtils on every bind, and the wait flags left in the holder are handed to the click
 * listener.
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

import com.dalsaren.humanos.R;
import com.dalsaren.humanos.constants.Constant;
import com.dalsaren.humanos.constants.enumAttendanceStatus;
import com.dalsaren.humanos.constants.enumClockInStatus;
import com.dalsaren.humanos.constants.enumClockOutStatus;
import com.dalsaren.humanos.constants.enumClockTimeStatus;
import com.dalsaren.humanos.constants.enumRequestAttendanceStatus;
import com.dalsaren.humanos.constants.enumRequestType;
import com.dalsaren.humanos.constants.enumRestTimeConfig;
import com.dalsaren.humanos.databases.MasLocation;
import com.dalsaren.humanos.managers.Contextor;
import com.dalsaren.humanos.managers.CustomDialog;
import com.dalsaren.humanos.managers.DBUtils;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.result.RequestAttendanceItem;
import com.dalsaren.humanos.models.result.item.TimeAttendanceDataItem;

import java.util.Date;
import java.util.List;

public class ClockCheckListAdapter extends RecyclerView.Adapter<ClockCheckListAdapter.ViewHolder> {

    /**
     * Chooses which getTimeString overload formats a time; the code only compares against
     * DateIsNotToday, so TwoDateNotEqual and any other value take the branches that pass the
     * record's on-date as the second argument.
     */
    public enum ShowDateMode {
        DateIsNotToday,
        TwoDateNotEqual,
    }
    /**
     * One card per element; getItemCount returns this list's size, so it must be non-null before
     * the RecyclerView asks for a count.
     */
    private List<TimeAttendanceDataItem> mAttendanceItems;
    /**
     * May be null or empty, in which case both clock sides are bound from the attendance record
     * alone; otherwise it is scanned in full for every card bound.
     */
    private List<RequestAttendanceItem> mRequestAttendanceItems;
    /**
     * Passed as the type argument of OnItemClickListener.onItemClick so the listener can tell
     * whether the clock-in half (1) or the clock-out half (2) of the card was tapped.
     */
    public static final int SECTION_IN = 1;
    public static final int SECTION_OUT = 2;

    private OnItemClickListener mOnItemClickListener;
    private Context ctx;

    /**
     * Fixed for the adapter's life; set only by the constructors.
     */
    private ShowDateMode mShowDateMode;
    /**
     * When false both right arrows are hidden, although BindClockIn and BindClockOut still tint
     * them.
     */
    private boolean mIsShowArrow;
    /**
     * Stays false with the five-argument constructor, so overtime clock rows are shown only when
     * the six-argument constructor passes true and the UseOvertimeTimeStamp environment flag is
     * also on.
     */
    private boolean mIsShowOTClockTime = false;


    /**
     * Optional; with no listener set, taps on a card section do nothing.
     */
    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    /**
     * Both lists are kept as the given references, so later changes to them show up on the next
     * bind without any copy being taken.
     */
    public ClockCheckListAdapter(Context context, ShowDateMode showDateMode, List<TimeAttendanceDataItem> attendanceItems, List<RequestAttendanceItem> requestAttendanceItems, boolean IsShowArrow) {
        ctx = context;
        mAttendanceItems = attendanceItems;
        mRequestAttendanceItems = requestAttendanceItems;
        mShowDateMode = showDateMode;
        mIsShowArrow = IsShowArrow;
    }

    /**
     * Same as the five-argument constructor, with isShowOTClockTime gating the overtime clock rows
     * in BindOvertimeClockTime.
     */
    public ClockCheckListAdapter(Context context, ShowDateMode showDateMode, List<TimeAttendanceDataItem> attendanceItems, List<RequestAttendanceItem> requestAttendanceItems, boolean isShowArrow,boolean isShowOTClockTime) {
        ctx = context;
        mAttendanceItems = attendanceItems;
        mRequestAttendanceItems = requestAttendanceItems;
        mShowDateMode = showDateMode;
        mIsShowArrow = isShowArrow;
        mIsShowOTClockTime = isShowOTClockTime;
    }

    /**
     * Only replaces the references; the caller has to notify the adapter (for example with
     * notifyDataSetChanged) for the RecyclerView to rebind visible cards with the new lists.
     */
    public void swapItems(List<TimeAttendanceDataItem> attendanceItems, List<RequestAttendanceItem> requestAttendanceItems) {
        mAttendanceItems = attendanceItems;
        mRequestAttendanceItems = requestAttendanceItems;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item view itself; the parent is
        // still passed so layout parameters from card_clockcheck are honoured.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_clockcheck, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // position indexes mAttendanceItems directly; the request list is matched by ID, not by
        // position.
        TimeAttendanceDataItem item = mAttendanceItems.get(position);
        // Read once per bind and stored in the holder so that BindClockIn and BindClockOut use the
        // same value when deciding whether the bracketed valid time is shown.
        holder.isUseAlwaysShowValidClockTime = DBUtils.getBoolEnvironment("UseAlwaysShowValidClockTime", true);
        // Weekend records get the off-day variants of the clock-in and clock-out labels; every
        // other record gets the plain labels, so a recycled card never keeps the wrong label.
        if (item.isWeekend()) {
            holder.tvClockInWithAttendanceStatus.setText(ctx.getResources().getString(R.string.clock_in_with_off));
            holder.tvClockOutWithAttendanceStatus.setText(ctx.getResources().getString(R.string.clock_out_with_off));

        } else {
            holder.tvClockInWithAttendanceStatus.setText(ctx.getResources().getString(R.string.clock_in));
            holder.tvClockOutWithAttendanceStatus.setText(ctx.getResources().getString(R.string.clock_out));
        }
        if (mIsShowArrow) {
            holder.ivClockInRightArrow.setVisibility(View.VISIBLE);
            holder.ivClockOutRightArrow.setVisibility(View.VISIBLE);
        } else {
            holder.ivClockInRightArrow.setVisibility(View.GONE);
            holder.ivClockOutRightArrow.setVisibility(View.GONE);
        }

        // Order matters: BindClockIn and BindClockOut write the record's values first,
        // BindRequestAttendance then overwrites them with pending requests, and
        // BindOvertimeClockTime runs last and may set requestStatus to Wait again or rebind a side
        // from the record, so reordering changes what the card finally shows.
        BindClockIn(holder,item);
        BindClockOut(holder,item);
        BindRequestAttendance(holder,position,item);
        BindTimeBreak(holder,item);
        BindOTMark(holder,item);
        enableFeature(holder,item);
        BindOvertimeClockTime(holder,position, item);
        // The click handlers read the holder's wait flags and requestStatus when tapped, so they
        // report whatever the most recent bind of this holder left, while item and position are
        // the values captured at this bind.
        holder.lytClockIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(view, item, position, SECTION_IN, holder.isWaitForClockIn, holder.isWaitForClockOut,holder.isWaitForOTClockIn, holder.isWaitForOTClockOut,holder.requestStatus);
                }
            }
        });
        holder.lytClockOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(view, item, position, SECTION_OUT, holder.isWaitForClockIn, holder.isWaitForClockOut,holder.isWaitForOTClockIn, holder.isWaitForOTClockOut,holder.requestStatus);
                }
            }
        });
    }

    /**
     * Rebinds from the attendance record only the side named by requestType: ClockIn rebinds
     * clock-in, ClockOut rebinds clock-out and NA rebinds both; any other type, such as OTClockIn
     * or OTClockOut, matches no case and only refreshes the break rows and their visibility.
     */
    private void onBindViewHolderFromTimeAttendance(ViewHolder holder,int position ,  TimeAttendanceDataItem item ,enumRequestType requestType){

        switch (requestType){
            case ClockIn: {
                BindClockIn(holder, item);
                break;
            }
            case ClockOut: {
                BindClockOut(holder, item);
                break;
            }
            case NA:{
                BindClockIn(holder, item);
                BindClockOut(holder, item);
                break;

            }

        }
        // Runs whatever the request type, so break times and the break rows' visibility are
        // refreshed after every rebind from the record.
        BindTimeBreak(holder, item);
        enableFeature(holder,item);
    }

    /**
     * Fills the clock-in half from the record: location text, time text, colour of the time and
     * arrow, and the bracketed valid clock-in time; with no clock-in it shows the scheduled time
     * greyed out instead.
     */
    private void BindClockIn(ViewHolder holder,  TimeAttendanceDataItem item){
        try {

            // With either flag on, a location ID of -1 means the stamp has no fixed point; with
            // both off, -1 is looked up like any other ID.
            boolean useGPSNoLocation =  DBUtils.getBoolEnvironment("UseGPSNoLocation", false);
            boolean useWorkFromAnywhere = DBUtils.getBoolEnvironment("UseWorkFromAnywhere", false);
            // Clears the pending badge and wait flag left by an earlier bind of this recycled
            // holder; BindRequestAttendance sets them again when a pending clock-in request
            // matches.
            holder.tvClockInStatus.setVisibility(View.GONE);
            holder.isWaitForClockIn = false;
            if (item.getClockInTime() != null) {
                // Example: UseWorkFromAnywhere on and location ID -1 gives the bilingual
                // not-specified text; both flags off with ID -1 goes through getLocationById, and
                // a null ID shows label_not_specify.
                if(!(useGPSNoLocation || useWorkFromAnywhere) || item.getClockInLocationID() == null || item.getClockInLocationID() != -1) {
                    if (item.getClockInLocationID() == null)
                        holder.tvLocationClockIn.setText(ctx.getString(R.string.label_not_specify));
                    else {
                        // A location that cannot be found shows "-"; a found one shows its text
                        // through Utils.getStringNullOrEmptyFromLocation.
                        MasLocation location = DBUtils.getLocationById(item.getClockInLocationID());
                        if (item == null)
                            holder.tvLocationClockIn.setText(Contextor.getInstance().getContext().getResources().getString(R.string.error));
                        else {
                            if (location != null)
                                holder.tvLocationClockIn.setText(Utils.getStringNullOrEmptyFromLocation(location.getLocationText()));
                            else
                                holder.tvLocationClockIn.setText("-");
                        }
                    }
                }else{
                    holder.tvLocationClockIn.setText("Not Specify / ไม่ประจำจุด");
                }

                // Both getTimeString overloads format with "HH:mm\nd MMM", so the day and month
                // line is part of the text in every branch here.
                if (mShowDateMode == ShowDateMode.DateIsNotToday) {

                    // When the actual clock-in falls on a different day from the valid clock-in
                    // time, the two-argument form is called with the valid time as its second
                    // argument.
                    if (Utils.IsSameDay(item.getClockInTime(),item.getValidClockInTime()))
                        holder.tvTimeClockIn.setText(getTimeString(item.getClockInTime()));
                    else
                        holder.tvTimeClockIn.setText(getTimeString(item.getClockInTime(),item.getValidClockInTime()));


                } else {

                    if (Utils.IsSameDay(item.getClockInTime(),item.getValidClockInTime()))
                        holder.tvTimeClockIn.setText(getTimeString(item.getClockInTime(), item.getOnDate()));
                    else
                        holder.tvTimeClockIn.setText(getTimeString(item.getClockInTime(),item.getValidClockInTime()));

                }
                // getAttendanceStatus is a bit mask tested with &; while the WaitForCompute bit is
                // set, the colour comes from the clock-in status alone, green for Normal and red
                // otherwise.
                if ((item.getAttendanceStatus() & enumAttendanceStatus.WaitForCompute.getValue()) > 0) {
                    if (item.getClockInStatus() == enumClockInStatus.Normal.getValue()) {
                        holder.tvTimeClockIn.setTextColor(ctx.getResources().getColor(R.color.mountain_meadow));
                        holder.ivClockInRightArrow.setColorFilter(ctx.getResources().getColor(R.color.mountain_meadow));

                    } else {
                        holder.tvTimeClockIn.setTextColor(ctx.getResources().getColor(R.color.red));
                        holder.ivClockInRightArrow.setColorFilter(ctx.getResources().getColor(R.color.red));


                    }
                } else {
                    // If neither OnTime nor Late is set, the color follows the clock-in status
                    // as above.
                    if ((item.getAttendanceStatus() & enumAttendanceStatus.OnTime.getValue()) > 0) {
                        holder.tvTimeClockIn.setTextColor(ctx.getResources().getColor(R.color.mountain_meadow));
                        holder.ivClockInRightArrow.setColorFilter(ctx.getResources().getColor(R.color.mountain_meadow));

                    } else if ((item.getAttendanceStatus() & enumAttendanceStatus.Late.getValue()) > 0) {
                        holder.tvTimeClockIn.setTextColor(ctx.getResources().getColor(R.color.red));
                        holder.ivClockInRightArrow.setColorFilter(ctx.getResources().getColor(R.color.red));

                    } else {
                        int color = item.getClockInStatus() == enumClockInStatus.Normal.getValue() ? ctx.getResources().getColor(R.color.mountain_meadow) : ctx.getResources().getColor(R.color.red);
                        holder.tvTimeClockIn.setTextColor(color);
                        holder.ivClockInRightArrow.setColorFilter(color);
                    }
                }
                // The text is always set, but visibility follows UseAlwaysShowValidClockTime as
                // read in onBindViewHolder, which defaults to true.
                holder.tvValidClockInTime.setText("(" + Utils.getDateString(item.getValidClockInTime(), Constant.TimeFullHourFormat) + ")");
                holder.tvValidClockInTime.setVisibility(holder.isUseAlwaysShowValidClockTime ?  View.VISIBLE : View.GONE);
            } else {


                // No clock-in yet: the location shows "-", the time shows the scheduled valid
                // clock-in time in faded grey, and the arrow is tinted blue so the side still
                // reads as tappable.
                holder.tvLocationClockIn.setText("-");
                holder.tvTimeClockIn.setTextColor(ctx.getResources().getColor(R.color.grey_light_opacity_50));
                holder.ivClockInRightArrow.setColorFilter(ctx.getResources().getColor(R.color.blue_bayoux));
                holder.tvValidClockInTime.setVisibility(View.GONE);
                if (mShowDateMode == ShowDateMode.DateIsNotToday)
                    holder.tvTimeClockIn.setText(getTimeString(item.getValidClockInTime()));
                else
                    holder.tvTimeClockIn.setText(getTimeString(item.getValidClockInTime(), item.getOnDate()));


            }
        } catch (Exception ex) {

            // Any exception while binding is shown as an error dialog with its message, and the
            // views keep whatever had been set before the failure.
            CustomDialog.show(ctx, CustomDialog.DialogType.ERROR, builder -> {
                builder.message(ex.getMessage());
            });
        }

    }

    /**
     * Mirrors BindClockIn for the clock-out half, with two differences: the time is formatted
     * without the same-day comparison, and the red case tests the Early bit instead of Late.
     */
    private void BindClockOut(ViewHolder holder,  TimeAttendanceDataItem item){
        try {

            boolean useGPSNoLocation =  DBUtils.getBoolEnvironment("UseGPSNoLocation", false);
            boolean useWorkFromAnywhere = DBUtils.getBoolEnvironment("UseWorkFromAnywhere", false);
            // Clears the clock-out badge and wait flag from an earlier bind; a matching pending
            // clock-out request turns them on again.
            holder.tvClockOutStatus.setVisibility(View.GONE);
            holder.isWaitForClockOut = false;
            if (item.getClockOutTime() != null) {
                if(!(useGPSNoLocation || useWorkFromAnywhere) || item.getClockOutLocationID() == null || item.getClockOutLocationID() != -1) {
                    if (item.getClockOutLocationID() == null)
                        holder.tvLocationClockOut.setText(ctx.getString(R.string.label_not_specify));
                    else {
                        MasLocation location = DBUtils.getLocationById(item.getClockOutLocationID());
                        if (item == null)
                            holder.tvLocationClockOut.setText(Contextor.getInstance().getContext().getResources().getString(R.string.error));
                        else {
                            if (location != null)
                                holder.tvLocationClockOut.setText(Utils.getStringNullOrEmptyFromLocation(location.getLocationText()));
                            else
                                holder.tvLocationClockOut.setText("-");
                        }
                    }
                }else{
                    holder.tvLocationClockOut.setText("Not Specify / ไม่ประจำจุด");
                }

                if (mShowDateMode == ShowDateMode.DateIsNotToday) {

                    holder.tvTimeClockOut.setText(getTimeString(item.getClockOutTime()));
                } else {

                    holder.tvTimeClockOut.setText(getTimeString(item.getClockOutTime(), item.getOnDate()));
                }

                // While the WaitForCompute bit is set, colour depends only on the clock-out
                // status: Normal is green and anything else is red.
                if ((item.getAttendanceStatus() & enumAttendanceStatus.WaitForCompute.getValue()) > 0) {
                    if (item.getClockOutStatus() == enumClockOutStatus.Normal.getValue()) {
                        holder.tvTimeClockOut.setTextColor(ctx.getResources().getColor(R.color.mountain_meadow));
                        holder.ivClockOutRightArrow.setColorFilter(ctx.getResources().getColor(R.color.mountain_meadow));

                    } else {
                        holder.tvTimeClockOut.setTextColor(ctx.getResources().getColor(R.color.red));
                        holder.ivClockOutRightArrow.setColorFilter(ctx.getResources().getColor(R.color.red));
                    }
                } else {
                    if ((item.getAttendanceStatus() & enumAttendanceStatus.OnTime.getValue()) > 0) {
                        holder.tvTimeClockOut.setTextColor(ctx.getResources().getColor(R.color.mountain_meadow));
                        holder.ivClockOutRightArrow.setColorFilter(ctx.getResources().getColor(R.color.mountain_meadow));
                    } else if ((item.getAttendanceStatus() & enumAttendanceStatus.Early.getValue()) > 0) {
                        holder.tvTimeClockOut.setTextColor(ctx.getResources().getColor(R.color.red));
                        holder.ivClockOutRightArrow.setColorFilter(ctx.getResources().getColor(R.color.red));
                    } else {
                        int color = item.getClockOutStatus() == enumClockOutStatus.Normal.getValue() ? ctx.getResources().getColor(R.color.mountain_meadow) : ctx.getResources().getColor(R.color.red);
                        holder.tvTimeClockOut.setTextColor(color);
                        holder.ivClockOutRightArrow.setColorFilter(color);
                    }
                }
                // The bracketed valid clock-out time is always written, and shown only when
                // UseAlwaysShowValidClockTime is on.
                holder.tvValidClockOutTime.setText("(" + Utils.getDateString(item.getValidClockOutTime(), Constant.TimeFullHourFormat) + ")");
                holder.tvValidClockOutTime.setVisibility( holder.isUseAlwaysShowValidClockTime  ?  View.VISIBLE : View.GONE);
            } else {
                // No clock-out yet: the scheduled valid clock-out time is shown greyed and the
                // location shows "-".
                holder.tvLocationClockOut.setText("-");
                holder.tvTimeClockOut.setTextColor(ctx.getResources().getColor(R.color.grey_light_opacity_50));
                holder.ivClockOutRightArrow.setColorFilter(ctx.getResources().getColor(R.color.blue_bayoux));
                holder.tvValidClockOutTime.setVisibility(View.GONE);
                if (mShowDateMode == ShowDateMode.DateIsNotToday) {

                    holder.tvTimeClockOut.setText(getTimeString(item.getValidClockOutTime()));
                } else {

                    holder.tvTimeClockOut.setText(getTimeString(item.getValidClockOutTime(), item.getOnDate()));
                }
            }
        } catch (Exception ex) {
            // Errors are reported in a dialog and swallowed, so one bad record does not stop the
            // rest of the list from binding.
            CustomDialog.show(ctx, CustomDialog.DialogType.ERROR, builder -> {
                builder.message(ex.getMessage());
            });
        }

    }

    /**
     * Overlays pending clock-in and clock-out requests for this record onto the card and records
     * whether any request is pending in holder.requestStatus.
     */
    private void BindRequestAttendance(ViewHolder holder,int  position , TimeAttendanceDataItem item){

        // Starts from NA on every bind; only a matching Wait request can raise it, and a resolved
        // request can lower it back only while no pending one has been seen.
        holder.requestStatus = enumRequestAttendanceStatus.NA;
        if ( mRequestAttendanceItems != null && mRequestAttendanceItems.size() > 0) {

            for (RequestAttendanceItem requestAttendanceItem : mRequestAttendanceItems) {

                // Matching requests are handled in list order, so when several pending requests share
                // one record the later ones overwrite the views. Status and type are stored as enum
                // ordinals, and a value outside the enum range throws
                // ArrayIndexOutOfBoundsException, which this method does not catch.
                if (requestAttendanceItem.getTimeAttendanceID() == item.getTimeAttendanceID()) {
                    // found request attendance
                    enumRequestAttendanceStatus requestAttendanceStatus = enumRequestAttendanceStatus.values()[requestAttendanceItem.getRequestStatus()];
                    enumRequestType requestType = enumRequestType.values()[requestAttendanceItem.getRequestType()];

                    if (requestAttendanceStatus == enumRequestAttendanceStatus.Wait) {
                        holder.requestStatus = enumRequestAttendanceStatus.Wait;
                        // The request's own clock-time status picks the colour: Normal gives green
                        // and any other value gives red, whatever the record's attendance status
                        // says.
                        int color = requestAttendanceItem.getClockTimeStatus() == enumClockTimeStatus.Normal.getValue() ? ctx.getResources().getColor(R.color.mountain_meadow) : ctx.getResources().getColor(R.color.red);
                        switch (requestType) {
                            case ClockIn:
                                Utils.setRequestAttendanceStatus(requestAttendanceStatus,holder.tvClockInStatus);
                                holder.tvClockInStatus.setVisibility(View.VISIBLE);
                                holder.isWaitForClockIn = true;
                                // The location text comes from the request when it carries a
                                // location ID; otherwise label_not_specify is shown, even if the
                                // record itself had a location.
                                String location = (requestAttendanceItem != null && requestAttendanceItem.getLocationID() != null  ? requestAttendanceItem.getLocationText() : ctx.getString(R.string.label_not_specify));
                                holder.tvLocationClockIn.setText(location);
                                holder.tvTimeClockIn.setTextColor(color);
                                holder.ivClockInRightArrow.setColorFilter(color);
                                // The time shown is the requested clock time, not the record's, so
                                // a pending correction replaces the stamped value on the card
                                // until the request is resolved.
                                holder.tvTimeClockIn.setText(getTimeString(requestAttendanceItem.getClockTime(), requestAttendanceItem.getOnDate()));
                                break;
                            case ClockOut:
                                Utils.setRequestAttendanceStatus(requestAttendanceStatus,holder.tvClockOutStatus);
                                holder.tvClockOutStatus.setVisibility(View.VISIBLE);
                                holder.isWaitForClockOut = true;
                                location = (requestAttendanceItem != null && requestAttendanceItem.getLocationID() != null ? requestAttendanceItem.getLocationText() : ctx.getString(R.string.label_not_specify));
                                holder.tvLocationClockOut.setText(location);
                                holder.tvTimeClockOut.setTextColor(color);
                                holder.ivClockOutRightArrow.setColorFilter(color);

                                holder.tvTimeClockOut.setText(getTimeString(requestAttendanceItem.getClockTime(), requestAttendanceItem.getOnDate()));
                                break;
                        }
                    } else if (holder.requestStatus != enumRequestAttendanceStatus.Wait) {
                        holder.requestStatus = enumRequestAttendanceStatus.NA;
                        // A request that is no longer pending rebinds only its own side from the
                        // attendance record, unless an earlier request of this record is pending.
                        // That also clears that side's wait flag and badge.
                        onBindViewHolderFromTimeAttendance(holder, position, item, requestType);
                    }

                }
            }
        } else {
            // With no requests at all, both sides are rebound from the record, repeating the
            // BindClockIn and BindClockOut calls made in onBindViewHolder, and break rows are
            // refreshed.
            holder.requestStatus = enumRequestAttendanceStatus.NA;
            onBindViewHolderFromTimeAttendance(holder, position, item, enumRequestType.NA);
        }
    }

    /**
     * Writes the break start and end times: a recorded stamp is shown green, and a missing one
     * shows the scheduled valid break time in grey.
     */
    private void BindTimeBreak(ViewHolder holder,  TimeAttendanceDataItem item){
        try {
            // With stamping on break off, the texts keep what a previous bind wrote; enableFeature
            // hides both break rows in that case, so nothing stale is visible.
            if (!DBUtils.getBoolEnvironment("EnableStampOnBreak", false)) return;

            if (item.getTimeBreakStart() == null) {
                holder.tvStartBreakTime.setText(getTimeString(item.getValidBreakStart()));
                holder.tvStartBreakTime.setTextColor(ctx.getResources().getColor(R.color.new_grey));
            } else {
                holder.tvStartBreakTime.setText(getTimeString(item.getTimeBreakStart()));
                holder.tvStartBreakTime.setTextColor(ctx.getResources().getColor(R.color.mountain_meadow));
            }
            if (item.getTimeBreakEnd() == null) {
                holder.tvEndBreakTime.setText(getTimeString(item.getValidBreakEnd()));
                holder.tvEndBreakTime.setTextColor(ctx.getResources().getColor(R.color.new_grey));
            } else {
                holder.tvEndBreakTime.setText(getTimeString(item.getTimeBreakEnd()));
                holder.tvEndBreakTime.setTextColor(ctx.getResources().getColor(R.color.mountain_meadow));
            }
        } catch (Exception ex) {

        }
    }


    /**
     * Shows the overtime icon only when the OverTimeItem bit of the attendance status is set; any
     * exception is ignored and leaves the icon as it was.
     */
    private void BindOTMark(ViewHolder holder,  TimeAttendanceDataItem item){


        try {
            if ((item.getAttendanceStatus() & enumAttendanceStatus.OverTimeItem.getValue()) > 0) {
                holder.imvOverTime.setVisibility(View.VISIBLE);
            }else{
                holder.imvOverTime.setVisibility(View.GONE);
            }
        } catch (Exception ex) {

        }

    }


    @Override
    public int getItemCount() {
        // Counts only attendance records; requests never add rows of their own.
        return mAttendanceItems.size();
    }

    /**
     * Passes today's date as the second argument; the text depends only on the given date.
     */
    private String getTimeString(Date date) {

        return getTimeString(date, Utils.getTodayDateType());
    }

    // The second date is not used for formatting
    private String getTimeString(Date dateClock, Date dateClockInAttendance) {

        // Example: a clock time of 08:30 on 5 March becomes "08:30" and "5 Mar" on two lines, with
        // the month name following the device locale.
        return Utils.getDateString(dateClock, "HH:mm\nd MMM");
    }

    /**
     * Sets break-row visibility: both rows hidden when EnableStampOnBreak is off, both shown when
     * it is on and rest is fixed, and for flexible rest each row is shown only when that break
     * stamp exists.
     */
    private void enableFeature(ViewHolder holder,  TimeAttendanceDataItem item){
        boolean isUseEnableStampOnBreak = DBUtils.getBoolEnvironment("EnableStampOnBreak", false);
        // Example: stamping on, IsFlexibleRest bit set, break start stamped but no end gives a
        // visible start row and a hidden end row.
        boolean isUseFlexibleRest = (item.getRestTimeConfig() & enumRestTimeConfig.IsFlexibleRest.getValue()) > 0 ;
        if(isUseEnableStampOnBreak){
            if(isUseFlexibleRest) {
                if (item.getTimeBreakStart() == null)
                    holder.lytStartBreak.setVisibility(View.GONE);
                else
                    holder.lytStartBreak.setVisibility(View.VISIBLE);

                if (item.getTimeBreakEnd() == null)
                    holder.lytEndBreak.setVisibility(View.GONE);
                else
                    holder.lytEndBreak.setVisibility(View.VISIBLE);
            }else{
                holder.lytStartBreak.setVisibility(View.VISIBLE);
                holder.lytEndBreak.setVisibility(View.VISIBLE);
            }
        }else{
            holder.lytStartBreak.setVisibility(View.GONE);
            holder.lytEndBreak.setVisibility(View.GONE);
        }
    }

    /**
     * Shows overtime clock-in and clock-out rows, then overlays pending overtime requests, and
     * finally rebinds sides from the record for resolved requests or when there are no requests.
     */
    public void  BindOvertimeClockTime (ViewHolder holder, int  position , TimeAttendanceDataItem item){

        boolean IsUseOvertimeTimeStamp = DBUtils.getBoolEnvironment("UseOvertimeTimeStamp", false);
        // Reset before the early return so that a card with overtime rows hidden never reports a
        // pending overtime request to the click listener.
        holder.isWaitForOTClockIn = false;
        holder.isWaitForOTClockOut = false;

        // Both the UseOvertimeTimeStamp environment flag and the adapter's own flag must be on;
        // otherwise both rows are hidden and the request pass below is skipped.
        if(!IsUseOvertimeTimeStamp || !mIsShowOTClockTime){
            holder.lytOTClockIn.setVisibility(View.GONE);
            holder.lytOTClockOut.setVisibility(View.GONE);
            return;
        }


        // Recorded overtime stamps use FullDateTimeNoYear in the app locale and dark blue; a
        // missing stamp hides its row unless a pending request shows it below.
        if(item.getOtClockInTim() != null){
            holder.tvOTClockInTime.setText(Utils.getDateStringAppLocale(item.getOtClockInTim(), Constant.FullDateTimeNoYear));
            holder.tvOTClockInTime.setTextColor(ctx.getResources().getColor(R.color.new_blue_darker));
            holder.lytOTClockIn.setVisibility(View.VISIBLE);
        }else{
            holder.lytOTClockIn.setVisibility(View.GONE);
        }

        if(item.getOtClockOutTime() != null){
            holder.tvOTClockOutTime.setText(Utils.getDateStringAppLocale(item.getOtClockOutTime(), Constant.FullDateTimeNoYear));
            holder.tvOTClockOutTime.setTextColor(ctx.getResources().getColor(R.color.new_blue_darker));
            holder.lytOTClockOut.setVisibility(View.VISIBLE);
        }else{
            holder.lytOTClockOut.setVisibility(View.GONE);
        }


        // Same matching as BindRequestAttendance, so the same ordinal rules apply to status and
        // type here.
        if ( mRequestAttendanceItems != null && mRequestAttendanceItems.size() > 0) {

            for (RequestAttendanceItem requestAttendanceItem : mRequestAttendanceItems) {

                if (requestAttendanceItem.getTimeAttendanceID() == item.getTimeAttendanceID()) {
                    // found request attendance
                    enumRequestAttendanceStatus requestAttendanceStatus = enumRequestAttendanceStatus.values()[requestAttendanceItem.getRequestStatus()];
                    enumRequestType requestType = enumRequestType.values()[requestAttendanceItem.getRequestType()];

                    if (requestAttendanceStatus == enumRequestAttendanceStatus.Wait) {
                        // This overwrites the requestStatus set by BindRequestAttendance, and a
                        // resolved request later in the list leaves it Wait.
                        holder.requestStatus = enumRequestAttendanceStatus.Wait;
                        switch (requestType) {
                            // Pending overtime requests reuse the clock-in and clock-out status
                            // badges rather than separate ones, and show the requested time in
                            // orange.
                            case OTClockIn:
                                Utils.setRequestAttendanceStatus(requestAttendanceStatus,holder.tvClockInStatus);
                                holder.tvClockInStatus.setVisibility(View.VISIBLE);
                                holder.isWaitForOTClockIn = true;
                                holder.tvOTClockInTime.setText(Utils.getDateStringAppLocale(requestAttendanceItem.getClockTime(), Constant.FullDateTimeNoYear));
                                holder.tvOTClockInTime.setTextColor(ctx.getResources().getColor(R.color.orange));
                                // The row is shown unless the requested time formats to an empty
                                // string.
                                holder.lytOTClockIn.setVisibility(Utils.isStringNullOrEmpty(getTimeString(requestAttendanceItem.getClockTime())) ? View.GONE : View.VISIBLE);
                                break;
                            case OTClockOut:
                                Utils.setRequestAttendanceStatus(requestAttendanceStatus,holder.tvClockOutStatus);
                                holder.tvClockOutStatus.setVisibility(View.VISIBLE);
                                holder.isWaitForOTClockOut = true;
                                holder.tvOTClockOutTime.setText(Utils.getDateStringAppLocale(requestAttendanceItem.getClockTime(), Constant.FullDateTimeNoYear));
                                holder.tvOTClockOutTime.setTextColor(ctx.getResources().getColor(R.color.orange));
                                holder.lytOTClockOut.setVisibility(Utils.isStringNullOrEmpty(getTimeString(requestAttendanceItem.getClockTime())) ? View.GONE : View.VISIBLE);
                                break;
                        }
                    } else if (holder.requestStatus != enumRequestAttendanceStatus.Wait && requestType != enumRequestType.ClockIn && requestType != enumRequestType.ClockOut) {
                        holder.requestStatus = enumRequestAttendanceStatus.NA;
                        onBindViewHolderFromTimeAttendance(holder, position, item, requestType);
                    }

                }
            }
        } else {
            // With no requests this rebinds both clock sides from the record a third time in the
            // same bind, which leaves the card as BindClockIn and BindClockOut already set it.
            holder.requestStatus = enumRequestAttendanceStatus.NA;
            onBindViewHolderFromTimeAttendance(holder, position, item, enumRequestType.NA);
        }
    }

    /**
     * Receives the tapped view, the record, its position, SECTION_IN or SECTION_OUT, the four wait
     * flags and the card's request status as the last bind left them.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, TimeAttendanceDataItem item, int position, int type, Boolean isWaitForClockIn, Boolean isWaitForClockOut, Boolean isWaitForOTClockIn,Boolean isWaitForOTClockOut,enumRequestAttendanceStatus requestStatus);
    }

    /**
     * The wait flags and requestStatus are reset by the Bind calls on every bind.
     */
    public  class ViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout lytClockIn, lytClockOut,lytStartBreak ,lytEndBreak,lytOTClockIn, lytOTClockOut;
        public TextView tvLocationClockIn, tvTimeClockIn, tvLocationClockOut, tvTimeClockOut;
        public TextView tvClockInStatus, tvClockOutStatus;
        public ImageView ivClockInRightArrow, ivClockOutRightArrow;
        public TextView tvStartBreakTime,tvEndBreakTime, tvOTClockInTime,tvOTClockOutTime;

        public TextView tvClockInWithAttendanceStatus, tvClockOutWithAttendanceStatus;
        public ImageView imvOverTime;
        public TextView tvValidClockInTime, tvValidClockOutTime;

        /**
         * Wait when a pending request matched this card during the last bind, otherwise NA;
         * reported to the listener on tap.
         */
        public enumRequestAttendanceStatus requestStatus = enumRequestAttendanceStatus.NA;

        /**
         * Boxed Booleans matching the listener's parameter types; each starts false and is set
         * again on every bind.
         */
        public Boolean isWaitForClockIn = false;
        public Boolean isWaitForClockOut =false;
        public Boolean isWaitForOTClockIn =false;
        public Boolean isWaitForOTClockOut =false;
        /**
         * Copied from the UseAlwaysShowValidClockTime environment flag at the start of each bind.
         */
        public boolean  isUseAlwaysShowValidClockTime =  false;
        /**
         * Looks up every child view once per holder so the Bind methods can write to the fields
         * directly on each rebind.
         */
        public ViewHolder(View view) {
            super(view);

            lytClockIn = (LinearLayout) view.findViewById(R.id.lyt_in);
            lytClockOut = (LinearLayout) view.findViewById(R.id.lyt_out);
            lytStartBreak = (LinearLayout) view.findViewById(R.id.lytStartBreak);
            lytEndBreak =  (LinearLayout) view.findViewById(R.id.lytEndBreak);
            lytOTClockIn = (LinearLayout) view.findViewById(R.id.lytOTClockIn);
            lytOTClockOut = (LinearLayout) view.findViewById(R.id.lytOTClockOut);

            tvLocationClockIn = (TextView) view.findViewById(R.id.tvLocationClockIn);
            tvTimeClockIn = (TextView) view.findViewById(R.id.tvTimeClockIn);
            tvLocationClockOut = (TextView) view.findViewById(R.id.tvLocationClockOut);
            tvTimeClockOut = (TextView) view.findViewById(R.id.tvTimeClockOut);

            ivClockInRightArrow = (ImageView) view.findViewById(R.id.ivClockInRightArrow);
            ivClockOutRightArrow = (ImageView) view.findViewById(R.id.ivClockOutRightArrow);

            tvClockInStatus = (TextView) view.findViewById(R.id.tvClockInStatus);
            tvClockOutStatus = (TextView) view.findViewById(R.id.tvClockOutStatus);

            tvStartBreakTime = (TextView) view.findViewById(R.id.tvStartBreakTime);
            tvEndBreakTime =  (TextView) view.findViewById(R.id.tvEndBreakTime);

            tvOTClockInTime = (TextView) view.findViewById(R.id.tvOTClockInTime);
            tvOTClockOutTime = (TextView) view.findViewById(R.id.tvOTClockOutTime);

            tvClockInWithAttendanceStatus = view.findViewById(R.id.tvClockInWithAttendanceStatus);
            tvClockOutWithAttendanceStatus = view.findViewById(R.id.tvClockOutWithAttendanceStatus);

            imvOverTime = view.findViewById(R.id.imvOverTime);
            tvValidClockInTime = view.findViewById(R.id.tvValidClockInTime);
            tvValidClockOutTime = view.findViewById(R.id.tvValidClockOutTime);

        }
    }

    @Override
    public long getItemId(int position) {
        // The ID is just the position, so a card's ID changes whenever rows are inserted or
        // removed above it.
        return position;
    }
}

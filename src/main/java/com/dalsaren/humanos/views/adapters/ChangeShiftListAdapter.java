/*
 * Binds change-shift requests to card rows in a RecyclerView list. The constructor takes the
 * request list and two flags. Approved mode shows each requester's name and photo. The admin flag,
 * together with a stored environment setting, decides whether a checker-status icon appears.
 * onBindViewHolder reads one model per position and builds its texts with the date formatting
 * helpers and string resources. Each row's click goes through onItemClicked to the listener set by
 * setOnItemClickListener, if one is set, and swapItems replaces the list and the admin flag
 * together.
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
import com.dalsaren.humanos.R;
import com.dalsaren.humanos.constants.Constant;
import com.dalsaren.humanos.constants.enumChangeShiftStatus;
import com.dalsaren.humanos.constants.enumChangeShiftType;
import com.dalsaren.humanos.constants.enumTaskStatus;
import com.dalsaren.humanos.managers.DBUtils;
import com.dalsaren.humanos.managers.PreferenceManager;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.result.RequestChangeShiftModel;
import com.dalsaren.humanos.views.widgets.CircleTransform;

import java.util.List;

public class ChangeShiftListAdapter extends RecyclerView.Adapter<ChangeShiftListAdapter.ViewHolder> {

    /**
     * Backs every position: getItemCount and onBindViewHolder both read it, so it must match what
     * RecyclerView was last told about the data.
     */
    private List<RequestChangeShiftModel> original_items;
    private Context ctx;
    private ChangeShiftListAdapter.OnItemClickListener mOnItemClickListener;
    /**
     * When true, rows show the requester's name and avatar and may show the checker icon; when
     * false, the name and avatar are hidden and the checker block is left untouched.
     */
    private Boolean mIsApprovedMode;
    /**
     * Read only in approved mode, where admins do not get the checker icon.
     */
    private Boolean mIsAdmin = false;

    /**
     * Receives the tapped row's view, its model and the position captured when that row was last
     * bound.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, RequestChangeShiftModel changeShiftModel, int pos);
    }

    public void setOnItemClickListener(final ChangeShiftListAdapter.OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    public ChangeShiftListAdapter(Context context, List<RequestChangeShiftModel> items, Boolean isApprovedMode, Boolean isAdmin) {
        ctx = context;
        original_items = items;
        mIsApprovedMode = isApprovedMode;
        mIsAdmin = isAdmin;
    }

    /**
     * Looks up the card's child views once per inflated card, so later binds do not repeat
     * findViewById.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView tvFullName, tvChaneShiftType, tvFromTime, tvToTime;
        public TextView tvStatus, tvOnDate;
        public LinearLayout lyt_parent;
        public ImageView ivContact, ivChecked;
        public LinearLayout lyt_ivChecked;

        public ViewHolder(View v) {
            super(v);
            ivContact = (ImageView) v.findViewById(R.id.ivContact);
            tvFullName = (TextView) v.findViewById(R.id.tvFullName);
            tvChaneShiftType = (TextView) v.findViewById(R.id.tvChaneShiftType);
            tvFromTime = (TextView) v.findViewById(R.id.tvFromTime);
            tvToTime = (TextView) v.findViewById(R.id.tvToTime);
            tvStatus = (TextView) v.findViewById(R.id.tvStatus);
            tvOnDate = (TextView) v.findViewById(R.id.tvOnDate);
            lyt_parent = (LinearLayout) v.findViewById(R.id.lyt_parent);
            lyt_ivChecked = (LinearLayout) v.findViewById(R.id.lyt_ivChecked);
            ivChecked = (ImageView) v.findViewById(R.id.ivChecked);
        }
    }

    @Override
    public ChangeShiftListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_change_shift, parent, false);
        ChangeShiftListAdapter.ViewHolder vh = new ChangeShiftListAdapter.ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(final ChangeShiftListAdapter.ViewHolder viewHolder, final int position) {
        final RequestChangeShiftModel d = original_items.get(position);

        String fullName = Utils.getBlankIfStringNullOrEmpty(d.getReqFullName());
        // The stored type value is turned into its enum constant, whose display name labels the
        // row and whose identity picks the layout below.
        enumChangeShiftType changeShiftType = enumChangeShiftType.valueOf(d.getChangeShiftType());
        viewHolder.tvChaneShiftType.setText(changeShiftType.getName());

        // A whole-month change has no start time, so the start line is hidden and the end date is
        // shown as a month in the user's locale, as "<month label>: <date>". Other types show a
        // date plus a time code on both lines, as "<start label>: <date> <from code>".
        if (changeShiftType == enumChangeShiftType.ChangeThroughoutMonth) {
            viewHolder.tvFromTime.setVisibility(View.GONE);
            viewHolder.tvToTime.setText(String.format("%s: %s", ctx.getString(R.string.month), Utils.getDateString(d.getToDate(), Constant.FullDateNotDay, PreferenceManager.getInstance().getLocale())));
        } else {
            viewHolder.tvFromTime.setText(String.format("%s: %s %s", ctx.getString(R.string.request_change_shift_start_time), Utils.getDateString(d.getFromDate(), Constant.FullDateFormatDMY3), d.getFromTimeCode()));
            viewHolder.tvToTime.setText(String.format("%s: %s %s", ctx.getString(R.string.request_change_shift_to_time_table), Utils.getDateString(d.getToDate(), Constant.FullDateFormatDMY3), d.getToTimeCode()));
        }

        // The request's submission date, in the same day-month-year form as the time lines.
        viewHolder.tvOnDate.setText(Utils.getDateString(d.getRequestTime(), Constant.FullDateFormatDMY3));

        if (mIsApprovedMode) {
            viewHolder.ivContact.setVisibility(View.VISIBLE);
            viewHolder.tvFullName.setText(fullName);
        } else {
            viewHolder.tvFullName.setVisibility(View.GONE);
            viewHolder.ivContact.setVisibility(View.GONE);
        }
        // The status value is used as an index into the status enum's constants, so it must lie
        // from zero to one less than their count or the lookup throws; the helper styles the
        // status view and returns a TextView that replaces the holder's reference.
        viewHolder.tvStatus = Utils.setChangeShiftStatus(enumChangeShiftStatus.values()[d.getChangeShiftStatus()], viewHolder.tvStatus);
        if (mIsApprovedMode) {
            // The photo URL is the contact photo base URL with the requester's file name appended.
            // The unknown avatar stands in while the image loads and also if the load fails.
            String photoPath = String.format("%s%s", Constant.getPhotoContactUrl(), Utils.getBlankIfStringNullOrEmpty(d.getReqPhotoFile()));
            Glide.with(ctx)
                    .load(photoPath)
                    .transform(new CircleTransform(ctx))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.unknown_avatar)
                    .dontAnimate()
                    .error(R.drawable.unknown_avatar)
                    .into(viewHolder.ivContact);
            // The checker block starts hidden so that admins, and rows reused from other
            // positions, do not keep an earlier setting.
            viewHolder.lyt_ivChecked.setVisibility(View.GONE);
            if (!mIsAdmin) {
                // The environment flag defaults to false when it is not stored, which keeps the
                // checker block hidden.
                boolean isTaskApprovalChecking = DBUtils.getBoolEnvironment("UseCheckerApprovalList", false);
                viewHolder.lyt_ivChecked.setVisibility(isTaskApprovalChecking ? View.VISIBLE : View.GONE);
                if (isTaskApprovalChecking) {
                    // Task status is also used as an ordinal index; NA, Complete and Action each
                    // get their own icon.
                    enumTaskStatus taskStatus = enumTaskStatus.values()[d.getTaskStatus()];
                    switch (taskStatus) {
                        case NA:
                            viewHolder.ivChecked.setImageResource(R.drawable.ic_admin_check);
                            break;
                        case Complete:
                            viewHolder.ivChecked.setImageResource(R.drawable.ic_checked);
                            break;
                        case Action:
                            viewHolder.ivChecked.setImageResource(R.drawable.ic_waiting_check);
                            break;
                    }
                }
            }
        }

        // The listener captures this bind's position and model, so a click reports the values from
        // the row's most recent bind.
        viewHolder.lyt_parent.setOnClickListener(onItemClicked(position, d));
    }

    private View.OnClickListener onItemClicked(final int position, final RequestChangeShiftModel changeShiftModel) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(view, changeShiftModel, position);
                }
            }
        };
    }

    /**
     * Replaces the list and the admin flag without notifying RecyclerView, so any redraw is up to
     * the caller.
     */
    public void swapItems(List<RequestChangeShiftModel> items, Boolean isAdmin) {
        original_items = items;
        mIsAdmin = isAdmin;
    }

    public int getItemCount() {
        return original_items.size();
    }

    /**
     * Uses the position as the ID, so IDs follow positions rather than particular requests.
     */
    public long getItemId(int position) {
        return position;
    }
}

/*
 * Binds a list of Notification records into notification rows for a RecyclerView, choosing each
 * row's title, message, time, icon and styling from the record's type and read status. The rows
 * shown come from filtered_items; the constructor and swapItems point both filtered_items and
 * original_items at the same caller list, and getItem, remove and add all work on filtered_items.
 * The label of the tab selected at construction decides whether attendance-stamp rows get their
 * own title and date layout. Row taps go to the listener set through setOnItemClickListener, and
 * ItemFilter replaces filtered_items with its result list.
 */
package com.dalsaren.humanos.views.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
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
import com.google.android.material.tabs.TabLayout;
import com.dalsaren.humanos.R;
import com.dalsaren.humanos.constants.Constant;
import com.dalsaren.humanos.constants.enumNotificationStatus;
import com.dalsaren.humanos.constants.enumNotificationType;
import com.dalsaren.humanos.databases.Notification;
import com.dalsaren.humanos.managers.Contextor;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.views.widgets.CircleTransform;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class NotificationListAdapter extends RecyclerView.Adapter<NotificationListAdapter.ViewHolder> implements Filterable {

    /**
     * Null until setOnItemClickListener is called; taps are ignored while it is null.
     */
    private OnItemClickListener mOnItemClickListener;

    private List<Notification> original_items = new ArrayList<>();
    private List<Notification> filtered_items = new ArrayList<>();
    private ItemFilter mFilter = new ItemFilter();
    /**
     * Label of the tab selected when the adapter was built; it is read only once, so later tab
     * switches do not change the tab-dependent layout of this adapter.
     */
    private String tabName = "";

    private final Context ctx;

    /**
     * Receives the tapped view, the notification bound to the row and the position the row had
     * when it was last bound.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, Notification obj, int position);
    }

    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    /**
     * Caches the row views from R.layout.row_notification so each bind avoids repeating
     * findViewById; the announcement views are shown only for message-type rows.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivReadStatus, ivContact;

        public TextView tvTitle;
        public TextView tvMessage, tvPushTime;

        public View vwCustomAnnouncement;
        public LinearLayout lyt_parent, lyt_Announcement;
        public TextView tvAnnouncement;

        public ViewHolder(View v) {
            super(v);
            lyt_parent = (LinearLayout) v.findViewById(R.id.lyt_parent);
            ivReadStatus = (ImageView) v.findViewById(R.id.ivReadStatus);

            ivContact = v.findViewById(R.id.ivContact);

            tvTitle = (TextView) v.findViewById(R.id.tvTitle);
            tvMessage = (TextView) v.findViewById(R.id.tvMessage);
            tvPushTime = (TextView) v.findViewById(R.id.tvPushTime);

            lyt_Announcement = v.findViewById(R.id.lyt_Announcement);
            tvAnnouncement = v.findViewById(R.id.tvAnnouncement);
            vwCustomAnnouncement = v.findViewById(R.id.vwCustomAnnouncement);
        }
    }

    /**
     * Both fields reference the caller's list object, so later remove and add calls change that
     * list too.
     */
    public NotificationListAdapter(Context ctx, List<Notification> items, TabLayout tabLayout) {
        this.original_items = items;
        this.filtered_items = items;
        this.ctx = ctx;
        // getTabAt returns null when the selected position has no tab, which makes requireNonNull
        // throw; with no TabLayout, tabName keeps its initial value.
        if (tabLayout != null)
            tabName = (String) Objects.requireNonNull(tabLayout.getTabAt(tabLayout.getSelectedTabPosition())).getText();
    }

    /**
     * Does not notify RecyclerView; the caller has to call a notify method so the rows are rebound
     * from the new list.
     */
    public void swapItems(List<Notification> items) {
        this.original_items = items;
        this.filtered_items = items;
    }

    @Override
    public Filter getFilter() {
        return mFilter;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_notification, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Compared on every bind against the current localized label of the attendance tab.
        boolean isStampAttendanceTab = Objects.equals(tabName, ctx.getResources().getString(R.string.notification_tab_stamp_attendance));

        final Notification notification = filtered_items.get(position);

        enumNotificationType enumType = enumNotificationType.NA;
        try {
            // The stored number is used as an ordinal; a negative value or one past the last
            // constant throws ArrayIndexOutOfBoundsException, a subclass of
            // IndexOutOfBoundsException, so the catch below leaves the type as NA.
            enumType = enumNotificationType.values()[notification.getNotificationType()];
        } catch (IndexOutOfBoundsException e) {
            // unknown types are shown as NA
        }
        // The attendance layout needs both the attendance tab and one of the three attendance
        // types; the same types on another tab fall to the generic branch.
        boolean isStampAttendance = isStampAttendanceTab && (enumType == enumNotificationType.StampAttendanceClockIn || enumType == enumNotificationType.StampAttendanceClockOut || enumType == enumNotificationType.StampAttendanceNA);
        // Message types show the announcement label instead of a sender, the title text as the
        // message, and no contact photo.
        boolean isMessage = (enumType == enumNotificationType.NormalMessage || enumType == enumNotificationType.UrgentMessage || enumType == enumNotificationType.Pin);
        // Holders are recycled, so these views are reset to their defaults before the branches
        // below hide or show them for this row.
        holder.ivContact.setVisibility(View.VISIBLE);
        holder.tvTitle.setVisibility(View.VISIBLE);
        holder.lyt_Announcement.setVisibility(View.GONE);
        holder.tvAnnouncement.setText(ctx.getResources().getString(R.string.label_announcement));

        if (isStampAttendance) {
            holder.tvTitle.setText(Utils.getBlankIfStringNullOrEmpty(notification.getTitle()));
        } else if (isMessage) {
            holder.tvTitle.setVisibility(View.GONE);
            holder.lyt_Announcement.setVisibility(View.VISIBLE);
        } else {
            // Other types show the sender's full name, falling back to the notification title when
            // the name is null or empty.
            if (Utils.isStringNullOrEmpty(notification.getFromUserFullName()))
                holder.tvTitle.setText(Utils.getBlankIfStringNullOrEmpty(notification.getTitle()));
            else
                holder.tvTitle.setText(Utils.getBlankIfStringNullOrEmpty(notification.getFromUserFullName()));
        }

        if (isStampAttendance) {
            // Attendance rows show a full date in FullDateFormatDMY3 in the default font colour;
            // other rows get the form returned by getBeautyDateTime.
            holder.tvPushTime.setText(Utils.getDateString(notification.getPushTime(), Constant.FullDateFormatDMY3));
            holder.tvPushTime.setTextColor(Contextor.getInstance().getContext().getResources().getColor(R.color.font_default));
        } else {
            holder.tvPushTime.setText(Utils.getBeautyDateTime(notification.getPushTime()));
        }

        //region message
        switch (enumType) {
            case HTMLMessage:
            case InnerMessage:
            case Evaluation:
                // Literal backslash-n pairs in the stored text become real line breaks before the
                // string is parsed as HTML; the null check keeps replace from being called on a
                // null message.
                String html = notification.getMessage() != null ? Utils.getBlankIfStringNullOrEmpty(notification.getMessage().replace("\\n", "\n")) : Utils.getBlankIfStringNullOrEmpty(notification.getMessage());
                holder.tvMessage.setText(Html.fromHtml(html));

                break;
            case NormalMessage:
            case UrgentMessage:
            case Pin:
                holder.vwCustomAnnouncement.setVisibility(View.VISIBLE);
                holder.ivContact.setVisibility(View.GONE);

                // For message types the message line shows the notification's title, not its
                // message body.
                holder.tvMessage.setText(Utils.getBlankIfStringNullOrEmpty(notification.getTitle()));
                break;
            case LeaveRequest:
            case LeaveApprove:
            case LeaveApprovedAlert:

                holder.tvMessage.setText(Utils.getBlankIfStringNullOrEmpty(notification.getMessage()));
                break;
            default:
                holder.tvMessage.setText(Utils.getBlankIfStringNullOrEmpty(notification.getMessage()));
                break;
        }
        //endregion

        //region status
        enumNotificationStatus enumStatus = enumNotificationStatus.values()[notification.getNotificationStatus()];
        // The status number is used as an ordinal of enumNotificationStatus with no fallback, so
        // it must be within the enum's range.
        switch (enumStatus) {
            case UnRead:
                holder.tvTitle.setTextColor(Contextor.getInstance().getContext().getResources().getColor(R.color.colorPrimary));
                // Unread rows use the primary colour and the medium sans-serif face; message types
                // also make the message text bold.
                holder.tvTitle.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
                holder.tvMessage.setTextColor(Contextor.getInstance().getContext().getResources().getColor(R.color.colorPrimary));
                if (isMessage) {
                    holder.tvMessage.setTypeface(Typeface.create("sans-serif-medium", Typeface.BOLD));
                } else {
                    holder.tvMessage.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
                }
                holder.tvPushTime.setTypeface(null, Typeface.BOLD);

                // Pin rows keep the bookmark icon in both read states; other types get an unread
                // or read marker.
                if (notification.getNotificationType() == enumNotificationType.Pin.getValue())
                    holder.ivReadStatus.setImageResource(R.drawable.ic_bookmark);
                else
                    holder.ivReadStatus.setImageResource(R.drawable.ic_noti_unread);

                // Full opacity is restored here because a recycled holder may still carry the
                // dimmed alphas set by the Read branch.
                holder.tvTitle.setAlpha(1f);
                holder.tvMessage.setAlpha(1f);
                holder.tvPushTime.setAlpha(1f);
                holder.ivReadStatus.setAlpha(1f);
                holder.ivContact.setAlpha(1f);
                holder.lyt_Announcement.setAlpha(1f);


                break;
            case Read:
                holder.tvTitle.setTextColor(Contextor.getInstance().getContext().getResources().getColor(R.color.new_grey_light));
                holder.tvTitle.setTypeface(null, Typeface.NORMAL);
                if (isMessage) {
                    holder.tvMessage.setTextColor(Contextor.getInstance().getContext().getResources().getColor(R.color.colorPrimary));
                    holder.tvMessage.setTypeface(Typeface.create("sans-serif-medium", Typeface.BOLD));
                    // Read message rows keep the primary colour and bold face but fade the message
                    // to 40% opacity, while other types use grey at 80%.
                    holder.tvMessage.setAlpha(0.4f);
                } else {
                    holder.tvMessage.setTextColor(Contextor.getInstance().getContext().getResources().getColor(R.color.new_grey_light));
                    holder.tvMessage.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
                    holder.tvMessage.setAlpha(0.8f);
                }
                holder.ivReadStatus.setVisibility(View.VISIBLE);
                holder.tvPushTime.setTypeface(null, Typeface.NORMAL);
                if (notification.getNotificationType() == enumNotificationType.Pin.getValue())
                    holder.ivReadStatus.setImageResource(R.drawable.ic_bookmark);
                else
                    holder.ivReadStatus.setImageResource(R.drawable.ic_noti_read);

                // The rest of a read row is dimmed to 80% opacity.
                holder.tvTitle.setAlpha(0.8f);
                holder.tvPushTime.setAlpha(0.8f);
                holder.ivReadStatus.setAlpha(0.8f);
                holder.ivContact.setAlpha(0.8f);
                holder.lyt_Announcement.setAlpha(0.8f);
                break;

            default:
                break;
        }
        //endregion

        if (!isMessage) {
            // Only non-message rows load a sender photo; the URL is the contact-photo base URL
            // followed by the photo file name passed through getBlankIfStringNullOrEmpty.
            String photoUrl = Constant.getPhotoContactUrl() + Utils.getBlankIfStringNullOrEmpty(notification.getPhotoFile());
            // Glide caches both source and transformed images on disk, crops to a circle, shows
            // unknown_avatar while loading and on failure, and skips the fade-in.
            Glide.with(ctx)
                    .load(photoUrl)
                    .transform(new CircleTransform(ctx))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.unknown_avatar)
                    .dontAnimate()
                    .error(R.drawable.unknown_avatar)
                    .into(holder.ivContact);
        }

        // The listener captures this bind's notification and position; add and remove rebind every
        // row through notifyDataSetChanged, which refreshes the captured values.
        holder.lyt_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(view, notification, position);
                }
            }
        });
    }

    /**
     * Indexes the displayed list, so positions match what the RecyclerView shows.
     */
    public Notification getItem(int position) {
        return filtered_items.get(position);
    }

    @Override
    public int getItemCount() {
        return filtered_items.size();
    }

    /**
     * Removes from the displayed list, which is still the caller's list unless a filter result has
     * replaced it, then rebinds every row.
     */
    public void remove(int position) {
        filtered_items.remove(position);
        notifyDataSetChanged();
    }

    /**
     * Inserts at position, shifting later rows down, then rebinds every row; position must be
     * between 0 and the current size.
     */
    public void add(int position, Notification item) {
        filtered_items.add(position, item);
        notifyDataSetChanged();
    }

    /**
     * Filter runs performFiltering on a worker thread and publishResults on the UI thread, so
     * filtered_items is reassigned only on the UI thread.
     */
    private class ItemFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // constraint must not be null, since toString is called on it.
            constraint.toString().toLowerCase();

            FilterResults results = new FilterResults();

            // no filter criteria are applied, the result is always empty
            final ArrayList<Notification> nlist = new ArrayList<>();

            results.values = nlist;
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // From here filtered_items is the result list, a separate object from original_items,
            // so remove and add no longer touch the caller's list.
            filtered_items = (ArrayList<Notification>) results.values;
            notifyDataSetChanged();
        }
    }
}

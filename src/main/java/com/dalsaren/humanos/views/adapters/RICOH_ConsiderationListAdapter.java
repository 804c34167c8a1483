/*
 * Binds approval task items to consideration cards in a RecyclerView, one card per list entry.
 * onBindViewHolder builds the shown name from the employee code and a locale-chosen full name,
 * shows the remark only for abnormal approvals, formats the action time, loads the person's photo
 * with Glide and hands the status badge to setStatus. The ViewHolder captures the badge's
 * layout-default background and text colours once. Each bind restores those defaults before
 * setStatus applies status-specific styling. Only rows whose task status is Action get a click
 * listener, which forwards to the listener registered through setOnItemClickListener.
 */
package com.dalsaren.humanos.views.adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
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
import com.dalsaren.humanos.constants.enumApprovalType;
import com.dalsaren.humanos.constants.enumTaskStatus;
import com.dalsaren.humanos.managers.Contextor;
import com.dalsaren.humanos.managers.DBUtils;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.result.ApprovalTaskItem;
import com.dalsaren.humanos.views.widgets.CircleTransform;

import java.util.List;

public class RICOH_ConsiderationListAdapter extends RecyclerView.Adapter<RICOH_ConsiderationListAdapter.ViewHolder> {

    /**
     * Used for string lookups in setStatus and as the Glide request context.
     */
    private Context ctx;
    private OnItemClickListener mOnItemClickListener;
    private List<ApprovalTaskItem> mListApprovalTask;
    private boolean mUseAction;
    private enumApprovalType mApprovalType = enumApprovalType.NA;
    /**
     * Receives the tapped view, the bound item and the position captured when that row was bound.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, ApprovalTaskItem obj, int position);
    }

    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    /**
     * Stores the given list reference, not a copy, so later changes made through that list show up
     * at the next bind.
     */
    public RICOH_ConsiderationListAdapter(Context context, List<ApprovalTaskItem> listApprovalTask, boolean useAction, enumApprovalType approvalType) {
        this.ctx = context;
        mListApprovalTask = listApprovalTask;
        mUseAction = useAction;
        mApprovalType = approvalType;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_consideration, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final ApprovalTaskItem mAppTask = mListApprovalTask.get(position);
        // The task status is turned into a string, parsed as an int and used as an index into the
        // enum's declaration order; for example, 2 selects the third declared constant. A
        // non-numeric value throws NumberFormatException, and a value outside the enum's range
        // throws ArrayIndexOutOfBoundsException.
        final enumTaskStatus status = enumTaskStatus.values()[Integer.parseInt(mAppTask.getTaskStatus() + "")];

        // A Thai system locale picks the Thai name and any other locale the English one; null or
        // empty becomes blank.
        String fullname = Utils.getBlankIfStringNullOrEmpty(Utils.isThaiCurrentSystemLocale() ? mAppTask.getFullNameT() : mAppTask.getFullNameE());

        boolean mIsDisableEmployeeCode = DBUtils.getBoolEnvironment("IsHideEmployeeCode", false);
        // The " : " separator appears only when a code exists: code "E01" with name "Name" gives
        // "E01 : Name", while an empty code gives just "Name".
        String mFullNameShow = String.format("%s%s%s", Utils.getBlankIfStringNullOrEmpty(mAppTask.getEmployeeCode()), (Utils.isStringNullOrEmpty(mAppTask.getEmployeeCode())) ? "" : " : ", fullname);

        // The IsHideEmployeeCode environment setting, read with false as its default, drops the
        // code and leaves only the name.
        if (mIsDisableEmployeeCode) {
            mFullNameShow = String.format("%s", fullname);
        }

        holder.tvFullName.setText(mFullNameShow);

        // Visibility is set in both branches so a recycled card does not keep a remark from an
        // earlier abnormal row.
        if (mAppTask.getApprovalType() == enumApprovalType.Abnormal.getValue()) {
            holder.tvRemark.setVisibility(View.VISIBLE);
            holder.tvRemark.setText(mAppTask.getRemark());
        } else {
            holder.tvRemark.setVisibility(View.GONE);
        }

        holder.tvApproveTime.setText(Utils.getDateString(mAppTask.getActionTime(), Constant.FullDateTimeFormatDMY3));

        // A recycled holder still carries the previous row's badge styling. Setting the captured
        // defaults first matters because setStatus styles only Action tasks, finished Approve or
        // Reject tasks and unfinished Complete tasks, and leaves every other case untouched.
        holder.tvStatus.setBackground(holder.defaultStatusBackground);
        holder.tvStatus.setTextColor(holder.defaultStatusTextColors);
        setStatus(holder.tvStatus, mAppTask);

        // A null or empty photo file name leaves just the base contact photo URL. The unknown
        // avatar shows while loading and again if the load fails, and DiskCacheStrategy.ALL caches
        // both the source and the transformed image.
        String url = Constant.getPhotoContactUrl() + Utils.getBlankIfStringNullOrEmpty(mAppTask.getPhotoFile());
        Glide.with(ctx)
                .load(url)
                .transform(new CircleTransform(ctx))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.unknown_avatar)
                .dontAnimate().error(R.drawable.unknown_avatar).into(holder.ivPerson);

        // The changed-indicator icon is hidden on every bind.
        holder.imvChanged.setVisibility(View.GONE);

        if (status == enumTaskStatus.Action) { // ถ้าเป็น action ให้คลิ๊กได้
            holder.lyt_parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        // The item and position are the ones captured when this row was bound; a
                        // null registered listener makes the tap do nothing.
                        mOnItemClickListener.onItemClick(v, mAppTask, position);
                    }
                }
            });
        } else {
            // Clearing the listener stops a recycled card, last bound to an Action row, from still
            // responding to taps.
            holder.lyt_parent.setOnClickListener(null);
        }
    }

    /**
     * Sets the badge text, background and text colour from the task status, using the same ordinal
     * lookup as onBindViewHolder. Statuses other than Action and Complete match no case and change
     * nothing.
     */
    private void setStatus(final TextView tvStatus, ApprovalTaskItem item) {
        final enumTaskStatus status = enumTaskStatus.values()[Integer.parseInt(item.getTaskStatus() + "")];
        switch (status) {
            case Action:
                tvStatus.setText(ctx.getString(R.string.wait));
                tvStatus.setBackgroundResource(R.drawable.round_orange_opacity_rebrand);
                // Colours are resolved through the Contextor's context, while strings come from
                // ctx.
                tvStatus.setTextColor(Contextor.getInstance().getContext().getResources().getColor(R.color.colorPrimary1));
                break;
            case Complete:
                // The description is matched case-sensitively against "Approve" and "Reject". Any
                // other value only sets "-", keeping the layout's default background and colour
                // restored in onBindViewHolder.
                if (item.getIsFinishedFlow()) {
                    if (item.getDescription().equals("Approve")) {
                        tvStatus.setText(ctx.getString(R.string.approved));
                        tvStatus.setBackgroundResource(R.drawable.round_green_opacity_rebrand);
                        tvStatus.setTextColor(Contextor.getInstance().getContext().getResources().getColor(R.color.white));

                    } else if (item.getDescription().equals("Reject")) {
                        tvStatus.setText(ctx.getString(R.string.rejected));
                        tvStatus.setBackgroundResource(R.drawable.round_red_opacity_rebrand);
                        tvStatus.setTextColor(Contextor.getInstance().getContext().getResources().getColor(R.color.white));
                    }  else
                        tvStatus.setText("-");
                } else {
                    // A Complete task whose flow is not finished shows the checked label and
                    // style, whatever its description says.
                    tvStatus.setText(ctx.getString(R.string.checked));
                    tvStatus.setBackgroundResource(R.drawable.bg_status_check);
                    tvStatus.setTextColor(Contextor.getInstance().getContext().getResources().getColor(R.color.check_text));
                }
                break;
        }
    }

    @Override
    public int getItemCount() {
        // Counts the list currently held, which changes only through swapItem.
        return mListApprovalTask.size();
    }

    /**
     * Replaces the list reference without notifying the RecyclerView, so rows already shown stay
     * as they are until a notify call rebinds them.
     */
    public void swapItem(final List<ApprovalTaskItem> listApprovalTask) {
        mListApprovalTask = listApprovalTask;
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        public LinearLayout lyt_parent;
        public ImageView ivPerson, imvChanged;
        public TextView tvFullName, tvRemark, tvStatus, tvApproveTime;
        /**
         * Read once in the constructor, before any bind changes the badge, and restored at the
         * start of every bind.
         */
        private Drawable defaultStatusBackground;
        private ColorStateList defaultStatusTextColors;

        public ViewHolder(View v) {
            super(v);
            lyt_parent = (LinearLayout) v.findViewById(R.id.lyt_parent);
            ivPerson = (ImageView) v.findViewById(R.id.ivPerson);
            imvChanged = (ImageView) v.findViewById(R.id.imvChanged);
            tvFullName = (TextView) v.findViewById(R.id.tvFullName);
            tvRemark = (TextView) v.findViewById(R.id.tvRemark);
            tvStatus = (TextView) v.findViewById(R.id.tvStatus);
            defaultStatusBackground = tvStatus.getBackground();
            defaultStatusTextColors = tvStatus.getTextColors();
            tvApproveTime = (TextView) v.findViewById(R.id.tvApproveTime);
        }
    }
}

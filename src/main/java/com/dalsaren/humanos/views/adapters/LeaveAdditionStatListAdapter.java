/*
 * Binds each LeaveSummaryItem to a row that shows the leave name and one or more horizontal usage
 * bars, one per leave pool (year, carry, addition, compensate). onBindViewHolder reads a stored
 * environment flag on every bind. When that flag is off, or the item does not ask for multiple
 * bars, only the year bar is shown; otherwise each non-null pool gets its own section. Taps leave
 * the adapter through two optional callbacks: one for the whole row, and one that also reports
 * which bar type was tapped. The item list is held by reference and replaced as a whole by
 * swapItems.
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
import com.dalsaren.humanos.constants.enumLeaveSummaryBarType;
import com.dalsaren.humanos.managers.DBUtils;
import com.dalsaren.humanos.models.result.item.LeaveSummaryItem;
import com.dalsaren.humanos.views.widgets.HorizontalBarChart;
import com.dalsaren.humanos.views.widgets.HorizontalBarChartData;

import java.util.ArrayList;
import java.util.List;

public class LeaveAdditionStatListAdapter extends RecyclerView.Adapter<LeaveAdditionStatListAdapter.ViewHolder> {

    /**
     * Used only to resolve color resources for the row background and the bar segments during
     * binding.
     */
    private Context ctx;
    /**
     * The constructor and swapItems overwrite this initial empty list with the caller's own list
     * object. Later edits the caller makes to that list are therefore read directly by
     * onBindViewHolder and getItemCount.
     */
    private List<LeaveSummaryItem> original_items = new ArrayList<>();

    public LeaveAdditionStatListAdapter(Context ctx, List<LeaveSummaryItem> original_items) {
        this.ctx = ctx;
        this.original_items = original_items;
    }

    /**
     * Optional. When it is unset, row taps do nothing, because the row click handler checks for
     * null before calling it.
     */
    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }
    private OnItemClickListener mOnItemClickListener;
    /**
     * Receives the tapped view, the bound item, and the position captured when the row was bound.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, LeaveSummaryItem obj, int position);
    }

    /**
     * Optional callback for taps on a single bar section. Each section's handler passes its own
     * enumLeaveSummaryBarType, so one listener can tell the four pools apart.
     */
    public void setOnBarItemClickListener(OnBarItemClickListener mOnBarItemClickListener) {
        this.mOnBarItemClickListener = mOnBarItemClickListener;
    }
    private OnBarItemClickListener mOnBarItemClickListener;
    public interface OnBarItemClickListener {
        void onBarItemClick(View view, LeaveSummaryItem obj, enumLeaveSummaryBarType barType, int position);
    }


    /**
     * Only replaces the list reference read by binding and counting. This method makes no notify
     * call, so rows already on screen keep their old content until the adapter is notified.
     */
    public void swapItems(List<LeaveSummaryItem> items) {
        this.original_items = items;
    }

    /**
     * Looks up the row's views once per inflated layout. The four summary groups share one shape
     * (container, remaining text, bar chart, usage/quota text, quota description), so binding can
     * show or hide each group through its container.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivContact;
        public LinearLayout lyt_parent;
        public TextView tvLeaveTypeName;

        public LinearLayout lyt_YearLeaveSummary;
        public TextView tvYearLeaveRatio;
        public HorizontalBarChart hbcYearLeaveStat;
        public TextView tvYearLeaveAmountDayText;
        public TextView tvYearLeaveQuotaDesc;


        public LinearLayout lyt_CarryLeaveSummary;
        public TextView tvCarryLeaveRatio;
        public HorizontalBarChart hbcCarryLeaveStat;
        public TextView tvCarryLeaveAmountDayText;
        public TextView tvCarryLeaveQuotaDesc;


        public LinearLayout lyt_AdditionLeaveSummary;
        public TextView tvAdditionLeaveRatio;
        public HorizontalBarChart hbcAdditionLeaveStat;
        public TextView tvAdditionLeaveAmountDayText;
        public TextView tvAdditionLeaveQuotaDesc;


        public LinearLayout lyt_CompensateLeaveSummary;
        public TextView tvCompensateLeaveRatio;
        public HorizontalBarChart hbcCompensateLeaveStat;
        public TextView tvCompensateLeaveAmountDayText;
        public TextView tvCompensateLeaveQuotaDesc;

        public TextView tvLeaveCarryAmt;

        public ViewHolder(View v) {
            super(v);
            lyt_parent = v.findViewById(R.id.lyt_parent);
            tvLeaveTypeName = v.findViewById(R.id.tvLeaveTypeName);


            lyt_YearLeaveSummary = v.findViewById(R.id.lyt_YearLeaveSummary);
            tvYearLeaveRatio = v.findViewById(R.id.tvYearLeaveRatio);
            hbcYearLeaveStat = v.findViewById(R.id.hbcYearLeaveStat);
            tvYearLeaveAmountDayText = v.findViewById(R.id.tvYearLeaveAmountDayText);
            tvYearLeaveQuotaDesc = v.findViewById(R.id.tvYearLeaveQuotaDesc);

            lyt_CarryLeaveSummary = v.findViewById(R.id.lyt_CarryLeaveSummary);
            tvCarryLeaveRatio = v.findViewById(R.id.tvCarryLeaveRatio);
            hbcCarryLeaveStat = v.findViewById(R.id.hbcCarryLeaveStat);
            tvCarryLeaveAmountDayText = v.findViewById(R.id.tvCarryLeaveAmountDayText);
            tvCarryLeaveQuotaDesc = v.findViewById(R.id.tvCarryLeaveQuotaDesc);

            lyt_AdditionLeaveSummary = v.findViewById(R.id.lyt_AdditionLeaveSummary);
            tvAdditionLeaveRatio = v.findViewById(R.id.tvAdditionLeaveRatio);
            hbcAdditionLeaveStat = v.findViewById(R.id.hbcAdditionLeaveStat);
            tvAdditionLeaveAmountDayText = v.findViewById(R.id.tvAdditionLeaveAmountDayText);
            tvAdditionLeaveQuotaDesc = v.findViewById(R.id.tvAdditionLeaveQuotaDesc);

            lyt_CompensateLeaveSummary = v.findViewById(R.id.lyt_CompensateLeaveSummary);
            tvCompensateLeaveRatio = v.findViewById(R.id.tvCompensateLeaveRatio);
            hbcCompensateLeaveStat = v.findViewById(R.id.hbcCompensateLeaveStat);
            tvCompensateLeaveAmountDayText = v.findViewById(R.id.tvCompensateLeaveAmountDayText);
            tvCompensateLeaveQuotaDesc= v.findViewById(R.id.tvCompensateLeaveQuotaDesc);

            tvLeaveCarryAmt = v.findViewById(R.id.tvLeaveCarryAmt);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so RecyclerView attaches the row itself, while the parent's layout
        // params still apply to the inflated root.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_addition_stat_leave, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final LeaveSummaryItem item = original_items.get(position);

        // Alternating stripes: even positions get soft_gray and odd positions get white, so row 0
        // is gray, row 1 white, row 2 gray.
        holder.lyt_parent.setBackgroundColor(position % 2 == 0 ? ctx.getResources().getColor(R.color.soft_gray) : ctx.getResources().getColor(R.color.white));
        holder.tvLeaveTypeName.setText(item.getLeaveName());

        // Read on every bind rather than cached, so a changed setting affects rows as soon as they
        // are rebound.
        boolean EnableSeparateLeaveDetail = DBUtils.getBoolEnvironment("EnableSeparateLeaveDetail", false);


        // The multi-bar branch runs only when both the flag and item.isShowMultipleLeaveBar() are
        // true. For example, flag true with the item false, or flag false with the item true, both
        // fall into the single-bar branch.
        if(!EnableSeparateLeaveDetail || !item.isShowMultipleLeaveBar()) {
            // create bar graphic
            List<HorizontalBarChartData> data = new ArrayList<>();
            // In this branch getYearLeave() must be non-null, because it is dereferenced here
            // without the null check the other branch uses. The segments go in the order usage,
            // wait, expire, subtract, each with its own color; the last two are built with the
            // extra true argument.
            data.add(new HorizontalBarChartData(item.getYearLeave().getUsage(), ctx.getResources().getColor(R.color.colorPrimary2)));
            data.add(new HorizontalBarChartData(item.getYearLeave().getWait(), ctx.getResources().getColor(R.color.bright_orange)));
            data.add(new HorizontalBarChartData(item.getYearLeave().getExpire(), ctx.getResources().getColor(R.color.blue_info), true));
            data.add(new HorizontalBarChartData(item.getYearLeave().getSubtract(), ctx.getResources().getColor(R.color.soft_red), true));

            holder.tvYearLeaveRatio.setText(item.getYearLeave().getRemainText());
            // Remaining text is hidden unless the remaining amount is strictly positive. For
            // example, a remaining value of 0 or -1 hides it, while 0.5 shows it.
            holder.tvYearLeaveRatio.setVisibility(item.getYearLeave().getRemain() > 0 ? View.VISIBLE : View.GONE);

            // The usage text and the quota text are joined with a single space into one label.
            holder.tvYearLeaveAmountDayText.setText(item.getYearLeave().getUsageText() + " " + item.getYearLeave().getQuotaText());
            // The quota is passed alongside the segments, which the chart receives as a separate
            // argument from the segment values.
            holder.hbcYearLeaveStat.setData(data, item.getYearLeave().getQuota());


            // show only the primary leave
            holder.lyt_YearLeaveSummary.setVisibility(View.VISIBLE);
            // All three other sections are hidden explicitly. A recycled holder may have shown
            // them for an item that used the multi-bar layout.
            holder.lyt_CarryLeaveSummary.setVisibility(View.GONE);
            holder.lyt_AdditionLeaveSummary.setVisibility(View.GONE);
            holder.lyt_CompensateLeaveSummary.setVisibility(View.GONE);

            holder.tvYearLeaveQuotaDesc.setVisibility(View.GONE); //we show no quota desc for primary leave

            // Registered on every bind so the callback receives this row's item and position, not
            // those of an item previously bound to the recycled holder.
            holder.lyt_YearLeaveSummary.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnBarItemClickListener != null) {
                        mOnBarItemClickListener.onBarItemClick(view, item, enumLeaveSummaryBarType.YearLeave ,position);
                    }
                }
            });
        } else {
            //show multiple bar
            if(item.getYearLeave() != null) {
                // Unlike the single-bar branch, the year bar here has only three segments (usage,
                // wait, subtract), with no expire segment.
                List<HorizontalBarChartData> data = new ArrayList<>();
                data.add(new HorizontalBarChartData(item.getYearLeave().getUsage(), ctx.getResources().getColor(R.color.colorPrimary2)));
                data.add(new HorizontalBarChartData(item.getYearLeave().getWait(), ctx.getResources().getColor(R.color.bright_orange)));
                data.add(new HorizontalBarChartData(item.getYearLeave().getSubtract(), ctx.getResources().getColor(R.color.soft_red), true));

                holder.tvYearLeaveRatio.setText(item.getYearLeave().getRemainText());
                holder.tvYearLeaveRatio.setVisibility(item.getYearLeave().getRemain() > 0 ? View.VISIBLE : View.GONE);
                holder.tvYearLeaveAmountDayText.setText(item.getYearLeave().getUsageText() + " " + item.getYearLeave().getQuotaText());
                holder.lyt_YearLeaveSummary.setVisibility(View.VISIBLE);
                holder.hbcYearLeaveStat.setData(data, item.getYearLeave().getQuota());
                // In the multi-bar layout the year section shows its quota description, while the
                // single-bar branch hides it.
                holder.tvYearLeaveQuotaDesc.setVisibility(View.VISIBLE);

                holder.lyt_YearLeaveSummary.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mOnBarItemClickListener != null) {
                            mOnBarItemClickListener.onBarItemClick(view, item, enumLeaveSummaryBarType.YearLeave ,position);
                        }
                    }
                });
            } else {
                // Hidden when the pool is absent so a recycled row does not keep a year section
                // from an earlier item.
                holder.lyt_YearLeaveSummary.setVisibility(View.GONE);
            }

            // The carry pool uses the same four-segment layout as the single-bar year bar: usage,
            // wait, expire, subtract.
            if(item.getCarryLeave() != null) {
                List<HorizontalBarChartData> data = new ArrayList<>();
                data.add(new HorizontalBarChartData(item.getCarryLeave().getUsage(), ctx.getResources().getColor(R.color.colorPrimary2)));
                data.add(new HorizontalBarChartData(item.getCarryLeave().getWait(), ctx.getResources().getColor(R.color.bright_orange)));
                data.add(new HorizontalBarChartData(item.getCarryLeave().getExpire(), ctx.getResources().getColor(R.color.blue_info), true));
                data.add(new HorizontalBarChartData(item.getCarryLeave().getSubtract(), ctx.getResources().getColor(R.color.soft_red), true));

                holder.tvCarryLeaveRatio.setText(item.getCarryLeave().getRemainText());
                holder.tvCarryLeaveRatio.setVisibility(item.getCarryLeave().getRemain() > 0 ? View.VISIBLE : View.GONE);
                holder.tvCarryLeaveAmountDayText.setText(item.getCarryLeave().getUsageText() + " " + item.getCarryLeave().getQuotaText());
                holder.lyt_CarryLeaveSummary.setVisibility(View.VISIBLE);
                holder.hbcCarryLeaveStat.setData(data, item.getCarryLeave().getQuota());

                holder.lyt_CarryLeaveSummary.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mOnBarItemClickListener != null) {
                            mOnBarItemClickListener.onBarItemClick(view, item, enumLeaveSummaryBarType.CarryLeave ,position);
                        }
                    }
                });
            } else {
                // Hidden when absent, for the same recycling reason as the year section.
                holder.lyt_CarryLeaveSummary.setVisibility(View.GONE);
            }

            // Bound like the carry section, but taps report AdditionLeave.
            if(item.getAdditionLeave() != null) {
                List<HorizontalBarChartData> data = new ArrayList<>();
                data.add(new HorizontalBarChartData(item.getAdditionLeave().getUsage(), ctx.getResources().getColor(R.color.colorPrimary2)));
                data.add(new HorizontalBarChartData(item.getAdditionLeave().getWait(), ctx.getResources().getColor(R.color.bright_orange)));
                data.add(new HorizontalBarChartData(item.getAdditionLeave().getExpire(), ctx.getResources().getColor(R.color.blue_info), true));
                data.add(new HorizontalBarChartData(item.getAdditionLeave().getSubtract(), ctx.getResources().getColor(R.color.soft_red), true));

                holder.tvAdditionLeaveRatio.setText(item.getAdditionLeave().getRemainText());
                holder.tvAdditionLeaveRatio.setVisibility(item.getAdditionLeave().getRemain() > 0 ? View.VISIBLE : View.GONE);
                holder.tvAdditionLeaveAmountDayText.setText(item.getAdditionLeave().getUsageText() + " " + item.getAdditionLeave().getQuotaText());
                holder.lyt_AdditionLeaveSummary.setVisibility(View.VISIBLE);
                holder.hbcAdditionLeaveStat.setData(data, item.getAdditionLeave().getQuota());

                holder.lyt_AdditionLeaveSummary.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mOnBarItemClickListener != null) {
                            mOnBarItemClickListener.onBarItemClick(view, item, enumLeaveSummaryBarType.AdditionLeave ,position);
                        }
                    }
                });
            } else {
                holder.lyt_AdditionLeaveSummary.setVisibility(View.GONE);
            }

            // Bound like the carry section, but taps report CompensateLeave.
            if(item.getCompensateLeave() != null) {
                List<HorizontalBarChartData> data = new ArrayList<>();
                data.add(new HorizontalBarChartData(item.getCompensateLeave().getUsage(), ctx.getResources().getColor(R.color.colorPrimary2)));
                data.add(new HorizontalBarChartData(item.getCompensateLeave().getWait(), ctx.getResources().getColor(R.color.bright_orange)));
                data.add(new HorizontalBarChartData(item.getCompensateLeave().getExpire(), ctx.getResources().getColor(R.color.blue_info), true));
                data.add(new HorizontalBarChartData(item.getCompensateLeave().getSubtract(), ctx.getResources().getColor(R.color.soft_red), true));

                holder.tvCompensateLeaveRatio.setText(item.getCompensateLeave().getRemainText());
                holder.tvCompensateLeaveRatio.setVisibility(item.getCompensateLeave().getRemain() > 0 ? View.VISIBLE : View.GONE);
                holder.tvCompensateLeaveAmountDayText.setText(item.getCompensateLeave().getUsageText() + " " + item.getCompensateLeave().getQuotaText());
                holder.lyt_CompensateLeaveSummary.setVisibility(View.VISIBLE);
                holder.hbcCompensateLeaveStat.setData(data, item.getCompensateLeave().getQuota());

                holder.lyt_CompensateLeaveSummary.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mOnBarItemClickListener != null) {
                            mOnBarItemClickListener.onBarItemClick(view, item, enumLeaveSummaryBarType.CompensateLeave,position);
                        }
                    }
                });
            } else {
                holder.lyt_CompensateLeaveSummary.setVisibility(View.GONE);
            }
        }

        // Set in both branches and on every bind, so row taps always report the item currently
        // bound to this holder.
        holder.lyt_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(view, item, position);
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        // Follows whatever list was last given to the constructor or swapItems.
        return original_items.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so an item's id changes whenever items before it are
        // inserted or removed.
        return position;
    }
}

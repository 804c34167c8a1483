/*
 * Binds leave-statistics items into rows that show a leave name, usage text, a progress bar and an
 * optional carried-over amount. The list comes from the constructor or swapItems and is read by
 * position in onBindViewHolder. There, the bar's fill and its colour drawable are worked out from
 * the item's day amount measured against its override amount. Row taps go to the listener set by
 * setOnItemClickListener, if one is set.
 */
package com.dalsaren.humanos.views.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalsaren.humanos.R;
import com.dalsaren.humanos.managers.Contextor;
import com.dalsaren.humanos.models.result.LeaveStatItemDao;

import java.text.DecimalFormat;
import java.util.List;

public class LeaveStatListAdapter extends RecyclerView.Adapter<LeaveStatListAdapter.ViewHolder> {

    /**
     * Every position lookup reads this list. It is held by reference, so the caller's list and
     * this adapter share the same contents.
     */
    private List<LeaveStatItemDao> original_items;
    private Context ctx;
    /**
     * Stays null until setOnItemClickListener is called, and row taps are ignored while it is
     * null.
     */
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, LeaveStatItemDao obj, int position);
    }

    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvLeaveTypeName;
        public TextView tvLeaveRatio;
        public TextView tvLeaveCarryAmt;
        public TextView tvAmountDayText;
        public ProgressBar progressBar;
        public LinearLayout lyt_parent;
        public LinearLayout lty_CarryAmt;
        public ImageView ivContact;

        public ViewHolder(View view) {
            super(view);
            lyt_parent = (LinearLayout) view.findViewById(R.id.lyt_parent);
            lty_CarryAmt = (LinearLayout) view.findViewById(R.id.lty_CarryAmt);
            tvLeaveTypeName = (TextView) view.findViewById(R.id.tvLeaveTypeName);
            tvLeaveRatio = (TextView) view.findViewById(R.id.tvLeaveRatio);
            progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
            tvLeaveCarryAmt = (TextView) view.findViewById(R.id.tvLeaveCarryAmt);
            tvAmountDayText = (TextView) view.findViewById(R.id.tvAmountDayText);
        }
    }

    /**
     * ctx is kept for the colour and drawable lookups in onBindViewHolder.
     */
    public LeaveStatListAdapter(Context context, List<LeaveStatItemDao> items) {
        this.original_items = items;
        this.ctx = context;
    }

    /**
     * Swaps only the list reference, and getItemCount reports the new size from then on. Rows
     * already on screen keep their old content until the RecyclerView is told the data changed.
     */
    public void swapItems(List<LeaveStatItemDao> newList) {
        this.original_items = newList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_stat_leave, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {


        final LeaveStatItemDao item = original_items.get(position);
        // Stays 0 when the day amount is 0, which leaves the bar empty and selects the green
        // drawable below.
        double progressPregress = 0;

        if (item.getAmountDay() != 0) {
            // A positive amount at or above the override amount fills the bar to its maximum; for
            // example, amount 12 against override 10 gives getMax(). Any other non-zero amount,
            // including every negative one, takes the ratio branch scaled to the bar's maximum.
            if (item.getAmountDay() > 0 && item.getAmountDay() >= item.getOverrideAmt()) {
                progressPregress = holder.progressBar.getMax();
            } else {
                progressPregress = ((item.getAmountDay() / item.getOverrideAmt()) * holder.progressBar.getMax());
            }
        }

        holder.tvLeaveTypeName.setText(item.getLeaveName());


        DecimalFormat df = new DecimalFormat("###.#");
        holder.tvLeaveRatio.setText(item.getCalDayText());
        holder.tvAmountDayText.setText(item.getAmountDayText() + " " + item.getOverrideAmtText());
        // The cast to int drops any fractional part of the computed progress.
        holder.progressBar.setProgress((int)progressPregress);

        holder.tvLeaveCarryAmt.setTextColor(ctx.getResources().getColor(R.color.grey_light_opacity_50));
        holder.tvLeaveCarryAmt.setBackgroundResource(R.drawable.round_rebrand);
        holder.tvLeaveCarryAmt.setTextColor(Contextor.getInstance().getContext().getResources().getColor(R.color.white));


        // A zero carry amount hides the carry row, and any other value shows it with a leading
        // "+". Both branches set visibility because a recycled row keeps whatever state it had
        // last.
        if(item.getCarryAmt() != 0) {
            holder.lty_CarryAmt.setVisibility(View.VISIBLE);
            holder.tvLeaveCarryAmt.setText(String.format("%s %s","+", item.getCarryAmtText()));
        }else{
            holder.lty_CarryAmt.setVisibility(View.GONE);
        }

        // Colour depends on the fill relative to half the integer maximum. With a max of 100,
        // progress 0 to 50 is green, 51 to 99 is red, and 100 or more is blue. An odd max rounds
        // the half down, so a max of 99 compares against 49.
        if (progressPregress <= holder.progressBar.getMax() / 2) {
            holder.progressBar.setProgressDrawable(ctx.getResources().getDrawable(R.drawable.progress_green));
        } else if (progressPregress > 0 && progressPregress < holder.progressBar.getMax()) {
            holder.progressBar.setProgressDrawable(ctx.getResources().getDrawable(R.drawable.progress_red));
        } else if (progressPregress >= holder.progressBar.getMax()) {
            holder.progressBar.setProgressDrawable(ctx.getResources().getDrawable(R.drawable.progress_blue));
        }else {
            holder.progressBar.setProgressDrawable(ctx.getResources().getDrawable(R.drawable.progress_blue));
        }


        // The item and position are captured at bind time, so a tap reports the values from that
        // bind.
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
        return original_items.size();
    }

    @Override
    public long getItemId(int position) {
        // Each item id is simply the adapter position.
        return position;
    }

}

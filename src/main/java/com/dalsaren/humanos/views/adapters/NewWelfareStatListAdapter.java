/*
 * Binds welfare summary records to RecyclerView rows, each with a locale-dependent name, quota and
 * usage texts, a usage bar and an optional payment bar. The usage bar is measured against the
 * monthly override first. Once usage passes that amount, it is measured against the yearly one,
 * and its drawable is picked from the resulting fill. Row clicks go to the listener set through
 * setOnItemClickListener with the bound record and position, and swapItems replaces the backing
 * list.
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
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.result.item.NewWelfareSummaryStatModel;

import java.util.ArrayList;
import java.util.List;

public class NewWelfareStatListAdapter extends RecyclerView.Adapter<NewWelfareStatListAdapter.ViewHolder> {

    /**
     * Rows are read by position from this list, and its size is the item count.
     */
    private List<NewWelfareSummaryStatModel> original_items = new ArrayList<>();
    private Context ctx;
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, NewWelfareSummaryStatModel obj, int pos);
    }

    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    // Provide a suitable constructor (depends on the kind of dataset)
    public NewWelfareStatListAdapter(Context ctx, List<NewWelfareSummaryStatModel> items) {
        this.ctx = ctx;
        this.original_items = items;
    }

    /**
     * Only the list reference is replaced and no notify call is made. The caller must refresh the
     * adapter before the rows show the new data.
     */
    public void swapItems(List<NewWelfareSummaryStatModel> newItems) {
        this.original_items = newItems;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_stat_new_welfare, parent, false);
        return new ViewHolder(view);
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final NewWelfareSummaryStatModel item = original_items.get(position);

        // A worked trace with a max of 100, overrideMonth 10 and overrideYear 120: used 4 fills 40
        // on the monthly scale. Used 15 passes the month but stays below the year, so it fills
        // 12.5, shown as 12. Used 130 fills the whole bar.
        double result = 0.0;

        if(item.getUsedAmount() == 0.0) {
            result = 0.0;
        }
        else if(item.getUsedAmount() > 0.0 && item.getOverrideMonth() > 0.0 && item.getUsedAmount() <= item.getOverrideMonth()) {
            result = ((item.getUsedAmount() / item.getOverrideMonth()) * holder.progressBar.getMax());
        }
        else if(item.getUsedAmount() > 0.0 && item.getUsedAmount() >= item.getOverrideYear()) {
            result = holder.progressBar.getMax();
        } else {
            result = (item.getUsedAmount() / item.getOverrideYear()) * holder.progressBar.getMax();
        }

        /** Payee -*/
        if(item.getPayment() > 0.0) {
            holder.lyt_progressBarPayment.setVisibility(View.VISIBLE);

            // Max is set before progress because ProgressBar clamps progress to the max it
            // currently has. Both amounts are truncated to int.
            holder.progressBarPayment.setMax((int)item.getTotalPayAmt() );
            holder.progressBarPayment.setProgress((int)item.getPayment());

            holder.tvPayAmountText.setText(item.getPayAmtText()); // จ่ายแล้ว :
            holder.tvTotalPayAmtText.setText(item.getTotalPayAmtText()); // จ่ายทั้งหมด :
            holder.tvBalanceAmtText.setText(item.getBalanceAmtText());
        } else {
            holder.lyt_progressBarPayment.setVisibility(View.GONE);
        }

        // Uses the Thai name when the app locale is Thai and the getWelfareNameE value otherwise.
        // Either value becomes blank if null or empty.
        if (Utils.isThaiCurrentAppLocale())
            holder.tvWelfareName.setText(Utils.getBlankIfStringNullOrEmpty(item.getWelfareName()));
        else holder.tvWelfareName.setText(Utils.getBlankIfStringNullOrEmpty(item.getWelfareNameE()));
        // tvCalDayText shows the yearly override text and tvQuotaPerYear the cal-day text, so the
        // view names do not match what they display.
        holder.tvCalDayText.setText(Utils.getBlankIfStringNullOrEmpty(item.getOverrideYearText()));
        holder.tvUsedAmount.setText(Utils.getBlankIfStringNullOrEmpty(item.getUsedAmountText()));
        holder.tvQuotaPerYear.setText(Utils.getBlankIfStringNullOrEmpty(item.getCalDayText()));

        // Truncates the fill, so 12.5 is drawn as 12.
        holder.progressBar.setProgress((int)result);

        /** set color progress */
        if(result <= (holder.progressBar.getMax() / 2)) {
            holder.progressBar.setProgressDrawable(ctx.getResources().getDrawable(R.drawable.progress_green));
        }
        else if(result > 0.0 && result < holder.progressBar.getMax()) {
            holder.progressBar.setProgressDrawable(ctx.getResources().getDrawable(R.drawable.progress_red));
        }
        else if(result >= holder.progressBar.getMax()) {
            holder.progressBar.setProgressDrawable(ctx.getResources().getDrawable(R.drawable.progress_blue));
        }
        else{
            holder.progressBar.setProgressDrawable(ctx.getResources().getDrawable(R.drawable.progress_blue));
        }

        // The listener captures this bind's record and position, and clicks are dropped while none
        // is set.
        holder.lyt_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, item, position);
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
        // Row positions double as item ids, so an entry's id follows its place in the list.
        return position;
    }

    /**
     * Caches the row's child views once per inflated layout for reuse across binds.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout lyt_parent;
        public TextView tvWelfareName, tvQuotaPerYear, tvUsedAmount, tvCalDayText, tvTotalPayAmtText, tvPayAmountText, tvBalanceAmtText;
        public ImageView ivContact;
        public LinearLayout lyt_progressBarPayment, lty_CarryAmt;
        public ProgressBar progressBar, progressBarPayment;

        public ViewHolder(View v) {
            super(v);
            lyt_parent = (LinearLayout) v.findViewById(R.id.lyt_parent);
            tvWelfareName = (TextView) v.findViewById(R.id.tvWelfareName);
            tvQuotaPerYear = (TextView) v.findViewById(R.id.tvQuotaPerYear);
            progressBar = (ProgressBar) v.findViewById(R.id.progressBar);
            tvUsedAmount = (TextView) v.findViewById(R.id.tvUsedAmount);
            tvCalDayText = (TextView) v.findViewById(R.id.tvCalDayText);

            lyt_progressBarPayment = (LinearLayout) v.findViewById(R.id.lyt_progressBarPayment);
            progressBarPayment = (ProgressBar) v.findViewById(R.id.progressBarPayment);
            tvTotalPayAmtText = (TextView) v.findViewById(R.id.tvTotalPayAmtText);
            tvPayAmountText = (TextView) v.findViewById(R.id.tvPayAmountText);
            tvBalanceAmtText= (TextView) v.findViewById(R.id.tvBalanceAmtText);
        }
    }

}

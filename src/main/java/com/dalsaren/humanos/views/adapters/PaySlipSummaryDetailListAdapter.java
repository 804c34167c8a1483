/*
 * Shows a fixed, unfiltered list of pay items, one row each with the money name and the amount
 * formatted to two decimals, read straight from the list given to the constructor.
 */
package com.dalsaren.humanos.views.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalsaren.humanos.R;
import com.dalsaren.humanos.models.result.item.PayItemListModel;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class PaySlipSummaryDetailListAdapter extends RecyclerView.Adapter<PaySlipSummaryDetailListAdapter.ViewHolder> {

    private List<PayItemListModel> original_items = new ArrayList<>();
    private final Context ctx;

    public PaySlipSummaryDetailListAdapter(Context context, List<PayItemListModel> myDataset) {

        ctx = context;
        original_items = myDataset;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView tvListDetail,tvMoney;

        public ViewHolder(View v) {
            super(v);
            tvListDetail = (TextView)v.findViewById(R.id.tvListDetail);
            tvMoney = (TextView)v.findViewById(R.id.tvMoney);

        }
    }

    @Override
    public PaySlipSummaryDetailListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_payslip_detail, parent, false);

        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // position indexes the constructor's list directly, since this adapter has no filtering or
        // grouping.
        final PayItemListModel item = original_items.get(position);

        // Same pattern as the sectioned pay item rows: 1234567.8 shows as "1,234,567.80" and 0.5
        // as "0.50".
        DecimalFormat formatter = new DecimalFormat("###,###,##0.00");

        holder.tvListDetail.setText(item.getMoneyName());
        holder.tvMoney.setText(formatter.format(item.getPayAmount()));
    }

    @Override
    public long getItemId(int position){
        return position;
    }

    @Override
    public int getItemCount() {
        return original_items.size();
    }
}

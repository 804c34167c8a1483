/*
 * Groups pay items into sections by money kind and shows them through
 * SectionedRecyclerViewAdapter, with one header per kind, one row per item and no footers.
 * initialAdapter rebuilds the section list from the flat item list, first from the constructor and
 * again from swapItems. Every section callback then reads that section list by section index and
 * position. Each item row shows the money name, a description and the amount in a fixed decimal
 * format.
 */
package com.dalsaren.humanos.views.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalsaren.humanos.R;
import com.dalsaren.humanos.models.PaySlipHistoryModel;
import com.dalsaren.humanos.models.result.item.PayItemListModel;
import com.truizlop.sectionedrecyclerview.SectionedRecyclerViewAdapter;

import java.text.DecimalFormat;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PaySlipItemWithHeaderListAdapter extends SectionedRecyclerViewAdapter<PaySlipItemWithHeaderListAdapter.CountHeaderViewHolder, PaySlipItemWithHeaderListAdapter.CountItemViewHolder, PaySlipItemWithHeaderListAdapter.CountFooterViewHolder> {

    private OnItemClickListener mOnItemClickListener;

    /**
     * Flat source list; sections are derived from it, and binding never reads it directly.
     */
    private List<PayItemListModel> original_items = new CopyOnWriteArrayList<>();
    private Context ctx;


    // Header
    private List<PaySlipHistoryModel> PayslipHistoryList = new CopyOnWriteArrayList<>();
    /**
     * Distinct money kinds in the order first seen, so section i holds the items of kind i.
     */
    private List<Long> mPayslipTypeIDList = new CopyOnWriteArrayList<>();
    /**
     * Scratch value that carries the header name while initialAdapter builds each section.
     */
    private String hName;


    public interface OnItemClickListener {
        void onItemClick(View view, PayItemListModel obj);
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public PaySlipItemWithHeaderListAdapter(Context context, List<PayItemListModel> myDataset) {

        ctx = context;
        original_items = myDataset;

        initialAdapter();
    }

    @Override
    protected int getSectionCount() {

        return PayslipHistoryList.size();
    }

    @Override
    protected int getItemCountForSection(int section) {

        // The row count is the size of that section's grouped item list, built by initialAdapter.
        return PayslipHistoryList.get(section).getPaySlipItemList().size();
    }

    @Override
    protected boolean hasFooterInSection(int section) {
        // No section has a footer, so the footer holder factory returns null and the footer bind
        // does nothing.
        return false;
    }

    protected LayoutInflater getLayoutInflater() {
        return LayoutInflater.from(ctx);
    }

    @Override
    protected CountHeaderViewHolder onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType) {

        View view = getLayoutInflater().inflate(R.layout.view_payslip_list_header, parent, false);
        return new CountHeaderViewHolder(view);
    }

    @Override
    protected CountFooterViewHolder onCreateSectionFooterViewHolder(ViewGroup parent, int viewType) {

        return null;
    }

    @Override
    protected CountItemViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {

        View view = getLayoutInflater().inflate(R.layout.card_payslip_item, parent, false);
        return new CountItemViewHolder(view);
    }

    @Override
    protected void onBindSectionHeaderViewHolder(CountHeaderViewHolder holder, int section) {

        // The header text is the money kind name stored when the section was built.
        holder.render(PayslipHistoryList.get(section).getSlipItemHeader());
    }

    @Override
    protected void onBindSectionFooterViewHolder(CountFooterViewHolder holder, int section) {
    }

    @Override
    protected void onBindItemViewHolder(CountItemViewHolder holder, int section, int position) {

        holder.render(PayslipHistoryList.get(section).getPaySlipItemList().get(position));
    }

    public void swapItems(List<PayItemListModel> originalItems) {

        original_items = originalItems;

        initialAdapter();
    }

    private void initialAdapter() {

        // Both lists are cleared first so that a rebuild from swapItems replaces the old sections
        // instead of appending to them.
        PayslipHistoryList.clear();
        mPayslipTypeIDList.clear();

        // Group items by money kind
        for (PayItemListModel item : original_items) {
            // The first pass keeps each distinct kind once, in first-seen order: kinds 2, 1, 2
            // give the list [2, 1].
            if (!mPayslipTypeIDList.contains(item.getMoneyKind())) {
                mPayslipTypeIDList.add(item.getMoneyKind());
            }
        }

        // The second pass scans the whole item list once per kind, so cost grows with kinds times
        // items, and items keep their input order inside a section.
        for (Long types : mPayslipTypeIDList) {

            List<PayItemListModel> sl = new CopyOnWriteArrayList<>();

            for (PayItemListModel item : original_items) {

                if (item.getMoneyKind() == types) {
                    // The header takes its name from the last matching item, so with kinds 2, 1, 2
                    // the section for kind 2 uses the third item's name.
                    hName = item.getMoneyKindName();
                    sl.add(item);
                }
            }

            PayslipHistoryList.add(new PaySlipHistoryModel(types, hName, sl));
        }
    }

    // Header
    public class CountHeaderViewHolder  extends RecyclerView.ViewHolder {

        TextView tvTitleHeader;

        public CountHeaderViewHolder(View v) {
            super(v);

            tvTitleHeader = (TextView)v.findViewById(R.id.tvTitleHeader);
        }

        public void render(String tittleHeader) {

            tvTitleHeader.setText(tittleHeader);
        }
    }
    // Footer
    public class CountFooterViewHolder extends RecyclerView.ViewHolder {

        public CountFooterViewHolder(View v) {
            super(v);

        }
    }

    // Item
    public class CountItemViewHolder extends RecyclerView.ViewHolder {

        public TextView tvListDetail, tvMoney, tvItemDesction;

        public CountItemViewHolder(View v) {
            super(v);

            tvListDetail = (TextView)v.findViewById(R.id.tvListDetail);
            tvMoney = (TextView)v.findViewById(R.id.tvMoney);
            tvItemDesction = (TextView)v.findViewById(R.id.tvItemDesction);

        }

        public void render(PayItemListModel paySlipItems) {

            // The pattern groups digits by threes and always shows a leading digit and two
            // decimals: 1234567.8 becomes "1,234,567.80" and 0.5 becomes "0.50".
            DecimalFormat formatter = new DecimalFormat("###,###,##0.00");

            tvListDetail.setText(paySlipItems.getMoneyName());
            tvItemDesction.setText(paySlipItems.getItemDesction());
            tvMoney.setText(formatter.format(paySlipItems.getPayAmount()));

        }
    }
}

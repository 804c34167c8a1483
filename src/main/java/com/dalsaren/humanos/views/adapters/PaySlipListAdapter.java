/*
 * Lists pay slips with the month, a preview mark and the net amount, and routes taps by the pay
 * slip type given to the constructor or swapItems. For types 1, 8 and 25, the detail area is shown
 * and a tap on the whole row goes to the detail listener. For any other type, the download area is
 * shown with a main download button and a Pnd3 button, each wired to its own listener. ItemFilter
 * does no matching and only resets the displayed list to the source list.
 */
package com.dalsaren.humanos.views.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalsaren.humanos.R;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.result.PaySlipItem;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PaySlipListAdapter extends RecyclerView.Adapter<PaySlipListAdapter.ViewHolder> implements Filterable{

    public interface OnDownloadClickListener {
        void onItemClick(View view, PaySlipItem obj, int pos);
    }

    public interface OnclickOpenPayslipDetail{
        void onItemClick(View view, PaySlipItem obj, int pos);
    }

    private OnDownloadClickListener mOnDownloadClickListener;
    /**
     * Uses the same callback type as the main download button but is set separately and fires only
     * from the Pnd3 button.
     */
    private OnDownloadClickListener mOnDownloadPnd3ClickListener;
    private OnclickOpenPayslipDetail mOnclickOpenPayslipDetail;
    private List<PaySlipItem> original_items = new ArrayList<PaySlipItem>();
    private List<PaySlipItem> filtered_items = new ArrayList<PaySlipItem>();
    private ItemFilter mFilter = new ItemFilter();
    private final Context ctx;
    /**
     * Applies to every row: the choice between detail and download comes from this value, not from
     * each item.
     */
    private int mPaySlipType;

    public void setOnclickOpenPayslipDetail(OnclickOpenPayslipDetail mOnclickOpenPayslipDetail) {
        this.mOnclickOpenPayslipDetail = mOnclickOpenPayslipDetail;
    }

    public void setOnDownloadClickListener(OnDownloadClickListener mOnItemClickListener) {
        this.mOnDownloadClickListener = mOnItemClickListener;
    }

    public void setOnDownloadPnd3ClickListener(OnDownloadClickListener mOnDownloadPnd3ClickListener){
        this.mOnDownloadPnd3ClickListener = mOnDownloadPnd3ClickListener;
    }

    public PaySlipListAdapter(Context context, List<PaySlipItem> myDataset, int paySlipType) {
        original_items =  myDataset;
        filtered_items = myDataset;
        ctx = context;
        mPaySlipType = paySlipType;
    }
    /**
     * Replaces both lists with the same new list and sets the type; displayed rows come from
     * filtered_items, which now refers to this list.
     */
    public void swapItems(List<PaySlipItem> myDataset, int paySlipType) {
        original_items =  myDataset;
        filtered_items = myDataset;
        mPaySlipType = paySlipType;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvOnMonth, tvReceiveNet;
        public ImageButton btnDownload, btnDownloadPnd3;
        public LinearLayout lyt_parent,lytDownloadSlip, lytOpenSlipDetail;
        public ViewHolder(View v) {
            super(v);
            tvOnMonth = (TextView)v.findViewById(R.id.tvOnMonth);
            tvReceiveNet = (TextView)v.findViewById(R.id.tvReceiveNet);
            btnDownload = (ImageButton) v.findViewById(R.id.btnDownload);
            btnDownloadPnd3 = (ImageButton) v.findViewById(R.id.btnDownloadPnd3);
            lyt_parent = (LinearLayout) v.findViewById(R.id.lyt_parent);
            lytDownloadSlip = (LinearLayout) v.findViewById(R.id.lyt_download_slip);
            lytOpenSlipDetail = (LinearLayout) v.findViewById(R.id.lyt_Open_Slip_Detail);

        }
    }

    @Override
    public Filter getFilter() {
        return mFilter;
    }

    @Override
    public PaySlipListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_pay_slip, parent, false);

        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        final PaySlipItem slipItem = filtered_items.get(position);

        // A null entry is skipped without touching the holder.
        if (slipItem == null) return;

        // Pay slip types that open a detail view instead of a download
        boolean isOnDailyShowDetail = Arrays.asList(new Integer[]{1, 8, 25}).contains(mPaySlipType);
        boolean isForceRelease = slipItem.getIsForceReleasePaySlip();
        // Force-released slips get the preview label in parentheses after the month; other slips
        // get an empty string, so the month text then ends with the separating space.
        String previewLabel = isForceRelease ? String.format("(%s)", ctx.getString(R.string.label_preview)) : "";

        holder.tvOnMonth.setText(String.format("%s %s",Utils.getDateString(slipItem.getOnMonth(), "MMMM"), previewLabel));
        // Both areas are toggled together on each bind so that a reused holder drops the area set
        // for an earlier type.
        holder.lytOpenSlipDetail.setVisibility(isOnDailyShowDetail ? View.VISIBLE : View.GONE);
        holder.lytDownloadSlip.setVisibility(!isOnDailyShowDetail? View.VISIBLE : View.GONE);
        // This pattern always shows two decimals but requires no integer digit: 1234.5 becomes
        // "1,234.50" and 0.5 becomes ".50".
        DecimalFormat formatter = new DecimalFormat("#,###.00");
        holder.tvReceiveNet.setText(formatter.format(slipItem.getReceiveNet()));

        // The Pnd3 button needs both download mode and a sequence number above zero, so a slip
        // numbered 0 or below shows only the main download button.
        if(!isOnDailyShowDetail && slipItem.getPnd3SeqNo() > 0){
            holder.btnDownloadPnd3.setVisibility(View.VISIBLE);
        }else {
            holder.btnDownloadPnd3.setVisibility(View.GONE);
        }

        if (isOnDailyShowDetail) {
            holder.lyt_parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnclickOpenPayslipDetail.onItemClick(v, slipItem, position);
                }
            });
        } else {
            // Clearing the row listener stops a reused holder from opening the detail view through
            // a listener left over from an earlier detail-type bind.
            holder.lyt_parent.setOnClickListener(null);

            holder.btnDownload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                        // The slip and its bind-time position in the displayed list go to the
                        // listener set by setOnDownloadClickListener.
                        mOnDownloadClickListener.onItemClick(v, slipItem, position);
                }
            });

            holder.btnDownloadPnd3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnDownloadPnd3ClickListener.onItemClick(v, slipItem, position);
                }
            });
        }
    }

    public PaySlipItem getItem(int position) {
        return filtered_items.get(position);
    }

    @Override
    public int getItemCount() {
        return filtered_items.size();
    }

    /**
     * Filter that always restores the full pay slip list
     */
    private class ItemFilter extends Filter{
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            FilterResults filterResults = new FilterResults();
            // The constraint is ignored and the result is the source list object itself, so after
            // publishing both fields refer to the same list.
            filterResults.values = original_items;

            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            filtered_items = (List<PaySlipItem>) results.values;
            notifyDataSetChanged();
        }
    }
}

/*
 * Shows a searchable list of QR-code locations, one row_qr_location row each. The caller's list is
 * kept in original_items, and filtered_items is what positions refer to; ItemFilter matches
 * location text against a constraint and swaps the result into filtered_items on the main thread.
 * Each row shows the location text, a marker when its location ID equals the previously selected
 * one, and a colour chosen by DBUtils.IsActive. Both the row and its QR icon report taps to the
 * one listener set with setOnItemClickListener.
 */
package com.dalsaren.humanos.views.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalsaren.humanos.R;
import com.dalsaren.humanos.managers.DBUtils;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.result.item.QrcodeLocationModel;

import java.util.ArrayList;
import java.util.List;

public class QRCodeLocationListAdapter extends RecyclerView.Adapter<QRCodeLocationListAdapter.ViewHolder> implements Filterable {

    /**
     * Source list for filtering; only swapItems and the constructor replace it.
     */
    private List<QrcodeLocationModel> original_items = new ArrayList<>();
    /**
     * Visible rows; the same object as original_items until a filter result arrives.
     */
    private List<QrcodeLocationModel> filtered_items = original_items;//filtered data
    private Context ctx;
    private ItemFilter mFilter = new ItemFilter();
    /**
     * Location to mark with ivPreviousSelected; null marks none.
     */
    private QrcodeLocationModel mLastSelectedQRCodeLocation;


    private QRCodeLocationListAdapter.OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, QrcodeLocationModel obj, int position);
    }

    public void setOnItemClickListener(QRCodeLocationListAdapter.OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    /**
     * The caller's list is held, not copied, as both the source and the visible list.
     */
    public QRCodeLocationListAdapter(Context ctx, List<QrcodeLocationModel> items, QrcodeLocationModel previousSelectedQRCodeLocation) {
        this.original_items = items;
        filtered_items = items;
        this.ctx = ctx;
        this.mLastSelectedQRCodeLocation = previousSelectedQRCodeLocation;
    }

    /**
     * Changes only the filter source: the rows shown stay the old filtered_items until a filter
     * runs again, and no notification is sent.
     */
    public void swapItems(List<QrcodeLocationModel> items) {
        this.original_items = items;
    }

    public Filter getFilter() {
        return mFilter;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout lyt_parent;
        public TextView tvLocationName;
        public TextView tvDistance;
        public ImageView ivPreviousSelected;
        public ImageView ivQRCode;

        public ViewHolder(View v) {
            super(v);
            lyt_parent = (LinearLayout) v.findViewById(R.id.lyt_parent);
            tvLocationName = (TextView) v.findViewById(R.id.tvNearestLocationName);
            tvDistance = (TextView) v.findViewById(R.id.tvDistance);
            ivPreviousSelected = (ImageView) v.findViewById(R.id.ivPreviousSelected);
            ivQRCode = (ImageView) v.findViewById(R.id.ivQRCode);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_qr_location, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // position indexes filtered_items, so it refers to the filtered rows.
        final QrcodeLocationModel qrCodeLocation = filtered_items.get(position);

        holder.tvLocationName.setText(Utils.getBlankIfStringNullOrEmpty(qrCodeLocation.getLocationText()));

        // Matched by location ID, so the marker follows the location through filtering.
        if(mLastSelectedQRCodeLocation !=null && mLastSelectedQRCodeLocation.getLocationID() == qrCodeLocation.getLocationID()) {
            holder.ivPreviousSelected.setVisibility(View.VISIBLE);
        } else {
            holder.ivPreviousSelected.setVisibility(View.GONE);
        }
        // Both branches set a colour so a recycled row never keeps the colour of the location it
        // showed before.
        if (DBUtils.IsActive(qrCodeLocation.getIsActive())) {
            holder.tvLocationName.setTextColor(ctx.getResources().getColor(R.color.grey_dark));
        } else {
            holder.tvLocationName.setTextColor(ctx.getResources().getColor(R.color.grey_disable));
        }

        holder.lyt_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, qrCodeLocation, position);
                }
            }
        });

        // Same callback as a row tap; the listener can tell the two apart only by the View it
        // receives.
        holder.ivQRCode.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(v, qrCodeLocation, position);
            }
        });
    }

    public QrcodeLocationModel getItem(int position) {
        return filtered_items.get(position);
    }

    @Override
    public int getItemCount() {
        return filtered_items.size();
    }

    private class ItemFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            String filterString = constraint.toString().toLowerCase();

            FilterResults results = new FilterResults();

            final List<QrcodeLocationModel> list = original_items;

            int count = list.size();
            final ArrayList<QrcodeLocationModel> nlist = new ArrayList<>();

            String filterableString;

            for (int i = 0; i < count; i++) {
                filterableString = Utils.getBlankIfStringNullOrEmpty(list.get(i).getLocationText());
                if (filterableString.toLowerCase().contains(filterString)) {
                    nlist.add(list.get(i));
                }
            }

            results.values = nlist;

            return results;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            filtered_items = (ArrayList<QrcodeLocationModel>) results.values;
            notifyDataSetChanged();
        }

    }

}

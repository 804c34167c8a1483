/*
 * Lists countries by name in a RecyclerView, with a case-insensitive name search and a tap
 * callback. ItemFilter builds a new list from mItem_original, and publishResults swaps it into
 * mItem_filtered, which binding and counting read. swapItem replaces both lists and refreshes at
 * once, discarding any active search.
 */
package com.dalsaren.humanos.views.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalsaren.humanos.R;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.result.item.CountryItem;

import java.util.ArrayList;
import java.util.List;

public class CountryListAdapter extends RecyclerView.Adapter<CountryListAdapter.ViewHolder> implements Filterable {
    private final Context ctx;
    private OnItemClickListener mOnItemClickListener;

    /**
     * mItem_original holds all countries for searching, and mItem_filtered holds the ones shown.
     * Both start as the same list passed to the constructor.
     */
    private List<CountryItem> mItem_original ;
    private List<CountryItem> mItem_filtered ;

    private ItemFilter mFilter = new ItemFilter();

    public CountryListAdapter(Context ctx, List<CountryItem> items){
        super();
        this.ctx = ctx;
        mItem_original = items;
        mItem_filtered = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The leave-type row layout is reused, so the country name goes into its tvLeaveName view.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_leave_type, parent, false);
        return new ViewHolder(v);
    }

    /**
     * Both fields get the new list and the adapter notifies at once, so any earlier search result
     * is dropped until the filter runs again.
     */
    public void swapItem(List<CountryItem> items){
        this.mItem_original = items;
        this.mItem_filtered = items;
        notifyDataSetChanged();
    }

    @Override
    public Filter getFilter() {
        return mFilter;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, CountryItem obj, int pos);
    }

    public void setOnItemClickListener(OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        CountryItem item = mItem_filtered.get(position);
        holder.tvCountryName.setText(item.getCountryName());
        // Only the name text responds to taps, not the whole row. The item is read from
        // mItem_filtered when the tap happens, so the callback gets whatever sits at the bound
        // position in the list shown at that moment.
        holder.tvCountryName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(holder.itemView , mItem_filtered.get(position) , position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mItem_filtered.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        TextView tvCountryName;
        ImageView imvPrevSelected;

        public ViewHolder(View itemView) {
            super(itemView);
            tvCountryName  = (TextView) itemView.findViewById(R.id.tvLeaveName);
            imvPrevSelected = (ImageView) itemView.findViewById(R.id.ivPreviousSelected);
            // The previously-selected mark from the reused layout is hidden once per holder, and
            // this adapter never shows it again.
            imvPrevSelected.setVisibility(View.GONE);
        }
    }

    private class ItemFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // Lower-casing the query and each name makes the match case-insensitive. For example,
            // "th" matches both "Thailand" and "Netherlands".
            String filterString = constraint.toString().toLowerCase();
            FilterResults results = new FilterResults();
            final List<CountryItem> list = mItem_original;
            final ArrayList<CountryItem> nlist = new ArrayList<>();

            String filterableString ;
            // An empty query produces the full list.
            if(filterString.length() > 0){
                for (CountryItem model : list) {
                    filterableString = Utils.getBlankIfStringNullOrEmpty(model.getCountryName());
                    if (filterableString.toLowerCase().contains(filterString)) {
                        nlist.add(model);
                    }
                }
            } else {
                nlist.addAll(list);
            }
            results.values = nlist;
            return results;
        }
        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Every result replaces the shown list; mItem_original is never altered here.
            mItem_filtered = (ArrayList<CountryItem>) results.values;
            notifyDataSetChanged();
        }
    }

}

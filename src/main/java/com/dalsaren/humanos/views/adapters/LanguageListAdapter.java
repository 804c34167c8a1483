/*
 * RecyclerView adapter listing the app's languages, each with its localized name and a marker on
 * the language that matches the app's current locale. The marker language is worked out once, in
 * the constructor. Rows, getItem and getItemCount all read filtered_items, which starts as the
 * same list as original_items. The filter's result replaces filtered_items and redraws the list.
 * Row taps pass the language and its position to an optional listener.
 */
package com.dalsaren.humanos.views.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalsaren.humanos.R;
import com.dalsaren.humanos.constants.enumLanguage;
import com.dalsaren.humanos.managers.Utils;

import java.util.ArrayList;
import java.util.List;

public class LanguageListAdapter extends RecyclerView.Adapter<LanguageListAdapter.ViewHolder>
        implements Filterable {

    /**
     * Caches the row's parent layout, name label and selected marker from row_language.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout lyt_parent;
        public TextView tvLanguageName;
        public ImageView ivPreviousSelected;

        public ViewHolder(View v) {
            super(v);
            lyt_parent = (RelativeLayout) v.findViewById(R.id.cardview_parent);
            tvLanguageName =  (TextView) v.findViewById(R.id.tvLanguageName);
            ivPreviousSelected = (ImageView) v.findViewById(R.id.ivPreviousSelected);
        }
    }

    private final Context ctx;
    /**
     * Language of the app locale when the adapter was built; tapping a row does not change it.
     */
    private enumLanguage mLastSelectLanguage;
    private List<enumLanguage> original_items = new ArrayList<>();
    /**
     * Starts as the very list given to the constructor and is replaced only by the filter.
     */
    private List<enumLanguage> filtered_items = new ArrayList<>();
    /**
     * One filter instance is reused for every call to getFilter.
     */
    private ItemFilter mFilter = new ItemFilter();
    private LanguageListAdapter.OnItemClickListener mOnItemClickListener;

    public LanguageListAdapter(Context ctx, List<enumLanguage> original_items) {
        this.original_items = original_items;
        this.filtered_items = original_items;
        this.ctx = ctx;
        // Locales are checked in this order and the first match wins; any other locale falls back
        // to English.
        if (Utils.isThaiCurrentAppLocale()) {
            mLastSelectLanguage = enumLanguage.TH;
        } else if (Utils.isLaoCurrentAppLocale()) {
            mLastSelectLanguage = enumLanguage.LO;
        } else if (Utils.isChineseCurrentAppLocale()) {
            mLastSelectLanguage = enumLanguage.CN;
        } else  if (Utils.isMyanmarCurrentAppLocale()) {
            mLastSelectLanguage = enumLanguage.MY;
        } else {
            mLastSelectLanguage = enumLanguage.EN;
        }
    }

    public void setOnItemClickListener(final
                                       LanguageListAdapter.OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    @Override
    public Filter getFilter() {
        return mFilter;
    }

    @Override
    public LanguageListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_language, parent, false);
        LanguageListAdapter.ViewHolder vh = new LanguageListAdapter.ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(final LanguageListAdapter.ViewHolder holder, final int position) {
        // The position indexes the filtered list, not the original one.
        final enumLanguage language = filtered_items.get(position);
        if (language == enumLanguage.TH) {
            holder.tvLanguageName.setText(R.string.thai);
        } else if (language == enumLanguage.EN) {
            holder.tvLanguageName.setText(R.string.english);
        } else if (language == enumLanguage.LO) {
            holder.tvLanguageName.setText(R.string.lao);
        } else if (language == enumLanguage.CN) {
            holder.tvLanguageName.setText(R.string.chinese);
        } else if (language == enumLanguage.MY) {
            holder.tvLanguageName.setText(R.string.myanmar);
        } else {
            // A language with no label string shows its enum constant name.
            holder.tvLanguageName.setText(language.name());
        }

        // Compares the languages' numeric values; the null check keeps a missing selection from
        // throwing.
        if (mLastSelectLanguage != null && mLastSelectLanguage.getValue() == language.getValue()) {
            holder.ivPreviousSelected.setVisibility(View.VISIBLE);
        } else {
            // GONE must be set explicitly so a recycled row does not keep an earlier row's marker.
            holder.ivPreviousSelected.setVisibility(View.GONE);
        }
        //--Clicked Item
        holder.lyt_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mOnItemClickListener != null)  {
                    mOnItemClickListener.onItemClick(view, language, position);
                }
            }
        });
    }

    public interface OnItemClickListener {
        public void onItemClick(View view, enumLanguage p, int pos);
    }

    /**
     * Reads the filtered list, so a position from a click maps to the same language the row shows.
     */
    public enumLanguage getItem(int position)
    {
        return filtered_items.get(position);
    }

    @Override
    public int getItemCount() {
        return filtered_items.size();
    }


    /**
     * Android runs performFiltering on a worker thread and publishResults on the main thread, so
     * only publishResults touches the adapter's list.
     */
    private class ItemFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            // The constraint must not be null, since toString is called on it directly.
            String filterString = constraint.toString().toLowerCase();

            //-- no matching is done; the result is always an empty list
            final ArrayList<enumLanguage> nlist = new ArrayList<enumLanguage>();

            FilterResults results = new FilterResults();

            results.values = nlist;

            return results;

        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {

            //-- replace the shown items with the filtered ones
            filtered_items = (List<enumLanguage>) results.values;
            // No diff is computed, so every row is rebound.
            notifyDataSetChanged();

        }

    }


}

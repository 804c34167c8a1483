/*
 * Lists document files by name in tappable rows and forwards the tapped file model and its
 * position to one registered listener. The caller's list serves as both original_items and
 * filtered_items. Binding, getItem and getItemCount all read filtered_items, so a row index is
 * also a valid getItem index.
 */
package com.dalsaren.humanos.views.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalsaren.humanos.R;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.result.item.GeneralFileModel;

import java.util.ArrayList;
import java.util.List;

public class ServiceDocumentAdapter extends RecyclerView.Adapter<ServiceDocumentAdapter.ViewHolder> {

    private List<GeneralFileModel> original_items = new ArrayList<>();
    private List<GeneralFileModel> filtered_items = new ArrayList<>();
    private ItemFilter mFilter = new ItemFilter();
    private OnItemClickListener mOnItemClickListener;
    private final Context ctx;

    /**
     * One listener at a time; a later call replaces it, and null silences taps.
     */
    public void setOnItemClickListener(OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    /**
     * No copy is taken, so the adapter reflects the caller's list after notifyDataSetChanged; a
     * null list fails at getItemCount.
     */
    public ServiceDocumentAdapter(Context context, List<GeneralFileModel> items) {
        original_items = items;
        filtered_items = items ;
        ctx = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses row_service_document, which must contain lyt_parent, tvServiceDocTitle and
        // ivDownloadDoc for the holder's lookups.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_service_document, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final GeneralFileModel document = filtered_items.get(position);
        // A null document in the list throws here when getFileName is called.
        holder.tvServiceDocTitle.setText(Utils.getBlankIfStringNullOrEmpty(document.getFileName()));

        // The whole row is the tap target; the document and position are captured from this bind
        // and handed to the listener.
        holder.lyt_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClickListener != null){
                    mOnItemClickListener.onItemClick(view,document,position);
                }
            }
        });
    }

    /**
     * Matches the row at the same index; outside the list bounds it throws
     * IndexOutOfBoundsException.
     */
    public GeneralFileModel getItem(int posicion) {
        return filtered_items.get(posicion);
    }

    @Override
    public int getItemCount() {
        return filtered_items.size();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, GeneralFileModel document, int pos);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout lyt_parent;
        public TextView tvServiceDocTitle;
        public ImageView ivDownloadDoc;

        /**
         * Views are found once per holder and reused each time the row is rebound.
         */
        public ViewHolder(View v) {
            super(v);
            lyt_parent = (LinearLayout) v.findViewById(R.id.lyt_parent);
            tvServiceDocTitle = (TextView) v.findViewById(R.id.tvServiceDocTitle);
            ivDownloadDoc = (ImageView) v.findViewById(R.id.ivDownloadDoc);
        }
    }

    private class ItemFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            constraint.toString().toLowerCase();
            FilterResults results = new FilterResults();
            final List<GeneralFileModel> list = new ArrayList<>();
            results.values = list;
            return results;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            filtered_items = (List<GeneralFileModel>) results.values;
            notifyDataSetChanged();
        }

    }

}

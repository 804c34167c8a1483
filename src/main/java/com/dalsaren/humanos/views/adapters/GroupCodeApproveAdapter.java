/*
 * Shows approval groups from two parallel string lists: original_items holds the group codes and
 * filtered_items holds the names at the same positions. Each row shows only the name. A tap passes
 * both the code and the name at that position to the listener set with setOnItemClickListener. The
 * row count comes from filtered_items.
 */
package com.dalsaren.humanos.views.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalsaren.humanos.R;
import com.dalsaren.humanos.managers.Utils;

import java.util.ArrayList;
import java.util.List;

public class GroupCodeApproveAdapter extends RecyclerView.Adapter<GroupCodeApproveAdapter.ViewHolder> {

    /**
     * Group codes, read by position in onBindViewHolder. It must hold at least as many entries as
     * filtered_items, or binding throws IndexOutOfBoundsException.
     */
    private List<String> original_items = new ArrayList<>();
    /**
     * Group names shown in the rows. Its size is the item count, and getItem reads from it.
     */
    private List<String> filtered_items = new ArrayList<>();
    private GroupCodeApproveAdapter.ItemFilter mFilter = new GroupCodeApproveAdapter.ItemFilter();

    private final Context ctx;
    /**
     * Null until setOnItemClickListener is called. Taps are ignored while it is null.
     */
    private GroupCodeApproveAdapter.OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, String codeGroupApprove, String nameGroupApprove, int pos);
    }

    public void setOnItemClickListener(final GroupCodeApproveAdapter.OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout lyt_parent;
        public TextView tvGroupCode;

        public ViewHolder(View v) {
            super(v);
            lyt_parent = v.findViewById(R.id.lyt_parent);
            tvGroupCode = v.findViewById(R.id.tvGroupCode);
        }
    }


    /**
     * Both lists are kept as given, so their order must pair each code with its name: codes [A, B]
     * with names [Alpha, Beta] show Alpha then Beta.
     */
    public GroupCodeApproveAdapter(Context ctx, List<String> original_items, List<String> filtered_items) {

        this.original_items = original_items;
        this.filtered_items = filtered_items;
        this.ctx = ctx;
    }

    private class ItemFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            String filterString = constraint.toString().toLowerCase();
            FilterResults results = new FilterResults();

            final ArrayList<String> result_list = new ArrayList<>();
            results.values = result_list;
            return results;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {

            filtered_items = (List<String>) results.values;
            notifyDataSetChanged();
        }


    }

    @Override
    public GroupCodeApproveAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_grouup_code_approve, parent, false);
        return new GroupCodeApproveAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(GroupCodeApproveAdapter.ViewHolder holder, int position) {
        // The code and name are taken from the same index of the two lists.
        final String codeGroupApprove = original_items.get(position);
        final String nameGroupApprove = filtered_items.get(position);

        // Only the name is displayed; the code travels only through the tap callback.
        holder.tvGroupCode.setText(Utils.getBlankIfStringNullOrEmpty(nameGroupApprove));

        holder.lyt_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClickListener != null) {
                    // position is the value captured at bind time, and the pair passed with it is
                    // the one read then.
                    mOnItemClickListener.onItemClick(view, codeGroupApprove, nameGroupApprove, position);
                }
            }
        });

    }

    /**
     * Returns the name, not the code, at the given position.
     */
    public String getItem(int position){
        return filtered_items.get(position);
    }

    @Override
    public int getItemCount() {
        return filtered_items.size();
    }
}

/*
 * Shows a searchable list of contacts in RecyclerView rows, each with a name, department, position
 * and circular photo, and passes row taps to a registered listener. Two list references are kept:
 * original_items is the full set that filtering reads, and filtered_items is what binding, getItem
 * and getItemCount use. The constructor and swapItems point both at the same list, so every input
 * row is shown until a filter runs. The ItemFilter returned by getFilter builds a new list from
 * original_items, replaces filtered_items with it, and then redraws the whole list.
 */
package com.dalsaren.humanos.views.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dalsaren.humanos.R;
import com.dalsaren.humanos.constants.Constant;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.result.item.ContactModel;
import com.dalsaren.humanos.views.widgets.CircleTransform;

import java.util.ArrayList;
import java.util.List;

public class ManagerListAdapter extends RecyclerView.Adapter<ManagerListAdapter.ViewHolder> implements Filterable{

    private List<ContactModel> original_items = new ArrayList<ContactModel>();
    /**
     * Positions given to onBindViewHolder, getItem and the click listener index into this list,
     * not into original_items.
     */
    private List<ContactModel> filtered_items = new ArrayList<ContactModel>();
    private ItemFilter mFilter = new ItemFilter();

    private final Context ctx;
    /**
     * Stays null until setOnItemClickListener is called, and clicks are ignored while it is null.
     * It is read at click time, so a listener set after binding still takes effect.
     */
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, ContactModel item, int position);
    }

    public void setOnItemClickListener(OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvTitle;
        public TextView tvDepartment;
        public TextView tvPosition;
        public ImageView ivContact;
        public LinearLayout lyt_parent;
        public LinearLayout lyt_LineDivider;
        public View lineDivider1;
        public View lineDivider2;
        public FrameLayout fytParent;

        public ViewHolder(View v) {
            super(v);
            tvTitle = (TextView) v.findViewById(R.id.tvTitle);
            tvDepartment = (TextView) v.findViewById(R.id.tvDepartment);
            tvPosition = (TextView) v.findViewById(R.id.tvPosition);
            ivContact = (ImageView) v.findViewById(R.id.ivContact);
            lyt_parent = (LinearLayout) v.findViewById(R.id.cardview_parent);
            lyt_LineDivider = (LinearLayout) v.findViewById(R.id.lytLineDivider);
            lineDivider1  = v.findViewById(R.id.LineDivider1);
            lineDivider2 = v.findViewById(R.id.LineDivider2);
            fytParent = (FrameLayout) v.findViewById(R.id.fyt_parent);
        }
    }

    public ManagerListAdapter(Context ctx, List<ContactModel> items) {
        this.original_items = items;
        this.filtered_items = items;
        this.ctx = ctx;
    }

    /**
     * Only reassigns both references and makes no notify call, so the visible rows change only
     * when the caller or a later filter triggers a redraw. Any active filter result is dropped.
     */
    public void swapItems(List<ContactModel> items) {
        this.original_items = items;
        this.filtered_items = items;
    }

    @Override
    public Filter getFilter() {
        return mFilter;
    }

    /**
     * As with android.widget.Filter, performFiltering runs off the main thread and publishResults
     * runs on it, so only the publish step changes the list that drives the view.
     */
    private class ItemFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // Case is ignored by lowering both the query and each field. An empty query matches
            // every contact, because every string contains "".
            String filterString = constraint.toString().toLowerCase();

            List<ContactModel> filteredList = new ArrayList<>();
            // A contact is added at most once. The else-if chain stops at the first field that
            // contains the query, checking first name, last name, alternate first name, alternate
            // last name and nickname in that order. For example, "an" keeps a contact whose first
            // name is "Dan" without checking the other fields. Each field passes through
            // Utils.getBlankIfStringNullOrEmpty before it is lowered.
            for (ContactModel model : original_items) {
                if (Utils.getBlankIfStringNullOrEmpty(model.getFName()).toLowerCase().contains(filterString))
                    filteredList.add(model);
                else if (Utils.getBlankIfStringNullOrEmpty(model.getLName()).toLowerCase().contains(filterString))
                    filteredList.add(model);
                else if(Utils.getBlankIfStringNullOrEmpty(model.getFNameOption()).toLowerCase().contains(filterString))
                    filteredList.add(model);
                else if(Utils.getBlankIfStringNullOrEmpty(model.getLNameOption()).toLowerCase().contains(filterString))
                    filteredList.add(model);
                else if(Utils.getBlankIfStringNullOrEmpty(model.getNickName()).toLowerCase().contains(filterString))
                    filteredList.add(model);
            }

            FilterResults results = new FilterResults();
            results.values = filteredList;
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // The unchecked cast holds because performFiltering always stores a List<ContactModel>
            // in results.values.
            filtered_items = (List<ContactModel>) results.values;
            notifyDataSetChanged();
        }
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_manager, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // A null entry returns early, so the recycled row keeps whatever it was last bound with.
        final ContactModel contact = filtered_items.get(position);
        if (contact == null) {
            return;
        }
        // The anonymous listener captures the contact and position from this bind.
        holder.lyt_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, contact, position);
                }
            }
        });

        // Dividers join neighbouring rows. The first row hides its top line, and the last row
        // hides its bottom line and shows fytParent. With three rows, row 0 lacks the top line and
        // row 2 lacks the bottom one, and a single-row list hides both. Both branches set
        // visibility because holders are recycled.
        if (position == 0){
           holder.lineDivider1.setVisibility(View.INVISIBLE);
        }else{
            holder.lineDivider1.setVisibility(View.VISIBLE);
        }
        if(position == filtered_items.size() - 1) {
            holder.lineDivider2.setVisibility(View.INVISIBLE);
            holder.fytParent.setVisibility(View.VISIBLE);
        }else {
            holder.lineDivider2.setVisibility(View.VISIBLE);
            holder.fytParent.setVisibility(View.GONE);
        }

        // Appends the nickname in parentheses only when it is non-empty; for example, full name "A
        // B" with nickname "C" gives "A B (C)".
        final String strFullName = contact.getFullNameByLocale() + (Utils.isStringNullOrEmpty(contact.getNickName()) ? "" : " (" + contact.getNickName() + ")");
        holder.tvTitle.setText(strFullName);
        holder.tvDepartment.setText(contact.getDepName());
        holder.tvPosition.setText(contact.getWorkPositionName());

        // Joins the base photo URL and the contact's photo file name. The placeholder and the
        // error image are both unknown_avatar, so a failed load still shows the default avatar.
        String fullPhotoUrl = Constant.getPhotoContactUrl() + Utils.getBlankIfStringNullOrEmpty(contact.getPhotoFile());
        // Integer.MIN_VALUE is Glide's SIZE_ORIGINAL, so the image is decoded at its source size
        // before CircleTransform is applied. DiskCacheStrategy.ALL keeps both the fetched data and
        // the transformed result on disk.
        Glide.with(ctx).load(fullPhotoUrl)
                .transform(new CircleTransform(ctx))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.unknown_avatar)
                .dontAnimate()
                .override(Integer.MIN_VALUE, Integer.MIN_VALUE)
                .error(R.drawable.unknown_avatar)
                .into(holder.ivContact);
    }

    /**
     * Reads from the filtered list, so the position must come from the visible rows.
     */
    public ContactModel getItem(int position){
        return filtered_items.get(position);
    }

    @Override
    public int getItemCount() {
        return filtered_items.size();
    }

}

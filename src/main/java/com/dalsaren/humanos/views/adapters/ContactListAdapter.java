/*
 * Shows a searchable list of contacts in a RecyclerView and lets the caller react to row taps.
 * Rows are built from filtered_items, and ItemFilter rebuilds that list from original_items by
 * matching the query against full name or nickname. Binding hides or shows the call button and
 * mobile number, shows the client name on one project site, and loads a round avatar with Glide
 * from the cache folder or a photo URL. Tapping a row goes to the registered OnItemClickListener,
 * and tapping the call button opens the dialer.
 */
package com.dalsaren.humanos.views.adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.Target;
import com.dalsaren.humanos.R;
import com.dalsaren.humanos.constants.Constant;
import com.dalsaren.humanos.constants.enumAppProjectSite;
import com.dalsaren.humanos.managers.Contextor;
import com.dalsaren.humanos.managers.DBUtils;
import com.dalsaren.humanos.managers.PreferenceManager;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.result.item.ContactModel;
import com.dalsaren.humanos.views.widgets.CircleTransform;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ContactListAdapter extends RecyclerView.Adapter<ContactListAdapter.ViewHolder> implements Filterable {

    /**
     * original_items is the unfiltered source that only ItemFilter reads, and filtered_items is
     * what counting, getItem and binding read. After the constructor or swapItems runs, both
     * fields point to the same list until a filter result is published.
     */
    private List<ContactModel> original_items = new ArrayList<>();
    private List<ContactModel> filtered_items = new ArrayList<>();
    /**
     * One filter instance is kept and returned by getFilter, so every search on this adapter goes
     * through the same ItemFilter.
     */
    private ItemFilter mFilter = new ItemFilter();
    private final Context ctx;
    private OnItemClickListener mOnItemClickListener;

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView tvTitle;
        public TextView tvSubTitle;
        public TextView tvDepartment;
        public TextView tvPosition;
        public TextView tvClientName;
        public ImageView ivContact;
        public ImageButton btnCall;
        public LinearLayout lyt_parent;

        public ViewHolder(View v) {
            super(v);
            tvTitle = (TextView) v.findViewById(R.id.tvTitle);
            // tvSubTitle is bound to the tvMessage view and shows the mobile number.
            tvSubTitle = (TextView) v.findViewById(R.id.tvMessage);
            tvDepartment = (TextView) v.findViewById(R.id.tvDepartment);
            tvPosition = (TextView) v.findViewById(R.id.tvPosition);
            tvClientName = (TextView) v.findViewById(R.id.tvClientName);
            ivContact = (ImageView) v.findViewById(R.id.ivContact);
            btnCall = (ImageButton) v.findViewById(R.id.btnCall);
            lyt_parent = (LinearLayout) v.findViewById(R.id.cardview_parent);
        }
    }

    /**
     * The caller's list is stored as is, without a copy, so both fields share it.
     */
    public ContactListAdapter(Context context, List<ContactModel> items) {
        this.original_items = items;
        this.filtered_items = items;
        this.ctx = context;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, ContactModel obj, int pos);
    }

    public void setOnItemClickListener(OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    /**
     * Setting both fields drops any active filter result. No notify call is made here, so the rows
     * on screen change only when the caller notifies the adapter.
     */
    public void swapItems(List<ContactModel> items) {
        this.original_items = items;
        this.filtered_items = items;
    }

    @Override
     public Filter getFilter() {
        return mFilter;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_contact, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(final ContactListAdapter.ViewHolder holder, final int position) {
        // position indexes filtered_items, not the source list. A null entry returns before any
        // view or listener is set.
        final ContactModel contact = filtered_items.get(position);
        if (contact == null) return;

        // The listener captures the contact and position from bind time, so a tap reports those
        // values.
        holder.lyt_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, contact, position);
                }
            }
        });

        // Set Contact Item
        if(Utils.isStringNullOrEmpty(contact.getMobile())){
            // Both branches set the visibility because holders are recycled, and a button hidden
            // for one contact would otherwise stay hidden for the next.
            holder.btnCall.setVisibility(View.GONE);
            holder.tvSubTitle.setText("");
        }else{
            holder.btnCall.setVisibility(View.VISIBLE);
            holder.tvSubTitle.setText(contact.getMobile());
            holder.btnCall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ACTION_DIAL opens the dialer with the number filled in and does not place
                    // the call.
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:"+contact.getMobile()));
                    v.getContext().startActivity(intent);
                }
            });
        }

        // This check runs after the mobile check, so when the environment flag is true it hides
        // the number and the button even if a number exists. A missing flag reads as false.
        if(DBUtils.getBoolEnvironment("IsHideMobileNumber",false)) {
            holder.btnCall.setVisibility(View.GONE);
            holder.tvSubTitle.setVisibility(View.GONE);
        }else
            holder.tvSubTitle.setVisibility(View.VISIBLE);

        // The client name appears only when the stored project site is KCAR. Other sites hide the
        // view so that recycled rows do not keep an old name.
        if(PreferenceManager.getInstance().getAppProjectSite() == enumAppProjectSite.KCAR){
            holder.tvClientName.setVisibility(View.VISIBLE);
            holder.tvClientName.setText(Utils.getBlankIfStringNullOrEmpty(contact.getClientName()));
        }else{
            holder.tvClientName.setVisibility(View.GONE);
        }

        holder.tvDepartment.setText(Utils.getBlankIfStringNullOrEmpty(contact.getDepName()));
        holder.tvPosition.setText(Utils.getBlankIfStringNullOrEmpty(contact.getWorkPositionName()));

        // A nickname is added in brackets only when it is not empty: full name "A B" with nickname
        // "C" gives "A B (C)", and an empty nickname gives "A B".
        String title = contact.getFullName() + (Utils.isStringNullOrEmpty(contact.getNickName())? "" : " ("+contact.getNickName()+")");
        holder.tvTitle.setText(title);

        // A photo name is looked up first as a file in the app cache directory and, when that file
        // is absent, is fetched from the photo URL. With no photo name, the bare base URL is
        // requested.
        if(!Utils.isStringNullOrEmpty(contact.getPhotoFile())){
            File rootFolder = Contextor.getInstance().getContext().getCacheDir();
            File mFile = new File(rootFolder, contact.getPhotoFile());
            if(mFile.exists()){
                Glide.with(ctx)
                        .load(mFile.getAbsoluteFile())
                        .transform(new CircleTransform(ctx))
                        .placeholder(R.drawable.unknown_avatar)
                        .dontAnimate()
                        .error(R.drawable.unknown_avatar)
                        .into(holder.ivContact);
            }else{
                // DiskCacheStrategy.ALL lets Glide keep the downloaded image on disk, so later
                // binds of the same URL can skip the network.
                String fullImgUrl = Constant.getPhotoContactUrl() + contact.getPhotoFile();
                Glide.with(ctx)
                        .load(fullImgUrl)
                        .transform(new CircleTransform(ctx))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.unknown_avatar)
                        .dontAnimate()
                        .error(R.drawable.unknown_avatar)
                        .into(holder.ivContact);
            }
        }else{
            // The photo name is empty here, so the URL is the photo base alone. If that load
            // fails, the unknown_avatar error drawable is shown.
            String fullImgUrl = Constant.getPhotoContactUrl() + Utils.getBlankIfStringNullOrEmpty(contact.getPhotoFile());
            Glide.with(ctx)
                    .load(fullImgUrl)
                    .transform(new CircleTransform(ctx))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.unknown_avatar)
                    .dontAnimate()
                    .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                    .error(R.drawable.unknown_avatar)
                    .into(holder.ivContact);
        }
    }

    public ContactModel getItem(int position) {
        return filtered_items.get(position);
    }

    @Override
    public int getItemCount() {
        return filtered_items.size();
    }

    private class ItemFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // Filter runs this on a worker thread. Lower-casing both the query and the names makes
            // the substring match case-insensitive, and an empty query matches every contact
            // because every string contains "".
            String filterString = constraint.toString().toLowerCase();
            FilterResults results = new FilterResults();
            final List<ContactModel> list = original_items;
            int count = list.size();
            final ArrayList<ContactModel> nlist = new ArrayList<>();
            String filterableString ;
            String filterableNickName;
            // The full name is tested first and the nickname only when that fails, so each contact
            // is added at most once. For example, with query "an", full name "Dan" and nickname
            // "Ann", the contact is added by the full-name test alone.
            for (int i = 0; i < count; i++) {
                ContactModel model = list.get(i);
                filterableString = Utils.getBlankIfStringNullOrEmpty(model.getFullName());
                filterableNickName = Utils.getBlankIfStringNullOrEmpty(model.getNickName());
                if (filterableString.toLowerCase().contains(filterString)) {
                    nlist.add(model);
                }else if(filterableNickName.toLowerCase().contains(filterString)){
                    nlist.add(model);
                }
            }
            results.values = nlist;
            return results;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Filter calls this on the UI thread. It replaces only the shown list and leaves
            // original_items unchanged for the next query.
            filtered_items = (ArrayList<ContactModel>) results.values;
            notifyDataSetChanged();
        }
    }
}

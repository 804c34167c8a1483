/*
 * Renders the new-service menu as a grid of RecyclerView cells, each showing a menu item's name
 * and an icon chosen by its numeric menu id, and passes cell taps to an optional listener. The
 * list given to the constructor or swapItems is read directly. Swapping makes no notify call, so a
 * redraw must be triggered separately.
 */
package com.dalsaren.humanos.views.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalsaren.humanos.R;
import com.dalsaren.humanos.models.result.item.NewServiceMenuItem;

import java.util.List;

public  class NewServiceMenuGridAdapter extends RecyclerView.Adapter<NewServiceMenuGridAdapter.ViewHolder> {
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvItemName;
        public ImageView ivIcon;
        public LinearLayout lyt_parent;

        public ViewHolder(View v) {
            super(v);
            tvItemName = (TextView) v.findViewById(R.id.tvItemName);
            ivIcon = (ImageView) v.findViewById(R.id.image);
            lyt_parent = (LinearLayout) v.findViewById(R.id.cardview_parent);
        }
    }

    private List<NewServiceMenuItem>  original_items;
    private Context ctx;
    /**
     * Stays null until setOnItemClickListener is called, and it is checked at click time.
     */
    private OnItemClickListener mOnItemClickListener;


    public  NewServiceMenuGridAdapter(Context ctx, List<NewServiceMenuItem> items) {
        this.ctx = ctx;
        this.original_items = items;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, NewServiceMenuItem obj, int position);
    }

    public void setOnItemClickListener(OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    public void swapItems(List<NewServiceMenuItem> items) {
        this.original_items = items;
    }

    @Override
    public  NewServiceMenuGridAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View contactView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_menu_new_service, parent, false);
        ViewHolder viewHolder = new  NewServiceMenuGridAdapter.ViewHolder(contactView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder( NewServiceMenuGridAdapter.ViewHolder holder, int position) {
        final NewServiceMenuItem item = original_items.get(position);
        holder.tvItemName.setText(item.getMenuServiceName());

        // Ids 1, 2 and 3 map to the add, my-service and track-service icons. Any other id sets no
        // icon, so the cell keeps the layout's default image or, in a recycled holder, the
        // previous item's icon.
        switch (item.getMenuServiceID()){
            case 1:
                holder.ivIcon.setImageResource(R.drawable.ic_menu_service_add);
                break;
            case 2:
                holder.ivIcon.setImageResource(R.drawable.ic_menu_my_service);
                break;
            case 3:
                holder.ivIcon.setImageResource(R.drawable.ic_menu_track_service);
                break;
        }

        // Each bind creates a new listener that captures this item and position; taps are ignored
        // while no listener is set.
        holder.lyt_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, item, position);
                }
            }
        });
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return original_items.size();
    }
}

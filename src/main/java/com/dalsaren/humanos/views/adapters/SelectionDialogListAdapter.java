/*
 * Generic selection list: each item is turned into a Gson JSON tree, and the row text and value
 * are read from it by the field names given to the constructor. A row gets a check icon when
 * mSelectedValue is positive and equals the row's value field. A tap on the text passes the
 * original item and its position to one registered listener.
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

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.dalsaren.humanos.R;

import java.io.Serializable;
import java.util.List;

public class SelectionDialogListAdapter<T extends Serializable> extends RecyclerView.Adapter<SelectionDialogListAdapter<T>.ViewHolder> {

    private OnItemClickListener mOnItemClickListener;
    private final Context ctx;
    private String mTextField;
    private String mValueField;
    /**
     * Stays 0 when the four-argument constructor is used, and any value of 0 or less means no row
     * is marked.
     */
    private int mSelectedValue;
    private List<T> mItems;

    public interface OnItemClickListener<T> {
        void onItemClick(View view, T item, int pos);
    }

    public void setOnItemClickListener(OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }


        public SelectionDialogListAdapter(
        Context context,
        String pValueField,
    String pTextField,
    List<T> pItems


        ) {
            mItems = pItems;
            ctx = context;
            mTextField = pTextField;
            mValueField = pValueField;
        }

        /**
         * Same as the other constructor, but it also sets the value whose row is marked; pass 0 or
         * less to mark none.
         */
        public SelectionDialogListAdapter(
        Context context,
        String pValueField,
    String pTextField,
    List<T> pItems,
        int pSelectedValue
        ) {
            mItems = pItems;
            ctx = context;
            mTextField = pTextField;
            mValueField = pValueField;
            mSelectedValue = pSelectedValue;
        }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_selection_dialog, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final T item = mItems.get(position);

        // Text and value are read from the item's JSON form by field name
        JsonObject _Object = (JsonObject)new Gson().toJsonTree(item);
        holder.lyt_parent.setVisibility(View.VISIBLE);
        // The item must serialize to a JSON object that has mTextField; if the field is missing,
        // get returns null and this call throws.
        holder.tvText.setText(_Object.get(mTextField).getAsString());


        // The value field is read only when mSelectedValue is positive, so items may lack it while
        // nothing is selected. For example, with mSelectedValue 3, an item whose value field is 3
        // gets the check.
        if (mSelectedValue > 0){
            if (_Object.get(mValueField).getAsInt() == mSelectedValue){
                holder.ivPreviousSelected.setVisibility(View.VISIBLE);
            }
            else {
                holder.ivPreviousSelected.setVisibility(View.GONE);
            }
        }
        else {
            holder.ivPreviousSelected.setVisibility(View.GONE);
        }

        // The click is attached to the text view rather than lyt_parent, so only taps on the text
        // reach the listener.
        holder.tvText.setOnClickListener((View v) -> {
                if (mOnItemClickListener != null){
                    mOnItemClickListener.onItemClick(v,item,position);
                }
        });
    }

    public T getItem(int posicion) {
        return mItems.get(posicion);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout lyt_parent;
        public ImageView ivPreviousSelected;
        public TextView tvText;

        public ViewHolder(View v) {
            super(v);
            lyt_parent = (LinearLayout) v.findViewById(R.id.lyt_parent);
            ivPreviousSelected = (ImageView) v.findViewById(R.id.ivPreviousSelected);
            tvText = (TextView) v.findViewById(R.id.tvText);

            // Rows start hidden and onBindViewHolder makes them visible, so a holder shows nothing
            // until it is bound.
            lyt_parent.setVisibility(View.GONE);
        }
    }

}

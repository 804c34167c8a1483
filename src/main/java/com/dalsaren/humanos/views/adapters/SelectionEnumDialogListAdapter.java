/*
 * Generic selection list whose items each serialize through Gson into an object with "value" and
 * "key" fields. The value is shown as the row text, and the key, read as an int, is what a tap
 * reports to the registered listener along with the position. Rows whose item is the same instance
 * as mSelectedValue get a check icon.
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

import java.util.List;

public class SelectionEnumDialogListAdapter<T> extends RecyclerView.Adapter<SelectionEnumDialogListAdapter<T>.ViewHolder> {

    private OnItemClickListener mOnItemClickListener;
    private final Context ctx;
    private String mTextField;
    private String mValueField;
    /**
     * Left null by the four-argument constructor, in which case no row is marked.
     */
    private T mSelectedValue;
    private List<T> mItems;

    public interface OnItemClickListener {
        void onItemClick(View view, int key, int pos);
    }

    public void setOnItemClickListener(OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }


        public SelectionEnumDialogListAdapter(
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

        public SelectionEnumDialogListAdapter(
        Context context,
        String pValueField,
    String pTextField,
    List<T> pItems,
        T pSelectedValue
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

        // Items serialize to objects carrying "key" and "value" fields
        JsonObject _Object = (JsonObject)new Gson().toJsonTree(item);
        holder.lyt_parent.setVisibility(View.VISIBLE);
        // If the "value" field is missing, get returns null and this call throws, so every item
        // must carry it.
        holder.tvText.setText(_Object.get("value").getAsString());


        // Compared with ==, so the check appears only for the very same instance as
        // mSelectedValue, such as the same enum constant; an equal but separate object is not
        // marked.
        if (item == mSelectedValue){
            holder.ivPreviousSelected.setVisibility(View.VISIBLE);
        }
        else {
            holder.ivPreviousSelected.setVisibility(View.GONE);
        }

        holder.tvText.setOnClickListener((View v) -> {
                if (mOnItemClickListener != null){
                    // The key is read from the tree built at bind time, so the listener gets an
                    // int rather than the item; getItem(pos) gives back the item.
                    mOnItemClickListener.onItemClick(v,_Object.get("key").getAsInt(),position);
                }
        });
    }

    /**
     * Returns the item itself rather than its key; an index out of range throws.
     */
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

            // Hidden until onBindViewHolder makes the row visible.
            lyt_parent.setVisibility(View.GONE);
        }
    }

}

/*
 * Shows resignation reasons as cards, each with the reason text and an optional note field. The
 * note field is filled from the model, and its layout is visible only when the model reports that
 * the employee provided a reason. Whether cards respond to taps depends on mIsEnableReason, which
 * is set by the constructor and by swapItems. An enabled tap forwards the reason and its bind-time
 * position to the registered listener.
 */
package com.dalsaren.humanos.views.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalsaren.humanos.R;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.result.item.ResignReasonModel;

import java.util.ArrayList;
import java.util.List;

public class ReasonResignationAdapter extends RecyclerView.Adapter<ReasonResignationAdapter.ViewHolder> {

    /**
     * The only backing list; binding and getItemCount both read it by position.
     */
    private List<ResignReasonModel> original_items = new ArrayList<ResignReasonModel>();
    private Context ctx;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Checked on every bind to decide whether the card gets a click listener or has it cleared.
     */
    private boolean mIsEnableReason;

    public interface OnItemClickListener {
        void onItemClick(View view, ResignReasonModel obj, int position);
    }

    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    /**
     * Stores the given list reference, not a copy.
     */
    public ReasonResignationAdapter(Context context, List<ResignReasonModel> items, boolean isEnableReason) {
        original_items = items;
        ctx = context;
        mIsEnableReason = isEnableReason;
    }

    /**
     * Replaces the list and the enabled flag without notifying the RecyclerView. Cards on screen
     * keep their old text and click state until a notify call rebinds them.
     */
    public void swapItems(List<ResignReasonModel> data, boolean isEnable) {
        original_items = data;
        mIsEnableReason = isEnable;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_resignation_reason, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final ResignReasonModel reason = original_items.get(position);

        holder.tvChoiceResignationReason.setText(Utils.getBlankIfStringNullOrEmpty(reason.getResignReason()));
        // The note is written on every bind so a recycled card does not show the previous reason's
        // note; null or empty becomes blank.
        holder.etResignationNote.setText(Utils.getBlankIfStringNullOrEmpty(reason.getReason()));
        // Hiding the layout in the other case keeps a recycled card from showing a note field for
        // a reason that has none.
        holder.lytResignationNote.setVisibility(reason.getIsEmpProvidedReason() ? View.VISIBLE : View.GONE);

        // Clicks are wired only while mIsEnableReason is true. When it is false, this bind removes
        // any listener left from an earlier bind.
        if (mIsEnableReason)
        holder.lytParentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, reason, position);
                }
            }
        });
        else
        holder.lytParentLayout.setOnClickListener(null);
    }

    /**
     * Ids equal positions, so an item's id changes when items before it are added or removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return original_items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvChoiceResignationReason;
        /**
         * Only written by the adapter: text typed here is not copied back into the model anywhere
         * in this class.
         */
        private EditText etResignationNote;
        private LinearLayout lytChoiceResignationReason, lytParentLayout, lytResignationNote;

        public ViewHolder(View v) {
            super(v);
            tvChoiceResignationReason = (TextView) v.findViewById(R.id.tvChoiceResignationReason);
            etResignationNote = (EditText) v.findViewById(R.id.etResignationNote);
            lytParentLayout = (LinearLayout) v.findViewById(R.id.lyt_ParentLayout);
            lytChoiceResignationReason = (LinearLayout) v.findViewById(R.id.lyt_Choice_ResignationReason);
            lytResignationNote = (LinearLayout) v.findViewById(R.id.lyt_ResignationNote);
        }
    }
}

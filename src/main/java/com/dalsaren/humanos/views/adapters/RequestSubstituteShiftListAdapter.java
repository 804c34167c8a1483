/*
 * Binds shift substitution requests to card rows, showing who asks, who substitutes, the date with
 * its time table, and the request status. The list comes from the constructor or swapItems. A
 * click on a row's lyt_parent is passed to the registered OnItemClickListener. Whether employee
 * codes appear depends on an environment switch read on every bind.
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
import com.dalsaren.humanos.constants.Constant;
import com.dalsaren.humanos.constants.enumReqSubstituteStatus;
import com.dalsaren.humanos.managers.DBUtils;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.result.RequestSubstituteModel;

import java.util.ArrayList;
import java.util.List;

public class RequestSubstituteShiftListAdapter extends RecyclerView.Adapter<RequestSubstituteShiftListAdapter.ViewHolder> {

    private OnItemClickListener mOnItemClickListener;
    private Context ctx;
    private List<RequestSubstituteModel> original_items = new ArrayList<>();

    public void setOnItemClickListener(final OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public void swapItems(List<RequestSubstituteModel> modelList) {
        // Swaps only the list reference; the caller notifies the adapter to refresh the rows.
        this.original_items = modelList;
    }

    public RequestSubstituteShiftListAdapter(Context ctx, List<RequestSubstituteModel> original_items) {
        this.ctx = ctx;
        this.original_items = original_items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_replace_shift, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final RequestSubstituteModel item = original_items.get(position);

        // When IsHideEmployeeCode is true, the code-prefixed texts set next are overwritten with
        // bare names, so true here means names only.
        boolean isDisplayEmpCode = DBUtils.getBoolEnvironment("IsHideEmployeeCode", false);
        // Code and name are joined before the blank check, so the argument is never empty. With a
        // null code and a name "N", Java string concatenation makes the row read "null : N".
        holder.tvFromUser.setText(Utils.getBlankIfStringNullOrEmpty(item.getEmployeeCode() + " : " + item.getReqFullName()));
        holder.tvToUser.setText(Utils.getBlankIfStringNullOrEmpty(item.getSubsContactCode() + " : " + item.getSubsFullName()));

        if (isDisplayEmpCode) {
            holder.tvFromUser.setText(Utils.getBlankIfStringNullOrEmpty(item.getReqFullName()));
            holder.tvToUser.setText(Utils.getBlankIfStringNullOrEmpty(item.getSubsFullName()));
        }

        // The status ordinal indexes enumReqSubstituteStatus.values() and must lie within its
        // range; the view the helper returns replaces the holder's field.
        holder.tvStatus = Utils.setReqSubstituteStatus(enumReqSubstituteStatus.values()[item.getReqSubstituteStatus()], holder.tvStatus);

        // The date is formatted with Constant.FullDateFormatDMY, then one space, then the display
        // time table passed through getBlankIfStringNullOrEmpty.
        holder.tvTime.setText(Utils.getDateString(item.getOnDate(), Constant.FullDateFormatDMY) + " " + Utils.getBlankIfStringNullOrEmpty(item.getDisplayTimeTable()));

        //On click to visible item detail
        holder.lyt_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // position is the value captured at bind time, not the holder's current
                    // adapter position.
                    mOnItemClickListener.onItemClick(v, item, position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return original_items.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids mirror positions, so they track the slot, not the substitution record.
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout lyt_parent;

        public TextView tvMessage;
        public TextView tvFromUser;
        public TextView tvToUser;
        public TextView tvTime;
        public TextView tvStatus;
        public ImageView ivContact;

        public TextView tvAmountDay;
        public LinearLayout lyt_amount_day;

        public ViewHolder(View v) {
            super(v);
            lyt_parent = v.findViewById(R.id.lyt_parent);

            tvMessage = v.findViewById(R.id.tvMessage);
            tvFromUser = v.findViewById(R.id.tvFromUser);
            tvToUser = v.findViewById(R.id.tvToUser);
            tvTime = v.findViewById(R.id.tvTime);
            tvStatus = v.findViewById(R.id.tvStatus);
            ivContact = v.findViewById(R.id.ivContact);
            tvAmountDay = v.findViewById(R.id.tvAmountDay);
            lyt_amount_day = v.findViewById(R.id.lyt_amount_day);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, RequestSubstituteModel item, int position);
    }
}

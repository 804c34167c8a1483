/*
 * Binds employee service requests to card rows, one EmployeeServiceModel per row, showing the
 * service name, a detail line, a status and the creation time. The list comes from the constructor
 * or swapItems. Row clicks go to the registered OnItemClickListener with the item and its bound
 * position.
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
import com.dalsaren.humanos.constants.enumEmployeeServiceStatus;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.result.item.EmployeeServiceModel;

import java.util.ArrayList;
import java.util.List;

public class RequestServiceListAdapter extends RecyclerView.Adapter<RequestServiceListAdapter.ViewHolder> {
    private Context ctx;
    private List<EmployeeServiceModel> original_items = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;
    private boolean pIsApprovalMode;
    private boolean pIsChkOT = true;


    public interface OnItemClickListener {
        void onItemClick(View view, EmployeeServiceModel item, int position);
    }

    /**
     * Only the list reference changes; the caller must notify the adapter so rows rebind.
     */
    public void swapItems(List<EmployeeServiceModel> modelList) {
        this.original_items = modelList;
    }

    public void setOnItemClickListener(final OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public RequestServiceListAdapter(Context ctx, List<EmployeeServiceModel> original_items) {
        this.original_items = original_items;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout lyt_parent;

        public ImageView ivContact;
        public TextView tvName;
        public TextView tvDetail;
        public TextView tvDepartmentName;
        public TextView tvReqAttendType;
        public TextView tvReqAttendReason;
        public TextView tvTime;
        public TextView tvDetailStatus;
        public TextView tvStatus;
        public TextView tvWarningOTOption;

        public ViewHolder(View v) {
            super(v);
            lyt_parent = (LinearLayout) v.findViewById(R.id.lyt_parent);

            ivContact = (ImageView) v.findViewById(R.id.ivContact);
            tvName = (TextView) v.findViewById(R.id.tvName);
            // tvDetail and tvReqAttendReason both look up R.id.tvLeaveReason, so they hold the
            // same view and text set through either shows in one place.
            tvDetail = (TextView) v.findViewById(R.id.tvLeaveReason);
            tvDepartmentName = v.findViewById(R.id.tvDepartmentName);
            tvReqAttendType = (TextView) v.findViewById(R.id.tvLeaveType);
            tvReqAttendReason = (TextView) v.findViewById(R.id.tvLeaveReason);
            tvTime = (TextView) v.findViewById(R.id.tvTime);
            tvDetailStatus = (TextView) v.findViewById(R.id.tvDetailStatus);
            tvStatus = (TextView) v.findViewById(R.id.tvStatus);
            tvWarningOTOption = v.findViewById(R.id.tvWarningOTOption);

        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_request_service, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        final EmployeeServiceModel item = original_items.get(position);
        // The avatar view is hidden on every bind, so service rows show no contact image.
        holder.ivContact.setVisibility(View.GONE);

        holder.tvName.setText(Utils.getBlankIfStringNullOrEmpty(item.getServiceName()));
        // A sub-type id above zero selects the sub-type name; zero or a negative id falls back to
        // the free text from getServiceOtherText.
        if (item.getServiceSubTypeID() > 0) {
            holder.tvDetail.setText(item.getServiceSubTypeName());
        } else {
            holder.tvDetail.setText(item.getServiceOtherText());
        }

        // The status ordinal indexes enumEmployeeServiceStatus.values() directly and must be
        // within the enum's range; the view the helper returns replaces the holder's reference.
        holder.tvStatus = Utils.setRequestServiceStatus(enumEmployeeServiceStatus.values()[item.getEmployeeServiceStatus()], holder.tvStatus);

        // Only the creation time is shown, formatted with Constant.FullDate4Leave.
        holder.tvTime.setText(Utils.getDateString(item.getCreateTime(), Constant.FullDate4Leave));
        // The listener captures the item and the bind-time position, and does nothing while no
        // listener is set.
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
    public int getItemCount() {
        return original_items.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they belong to the slot rather than to the service record.
        return position;
    }
}

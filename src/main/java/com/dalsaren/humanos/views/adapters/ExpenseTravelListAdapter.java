/*
 * RecyclerView adapter that shows travel distance rates as row_expense_travel rows with rate, cost
 * and a distance text, each number passed through Utils.getNumberWithThousandComma. Prorate
 * entries show a distance range and make the rate view visible; other entries show a single
 * amount. swapItems only replaces the list reference, so callers must notify the adapter for the
 * change to appear. Item ids are row positions.
 */
package com.dalsaren.humanos.views.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalsaren.humanos.R;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.result.item.MasAutoLocationDistanceModel;

import java.util.List;

public class ExpenseTravelListAdapter extends RecyclerView.Adapter<ExpenseTravelListAdapter.ViewHolder> {

    private Context ctx;

    private List<MasAutoLocationDistanceModel> original_items;

    public ExpenseTravelListAdapter(Context context, List<MasAutoLocationDistanceModel> travels) {
        ctx = context;
        original_items = travels;
    }

    /**
     * Replaces the list reference without notifying.
     */
    public void swapItems(List<MasAutoLocationDistanceModel> expTravelItems) {
        original_items = expTravelItems;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvDistance, tvExpenseTravel, tvTravelAmount;

        public ViewHolder(View v) {
            super(v);
            tvDistance = (TextView) v.findViewById(R.id.tvDistance);
            tvExpenseTravel = (TextView) v.findViewById(R.id.tvExpenseTravel);
            tvTravelAmount = (TextView) v.findViewById(R.id.tvTravelAmount);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_expense_travel, parent, false);
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MasAutoLocationDistanceModel expTravel = original_items.get(position);

        holder.tvExpenseTravel.setText(Utils.getNumberWithThousandComma(expTravel.getRate()));
        holder.tvTravelAmount.setText(Utils.getNumberWithThousandComma(expTravel.getCost()));
        String txtDistance = "";
        // Prorate entries show a "from - to" range; other entries show only their amount.
        if (expTravel.getIsProrateType()){
            // The upper bound is toAmount when it is positive, otherwise amount, e.g. from 0 and
            // to 50 give "0 - 50", while from 0, to 0 and amount 30 give "0 - 30".
            txtDistance = expTravel.getToAmount() > 0 ?
                    String.format("%s - %s",Utils.getNumberWithThousandComma(expTravel.getFromAmount()),Utils.getNumberWithThousandComma(expTravel.getToAmount())) :
                    String.format("%s - %s",Utils.getNumberWithThousandComma(expTravel.getFromAmount()),Utils.getNumberWithThousandComma(expTravel.getAmount()));
            // Visibility is set only in this branch; the other branch leaves the rate view as the
            // layout or a previous bind left it.
            holder.tvExpenseTravel.setVisibility(View.VISIBLE);
        }else {
            txtDistance = Utils.getNumberWithThousandComma(expTravel.getAmount());
        }
        holder.tvDistance.setText(txtDistance);
    }

    @Override
    public int getItemCount() {
        return original_items.size();
    }

    /**
     * Ids equal positions and change when rows move.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }
}

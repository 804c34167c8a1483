/*
 * Binds a caller-owned list of LocationItem rows into a RecyclerView and changes their isSelected
 * flags in place when rows are tapped. The adapter keeps no selection state of its own. The caller
 * reads the result from the same list objects once onSelectionChanged fires. A tap goes from the
 * click listener set in onBindViewHolder, through the flag changes, to a full rebind and then the
 * callback.
 */
package com.dalsaren.humanos.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalsaren.humanos.R;
import com.dalsaren.humanos.databinding.ItemUserLocationBinding;
import com.dalsaren.humanos.models.LocationItem;

import java.util.List;

/**
 * Checkable list of locations. Tapping an editable row flips its selection; the select-all row
 * sets every editable row to its new state. Rows that are not editable show as checked and do not
 * change. onSelectionChanged runs after every change.
 */
public class UserLocationAdapter extends RecyclerView.Adapter<UserLocationAdapter.ViewHolder> {

    /**
     * The list is held by reference, not copied. Changes made here show up in the caller's list,
     * and rows added or removed elsewhere appear only after a notify call.
     */
    private final List<LocationItem> items;
    private final Runnable onSelectionChanged;

    public UserLocationAdapter(List<LocationItem> items, Runnable onSelectionChanged) {
        this.items = items;
        this.onSelectionChanged = onSelectionChanged;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * The generated view binding for one row, kept so that onBindViewHolder reaches tvName and
         * imgCheck without looking views up again.
         */
        final ItemUserLocationBinding binding;

        ViewHolder(ItemUserLocationBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The last argument is false because RecyclerView attaches the row view itself; the parent
        // is passed only so the row's layout params are built.
        return new ViewHolder(ItemUserLocationBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        LocationItem item = items.get(position);
        ItemUserLocationBinding b = holder.binding;
        b.tvName.setText(item.name);
        b.imgCheck.setImageResource(R.drawable.ic_checked);
        // The check image is the same on every bind; only its visibility changes. INVISIBLE keeps
        // the icon's space, so names stay aligned whether or not a row is checked.
        b.imgCheck.setVisibility(item.isSelected || !item.isEditable ? View.VISIBLE : View.INVISIBLE);
        // Rows that cannot be edited are dimmed to half opacity while still showing as checked.
        b.getRoot().setAlpha(item.isEditable ? 1f : 0.5f);
        b.getRoot().setOnClickListener(v -> {
            // A tap on a row that cannot be edited returns before anything changes: no flag flip,
            // no rebind and no callback.
            if (!item.isEditable) return;
            item.isSelected = !item.isSelected;
            // Select-all pushes its new state to every editable row, including itself. For
            // example, if select-all and two editable rows are all off, one tap turns all three
            // on. Tapping an ordinary row never updates the select-all row.
            if (item.isSelectAll) {
                for (LocationItem other : items) {
                    if (other.isEditable) other.isSelected = item.isSelected;
                }
            }
            // The whole list is rebound because a select-all tap can change any row. The callback
            // runs after this, so it sees the new flags.
            notifyDataSetChanged();
            onSelectionChanged.run();
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}

/*
 * Shows a list of currencies in a vertical RecyclerView and hands the tapped one back to the
 * caller. The list is stored as a Serializable in the arguments by newInstance. It is read back in
 * onCreateDialog, which DialogFragment runs before onCreateView, so the adapter built in
 * initInstances receives it. A tap passes the model to the registered listener and closes the
 * dialog. With no listener set, taps do nothing and the dialog stays open.
 */
package com.dalsaren.humanos.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalsaren.humanos.R;
import com.dalsaren.humanos.models.result.ExpenseCurrencyModel;
import com.dalsaren.humanos.models.result.item.LeaveTypeModel;
import com.dalsaren.humanos.views.adapters.ExpenseCurrencyAdapter;

import java.io.Serializable;
import java.util.List;

public class ExpenseCurrencyDialog extends DialogFragment {

    /**
     * Arguments key shared by newInstance, which writes the list, and onCreateDialog, which reads
     * it.
     */
    public static final String EXTRA_CURRENCY_ITEM = "EXTRA_CURRENCY_ITEM";

    LeaveTypeModel mLastSelectedLeaveType;

    List<LeaveTypeModel> mLeaveTypeItemList;
    List<ExpenseCurrencyModel> mSelectCurrencyList;

    private RecyclerView recyclerView;
    private ExpenseCurrencyAdapter mAdapter;

    /**
     * A plain field, not stored in the arguments, so after the framework re-creates the dialog it
     * is null until the caller sets it again.
     */
    private OnDialogResultListener onDialogResultListener;
    public void setOnDialogResultListener(OnDialogResultListener onDialogResultListener) {
        this.onDialogResultListener = onDialogResultListener;
    }

    public ExpenseCurrencyDialog() {
    }

    public static ExpenseCurrencyDialog newInstance(List<ExpenseCurrencyModel> expenseCurrencyModelList) {
        ExpenseCurrencyDialog frag = new ExpenseCurrencyDialog();
        Bundle args = new Bundle();
        // The cast requires the list passed in to be a serializable implementation whose elements
        // are serializable too.
        args.putSerializable(EXTRA_CURRENCY_ITEM, (Serializable) expenseCurrencyModelList);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Unchecked cast back to the list type; this runs before onCreateView, which needs the
        // list for the adapter.
        mSelectCurrencyList = (List<ExpenseCurrencyModel>) getArguments().getSerializable(EXTRA_CURRENCY_ITEM);

        Dialog dialog = super.onCreateDialog(savedInstanceState);

        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses the two-argument inflate, which attaches the view to container whenever container
        // is non-null.
        View view = inflater.inflate(R.layout.dialog_expense_currency_type, container);
        initInstances(view);
        return view;
    }
    private void initInstances(View view) {

        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Tells RecyclerView that changes to the adapter's contents don't change its own size.
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        mAdapter = new ExpenseCurrencyAdapter(getActivity(), mSelectCurrencyList);
        recyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new ExpenseCurrencyAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, ExpenseCurrencyModel model, int position) {
                // Both the callback and dismiss() sit inside this check, so with no listener set a
                // tap does nothing.
                if (onDialogResultListener != null) {
                    onDialogResultListener.onPositiveResult(model);
                    dismiss();
                }
            }
        });
    }

    /**
     * Implemented by the caller to receive the chosen currency; it is called at most once per
     * dialog, since the dialog dismisses itself right after.
     */
    public interface OnDialogResultListener {
        void onPositiveResult(ExpenseCurrencyModel model);
    }
}

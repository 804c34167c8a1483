/*
 * Lists the people allowed to sign a given request document and returns the one the user taps
 * through OnDialogResultListener, then closes. newInstance stores the previously selected item and
 * the document ID, and onCreateDialog reads them back. initInstances creates the adapter over an
 * empty list first and only then starts loadAuthorizedSign. The response callback swaps the
 * server's items into that existing adapter, and no progress dialog is shown while loading.
 * Failures are reported through Utils.showDialogError.
 */
package com.dalsaren.humanos.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalsaren.humanos.R;
import com.dalsaren.humanos.constants.enumSyncErrorCode;
import com.dalsaren.humanos.managers.HttpManager;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.result.data.ResultAuthorizeToSignDocsDataDao;
import com.dalsaren.humanos.models.result.item.AuthorizeToSignDocsItem;
import com.dalsaren.humanos.models.result.result.ResultAuthorizeToSignDocsDao;
import com.dalsaren.humanos.views.adapters.AuthorizeToSignDocsListAdapter;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SelectSignerDialog extends DialogFragment {

    private TextView tvTitle;
    private RecyclerView recyclerView;
    private AuthorizeToSignDocsListAdapter mAdapter;

    public interface OnDialogResultListener {
        void onPositiveResult(AuthorizeToSignDocsItem authorizeToSignDocsItem);
    }

    private OnDialogResultListener onDialogResultListener;

    public void setOnDialogResultListener(OnDialogResultListener onDialogResultListener) {
        this.onDialogResultListener = onDialogResultListener;
    }

    public static final String ITEM_SELECTED = "ITEM_SELECTED";
    public static final String REQUEST_DOC_ID = "REQUEST_DOC_ID";
    /**
     * Both fields read 0 when absent from the arguments; requestDocID is sent to the server and
     * mSelectItem is passed to the adapter.
     */
    long mSelectItem, requestDocID = 0;

    /**
     * Only used to create the adapter empty; the loaded signers reach the adapter through
     * swapItem, not through this field.
     */
    private List<AuthorizeToSignDocsItem> authorizeToSignDocsItemList = new ArrayList<>();

    public SelectSignerDialog() {
    }

    public static SelectSignerDialog newInstance(long selectItem, long requestDocID) {
        SelectSignerDialog frag = new SelectSignerDialog();
        Bundle args = new Bundle();
        args.putLong(ITEM_SELECTED, selectItem);
        args.putLong(REQUEST_DOC_ID, requestDocID);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mSelectItem = getArguments().getLong(ITEM_SELECTED);
        requestDocID = getArguments().getLong(REQUEST_DOC_ID, 0);
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses the leave-type layout, and initInstances replaces the text of its title view.
        View view = inflater.inflate(R.layout.dialog_leave_type, container);
        initInstances(view);
        return view;
    }

    private void initInstances(View rootView) {
        tvTitle = (TextView) rootView.findViewById(R.id.tvLeaveName);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // The adapter must exist before loadAuthorizedSign is called, because the response
        // callback writes into mAdapter rather than creating one.
        mAdapter = new AuthorizeToSignDocsListAdapter(getActivity(), authorizeToSignDocsItemList, mSelectItem);
        recyclerView.setAdapter(mAdapter);
        // The dialog is dismissed only when a listener is set; otherwise a tap has no effect.
        mAdapter.setOnItemClickListener((view1, obj, position) -> {
            if (onDialogResultListener != null) {
                onDialogResultListener.onPositiveResult(obj);
                dismiss();
            }
        });

        tvTitle.setText(R.string.authorized_signatory);

        loadAuthorizedSign();
    }

    private void loadAuthorizedSign() {
        Call<ResultAuthorizeToSignDocsDao> call = HttpManager.getInstance().getService().getAuthorizedSign(requestDocID);

        call.enqueue(new Callback<ResultAuthorizeToSignDocsDao>() {
            @Override
            public void onResponse(Call<ResultAuthorizeToSignDocsDao> call, Response<ResultAuthorizeToSignDocsDao> response) {
                ResultAuthorizeToSignDocsDao result;
                if (response.isSuccessful()) {
                    result = response.body();

                    // A successful HTTP reply with a null body shows nothing, and the list stays
                    // empty.
                    if (result != null) {
                        if (result.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {

                            ResultAuthorizeToSignDocsDataDao authorizeToSignDocsData = result.getAuthorizeToSignDocsData();

                            // Replaces the adapter's items with the server list in place, so the
                            // click listener set in initInstances stays attached.
                            mAdapter.swapItem(authorizeToSignDocsData.getAuthorizeToSignDocsItem());
                        } else {
                            Utils.showDialogError(getContext(), result.getResultDao().getErrorDetail());
                        }
                    }
                }else {
                    // Non-2xx replies show the HTTP reason text.
                    Utils.showDialogError(getContext(), response.message());
                }
            }

            @Override
            public void onFailure(Call<ResultAuthorizeToSignDocsDao> call, Throwable t) {
                // Shows the transport error's own message, unlike the other dialogs, which use a
                // fixed network-error string.
                Utils.showDialogError(getContext(), t.getMessage());
            }
        });
    }

}

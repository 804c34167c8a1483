/*
 * A dialog that lists key-value choices for a named selection group and reports the tapped item to
 * a listener. newInstance stores an optional previously selected index and the group name.
 * onCreateDialog reads them; for the document-type group it starts an asynchronous fetch behind a
 * blocking progress dialog, while the require-signature group keeps an empty list. onCreateView
 * builds the RecyclerView and its adapter from the current list. When the fetch succeeds, the
 * callback swaps the adapter's items, adds an item count to the header, and resizes the window to
 * fit. A tap passes the pair and the group name to the listener and dismisses.
 */
package com.dalsaren.humanos.fragments;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalsaren.humanos.R;
import com.dalsaren.humanos.constants.enumSyncErrorCode;
import com.dalsaren.humanos.managers.Contextor;
import com.dalsaren.humanos.managers.HttpManager;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.KeyValuePair;
import com.dalsaren.humanos.models.result.item.DocumentTypeItem;
import com.dalsaren.humanos.models.result.result.ResultDocumentTypeDao;
import com.dalsaren.humanos.views.adapters.TypeSelectionListAdapter;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Type selection fragment dialog
 */
public class TypeSelectionDialogFragment extends DialogFragment {
    public static final String EXTRA_OBJ = "LEAVE_TYPE";
    public static final String EXTRA_SELECTION_OBJ = "EXTRA_SELECTION_OBJ";
    public static final String EXTRA_SELECTION_DATA_SOURCE = "EXTRA_SELECTION_DATA_SOURCE";
    public static final String EXTRA_SELECTION_GROUP = "EXTRA_SELECTION_GROUP";

    /**
     * Receives the chosen pair together with the group name, so one listener can serve several
     * selection groups.
     */
    public interface OnDialogResultListener {
        void onPositiveResult(KeyValuePair pair,String selectionGroup);
    }

    private TextView tvHeaderText;
    private RecyclerView recyclerView;
    private OnDialogResultListener onDialogResultListener;

    private Context ctx = Contextor.getInstance().getContext();
    private TypeSelectionListAdapter mAdapter;

    /**
     * Matched against localized string resources, so a group is identified by its resource text in
     * the current locale.
     */
    String mSelectionGroup;
    /**
     * Set from getInt with no default, so it becomes 0 when newInstance was given null and the key
     * was never stored.
     */
    Integer mLastSelectedItem;
    Integer mSelectedItem;
    /**
     * The list the adapter starts with. A fetched list replaces the adapter's items through
     * swapItem and is not copied into this field.
     */
    List<KeyValuePair> mListSelectionItem = new ArrayList<>();
    private List<KeyValuePair> mDataSource;
    /**
     * Height of one row as a fraction of the screen height, used by setNewHeight.
     */
    private float mRowHeightItem = 0.071f;

    public void setOnDialogResultListener(OnDialogResultListener listener) {
        onDialogResultListener = listener;
    }

    /**
     * A null lastSelectedItem leaves the key out of the bundle rather than storing a null.
     */
    public static TypeSelectionDialogFragment newInstance(
            Integer lastSelectedItem,
            String selectionGroup) {
        TypeSelectionDialogFragment dialog = new TypeSelectionDialogFragment();
        Bundle bundle = new Bundle();
        if (lastSelectedItem != null) {
            bundle.putInt(EXTRA_SELECTION_OBJ, lastSelectedItem);
        }

        bundle.putString(EXTRA_SELECTION_GROUP, selectionGroup);

        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window == null) {
            return;
        }

        DisplayMetrics displayMetrics = new DisplayMetrics();
        Display display = window.getWindowManager().getDefaultDisplay();

        display.getMetrics(displayMetrics);

        int width = WindowManager.LayoutParams.MATCH_PARENT;
        // Starting height is 40% of the display height; a 2000 px display gives 800 px. Each later
        // onStart sets this again.
        int height = (int)(displayMetrics.heightPixels * 0.4);

        window.setLayout(width, height);
    }

    /**
     * Fits the window height to the row count, clamped between 40% and 80% of the screen. On a
     * 2000 px display, min is 800, max is 1600 and one row is 142 px. Five items give 710, raised
     * to 800; eight give 1136; twenty give 2840, capped at 1600.
     */
    public void setNewHeight(int itemSize){

        Window window = getDialog().getWindow();
        if (window == null) {
            return;
        }

        DisplayMetrics displayMetrics = new DisplayMetrics();
        Display display = window.getWindowManager().getDefaultDisplay();

        display.getMetrics(displayMetrics);

        int width = ViewGroup.LayoutParams.MATCH_PARENT;

        int defaultMinCardSize = (int)(displayMetrics.heightPixels * 0.4);
        int defaultMaxCardSize = (int)(displayMetrics.heightPixels * 0.8);
        int minRowSize = (int)(displayMetrics.heightPixels * mRowHeightItem);

        int cardSize = itemSize * minRowSize;
        int height = Math.max(defaultMinCardSize, Math.min(cardSize, defaultMaxCardSize));

        window.setLayout( width, height);
    }

    /**
     * Retrofit delivers callbacks on the Android main thread after this lifecycle pass, which also
     * runs onCreateView. So mAdapter and tvHeaderText exist by the time the fetch callback uses
     * them.
     */
    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        mLastSelectedItem = getArguments().getInt(EXTRA_SELECTION_OBJ);
        mSelectionGroup = getArguments().getString(EXTRA_SELECTION_GROUP);

        // A null group, or one matching neither resource, loads nothing and keeps the initial
        // empty list.
        if(mSelectionGroup != null){
            if (mSelectionGroup.equals(getString(R.string.require_signature))){
                mListSelectionItem = new ArrayList<>();
            } else if (mSelectionGroup.equals(getString(R.string.document_type))) {
                // The progress dialog cannot be cancelled, so it blocks input until the request
                // completes or fails.
                final ProgressDialog progressDialog=new ProgressDialog(getActivity());
                progressDialog.setTitle(getString(R.string.loading));
                progressDialog.setCancelable(false);
                progressDialog.show();


                HttpManager
                        .getInstance()
                        .getService()
                        .getDocumentTypeList()
                        .enqueue(new Callback<ResultDocumentTypeDao>() {
                            @Override
                            public void onResponse(Call<ResultDocumentTypeDao> call, Response<ResultDocumentTypeDao> response) {
                                // The progress dialog is dismissed before the isAdded check, so it
                                // closes even when this fragment has already gone.
                                progressDialog.dismiss();
                                if (!isAdded()) return;

                                if(response.isSuccessful()){
                                    ResultDocumentTypeDao resultDocumentTypeDao = response.body();
                                    if (resultDocumentTypeDao != null) {
                                        if (resultDocumentTypeDao.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                                            List<DocumentTypeItem> documentTypeItemList = resultDocumentTypeDao.getDocumentTypeData().getDocumentTypeItemList();

                                            // Converts the server's document types into the
                                            // key-value pairs the adapter shows.
                                            mDataSource = DocumentTypeItem.getList4TypeSelection(documentTypeItemList);

                                            mAdapter.swapItem(mDataSource);


                                            // The header becomes the group name followed by the
                                            // count in brackets. A group "G" with 3 items and
                                            // item_list text "X" reads "G (3 X)".
                                            tvHeaderText.setText(String.format(
                                                    "%s (%s)",
                                                    mSelectionGroup,
                                                    (mDataSource.size() + " " + getString(R.string.item_list))));

                                            // Runs after onStart has set the 40% height, replacing
                                            // it with a height based on the number of rows.
                                            setNewHeight(mDataSource.size());

                                        } else {
                                            Utils.showDialogError(getContext(), resultDocumentTypeDao.getResultDao().getErrorDetail());
                                        }
                                    }
                                }else {
                                    // A non-2xx HTTP status shows the response's status message; a
                                    // null body with a 2xx status shows nothing.
                                    Utils.showDialogError(getContext(), response.message());
                                }
                            }

                            @Override
                            public void onFailure(Call<ResultDocumentTypeDao> call, Throwable t) {
                                // A transport failure only closes the progress dialog and shows no
                                // message; the list stays empty.
                                progressDialog.dismiss();
                            }
                        });
            }
        }

        return super.onCreateDialog(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_leave_type, container);

        initInstances(view);
        return view;
    }

    private void initInstances(View view) {
        tvHeaderText = view.findViewById(R.id.tvLeaveName);
        tvHeaderText.setText(mSelectionGroup);

        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // The adapter gets the initial list and the last selected index; swapItem later replaces
        // its items.
        mAdapter = new TypeSelectionListAdapter(
                getActivity(),
                mListSelectionItem,
                mLastSelectedItem);

        recyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new TypeSelectionListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, KeyValuePair obj, int position) {
                // Without a listener, tapping an item does nothing and the dialog stays open.
                if (onDialogResultListener != null) {
                    onDialogResultListener.onPositiveResult(obj,mSelectionGroup);
                    TypeSelectionDialogFragment.this.dismiss();
                }
            }
        });
    }
}

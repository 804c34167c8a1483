/*
 * Shows a searchable list from which the user picks one section, department, approver or parent
 * item, and returns that pick to the hosting activity as its result. The arguments built by
 * newInstance fix the selection type and any section or department already chosen. On each resume,
 * onResume fetches the list that matches the type from the HTTP service. Each successful callback
 * stores the list and calls setAdapter to bind it to the RecyclerView. Typing in the toolbar
 * search view filters the current adapter, and tapping a row puts the item into a result Intent
 * under a key for that type and finishes the activity.
 */
package com.dalsaren.humanos.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dalsaren.humanos.R;
import com.dalsaren.humanos.constants.enumChangeApproverSelectionType;
import com.dalsaren.humanos.constants.enumSyncErrorCode;
import com.dalsaren.humanos.managers.HttpManager;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.result.ApproverModel;
import com.dalsaren.humanos.models.result.MasDepartmentModel;
import com.dalsaren.humanos.models.result.MasSectionModel;
import com.dalsaren.humanos.models.result.ResultApproverList;
import com.dalsaren.humanos.models.result.ResultMasDepartmentList;
import com.dalsaren.humanos.models.result.ResultMasSectionList;
import com.dalsaren.humanos.models.result.item.RequestParentItem;
import com.dalsaren.humanos.views.adapters.ApproverSelectionItemListAdapter;

import java.io.IOException;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Both the network callbacks and the click listener read the selection state kept in these fields;
 * Retrofit's enqueue delivers its callbacks on the Android main thread, so these reads happen on
 * one thread.
 */
public class ChangeApproverSelectItemFragment extends Fragment {

    private SwipeRefreshLayout lytSwipeRefresh;
    private RecyclerView recyclerView;

    /**
     * Each fetch callback replaces its whole list, and setAdapter picks one of these five lists
     * according to the selection type.
     */
    private List<MasSectionModel> mSectionList;
    private List<MasDepartmentModel> mDepartmentList;
    private List<ApproverModel> mApproverList;
    private List<RequestParentItem> mParentCheckerList;
    private List<RequestParentItem> mParentApproverList;

    private ApproverSelectionItemListAdapter mAdapter;
    private SearchView searchView;

    /**
     * These narrow the approver query; either one is null when newInstance received null, because
     * its key is then absent from the arguments.
     */
    private MasSectionModel mSelectedSection;
    private MasDepartmentModel mSelectedDepartment;
    /**
     * Used only for the PARENT type: true selects the approver parent list and false the checker
     * parent list.
     */
    private boolean isLastTask = false;
    private long mObjID = 0;
    private ProgressDialog mProgressDialog;

    /**
     * Stays NA until onCreate reads the arguments; while it is NA no list is fetched and taps are
     * ignored.
     */
    private enumChangeApproverSelectionType mChangeApproverSelectionType = enumChangeApproverSelectionType.NA;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init(savedInstanceState);

        // getArguments() must be non-null here, so the fragment has to be created through
        // newInstance or given equivalent arguments; a missing SELECT_TYPE falls back to 0 before
        // the conversion.
        mChangeApproverSelectionType = enumChangeApproverSelectionType.valueOf(getArguments().getInt("SELECT_TYPE", 0));
        // getSerializable gives null when newInstance left out a null model, and getApproverList
        // then turns that into ID 0.
        mSelectedSection = (MasSectionModel) getArguments().getSerializable("EXTRA_SELECTED_SECTION");
        mSelectedDepartment = (MasDepartmentModel) getArguments().getSerializable("EXTRA_SELECTED_DEPARTMENT");
        isLastTask = getArguments().getBoolean("EXTRA_LAST_TASK", false);
        mObjID = getArguments().getLong("OBJ_ID", 0L);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_change_approver_select_item, container, false);
        initInstances(view);
        return view;
    }

    private void init(Bundle savedInstanceState) {
    }

    /**
     * Packs the selection settings into the arguments Bundle so they survive fragment recreation;
     * selectType is the int form that onCreate reads back through valueOf.
     */
    public static ChangeApproverSelectItemFragment newInstance(int selectType, MasSectionModel selectedSection, MasDepartmentModel selectedDepartment, boolean isLastTask, long objID) {

        ChangeApproverSelectItemFragment fragment = new ChangeApproverSelectItemFragment();

        Bundle args = new Bundle();
        args.putInt("SELECT_TYPE", selectType);

        // A null model is left out rather than stored, so onCreate reads it back as null.
        if (selectedSection != null) {
            args.putSerializable("EXTRA_SELECTED_SECTION", selectedSection);
        }

        if (selectedDepartment != null) {
            args.putSerializable("EXTRA_SELECTED_DEPARTMENT", selectedDepartment);
        }

        args.putBoolean("EXTRA_LAST_TASK", isLastTask);

        args.putLong("OBJ_ID", objID);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_fragment_contact, menu);

        // This callback only runs because initInstances calls setHasOptionsMenu; the menu must
        // contain action_search, and its action view must be a SearchView.
        MenuItem searchItem = menu.findItem(R.id.action_search);
        searchView = (SearchView) searchItem.getActionView();
        // The search box is expanded here and collapsed at the end, which leaves it closed but
        // with its hint and listener ready when the user opens it.
        searchView.setIconified(false);
        searchView.setQueryHint("Search...");
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String s) {
                // Returning false leaves submit to the SearchView's default handling, because
                // filtering already happens on each change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                try {

                    // Each keystroke refilters the current adapter. Before the first list arrives
                    // mAdapter is null, the exception is swallowed, and that query is dropped and
                    // not replayed when the list loads.
                    mAdapter.getFilter().filter(s);

                } catch (Exception error) {

                }
                return true;
            }
        });

        searchView.onActionViewCollapsed();

        super.onCreateOptionsMenu(menu, inflater);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar Up button finishes the activity without setting a result, so the caller
        // receives a cancelled result.
        switch (item.getItemId()) {
            case android.R.id.home:
                getActivity().finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void initInstances(View rootView) {
        // Init 'View' instance(s) with rootView.findViewById here
        setHasOptionsMenu(true);

        // Created here so that dismissProgressDialog in onDestroy has an instance;
        // showProgressDialog also recreates it if it is null.
        mProgressDialog = new ProgressDialog(getContext());
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        // use a linear layout manager
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        // use this setting to improve performance
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * Reuses one dialog, so a repeated call updates the message instead of stacking a second
     * dialog.
     */
    private void showProgressDialog(String message) {

        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(getContext());
        }

        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setMessage(message);
        mProgressDialog.show();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();

        // This runs on every resume, not just once, so coming back to this screen refetches the
        // list, and setAdapter replaces the adapter, which drops any filter applied to the old
        // one. PARENT and NA fetch nothing here.
        if (mChangeApproverSelectionType == enumChangeApproverSelectionType.SECTION) {
            getSectionList();
        } else if (mChangeApproverSelectionType == enumChangeApproverSelectionType.DEPARTMENT) {
            getDepartmentList();
        } else if (mChangeApproverSelectionType == enumChangeApproverSelectionType.APPROVER) {
            getApproverList();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // The dialog is dismissed before destruction so it does not outlive its window.
        dismissProgressDialog();
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * One listener is shared by every adapter that setAdapter creates. The clicked object must
     * match the current selection type, for example a MasSectionModel for SECTION, or the cast
     * throws ClassCastException.
     */
    ApproverSelectionItemListAdapter.OnItemClickListener clickListener = new ApproverSelectionItemListAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View v, Object OnItemClick, int position) {

            // NA has no result key, so the tap is ignored and the screen stays open.
            if (mChangeApproverSelectionType == enumChangeApproverSelectionType.NA) {
                return;
            }

            Intent lIntent = new Intent();
            if (mChangeApproverSelectionType == enumChangeApproverSelectionType.SECTION) {
                lIntent.putExtra("EXTRA_SELECTED_SECTION", (MasSectionModel) OnItemClick);
            } else if (mChangeApproverSelectionType == enumChangeApproverSelectionType.DEPARTMENT) {
                lIntent.putExtra("EXTRA_SELECTED_DEPARTMENT", (MasDepartmentModel) OnItemClick);
            } else if (mChangeApproverSelectionType == enumChangeApproverSelectionType.APPROVER) {
                lIntent.putExtra("SELECTED_APPROVER", (ApproverModel) OnItemClick);
            } else if (mChangeApproverSelectionType == enumChangeApproverSelectionType.PARENT) {
                lIntent.putExtra("SELECTED_PARENT", (RequestParentItem) OnItemClick);
            }

            // The caller reads RESULT_OK together with the extra for this type, and finishing
            // right afterwards delivers it.
            getActivity().setResult(Activity.RESULT_OK, lIntent);

            getActivity().finish();
        }
    };

    private void dismissProgressDialog() {
        // The isShowing check lets this be called when no dialog is displayed.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * Builds a fresh adapter over the list for the current type and attaches the click listener.
     * It uses the recyclerView set up in onCreateView, so it must run after the view exists. For
     * PARENT, a false isLastTask gives mParentCheckerList and a true one gives
     * mParentApproverList.
     */
    private void setAdapter() {

        if (mChangeApproverSelectionType == enumChangeApproverSelectionType.SECTION) {
            mAdapter = new ApproverSelectionItemListAdapter(getActivity(), mChangeApproverSelectionType, mSectionList);
        } else if (mChangeApproverSelectionType == enumChangeApproverSelectionType.DEPARTMENT) {
            mAdapter = new ApproverSelectionItemListAdapter(getActivity(), mChangeApproverSelectionType, mDepartmentList);
        } else if (mChangeApproverSelectionType == enumChangeApproverSelectionType.APPROVER) {
            mAdapter = new ApproverSelectionItemListAdapter(getActivity(), mChangeApproverSelectionType, mApproverList);
        } else if (mChangeApproverSelectionType == enumChangeApproverSelectionType.PARENT) {

            if (!isLastTask) {
                mAdapter = new ApproverSelectionItemListAdapter(getActivity(), mChangeApproverSelectionType, mParentCheckerList);
            } else {
                mAdapter = new ApproverSelectionItemListAdapter(getActivity(), mChangeApproverSelectionType, mParentApproverList);
            }

        }


        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(clickListener);
    }

    private void getSectionList() {

        // Fetches all sections asynchronously. Only an HTTP success whose body carries SUCCESS
        // stores the list and rebinds; a null body does nothing, and every other outcome shows an
        // error dialog.
        HttpManager.getInstance()
                .getService()
                .getMasSection()
                .enqueue(new Callback<ResultMasSectionList>() {
                    @Override
                    public void onResponse(@NonNull Call<ResultMasSectionList> call, @NonNull Response<ResultMasSectionList> response) {
                        if (response.isSuccessful()) {
                            ResultMasSectionList responseBody = response.body();

                            if (responseBody != null) {
                                if (responseBody.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                                    mSectionList = responseBody.getData().getSectionList();
                                    setAdapter();
                                } else {
                                    // On a failure reported by the server, the body's own error
                                    // detail is shown, and the previous list and adapter stay
                                    // unchanged.
                                    Utils.showDialogError(getContext(), responseBody.getResultDao().getErrorDetail());
                                }
                            }

                        } else {
                            try {
                                // On a non-2xx reply the raw error body text is shown; reading it
                                // can throw IOException, and that exception's message is shown
                                // instead.
                                Utils.showDialogError(getContext(), response.errorBody().string());
                            } catch (IOException e) {
                                Utils.showDialogError(getContext(), e.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<ResultMasSectionList> call, @NonNull Throwable t) {
                        // Transport failures such as a lost connection arrive here and show the
                        // throwable's message.
                        Utils.showDialogError(getContext(), t.getMessage());
                    }
                });
    }

    private void getDepartmentList() {

        // Follows the same flow as getSectionList, but for departments and with no request
        // parameters.
        HttpManager.getInstance()
                .getService()
                .getMasDepartment()
                .enqueue(new Callback<ResultMasDepartmentList>() {
                    @Override
                    public void onResponse(@NonNull Call<ResultMasDepartmentList> call, @NonNull Response<ResultMasDepartmentList> response) {
                        if (response.isSuccessful()) {
                            ResultMasDepartmentList responseBody = response.body();

                            if (responseBody != null) {

                                if (responseBody.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                                    mDepartmentList = responseBody.getData().getDepartmentList();
                                    setAdapter();
                                } else {
                                    Utils.showDialogError(getContext(), responseBody.getResultDao().getErrorDetail());
                                }
                            }

                        } else {
                            try {
                                Utils.showDialogError(getContext(), response.errorBody().string());
                            } catch (IOException e) {
                                Utils.showDialogError(getContext(), e.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<ResultMasDepartmentList> call, @NonNull Throwable t) {
                        Utils.showDialogError(getContext(), t.getMessage());
                    }
                });
    }

    private void getApproverList() {

        // A missing section or department is sent as 0; for example, a section with ID 7 and no
        // department sends (7, 0).
        int lSectionID = mSelectedSection != null ? mSelectedSection.getSectionID() : 0;
        int lDepartmentID = mSelectedDepartment != null ? mSelectedDepartment.getDepartmentID() : 0;

        HttpManager.getInstance()
                .getService()
                .getChangeApproverContactList(lSectionID, lDepartmentID)
                .enqueue(new Callback<ResultApproverList>() {
                    @Override
                    public void onResponse(@NonNull Call<ResultApproverList> call, @NonNull Response<ResultApproverList> response) {
                        if (response.isSuccessful()) {
                            ResultApproverList responseBody = response.body();

                            if (responseBody != null) {

                                if (responseBody.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                                    // Replaces any earlier approver list, and setAdapter then
                                    // builds a new adapter over it.
                                    mApproverList = responseBody.getData().getApproverList();
                                    setAdapter();
                                } else {
                                    Utils.showDialogError(getContext(), responseBody.getResultDao().getErrorDetail());
                                }
                            }

                        } else {
                            try {
                                Utils.showDialogError(getContext(), response.errorBody().string());
                            } catch (IOException e) {
                                Utils.showDialogError(getContext(), e.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<ResultApproverList> call, @NonNull Throwable t) {
                        Utils.showDialogError(getContext(), t.getMessage());
                    }
                });
    }
}

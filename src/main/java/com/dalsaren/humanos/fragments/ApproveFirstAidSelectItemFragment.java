/*
 * Lets the user pick one approver from a list fetched from the server, with one user id excluded
 * from the request. The fetch starts as the view is built; when a non-empty list arrives, an
 * adapter is made with the selection type from the arguments. The search box filters that adapter
 * as the text changes. Tapping any row returns the chosen ApproverModel to the host activity as
 * "SELECTED_APPROVE" with RESULT_OK and finishes it, so the activity must be started for a result.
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
import android.widget.TextView;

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
import com.dalsaren.humanos.models.result.item.RequestParentItem;
import com.dalsaren.humanos.views.adapters.ApproverSelectionItemListAdapter;

import java.io.IOException;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ApproveFirstAidSelectItemFragment extends Fragment {
    private RecyclerView recyclerView;
    private TextView tvHeader;
    private SwipeRefreshLayout lytSwipeRefresh;

    private ProgressDialog mProgressDialog;
    private boolean isLastTask = false;
    private long mObjID=0;
    private int excludeUserID;
    private enumChangeApproverSelectionType mChangeApproverSelectionType =enumChangeApproverSelectionType.NA;

    private List<MasSectionModel> mSectionList;
    private List<MasDepartmentModel> mDepartmentList;
    private List<ApproverModel> mApproverList;


    private SearchView searchView;
    private List<RequestParentItem> mParentApproverList;
    private List<RequestParentItem> mParentCheckerList;

    private ApproverSelectionItemListAdapter mAdapter;

    private MasDepartmentModel mSelectedDepartment;
    private MasSectionModel mSelectedSection;

    public ApproveFirstAidSelectItemFragment() {
    }

    /**
     * All four values go into the arguments and are read back in onCreate, with defaults used when
     * a key is missing.
     */
    public static ApproveFirstAidSelectItemFragment newInstance(int approverSelectionType, boolean isLastTask,long objId,int excludeUserId) {
        ApproveFirstAidSelectItemFragment fragment = new ApproveFirstAidSelectItemFragment();
        Bundle args = new Bundle();
        args.putInt("SELECT_TYPE", approverSelectionType);
        args.putBoolean("EXTRA_LAST_TASK", isLastTask);
        args.putLong("OBJ_ID", objId);
        args.putInt("EXTRA_EXCLUDE_USERID", excludeUserId);

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        init(savedInstanceState);

        // The stored int is converted back into the selection type; a missing key gives 0, which
        // is passed to the adapter later.
        mChangeApproverSelectionType = enumChangeApproverSelectionType.valueOf(getArguments().getInt("SELECT_TYPE", 0));
        isLastTask = getArguments().getBoolean("EXTRA_LAST_TASK", false);
        mObjID = getArguments().getLong("OBJ_ID", 0);
        // The excluded user id is the only argument that getApproverList sends to the server.
        excludeUserID=getArguments().getInt("EXTRA_EXCLUDE_USERID",0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        View view = inflater.inflate(R.layout.fragment_approve_first_aid_select_item, viewGroup, false);
        initInstances(view);
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The search view filters the adapter as the text changes; submit returns false, so the
        // SearchView keeps its default handling of the enter key.
        inflater.inflate(R.menu.menu_fragment_contact, menu);

        MenuItem searchItem = menu.findItem(R.id.action_search);
        searchView = (SearchView) searchItem.getActionView();
        searchView.setIconified(false);
        searchView.setQueryHint("Search...");
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // mAdapter stays null until a non-empty list has loaded, so typing before then
                // throws, and the exception is ignored.
                try {
                    mAdapter.getFilter().filter(newText);
                } catch (Exception ex) {
                }
                return true;
            }
        });
        // Collapses the view so that search opens from its icon with an empty query.
        searchView.onActionViewCollapsed();

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The up arrow finishes the host activity without setting a result.
        if (id == android.R.id.home) {
            getActivity().finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void initInstances(View rootView) {
        setHasOptionsMenu(true);

        // The request is started before the views are looked up; Retrofit delivers callbacks on
        // the main thread, so recyclerView is assigned before any reply is handled.
        getApproverList();

        mProgressDialog = new ProgressDialog(getContext());
        tvHeader = rootView.findViewById(R.id.tvHeader);
        recyclerView=rootView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setHasFixedSize(true);

        recyclerView.setItemAnimator(new DefaultItemAnimator());

    }

    /**
     * Creates the dialog on first use when none exists, then shows it as an indeterminate spinner
     * with the given text.
     */
    private void showProgressDialog(String desc) {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(getContext());
        }
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setMessage(desc);
        mProgressDialog.show();
    }

    private void init(Bundle savedInstanceState) {
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Closes the dialog so it is not left open past the fragment's destruction.
        dismissProgressDialog();
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private void dismissProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing())
            mProgressDialog.dismiss();
    }

    ApproverSelectionItemListAdapter.OnItemClickListener clickListener = new ApproverSelectionItemListAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, Object obj, int pos) {
            // Every tapped view takes the default branch, so any click inside a row selects that
            // row's approver.
            switch (view.getId()) {
                default:
                    Intent intent = new Intent();
                    intent.putExtra("SELECTED_APPROVE", (ApproverModel) obj);
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().finish();
            }
        }
    };

    private void setAdapter() {
        // An empty list gets no adapter: the list stays blank and mAdapter remains null.
        if (mApproverList.size() > 0) {
            mAdapter = new ApproverSelectionItemListAdapter(this.getActivity(), mChangeApproverSelectionType, mApproverList);
            recyclerView.setAdapter(mAdapter);
            mAdapter.setOnItemClickListener(clickListener);
        }
    }

    private void getApproverList() {
        Call<ResultApproverList> call = HttpManager.getInstance().getService().getApproveList(excludeUserID);
        call.enqueue(new Callback<ResultApproverList>() {
            @Override
            public void onResponse(Call<ResultApproverList> call, Response<ResultApproverList> response) {
                // A successful HTTP response with a null body does nothing; a server error code
                // shows its detail in a dialog.
                if (response.isSuccessful()) {
                    ResultApproverList result = response.body();
                    if (result != null) {
                        if (result.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                            mApproverList = result.getData().getApproverList();
                            setAdapter();
                        } else {
                            Utils.showDialogError(getContext(), result.getResultDao().getErrorDetail());
                        }
                    }
                } else {
                    // Starts from the HTTP status message and replaces it with the error body text
                    // when one exists; try-with-resources closes the body, and a read failure
                    // shows the exception message instead.
                    String errorText = response.message();
                    try (ResponseBody errorBody = response.errorBody()) {
                        if (errorBody != null) {
                            errorText = errorBody.string();
                        }
                    } catch (IOException e) {
                        errorText = e.getMessage();
                    }
                    Utils.showDialogError(getContext(), errorText);
                }
            }

            @Override
            public void onFailure(Call<ResultApproverList> call, Throwable t) {
                // Network or conversion failures show the throwable's message in a dialog.
                Utils.showDialogError(getContext(), t.getMessage());
            }
        });
    }

}

/*
 * Loads the user's work hierarchy as a contact list from the server on every resume and shows it
 * in a RecyclerView. While loading, a shimmer placeholder replaces both the list and the empty
 * text. A successful response either builds the ManagerListAdapter or swaps its items and restores
 * the scroll position, then shows the list or the empty text. Errors at the HTTP, server-code or
 * network level are shown in an error dialog. Row clicks reach a listener that takes no action.
 */
package com.dalsaren.humanos.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalsaren.humanos.R;
import com.dalsaren.humanos.constants.enumSyncErrorCode;
import com.dalsaren.humanos.managers.HttpManager;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.result.ResultContactListOnline;
import com.dalsaren.humanos.models.result.item.ContactModel;
import com.dalsaren.humanos.views.adapters.ManagerListAdapter;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WorkPositionHierarchyListFragment extends Fragment {
    private RecyclerView recyclerView;
    private TextView tvEmpty;
    private SearchView search;
    private ManagerListAdapter mAdapter;
    /**
     * Placeholder shown while a request runs, used in place of a progress dialog.
     */
    private LinearLayout shimmerContainer;
    public WorkPositionHierarchyListFragment() {
    }

    public static WorkPositionHierarchyListFragment newInstance() {
        WorkPositionHierarchyListFragment fragment = new WorkPositionHierarchyListFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_manager_list, container, false);
        initInstances(view);
        return view;
    }

    private void initInstances(View view) {
        // The menu is enabled, but onCreateOptionsMenu only calls super, so this fragment adds no
        // items.
        setHasOptionsMenu(true);
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Fixed size is allowed because item changes do not alter the RecyclerView's own
        // dimensions.
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        shimmerContainer = view.findViewById(R.id.shimmer_container);
        tvEmpty = view.findViewById(R.id.tvEmpty);
    }

    /**
     * The layout manager is already set in initInstances, so only the adapter and its click
     * listener are attached here.
     */
    private void setAdapter(List<ContactModel> items) {
        mAdapter = new ManagerListAdapter(getActivity(), items);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(clickListener);
    }

    private void refreshList(List<ContactModel> items) {
        // The first fully visible position is saved before the swap and restored after
        // notifyDataSetChanged.
        int curPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
        mAdapter.swapItems(items);
        mAdapter.notifyDataSetChanged();
        recyclerView.getLayoutManager().scrollToPosition(curPosition);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetching on each resume refreshes the list whenever the screen returns to the
        // foreground.
        getMyWorkHierarchyList();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


    /**
     * Despite the name, no dialog is opened: the shimmer is shown and both the list and the empty
     * text are hidden until a response decides which one to show.
     */
    private void showProgressDialog() {
        shimmerContainer.setVisibility(View.VISIBLE);
        tvEmpty.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
    }


    /**
     * Only the shimmer is hidden; the list or empty text comes back only on the success path, so
     * after an error both stay hidden.
     */
    private void dismissProgressDialog() {
        shimmerContainer.setVisibility(View.GONE);
    }

    private void getMyWorkHierarchyList() {
        showProgressDialog();
        Call<ResultContactListOnline> taskCall = HttpManager.getInstance().getService().getMyWorkHierarchyList();
        taskCall.enqueue(new Callback<ResultContactListOnline>() {
            @Override
            public void onResponse(Call<ResultContactListOnline> call, Response<ResultContactListOnline> response) {
                dismissProgressDialog();
                if (response.isSuccessful()) {
                    ResultContactListOnline rtnObj = response.body();
                    // A successful response with no body skips all updates and leaves the list and
                    // empty text hidden.
                    if (rtnObj != null) {
                        // The server's own error code is checked apart from the HTTP status.
                        if (rtnObj.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                            List<ContactModel> datas = rtnObj.getData().getContactList();
                            if (mAdapter == null)
                                setAdapter(datas);
                            else
                                refreshList(datas);

                            // With 0 items the empty text is shown; with 1 or more the list is
                            // shown.
                            if (datas.size() > 0) {
                                recyclerView.setVisibility(View.VISIBLE);
                                tvEmpty.setVisibility(View.GONE);
                            } else {
                                recyclerView.setVisibility(View.GONE);
                                tvEmpty.setVisibility(View.VISIBLE);
                            }

                        } else {
                            Utils.showDialogError(getContext(), rtnObj.getResultDao().getErrorDetail());
                        }
                    }
                } else {
                    // For an HTTP failure, the response message is shown when an error body
                    // exists, otherwise the fixed text "Error.".
                    if (response.errorBody() != null)
                        Utils.showDialogError(getContext(), response.message());
                    else
                        Utils.showDialogError(getContext(), "Error.");
                }
            }

            @Override
            public void onFailure(Call<ResultContactListOnline> call, Throwable ex) {
                dismissProgressDialog();
                // A network failure shows the throwable's message.
                Utils.showDialogError(getContext(), ex.getMessage());
            }
        });
    }

    /**
     * Event when hold or click item on list
     **/
    ManagerListAdapter.OnItemClickListener clickListener = new ManagerListAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, ContactModel obj, int pos) {
            // The switch has only a default branch that breaks, so every click is ignored.
            switch (view.getId()) {
                default:

                    break;
            }
        }
    };
}

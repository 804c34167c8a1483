/*
 * Shows a searchable list of replacement-worker candidates fetched from the server, and passes the
 * tapped entry to the host activity. newInstance stores a check string and a worker id in the
 * arguments, and onCreate reads them back. onCreateView builds the RecyclerView and, when the
 * check string is present, starts an asynchronous request whose callback builds the adapter. The
 * SearchView in the options menu filters that adapter as the user types, and a query typed before
 * the list arrives is applied once the adapter exists.
 */
package com.dalsaren.humanos.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalsaren.humanos.R;
import com.dalsaren.humanos.constants.enumSyncErrorCode;
import com.dalsaren.humanos.managers.HttpManager;
import com.dalsaren.humanos.managers.PreferenceManager;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.result.item.WorkReplaceModel;
import com.dalsaren.humanos.models.result.result.ResultWorkReplacesDao;
import com.dalsaren.humanos.views.adapters.WorkReplacesListAdapter;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@SuppressWarnings("FieldCanBeLocal")
public class ChooseWorkReplaceFragment extends Fragment{
    private RecyclerView recyclerView;
    private WorkReplacesListAdapter mAdapter;

    private SearchView search;

    /**
     * Check value sent to the service; when it is null no request is made and the list stays
     * empty.
     */
    private String mCheckWorkReplace;
    /**
     * Held as a long but cast to int before it goes into the request.
     */
    private long mReplacementWorker;

    /**
     * The list from the last response that carried the SUCCESS code; the current adapter is built
     * from it.
     */
    private List<WorkReplaceModel> pWorkReplaceList;

    /**
     * The host activity must implement this, because the item click handler casts getActivity() to
     * it; a host without it throws ClassCastException on the first tap.
     */
    public interface FragmentListener {
        void onWorkReplacesItemClicked(WorkReplaceModel workReplace);
    }

    public ChooseWorkReplaceFragment() {
    }

    /**
     * The keys written here must match the ones onCreate reads back.
     */
    public static ChooseWorkReplaceFragment newInstance(String checkWorkReplace, long replacementWorker) {
        ChooseWorkReplaceFragment fragment = new ChooseWorkReplaceFragment();
        Bundle bundle = new Bundle();
        bundle.putString("EXTRA_CHECK_WORK_REPLACES", checkWorkReplace);
        bundle.putLong("EXTRA_USERID_REPLACEMENT_WORKER", replacementWorker);
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init(savedInstanceState);
        // Requires creation through newInstance, since getArguments() is used without a null
        // check.
        mCheckWorkReplace = getArguments().getString("EXTRA_CHECK_WORK_REPLACES");
        // A missing worker id defaults to 0.
        mReplacementWorker = getArguments().getLong("EXTRA_USERID_REPLACEMENT_WORKER", 0);
    }



    private void init(Bundle savedInstanceState) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_choose_replacement, container, false);
        initInstances(rootView);
        return rootView;
    }

    private void initInstances(View rootView) {
        // Needed so that onCreateOptionsMenu runs and the SearchView that feeds the filter exists.
        setHasOptionsMenu(true);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // The request runs each time the view is created, so a recreated view fetches the list
        // again.
        if(mCheckWorkReplace != null)
            getAllEmployeeWithFilter(mCheckWorkReplace, (int)mReplacementWorker);


    }

    /**
     * Each response creates a new adapter instead of updating the old one, so any query already in
     * the search box is reapplied to keep the list matching it.
     */
    private void setAdapter(List<WorkReplaceModel> workReplaces){
        mAdapter = new WorkReplacesListAdapter(getActivity(), workReplaces);
        recyclerView.setAdapter(mAdapter);
        if (search != null && search.getQuery().length() > 0) {
            mAdapter.getFilter().filter(search.getQuery());
        }

        mAdapter.setOnItemClickListener(new WorkReplacesListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, WorkReplaceModel obj, int pos) {
                ((FragmentListener) getActivity()).onWorkReplacesItemClicked(obj);
            }
        });
    }

    private void getAllEmployeeWithFilter(String checkWorkReplace, int replacementWorker) {
        HttpManager httpManager = HttpManager.getInstance();
        // The signed-in user's id from PreferenceManager is sent along with the two filter values.
        Call<ResultWorkReplacesDao> call = httpManager.getService().getWorkReplace(PreferenceManager.getInstance().getUserId(), checkWorkReplace, replacementWorker);
        call.enqueue(new Callback<ResultWorkReplacesDao>() {
            @Override
            public void onResponse(Call<ResultWorkReplacesDao> call, Response<ResultWorkReplacesDao> response) {
                if (response.isSuccessful()) {
                    ResultWorkReplacesDao resultWorkReplacesDao = response.body();

                    // A successful HTTP response with no body returns quietly and shows no error.
                    if (resultWorkReplacesDao == null) {
                        return;
                    }

                    // Only the SUCCESS code fills the list; any other code shows the server's
                    // error detail in a dialog.
                    if (resultWorkReplacesDao.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                        pWorkReplaceList = resultWorkReplacesDao.getData().getWorkReplaceList();
                        // A null list leaves any earlier adapter in place.
                        if (pWorkReplaceList != null) {
                            setAdapter(pWorkReplaceList);
                        }


                    } else {
                        Utils.showDialogError(getContext(), resultWorkReplacesDao.getResultDao().getErrorDetail());
                    }
                } else {
                    // A non-2xx response shows the HTTP status message.
                    Utils.showDialogError(getContext(), response.message());
                }
            }

            @Override
            public void onFailure(Call<ResultWorkReplacesDao> call, Throwable t) {
                // Covers network failures and responses that cannot be converted.
                Utils.showDialogError(getContext(), t.getMessage());
            }
        });
    }




    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.menu_fragment_contact, menu);

        // The menu must contain action_search with a SearchView action view; otherwise this cast
        // or the calls after it fail.
        MenuItem menuItem = menu.findItem(R.id.action_search);

        search = (SearchView) menuItem.getActionView();
        search.setIconified(false);
        search.setQueryHint("Search...");
        search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit to the SearchView's default handling, because
                // filtering already happens on every text change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // mAdapter is null until the first list arrives, so the empty catch makes typing
                // before then no crash; setAdapter applies that query once the list loads.
                try {
                    mAdapter.getFilter().filter(newText);
                } catch (Exception e) {

                }
                return true;
            }
        });
        // Runs after the hint and listener are set, so the view starts collapsed with those
        // settings already in place.
        search.onActionViewCollapsed();
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    /**
     * These lifecycle overrides only delegate to the superclass.
     */
    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
}

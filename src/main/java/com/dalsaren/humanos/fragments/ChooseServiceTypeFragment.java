/*
 * Loads the service types for a given service type, shows them in a searchable list and passes the
 * tapped one to the host activity. newInstance stores the selected MasServiceTypes in the
 * arguments, onCreate reads it back, and onCreateView starts the request with that item's ID
 * through getNewServiceTypeData. On a successful reply the callback builds the adapter from the
 * fetched list and the selected item, reapplies any pending query and wires taps to
 * FragmentListener. The search view made in onCreateOptionsMenu filters the adapter once it
 * exists.
 */
package com.dalsaren.humanos.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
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
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.result.data.ServiceTypesDataDao;
import com.dalsaren.humanos.models.result.item.MasServiceTypes;
import com.dalsaren.humanos.models.result.result.ResultServiceTypesDao;
import com.dalsaren.humanos.views.adapters.ServiceTypeListAdapter;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChooseServiceTypeFragment extends Fragment {
    private List<MasServiceTypes> mReqServiceTypeListItem;
    private RecyclerView recyclerView;
    private SearchView search;
    private ServiceTypeListAdapter mAdapter;
    private MasServiceTypes mReqServiceTypeItem;

    /**
     * The item serves as both the request key, through its service type ID, and the selection
     * handed to the adapter.
     */
    public static ChooseServiceTypeFragment newInstance(MasServiceTypes mMasServiceTypes) {
        ChooseServiceTypeFragment fragment = new ChooseServiceTypeFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("SERVICE_TYPE", mMasServiceTypes);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init(savedInstanceState);
        // A fragment created without the SERVICE_TYPE argument gets null here, and
        // getNewServiceTypeData then throws when it reads the ID.
        mReqServiceTypeItem = getArguments().getParcelable("SERVICE_TYPE");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_choose_service_type, container, false);
        initInstances(rootView);
        return rootView;
    }

    private void init(Bundle savedInstanceState) {
    }

    // Initiate Views
    private void initInstances(View rootView) {
        // Enables onCreateOptionsMenu, which is where the search view is built.
        setHasOptionsMenu(true);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // A new request goes out each time the view is created, for example when the fragment
        // comes back from the back stack.
        getNewServiceTypeData();
    }

    private void getNewServiceTypeData() {
        HttpManager
                .getInstance()
                .getService()
                .getMasNewServiceType(mReqServiceTypeItem.getServiceTypeID())
                .enqueue(new Callback<ResultServiceTypesDao>() {
                    @Override
                    public void onResponse(Call<ResultServiceTypesDao> call, Response<ResultServiceTypesDao> response) {
                        if (response.isSuccessful()) {
                            ResultServiceTypesDao resDao = response.body();
                            // A null body or null data leaves the list empty without any message.
                            if (resDao != null) {
                                if (resDao.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                                    ServiceTypesDataDao data = resDao.getData();
                                    if (data != null) {
                                        mReqServiceTypeListItem = data.getRequestMasServiceTypesList();
                                        // The selected item from the arguments goes to the adapter
                                        // next to the fetched list.
                                        mAdapter = new ServiceTypeListAdapter(getActivity(), mReqServiceTypeListItem, mReqServiceTypeItem);
                                        recyclerView.setAdapter(mAdapter);
                                        // A query typed while loading is applied to the new
                                        // adapter, so text entered during the wait narrows the
                                        // rows as soon as they appear.
                                        if (search != null && search.getQuery().length() > 0) {
                                            mAdapter.getFilter().filter(search.getQuery());
                                        }

                                        // OnItemClickListener
                                        mAdapter.setOnItemClickListener(new ServiceTypeListAdapter.OnItemClickListener() {
                                            // Taps go straight to the host activity, which must
                                            // implement FragmentListener or this cast throws.
                                            @Override
                                            public void onItemClick(View view, MasServiceTypes obj, int position) {
                                                ((ChooseServiceTypeFragment.FragmentListener) getActivity())
                                                        .onServiceTypesItemClicked(obj);

                                            }
                                        });
                                    }
                                } else {
                                    // The HTTP call worked but the server returned a code other
                                    // than SUCCESS, so its error detail is shown.
                                    Utils.showDialogError(getContext(), resDao.getResultDao().getErrorDetail());
                                }
                            }
                        } else {
                            // For a non-2xx status, the HTTP reason phrase is shown in a dialog.
                            Utils.showDialogError(getContext(), response.message());
                        }
                    }

                    @Override
                    public void onFailure(Call<ResultServiceTypesDao> call, Throwable t) {
                        // Transport failures such as a timeout or no connection show the
                        // throwable's message.
                        Utils.showDialogError(getContext(), t.getMessage());
                    }
                });
    }

    /**
     * Requests getMasServiceType with no ID. The callback matches getNewServiceTypeData except
     * that it does not reapply a pending query.
     */
    private void getServiceTypeData() {
        HttpManager
                .getInstance()
                .getService()
                .getMasServiceType()
                .enqueue(new Callback<ResultServiceTypesDao>() {
                    @Override
                    public void onResponse(Call<ResultServiceTypesDao> call, Response<ResultServiceTypesDao> response) {
                        if (response.isSuccessful()) {
                            ResultServiceTypesDao resDao = response.body();
                            if (resDao != null) {
                                if (resDao.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                                    ServiceTypesDataDao data = resDao.getData();
                                    if (data != null) {
                                        mReqServiceTypeListItem = data.getRequestMasServiceTypesList();
                                        mAdapter = new ServiceTypeListAdapter(getActivity(), mReqServiceTypeListItem, mReqServiceTypeItem);
                                        recyclerView.setAdapter(mAdapter);

                                        // OnItemClickListener
                                        mAdapter.setOnItemClickListener(new ServiceTypeListAdapter.OnItemClickListener() {
                                            @Override
                                            public void onItemClick(View view, MasServiceTypes obj, int position) {
                                                ((ChooseServiceTypeFragment.FragmentListener) getActivity())
                                                        .onServiceTypesItemClicked(obj);

                                            }
                                        });
                                    }
                                } else {
                                    Utils.showDialogError(getContext(), resDao.getResultDao().getErrorDetail());
                                }
                            }
                        } else {
                            Utils.showDialogError(getContext(), response.message());
                        }
                    }

                    @Override
                    public void onFailure(Call<ResultServiceTypesDao> call, Throwable t) {
                        Utils.showDialogError(getContext(), t.getMessage());
                    }
                });
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // menu_fragment_contact must contain action_search with an androidx SearchView as its
        // action view, or the cast below fails.
        inflater.inflate(R.menu.menu_fragment_contact, menu);

        // mAdapter is null before the response, so early filtering throws into the empty catch; the
        // typed query is applied once the list loads.
        search = (SearchView) menu.findItem(R.id.action_search).getActionView();
        search.setIconified(false);
        search.setQueryHint("Search Service Type...");
        search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextChange(String query) {

                try {
                    mAdapter.getFilter().filter(query);
                } catch (Exception ex) {
                }

                // Returning true marks each text change as handled here.
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {

                // False leaves submit to the SearchView's default action, since filtering already
                // follows every keystroke.
                return false;
            }

        });
        // Collapsing straight after setIconified(false) clears the query and shows only the icon
        // when the menu appears.
        search.onActionViewCollapsed();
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
     * Implemented by the host activity, which receives the tapped MasServiceTypes on each tap.
     */
    public interface FragmentListener {
        public void onServiceTypesItemClicked(MasServiceTypes requestMasServiceTypes);
    }
}

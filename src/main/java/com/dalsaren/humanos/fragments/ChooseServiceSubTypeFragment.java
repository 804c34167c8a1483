/*
 * Lists the sub-types of one service type in a searchable list, and either passes the tapped item
 * to the host activity or opens its external link. newInstance packs the service type ID and the
 * currently chosen sub-type into the arguments. onCreate unpacks them, and onCreateView, through
 * initInstances, starts the request only for a positive ID. The response callback builds the
 * adapter with the fetched list and the chosen sub-type, reapplies any pending search query and
 * installs the tap handler. Two request methods share the same callback shape, and initInstances
 * calls getNewServiceSubTypeData.
 */
package com.dalsaren.humanos.fragments;

import android.content.Intent;
import android.net.Uri;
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
import com.dalsaren.humanos.models.result.data.ServiceSubTypesDataDao;
import com.dalsaren.humanos.models.result.item.MasServiceSubTypes;
import com.dalsaren.humanos.models.result.result.ResultServiceSubTypesDao;
import com.dalsaren.humanos.views.adapters.ServiceSubTypeListAdapter;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChooseServiceSubTypeFragment extends Fragment {
    private List<MasServiceSubTypes> mRequestServiceSubtypesItem;
    private RecyclerView recyclerView;
    private SearchView search;
    private ServiceSubTypeListAdapter mAdapter;
    private long mServiceTypeID;
    private MasServiceSubTypes mReqMasServiceSubTypesItem;

    /**
     * Both values are read back in onCreate under these same two keys, so any change to a key must
     * be made in both places.
     */
    public static ChooseServiceSubTypeFragment newInstance(long serviceTypeID, MasServiceSubTypes mMasServiceSubTypes) {
        ChooseServiceSubTypeFragment fragment = new ChooseServiceSubTypeFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("SERVICE_SUB_TYPE_ID", serviceTypeID);
        bundle.putParcelable("EXTRA_OBJ_SERVICE_SUB_TYPE", mMasServiceSubTypes);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init(savedInstanceState);
        // With no default given, a missing ID reads as 0, which initInstances treats as no
        // request.
        mServiceTypeID = getArguments().getLong("SERVICE_SUB_TYPE_ID");
        // This is null when no sub-type was passed, and the adapter then receives null as the
        // chosen item.
        mReqMasServiceSubTypesItem = getArguments().getParcelable("EXTRA_OBJ_SERVICE_SUB_TYPE");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_choose_department, container, false);
        initInstances(rootView);
        return rootView;
    }

    private void init(Bundle savedInstanceState) {
    }

    // Initiate Views
    private void initInstances(View rootView) {
        // Needed so that onCreateOptionsMenu runs and creates the search view.
        setHasOptionsMenu(true);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Only positive IDs trigger the request. For 0 or a negative ID no adapter is ever built,
        // the list stays empty and search input is dropped by the empty catch.
        if (mServiceTypeID > 0) {
            getNewServiceSubTypeData(mServiceTypeID);
        }
    }

    /**
     * Fetches through getMasServiceSubType rather than getMasNewServiceSubType. Unlike the other
     * request method, its callback does not reapply a query typed before the response.
     */
    private void getServiceSubTypeData(long serviceTypeID) {
        HttpManager
                .getInstance()
                .getService()
                .getMasServiceSubType(serviceTypeID)
                .enqueue(new Callback<ResultServiceSubTypesDao>() {
                    @Override
                    public void onResponse(Call<ResultServiceSubTypesDao> call, Response<ResultServiceSubTypesDao> response) {
                        if (response.isSuccessful()) {
                            ResultServiceSubTypesDao resDao = response.body();
                            // A null body or a null data object ends the callback without any
                            // message to the user.
                            if (resDao != null) {
                                if (resDao.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                                    ServiceSubTypesDataDao data = resDao.getData();
                                    if (data != null) {
                                        mRequestServiceSubtypesItem = data.getRequestServiceSubTypesList();
                                        // The adapter receives the chosen sub-type from the
                                        // arguments alongside the fetched list.
                                        mAdapter = new ServiceSubTypeListAdapter(getActivity(), mRequestServiceSubtypesItem, mReqMasServiceSubTypesItem);
                                        recyclerView.setAdapter(mAdapter);

                                        // OnItemClickListener
                                        mAdapter.setOnItemClickListener(new ServiceSubTypeListAdapter.OnItemClickListener() {
                                            @Override
                                            public void onItemClick(View view, MasServiceSubTypes obj, int position) {
                                                // Only a null link goes to the host activity. An
                                                // empty string takes the else branch, where the
                                                // emptiness check skips starting an activity, so
                                                // tapping such an item does nothing.
                                                if (obj.getExternalLink() == null) {
                                                    ((ChooseServiceSubTypeFragment.FragmentListener) getActivity())
                                                            .onServiceSubTypesItemClicked(obj);
                                                } else {
                                                    try {
                                                        if (!Utils.isStringNullOrEmpty(obj.getExternalLink())) {
                                                            // ACTION_VIEW lets the system pick an app for the
                                                            // URI. If none can handle it, startActivity throws
                                                            // and the catch shows the cannot-open-link dialog.
                                                            Intent intent = new Intent(Intent.ACTION_VIEW,
                                                                    Uri.parse(obj.getExternalLink()));
                                                            startActivity(intent);
                                                        }

                                                    } catch (Exception ex) {
                                                        Utils.showDialogError(getContext(), getString(R.string.error_msg_can_not_open_link));
                                                    }
                                                }

                                            }
                                        });
                                    }
                                } else {
                                    // The HTTP call succeeded but the result code is not SUCCESS,
                                    // so the server's error detail is shown.
                                    Utils.showDialogError(getContext(), resDao.getResultDao().getErrorDetail());
                                }
                            }
                        } else {
                            // A non-2xx status shows the HTTP reason phrase from
                            // response.message() in a dialog.
                            Utils.showDialogError(getContext(), response.message());
                        }
                    }

                    @Override
                    public void onFailure(Call<ResultServiceSubTypesDao> call, Throwable t) {
                        // Transport failures such as no connection or a timeout show the
                        // throwable's message.
                        Utils.showDialogError(getContext(), t.getMessage());
                    }
                });
    }

    /**
     * This is the request method that initInstances uses, and its callback also reapplies any
     * query typed while the request was in flight.
     */
    private void getNewServiceSubTypeData(long serviceTypeID) {
        HttpManager
                .getInstance()
                .getService()
                .getMasNewServiceSubType(serviceTypeID)
                .enqueue(new Callback<ResultServiceSubTypesDao>() {
                    @Override
                    public void onResponse(Call<ResultServiceSubTypesDao> call, Response<ResultServiceSubTypesDao> response) {
                        if (response.isSuccessful()) {
                            ResultServiceSubTypesDao resDao = response.body();
                            if (resDao != null) {
                                if (resDao.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                                    ServiceSubTypesDataDao data = resDao.getData();
                                    if (data != null) {
                                        mRequestServiceSubtypesItem = data.getRequestServiceSubTypesList();
                                        mAdapter = new ServiceSubTypeListAdapter(getActivity(), mRequestServiceSubtypesItem, mReqMasServiceSubTypesItem);
                                        recyclerView.setAdapter(mAdapter);
                                        // Applies a query typed before the list arrived, so text
                                        // entered during loading filters the new adapter
                                        // immediately instead of being lost.
                                        if (search != null && search.getQuery().length() > 0) {
                                            mAdapter.getFilter().filter(search.getQuery());
                                        }

                                        // OnItemClickListener
                                        mAdapter.setOnItemClickListener(new ServiceSubTypeListAdapter.OnItemClickListener() {
                                            @Override
                                            public void onItemClick(View view, MasServiceSubTypes obj, int position) {
                                                // A null or empty link means the item is picked
                                                // within the app. Any other link is treated as
                                                // external.
                                                if (Utils.isStringNullOrEmpty(obj.getExternalLink())) {
                                                    ((ChooseServiceSubTypeFragment.FragmentListener) getActivity())
                                                            .onServiceSubTypesItemClicked(obj);
                                                } else {
                                                    // For a non-empty link the system is asked to open
                                                    // it. A URI that no installed app can view makes
                                                    // startActivity throw, and the catch turns that into
                                                    // an error dialog.
                                                    try {
                                                        if (!Utils.isStringNullOrEmpty(obj.getExternalLink())) {
                                                            Intent intent = new Intent(Intent.ACTION_VIEW,
                                                                    Uri.parse(obj.getExternalLink()));
                                                            startActivity(intent);
                                                        }

                                                    } catch (Exception ex) {
                                                        Utils.showDialogError(getContext(), getString(R.string.error_msg_can_not_open_link));
                                                    }
                                                }

                                            }
                                        });
                                    }
                                } else {
                                    // Shows the server's error detail when the result code is
                                    // anything other than SUCCESS.
                                    Utils.showDialogError(getContext(), resDao.getResultDao().getErrorDetail());
                                }
                            }
                        } else {
                            // For a non-2xx HTTP status, the reason phrase is shown as is.
                            Utils.showDialogError(getContext(), response.message());
                        }
                    }

                    @Override
                    public void onFailure(Call<ResultServiceSubTypesDao> call, Throwable t) {
                        Utils.showDialogError(getContext(), t.getMessage());
                    }
                });
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_fragment_contact, menu);

        // The action view of action_search in menu_fragment_contact must be an androidx
        // SearchView, or this cast fails.
        search = (SearchView) menu.findItem(R.id.action_search).getActionView();
        search.setIconified(false);
        search.setQueryHint("Search...");
        search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextChange(String query) {

                try {
                    // Before the response mAdapter is null, so this throws into the empty catch.
                    // The query is reapplied when getNewServiceSubTypeData builds the adapter.
                    mAdapter.getFilter().filter(query);
                } catch (Exception ex) {
                }

                // Returning true marks each text change as handled here.
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {

                // False leaves submit to the SearchView's default behaviour, since filtering
                // already follows every keystroke.
                return false;
            }

        });
        // Collapsing right after setIconified(false) clears the query, so the screen opens with
        // only the search icon.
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
     * The host activity must implement this. In-app taps cast getActivity() to it, so another host
     * fails with a ClassCastException on the first such tap.
     */
    public interface FragmentListener {
        public void onServiceSubTypesItemClicked(MasServiceSubTypes masServiceSubTypes);
    }
}

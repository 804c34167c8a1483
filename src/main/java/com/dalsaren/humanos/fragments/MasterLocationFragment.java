/*
 * Shows the stored locations of one location type in a scrolling list and opens
 * EditMasterLocationActivity with the tapped location. The type and current location come in
 * through the arguments that newInstance packs. The list is read from DBUtils when the view is
 * built and rebuilt whenever an EventBus DATA_UPDATED message arrives. Between onStart and onStop
 * the fragment is registered on EventBus and asks SyncManager for changed data and environments.
 * After each rebuild and on resume, the search text from the host is reapplied, so the host
 * activity must be a MasterLocationActivity or the cast in applyFilter fails.
 */
package com.dalsaren.humanos.fragments;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalsaren.humanos.R;
import com.dalsaren.humanos.activities.EditMasterLocationActivity;
import com.dalsaren.humanos.activities.MasterLocationActivity;
import com.dalsaren.humanos.constants.EventBusMessage;
import com.dalsaren.humanos.constants.enumLocationType;
import com.dalsaren.humanos.databases.MasLocation;
import com.dalsaren.humanos.managers.DBUtils;
import com.dalsaren.humanos.managers.SyncManager;
import com.dalsaren.humanos.models.result.item.QrcodeLocationModel;
import com.dalsaren.humanos.views.adapters.LocationListAdapter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MasterLocationFragment extends Fragment {
    private LocationListAdapter mAdapter;
    private RecyclerView recyclerView;
    enumLocationType mLocationType;
    private QrcodeLocationModel mQRCodeLocationItem;
    private Location mCurrentLocation;

    public MasterLocationFragment() {
    }

    public static MasterLocationFragment newInstance(enumLocationType locationType, Location currentLocation) {
        Bundle bundle = new Bundle();
        MasterLocationFragment fragment = new MasterLocationFragment();
        bundle.putInt("LOCATION_TYPE", locationType.getValue());
        bundle.putParcelable("CURRENT_LOCATION", currentLocation);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init(savedInstanceState);
        // The number stored by newInstance is used as an index into values(), so getValue() must
        // match the constant's position; for example, a stored 1 selects the second constant. If
        // the fragment is not created through newInstance, getArguments() is null and this line
        // throws.
        mLocationType = enumLocationType.values()[getArguments().getInt("LOCATION_TYPE")];
        mCurrentLocation = getArguments().getParcelable("CURRENT_LOCATION");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.page_fragment_choose_location, container, false);
        initInstances(root);
        return root;
    }

    private void init(Bundle savedInstanceState) {
    }

    private void initInstances(View root) {
        setHasOptionsMenu(false);
        recyclerView = (RecyclerView) root.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        setAdapter();
    }

    private void setAdapter() {
        // The list is re-read on every call, so each DATA_UPDATED event replaces the adapter with
        // a new one built from the current database contents.
        List<MasLocation> locations = DBUtils.getLocations(mLocationType,true,false,false,false);
        mAdapter = new LocationListAdapter(getActivity(), locations, null);
        recyclerView.setAdapter(mAdapter);
        // A freshly built adapter shows the full list, so the current search text is applied again
        // to keep the visible rows matching the search box.
        applyFilter();
        mAdapter.setOnItemClickListener(new LocationListAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View view, MasLocation locationItem, int position) {

                Intent intent = new Intent(getActivity(), EditMasterLocationActivity.class);
                intent.putExtra("LOCATION", locationItem);
                startActivity(intent);
            }
        });
    }

    public LocationListAdapter getAdapter() {
        return mAdapter;
    }

    public interface FragmentListener {
        public void onLocationItemClicked(MasLocation item);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Register eventbus
        EventBus.getDefault().register(this);
        // These requests are sent after registering, so the update events they lead to can reach
        // this fragment.
        SyncManager.getInstance().getChangedDataFromServer();
        SyncManager.getInstance().getUserEnvironments(false);
    }

    @Override
    public void onStop() {
        // This pairs with the register call in onStart; EventBus refuses to register the same
        // subscriber twice, so the two calls must stay balanced.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }


    @Override
    public void onResume() {
        applyFilter();
        super.onResume();
    }

    private void applyFilter() {
        SearchView searchView = ((MasterLocationActivity) getActivity()).getSearchView();
        // With an empty query or no adapter yet, nothing is filtered and the adapter keeps
        // whatever rows it already shows.
        if (searchView != null && searchView.getQuery().length() > 0 && mAdapter != null) {
            mAdapter.getFilter().filter(searchView.getQuery());
        }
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
     * Because the subscription is sticky, the last sticky message posted before onStart is
     * delivered as soon as the fragment registers. Delivery on the main thread lets the handler
     * replace the RecyclerView adapter directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMessageEvent(EventBusMessage event) {
        switch (event.getTopic()) {
            case DATA_UPDATED:
                setAdapter();
                break;
            default:
                break;
        }
    }
}

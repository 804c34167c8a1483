/*
 * Shows a fixed grid of three service-menu entries and opens a different activity for each tapped
 * position. The entries are built from string resources by makeDataMenuService. The grid is
 * rebuilt on a swipe refresh or when a DATA_UPDATED EventBus message arrives, which can only
 * happen while the fragment is resumed because it registers in onResume and unregisters in
 * onPause.
 */
package com.dalsaren.humanos.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dalsaren.humanos.R;
import com.dalsaren.humanos.activities.NewServiceDetailActivity;
import com.dalsaren.humanos.activities.NewServiceListActivity;
import com.dalsaren.humanos.activities.TrackNewServiceListActivity;
import com.dalsaren.humanos.constants.EventBusMessage;
import com.dalsaren.humanos.constants.enumApprovedServiceStatus;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.result.item.NewServiceMenuItem;
import com.dalsaren.humanos.views.adapters.NewServiceMenuGridAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewServiceMenuFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    private RecyclerView recyclerView_MenuService;
    /**
     * Null until onCreateView runs. onMessageEvent creates it if a message arrives before then.
     */
    public NewServiceMenuGridAdapter mAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            onRestoreInstanceState(savedInstanceState);
        }
    }

    public static NewServiceMenuFragment newInstance() {
        NewServiceMenuFragment fragment = new NewServiceMenuFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    private void onRestoreInstanceState(Bundle savedInstanceState) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // EventBus throws if the same subscriber registers twice, so registration is skipped when
        // it is already active.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onPause() {
        // Unregistered before the superclass pause. Events posted while the fragment is paused are
        // not delivered to it.
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_new_service_menu, container, false);
        initInstance(rootView);
        return rootView;
    }

    private void initInstance(View rootView) {
        recyclerView_MenuService = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        // The span count comes from Utils and depends on the activity.
        recyclerView_MenuService.setLayoutManager(new GridLayoutManager(getActivity(), Utils.getGridSpanCount(getActivity())));
        recyclerView_MenuService.setHasFixedSize(true);
        recyclerView_MenuService.setItemAnimator(new DefaultItemAnimator());

        setAdapter();
    }

    private void setAdapter() {
        List<NewServiceMenuItem> items = makeDataMenuService();
        mAdapter = new NewServiceMenuGridAdapter(getActivity(), items);

        recyclerView_MenuService.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(clickListener);
    }

    private void refreshList() {
        // The cast works because GridLayoutManager extends LinearLayoutManager. The first fully
        // visible position is restored after the new items are swapped in.
        int index = ((LinearLayoutManager) recyclerView_MenuService.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
        List<NewServiceMenuItem> items = makeDataMenuService();
        mAdapter.swapItems(items);
        mAdapter.notifyDataSetChanged();
        recyclerView_MenuService.getLayoutManager().scrollToPosition(index);
    }

    NewServiceMenuGridAdapter.OnItemClickListener clickListener = new NewServiceMenuGridAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, NewServiceMenuItem item, final int position) {
            // Dispatches on the row position, not on the item's id. Positions 0, 1 and 2 match the
            // order used in makeDataMenuService, so reordering that list changes which activity
            // each entry opens.
            switch (position) {
                case 0:
                    Intent intentAdd = new Intent(getActivity(), NewServiceDetailActivity.class);
                    intentAdd.putExtra("EXTRA_OBJ_ID", 0);
                    intentAdd.putExtra("EXTRA_APPROVE_STATUS", enumApprovedServiceStatus.NA.getValue());
                    ActivityCompat.startActivity(getActivity(), intentAdd, null);
                    break;
                case 1:
                    Intent intentServiceList = new Intent(getActivity(), NewServiceListActivity.class);
                    intentServiceList.putExtra("EXTRA_IS_APPROVED", false);
                    ActivityCompat.startActivity(getActivity(), intentServiceList, null);
                    break;
                case 2:
                    Intent intentTrack2Service = new Intent(getActivity(), TrackNewServiceListActivity.class);
                    intentTrack2Service.putExtra("EXTRA_IS_APPROVED", false);
                    ActivityCompat.startActivity(getActivity(), intentTrack2Service, null);
                    break;
                default:
                    break;
            }
        }
    };

    private List<NewServiceMenuItem> makeDataMenuService() {

        // The ids 1 to 3 are stored in the items, but the click handler does not read them.
        NewServiceMenuItem addService = new NewServiceMenuItem(1, getString(R.string.label_service_manu_add_service));
        NewServiceMenuItem myServiceList = new NewServiceMenuItem(2, getString(R.string.label_service_menu_my_list_service));
        NewServiceMenuItem trackingService = new NewServiceMenuItem(3, getString(R.string.label_service_menu_track_service_status));

        List<NewServiceMenuItem> items = new ArrayList<>();
        items.add(addService);
        items.add(myServiceList);
        items.add(trackingService);

        return items;
    }

    @Override
    public void onRefresh() {
        refreshList();
    }

    /**
     * Runs on the main thread because it touches the adapter and RecyclerView. Topics other than
     * DATA_UPDATED are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusMessage message) {
        switch (message.getTopic()) {
            case DATA_UPDATED:
                if (mAdapter == null) {
                    setAdapter();
                    break;
                }
                refreshList();
                break;
            default:
                break;
        }
    }

}

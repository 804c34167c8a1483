/*
 * Loads a contact list from the server through HttpManager and shows it in a RecyclerView, with a
 * shimmer placeholder while loading and an empty-state text when the list has no entries. A load
 * starts on every resume, on each pull-to-refresh and on each DATA_UPDATED event, which the
 * fragment hears only between onStart and onStop. The first successful response creates the
 * adapter, and later ones swap new items into that same adapter. A search action view filters the
 * adapter as the query text changes, and tapping a row opens ContactDetailActivity with that
 * contact.
 */
package com.dalsaren.humanos.fragments;

import android.content.Intent;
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dalsaren.humanos.R;
import com.dalsaren.humanos.activities.ContactDetailActivity;
import com.dalsaren.humanos.constants.EventBusMessage;
import com.dalsaren.humanos.constants.enumSyncErrorCode;
import com.dalsaren.humanos.managers.HttpManager;
import com.dalsaren.humanos.managers.SyncManager;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.result.ResultContactListOnline;
import com.dalsaren.humanos.models.result.item.ContactModel;
import com.dalsaren.humanos.views.adapters.ContactListAdapter;

import java.io.IOException;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ContactFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    private SwipeRefreshLayout lytSwipeRefresh;
    private RecyclerView recyclerView;
    private TextView tvEmpty;
    /**
     * Null until the first successful load. setAdapter creates it, and refreshList and the search
     * listener rely on it afterwards.
     */
    private ContactListAdapter mAdapter;
    private SearchView search;
    private LinearLayout shimmerContainer;

    public ContactFragment(){}

    /**
     * Sets an empty argument Bundle, so getArguments() is non-null for instances built here.
     */
    public static ContactFragment newInstance(){
        ContactFragment fragment = new ContactFragment();
        Bundle args = new Bundle();

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contact_list, container, false);
        initInstances(view);
        return view;
    }

    /**
     * Called from onCreateView, so these view references are rebound for each new view hierarchy.
     * setHasOptionsMenu(true) is what makes onCreateOptionsMenu run and add the search item.
     */
    private void initInstances(View rootView) {
        setHasOptionsMenu(true);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        lytSwipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.lytSwipeRefresh);
        lytSwipeRefresh.setOnRefreshListener(this);
        lytSwipeRefresh.setColorSchemeResources(R.color.new_blue_swipe_refresh);

        // Shimmer
        shimmerContainer = rootView.findViewById(R.id.shimmer_container);

        // TextView
        tvEmpty = rootView.findViewById(R.id.tvEmpty);
    }

    /**
     * Used only for the first successful response; it creates the adapter and attaches the row
     * click listener, and refreshList reuses this adapter for later loads.
     */
    private void setAdapter(List<ContactModel> list) {
        mAdapter = new ContactListAdapter(getActivity(), list);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(clickListener);
    }

    /**
     * Keeps the scroll place across a reload. The first fully visible position is read before the
     * items are swapped, and the list scrolls back to it afterwards. For example, if row 12 was at
     * the top, the view returns to row 12 in the new data.
     */
    private void refreshList(List<ContactModel> list) {
        int index = ((LinearLayoutManager)recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
        mAdapter.swapItems(list);
        mAdapter.notifyDataSetChanged();
        recyclerView.getLayoutManager().scrollToPosition(index);
    }

    /**
     * Opens the detail screen with the tapped contact under the "CONTACT" extra. ContactModel must
     * be Serializable or Parcelable for putExtra to accept it.
     */
    ContactListAdapter.OnItemClickListener clickListener = new ContactListAdapter.OnItemClickListener() {

        @Override
        public void onItemClick(View view, ContactModel obj, int position) {
            Intent intent=new Intent(getActivity(),ContactDetailActivity.class);
            intent.putExtra("CONTACT",obj);
            startActivity(intent);
        }
    };

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_fragment_contact, menu);

        search = (SearchView) menu.findItem(R.id.action_search).getActionView();
        search.setIconified(false);
        search.setQueryHint("Search Contact...");
        search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String query) {
                // If no load has succeeded yet, mAdapter is null, so this call throws and the
                // empty catch swallows the exception; typing then has no effect.
                try {
                    // filter recycler view as the query changes
                    mAdapter.getFilter().filter(query);
                } catch (Exception e) {

                }
                // Returning true marks the change as handled. Submit returns false, so the
                // SearchView keeps its default submit behaviour.
                return true;
            }
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }
        });

        // Leaves the search view collapsed, so the menu item starts as an icon despite
        // setIconified(false) above.
        search.onActionViewCollapsed();

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, including a return from the detail screen.
        getContactListOnline();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration here pairs with the unregister in onStop, so onMessageEvent receives events
        // only while the fragment is started. The two SyncManager calls follow the registration.
        EventBus.getDefault().register(this);
        SyncManager.getInstance().getChangedDataFromServer();
        SyncManager.getInstance().getUserEnvironments(false);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * Delivered on the main thread, so getContactListOnline can touch views directly. Topics other
     * than DATA_UPDATED are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusMessage event) {
        switch (event.getTopic()) {
            case DATA_UPDATED:
                getContactListOnline();
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {

        getContactListOnline();
    }

    /**
     * Hides both the list and the empty text while the shimmer shows. Only the successful-response
     * branch of getContactListOnline makes one of them visible again.
     */
    private void showProgressDialog() {
        shimmerContainer.setVisibility(View.VISIBLE);
        tvEmpty.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
    }

    /**
     * Also clears the swipe spinner, since a pull-to-refresh leaves it running until the request
     * ends.
     */
    private void dismissProgressDialog() {
        shimmerContainer.setVisibility(View.GONE);
        if (lytSwipeRefresh != null && lytSwipeRefresh.isRefreshing()) {
            lytSwipeRefresh.setRefreshing(false);
        }
    }

    /**
     * Each call enqueues a new request. Retrofit on Android delivers these callbacks on the main
     * thread, so they update views directly.
     */
    private void getContactListOnline() {
        showProgressDialog();
        HttpManager.getInstance().getService().getMyContactListV2().enqueue(new Callback<ResultContactListOnline>() {
            @Override
            public void onResponse(Call<ResultContactListOnline> call, Response<ResultContactListOnline> response) {
                dismissProgressDialog();
                if (response.isSuccessful()) {
                    ResultContactListOnline resultContactListOnline = response.body();
                    if (resultContactListOnline != null) {
                        // A 2xx response can still carry an application error. Only SUCCESS in the
                        // result DAO leads to the list; any other code shows the DAO's error
                        // detail.
                        if (resultContactListOnline.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                            List<ContactModel> contactList = resultContactListOnline.getData().getContactList();

                            if (mAdapter == null) {
                                setAdapter(contactList);
                            } else {
                                refreshList(contactList);
                            }

                            // Chooses between the list and the empty text by size. For example, 0
                            // contacts hides the list and shows tvEmpty.
                            if (contactList.size() > 0) {
                                recyclerView.setVisibility(View.VISIBLE);
                                tvEmpty.setVisibility(View.GONE);
                            } else {
                                recyclerView.setVisibility(View.GONE);
                                tvEmpty.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // isAdded() guards every dialog because the response can arrive after
                            // the fragment has left its activity, when getContext() would return
                            // null.
                            if (isAdded()) {
                                Utils.showDialogError(getContext(), resultContactListOnline.getResultDao().getErrorDetail());
                            }
                        }
                    }
                } else if (null != response.errorBody()) {
                    if (isAdded()) {
                        try {
                            // Shows the raw error body text. Reading it can throw IOException, in
                            // which case a generic message is shown instead.
                            Utils.showDialogError(getContext(), response.errorBody().string());
                        } catch (IOException e) {
                            Utils.showDialogError(getContext(), "Error.");
                        }
                    }
                } else if (isAdded()) {
                    Utils.showDialogError(getContext(), "Error.");
                }
            }

            @Override
            public void onFailure(Call<ResultContactListOnline> call, Throwable t) {
                // Network or conversion failure. The shimmer and spinner are cleared, and the
                // throwable's message is shown.
                dismissProgressDialog();
                if (isAdded()) {
                    Utils.showDialogError(getContext(), t.getMessage());
                }
            }
        });
    }
}

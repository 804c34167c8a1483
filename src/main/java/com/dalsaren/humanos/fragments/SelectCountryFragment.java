/*
 * Lists countries fetched from the server, lets the user filter them by typing, and passes the
 * tapped country to the hosting activity. onCreateView calls initInstant, which shows a blocking
 * progress dialog and attaches an adapter built over an empty list. It then starts getCountryList,
 * whose callbacks dismiss the dialog and, on success, swap the received list into the adapter. The
 * search view added in onCreateOptionsMenu sends each text change to the adapter's filter. The
 * hosting activity has to implement FragmentListener, because item taps cast getActivity() to it.
 */
package com.dalsaren.humanos.fragments;

import android.app.ProgressDialog;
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
import com.dalsaren.humanos.models.result.item.CountryItem;
import com.dalsaren.humanos.models.result.result.ResultCountryListDao;
import com.dalsaren.humanos.views.adapters.CountryListAdapter;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SelectCountryFragment extends Fragment {

    /**
     * Starts empty so the adapter can be created before any data arrives; it is replaced by the
     * server's list on success.
     */
    private List<CountryItem> countryItemList = new ArrayList<>();
    private RecyclerView recyclerView;
    private CountryListAdapter mAdapter;
    private CountryItem mSelectCountry;
    private ProgressDialog progressDialog;
    /*
     * Define Listener for interface with activity.
     * So we can send data or event.
     */
    public interface FragmentListener {
        public void onItemClicked(CountryItem mSelectCountry);
    }

    /*
     * Implement adapter listener.
     */
    CountryListAdapter.OnItemClickListener onClickedItem = new CountryListAdapter.OnItemClickListener() {
        // Forwards the tapped item to the activity and ignores the view and position; if the
        // activity does not implement FragmentListener, the cast throws ClassCastException at tap
        // time.
        @Override
        public void onItemClick(View v, CountryItem obj, int pos) {
            // Hand the selected country to the hosting activity
            FragmentListener parent = (FragmentListener) getActivity();
            parent.onItemClicked(obj);
        }
    };

    /**
     * Takes no parameters and stores an empty arguments bundle.
     */
    public static SelectCountryFragment newInstance() {
        SelectCountryFragment fragment = new SelectCountryFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_select_country, container, false);
        initInstant(v);
        return v;
    }

    private void initInstant(View v) {
        setHasOptionsMenu(true);
        // The dialog cannot be cancelled by the user. It is closed only by the dismiss calls in
        // both request callbacks, so it stays up until a response or a failure arrives.
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setCancelable(false);
        progressDialog.setTitle(R.string.loading);
        progressDialog.show();
        recyclerView = (RecyclerView) v.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter starts with the current, still empty list; the real data reaches it later
        // through swapItem.
        mAdapter = new CountryListAdapter(SelectCountryFragment.this.getActivity(), countryItemList);
        recyclerView.setAdapter(mAdapter);
        // set listeners to adapter
        mAdapter.notifyDataSetChanged();
        mAdapter.setOnItemClickListener(onClickedItem);
        // Started last, after the adapter and click listener exist, because the success callback
        // calls refreshAdapter on mAdapter.
        getCountryList();
    }

    private void getCountryList() {
        Call<ResultCountryListDao> call = HttpManager.getInstance().getService().getCountry();
        call.enqueue(new Callback<ResultCountryListDao>() {
            @Override
            public void onResponse(Call<ResultCountryListDao> call, Response<ResultCountryListDao> response) {
                // Dismissed first, so the dialog closes on every response path, including error
                // ones.
                progressDialog.dismiss();
                if (response.isSuccessful()) {
                    ResultCountryListDao resultCountryListDao = response.body();
                    // A null body leaves the list empty and shows no message.
                    if (resultCountryListDao != null) {
                        if (resultCountryListDao.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                            // The field is reassigned to the server's list, and refreshAdapter
                            // then hands that list to the adapter.
                            countryItemList = resultCountryListDao.getCountryDataDao().getCountryItemList();
                            refreshAdapter();
                        } else {
                            Utils.showDialogError(SelectCountryFragment.this.getContext(), resultCountryListDao.getResultDao().getErrorDetail());
                        }
                    }
                } else {
                    Utils.showDialogError(SelectCountryFragment.this.getContext(), response.message());
                }
            }

            @Override
            public void onFailure(Call<ResultCountryListDao> call, Throwable t) {
                progressDialog.dismiss();
                Utils.showDialogError(SelectCountryFragment.this.getContext(), t.getMessage());
            }
        });
    }

    private void refreshAdapter() {
        // Change search list adapter
        mAdapter.swapItem(countryItemList);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_filter_search, menu);
        // The shared menu also has a filter action, which is hidden here so only search is
        // visible.
        menu.findItem(R.id.action_filter).setVisible(false);
        SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        // setIconified(false) opens the search field for editing; onActionViewCollapsed further
        // down then collapses it again before the menu is shown.
        searchView.setIconified(false);
        searchView.setQueryHint("Search Country...");

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // query submitted
                return false;
            }

            // Each keystroke, including clearing the text, re-runs the adapter's filter with the
            // current query; returning true marks the change as handled.
            @Override
            public boolean onQueryTextChange(String newText) {
                // called when user types something
                mAdapter.getFilter().filter(newText);
                return true;
            }
        });
        searchView.onActionViewCollapsed();

        super.onCreateOptionsMenu(menu, inflater);
    }
}

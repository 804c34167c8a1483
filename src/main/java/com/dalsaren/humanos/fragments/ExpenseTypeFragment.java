/*
 * Shows a searchable list of expense types taken from the fragment arguments, marks a given item
 * as selected, and reports taps to the host activity. There are two newInstance overloads. One
 * stores a single database item; the other stores an online selected item and the full online
 * list. onCreate reads all three keys, and initInstances builds the list only when the online list
 * is present. Text typed in the menu's search box is passed to the adapter's filter. The host
 * activity must implement FragmentListener.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dalsaren.humanos.R;
import com.dalsaren.humanos.databases.MasExpenseType;
import com.dalsaren.humanos.models.result.ExpenseTypeModel;
import com.dalsaren.humanos.views.adapters.ExpenseTypeListAdapter;
import com.dalsaren.humanos.views.adapters.ExpenseTypeModelListAdapter;

import java.util.ArrayList;
import java.util.List;

public class ExpenseTypeFragment extends Fragment {

    /**
     * Bundle keys shared by the two newInstance overloads and onCreate. Each overload writes only
     * its own keys.
     */
    private static final String EXTRA_OBJ_DB_ITEM = "EXTRA_OBJ_DB_ITEM";
    private static final String EXTRA_OBJ_SELECTED_ONLINE_ITEM = "EXTRA_OBJ_SELECTED_ONLINE_ITEM";
    private static final String EXTRA_OBJ_ONLINE_ITEM_LIST = "EXTRA_OBJ_ONLINE_ITEM_LIST";

    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefresh;
    private ExpenseTypeListAdapter mAdapter;
    private ExpenseTypeModelListAdapter mAdapterOnline;

    private SearchView search = null;
    private List<MasExpenseType> expenseTypeList = new ArrayList<>();
    private List<ExpenseTypeModel> expenseTypeOnlineList = null;
    private MasExpenseType masLastedSeleectExpenseTypeDB;
    private ExpenseTypeModel masLastedSeleectExpenseTypeModelOnline;

    /**
     * Android needs a public no-argument constructor to recreate the fragment. Arguments go in
     * through newInstance.
     */
    public ExpenseTypeFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_expense_type, container, false);
        initInstances(view);
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_fragment_contact, menu);

        MenuItem myActionMenuItem = menu.findItem(R.id.action_search);
        search = (SearchView) myActionMenuItem.getActionView();
        // The search field is opened here and then collapsed again below, so the menu starts with
        // just the search icon.
        search.setIconified(false);

        search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit to SearchView's default handling, while filtering
                // already happens on every keystroke.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Without an online list mAdapterOnline is null; the empty catch makes typing have
                // no effect in that case.
                try {
                    mAdapterOnline.getFilter().filter(newText);
                } catch (Exception e) {
                }
                return true;
            }
        });

        search.onActionViewCollapsed();
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Stores only the database item. The online keys stay absent, so onCreate reads null for them
     * and no list is shown.
     */
    public static ExpenseTypeFragment newInstance(MasExpenseType selectedItem) {
        ExpenseTypeFragment fragment = new ExpenseTypeFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(EXTRA_OBJ_DB_ITEM, selectedItem);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The list is stored as a Parcelable array list, so ExpenseTypeModel must be Parcelable. The
     * selected item may be null.
     */
    public static ExpenseTypeFragment newInstance(ExpenseTypeModel selectedItem, ArrayList<ExpenseTypeModel> items) {
        ExpenseTypeFragment fragment = new ExpenseTypeFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(EXTRA_OBJ_SELECTED_ONLINE_ITEM, selectedItem);
        bundle.putParcelableArrayList(EXTRA_OBJ_ONLINE_ITEM_LIST, items);

        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init(savedInstanceState);
        // Keys missing from the bundle read as null. getArguments must be non-null, so one of the
        // newInstance overloads has to be used.
        masLastedSeleectExpenseTypeDB = getArguments().getParcelable(EXTRA_OBJ_DB_ITEM);
        masLastedSeleectExpenseTypeModelOnline = getArguments().getParcelable(EXTRA_OBJ_SELECTED_ONLINE_ITEM);
        expenseTypeOnlineList = getArguments().getParcelableArrayList(EXTRA_OBJ_ONLINE_ITEM_LIST);
    }


    private void init(Bundle savedInstanceState) {

    }

    private void initInstances(View view) {
        setHasOptionsMenu(true);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Fixed size tells RecyclerView that item changes do not change its own size, so it can
        // skip some layout work.
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // Only the online list is shown; nothing is listed without it
        if (expenseTypeOnlineList != null) {
            mAdapterOnline = new ExpenseTypeModelListAdapter(getActivity(), expenseTypeOnlineList, masLastedSeleectExpenseTypeModelOnline);
            recyclerView.setAdapter(mAdapterOnline);
            // A tap casts the host activity to FragmentListener, so an activity without that
            // interface raises ClassCastException on the first click.
            mAdapterOnline.setOnItemClickListener(new ExpenseTypeModelListAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View v, ExpenseTypeModel obj, int pos) {
                    ((FragmentListener)getActivity()).onExpenseTypeItemClicked(obj);
                }
            });
        }

    }

    /**
     * Implemented by the host activity. Only the ExpenseTypeModel overload is called from this
     * fragment.
     */
    public interface FragmentListener {
        void onExpenseTypeItemClicked(MasExpenseType selectedItem);
        void onExpenseTypeItemClicked(ExpenseTypeModel selectedItem);
    }
}

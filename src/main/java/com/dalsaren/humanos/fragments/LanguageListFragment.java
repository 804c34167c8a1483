/*
 * Shows a fixed list of five languages in a vertical RecyclerView and passes the tapped language
 * to the host activity through the FragmentListener interface. The fragment keeps no state beyond
 * its adapter and list view.
 */
package com.dalsaren.humanos.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalsaren.humanos.R;
import com.dalsaren.humanos.constants.enumLanguage;
import com.dalsaren.humanos.views.adapters.LanguageListAdapter;

import java.util.ArrayList;
import java.util.List;

public class LanguageListFragment extends Fragment {

    //<editor-fold desc="Members">
    private LanguageListAdapter mAdapter;
    private RecyclerView recyclerView;
    //</editor-fold>

    public static LanguageListFragment newInstance() {
        // No arguments are stored; the empty bundle only gives the fragment a non-null arguments
        // object.
        LanguageListFragment fragment = new LanguageListFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    //<editor-fold desc="Lifecycle">
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            onRestoreInstanceState(savedInstanceState);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_language_list, container, false);
        initInstance(view);

        // The list is fixed in this order, TH, EN, LO, CN, MY, and rebuilt each time the view is
        // created.
        List<enumLanguage> data = new ArrayList<>();
        data.add(enumLanguage.TH);
        data.add(enumLanguage.EN);
        data.add(enumLanguage.LO);
        data.add(enumLanguage.CN);
        data.add(enumLanguage.MY);

        setAdapter(data);
        return view;
    }

    private void onRestoreInstanceState(Bundle savedInstanceState) {
    }
    //</editor-fold>

    //<editor-fold desc="Set Element">
    private void initInstance(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
    }
    //</editor-fold>

    //<editor-fold desc="Adapter">
    private void setAdapter(List<enumLanguage> data) {
        // Binds the languages with a vertical layout manager. A tapped item is forwarded to the
        // activity, which must implement FragmentListener, or the cast throws ClassCastException
        // on click.
        mAdapter = new LanguageListAdapter(getActivity(), data);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        recyclerView.setAdapter(mAdapter);
        recyclerView.setLayoutManager(mLayoutManager);

        mAdapter.setOnItemClickListener(new LanguageListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, enumLanguage obj, int position) {
                ((FragmentListener)getActivity()).onLanguageItemClicked(obj);
            }
        });
    }
    //</editor-fold>

    //<editor-fold desc="Listener">
    public interface FragmentListener {
        /**
         * Receives the language the user tapped in the list.
         */
        void onLanguageItemClicked(enumLanguage itemClicked);
    }
    //</editor-fold>
}

/*
 * Fetches resignation reasons from the server and shows them as a list, handing the tapped reason
 * to the host activity. initInstances starts one request each time the view is created. A
 * successful response builds the adapter if the recycler has none. Server errors and exceptions
 * are shown through Utils.showCallServiceError, and network failures as a toast. The host activity
 * must implement FragmentListener, because the item click casts getActivity() to it.
 */
package com.dalsaren.humanos.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalsaren.humanos.R;
import com.dalsaren.humanos.constants.enumSyncErrorCode;
import com.dalsaren.humanos.managers.Contextor;
import com.dalsaren.humanos.managers.HttpManager;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.result.item.ResignReasonModel;
import com.dalsaren.humanos.models.result.result.ResultSubmitResignationData;
import com.dalsaren.humanos.views.adapters.ReasonResignationTypeAdapter;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link ChoiceReasonResignationFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ChoiceReasonResignationFragment extends Fragment {
    /* Variable */
    private List<ResignReasonModel> mReasonResignationList;


    /* Widget */
    private RecyclerView recyclerView;
    private ReasonResignationTypeAdapter mAdapter;


    /**
     * Implemented by the host activity, which receives the chosen reason. It is called on each
     * tap.
     */
    public interface FragmentListener {
        void onResignationReasonItemClicked(ResignReasonModel selectedItem);
    }


    public ChoiceReasonResignationFragment() {
        // Required empty public constructor
    }


    public static ChoiceReasonResignationFragment newInstance() {
        ChoiceReasonResignationFragment fragment = new ChoiceReasonResignationFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_choice_reason_resignation, container, false);
        initInstances(view);

        return view;
    }


    public void initInstances(final View rootView) {
        // The recycler is configured before the request starts, so it is ready when the response
        // arrives.
        setHasOptionsMenu(true);

        /* Widget */
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        /* Operation */
        getResignationReasonList();
    }


    /*
     * getResignationReasonList service
     */
    private void getResignationReasonList() {
        // One request per view creation. No call reference is kept, so the request is never
        // cancelled.
        Call<ResultSubmitResignationData> call = HttpManager.getInstance().getService().getResignationReasonList();

        call.enqueue(new Callback<ResultSubmitResignationData>() {
            @Override
            public void onResponse(Call<ResultSubmitResignationData> call, Response<ResultSubmitResignationData> response) {
                try {
                    if(response.isSuccessful()) {
                        ResultSubmitResignationData resultData = response.body();
                        // A successful HTTP status can still carry a server error code. That path
                        // shows the server's error detail instead.
                        if(response.body().getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                            mReasonResignationList = response.body().getData().getResignReasonList();

                            // Builds the adapter when none exists, or when a recreated view's new
                            // RecyclerView has none even though mAdapter survived. If an adapter
                            // is already attached, the new list is stored but not displayed.
                            if(mAdapter == null || recyclerView.getAdapter() == null)
                                setAdapter();
                        } else {
                            Utils.showCallServiceError(getContext(), resultData.getResultDao().getErrorDetail());
                        }
                    } else {
                        Utils.showCallServiceError(getContext(), response.message());
                    }
                } catch (Exception ex) {
                    // Errors are only shown while the fragment is attached, since getContext() is
                    // null after it detaches.
                    if (isAdded())
                        Utils.showCallServiceError(getContext(), ex.getMessage());
                }
            }
            @Override
            public void onFailure(Call<ResultSubmitResignationData> call, Throwable t) {
                // The message text is resolved through Contextor rather than the fragment's own
                // context.
                Utils.showToast(Contextor.getInstance().getContext().getResources().getString(R.string.error_network));
            }
        });
    }


    /* Display */
    private void setAdapter() {
        // The adapter is built over the list from the latest response, and a new click listener is
        // attached each time.
        mAdapter = new ReasonResignationTypeAdapter(getActivity(), mReasonResignationList);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new ReasonResignationTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, ResignReasonModel resignItem, int position) {
                // An activity that does not implement FragmentListener causes a ClassCastException
                // here on the first tap.
                FragmentListener listener = (FragmentListener)getActivity();
                listener.onResignationReasonItemClicked(resignItem);
            }
        });
    }
}

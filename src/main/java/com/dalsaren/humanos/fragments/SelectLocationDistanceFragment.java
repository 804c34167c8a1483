/*
 * Loads a list of locations from the server and reports the one the user taps to the host
 * activity. newInstance stores an origin ID, origin text and request type as arguments, and
 * onCreate reads them back before onCreateView runs. initInstances then uses the request type to
 * choose one of two requests. Each request shows a blocking progress dialog. On a success code it
 * replaces the list field and builds a fresh adapter, whose click listener casts the activity to
 * FragmentListener. Server error codes, non-2xx replies, exceptions thrown while reading the reply
 * and transport failures each end in Utils.showCallServiceError.
 */
package com.dalsaren.humanos.fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dalsaren.humanos.R;
import com.dalsaren.humanos.constants.enumSyncErrorCode;
import com.dalsaren.humanos.managers.Contextor;
import com.dalsaren.humanos.managers.HttpManager;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.result.item.MasAutoLocationModel;
import com.dalsaren.humanos.models.result.result.ResultLocationDistanceListDao;
import com.dalsaren.humanos.views.adapters.LocationDistanceAdapter;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SelectLocationDistanceFragment extends Fragment {

    private RecyclerView recyclerView;
    private LocationDistanceAdapter mAdapter;
    private SwipeRefreshLayout swipeRefresh;
    /**
     * Starts empty and is replaced, not appended to, by the server list on success. The adapter is
     * only created after that, so until a reply arrives the RecyclerView has no adapter and shows
     * nothing.
     */
    private List<MasAutoLocationModel> masLocationDistanceList = new ArrayList<>();
    private MasAutoLocationModel mSelectedLocationFrom;
    private long mFromLocationID;
    private String mFromLocationText = "";
    /**
     * Stays 0 unless set from arguments. Any value other than 1 or 2 sends no request, so the list
     * stays blank with no message.
     */
    private int mRequestType = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_select_location_distance, container, false);
        // initInstances relies on mRequestType and the origin fields already being set, which
        // holds because the fragment lifecycle runs onCreate before onCreateView.
        initInstances(view);

        return view;
    }

    /**
     * The key strings must match the ones onCreate reads. A fragment created any other way has no
     * arguments, and the getArguments() calls in onCreate would throw a NullPointerException.
     */
    public static SelectLocationDistanceFragment newInstance(long fromLocationID, String fromLocationText, int requestType) {
        SelectLocationDistanceFragment fragment = new SelectLocationDistanceFragment();

        Bundle bundle = new Bundle();
        bundle.putLong("EXTRA_FROM_LOCATION_ID", fromLocationID);
        bundle.putString("EXTRA_FROM_LOCATION_TEXT", fromLocationText);
        bundle.putInt("EXTRA_REQUEST_TYPE", requestType);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init(savedInstanceState);

        mFromLocationID = getArguments().getLong("EXTRA_FROM_LOCATION_ID", 0);
        // getString is called without a default, so a null text passed to newInstance overwrites
        // the "" initial value. That null is then sent as is by getToLocationDistanceData.
        mFromLocationText = getArguments().getString("EXTRA_FROM_LOCATION_TEXT");
        mRequestType = getArguments().getInt("EXTRA_REQUEST_TYPE", 0);

    }

    private void init(Bundle savedInstanceState) {

    }

    private void initInstances(View rootView) {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Tells the RecyclerView that adapter content changes do not alter its own size, so it can
        // skip a relayout on item updates.
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // 1 loads the origin list, 2 loads destinations from the given origin
        if (mRequestType == 1) {
            getFromLocationDistanceData();
        } else if (mRequestType == 2) {
            getToLocationDistanceData(mFromLocationID, mFromLocationText);
        }

    }

    /**
     * Builds a new adapter over whatever masLocationDistanceList holds now. It is called after
     * each successful load. A tap casts getActivity() to FragmentListener, so a host activity that
     * does not implement it throws ClassCastException on the first click.
     */
    private void setAdapter() {
        mAdapter = new LocationDistanceAdapter(getActivity(), masLocationDistanceList, null);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new LocationDistanceAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, MasAutoLocationModel obj, int position) {
                ((FragmentListener) getActivity()).onItemClicked(obj);
            }
        });
    }

    /**
     * Must be implemented by the activity hosting this fragment; setAdapter delivers the tapped
     * location through it.
     */
    public interface FragmentListener {
        void onItemClicked(MasAutoLocationModel locationModel);
    }

    private void getFromLocationDistanceData() {

        // Created per request and captured by the callback below. Every branch of onResponse and
        // onFailure that runs while the fragment is attached dismisses it.
        final ProgressDialog progressDialog = new ProgressDialog(getContext());

        progressDialog.setIndeterminate(true);
        progressDialog.setMessage(getString(R.string.loading));
        progressDialog.show();

        // enqueue runs the request off the main thread, and Retrofit on Android delivers the
        // callback on the main thread, so the view work in onResponse is allowed.
        Call<ResultLocationDistanceListDao> call = HttpManager.getInstance().getService().getFromLocationDistanceData();

        call.enqueue(new Callback<ResultLocationDistanceListDao>() {
            @Override
            public void onResponse(Call<ResultLocationDistanceListDao> call, Response<ResultLocationDistanceListDao> response) {
                ResultLocationDistanceListDao result;
                try {
                    // The dialog is dismissed before the body is read, so a null body or null
                    // nested object makes the next lines throw inside the try and ends in the
                    // catch branch.
                    progressDialog.dismiss();
                    if (response.isSuccessful()) {
                        result = response.body();
                        // Only enumSyncErrorCode.SUCCESS fills the list; any other code shows the
                        // server's error detail and leaves the previous list and adapter in place.
                        if (result.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {

                            masLocationDistanceList = result.getData().getLocationDistanceList();

                            setAdapter();
                        } else {
                            if (getParentFragmentManager() != null)
                                Utils.showCallServiceError(getContext(), result.getResultDao().getErrorDetail());
                        }
                    } else {
                        // A non-2xx HTTP status lands here, and response.message() is the HTTP
                        // reason text.
                        if (getParentFragmentManager() != null)
                            Utils.showCallServiceError(getContext(), response.message());
                    }
                } catch (Exception ex) {
                    // Errors are shown only while the fragment is still attached to an activity,
                    // because getContext() returns null after detaching.
                    if (getActivity() != null && isAdded()) {
                        progressDialog.dismiss();

                        if (getParentFragmentManager() != null)
                            Utils.showCallServiceError(getContext(), ex.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<ResultLocationDistanceListDao> call, Throwable t) {
                // Transport failures such as no connection or a timeout. The message text comes
                // from the application-wide context held by Contextor rather than the fragment's
                // own context.
                if (getActivity() != null && isAdded()) {
                    progressDialog.dismiss();
                    Utils.showCallServiceError(getContext(), Contextor.getInstance().getContext().getResources().getString(R.string.error_network));
                }
            }
        });
    }

    /**
     * Mirrors getFromLocationDistanceData, except the server is given the origin chosen earlier so
     * it can return the matching destinations.
     */
    private void getToLocationDistanceData(long fromLocationId, String fromLocationText) {

        final ProgressDialog progressDialog = new ProgressDialog(getContext());

        progressDialog.setIndeterminate(true);
        progressDialog.setMessage(getString(R.string.loading));
        progressDialog.show();

        Call<ResultLocationDistanceListDao> call = HttpManager.getInstance().getService().getToLocationDistanceData(fromLocationId, fromLocationText);

        call.enqueue(new Callback<ResultLocationDistanceListDao>() {
            @Override
            public void onResponse(Call<ResultLocationDistanceListDao> call, Response<ResultLocationDistanceListDao> response) {
                ResultLocationDistanceListDao result;
                try {
                    progressDialog.dismiss();
                    if (response.isSuccessful()) {
                        result = response.body();
                        if (result.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {

                            masLocationDistanceList = result.getData().getLocationDistanceList();

                            setAdapter();
                        } else {
                            if (getParentFragmentManager() != null)
                                Utils.showCallServiceError(getContext(), result.getResultDao().getErrorDetail());
                        }
                    } else {
                        if (getParentFragmentManager() != null)
                            Utils.showCallServiceError(getContext(), response.message());
                    }
                } catch (Exception ex) {
                    if (getActivity() != null && isAdded()) {
                        progressDialog.dismiss();

                        if (getParentFragmentManager() != null)
                            Utils.showCallServiceError(getContext(), ex.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<ResultLocationDistanceListDao> call, Throwable t) {
                if (getActivity() != null && isAdded()) {
                    progressDialog.dismiss();
                    Utils.showCallServiceError(getContext(), Contextor.getInstance().getContext().getResources().getString(R.string.error_network));
                }
            }
        });
    }
}

/*
 * Shows a three-tile grid of master data counts: locations read from the local database, plus
 * projects and QR code locations fetched from the server. Each resume runs getMasterData, which
 * chains two blocking Retrofit calls on a background thread. Successful lists are stored in
 * mQRCodeLocationList and mProjectList on the main thread, and on completion the adapter is built
 * or refreshed from makeMasterDataItems. Between onStart and onStop the fragment listens on
 * EventBus. Pull-to-refresh only asks SyncManager to sync; the grid reloads and the spinner stops
 * when a DATA_UPDATED message arrives.
 */
package com.dalsaren.humanos.fragments;

import android.app.ProgressDialog;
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
import com.dalsaren.humanos.activities.MasterLocationActivity;
import com.dalsaren.humanos.activities.MasterProjectActivity;
import com.dalsaren.humanos.activities.QRCodeMasterLocationActivity;
import com.dalsaren.humanos.constants.EventBusMessage;
import com.dalsaren.humanos.constants.enumLocationType;
import com.dalsaren.humanos.constants.enumMasterDataType;
import com.dalsaren.humanos.constants.enumSyncErrorCode;
import com.dalsaren.humanos.databases.MasLocation;
import com.dalsaren.humanos.managers.DBUtils;
import com.dalsaren.humanos.managers.HttpManager;
import com.dalsaren.humanos.managers.SyncManager;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.MasterDataItem;
import com.dalsaren.humanos.models.result.ObservableHttpResponse;
import com.dalsaren.humanos.models.result.ResultList;
import com.dalsaren.humanos.models.result.ResultListWrapper;
import com.dalsaren.humanos.models.result.data.QrcodeLocationDataDao;
import com.dalsaren.humanos.models.result.item.ProjectModel;
import com.dalsaren.humanos.models.result.item.QrcodeLocationModel;
import com.dalsaren.humanos.models.result.result.ResultQrcodeLocationDao;
import com.dalsaren.humanos.views.adapters.MasterDataGridAdapter;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

public class MasterDataFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener{
    private RecyclerView recyclerView;
    /**
     * Null until the first completed load; onComplete uses that to choose between setAdapter and
     * refreshList.
     */
    public MasterDataGridAdapter mAdapter;
    private ProgressDialog mProgressDialog;
    /**
     * Replaced, not appended, by each successful QR code response; its size is the third tile's
     * count.
     */
    public List<QrcodeLocationModel> mQRCodeLocationList = new ArrayList<>();
    /**
     * Replaced the same way by project responses; a failed or non-SUCCESS response leaves the
     * previous list, and so the previous count, in place.
     */
    private List<ProjectModel> mProjectList = new ArrayList<>();
    private SwipeRefreshLayout lytSwipeRefresh;
    /**
     * Holds the in-flight load. It is cleared in onPause so results are not delivered to a paused
     * fragment, and clear, unlike dispose, leaves it usable for the next onResume.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    public MasterDataFragment() {
        // Required empty public constructor
    }

    public static MasterDataFragment newInstance() {
        MasterDataFragment fragment = new MasterDataFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.simple_recycle_view, container, false);
        initInstances(view, savedInstanceState);
        return view;
    }

    private void initInstances(View view, Bundle savedInstanceState) {
        recyclerView = view.findViewById(R.id.recyclerView);
        // refreshList later casts this GridLayoutManager to its superclass LinearLayoutManager.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), Utils.getGridSpanCount(getActivity())));
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        lytSwipeRefresh = view.findViewById(R.id.lytSwipeRefresh);
        // A swipe only starts a sync; onMessageEvent is what stops the spinner.
        lytSwipeRefresh.setOnRefreshListener(this);
        lytSwipeRefresh.setColorSchemeResources(R.color.new_blue_swipe_refresh);
    }

    private void setAdapter() {
        List<MasterDataItem> fills = makeMasterDataItems();
        mAdapter = new MasterDataGridAdapter(getActivity(), fills);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(clickListener);
    }

    /**
     * Positions follow the order in makeMasterDataItems: 0 is locations, 1 is projects, 2 is QR
     * codes; any other position does nothing.
     */
    MasterDataGridAdapter.OnItemClickListener clickListener = new MasterDataGridAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, MasterDataItem spotModel, int pos) {
            Intent intent;
            switch (pos) {
                case 0:
                    intent = new Intent(getActivity(), MasterLocationActivity.class);
                    ActivityCompat.startActivity(getActivity(), intent, null);
                    break;
                case 1:
                    intent = new Intent(getActivity(), MasterProjectActivity.class);
                    ActivityCompat.startActivity(getActivity(), intent, null);
                    break;
                case 2:
                    intent = new Intent(getActivity(), QRCodeMasterLocationActivity.class);
                    ActivityCompat.startActivity(getActivity(), intent, null);
                    break;
            }
        }
    };

    private void refreshList() {
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // Remembers the first fully visible tile so the grid scrolls back to it after
        // notifyDataSetChanged instead of jumping.
        int visible = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
        List<MasterDataItem> mastersModelList = makeMasterDataItems();
        mAdapter.swapItems(mastersModelList);
        mAdapter.notifyDataSetChanged();
        recyclerView.getLayoutManager().scrollToPosition(visible);
    }


    private Observable<ObservableHttpResponse> getQRCodeLocationListOnLine() {
        return Observable.fromCallable(new Callable<ObservableHttpResponse>() {
            @Override
            public ObservableHttpResponse call() throws Exception {
                // A blocking execute is used because getMasterData subscribes this Observable on a
                // background thread.
                final Call<ResultQrcodeLocationDao> masterResultCall = HttpManager.getInstance().getService().getQRCodeLocationList(enumLocationType.NA.getValue());
                Response<ResultQrcodeLocationDao> response = masterResultCall.execute();
                // Retrofit gives a null body for non-2xx responses, so getData then throws and
                // fromCallable delivers that as onError instead of onNext.
                ResultQrcodeLocationDao generatorResult = response.body();
                return new ObservableHttpResponse(response, generatorResult.getData());
            }
        });
    }


    /**
     * Builds the tiles in the fixed order the click positions rely on. The location count sums
     * three local queries; for example 2 office, 3 client and 1 private locations give 6. The
     * other two counts are the sizes of the latest server lists.
     */
    private List<MasterDataItem> makeMasterDataItems() {
        List<MasLocation> officeLocations = DBUtils.getLocations(enumLocationType.OFFICE, false, false, false, false);
        List<MasLocation> customerLocations = DBUtils.getLocations(enumLocationType.CLIENT, false, false, false, false);
        List<MasLocation> personalLocations = DBUtils.getLocations(enumLocationType.PRIVATE, false, false, false, false);
        List<MasterDataItem> items = new ArrayList<>();
        // getResources needs an attached fragment; when detached, the list comes back empty and
        // the grid shows no tiles.
        if (isAdded())
        {
            MasterDataItem masterDataItem = new MasterDataItem(enumMasterDataType.Location, getResources().getString(R.string.locations), officeLocations.size() + customerLocations.size() + personalLocations.size());
            MasterDataItem masterDataProjectItem = new MasterDataItem(enumMasterDataType.Project, getResources().getString(R.string.projects), mProjectList.size());
            MasterDataItem masterDataQRCodeItem = new MasterDataItem(enumMasterDataType.QRCode, getResources().getString(R.string.label_generate_qr_code), mQRCodeLocationList.size());
            items.add(masterDataItem);
            items.add(masterDataProjectItem);
            items.add(masterDataQRCodeItem);
        }
        return items;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with unregister in onStop, so messages posted while the fragment is stopped are
        // not received.
        EventBus.getDefault().register(this);
        // Starts a sync each time the fragment becomes visible; onMessageEvent reloads the grid on
        // DATA_UPDATED.
        SyncManager.getInstance().getChangedDataFromServer();
        SyncManager.getInstance().getUserEnvironments(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Counts are re-fetched on every resume, including after returning from any tile's
        // activity.
        getMasterData();
    }

    @Override
    public void onPause() {
        // Clearing first cancels the pending load, so onComplete cannot rebuild the adapter while
        // paused; the dialog is closed here because no callback will close it.
        mDisposables.clear();
        dismissProgressDialog();
        super.onPause();
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    // Called on the main thread when an EventBusMessage is posted
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusMessage event) {
        // Topics other than DATA_UPDATED are ignored.
        switch (event.getTopic()) {
            case DATA_UPDATED:
                getMasterData();
                if (lytSwipeRefresh.isRefreshing()) {
                    lytSwipeRefresh.setRefreshing(false);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        SyncManager.getInstance().getChangedDataFromServer();
        SyncManager.getInstance().getUserEnvironments(false);
    }

    /**
     * Fetches all projects, passing null as the call's argument; a null body fails the same way as
     * in getQRCodeLocationListOnLine.
     */
    private Observable<ObservableHttpResponse> getAllProject() {
        return Observable.fromCallable(new Callable<ObservableHttpResponse>() {
            @Override
            public ObservableHttpResponse call() throws Exception {
                final Call<ResultListWrapper<List<ProjectModel>>> masterResultCall = HttpManager.getInstance().getService().getAllProject(null);
                Response<ResultListWrapper<List<ProjectModel>>> response = masterResultCall.execute();
                ResultListWrapper<List<ProjectModel>> generatorResult = response.body();
                return new ObservableHttpResponse(response, generatorResult.getData());
            }
        });
    }

    /**
     * concat subscribes to getAllProject only after the QR code call completes, so the two
     * requests run in order and an error in the first skips the second. Each result is told apart
     * in onNext by the type of its data.
     */
    private void getMasterData() {
        showProgressDialog();
        Observable.concat(getQRCodeLocationListOnLine(), getAllProject())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ObservableHttpResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposables.add(d);
                    }

                    @Override
                    public void onNext(ObservableHttpResponse response) {

                        // A non-2xx response raises an exception here instead of being parsed.
                        if (!response.getHttpResponse().isSuccessful()) {
                            throw new RuntimeException("Server error code " + response.getHttpResponse().code());
                        }

                        // Both requests feed one Observer, so the data's type tells which request
                        // a response came from.
                        if (response.getSrcData() instanceof QrcodeLocationDataDao) {
                            ResultQrcodeLocationDao qrcodeResult = (ResultQrcodeLocationDao) response.getHttpResponse().body();

                            if (qrcodeResult.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS)
                            {
                                mQRCodeLocationList = qrcodeResult.getData().getQrcodeLocationModelList();
                            }

                        } else if (response.getSrcData() instanceof ResultList) {
                            ResultListWrapper<List<ProjectModel>> projectResult = (ResultListWrapper<List<ProjectModel>>) response.getHttpResponse().body();

                            if (projectResult.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS)
                            {
                                mProjectList = projectResult.getData().getData();
                            }
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On error the adapter is neither built nor refreshed, so the grid keeps
                        // its previous tiles, or stays empty on the first load.
                        dismissProgressDialog();
                        if (isAdded() && getParentFragmentManager() != null) Utils.showCallServiceError(getContext(), getString(R.string.error_network));

                    }

                    @Override
                    public void onComplete() {
                        dismissProgressDialog();
                        // Reached only after both requests have finished, so the tiles reflect
                        // both lists.
                        if (mAdapter == null) {
                            setAdapter();
                        } else {
                            refreshList();
                        }
                    }
                });
    }

    /**
     * Creates one dialog lazily with the fragment's context and reuses it across loads.
     */
    private void showProgressDialog() {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(getContext());
        }
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setMessage(Utils.getLocalizedContext().getString(R.string.submitting));
        mProgressDialog.show();
    }


    private void dismissProgressDialog() {
        // The isAdded check skips dismissal once the fragment is detached; onPause calls this
        // while the fragment is still attached.
        if (mProgressDialog != null && mProgressDialog.isShowing() && isAdded()) {
            mProgressDialog.dismiss();
        }
    }

}

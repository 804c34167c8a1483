/*
 * Fetches the current user's external links from the server and shows them in a swipe-to-refresh
 * list, opening a tapped link's URL in another app through a view intent. A fetch starts once the
 * views are wired and again on every resume. Each successful reply replaces mExternalLink and
 * either builds the adapter, on the first success, or swaps its items on later ones. A progress
 * dialog and the swipe spinner stay up while a request runs, and the callback clears them. An
 * empty result shows a "not found" message in tvEmpty.
 */
package com.dalsaren.humanos.fragments;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dalsaren.humanos.R;
import com.dalsaren.humanos.constants.enumSyncErrorCode;
import com.dalsaren.humanos.managers.Contextor;
import com.dalsaren.humanos.managers.HttpManager;
import com.dalsaren.humanos.managers.SyncManager;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.result.item.ExternalLinkItem;
import com.dalsaren.humanos.models.result.result.ResultExternalLink;
import com.dalsaren.humanos.views.adapters.ExternalLinkListAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ExternalLinkFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener{

    /**
     * Null until the first successful fetch builds it. Later fetches reuse it through swapItems,
     * so any code that reaches it earlier must allow null.
     */
    public ExternalLinkListAdapter mAdapter;
    /**
     * Each successful fetch replaces this list reference with the server's list rather than adding
     * to it.
     */
    public List<ExternalLinkItem> mExternalLink = new ArrayList<>();

    // region WIDGETS
    private ProgressDialog mProgressDialog;
    private SwipeRefreshLayout lytSwipeRefresh;
    private RecyclerView recyclerView;
    private TextView tvEmpty;
    // endregion WIDGETS

    public static ExternalLinkFragment newInstance() {
        return new ExternalLinkFragment();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.simple_recycle_view, container, false);

        initInstances(view, savedInstanceState);

        return view;
    }

    private void initInstances(final View view, Bundle savedInstanceState){
        tvEmpty = view.findViewById(R.id.tvEmpty);
        recyclerView = view.findViewById(R.id.recyclerView);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        lytSwipeRefresh = view.findViewById(R.id.lytSwipeRefresh);
        // The swipe gesture goes to the onRefresh field, which re-runs the link fetch, not to this
        // class's own onRefresh method.
        lytSwipeRefresh.setOnRefreshListener(onRefresh);
        lytSwipeRefresh.setColorSchemeResources(
                R.color.new_blue_swipe_refresh);

        recyclerView.setVisibility(View.VISIBLE);

        // Runs only after every widget lookup, because the callback and dismissProgressDialog use
        // tvEmpty, recyclerView and lytSwipeRefresh.
        getUserExternalLink();
    }

    private void setAdapter(){
        // The adapter starts over the current list and gets the click listener, so taps open the
        // item's URL.
        mAdapter = new ExternalLinkListAdapter(getActivity(), mExternalLink);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(clickListener);
    }

    private void refreshList(){
        // swapItems hands the adapter the newly fetched list, and notifyDataSetChanged then
        // redraws every row, since no per-item change is worked out here.
        mAdapter.swapItems(mExternalLink);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * A reply to a fragment that has left the screen is dropped. Every other callback path
     * dismisses the progress dialog and the swipe spinner first. A successful
     * HTTP response with a null body shows nothing else. A non-success error code shows the
     * server's error detail, and an HTTP failure shows the response message.
     */
    private void getUserExternalLink(){
        showProgressDialog();
        HttpManager.getInstance().getService().getUserExternalLink().enqueue(new Callback<ResultExternalLink>() {
            @Override
            public void onResponse(Call<ResultExternalLink> call, Response<ResultExternalLink> response) {
                if (getActivity() == null || !isAdded()) return;
                dismissProgressDialog();
                if(response.isSuccessful()){
                    ResultExternalLink result = response.body();
                    if(result != null){
                        if(result.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS){
                            // Example: a first reply with 3 links builds the adapter. A later
                            // reply with 0 links swaps in the empty list, and the block below then
                            // shows tvEmpty.
                            mExternalLink = result.getData().getExternalLinkList();
                            if(mAdapter == null){
                                setAdapter();
                            } else{
                                refreshList();
                            }
                            if(mExternalLink.size() == 0){
                                tvEmpty.setText(getString(R.string.not_found_item));
                                tvEmpty.setVisibility(View.VISIBLE);
                            } else{
                                tvEmpty.setVisibility(View.GONE);
                            }
                        } else{
                            Utils.showDialogError(getContext(), result.getResultDao().getErrorDetail());
                        }
                    }
                } else{
                    Utils.showDialogError(getContext(), response.message());
                }
            }

            @Override
            public void onFailure(Call<ResultExternalLink> call, Throwable t) {
                if (getActivity() == null || !isAdded()) return;
                dismissProgressDialog();
                Utils.showDialogError(getContext(),t.getMessage());
            }
        });
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();

        getUserExternalLink();
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * Calls the sync manager for changed server data and the user's environments without a
     * progress dialog. The swipe layout uses the separate onRefresh field instead.
     */
    @Override
    public void onRefresh() {
        SyncManager.getInstance().getChangedDataFromServer();
        SyncManager.getInstance().getUserEnvironments(false);
    }

    /**
     * One dialog is made lazily and reused. Its indeterminate style and message are set again
     * before each show.
     */
    private void showProgressDialog(){
        if(mProgressDialog == null){
            mProgressDialog = new ProgressDialog(this.getContext());

        }

        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setMessage(getString(R.string.submitting));
        mProgressDialog.show();
    }

    /**
     * Clears both indicators, because a fetch may start from view creation, resume or a swipe, and
     * only the swipe turns on the spinner.
     */
    private void dismissProgressDialog(){
        if(mProgressDialog != null && mProgressDialog.isShowing()){
            mProgressDialog.dismiss();
        }
        if(lytSwipeRefresh.isRefreshing()){
            lytSwipeRefresh.setRefreshing(false);
        }
    }

    /**
     * Set as the swipe listener in initInstances. The spinner it starts is stopped by
     * dismissProgressDialog when the reply or failure arrives.
     */
    private SwipeRefreshLayout.OnRefreshListener onRefresh = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            getUserExternalLink();
        }
    };

    /**
     * Any exception from parsing the URL or starting the view intent, for example when no app can
     * handle it, is caught and shown as a warning dialog with the invalid URL message in red.
     */
    ExternalLinkListAdapter.OnItemClickListener clickListener = (view, itemClicked, pos) -> {
        try {
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(itemClicked.getUrl()));
            ActivityCompat.startActivity(getActivity(), i, null);
          } catch (Exception e) {
            AlertDialog.newInstance(Contextor.getInstance().getContext().getResources().getString(R.string.warning),
                    Contextor.getInstance().getContext().getResources().getString(R.string.invalid_url_format),
                    Contextor.getInstance().getContext().getResources().getString(R.string.close),
                    Contextor.getInstance().getContext().getResources().getColor(R.color.red)).show(getParentFragmentManager(), "AlertDialog");
        }
    };
}

/*
 * Shows the local notifications that match one read status, filtered by the selected type tab,
 * with pinned items placed first. newInstance stores the status in the arguments, onCreate reads
 * it back, and onCreateView builds the views through initInstances, which sets the default filter
 * and does the first loadData. Choosing a tab rewrites mTypeFilters and reloads. A DATA_UPDATED
 * EventBus message also reloads, and any EventBus message stops the refresh spinner. Swipe refresh
 * and onResume ask SyncManager for server changes. A swipe-to-delete writes the deletion locally
 * and sends it later, while the menu deletes on the server first and locally only after success.
 */
package com.dalsaren.humanos.fragments;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.dalsaren.humanos.MainApplication;
import com.dalsaren.humanos.R;
import com.dalsaren.humanos.activities.ApprovedUnusualClockCheckActivity;
import com.dalsaren.humanos.activities.CompanyMessageActivity;
import com.dalsaren.humanos.activities.HTMLMessageActivity;
import com.dalsaren.humanos.activities.InnerMessageActivity;
import com.dalsaren.humanos.constants.EventBusMessage;
import com.dalsaren.humanos.constants.enumNotificationStatus;
import com.dalsaren.humanos.constants.enumNotificationType;
import com.dalsaren.humanos.constants.enumSyncErrorCode;
import com.dalsaren.humanos.databases.Notification;
import com.dalsaren.humanos.managers.Contextor;
import com.dalsaren.humanos.managers.DBUtils;
import com.dalsaren.humanos.managers.HttpManager;
import com.dalsaren.humanos.managers.SyncManager;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.result.ResultNotificationDao;
import com.dalsaren.humanos.views.adapters.NotificationListAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotificationListFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {


    /**
     * Blocking dialog shown while remoteDeleteItems waits for the server; dismissProgressDialog
     * hides it on every response and on onDestroy.
     */
    private ProgressDialog mProgressDialog;

    private View rootView;
    private TabLayout lytTabNotificationType;
    private SwipeRefreshLayout mSwipeRefresh;
    private RecyclerView recyclerView;
    /**
     * Set once in onCreate from the arguments and passed to DBUtils.openNotifications on every
     * load.
     */
    private enumNotificationStatus mReadStatus;
    /**
     * Null until the first loadData; setAdapter replaces it with a new instance, and refreshList
     * reuses the current one.
     */
    private NotificationListAdapter mAdapter;
    private TextView tvEmpty;


    /**
     * Holds the notification types of the selected tab. A list containing NA means no type filter.
     * It starts empty, and initInstances puts NA in it before the first load.
     */
    private List<enumNotificationType> mTypeFilters = new ArrayList<>();


    /**
     * getMovementFlags overrides the flags given to the SimpleCallback constructor, so the LEFT
     * passed there has no effect here. Items can be swiped both ways and never dragged.
     */
    ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {

        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            int dragFlags = 0;
            int swipeFlags = ItemTouchHelper.START | ItemTouchHelper.END;
            return makeMovementFlags(dragFlags, swipeFlags);

        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            // Returning false rejects every drag-to-reorder, which matches the zero drag flags
            // above.
            return false;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            // The position is captured before removal so that undo can reinsert the item at the
            // same index.
            final int position = viewHolder.getAdapterPosition(); //get position of the swiped item
            // The item is read before mAdapter.remove so the snackbar callbacks still hold the
            // object after it leaves the list.
            final Notification notification = mAdapter.getItem(position);
            mAdapter.remove(position);

            // The item is marked deleted locally right away. The server is told once the
            // snackbar closes in any way other than undo. Undo writes "N" back and sends nothing.
            notification.setIsDeleted("Y");
            ((MainApplication) Contextor.getInstance().getContext().getApplicationContext()).getDaoSession().getNotificationDao().insertOrReplace(notification);

            Snackbar.make(rootView, "Moved to Trash", Snackbar.LENGTH_LONG).setAction("UNDO", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    notification.setIsDeleted("N");
                    ((MainApplication) Contextor.getInstance().getContext().getApplicationContext()).getDaoSession().getNotificationDao().insertOrReplace(notification);
                    mAdapter.add(position, notification); //undo is selected, restore the deleted item
                }
            }).addCallback(new Snackbar.Callback() {

                @Override
                public void onDismissed(Snackbar snackbar, int event) {
                    // DISMISS_EVENT_ACTION means UNDO was tapped. A timeout, a swipe-away, or
                    // replacement by a newer snackbar all send the deleted state to the server.
                    // For example, swiping two items quickly dismisses the first snackbar when the
                    // second appears, and this sends the first item's update.
                    if (event != DISMISS_EVENT_ACTION) {
                        remoteUpdateItem(notification);
                    }
                }

            }).show();
        }
    });

    /**
     * The status travels as its int value, so it survives fragment re-creation. onCreate turns it
     * back into the enum with valueOf.
     */
    public static NotificationListFragment newInstance(enumNotificationStatus pReadStatus) {
        NotificationListFragment inst = new NotificationListFragment();

        // Supply val input as an argument.
        Bundle args = new Bundle();
        args.putInt("KEY_NOTIFICATION_STATUS", pReadStatus.getValue());

        inst.setArguments(args);

        return inst;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init(savedInstanceState);

        // Arguments must exist, because getInt is called on getArguments() with no null check. A
        // missing key falls back to the value 0.
        this.mReadStatus = enumNotificationStatus.valueOf(getArguments().getInt("KEY_NOTIFICATION_STATUS", 0));

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_notification_list, container, false);
        // initInstances runs before the view is returned, so the list is filled with data before
        // the fragment is first shown.
        initInstances(rootView);

        return rootView;
    }

    private void init(Bundle savedInstanceState) {
    }

    private void initInstances(View rootView) {
        // Lets onCreateOptionsMenu add the delete-all and delete-previous actions for this
        // fragment.
        setHasOptionsMenu(true);

        tvEmpty = rootView.findViewById(R.id.tvEmpty);
        tvEmpty.setText(getString(R.string.no_notification_items));

        lytTabNotificationType = rootView.findViewById(R.id.lytTabNotificationType);
        // enableTab reads tabs at indices 1 to 10, so the inflated layout must already define
        // those tabs. onTabSelected also expects a tab at index 11.
        enableTab();

        recyclerView = rootView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        mProgressDialog = new ProgressDialog(getContext());

        mSwipeRefresh = rootView.findViewById(R.id.lytSwipeRefresh);
        mSwipeRefresh.setOnRefreshListener(this);
        mSwipeRefresh.setColorSchemeResources(R.color.new_blue_swipe_refresh);

        // The listener is added only after enableTab has changed tab visibility.
        lytTabNotificationType.addOnTabSelectedListener(onSelectedTabItem());

        mTypeFilters.clear();
        // NA selects every type, matching tab 0. The filter must be set before loadData, because
        // an empty filter would match nothing.
        mTypeFilters.add(enumNotificationType.NA);

        loadData();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration lasts from onStart to onStop, so events posted while the fragment is
        // stopped do not reach onMessageEvent.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Each return to the foreground requests changed data and user environments. A
        // DATA_UPDATED message then reloads the list if one arrives.
        SyncManager.getInstance().getChangedDataFromServer();
        SyncManager.getInstance().getUserEnvironments(false);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

        super.onSaveInstanceState(outState);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_notification_action, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Both items go through remoteDeleteItems. The local delete happens only inside its
        // success callback.
        switch (item.getItemId()) {
            case R.id.delete_all:
                remoteDeleteItems(enumDeleteRange.All);
                return true;


            case R.id.delete_previous:
                remoteDeleteItems(enumDeleteRange.LastMonth);
                return true;

        }

        return super.onOptionsItemSelected(item);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusMessage mesasge) {


        // Only DATA_UPDATED reloads the list. The spinner check below runs for every topic, so any
        // message ends a pull-to-refresh.
        switch (mesasge.getTopic()) {
            case DATA_UPDATED: {
                loadData();
            }
            break;
        }


        if (mSwipeRefresh.isRefreshing()) {
            mSwipeRefresh.setRefreshing(false);
        }
    }


    /**
     * Builds a new adapter around the given list and reattaches the click listener. The empty-text
     * view is shown only when the list has no items.
     */
    private void setAdapter(List<Notification> pNotifications) {
        if (pNotifications.size() > 0) {
            tvEmpty.setVisibility(View.GONE);
        } else {
            tvEmpty.setVisibility(View.VISIBLE);
        }
        mAdapter = new NotificationListAdapter(getActivity(), pNotifications, new TabLayout(getActivity()));
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(clickListener);
    }

    private void refreshList(List<Notification> pNotifications) {

        if (pNotifications.size() > 0) {
            tvEmpty.setVisibility(View.GONE);
        } else {
            tvEmpty.setVisibility(View.VISIBLE);
        }

        // The first fully visible row is recorded so the list stays at the same place after its
        // data is swapped.
        int currentPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();

        // swapItems replaces the adapter's data, and notifyDataSetChanged redraws every row.
        mAdapter.swapItems(pNotifications);
        mAdapter.notifyDataSetChanged();
        recyclerView.getLayoutManager().scrollToPosition(currentPosition);
    }

    NotificationListAdapter.OnItemClickListener clickListener = new NotificationListAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, Notification pObj, int pos) {


            try {
                // The stored type is used as an index into values(), so it must equal the enum
                // ordinal. A value past the end throws ArrayIndexOutOfBoundsException, which the
                // IndexOutOfBoundsException catch handles.
                enumNotificationType type = enumNotificationType.values()[pObj.getNotificationType()];
                // The read time is sent for every click with a valid index, before the type is
                // checked. Types with no case below are marked read but open nothing.
                Utils.remoteUpdateReadTime(pObj);

                switch (type) {

                    case LeaveRequest:
                    case LeaveApprove:
                    case LeaveApprovedAlert:
                        Utils.openLeaveApprove(getActivity(), pObj);

                        break;

                    case NormalMessage:
                    case UrgentMessage:
                    case Pin: {
                        // Normal, urgent and pinned messages all open the same screen, with the
                        // whole notification passed as an extra.
                        Intent inboxIntent = new Intent(getActivity(), CompanyMessageActivity.class);
                        inboxIntent.putExtra(CompanyMessageActivity.EXTRA_OBJ, pObj);
                        startActivity(inboxIntent);
                    }
                    break;
                    case Evaluation:
                    case InnerMessage: {
                        Intent innerMessageIntent = new Intent(getActivity(), InnerMessageActivity.class);
                        innerMessageIntent.putExtra(InnerMessageActivity.EXTRA_OBJ, pObj);
                        startActivity(innerMessageIntent);
                    }


                    break;

                    case HTMLMessage: {

                        Intent intent = new Intent(getActivity(), HTMLMessageActivity.class);
                        intent.putExtra(InnerMessageActivity.EXTRA_OBJ, pObj);
                        startActivity(intent);
                    }


                    break;

                    case RequestUnusualClockCheck:
                    case ApproveUnusualClockCheck: {

                        Intent intent = new Intent(getActivity(), ApprovedUnusualClockCheckActivity.class);
                        // Only the content primary key is passed here, not the notification, and
                        // the approved flag is true for both the request and the approve type.
                        intent.putExtra("EXTRA_OBJ_ID", pObj.getContentPrimaryKey());
                        intent.putExtra("EXTRA_IS_APPROVED", true);
                        startActivity(intent);

                    }
                    break;

                    case ExpenseRequest:
                    case ExpenseApprove:
                        Utils.openExpense(getActivity(), pObj);

                        break;
                    case RequestDocument:
                    case ApproveDocument:
                        Utils.openRequestDocument(getActivity(), pObj);
                        break;

                    case OTApprove:
                    case OTRequest:
                        Utils.openRequestOvertime(getActivity(), pObj);

                        break;

                    case RequestLeaveReject:
                    case ApproveRequestLeaveReject:
                        Utils.openRequestLeaveReject(getActivity(), pObj);
                        break;

                    case RequestSubstituteShift:
                    case ApproveSubstituteShift:
                    case NotifySubstituteShift:
                        Utils.openRequestSubstituteShift(getActivity(), pObj);
                        break;

                    case ChangeShiftRequest:
                    case ChangeShiftApprove:
                        Utils.openRequestChangeShift(getActivity(), pObj);
                        break;

                    case JobRequested:
                    case JobApproved:
                        Utils.openRequestJob(getActivity(), pObj);
                        break;

                    case ServiceRequested:
                    case ServiceApproved:
                        Utils.openRequestNewService(getActivity(), pObj);
                        break;


                }
            } catch (IndexOutOfBoundsException ex) {
                // unknown notification type, ignore the click
            }
        }
    };


    /**
     * Tabs 1 to 6 are always shown. Tabs 7 to 10 are shown only when their environment flag is
     * true, and a missing flag counts as false. Tabs 0 and 11 keep their layout visibility. A tab
     * is hidden through its view rather than removed, so positions stay stable for onTabSelected.
     * For example, with UseSubstituteShiftMenu off, tab 7 disappears but tab 8 still maps to
     * services.
     */
    private void enableTab() {

        boolean useRequestJobFeature = DBUtils.getBoolEnvironment("UseRequestJobFeature", false);
        boolean useSubtituteShift = DBUtils.getBoolEnvironment("UseSubstituteShiftMenu", false);
        boolean useChangeShiftRequest = DBUtils.getBoolEnvironment("UseChangeShiftRequest", false);
        boolean useServiceFeature = DBUtils.getBoolEnvironment("EnableServiceFeature", false);

        lytTabNotificationType.getTabAt(1).view.setVisibility(View.VISIBLE);
        lytTabNotificationType.getTabAt(2).view.setVisibility(View.VISIBLE);
        lytTabNotificationType.getTabAt(3).view.setVisibility(View.VISIBLE);
        lytTabNotificationType.getTabAt(4).view.setVisibility(View.VISIBLE);//Expense
        lytTabNotificationType.getTabAt(5).view.setVisibility(View.VISIBLE);
        lytTabNotificationType.getTabAt(6).view.setVisibility(View.VISIBLE);//Leave reject


        lytTabNotificationType.getTabAt(7).view.setVisibility(useSubtituteShift ? View.VISIBLE : View.GONE);//Substitute shift
        lytTabNotificationType.getTabAt(8).view.setVisibility(useServiceFeature ? View.VISIBLE : View.GONE);//Service
        lytTabNotificationType.getTabAt(9).view.setVisibility(useChangeShiftRequest ? View.VISIBLE : View.GONE);//Change shift
        lytTabNotificationType.getTabAt(10).view.setVisibility(useRequestJobFeature ? View.VISIBLE : View.GONE);//Request job
    }

    @Override
    public void onRefresh() {
        SyncManager.getInstance().getChangedDataFromServer();
        SyncManager.getInstance().getUserEnvironments(false);
    }


    @Override
    public void onDestroy() {
        // The dialog is dismissed before the fragment is destroyed, so it does not outlive its
        // window.
        dismissProgressDialog();
        super.onDestroy();
    }

    private void dismissProgressDialog() {
        //Hide Dialog
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }

        // Also stops a running pull-to-refresh, so the response paths of remoteDeleteItems and
        // onDestroy reset both indicators.
        if(mSwipeRefresh != null && mSwipeRefresh.isRefreshing()) {
            mSwipeRefresh.setRefreshing(false);
        }

    }

    /**
     * Maps tab position to the set of types it shows. The positions must follow the tab order in
     * the layout and the indices used by enableTab. Tab 0 uses NA to show everything.
     */
    private TabLayout.OnTabSelectedListener onSelectedTabItem() {
        return new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Clearing first means each selection replaces the filter instead of adding to it.
                // A position with no case leaves the filter empty and the list blank.
                mTypeFilters.clear();
                switch (tab.getPosition()) {
                    case 0:
                        mTypeFilters.add(enumNotificationType.NA);
                        break;

                    case 1:
                        mTypeFilters.add(enumNotificationType.LeaveRequest);
                        mTypeFilters.add(enumNotificationType.LeaveApprove);
                        mTypeFilters.add(enumNotificationType.LeaveApprovedAlert);
                        break;


                    case 2:
                        mTypeFilters.add(enumNotificationType.OTRequest);
                        mTypeFilters.add(enumNotificationType.OTApprove);
                        break;
                    case 3:
                        mTypeFilters.add(enumNotificationType.ApproveUnusualClockCheck);
                        mTypeFilters.add(enumNotificationType.RequestUnusualClockCheck);
                        break;
                    case 4:
                        mTypeFilters.add(enumNotificationType.ExpenseRequest);
                        mTypeFilters.add(enumNotificationType.ExpenseApprove);
                        break;
                    case 5:
                        mTypeFilters.add(enumNotificationType.RequestDocument);
                        mTypeFilters.add(enumNotificationType.ApproveDocument);
                        break;

                    case 6:
                        mTypeFilters.add(enumNotificationType.RequestLeaveReject);
                        mTypeFilters.add(enumNotificationType.ApproveRequestLeaveReject);
                        break;
                    case 7:
                        mTypeFilters.add(enumNotificationType.RequestSubstituteShift);
                        mTypeFilters.add(enumNotificationType.ApproveSubstituteShift);
                        mTypeFilters.add(enumNotificationType.NotifySubstituteShift);
                        break;

                    case 8:
                        mTypeFilters.add(enumNotificationType.ServiceRequested);
                        mTypeFilters.add(enumNotificationType.ServiceApproved);
                        break;

                    case 9:
                        mTypeFilters.add(enumNotificationType.ChangeShiftRequest);
                        mTypeFilters.add(enumNotificationType.ChangeShiftApprove);
                        break;

                    case 10:
                        mTypeFilters.add(enumNotificationType.JobRequested);
                        mTypeFilters.add(enumNotificationType.JobApproved);
                        break;

                    case 11:
                        mTypeFilters.add(enumNotificationType.NormalMessage);
                        mTypeFilters.add(enumNotificationType.UrgentMessage);
                        mTypeFilters.add(enumNotificationType.InnerMessage);
                        mTypeFilters.add(enumNotificationType.Evaluation);
                        mTypeFilters.add(enumNotificationType.Pin);
                        mTypeFilters.add(enumNotificationType.HTMLMessage);
                        break;

                }

                // Reloads from the database with the new filter, which reuses the adapter when one
                // is attached.
                loadData();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        };
    }

    /**
     * Reads every notification for mReadStatus from the database on each call and filters them in
     * memory. For example, with filter NA and stored items [Pin a, Leave b, Pin c], pinned becomes
     * [a, c] and notPinned becomes [b], giving [a, c, b]. Under tab 1 only leave types pass, in
     * database order.
     */
    private void loadData() {


        List<Notification> pNotifications = DBUtils.openNotifications(mReadStatus);
        List<Notification> pinned = new ArrayList<>();
        List<Notification> notPinned = new ArrayList<>();
        List<Notification> all = new ArrayList<>();
        for (Notification objNotification : pNotifications) {
            // The NA check is repeated for each item. Under NA every item is kept, and only its
            // pin type decides which list it joins.
            if (mTypeFilters.contains(enumNotificationType.NA)) {
                if (objNotification.getNotificationType() == enumNotificationType.Pin.getValue()) {
                    pinned.add(objNotification);
                } else {
                    notPinned.add(objNotification);
                }
            } else {
                if (mTypeFilters.contains(enumNotificationType.valueOf(objNotification.getNotificationType()))) {
                    // Pins are put first only when Pin is in the filter, which happens only for
                    // tab 11. Other tabs never include Pin, so their items all go to notPinned.
                    if (mTypeFilters.contains(enumNotificationType.Pin) && objNotification.getNotificationType() == enumNotificationType.Pin.getValue()) {
                        pinned.add(objNotification);
                    } else {
                        notPinned.add(objNotification);
                    }
                }
            }
        }

        // pinned notifications are listed first
        all.addAll(pinned);
        all.addAll(notPinned);

        // The first load for each view creates the adapter; later loads swap data into it.
        if (mAdapter == null || recyclerView.getAdapter() == null) {
            setAdapter(all);
        } else {
            refreshList(all);
        }
    }

    private void remoteUpdateItem(final Notification pObj) {
        // The whole notification, including its isDeleted flag, is sent as one JSON string
        // parameter.
        String objParam = HttpManager.getInstance().getGson().toJson(pObj);
        Call<ResultNotificationDao> respond_call = HttpManager.getInstance().getService().updateNotification(objParam);
        respond_call.enqueue(new Callback<ResultNotificationDao>() {
            @Override
            public void onResponse(Call<ResultNotificationDao> call, Response<ResultNotificationDao> response) {
                try {
                    if (response.isSuccessful()) {
                        ResultNotificationDao result = response.body();
                        // On a SUCCESS code the server's copy of the notification replaces the
                        // local row. An error code, an exception or a network failure leaves the
                        // local row marked deleted, and nothing is retried here.
                        if (result.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {

                            //Save to db
                            ((MainApplication) Contextor.getInstance().getContext().getApplicationContext()).getDaoSession().getNotificationDao().insertOrReplace(result.getData().getNotification());

                        }

                    }
                } catch (Exception ex) {

                }


            }

            @Override
            public void onFailure(Call<ResultNotificationDao> call, Throwable t) {
            }
        });


    }

    /**
     * Chooses which server delete call to make, and which argument DBUtils.deleteNotification gets
     * after success.
     */
    private enum enumDeleteRange {
        All,
        LastMonth,
    }

    /**
     * Local rows are deleted only after the server reports success, and the list is then
     * reloaded. On an error or failure the local rows are kept.
     */
    private void remoteDeleteItems(final enumDeleteRange pRange) {

        // The dialog is shown before the request is queued, and every response path dismisses it.
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setMessage(Utils.getLocalizedContext().getString(R.string.submitting));
        mProgressDialog.show();

        Call<ResultNotificationDao> respond_call;


        if (pRange == enumDeleteRange.All) {
            respond_call = HttpManager.getInstance().getService().deleteAllNotification();
        } else {
            respond_call = HttpManager.getInstance().getService().deletePreviousNotification();
        }

        respond_call.enqueue(new Callback<ResultNotificationDao>() {
            @Override
            public void onResponse(Call<ResultNotificationDao> call, Response<ResultNotificationDao> response) {
                // The dialog is dismissed first on every response, whether it succeeds or fails.
                dismissProgressDialog();
                try {

                    if (response.isSuccessful()) {
                        ResultNotificationDao result = response.body();
                        if (result.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {

                            // The local rows are removed only after the server confirms. loadData
                            // then rebuilds the list from what remains.
                            DBUtils.deleteNotification(pRange == enumDeleteRange.All ? -1 : 1);
                            loadData();

                        } else {
                            // The fragment must still be attached before getContext is used for
                            // the error dialog, since the response can arrive after it is
                            // detached.
                            if (getActivity() != null && isAdded())
                                Utils.showCallServiceError(getContext(), result.getResultDao().getErrorDetail());
                        }

                    } else {
                        if (getActivity() != null && isAdded())
                            Utils.showCallServiceError(getContext(), response.message());
                    }
                } catch (Exception ex) {
                    // This also catches a null body or null result, which throw here and are
                    // reported as errors.
                    if (getActivity() != null && isAdded())
                        Utils.showCallServiceError(getContext(), ex.getMessage());

                }


            }

            @Override
            public void onFailure(Call<ResultNotificationDao> call, Throwable t) {

                // When detached, the dialog is not dismissed here. onDestroy dismisses it instead.
                if (getActivity() != null && isAdded()) {
                    dismissProgressDialog();
                    Utils.showToast(Contextor.getInstance().getContext().getResources().getString(R.string.error_network));
                }
            }
        });


    }

}

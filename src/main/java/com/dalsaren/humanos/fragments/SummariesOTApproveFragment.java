/*
 * Shows one day's overtime requests for approval, filtered by an approval status, and lets the
 * user approve or reject every listed request at once. The selected day is held in mSelectedDate
 * and the filter in mLastItemSelected. Every change to either (arrows, date picker, filter dialog,
 * swipe, resume) goes through refreshData, which fetches the summary and replaces
 * mOvertimeItemList. refreshAdapter then hands that list to the adapter and enables the bulk
 * buttons by status. The bulk buttons send the current list as JSON, and the success dialog's OK
 * reloads it.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.codetroopers.betterpickers.OnDialogDismissListener;
import com.codetroopers.betterpickers.calendardatepicker.CalendarDatePickerDialogFragment;
import com.codetroopers.betterpickers.radialtimepicker.RadialTimePickerDialogFragment;
import com.google.gson.Gson;
import com.dalsaren.humanos.R;
import com.dalsaren.humanos.activities.SYNTEC_OverTimeDetailActivity;
import com.dalsaren.humanos.constants.Constant;
import com.dalsaren.humanos.constants.enumFragmentMode;
import com.dalsaren.humanos.constants.enumOtStatus;
import com.dalsaren.humanos.constants.enumSyncErrorCode;
import com.dalsaren.humanos.managers.CustomDialog;
import com.dalsaren.humanos.managers.HttpManager;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.result.RequestOvertimeItem;
import com.dalsaren.humanos.models.result.ResultDataDao;
import com.dalsaren.humanos.models.result.result.ResultSummariesOvertimeDao;
import com.dalsaren.humanos.views.adapters.RequestOvertimeListAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the date picker's OnDateSetListener, so a picked date arrives in onDateSet.
 */
public class SummariesOTApproveFragment extends Fragment implements
		CalendarDatePickerDialogFragment.OnDateSetListener {
	/**
	 * Tag given to the date picker when shown; onDateSet acts only on dialogs carrying this tag.
	 */
	private static final String FRAG_TAG_SELECT_DATE_PICKER = "select_date";

	// views
	private SwipeRefreshLayout lytSwipeRefresh;
	private RequestOvertimeListAdapter mAdapter;

	private Button btnApproveAll, btnRejectAll;

	private LinearLayout lyt_date;
	private ProgressDialog mProgressDialog;
	private RelativeLayout tabMonth;
	private ImageView ivPrevious, ivNext;
	private TextView tvDate, tvTotalItems, tvTotalHour, tvNotFoundItems;
	private RecyclerView recyclerView;
	private TextView tv_sum_lunch_ot_hour;


	// date
	private Calendar mSelectedDate;
	
	/**
	 * Starts empty so the adapter has a list before the first response. refreshData replaces this
	 * reference rather than adding to it, so refreshAdapter must pass the new list to the adapter
	 * each time.
	 */
	private List<RequestOvertimeItem> mOvertimeItemList = new ArrayList<RequestOvertimeItem>();
	/**
	 * Status filter sent with each fetch. It starts at Waiting, is changed by the filter dialog,
	 * and decides which bulk buttons are enabled.
	 */
	private enumOtStatus mLastItemSelected = enumOtStatus.Waiting;
	
	private RadialTimePickerDialogFragment.OnTimeSetListener mCallback;
	private OnDialogDismissListener mDismissCallback;

	/**
	 * The bundle is empty; the fragment takes no arguments.
	 */
	public static SummariesOTApproveFragment newInstance() {

		SummariesOTApproveFragment fragment = new SummariesOTApproveFragment();
		Bundle bundle = new Bundle();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getArguments();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_summaries_ot_approve, container, false);
		initInstance(rootView);
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// mSelectedDate is created in initInstance, so the first resume after the view is built
		// loads data. Coming back from the detail activity also reloads the list.
		if (mSelectedDate != null) {
			refreshData();
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The date is saved as epoch milliseconds and the filter as its getValue int.
		outState.putLong("mSelectedDate", mSelectedDate.getTimeInMillis());
		outState.putInt("mLastItemSelected", mLastItemSelected.getValue());
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// onCreateView runs before this, so mSelectedDate already exists and only its time is
		// overwritten.
		if (savedInstanceState != null) {
			mSelectedDate.setTimeInMillis(savedInstanceState.getLong("mSelectedDate"));
			// The saved int is used as an index into values(), so this holds only while getValue
			// equals the constant's ordinal.
			mLastItemSelected = enumOtStatus.values()[savedInstanceState.getInt("mLastItemSelected")];
		}
	}

	private void initInstance(View rootView) {
		// Without this, onCreateOptionsMenu is not called and the filter action never appears.
		setHasOptionsMenu(true);
		// set variable

		lytSwipeRefresh = rootView.findViewById(R.id.lytSwipeRefresh);

		lyt_date = rootView.findViewById(R.id.lyt_date);
		tabMonth = rootView.findViewById(R.id.tabMonth);
		ivPrevious = rootView.findViewById(R.id.ivPrevious);
		ivNext = rootView.findViewById(R.id.ivNext);
		tvDate = rootView.findViewById(R.id.tvDate);
		tvTotalItems = rootView.findViewById(R.id.tvTotalItems);
		tvTotalHour = rootView.findViewById(R.id.tvTotalHour);
		tv_sum_lunch_ot_hour = rootView.findViewById(R.id.tv_sum_lunch_ot_hour);
		tvNotFoundItems = rootView.findViewById(R.id.tvNotFoundItems);
		btnRejectAll = rootView.findViewById(R.id.btnRejectAll);
		btnApproveAll = rootView.findViewById(R.id.btnApproveAll);

		recyclerView = rootView.findViewById(R.id.recyclerView);
		lytSwipeRefresh.setOnRefreshListener(onRefresh);
		
		lyt_date.setOnClickListener(onClickListener);
		ivPrevious.setOnClickListener(onClickListener);
		ivNext.setOnClickListener(onClickListener);
		btnRejectAll.setOnClickListener(onClickListener);
		btnApproveAll.setOnClickListener(onClickListener);

		// new dialog
		mProgressDialog = new ProgressDialog(getContext());

		// Starts at the current day; the arrows and date picker change it from here.
		mSelectedDate = Calendar.getInstance();

		// Must follow the findViewById calls because setAdapter uses recyclerView.
		setAdapter();
	}

	// menu
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.menu_filter_search, menu);
		MenuItem mSearchMenuItem = menu.findItem(R.id.action_search);
		// Only the filter action is used on this screen, so search is hidden.
		mSearchMenuItem.setVisible(false);
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		switch (id) {
			// Home closes the whole activity instead of popping the fragment.
			case android.R.id.home:
				getActivity().finish();
				return true;
			case R.id.action_filter:
				displayOptionDialog();
				break;
			default:
				break;
		}
		return super.onOptionsItemSelected(item);
	}

	private void displayOptionDialog() {
		// The dialog opens with the current filter preselected.
		OvertimeStatusDialog dialog = OvertimeStatusDialog.newInstance(mLastItemSelected);
		dialog.show(getChildFragmentManager(), "Dialog");
		dialog.setOnDialogResultListener(new OvertimeStatusDialog.OnDialogResultListener() {
			@Override
			public void onPositiveResult(enumOtStatus option) {
				// The new status is kept for later refreshes and for the button rules in
				// refreshAdapter.
				mLastItemSelected = option;
				refreshData();
			}
		});
	}

	//FUNCTIONS

	private void showProgress() {
		// show progress
		if (!mProgressDialog.isShowing()) {
			// The isShowing check keeps back-to-back refreshes from re-showing a dialog that is
			// already up.
			mProgressDialog.setIndeterminate(true);
			mProgressDialog.setMessage(getString(R.string.loading));
			mProgressDialog.show();
		}
	}

	private void hideProgress() {
		// dismiss() keeps the dialog instance, so showProgress can show it again on the next refresh.
		if (mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
		// A swipe-triggered refresh shows both the swipe spinner and the progress dialog, so both
		// are cleared here.
		if (lytSwipeRefresh.isRefreshing()) {
			lytSwipeRefresh.setRefreshing(false);
		}
	}

	//ADAPTERS
	private void setAdapter() {
		// The adapter receives the same list object this fragment holds at creation time.
		mAdapter = new RequestOvertimeListAdapter(getActivity(), mOvertimeItemList, true, false, true);

		LinearLayoutManager llm = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
		recyclerView.setAdapter(mAdapter);
		recyclerView.setLayoutManager(llm);
		mAdapter.setOnItemClickListener(onClickedItem());
	}
	
	private void refreshAdapter() {
	    // swap data to adapter
	    mAdapter.swapItems(mOvertimeItemList, true);
	    mAdapter.notifyDataSetChanged();
	    // With items present, Approved enables only Reject All, Rejected disables both, and any
	    // other status (Waiting by default) enables both. An empty list disables both, so nothing
	    // empty can be sent.
	    if (mOvertimeItemList.size() > 0) {
	    switch (mLastItemSelected) {
		case Approved:
			btnApproveAll.setEnabled(false);
			btnRejectAll.setEnabled(true);
			break;
		case Rejected:
			btnApproveAll.setEnabled(false);
			btnRejectAll.setEnabled(false);
			break;
		default:
			btnApproveAll.setEnabled(true);
			btnRejectAll.setEnabled(true);
			break;
	    }
	    } else {
		btnApproveAll.setEnabled(false);
		btnRejectAll.setEnabled(false);
	    }
	    
        // The empty-state text and the list swap visibility, so exactly one of them shows.
        tvNotFoundItems.setVisibility(mOvertimeItemList.size() > 0 ? View.GONE : View.VISIBLE);
        recyclerView.setVisibility(mOvertimeItemList.size() > 0 ? View.VISIBLE : View.GONE);
	}
	
//LISTENERS
	private RequestOvertimeListAdapter.OnItemClickListener onClickedItem() {
		RequestOvertimeListAdapter.OnItemClickListener listener = new RequestOvertimeListAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View view, RequestOvertimeItem item, int pos) {
				Intent intent = new Intent(getActivity(), SYNTEC_OverTimeDetailActivity.class);
                // The detail activity gets the request ID and the Approve mode value.
                intent.putExtra("EXTRA_REQ_ID", item.getOtRequestID());
                intent.putExtra("EXTRA_MODE", enumFragmentMode.Approve.getValue());
                startActivity(intent);
			}
		};
		return listener;
	}
	
	private SwipeRefreshLayout.OnRefreshListener onRefresh = new SwipeRefreshLayout.OnRefreshListener() {

		@Override
		public void onRefresh() {
			// A pull-down refetches the same date and filter.
			refreshData();
		}
	};

	private View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.lyt_date:
					// The picker opens on the current selection's year, month and day, with weeks
					// starting on Sunday.
					new CalendarDatePickerDialogFragment()
                        .setOnDateSetListener(SummariesOTApproveFragment.this)
                        .setFirstDayOfWeek(Calendar.SUNDAY)
                        .setPreselectedDate(mSelectedDate.get(Calendar.YEAR), mSelectedDate.get(Calendar.MONTH), mSelectedDate.get(Calendar.DAY_OF_MONTH))
                        .show(getParentFragmentManager(), FRAG_TAG_SELECT_DATE_PICKER);
					break;
				case R.id.ivPrevious:
					// The shifted result's time is copied into the existing Calendar, so the same
					// object stays in use. -1 and +1 are the offsets passed for back and forward.
					mSelectedDate.setTime(Utils.getShiftDay(mSelectedDate, -1).getTime());
					refreshData();
					break;
				case R.id.ivNext:
					mSelectedDate.setTime(Utils.getShiftDay(mSelectedDate, 1).getTime());					
					refreshData();
					break;
				case R.id.btnRejectAll:
				case R.id.btnApproveAll:
				    // An empty list sends nothing.
				    if (mOvertimeItemList.size() > 0) {
				        Gson gson = HttpManager.getInstance().getGson();
				        // The whole current list is serialized, whatever the status filter that
				        // produced it.
				        String on_dateJson = gson.toJson(mOvertimeItemList);				        
				        Call<ResultDataDao> call = null;
				        // Final so the callback below can show it.
				        final String complete_message;
				        if (v.getId() == R.id.btnApproveAll) {
				            complete_message = getString(R.string.approve_request_overtime_complete);
				            call = HttpManager.getInstance().getService().approveAllRequestOvertime(on_dateJson);
				        } else {				            
				            complete_message = getString(R.string.reject_request_overtime_complete);
				            call = HttpManager.getInstance().getService().rejectAllRequestOvertime(on_dateJson);
				        }
				        call.enqueue(new Callback<ResultDataDao>() {

				            @Override
				            public void onResponse(Call<ResultDataDao> call1, Response<ResultDataDao> response) {
			                // Responses can arrive after the fragment is detached, when getContext
			                // or getString would fail, so they are dropped.
			                if (!isAdded()) return;
				                if (response.isSuccessful()) {
				        	    ResultDataDao result = response.body();
				        	    if (result != null) {
				        		// On a success code the message is shown, and its OK button
				        		// refetches so the list reflects the new statuses.
				        		if (result.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
				        		    CustomDialog.show(getContext(), CustomDialog.DialogType.WARNING, builder -> {
				        			builder.message(complete_message);
				        			builder.listener(new CustomDialog.DialogListener() {
									@Override
				        			    public void onOkClick() {
				        				refreshData();				        				
				        			    }
				        			});
				        		    });
				        		} else {
				        		    // A non-success code shows the server's error detail and
				        		    // leaves the list as is.
				        		    Utils.showDialogError(getContext(), result.getResultDao().getErrorDetail());
				        		}
				        	    }
				        	} else {
				        	    // A non-2xx HTTP response shows its status message.
				        	    Utils.showDialogError(getContext(), response.message());
				        	}
				            }
				
				            @Override
				            public void onFailure(Call<ResultDataDao> call1, Throwable t) {		
			                if (!isAdded()) return;
				        	// Network or conversion failures show the exception message.
				        	Utils.showDialogError(getContext(), t.getMessage());
				            }
				        });
				    }
					break;
			}
		}
	};
	
	
	//SHOW INFO
	private void setDisplayData() {
		// The header uses the display format, while the request in refreshData uses ISO 8601.
		String selected_date = String.format("%s", Utils.getDateString(mSelectedDate.getTime(), Constant.UnusualApproveOnDateFormat));
		tvDate.setText(selected_date);
	}
	
	private void refreshData() {
		setDisplayData();
		showProgress();
		// The day goes out as ISO 8601 text and the filter as the string form of its int value.
		String date_text = Utils.getDateString(mSelectedDate.getTime(), Constant.ISO8601Format);
		HttpManager.getInstance().getService()
				.getSummariesOTApprove(date_text, String.valueOf(mLastItemSelected.getValue()))
				.enqueue(new Callback<ResultSummariesOvertimeDao>() {
				@Override
				public void onResponse(Call<ResultSummariesOvertimeDao> call,
						Response<ResultSummariesOvertimeDao> response) {
					// The detach check comes before hideProgress because the views and dialog
					// belong to a fragment that may be gone.
					if (!isAdded()) return;
					hideProgress();
					if (response.isSuccessful()) {
						ResultSummariesOvertimeDao result = response
								.body();
						// A successful response with a null body hides the progress but keeps the
						// previous list and totals.
						if (result != null) {
							if (result.getResultDao().getErrorCode().equals(enumSyncErrorCode.SUCCESS)) {
								int total_rows = result.getData().getTotalRows();
								double total_hour = result.getData().getTotalHours();
								String total_hour_text = result.getData().getTotalHoursText();
								tvTotalItems.setText(String.format("%s %s", total_rows, getString(R.string.label_employees)));
								tvTotalHour.setText(String.format("%s %s", total_hour_text, getString(R.string.hour)));
								// The list from the response replaces the field, and
								// refreshAdapter hands it to the adapter.
								mOvertimeItemList = result.getData().getRequestOvertimeItems();								
								refreshAdapter();
								
								System.out.println(String.format("Total Rows: %s, Total Hour: %s", total_rows, total_hour));
							} else {
								// On an error code the totals are reset and the list empties, so the
								// bulk actions cannot send the previous date's or filter's items.
								tvTotalItems.setText(String.format("%s%s", 0, getString(R.string.label_employees)));
								tvTotalHour.setText("0");
								mOvertimeItemList = new ArrayList<>();
								refreshAdapter();
								Utils.showDialogError(getContext(), result.getResultDao().getErrorDetail());
							}
						}
					} else {
						// server error
						mOvertimeItemList = new ArrayList<>();
						refreshAdapter();
						Utils.showDialogError(getContext(), response.message());
					}
				}

				@Override
				public void onFailure(Call<ResultSummariesOvertimeDao> call, Throwable t) {
					if (!isAdded()) return;
					hideProgress();
					// A failed call empties the list, which disables both bulk buttons and shows
					// the empty state.
					mOvertimeItemList = new ArrayList<>();
					refreshAdapter();
					Utils.showDialogError(getContext(), t.getMessage());
				}
			});
	}

	//CALLBACK
	@Override
	public void onDateSet(CalendarDatePickerDialogFragment dialog, int year, int monthOfYear, int dayOfMonth) {
		// Only the dialog opened from lyt_date carries this tag, so other date dialogs are
		// ignored.
		if (dialog.getTag().equals(FRAG_TAG_SELECT_DATE_PICKER)) {
			if (getParentFragmentManager() != null) {
				// mSelectedDate is replaced by the Calendar that makeDate returns from the current
				// time and the picked year, month and day, and then that day is fetched.
				mSelectedDate = Utils.makeDate(mSelectedDate.getTime(), year, monthOfYear, dayOfMonth);
				refreshData();
			}
		}
	}
}

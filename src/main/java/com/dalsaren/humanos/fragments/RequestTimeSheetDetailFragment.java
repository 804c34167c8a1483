/*
 * Shows one time-sheet entry for viewing, creating, editing or deleting, and talks to the
 * timesheet service through HttpManager. Arguments written by newInstance are read in onCreate.
 * initInstances then either fetches the existing entry and binds it when the response arrives, or
 * binds the empty model straight away. Project and location come back from other activities
 * through onActivityResult, and times come from radial pickers through onTimeSet; each writes into
 * shared fields such as mSelectedProject, mTimeSheetStart and mTimeSheetFinish. Save checks the
 * views, copies that state into mTimeSheetDetail and posts it as JSON. Save and delete both end by
 * posting a sticky LOAD_TIMESHEET event and finishing the host activity.
 */
package com.dalsaren.humanos.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.codetroopers.betterpickers.calendardatepicker.CalendarDatePickerDialogFragment;
import com.codetroopers.betterpickers.radialtimepicker.RadialTimePickerDialogFragment;
import com.google.gson.Gson;
import com.dalsaren.humanos.R;
import com.dalsaren.humanos.activities.ChooseProjectTimeSheetActivity;
import com.dalsaren.humanos.activities.SelectLocationActivity;
import com.dalsaren.humanos.constants.Constant;
import com.dalsaren.humanos.constants.EventBusMessage;
import com.dalsaren.humanos.constants.enumSyncErrorCode;
import com.dalsaren.humanos.constants.enumTimeSheetStatus;
import com.dalsaren.humanos.databases.MasLocation;
import com.dalsaren.humanos.databases.MasProject;
import com.dalsaren.humanos.managers.Contextor;
import com.dalsaren.humanos.managers.CustomDialog;
import com.dalsaren.humanos.managers.HttpManager;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.result.ResultTimeSheetDao;
import com.dalsaren.humanos.models.result.item.ProjectModel;
import com.dalsaren.humanos.models.result.result.TimeSheetDetailModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The fragment is the listener for both time pickers it opens, and tells them apart by fragment
 * tag. The date callback is implemented but empty, and the date row is never given a click
 * listener, so the entry date cannot be changed here.
 */
public class RequestTimeSheetDetailFragment extends Fragment implements RadialTimePickerDialogFragment.OnTimeSetListener, CalendarDatePickerDialogFragment.OnDateSetListener {

    /**
     * An ID of 0 means the entry is new: it selects the create call, hides delete and skips the
     * initial fetch. Any value above 0 means an existing entry.
     */
    private long mTimeSheetID;
    private long mTimeSheetDetailID;
    /**
     * When true, the inputs are disabled and no options menu is inflated, so the screen is
     * read-only.
     */
    private boolean mIsApproval;
    /**
     * Compared with enumTimeSheetStatus values; Waiting and Approved suppress the save/delete
     * menu.
     */
    private int mTimeSheetStatus;
    /**
     * Milliseconds used as the date of a new entry. It defaults to -1 when the argument is absent.
     */
    private long mTimeSheetMonth;


    private Menu mOptionMenu;
    /**
     * Shared by all three network calls; getTimeSheetDetail and deleteTimeSheetDetail replace it
     * with a new instance, and hideProgressDialog dismisses whichever one is current.
     */
    private ProgressDialog mProgressDialog;

    private TextView tvOnDateValue;
    private TextView tvStartTime;
    private TextView tvFinishTime;
    private TextView tvProject;
    private TextView tvLocation;

    private EditText etTopic;
    private EditText etJobDescription;

    private LinearLayout lytOnDate;
    private LinearLayout lytProject;
    private LinearLayout lytStartTime;
    private LinearLayout lytFinishTime;
    private LinearLayout lytLocation;
    private View viewTitleHorizontalHeaderLine;

    /**
     * Must be non-null before PrepareSubmitData runs. It is set from the fetch response or from
     * the project picker result.
     */
    private ProjectModel mSelectedProject;
    private List<MasProject> mProjectList = new ArrayList<>();

    /**
     * Holds the entry date. Both time pickers take their opening hour and minute from it, and
     * onTimeSet combines it with the picked time.
     */
    private Calendar mSelectedOnDate = Calendar.getInstance();
    /**
     * Start and finish stay null until bound from the server or picked; validation relies on the
     * matching text views being filled at the same time.
     */
    private Calendar mTimeSheetStart;
    private Calendar mTimeSheetFinish;
    private MasLocation mSelectedLocation;

    /**
     * These tags are the only way onTimeSet knows which picker fired, so they must match the tags
     * passed to show().
     */
    private static final String FLAG_TAG_START_TIME_PICKER = "FLAG_TAG_START_TIME_PICKER";
    private static final String FLAG_TAG_FINISH_TIME_PICKER = "FLAG_TAG_FINISH_TIME_PICKER";

    /**
     * The model that is sent on save. For a new entry onCreate creates it; for an existing one it
     * is replaced by the fetched detail.
     */
    TimeSheetDetailModel mTimeSheetDetail;

    public RequestTimeSheetDetailFragment() {

    }

    /**
     * The bundle keys must match those read back in onCreate. Example: newInstance(7, 0, false,
     * status, monthMillis) opens an empty entry under time sheet 7 dated monthMillis.
     */
    public static RequestTimeSheetDetailFragment newInstance(long timesheetID, long timesheetDetailId, boolean isApprove, int timeSheetStatus, long timeSheetMonth) {
        RequestTimeSheetDetailFragment fragment = new RequestTimeSheetDetailFragment();
        Bundle args = new Bundle();
        args.putLong("EXTRA_TIMESHEET_ID", timesheetID);
        args.putLong("EXTRA_TIMESHEET_DETAIL_ID", timesheetDetailId);
        args.putBoolean("EXTRA_TIMESHEET_APPROVE", isApprove);
        args.putInt("EXTRA_TIMESHEET_STATUS", timeSheetStatus);
        args.putLong("EXTRA_TIMESHEET_DETAIL_MONTH", timeSheetMonth);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are wired here rather than in onCreate, because onCreate runs first and the
        // arguments must already be read before initInstances branches on mTimeSheetDetailID.
        View view = inflater.inflate(R.layout.fragment_request_timesheet_detail, container, false);

        initInstances(view);

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init(savedInstanceState);

        // Missing arguments fall back to 0, false or -1, which the rest of the class treats as a
        // new, editable entry.
        this.mTimeSheetID = getArguments().getLong("EXTRA_TIMESHEET_ID", 0);
        this.mTimeSheetDetailID = getArguments().getLong("EXTRA_TIMESHEET_DETAIL_ID", 0);
        this.mIsApproval = getArguments().getBoolean("EXTRA_TIMESHEET_APPROVE", false);
        this.mTimeSheetStatus = getArguments().getInt("EXTRA_TIMESHEET_STATUS", 0);
        this.mTimeSheetMonth = getArguments().getLong("EXTRA_TIMESHEET_DETAIL_MONTH", -1);

        // Only a new entry gets its model here, with detail ID 0 so the server sees a create.
        // Existing entries leave the model null until getTimeSheetDetail succeeds.
        if (mTimeSheetDetailID == 0) {
            mTimeSheetDetail = new TimeSheetDetailModel();
            mTimeSheetDetail.setTimeSheetDetailID(0L);
            mSelectedOnDate.setTimeInMillis(mTimeSheetMonth);
        }
    }

    //************************** Menu *********************
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        mOptionMenu = menu;
        // The menu appears only for the owner's editable sheets. Example: status Waiting, or
        // mIsApproval true, means no menu at all, so nothing can be saved or deleted.
        if (!mIsApproval && mTimeSheetStatus != enumTimeSheetStatus.Waiting.getValue()
                && mTimeSheetStatus != enumTimeSheetStatus.Approved.getValue()) {
            inflater.inflate(R.menu.menu_delete_save, menu);

            // Save is offered in both cases, but delete only when there is a server-side ID to
            // delete.
            if (mTimeSheetDetailID > 0) {
                mOptionMenu.findItem(R.id.action_save).setVisible(true);
                mOptionMenu.findItem(R.id.action_delete).setVisible(true);
            } else {
                mOptionMenu.findItem(R.id.action_save).setVisible(true);
                mOptionMenu.findItem(R.id.action_delete).setVisible(false);
            }
            super.onCreateOptionsMenu(menu, inflater);
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // A failed validation marks the fields and still consumes the click, so no dialog opens.
        if (id == R.id.action_save) {
            if (validateRequiredData()) {
                // The save goes ahead only after the user confirms; cancelling the dialog leaves
                // every field as it is.
                CustomDialog.show(getContext(), CustomDialog.DialogType.CONFIRM_SAVE, builder -> {
                    builder.message(getString(R.string.confirm_save_job_time_sheet_header));
                    builder.listener(new CustomDialog.DialogListener() {
                        @Override
                        public void onOkClick() {
                            submitTimeSheetDetail();
                        }
                    });
                });
            }
            return true;

        } else if (id == R.id.action_delete) {
            // Delete has no validation step and relies only on confirmation; the menu item exists
            // only for saved entries.
            CustomDialog.show(getContext(), CustomDialog.DialogType.CONFIRM_DELETE, builder -> {
                builder.title(getString(R.string.alert_confirm_delete_info));
                builder.message(getString(R.string.confirm_delete_job_time_sheet_header));
                builder.listener(new CustomDialog.DialogListener() {
                    @Override
                    public void onOkClick() {
                        deleteTimeSheetDetail();
                    }
                });
            });
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
    //****************** end of menu *******************

    private boolean validateRequiredData() {
        // Earlier errors are cleared first so that a field fixed since the last attempt loses its
        // marker.
        etTopic.setError(null);
        tvProject.setError(null);
        tvStartTime.setError(null);
        tvFinishTime.setError(null);

        boolean isValid = true;

        // Every check runs without returning early, so all missing fields are flagged in one pass.
        // Location and job description are optional and never checked.
        if (etTopic.getText().toString().length() == 0) {
            etTopic.setError(getResources().getString(R.string.error_message_required_topic));
            isValid = false;
        }
        if (tvProject.getText().length() == 0) {
            tvProject.setError(getResources().getString(R.string.error_message_required_project_timesheet));
            isValid = false;
        }
        if (tvStartTime.getText().length() == 0) {
            tvStartTime.setError(getResources().getString(R.string.require_select));
            isValid = false;
        }
        if (tvFinishTime.getText().length() == 0) {
            tvFinishTime.setError(getResources().getString(R.string.require_select));
            isValid = false;
        }

        return isValid;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void init(Bundle savedInstanceState) {
    }

    //************************** End of Lifecycle Fragment *******************

    private void initInstances(View v) {

        // This dialog is used by submit; fetch and delete each build their own instance before
        // showing it.
        mProgressDialog = new ProgressDialog(getActivity());

        // GUI
        this.setHasOptionsMenu(true);

        tvOnDateValue = (TextView) v.findViewById(R.id.tvOnDateValue);
        tvStartTime = (TextView) v.findViewById(R.id.tvStartTime);
        tvFinishTime = (TextView) v.findViewById(R.id.tvFinishTime);
        tvProject = (TextView) v.findViewById(R.id.tvProject);
        tvLocation = (TextView) v.findViewById(R.id.tvLocation);

        etTopic = (EditText) v.findViewById(R.id.etTopic);
        etJobDescription = (EditText) v.findViewById(R.id.etJobDescription);

        lytOnDate = (LinearLayout) v.findViewById(R.id.lyt_on_Date);
        lytProject = (LinearLayout) v.findViewById(R.id.lyt_project);
        lytLocation = (LinearLayout) v.findViewById(R.id.lyt_location);
        lytStartTime = (LinearLayout) v.findViewById(R.id.lyt_Start_time);
        lytFinishTime = (LinearLayout) v.findViewById(R.id.lyt_Finish_time);
        viewTitleHorizontalHeaderLine = v.findViewById(R.id.viewHorizontalHeaderLine);
        // The header line is hidden whenever the view is created.
        viewTitleHorizontalHeaderLine.setVisibility(View.INVISIBLE);

        // An existing entry is fetched and bound when the response arrives; a new one is bound at
        // once with only the date filled in.
        if (mTimeSheetDetailID > 0) {
            getTimeSheetDetail(mTimeSheetDetailID);
        } else {
            bindData();
        }

        lytProject.setOnClickListener(clickListener);
        lytLocation.setOnClickListener(clickListener);
        lytStartTime.setOnClickListener(clickListener);
        lytFinishTime.setOnClickListener(clickListener);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns something other than RESULT_OK, so the earlier selection and
        // text stay in place.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Request code 1 is the project picker and 2 the location picker, matching the
                // codes passed to startActivityForResult in clickListener.
                case 1:
                    mSelectedProject = (ProjectModel) data.getSerializableExtra("PROJECT");
                    // Only a non-null result overwrites the text; the selected field itself is
                    // assigned even when the extra is missing.
                    if (mSelectedProject != null) {
                        tvProject.setError(null);
                        tvProject.setText(Utils.getBlankIfStringNullOrEmpty(mSelectedProject.getProjectName()));
                    }
                    break;

                case 2:
                    this.mSelectedLocation = (MasLocation) data.getParcelableExtra("CHOSEN_LOCATION");
                    if (mSelectedLocation != null) {
                        tvLocation.setError(null);
                        tvLocation.setText(Utils.getBlankIfStringNullOrEmpty(mSelectedLocation.getLocationText()));
                    }
                    break;

                default:
                    break;
            }

        }
    }

    /**
     * All four rows share this one listener and are told apart by comparing the clicked view with
     * the fields.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == lytProject) {
                Intent intent = new Intent(getActivity(), ChooseProjectTimeSheetActivity.class);
                // This reads mTimeSheetDetail. For an existing entry, that field is set only once
                // getTimeSheetDetail has returned, so the row does nothing until then.
                if (mTimeSheetDetail == null) {
                    return;
                }
                // The current project ID is passed so the chooser can start from it; for a new
                // entry it is whatever the empty model holds.
                intent.putExtra("EXTRA_PROJECT_ID", mTimeSheetDetail.getProjectID());
                startActivityForResult(intent, 1);

            } else if (v == lytLocation) {
                Intent intent = new Intent(getActivity(), SelectLocationActivity.class);
                // The current location, possibly null, is passed so the picker can start from it.
                intent.putExtra("LAST_LOCATION", mSelectedLocation);
                intent.putExtra("OBJ_CALLER_TYPE", 2);
                startActivityForResult(intent, 2);

            } else if (v == lytStartTime) {
                // The start and finish pickers both open at the hour and minute of
                // mSelectedOnDate, not at a time already chosen.
                RadialTimePickerDialogFragment startTimeFrag = new RadialTimePickerDialogFragment()
                        .setOnTimeSetListener(RequestTimeSheetDetailFragment.this)
                        .setStartTime(mSelectedOnDate.get(Calendar.HOUR_OF_DAY), mSelectedOnDate.get(Calendar.MINUTE))
                        .setForced24hFormat();
                startTimeFrag.show(getParentFragmentManager(), RequestTimeSheetDetailFragment.FLAG_TAG_START_TIME_PICKER);


            } else if (v == lytFinishTime) {
                RadialTimePickerDialogFragment finishTimeFrag = new RadialTimePickerDialogFragment()
                        .setOnTimeSetListener(RequestTimeSheetDetailFragment.this)
                        .setStartTime(mSelectedOnDate.get(Calendar.HOUR_OF_DAY), mSelectedOnDate.get(Calendar.MINUTE))
                        .setForced24hFormat();
                finishTimeFrag.show(getParentFragmentManager(), RequestTimeSheetDetailFragment.FLAG_TAG_FINISH_TIME_PICKER);
            }
        }
    };

    @Override
    public void onDateSet(CalendarDatePickerDialogFragment dialog, int year, int monthOfYear, int dayOfMonth) {

    }

    @Override
    public void onTimeSet(RadialTimePickerDialogFragment dialog, int hourOfDay, int minute) {
        if (dialog.getTag().equals(RequestTimeSheetDetailFragment.FLAG_TAG_START_TIME_PICKER)) {
            // The picked hour and minute are passed to Utils.makeTime together with the entry
            // date, which keeps the result on that day.
            mTimeSheetStart = Utils.makeTime(mSelectedOnDate.getTime(), hourOfDay, minute);
            tvStartTime.setText(Utils.getBlankIfStringNullOrEmpty(Utils.getDateString(mTimeSheetStart.getTime(), Constant.FullDateTimeFormat2)));

            // If the new start is later than the finish, the finish is moved up to the start, for
            // example start 17:00 with finish 09:00 gives finish 17:00. The finish Calendar is
            // changed in place.
            if (mTimeSheetStart != null && mTimeSheetFinish != null
                    && mTimeSheetStart.getTimeInMillis() > mTimeSheetFinish.getTimeInMillis()) {
                mTimeSheetFinish.setTimeInMillis(mTimeSheetStart.getTimeInMillis());
                tvFinishTime.setText(Utils.getBlankIfStringNullOrEmpty(Utils.getDateString(mTimeSheetFinish.getTime(), Constant.FullDateTimeFormat2)));
            }
        } else if (dialog.getTag().equals(RequestTimeSheetDetailFragment.FLAG_TAG_FINISH_TIME_PICKER)) {
            // Picking the finish is not checked against the start, so only a start change can move
            // the other value.
            mTimeSheetFinish = Utils.makeTime(mSelectedOnDate.getTime(), hourOfDay, minute);
            tvFinishTime.setText(Utils.getBlankIfStringNullOrEmpty(Utils.getDateString(mTimeSheetFinish.getTime(), Constant.FullDateTimeFormat2)));
        }
    }


    private void bindData() {
        // Normal Data
        if (mTimeSheetDetailID > 0) {
            if (mTimeSheetDetail.getOnDate() != null) {
                mSelectedOnDate = Utils.makeCalendar(mTimeSheetDetail.getOnDate());
            }
            etTopic.setText(Utils.getBlankIfStringNullOrEmpty(mTimeSheetDetail.getTimeSheetDesc()));

            // A project or location ID of 0 is treated as unset, and the matching text view stays
            // empty.
            if (mTimeSheetDetail.getProjectID() != 0) {
                tvProject.setText(mTimeSheetDetail.getProjectName());
            }

            if (mTimeSheetDetail.getLocationID() != 0) {
                tvLocation.setText(mTimeSheetDetail.getLocationText());
                // The location is rebuilt from the ID and text so that a save without re-picking
                // still sends the same location ID.
                mSelectedLocation = new MasLocation();
                mSelectedLocation.setLocationId(mTimeSheetDetail.getLocationID());
                mSelectedLocation.setLocationText(mTimeSheetDetail.getLocationText());
            }

            if (mTimeSheetDetail.getStartTime() != null) {
                tvStartTime.setText(Utils.getDateString(mTimeSheetDetail.getStartTime(), Constant.FullDateTimeFormat2));
                // Start and end are also kept as Calendars because PrepareSubmitData reads those
                // fields, not the text views.
                mTimeSheetStart = Utils.makeCalendar(mTimeSheetDetail.getStartTime());
            }

            if (mTimeSheetDetail.getEndTime() != null) {
                tvFinishTime.setText(Utils.getDateString(mTimeSheetDetail.getEndTime(), Constant.FullDateTimeFormat2));
                mTimeSheetFinish = Utils.makeCalendar(mTimeSheetDetail.getEndTime());
            }

            etJobDescription.setText(Utils.getBlankIfStringNullOrEmpty(mTimeSheetDetail.getNote()));
        }

        // Display On Date
        tvOnDateValue.setText(Utils.getDateString(mSelectedOnDate, Constant.FullDateFormatDMY));

        // Set Display Mode
        setDisplayTimeSheetDetail();
    }

    //************************** Config Value Data*************************
    private void submitTimeSheetDetail() {
        // Current view values must be copied into the model before it is serialised a few lines
        // below.
        PrepareSubmitData();
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setMessage(getString(R.string.loading));
        mProgressDialog.show();

        Gson gson = HttpManager.getInstance().getGson();
        String json = gson.toJson(mTimeSheetDetail);
        // The model is sent as a JSON string body with the multipart form media type.
        RequestBody requestBody = RequestBody.create(MultipartBody.FORM, json);

        Call<ResultTimeSheetDao> call;
        // The create or update call is chosen only by the detail ID from the arguments.
        if (mTimeSheetDetailID == 0) { // New TimeSheet
            call = HttpManager.getInstance().getService().createTimeSheetDetail(requestBody);
        } else { // Update TimeSheet
            call = HttpManager.getInstance().getService().updateTimeSheetDetail(requestBody);
        }

        call.enqueue(new Callback<ResultTimeSheetDao>() {
            @Override
            public void onResponse(Call<ResultTimeSheetDao> call, Response<ResultTimeSheetDao> response) {
                hideProgressDialog();
                try {
                    if (response.isSuccessful()) {
                        ResultTimeSheetDao wsResult = response.body();
                        // A successful HTTP response can still carry a service error code, which
                        // is shown in place of closing.
                        if (wsResult.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                            Utils.showToast(getString(R.string.submit_successfully));

                            // The event is sticky, so a subscriber that registers later, such as a
                            // list screen shown after this one closes, still receives the reload
                            // request.
                            EventBus.getDefault().postSticky(new EventBusMessage
                                    (EventBusMessage.enumTopic.LOAD_TIMESHEET, ""));

                            // RESULT_OK is set before finishing so that the calling activity sees
                            // the change.
                            getActivity().setResult(Activity.RESULT_OK);
                            getActivity().finish();
                        } else {
                            Utils.showCallServiceError(getContext(), wsResult.getResultDao().getErrorDetail());
                        }
                    } else {
                        Utils.showCallServiceError(getContext(), response.message());
                    }
                } catch (Exception ex) {
                    Utils.showCallServiceError(getContext(), ex.getMessage());
                }
            }

            @Override
            public void onFailure(Call<ResultTimeSheetDao> call, Throwable t) {
                hideProgressDialog();
                // The callback can arrive after the fragment has left its activity, so the error
                // is shown only while it is still attached.
                if (getActivity() != null && isAdded())
                    Utils.showCallServiceError(getContext(), getString(R.string.error_network));
            }
        });
    }

    private void setDisplayTimeSheetDetail() {
        // Approval mode disables every editable row; otherwise only the date row is disabled, so
        // the date is always read-only.
        if (mIsApproval) {
            etTopic.setEnabled(false);
            lytProject.setEnabled(false);
            lytLocation.setEnabled(false);
            lytStartTime.setEnabled(false);
            lytFinishTime.setEnabled(false);
            etJobDescription.setEnabled(false);
        }
        lytOnDate.setEnabled(false);
    }


    /**
     * This needs mSelectedProject, mTimeSheetStart and mTimeSheetFinish to be non-null.
     * validateRequiredData makes sure of that indirectly, because their text views are filled at
     * the same time as the fields.
     */
    private void PrepareSubmitData() {
        mTimeSheetDetail.setTimeSheetID(mTimeSheetID);
        mTimeSheetDetail.setOnDate(mSelectedOnDate.getTime());
        mTimeSheetDetail.setTimeSheetDesc(etTopic.getText().toString());
        mTimeSheetDetail.setProjectID(mSelectedProject.getProjectID());

        // With no location chosen, the model keeps its existing location ID rather than having it
        // cleared.
        if (mSelectedLocation != null) {
            mTimeSheetDetail.setLocationID(mSelectedLocation.getLocationId());
        }

        mTimeSheetDetail.setStartTime(mTimeSheetStart.getTime());
        mTimeSheetDetail.setEndTime(mTimeSheetFinish.getTime());

        mTimeSheetDetail.setNote(etJobDescription.getText().toString());
    }

    private void hideProgressDialog() {
        // The isShowing check makes repeated calls harmless, for example from both a response and
        // an error path.
        if (mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    private void getTimeSheetDetail(long timeSheetDetailID) {
        // A fresh dialog is built here because this runs from initInstances during view creation.
        mProgressDialog = new ProgressDialog(getContext());
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setMessage(getString(R.string.loading));
        mProgressDialog.show();

        Call<ResultTimeSheetDao> call = HttpManager.getInstance().getService().getTimeSheetDetail(timeSheetDetailID);
        call.enqueue(new Callback<ResultTimeSheetDao>() {
            @Override
            public void onResponse(Call<ResultTimeSheetDao> call, Response<ResultTimeSheetDao> response) {
                try {
                    hideProgressDialog();
                    if (response.isSuccessful()) {
                        ResultTimeSheetDao wsResult = response.body();
                        if (wsResult != null) {
                            if (wsResult.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                                // The loop leaves the model holding the last entry in the returned
                                // list.
                                for (TimeSheetDetailModel data : wsResult.getData().getTimesheetDetail()) {
                                    mTimeSheetDetail = data;
                                }

                                // The project from the response makes saving possible without
                                // re-picking, since PrepareSubmitData reads its ID.
                                mSelectedProject = wsResult.getData().getProject();
                                // Binding happens only here for an existing entry, so the views
                                // stay blank until the fetch succeeds.
                                bindData();

                            } else {
                                Utils.showDialogError(getContext(), wsResult.getResultDao().getErrorDetail());
                            }
                        }
                    } else {
                        // A non-2xx status is not shown here but posted as a non-sticky HTTP_ERROR
                        // event carrying the status code as text, for example "401".
                        EventBus.getDefault().post(new EventBusMessage(
                                EventBusMessage.enumTopic.HTTP_ERROR,
                                String.valueOf(response.code())
                        ));
                    }
                } catch (Exception ex) {
                    Utils.showCallServiceError(getContext(), ex.getMessage());
                }

            }

            @Override
            public void onFailure(Call<ResultTimeSheetDao> call, Throwable t) {
                hideProgressDialog();
                // The application context from Contextor is used, so the toast does not depend on
                // the fragment still being attached.
                Utils.showToast(Contextor.getInstance().getContext().getResources().getString(R.string.error_network));
            }
        });
    }


    private void deleteTimeSheetDetail() {

        mProgressDialog = new ProgressDialog(getContext());
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setMessage(getString(R.string.loading));
        mProgressDialog.show();

        // The detail ID is narrowed from long to int for this call.
        Call<ResultTimeSheetDao> call = HttpManager.getInstance().getService().deleteTimeSheetDetail((int) mTimeSheetDetailID);
        call.enqueue(new Callback<ResultTimeSheetDao>() {
            @Override
            public void onResponse(Call<ResultTimeSheetDao> call, Response<ResultTimeSheetDao> response) {
                hideProgressDialog();
                try {
                    if (response.isSuccessful()) {
                        ResultTimeSheetDao wsResult = response.body();
                        // Success is handled exactly as in submit: a sticky reload event,
                        // RESULT_OK, then finishing the activity.
                        if (wsResult.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                            Utils.showToast(getString(R.string.submit_successfully));

                            EventBus.getDefault().postSticky(new EventBusMessage
                                    (EventBusMessage.enumTopic.LOAD_TIMESHEET, ""));

                            getActivity().setResult(Activity.RESULT_OK);
                            getActivity().finish();

                        } else {
                            Utils.showCallServiceError(getContext(), wsResult.getResultDao().getErrorDetail());
                        }
                    } else {
                        Utils.showCallServiceError(getContext(), response.message());
                    }
                } catch (Exception ex) {
                    Utils.showCallServiceError(getContext(), ex.getMessage());
                }
            }

            @Override
            public void onFailure(Call<ResultTimeSheetDao> call, Throwable t) {
                hideProgressDialog();
                if (getActivity() != null && isAdded())
                    Utils.showCallServiceError(getContext(), getString(R.string.error_network));
            }
        });
    }

}

/*
 * Shows one overtime request in a mode chosen by the caller (Preview, Create, Edit or Approve) and
 * sends create, update, delete, reject, check and force-approve calls to the server through
 * Retrofit. onCreate asks for the valid clock times of the start day, then initInstances sets
 * widget visibility for the mode and either blanks the form (request ID zero) or loads the stored
 * request, which bindData copies into the shared calendars and widgets. Date and time picks flow
 * through the calendar picker and RICOH_SelectTimeDialog into mSelectedStartDate and
 * mSelectedEndDate. Save, check and force approve all refresh the item, walk the user through each
 * server warning, and submit only after the last is accepted.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Space;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.Target;
import com.codetroopers.betterpickers.calendardatepicker.CalendarDatePickerDialogFragment;
import com.codetroopers.betterpickers.radialtimepicker.RadialTimePickerDialogFragment;
import com.dalsaren.humanos.R;
import com.dalsaren.humanos.activities.ChooseProjectActivity;
import com.dalsaren.humanos.constants.Constant;
import com.dalsaren.humanos.constants.enumFragmentMode;
import com.dalsaren.humanos.constants.enumOtOption;
import com.dalsaren.humanos.constants.enumOtStatus;
import com.dalsaren.humanos.constants.enumSyncErrorCode;
import com.dalsaren.humanos.managers.Contextor;
import com.dalsaren.humanos.managers.CustomDialog;
import com.dalsaren.humanos.managers.HttpManager;
import com.dalsaren.humanos.managers.PreferenceManager;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.result.ApprovalTaskItem;
import com.dalsaren.humanos.models.result.NeedConfirmDialogMessage;
import com.dalsaren.humanos.models.result.RequestOvertimeItem;
import com.dalsaren.humanos.models.result.RequestStoreCalOTHourItem;
import com.dalsaren.humanos.models.result.ResultClockTimeText;
import com.dalsaren.humanos.models.result.ResultDataDao;
import com.dalsaren.humanos.models.result.ResultNeedConfirmDialog;
import com.dalsaren.humanos.models.result.ResultRequestOvertimeDao;
import com.dalsaren.humanos.models.result.ResultTimeAttendanceDao;
import com.dalsaren.humanos.models.result.item.ProjectModel;
import com.dalsaren.humanos.models.result.item.TimeAttendanceDataItem;
import com.dalsaren.humanos.views.widgets.CircleTransform;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RICOH_OverTimeDetailFragment extends Fragment implements RadialTimePickerDialogFragment.OnTimeSetListener, CalendarDatePickerDialogFragment.OnDateSetListener {

    //region Constants
    private final static String FLAG_TAG_START_DATE_PICKER = "FLAG_TAG_START_DATE_PICKER";
    /**
     * Tags for the date and time pickers; onDateSet and onTimeSet compare the firing dialog's tag
     * against them, so each show call must pass the matching constant.
     */
    private final static String FLAG_TAG_END_DATE_PICKER = "FLAG_TAG_END_DATE_PICKER";
    private final static String FLAG_TAG_START_TIME_PICKER = "FLAG_TAG_START_TIME_PICKER";
    private final static String FLAG_TAG_END_TIME_PICKER = "FLAG_TAG_END_TIME_PICKER";
    //endregion

    //region Widgets
    private LinearLayout lytStart,lytEnd,lytStatus;
    private TextView tvStartDate,tvEndDate,tvStatus,tvRequestTime;
    private EditText etTaskDetail,etApproverNote;
    private LinearLayout lytApprovalNote;
    private LinearLayout lytApprovalButtons;
    private Button btnReject,btnCheck,btnForceApprove;
    private Space space;
    private ImageView ivContact;
    private TextView tvFullName;
    /**
     * Set once in onCreate from the arguments; it decides widget visibility, which menu items
     * appear and whether validateRequiredData checks the task detail.
     */
    private enumFragmentMode mFragmentMode;
    private Menu mOptionMenu;
    private ProgressDialog mProgressDialog;
    private TextView tvProjectName;
    private LinearLayout lyt_project;
    private LinearLayout lyt_ot_hour_in_week;
    private LinearLayout lty_requester_info;
    private FrameLayout ltyRequesterInfoFragment;
    private LinearLayout lty_employee_list_info;
    private FrameLayout ltyRequestOvertimeEmployeeListFragment;
    private TextView tvOTRate;
    private TextView tvCurrentHour;
    private TextView tvOTHourInWeek;
    private TextView tvClockTime;
    private LinearLayout lyt_request_time;
    private RadioButton rdoIsOverNight,rdoNotOverNight;

    //endregion

    //region Variables
    private RequestOvertimeItem mReqOtItem;
    /**
     * Zero marks a new request. mReqOtItem stays null until loadData returns or prepareSubmitData
     * creates one, and every submit method reads it.
     */
    private long mReqOvertimeID;
    /**
     * Selected start and end. bindData and the seeding in getMyTimeAttendance change these in
     * place, but each date or time pick replaces them with a new Calendar; prepareSubmitData
     * copies whatever they hold at submit time.
     */
    Calendar mSelectedStartDate = Calendar.getInstance(TimeZone.getDefault());
    Calendar mSelectedEndDate = Calendar.getInstance(TimeZone.getDefault());
    /**
     * First valid clock-in and clock-out returned by getMyTimeAttendance for the requested day.
     */
    Calendar mValidClockInTime = Calendar.getInstance(TimeZone.getDefault());
    Calendar mValidClockOutTime = Calendar.getInstance(TimeZone.getDefault());
    private SwipeRefreshLayout mSwipeRefresh;
    /**
     * Project shown in the project row; null is shown as a dash.
     */
    private ProjectModel mSelectedProject = null;
    /**
     * Clock-time text stored by getDataClockTime.
     */
    private String clockTime;
    private Double totalWorking = 0D;
    private List<TimeAttendanceDataItem> mRequestAttendanceList;
    /**
     * Pending server warnings for the current submit; each accepted one is removed from the front
     * before the next is shown.
     */
    private List<NeedConfirmDialogMessage> needConfirmMsgList;
    private List<RequestStoreCalOTHourItem> mListStoreCal;
    private List<ApprovalTaskItem> mApprovalTaskList;
    //endregion

    public RICOH_OverTimeDetailFragment() {
        // Required empty public constructor
    }

    /**
     * Packs the arguments read back in onCreate. requestID zero opens an empty form for a new
     * request and any other value is loaded from the server; initDateMillis of -1 means today;
     * mode is an enumFragmentMode ordinal, so the int must stay in step with the enum's
     * declaration order.
     */
    public static RICOH_OverTimeDetailFragment newInstance(long requestID, long initDateMillis, int mode) {
        RICOH_OverTimeDetailFragment fragment = new RICOH_OverTimeDetailFragment();
        Bundle args = new Bundle();
        args.putLong("EXTRA_REQ_ID", requestID);
        args.putLong("EXTRA_REQ_INIT_DATE_MILLIS", initDateMillis);
        args.putInt("EXTRA_MODE", mode);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Writes the status name and picks a rounded background and text colour: orange for Waiting,
     * red for Rejected, green for Approved. Any other status keeps whatever background and colour
     * the view already had. Colours come from the context held by Contextor, and the same TextView
     * is returned so callers can assign it back.
     */
    public static TextView setRequestStatus(enumOtStatus status, TextView tvStatus){
        tvStatus.setText(Utils.getBlankIfStringNullOrEmpty(status.getName()));
        switch (status){
            case Waiting:
                tvStatus.setBackgroundResource(R.drawable.round_orange_opacity);
                tvStatus.setTextColor(Contextor.getInstance().getContext().getResources().getColor(R.color.orange));
                break;
            case Rejected:
                tvStatus.setBackgroundResource(R.drawable.round_red_opacity);
                tvStatus.setTextColor(Contextor.getInstance().getContext().getResources().getColor(R.color.red));
                break;
            case Approved:
                tvStatus.setBackgroundResource(R.drawable.round_green_opacity);
                tvStatus.setTextColor(Contextor.getInstance().getContext().getResources().getColor(R.color.green));
                break;
            default:
                break;
        }
        return tvStatus;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Calendar initDate = Calendar.getInstance(TimeZone.getDefault());
        // getArguments() must be non-null here, so the fragment has to be built through
        // newInstance.
        mReqOvertimeID = getArguments().getLong("EXTRA_REQ_ID");
        long initDateMillis = getArguments().getLong("EXTRA_REQ_INIT_DATE_MILLIS");
        // The stored int is used as an index into values(); a mode outside the enum's range throws
        // here.
        mFragmentMode = enumFragmentMode.values()[getArguments().getInt("EXTRA_MODE")];
        // -1 is the sentinel for no given date, in which case initDate keeps the current time.
        if(initDateMillis!=-1)
            initDate.setTimeInMillis(initDateMillis);
        // Started before any view exists; the callback only touches the calendars, the progress
        // dialog and error dialogs, so it can land before or after onCreateView.
        getMyTimeAttendance(initDate);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_overtime_ricoh, container, false);
        initInstances(rootView);
        return rootView;
    }

    /**
     * Looks up every widget, then applies mode-specific visibility and click wiring before any
     * data is bound. The mode switch must run before loadData or bindAddNewData, because bindData
     * later narrows Edit mode further through setEnabledMode and setButtonStatus narrows the
     * approval buttons.
     */
    private void initInstances(View rootView) {

        //Showing Menu Options
        setHasOptionsMenu(true);

        lytStart = rootView.findViewById(R.id.lyt_start_date);
        tvStartDate = rootView.findViewById(R.id.tvStartDate);
        lytEnd = rootView.findViewById(R.id.lyt_end_date);
        tvEndDate = rootView.findViewById(R.id.tvEndDate);
        etTaskDetail = rootView.findViewById(R.id.etTaskDetail);
        lytStatus = rootView.findViewById(R.id.lyt_status);
        tvStatus = rootView.findViewById(R.id.tvStatus);
        tvRequestTime = rootView.findViewById(R.id.tvRequestTime);


        lytApprovalNote = rootView.findViewById(R.id.lyt_approval_note);
        etApproverNote = rootView.findViewById(R.id.etApprovalNote);
        lytApprovalButtons = rootView.findViewById(R.id.lyt_approval_button);
        btnReject = rootView.findViewById(R.id.btnReject);
        btnCheck = rootView.findViewById(R.id.btnCheck);
        btnForceApprove = rootView.findViewById(R.id.btnForceApprove);
        space = rootView.findViewById(R.id.space);

        tvProjectName = rootView.findViewById(R.id.tvProjectName);
        lyt_project = rootView.findViewById(R.id.lyt_project);
        tvOTRate = rootView.findViewById(R.id.tvOTRate);
        tvCurrentHour = rootView.findViewById(R.id.tvCurrentHour);
        tvClockTime = rootView.findViewById(R.id.tvClockTime);
        tvOTHourInWeek = rootView.findViewById(R.id.tvOTHourInWeek);
        lyt_request_time = rootView.findViewById(R.id.lyt_request_time);
        lyt_ot_hour_in_week = rootView.findViewById(R.id.lyt_ot_hour_in_week);
        lty_requester_info = rootView.findViewById(R.id.lty_requester_info);
        ltyRequesterInfoFragment = rootView.findViewById(R.id.lytRequesterInfoFragment);
        lty_employee_list_info = rootView.findViewById(R.id.lty_employee_list_info);
        ltyRequestOvertimeEmployeeListFragment = rootView.findViewById(R.id.lytRequestOvertimeEmployeeListFragment);

        rdoIsOverNight = rootView.findViewById(R.id.rdoIsOverNight);
        rdoNotOverNight = rootView.findViewById(R.id.rdoNotOverNight);


        // Create wires the start, end and project rows to clickListener at once; Edit leaves them
        // unwired and lets bindData decide through setEnabledMode; Preview and Approve never wire
        // them, so dates and project stay fixed. Only Approve attaches the reject, check and
        // force-approve buttons.
        switch (mFragmentMode){
            case Preview:
                //read-only view: no editing and no approval buttons
                lytApprovalNote.setVisibility(View.VISIBLE);
                etTaskDetail.setEnabled(false);
                etTaskDetail.setFocusable(false);
                etApproverNote.setEnabled(false);
                etApproverNote.setFocusable(false);
                lytApprovalButtons.setVisibility(View.GONE);
                rdoIsOverNight.setEnabled(false);
                rdoNotOverNight.setEnabled(false);
                break;
            case Create:
                lty_requester_info.setVisibility(View.GONE);
                lytStatus.setVisibility(View.GONE);
                lytApprovalNote.setVisibility(View.GONE);
                lytApprovalButtons.setVisibility(View.GONE);
                lyt_request_time.setVisibility(View.GONE);
                lytStart.setOnClickListener(clickListener);
                lytEnd.setOnClickListener(clickListener);
                lyt_project.setOnClickListener(clickListener);
                rdoIsOverNight.setEnabled(true);
                rdoNotOverNight.setEnabled(true);
                break;
            case Edit:
                lty_requester_info.setVisibility(View.GONE);
                lytStatus.setVisibility(View.VISIBLE);
                lytApprovalNote.setVisibility(View.GONE);
                lytApprovalButtons.setVisibility(View.GONE);
                rdoIsOverNight.setEnabled(true);
                rdoNotOverNight.setEnabled(true);
                break;
            // The approver may write a note but not change the task text or the overnight flag;
            // the final enabled state of the buttons is set by setButtonStatus after the request
            // loads.
            case Approve:
                lytApprovalNote.setVisibility(View.VISIBLE);
                etTaskDetail.setEnabled(false);
                etTaskDetail.setFocusable(false);
                etApproverNote.setEnabled(true);
                etApproverNote.setFocusable(true);
                btnReject.setOnClickListener(clickListener);
                btnCheck.setOnClickListener(clickListener);
                btnForceApprove.setOnClickListener(clickListener);
                rdoIsOverNight.setEnabled(false);
                rdoNotOverNight.setEnabled(false);
                break;
        }


        // A zero ID fills in only the request time; any other ID triggers loadData, which binds
        // the form when the response arrives.
        if(mReqOvertimeID==0)
            bindAddNewData();
        else
            loadData();
    }

    /**
     * Fetches the valid clock-in and clock-out times for the given day and keeps the first entry.
     * For a new request it also seeds the selection: start at the valid clock-out and end one hour
     * later, so a clock-out of 18:00 gives 18:00 to 19:00. The labels are not touched; the seeded
     * values are what the pickers preselect and what prepareSubmitData sends if the user changes
     * nothing.
     */
    private void getMyTimeAttendance(Calendar request){
        mProgressDialog = new ProgressDialog(getContext());
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setMessage(Utils.getLocalizedContext().getString(R.string.submitting));
        mProgressDialog.show();
        // The day is sent as a string built with Constant.ISO8601Format.
        String requestDateApi = Utils.getDateString(request, Constant.ISO8601Format);
        HttpManager.getInstance().getService().getValidClockTimeByOnDate(requestDateApi).enqueue(new Callback<ResultTimeAttendanceDao>() {
            @Override
            public void onResponse(Call<ResultTimeAttendanceDao> call, Response<ResultTimeAttendanceDao> response) {
                try {
                    dismissProgressDialog(mProgressDialog);
                    if(response.isSuccessful()) {
                        ResultTimeAttendanceDao resultTimeAttendanceDao = response.body();
                        // A non-null body is assumed; a null body throws inside the try and is
                        // reported by the catch branch.
                        if (resultTimeAttendanceDao.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                            List<TimeAttendanceDataItem> validClockTime = resultTimeAttendanceDao.getData().getValidClockTime();
                            // An empty or missing list leaves all four calendars at the time they
                            // were created.
                            if(validClockTime!=null && validClockTime.size()>0) {
                                mValidClockInTime.setTime(validClockTime.get(0).getValidClockInTime());
                                mValidClockOutTime.setTime(validClockTime.get(0).getValidClockOutTime());
                                // Only a new request is seeded; a stored request gets its dates
                                // from bindData instead.
                                if(mReqOvertimeID==0) {
                                    mSelectedStartDate.setTimeInMillis(mValidClockOutTime.getTimeInMillis());
                                    mSelectedEndDate.setTimeInMillis(mValidClockOutTime.getTimeInMillis());
                                    mSelectedEndDate.add(Calendar.HOUR_OF_DAY, 1);
                                }
                            }
                        }else{
                            // Dialogs are shown only while the fragment is attached, because the
                            // response may arrive after the user has left the screen.
                            if(getActivity()!=null && isAdded()) {
                                if (getParentFragmentManager() != null) {
                                    CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, builder -> {
                                        builder.message(resultTimeAttendanceDao.getResultDao().getErrorDetail());
                                    });
                                }
                            }
                        }
                    }else{
                        if(getActivity()!=null && isAdded()) {
                            if (getParentFragmentManager() != null){
                                CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, builder -> {
                                    builder.message(response.message());
                                });
                            }
                        }
                    }
                } catch (Exception error) {
                    if(getActivity()!=null && isAdded()) {
                        dismissProgressDialog(mProgressDialog);
                        if (getParentFragmentManager() != null){
                            CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, builder -> {
                                builder.message(error.getMessage());
                            });
                        }
                    }
                }

            }

            @Override
            public void onFailure(Call<ResultTimeAttendanceDao> call, Throwable error) {
                // A network failure is reported with a toast rather than a dialog.
                if(getActivity()!=null && isAdded()) {
                    dismissProgressDialog(mProgressDialog);
                    Utils.showToast(Contextor.getInstance().getContext().getResources().getString(R.string.error_network));
                }
            }
        });
    }

    //for set to status mode visibility button
    private void setButtonStatus(boolean isManager){
        // Runs after loadData binds the request. Rejected disables all three buttons and hides
        // their row; Approved disables check and force approve, and the last test also disables
        // reject for non-managers. So a manager viewing an approved request keeps reject enabled
        // and sees force approve, disabled. Force approve and its spacer are made visible only for
        // managers.
        if(mReqOtItem.getOtStatus()==enumOtStatus.Rejected.getValue()) {
            btnReject.setEnabled(false);
            btnForceApprove.setEnabled(false);
            btnCheck.setEnabled(false);
            lytApprovalButtons.setVisibility(View.GONE);
        }
        else if(mReqOtItem.getOtStatus()==enumOtStatus.Approved.getValue()){
            btnForceApprove.setEnabled(false);
            btnCheck.setEnabled(false);
        }
        if(isManager){
            btnForceApprove.setVisibility(View.VISIBLE);
            space.setVisibility(View.VISIBLE);
        }
        if(!isManager && mReqOtItem.getOtStatus()==enumOtStatus.Approved.getValue())
            btnReject.setEnabled(false);
    }

    /**
     * Shared by every clickable row and button and dispatches on view identity, so a view reacts
     * only if initInstances or setEnabledMode registered this listener on it. Reject validates and
     * submits straight away with no confirmation; check and force approve ask for confirmation and
     * then go through the server limit check.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(v==lytStart){
                showStartDatePickerDialog();
            }
            else if(v==lytEnd){
                showEndDatePickerDialog();
            }
            else if(v==btnReject){
                if(validateRequiredData()){
                    submitReject();
                }
            }
            else if(v==btnCheck){
                validateOTHourBeforeSubmit(null,v);
            }
            else if(v==btnForceApprove){
                validateOTHourBeforeSubmit(null,v);
            }
            else if(v==lyt_project){
                Intent intent;
                intent = new Intent(getActivity(),ChooseProjectActivity.class);
                intent.putExtra("PROJECT",mSelectedProject);
                startActivityForResult(intent,1);
            }
        }
        // The dialog argument is not read; the view decides both the confirmation text and, later,
        // which submit call runs. finalValue exists because the lambda can only capture an
        // effectively final local and value is reassigned in the switch. Any other view id would
        // leave the message empty.
        private void validateOTHourBeforeSubmit(ConfirmDialog dialog,View view) {
            String value = "";
            switch (view.getId()) {
                case R.id.btnCheck:
                    value = getString(R.string.check);
                    break;
                case R.id.btnForceApprove:
                    value = getString(R.string.approve);
                    break;
            }
            String finalValue = value;
            CustomDialog.show(getContext(), CustomDialog.DialogType.CONFIRM, builder -> {
                builder.message(finalValue);
                builder.listener(new CustomDialog.DialogListener() {
                    @Override
                    public void onOkClick() {
                        // The button is passed on so checkOvertimeReachLimit sends isApprove as Y
                        // and the final step picks submitCheck or submitForceApprove from it.
                        checkOvertimeReachLimit(view);
                    }
                });
            });
        }

    };

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        //Inflate the menu, this adds items to the action bar if it is present.
        inflater.inflate(R.menu.menu_delete_save, menu);

        // This can run before loadData returns, while mReqOtItem is still null; bindData calls
        // invalidateOptionsMenu so the menu is rebuilt once the item is known.
        mOptionMenu = menu;
        if(mFragmentMode== enumFragmentMode.Create){
            mOptionMenu.findItem(R.id.action_delete).setVisible(false);
        }
        else if(mFragmentMode== enumFragmentMode.Edit){
            mOptionMenu.findItem(R.id.action_save).setVisible(false);
            mOptionMenu.findItem(R.id.action_delete).setVisible(false);
            if(mOptionMenu!=null) {
                if (mReqOtItem != null) {
                    // A request that is already Approved or Rejected returns early, leaving save
                    // hidden; the early return also skips the super call below.
                    if(mReqOtItem.getOtStatus()==enumOtStatus.Approved.getValue() || mReqOtItem.getOtStatus()==enumOtStatus.Rejected.getValue())
                        return;
                    mOptionMenu.findItem(R.id.action_save).setVisible(mReqOtItem.getIsVisibleOptionMenu());
                }
            }
        }
        else if(mFragmentMode== enumFragmentMode.Preview || mFragmentMode== enumFragmentMode.Approve){
            mOptionMenu.findItem(R.id.action_delete).setVisible(false);
            mOptionMenu.findItem(R.id.action_save).setVisible(false);
        }
        super.onCreateOptionsMenu(mOptionMenu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id){
            // The delete call is sent only after the user presses OK in the delete confirmation.
            case R.id.action_delete:
                CustomDialog.show(getContext(), CustomDialog.DialogType.CONFIRM_DELETE, builder -> {
                    builder.listener(new CustomDialog.DialogListener() {
                        @Override
                        public void onOkClick() {
                            submitDelete();
                        }
                    });
                });
                return true;
            // Validation runs before the confirmation so an empty task detail is flagged at once.
            // Passing null to checkOvertimeReachLimit marks the save path: isApprove is sent as N
            // and the final step is submitCreateOrUpdate.
            case R.id.action_save:
                if(!validateRequiredData())
                    return true;
                CustomDialog.show(getContext(), CustomDialog.DialogType.CONFIRM_SAVE, builder -> {
                    builder.message(getString(R.string.confirm_save_time_sheet_header));
                    builder.listener(new CustomDialog.DialogListener() {
                        @Override
                        public void onOkClick() {
                            checkOvertimeReachLimit(null);
                        }
                    });
                });
                return true;
            // The toolbar home button closes the host activity instead of popping the fragment.
            case android.R.id.home:
                getActivity().finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Called only for Edit mode from bindData. true re-enables the task text and wires the start,
     * end and project rows; false disables the text but removes no listeners, which is enough
     * because Edit mode registers none in initInstances.
     */
    private void setEnabledMode(boolean flag){
        etTaskDetail.setEnabled(flag);
        etTaskDetail.setFocusable(flag);

        if(flag) {
            lytStart.setOnClickListener(clickListener);
            lytEnd.setOnClickListener(clickListener);
            lyt_project.setOnClickListener(clickListener);
        }
    }

    /**
     * Only Create and Edit require a task detail, and the check is on raw length, so text made
     * only of spaces passes. Every other mode returns true.
     */
    private boolean validateRequiredData(){
        if(mFragmentMode== enumFragmentMode.Create || mFragmentMode== enumFragmentMode.Edit ){
            if(etTaskDetail.getText().toString().length()==0){
                etTaskDetail.setError(getText(R.string.error_message_required_note));
                return false;
            }
        }
        else if(mFragmentMode== enumFragmentMode.Approve){
        }

        return true;
    }

    private void bindPhoto(){
        String mAuxUri = Constant.getPhotoContactUrl()+Utils.getBlankIfStringNullOrEmpty(mReqOtItem.getReqPhotoFile());
        Glide.with(this)
                .load(mAuxUri)
                .transform(new CircleTransform(getActivity()))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.unknown_avatar)
                .dontAnimate()
                .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                .error(R.drawable.unknown_avatar)
                .into(ivContact);
    }

    /**
     * Loads the stored request by mReqOvertimeID. On success it keeps the item and its project,
     * binds the form and then sets the approval buttons; that order matters because
     * setButtonStatus reads mReqOtItem. A missing item, a server error code, an HTTP error, an
     * exception or a network failure all show a not-found dialog whose OK finishes the host
     * activity.
     */
    private void loadData(){
        ProgressDialog progressDialog = new ProgressDialog(getContext());
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage("Loading...");
        progressDialog.show();
        Long tempReqOTID = Long.valueOf(mReqOvertimeID);
        HttpManager.getInstance().getService().getRequestOvertime(tempReqOTID).enqueue(new Callback<ResultRequestOvertimeDao>() {
            @Override
            public void onResponse(Call<ResultRequestOvertimeDao> call, Response<ResultRequestOvertimeDao> response) {
                try {
                    if(response.isSuccessful()){
                        dismissProgressDialog(progressDialog);
                        ResultRequestOvertimeDao requestOTResultDao = response.body();
                        if (requestOTResultDao.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                            RequestOvertimeItem requestOTItem = requestOTResultDao.getRequestOverTimeDao().getRequestOvertimeItem();
                            // A successful response without an item is treated the same as a
                            // request that does not exist.
                            if(requestOTItem!=null){
                                mReqOtItem = requestOTItem;
                                mSelectedProject = requestOTResultDao.getRequestOverTimeDao().getProject();
                                bindData();
                                setButtonStatus(requestOTResultDao.getRequestOverTimeDao().getIsManager());
                            }
                            else {
                                if (getParentFragmentManager() != null){
                                    CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, builder -> {
                                        builder.message(getString(R.string.not_found_item));
                                        builder.listener(new CustomDialog.DialogListener() {
                                            @Override
                                            public void onOkClick() {
                                                getActivity().finish();
                                            }
                                        });
                                    });
                                }
                            }

                        }
                        else{
                            if (getParentFragmentManager() != null){
                                CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, builder -> {
                                    builder.message(getString(R.string.not_found_item));
                                    builder.listener(new CustomDialog.DialogListener() {
                                        @Override
                                        public void onOkClick() {
                                            getActivity().finish();
                                        }
                                    });
                                });
                            }
                        }
                    }else{
                        dismissProgressDialog(progressDialog);
                        if (getParentFragmentManager() != null){
                            CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, builder -> {
                                builder.message(getString(R.string.not_found_item));
                                builder.listener(new CustomDialog.DialogListener() {
                                    @Override
                                    public void onOkClick() {
                                        getActivity().finish();
                                    }
                                });
                            });
                        }
                    }
                } catch (Exception error) {
                    dismissProgressDialog(progressDialog);
                    if (isAdded()){
                        CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, builder -> {
                            builder.message(getString(R.string.not_found_item));
                            builder.listener(new CustomDialog.DialogListener() {
                                @Override
                                public void onOkClick() {
                                    getActivity().finish();
                                }
                            });
                        });
                    }
                }

            }

            @Override
            public void onFailure(Call<ResultRequestOvertimeDao> call, Throwable t) {
                dismissProgressDialog(progressDialog);
                if (getActivity() != null && isAdded()){
                    CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, builder -> {
                        builder.message(getString(R.string.not_found_item));
                        builder.listener(new CustomDialog.DialogListener() {
                            @Override
                            public void onOkClick() {
                                getActivity().finish();
                            }
                        });
                    });
                }
            }
        });
    }

    private void bindDataStoreCalOTHour() {
        if(mListStoreCal.size()>0) {
            String sttStoreCal ="";
            String sttOTHour="";
            for (RequestStoreCalOTHourItem s:mListStoreCal){
                if (!s.getErrMsg().isEmpty()){
                    if(getParentFragmentManager()!=null)
                        Utils.showWarningMessageDialog(getContext(),getString(R.string.error),s.getErrMsg());
                    return;
                }
                sttStoreCal = sttStoreCal+getString(R.string.StoreCal)+" "+s.getoTRate()+"\n";
                sttOTHour = sttOTHour+getString(R.string.OT)+" " +s.getTimeSpanCurrentHour()+" "+getString(R.string.hour)+"\n";
            }
            tvOTRate.setText(sttStoreCal);
            tvCurrentHour.setText(sttOTHour);
        }
        else {
            tvOTRate.setText("-");
            tvCurrentHour.setText("-");
        }
    }

    /**
     * Sends the loaded request as JSON and keeps the returned clock-time text in the clockTime
     * field; this method puts nothing on screen. A null text, an error code, an HTTP error or a
     * failure shows a warning dialog instead.
     */
    private void getDataClockTime(){
        HttpManager.getInstance().getService().getClockTime(HttpManager.getInstance().getGson().toJson(mReqOtItem)).enqueue(new Callback<ResultClockTimeText>() {
            @Override
            public void onResponse(Call<ResultClockTimeText> call, Response<ResultClockTimeText> response) {
                try {
                    if(response.isSuccessful()){
                        ResultClockTimeText resultClockTimeText = response.body();
                        if (resultClockTimeText.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                            String clockTime = resultClockTimeText.getData().getClockTimeText();
                            if(clockTime!=null) {
                                // The qualified name is needed because the local clockTime shadows
                                // the field.
                                RICOH_OverTimeDetailFragment.this.clockTime = clockTime;
                            }
                            else {
                                if (getParentFragmentManager() != null) {
                                    Utils.showWarningMessageDialog(getContext(), getString(R.string.error), getString(R.string.not_found_item));
                                }
                            }
                        }else{
                            if (getParentFragmentManager() != null) {
                                Utils.showWarningMessageDialog(getContext(), getString(R.string.error), resultClockTimeText.getResultDao().getErrorDetail());
                            }
                        }
                    }else{
                        if(getActivity()!=null && isAdded()) {
                            if (getParentFragmentManager() != null){
                                Utils.showWarningMessageDialog(getContext(), getString(R.string.error), getString(R.string.not_found_item));
                            }
                        }
                    }
                } catch (Exception error) {
                    if(getActivity()!=null && isAdded()) {
                        if (getParentFragmentManager() != null) {
                            Utils.showWarningMessageDialog(getContext(), getString(R.string.error), getString(R.string.not_found_item));
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ResultClockTimeText> call, Throwable error) {
                if(getActivity()!=null && isAdded())
                    Utils.showWarningMessageDialog(getContext(), getString(R.string.error), getString(R.string.not_found_item));
            }
        });
    }

    /**
     * For a new request the date labels start blank even if getMyTimeAttendance has already seeded
     * the calendars; only the request time is shown, as the current moment in d/M/yyyy HH:mm.
     */
    private void bindAddNewData(){
        tvStartDate.setText("");
        tvEndDate.setText("");
        tvRequestTime.setText(Utils.getDateString(new Date(),"d/M/yyyy HH:mm"));
    }

    /**
     * Copies the loaded request into the form. Start and end go into the shared calendars first,
     * so the pickers and prepareSubmitData start from the stored values.
     */
    private void bindData(){
        mSelectedStartDate.setTime(mReqOtItem.getOtStart());
        mSelectedEndDate.setTime(mReqOtItem.getOtEnd());
        // A non-null project ID needs the response to carry the project too; otherwise
        // getProjectName throws and the catch in loadData shows the not-found dialog.
        if(mReqOtItem.getProjectID()!=null)
            tvProjectName.setText(Utils.getBlankIfStringNullOrEmpty(mSelectedProject.getProjectName()));
        else
            tvProjectName.setText("-");
        if(mReqOtItem!=null){
            // The requester panel is shown only when someone other than the signed-in user made
            // the request, and it is filled by a child fragment.
            if(PreferenceManager.getInstance().getUserId() == mReqOtItem.getUserID()) {
                lty_requester_info.setVisibility(View.GONE);
            }
            else {
                lty_requester_info.setVisibility(View.VISIBLE);
                setRequesterInfoFragment(ltyRequesterInfoFragment);
            }
        }
        tvStartDate.setText(Utils.getDateString(mReqOtItem.getOtStart(), "d/M/yyyy HH:mm"));
        tvEndDate.setText(Utils.getDateString(mReqOtItem.getOtEnd(),"d/M/yyyy HH:mm"));
        etTaskDetail.setText(Utils.getBlankIfStringNullOrEmpty(mReqOtItem.getTaskDetail()));
        etApproverNote.setText(Utils.getBlankIfStringNullOrEmpty(mReqOtItem.getReason()));

        tvRequestTime.setText(Utils.getDateString(mReqOtItem.getCreateTime(), "d/M/yyyy HH:mm"));
        // The raw status number indexes enumOtStatus.values(), so each status number must equal
        // the position of its enum constant.
        tvStatus = setRequestStatus(enumOtStatus.values()[mReqOtItem.getOtStatus()],tvStatus);

        lyt_ot_hour_in_week.setVisibility(View.GONE);
        // Started without waiting; its result only sets the clockTime field.
        getDataClockTime();
        if(mReqOtItem!=null){
            // Rebuilds the options menu now that the status and the visibility flag are known.
            getActivity().invalidateOptionsMenu();
        }

        // Editing is re-enabled only when otOption has the OwnerRequest bit and the server allows
        // the menu; otherwise the form stays read-only in Edit mode while the status row remains
        // visible.
        if (mFragmentMode== enumFragmentMode.Edit){
            if((mReqOtItem.otOption & enumOtOption.OwnerRequest.getValue()) > 0)
                setEnabledMode(mReqOtItem.getIsVisibleOptionMenu());
            else
                setEnabledMode(false);
        }
        // The overnight bit picks which radio button starts checked; prepareSubmitData reads the
        // radios back into the same bit.
        if ((mReqOtItem.otOption & enumOtOption.IsOverNight.getValue()) > 0){
            rdoIsOverNight.setChecked(true);
        }else{
            rdoNotOverNight.setChecked(true);
        }
    }



    /**
     * Replaces the given container with a RequesterInfoFragment built from the requester fields of
     * mReqOtItem, using the container's id as the target and the parent fragment manager for the
     * transaction.
     */
    private void setRequesterInfoFragment(View container){
        if(mReqOtItem!=null) {
            FragmentTransaction ft = getParentFragmentManager().beginTransaction();
            ft.replace(container.getId(), RequesterInfoFragment.newInstance(
                    mReqOtItem.getEmployeeCode(),
                    mReqOtItem.getReqFullName(),
                    mReqOtItem.getRequesterBranchName(),
                    mReqOtItem.getRequesterDepartmentName(),
                    mReqOtItem.getRequesterWorkPositionName(),
                    mReqOtItem.getReqPhotoFile()
            ));
            ft.commit();
        }
    }

    private void setRequestOvertimeEmployeeListFragment(View container){
        if(mReqOtItem!=null) {
            FragmentTransaction ft = getParentFragmentManager().beginTransaction();
            ft.replace(container.getId(), RequestOvertimeEmployeeListFragment.newInstance(
                    mReqOtItem.getRequestOvertimeDetails()
            ));
            ft.commit();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Handles the project chooser. A cancelled choice keeps the previous project; an OK result
     * with no PROJECT extra clears the selection and shows a dash. prepareSubmitData copies only a
     * non-null project, so clearing here does not remove a project ID already stored on the item.
     */
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK)
            return;
        switch (requestCode) {
            case 1:
                mSelectedProject = (ProjectModel) data.getSerializableExtra("PROJECT");
                if(mSelectedProject!=null)
                    tvProjectName.setText(Utils.getBlankIfStringNullOrEmpty(mSelectedProject.getProjectName()));
                else
                    tvProjectName.setText("-");
                break;
        }
    }

    /**
     * Checks for null and visibility first, so callbacks that dismiss the same dialog more than
     * once do nothing the second time.
     */
    private void dismissProgressDialog(ProgressDialog progressDialog){
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Builds or refreshes mReqOtItem from the form. A new request is created once, with ID zero,
     * Waiting status and the signed-in user as both owner and requester; later calls reuse it and
     * overwrite only the editable fields. It runs before every limit check and again inside
     * submitCreateOrUpdate, so repeated calls must give the same result.
     */
    private void prepareSubmitData(){
        if(mReqOtItem==null) {
            mReqOtItem = new RequestOvertimeItem();
            mReqOtItem.setOtRequestID(0L);
            mReqOtItem.setOtStatus(enumOtStatus.Waiting.getValue());
            mReqOtItem.setUserID(Long.valueOf(PreferenceManager.getInstance().getUserId()));
            mReqOtItem.setRequestBy(PreferenceManager.getInstance().getUserId());
        }
        mReqOtItem.setOtStart(mSelectedStartDate.getTime());
        mReqOtItem.setOtEnd(mSelectedEndDate.getTime());
        // The task detail is sent as typed, while the approver note is trimmed.
        mReqOtItem.setTaskDetail(etTaskDetail.getText().toString());
        mReqOtItem.setReason(etApproverNote.getText().toString().trim());
        // Only the overnight bit changes and any other bits, such as OwnerRequest, are kept. With
        // otOption holding OwnerRequest and IsOverNight and the not-overnight radio checked, the
        // AND with the complement clears IsOverNight and leaves OwnerRequest set.
        int otOption = mReqOtItem.otOption;
        if(rdoIsOverNight.isChecked())
            otOption|=  enumOtOption.IsOverNight.getValue();
        else
            otOption&=  ~enumOtOption.IsOverNight.getValue();
        mReqOtItem.setOtOption(otOption);

        // A null project leaves any earlier project ID on the item.
        if (mSelectedProject != null)
            mReqOtItem.setProjectID(mSelectedProject.getProjectID());
    }

    /**
     * Creates when the item's ID is zero and updates otherwise, sending the user ID and the item
     * as JSON. It is reached only through prepareConfirmDialogOrSubmitAction once every limit
     * warning is accepted. Success toasts and finishes the host activity; an error code, HTTP
     * error or exception shows the service error and keeps the form open.
     */
    private void submitCreateOrUpdate(){
        prepareSubmitData();
        Call<ResultRequestOvertimeDao> call =
                (mReqOtItem.getOtRequestID()==0)?
                        HttpManager.getInstance().getService().createRequestOvertime(PreferenceManager.getInstance().getUserId(),HttpManager.getInstance().getGson().toJson(mReqOtItem)):
                        HttpManager.getInstance().getService().updateRequestOvertime(PreferenceManager.getInstance().getUserId(),HttpManager.getInstance().getGson().toJson(mReqOtItem));
        ProgressDialog progressDialog = new ProgressDialog(getContext());
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage(getString(R.string.submitting));
        // Touching outside the dialog cannot dismiss it while the call is running.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        //add call to queue
        call.enqueue(new Callback<ResultRequestOvertimeDao>() {
            @Override
            public void onResponse(Call<ResultRequestOvertimeDao> call, Response<ResultRequestOvertimeDao> response) {
                dismissProgressDialog(progressDialog);
                try {
                    if (response.isSuccessful()) {
                        ResultRequestOvertimeDao resultRequestOTDao = response.body();
                        if (resultRequestOTDao.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                            Utils.showToast(getString(R.string.submit_successfully));
                            getActivity().finish();
                        } else {
                            Utils.showCallServiceError(getContext(), resultRequestOTDao.getResultDao().getErrorDetail());
                        }
                    } else {
                        Utils.showCallServiceError(getContext(), response.message());
                    }
                } catch (Exception ex) {
                    Utils.showCallServiceError(getContext(), ex.getMessage());
                }
            }

            @Override
            public void onFailure(Call<ResultRequestOvertimeDao> call, Throwable t) {
                if (getActivity() != null && isAdded()) {
                    dismissProgressDialog(progressDialog);
                    Utils.showToast(Contextor.getInstance().getContext().getResources().getString(R.string.error_network));
                }
            }
        });
    }

    /**
     * First step of save, check and force approve. It refreshes the item, sends it with isApprove
     * N for save (view null) or Y for a button, and stores the returned confirmation messages
     * before passing the same view on. A server error code stops the chain with an error dialog
     * and nothing is submitted.
     */
    private void checkOvertimeReachLimit(View view){
        // Reset first so warnings from an earlier attempt cannot be replayed if this call fails.
        needConfirmMsgList = new ArrayList<>();
        prepareSubmitData();
        String isApprove = (view == null)? "N" : "Y";
        Call<ResultNeedConfirmDialog> call = HttpManager.getInstance().getService().checkOvertimeReachLimit(PreferenceManager.getInstance().getUserId(),HttpManager.getInstance().getGson().toJson(mReqOtItem),isApprove);
        ProgressDialog progressDialog = new ProgressDialog(getContext());
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage(getString(R.string.submitting));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        //add call to queue
        call.enqueue(new Callback<ResultNeedConfirmDialog>() {
            @Override
            public void onResponse(Call<ResultNeedConfirmDialog> call, Response<ResultNeedConfirmDialog> response) {
                dismissProgressDialog(progressDialog);
                try {
                    if(response.isSuccessful()) {
                        ResultNeedConfirmDialog resultNeedConfirmDialog = response.body();
                        if (resultNeedConfirmDialog.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                            needConfirmMsgList = resultNeedConfirmDialog.getData().getMsgData();
                            prepareConfirmDialogOrSubmitAction(view);
                        }else{
                            CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, builder -> {
                                builder.message(resultNeedConfirmDialog.getResultDao().getErrorDetail());
                            });
                        }
                    }else{
                        Utils.showCallServiceError(getContext(), response.message());
                    }
                } catch (Exception ex) {
                    Utils.showCallServiceError(getContext(), ex.getMessage());
                }
            }

            @Override
            public void onFailure(Call<ResultNeedConfirmDialog> call, Throwable t) {
                if (getActivity() != null && isAdded()) {
                    dismissProgressDialog(progressDialog);
                    Utils.showToast(Contextor.getInstance().getContext().getResources().getString(R.string.error_network));
                }
            }
        });
    }

    /**
     * Walks the server warnings one at a time: while messages remain it shows the first; with none
     * left it runs the submit chosen by the view. Two warnings give two confirmation dialogs and
     * then the submit; only OK continues the chain. A view that is neither null nor one of the two
     * buttons submits nothing.
     */
    private void prepareConfirmDialogOrSubmitAction(View view){
        if(needConfirmMsgList!=null && needConfirmMsgList.size()>0)
        {
            showConfirmDialog(needConfirmMsgList.get(0),view);
        }else{
            if(view == null)
            {
                submitCreateOrUpdate();
            }
            else if(view == btnCheck) {
                submitCheck();
            }
            else if(view == btnForceApprove) {
                submitForceApprove();
            }
        }
    }

    /**
     * OK removes the message just shown from the head of the list and re-enters the walk, so each
     * message appears once and in server order.
     */
    private void showConfirmDialog(NeedConfirmDialogMessage msgData,View view){
        CustomDialog.show(getContext(), CustomDialog.DialogType.CONFIRM, builder -> {
            builder.message(msgData.getMessage());
            builder.listener(new CustomDialog.DialogListener() {
                @Override
                public void onOkClick() {
                    needConfirmMsgList.remove(0);
                    prepareConfirmDialogOrSubmitAction(view);
                }
            });
        });
    }

    /**
     * Deletes by the loaded request's ID, so mReqOtItem must be set. Success toasts and finishes
     * the host activity; a network failure shows the service error dialog rather than a toast.
     */
    private void submitDelete(){
        Call<ResultRequestOvertimeDao> call = HttpManager.getInstance().getService().deleteRequestOvertime(mReqOtItem.getOtRequestID());
        ProgressDialog progressDialog = new ProgressDialog(getContext());
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage(getString(R.string.submitting));
        progressDialog.show();
        //add call to queue
        call.enqueue(new Callback<ResultRequestOvertimeDao>() {
            @Override
            public void onResponse(Call<ResultRequestOvertimeDao> call, Response<ResultRequestOvertimeDao> response) {
                dismissProgressDialog(progressDialog);
                try {
                    if(response.isSuccessful()) {
                        ResultRequestOvertimeDao resultRequestOTDao = response.body();
                        if (resultRequestOTDao.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                            Utils.showToast(getString(R.string.submit_successfully));
                            getActivity().finish();
                        }else{
                            Utils.showCallServiceError(getContext(), resultRequestOTDao.getResultDao().getErrorDetail());
                        }
                    }else{
                        Utils.showCallServiceError(getContext(), response.message());
                    }
                } catch (Exception ex) {
                    Utils.showCallServiceError(getContext(), ex.getMessage());
                }
            }
            @Override
            public void onFailure(Call<ResultRequestOvertimeDao> call, Throwable t) {
                dismissProgressDialog(progressDialog);
                Utils.showCallServiceError(getContext(), getString(R.string.error_network));
            }
        });
    }

    /**
     * Handles the calendar picker for both ends, told apart by the tag given to show. The picked
     * day is applied to the current start or end through Utils.makeDate, the label is refreshed,
     * and a RICOH_SelectTimeDialog follows so a time is chosen too; its boolean tells
     * mDlgResultSelectTime which end to change. No start-before-end check happens until the time
     * is chosen.
     */
    @Override
    public void onDateSet(CalendarDatePickerDialogFragment dialog, int year, int monthOfYear, int dayOfMonth) {
        if (dialog.getTag().equals(FLAG_TAG_START_DATE_PICKER)) {
            Calendar calDate = Utils.makeDate(mSelectedStartDate.getTime(), year, monthOfYear, dayOfMonth);
            mSelectedStartDate = calDate;
            tvStartDate.setText(Utils.getDateString(calDate.getTime(),"d/M/yyyy HH:mm"));
            if(getParentFragmentManager()!=null){
                RICOH_SelectTimeDialog mDlvSelectTime = RICOH_SelectTimeDialog.newInstance(true);
                mDlvSelectTime.setOnDialogResultListener(mDlgResultSelectTime);
                mDlvSelectTime.show(getParentFragmentManager(),"SelectStartTimeDialog");
            }
        } else if (dialog.getTag().equals(FLAG_TAG_END_DATE_PICKER)) {
            Calendar calDate = Utils.makeDate(mSelectedEndDate.getTime(),year,monthOfYear,dayOfMonth);
            mSelectedEndDate = calDate;
            tvEndDate.setText(Utils.getDateString(calDate.getTime(),"d/M/yyyy HH:mm"));
            if(getParentFragmentManager()!=null){
                RICOH_SelectTimeDialog mDlvSelectTime = RICOH_SelectTimeDialog.newInstance(false);
                mDlvSelectTime.setOnDialogResultListener(mDlgResultSelectTime);
                mDlvSelectTime.show(getParentFragmentManager(),"SelectEndTimeDialog");
            }
        }
    }

    /**
     * Handles radial time picker results by tag. A new start at or after the end moves the end to
     * one hour after the start, capped at 23:59 of the start day: a start of 22:00 gives an end of
     * 23:00, while 23:30 would give 00:30 next day, past 23:59, so the end becomes 23:59. A new
     * end before the start is refused with an error and the stored end is kept.
     */
    @Override
    public void onTimeSet(RadialTimePickerDialogFragment dialog, int hourOfDay, int minute) {
        if (dialog.getTag().equals(FLAG_TAG_START_TIME_PICKER)) {
            Calendar calTime = Utils.makeTime(mSelectedStartDate.getTime(),hourOfDay,minute);
            mSelectedStartDate = calTime;
            tvStartDate.setText(Utils.getDateString(calTime.getTime(),"d/M/yyyy HH:mm"));
            if (mSelectedStartDate.getTimeInMillis() >= mSelectedEndDate.getTimeInMillis()) {
                // default end time is one hour after start, capped at 23:59 of the start day
                Calendar calEndtime = Calendar.getInstance(TimeZone.getDefault());
                calEndtime.setTimeInMillis(mSelectedStartDate.getTimeInMillis());
                calEndtime.add(Calendar.HOUR, 1);
                calEndtime = Utils.removeSecond(calEndtime);
                Calendar calEndClock = Calendar.getInstance(TimeZone.getDefault());
                calEndClock.setTimeInMillis(mSelectedStartDate.getTimeInMillis());
                calEndClock.set(Calendar.HOUR_OF_DAY, 23);
                calEndClock.set(Calendar.MINUTE, 59);
                calEndClock = Utils.removeSecond(calEndClock);
                if (calEndtime.getTimeInMillis() >= calEndClock.getTimeInMillis()) {
                    calEndtime = calEndClock;
                }
                mSelectedEndDate = calEndtime;
                tvEndDate.setText(Utils.getDateString(calEndtime.getTime(), "d/M/yyyy HH:mm"));
            }

        } else if (dialog.getTag().equals(FLAG_TAG_END_TIME_PICKER)) {
            Calendar calTime = Utils.makeTime(mSelectedEndDate.getTime(),hourOfDay,minute);
            if(calTime.getTimeInMillis() >= mSelectedStartDate.getTimeInMillis()){
                mSelectedEndDate = calTime;
                tvEndDate.setText(Utils.getDateString(mSelectedEndDate.getTime(), "d/M/yyyy HH:mm"));
            }else{
                CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, builder -> {
                    builder.message(getString(R.string.end_time_before_start_time));
                });
            }
        }
    }

    /**
     * Opens the calendar with the current start day preselected; Calendar.MONTH is zero-based and
     * is passed through as is. The tag is what onDateSet checks, so it must stay equal to the
     * constant.
     */
    private void showStartDatePickerDialog() {
        final String tag = FLAG_TAG_START_DATE_PICKER;

        CalendarDatePickerDialogFragment dialog = new CalendarDatePickerDialogFragment()
                .setOnDateSetListener(this)
                .setFirstDayOfWeek(Calendar.SUNDAY)
                .setPreselectedDate(mSelectedStartDate.get(Calendar.YEAR), mSelectedStartDate.get(Calendar.MONTH), mSelectedStartDate.get(Calendar.DATE));

        dialog.show(getParentFragmentManager(), tag);
    }

    /**
     * Same as the start picker, for the end day and its own tag.
     */
    private void showEndDatePickerDialog() {
        final String tag = FLAG_TAG_END_DATE_PICKER;

        CalendarDatePickerDialogFragment dialog = new CalendarDatePickerDialogFragment()
                .setOnDateSetListener(this)
                .setFirstDayOfWeek(Calendar.SUNDAY)
                .setPreselectedDate(mSelectedEndDate.get(Calendar.YEAR), mSelectedEndDate.get(Calendar.MONTH), mSelectedEndDate.get(Calendar.DATE));

        dialog.show(getParentFragmentManager(), tag);
    }

    /**
     * Sends the rejection with the approver note as reason. Unlike check and force approve it
     * skips prepareSubmitData and the limit check, so only the reason on the loaded item changes
     * before sending. Success finishes the host activity.
     */
    private void submitReject(){
        mReqOtItem.setReason(etApproverNote.getText().toString());
        Call<ResultRequestOvertimeDao> call = HttpManager.getInstance().getService().rejectRequestOvertime(HttpManager.getInstance().getGson().toJson(mReqOtItem));
        ProgressDialog progressDialog = new ProgressDialog(getContext());
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage(getString(R.string.submitting));
        progressDialog.show();
        //add call to queue
        call.enqueue(new Callback<ResultRequestOvertimeDao>() {
            @Override
            public void onResponse(Call<ResultRequestOvertimeDao> call, Response<ResultRequestOvertimeDao> response) {
                dismissProgressDialog(progressDialog);
                try {
                    if(response.isSuccessful()) {
                        ResultRequestOvertimeDao resultRequestOTDao = response.body();
                        if (resultRequestOTDao.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                            Utils.showToast(getString(R.string.submit_successfully));
                            getActivity().finish();
                        }else{
                            Utils.showCallServiceError(getContext(), resultRequestOTDao.getResultDao().getErrorDetail());
                        }
                    }else{
                        Utils.showCallServiceError(getContext(), response.message());
                    }
                } catch (Exception ex) {
                    Utils.showCallServiceError(getContext(), ex.getMessage());
                }
            }
            @Override
            public void onFailure(Call<ResultRequestOvertimeDao> call, Throwable t) {
                dismissProgressDialog(progressDialog);
                Utils.showCallServiceError(getContext(), getString(R.string.error_network));
            }
        });
    }


    /**
     * Final step of the check button, reached once every limit warning is accepted.
     * prepareSubmitData already refreshed the item; the note is set again here untrimmed,
     * replacing the trimmed reason.
     */
    private void submitCheck(){
        mReqOtItem.setReason(etApproverNote.getText().toString());
        Call<ResultRequestOvertimeDao> call = HttpManager.getInstance().getService().approveRequestOvertime(HttpManager.getInstance().getGson().toJson(mReqOtItem));
        ProgressDialog progressDialog = new ProgressDialog(getContext());
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage(getString(R.string.submitting));
        progressDialog.show();
        //add call to queue
        call.enqueue(new Callback<ResultRequestOvertimeDao>() {
            @Override
            public void onResponse(Call<ResultRequestOvertimeDao> call, Response<ResultRequestOvertimeDao> response) {
                dismissProgressDialog(progressDialog);
                try {
                    if(response.isSuccessful()) {
                        ResultRequestOvertimeDao resultRequestOTDao = response.body();
                        if (resultRequestOTDao.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                            Utils.showToast(getString(R.string.submit_successfully));
                            getActivity().finish();
                        }else{
                            Utils.showCallServiceError(getContext(), resultRequestOTDao.getResultDao().getErrorDetail());
                        }
                    }else{
                        Utils.showCallServiceError(getContext(), response.message());
                    }
                } catch (Exception ex) {
                    Utils.showCallServiceError(getContext(), ex.getMessage());
                }
            }
            @Override
            public void onFailure(Call<ResultRequestOvertimeDao> call, Throwable t) {
                dismissProgressDialog(progressDialog);
                Utils.showCallServiceError(getContext(), getString(R.string.error_network));
            }
        });
    }

    /**
     * Final step of force approve; same flow as submitCheck, but the server answers with a plain
     * ResultDataDao.
     */
    private void submitForceApprove(){
        mReqOtItem.setReason(etApproverNote.getText().toString());
        Call<ResultDataDao> call = HttpManager.getInstance().getService().forceApproveOvertime(HttpManager.getInstance().getGson().toJson(mReqOtItem));
        ProgressDialog progressDialog = new ProgressDialog(getContext());
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage(getString(R.string.submitting));
        progressDialog.show();
        //add call to queue
        call.enqueue(new Callback<ResultDataDao>() {
            @Override
            public void onResponse(Call<ResultDataDao> call, Response<ResultDataDao> response) {
                dismissProgressDialog(progressDialog);
                try {
                    if(response.isSuccessful()) {
                        ResultDataDao resultDataDao = response.body();
                        if (resultDataDao.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                            Utils.showToast(getString(R.string.submit_successfully));
                            getActivity().finish();
                        }else{
                            Utils.showCallServiceError(getContext(), resultDataDao.getResultDao().getErrorDetail());
                        }
                    }else{
                        Utils.showCallServiceError(getContext(), response.message());
                    }
                } catch (Exception ex) {
                    Utils.showCallServiceError(getContext(), ex.getMessage());
                }
            }
            @Override
            public void onFailure(Call<ResultDataDao> call, Throwable t) {
                dismissProgressDialog(progressDialog);
                Utils.showCallServiceError(getContext(), getString(R.string.error_network));
            }
        });
    }

    /**
     * Receives the time chosen after a date pick. The string is parsed with
     * Constant.TimeFullHourFormat and only its hour and minute are applied to the stored day. A
     * new start updates its label and asks for the week's overtime hours; it is not compared with
     * the end here, so the order is checked only when the end time is chosen.
     */
    RICOH_SelectTimeDialog.OnDialogResultListener mDlgResultSelectTime = new RICOH_SelectTimeDialog.OnDialogResultListener() {
        @Override
        public void onPositiveResult(String pTime,boolean isStartTime) {
            Date myDate = Utils.convertStringToDate(pTime, Constant.TimeFullHourFormat);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(myDate);
            if (isStartTime){
                mSelectedStartDate = Utils.makeTime(mSelectedStartDate.getTime(),calendar.get(Calendar.HOUR_OF_DAY),calendar.get(Calendar.MINUTE));
                tvStartDate.setText(String.format("%s %s",
                        Utils.getDateString(mSelectedStartDate.getTime(), "d/M/yyyy"),pTime));
                getOtHourInWeek(mSelectedStartDate);
            }else{
                Calendar calTime = Utils.makeTime(mSelectedEndDate.getTime(),calendar.get(Calendar.HOUR_OF_DAY),calendar.get(Calendar.MINUTE));
                // "24:00" means midnight at the end of the selected day
                if(pTime.equals("24:00"))
                    calTime.add(Calendar.DAY_OF_WEEK,1);
                // As in onTimeSet, an end strictly before the start is rejected and the stored end
                // is left unchanged.
                if(calTime.getTimeInMillis() < mSelectedStartDate.getTimeInMillis()){
                    CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, builder -> builder.message(getString(R.string.end_time_before_start_time)));
                    return;
                }
                // The label is written before mSelectedEndDate is replaced, so it shows the chosen
                // day with the raw time text: a pick of 24:00 shows the chosen day followed by
                // 24:00, while the stored end is 00:00 of the next day.
                tvEndDate.setText(String.format("%s %s",
                        Utils.getDateString(mSelectedEndDate.getTime(), "d/M/yyyy"),pTime));
                mSelectedEndDate = calTime;
            }
        }
    };



    /**
     * Fetches the overtime hours already recorded in the week of the given day and writes the
     * returned text into tvOTHourInWeek. It runs after each start-time pick, so the figure follows
     * the start day; a null text or an error code shows an error dialog and leaves the old text.
     */
    private void getOtHourInWeek(Calendar request){
        ProgressDialog progressDialog = new ProgressDialog(getContext());
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage(getString(R.string.submitting));
        progressDialog.show();
        // The day is sent in the same ISO 8601 format as in getMyTimeAttendance.
        String requestDateApi = Utils.getDateString(request, Constant.ISO8601Format);
        HttpManager.getInstance().getService().getOtHourInWeek(requestDateApi).enqueue(new Callback<ResultClockTimeText>() {
            @Override
            public void onResponse(Call<ResultClockTimeText> call, Response<ResultClockTimeText> response) {
                dismissProgressDialog(progressDialog);
                try {
                    if(response.isSuccessful()){
                        ResultClockTimeText resultClockTimeText = response.body();
                        if (resultClockTimeText.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                            String clockTime = resultClockTimeText.getData().getClockTimeText();
                            if(clockTime!=null) {
                                tvOTHourInWeek.setText(Utils.getBlankIfStringNullOrEmpty(clockTime));
                            }
                            else {
                                if (getParentFragmentManager() != null) {
                                    CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, builder -> {
                                        builder.message(getString(R.string.not_found_item));
                                    });
                                }
                            }
                        }else{
                            if (getParentFragmentManager() != null){
                                CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, builder -> {
                                    builder.message(resultClockTimeText.getResultDao().getErrorDetail());
                                });
                            }
                        }
                    }else{
                        if (getParentFragmentManager() != null){
                            CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, builder -> {
                                builder.message(response.message());
                            });
                        }
                    }
                } catch (Exception error) {
                    if (isAdded()){
                        CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, builder -> {
                            builder.message(error.getMessage());
                        });
                    }
                }
            }

            @Override
            public void onFailure(Call<ResultClockTimeText> call, Throwable error) {
                dismissProgressDialog(progressDialog);
                Utils.showToast(Contextor.getInstance().getContext().getResources().getString(R.string.error_network));
            }
        });
    }
}

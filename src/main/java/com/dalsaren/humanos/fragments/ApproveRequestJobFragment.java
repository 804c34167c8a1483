/*
 * Loads one job from the server by its guid and shows it read-mostly, so a reviewer can approve or
 * reject a requested job with an approval note. The first binding starts getOnlineJob. Its
 * callback replaces mJob, the photo and signature lists and the project, and refreshData then
 * rebuilds the labels, both attachment child fragments and the signature list. Approve and reject
 * pass through a confirm dialog, then prepareSubmitData, which may wait for a rest-time lookup,
 * and then submit, which posts mJob to the matching endpoint. Clock-in and clock-out picks post a
 * clock check at once, while save and delete go through submitAll, which uploads the job, then
 * photos, then signatures. Many fields are shared mutable state that these asynchronous callbacks
 * read and overwrite.
 */
package com.dalsaren.humanos.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.codetroopers.betterpickers.calendardatepicker.CalendarDatePickerDialogFragment;
import com.codetroopers.betterpickers.radialtimepicker.RadialTimePickerDialogFragment;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.dalsaren.humanos.MainApplication;
import com.dalsaren.humanos.R;
import com.dalsaren.humanos.activities.ChooseProjectActivity;
import com.dalsaren.humanos.activities.SelectLocationActivity;
import com.dalsaren.humanos.activities.SelectLocationNewUIActivity;
import com.dalsaren.humanos.constants.Constant;
import com.dalsaren.humanos.constants.EventBusMessage;
import com.dalsaren.humanos.constants.enumCheckTimeType;
import com.dalsaren.humanos.constants.enumJobStatus;
import com.dalsaren.humanos.constants.enumLocalChangedType;
import com.dalsaren.humanos.constants.enumRequestJobStatus;
import com.dalsaren.humanos.constants.enumSourceType;
import com.dalsaren.humanos.constants.enumSyncErrorCode;
import com.dalsaren.humanos.databases.MasBeacon;
import com.dalsaren.humanos.databases.MasLocation;
import com.dalsaren.humanos.databases.UserEnvironment;
import com.dalsaren.humanos.managers.Contextor;
import com.dalsaren.humanos.managers.CustomDialog;
import com.dalsaren.humanos.managers.DBUtils;
import com.dalsaren.humanos.managers.HttpManager;
import com.dalsaren.humanos.managers.PreferenceManager;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.AttachFileItem;
import com.dalsaren.humanos.models.result.ObservableHttpResponse;
import com.dalsaren.humanos.models.result.RequestDepartmentsItem;
import com.dalsaren.humanos.models.result.ResultDepartmentsDataDao;
import com.dalsaren.humanos.models.result.ResultJobDao;
import com.dalsaren.humanos.models.result.ResultJobPhotoDao;
import com.dalsaren.humanos.models.result.ResultJobSignDao;
import com.dalsaren.humanos.models.result.ResultJobsDetailDao;
import com.dalsaren.humanos.models.result.ResultTimeAttendanceDao;
import com.dalsaren.humanos.models.result.data.JobsDetailDao;
import com.dalsaren.humanos.models.result.data.JobsDetailItem;
import com.dalsaren.humanos.models.result.item.JobModel;
import com.dalsaren.humanos.models.result.item.JobPhotoDetailModel;
import com.dalsaren.humanos.models.result.item.JobPhotoModel;
import com.dalsaren.humanos.models.result.item.JobSignModel;
import com.dalsaren.humanos.models.result.item.ProjectModel;
import com.dalsaren.humanos.models.result.item.TaskModel;
import com.dalsaren.humanos.models.result.item.TimeAttendanceDataItem;
import com.dalsaren.humanos.models.result.result.ResultAssignedJobDetails;
import com.dalsaren.humanos.views.adapters.OnlineJobSignListAdapter;
import com.dalsaren.humanos.views.widgets.ClockCheckCustomView;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.Callable;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static com.dalsaren.humanos.constants.Constant.FullDateAndTime;
import static com.dalsaren.humanos.constants.Constant.FullDateTimeFormat2;
import static com.dalsaren.humanos.constants.Constant.ISO8601Format;

/**
 * Receives both picker callbacks itself. onDateSet opens a time picker for the same side, and
 * onTimeSet finishes the value, so one date-and-time choice takes two dialogs told apart only by
 * their fragment tags.
 */
public class ApproveRequestJobFragment extends Fragment implements
        RadialTimePickerDialogFragment.OnTimeSetListener,
        CalendarDatePickerDialogFragment.OnDateSetListener {
    // Constants
    private static final String FRAG_TAG_FROM_TIME_PICKER = "from_time";
    /**
     * The date tags are compared in onDateSet and the time tags in onTimeSet, so each dialog must
     * be shown under its own tag or its result is dropped.
     */
    private static final String FRAG_TAG_TO_TIME_PICKER = "to_time";
    private static final String FRAG_TAG_FROM_DATE_PICKER = "from_date";
    private static final String FRAG_TAG_TO_DATE_PICKER = "to_date";
    /**
     * prepareSubmitData looks up the plain attachment fragment by this tag to collect new and
     * deleted photos. The clock-check fragment gets its own tag so the two can coexist in one
     * fragment manager.
     */
    private static final String ATTACH_FILE_FRAGMENT_TAG = "ATTACH_FILE_FRAGMENT_TAG";
    private static final String CLOCK_CHECK_ATTACH_FILE_FRAGMENT_TAG = "CLOCK_CHECK_ATTACH_FILE_FRAGMENT_TAG";
    /**
     * When null, bindData and prepareSubmitData take the branch driven only by mJob, and onTimeSet
     * may push the to-time forward.
     */
    private TaskModel mTask;    // Nullable
    /**
     * Starts as the argument passed to newInstance and is replaced by the server copy in
     * getOnlineJob. Each request serializes this object to JSON at the moment the call is built.
     */
    private JobModel mJob;
    /**
     * Chooses create versus update endpoints and, in submitClockCheck, whether a separate JobModel
     * is built. It is set false after a successful load, save or clock check.
     */
    private boolean mIsNewJob = false;
    private ProjectModel mSelectedProject;
    private RequestDepartmentsItem mSelectedDepartment;
    private MasLocation mSelectedLocation;
    /**
     * Set from the location picker results with request codes 6 and 7, and read by
     * fullFillLocationItem and fullFillLocationItemSingleButton. The single-button mode uses only
     * the clock-in pair.
     */
    private MasLocation mSelectedLocationForClockIn;
    private MasLocation mSelectedLocationForClockOut;
    private MasBeacon mSelectedBeaconForClockIn;
    private MasBeacon mSelectedBeaconForClockOut;
    /**
     * Stays null until bindData or the status dialog sets it. The branch of prepareSubmitData
     * without a task falls back to NA when it is still null.
     */
    private enumJobStatus mJobStatus;
    /**
     * Both start as the current time in onCreate. refreshData resets them from the job, the
     * pickers change them, and they are saved as milliseconds across recreation.
     */
    private Calendar mSelectedFromTime;
    private Calendar mSelectedToTime;
    /**
     * Both lists are replaced wholesale by server responses. setAdapterSignature and the
     * attachment setters reassign these fields, so the adapter and the fields keep sharing one
     * list object.
     */
    private ArrayList<JobPhotoModel> mJobPhotoList = new ArrayList<>();
    private ArrayList<JobSignModel> mJobSignList = new ArrayList<>();
    /**
     * Read only by getOnlineJobFromTask, which sends this date as the onDate of the lookup.
     */
    private Calendar today = Utils.getToday();
    private OnlineJobSignListAdapter mAdapterSignature;
    /**
     * Created in initInstances and reused by showProgressDialog. getRestTimeCodeByOnDate replaces
     * it with a new dialog each time it runs.
     */
    private ProgressDialog mProgressDialog;
    private Menu mOptionMenu;
    List<String> ImagePath = new ArrayList<>();
    /**
     * Filled by getDepartmentList from the server response.
     */
    private List<RequestDepartmentsItem> mRequestDepartmentsList;

    // Views
    private EditText etDetail;
    private EditText etApproveNote;
    private EditText etJobCode;
    private EditText etNote;
    private LinearLayout lyt_in;
    private LinearLayout lyt_out;
    private LinearLayout lyt_parent;
    private LinearLayout lyt_detail;
    private LinearLayout lyt_project;
    private LinearLayout lyt_location;
    private LinearLayout lyt_from_time;
    private LinearLayout lyt_to_time;
    private LinearLayout lyt_due_date;
    private LinearLayout lyt_status;
    private LinearLayout lyt_request_job_status;
    private LinearLayout lyt_remark;
    private LinearLayout lyt_job_code;
    private LinearLayout lyt_note;
    private LinearLayout lyt_picture_sign;
    private LinearLayout lyt_approval_note;
    private TextView tvProjectValue;
    private TextView tvLocationValue;
    private TextView tvFromTime;
    private TextView tvToTime;
    private TextView tvDueDate;
    private TextView tvProjectName;
    private TextView tvLocationName;
    private TextView tvStatus;
    private TextView tvReqJobStatus;
    private TextView tvRemark;
    private TextView tvNoteHeader;
    private RecyclerView rcvSignature;
    private LinearLayout lytFabMenuAddImage;
    private LinearLayout lytFabMenuAddSignature;
    private ClockCheckCustomView cvClockCheck;
    private ClockCheckCustomView cvClockCheckSingle;
    private LinearLayout lytFabDisableBg;

    // Clock in Window views
    private TextView tvLocationClockIn;
    private TextView tvLocationClockOut;
    private TextView tvTimeClockIn;
    private TextView tvTimeClockOut;
    /**
     * Device position returned with the clock-in or clock-out result. fullFillLocationItem copies
     * its latitude and longitude into the clock-check job as strings.
     */
    private Location mCurrentLocation;
    private FrameLayout lytAttachFilesFragment;
    private FrameLayout lytClockCheckAttachFilesFragment;
    /**
     * Rebuilt on every submitClockCheck call and filled by the fullFillLocation methods before it
     * is serialized.
     */
    private JobModel job4ClockCheck;
    private LinearLayout ltyClockCheckAttnFile;

    /**
     * These labels show the first subcontractor and department returned by getJobsDetail.
     */
    private TextView tvSubcontractor,tvJobDepartment,tvProjectNameEmpty,tvProjects;
    private List<JobsDetailItem> subcontractorItem = new ArrayList<>();
    private List<JobsDetailItem> jobsItem = new ArrayList<>();
    private List<JobsDetailItem> departmentItem = new ArrayList<>();
    private LinearLayout lyt_Subcontractor,lyt_JobDepartment;
    private View viewTitleHorizontalHeaderLine;
    /**
     * Read from the local environment once in onCreate. It switches getOnlineJob,
     * getJobRequestObservable and submitClockCheck to their request-job endpoints.
     */
    private boolean IsUseRequestJobFeature = false;
    private boolean pIsApproved = false;

    //Requester
    private LinearLayout lty_requester_info;
    private FrameLayout ltyRequesterInfoFragment;

    //Button Approve
    private Button btnApprove;
    private Button btnReject;
    private LinearLayout lyt_button_approve;

    public ApproveRequestJobFragment() {
    }
    /**
     * The job must be non-null and carry a guid, because onCreateView immediately calls
     * getOnlineJob, which reads job.getJobGuid().
     */
    public static ApproveRequestJobFragment newInstance(TaskModel task, JobModel job, boolean isApproved) {
        ApproveRequestJobFragment frag = new ApproveRequestJobFragment();
        Bundle args = new Bundle();
        args.putSerializable("TASK", task);
        args.putSerializable("JOB", job);
        args.putBoolean("EXTRA_IS_APPROVED", isApproved);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must have been set, as newInstance does, or getArguments() is null here.
        mTask = (TaskModel) getArguments().getSerializable("TASK");
        mJob = (JobModel) getArguments().getSerializable("JOB");
        // These calendars are placeholders until refreshData sets them from the loaded job's start
        // and end times.
        mSelectedFromTime = Calendar.getInstance(TimeZone.getDefault());
        mSelectedToTime = Calendar.getInstance(TimeZone.getDefault());
        // The flag is read once per fragment creation, so an environment change takes effect only
        // on a new instance.
        IsUseRequestJobFeature = DBUtils.getBoolEnvironment("UseRequestJobFeature", false);
    }

    /**
     * Gives the job a random guid, the current user and the client creation time.
     * prepareSubmitData later links new photos and signatures to this guid.
     */
    private void initNewJob() {
        mJob.setJobGuid(UUID.randomUUID().toString());
        mJob.setUserID(PreferenceManager.getInstance().getUserId());
        mJob.setClientCreateTime(Calendar.getInstance(TimeZone.getDefault()).getTime());
    }

    /**
     * The server load starts inside initInstances, so the view is returned while the request is
     * still in flight.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_approve_request_job, container, false);
        initInstances(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Focus moves to the parent layout so the detail field does not take focus on return.
        // enableFeature is reapplied so environment-driven visibility holds on every resume.
        lyt_parent.requestFocus();
        etDetail.clearFocus();
        enableFeature();
    }

    @Override
    public void onDestroy() {
        // The dialog is dismissed before super so it is not left showing over the host activity
        // after the fragment goes.
        dismissProgressDialog();
        super.onDestroy();
    }

    /**
     * Reads back the keys written by onSaveInstanceState and writes into views. It must therefore
     * run after initInstances, which onActivityCreated guarantees by calling it after
     * onCreateView. The "mIsNewItem" key holds mIsNewJob.
     */
    private void restoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            mTask = (TaskModel) savedInstanceState.getSerializable("mTask");
            mJob = (JobModel) savedInstanceState.getSerializable("mJob");
            mIsNewJob = savedInstanceState.getBoolean("mIsNewItem");
            mSelectedProject = (ProjectModel) savedInstanceState.getSerializable("mSelectedProject");
            mSelectedDepartment = savedInstanceState.getParcelable("mSelectedDepartment");
            mSelectedLocation = savedInstanceState.getParcelable("mSelectedLocation");
            mSelectedFromTime = Calendar.getInstance(TimeZone.getDefault());
            mSelectedToTime = Calendar.getInstance(TimeZone.getDefault());
            // onSaveInstanceState always writes both longs, so the restored calendars carry the
            // saved instants.
            mSelectedFromTime.setTimeInMillis(savedInstanceState.getLong("mSelectedFromTime"));
            mSelectedToTime.setTimeInMillis(savedInstanceState.getLong("mSelectedToTime"));
            mJobPhotoList = savedInstanceState.getParcelableArrayList("mJobPhotoList");
            mJobSignList = savedInstanceState.getParcelableArrayList("mJobSignList");

            // The time labels are rebuilt from mJob's stored start and end, not from the restored
            // calendars. A date picked but not yet confirmed by the time picker does not reach
            // mJob.
            tvFromTime.setText(Utils.getDateString(mJob.getStartTime(), FullDateAndTime));
            tvToTime.setText(Utils.getDateString(mJob.getEndTime(), FullDateAndTime));
            if (mSelectedProject != null) {
                tvProjectValue.setText(Utils.getBlankIfStringNullOrEmpty(mSelectedProject.getProjectName()));
            }
            if (mSelectedLocation != null) {
                tvLocationValue.setText(Utils.getBlankIfStringNullOrEmpty(mSelectedLocation.getLocationText()));
            }
            if (mJob.getCheckInTime() != null) {
                tvTimeClockIn.setText(Utils.getDateString(mJob.getCheckInTime(), Constant.TimeFullHourFormat));
            }
            if (mJob.getCheckInLocationID() != null) {
                // Clock-in and clock-out locations are resolved from the local database by id.
                // When no local row exists, the label keeps its current text.
                MasLocation l = ((MainApplication) Contextor.getInstance().getContext().getApplicationContext())
                        .getDaoSession().getMasLocationDao().load(mJob.getCheckInLocationID());
                if (l != null) {
                    tvLocationClockIn.setText(Utils.getBlankIfStringNullOrEmpty(l.getLocationText()));
                }
            }

            if (mJob.getCheckOutTime() != null) {
                tvTimeClockOut.setText(Utils.getDateString(mJob.getCheckOutTime(), Constant.TimeFullHourFormat));
            }
            if (mJob.getCheckOutLocationID() != null) {
                MasLocation l = ((MainApplication) Contextor.getInstance().getContext().getApplicationContext())
                        .getDaoSession().getMasLocationDao().load(mJob.getCheckOutLocationID());
                if (l != null) {
                    tvLocationClockOut.setText(Utils.getBlankIfStringNullOrEmpty(l.getLocationText()));
                }
            }
            // Pushes the restored signatures into the existing adapter and shows the signature
            // section when the list is not empty.
            refreshSignatureAdapter(mJobSignList);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * The keys here must match restoreInstanceState exactly. Projects and tasks are Serializable,
     * while locations, departments and the lists are Parcelable.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("mTask", mTask);
        outState.putSerializable("mJob", mJob);
        outState.putBoolean("mIsNewItem", mIsNewJob);
        outState.putSerializable("mSelectedProject", mSelectedProject);
        outState.putParcelable("mSelectedDepartment", mSelectedDepartment);
        outState.putParcelable("mSelectedLocation", mSelectedLocation);
        outState.putLong("mSelectedFromTime", mSelectedFromTime.getTimeInMillis());
        outState.putLong("mSelectedToTime", mSelectedToTime.getTimeInMillis());
        outState.putParcelableArrayList("mJobPhotoList", mJobPhotoList);
        outState.putParcelableArrayList("mJobSignList", mJobSignList);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Restoration runs only on recreation. On a fresh start the data comes from getOnlineJob
        // instead.
        if (savedInstanceState != null) {
            restoreInstanceState(savedInstanceState);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // The toolbar home button closes the whole host activity rather than popping this
        // fragment.
        if (itemId == android.R.id.home) {
            getActivity().finish();
            return true;
        }
        if (itemId == R.id.action_delete) {
            // On confirm, the job is marked deleted and submitAll runs directly, skipping
            // prepareSubmitData. The form is not copied in, and the "Y" flag is not reset to "N".
            CustomDialog.show(getContext(), CustomDialog.DialogType.CONFIRM_DELETE, builder -> {
                builder.title(getString(com.dalsaren.humanos.R.string.confirm_delete_job_header));
                builder.message(getString(R.string.confirm_delete_job_info));

                builder.listener(new CustomDialog.DialogListener() {
                    @Override
                    public void onOkClick() {
                        mJob.setIsDeleted("Y");
                        submitAll();
                    }
                });
            });
            return true;
        }
        // When validation fails, the error marks stay on the fields and the item falls through to
        // super.
        if (itemId == R.id.action_save && validateRequiredData()) {
            // submitAll is passed as the send callback, so it runs only after any rest-time lookup
            // has finished.
            prepareSubmitData(this::submitAll);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed pickers leave every selection unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        switch (requestCode) {
            // Project chooser result. A null extra clears mSelectedProject but leaves the old
            // project name on the label.
            case 1: {
                ProjectModel selectedProject = (ProjectModel) data.getSerializableExtra("PROJECT");
                mSelectedProject = selectedProject;
                if (selectedProject != null) {
                    tvProjectValue.setError(null);
                    tvProjectValue.setText(Utils.getBlankIfStringNullOrEmpty(mSelectedProject.getProjectName()));
                }
                break;
            }
            // Codes 2 and 20 both carry the chosen job location under the same extra and are
            // handled the same way.
            case 2:
            case 20: {
                MasLocation selectedLocation = data.getParcelableExtra("CHOSEN_LOCATION");
                mSelectedLocation = selectedLocation;
                if (selectedLocation != null) {
                    tvLocationValue.setError(null);
                    tvLocationValue.setText(Utils.getBlankIfStringNullOrEmpty(mSelectedLocation.getLocationText()));
                }
                break;
            }
            // The signature image arrives as encoded bytes. It is decoded, saved to the cache and
            // added as a CREATE item at the top of the list. When ratings are enabled, the dialog
            // writes the chosen rating into that same model, and the adapter is redrawn.
            case 4: {
                byte[] encodeByte = data.getByteArrayExtra("JOB_SIGN_BITMAP");
                Bitmap bitmap = BitmapFactory.decodeByteArray(encodeByte, 0, encodeByte.length);
                String signFileName = Utils.saveBitmapToCache(bitmap);
                JobSignModel tempSignature = createTempSignature(signFileName);
                if (Utils.IsShowRatingOnJobDone()) {
                    PickRatingDialog dialogFragment = PickRatingDialog.newInstance();
                    dialogFragment.setOnDialogResultListener(new PickRatingDialog.OnDialogResultListener() {
                        @Override
                        public void onPositiveResult(int amount) {
                            tempSignature.setRating(amount);
                            mAdapterSignature.notifyDataSetChanged();
                        }
                    });
                    dialogFragment.show(getParentFragmentManager(), "Dialog");
                }
                break;
            }
            // Clock-in result. The three fields must be set before submitClockCheck, which reads
            // them straight away. The label and arrow colour change after the request is queued
            // and do not wait for the server reply.
            case 6: {
                mSelectedLocationForClockIn = data.getParcelableExtra("OBJ_LOCATION_CLOCK_IN");
                mCurrentLocation = data.getParcelableExtra("CURRENT_LOCATION");
                mSelectedBeaconForClockIn = data.getParcelableExtra("OBJ_CLOCK_IN_BEACON");
                submitClockCheck(enumCheckTimeType.IN.getValue());
                if (mSelectedLocationForClockIn != null) {
                    tvLocationClockIn.setText(Utils.getBlankIfStringNullOrEmpty(mSelectedLocationForClockIn.getLocationText()));
                    cvClockCheck.ivClockInRightArrow.setColorFilter(getResources().getColor(R.color.blue_bayoux));
                }
                break;
            }
            // Clock-out result, handled like clock-in with the OUT type and the clock-out location
            // and beacon.
            case 7: {
                mSelectedLocationForClockOut = data.getParcelableExtra("OBJ_LOCATION_CLOCK_OUT");
                mCurrentLocation = data.getParcelableExtra("CURRENT_LOCATION");
                mSelectedBeaconForClockOut = data.getParcelableExtra("OBJ_CLOCK_OUT_BEACON");
                submitClockCheck(enumCheckTimeType.OUT.getValue());
                if (mSelectedLocationForClockOut != null) {
                    tvLocationClockOut.setText(Utils.getBlankIfStringNullOrEmpty(mSelectedLocationForClockOut.getLocationText()));
                    cvClockCheck.ivClockOutRightArrow.setColorFilter(getResources().getColor(R.color.blue_bayoux));
                }
                break;
            }
        }
    }

    /**
     * Order matters here. Every view is found first, then bindDataFromModel starts the server
     * load, and only after that are the adapter and attachment fragments built from the
     * still-empty lists. refreshData rebuilds them when the response arrives.
     */
    private void initInstances(View rootView) {
        // Init 'View' instance(s) with rootView.findViewById here
        etDetail = rootView.findViewById(com.dalsaren.humanos.R.id.etDetail);
        tvProjectValue = rootView.findViewById(com.dalsaren.humanos.R.id.tvProjectValue);
        tvLocationValue = rootView.findViewById(com.dalsaren.humanos.R.id.tvLocationValue);
        tvProjectName = rootView.findViewById(com.dalsaren.humanos.R.id.tvProjectName);
        tvLocationName = rootView.findViewById(com.dalsaren.humanos.R.id.tvLocationName);
        tvStatus = rootView.findViewById(com.dalsaren.humanos.R.id.tvStatus);
        tvReqJobStatus = rootView.findViewById(com.dalsaren.humanos.R.id.tvReqJobStatus);
        etJobCode = rootView.findViewById(com.dalsaren.humanos.R.id.etJobCode);
        tvFromTime = rootView.findViewById(com.dalsaren.humanos.R.id.tvFromTime);
        tvToTime = rootView.findViewById(com.dalsaren.humanos.R.id.tvToTime);
        tvDueDate = rootView.findViewById(com.dalsaren.humanos.R.id.tvDueDate);
        etNote = rootView.findViewById(com.dalsaren.humanos.R.id.etNote);
        etApproveNote = rootView.findViewById(com.dalsaren.humanos.R.id.etApproveNote);
        tvRemark = rootView.findViewById(com.dalsaren.humanos.R.id.tvRemark);
        tvNoteHeader = rootView.findViewById(com.dalsaren.humanos.R.id.tvNoteHeader);
        lyt_parent = rootView.findViewById(com.dalsaren.humanos.R.id.lyt_parent);
        lyt_detail = rootView.findViewById(com.dalsaren.humanos.R.id.lyt_detail);
        lyt_project = rootView.findViewById(com.dalsaren.humanos.R.id.lyt_project);
        lyt_location = rootView.findViewById(com.dalsaren.humanos.R.id.lyt_location);
        lyt_from_time = rootView.findViewById(com.dalsaren.humanos.R.id.lyt_from_time);
        lyt_to_time = rootView.findViewById(com.dalsaren.humanos.R.id.lyt_to_time);
        lyt_due_date = rootView.findViewById(com.dalsaren.humanos.R.id.lyt_due_date);
        lyt_status = rootView.findViewById(com.dalsaren.humanos.R.id.lyt_status);
        lyt_request_job_status = rootView.findViewById(com.dalsaren.humanos.R.id.lyt_request_job_status);
        lyt_remark = rootView.findViewById(com.dalsaren.humanos.R.id.lyt_remark);
        lyt_job_code = rootView.findViewById(com.dalsaren.humanos.R.id.lyt_job_code);
        lyt_note = rootView.findViewById(com.dalsaren.humanos.R.id.lyt_note);
        lyt_picture_sign = rootView.findViewById(com.dalsaren.humanos.R.id.lyt_picture_sign);
        lyt_approval_note = rootView.findViewById(com.dalsaren.humanos.R.id.lyt_approval_note);
        cvClockCheck = rootView.findViewById(com.dalsaren.humanos.R.id.cv_clock_check);
        // The clock-in and clock-out rows live inside the clock-check custom view, so they are
        // looked up there rather than in rootView.
        lyt_in = cvClockCheck.findViewById(R.id.lyt_in);
        lyt_out = cvClockCheck.findViewById(R.id.lyt_out);
        tvLocationClockIn = cvClockCheck.findViewById(R.id.tvLocationClockIn);
        tvLocationClockOut = cvClockCheck.findViewById(R.id.tvLocationClockOut);
        tvTimeClockIn = cvClockCheck.findViewById(R.id.tvTimeClockIn);
        tvTimeClockOut = cvClockCheck.findViewById(R.id.tvTimeClockOut);
        lytAttachFilesFragment = rootView.findViewById(R.id.lytAttachFilesFragment);
        lytClockCheckAttachFilesFragment = rootView.findViewById(R.id.lytClockCheckAttachFilesFragment);
        ltyClockCheckAttnFile = rootView.findViewById(R.id.lty_clock_check_attn_file);
        tvSubcontractor = rootView.findViewById(R.id.tvSubcontractor);
        tvJobDepartment = rootView.findViewById(R.id.tvJobDepartment);
        tvProjects = rootView.findViewById(R.id.tvProject);
        lyt_Subcontractor = rootView.findViewById(R.id.lyt_Subcontractor);
        lyt_JobDepartment = rootView.findViewById(R.id.lyt_job_department);
        viewTitleHorizontalHeaderLine = rootView.findViewById(R.id.viewTitleHorizontalHeaderLine);
        lty_requester_info = rootView.findViewById(R.id.lty_requester_info);
        ltyRequesterInfoFragment = rootView.findViewById(R.id.lytRequesterInfoFragment);
        lyt_button_approve = rootView.findViewById(R.id.lyt_button_approve);
        btnApprove = rootView.findViewById(R.id.btnApprove);
        btnReject = rootView.findViewById(R.id.btnReject);

        // This screen always shows the approval note and hides the task remark, whatever bindData
        // sets later.
        lyt_approval_note.setVisibility(View.VISIBLE);
        lyt_remark.setVisibility(View.GONE);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rcvSignature = rootView.findViewById(R.id.rcvSignature);
        rcvSignature.setLayoutManager(layoutManager);
        rcvSignature.setHasFixedSize(true);
        rcvSignature.setItemAnimator(new DefaultItemAnimator());
        rcvSignature.setNestedScrollingEnabled(false);
        // Created here so showProgressDialog in getOnlineJob reuses this dialog instead of making
        // a new one.
        mProgressDialog = new ProgressDialog(getContext());
        viewTitleHorizontalHeaderLine.setVisibility(View.INVISIBLE);
        // Default input data.
        bindDataFromModel();
        // At this point both lists are the empty initial ones, so the adapter and fragments start
        // empty until refreshData runs.
        setAdapterSignature(mJobSignList);
        setAttachFilesFragment(lytAttachFilesFragment, mJobPhotoList);
        setClockCheckAttachFilesFragment(lytClockCheckAttachFilesFragment, mJobPhotoList);
        // Default event handlers.
        etNote.addTextChangedListener(onTextChangeListener(tvNoteHeader));
        // Both buttons share one listener that tells them apart by identity.
        btnApprove.setOnClickListener(clickListener);
        btnReject.setOnClickListener(clickListener);

        enableFeature();
    }

    View.OnClickListener onClickedFab() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.getId();
            }
        };
    }

    /**
     * One listener serves every clickable row and button, dispatching on which view was clicked.
     * Each branch that opens a picker uses a request code that onActivityResult recognises.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == lyt_detail) {
                etDetail.setFocusableInTouchMode(true);
                etDetail.requestFocus();
            } else if (v == lyt_project) {
                // Opens the project chooser with the current selection. Its result comes back as
                // request code 1.
                Intent i = new Intent(getActivity(), ChooseProjectActivity.class);
                i.putExtra("PROJECT", mSelectedProject);
                startActivityForResult(i, 1);
            } else if (v == lyt_location) {
                // Opens the job location picker with code 2. The clock-in and clock-out rows below
                // use the same activity with codes 6 and 7 and a different caller type.
                Intent i = new Intent(getActivity(), SelectLocationActivity.class);
                i.putExtra("LAST_LOCATION", mSelectedLocation);
                i.putExtra("OBJ_CALLER_TYPE", SelectLocationNewUIActivity.CALL_FROM_JOB_SELECT_LOCATION);
                startActivityForResult(i, 2);
            }  else if (v == lyt_status) {
                // The chosen status is stored in mJobStatus, which prepareSubmitData writes into
                // the job unless the environment forces Success.
                AssignedJobStatusDialog dialogFragment = AssignedJobStatusDialog.newInstance(mJobStatus);
                dialogFragment.setOnDialogResultListener(new AssignedJobStatusDialog.OnDialogResultListener() {
                    @Override
                    public void onPositiveResult(enumJobStatus selectedStatus) {
                        mJobStatus = selectedStatus;
                        tvStatus.setText(mJobStatus.getName());
                    }
                });
                dialogFragment.show(getParentFragmentManager(), "Dialog");
            } else if (v == lyt_in) {
                Intent i = new Intent(getActivity(), SelectLocationActivity.class);
                i.putExtra("LAST_LOCATION", mSelectedLocationForClockIn);
                i.putExtra("OBJ_CALLER_TYPE", SelectLocationNewUIActivity.CALL_FROM_JOB_CLOCKCHECK);
                startActivityForResult(i, 6);
            } else if (v == lyt_out) {
                Intent i = new Intent(getActivity(), SelectLocationActivity.class);
                i.putExtra("LAST_LOCATION", mSelectedLocationForClockOut);
                i.putExtra("OBJ_CALLER_TYPE", SelectLocationNewUIActivity.CALL_FROM_JOB_CLOCKCHECK);
                startActivityForResult(i, 7);
            } else if (v == lyt_from_time) {
                // Picking a date here leads to the from-time picker through onDateSet. The dialog
                // opens on the date currently held in mSelectedFromTime.
                CalendarDatePickerDialogFragment calendarDatePickerDialogFragment = new CalendarDatePickerDialogFragment()
                        .setOnDateSetListener(ApproveRequestJobFragment.this)
                        .setFirstDayOfWeek(Calendar.SUNDAY)
                        .setPreselectedDate(mSelectedFromTime.get(Calendar.YEAR), mSelectedFromTime.get(Calendar.MONTH), mSelectedFromTime
                                        .get(Calendar.DAY_OF_MONTH));
                calendarDatePickerDialogFragment.show(getParentFragmentManager(), FRAG_TAG_FROM_DATE_PICKER);
            } else if (v == lyt_to_time) {
                // Same chain as the from-date, using the to-date tag and mSelectedToTime.
                CalendarDatePickerDialogFragment calendarDatePickerDialogFragment = new CalendarDatePickerDialogFragment()
                        .setOnDateSetListener(ApproveRequestJobFragment.this)
                        .setFirstDayOfWeek(Calendar.SUNDAY)
                        .setPreselectedDate(mSelectedToTime.get(Calendar.YEAR), mSelectedToTime.get(Calendar.MONTH), mSelectedToTime
                                        .get(Calendar.DAY_OF_MONTH));
                calendarDatePickerDialogFragment.show(getParentFragmentManager(), FRAG_TAG_TO_DATE_PICKER);
            } else if (v == btnApprove || v == btnReject) {
                String approvalText = v == btnReject?getString(R.string.reject):v == btnApprove?getString(R.string.approve):"";
                if(approvalText != null) {
                    // The dialog type follows the pressed button. On OK, prepareSubmitData copies
                    // the form into mJob and then calls submit with the same button, so submit
                    // picks the approve or reject endpoint.
                    CustomDialog.show(getContext(), v == btnReject?CustomDialog.DialogType.REJECT:CustomDialog.DialogType.APPROVE, builder -> {
                        builder.listener(new CustomDialog.DialogListener() {
                            @Override
                            public void onOkClick() {
                                prepareSubmitData(() -> submit(v));
                            }
                        });
                    });
                }
            }
        }
    };

    /**
     * Only the note counter and project title are set here. Every other label waits for the server
     * response, which calls refreshData and then bindData.
     */
    private void bindDataFromModel() {
        tvNoteHeader.setText(String.format("%1$s (0/2,000)", getString(com.dalsaren.humanos.R.string.job_note)));
        tvProjects.setText(getString(R.string.projects));
        getOnlineJob(mJob);
    }

    /**
     * Fills the views from the current model in four cases: task and new job, task and saved job,
     * no task and new job, and no task and saved job. Only the last case, with no task and a saved
     * job, shows requester details, the request status, the approval note and the approve and
     * reject buttons.
     */
    private void bindData() {
        if (mTask != null) {
            // A new job under a task takes its detail and code from the task. Its times show "-",
            // which also stops prepareSubmitData from looking up rest-time codes.
            if (mIsNewJob) {
                etDetail.setText(Utils.getBlankIfStringNullOrEmpty(mTask.getJobDetail()));
                etJobCode.setText(Utils.getBlankIfStringNullOrEmpty(mTask.getJobCode()));
                if (mSelectedProject != null) {
                    tvProjectValue.setText(Utils.getBlankIfStringNullOrEmpty(mSelectedProject.getProjectName()));
                }
                if (mSelectedLocation != null) {
                    tvLocationValue.setText(Utils.getBlankIfStringNullOrEmpty(mSelectedLocation.getLocationText()));
                }
                tvFromTime.setText("-");
                tvToTime.setText("-");
            } else {
                // A saved job under a task shows its own detail, code and times. Clock-in and
                // clock-out labels fill only when both the time and the location id are present.
                etDetail.setText(Utils.getBlankIfStringNullOrEmpty(mJob.getJobDetail()));

                if (mSelectedProject != null) {
                    tvProjectValue.setText(Utils.getBlankIfStringNullOrEmpty(mSelectedProject.getProjectName()));
                }
                if (mSelectedLocation != null) {
                    tvLocationValue.setText(Utils.getBlankIfStringNullOrEmpty(mSelectedLocation.getLocationText()));
                }
                etJobCode.setText(Utils.getBlankIfStringNullOrEmpty(mJob.getJobCode()));
                tvFromTime.setText(Utils.getDateString(mJob.getStartTime(), FullDateAndTime));
                tvToTime.setText(Utils.getDateString(mJob.getEndTime(), FullDateAndTime));

                if (mJob.getCheckInTime() != null && mJob.getCheckInLocationID() != null) {
                    MasLocation l = ((MainApplication) Contextor.getInstance().getContext().getApplicationContext())
                            .getDaoSession().getMasLocationDao().load(mJob.getCheckInLocationID());
                    if (l != null) {
                        tvLocationClockIn.setText(Utils.getBlankIfStringNullOrEmpty(l.getLocationText()));
                    }
                    tvTimeClockIn.setText(Utils.getDateString(mJob.getCheckInTime(), Constant.TimeFullHourFormat));
                }

                if (mJob.getCheckOutTime() != null && mJob.getCheckOutLocationID() != null) {
                    MasLocation l = ((MainApplication) Contextor.getInstance().getContext().getApplicationContext())
                            .getDaoSession().getMasLocationDao().load(mJob.getCheckOutLocationID());
                    if (l != null) {
                        tvLocationClockOut.setText(Utils.getBlankIfStringNullOrEmpty(l.getLocationText()));
                    }
                    tvTimeClockOut.setText(Utils.getDateString(mJob.getCheckOutTime(), Constant.TimeFullHourFormat));
                }
            }

            // Example: a start of A and an end of B gives "A - B". A start only gives "A", an end
            // only gives " - B", and neither gives the localized no-time text.
            String dueDate = "";
            if (mTask.getStartTime() != null) {
                dueDate = Utils.getDateString(mTask.getStartTime(), FullDateTimeFormat2);
            }
            if (mTask.getEndTime() != null) {
                dueDate += " - " + Utils.getDateString(mTask.getEndTime(), FullDateTimeFormat2);
            }
            if (dueDate.length() == 0) {
                dueDate = Utils.getLocalizedContext().getString(com.dalsaren.humanos.R.string.no_time);
            }

            tvDueDate.setText(Utils.getBlankIfStringNullOrEmpty(dueDate));
            // The task's status id goes through getJobStatus, so an unknown id shows as New.
            tvStatus.setText(getJobStatus(mTask.getJobStatus()).getName());
            tvRemark.setText(Utils.getBlankIfStringNullOrEmpty(mTask.getRemark()));
            etNote.setText(Utils.getBlankIfStringNullOrEmpty(mJob.getNote()));

            mJobStatus = getJobStatus(mTask.getJobStatus());

            // Under a task, the subcontractor and department rows are hidden and the project,
            // location and code rows are shown. enableFeature can hide them again on the next
            // resume.
            lyt_Subcontractor.setVisibility(View.GONE);
            lyt_JobDepartment.setVisibility(View.GONE);
            lyt_project.setVisibility(View.VISIBLE);
            lyt_location.setVisibility(View.VISIBLE);
            lyt_job_code.setVisibility(View.VISIBLE);
        } else {
            if (mIsNewJob) {
                // A new job without a task always starts in status New. Each time label shows "-"
                // until the job has a value.
                mJobStatus = enumJobStatus.New;
                tvStatus.setText(mJobStatus.getName());
                if (mJob.getStartTime() != null) {
                    tvFromTime.setText(Utils.getDateString(mJob.getStartTime(), FullDateAndTime));
                } else {
                    tvFromTime.setText("-");
                }
                if (mJob.getEndTime() != null) {
                    tvToTime.setText(Utils.getDateString(mJob.getEndTime(), FullDateAndTime));
                } else {
                    tvToTime.setText("-");
                }
            } else {
                // Fills the requester panel from fields carried on the loaded mJob.
                setRequesterInfoFragment(ltyRequesterInfoFragment);

                mJobStatus = getJobStatus(mJob.getJobStatus());
                etDetail.setText(Utils.getBlankIfStringNullOrEmpty(mJob.getJobDetail()));
                tvFromTime.setText(Utils.getDateString(mJob.getStartTime(), FullDateAndTime));
                tvToTime.setText(Utils.getDateString(mJob.getEndTime(), FullDateAndTime));
                tvStatus.setText(getJobStatus(mJob.getJobStatus()).getName());
                etJobCode.setText(Utils.getBlankIfStringNullOrEmpty(mJob.getJobCode()));
                etNote.setText(Utils.getBlankIfStringNullOrEmpty(mJob.getNote()));
                // Example: a 1234-character note shows as "(1,234/2,000)" in a locale that groups
                // digits with commas. An empty note keeps the zero header set in
                // bindDataFromModel.
                int length = Utils.getBlankIfStringNullOrEmpty(mJob.getNote()).length();
                String charCount = NumberFormat.getInstance().format(length);
                if (length > 0) {
                    tvNoteHeader.setText(String.format("%1$s (%2$s/2,000)", getString(R.string.job_note), charCount));
                }
                if (mSelectedProject != null) {
                    tvProjectValue.setText(Utils.getBlankIfStringNullOrEmpty(mSelectedProject.getProjectName()));
                }
                if (mSelectedLocation != null) {
                    tvLocationValue.setText(Utils.getBlankIfStringNullOrEmpty(mSelectedLocation.getLocationText()));
                }

                if (mJob.getCheckInTime() != null) {
                    tvTimeClockIn.setText(Utils.getDateString(mJob.getCheckInTime(), Constant.TimeFullHourFormat));
                }
                if (mJob.getCheckInLocationID() != null) {
                    MasLocation l = ((MainApplication) Contextor.getInstance().getContext().getApplicationContext())
                            .getDaoSession().getMasLocationDao().load(mJob.getCheckInLocationID());
                    if (l != null) {
                        tvLocationClockIn.setText(Utils.getBlankIfStringNullOrEmpty(l.getLocationText()));
                    }
                }

                if (mJob.getCheckOutTime() != null) {
                    tvTimeClockOut.setText(Utils.getDateString(mJob.getCheckOutTime(), Constant.TimeFullHourFormat));
                }
                if (mJob.getCheckOutLocationID() != null) {
                    MasLocation l = ((MainApplication) Contextor.getInstance().getContext().getApplicationContext())
                            .getDaoSession().getMasLocationDao().load(mJob.getCheckOutLocationID());
                    if (l != null) {
                        tvLocationClockOut.setText(Utils.getBlankIfStringNullOrEmpty(l.getLocationText()));
                    }
                }
                // The request status row is shown only for jobs whose source type is Requested.
                lyt_request_job_status.setVisibility(mJob.getSourceType() == enumSourceType.Requested.getValue()?View.VISIBLE:View.GONE);
                // The stored request status is used as an index into the enum's values, so it must
                // lie between zero and the number of constants minus one.
                tvReqJobStatus = Utils.setRequestJobStatus(enumRequestJobStatus.values()[mJob.getRequestJobStatus()], tvReqJobStatus);
                etApproveNote.setText(Utils.getBlankIfStringNullOrEmpty(mJob.getApproveNote()));
                lyt_due_date.setVisibility(View.GONE);
                // The approve and reject buttons appear only while the request is in Wait status
                // and the server marked the job as visible for approval.
                if(mJob != null && mJob.getRequestJobStatus() == enumRequestJobStatus.Wait.getValue()) {
                    lyt_button_approve.setVisibility(!mJob.getIsVisibleForApprove()?View.GONE:View.VISIBLE);
                } else { lyt_button_approve.setVisibility(View.GONE); }
            }
        }
    }

    /**
     * Scans the enum in declaration order and returns the first constant whose value is above NA's
     * and equals the id. NA itself, lower values and unknown ids all map to New.
     */
    public enumJobStatus getJobStatus(int jobStatusId) {
        for (enumJobStatus m : enumJobStatus.values()) {
            if (m.getValue() > enumJobStatus.NA.getValue() && m.getValue() == jobStatusId) {
                return m;
            }
        }
        return enumJobStatus.New;
    }

    @Override
    public void onDateSet(CalendarDatePickerDialogFragment dialog, int year, int month, int day) {
        // The date is applied at once and shown, then a 24-hour time picker opens on the side's
        // current hour and minute. mJob is not touched until onTimeSet.
        if (dialog.getTag().equals(FRAG_TAG_FROM_DATE_PICKER)) {
            mSelectedFromTime = Utils.makeDate(mSelectedFromTime.getTime(), year, month, day);
            tvFromTime.setText(Utils.getDateString(mSelectedFromTime.getTime(), FullDateAndTime));
            if (getParentFragmentManager() != null) {
                RadialTimePickerDialogFragment rtpd = new RadialTimePickerDialogFragment()
                        .setOnTimeSetListener(ApproveRequestJobFragment.this)
                        .setForced24hFormat()
                        .setStartTime(mSelectedFromTime.get(Calendar.HOUR_OF_DAY), mSelectedFromTime.get(Calendar.MINUTE));
                rtpd.show(getParentFragmentManager(), FRAG_TAG_FROM_TIME_PICKER);
            }
        } else if (dialog.getTag().equals(FRAG_TAG_TO_DATE_PICKER)) {
            mSelectedToTime = Utils.makeDate(mSelectedToTime.getTime(), year, month, day);
            tvToTime.setText(Utils.getDateString(mSelectedToTime.getTime(), FullDateAndTime));
            if (getParentFragmentManager() != null) {
                RadialTimePickerDialogFragment rtpd = new RadialTimePickerDialogFragment()
                        .setOnTimeSetListener(ApproveRequestJobFragment.this)
                        .setForced24hFormat()
                        .setStartTime(mSelectedToTime.get(Calendar.HOUR_OF_DAY), mSelectedToTime.get(Calendar.MINUTE));
                rtpd.show(getParentFragmentManager(), FRAG_TAG_TO_TIME_PICKER);
            }
        }
    }

    @Override
    public void onTimeSet(RadialTimePickerDialogFragment dialog, int hourOfDay, int minute) {
        // Example: with no task, choosing a from-time of 14:30 while the to-time is 13:00 moves
        // the to-time to 15:30. Calendar is lenient, so 23:30 moves to 00:30 on the next day.
        if (dialog.getTag().equals(FRAG_TAG_FROM_TIME_PICKER)) {
            mSelectedFromTime = Utils.makeTime(mSelectedFromTime.getTime(), hourOfDay, minute);
            tvFromTime.setText(Utils.getDateString(mSelectedFromTime.getTime(), FullDateAndTime));

            if (mSelectedFromTime.getTimeInMillis() > mSelectedToTime.getTimeInMillis() && mTask == null) {
                mSelectedToTime.setTimeInMillis(mSelectedFromTime.getTimeInMillis());
                mSelectedToTime.set(Calendar.HOUR_OF_DAY, mSelectedToTime.get(Calendar.HOUR_OF_DAY) + 1);
                tvToTime.setText(Utils.getDateString(mSelectedToTime.getTime(), FullDateAndTime));
            }
            // The job's start is written only once the time is chosen, so a date picked without a
            // time never reaches mJob.
            mJob.setStartTime(mSelectedFromTime.getTime());
        } else if (dialog.getTag().equals(FRAG_TAG_TO_TIME_PICKER)) {
            // The to-side writes the end time into mJob with no ordering check against the start.
            mSelectedToTime = Utils.makeTime(mSelectedToTime.getTime(), hourOfDay, minute);
            tvToTime.setText(Utils.getDateString(mSelectedToTime.getTime(), FullDateAndTime));
            mJob.setEndTime(mSelectedToTime.getTime());
        }
    }

    /**
     * Builds a new adapter over the given list and stores that same list in mJobSignList, so later
     * edits to the field's list show in the adapter. Delete and re-upload handlers are attached
     * here.
     */
    private void setAdapterSignature(ArrayList<JobSignModel> jobSignList) {
        mJobSignList = jobSignList;
        mAdapterSignature = new OnlineJobSignListAdapter(getActivity(), mJobSignList);
        rcvSignature.setAdapter(mAdapterSignature);
        mAdapterSignature.setOnButtonDeleteClickListener(deleteSignatureClickListener);
        mAdapterSignature.setOnButtonReUploadClickListener(reUploadSignatureClickListener);
    }

    private void refreshSignatureAdapter(ArrayList<JobSignModel> jobSignList) {
        mJobSignList = jobSignList;
        // The list is swapped into the existing adapter, so setAdapterSignature must have run
        // first. Items marked DELETE stay in the list and still count toward the visibility check.
        mAdapterSignature.swapItems(mJobSignList, true, true);
        lyt_picture_sign.setVisibility(mJobSignList.size() > 0 ? View.VISIBLE : View.GONE);
    }

    OnlineJobSignListAdapter.OnButtonDeleteClickListener deleteSignatureClickListener = new OnlineJobSignListAdapter.OnButtonDeleteClickListener() {
        @Override
        public void onButtonDeleteClicked(View view, JobSignModel model, int position) {
            // On confirm, the signature is marked DELETE rather than removed. prepareSubmitData
            // then sets IsDeleted to "Y", and getJobSignRequestObservable sends it through the
            // update endpoint.
            CustomDialog.show(getContext(), CustomDialog.DialogType.CONFIRM_DELETE, builder -> {
                builder.message(getString(R.string.confirm_delete_sign_info));
                builder.listener(new CustomDialog.DialogListener() {
                    @Override
                    public void onOkClick() {
                        model.setLocalChangedType(enumLocalChangedType.DELETE.getValue());
                        mAdapterSignature.notifyDataSetChanged();
                    }
                });
            });
        }
    };

    OnlineJobSignListAdapter.OnButtonReUploadClickListener reUploadSignatureClickListener = new OnlineJobSignListAdapter.OnButtonReUploadClickListener() {
        @Override
        public void onButtonReUploadClicked(View view, JobSignModel model, int position) {
            // "retry_upload" is one of the two flag values that make the upload chains attach the
            // file again on the next submit.
            model.setFileNeedUpload("retry_upload");
            mAdapterSignature.notifyDataSetChanged();
        }
    };

    /**
     * The new signature has no guid yet. prepareSubmitData assigns one and links it to mJob's guid
     * because it is a CREATE item.
     */
    private JobSignModel createTempSignature(String signFileName) {
        JobSignModel jobSignModel = new JobSignModel();
        jobSignModel.setFileName(signFileName);
        jobSignModel.setClientCreateTime(Calendar.getInstance(TimeZone.getDefault()).getTime());
        jobSignModel.setLocalChangedType(enumLocalChangedType.CREATE.getValue());
        mJobSignList.add(0, jobSignModel);
        refreshSignatureAdapter(mJobSignList);
        return jobSignModel;
    }

    /**
     * Copies the form state into mJob and its photo and signature lists before any request.
     * Project, location and clock-check locations chosen on screen are applied after the task
     * branch, so they override task values. Detail and note are read from the fields at the very
     * end. This also resets IsDeleted to "N", so it must not run after the delete path sets "Y".
     * The job is sent by send once it is ready, which with both times set is after TotalHour.
     */
    private void prepareSubmitData(Runnable send) {
        if (DBUtils.getUserEnvironment("ShowJobField") != null && !UserEnvironment.isShowJobStatus()) {
            // When the job-field environment row exists and the status field is hidden, the status
            // is forced to Success. Each branch below then writes it into mJob.
            mJobStatus = enumJobStatus.Success;
        }
        if (mTask != null) {
            if (mIsNewJob) {
                mJob.setJobGuid(mJob.getJobGuid());
                mJob.setUserID(mJob.getUserID());
                mJob.setOnDate(mJob.getOnDate());
                mJob.setClientCreateTime(mJob.getClientCreateTime());
                // A new job under a task takes its task id, detail, project and code from the
                // task. The location is copied only when the task has one.
                mJob.setTaskID(mTask.getTaskId());
                mJob.setJobDetail(mTask.getJobDetail());
                mJob.setProjectID(mTask.getProjectId());
                if (mTask.getLocationId() != null) {
                    mJob.setLocationID(mTask.getLocationId());
                }
                mJob.setJobStatus(mJobStatus.getValue());
                mJob.setJobCode(mTask.getJobCode());
            } else {
                // A saved job under a task takes its detail and code from the edit fields. This
                // path needs mSelectedProject to be set, since its id is read without a check.
                mJob.setJobDetail(Utils.getBlankIfStringNullOrEmpty(etDetail.getText().toString()));
                mJob.setProjectID(mSelectedProject.getProjectID());
                if (mSelectedLocation != null) {
                    mJob.setLocationID(mSelectedLocation.getLocationId());
                }
                mJob.setJobStatus(mJobStatus.getValue());
                mJob.setJobCode(Utils.getBlankIfStringNullOrEmpty(etJobCode.getText().toString()));
            }
            if (mJob.getCheckInTime() != null) {
                mJob.setCheckInTime(mJob.getCheckInTime());
            }
            if (mJob.getCheckOutTime() != null) {
                mJob.setCheckOutTime(mJob.getCheckOutTime());
            }
            // The task id is written in both task branches, so the job stays linked to mTask.
            mJob.setTaskID(mTask.getTaskId());
        } else {
            if (mIsNewJob) {
                mJob.setJobGuid(mJob.getJobGuid());
                mJob.setUserID(mJob.getUserID());
                mJob.setOnDate(mJob.getOnDate());
                mJob.setClientCreateTime(mJob.getClientCreateTime());
            }
            if (mJob.getCheckInTime() != null) {
                mJob.setCheckInTime(mJob.getCheckInTime());
            }
            if (mJob.getCheckOutTime() != null) {
                mJob.setCheckOutTime(mJob.getCheckOutTime());
            }
            // Without a task, a status never chosen is sent as NA, and the job code always comes
            // from the edit field.
            mJob.setJobStatus((mJobStatus == null ? enumJobStatus.NA : mJobStatus).getValue());
            mJob.setJobCode(Utils.getBlankIfStringNullOrEmpty(etJobCode.getText().toString()));
        }

        if (mSelectedProject != null) {
            mJob.setProjectID(mSelectedProject.getProjectID());
        }

        if (mSelectedLocation != null) {
            mJob.setLocationID(mSelectedLocation.getLocationId());
        }
        if (mSelectedLocationForClockIn != null) {
            mJob.setCheckInLocationID(mSelectedLocationForClockIn.getLocationId());
        }
        if (mSelectedLocationForClockOut != null) {
            mJob.setCheckOutLocationID(mSelectedLocationForClockOut.getLocationId());
        }

        // Rest-time codes are requested only when both time labels hold a date. The callback
        // writes TotalHour into mJob when the response arrives and only then sends the job.
        boolean timed = !tvFromTime.getText().toString().equals("-") && !tvToTime.getText().toString().equals("-");
        // Retrofit on Android delivers enqueue callbacks on the main thread after this method
        // returns. Everything below therefore finishes before the callback runs send.
        if (timed) {
            // The lookup date comes from mSelectedFromTime and is cloned so the request holds its
            // own Calendar.
            getRestTimeCodeByOnDate((Calendar) Utils.removeTime(mSelectedFromTime).clone(), send);
        }

        // Detail and note are always read from the fields here, overriding the values set in the
        // branches above.
        mJob.setJobDetail(etDetail.getText().toString());
        mJob.setIsDeleted("N");
        mJob.setNote(etNote.getText().toString());

        FragmentManager fm = getParentFragmentManager();
        if (fm != null) {
            // Attachment changes are collected only while the plain attachment fragment exists
            // under its tag and is visible. Otherwise the photo list is sent as it is.
            AttachFilesFragment attachFilesFragment = (AttachFilesFragment)fm.findFragmentByTag(ATTACH_FILE_FRAGMENT_TAG);
            if (attachFilesFragment != null && attachFilesFragment.isVisible()) {
                ArrayList<AttachFileItem> attachFiles = attachFilesFragment.getAttachFileItemList();
                // Newly picked files are expected in the app cache directory under their
                // attachment file name.
                File dir = Contextor.getInstance().getContext().getCacheDir();
                for (int i = 0; i < attachFiles.size(); i++) {
                    String fileName = attachFiles.get(i).getFileName();
                    // A file needing upload becomes a CREATE photo only if it exists in the cache
                    // and no CREATE photo with that name is listed. Example: pressing approve
                    // twice with a.jpg attached adds it only the first time.
                    if (attachFiles.get(i).isNeedUpload == true) {
                        File file = new File(dir, fileName);
                        boolean alreadyListed = false;
                        for (JobPhotoModel listed : mJobPhotoList) {
                            if (fileName.equals(listed.getFileName())
                                    && listed.getLocalChangedType() == enumLocalChangedType.CREATE.getValue()) {
                                alreadyListed = true;
                            }
                        }
                        if (file.exists() && !alreadyListed) {
                            JobPhotoModel newModel = new JobPhotoModel();
                            newModel.setFileName(fileName);
                            newModel.setClientCreateTime(Calendar.getInstance(TimeZone.getDefault()).getTime());
                            newModel.setLocalChangedType(enumLocalChangedType.CREATE.getValue());
                            newModel.setFileNeedUpload("Y");
                            mJobPhotoList.add(newModel);
                        }
                    } else {
                        // An attachment that needs no upload is matched to its photo by guid, and
                        // that photo's upload flag is cleared so the upload chain sends no file.
                        for (JobPhotoModel model : mJobPhotoList) {
                            if (model.getJobPhotoGuid() != null && model.getJobPhotoGuid().equals(attachFiles.get(i).getKey())) {
                                model.setFileNeedUpload("N");
                            }
                        }
                    }
                }

                // Reset JobPhotoModel list to deleted if user delete the image on the list.
                ArrayList<String> deletedGuIds = attachFilesFragment.getDeletedKey();
                // Each deleted key is matched against photo guids, so only photos already known to
                // the server can be marked DELETE here.
                for (int i = 0; i < deletedGuIds.size(); i++) {
                    String oldJobPhotoGuid = deletedGuIds.get(i);
                    for (JobPhotoModel model : mJobPhotoList) {
                        if (oldJobPhotoGuid.equals(model.getJobPhotoGuid())) {
                            // Mark this item to deleted.
                            model.setLocalChangedType(enumLocalChangedType.DELETE.getValue());
                            // Clear "need upload" flag.
                            model.setFileNeedUpload("N");
                        }
                    }
                }
            }
        }

        // A new CREATE photo without a guid gets a fresh one plus the job's guid, with IsDeleted
        // "N" and the upload flag set. A photo that has a guid and is marked DELETE is sent with
        // IsDeleted "Y". A photo with no guid and any other change type is left as it is.
        for (JobPhotoModel model : mJobPhotoList) {
            if (Utils.isStringNullOrEmpty(model.getJobPhotoGuid())) {
                if (model.getLocalChangedType() == enumLocalChangedType.CREATE.getValue()) {
                    model.setJobPhotoGuid(UUID.randomUUID().toString());
                    model.setJobGuid(mJob.getJobGuid());
                    model.setIsDeleted("N");
                    model.setFileNeedUpload("Y");
                }
            } else {
                if (model.getLocalChangedType() == enumLocalChangedType.DELETE.getValue()) {
                    model.setIsDeleted("Y");
                }
            }
        }

        // Signatures follow the same guid and delete rules as photos.
        for (JobSignModel model : mJobSignList) {
            if (Utils.isStringNullOrEmpty(model.getJobSignGuid())) {
                if (model.getLocalChangedType() == enumLocalChangedType.CREATE.getValue()) {
                    model.setJobSignGuid(UUID.randomUUID().toString());
                    model.setJobGuid(mJob.getJobGuid());
                    model.setIsDeleted("N");
                    model.setFileNeedUpload("Y");
                }
            } else {
                if (model.getLocalChangedType() == enumLocalChangedType.DELETE.getValue()) {
                    model.setIsDeleted("Y");
                }
            }
        }
        // Without a rest-time lookup, the request is sent right away, after all the list updates
        // above.
        if (!timed) {
            send.run();
        }
    }

    /**
     * The endpoint depends on the request-job flag and on whether the job is new. mJob is
     * serialized when the Call is built, so later changes to mJob are not part of this request.
     */
    private Observable<ObservableHttpResponse> getJobRequestObservable() {
        final Call<ResultJobDao> call;

        // POST data to interact web services.
        if (IsUseRequestJobFeature) {
            if (mIsNewJob)
                call = HttpManager.getInstance().getService().createRequestJob(HttpManager.getInstance().getGson().toJson(mJob));
            else {
                call = HttpManager.getInstance().getService().updateRequestJob(HttpManager.getInstance().getGson().toJson(mJob));
            }
        } else {
            if (mIsNewJob) {
                call = HttpManager.getInstance().getService().createJob(HttpManager.getInstance().getGson().toJson(mJob));
            } else {
                call = HttpManager.getInstance().getService().updateJob(HttpManager.getInstance().getGson().toJson(mJob));
            }
        }

        // The Call runs synchronously on the subscribing thread. The response is paired with mJob
        // so onNext in submitAll can tell this result from photo and signature results by type.
        return Observable.fromCallable(new Callable<ObservableHttpResponse>() {
            @Override
            public ObservableHttpResponse call() throws Exception {
                try {
                    Response<ResultJobDao> response = call.execute();
                    return new ObservableHttpResponse(response, mJob);
                } catch (Exception e) {
                    // A failed execute returns null. RxJava 2 turns a null from fromCallable into
                    // an error, so submitAll's onError shows the network message.
                    return null;
                }
            }
        });
    }

    private Observable<ObservableHttpResponse> getJobPhotoRequestObservable() {
        // concatMap sends one photo at a time in list order. Each model is serialized when its
        // turn comes, after prepareSubmitData has set its guid and flags, and an exception thrown
        // by execute ends the chain in onError.
        return Observable.fromIterable(mJobPhotoList)
                .concatMap(new Function<JobPhotoModel, ObservableSource<ObservableHttpResponse>>() {
                    @Override
                    public ObservableSource<ObservableHttpResponse> apply(JobPhotoModel model) throws Exception {
                        RequestBody bodyData = RequestBody.create(MediaType.parse("multipart/form-data"),HttpManager.getInstance().getGson().toJson(model));
                        Response<ResultJobPhotoDao> response;
                        MultipartBody.Part fileBody = null;
                        // The file part is attached only when the flag is "Y" or "retry_upload"
                        // and a file name is present. Otherwise the null part sends metadata only.
                        if (model.getFileNeedUpload() != null
                                && (model.getFileNeedUpload().equals("Y") || model.getFileNeedUpload().equals("retry_upload"))
                                && !Utils.isStringNullOrEmpty(model.getFileName())) {
                            fileBody = Utils.getMultipartFileBody(model.getFileName());
                        }

                        // CREATE items go to the create endpoint. Every other change type,
                        // including DELETE, goes to update.
                        if (model.getLocalChangedType() == enumLocalChangedType.CREATE.getValue()) {
                            response = HttpManager.getInstance().getService().createJobPhoto(fileBody, bodyData).execute();
                        } else {
                            response = HttpManager.getInstance().getService().updateJobPhoto(fileBody, bodyData).execute();
                        }
                        return Observable.just(new ObservableHttpResponse(response, model));
                    }
                });
    }

    private Observable<ObservableHttpResponse> getJobSignRequestObservable() {
        // Mirrors the photo chain for signatures: sent one at a time in order, with the file
        // attached under the same flag rule.
        return Observable.fromIterable(mJobSignList)
                .concatMap(new Function<JobSignModel, ObservableSource<ObservableHttpResponse>>() {
                    @Override
                    public ObservableSource<ObservableHttpResponse> apply(JobSignModel model) throws Exception {
                        RequestBody bodyData = RequestBody.create(MediaType.parse("multipart/form-data"), HttpManager.getInstance().getGson().toJson(model));
                        Response<ResultJobSignDao> response;
                        MultipartBody.Part fileBody = null;
                        if (model.getFileNeedUpload() != null
                                && (model.getFileNeedUpload().equals("Y") || model.getFileNeedUpload().equals("retry_upload"))
                                && !Utils.isStringNullOrEmpty(model.getFileName())) {
                            fileBody = Utils.getMultipartFileBody(model.getFileName());
                        }
                        if (model.getLocalChangedType() == enumLocalChangedType.CREATE.getValue()) {
                            response = HttpManager.getInstance().getService().createJobSign(fileBody, bodyData).execute();
                        } else {
                            response = HttpManager.getInstance().getService().updateJobSign(fileBody, bodyData).execute();
                        }
                        return Observable.just(new ObservableHttpResponse(response, model));
                    }
                });
    }

    /**
     * Null project or location ids are sent as zero. Each Long is narrowed to int for the request.
     */
    private void getJobsDetail(Long iProjectId, Long iLocationId){

        if(iProjectId == null){
            iProjectId = Long.valueOf(0);
        }

        if(iLocationId == null) {
            iLocationId = Long.valueOf(0);
        }

        Call<ResultJobsDetailDao> call = HttpManager.getInstance().getService().getJobsDetail(iProjectId.intValue(), iLocationId.intValue());

        call.enqueue(new Callback<ResultJobsDetailDao>() {
            @Override
            public void onResponse(Call<ResultJobsDetailDao> call, Response<ResultJobsDetailDao> response) {
                if (response.isSuccessful()) {
                    ResultJobsDetailDao data = response.body();
                    if (data != null) {
                        if (data.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                            JobsDetailDao jobsDetailDao = data.getData();
                            subcontractorItem = jobsDetailDao.getSubcontractors();
                            jobsItem = jobsDetailDao.getJobsSyntec();
                            departmentItem = jobsDetailDao.getDepartments();
                            // Only the first subcontractor and department are shown. A
                            // subcontractor with empty text, or an empty list, shows "-".
                            if(subcontractorItem.size() > 0){
                                if(subcontractorItem.get(0).getText().isEmpty()){
                                    tvSubcontractor.setText("-");
                                }else {
                                    tvSubcontractor.setText(subcontractorItem.get(0).getText());
                                }
                            }else{
                                tvSubcontractor.setText("-");
                            }

                            if(departmentItem.size() > 0){
                                tvJobDepartment.setText(departmentItem.get(0).getText());
                            }else{
                                tvJobDepartment.setText("-");
                            }

                        } else {
                            Utils.showDialogError(getContext(), data.getResultDao().getErrorDetail());
                            return;
                        }
                    }
                } else {
                    Utils.showDialogError(getContext(), response.message());
                }
            }

            @Override
            public void onFailure(Call<ResultJobsDetailDao> call, Throwable t) {
                if (getActivity() != null && isAdded()) {
                    Utils.showCallServiceError(getContext(), getString(R.string.error_network));
                }
            }
        });
    }

    /**
     * Fetches all departments and picks one. With a job department id, the matching entry is
     * selected and its name goes into the project label. Without an id, every entry is assigned in
     * turn, so the last one stays selected. Example: entries A, B, C and no department id select
     * C.
     */
    private void getDepartmentList(){
        Call<ResultDepartmentsDataDao> call = HttpManager.getInstance().getService().getDepartments();
        call.enqueue(new Callback<ResultDepartmentsDataDao>() {
            @Override
            public void onResponse(Call<ResultDepartmentsDataDao> call, Response<ResultDepartmentsDataDao> response) {
                if(response.isSuccessful()){
                    ResultDepartmentsDataDao data = response.body();
                    if(data != null){
                        if (data.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS){
                            mRequestDepartmentsList = data.getData().getDepartmentsItem();
                            for (RequestDepartmentsItem m : mRequestDepartmentsList) {
                                if(mJob != null && mJob.getDepartmentID() != null) {
                                    if (m.getDepartmentID().intValue() == mJob.getDepartmentID().intValue()) {
                                        tvProjectValue.setText(Utils.getBlankIfStringNullOrEmpty(m.getDepartmentName()));
                                        mSelectedDepartment = m;
                                    }
                                }else{
                                    mSelectedDepartment = m;
                                }
                            }
                        }else{
                            Utils.showDialogError(getContext(), data.getResultDao().getErrorDetail());
                        }
                    }
                }else{
                    Utils.showDialogError(getContext(), response.message());
                }
            }

            @Override
            public void onFailure(Call<ResultDepartmentsDataDao> call, Throwable t) {
                Utils.showCallServiceError(getContext(), getString(R.string.error_network));
            }
        });
    }

    /**
     * concat subscribes to each source only after the previous one completes, so the job is saved
     * first, then every photo and then every signature. The network work runs on a new thread, and
     * results are handled on the main thread.
     */
    private void submitAll() {

        showProgressDialog();
        Observable.concat(getJobRequestObservable(), getJobPhotoRequestObservable(), getJobSignRequestObservable())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ObservableHttpResponse>() {
                    // Kept so stopWithError can cancel the remaining uploads. Once disposed,
                    // neither onComplete nor onError is called, so the screen stays open showing
                    // the error.
                    private Disposable mDisposable;

                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposable = d;
                    }

                    private void stopWithError(String message) {
                        mDisposable.dispose();
                        dismissProgressDialog();
                        if (isAdded()) {
                            Utils.showCallServiceError(getContext(), message);
                        }
                    }

                    @Override
                    public void onNext(ObservableHttpResponse observableHttpResponse) {
                        // A non-successful HTTP status from any of the three requests stops
                        // processing and reports the error.
                        if (!observableHttpResponse.getHttpResponse().isSuccessful()) {
                            stopWithError("Server error code " + observableHttpResponse.getHttpResponse().code());
                            return;
                        }

                        // A successful job save clears mIsNewJob, so later saves use the update
                        // endpoint. The photo and signature requests go out only after this
                        // result.
                        if (observableHttpResponse.getSrcData() instanceof JobModel) {
                            ResultJobDao resultJobDao = (ResultJobDao) observableHttpResponse.getHttpResponse().body();
                            if (resultJobDao.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                                mIsNewJob = false;
                            } else {
                                stopWithError(resultJobDao.getResultDao().getErrorDetail());
                            }
                        }
                        else if (observableHttpResponse.getSrcData() instanceof JobPhotoModel) {
                            ResultJobPhotoDao resultJobPhotoDao = (ResultJobPhotoDao) observableHttpResponse.getHttpResponse().body();
                            if (resultJobPhotoDao.getResultDao().getErrorCode() != enumSyncErrorCode.SUCCESS) {
                                stopWithError(resultJobPhotoDao.getResultDao().getErrorDetail());
                            }
                        } else if (observableHttpResponse.getSrcData() instanceof JobSignModel) {
                            ResultJobSignDao resultJobSignDao = (ResultJobSignDao) observableHttpResponse.getHttpResponse().body();
                            if (resultJobSignDao.getResultDao().getErrorCode() != enumSyncErrorCode.SUCCESS) {
                                stopWithError(resultJobSignDao.getResultDao().getErrorDetail());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Reached from a thrown request or a null job result. The network message
                        // is shown only while the fragment is still attached.
                        dismissProgressDialog();
                        if (getParentFragmentManager() != null && isAdded()) {
                            Utils.showCallServiceError(getContext(), getString(R.string.error_network));
                        }
                    }

                    @Override
                    public void onComplete() {
                        // The host activity closes only when every request in the chain has
                        // succeeded.
                        dismissProgressDialog();
                        if (getActivity() != null) {
                            getActivity().finish();
                        }
                    }
                });
    }

    /**
     * The approval note is copied in here, after prepareSubmitData, and mJob is serialized with it
     * when the Call is built. Any view other than the two buttons shows a generic error and sends
     * nothing.
     */
    private void submit(View v) {
        mJob.setApproveNote(etApproveNote.getText().toString());
        Call<ResultJobDao> call;
        // POST data to interact web services.
        if(v == btnApprove) {
            call = HttpManager.getInstance().getService().approveRequestJob(HttpManager.getInstance().getGson().toJson(mJob));
        } else if (v == btnReject) {
            call = HttpManager.getInstance().getService().rejectRequestJob(HttpManager.getInstance().getGson().toJson(mJob));
        } else {
            Utils.showCallServiceError(getContext(), getString(R.string.error));
            return;
        }
        // The progress dialog is shown only after an endpoint has been chosen, so the fallback
        // error path never leaves it on screen.
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setMessage(Utils.getLocalizedContext().getString(R.string.submitting));
        mProgressDialog.show();

        call.enqueue(new Callback<ResultJobDao>() {
            @Override
            public void onResponse(Call<ResultJobDao> call, Response<ResultJobDao> response) {
                try {
                    // The dialog is dismissed first on every outcome. A success toasts and closes
                    // the host activity, a server error code shows its detail, and exceptions such
                    // as a null body show their message.
                    dismissProgressDialog();
                    if (response.isSuccessful()) {
                        ResultJobDao resultJobDao = response.body();
                        if (resultJobDao.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                            Utils.showToast(getString(R.string.submit_successfully));
                            if(getActivity() != null) {
                                getActivity().finish();
                            }
                        } else {
                            if (getParentFragmentManager() != null) {
                                CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, builder -> {
                                    builder.message(resultJobDao.getResultDao().getErrorDetail());
                                });
                            }
                        }
                    } else {
                        if (getActivity() != null && isAdded()) {
                            dismissProgressDialog();
                            if (getParentFragmentManager() != null) {
                                CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, builder -> {
                                    builder.message(response.message());
                                });
                            }
                        }
                    }
                } catch (Exception e) {
                    if (getActivity() != null && isAdded()) {
                        dismissProgressDialog();
                        if (getParentFragmentManager() != null) {
                            CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, builder -> {
                                builder.message(e.getMessage());
                            });
                        }
                    }
                }
            }

            // Transport failures toast the network error only while the fragment is attached. The
            // screen stays open for a retry.
            @Override
            public void onFailure(Call<ResultJobDao> call, Throwable t) {
                if (getActivity() != null && isAdded()) {
                    dismissProgressDialog();
                    Utils.showToast(Contextor.getInstance().getContext().getResources().getString(R.string.error_network));
                }
            }
        });
    }

    /**
     * Sends a clock-in or clock-out immediately. For a saved job, job4ClockCheck is mJob itself,
     * so the location fields written by the fullFillLocation methods also change mJob. A new job
     * gets a separate model carrying its identity fields, status New and source ManualJob.
     */
    private void submitClockCheck(int clockCheckType) {
        job4ClockCheck = new JobModel();
        if (!mIsNewJob) {
            job4ClockCheck = mJob;
        } else {
            job4ClockCheck.setJobGuid(mJob.getJobGuid());
            job4ClockCheck.setUserID(mJob.getUserID());
            job4ClockCheck.setOnDate(mJob.getOnDate());
            job4ClockCheck.setClientCreateTime(mJob.getClientCreateTime());
            job4ClockCheck.setJobStatus(enumJobStatus.New.getValue());
            job4ClockCheck.setSourceType(enumSourceType.ManualJob.getValue());
        }

        // In single-button mode both sides come from the clock-in selection. Otherwise only the
        // side given by clockCheckType is filled, and a missing location, or one with id zero,
        // stops the call with an error dialog.
        boolean jobSingleButtonClockCheck = DBUtils.getBoolEnvironment("JobSingleButtonClockCheck", false);
        if (jobSingleButtonClockCheck) {
            if (!fullFillLocationItemSingleButton()) {
                if (getParentFragmentManager() != null) {
                    CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, builder -> {
                        builder.message(getString(R.string.error_not_available_location));
                    });
                }
                return;
            }
        } else {
            if (!fullFillLocationItem(clockCheckType)) {
                if (getParentFragmentManager() != null) {
                    CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, builder -> {
                        builder.message(getString(R.string.error_not_available_location));
                    });
                }
                return;
            }
        }

        // The clock check is always sent as not deleted.
        job4ClockCheck.setIsDeleted("N");
        Call<ResultJobDao> call = null;
        // Four endpoints are chosen from the request-job flag and the single-button mode. The
        // per-side request-job call takes the type as a string, and the plain call takes it as an
        // int.
        if (IsUseRequestJobFeature) {
            if (jobSingleButtonClockCheck) {
                call = HttpManager.getInstance().getService().clockInAssignedRequestJobSingleButton(HttpManager.getInstance().getGson().toJson(job4ClockCheck));
            } else {
                call = HttpManager.getInstance().getService().clockInAssignedRequestJob(HttpManager.getInstance().getGson().toJson(job4ClockCheck), String.valueOf(clockCheckType));
            }
        } else {
            if (jobSingleButtonClockCheck) {
                call = HttpManager.getInstance().getService().clockInAssignedJobSingleButton(HttpManager.getInstance().getGson().toJson(job4ClockCheck));
            } else {
                call = HttpManager.getInstance().getService().clockInAssignedJob(HttpManager.getInstance().getGson().toJson(job4ClockCheck), clockCheckType);
            }
        }

        call.enqueue(new Callback<ResultJobDao>() {
            @Override
            public void onResponse(Call<ResultJobDao> call, Response<ResultJobDao> response) {
                try {
                    if (response.isSuccessful()) {
                        ResultJobDao resultJobDao = response.body();
                        // On success, the job counts as saved, so later saves update it. The
                        // labels show the server's clock times, and a sticky event carrying the
                        // job guid tells other screens the job changed.
                        if (resultJobDao.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                            mIsNewJob = false;
                            // Update time to UI.
                            if (resultJobDao.getData().getJob().getCheckInTime() != null) {
                                tvTimeClockIn.setText(Utils.getBlankIfStringNullOrEmpty(Utils.getDateString(resultJobDao.getData().getJob().getCheckInTime(), Constant.TimeFullHourFormat)));
                            }
                            if (resultJobDao.getData().getJob().getCheckOutTime() != null) {
                                tvTimeClockOut.setText(Utils.getBlankIfStringNullOrEmpty(Utils.getDateString(resultJobDao.getData().getJob().getCheckOutTime(), Constant.TimeFullHourFormat)));
                            }
                            EventBus.getDefault().postSticky(new EventBusMessage(EventBusMessage.enumTopic.DATA_JOB_UPDATED, String.valueOf(resultJobDao.getData().getJob().getJobGuid())));

                        } else {
                            Utils.showCallServiceError(getContext(), resultJobDao.getResultDao().getErrorDetail());
                        }
                    } else {
                        Utils.showCallServiceError(getContext(), response.message());
                    }
                } catch (Exception e) {
                    // Exceptions inside the handler, such as a null body or a missing job in the
                    // data, are shown as their message.
                    Utils.showCallServiceError(getContext(), e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<ResultJobDao> call, Throwable t) {
                if (getActivity() != null && isAdded()) {
                    Utils.showToast(Contextor.getInstance().getContext().getResources().getString(R.string.error_network));
                }
            }
        });
    }

    /**
     * Loads the job's initial data by guid, using the request-job endpoint when the flag is set.
     * When the response carries no job, refreshData still runs against the current mJob.
     */
    private void getOnlineJob(JobModel job) {
        showProgressDialog();
        Call<ResultAssignedJobDetails> call;
        if (IsUseRequestJobFeature) {
            call = HttpManager.getInstance().getService().getInitialDataRequestJob(job.getJobGuid());
        } else {
            call = HttpManager.getInstance().getService().getInitialData(job.getJobGuid());
        }
        call.enqueue(new Callback<ResultAssignedJobDetails>() {
            @Override
            public void onResponse(Call<ResultAssignedJobDetails> call, Response<ResultAssignedJobDetails> response) {
                dismissProgressDialog();
                // A response that arrives after the fragment has detached is dropped before any
                // view or dialog work.
                if (!isAdded()) {
                    return;
                }
                if (response.isSuccessful()) {
                    ResultAssignedJobDetails data = response.body();
                    if (data != null) {
                        if (data.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                            if (data.getData().getJob() != null) {
                                // The server copy replaces the job, both lists and the project in
                                // one step, and refreshData then rebuilds every view from them.
                                mJob = data.getData().getJob();
                                mJobPhotoList = data.getData().getJobPhotos();
                                mJobSignList = data.getData().getJobSigns();
                                mIsNewJob = false;
                                mSelectedProject = data.getData().getProject();
                                onPrepareOptionsMenu(mOptionMenu);
                            }
                            refreshData();
                        } else {
                            Utils.showDialogError(getContext(), data.getResultDao().getErrorDetail());
                            return;
                        }
                    }
                } else {
                    Utils.showDialogError(getContext(), response.message());
                }
            }

            @Override
            public void onFailure(Call<ResultAssignedJobDetails> call, Throwable t) {
                dismissProgressDialog();
                Utils.showCallServiceError(getContext(), getString(R.string.error_network));
            }
        });
    }

    /**
     * Looks up rest-time codes for the from-date before sending. With a non-empty result,
     * TotalHour is derived from the selected from and to times minus those rest periods, while an
     * empty result leaves it unchanged.
     */
    private void getRestTimeCodeByOnDate(Calendar onDate, Runnable send) {
        // A new dialog replaces the stored reference each time, so showProgressDialog and
        // dismissProgressDialog then act on this one.
        mProgressDialog = new ProgressDialog(getContext());
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setMessage(Utils.getLocalizedContext().getString(R.string.submitting));
        mProgressDialog.show();

        // The server expects the date in the ISO 8601 format constant.
        String iso8601Date = Utils.getDateString(onDate, ISO8601Format);
        Call<ResultTimeAttendanceDao> call = HttpManager.getInstance().getService().getRestTimeCodeByOnDate(iso8601Date);
        call.enqueue(new Callback<ResultTimeAttendanceDao>() {
            @Override
            public void onResponse(Call<ResultTimeAttendanceDao> call, Response<ResultTimeAttendanceDao> response) {
                try {
                    dismissProgressDialog();
                    if (response.isSuccessful()) {
                        ResultTimeAttendanceDao result = response.body();
                        if (result.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                            List<TimeAttendanceDataItem> resTimecodes = result.getData().getRestTimeCode();
                            if (resTimecodes != null && resTimecodes.size() > 0) {
                                float totalHour = Utils.calJobDuration(mSelectedFromTime, mSelectedToTime, resTimecodes);
                                mJob.setTotalHour((double) totalHour);
                            }
                        } else {
                            if (getActivity() != null && isAdded()) {
                                if (getParentFragmentManager() != null) {
                                    CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, builder -> {
                                        builder.message(result.getResultDao().getErrorDetail());
                                    });
                                }
                            }
                        }
                    } else {
                        if (getActivity() != null && isAdded()) {
                            if (getParentFragmentManager() != null) {
                                CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, builder -> {
                                    builder.message(response.message());
                                });
                            }
                        }
                    }
                } catch (Exception e) {
                    if (getActivity() != null && isAdded()) {
                        dismissProgressDialog();
                        if (getParentFragmentManager() != null) {
                            CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, builder -> {
                                builder.message(e.getMessage());
                            });
                        }
                    }
                } finally {
                    // A failed lookup still saves the job, with the TotalHour it had.
                    if (isAdded()) {
                        // send runs only while attached, whether the lookup succeeded, returned an
                        // error or threw.
                        send.run();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResultTimeAttendanceDao> call, Throwable t) {
                if (getActivity() != null && isAdded()) {
                    dismissProgressDialog();
                    Utils.showToast(Contextor.getInstance().getContext().getResources().getString(R.string.error_network));
                    // A transport failure also sends the job after the toast, but only while the
                    // fragment is attached.
                    send.run();
                }
            }
        });
    }

    /**
     * Loads a job by task id for today's date and replaces mTask with the server's task. The job
     * and both lists are replaced only when the response includes a job.
     */
    private void getOnlineJobFromTask(TaskModel task) {
        showProgressDialog();
        String onDate = Utils.getDateString(today, ISO8601Format);
        Call<ResultAssignedJobDetails> call = HttpManager.getInstance().getService().getInitialDataFromTask(onDate, task.getTaskId());
        call.enqueue(new Callback<ResultAssignedJobDetails>() {
            @Override
            public void onResponse(Call<ResultAssignedJobDetails> call, Response<ResultAssignedJobDetails> response) {
                dismissProgressDialog();
                if (response.isSuccessful()) {
                    ResultAssignedJobDetails data = response.body();
                    if (data != null) {
                        if (data.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                            mTask = data.getData().getTask();
                            if (data.getData().getJob() != null) {
                                mJob = data.getData().getJob();
                                mJobPhotoList = data.getData().getJobPhotos();
                                mJobSignList = data.getData().getJobSigns();
                                mIsNewJob = false;
                                onPrepareOptionsMenu(mOptionMenu);
                            }
                            refreshData();
                        } else {
                            Utils.showDialogError(getContext(), data.getResultDao().getErrorDetail());
                            return;
                        }
                    }
                } else {
                    Utils.showDialogError(getContext(), response.message());
                }
            }

            @Override
            public void onFailure(Call<ResultAssignedJobDetails> call, Throwable t) {
                dismissProgressDialog();
                Utils.showCallServiceError(getContext(), getString(R.string.error_network));
            }
        });
    }

    private void showProgressDialog() {
        // The dialog is created lazily on the activity, so this works even before initInstances
        // has run.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(getActivity());
        }
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setMessage(Utils.getLocalizedContext().getString(R.string.submitting));
        mProgressDialog.show();
    }

    private void dismissProgressDialog() {
        // Safe to call repeatedly. It does nothing when the dialog was never made or is already
        // hidden.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * A new job gets a fresh guid and default times taken from its date. A saved job has its
     * times taken from the job and its locations resolved from local data. The attachment
     * fragments and signature list are then rebuilt from the current lists.
     */
    private void refreshData() {
        if (mIsNewJob) {
            initNewJob();

            // Set default time
            mSelectedFromTime = Utils.makeTime(mJob.getOnDate(), Utils.getCurrentHour(), 0);
            // Example: at 09:40 the new job's default window is 09:00 to 10:00 on the job's date.
            mSelectedToTime = Utils.makeTime(mJob.getOnDate(), Utils.getCurrentHour()+1, 0);

            // The default location comes from the task, even when mTask is null.
            mSelectedLocation = DBUtils.getLocationFromMyTask(mTask);
        } else {
            if (mJob.getStartTime() != null) {
                // Date.getHours and getMinutes read the stored instant in the default time zone,
                // so only the hour and minute are carried into the calendar.
                mSelectedFromTime = Utils.makeTime(mJob.getStartTime(), mJob.getStartTime().getHours(), mJob.getStartTime().getMinutes());
            }
            if (mJob.getEndTime() != null) {
                mSelectedToTime = Utils.makeTime(mJob.getEndTime(), mJob.getEndTime().getHours(), mJob.getEndTime().getMinutes());
            }
            // Job, clock-in and clock-out locations are resolved from local data using the ids on
            // the loaded job.
            mSelectedLocation = DBUtils.getLocation(mJob);
            mSelectedLocationForClockIn = DBUtils.getLocationFromJobClockIn(mJob);
            mSelectedLocationForClockOut = DBUtils.getLocationFromJobClockOut(mJob);
        }
        // Labels are bound before the child fragments and signature list are rebuilt from the
        // newly loaded lists.
        bindData();
        setAttachFilesFragment(lytAttachFilesFragment, mJobPhotoList);
        setClockCheckAttachFilesFragment(lytClockCheckAttachFilesFragment, mJobPhotoList);
        refreshSignatureAdapter(mJobSignList);
    }


    /**
     * Fills one side of job4ClockCheck and returns false, without touching the job, when that side
     * has no location or its id is zero. mCurrentLocation must already be set, because its
     * latitude and longitude are copied as strings.
     */
    private boolean fullFillLocationItem(int clockCheckType) {

        if (clockCheckType == enumCheckTimeType.IN.getValue()) {
            if (mSelectedLocationForClockIn == null || mSelectedLocationForClockIn.getLocationId() == 0) {
                return false;
            }
            job4ClockCheck.setCheckInLocationID(mSelectedLocationForClockIn.getLocationId());
            job4ClockCheck.setCheckInDistance(mSelectedLocationForClockIn.getDistance());
            job4ClockCheck.setCheckInLatitude(String.valueOf(mCurrentLocation.getLatitude()));
            job4ClockCheck.setCheckInLongitude(String.valueOf(mCurrentLocation.getLongitude()));
            // The beacon id is copied only when a beacon was returned with the picker result.
            if (mSelectedBeaconForClockIn != null) {
                job4ClockCheck.setCheckInBeaconID(mSelectedBeaconForClockIn.getBeaconId());
            }
        } else {
            if (mSelectedLocationForClockOut == null || mSelectedLocationForClockOut.getLocationId() == 0) {
                return false;
            }
            job4ClockCheck.setCheckOutLocationID(mSelectedLocationForClockOut.getLocationId());
            job4ClockCheck.setCheckOutDistance(mSelectedLocationForClockOut.getDistance());
            job4ClockCheck.setCheckOutLatitude(String.valueOf(mCurrentLocation.getLatitude()));
            job4ClockCheck.setCheckOutLongitude(String.valueOf(mCurrentLocation.getLongitude()));
            if (mSelectedBeaconForClockOut != null) {
                job4ClockCheck.setCheckOutBeaconID(mSelectedBeaconForClockOut.getBeaconId());
            }
        }
        return true;
    }

    /**
     * A single tap records both sides. The clock-in location, distance, position and beacon are
     * copied into both the check-in and the check-out fields, and the method fails only when no
     * clock-in location with a non-zero id is selected.
     */
    private boolean fullFillLocationItemSingleButton() {
        boolean result;
        if (mSelectedLocationForClockIn == null || mSelectedLocationForClockIn.getLocationId() == 0) {
            result = false;
        }
        else {
            job4ClockCheck.setCheckInLocationID(mSelectedLocationForClockIn.getLocationId());
            job4ClockCheck.setCheckInDistance(mSelectedLocationForClockIn.getDistance());
            job4ClockCheck.setCheckInLatitude(String.valueOf(mCurrentLocation.getLatitude()));
            job4ClockCheck.setCheckInLongitude(String.valueOf(mCurrentLocation.getLongitude()));
            if (mSelectedBeaconForClockIn != null) {
                job4ClockCheck.setCheckInBeaconID(mSelectedBeaconForClockIn.getBeaconId());
            }

            job4ClockCheck.setCheckOutLocationID(mSelectedLocationForClockIn.getLocationId());
            job4ClockCheck.setCheckOutDistance(mSelectedLocationForClockIn.getDistance());
            job4ClockCheck.setCheckOutLatitude(String.valueOf(mCurrentLocation.getLatitude()));
            job4ClockCheck.setCheckOutLongitude(String.valueOf(mCurrentLocation.getLongitude()));
            if (mSelectedBeaconForClockIn != null) {
                job4ClockCheck.setCheckOutBeaconID(mSelectedBeaconForClockIn.getBeaconId());
            }
            result = true;
        }
        return result;
    }


    private void enableFeature() {
        // Field visibility follows the environment only when the job-field row exists. The
        // work-time flag controls the from and to rows together.
        if (DBUtils.getUserEnvironment("ShowJobField") != null) {
            lyt_project.setVisibility(UserEnvironment.isShowJobProject() ? View.VISIBLE : View.GONE);
            lyt_location.setVisibility(UserEnvironment.isShowJobLocation() ? View.VISIBLE : View.GONE);
            lyt_from_time.setVisibility(UserEnvironment.isShowJobWorkTime() ? View.VISIBLE : View.GONE);
            lyt_to_time.setVisibility(UserEnvironment.isShowJobWorkTime() ? View.VISIBLE : View.GONE);
            lyt_status.setVisibility(UserEnvironment.isShowJobStatus() ? View.VISIBLE : View.GONE);
            lyt_job_code.setVisibility(UserEnvironment.isShowJobCode() ? View.VISIBLE : View.GONE);
            lyt_note.setVisibility(UserEnvironment.isShowJobNote() ? View.VISIBLE : View.GONE);
        }

        // Jobs, Single Button Clock Check.
        boolean jobSingleButtonClockCheck = DBUtils.getBoolEnvironment("JobSingleButtonClockCheck", false);
        // In single-button mode the clock-out row is hidden, and the clock-in row gets zero width
        // with weight 2 so it fills the space.
        if (jobSingleButtonClockCheck) {
            lyt_out.setVisibility(View.GONE);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.weight = 2;
            lyt_in.setLayoutParams(params);
        }
    }

    /**
     * Detail is always required. Project and location are required only when the required-field
     * environment row says so. The check reads the label text rather than the selected objects,
     * and every failing field is marked before returning.
     */
    private boolean validateRequiredData() {
        boolean isSuccess = true;
        if (etDetail.getText().toString().length() == 0) {
            etDetail.setError(getText(R.string.error_message_required));
            isSuccess = false;
        }

        if (DBUtils.getUserEnvironment("RequiredJobField") != null) {
            if (UserEnvironment.isRequiredJobProject()) {
                if (tvProjectValue.getText().toString().length() == 0) {
                    tvProjectValue.setError(getText(R.string.error_message_required));
                    isSuccess = false;
                }
            }
            if (UserEnvironment.isRequiredJobLocation()) {
                if (tvLocationValue.getText().toString().length() == 0) {
                    tvLocationValue.setError(getText(R.string.error_message_required));
                    isSuccess = false;
                }
            }
        }

        return isSuccess;
    }

    /**
     * Replaces whatever is in the given container with a requester panel built from mJob's
     * requester fields.
     */
    private void setRequesterInfoFragment(View view) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(view.getId(), RequesterInfoFragment.newInstance(
                mJob.getEmployeeCode(),
                mJob.getReqFullName(),
                mJob.getRequesterBranchName(),
                mJob.getRequesterDepartmentName(),
                mJob.getRequesterWorkPositionName(),
                mJob.getReqPhotoFile()
        ));
        transaction.commit();
    }

    /**
     * Only photos without detail JSON appear here as plain attachments, while photos with detail
     * go to the clock-check fragment. The tag lets prepareSubmitData find this fragment, and
     * mJobPhotoList is reassigned to the given list.
     */
    private void setAttachFilesFragment(View view, ArrayList<JobPhotoModel> jobPhotoList) {
        ArrayList<AttachFileItem> attachFileList = new ArrayList<>();
        this.mJobPhotoList = jobPhotoList;
        for (JobPhotoModel model : mJobPhotoList) {
            //Attachment Photos
            if(model.getDetail() == null){
                attachFileList.add(new AttachFileItem(model.getJobPhotoGuid(), model.getFileName(),model.getCreateTime()));
            }
        }

        // Size and compression limits come from the environment, falling back to the app defaults.
        int maxJobImageSize = DBUtils.getIntEnvironment("MaxJobImageSize", Constant.DefaultMaxJobImageSize);
        int imageCompression = DBUtils.getIntEnvironment("JobImageCompression", Constant.DefaultJobImageCompression);

        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(view.getId(), AttachFilesFragment.newInstance(
                attachFileList,
                0,
                false,
                false,
                false,
                false,
                Constant.getJobPhotoUrl(),
                maxJobImageSize,
                imageCompression
        ), ATTACH_FILE_FRAGMENT_TAG);
        transaction.commit();
    }

    /**
     * Photos whose detail JSON has an IN or OUT attendance type become clock-check attachments.
     * Malformed JSON is logged and skipped, and the section is hidden when nothing qualifies.
     */
    private void setClockCheckAttachFilesFragment(View view, ArrayList<JobPhotoModel> jobPhotoList) {
        ArrayList<AttachFileItem> clockCheckAttachFileList = new ArrayList<>();
        this.mJobPhotoList = jobPhotoList;
        Gson gson = new Gson();
        for (JobPhotoModel model : mJobPhotoList) {
            try {
                if(model.getDetail() != null && !model.getDetail().isEmpty()){
                    JobPhotoDetailModel detail = gson.fromJson(model.getDetail(),JobPhotoDetailModel.class);
                    int attendanceType = detail.getAttendanceType();
                    if(attendanceType == enumCheckTimeType.IN.getValue() || attendanceType == enumCheckTimeType.OUT.getValue()){
                        clockCheckAttachFileList.add(new AttachFileItem(model.getJobPhotoGuid(), model.getFileName(),model.getCreateTime(),attendanceType));
                    }
                }
            } catch (JsonSyntaxException e) {
                // Handle invalid JSON format gracefully
                System.err.println("Invalid JSON format for JobPhotoGuid: " + model.getJobPhotoGuid());
            }
        }
        ltyClockCheckAttnFile.setVisibility(clockCheckAttachFileList.isEmpty() ? View.GONE : View.VISIBLE);
        int maxJobImageSize = DBUtils.getIntEnvironment("MaxJobImageSize", Constant.DefaultMaxJobImageSize);
        int imageCompression = DBUtils.getIntEnvironment("JobImageCompression", Constant.DefaultJobImageCompression);
        // The transaction runs only while the fragment is attached to an activity, though the list
        // and section visibility are updated either way.
        if (getActivity() != null && isAdded()) {
            FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
            transaction.replace(view.getId(), AttachFilesFragment.newInstance(
                    clockCheckAttachFileList,
                    0,
                    false,
                    false,
                    false,
                    false,
                    Constant.getJobPhotoUrl(),
                    maxJobImageSize,
                    imageCompression
            ), CLOCK_CHECK_ATTACH_FILE_FRAGMENT_TAG);
            transaction.commit();
        }
    }

    /**
     * Returns true only when the environment row exists and its value is exactly "Y".
     */
    public static Boolean IsJobAcceptCameraOnly(){
        UserEnvironment userEnvironment = DBUtils.getUserEnvironment("JobAcceptCameraOnly");
        return userEnvironment != null && userEnvironment.getEnvValue().equals("Y");
    }

    /**
     * Keeps the header counter in step with the note. Example: typing five characters shows
     * "(5/2,000)", and clearing the field shows "(0/2,000)". The header text reuses the job note
     * string.
     */
    private TextWatcher onTextChangeListener(final TextView header) {
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!s.equals("")) {
                    int length = s.length();
                    String charCount = NumberFormat.getInstance().format(length);
                    String strNoteHeader = getString(R.string.job_note);
                    if (length > 0) {
                        header.setText(String.format("%1$s (%2$s/2,000)", strNoteHeader, charCount));
                    } else {
                        header.setText(String.format("%1$s (0/2,000)", strNoteHeader));
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        return textWatcher;
    }
}

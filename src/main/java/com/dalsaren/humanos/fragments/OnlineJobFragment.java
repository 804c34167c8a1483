/*
 * Shows a job and lets the user create, edit, delete and submit it to the server, either on its
 * own, from an assigned task (mTaskID), or as a request job that may be kept as a draft.
 * bindDataFromModel loads by task, by job GUID or as a new job. A successful load ends in
 * refreshData and bindData, which fill the form and both attach-file child fragments. To save,
 * validation runs, prepareSubmitData copies the form into mJob, then submitAll or the request-job
 * path sends the job, its photos and its signatures in order. A clock-in or clock-out sets
 * mNeedStampClockCheck, so submitClockCheck runs after those uploads finish.
 */
package com.dalsaren.humanos.fragments;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.codetroopers.betterpickers.calendardatepicker.CalendarDatePickerDialogFragment;
import com.codetroopers.betterpickers.radialtimepicker.RadialTimePickerDialogFragment;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.dalsaren.humanos.MainApplication;
import com.dalsaren.humanos.R;
import com.dalsaren.humanos.activities.ChooseProjectActivity;
import com.dalsaren.humanos.activities.PermissionDisclosureActivity;
import com.dalsaren.humanos.activities.SelectLocationActivity;
import com.dalsaren.humanos.activities.SelectLocationNewUIActivity;
import com.dalsaren.humanos.constants.Constant;
import com.dalsaren.humanos.constants.EventBusMessage;
import com.dalsaren.humanos.constants.enumCameraFacing;
import com.dalsaren.humanos.constants.enumCheckTimeType;
import com.dalsaren.humanos.constants.enumJobStatus;
import com.dalsaren.humanos.constants.enumLocalChangedType;
import com.dalsaren.humanos.constants.enumPermissionDisclosureType;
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
import com.dalsaren.humanos.managers.ImagePicker;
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
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.Callable;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The fragment is its own listener for the date and time pickers, the Google API client connection
 * and fused location updates, so all those callbacks below act on this instance's fields.
 */
public class OnlineJobFragment extends Fragment implements RadialTimePickerDialogFragment.OnTimeSetListener, CalendarDatePickerDialogFragment.OnDateSetListener,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener {
    /**
     * Shared by loading and submitting. initInstances creates one, getRestTimeCode replaces it
     * with a new dialog, and the show helpers reuse whatever instance is current.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Status picked for the job. bindData and the status dialog set it, and prepareSubmitData
     * writes it to mJob; for a job without a task, a value still null is stored as NA.
     */
    private enumJobStatus mJobStatus;
    private EditText etNote;
    private EditText etApproveNote;

    private EditText etJobCode;
    private TextView tvFromTime;
    private TextView tvDueDate;
    private EditText etDetail;
    private TextView tvNoteHeader;
    private TextView tvTitleHeaderStatusJob;

    private TextView tvProjectValue;
    private TextView tvLocationValue;

    private TextView tvStatus;
    private TextView tvReqJobStatus;
    private MenuInflater mMenuInflater;

    /**
     * Root layout. onResume gives it focus so etDetail does not keep focus when the screen
     * returns.
     */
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
    private TextView tvToTime;
    private TextView tvRemark;
    private LinearLayout lyt_job_code;
    private LinearLayout lyt_note;
    private LinearLayout lyt_picture_sign;
    private LinearLayout lyt_approval_note;
    private LinearLayout lyt_in;

    private LinearLayout lyt_out;
    private TextView tvLocationClockIn;
    private TextView tvLocationClockOut;
    private TextView tvTimeClockIn;
    private TextView tvTimeClockOut;

    /**
     * Container of the clock-check photo section. setClockCheckAttachFilesFragment hides it while
     * no photo carries an IN or OUT attendance type.
     */
    private LinearLayout ltyClockCheckAttnFile;

    /**
     * Custom clock-in/clock-out widget. Its arrow images are tinted once a location has been used
     * for a stamp.
     */
    private ClockCheckCustomView cvClockCheck;

    /**
     * Host view for the general attach-files child fragment, which is replaced under
     * ATTACH_FILE_FRAGMENT_TAG.
     */
    private FrameLayout lytAttachFilesFragment;

    /**
     * Host view for the read-only clock-check photo fragment, which is replaced under
     * CLOCK_CHECK_ATTACH_FILE_FRAGMENT_TAG.
     */
    private FrameLayout lytClockCheckAttachFilesFragment;

    private RecyclerView rcvSignature;

    private OnlineJobSignListAdapter mAdapterSignature;

    /**
     * All photos of the job, both general and clock-check ones. The two attach-file fragments each
     * show a subset of it, the upload observable sends every entry, and a server load replaces the
     * whole list.
     */
    private ArrayList<JobPhotoModel> mJobPhotoList = new ArrayList<>();
    /**
     * Signatures of the job in display order. New ones are inserted at index 0, and
     * getJobSignRequestObservable sends them one by one.
     */
    private ArrayList<JobSignModel> mJobSignList = new ArrayList<>();

    /**
     * Job being edited. initNewJob rebuilds it for a new job, and prepareSubmitData fills it from
     * the form. After a request-job save or a clock stamp it is replaced by the job in the server
     * reply.
     */
    private JobModel mJob;
    /**
     * Body of the clock stamp request. submitClockCheck points it at mJob for an existing job, or
     * fills a fresh model for a new one.
     */
    private JobModel job4ClockCheck;
    /**
     * Job location. It is chosen on the location screen (request code 2 or 20) or loaded from
     * mJob, and prepareSubmitData copies its ID to the job.
     */
    private MasLocation mSelectedLocation;
    /**
     * Clock-out location returned by the location screen under request code 7. Validation and
     * fullFillLocationItem read it.
     */
    private MasLocation mSelectedLocationForClockOut;
    /**
     * Clock-in location returned under request code 6. In single-button mode it also fills the
     * clock-out fields of the stamp.
     */
    private MasLocation mSelectedLocationForClockIn;
    private RequestDepartmentsItem mSelectedDepartment;
    /**
     * Beacon returned together with the clock-in location. When present it is sent as
     * CheckInBeaconID.
     */
    private MasBeacon mSelectedBeaconForClockIn;
    private MasBeacon mSelectedBeaconForClockOut;
    /**
     * Work date of the job. onCreate replaces this initial value with the date passed to
     * newInstance.
     */
    private Calendar mOnDate = Utils.getToday();
    /**
     * True while the job does not yet exist on the server. It picks the create or update endpoints
     * and the visible menu items, and it turns false after a successful job save or clock stamp.
     */
    private boolean mIsNewJob;
    private ProjectModel mSelectedProject;
    /**
     * Zero means the job is not tied to an assigned task. Any other value makes bindDataFromModel
     * load through getOnlineJobFromTask.
     */
    private long mTaskID;
    /**
     * GUID of the job to load. When it is null and mTaskID is zero, bindDataFromModel starts a new
     * job.
     */
    private String mJobGuid;
    /**
     * Assigned task behind the job; only getOnlineJobFromTask and state restore set it. Many
     * branches use mTask == null to tell a plain or request job from a task job.
     */
    private TaskModel mTask;
    private Menu mOptionMenu;

    List<String> ImagePath = new ArrayList<>();
    private List<JobsDetailItem> subcontractorItem = new ArrayList<>();
    private List<JobsDetailItem> jobsItem = new ArrayList<>();
    private List<JobsDetailItem> departmentItem = new ArrayList<>();
    private List<JobsDetailItem> assignment = new ArrayList<>();
    private List<RequestDepartmentsItem> mRequestDepartmentsList;

    /**
     * Start time chosen in the pickers or rebuilt from mJob. Together with mSelectedToTime it
     * makes prepareSubmitData wait for the rest-time lookup before sending.
     */
    private Calendar mSelectedFromTime;
    private Calendar mSelectedToTime;
    /**
     * Which stamp the pending clock action is for. Request codes 6 and 7 set it to IN or OUT, and
     * it is reset to NA after the stamp is sent or given up.
     */
    private enumCheckTimeType mClockTimeType;
    /**
     * Server environment flag. When no task is involved it routes saves through the request-job
     * endpoints and tags new jobs as Requested.
     */
    private boolean IsUseRequestJobFeature = false;
    /**
     * Passed to the signature adapter on each refresh. For request jobs, getOnlineJob derives it
     * from the request status.
     */
    private boolean IsShowMenuOption = false;
    private boolean mUseAssignedJobPeriod = false;
    private boolean mIsRequirePhotoJobClockCheck = false;
    /**
     * Passed to the signature adapter along with IsShowMenuOption. It comes from the arguments,
     * and getOnlineJob overwrites it for request jobs.
     */
    private boolean pIsShowOnlyTime = false;
    /**
     * Set when the screen is opened from a notification. canEdit then hides save and delete for an
     * existing job.
     */
    private boolean pFromNoti = false;
    /**
     * Set by a clock-in or clock-out result. The next upload chain to complete then calls
     * submitClockCheck instead of closing the screen.
     */
    private boolean mNeedStampClockCheck = false;
    /**
     * Cache file name of the clock-check camera photo. prepareSubmitDatJobPhotoAndClockCheck turns
     * it into a photo entry.
     */
    private String mJobPhotoFileName = null;

    private TextView tvSubcontractor;
    private TextView tvSubcontractorLabel;

    private TextView tvJobDepartment;
    private TextView tvJobDepartmentLabel;

    private TextView tvProjects;
    private LinearLayout lyt_Subcontractor;
    private LinearLayout lyt_JobDepartment;
    private View viewTitleHorizontalHeaderLine;
    private LinearLayout lyt_assignment;
    private TextView tvAssignment;

    private LinearLayout lytFabDisableBg;
    private LinearLayout lytFabMenuAddImage;
    private LinearLayout lytFabMenuAddSignature;

    /**
     * Cleared by setDisplayRequestJobUI when a request job has moved past Draft and Wait. canEdit
     * and the photo fragment's edit flag read it.
     */
    private boolean mIsEditRequestJob = true;
    /**
     * True only when the request-job feature and the draft setting are both on. It also turns on
     * the location client and the address lookup used to tag photos.
     */
    private boolean mEnableDraftRequestJob = false;
    /**
     * Read by prepareSubmitData: true stamps the request job as Draft, false stamps it as Wait.
     */
    boolean mIsUpdateDraft = false;
    /**
     * Server flag. When it is set, camera photos of a request job are tagged with the last fix and
     * address.
     */
    boolean mIsAddJobPhotoOverlay = false;

    /**
     * Tag used to find the general attach-files fragment again when collecting new and deleted
     * photos and after uploads.
     */
    private static final String ATTACH_FILE_FRAGMENT_TAG = "ATTACH_FILE_FRAGMENT_TAG";

    private static final String CLOCK_CHECK_ATTACH_FILE_FRAGMENT_TAG = "CLOCK_CHECK_ATTACH_FILE_FRAGMENT_TAG";

    /**
     * Device position returned by the location screen with a clock result. fullFillLocationItem
     * copies its latitude and longitude into the stamp.
     */
    private Location mCurrentLocation;

    /*Start Fused Location Provider*/

    private GoogleApiClient mGoogleApiClient;

    /**
     * Request code for the location settings resolution dialog started from checkLocationService.
     */
    protected static final int REQUEST_CHECK_SETTINGS = 0x1;

    /**
     * Represents a geographical location.
     */

    private Location mFoundLocation;

    /*End Fused Location Provider*/
    boolean mIsGetLocationAddress = false;
    /**
     * Street address found by tryGetLocationAddress. It is attached to overlay camera photos of a
     * request job.
     */
    private String mCurrentLocationAddress;

    /**
     * Packs the arguments that onCreate reads. A reqInitDateMillis of -1 keeps the current date as
     * the work date, and a null jobGuid with taskID 0 opens a new job.
     */
    public static OnlineJobFragment newInstance(long taskID, String jobGuid, long reqInitDateMillis, boolean showOnlyTime, boolean fromNoti) {

        OnlineJobFragment f = new OnlineJobFragment();
        Bundle args = new Bundle();
        args.putLong("TASK_ID", taskID);
        args.putString("JOB_GUID", jobGuid);
        args.putLong("EXTRA_REQ_INIT_DATE_MILLIS", reqInitDateMillis);
        args.putBoolean("EXTRA_SHOW_ONLYTIME", showOnlyTime);
        args.putBoolean("EXTRA_FROM_NOTI", fromNoti);
        f.setArguments(args);

        return f;
    }


    /**
     * Reads the arguments and the server environment flags before any view exists, so that
     * initInstances and the lifecycle methods can branch on them.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            pIsShowOnlyTime = getArguments().getBoolean("EXTRA_SHOW_ONLYTIME", false);
            pFromNoti = getArguments().getBoolean("EXTRA_FROM_NOTI", false);
        }
        IsUseRequestJobFeature = DBUtils.getBoolEnvironment("UseRequestJobFeature", false);
        mUseAssignedJobPeriod = DBUtils.getBoolEnvironment("UseAssignedJobPeriod", false);
        mIsRequirePhotoJobClockCheck = DBUtils.getBoolEnvironment("RequirePhotoJobClockCheck", false);
        // Drafts depend on the request-job feature. With that feature off, this stays false
        // whatever EnableDraftRequestJob holds.
        mEnableDraftRequestJob = IsUseRequestJobFeature && DBUtils.getBoolEnvironment("EnableDraftRequestJob", false);
        mIsAddJobPhotoOverlay = DBUtils.getBoolEnvironment("AddJobPhotoOverlay", false);
        mTaskID = getArguments().getLong("TASK_ID", 0);
        mJobGuid = getArguments().getString("JOB_GUID");
        Calendar today = Calendar.getInstance(TimeZone.getDefault());
        long longOnDate = getArguments().getLong("EXTRA_REQ_INIT_DATE_MILLIS");

        // -1 means no initial date was given, so today's date stays in place.
        if (longOnDate != -1) {
            today.setTimeInMillis(longOnDate);
        }

        this.mOnDate = today;

        // The location client is built only when drafts are enabled. onResume, onStart and onStop
        // check the same flag before touching it.
        if (mEnableDraftRequestJob) {
            buildGoogleApiClient();
            mGoogleApiClient.connect();
        }
    }

    /**
     * Starts a blank job on mOnDate for the logged-in user, with a random GUID and the current
     * time as its client create time. refreshData calls it whenever mIsNewJob is set.
     */
    private void initNewJob() {
        this.mJob = new JobModel();
        this.mJob.setOnDate(this.mOnDate.getTime());
        mJobGuid = UUID.randomUUID().toString();
        this.mJob.setJobGuid(UUID.randomUUID().toString());
        this.mJob.setUserID(PreferenceManager.getInstance().getUserId());
        Calendar today = Calendar.getInstance(TimeZone.getDefault());
        this.mJob.setClientCreateTime(today.getTime());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initInstances finds the views and starts the load, so the whole form is wired before the
        // view is returned.
        View rootView = inflater.inflate(R.layout.fragment_job, container, false);

        initInstances(rootView);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reconnects the location client that onStop disconnected.
        if (mEnableDraftRequestJob) {
            mGoogleApiClient.connect();
        }
        lyt_parent.requestFocus();
        etDetail.clearFocus();
        // Re-applies field visibility from the environment each time the screen comes back.
        enableFeature();
    }

    @Override
    public void onDestroy() {
        dismissProgressDialog();
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves the edit state. The times go in as milliseconds, and only when they were chosen,
        // so a missing key means no time was picked.
        super.onSaveInstanceState(outState);
        outState.putSerializable("mTask", mTask);
        outState.putSerializable("mJob", mJob);
        outState.putBoolean("mIsNewItem", mIsNewJob);
        outState.putSerializable("mSelectedProject", mSelectedProject);
        outState.putParcelable("mSelectedDepartment", mSelectedDepartment);
        outState.putParcelable("mSelectedLocation", mSelectedLocation);

        if (mSelectedFromTime != null) {
            outState.putLong("mSelectedFromTime", mSelectedFromTime.getTimeInMillis());
        }
        if (mSelectedToTime != null) {
            outState.putLong("mSelectedToTime", mSelectedToTime.getTimeInMillis());
        }

        outState.putParcelableArrayList("mJobPhotoList", mJobPhotoList);
        outState.putParcelableArrayList("mJobSignList", mJobSignList);
    }

    /**
     * Loads the saved edit state back into the fields and views. It runs from onActivityCreated,
     * after onCreateView, so the views already exist. It reads mJob's times and its check-in and
     * check-out values, so the bundle must hold the job.
     */
    private void restoreInstanceState(Bundle inState) {
        if (inState != null) {
            mTask = (TaskModel) inState.getSerializable("mTask");
            mJob = (JobModel) inState.getSerializable("mJob");
            mIsNewJob = inState.getBoolean("mIsNewItem");
            mSelectedProject = (ProjectModel) inState.getSerializable("mSelectedProject");
            mSelectedDepartment = (RequestDepartmentsItem) inState.getParcelable("mSelectedDepartment");
            mSelectedLocation = inState.getParcelable("mSelectedLocation");
            // The restored lists replace the ones built in initInstances, and the signature
            // adapter is switched to the new list at the end.
            mJobPhotoList = inState.getParcelableArrayList("mJobPhotoList");
            mJobSignList = inState.getParcelableArrayList("mJobSignList");
            tvFromTime.setText(Utils.getDateString(mJob.getStartTime(), Constant.FullDateAndTime));
            tvToTime.setText(Utils.getDateString(mJob.getEndTime(), Constant.FullDateAndTime));

            if (mSelectedProject != null) {
                tvProjectValue.setText(Utils.getBlankIfStringNullOrEmpty(mSelectedProject.getProjectName()));
            }
            if (mSelectedLocation != null) {
                tvLocationValue.setText(Utils.getBlankIfStringNullOrEmpty(mSelectedLocation.getLocationText()));
            }

            if (mJob.getCheckInTime() != null) {
                tvTimeClockIn.setText(Utils.getDateString(mJob.getCheckInTime(), Constant.TimeFullHourFormat));
            }

            // Clock locations are stored on the job as IDs, and their text is looked up in the
            // local database.
            if (mJob.getCheckInLocationID() != null) {
                MasLocation mLocation = ((MainApplication) Contextor.getInstance().getContext().getApplicationContext()).getDaoSession().getMasLocationDao().load(mJob.getCheckInLocationID());

                if (mLocation != null) {
                    tvLocationClockIn.setText(Utils.getBlankIfStringNullOrEmpty(mLocation.getLocationText()));
                }
            }

            if (mJob.getCheckOutTime() != null) {
                tvTimeClockOut.setText(Utils.getDateString(mJob.getCheckOutTime(), Constant.TimeFullHourFormat));
            }

            if (mJob.getCheckOutLocationID() != null) {
                MasLocation mLocation = ((MainApplication) Contextor.getInstance().getContext().getApplicationContext()).getDaoSession().getMasLocationDao().load(mJob.getCheckOutLocationID());
                if (mLocation != null) {
                    tvLocationClockOut.setText(Utils.getBlankIfStringNullOrEmpty(mLocation.getLocationText()));
                }
            }

            refreshSignatureAdapter(mJobSignList);
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        // Registers for the sticky beacon events handled by onMessageEvent; onStop unregisters.
        EventBus.getDefault().register(this);
        if (mEnableDraftRequestJob) {
            // A client that is not connected yet requests updates later, from onConnected. A
            // connected one asks for them now.
            if (!mGoogleApiClient.isConnected()) {
                mGoogleApiClient.connect();

            } else {
                getDeviceLocation();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
        // Location updates are removed before the disconnect, while the client is still connected.
        if (mEnableDraftRequestJob && mGoogleApiClient.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
            mGoogleApiClient.disconnect();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A null bundle means a fresh start, where the load started in initInstances fills the
        // form instead.
        if (savedInstanceState != null) {
            //Restore the fragment's state here
            restoreInstanceState(savedInstanceState);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        // Kept so that onPrepareOptionsMenu can be called directly after a load changes mIsNewJob
        // or the edit lock.
        mOptionMenu = menu;
        mMenuInflater = inflater;
        if (mOptionMenu == null || mMenuInflater == null) return;

        // With drafts on, the menu is rebuilt from scratch. A new job gets menu_draft, an existing
        // one gets menu_delete_save, and nothing is inflated before mJob exists.
        if (mEnableDraftRequestJob) {
            menu.clear();
            if (mJob != null) {
                if (mIsNewJob) {
                    // Inflate Menu from xml resource
                    inflater.inflate(R.menu.menu_draft, menu);
                } else {
                    inflater.inflate(R.menu.menu_delete_save, menu);
                }
            }
        } else {
            inflater.inflate(R.menu.menu_delete_save, menu);
        }
        // Find Menu Items
        MenuItem m_draft = menu.findItem(R.id.action_draft);
        MenuItem m_save = menu.findItem(R.id.action_save);
        MenuItem m_delete = menu.findItem(R.id.action_delete);

        // A new job shows save, plus draft when drafts are on, and never shows delete. An existing
        // job without drafts shows save and delete.
        if (mIsNewJob) {
            // Initialize menu item visibility
            if (mEnableDraftRequestJob) {
                if (m_draft != null)
                    menu.findItem(R.id.action_draft).setVisible(true);
                if (m_save != null)
                    menu.findItem(R.id.action_save).setVisible(true);
                if (m_delete != null)
                    menu.findItem(R.id.action_delete).setVisible(false);
            } else {
                if (m_save != null)
                    menu.findItem(R.id.action_save).setVisible(true);
                if (m_delete != null)
                    menu.findItem(R.id.action_delete).setVisible(false);
            }
        } else {
            if (mEnableDraftRequestJob) {
                if (m_draft != null)
                    menu.findItem(R.id.action_draft).setVisible(true);
                if (m_save != null)
                    menu.findItem(R.id.action_save).setVisible(true);
                if (m_delete != null)
                    menu.findItem(R.id.action_delete).setVisible(false);

                // For an existing job with drafts on, only a Draft keeps save and delete. Any
                // other status clears the menu so nothing can be changed.
                if (mJob != null) {
                    if (mJob.getRequestJobStatus() == enumRequestJobStatus.Draft.getValue()) {
                        if (m_delete != null)
                            menu.findItem(R.id.action_delete).setVisible(true);
                        if (m_save != null)
                            menu.findItem(R.id.action_save).setVisible(true);
                    } else {
                        menu.clear();
                        if (m_delete != null)
                            m_delete.setVisible(false);
                        if (m_save != null)
                            m_save.setVisible(false);
                    }
                }
            } else {
                if (m_save != null)
                    menu.findItem(R.id.action_save).setVisible(true);
                if (m_delete != null)
                    menu.findItem(R.id.action_delete).setVisible(true);
                if (m_draft != null)
                    menu.findItem(R.id.action_draft).setVisible(false);
            }
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Called by the framework and also directly after loads, when mOptionMenu may still be null;
     * the guard covers that case.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        if (menu == null) return;
        MenuItem m_draft = menu.findItem(R.id.action_draft);
        MenuItem m_save = menu.findItem(R.id.action_save);
        MenuItem m_delete = menu.findItem(R.id.action_delete);

        if (mIsNewJob) {
            if (mEnableDraftRequestJob) {
                if (m_draft != null)
                    menu.findItem(R.id.action_draft).setVisible(true);
                if (m_save != null)
                    menu.findItem(R.id.action_save).setVisible(true);
                if (m_delete != null)
                    menu.findItem(R.id.action_delete).setVisible(false);
            } else {
                if (m_save != null)
                    menu.findItem(R.id.action_save).setVisible(true);
                if (m_delete != null)
                    menu.findItem(R.id.action_delete).setVisible(false);
                if (m_draft != null)
                    menu.findItem(R.id.action_draft).setVisible(false);
            }
        } else {
            // For an existing job, editability decides both save and delete. Draft is never
            // offered once the job exists.
            boolean canEditJob = canEdit();
            if (!canEditJob) {
                if (m_save != null)
                    menu.findItem(R.id.action_save).setVisible(false);
                if (m_delete != null)
                    menu.findItem(R.id.action_delete).setVisible(false);
            } else {
                if (m_save != null)
                    menu.findItem(R.id.action_save).setVisible(true);
                if (m_delete != null)
                    menu.findItem(R.id.action_delete).setVisible(true);
            }
            if (m_draft != null)
                menu.findItem(R.id.action_draft).setVisible(false);
        }
        super.onPrepareOptionsMenu(menu);
    }

    /**
     * Returns false when the screen was opened from a notification. Otherwise it is true unless
     * the request-job feature is on and setDisplayRequestJobUI has locked the job. For example, a
     * request job in Wait stays editable, while one past Wait with the option flag off does not.
     */
    private boolean canEdit() {
        return !pFromNoti && (!IsUseRequestJobFeature || mIsEditRequestJob);
    }

    /**
     * Offered when saving a job whose request status is Draft. Cancel does nothing. SubmitJob
     * needs the full validation here, while SaveDraft is checked only for the detail, later in
     * handleSubmitAction. Both ask for confirmation first.
     */
    private void showSubmitRequestJobOptionDialog() {
        OptionSubmitRequestJobDialog sheet = OptionSubmitRequestJobDialog.newInstance();
        sheet.setOnDialogResultListener(selected -> {
            if (selected == OptionSubmitRequestJobDialog.enumBottomSheetSelected.Cancel) {
                return;
            }

            final boolean isSubmitJob = selected == OptionSubmitRequestJobDialog.enumBottomSheetSelected.SubmitJob;
            if (isSubmitJob && !validateRequiredData()) return;
            CustomDialog.show(requireContext(), CustomDialog.DialogType.CONFIRM_SAVE, builder -> {
                builder.title(getString(isSubmitJob ? R.string.confirm_save_job_header : R.string.confirm_save_draft_header));
                builder.message(getString(isSubmitJob ? R.string.confirm_save_job_info : R.string.confirm_save_draft_info));

                builder.listener(new CustomDialog.DialogListener() {
                    @Override
                    public void onOkClick() {
                        handleSubmitAction(selected);
                    }
                });
            });

        });
        sheet.show(getParentFragmentManager(), "OptionSubmitRequestJobDialog");
    }

    /**
     * Picks the status the request job is saved with. SaveDraft keeps it a Draft and SubmitJob
     * moves it to Wait, both through prepareSubmitData.
     */
    private void handleSubmitAction(OptionSubmitRequestJobDialog.enumBottomSheetSelected selected) {
        if (!validateRequiredDataDraft()) return;
        mIsUpdateDraft = (selected == OptionSubmitRequestJobDialog.enumBottomSheetSelected.SaveDraft);
        prepareSubmitData(this::submitCreateOrUpdateRequestJob);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Menu actions. Delete skips prepareSubmitData and sends mJob as it stands, with IsDeleted
        // set to Y. Save and draft validate, ask for confirmation and copy the form before
        // sending.
        switch (item.getItemId()) {
            case android.R.id.home:
                getActivity().finish();
                return true;
            case R.id.action_delete:
                CustomDialog.show(getContext(), CustomDialog.DialogType.CONFIRM_DELETE, builder -> {
                    builder.title(getString(R.string.confirm_delete_job_header));
                    builder.message(getString(R.string.confirm_delete_job_info));
                    builder.listener(new CustomDialog.DialogListener() {
                        @Override
                        public void onOkClick() {
                            mJob.setIsDeleted("Y");
                            // A job without a task under the request-job feature goes to the
                            // request-job endpoints. Any other job goes through submitAll,
                            // together with its photos and signatures.
                            if (IsUseRequestJobFeature && mTask == null) {
                                submitCreateOrUpdateRequestJob();
                            } else {
                                submitAll();
                            }
                        }
                    });
                });
                return true;
            case R.id.action_draft:
                // A draft needs only the detail text.
                if (!validateRequiredDataDraft()) return true;
                showConfirmSubmitDraftDialog();
                return true;

            case R.id.action_save:
                Integer reqJobStatus = mJob.getRequestJobStatus();
                // A job already saved as Draft chooses between saving a draft and submitting in a
                // sheet. Any other job must pass full validation first.
                if (reqJobStatus != null && reqJobStatus == enumRequestJobStatus.Draft.getValue()) {
                    showSubmitRequestJobOptionDialog();
                } else {
                    if (!validateRequiredData()) return true;

                    if (!mEnableDraftRequestJob) {
                        showConfirmSubmitDialog();
                    } else {
                        showConfirmSubmitDialog();
                    }
                }
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Confirms a full save. prepareSubmitData then fills mJob, and the endpoint is chosen the same
     * way as for delete.
     */
    private void showConfirmSubmitDialog() {
        CustomDialog.show(getContext(), CustomDialog.DialogType.CONFIRM_SAVE, builder -> {
            builder.title(getString(R.string.confirm_save_job_header));
            builder.message(getString(R.string.confirm_save_job_info));
            builder.listener(new CustomDialog.DialogListener() {
                @Override
                public void onOkClick() {
                    prepareSubmitData(() -> {
                        if (IsUseRequestJobFeature && mTask == null) {
                            submitCreateOrUpdateRequestJob();
                        } else {
                            submitAll();
                        }
                    });
                }
            });
        });
    }

    /**
     * Confirms a draft save. mIsUpdateDraft makes prepareSubmitData stamp the Draft status before
     * the request-job endpoint is called.
     */
    private void showConfirmSubmitDraftDialog() {
        CustomDialog.show(getContext(), CustomDialog.DialogType.CONFIRM_SAVE, builder -> {
            builder.title(getString(R.string.confirm_save_draft_header));
            builder.message(getString(R.string.confirm_save_draft_info));
            builder.listener(new CustomDialog.DialogListener() {
                @Override
                public void onOkClick() {
                    mIsUpdateDraft = true;
                    prepareSubmitData(OnlineJobFragment.this::submitCreateOrUpdateRequestJob);
                }
            });
        });
    }

    /**
     * Handles results from the screens started here: 1 is the project, 2 or 20 the job location, 4
     * a signature, 31 and 32 the clock-check camera photo, 6 the clock-in location and 7 the
     * clock-out location. Cancelled results are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case 1:
                // Clearing the error removes a required-field mark left by validateRequiredData.
                mSelectedProject = (ProjectModel) data.getSerializableExtra("PROJECT");
                if (mSelectedProject != null) {
                    tvProjectValue.setError(null);
                    tvProjectValue.setText(Utils.getBlankIfStringNullOrEmpty(mSelectedProject.getProjectName()));
                }
                break;
            case 2:
            case 20:
                mSelectedLocation = data.getParcelableExtra("CHOSEN_LOCATION");
                if (mSelectedLocation != null) {
                    tvLocationValue.setError(null);
                    tvLocationValue.setText(Utils.getBlankIfStringNullOrEmpty(mSelectedLocation.getLocationText()));
                }
                break;
            case 4:
                // The signature arrives as encoded image bytes. It is cached as a file and added
                // as a new signature entry at the top of the list.
                byte[] byteArray = data.getByteArrayExtra("JOB_SIGN_BITMAP");
                Bitmap bmp = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);

                String jobSignFileName = Utils.saveBitmapToCache(bmp);

                final JobSignModel item = createTempSignature(jobSignFileName);

                // When ratings are enabled, the chosen rating is written into the entry just
                // created and the list is redrawn.
                if (Utils.IsShowRatingOnJobDone()) {
                    PickRatingDialog dlgRating = PickRatingDialog.newInstance();
                    dlgRating.setOnDialogResultListener(rating -> {
                        item.setRating(rating);
                        mAdapterSignature.notifyDataSetChanged();
                    });
                    dlgRating.show(getParentFragmentManager(), "Dialog");
                }
                break;
            // Camera result for a job sent through submitAll. If the form is valid, the photo is
            // added, given a GUID, and everything is sent; the completion of submitAll then stamps
            // the clock.
            case 31:
                Bitmap bitmapCamera = ImagePicker.getImageFromResult(getActivity(), requestCode, resultCode, data);

                if (bitmapCamera != null) {
                    String jobPhotoFileNameCamera = Utils.saveBitmapToCache(bitmapCamera);

                    mJobPhotoFileName = jobPhotoFileNameCamera;
                    if (validateRequiredData()) {
                        prepareSubmitDatJobPhotoAndClockCheck();
                        prepareJobPhotoForClock();
                        submitAll();
                    } else {
                        if (mClockTimeType == enumCheckTimeType.IN) {
                            mSelectedLocationForClockIn = null;
                            mSelectedBeaconForClockIn = null;
                        } else {
                            mSelectedLocationForClockOut = null;
                            mSelectedBeaconForClockOut = null;
                        }
                        mJobPhotoFileName = null;
                        mNeedStampClockCheck = false;
                        mClockTimeType = enumCheckTimeType.NA;
                    }

                }
                break;

            // Camera result for a request job. The photo is added here, and
            // prepareSubmitDataReqJobPhotoAndSign gives it a GUID after the job save returns,
            // before the uploads and the clock stamp.
            case 32:
                Bitmap bitmapCameraPhotoWithOverlay = ImagePicker.getImageFromResult(getActivity(), requestCode, resultCode, data);

                if (bitmapCameraPhotoWithOverlay != null) {
                    String jobPhotoFileNameWithOverlay = Utils.saveBitmapToCache(bitmapCameraPhotoWithOverlay);

                    mJobPhotoFileName = jobPhotoFileNameWithOverlay;
                    if (validateRequiredData()) {
                        prepareSubmitDatJobPhotoAndClockCheck();
                        submitCreateOrUpdateRequestJob();
                    } else {
                        if (mClockTimeType == enumCheckTimeType.IN) {
                            mSelectedLocationForClockIn = null;
                            mSelectedBeaconForClockIn = null;
                        } else {
                            mSelectedLocationForClockOut = null;
                            mSelectedBeaconForClockOut = null;
                        }
                        mJobPhotoFileName = null;
                        mNeedStampClockCheck = false;
                        mClockTimeType = enumCheckTimeType.NA;
                    }

                }
                break;

            // Clock-in was chosen. The location, device position and beacon are stored, the stamp
            // is flagged, and the save chain runs, ending in submitClockCheck.
            case 6:
                mSelectedLocationForClockIn = data.getParcelableExtra("OBJ_LOCATION_CLOCK_IN");
                mCurrentLocation = data.getParcelableExtra("CURRENT_LOCATION");
                mSelectedBeaconForClockIn = data.getParcelableExtra("OBJ_CLOCK_IN_BEACON");
                mClockTimeType = enumCheckTimeType.IN;
                mNeedStampClockCheck = true;
                // With drafts on, a new job or a Draft stays a Draft when it is stamped. For
                // example, an existing job in Wait gives false and is saved as Wait.
                if (mEnableDraftRequestJob) {
                    Integer reqJobStatus = (mJob != null) ? mJob.getRequestJobStatus() : null;
                    mIsUpdateDraft = (mIsNewJob || (reqJobStatus != null && reqJobStatus == enumRequestJobStatus.Draft.getValue()));
                }

                proceedSubmitFlow();
                break;
            case 7:
                mSelectedLocationForClockOut = data.getParcelableExtra("OBJ_LOCATION_CLOCK_OUT");
                mCurrentLocation = data.getParcelableExtra("CURRENT_LOCATION");
                mSelectedBeaconForClockOut = data.getParcelableExtra("OBJ_CLOCK_OUT_BEACON");
                mClockTimeType = enumCheckTimeType.OUT;
                mNeedStampClockCheck = true;

                if (mEnableDraftRequestJob) {
                    Integer reqJobStatus = (mJob != null) ? mJob.getRequestJobStatus() : null;
                    mIsUpdateDraft = (mIsNewJob || (reqJobStatus != null && reqJobStatus == enumRequestJobStatus.Draft.getValue()));
                }

                proceedSubmitFlow();
                // The clock-out label is shown at once. The clock-in label is set only after a
                // successful stamp in submitClockCheck.
                if (mSelectedLocationForClockOut != null) {
                    tvLocationClockOut.setText(Utils.getBlankIfStringNullOrEmpty(mSelectedLocationForClockOut.getLocationText()));
                    cvClockCheck.ivClockOutRightArrow.setColorFilter(getResources().getColor(R.color.blue_bayoux));
                }
                break;
        }
    }

    /**
     * Binds every view and starts the load through bindDataFromModel. It then builds the signature
     * adapter and both attach-file fragments from the current lists and attaches the listeners.
     */
    private void initInstances(View rootView) {
        // Without this, onCreateOptionsMenu and onPrepareOptionsMenu are not called for this
        // fragment.
        setHasOptionsMenu(true);
        etDetail = rootView.findViewById(R.id.etDetail);
        tvProjectValue = rootView.findViewById(R.id.tvProjectValue);
        tvLocationValue = rootView.findViewById(R.id.tvLocationValue);

        tvProjectName = rootView.findViewById(R.id.tvProjectName);
        tvLocationName = rootView.findViewById(R.id.tvLocationName);

        tvStatus = rootView.findViewById(R.id.tvStatus);
        tvReqJobStatus = rootView.findViewById(R.id.tvReqJobStatus);

        etJobCode = rootView.findViewById(R.id.etJobCode);
        tvFromTime = rootView.findViewById(R.id.tvFromTime);
        tvToTime = rootView.findViewById(R.id.tvToTime);
        tvDueDate = rootView.findViewById(R.id.tvDueDate);

        etNote = rootView.findViewById(R.id.etNote);
        etApproveNote = rootView.findViewById(R.id.etApproveNote);
        tvRemark = rootView.findViewById(R.id.tvRemark);

        tvNoteHeader = rootView.findViewById(R.id.tvNoteHeader);

        tvTitleHeaderStatusJob = rootView.findViewById(R.id.tvTitleHeaderStatusJob);

        lyt_parent = rootView.findViewById(R.id.lyt_parent);

        lyt_detail = rootView.findViewById(R.id.lyt_detail);

        lyt_project = rootView.findViewById(R.id.lyt_project);

        lyt_location = rootView.findViewById(R.id.lyt_location);

        lyt_from_time = rootView.findViewById(R.id.lyt_from_time);

        lyt_to_time = rootView.findViewById(R.id.lyt_to_time);

        lyt_due_date = rootView.findViewById(R.id.lyt_due_date);

        lyt_request_job_status = rootView.findViewById(R.id.lyt_request_job_status);

        lyt_remark = rootView.findViewById(R.id.lyt_remark);

        lyt_status = rootView.findViewById(R.id.lyt_status);

        lyt_job_code = rootView.findViewById(R.id.lyt_job_code);

        lyt_note = rootView.findViewById(R.id.lyt_note);

        lyt_picture_sign = rootView.findViewById(R.id.lyt_picture_sign);

        lyt_approval_note = rootView.findViewById(R.id.lyt_approval_note);

        ltyClockCheckAttnFile = rootView.findViewById(R.id.lty_clock_check_attn_file);

        cvClockCheck = (ClockCheckCustomView) rootView.findViewById(R.id.cv_clock_check);
        lyt_in = cvClockCheck.findViewById(R.id.lyt_in);

        lyt_out = cvClockCheck.findViewById(R.id.lyt_out);

        tvLocationClockIn = cvClockCheck.findViewById(R.id.tvLocationClockIn);
        tvLocationClockOut = cvClockCheck.findViewById(R.id.tvLocationClockOut);
        tvTimeClockIn = cvClockCheck.findViewById(R.id.tvTimeClockIn);
        tvTimeClockOut = cvClockCheck.findViewById(R.id.tvTimeClockOut);

        lytAttachFilesFragment = rootView.findViewById(R.id.lytAttachFilesFragment);

        lytClockCheckAttachFilesFragment = rootView.findViewById(R.id.lytClockCheckAttachFilesFragment);

        tvSubcontractor = rootView.findViewById(R.id.tvSubcontractor);
        tvJobDepartment = rootView.findViewById(R.id.tvJobDepartment);
        tvProjects = rootView.findViewById(R.id.tvProject);

        lyt_Subcontractor = rootView.findViewById(R.id.lyt_Subcontractor);
        lyt_JobDepartment = rootView.findViewById(R.id.lyt_job_department);
        viewTitleHorizontalHeaderLine = rootView.findViewById(R.id.viewTitleHorizontalHeaderLine);

        lyt_assignment = rootView.findViewById(R.id.lyt_assignment);
        tvAssignment = rootView.findViewById(R.id.tvAssignment);

        tvSubcontractorLabel = rootView.findViewById(R.id.tvSubcontractorLabel);
        tvJobDepartmentLabel = rootView.findViewById(R.id.tvJobDepartmentLabel);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());

        layoutManager.setOrientation(RecyclerView.VERTICAL);

        rcvSignature = rootView.findViewById(R.id.rcvSignature);
        rcvSignature.setLayoutManager(layoutManager);
        rcvSignature.setHasFixedSize(true);
        rcvSignature.setItemAnimator(new DefaultItemAnimator());
        rcvSignature.setNestedScrollingEnabled(false);
        mProgressDialog = new ProgressDialog(getContext());

        viewTitleHorizontalHeaderLine.setVisibility(View.INVISIBLE);
        // Under the request-job feature the status row is titled as the job status.
        tvTitleHeaderStatusJob.setText(IsUseRequestJobFeature ? getString(R.string.job_status) : getString(R.string.status));

        // Loads by task or by GUID answer asynchronously, after the adapter below exists. The
        // new-job path binds at once but skips the signature refresh, so the adapter is not used
        // before it is set.
        bindDataFromModel();

        //Signature Section
        setAdapterSignature(mJobSignList);

        //Attachment Files Section
        setAttachFilesFragment(lytAttachFilesFragment, mJobPhotoList);

        //Clock Check Section
        setClockCheckAttachFilesFragment(lytClockCheckAttachFilesFragment, mJobPhotoList);

        // Keeps the character count in the note header in step with typing.
        etNote.addTextChangedListener(onTextChangeListener(tvNoteHeader));

        lyt_detail.setOnClickListener(clickListener);
        lyt_project.setOnClickListener(clickListener);
        lyt_location.setOnClickListener(clickListener);
        lyt_from_time.setOnClickListener(clickListener);
        lyt_to_time.setOnClickListener(clickListener);
        lyt_status.setOnClickListener(clickListener);
        lyt_in.setOnClickListener(clickListener);
        lyt_out.setOnClickListener(clickListener);

        // Hides the fields the environment turns off; onResume repeats this.
        enableFeature();

        // Starts location updates for photo tagging when drafts are on.
        if (mEnableDraftRequestJob) {
            getDeviceLocation();
        }

    }

    /**
     * Routes taps on the form rows. The project and location rows open picker screens whose
     * results come back under request codes 1 and 2, and the clock rows use 6 and 7. The time rows
     * open a date picker whose tag tells onDateSet which time it sets.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.equals(lyt_detail)) {
                etDetail.setFocusableInTouchMode(true);
                etDetail.requestFocus();
            } else if (v.equals(lyt_project)) {
                Intent intent = new Intent(getActivity(), ChooseProjectActivity.class);
                intent.putExtra("PROJECT", mSelectedProject);
                startActivityForResult(intent, 1);
            } else if (v.equals(lyt_location)) {
                Intent intent = new Intent(getActivity(), SelectLocationActivity.class);
                intent.putExtra("LAST_LOCATION", mSelectedLocation);
                intent.putExtra("OBJ_CALLER_TYPE", SelectLocationNewUIActivity.CALL_FROM_JOB_SELECT_LOCATION);
                startActivityForResult(intent, 2);
            } else if (v.equals(lyt_status)) {
                // The dialog opens on the current status and writes the chosen status back to
                // mJobStatus and its label.
                AssignedJobStatusDialog dlg = AssignedJobStatusDialog.newInstance(mJobStatus);
                dlg.setOnDialogResultListener(new AssignedJobStatusDialog.OnDialogResultListener() {
                    @Override
                    public void onPositiveResult(enumJobStatus result) {
                        mJobStatus = result;
                        tvStatus.setText(mJobStatus.getName());
                    }
                });
                dlg.show(getParentFragmentManager(), "Dialog");
            } else if (v.equals(lyt_in)) {
                Intent intent = new Intent(getActivity(), SelectLocationActivity.class);
                intent.putExtra("LAST_LOCATION", mSelectedLocationForClockIn);
                intent.putExtra("OBJ_CALLER_TYPE", SelectLocationNewUIActivity.CALL_FROM_JOB_CLOCKCHECK);
                startActivityForResult(intent, 6);
            } else if (v.equals(lyt_out)) {
                Intent intent = new Intent(getActivity(), SelectLocationActivity.class);
                intent.putExtra("LAST_LOCATION", mSelectedLocationForClockOut);
                intent.putExtra("OBJ_CALLER_TYPE", SelectLocationNewUIActivity.CALL_FROM_JOB_CLOCKCHECK);
                startActivityForResult(intent, 7);
            } else if (v.equals(lyt_from_time)) {
                CalendarDatePickerDialogFragment cdp = new CalendarDatePickerDialogFragment()
                        .setOnDateSetListener(OnlineJobFragment.this)
                        .setFirstDayOfWeek(Calendar.SUNDAY);
                // A date chosen earlier is preselected; otherwise the picker opens on its own
                // default.
                if (mSelectedFromTime != null) {
                    cdp.setPreselectedDate(mSelectedFromTime.get(Calendar.YEAR), mSelectedFromTime.get(Calendar.MONTH), mSelectedFromTime.get(Calendar.DAY_OF_MONTH));
                }
                cdp.show(getParentFragmentManager(), FRAG_TAG_FROM_DATE_PICKER);
            } else if (v.equals(lyt_to_time)) {
                CalendarDatePickerDialogFragment cdp = new CalendarDatePickerDialogFragment()
                        .setOnDateSetListener(OnlineJobFragment.this)
                        .setFirstDayOfWeek(Calendar.SUNDAY);
                if (mSelectedToTime != null) {
                    cdp.setPreselectedDate(mSelectedToTime.get(Calendar.YEAR), mSelectedToTime.get(Calendar.MONTH), mSelectedToTime.get(Calendar.DAY_OF_MONTH));
                }
                cdp.show(getParentFragmentManager(), FRAG_TAG_TO_DATE_PICKER);
            }
        }
    };

    View.OnClickListener onClickedFab() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.getId();
            }
        };
    }

    /**
     * Chooses how the form is loaded: by task when mTaskID is set, by GUID for an existing job, or
     * as a new blank job.
     */
    private void bindDataFromModel() {
        // The note header starts at a count of zero; bindData and the text watcher update it.
        tvNoteHeader.setText(String.format("%1$s (0/2,000)", getString(R.string.job_note)));

        tvProjects.setText(getString(R.string.projects));

        if (mTaskID == 0) {
            // Each location keeps a value that is already set, and otherwise is read from the job
            // through the local database.
            mSelectedLocation = (mSelectedLocation == null) ? DBUtils.getLocation(mJob) : mSelectedLocation;
            mSelectedLocationForClockIn = (mSelectedLocationForClockIn == null) ? DBUtils.getLocationFromJobClockIn(mJob) : mSelectedLocationForClockIn;
            mSelectedLocationForClockOut = (mSelectedLocationForClockOut == null) ? DBUtils.getLocationFromJobClockOut(mJob) : mSelectedLocationForClockOut;

            // Inside this branch mTaskID is 0, so remark and due date are always hidden.
            lyt_remark.setVisibility(mTaskID > 0 ? View.VISIBLE : View.GONE);
            lyt_due_date.setVisibility(mTaskID > 0 ? View.VISIBLE : View.GONE);
            //bind for not from task
            if (this.mJobGuid == null) {

                // A null GUID means there is nothing to load, so the new job is built and bound at
                // once.
                mIsNewJob = true;
                onPrepareOptionsMenu(mOptionMenu);
                if (IsUseRequestJobFeature) {
                    IsShowMenuOption = false;
                }
                refreshData();
            } else {
                this.getOnlineJob(mJobGuid);
            }
        } else {
            this.getOnlineJobFromTask(this.mTaskID);
        }
    }

    /**
     * Fills the form in one of three ways: for a task job, new or existing; for a new plain job;
     * or for an existing plain or request job, which also applies the request-job lock.
     */
    private void bindData() {

        if (mTask != null) {
            String duration = "";
            // A new task job takes its detail and code from the task, and both times show the
            // unset placeholder.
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
                etDetail.setText(Utils.getBlankIfStringNullOrEmpty(mJob.getJobDetail()));

                if (mSelectedProject != null) {
                    tvProjectValue.setText(Utils.getBlankIfStringNullOrEmpty(mSelectedProject.getProjectName()));
                }

                if (mSelectedLocation != null) {
                    tvLocationValue.setText(Utils.getBlankIfStringNullOrEmpty(mSelectedLocation.getLocationText()));
                }

                etJobCode.setText(Utils.getBlankIfStringNullOrEmpty(mJob.getJobCode()));
                tvFromTime.setText(Utils.getDateString(mJob.getStartTime(), Constant.FullDateAndTime));
                tvToTime.setText(Utils.getDateString(mJob.getEndTime(), Constant.FullDateAndTime));

                if (mJob.getCheckInTime() != null && mJob.getCheckInLocationID() != null) {
                    MasLocation mLocation = ((MainApplication) Contextor.getInstance().getContext().getApplicationContext()).getDaoSession().getMasLocationDao().load(mJob.getCheckInLocationID());
                    if (mLocation != null) {
                        tvLocationClockIn.setText(Utils.getBlankIfStringNullOrEmpty(mLocation.getLocationText()));
                    }
                    tvTimeClockIn.setText(Utils.getDateString(mJob.getCheckInTime(), Constant.TimeFullHourFormat));
                }

                if (mJob.getCheckOutTime() != null && mJob.getCheckOutLocationID() != null) {
                    MasLocation mLocation = ((MainApplication) Contextor.getInstance().getContext().getApplicationContext()).getDaoSession().getMasLocationDao().load(mJob.getCheckOutLocationID());
                    tvLocationClockOut.setText(Utils.getBlankIfStringNullOrEmpty(mLocation.getLocationText()));
                    tvTimeClockOut.setText(Utils.getDateString(mJob.getCheckOutTime(), Constant.TimeFullHourFormat));
                }
            }

            // Builds the task's period text. Both ends give 'start - end', only the end gives ' -
            // end', and neither gives the no_time string.
            if (mTask.getStartTime() != null) {
                duration = Utils.getDateString(mTask.getStartTime(), Constant.FullDateAndTime);
            }
            if (mTask.getEndTime() != null) {
                duration += " - " + Utils.getDateString(mTask.getEndTime(), Constant.FullDateAndTime);
            }
            if (duration.length() == 0) {
                duration = Utils.getLocalizedContext().getString(R.string.no_time);
            }

            tvDueDate.setText(Utils.getBlankIfStringNullOrEmpty(duration));

            tvStatus.setText(getJobStatus(mTask.getJobStatus()).getName());
            tvRemark.setText(Utils.getBlankIfStringNullOrEmpty(mTask.getRemark()));
            etNote.setText(Utils.getBlankIfStringNullOrEmpty(mJob.getNote()));

            mJobStatus = this.getJobStatus(mTask.getJobStatus());

            // Vendor and department rows appear only with assigned job periods; getJobsDetail then
            // fills their values.
            lyt_Subcontractor.setVisibility(mUseAssignedJobPeriod ? View.VISIBLE : View.GONE);
            lyt_JobDepartment.setVisibility(mUseAssignedJobPeriod ? View.VISIBLE : View.GONE);

            lyt_project.setVisibility(View.VISIBLE);
            lyt_location.setVisibility(View.VISIBLE);
            lyt_job_code.setVisibility(View.VISIBLE);

            // Asks the server for the vendor, department and assignment names. The reply fills the
            // labels made visible here.
            if (mUseAssignedJobPeriod) {
                this.getJobsDetail(mTask.getVendorId(), mTask.getDepartmentId(), mTask.getAssignmentID());
                lyt_Subcontractor.setVisibility(View.VISIBLE);
                tvSubcontractorLabel.setText(R.string.vendor_subcontractor);
                lyt_JobDepartment.setVisibility(View.VISIBLE);
                tvJobDepartmentLabel.setText(R.string.department);

                lyt_assignment.setVisibility(View.VISIBLE);
            }


        } else if (mIsNewJob) {
            // A new plain job starts as New. Each time shows its value if it is already set, or
            // '-' otherwise, which validation treats as unset.
            mJobStatus = enumJobStatus.New;
            tvStatus.setText(mJobStatus.getName());
            if (mJob.getStartTime() != null) {
                tvFromTime.setText(Utils.getDateString(mJob.getStartTime(), Constant.FullDateAndTime));
            } else {
                tvFromTime.setText("-");
            }
            if (mJob.getEndTime() != null) {
                tvToTime.setText(Utils.getDateString(mJob.getEndTime(), Constant.FullDateAndTime));
            } else {
                tvToTime.setText("-");
            }
        } else {
            mJobStatus = this.getJobStatus(mJob.getJobStatus());
            etDetail.setText(Utils.getBlankIfStringNullOrEmpty(mJob.getJobDetail()));
            tvFromTime.setText(Utils.getDateString(mJob.getStartTime(), Constant.FullDateAndTime));
            tvToTime.setText(Utils.getDateString(mJob.getEndTime(), Constant.FullDateAndTime));
            tvStatus.setText(getJobStatus(mJob.getJobStatus()).getName());
            etJobCode.setText(Utils.getBlankIfStringNullOrEmpty(mJob.getJobCode()));
            etNote.setText(Utils.getBlankIfStringNullOrEmpty(mJob.getNote()));

            // Shows the length of the note in the header, with locale grouping. For example, a
            // 1500-character note gives (1,500/2,000) in a locale that groups with commas. An
            // empty note keeps the (0/2,000) set in bindDataFromModel.
            String numberWithComma = Utils.getBlankIfStringNullOrEmpty(mJob.getNote());
            int newNumber = numberWithComma.length();
            numberWithComma = NumberFormat.getInstance().format(newNumber);
            if (newNumber > 0) {
                tvNoteHeader.setText(String.format("%1$s (%2$s/2,000)", getString(R.string.job_note), numberWithComma));
            }

            // Assigned-period details are fetched only for jobs created by the system. No
            // assignment is passed here, so it is sent as 0.
            if (mUseAssignedJobPeriod && mJob.getSourceType() == enumSourceType.SystemJob.getValue()) {
                lyt_Subcontractor.setVisibility(mUseAssignedJobPeriod ? View.VISIBLE : View.GONE);
                lyt_JobDepartment.setVisibility(mUseAssignedJobPeriod ? View.VISIBLE : View.GONE);
                lyt_project.setVisibility(View.VISIBLE);
                lyt_location.setVisibility(View.VISIBLE);
                lyt_job_code.setVisibility(View.VISIBLE);

                getJobsDetail(mJob.getVendorID(), mJob.getDepartmentID(), null);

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
                MasLocation mLocation = ((MainApplication) Contextor.getInstance().getContext().getApplicationContext()).getDaoSession().getMasLocationDao().load(mJob.getCheckInLocationID());
                if (mLocation != null) {
                    tvLocationClockIn.setText(Utils.getBlankIfStringNullOrEmpty(mLocation.getLocationText()));
                }
            }

            if (mJob.getCheckOutTime() != null) {
                tvTimeClockOut.setText(Utils.getDateString(mJob.getCheckOutTime(), Constant.TimeFullHourFormat));
            }

            if (mJob.getCheckOutLocationID() != null) {
                MasLocation mLocation = ((MainApplication) Contextor.getInstance().getContext().getApplicationContext()).getDaoSession().getMasLocationDao().load(mJob.getCheckOutLocationID());
                if (mLocation != null) {
                    tvLocationClockOut.setText(Utils.getBlankIfStringNullOrEmpty(mLocation.getLocationText()));
                }
            }

            setDisplayRequestJobUI();
        }
    }

    /**
     * Under the request-job feature, locks the form once the job's request status has moved past
     * Draft and Wait, unless the server marks its option menu visible. A locked job also shows the
     * approver's note.
     */
    private void setDisplayRequestJobUI() {

        if (IsUseRequestJobFeature) {
            if (mJob != null) {
                Integer reqJobStatus = mJob.getRequestJobStatus();

                // Lock the form once the request job has left Draft/Wait
                if (reqJobStatus != null
                        && reqJobStatus != enumRequestJobStatus.Draft.getValue()
                        && reqJobStatus != enumRequestJobStatus.Wait.getValue()
                        && !mJob.getIsVisibleOptionMenu()) {

                    etDetail.setEnabled(false);
                    lyt_project.setEnabled(false);
                    lyt_location.setEnabled(false);
                    lyt_from_time.setEnabled(false);
                    lyt_to_time.setEnabled(false);
                    lyt_status.setEnabled(false);
                    lyt_in.setEnabled(false);
                    etNote.setEnabled(false);

                    lyt_out.setEnabled(false);
                    etApproveNote.setEnabled(false);
                    mIsEditRequestJob = false;
                    // Re-evaluates the menu now that canEdit returns false.
                    onPrepareOptionsMenu(mOptionMenu);
                    lyt_approval_note.setVisibility(View.VISIBLE);
                    etApproveNote.setText(Utils.getBlankIfStringNullOrEmpty(mJob.getApproveNote()));
                }
            }
            // The request status row is shown only for jobs whose source is Requested.
            lyt_request_job_status.setVisibility(mJob.getSourceType() == enumSourceType.Requested.getValue() ? View.VISIBLE : View.GONE);
            if (mJob.getRequestJobStatus() != null) {
                // The stored request status is used as an index into enumRequestJobStatus.values()
                // to set the status label.
                tvReqJobStatus = Utils.setRequestJobStatus(enumRequestJobStatus.values()[mJob.getRequestJobStatus()], tvReqJobStatus);
            }

        }
    }

    /**
     * Maps a stored status number to its enum while skipping NA and any value at or below it. An
     * unknown value, including NA itself, gives New.
     */
    public enumJobStatus getJobStatus(int value) {
        for (enumJobStatus item : enumJobStatus.values()) {
            if (item.getValue() <= enumJobStatus.NA.getValue())
                continue;
            if (item.getValue() == value)
                return item;
        }
        return enumJobStatus.New;
    }

    private TextView tvLocationName;
    private TextView tvProjectName;

    /**
     * Tags of the picker dialogs. onDateSet and onTimeSet use them to tell the start time from the
     * end time.
     */
    private static final String FRAG_TAG_FROM_DATE_PICKER = "from_date";
    private static final String FRAG_TAG_FROM_TIME_PICKER = "from_time";
    private static final String FRAG_TAG_TO_DATE_PICKER = "to_date";
    private static final String FRAG_TAG_TO_TIME_PICKER = "to_time";

    /**
     * After a date is picked, the time is preset and a time picker opens for the same field. The
     * start gets the current hour and the end gets the next hour, both at minute 0. For example,
     * picking at 14:37 presets 14:00 for the start and 15:00 for the end.
     */
    @Override
    public void onDateSet(CalendarDatePickerDialogFragment dialog, int year, int month, int day) {
        if (dialog.getTag().equals(FRAG_TAG_FROM_DATE_PICKER)) {
            mSelectedFromTime = Utils.makeDate(year, month, day, Utils.getCurrentHour(), 0);
            tvFromTime.setText(Utils.getDateString(mSelectedFromTime.getTime(), Constant.FullDateAndTime));
            if (getParentFragmentManager() != null) {
                RadialTimePickerDialogFragment rtpd = new RadialTimePickerDialogFragment()
                        .setOnTimeSetListener(OnlineJobFragment.this)
                        .setForced24hFormat()
                        .setStartTime(mSelectedFromTime.get(Calendar.HOUR_OF_DAY), mSelectedFromTime.get(Calendar.MINUTE));
                rtpd.show(getParentFragmentManager(), FRAG_TAG_FROM_TIME_PICKER);
            }
        } else if (dialog.getTag().equals(FRAG_TAG_TO_DATE_PICKER)) {
            mSelectedToTime = Utils.makeDate(year, month, day, Utils.getCurrentHour() + 1, 0);
            tvToTime.setText(Utils.getDateString(mSelectedToTime.getTime(), Constant.FullDateAndTime));
            if (getParentFragmentManager() != null) {
                RadialTimePickerDialogFragment rtpd = new RadialTimePickerDialogFragment()
                        .setOnTimeSetListener(OnlineJobFragment.this)
                        .setForced24hFormat()
                        .setStartTime(mSelectedToTime.get(Calendar.HOUR_OF_DAY), mSelectedToTime.get(Calendar.MINUTE));
                rtpd.show(getParentFragmentManager(), FRAG_TAG_TO_TIME_PICKER);
            }
        }
    }

    /**
     * Sets the hour and minute of the field picked in onDateSet and copies it to mJob. Without a
     * task, a start later than the end moves the end to one hour after the start; for example,
     * start 16:30 and end 15:00 give end 17:30.
     */
    @Override
    public void onTimeSet(RadialTimePickerDialogFragment dialog, int hourOfDay, int minute) {
        if (dialog.getTag().equals(FRAG_TAG_FROM_TIME_PICKER)) {
            mSelectedFromTime = Utils.makeTime(mSelectedFromTime.getTime(), hourOfDay, minute);
            tvFromTime.setText(Utils.getDateString(mSelectedFromTime.getTime(), Constant.FullDateAndTime));

            if (mSelectedFromTime != null && mSelectedToTime != null) {
                if (mSelectedFromTime.getTimeInMillis() > mSelectedToTime.getTimeInMillis()) {
                    if (mTask == null) {
                        mSelectedToTime.setTimeInMillis(mSelectedFromTime.getTimeInMillis());
                        mSelectedToTime.set(Calendar.HOUR_OF_DAY, mSelectedToTime.get(Calendar.HOUR_OF_DAY) + 1);

                        tvToTime.setText(Utils.getDateString(mSelectedToTime.getTime(), Constant.FullDateAndTime));
                    }
                }
            }
            this.mJob.setStartTime(mSelectedFromTime.getTime());
        } else if (dialog.getTag().equals(FRAG_TAG_TO_TIME_PICKER)) {
            mSelectedToTime = Utils.makeTime(mSelectedToTime.getTime(), hourOfDay, minute);
            tvToTime.setText(Utils.getDateString(mSelectedToTime.getTime(), Constant.FullDateAndTime));

            this.mJob.setEndTime(mSelectedToTime.getTime());
        }
    }


    /**
     * Deleting only marks the signature DELETE and keeps it in the list. prepareSubmitData then
     * sets IsDeleted to Y on entries that have a GUID, and the upload sends that change.
     */
    OnlineJobSignListAdapter.OnButtonDeleteClickListener deleteSignatureClickListener = new OnlineJobSignListAdapter.OnButtonDeleteClickListener() {
        @Override
        public void onButtonDeleteClicked(View view, JobSignModel item, int position) {
            //prepare data for delete online items
            CustomDialog.show(getContext(), CustomDialog.DialogType.CONFIRM_DELETE, builder -> {
                builder.message(getString(R.string.confirm_delete_sign_info));

                builder.listener(new CustomDialog.DialogListener() {
                    @Override
                    public void onOkClick() {
                        item.setLocalChangedType(enumLocalChangedType.DELETE.getValue());
                        mAdapterSignature.notifyDataSetChanged();
                    }
                });
            });
        }
    };

    /**
     * A retry_upload flag makes the upload observables attach the file again on the next save.
     */
    OnlineJobSignListAdapter.OnButtonReUploadClickListener reUploadSignatureClickListener = new OnlineJobSignListAdapter.OnButtonReUploadClickListener() {
        @Override
        public void onButtonReUploadClicked(View view, JobSignModel item, int position) {

            item.setFileNeedUpload("retry_upload");
            mAdapterSignature.notifyDataSetChanged();
        }
    };

    /**
     * Returns from the permission disclosure screen. When it reports the camera permission as
     * granted, the system camera opens with request code 32 under the request-job feature and 31
     * otherwise.
     */
    ActivityResultLauncher<Intent> mRequestPermissionCamera = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        Intent data = result.getData();
                        boolean isPermission = data != null && data.getBooleanExtra("IS_PERMISSION", false);
                        if (isPermission) {
                            if (IsUseRequestJobFeature) {
                                ImagePicker.pickImageSystemCameraOnly(getActivity(), 32);
                            } else {
                                ImagePicker.pickImageSystemCameraOnly(getActivity(), 31);
                            }
                        }
                    }
                }
            });

    /**
     * Creates the adapter around the given list and keeps that list as mJobSignList, so later
     * edits to the list show after a notify.
     */
    private void setAdapterSignature(ArrayList<JobSignModel> jobSignList) {
        this.mJobSignList = jobSignList;
        mAdapterSignature = new OnlineJobSignListAdapter(getActivity(), this.mJobSignList);
        rcvSignature.setAdapter(mAdapterSignature);
        mAdapterSignature.setOnButtonDeleteClickListener(deleteSignatureClickListener);
        mAdapterSignature.setOnButtonReUploadClickListener(reUploadSignatureClickListener);
    }


    /**
     * Gives the adapter a new list with the current display flags. The signature section hides
     * when the list is empty.
     */
    private void refreshSignatureAdapter(ArrayList<JobSignModel> jobSignList) {
        this.mJobSignList = jobSignList;
        mAdapterSignature.swapItems(this.mJobSignList, IsShowMenuOption, pIsShowOnlyTime);
        lyt_picture_sign.setVisibility(jobSignList.size() > 0 ? View.VISIBLE : View.GONE);
    }


    /**
     * Builds a new signature entry for the cached file, marks it CREATE with the current time, and
     * puts it at the top of the list. The submit preparation gives it a GUID later.
     */
    private JobSignModel createTempSignature(String jobSignFileName) {
        final JobSignModel item = new JobSignModel();

        item.setFileName(jobSignFileName);
        Calendar mCalendarClientCreateTime = Calendar.getInstance(TimeZone.getDefault());
        item.setClientCreateTime(mCalendarClientCreateTime.getTime());

        item.setLocalChangedType(enumLocalChangedType.CREATE.getValue());

        mJobSignList.add(0, item);
        refreshSignatureAdapter(mJobSignList);

        return item;
    }

    /**
     * Copies the form into mJob. The job is sent by send once it is ready, which with both times
     * set is after the rest-time reply has set TotalHour.
     */
    private void prepareSubmitData(Runnable send) {
        // When the ShowJobField settings exist and hide the status field, the job is saved as
        // Success.
        UserEnvironment userEnv = DBUtils.getUserEnvironment("ShowJobField");
        if (userEnv != null && !UserEnvironment.isShowJobStatus())
            mJobStatus = enumJobStatus.Success;

        if (mTask != null) {
            // A new task job takes its detail, project, location, code and source type from the
            // task rather than from the form.
            if (mIsNewJob) {

                this.mJob.setJobGuid(this.mJob.getJobGuid());
                this.mJob.setUserID(this.mJob.getUserID());
                this.mJob.setOnDate(this.mJob.getOnDate());
                this.mJob.setClientCreateTime(this.mJob.getClientCreateTime());
                this.mJob.setTaskID(mTask.getTaskId());
                this.mJob.setJobDetail(mTask.getJobDetail());
                this.mJob.setProjectID(mTask.getProjectId());
                this.mJob.setSourceType(enumSourceType.SystemJob.getValue());
                if (mTask.getLocationId() != null) {
                    this.mJob.setLocationID(mTask.getLocationId());
                }
                this.mJob.setJobStatus(mJobStatus.getValue());
                this.mJob.setJobCode(mTask.getJobCode());

                if (mUseAssignedJobPeriod) {
                    this.mJob.setVendorID(mTask.getVendorId());
                    this.mJob.setDepartmentID(mTask.getDepartmentId());
                    this.mJob.setProjectID(mTask.getProjectId());
                }
            } else {
                // An existing task job reads its detail and code from the form. With assigned
                // periods, the project still comes from the task.
                this.mJob.setJobDetail(Utils.getBlankIfStringNullOrEmpty(etDetail.getText().toString()));
                this.mJob.setProjectID(mSelectedProject.getProjectID());
                if (mSelectedLocation != null) {
                    this.mJob.setLocationID(mSelectedLocation.getLocationId());
                }
                this.mJob.setJobStatus(mJobStatus.getValue());
                this.mJob.setJobCode(Utils.getBlankIfStringNullOrEmpty(etJobCode.getText().toString()));

                if (mUseAssignedJobPeriod) {
                    this.mJob.setProjectID(mTask.getProjectId());
                }
            }

            if (this.mJob.getCheckInTime() != null)
                this.mJob.setCheckInTime(this.mJob.getCheckInTime());

            if (this.mJob.getCheckOutTime() != null)
                this.mJob.setCheckOutTime(this.mJob.getCheckOutTime());

            this.mJob.setTaskID(mTask.getTaskId());
        } else {
            if (mIsNewJob) {
                this.mJob.setJobGuid(this.mJob.getJobGuid());
                this.mJob.setUserID(this.mJob.getUserID());
                this.mJob.setOnDate(this.mJob.getOnDate());
                this.mJob.setClientCreateTime(this.mJob.getClientCreateTime());
                // A new plain job is tagged Requested under the request-job feature and ManualJob
                // otherwise.
                if (IsUseRequestJobFeature) {
                    this.mJob.setSourceType(enumSourceType.Requested.getValue());
                } else {
                    this.mJob.setSourceType(enumSourceType.ManualJob.getValue());
                }

            }

            if (this.mJob.getCheckInTime() != null)
                this.mJob.setCheckInTime(this.mJob.getCheckInTime());

            if (this.mJob.getCheckOutTime() != null)
                this.mJob.setCheckOutTime(this.mJob.getCheckOutTime());

            // A status that is still unset is stored as NA.
            this.mJob.setJobStatus(mJobStatus == null ? enumJobStatus.NA.getValue() : mJobStatus.getValue());
            this.mJob.setRequestJobStatus((mIsUpdateDraft ? enumRequestJobStatus.Draft.getValue() : enumRequestJobStatus.Wait.getValue()));
            this.mJob.setJobCode(Utils.getBlankIfStringNullOrEmpty(etJobCode.getText().toString()));
            if (mSelectedProject != null)
                this.mJob.setProjectID(mSelectedProject.getProjectID());

        }

        // Locations and times chosen in this session override what the job held; ones left unset
        // keep the job's values.
        if (mSelectedLocation != null) {
            this.mJob.setLocationID(mSelectedLocation.getLocationId());
        }

        if (mSelectedLocationForClockIn != null) {
            this.mJob.setCheckInLocationID(mSelectedLocationForClockIn.getLocationId());
        }

        if (mSelectedLocationForClockOut != null) {
            this.mJob.setCheckOutLocationID(mSelectedLocationForClockOut.getLocationId());
        }

        if (mSelectedFromTime != null) {
            this.mJob.setStartTime(mSelectedFromTime.getTime());
        }

        if (mSelectedToTime != null) {
            this.mJob.setEndTime(mSelectedToTime.getTime());
        }

        if (mSelectedFromTime != null && mSelectedToTime != null) {

            // Rest times are looked up for the start day only. The result arrives asynchronously,
            // sets TotalHour and then sends the job.
            Calendar initCalendar = (Calendar) Utils.removeTime(mSelectedFromTime).clone();
            // The reply is delivered later on the main thread, so every step below finishes before
            // send runs.
            getRestTimeCode(initCalendar, send);
        }

        this.mJob.setJobDetail(etDetail.getText().toString());

        this.mJob.setIsDeleted("N");

        this.mJob.setNote(etNote.getText().toString());

        //processing from Attachment Files Fragment.
        if (!(IsUseRequestJobFeature && mTask == null)) {
            FragmentManager fm = getParentFragmentManager();
            if (fm != null) {

                AttachFilesFragment attachFilesFragment = (AttachFilesFragment) fm.findFragmentByTag(ATTACH_FILE_FRAGMENT_TAG);

                // Only a visible fragment is read, so its lists of new and deleted files match
                // what the user sees.
                if (attachFilesFragment != null && attachFilesFragment.isVisible()) {


                    ArrayList<AttachFileItem> attachFileItemList = attachFilesFragment.getAttachFileItemList();

                    File mCacheDirectory = Contextor.getInstance().getContext().getCacheDir();

                    for (int i = 0; i < attachFileItemList.size(); i++) {

                        String jobPhotoFileName = attachFileItemList.get(i).getFileName();

                        // A file that still needs upload becomes a new CREATE photo, provided it
                        // is still in the cache and is not already listed by an earlier attempt.
                        if (attachFileItemList.get(i).isNeedUpload) {

                            File imgFile = new File(mCacheDirectory, jobPhotoFileName);

                            if (imgFile.exists() && !isListedNewPhoto(jobPhotoFileName)) {

                                final JobPhotoModel jobPhotoModel = new JobPhotoModel();

                                jobPhotoModel.setFileName(jobPhotoFileName);
                                Calendar mCalendarClientCreateTime = Calendar.getInstance(TimeZone.getDefault());
                                jobPhotoModel.setClientCreateTime(mCalendarClientCreateTime.getTime());

                                jobPhotoModel.setLocalChangedType(enumLocalChangedType.CREATE.getValue());
                                jobPhotoModel.setFileNeedUpload("Y");
                                mJobPhotoList.add(jobPhotoModel);
                            }

                        } else {
                            // A file already on the server is marked N so its bytes are not sent
                            // again.
                            for (JobPhotoModel jobPhotoModel : mJobPhotoList) {

                                if (jobPhotoModel.getJobPhotoGuid().equals(attachFileItemList.get(i).getKey())) {
                                    jobPhotoModel.setFileNeedUpload("N");
                                }
                            }

                        }

                    }

                    //Setup Key for Deleted Items
                    ArrayList<String> deletedKey = attachFilesFragment.getDeletedKey();

                    // Each key removed in the fragment marks the matching photo DELETE, with no
                    // file to send.
                    for (int i = 0; i < deletedKey.size(); i++) {

                        String recKey = deletedKey.get(i);

                        for (JobPhotoModel jobPhotoModel : mJobPhotoList) {

                            if (Objects.equals(jobPhotoModel.getJobPhotoGuid(), recKey)) {
                                jobPhotoModel.setLocalChangedType(enumLocalChangedType.DELETE.getValue());
                                jobPhotoModel.setFileNeedUpload("N");
                            }
                        }
                    }
                }
            }

            // Gives each new photo a GUID and the job's GUID, and turns a DELETE mark on a photo
            // with a GUID into IsDeleted Y. Photos without a GUID that are not CREATE are left
            // unchanged.
            for (JobPhotoModel jobPhotoModel : mJobPhotoList) {

                if (Utils.isStringNullOrEmpty(jobPhotoModel.getJobPhotoGuid())) {

                    if (jobPhotoModel.getLocalChangedType() == enumLocalChangedType.CREATE.getValue()) {
                        jobPhotoModel.setJobPhotoGuid(UUID.randomUUID().toString());
                        jobPhotoModel.setJobGuid(this.mJob.getJobGuid());
                        jobPhotoModel.setIsDeleted("N");
                        jobPhotoModel.setFileNeedUpload("Y");
                    }

                } else {
                    if (jobPhotoModel.getLocalChangedType() == enumLocalChangedType.DELETE.getValue()) {
                        jobPhotoModel.setIsDeleted("Y");
                    }
                }
            }


            // Runs the same pass for signatures.
            for (JobSignModel jobSignModel : mJobSignList) {

                if (Utils.isStringNullOrEmpty(jobSignModel.getJobSignGuid())) {

                    if (jobSignModel.getLocalChangedType() == enumLocalChangedType.CREATE.getValue()) {
                        jobSignModel.setJobSignGuid(UUID.randomUUID().toString());
                        jobSignModel.setJobGuid(this.mJob.getJobGuid());
                        jobSignModel.setIsDeleted("N");
                        jobSignModel.setFileNeedUpload("Y");
                    }

                } else {
                    if (jobSignModel.getLocalChangedType() == enumLocalChangedType.DELETE.getValue()) {
                        jobSignModel.setIsDeleted("Y");
                    }
                }
            }
        }
        // Without both times no lookup is made, so the job is sent at once.
        if (mSelectedFromTime == null || mSelectedToTime == null) {
            send.run();
        }
    }

    /**
     * Fetches the rest-time codes for the start day and, when any exist, sets TotalHour from the
     * chosen start and end. After a success, a server error or an exception, the job is sent
     * through send, as long as the fragment is still added.
     */
    private void getRestTimeCode(Calendar initCalendar, Runnable send) {
        mProgressDialog = new ProgressDialog(getContext());
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setMessage(Utils.getLocalizedContext().getString(R.string.submitting));
        mProgressDialog.show();
        String initDate = Utils.getDateString(initCalendar, Constant.ISO8601Format);

        HttpManager.getInstance().getService().getRestTimeCodeByOnDate(initDate)
                .enqueue(new Callback<ResultTimeAttendanceDao>() {
                    @Override
                    public void onResponse(Call<ResultTimeAttendanceDao> call, Response<ResultTimeAttendanceDao> response) {
                        try {
                            dismissProgressDialog();

                            if (!response.isSuccessful()) {
                                if (getActivity() != null && OnlineJobFragment.this.isAdded()) {
                                    if (getParentFragmentManager() != null) {
                                        CustomDialog.show(OnlineJobFragment.this.getContext(), CustomDialog.DialogType.ERROR, builder ->
                                                builder.message(response.message()));
                                    }
                                }
                                // Returning here still runs the finally block, so send runs after
                                // the error dialog.
                                return;
                            }

                            ResultTimeAttendanceDao resultTimeAttendanceDao = response.body();
                            if (resultTimeAttendanceDao.getResultDao().getErrorCode() != enumSyncErrorCode.SUCCESS) {
                                if (getActivity() != null && OnlineJobFragment.this.isAdded()) {
                                    if (getParentFragmentManager() != null) {

                                        CustomDialog.show(OnlineJobFragment.this.getContext(), CustomDialog.DialogType.ERROR, builder ->
                                                builder.message(resultTimeAttendanceDao.getResultDao().getErrorDetail()));
                                    }
                                }
                                return;
                            }

                            final List<TimeAttendanceDataItem> restTimeSourceList = resultTimeAttendanceDao.getData().getRestTimeCode();

                            // An empty or missing list leaves TotalHour unchanged.
                            if (restTimeSourceList != null && restTimeSourceList.size() > 0) {

                                float totalHour = Utils.calJobDuration(mSelectedFromTime, mSelectedToTime, restTimeSourceList);

                                mJob.setTotalHour((double) totalHour);
                            }

                        } catch (Exception e) {

                            if (getActivity() != null && OnlineJobFragment.this.isAdded()) {
                                dismissProgressDialog();
                                if (getParentFragmentManager() != null) {

                                    CustomDialog.show(OnlineJobFragment.this.getContext(), CustomDialog.DialogType.ERROR, builder ->
                                            builder.message(e.getMessage()));
                                }
                            }
                        } finally {
                            // A failed lookup still saves the job, with the TotalHour it had.
                            if (OnlineJobFragment.this.isAdded()) {
                                send.run();
                            }
                        }

                    }

                    @Override
                    public void onFailure(Call<ResultTimeAttendanceDao> call, Throwable t) {
                        if (getActivity() != null && OnlineJobFragment.this.isAdded()) {
                            dismissProgressDialog();
                            Utils.showToast(Contextor.getInstance().getContext().getResources().getString(R.string.error_network));
                            // A network failure also sends the job, but only while the fragment is
                            // attached.
                            send.run();
                        }
                    }
                });
    }

    /**
     * Serializes mJob right away, then runs the create or update call synchronously when the
     * observable is subscribed, on the thread that submitAll chooses.
     */
    private Observable<ObservableHttpResponse> getJobRequestObservable() {
        final Call<ResultJobDao> call;
        if (mIsNewJob) {
            call = HttpManager.getInstance().getService().createJob(HttpManager.getInstance().getGson().toJson(this.mJob));
        } else {
            call = HttpManager.getInstance().getService().updateJob(HttpManager.getInstance().getGson().toJson(this.mJob));
        }

        return Observable.fromCallable(new Callable<ObservableHttpResponse>() {
            @Override
            public ObservableHttpResponse call() throws Exception {
                Response response = call.execute();
                return new ObservableHttpResponse(response, mJob);
            }
        });
    }

    /**
     * Emits one response per photo in mJobPhotoList, sending them one after another through
     * concatMap. Every listed photo is sent with a JSON part. A photo flagged Y or retry_upload
     * that has a file name also gets a file part, and unchanged photos go to the update endpoint
     * without one.
     */
    private Observable<ObservableHttpResponse> getJobPhotoRequestObservable() {

        return Observable.fromIterable(mJobPhotoList)
                .concatMap(new Function<JobPhotoModel, ObservableSource<ObservableHttpResponse>>() {


                    @Override
                    public ObservableSource<ObservableHttpResponse> apply(JobPhotoModel jobPhotoModel) throws Exception {
                        Call<ResultJobPhotoDao> call;

                        RequestBody propertyArticleItem = RequestBody.create(MediaType.parse("multipart/form-data"),
                                HttpManager.getInstance().getGson().toJson(jobPhotoModel));

                        MultipartBody.Part photoFileFill = null;
                        if (jobPhotoModel.getFileNeedUpload() != null &&
                                (jobPhotoModel.getFileNeedUpload().equals("Y") || jobPhotoModel.getFileNeedUpload().equals("retry_upload"))
                                && !Utils.isStringNullOrEmpty(jobPhotoModel.getFileName())) {
                            photoFileFill = Utils.getMultipartFileBody(jobPhotoModel.getFileName());
                        }

                        // Only CREATE uses the create endpoint. Updates and deletions go to
                        // update, where IsDeleted carries a deletion.
                        if (jobPhotoModel.getLocalChangedType() == enumLocalChangedType.CREATE.getValue()) {
                            call = HttpManager.getInstance().getService().createJobPhoto(photoFileFill, propertyArticleItem);
                        } else {
                            call = HttpManager.getInstance().getService().updateJobPhoto(photoFileFill, propertyArticleItem);
                        }

                        Response<ResultJobPhotoDao> response = call.execute();
                        return Observable.just(new ObservableHttpResponse(response, jobPhotoModel));
                    }
                });
    }

    /**
     * Works like the photo observable, for signatures.
     */
    private Observable<ObservableHttpResponse> getJobSignRequestObservable() {

        return Observable.fromIterable(mJobSignList)
                .concatMap(new Function<JobSignModel, ObservableSource<ObservableHttpResponse>>() {

                    @Override
                    public ObservableSource<ObservableHttpResponse> apply(JobSignModel jobSignModel) throws Exception {
                        Call<ResultJobSignDao> call;

                        RequestBody propertyArticleItem = RequestBody.create(MediaType.parse("multipart/form-data"),
                                HttpManager.getInstance().getGson().toJson(jobSignModel));

                        MultipartBody.Part photoFileFill = null;
                        if (jobSignModel.getFileNeedUpload() != null &&
                                (jobSignModel.getFileNeedUpload().equals("Y") || jobSignModel.getFileNeedUpload().equals("retry_upload"))
                                && !Utils.isStringNullOrEmpty(jobSignModel.getFileName())) {
                            photoFileFill = Utils.getMultipartFileBody(jobSignModel.getFileName());
                        }

                        if (jobSignModel.getLocalChangedType() == enumLocalChangedType.CREATE.getValue()) {
                            call = HttpManager.getInstance().getService().createJobSign(photoFileFill, propertyArticleItem);
                        } else {
                            call = HttpManager.getInstance().getService().updateJobSign(photoFileFill, propertyArticleItem);
                        }

                        Response<ResultJobSignDao> response = call.execute();
                        return Observable.just(new ObservableHttpResponse(response, jobSignModel));
                    }
                });
    }

    /**
     * Collects new and deleted attachments for a request job after its save has returned. The
     * JobPKID from the reply can then be stamped on new and deleted photos and signatures.
     */
    private void prepareSubmitDataReqJobPhotoAndSign() {

        FragmentManager fm = getParentFragmentManager();
        if (fm != null) {
            AttachFilesFragment attachFilesFragment = (AttachFilesFragment) fm.findFragmentByTag(ATTACH_FILE_FRAGMENT_TAG);

            if (attachFilesFragment != null && attachFilesFragment.isVisible()) {

                ArrayList<AttachFileItem> arrImageSourceUri = attachFilesFragment.getAttachFileItemList();

                File mCacheDirectory = Contextor.getInstance().getContext().getCacheDir();

                for (int i = 0; i < arrImageSourceUri.size(); i++) {
                    String responseCachePath = arrImageSourceUri.get(i).getFileName();

                    if (arrImageSourceUri.get(i).isNeedUpload) {

                        File imgFile = new File(mCacheDirectory, responseCachePath);

                        if (imgFile.exists() && !isListedNewPhoto(responseCachePath)) {

                            final JobPhotoModel jobPhotoModel = new JobPhotoModel();

                            jobPhotoModel.setFileName(responseCachePath);
                            Calendar mCalendarClientCreateTime = Calendar.getInstance(TimeZone.getDefault());
                            jobPhotoModel.setClientCreateTime(mCalendarClientCreateTime.getTime());

                            jobPhotoModel.setLocalChangedType(enumLocalChangedType.CREATE.getValue());

                            jobPhotoModel.setFileNeedUpload("Y");

                            if (mIsAddJobPhotoOverlay) {
                                if (arrImageSourceUri.get(i).isFromGallery) {
                                    jobPhotoModel.setLatitude(null);
                                    jobPhotoModel.setLongitude(null);
                                    jobPhotoModel.setLocationAddress(null);
                                } else {
                                    // With overlay photos on, camera photos take the current fix
                                    // and address, and gallery photos carry none. mFoundLocation
                                    // may hold a fix from location updates or from a beacon;
                                    // without one the coordinates are left empty.
                                    jobPhotoModel.setLatitude(mFoundLocation != null ? String.valueOf(mFoundLocation.getLatitude()) : null);
                                    jobPhotoModel.setLongitude(mFoundLocation != null ? String.valueOf(mFoundLocation.getLongitude()) : null);
                                    jobPhotoModel.setLocationAddress(mCurrentLocationAddress);
                                }
                            }

                            mJobPhotoList.add(jobPhotoModel);
                        }

                    } else if (!mIsRequirePhotoJobClockCheck) {
                        for (JobPhotoModel jobPhotoModel : mJobPhotoList) {

                            if (jobPhotoModel.getJobPhotoGuid().equals(arrImageSourceUri.get(i).getKey())) {
                                jobPhotoModel.setFileNeedUpload("N");
                            }
                        }

                    }
                }


                //Setup Key for Deleted Items
                ArrayList<String> deletedKey = attachFilesFragment.getDeletedKey();
                for (int i = 0; i < deletedKey.size(); i++) {
                    String recKey = deletedKey.get(i);
                    for (JobPhotoModel jobPhotoModel : mJobPhotoList) {
                        // The null and empty checks skip photos that have no GUID yet.
                        if (jobPhotoModel.getJobPhotoGuid() != null && !jobPhotoModel.getJobPhotoGuid().isEmpty() && jobPhotoModel.getJobPhotoGuid().equals(recKey)) {
                            jobPhotoModel.setLocalChangedType(enumLocalChangedType.DELETE.getValue());
                            jobPhotoModel.setFileNeedUpload("N");
                        }
                    }
                }
            }
        }

        for (JobPhotoModel jobPhotoModel : mJobPhotoList) {

            if (Utils.isStringNullOrEmpty(jobPhotoModel.getJobPhotoGuid())) {

                if (jobPhotoModel.getLocalChangedType() == enumLocalChangedType.CREATE.getValue()) {
                    jobPhotoModel.setJobPhotoGuid(UUID.randomUUID().toString());
                    jobPhotoModel.setJobPKId(this.mJob.getJobPKID());
                    jobPhotoModel.setJobGuid(this.mJob.getJobGuid());
                    jobPhotoModel.setIsDeleted("N");
                    jobPhotoModel.setFileNeedUpload("Y");
                }

            } else {
                if (jobPhotoModel.getLocalChangedType() == enumLocalChangedType.DELETE.getValue()) {
                    jobPhotoModel.setIsDeleted("Y");
                    jobPhotoModel.setJobPKId(this.mJob.getJobPKID());
                }
            }
        }

        for (JobSignModel jobSignModel : mJobSignList) {
            if (Utils.isStringNullOrEmpty(jobSignModel.getJobSignGuid())) {
                if (jobSignModel.getLocalChangedType() == enumLocalChangedType.CREATE.getValue()) {
                    jobSignModel.setJobSignGuid(UUID.randomUUID().toString());
                    jobSignModel.setJobPKId(this.mJob.getJobPKID());
                    jobSignModel.setJobGuid(this.mJob.getJobGuid());
                    jobSignModel.setIsDeleted("N");
                    jobSignModel.setFileNeedUpload("Y");
                }

            } else {
                if (jobSignModel.getLocalChangedType() == enumLocalChangedType.DELETE.getValue()) {
                    jobSignModel.setIsDeleted("Y");
                    jobSignModel.setJobPKId(this.mJob.getJobPKID());
                }
            }
        }
    }

    /**
     * Gives the clock-check photo just added a GUID and the job's keys. The submitAll path needs
     * this because prepareSubmitData ran before the camera opened.
     */
    private void prepareJobPhotoForClock() {
        for (JobPhotoModel jobPhotoModel : mJobPhotoList) {
            if (Utils.isStringNullOrEmpty(jobPhotoModel.getJobPhotoGuid()) &&
                    jobPhotoModel.getLocalChangedType() == enumLocalChangedType.CREATE.getValue()) {
                jobPhotoModel.setJobPhotoGuid(UUID.randomUUID().toString());
                jobPhotoModel.setJobPKId(this.mJob.getJobPKID());
                jobPhotoModel.setJobGuid(this.mJob.getJobGuid());
                jobPhotoModel.setIsDeleted("N");
                jobPhotoModel.setFileNeedUpload("Y");
            }
        }
    }

    /**
     * Creates or updates a request job, with mJob serialized right away. On success mJob becomes
     * the job in the reply, mIsNewJob turns false and the attachments are prepared. Photos and
     * signatures are then uploaded in either case.
     */
    private void submitCreateOrUpdateRequestJob() {

        final Call<ResultJobDao> call;
        if (mIsNewJob) {
            call = HttpManager.getInstance().getService().createRequestJob(HttpManager.getInstance().getGson().toJson(this.mJob));
        } else {
            call = HttpManager.getInstance().getService().updateRequestJob(HttpManager.getInstance().getGson().toJson(this.mJob));
        }

        showSubmittingProgressDialog();
        call.enqueue(new Callback<ResultJobDao>() {
            @Override
            public void onResponse(Call<ResultJobDao> call, Response<ResultJobDao> response) {
                dismissProgressDialog();
                try {
                    if (!response.isSuccessful()) {
                        Utils.showCallServiceError(getContext(), response.message());

                        return;
                    }
                    ResultJobDao responseDao = response.body();

                    if (responseDao.getResultDao().getErrorCode() != enumSyncErrorCode.SUCCESS) {
                        Utils.showCallServiceError(getContext(), responseDao.getResultDao().getErrorDetail());
                        return;
                    }
                    //set jobPKID, jobGuid after submit
                    if (responseDao.getData().getJob() != null) {
                        // Taking the job from the reply gives prepareSubmitDataReqJobPhotoAndSign
                        // the JobPKID it copies onto the attachments.
                        mJob = responseDao.getData().getJob();
                        mIsNewJob = false;
                        prepareSubmitDataReqJobPhotoAndSign();
                    }

                    submitRequestJobPhotoAll();

                } catch (Exception e) {
                    Utils.showCallServiceError(getContext(), e.getMessage());
                }

            }

            @Override
            public void onFailure(Call<ResultJobDao> call, Throwable t) {
                if (getActivity() != null && OnlineJobFragment.this.isAdded()) {
                    dismissProgressDialog();
                    Utils.showToast(Contextor.getInstance().getContext().getResources().getString(R.string.error_network));
                }
            }
        });
    }

    /**
     * Uploads photos and then signatures for a request job, in order, on a new thread, and handles
     * the results on the main thread. A server error code on any item becomes an error, which ends
     * the chain and shows its message.
     */
    private void submitRequestJobPhotoAll() {
        showSubmittingProgressDialog();
        Observable.concat(getJobPhotoRequestObservable(), getJobSignRequestObservable())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<ObservableHttpResponse, Observable<ObservableHttpResponse>>() {
                    @Override
                    public Observable<ObservableHttpResponse> apply(ObservableHttpResponse res) throws Exception {
                        if (res.getSrcData() instanceof JobPhotoModel) {
                            ResultJobPhotoDao result = (ResultJobPhotoDao) res.getHttpResponse().body();
                            if (result.getResultDao().getErrorCode() != enumSyncErrorCode.SUCCESS) {
                                return Observable.error(new Throwable(result.getResultDao().getErrorDetail()
                                        .toString()));
                            }
                        } else if (res.getSrcData() instanceof JobSignModel) {
                            ResultJobSignDao result = (ResultJobSignDao) res.getHttpResponse().body();
                            if (result.getResultDao().getErrorCode() != enumSyncErrorCode.SUCCESS) {
                                return Observable.error(new Throwable(result.getResultDao().getErrorDetail()
                                        .toString()));
                            }
                        }

                        return Observable.just(res);
                    }
                })
                // Simple subscriber
                .subscribe(new Observer<ObservableHttpResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ObservableHttpResponse res) {
                        if (!res.getHttpResponse().isSuccessful()) {
                            throw new RuntimeException("Server error code " + res.getHttpResponse().code());
                        }

                        // A successful upload marks the matching entry as sent and as UPDATE, so a
                        // later save does not create it again, and the attach fragment stops
                        // flagging its files.
                        if (res.getSrcData() instanceof JobPhotoModel) {
                            ResultJobPhotoDao resultJobPhotoDao = (ResultJobPhotoDao) res.getHttpResponse().body();

                            if (resultJobPhotoDao.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                                for (JobPhotoModel jobPhotoModel : mJobPhotoList) {

                                    if (jobPhotoModel.getJobPhotoGuid().equals(resultJobPhotoDao.getData()
                                            .getJobPhoto().getJobPhotoGuid())) {
                                        jobPhotoModel.setFileNeedUpload("N");
                                        jobPhotoModel.setLocalChangedType(enumLocalChangedType.UPDATE.getValue());
                                    }
                                }

                                FragmentManager fm = getParentFragmentManager();
                                if (fm != null) {
                                    AttachFilesFragment attachFilesFragment = (AttachFilesFragment) fm.findFragmentByTag(ATTACH_FILE_FRAGMENT_TAG);

                                    if (attachFilesFragment != null && attachFilesFragment.isVisible()) {

                                        ArrayList<AttachFileItem> attachFileItemList = attachFilesFragment.getAttachFileItemList();

                                        for (AttachFileItem item : attachFileItemList)
                                            item.isNeedUpload = false;
                                    }
                                }
                            }
                        } else if (res.getSrcData() instanceof JobSignModel) {
                            ResultJobSignDao resultJobSignDao = (ResultJobSignDao) res.getHttpResponse().body();

                            if (resultJobSignDao.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                                for (JobSignModel jobSignModel : mJobSignList) {

                                    if (jobSignModel.getJobSignGuid().equals(resultJobSignDao.getData()
                                            .getJobSign().getJobSignGuid())) {
                                        jobSignModel.setFileNeedUpload("N");
                                        jobSignModel.setLocalChangedType(enumLocalChangedType.UPDATE.getValue());
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        dismissProgressDialog();
                        if (isAdded()) {
                            CustomDialog.show(OnlineJobFragment.this.getContext(), CustomDialog.DialogType.ERROR, builder ->
                                    builder.message(t.getMessage()));
                        }
                    }

                    @Override
                    public void onComplete() {
                        setAttachFilesFragment(lytAttachFilesFragment, mJobPhotoList);
                        setClockCheckAttachFilesFragment(lytClockCheckAttachFilesFragment, mJobPhotoList);
                        if (mNeedStampClockCheck) {
                            // The type is read before mClockTimeType is reset to NA.
                            submitClockCheck(mClockTimeType.getValue());
                            mNeedStampClockCheck = false;
                            mClockTimeType = enumCheckTimeType.NA;
                        } else {
                            dismissProgressDialog();
                            Utils.showToast(getString(R.string.submit_successfully));
                            if (getActivity() != null) {
                                getActivity().finish();
                            }
                        }
                    }
                });
    }

    /**
     * A null vendor, department or assignment is sent as 0.
     */
    private void getJobsDetail(Long vendorIncome, Long departmentIncome, Long assignmentIncome) {
        if (assignmentIncome == null) {
            assignmentIncome = 0L;
        }

        if (vendorIncome == null) {
            vendorIncome = 0L;
        }
        if (departmentIncome == null) {
            departmentIncome = 0L;
        }

        // The IDs are sent to the server as int values.
        HttpManager.getInstance().getService().getJobsDetailV2(vendorIncome.intValue(), departmentIncome.intValue(), assignmentIncome.intValue()).enqueue(new Callback<ResultJobsDetailDao>() {
            @Override
            public void onResponse(Call<ResultJobsDetailDao> call, Response<ResultJobsDetailDao> response) {

                if (!response.isSuccessful()) {
                    Utils.showDialogError(getContext(), response.message());
                    return;
                }

                ResultJobsDetailDao responseDao = response.body();
                if (responseDao == null)
                    return;

                if (responseDao.getResultDao().getErrorCode() != enumSyncErrorCode.SUCCESS) {
                    Utils.showDialogError(getContext(), responseDao.getResultDao().getErrorDetail());
                    return;
                }

                JobsDetailDao data = responseDao.getData();


                // The first entry of each list is shown. An empty list, or an empty vendor text,
                // shows '-'.
                subcontractorItem = data.getSubcontractors();
                jobsItem = data.getJobsSyntec();
                departmentItem = data.getDepartments();
                assignment = data.getAssignment();

                if (subcontractorItem.size() > 0) {
                    if (subcontractorItem.get(0).getText().isEmpty()) {
                        tvSubcontractor.setText("-");
                    } else {
                        tvSubcontractor.setText(subcontractorItem.get(0).getText());
                    }
                } else {
                    tvSubcontractor.setText("-");
                }

                if (departmentItem.size() > 0) {
                    tvJobDepartment.setText(departmentItem.get(0).getText());
                } else {
                    tvJobDepartment.setText("-");
                }

                // The assignment label is filled only when assigned job periods are on.
                if (mUseAssignedJobPeriod) {
                    if (assignment.size() > 0) {
                        tvAssignment.setText(assignment.get(0).getText());
                    } else {
                        tvAssignment.setText("-");
                    }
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

    private void getDepartmentList() {
        HttpManager.getInstance().getService().getDepartments().enqueue(new Callback<ResultDepartmentsDataDao>() {
            @Override
            public void onResponse(Call<ResultDepartmentsDataDao> call, Response<ResultDepartmentsDataDao> response) {
                if (!response.isSuccessful()) {
                    Utils.showDialogError(getContext(), response.message());
                    return;
                }

                ResultDepartmentsDataDao responseDao = response.body();
                if (responseDao == null)
                    return;

                if (responseDao.getResultDao().getErrorCode() != enumSyncErrorCode.SUCCESS) {
                    Utils.showDialogError(getContext(), responseDao.getResultDao().getErrorDetail());
                    return;
                }

                mRequestDepartmentsList = responseDao.getData().getDepartmentsItem();
                for (RequestDepartmentsItem item : mRequestDepartmentsList) {
                    if (mJob == null || mJob.getDepartmentID() == null) {
                        mSelectedDepartment = item;
                        continue;
                    }

                    if (item.getDepartmentID().intValue() == mJob.getDepartmentID().intValue()) {
                        tvProjectValue.setText(Utils.getBlankIfStringNullOrEmpty(item.getDepartmentName()));
                        mSelectedDepartment = item;
                    }
                }
            }

            @Override
            public void onFailure(Call<ResultDepartmentsDataDao> call, Throwable t) {
                if (getActivity() != null && isAdded()) {
                    Utils.showCallServiceError(getContext(), getString(R.string.error_network));
                }
            }
        });
    }

    /**
     * Sends the job, then its photos, then its signatures. concat subscribes to each source only
     * after the previous one completes, so photos are posted after the job call has returned.
     * Results are checked on the main thread, and any server error ends the chain.
     */
    private void submitAll() {
        showSubmittingProgressDialog();
        Observable.concat(getJobRequestObservable(), getJobPhotoRequestObservable(), getJobSignRequestObservable())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<ObservableHttpResponse, Observable<ObservableHttpResponse>>() {
                    @Override
                    public Observable<ObservableHttpResponse> apply(ObservableHttpResponse res) throws Exception {

                        if (res.getSrcData() instanceof JobModel) {
                            ResultJobDao result = (ResultJobDao) res.getHttpResponse().body();
                            if (result.getResultDao().getErrorCode() != enumSyncErrorCode.SUCCESS) {
                                return Observable.error(new Throwable(result.getResultDao().getErrorDetail().toString()));
                            }

                        } else if (res.getSrcData() instanceof JobPhotoModel) {
                            ResultJobPhotoDao result = (ResultJobPhotoDao) res.getHttpResponse().body();
                            if (result.getResultDao().getErrorCode() != enumSyncErrorCode.SUCCESS) {
                                return Observable.error(new Throwable(result.getResultDao().getErrorDetail().toString()));
                            }
                        } else if (res.getSrcData() instanceof JobSignModel) {
                            ResultJobSignDao result = (ResultJobSignDao) res.getHttpResponse().body();
                            if (result.getResultDao().getErrorCode() != enumSyncErrorCode.SUCCESS) {
                                return Observable.error(new Throwable(result.getResultDao().getErrorDetail().toString()));
                            }
                        }
                        return Observable.just(res);
                    }
                })
                // Simple subscriber
                .subscribe(new Observer<ObservableHttpResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ObservableHttpResponse res) {
                        if (!res.getHttpResponse().isSuccessful()) {
                            throw new RuntimeException("Server error code " + res.getHttpResponse().code());
                        }

                        // A successful job save makes the job an existing one, so a later attempt
                        // uses the update endpoint.
                        if (res.getSrcData() instanceof JobModel) {
                            ResultJobDao resultJobDao = (ResultJobDao) res.getHttpResponse().body();
                            if (resultJobDao.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                                mIsNewJob = false;
                            }
                        } else if (res.getSrcData() instanceof JobPhotoModel) {
                            ResultJobPhotoDao resultJobPhotoDao = (ResultJobPhotoDao) res.getHttpResponse().body();

                            if (resultJobPhotoDao.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                                for (JobPhotoModel jobPhotoModel : mJobPhotoList) {

                                    if (jobPhotoModel.getJobPhotoGuid().equals(resultJobPhotoDao.getData()
                                            .getJobPhoto().getJobPhotoGuid())) {
                                        jobPhotoModel.setFileNeedUpload("N");
                                        jobPhotoModel.setLocalChangedType(enumLocalChangedType.UPDATE.getValue());
                                    }
                                }

                                FragmentManager fm = getParentFragmentManager();
                                if (fm != null) {
                                    AttachFilesFragment attachFilesFragment = (AttachFilesFragment) fm.findFragmentByTag(ATTACH_FILE_FRAGMENT_TAG);

                                    if (attachFilesFragment != null && attachFilesFragment.isVisible()) {

                                        ArrayList<AttachFileItem> attachFileItemList = attachFilesFragment.getAttachFileItemList();

                                        for (AttachFileItem item : attachFileItemList)
                                            item.isNeedUpload = false;
                                    }
                                }
                            }
                        } else if (res.getSrcData() instanceof JobSignModel) {
                            ResultJobSignDao resultJobSignDao = (ResultJobSignDao) res.getHttpResponse().body();

                            if (resultJobSignDao.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                                for (JobSignModel jobSignModel : mJobSignList) {

                                    if (jobSignModel.getJobSignGuid().equals(resultJobSignDao.getData()
                                            .getJobSign().getJobSignGuid())) {
                                        jobSignModel.setFileNeedUpload("N");
                                        jobSignModel.setLocalChangedType(enumLocalChangedType.UPDATE.getValue());
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        dismissProgressDialog();

                        if (isAdded()) {
                            CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, builder ->
                                    builder.message(t.getMessage()));
                        }
                    }

                    // After all uploads, reloads both attach fragments. It then either sends the
                    // pending clock stamp or closes the screen, without a toast.
                    @Override
                    public void onComplete() {
                        //Reload Attach Files Fragment
                        setAttachFilesFragment(lytAttachFilesFragment, mJobPhotoList);
                        setClockCheckAttachFilesFragment(lytClockCheckAttachFilesFragment, mJobPhotoList);
                        if (mNeedStampClockCheck) {
                            submitClockCheck(mClockTimeType.getValue());
                            mNeedStampClockCheck = false;
                            mClockTimeType = enumCheckTimeType.NA;
                        } else {
                            dismissProgressDialog();
                            if (getActivity() != null) {
                                getActivity().finish();
                            }
                        }
                    }
                });
    }

    /**
     * Sends a clock-in or clock-out stamp; checkTimeType is an enumCheckTimeType value. The body
     * is mJob itself for an existing job, or a new model filled from the task or from the new job.
     * A usable location for that stamp must have been chosen.
     */
    private void submitClockCheck(int checkTimeType) {
        job4ClockCheck = new JobModel();

        // A new task job has no saved job to point at, so the stamp body is filled from the task.
        if (mTask != null) {
            if (!mIsNewJob) {
                job4ClockCheck = mJob;
            } else {
                job4ClockCheck.setJobGuid(this.mJob.getJobGuid());
                job4ClockCheck.setUserID(this.mJob.getUserID());
                job4ClockCheck.setOnDate(this.mJob.getOnDate());
                job4ClockCheck.setClientCreateTime(this.mJob.getClientCreateTime());
                job4ClockCheck.setTaskID(mTask.getTaskId());
                job4ClockCheck.setJobDetail(mTask.getJobDetail());
                if (mTask.getLocationId() != null) {
                    job4ClockCheck.setLocationID(mTask.getLocationId());
                }
                job4ClockCheck.setJobStatus(mTask.getJobStatus());
                job4ClockCheck.setJobCode(mTask.getJobCode());

                if (mUseAssignedJobPeriod) {
                    job4ClockCheck.setVendorID(mTask.getVendorId());
                    job4ClockCheck.setDepartmentID(mTask.getDepartmentId());
                    job4ClockCheck.setProjectID(mTask.getProjectId());
                    job4ClockCheck.setStartTime(mSelectedFromTime.getTime());
                    job4ClockCheck.setEndTime(mSelectedToTime.getTime());
                } else {
                    job4ClockCheck.setProjectID(mTask.getProjectId());
                }
                job4ClockCheck.setSourceType(enumSourceType.SystemJob.getValue());

            }
        } else {
            if (!mIsNewJob) {
                job4ClockCheck = mJob;
            } else {
                job4ClockCheck.setJobGuid(this.mJob.getJobGuid());
                job4ClockCheck.setUserID(this.mJob.getUserID());
                job4ClockCheck.setOnDate(this.mJob.getOnDate());
                job4ClockCheck.setClientCreateTime(this.mJob.getClientCreateTime());
                job4ClockCheck.setJobStatus(enumJobStatus.New.getValue());
                if (!IsUseRequestJobFeature) {
                    job4ClockCheck.setSourceType(enumSourceType.ManualJob.getValue());
                }
            }
        }

        boolean JobSingleButtonClockCheck = DBUtils.getBoolEnvironment("JobSingleButtonClockCheck", false);
        // Single-button mode fills both stamps from the clock-in choice.
        boolean fullFillLocationItem = JobSingleButtonClockCheck ? fullFillLocationItemSingleButton() : fullFillLocationItem(checkTimeType);

        // Without a usable location nothing is sent, and an error dialog is shown instead.
        if (!fullFillLocationItem) {
            if (getParentFragmentManager() != null) {
                CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, builder ->
                        builder.message(getString(R.string.error_not_available_location)));
            }
            dismissProgressDialog();
            return;
        }

        job4ClockCheck.setIsDeleted("N");

        Call<ResultJobDao> call;

        // Request jobs without a task go to the request-job stamp endpoints, which take the type
        // as text.
        if (IsUseRequestJobFeature && mTask == null) {

            call = JobSingleButtonClockCheck ? HttpManager.getInstance().getService().clockInAssignedRequestJobSingleButton(HttpManager.getInstance().getGson().toJson(job4ClockCheck)) : HttpManager.getInstance().getService().clockInAssignedRequestJob(HttpManager.getInstance().getGson().toJson(job4ClockCheck), String.valueOf(checkTimeType));


        } else {
            call = JobSingleButtonClockCheck ? HttpManager.getInstance().getService().clockInAssignedJobSingleButton(HttpManager.getInstance().getGson().toJson(job4ClockCheck)) : HttpManager.getInstance().getService().clockInAssignedJob(HttpManager.getInstance().getGson().toJson(job4ClockCheck), checkTimeType);
        }


        call.enqueue(new Callback<ResultJobDao>() {
            @Override
            public void onResponse(Call<ResultJobDao> call, Response<ResultJobDao> response) {
                dismissProgressDialog();
                if (!response.isSuccessful()) {
                    Utils.showCallServiceError(getContext(), response.message());
                    return;
                }

                ResultJobDao responseDao = response.body();
                // A rejected stamp resets the location label of that stamp to '-'.
                if (responseDao.getResultDao().getErrorCode() != enumSyncErrorCode.SUCCESS) {
                    if (isAdded()) {
                        if (checkTimeType == enumCheckTimeType.IN.getValue()) {
                            tvLocationClockIn.setText("-");
                        } else if (checkTimeType == enumCheckTimeType.OUT.getValue()) {
                            tvLocationClockOut.setText("-");
                        }
                        Utils.showCallServiceError(getContext(), responseDao.getResultDao().getErrorDetail());
                    }
                    return;
                }
                if (mUseAssignedJobPeriod) {
                    mJob.setVendorID(job4ClockCheck.getVendorID());
                    mJob.setDepartmentID(job4ClockCheck.getDepartmentID());
                }

                // After a stamp the job counts as existing, and mJob becomes the job in the reply.
                mIsNewJob = false;
                mJob = responseDao.getData().getJob();

                if (responseDao.getData().getJob().getCheckInTime() != null) {
                    tvTimeClockIn.setText(Utils.getBlankIfStringNullOrEmpty(Utils.getDateString(responseDao.getData().getJob().getCheckInTime(), Constant.TimeFullHourFormat)));
                }

                if (responseDao.getData().getJob().getCheckOutTime() != null) {
                    tvTimeClockOut.setText(Utils.getBlankIfStringNullOrEmpty(Utils.getDateString(responseDao.getData().getJob().getCheckOutTime(), Constant.TimeFullHourFormat)));
                }

                // The sticky DATA_JOB_UPDATED event carries the job GUID to EventBus subscribers.
                // Because it is sticky, it also reaches subscribers that register later.
                EventBus.getDefault().postSticky(new EventBusMessage(EventBusMessage.enumTopic.DATA_JOB_UPDATED, String.valueOf(responseDao.getData().getJob().getJobGuid())));

                if (mSelectedLocationForClockIn != null) {
                    tvLocationClockIn.setText(Utils.getBlankIfStringNullOrEmpty(mSelectedLocationForClockIn.getLocationText()));
                    cvClockCheck.ivClockInRightArrow.setColorFilter(getResources().getColor(R.color.blue_bayoux));
                }

                // Rebuilds the menu so the existing-job items replace the new-job ones.
                getActivity().invalidateOptionsMenu();
            }

            @Override
            public void onFailure(Call<ResultJobDao> call, Throwable t) {
                if (getActivity() != null && OnlineJobFragment.this.isAdded()) {
                    dismissProgressDialog();
                    Utils.showToast(Contextor.getInstance().getContext().getResources().getString(R.string.error_network));
                }
            }
        });
    }

    /**
     * Loads an existing job, with its photos, signatures and project, from the request-job or the
     * normal endpoint. A null job in the reply starts a new job instead.
     */
    private void getOnlineJob(String jobGuid) {
        showLoadingProgressDialog();

        Call<ResultAssignedJobDetails> callReq = IsUseRequestJobFeature ? HttpManager
                .getInstance()
                .getService()
                .getInitialDataRequestJob(jobGuid == null ? "" : jobGuid) : HttpManager
                .getInstance()
                .getService()
                .getInitialData(jobGuid == null ? "" : jobGuid);

        callReq.enqueue(new Callback<ResultAssignedJobDetails>() {
            @Override
            public void onResponse(Call<ResultAssignedJobDetails> call, Response<ResultAssignedJobDetails> response) {
                dismissProgressDialog();

                FragmentActivity activity = getActivity();

                // A detached fragment stops here, before any view is touched.
                if (activity == null)
                    return;

                if (!response.isSuccessful()) {
                    Utils.showDialogError(getContext(), response.message());
                    return;
                }

                ResultAssignedJobDetails responseDao = response.body();
                if (responseDao == null)
                    return;

                if (responseDao.getResultDao().getErrorCode() != enumSyncErrorCode.SUCCESS) {
                    Utils.showDialogError(getContext(), responseDao.getResultDao().getErrorDetail());
                    return;
                }

                mJob = responseDao.getData().getJob();
                mJobPhotoList = responseDao.getData().getJobPhotos();
                mJobSignList = responseDao.getData().getJobSigns();
                mSelectedProject = responseDao.getData().getProject();

                if (mJob == null) {
                    mIsNewJob = true;
                    onPrepareOptionsMenu(mOptionMenu);
                }

                if (IsUseRequestJobFeature) {
                    // True only for a loaded job whose request status is neither Draft nor Wait
                    // and whose option flag is off. For example, a Wait job gives false, and so
                    // does a missing job.
                    IsShowMenuOption = (mJob == null)
                            ? false
                            : (mJob.getRequestJobStatus() == enumRequestJobStatus.Draft.getValue()
                            || mJob.getRequestJobStatus() == enumRequestJobStatus.Wait.getValue()
                            || mJob.getIsVisibleOptionMenu()
                            ? false
                            : true);

                    pIsShowOnlyTime = IsShowMenuOption;
                }

                activity.invalidateOptionsMenu();
                refreshData();
            }

            @Override
            public void onFailure(Call<ResultAssignedJobDetails> call, Throwable t) {

                dismissProgressDialog();
                if (getActivity() != null && isAdded()) {
                    Utils.showCallServiceError(getContext(), getString(R.string.error_network));
                }
            }
        });
    }

    /**
     * Loads the task, its job on mOnDate if there is one, and the project, photos and signatures.
     * A missing job starts a new job for the task.
     */
    private void getOnlineJobFromTask(Long taskID) {
        showLoadingProgressDialog();

        String onDate = Utils.getDateString(this.mOnDate, Constant.ISO8601Format);
        HttpManager.getInstance().getService().getInitialDataFromTask(onDate, taskID).enqueue(new Callback<ResultAssignedJobDetails>() {
            @Override
            public void onResponse(Call<ResultAssignedJobDetails> call, Response<ResultAssignedJobDetails> response) {
                dismissProgressDialog();
                if (!response.isSuccessful()) {
                    Utils.showDialogError(getContext(), response.message());
                    return;
                }

                ResultAssignedJobDetails responseDao = response.body();
                if (responseDao == null)
                    return;

                if (responseDao.getResultDao().getErrorCode() != enumSyncErrorCode.SUCCESS) {
                    Utils.showDialogError(getContext(), responseDao.getResultDao().getErrorDetail());

                    return;
                }

                mTask = responseDao.getData().getTask();
                mJob = responseDao.getData().getJob();
                mSelectedProject = responseDao.getData().getProject();

                if (mJob == null) {
                    mIsNewJob = true;
                    onPrepareOptionsMenu(mOptionMenu);
                }
                mJobPhotoList = responseDao.getData().getJobPhotos();
                mJobSignList = responseDao.getData().getJobSigns();

                refreshData();
            }

            @Override
            public void onFailure(Call<ResultAssignedJobDetails> call, Throwable t) {
                dismissProgressDialog();
                if (getActivity() != null && isAdded()) {
                    Utils.showCallServiceError(getContext(), getString(R.string.error_network));
                }
            }
        });
    }

    /**
     * Reuses the current dialog and creates one only if none exists.
     */
    private void showSubmittingProgressDialog() {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(getActivity());
        }
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setMessage(Utils.getLocalizedContext().getString(R.string.submitting));
        mProgressDialog.show();
    }

    private void showLoadingProgressDialog() {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(getActivity());
        }
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setMessage(Utils.getLocalizedContext().getString(R.string.loading));
        mProgressDialog.show();
    }

    /**
     * Dismisses the dialog only if it is showing, so it can be called on every exit path.
     */
    private void dismissProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * Prepares the selections for binding. A new job gets a blank model and the task's location,
     * while an existing one gets calendars and locations from its stored values. Attach fragments
     * and signatures are rebuilt only for an existing job.
     */
    private void refreshData() {
        if (mIsNewJob) {
            initNewJob();
            mSelectedLocation = DBUtils.getLocationFromMyTask(mTask);
        } else {
            if (mJob.getStartTime() != null) {
                // Rebuilds calendars from the stored start and end so that the pickers and the
                // rest-time lookup can use them.
                mSelectedFromTime = Utils.makeTime(mJob.getStartTime(), mJob.getStartTime().getHours(), mJob.getStartTime().getMinutes());
            }
            if (mJob.getEndTime() != null) {
                mSelectedToTime = Utils.makeTime(mJob.getEndTime(), mJob.getEndTime().getHours(), mJob.getEndTime().getMinutes());
            }
            mSelectedLocation = DBUtils.getLocation(mJob);
            mSelectedLocationForClockIn = DBUtils.getLocationFromJobClockIn(mJob);
            mSelectedLocationForClockOut = DBUtils.getLocationFromJobClockOut(mJob);
        }

        bindData();
        if (!this.mIsNewJob) {
            setAttachFilesFragment(lytAttachFilesFragment, mJobPhotoList);
            setClockCheckAttachFilesFragment(lytClockCheckAttachFilesFragment, mJobPhotoList);
            refreshSignatureAdapter(mJobSignList);
        }

    }

    /**
     * Copies the chosen location, its distance, the device position and any beacon into the stamp
     * for the given type. A missing location or a location ID of 0 returns false and fills
     * nothing. Any value other than IN counts as OUT.
     */
    private boolean fullFillLocationItem(int checkTimeType) {

        boolean result = true;
        if (checkTimeType == enumCheckTimeType.IN.getValue()) {
            if (mSelectedLocationForClockIn == null || mSelectedLocationForClockIn.getLocationId() == 0L) {
                result = false;
            } else {
                job4ClockCheck.setCheckInLocationID(mSelectedLocationForClockIn.getLocationId());
                job4ClockCheck.setCheckInDistance(mSelectedLocationForClockIn.getDistance());
                job4ClockCheck.setCheckInLatitude(String.valueOf(mCurrentLocation.getLatitude()));
                job4ClockCheck.setCheckInLongitude(String.valueOf(mCurrentLocation.getLongitude()));
                if (mSelectedBeaconForClockIn != null) {
                    job4ClockCheck.setCheckInBeaconID(mSelectedBeaconForClockIn.getBeaconId());
                }
            }
        } else {
            if (mSelectedLocationForClockOut == null || mSelectedLocationForClockOut.getLocationId() == 0L) {
                result = false;
            } else {
                job4ClockCheck.setCheckOutLocationID(mSelectedLocationForClockOut.getLocationId());
                job4ClockCheck.setCheckOutDistance(mSelectedLocationForClockOut.getDistance());
                job4ClockCheck.setCheckOutLatitude(String.valueOf(mCurrentLocation.getLatitude()));
                job4ClockCheck.setCheckOutLongitude(String.valueOf(mCurrentLocation.getLongitude()));
                if (mSelectedBeaconForClockOut != null) {
                    job4ClockCheck.setCheckOutBeaconID(mSelectedBeaconForClockOut.getBeaconId());
                }
            }
        }

        return result;
    }

    /**
     * Single-button variant: the clock-in location fills both the check-in and the check-out
     * fields. Without one it returns false.
     */
    private boolean fullFillLocationItemSingleButton() {

        boolean result = true;

        //update clock-in
        if (mSelectedLocationForClockIn == null || mSelectedLocationForClockIn.getLocationId() == 0L) {
            result = false;
        } else {
            job4ClockCheck.setCheckInLocationID(mSelectedLocationForClockIn.getLocationId());
            job4ClockCheck.setCheckInDistance(mSelectedLocationForClockIn.getDistance());
            job4ClockCheck.setCheckInLatitude(String.valueOf(mCurrentLocation.getLatitude()));
            job4ClockCheck.setCheckInLongitude(String.valueOf(mCurrentLocation.getLongitude()));
            if (mSelectedBeaconForClockIn != null) {
                job4ClockCheck.setCheckInBeaconID(mSelectedBeaconForClockIn.getBeaconId());
            }
            //set clock-out
            job4ClockCheck.setCheckOutLocationID(mSelectedLocationForClockIn.getLocationId());
            job4ClockCheck.setCheckOutDistance(mSelectedLocationForClockIn.getDistance());
            job4ClockCheck.setCheckOutLatitude(String.valueOf(mCurrentLocation.getLatitude()));
            job4ClockCheck.setCheckOutLongitude(String.valueOf(mCurrentLocation.getLongitude()));
            if (mSelectedBeaconForClockIn != null) {
                job4ClockCheck.setCheckOutBeaconID(mSelectedBeaconForClockIn.getBeaconId());
            }
        }

        return result;
    }

    /**
     * Field visibility comes from the ShowJobField settings when they exist; without them, the
     * layout's own visibility stays.
     */
    private void enableFeature() {

        UserEnvironment userEnv = DBUtils.getUserEnvironment("ShowJobField");
        if (userEnv != null) {
            lyt_project.setVisibility(UserEnvironment.isShowJobProject() ? View.VISIBLE : View.GONE);
            lyt_location.setVisibility(UserEnvironment.isShowJobLocation() ? View.VISIBLE : View.GONE);
            lyt_from_time.setVisibility(UserEnvironment.isShowJobWorkTime() ? View.VISIBLE : View.GONE);
            lyt_to_time.setVisibility(UserEnvironment.isShowJobWorkTime() ? View.VISIBLE : View.GONE);
            lyt_status.setVisibility(UserEnvironment.isShowJobStatus() ? View.VISIBLE : View.GONE);
            lyt_job_code.setVisibility(UserEnvironment.isShowJobCode() ? View.VISIBLE : View.GONE);
            lyt_note.setVisibility(UserEnvironment.isShowJobNote() ? View.VISIBLE : View.GONE);
        }

        boolean JobSingleButtonClockCheck = DBUtils.getBoolEnvironment("JobSingleButtonClockCheck", false);

        // In single-button mode the clock-out block is hidden, and clock-in takes the row by
        // weight, with a width of zero.
        if (JobSingleButtonClockCheck) {
            lyt_out.setVisibility(View.GONE);

            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);

            param.weight = 2f;

            lyt_in.setLayoutParams(param);
        }
    }


    /**
     * Counts the missing required fields and marks each with an error. Detail is always required;
     * project, location, work time and note are required only when the RequiredJobField settings
     * ask for them. When clock-check photos are required, a job still missing a stamp needs a
     * chosen location or beacon.
     */
    private boolean validateRequiredData() {

        int requiredFields = 0;

        tvFromTime.setError(null);
        tvToTime.setError(null);
        tvLocationClockIn.setError(null);
        tvLocationClockOut.setError(null);

        if (etDetail.getText().toString().length() == 0) {

            etDetail.setError(this.getText(R.string.error_message_required));
            requiredFields++;
        }

        UserEnvironment userEnv = DBUtils.getUserEnvironment("RequiredJobField");

        if (userEnv != null) {

            if (UserEnvironment.isRequiredJobProject() && tvProjectValue.getText().toString().length() == 0) {
                tvProjectValue.setError(this.getText(R.string.error_message_required));
                requiredFields++;
            }

            if (UserEnvironment.isRequiredJobLocation() && tvLocationValue.getText().toString().length() == 0) {
                tvLocationValue.setError(this.getText(R.string.error_message_required));
                requiredFields++;
            }

            if (UserEnvironment.isRequiredJobWorkTime()) {
                // '-' is the placeholder for a time that has not been chosen.
                if (tvFromTime.getText().toString().equals("-") || tvToTime.getText().toString().equals("-")) {
                    if (tvFromTime.getText().toString().equals("-")) {
                        tvFromTime.setError(getResources().getString(R.string.require_select));
                        requiredFields++;
                    }
                    if (tvToTime.getText().toString().equals("-")) {
                        tvToTime.setError(getResources().getString(R.string.require_select));
                        requiredFields++;
                    }
                }
            }

            if (UserEnvironment.isRequiredJobNote() && etNote.getText().toString().length() == 0) {
                etNote.setError(getResources().getString(R.string.error_message_required_leave_detail));
                requiredFields++;
            }

        }

        //validator picture job for clock in clock out
        if (mIsRequirePhotoJobClockCheck) {
            // Example: a new job with no clock-in or clock-out choice fails at once with the
            // check-in prompt, whatever else is filled in.
            if (mIsNewJob) {
                if (mSelectedLocationForClockIn == null && mSelectedLocationForClockOut == null
                        && mSelectedBeaconForClockIn == null && mSelectedBeaconForClockOut == null) {
                    setError(tvLocationClockIn, R.string.require_select);
                    setError(tvLocationClockOut, R.string.require_select);
                    Utils.showDialogError(getContext(), getString(R.string.please_check_in_or_check_out));
                    return false;
                } else if (requiredFields > 0) {

                    setError(tvLocationClockIn, R.string.require_select);
                    setError(tvLocationClockOut, R.string.require_select);
                }
            } else {

                // An existing job that has both stamps skips the clock check.
                if (mJob.getCheckInTime() == null || mJob.getCheckOutTime() == null) {

                    if (mSelectedLocationForClockIn == null && mSelectedLocationForClockOut == null
                            && mSelectedBeaconForClockIn == null && mSelectedBeaconForClockOut == null) {
                        setError(tvLocationClockIn, R.string.require_select);
                        setError(tvLocationClockOut, R.string.require_select);
                        Utils.showDialogError(getContext(), getString(R.string.please_check_in_or_check_out));
                        return false;
                    } else if (requiredFields > 0) {

                        setError(tvLocationClockIn, R.string.require_select);
                        setError(tvLocationClockOut, R.string.require_select);
                    }
                }

            }
            // Under the clock-photo rule, any missing field also shows the check-in prompt.
            if (requiredFields > 0) {
                Utils.showDialogError(getContext(), getString(R.string.please_check_in_or_check_out));
                return false;
            }
        }
        return requiredFields == 0;
    }

    /**
     * Draft check: it clears the old error marks and requires only the detail.
     */
    private boolean validateRequiredDataDraft() {

        int requiredFields = 0;

        tvFromTime.setError(null);
        tvProjectValue.setError(null);
        tvLocationValue.setError(null);
        tvToTime.setError(null);
        tvLocationClockIn.setError(null);
        tvLocationClockOut.setError(null);

        if (etDetail.getText().toString().length() == 0) {
            etDetail.setError(this.getText(R.string.error_message_required));
            requiredFields++;
        }

        return requiredFields == 0;
    }

    /**
     * A new photo already listed by an earlier save that failed keeps its entry, so a retry does
     * not upload it twice.
     */
    private boolean isListedNewPhoto(String fileName) {
        for (JobPhotoModel jobPhotoModel : mJobPhotoList) {
            // Only entries still marked CREATE count; uploaded entries have become UPDATE.
            if (fileName.equals(jobPhotoModel.getFileName()) && jobPhotoModel.getLocalChangedType() == enumLocalChangedType.CREATE.getValue()) {
                return true;
            }
        }
        return false;
    }

    private void setError(TextView textView, int error) {
        textView.setError(getResources().getString(error));
    }

    /**
     * Rebuilds the general attach-files fragment from the photos that have no detail, since a
     * detail marks a clock-check photo. Editing follows the request-job lock, and with drafts on
     * it is allowed only while the status is unset or Draft.
     */
    private void setAttachFilesFragment(View view, ArrayList<JobPhotoModel> jobPhotoList){

        ArrayList<AttachFileItem> attachFileItemList = new ArrayList<>();

        this.mJobPhotoList = jobPhotoList;

        for (JobPhotoModel jobPhotoModel : this.mJobPhotoList) {

            if (jobPhotoModel.getDetail() == null){
                AttachFileItem item = new AttachFileItem(jobPhotoModel.getJobPhotoGuid(), jobPhotoModel.getFileName(), jobPhotoModel.getCreateTime());
                attachFileItemList.add(item);
            }
        }
        if (mIsAddJobPhotoOverlay && getContext() != null) {
            Utils.deleteDir(getContext().getCacheDir());
        }


        Boolean IsEnableCameraSource = true;
        // The gallery source is off when JobAcceptCameraOnly is Y.
        Boolean IsEnableGallerySource = !IsJobAcceptCameraOnly();

        // False only for an existing request job without a task that setDisplayRequestJobUI has
        // locked.
        boolean canEditJob = (IsUseRequestJobFeature && mTaskID == 0 && !mIsNewJob && !mIsEditRequestJob) ? false : true;
        boolean canEditRJPhotos = canEditJob;
        if (mEnableDraftRequestJob) {
            if (mJob != null) {
                canEditRJPhotos = mJob.getRequestJobStatus() == null
                        || mJob.getRequestJobStatus() == enumRequestJobStatus.Draft.getValue();
            }
        }

        final int MaxImageSize = DBUtils.getIntEnvironment("MaxJobImageSize", Constant.DefaultMaxJobImageSize);
        final int ImageCompression = DBUtils.getIntEnvironment("JobImageCompression", Constant.DefaultJobImageCompression);

        if (getActivity() != null && isAdded()) {
            FragmentManager fm = getParentFragmentManager();

            if (fm.isStateSaved()) {
                // State loss not allow IllegalStateException.
                return;
            }

            FragmentTransaction ft = fm.beginTransaction();
            // The tag lets prepareSubmitData and the upload handlers find this fragment again.
            ft.replace(view.getId(), AttachFilesFragment.newInstance(attachFileItemList, 0, canEditJob, canEditRJPhotos, IsEnableCameraSource, IsEnableGallerySource, Constant.getJobPhotoUrl(), MaxImageSize, ImageCompression, enumCameraFacing.BACK_CAMERA), ATTACH_FILE_FRAGMENT_TAG);
            ft.commit();
        }
    }

    /**
     * Rebuilds the read-only clock-check photo fragment from the photos whose JSON detail names an
     * IN or OUT attendance type. All of its edit and source flags are false.
     */
    private void setClockCheckAttachFilesFragment(View view, ArrayList<JobPhotoModel> jobPhotoList) {

        ArrayList<AttachFileItem> attachFileItemList = new ArrayList<>();
        this.mJobPhotoList = jobPhotoList;

        Gson gson = new Gson();

        for (JobPhotoModel jobPhotoModel : this.mJobPhotoList) {

            try {
                // Photos whose detail JSON cannot be read are left out of the section.
                if (jobPhotoModel.getDetail() != null && !jobPhotoModel.getDetail().isEmpty()) {
                    JobPhotoDetailModel jobPhotoDetailModel = gson.fromJson(jobPhotoModel.getDetail(), JobPhotoDetailModel.class);

                    int attendanceType = jobPhotoDetailModel.getAttendanceType();

                    if (attendanceType == enumCheckTimeType.IN.getValue() || attendanceType == enumCheckTimeType.OUT.getValue()) {

                        AttachFileItem item = new AttachFileItem(jobPhotoModel.getJobPhotoGuid(), jobPhotoModel.getFileName(), jobPhotoModel.getCreateTime(), attendanceType);
                        attachFileItemList.add(item);
                    }
                }
            } catch (JsonSyntaxException e) {
                // Invalid JSON format in the photo detail
                System.err.println("Invalid JSON format for JobPhotoGuid: " + jobPhotoModel.getJobPhotoGuid());

            }
        }
        ltyClockCheckAttnFile.setVisibility(attachFileItemList.isEmpty() ? View.GONE : View.VISIBLE);

        final int MaxImageSize = DBUtils.getIntEnvironment("MaxJobImageSize", Constant.DefaultMaxJobImageSize);
        final int ImageCompression = DBUtils.getIntEnvironment("JobImageCompression", Constant.DefaultJobImageCompression);

        if (getActivity() != null && isAdded()) {
            FragmentManager fm = getParentFragmentManager();

            if (fm.isStateSaved()) {
                // State loss not allow IllegalStateException.
                return;
            }

            FragmentTransaction ft = fm.beginTransaction();
            ft.replace(view.getId(), AttachFilesFragment.newInstance(attachFileItemList, 0, false, false, false, false, Constant.getJobPhotoUrl(), MaxImageSize, ImageCompression), CLOCK_CHECK_ATTACH_FILE_FRAGMENT_TAG);
            ft.commit();
        }
    }


    /**
     * True only when the JobAcceptCameraOnly setting exists and has the value Y.
     */
    public static Boolean IsJobAcceptCameraOnly() {
        UserEnvironment userEnvironment = DBUtils.getUserEnvironment("JobAcceptCameraOnly");
        return userEnvironment != null && userEnvironment.getEnvValue().equals("Y");
    }

    // Updates the note header with the current character count
    private TextWatcher onTextChangeListener(TextView textView) {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Counts every character typed. A positive length shows the grouped count, and a
                // length of zero resets the header to 0.
                if (!s.equals("")) {
                    int length = s.length();
                    String numberWithComma = NumberFormat.getInstance().format(length);
                    String title = getString(R.string.job_note);
                    if (length > 0) {
                        textView.setText(String.format("%1$s (%2$s/2,000)", title, numberWithComma));
                    } else {
                        textView.setText(String.format("%1$s (0/2,000)", title));
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
    }

    /**
     * Returns whether the permission a source needs is granted: the camera permission for Camera,
     * write storage for Gallery on API 32 and below, and granted for anything else.
     */
    private boolean checkWriteExternalPermission(enumPermissionDisclosureType type) {
        int permission = PackageManager.PERMISSION_GRANTED;
        if (type == enumPermissionDisclosureType.Camera) {
            permission = getContext().checkCallingOrSelfPermission(Manifest.permission.CAMERA);
        } else if (type == enumPermissionDisclosureType.Gallery && Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2) {
            permission = getContext().checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        return permission == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Turns the cached camera file into a new CREATE photo whose detail JSON records the stamp
     * type, so it is listed in the clock-check section rather than the general one.
     */
    private void prepareSubmitDatJobPhotoAndClockCheck() {
        if (mJobPhotoFileName != null) {
            final JobPhotoModel jobPhotoModel = new JobPhotoModel();
            JobPhotoDetailModel jobPhotoDetailModel = new JobPhotoDetailModel();

            jobPhotoModel.setFileName(mJobPhotoFileName);
            Calendar mCalendarClientCreateTime = Calendar.getInstance(TimeZone.getDefault());
            jobPhotoModel.setClientCreateTime(mCalendarClientCreateTime.getTime());
            jobPhotoModel.setLocalChangedType(enumLocalChangedType.CREATE.getValue());
            jobPhotoModel.setFileNeedUpload("Y");
            jobPhotoModel.setCreateTime(new Date());

            jobPhotoDetailModel.setAttendanceType(mClockTimeType.getValue());
            jobPhotoModel.setDetail(jobPhotoDetailModel.toJson());

            mJobPhotoList.add(jobPhotoModel);
        }
    }

    /**
     * Opens the camera for the clock-check photo, going first through the permission disclosure
     * screen when the camera permission is missing. The photo returns under 32 for a request job
     * without a task and under 31 otherwise.
     */
    private void requirePhotoJobClockCheck() {
        if (mIsRequirePhotoJobClockCheck) {
            if (!checkWriteExternalPermission(enumPermissionDisclosureType.Camera)) {
                Intent intent = new Intent(getActivity(), PermissionDisclosureActivity.class);
                intent.putExtra("PERMISSION_TYPE", enumPermissionDisclosureType.Camera.getValue());
                mRequestPermissionCamera.launch(intent);
            } else if (IsUseRequestJobFeature && mTask == null) {
                ImagePicker.pickImageSystemCameraOnly(getActivity(), 32);
            } else {
                ImagePicker.pickImageSystemCameraOnly(getActivity(), 31);
            }
        }
    }

    /**
     * Runs the clock save. The form is copied into mJob first; then either the camera opens or the
     * job is sent, and the completion of the upload sends the stamp.
     */
    private void proceedSubmitFlow() {
        prepareSubmitData(() -> {
            boolean isRequestJob = IsUseRequestJobFeature && mTask == null;

            if (mIsRequirePhotoJobClockCheck) {
                // Submission continues in onActivityResult once the photo is taken
                requirePhotoJobClockCheck();
                return;
            }

            if (isRequestJob) {
                submitCreateOrUpdateRequestJob();
            } else {
                submitAll();
            }
        });
    }


    ////////////Start Register Fused Location Provider

    @Override
    public void onConnected(Bundle connectionHint) {
        // A new connection starts location updates.
        if (mEnableDraftRequestJob) {
            getDeviceLocation();
        }
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    /**
     * Stores each fix for photo tagging and calls the address lookup, which runs at most one
     * request at a time. A fix from a mock provider also raises a warning whose OK notifies the
     * activity and closes it.
     */
    @Override
    public void onLocationChanged(Location location) {
        try {

            /*Start Detect Spoofing GPS App*/
            if (location.isFromMockProvider()) {

                if (getParentFragmentManager() != null) {

                    CustomDialog.show(getContext(), CustomDialog.DialogType.WARNING, builder -> {
                        builder.message(getString(R.string.spoofing_gps));
                        builder.listener(new CustomDialog.DialogListener() {
                            @Override
                            public void onOkClick() {

                                if (getActivity() != null) {
                                    ((SelectLocationFragment.FragmentListener) getActivity()).onFakeLocationDetected();
                                    getActivity().finish();
                                }
                            }
                        });
                    });
                }
            }
            /*End Detect Spoofing GPS App*/

            mFoundLocation = location;

            // The settings check runs again on every fix.
            checkLocationService();

            tryGetLocationAddress(String.valueOf(location.getLatitude()), String.valueOf(location.getLongitude()));

        } catch (Exception ex) {
        }
    }


    /**
     * Builds a GoogleApiClient. Uses the {@code #addApi} method to request the
     * LocationServices API.
     */
    protected synchronized void buildGoogleApiClient() {
        // The fragment receives the connection results, and onConnected requests the updates.
        mGoogleApiClient = new GoogleApiClient.Builder(getContext())
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();

        createLocationRequest();
    }

    /**
     * Updates every second at most, with high accuracy.
     */
    private LocationRequest createLocationRequest() {
        int UPDATE_INTERVAL_MS = 1000;
        int FASTEST_UPDATE_INTERVAL_MS = UPDATE_INTERVAL_MS;
        LocationRequest mLocationRequest = new LocationRequest();

        mLocationRequest.setInterval(UPDATE_INTERVAL_MS);
        mLocationRequest.setFastestInterval(FASTEST_UPDATE_INTERVAL_MS);

        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        return mLocationRequest;
    }

    /**
     * Requests the fine location permission when it is missing, with code 100. When the
     * environment and the user's preference allow it and the permission is granted, it checks the
     * settings and asks for updates on a connected client.
     */
    private void getDeviceLocation() {

        int permissionCheck = ContextCompat.checkSelfPermission(Contextor.getInstance().getContext(), Manifest.permission.ACCESS_FINE_LOCATION);

        boolean isHavePermission = true;
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            isHavePermission = false;

            if (isAdded() && getActivity() != null)
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 100);
        }

        boolean isNotRequiredLocationServicePermission = DBUtils.getStringEnvironment("NotRequiredLocationServicePermission", "N").equals("Y");
        boolean isDisplayAlertDeviceLocation = PreferenceManager.getInstance().getDisplayAlertDeviceLocation();
        if (!isNotRequiredLocationServicePermission && isDisplayAlertDeviceLocation && isHavePermission) {

            checkLocationService();

            if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
                LocationRequest mLocationRequest = createLocationRequest();
                LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
            }
        }
    }

    /**
     * Asks for the location settings that the request needs. When they can be resolved, the system
     * dialog is shown under REQUEST_CHECK_SETTINGS; other outcomes are ignored.
     */
    private void checkLocationService() {
        LocationRequest mLocationRequest = createLocationRequest();

        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(mLocationRequest);
        builder.setAlwaysShow(true);
        PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(mGoogleApiClient, builder.build());
        result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
            @Override
            public void onResult(LocationSettingsResult result) {

                final Status status = result.getStatus();
                switch (status.getStatusCode()) {
                    case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                        // Location settings are not satisfied. However, we have no way to fix the
                        // settings so we won't show the dialog.
                        break;
                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                        // Location settings are not satisfied, show the user a dialog
                        try {
                            // Show the dialog by calling startResolutionForResult(), and check the result
                            // in onActivityResult().

                            if (getActivity() != null) {
                                status.startResolutionForResult(getActivity(), REQUEST_CHECK_SETTINGS);
                            }
                        } catch (IntentSender.SendIntentException e) {
                            //PendingIntent unable to execute request.
                        }
                        break;
                }
            }
        });
    }

    /**
     * Looks up the address, one lookup at a time, and only with drafts on. The lookup has 10
     * seconds. A non-empty result is stored, and a failure with no stored address clears the busy
     * flag so the next fix can retry. Once an address is stored, later calls return early.
     */
    private void tryGetLocationAddress(String latitude, String longitude) {
        try {
            if (mIsGetLocationAddress) return;

            if (mEnableDraftRequestJob) {
                mIsGetLocationAddress = true;

                Utils.withTimeout(10000L,
                        timeoutHandler -> {
                            // Request Nominatim for location address
                            Utils.tryGetLocationAddress(latitude, longitude, address -> timeoutHandler.accept(address));
                        },

                        result -> {
                            String address = result;
                            if (!Utils.isStringNullOrEmpty(address)) {
                                mCurrentLocationAddress = address;
                            }

                            if (mCurrentLocationAddress != null) Log.d("Nominatim-Success", mCurrentLocationAddress);
                        },

                        () -> {
                            // Handle failure due to timeout or other reasons
                            if (mCurrentLocationAddress == null) {
                                Log.d("Nominatim-Failed", "Failed to retrieve location address.");
                                mIsGetLocationAddress = false; // Retry
                            }
                        });
            }
        } catch (Exception ex) {
            Log.e("tryGetLocationAddress", "Error", ex);
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusMessage message) {
        // Beacon events are sticky, so removing one keeps it from being delivered again. Its
        // params are then read as major and minor.
        if (message.getTopic() == EventBusMessage.enumTopic.DidRangeBeaconsInRegion) {
            EventBus.getDefault().removeStickyEvent(message);
            int value1 = Integer.valueOf(message.getParam1());
            int value2 = Integer.valueOf(message.getParam2());

            processBeaconInRange(value1, value2);

        }
    }

    /**
     * Uses a ranged beacon's location as a fallback position. When there is no GPS fix yet, the
     * location's coordinates become mFoundLocation, and the address lookup starts from them.
     */
    public void processBeaconInRange(int major, int minor) {
        MasBeacon masBeacon = DBUtils.getMasBeacon(major, minor);
        MasLocation masLocation = DBUtils.getLocationById(masBeacon.getLocationId());

        if (masLocation == null)
            return;

        if (mFoundLocation == null) {
            mFoundLocation = new Location("dummy");
            try {
                mFoundLocation.setLatitude(Double.parseDouble(masLocation.getLatitude()));
                mFoundLocation.setLongitude(Double.parseDouble(masLocation.getLongitude()));
            } catch (Exception ex) {

            }
        }
        tryGetLocationAddress(masLocation.getLatitude(), masLocation.getLongitude());
    }

    ////////////End Register Fused Location Provider
}

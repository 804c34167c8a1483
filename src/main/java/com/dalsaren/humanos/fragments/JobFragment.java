/*
 * Shows and edits one job record, either tied to a Task (reusing the job already created today for
 * that task) or standalone, together with its photos, signatures and clock-in/out. onCreate reads
 * the Task and Job arguments, and initData decides whether the job is new and sets the default
 * time window. onCreateView then binds the views and loads the photo fragment and the signature
 * list. Pickers and dialogs report back through onActivityResult, onDateSet and onTimeSet, which
 * write into the shared selection fields. Saving runs prepareSubmitData, which copies the form
 * into mJob and writes photos and signatures to the local DB, then submitAll, which sends job,
 * photos and signatures one after another and finishes the activity when all succeed. Clock-in/out
 * is separate: submitClockCheck builds job4ClockCheck and sends it at once.
 */
package com.dalsaren.humanos.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.os.Bundle;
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

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.codetroopers.betterpickers.calendardatepicker.CalendarDatePickerDialogFragment;
import com.codetroopers.betterpickers.radialtimepicker.RadialTimePickerDialogFragment;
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
import com.dalsaren.humanos.constants.enumSourceType;
import com.dalsaren.humanos.constants.enumSyncErrorCode;
import com.dalsaren.humanos.databases.Job;
import com.dalsaren.humanos.databases.JobPhoto;
import com.dalsaren.humanos.databases.JobSign;
import com.dalsaren.humanos.databases.MasBeacon;
import com.dalsaren.humanos.databases.MasLocation;
import com.dalsaren.humanos.databases.MasProject;
import com.dalsaren.humanos.databases.Task;
import com.dalsaren.humanos.databases.UserEnvironment;
import com.dalsaren.humanos.managers.Contextor;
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
import com.dalsaren.humanos.models.result.data.JobsDetailDao;
import com.dalsaren.humanos.models.result.data.JobsDetailItem;
import com.dalsaren.humanos.models.result.item.ProjectModel;
import com.dalsaren.humanos.views.adapters.JobSignListAdapter;
import com.dalsaren.humanos.views.widgets.ClockCheckCustomView;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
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

/**
 * Implements both picker listeners so the date and time dialogs call back into onDateSet and
 * onTimeSet on this fragment; the dialog tag, not the listener, tells which field a result belongs
 * to.
 */
public class JobFragment extends Fragment implements RadialTimePickerDialogFragment.OnTimeSetListener, CalendarDatePickerDialogFragment.OnDateSetListener {
    /**
     * Tag for the AttachFilesFragment placed in lytAttachFilesFragment; setAttachFilesFragment
     * uses it to avoid adding a second copy, and prepareSubmitData uses it to find the fragment
     * and read its photo list.
     */
    private static final String ATTACH_FILE_FRAGMENT_TAG = "ATTACH_FILE_FRAGMENT_TAG";
    /**
     * Dialog tags: onDateSet and onTimeSet compare dialog.getTag() against these to decide whether
     * the from or the to Calendar is changed, so each picker must be shown under its matching tag.
     */
    private static final String FRAG_TAG_FROM_DATE_PICKER = "from_date";
    private static final String FRAG_TAG_FROM_TIME_PICKER = "from_time";
    private static final String FRAG_TAG_TO_DATE_PICKER = "to_date";
    private static final String FRAG_TAG_TO_TIME_PICKER = "to_time";
    private EditText etDetail, etNote, etJobCode;
    private TextView tvProjectValue, tvLocationValue, tvProjectName, tvLocationName, tvTimeClockIn, tvTimeClockOut,
            tvLocationClockIn, tvLocationClockOut, tvStatus;
    private LinearLayout lyt_parent, lyt_detail, lyt_project, lyt_location, lyt_from_time, lyt_to_time, lyt_in, lyt_out,
            lyt_due_date, lyt_status, lyt_remark, lyt_job_code, lyt_note, lyt_picture_sign , lyt_Subcontractor, lyt_Job, lyt_JobDepartment;
    private FrameLayout lytAttachFilesFragment;
    private TextView tvDueDate, tvProjectNameEmpty, tvFromTime, tvToTime, tvRemark, tvSubcontractor, tvJob, tvJobDepartment, tvProjects;
    private ClockCheckCustomView cvClockCheck, cvClockCheckSingle;
    /**
     * Working start and end times. They reach mJob only from onTimeSet or from prepareSubmitData,
     * and prepareSubmitData copies them only while the matching label no longer shows "-".
     */
    private Calendar mSelectedFromTime, mSelectedToTime;
    /**
     * Null for a standalone job; most methods branch on this to choose between task-driven and
     * manual behaviour.
     */
    private Task mTask;
    private List<RequestDepartmentsItem> mRequestDepartmentsList;
    private RequestDepartmentsItem mSelectedDepartment;
    /**
     * mJob is the record being edited and later sent. job4ClockCheck is the payload for
     * clock-in/out; depending on the case it is today's DB job for the task, mJob itself, or a
     * fresh Job built from mJob's identity fields.
     */
    private Job mJob, job4ClockCheck;
    private MasProject mSelectedProject;
    /**
     * Separate selections for the job location and the clock-in and clock-out locations;
     * prepareSubmitData copies their ids into mJob, and the clock fillers read the clock-in/out
     * ones.
     */
    private MasLocation mSelectedLocation, mSelectedLocationForClockIn, mSelectedLocationForClockOut;
    private MasBeacon mSelectedBeaconForClockIn, mSelectedBeaconForClockOut;
    /**
     * Picks createJob versus updateJob in getJobRequestObservable and hides the delete menu item;
     * it becomes false once the server accepts the job from either submitAll or submitClockCheck.
     */
    private boolean mIsNewJob;
    private ProgressDialog mProgressDialog;
    /**
     * Device position returned by the location picker for a clock check; fullFillLocationItem and
     * fullFillLocationItemSingleButton read its latitude and longitude without a null check.
     */
    private Location mCurrentLocation;
    private enumJobStatus mJobStatus;
    /**
     * Captured once when the fragment is constructed; initData and bindDataFromModel use it to
     * look up the job already created today for the task.
     */
    private Calendar today = Utils.getToday();
    List<String> ImagePath = new ArrayList<String>();

    /**
     * Filled by getJobsDetail from the server response; the first entry of each list supplies the
     * text shown in the subcontractor, job and department rows.
     */
    private List<JobsDetailItem> subcontractorItem = new ArrayList<JobsDetailItem>();
    private List<JobsDetailItem> jobsItem = new ArrayList<JobsDetailItem>();
    private List<JobsDetailItem> departmentItem = new ArrayList<JobsDetailItem>();

    private JobSignListAdapter mAdapterSignature;
    private RecyclerView rcvSignature;

    private LinearLayout lytFabDisableBg, lytFabMenuAddImage, lytFabMenuAddSignature;
    /**
     * Signatures and photos shown and pending for this job. Both are saved in the instance state,
     * and prepareSubmitData and submitAll read them when writing and uploading.
     */
    private ArrayList<JobSign> mJobSignList;
    private ArrayList<JobPhoto> mJobPhotoList;

    /**
     * Both objects travel as parcelables in the arguments bundle, so onCreate can read them back
     * after the system recreates the fragment. For a standalone job an empty guid in pJob marks it
     * as new.
     */
    public static JobFragment newInstance(Task pTask, Job pJob) {
        JobFragment fragment = new JobFragment();
        Bundle args = new Bundle();
        args.putParcelable("TASK", pTask);
        args.putParcelable("JOB", pJob);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * onCreate
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is dereferenced directly, so the fragment must be created through
        // newInstance.
        this.mTask = getArguments().getParcelable("TASK");
        this.mJob = getArguments().getParcelable("JOB");
        // Defaults to the current moment; initData either replaces these Calendar objects or moves
        // them to the job's stored times.
        this.mSelectedFromTime = Calendar.getInstance(TimeZone.getDefault());
        this.mSelectedToTime = Calendar.getInstance(TimeZone.getDefault());

        // Runs before any view exists, so it only sets fields; the labels are filled later by
        // bindData.
        initData();
    }

    /**
     * Decides whether the job already created today for the task is reused or a new job is created,
     * and sets the default from/to times.
     */
    private void initData() {
        // Task path: a job created today for this task is reused, otherwise a new one is started.
        // In both cases the default window runs from the current hour with minute 0 to the next
        // hour, so at 14:37 Utils.makeTime receives hours 14 and 15; at 23:xx it receives 23 and
        // 24.
        if (this.mTask != null) {
            Job dbJob = DBUtils.getJobCreatedByTask(mTask.getTaskId(), today);
            if (dbJob == null) {
                //-- Create new job
                this.mIsNewJob = true;
                // Gives mJob a new guid, user id and create time before anything else refers to
                // it.
                initNewJob();
                this.mSelectedFromTime = Utils.makeTime(this.mJob.getOnDate(), Utils.getCurrentHour(), 0);
                this.mSelectedToTime = Utils.makeTime(this.mJob.getOnDate(), Utils.getCurrentHour() + 1, 0);
            } else {
                this.mIsNewJob = false;
                // Stored times are copied into the existing Calendar instance; a missing start or
                // end falls back to the current-hour window on the job's date.
                if (dbJob.getStartTime() != null) {
                    this.mSelectedFromTime.setTimeInMillis(dbJob.getStartTime().getTime());
                } else {
                    this.mSelectedFromTime = Utils.makeTime(dbJob.getOnDate(), Utils.getCurrentHour(), 0);
                }

                if (dbJob.getEndTime() != null) {
                    this.mSelectedToTime.setTimeInMillis(dbJob.getEndTime().getTime());
                } else {
                    this.mSelectedToTime = Utils.makeTime(dbJob.getOnDate(), Utils.getCurrentHour() + 1, 0);
                }
            }
        } else {
            // Without a task, a null or empty guid on the passed job is what marks it as new.
            this.mIsNewJob = Utils.isStringNullOrEmpty(this.mJob.getJobGuid());
            if (mIsNewJob) {
                initNewJob();
                this.mSelectedFromTime = Utils.makeTime(this.mJob.getOnDate(), Utils.getCurrentHour(), 0);
                this.mSelectedToTime = Utils.makeTime(this.mJob.getOnDate(), Utils.getCurrentHour() + 1, 0);
            } else {
                if (this.mJob.getStartTime() != null) {
                    this.mSelectedFromTime.setTimeInMillis(this.mJob.getStartTime().getTime());
                } else {
                    this.mSelectedFromTime = Utils.makeTime(this.mJob.getOnDate(), Utils.getCurrentHour(), 0);
                }

                if (this.mJob.getEndTime() != null) {
                    this.mSelectedToTime.setTimeInMillis(this.mJob.getEndTime().getTime());
                } else {
                    this.mSelectedToTime = Utils.makeTime(this.mJob.getOnDate(), Utils.getCurrentHour() + 1, 0);
                }
            }
        }
    }

    /**
     * The random guid set here is later copied into every new JobPhoto and JobSign, so it must be
     * in place before prepareSubmitData or submitClockCheck runs. The user id comes from
     * PreferenceManager and the create time is the current moment in the default time zone.
     */
    private void initNewJob() {
        this.mJob.setJobGuid(UUID.randomUUID().toString());
        this.mJob.setUserId(PreferenceManager.getInstance().getUserId());
        this.mJob.setClientCreateTime(Calendar.getInstance(TimeZone.getDefault()).getTime());
    }


    /**
     * onCreateView
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment manager attaches the returned view
        // itself.
        final View view = inflater.inflate(R.layout.fragment_job, container, false);
        initInstances(view);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Moving focus to the parent and clearing it from etDetail keeps the detail field from
        // taking focus when the screen resumes.
        lyt_parent.requestFocus();
        etDetail.clearFocus();

        // Field visibility is applied again on every resume, after the bind done in initInstances,
        // so the user environment flags have the final say over which rows show.
        enableFeature();
    }

    @Override
    public void onDestroy() {
        // Dismissing first keeps a showing progress dialog from staying attached to a window whose
        // fragment is being destroyed.
        dismissProgressDialog();
        super.onDestroy();
    }

    /**
     * Called from onActivityCreated, which runs after onCreateView, so all views already exist.
     * The keys mirror onSaveInstanceState; note that mIsNewJob is stored under "mIsNewItem".
     * Restored lists replace the ones loaded from the DB in initInstances.
     */
    private void restoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState == null) return;

        this.mTask = savedInstanceState.getParcelable("mTask");
        this.mJob = savedInstanceState.getParcelable("mJob");
        this.mIsNewJob = savedInstanceState.getBoolean("mIsNewItem");
        this.mSelectedProject = savedInstanceState.getParcelable("mSelectedProject");
        this.mSelectedDepartment = savedInstanceState.getParcelable("mSelectedDepartment");
        this.mSelectedLocation = savedInstanceState.getParcelable("mSelectedLocation");
        // New Calendar objects in the default time zone are created and then set from the saved
        // epoch milliseconds.
        this.mSelectedFromTime = Calendar.getInstance(TimeZone.getDefault());
        this.mSelectedToTime = Calendar.getInstance(TimeZone.getDefault());
        this.mSelectedFromTime.setTimeInMillis(savedInstanceState.getLong("mSelectedFromTime"));
        this.mSelectedToTime.setTimeInMillis(savedInstanceState.getLong("mSelectedToTime"));

        // The restored mJobPhotoList matters on the next save: prepareSubmitData passes it to
        // findPendingPhoto so photos already given a guid by an earlier save keep it.
        this.mJobPhotoList = savedInstanceState.getParcelableArrayList("mJobPhotoList");
        this.mJobSignList = savedInstanceState.getParcelableArrayList("mJobSignList");
        tvFromTime.setText(Utils.getDateString(mJob.getStartTime(), Constant.FullDateAndTime));
        tvToTime.setText(Utils.getDateString(mJob.getEndTime(), Constant.FullDateAndTime));
        if (this.mSelectedProject != null)
            tvProjectValue.setText(Utils.getBlankIfStringNullOrEmpty(this.mSelectedProject.getProjectName()));
        if (this.mSelectedLocation != null)
            tvLocationValue.setText(Utils.getBlankIfStringNullOrEmpty(this.mSelectedLocation.getLocationText()));
        if (this.mJob.getCheckInTime() != null) {
            tvTimeClockIn.setText(Utils.getDateString(this.mJob.getCheckInTime(), Constant.TimeFullHourFormat));
        }
        if (this.mJob.getCheckInLocationId() != null) {
            // Clock-in location text is loaded by id through the DAO session; if the location is
            // not in the local DB the label is left unchanged.
            MasLocation masLocation = ((MainApplication) Contextor.getInstance().getContext().getApplicationContext()).getDaoSession().getMasLocationDao().load(this.mJob.getCheckInLocationId());
            if (masLocation != null) {
                tvLocationClockIn.setText(Utils.getBlankIfStringNullOrEmpty(masLocation.getLocationText()));
            }
        }

        if (this.mJob.getCheckOutTime() != null) {
            tvTimeClockOut.setText(Utils.getDateString(this.mJob.getCheckOutTime(), Constant.TimeFullHourFormat));
        }
        if (this.mJob.getCheckOutLocationId() != null) {
            MasLocation masLocation = ((MainApplication) Contextor.getInstance().getContext().getApplicationContext()).getDaoSession().getMasLocationDao().load(this.mJob.getCheckOutLocationId());
            if (masLocation != null) {
                tvLocationClockOut.setText(Utils.getBlankIfStringNullOrEmpty(masLocation.getLocationText()));
            }
        }

        // Rebinds the recycler so the restored list becomes mJobSignList, the object that later
        // deletes, adds and uploads act on.
        setAdapterSignature(this.mJobSignList);
    }

    /**
     * Fragment lifecycle
     */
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

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Restores only when the system recreated the fragment; a first start keeps what onCreate
        // and onCreateView produced.
        if (savedInstanceState != null) {
            restoreInstanceState(savedInstanceState);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putParcelable("mTask", this.mTask);
        outState.putParcelable("mJob", this.mJob);
        outState.putBoolean("mIsNewItem", this.mIsNewJob);
        outState.putParcelable("mSelectedProject", this.mSelectedProject);
        outState.putParcelable("mSelectedDepartment", this.mSelectedDepartment);
        outState.putParcelable("mSelectedLocation", this.mSelectedLocation);
        // Times are saved as epoch milliseconds and turned back into Calendar objects in
        // restoreInstanceState.
        outState.putLong("mSelectedFromTime", this.mSelectedFromTime.getTimeInMillis());
        outState.putLong("mSelectedToTime", this.mSelectedToTime.getTimeInMillis());

        //-- Saving current submitting picture and signature to be resumed when the state is restored.
        outState.putParcelableArrayList("mJobPhotoList", this.mJobPhotoList);
        outState.putParcelableArrayList("mJobSignList", this.mJobSignList);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // In both the task and the standalone case the delete item is visible only when mIsNewJob
        // is false, so a job not yet stored anywhere cannot be deleted.
        inflater.inflate(R.menu.menu_delete_save, menu);

        if (this.mTask != null) {
            if (this.mIsNewJob) {
                menu.findItem(R.id.action_delete).setVisible(false);
            } else {
                menu.findItem(R.id.action_delete).setVisible(true);
            }
        } else {
            if (this.mIsNewJob) {
                menu.findItem(R.id.action_delete).setVisible(false);
            } else {
                menu.findItem(R.id.action_delete).setVisible(true);
            }
        }

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_save:
                // The save path writes to the local DB in prepareSubmitData before submitAll
                // starts any network call. On failed validation the case falls through to super,
                // and the error marks are left on the fields.
                if (validateRequiredData()) {
                    prepareSubmitData();

                    submitAll();
                    return true;
                }
                break;

            // After confirmation the job is only flagged with isDeleted "Y" and sent through
            // submitAll without prepareSubmitData, so the other form edits are not copied into
            // mJob; the photo and signature lists go out as they currently are.
            case R.id.action_delete:
                ConfirmDialog dialog = ConfirmDialog.newInstance(getString(R.string.confirm_delete_job_header), getString(R.string.confirm_delete_job_info),
                        getResources().getColor(R.color.blue_bayoux), getResources().getColor(R.color.red));
                dialog.setOnDialogResultListener(new ConfirmDialog.OnDialogResultListener() {
                    @Override
                    public void onPositiveResult() {
                        mJob.setIsDeleted("Y");

                        submitAll();
                    }
                });
                dialog.show(getFragmentManager(), "ConfirmDialog");
                return true;

            case android.R.id.home:
                // Closes the host activity without saving anything.
                getActivity().finish();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed pickers change nothing, so each case below can assume data was
        // returned.
        if (resultCode != Activity.RESULT_OK)
            return;

        switch (requestCode) {
            // Request code 1 comes from the project row click. The returned ProjectModel is turned
            // into a MasProject with id, name and icon file name, and the required-field error set
            // by validateRequiredData is cleared.
            case 1:
                ProjectModel project = (ProjectModel) data.getSerializableExtra("PROJECT");
                this.mSelectedProject = new MasProject(project.getProjectID(), project.getProjectName(), project.getIconFileName());
                if (this.mSelectedProject != null) {
                    tvProjectValue.setError(null);
                    tvProjectValue.setText(Utils.getBlankIfStringNullOrEmpty(this.mSelectedProject.getProjectName()));
                }
                break;

            // Codes 2 and 20 are handled alike; code 2 is the one the location row click starts. A
            // null CHOSEN_LOCATION still overwrites mSelectedLocation but leaves the label as it
            // was.
            case 2:
            case 20:
                this.mSelectedLocation = data.getParcelableExtra("CHOSEN_LOCATION");
                if (this.mSelectedLocation != null) {
                    tvLocationValue.setError(null);
                    tvLocationValue.setText(Utils.getBlankIfStringNullOrEmpty(this.mSelectedLocation.getLocationText()));
                }
                break;

            // Code 6 comes from the clock-in row. The location, device position and beacon must be
            // stored before submitClockCheck, because the clock fillers read them from these
            // fields. The clock-in time label is updated later, from the server response.
            case 6:
                this.mSelectedLocationForClockIn = data.getParcelableExtra("OBJ_LOCATION_CLOCK_IN");
                this.mCurrentLocation = data.getParcelableExtra("CURRENT_LOCATION");
                this.mSelectedBeaconForClockIn = data.getParcelableExtra("OBJ_CLOCK_IN_BEACON");
                submitClockCheck(enumCheckTimeType.IN.getValue());

                if (this.mSelectedLocationForClockIn != null) {
                    tvLocationClockIn.setText(Utils.getBlankIfStringNullOrEmpty(this.mSelectedLocationForClockIn.getLocationText()));
                    cvClockCheck.ivClockInRightArrow.setColorFilter(getResources().getColor(R.color.blue_bayoux));
                }
                break;

            // Code 7 mirrors code 6 for clock-out; the same submit runs with the OUT type, and the
            // out arrow is tinted only when a location came back.
            case 7:
                this.mSelectedLocationForClockOut = data.getParcelableExtra("OBJ_LOCATION_CLOCK_OUT");
                this.mCurrentLocation = data.getParcelableExtra("CURRENT_LOCATION");
                this.mSelectedBeaconForClockOut = data.getParcelableExtra("OBJ_CLOCK_OUT_BEACON");
                submitClockCheck(enumCheckTimeType.OUT.getValue());

                if (this.mSelectedLocationForClockOut != null) {
                    tvLocationClockOut.setText(Utils.getBlankIfStringNullOrEmpty(this.mSelectedLocationForClockOut.getLocationText()));
                    cvClockCheck.ivClockOutRightArrow.setColorFilter(getResources().getColor(R.color.blue_bayoux));
                }
                break;

            // Code 4 carries a signature as encoded image bytes. The bitmap is written to the
            // cache, and createTempSignature adds it to the front of the list. The optional rating
            // is set on that same JobSign object, so it is stored with the signature on the next
            // save.
            case 4:
                byte[] imageByte = data.getByteArrayExtra("JOB_SIGN_BITMAP");
                Bitmap imageBitmap = BitmapFactory.decodeByteArray(imageByte, 0, imageByte.length);
                JobSign jobSign = createTempSignature(Utils.saveBitmapToCache(imageBitmap));

                if (Utils.IsShowRatingOnJobDone()) {
                    PickRatingDialog pickDialog = PickRatingDialog.newInstance();
                    pickDialog.setOnDialogResultListener(new PickRatingDialog.OnDialogResultListener() {
                        @Override
                        public void onPositiveResult(int rate) {
                            jobSign.setRating(rate);
                            mAdapterSignature.notifyDataSetChanged();
                        }
                    });
                    pickDialog.show(getFragmentManager(), "Dialog");
                }
                break;
        }
    }


    /******************************
     * * * GENERAL  * * *
     ******************************/
    /**
     * Instantiate variable and view and attach event to that etc.
     */
    private void initInstances(View rootView) {
        // Needed for onCreateOptionsMenu and onOptionsItemSelected to be called for this fragment.
        setHasOptionsMenu(true);

        etDetail = (EditText) rootView.findViewById(R.id.etDetail);
        tvProjectValue = (TextView) rootView.findViewById(R.id.tvProjectValue);
        tvLocationValue = (TextView) rootView.findViewById(R.id.tvLocationValue);
        tvProjectName = (TextView) rootView.findViewById(R.id.tvProjectName);
        tvLocationName = (TextView) rootView.findViewById(R.id.tvLocationName);
        tvStatus = (TextView) rootView.findViewById(R.id.tvStatus);
        etJobCode = (EditText) rootView.findViewById(R.id.etJobCode);
        tvFromTime = (TextView) rootView.findViewById(R.id.tvFromTime);
        tvToTime = (TextView) rootView.findViewById(R.id.tvToTime);
        tvDueDate = (TextView) rootView.findViewById(R.id.tvDueDate);
        etNote = (EditText) rootView.findViewById(R.id.etNote);
        tvRemark = (TextView) rootView.findViewById(R.id.tvRemark);

        lyt_parent = (LinearLayout) rootView.findViewById(R.id.lyt_parent);
        lyt_detail = (LinearLayout) rootView.findViewById(R.id.lyt_detail);
        lyt_project = (LinearLayout) rootView.findViewById(R.id.lyt_project);
        lyt_location = (LinearLayout) rootView.findViewById(R.id.lyt_location);
        lyt_from_time = (LinearLayout) rootView.findViewById(R.id.lyt_from_time);
        lyt_to_time = (LinearLayout) rootView.findViewById(R.id.lyt_to_time);
        lyt_due_date = (LinearLayout) rootView.findViewById(R.id.lyt_due_date);
        lyt_status = (LinearLayout) rootView.findViewById(R.id.lyt_status);
        lyt_remark = (LinearLayout) rootView.findViewById(R.id.lyt_remark);
        lyt_job_code = (LinearLayout) rootView.findViewById(R.id.lyt_job_code);
        lyt_note = (LinearLayout) rootView.findViewById(R.id.lyt_note);
        lyt_picture_sign = (LinearLayout) rootView.findViewById(R.id.lyt_picture_sign);

        cvClockCheck = (ClockCheckCustomView) rootView.findViewById(R.id.cv_clock_check);
        // The clock rows and labels live inside the custom clock view, so they are looked up from
        // cvClockCheck rather than from the root.
        lyt_in = (LinearLayout) cvClockCheck.findViewById(R.id.lyt_in);
        lyt_out = (LinearLayout) cvClockCheck.findViewById(R.id.lyt_out);
        tvLocationClockIn = (TextView) cvClockCheck.findViewById(R.id.tvLocationClockIn);
        tvLocationClockOut = (TextView) cvClockCheck.findViewById(R.id.tvLocationClockOut);
        tvTimeClockIn = (TextView) cvClockCheck.findViewById(R.id.tvTimeClockIn);
        tvTimeClockOut = (TextView) cvClockCheck.findViewById(R.id.tvTimeClockOut);

        lytAttachFilesFragment = (FrameLayout) rootView.findViewById(R.id.lytAttachFilesFragment);

        tvSubcontractor = (TextView) rootView.findViewById(R.id.tvSubcontractor);
        tvJob = (TextView) rootView.findViewById(R.id.tvJob);
        tvJobDepartment = (TextView) rootView.findViewById(R.id.tvJobDepartment);
        tvProjects = (TextView) rootView.findViewById(R.id.tvProject);

        lyt_Subcontractor = (LinearLayout) rootView.findViewById(R.id.lyt_Subcontractor);
        lyt_Job = (LinearLayout) rootView.findViewById(R.id.lyt_Job);
        lyt_JobDepartment = (LinearLayout) rootView.findViewById(R.id.lyt_job_department);

        // Vertical list with a fixed size and nested scrolling turned off, so the signature list
        // scrolls together with the surrounding form.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        rcvSignature = (RecyclerView) rootView.findViewById(R.id.rcvSignature);
        rcvSignature.setLayoutManager(layoutManager);
        rcvSignature.setHasFixedSize(true);
        rcvSignature.setItemAnimator(new DefaultItemAnimator());
        rcvSignature.setNestedScrollingEnabled(false);

        // One progress dialog per view, reused by submitAll and closed by dismissProgressDialog.
        mProgressDialog = new ProgressDialog(getContext());

        // Must run before the DB loads below, because bindDataFromModel can replace mJob with
        // today's job for the task, and the guid used for the lookups has to be that job's.
        bindDataFromModel();

        // Photos and signatures are read from the local DB by the job guid; for a new job this
        // normally finds nothing, which leaves both lists empty.
        ArrayList<JobPhoto> jobPhotoList = new ArrayList<JobPhoto>(DBUtils.getJobPhotos(mJob.getJobGuid()));
        ArrayList<JobSign> jobSignList = new ArrayList<JobSign>(DBUtils.getJobSignatures(mJob.getJobGuid()));
        setAdapterSignature(jobSignList);
        // The signature area is shown only when there is at least one signature;
        // createTempSignature shows it when the first one is added.
        if (jobSignList.size() > 0)
            lyt_picture_sign.setVisibility(View.VISIBLE);
        // Also sets mJobPhotoList to the loaded photos, which the photo upload reads if submitAll
        // runs without a prior prepareSubmitData, as on delete.
        setAttachFilesFragment(lytAttachFilesFragment, jobPhotoList);

        //-- Adding event listener
        lyt_detail.setOnClickListener(clickListener);
        lyt_project.setOnClickListener(clickListener);
        lyt_location.setOnClickListener(clickListener);
        lyt_from_time.setOnClickListener(clickListener);
        lyt_to_time.setOnClickListener(clickListener);
        lyt_status.setOnClickListener(clickListener);
        lyt_in.setOnClickListener(clickListener);
        lyt_out.setOnClickListener(clickListener);

        // Applied after bindData has set row visibility, so the environment flags override the
        // task-driven visibility here as well.
        enableFeature();
    }

    View.OnClickListener onClickedFab() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                }
            }
        };
    }

    /**
     * Standalone: selections already present, for example from a restore, are kept, and only null
     * ones are loaded from the job. Task: a job created today for the task takes over mJob;
     * otherwise project and location come from the task. Remark and due date are hidden without a
     * task because bindData fills them only from the task.
     */
    private void bindDataFromModel() {

        tvProjects.setText(getString(R.string.projects));
        if (this.mTask == null) {
            this.mSelectedLocation = this.mSelectedLocation == null? DBUtils.getLocation(this.mJob) : this.mSelectedLocation;
            this.mSelectedProject = this.mSelectedProject == null? DBUtils.getProject(this.mJob) : this.mSelectedProject;
            this.mSelectedLocationForClockIn = this.mSelectedLocationForClockIn == null? DBUtils.getLocationFromJobClockIn(this.mJob) : this.mSelectedLocationForClockIn;
            this.mSelectedLocationForClockOut = this.mSelectedLocationForClockOut == null? DBUtils.getLocationFromJobClockOut(this.mJob) : this.mSelectedLocationForClockOut;
            lyt_remark.setVisibility(View.GONE);
            lyt_due_date.setVisibility(View.GONE);
        } else {
            //-- Reuse the job already created today for this task, if any
            Job dbJob = DBUtils.getJobCreatedByTask(mTask.getTaskId(), today);
            if (dbJob == null) {
                this.mSelectedProject = DBUtils.getProjectFromMyTask(this.mTask);
                this.mSelectedLocation = DBUtils.getLocationFromMyTask(this.mTask);
            } else {
                // From here on every save of this screen updates that existing job instead of
                // creating one.
                this.mIsNewJob = false;
                this.mJob = dbJob;
                this.mSelectedProject = DBUtils.getProject(dbJob);
                this.mSelectedLocation = DBUtils.getLocation(this.mJob);
                this.mSelectedLocationForClockIn = DBUtils.getLocationFromJobClockIn(this.mJob);
                this.mSelectedLocationForClockOut = DBUtils.getLocationFromJobClockOut(this.mJob);
            }
        }

        bindData();
    }


    /**
     * Three cases: a task job, where new takes the task's detail and code and existing takes the
     * stored job; a new standalone job; and an existing standalone job, where every field comes
     * from mJob.
     */
    private void bindData() {
        if (this.mTask != null) {
            if (mIsNewJob) {
                etDetail.setText(Utils.getBlankIfStringNullOrEmpty(this.mTask.getJobDetail()));
                etJobCode.setText(Utils.getBlankIfStringNullOrEmpty(this.mTask.getJobCode()));
                if (this.mSelectedProject != null)
                    tvProjectValue.setText(Utils.getBlankIfStringNullOrEmpty(this.mSelectedProject.getProjectName()));
                if (this.mSelectedLocation != null)
                    tvLocationValue.setText(Utils.getBlankIfStringNullOrEmpty(this.mSelectedLocation.getLocationText()));
                // "-" is the marker prepareSubmitData checks: while either label shows it, that
                // time is not copied into mJob and total hours are not computed.
                tvFromTime.setText("-");
                tvToTime.setText("-");
            } else {
                etDetail.setText(Utils.getBlankIfStringNullOrEmpty(this.mJob.getJobDetail()));
                if (this.mSelectedProject != null)
                    tvProjectValue.setText(Utils.getBlankIfStringNullOrEmpty(this.mSelectedProject.getProjectName()));
                if (this.mSelectedLocation != null)
                    tvLocationValue.setText(Utils.getBlankIfStringNullOrEmpty(this.mSelectedLocation.getLocationText()));
                etJobCode.setText(Utils.getBlankIfStringNullOrEmpty(this.mJob.getJobCode()));
                tvFromTime.setText(Utils.getDateString(this.mJob.getStartTime(), Constant.FullDateAndTime));
                tvToTime.setText(Utils.getDateString(this.mJob.getEndTime(), Constant.FullDateAndTime));
                if (this.mJob.getCheckInTime() != null && this.mJob.getCheckInLocationId() != null) {
                    MasLocation masLocation = ((MainApplication) Contextor.getInstance().getContext().getApplicationContext()).getDaoSession().getMasLocationDao().load(this.mJob.getCheckInLocationId());
                    if (masLocation != null)
                        tvLocationClockIn.setText(Utils.getBlankIfStringNullOrEmpty(masLocation.getLocationText()));
                    tvTimeClockIn.setText(Utils.getDateString(this.mJob.getCheckInTime(), Constant.TimeFullHourFormat));
                }
                if (this.mJob.getCheckOutTime() != null && this.mJob.getCheckOutLocationId() != null) {
                    MasLocation masLocation = ((MainApplication) Contextor.getInstance().getContext().getApplicationContext()).getDaoSession().getMasLocationDao().load(this.mJob.getCheckOutLocationId());
                    if (masLocation != null)
                        tvLocationClockOut.setText(Utils.getBlankIfStringNullOrEmpty(masLocation.getLocationText()));
                    tvTimeClockOut.setText(Utils.getDateString(this.mJob.getCheckOutTime(), Constant.TimeFullHourFormat));
                }
            }

            // Due date text from the task window: both ends give "start - end", only an end gives
            // " - end" with a leading separator, and neither gives the no_time string.
            String dueDateText = "";
            if (this.mTask.getStartTime() != null) {
                dueDateText = Utils.getDateString(mTask.getStartTime(), Constant.FullDateTimeFormat2);
            }
            if (this.mTask.getEndTime() != null) {
                dueDateText += " - " + Utils.getDateString(mTask.getEndTime(), Constant.FullDateTimeFormat2);
            }
            if (dueDateText.length() == 0) {
                dueDateText = Contextor.getInstance().getContext().getString(R.string.no_time);
            }
            tvDueDate.setText(Utils.getBlankIfStringNullOrEmpty(dueDateText));
            tvStatus.setText(getJobStatus(this.mTask.getJobStatus()).getName());
            tvRemark.setText(Utils.getBlankIfStringNullOrEmpty(this.mTask.getRemark()));
            etNote.setText(Utils.getBlankIfStringNullOrEmpty(this.mJob.getNote()));

            // The task's status becomes the preselected choice in the status dialog and the value
            // sent on save, unless the user changes it.
            this.mJobStatus = getJobStatus(this.mTask.getJobStatus());

            // Task jobs hide the subcontractor, job and department rows and show project, location
            // and job code; enableFeature, which runs afterwards, can still hide these rows.
            lyt_Subcontractor.setVisibility(View.GONE);
            lyt_Job.setVisibility(View.GONE);
            lyt_JobDepartment.setVisibility(View.GONE);
            lyt_project.setVisibility(View.VISIBLE);
            lyt_location.setVisibility(View.VISIBLE);
            lyt_job_code.setVisibility(View.VISIBLE);
        } else if (mIsNewJob) {
            // A new standalone job starts with status New; its start and end labels show stored
            // times if mJob already carries them, otherwise "-".
            this.mJobStatus = enumJobStatus.New;
            tvStatus.setText(this.mJobStatus.getName());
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
            // Existing standalone job: status, texts, times and clock data all come from mJob; the
            // clock labels are filled only when the matching time or location id is present.
            this.mJobStatus = getJobStatus(this.mJob.getJobStatus());
            etDetail.setText(Utils.getBlankIfStringNullOrEmpty(this.mJob.getJobDetail()));
            tvFromTime.setText(Utils.getDateString(this.mJob.getStartTime(), Constant.FullDateAndTime));
            tvToTime.setText(Utils.getDateString(this.mJob.getEndTime(), Constant.FullDateAndTime));
            tvStatus.setText(getJobStatus(mJob.getJobStatus()).getName());
            etJobCode.setText(Utils.getBlankIfStringNullOrEmpty(this.mJob.getJobCode()));
            etNote.setText(Utils.getBlankIfStringNullOrEmpty(this.mJob.getNote()));
            if (this.mSelectedProject != null)
                tvProjectValue.setText(Utils.getBlankIfStringNullOrEmpty(this.mSelectedProject.getProjectName()));
            if (this.mSelectedLocation != null)
                tvLocationValue.setText(Utils.getBlankIfStringNullOrEmpty(this.mSelectedLocation.getLocationText()));
            if (this.mJob.getCheckInTime() != null) {
                tvTimeClockIn.setText(Utils.getDateString(this.mJob.getCheckInTime(), Constant.TimeFullHourFormat));
            }
            if (this.mJob.getCheckInLocationId() != null) {
                MasLocation masLocation = ((MainApplication) Contextor.getInstance().getContext().getApplicationContext()).getDaoSession().getMasLocationDao().load(this.mJob.getCheckInLocationId());
                if (masLocation != null) {
                    tvLocationClockIn.setText(Utils.getBlankIfStringNullOrEmpty(masLocation.getLocationText()));
                }
            }

            if (this.mJob.getCheckOutTime() != null) {
                tvTimeClockOut.setText(Utils.getDateString(this.mJob.getCheckOutTime(), Constant.TimeFullHourFormat));
            }
            if (this.mJob.getCheckOutLocationId() != null) {
                MasLocation masLocation = ((MainApplication) Contextor.getInstance().getContext().getApplicationContext()).getDaoSession().getMasLocationDao().load(this.mJob.getCheckOutLocationId());
                if (masLocation != null) {
                    tvLocationClockOut.setText(Utils.getBlankIfStringNullOrEmpty(masLocation.getLocationText()));
                }
            }
        }
    }

    /**
     * Event tap listener
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view == lyt_detail) {
                // The detail field becomes focusable in touch mode only when its row is tapped,
                // then takes focus.
                etDetail.setFocusableInTouchMode(true);
                etDetail.requestFocus();
            } else if (view == lyt_project) {
                // Request code 1, with the current project passed as PROJECT so the picker can
                // show it.
                Intent intent = new Intent(getActivity(), ChooseProjectActivity.class);
                intent.putExtra("PROJECT", mSelectedProject);
                startActivityForResult(intent, 1);
            } else if (view == lyt_location) {
                // Request code 2 for the job location, passing the last location and the
                // job-location caller type.
                Intent intent = new Intent(getActivity(), SelectLocationActivity.class);
                intent.putExtra("LAST_LOCATION", mSelectedLocation);
                intent.putExtra("OBJ_CALLER_TYPE", SelectLocationNewUIActivity.CALL_FROM_JOB_SELECT_LOCATION);
                startActivityForResult(intent, 2);
            } else if (view == lyt_status) {
                // The chosen status only updates mJobStatus and its label; mJob receives it later
                // in prepareSubmitData.
                AssignedJobStatusDialog dialog = AssignedJobStatusDialog.newInstance(mJobStatus);
                dialog.setOnDialogResultListener(new AssignedJobStatusDialog.OnDialogResultListener() {
                    @Override
                    public void onPositiveResult(enumJobStatus status) {
                        mJobStatus = status;
                        tvStatus.setText(mJobStatus.getName());
                    }
                });
                dialog.show(getFragmentManager(), "Dialog");
            } else if (view == lyt_in) {
                // Clock-in and clock-out open the same location activity with the clock-check
                // caller type, request codes 6 and 7; their results trigger an immediate clock
                // submission rather than waiting for save.
                Intent intent = new Intent(getActivity(), SelectLocationActivity.class);
                intent.putExtra("LAST_LOCATION", mSelectedLocationForClockIn);
                intent.putExtra("OBJ_CALLER_TYPE", SelectLocationNewUIActivity.CALL_FROM_JOB_CLOCKCHECK);
                startActivityForResult(intent, 6);
            } else if (view == lyt_out) {
                Intent intent = new Intent(getActivity(), SelectLocationActivity.class);
                intent.putExtra("LAST_LOCATION", mSelectedLocationForClockOut);
                intent.putExtra("OBJ_CALLER_TYPE", SelectLocationNewUIActivity.CALL_FROM_JOB_CLOCKCHECK);
                startActivityForResult(intent, 7);
            } else if (view == lyt_from_time) {
                // Preselects the date currently held in mSelectedFromTime with Sunday as the first
                // day; onDateSet then opens the matching time picker.
                CalendarDatePickerDialogFragment frag = new CalendarDatePickerDialogFragment()
                        .setOnDateSetListener(JobFragment.this)
                        .setFirstDayOfWeek(Calendar.SUNDAY)
                        .setPreselectedDate(mSelectedFromTime.get(Calendar.YEAR), mSelectedFromTime.get(Calendar.MONTH), mSelectedFromTime.get(Calendar.DAY_OF_MONTH));
                frag.show(getFragmentManager(), FRAG_TAG_FROM_DATE_PICKER);
            } else if (view == lyt_to_time) {
                CalendarDatePickerDialogFragment frag = new CalendarDatePickerDialogFragment()
                        .setOnDateSetListener(JobFragment.this)
                        .setFirstDayOfWeek(Calendar.SUNDAY)
                        .setPreselectedDate(mSelectedToTime.get(Calendar.YEAR), mSelectedToTime.get(Calendar.MONTH), mSelectedToTime.get(Calendar.DAY_OF_MONTH));
                frag.show(getFragmentManager(), FRAG_TAG_TO_DATE_PICKER);
            }
        }
    };

    /**
     * Every adapter built by setAdapterSignature gets this listener, so it always acts on the
     * current mJobSignList. Nothing is sent here; the change reaches the server only through a
     * later save.
     */
    JobSignListAdapter.OnButtonDeleteClickListener deleteSignatureClickListener = new JobSignListAdapter.OnButtonDeleteClickListener() {
        @Override
        public void onButtonDeleteClicked(View view, JobSign jobSign, int position) {
            final JobSign item = jobSign;
            ConfirmDialog dialog = ConfirmDialog.newInstance(getString(R.string.confirm_delete_sign_info), getString(R.string.delete_job_photo_remark),
                    getResources().getColor(R.color.blue_bayoux), getResources().getColor(R.color.red));
            dialog.setOnDialogResultListener(new ConfirmDialog.OnDialogResultListener() {
                @Override
                public void onPositiveResult() {
                    // A signature not yet given a guid is dropped from the list. Any other is
                    // only marked; it stays in the list and is written and sent on the next save.
                    if (Utils.isStringNullOrEmpty(item.getJobSignGuid()))
                        mJobSignList.remove(item);
                    else
                        item.setLocalChangedType(enumLocalChangedType.DELETE.getValue());
                    mAdapterSignature.notifyDataSetChanged();
                }
            });
            dialog.show(getFragmentManager(), "ConfirmDialog");
        }
    };
    /**
     * Sets fileNeedUpload to "retry_upload", one of the two values for which the signature upload
     * attaches the image file again on the next submitAll.
     */
    JobSignListAdapter.OnButtonReUploadClickListener reUploadSignatureClickListener = new JobSignListAdapter.OnButtonReUploadClickListener() {
        @Override
        public void onButtonReUploadClicked(View view, JobSign jobSign, int position) {
            final JobSign item = jobSign;
            item.setFileNeedUpload("retry_upload");
            mAdapterSignature.notifyDataSetChanged();
        }
    };

    /**
     * After a date is picked the label is updated at once, and the time picker for the same field
     * follows under the matching time tag.
     */
    @Override
    public void onDateSet(CalendarDatePickerDialogFragment dialog, int year, int monthOfYear, int dayOfMonth) {
        if (dialog.getTag().equals(FRAG_TAG_FROM_DATE_PICKER)) {
            this.mSelectedFromTime = Utils.makeDate(this.mSelectedFromTime.getTime(), year, monthOfYear, dayOfMonth);
            tvFromTime.setText(Utils.getDateString(this.mSelectedFromTime.getTime(), Constant.FullDateAndTime));
            // If the fragment is detached, the date change stays but no time picker opens; since
            // the label no longer shows "-", the next save still copies this time into mJob.
            if (getFragmentManager() == null)
                return;

            // Forced 24-hour picker starting at the hour and minute already in the Calendar; the
            // tag routes the result back to onTimeSet.
            RadialTimePickerDialogFragment timePickerDialog = new RadialTimePickerDialogFragment()
                    .setOnTimeSetListener(this)
                    .setForced24hFormat()
                    .setStartTime(this.mSelectedFromTime.get(Calendar.HOUR_OF_DAY), this.mSelectedFromTime.get(Calendar.MINUTE));
            timePickerDialog.show(getFragmentManager(), FRAG_TAG_FROM_TIME_PICKER);
        } else if (dialog.getTag().equals(FRAG_TAG_TO_DATE_PICKER)) {
            this.mSelectedToTime = Utils.makeDate(this.mSelectedToTime.getTime(), year, monthOfYear, dayOfMonth);
            tvToTime.setText(Utils.getDateString(this.mSelectedToTime.getTime(), Constant.FullDateAndTime));
            if (getFragmentManager() == null)
                return;

            RadialTimePickerDialogFragment timePickerDialog = new RadialTimePickerDialogFragment()
                    .setOnTimeSetListener(this)
                    .setForced24hFormat()
                    .setStartTime(this.mSelectedToTime.get(Calendar.HOUR_OF_DAY), this.mSelectedToTime.get(Calendar.MINUTE));
            timePickerDialog.show(getFragmentManager(), FRAG_TAG_TO_TIME_PICKER);
        }
    }

    /**
     * From time: when a standalone job's start passes its end, the end is moved to one hour after
     * the start. For example, a start of 16:30 against an end of 15:00 gives 17:30. Calendar is
     * lenient by default, so a start of 23:30 rolls the end to 00:30 the next day. Task jobs never
     * move the end. In both branches mJob gets the new time at once.
     */
    @Override
    public void onTimeSet(RadialTimePickerDialogFragment dialog, int hourOfDay, int minute) {
        if (dialog.getTag().equals(FRAG_TAG_FROM_TIME_PICKER)) {
            this.mSelectedFromTime = Utils.makeTime(this.mSelectedFromTime.getTime(), hourOfDay, minute);
            tvFromTime.setText(Utils.getDateString(this.mSelectedFromTime.getTime(), Constant.FullDateAndTime));
            //-- Set mSelectedToTime to 1 hour after mSelectedFromTime
            if (this.mSelectedFromTime.getTimeInMillis() > mSelectedToTime.getTimeInMillis() && this.mTask == null) {
                this.mSelectedToTime.setTimeInMillis(this.mSelectedFromTime.getTimeInMillis());
                this.mSelectedToTime.set(Calendar.HOUR_OF_DAY, this.mSelectedToTime.get(Calendar.HOUR_OF_DAY) + 1);
                // Writing the to label here also replaces a "-", so from now on prepareSubmitData
                // copies the end time as well.
                tvToTime.setText(Utils.getDateString(this.mSelectedToTime.getTime(), Constant.FullDateAndTime));
            }

            mJob.setStartTime(this.mSelectedFromTime.getTime());
        } else if (dialog.getTag().equals(FRAG_TAG_TO_TIME_PICKER)) {
            // The end time is taken as picked; no check against the start is made on this path.
            this.mSelectedToTime = Utils.makeTime(this.mSelectedToTime.getTime(), hourOfDay, minute);
            tvToTime.setText(Utils.getDateString(this.mSelectedToTime.getTime(), Constant.FullDateAndTime));

            mJob.setEndTime(this.mSelectedToTime.getTime());
        }
    }


    /**
     * Linear scan of all enum values that skips any value not above NA's. An unknown code, or NA
     * itself, yields New; for example a stored status equal to NA's value comes back as New.
     */
    public enumJobStatus getJobStatus(int pJobStatus) {
        for (enumJobStatus status : enumJobStatus.values()) {
            if (status.getValue() > enumJobStatus.NA.getValue() && status.getValue() == pJobStatus) {
                return status;
            }
        }
        return enumJobStatus.New;
    }


    /******************************
     * * * INTERFACE/OPERATION FUNCTIONS  * * *
     ******************************/
    private void dismissProgressDialog() {
        // Does nothing when the dialog was never created or is not showing, so lifecycle and error
        // paths can call it freely.
        if (this.mProgressDialog != null && this.mProgressDialog.isShowing())
            this.mProgressDialog.dismiss();
    }

    /**
     * The list passed in becomes mJobSignList, and a new adapter is built over it with the delete
     * and re-upload listeners attached; adds and removes made through mJobSignList appear after
     * notifyDataSetChanged.
     */
    private void setAdapterSignature(ArrayList<JobSign> pJobSignList) {
        this.mJobSignList = pJobSignList;
        this.mAdapterSignature = new JobSignListAdapter(getActivity(), this.mJobSignList);
        rcvSignature.setAdapter(this.mAdapterSignature);
        this.mAdapterSignature.setOnButtonDeleteClickListener(deleteSignatureClickListener);
        this.mAdapterSignature.setOnButtonReUploadClickListener(reUploadSignatureClickListener);
    }

    /**
     * A new signature has no guid yet and is marked CREATE; prepareSubmitData gives it a guid and
     * job guid on save. It is inserted at index 0 so the newest appears first, and the signature
     * area is made visible.
     */
    private JobSign createTempSignature(String imageFileOnCache) {
        JobSign jobSign = new JobSign();
        jobSign.setFileName(imageFileOnCache);
        jobSign.setClientCreateTime(Calendar.getInstance(TimeZone.getDefault()).getTime());
        jobSign.setLocalChangedType(enumLocalChangedType.CREATE.getValue());

        mJobSignList.add(0, jobSign);
        lyt_picture_sign.setVisibility(mJobSignList.size() == 0 ? View.GONE : View.VISIBLE);
        mAdapterSignature.notifyDataSetChanged();

        return jobSign;
    }



    /******************************
     * * * OTHER FUNCTIONS  * * *
     ******************************/
    private void prepareSubmitData() {
        //-- When the job status field is hidden, the job status defaults to Success
        if (DBUtils.getUserEnvironment("ShowJobField") != null && !UserEnvironment.isShowJobStatus()) {
            this.mJobStatus = enumJobStatus.Success;
        }

        // Task branch. For a new job, detail, project and location are first taken from the task,
        // but the later steps overwrite project and location with the user's selections when set
        // and detail with the text field, so the form wins. The status and the typed job code are
        // stored in both cases.
        if (this.mTask != null) {
            if (this.mIsNewJob) {
                this.mJob.setJobGuid(this.mJob.getJobGuid());
                this.mJob.setUserId(this.mJob.getUserId());
                this.mJob.setOnDate(this.mJob.getOnDate());
                this.mJob.setClientCreateTime(this.mJob.getClientCreateTime());
                this.mJob.setTaskId(this.mTask.getTaskId());
                this.mJob.setJobDetail(this.mTask.getJobDetail());
                this.mJob.setProjectId(this.mTask.getProjectId());
                if (this.mTask.getLocationId() != null)
                    this.mJob.setLocationId(this.mTask.getLocationId());
                this.mJob.setJobStatus(this.mJobStatus.getValue());
                this.mJob.setJobCode(Utils.getBlankIfStringNullOrEmpty(etJobCode.getText().toString()));
            } else {
                this.mJob.setJobDetail(Utils.getBlankIfStringNullOrEmpty(etDetail.getText().toString()));
                if (this.mSelectedProject != null)
                    this.mJob.setProjectId(this.mSelectedProject.getProjectId());
                if (this.mSelectedLocation != null)
                    this.mJob.setLocationId(this.mSelectedLocation.getLocationId());
                this.mJob.setJobStatus(this.mJobStatus.getValue());
                this.mJob.setJobCode(Utils.getBlankIfStringNullOrEmpty(etJobCode.getText().toString()));
            }

            if (this.mJob.getCheckInTime() != null) {
                this.mJob.setCheckInTime(this.mJob.getCheckInTime());
            }
            if (this.mJob.getCheckOutTime() != null) {
                this.mJob.setCheckOutTime(this.mJob.getCheckOutTime());
            }
            // The task id is set for both new and existing task jobs so the saved job stays linked
            // to its task.
            this.mJob.setTaskId(this.mTask.getTaskId());
        } else {
            if (this.mIsNewJob) {
                this.mJob.setJobGuid(this.mJob.getJobGuid());
                this.mJob.setUserId(this.mJob.getUserId());
                this.mJob.setOnDate(this.mJob.getOnDate());
                this.mJob.setClientCreateTime(this.mJob.getClientCreateTime());
            }
            if (this.mJob.getCheckInTime() != null) {
                this.mJob.setCheckInTime(this.mJob.getCheckInTime());
            }
            if (this.mJob.getCheckOutTime() != null) {
                this.mJob.setCheckOutTime(this.mJob.getCheckOutTime());
            }

            // Standalone jobs take status and job code from the form; project, location and detail
            // follow below like the task path.
            this.mJob.setJobStatus(this.mJobStatus.getValue());
            this.mJob.setJobCode(Utils.getBlankIfStringNullOrEmpty(etJobCode.getText().toString()));
        }
        // Selections override the earlier values; a null selection leaves whatever id mJob already
        // carries.
        if (this.mSelectedProject != null)
            this.mJob.setProjectId(this.mSelectedProject.getProjectId());
        if (this.mSelectedLocation != null)
            this.mJob.setLocationId(this.mSelectedLocation.getLocationId());
        // Clock locations picked on this screen are copied too, so a save after a clock check
        // keeps the chosen ids.
        if (this.mSelectedLocationForClockIn != null)
            this.mJob.setCheckInLocationId(this.mSelectedLocationForClockIn.getLocationId());
        if (this.mSelectedLocationForClockOut != null)
            this.mJob.setCheckOutLocationId(this.mSelectedLocationForClockOut.getLocationId());

        //-- Start and end time are only set when they have been chosen
        if (!"-".equals(tvFromTime.getText().toString())) {
            this.mJob.setStartTime(this.mSelectedFromTime.getTime());
        }
        if (!"-".equals(tvToTime.getText().toString())) {
            this.mJob.setEndTime(this.mSelectedToTime.getTime());
        }
        //-- Count total hour
        if (!"-".equals(tvFromTime.getText().toString()) && !"-".equals(tvToTime.getText().toString())) {
            // Hours are computed from the two working Calendars by Utils.calJobDuration and stored
            // as a double.
            float totalHour = Utils.calJobDuration(mSelectedFromTime, mSelectedToTime);
            this.mJob.setTotalHour((double) totalHour);
        }

        // Detail and note always come from the text fields, and isDeleted is reset to "N" on every
        // save.
        this.mJob.setJobDetail(etDetail.getText().toString());
        this.mJob.setIsDeleted("N");
        this.mJob.setNote(etNote.getText().toString());



        // Rebuilt on every save; a new photo already prepared by an earlier save keeps that entry
        // and its guid. When the attach fragment is missing or not visible, the list stays empty
        // and no photo is written or uploaded.
        ArrayList<JobPhoto> previousPhotoList = this.mJobPhotoList;
        this.mJobPhotoList = new ArrayList<JobPhoto>();
        FragmentManager fm = getFragmentManager();
        if (fm != null) {
            // Only a visible attach fragment counts. Items needing upload must exist as files in
            // the cache directory; a missing file is skipped without any message. Items already
            // stored are looked up by their key, which setAttachFilesFragment filled with the
            // photo guid, and are sent without their file.
            AttachFilesFragment attachFilesFragment = (AttachFilesFragment) fm.findFragmentByTag(ATTACH_FILE_FRAGMENT_TAG);
            if (attachFilesFragment != null && attachFilesFragment.isVisible()) {
                ArrayList<AttachFileItem> attachFileItemList = attachFilesFragment.getAttachFileItemList();
                File cacheDir = Contextor.getInstance().getContext().getCacheDir();
                String cacheFile;

                for (int i = 0; i < attachFileItemList.size(); i++) {
                    cacheFile = attachFileItemList.get(i).getFileName();
                    if (attachFileItemList.get(i).isNeedUpload) {
                        File file = new File(cacheDir, cacheFile);
                        if (file.exists()) {
                            JobPhoto pendingPhoto = findPendingPhoto(previousPhotoList, cacheFile);
                            if (pendingPhoto != null) {
                                mJobPhotoList.add(pendingPhoto);
                                continue;
                            }
                            JobPhoto jobPhoto = new JobPhoto();
                            jobPhoto.setFileName(cacheFile);
                            jobPhoto.setClientCreateTime(Calendar.getInstance(TimeZone.getDefault()).getTime());
                            jobPhoto.setLocalChangedType(enumLocalChangedType.CREATE.getValue());
                            jobPhoto.setFileNeedUpload("Y");
                            mJobPhotoList.add(jobPhoto);
                        }
                    } else {
                        JobPhoto jobPhoto = DBUtils.getJobPhoto(attachFileItemList.get(i).getKey());
                        jobPhoto.setFileNeedUpload("N");
                        mJobPhotoList.add(jobPhoto);
                    }
                }
                // Photos removed in the attach fragment are loaded from the DB by key and marked
                // DELETE so the update call and the isDeleted flag below carry the removal.
                ArrayList<String> deletedKey = attachFilesFragment.getDeletedKey();
                for (int i = 0; i < deletedKey.size(); i++) {
                    //-- Get saved photo from database then set localChangedType
                    JobPhoto jobPhoto = DBUtils.getJobPhoto(deletedKey.get(i));
                    jobPhoto.setLocalChangedType(enumLocalChangedType.DELETE.getValue());
                    jobPhoto.setFileNeedUpload("N");
                    mJobPhotoList.add(jobPhoto);
                }
            }
        }

        // Entries without a guid that are not CREATE are not written here. New photos get a guid,
        // mJob's guid, isDeleted "N" and upload "Y"; stored photos marked DELETE get isDeleted
        // "Y". Each written entry is stored locally before submitAll, so the rows exist even if
        // the upload fails.
        for (JobPhoto jobPhoto : this.mJobPhotoList) {
            if (Utils.isStringNullOrEmpty(jobPhoto.getJobPhotoGuid())) {
                if (jobPhoto.getLocalChangedType() != enumLocalChangedType.CREATE.getValue()) {
                    continue;
                }
                jobPhoto.setJobPhotoGuid(UUID.randomUUID().toString());
                jobPhoto.setJobGuid(this.mJob.getJobGuid());
                jobPhoto.setIsDeleted("N");
                jobPhoto.setFileNeedUpload("Y");
            } else {
                if (jobPhoto.getLocalChangedType() == enumLocalChangedType.DELETE.getValue()) {
                    jobPhoto.setIsDeleted("Y");
                }
            }

            //-- Save to the local DB right away
            MainApplication mainApp = (MainApplication) Contextor.getInstance().getContext().getApplicationContext();
            mainApp.getDaoSession().getJobPhotoDao().insertOrReplace(jobPhoto);
        }

        // Same rules as the photo loop, applied to mJobSignList: a new signature gets its own guid
        // and mJob's guid, and a stored one marked DELETE gets isDeleted "Y".
        for (JobSign sign : this.mJobSignList) {
            // An entry without a guid that is not CREATE is never written to the DB.
            if (Utils.isStringNullOrEmpty(sign.getJobSignGuid())) {
                if (sign.getLocalChangedType() != enumLocalChangedType.CREATE.getValue()) {
                    continue;
                }
                sign.setJobSignGuid(UUID.randomUUID().toString());
                sign.setJobGuid(this.mJob.getJobGuid());
                sign.setIsDeleted("N");
                sign.setFileNeedUpload("Y");
            } else {
                if (sign.getLocalChangedType() == enumLocalChangedType.DELETE.getValue()) {
                    sign.setIsDeleted("Y");
                }
            }

            //-- Save to the local DB right away
            MainApplication mainApp = (MainApplication) Contextor.getInstance().getContext().getApplicationContext();
            mainApp.getDaoSession().getJobSignDao().insertOrReplace(sign);
        }
    }

    /**
     * Returns the first earlier entry with the same file name that already has a guid and is still
     * CREATE. A null list, as on the first save, or a null name returns null, which makes
     * prepareSubmitData build a fresh entry.
     */
    private JobPhoto findPendingPhoto(ArrayList<JobPhoto> pJobPhotoList, String pFileName) {
        if (pJobPhotoList == null || pFileName == null)
            return null;
        for (JobPhoto jobPhoto : pJobPhotoList) {
            if (pFileName.equals(jobPhoto.getFileName()) && !Utils.isStringNullOrEmpty(jobPhoto.getJobPhotoGuid())
                    && jobPhoto.getLocalChangedType() == enumLocalChangedType.CREATE.getValue())
                return jobPhoto;
        }
        return null;
    }

    /**
     * Runs in doOnNext on the background thread before onNext. Throwing here sends onError and
     * stops the concatenated chain, so later photos and signatures are not sent. For example, an
     * HTTP 500 gives the message "Server error code 500"; a body error code other than SUCCESS
     * gives the server's error detail.
     */
    private void checkSubmitResponse(ObservableHttpResponse responseItem) {
        Response resp = responseItem.getHttpResponse();
        if (!resp.isSuccessful()) throw new RuntimeException("Server error code " + resp.code());
        if (responseItem.getSrcData() instanceof Job) {
            ResultJobDao dao = (ResultJobDao) resp.body();
            if (dao.getResultDao().getErrorCode() != enumSyncErrorCode.SUCCESS)
                throw new RuntimeException(dao.getResultDao().getErrorDetail());
        } else if (responseItem.getSrcData() instanceof JobPhoto) {
            ResultJobPhotoDao dao = (ResultJobPhotoDao) resp.body();
            if (dao.getResultDao().getErrorCode() != enumSyncErrorCode.SUCCESS)
                throw new RuntimeException(dao.getResultDao().getErrorDetail());
        } else if (responseItem.getSrcData() instanceof JobSign) {
            ResultJobSignDao dao = (ResultJobSignDao) resp.body();
            if (dao.getResultDao().getErrorCode() != enumSyncErrorCode.SUCCESS)
                throw new RuntimeException(dao.getResultDao().getErrorDetail());
        }
    }

    /**
     * The Call is built when submitAll assembles the chain, so mJob is serialized to JSON at that
     * moment and mIsNewJob then decides create versus update. fromCallable defers the blocking
     * execute until subscription on the worker thread. The response is paired with mJob so the
     * later steps can recognise it as a Job.
     */
    private Observable<ObservableHttpResponse> getJobRequestObservable() {
        final Call call = this.mIsNewJob ? HttpManager.getInstance().getService().createJob(HttpManager.getInstance().getGson().toJson(this.mJob)) :
                HttpManager.getInstance().getService().updateJob(HttpManager.getInstance().getGson().toJson(this.mJob));
        Observable<ObservableHttpResponse> observable = Observable.fromCallable(new Callable<ObservableHttpResponse>() {
            @Override
            public ObservableHttpResponse call() throws Exception {
                try {
                    retrofit2.Response response = call.execute();
                    return new ObservableHttpResponse(response, mJob);
                } catch (Exception e) {
                    throw e;
                }
            }
        });

        return observable;
    }

    /**
     * The photo list is read when this step is subscribed, after the job request has finished.
     * concatMap sends one photo at a time in list order, each call running synchronously inside
     * apply. The JSON goes as a multipart part, and the file part stays null unless upload is "Y"
     * or "retry_upload" and a file name exists. CREATE calls createJobPhoto; every other type
     * calls updateJobPhoto. An empty list completes without a request.
     */
    private Observable<ObservableHttpResponse> getJobPhotoRequestObservable() {
        //-- Upload each JobPhoto of the list in the same order
        return Observable.fromIterable(this.mJobPhotoList)
                .concatMap(new Function<JobPhoto, ObservableSource<ObservableHttpResponse>>() {
                    @Override
                    public ObservableSource<ObservableHttpResponse> apply(JobPhoto upItem) throws Exception {
                        RequestBody upItemJson = RequestBody.create(MediaType.parse("multipart/form-data"), HttpManager.getInstance().getGson().toJson(upItem));
                        MultipartBody.Part fileToUpload = null;
                        //-- Attach the file only when it needs uploading
                        if ((upItem.getFileNeedUpload() != null &&
                                (upItem.getFileNeedUpload().equals("Y") || upItem.getFileNeedUpload().equals("retry_upload"))) &&
                                !Utils.isStringNullOrEmpty(upItem.getFileName())) {
                            fileToUpload = Utils.getMultipartFileBody(upItem.getFileName());
                        }

                        Call<ResultJobPhotoDao> call = null;
                        if (upItem.getLocalChangedType() == enumLocalChangedType.CREATE.getValue()) {
                            //-- NEW photo
                            call = HttpManager.getInstance().getService().createJobPhoto(fileToUpload, upItemJson);
                        } else {
                            //-- UPDATE photo
                            call = HttpManager.getInstance().getService().updateJobPhoto(fileToUpload, upItemJson);
                        }

                        return Observable.just(new ObservableHttpResponse(call.execute(), upItem));
                    }
                });
    }

    /**
     * Signatures follow the same rules as photos, one at a time in list order, with createJobSign
     * for CREATE and updateJobSign for every other type.
     */
    private Observable<ObservableHttpResponse> getJobSignRequestObservable() {
        //-- Upload each JobSign of the list in the same order
        return Observable.fromIterable(this.mJobSignList)
                .concatMap(new Function<JobSign, ObservableSource<ObservableHttpResponse>>() {
                    @Override
                    public ObservableSource<ObservableHttpResponse> apply(JobSign upItem) throws Exception {
                        RequestBody upItemJson = RequestBody.create(MediaType.parse("multipart/form-data"), HttpManager.getInstance().getGson().toJson(upItem));
                        MultipartBody.Part fileToUpload = null;
                        //-- Attach the signature file only when it needs uploading
                        if ((upItem.getFileNeedUpload() != null &&
                                (upItem.getFileNeedUpload().equals("Y") || upItem.getFileNeedUpload().equals("retry_upload"))) &&
                                !Utils.isStringNullOrEmpty(upItem.getFileName())) {
                            fileToUpload = Utils.getMultipartFileBody(upItem.getFileName());
                        }

                        Call<ResultJobSignDao> call = null;
                        if (upItem.getLocalChangedType() == enumLocalChangedType.CREATE.getValue()) {
                            //-- NEW signature
                            call = HttpManager.getInstance().getService().createJobSign(fileToUpload, upItemJson);
                        } else {
                            //-- UPDATE signature
                            call = HttpManager.getInstance().getService().updateJobSign(fileToUpload, upItemJson);
                        }

                        return Observable.just(new ObservableHttpResponse(call.execute(), upItem));
                    }
                });
    }

    /**
     * Null ids become 0 before the call. The subcontractor and department ids are sent as int. The
     * enqueued call answers on the main thread, where the first item of each returned list labels
     * its row, or "-" when a list is empty or the first subcontractor text is empty.
     */
    private void getJobsDetail(Long pSubID, Long pJobID, Long pDepartmentID){

        if(pSubID == null ){
            pSubID = Long.valueOf(0);
        }
        if(pJobID == null){
            pJobID = Long.valueOf(0);
        }
        if(pDepartmentID == null){
            pDepartmentID = Long.valueOf(0);
        }

        HttpManager.getInstance().getService().getJobsDetail(pSubID.intValue(), pDepartmentID.intValue()).enqueue(new Callback<ResultJobsDetailDao>() {
            @Override
            public void onResponse(Call<ResultJobsDetailDao> call, Response<ResultJobsDetailDao> response) {
                if (response.isSuccessful()) {
                    ResultJobsDetailDao dao = response.body();
                    if (dao != null) {
                        if (dao.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                            JobsDetailDao data = dao.getData();
                            subcontractorItem = data.getSubcontractors();
                            jobsItem = data.getJobsSyntec();
                            departmentItem = data.getDepartments();

                            if(subcontractorItem.size() > 0){
                                if(subcontractorItem.get(0).getText().isEmpty()){
                                    tvSubcontractor.setText("-");
                                }else{
                                    tvSubcontractor.setText(subcontractorItem.get(0).getText());
                                }
                            }else{
                                tvSubcontractor.setText("-");
                            }

                            if(jobsItem.size() > 0){
                                tvJob.setText(jobsItem.get(0).getText());
                            }else{
                                tvJob.setText("-");
                            }
                            if(departmentItem.size() > 0){
                                tvJobDepartment.setText(departmentItem.get(0).getText());
                            }else{
                                tvJobDepartment.setText("-");
                            }
                        } else {
                            Utils.showDialogError(getChildFragmentManager(), dao.getResultDao().getErrorDetail());
                        }
                    }
                } else {
                    Utils.showDialogError(getChildFragmentManager(), response.message());
                }
            }

            @Override
            public void onFailure(Call<ResultJobsDetailDao> call, Throwable t) {
                Utils.showDialogError(getChildFragmentManager(), t.getMessage());
            }
        });
    }

    /**
     * Loads departments asynchronously. When mJob has a department id, the matching item's name is
     * shown in tvProjectValue and becomes mSelectedDepartment. When it has none, every item is
     * assigned in turn, so the last one wins: for departments [A, B, C], C is selected.
     */
    private void getDepartmentList() {
        HttpManager.getInstance().getService().getDepartments().enqueue(new Callback<ResultDepartmentsDataDao>() {
            @Override
            public void onResponse(Call<ResultDepartmentsDataDao> call, Response<ResultDepartmentsDataDao> response) {
                if (response.isSuccessful()) {
                    ResultDepartmentsDataDao dao = response.body();
                    if (dao != null) {
                        if (dao.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                            mRequestDepartmentsList = dao.getData().getDepartmentsItem();
                            for (RequestDepartmentsItem item : mRequestDepartmentsList) {
                                if(mJob != null && mJob.getDepartmentID() != null) {
                                    if (item.getDepartmentID().intValue() == mJob.getDepartmentID().intValue()) {
                                        tvProjectValue.setText(Utils.getBlankIfStringNullOrEmpty(item.getDepartmentName()));

                                        //for set job-department
                                        mSelectedDepartment = item;
                                    }
                                }else{
                                    //set job-department
                                    mSelectedDepartment = item;
                                }
                            }
                        } else {
                            Utils.showDialogError(getChildFragmentManager(), dao.getResultDao().getErrorDetail());
                        }
                    }
                } else {
                    Utils.showDialogError(getChildFragmentManager(), response.message());
                }
            }

            @Override
            public void onFailure(Call<ResultDepartmentsDataDao> call, Throwable t) {
                Utils.showDialogError(getChildFragmentManager(), t.getMessage());
            }
        });
    }

    /**
     * concat subscribes the job step first, then photos, then signatures, each starting only after
     * the previous completes, so photos and signatures go out after the job request has returned.
     * subscribeOn runs all blocking calls on one new thread, and observeOn moves onNext, onError
     * and onComplete to the main thread.
     */
    private void submitAll() {
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setMessage(Contextor.getInstance().getContext().getString(R.string.submitting));
        mProgressDialog.show();

        Observable.concat(getJobRequestObservable(), getJobPhotoRequestObservable(), getJobSignRequestObservable())
                .doOnNext(new Consumer<ObservableHttpResponse>() {
                    @Override
                    public void accept(ObservableHttpResponse responseItem) throws Exception {
                        checkSubmitResponse(responseItem);
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ObservableHttpResponse>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    // Each response here has already passed checkSubmitResponse. The job returned
                    // by the server replaces the local row, and mIsNewJob becomes false so a retry
                    // after a later failure updates rather than creates. Photos and signatures
                    // returned by the server are stored as synced, with NA and no upload pending.
                    @Override
                    public void onNext(ObservableHttpResponse responseItem) {
                        Response resp = responseItem.getHttpResponse();
                        if (!resp.isSuccessful()) throw new RuntimeException("Server error code " + resp.code());

                        if (responseItem.getSrcData() instanceof Job) {
                            final ResultJobDao dao = (ResultJobDao) resp.body();

                            if (dao.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                                //-- Update with latest data from server
                                ((MainApplication) Contextor.getInstance().getContext().getApplicationContext()).getDaoSession().getJobDao().insertOrReplace(dao.getData().getJob());
                                mIsNewJob = false;
                            }
                        } else if (responseItem.getSrcData() instanceof JobPhoto) {
                            ResultJobPhotoDao dao = (ResultJobPhotoDao) resp.body();

                            if (dao.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                                JobPhoto jobPhotoResp = dao.getData().getJobPhoto();

                                //-- Mark the photo returned by the server as synced
                                jobPhotoResp.setLocalChangedType(enumLocalChangedType.NA.getValue());
                                jobPhotoResp.setFileNeedUpload("N");

                                MainApplication mainApp = (MainApplication) Contextor.getInstance().getContext().getApplicationContext();
                                mainApp.getDaoSession().getJobPhotoDao().insertOrReplace(jobPhotoResp);
                            }
                        } else if (responseItem.getSrcData() instanceof JobSign) {
                            ResultJobSignDao dao = (ResultJobSignDao) resp.body();

                            if (dao.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                                JobSign jobSignResp = dao.getData().getJobSign();

                                //-- Mark the signature returned by the server as synced
                                jobSignResp.setLocalChangedType(enumLocalChangedType.NA.getValue());
                                jobSignResp.setFileNeedUpload("N");

                                MainApplication mainApp = (MainApplication) Contextor.getInstance().getContext().getApplicationContext();
                                mainApp.getDaoSession().getJobSignDao().insertOrReplace(jobSignResp);
                            }
                        }
                    }

                    // Items that succeeded before the error stay stored locally and on the server;
                    // the screen stays open so the user can save again. The dialog is skipped when
                    // the fragment is no longer attached.
                    @Override
                    public void onError(Throwable e) {
                        dismissProgressDialog();
                        if (getFragmentManager() == null || !isAdded())
                            return;

                        AlertDialog dialog = AlertDialog.newInstance(getString(R.string.error), e.getMessage(), getString(R.string.close),
                                getResources().getColor(R.color.red));
                        dialog.show(getFragmentManager(), "AlertDialog");
                    }

                    // The sticky event carries the job guid so subscribers that register after
                    // this point still receive it; then the host activity finishes.
                    @Override
                    public void onComplete() {
                        dismissProgressDialog();
                        EventBus.getDefault().postSticky(new EventBusMessage(EventBusMessage.enumTopic.DATA_JOB_UPDATED, mJob.getJobGuid()));
                        if (getActivity() != null)
                            getActivity().finish();
                    }
                });
    }

    /**
     * Task job: today's DB job is reused, otherwise a job is built from mJob's identity and the
     * task's fields with source type SystemJob. Existing standalone job: mJob itself is used, so
     * the clock fields are also written into mJob. New standalone job: only identity, status New
     * and source type ManualJob are set.
     */
    private void submitClockCheck(final int checkTimeType) {
        this.job4ClockCheck = new Job();

        if (this.mTask != null) {
            // Recomputed at call time rather than taken from the field set at construction, so the
            // lookup uses the current day.
            Calendar today = Utils.getToday();
            Job dbJob = DBUtils.getJobCreatedByTask(this.mTask.getTaskId(), today);
            if (dbJob != null) {
                this.job4ClockCheck = dbJob;
            } else {
                this.job4ClockCheck.setJobGuid(this.mJob.getJobGuid());
                this.job4ClockCheck.setUserId(this.mJob.getUserId());
                this.job4ClockCheck.setOnDate(this.mJob.getOnDate());
                this.job4ClockCheck.setClientCreateTime(this.mJob.getClientCreateTime());
                this.job4ClockCheck.setTaskId(this.mTask.getTaskId());
                this.job4ClockCheck.setJobDetail(this.mTask.getJobDetail());
                this.job4ClockCheck.setProjectId(this.mTask.getProjectId());
                if (this.mTask.getLocationId() != null)
                    this.job4ClockCheck.setLocationId(this.mTask.getLocationId());
                this.job4ClockCheck.setJobStatus(this.mTask.getJobStatus());
                this.job4ClockCheck.setJobCode(mTask.getJobCode());
                this.job4ClockCheck.setSourceType(enumSourceType.SystemJob.getValue());
            }
        } else if (!this.mIsNewJob) {
            this.job4ClockCheck = this.mJob;
        } else {
            job4ClockCheck.setJobGuid(this.mJob.getJobGuid());
            this.job4ClockCheck.setUserId(this.mJob.getUserId());
            this.job4ClockCheck.setOnDate(this.mJob.getOnDate());
            this.job4ClockCheck.setClientCreateTime(this.mJob.getClientCreateTime());
            this.job4ClockCheck.setJobStatus(enumJobStatus.New.getValue());
            this.job4ClockCheck.setSourceType(enumSourceType.ManualJob.getValue());
        }

        // The environment flag, false by default, chooses both the filler and the endpoint. When
        // no usable location was chosen, an error dialog is shown and no request is sent.
        final boolean isSingleButtonClockCheck = DBUtils.getBoolEnvironment("JobSingleButtonClockCheck", false);
        boolean isOK = false;
        if (isSingleButtonClockCheck) {
            isOK = fullFillLocationItemSingleButton();
        } else {
            isOK = fullFillLocationItem(checkTimeType);
        }

        if (!isOK) {
            if (getFragmentManager() == null)
                return;

            AlertDialog dialog = AlertDialog.newInstance(getString(R.string.error), getString(R.string.error_not_available_location),
                    getString(R.string.close), getResources().getColor(R.color.red));
            dialog.show(getFragmentManager(), "AlertDialog");
            return;
        }

        this.job4ClockCheck.setIsDeleted("N");
        // The single-button endpoint gets only the job JSON; the two-button endpoint also receives
        // checkTimeType to tell IN from OUT.
        Call<ResultJobDao> serviceCall = isSingleButtonClockCheck ?
                HttpManager.getInstance().getService().clockInAssignedJobSingleButton(HttpManager.getInstance().getGson().toJson(this.job4ClockCheck)) :
                HttpManager.getInstance().getService().clockInAssignedJob(HttpManager.getInstance().getGson().toJson(this.job4ClockCheck), checkTimeType);
        serviceCall.enqueue(new Callback<ResultJobDao>() {
            @Override
            public void onResponse(Call<ResultJobDao> call, final Response<ResultJobDao> response) {
                try {
                    if (!response.isSuccessful()) {
                        Utils.showCallServiceError(getFragmentManager(), response.message());
                        return;
                    }
                    final ResultJobDao dao = response.body();
                    if (dao.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                        //-- Update with latest data from server
                        ((MainApplication) Contextor.getInstance().getContext().getApplicationContext()).getDaoSession().getJobDao().insertOrReplace(dao.getData().getJob());
                        mIsNewJob = false;

                        if (dao.getData().getJob().getCheckInTime() != null)
                            tvTimeClockIn.setText(Utils.getBlankIfStringNullOrEmpty(Utils.getDateString(dao.getData().getJob().getCheckInTime(), Constant.TimeFullHourFormat)));
                        if (dao.getData().getJob().getCheckOutTime() != null)
                            tvTimeClockOut.setText(Utils.getBlankIfStringNullOrEmpty(Utils.getDateString(dao.getData().getJob().getCheckOutTime(), Constant.TimeFullHourFormat)));

                        EventBus.getDefault().postSticky(new EventBusMessage(EventBusMessage.enumTopic.DATA_JOB_UPDATED, String.valueOf(dao.getData().getJob().getJobGuid())));
                    } else {
                        Utils.showCallServiceError(getFragmentManager(), dao.getResultDao().getErrorDetail());
                    }
                } catch (Exception e) {
                    Utils.showCallServiceError(getFragmentManager(), e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<ResultJobDao> call, Throwable t) {
                // Network failures only show a toast, and only while the fragment is still
                // attached.
                if (getActivity() != null && isAdded())
                    Utils.showToast(Contextor.getInstance().getContext().getResources().getString(R.string.error_network));
            }
        });
    }

    /**
     * IN fills the clock-in fields; any other type fills clock-out. A null location or location id
     * 0 returns false, for example a clock-in with id 0. Otherwise id, distance, the device
     * latitude and longitude as strings and, when present, the beacon id are set; mCurrentLocation
     * must be non-null here.
     */
    private boolean fullFillLocationItem(int checkTimeType) {
        boolean isOK = true;
        if (checkTimeType == enumCheckTimeType.IN.getValue()) {
            if (this.mSelectedLocationForClockIn == null || this.mSelectedLocationForClockIn.getLocationId() == 0) {
                isOK = false;
            } else {
                this.job4ClockCheck.setCheckInLocationId(this.mSelectedLocationForClockIn.getLocationId());
                this.job4ClockCheck.setCheckInDistance(mSelectedLocationForClockIn.getDistance());
                this.job4ClockCheck.setCheckInLatitude(String.valueOf(mCurrentLocation.getLatitude()));
                this.job4ClockCheck.setCheckInLongitude(String.valueOf(mCurrentLocation.getLongitude()));
                if (this.mSelectedBeaconForClockIn != null)
                    this.job4ClockCheck.setCheckInBeaconID(this.mSelectedBeaconForClockIn.getBeaconId());
            }
        } else {
            if (this.mSelectedLocationForClockOut == null || this.mSelectedLocationForClockOut.getLocationId() == 0) {
                isOK = false;
            } else {
                this.job4ClockCheck.setCheckOutLocationId(this.mSelectedLocationForClockOut.getLocationId());
                this.job4ClockCheck.setCheckOutDistance(mSelectedLocationForClockOut.getDistance());
                this.job4ClockCheck.setCheckOutLatitude(String.valueOf(mCurrentLocation.getLatitude()));
                this.job4ClockCheck.setCheckOutLongitude(String.valueOf(mCurrentLocation.getLongitude()));
                if (this.mSelectedBeaconForClockOut != null)
                    this.job4ClockCheck.setCheckOutBeaconID(this.mSelectedBeaconForClockOut.getBeaconId());
            }
        }

        return isOK;
    }

    /**
     * Only the clock-in selection is checked and used: the same location, distance, position and
     * beacon fill both the clock-in and the clock-out fields.
     */
    private boolean fullFillLocationItemSingleButton() {
        boolean isOK = (this.mSelectedLocationForClockIn != null && this.mSelectedLocationForClockIn.getLocationId() != 0);
        if (isOK) {
            //-- Set info for clock-in
            this.job4ClockCheck.setCheckInLocationId(this.mSelectedLocationForClockIn.getLocationId());
            this.job4ClockCheck.setCheckInDistance(mSelectedLocationForClockIn.getDistance());
            this.job4ClockCheck.setCheckInLatitude(String.valueOf(mCurrentLocation.getLatitude()));
            this.job4ClockCheck.setCheckInLongitude(String.valueOf(mCurrentLocation.getLongitude()));
            if (this.mSelectedBeaconForClockIn != null)
                this.job4ClockCheck.setCheckInBeaconID(this.mSelectedBeaconForClockIn.getBeaconId());

            //-- Set info for clock-out
            this.job4ClockCheck.setCheckOutLocationId(this.mSelectedLocationForClockIn.getLocationId());
            this.job4ClockCheck.setCheckOutDistance(mSelectedLocationForClockIn.getDistance());
            this.job4ClockCheck.setCheckOutLatitude(String.valueOf(mCurrentLocation.getLatitude()));
            this.job4ClockCheck.setCheckOutLongitude(String.valueOf(mCurrentLocation.getLongitude()));
            if (this.mSelectedBeaconForClockIn != null)
                this.job4ClockCheck.setCheckOutBeaconID(this.mSelectedBeaconForClockIn.getBeaconId());
        }

        return isOK;
    }

    /**
     * When the ShowJobField entry exists, each row follows its flag, and both time rows share the
     * work-time flag; without the entry visibility is left as the layout and bindData set it. In
     * single-button mode the out row is hidden, and the in row gets width 0 with weight 2, so its
     * width comes from the weight.
     */
    private void enableFeature() {
        if (DBUtils.getUserEnvironment("ShowJobField") != null) {
            lyt_project.setVisibility(UserEnvironment.isShowJobProject() ? View.VISIBLE : View.GONE);
            lyt_location.setVisibility(UserEnvironment.isShowJobLocation() ? View.VISIBLE : View.GONE);
            lyt_from_time.setVisibility(UserEnvironment.isShowJobWorkTime() ? View.VISIBLE : View.GONE);
            lyt_to_time.setVisibility(UserEnvironment.isShowJobWorkTime() ? View.VISIBLE : View.GONE);
            lyt_status.setVisibility(UserEnvironment.isShowJobStatus() ? View.VISIBLE : View.GONE);
            lyt_job_code.setVisibility(UserEnvironment.isShowJobCode() ? View.VISIBLE : View.GONE);
            lyt_note.setVisibility(UserEnvironment.isShowJobNote() ? View.VISIBLE : View.GONE);
        }

        final boolean isSingleButtonClockCheck = DBUtils.getBoolEnvironment("JobSingleButtonClockCheck", false);
        if (isSingleButtonClockCheck) {
            lyt_out.setVisibility(View.GONE);

            LinearLayout.LayoutParams inLayoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
            inLayoutParams.weight = 2;
            lyt_in.setLayoutParams(inLayoutParams);
        }
    }

    /**
     * Detail is always required. Project and location are required only when the RequiredJobField
     * entry exists and its flag is set; they are checked by the label text, so an empty label
     * counts as missing. onActivityResult clears these errors when a new pick arrives.
     */
    private boolean validateRequiredData() {
        boolean isOK = true;
        if (etDetail.getText().toString().length() == 0) {
            etDetail.setError(getText(R.string.error_message_required));
            isOK = false;
        }

        if (DBUtils.getUserEnvironment("RequiredJobField") != null) {
            if (UserEnvironment.isRequiredJobProject() && tvProjectValue.getText().toString().length() == 0) {
                tvProjectValue.setError(getText(R.string.error_message_required));
                isOK = false;
            }
            if (UserEnvironment.isRequiredJobLocation() && tvLocationValue.getText().toString().length() == 0) {
                tvLocationValue.setError(getText(R.string.error_message_required));
                isOK = false;
            }
        }

        return isOK;
    }

    /**
     * mJobPhotoList becomes the list loaded from the DB, and each photo becomes an item keyed by
     * its guid, the key prepareSubmitData uses to look it up again. Gallery use, maximum size and
     * compression come from the environment with defaults. If a fragment under the tag already
     * exists, it is kept as is and no new one is added.
     */
    private void setAttachFilesFragment(View view, ArrayList<JobPhoto> pJobPhotoList) {
        ArrayList<AttachFileItem> list = new ArrayList<>();
        this.mJobPhotoList = pJobPhotoList;
        for (final JobPhoto jobPhoto : pJobPhotoList) {
            list.add(new AttachFileItem(jobPhoto.getJobPhotoGuid(), jobPhoto.getFileName()));
        }

        boolean isAllowAttachFromGallery = !IsJobAcceptCameraOnly();
        int maxImageSize = DBUtils.getIntEnvironment("MaxJobImageSize", Constant.DefaultMaxJobImageSize);
        int jobImageCompression = DBUtils.getIntEnvironment("JobImageCompression", Constant.DefaultJobImageCompression);
        FragmentManager fm = getFragmentManager();
        if (fm.findFragmentByTag(ATTACH_FILE_FRAGMENT_TAG) != null)
            return;
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(view.getId(), AttachFilesFragment.newInstance(list, 0, true, true, isAllowAttachFromGallery,
                false, Constant.getJobPhotoUrl(), maxImageSize, jobImageCompression), ATTACH_FILE_FRAGMENT_TAG);
        ft.commit();
    }

    /**
     * Static so other code can ask without a fragment instance. Only a stored value exactly equal
     * to "Y" returns true; a missing entry or any other value, including "y", returns false.
     */
    public static Boolean IsJobAcceptCameraOnly() {
        UserEnvironment env = DBUtils.getUserEnvironment("JobAcceptCameraOnly");
        //-- Only when config is true, job image is accepted from camera only. With default is false, job image still be accepted from gallery.
        return (env != null && env.getEnvValue().equals("Y")); //-- default is accept from Gallery
    }


}

/*
 * Loads today's attendance from the server into a list and runs one stamp at a time. A button
 * calls startStamp, which may first ask for a reason and then opens the location picker. The
 * picker's result comes back through onActivityResult and leads to a face check, a photo or
 * straight to stamp(). stamp() posts an overtime, break or attendance stamp. onStamped then
 * uploads any photo, may open the commission location screen and reloads the list. Every server
 * reply goes through callback(), and the mClockType to mPhotoFileName fields carry the stamp's
 * state across these asynchronous steps.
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
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalsaren.humanos.R;
import com.dalsaren.humanos.activities.SelectLocationNewUIActivity;
import com.dalsaren.humanos.activities.UserLocationActivity;
import com.dalsaren.humanos.constants.EventBusMessage;
import com.dalsaren.humanos.constants.enumClockType;
import com.dalsaren.humanos.constants.enumFaceRecognitionResult;
import com.dalsaren.humanos.constants.enumLocationIdentifyType;
import com.dalsaren.humanos.constants.enumNotificationType;
import com.dalsaren.humanos.constants.enumSyncErrorCode;
import com.dalsaren.humanos.databases.MasBeacon;
import com.dalsaren.humanos.databases.MasLocation;
import com.dalsaren.humanos.databases.Notification;
import com.dalsaren.humanos.databinding.FragmentClockcheckBinding;
import com.dalsaren.humanos.managers.CustomDialog;
import com.dalsaren.humanos.managers.DBUtils;
import com.dalsaren.humanos.managers.HttpManager;
import com.dalsaren.humanos.managers.ImagePicker;
import com.dalsaren.humanos.managers.ImageUtil;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.FaceComparePostBodyModel;
import com.dalsaren.humanos.models.result.OtRawTimeAttendanceModel;
import com.dalsaren.humanos.models.result.RequestAttendanceItem;
import com.dalsaren.humanos.models.result.ResultDao;
import com.dalsaren.humanos.models.result.ResultDataDao;
import com.dalsaren.humanos.models.result.ResultTimeAttendanceList;
import com.dalsaren.humanos.models.result.ResultTimeAttendanceOnline;
import com.dalsaren.humanos.models.result.StampAttendanceModel;
import com.dalsaren.humanos.models.result.TimeAttendanceListData;
import com.dalsaren.humanos.models.result.TimeAttendanceOnlineData;
import com.dalsaren.humanos.models.result.item.TimeAttendanceDataItem;
import com.dalsaren.humanos.models.result.result.ResultOvertimeTimeStampDao;
import com.dalsaren.humanos.views.adapters.ClockCheckListAdapter;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Function;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The Clock tab: today's attendance and the buttons that stamp clock in and out, breaks and
 * overtime. A stamp asks for a reason when it repeats one already made, then for the location,
 * then for a face check or a photo when the settings ask for one, and is then sent.
 */
public class ClockCheckFragment extends Fragment {

    /**
     * The three request codes tell onActivityResult which step of the stamp flow has returned.
     */
    static final int REQUEST_LOCATION = 301;
    static final int REQUEST_PHOTO = 302;
    static final int REQUEST_FACE = 303;

    private FragmentClockcheckBinding binding;
    private ProgressDialog mProgressDialog;
    private ClockCheckListAdapter mAdapter;
    /**
     * These list objects go to the adapter at creation; bindAttendance later replaces the fields
     * and hands the new lists over through swapItems.
     */
    private List<TimeAttendanceDataItem> mAttendanceList = new ArrayList<>();
    private List<RequestAttendanceItem> mRequestAttendanceList = new ArrayList<>();

    // The stamp in progress
    private enumClockType mClockType;
    private boolean mIsOvertime;
    private String mReason;
    /**
     * Kept across stamps and passed back to the picker as the last location; startStamp does not
     * clear it.
     */
    private MasLocation mLocation;
    private MasBeacon mBeacon;
    /**
     * The device's own fix from the picker; when present, stamp() sends its coordinates instead of
     * the chosen location's.
     */
    private Location mCurrentLocation;
    private enumLocationIdentifyType mLocationIdentifyType;
    /**
     * Set only after a photo or face capture; onStamped uses it to decide whether to upload.
     */
    private String mPhotoFileName;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentClockcheckBinding.inflate(inflater, container, false);
        mProgressDialog = new ProgressDialog(getContext());

        // The list view is built in code and placed inside lytAttendance, which bindAttendance
        // hides when there are no rows.
        RecyclerView recyclerView = new RecyclerView(requireContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new ClockCheckListAdapter(getContext(), ClockCheckListAdapter.ShowDateMode.DateIsNotToday,
                mAttendanceList, mRequestAttendanceList, false, true);
        recyclerView.setAdapter(mAdapter);
        binding.lytAttendance.addView(recyclerView);

        binding.btnClockIn.setOnClickListener(v -> startStamp(enumClockType.CLOCK_IN, false));
        binding.btnClockOut.setOnClickListener(v -> startStamp(enumClockType.CLOCK_OUT, false));
        // The single button's clock type is worked out at tap time from the current attendance,
        // not from its label.
        binding.btnSingleClockCheck.setOnClickListener(v -> startStamp(getSingleButtonClockType(), false));
        binding.btnStartBreak.setOnClickListener(v -> startStamp(enumClockType.BreakStart, false));
        binding.btnEndBreak.setOnClickListener(v -> startStamp(enumClockType.BreakEnd, false));
        // The overtime buttons reuse CLOCK_IN and CLOCK_OUT with isOvertime true, which skips the
        // reclock reason and sends the stamp through stampOvertime.
        binding.btnOTCheckIn.setOnClickListener(v -> startStamp(enumClockType.CLOCK_IN, true));
        binding.btnOTCheckOut.setOnClickListener(v -> startStamp(enumClockType.CLOCK_OUT, true));
        // A pull to refresh sends the force flag "Y"; every other load sends "N".
        binding.lytSwipeRefresh.setOnRefreshListener(() -> loadTodayAttendance(true));

        applyEnvironment();
        showUrgentMessage();
        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The fragment is registered only between onStart and onStop; events posted while it is
        // stopped are missed, and onResume reloads the list to cover them.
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
        // Reloads each time the fragment resumes, including after returning from the picker and
        // camera screens.
        loadTodayAttendance(false);
    }

    @Override
    public void onDestroyView() {
        dismissProgressDialog();
        // Clearing binding makes late replies in callback() return early instead of touching a
        // destroyed view.
        binding = null;
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusMessage event) {
        switch (event.getTopic()) {
            // DATA_UPDATED also re-reads the environment flags, because the button layout may have
            // changed; other topics are ignored.
            case DATA_UPDATED:
                applyEnvironment();
                loadTodayAttendance(false);
                break;
            case LOAD_CLOCK_CHECK:
            case REFRESH_ATTENDANCE:
                loadTodayAttendance(false);
                break;
        }
    }

    private void applyEnvironment() {
        if (binding == null) return;
        // For example, with UseTwoButtonsForClockCheck true, the separate in and out buttons show
        // and the single button is hidden; with it false or unset, the reverse.
        boolean isTwoButtons = DBUtils.getBoolEnvironment("UseTwoButtonsForClockCheck", false);
        setVisible(isTwoButtons, binding.lyt2ButtonClockCheck, binding.btnClockIn, binding.btnClockOut);
        setVisible(!isTwoButtons, binding.btnSingleClockCheck);
        setVisible(DBUtils.getBoolEnvironment("EnableStampOnBreak", false),
                binding.lytButtonTimeBreak, binding.btnStartBreak, binding.btnEndBreak);
        setVisible(DBUtils.getBoolEnvironment("UseOvertimeTimeStamp", false),
                binding.lytOTTimeStamp, binding.lytButtonOTTimestamp, binding.btnOTCheckIn, binding.btnOTCheckOut);
    }

    private static void setVisible(boolean visible, View... views) {
        for (View view : views) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The first unread urgent company message is shown once; the dialog marks it read.
     */
    private void showUrgentMessage() {
        // Stops after the first unread message of the urgent type, so at most one dialog opens per
        // view creation.
        for (Notification notification : DBUtils.getUnReadCompanyMessage()) {
            if (notification.getNotificationType() == enumNotificationType.UrgentMessage.getValue()) {
                UrgentMessageAlertDialog.newInstance(notification).show(getChildFragmentManager(), "UrgentMessage");
                return;
            }
        }
    }

    /**
     * The shift being worked: the first one not clocked out yet, else the last one.
     */
    private TimeAttendanceDataItem getCurrentAttendance() {
        // For example, with shifts [A in and out, B in only] this returns B. With [A in and out]
        // it returns A, and with an empty list it returns null.
        for (TimeAttendanceDataItem item : mAttendanceList) {
            if (item.getClockOutTime() == null) return item;
        }
        return mAttendanceList.isEmpty() ? null : mAttendanceList.get(mAttendanceList.size() - 1);
    }

    private enumClockType getSingleButtonClockType() {
        TimeAttendanceDataItem item = getCurrentAttendance();
        // The result is CLOCK_IN when there is no attendance or the current shift has no clock-in,
        // and CLOCK_OUT otherwise. So once every shift is clocked out, the last shift still gives
        // CLOCK_OUT, and that tap counts as a reclock.
        return item == null || item.getClockInTime() == null ? enumClockType.CLOCK_IN : enumClockType.CLOCK_OUT;
    }

    private boolean isReclock(enumClockType clockType) {
        TimeAttendanceDataItem item = getCurrentAttendance();
        if (item == null) return false;
        // A clock in is a reclock when the current shift already has a clock-in, and a clock out
        // when it already has a clock-out; break types are never reclocks.
        if (clockType == enumClockType.CLOCK_IN) return item.getClockInTime() != null;
        return clockType == enumClockType.CLOCK_OUT && item.getClockOutTime() != null;
    }

    private void startStamp(enumClockType clockType, boolean isOvertime) {
        mClockType = clockType;
        mIsOvertime = isOvertime;
        mReason = null;
        // Reason and photo are reset so that values from an earlier stamp are not sent with this
        // one.
        mPhotoFileName = null;
        // Overtime stamps and first stamps go straight to the location picker without a reason.
        if (isOvertime || !isReclock(clockType)) {
            openLocationPicker();
        } else if (Utils.IsShowUseReclockMaster()) {
            ReclockReasonDialog dialog = ReclockReasonDialog.newInstance();
            dialog.setOnDialogResultListener(reason -> {
                mReason = reason.getReasonName();
                openLocationPicker();
            });
            dialog.show(getChildFragmentManager(), "Dialog");
        } else {
            ClockCheckReasonDialog dialog = ClockCheckReasonDialog.newInstance();
            dialog.setOnDialogResultListener(note -> {
                mReason = note;
                openLocationPicker();
            });
            dialog.show(getChildFragmentManager(), "Dialog");
        }
    }

    private void openLocationPicker() {
        Intent intent = new Intent(getActivity(), SelectLocationNewUIActivity.class);
        intent.putExtra(SelectLocationNewUIActivity.OBJ_CALLER_TYPE, SelectLocationNewUIActivity.CALL_FROM_MAIN_CLOCKCHECK);
        // Passes the previous choice, which is null before the first stamp.
        intent.putExtra(SelectLocationNewUIActivity.OBJ_LAST_LOCATION, mLocation);
        startActivityForResult(intent, REQUEST_LOCATION);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // By operator precedence, this returns on any result other than RESULT_OK, and on null
        // data for every request except the photo one. The photo result is passed to ImagePicker
        // even without data.
        if (resultCode != Activity.RESULT_OK || data == null && requestCode != REQUEST_PHOTO) return;

        switch (requestCode) {
            case REQUEST_LOCATION:
                // A flagged fake location ends the flow with an error, and nothing is stamped.
                if (data.getBooleanExtra(SelectLocationNewUIActivity.FAKE_LOCATION_DETECTED, false)) {
                    showError(getString(R.string.spoofing_gps));
                    return;
                }
                mLocation = data.getParcelableExtra(SelectLocationNewUIActivity.OBJ_CHOSEN_LOCATION);
                mCurrentLocation = data.getParcelableExtra(SelectLocationNewUIActivity.OBJ_CURRENT_LOCATION);
                mBeacon = data.getParcelableExtra(SelectLocationNewUIActivity.OBJ_CLOCK_IN_BEACON);
                mLocationIdentifyType = (enumLocationIdentifyType) data.getSerializableExtra(SelectLocationNewUIActivity.OBJ_CURRENT_TYPE_LOCATION);
                // When the picker gives no identify type, it is Beacon if a beacon came back and
                // GPS otherwise.
                if (mLocationIdentifyType == null) {
                    mLocationIdentifyType = mBeacon != null ? enumLocationIdentifyType.Beacon : enumLocationIdentifyType.GPS;
                }
                // Without a chosen location the flow stops silently, since stamp() reads its id
                // and distance.
                if (mLocation == null) return;
                // Face recognition takes priority when both it and the photo setting are on.
                if (DBUtils.getBoolEnvironment("UseFaceRecognitionClockCheck", false)) {
                    ImagePicker.pickImageCameraWithFaceRecognition(getActivity(), REQUEST_FACE);
                } else if (DBUtils.getBoolEnvironment("RequirePhotoClockCheck", false)) {
                    ImagePicker.pickImageSystemCameraOnly(getActivity(), REQUEST_PHOTO);
                } else {
                    stamp();
                }
                break;
            case REQUEST_PHOTO:
                // The photo is saved to the cache now, and its file name is used for the upload
                // after the stamp succeeds.
                mPhotoFileName = Utils.saveBitmapToCache(ImagePicker.getImageFromResult(getContext(), requestCode, resultCode, data));
                stamp();
                break;
            case REQUEST_FACE:
                byte[] image = data.getByteArrayExtra("EXTRA_IMAGE_BITMAP");
                // The check fails when the result extra is missing (it then defaults to Error), is
                // not SUCCESS, or comes with no image bytes.
                if (data.getIntExtra("FACE_RECOGNITION_RESULT", enumFaceRecognitionResult.Error.getValue()) != enumFaceRecognitionResult.SUCCESS.getValue()
                        || image == null) {
                    showError(getString(R.string.face_recognition_desc_face_not_match));
                    return;
                }
                Bitmap bitmap = BitmapFactory.decodeByteArray(image, 0, image.length);
                mPhotoFileName = Utils.saveBitmapToCache(bitmap);
                // A face capture overrides the picker's identify type for this stamp.
                mLocationIdentifyType = enumLocationIdentifyType.Face;
                // The face is sent as base64 to the server comparison, and stamp() runs only when
                // the comparison reports success.
                faceCompare(ImageUtil.convert(bitmap));
                break;
        }
    }

    private void faceCompare(String imageBase64) {
        FaceComparePostBodyModel body = new FaceComparePostBodyModel();
        body.setImageBase64(imageBase64);
        Utils.setupProgressDialog(mProgressDialog, getString(R.string.face_recognition_desc_verifying));
        HttpManager.getInstance().getService().faceCompare(body)
                .enqueue(callback(ResultDataDao::getResultDao, result -> stamp()));
    }

    private void stamp() {
        Utils.setupProgressDialog(mProgressDialog, getString(R.string.submitting));
        // Device coordinates are sent as strings when available; otherwise the chosen location's
        // stored latitude and longitude are sent.
        String latitude = mCurrentLocation != null ? String.valueOf(mCurrentLocation.getLatitude()) : mLocation.getLatitude();
        String longitude = mCurrentLocation != null ? String.valueOf(mCurrentLocation.getLongitude()) : mLocation.getLongitude();
        // Zero is sent as the beacon id when no beacon was used.
        long beaconId = mBeacon != null ? mBeacon.getBeaconId() : 0;

        // The overtime stamp carries the device's current time and no reason. It calls onStamped
        // with null, so no photo is uploaded and no commission screen opens for it.
        if (mIsOvertime) {
            OtRawTimeAttendanceModel model = new OtRawTimeAttendanceModel();
            model.setAttendanceType(mClockType.getValue());
            model.setClockTime(new Date());
            model.setLocationID(mLocation.getLocationId());
            model.setLocationText(mLocation.getLocationText());
            model.setLatitude(latitude);
            model.setLongitude(longitude);
            model.setDistance(mLocation.getDistance());
            model.setLocationIdentifyType(mLocationIdentifyType.getValue());
            model.setBeaconID(beaconId);
            HttpManager.getInstance().getService().stampOvertime(HttpManager.getInstance().getGson().toJson(model))
                    .enqueue(callback(ResultOvertimeTimeStampDao::getResultDao, result -> onStamped(null)));
            return;
        }

        // The offset in minutes divided by 60.0 gives hours, for example 420 becomes 7.0 and 330
        // becomes 5.5.
        StampAttendanceModel model = new StampAttendanceModel(mLocation.getLocationId(), latitude, longitude,
                mLocation.getDistance(), mClockType.getValue(), Utils.getTimeZoneOffsetInMinute() / 60.0, mLocationIdentifyType.getValue());
        model.setBeaconID(beaconId);
        model.setReason(mReason);
        String json = HttpManager.getInstance().getGson().toJson(model);
        // Break start and end go to the break endpoint, and every other clock type goes to the
        // attendance endpoint; both return the same result type.
        Call<ResultTimeAttendanceList> call = mClockType == enumClockType.BreakStart || mClockType == enumClockType.BreakEnd
                ? HttpManager.getInstance().getService().stampTimeBreak(json)
                : HttpManager.getInstance().getService().stampAttendance(json);
        call.enqueue(callback(ResultTimeAttendanceList::getResultDao, result -> onStamped(result.getData())));
    }

    private void onStamped(TimeAttendanceListData data) {
        // The photo can only be uploaded after the stamp, because it is attached by the
        // RawTimeAttendanceID the stamp returns.
        if (data != null && mPhotoFileName != null) {
            uploadAttendancePhoto(data.getRawTimeAttendanceID());
        }
        // A "Y" commission flag opens the user location screen with the chosen location and both
        // ids. The time attendance id comes from the list as it was before this stamp and is 0
        // when that list is empty.
        if (data != null && "Y".equals(data.getStampCommissionAttendance())) {
            TimeAttendanceDataItem item = getCurrentAttendance();
            Intent intent = new Intent(getActivity(), UserLocationActivity.class);
            intent.putExtra("EXTRA_SELECTED_LOCATION", mLocation);
            intent.putExtra("EXTRA_TIME_ATTENDANCE_ID", item != null ? (int) item.getTimeAttendanceID() : 0);
            intent.putExtra("EXTRA_RAW_TIME_ATTENDANCE_ID", data.getRawTimeAttendanceID());
            startActivity(intent);
        }
        // After success, the calendar is told to refresh and today's list is reloaded, which also
        // updates the single button's label.
        Utils.showToast(getString(R.string.label_success_message));
        EventBus.getDefault().post(new EventBusMessage(EventBusMessage.enumTopic.REFRESH_ATTENDANCE_CALENDAR));
        loadTodayAttendance(false);
    }

    private void uploadAttendancePhoto(int rawTimeAttendanceId) {
        JsonObject json = new JsonObject();
        // The upload's metadata goes as a plain-text JSON part next to the multipart image file.
        json.addProperty("RawTimeAttendanceID", rawTimeAttendanceId);
        json.addProperty("AttendanceType", mClockType.getValue());
        HttpManager.getInstance().getService().uploadAttendancePhoto(Utils.getMultipartFileBody(mPhotoFileName),
                        RequestBody.create(json.toString(), MediaType.parse("text/plain")))
                .enqueue(callback(ResultDataDao::getResultDao, result -> { }));
    }

    private void loadTodayAttendance(boolean isForceLoad) {
        HttpManager.getInstance().getService().getTodayAttendance(isForceLoad ? "Y" : "N")
                .enqueue(callback(ResultTimeAttendanceOnline::getResultDao, result -> bindAttendance(result.getData())));
    }

    private void bindAttendance(TimeAttendanceOnlineData data) {
        // A null attendance list becomes an empty list, so getCurrentAttendance and the isEmpty
        // checks work; the request list is passed on as received.
        mAttendanceList = data.getTimeAttendanceList() != null ? data.getTimeAttendanceList() : new ArrayList<>();
        mRequestAttendanceList = data.getRequestAttendanceList();
        mAdapter.swapItems(mAttendanceList, mRequestAttendanceList);
        mAdapter.notifyDataSetChanged();
        binding.lytAttendance.setVisibility(mAttendanceList.isEmpty() ? View.GONE : View.VISIBLE);
        binding.btnSingleClockCheck.setText(getSingleButtonClockType() == enumClockType.CLOCK_IN ? R.string.clock_in : R.string.clock_out);
        // The assigned job menu is replaced on each load with the new task, job and request
        // counts. commitAllowingStateLoss lets this run even when the reply arrives after the
        // state has been saved.
        getChildFragmentManager().beginTransaction()
                .replace(binding.lytMenuAssignJob.getId(), MenuAssignJobFragment.newInstance(data.getMyTaskCount(), data.getMyJobCount(), data.getMyRequestJobCount()))
                .commitAllowingStateLoss();
    }

    /**
     * One reply handler for every call here: it closes the progress and the refresh spinner,
     * reports HTTP and service errors, and hands a successful body on.
     */
    private <T> Callback<T> callback(Function<T, ResultDao> resultOf, Consumer<T> onSuccess) {
        return new Callback<T>() {
            @Override
            public void onResponse(@NonNull Call<T> call, @NonNull Response<T> response) {
                // The progress dialog is closed before the view check, so it also closes when the
                // view is already gone.
                dismissProgressDialog();
                // Replies that arrive after the view is destroyed or the fragment is detached are
                // dropped.
                if (binding == null || !isAdded()) return;
                binding.lytSwipeRefresh.setRefreshing(false);
                T body = response.body();
                // A non-2xx status or an empty body posts HTTP_ERROR with the status code and
                // shows the HTTP message.
                if (!response.isSuccessful() || body == null) {
                    EventBus.getDefault().post(new EventBusMessage(EventBusMessage.enumTopic.HTTP_ERROR, String.valueOf(response.code())));
                    showError(response.message());
                } else if (resultOf.apply(body).getErrorCode() == enumSyncErrorCode.SUCCESS) {
                    onSuccess.accept(body);
                } else {
                    showError(resultOf.apply(body).getErrorDetail());
                }
            }

            @Override
            public void onFailure(@NonNull Call<T> call, @NonNull Throwable t) {
                dismissProgressDialog();
                if (binding == null || !isAdded()) return;
                binding.lytSwipeRefresh.setRefreshing(false);
                // A network failure only shows a toast, and the stamp flow ends there.
                Utils.showToast(getString(R.string.error_network));
            }
        };
    }

    private void showError(String message) {
        CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, builder -> builder.message(message));
    }

    private void dismissProgressDialog() {
        // Safe to call when the dialog was never shown or is already closed.
        if (mProgressDialog != null && mProgressDialog.isShowing())
            mProgressDialog.dismiss();
    }
}

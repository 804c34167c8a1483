/*
 * Shows a form for creating or editing a QR code record that is bound to a location, and sends it
 * to a remote service. newInstance stores the record id. onCreate either builds a blank model for
 * id 0 or leaves the model null until getQRCodeLocation fetches it and bindData fills the views.
 * The location comes back from SelectLocationActivity, the expiry date from a calendar picker, and
 * the status from a switch. Save checks the fields, asks for confirmation, then lets
 * prepareSubmitData copy the form into the shared model before submit posts it as JSON. On success
 * submit opens the preview screen and closes the host activity.
 */
package com.dalsaren.humanos.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidmads.library.qrgenearator.QRGEncoder;

import androidx.fragment.app.Fragment;

import com.codetroopers.betterpickers.calendardatepicker.CalendarDatePickerDialogFragment;
import com.dalsaren.humanos.R;
import com.dalsaren.humanos.activities.QRCodePreviewActivity;
import com.dalsaren.humanos.activities.SelectLocationActivity;
import com.dalsaren.humanos.activities.SelectLocationNewUIActivity;
import com.dalsaren.humanos.constants.Constant;
import com.dalsaren.humanos.constants.EventBusMessage;
import com.dalsaren.humanos.constants.enumFragmentMode;
import com.dalsaren.humanos.constants.enumSyncErrorCode;
import com.dalsaren.humanos.databases.MasLocation;
import com.dalsaren.humanos.managers.Contextor;
import com.dalsaren.humanos.managers.CustomDialog;
import com.dalsaren.humanos.managers.DBUtils;
import com.dalsaren.humanos.managers.HttpManager;
import com.dalsaren.humanos.managers.PreferenceManager;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.result.data.QrcodeLocationDataDao;
import com.dalsaren.humanos.models.result.item.QrcodeLocationModel;
import com.dalsaren.humanos.models.result.result.ResultQrcodeLocationDao;

import java.util.Calendar;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class QRCodeGeneratorFragment extends Fragment implements CalendarDatePickerDialogFragment.OnDateSetListener {

    /**
     * Shared by submit and dismissProgressDialog; submitDelete uses its own local dialog instead.
     */
    private ProgressDialog mProgressDialog;
    /**
     * The model that the form reads from and writes to; it stays null while an existing record is
     * still being fetched, and Save does nothing until it is set.
     */
    private QrcodeLocationModel mQRCodeLocationItem;
    private String mQRCodeText = "";
    /**
     * Zero means create mode; any positive id means edit mode and picks the update endpoint in
     * submit.
     */
    private long mQRCodeID = 0;
    private enumFragmentMode mFragmentMode;
    /**
     * Tag given to the expiry picker so onDateSet can ignore picker results from any other tag.
     */
    private static final String TAG_SHIFT_DATE_PICKER = "on_date";

    private TextView tvExpireDate;
    private TextView tvSelectLocation;
    private EditText etAliasName;
    private EditText etNote;
    private TextView lblStatus;
    private LinearLayout lytExpireDate;
    private LinearLayout lytLocation;
    private ImageView ivQRCodePreview;
    private LinearLayout btnGenerate;

    private QRGEncoder qrgEncoder;
    private Bitmap bitmap;

    private Switch swStatus;

    /**
     * Set either by bindData from the local lookup or by onActivityResult; prepareSubmitData reads
     * its location id.
     */
    private MasLocation mSelectedLocation;
    private Calendar mSelectExpireDate;

    public QRCodeGeneratorFragment() {
        // Defaults the expiry to the current moment, so saving without opening the picker sends
        // "now" as the expiry.
        mSelectExpireDate = Calendar.getInstance();
    }


    /**
     * Stores only the record id; onCreate reads it back, with 0 meaning a new record.
     */
    public static QRCodeGeneratorFragment newInstance(long id) {
        QRCodeGeneratorFragment f = new QRCodeGeneratorFragment();
        Bundle args = new Bundle();
        args.putLong("EXTRA_OBJ_ID", id);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            mQRCodeID = getArguments().getLong("EXTRA_OBJ_ID", 0);
            // newInstance puts no "EXTRA_MODE", and Bundle.getInt returns 0 for a missing key, so
            // that case maps to the first enum constant.
            int mode = getArguments().getInt("EXTRA_MODE");
            mFragmentMode = enumFragmentMode.values()[mode];

            // Only new records get a model here, with id 0 and the current user as creator.
            // Existing records get theirs later from the network callback.
            if (mQRCodeID == 0) {
                mQRCodeLocationItem = new QrcodeLocationModel();
                mQRCodeLocationItem.setQrCodeID(0);
                mQRCodeLocationItem.setCreateBy(PreferenceManager.getInstance().getUserId());
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view;

        view = inflater.inflate(R.layout.fragment_qr_code_generator, container, false);

        initInstances(view);

        return view;
    }

    private void initInstances(final View view) {
        // Needed so that onCreateOptionsMenu is called and the save item shows in the toolbar.
        setHasOptionsMenu(true);

        tvExpireDate = (TextView) view.findViewById(R.id.tvExpireDate);
        tvSelectLocation = (TextView) view.findViewById(R.id.tvSelectLocation);
        etAliasName = (EditText) view.findViewById(R.id.etAliasName);
        etNote = (EditText) view.findViewById(R.id.etNote);
        lblStatus = (TextView) view.findViewById(R.id.lblStatus);
        swStatus = (Switch) view.findViewById(R.id.swStatus);
        ivQRCodePreview = (ImageView) view.findViewById(R.id.ivQRCodePreview);
        btnGenerate = (LinearLayout) view.findViewById(R.id.btnGenerate);


        lytExpireDate = (LinearLayout) view.findViewById(R.id.lyt_expire_date);
        lytLocation = (LinearLayout) view.findViewById(R.id.lyt_location);

        lytExpireDate.setOnClickListener(clickListener);
        lytLocation.setOnClickListener(clickListener);
        btnGenerate.setOnClickListener(v -> generateQRCode());


        mProgressDialog = new ProgressDialog(getContext());

        swStatus.setOnCheckedChangeListener(checkedChangeListener);

        // Editing starts the fetch at once and shows the preview button. A new record has no text
        // code yet, so the button stays hidden.
        if (mQRCodeID > 0) {
            getQRCodeLocation();

            btnGenerate.setVisibility(View.VISIBLE);
        } else {
            btnGenerate.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_delete_save, menu);
        MenuItem delMenu = menu.findItem(R.id.action_delete);
        // The menu resource has a delete item, but this screen always hides it, leaving only save
        // visible.
        delMenu.setVisible(false);

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case R.id.action_save:
                // A null model means the edit fetch has not finished or failed; the event is still
                // consumed so nothing else handles it.
                if (mQRCodeLocationItem == null || !validateRequiredData())
                    return true;
                // The network call starts only after the user confirms, through the dialog's OK
                // callback.
                CustomDialog.show(getContext(), CustomDialog.DialogType.CONFIRM_SAVE, builder -> {
                    builder.message(getString(R.string.confirm_save_qr_code_info));
                    builder.listener(new CustomDialog.DialogListener() {
                        @Override
                        public void onOkClick() {
                            QRCodeGeneratorFragment.this.submit();
                        }
                    });
                });
                return true;

            case R.id.action_delete:
                CustomDialog.show(getContext(), CustomDialog.DialogType.CONFIRM_DELETE, builder -> {
                    builder.message(getString(R.string.confirm_delete_qr_code_info));
                    builder.listener(new CustomDialog.DialogListener() {
                        @Override
                        public void onOkClick() {
                            QRCodeGeneratorFragment.this.submitDelete();
                        }
                    });
                });

                return true;
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * Opens the preview with the alias, text code and location id already stored on the model, not
     * the unsaved form values; it does nothing while the model is null.
     */
    private void generateQRCode() {

        if(mQRCodeLocationItem != null) {
            Intent intent = new Intent(getActivity(), QRCodePreviewActivity.class);
            intent.putExtra("EXTRA_ALIAS_NAME", mQRCodeLocationItem.getAliasName());
            intent.putExtra("EXTRA_QR_CODE_TEXT", mQRCodeLocationItem.getTextCode());
            intent.putExtra("EXTRA_LOCATION_ID", mQRCodeLocationItem.getLocationID());
            startActivity(intent);
        }
    }

    /**
     * Clears earlier errors first so a fixed field no longer shows one. Both checks always run, so
     * every missing field is marked in a single pass.
     */
    private boolean validateRequiredData() {
        boolean bFlag = true;
        tvSelectLocation.setError(null);
        etAliasName.setError(null);

        // A location counts as chosen if either a location object is held or the label already
        // shows text.
        if (mSelectedLocation == null && tvSelectLocation.getText().toString().length() == 0) {
            tvSelectLocation.setError(String.format("%s %s",
                    getString(R.string.please_select), getString(R.string.locations)));
            bFlag = false;
        }

        if (etAliasName.getText().toString().length() == 0) {
            etAliasName.setError(String.format("%s %s",
                    getString(R.string.error_message_required), getString(R.string.hint_alias_qr_code_name)));
            bFlag = false;
        }

        return bFlag;
    }

    /**
     * Copies the form into mQRCodeLocationItem just before submit serialises it. Active state is
     * converted through DBUtils.IsActive from the switch, and the expiry comes from
     * mSelectExpireDate.
     */
    private void prepareSubmitData() {
        mQRCodeLocationItem.setIsActive(DBUtils.IsActive(swStatus.isChecked()));

        // A new code, or one without a text code, gets a fresh random UUID. Edits keep the
        // existing text code, so the text encoded in the QR code stays the same.
        if (mQRCodeID == 0 || mQRCodeLocationItem.getTextCode() == null || mQRCodeLocationItem.getTextCode().isEmpty()) {
            mQRCodeText = UUID.randomUUID().toString();
            mQRCodeLocationItem.setTextCode(mQRCodeText);
        }

        mQRCodeLocationItem.setAliasName(etAliasName.getText().toString());
        mQRCodeLocationItem.setNote(etNote.getText().toString());
        mQRCodeLocationItem.setExpireDate(mSelectExpireDate.getTime());
        mQRCodeLocationItem.setLocationID(mSelectedLocation.getLocationId());
    }

    private void getQRCodeLocation() {
        // Asynchronous fetch; the views are filled only when the callback runs, and until then the
        // model stays null.
        Call<ResultQrcodeLocationDao> call = HttpManager.getInstance().getService().getQRCodeLocation(mQRCodeID);

        call.enqueue(new Callback<ResultQrcodeLocationDao>() {
            @Override
            public void onResponse(Call<ResultQrcodeLocationDao> call, Response<ResultQrcodeLocationDao> response) {
                if (response.isSuccessful()) {
                    ResultQrcodeLocationDao dao = response.body();
                    if (dao != null) {
                        enumSyncErrorCode errorCode = dao.getResultDao().getErrorCode();
                        if (errorCode == enumSyncErrorCode.SUCCESS) {
                            QrcodeLocationDataDao data = dao.getData();
                            if (data != null) {
                                // Only the first element of the returned list is used as the
                                // record being edited.
                                mQRCodeLocationItem = data.getQrcodeLocationModelList().get(0);
                                bindData();
                            }
                        } else {
                            // The HTTP call worked but the service reported an error code, so its
                            // detail text is shown.
                            Utils.showDialogError(getContext(), dao.getResultDao().getErrorDetail());
                        }
                    }

                } else {
                    Utils.showDialogError(getContext(), response.message());
                }
            }

            @Override
            public void onFailure(Call<ResultQrcodeLocationDao> call, Throwable t) {
                Utils.showDialogError(getContext(), t.getMessage());
            }
        });
    }


    /**
     * Fills the form from the fetched model and restores the location and expiry state that
     * prepareSubmitData later reads back.
     */
    private void bindData() {

        if(mQRCodeLocationItem != null) {
            if(mQRCodeLocationItem.getLocationID() > 0) {
                // The location is looked up in the local database by id. If it is not found,
                // mSelectedLocation stays null and the label stays empty.
                mSelectedLocation = DBUtils.getLocationById(mQRCodeLocationItem.getLocationID());
                if(mSelectedLocation != null) {
                    tvSelectLocation.setText(String.valueOf(mSelectedLocation.getLocationText()));
                }
            }

            if(mSelectExpireDate != null) {
                if(mQRCodeLocationItem.getExpireDate() != null) {
                    // Copying into mSelectExpireDate makes the date picker preselect the saved
                    // expiry and makes a later save send it unchanged.
                    mSelectExpireDate.setTime(mQRCodeLocationItem.getExpireDate());
                    tvExpireDate.setText(Utils.getDateString(mQRCodeLocationItem.getExpireDate(), Constant.FullDateFormatDMY));
                }
            }

            swStatus.setChecked(DBUtils.IsActive(mQRCodeLocationItem.getIsActive()));
            // The switch listener fires only when the checked state changes, so the label is set
            // directly as well for when the switch already matched.
            lblStatus.setText(getString(DBUtils.IsActive(mQRCodeLocationItem.getIsActive())? R.string.status_enabled : R.string.status_disabled));

            etAliasName.setText(Utils.getBlankIfStringNullOrEmpty(mQRCodeLocationItem.getAliasName()));

            etNote.setText(Utils.getBlankIfStringNullOrEmpty(mQRCodeLocationItem.getNote()));
        }
    }

    /**
     * The model must be filled before the progress dialog and call, because the JSON body is built
     * from it right away.
     */
    private void submit() {
        prepareSubmitData();

        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setMessage(getString(R.string.submitting));
        mProgressDialog.show();

        Call<ResultQrcodeLocationDao> call;

        // Create
        if (mQRCodeID == 0) {
            // mQRCodeID picks the endpoint: 0 creates a record, any other value updates it. Both
            // send the whole model as a Gson JSON string.
            call = HttpManager.getInstance().getService().qrCodeLocation(HttpManager.getInstance().getGson().toJson(mQRCodeLocationItem));
        } else { // Edit
            call = HttpManager.getInstance().getService().updateQRCodeLocation(HttpManager.getInstance().getGson().toJson(mQRCodeLocationItem));
        }


        call.enqueue(new Callback<ResultQrcodeLocationDao>() {
            @Override
            public void onResponse(Call<ResultQrcodeLocationDao> call, Response<ResultQrcodeLocationDao> response) {

                // Dismissed first so the dialog closes on every branch below, including the
                // exception path.
                dismissProgressDialog();
                try {
                    if (response.isSuccessful()) {
                        ResultQrcodeLocationDao dao = response.body();
                        // Success needs both an HTTP 2xx status and the service's SUCCESS code;
                        // any other code shows the service's error detail.
                        if (dao.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                            Utils.showToast(getString(R.string.submit_successfully));

                            //set to refresh list
                            EventBus.getDefault().postSticky(new EventBusMessage(EventBusMessage.enumTopic.DATA_UPDATED, ""));

                            //go to preview screen
                            Intent intent = new Intent(getActivity(), QRCodePreviewActivity.class);
                            if(mQRCodeLocationItem != null) {
                                intent.putExtra("EXTRA_ALIAS_NAME", mQRCodeLocationItem.getAliasName());
                                intent.putExtra("EXTRA_QR_CODE_TEXT", mQRCodeLocationItem.getTextCode());
                                intent.putExtra("EXTRA_LOCATION_ID", mQRCodeLocationItem.getLocationID());
                                // If QRCodePreviewActivity is already in the task, activities
                                // above it are cleared and that instance is reused instead of
                                // stacking a new one.
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            }
                            startActivity(intent);

                            // Closes the host activity so going back from the preview does not
                            // return to the edited form.
                            getActivity().finish();
                        } else {
                            // The error dialog is shown only while the fragment is still attached,
                            // since the callback can arrive after the user has left.
                            if (getActivity() != null && isAdded() && getParentFragmentManager() != null) {
                                CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, builder -> {
                                    builder.message(dao.getResultDao().getErrorDetail());
                                });
                            }
                        }
                    } else {
                        if (getActivity() != null && isAdded()) {
                            CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, builder -> {
                                builder.message(response.message());
                            });
                        }
                    }
                } catch (Exception ex) {
                    if (getActivity() != null && isAdded() && getParentFragmentManager() != null) {
                        CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, builder -> {
                            builder.message(ex.getMessage());
                        });
                    }
                }

            }

            @Override
            public void onFailure(Call<ResultQrcodeLocationDao> call, Throwable t) {

                // The dialog is always dismissed; the toast is shown only while attached.
                dismissProgressDialog();
                if (getActivity() != null && isAdded()) {
                    Utils.showToast(Contextor.getInstance().getContext().getResources().getString(R.string.error_network));
                }

            }
        });
    }

    /**
     * Deletes by the model's QR code id. It uses a local progress dialog, and every branch hides
     * that dialog before showing its result.
     */
    private void submitDelete() {
        final ProgressDialog progressDialog = new ProgressDialog(getContext());
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage(getString(R.string.submitting));
        progressDialog.show();

        // The id comes from the model, so this needs a loaded model; the delete item is hidden on
        // this screen in any case.
        Call<ResultQrcodeLocationDao> call = HttpManager.getInstance().getService().deleteQRCodeLocation(mQRCodeLocationItem.getQrCodeID());
        call.enqueue(new Callback<ResultQrcodeLocationDao>() {
            @Override
            public void onResponse(Call<ResultQrcodeLocationDao> call, Response<ResultQrcodeLocationDao> response) {
                try {
                    if (response.isSuccessful()) {
                        ResultQrcodeLocationDao dao = response.body();
                        if (dao.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                            hideProgressDialog(progressDialog);
                            Utils.showToast(getString(R.string.delete_successful));

                            // On success the host activity is closed; unlike submit, no refresh
                            // event is posted here.
                            getActivity().finish();
                        } else {
                            hideProgressDialog(progressDialog);
                            CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, builder -> {
                                builder.message(dao.getResultDao().getErrorDetail());
                            });
                        }
                    } else {
                        hideProgressDialog(progressDialog);
                        CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, builder -> {
                            builder.message(response.message());
                        });
                    }
                } catch (Exception ex) {
                    hideProgressDialog(progressDialog);
                    CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, builder -> {
                        builder.message(ex.getMessage());
                    });
                }
            }

            @Override
            public void onFailure(Call<ResultQrcodeLocationDao> call, Throwable t) {
                hideProgressDialog(progressDialog);
                CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, builder -> {
                    builder.message(getString(R.string.error_network));
                });
            }
        });
    }


    /**
     * Checks that the dialog exists and is showing, so calling it twice or before show is
     * harmless.
     */
    private void dismissProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * Has no null check; the only callers pass the non-null local dialog made in submitDelete.
     */
    private void hideProgressDialog(ProgressDialog progressDialog) {
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

    /**
     * Keeps the status label matching the switch whenever the user toggles it.
     */
    CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            lblStatus.setText(b ? getString(R.string.status_enabled) : getString(R.string.status_disabled));
        }
    };

    /**
     * Callback from the calendar picker started in clickListener.
     */
    @Override
    public void onDateSet(CalendarDatePickerDialogFragment dialog, int year, int monthOfYear, int dayOfMonth) {

        try {
            String tag = dialog.getTag();

            if (tag.equals(TAG_SHIFT_DATE_PICKER)) {
                // Time fields are removed before the day is set, so the stored expiry is that date
                // at the start of the day.
                mSelectExpireDate = Utils.removeTime(mSelectExpireDate);
                // monthOfYear uses Calendar's zero-based months, the same values the picker was
                // preselected with from Calendar.MONTH.
                mSelectExpireDate.set(year, monthOfYear, dayOfMonth);

                tvExpireDate.setText(Utils.getDateString(mSelectExpireDate.getTime(), Constant.FullDateFormatDMY));
                // Clears any error left on the expiry label once a date is chosen.
                tvExpireDate.setError(null);

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {

                case R.id.lyt_expire_date:
                    // Guard so the picker always has a date to preselect.
                    if (mSelectExpireDate == null)
                        mSelectExpireDate = Calendar.getInstance();

                    // Preselects the current expiry date and starts the week on Sunday; the
                    // fragment itself receives the chosen date through onDateSet.
                    CalendarDatePickerDialogFragment calendarDatePickerDialogFragment = new CalendarDatePickerDialogFragment()
                            .setOnDateSetListener(QRCodeGeneratorFragment.this)
                            .setFirstDayOfWeek(Calendar.SUNDAY)
                            .setPreselectedDate(mSelectExpireDate.get(Calendar.YEAR), mSelectExpireDate.get(Calendar.MONTH), mSelectExpireDate.get(Calendar.DAY_OF_MONTH));
                    // Shown with TAG_SHIFT_DATE_PICKER, which onDateSet checks before using the
                    // result.
                    calendarDatePickerDialogFragment.show(getParentFragmentManager(), TAG_SHIFT_DATE_PICKER);
                    break;

                case R.id.lyt_location:
                    Intent intent = new Intent(getActivity(), SelectLocationActivity.class);

                    // Passes the current selection and a caller type so the location screen knows
                    // who opened it and what is already chosen.
                    intent.putExtra("LAST_LOCATION", mSelectedLocation);
                    intent.putExtra("OBJ_CALLER_TYPE", SelectLocationNewUIActivity.CALL_QR_CODE_LOCATION);

                    // Request code 2 is the value onActivityResult matches to read the chosen
                    // location.
                    startActivityForResult(intent, 2);

                    break;
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            super.onActivityResult(requestCode, resultCode, data);
            // Only a confirmed result with request code 2 is handled; cancelling the location
            // screen leaves the selection unchanged.
            if (resultCode == Activity.RESULT_OK)
                switch (requestCode) {
                    case 2: {
                        // The location comes back as a parcelable extra; if it is null, the
                        // previous selection and label are kept.
                        MasLocation location = data.getParcelableExtra("CHOSEN_LOCATION");

                        if (location != null) {
                            mSelectedLocation = location;
                            tvSelectLocation.setText(location.getLocationText());
                        }

                        break;
                    }
                }
        } catch (Exception ex) {
            // Any failure while reading the result is shown as an error dialog instead of being
            // thrown.
            Utils.showDialogError(getContext(), ex.getMessage());
        }
    }

}

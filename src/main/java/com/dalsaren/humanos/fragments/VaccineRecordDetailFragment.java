/*
 * Shows one vaccination record as an editable form: it creates a new record when the ID argument
 * is 0, and updates or deletes an existing one otherwise. onCreate settles which record object to
 * edit. onCreateView wires the views, starts the asynchronous load of vaccine types and sub-types,
 * and copies the record into the form; the load's callback later restores the brand fields once
 * sub-types are known. Picker dialogs write the user's choices into the selection fields and the
 * form text. On save, validateRequiredData checks the form, prepareSubmitData copies that state
 * back into the record, and submit adds attachment names and uploads from the attachment fragment
 * found by its tag before posting to the create or update endpoint.
 */
package com.dalsaren.humanos.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.codetroopers.betterpickers.calendardatepicker.CalendarDatePickerDialogFragment;
import com.codetroopers.betterpickers.radialtimepicker.RadialTimePickerDialogFragment;
import com.dalsaren.humanos.R;
import com.dalsaren.humanos.constants.Constant;
import com.dalsaren.humanos.constants.enumSyncErrorCode;
import com.dalsaren.humanos.managers.Contextor;
import com.dalsaren.humanos.managers.CustomDialog;
import com.dalsaren.humanos.managers.HttpManager;
import com.dalsaren.humanos.managers.PreferenceManager;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.AttachFileItem;
import com.dalsaren.humanos.models.result.RequestVaccineRecordItem;
import com.dalsaren.humanos.models.result.RequestVaccineSubType;
import com.dalsaren.humanos.models.result.RequestVaccineType;
import com.dalsaren.humanos.models.result.ResultVaccineDao;
import com.dalsaren.humanos.models.result.VaccineTypesDao;
import com.dalsaren.humanos.models.result.VaccineTypesDataDao;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VaccineRecordDetailFragment extends Fragment implements RadialTimePickerDialogFragment.OnTimeSetListener, CalendarDatePickerDialogFragment.OnDateSetListener {
    private static final String TAG_SHIFT_DATE_PICKER = "on_date";
    private ProgressDialog mProgressDialog;
    /**
     * Tag under which setAttachFilesFragment adds the attachment fragment; submit finds that
     * fragment again with this same tag in the same fragment manager, so both uses must keep the
     * same value.
     */
    private static final String ATTACH_FILE_FRAGMENT_TAG = "ATTACH_FILE_FRAGMENT_TAG";

    /**
     * Type and sub-type lists start empty and are replaced wholesale when GetAllVaccineType
     * succeeds, so anything reading them before that callback sees no entries.
     */
    private List<RequestVaccineType> mReqVaccineTypeList = new ArrayList<>();
    private List<RequestVaccineSubType> mReqVaccineSubTypeList = new ArrayList<>();
    /**
     * Defaults to the current year, but tvOnYear stays empty until a record year is bound or a
     * year is picked, so validation still asks for a year on a new record.
     */
    private Integer mSelectYear = Calendar.getInstance().get(Calendar.YEAR);
    /**
     * The current type and sub-type choices start as empty objects rather than null, so getter
     * calls in setVaccineUI, validation and prepareSubmitData work before the user picks anything.
     */
    private RequestVaccineType mReqVaccineTypeItem = new RequestVaccineType();
    private RequestVaccineSubType mReqVaccineSubTypeItem = new RequestVaccineSubType();
    /**
     * Receive date held as a Calendar; bindData overwrites it from the record, onDateSet
     * overwrites it from the picker, and prepareSubmitData copies its time into the record.
     */
    private Calendar mSelectReceiveDate = Calendar.getInstance();
    private RequestVaccineRecordItem reqVaccineRecordItem;

    private TextView tvOnYear, tvVaccine, tvVaccineBrand, tvReceiveDate;
    private EditText etManufacturer, etLotNumber, etHealthcare, etNote, etDoseNo;
    private LinearLayout lyt_year,lyt_receive_date,lyt_vaccine, lyt_vaccine_brand, lyt_manufacturer, lyt_lot_number, lyt_etHealthcare, lyt_note, lyt_course_no, lyt_save_button;
    private FrameLayout lytAttachFilesFragment;
    private long mVaccineRecordID;
    private View viewTitleHorizontalHeaderLine;
    /**
     * Packs the record ID and the record itself into the arguments; an ID of 0 makes onCreate
     * discard the passed item and start a blank record.
     */
    public static VaccineRecordDetailFragment newInstance(long objId, RequestVaccineRecordItem item) {
        VaccineRecordDetailFragment fragment = new VaccineRecordDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("EXTRA_OBJ_ID", objId);
        bundle.putSerializable("EXTRA_OBJ", item);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // A missing ID reads as 0, which is treated as creating a new record.
            mVaccineRecordID = getArguments().getLong("EXTRA_OBJ_ID", 0);
            reqVaccineRecordItem = (RequestVaccineRecordItem) getArguments().getSerializable("EXTRA_OBJ");
            // For a new record the passed object is replaced by a fresh one with zero record and
            // sub-type IDs, stamped with the signed-in user's ID from preferences.
            if(mVaccineRecordID == 0){
                reqVaccineRecordItem = new RequestVaccineRecordItem();
                reqVaccineRecordItem.setVaccineRecordID(0);
                reqVaccineRecordItem.setVaccineSubTypeID(0);
                reqVaccineRecordItem.setUserId(PreferenceManager.getInstance().getUserId());
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View mView = inflater.inflate(R.layout.fragment_vaccine_record_detail, container, false);
        initInstances(mView);
        return mView;
    }

    private void initInstances(View v) {
        setHasOptionsMenu(true);
        // The attachment permission request is made on every view creation, before
        // setAttachFilesFragment adds the attachment fragment that uses it.
        AttachFilesFragment.requestPermission(getActivity());

        tvOnYear = v.findViewById(R.id.tvOnYear);
        tvVaccine = v.findViewById(R.id.tvVaccine);
        tvVaccineBrand = v.findViewById(R.id.tvVaccineBrand);
        tvReceiveDate = v.findViewById(R.id.tvReceiveDate);
        etManufacturer = v.findViewById(R.id.etManufacturer);
        etLotNumber = v.findViewById(R.id.etLotNumber);
        etHealthcare = v.findViewById(R.id.etHealthcare);
        etNote = v.findViewById(R.id.etNote);
        etDoseNo = v.findViewById(R.id.etDoseNo);

        lyt_year = v.findViewById(R.id.lyt_year);
        lyt_vaccine = v.findViewById(R.id.lyt_vaccine);
        lyt_vaccine_brand = v.findViewById(R.id.lyt_vaccine_brand);
        lyt_manufacturer = v.findViewById(R.id.lyt_manufacturer);
        lyt_receive_date = v.findViewById(R.id.lyt_receive_date);
        lyt_lot_number = v.findViewById(R.id.lyt_lot_number);
        lyt_etHealthcare = v.findViewById(R.id.lyt_etHealthcare);
        lyt_note = v.findViewById(R.id.lyt_note);
        lyt_course_no= v.findViewById(R.id.lyt_course_no);
        lytAttachFilesFragment = v.findViewById(R.id.lytAttachFilesFragment);
        lyt_save_button = v.findViewById(R.id.lyt_save_button);
        viewTitleHorizontalHeaderLine = v.findViewById(R.id.viewTitleHorizontalHeaderLine);
        viewTitleHorizontalHeaderLine.setVisibility(View.INVISIBLE);

        lyt_year.setOnClickListener(clickListener);
        lyt_receive_date.setOnClickListener(clickListener);
        lyt_vaccine.setOnClickListener(clickListener);
        lyt_vaccine_brand.setOnClickListener(clickListener);

        // One progress dialog per view, reused by submit and closed through dismissProgressDialog.
        mProgressDialog = new ProgressDialog(getContext());
        // The request is only enqueued here; Retrofit delivers its callback on the main thread,
        // after this method returns. bindData therefore always runs against the still-empty
        // sub-type list.
        GetAllVaccineType();
        bindData();
    }

    private void bindData() {
        if (reqVaccineRecordItem != null) {
            // A year of 0 or less leaves both the label and mSelectYear at their defaults.
            if (reqVaccineRecordItem.getOnYear() > 0) {
                tvOnYear.setText(String.valueOf(reqVaccineRecordItem.getOnYear()));
                mSelectYear = reqVaccineRecordItem.getOnYear();
            }

            // Only the IDs are copied into the selection objects, so getVaccineTypeID and
            // getVaccineSubTypeID reflect the stored record while the other fields of those
            // objects stay unset.
            if (mReqVaccineTypeItem != null) {
                mReqVaccineTypeItem.setVaccineTypeID(reqVaccineRecordItem.getVaccineTypeID());
            }
            tvVaccine.setText(reqVaccineRecordItem.getVaccineTypeName());

            if (mReqVaccineSubTypeItem != null) {
                mReqVaccineSubTypeItem.setVaccineSubTypeID(reqVaccineRecordItem.getVaccineSubTypeID());
            }
            tvVaccineBrand.setText(reqVaccineRecordItem.getVaccineName());

            if (mSelectReceiveDate != null && reqVaccineRecordItem.getReceivedDate() != null) {
                mSelectReceiveDate.setTime(reqVaccineRecordItem.getReceivedDate());
                tvReceiveDate.setText(Utils.getDateString(reqVaccineRecordItem.getReceivedDate(), Constant.FullDateFormatDMY));
            }

            etManufacturer.setText(Utils.getBlankIfStringNullOrEmpty(reqVaccineRecordItem.getManufacturer()));
            etLotNumber.setText(reqVaccineRecordItem.getLotNumber());
            etHealthcare.setText(Utils.getBlankIfStringNullOrEmpty(reqVaccineRecordItem.getReceivedLocationText()));
            etNote.setText(Utils.getBlankIfStringNullOrEmpty(reqVaccineRecordItem.getNote()));
            // Mixing a long and a String makes the operand an Object, so String.valueOf prints the
            // number or the empty string: dose 3 shows "3", dose 0 shows nothing.
            etDoseNo.setText(String.valueOf(reqVaccineRecordItem.getDoseNo() > 0 ? reqVaccineRecordItem.getDoseNo() : ""));
            // Passing the selection field itself means the ID check in setVaccineUI finds no
            // change, so nothing is cleared; only the brand and manufacturer visibility is
            // recomputed.
            setVaccineUI(mReqVaccineTypeItem);
        }
        //attach files
        if (reqVaccineRecordItem.getVaccineRecordID() > 0) {
            setAttachFilesFragment(lytAttachFilesFragment, reqVaccineRecordItem);
        } else {
            setAttachFilesFragment(lytAttachFilesFragment, null);
        }
    }

    /**
     * One listener serves the four picker rows, dispatching on the clicked view's ID.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.lyt_year: {
                    // The year dialog opens with the current mSelectYear preselected and receives
                    // the user ID.
                    SelectYearDialog mDlgSelectYear = SelectYearDialog.newInstance(mSelectYear, PreferenceManager.getInstance().getUserId());
                    mDlgSelectYear.setOnDialogResultListener(mDlgResultSelectYear);
                    mDlgSelectYear.show(getParentFragmentManager(), "YearDialog");
                    break;
                }
                case R.id.lyt_receive_date:
                    if (mSelectReceiveDate == null) {
                        mSelectReceiveDate = Calendar.getInstance();
                    }
                    new CalendarDatePickerDialogFragment()
                            .setOnDateSetListener(VaccineRecordDetailFragment.this)
                            .setFirstDayOfWeek(Calendar.SUNDAY)
                            .setPreselectedDate(mSelectReceiveDate.get(Calendar.YEAR), mSelectReceiveDate.get(Calendar.MONTH), mSelectReceiveDate.get(Calendar.DAY_OF_MONTH))
                            .show(getParentFragmentManager(), TAG_SHIFT_DATE_PICKER);


                    break;
                case R.id.lyt_vaccine:
                    if (mReqVaccineTypeList != null) {
                        // Preselection uses the type ID stored on the record, not the current
                        // pick; the record is only updated from the selection in
                        // prepareSubmitData.
                        VaccineTypeDialog dialog = VaccineTypeDialog.newInstance(mReqVaccineTypeList, reqVaccineRecordItem.getVaccineTypeID(), PreferenceManager.getInstance().getUserId());
                        dialog.setOnDialogResultListener(mDlgResultSelectVaccineType);
                        dialog.show(getParentFragmentManager(), "VaccineTypeDialog");
                    }
                    break;
                case R.id.lyt_vaccine_brand:
                    // The brand dialog opens only once sub-types have loaded, and receives the
                    // whole list plus the current type ID.
                    if (mReqVaccineSubTypeList.size() > 0) {
                        VaccineSubTypeDialog  dialog = VaccineSubTypeDialog.newInstance(mReqVaccineSubTypeList, reqVaccineRecordItem.getVaccineSubTypeID(), mReqVaccineTypeItem.getVaccineTypeID());
                        dialog.setOnDialogResultListener(mDlgResultSelectVaccineSubType);
                        dialog.show(getParentFragmentManager(), "VaccineSubTypeDialog");
                    }
                    break;
            }
        }
    };

    SelectYearDialog.OnDialogResultListener mDlgResultSelectYear = new SelectYearDialog.OnDialogResultListener() {
        @Override
        public void onPositiveResult(@NonNull Integer mSelectYearID) {
            // Shows the picked year as text and keeps the number in mSelectYear for
            // prepareSubmitData.
            tvOnYear.setText(String.format("%s", mSelectYearID));
            mSelectYear = mSelectYearID;
        }
    };

    VaccineTypeDialog.OnDialogResultListener mDlgResultSelectVaccineType = new VaccineTypeDialog.OnDialogResultListener() {
        @Override
        public void onPositiveResult(@NonNull RequestVaccineType mReqVaccineType) {
            tvVaccine.setText(Utils.getBlankIfStringNullOrEmpty(mReqVaccineType.getVaccineTypeName()));

            setVaccineUI(mReqVaccineType);
        }
    };

    /**
     * Applies a type choice: a different type ID resets the sub-type choice and clears the brand
     * and manufacturer text before adopting the new type. In every non-null case it then shows the
     * brand and manufacturer rows only if at least one loaded sub-type belongs to the current
     * type.
     */
    private void setVaccineUI(RequestVaccineType mReqVaccineType){
        if(mReqVaccineType != null){
            if (mReqVaccineTypeItem.getVaccineTypeID() != mReqVaccineType.getVaccineTypeID()) {
                mReqVaccineSubTypeItem = new RequestVaccineSubType();
                tvVaccineBrand.setText("");
                etManufacturer.setText("");
                mReqVaccineTypeItem = mReqVaccineType;
            }

            if (getSubTypeList(mReqVaccineTypeItem.getVaccineTypeID()).size() > 0) {
                lyt_manufacturer.setVisibility(View.VISIBLE);
                lyt_vaccine_brand.setVisibility(View.VISIBLE);
            } else {
                lyt_manufacturer.setVisibility(View.GONE);
                lyt_vaccine_brand.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Linear filter over the loaded sub-types that returns a new list on each call; it is empty
     * when none match or nothing has loaded yet.
     */
    private List<RequestVaccineSubType> getSubTypeList(long vaccineTypeId) {
        List<RequestVaccineSubType> selectedSubTypeList = new CopyOnWriteArrayList<>();
        for (RequestVaccineSubType item : mReqVaccineSubTypeList) {
            if (item.getVaccineTypeID() == vaccineTypeId) {
                selectedSubTypeList.add(item);
            }
        }
        return selectedSubTypeList;
    }
    VaccineSubTypeDialog.OnDialogResultListener mDlgResultSelectVaccineSubType = new VaccineSubTypeDialog.OnDialogResultListener() {
        @Override

        public void onPositiveResult(@NonNull RequestVaccineSubType subType) {
            // A brand pick fills both text fields from the sub-type. The manufacturer stays
            // editable, and prepareSubmitData reads it from the text field rather than from the
            // sub-type.
            tvVaccineBrand.setText(Utils.getBlankIfStringNullOrEmpty(subType.getVaccineName()));
            etManufacturer.setText(Utils.getBlankIfStringNullOrEmpty(subType.getManufacturer()));
            mReqVaccineSubTypeItem = subType;
        }


    };

    /**
     * Runs the same validate-then-submit step as the save menu action.
     */
    View.OnClickListener clickListenerBtnSave = new View.OnClickListener() {

        @Override

        public void onClick(View v) {

            if (validateRequiredData()) {
                submit();
            }
        }
    };

    /**
     * Clears the old error marks first, then checks every field without stopping early, so each
     * missing field gets its own mark in one pass; returns false if any check failed.
     */
    private boolean validateRequiredData() {
        boolean ret = true;

        tvOnYear.setError(null);
        tvVaccine.setError(null);
        tvVaccineBrand.setError(null);
        tvReceiveDate.setError(null);
        etManufacturer.setError(null);
        etHealthcare.setError(null);

        if (tvOnYear.getText().toString().length() == 0) {
            tvOnYear.setError(getText(R.string.require_select));
            ret = false;
        }


        if (tvVaccine.getText().toString().length() == 0) {
            tvVaccine.setError(getText(R.string.require_select));
            ret = false;
        }else{
            // A brand is required only when the chosen type has sub-types, matching the rule
            // setVaccineUI uses to show the brand row.
            if(getSubTypeList(mReqVaccineTypeItem.getVaccineTypeID()).size() > 0) {
                if (tvVaccineBrand.getText().toString().length() == 0) {
                    tvVaccineBrand.setError(getText(R.string.require_select));
                    ret = false;
                }
            }
        }

        if (tvOnYear.getText().toString().length() == 0) {
            tvOnYear.setError(getText(R.string.require_select));
            ret = false;
        }
        // The date is judged by its label, which is filled only from a stored record date or a
        // picker choice, not by the default Calendar value.
        if (tvReceiveDate.getText().toString().length() == 0) {
            tvReceiveDate.setError(getText(R.string.error_message_required));
            ret = false;
        }

        if (mSelectReceiveDate == null) {
            tvReceiveDate.setError(getText(R.string.require_select));
            ret = false;
        }

        if (etDoseNo.getText().toString().length() == 0) {
            etDoseNo.setError(getText(R.string.error_message_required));
            ret = false;
        }

        return ret;
    }

    /**
     * Builds the attachment list from the record's five file slots and hosts it in the given
     * container view's ID, replacing any attachment fragment already there.
     */
    private void setAttachFilesFragment(View v, RequestVaccineRecordItem reqVaccineRecordItem) {
        ArrayList<AttachFileItem> attachFileItemList = new ArrayList<>();
        if (reqVaccineRecordItem != null) {
            // The sort writes back into the same record object passed in, which here is the
            // fragment's own record, so its slots stay reordered afterwards.
            reqVaccineRecordItem = reOrderAttnFile(reqVaccineRecordItem);

            // Only non-null slots become items; slots holding two names and three nulls yield a
            // two-item list.
            if (reqVaccineRecordItem.getAtthFile1() != null) {
                AttachFileItem AttachFileItem = new AttachFileItem(reqVaccineRecordItem.getAtthFile1());
                attachFileItemList.add(AttachFileItem);
            }
            if (reqVaccineRecordItem.getAtthFile2() != null) {
                AttachFileItem AttachFileItem = new AttachFileItem(reqVaccineRecordItem.getAtthFile2());
                attachFileItemList.add(AttachFileItem);
            }
            if (reqVaccineRecordItem.getAtthFile3() != null) {
                AttachFileItem AttachFileItem = new AttachFileItem(reqVaccineRecordItem.getAtthFile3());
                attachFileItemList.add(AttachFileItem);
            }
            if (reqVaccineRecordItem.getAtthFile4() != null) {
                AttachFileItem AttachFileItem = new AttachFileItem(reqVaccineRecordItem.getAtthFile4());
                attachFileItemList.add(AttachFileItem);
            }
            if (reqVaccineRecordItem.getAtthFile5() != null) {
                AttachFileItem AttachFileItem = new AttachFileItem(reqVaccineRecordItem.getAtthFile5());
                attachFileItemList.add(AttachFileItem);
            }
        }

        FragmentManager fm = getParentFragmentManager();

        FragmentTransaction ft = fm.beginTransaction();
        // The tag lets submit fetch this fragment later from getParentFragmentManager, the same
        // manager used here.
        ft.replace(v.getId(), AttachFilesFragment.newInstance(attachFileItemList, 2, true, true, true, true, Constant.getAttachFileUrl(), 1024, 80), ATTACH_FILE_FRAGMENT_TAG);
        ft.commit();

    }

    private RequestVaccineRecordItem reOrderAttnFile(RequestVaccineRecordItem reqVaccineRecordItem) {
        //sort AttachFile by decending
        List<String> sortListFile = new ArrayList<>();
        // The five slots are gathered in order so they can be sorted and written back by position.
        sortListFile.add(reqVaccineRecordItem.getAtthFile1());
        sortListFile.add(reqVaccineRecordItem.getAtthFile2());
        sortListFile.add(reqVaccineRecordItem.getAtthFile3());
        sortListFile.add(reqVaccineRecordItem.getAtthFile4());
        sortListFile.add(reqVaccineRecordItem.getAtthFile5());
        Collections.sort(sortListFile, new Comparator<String>() {
            @Override
            public int compare(String fileName1, String fileName2) {
                // null means empty
                if (fileName1 == null) {
                    return fileName2 != null ? 0 : -1;
                } else if (fileName2 == null) {
                    return -1;
                }
                // Two non-null names compare in reverse natural order, so "b.jpg" is placed before
                // "a.jpg".
                return fileName2.compareTo(fileName1);
            }
        });

        // Sorted entries go back into slots 1 to 5 by index.
        reqVaccineRecordItem.setAtthFile1(sortListFile.get(0));
        reqVaccineRecordItem.setAtthFile2(sortListFile.get(1));
        reqVaccineRecordItem.setAtthFile3(sortListFile.get(2));
        reqVaccineRecordItem.setAtthFile4(sortListFile.get(3));
        reqVaccineRecordItem.setAtthFile5(sortListFile.get(4));

        return reqVaccineRecordItem;
    }

    /**
     * Copies form state into the record, then shows the spinner before building the multipart
     * request.
     */
    private void submit() {
        prepareSubmitData();
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setMessage(getString(R.string.submitting));
        mProgressDialog.show();

        // Upload parts keyed by a header-bearing name; left empty when there is no visible
        // attachment fragment or no file needs uploading.
        HashMap<String, RequestBody> dbReq = new HashMap<>();

        FragmentManager fm = getParentFragmentManager();
        if (fm != null) {
            AttachFilesFragment attnFrag = (AttachFilesFragment) fm.findFragmentByTag(ATTACH_FILE_FRAGMENT_TAG);
            // Only a visible attachment fragment's list replaces the slots; otherwise the record
            // keeps the slot values it already holds.
            if (attnFrag != null && attnFrag.isVisible()) {
                ArrayList<AttachFileItem> attachFileItemList = attnFrag.getAttachFileItemList();

                File cacheDir = Contextor.getInstance().getContext().getCacheDir();
                // Slots are cleared first so that files removed in the attachment fragment do not
                // stay in the record.
                reqVaccineRecordItem.setAtthFile1(null);
                reqVaccineRecordItem.setAtthFile2(null);
                reqVaccineRecordItem.setAtthFile3(null);
                reqVaccineRecordItem.setAtthFile4(null);
                reqVaccineRecordItem.setAtthFile5(null);
                // List order fixes slot order. Items past the fifth get no slot, since the switch
                // has no case for index 5 or more, yet they are still checked for upload.
                for (int index = 0; index < attachFileItemList.size(); index++) {
                    String fileName = attachFileItemList.get(index).getFileName();
                    switch (index) {
                        case 0:
                            reqVaccineRecordItem.setAtthFile1(fileName);
                            break;
                        case 1:
                            reqVaccineRecordItem.setAtthFile2(fileName);
                            break;
                        case 2:
                            reqVaccineRecordItem.setAtthFile3(fileName);
                            break;
                        case 3:
                            reqVaccineRecordItem.setAtthFile4(fileName);
                            break;
                        case 4:
                            reqVaccineRecordItem.setAtthFile5(fileName);
                            break;
                    }
                    // Items not flagged for upload are sent only by name in the record. Flagged
                    // ones are read from the app cache directory and skipped if the file is absent
                    // there.
                    if (attachFileItemList.get(index).isNeedUpload) {
                        File file = new File(cacheDir, fileName);
                        if (file.exists()) {

                            RequestBody media = RequestBody.create(MultipartBody.FORM, file);
                            // The map key embeds the file name: for a.jpg it reads picture[]";
                            // filename="a.jpg.
                            dbReq.put("picture[]\"; filename=\"" + fileName, media);
                        }
                    }
                }
            }
        }
        // The record is serialised with Gson only after the slots have been rewritten, so the JSON
        // carries the final file names.
        RequestBody param = RequestBody.create(MultipartBody.FORM, HttpManager.getInstance().getGson().toJson(reqVaccineRecordItem));

        Call<ResultVaccineDao> call;
        // Record ID 0, set in onCreate for new records, selects the create call; any other ID
        // selects the update call.
        if (reqVaccineRecordItem.getVaccineRecordID() == 0) {
            //create new record
            call = HttpManager.getInstance().getService().vaccineRecord(dbReq, param);
        } else {
            //update record
            call = HttpManager.getInstance().getService().updateVaccineRecord(dbReq, param);
        }

        call.enqueue(new Callback<ResultVaccineDao>() {
            @Override
            public void onResponse(@NonNull Call<ResultVaccineDao> call, @NonNull Response<ResultVaccineDao> response) {
                // The spinner closes before the body is inspected, so every path below, including
                // the catch, leaves it dismissed.
                dismissProgressDialog();
                try {
                    if (response.isSuccessful()) {
                        ResultVaccineDao data = response.body();
                        // A null body makes this line throw; the catch below shows the exception
                        // message in an error dialog.
                        if (data.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                            //submit api success
                            Utils.showToast(getString(R.string.submit_successfully));

                            if (getActivity() != null) {
                                //set result for notify parent activity for refresh
                                getActivity().setResult(Activity.RESULT_OK);
                                getActivity().finish();
                            }

                        } else {
                            // The error dialog is shown only while the fragment is attached, since
                            // the response can arrive after the user has left.
                            if (getActivity() != null && isAdded() && getParentFragmentManager() != null) {
                                CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, builder ->
                                        builder.message(data.getResultDao().getErrorDetail())
                                );
                            }
                        }

                    } else {
                        if (getActivity() != null && isAdded()) {
                            CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, builder ->
                                    builder.message(response.message())
                            );
                        }
                    }
                } catch (Exception e) {
                    if (getActivity() != null && isAdded() && getParentFragmentManager() != null) {
                        CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, builder ->
                                builder.message(e.getMessage())
                        );
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResultVaccineDao> call, @NonNull Throwable t) {
                // The spinner is dismissed and the network error toast shown only while attached.
                if (getActivity() != null && isAdded()) {
                    dismissProgressDialog();
                    Utils.showToast(Contextor.getInstance().getContext().getResources().getString(R.string.error_network));
                }
            }
        });

    }

    /**
     * Deletes the record by its ID behind its own local progress dialog, independent of
     * mProgressDialog; each response path closes that dialog before any toast or error dialog.
     */
    private void submitDelete() {
        ProgressDialog dialog = new ProgressDialog(getContext());
        dialog.setIndeterminate(true);
        dialog.setMessage(getString(R.string.submitting));
        dialog.show();

        // The ID comes from the record; the menu offers delete only when the argument ID is above
        // 0.
        long mId = reqVaccineRecordItem.getVaccineRecordID();

        HttpManager.getInstance().getService().deleteVaccineRecord(mId).enqueue(new Callback<ResultVaccineDao>() {

            @Override
            public void onResponse(@NonNull Call<ResultVaccineDao> call, @NonNull Response<ResultVaccineDao> response) {
                try {
                    if (response.isSuccessful()) {
                        ResultVaccineDao data = response.body();
                        if (data.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                            hideProgressDialog(dialog);
                            Utils.showToast(getString(R.string.submit_successfully));
                            //service success
                            getActivity().finish();

                        } else {
                            hideProgressDialog(dialog);
                            CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, builder ->
                                    builder.message(data.getResultDao().getErrorDetail())
                            );
                        }
                    } else {
                        hideProgressDialog(dialog);
                        CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, builder ->
                                builder.message(response.message())
                        );
                    }
                } catch (Exception e) {
                    hideProgressDialog(dialog);
                    CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, builder ->
                            builder.message(e.getMessage())
                    );
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResultVaccineDao> call, @NonNull Throwable t) {
                hideProgressDialog(dialog);
                CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, builder ->
                        builder.message(getString(R.string.error_network))
                );
            }
        });
    }

    private void dismissProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * Takes the dialog created in submitDelete, which is never null there, so only its showing
     * state is checked.
     */
    private void hideProgressDialog(ProgressDialog dialog) {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Loads all vaccine types and sub-types. It is called from initInstances and again from
     * onResume, so each return to the foreground reloads both lists.
     */
    private void GetAllVaccineType() {

        HttpManager.getInstance().getService().GetAllVaccineType().enqueue(new Callback<VaccineTypesDao>() {

            @Override
            public void onResponse(@NonNull Call<VaccineTypesDao> call, @NonNull Response<VaccineTypesDao> response) {
                if (response.isSuccessful()) {
                    VaccineTypesDao data = response.body();
                    if (data != null) {
                        if (data.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                            VaccineTypesDataDao vaccineData = data.getData();
                            if (vaccineData != null) {
                                // Both lists are replaced by reference; later clicks,
                                // getSubTypeList and validation read the new lists.
                                mReqVaccineTypeList = vaccineData.getRequestVaccineTypesList();
                                mReqVaccineSubTypeList = vaccineData.getRequestVaccineSubtypesList();


                                // When the record's sub-type ID matches a fetched sub-type that is
                                // still selected, the record's stored brand and manufacturer are restored and both
                                // rows are shown. This undoes the hiding done in bindData before
                                // the list arrived.
                                if (reqVaccineRecordItem != null) {
                                    for (RequestVaccineSubType item : mReqVaccineSubTypeList) {
                                        // The second condition keeps a reload from writing the
                                        // stored brand over a sub-type the user has since picked
                                        // with a different ID.
                                        if (reqVaccineRecordItem.getVaccineSubTypeID() == item.getVaccineSubTypeID()
                                                && mReqVaccineSubTypeItem.getVaccineSubTypeID() == item.getVaccineSubTypeID()) {
                                            tvVaccineBrand.setText(reqVaccineRecordItem.getVaccineName());
                                            etManufacturer.setText(reqVaccineRecordItem.getManufacturer());
                                            lyt_vaccine_brand.setVisibility(View.VISIBLE);
                                            lyt_manufacturer.setVisibility(View.VISIBLE);
                                        }
                                    }
                                }


                            }
                        } else {
                            // A successful HTTP reply carrying a non-success code shows the
                            // server's error detail; a successful reply with a null body does
                            // nothing.
                            Utils.showDialogError(getContext(), data.getResultDao().getErrorDetail());
                        }
                    }
                } else {
                    Utils.showDialogError(getContext(), response.message());
                }
            }

            @Override
            public void onFailure(@NonNull Call<VaccineTypesDao> call, @NonNull Throwable t) {
                Utils.showDialogError(getContext(), t.getMessage());
            }
        });
    }

    /**
     * Moves every form value into the record just before serialisation; text fields are taken as
     * typed, and empty ones become empty strings.
     */
    private void prepareSubmitData() {
        reqVaccineRecordItem.setOnYear(mSelectYear);
        reqVaccineRecordItem.setVaccineTypeID(mReqVaccineTypeItem.getVaccineTypeID());
        reqVaccineRecordItem.setVaccineSubTypeID(mReqVaccineSubTypeItem.getVaccineSubTypeID());
        reqVaccineRecordItem.setManufacturer(etManufacturer.getText().toString());
        // Uses the Calendar's current value, which validation has already tied to a shown date
        // label.
        reqVaccineRecordItem.setReceivedDate(mSelectReceiveDate.getTime());
        reqVaccineRecordItem.setLotNumber(etLotNumber.getText().toString());
        reqVaccineRecordItem.setReceivedLocationText(etHealthcare.getText().toString());
        // An empty dose falls back to "1"; a typed "3" is parsed into the long 3.
        String doseNoVal = Utils.isStringNullOrEmpty(etDoseNo.getText().toString()) ? "1" : etDoseNo.getText().toString();
        reqVaccineRecordItem.setDoseNo(Long.parseLong(doseNoVal));
        reqVaccineRecordItem.setNote(etNote.getText().toString());


    }

    @Override
    public void onDateSet(@NonNull CalendarDatePickerDialogFragment dialog, int year, int monthOfYear, int dayOfMonth) {
        try {
            // Only the picker shown with TAG_SHIFT_DATE_PICKER updates the receive date; any
            // exception here is printed and otherwise ignored.
            if (dialog.getTag().equals(TAG_SHIFT_DATE_PICKER)) {
                // Utils.removeTime's returned Calendar replaces the field before the picked year,
                // zero-based month and day overwrite its date parts.
                mSelectReceiveDate = Utils.removeTime(mSelectReceiveDate);
                mSelectReceiveDate.set(year, monthOfYear, dayOfMonth);
                tvReceiveDate.setText(Utils.getDateString(mSelectReceiveDate.getTime(), Constant.FullDateFormatDMY));
                // Clears the required-date mark from an earlier failed validation once a date is
                // chosen.
                tvReceiveDate.setError(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onTimeSet(RadialTimePickerDialogFragment dialog, int hourOfDay, int minute) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the type lists on every resume, which also runs the brand restore in the
        // callback again.
        GetAllVaccineType();
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.menu_delete_save, menu);
        // The delete action is offered only for an existing record, judged by the ID argument
        // rather than the record object.
        if (mVaccineRecordID > 0) {
            menu.findItem(R.id.action_delete).setVisible(true);
        } else {
            menu.findItem(R.id.action_delete).setVisible(false);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_delete: {
                // Deletion starts only after the user confirms in the dialog's OK button.
                CustomDialog.show(getContext(), CustomDialog.DialogType.CONFIRM_DELETE, builder -> {
                    builder.message(getString(R.string.confirm_delete_vaccine_record_info));
                    builder.listener(new CustomDialog.DialogListener() {
                        @Override
                        public void onOkClick() {
                            submitDelete();
                        }
                    });
                });
                // Delete consumes the menu event here, while save falls through to the superclass
                // result.
                return true;
            }

            case R.id.action_save: {
                // Save runs validation first; with any failed check nothing is submitted and the
                // error marks stay on the form.
                if (validateRequiredData()) {
                    submit();
                }
                break;
            }
        }
        return super.onOptionsItemSelected(item);
    }


}

/*
 * Shows one issue report form that either starts blank for a new report or loads a saved one by ID
 * from the server. The fragment mode and an activity type of 1, 2 or 3 decide which fields are
 * shown, editable and required. onCreate reads the arguments, and initInstances then finds the
 * views, applies the mode, and either binds defaults or fetches the report, whose bindData fills
 * the fields and hosts before and after attachment fragments in the parent fragment manager. The
 * date and time pickers and the two result launchers write into shared fields (mRptOnDate,
 * mIssueReportLocationItem, mIssueType), which prepareSubmitData later copies into mIssueRpt.
 * Saving validates, asks for confirmation, then posts the report JSON, a file-list JSON and cached
 * files as one multipart request.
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
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.codetroopers.betterpickers.calendardatepicker.CalendarDatePickerDialogFragment;
import com.codetroopers.betterpickers.radialtimepicker.RadialTimePickerDialogFragment;
import com.dalsaren.humanos.R;
import com.dalsaren.humanos.activities.ChooseIssueLocationActivity;
import com.dalsaren.humanos.activities.ChooseIssueTypeActivity;
import com.dalsaren.humanos.constants.Constant;
import com.dalsaren.humanos.constants.enumFragmentMode;
import com.dalsaren.humanos.constants.enumIssueReportOption;
import com.dalsaren.humanos.constants.enumIssueType;
import com.dalsaren.humanos.constants.enumSyncErrorCode;
import com.dalsaren.humanos.managers.Contextor;
import com.dalsaren.humanos.managers.CustomDialog;
import com.dalsaren.humanos.managers.HttpManager;
import com.dalsaren.humanos.managers.PreferenceManager;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.AttachFileItem;
import com.dalsaren.humanos.models.result.item.GeneralFileModel;
import com.dalsaren.humanos.models.result.item.IssueReportItem;
import com.dalsaren.humanos.models.result.item.IssueReportLocationItem;
import com.dalsaren.humanos.models.result.result.RequestIssueReportDao;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements both picker listener interfaces so the date and time dialogs shown in clickListener
 * call back onDateSet and onTimeSet on this fragment, which check the dialog tag before acting.
 */
public class IssueReportDetailFragment extends Fragment implements RadialTimePickerDialogFragment.OnTimeSetListener, CalendarDatePickerDialogFragment.OnDateSetListener {
    /**
     * Tag for the before-files attachment fragment; submitCreateOrUpdate looks the fragment up by
     * this same tag in the same parent manager to collect files to upload, so the two uses must
     * stay in step.
     */
    private static final String ATTACH_FILE_FRAGMENT_TAG = "ATTACH_FILE_FRAGMENT_TAG";
    /**
     * Tag for the after-solution attachment fragment, which setAttachFilesFragmentAfter always
     * creates read-only.
     */
    private static final String ATTACH_FILE_AFTER_FRAGMENT_TAG = "ATTACH_FILE_AFTER_FRAGMENT_TAG";
    /**
     * Tag given to the time picker; onTimeSet ignores a dialog whose tag differs.
     */
    private static final String TAG_FROM_TIME_PICKER = "FROM_TIME";
    /**
     * Tag given to the date picker; onDateSet ignores a dialog whose tag differs.
     */
    private static final String TAG_FROM_DATE_PICKER = "FROM_DATE";
    //DateTime Picker
    Calendar mSelectedRptDate = Calendar.getInstance(TimeZone.getDefault());
    /**
     * Combined report date and time that is sent as the issue time for activity type 1; it starts
     * at the moment the fragment is built, so it is submitted unchanged if the user never opens a
     * picker.
     */
    private Calendar mRptOnDate = Calendar.getInstance();
    private LinearLayout lytReportDate;
    private LinearLayout lytReportTime;
    private LinearLayout lytStatus;
    private LinearLayout lytReportDetail;
    private LinearLayout lytApproveNote;
    private LinearLayout ltyAttFile;
    private LinearLayout ltyAttFileAfter;
    private LinearLayout lytSuggestionImprovementDetail;
    private LinearLayout lytSelectorIssueLocation;
    private LinearLayout lytAdditionalArea;
    private LinearLayout lytSelectIssueType;
    private LinearLayout lytAdditionalSuggestions;
    private LinearLayout lytRpDepartment;
    private LinearLayout lytSolution;
    private LinearLayout lytDescription;
    private LinearLayout lytExpectedBenefits;
    private LinearLayout lyt_issue_option;
    private EditText etReportTopic;
    private EditText etReportDetail;
    private EditText etSuggestionImprovementDetail;
    private EditText etExpectedBenefits;
    private EditText etApproveNote;
    private EditText etAdditionalArea;
    private EditText etAdditionalSuggestions;
    private EditText etRpDepartment;
    private EditText etSolution;
    private EditText etDescription;
    private TextView tvRptDate;
    private TextView tvRptTime;
    private TextView tvStatus;
    private TextView tvStatusName;
    private TextView tvTitleHeader;
    private TextView tvHeaderLocation;
    private TextView tvSelectorIssueLocation;
    private TextView tvHeaderAttachFileBeFore;
    private TextView tvSelectIssueType;
    private TextView tvHintIssueLocation;
    private View viewTitleHorizontalHeaderLine;
    private RadioButton rdoFix;
    private RadioButton rdoNotFix;
    /**
     * Decoded from an ordinal in onCreate; it drives view visibility, the option menu, validation
     * rules and whether attachments can be edited or removed.
     */
    private enumFragmentMode mFragmentMode;
    private Menu mOptionMenu;
    /**
     * Zero means a new report: defaults are bound and nothing is fetched. Any positive ID triggers
     * getIssueReport and reveals the follow-up fields in setViewDisplay.
     */
    private long mAbnormalityID;
    /**
     * Metadata for newly attached files, rebuilt from scratch on every submit so a repeated save
     * does not carry entries from an earlier attempt.
     */
    private ArrayList<GeneralFileModel> mGeneralFileList;
    /**
     * Built locally in onCreate for a new report; for a saved one it stays null until
     * getIssueReport replaces it with the first item of the server response.
     */
    private IssueReportItem mIssueRpt;
    /**
     * Also handed back to the location chooser as its starting selection each time that screen
     * opens.
     */
    private IssueReportLocationItem mIssueReportLocationItem;
    private enumIssueType mIssueType;
    private FrameLayout ltyAttFileFragment;
    private FrameLayout ltyAttFileAfterFragment;
    /**
     * File list from the server; each attachment setter overwrites it when given a non-null list.
     */
    private ArrayList<GeneralFileModel> generalFileList;
    /**
     * Stays 0 until setViewDisplay copies the activity type into it (type 3 gives 3); it is
     * submitted as the issue type ID and passed to the type chooser, and a type outside 1..3
     * leaves it 0.
     */
    private int mIssueReportType = 0;
    private LinearLayout lty_requester_info;
    /**
     * Activity type 1, 2 or 3 selecting the field set; it falls back to 1 when the argument is
     * absent.
     */
    private int pActivitiesType;
    /**
     * Shown as the header title by both bind methods; onCreate overwrites the empty default with
     * the argument, which is null if the caller omitted it.
     */
    private String mIssueTypeName = "";

    /**
     * Packs every value into the arguments bundle so they survive fragment re-creation.
     * pFragmentMode is an index into enumFragmentMode.values(), so it must be within that enum's
     * range or onCreate throws.
     */
    public static IssueReportDetailFragment newInstance(long pAbnormalityID, long requestDateMillis, int pFragmentMode, int pActivitiesType, String pIssueTypeName) {
        IssueReportDetailFragment fragment = new IssueReportDetailFragment();
        Bundle args = new Bundle();
        args.putLong("EXTRA_REQ_ID", pAbnormalityID);
        args.putLong("EXTRA_REQ_INIT_DATE_MILLIS", requestDateMillis);
        args.putInt("EXTRA_MODE", pFragmentMode);
        args.putInt("ACTIVITIES_TYPE", pActivitiesType);
        args.putString("ISSUE_TYPE_NAME", pIssueTypeName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes arguments exist, so the fragment must be built through newInstance; a missing ID
        // reads as 0, which is create mode.
        mAbnormalityID = getArguments().getLong("EXTRA_REQ_ID", 0);
        // The stored int is used as an array index, so it must match the enum's declaration order;
        // an out-of-range value throws ArrayIndexOutOfBoundsException here.
        mFragmentMode = enumFragmentMode.values()[getArguments().getInt("EXTRA_MODE")];
        pActivitiesType = getArguments().getInt("ACTIVITIES_TYPE", 1);
        mIssueTypeName = getArguments().getString("ISSUE_TYPE_NAME");

        // A new report gets ID 0L so submitCreateOrUpdate later takes its create branch, plus the
        // signed-in user's ID from preferences.
        if (mAbnormalityID == 0) {
            //Create mode
            mIssueRpt = new IssueReportItem();
            mIssueRpt.setIssueReportID(0L);
            mIssueRpt.setUserID(PreferenceManager.getInstance().getUserId());
            mIssueRpt.setIsVisibleOptionMenu("Y");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_issue_report, container, false);
        initInstances(view);
        return view;
    }

    /**
     * Order matters here: every view lookup must finish before the mode switch, because
     * enabledView, bindAddNewData and the load path all touch these fields.
     */
    private void initInstances(View view) {
        // Needed for onCreateOptionsMenu to be called for this fragment.
        setHasOptionsMenu(true);
        lytReportDate = (LinearLayout) view.findViewById(R.id.lyt_report_date);
        lytReportTime = (LinearLayout) view.findViewById(R.id.lyt_report_time);
        lytStatus = (LinearLayout) view.findViewById(R.id.lyt_status);
        lytReportDetail = (LinearLayout) view.findViewById(R.id.lyt_report_detail);
        lytApproveNote = (LinearLayout) view.findViewById(R.id.lyt_approve_note);
        ltyAttFile = (LinearLayout) view.findViewById(R.id.lty_attFile);
        ltyAttFileAfter = (LinearLayout) view.findViewById(R.id.lty_attFileAfter);
        lytSuggestionImprovementDetail = (LinearLayout) view.findViewById(R.id.lyt_suggestion_improvement_detail);
        lytSelectorIssueLocation = (LinearLayout) view.findViewById(R.id.lyt_selector_issue_location);
        lytAdditionalArea = (LinearLayout) view.findViewById(R.id.lyt_additional_area);
        lytSelectIssueType = (LinearLayout) view.findViewById(R.id.lyt_selector_type);

        etReportTopic = (EditText) view.findViewById(R.id.etReportTopic);
        etReportDetail = (EditText) view.findViewById(R.id.etReportDetail);
        etApproveNote = (EditText) view.findViewById(R.id.etApprovalNote);
        etSuggestionImprovementDetail = (EditText) view.findViewById(R.id.etSuggestionImprovementDetail);
        etExpectedBenefits = (EditText) view.findViewById(R.id.etExpectedBenefits);
        tvRptDate = (TextView) view.findViewById(R.id.tvReportDate);
        tvRptTime = (TextView) view.findViewById(R.id.tvReportTime);
        tvStatus = (TextView) view.findViewById(R.id.tvStatus);
        tvStatusName = (TextView) view.findViewById(R.id.tvStatusName);
        tvTitleHeader = (TextView) view.findViewById(R.id.tvTitleHeader);
        tvHeaderLocation = (TextView) view.findViewById(R.id.tvHeaderLocation);
        tvSelectorIssueLocation = (TextView) view.findViewById(R.id.tvSelectIssueReportLocation);
        tvHintIssueLocation = (TextView) view.findViewById(R.id.tvHintIssueLocation);
        etAdditionalArea = (EditText) view.findViewById(R.id.etAdditionalArea);
        etAdditionalSuggestions = (EditText) view.findViewById(R.id.etAdditionalSuggestions);
        etRpDepartment = (EditText) view.findViewById(R.id.etRpDepartment);
        etSolution = (EditText) view.findViewById(R.id.etSolution);
        etDescription = (EditText) view.findViewById(R.id.etDescription);
        tvHeaderAttachFileBeFore = (TextView) view.findViewById(R.id.tvHeaderAttachFileBeFore);
        tvSelectIssueType = (TextView) view.findViewById(R.id.tvSelectIssueType);
        rdoFix = (RadioButton) view.findViewById(R.id.rdoFix);
        rdoNotFix = (RadioButton) view.findViewById(R.id.rdoNotFix);
        ltyAttFileFragment = (FrameLayout) view.findViewById(R.id.ltyAttFileFragment);
        ltyAttFileAfterFragment = (FrameLayout) view.findViewById(R.id.ltyAttFileAfterFragment);
        lty_requester_info = (LinearLayout) view.findViewById(R.id.lty_requester_info);
        lyt_issue_option = (LinearLayout) view.findViewById(R.id.lyt_issue_option);

        lytExpectedBenefits = (LinearLayout) view.findViewById(R.id.lytExpectedBenefits);
        lytAdditionalSuggestions = (LinearLayout) view.findViewById(R.id.lyt_additional_suggestions);
        lytRpDepartment = (LinearLayout) view.findViewById(R.id.lyt_responsible_department);
        lytSolution = (LinearLayout) view.findViewById(R.id.lyt_solution);
        lytDescription = (LinearLayout) view.findViewById(R.id.lyt_description);
        viewTitleHorizontalHeaderLine = view.findViewById(R.id.viewTitleHorizontalHeaderLine);

        // INVISIBLE rather than GONE hides the line while keeping its layout space.
        viewTitleHorizontalHeaderLine.setVisibility(View.INVISIBLE);

        // Create and Edit make date and time clickable, but only Create wires the location and
        // issue-type selectors, so those do not open in Edit. Preview and Approve lock the inputs
        // through enabledView. Approve is the only mode that leaves lytApproveNote to its layout
        // default, so it keeps the note field that validation requires.
        switch (mFragmentMode) {
            case Create:
                lty_requester_info.setVisibility(View.GONE);
                lytStatus.setVisibility(View.GONE);
                lytReportDetail.setVisibility(View.VISIBLE);
                lytApproveNote.setVisibility(View.GONE);
                lytReportDate.setOnClickListener(clickListener);
                lytReportTime.setOnClickListener(clickListener);
                lytSelectorIssueLocation.setOnClickListener(clickListener);
                lytSelectIssueType.setOnClickListener(clickListener);
                break;
            case Edit:
                lty_requester_info.setVisibility(View.GONE);
                lytReportDate.setOnClickListener(clickListener);
                lytReportTime.setOnClickListener(clickListener);
                lytStatus.setVisibility(View.VISIBLE);
                lytReportDetail.setVisibility(View.VISIBLE);
                lytApproveNote.setVisibility(View.GONE);
                break;
            case Preview:
                lytReportDetail.setVisibility(View.VISIBLE);
                enabledView();
                lytApproveNote.setVisibility(View.GONE);
                lytStatus.setVisibility(View.VISIBLE);
                break;
            case Approve:
                lytReportDetail.setVisibility(View.VISIBLE);
                lytStatus.setVisibility(View.VISIBLE);
                enabledView();
                break;
            default:
                break;
        }
        // A new report is bound at once; a saved one is fetched asynchronously, and its fields
        // stay empty until the response arrives.
        if (mAbnormalityID == 0) {
            bindAddNewData();
        } else {
            getIssueReport();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The menu resource supplies delete and save items; the branches below only adjust their
        // visibility per mode.
        inflater.inflate(R.menu.menu_delete_save, menu);
        mOptionMenu = menu;
        // Create hides delete, Edit forces save visible, and Preview and Approve hide both, so
        // save, and with it the submit path, is reachable only in Create and Edit.
        if (mFragmentMode == enumFragmentMode.Create) {
            mOptionMenu.findItem(R.id.action_delete).setVisible(false);
        } else if (mFragmentMode == enumFragmentMode.Edit) {
            mOptionMenu.findItem(R.id.action_save).setVisible(true);
        } else if (mFragmentMode == enumFragmentMode.Preview || mFragmentMode == enumFragmentMode.Approve) {
            mOptionMenu.findItem(R.id.action_delete).setVisible(false);
            mOptionMenu.findItem(R.id.action_save).setVisible(false);
        }

        // The superclass call comes after the visibility changes, so it sees the adjusted menu.
        super.onCreateOptionsMenu(mOptionMenu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home closes the whole host activity; save runs validation and then the confirm dialog;
        // any other item goes to the superclass.
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            getActivity().finish();
            return true;
        } else if (itemId == R.id.action_save) {
            // Returning true consumes the click while leaving the error markers on the fields for
            // the user to see.
            if (!validateRequiredData()) {
                return true;
            }
            if (validateRequiredData()) {
                // Nothing is sent unless the user confirms; onOkClick runs submitCreateOrUpdate,
                // which builds and posts the request.
                CustomDialog.show(getContext(), CustomDialog.DialogType.CONFIRM_SAVE, builder ->
                        builder.listener(new CustomDialog.DialogListener() {
                            @Override
                            public void onOkClick() {
                                submitCreateOrUpdate();
                            }
                        })
                );
            }


            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Every rule is checked without stopping early, so all missing fields show their errors at
     * once. Create and Edit require topic, location, additional area and detail; types 2 and 3 add
     * issue type, types 1 and 3 add suggestion detail, and type 3 adds expected benefits. Approve
     * requires only the note, and Preview always passes. For example, type 3 with an empty topic
     * and empty benefits marks both fields and returns false.
     */
    private boolean validateRequiredData() {
        boolean validateSuccess = true;

        // Earlier error markers on these fields are cleared first, so a field fixed since the last
        // attempt no longer shows a stale message.
        etReportTopic.setError(null);
        etReportDetail.setError(null);
        etApproveNote.setError(null);
        tvSelectorIssueLocation.setError(null);
        tvSelectIssueType.setError(null);

        if (mFragmentMode == enumFragmentMode.Create || mFragmentMode == enumFragmentMode.Edit) {
            // Only an empty string fails; text made only of spaces passes.
            if (etReportTopic.getText().toString().length() == 0) {
                etReportTopic.setError(getText(R.string.msg_required_report_topic));
                validateSuccess = false;
            }

            // Issue type is required only for types 2 and 3, the types whose selector
            // setViewDisplay shows.
            if (pActivitiesType == 2 || pActivitiesType == 3) {
                if (tvSelectIssueType.getText().toString().length() == 0) {
                    tvSelectIssueType.setError(getText(R.string.msg_required_issue_type));
                    validateSuccess = false;
                }
            }


            // The location selector shows "-" when the chooser returns no item, and that text
            // counts as filled here.
            if (tvSelectorIssueLocation.getText().toString().length() == 0) {
                tvSelectorIssueLocation.setError(getText(R.string.msg_required_issue_location));
                validateSuccess = false;
            }

            if (etAdditionalArea.getText().toString().length() == 0) {
                etAdditionalArea.setError(getText(R.string.msg_required_report_additional_area));
                validateSuccess = false;
            }

            if (etReportDetail.getText().toString().length() == 0) {
                etReportDetail.setError(getText(R.string.msg_required_report_detail));
                validateSuccess = false;
            }


            if (pActivitiesType == 1 || pActivitiesType == 3) {
                if (etSuggestionImprovementDetail.getText().toString().length() == 0) {
                    // Type 3 shows a different message for the same field, which that type uses
                    // for improvement details and ideas.
                    int message = pActivitiesType == 3 ? R.string.msg_required_improvement_detail_and_ideas : R.string.msg_required_suggestion_improvement_detail;
                    etSuggestionImprovementDetail.setError(getText(message));
                    validateSuccess = false;
                }
            }

            if (pActivitiesType == 3) {
                if (etExpectedBenefits.getText().toString().length() == 0) {
                    etExpectedBenefits.setError(getText(R.string.msg_required_expected_benefits));
                    validateSuccess = false;
                }
            }


        } else if (mFragmentMode == enumFragmentMode.Approve) {
            // In Approve mode the other fields are disabled, so only the note is checked.
            if (etApproveNote.getText().toString().length() == 0) {
                etApproveNote.setError(getText(R.string.error_message_required_note));
                validateSuccess = false;
            }
        }
        return validateSuccess;
    }

    /**
     * Maps the activity type to the location header text, the visible sections and
     * mIssueReportType. Types 2 and 3 hide the date and time rows, which matches prepareSubmitData
     * sending an issue time only for type 1. It runs last in both bind methods, after the views
     * have been found.
     */
    private void setViewDisplay() {
        switch (pActivitiesType) {
            case 1:
                tvHeaderLocation.setText(getString(R.string.label_report_location_found));
                lytSuggestionImprovementDetail.setVisibility(View.VISIBLE);
                lyt_issue_option.setVisibility(View.VISIBLE);
                lytSelectIssueType.setVisibility(View.GONE);
                mIssueReportType = 1;
                break;
            case 2:
                tvHeaderLocation.setText(getString(R.string.label_report_location));
                lytReportDate.setVisibility(View.GONE);
                lytReportTime.setVisibility(View.GONE);
                lyt_issue_option.setVisibility(View.VISIBLE);
                lytSelectIssueType.setVisibility(View.VISIBLE);
                mIssueReportType = 2;
                break;
            case 3:
                tvHeaderLocation.setText(getString(R.string.label_report_location_idea));
                tvHintIssueLocation.setText(getString(R.string.hint_issue_location_idea));
                lytExpectedBenefits.setVisibility(View.VISIBLE);
                lytSuggestionImprovementDetail.setVisibility(View.VISIBLE);
                lytReportDate.setVisibility(View.GONE);
                lytReportTime.setVisibility(View.GONE);
                lyt_issue_option.setVisibility(View.GONE);
                lytSelectIssueType.setVisibility(View.VISIBLE);
                mIssueReportType = 3;
                break;
        }

        // A saved report also shows the follow-up sections that bindData fills from the approver
        // note, responsible party, ack note, description and after-solution files.
        if (mAbnormalityID > 0) {
            lytAdditionalSuggestions.setVisibility(View.VISIBLE);
            lytRpDepartment.setVisibility(View.VISIBLE);
            lytSolution.setVisibility(View.VISIBLE);
            lytDescription.setVisibility(View.VISIBLE);
            ltyAttFileAfter.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Disables every editable input and strips the selector icons so fields look read-only.
     * etApproveNote is not disabled, which leaves Approve mode able to type the required note. The
     * topic is also made non-focusable.
     */
    private void enabledView() {
        etReportTopic.setEnabled(false);
        etReportTopic.setFocusable(false);
        etReportDetail.setEnabled(false);
        etSuggestionImprovementDetail.setEnabled(false);
        etExpectedBenefits.setEnabled(false);
        etAdditionalArea.setEnabled(false);
        etAdditionalSuggestions.setEnabled(false);
        etRpDepartment.setEnabled(false);
        etSolution.setEnabled(false);
        etDescription.setEnabled(false);
        rdoFix.setEnabled(false);
        rdoNotFix.setEnabled(false);
        // Passing 0 for all four positions removes every compound drawable (the picker arrows or
        // icons) from these text views.
        tvSelectorIssueLocation.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        tvSelectIssueType.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        tvRptDate.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        tvRptTime.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
    }

    /**
     * Shows the current date and time from mSelectedRptDate as defaults and creates the
     * before-files fragment empty.
     */
    private void bindAddNewData() {
        tvRptDate.setText(Utils.getDateString(mSelectedRptDate.getTime(), "d/M/yyyy"));
        tvRptTime.setText(Utils.getDateString(mSelectedRptDate.getTime(), "HH:mm"));
        ArrayList<GeneralFileModel> arrTempGeneralFileList = new ArrayList<>();
        if (mIssueRpt.getIssueReportID() > 0) {
            setAttachFilesFragmentBefore(ltyAttFileFragment, arrTempGeneralFileList);
        } else {
            // With null, the attachment fragment starts with no items and generalFileList is left
            // as it was.
            setAttachFilesFragmentBefore(ltyAttFileFragment, null);
        }
        setViewDisplay();
        tvTitleHeader.setText(mIssueTypeName);
    }

    /**
     * Runs from the load callback, which Retrofit delivers on the main thread, so it can touch the
     * views directly; it copies mIssueRpt into the form and rebuilds both attachment fragments.
     */
    private void bindData() {
        etReportTopic.setText(mIssueRpt.getIssueTopic());
        // getIssueType returns NA instead of null for an unknown code, so getName is safe to call
        // here.
        tvSelectIssueType.setText(getIssueType(mIssueRpt.getIssueType()).getName());
        tvSelectorIssueLocation.setText(Utils.getBlankIfStringNullOrEmpty(mIssueRpt.getIssueLocationName()));
        etReportDetail.setText(mIssueRpt.getIssueDetail());
        etSuggestionImprovementDetail.setText(Utils.getBlankIfStringNullOrEmpty(mIssueRpt.getSuggestionDetail()));
        etExpectedBenefits.setText(Utils.getBlankIfStringNullOrEmpty(mIssueRpt.getExpectedBenefits()));
        etAdditionalArea.setText(Utils.getBlankIfStringNullOrEmpty(mIssueRpt.getAdditionalArea()));

        if (pActivitiesType == 1) {
            tvRptTime.setText(Utils.getDateString(mIssueRpt.getIssueTime(), Constant.FullDateFormat));
        } else {
            tvRptTime.setText("");
        }
        //check option

        if ((mIssueRpt.getIssueReportOption() & enumIssueReportOption.IsFixed.getValue()) > 0) {
            rdoFix.setChecked(true);
        }

        // The helper returns the view it styles, and that return value is stored back into
        // tvStatus before its text is set.
        tvStatus = Utils.setIssueReportStatus(mIssueRpt.getBgColor(), tvStatus);
        tvStatus.setText(Utils.getBlankIfStringNullOrEmpty(mIssueRpt.getShortName()));

        // Both fragments get the same list; the before fragment keeps subtype 1 entries and the
        // after fragment keeps subtype 2.
        setAttachFilesFragmentBefore(ltyAttFileFragment, generalFileList);
        setAttachFilesFragmentAfter(ltyAttFileAfterFragment, generalFileList);

        //Header
        tvRptDate.setText(String.format("%s (%s)", Utils.getDateString(mIssueRpt.getIssueTime(), Constant.FullDateFormatDMY), Utils.getDateString(mIssueRpt.getIssueTime(), "EEEE")));
        // This final assignment decides the time text shown for a loaded report, whatever was set
        // earlier in this method.
        tvRptTime.setText(Utils.getDateString(mIssueRpt.getIssueTime(), Constant.TimeFullHourFormat));
        tvHeaderAttachFileBeFore.setText(R.string.label_before_files);

        etAdditionalSuggestions.setText(Utils.getBlankIfStringNullOrEmpty(mIssueRpt.getApproverNote()));
        etRpDepartment.setText(Utils.getBlankIfStringNullOrEmpty(mIssueRpt.getResponsible()));
        etSolution.setText(Utils.getBlankIfStringNullOrEmpty(mIssueRpt.getAckNote()));
        etDescription.setText(Utils.getBlankIfStringNullOrEmpty(mIssueRpt.getDescription()));
        tvStatusName.setText(Utils.getBlankIfStringNullOrEmpty(mIssueRpt.getIssueStatusName()));

        // Applied after the data so type-specific visibility, header labels and mIssueReportType
        // reflect the loaded report.
        setViewDisplay();
        tvTitleHeader.setText(mIssueTypeName);
    }

    /**
     * Linear scan over the enum that skips NA and anything valued at or below it; a code with no
     * match, for example 0, returns NA.
     */
    public enumIssueType getIssueType(int pIssueType) {
        for (enumIssueType type : enumIssueType.values()) {
            if (type.getValue() > enumIssueType.NA.getValue() && type.getValue() == pIssueType) {
                return type;
            }
        }
        return enumIssueType.NA;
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
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Checks for null and for a dialog that is already hidden, so a second call is harmless.
     */
    private void dismissProgressDialog(ProgressDialog progressDialog) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /* Submit Section */
    private void prepareSubmitData() {
        // Every submit resets status to 0 and marks the report as not deleted before copying the
        // form fields.
        mIssueRpt.setIssueStatusID(0);
        mIssueRpt.setIsDelete("N");
        mIssueRpt.setIssueTopic(etReportTopic.getText().toString());
        if ((pActivitiesType == 2 || pActivitiesType == 3) && mIssueType != null) {
            // mIssueType is assigned only by the issue-type launcher result, so types 2 and 3 keep
            // the loaded type unless one is picked in this session.
            mIssueRpt.setIssueType(mIssueType.getValue());
        }
        // This uses mIssueReportLocationItem when set, which is assigned only by the location launcher
        // result. The long ID is narrowed to int, so values beyond the int range would be
        // truncated.
        if (mIssueReportLocationItem != null) {
            mIssueRpt.setIssueLocationID((int) mIssueReportLocationItem.getIssueLocationID());
        }
        mIssueRpt.setIssueDetail(etReportDetail.getText().toString());
        mIssueRpt.setSuggestionDetail(etSuggestionImprovementDetail.getText().toString());
        mIssueRpt.setExpectedBenefits(etExpectedBenefits.getText().toString());
        // Sends the value that setViewDisplay derived from the activity type.
        mIssueRpt.setIssueTypeID(mIssueReportType);
        mIssueRpt.setAdditionalArea(etAdditionalArea.getText().toString());
        // Only type 1 carries a report time; the other types send null, matching their hidden date
        // and time rows.
        if (pActivitiesType == 1) {
            mIssueRpt.setIssueTime(mRptOnDate.getTime());
        } else {
            mIssueRpt.setIssueTime(null);
        }
        // Copies whatever the note field holds; in Create and Edit that field is hidden, so it
        // stays empty unless text was set elsewhere.
        mIssueRpt.setApproverNote(etApproveNote.getText().toString());

        //Check Option
        int option = mIssueRpt.issueReportOption;
        if (rdoFix.isChecked()) {
            option = option | enumIssueReportOption.IsFixed.getValue();
        } else {
            option = option & (~enumIssueReportOption.IsFixed.getValue());
        }
        mIssueRpt.setIssueReportOption(option);
    }

    /**
     * Copies the form into mIssueRpt, gathers files from the before-files fragment, and serializes
     * the report and the new-file metadata. A request is built and enqueued only when the report
     * ID is 0, through createIssueReport.
     */
    private void submitCreateOrUpdate() {
        prepareSubmitData();
        Map<String, RequestBody> map = new HashMap<>();
        mGeneralFileList = new ArrayList<>();
        FragmentManager fm = getParentFragmentManager();
        if (fm != null) {
            // Files are gathered only when the before-files fragment is found under its tag and is
            // visible; otherwise both the map and the file list stay empty.
            AttachFilesFragment fragment = (AttachFilesFragment) fm.findFragmentByTag(ATTACH_FILE_FRAGMENT_TAG);
            if (fragment != null && fragment.isVisible()) {
                ArrayList<AttachFileItem> arrAttachFileItem = fragment.getAttachFileItemList();
                // Pending uploads are expected in the app cache directory under their file name;
                // an entry whose file does not exist there is skipped without any message.
                File cacheDir = Contextor.getInstance().getContext().getCacheDir();
                for (int i = 0; i < arrAttachFileItem.size(); i++) {
                    String fileName = arrAttachFileItem.get(i).getFileName();
                    // Each new file is recorded as subtype 1 (before solution), with its GUID set
                    // to the file name.
                    if (arrAttachFileItem.get(i).isNeedUpload) {
                        File file = new File(cacheDir, fileName);
                        if (file.exists()) {
                            GeneralFileModel g = new GeneralFileModel();
                            g.setFileName(fileName);
                            g.setFileGuid(fileName);
                            g.setIsDeleted("N");
                            g.setGeneralFileSubType(1);
                            mGeneralFileList.add(g);
                        }
                    }
                    // The map key injects the file name into the part's Content-Disposition, so
                    // "a.jpg" becomes the key picture[]"; filename="a.jpg" and the server sees a
                    // picture[] part named a.jpg.
                    if (arrAttachFileItem.get(i).isNeedUpload) {
                        File file = new File(cacheDir, fileName);
                        if (file.exists()) {
                            RequestBody fileBody = RequestBody.create(MultipartBody.FORM, file);
                            map.put("picture[]\"; filename=\"" + fileName, fileBody);
                        }
                    }
                }
            }
        }
        // Serialized after prepareSubmitData, so the JSON carries the current form values.
        RequestBody jsonBody = RequestBody.create(MultipartBody.FORM,
                HttpManager.getInstance().getGson().toJson(mIssueRpt));

        RequestBody jsonGeneralFileBody = RequestBody.create(MultipartBody.FORM,
                HttpManager.getInstance().getGson().toJson(mGeneralFileList));

        if (mIssueRpt.getIssueReportID() == 0) {
            Call<RequestIssueReportDao> call = HttpManager.getInstance().getService().createIssueReport(map, jsonBody, jsonGeneralFileBody);
            // The dialog is shown before enqueueing and cannot be dismissed by an outside touch,
            // which blocks a second save while the call is in flight.
            ProgressDialog progressDialog = new ProgressDialog(getContext());
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage(getString(R.string.submitting));
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
            call.enqueue(new Callback<RequestIssueReportDao>() {
                @Override
                public void onResponse(Call<RequestIssueReportDao> call, Response<RequestIssueReportDao> response) {
                    // The dialog is dismissed first, whatever the outcome.
                    dismissProgressDialog(progressDialog);
                    try {
                        if (response.isSuccessful()) {
                            RequestIssueReportDao issueResult = response.body();
                            // An HTTP success still needs the server's own SUCCESS code. On
                            // success the host gets RESULT_OK and is finished so its caller can
                            // react; otherwise the server's error detail is shown.
                            if (issueResult.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                                Utils.showToast(IssueReportDetailFragment.this.getString(R.string.submit_successfully));
                                getActivity().setResult(Activity.RESULT_OK);
                                getActivity().finish();
                            } else {
                                Utils.showCallServiceError(getContext(), issueResult.getResultDao().getErrorDetail());
                            }
                        } else {
                            Utils.showCallServiceError(getContext(), response.message());
                        }
                    } catch (Exception e) {
                        Utils.showCallServiceError(getContext(), e.getMessage());
                    }
                }

                @Override
                public void onFailure(Call<RequestIssueReportDao> call, Throwable error) {
                    // Skips all UI work when the fragment is no longer attached to an activity.
                    if (getActivity() == null || !isAdded()) {
                        return;
                    }
                    dismissProgressDialog(progressDialog);
                    Utils.showToast(Contextor.getInstance().getContext().getResources().getString(R.string.error_network));
                }
            });
        }
    }

    /**
     * Matches the clicked view by identity against the layouts; which of them receive this
     * listener depends on the mode switch in initInstances.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == lytReportDate) {
                // The null guard keeps the picker setup from failing if the selected date was ever
                // cleared.
                if (mSelectedRptDate == null) {
                    mSelectedRptDate = Calendar.getInstance();
                }
                // Preselects the stored date, starts weeks on Sunday and uses the tag that
                // onDateSet checks.
                new CalendarDatePickerDialogFragment()
                        .setOnDateSetListener(IssueReportDetailFragment.this)
                        .setFirstDayOfWeek(Calendar.SUNDAY)
                        .setPreselectedDate(mSelectedRptDate.get(Calendar.YEAR), mSelectedRptDate.get(Calendar.MONTH), mSelectedRptDate.get(Calendar.DAY_OF_MONTH))
                        .show(getParentFragmentManager(), TAG_FROM_DATE_PICKER);

            } else if (v == lytReportTime) {
                if (mSelectedRptDate == null) {
                    mSelectedRptDate = Calendar.getInstance();
                }
                // Starts the dial at the stored hour and minute, with the tag that onTimeSet
                // checks.
                new RadialTimePickerDialogFragment()
                        .setOnTimeSetListener(IssueReportDetailFragment.this)
                        .setStartTime(mSelectedRptDate.get(Calendar.HOUR_OF_DAY), mSelectedRptDate.get(Calendar.MINUTE))
                        .show(getParentFragmentManager(), TAG_FROM_TIME_PICKER);
            } else if (v == lytSelectorIssueLocation) {
                // Passes the current location selection and the activity type so the chooser can
                // start from them.
                Intent intent = new Intent(getActivity(), ChooseIssueLocationActivity.class);
                intent.putExtra("ISSUE_REPORT_LOCATION", mIssueReportLocationItem);
                intent.putExtra("EXTRA_ISSUE_TYPE_ID", pActivitiesType);
                mIssueLocationLauncher.launch(intent);
            } else if (v == lytSelectIssueType) {
                // Passes mIssueReportType, which setViewDisplay has already derived from the
                // activity type.
                Intent intent = new Intent(getActivity(), ChooseIssueTypeActivity.class);
                intent.putExtra("EXTRA_OBJ_ISSUE_TYPE", mIssueReportType);
                mIssueTypeLauncher.launch(intent);
            }
        }
    };

    /**
     * Builds the new date from mRptOnDate with the picked year, month (zero-based, as in Calendar)
     * and day. Afterwards mSelectedRptDate and mRptOnDate refer to the same Calendar instance.
     */
    @Override
    public void onDateSet(CalendarDatePickerDialogFragment dialog, int year, int monthOfYear, int dayOfMonth) {
        String TAG = dialog.getTag();

        if (TAG.equals(TAG_FROM_DATE_PICKER)) {

            Calendar c = Utils.makeDate(mRptOnDate.getTime(), year, monthOfYear, dayOfMonth);
            mSelectedRptDate = c;
            mRptOnDate = c;
            tvRptDate.setText(Utils.getDateString(mRptOnDate.getTime(), "d/M/yyyy"));

        }
    }

    /**
     * Combines the date held in mSelectedRptDate with the picked hour and minute into mRptOnDate,
     * and only mRptOnDate is replaced, so mSelectedRptDate keeps its earlier time for the next
     * time picker.
     */
    @Override
    public void onTimeSet(RadialTimePickerDialogFragment dialog, int hourOfDay, int minute) {
        String TAG = dialog.getTag();
        if (TAG.equals(TAG_FROM_TIME_PICKER)) {
            mRptOnDate = Utils.makeTime(mSelectedRptDate.getTime(), hourOfDay, minute);
            tvRptTime.setText(Utils.getBlankIfStringNullOrEmpty(Utils.getTimeFullHour(mRptOnDate.getTime())));
        }
    }

    /**
     * Keeps subtype 1 entries, using the GUID for both constructor arguments. A non-null list is
     * also stored in generalFileList. The fragment is replaced under ATTACH_FILE_FRAGMENT_TAG, so
     * repeated calls swap it instead of stacking copies.
     */
    private void setAttachFilesFragmentBefore(@NonNull View frameLayout, ArrayList<GeneralFileModel> pGeneralFileList) {
        ArrayList<AttachFileItem> arrAttachFileItem = new ArrayList<>();
        if (pGeneralFileList != null) {
            generalFileList = pGeneralFileList;
            //for Before Solution
            for (GeneralFileModel item : pGeneralFileList) {
                if (item.getGeneralFileSubType() == 1) {
                    arrAttachFileItem.add(new AttachFileItem(item.getFileGuid(), item.getFileGuid()));
                }
            }

        }

        // Adding and removing files is allowed only in Create and Edit; Preview and Approve show
        // the files read-only.
        boolean eabEditing = false;
        boolean enableRemoveFile = false;
        if (mFragmentMode == enumFragmentMode.Create || mFragmentMode == enumFragmentMode.Edit) {
            eabEditing = true;
            enableRemoveFile = true;
        }
        // destType is 0 for a report already saved on the server and 2 for one that has not been
        // saved yet.
        int destType = 0;
        if (mAbnormalityID > 0) {
            //already save to server
            destType = 0;
        } else {
            //haven't save to server
            destType = 2;
        }
        // Uses the parent manager, the same one submitCreateOrUpdate searches. commit() schedules
        // the change, so the fragment can be found by its tag only after the transaction has run.
        FragmentTransaction fragmentManager = getParentFragmentManager().beginTransaction();
        fragmentManager.replace(frameLayout.getId(),
                AttachFilesFragment.newInstance(arrAttachFileItem,
                        destType,
                        eabEditing,
                        enableRemoveFile,
                        true,
                        true,
                        Constant.getAttachFileUrl(),
                        1024,
                        80),
                ATTACH_FILE_FRAGMENT_TAG);
        fragmentManager.commit();
    }

    /**
     * Keeps subtype 2 entries and always creates the after-solution fragment read-only, with
     * editing and removal off and destType 0, whatever the mode.
     */
    private void setAttachFilesFragmentAfter(@NonNull View frameLayout, ArrayList<GeneralFileModel> pGeneralFileList) {
        ArrayList<AttachFileItem> arrAttachFileItem = new ArrayList<>();
        if (pGeneralFileList != null) {
            generalFileList = pGeneralFileList;
            //for After Solution
            for (GeneralFileModel item : pGeneralFileList) {
                if (item.getGeneralFileSubType() == 2) {
                    arrAttachFileItem.add(new AttachFileItem(item.getFileGuid(), item.getFileGuid()));
                }
            }

        }
        FragmentTransaction fragmentManager = getParentFragmentManager().beginTransaction();
        fragmentManager.replace(frameLayout.getId(),
                AttachFilesFragment.newInstance(arrAttachFileItem,
                        0, false, false, true, true, Constant.getAttachFileUrl(), 1024, 80), ATTACH_FILE_AFTER_FRAGMENT_TAG);
        fragmentManager.commit();
    }

    /**
     * This loads the report named by mAbnormalityID and binds it on success. A network failure
     * closes the dialog and shows a network error.
     */
    private void getIssueReport() {
        ProgressDialog progressDialog = new ProgressDialog(getContext());
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage(getString(R.string.submitting));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        Call<RequestIssueReportDao> call = HttpManager.getInstance().getService().getIssueReport(mAbnormalityID);
        call.enqueue(new Callback<RequestIssueReportDao>() {
            @Override
            public void onResponse(Call<RequestIssueReportDao> call, Response<RequestIssueReportDao> response) {
                try {
                    // The dialog is dismissed before the response is inspected, so it closes on
                    // every path through this method.
                    dismissProgressDialog(progressDialog);
                    if (response.isSuccessful()) {
                        RequestIssueReportDao result = response.body();
                        if (response.body().getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                            // Only the first returned item is used; an empty list throws, and the
                            // catch below shows that as a service error.
                            mIssueRpt = response.body().getData().getIssueReportItems().get(0);
                            // Stored before bindData, which passes this list to both attachment
                            // fragments.
                            generalFileList = response.body().getData().getGeneralFileList();
                            bindData();
                        } else {
                            // Error messages are skipped when the fragment is no longer attached
                            // to an activity.
                            if (getActivity() == null || !isAdded()) {
                                return;
                            }
                            Utils.showCallServiceError(getContext(), result.getResultDao().getErrorDetail());
                        }
                    } else {
                        if (getActivity() == null || !isAdded()) {
                            return;
                        }
                        Utils.showCallServiceError(getContext(), response.message());
                    }
                } catch (Exception e) {
                    if (getActivity() == null || !isAdded()) {
                        return;
                    }
                    Utils.showCallServiceError(getContext(), e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<RequestIssueReportDao> call, Throwable t) {
                dismissProgressDialog(progressDialog);
                Utils.showToast(Contextor.getInstance().getContext().getResources().getString(R.string.error_network));
            }
        });

    }

    /**
     * Registered in a field initializer so registration happens while the fragment is being
     * created, before it is started, as the Activity Result API requires.
     */
    ActivityResultLauncher<Intent> mIssueLocationLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    // Only RESULT_OK updates the field, so a cancelled chooser keeps the previous
                    // location.
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        Intent intent = result.getData();
                        // A result with no location item clears the field and shows "-" in the
                        // selector.
                        mIssueReportLocationItem = intent.getParcelableExtra("ISSUE_REPORT_LOCATION");
                        if (mIssueReportLocationItem != null) {
                            tvSelectorIssueLocation.setText(Utils.getBlankIfStringNullOrEmpty(mIssueReportLocationItem.getLocationName()));
                        } else {
                            tvSelectorIssueLocation.setText("-");
                        }
                    }
                }
            });

    /**
     * Registered as a field for the same reason as the location launcher; it receives the chosen
     * issue type.
     */
    ActivityResultLauncher<Intent> mIssueTypeLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        Intent intent = result.getData();
                        // The returned int is used as an index into enumIssueType.values(), not
                        // matched against getValue() as getIssueType does; an absent extra picks
                        // index 0, and an out-of-range index throws.
                        mIssueType = enumIssueType.values()[intent.getIntExtra("EXTRA_OBJ_ISSUE_TYPE", 0)];
                        if (mIssueType != null) {
                            tvSelectIssueType.setText(Utils.getBlankIfStringNullOrEmpty(mIssueType.getName()));
                        } else {
                            tvSelectIssueType.setText("-");
                        }
                    }
                }
            });
}

/*
 * Shows one document request and lets the current user create, edit, delete, approve, reject or
 * download it, depending on a mode resolved from the arguments and the request's owner and status.
 * The request arrives through newInstance. onCreate settles the mode, and initInstances wires the
 * views, then starts the Retrofit calls for the type list and, except in Create, the stored
 * request. Their callbacks call bindData, which fills the form and overrides some visibility that
 * setPermissionControl set earlier. mRequestDocumentItem, mDocTypeSelected and the date calendars
 * are the shared state. The save, approve, reject and delete paths all serialize that item to JSON
 * with Gson and finish the activity on success.
 */
package com.dalsaren.humanos.fragments;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.codetroopers.betterpickers.calendardatepicker.CalendarDatePickerDialogFragment;
import com.dalsaren.humanos.R;
import com.dalsaren.humanos.activities.SelectCountryActivity;
import com.dalsaren.humanos.constants.Constant;
import com.dalsaren.humanos.constants.enumApprovalType;
import com.dalsaren.humanos.constants.enumDocumentType;
import com.dalsaren.humanos.constants.enumFragmentMode;
import com.dalsaren.humanos.constants.enumRequestDocLanguage;
import com.dalsaren.humanos.constants.enumRequestDocStatus;
import com.dalsaren.humanos.constants.enumSyncErrorCode;
import com.dalsaren.humanos.constants.enumTaskStatus;
import com.dalsaren.humanos.managers.CustomDialog;
import com.dalsaren.humanos.managers.DBUtils;
import com.dalsaren.humanos.managers.DownloadManager;
import com.dalsaren.humanos.managers.DownloadStreamManager;
import com.dalsaren.humanos.managers.HttpManager;
import com.dalsaren.humanos.managers.PreferenceManager;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.KeyValuePair;
import com.dalsaren.humanos.models.result.ApprovalTaskItem;
import com.dalsaren.humanos.models.result.ResultApprovalTask;
import com.dalsaren.humanos.models.result.item.CountryItem;
import com.dalsaren.humanos.models.result.item.DocumentTypeItem;
import com.dalsaren.humanos.models.result.item.RequestDocumentItem;
import com.dalsaren.humanos.models.result.result.ResultDocumentTypeDao;
import com.dalsaren.humanos.models.result.result.ResultRequestDocumentDao;
import com.dalsaren.humanos.models.result.result.ResultRequestDocumentListOnlineDao;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import okhttp3.ResponseBody;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the betterpickers date listener so that all four date pickers report back to
 * onDateSet; each picker is told apart by the fragment tag it was shown with, not by a separate
 * listener.
 */
public class RequestDocumentDetailFragment extends Fragment implements CalendarDatePickerDialogFragment.OnDateSetListener {

	/**
	 * Argument key for the serialized RequestDocumentItem put in by newInstance and read back in
	 * onCreate.
	 */
	private static final String ARG_OBJ = "ARG_OBJ";
	/**
	 * Argument key for the mode, stored as the int from enumFragmentMode.getValue().
	 */
	private static final String ARG_FRAGMENT_MODE = "ARG_FRAGMENT_MODE";
	/**
	 * The picker tags are passed to CalendarDatePickerDialogFragment.show and matched again in the
	 * switch in onDateSet, so each tag must stay unique and equal between the two places.
	 */
	private static final String FLAG_TAG_PICKER_ON_DATE = "FLAG_TAG_PICKER_ON_DATE";
	private static final String FLAG_TAG_PICKER_START_TRAVEL = "FLAG_TAG_PICKER_START_TRAVEL";
	private static final String FLAG_TAG_PICKER_END_TRAVEL = "FLAG_TAG_PICKER_END_TRAVEL";
	private static final String FLAG_TAG_PICKER_ON_DUTY_DATE = "FLAG_TAG_PICKER_ON_DUTY_DATE";
	/**
	 * Request code for SelectCountryActivity; onActivityResult handles only this code.
	 */
	private static final int REQ_CODE_COUNTRY = 100;
	private static final int REQ_CODE_PERMISSION = 105;
	/**
	 * The request on screen. It is replaced by the server copy in loadData and by the signature
	 * response, and is filled from the form before it is serialized whole for create, update,
	 * approve and reject.
	 */
	private RequestDocumentItem mRequestDocumentItem;
	/**
	 * Starts from the argument and may be rewritten once in onCreate; every later branch (menu,
	 * bindData, setPermissionControl, submit) reads this final value.
	 */
	private enumFragmentMode fragmentMode;
	private TextView tvDocNo,tvOnDate, tvDocType,tvCountry, tvTravelStart, tvTravelEnd, tvOnDutyDate, tvReasonHeader;
	private EditText etRequestNote,etFreeText1;
	private CheckBox chkThai, chkEnglish;
	private LinearLayout lyt_select_signature,lyt_req_visa_group, lyt_download_file, lytFreeText1, lyt_file_th, lyt_req_language,lyt_download_en, lyt_download_th, lyt_download_file_template, lyt_running_no, lyt_status;
	private LinearLayout lyt_approval, lyt_approval_user, lyt_approval_time, lyt_approve_action,lyt_approval_note;
	private TextView tvApprovalReasonHeader, tvApprover, tvApproveTime,tvStatus,tvAuthSign;
	private EditText etApprovalNote;
    /**
     * Read from the environment in onCreate, default true; gates the owner's download sections in
     * bindData.
     */
    private boolean mIsEmployeeCanExportCertificateDoc;
	private Button btnApprove, btnReject, btnDownloadFileTH, btnDownloadFileEN,btnDownloadTemplate, btnDownloadCertTH,  btnDownloadCertEN;
	private enumRequestDocLanguage language;
	private FrameLayout ltyRequesterInfoFragment;
	private LinearLayout lty_requester_info, lyt_salary_group;
	private View viewTitleHorizontalHeaderLine;
	private EditText etSalary, etOtherIncome, etReceiveNet;
	/**
	 * Set from the country picker result or, for visa requests, rebuilt from the loaded item in
	 * bindData; prepare4Submit sends its id only for visa types.
	 */
	private CountryItem mSelectCountry;
	/**
	 * The only date field that starts non-null, defaulting to now in the device time zone, so
	 * prepare4Submit can always call getTime on it.
	 */
	private Calendar mOnDate = Calendar.getInstance(TimeZone.getDefault());
	/**
	 * These stay null until loaded by bindData, restored from the bundle or picked; isValid treats
	 * null as not entered.
	 */
	private Calendar mTravelStart, mTravelEnd, mOnDutyDate;
	private PreferenceManager pref = PreferenceManager.getInstance();
    /**
     * Environment flag, default false, that setDisPlayFreeText checks before looking at the
     * template.
     */
    private boolean mIsUseTagCertiFreeText1;
	/**
	 * Compared with lyt_download_th in the signature result handler to choose between the TH and
	 * EN signature and language.
	 */
	private View mLastedClicked;
	/**
	 * Kept from onCreateOptionsMenu so that the save and delete items can be hidden later, outside
	 * the menu callbacks.
	 */
	private Menu mOptionMenu;
	/**
	 * In Preview mode the approval block and note become editable only when this equals "Y".
	 */
	String IsAllowApprove = "";
	/**
	 * Starts as a fresh item rather than null so that getDocumentType() can be read before the
	 * user picks a type; isValid treats type 0 as no choice.
	 */
	private DocumentTypeItem mDocTypeSelected = new DocumentTypeItem();
	/**
	 * Filled by getApprovalTask; its first entry decides whether the approval block is shown.
	 */
	private List<ApprovalTaskItem> mApprovalTaskList;
	/**
	 * Single dialog reused by showProgressDialog and dismissProgressDialog for the load; the
	 * submit paths each create their own.
	 */
	private ProgressDialog mProgressDialog;
	/**
	 * Filled by getDocumentType and searched by getDocumentTypeItemById; onSaveInstanceState casts
	 * it to ArrayList, so the list object must be an ArrayList of Parcelable items.
	 */
	private List<DocumentTypeItem> documentTypeList;
	/**
	 * Filled in onCreateView and walked by allPermissionsGranted, so it must be set before any
	 * download can run.
	 */
	private String REQUIRED_PERMISSIONS[];
	private int REQUEST_CODE_PERMISSIONS = 1001;

	/**
	 * onCreate turns the stored int back by indexing enumFragmentMode.values(), so this round trip
	 * works only while each mode's getValue() equals its position in the enum.
	 */
	public static RequestDocumentDetailFragment newInstance(RequestDocumentItem item, enumFragmentMode mode) {
		RequestDocumentDetailFragment myFragment = new RequestDocumentDetailFragment();

		Bundle args = new Bundle();
		args.putSerializable(ARG_OBJ, item);
		args.putInt(ARG_FRAGMENT_MODE, mode.getValue());
		myFragment.setArguments(args);

		return myFragment;
	}

	/**
	 * Resolves the real mode before any view exists. The owner of a request with no current task
	 * user or group gets Edit while it is waiting and Preview otherwise. A request opened in
	 * Approve mode that is already approved drops to Preview. Everything else keeps the mode it
	 * was given.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			mRequestDocumentItem = (RequestDocumentItem) getArguments().getSerializable(ARG_OBJ);
			// A missing mode int falls back to index 0, the first enum constant.
			fragmentMode = enumFragmentMode.values()[getArguments().getInt(ARG_FRAGMENT_MODE, 0)];
			if(mRequestDocumentItem != null) {
				// Example: user 7 opens their own request, with current task user 0 and group 0
				// and status Wait, so the mode becomes Edit even if Preview was passed in.
				if (PreferenceManager.getInstance().getUserId() == mRequestDocumentItem.getUserId() && mRequestDocumentItem.getCurrentTaskUserId() == 0 && mRequestDocumentItem.getCurrentTaskGroupId() == 0) {
					fragmentMode = mRequestDocumentItem.getRequestStatus() == enumRequestDocStatus.Wait.getValue() ? enumFragmentMode.Edit : enumFragmentMode.Preview;

				} else if (fragmentMode == enumFragmentMode.Approve && mRequestDocumentItem.getRequestStatus() == enumRequestDocStatus.Approved.getValue()) {
					fragmentMode = enumFragmentMode.Preview;
				}
			}

            // Both flags are read here once and cached, so a later environment change is not seen
            // until the fragment is recreated.
            mIsEmployeeCanExportCertificateDoc = DBUtils.getBoolEnvironment("EmployeeCanExportCertificateDoc", true);
            mIsUseTagCertiFreeText1 = DBUtils.getBoolEnvironment("IsUseTagCertiFreeText1", false);
		}
	}



	/**
	 * The permission array is built before initInstances because the download methods, reached
	 * from views wired there, read it through allPermissionsGranted.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_request_document_detail, container, false);
		REQUIRED_PERMISSIONS = new String[]{
				Manifest.permission.WRITE_EXTERNAL_STORAGE,
				Manifest.permission.READ_EXTERNAL_STORAGE
		};

		initInstances(view);
		return view;
	}



	/**
	 * Finds every view, sets the defaults, then starts the async loads and applies the mode rules.
	 * setPermissionControl runs at once, before either network reply, so bindData, which runs in
	 * those replies, has the last word on any view both of them touch, such as lyt_approve_action.
	 */
	private void initInstances(View view) {
		setHasOptionsMenu(true);

		tvDocNo = (TextView) view.findViewById(R.id.tvDocNo);
		tvOnDate = (TextView) view.findViewById(R.id.tvOnDate);
		tvDocType = (TextView) view.findViewById(R.id.tvDocType);
		tvCountry = (TextView) view.findViewById(R.id.tvCountry);
		tvReasonHeader = (TextView) view.findViewById(R.id.tvReasonHeader);
		etRequestNote = (EditText) view.findViewById(R.id.etRequestNote);
		tvTravelStart = (TextView) view.findViewById(R.id.tvTravelStart);
		tvTravelEnd = (TextView) view.findViewById(R.id.tvTravelEnd);
		tvOnDutyDate = (TextView) view.findViewById(R.id.tvOnDutyDate);
		chkThai = (CheckBox) view.findViewById(R.id.chkThai);
		chkEnglish = (CheckBox) view.findViewById(R.id.chkEnglish);
		lyt_req_visa_group = (LinearLayout) view.findViewById(R.id.lyt_req_visa_group);
		lyt_file_th = (LinearLayout) view.findViewById(R.id.lyt_file_th);
		lyt_download_th = (LinearLayout) view.findViewById(R.id.lyt_download_th);
		lyt_download_en = (LinearLayout) view.findViewById(R.id.lyt_download_en);
		lyt_download_file = (LinearLayout) view.findViewById(R.id.lyt_download_file);
		lyt_download_file_template= (LinearLayout) view.findViewById(R.id.lyt_download_file_template);

		btnDownloadFileTH = (Button) view.findViewById(R.id.btnDownloadFileTH);
		btnDownloadFileEN = (Button) view.findViewById(R.id.btnDownloadFileEN);
		btnDownloadTemplate= (Button) view.findViewById(R.id.btnDownloadTemplate);
		btnDownloadCertTH = (Button) view.findViewById(R.id.btnDownloadCertTH);
		btnDownloadCertEN = (Button) view.findViewById(R.id.btnDownloadCertEN);
		lyt_req_language = (LinearLayout) view.findViewById(R.id.lyt_req_language);
		lyt_running_no = (LinearLayout) view.findViewById(R.id.lyt_running_no);
		lyt_status = (LinearLayout) view.findViewById(R.id.lyt_status);
        lyt_salary_group = (LinearLayout) view.findViewById(R.id.lyt_salary_group);
        lyt_select_signature= (LinearLayout) view.findViewById(R.id.lyt_select_signature);
		tvStatus = (TextView) view.findViewById(R.id.tvStatus);
		tvAuthSign= (TextView) view.findViewById(R.id.tvAuthSign);
		lytFreeText1= (LinearLayout) view.findViewById(R.id.lyt_FreeText1);
		etFreeText1= (EditText) view.findViewById(R.id.etFreeText1);
		lty_requester_info = (LinearLayout) view.findViewById(R.id.lty_requester_info);
		ltyRequesterInfoFragment = (FrameLayout) view.findViewById(R.id.lytRequesterInfoFragment);
		viewTitleHorizontalHeaderLine = view.findViewById(R.id.viewTitleHorizontalHeaderLine);
		lyt_approval = (LinearLayout) view.findViewById(R.id.lyt_approval);
		lyt_approval_user = (LinearLayout) view.findViewById(R.id.lyt_approval_user);
		lyt_approval_time = (LinearLayout) view.findViewById(R.id.lyt_approval_time);
		lyt_approve_action = (LinearLayout) view.findViewById(R.id.lyt_approve_action);
		lyt_approval_note = (LinearLayout) view.findViewById(R.id.lyt_approval_note);
		tvApprovalReasonHeader = (TextView) view.findViewById(R.id.tvApprovalReasonHeader);
		tvApprover = (TextView) view.findViewById(R.id.tvApprover);
		tvApproveTime = (TextView) view.findViewById(R.id.tvApprovedTime);
		etApprovalNote = (EditText) view.findViewById(R.id.etApprovalNote);

        etSalary = (EditText) view.findViewById(R.id.etSalary);
        etOtherIncome = (EditText) view.findViewById(R.id.etOtherIncome);
        etReceiveNet = (EditText) view.findViewById(R.id.etReceiveNet);

        btnReject = (Button) view.findViewById(R.id.btnReject);
        btnApprove = (Button) view.findViewById(R.id.btnApprove);

        // The salary group starts hidden and read-only; bindData may show it, and getApprovalTask
        // may make it editable for an approver.
        lyt_salary_group.setVisibility(View.GONE);

        lyt_select_signature.setVisibility(View.VISIBLE);

        etSalary.setEnabled(false);
        etOtherIncome.setEnabled(false);
        etReceiveNet.setEnabled(false);

		// The document type opens the selection dialog through onClicked4DialogListener rather
		// than the general listener, which would treat it as a date field.
		tvDocType.setOnClickListener(onClicked4DialogListener);

		// Every view given this listener that is not an approve, reject, country or signer view
		// falls through to showDatePickerDialog, so only the date text views may be added here
		// without changing the listener.
		tvOnDate.setOnClickListener(listener);

		tvTravelStart.setOnClickListener(listener);
		tvTravelEnd.setOnClickListener(listener);
		tvOnDutyDate.setOnClickListener(listener);

		tvCountry.setOnClickListener(listener);
        tvAuthSign.setOnClickListener(listener);

		// The local copies are the same objects as the fields; onTextChangeListener compares its
		// argument with the field etRequestNote to choose the label text.
		EditText etRequestNote = this.etRequestNote;
		etRequestNote.addTextChangedListener(onTextChangeListener(etRequestNote,tvReasonHeader));
		EditText etApprovalNote = this.etApprovalNote;
		etApprovalNote.addTextChangedListener(onTextChangeListener(etApprovalNote,tvApprovalReasonHeader));

		btnReject.setOnClickListener(listener);
		btnApprove.setOnClickListener(listener);


		// setOnClickListener above makes a view clickable again, so this must come after
		// tvOnDate's listener is set or the date would become editable.
		tvOnDate.setClickable(false);
		viewTitleHorizontalHeaderLine.setVisibility(View.INVISIBLE);

		// The type list is always fetched, even outside Create, because restoring and changing the
		// selection both search documentTypeList.
		getDocumentType();
		// In Create there is nothing stored to fetch; the type-list reply calls bindData for that
		// mode instead.
		if (fragmentMode != enumFragmentMode.Create) {
			loadData();
		}
		setPermissionControl();
	}

	/**
	 * Stores enough to rebuild the form: the request, the date as millis, the note, the type list
	 * and the chosen template id. An unset date or type is written as 0, which onViewStateRestored
	 * reads back as nothing chosen.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable("RequestDocumentItem", mRequestDocumentItem);
		outState.putLong("OnDate", mOnDate != null ? mOnDate.getTimeInMillis() : 0);
		outState.putString("RequestNote", etRequestNote.getText().toString());
		// Saved as a Parcelable list, so a null list is stored as null and the restore skips the
		// type lookup.
		outState.putParcelableArrayList("DocumentTypeList", (ArrayList<? extends Parcelable>) documentTypeList);
		outState.putLong("DocTypeSelected", mDocTypeSelected != null ? mDocTypeSelected.getReqDocTemplateID() : 0);
		// The three travel dates are saved only for a visa type, since only that type shows them.
		if (mDocTypeSelected.getDocumentType() == enumDocumentType.RequestVisa.getValue()) {
			outState.putLong("TravelStart", mTravelStart != null ? mTravelStart.getTimeInMillis() : 0);
			outState.putLong("TravelEnd", mTravelEnd != null ? mTravelEnd.getTimeInMillis() : 0);
			outState.putLong("OnDutyDate", mOnDutyDate != null ? mOnDutyDate.getTimeInMillis() : 0);
		}
	}
	/**
	 * Runs after onCreateView has already started the network loads, so values restored here can
	 * be replaced when a later reply calls bindData.
	 */
	@Override
	public void onViewStateRestored(Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);
		if (savedInstanceState != null) {
			if (savedInstanceState.getSerializable("RequestDocumentItem") != null)
				mRequestDocumentItem = (RequestDocumentItem) savedInstanceState.getSerializable("RequestDocumentItem");
			// The saved date is always written, so a bundle from onSaveInstanceState yields a real
			// time; a missing key would give 0 millis.
			mOnDate = Calendar.getInstance(Utils.getCurrentLocale());mOnDate.setTimeInMillis(savedInstanceState.getLong("OnDate", 0));
			etRequestNote.setText(savedInstanceState.getString("RequestNote"));
			// The type selection is restored only when the list was saved with it, because the
			// lookup searches that list, and only when a type was chosen (0 means none).
			if (savedInstanceState.getParcelableArrayList("DocumentTypeList") != null) {
				documentTypeList = savedInstanceState.getParcelableArrayList("DocumentTypeList");
				if (savedInstanceState.getLong("DocTypeSelected", 0) > 0)
					mDocTypeSelected = getDocumentTypeItemById(savedInstanceState.getLong("DocTypeSelected", 0));
			}
			if (mDocTypeSelected != null) {
				tvDocType.setText(Utils.isThaiCurrentSystemLocale() ? mDocTypeSelected.getDocumentName() : mDocTypeSelected.getDocumentNameE());
				if (mDocTypeSelected.getDocumentType() == enumDocumentType.RequestVisa.getValue()) {
					// A date is restored only when it was saved as a positive time and the field
					// is still null, so a value set since creation is kept.
					if (savedInstanceState.getLong("TravelStart", 0) > 0 && mTravelStart == null) {
						mTravelStart = Calendar.getInstance(Utils.getCurrentLocale());
						mTravelStart.setTimeInMillis(savedInstanceState.getLong("TravelStart"));
					}
					if (savedInstanceState.getLong("TravelEnd", 0) > 0 && mTravelEnd == null) {
						mTravelEnd = Calendar.getInstance(Utils.getCurrentLocale());
						mTravelEnd.setTimeInMillis(savedInstanceState.getLong("TravelEnd"));
					}
					if (savedInstanceState.getLong("OnDutyDate", 0) > 0 && mOnDutyDate == null) {
						mOnDutyDate = Calendar.getInstance(Utils.getCurrentLocale());
						mOnDutyDate.setTimeInMillis(savedInstanceState.getLong("OnDutyDate"));
					}

					// Shows the visa group and its texts from the restored calendars; the country
					// comes from mSelectCountry, which is blank when no country is held.
					lyt_req_visa_group.setVisibility(View.VISIBLE);
					tvTravelStart.setText(Utils.getDateString(mTravelStart, Constant.FullDateFormatDMY));
					tvTravelEnd.setText(Utils.getDateString(mTravelEnd, Constant.FullDateFormatDMY));
					tvOnDutyDate.setText(Utils.getDateString(mOnDutyDate, Constant.FullDateFormatDMY));
					tvCountry.setText(Utils.getBlankIfStringNullOrEmpty(mSelectCountry != null ? mSelectCountry.getCountryName() : null));
				}
			}
		}
	}

	/**
	 * Fetches the template list. On success it stores the list and, in Create mode only, binds the
	 * empty form; a failed response or error code shows the server's message.
	 */
	private void getDocumentType() {
		HttpManager httpManager = HttpManager.getInstance();
		Call<ResultDocumentTypeDao> call = httpManager.getService().getDocumentTypeList();
		call.enqueue(new Callback<ResultDocumentTypeDao>() {
			@Override
			public void onResponse(Call<ResultDocumentTypeDao> call, Response<ResultDocumentTypeDao> response) {
				if (response.isSuccessful()) {
					ResultDocumentTypeDao data = response.body();
					if (data != null) {
						if (data.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
							documentTypeList = data.getDocumentTypeData().getDocumentTypeItemList();
							// Other modes wait for loadData's reply to bind, so binding here for
							// them would render before the request arrives.
							if (fragmentMode == enumFragmentMode.Create) bindData();
						} else Utils.showDialogError(getContext(), data.getResultDao().getErrorDetail());
					}
				} else Utils.showDialogError(getContext(), response.message());
			}
			@Override
			public void onFailure(Call<ResultDocumentTypeDao> call, Throwable t) {
			}
		});
	}

	/**
	 * Linear search by template id that returns null when none matches; it needs documentTypeList
	 * to be loaded.
	 */
	private DocumentTypeItem getDocumentTypeItemById(long reqDocTemplateID) {
		for (DocumentTypeItem item: documentTypeList) if (reqDocTemplateID == item.getReqDocTemplateID()) return item;
		return null;
	}

	/**
	 * Takes the CountryItem that SelectCountryActivity returns under "OBJ_COUNTRY" and shows its
	 * name; a cancel or a null intent leaves the previous country.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);

		if (requestCode == REQ_CODE_COUNTRY) {
			if (resultCode == Activity.RESULT_OK && intent != null) {
				mSelectCountry = (CountryItem) intent.getSerializableExtra("OBJ_COUNTRY");
				tvCountry.setText(mSelectCountry.getCountryName());
			}
		}
	}

	/**
	 * Builds the save/delete menu per mode. The hasVisibleItems check stops a second inflation
	 * when the menu is rebuilt. Approved or rejected requests return before the Edit visibility
	 * rule and before super.
	 */
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

		if (menu.hasVisibleItems())
			return;

		inflater.inflate(R.menu.menu_delete_save, menu);
		mOptionMenu = menu;
		// Create hides delete because nothing is stored yet; Edit keeps both; Approve and Preview
		// hide both.
		switch (fragmentMode) {
			case Create:
				menu.findItem(R.id.action_delete).setVisible(false);
				break;
			case Edit:
				break;
			case Approve:
			case Preview:
				menu.findItem(R.id.action_save).setVisible(false);
				menu.findItem(R.id.action_delete).setVisible(false);
				break;
			}
			if (mRequestDocumentItem != null) {
				if (mRequestDocumentItem.getRequestStatus() == enumRequestDocStatus.Approved.getValue() || mRequestDocumentItem.getRequestStatus() == enumRequestDocStatus.Rejected.getValue()) return;
				// In Edit the save item follows the server flag on the item; delete stays as the
				// switch left it.
				if (fragmentMode == enumFragmentMode.Edit)
					menu.findItem(R.id.action_save).setVisible(mRequestDocumentItem.getIsVisibleOptionMenu());
			}
			super.onCreateOptionsMenu(menu, inflater);
	}

	/**
	 * Save runs isValid first and still returns true when it fails, so the click is consumed and
	 * the warning dialog stands alone. Both save and delete go through a confirm dialog before any
	 * network call.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int itemId = item.getItemId();
		if (itemId == R.id.action_save) {
				if(!isValid())return true;
				CustomDialog.show(getContext(),
						CustomDialog.DialogType.CONFIRM_SAVE,
						builder -> builder
								.listener(new CustomDialog.DialogListener() {
									@Override
									public void onOkClick() {
										submit();
									}
								}));
				return true;
		} else if (itemId == R.id.action_delete) {
				CustomDialog.show(getContext(),
						CustomDialog.DialogType.CONFIRM_DELETE,
						builder -> {
							builder.message(getString(R.string.message_confirm_delete_info));
							builder.listener(new CustomDialog.DialogListener() {
									@Override
									public void onOkClick() {
										submitDelAction();
									}
								});
						});
				return true;
		} else {
				return super.onOptionsItemSelected(item);
		}
	}



	/**
	 * Fetches the full request by id and rebinds from the server copy. Any failure path (HTTP
	 * error, error code, exception or network failure) shows the not-found dialog, whose OK button
	 * finishes the host activity.
	 */
	private void loadData() {

		showProgressDialog(null);

		long requestDocumentId = mRequestDocumentItem.getRequestDocId();

		HttpManager httpManager = HttpManager.getInstance();
		Call<ResultRequestDocumentListOnlineDao> call = httpManager.getService().getRequestDocument(requestDocumentId);
		call.enqueue(new Callback<ResultRequestDocumentListOnlineDao>() {
			@Override
			public void onResponse(Call<ResultRequestDocumentListOnlineDao> call, Response<ResultRequestDocumentListOnlineDao> response) {

				try {

					if (response.isSuccessful()) {

						dismissProgressDialog();

						ResultRequestDocumentListOnlineDao data = response.body();
						if (data.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
							if (fragmentMode != enumFragmentMode.Create) {
								// The first item of the returned list replaces the request passed
								// in; an empty list throws here and lands in the catch, which
								// shows the same not-found dialog.
								mRequestDocumentItem = data.getRequestDocumentDataDao().getRequestDocumentItemsList().get(0);
								bindData();
							}

						} else {
							if (getParentFragmentManager() != null)
								CustomDialog.show(getContext(),
										CustomDialog.DialogType.ERROR,
										builder -> {
											builder.message(getString(R.string.not_found_item));
											builder.listener(new CustomDialog.DialogListener() {
													@Override
													public void onOkClick() {
														getActivity().finish();
													}
												});
										});
						}


					} else {
						dismissProgressDialog();

						if (getParentFragmentManager() != null)
							CustomDialog.show(getContext(),
									CustomDialog.DialogType.ERROR,
									builder -> {
										builder.message(getString(R.string.not_found_item));
										builder.listener(new CustomDialog.DialogListener() {
												@Override
												public void onOkClick() {
													getActivity().finish();
												}
											});
									});
					}


				} catch (Exception e) {

					dismissProgressDialog();


					// The isAdded check keeps getString and getContext from running on a detached
					// fragment when the reply arrives late.
					if (isAdded()) {
						CustomDialog.show(getContext(),
								CustomDialog.DialogType.ERROR,
								builder -> {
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
			public void onFailure(Call<ResultRequestDocumentListOnlineDao> call, Throwable t) {
				dismissProgressDialog();
				if (isAdded())
					CustomDialog.show(getContext(),
							CustomDialog.DialogType.ERROR,
							builder -> {
								builder.message(getString(R.string.not_found_item));
								builder.listener(new CustomDialog.DialogListener() {
										@Override
										public void onOkClick() {
											getActivity().finish();
										}
									});
							});
			}
		});
	}


	/**
	 * Creates the dialog once and reuses it; a null or empty message falls back to the loading
	 * text, and show is skipped when it is already up.
	 */
	private void showProgressDialog(String message) {
		if (mProgressDialog == null)
			mProgressDialog = new ProgressDialog(getContext());

		mProgressDialog.setIndeterminate(true);
		mProgressDialog.setMessage(Utils.isStringNullOrEmpty(message) ? getString(R.string.loading) : message);

		if (!mProgressDialog.isShowing())
			mProgressDialog.show();
	}

	private void dismissProgressDialog() {
		if (mProgressDialog != null && mProgressDialog.isShowing())
			mProgressDialog.dismiss();
	}


	/**
	 * Fills the form from mRequestDocumentItem by mode. Create replaces the item with an empty one
	 * and hides the file and number rows. The other modes copy every stored field and set
	 * visibility by document type, status and viewer. The shared tail sets the date, the status
	 * row and the approve buttons.
	 */
	private void bindData() {

		Date date = Calendar.getInstance().getTime();
		switch (fragmentMode) {
			case Create:
				mRequestDocumentItem = new RequestDocumentItem();
				date = Calendar.getInstance().getTime();
				lyt_download_file.setVisibility(View.GONE);
				lyt_download_file_template.setVisibility(View.GONE);
				lyt_running_no.setVisibility(View.GONE);
				break;
			case Edit:
			case Approve:
			case Preview:

				// Requester info is shown only to others viewing the request
				if((fragmentMode != enumFragmentMode.Edit && mRequestDocumentItem.getUserId() != PreferenceManager.getInstance().getUserId())) {
					FragmentTransaction ftx = getChildFragmentManager().beginTransaction();
					ftx.replace(ltyRequesterInfoFragment.getId(), RequesterInfoFragment.newInstance(
							mRequestDocumentItem.getEmployeeCode(),
							mRequestDocumentItem.getReqFullName(),
							mRequestDocumentItem.getRequesterBranchName(),
							mRequestDocumentItem.getRequesterDepartmentName(),
							mRequestDocumentItem.getRequesterWorkPositionName(),
							mRequestDocumentItem.getReqPhotoFile()));
					ftx.commit();
				}

				// mOnDate keeps its calendar and takes the stored time, so a later save sends the
				// loaded date unless the user picks another.
				mOnDate.setTime(mRequestDocumentItem.getOnDate());
				lyt_running_no.setVisibility(View.VISIBLE);
				tvDocNo.setText(mRequestDocumentItem.getRunningNo());
				date = mRequestDocumentItem.getOnDate();
				// The selection now comes from the loaded item, not from documentTypeList, so no
				// lookup is needed here.
				mDocTypeSelected = mRequestDocumentItem.getDocumentTypeItem();
				tvDocType.setText(Utils.isThaiCurrentSystemLocale() ? mDocTypeSelected.getDocumentName() : mDocTypeSelected.getDocumentNameE());
				etRequestNote.setText(mRequestDocumentItem.getRequestNote());
				etFreeText1.setText(Utils.getBlankIfStringNullOrEmpty(mRequestDocumentItem.getFreetxt1()));
				setDisPlayFreeText(mDocTypeSelected);

				// For a visa request the three calendars and the country are rebuilt from the
				// item, so isValid finds them set and prepare4Submit sends them back.
				if (mDocTypeSelected.getDocumentType() == enumDocumentType.RequestVisa.getValue()) {


					mTravelStart = Calendar.getInstance(Utils.getCurrentLocale());
					mTravelEnd = Calendar.getInstance(Utils.getCurrentLocale());
					mOnDutyDate = Calendar.getInstance(Utils.getCurrentLocale());
					mTravelStart.setTime(mRequestDocumentItem.getTravelStart());
					mTravelEnd.setTime(mRequestDocumentItem.getTravelEnd());
					mOnDutyDate.setTime(mRequestDocumentItem.getOnDutyDate());
					mSelectCountry = new CountryItem();
					mSelectCountry.setCountryId(mRequestDocumentItem.getCountryId());
					mSelectCountry.setCountryName(mRequestDocumentItem.getCountryName());

					lyt_req_visa_group.setVisibility(android.view.View.VISIBLE);
					tvTravelStart.setText(Utils.getDateString(mRequestDocumentItem.getTravelStart(), Constant.FullDateFormatDMY));
					tvTravelEnd.setText(Utils.getDateString(mRequestDocumentItem.getTravelEnd(), Constant.FullDateFormatDMY));
					tvOnDutyDate.setText(Utils.getDateString(mRequestDocumentItem.getOnDutyDate(), Constant.FullDateFormatDMY));
				}

				if (mDocTypeSelected.getDocumentType() == enumDocumentType.SalaryCertificate.getValue()) {


					lyt_salary_group.setVisibility(View.VISIBLE);

					etSalary.setText(mRequestDocumentItem.getSalary());
					etOtherIncome.setText(mRequestDocumentItem.getOtherIncome());
					etReceiveNet.setText(mRequestDocumentItem.getReceiveNet());

				}

				if (mDocTypeSelected.getDocumentType() == enumDocumentType.RequestVisa.getValue()) {
					lyt_file_th.setVisibility(android.view.View.GONE);
				}
				// The approver's name and time are shown only in Preview, and each only when the
				// item holds it.
				if (fragmentMode == enumFragmentMode.Preview){
					if (mRequestDocumentItem.getApproveUserId() != null ) {
						tvApprover.setText(Utils.getBlankIfStringNullOrEmpty(mRequestDocumentItem.getApproversFullName()));
					}
					if (mRequestDocumentItem.getApproveTime() != null)
						tvApproveTime.setText(Utils.getDateString(mRequestDocumentItem.getApproveTime(), Constant.FullDateAndTime));
				}

				// With no stored note the hint is cleared, so a read-only empty field shows
				// nothing.
				if (!Utils.isStringNullOrEmpty(mRequestDocumentItem.getApproveNote()))
					etApprovalNote.setText(mRequestDocumentItem.getApproveNote());
				else etApprovalNote.setHint("");

				btnDownloadFileTH.setOnClickListener(onClicked4DialogListener);
				btnDownloadFileEN.setOnClickListener(onClicked4DialogListener);

                btnDownloadCertTH.setOnClickListener(v -> {
                    onClickDownloadFileSignedListener(enumRequestDocLanguage.TH.getValue());
                });

                btnDownloadCertEN.setOnClickListener(v -> {
                    onClickDownloadFileSignedListener(enumRequestDocLanguage.EN.getValue());
                });

                btnDownloadTemplate.setOnClickListener(v -> {
                    onClickDownloadFileTemplateListener(enumRequestDocLanguage.All.getValue());
                });

                // Each signed certificate button is enabled only when the item names a submitted
                // file for that language.
                btnDownloadCertTH.setEnabled(!Utils.isStringNullOrEmpty(mRequestDocumentItem.getSubmitFileTH()));
				btnDownloadCertEN.setEnabled(!Utils.isStringNullOrEmpty(mRequestDocumentItem.getSubmitFileEN()));

                // The owner's download sections appear only for an approved request and only when
                // the export flag allows it; every other case hides both.
                if (mRequestDocumentItem.getRequestStatus() == enumRequestDocStatus.Approved.getValue() && PreferenceManager.getInstance().getUserId() == mRequestDocumentItem.getUserId()) {
                    lyt_download_file.setVisibility(mIsEmployeeCanExportCertificateDoc ? View.VISIBLE : View.GONE);
                    lyt_download_file_template.setVisibility(mIsEmployeeCanExportCertificateDoc ? View.VISIBLE : View.GONE);
                } else {
                    lyt_download_file.setVisibility(View.GONE);
                    lyt_download_file_template.setVisibility(View.GONE);
                }
				tvCountry.setText(mRequestDocumentItem.getCountryName());

                // A positive signature id shows the signer's name in the system language;
                // otherwise a fixed placeholder text is shown.
                if (mRequestDocumentItem.getAuthorizedSignatureId() > 0) {
                    tvAuthSign.setText(Utils.isThaiCurrentSystemLocale()?mRequestDocumentItem.getAuthorizedSignatureNameT():mRequestDocumentItem.getAuthorizedSignatureNameE());
                } else {
                    tvAuthSign.setText(R.string.no_job_detail);
                }

                if(mRequestDocumentItem != null) {
                    // This overrides the salary visibility set above: the group shows only when
                    // the item allows salary management and its type is a salary certificate.
                    lyt_salary_group.setVisibility(mRequestDocumentItem.getIsApproverCanManageSalary() && mRequestDocumentItem.getDocumentTypeItem().getDocumentType() == enumDocumentType.SalaryCertificate.getValue() ? View.VISIBLE : View.GONE);
                }


                break;
		}
		tvOnDate.setText(Utils.getDateString(date, Constant.FullDateFormatDMY));

		// A request id of 0 means nothing is stored yet, so the status row is hidden; for example,
		// Create always hides it.
		lyt_status.setVisibility(mRequestDocumentItem.getRequestDocId() == 0 ? View.GONE : View.VISIBLE);
		if (lyt_status.getVisibility() == View.VISIBLE) {
				// The status int indexes enumRequestDocStatus.values() directly, so each status
				// value must equal its enum position.
				tvStatus = Utils.setRequestDocumentStatus(enumRequestDocStatus.values()[mRequestDocumentItem.getRequestStatus()], tvStatus);
		}
		// The approve and reject buttons show only when the server marks the item for approval and
		// it is still waiting.
		lyt_approve_action.setVisibility(mRequestDocumentItem.getIsVisibleForApprove() && mRequestDocumentItem.getRequestStatus() == enumRequestDocStatus.Wait.getValue() ? View.VISIBLE : View.GONE);
	}

	/**
	 * Sets what may be touched per mode. Create and Edit hide the approval area and allow changing
	 * the type only for a new request (id 0). Approve and Preview lock the inputs. The common tail
	 * then sets the approve buttons and the approval note from the status alone.
	 */
	private void setPermissionControl() {
		switch (fragmentMode) {
			case Create:
			case Edit:
				lyt_approval.setVisibility(View.GONE);
                lyt_select_signature.setVisibility(View.GONE);

				if (mRequestDocumentItem != null) {
					tvDocType.setClickable(mRequestDocumentItem.getRequestDocId() == 0);
				}

				break;
			case Approve:
				tvOnDate.setClickable(false);
				tvDocType.setClickable(false);
				tvTravelStart.setClickable(false);
				tvTravelEnd.setClickable(false);
				tvOnDutyDate.setClickable(false);
				tvCountry.setClickable(false);
                etFreeText1.setEnabled(false);
                // With the environment flag on, the approver cannot change the signer; by default
                // the signer field stays clickable in Approve.
                if (DBUtils.getBoolEnvironment("IsSelectEmployeeToAuthorizeCertificate", false)) {
                    tvAuthSign.setClickable(false);
                }else {
                    tvAuthSign.setClickable(true);
                }


				tvReasonHeader.setText(R.string.note_from_requester);
				etRequestNote.setEnabled(false);
				lyt_approval_user.setVisibility(View.GONE);
				lyt_approval_time.setVisibility(View.GONE);
				etRequestNote.setBackground(getResources().getDrawable(R.drawable.round_grey_background));
				lyt_approve_action.setVisibility(mRequestDocumentItem.getRequestStatus() == enumRequestDocStatus.Wait.getValue() ? View.VISIBLE : View.GONE);
				break;
			case Preview:
				tvOnDate.setClickable(false);
				tvDocType.setClickable(false);
				tvTravelStart.setClickable(false);
				tvTravelEnd.setClickable(false);
				tvOnDutyDate.setClickable(false);
				tvCountry.setClickable(false);
                tvAuthSign.setClickable(false);

				tvReasonHeader.setText(R.string.note_from_requester);
				tvApprovalReasonHeader.setText(R.string.note_from_approver);
				etRequestNote.setEnabled(false);
				etApprovalNote.setEnabled(false);
                etFreeText1.setEnabled(false);

				etRequestNote.setBackground(getResources().getDrawable(R.drawable.round_grey_background));
				etApprovalNote.setBackground(getResources().getDrawable(R.drawable.round_grey_background));
				// Preview shows the approve row to anyone but the owner, though the status rule at
				// the end of this method replaces this value.
				lyt_approve_action.setVisibility(mRequestDocumentItem.getUserId() == PreferenceManager.getInstance().getUserId() ? View.GONE : View.VISIBLE);
				// The approval note becomes editable in Preview only under this flag.
				if(IsAllowApprove.equals("Y")){
					lyt_approval.setVisibility(View.VISIBLE);
					etApprovalNote.setEnabled(true);
				}

				break;
			default:
				break;
		}

		// The id is cast to int for the approval-task call; Create skips it because there is no
		// stored id yet.
		if (fragmentMode != enumFragmentMode.Create) getApprovalTask(enumApprovalType.Certificate, (int) mRequestDocumentItem.getRequestDocId());

		if(mRequestDocumentItem != null) {
			// This runs after the switch, so for any mode with an item the approve row depends
			// only on a Wait status, and bindData may change it again later.
			lyt_approve_action.setVisibility(mRequestDocumentItem.getRequestStatus() == enumRequestDocStatus.Wait.getValue() ? View.VISIBLE : View.GONE);
			lyt_approval_note.setVisibility(View.VISIBLE);
			// The approval note is editable only while the request waits; any other status greys
			// it out.
			etApprovalNote.setEnabled(mRequestDocumentItem.getRequestStatus() == enumRequestDocStatus.Wait.getValue() ? true : false);
			if (mRequestDocumentItem.getRequestStatus() != enumRequestDocStatus.Wait.getValue()) {

				etApprovalNote.setBackground(getResources().getDrawable(R.drawable.round_grey_background));
			}
		}
	}

	/**
	 * Copies the form into mRequestDocumentItem before serialization. It forces status Wait, marks
	 * the item not deleted and sets the owner to the current user. The country id is sent only for
	 * a visa type with a chosen country, otherwise 0, and the language is always All.
	 */
	private void prepare4Submit() {

		mRequestDocumentItem.setOnDate(mOnDate.getTime());
		mRequestDocumentItem.setUserId(PreferenceManager.getInstance().getUserId());
		mRequestDocumentItem.setReqDocTemplateId(mDocTypeSelected.getReqDocTemplateID());
		mRequestDocumentItem.setDocumentType(mDocTypeSelected.getDocumentType());
		mRequestDocumentItem.setRequestStatus(enumRequestDocStatus.Wait.getValue());
		mRequestDocumentItem.setRequestNote(etRequestNote.getText().toString());
		mRequestDocumentItem.setIsDeleted("N");
		if (mDocTypeSelected.getDocumentType() == enumDocumentType.RequestVisa.getValue() && mSelectCountry != null) {
			mRequestDocumentItem.setCountryId(mSelectCountry.getCountryId());
		}else {
			mRequestDocumentItem.setCountryId(0);
		}

		// Only dates that were set overwrite the item, so an unset calendar keeps whatever the
		// item already held.
		if (mTravelStart != null)
			mRequestDocumentItem.setTravelStart(mTravelStart.getTime());
		if (mTravelEnd != null)
			mRequestDocumentItem.setTravelEnd(mTravelEnd.getTime());
		if (mOnDutyDate != null)
			mRequestDocumentItem.setOnDutyDate(mOnDutyDate.getTime());

		/*Set message Free Text1 in Model*/
		mRequestDocumentItem.setFreetxt1(etFreeText1.getText().toString().trim());


		mRequestDocumentItem.setRequestDocLanguage(enumRequestDocLanguage.All.getValue());
	}

	/**
	 * Builds one warning text, joining the messages with newlines, and returns whether the form
	 * may be saved; a failure shows it in a warning dialog. Example: a visa request with every
	 * date set but an empty note gives valid false and just the note-required message.
	 */
	private boolean isValid() {
		String message = "";
		boolean valid = true;

		// A document type of 0 is read as no type chosen, which skips the visa checks entirely.
		if (mDocTypeSelected.getDocumentType() == 0) {
			message = getString(R.string.error_message_required_document_type);
			valid = false;
		}else if (mDocTypeSelected.getDocumentType() == enumDocumentType.RequestVisa.getValue()) {
			if (Utils.isStringNullOrEmpty(tvCountry.getText().toString())) {
				message = String.format("%1$s%2$s", getString(R.string.msg_required), getString(R.string.country));
				valid = false;
			}
			if (mTravelStart == null) {
				message = getString(R.string.error_message_required_travel_start);
				valid = false;
			}
			if (mTravelEnd == null) {
				// Example: travel end and duty date both missing, with nothing before them, give
				// the end message, then a newline, then the duty message.
				message += String.format("%1$s%2$s", message.length() > 0 ? "\n" : "", getString(R.string.error_message_required_travel_end));
				valid = false;
			}
			if (mOnDutyDate == null) {
				message += String.format("%1$s%2$s", message.length() > 0 ? "\n" : "", getString(R.string.error_message_required_duty_date));
				valid = false;
			}
		}
		if (Utils.isStringNullOrEmpty(etRequestNote.getText().toString())) {
			message += String.format("%1$s%2$s", message.length() > 0 ? "\n" : "", getString(R.string.error_message_required_note));
			valid = false;
		}


		if (!valid) {
			// The lambda below needs an effectively final value, and message is reassigned above,
			// so it is wrapped in a one-element array.
			String[] messages = { message };

			CustomDialog.show(getContext(),
					CustomDialog.DialogType.WARNING,
					builder -> builder.message(messages[0]));

		}
		return valid;
	}

	/**
	 * Shared click handler. Approve and reject open a confirm dialog whose OK calls submitAction
	 * with the same view; country and signer open their pickers; anything else is taken as a date
	 * field.
	 */
	View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			if (v == btnReject || v == btnApprove) {
				String message = getString(v == btnApprove ? R.string.confirm_approve_docs  : R.string.confirm_reject_docs);


				CustomDialog.show(getContext(),
						v == btnReject ? CustomDialog.DialogType.REJECT : CustomDialog.DialogType.APPROVE,
						builder -> {
							builder.message(message);
							builder.listener(new CustomDialog.DialogListener() {
									@Override
									public void onOkClick() {
										submitAction(v);
									}
								});
						});
			}
			else if (v == tvCountry) openForSelectCountry();
            else if (v == tvAuthSign) openForSelectAuthToSign();
			else showDatePickerDialog(v);
		}
	};

	/**
	 * Picks the calendar and tag for the clicked date view; any view other than the first three
	 * maps to the duty date. An unset calendar preselects today, and the tag carries the choice
	 * back to onDateSet.
	 */
	private void showDatePickerDialog(View view) {
		Calendar date;
		String flag;

		if (view == tvOnDate) {
			date = mOnDate; flag = FLAG_TAG_PICKER_ON_DATE;
		} else if (view == tvTravelStart) {
			date = mTravelStart; flag = FLAG_TAG_PICKER_START_TRAVEL;
		} else if (view == tvTravelEnd) {
			date = mTravelEnd; flag = FLAG_TAG_PICKER_END_TRAVEL;
		} else {
			date = mOnDutyDate; flag = FLAG_TAG_PICKER_ON_DUTY_DATE;
		}

		if (date == null) date = Calendar.getInstance(Utils.getCurrentLocale());
		// Year, month and day come straight from Calendar, so the month passed on is zero-based
		// like Calendar.MONTH.
		CalendarDatePickerDialogFragment fragment = new CalendarDatePickerDialogFragment().setOnDateSetListener(this).setFirstDayOfWeek(Calendar.SUNDAY).setPreselectedDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
		fragment.show(getChildFragmentManager(), flag);
	}

	/**
	 * Routes the picked date by tag. Each branch creates the calendar if it is null, rebuilds it
	 * through Utils.makeDate from its current time and the new day, then shows it in
	 * day-month-year form. An unknown tag changes nothing.
	 */
	@Override
	public void onDateSet(CalendarDatePickerDialogFragment dialogFragment, int year, int monthOfYear, int dayOfMonth) {
		switch (dialogFragment.getTag()) {
			case FLAG_TAG_PICKER_ON_DATE:
				if (mOnDate == null) mOnDate = Calendar.getInstance(TimeZone.getDefault());
				mOnDate = Utils.makeDate(mOnDate.getTime(), year, monthOfYear, dayOfMonth);
				tvOnDate.setText(Utils.getDateString(mOnDate.getTime(), Constant.FullDateFormatDMY));
				break;
			case FLAG_TAG_PICKER_START_TRAVEL:
				if (mTravelStart == null) mTravelStart = Calendar.getInstance(Utils.getCurrentLocale());
				mTravelStart = Utils.makeDate(mTravelStart.getTime(), year, monthOfYear, dayOfMonth);
				tvTravelStart.setText(Utils.getDateString(mTravelStart.getTime(), Constant.FullDateFormatDMY));
				break;
			case FLAG_TAG_PICKER_END_TRAVEL:
				if (mTravelEnd == null) mTravelEnd = Calendar.getInstance(Utils.getCurrentLocale());
				mTravelEnd = Utils.makeDate(mTravelEnd.getTime(), year, monthOfYear, dayOfMonth);
				tvTravelEnd.setText(Utils.getDateString(mTravelEnd.getTime(), Constant.FullDateFormatDMY));
				break;
			case FLAG_TAG_PICKER_ON_DUTY_DATE:
				if (mOnDutyDate == null) mOnDutyDate = Calendar.getInstance(Utils.getCurrentLocale());
				mOnDutyDate = Utils.makeDate(mOnDutyDate.getTime(), year, monthOfYear, dayOfMonth);
				tvOnDutyDate.setText(Utils.getDateString(mOnDutyDate.getTime(), Constant.FullDateFormatDMY));
				break;
		}
	}


	/**
	 * Opens the document type dialog with the current type and a title, or downloads the stored
	 * file in TH or EN for the two file buttons.
	 */
	View.OnClickListener onClicked4DialogListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			if (view == tvDocType) {
				FragmentManager manager = getChildFragmentManager();
				TypeSelectionDialogFragment documentTypeSelectionDialog = TypeSelectionDialogFragment.newInstance(mDocTypeSelected.getDocumentType(), getString(R.string.document_type));
				documentTypeSelectionDialog.show(manager, "Selection Dialog");
				documentTypeSelectionDialog.setOnDialogResultListener(onDialogResultListener());
			} else if (view == btnDownloadFileTH || view == btnDownloadFileEN) {
				downloadFile(mRequestDocumentItem.getRequestDocId(), view == btnDownloadFileTH ? enumRequestDocLanguage.TH.getValue() : enumRequestDocLanguage.EN.getValue());
			}
		}
	};

	/**
	 * The dialog result is routed by tag. The signature tag records a TH or EN signer, posts the
	 * item for signature and replaces it with the server result. Any other tag is taken as a
	 * document type choice and updates the visa and file sections.
	 */
	private TypeSelectionDialogFragment.OnDialogResultListener onDialogResultListener() {
		return new TypeSelectionDialogFragment.OnDialogResultListener() {
			@Override
			public void onPositiveResult(KeyValuePair item, String dialogTag) {

				if (dialogTag.equals(getString(R.string.require_signature))) {
					if (mLastedClicked == lyt_download_th) {
						// The key is parsed as an int, so a non-numeric key throws here.
						mRequestDocumentItem.setSignatureIDTH(Integer.valueOf(item.getKey()));
						mRequestDocumentItem.setRequestDocLanguage(enumRequestDocLanguage.TH.getValue());
					}
					else {
						mRequestDocumentItem.setSignatureIDEN(Integer.valueOf(item.getKey()));
						mRequestDocumentItem.setRequestDocLanguage(enumRequestDocLanguage.EN.getValue());
					}
					HttpManager httpManager = HttpManager.getInstance();
					String json = httpManager.getGson().toJson(mRequestDocumentItem);
					Call<ResultRequestDocumentDao> call = httpManager.getService().requestSignature4CreateDoc(json);
					call.enqueue(new Callback<ResultRequestDocumentDao>() {

						@Override
						public void onResponse(Call<ResultRequestDocumentDao> call, Response<ResultRequestDocumentDao> response) {
							if (response.isSuccessful()) {
								ResultRequestDocumentDao data = response.body();
								if (data != null) {
									if (data.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
										mRequestDocumentItem = data.getRequestDocumentDataDao().getRequestDocumentItems();

										prepare4Download(mLastedClicked);
									} else Utils.showDialogError(getContext(), data.getResultDao().getErrorDetail());
								}
							} else Utils.showDialogError(getContext(), response.message());
						}

						@Override
						public void onFailure(Call<ResultRequestDocumentDao> call, Throwable t) {
							Utils.showDialogError(getContext(), t.getMessage());
						}
					});
				} else {
					// The key must parse as a long and match a template in documentTypeList; a
					// miss leaves mDocTypeSelected null and the next line throws.
					mDocTypeSelected = getDocumentTypeItemById(Long.parseLong(item.getKey()));
					tvDocType.setText(item.getValue());
					lyt_req_visa_group.setVisibility(mDocTypeSelected.getDocumentType() == enumDocumentType.RequestVisa.getValue() ? View.VISIBLE : View.GONE);

					if (mDocTypeSelected.getDocumentType() == enumDocumentType.RequestVisa.getValue()) {
						lyt_file_th.setVisibility(android.view.View.GONE);
					} else {
						// Non-visa types show the TH file row and make the English box clickable;
						// visa types hide that row.
						chkEnglish.setClickable(true);
						lyt_file_th.setVisibility(android.view.View.VISIBLE);
					}
                    setDisPlayFreeText(mDocTypeSelected );
				}
			}
		};
	}

    // Free text 1 is shown only for template 4447 when the environment flag is on
    private void setDisPlayFreeText( DocumentTypeItem documentType) {
        if (mIsUseTagCertiFreeText1) {
            // A null type, such as from a failed lookup, hides the field as well.
            if (documentType != null && documentType.getReqDocTemplateID() == 4447) {
                lytFreeText1.setVisibility(View.VISIBLE);
            }else {
                lytFreeText1.setVisibility(View.GONE);
            }
        }else {
            lytFreeText1.setVisibility(View.GONE);
        }

    }

	/**
	 * Starts the country list for a result under REQ_CODE_COUNTRY; the choice comes back in
	 * onActivityResult.
	 */
	private void openForSelectCountry() {
		Intent intent = new Intent(getActivity(), SelectCountryActivity.class);
		startActivityForResult(intent, REQ_CODE_COUNTRY);
	}

    /**
     * Opens the signer dialog with the current signer and request id. A pick updates the label and
     * the item's signature id, which is then sent with the next serialization of the item.
     */
    private void openForSelectAuthToSign() {

        SelectSignerDialog dialog = SelectSignerDialog.newInstance(mRequestDocumentItem.getAuthorizedSignatureId(), mRequestDocumentItem.getRequestDocId());
        dialog.setOnDialogResultListener(item -> {
            tvAuthSign.setText(item.getFullName());
            mRequestDocumentItem.setAuthorizedSignatureId(item.getContactId());
        });
        dialog.show(getChildFragmentManager(), "SelectSignerDialog");


    }

	/**
	 * Builds a watcher that relabels a note header with a running count. The count appears only
	 * when text is present and the request is not waiting. Example: five characters on an approved
	 * request give the label followed by " (5/250)"; any waiting request keeps the plain label.
	 */
	private TextWatcher onTextChangeListener (final EditText editRequestNote, final TextView textViewCharCount){
		return new TextWatcher() {
			public void afterTextChanged(Editable s) {

			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if(!s.equals("")){
					int currentCount = s.length();
					// The label depends on which field is watched, found by comparing with the
					// etRequestNote field.
					String defLabel = editRequestNote == etRequestNote ? getString(R.string.note_from_requester) : getString(R.string.note_from_approver);
					// Text set before the request is known leaves the header unchanged.
					if (mRequestDocumentItem != null) {
						if (currentCount > 0 && mRequestDocumentItem.getRequestStatus() != enumRequestDocStatus.Wait.getValue()) {
							textViewCharCount.setText(String.format("%1$s (%2$s/250)", defLabel  ,currentCount));
						}else{
							textViewCharCount.setText(defLabel);
						}
					}
				}
			}
		};
	}

	/**
	 * Asks for confirmation and then downloads the template for the current request in the All
	 * language.
	 */
	private void onClickDownloadFileTemplateListener(int lang) {
		CustomDialog.show(getContext(),
				CustomDialog.DialogType.CONFIRM,
				builder -> {
					builder.message(getString(R.string.confirm_download_message));
					builder.listener(new CustomDialog.DialogListener() {
							@Override
							public void onOkClick() {
								downloadFileTemplate(mRequestDocumentItem.getRequestDocId(), lang);
							}
						});
				});
	}

    /**
     * Asks for confirmation and then downloads the signed certificate in the language passed from
     * the TH or EN button.
     */
    private void onClickDownloadFileSignedListener(int lang) {
        CustomDialog.show(getContext(),
                CustomDialog.DialogType.CONFIRM,
                builder -> {
                    builder.message(getString(R.string.confirm_download_message));
                    builder.listener(new CustomDialog.DialogListener() {
                            @Override
                            public void onOkClick() {
                                downloadFileSigned(mRequestDocumentItem.getRequestDocId(), lang);
                            }
                        });
                });

    }

	/**
	 * Saves the form. A blocking progress dialog goes up, prepare4Submit fills the item, and it is
	 * posted as JSON to create in Create mode or update otherwise. Success shows a dialog whose OK
	 * finishes the activity; failures show the server or network message.
	 */
	private void submit() {
		final ProgressDialog progressDialog = new ProgressDialog(getContext());
		progressDialog.setIndeterminate(true);
		progressDialog.setMessage(getString(R.string.submitting));
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();


		// prepare4Submit must run before toJson, or the JSON would hold the item as loaded,
		// without the form's values.
		prepare4Submit();
		HttpManager httpManager = HttpManager.getInstance();
		String json = httpManager.getGson().toJson(mRequestDocumentItem);

		Call<ResultRequestDocumentDao> call = fragmentMode == enumFragmentMode.Create ? httpManager.getService().createRequestDocument(json) : httpManager.getService().updateRequestDocument(json);
		call.enqueue(new Callback<ResultRequestDocumentDao>() {

			@Override
			public void onResponse(Call<ResultRequestDocumentDao> call, Response<ResultRequestDocumentDao> response) {
				hideProgressDialog(progressDialog);
				if (response.isSuccessful()) {
					ResultRequestDocumentDao data = response.body();
					if (data != null) {
						if (data.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
							CustomDialog.show(getContext(),
									CustomDialog.DialogType.SUCCESS,
									builder -> {
										builder.title(getString(R.string.inform));
										builder.message(getString(R.string.submit_successfully));
										builder.listener(new CustomDialog.DialogListener() {
												@Override
												public void onOkClick() {
													getActivity().finish();
												}
											});
									});
						} else Utils.showDialogError(getContext(), data.getResultDao().getErrorDetail());
					}
				} else Utils.showDialogError(getContext(), response.message());
			}

			@Override
			public void onFailure(Call<ResultRequestDocumentDao> call, Throwable t) {
				// Only the network-failure path checks isAdded before showing its error.
				if (isAdded())
                    Utils.showDialogError(getContext(), t.getMessage());
			}
		});

	}


	/**
	 * Dismisses only a dialog that is still showing, so a reply after the dialog has gone does not
	 * dismiss it twice.
	 */
	private void hideProgressDialog(ProgressDialog dialog) {
		if (dialog.isShowing())
			dialog.dismiss();
	}



	/**
	 * Sends an approval or rejection. The approval note and the three salary fields are copied
	 * into the item, then the whole item is posted as JSON. The clicked view picks approve or
	 * reject, and success finishes the activity at once, without a dialog.
	 */
	private void submitAction(View view) {
		final ProgressDialog progressDialog = new ProgressDialog(getContext());
		progressDialog.setIndeterminate(true);
		progressDialog.setMessage(getString(R.string.submitting));
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();


		mRequestDocumentItem.setApproveNote(etApprovalNote.getText().toString());
        mRequestDocumentItem.setSalary(etSalary.getText().toString());
        mRequestDocumentItem.setOtherIncome(etOtherIncome.getText().toString());
        mRequestDocumentItem.setReceiveNet(etReceiveNet.getText().toString());

		HttpManager httpManager = HttpManager.getInstance();
		String json = httpManager.getGson().toJson(mRequestDocumentItem);

		// The choice goes by view identity: only btnApprove approves, and any other view rejects.
		Call<ResultRequestDocumentDao> call = view == btnApprove ? httpManager.getService().approveRequestDocument(json) : httpManager.getService().rejectRequestDocument(json);
		call.enqueue(new Callback<ResultRequestDocumentDao>() {

			@Override
			public void onResponse(Call<ResultRequestDocumentDao> call, Response<ResultRequestDocumentDao> response) {

				hideProgressDialog(progressDialog);

				if (response.isSuccessful()) {
					ResultRequestDocumentDao data = response.body();
					if (data != null) {
						if (data.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
							getActivity().finish();
						} else Utils.showDialogError(getContext(), data.getResultDao().getErrorDetail());
					}
				} else Utils.showDialogError(getContext(), response.message());
			}

			@Override
			public void onFailure(Call<ResultRequestDocumentDao> call, Throwable t) {
				Utils.showDialogError(getContext(), t.getMessage());
			}
		});

	}




	/**
	 * Deletes the request by id behind a blocking progress dialog. A SUCCESS reply shows a
	 * confirmation whose OK finishes the activity; HTTP and network failures show their message.
	 */
	private void submitDelAction() {
		final ProgressDialog progressDialog = new ProgressDialog(getContext());
		progressDialog.setIndeterminate(true);
		progressDialog.setMessage(getString(R.string.submitting));
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();

		HttpManager httpManager = HttpManager.getInstance();
		Call<ResultRequestDocumentListOnlineDao> call = httpManager.getService().deleteRequestDocument(mRequestDocumentItem.getRequestDocId());
		call.enqueue(new Callback<ResultRequestDocumentListOnlineDao>() {
			@Override
			public void onResponse(Call<ResultRequestDocumentListOnlineDao> call, Response<ResultRequestDocumentListOnlineDao> response) {
				hideProgressDialog(progressDialog);

				if (response.isSuccessful()) {
					ResultRequestDocumentListOnlineDao data = response.body();
					if (data != null) {
						if (data.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS)
							CustomDialog.show(getContext(),
									CustomDialog.DialogType.SUCCESS,
									builder -> {
										builder.title(getString(R.string.inform));
										builder.message(getString(R.string.delete_successful));
										builder.listener(new CustomDialog.DialogListener() {
												@Override
												public void onOkClick() {
													getActivity().finish();
												}
											});
									});
					}
				} else Utils.showDialogError(getContext(), response.message());
			}

			@Override
			public void onFailure(Call<ResultRequestDocumentListOnlineDao> call, Throwable t) {
				Utils.showDialogError(getContext(), t.getMessage());
			}
		});
	}


	/**
	 * Fetches the approval chain for the request. Only a non-empty list on a waiting request
	 * changes the screen: a complete first task shows the approval block, and an approver on a
	 * salary certificate gets editable salary fields. Any exception in the reply, such as a null
	 * body, is caught and leaves the screen as it was.
	 */
	private void getApprovalTask(enumApprovalType approvalType, int requestDocumentId) {
		HttpManager httpManager = HttpManager.getInstance();
		Call<ResultApprovalTask> call = httpManager.getService().getApprovalTask(approvalType.getValue(), requestDocumentId);
		call.enqueue(new Callback<ResultApprovalTask>() {
			@Override
			public void onResponse(Call<ResultApprovalTask> call, Response<ResultApprovalTask> response) {

				try {
					if (response.isSuccessful()) {

						ResultApprovalTask data = response.body();
						if (data.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {

							mApprovalTaskList = data.getData().getApprovalTaskList();
							if (mApprovalTaskList.size() > 0 && mRequestDocumentItem.getRequestStatus() == enumRequestDocStatus.Wait.getValue()) {

								ApprovalTaskItem firstApprovalTaskItem = mApprovalTaskList.get(0);
								ApprovalTaskItem lastApprovalTaskItem = mApprovalTaskList.get(mApprovalTaskList.size()-1);

								if (firstApprovalTaskItem.getTaskStatus() == enumTaskStatus.Complete.getValue()) {
									lyt_approval.setVisibility(View.VISIBLE);
								}
								if(mRequestDocumentItem.getDocumentTypeItem().getDocumentType() == enumDocumentType.SalaryCertificate.getValue() && fragmentMode == enumFragmentMode.Approve) {
									etSalary.setEnabled(true);
									etOtherIncome.setEnabled(true);
									etReceiveNet.setEnabled(true);
								}

							}
						}
					}
				} catch (Exception ignored) {

				}
			}


			@Override
			public void onFailure(Call<ResultApprovalTask> call, Throwable t) {

			}
		});


	}



	/**
	 * Hides delete and save when the menu exists and Utils.IsApprovalInprogress reports that the
	 * loaded approval chain is in progress; a missing menu or an empty chain changes nothing.
	 */
	private void setNotAllowEditOrDeleteWhenApprovalInProgress() {

		if (mOptionMenu != null) {
			if (mApprovalTaskList != null && mApprovalTaskList.size() > 0) {
				if (Utils.IsApprovalInprogress(mApprovalTaskList)) {

					if (mOptionMenu.findItem(R.id.action_delete) != null)
						mOptionMenu.findItem(R.id.action_delete).setVisible(false);
					if (mOptionMenu.findItem(R.id.action_save) != null)
						mOptionMenu.findItem(R.id.action_save).setVisible(false);
				}
			}
		}

	}





	/**
	 * Confirms and then downloads the stored file, in TH when the view is lyt_download_th and in
	 * EN otherwise.
	 */
	private void confirmDownload(View view ) {
		CustomDialog.show(getContext(),
				CustomDialog.DialogType.CONFIRM,
				builder -> {
					builder.message(String.format("%1$s ", getString(R.string.confirm_download_message)));
					builder.listener(new CustomDialog.DialogListener() {
							@Override
							public void onOkClick() {
								downloadFile(mRequestDocumentItem.getRequestDocId(), view == lyt_download_th ? enumRequestDocLanguage.TH.getValue() : enumRequestDocLanguage.EN.getValue());
							}
						});
				});
	}


	/**
	 * Chooses the original TH file name for lyt_download_th and the EN name for any other view.
	 */
	private void prepare4Download(View view) {
		String fileName = view == lyt_download_th? mRequestDocumentItem.getOriginalFileTH(): mRequestDocumentItem.getOriginalFileEN();
	}

	/**
	 * Downloads a named file from the request-document base URL under a per-client folder.
	 * Example: client id 12 and name a.pdf give the base URL followed by C12/a.pdf. Without write
	 * permission it asks through EasyPermissions, and a grant re-runs this method through the
	 * annotation.
	 */
	@AfterPermissionGranted(REQ_CODE_PERMISSION)
	private void downloadFile(String fileName) {
		// An empty or null name returns before any permission or storage check.
		if (Utils.isStringNullOrEmpty(fileName)) return;
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			String[] perms = { Manifest.permission.WRITE_EXTERNAL_STORAGE };
			if (EasyPermissions.hasPermissions(getActivity(), perms)) {
				String requestDocFolder = String.format("C%s/", mRequestDocumentItem.getClientId());

				String filePath = String.format("%s%s%s", Constant.getRequestDocumentFileUrl(), requestDocFolder, fileName);
				DownloadManager downloadManager = new DownloadManager(getActivity(), fileName);
				downloadManager.execute(filePath);
			} else {
				// The download is retried through @AfterPermissionGranted once permission is given
				EasyPermissions.requestPermissions(getActivity(), getString(R.string.write_file), REQ_CODE_PERMISSION, perms);
			}
		}

	}

	/**
	 * Downloads the generated document for a request id and file type, passing the body to
	 * DownloadStreamManager. Nothing happens unless external storage is mounted. Without the
	 * permissions it asks through ActivityCompat, and an HTTP error or failure shows a toast.
	 */
	@AfterPermissionGranted(REQ_CODE_PERMISSION)
	private void downloadFile(long requestDocId, int fileType) {
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

			boolean storagePermision = true;
			// S_V2 is API 32, so the READ and WRITE storage check applies through that level and
			// is skipped on any newer release.
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.S_V2) {
				storagePermision = true;
			} else {
				storagePermision = allPermissionsGranted();
			}

			if (storagePermision) {
				HttpManager httpManager = HttpManager.getInstance();
				Call<ResponseBody> call = httpManager.getService().downloadDocument(requestDocId, fileType);
				call.enqueue(new Callback<ResponseBody>() {
					@Override
					public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
						if (response.isSuccessful()) {
							ResponseBody responseBody = response.body();
							if (responseBody != null) {
								new DownloadStreamManager(getActivity())
                                        .execute(new Response[]{response});
							}
						} else {
							Utils.showToast(response.message());
						}
					}

					@Override
					public void onFailure(Call<ResponseBody> call, Throwable t) {

						Utils.showToast(t.getMessage());
					}
				});
			} else {
				ActivityCompat.requestPermissions(getActivity(), REQUIRED_PERMISSIONS,REQUEST_CODE_PERMISSIONS);
			}
		}

	}

	private void showNoFileError(){
		CustomDialog.show(getContext(),
				CustomDialog.DialogType.ERROR,
				builder -> builder
						.message("An error has occurred."));
	}

	/**
	 * Downloads the filled template. A non-success reply, a null body or a body whose length is 0
	 * or unknown (-1) shows the generic error instead of writing a file, and a network failure
	 * shows a toast.
	 */
	@AfterPermissionGranted(REQ_CODE_PERMISSION)
	private void downloadFileTemplate(long requestDocId, int lang) {
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

			boolean storagePermision = true;
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.S_V2) {
				storagePermision = true;
			} else {
				storagePermision = allPermissionsGranted();
			}

			if (storagePermision) {
				HttpManager httpManager = HttpManager.getInstance();
				Call<ResponseBody> call = httpManager.getService().downloadDocumentTemplate(requestDocId, lang);
                call.enqueue(new Callback<ResponseBody>() {
					@Override
					public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {


						if (!response.isSuccessful()) {
							showNoFileError();
							return;
						}

						ResponseBody responseBody = response.body();
						if (responseBody == null || responseBody.contentLength() <= 0) {
							showNoFileError();
							return;
						}


                        if (response.isSuccessful()) {
							ResponseBody responseBody1 = response.body();
							if (responseBody1 != null) {
								new DownloadStreamManager(getActivity())
										.execute(new Response[]{response});
							}
						}

					}

					@Override
					public void onFailure(Call<ResponseBody> call, Throwable t) {

						Utils.showToast(t.getMessage());
					}
				});
			} else {
				ActivityCompat.requestPermissions(getActivity(), REQUIRED_PERMISSIONS,REQUEST_CODE_PERMISSIONS);
			}
		}

	}

    /**
     * Downloads the signed certificate in the given language with the same storage, permission and
     * empty-body checks as the template download. After a file is handed to DownloadStreamManager,
     * the button matching lang 1 or lang 2 is enabled.
     */
    @AfterPermissionGranted(REQ_CODE_PERMISSION)
    private void downloadFileSigned(long requestDocId, int lang) {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

            boolean storagePermision = true;
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.S_V2) {
                storagePermision = true;
            } else {
                storagePermision = allPermissionsGranted();
            }

            if (storagePermision) {
                HttpManager httpManager = HttpManager.getInstance();
                Call<ResponseBody> call = httpManager.getService().downloadDocumentSigned(requestDocId, lang);
                call.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                        if (!response.isSuccessful()) {
                            showNoFileError();
                            return;
                        }

                        ResponseBody responseBody = response.body();
                        if (responseBody == null || responseBody.contentLength() <= 0) {
                            showNoFileError();
                            return;
                        }


                        if (response.isSuccessful()) {
                            ResponseBody responseBody1 = response.body();
                            if (responseBody1 != null) {
                                new DownloadStreamManager(getActivity())
                                        .execute(new Response[]{response});
                            }

                            if (lang == 1) {
                                btnDownloadCertTH.setEnabled(true);
                            } else if (lang == 2) {
                                btnDownloadCertEN.setEnabled(true);
                            }


                        } else {
                            if (lang == 1) {
                                btnDownloadCertTH.setEnabled(false);
                            } else if (lang == 2) {
                                btnDownloadCertEN.setEnabled(false);
                            }
                        }

                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {

                        Utils.showToast(t.getMessage());
                    }
                });
            } else {
                ActivityCompat.requestPermissions(getActivity(), REQUIRED_PERMISSIONS,REQUEST_CODE_PERMISSIONS);
            }
        }

    }

	/**
	 * Probes the template endpoint only to set the template button: a successful reply enables it
	 * and any other reply disables it. The body is not read, and a network failure leaves the
	 * button as it was.
	 */
	@AfterPermissionGranted(REQ_CODE_PERMISSION)
	private void downloadFileTemplateCheck(long requestDocId, int lang) {
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

			HttpManager httpManager = HttpManager.getInstance();
			Call<ResponseBody> call = httpManager.getService().downloadDocumentTemplate(requestDocId, lang);
			call.enqueue(new Callback<ResponseBody>() {
				@Override
				public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

					if (response.isSuccessful()) {
						btnDownloadTemplate.setEnabled(true);

					} else {
						btnDownloadTemplate.setEnabled(false);
					}
				}

				@Override
				public void onFailure(Call<ResponseBody> call, Throwable t) {

				}
			});


		}

	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
	}

	/**
	 * True only when every entry of REQUIRED_PERMISSIONS is granted; the first missing one returns
	 * false.
	 */
	private boolean allPermissionsGranted(){
		for (String permission: REQUIRED_PERMISSIONS){
			if (ContextCompat.checkSelfPermission(getActivity(), permission) != PackageManager.PERMISSION_GRANTED) return false;
		}
		return true;
	}



	private void submitForRequestFile(View view) {
	}

}

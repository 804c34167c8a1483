/*
 * Shows a form to submit a resignation request, or to view one that already exists. When the view
 * is created it loads initial data from the resignation service and fills the reason list, the
 * dates, the phone number and the status fields. The flag passed to newInstance picks the mode: a
 * save menu with editable reason rows, or a menu with preview and link actions. Saving runs in a
 * fixed order: validation, a confirm dialog, signature capture in SignResignActivity,
 * onActivityResult, keepTempSignature, then submitRequestResignation, which maps the form with
 * prepareSubmitData and sends one multipart request. mRequestResignation and
 * mResultResignReasonList are shared by loading, editing, preview and submission.
 */
package com.dalsaren.humanos.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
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

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.codetroopers.betterpickers.calendardatepicker.CalendarDatePickerDialogFragment;
import com.dalsaren.humanos.R;
import com.dalsaren.humanos.activities.KCAR_RequestResignationDetailActivity;
import com.dalsaren.humanos.activities.SignResignActivity;
import com.dalsaren.humanos.constants.Constant;
import com.dalsaren.humanos.constants.enumRequestResignStatus;
import com.dalsaren.humanos.constants.enumSyncErrorCode;
import com.dalsaren.humanos.managers.Contextor;
import com.dalsaren.humanos.managers.CustomDialog;
import com.dalsaren.humanos.managers.HttpManager;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.result.item.GeneralFileModel;
import com.dalsaren.humanos.models.result.item.ResignModel;
import com.dalsaren.humanos.models.result.item.ResignReasonModel;
import com.dalsaren.humanos.models.result.result.ResultSubmitResignationData;
import com.dalsaren.humanos.views.adapters.ReasonResignationAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Registered as the date-set listener for both date pickers, so onDateSet uses the dialog tag to
 * tell which date was picked.
 */
public class SubmitResignationFragment extends Fragment implements CalendarDatePickerDialogFragment.OnDateSetListener{

    /**
     * Fragment tags for the two pickers, which onDateSet compares to route the picked date to the
     * matching field.
     */
    private static final String TAG_LAST_WORKING_DATE_PICKER = "TAG_LAST_WORKING_DATE_PICKER";
    private static final String TAG_RETURN_ASSET_DATE_PICKER = "TAG_RETURN_ASSET_DATE_PICKER";

    private TextView tvLastWorkingDate,tvStatus,tvReturnAssetDate, tvDocNo;
    private EditText etTelephoneNumber,etApproveNote;
    private LinearLayout lytLastWorkingDate,lytTelephoneNumber,lytStatus, lytApproveNote, lytDocNo, lytReturnAssetDate;
    private RecyclerView recyclerViewReasonResignation;
    private ReasonResignationAdapter mAdapter;
    private ProgressDialog mProgressDialog;
    private View viewHorizontalHeaderLine;

    /**
     * Starts as the current date, so the last-working-date picker and the text have a value before
     * any data is loaded.
     */
    private Calendar mSelectorLastWorkingDate = Calendar.getInstance();
    /**
     * Id sent to getResignationInitialData. It stays 0 when the argument is missing.
     */
    private int mRequestResignationID = 0;
    /**
     * True enables editing: the save menu, editable reason rows, and reason detail dialogs on row
     * click.
     */
    private boolean mEnableResignation = false;

    /**
     * One entry per reason row in the adapter. Row dialogs and activity results replace entries in
     * place by index, and the whole list is sent as JSON on submit.
     */
    private List<ResignReasonModel> mResultResignReasonList = new ArrayList<>();
    /**
     * Request code checked in onActivityResult for a single reason row edited in another activity.
     * The signature activity uses the literal 4 instead.
     */
    private static final int KEY_REQUEST_RESIGNATION_REASON = 101;
    private Menu mOptionMenu;
    /**
     * Taken from the initial data and copied into the request as its template id in
     * prepareSubmitData.
     */
    private int mResignationTemplateID = 0;
    /**
     * Number of blank reason rows to build when the server sends no reason list.
     */
    private int mMaxResignReasonAmount = 0;
    /**
     * Null until the server returns an existing request, or until prepareSubmitData creates a new
     * one. Non-null here makes the form read-only and turns on preview.
     */
    private ResignModel mRequestResignation;
    /**
     * Signatures waiting to upload. keepTempSignature puts the newest first, and
     * submitRequestResignation reads the list.
     */
    private List<GeneralFileModel> mSignatureResignList = new ArrayList<>();
    /**
     * Set from the signature activity result and sent as "Y" or "N" with the submission.
     */
    private boolean mIsSignatureInSystem = false;
    /**
     * Stays null until the user picks a date or loaded data holds one. While null, no return-asset
     * date goes into the request.
     */
    private Calendar mSelectorReturnAssetDate;
    /**
     * Phone number from the initial data. It fills the phone field only when there is no existing
     * request.
     */
    private String mMobileNumber;
    /**
     * Address opened by the link menu action.
     */
    private String mLinkUrlResignation;

    /**
     * Puts both values in the argument bundle under the keys onCreate reads back. The fragment
     * state therefore comes back when the framework recreates the fragment.
     */
    public static SubmitResignationFragment newInstance(int requestResignationID,boolean enableResignation){
        SubmitResignationFragment fragment = new SubmitResignationFragment();

        Bundle args = new Bundle();
        args.putInt("EXTRA_OBJ_REQUEST_RESIGNATION_ID", requestResignationID);
        args.putBoolean("EXTRA_IS_ENABLE_RESIGNATION",enableResignation);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Falls back to 0 and false when an argument is absent.
        mRequestResignationID = getArguments().getInt("EXTRA_OBJ_REQUEST_RESIGNATION_ID",0);
        mEnableResignation = getArguments().getBoolean("EXTRA_IS_ENABLE_RESIGNATION",false);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // initInstances looks up every view and starts the initial data request, so it needs the
        // inflated view.
        View view = inflater.inflate(R.layout.fragment_submit_resignation, container, false);
        initInstances(view);
        return view;

    }



    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Leaves the menu alone if it already has items, so the save or submit menu is not
        // inflated twice. A reference to the menu is kept so the submit callbacks can re-enable
        // the save item later.
        if(menu.size()>0) return;
        mOptionMenu = menu;
        // Editable mode gets the save menu. Read-only mode gets the menu that holds the preview
        // and link actions.
        if(mEnableResignation){
            inflater.inflate(R.menu.menu_save, menu);
        }else {
            inflater.inflate(R.menu.menu_submit_resignation, menu);
        }


        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
            // Each item may be missing from the inflated menu, so every lookup is checked for null
            // before its visibility changes.
            if(menu == null) return;

            MenuItem itemPreview = menu.findItem(R.id.action_preview);
            MenuItem itemLink = menu.findItem(R.id.action_link);
            MenuItem itemSave = menu.findItem(R.id.action_save);

            // Editable mode shows only save. Otherwise save is hidden and preview and link are
            // shown.
            if(mEnableResignation){
                if (itemSave != null) itemSave.setVisible(true);
            }else {
                if (itemSave != null) itemSave.setVisible(false);
                if (itemPreview != null) itemPreview.setVisible(true);
                if(itemLink != null) itemLink.setVisible(true);
            }

            super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                // The up arrow closes the host activity instead of popping the fragment.
                getActivity().finish();
                return true;
            case R.id.action_link:
                openLink();
                return true;
            case R.id.action_preview:
                preivew();
                return true;
            case R.id.action_save:
                // If validation fails, the event is still consumed so no other handler acts on it.
                // The error is already shown on the field.
                if (!validateRequiredData()){
                    return true;
                }

                // The submit step does not run here. Confirming starts signature capture, and
                // submission goes on from onActivityResult.
                CustomDialog.show(getContext(), CustomDialog.DialogType.CONFIRM_SAVE, builder -> {
                    builder.title(getString(R.string.title_confirm_save_resignation));
                    builder.message(getString(R.string.label_message_save_resignation));
                    builder.listener(new CustomDialog.DialogListener() {
                        @Override
                        public void onOkClick() {
                            // Capture the signature first; submission continues in onActivityResult
                            Intent intent = new Intent(getActivity(), SignResignActivity.class);

                            // Request code 4 is the one onActivityResult treats as a signature
                            // result.
                            startActivityForResult(intent, 4);

                        }

                        @Override
                        public void onCancelClick() {
                                // Cancelling only turns the save item back on, and nothing is
                                // sent.
                                item.setEnabled(true);
                        }
                    });
                });


                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Opens the detail screen in preview mode with the current request object. It does nothing
     * while no request has been loaded or built.
     */
    private void preivew() {
        Intent intent = new Intent(getActivity(), KCAR_RequestResignationDetailActivity.class);
        if (mRequestResignation == null) return;
        intent.putExtra("EXTRA_REQUEST_RESIGNATION_ID", mRequestResignation.getRequestResignationID());
        intent.putExtra("EXTRA_OBJ_REQUEST_RESIGNATION", mRequestResignation);
        intent.putExtra("EXTRA_IS_PREVIEW", true);

        startActivity(intent);
    }

    /**
     * Any failure to build or start the view intent, such as a missing or badly formed address,
     * shows a warning dialog instead of crashing.
     */
    private void openLink() {
        try {
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(mLinkUrlResignation));
            ActivityCompat.startActivity(getActivity(), i, null);
        }catch (Exception e){
            AlertDialog.newInstance(Contextor.getInstance().getContext().getResources().getString(R.string.warning),
                    Contextor.getInstance().getContext().getResources().getString(R.string.invalid_url_format),
                    Contextor.getInstance().getContext().getResources().getString(R.string.close),
                    Contextor.getInstance().getContext().getResources().getColor(R.color.red))
                    .show(getParentFragmentManager(), "AlertDialog");
        }
    }

    /**
     * Returns false only when the last-working-date calendar is null. The field starts as today's
     * date, so this fires only if a later assignment leaves it null. The error is shown on the
     * date text view.
     */
    public boolean validateRequiredData(){
        boolean isSuccess = true;

        if(mSelectorLastWorkingDate == null) {
            tvLastWorkingDate.setError(getString(R.string.error_message_required_last_working_date));
            isSuccess = false;
        }

        return isSuccess;
    }


    private void initInstances(View view) {
        // Turns on this fragment's option menu callbacks, so onCreateOptionsMenu and
        // onOptionsItemSelected run.
        setHasOptionsMenu(true);
        mProgressDialog = new ProgressDialog(getContext());
        tvLastWorkingDate = view.findViewById(R.id.tvLastWorkingDate);
        tvReturnAssetDate = view.findViewById(R.id.tvReturnAssetDate);
        tvStatus = view.findViewById(R.id.tvStatus);
        tvDocNo = view.findViewById(R.id.tvDocNo);
        etTelephoneNumber = view.findViewById(R.id.etTelephoneNumber);
        etApproveNote = view.findViewById(R.id.etApproveNote);
        lytLastWorkingDate = view.findViewById(R.id.lyt_LastWorkingDate);
        lytReturnAssetDate = view.findViewById(R.id.lyt_ReturnAssetDate);
        lytTelephoneNumber = view.findViewById(R.id.lyt_TelephoneNumber);
        lytStatus = view.findViewById(R.id.lyt_status);
        lytApproveNote = view.findViewById(R.id.lyt_approve_note);
        lytDocNo = view.findViewById(R.id.lyt_doc_no);
        viewHorizontalHeaderLine = view.findViewById(R.id.viewHorizontalHeaderLine);
        recyclerViewReasonResignation = view.findViewById(R.id.recyclerViewReasonResignation);

        // INVISIBLE keeps the header line's space in the layout and hides only its drawing.
        viewHorizontalHeaderLine.setVisibility(View.INVISIBLE);

            //recycleview
            recyclerViewReasonResignation.setLayoutManager(new LinearLayoutManager(getActivity()));
            // setAdapter later replaces this layout manager with an explicit vertical one once
            // data arrives.
            recyclerViewReasonResignation.setHasFixedSize(true);
            recyclerViewReasonResignation.setItemAnimator(new DefaultItemAnimator());


        // Both date rows share one listener, which branches on the view id.
        lytLastWorkingDate.setOnClickListener(onClickListener);
        lytReturnAssetDate.setOnClickListener(onClickListener);

        // Starts the network load last, after every view field is assigned, because the callback
        // binds data into those views.
        getInitialReqResignationData();

    }

    /**
     * Opens a date picker for the tapped row. It preselects the current value, or today when the
     * return-asset date is not yet set.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {

            switch (view.getId()) {
                case R.id.lyt_LastWorkingDate:
                    // The dialog tag is what onDateSet uses to pick the target field. Week start 1
                    // matches Calendar.SUNDAY.
                    new CalendarDatePickerDialogFragment()
                            .setOnDateSetListener(SubmitResignationFragment.this)
                            .setFirstDayOfWeek(1)
                            .setPreselectedDate(mSelectorLastWorkingDate.get(Calendar.YEAR), mSelectorLastWorkingDate.get(Calendar.MONTH), mSelectorLastWorkingDate.get(Calendar.DAY_OF_MONTH))
                            .show(getParentFragmentManager(), TAG_LAST_WORKING_DATE_PICKER);
                    break;
                case R.id.lyt_ReturnAssetDate:
                    // The return-asset date stays null until a date is chosen or data is
                    // loaded. Until then prepareSubmitData sends no return date.
                    Calendar preselectReturnAssetDate = mSelectorReturnAssetDate != null ? mSelectorReturnAssetDate : Calendar.getInstance();
                    new CalendarDatePickerDialogFragment()
                            .setOnDateSetListener(SubmitResignationFragment.this)
                            .setFirstDayOfWeek(1)
                            .setPreselectedDate(preselectReturnAssetDate.get(Calendar.YEAR), preselectReturnAssetDate.get(Calendar.MONTH), preselectReturnAssetDate.get(Calendar.DAY_OF_MONTH))
                            .show(getParentFragmentManager(), TAG_RETURN_ASSET_DATE_PICKER);
                    break;
            }

        }
    };

    /**
     * Called when the date is selected
     *
     * @param mDatePickerDialog : reference to the date picker dialog
     * @param year              : selected year
     * @param monthOfYear       : selected month
     * @param dayOfMonth        : selected day of month
     */
    @Override
    public void onDateSet(CalendarDatePickerDialogFragment mDatePickerDialog, int year, int monthOfYear, int dayOfMonth) {
        // The month goes straight into Calendar.set, so it is taken as zero-based, the same as the
        // Calendar.MONTH value given to setPreselectedDate.
        if (mDatePickerDialog.getTag().equals(TAG_LAST_WORKING_DATE_PICKER)) {
            mSelectorLastWorkingDate.set(year, monthOfYear, dayOfMonth);
            tvLastWorkingDate.setText(Utils.getDateString(mSelectorLastWorkingDate, Constant.FullDateFormatDMY3));

        }else if (mDatePickerDialog.getTag().equals(TAG_RETURN_ASSET_DATE_PICKER)) {
            // Creates the return-asset calendar on first pick, because it starts null. Later picks
            // reuse it.
            if (mSelectorReturnAssetDate == null) mSelectorReturnAssetDate = Calendar.getInstance();
            mSelectorReturnAssetDate.set(year, monthOfYear, dayOfMonth);
            tvReturnAssetDate.setText(Utils.getDateString(mSelectorReturnAssetDate, Constant.FullDateFormatDMY3));

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed child activities are ignored, so a cancelled signature submits
        // nothing.
        if (resultCode != Activity.RESULT_OK) return;


        if (requestCode == 4) {
           // The signature activity reports whether the signature already exists in the system and
           // names a cached file, if any. keepTempSignature then goes on to submit.
           mIsSignatureInSystem = data.getBooleanExtra("EXTRA_SIGNATURE_IN_SYSTEM", false);

            String signatureFileName = data.getStringExtra("EXTRA_SIGNATURE_FILE_NAME");
            keepTempSignature(signatureFileName);

        }else if (requestCode == KEY_REQUEST_RESIGNATION_REASON){
            ResignReasonModel resignationReason = (ResignReasonModel) data.getSerializableExtra("RESIGNATION_REASON");
            // -1 is the default for a missing index and stops the update. A present index must
            // point into mResultResignReasonList.
            int currRowIndex = data.getIntExtra("EXTRA_INDEX_RESIGNATION_REASON", -1);
            if(resignationReason == null || currRowIndex == -1) return;
            mResultResignReasonList.set(currRowIndex, resignationReason);
            refreshAdapter(mResultResignReasonList);

        }


    }

    /**
     * Only a non-empty file name adds an entry. Name and guid are both the file name, isDeleted is
     * "N", and index 0 puts it ahead of older signatures. Submission runs either way, so a
     * signature stored in the system alone still submits.
     */
    public void keepTempSignature(String signatureFileName) {
        if(!Utils.isStringNullOrEmpty(signatureFileName)){
            GeneralFileModel model = new GeneralFileModel();
            model.setFileName(signatureFileName);
            model.setFileGuid(signatureFileName);
            model.setIsDeleted("N");

            mSignatureResignList.add(0, model);
        }

        submitRequestResignation();

    }

    public void getInitialReqResignationData(){
        // Shows a loading dialog. Every path through the callback dismisses it first.
        Utils.setupProgressDialog(mProgressDialog, Utils.getLocalizedContext().getString(R.string.loading));
        HttpManager.getInstance().getService().getResignationInitialData(mRequestResignationID).enqueue(new Callback<ResultSubmitResignationData>() {
            @Override
            public void onResponse(Call<ResultSubmitResignationData> call, Response<ResultSubmitResignationData> response) {
                dismissProgressDialog();
                try {
                    // Parse or null errors inside this block, such as a missing body, are caught
                    // below and shown as a service error message.
                    if (response.isSuccessful()) {
                        ResultSubmitResignationData result = response.body();
                        if(result.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS ){

                            // Only the first returned request is used, and its presence later
                            // makes the form read-only.
                            if(result.getData().getReqResignationData() != null){
                                mRequestResignation = result.getData().getReqResignationData().get(0);
                            }

                            //success
                            mResignationTemplateID = result.getData().getResignationTemplateID();
                            mMaxResignReasonAmount = result.getData().getMaxReasonAmount();
                            mMobileNumber = result.getData().getPhoneNumber();
                            mLinkUrlResignation = result.getData().getLinkResignation();
                            // Without a server list, mMaxResignReasonAmount blank models are
                            // built. For example, a maximum of 3 gives three empty rows to fill
                            // in.
                            if(result.getData().getResignReasonDetailList() != null){
                                mResultResignReasonList = result.getData().getResignReasonDetailList();

                            }else {
                                mResultResignReasonList = new ArrayList<>();
                                for (int i = 0; i < mMaxResignReasonAmount; i++) {
                                    ResignReasonModel resignationReasonDao = new ResignReasonModel();
                                    mResultResignReasonList.add(resignationReasonDao);
                                }
                            }


                            // The adapter is created on the first load. Later loads swap items
                            // into the same adapter.
                            if(mAdapter == null) {
                                setAdapter(mResultResignReasonList);

                            } else {
                                refreshAdapter(mResultResignReasonList);
                            }

                            // Binding runs after the adapter is set, so fields and the reason list
                            // show the same response.
                            bindData();


                        } else {
                            Utils.showCallServiceError(getContext(), result.getResultDao().getErrorDetail());
                        }
                    } else {
                        Utils.showCallServiceError(getContext(), response.message());
                    }
                } catch (Exception e) {
                    Utils.showCallServiceError(getContext(), e.getMessage());
                }

            }

            @Override
            public void onFailure(Call<ResultSubmitResignationData> call, Throwable t) {
                dismissProgressDialog();
                // The error is shown only while the fragment is attached, because getString and
                // the dialog need a live context.
                if (getActivity() != null && isAdded()) {
                    if (getActivity() != null && isAdded()) {
                    Utils.showCallServiceError(getContext(), getString(R.string.error_network));
                }
                }
            }
        });
    }

    /**
     * Wires the row click listener, and hides the list when there are no rows.
     */
    private void setAdapter(List<ResignReasonModel> mResignReasonList) {
        mAdapter = new ReasonResignationAdapter(getActivity(), mResignReasonList, mEnableResignation);

        //recycleview
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);

        recyclerViewReasonResignation.setAdapter(mAdapter);//RecyclerView.Adapter
        recyclerViewReasonResignation.setLayoutManager(mLayoutManager);//RecyclerView.LayoutManager
        recyclerViewReasonResignation.setVisibility(mAdapter.getItemCount() > 0 ? View.VISIBLE : View.GONE);
        mAdapter.setOnItemClickListener(onclickReasonResignationAdapter);
    }

    /**
     * Swaps in the list and redraws, then scrolls back to the first fully visible row so the user
     * keeps their place after an edit.
     */
    private void refreshAdapter(List<ResignReasonModel> mStandbyList) {
        mAdapter.swapItems(mStandbyList, mEnableResignation);
        mAdapter.notifyDataSetChanged();
        int currPos = ((LinearLayoutManager) recyclerViewReasonResignation.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
        recyclerViewReasonResignation.getLayoutManager().scrollToPosition(currPos);
        recyclerViewReasonResignation.setVisibility(mAdapter.getItemCount() > 0 ? View.VISIBLE : View.GONE);
    }

    private void bindData(){
        // An existing request fills every field from the server copy. A new form shows today's
        // date and the phone number from the initial data.
        if(mRequestResignation != null) {
            if(mRequestResignation.getEndWorkingDate() != null) {
                mSelectorLastWorkingDate = Utils.makeCalendar(mRequestResignation.getEndWorkingDate());
                tvLastWorkingDate.setText(Utils.getDateString(mSelectorLastWorkingDate, Constant.FullDateFormatDMY3));
            }

            if(mRequestResignation.getReturnAssetDate() != null) {
                mSelectorReturnAssetDate =  Utils.makeCalendar(mRequestResignation.getReturnAssetDate());
                tvReturnAssetDate.setText(Utils.getDateString(mSelectorReturnAssetDate, Constant.FullDateFormatDMY3));
            } else {
                tvReturnAssetDate.setText(" - ");
            }

            etTelephoneNumber.setText(Utils.getBlankIfStringNullOrEmpty(mRequestResignation.getPhoneNumber()));
            // The status code is used as an index into the enum's values, so it must be a valid
            // position in that enum.
            tvStatus.setText(enumRequestResignStatus.values()[mRequestResignation.getReqResignationStatus()].getName());

            // The helper returns the styled view, which is stored back into the field.
            tvStatus = Utils.setReqResignStatus(enumRequestResignStatus.values()[mRequestResignation.getReqResignationStatus()],tvStatus);

            etApproveNote.setText(Utils.getBlankIfStringNullOrEmpty(mRequestResignation.getApproveNote()));
            tvDocNo.setText(Utils.getBlankIfStringNullOrEmpty(mRequestResignation.getRunningNo()));
        } else {
            tvLastWorkingDate.setText(Utils.getDateString(mSelectorLastWorkingDate, Constant.FullDateFormatDMY3));
            etTelephoneNumber.setText(Utils.getBlankIfStringNullOrEmpty(mMobileNumber));
        }


        setDisplayRequestResignation();
    }

    /**
     * Locks the date rows and the phone field once a request exists, and shows status, approval
     * note and document number. Those three stay hidden for a new request.
     */
    public void setDisplayRequestResignation() {
        if(mRequestResignation != null) {
            lytLastWorkingDate.setEnabled(false);
            lytReturnAssetDate.setEnabled(false);
            etTelephoneNumber.setEnabled(false);
            lytStatus.setVisibility(View.VISIBLE);
            lytApproveNote.setVisibility(View.VISIBLE);
            etApproveNote.setEnabled(false);
            lytDocNo.setVisibility(View.VISIBLE);

        } else {
            lytStatus.setVisibility(View.GONE);
            lytApproveNote.setVisibility(View.GONE);
            lytDocNo.setVisibility(View.GONE);
        }

    }

    /**
     * Manual mapping data to bean before submit to server.
     * */
    private void prepareSubmitData() {

        // A new request starts in the Waiting status. An existing one keeps its status and other
        // server fields, and only the fields below are overwritten.
        if(mRequestResignation == null) {
            mRequestResignation = new ResignModel();
            mRequestResignation.setReqResignationStatus(enumRequestResignStatus.Waiting.getValue());
        }

        if(mSelectorLastWorkingDate != null) {
            mRequestResignation.setEndWorkingDate(mSelectorLastWorkingDate.getTime());
        }

        if(mSelectorReturnAssetDate != null) {
            mRequestResignation.setReturnAssetDate(mSelectorReturnAssetDate.getTime());
        }

        // The phone number always comes from the field as typed, even when empty.
        mRequestResignation.setPhoneNumber(etTelephoneNumber.getText().toString());
        mRequestResignation.setReqResignationTemplateID(mResignationTemplateID);
    }

    private void dismissProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) mProgressDialog.dismiss();
    }


    public void submitRequestResignation() {
        // Builds the request object first, because its JSON is serialized a few lines below.
        Utils.setupProgressDialog(mProgressDialog, Utils.getLocalizedContext().getString(R.string.submitting));
        prepareSubmitData();

        Map<String, RequestBody> map = new HashMap<>();
        List<GeneralFileModel>  signatureResignList = new ArrayList<>();


        // Each signature file found in the cache directory is attached as a file part. Only
        // entries with isDeleted "N" go into the JSON metadata list. A missing file is skipped
        // silently and its metadata is still sent.
        for(GeneralFileModel s : mSignatureResignList){
            File file = new File(Contextor.getInstance().getContext().getCacheDir(), s.getFileName());
            if(s.getIsDeleted().equals("N")) signatureResignList.add(s);
            if (file.exists()) {
                RequestBody requestBody = RequestBody.create(MultipartBody.FORM, file);
                // The key places a filename inside the part name. With Retrofit's part map, a file
                // named sig.png gives the header name="picture[]"; filename="sig.png", so the
                // server receives a file upload.
                map.put("picture[]" + "\"; filename=\"" + s.getFileName(), requestBody);
            }
        }

        // The server expects this flag as the string "Y" or "N".
        String isSignatureInSystem = mIsSignatureInSystem? "Y" : "N";

        //1. Request-resignation-dao
        RequestBody reqResignation = RequestBody.create(MultipartBody.FORM, HttpManager.getInstance().getGson().toJson(mRequestResignation));
        //2. Reason-resignation-list
        RequestBody requestBodyReg = RequestBody.create(MultipartBody.FORM, HttpManager.getInstance().getGson().toJson(mResultResignReasonList));

        //3. Signature file list
        RequestBody signatureResignListBody = RequestBody.create(MultipartBody.FORM, HttpManager.getInstance().getGson().toJson(signatureResignList));


        // One request carries the request JSON, the reason list JSON, the flag, the signature
        // files and the signature metadata list.
        HttpManager.getInstance().getService().createResignation(reqResignation, requestBodyReg, isSignatureInSystem, map, signatureResignListBody).enqueue(new Callback<ResultSubmitResignationData>() {
            @Override
            public void onResponse(Call<ResultSubmitResignationData> call, Response<ResultSubmitResignationData> response) {

                dismissProgressDialog();

                try {
                    if (response.isSuccessful()) {
                        ResultSubmitResignationData result = response.body();
                        if(result.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS){

                            // On success the host activity finishes with RESULT_OK, so the screen
                            // that started it can refresh.
                            Utils.showToast(getString(R.string.submit_successfully));
                            if (getActivity() != null) {
                                getActivity().setResult(Activity.RESULT_OK);
                                getActivity().finish();

                            }
                        } else {
                            // A server-side error shows its detail and re-enables save, so the
                            // user can retry.
                            if (getActivity() != null && isAdded() && getParentFragmentManager() != null) {
                                CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, builder -> {
                                    builder.message(result.getResultDao().getErrorDetail());
                                });
                                mOptionMenu.findItem(R.id.action_save).setEnabled(true);
                            }
                        }
                    } else {
                        if (getActivity() != null && isAdded()) {
                            CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, builder -> {
                                builder.message(response.message());
                            });
                        }
                    }
                } catch (Exception e) {
                    // Any exception while handling the response, such as a null body, is shown as
                    // an error. Save is re-enabled while the fragment is still attached.
                    if (getActivity() != null && isAdded() && getParentFragmentManager() != null) {
                        CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, builder -> {
                            builder.message(e.getMessage());
                        });

                        mOptionMenu.findItem(R.id.action_save).setEnabled(true);
                    }
                }

            }

            @Override
            public void onFailure(Call<ResultSubmitResignationData> call, Throwable t) {
                // Network failure is handled only while the fragment is attached. The progress
                // dialog is dismissed, a toast is shown and save is re-enabled.
                if (getActivity() != null && isAdded()) {
                    dismissProgressDialog();
                    Utils.showToast(Contextor.getInstance().getContext().getResources().getString(R.string.error_network));
                    mOptionMenu.findItem(R.id.action_save).setEnabled(true);
                }
            }
        });
    }

    /**
     * Opens a detail dialog for the tapped reason row in editable mode only. The row index goes to
     * the dialog and back, so the positive result replaces the same list entry and redraws the
     * list.
     */
    private ReasonResignationAdapter.OnItemClickListener onclickReasonResignationAdapter = new ReasonResignationAdapter.OnItemClickListener() {

        @Override
        public void onItemClick(View view, ResignReasonModel resignationReason, int pos) {
            // In read-only mode taps do nothing, so existing reasons cannot be changed.
            if(!mEnableResignation) return;

            ReasonResignationDetailDialog viewDetailDialog =  ReasonResignationDetailDialog.newInstance(resignationReason, pos);
            viewDetailDialog.setOnDialogResultListener(new ReasonResignationDetailDialog.OnDialogResultListener() {
                @Override
                public void onPositiveResult(ResignReasonModel viewModelResignReason, int currRowIndex) {
                    //update data
                    mResultResignReasonList.set(currRowIndex, viewModelResignReason);
                    refreshAdapter(mResultResignReasonList);

                }

            });


            // Uses the parent fragment manager, the same one the date pickers use.
            viewDetailDialog.show(getParentFragmentManager(), "Dialog");
        }

    };




}

/*
 * Shows the signed-in user's own profile. onCreate reads the cached own contact and the
 * sensitive-info switch. Once the layout is inflated, every row is bound and the biography list
 * for that contact is requested from the server straight away. The response first hides the
 * contact rows, then fills the fixed work fields from the cached contact and the optional fields
 * from each biography item, and several environment switches override visibility. When a child
 * screen returns RESULT_OK with request code 3, the contact is fetched again by user id and
 * re-cached, its biography is reloaded and a sticky profile-updated event is posted, with both
 * requests sharing one lazily created progress dialog.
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
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dalsaren.humanos.R;
import com.dalsaren.humanos.activities.PersonalInfoActivity;
import com.dalsaren.humanos.activities.VaccineRecordListActivity;
import com.dalsaren.humanos.activities.WorkPositionHierarchyListActivity;
import com.dalsaren.humanos.constants.Constant;
import com.dalsaren.humanos.constants.EventBusMessage;
import com.dalsaren.humanos.constants.enumAppProjectSite;
import com.dalsaren.humanos.constants.enumSyncErrorCode;
import com.dalsaren.humanos.managers.Contextor;
import com.dalsaren.humanos.managers.CustomDialog;
import com.dalsaren.humanos.managers.DBUtils;
import com.dalsaren.humanos.managers.HttpManager;
import com.dalsaren.humanos.managers.PreferenceManager;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.result.ContactBiographyDao;
import com.dalsaren.humanos.models.result.ResultContactDao;
import com.dalsaren.humanos.models.result.item.ContactDataItem;
import com.dalsaren.humanos.models.result.result.ContactBiographyModel;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * View references are valid only after initInstances has run for the current view, and every
 * method that fills rows assumes it has.
 */
public class ViewProfileFragment extends Fragment {
    public static final String FRAGMENT_NAME = "VIEW_PROFILE_FRAGMENT";

    private LinearLayout lytFullName;
    private LinearLayout lytCompany;
    private LinearLayout lytBranch;
    private LinearLayout lytDepartment;
    private LinearLayout lytPosition;
    private LinearLayout lytPositionLevel;
    private LinearLayout lytWorkingTime;
    private LinearLayout lytStartDate;
    private LinearLayout lytMobile;
    private LinearLayout lytTelephone;
    private LinearLayout lytEmail;
    private LinearLayout lytPersonalEmail;
    private LinearLayout lytGmail;
    private LinearLayout lytLine;
    private LinearLayout lytFaceBook;
    private LinearLayout lytSkype;
    private LinearLayout lytAppleID;
    private LinearLayout lytPrivateInformation;
    private LinearLayout lytVaccineHistory;
    private LinearLayout lytWorkPositionHierarchy;
    private LinearLayout lytEmergencyContact;
    private LinearLayout lytSSOHospital;
    private LinearLayout lytSSOHospital1;
    private LinearLayout lytSSOHospital2;
    private LinearLayout lytSSOHospital3;

    private TextView tvFileNameAndEmCode;
    private TextView tvFullNameUriLabel;
    private TextView tvCompany;
    private TextView tvCompanyUriLabel;
    private TextView tvPositionUriLabel;
    private TextView tvBranch;
    private TextView tvBranchUriLabel;
    private TextView tvDepartment;
    private TextView tvDepartmentUriLabel;
    private TextView tvPosition;
    private TextView tvMobile;
    private TextView tvMobileUriLabel;
    private TextView tvTelephone;
    private TextView tvTelephoneUriLabel;
    private TextView tvEmail;
    private TextView tvEmailUriLabel;
    private TextView tvPersonalEmail;
    private TextView tvPersonalEmailUriLabel;
    private TextView tvGmail;
    private TextView tvGmailUriLabel;
    private TextView tvLine;
    private TextView tvLineUriLabel;
    private TextView tvFaceBook;
    private TextView tvFaceBookUriLabel;
    private TextView tvSkype;
    private TextView tvSkypeUriLabel;
    private TextView tvAppleID;
    private TextView tvAppleIDUriLabel;
    private TextView tvPrivateInformation;
    private TextView tvVaccineHistory;
    private TextView tvSSoHospital1;
    private TextView tvSSoHospital2;
    private TextView tvSSoHospital3;
    private TextView tvSSOHospitalLabel;
    private TextView tvPositionLevel;
    private TextView tvPositionLevelUriLabel;
    private TextView tvWorkPositionHierarchy;

    private TextView tvStartDateTitle;
    private TextView tvStartDateValue;

    private TextView tvWorkingTimeTitle;
    private TextView tvWorkingTimeValue;
    private TextView tvEmergencyContactTel;

    private View bottomLineDividerSSO1, topLineDividerSSO2, bottomLineDividerSSO2, topLineDividerSSO3;

    private TextView tvEmergencyContact;
    private TextView tvEmergencyContactLabel;

    /**
     * Created on the first request and reused by both requests; each response or failure dismisses
     * it before the result is handled.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Last biography list returned by the server; replaced as a whole on each successful load.
     */
    List<ContactBiographyModel> mBiographyList;
    /**
     * Phone number of the emergency contact last shown; stays null until a HumanOS-site item with
     * a relative name and phone arrives, and keeps its earlier value when a later load has none.
     */
    private String mEmergencyContactTel;
    /**
     * Own contact from the preference cache; getContactDetail reads its contact id, so it must be
     * set before the view is created.
     */
    ContactDataItem mMyProfile;
    /**
     * Read once in onCreate; decides whether the private information row is shown after each load.
     */
    private boolean mIsShowSensitivePersonalInfo = false;

    /**
     * Creates the fragment with an empty argument bundle; no argument is read anywhere in this
     * class.
     */
    public static ViewProfileFragment newInstance() {
        ViewProfileFragment fragment = new ViewProfileFragment();

        Bundle args = new Bundle();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init(savedInstanceState);

        // Get my profile from cache
        mMyProfile = PreferenceManager.getInstance().getMyContact();

        // Defaults to false when the environment has no entry, so the private information row
        // stays hidden unless it is enabled.
        mIsShowSensitivePersonalInfo = DBUtils.getBoolEnvironment("ShowSensitivePersonalInfo", false);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_view_profile, container, false);
        // Binding the views also starts the biography request, so the view returned here is
        // already waiting on the network.
        initInstances(view);

        return view;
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
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed child screens never trigger a reload.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        // Request code 3 is the only one acted on; it refreshes the whole profile through
        // getContactOnline, which in turn reloads the biography.
        if(requestCode == 3) {
            getContactOnline();
        }
    }

    private void init(Bundle savedInstanceState) {
    }
    /**
     * Every findViewById must finish before getContactDetail runs, because its callback writes to
     * these fields. The network call is asynchronous, so the click listeners attached after it are
     * still in place before any response can arrive.
     */
    private void initInstances(View rootView) {
        // Init 'View' instance(s) with rootView.findViewById here
        lytStartDate = (LinearLayout) rootView.findViewById(R.id.lyt_start_date);
        lytWorkingTime = (LinearLayout) rootView.findViewById(R.id.lyt_working_time);
        tvStartDateTitle = (TextView) rootView.findViewById(R.id.tvStartDateTitle);
        tvStartDateValue = (TextView) rootView.findViewById(R.id.tvStartDateValue);
        tvWorkingTimeTitle = (TextView) rootView.findViewById(R.id.tvWorkingTimeTitle);
        tvWorkingTimeValue = (TextView) rootView.findViewById(R.id.tvWorkingTimeValue);
        tvFileNameAndEmCode = (TextView) rootView.findViewById(R.id.tvFileNameAndEmCode);
        tvFullNameUriLabel = (TextView) rootView.findViewById(R.id.tvFullNameUriLabel);
        tvCompany = (TextView) rootView.findViewById(R.id.tvCompany);
        tvCompanyUriLabel = (TextView) rootView.findViewById(R.id.tvCompanyUriLabel);
        tvBranch = (TextView) rootView.findViewById(R.id.tvBranch);
        tvBranchUriLabel = (TextView) rootView.findViewById(R.id.tvBranchUriLabel);
        tvDepartment = (TextView) rootView.findViewById(R.id.tvDepartment);
        tvDepartmentUriLabel = (TextView) rootView.findViewById(R.id.tvDepartmentUriLabel);
        tvPosition = (TextView) rootView.findViewById(R.id.tvPosition);
        tvPositionUriLabel = (TextView) rootView.findViewById(R.id.tvPositionUriLabel);
        tvPositionLevel = (TextView) rootView.findViewById(R.id.tvPositionLevel);
        tvPositionLevelUriLabel = (TextView) rootView.findViewById(R.id.tvPositionLevelUriLabel);
        tvGmail = (TextView) rootView.findViewById(R.id.tvGmail);
        tvGmailUriLabel = (TextView) rootView.findViewById(R.id.tvGmailUriLabel);
        tvEmail = (TextView) rootView.findViewById(R.id.tvEmail);
        tvEmailUriLabel = (TextView) rootView.findViewById(R.id.tvEmailUriLabel);
        tvPersonalEmail = (TextView) rootView.findViewById(R.id.tvPersonalEmail);
        tvPersonalEmailUriLabel = (TextView) rootView.findViewById(R.id.tvPersonalEmailUriLabel);
        tvMobile = (TextView) rootView.findViewById(R.id.tvMobile);
        tvMobileUriLabel = (TextView) rootView.findViewById(R.id.tvMobileUriLabel);
        tvTelephone = (TextView) rootView.findViewById(R.id.tvTelephone);
        tvTelephoneUriLabel = (TextView) rootView.findViewById(R.id.tvTelephoneUriLabel);
        tvAppleID = (TextView) rootView.findViewById(R.id.tvAppleID);
        tvAppleIDUriLabel = (TextView) rootView.findViewById(R.id.tvAppleIDUriLabel);
        tvFaceBook = (TextView) rootView.findViewById(R.id.tvFaceBook);
        tvFaceBookUriLabel = (TextView) rootView.findViewById(R.id.tvFaceBookUriLabel);
        tvLine = (TextView) rootView.findViewById(R.id.tvLine);
        tvLineUriLabel = (TextView) rootView.findViewById(R.id.tvLineUriLabel);
        tvSkype = (TextView) rootView.findViewById(R.id.tvSkype);
        tvSkypeUriLabel = (TextView) rootView.findViewById(R.id.tvSkypeUriLabel);

        tvVaccineHistory = (TextView) rootView.findViewById(R.id.tvVaccineHistory);
        tvWorkPositionHierarchy = (TextView) rootView.findViewById(R.id.tvWorkPositionHierarchy);
        tvSSOHospitalLabel = (TextView) rootView.findViewById(R.id.tvSSOHospitalLabel);
        tvEmergencyContact = (TextView) rootView.findViewById(R.id.tvEmergencyContact);
        tvEmergencyContactLabel = (TextView) rootView.findViewById(R.id.tvEmergencyContactLabel);
        tvEmergencyContactTel = (TextView) rootView.findViewById(R.id.tvEmergencyContactTel);
        tvSSoHospital1 = (TextView) rootView.findViewById(R.id.tvSSoHospital1);
        tvSSoHospital2 = (TextView) rootView.findViewById(R.id.tvSSoHospital2);
        tvSSoHospital3 = (TextView) rootView.findViewById(R.id.tvSSoHospital3);

        tvPrivateInformation = (TextView) rootView.findViewById(R.id.tvPrivateInformation);

        lytFullName = (LinearLayout) rootView.findViewById(R.id.lyt_FullName);
        lytCompany = (LinearLayout) rootView.findViewById(R.id.lyt_Company);
        lytStartDate = (LinearLayout) rootView.findViewById(R.id.lyt_start_date);
        lytWorkingTime = (LinearLayout) rootView.findViewById(R.id.lyt_working_time);
        lytBranch = (LinearLayout) rootView.findViewById(R.id.lyt_Branch);
        lytDepartment = (LinearLayout) rootView.findViewById(R.id.lyt_Department);
        lytPosition = (LinearLayout) rootView.findViewById(R.id.lyt_Position);
        lytPositionLevel = (LinearLayout) rootView.findViewById(R.id.lyt_PositionLevel);
        lytGmail = (LinearLayout) rootView.findViewById(R.id.lyt_Gmail);
        lytEmail = (LinearLayout) rootView.findViewById(R.id.lyt_Email);
        lytMobile = (LinearLayout) rootView.findViewById(R.id.lyt_Mobile);
        lytTelephone = (LinearLayout) rootView.findViewById(R.id.lyt_Telephone);
        lytAppleID = (LinearLayout) rootView.findViewById(R.id.lyt_AppleID);
        lytFaceBook = (LinearLayout) rootView.findViewById(R.id.lyt_FaceBook);
        lytLine = (LinearLayout) rootView.findViewById(R.id.lyt_Line);
        lytSkype = (LinearLayout) rootView.findViewById(R.id.lyt_Skype);

        lytVaccineHistory = (LinearLayout) rootView.findViewById(R.id.lyt_VaccineHistory);
        lytWorkPositionHierarchy = (LinearLayout) rootView.findViewById(R.id.lyt_WorkPositionHierarchy);
        lytPersonalEmail = (LinearLayout) rootView.findViewById(R.id.lyt_PersonalEmail);
        lytEmergencyContact = (LinearLayout) rootView.findViewById(R.id.lyt_EmergencyContact);
        lytSSOHospital = (LinearLayout) rootView.findViewById(R.id.lyt_SSOHospital);
        lytSSOHospital1 = (LinearLayout) rootView.findViewById(R.id.lyt_SSOHospital1);
        lytSSOHospital2 = (LinearLayout) rootView.findViewById(R.id.lyt_SSOHospital2);
        lytSSOHospital3 = (LinearLayout) rootView.findViewById(R.id.lyt_SSOHospital3);

        lytPrivateInformation = (LinearLayout) rootView.findViewById(R.id.lyt_PrivateInformation);

        bottomLineDividerSSO1 = rootView.findViewById(R.id.bottomLineDividerSSO1);
        topLineDividerSSO2 = rootView.findViewById(R.id.topLineDividerSSO2);
        bottomLineDividerSSO2 = rootView.findViewById(R.id.bottomLineDividerSSO2);
        topLineDividerSSO3 = rootView.findViewById(R.id.topLineDividerSSO3);

        getContactDetail();

        // The listener compares the clicked view by identity with these fields, so the fields must
        // hold the same instances that receive the listener.
        lytVaccineHistory.setOnClickListener(clickListener);
        lytWorkPositionHierarchy.setOnClickListener(clickListener);
        lytEmergencyContact.setOnClickListener(clickListener);
        lytPrivateInformation.setOnClickListener(clickListener);
    }

    /**
     * Created with the fragment instance, before any view exists; it reads the layout fields only
     * when a click arrives.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Any exception from building or starting an intent is caught and dropped (for
            // example, no activity able to handle the dial intent), so a failed tap leaves the
            // screen as it was.
            try {

                // The vaccine list is opened with EXTRA_IS_APPROVED set to false.
                if (v == lytVaccineHistory) {
                    Intent openVaccineHistory = new Intent(getActivity(), VaccineRecordListActivity.class);
                    openVaccineHistory.putExtra("EXTRA_IS_APPROVED", false);
                    startActivity(openVaccineHistory);
                }
                if (v == lytWorkPositionHierarchy) {
                    Intent openWorkPositionHierarchy = new Intent(getActivity(), WorkPositionHierarchyListActivity.class);
                    startActivity(openWorkPositionHierarchy);
                }
                // Dialing uses the number shown on screen. Before a number has been shown, the
                // tap does nothing.
                if(v == lytEmergencyContact && mEmergencyContactTel != null) {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + mEmergencyContactTel));
                    startActivity(intent);
                }
                if (v == lytPrivateInformation) {
                    Intent openPrivateInformation = new Intent(getActivity(), PersonalInfoActivity.class);
                    startActivity(openPrivateInformation);
                }
            } catch (Exception e) {

            }
        }
    };

    /**
     * Sets the contact rows to GONE before each fill, so a field missing from the new response
     * does not keep a row visible from the previous load. Start date, working time, private
     * information, SSO hospital and emergency contact rows are not in this list; they keep
     * whatever visibility the layout or an earlier load gave them.
     */
    private void setDisplayBioList(){
        lytFullName.setVisibility(View.GONE);
        lytCompany.setVisibility(View.GONE);
        lytBranch.setVisibility(View.GONE);
        lytDepartment.setVisibility(View.GONE);
        lytPosition.setVisibility(View.GONE);
        lytPositionLevel.setVisibility(View.GONE);
        lytGmail.setVisibility(View.GONE);
        lytEmail.setVisibility(View.GONE);
        lytPersonalEmail.setVisibility(View.GONE);
        lytMobile.setVisibility(View.GONE);
        lytTelephone.setVisibility(View.GONE);
        lytAppleID.setVisibility(View.GONE);
        lytFaceBook.setVisibility(View.GONE);
        lytLine.setVisibility(View.GONE);
        lytSkype.setVisibility(View.GONE);

        lytVaccineHistory.setVisibility(View.GONE);
        lytWorkPositionHierarchy.setVisibility(View.GONE);
    }

    /**
     * Shows the shared progress dialog and fetches the biography for mMyProfile's contact id
     * asynchronously. mMyProfile must be non-null, or the id lookup throws before the request is
     * sent. On success the rows are reset and then refilled, in that order. A server error code
     * shows its error detail, an HTTP error shows the response message, and a network failure
     * shows a toast.
     */
    private void getContactDetail() {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(getContext());
        }
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setMessage(getString(R.string.submitting));
        mProgressDialog.show();

        Call<ContactBiographyDao> call = HttpManager.getInstance().getService().getContactBiography(mMyProfile.getContactID());
        call.enqueue(new Callback<ContactBiographyDao>() {
            @Override
            public void onResponse(Call<ContactBiographyDao> call, Response<ContactBiographyDao> response) {
                // Dismissed before parsing, so the dialog closes even when the body handling
                // throws.
                dismissProgressDialog();
                try {
                    if (response.isSuccessful()) {
                        ContactBiographyDao bodyData = response.body();

                        // A null body or missing nested data throws inside this try, and the catch
                        // below turns it into an error dialog.
                        if (bodyData.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                            // The list sits two levels down in the response; it is stored before
                            // display, so the field reflects the last successful load.
                            mBiographyList = bodyData.getData().getData();
                            setDisplayBioList();
                            setBiographyDetailList(mMyProfile, mBiographyList);
                        } else if (getParentFragmentManager() != null) {
                            CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, builder -> {
                                builder.message(bodyData.getResultDao().getErrorDetail());
                            });
                        }
                    } else if (getParentFragmentManager() != null) {
                        CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, builder -> {
                            builder.message(response.message());
                        });
                    }
                } catch (Exception ex) {
                    // The dialog is shown only while the fragment is still attached, since the
                    // response can arrive after the user has left.
                    if (isAdded() && getContext() != null) {
                        CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, builder -> {
                            builder.message(ex.getMessage());
                        });
                    }
                }
            }

            @Override
            public void onFailure(Call<ContactBiographyDao> call, Throwable t) {
                dismissProgressDialog();
                // The toast text is read through Contextor rather than through the fragment's own
                // resources.
                Utils.showToast(Contextor.getInstance().getContext().getResources().getString(R.string.error_network));
            }
        });
    }

    /**
     * Fills the rows in two stages. The fixed work fields from the cached contact are set first
     * and made visible, then each biography item, in list order, fills the optional fields. A
     * field is written only when the item's value is non-null, so a later item overwrites an
     * earlier one's value while a null in a later item leaves the earlier value in place. For
     * example, items with email "a" and then null show "a". An empty list leaves only the fixed
     * fields visible.
     */
    private void setBiographyDetailList(ContactDataItem objContact, List<ContactBiographyModel> list) {
        // Read once per fill; in the loop below, only the HumanOS site shows SSO hospital and
        // emergency contact data.
        enumAppProjectSite currentSite = PreferenceManager.getInstance().getAppProjectSite();

        lytFullName.setVisibility(View.VISIBLE);
        // With first name First, last name Last and code 123 this gives "First Last  (123)", with
        // two spaces before the parenthesis; null or empty parts become blank.
        tvFileNameAndEmCode.setText(String.format("%s %s  (%s)",
                Utils.getBlankIfStringNullOrEmpty(objContact.getfName()),
                Utils.getBlankIfStringNullOrEmpty(objContact.getlName()),
                Utils.getBlankIfStringNullOrEmpty(objContact.getContactCode())));
        // When the switch is on, the text is rewritten without the code, for example "First Last".
        if (DBUtils.getBoolEnvironment("IsHideEmployeeCode", false)) {
            tvFileNameAndEmCode.setText(String.format("%s %s",
                    Utils.getBlankIfStringNullOrEmpty(objContact.getfName()),
                    Utils.getBlankIfStringNullOrEmpty(objContact.getlName())));
        }

        // The second line of the name block uses the alternate first and last name fields in the
        // same format.
        tvFullNameUriLabel.setText(String.format("%s %s",
                Utils.getBlankIfStringNullOrEmpty(objContact.getfNameOption()),
                Utils.getBlankIfStringNullOrEmpty(objContact.getlNameOption())));

        lytCompany.setVisibility(View.VISIBLE);

        tvCompany.setText(objContact.getClientName());
        tvCompanyUriLabel.setText(getString(R.string.label_company));

        lytBranch.setVisibility(View.VISIBLE);
        tvBranch.setText(objContact.getBranchName());
        tvBranchUriLabel.setText(getString(R.string.label_branch));

        lytDepartment.setVisibility(View.VISIBLE);
        tvDepartment.setText(objContact.getDepName());

        // Only the label changes with this switch; the value is always the department name.
        if(DBUtils.getBoolEnvironment("UseOrgNameInsteadDepartment", false)){
            tvDepartmentUriLabel.setText(getString(R.string.org_structure));
        } else {
            tvDepartmentUriLabel.setText(getString(R.string.department));
        }

        lytPosition.setVisibility(View.VISIBLE);
        tvPosition.setText(objContact.getWorkPositionName());
        tvPositionUriLabel.setText(getString(R.string.position));

        // Made visible, then overridden by the switch, which defaults to true, so the level shows
        // unless the environment turns it off.
        lytPositionLevel.setVisibility(View.VISIBLE);
        tvPositionLevel.setText(objContact.getPosLevelName());
        tvPositionLevelUriLabel.setText(getString(R.string.label_work_position_level));
        if (DBUtils.getBoolEnvironment("IsShowPositionLevelOnContact", true)) {
            lytPositionLevel.setVisibility(View.VISIBLE);
        } else {
            lytPositionLevel.setVisibility(View.GONE);
        }

        // Uses the flag read in onCreate, so a change to the environment value is seen only when
        // the fragment is created again.
        lytPrivateInformation.setVisibility(mIsShowSensitivePersonalInfo ? View.VISIBLE : View.GONE);
        tvPrivateInformation.setText(getString(R.string.private_information));

        lytVaccineHistory.setVisibility(View.VISIBLE);
        tvVaccineHistory.setText(getString(R.string.label_vaccine_history));
        lytWorkPositionHierarchy.setVisibility(View.VISIBLE);
        tvWorkPositionHierarchy.setText(getString(R.string.label_work_position_hierarchy));

        // A null list throws here; when this is called from the response handler, the catch there
        // reports it as an error dialog.
        for(ContactBiographyModel item:list) {

            // Start date and working time both come from the same date. The shown date goes
            // through the locale year conversion before it is formatted as day-month-year, while
            // the duration is computed from the unconverted value.
            if(item.getStartWorkingDate() != null){
                lytStartDate.setVisibility(View.VISIBLE);
                tvStartDateValue.setText(Utils.getDateString(Utils.convertYearByLocale(item.getStartWorkingDate()), Constant.FullDateFormatDMY));
                tvStartDateTitle.setText(getString(R.string.start_working_date));

                lytWorkingTime.setVisibility(View.VISIBLE);
                tvWorkingTimeValue.setText(Utils.getDurationFromDate(item.getStartWorkingDate()));
                tvWorkingTimeTitle.setText(getString(R.string.working_time));
            }

            if(item.getGmail() != null){
                lytGmail.setVisibility(View.VISIBLE);
                tvGmail.setText(item.getGmail());
                tvGmailUriLabel.setText(getString(R.string.gmail));
            }

            if(item.getEmail() != null){
                lytEmail.setVisibility(View.VISIBLE);
                tvEmail.setText(item.getEmail());
                tvEmailUriLabel.setText(getString(R.string.email_profile));
            }
            // The row is first shown, then hidden again if the switch (default true) is off, so
            // the text is set even when the row ends up hidden.
            if(item.getPersonalEmail() != null){
                lytPersonalEmail.setVisibility(View.VISIBLE);
                tvPersonalEmail.setText(item.getPersonalEmail());
                tvPersonalEmailUriLabel.setText(getString(R.string.personal_email));

                if (DBUtils.getBoolEnvironment("IsShowPersonalEmailOnContact", true)) {
                    lytPersonalEmail.setVisibility(View.VISIBLE);
                } else {
                    lytPersonalEmail.setVisibility(View.GONE);
                }
            }
            // Unlike the other fields, mobile visibility is decided only by the hide switch; with
            // its default of false the row shows whenever a number exists.
            if (item.getMobile() != null) {
                tvMobile.setText(item.getMobile());
                tvMobileUriLabel.setText(getString(R.string.mobile));

                if (DBUtils.getBoolEnvironment("IsHideMobileNumber", false)) {
                    lytMobile.setVisibility(View.GONE);
                } else {
                    lytMobile.setVisibility(View.VISIBLE);
                }
            }
            if(item.getTelephone() != null){
                lytTelephone.setVisibility(View.VISIBLE);
                tvTelephone.setText(item.getTelephone());
                tvTelephoneUriLabel.setText(getString(R.string.telephone));
            }
            if(item.getAppleID() != null){
                lytAppleID.setVisibility(View.VISIBLE);
                tvAppleID.setText(item.getAppleID());
                tvAppleIDUriLabel.setText(getString(R.string.appleId));
            }
            if(item.getFacebook() != null){
                lytFaceBook.setVisibility(View.VISIBLE);
                tvFaceBook.setText(item.getFacebook());
                tvFaceBookUriLabel.setText(getString(R.string.facebook));
            }
            if(item.getLine() != null){
                lytLine.setVisibility(View.VISIBLE);
                tvLine.setText(item.getLine());
                tvLineUriLabel.setText(getString(R.string.line));
            }
            if(item.getSkype() != null){
                lytSkype.setVisibility(View.VISIBLE);
                tvSkype.setText(item.getSkype());
                tvSkypeUriLabel.setText(getString(R.string.skype));
            }

            // Sites are compared by getValue; on any other site, the SSO and emergency contact
            // rows keep their existing visibility.
            if (currentSite.getValue() == enumAppProjectSite.HumanOS.getValue()) {
                // The whole SSO block is hidden when the item is not SSO or when all three
                // hospital names are null or empty.
                if (item.getIsSSO()) {
                    if (Utils.isStringNullOrEmpty(item.getHospitalName1()) &&
                            Utils.isStringNullOrEmpty(item.getHospitalName2()) &&
                            Utils.isStringNullOrEmpty(item.getHospitalName3())) {
                        lytSSOHospital.setVisibility(View.GONE);
                    } else {
                        tvSSOHospitalLabel.setText((getString(R.string.sso_hospital)));
                        // All three hospital rows are hidden first so that only non-empty names
                        // reappear, and dividers are drawn only between visible rows. Example with
                        // names 1 and 3 set and name 2 empty: row 1 shows with its bottom divider
                        // visible because name 3 exists, row 2 stays hidden, and row 3 shows with
                        // its top divider visible because name 1 exists.
                        lytSSOHospital1.setVisibility(View.GONE);
                        lytSSOHospital2.setVisibility(View.GONE);
                        lytSSOHospital3.setVisibility(View.GONE);
                        if (!Utils.isStringNullOrEmpty(item.getHospitalName1())) {
                            lytSSOHospital1.setVisibility(View.VISIBLE);
                            tvSSoHospital1.setText(item.getHospitalName1());

                            // INVISIBLE rather than GONE keeps the divider's space when no later
                            // hospital follows, for example when only name 1 is set.
                            bottomLineDividerSSO1.setVisibility(Utils.isStringNullOrEmpty(item.getHospitalName2()) &&
                                    Utils.isStringNullOrEmpty(item.getHospitalName3()) ? View.INVISIBLE : View.VISIBLE);
                        }

                        if (!Utils.isStringNullOrEmpty(item.getHospitalName2())) {
                            lytSSOHospital2.setVisibility(View.VISIBLE);
                            tvSSoHospital2.setText(item.getHospitalName2());

                            // The top divider shows only when hospital 1 sits above; the bottom
                            // divider shows only when hospital 3 sits below.
                            topLineDividerSSO2.setVisibility(Utils.isStringNullOrEmpty(item.getHospitalName1()) ? View.INVISIBLE : View.VISIBLE);
                            bottomLineDividerSSO2.setVisibility(Utils.isStringNullOrEmpty(item.getHospitalName3()) ? View.INVISIBLE : View.VISIBLE);
                        }
                        if (!Utils.isStringNullOrEmpty(item.getHospitalName3())) {
                            lytSSOHospital3.setVisibility(View.VISIBLE);
                            tvSSoHospital3.setText(item.getHospitalName3());

                            topLineDividerSSO3.setVisibility(Utils.isStringNullOrEmpty(item.getHospitalName1()) &&
                                    Utils.isStringNullOrEmpty(item.getHospitalName2()) ? View.INVISIBLE : View.VISIBLE);
                        }

                        // The section becomes visible only after its rows and dividers are
                        // settled.
                        lytSSOHospital.setVisibility(View.VISIBLE);
                    }
                } else {
                    lytSSOHospital.setVisibility(View.GONE);
                }

                // The emergency contact needs a non-empty name; without one, the row and the
                // stored phone keep their previous state.
                if (!Utils.isStringNullOrEmpty(item.getRelativePersonName())) {
                    lytEmergencyContact.setVisibility(View.VISIBLE);
                    tvEmergencyContact.setText(item.getRelativePersonName());
                    tvEmergencyContactLabel.setText(getString(R.string.emergency_contact));

                    // A null phone leaves the shown text and the stored number from any earlier
                    // item unchanged.
                    if (item.getRelativePersonTel() != null) {
                        tvEmergencyContactTel.setVisibility(View.VISIBLE);
                        tvEmergencyContactTel.setText(item.getRelativePersonTel());
                        mEmergencyContactTel = item.getRelativePersonTel();
                    }
                }
            }
        }
    }

    /**
     * Refreshes the own contact by user id and then chains into getContactDetail. The progress
     * dialog is shown here, dismissed on the response, and shown again by the biography request.
     */
    private void getContactOnline() {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(getContext());
        }
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setMessage(getString(R.string.submitting));
        mProgressDialog.show();

        // With a user id of 0 no request is made, and the dialog is closed right away.
        if (PreferenceManager.getInstance().getUserId() != 0) {
            // toIntExact throws ArithmeticException when the stored id is outside int range; the
            // result is widened back to long for the call.
            long userId = Math.toIntExact(PreferenceManager.getInstance().getUserId());
            Call<ResultContactDao> call = HttpManager.getInstance().getService().getContact(userId);
            call.enqueue(new Callback<ResultContactDao>() {
                @Override
                public void onResponse(Call<ResultContactDao> call, Response<ResultContactDao> response) {
                    dismissProgressDialog();
                    try {
                        if (response.isSuccessful()) {
                            ResultContactDao bodyData = response.body();

                            if (bodyData.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                                // Only the first returned contact is used; an empty list changes
                                // nothing, and the dialog has already been dismissed.
                                if (bodyData.getData().getContact().size() > 0) {
                                    PreferenceManager.getInstance().setMyContact(bodyData.getData().getContact().get(0));
                                    // Re-read from the cache so that mMyProfile matches what
                                    // getMyContact now returns.
                                    mMyProfile =PreferenceManager.getInstance().getMyContact();
                                    // The biography is reloaded only for a positive contact id;
                                    // otherwise the screen keeps its current rows.
                                    if (mMyProfile.getContactID() > 0) {
                                        getContactDetail();
                                    }
                                    // Posted as sticky, so subscribers that register after this
                                    // point still receive the latest profile-updated message; it
                                    // is posted even when the biography is not reloaded.
                                    EventBus.getDefault().postSticky(new EventBusMessage(EventBusMessage.enumTopic.PROFILE_UPDATED, ""));
                                }
                            } else if (getParentFragmentManager() != null) {
                                CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, builder -> {
                                    builder.message(bodyData.getResultDao().getErrorDetail());
                                });
                            }
                        } else if (getParentFragmentManager() != null) {
                            CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, builder -> {
                                builder.message(response.message());
                            });
                        }
                    } catch (Exception ex) {
                        if (isAdded() && getContext() != null) {
                            CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, builder -> {
                                builder.message(ex.getMessage());
                            });
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResultContactDao> call, Throwable t) {
                    dismissProgressDialog();
                    Utils.showToast(Contextor.getInstance().getContext().getResources().getString(R.string.error_network));
                }
            });
        } else {
            dismissProgressDialog();
        }
    }

    /**
     * Dismisses the shared dialog if one was ever created; calling it again once the dialog is
     * closed has no further visible effect.
     */
    private void dismissProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }
}

/*
 * Shows one contact's profile. onCreate reads the contact from the fragment arguments, and
 * onCreateView inflates the layout and starts an asynchronous biography request behind a progress
 * dialog. When the request returns with a SUCCESS code, the biography list is stored and
 * initInstances binds every view. It hides all rows, then shows the rows that the contact fields
 * and biography entries fill, and attaches one shared click listener. Server errors and thrown
 * exceptions show an error dialog, and network failures show a toast. The view fields stay null
 * until a load succeeds.
 */
package com.dalsaren.humanos.fragments;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dalsaren.humanos.R;
import com.dalsaren.humanos.constants.enumSyncErrorCode;
import com.dalsaren.humanos.managers.Contextor;
import com.dalsaren.humanos.managers.CustomDialog;
import com.dalsaren.humanos.managers.DBUtils;
import com.dalsaren.humanos.managers.HttpManager;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.result.ContactBiographyDao;
import com.dalsaren.humanos.models.result.ContactDetailModel;
import com.dalsaren.humanos.models.result.item.ContactDataItem;
import com.dalsaren.humanos.models.result.result.ContactBiographyModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds one label view and one value view per profile row, plus the row layout that wraps them and
 * controls visibility and clicks.
 */
public class ContactDetailFragment extends Fragment {
    /**
     * Every view field below is assigned in initInstances, which runs only from the success branch
     * of the biography callback, so these fields are null before that.
     */
    private TextView tvFileNameAndEmCode;
    private TextView tvFullNameUriLabel;
    private TextView tvCompany;
    private TextView tvCompanyUriLabel;
    private TextView tvDepartment;
    private TextView tvDepartmentUriLabel;
    private TextView tvPosition;
    private TextView tvPositionUriLabel;
    private TextView tvPositionLevel;
    private TextView tvPositionLevelUriLabel;
    private TextView tvGmail;
    private TextView tvGmailUriLabel;
    private TextView tvEmail;
    private TextView tvEmailUriLabel;
    private TextView tvMobile;
    private TextView tvMobileUriLabel;
    private TextView tvTelephone;
    private TextView tvTelephoneUriLabel;
    private TextView tvAppleID;
    private TextView tvAppleIDUriLabel;
    private TextView tvFaceBook;
    private TextView tvFaceBookUriLabel;
    private TextView tvLine;
    private TextView tvLineUriLabel;
    private TextView tvSkype;
    private TextView tvSkypeUriLabel;

    private LinearLayout lytFullName;
    private LinearLayout lytCompany;
    private LinearLayout lytDepartment;
    private LinearLayout lytPosition;
    private LinearLayout lytPositionLevel;
    private LinearLayout lytGmail;
    private LinearLayout lytEmail;
    private LinearLayout lytMobile;
    private LinearLayout lytTelephone;
    private LinearLayout lytAppleID;
    private LinearLayout lytFaceBook;
    private LinearLayout lytLine;
    private LinearLayout lytSkype;

    /**
     * Created on the first getContactDetail call and reused by later ones.
     */
    private ProgressDialog mProgressDialog;

    /**
     * Set in onCreate and read by getContactDetail for the request ID, so it must be set before
     * onCreateView runs.
     */
    ContactDataItem mContact;
    /**
     * Filled from the response and iterated by setBiographyDetailList, so it must be non-null by
     * the time initInstances runs.
     */
    List<ContactBiographyModel> mBiographyList;
    List<ContactDetailModel> mContactDetail;

    /**
     * Fragments are recreated by the framework through a public no-argument constructor, so data
     * arrives through arguments rather than constructor parameters.
     */
    public ContactDetailFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init(savedInstanceState);
        // The fragment must be created with an arguments Bundle that holds a Parcelable under
        // "CONTACT"; getArguments returns null when none was set, and this line would then throw.
        mContact = getArguments().getParcelable("CONTACT");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The container is passed only for layout parameters; with attachToRoot false, the
        // fragment manager adds the view itself.
        View view = inflater.inflate(R.layout.fragment_contact_detail, container, false);

        // A new request starts each time the view is created, and the callback later binds into
        // this same root view.
        getContactDetail(view);

        return view;
    }

    /**
     * Shows an indeterminate dialog, then enqueues the biography call for mContact's ID.
     * Retrofit's Android default delivers onResponse and onFailure on the main thread, which lets
     * them touch views directly.
     */
    private void getContactDetail(View rootView) {
        // Reused if it already exists, so repeated view creation does not stack dialogs.
        if (mProgressDialog == null)
            mProgressDialog = new ProgressDialog(getContext());

        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setMessage(getString(R.string.submitting));
        mProgressDialog.show();

        HttpManager.getInstance()
                .getService()
                .getContactBiography(mContact.getContactID())
                .enqueue(new Callback<ContactBiographyDao>() {
                    @Override
                    public void onResponse(Call<ContactBiographyDao> call, Response<ContactBiographyDao> response) {
                        // Dismissed before any branch, so the dialog closes whether the body
                        // succeeds, reports an error or throws.
                        dismissProgressDialog();
                        try {
                            if (response.isSuccessful()) {
                                ContactBiographyDao result = response.body();
                                // An HTTP 2xx response alone is not enough; the server's own
                                // result code must also equal SUCCESS before any data is bound.
                                if (result.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                                    // The first getData returns a wrapper object, and its getData
                                    // returns the list that the rows are built from.
                                    mBiographyList = result.getData().getData();
                                    // Binding happens only here, so an error response leaves the
                                    // inflated layout unbound.
                                    initInstances(rootView);
                                } else {
                                    if (getParentFragmentManager() != null) {
                                        CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, builder -> {
                                            builder.message(result.getResultDao().getErrorDetail());
                                        });
                                    }
                                }
                            } else {
                                if (getParentFragmentManager() != null) {
                                    // For a non-2xx response, the dialog shows the HTTP reason
                                    // phrase from response.message().
                                    CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, builder -> {
                                        builder.message(response.message());
                                    });
                                }
                            }
                        } catch (Exception ex) {
                            // Exceptions from reading the body or binding views are caught here,
                            // and the dialog is shown only while the fragment is still attached to
                            // its activity.
                            if (isAdded()) {
                                CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, builder -> {
                                    builder.message(ex.getMessage());
                                });
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ContactBiographyDao> call, Throwable t) {
                        dismissProgressDialog();
                        // The message string comes from the context held by Contextor rather than
                        // from the fragment's own context.
                        Utils.showToast(Contextor.getInstance().getContext().getResources().getString(R.string.error_network));
                    }
                });
    }

    /**
     * Null-checked because it dismisses only a dialog that getContactDetail created.
     */
    private void dismissProgressDialog() {
        if (mProgressDialog != null)
            mProgressDialog.dismiss();
    }

    /**
     * The steps must run in this order: find the views, hide every row, re-show the rows that have
     * data, then attach listeners.
     */
    private void initInstances(View rootView) {
        // Init 'View' instance(s) with rootView.findViewById here
        tvFileNameAndEmCode = (TextView) rootView.findViewById(R.id.tvFileNameAndEmCode);
        tvFullNameUriLabel = (TextView) rootView.findViewById(R.id.tvFullNameUriLabel);
        tvCompany = (TextView) rootView.findViewById(R.id.tvCompany);
        tvCompanyUriLabel = (TextView) rootView.findViewById(R.id.tvCompanyUriLabel);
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

        lytFullName = (LinearLayout) rootView.findViewById(R.id.lyt_FullName);
        lytCompany = (LinearLayout) rootView.findViewById(R.id.lyt_Company);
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

        // Hiding everything first means that any row setBiographyDetailList does not turn back on
        // stays gone.
        setDisplayBioList();
        setBiographyDetailList(mContact, mBiographyList);

        // Listeners go only on the contact rows; the name, company, department, position and level
        // rows get none, so tapping them does nothing.
        lytMobile.setOnClickListener(clickListener);
        lytTelephone.setOnClickListener(clickListener);
        lytGmail.setOnClickListener(clickListener);
        lytEmail.setOnClickListener(clickListener);
        lytAppleID.setOnClickListener(clickListener);
        lytFaceBook.setOnClickListener(clickListener);
        lytLine.setOnClickListener(clickListener);
        lytSkype.setOnClickListener(clickListener);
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
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private void init(Bundle savedInstanceState) {
    }

    /**
     * Each branch hands on the value its row shows. It can only fire after a successful load,
     * because the listeners are attached in initInstances.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // View does not override equals, so this is a reference check that tells which row
            // layout was tapped.
            if (lytTelephone.equals(v)) {
                final Intent intent = new Intent(Intent.ACTION_DIAL);
                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call. For example, the text 021234 becomes the URI tel:021234.
                intent.setData(Uri.parse("tel:" + tvTelephone.getText().toString()));
                startActivity(intent);
            } else if (lytMobile.equals(v)) {
                final Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + tvMobile.getText().toString()));
                startActivity(intent);
            } else if (lytGmail.equals(v)) {
                // Sends to the row's text as the single recipient in EXTRA_EMAIL, with an empty
                // subject and body.
                final Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("plain/text");
                intent.putExtra(Intent.EXTRA_EMAIL, new String[]{tvGmail.getText().toString()});
                intent.putExtra(Intent.EXTRA_SUBJECT, "");
                intent.putExtra(Intent.EXTRA_TEXT, "");
                // The chooser lets the user pick a sending app each time; its title is empty.
                startActivity(Intent.createChooser(intent, ""));
            } else if (lytEmail.equals(v)) {
                final Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("plain/text");
                intent.putExtra(Intent.EXTRA_EMAIL, new String[]{tvEmail.getText().toString()});
                intent.putExtra(Intent.EXTRA_SUBJECT, "");
                intent.putExtra(Intent.EXTRA_TEXT, "");
                startActivity(Intent.createChooser(intent, ""));
            } else if (lytAppleID.equals(v)) {
                final Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("plain/text");
                intent.putExtra(Intent.EXTRA_EMAIL, new String[]{tvAppleID.getText().toString()});
                intent.putExtra(Intent.EXTRA_SUBJECT, "");
                intent.putExtra(Intent.EXTRA_TEXT, "");
                startActivity(Intent.createChooser(intent, ""));
            } else if (lytFaceBook.equals(v)) {
                final Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("plain/text");
                intent.putExtra(Intent.EXTRA_EMAIL, new String[]{tvFaceBook.getText().toString()});
                intent.putExtra(Intent.EXTRA_SUBJECT, "");
                intent.putExtra(Intent.EXTRA_TEXT, "");
                startActivity(Intent.createChooser(intent, ""));
            } else if (lytLine.equals(v)) {
                final Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("plain/text");
                intent.putExtra(Intent.EXTRA_EMAIL, new String[]{tvLine.getText().toString()});
                intent.putExtra(Intent.EXTRA_SUBJECT, "");
                intent.putExtra(Intent.EXTRA_TEXT, "");
                startActivity(Intent.createChooser(intent, ""));
            } else if (lytSkype.equals(v)) {
                final Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("plain/text");
                intent.putExtra(Intent.EXTRA_EMAIL, new String[]{tvSkype.getText().toString()});
                intent.putExtra(Intent.EXTRA_SUBJECT, "");
                intent.putExtra(Intent.EXTRA_TEXT, "");
                startActivity(Intent.createChooser(intent, ""));
            }

        }
    };


    /**
     * Hides all thirteen rows, including the full-name row, which setBiographyDetailList always
     * shows again.
     */
    private void setDisplayBioList() {
        lytFullName.setVisibility(View.GONE);
        lytCompany.setVisibility(View.GONE);
        lytDepartment.setVisibility(View.GONE);
        lytPosition.setVisibility(View.GONE);
        lytPositionLevel.setVisibility(View.GONE);
        lytGmail.setVisibility(View.GONE);
        lytEmail.setVisibility(View.GONE);
        lytMobile.setVisibility(View.GONE);
        lytTelephone.setVisibility(View.GONE);
        lytAppleID.setVisibility(View.GONE);
        lytFaceBook.setVisibility(View.GONE);
        lytLine.setVisibility(View.GONE);
        lytSkype.setVisibility(View.GONE);
    }

    /**
     * Fills the name, company, department, position and level rows from the contact itself, and
     * the contact rows from the biography list. It relies on setDisplayBioList having hidden
     * everything first.
     */
    private void setBiographyDetailList(ContactDataItem contact_, List<ContactBiographyModel> biographyList) {
        lytFullName.setVisibility(View.VISIBLE);
        // A true "IsHideEmployeeCode" setting drops the code from the title by overwriting the
        // text set on the next line.
        boolean mIsFullCode = DBUtils.getBoolEnvironment("IsHideEmployeeCode", false);
        // Each part passes through Utils.getBlankIfStringNullOrEmpty first. For example, first
        // name Ann, last name Lee and code E01 give "Ann Lee  (E01)", with two spaces before the
        // parenthesis.
        tvFileNameAndEmCode.setText(String.format("%s %s  (%s)", Utils.getBlankIfStringNullOrEmpty(contact_.getfName()), Utils.getBlankIfStringNullOrEmpty(contact_.getlName()), Utils.getBlankIfStringNullOrEmpty(contact_.getContactCode())));
        if (mIsFullCode) {
            // With the setting on, the same contact shows only "Ann Lee".
            tvFileNameAndEmCode.setText(String.format("%s %s", Utils.getBlankIfStringNullOrEmpty(contact_.getfName()), Utils.getBlankIfStringNullOrEmpty(contact_.getlName())));
        }
        // The alternate first and last names form the subtitle under the main name.
        tvFullNameUriLabel.setText(String.format("%s %s", Utils.getBlankIfStringNullOrEmpty(contact_.getfNameOption()), Utils.getBlankIfStringNullOrEmpty(contact_.getlNameOption())));

        // The company text and label are filled, but the row stays hidden.
        lytCompany.setVisibility(View.GONE);
        tvCompany.setText(contact_.getClientName());
        tvCompanyUriLabel.setText(getString(R.string.label_company));

        lytDepartment.setVisibility(View.VISIBLE);
        tvDepartment.setText(contact_.getDepName());
        // Only the label changes with this setting; the value is the department name in both
        // cases.
        boolean isUseOrgNameInsteadDepartment = DBUtils.getBoolEnvironment("UseOrgNameInsteadDepartment", false);
        if (isUseOrgNameInsteadDepartment) {
            tvDepartmentUriLabel.setText(getString(R.string.org_structure));
        } else {
            tvDepartmentUriLabel.setText(getString(R.string.department));
        }

        lytPosition.setVisibility(View.VISIBLE);
        tvPosition.setText(contact_.getWorkPositionName());
        tvPositionUriLabel.setText(getString(R.string.position));

        lytPositionLevel.setVisibility(View.VISIBLE);
        tvPositionLevel.setText(contact_.getPosLevelName());
        tvPositionLevelUriLabel.setText(getString(R.string.label_work_position_level));

        // Each item is checked for every field, and a non-null value shows its row even if it is
        // an empty string. When several items carry the same field, the last one's value stays.
        // For example, two items that both have a mobile value leave the second item's number
        // shown. An empty list leaves every contact row hidden.
        for (ContactBiographyModel item : biographyList) {
            if (item.getGmail() != null) {
                lytGmail.setVisibility(View.VISIBLE);
                tvGmail.setText(item.getGmail());
                tvGmailUriLabel.setText(getString(R.string.gmail));
            }
            if (item.getEmail() != null) {
                lytEmail.setVisibility(View.VISIBLE);
                tvEmail.setText(item.getEmail());
                tvEmailUriLabel.setText(getString(R.string.email));
            }
            if (item.getMobile() != null) {
                lytMobile.setVisibility(View.VISIBLE);
                tvMobile.setText(item.getMobile());
                tvMobileUriLabel.setText(getString(R.string.mobile));
            }
            if (item.getTelephone() != null) {
                lytTelephone.setVisibility(View.VISIBLE);
                tvTelephone.setText(item.getTelephone());
                tvTelephoneUriLabel.setText(getString(R.string.telephone));
            }

            // The same show-and-fill rule applies to Apple ID, Facebook, Line and Skype, each with
            // its own label string.
            if (item.getAppleID() != null) {
                lytAppleID.setVisibility(View.VISIBLE);
                tvAppleID.setText(item.getAppleID());
                tvAppleIDUriLabel.setText(getString(R.string.appleId));
            }
            if (item.getFacebook() != null) {
                lytFaceBook.setVisibility(View.VISIBLE);
                tvFaceBook.setText(item.getFacebook());
                tvFaceBookUriLabel.setText(getString(R.string.facebook));
            }
            if (item.getLine() != null) {
                lytLine.setVisibility(View.VISIBLE);
                tvLine.setText(item.getLine());
                tvLineUriLabel.setText(getString(R.string.line));
            }
            if (item.getSkype() != null) {
                lytSkype.setVisibility(View.VISIBLE);
                tvSkype.setText(item.getSkype());
                tvSkypeUriLabel.setText(getString(R.string.skype));
            }

        }

    }

}

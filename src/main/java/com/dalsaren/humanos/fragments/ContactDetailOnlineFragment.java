/*
 * Shows one contact's details as labelled rows, with the details fetched online. A ContactModel
 * passed in through newInstance supplies the name, company, branch, department, position and
 * level. A network call keyed by that contact's id returns biography entries with emails, phone
 * numbers and social handles. onCreate must read the argument before onCreateView runs
 * initInstances, which hides every row, starts the request and wires the row clicks. A successful
 * response fills and reveals rows through setBiographyDetailList, and errors go to a dialog or a
 * toast.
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
import com.dalsaren.humanos.models.result.item.ContactModel;
import com.dalsaren.humanos.models.result.result.ContactBiographyModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ContactDetailOnlineFragment extends Fragment {

    //==============================Widgets====================================================
    private TextView tvFileNameAndEmCode, tvCompany, tvBranch, tvDepartment, tvPosition, tvPositionLevel;
    private TextView tvGmail, tvEmail, tvPersonalEmail, tvAppleID;
    private TextView tvMobile, tvTelephone;
    private TextView tvFaceBook, tvLine, tvSkype;
    /**
     * Each lyt row wraps its tv value and tvUriLabel caption. The row's visibility, not the text
     * view's, decides whether an entry shows, and the nine contact rows among these are also the
     * click targets.
     */
    private LinearLayout lytGmail, lytEmail, lytPersonalEmail, lytAppleID, lytMobile, lytTelephone, lytSkype, lytFaceBook;
    private LinearLayout lytLine;
    /**
     * The UriLabel views hold each row's caption, set from string resources when the row is
     * filled. The full-name caption is the exception: it shows the contact's optional first and
     * last name fields.
     */
    private TextView tvFullNameUriLabel, tvCompanyUriLabel, tvBranchUriLabel, tvDepartmentUriLabel, tvPositionUriLabel, tvPositionLevelUriLabel;
    private TextView tvGmailUriLabel, tvEmailUriLabel, tvPersonalEmailUriLabel, tvAppleIDUriLabel, tvMobileUriLabel, tvTelephoneUriLabel;
    private TextView tvFaceBookUriLabel, tvLineUriLabel, tvSkypeUriLabel;
    /**
     * Created on the first getContactDetail call and reused after that. It is null until then,
     * which dismissProgressDialog checks for.
     */
    private ProgressDialog mProgressDialog;
    private LinearLayout lytFullName, lytCompany, lytBranch, lytDepartment, lytPosition, lytPositionLevel;

    /**
     * Set only when the biography response reports success, just before its entries are rendered.
     * It stays null otherwise.
     */
    List<ContactBiographyModel> mBiographyList;
    List<ContactDetailModel> mContactDetail;
    /**
     * This instance's contact, from its arguments in onCreate.
     */
    ContactModel mContact;

    /**
     * The model is stored as a Parcelable under the "CONTACT" key in the fragment's arguments. The
     * framework keeps those arguments when it recreates the fragment with the no-argument
     * constructor.
     */
    public static ContactDetailOnlineFragment newInstance(ContactModel contactModel) {
        ContactDetailOnlineFragment fragment = new ContactDetailOnlineFragment();
        Bundle args = new Bundle();
        args.putParcelable("CONTACT", contactModel);

        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init(savedInstanceState);
        // This must run before onCreateView, because initInstances starts the request with
        // mContact's id. getArguments() is null if the fragment was built without newInstance, and
        // this line then throws.
        mContact = getArguments().getParcelable("CONTACT");
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_contact_detail, container, false);
        initInstances(view);
        return view;
    }

    private void init(Bundle savedInstanceState) {


    }

    /**
     * Binds every row and its views, hides all rows, starts the async fetch, and then attaches the
     * click listener. The rows must be hidden before the response arrives so rows without data
     * stay hidden. The fetch relies on mContact, which onCreate has already read.
     */
    private void initInstances(View rootView) {
        // Init 'View' instance(s) with rootView.findViewById here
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

        lytFullName = (LinearLayout) rootView.findViewById(R.id.lyt_FullName);
        lytCompany = (LinearLayout) rootView.findViewById(R.id.lyt_Company);
        lytBranch = (LinearLayout) rootView.findViewById(R.id.lyt_Branch);
        lytDepartment = (LinearLayout) rootView.findViewById(R.id.lyt_Department);
        lytPosition = (LinearLayout) rootView.findViewById(R.id.lyt_Position);
        lytPositionLevel = (LinearLayout) rootView.findViewById(R.id.lyt_PositionLevel);
        lytGmail = (LinearLayout) rootView.findViewById(R.id.lyt_Gmail);
        lytPersonalEmail = (LinearLayout) rootView.findViewById(R.id.lyt_PersonalEmail);
        lytEmail = (LinearLayout) rootView.findViewById(R.id.lyt_Email);
        lytMobile = (LinearLayout) rootView.findViewById(R.id.lyt_Mobile);
        lytTelephone = (LinearLayout) rootView.findViewById(R.id.lyt_Telephone);
        lytAppleID = (LinearLayout) rootView.findViewById(R.id.lyt_AppleID);
        lytFaceBook = (LinearLayout) rootView.findViewById(R.id.lyt_FaceBook);
        lytLine = (LinearLayout) rootView.findViewById(R.id.lyt_Line);
        lytSkype = (LinearLayout) rootView.findViewById(R.id.lyt_Skype);

        // All rows start GONE and only setBiographyDetailList makes them visible, so after a
        // failed or error response every row here stays hidden.
        setDisplayBioList();
        getContactDetail();


        // Only the nine contact rows get the listener. The name, company, branch, department,
        // position and level rows are not clickable.
        lytMobile.setOnClickListener(clickListener);
        lytTelephone.setOnClickListener(clickListener);
        lytGmail.setOnClickListener(clickListener);
        lytEmail.setOnClickListener(clickListener);
        lytPersonalEmail.setOnClickListener(clickListener);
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

    /**
     * Nothing is saved here. A recreated fragment reads its contact from the arguments again and
     * fetches the biography anew in onCreateView.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * A row can only be clicked once setBiographyDetailList has made it visible. The action uses
     * the text the row shows, which comes from the last entry whose field is non-null.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The branches compare v against each row in turn, and a view that matches none of
            // them does nothing. Telephone and mobile open the dialer prefilled with "tel:" plus
            // the displayed text, e.g. "tel:021234567", without placing the call.
            if (lytTelephone.equals(v)) {
                Intent callIntent = new Intent(Intent.ACTION_DIAL);
                callIntent.setData(Uri.parse("tel:" + tvTelephone.getText().toString()));
                startActivity(callIntent);
            } else if (lytMobile.equals(v)) {
                Intent callIntent = new Intent(Intent.ACTION_DIAL);
                callIntent.setData(Uri.parse("tel:" + tvMobile.getText().toString()));
                startActivity(callIntent);
            } else if (lytGmail.equals(v)) {
                // Every other row builds the same send intent: the displayed text is the single
                // EXTRA_EMAIL recipient, with empty subject, body and chooser title. The Facebook,
                // Line and Skype branches below use this same form, with their handle as the
                // recipient.
                Intent email = new Intent(Intent.ACTION_SEND);
                email.setType("plain/text");
                email.putExtra(Intent.EXTRA_EMAIL, new String[]{tvGmail.getText().toString()});
                email.putExtra(Intent.EXTRA_SUBJECT, "");
                email.putExtra(Intent.EXTRA_TEXT, "");
                startActivity(Intent.createChooser(email, ""));
            } else if (lytEmail.equals(v)) {
                Intent email = new Intent(Intent.ACTION_SEND);
                email.setType("plain/text");
                email.putExtra(Intent.EXTRA_EMAIL, new String[]{tvEmail.getText().toString()});
                email.putExtra(Intent.EXTRA_SUBJECT, "");
                email.putExtra(Intent.EXTRA_TEXT, "");
                startActivity(Intent.createChooser(email, ""));
            } else if (lytPersonalEmail.equals(v)) {
                Intent email = new Intent(Intent.ACTION_SEND);
                email.setType("plain/text");
                email.putExtra(Intent.EXTRA_EMAIL, new String[]{tvPersonalEmail.getText().toString()});
                email.putExtra(Intent.EXTRA_SUBJECT, "");
                email.putExtra(Intent.EXTRA_TEXT, "");
                startActivity(Intent.createChooser(email, ""));
            } else if (lytAppleID.equals(v)) {
                Intent email = new Intent(Intent.ACTION_SEND);
                email.setType("plain/text");
                email.putExtra(Intent.EXTRA_EMAIL, new String[]{tvAppleID.getText().toString()});
                email.putExtra(Intent.EXTRA_SUBJECT, "");
                email.putExtra(Intent.EXTRA_TEXT, "");
                startActivity(Intent.createChooser(email, ""));
            } else if (lytFaceBook.equals(v)) {
                Intent email = new Intent(Intent.ACTION_SEND);
                email.setType("plain/text");
                email.putExtra(Intent.EXTRA_EMAIL, new String[]{tvFaceBook.getText().toString()});
                email.putExtra(Intent.EXTRA_SUBJECT, "");
                email.putExtra(Intent.EXTRA_TEXT, "");
                startActivity(Intent.createChooser(email, ""));
            } else if (lytLine.equals(v)) {
                Intent email = new Intent(Intent.ACTION_SEND);
                email.setType("plain/text");
                email.putExtra(Intent.EXTRA_EMAIL, new String[]{tvLine.getText().toString()});
                email.putExtra(Intent.EXTRA_SUBJECT, "");
                email.putExtra(Intent.EXTRA_TEXT, "");
                startActivity(Intent.createChooser(email, ""));
            } else if (lytSkype.equals(v)) {
                Intent email = new Intent(Intent.ACTION_SEND);
                email.setType("plain/text");
                email.putExtra(Intent.EXTRA_EMAIL, new String[]{tvSkype.getText().toString()});
                email.putExtra(Intent.EXTRA_SUBJECT, "");
                email.putExtra(Intent.EXTRA_TEXT, "");
                startActivity(Intent.createChooser(email, ""));
            }

        }
    };

    /**
     * Does nothing when the dialog was never created, so it can be called from either callback.
     */
    private void dismissProgressDialog(){
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    private void getContactDetail(){
        //Show progress Dialog
        if (mProgressDialog == null)mProgressDialog =new ProgressDialog(getContext());
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setMessage(getString(R.string.submitting));
        mProgressDialog.show();
        // The request is keyed by the contact id and runs asynchronously. Retrofit on Android
        // delivers onResponse and onFailure on the main thread, so the callbacks can touch views
        // directly.
        Call<ContactBiographyDao> downloadContactBiographyCall = HttpManager.getInstance().getService().getContactBiography(mContact.getContactId());
        downloadContactBiographyCall.enqueue(new Callback<ContactBiographyDao>() {
            @Override
            public void onResponse(Call<ContactBiographyDao> call, Response<ContactBiographyDao> response) {
                // Dismissed first, so the dialog closes on every outcome of a received response,
                // including the error paths below.
                dismissProgressDialog();
                try {
                    // A 2xx status whose errorCode is SUCCESS renders the data. Any other
                    // errorCode shows the server's error detail, and a non-2xx status shows the
                    // response message. A null body, null result block or null data list throws
                    // inside this try and ends in the catch dialog.
                    if(response.isSuccessful()){
                        ContactBiographyDao biographyDao = response.body();
                        if (biographyDao.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                            mBiographyList = biographyDao.getData().getData();
                            setBiographyDetailList(mContact, mBiographyList);
                        }else {
                            // No rows are revealed on this path; only the server-supplied error
                            // detail is shown in an error dialog.
                            if (getParentFragmentManager() != null) {
                                CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, builder -> {
                                    builder.message(biographyDao.getResultDao().getErrorDetail());
                                });
                            }
                        }
                    }else {
                        // The HTTP status itself failed, so the message comes from the response's
                        // status line, not from a parsed body.
                        if (getParentFragmentManager() != null) {
                            CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, builder -> {
                                builder.message(response.message());
                            });
                        }
                    }
                }catch(Exception e){
                    // The exception dialog is shown only while the fragment is attached, since
                    // getContext() returns null once it is detached.
                    if (isAdded()) {
                        CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, builder -> {
                            builder.message(e.getMessage());
                        });
                    }
                }
            }

            @Override
            public void onFailure(Call<ContactBiographyDao> call, Throwable t) {
                // Transport failures, such as no connection, a timeout or an unparseable body,
                // give a toast instead of a dialog. The text is read through Contextor's context,
                // so it does not need the fragment to be attached.
                dismissProgressDialog();
                Utils.showToast(Contextor.getInstance().getContext().getResources().getString(R.string.error_network));
            }
        });
    }

    /**
     * Hides the fifteen rows that setBiographyDetailList can reveal. The name row is included, so
     * even the name appears only after a successful response.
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
    }

    /**
     * Fills the fixed rows from contactModel and the contact rows from the biography entries.
     * contactModel is the argument from newInstance, not data from the response.
     */
    private void setBiographyDetailList(ContactModel contactModel, List<ContactBiographyModel> lstBiogra ){
        lytFullName.setVisibility(View.VISIBLE);

        boolean isHideEmCode = DBUtils.getBoolEnvironment("IsHideEmployeeCode", false);
        // With FName "Ann", LName "Lee" and ContactCode "E01", the default text is "Ann Lee
        // (E01)", with two spaces before the bracket. When the IsHideEmployeeCode setting is true,
        // the next line replaces it with "Ann Lee".
        tvFileNameAndEmCode.setText(String.format("%s %s  (%s)", Utils.getBlankIfStringNullOrEmpty(contactModel.getFName()), Utils.getBlankIfStringNullOrEmpty(contactModel.getLName()), Utils.getBlankIfStringNullOrEmpty(contactModel.getContactCode())));
        if(isHideEmCode){
            tvFileNameAndEmCode.setText(String.format("%s %s", Utils.getBlankIfStringNullOrEmpty(contactModel.getFName()), Utils.getBlankIfStringNullOrEmpty(contactModel.getLName())));
        }
        // The caption joins FNameOption and LNameOption with one space, each passed through the
        // same Utils helper as the main name.
        tvFullNameUriLabel.setText(String.format("%s %s", Utils.getBlankIfStringNullOrEmpty(contactModel.getFNameOption()), Utils.getBlankIfStringNullOrEmpty(contactModel.getLNameOption())));


        lytCompany.setVisibility(View.VISIBLE);
        // Company, branch, department and position are set as returned by the model, without the
        // Utils helper the name line uses. Each of these rows is shown whatever its value.
        tvCompany.setText(contactModel.getClientName());
        tvCompanyUriLabel.setText(getString(R.string.label_company));

        lytBranch.setVisibility(View.VISIBLE);
        tvBranch.setText(contactModel.getBranchName());
        tvBranchUriLabel.setText(getString(R.string.label_branch));

        lytDepartment.setVisibility(View.VISIBLE);
        tvDepartment.setText(contactModel.getDepName());

        // The UseOrgNameInsteadDepartment setting, false by default, only changes the caption; the
        // value is the department name either way.
        if (DBUtils.getBoolEnvironment("UseOrgNameInsteadDepartment", false)) {
            tvDepartmentUriLabel.setText(getString(R.string.org_structure));
        } else {
            tvDepartmentUriLabel.setText(getString(R.string.department));
        }

        lytPosition.setVisibility(View.VISIBLE);
        tvPosition.setText(contactModel.getWorkPositionName());
        tvPositionUriLabel.setText(getString(R.string.position));

        lytPositionLevel.setVisibility(View.VISIBLE);
        tvPositionLevel.setText(contactModel.getPosLevelName());
        tvPositionLevelUriLabel.setText(getString(R.string.label_work_position_level));
        // The row was just made visible, and the IsShowPositionLevelOnContact setting, true by
        // default, decides its final state. The text is filled even when the row ends up hidden.
        if (DBUtils.getBoolEnvironment("IsShowPositionLevelOnContact", true)) {
            lytPositionLevel.setVisibility(View.VISIBLE);
        } else {
            lytPositionLevel.setVisibility(View.GONE);
        }

        // Entries are applied in order, and each non-null field overwrites its row. With entries
        // [Gmail "a@x"] then [Gmail "b@y"], the row shows "b@y". A field that is null in every
        // entry leaves its row hidden, and an empty list shows only the fixed rows above.
        for (ContactBiographyModel bio: lstBiogra) {
            if (bio.getGmail() != null) {
                lytGmail.setVisibility(View.VISIBLE);
                tvGmail.setText(bio.getGmail());
                tvGmailUriLabel.setText(getString(R.string.gmail));
            }
            if (bio.getEmail() != null) {
                lytEmail.setVisibility(View.VISIBLE);
                tvEmail.setText(bio.getEmail());
                tvEmailUriLabel.setText(getString(R.string.email_profile));
            }

            if (bio.getPersonalEmail() != null) {
                lytPersonalEmail.setVisibility(View.VISIBLE);
                tvPersonalEmail.setText(bio.getPersonalEmail());
                tvPersonalEmailUriLabel.setText(getString(R.string.personal_email));
                // The row stays visible only if the IsShowPersonalEmailOnContact setting is true,
                // which is its default. If the setting is false, the row is hidden again though
                // its text was set.
                if (DBUtils.getBoolEnvironment("IsShowPersonalEmailOnContact", true)) {
                    lytPersonalEmail.setVisibility(View.VISIBLE);
                } else {
                    lytPersonalEmail.setVisibility(View.GONE);
                }
            }
            // Visibility here comes from getAllowEditContactDetail with key IsHideMobileNumber,
            // default false: true hides the row, and false shows it. The number is stored in
            // tvMobile either way.
            if (bio.getMobile() != null) {
                tvMobile.setText(bio.getMobile());
                tvMobileUriLabel.setText(getString(R.string.mobile));
                if (DBUtils.getAllowEditContactDetail("IsHideMobileNumber", false)) {
                    lytMobile.setVisibility(View.GONE);
                } else {
                    lytMobile.setVisibility(View.VISIBLE);
                }
            }
            // The text set here is what the click handler dials for the telephone row.
            if (bio.getTelephone() != null) {
                lytTelephone.setVisibility(View.VISIBLE);
                tvTelephone.setText(bio.getTelephone());
                tvTelephoneUriLabel.setText(getString(R.string.telephone));
            }
            if (bio.getAppleID() != null) {
                lytAppleID.setVisibility(View.VISIBLE);
                tvAppleID.setText(bio.getAppleID());
                tvAppleIDUriLabel.setText(getString(R.string.appleId));
            }
            if (bio.getFacebook() != null) {
                lytFaceBook.setVisibility(View.VISIBLE);
                tvFaceBook.setText(bio.getFacebook());
                tvFaceBookUriLabel.setText(getString(R.string.facebook));
            }
            if (bio.getLine() != null) {
                lytLine.setVisibility(View.VISIBLE);
                tvLine.setText(bio.getLine());
                tvLineUriLabel.setText(getString(R.string.line));
            }
            if (bio.getSkype() != null) {
                lytSkype.setVisibility(View.VISIBLE);
                tvSkype.setText(bio.getSkype());
                tvSkypeUriLabel.setText(getString(R.string.skype));
            }
        }
    }
}

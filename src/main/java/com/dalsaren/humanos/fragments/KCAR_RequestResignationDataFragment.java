/*
 * Shows the approve note and security deposit of a resignation model passed in arguments, with
 * editing enabled per the three boolean flags. When the display flag is set, a save action asks
 * for confirmation. The save then copies the edited fields back into the model and hands it to the
 * hosting activity through FragmentListener. The host activity must implement FragmentListener,
 * since saving casts getActivity() to it.
 */
package com.dalsaren.humanos.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.dalsaren.humanos.R;
import com.dalsaren.humanos.managers.CustomDialog;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.result.item.ResignModel;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Locale;

public class KCAR_RequestResignationDataFragment extends Fragment {
    
    /**
     * Looked up in initInstances but not used further by this class.
     */
    private View viewHorizontalHeaderLine;    
    private EditText etApproveNote;
    private EditText etSecurityDeposit;

    private Menu mOptionMenu;

    private boolean mIsEditSecurityDeposit;

    /**
     * Model shown and edited. saveDataResignation creates one when none was passed, so the
     * listener always receives a non-null model.
     */
    private ResignModel mResignationData;
    private boolean mIsEnableApproveNote;
    private LinearLayout lytSecurityDeposit, lytApproveNote;

    /**
     * Master switch. When false, both fields stay disabled and no save action is offered.
     */
    private boolean mISEnableResignation;


    /**
     * Implemented by the host activity to receive the model after a confirmed save.
     */
    public interface FragmentListener {
        void onSaveData(ResignModel data);
    }

    /**
     * Use this factory: onCreate reads every value from these argument keys, and missing flags
     * default to false.
     */
    public static KCAR_RequestResignationDataFragment newInstance(ResignModel resignModel,
                                                             boolean isEnableResignation,
                                                             boolean isEditSecurityDeposit,
                                                             boolean isEditNote) {
        KCAR_RequestResignationDataFragment fragment = new KCAR_RequestResignationDataFragment();
        Bundle args = new Bundle();
        args.putSerializable("EXTRA_OBJ_REQUEST_RESIGNATION", resignModel);
        args.putBoolean("EXTRA_ENABLE_DISPLAY_RESIGNATION", isEnableResignation);
        args.putBoolean("EXTRA_IS_EDIT_SECURITY_DEPOSIT", isEditSecurityDeposit);
        args.putBoolean("EXTRA_IS_EDIT_NOTE", isEditNote);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mResignationData = (ResignModel) getArguments().getSerializable("EXTRA_OBJ_REQUEST_RESIGNATION");
        mISEnableResignation = getArguments().getBoolean("EXTRA_ENABLE_DISPLAY_RESIGNATION", false);
        mIsEditSecurityDeposit = getArguments().getBoolean("EXTRA_IS_EDIT_SECURITY_DEPOSIT", false);
        mIsEnableApproveNote = getArguments().getBoolean("EXTRA_IS_EDIT_NOTE", false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_kcar_request_resignation_data, container, false);    
        initInstances(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Adds the save action only into an empty menu. If the host or another fragment has
        // already placed items, this fragment contributes nothing.
        if(menu.size() > 0) // prevent duplicate
            return;
        if(mISEnableResignation == false )
            return;

        mOptionMenu = menu;
        inflater.inflate(R.menu.menu_save, mOptionMenu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.action_save :

                // Disabled while the confirm dialog is open so repeated taps cannot open several
                // dialogs. Cancel and close enable it again, while OK leaves it disabled.
                item.setEnabled(false);
                CustomDialog.show(getContext(), CustomDialog.DialogType.CONFIRM_SAVE, new CustomDialog.BuilderListener() {
                    @Override
                    public void onBuildDialog(CustomDialog.Builder builder) {
                        builder.title(getString(R.string.confirm_title));
                        builder.message(getString(R.string.alert_confirm));
                        builder.listener(new CustomDialog.DialogListener() {
                            @Override
                            public void onOkClick() {
                                saveDataResignation();
                            }

                            @Override
                            public void onCancelClick() {
                                item.setEnabled(true);

                            }

                            @Override
                            public void onCloseClick() {
                                item.setEnabled(true);
                            }
                        });
                    }
                });
                return true;
            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }


    public void initInstances(View rootView) {
        setHasOptionsMenu(true);

        viewHorizontalHeaderLine = rootView.findViewById(R.id.viewHorizontalHeaderLine);
        etApproveNote = (EditText) rootView.findViewById(R.id.etApproveNote);
        etSecurityDeposit = (EditText) rootView.findViewById(R.id.etSecurityDeposit);

        lytApproveNote = (LinearLayout) rootView.findViewById(R.id.lyt_approve_note);
        lytSecurityDeposit = (LinearLayout) rootView.findViewById(R.id.lyt_SecurityDeposit);

        // Fills the fields and applies the enable flags once the views exist.
        bindData();
    }

    public void bindData() {
        if (mResignationData != null) {
            etApproveNote.setText(mResignationData.getApproveNote());
            // The deposit is shown with thousands separators. The save step parses it back with a
            // US-locale NumberFormat to read that text.
            etSecurityDeposit.setText(Utils.getNumberWithThousandComma(mResignationData.getSecurityDeposit()));
        }

        setDisplayResignationData();

    }

    private void setDisplayResignationData() {

        // Each field is editable only under its own flag. The deposit row is also hidden when not
        // editable. With resignation display off, both fields are locked and row visibility keeps
        // the layout default.
        if (mISEnableResignation == true) {
            etApproveNote.setEnabled(mIsEnableApproveNote);
            etSecurityDeposit.setEnabled(mIsEditSecurityDeposit);


            lytSecurityDeposit.setVisibility((mIsEditSecurityDeposit == true) ? View.VISIBLE : View.GONE);

        } else {
            etApproveNote.setEnabled(false);
            etSecurityDeposit.setEnabled(false);
        }
    }

    private void saveDataResignation() {

        if (mResignationData == null) {
            mResignationData = new ResignModel();
        }

        // The note is always copied back, even when its field was disabled, so an unedited value
        // is resaved as shown.
        mResignationData.setApproveNote(etApproveNote.getText().toString());

        NumberFormat sdf = NumberFormat.getInstance(Locale.US);
        try {
            // The US-locale parser reads grouping commas, so "12,500" gives 12500.0. Text with no
            // leading number, such as an empty field, throws ParseException and the deposit is
            // stored as null.
            Number number = sdf.parse(etSecurityDeposit.getText().toString());
            mResignationData.setSecurityDeposit(number.doubleValue());
        } catch (ParseException ex) {
            ex.printStackTrace();
            mResignationData.setSecurityDeposit(null);
        }

        ((FragmentListener) getActivity()).onSaveData(mResignationData);
    }

}

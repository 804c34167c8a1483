/*
 * Shows an address split into fourteen text fields, filled from an expense detail model passed in
 * the arguments, and lets the user edit and save it when allowed. One boolean argument decides
 * both whether the fields are editable and whether a save menu item appears. Saving asks for
 * confirmation, copies every field's text into a model and hands that model to the host activity
 * through FragmentListener. onCreate reads the arguments, onCreateView looks up and fills the
 * fields and sets their enabled state, and the menu callbacks run after that.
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
import com.dalsaren.humanos.models.result.item.ExpenseDetailModel;

public class AddressExpenseDetailsFragment extends Fragment {

    private static final int REQ_CODE_COUNTRY = 100;

    /**
     * The host activity must implement this. saveDataAddress casts getActivity() to it, so an
     * activity without it fails with ClassCastException on save.
     */
    public interface FragmentListener {
        void onItemClicked(ExpenseDetailModel expenseDetail);
    }

    private EditText etHouseNo,
            etVillage,
            etMoo,
            etBuilding,
            etFloorNo,
            etRoomNo,
            etSoi,
            etYak,
            etRoad,
            etSubdistrict,
            etDistrict,
            etProvince,
            etCountry,
            etPostCode;


    private LinearLayout lytHouseNo,
            lytVillage,
            lytMoo,
            lytBuilding,
            lytFloorNo,
            lytRoomNo,
            lytSoi,
            lytYak,
            lytRoad,
            lytSubdistrict,
            lytDistrict,
            lytProvince,
            lytCountry,
            lytPostCode;


    /**
     * mExpenseDetail is the model read from the arguments and may be null. mAddressExpenseDetails
     * is built on save and is the very same object as mExpenseDetail whenever that is non-null.
     */
    public ExpenseDetailModel mExpenseDetail, mAddressExpenseDetails;
    private Menu mOptionMenu;
    /**
     * Set from the arguments in onCreate. It controls editability in setEnableDisplayAddress, the
     * save menu in onCreateOptionsMenu, and the country default in bindData.
     */
    public boolean isEnableAddressExpenseDetail = false;

    // Required empty public constructor
    public AddressExpenseDetailsFragment() {

    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment AddressExpenseDetailsFragment.
     */
    public static AddressExpenseDetailsFragment newInstance(ExpenseDetailModel expenseDetail, boolean isEnableAddressExpenseDetail) {
        AddressExpenseDetailsFragment fragment = new AddressExpenseDetailsFragment();
        Bundle args = new Bundle();
        // The model travels as a Serializable, so ExpenseDetailModel must be serializable. A null
        // model is allowed, and bindData treats it as an empty address.
        args.putSerializable("EXTRA_EXPENSE_DETAIL",expenseDetail);
        args.putBoolean("EXTRA_ENABLE_ADDRESS_EXPENSE_DETAIL", isEnableAddressExpenseDetail);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getArguments must be non-null here, so the fragment has to be created through
        // newInstance. A missing boolean reads as false, which means read-only.
        mExpenseDetail = (ExpenseDetailModel) getArguments().getSerializable("EXTRA_EXPENSE_DETAIL");
        isEnableAddressExpenseDetail = getArguments().getBoolean("EXTRA_ENABLE_ADDRESS_EXPENSE_DETAIL");
    }

    /**
     * Callback when fragment's view are being constructed.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Defines the xml file for the fragment
        View view = inflater.inflate(R.layout.fragment_address_expense_details, container, false);
        // Initialize views
        initInstances(view);
        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    // --------------- --------------- --------------- View's method(s) --------------- --------------- ---------------

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        // The menu is kept even in read-only mode. When editing is off, no save item is inflated
        // and the method returns before calling super.
        mOptionMenu = menu;
        if (!isEnableAddressExpenseDetail) {
            return;
        }
        menuInflater.inflate(R.menu.menu_save, menu);
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == R.id.action_save) {
            // The item is disabled at once, so repeated taps cannot open several confirmation
            // dialogs. Only Cancel re-enables it, so after OK it stays disabled.
            item.setEnabled(false);
            CustomDialog.show(getContext(), CustomDialog.DialogType.CONFIRM_SAVE, builder -> {
                builder.title(getString(R.string.confirm_save));
                builder.message(getString(R.string.alert_confirm));

                builder.listener(new CustomDialog.DialogListener() {
                    @Override
                    public void onOkClick() {
                        saveDataAddress();
                    }

                    @Override
                    public void onCancelClick() {
                        item.setEnabled(true);
                    }
                });
            });

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    // --------------- --------------- --------------- Custom method(s) --------------- --------------- ---------------

    public void initInstances(View view) {
        // The options menu is requested here, during view creation, so onCreateOptionsMenu runs
        // after the fields exist.
        setHasOptionsMenu(true);

        etHouseNo = view.findViewById(R.id.etHouseNo);
        etVillage = view.findViewById(R.id.etVillage);
        etMoo = view.findViewById(R.id.etMoo);
        etBuilding = view.findViewById(R.id.etBuilding);
        etFloorNo = view.findViewById(R.id.etFloorNo);
        etRoomNo = view.findViewById(R.id.etRoomNo);
        etSoi = view.findViewById(R.id.etSoi);
        etYak = view.findViewById(R.id.etYak);
        etRoad = view.findViewById(R.id.etRoad);
        etSubdistrict = view.findViewById(R.id.etSubdistrict);
        etDistrict = view.findViewById(R.id.etDistrict);
        etProvince = view.findViewById(R.id.etProvince);
        etCountry = view.findViewById(R.id.etCountry);
        etPostCode = view.findViewById(R.id.etPostCode);

        lytHouseNo = view.findViewById(R.id.lyt_HouseNo);
        lytVillage = view.findViewById(R.id.lyt_Village);
        lytMoo = view.findViewById(R.id.lyt_Moo);
        lytBuilding = view.findViewById(R.id.lyt_Building);
        lytFloorNo = view.findViewById(R.id.lyt_FloorNo);
        lytRoomNo = view.findViewById(R.id.lyt_RoomNo);
        lytSoi = view.findViewById(R.id.lyt_Soi);
        lytYak = view.findViewById(R.id.lyt_Yak);
        lytRoad = view.findViewById(R.id.lyt_Road);
        lytSubdistrict = view.findViewById(R.id.lyt_Subdistrict);
        lytDistrict = view.findViewById(R.id.lyt_District);
        lytProvince = view.findViewById(R.id.lyt_Province);
        lytCountry = view.findViewById(R.id.lyt_Country);
        lytPostCode = view.findViewById(R.id.lyt_PostCode);

        // bindData must run after all the findViewById calls, because it writes to every field and
        // sets each one's enabled state.
        bindData();
    }

    private void bindData() {

        if (mExpenseDetail != null) {
            etHouseNo.setText(Utils.getBlankIfStringNullOrEmpty(mExpenseDetail.getHouseNo()));
            etVillage.setText(Utils.getBlankIfStringNullOrEmpty(mExpenseDetail.getVillage()));
            etMoo.setText(Utils.getBlankIfStringNullOrEmpty(mExpenseDetail.getMoo()));
            etBuilding.setText(Utils.getBlankIfStringNullOrEmpty(mExpenseDetail.getBuilding()));
            etFloorNo.setText(Utils.getBlankIfStringNullOrEmpty(mExpenseDetail.getFloorNo()));
            etRoomNo.setText(Utils.getBlankIfStringNullOrEmpty(mExpenseDetail.getRoomNo()));
            etSoi.setText(Utils.getBlankIfStringNullOrEmpty(mExpenseDetail.getSoi()));
            etYak.setText(Utils.getBlankIfStringNullOrEmpty(mExpenseDetail.getYak()));
            etRoad.setText(Utils.getBlankIfStringNullOrEmpty(mExpenseDetail.getRoad()));
            etSubdistrict.setText(Utils.getBlankIfStringNullOrEmpty(mExpenseDetail.getSubdistrict()));
            etDistrict.setText(Utils.getBlankIfStringNullOrEmpty(mExpenseDetail.getDistrict()));
            etProvince.setText(Utils.getBlankIfStringNullOrEmpty(mExpenseDetail.getProvince()));

            // Country is the only field with a default. A stored country is shown as is. If it is
            // null or empty, the fixed default country text is filled only in edit mode and left
            // blank in read-only mode. With no model at all, the else branch fills the default in
            // either mode.
            if (!Utils.isStringNullOrEmpty(mExpenseDetail.getCountry())) {
                etCountry.setText(Utils.getBlankIfStringNullOrEmpty(mExpenseDetail.getCountry()));
            } else {
                etCountry.setText(isEnableAddressExpenseDetail ? "ไทย" : "");
            }
            etPostCode.setText(Utils.getBlankIfStringNullOrEmpty(mExpenseDetail.getPostCode()));
        } else {
            // ที่อยู่ว่าง
            etCountry.setText("ไทย");
        }
        // This runs on both branches, so the enabled state always matches the argument, even for
        // an empty address.
        setEnableDisplayAddress();
    }

    private void setEnableDisplayAddress() {
        // All fourteen fields share one flag, so no single field can be editable on its own.
        etHouseNo.setEnabled(isEnableAddressExpenseDetail);
        etVillage.setEnabled(isEnableAddressExpenseDetail);
        etMoo.setEnabled(isEnableAddressExpenseDetail);
        etBuilding.setEnabled(isEnableAddressExpenseDetail);
        etFloorNo.setEnabled(isEnableAddressExpenseDetail);
        etRoomNo.setEnabled(isEnableAddressExpenseDetail);
        etSoi.setEnabled(isEnableAddressExpenseDetail);
        etYak.setEnabled(isEnableAddressExpenseDetail);
        etRoad.setEnabled(isEnableAddressExpenseDetail);
        etSubdistrict.setEnabled(isEnableAddressExpenseDetail);
        etDistrict.setEnabled(isEnableAddressExpenseDetail);
        etProvince.setEnabled(isEnableAddressExpenseDetail);
        etCountry.setEnabled(isEnableAddressExpenseDetail);
        etPostCode.setEnabled(isEnableAddressExpenseDetail);
    }

    private void saveDataAddress() {
        // A fresh model is used only when no detail was passed in. Otherwise the passed model
        // itself has its address fields overwritten, and any other data it carries is kept.
        mAddressExpenseDetails = new ExpenseDetailModel();
        if (mExpenseDetail != null) {
            mAddressExpenseDetails = mExpenseDetail;
        }

        // Text is saved exactly as typed, without trimming; a cleared field becomes an empty
        // string, not null.
        mAddressExpenseDetails.setHouseNo(etHouseNo.getText().toString());
        mAddressExpenseDetails.setVillage(etVillage.getText().toString());
        mAddressExpenseDetails.setMoo(etMoo.getText().toString());
        mAddressExpenseDetails.setBuilding(etBuilding.getText().toString());
        mAddressExpenseDetails.setFloorNo(etFloorNo.getText().toString());
        mAddressExpenseDetails.setRoomNo(etRoomNo.getText().toString());
        mAddressExpenseDetails.setSoi(etSoi.getText().toString());
        mAddressExpenseDetails.setYak(etYak.getText().toString());
        mAddressExpenseDetails.setRoad(etRoad.getText().toString());
        mAddressExpenseDetails.setSubdistrict(etSubdistrict.getText().toString());
        mAddressExpenseDetails.setDistrict(etDistrict.getText().toString());
        mAddressExpenseDetails.setProvince(etProvince.getText().toString());
        mAddressExpenseDetails.setCountry(etCountry.getText().toString());
        mAddressExpenseDetails.setPostCode(etPostCode.getText().toString());

        ((FragmentListener) getActivity()).onItemClicked(mAddressExpenseDetails);
    }

}

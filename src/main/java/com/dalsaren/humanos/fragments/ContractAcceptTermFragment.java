/*
 * Lets the user tick four acceptance checkboxes for a contract request and hands the request back
 * to the hosting activity. The ContractRequestDataModel comes from the fragment arguments in
 * onCreate. Its four fields set the initial check states in bindData, and each checkbox click
 * writes the matching field straight into that same object. Choosing the save menu item asks for
 * confirmation, and on OK the model is passed to the activity through FragmentListener.
 */
package com.dalsaren.humanos.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.fragment.app.Fragment;

import com.dalsaren.humanos.R;
import com.dalsaren.humanos.managers.CustomDialog;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.result.result.ContractRequestDataModel;

public class ContractAcceptTermFragment extends Fragment {

    private Menu mOptionMenu;

    private ContractRequestDataModel mRequestDataContract;

    private CheckBox cbAcceptAllTerms;
    private CheckBox cbAcceptSDFullAmount, cbAcceptSDSalaryBased, cbAcceptSDIncome;

    public ContractAcceptTermFragment(){}

    /**
     * Stores the request under the same key that onCreate reads back. The model must be
     * Serializable to go into the Bundle this way.
     */
    public static ContractAcceptTermFragment newInstance(ContractRequestDataModel requestData){
        ContractAcceptTermFragment fragment = new ContractAcceptTermFragment();
        Bundle args = new Bundle();
        args.putSerializable("EXTRA_OBJ_CONTRACT_ACCEPT_TERMS", requestData);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init(savedInstanceState);

        // getArguments() is non-null only when the fragment is built through newInstance. This
        // runs before onCreateView, so the model is set before bindData reads it.
        mRequestDataContract = (ContractRequestDataModel) getArguments().getSerializable("EXTRA_OBJ_CONTRACT_ACCEPT_TERMS");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_choose_contract_accept_term, container, false);
        initInstances(view);
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_save, menu);
        mOptionMenu = menu;
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Save only opens a confirmation dialog, and nothing is submitted unless its OK is pressed.
     * Returning true consumes the item; any other item falls through to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.action_save:
                CustomDialog.show(getContext(), CustomDialog.DialogType.CONFIRM_SAVE, builder -> {
                    builder.message(getString(R.string.confirm_save_accept_terms_contract));
                    builder.listener(new CustomDialog.DialogListener() {
                        @Override
                        public void onOkClick() {
                            submitAcceptTerms();
                        }
                    });
                });
                return true;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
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
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    private void init(Bundle savedInstanceState) {

    }

    /**
     * setHasOptionsMenu(true) is needed for onCreateOptionsMenu to add the save item. All four
     * checkboxes share one click listener, which tells them apart by view id.
     */
    private void initInstances(View rootView) {
        setHasOptionsMenu(true);

        cbAcceptAllTerms = rootView.findViewById(R.id.cbAcceptAllTerms);
        cbAcceptSDFullAmount = rootView.findViewById(R.id.cbAcceptSDFullAmount);
        cbAcceptSDSalaryBased = rootView.findViewById(R.id.cbAcceptSDSalaryBased);
        cbAcceptSDIncome = rootView.findViewById(R.id.cbAcceptSDIncome);

        cbAcceptAllTerms.setOnClickListener(clickListener);
        cbAcceptSDFullAmount.setOnClickListener(clickListener);
        cbAcceptSDSalaryBased.setOnClickListener(clickListener);
        cbAcceptSDIncome.setOnClickListener(clickListener);

        bindData();
    }

    /**
     * A box is checked when its field is neither null nor empty. For example, getSDIncome()
     * returning "" leaves cbAcceptSDIncome unchecked. With no model, every box keeps its layout
     * default.
     */
    private void bindData() {
        if (mRequestDataContract != null) {
            cbAcceptAllTerms.setChecked(!Utils.isStringNullOrEmpty(mRequestDataContract.getAcceptAllPDPA()));
            cbAcceptSDFullAmount.setChecked(!Utils.isStringNullOrEmpty(mRequestDataContract.getSDFullAmount()));
            cbAcceptSDSalaryBased.setChecked(!Utils.isStringNullOrEmpty(mRequestDataContract.getSDSalaryBased()));
            cbAcceptSDIncome.setChecked(!Utils.isStringNullOrEmpty(mRequestDataContract.getSDIncome()));
        }
    }

    /**
     * Runs after the checkbox has toggled, so isChecked() gives the new state. A checked box
     * writes the "accept-icon.png" string and a cleared box writes an empty string, which bindData
     * reads back as checked and unchecked. Clicks change nothing when there is no model.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mRequestDataContract == null) return;

            switch (v.getId()) {
                case R.id.cbAcceptAllTerms:
                    if (cbAcceptAllTerms.isChecked()) {
                        mRequestDataContract.setAcceptAllPDPA("accept-icon.png");
                    } else {
                        mRequestDataContract.setAcceptAllPDPA("");
                    }
                    break;
                case R.id.cbAcceptSDFullAmount:
                    if (cbAcceptSDFullAmount.isChecked()) {
                        mRequestDataContract.setSDFullAmount("accept-icon.png");
                    } else {
                        mRequestDataContract.setSDFullAmount("");
                    }
                    break;
                case R.id.cbAcceptSDSalaryBased:
                    if (cbAcceptSDSalaryBased.isChecked()) {
                        mRequestDataContract.setSDSalaryBased("accept-icon.png");
                    } else {
                        mRequestDataContract.setSDSalaryBased("");
                    }
                    break;
                case R.id.cbAcceptSDIncome:
                    if (cbAcceptSDIncome.isChecked()) {
                        mRequestDataContract.setSDIncome("accept-icon.png");
                    } else {
                        mRequestDataContract.setSDIncome("");
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The hosting activity must implement FragmentListener, or this cast throws
     * ClassCastException. The same model object edited by the checkboxes is passed on.
     */
    private void submitAcceptTerms() {

        ((FragmentListener)getActivity()).onAcceptTermsContractClicked(mRequestDataContract);
    }

    /**
     * Implemented by the hosting activity to receive the request after the user confirms save.
     */
    public interface FragmentListener {
        void onAcceptTermsContractClicked(ContractRequestDataModel requestData);
    }
}

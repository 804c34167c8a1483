/*
 * A screen for choosing a start and an end location and a distance between them. Each location is
 * picked in SelectLocationDistanceActivity, and an ID of -1 switches that side to a typed-text
 * field. When both sides have IDs other than -1, the distance is fetched from the web service.
 * newInstance passes in an item, onCreate unpacks it, and initInstances may prefill from it
 * through setDefaultData. Picker results arrive in onActivityResult, and the confirm menu builds a
 * fresh item in prepareSubmitData and hands it to the host activity.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dalsaren.humanos.R;
import com.dalsaren.humanos.activities.SelectLocationDistanceActivity;
import com.dalsaren.humanos.constants.enumSyncErrorCode;
import com.dalsaren.humanos.managers.Contextor;
import com.dalsaren.humanos.managers.DBUtils;
import com.dalsaren.humanos.managers.HttpManager;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.result.item.MasAutoLocationDistanceModel;
import com.dalsaren.humanos.models.result.item.MasAutoLocationModel;
import com.dalsaren.humanos.models.result.result.ResultAutoLocationDistanceDao;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The selections, the fetched distance and the outgoing item are held in fields shared by the
 * click handler, the activity-result handler and the network callback, so these methods depend on
 * each other's updates.
 */
public class AutoLocationDistanceFragment extends Fragment {

    //region Interface

    public interface FragmentListener {
        /**
         * Receives the item rebuilt by prepareSubmitData when the confirm menu item is tapped.
         */
        void onItemSave(MasAutoLocationDistanceModel item);
    }

    //endregion

    //region Variables
    private LinearLayout lyt_auto_location_start_from;
    private LinearLayout lyt_auto_location_to_end;

    private TextView tvAutoLocationStart;
    private TextView tvAutoLocationEnd;

    private LinearLayout lyt_start_from;
    private LinearLayout lyt_to_end;
    private EditText etStartFrom;
    private EditText etToEnd;

    private LinearLayout lyt_distance;
    private EditText etDistance;

    /**
     * Starts as the item from the arguments, or an empty model, and is only read for prefilling;
     * submitData replaces it with a new instance.
     */
    private MasAutoLocationDistanceModel mLocationDistanceItem;
    /**
     * Each selection is null until picked or prefilled; an ID of -1 means the user types that
     * location's name instead of choosing a stored one.
     */
    private MasAutoLocationModel mSelectedLocationFrom;
    private MasAutoLocationModel mSelectedLocationTo;
    /**
     * Distance from the last successful service reply; it is reset to 0.0 when a typed location is
     * chosen or the reply list is empty.
     */
    private Double mDistance = 0.0;

    private boolean isCreateAutoLocation = false;

    //endregion

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent i;
            // Request codes 136 (start) and 119 (end) are matched in onActivityResult, and
            // EXTRA_REQUEST_TYPE tells the picker which side is being chosen.
            switch (v.getId()) {
                case R.id.lyt_auto_location_start_from:
                    i = new Intent(getActivity(), SelectLocationDistanceActivity.class);
                    i.putExtra("EXTRA_REQUEST_TYPE", 1);
                    startActivityForResult(i, 136);
                    break;
                case R.id.lyt_auto_location_to_end:
                    // The end picker opens only after a start is chosen, and it receives the
                    // start's ID and text; tapping earlier does nothing.
                    if (mSelectedLocationFrom != null) {
                        i = new Intent(getActivity(), SelectLocationDistanceActivity.class);
                        i.putExtra("EXTRA_FROM_LOCATION_ID", mSelectedLocationFrom.getLocationID());
                        i.putExtra("EXTRA_FROM_LOCATION_TEXT", mSelectedLocationFrom.getLocationText());
                        i.putExtra("EXTRA_REQUEST_TYPE", 2);
                        startActivityForResult(i, 119);
                    }
                    break;
            }
        }
    };

    //region Life Cycle

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_auto_location_distance, container, false);
        initInstances(v);
        return v;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // This menu appears only because initInstances calls setHasOptionsMenu(true).
        inflater.inflate(R.menu.menu_confirm, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home closes the activity without calling the listener; only confirm submits.
        switch (item.getItemId()) {
            case android.R.id.home:
                getActivity().finish();
                return true;
            case R.id.action_confirm:
                submitData();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
    //endregion

    public static AutoLocationDistanceFragment newInstance(MasAutoLocationDistanceModel item) {
        AutoLocationDistanceFragment fragment = new AutoLocationDistanceFragment();
        Bundle args = new Bundle();
        // Stored as Serializable under the key onCreate reads back; a null item is allowed and is
        // replaced there.
        args.putSerializable("EXTRA_MAS_LOCATION_DISTANCE", item);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        init(savedInstanceState);
        if (getArguments() != null) {
            mLocationDistanceItem = (MasAutoLocationDistanceModel) getArguments().getSerializable("EXTRA_MAS_LOCATION_DISTANCE");
        }
        // Guarantees a non-null item, because initInstances, which runs later from onCreateView,
        // calls its getters unconditionally.
        if (mLocationDistanceItem == null) {
            mLocationDistanceItem = new MasAutoLocationDistanceModel();
        }
    }

    private void initInstances(View v){
        // Init 'View' instance(s) with rootView.findViewById here
        setHasOptionsMenu(true);

        lyt_auto_location_start_from = (LinearLayout) v.findViewById(R.id.lyt_auto_location_start_from);
        lyt_auto_location_to_end = (LinearLayout) v.findViewById(R.id.lyt_auto_location_to_end);

        tvAutoLocationStart = (TextView) v.findViewById(R.id.tvAutoLocationStart);
        tvAutoLocationEnd = (TextView) v.findViewById(R.id.tvAutoLocationEnd);

        lyt_start_from = (LinearLayout) v.findViewById(R.id.lyt_start_from);
        lyt_to_end = (LinearLayout) v.findViewById(R.id.lyt_to_end);
        etStartFrom = (EditText) v.findViewById(R.id.etStartFrom);
        etToEnd = (EditText) v.findViewById(R.id.etToEnd);
        etDistance = (EditText) v.findViewById(R.id.etDistance);

        lyt_distance = (LinearLayout) v.findViewById(R.id.lyt_distance);

        // Set Listener...
        lyt_auto_location_start_from.setOnClickListener(clickListener);
        lyt_auto_location_to_end.setOnClickListener(clickListener);

        // Prefill happens only when the UseLocationDistanceConfig environment flag is true
        // (default false) and both saved location texts are non-empty.
        if (DBUtils.getBoolEnvironment("UseLocationDistanceConfig", false)) {
            if (!Utils.isStringNullOrEmpty(mLocationDistanceItem.getFromLocationText()) && !Utils.isStringNullOrEmpty(mLocationDistanceItem.getToLocationText())) {
                setDefaultData();
            }
        }
    }

    private void setDefaultData() {
        // A side is restored when it has a positive ID or non-empty text. For example, ID 0 with
        // text "Depot" is restored with ID 0, and because 0 is not -1, it still counts as known
        // for the fetch below.
        if (mLocationDistanceItem.getFromLocationID() > 0 || !Utils.isStringNullOrEmpty(mLocationDistanceItem.getFromLocationText())) {
            mSelectedLocationFrom = new MasAutoLocationModel();
            mSelectedLocationFrom.setLocationID(mLocationDistanceItem.getFromLocationID());
            mSelectedLocationFrom.setLocationText(mLocationDistanceItem.getFromLocationText());
            tvAutoLocationStart.setText(mLocationDistanceItem.getFromLocationText());
            etStartFrom.setText(mLocationDistanceItem.getFromLocationText());
        }

        if (mLocationDistanceItem.getToLocationID() > 0 || !Utils.isStringNullOrEmpty(mLocationDistanceItem.getToLocationText())) {
            mSelectedLocationTo = new MasAutoLocationModel();
            mSelectedLocationTo.setLocationID(mLocationDistanceItem.getToLocationID());
            mSelectedLocationTo.setLocationText(mLocationDistanceItem.getToLocationText());
            tvAutoLocationEnd.setText(mLocationDistanceItem.getToLocationText());
            etToEnd.setText(mLocationDistanceItem.getToLocationText());
        }

        // The distance is requested only when both sides exist and neither is a typed (-1)
        // location.
        if (mSelectedLocationFrom != null && mSelectedLocationTo != null) {
            if (mSelectedLocationFrom.getLocationID() != -1 && mSelectedLocationTo.getLocationID() != -1) {
                getAutoDistanceData();
            }
        }
    }

    private void getAutoDistanceData() {
        // An indeterminate dialog blocks the screen until one of the callbacks dismisses it.
        ProgressDialog progress = new ProgressDialog(getContext());
        progress.setIndeterminate(true);
        progress.setMessage(getString(R.string.loading));
        progress.show();

        // Both IDs and both texts are sent. Retrofit's enqueue runs the request off the main
        // thread and delivers the callbacks on it on Android, so the views can be touched in them.
        Call<ResultAutoLocationDistanceDao> call = HttpManager.getInstance().getService().getAutoDistanceData(
                mSelectedLocationFrom.getLocationID(),
                mSelectedLocationFrom.getLocationText(),
                mSelectedLocationTo.getLocationID(),
                mSelectedLocationTo.getLocationText());
        call.enqueue(new Callback<ResultAutoLocationDistanceDao>() {
            @Override
            public void onResponse(Call<ResultAutoLocationDistanceDao> call, Response<ResultAutoLocationDistanceDao> response) {
                try {
                    progress.dismiss();
                    if (response.isSuccessful()) {
                        ResultAutoLocationDistanceDao resultData = response.body();
                        // The server can answer HTTP success but still report an error code, so
                        // the body's result code is checked separately.
                        if (resultData.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                            List<MasAutoLocationDistanceModel> listData = resultData.getAutoLocationDistanceDataDao().getAutoLocationDistanceList();
                            // Only the first entry's distance is used. It is shown through
                            // Utils.getNumberWithThousandComma, and the distance row is made
                            // visible.
                            if (listData.size() > 0) {
                                Double distance = listData.get(0).getDistance();
                                mDistance = distance;
                                lyt_distance.setVisibility(View.VISIBLE);
                                etDistance.setText(Utils.getNumberWithThousandComma(distance));
                            } else {
                                // An empty list clears the field and the stored distance but
                                // leaves the row's visibility unchanged.
                                etDistance.setText("");
                                mDistance = 0.0;
                            }
                        } else {
                            if (getParentFragmentManager() != null) {
                                Utils.showCallServiceError(getContext(), resultData.getResultDao().getErrorDetail());
                            }
                        }
                    } else {
                        if (getParentFragmentManager() != null) {
                            Utils.showCallServiceError(getContext(), response.message());
                        }
                    }
                } catch (Exception ex) {
                    if (getActivity() != null && isAdded()) {
                        progress.dismiss();
                        if (getParentFragmentManager() != null) {
                            Utils.showCallServiceError(getContext(), ex.getMessage());
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ResultAutoLocationDistanceDao> call, Throwable t) {
                if (getActivity() != null && isAdded()) {
                    progress.dismiss();
                    // The message string comes from the application context held by Contextor, not
                    // from the fragment.
                    Utils.showCallServiceError(getContext(), Contextor.getInstance().getContext().getResources().getString(R.string.error_network));
                }
            }
        });
    }

    /**
     * Shows the typed-text row for each side whose ID is -1, hides the distance row and zeroes the
     * distance. Choosing a typed start also drops mLocationDistanceItem, which prepareSubmitData
     * recreates before any submit.
     */
    private void setDisplayRequiredLocation() {
        if (mSelectedLocationFrom != null && mSelectedLocationFrom.getLocationID() == -1) {
            lyt_start_from.setVisibility(View.VISIBLE);
            lyt_distance.setVisibility(View.GONE);
            mDistance = 0.0;
            mLocationDistanceItem = null;
        } else {
            lyt_start_from.setVisibility(View.GONE);
        }
        if (mSelectedLocationTo != null && mSelectedLocationTo.getLocationID() == -1) {
            lyt_to_end.setVisibility(View.VISIBLE);
            lyt_distance.setVisibility(View.GONE);
            mDistance = 0.0;
        } else {
            lyt_to_end.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a new item from the current selections. A typed side gets only the text from its
     * EditText, while a picked side gets both its ID and text. For example, a typed start "Yard"
     * and a picked end with ID 7, "Office", give from-text "Yard", to-ID 7, to-text "Office", and
     * distance mDistance. With no selection at all the item stays empty.
     */
    private void prepareSubmitData() {
        mLocationDistanceItem = new MasAutoLocationDistanceModel();
        if (mSelectedLocationFrom != null && mSelectedLocationFrom.getLocationID() == -1) {
            mLocationDistanceItem.setFromLocationText(etStartFrom.getText().toString());
            mLocationDistanceItem.setDistance(mDistance);
        } else if (mSelectedLocationFrom != null) {
            mLocationDistanceItem.setFromLocationID(mSelectedLocationFrom.getLocationID());
            mLocationDistanceItem.setFromLocationText(mSelectedLocationFrom.getLocationText());
            mLocationDistanceItem.setDistance(mDistance);
        }
        if (mSelectedLocationTo != null && mSelectedLocationTo.getLocationID() == -1) {
            mLocationDistanceItem.setToLocationText(etToEnd.getText().toString());
            mLocationDistanceItem.setDistance(mDistance);
        } else if (mSelectedLocationTo != null) {
            mLocationDistanceItem.setToLocationText(mSelectedLocationTo.getLocationText());
            mLocationDistanceItem.setToLocationID(mSelectedLocationTo.getLocationID());
            mLocationDistanceItem.setDistance(mDistance);
        }
    }

    private void init(Bundle savedInstanceState) {
    }

    /**
     * The host activity must implement FragmentListener, otherwise this cast throws
     * ClassCastException.
     */
    private void submitData() {
        prepareSubmitData();
        ((FragmentListener) getActivity()).onItemSave(mLocationDistanceItem);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results with RESULT_CANCELED are ignored, leaving the previous selection in place.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            // Picking a new start clears the end label and hides the distance row, but
            // mSelectedLocationTo keeps its previous value.
            case 136:
                if (resultCode == Activity.RESULT_OK) {
                    mSelectedLocationFrom = (MasAutoLocationModel) data.getSerializableExtra("EXTRA_SELECTED_LOCATION");
                    tvAutoLocationStart.setText(mSelectedLocationFrom.getLocationText());
                    tvAutoLocationEnd.setText("");
                    lyt_distance.setVisibility(View.GONE);
                    // For a typed start the text field is emptied and enabled, and the distance
                    // field is also enabled.
                    if (mSelectedLocationFrom.getLocationID() == -1) {
                        etStartFrom.setText("");
                        lyt_start_from.setVisibility(View.VISIBLE);
                        etStartFrom.setEnabled(true);
                        etDistance.setEnabled(true);
                        setDisplayRequiredLocation();
                    } else {
                        lyt_start_from.setVisibility(View.GONE);
                        // For a picked start both typed rows are hidden. The distance is fetched
                        // only if an end is already known, and the distance field is then locked
                        // because its value comes from the service.
                        lyt_to_end.setVisibility(View.GONE);
                        etStartFrom.setText(mSelectedLocationFrom.getLocationText());
                        if (mSelectedLocationFrom != null && mSelectedLocationTo != null) {
                            if (mSelectedLocationFrom.getLocationID() != -1 && mSelectedLocationTo.getLocationID() != -1) {
                                getAutoDistanceData();
                                etDistance.setEnabled(false);
                            }
                        }
                    }
                }
                break;
            case 119:
                if (resultCode == Activity.RESULT_OK) {
                    // Handled like the start case, except that choosing an end does not clear the
                    // start label.
                    mSelectedLocationTo = (MasAutoLocationModel) data.getSerializableExtra("EXTRA_SELECTED_LOCATION");
                    tvAutoLocationEnd.setText(mSelectedLocationTo.getLocationText());
                    if (mSelectedLocationTo.getLocationID() == -1) {
                        etToEnd.setText("");
                        lyt_to_end.setVisibility(View.VISIBLE);
                        etToEnd.setEnabled(true);
                        etDistance.setEnabled(true);
                        setDisplayRequiredLocation();
                    } else {
                        lyt_to_end.setVisibility(View.GONE);
                        etToEnd.setText(mSelectedLocationTo.getLocationText());
                        // mSelectedLocationFrom is always set here, since the end picker opens
                        // only after a start is chosen, but both IDs are still checked so that a
                        // typed start skips the fetch.
                        if (mSelectedLocationFrom != null && mSelectedLocationTo != null) {
                            if (mSelectedLocationFrom.getLocationID() != -1 && mSelectedLocationTo.getLocationID() != -1) {
                                getAutoDistanceData();
                                etDistance.setEnabled(false);
                            }
                        }
                    }
                }
                break;
        }
    }
}

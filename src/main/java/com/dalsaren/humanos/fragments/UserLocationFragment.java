/*
 * Lets the user pick one or more locations and posts them, together with the device's last GPS
 * position and the attendance IDs from the arguments, as a single attendance stamp. The list is
 * filled from the arguments if they carry items, else from the server when both location
 * environment flags are on, else from the local location table. The shared items list is the one
 * source for the adapter, for the selection check and for the saved IDs. A progress dialog shown
 * in onCreate stays up until the list is ready or the request ends. Each selection change is
 * passed to a host implementing OnSelectionStateChanged.
 */
package com.dalsaren.humanos.fragments;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalsaren.humanos.R;
import com.dalsaren.humanos.activities.UserLocationActivity;
import com.dalsaren.humanos.adapter.UserLocationAdapter;
import com.dalsaren.humanos.constants.enumLocationType;
import com.dalsaren.humanos.constants.enumSyncErrorCode;
import com.dalsaren.humanos.databases.MasLocation;
import com.dalsaren.humanos.managers.Contextor;
import com.dalsaren.humanos.managers.DBUtils;
import com.dalsaren.humanos.managers.HttpManager;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.LocationItem;
import com.dalsaren.humanos.models.result.CommAttendanceModel;
import com.dalsaren.humanos.models.result.ResultUserLocationDao;
import com.dalsaren.humanos.models.result.item.UserLocationsItem;
import com.dalsaren.humanos.models.result.result.ResultUsersLocationDao;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserLocationFragment extends Fragment {

    /**
     * Rows shown in the list; the adapter gets this same list, so its selection flags are what
     * hasSelectedItem and onSave read.
     */
    private RecyclerView recyclerView;
    private EditText edtSearch;
    private UserLocationAdapter adapter;
    private List<LocationItem> items = new ArrayList<>();
    /**
     * Location passed in by the caller; its row is built non-editable, so it can never count as a
     * selection.
     */
    private MasLocation mSelectedLocation;
    private LocationManager locationManager;
    /**
     * Request body for the stamp, filled field by field in onSave and then serialized in submit.
     */
    private CommAttendanceModel userLocation;
    /**
     * Both IDs come from getInt, so each is 0 when its argument is missing.
     */
    private int pTimeAttendanceID;
    private int pRawTimeAttendanceID;
    private List<UserLocationsItem> mUsersLocationListItem;

    private ProgressDialog mProgressDialog;

    private OnSelectionStateChanged callback;

    /**
     * Registers the host as listener only if it implements the interface; otherwise callback stays
     * null and selection changes are not reported.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof OnSelectionStateChanged) callback = (OnSelectionStateChanged) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context contextThis = requireContext();
        locationManager = (LocationManager) contextThis.getSystemService(Context.LOCATION_SERVICE);
        // Created once per fragment, so each onSave overwrites the fields of the same model.
        userLocation = new CommAttendanceModel();

        // Without arguments, items stays empty and both attendance IDs stay 0.
        if (getArguments() != null) {
            // Restore the previously selected items passed in the arguments
            List<LocationItem> preSelectedItems = (ArrayList<LocationItem>) getArguments().getSerializable("EXTRA_LOCATION_ITEMS");

            if (preSelectedItems != null) {
                items.clear();
                items.addAll(preSelectedItems);
            }
            mSelectedLocation = getArguments().getParcelable("EXTRA_SELECTED_LOCATION");
            pTimeAttendanceID = getArguments().getInt("EXTRA_TIME_ATTENDANCE_ID");
            pRawTimeAttendanceID = getArguments().getInt("EXTRA_RAW_TIME_ATTENDANCE_ID");
        }

        // Shown here, before any view exists, and dismissed by whichever load path ends first, or
        // in onDestroy.
        mProgressDialog = new ProgressDialog(contextThis);
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setMessage(Utils.getLocalizedContext().getString(R.string.progress_location));
        mProgressDialog.show();
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_location, container, false);

        recyclerView = view.findViewById(R.id.recyclerView);
        edtSearch = view.findViewById(R.id.edtSearch);
        edtSearch.setVisibility(View.GONE);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // A non-empty list means items came from the arguments, so no reload happens and earlier
        // selections survive.
        if (items.isEmpty()) {
            boolean IsUseLocationUser = DBUtils.getBoolEnvironment("IsUseLocationUser", false);
            boolean IsUseLocationsAssignment = DBUtils.getBoolEnvironment("IsUseLocationsAssignment", false);
            // The server list is used only when both flags are true; any other combination reads
            // the local table.
            if (IsUseLocationUser && IsUseLocationsAssignment) {
                getUsersLocation();
            } else {
                List<MasLocation> locations = DBUtils.getLocations(enumLocationType.NA, true, true, false, false, true);

                for (MasLocation loc : locations) {
                    // Example: if the passed location has ID 7, the row with ID 7 is built
                    // non-editable and every other row stays editable.
                    boolean isEditable = (mSelectedLocation == null) || loc.getLocationId() != mSelectedLocation.getLocationId();
                    items.add(new LocationItem(loc.getLocationId(), loc.getLocationText(), false, false, isEditable));
                }

                // The adapter calls updateSaveButton on each change, so the host's save state
                // follows the checkboxes.
                adapter = new UserLocationAdapter(items, this::updateSaveButton);
                recyclerView.setAdapter(adapter);
                dismissProgressDialog();
            }
        } else {
            adapter = new UserLocationAdapter(items, this::updateSaveButton);
            recyclerView.setAdapter(adapter);
            dismissProgressDialog();
        }

        // On the server path items is still empty here, so this first report is always false.
        updateSaveButton();
        return view;
    }

    /**
     * The showing check lets every path call this without tracking whether another path already
     * closed the dialog.
     */
    private void dismissProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        dismissProgressDialog();
        super.onDestroy();
    }

    /**
     * Loads the user's assigned locations and rebuilds the list with a select-all row first.
     */
    @SuppressLint("NotifyDataSetChanged")
    private void getUsersLocation() {
        Call<ResultUsersLocationDao> call = HttpManager.getInstance().getService()
                .getUsersLocation();

        call.enqueue(new Callback<ResultUsersLocationDao>() {
            @Override
            public void onResponse(Call<ResultUsersLocationDao> call, Response<ResultUsersLocationDao> response) {
                // Closed before the attached check, so a detached fragment does not leave the
                // dialog open.
                dismissProgressDialog();
                // Returns once the fragment is detached, because the dialogs and string lookups
                // below need a context.
                if (getContext() == null) return;
                if (response.isSuccessful() && response.body() != null) {
                    ResultUsersLocationDao responseDao = response.body();
                    if (responseDao.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                        mUsersLocationListItem = responseDao.getData().getUsersLocationItems();
                        // Replaces everything in items, because a server result is the full list.
                        items.clear();
                        // Row with ID 0 marked as select-all; its label includes the count, e.g. 5
                        // server locations gives a label with 5 and 6 rows in all.
                        items.add(new LocationItem(0, Utils.getLocalizedContext().getString(R.string.num_location_all, mUsersLocationListItem.size()), false, true, true));
                        for (UserLocationsItem loc : mUsersLocationListItem) {
                            boolean isEditable = (mSelectedLocation == null) || loc.getLocationID() != mSelectedLocation.getLocationId();
                            items.add(new LocationItem(loc.getLocationID(), loc.getLocationText(), false, false, isEditable));
                        }
                        adapter = new UserLocationAdapter(items, UserLocationFragment.this::updateSaveButton);
                        recyclerView.setAdapter(adapter);
                    } else {
                        // A server-side error code is shown with the server's detail text and the
                        // list stays empty.
                        Utils.showDialogError(getContext(), responseDao.getResultDao().getErrorDetail());
                    }

                } else {
                    Utils.showDialogError(getContext(), response.message());
                }
            }

            @Override
            public void onFailure(Call<ResultUsersLocationDao> call, Throwable t) {
                dismissProgressDialog();
                if (getContext() == null) return;
                Utils.showDialogError(getContext(), t.getMessage());
            }
        });
    }

    /**
     * Counts only real, changeable rows: the select-all row and the caller's own location never
     * count, even when ticked.
     */
    private boolean hasSelectedItem() {
        for (LocationItem item : items) {
            if (!item.isSelectAll && item.isEditable && item.isSelected) {
                return true;
            }
        }
        return false;
    }

    private void updateSaveButton() {
        if (callback != null) {
            callback.onSelectionChanged(hasSelectedItem());
        }
    }

    /**
     * A null location clears both coordinates, so a stamp sent without a fix carries no stale
     * position.
     */
    private void setLocationToModel(Location location) {
        if (location != null) {
            userLocation.setLatitude(String.valueOf(location.getLatitude()));
            userLocation.setLongitude(String.valueOf(location.getLongitude()));

        } else {
            userLocation.setLatitude(null);
            userLocation.setLongitude(null);
        }
    }

    /**
     * Called by the host's save action; does nothing unless at least one row passes the same
     * filter hasSelectedItem uses.
     */
    public void onSave() {
        if (!hasSelectedItem()) {
            return;
        }

        // The last known GPS fix is used only with fine-location permission and GPS on; no new fix
        // is requested, so a null last fix also clears the coordinates.
        if (ActivityCompat.checkSelfPermission(requireContext(), android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            setLocationToModel(location);
        } else {
            setLocationToModel(null);
        }

        userLocation.setTimeAttendanceID(pTimeAttendanceID);
        userLocation.setRawTimeAttendanceID(pRawTimeAttendanceID);
        List<Integer> selectedIDs = new ArrayList<>();

        // Same filter as hasSelectedItem. Example: rows select-all(0), A ticked, B (the caller's
        // location) ticked, C ticked give [A, C] and a count of 2.
        for (LocationItem item : items) {
            if (!item.isSelectAll && item.isEditable && item.isSelected) {
                selectedIDs.add((int) item.id);
            }
        }

        int[] selectedArray = new int[selectedIDs.size()];
        for (int i = 0; i < selectedIDs.size(); i++) {
            selectedArray[i] = selectedIDs.get(i);
        }
        userLocation.setLocationID(selectedArray);

        // The count is passed on so the host can report how many locations were saved.
        submit(selectedIDs.size());
    }

    /**
     * Sends the model as a JSON string and tells the host on success; the progress dialog is
     * reused with a new message.
     */
    private void submit(int selectedCount) {
        mProgressDialog.setMessage(Utils.getLocalizedContext().getString(R.string.submitting));
        mProgressDialog.show();
        Call<ResultUserLocationDao> call = HttpManager.getInstance().getService()
                .stampCommAttendance(HttpManager.getInstance().getGson().toJson(userLocation));
        call.enqueue(new Callback<ResultUserLocationDao>() {
            @Override
            public void onResponse(Call<ResultUserLocationDao> call, Response<ResultUserLocationDao> response) {
                dismissProgressDialog();
                if (getContext() == null) return;
                // Success needs an HTTP success, a body, and a SUCCESS error code; anything else
                // shows the HTTP message.
                if (response.isSuccessful() && response.body() != null && response.body().getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                    // Only a UserLocationActivity host is told; other hosts get no success
                    // callback.
                    if (getActivity() != null && getActivity() instanceof UserLocationActivity) {
                        ((UserLocationActivity) getActivity()).onSaveSuccess(selectedCount);
                    }
                } else {
                    Utils.showCallServiceError(getContext(), response.message());
                }
            }

            @Override
            public void onFailure(Call<ResultUserLocationDao> call, Throwable t) {
                dismissProgressDialog();
                // Uses the app-wide context from Contextor, so this toast does not depend on the
                // fragment still being attached.
                Utils.showToast(Contextor.getInstance().getContext().getString(R.string.error_network));
            }
        });
    }

    /**
     * Implemented by the host activity to learn whether any selection counts; true comes only from
     * editable, non-select-all rows.
     */
    public interface OnSelectionStateChanged {
        void onSelectionChanged(boolean hasSelection);
    }

}

/*
 * Fetches the time-attendance shift entries for one date and hands the entry the user taps back
 * through OnDialogResultListener, then closes. newInstance stores the date in milliseconds, and
 * onCreateDialog reads it back. initInstances turns the date into a Calendar, falling back to the
 * current time for -1, and calls TimeAttendance. TimeAttendance formats the date and sends the
 * request, keeping the progress dialog in a field that dismissProgressDialog closes. Server errors
 * and exceptions appear in a CustomDialog error popup, and transport failures as a toast.
 */
package com.dalsaren.humanos.fragments;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalsaren.humanos.R;
import com.dalsaren.humanos.constants.Constant;
import com.dalsaren.humanos.constants.enumSyncErrorCode;
import com.dalsaren.humanos.managers.Contextor;
import com.dalsaren.humanos.managers.CustomDialog;
import com.dalsaren.humanos.managers.HttpManager;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.result.ResultRequestSubstituteListModel;
import com.dalsaren.humanos.models.result.item.TimeAttendanceDataItem;
import com.dalsaren.humanos.views.adapters.SelectShiftListAdapter;

import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SelectMyShiftDialog extends DialogFragment {

    private RecyclerView recyclerView;
    private SelectShiftListAdapter mAdapter;

    public interface OnDialogResultListener {
        void onPositiveResult(TimeAttendanceDataItem shiftSelected);
    }

    /**
     * Stays null unless the caller sets it. Without it, taps on a shift do nothing and the dialog
     * stays open.
     */
    private OnDialogResultListener onDialogResultListener;

    public void setOnDialogResultListener(OnDialogResultListener onDialogResultListener) {
        this.onDialogResultListener = onDialogResultListener;
    }

    public static final String EXTRA_SHIFT_DATE = "EXTRA_SHIFT_DATE";
    /**
     * Epoch milliseconds of the date to query; -1 means the current date.
     */
    long shiftDate;

    public SelectMyShiftDialog() {

    }

    /**
     * Takes a boxed Long, so passing null throws a NullPointerException when it is auto-unboxed
     * for putLong.
     */
    public static SelectMyShiftDialog newInstance(Long shiftDate) {
        SelectMyShiftDialog frag = new SelectMyShiftDialog();
        Bundle args = new Bundle();
        args.putLong(EXTRA_SHIFT_DATE, shiftDate);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Read here because, when shown as a dialog, onCreateDialog runs before onCreateView,
        // where initInstances needs the value. A missing argument reads as 0, not -1.
        shiftDate = getArguments().getLong(EXTRA_SHIFT_DATE);
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_select_shift, container);
        initInstances(view);

        return view;
    }

    private void initInstances(View rootView) {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // -1 means no date was given, so today is used
        Calendar currentDate = Calendar.getInstance(TimeZone.getDefault());
        // Any value other than -1, including the 0 that getLong returns for a missing argument, is
        // taken literally as milliseconds since the epoch.
        if (shiftDate != -1) {
            currentDate.setTimeInMillis(shiftDate);
        }

        TimeAttendance(currentDate);
    }

    private ProgressDialog mProgressDialog;

    private void TimeAttendance(Calendar currentDate) {
        mProgressDialog = new ProgressDialog(getContext());

        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setMessage(Utils.getLocalizedContext().getString(R.string.submitting));
        mProgressDialog.show();
        // The server receives the date as a string in the Constant.ISO8601Format pattern, not as
        // milliseconds.
        String sCurrentDate = Utils.getDateString(currentDate, Constant.ISO8601Format);

        Call<ResultRequestSubstituteListModel> call = HttpManager.getInstance().getService().getTA4Substitute(sCurrentDate);

        call.enqueue(new Callback<ResultRequestSubstituteListModel>() {
            @Override
            public void onResponse(Call<ResultRequestSubstituteListModel> call, Response<ResultRequestSubstituteListModel> response) {
                ResultRequestSubstituteListModel result;
                try {
                    // Dismissed before the body is touched, so a null body that throws further
                    // down has already cleared the spinner.
                    dismissProgressDialog(mProgressDialog);
                    if (response.isSuccessful()) {
                        result = response.body();
                        if (result.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                            List<TimeAttendanceDataItem> shiftList = result.getData().getTimeAttendanceItems();

                            // A null or empty list sets no adapter and shows no message, so the
                            // dialog stays open with an empty list.
                            if (shiftList != null && shiftList.size() > 0) {

                                mAdapter = new SelectShiftListAdapter(getActivity(), shiftList);
                                recyclerView.setAdapter(mAdapter);
                                mAdapter.setOnItemClickListener(new SelectShiftListAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(View view, TimeAttendanceDataItem obj, int position) {
                                        // The dialog closes only after the listener has received
                                        // the tapped entry.
                                        if (onDialogResultListener != null) {
                                            onDialogResultListener.onPositiveResult(obj);
                                            dismiss();
                                        }
                                    }
                                });

                            }
                        } else {
                            // Both error branches check that the fragment is still attached, since
                            // getContext() would be null after it is dismissed or detached.
                            if (getActivity() != null && isAdded()) {
                                if (getParentFragmentManager() != null)
                                    CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, builder ->
                                            builder.message(result.getResultDao().getErrorDetail()));
                            }
                        }
                    } else {
                        if (getActivity() != null && isAdded()) {
                            if (getParentFragmentManager() != null)
                                CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, builder -> builder.message(response.message()));
                        }
                    }
                } catch (Exception ex) {
                    // Catches failures while reading the reply, such as a null body or missing
                    // data object, and shows the exception message.
                    if (getActivity() != null && isAdded()) {
                        dismissProgressDialog(mProgressDialog);
                        if (getParentFragmentManager() != null)
                            CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, builder -> builder.message(ex.getMessage()));
                    }
                }
            }

            @Override
            public void onFailure(Call<ResultRequestSubstituteListModel> call, Throwable t) {
                if (getActivity() != null && isAdded()) {
                    dismissProgressDialog(mProgressDialog);
                    // Network failures use a toast instead of the CustomDialog used for server and
                    // parsing errors.
                    Utils.showToast(Contextor.getInstance().getContext().getResources().getString(R.string.error_network));
                }
            }
        });
    }

    /**
     * Skips dismiss when the dialog was never created or is already closed, so it can run from
     * more than one branch.
     */
    private void dismissProgressDialog(ProgressDialog progressDialog) {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }
}

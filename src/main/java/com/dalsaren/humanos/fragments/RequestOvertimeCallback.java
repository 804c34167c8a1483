/*
 * Handles the response of the month's overtime request list for CalendarFragment. On success it
 * writes the list and a new RequestOvertimeListAdapter straight into the fragment's
 * package-private fields and shows or hides the overtime section. Error results, HTTP errors,
 * exceptions and network failures are shown only while the fragment is attached.
 */
package com.dalsaren.humanos.fragments;

import android.view.View;

import com.dalsaren.humanos.constants.enumSyncErrorCode;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.result.ResultRequestOvertimeListOnlineDao;
import com.dalsaren.humanos.views.adapters.RequestOvertimeListAdapter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class RequestOvertimeCallback implements Callback<ResultRequestOvertimeListOnlineDao> {
    final CalendarFragment calendarFragment;

    RequestOvertimeCallback(final CalendarFragment calendarFragment) {
        this.calendarFragment = calendarFragment;
    }

    @Override
    public void onResponse(Call<ResultRequestOvertimeListOnlineDao> call, Response<ResultRequestOvertimeListOnlineDao> response) {
        try {
            if (response.isSuccessful()) {
                ResultRequestOvertimeListOnlineDao result = response.body();
                // response.body() is called again here, so a null body throws NullPointerException
                // and is reported through the catch below.
                if (response.body().getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                    calendarFragment.mOvertimeList = result.getData().getRequestOvertimeItems();

                    boolean isAdmin = result.getData().getIsAdmin();
                    // The title becomes visible on every successful response, even when the list
                    // is empty and lytOvertime is hidden.
                    calendarFragment.tvSectionTitle.setVisibility(View.VISIBLE);
                    calendarFragment.mReqOvertimeListAdapter = new RequestOvertimeListAdapter(calendarFragment.getActivity(),
                            result.getData().getRequestOvertimeItems(), true, false, isAdmin);

                    calendarFragment.recyclerOvertime.setAdapter(calendarFragment.mReqOvertimeListAdapter);
                    // The section is hidden when the new adapter has no items.
                    calendarFragment.lytOvertime.setVisibility(calendarFragment.mReqOvertimeListAdapter.getItemCount() == 0 ? View.GONE : View.VISIBLE);
                    calendarFragment.mReqOvertimeListAdapter.setOnItemClickListener(calendarFragment.clickOvertimeListener);
                } else {
                    if (calendarFragment.getActivity() != null && calendarFragment.isAdded()) {
                        Utils.showCallServiceError(calendarFragment.getContext(), result.getResultDao().getErrorDetail());
                    }
                }
            } else {
                if (calendarFragment.getActivity() != null && calendarFragment.isAdded()) {
                    Utils.showCallServiceError(calendarFragment.getContext(), response.message());
                }

            }
        } catch (Exception e) {
            if (calendarFragment.getActivity() != null && calendarFragment.isAdded()) {
                Utils.showCallServiceError(calendarFragment.getContext(), e.getMessage());
            }

        }
    }

    @Override
    public void onFailure(Call<ResultRequestOvertimeListOnlineDao> call, Throwable t) {
        // Network failures are shown only while the fragment is attached to an activity.
        if (calendarFragment.getActivity() != null && calendarFragment.isAdded()) {
            Utils.showCallServiceError(calendarFragment.getContext(), t.getMessage());
        }

    }
}

/*
 * Caldroid month fragment set up for the timesheet calendar: it builds its grids with
 * CaldroidTimeSheetAdapter, shows the month title left-aligned without navigation arrows, and
 * keeps its child fragment manager across detach.
 */
package com.dalsaren.humanos.views.caldroid;

import android.view.Gravity;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.dalsaren.humanos.constants.Constant;
import com.dalsaren.humanos.managers.Utils;
import com.roomorama.caldroid.CaldroidFragment;
import com.roomorama.caldroid.CaldroidGridAdapter;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class CaldroidTimeSheetFragment extends CaldroidFragment {

    /**
     * Hands the fragment's extraData to each new grid, so the "TIME_SHEET" list must be stored
     * there before grids are created or refreshed.
     */
    @Override
    public CaldroidGridAdapter getNewDatesGridAdapter(int month, int year) {
        return  new CaldroidTimeSheetAdapter(getActivity(), month, year, getCaldroidData(),
                extraData);
    }

    @Override
    protected void refreshMonthTitleTextView() {
        // Caldroid's month is 1-based; it is turned into Calendar's 0-based month before the first
        // day of the month is built for formatting.
        int caldroidMonth = getMonth() - 1;
        Calendar calendar = Utils.getFirstDateOfMonth(getYear(),caldroidMonth);
        String monthTitle = new SimpleDateFormat(Constant.FullDateNotDay).format(calendar.getTime());
        // With both arrows hidden, there are no on-screen buttons for changing the month.
        getLeftArrowButton().setVisibility(View.GONE);
        getRightArrowButton().setVisibility(View.GONE);
        getMonthTitleTextView().setText(monthTitle);
        getMonthTitleTextView().setGravity(Gravity.NO_GRAVITY);
        // setPadding takes pixels, so this left inset is not scaled by screen density.
        int padding = 40;
        getMonthTitleTextView().setPadding(padding, 0, 0, 0);
    }

    /**
     * Caldroid's onDetach clears the child fragment manager, which the AndroidX fragment still
     * uses after onDetach; it is put back so that replacing or closing the calendar works.
     */
    @Override
    public void onDetach() {
        try {
            Field childManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childManager.setAccessible(true);
            Object manager = childManager.get(this);
            // The manager is read before the superclass call and written back after it, because
            // that call is what clears it.
            super.onDetach();
            childManager.set(this, manager);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }
}

package com.dalsaren.humanos.views.caldroid;

import androidx.fragment.app.Fragment;

import com.dalsaren.humanos.constants.Constant;
import com.dalsaren.humanos.managers.Utils;
import com.roomorama.caldroid.CaldroidFragment;
import com.roomorama.caldroid.CaldroidGridAdapter;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class CaldroidCustomFragment extends CaldroidFragment {
	@Override
	public CaldroidGridAdapter getNewDatesGridAdapter(int month, int year) {
		return new CaldroidCustomAdapter(getActivity(), month, year,
				getCaldroidData(), extraData);
	}

	@Override
	protected void refreshMonthTitleTextView() {
		// Caldroid months run 1 to 12, so subtracting one gives the zero-based month index that
		// Calendar uses.
		int month = getMonth() - 1;
		Calendar cals = Utils.getFirstDateOfMonth(getYear(), month);
		getMonthTitleTextView().setText(
				Utils.getThaiBuddhistDateString(cals.getTime(),
						Constant.ShortMonthDateFormat));
	}

	@Override
	protected ArrayList<String> getDaysOfWeek() {
		// Any app locale other than Thai, Lao or Chinese falls back to US names.
		Locale locale = Locale.US;
		if (Utils.isThaiCurrentAppLocale()) {
			locale = Utils.getThaiLocale();
		} else if (Utils.isLaoCurrentAppLocale()) {
			locale = Utils.getLaoLocale();
		} else if (Utils.isChineseCurrentAppLocale()) {
			locale = Utils.getChineseLocale();
		}

		ArrayList<String> list = new ArrayList<String>();
		SimpleDateFormat df = new SimpleDateFormat("EEE", locale);

		// Start from a known Sunday: 17 February 2013 (month index 1)
		Calendar cal1 = Calendar.getInstance();
		// The day-of-week offset is added from this Sunday. For example, startDayOfWeek MONDAY (2)
		// minus SUNDAY (1) moves it one day to Monday 18 February.
		cal1.set(2013, 1, 17, 0, 0, 0);

		// Set the startDayOfWeek
		cal1.add(Calendar.DATE, startDayOfWeek - SUNDAY);

		// Get the seven days of the week, starting from startDayOfWeek
		for (int i = 0; i < 7; i++) {
			// Upper-casing with the same locale keeps case rules consistent with the formatted
			// language.
			list.add(df.format(cal1.getTime()).toUpperCase(locale));
			cal1.add(Calendar.DATE, 1);
		}

		return list;
	}

	/**
	 * Caldroid's onDetach clears the child fragment manager, which the AndroidX fragment still
	 * uses after onDetach; it is put back so that closing the calendar works.
	 */
	@Override
	public void onDetach() {
		try {
			Field childManager = Fragment.class.getDeclaredField("mChildFragmentManager");
			childManager.setAccessible(true);
			Object manager = childManager.get(this);
			super.onDetach();
			childManager.set(this, manager);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}
}

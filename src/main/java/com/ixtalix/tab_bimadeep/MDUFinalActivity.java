package com.ixtalix.tab_bimadeep;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import norvorix.MduFinalDatePickerClickListener;
import norvorix.SaveFormClickListener;

import java.util.Calendar;
import java.util.GregorianCalendar;

import reports.ActivityDataEdit;

/**
 * Offline edit of one record: the ActivityDataEdit form without the DOC, saved through
 * SaveFormClickListener (POLICIES and CLIENT) and returned to MDUSearchedList.
 */
public class MDUFinalActivity extends ActivityDataEdit {
	public DatePickerDialog datePicker;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Calendar cal = GregorianCalendar.getInstance();
		setYear(this, cal.get(Calendar.YEAR));
		setMonth(this, cal.get(Calendar.MONTH) + 1);
		setDay(this, cal.get(Calendar.DAY_OF_MONTH));
		getDocField(this).setVisibility(View.GONE);
		findViewById(R.id.btnUpdate).setOnClickListener(new SaveFormClickListener(this));
		getFupField(this).setOnClickListener(new MduFinalDatePickerClickListener(this));
	}

	public static String[] getPendingValues(MDUFinalActivity a) {
		return getDataValues(a);
	}

	public static void setPendingValues(MDUFinalActivity a, String[] values) {
		setDataValues(a, values);
	}

	public static EditText getPhnInput(MDUFinalActivity a) {
		return getPhoneNoField(a);
	}

	public static EditText getPhmInput(MDUFinalActivity a) {
		return getMobileField(a);
	}

	public static EditText getPnoInput(MDUFinalActivity a) {
		return getPolicyNoField(a);
	}

	public static EditText getPlanNoInput(MDUFinalActivity a) {
		return getPlanNoField(a);
	}

	public static EditText getSumAssuredInput(MDUFinalActivity a) {
		return getSumAssuredField(a);
	}

	public static EditText getFupInput(MDUFinalActivity a) {
		return getFupField(a);
	}

	public static EditText getPpmInput(MDUFinalActivity a) {
		return getPremiumModeField(a);
	}

	public static EditText getTermInput(MDUFinalActivity a) {
		return getTermField(a);
	}

	public static EditText getPptInput(MDUFinalActivity a) {
		return getPptField(a);
	}

	public static EditText getPremiumInput(MDUFinalActivity a) {
		return getPremiumField(a);
	}

	public static EditText getAgcInput(MDUFinalActivity a) {
		return getAgcField(a);
	}

	public static long toMillis(String date) {
		return parseDate(date);
	}

	public static void setSelectedDateInput(MDUFinalActivity a, EditText input) {
		setTextField(a, input);
	}

	public static String padTwoDigits(String s) {
		return padZero(s);
	}

	public static void setDateText(MDUFinalActivity a, String date) {
		setValueText(a, date);
	}

	public static void showSelectedDate(MDUFinalActivity a) {
		showValueText(a);
	}
}

/*
 * Premium-due query form with policy number, agency and start and end date fields. onCreate links
 * them to the shared PolicyDataSource and to premium-due search and date click listeners. year,
 * one-based month and day start at today, and start and end times are held as epoch milliseconds.
 * A date reaches a field only by calling setTargetDateField, setDateText and applyDate in that
 * order.
 */
package com.ixtalix.tab_bimadeep;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.Menu;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import norvorix.PolicyDataSource;
import norvorix.PremiumDueCancelListener;
import norvorix.PremiumDueEndDateClickListener;
import norvorix.PremiumDueSearchClickListener;
import norvorix.PremiumDueStartDateClickListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class PremiumDueActivity extends Activity {
	private PolicyDataSource dbHelper;
	private String databasePath;
	private EditText policyNoField, agencyField;
	private EditText startDateField, endDateField;
	private long startMillis, endMillis;
	private DatePickerDialog datePicker = null;
	private EditText targetDateField;
	private String dateText;
	private int year, month, day;
	/**
	 * Static, so every instance shares it; it remains null until setProgressDialog assigns it.
	 */
	private static ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_premium_due);

		LinearLayout mainLayout = (LinearLayout) findViewById(R.id.layout);
		mainLayout.setBackgroundColor(getResources()
				.getColor(R.color.golden_light));

		policyNoField = (EditText) findViewById(R.id.etPolicyno);
		agencyField = (EditText) findViewById(R.id.etAgency);
		Button searchButton = (Button) findViewById(R.id.btnSearch);

		databasePath = "/data/data/" + this.getPackageName() + "/databases/";
		dbHelper = PolicyDataSource.getInstance(getApplicationContext(),
				databasePath, this);

		searchButton.setOnClickListener(new PremiumDueSearchClickListener(this));

		startDateField = (EditText) findViewById(R.id.etStartDate);
		endDateField = (EditText) findViewById(R.id.etEndDate);

		Calendar now = GregorianCalendar.getInstance();
		year = now.get(Calendar.YEAR);
		// Adds one to the zero-based Calendar.MONTH, so a reading of 11 is stored as 12.
		month = now.get(Calendar.MONTH) + 1;
		day = now.get(Calendar.DAY_OF_MONTH);

		startDateField
				.setOnClickListener(new PremiumDueStartDateClickListener(this));
		endDateField.setOnClickListener(new PremiumDueEndDateClickListener(
				this));

	}

	public static ProgressDialog getProgressDialog() {
		return progressDialog;
	}

	public static void setProgressDialog(ProgressDialog progressDialog) {
		PremiumDueActivity.progressDialog = progressDialog;
	}

	public int getYear() {
		return year;
	}
	
	public int getDay() {
		return day;
	}

	public static long parseDate(String date) {
		return parseDateMillis(date);
	}

	/**
	 * Appends " 00:00" so dd/MM/yyyy text matches the pattern, giving local midnight of that day.
	 * A ParseException prints a trace and returns 0. The lenient default formatter rolls an
	 * out-of-range day into the next month rather than failing.
	 */
	private static long parseDateMillis(String date) {
		long millis = 0L;

		date = date + " 00:00";
		SimpleDateFormat dMf = new SimpleDateFormat("dd/MM/yyyy HH:mm");
		try {
			millis = dMf.parse(date).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return millis;
	}

	public int getMonth() {
		return month;
	}

	public EditText getPolicyNoField() {
		return policyNoField;
	}

	public PolicyDataSource getDbHelper() {
		return dbHelper;
	}

	public EditText getAgencyField() {
		return agencyField;
	}

	public EditText getStartDateField() {
		return startDateField;
	}

	public EditText getEndDateField() {
		return endDateField;
	}

	public long getStartMillis() {
		return startMillis;
	}

	public void setStartMillis(long startMillis) {
		this.startMillis = startMillis;
	}

	public long getEndMillis() {
		return endMillis;
	}

	public void setEndMillis(long endMillis) {
		this.endMillis = endMillis;
	}

	public DatePickerDialog getDatePicker() {
		return datePicker;
	}

	public void setDatePicker(DatePickerDialog datePicker) {
		this.datePicker = datePicker;
	}

	public void setTargetDateField(EditText targetDateField) {
		this.targetDateField = targetDateField;
	}

	public String getDateText() {
		return dateText;
	}

	public void setDateText(String dateText) {
		this.dateText = dateText;
	}

	/**
	 * "5" becomes "05" and "10" is unchanged. Non-numeric text throws NumberFormatException, and
	 * "05" parses to 5 and becomes "005".
	 */
	public static String padTwoDigits(String number) {
		if (Integer.parseInt(number) < 10) {
			number = "0" + number;
		}
		return number;
	}

	/**
	 * Throws NullPointerException if setTargetDateField has not been called yet.
	 */
	public void applyDate() {
		targetDateField.setText(dateText);
	}


	/**
	 * Built directly on act with no theme wrapper, so the dialog follows act's own theme. It is
	 * not cancelable, so only Ok, handled by a PremiumDueCancelListener on activity, closes it.
	 */
	public static void showMessageDialog(PremiumDueActivity activity,
			String messageString, Activity act) {
		AlertDialog.Builder builder = new AlertDialog.Builder(act);
		builder.setIcon(R.drawable.logodlg);
		builder.setMessage(messageString).setCancelable(false)
				.setPositiveButton("Ok", new PremiumDueCancelListener(activity));
		AlertDialog alert = builder.create();
		alert.setTitle(act.getResources().getString(R.string.title_activity_web));
		alert.show();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

}

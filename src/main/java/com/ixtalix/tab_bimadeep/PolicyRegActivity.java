/*
 * Query form for the policy register, with a policy number, an agency and a start and end date.
 * onCreate gets the shared PolicyDataSource, attaches the search and date listeners, and sets
 * year, month and day to today. Start and end times are kept as epoch milliseconds. To put a
 * chosen date into a field, call setTargetDateField, then setDateText, then applyDate, in that
 * order.
 */
package com.ixtalix.tab_bimadeep;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import norvorix.PolicyDataSource;
import norvorix.PolicyRegCancelListener;
import norvorix.PolicyRegEndDatePicker;
import norvorix.PolicyRegSearchClickListener;
import norvorix.PolicyRegStartDatePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Holds the policy-register query form. The norvorix listeners read and write its fields and date
 * state through the getters and setters below.
 */
public class PolicyRegActivity extends Activity {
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
	 * Static, so every instance of this screen shares one dialog reference and it outlives any
	 * single instance; it stays null until setProgressDialog is called.
	 */
	private static ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_policy_reg);

		LinearLayout mainLayout = (LinearLayout) findViewById(R.id.layout);
		mainLayout.setBackgroundColor(getResources()
				.getColor(R.color.golden_light));

		policyNoField = (EditText) findViewById(R.id.etPolicyno);
		agencyField = (EditText) findViewById(R.id.etAgency);
		Button searchButton = (Button) findViewById(R.id.btnSearch);

		// Path to the app's private databases folder, built from the package name and passed to
		// PolicyDataSource.getInstance.
		databasePath = "/data/data/" + this.getPackageName() + "/databases/";
		dbHelper = PolicyDataSource.getInstance(getApplicationContext(),
				databasePath, this);

		searchButton.setOnClickListener(new PolicyRegSearchClickListener(this));

		startDateField = (EditText) findViewById(R.id.etStartDate);
		endDateField = (EditText) findViewById(R.id.etEndDate);

		Calendar now = GregorianCalendar.getInstance();
		year = now.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, so one is added: a January reading of 0 is stored as 1,
		// and getMonth returns 1 to 12.
		month = now.get(Calendar.MONTH) + 1;
		day = now.get(Calendar.DAY_OF_MONTH);

		startDateField
				.setOnClickListener(new PolicyRegStartDatePicker(this));
		endDateField.setOnClickListener(new PolicyRegEndDatePicker(this));

	}

	public static ProgressDialog getProgressDialog() {
		return progressDialog;
	}

	public static void setProgressDialog(ProgressDialog progressDialog) {
		PolicyRegActivity.progressDialog = progressDialog;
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
	 * Appends a midnight time so dd/MM/yyyy text fits the pattern, giving the start of that day in
	 * the device's default time zone. Any ParseException prints a trace and yields 0, which
	 * callers can't tell apart from the epoch itself. The default formatter is lenient, so a day
	 * of 32 rolls into the next month instead of failing.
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
	 * Prefixes a zero below 10: "7" becomes "07" and "12" is unchanged. Non-integer text throws
	 * NumberFormatException, and input that is already padded, such as "07", parses as 7 and comes
	 * back as "007".
	 */
	public static String padTwoDigits(String number) {
		if (Integer.parseInt(number) < 10) {
			number = "0" + number;
		}
		return number;
	}

	/**
	 * Writes dateText into the field most recently passed to setTargetDateField; calling this
	 * before any target is set throws NullPointerException.
	 */
	public void applyDate() {
		targetDateField.setText(dateText);
	}


	/**
	 * Not cancelable, so back presses and outside taps leave it open, and only the Ok button
	 * closes it. That button is handled by a PolicyRegCancelListener built on activity, while act
	 * supplies the themed context and the title string.
	 */
	public static void showMessageDialog(PolicyRegActivity activity,
			String messageString, Activity act) {
		AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(act, android.R.style.Theme_DeviceDefault_Dialog));
		builder.setIcon(R.drawable.logodlg);
		builder.setMessage(messageString).setCancelable(false)
				.setPositiveButton("Ok", new PolicyRegCancelListener(activity));
		AlertDialog alert = builder.create();
		alert.setTitle(act.getResources().getString(R.string.title_activity_web));
		alert.show();
	}

	
	/**
	 * Returns true without adding items, so the options menu is allowed but empty.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

}

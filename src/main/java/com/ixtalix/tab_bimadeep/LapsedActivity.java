/*
 * Collects a policy number, agency code, policy type, and start and end dates for a search, then
 * leaves the work to listener classes. onCreate binds the date fields to the date-picker
 * listeners, the spinner to SpinnerSelectionListener and the search button to
 * CalculateClickListener. It also opens PolicyDataSource over the app's database folder. Static
 * getters and setters give those listeners access to the private fields. Most of that state lives
 * in this instance, but the progress dialog sits in a static field shared by all instances.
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
import android.widget.Spinner;

import norvorix.CalculateClickListener;
import norvorix.DatePickerShowClickListener;
import norvorix.DatePickerShowWithTextClickListener;
import norvorix.LapsedCancelListener;
import norvorix.PolicyDataSource;
import norvorix.SpinnerSelectionListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class LapsedActivity extends Activity
{

	private EditText policyNumberInput;
	private EditText agencyInput;
	private Spinner typeSpinner;
	private EditText dateDisplay;
	private EditText endDateInput;
	private EditText startDateInput;
	private String startDateText;
	private String databasePath;
	private PolicyDataSource database;
	/**
	 * Today's date as captured in onCreate. month is 1-based (January is 1), unlike
	 * Calendar.MONTH, so anything passing it to Calendar or DatePickerDialog, which count from 0,
	 * must subtract 1.
	 */
	private int year;
	private int month;
	private int day;
	/**
	 * startDateMillis changes only through setStartDateMillis. endDateMillis is recomputed from
	 * the end-date field on every getEndDateMillis call.
	 */
	private long startDateMillis;
	private long endDateMillis;
	private String policyType;
	private DatePickerDialog datePicker = null;
	/**
	 * Static, so one progress-dialog slot is shared by all instances and stays set after the
	 * activity that stored it is gone.
	 */
	private static ProgressDialog progressDialog;
	
	public static int getYear(LapsedActivity activity)
	{
		return activity.year;
	}

	public static long getStartDateMillis(LapsedActivity activity)
	{
		return activity.startDateMillis;
	}
	
	public static long dateToMillis(String date) {
		return parseDateMillis(date);
	}

	public static DatePickerDialog getDatePicker(LapsedActivity activity) {
		return activity.datePicker;
	}

	public static ProgressDialog getProgressDialog() {
		return progressDialog;
	}

	public static EditText getPolicyNumberInput(LapsedActivity activity) {
		return activity.policyNumberInput;
	}

	public static Spinner getTypeSpinner(LapsedActivity activity) {
		return activity.typeSpinner;
	}

	public static PolicyDataSource getDatabase(LapsedActivity activity) {
		return activity.database;
	}

	public static String getPolicyType(LapsedActivity activity) {
		return activity.policyType;
	}

	/**
	 * Left-pads a number below 10 to two digits: "7" becomes "07", and "12" stays as it is.
	 * Non-numeric text throws NumberFormatException from parseInt.
	 */
	public static String padTwoDigits(String string) {
		if(Integer.parseInt(string) < 10) {
			string = "0" + string; 
		}
		return string;
	}

	public static void setProgressDialog(ProgressDialog progressDialog) {
		LapsedActivity.progressDialog = progressDialog;
	}

	public static void updateDateDisplay(LapsedActivity activity) {
		activity.dateDisplay.setText(activity.startDateText);
	}

	public static void setStartDateMillis(LapsedActivity activity,
			long startDateMillis) {
		activity.startDateMillis=startDateMillis;
	}

	public static void setDatePicker(LapsedActivity activity,
			DatePickerDialog datePicker) {
		activity.datePicker=datePicker;		
	}

	public static void setDateDisplay(LapsedActivity activity,
			EditText dateDisplay) {
		activity.dateDisplay=dateDisplay;
	}

	public static void setStartDateText(LapsedActivity activity,
			String formattedDate) {
		activity.startDateText = formattedDate;		
	}	

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lapsed);

		// Default type code, kept until the spinner listener replaces it through setPolicyType.
		policyType = "5";

		LinearLayout layout=(LinearLayout) findViewById(R.id.layout);
		layout.setBackgroundColor(getResources().getColor(R.color.golden_light));

		policyNumberInput = (EditText) findViewById(R.id.etPolicyno);
		agencyInput = (EditText) findViewById(R.id.etAgency);

		typeSpinner = (Spinner) findViewById(R.id.spinner);

		// Preselects the last spinner entry.
		typeSpinner.setSelection(typeSpinner.getCount() -1);
		typeSpinner.setOnItemSelectedListener(new SpinnerSelectionListener(this));

		Button searchButton = (Button) findViewById(R.id.btnSearch);
		// Database folder under the app's private data directory, ending with a slash, passed to
		// PolicyDataSource as its path.
		databasePath = "/data/data/" + getPackageName() + "/databases/";
		// getInstance receives this activity as well as the application context and the folder
		// path built above.
		database = PolicyDataSource.getInstance(getApplicationContext(), databasePath, this);
		searchButton.setOnClickListener(new CalculateClickListener(this));

		startDateInput = (EditText) findViewById(R.id.etStartDate);
		endDateInput = (EditText) findViewById(R.id.etEndDate);

		// Today's date is taken once, at creation. It is not refreshed while the activity stays
		// open.
		Calendar calendar = GregorianCalendar.getInstance();
		year = calendar.get(Calendar.YEAR);
		month = calendar.get(Calendar.MONTH) + 1;
		day = calendar.get(Calendar.DAY_OF_MONTH);

		startDateInput.setOnClickListener(new DatePickerShowClickListener(this));

		endDateInput.setOnClickListener(new DatePickerShowWithTextClickListener(this));
	}

	public static EditText getAgencyInput(LapsedActivity activity) {
		return activity.agencyInput;
	}

	public static String getStartDateText(LapsedActivity activity) {
		return activity.startDateText;
	}

	/**
	 * context supplies the dialog theme and title resource, while activity goes to
	 * LapsedCancelListener, so the two may be different objects.
	 */
	public static void showMessageDialog(LapsedActivity activity, String msg, Activity context)
	{		
		AlertDialog.Builder builder= new AlertDialog.Builder(new ContextThemeWrapper(context, android.R.style.Theme_DeviceDefault_Dialog));		
		builder.setIcon(R.drawable.logodlg);
		builder.setMessage(msg)
		.setCancelable(false)
		.setPositiveButton("Ok", new LapsedCancelListener(activity));						

		AlertDialog alert = builder.create();
		alert.setTitle(context.getResources().getString(R.string.title_activity_web));
		alert.show();
	}

	public static void setPolicyType(LapsedActivity activity, String typeToSet) {
		activity.policyType=typeToSet;		
	}

	/**
	 * Appends " 00:00" so a "dd/MM/yyyy" string parses to midnight of that day, in epoch
	 * milliseconds, in the default time zone. Unparseable text prints the exception and returns 0.
	 * SimpleDateFormat is lenient by default, so day 32 rolls over into the following month
	 * instead of failing.
	 */
	private static long parseDateMillis(String dateString) {
		SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy HH:mm");
		dateString = dateString + " 00:00";
		long millis = 0;
		try {
			millis = formatter.parse(dateString).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return millis;
	}

	public static int getDay(LapsedActivity activity) {
		return activity.day;
	}

	public static int getMonth(LapsedActivity activity) {
		return activity.month;
	}

	public static EditText getStartDateInput(LapsedActivity activity) {
		return activity.startDateInput;
	}

	public static EditText getEndDateInput(LapsedActivity activity) {
		return activity.endDateInput;
	}

	/**
	 * Not a plain getter: it re-parses the end-date field each time and stores the result in
	 * endDateMillis. An empty or malformed field gives 0.
	 */
	public static long getEndDateMillis(LapsedActivity activity)
	{
		activity.endDateMillis = parseDateMillis(activity.endDateInput.getText().toString());
		return activity.endDateMillis;
	}
	
	/**
	 * Returns true with no items added, so no options-menu entries appear.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

}

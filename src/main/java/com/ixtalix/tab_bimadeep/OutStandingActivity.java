/*
 * Form with a policy number, an agency and a start and end date, where the search button is
 * handled by OutstandingCalcClickListener and each date field by its own click listener. The
 * activity holds the date-picking state in fields: the target field, the formatted string, today's
 * year, month and day, and a start time. Listeners read and write these through the static
 * accessors. updateDateField copies the stored date string into whichever field was set as the
 * target. parseDateToMillis turns a day/month/year string into milliseconds at local midnight.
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

import norvorix.OutstandingCalcClickListener;
import norvorix.OutstandingFromDateClickListener;
import norvorix.OutstandingToDateClickListener;
import norvorix.OutstandingCancelListener;
import norvorix.PolicyDataSource;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class OutStandingActivity extends Activity {

	private EditText policyNoEditText;
	private EditText agencyEditText;
	private PolicyDataSource dbHelper;
	private EditText startDateEditText;
	private EditText endDateEditText;
	private EditText dateTargetEditText;
	private String dateString;
	private DatePickerDialog datePickerDialog = null;
	private int year ;
	private int month ;
	private int day ;
	private long startTime;
	private long endTime;
	/**
	 * Static, so all instances share one progress dialog slot, and it can be reached without an
	 * activity.
	 */
	private static ProgressDialog progressDialog;
	private String dbPath;

	public static int getYear(OutStandingActivity activity) {
		return activity.year;
	}

	public static long getStartTime(OutStandingActivity activity) {
		return activity.startTime;
	}

	/**
	 * Public entry to parseDateTime.
	 */
	public static long parseDateToMillis(String string) {
		return parseDateTime(string);
	}

	public static DatePickerDialog getDatePickerDialog(OutStandingActivity activity) {
		return activity.datePickerDialog;
	}

	public static ProgressDialog getProgressDialog() {
		return progressDialog;
	}

	public static EditText getPolicyNoEditText(OutStandingActivity activity) {
		return activity.policyNoEditText;
	}

	public static PolicyDataSource getDbHelper(OutStandingActivity activity) {
		return activity.dbHelper;
	}

	public static String getDateString(OutStandingActivity activity) {
		return activity.dateString;
	}

	/**
	 * Adds a leading zero below 10: 7 becomes 07 and 12 stays 12. Text that is not an integer
	 * throws NumberFormatException.
	 */
	public static String padTwoDigits(String string) {
		string = Integer.parseInt(string) < 10 ? "0" + string : string;
		return string;
	}

	public static void setProgressDialog(ProgressDialog progressDialog) {
		OutStandingActivity.progressDialog = progressDialog;
	}

	/**
	 * Needs setDateTargetEditText to have been called first; with no target set, the field is null
	 * and this call throws.
	 */
	public static void updateDateField(OutStandingActivity activity) {
		activity.dateTargetEditText.setText(activity.dateString);
	}

	public static void setStartTime(OutStandingActivity activity,
			long startTime) {
		activity.startTime = startTime;
		
	}

	public static void setDatePickerDialog(OutStandingActivity activity,
			DatePickerDialog datePickerDialog) {
		activity.datePickerDialog = datePickerDialog;
		
	}

	public static void setDateTargetEditText(OutStandingActivity activity,
			EditText dateTargetEditText) {
		activity.dateTargetEditText = dateTargetEditText;
	}

	public static void setDateString(OutStandingActivity activity, String dateString) {
		activity.dateString = dateString;
		
	}

	/**
	 * The theme and title come from webActivity, while the activity itself goes to
	 * OutstandingCancelListener for Ok. setCancelable(false) leaves Ok as the only way to close
	 * the dialog.
	 */
	public static void showResultDialog(OutStandingActivity activity, String resultText, Activity webActivity) {
		AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(webActivity, android.R.style.Theme_DeviceDefault_Dialog));
		builder.setIcon(R.drawable.logodlg);
		builder.setMessage(resultText)
				.setCancelable(false)
				.setPositiveButton("Ok", new OutstandingCancelListener(activity));
		AlertDialog resultDialog = builder.create();
		resultDialog.setTitle(webActivity.getResources().getString(
				R.string.title_activity_web));
		resultDialog.show();
	}

	public static int getMonth(OutStandingActivity activity) {
		return activity.month;
	}

	public static long getEndTime(OutStandingActivity activity) {
		return activity.endTime;
	}

	// Returns 0 when the date cannot be parsed.
	private static long parseDateTime(String date) {
		long returnValue = 0;
		// Adding a midnight time lets one pattern parse input that holds only a date. The result
		// is midnight in the device's default time zone.
		date = date + " 00:00";
		SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy HH:mm");
		try {
			returnValue = format.parse(date).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return returnValue;
	}

	public static EditText getAgencyEditText(OutStandingActivity activity) {
		return activity.agencyEditText;
	}

	public static int getDay(OutStandingActivity activity) {
		return activity.day;
	}

	public static EditText getStartDateEditText(OutStandingActivity activity) {
		return activity.startDateEditText;
	}

	public static EditText getEndDateEditText(OutStandingActivity activity) {
		return activity.endDateEditText;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_out_standing);
		LinearLayout layout = (LinearLayout) findViewById(R.id.layout);
		layout.setBackgroundColor(getResources().getColor(R.color.golden_light));
		policyNoEditText = (EditText) findViewById(R.id.etPolicyno);
		agencyEditText = (EditText) findViewById(R.id.etAgency);
		Button search = (Button) findViewById(R.id.btnSearch);
		dbPath = "/data/data/" + this.getPackageName() + "/databases/";
		// Both the application context and this activity are passed to
		// PolicyDataSource.getInstance.
		dbHelper = PolicyDataSource.getInstance(this.getApplicationContext(),dbPath, OutStandingActivity.this);
		search.setOnClickListener(new OutstandingCalcClickListener(this));
		startDateEditText = (EditText) findViewById(R.id.etStartDate);
		endDateEditText = (EditText) findViewById(R.id.etEndDate);
		Calendar calendar = GregorianCalendar.getInstance();
		year = calendar.get(Calendar.YEAR);
		// Calendar months count from zero, so one is added to store 1 to 12; March, for example,
		// is stored as 3.
		month = calendar.get(Calendar.MONTH)+1;
		day = calendar.get(Calendar.DATE);
		// Start and end fields each get their own listener, and both work through the shared date
		// fields above.
		startDateEditText.setOnClickListener(new OutstandingFromDateClickListener(this));
		endDateEditText.setOnClickListener(new OutstandingToDateClickListener(this));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}
}

package com.ixtalix.tab_bimadeep;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import norvorix.CancelDialogListener;
import norvorix.ClearTextWatcher;
import norvorix.EndDatePickerListener;
import norvorix.PolicyDataSource;
import norvorix.PolicySearchAdapter;
import norvorix.RoleCheckedChangeListener;
import norvorix.SearchEditorActionListener;
import norvorix.SearchItemClickListener;
import norvorix.StartDatePickerListener;
import norvorix.SubmitButtonListener;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Offline data update: finds policies by policy holder (option 0) or by a date range and agency
 * (option 1) for editing in MDUSearchedList and MDUFinalActivity. Listener classes reach its state
 * through the static accessors, passing the instance in.
 */
public class MDUActivity extends Activity {
	private static ProgressDialog progressDialog;
	private PolicyDataSource databaseHelper;
	private PolicySearchAdapter adapter;
	private AutoCompleteTextView policyHolderInput;
	private EditText agencyInput, startDateInput, endDateInput, dateInput;
	private DatePickerDialog datePicker;
	private String policyHolder = "", startDate;
	private int selectedOption = 0;
	private long startMillis, endMillis;
	private int year, month, day;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mdu);
		databaseHelper = PolicyDataSource.getInstance(getApplicationContext(), "/data/data/" + getPackageName() + "/databases/", this);
		Calendar cal = GregorianCalendar.getInstance();
		year = cal.get(Calendar.YEAR);
		month = cal.get(Calendar.MONTH) + 1;
		day = cal.get(Calendar.DAY_OF_MONTH);

		policyHolderInput = (AutoCompleteTextView) findViewById(R.id.edPolicyHolder);
		adapter = new PolicySearchAdapter(this, getApplicationContext(), PolicyDataSource.searchClientsByName(""));
		policyHolderInput.setAdapter(adapter);
		policyHolderInput.setThreshold(3);
		policyHolderInput.setOnItemClickListener(new SearchItemClickListener(this));
		policyHolderInput.setOnEditorActionListener(new SearchEditorActionListener(this));
		policyHolderInput.addTextChangedListener(new ClearTextWatcher(this));

		agencyInput = (EditText) findViewById(R.id.etAgency);
		startDateInput = (EditText) findViewById(R.id.etStartDate);
		endDateInput = (EditText) findViewById(R.id.etEndDate);
		startDateInput.setOnClickListener(new StartDatePickerListener(this));
		endDateInput.setOnClickListener(new EndDatePickerListener(this));

		((RadioGroup) findViewById(R.id.rgSearch)).setOnCheckedChangeListener(new RoleCheckedChangeListener(this,
				(LinearLayout) findViewById(R.id.layoutHolder), (LinearLayout) findViewById(R.id.layoutDates)));
		((Button) findViewById(R.id.btnSearch)).setOnClickListener(new SubmitButtonListener(this));
	}

	public static ProgressDialog getProgressDialog() {
		return progressDialog;
	}

	public static void setProgressDialog(ProgressDialog dialog) {
		progressDialog = dialog;
	}

	public static PolicyDataSource getDatabaseHelper(MDUActivity a) {
		return a.databaseHelper;
	}

	public static PolicySearchAdapter getAdapter(MDUActivity a) {
		return a.adapter;
	}

	public static EditText getPolicyHolderInput(MDUActivity a) {
		return a.policyHolderInput;
	}

	public static EditText getAgencyInput(MDUActivity a) {
		return a.agencyInput;
	}

	public static EditText getStartDateInput(MDUActivity a) {
		return a.startDateInput;
	}

	public static EditText getEndDateInput(MDUActivity a) {
		return a.endDateInput;
	}

	/** The POLICY_NO of the holder picked from the suggestions; "" once the text is edited. */
	public static String getPolicyHolder(MDUActivity a) {
		return a.policyHolder;
	}

	public static void setPolicyHolder(MDUActivity a, String policyNo) {
		a.policyHolder = policyNo;
	}

	public static int getSelectedOption(MDUActivity a) {
		return a.selectedOption;
	}

	public static void setSelectedOption(MDUActivity a, int option) {
		a.selectedOption = option;
	}

	public static long getStartMillis(MDUActivity a) {
		return a.startMillis;
	}

	public static void setStartMillis(MDUActivity a, long millis) {
		a.startMillis = millis;
	}

	public static long getEndMillis(MDUActivity a) {
		return a.endMillis;
	}

	public static void setEndMillis(MDUActivity a, long millis) {
		a.endMillis = millis;
	}

	/** dd/MM/yyyy as local midnight, as DOBActivity reads its dates; 0 when it cannot be parsed. */
	public static long toMillis(String date) {
		return DOBActivity.toMillis(date);
	}

	public static void setDateInput(MDUActivity a, EditText input) {
		a.dateInput = input;
	}

	public static void setStartDate(MDUActivity a, String date) {
		a.startDate = date;
	}

	/** Shows the picked date in the field whose picker was opened. */
	public static void showStartDate(MDUActivity a) {
		a.dateInput.setText(a.startDate);
	}

	public static DatePickerDialog getDatePicker(MDUActivity a) {
		return a.datePicker;
	}

	public static void setDatePicker(MDUActivity a, DatePickerDialog picker) {
		a.datePicker = picker;
	}

	public static int getYear(MDUActivity a) {
		return a.year;
	}

	/** 1-based. */
	public static int getMonth(MDUActivity a) {
		return a.month;
	}

	public static int getDay(MDUActivity a) {
		return a.day;
	}

	public static String padTwoDigits(String s) {
		return DOBActivity.padTwoDigits(s);
	}

	public static void showMessage(MDUActivity a, String message, Activity activity) {
		AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(activity, android.R.style.Theme_DeviceDefault_Dialog));
		builder.setIcon(R.drawable.logodlg);
		builder.setMessage(message).setCancelable(false).setPositiveButton("Ok", new CancelDialogListener(a));
		AlertDialog alert = builder.create();
		alert.setTitle(activity.getResources().getString(R.string.title_activity_web));
		alert.show();
	}
}

/*
 * Lets the user pick a start and an end date and then start a search. The pickers and the search
 * run in listener classes, which reach this activity's private state through its static getters
 * and setters. onCreate records today's year, 1-based month and day for the pickers, attaches
 * DobPickerClickListener, DobTextPickerListener and DobCalculateListener, and obtains the
 * PolicyDataSource for the app's databases folder. toMillis turns date strings into epoch
 * milliseconds.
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

import norvorix.DobPickerClickListener;
import norvorix.DobTextPickerListener;
import norvorix.DobCalculateListener;
import norvorix.DobCancelListener;
import norvorix.PolicyDataSource;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class DOBActivity extends Activity {


	private EditText startDateInput ,endDateInput, startDateDisplay;
	private DatePickerDialog datePicker = null;
	/**
	 * startMillis and endMillis are set only through setStartMillis and setEndMillis.
	 */
	private long startMillis,endMillis;
	private int year;
	private int month;
	/**
	 * year, month and day hold the date at the time onCreate ran; month is 1-based, so January is
	 * 1, unlike Calendar.MONTH.
	 */
	private int day;
	private PolicyDataSource importer;
	private String dbPath,startDateText;
	/**
	 * Static, so one progress dialog slot is shared by every instance and by callers that have no
	 * instance.
	 */
	private static ProgressDialog progressDialog;
	
	
	
	/**
	 * Returns the milliseconds for a dd/MM/yyyy string at midnight in the default time zone, or 0
	 * when parsing fails.
	 */
	public static long toMillis(String dateString) {
		
		return parseDate(dateString);
		
	}
	
	public static void setDatePicker(DOBActivity instance,DatePickerDialog datePicker){
		
		instance.datePicker =datePicker; 
		
	}
	
	public static int getYear(DOBActivity instance){
		
		return instance.year; 
		
	}
	
	public static int getMonth(DOBActivity instance){
		
		return instance.month ;
	}
	
	public static int getDay(DOBActivity instance){
		
		return instance.day;
		
	}
	
	

	public static ProgressDialog getProgressDialog() {
		return progressDialog;
	}



	public static void setProgressDialog(ProgressDialog progressDialog) {
		DOBActivity.progressDialog = progressDialog;
	}



	public static DatePickerDialog getDatePicker(DOBActivity instance) {
		return instance.datePicker;
	}



	public static EditText getStartDateInput(DOBActivity instance) {
		return instance.startDateInput;
	}



	public static EditText getEndDateInput(DOBActivity instance) {
		return instance.endDateInput;
	}



	public static void setStartDateDisplay(DOBActivity instance,
			EditText startDateDisplay) {
		instance.startDateDisplay = startDateDisplay;
	}



	public static void setStartDateText(DOBActivity instance, String dateString) {
		instance.startDateText =dateString ;
		
	}
	
	public static String getStartDateText(DOBActivity instance) {
		
		return instance.startDateText ;
		
	}
	
	/**
	 * startDateDisplay must be set with setStartDateDisplay first; this copies the stored
	 * startDateText into it.
	 */
	public static void updateStartDateDisplay(DOBActivity instance) {
		instance.startDateDisplay.setText(instance.startDateText);
		
	}
	
	public static void setStartMillis(DOBActivity instance, long millis) {
		instance.startMillis =millis ;
		
	}



	public static void setEndMillis(DOBActivity instance, long millis) {
		instance.endMillis =millis ;
		
	}
	
	
	
	/**
	 * Pads a number string to two digits: "7" becomes "07" and "12" stays. Input must be unpadded,
	 * since "07" gives "007", and a non-numeric string throws NumberFormatException.
	 */
	public static String padTwoDigits(String s) {
		return ((Integer.parseInt(s) < 10) ? ("0" + s) : s);
	}
	
	private static long parseDate(String dateString) {
		long millis=0;
		
		// The fixed " 00:00" time lets one pattern with hours and minutes parse a date-only
		// string.
		String timePart =" 00:00";
		String dateTimeString =dateString+timePart ;
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm");
    	try {
			
			 Date date = simpleDateFormat.parse(dateTimeString);
			 millis =date.getTime();
		} catch (ParseException e) {

			e.printStackTrace();
		}
		// A ParseException is only printed, so bad input returns 0, the epoch.
		return millis;
	}
	
	/**
	 * Non-cancelable dialog themed from activity, whose Ok button goes to DobCancelListener with
	 * this DOBActivity.
	 */
	public static void showMessageDialog(DOBActivity instance,String message,Activity activity) {
		
		AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(activity,android.R.style.Theme_DeviceDefault_Dialog));

		builder.setIcon(R.drawable.logodlg) ;
		builder.setMessage(message)
			   .setCancelable(false)
			   .setPositiveButton("Ok", new DobCancelListener(instance));
				AlertDialog alert = builder.create();
				alert.setTitle(activity.getResources().getString(R.string.title_activity_web));
				alert.show();
				
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dob);
		
		startDateInput =(EditText)findViewById(R.id.etStartDate);
		endDateInput =(EditText)findViewById(R.id.etEndDate);
		
		Calendar cal = GregorianCalendar.getInstance();
		year = cal.get(Calendar.YEAR);
		// Calendar.MONTH counts from 0, so 1 is added.
		month = (cal.get(Calendar.MONTH)+1);
		day = cal.get(Calendar.DAY_OF_MONTH);
		
		startDateInput.setOnClickListener(new DobPickerClickListener(this));
		endDateInput.setOnClickListener(new DobTextPickerListener(this));
		
		Button searchButton =(Button)findViewById(R.id.btnSearch);
		
		// The same hand-built databases folder used elsewhere, passed to the shared
		// PolicyDataSource.
		dbPath="/data/data/"+getPackageName()+"/databases/";
		importer =PolicyDataSource.getInstance(getApplicationContext(),dbPath,this);
		searchButton.setOnClickListener(new DobCalculateListener(this));
		
		
		
	}

	/**
	 * Returns true without inflating any items.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

}

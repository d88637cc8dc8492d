/*
 * Drives a screen where the user enters a sum and picks a birth date from a date picker, keeping
 * the age field in step with the chosen date. The picked year, month and day live in private
 * fields, which a listener writes through the static setters. updateBirthdate then redraws the
 * date button and recomputes the age in whole years. A query listener built with a shared
 * AlertDialog.Builder handles the calculate button, and showPlanFeatures formats the age, sum and
 * medicalPlan fields into a dialog. A database name and a databases folder path under the package
 * are kept in fields.
 */
package com.fenviro.bimadeep;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.ixtalix.tab_bimadeep.R;

import norvorix.MedicalDateSetListener;
import norvorix.OpenCalculatorListener;
import norvorix.MedicalCloseListener;
import norvorix.MedicalExitListener;
import norvorix.ShowDialogListener;
import norvorix.MedicalReportQueryListener;
import norvorix.NoOpDialogListener;
import norvorix.SmsSendListener;

import java.util.Calendar;

public class Medical_reprot extends Activity {

	/**
	 * This Calendar is created along with the activity and reused in onCreate, so it holds
	 * whatever date was last set on it.
	 */
	final Calendar c = Calendar.getInstance();
	public SQLiteDatabase database;
	/**
	 * The name is static and exposed through getDatabaseName.
	 */
	private static String databaseName = "premium_db";
	public EditText ageInput, sumConsiderationInput;
	public String planDetails,databasePath,medicalPlan = null,sum,age;

	Button birthdateButton;
	private int year, month, day;
	int defaultDay, defaultYear, defaultMonth;

	/**
	 * Called when the activity is first created.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.medical);

		// The path follows the /data/data/<package>/databases/ layout and ends in a slash, so a
		// file name can be appended directly.
		databasePath = "/data/data/" + this.getPackageName() + "/databases/";

		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		// backButton and btn_back below look up the same back_medical view.
		Button backButton = (Button) findViewById(R.id.back_medical);		
		backButton.setOnClickListener(new OpenCalculatorListener(this));
		
		Button medicalclose=(Button) findViewById(R.id.medical_back);
		medicalclose.setOnClickListener(new MedicalCloseListener(this));
		System.out.println("sucessfully call");		
		// Widgets on the screen
		ageInput = (EditText) findViewById(R.id.age);
		birthdateButton = (Button) findViewById(R.id.birthdate);
		sumConsiderationInput = (EditText) findViewById(R.id.sum_considaration);
		ageInput.setText("0");
		Button button = (Button) findViewById(R.id.calculate);
		
		int currentYear;

		// setOnClickListener keeps one listener per view, so this MedicalExitListener replaces the
		// OpenCalculatorListener set on the same button above.
		Button btn_back = (Button) findViewById(R.id.back_medical);
		btn_back.setOnClickListener(new MedicalExitListener(this));
		
		// Default Selected values
		year = defaultYear;
		// The default fields are never assigned, so they hold 0, and the current date read below
		// overwrites all three.
		month = defaultMonth;
		day = defaultDay;

		// get the current date
		year = c.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based (March is 2), which is why month + 1 is used when the date
		// is written to the button.
		month = c.get(Calendar.MONTH);
		day = c.get(Calendar.DAY_OF_MONTH);
		// set current date into the birthdate button

		birthdateButton.setText(new StringBuilder().append(day).append("-")
				.append(month + 1).append("-").append(year));

		// c is set to today, so the age computed here comes out as 0 and is only printed; the age
		// field keeps the "0" set above until updateBirthdate runs.
		c.set(year, month, day);
		Calendar currentDate = Calendar.getInstance();
		currentYear = currentDate.get(Calendar.YEAR);
		int age = currentYear - c.get(Calendar.YEAR);
		if (currentYear < c.get(Calendar.YEAR)) {
			age--;
		}
		System.out.println(age);
		// Setting onclick listener for the birthdate button
		birthdateButton.setOnClickListener(new ShowDialogListener(this));
		button.setOnClickListener(new MedicalReportQueryListener(this, builder));
}
	
	/**
	 * Field initialisers run when the activity object is built, before onCreate, so this listener
	 * already holds the instance when the picker is shown.
	 */
	private DatePickerDialog.OnDateSetListener onDateSetListener = new MedicalDateSetListener(this);

	
	
	@Override
	protected Dialog onCreateDialog(int id) {

		// Only id 0 yields a dialog, a DatePickerDialog opened at the stored year, month and day;
		// any other id returns null.
		switch (id) {
		case 0:
			return new DatePickerDialog(this, onDateSetListener, year, month,
					day);
			
		}
		return null;		
	}

	// updating the birth date button and updating the age
	public static void updateBirthdate(Medical_reprot instance) {
		// The date text here gets a trailing space, unlike the text written in onCreate.
		instance.birthdateButton.setText(new StringBuilder().append(instance.day).append("-")
				.append(instance.month + 1).append("-").append(instance.year).append(" "));
		
		Calendar birthDate = Calendar.getInstance();

		birthDate.set(instance.year, instance.month, instance.day);

		Calendar currentDate = Calendar.getInstance();
		// The age starts as the year difference and drops by one when this year's birthday is
		// still ahead. With a difference of 34, birth month index 7 and current month index 2, the
		// result is 33. When the months match, the day of the month decides.
		int age = currentDate.get(Calendar.YEAR) - birthDate.get(Calendar.YEAR);

		if (currentDate.get(Calendar.MONTH) < birthDate.get(Calendar.MONTH))
		{
			age--;
		}
		else if (currentDate.get(Calendar.MONTH) == birthDate
				.get(Calendar.MONTH))
		{
			if (currentDate.get(Calendar.DAY_OF_MONTH) < birthDate
					.get(Calendar.DAY_OF_MONTH))
			{
				age--;
			}
		}

		// The age field is overwritten on each call, so any hand-typed age is replaced once a date
		// is picked.
		instance.ageInput.setText(age+"");
	}

	public static void showPlanFeatures(Medical_reprot instance)
	{
		// planDetails is rebuilt from age, sum and medicalPlan, which must be set beforehand. A
		// null medicalPlan appears as the text "null" through string concatenation.
		AlertDialog builder = new AlertDialog.Builder(instance).create();
		builder.setTitle("Plan Features:"); 
		instance.planDetails = "Age:" + instance.age + "\nSUM:" + instance.sum +"\n------------\n" + "Medital :" + instance.medicalPlan;		
		builder.setMessage(instance.planDetails);
		builder.setButton2("Ok", new NoOpDialogListener(instance));
		builder.setButton3("Send SMS",new SmsSendListener(instance));
		builder.show();
	}
	
	public static String getDatabaseName() {
		return databaseName;
	}

	/**
	 * These setters store the picked values, which updateBirthdate and onCreateDialog read, so
	 * they must be called before updateBirthdate.
	 */
	public static void setYear(Medical_reprot instance, int year2) {
		instance.year=year2;
		
	}

	public static void setMonth(Medical_reprot instance, int month2) {
		instance.month=month2;
		
	}
	public static void setDay(Medical_reprot instance, int day2) {
		instance.day=day2;
		
	}
	
}

/*
 * Works out revival figures from three dates (FUP, risk and payment), a payment mode and premium
 * values. Each date is kept as year, month and day fields, with the month zero-based as Calendar
 * gives it. onCreate sets all three to today, and the buttons open a DatePickerDialog through
 * onCreateDialog with id 0, 1 or 2. The picker and spinner listeners, built with this activity,
 * read and write the private fields through the static get and set pairs, and refresh*Label lets
 * them redraw a button. calculateInterest and showSummaryDialog read the same fields, so
 * frequencyCode and the amounts must be set before they run.
 */
package com.fenviro.bimadeep;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.database.Cursor;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.ixtalix.tab_bimadeep.R;

import norvorix.RevivalFupDateSetListener;
import norvorix.PremiumCalculatorClickListener;
import norvorix.RevivalNoOpDialogListener;
import norvorix.EndDateSetListener2;
import norvorix.RevivalDateSetListener;
import norvorix.RevivalFinishListener;
import norvorix.RevivalExitListener;
import norvorix.RevivalSpinnerListener;
import norvorix.RevivalDialogTwoListener;
import norvorix.RevivalDialogZeroListener;
import norvorix.RevivalDialogOneListener;

import java.util.Calendar;

public class Revival extends Activity{
	
	public Button paymentDateButton, fupDateButton,
	riskDateButton;
	Button lateFeeBackButton;
	
	/**
	 * Month here is 0 to 11, as from Calendar; the labels add 1.
	 */
	private int paymentYear;
	private int paymentMonth;
	private int paymentDay;
	
	private int fupYear;
	private int fupMonth;
	private int fupDay;
	
	private int riskYear;
	private int riskMonth;
	private int riskDay;

	Cursor dbCursor = null;

	int pendingCount = 0;
	private String pendingLabel;

	/**
	 * Inputs read by calculateInterest and showSummaryDialog; calculateInterest recognizes
	 * frequencyCode Y, H, Q and M.
	 */
	public String planLabel, frequencyCode, paymentMode, paymentDate,
	fupDate, riskDate;	
	public int remainingTerm, totalInstalments, selectedPeriod;
	private float premiumAmount, interestRate, interestAmount,
	totalPremium;
	
	/**
	 * Both calendars are taken when the activity object is built, so the initial risk date is that
	 * same moment as today.
	 */
	final Calendar todayCalendar = Calendar.getInstance();
	final Calendar riskCalendar = Calendar.getInstance();
	
	public EditText planEditText;
	public int selectedIndex = 0, spinnerIndex;
	String paymentDateCache;
	int initialYear, initialMonth, initialDay;
	public static String databasePath = "/data/data/com.eclatsol.bimadeep/databases/";
	private static String databaseName = "Bimadeep.sqlite";
	
	public static float getInterestRate(Revival revival) {
		return revival.interestRate;
	}

	public static int getPaymentYear(Revival revival) {
		return revival.paymentYear;
	}

	private void updatePaymentDateLabel() {

		// Shows day-month-year with the month moved from 0-based, e.g. day 5, month 0 gives
		// "5-1-", then the year and a trailing space.
		paymentDateButton.setText(new StringBuilder().append(paymentDay)
				.append("-").append(paymentMonth + 1).append("-")
				.append(paymentYear).append(" "));
	}

	public static void refreshFupDateLabel(Revival revival) {
		revival.updateFupDateLabel();
	}

	public static void setPremiumAmount(Revival revival, float premiumAmount) {
		revival.premiumAmount = premiumAmount;
	}

	public static void setFupYear(Revival revival, int fupYear) {
		revival.fupYear = fupYear;
	}

	public static void setPendingLabel(Revival revival, String pendingLabel) {
		revival.pendingLabel = pendingLabel;
	}

	public static float getPremiumAmount(Revival revival) {
		return revival.premiumAmount;
	}

	public static int getFupYear(Revival revival) {
		return revival.fupYear;
	}

	private void updateRiskDateLabel() {

		riskDateButton.setText(new StringBuilder().append(riskDay).append("-")
				.append(riskMonth + 1).append("-").append(riskYear).append(" "));
	}

	public static void refreshPaymentDateLabel(Revival revival) {
		revival.updatePaymentDateLabel();
	}

	public static void setInterestAmount(Revival revival, float interestAmount) {
		revival.interestAmount = interestAmount;
	}

	public static void setFupMonth(Revival revival, int fupMonth) {
		revival.fupMonth = fupMonth;
	}

	public static float getInterestAmount(Revival revival) {
		return revival.interestAmount;
	}

	public static int getFupMonth(Revival revival) {
		return revival.fupMonth;
	}

	private void updateFupDateLabel() {

		fupDateButton.setText(new StringBuilder().append(fupDay).append("-")
				.append(fupMonth + 1).append("-").append(fupYear).append(" "));
	}

	public static void refreshRiskDateLabel(Revival revival) {
		revival.updateRiskDateLabel();
	}

	
	public static void setTotalPremium(Revival revival, float totalPremium) {
		revival.totalPremium = totalPremium;
	}

	public static void setFupDay(Revival revival, int fupDay) {
		revival.fupDay = fupDay;
	}

	public static float getTotalPremium(Revival revival) {
		return revival.totalPremium;
	}

	public static int getPaymentMonth(Revival revival) {
		return revival.paymentMonth;
	}


	/**
	 * Touching outside does not close the dialog, so the user leaves through Ok.
	 */
	public static void showSummaryDialog(Revival revival) {

		AlertDialog.Builder builder = new AlertDialog.Builder(revival);
		AlertDialog dialogBox = builder.create();
		dialogBox.setTitle("Information:");
		// Shows fields as last set; the interest is interestAmount, not a fresh calculateInterest
		// result.
		String message = " FUP date: " + revival.fupDate + "\n Payment date: "
				+ revival.paymentDate + "\n Mode: " + revival.paymentMode
				+ "\n Premium: " + revival.premiumAmount
				+ "\n ---------------------- " + "\nTotal Instalment : "
				+ revival.totalInstalments + "\n Intrest: "
				+ revival.interestAmount + "\n Total premium: "
				+ revival.totalPremium;
		dialogBox.setMessage(message);
		dialogBox.setButton2("Ok", new RevivalNoOpDialogListener(revival));
		dialogBox.setCanceledOnTouchOutside(false);
		dialogBox.show();

	}

	public static void setInterestRate(Revival revival, float interestRate2) {
		revival.interestRate = interestRate2;
	}

	public static void setPaymentYear(Revival revival, int paymentYear2) {
		revival.paymentYear = paymentYear2;
	}

	public static int getFupDay(Revival revival) {
		return revival.fupDay;
	}

	public static void setPaymentMonth(Revival revival, int paymentMonth2) {
		revival.paymentMonth = paymentMonth2;
	}

	public static int getPaymentDay(Revival revival) {
		return revival.paymentDay;
	}

	public static void setPaymentDay(Revival revival, int paymentDay2) {
		revival.paymentDay = paymentDay2;
	}
	
	public static int calculateInterest(Revival revival) {

		int periodVariance = 0, monthsFromToday = 0;
		float interest = 0.0F;

		// months × rate × premium / 1200 equals (months / 12) × (rate / 100) × premium, so
		// interestRate acts as a yearly percent and remainingTerm as months.
		monthsFromToday = revival.remainingTerm;

		// Months between instalments; any other code leaves it 0, so every term uses the full
		// remainingTerm.
		if (revival.frequencyCode.equals("Y")) {

			periodVariance = 12;
		}

		else if (revival.frequencyCode.equals("H")) {

			periodVariance = 6;
		}

		else if (revival.frequencyCode.equals("M")) {

			periodVariance = 1;
		}

		else if (revival.frequencyCode.equals("Q")) {

			periodVariance = 3;
		}

		// Adds totalInstalments - 1 terms, lowering months each time, then one last term only if
		// months are still above zero. With Q, remainingTerm 12, totalInstalments 3, rate 9 and
		// premium 1000: 90 (12 months) + 67.5 (9) + 45 (6) = 202.5, giving 203. With
		// totalInstalments 1 or less only the last term counts.
		for (int index = revival.totalInstalments - 1; index > 0; index--) {

			interest += (monthsFromToday * revival.interestRate * revival.premiumAmount) / 1200;
			monthsFromToday -= periodVariance;

		}

		if (monthsFromToday > 0) {
			interest += (monthsFromToday * revival.interestRate * revival.premiumAmount) / 1200;
		}

		// Math.round on a float rounds half up and returns an int.
		return Math.round(interest);
	}
	

	public static void setRiskYear(Revival revival, int riskYear2) {
		revival.riskYear = riskYear2;
	}

	public static int getRiskYear(Revival revival) {
		return revival.riskYear;
	}

	public static void setRiskMonth(Revival revival, int riskMonth2) {
		revival.riskMonth = riskMonth2;
	}

	public static void setRiskDay(Revival revival, int riskDay2) {
		revival.riskDay = riskDay2;
	}

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.revival);

		riskDateButton = (Button) findViewById(R.id.riskdate);
		paymentDateButton = (Button) findViewById(R.id.paymentdate);
		fupDateButton = (Button) findViewById(R.id.fupdate1);

		planEditText = (EditText) findViewById(R.id.plan);
		// Captures the layout's label before the lines below overwrite it.
		paymentDateCache = paymentDateButton.getText().toString();

		Spinner modeSpinner = (Spinner) findViewById(R.id.mode_late);

		paymentDateButton.setText(initialYear + "/" + initialMonth + "/"
				+ initialDay);
		riskDateButton.setText(initialYear + "/" + initialMonth + "/"
				+ initialDay);
		fupDateButton.setText(initialYear + "/" + initialMonth + "/"
				+ initialDay);

		// All three dates start from the initial* values; further down they are replaced by
		// today's date before the update calls redraw the labels.
		riskYear = initialYear;
		paymentYear = initialYear;
		fupYear = initialYear;
		riskMonth = initialMonth;
		paymentMonth = initialMonth;
		fupMonth = initialMonth;
		riskDay = initialDay;
		paymentDay = initialDay;
		fupDay = initialDay;

		lateFeeBackButton = (Button) findViewById(R.id.back_late_fee);
		lateFeeBackButton.setOnClickListener(new RevivalFinishListener(this));
		Button backButton = (Button) findViewById(R.id.btnBack);
		backButton.setOnClickListener(new RevivalExitListener(this));

		// For creating look and fill of Mode Spinner
		ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, modeOptions);

		// Drop-down layout of the Mode Spinner
		arrayAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		modeSpinner.setAdapter(arrayAdapter);
		// The listener gets both this activity and the spinner; the order of modeOptions gives
		// positions 0 Yearly to 3 Monthly.
		modeSpinner.setOnItemSelectedListener(new RevivalSpinnerListener(
				this, modeSpinner));

System.out.println(premiumAmount+"curPremium1");
		// get the current date
		fupYear = todayCalendar.get(Calendar.YEAR);
		fupMonth = todayCalendar.get(Calendar.MONTH);
		fupDay = todayCalendar.get(Calendar.DAY_OF_MONTH);

		// get the current date
		paymentYear = todayCalendar.get(Calendar.YEAR);
		paymentMonth = todayCalendar.get(Calendar.MONTH);
		paymentDay = todayCalendar.get(Calendar.DAY_OF_MONTH);

		// get the current date
		riskYear = riskCalendar.get(Calendar.YEAR);
		riskMonth = riskCalendar.get(Calendar.MONTH);
		riskDay = riskCalendar.get(Calendar.DAY_OF_MONTH);

		// Makes textView1 focusable in touch mode so that it can take the starting focus.
		findViewById(R.id.textView1).setFocusableInTouchMode(true);
		findViewById(R.id.textView1).requestFocus();

		paymentDateButton.setOnClickListener(new RevivalDialogTwoListener(this));

		fupDateButton.setOnClickListener(new RevivalDialogZeroListener(this));

		riskDateButton.setOnClickListener(new RevivalDialogOneListener(this));

		// display the current date
		updatePaymentDateLabel();
		// Drawn only now, once today's date is in place, replacing the initial year/month/day
		// text.
		updateFupDateLabel();
		updateRiskDateLabel();

		//For creating click event for calculate button
		Button calculateButton = (Button) findViewById(R.id.calculate);
		calculateButton.setOnClickListener(new PremiumCalculatorClickListener(this));

	}

	// id decides which date picker to show: Fup, Risk or Payment date
	@Override
	protected Dialog onCreateDialog(int id) {
		
		// The picker opens on the date stored for that id; ids other than 0, 1 and 2 return null.
		switch (id) {

		// Fup date
		case 0:
			return new DatePickerDialog(this, fupDateListener, fupYear,
					fupMonth, fupDay);

			// Risk Date
		case 1:
			return new DatePickerDialog(this, riskDateListener, riskYear,
					riskMonth, riskDay);

			// Payment Date
		case 2:
			return new DatePickerDialog(this, paymentDateListener, paymentYear,
					paymentMonth, paymentDay);

		}
		return null;
	}

	/**
	 * Field initializers run when the activity object is built, so these listeners exist before
	 * onCreate and hold this instance.
	 */
	private DatePickerDialog.OnDateSetListener fupDateListener = new RevivalFupDateSetListener(this);

	private DatePickerDialog.OnDateSetListener paymentDateListener = new EndDateSetListener2(this);

	private DatePickerDialog.OnDateSetListener riskDateListener = new RevivalDateSetListener(this);


	/**
	 * Set at construction, before onCreate builds the spinner adapter from it.
	 */
	String[] modeOptions = { "Yearly", "Half-Yearly", "Quarterly",
			"Monthly" };
	

}

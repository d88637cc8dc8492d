/*
 * Late-fee form holding three dates (FUP, payment and risk), a payment mode chosen from a spinner,
 * and the premium, interest, total and late fee figures. Each date is kept as separate day, month
 * and year ints, shown on its button as day-month-year, and edited through date pickers built in
 * onCreateDialog for ids 0, 1 and 2. The calculation, the picker callbacks and the spinner
 * handling live in norvorix listener classes, which read and write the private state through the
 * static get, set and refresh methods here. showSummary then reports the stored values in a
 * dialog.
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

import norvorix.FinishClickListener;
import norvorix.LateFeeFinishClickListener;
import norvorix.InstallmentSpinnerListener;
import norvorix.LateFeeClickListener;
import norvorix.LateFeeDateSetListener;
import norvorix.LateFeePaymentDateSetListener;
import norvorix.LateFeeInstallDateSetListener;
import norvorix.NoOpDialogClickListener;
import norvorix.ShowDialog0ClickListener;
import norvorix.ShowDialog1ClickListener;
import norvorix.ShowDialog2ClickListener;

import java.util.Calendar;

public class Late_Fee_calc extends Activity {
	Cursor cursor = null;
	Button backButton;
	public EditText plan;
	private float premium;
	private float interest;
	private float totalPremium;
	private float lateFee;
	/**
	 * instalmentCount, interest and totalPremium are shown by showSummary but not computed in this
	 * class; they stay 0 until something sets them.
	 */
	public int instalmentCount;
	public Button riskDateButton, paymentDateButton, fupDateButton;
	int spinnerPosition = 0;
	/**
	 * fupYear, fupMonth and fupDay hold the FUP date with a 0-based month, as Calendar uses,
	 * because the same values are passed straight to DatePickerDialog.
	 */
	private int fupYear;
	private int fupMonth;
	private int fupDay;
	public String fupDateText;
	public String paymentDateText;
	String initialDateText;
	int initialDay;
	int initialMonth;
	int initialYear;
	public String mode, riskDateText;

	public int modeIndex = 0;

	public int dayDiff, yearDiff, monthDiff;
	/**
	 * Both calendars are created during construction, so the FUP, payment and risk dates all start
	 * at the moment the activity object is created.
	 */
	final Calendar c = Calendar.getInstance();
	final Calendar riskCalendar = Calendar.getInstance();

	public String modeCode;

	private int paymentYear;
	private int paymentMonth;
	private int paymentDay;
	private int riskYear;
	private int riskMonth;
	private int riskDay;
	public String planText;

	public static float getLateFee(Late_Fee_calc instance) {
		return instance.lateFee;
	}

	public static int getPaymentYear(Late_Fee_calc instance) {
		return instance.paymentYear;
	}

	/**
	 * Calendar months run from 0 to 11, so one is added for display: paymentMonth 0 shows as 1.
	 * The trailing space is part of the button text.
	 */
	private void updatePaymentDateText() {
		paymentDateButton.setText(new StringBuilder().append(paymentDay).append(
				"-").append(paymentMonth + 1).append("-").append(paymentYear)
				.append(" "));
	}

	/**
	 * Static wrappers like this let listener classes in another package refresh a button after
	 * changing the private date fields; changing a field alone does not update the text.
	 */
	public static void refreshFupDate(Late_Fee_calc instance) {
		instance.updateFupDateText();
	}

	public static void setPremium(Late_Fee_calc instance, float f) {
		instance.premium = f;
	}

	public static void setFupYear(Late_Fee_calc instance, int value) {
		instance.fupYear = value;
	}

	public static void setRateLabel(Late_Fee_calc instance,
			String rateLabel) {
		instance.rateLabel = rateLabel;
	}

	public static float getPremium(Late_Fee_calc instance) {
		return instance.premium;
	}

	public static int getFupYear(Late_Fee_calc instance) {
		return instance.fupYear;
	}

	private void updateRiskDateText() {
		riskDateButton
				.setText(new StringBuilder().append(riskDay).append("-").append(
						riskMonth + 1).append("-").append(riskYear).append(" "));
	}

	public static void refreshPaymentDate(Late_Fee_calc instance) {
		instance.updatePaymentDateText();
	}

	public static void setInterest(Late_Fee_calc instance, float interest) {
		instance.interest = interest;
	}

	public static void setFupMonth(Late_Fee_calc instance, int value) {
		instance.fupMonth = value;
	}

	public static float getInterest(Late_Fee_calc instance) {
		return instance.interest;
	}

	public static int getFupMonth(Late_Fee_calc instance) {
		return instance.fupMonth;
	}

	private void updateFupDateText() {
		fupDateButton.setText(new StringBuilder().append(fupDay).append("-")
				.append(fupMonth + 1).append("-").append(fupYear).append(" "));
	}

	public static void refreshRiskDate(Late_Fee_calc instance) {
		instance.updateRiskDateText();
	}

	public static void setTotalPremium(Late_Fee_calc instance,
			float totalPremium) {
		instance.totalPremium = totalPremium;
	}

	public static void setFupDay(Late_Fee_calc instance, int value) {
		instance.fupDay = value;
	}

	public static float getTotalPremium(Late_Fee_calc instance) {
		return instance.totalPremium;
	}

	public static int getPaymentMonth(Late_Fee_calc instance) {
		return instance.paymentMonth;
	}

	/**
	 * The message is built from the fields as they stand at call time. fupDateText,
	 * paymentDateText and mode are not assigned in this class, so they appear as null unless set
	 * from outside.
	 */
	public static void showSummary(final Late_Fee_calc instance) {
		AlertDialog dialog = new AlertDialog.Builder(instance)
				.create();
		dialog.setTitle("Information:");
		dialog.setMessage(" FUP date: " + instance.fupDateText
				+ "\n Payment date: " + instance.paymentDateText + "\n Mode: "
				+ instance.mode + "\n Premium: " + instance.premium
				+ "\n ---------------------- \nTotal Instalment : "
				+ instance.instalmentCount + "\n Intrest: " + instance.interest
				+ "\n Total premium: " + instance.totalPremium);
		dialog.setButton2("Ok", new NoOpDialogClickListener(instance));
		dialog.show();
	}

	public static void setLateFee(Late_Fee_calc instance, float value) {
		instance.lateFee = value;
	}

	public static void setPaymentYear(Late_Fee_calc instance,
			int value) {
		instance.paymentYear = value;
	}

	public static int getFupDay(Late_Fee_calc instance) {
		return instance.fupDay;
	}

	public static void setPaymentMonth(Late_Fee_calc instance,
			int value) {
		instance.paymentMonth = value;
	}

	public static int getPaymentDay(Late_Fee_calc instance) {
		return instance.paymentDay;
	}

	public static void setPaymentDay(Late_Fee_calc instance, int value) {
		instance.paymentDay = value;
	}

	public static int getRiskYear(Late_Fee_calc instance) {
		return instance.riskYear;
	}

	public static void setRiskYear(Late_Fee_calc instance, int value) {
		instance.riskYear = value;
	}

	public static void setRiskMonth(Late_Fee_calc instance, int value) {
		instance.riskMonth = value;
	}

	public static void setRiskDay(Late_Fee_calc instance, int value) {
		instance.riskDay = value;
	}

	/**
	 * Spinner position i maps to modes[i], from 0 for Yearly to 3 for Monthly.
	 */
	String[] modes = { "Yearly", "Half-Yearly", "Quarterly", "Monthly" };
	private String rateLabel;

	private static String databaseName = "Bimadeep.sqlite";

	public static String databasePath = "/data/data/com.example.bimadeep/databases/";

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.late_fee_calc);

		riskDateButton = (Button) findViewById(R.id.riskdate);
		paymentDateButton = (Button) findViewById(R.id.paymentdate);
		fupDateButton = (Button) findViewById(R.id.fupdate1);
		plan = (EditText) findViewById(R.id.plan);

		initialDateText = paymentDateButton.getText().toString();

		final Spinner spinner = (Spinner) findViewById(R.id.mode_late);

		// Unless set elsewhere before onCreate, initialDay, initialMonth and initialYear hold 0,
		// so the buttons first read 0/0/0. The three update calls at the end of onCreate replace
		// that text.
		paymentDateButton.setText(new StringBuilder().append(initialDay)
				.append("/").append(initialMonth).append("/")
				.append(initialYear).toString());
		riskDateButton.setText(new StringBuilder().append(initialDay)
				.append("/").append(initialMonth).append("/")
				.append(initialYear).toString());
		fupDateButton.setText(new StringBuilder().append(initialDay).append("/")
				.append(initialMonth).append("/").append(initialYear)
				.toString());
		// All nine date fields are reassigned from c and riskCalendar below, so these values never reach a
		// picker.
		riskYear = initialDay;
		paymentYear = initialDay;
		fupYear = initialDay;

		riskMonth = initialMonth;
		paymentMonth = initialMonth;
		fupMonth = initialMonth;

		riskDay = initialYear;
		paymentDay = initialYear;
		fupDay = initialYear;

		backButton = (Button) findViewById(R.id.back_late_fee);
		backButton.setOnClickListener(new FinishClickListener(this));

		Button back = (Button) findViewById(R.id.late_fee_back);
		back.setOnClickListener(new LateFeeFinishClickListener(this));

		ArrayAdapter adapter = new ArrayAdapter(this,
				android.R.layout.simple_spinner_item, modes);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);
		spinner.setOnItemSelectedListener(new InstallmentSpinnerListener(
				this, spinner));

		System.out.println(premium + "curPremium1");

		// FUP and payment dates both start from c, and the risk date starts from riskCalendar.
		fupYear = c.get(Calendar.YEAR);
		fupMonth = c.get(Calendar.MONTH);
		fupDay = c.get(Calendar.DAY_OF_MONTH);

		paymentYear = c.get(Calendar.YEAR);
		paymentMonth = c.get(Calendar.MONTH);
		paymentDay = c.get(Calendar.DAY_OF_MONTH);

		riskYear = riskCalendar.get(Calendar.YEAR);
		riskMonth = riskCalendar.get(Calendar.MONTH);
		riskDay = riskCalendar.get(Calendar.DAY_OF_MONTH);

		// Moving focus to textView1 means the plan EditText does not start out focused.
		findViewById(R.id.textView1).setFocusableInTouchMode(true);
		findViewById(R.id.textView1).requestFocus();

		paymentDateButton.setOnClickListener(new ShowDialog2ClickListener(this));

		fupDateButton.setOnClickListener(new ShowDialog0ClickListener(this));

		riskDateButton.setOnClickListener(new ShowDialog1ClickListener(this));

		// These calls come after the date fields are loaded from the calendars, so the buttons
		// show the current date instead of the placeholder set earlier.
		updatePaymentDateText();
		updateFupDateText();
		updateRiskDateText();
		Button calculate = (Button) findViewById(R.id.calculate);
		calculate.setOnClickListener(new LateFeeClickListener(this));
	}

	/**
	 * Field initializers run when the object is constructed, so these three listeners exist before
	 * onCreate and before any picker is shown.
	 */
	private DatePickerDialog.OnDateSetListener fupDateListener = new LateFeeDateSetListener(
			this);

	private DatePickerDialog.OnDateSetListener paymentDateListener = new LateFeePaymentDateSetListener(
			this);

	private DatePickerDialog.OnDateSetListener riskDateListener = new LateFeeInstallDateSetListener(this);

	/**
	 * Managed-dialog hook: showDialog(id) calls it once per id and then reuses the returned
	 * dialog, so each picker's starting date comes from the fields at the time it is first opened.
	 * Ids 0, 1 and 2 pair the FUP, risk and payment fields with their listeners; any other id
	 * returns null and no dialog is shown.
	 */
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case 0:
			return new DatePickerDialog(this, this.fupDateListener, fupYear,
					fupMonth, fupDay);
		case 1:
			return new DatePickerDialog(this, this.riskDateListener, riskYear,
					riskMonth, riskDay);
		case 2:
			return new DatePickerDialog(this, this.paymentDateListener,
					paymentYear, paymentMonth, paymentDay);
		default:
			return null;
		}
	}
}

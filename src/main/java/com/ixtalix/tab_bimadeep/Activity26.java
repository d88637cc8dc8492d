/*
 * Runs an Android form for a single-premium plan: the user picks a date of birth or age, the one
 * term and the one mode, and types a sum assured, while the accidental, term-rider and
 * critical-illness fields are kept disabled. Spinner selections and focus changes write values
 * into one shared PlanModel (rValues), which the PlanValidator checks and flags as validated and
 * which PremiumCalculator3 reads when submit is pressed. Static accessors give helper listener and
 * runnable classes read and write access to the activity's private date and field state. On
 * submit, if the date of birth and all four validated flags hold and the sum assured is nonzero, a
 * BIMData holding the premiums, tax and rider amounts is packed into the result intent and the
 * activity finishes.
 */
package com.ixtalix.tab_bimadeep;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import default_values.DefaultValues;

import norvorix.BIMData;
import norvorix.PlanValidator;
import norvorix.ValuesPlan_14;
import norvorix.Activity26FocusFirstRunnable;
import norvorix.Activity26FocusFourthRunnable;
import norvorix.Activity26FocusSecondRunnable;
import norvorix.Activity26FocusThirdRunnable;
import norvorix.Activity26ClearDateListener;
import norvorix.Activity26DatePickerOpener;
import norvorix.Activity26TextWatcher;
import norvorix.PremiumCalculator3;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

import fenbetec.PlanModel;

import sellaren.GetMaturity;
import sellaren.MedicalReq;

import util.CustomMath;

/**
 * Implements five listener interfaces so that one instance handles submit clicks, focus changes
 * and spinner selections; onTouch and onEditorAction return false, so those events are not
 * consumed and default handling continues.
 */
public class Activity26 extends Activity implements View.OnClickListener,
		View.OnFocusChangeListener, View.OnTouchListener, AdapterView.OnItemSelectedListener,
		TextView.OnEditorActionListener {

	/**
	 * Extras from the launching intent; onCreate reads PLAN_ADDED, AGE and NAME from it.
	 */
	private Bundle bundle;
	private GetMaturity age_term;

	private Button submitButton;

	private int planNumber;
	private TextView planNumberTextView;

	/**
	 * Captured once in onCreate from the current time; currentMonth is 1-based because
	 * Calendar.MONTH is zero-based, and the static setters let helper classes overwrite these.
	 */
	private long nowMillis;
	private int currentYear;
	private int currentMonth;
	private int currentDay;

	private EditText nameEditText;
	private EditText sumAssuredEditText;
	private EditText dabEditText;
	private Spinner modeSpinner;
	private Spinner ageSpinner;
	private Spinner termSpinner;
	private Spinner pptSpinner;
	private EditText cirEditText;
	private EditText trEditText;
	private EditText bonusEditText;

	/**
	 * Filled by fillAgeOptions, which must run before the age adapter is built in onCreate.
	 */
	private String[] ageStringValues;

	private String dateString;
	/**
	 * Stays null until a helper stores a dialog through setDatePicker.
	 */
	private DatePickerDialog datePickerDialog = null;

	// user-entered data
	private String modeString;

	private PremiumCalculator3 premiumCalculator;

	private MedicalReq medicalReqObject;

	private DefaultValues planValues; // contains default values of the selected
										// plan
	private PlanModel rValues; // contains calculated and validated data
	private PlanValidator pValidate; // performs validations on the parameters

	// tmp values, use for some logical purposes
	private boolean isDOBValid = true;

	// temporary SA value. avoids unnecessary validations of premium and bonus
	private long tmpSAValue = -1;

	/**
	 * Last term seen; -1 means no term has been selected yet.
	 */
	private int tmpTermValue = -1;
	private int tempTerm = 0;
	/**
	 * Last rider amounts that passed validation; starting at -1 makes the first value always count
	 * as changed.
	 */
	private long tmpDabValue = -1;
	private long tmpTrValue = -1;
	private long tmpCirValue = -1;

	private String tmpMode = "";
	/**
	 * Fraction of a year per instalment, paired with modeMultiplier; both keep these defaults
	 * unless a matching mode name is selected.
	 */
	private double modeYears = 1.0;
	private int modeMultiplier = 1; // 1- Yearly, 2-Half Yearly, 4- Quarterly, 12-
							// Monthly. based on selected mode

	// last focused input field; its focus is cleared before submitting
	private View lastFocusedView = null;

	// cached sum assured; Long.MIN_VALUE forces the field to be read again
	private long tmpSumAssured = Long.MIN_VALUE;

	private long dobMillis;

	public boolean pendingFlag;

	/**
	 * These static accessors take the activity as an explicit argument so classes in other
	 * packages can read or write its private fields; each one reads or writes exactly one field.
	 */
	public static int getCurrentMonth(Activity26 ptr) {
		return ptr.currentMonth;
	}

	public static long getNowMillis(Activity26 ptr) {
		return ptr.nowMillis;
	}

	public static DatePickerDialog getDatePicker(Activity26 ptr) {
		return ptr.datePickerDialog;
	}

	public static EditText getSumField(Activity26 ptr) {
		return ptr.sumAssuredEditText;
	}

	public static PlanModel getPlanModel(Activity26 ptr) {
		return ptr.rValues;
	}

	public static void setCurrentYear(Activity26 ptr, int year) {
		ptr.currentYear = year;
	}

	public static int getCurrentYear(Activity26 ptr) {
		return ptr.currentYear;
	}

	public static void setCurrentDay(Activity26 ptr, int day) {
		ptr.currentDay = day;
	}

	public static EditText getDabField(Activity26 ptr) {
		return ptr.dabEditText;
	}

	public static void setCurrentMonth(Activity26 ptr, int month) {
		ptr.currentMonth = month;
	}

	public static EditText getCirField(Activity26 ptr) {
		return ptr.cirEditText;
	}

	public static EditText getTrField(Activity26 ptr) {
		return ptr.trEditText;
	}

	public static int getCurrentDay(Activity26 ptr) {
		return ptr.currentDay;
	}

	public static void setDobMillis(Activity26 ptr, long dobMillis) {
		ptr.dobMillis = dobMillis;
	}

	public static long getDobMillis(Activity26 ptr) {
		return ptr.dobMillis;
	}

	public static void markDobValid(Activity26 ptr) {
		ptr.isDOBValid = true;
	}

	public static void setDatePicker(Activity26 ptr, DatePickerDialog datePicker) {
		ptr.datePickerDialog = datePicker;
	}

	public static void setDateOfBirth(Activity26 ptr, String dateOfBirth) {
		ptr.dateString = dateOfBirth;
	}

	/**
	 * Putting back the sentinel makes the next getSumAssured call parse the text field again
	 * instead of returning the cached number.
	 */
	public static void resetCachedSumAssured(Activity26 act) {
		act.tmpSumAssured = Long.MIN_VALUE;
	}

	/**
	 * Prefixes a zero to values below 10, so "7" becomes "07" and "12" is returned unchanged; text
	 * that is not an integer throws NumberFormatException.
	 */
	public static String padTwoDigits(String data) {
		if (Integer.parseInt(data) < 10)
			data = "0" + data;
		return data;
	}

	/**
	 * The date text is written before the range check, so the field shows
	 * the chosen date even when the age is rejected. An out-of-range age clears isDOBValid, which
	 * blocks submit.
	 */
	public static void applyAgeSelection(Activity26 ptr, long age, long months,
			long days) {
		EditText dobEditText;

		// Looked up on each call because the activity holds no field for the date-of-birth view.
		dobEditText = (EditText) ptr.findViewById(R.id.edDOB);
		dobEditText.setText(ptr.dateString);

		int i;
		// Example: age 30 with 7 months and 3 days gives checkAge 31, while 30 years, 6 months and
		// 0 days stays 30, since both months >= 6 and days > 0 are needed.
		i = (int) age;
		// the range check uses the age that is selected below
		int checkAge = (months >= 6 && days > 0) ? i + 1 : i;

		if ((checkAge < ptr.planValues.getAgeMin())
				|| (checkAge > ptr.planValues.getAgeMax())) {
			ptr.isDOBValid = false;
			Toast.makeText(ptr.getApplicationContext(),
					"This Age is Not Applicable For This Plan.",
					Toast.LENGTH_LONG).show();
		} else {
			ptr.isDOBValid = true;

			ArrayAdapter<String> myAdap = (ArrayAdapter<String>) ptr.ageSpinner
					.getAdapter();
			// The age string is present in the adapter here, because the range check just passed
			// and the adapter was built from the same plan minimum to maximum.
			int spinnerPosition = myAdap.getPosition(new StringBuilder(
					String.valueOf(i)).toString());
			int pos;
			pos = spinnerPosition;
			// Applies the same rounding rule as checkAge; ++i moves the selection to the next
			// age's position.
			if (months >= 6 && days > 0) {
				pos = myAdap.getPosition(new StringBuilder(String
						.valueOf(++i)).toString());
			}
			ptr.ageSpinner.setSelection(pos);
		}
	}

	private String getSelectedMode() {
		return modeSpinner.getSelectedItem().toString();
	}

	/**
	 * Parses the field only while the cache holds the sentinel; empty or non-numeric text caches
	 * 0, and that 0 is returned until resetCachedSumAssured is called.
	 */
	private long getSumAssured() {

		if (tmpSumAssured == Long.MIN_VALUE) {
			try {
				tmpSumAssured = Long.parseLong(sumAssuredEditText.getText()
						.toString());
			} catch (Exception e) {
				tmpSumAssured = 0;
			}
		}
		return tmpSumAssured;
	}

	/**
	 * Empty or non-numeric text yields 0 and nothing is cached; getDab, getCir and getTr below
	 * follow the same rule for their fields.
	 */
	private int getBonus() {
		int val = 0;
		try {
			val = Integer.parseInt((bonusEditText.getText().toString())) ;
		}
		catch (Exception ex) {
			val = 0;
		}

		return val;
	}	
	
	private long getDab() {
		long dabVal = 0;
		try {
			dabVal = Long.parseLong((dabEditText.getText().toString()));
		} catch (Exception e) {
			dabVal = 0;
		}

		return dabVal;
	}

	private void setDab(String dab) {
		dabEditText.setText(dab);
	}

	/**
	 * Turns off both enabled and the two focusability flags, so the field can neither be edited
	 * nor take focus by key or touch; disableCir and disableTr do the same.
	 */
	private void disableDab() {

		dabEditText.setEnabled(false);
		dabEditText.setFocusable(false);
		dabEditText.setFocusableInTouchMode(false);
	}

	private long getCir() {
		long val = 0;
		try {
			val = Long.parseLong(cirEditText.getText().toString());
		} catch (Exception e) {
			val = 0;
		}

		return val;
	}

	private void disableCir() {

		cirEditText.setEnabled(false);
		cirEditText.setFocusable(false);
		cirEditText.setFocusableInTouchMode(false);
	}

	/**
	 * Assumes the term spinner has a selection; with none, getSelectedItem returns null and
	 * toString throws.
	 */
	private int getTerm() {
		return Integer.parseInt(termSpinner.getSelectedItem().toString());
	}


	private int getAge() {
		return Integer.parseInt(ageSpinner.getSelectedItem().toString());
	}

	private int getLoyalty() {
		// Looks the field up on each call; a parse failure leaves the result at 0.
		EditText loyality_txt = (EditText) findViewById(R.id.Loyality_etxt);
		int loyality_int = 0;
		try {
			loyality_int = Integer.parseInt(loyality_txt.getText().toString());
		} catch (Exception e) {

		}

		return loyality_int;
	}

	private void setCir(String cir) {
		cirEditText.setText(cir);
	}

	private long getTr() {
		long val = 0;
		try {
			val = Long.parseLong(trEditText.getText().toString());
		} catch (Exception e) {
			val = 0;
		}

		return val;
	}

	private void disableTr() {

		trEditText.setEnabled(false);
		trEditText.setFocusable(false);
		trEditText.setFocusableInTouchMode(false);
	}

	private void setTr(String tr) {
		trEditText.setText(tr);
	}

	// builds the age options from the plan's minimum to maximum age
	private void fillAgeOptions() {
		// Example: a plan minimum of 18 and maximum of 20 gives an array of three strings, "18",
		// "19" and "20", in ascending order.
		int ageMin = planValues.getAgeMin();
		int ageMax = planValues.getAgeMax();
		int index = 0;
		ageStringValues = new String[ageMax - ageMin + 1];

		for (int age = ageMin; age <= ageMax; age++) {
			ageStringValues[index++] = String.valueOf(age);
		}
	}

	@Override
	public void onClick(View v) {
		// Only the submit button is handled; other clicks fall through with no effect.
		if (v.getId() == submitButton.getId()) {
			if (isDOBValid) {
				// Clearing focus fires onFocusChange with hasFocus false for that field, so its
				// validation runs and updates the flags before they are checked below.
				if (lastFocusedView != null)
					lastFocusedView.clearFocus();

				// Premium paying term is fixed at 1 for the single-premium mode.
				rValues.setPpt(1);
				Intent data = new Intent();
				Bundle bundle = new Bundle();

				BIMData bim = new BIMData();

				// If any of the four flags is false, submit does nothing and shows no message.
				if (rValues.isSAValidated() && rValues.isDABValidated()
						&& rValues.isTRValidated() && rValues.isCIRValidated()) {
					// Copies the current rider field values into the model before the calculator
					// is queried.
					rValues.setSumDAB(getDab());
					rValues.setSumCIR(getCir());
					rValues.setSumTR(getTr());

					if (getSumAssured() == 0) {
						Toast.makeText(getApplicationContext(),
								"Sum Assured Value Should Not be Zero.",
								Toast.LENGTH_SHORT).show();
					} else {
						// Calls reset on the calculator when the critical-illness amount is below
						// the plan minimum, before any premium is computed below.
						if (getCir() < planValues.getCIRMin())
							premiumCalculator.reset();

						bim.setPlanName("826 (JEEVAN SHAGUN)");
						bim.setName(((nameEditText.getText() != null) ? nameEditText
								.getText().toString() : ""));

						Calendar cal = GregorianCalendar.getInstance();

						// Built without zero padding; for example, day 5 of the third month gives
						// "5/3/" followed by the year, with 1 added because Calendar.MONTH is
						// zero-based.
						bim.setStrDate(cal.get(Calendar.DAY_OF_MONTH) + "/"
								+ (cal.get(Calendar.MONTH) + 1) + "/"
								+ cal.get(Calendar.YEAR));

						bim.setAge(getAge());
						bim.setPlan(planNumber);

						bim.setTerm(getTerm());
						bim.setPpt(1);
						bim.setMode(getSelectedMode());
						bim.setLoyality(getLoyalty());
						// The long sum assured is narrowed to int here, as the rider sums are
						// further down.
						bim.setSumAssured((int) getSumAssured());						
						
						bim.setBasicPremium(premiumCalculator.calculateBasePremium());
						// The rider premium is the calculator's total premium rounded to the
						// nearest whole number.
						bim.setRiderPremium((int) Math.round(premiumCalculator.getTotalPremium()));
						
						// Tax is computed on the basic and rider premiums read back from bim, so
						// both setters above must run first.
						bim.setServiceTax(premiumCalculator.calculateServiceTax(bim.getRiderPremium() + bim.getBasicPremium()));
						
						// The total is summed here from the calculated tax. The setServiceTax call
						// below stores the plan's tax rates, a separate field.
						bim.setTotalPremium(bim.getBasicPremium() + bim.getRiderPremium() + bim.getServicetax());
						bim.setAdvPreContinuation(rValues
								.isAdvPreContinuation());
						bim.setAdvPreYr(rValues.getAdvPreYear());
						bim.setAdvPreCount(rValues.getAdvPreCount());
						bim.setBonus(getBonus());
						bim.setFab(0);

						bim.setSumDAB((int) rValues.getSumDAB());
						bim.setSumTR((int) rValues.getSumTR());
						bim.setServiceTax(planValues.getServiceTax());

						// setTax is static, so this value is shared by every BIMData instance
						// rather than stored on this one.
						BIMData.setTax(10);
						bim.setModeFactor(modeMultiplier);
						
						// Each rider premium is rounded to zero decimal places with
						// CustomMath.round and then cast to int.
						bim.setDabPremium((int)(CustomMath.round(premiumCalculator.calculateDabPremium(),0)));
						bim.setCirPremium((int)(CustomMath.round(premiumCalculator.calculateCirPremium(),0)));
						bim.setTrPremium((int)(CustomMath.round(premiumCalculator.calculateTermRiderPremium(),0)));

						bim.setSettelmentYears(1);						

						// The receiver must read the same "bundle" and "bim" keys to get the data
						// back.
						bundle.putSerializable("bim", bim);
						data.putExtra("bundle", bundle);
						// The BIMData travels in the "bundle" extra under the key "bim" whatever the code.
						setResult(RESULT_CANCELED, data);
						finish();

					}

				}
			} else
				Toast.makeText(getApplicationContext(), "Invalid Date Of Birth.",
						Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * The activity is first created. This callback is where you should do all
	 * of your normal static set up: create views, bind data to lists, and so on.
	 */

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.loyality_form);

		Intent rcvdIntent = getIntent();

		// The launching intent must carry a "bundle" extra, because bundle.getBoolean near the end
		// of onCreate dereferences it.
		bundle = rcvdIntent.getBundleExtra("bundle");

		planNumberTextView = (TextView) findViewById(R.id.plan_no_txtv);
		planNumberTextView.setText("826 (JEEVAN SHAGUN)");

		planNumber = 826;

		// Path to the app's database directory, passed to the model and helper objects that take a
		// file location.
		String dataFile = "/data/data/" + getPackageName() + "/databases/";

		// initialize objects
		rValues = new PlanModel(" RATES_SINGLE", "CRITICAL", "TR",
				"CRITICAL_PWB", "SLRIDERMAS", "PLANS", "REBATE", dataFile,
				planNumber);

		// The model is built first because the values, validator and calculator all take it; all
		// of them share this one PlanModel instance.
		planValues = new ValuesPlan_14(getApplicationContext(), dataFile,
				rValues);
		pValidate = new PlanValidator(getApplicationContext(), rValues,
				planValues);
		premiumCalculator = new PremiumCalculator3(getApplicationContext(),
				planValues, rValues, pValidate);
		medicalReqObject = new MedicalReq();
		age_term = new GetMaturity(getApplicationContext(), dataFile);

		// used in the validations
		Calendar now = GregorianCalendar.getInstance();
		nowMillis = now.getTimeInMillis(); // contains current time stamp
		currentYear = now.get(Calendar.YEAR);
		currentMonth = now.get(Calendar.MONTH) + 1;
		currentDay = now.get(Calendar.DAY_OF_MONTH);
		EditText currentDateTextView;
		currentDateTextView = (EditText) findViewById(R.id.edDOB);
		Button b = (Button) findViewById(R.id.btnClear);

		// The clear button and taps on the date field are handled by helper classes that receive
		// this activity and use the static accessors.
		b.setOnClickListener(new Activity26ClearDateListener(this, currentDateTextView));

		currentDateTextView.setOnClickListener(new Activity26DatePickerOpener(this));

		// create the age option strings
		fillAgeOptions();

		// initialize values with UI objects
		ageSpinner = (Spinner) findViewById(R.id.age_spinner);
		termSpinner = (Spinner) findViewById(R.id.term_spinner);
		pptSpinner = (Spinner) findViewById(R.id.ppt_spinner);
		modeSpinner = (Spinner) findViewById(R.id.mode_spinner);

		// Built from ageStringValues, so fillAgeOptions must already have run.
		ArrayAdapter<String> aAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, ageStringValues);

		aAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		ArrayList<String> modeNames = new ArrayList<String>();

		// SINGLE is the only mode, and it matches none of the names checked in onItemSelected, so
		// modeYears and modeMultiplier keep their defaults of 1.0 and 1.
		modeNames.add("SINGLE");

		ArrayAdapter<String> modeAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, modeNames);

		modeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		ageSpinner.setAdapter(aAdapter);
		modeSpinner.setAdapter(modeAdapter);

		nameEditText = (EditText) findViewById(R.id.name_etxt);
		sumAssuredEditText = (EditText) findViewById(R.id.sum_etxt);
		dabEditText = (EditText) findViewById(R.id.dab_etxt);
		dabEditText.setTextColor(Color.BLACK);

		cirEditText = (EditText) findViewById(R.id.cir_etxt);
		cirEditText.setTextColor(Color.BLACK);

		trEditText = (EditText) findViewById(R.id.tr_etxt);
		trEditText.setTextColor(Color.BLACK);

		bonusEditText = (EditText) findViewById(R.id.bonus_etxt);
		// Bonus starts at 0, and every term selection sets it back to 0.
		bonusEditText.setText("0");

		submitButton = (Button) findViewById(R.id.button1);

		// add a listener to sum assured EditText to obtain every key press
		sumAssuredEditText.addTextChangedListener(new Activity26TextWatcher(this, sumAssuredEditText));

		// add listeners to drop down list items
		termSpinner.setOnItemSelectedListener(this);
		// The activity listens to all three spinners and onItemSelected tells them apart by
		// adapter id.
		modeSpinner.setOnItemSelectedListener(this);
		ageSpinner.setOnItemSelectedListener(this);

		// add listeners to fields to apply calculated values and validate
		// entered data
		sumAssuredEditText.setOnFocusChangeListener(this);

		// add a listener to submit button to return calculated data to
		// previous screen
		submitButton.setOnClickListener(this);

		// getBoolean returns false when the key is absent; when true, the age and name are preset
		// from the bundle and both fields are then locked, and when false they stay editable.
		boolean res = bundle.getBoolean("PLAN_ADDED");
		if (res == true) {
			try {
				int age = bundle.getInt("AGE");
				ArrayAdapter<String> myAdap = (ArrayAdapter<String>) ageSpinner.getAdapter();
				int spinnerPosition = myAdap.getPosition( String.valueOf(age));
				ageSpinner.setSelection(spinnerPosition);
				nameEditText.setText(bundle.getString("NAME"));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		ageSpinner.setEnabled(!res);
		nameEditText.setEnabled(!res);
		nameEditText.setFocusable(!res);
		nameEditText.setFocusableInTouchMode(!res);
	}

	@Override
	public boolean onEditorAction(TextView arg0, int arg1, KeyEvent arg2) {
		return false;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {

		// validate sum assured upon focus lost
		if (v.getId() == sumAssuredEditText.getId()) {
			if (hasFocus == false) {
				// On blur the cached sum assured is used, so the value is the one parsed since the
				// last cache reset.
				long curValue = getSumAssured();

				// if SA is not same as last then perform validations
				if (tmpSAValue != curValue
						&& termSpinner.getSelectedItem() != null) {
					// Validation runs only when the value changed since the last accepted one and
					// a term is selected.
					pValidate.validateSumAssured(curValue);

					if (!rValues.isSAValidated()) {

						// Posted to the field's queue rather than run at once, so it runs after
						// the current focus change has finished.
						sumAssuredEditText.post(new Activity26FocusFirstRunnable(this));

					} else {
						// Disabling Term Rider
						if (getSumAssured() < planValues.getTRMin())
							disableTr();

						// disable the editable feature of dab, tr and cir
						// -----------------------------------------------
						rValues.isEnableDAB();
						// Every rider field is disabled after a valid sum assured, and all three
						// rider flags are then forced to true.
						disableDab();

						rValues.isEnableTR();
						disableTr();

						rValues.isEnableCIR();
						disableCir();
						// -----------------------------------------------

						rValues.setFABColumn(curValue);

						// set corresponding flags to true
						rValues.setDABValidated(true);
						rValues.setTRValidated(true);
						rValues.setCIRValidated(true);

						// update tmp value with changed value
						tmpSAValue = curValue;
					}
				} else if (tmpSAValue == curValue) {
					// An unchanged value is marked valid again without calling the validator; for
					// example, blurring twice on the same 100000 takes this branch the second
					// time.
					rValues.setSAValidated(true);
				}
			}
			// check event is gained focus
			else {
				if (hasFocus == true) {
					// Recorded so that submit can clear this field's focus and trigger its
					// validation.
					lastFocusedView = sumAssuredEditText;
				}
			}
		}

		else if (v.getId() == dabEditText.getId()) {

			// apply calculation when focus on dabEditText is lost
			if (hasFocus == false) {

				// Validates on every blur; tmpDabValue is updated only after the check passes.
				long fetchValue = getDab();
				pValidate.validateDAB(fetchValue);

				if (!rValues.isDABValidated())
					dabEditText.post(new Activity26FocusSecondRunnable(this));
				else {
					if (tmpDabValue != fetchValue) {
						if (rValues.isDABValidated()) {
							tmpDabValue = fetchValue;
						}
					}
				}
			} else {
				// retrieve data when focus on dabEditText gained
				if (hasFocus) {
					if (rValues.isDABValidated()) {
						// On focus, the field is prefilled with the plan's maximum for the current
						// sum assured when the model holds 0, and with the stored amount
						// otherwise.
						if (rValues.getSumDAB() == 0)
							setDab(new StringBuilder(String.valueOf(planValues
									.getDABMax(rValues.getSumAssured())))
									.toString());

						else
							setDab(String.valueOf(rValues.getSumDAB()));

					}
					lastFocusedView = dabEditText;

				}
			}
		}

		else if (v.getId() == trEditText.getId()) {
			if (hasFocus == false) {

				long fetchValue = getTr();

				pValidate.validateTR(fetchValue);

				// A failed term-rider amount posts a runnable, as the DAB branch does, so it runs
				// after this focus change.
				if (!rValues.isTRValidated())
					trEditText.post(new Activity26FocusThirdRunnable(this));
				else {
					// update incorrect values
					if (tmpTrValue != fetchValue) {
						if (rValues.isTRValidated()) {
							tmpTrValue = fetchValue;
						}
					}
				}
			} else {
				if (hasFocus) {
					if (rValues.isTRValidated()) {
						if (rValues.getSumTR() == 0)
							setTr(new StringBuilder(String.valueOf(planValues
									.getTRMax(rValues.getSumAssured())))
									.toString());

						else
							setTr(String.valueOf(rValues.getSumTR()));

						// Unlike the DAB and CIR branches, the term-rider field is recorded as
						// last focused only when its flag is already true.
						lastFocusedView = trEditText;
					}
				}
			}
		}

		else if (v.getId() == cirEditText.getId()) {
			if (hasFocus == false) {

				long fetchValue = getCir();
				pValidate.validateCIR(fetchValue);

				if (!rValues.isCIRValidated())
					cirEditText.post(new Activity26FocusFourthRunnable(this));
				else {
					// tmpCirValue follows the last amount that passed validation.
					if ((rValues.isCIRValidated()) && (tmpCirValue != fetchValue)) {
						tmpCirValue = fetchValue;
					}
				}
			} else {
				// retrieve data when focus on cirEditText gained
				if (hasFocus) {
					// On focus, the stored critical-illness amount is written back into the field,
					// but only when the flag is true.
					if (rValues.isCIRValidated())
						setCir(String.valueOf(rValues.getSumCIR()));
					lastFocusedView = cirEditText;

				}

			}
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}

	/**
	 * a callback method invoked when an item in selected from drop down list
	 * and specifies the view that was clicked. Individual validation for drop
	 * down lists are performed here as applicable.
	 */
	@Override
	public void onItemSelected(AdapterView<?> iAdapter, View iView,
			int position, long id) {

		// select operations based on their entries
		if (iAdapter.getId() == modeSpinner.getId()) {
			// The model's mode is set on every selection, but the mode factors are recomputed only
			// when the mode changed and a term is selected; tmpMode is updated only then, so a
			// mode picked before any term is handled again later.
			modeString = getSelectedMode();

			rValues.setMode(modeString);

			if (!tmpMode.equals(modeString)) {
				if (!(termSpinner.getSelectedItem() == null)) {

					String tmpModeValue = modeSpinner.getSelectedItem().toString();
					if (tmpModeValue.equalsIgnoreCase("Yearly")) {
						modeYears = 1.0;
						modeMultiplier = 1;
					} else if (tmpModeValue.equalsIgnoreCase("Half Yearly")) {
						modeYears = 0.5;
						modeMultiplier = 2;
					} else if (tmpModeValue.equalsIgnoreCase("Quarterly")) {
						modeYears = 0.25;
						modeMultiplier = 4;
					} else if (tmpModeValue.equalsIgnoreCase("Monthly")) {
						modeYears = 0.08333333333333333;
						modeMultiplier = 12;
					} else if (tmpModeValue.equalsIgnoreCase("MONTHLY (ECS)")) {
						modeYears = 0.08333333333333333;
						modeMultiplier = 12;
					} else if (tmpModeValue.equalsIgnoreCase("SSS")) {
						modeYears = 0.08333333333333333;
						modeMultiplier = 12;
					}

					rValues.setModeYears(modeYears);

					tmpMode = modeString;
				}

			}

		} else if (iAdapter.getId() == termSpinner.getId()) {
			// user-entered value
			int termValue = getTerm();
			// Each term selection overwrites the model's term and resets ppt to 1.
			tempTerm = termValue;

			rValues.setTerm(termValue);
			rValues.setPpt(1);

			// add default value "1" to ppt dropdown list
			String pptOptions[] = { "1" };

			// The ppt spinner is rebuilt with the single option "1" on every term selection.
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
					android.R.layout.simple_spinner_item, pptOptions);

			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			pptSpinner.setAdapter(adapter);

			// disable individual riders
		
			bonusEditText.setText("0");
			// Either way the term-rider field ends up disabled; when the rider applies, clearing
			// focus from the sum assured field runs its blur validation.
			if (!pValidate.isTRApplicable()) {
				trEditText.setText("0");
				disableTr();
			}

			else {
				disableTr();
				sumAssuredEditText.clearFocus();
			}

			// The critical-illness field is disabled in both cases and set to 0 only when the
			// rider does not apply.
			if (pValidate.isCIRApplicable()) {
				disableCir();
			}

			else {
				cirEditText.setText("0");
				disableCir();
			}

			if (tmpTermValue != termValue) {
				tmpTermValue = termValue;
			}

		}

		else if (iAdapter.getId() == ageSpinner.getId()) {
			// retrieve and validate the selected age
			rValues.setAge(getAge());

			// Runs after setAge so that the validator sees the new age in the shared model.
			pValidate.validateAge(getAge());

			// disable individual riders and reset values
			rValues.isEnableDAB();
		
			disableDab();

			// Each rider flag is saved before its field and sum are set to 0 and then restored, so
			// this zeroing leaves the flag as it was.
			boolean dabValidated = rValues.isDABValidated();
		
			setDab(String.valueOf(0));
		
			rValues.setSumDAB(0);
		
			rValues.setDABValidated(dabValidated);

			boolean trValidated = rValues.isTRValidated();

			rValues.isEnableTR();
	
			disableTr();
		
			setTr(String.valueOf(0));
			rValues.setSumTR(0);

			rValues.setTRValidated(trValidated);

			boolean cirValidated = rValues.isCIRValidated();

			rValues.isEnableCIR();

			disableCir();

			setCir(String.valueOf(0));
			rValues.setSumCIR(0);

			rValues.setCIRValidated(cirValidated);

			// the plan has a single term option
			String pptOptionTerm[] =  { "12" };

			// On every age selection the term spinner gets a new adapter with the single option
			// "12".
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
					android.R.layout.simple_spinner_item, pptOptionTerm);

			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			termSpinner.setAdapter(adapter);
		}
	}

	/**
	 * Clearing a spinner selection needs no action; the model keeps its last values.
	 */
	@Override
	public void onNothingSelected(AdapterView<?> arg0) {

	}

}

/*
 * Collects the inputs for plan 834, checks them through a shared PlanModel, PlanValidator and
 * DefaultValues, and works out premiums with PremiumCalculator before handing everything to
 * PresentationActivity34 in a Bundle. onCreate builds these objects around one PlanModel and wires
 * the spinners, amount fields and submit button to this activity's listener methods. Spinner
 * changes cascade. Picking an age zeroes the rider sums and rebuilds the term spinner, and the
 * term selection then rebuilds the PPT spinner and refreshes bonus and FAB. Leaving an amount
 * field validates it and posts a refocus when the check fails. Public static accessors let code
 * outside the class read and set this instance's private date and field state.
 */
package com.fenviro.bimadeep;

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
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.ixtalix.tab_bimadeep.PresentationActivity34;
import com.ixtalix.tab_bimadeep.R;

import bellatra.DefaultValues;
import bellatra.ValuesPlan_14;

import norvorix.BackPressClickListener;
import norvorix.RequestFocusRunnable;
import norvorix.MB34CirFocusRunnable;
import norvorix.MB34DabFocusRunnable;
import norvorix.MB34TrFocusRunnable;
import norvorix.ClearDateFieldClickListener;
import norvorix.ShowDatePickerClickListener;
import norvorix.MB34ValidationWatcher;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import sellaren.GetMaturity;
import sellaren.MedicalReq;
import sellaren.PlanModel;
import sellaren.PlanValidator;
import sellaren.PremiumCalculator;

import welsarel.CustomMath;

/**
 * The activity is its own click, focus, touch, item-selection and editor listener, so each handler
 * branches on the id of the view that fired it.
 */
public class MB34 extends Activity implements View.OnClickListener,
        View.OnFocusChangeListener, View.OnTouchListener, AdapterView.OnItemSelectedListener, TextView.OnEditorActionListener {

	private TextView planNoView;
	private int planNumber;
	private String planCode = "834";

	private EditText nameField, sumField, dabField, trField, cirField, bonusField, fabField;
	private Spinner ageSpinner, termSpinner, pptSpinner, returnSpinner, modeSpinner, medicalSpinner,
			optionSpinner, pwbCirSpinner;
	/**
	 * Filled by loadAgeOptions with one string for each whole age in the plan's inclusive age
	 * range, and used as the age spinner's items.
	 */
	private String[] ageOptions;
	private Button submitButton;
	/**
	 * The amount field that last gained focus. Submit clears its focus so that the field's blur
	 * validation runs before the numbers are read.
	 */
	private View focusedView;

	/**
	 * currentMonth is 1-based (1 to 12) as set in onCreate. basePremium holds the untaxed premium
	 * of the selected mode and is sent as "premium".
	 */
	private int currentYear, currentMonth, currentDay, basePremium;
	private long currentTimeMillis, birthDateMillis;
	private DatePickerDialog dobPicker = null;
	/**
	 * Static, so every instance shares it. It holds the option spinner's 1-based position as text.
	 */
	public static String optionValue = "1";

	private PlanModel planModel;
	private PremiumCalculator premiumCalculator;
	private PlanValidator planValidator;
	private DefaultValues planValues;
	private MedicalReq medicalRequirements;
	private GetMaturity maturity;

	public boolean sumValidatedFlag;
	private int term = 0;
	private String dobText;
	/**
	 * Last amounts that passed validation. -1 means none yet, so the first blur always validates.
	 * The sum value is also set on submit, so an unchanged sum is not validated again on the next
	 * blur.
	 */
	private long lastValidatedSum = -1, lastDab = -1, lastTr = -1, lastCir = -1;
	/**
	 * Last mode whose factor was pushed to the model through modeYears.
	 */
	private String selectedMode, previousMode = "";
	/**
	 * Per-mode premium, tax and total. Submit zeroes all of them first, so modes not computed in
	 * that pass are sent as 0.
	 */
	private int yearlyPremium = 0, halfYearlyPremium = 0, quarterlyPremium = 0, monthlyPremium = 0, sssPremium = 0;
	private int yearlyTax, yearlyTotal, halfYearlyTax, halfYearlyTotal, quarterlyTax, quarterlyTotal,
			monthlyTax, monthlyTotal, sssTax, sssTotal;
	/**
	 * Filled lazily by getSumAssured. resetSumAssuredCache puts the sentinel back so the next call
	 * reads the field again.
	 */
	private long sumAssuredCache = Long.MIN_VALUE; // invalid sentinel; always initialised on first use

	/**
	 * Parses the spinner text. It relies on the age items being the numeric strings from
	 * ageOptions.
	 */
	private int getSelectedAge() {
		return Integer.parseInt(ageSpinner.getSelectedItem().toString());
	}
	/**
	 * Sets the mode on the model, refreshes the mode factor when the mode differs from
	 * previousMode, and returns the calculator's total for that mode. The all-modes path resets
	 * the calculator between calls.
	 */
	private int computePremium(String mode) {
		planModel.setMode(mode);
		if (previousMode != mode) {
			applyModeFactor(mode);
			previousMode = mode;
		}
		return premiumCalculator.getTotalPremium();
	}
	private long getSumAssured() {
		// Parses the field only once per reset. Empty or non-numeric text caches 0, which the
		// submit check at the gate then rejects.
		if (sumAssuredCache == Long.MIN_VALUE) {
			try {
				sumAssuredCache = Long.parseLong(sumField.getText().toString());
			} catch (Exception e) {
				sumAssuredCache = 0;
			}
		}
		return sumAssuredCache;
	}
	public static void resetSumAssuredCache(MB34 activity) {
		activity.sumAssuredCache = Long.MIN_VALUE;
	}

	private String getSelectedMode() {
		return modeSpinner.getSelectedItem().toString();
	}

	/**
	 * Values below ten get a leading zero: "7" becomes "07", while "11" is returned unchanged.
	 * Non-numeric text throws NumberFormatException.
	 */
	public static String padTwoDigits(String value) {
		int monthVal = Integer.parseInt(value);
		return monthVal < 10 ? "0" + value : value;
	}

	/**
	 * These static accessors let code outside the class read and change the private fields of the
	 * given instance.
	 */
	public static void setCurrentMonth(MB34 activity, int val) {
		activity.currentMonth = val;
	}
	public static void setCurrentDay(MB34 activity, int val) {
		activity.currentDay = val;
	}
	public static void setCurrentYear(MB34 activity, int val) {
		activity.currentYear = val;
	}
	public static int getCurrentMonth(MB34 activity) {
		return activity.currentMonth;
	}
	public static int getCurrentDay(MB34 activity) {
		return activity.currentDay;
	}
	public static int getCurrentYear(MB34 activity) {
		return activity.currentYear;
	}

	public static void setDobText(MB34 activity, String val) {
		activity.dobText = val;
	}
	public static long getCurrentTimeMillis(MB34 activity) {
		return activity.currentTimeMillis;
	}
	public static void setBirthDateMillis(MB34 activity, long val) {
		activity.birthDateMillis = val;
	}
	public static long getBirthDateMillis(MB34 activity) {
		return activity.birthDateMillis;
	}
	public static void setDobPicker(MB34 activity, DatePickerDialog val) {
		activity.dobPicker = val;
	}
	public static DatePickerDialog getDobPicker(MB34 activity) {
		return activity.dobPicker;
	}
	public static PlanModel getPlanModel(MB34 activity) {
		return activity.planModel;
	}
	public static void markDobValid(MB34 activity) {
		activity.dobValid = true;
	}
	// applies an age computed from the date of birth
	public static void applyAgeFromDob(MB34 activity, long ageVal) {
		// Shows the date text stored earlier through setDobText in the date-of-birth field.
		EditText dobField = (EditText) activity.findViewById(R.id.edDOB);
		dobField.setText(activity.dobText);
		int age = (int) ageVal;
		int minAge = activity.planValues.getAgeMin();
		int maxAge = activity.planValues.getAgeMax();
		// An age outside the plan's inclusive range marks the date invalid, which blocks submit,
		// and leaves the age spinner as it was.
		if (age < minAge || age > maxAge) {
			activity.dobValid = false;
			Toast.makeText(activity.getApplicationContext(), "This Age is Not Applicable For This Plan.", Toast.LENGTH_LONG).show();
		} else {
			activity.dobValid = true;
			// The age is in range, so its string is among ageOptions and getPosition finds it. A
			// new selection then runs the age branch of onItemSelected.
			ArrayAdapter ageAdapter = (ArrayAdapter) activity.ageSpinner.getAdapter();
			int pos = ageAdapter.getPosition("" + age);
			activity.ageSpinner.setSelection(pos);
		}
	}
	public static EditText getSumField(MB34 activity) {
		return activity.sumField;
	}
	public static EditText getDabField(MB34 activity) {
		return activity.dabField;
	}
	public static EditText getTrField(MB34 activity) {
		return activity.trField;
	}
	public static EditText getCirField(MB34 activity) {
		return activity.cirField;
	}

	/*
	 * Age
	 */

	private void loadAgeOptions() {
		int min = planValues.getAgeMin();
		int max = planValues.getAgeMax();
		// The count is inclusive. For example, min 0 and max 12 gives 13 slots.
		int size = max - min + 1;
		ageOptions = new String[size];

		// The loop advances min itself while i tracks the slot, so slot i holds the string of the
		// original min plus i.
		for (int i = 0; min <= max; i++) {
			ageOptions[i] = String.valueOf(min);
			min++;
		}
	}

	/*
	 * Fill the text fields
	 */
	private void setDabText(String value) {
		dabField.setText(value);
	}
	/**
	 * This helper and the two like it return 0 when the field is empty or not a whole number.
	 */
	private long parseDabField() {
		long val = 0;
		try { val = Long.parseLong(dabField.getText().toString()); } catch (Exception e) {}
		return val;
	}
	private void setTrText(String value) {
		trField.setText(value);
	}
	private long readTrAmount() {
		long val = 0;
		try { val = Long.parseLong(trField.getText().toString()); } catch (Exception e) {}
		return val;
	}
	private void setCirText(String value) {
		cirField.setText(value);
	}
	private long readCirAmount() {
		long val = 0;
		try { val = Long.parseLong(cirField.getText().toString()); } catch (Exception e) {}
		return val;
	}

	/**
	 * Puts YES at position 0 and NO at position 1.
	 */
	private void populateYesNoSpinner(Spinner spinner) {
		List<String> optionList = new ArrayList<String>();
		optionList.add("YES");
		optionList.add("NO");

		ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, optionList);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);
	}

	/*
	 * Other
	 */

	private int getTermValue() {
		int val = Integer.parseInt(termSpinner.getSelectedItem().toString());
		return val;
	}
	private int readFabValue() {
		int val = 0;
		try { val = Integer.parseInt(fabField.getText().toString()); } catch (Exception e) {}
		return val;
	}
	/**
	 * Pushes the selected PPT to the model and also returns it. Submit calls it once before
	 * calculating and again for the bundle.
	 */
	private int applyPpt() {
		planModel.setPpt(Integer.parseInt(pptSpinner.getSelectedItem().toString()));
		return Integer.parseInt(pptSpinner.getSelectedItem().toString());
	}
	/**
	 * Resets the cached FAB and fetches it again for "14". The field's value is later read by
	 * readFabValue for the total return.
	 */
	private void refreshFabField() {
		planValues.resetFab();
		int fab = planValues.getFab("14");
		fabField.setText("" + fab);
	}
	/**
	 * The bonus per thousand of sum assured per year of term, as used in the "bonus" bundle value.
	 * Empty or bad text gives 0.
	 */
	private int getBonus() {
		int bonusPerK = 0;
		try { bonusPerK = Integer.parseInt(bonusField.getText().toString()); } catch (Exception e) {}
		return bonusPerK;
	}


	/*
	 * Check valid values before calculating premium
	 */

	@Override
	public void onClick(View v) {

		// The submit button is the only view registered with this click listener.
		if (v.getId() == submitButton.getId()) {
			// dobValid becomes false only when applyAgeFromDob rejects an age. Otherwise it stays
			// at its default of true.
			if (dobValid) {
				if (focusedView != null) {
					focusedView.clearFocus();
				}

				Intent intent = new Intent(getBaseContext(), PresentationActivity34.class);
				Bundle params = new Bundle();

				// The result is not used here. It is read later through planModel.isSAValidated in
				// the gate before the bundle is built.
				planValidator.validateSumAssured(getSumAssured());
				planModel.setSumDAB(parseDabField());
				planModel.setSumTR(readTrAmount());
				planModel.setSumCIR(readCirAmount());
				applyPpt();
				premiumCalculator.resetPremiumCalculator();
				// prevent recalulation on next sum assured tab press
				lastValidatedSum = getSumAssured();

				yearlyPremium = 0; yearlyTotal = 0; yearlyTax = 0;
				halfYearlyPremium = 0; halfYearlyTotal = 0; halfYearlyTax = 0;
				quarterlyPremium = 0; quarterlyTotal = 0; quarterlyTax = 0;
				monthlyPremium = 0; monthlyTotal = 0; monthlyTax = 0;
				sssPremium = 0; sssTotal = 0; sssTax = 0;

				boolean parentAgeValid = true;
				// The parent age is read only when PWB is chosen. It is stored even when out of
				// range. 18 to 55 inclusive passes, and text that will not parse fails without a
				// toast.
				if (planModel.isChkPWBSelected()) {
					EditText parentAgeField = (EditText) findViewById(R.id.et_ParentAge);
					try {
						int parentAgeInput = Integer.parseInt(parentAgeField.getText().toString());
						planModel.setParentAge(parentAgeInput);
						if (parentAgeInput < 18 || parentAgeInput > 55) {
							parentAgeValid = false;
							Toast.makeText(getApplicationContext(), "Proposer age should be in between 18 years and 55 year.", Toast.LENGTH_SHORT).show();
						}
					} catch (Exception e) {
						parentAgeValid = false;
					}
				}

				// Modes are matched ignoring case. Any text that matches none of them falls to the
				// last branch, which computes all five modes.
				String modeText = getSelectedMode();
				if (modeText.equalsIgnoreCase("Yearly")) {
					yearlyPremium = computePremium("Yearly");
					yearlyTax = premiumCalculator.getServiceTax(yearlyPremium);
					yearlyTotal = yearlyPremium + yearlyTax;
					basePremium = yearlyPremium;
				} else if (modeText.equalsIgnoreCase("HALF YEARLY")) {
					halfYearlyPremium = computePremium("Half Yearly");
					halfYearlyTax = premiumCalculator.getServiceTax(halfYearlyPremium);
					halfYearlyTotal = halfYearlyPremium + halfYearlyTax;
					basePremium = halfYearlyPremium;
				} else if (modeText.equalsIgnoreCase("QUARTERLY")) {
					quarterlyPremium = computePremium("Quarterly");
					quarterlyTax = premiumCalculator.getServiceTax(quarterlyPremium);
					quarterlyTotal = quarterlyPremium + quarterlyTax;
					basePremium = quarterlyPremium;
				} else if (modeText.equalsIgnoreCase("Monthly")) {
					monthlyPremium = computePremium("Monthly");
					monthlyTax = premiumCalculator.getServiceTax(monthlyPremium);
					monthlyTotal = monthlyPremium + monthlyTax;
					basePremium = monthlyPremium;
				} else if (modeText.equalsIgnoreCase("MONTHLY (ECS)")) {
					// Both ECS labels fill the same sss fields, but they send different mode
					// strings to the calculator.
					sssPremium = computePremium("MONTHLY (ECS)");
					sssTax = premiumCalculator.getServiceTax(sssPremium);
					sssTotal = sssPremium + sssTax;
					basePremium = sssPremium;
				} else if (modeText.equalsIgnoreCase("SSS (MONTHLY-ECS)")) {
					sssPremium = computePremium("SSS");
					sssTax = premiumCalculator.getServiceTax(sssPremium);
					sssTotal = sssPremium + sssTax;
					basePremium = sssPremium;
				} else {
					// Computes each mode in turn and resets the calculator before the next one, so
					// one mode's state does not carry into another. basePremium stays the yearly
					// figure.
					yearlyPremium = computePremium("Yearly");
					yearlyTax = premiumCalculator.getServiceTax(yearlyPremium);
					yearlyTotal = yearlyPremium + yearlyTax;
					basePremium = yearlyPremium;

					premiumCalculator.resetPremiumCalculator();
					halfYearlyPremium = computePremium("Half Yearly");
					halfYearlyTax = premiumCalculator.getServiceTax(halfYearlyPremium);
					halfYearlyTotal = halfYearlyPremium + halfYearlyTax;

					premiumCalculator.resetPremiumCalculator();
					quarterlyPremium = computePremium("Quarterly");
					quarterlyTax = premiumCalculator.getServiceTax(quarterlyPremium);
					quarterlyTotal = quarterlyPremium + quarterlyTax;

					premiumCalculator.resetPremiumCalculator();
					monthlyPremium = computePremium("Monthly");
					monthlyTax = premiumCalculator.getServiceTax(monthlyPremium);
					monthlyTotal = monthlyPremium + monthlyTax;

					premiumCalculator.resetPremiumCalculator();
					sssPremium = computePremium("SSS");
					sssTax = premiumCalculator.getServiceTax(sssPremium);
					sssTotal = sssPremium + sssTax;

					premiumCalculator.resetPremiumCalculator();
				}

				// Every condition must hold: parent age, sum and age validated, and a nonzero sum.
				// Otherwise a toast is shown and no activity is started.
				if (parentAgeValid && planModel.isSAValidated() && planModel.isAgeValidated() && getSumAssured() != 0) {
					// With CIR below the plan minimum, the calculator is reset before the yearly
					// figures below are taken from it.
					if (readCirAmount() < planValues.getCIRMin()) {
						premiumCalculator.resetPremiumCalculator();
					}
					params.putString("plan", "834 (Jeevan Tarun)");
					params.putString("name", nameField.getText() != null ? nameField.getText().toString() : "");
					params.putInt("age", getSelectedAge());
					params.putInt("term", getTermValue());
					params.putInt("ppt", applyPpt());
					// Amounts are cast to int for the bundle.
					params.putInt("sum", (int) getSumAssured());
					params.putInt("dab", (int) parseDabField());
					params.putInt("term_rider", (int) readTrAmount());
					params.putInt("cir", (int) readCirAmount());
					// PWB-CIR is always sent as "N/A" here.
					params.putString("pwb_cir", "N/A");
					params.putString("pwb", planModel.isChkPWBSelected() ? "YES" : "NO");

					params.putInt("yearly", yearlyTotal);
					params.putInt("half_yearly", halfYearlyTotal);
					params.putInt("quarterly", quarterlyTotal);
					params.putInt("monthly", monthlyTotal);
					params.putInt("sess", sssTotal);

					params.putInt("yearly_tax", yearlyTax);
					params.putInt("half_yearly_tax", halfYearlyTax);
					params.putInt("quarterly_tax", quarterlyTax);
					params.putInt("monthly_tax", monthlyTax);
					params.putInt("sess_tax", sssTax);

					params.putInt("yearly_noTax", yearlyPremium);
					params.putInt("half_yearly_noTax", halfYearlyPremium);
					params.putInt("quarterly_noTax", quarterlyPremium);
					params.putInt("monthly_noTax", monthlyPremium);
					params.putInt("sess_noTax", sssPremium);

					// Forces Yearly mode, so "yearlypremium" and "daily" are yearly figures
					// whatever mode was chosen.
					selectedMode = "Yearly";
					planModel.setMode(selectedMode);
					if (previousMode != selectedMode) {
						applyModeFactor(selectedMode);
						previousMode = selectedMode;
					}
					params.putInt("yearlypremium", premiumCalculator.getTotalPremium());

					int noTax = premiumCalculator.getTotalPremium();
					int premiumTax = premiumCalculator.getServiceTax(noTax);
					int finalPremium = noTax + premiumTax;

					// finalPremium / 365 is done in float and rounded. For example, 10000 / 365
					// gives 27.
					params.putInt("daily", Math.round(finalPremium / 365f));
					params.putString("plan_no", planCode);
					params.putString("mode", getSelectedMode());
					// The cast applies to the sum before the integer division, so the remainder is
					// dropped. For example, sum 150500, term 20 and bonus 40 gives 150 × 20 × 40 =
					// 120000.
					int bonus = (int) getSumAssured() / 1000 * getTermValue() * getBonus();
					params.putInt("bonus", bonus);
					// Thousands of sum assured times the plan's FAB rate. For example, 100000 with
					// rate 25 gives 100 × 25 = 2500.
					params.putInt("fab", ((int) getSumAssured() / 1000) * planValues.getFab());
					params.putString("premium", String.valueOf(basePremium));

					// The total return uses sumAssuredCache directly, which earlier getSumAssured
					// calls in this method have already filled. For example, sum 100000, FAB 10,
					// bonus 40, term 20 and TR 0 gives 1000 + 100000 + 80000 = 181000, rounded to
					// 0 decimals.
					if (returnSpinner.getSelectedItem().toString() == "YES") {
						params.putString("totalreturn", String.valueOf((int) CustomMath.round(
								sumAssuredCache * readFabValue() / 1000.0
								+ (sumAssuredCache + sumAssuredCache * getBonus() / 1000.0 * getTermValue()) + readTrAmount(), 0)));
					} else {
						params.putString("totalreturn", "N/A");
					}
					if (medicalSpinner.getSelectedItem().toString() == "YES") {
						// Passes the sum and the age twice each. An empty result is replaced with
						// "N/A".
						String medicalInfo = medicalRequirements.MedicalRequirements(String.valueOf(getSumAssured()), String.valueOf(getSumAssured()),
								String.valueOf(getSelectedAge()), String.valueOf(getSelectedAge()));
						medicalInfo = medicalInfo.length() > 0 ? medicalInfo : "N/A";

						params.putString("medical", medicalInfo);
					} else {
						String str = "N/A";
						params.putString("medical", str);
					}
					intent.putExtras(params);
				} else {
					Toast.makeText(getApplicationContext(), "Some values are Invalid.Enter right values.", Toast.LENGTH_SHORT).show();
					return;
				}
				// After launching, only the untaxed premiums are zeroed. Taxes and totals keep
				// their values until the next submit zeroes them.
				startActivity(intent);
				yearlyPremium = 0;
				halfYearlyPremium = 0;
				quarterlyPremium = 0;
				monthlyPremium = 0;
				sssPremium = 0;
			} else {
				Toast.makeText(getApplicationContext(), "Invalid Date Of Birth.", Toast.LENGTH_SHORT).show();
				return;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout34);
		getIntent();

		// Set plan name
		planNoView = (TextView) findViewById(R.id.plan_no_txtv);
		planNoView.setText("834 (Jeevan Tarun)");
		planNumber = 834;

		// Holds the app's private database directory. The same path is given to the model, values
		// and maturity objects.
		String dbPath = "/data/data/" + getPackageName() + "/databases/";
		String table = "rates34";
		String critical = "CRITICAL", rider1 = "TR2", rider2 = "PWB34";
		String jk = "SLRIDERMAS";
		String plan = "PLANS";
		String rebate = "REBATE";
		// The order matters. ValuesPlan_14 needs planModel, the validator needs both, and the
		// calculator needs all three.
		planModel = new PlanModel(table, critical, rider1, rider2, jk, plan, rebate, dbPath, planNumber);
		planValues = new ValuesPlan_14(getApplicationContext(), dbPath,planModel);
		planValidator = new PlanValidator(getApplicationContext(), planModel, planValues);
		premiumCalculator = new PremiumCalculator(getApplicationContext(), planValues, planModel, planValidator);
		medicalRequirements = new MedicalReq();
		maturity = new GetMaturity(getApplicationContext(), dbPath);

		Button headerBackBtn = (Button) findViewById(R.id.btnBack);
		headerBackBtn.setOnClickListener(new BackPressClickListener(this));

		// Takes a snapshot of the current date at creation. One is added to the month because
		// Calendar.MONTH counts from 0 for January.
		Calendar calendar = (Calendar) GregorianCalendar.getInstance();
		currentTimeMillis = calendar.getTimeInMillis();
		currentYear = calendar.get(Calendar.YEAR);
		currentMonth = 1 + calendar.get(Calendar.MONTH);
		currentDay = calendar.get(Calendar.DAY_OF_MONTH);
		// Add date
		EditText dobInput = (EditText) findViewById(R.id.edDOB);
		Button clearDobBtn = (Button) findViewById(R.id.btnClear);
		// The clear button and a tap on the date field are handled by helper listeners that are
		// given this activity.
		clearDobBtn.setOnClickListener(new ClearDateFieldClickListener(this, dobInput));
		dobInput.setOnClickListener(new ShowDatePickerClickListener(this));

		// This must run after planValues exists and before the age adapter is built from
		// ageOptions.
		loadAgeOptions();
		ageSpinner = (Spinner) findViewById(R.id.age_spinner);
		termSpinner = (Spinner) findViewById(R.id.term_spinner);
		pptSpinner = (Spinner) findViewById(R.id.ppt_spinner);
		returnSpinner = (Spinner) findViewById(R.id.c_return);
		modeSpinner = (Spinner) findViewById(R.id.mode_spinner);
		medicalSpinner = (Spinner) findViewById(R.id.medical);
		optionSpinner = (Spinner) findViewById(R.id.spn_Option);
		pwbCirSpinner = (Spinner) findViewById(R.id.pwb_cir_spinner);

		ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, ageOptions);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// The first age becomes selected, and once the listener is attached the age branch runs
		// and builds the term spinner.
		ageSpinner.setAdapter(adapter);

		populateYesNoSpinner(medicalSpinner);
		populateYesNoSpinner(returnSpinner);

		// Get input fields
		nameField = (EditText) findViewById(R.id.name_etxt);
		sumField = (EditText) findViewById(R.id.sum_etxt);
		dabField = (EditText) findViewById(R.id.dab_etxt);
		dabField.setTextColor(Color.BLACK);
		// The rider fields start with the model's default sums.
		setDabText(String.valueOf(planModel.getSumDAB()));
		cirField = (EditText) findViewById(R.id.cir_etxt);
		cirField.setTextColor(Color.BLACK);
		setCirText(String.valueOf(planModel.getSumCIR()));
		trField = (EditText) findViewById(R.id.tr_etxt);
		trField.setTextColor(Color.BLACK);
		setTrText(String.valueOf(planModel.getSumTR()));

		bonusField = (EditText) findViewById(R.id.bonus_etxt);
		bonusField.setText("0");

		fabField = (EditText) findViewById(R.id.fab_etxt);
		fabField.setText("0");

		submitButton = (Button) findViewById(R.id.button1);

		// One watcher class serves all four amount fields, and each watcher is told which field it
		// watches.
		sumField.addTextChangedListener(new MB34ValidationWatcher(this, sumField));
		dabField.addTextChangedListener(new MB34ValidationWatcher(this, dabField));
		trField.addTextChangedListener(new MB34ValidationWatcher(this, trField));
		cirField.addTextChangedListener(new MB34ValidationWatcher(this, cirField));

		// pptSpinner gets no listener. Its value is only read on submit.
		termSpinner.setOnItemSelectedListener(this);
		modeSpinner.setOnItemSelectedListener(this);
		medicalSpinner.setOnItemSelectedListener(this);
		returnSpinner.setOnItemSelectedListener(this);
		pwbCirSpinner.setOnItemSelectedListener(this);
		ageSpinner.setOnItemSelectedListener(this);
		optionSpinner.setOnItemSelectedListener(this);

		sumField.setOnFocusChangeListener(this);
		dabField.setOnFocusChangeListener(this);
		trField.setOnFocusChangeListener(this);
		cirField.setOnFocusChangeListener(this);

		submitButton.setOnClickListener(this);
	}

	/** Validations for All Text-boxes follow */
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (v.getId() == sumField.getId()) {
			if (!hasFocus) {
				long currentAmount = getSumAssured();
				// The sum is validated again only when it changed since the last success and a
				// term is selected. An unchanged sum just restores the model's sum flag.
				if (lastValidatedSum != currentAmount && termSpinner.getSelectedItem() != null) {
					planValidator.validateSumAssured(currentAmount);
					if (!planModel.isSAValidated()) {
						// Posting defers the refocus until the current focus change has finished.
						sumField.post(new RequestFocusRunnable(this));
					} else {
						if (getSumAssured() < planValues.getTRMin()) {
							lockTrField();
						}
						// On a valid sum, the three rider fields are locked and marked validated,
						// the FAB column is chosen from the amount, and the FAB field is
						// refreshed.
						planModel.isEnableDAB();
						lockDabField();
						planModel.isEnableTR();
						lockTrField();
						planModel.isEnableCIR();
						lockCirField();
						planModel.setFABColumn(currentAmount);
						planModel.setDABValidated(true);
						planModel.setTRValidated(true);
						planModel.setCIRValidated(true);
						refreshFabField();
						lastValidatedSum = currentAmount;
					}
				} else if (lastValidatedSum == currentAmount) {
					planModel.setSAValidated(true);
				}
			} else if (hasFocus) {
				focusedView = sumField;
			}
		} else if (v.getId() == dabField.getId()) {
			if (!hasFocus) {
				// Validates on blur. A failure posts a refocus, and a success records the value in
				// lastDab.
				long dabVal = parseDabField();
				planValidator.validateDAB(dabVal);
				if (!planModel.isDABValidated()) {
					dabField.post(new MB34DabFocusRunnable(this));
				} else if (lastDab != dabVal) {
					if (planModel.isDABValidated()) {
						lastDab = dabVal;
					}
				}
			} else if (hasFocus) {
				// On focus, shows the plan's maximum DAB for the sum when no DAB is set, and the
				// current DAB otherwise.
				if (planModel.isDABValidated()) {
					if (planModel.getSumDAB() == 0) {
						setDabText("" + planValues.getDABMax(planModel.getSumAssured()));
					} else {
						setDabText("" + planModel.getSumDAB());
					}
				}
				focusedView = dabField;
			}
		} else if (v.getId() == trField.getId()) {
			if (!hasFocus) {
				long trVal = readTrAmount();
				planValidator.validateTR(trVal);
				if (!planModel.isTRValidated()) {
					trField.post(new MB34TrFocusRunnable(this));
				} else if (lastTr != trVal) {
					if (planModel.isTRValidated()) {
						lastTr = trVal;
					}
				}
			} else if (hasFocus) {
				// Unlike the other fields, the TR field becomes focusedView only when TR is
				// validated.
				if (planModel.isTRValidated()) {
					if (planModel.getSumTR() == 0) {
						setTrText("" + planValues.getTRMax(planModel.getSumAssured()));
					} else {
						setTrText("" + planModel.getSumTR());
					}
					focusedView = trField;
				}
			}
		} else if (v.getId() == cirField.getId()) {
			if (!hasFocus) {
				long cirVal = readCirAmount();
				planValidator.validateCIR(cirVal);
				if (!planModel.isCIRValidated()) {
					cirField.post(new MB34CirFocusRunnable(this));
				} else if (lastCir != cirVal) {
					if (planModel.isCIRValidated()) {
						lastCir = cirVal;
					}
				}
				// A CIR of 0 resets the PWB-CIR spinner to its first item.
				if (cirVal == 0) {
					pwbCirSpinner.setSelection(0);
				}
			} else if (hasFocus) {
				if (planModel.isCIRValidated()) {
					setCirText(String.valueOf(planModel.getSumCIR()));
				}
				focusedView = cirField;
			}
		}
	}

	/**
	 * Updated in the term branch, but not read in this class.
	 */
	private int previousTerm = -1;

	private double modeYears = 1;		//of a year - e.g. quarterly means 0.25th of a year
	private int paymentsPerYear = 1;
	/**
	 * Both monthly variants use 1/12. An unmatched mode leaves the previous values in place, but
	 * still pushes modeYears to the model.
	 */
	private void applyModeFactor(String mode) {
		if (mode.equalsIgnoreCase("Yearly")) {
			modeYears = 1;
			paymentsPerYear = 1;
		} else if (mode.equalsIgnoreCase("Half Yearly")) {
			modeYears = (double) (1) / (double) (2);
			paymentsPerYear = 2;
		} else if (mode.equalsIgnoreCase("Quarterly")) {
			modeYears = (double) (1) / (double) (4);
			paymentsPerYear = 4;
		} else if (mode.equalsIgnoreCase("Monthly")) {
			modeYears = (double) (1) / (double) (12);
			paymentsPerYear = 12;
		} else if (mode.equalsIgnoreCase("MONTHLY (ECS)")) {
			modeYears = (double) (1) / (double) (12);
			paymentsPerYear = 12;
		} else if (mode.equalsIgnoreCase("SSS")) {
			modeYears = (double) (1) / (double) (12);
			paymentsPerYear = 12;
		}
		planModel.setModeYears(modeYears);
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		return false;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View spinner, int position, long id) {
		if (parent.getId() == modeSpinner.getId()) {
			selectedMode = getSelectedMode();
			planModel.setMode(selectedMode);
			// Runs only once a term exists, and sets the same mode factors as applyModeFactor
			// inline.
			if (previousMode != selectedMode && termSpinner.getSelectedItem() != null) {
				String mode = modeSpinner.getSelectedItem().toString();
				if (mode.equalsIgnoreCase("Yearly")) {
					modeYears = 1;
					paymentsPerYear = 1;
				} else if (mode.equalsIgnoreCase("Half Yearly")) {
					modeYears = (double) (1) / (double) (2);
					paymentsPerYear = 2;
				} else if (mode.equalsIgnoreCase("Quarterly")) {
					modeYears = (double) (1) / (double) (4);
					paymentsPerYear = 4;
				} else if (mode.equalsIgnoreCase("Monthly")) {
					modeYears = (double) (1) / (double) (12);
					paymentsPerYear = 12;
				} else if (mode.equalsIgnoreCase("MONTHLY (ECS)")) {
					modeYears = (double) (1) / (double) (12);
					paymentsPerYear = 12;
				} else if (mode.equalsIgnoreCase("SSS")) {
					modeYears = (double) (1) / (double) (12);
					paymentsPerYear = 12;
				}
				planModel.setModeYears(modeYears);
				previousMode = selectedMode;
			}
		} else if (parent.getId() == termSpinner.getId()) {
			term = getTermValue();
			planModel.setTerm(term);

			String[] ppt = new String[1];
			// The single PPT choice is 20 minus age. For example, age 8 gives 12.
			int pptVal = 20 - getSelectedAge();
			ppt[0] = "" + pptVal;
			ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, ppt);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			pptSpinner.setAdapter(adapter);

			// Refreshes the bonus and FAB for the plan after each term selection.
			planValues.resetBonus();
			int bonus = planValues.getBonus("14");
			bonusField.setText("" + bonus);
			refreshFabField();

			// The TR and CIR fields are locked either way. When a rider does not apply, its text
			// is also set to 0.
			if (planValidator.isTRApplicable()) {
				lockTrField();
				sumField.clearFocus();
			} else {
				trField.setText("0");
				lockTrField();
			}
			if (planValidator.isCIRApplicable()) {
				lockCirField();
			} else {
				cirField.setText("0");
				lockCirField();
			}
			if (previousTerm != term) {
				previousTerm = term;
			}
		} else if (parent.getId() == pwbCirSpinner.getId()) {
			// The parent-age row is shown only for YES, and the model's PWB flag follows the same
			// choice.
			TableRow parentAgeRow = (TableRow) findViewById(R.id.tr_parentAge);

			boolean pwbEnabled = false;
			if (pwbCirSpinner.getSelectedItem().toString().equalsIgnoreCase("YES")) {
				pwbEnabled = true;
				parentAgeRow.setVisibility(View.VISIBLE);
			} else {
				pwbEnabled = false;
				parentAgeRow.setVisibility(View.GONE);
			}
			planModel.setChkPWBSelected(pwbEnabled);
		} else if (parent.getId() == ageSpinner.getId()) {
			boolean dabFlag, trFlag, cirFlag;
			// Each rider's validation flag is saved before its sum is zeroed and restored
			// afterwards, so zeroing leaves the flags as they were.
			planModel.setAge(getSelectedAge());
			planValidator.validateAge(getSelectedAge());
			planModel.isEnableDAB();
			lockDabField();
			dabFlag = planModel.isDABValidated();
			setDabText("" + 0);
			planModel.setSumDAB(0);
			planModel.setDABValidated(dabFlag);
			trFlag = planModel.isTRValidated();
			planModel.isEnableTR();
			lockTrField();
			setTrText("" + 0);
			planModel.setSumTR(0);
			planModel.setTRValidated(trFlag);
			cirFlag = planModel.isCIRValidated();
			planModel.isEnableCIR();
			lockCirField();
			setCirText("" + 0);
			planModel.setSumCIR(0);
			planModel.setCIRValidated(cirFlag);

			String terms[] = new String[1];
			// The single term choice is 25 minus age. For example, age 8 gives 17. The new adapter
			// triggers the term branch, which rebuilds the PPT spinner.
			int termVal = 25 - getSelectedAge();
			terms[0] = "" + termVal;
			ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, terms);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			termSpinner.setAdapter(adapter);
		} else if (parent.getId() == optionSpinner.getId()) {
			// The 0-based position becomes 1-based text, so position 0 gives "1".
			optionValue = String.valueOf(optionSpinner.getSelectedItemPosition() + 1);
		}
	}

	/**
	 * Starts true and changes only through applyAgeFromDob or markDobValid.
	 */
	private boolean dobValid = true;

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	@Override
	public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
		// Returning false lets the default editor action run.
		return false;
	}

	/**
	 * Disables the field and makes it non-focusable in both focus modes. No method in this class
	 * enables it again.
	 */
	private void lockDabField() {
		dabField.setEnabled(false);
		dabField.setFocusable(false);
		dabField.setFocusableInTouchMode(false);
	}
	private void lockTrField() {
		trField.setEnabled(false);
		trField.setFocusable(false);
		trField.setFocusableInTouchMode(false);
	}
	private void lockCirField() {
		cirField.setEnabled(false);
		cirField.setFocusable(false);
		cirField.setFocusableInTouchMode(false);
	}

}

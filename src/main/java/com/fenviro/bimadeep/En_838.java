/*
 * Runs a single-plan quote form. It collects age, term, premium-paying term, sum assured and rider
 * amounts, checks them against one shared PlanModel, works out premiums for each payment mode and
 * sends the results to Presentation_Endo in a Bundle. onCreate builds the model first and then the
 * values, validator and calculator objects that wrap it, and registers this activity as listener
 * on the spinners, fields and submit button. Choosing an age rebuilds the term list, and choosing
 * a term rebuilds the premium-paying-term list and the bonus and fab figures. Leaving a sum or
 * rider field validates it and, when it fails, posts a runnable. Public static methods that take
 * the activity as argument read and write its private state.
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
import android.widget.TextView;
import android.widget.Toast;

import com.ixtalix.tab_bimadeep.R;

import bellatra.DefaultValues;
import bellatra.ValuesPlan_14;

import norvorix.Plan838CloseListener;
import norvorix.Plan838FocusRunnableOne;
import norvorix.Plan838FocusRunnableTwo;
import norvorix.Plan838FocusRunnableThree;
import norvorix.Plan838FocusRunnableFour;
import norvorix.Plan838ClearDateListener;
import norvorix.Plan838DatePickerOpener;
import norvorix.Plan838ValidationWatcher;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import sellaren.GetMaturity;
import sellaren.MedicalReq;
import sellaren.PlanModel;
import sellaren.PlanValidator;
import sellaren.PremiumCalculator;

/**
 * Handles clicks, focus changes, spinner selections, touches and editor actions for this form.
 * onTouch and onEditorAction return false, so those events are not consumed here.
 */
public class En_838 extends Activity implements
		View.OnClickListener, View.OnFocusChangeListener, View.OnTouchListener,
		AdapterView.OnItemSelectedListener, TextView.OnEditorActionListener {

	// Identifiers, infrastructure, timing and small child fields
	private int planCode;
	TextView planNoView;
	private View focusedView;
	private Button submitButton;
	/**
	 * Stays null until setDatePicker stores a dialog.
	 */
	private DatePickerDialog datePicker = null;
	public boolean pickerShown;
	/**
	 * currentTimeMillis, currentYear, currentMonth and currentDay hold the date captured once in
	 * onCreate. currentMonth is 1-based.
	 */
	private long currentTimeMillis;
	private int currentYear;
	private int currentMonth;
	private int currentDay;
	/**
	 * Sent as the plan_no extra and passed to the maturity calculation.
	 */
	private String planNo = "838";

	// Aggregates for rules, calculators and helpers
	private PlanModel planModel;
	/**
	 * Supplies the age bounds, term and premium-paying-term lists, bonus and fab values, all read
	 * from the same planModel.
	 */
	private DefaultValues planValues;
	private PlanValidator planValidator;
	private PremiumCalculator premiumCalculator;
	private MedicalReq medicalReq;
	private GetMaturity maturityCalculator;

	// Birth date and age selector data
	private EditText dabEditText;
	private long birthMillis;
	private String dateOfBirth;
	/**
	 * Starts true. applyDateOfBirth sets it false when the computed age falls outside the plan's
	 * bounds, and markDobValid sets it true again.
	 */
	private boolean dobValid = true;
	private String[] ageOptions;
	private Spinner ageSpinner;

	// Validation state for sum assured
	private long lastSumAssured = -1;
	/**
	 * -1 means no term has been recorded yet.
	 */
	private int previousTerm = -1;
	private Spinner termSpinner;
	private Spinner pptSpinner;
	private Spinner returnSpinner;
	private Spinner modeSpinner;
	private Spinner medicalSpinner;
	private Spinner pwbCirSpinner;

	// Benefit input fields and their last seen values
	private EditText sumEditText;
	private EditText trEditText;
	private EditText cirEditText;
	private EditText bonusEditText;
	private EditText fabEditText;
	private int term = 0;
	private int ppt = 0;
	/**
	 * These -1 starting values stand for "no validated value seen yet". Each is replaced once its
	 * field passes validation with a new value.
	 */
	private long lastDabValue = -1;
	private long lastTrValue = -1;
	private long lastCirValue = -1;

	// Payment mode and computed premium totals
	private String currentMode = "";
	/**
	 * Set together with yearFactor by updateYearFactor: 1, 2, 4 or 12 installments per year.
	 */
	private int paymentsPerYear;
	/**
	 * The fraction of a year one installment covers, passed to planModel.setModeYears. Yearly is
	 * 1, and monthly is 1/12.
	 */
	private double yearFactor = 1.0;
	private String modeValue;
	/**
	 * Base premium without tax for the mode chosen on submit. It is sent as a string extra.
	 */
	private int premium;

	/**
	 * Each mode keeps three figures: a base, a tax and a total, where total is base plus tax. The
	 * sess* fields are shared by the MONTHLY (ECS) and SSS modes.
	 */
	private int yearlyTotal;
	private int yearlyTax;
	private int halfYearlyTotal;
	private int halfYearlyTax;
	private int quarterlyTotal;
	private int quarterlyTax;
	private int monthlyTotal;
	private int monthlyTax;
	private int sessTotal;
	private int sessTax;
	/**
	 * Long.MIN_VALUE means "not parsed yet". getSumAssured fills the cache on first use, and
	 * resetSumCache restores the marker so that the next read parses the field again.
	 */
	private long cachedSumAssured = Long.MIN_VALUE;
	private int yearlyBase = 0;
	private int halfYearlyBase = 0;
	private int quarterlyBase = 0;
	private int monthlyBase = 0;
	private int sessBase = 0;

	/**
	 * Enabled state and both focusability flags change together, so a disabled field can take
	 * focus neither by keyboard nor by touch.
	 */
	private void setDabEnabled(boolean enabled) {
		dabEditText.setEnabled(enabled);
		dabEditText.setFocusable(enabled);
		dabEditText.setFocusableInTouchMode(enabled);
	}

	private void disableTrField() {
		trEditText.setEnabled(false);
		trEditText.setFocusable(false);
		trEditText.setFocusableInTouchMode(false);
	}

	private void disableCirField() {
		cirEditText.setEnabled(false);
		cirEditText.setFocusable(false);
		cirEditText.setFocusableInTouchMode(false);
	}

	private int getAge() {
		// Expects a selected item holding digits. With no selection, getSelectedItem returns null
		// and toString throws.
		return Integer.parseInt((ageSpinner.getSelectedItem()).toString());
	}

	private int getTerm() {
		return Integer.parseInt((termSpinner.getSelectedItem()).toString());
	}

	private int getPpt() {
		return Integer.parseInt((pptSpinner.getSelectedItem()).toString());
	}

	private long getSumAssured() {
		// Parses only on a cache miss. Empty or non-numeric text, or a number too large for a
		// long, caches 0. For example, "" is read as 0 until resetSumCache is called.
		if (cachedSumAssured == Long.MIN_VALUE) {
			try {
				cachedSumAssured = Long.parseLong(sumEditText.getText()
						.toString());
			} catch (Exception e) {
				cachedSumAssured = 0;
			}
		}
		return cachedSumAssured;
	}

	private int getBonusValue() {
		// Unlike the sum, these readers do not cache: each call parses the field again and returns
		// 0 for empty or non-numeric text.
		int bonus = 0;
		try {
			bonus = Integer.parseInt(bonusEditText.getText().toString());
		} catch (Exception e) {

		}

		return bonus;
	}

	private long getDabValue() {
		long dabValue = 0;
		try {
			dabValue = Long.parseLong(dabEditText.getText().toString());
		} catch (Exception e) {

		}

		return dabValue;
	}

	private long getTrValue() {
		long trValue = 0;
		try {
			trValue = Long.parseLong(trEditText.getText().toString());
		} catch (Exception e) {

		}

		return trValue;
	}

	private long getCirValue() {
		long cirValue = 0;
		try {
			cirValue = Long.parseLong(cirEditText.getText().toString());
		} catch (Exception e) {

		}

		return cirValue;
	}

	private int premiumForMode(String mode) {
		// Puts the mode on the model before asking for the total. The year factor is recomputed
		// only when mode differs from currentMode, and the calculator then reads the model as it
		// now stands.
		planModel.setMode(mode);
		if (currentMode != mode) {
			updateYearFactor(mode);
			currentMode = mode;
		}
		return premiumCalculator.getTotalPremium();
	}

	private String getModeText() {
		return (modeSpinner.getSelectedItem()).toString();
	}

	private void populateAgeOptions() {
		int ageMin = planValues.getAgeMin();
		int ageMax = planValues.getAgeMax();
		// The option count includes both ends. For example, bounds 18 and 50 give 33 entries, "18"
		// through "50".
		int ageRange = ageMax - ageMin + 1;
		int index = 0;
		ageOptions = new String[ageRange];
		for (int age = ageMin; age <= ageMax; age++) {
			ageOptions[index++] = String.valueOf(age);
		}
	}

	private void populateYesNo(Spinner spinner) {
		List<String> yesNoOptions = new ArrayList<>();
		// "YES" sits at position 0 and "NO" at position 1.
		yesNoOptions.add("YES");
		yesNoOptions.add("NO");

		ArrayAdapter<String> yesNoAdapter = new ArrayAdapter<>(this,
				android.R.layout.simple_spinner_item, yesNoOptions);
		yesNoAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(yesNoAdapter);
	}

	private void refreshFab() {
		// Resets the fab value before reading it for key "14", then shows it in the fab field.
		planValues.resetFab();
		int fabValue = planValues.getFab("14");
		fabEditText.setText(String.valueOf(fabValue));
	}

	private void setDabText(String value) {
		dabEditText.setText(value);
	}

	private void setTrText(String value) {
		trEditText.setText(value);
	}

	private void setCirText(String value) {
		cirEditText.setText(value);
	}

	// Static accessors to this activity's state
	public static int getTermOf(En_838 activity) {
		return activity.getTerm();
	}

	public static long getSumAssuredOf(En_838 activity) {
		return activity.getSumAssured();
	}

	public static DatePickerDialog getDatePicker(En_838 activity) {
		return activity.datePicker;
	}

	public static EditText getSumEditText(En_838 activity) {
		return activity.sumEditText;
	}

	public static String zeroPad(String value) {
		// Adds a leading zero below 10 after parsing, so "7" becomes "07" and "12" stays "12". An
		// already padded "07" parses to 7 and becomes "007". Non-numeric input throws
		// NumberFormatException.
		return Integer.parseInt(value) < 10 ? "0" + value : value;
	}

	public static PlanModel getPlanModel(En_838 activity) {
		return activity.planModel;
	}

	public static void resetSumCache(En_838 activity) {
		// Forces the next getSumAssured call to parse the sum field again.
		activity.cachedSumAssured = Long.MIN_VALUE;
	}

	public static void setCurrentYear(En_838 activity, int year) {
		activity.currentYear = year;
	}

	public static void setBirthMillis(En_838 activity, long millis) {
		activity.birthMillis = millis;
	}

	@SuppressWarnings("unchecked")
	public static void applyDateOfBirth(En_838 activity, long years, long months, long days) {
		((EditText) activity.findViewById(R.id.edDOB)).setText(activity.dateOfBirth);
		int age = (int) years;
		int ageMin = activity.planValues.getAgeMin();
		int ageMax = activity.planValues.getAgeMax();
		// Accepts whole years from min to max, except an age at max with at least six months and
		// some extra days, because rounding up would pass max. With max 50: 50y 6m 1d is rejected,
		// while 50y 6m 0d is accepted.
		if (age >= ageMin && age <= ageMax && !(age == ageMax && months >= 6 && days > 0)) {
			activity.dobValid = true;
			ArrayAdapter<String> ageAdapter = (ArrayAdapter<String>) activity.ageSpinner.getAdapter();
			int position = ageAdapter.getPosition(String.valueOf(age));
			// Rounds the age up once months >= 6 and days > 0
			int selection = months >= 6 && days > 0
					? ageAdapter.getPosition(String.valueOf(age + 1))
					: position;
			activity.ageSpinner.setSelection(selection);
		} else {
			// On rejection the age spinner keeps its previous selection.
			activity.dobValid = false;
			Toast.makeText(activity.getApplicationContext(),
					"This Age is Not Applicable For This Plan.",
					Toast.LENGTH_LONG).show();
		}
	}

	public static void setDatePicker(En_838 activity, DatePickerDialog dialog) {
		activity.datePicker = dialog;
	}

	public static void setDateOfBirth(En_838 activity, String dob) {
		activity.dateOfBirth = dob;
	}

	public static int getCurrentMonth(En_838 activity) {
		return activity.currentMonth;
	}

	public static long getCurrentTimeMillis(En_838 activity) {
		return activity.currentTimeMillis;
	}

	public static EditText getDabEditText(En_838 activity) {
		return activity.dabEditText;
	}

	public static void refreshFabOf(En_838 activity) {
		activity.refreshFab();
	}

	public static void setCurrentMonth(En_838 activity, int month) {
		activity.currentMonth = month;
	}

	public static int getCurrentYear(En_838 activity) {
		return activity.currentYear;
	}

	public static long getBirthMillis(En_838 activity) {
		return activity.birthMillis;
	}

	public static EditText getTrEditText(En_838 activity) {
		return activity.trEditText;
	}

	public static void markDobValid(En_838 activity) {
		activity.dobValid = true;
	}

	public static void setCurrentDay(En_838 activity, int day) {
		activity.currentDay = day;
	}

	public static int getCurrentDay(En_838 activity) {
		return activity.currentDay;
	}

	public static EditText getCirEditText(En_838 activity) {
		return activity.cirEditText;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}

	@Override
	public void onClick(View v) {
		// Only the submit button is handled. Other clicks fall through with no effect.
		if (v.getId() == submitButton.getId()) {
			// Clearing focus fires onFocusChange for the field being edited, so its validation
			// runs before the values are read below.
			if (focusedView != null)
				focusedView.clearFocus();

			Intent iActivity = new Intent(getBaseContext(),
					Presentation_Endo.class);
			Bundle b = new Bundle();
			String name = "";
			// Validation results land on planModel and are checked through isSAValidated further
			// down.
			planValidator.validateSumAssured(getSumAssured());
			planModel.setSumDAB(getDabValue());
			planModel.setSumTR(getTrValue());
			planModel.setSumCIR(getCirValue());
			// Each mode's computation starts from a freshly reset calculator.
			premiumCalculator.resetPremiumCalculator();
			// Recording the sum here makes the next focus-loss check skip this same value.
			lastSumAssured = getSumAssured();

			// All fifteen figures are zeroed, so after a single-mode branch only that mode's
			// extras are nonzero.
			yearlyBase = 0;
			yearlyTotal = 0;
			yearlyTax = 0;
			halfYearlyBase = 0;
			halfYearlyTotal = 0;
			halfYearlyTax = 0;
			quarterlyBase = 0;
			quarterlyTotal = 0;
			quarterlyTax = 0;
			monthlyBase = 0;
			monthlyTotal = 0;
			monthlyTax = 0;
			sessBase = 0;
			sessTotal = 0;
			sessTax = 0;

			String modeText = getModeText();

			if ((modeText).equalsIgnoreCase("Yearly")) {
				yearlyBase = premiumForMode("Yearly");
				yearlyTax = premiumCalculator.getServiceTax(yearlyBase);
				yearlyTotal = yearlyTax + yearlyBase;
				premium = yearlyBase;
			} else if ((modeText).equalsIgnoreCase("HALF YEARLY")) {
				halfYearlyBase = premiumForMode("Half Yearly");

				halfYearlyTax = premiumCalculator.getServiceTax(halfYearlyBase);

				halfYearlyTotal = halfYearlyTax + halfYearlyBase;
				premium = halfYearlyBase;
			} else if ((modeText).equalsIgnoreCase("QUARTERLY")) {
				quarterlyBase = premiumForMode("Quarterly");

				quarterlyTax = premiumCalculator.getServiceTax(quarterlyBase);
				quarterlyTotal = quarterlyTax + quarterlyBase;
				premium = quarterlyBase;
			} else if ((modeText).equalsIgnoreCase("Monthly")) {
				monthlyBase = premiumForMode("Monthly");

				monthlyTax = premiumCalculator.getServiceTax(monthlyBase);
				monthlyTotal = monthlyTax + monthlyBase;
				premium = monthlyBase;
			} else if ((modeText).equalsIgnoreCase("MONTHLY (ECS)")) {
				// MONTHLY (ECS) and SSS both write into the sess* fields.
				sessBase = premiumForMode("MONTHLY (ECS)");

				sessTax = premiumCalculator.getServiceTax(sessBase);
				sessTotal = sessTax + sessBase;
				premium = sessBase;
			} else if ((modeText).equalsIgnoreCase("SSS")) {
				sessBase = premiumForMode("SSS");

				sessTax = premiumCalculator.getServiceTax(sessBase);
				sessTotal = sessTax + sessBase;
				premium = sessBase;
			} else {
				yearlyBase = premiumForMode("Yearly");

				yearlyTax = premiumCalculator.getServiceTax(yearlyBase);
				yearlyTotal = yearlyTax + yearlyBase;
				premium = yearlyBase;
				premiumCalculator.resetPremiumCalculator();

				halfYearlyBase = premiumForMode("Half Yearly");

				halfYearlyTax = premiumCalculator.getServiceTax(halfYearlyBase);

				halfYearlyTotal = halfYearlyTax + halfYearlyBase;

				premiumCalculator.resetPremiumCalculator();

				quarterlyBase = premiumForMode("Quarterly");

				quarterlyTax = premiumCalculator.getServiceTax(quarterlyBase);
				quarterlyTotal = quarterlyTax + quarterlyBase;

				premiumCalculator.resetPremiumCalculator();
				monthlyBase = premiumForMode("Monthly");

				monthlyTax = premiumCalculator.getServiceTax(monthlyBase);
				monthlyTotal = monthlyTax + monthlyBase;

				premiumCalculator.resetPremiumCalculator();
				sessBase = premiumForMode("SSS");

				sessTax = premiumCalculator.getServiceTax(sessBase);
				sessTotal = sessTax + sessBase;

				premiumCalculator.resetPremiumCalculator();
			}

			// Blocks the hand-off when the model marks the sum or the age invalid, or when the age
			// or the sum reads as 0. In that case a toast is shown and nothing is sent.
			if (((!planModel.isSAValidated()) || (!planModel.isAgeValidated()))
					|| ((getAge() == 0) || (getSumAssured() == 0))) {
				Toast.makeText(getApplicationContext(),
						"Some values are Invalid.Enter right values.",
						Toast.LENGTH_SHORT).show();
			} else {
				b.putString("plan", "838 (Jeevan Pragati)");
				EditText nameEditText = (EditText) findViewById(R.id.name_etxt);
				// An empty name field is sent as "".
				if(nameEditText.getText()!=null){
					name = nameEditText.getText().toString();
				}
				b.putString("name", name);
				b.putInt("age", getAge());
				b.putInt("term", getTerm());
				b.putInt("ppt", getPpt());
				b.putInt("sum", (int) getSumAssured());
				b.putInt("dab", (int) getDabValue());
				b.putInt("term_rider", (int) getTrValue());
				b.putInt("cir", (int) getCirValue());
				b.putString("pwb_cir", pwbCirSpinner.getSelectedItem()
						.toString());
				b.putString("pwb", "N/A");

				b.putInt("yearly", yearlyTotal);
				b.putInt("half_yearly", halfYearlyTotal);
				b.putInt("quarterly", quarterlyTotal);
				b.putInt("monthly", monthlyTotal);
				b.putInt("sess", sessTotal);

				b.putInt("yearly_tax", yearlyTax);
				b.putInt("half_yearly_tax", halfYearlyTax);
				b.putInt("quarterly_tax", quarterlyTax);
				b.putInt("monthly_tax", monthlyTax);
				b.putInt("sess_tax", sessTax);

				b.putInt("yearly_noTax", yearlyBase);
				b.putInt("half_yearly_noTax", halfYearlyBase);
				b.putInt("quarterly_noTax", quarterlyBase);
				b.putInt("monthly_noTax", monthlyBase);
				b.putInt("sess_noTax", sessBase);
				// The mode is forced to Yearly, so yearlypremium and daily use the yearly premium
				// whatever mode was chosen.
				modeValue = "Yearly";

				planModel.setMode(modeValue);
				if (currentMode != modeValue) {
					updateYearFactor(modeValue);
					currentMode = modeValue;
				}
				b.putInt("yearlypremium", premiumCalculator.getTotalPremium());
				int dailyPremium = premiumCalculator.getTotalPremium();
				int totalPremium = (dailyPremium + premiumCalculator
						.getServiceTax(dailyPremium));
				// The daily figure is (yearly total + tax) / 365, rounded. For example, 36,500 +
				// 1,643 = 38,143, and 38,143 / 365 ≈ 104.5 rounds to 105.
				b.putInt("daily", Math.round((totalPremium) / 365f));

				b.putString("plan_no", planNo);
				b.putString("mode", getModeText());
				b.putString("premium",String.valueOf(premium));
				// The cast applies before the division, so the arithmetic is integer. A sum of
				// 250,000, a term of 20 and a bonus of 40 give 250 × 20 × 40 = 200,000. fab
				// follows the same rule: 250 × fab.
				b.putInt("bonus", (int) getSumAssured() / 1000 * getTerm()
						* getBonusValue());
				b.putInt("fab", (int) getSumAssured() / 1000
						* planValues.getFab());

				if (returnSpinner.getSelectedItem().toString() == "YES") {

					double pwbsumCal = 0.0;

					b.putString(
							"totalreturn",
							String.valueOf((int) maturityCalculator.maturitycalc(
									planNo, getSumAssured(), getAge(), getTerm(),
									planModel.getMode(), yearlyBase, monthlyBase, getPpt(),
									pwbsumCal, getBonusValue())));
				} else {
					b.putString("totalreturn", "N/A");

				}

				if (medicalSpinner.getSelectedItem().toString() == "YES") {
					String keyMr = medicalReq.MedicalRequirements(
							String.valueOf(getSumAssured()),
							String.valueOf(getSumAssured()),
							String.valueOf(getAge()), String.valueOf(getAge()));

					b.putString("medical", keyMr.length() > 0 ? keyMr : "N/A");
				} else {
					b.putString("medical", "N/A");
				}

				iActivity.putExtras(b);
				startActivity(iActivity);
				// Only the bases are cleared after launch. Totals and taxes keep their values
				// until the next submit zeroes them.
				yearlyBase = 0;
				halfYearlyBase = 0;
				quarterlyBase = 0;
				monthlyBase = 0;
				sessBase = 0;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.form_common1);
		planCode = 814;
		planNoView = (TextView) findViewById(R.id.plan_no_txtv);

		planNoView.setText("838 (Jeevan Pragati)");
		planCode = 838;

		// Database directory built from the app's package name. It is passed to the model and to
		// the maturity calculator.
		final String dbPath = "/data/data/"+getPackageName()+"/databases/";
		// The model is created first because every helper below wraps it. The validator needs both
		// model and values, and the calculator needs all three, so the order of construction
		// matters.
		planModel = new PlanModel("RATES838", "CRITICAL", "TR2",
				"CRITICAL_PWB", "SLRIDERMAS", "PLANS", "REBATE", dbPath,
				planCode);

		planValues = new ValuesPlan_14(getApplicationContext(), dbPath,
				planModel);

		planValidator = new PlanValidator(getApplicationContext(), planModel,
				planValues);
		premiumCalculator = new PremiumCalculator(getApplicationContext(),
				planValues, planModel, planValidator);
		medicalReq = new MedicalReq();
		maturityCalculator = new GetMaturity(getApplicationContext(), dbPath);

		Button backButton = (Button) findViewById(R.id.btnBack);
		backButton.setOnClickListener(new Plan838CloseListener(this));

		// If any lookup or setup step throws, the rest of this block is skipped and only a stack
		// trace is printed. The date setup after the block still runs.
		try {
			populateAgeOptions();
			ageSpinner = (Spinner) findViewById(R.id.age_spinner);
			termSpinner = (Spinner) findViewById(R.id.term_spinner);
			pptSpinner = (Spinner) findViewById(R.id.ppt_spinner);
			returnSpinner = (Spinner) findViewById(R.id.c_return);
			modeSpinner = (Spinner) findViewById(R.id.mode_spinner);
			medicalSpinner = (Spinner) findViewById(R.id.medical);
			pwbCirSpinner = (Spinner) findViewById(R.id.pwb_cir_spinner);

			ArrayAdapter<String> ageAdapter = new ArrayAdapter<String>(this,
					android.R.layout.simple_spinner_item, ageOptions);
			ageAdapter
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			ageSpinner.setAdapter(ageAdapter);

			populateYesNo(medicalSpinner);
			populateYesNo(returnSpinner);

			sumEditText = (EditText) findViewById(R.id.sum_etxt);
			dabEditText = (EditText) findViewById(R.id.dab_etxt);
			dabEditText.setTextColor(Color.BLACK);
			// The DAB field starts with the model's current DAB sum, and the term-rider and CIR
			// fields start at "0".
			setDabText(String.valueOf(planModel.getSumDAB()));
			cirEditText = (EditText) findViewById(R.id.cir_etxt);
			cirEditText.setTextColor(Color.BLACK);
			setCirText("0");
			trEditText = (EditText) findViewById(R.id.tr_etxt);
			trEditText.setTextColor(Color.BLACK);
			setTrText("0");
			bonusEditText = (EditText) findViewById(R.id.bonus_etxt);
			bonusEditText.setText("0");
			fabEditText = (EditText) findViewById(R.id.fab_etxt);
			fabEditText.setText("0");

			submitButton = (Button) findViewById(R.id.button1);

			// Each of the four amount fields gets its own watcher instance, which is given this
			// activity and that field.
			sumEditText.addTextChangedListener(new Plan838ValidationWatcher(this,sumEditText));
			dabEditText.addTextChangedListener(new Plan838ValidationWatcher(this,dabEditText));
			trEditText.addTextChangedListener(new Plan838ValidationWatcher(this,trEditText));
			cirEditText.addTextChangedListener(new Plan838ValidationWatcher(this,cirEditText));

			// Once the spinners have adapters and listeners, the age spinner's initial selection
			// calls onItemSelected. That fills the term list, whose own selection then fills the
			// premium-paying-term list.
			termSpinner.setOnItemSelectedListener(this);
			modeSpinner.setOnItemSelectedListener(this);
			medicalSpinner.setOnItemSelectedListener(this);
			returnSpinner.setOnItemSelectedListener(this);
			pwbCirSpinner.setOnItemSelectedListener(this);
			ageSpinner.setOnItemSelectedListener(this);
			sumEditText.setOnFocusChangeListener(this);
			dabEditText.setOnFocusChangeListener(this);
			trEditText.setOnFocusChangeListener(this);
			cirEditText.setOnFocusChangeListener(this);
			submitButton.setOnClickListener(this);

		} catch (Exception e) {
			e.printStackTrace();
		}

		Calendar calendar = GregorianCalendar.getInstance();
		currentTimeMillis = calendar.getTimeInMillis();
		currentYear = calendar.get(Calendar.YEAR);
		// Calendar.MONTH counts from 0, so 1 is added to store January as 1.
		currentMonth = calendar.get(Calendar.MONTH) + 1;
		currentDay = calendar.get(Calendar.DAY_OF_MONTH);

		EditText dobEditText = (EditText) findViewById(R.id.edDOB);
		Button btnClear = (Button) findViewById(R.id.btnClear);

		// One button clears the date and tapping the date field opens the picker. Both handlers
		// receive this activity.
		btnClear.setOnClickListener(new Plan838ClearDateListener(this, dobEditText));

		dobEditText.setOnClickListener(new Plan838DatePickerOpener(this));

	}

	@Override
	public void onItemSelected(AdapterView<?> adapterView, View view,
			int position, long id) {
		boolean pwbSelected = false;
		if (adapterView.getId() == modeSpinner.getId()) {
			// Records the mode text. When no term is selected yet, it returns before updating
			// currentMode.
			modeValue = getModeText();

			if (currentMode != modeValue) {
				if (termSpinner.getSelectedItem() == null)
					return;
				currentMode = modeValue;
			}

		} else if (adapterView.getId() == termSpinner.getId()) {
			term = getTerm();
			// The term is stored on the model before the premium-paying-term options are rebuilt,
			// because setPpt derives them from the model.
			planModel.setTerm(term);
			planValues.setPpt();
			String[] pptArray = planValues.getPpt();
			ArrayAdapter<String> pptAdapter = new ArrayAdapter<String>(this,
					android.R.layout.simple_spinner_item, pptArray);
			pptAdapter
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			pptSpinner.setAdapter(pptAdapter);
			// setAdapter has just replaced the list, so this reads the option now selected in the
			// new list and stores it on the model.
			ppt = getPpt();
			planModel.setPpt(ppt);
			// Bonus is reset and read again for key "14" on every term change.
			planValues.resetBonus();
			int bonusValue = planValues.getBonus("14");
			bonusEditText.setText(String.valueOf(bonusValue));
			// The fab value is refreshed only for terms of 15 or more. Shorter terms leave the
			// previous fab text in place.
			if (term >= 15) {
				refreshFab();
			}

			// The term-rider field ends disabled in both branches. Only when the rider is not
			// applicable is its text also set to "0".
			if (!planValidator.isTRApplicable()) {
				trEditText.setText("0");
				disableTrField();
			} else {
				disableTrField();
				sumEditText.clearFocus();
			}

			// Same pattern for CIR: always disabled, and zeroed when not applicable.
			if (!planValidator.isCIRApplicable()) {
				cirEditText.setText("0");
				disableCirField();
			} else
				disableCirField();
			if (previousTerm != term) {
				previousTerm = term;
			}

		} else if (adapterView.getId() == pwbCirSpinner.getId()) {
			// Picking YES while the CIR amount is 0 resets the selection to position 0. The flag
			// sent to the model is true only for YES with a nonzero CIR.
			if (pwbCirSpinner.getSelectedItem().toString()
					.equalsIgnoreCase("YES")) {
				if (getCirValue() == 0)
					pwbCirSpinner.setSelection(0);
				else {
					pwbSelected = true;

				}
			}
			planModel.setChkPWBSelected(pwbSelected);

		} else if (adapterView.getId() == ageSpinner.getId()) {
			// Age and mode are put on the model before validateAge, so validation sees the current
			// values.
			planModel.setAge(getAge());
			planModel.setMode(getModeText());
			planValidator.validateAge(getAge());
			setDabEnabled(planModel.isEnableDAB());
			// Each rider's validated flag is saved before its text is set and put back afterwards,
			// so it ends as it was before the text change.
			boolean dabValid = planModel.isDABValidated();
			setDabText(String.valueOf(planModel.getSumDAB()));
			planModel.setDABValidated(dabValid);

			boolean trValid = planModel.isTRValidated();
			planModel.isEnableTR();
			disableTrField();
			setTrText(String.valueOf(planModel.getSumTR()));
			planModel.setTRValidated(trValid);

			boolean cirValid = planModel.isCIRValidated();
			planModel.isEnableCIR();
			disableCirField();
			setCirText(String.valueOf(planModel.getSumCIR()));
			planModel.setCIRValidated(cirValid);
			// The term list is rebuilt for the new age. The new adapter's selection then runs the
			// term branch again, which refreshes the premium-paying term, bonus and fab.
			planValues.setTerms();
			String[] termArray = planValues.getTerms();
			ArrayAdapter<String> termAdapter = new ArrayAdapter<String>(this,
					android.R.layout.simple_spinner_item, termArray);
			termAdapter
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			termSpinner.setAdapter(termAdapter);
		} else if (adapterView.getId() == medicalSpinner.getId()) {
			if (medicalSpinner.getSelectedItem().toString().equals("YES")) {

			}
		} else if (adapterView.getId() == returnSpinner.getId()) {
			if (returnSpinner.getSelectedItem().toString().equals("YES")) {

			}
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {

		if (view.getId() == sumEditText.getId()) {
			// The sum is checked only when focus leaves the field while the age is valid. The
			// check is skipped when the sum equals the last accepted sum or when no term is
			// selected.
			if (!hasFocus && planModel.isAgeValidated()) {
				long sumAssured = getSumAssured();
				if (lastSumAssured == sumAssured)
					return;
				if (termSpinner.getSelectedItem() == null)
					return;

				planValidator.validateSumAssured(sumAssured);
				if (!planModel.isSAValidated()) {

					// On failure, a runnable is posted so it runs after the current focus change
					// has finished.
					sumEditText.post(new Plan838FocusRunnableOne(this));
				} else {
					if (getSumAssured() < planValues.getTRMin()) {
						disableTrField();
					}

					setDabEnabled(planModel.isEnableDAB());

					planModel.isEnableTR();
					disableTrField();

					planModel.isEnableCIR();
					disableCirField();
					// After a valid sum, the model's FAB column is set from it and all three
					// riders are marked validated.
					planModel.setFABColumn(sumAssured);

					planModel.setDABValidated(true);
					planModel.setTRValidated(true);
					planModel.setCIRValidated(true);
					planModel.setPpt(getPpt());

					// Remembering the accepted sum stops the same value from being validated again
					// on the next focus loss.
					lastSumAssured = sumAssured;

				}
			} else if (hasFocus) {
				// Remembered so that onClick can clear focus and start this field's validation.
				focusedView = sumEditText;
			}

		} else if (view.getId() == dabEditText.getId()) {
			if (!hasFocus) {
				long dabValue = getDabValue();

				// Each rider field follows the same steps: validate on focus loss, post a runnable
				// when invalid, otherwise remember the accepted value.
				planValidator.validateDAB(dabValue);
				if (!planModel.isDABValidated()) {
					dabEditText.post(new Plan838FocusRunnableTwo(this));
				} else if (lastDabValue != dabValue
						&& planModel.isDABValidated()) {
						lastDabValue = dabValue;
					}
			} else if (hasFocus) {
				// On focus gain, a valid DAB field is refilled with the model's DAB sum.
				if (planModel.isDABValidated())
					setDabText(String.valueOf(planModel.getSumDAB()));
				focusedView = dabEditText;

			}
		} else if (view.getId() == trEditText.getId()) {
			if (!hasFocus) {
				long trValue = getTrValue();

				planValidator.validateTR(trValue);
				if (!planModel.isTRValidated()) {
					trEditText.post(new Plan838FocusRunnableThree(this));
				} else if (lastTrValue != trValue && planModel.isTRValidated()) {
					lastTrValue = trValue;
				}
			} else if (hasFocus) {
				if (planModel.isTRValidated())
					setTrText(String.valueOf(planModel.getSumTR()));
				focusedView = trEditText;

			}
		} else if (view.getId() == cirEditText.getId()) {
			if (!hasFocus) {
				long cirValue = getCirValue();

				planValidator.validateCIR(cirValue);
				if (!planModel.isCIRValidated()) {
					cirEditText.post(new Plan838FocusRunnableFour(this));
				} else if (lastCirValue != cirValue
						&& planModel.isCIRValidated()) {
					lastCirValue = cirValue;
				}
				// A CIR of 0 resets the pwb/CIR spinner to position 0, whether or not validation
				// passed.
				if (cirValue == 0) {
					pwbCirSpinner.setSelection(0);
				}
			} else if (hasFocus) {
				if (planModel.isCIRValidated())
					setCirText(String.valueOf(planModel.getSumCIR()));
				focusedView = cirEditText;

			}
		}
	}

	private void updateYearFactor(String mode) {
		// The three monthly-style modes share a factor of 1/12 and 12 payments. A mode matching no
		// name keeps the previous factor and count, and that factor is still passed to the model.
		if (mode.equalsIgnoreCase("Yearly")) {
			yearFactor = 1;
			paymentsPerYear = 1;
		} else if (mode.equalsIgnoreCase("Half Yearly")) {
			yearFactor = 0.5;
			paymentsPerYear = 2;
		} else if (mode.equalsIgnoreCase("Quarterly")) {
			yearFactor = 0.25;
			paymentsPerYear = 4;
		} else if (mode.equalsIgnoreCase("Monthly")) {
			yearFactor = 0.08333333333333333;
			paymentsPerYear = 12;
		} else if (mode.equalsIgnoreCase("MONTHLY (ECS)")) {
			yearFactor = 0.08333333333333333;
			paymentsPerYear = 12;
		} else if (mode.equalsIgnoreCase("SSS")) {
			yearFactor = 0.08333333333333333;
			paymentsPerYear = 12;
		}
		planModel.setModeYears(yearFactor);
	}

	@Override
	public boolean onEditorAction(TextView arg0, int arg1, KeyEvent arg2) {
		// Returns false, so editor actions keep their default handling.
		return false;
	}
}

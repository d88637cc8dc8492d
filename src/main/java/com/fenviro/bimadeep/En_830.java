/*
 * Runs the data-entry screen for plan 830 and turns its inputs into a premium quote that is passed
 * to Presentation_Endo. onCreate builds one PlanModel and hands it to ValuesPlan_14, PlanValidator
 * and PremiumCalculator, so all three read and write the same model state. Spinner selections
 * cascade: the chosen age refills the term list, and the chosen term refills the paying-term list,
 * bonus and FAB. Fields are validated when they lose focus. The calculate button prices the
 * selected mode, or all modes, and bundles the results. Public static accessors take the activity
 * as an argument and expose private fields to code outside the class.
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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.ixtalix.tab_bimadeep.R;

import bellatra.DefaultValues;
import bellatra.ValuesPlan_14;

import norvorix.EnquiryListFocusField1Runnable;
import norvorix.EnquiryListFocusField2Runnable;
import norvorix.EnquiryListFocusField3Runnable;
import norvorix.EnquiryListFocusField4Runnable;
import norvorix.PrimaryClearDateListener;
import norvorix.PrimaryDatePickerListener;
import norvorix.PrimaryFieldWatcher;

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
 * Only click, focus-change and item-selection events do any work; onTouch and onEditorAction
 * return false, so those events are not consumed.
 */
public class En_830 extends Activity implements
		View.OnClickListener, View.OnFocusChangeListener, View.OnTouchListener,
		AdapterView.OnItemSelectedListener, TextView.OnEditorActionListener {
	/**
	 * Holds the last of the sum, DAB, TR or CIR fields to gain focus. onClick clears its focus
	 * first so that field's focus-loss validation runs before any premium is read.
	 */
	private View focusedView;
	/**
	 * Built by loadAgeOptions with one numeric string per whole age in the plan's range; it backs
	 * the age spinner.
	 */
	private String[] ageDroplist;
	private String selectedPremiumMode;
	// get default value
	private DefaultValues defaultValues;
	// set-up Plan Model
	private PlanModel planModel;
	// validate user-entered values
	private PlanValidator planValidator;
	// calculate Premium
	private PremiumCalculator premiumCalculator;
	// get medical requirement
	private MedicalReq medicalReq;
	// calculate Maturity
	private GetMaturity maturityCalculator;
	/**
	 * Stored by setDobText and only shown when applyDateOfBirth copies it into the date-of-birth
	 * field.
	 */
	private String dob;
	private DatePickerDialog datePickerDialog = null;

	/**
	 * day, month and year start as today's date in onCreate, with month 1-based because
	 * Calendar.MONTH is 0-based. The static setters can overwrite them.
	 */
	private int day;
	private int month;
	private int year;

	/**
	 * Wall-clock time in milliseconds captured once in onCreate, readable through getNowMillis.
	 */
	private long now;

	public boolean valid;
	/**
	 * applyDateOfBirth sets this false when the derived age falls outside the plan limits;
	 * markAgeApplicable sets it back to true.
	 */
	private boolean isAgeApplicable = true;

	/**
	 * Starts at -1 so the first focus loss with any entered sum counts as a change. onClick also
	 * updates it, so a later blur with the same sum only re-marks it validated.
	 */
	private long lastSumAssured = -1L;
	private int prevTerm = -1;
	private int selectedTerm = 0;

	/**
	 * Last values that passed validation for DAB, TR and CIR; each is updated only after its
	 * validator accepts the value.
	 */
	private long prevDab = -1L;
	private long prevTr = -1L;
	private long prevCir = -1L;

	/**
	 * Sent as "plan_no" in the quote bundle; planCode carries the same number as an int for
	 * PlanModel.
	 */
	private String planNo = "830";
	private int planCode;
	private String prevMode = "";
	private Bundle extra;
	private long birthDateMillis;
	private int selectedPremium;
	// cached sum assured, reset to Long.MIN_VALUE when the field changes
	private long sumCache = Long.MIN_VALUE;
	/**
	 * Fraction of a year covered by one instalment (1, 0.5, 0.25 or 1/12) and the matching
	 * instalments per year (1, 2, 4 or 12); both start as yearly.
	 */
	private double modeYears = 1.0d;
	private int modeCount = 1;
	TextView planNoView;
	private EditText sumField;
	private Spinner termSpinner;
	private Spinner pptSpinner;
	private Spinner medicalSpinner;
	private Spinner returnSpinner;
	private Spinner pwbSpinner;
	private Button calcButton;
	private CheckBox advPreContinuationBox;
	private Spinner ageSpinner;
	private Spinner modeSpinner;
	private EditText dabField;
	private EditText cirField;
	private EditText trField;
	private EditText bonusField;
	private EditText fabField;
	/**
	 * Per-mode figures for one click: total is the no-tax premium plus its service tax. All are
	 * zeroed at the start of each calculation, so modes that were not computed reach the bundle as
	 * 0.
	 */
	private int yearlyTotal;
	private int halfYearlyTotal, quarterlyTotal, monthlyTotal, sessTotal;

	private int yearlyTax;
	private int halfYearlyTax, quarterlyTax, monthlyTax, sessTax;

	private int yearlyNoTax = 0;
	private int halfYearlyNoTax = 0, quarterlyNoTax = 0, monthlyNoTax = 0, sessNoTax = 0;

	/**
	 * The spinner holds only the numeric strings from ageDroplist, so the parse succeeds once an
	 * item is selected.
	 */
	private int getAge() {
		return Integer.parseInt(ageSpinner.getSelectedItem().toString());
	}

	/**
	 * Puts the mode into the shared PlanModel and recomputes the year fraction only when the mode
	 * differs from the previous one. It then reads the total from the calculator, which works from
	 * that model. Callers reset the calculator between modes.
	 */
	private int calculatePremium(String premiumMode) {
		planModel.setMode(premiumMode);
		if (prevMode != premiumMode) {
			updateModeYears(premiumMode);
			prevMode = premiumMode;
		}
		return premiumCalculator.getTotalPremium();
	}

	/**
	 * Parses the field once and reuses the value until resetSumCache puts Long.MIN_VALUE back.
	 * Empty or non-numeric text caches 0, which the zero check in onClick then rejects.
	 */
	private long getSumAssured() {
		if (sumCache == Long.MIN_VALUE) {
			try {
				sumCache = Long.parseLong(sumField.getText().toString());
			} catch (Exception e) {
				sumCache = 00000000;
			}
		}

		return sumCache;
	}

	private String getMode() {
		return modeSpinner.getSelectedItem().toString();
	}

	private int getPpt() {
		return Integer.parseInt(pptSpinner.getSelectedItem().toString());
	}

	/**
	 * Left-pads single-digit numbers, for example "7" becomes "07" and "12" stays "12". Text that
	 * is not an integer throws NumberFormatException.
	 */
	public static String padTwoDigits(String text) {
		if (Integer.parseInt(text) < 10)
			return "0" + text;
		else
			return text;

	}

	/**
	 * getDab, getCir, getTr, getFab and getBonus all reparse their field on every call, with no
	 * cache. Each returns 0 when the text is empty or not a number.
	 */
	private long getDab() {
		long dab = 0L;
		try {
			dab = Long.parseLong(dabField.getText().toString());
		} catch (Exception e) {
		}
		return dab;
	}

	private long getCir() {
		long cir = 0L;
		try {
			cir = Long.parseLong(cirField.getText().toString());
		} catch (Exception e) {
		}
		return cir;
	}

	private long getTr() {
		long tr = 0L;
		try {
			tr = Long.parseLong(trField.getText().toString());
		} catch (Exception e) {
		}
		return tr;
	}

	private int getFab() {
		int fab = 0;
		try {
			fab = Integer.parseInt(fabField.getText().toString());
		} catch (Exception e) {
		}
		return fab;
	}

	private int getBonus() {
		int bonus = 0;
		try {
			bonus = Integer.parseInt(bonusField.getText().toString());
		} catch (Exception e) {
		}
		return bonus;
	}

	private void setDabText(String value) {
		dabField.setText(value);
	}

	private void setCirText(String value) {
		cirField.setText(value);
	}

	private void setTrText(String value) {
		trField.setText(value);
	}

	/**
	 * Fills ageDroplist with every age from minimum to maximum inclusive; for example, limits 8
	 * and 55 give 48 entries "8" to "55". A maximum more than one below the minimum gives a
	 * negative size and throws.
	 */
	private void loadAgeOptions() {
		int minAge = defaultValues.getAgeMin();
		int maxAge = defaultValues.getAgeMax();
		int ageDiff = maxAge - minAge + 1;
		ageDroplist = new String[ageDiff];
		int a = 0;
        while (minAge <= maxAge) {
        	ageDroplist[a] = String.valueOf(minAge);
        	minAge++;
        	a++;
        }
	}

	/**
	 * Position 0 is "YES" and position 1 is "NO"; the same list backs both the medical and the
	 * return spinners.
	 */
	private void populateYesNoSpinner(Spinner medicalSpinner) {
		List<String> medicalList = new ArrayList<String>();
		medicalList.add("YES");
		medicalList.add("NO");
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, medicalList);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		medicalSpinner.setAdapter(adapter);
	}

	/**
	 * Focusability changes along with the enabled state, so a disabled field cannot take focus and
	 * run its focus-loss validation.
	 */
	private void setDabEnabled(boolean enabled) {
		dabField.setEnabled(enabled);
		dabField.setFocusable(enabled);
		dabField.setFocusableInTouchMode(enabled);
	}

	/**
	 * Same pattern as setDabEnabled, applied to the term-rider field.
	 */
	private void setTrEnabled(boolean enabled) {
		trField.setEnabled(enabled);
		trField.setFocusable(enabled);
		trField.setFocusableInTouchMode(enabled);
	}

	/**
	 * Has no enabling counterpart; every path in this class that touches the CIR field leaves it
	 * disabled.
	 */
	private void disableCirField() {
		cirField.setEnabled(false);
		cirField.setFocusable(false);
		cirField.setFocusableInTouchMode(false);
	}

	/**
	 * Clears the stored FAB before reading it again, so the value shown reflects the current model
	 * state, such as a new sum or term.
	 */
	private void updateFab() {
		defaultValues.resetFab();
		int selectedFAB = defaultValues.getFab("14");
		fabField.setText(String.valueOf(selectedFAB));
	}

	/**
	 * Maps a mode label to its year fraction, for example "Quarterly" gives 0.25 and 4
	 * instalments. "SSS" is matched as a substring, so "SSS (MONTHLY-ECS)" also gives 1/12. An
	 * unmatched label keeps the previous values, which are still pushed to the model.
	 */
	private void updateModeYears(String selectedMode) {
		if (selectedMode.equalsIgnoreCase("Yearly")) {
			modeYears = 1.0d;
			modeCount = 1;
		} else if (selectedMode.equalsIgnoreCase("Half Yearly")) {
			modeYears = 0.5d;
			modeCount = 2;
		} else if (selectedMode.equalsIgnoreCase("Quarterly")) {
			modeYears = 0.25d;
			modeCount = 4;
		} else if (selectedMode.equalsIgnoreCase("Monthly")) {
			modeYears = 1.0d / 12d;
			modeCount = 12;
		} else if (selectedMode.equalsIgnoreCase("MONTHLY (ECS)")) {
			modeYears = 1.0d / 12d;
			modeCount = 12;
		} else if (selectedMode.contains("SSS")) {
			modeYears = 1.0d / 12d;
			modeCount = 12;
		}
		planModel.setModeYears(modeYears);
	}

	private int getTerm() {
		return Integer.parseInt(termSpinner.getSelectedItem().toString());
	}

	/**
	 * Pressing calculate copies paying term and rider sums into the model, validates the sum
	 * assured, prices the requested mode(s) and opens the presentation screen if validation
	 * passed.
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == calcButton.getId()) {
			if (focusedView != null)
				focusedView.clearFocus();
			// The paying term is read from its spinner only here, so it reaches the model just
			// before pricing.
			planModel.setPpt(getPpt());
			Intent intent = new Intent(getBaseContext(),
					Presentation_Endo.class);
			Bundle bundle = new Bundle();

			// Sets the model's sum-assured validation flag that the check before the bundle is
			// built reads.
			planValidator.validateSumAssured(getSumAssured());
			planModel.setSumDAB(getDab());
			planModel.setSumTR(getTr());
			planModel.setSumCIR(getCir());
			// Starts pricing from a reset calculator, since it is shared with earlier clicks.
			premiumCalculator.resetPremiumCalculator();
			lastSumAssured = getSumAssured();

			yearlyNoTax = 0;
			yearlyTotal = 0;
			yearlyTax = 0;
			halfYearlyNoTax = 0;
			halfYearlyTotal = 0;
			halfYearlyTax = 0;
			quarterlyNoTax = 0;
			quarterlyTotal = 0;
			quarterlyTax = 0;
			monthlyNoTax = 0;
			monthlyTotal = 0;
			monthlyTax = 0;
			sessNoTax = 0;
			sessTotal = 0;
			sessTax = 0;

			// A recognised mode prices only that mode. Any other label falls to the last branch,
			// which prices all five modes and resets the calculator after each.
			String selectedMode = getMode();

			if (selectedMode.equalsIgnoreCase("Yearly")) {
				yearlyNoTax = calculatePremium("Yearly");
				yearlyTax = premiumCalculator.getServiceTax(yearlyNoTax);
				yearlyTotal = yearlyNoTax + yearlyTax;
				selectedPremium = yearlyNoTax;
			} else if (selectedMode.equalsIgnoreCase("HALF YEARLY")) {
				halfYearlyNoTax = calculatePremium("Half Yearly");
				halfYearlyTax = premiumCalculator.getServiceTax(halfYearlyNoTax);
				halfYearlyTotal = halfYearlyNoTax + halfYearlyTax;
				selectedPremium = halfYearlyNoTax;
			} else if (selectedMode.equalsIgnoreCase("QUARTERLY")) {
				quarterlyNoTax = calculatePremium("Quarterly");
				quarterlyTax = premiumCalculator.getServiceTax(quarterlyNoTax);
				quarterlyTotal = quarterlyNoTax + quarterlyTax;
				selectedPremium = quarterlyNoTax;
			} else if (selectedMode.equalsIgnoreCase("Monthly")) {
				monthlyNoTax = calculatePremium("Monthly");
				monthlyTax = premiumCalculator.getServiceTax(monthlyNoTax);
				monthlyTotal = monthlyNoTax + monthlyTax;
				selectedPremium = monthlyNoTax;
			} else if (selectedMode.equalsIgnoreCase("MONTHLY (ECS)")) {
				sessNoTax = calculatePremium("MONTHLY (ECS)");
				sessTax = premiumCalculator.getServiceTax(sessNoTax);
				sessTotal = sessNoTax + sessTax;
				selectedPremium = sessNoTax;
			} else if (selectedMode.equalsIgnoreCase("SSS (MONTHLY-ECS)")) {
				// The model receives "SSS" rather than the spinner label; updateModeYears still
				// maps it to monthly through its substring match.
				sessNoTax = calculatePremium("SSS");
				sessTax = premiumCalculator.getServiceTax(sessNoTax);
				sessTotal = sessNoTax + sessTax;
				selectedPremium = sessNoTax;
			} else {
				yearlyNoTax = calculatePremium("Yearly");
				yearlyTax = premiumCalculator.getServiceTax(yearlyNoTax);
				yearlyTotal = yearlyNoTax + yearlyTax;
				selectedPremium = yearlyNoTax;
				premiumCalculator.resetPremiumCalculator();

				halfYearlyNoTax = calculatePremium("Half Yearly");
				halfYearlyTax = premiumCalculator.getServiceTax(halfYearlyNoTax);
				halfYearlyTotal = halfYearlyNoTax + halfYearlyTax;
				premiumCalculator.resetPremiumCalculator();

				quarterlyNoTax = calculatePremium("Quarterly");
				quarterlyTax = premiumCalculator.getServiceTax(quarterlyNoTax);
				quarterlyTotal = quarterlyNoTax + quarterlyTax;
				premiumCalculator.resetPremiumCalculator();

				monthlyNoTax = calculatePremium("Monthly");
				monthlyTax = premiumCalculator.getServiceTax(monthlyNoTax);
				monthlyTotal = monthlyNoTax + monthlyTax;
				premiumCalculator.resetPremiumCalculator();

				sessNoTax = calculatePremium("SSS");
				sessTax = premiumCalculator.getServiceTax(sessNoTax);
				sessTotal = sessNoTax + sessTax;

				premiumCalculator.resetPremiumCalculator();

			}

			// The quote is sent only when both sum assured and age passed validation and neither
			// value is zero; otherwise a toast asks for corrected input.
			if (planModel.isSAValidated() && planModel.isAgeValidated() && getAge() != 0 && getSumAssured() != 0) {

				bundle.putString("plan", "830 (LIMITED PREMIUM ENDOWMENT)");

				EditText nameInput = (EditText) findViewById(R.id.name_etxt);
				bundle.putString("name", (nameInput.getText() != null) ? nameInput.getText().toString() : "");
				bundle.putInt("age", getAge());
				bundle.putInt("term", getTerm());
				bundle.putInt("ppt", getPpt());
				bundle.putInt("sum", (int)getSumAssured());
				bundle.putInt("dab", (int)getDab());
				bundle.putInt("term_rider", (int)getTr());
				bundle.putInt("cir", (int)getCir());
				// This plan sends fixed premium-waiver values instead of reading the waiver
				// spinner.
				bundle.putString("pwb_cir", "0");
				bundle.putString("pwb", "N/A");
				bundle.putInt("yearly", yearlyTotal);
				bundle.putInt("half_yearly", halfYearlyTotal);
				bundle.putInt("quarterly", quarterlyTotal);
				bundle.putInt("monthly", monthlyTotal);
				bundle.putInt("sess", sessTotal);
				bundle.putInt("yearly_tax", yearlyTax);
				bundle.putInt("half_yearly_tax", halfYearlyTax);
				bundle.putInt("quarterly_tax", quarterlyTax);
				bundle.putInt("monthly_tax", monthlyTax);
				bundle.putInt("sess_tax", sessTax);
				bundle.putInt("yearly_noTax", yearlyNoTax);
				bundle.putInt("half_yearly_noTax", halfYearlyNoTax);
				bundle.putInt("quarterly_noTax", quarterlyNoTax);
				bundle.putInt("monthly_noTax", monthlyNoTax);
				bundle.putInt("sess_noTax", sessNoTax);

				// Switches the model back to yearly, so "yearlypremium" and "daily" always come
				// from the yearly premium, whatever mode was priced.
				selectedPremiumMode = "Yearly";
				planModel.setMode(selectedPremiumMode);
				if (prevMode != selectedPremiumMode) {
					updateModeYears(selectedPremiumMode);
					prevMode = selectedPremiumMode;
				}

				bundle.putInt("yearlypremium", premiumCalculator.getTotalPremium());
				int totalPremium = premiumCalculator.getTotalPremium();
				// The division is done in float and rounded. For example, a premium of 10000 plus
				// 450 tax gives 10450 / 365 = 28.63, rounded to 29.
				bundle.putInt("daily", Math.round((totalPremium + premiumCalculator.getServiceTax(totalPremium)) / 365f));

				bundle.putString("plan_no", planNo);
				bundle.putString("mode", getMode());
				bundle.putString("premium", String.valueOf(selectedPremium));
				// Integer arithmetic runs before the rounding. For example, term 20, sum 100000
				// and bonus rate 48 give 20 * 100000 * 48 / 1000 = 96000.
				long totalbonus = Math.round((getTerm() * getSumAssured() * getBonus() / 1000));
				bundle.putInt("bonus", (int)totalbonus);
				// The FAB rate is per thousand of sum assured; for example, sum 100000 and rate 30
				// give 3000.
				long fab= Math.round((getSumAssured() * getFab() / 1000));
				bundle.putInt("fab", (int)fab);

				// Sum assured plus FAB plus accrued bonus; with the figures above, 100000 + 3000 +
				// 96000 = 199000.
				long totalReturn = Math.round(
						(getSumAssured() +
								(getSumAssured() * getFab() / 1000) +
								(getTerm() * getSumAssured() * getBonus() / 1000)));
				bundle.putString("totalreturn",String.valueOf(totalReturn));

				// Medical requirements are looked up only when the return spinner reports "YES".
				// The sum and the age are each passed twice, and an empty result is shown as
				// "N/A".
				if (returnSpinner.getSelectedItem().toString() == "YES") {

					String string;

					string = medicalReq.MedicalRequirements(
							String.valueOf(getSumAssured()),
							String.valueOf(getSumAssured()),
							String.valueOf(getAge()),
							String.valueOf(getAge()));

					if (string.length() > 0) {
						bundle.putString("medical", string);
					} else {
						bundle.putString("medical", "N/A");
					}
				} else {
					bundle.putString("medical", "N/A");
				}

				intent.putExtras(bundle);
				startActivity(intent);

				// Only the no-tax figures are cleared after launching; every other figure is
				// zeroed at the start of the next click anyway.
				yearlyNoTax = 0;
				halfYearlyNoTax = 0;
				quarterlyNoTax = 0;
				monthlyNoTax = 0;
				sessNoTax = 0;
			} else {
				Toast.makeText(getApplicationContext(), "Some values are Invalid.Enter right values.", Toast.LENGTH_SHORT).show();
			}
		} else if (v.getId() == advPreContinuationBox.getId()) {
			// Mirrors the checkbox state into the model's advance-premium-continuation flag.
			if (advPreContinuationBox.isChecked())
				planModel.setAdvPreContinuation(true);
			else
				planModel.setAdvPreContinuation(false);
		}

	}

	/**
	 * Construction order matters: PlanModel comes first because ValuesPlan_14, PlanValidator and
	 * PremiumCalculator all take it, and defaultValues must exist before loadAgeOptions reads the
	 * age limits.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.form_common1);

		extra = this.getIntent().getBundleExtra("bundle");

        planNoView = (TextView) findViewById(R.id.plan_no_txtv);
        planNoView.setText("830 (LIMITED PREMIUM ENDOWMENT)");
        planCode = 830;

        // Points at the app's private databases directory, which PlanModel and GetMaturity receive
        // for their table lookups.
        String dbPath = "/data/data/" + getPackageName() + "/" + "databases" + "/";

		// The string arguments are table names read through dbPath; planCode ties the model to
		// plan 830.
		this.planModel = new PlanModel("RATES_ENDW", "CRITICAL", "TERM_830",
				"CRITICAL_PWB", "SLRIDERMAS", "PLANS", "REBATE", dbPath,planCode);

		this.defaultValues = new ValuesPlan_14(getApplicationContext(),dbPath, planModel);

		this.planValidator = new PlanValidator(getApplicationContext(),
				planModel, defaultValues);

		this.premiumCalculator = new PremiumCalculator(
				getApplicationContext(), defaultValues, planModel, planValidator);

		this.medicalReq=new MedicalReq();

		this.maturityCalculator=new GetMaturity(getApplicationContext(), dbPath);

		// get age droplist
		loadAgeOptions();

		ageSpinner = (Spinner) findViewById(R.id.age_spinner);

		termSpinner = (Spinner) findViewById(R.id.term_spinner);

		pptSpinner = (Spinner) findViewById(R.id.ppt_spinner);
		returnSpinner = (Spinner) findViewById(R.id.c_return);

		modeSpinner = (Spinner) findViewById(R.id.mode_spinner);

		medicalSpinner = (Spinner) findViewById(R.id.medical);

		pwbSpinner = (Spinner) findViewById(R.id.pwb_cir_spinner);

		ArrayAdapter<String> age_adapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, ageDroplist);
		age_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		ageSpinner.setAdapter(age_adapter);

		populateYesNoSpinner(medicalSpinner);
		populateYesNoSpinner(returnSpinner);

		sumField = (EditText) findViewById(R.id.sum_etxt);

		dabField = (EditText) findViewById(R.id.dab_etxt);
		dabField.setTextColor(Color.BLACK);
		// The DAB field starts with the model's default DAB sum, while CIR and TR start at 0.
		setDabText(String.valueOf(planModel.getSumDAB()));

		cirField = (EditText) findViewById(R.id.cir_etxt);
		cirField.setTextColor(Color.BLACK);
		setCirText("0");

		trField = (EditText) findViewById(R.id.tr_etxt);
		trField.setTextColor(Color.BLACK);
		setTrText("0");

		bonusField = (EditText) findViewById(R.id.bonus_etxt);
		bonusField.setText("0");

		fabField = (EditText) findViewById(R.id.fab_etxt);
		fabField.setText("0");

		calcButton = (Button) findViewById(R.id.button1);

		// The four numeric fields get PrimaryFieldWatcher instances built with this activity and
		// the field they watch.
		sumField.addTextChangedListener(new PrimaryFieldWatcher(this,sumField));
		dabField.addTextChangedListener(new PrimaryFieldWatcher(this,dabField));
		trField.addTextChangedListener(new PrimaryFieldWatcher(this,trField));
		cirField.addTextChangedListener(new PrimaryFieldWatcher(this,cirField));

		// Android reports a spinner's initial selection through onItemSelected. The age spinner
		// therefore starts the cascade that fills the term list and then the paying-term list.
		termSpinner.setOnItemSelectedListener(this);
		modeSpinner.setOnItemSelectedListener(this);
		medicalSpinner.setOnItemSelectedListener(this);
		returnSpinner.setOnItemSelectedListener(this);
		pwbSpinner.setOnItemSelectedListener(this);
		ageSpinner.setOnItemSelectedListener(this);

		// Validation of these four fields happens when they lose focus, in onFocusChange.
		sumField.setOnFocusChangeListener(this);
		dabField.setOnFocusChangeListener(this);
		trField.setOnFocusChangeListener(this);
		cirField.setOnFocusChangeListener(this);

		calcButton.setOnClickListener(this);

		Calendar calendar = GregorianCalendar.getInstance();

		now = calendar.getTimeInMillis();
		year = calendar.get(Calendar.YEAR);
		month = calendar.get(Calendar.MONTH) + 1;
		day = calendar.get(Calendar.DATE);

		// Tapping the date-of-birth field opens the picker through PrimaryDatePickerListener; the
		// clear button is handled by PrimaryClearDateListener.
		final EditText editText = (EditText) this
				.findViewById(R.id.edDOB);
		final Button buttonClear = (Button) this.findViewById(R.id.btnClear);
		buttonClear.setOnClickListener(new PrimaryClearDateListener(this,
				editText));
		editText.setOnClickListener(new PrimaryDatePickerListener(this));

	}

	/**
	 * Runs validation when the sum, DAB, TR or CIR field loses focus. On gaining focus it records
	 * the field in focusedView.
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (v.getId() == sumField.getId()) {
			if (hasFocus == false) {
				long sumAssured = getSumAssured();
				// proceed to other fields only if SA changed
				if (lastSumAssured != sumAssured
						&& termSpinner.getSelectedItem() != null) {

					// If the sum is rejected, EnquiryListFocusField1Runnable is posted and the
					// rest of the update is skipped, leaving lastSumAssured unchanged so the next
					// blur retries.
					planValidator.validateSumAssured(sumAssured);
					if (!planModel.isSAValidated()) {
						sumField.post(new EnquiryListFocusField1Runnable(this));
						return;
					}
					setDabEnabled(planModel.isEnableDAB());

					setTrEnabled(planModel.isEnableTR());
					// The model's TR switch can be overridden by the TR minimum; for example, with
					// a minimum of 200000 and a sum of 100000 the TR field stays disabled.
					if (getSumAssured() < defaultValues.getTRMin())
						setTrEnabled(false);
					boolean cirApplicable = planModel.isEnableCIR();
					if (cirApplicable) {
						disableCirField();
					} else
						disableCirField();

					// A new sum sets the FAB column and marks the three riders valid again, then
					// the FAB shown is refreshed for the new column.
					planModel.setFABColumn(sumAssured);
					planModel.setDABValidated(true);
					planModel.setTRValidated(true);
					planModel.setCIRValidated(true);

					updateFab();

					lastSumAssured = sumAssured;
				} else if (lastSumAssured == sumAssured)
					planModel.setSAValidated(true);
			} else if (hasFocus == true)
				focusedView = sumField;
		} else if (v.getId() == dabField.getId()) {
			// A rejected DAB posts EnquiryListFocusField3Runnable and returns without updating
			// prevDab.
			if (hasFocus == false) {
				long sumDAB = getDab();
				planValidator.validateDAB(sumDAB);
				if (!planModel.isDABValidated()) {
					dabField.post(new EnquiryListFocusField3Runnable(this));
					return;
				} else {
					if (prevDab != sumDAB && planModel.isDABValidated()) {
						prevDab = sumDAB;
					}
				}

			} else if (hasFocus == true) {
				// On focus gain a validated DAB field is rewritten with the model's stored DAB,
				// replacing whatever text was there.
				if (planModel.isDABValidated()) {
					setDabText(String.valueOf(planModel.getSumDAB()));
				}
				focusedView = dabField;
			}
		} else if (v.getId() == trField.getId()) {
			if (hasFocus == false) {
				long sumTR = getTr();
				// Same pattern as DAB for the term rider, using EnquiryListFocusField4Runnable
				// when rejected.
				planValidator.validateTR(sumTR);
				if (!planModel.isTRValidated()) {
					trField.post(new EnquiryListFocusField4Runnable(this));
					return;
				} else {
					if (prevTr != sumTR && planModel.isTRValidated()) {
						prevTr = sumTR;
					}
				}
			} else if (hasFocus == true) {
				if (planModel.isTRValidated()) {
					setTrText(String.valueOf(planModel.getSumTR()));
				}
				focusedView = trField;
			}
		} else if (v.getId() == cirField.getId()) {
			if (hasFocus == false) {
				long sumCIR = getCir();
				// Unlike DAB and TR, a rejected CIR does not return, so the zero check below still
				// runs.
				planValidator.validateCIR(sumCIR);
				if (!planModel.isCIRValidated()) {
					cirField.post(new EnquiryListFocusField2Runnable(this));
				} else {
					if (prevCir != sumCIR && planModel.isCIRValidated()) {
						prevCir = sumCIR;
					}
				}
				// Zero CIR moves the waiver spinner back to position 0.
				if (sumCIR == 0) {
					pwbSpinner.setSelection(0);
				}
			} else if (hasFocus == true) {
				if (planModel.isCIRValidated()) {
					setCirText(String.valueOf(planModel.getSumCIR()));
				}
				focusedView = cirField;
			}
		}

	}

	/**
	 * Reacts to the mode, term, waiver and age spinners; each branch updates the shared model and
	 * may refill a dependent spinner.
	 */
	@Override
	public void onItemSelected(AdapterView<?> parent, View v, int position,long id) {
		if (parent.getId() == modeSpinner.getId()) {
			selectedPremiumMode = getMode();
			planModel.setMode(selectedPremiumMode);

			if (prevMode != selectedPremiumMode
					&& termSpinner.getSelectedItem() != null) {

				// These branches repeat updateModeYears, except that "SSS" must match exactly. A
				// label such as "SSS (MONTHLY-ECS)" therefore leaves the previous fraction in
				// place, which is still pushed to the model.
				String mode = modeSpinner.getSelectedItem().toString();
				if (mode.equalsIgnoreCase("Yearly")) {
					modeYears = 1.0d;
					modeCount = 1;
				} else if (mode.equalsIgnoreCase("Half Yearly")) {
					modeYears = 0.5d;
					modeCount = 2;
				} else if (mode.equalsIgnoreCase("Quarterly")) {
					modeYears = 0.25d;
					modeCount = 4;
				} else if (mode.equalsIgnoreCase("Monthly")) {
					modeYears = 1.0d / 12d;
					modeCount = 12;
				} else if (mode.equalsIgnoreCase("MONTHLY (ECS)")) {
					modeYears = 1.0d / 12d;
					modeCount = 12;
				} else if (mode.equalsIgnoreCase("SSS")) {
					modeYears = 1.0d / 12d;
					modeCount = 12;
				}
				planModel.setModeYears(modeYears);
				prevMode = selectedPremiumMode;
			}
		} else if (parent.getId() == termSpinner.getId()) {
			// The term drives the paying-term choices: setPpt must run before getPpt, and the new
			// adapter replaces the previous paying-term list.
			selectedTerm = getTerm();
			planModel.setTerm(selectedTerm);

			defaultValues.setPpt();
			String[] namesList2 = defaultValues.getPpt();
			ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(this,
					android.R.layout.simple_spinner_item, namesList2);

			adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			pptSpinner.setAdapter(adapter1);

			// The bonus is cleared before it is read again for plan "830", then FAB is refreshed
			// for the new term.
			defaultValues.resetBonus();
			//Bonus Calculation
			int bonus1 = defaultValues.getBonus("830");

			bonusField.setText(String.valueOf(bonus1));

			updateFab();

			// When TR does not apply, the field is zeroed before being disabled, so getTr returns
			// 0. CIR is zeroed when it does not apply and is disabled in both cases.
			if (planValidator.isTRApplicable()) {
				setTrEnabled(true);
				sumField.clearFocus();
			} else {
				trField.setText("0");
				setTrEnabled(false);
			}
			if (planValidator.isCIRApplicable()) {
				disableCirField();
			} else {
				cirField.setText("0");
				disableCirField();
			}
			if (prevTerm != selectedTerm) {
				prevTerm = selectedTerm;

			}
		} else if (parent.getId() == pwbSpinner.getId()) {
			// Choosing "YES" with zero CIR snaps back to position 0, so the model's waiver flag is
			// true only when a CIR sum exists.
			String selectedChkPWB = pwbSpinner.getSelectedItem().toString();
			boolean chkPWB = false;
			if (selectedChkPWB.equalsIgnoreCase("YES")) {
				if (getCir() == 0) {
					pwbSpinner.setSelection(0);
				} else {
					chkPWB = true;
				}
			}
			planModel.setChkPWBSelected(chkPWB);
		} else if (parent.getId() == ageSpinner.getId()) {
			// The age must be validated before DAB and TR are enabled, since the model's enable
			// switches are read right after.
			planModel.setAge(getAge());
			planValidator.validateAge(getAge());
			setDabEnabled(planModel.isEnableDAB());
			// The three rider validation flags are read before and written back after the fields
			// are toggled, so they keep the values they had.
			boolean isDABValid = planModel.isDABValidated();
			planModel.setDABValidated(isDABValid);
			boolean isTrValid = planModel.isTRValidated();
			setTrEnabled(planModel.isEnableTR());
			planModel.setTRValidated(isTrValid);
			boolean isCIRVaid = planModel.isCIRValidated();
			boolean cirApplicable = planModel.isEnableCIR();

			disableCirField();
			planModel.setCIRValidated(isCIRVaid);

			planModel.setMode(getMode());

			// Refilling the term list sets a new adapter; its selection then runs the term branch
			// above, which refills the paying-term list.
			defaultValues.setTerms();
			String[] namesList1 = defaultValues.getTerms();
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
					android.R.layout.simple_spinner_item, namesList1);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			termSpinner.setAdapter(adapter);
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {

	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		return false;
	}

	/**
	 * The static methods below take the activity explicitly and give code outside the class read
	 * or write access to its private fields.
	 */
	public static long getNowMillis(En_830 activity) {
		return activity.now;
	}

	public static DatePickerDialog getDatePicker(En_830 activity) {
		return activity.datePickerDialog;
	}

	public static EditText getSumField(En_830 activity) {
		return activity.sumField;
	}

	public static PlanModel getPlanModel(En_830 activity) {
		return activity.planModel;
	}

	public static EditText getDabField(En_830 activity) {
		return activity.dabField;
	}

	public static EditText getTrField(En_830 activity) {
		return activity.trField;
	}

	public static EditText getCirField(En_830 activity) {
		return activity.cirField;
	}

	/**
	 * Only stores the text; applyDateOfBirth later puts it into the date-of-birth field.
	 */
	public static void setDobText(En_830 activity, String dob) {
		activity.dob = dob;
	}

	public static void setDatePicker(En_830 activity,
							  DatePickerDialog datePicker) {
		activity.datePickerDialog = datePicker;
	}

	/**
	 * The date setters follow the onCreate convention, with month 1-based.
	 */
	public static void setCurrentYear(En_830 activity, int currentYear) {
		activity.year = currentYear;
	}

	public static void setCurrentMonth(En_830 activity, int currentMonth) {
		activity.month = currentMonth;
	}

	public static void setCurrentDay(En_830 activity, int currentDay) {
		activity.day = currentDay;
	}

	/**
	 * Shows the date of birth and selects the matching age. The age rounds up when ageMonth >= 6
	 * and ageDay > 0; for example, 34 years 6 months 3 days selects 35, but 34 years 7 months 0
	 * days stays 34. The minimum check uses the unrounded years and the maximum check the rounded
	 * age, so with a maximum of 55, 55 years 6 months 1 day is rejected and the spinner is left
	 * unchanged.
	 */
	public static void applyDateOfBirth(En_830 activity, long ageYear,
								 long ageMonth, long ageDay) {
		final EditText editText = (EditText) activity
				.findViewById(R.id.edDOB);
		editText.setText(activity.dob);
		int yearAge = (int) ageYear;
		final int minAge = activity.defaultValues.getAgeMin();
		final int maxAge = activity.defaultValues.getAgeMax();
		if (yearAge < minAge || yearAge + (ageMonth >= 6 && ageDay > 0 ? 1 : 0) > maxAge) {
			activity.isAgeApplicable = false;
			Toast.makeText(activity.getApplicationContext(),
					"This Age is Not Applicable For This Plan.",
					Toast.LENGTH_LONG).show();
		} else {
			activity.isAgeApplicable = true;

			ArrayAdapter<String> ageAdapter = (ArrayAdapter<String>) activity.ageSpinner
					.getAdapter();
			int ageSpinnerIndex = ageAdapter.getPosition(yearAge + "");
			if (ageMonth >= 6 && ageDay > 0)
				ageSpinnerIndex = ageAdapter.getPosition((++yearAge) + "");

			activity.ageSpinner.setSelection(ageSpinnerIndex);
		}
	}

	public static void markAgeApplicable(En_830 activity) {
		activity.isAgeApplicable = true;
	}

	/**
	 * Makes the next getSumAssured call parse the sum field again instead of returning the cached
	 * value.
	 */
	public static void resetSumCache(En_830 activity) {
		activity.sumCache = Long.MIN_VALUE;
	}

	/**
	 * Only stores the value; it is read back through getBirthDateMillis.
	 */
	public static void setBirthDateMillis(En_830 activity, long birthDateMillis) {
		activity.birthDateMillis = birthDateMillis;
	}

	public static long getBirthDateMillis(En_830 activity) {
		return activity.birthDateMillis;
	}

	/**
	 * Return the date fields as last set by onCreate or the static setters.
	 */
	public static int getCurrentYear(En_830 activity) {
		return activity.year;
	}

	public static int getCurrentMonth(En_830 activity) {
		return activity.month;
	}

	public static int getCurrentDay(En_830 activity) {
		return activity.day;
	}
}

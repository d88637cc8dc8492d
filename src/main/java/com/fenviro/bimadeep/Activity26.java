/*
 * Drives a form that quotes a single-premium plan and hands the result to the Pres826 screen.
 * onCreate builds a PlanModel, then DefaultValues, PlanValidator and PremiumCalculator on the same
 * model and database path, so every component reads and writes one shared state. Spinner
 * selections and focus changes push age, term, mode and sum assured into that model and run
 * validation. A submit click recomputes the premium and tax, packs the figures into a Bundle and
 * starts the next activity. Static accessors let outside listener and runnable classes read and
 * change the activity's private date, picker and field state.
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

import norvorix.DetailFocusField1Runnable;
import norvorix.DetailFocusField2Runnable;
import norvorix.DetailFocusField3Runnable;
import norvorix.DetailResetDateClickListener;
import norvorix.DetailShowDatePickerClickListener;
import norvorix.DetailFieldWatcher;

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
 * onCreate registers this instance as the item listener of three spinners, the focus listener of
 * the sum-assured field and the submit button's click listener. onTouch and onEditorAction return
 * false, so those events keep their default handling.
 */
public class Activity26 extends Activity implements View.OnClickListener,
		View.OnFocusChangeListener, View.OnTouchListener,
		AdapterView.OnItemSelectedListener, TextView.OnEditorActionListener {

	private Bundle intentBundle;

	/**
	 * Captured once in onCreate and exposed only through getNowMillis.
	 */
	private long nowMillis;

	/**
	 * Month is stored 1-based, because onCreate adds one to Calendar.MONTH.
	 */
	private int currentYear;
	private int currentMonth;
	private int currentDay;
	/**
	 * Stays null until setDobPicker stores a dialog.
	 */
	private DatePickerDialog dobPicker = null;

	private TextView planNoView;

	private EditText nameField;
	private EditText dabField;
	private EditText bonusField;

	private EditText sumAssuredField;

	/**
	 * Starts true, so submit is allowed before any date is picked; applyDobAge sets it false when
	 * the computed age is out of range.
	 */
	private boolean dobValid = true;

	private EditText cirField;
	private EditText trField;

	private Button submitButton;

	private String[] ageOptions;
	private Spinner ageSpinner;
	private Spinner termSpinner;
	private Spinner pptSpinner;
	private Spinner modeSpinner;

	private View focusedView;

	/** last sumAssured validated */
	private long lastSumAssured = -1;

	// Value used when Term is changed
	private int lastTerm = -1;
	private int term = 0;

	/** last DAB validated */
	private long lastDab = -1;

	/** last TR validated */
	private long lastTr = -1;

	/** last CIR validated */
	private long lastCir = -1;

	/** last mode validated */
	private String lastMode = "";

	/** premium */
	private int premium;

	private String mode;

	/** Cache for parsed sum assured value */
	private long cachedSumAssured = Long.MIN_VALUE;

	/**
	 * Length of one instalment in years and the number of instalments per year; only modeYears is
	 * passed to the model.
	 */
	private double modeYears = 1.0;
	private int periodsPerYear = 1;

	private String dobText;
	private DefaultValues planValues;
	private PlanValidator validator;
	private PlanModel planModel;
	private PremiumCalculator calculator;
	private MedicalReq medicalReq;
	private GetMaturity maturity;

	/**
	 * Premium before tax, set on each submit from the calculator total.
	 */
	private int singlePremium;

	/**
	 * These totals are zeroed after the next screen is started.
	 */
	private int pendingTotal = 0;
	private int pendingDaily = 0;

	private int pendingFab = 0;
	private int pendingBonus = 0;
	private int pendingYearly = 0;

	private String planCode = "826";
	private int planNo;

	public boolean pendingFlag;
	
	/**
	 * Stored and read only through the static accessors below.
	 */
	private long birthDateMillis;

	/**
	 * The loyalty field is looked up and parsed on every call; empty, non-numeric or out-of-range
	 * text gives 0.
	 */
	private int getLoyaltyValue() {
		int loyalvalue = 0;
		EditText x = (EditText) findViewById(R.id.loyality_etxt);
		try {
			loyalvalue = Integer.parseInt(x.getText().toString());
		} catch (Exception e) {
		}
		return loyalvalue;
	}

	/**
	 * The first call parses the field and caches the result, caching 0 for unparsable text. Later
	 * calls return the cache even after the text changes, until resetSumAssuredCache clears it.
	 * Typing "100000" caches 100000.
	 */
	private long getSumAssured() {
		long sumAssured = 0;
		if (cachedSumAssured != Long.MIN_VALUE) {
			sumAssured = cachedSumAssured;
		} else {
			try {
				sumAssured = Long.parseLong(sumAssuredField.getText().toString());
			} catch (Exception e) {
				sumAssured = 0;
			}
			cachedSumAssured = sumAssured;
		}
		return sumAssured;
	}

	private String getSelectedMode() {
		return modeSpinner.getSelectedItem().toString();
	}

	/**
	 * Pads a number below 10 with a leading zero, so "5" becomes "05" and "12" is unchanged;
	 * non-numeric text throws NumberFormatException.
	 */
	public static String padTwoDigits(String x) {
		if (Integer.parseInt(x) < 10)
			return "0" + x;
		else
			return x;
	}
	
	/**
	 * Fills one entry per whole age in the plan's range; with a minimum of 18 and a maximum of 50
	 * the array holds 33 strings, "18" to "50". planValues must be set first.
	 */
	private void buildAgeOptions() {
		int ageMin = planValues.getAgeMin();
		int ageMax = planValues.getAgeMax();
		int j = 0;
		ageOptions = new String[ageMax - ageMin + 1];
		for (int i = ageMin; i <= ageMax; i++, j++)
			ageOptions[j] = String.valueOf(i);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.form_loyality1);

		intentBundle = getIntent().getBundleExtra("bundle");

		planNoView = (TextView) findViewById(R.id.plan_no_txtv);
		planNoView.setText("826 (JEEVAN SHAGUN)");
		planNo = 826;

		// Path of the app's private databases folder, shared by the model and every helper built
		// below.
		String DB_PATH = "/data/data/" + this.getPackageName() + "/databases/";

		// The model comes first because DefaultValues, the validator and the calculator each take
		// it, and the calculator also takes the validator.
		planModel = new PlanModel(
				" RATES_SINGLE",
				"CRITICAL",
				"TR",
				"CRITICAL_PWB",
				"SLRIDERMAS",
				"PLANS", "REBATE",
				DB_PATH, planNo);

		planValues = new ValuesPlan_14(getApplicationContext(), DB_PATH,
				planModel);
		validator = new PlanValidator(getApplicationContext(), planModel,
				planValues);
		calculator = new PremiumCalculator(getApplicationContext(),
				planValues, planModel, validator);

		medicalReq = new MedicalReq(getApplicationContext(), DB_PATH);
		maturity = new GetMaturity(getApplicationContext(), DB_PATH);

		// The current date is taken once, so later age checks use the moment the screen was
		// created.
		Calendar calendar = GregorianCalendar.getInstance();
		nowMillis = calendar.getTimeInMillis();
		currentYear = calendar.get(Calendar.YEAR);
		currentMonth = calendar.get(Calendar.MONTH) + 1;
		currentDay = calendar.get(Calendar.DATE);

		// Tapping the date field opens the picker through a listener class, and the Clear button
		// resets the field.
		EditText dobEdit = (EditText) findViewById(R.id.edDOB);
		Button clear = (Button) findViewById(R.id.btnClear);
		clear.setOnClickListener(new DetailResetDateClickListener(
				Activity26.this, dobEdit));
		dobEdit.setOnClickListener(new DetailShowDatePickerClickListener(
				Activity26.this));

		// Must run before the age adapter is built, as the adapter wraps ageOptions.
		buildAgeOptions();

		// The term and ppt spinners get no adapter here; the age branch of onItemSelected supplies
		// the term entries and the term branch supplies ppt.
		ageSpinner = (Spinner) findViewById(R.id.age_spinner);
		termSpinner = (Spinner) findViewById(R.id.term_spinner);
		pptSpinner = (Spinner) findViewById(R.id.ppt_spinner);
		modeSpinner = (Spinner) findViewById(R.id.mode_spinner);

		ArrayAdapter<String> ageSpinnerAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, ageOptions);
		ageSpinnerAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		// SINGLE is the only mode offered, so none of the named mode branches in onItemSelected
		// match it and modeYears keeps its previous value.
		List<String> listModeSpinner = new ArrayList<String>();
		listModeSpinner.add("SINGLE");
		ArrayAdapter<String> modeSpinnerAdapter = new ArrayAdapter<String>(
				this, android.R.layout.simple_spinner_item,
				listModeSpinner);
		modeSpinnerAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		ageSpinner.setAdapter(ageSpinnerAdapter);
		modeSpinner.setAdapter(modeSpinnerAdapter);

		nameField = (EditText) findViewById(R.id.name_etxt);
		sumAssuredField = (EditText) findViewById(R.id.sumassured_etxt);

		dabField = (EditText) findViewById(R.id.dab_etxt);

		dabField.setTextColor(Color.BLACK);

		cirField = (EditText) findViewById(R.id.cir_etxt);
		cirField.setTextColor(Color.BLACK);

		trField = (EditText) findViewById(R.id.tr_etxt);
		trField.setTextColor(Color.BLACK);

		// Bonus and FAB are shown as fixed zeros and cannot be edited.
		bonusField = (EditText) findViewById(R.id.bonus_etxt);
		bonusField.setText("0");
		bonusField.setEnabled(false);

		EditText fabView = (EditText) findViewById(R.id.fab_etxt);
		fabView.setText("0");
		fabView.setEnabled(false);
		submitButton = (Button) findViewById(R.id.button1);

		sumAssuredField.addTextChangedListener(new DetailFieldWatcher(
				Activity26.this, sumAssuredField));
		termSpinner.setOnItemSelectedListener(this);
		modeSpinner.setOnItemSelectedListener(this);
		ageSpinner.setOnItemSelectedListener(this);
		sumAssuredField.setOnFocusChangeListener(this);

		submitButton.setOnClickListener(this);

	}

	/**
	 * Only the submit button is handled; every other view is ignored.
	 */
	@Override
	public void onClick(View v) {

		if (v.getId() == submitButton.getId()) {

			if (dobValid) {
				// Clearing focus first runs the focused field's focus-loss validation before the
				// values below are read.
				if (focusedView != null)
					focusedView.clearFocus();
				Intent intent = new Intent(this.getBaseContext(),
						Pres826.class);
				Bundle myIntentBundle = new Bundle();

				// Re-validating with the current sum sets the model's sum-assured flag checked
				// further down.
				validator.validateSumAssured(getSumAssured());

				// Rider sums are zeroed in the model before the calculator is reset and asked for
				// the total.
				planModel.setSumDAB(0);
				planModel.setSumTR(0);
				planModel.setSumCIR(0);

				calculator.resetPremiumCalculator();

				lastSumAssured = getSumAssured();
				singlePremium = calculator.getTotalPremium();
				int tax = calculator.getServiceTax(singlePremium);
				// With a total of 50000 and tax of 900, the "single" entry is 50900 while
				// "single_noTax" stays 50000.
				int yearlyPremium = singlePremium + tax;

				// Both model flags must be set and neither age nor sum may be zero; otherwise only
				// a toast is shown.
				if (planModel.isSAValidated() && planModel.isAgeValidated()
						&& (getAge() != 0) && (getSumAssured() != 0)) {

					myIntentBundle.putString("plan", "826 (JEEVAN SHAGUN)");
					String cus_name = "";
					if (nameField.getText() != null) {
						cus_name = nameField.getText().toString();
					}
					myIntentBundle.putString("name", cus_name);
					myIntentBundle.putInt("age", getAge() );
					// Term 12 and ppt 1 match the only entries the term and ppt spinners are
					// given.
					myIntentBundle.putInt("term", 12);
					myIntentBundle.putInt("ppt", 1);
					// Long values are narrowed to int to fit the bundle's int entries.
					myIntentBundle.putInt("sum", (int) getSumAssured());
					myIntentBundle.putInt("dab", (int) getDab());
					myIntentBundle.putInt("term_rider", (int) getTrValue());
					myIntentBundle.putInt("cir", (int) getCirValue());
					myIntentBundle.putString("pwb_cir", "0");
					myIntentBundle.putString("pwb", "N/A");
					myIntentBundle.putInt("single", yearlyPremium);
					myIntentBundle.putInt("single_tax", tax);
					myIntentBundle.putInt("single_noTax",
							singlePremium);
					// getYearlyPremium also switches the model's mode to "Yearly", and that mode
					// stays set after this call.
					myIntentBundle.putInt("yearlypremium",
							getYearlyPremium());
					myIntentBundle.putInt("daily",
							getDailyPremium());
					myIntentBundle.putString("plan_no", planCode);
					myIntentBundle.putString("mode",
							getSelectedMode());

					myIntentBundle.putInt("bonus",0);
					// The product is computed in long before dividing by 1000. For example
					// 50 * 100000 / 1000 = 5000.
					myIntentBundle.putInt("fab",
							(int) (getLoyaltyValue() * getSumAssured()
									/ 1000));

					myIntentBundle.putInt("yearlypremium",
							getYearlyPremium());
					myIntentBundle.putInt("daily",
							getDailyPremium());
					myIntentBundle.putString("plan_no", planCode);
					myIntentBundle.putString("mode",
							getSelectedMode());
					myIntentBundle.putString("premium",
							String.valueOf(premium));

					myIntentBundle.putInt("bonus",0);
					// For example 100000 + 100000 * 50 / 1000 = 105000.
					long totalreturn = getSumAssured() + getSumAssured()
							* getLoyaltyValue() / 1000L;
					myIntentBundle.putString("totalreturn",
							String.valueOf(totalreturn));

					if ("N/A" == "YES") {
						String medicalAtAge;
						medicalAtAge = medicalReq.MedicalRequirements(
								String.valueOf(getSumAssured()),
								String.valueOf(getSumAssured()),
								String.valueOf(getAge()),
								String.valueOf(getAge()));

						if (medicalAtAge.length() > 0) {
							myIntentBundle.putString("medical", medicalAtAge);
						} else {
							myIntentBundle.putString("medical", "N/A");
						}
					} else {
						myIntentBundle.putString("medical", "N/A");
					}

					// The pending totals are cleared only after the next activity has been
					// started.
					intent.putExtras(myIntentBundle);
					startActivity(intent);
					pendingTotal = 0;
					pendingDaily = 0;
					pendingFab = 0;
					pendingBonus = 0;
					pendingYearly = 0;

				} else {
					Toast.makeText(getApplicationContext(),
							"Some values are Invalid." + "Enter right values.",
							Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(getApplicationContext(),
						"Invalid Date Of Birth.", Toast.LENGTH_SHORT).show();
			}

		}
	}

	/**
	 * Each field branch validates its value when focus leaves and refreshes the shown value when
	 * focus arrives.
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (v.getId() == sumAssuredField.getId()) {
			// Validation runs only when the sum differs from the last accepted one and the term
			// spinner has a selection; an unchanged sum just marks the model validated again.
			if (!hasFocus) {
				long newSumAssured = getSumAssured();
				if (lastSumAssured != newSumAssured
						&& termSpinner.getSelectedItem() != null) {
					validator.validateSumAssured(newSumAssured);
					if (!planModel.isSAValidated()) {
						// The runnable is queued on the view so it runs after the current focus
						// change finishes.
						sumAssuredField.post(new DetailFocusField1Runnable(
								Activity26.this));
					} else {
						if (getSumAssured() < planValues.getTRMin()) {
							disableTrField();
						}
						if (planModel.isEnableDAB()) {
						}
						disableDabField();
						if (planModel.isEnableTR()) {
						}
						disableTrField();
						if (planModel.isEnableCIR()) {
						}
						disableCirField();
						// After an accepted sum, all three rider fields are disabled, the FAB
						// column is set from the sum and every rider flag is marked valid, so no
						// rider can block submit.
						planModel.setFABColumn(newSumAssured);
						planModel.setDABValidated(true);
						planModel.setTRValidated(true);
						planModel.setCIRValidated(true);

						lastSumAssured = newSumAssured;
					}
				} else if (lastSumAssured == newSumAssured) {
					planModel.setSAValidated(true);
				}
			} else if (hasFocus) {
				focusedView = sumAssuredField;
			}
		} else if (v.getId() == dabField.getId()) {
			if (!hasFocus) {
				long newDab = getDab();
				validator.validateDAB(newDab);
				if (!planModel.isDABValidated()) {
					dabField.post(new DetailFocusField3Runnable(
							Activity26.this));
				} else if (lastDab != newDab && planModel.isDABValidated()) {
					// The last DAB is updated only for a valid value that differs from it.
					lastDab = newDab;
				}
			} else if (hasFocus) {
				if (planModel.isDABValidated()) {
					if (planModel.getSumDAB() == 0) {
						setDabText(String.valueOf(
								planValues.getDABMax(planModel.getSumAssured())));
					} else {
						setDabText(String.valueOf(planModel.getSumDAB()));
					}
				}
				focusedView = dabField;
			}
		} else if (v.getId() == trField.getId()) {
			if (planModel.isTRValidated()) {
				if (planModel.getSumTR() == 0) {
					setTrText(String.valueOf(planValues.getTRMax(planModel.getSumAssured())));
				} else {
					setTrText(String.valueOf(planModel.getSumTR()));
				}
				focusedView = trField;
			}
		} else if (v.getId() == cirField.getId()) {
			if (!hasFocus) {
				long newCir = getCirValue();
				validator.validateCIR(newCir);
				if (!planModel.isCIRValidated()) {
					cirField.post(new DetailFocusField2Runnable(Activity26.this));
				} else if (lastCir != newCir && planModel.isCIRValidated()) {
					lastCir = newCir;
				}
			} else if (hasFocus) {
				// Unlike the DAB branch, the CIR branch shows the stored sum even when it is zero.
				if (planModel.isCIRValidated()) {
					setCirText(String.valueOf(planModel.getSumCIR()));
				}
				focusedView = cirField;
			}
		}
	}

	/**
	 * Dispatches on the spinner's id: mode sets modeYears, term fixes ppt and disables the riders,
	 * and age resets the riders and rebuilds the term list.
	 */
	@Override
	public void onItemSelected(AdapterView parent, View v, int pos, long id) {
		if (parent.getId() == modeSpinner.getId()) {
			mode = getSelectedMode();
			planModel.setMode(mode);
			// compute modeYears: 1 - yearly / 0.5 - half yearly / 0.25 -
			// quarterly / 0.08333 - monthly
			if (lastMode != mode && termSpinner.getSelectedItem() != null) {
				String selectedMode = modeSpinner.getSelectedItem().toString();
				if (selectedMode.equalsIgnoreCase("Yearly"))
				{
					modeYears = 1;
					periodsPerYear = 1;
				} else if (selectedMode.equalsIgnoreCase("Half Yearly"))
				{
					modeYears = 0.5;
					periodsPerYear = 2;
				} else if (selectedMode.equalsIgnoreCase("Quarterly"))
				{
					modeYears = 0.25;
					periodsPerYear = 4;
				} else if (selectedMode.equalsIgnoreCase("Monthly"))
				{
					modeYears = 1 / 12d;
					periodsPerYear = 12;
				} else if (selectedMode.equalsIgnoreCase("MONTHLY (ECS)"))
				{
					modeYears = 1 / 12d;
					periodsPerYear = 12;
				} else if (selectedMode.equalsIgnoreCase("SSS"))
				{
					modeYears = 1 / 12d;
					periodsPerYear = 12;
				}

				planModel.setModeYears(modeYears);
				lastMode = mode;
			}
		} else if (parent.getId() == termSpinner.getId()) {
			// A term entry that is not a number would throw NumberFormatException here.
			term = Integer.parseInt(termSpinner.getSelectedItem().toString());
			planModel.setTerm(term);

			// PPT is always 1, and the ppt spinner is rebuilt with that single entry each time the
			// term changes.
			planModel.setPpt(1);
			String[] ppt = { "1" };

			ArrayAdapter<String> pptSpinnerAdapter = new ArrayAdapter<String>(
					this, android.R.layout.simple_spinner_item, ppt);
			pptSpinnerAdapter
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

			pptSpinner.setAdapter(pptSpinnerAdapter);

			bonusField.setText("0");
			// Both branches disable the TR field; when TR does not apply its text is also set to
			// "0".
			if (validator.isTRApplicable()) {
				disableTrField();
				sumAssuredField.clearFocus();
			} else {
				trField.setText("0");
				disableTrField();
			}
			if (validator.isCIRApplicable()) {
				disableCirField();
			} else {
				cirField.setText("0");
				disableCirField();
			}
			if (lastTerm != term) {
				lastTerm = term;
			}

		}

		else if (parent.getId() == ageSpinner.getId()) {
			// The age is stored in the model before it is validated.
			planModel.setAge(getAge());
			validator.validateAge(getAge());
			
			if (planModel.isEnableDAB()) {
			}
			disableDabField();
			// Each rider's validated flag is read before its sum is zeroed and written back
			// afterwards, so the reset leaves the flag unchanged.
			boolean dabStatus = planModel.isDABValidated();
			setDabText(String.valueOf(0));
			planModel.setSumDAB(0);
			planModel.setDABValidated(dabStatus);

			boolean trStatus = planModel.isTRValidated();
			if (planModel.isEnableTR()) {
			}

			disableTrField();
			setTrText(String.valueOf(0));

			planModel.setSumTR(0);
			planModel.setTRValidated(trStatus);

			boolean cirStatus = planModel.isCIRValidated();

			if (planModel.isEnableCIR()) {
			}

			disableCirField();
			setCirText(String.valueOf(0));
			planModel.setSumCIR(0);
			planModel.setCIRValidated(cirStatus);

			
			// Setting a new adapter makes the spinner report its first entry, which runs the term
			// branch above with 12.
			String[] term = { "12" };

			ArrayAdapter<String> termSpinnerAdapter = new ArrayAdapter<String>(
					this, android.R.layout.simple_spinner_item, term);
			termSpinnerAdapter
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			termSpinner.setAdapter(termSpinnerAdapter);
			}

	}

	@Override
	public void onNothingSelected(AdapterView parent) {
	}

	/**
	 * Empty or non-numeric text gives 0. The TR and CIR readers below work the same way.
	 */
	private long getDab() {
		long dab = 0;
		try {
			dab = Long.parseLong(dabField.getText().toString());
		} catch (Exception e) {
			dab = 0;
		}
		return dab;
	}

	private long getTrValue() {
		long trValue = 0;
		try {
			trValue = Long.parseLong(trField.getText().toString());
		} catch (Exception e) {
			trValue = 0;
		}
		return trValue;
	}

	private long getCirValue() {
		long cirValue = 0;
		try {
			cirValue = Long.parseLong(cirField.getText().toString());
		} catch (Exception e) {
			cirValue = 0;
		}
		return cirValue;
	}

	/**
	 * Parses the selected age string; every entry comes from ageOptions, so it is a whole number.
	 */
	private int getAge() {
		return Integer.parseInt(ageSpinner.getSelectedItem().toString());
	}

	/**
	 * Forces the model into "Yearly" mode, setting modeYears to 1 when the last mode differs, then
	 * returns the calculator's total for that mode.
	 */
	private int getYearlyPremium() {

		mode = "Yearly";
		planModel.setMode(mode);
		// compute modeYears: 1 - yearly / 0.5 - half yearly / 0.25 - quarterly
		// / 0.08333 - monthly
		if (lastMode != mode) {
			String selectedMode = mode;
			if (selectedMode.equalsIgnoreCase("Yearly"))
			{
				modeYears = 1;
				periodsPerYear = 1;
			} else if (selectedMode.equalsIgnoreCase("Half Yearly"))
			{
				modeYears = 0.5;
				periodsPerYear = 2;
			} else if (selectedMode.equalsIgnoreCase("Quarterly"))
			{
				modeYears = 0.25;
				periodsPerYear = 4;
			} else if (selectedMode.equalsIgnoreCase("Monthly"))
			{
				modeYears = 1 / 12d;
				periodsPerYear = 12;
			} else if (selectedMode.equalsIgnoreCase("MONTHLY (ECS)"))
			{
				modeYears = 1 / 12d;
				periodsPerYear = 12;
			} else if (selectedMode.contains("SSS"))
			{
				modeYears = 1 / 12d;
				periodsPerYear = 12;
			}

			planModel.setModeYears(modeYears);

			lastMode = mode;
		}
		int yearlyPremium = calculator.getTotalPremium();

		return yearlyPremium;

	}
	/**
	 * Integer division by 365: a total of 36500 gives 100, and any total below 365 gives 0.
	 */
	private int getDailyPremium() {
		int dailyPremium = calculator.getTotalPremium();
		dailyPremium /= 365;
		return dailyPremium;
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}

	/**
	 * Turning off focusability as well as enabled state keeps the field from taking focus by touch
	 * or keys. The TR and CIR versions below do the same.
	 */
	private void disableDabField() {
		dabField.setEnabled(false);
		dabField.setFocusable(false);
		dabField.setFocusableInTouchMode(false);
	}

	private void setDabText(String text) {
		dabField.setText(text);
	}

	private void disableTrField() {
		trField.setEnabled(false);
		trField.setFocusable(false);
		trField.setFocusableInTouchMode(false);
	}

	private void setTrText(String text) {
		trField.setText(text);
	}

	private void disableCirField() {
		cirField.setEnabled(false);
		cirField.setFocusable(false);
		cirField.setFocusableInTouchMode(false);
	}
	
	private void setCirText(String text) {
		cirField.setText(text);
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		return false;
	}

	/**
	 * Keeps the text from the date picker; applyDobAge later writes it into the DOB field.
	 */
	public static void setDobText(Activity26 activity, String text) {
		activity.dobText = text;
	}

	public static void setDobPicker(Activity26 activity, DatePickerDialog picker) {
		activity.dobPicker = picker;
	}

	public static DatePickerDialog getDobPicker(Activity26 activity) {
		return activity.dobPicker;
	}

	public static long getNowMillis(Activity26 activity) {
		return activity.nowMillis;
	}

	public static void setCurrentYear(Activity26 activity, int year) {
		activity.currentYear = year;
	}

	public static int getCurrentYear(Activity26 activity) {
		return activity.currentYear;
	}

	public static void setCurrentMonth(Activity26 activity, int month) {
		activity.currentMonth = month;
	}

	public static int getCurrentMonth(Activity26 activity) {
		return activity.currentMonth;
	}

	public static void setCurrentDay(Activity26 activity, int day) {
		activity.currentDay = day;
	}

	public static int getCurrentDay(Activity26 activity) {
		return activity.currentDay;
	}

	/**
	 * Shows the chosen date and selects the age spinner entry for the computed age. An age past
	 * its half-year is rounded up: 30 years 6 months 1 day selects 31, while 30 years 6 months 0
	 * days stays 30. The upper bound is checked against the rounded age, so an age that rounds up
	 * past ageMax is refused.
	 */
	public static void applyDobAge(Activity26 activity, long years, long months, long days) {
		((EditText) activity.findViewById(R.id.edDOB)).setText(activity.dobText);
		// Years are truncated to an int before the range check.
		int ageInt = (int) years;
		int ageMin = activity.planValues.getAgeMin();
		int ageMax = activity.planValues.getAgeMax();
		// The lower bound uses whole years and the upper bound uses the rounded age, so 50 years 6
		// months 1 day is refused when ageMax is 50.
		if (ageInt >= ageMin && ((months >= 6 && days > 0) ? ageInt + 1 : ageInt) <= ageMax) {
			activity.dobValid = true;
			ArrayAdapter<String> ageSpinnerAdapter = (ArrayAdapter<String>) activity.ageSpinner.getAdapter();
			int pos = ageSpinnerAdapter.getPosition("" + ageInt);
			int pos2 = 0;
			// The pre-increment selects the entry one year above the whole-year age.
			if (months >= 6 && days > 0)
				pos2 = ageSpinnerAdapter.getPosition("" + ++ageInt);
			else
				pos2 = pos;
			activity.ageSpinner.setSelection(pos2);
		} else {
			activity.dobValid = false;
			Toast.makeText(activity.getApplicationContext(), "This Age is Not Applicable For This Plan.",
					Toast.LENGTH_LONG).show();
		}
	}

	public static EditText getSumAssuredField(Activity26 activity) {
		return activity.sumAssuredField;
	}

	/**
	 * The next getSumAssured call parses the field text again.
	 */
	public static void resetSumAssuredCache(Activity26 activity) {
		activity.cachedSumAssured = Long.MIN_VALUE;
	}

	/**
	 * This only sets the flag to true; only applyDobAge sets it to false.
	 */
	public static void setDobValid(Activity26 activity) {
		activity.dobValid = true;
	}

	public static void setBirthDateMillis(Activity26 activity, long value) {
		activity.birthDateMillis = value;
	}

	public static long getBirthDateMillis(Activity26 activity) {
		return activity.birthDateMillis;
	}

	public static EditText getDabField(Activity26 activity) {
		return activity.dabField;
	}

	public static PlanModel getPlanModel(Activity26 activity) {
		return activity.planModel;
	}

	public static EditText getCirField(Activity26 activity) {
		return activity.cirField;
	}

	public static EditText getTrField(Activity26 activity) {
		return activity.trField;
	}
}

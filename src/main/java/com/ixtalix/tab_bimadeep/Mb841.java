/*
 * Runs the input form for plan 841. Age, term, mode and rider choices go into one PlanModel, which
 * PlanValidator, the ValuesPlan_14 defaults and PremiumCalculator3 all share. Amount fields are
 * validated when they lose focus, and the validator's pass flags are kept in the model. Spinner
 * picks cascade: age rebuilds the term list, and term rebuilds PPT, bonus, FAB and rider state.
 * Submit reads the flags, computes premiums and returns a serialized BIMData to the caller. Static
 * accessors let helper listeners, watchers and focus runnables read and change this activity's
 * private state.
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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import default_values.DefaultValues;

import norvorix.BIMData;
import norvorix.BeneficiaryDatePickerListener;
import norvorix.BeneficiaryDateResetListener;
import norvorix.BeneficiaryFormFocusFirst;
import norvorix.BeneficiaryFormFocusFourth;
import norvorix.BeneficiaryFormFocusSecond;
import norvorix.BeneficiaryFormFocusThird;
import norvorix.BeneficiaryFormWatcher;
import norvorix.PlanValidator;
import norvorix.PremiumCalculator3;
import norvorix.ValuesPlan_14;

import java.util.Calendar;
import java.util.GregorianCalendar;

import fenbetec.PlanModel;

import util.CustomMath;

public class Mb841 extends Activity implements
		View.OnClickListener, View.OnFocusChangeListener, View.OnTouchListener,
		AdapterView.OnItemSelectedListener, TextView.OnEditorActionListener {

	/**
	 * Every view field is bound in onCreate, so each handler below relies on onCreate having run
	 * first.
	 */
	private EditText nameField;
	private EditText sumAssuredField;
	private EditText dabField;
	private EditText cirField;
	private EditText trField;
	private EditText bonusField;

	/**
	 * Shows the FAB value: "0" at creation, then whatever planValues gives through resetFab.
	 */
	private EditText fabField;



	private Spinner yearSpinner;
	private Spinner numberOfPoliciesSpinner;
	private Spinner modeSpinner;
	private Spinner ageSpinner;
	private Spinner pwbCirSpinner;
	private Spinner termSpinner;
	private Spinner pptSpinner;

	private CheckBox continuationCheckBox;

	private Button submitButton;

	/**
	 * The amount field that last gained focus; submit clears its focus so that field's focus-loss
	 * validation runs before the model flags are read.
	 */
	private View focusedView;

	private TextView planNoText;
	private int planNumber;

	/**
	 * Held for the date picker helper, which reaches it through the static getter and setter.
	 */
	private DatePickerDialog datePicker = null;

	/**
	 * Today's date at creation with a 1-based month; helpers can replace the parts through the
	 * static setters.
	 */
	private int currentYear;
	private int currentMonth;
	private int currentDay;
	private long createdMillis;
	private long dobMillis;
	private String dobText;
	/**
	 * Starts true, so submit works with no date of birth entered. updateAgeFromDob sets it false
	 * for an out-of-range age, and markDobValid sets it true again.
	 */
	private boolean dobValid = true;

	/**
	 * Last accepted values. lastCheckedSumAssured starts at -1, so the first focus-loss check runs
	 * for any other parsed amount.
	 */
	private long lastCheckedSumAssured = -1;
	private int lastTerm = -1;
	private int term = 0;
	private long lastDab = -1, lastTr = -1, lastCir = -1;
	private String lastMode = "";

	private String selectedMode;
	private PremiumCalculator3 premiumCalculator;
	private DefaultValues planValues;
	private PlanValidator planValidator;
	/**
	 * Long.MIN_VALUE means not parsed yet. getSumAssured parses the field once and keeps that
	 * value until resetSumAssuredCache puts this sentinel back, so later edits are unseen until
	 * then.
	 */
	private long cachedSumAssured = Long.MIN_VALUE;
	private PlanModel planModel;
	public boolean formReady;
	private String[] ageOptions;

	/**
	 * Fraction of a year per instalment and instalments per year; the defaults match Yearly.
	 */
	private double modeYears = 1;
	private int modeFactor = 1;

	private Bundle intentBundle;

	/**
	 * Looks the field up by id on each call; empty or non-numeric text gives 0.
	 */
	private int getLoyalty() {
		int loyalty;

		EditText loyalty_edt = (EditText) findViewById(R.id.Loyality_etxt);

		try {
			loyalty = Integer.parseInt(loyalty_edt.getText().toString());
		} catch (Exception e) {
			loyalty = 0;
		}

		return loyalty;
	}

	private long getSumAssured() {

		// Empty or non-numeric text is cached as 0, and submit refuses a zero sum assured.
		if (cachedSumAssured == Long.MIN_VALUE) {
			try {
				cachedSumAssured = Long.parseLong(sumAssuredField.getText()
						.toString());
			} catch (Exception e) {
				cachedSumAssured = 0;
			}
		}

		return cachedSumAssured;

	}

	private String getSelectedMode() {
		return modeSpinner.getSelectedItem().toString();
	}

	/**
	 * Like the DAB, TR and CIR getters below, this returns 0 for empty or unparsable text instead
	 * of throwing.
	 */
	private int getBonus() {

		int bonus = 0;

		try {
			bonus = Integer.parseInt(bonusField.getText().toString());
		} catch (Exception e) {
		}

		return bonus;

	}

	private int getFab() {

		int fab = 0;

		try {
			fab = Integer.parseInt(fabField.getText().toString());
		} catch (Exception e) {
		}

		return fab;

	}

	/**
	 * Parsed as long, but submit narrows DAB and TR to int when copying them into BIMData.
	 */
	private long getDabAmount() {

		long d = 0;

		try {
			d = Long.parseLong(dabField.getText().toString());
		} catch (Exception e) {
		}

		return d;

	}

	private void setDabText(String temp) {
		dabField.setText(temp);

	}

	private long getTrAmount() {

		long d = 0;

		try {
			d = Long.parseLong(trField.getText().toString());
		} catch (Exception e) {
		}

		return d;

	}

	private void setTrText(String temp) {
		trField.setText(temp);

	}

	private long getCirAmount() {

		long d = 0;

		try {
			d = Long.parseLong(cirField.getText().toString());
		} catch (Exception e) {
		}

		return d;

	}

	private void setCirText(String temp) {
		cirField.setText(temp);

	}

	/**
	 * Focusability follows the enabled state, so a disabled field cannot be focused by touch or
	 * keys and its focus-loss validation cannot start.
	 */
	private void setDabEnabled(boolean enabled) {
		dabField.setEnabled(enabled);
		dabField.setFocusable(enabled);
		dabField.setFocusableInTouchMode(enabled);

	}

	private void setTrEnabled(boolean enabled) {
		trField.setEnabled(enabled);
		trField.setFocusable(enabled);
		trField.setFocusableInTouchMode(enabled);

	}

	/**
	 * Nothing in this class enables the CIR field; its text changes only through setCirText and
	 * setText calls.
	 */
	private void disableCirField() {

		cirField.setEnabled(false);
		cirField.setFocusable(false);
		cirField.setFocusableInTouchMode(false);

	}

	/**
	 * These parse the selected spinner item. getSelectedItem returns null on an empty spinner, so
	 * calling them before the spinner is filled throws.
	 */
	private int getAge() {

		return Integer.parseInt(ageSpinner.getSelectedItem().toString());

	}

	private int getTerm() {

		return Integer.parseInt(termSpinner.getSelectedItem().toString());

	}

	private int getPpt() {

		return Integer.parseInt(pptSpinner.getSelectedItem().toString());

	}

	@Override
	public void onClick(View view) {
		if (view.getId() == submitButton.getId()) {

			// Submit needs a valid DOB and then all four validation flags. If any flag is false,
			// nothing happens and no message is shown.
			if (dobValid) {

				// Clearing focus fires onFocusChange for that field, which revalidates it and
				// updates the model flags checked just below.
				if (focusedView != null)
					focusedView.clearFocus();

				// PPT is stored in the model before any premium is computed from it.
				planModel.setPpt(getPpt());

				Intent resultIntent = new Intent();
				Bundle resultBundle = new Bundle();
				BIMData data = new BIMData();

				if (planModel.isSAValidated() && planModel.isDABValidated()
						&& planModel.isTRValidated()
						&& planModel.isCIRValidated()) {

					// The rider amounts are copied into the model first so the calculator uses the
					// current field values.
					planModel.setSumDAB(getDabAmount());
					planModel.setSumCIR(getCirAmount());
					planModel.setSumTR(getTrAmount());

					if (getSumAssured() != 0) {

						if (getCirAmount() < planValues.getCIRMin())
							premiumCalculator.reset();

						data.setPlanName("841 (BIMA DIAMOND)");
						data.setName(nameField.getText() != null ? nameField
								.getText().toString() : "");
						Calendar date = GregorianCalendar.getInstance();
						// The day, 1-based month and year are joined with slashes, without zero
						// padding.
						data.setStrDate(date.get(Calendar.DAY_OF_MONTH) + "/"
								+ (date.get(Calendar.MONTH) + 1) + "/"
								+ date.get(Calendar.YEAR));
						data.setAge(getAge());
						data.setPlan(planNumber);
						data.setTerm(getTerm());
						data.setPpt(getPpt());
						data.setMode(getSelectedMode());
						data.setLoyality(getLoyalty());
						data.setSumAssured((int) (getSumAssured()));
						// The rider premium is rounded to a whole number. Service tax is computed
						// on basic plus rider, and the total is the sum of all three.
						data.setBasicPremium(premiumCalculator
								.calculateBasePremium());
						data.setRiderPremium((int) Math
								.round(premiumCalculator.getTotalPremium()));
						data.setServiceTax(premiumCalculator
								.calculateServiceTax(data.getRiderPremium()
										+ data.getBasicPremium()));
						data.setTotalPremium(data.getBasicPremium()
								+ data.getRiderPremium() + data.getServicetax());
						data.setAdvPreContinuation(planModel
								.isAdvPreContinuation());
						data.setAdvPreYr(planModel.getAdvPreYear());
						data.setAdvPreCount(planModel.getAdvPreCount());

						data.setBonus(getBonus());
						data.setFab(getFab());

						data.setSumDAB((int) planModel.getSumDAB());
						data.setSumTR((int) planModel.getSumTR());

						data.setServiceTax(planValues.getServiceTax());
						BIMData.setTax(10);

						data.setModeFactor(modeFactor);
						
						
					    // Each rider premium is rounded to zero decimals with CustomMath, then
					    // narrowed to int.
					    data.setDabPremium((int)CustomMath.round(premiumCalculator.calculateDabPremium(), 0));
			            data.setCirPremium((int)CustomMath.round(premiumCalculator.calculateCirPremium(), 0));
			            data.setTrPremium((int)CustomMath.round(premiumCalculator.calculateTermRiderPremium(), 0));
						
					    // The result is nested as the "bim" serializable inside a "bundle" extra,
					    // the same key the input bundle is read from.
					    resultBundle.putSerializable("bim", data);

					    resultIntent.putExtra("bundle", resultBundle);
						setResult(Activity.RESULT_CANCELED, resultIntent);
						finish();

					} else {
						Toast.makeText(getApplicationContext(),
								"Sum Assured Value Should Not be Zero.",
								Toast.LENGTH_SHORT).show();
					}

				}
			} else {
				Toast.makeText(getApplicationContext(),
						"Invalid Date Of Birth.", Toast.LENGTH_SHORT).show();
			}

		}

		else if (view.getId() == continuationCheckBox.getId()) {

			// Mirrors the checkbox into the model, which submit reads for the advance-premium
			// fields.
			if (continuationCheckBox.isChecked()) {
				planModel.setAdvPreContinuation(true);
			} else {
				planModel.setAdvPreContinuation(false);
			}

		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.loyality_form);
		
		// The caller must supply this extra; it is read without a null check at the PLAN_ADDED
		// lookup below.
		intentBundle =  getIntent().getBundleExtra("bundle");

		planNoText = (TextView) findViewById(R.id.plan_no_txtv);
		planNoText.setText("841 (BIMA DIAMOND)");
		planNumber = 841;

		// The database directory under the app's private data path, passed to PlanModel.
		String pathToDb = "/data/data/"
				+ this.getPackageName() + "/databases/";

		// Construction order follows the dependencies: the model first, then the values, validator
		// and calculator, each given the same model instance, so flags set by the validator are
		// the ones onClick reads.
		planModel = new PlanModel("RATES841", "CRITICAL", "TR841","CRITICAL_PWB",
				"SLRIDERMAS", "PLANS", "REBATE",pathToDb, planNumber);
		planValues = new ValuesPlan_14(this.getApplicationContext(), pathToDb,
				planModel);
		planValidator = new PlanValidator(this.getApplicationContext(),
				planModel, planValues);
		premiumCalculator = new PremiumCalculator3(this.getApplicationContext(),
				planValues, planModel, planValidator);

		Calendar calendar = GregorianCalendar.getInstance();

		createdMillis = calendar.getTimeInMillis();
		currentYear = calendar.get(Calendar.YEAR);
		currentMonth = calendar.get(Calendar.MONTH) + 1;
		currentDay = calendar.get(Calendar.DAY_OF_MONTH);
		EditText dateOfBirthEditText = (EditText) findViewById(R.id.edDOB);

		Button clearButton = (Button) findViewById(R.id.btnClear);

		// The clear button and the DOB field hand work to helper listeners, which reach back
		// through the static accessors.
		clearButton.setOnClickListener(new BeneficiaryDateResetListener(this,
				dateOfBirthEditText));

		dateOfBirthEditText.setOnClickListener(new BeneficiaryDatePickerListener(
				this));

		// Must run before the age adapter below is built, because that adapter uses ageOptions.
		loadAgeOptions();

		String[] modes = planValues.getPlanModes();

		continuationCheckBox = (CheckBox) findViewById(R.id.conti_cb);

		ageSpinner = (Spinner) findViewById(R.id.age_spinner);
		termSpinner = (Spinner) findViewById(R.id.term_spinner);
		pptSpinner = (Spinner) findViewById(R.id.ppt_spinner);
		numberOfPoliciesSpinner = (Spinner) findViewById(R.id.nop_spin);
		modeSpinner = (Spinner) findViewById(R.id.mode_spinner);
		yearSpinner = (Spinner) findViewById(R.id.year_spin);
		pwbCirSpinner = (Spinner) findViewById(R.id.pwb_cir_spinner);

		ArrayAdapter<String> ageDataAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, ageOptions);
		ageDataAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		ArrayAdapter<String> modeDataAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, modes);
		modeDataAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		ageSpinner.setAdapter(ageDataAdapter);
		modeSpinner.setAdapter(modeDataAdapter);

		nameField = (EditText) findViewById(R.id.name_etxt);
		sumAssuredField = (EditText) findViewById(R.id.sum_etxt);
		dabField = (EditText) findViewById(R.id.dab_etxt);
		dabField.setTextColor(Color.BLACK);

		cirField = (EditText) findViewById(R.id.cir_etxt);
		cirField.setTextColor(Color.BLACK);

		trField = (EditText) findViewById(R.id.tr_etxt);
		trField.setTextColor(Color.BLACK);

		bonusField = (EditText) findViewById(R.id.bonus_etxt);
		bonusField.setText("0");

		fabField = (EditText) findViewById(R.id.fab_etxt);
		fabField.setText("0");

		// A non-focusable checkbox never holds focus, but its clicks still reach onClick.
		continuationCheckBox.setFocusable(false);
		continuationCheckBox.setFocusableInTouchMode(false);

		submitButton = (Button) findViewById(R.id.button1);

		// Watchers on the four amount fields; they receive this activity so they can use the
		// static accessors.
		sumAssuredField.addTextChangedListener(new BeneficiaryFormWatcher(this,
				sumAssuredField));
		dabField.addTextChangedListener(new BeneficiaryFormWatcher(this,
				dabField));
		trField.addTextChangedListener(new BeneficiaryFormWatcher(this, trField));
		cirField.addTextChangedListener(new BeneficiaryFormWatcher(this,
				cirField));

		termSpinner.setOnItemSelectedListener(this);
		modeSpinner.setOnItemSelectedListener(this);
		yearSpinner.setOnItemSelectedListener(this);
		numberOfPoliciesSpinner.setOnItemSelectedListener(this);
		pwbCirSpinner.setOnItemSelectedListener(this);
		// The age spinner's first selection starts the cascade: the age branch sets a term
		// adapter, whose selection runs the term branch and fills PPT.
		ageSpinner.setOnItemSelectedListener(this);

		sumAssuredField.setOnFocusChangeListener(this);
		dabField.setOnFocusChangeListener(this);
		trField.setOnFocusChangeListener(this);
		cirField.setOnFocusChangeListener(this);

		submitButton.setOnClickListener(this);

		continuationCheckBox.setOnClickListener(this);

		Bundle traData = intentBundle;

		boolean flag = traData.getBoolean("PLAN_ADDED");

		// If a plan was already added, the age and name are prefilled from the bundle. The age is
		// found by its string position in the adapter, and any failure is only printed.
		if (flag) {

			try {
				int age = traData.getInt("AGE");
				ArrayAdapter<String> ageAdapter = (ArrayAdapter<String>) ageSpinner
						.getAdapter();
				int spinnerPosition = ageAdapter.getPosition(String
						.valueOf(age));
				ageSpinner.setSelection(spinnerPosition);
				nameField.setText(traData.getString("NAME"));
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		// Age and name are locked whenever PLAN_ADDED is true, whether or not the prefill
		// succeeded.
		ageSpinner.setEnabled(!flag);
		nameField.setEnabled(!flag);
		nameField.setFocusable(!flag);
		nameField.setFocusableInTouchMode(!flag);

	}

	/**
	 * Builds one string per age, both ends included. For example, a minimum of 18 and a maximum of
	 * 20 give {"18","19","20"}.
	 */
	private void loadAgeOptions() {
		int ageMin = planValues.getAgeMin();
		int ageMax = planValues.getAgeMax();

		ageOptions = new String[ageMax - ageMin + 1];

		for (int i = 0, age = ageMin; age <= ageMax; age++, i++) {
			ageOptions[i] = String.valueOf(age);
		}

	}

	@Override
	public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
		// Returning false leaves the event to default handling.
		return false;
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {


		if (view.getId() == sumAssuredField.getId()) {

			if (!hasFocus) {

				long sumAssured = getSumAssured();

				// Revalidates only when the value differs from the last accepted one and the term
				// spinner has an item.
				if (lastCheckedSumAssured != sumAssured
						&& termSpinner.getSelectedItem() != null) {

					planValidator.validateSumAssured2(sumAssured);

					if (!planModel.isSAValidated()) {
						// The refocus runnable is posted, so it runs after the current focus
						// change finishes.
						sumAssuredField.post(new BeneficiaryFormFocusFirst(
								this));
					} else {


						// Once the sum assured passes, the DAB and TR enablement comes from the
						// model. TR is also turned off when the sum is below the TR minimum.
						setDabEnabled(planModel.isEnableDAB());
						setTrEnabled(planModel.isEnableTR());
						if (getSumAssured() < planValues.getTRMin()) {
							setTrEnabled(false);
						}


						planModel.isEnableCIR();
						disableCirField();

						// The FAB column is chosen from the new sum, and resetFab shows the
						// refreshed FAB. The rider flags are set to passing, so an earlier rider
						// failure does not block submit.
						planModel.setFABColumn(sumAssured);

						planModel.setDABValidated(true);
						planModel.setTRValidated(true);
						planModel.setCIRValidated(true);
						
						resetFab();

						lastCheckedSumAssured = sumAssured;
					}
				} else if (lastCheckedSumAssured == sumAssured) {
					// An unchanged, already accepted sum is marked valid again without calling the
					// validator.
					planModel.setSAValidated(true);
				}

			} else if (hasFocus) {

				focusedView = sumAssuredField;

			}

		} else if (view.getId() == dabField.getId()) {

			if (!hasFocus) {

				long amount = getDabAmount();

				// Unlike the sum assured, DAB is revalidated on every focus loss, even when the
				// value has not changed.
				planValidator.validateDAB(amount);

				if (!planModel.isDABValidated()) {
					dabField.post(new BeneficiaryFormFocusThird(this));
				} else if (lastDab != amount && planModel.isDABValidated()) {

					lastDab = amount;
				}

			} else if (hasFocus) {

				if (planModel.isDABValidated()) {
					// On focus the typed text is replaced with the model's DAB sum, if the last
					// validation passed.
					setDabText(String.valueOf(planModel.getSumDAB()));

				}

				focusedView = dabField;

			}

		} else if (view.getId() == trField.getId()) {

			long amount;

			if (!hasFocus) {

				amount = getTrAmount();

				planValidator.validateTR(amount);

				if (!planModel.isTRValidated()) {
					trField.post(new BeneficiaryFormFocusFourth(this));
				} else if (lastTr != amount && planModel.isTRValidated()) {

					lastTr = amount;
				}

			} else if (hasFocus) {

				if (planModel.isTRValidated()) {

					// A TR sum of zero in the model prefills the field with the TR maximum for the
					// current sum assured.
					if (planModel.getSumTR() == 0) {
						setTrText(""
								+ planValues.getTRMax(planModel.getSumAssured()));
					} else {
						setTrText(String.valueOf(planModel.getSumTR()));
					}

				}

				focusedView = trField;

			}

		} else if (view.getId() == cirField.getId()) {

			long amount;

			if (!hasFocus) {

				amount = getCirAmount();

				planValidator.validateCIR(amount);

				if (!planModel.isCIRValidated()) {
					cirField.post(new BeneficiaryFormFocusSecond(this));
				} else if (lastCir != amount && planModel.isCIRValidated()) {

					lastCir = amount;
				}

				// A zero CIR puts the PWB spinner back at position 0, whatever the validation
				// result.
				if (amount == 0) {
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
	 * Adds a leading zero below ten, so "7" becomes "07" and "12" is unchanged. Non-numeric input
	 * throws NumberFormatException.
	 */
	public static String padTwoDigits(String input) {
		if (Integer.parseInt(input) < 10) {
			input = "0" + input;
		}

		return input;
	}

	@Override
	public void onItemSelected(AdapterView<?> spinner, View view, int index,
			long id) {
		if (spinner.getId() == modeSpinner.getId()) {

			selectedMode = getSelectedMode();
			planModel.setMode(selectedMode);

			if (lastMode != selectedMode && termSpinner.getSelectedItem() != null) {

				String mode = modeSpinner.getSelectedItem().toString();

				// Mode labels are matched case-insensitively. For example, "Quarterly" gives 0.25
				// and 4. An unmatched label keeps the previous pair. Only modeYears goes into the
				// model here; modeFactor goes into BIMData at submit.
				if (mode.equalsIgnoreCase("Yearly")) {
					modeYears = 1;
					modeFactor = 1;
				} else if (mode.equalsIgnoreCase("Half Yearly")) {
					modeYears = 0.5;
					modeFactor = 2;
				} else if (mode.equalsIgnoreCase("Quarterly")) {
					modeYears = 0.25;
					modeFactor = 4;
				} else if (mode.equalsIgnoreCase("Monthly")) {
					modeYears = 0.08333333333333333;
					modeFactor = 12;
				} else if (mode.equalsIgnoreCase("MONTHLY (ECS)")) {
					modeYears = 0.08333333333333333;
					modeFactor = 12;
				} else if (mode.equalsIgnoreCase("SSS")) {
					modeYears = 0.08333333333333333;
					modeFactor = 12;
				}

				planModel.setModeYears(modeYears);

				lastMode = selectedMode;
			}

		} else if (spinner.getId() == termSpinner.getId()) {

			term = getTerm();
			planModel.setTerm(term);

			// A new term resets the sum assured text to "0", so it must be entered again for that
			// term.
			sumAssuredField.setText("0");

			// The PPT options depend on the term now in the model. A new adapter also resets the
			// PPT selection.
			planValues.setPpt();
			String[] ppt = planValues.getPpt();
			ArrayAdapter<String> pptDataAdapter = new ArrayAdapter<String>(
					this, android.R.layout.simple_spinner_item, ppt);
			pptDataAdapter
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			pptSpinner.setAdapter(pptDataAdapter);

			// Bonus and FAB defaults are refreshed for the new term and shown in their fields.
			planValues.resetBonus();
			int bonus = planValues.getBonus();
			bonusField.setText(String.valueOf(bonus));
			
			resetFab();

			boolean trApplicable = planValidator.isTRApplicable();
			if (trApplicable) {
				setTrEnabled(true);
				// Clearing focus from the sum assured field fires its focus-loss validation if it
				// had focus.
				sumAssuredField.clearFocus();
			} else {
				trField.setText("0");
				setTrEnabled(false);
			}

			// CIR stays disabled either way; a non-applicable CIR is also set to "0".
			boolean cirApplicable = planValidator.isCIRApplicable();
			if (cirApplicable) {
				disableCirField();
			} else {
				cirField.setText("0");
				disableCirField();
			}

			if (lastTerm != term) {

				lastTerm = term;
			}

		}
		 else if (spinner.getId() == pwbCirSpinner.getId()) {

			boolean enabled;

			String choice = pwbCirSpinner.getSelectedItem().toString();

			// A YES choice counts only when the CIR amount is non-zero. Otherwise the spinner goes
			// back to position 0 and false is stored.
			if (choice.equalsIgnoreCase("YES")) {

				if (getCirAmount() == 0) {

					enabled = false;
					pwbCirSpinner.setSelection(0);

				} else {
					enabled = true;
				}

			} else {
				enabled = false;
			}

			planModel.setChkPWBSelected(enabled);

		}

		else if (spinner.getId() == ageSpinner.getId()) {

			int age = getAge();
			planModel.setAge(age);

			// The age is validated, and then DAB, TR and CIR are each zeroed in both the field and
			// the model.
			planValidator.validateAge(age);

			boolean enableDab = planModel.isEnableDAB();
			setDabEnabled(enableDab);

			// Each rider's pass flag is read before zeroing and written back after, so zeroing
			// does not change the validated state.
			boolean currentPassFail = planModel.isDABValidated();

			String text = String.valueOf(0);
			setDabText(text);
			planModel.setSumDAB(0);

			planModel.setDABValidated(currentPassFail);

			currentPassFail = planModel.isTRValidated();

			boolean enableTR = planModel.isEnableTR();
			setTrEnabled(enableTR);

			text = String.valueOf(0);
			setTrText(text);
			planModel.setSumTR(0);

			planModel.setTRValidated(currentPassFail);

			currentPassFail = planModel.isCIRValidated();

			planModel.isEnableCIR();
			disableCirField();

			text = String.valueOf(0);
			setCirText(text);
			planModel.setSumCIR(0);

			planModel.setCIRValidated(currentPassFail);

			planModel.setMode(getSelectedMode());

			// The term list depends on the age. The new adapter selects an item, which runs the
			// term branch.
			planValues.setTerms();
			String[] terms = planValues.getTerms();
			ArrayAdapter<String> termDataAdapter = new ArrayAdapter<String>(
					this, android.R.layout.simple_spinner_item, terms);
			termDataAdapter
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			termSpinner.setAdapter(termDataAdapter);

		}

	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		return false;
	}

	private void resetFab(){
		planValues.resetFab();
		int fab = planValues.getFab();
		fabField.setText(String.valueOf(fab));
	}
	
	/**
	 * Static accessors take the activity explicitly, so helper classes in other packages can read
	 * and write its private fields.
	 */
	public static void setCurrentYear(Mb841 activity,
			int currentYear) {
		activity.currentYear = currentYear;
	}

	public static void setCurrentMonth(Mb841 activity,
			int currentMonth) {
		activity.currentMonth = currentMonth;
	}

	public static void setCurrentDay(Mb841 activity,
			int currentDay) {
		activity.currentDay = currentDay;
	}

	public static int getCurrentYear(Mb841 activity) {
		return activity.currentYear;
	}

	public static int getCurrentMonth(Mb841 activity) {
		return activity.currentMonth;
	}

	public static int getCurrentDay(Mb841 activity) {
		return activity.currentDay;
	}

	public static void setDobText(Mb841 activity, String dob) {
		activity.dobText = dob;
	}

	/**
	 * Receives the completed years, months and days since birth, shows the stored DOB text, and
	 * picks the matching age.
	 */
	public static void updateAgeFromDob(Mb841 activity,
			long age1, long months, long days) {

		EditText dob = (EditText) activity.findViewById(R.id.edDOB);

		dob.setText(activity.dobText);

		Integer age = (int) (age1);
		int min = activity.planValues.getAgeMin();
		int max = activity.planValues.getAgeMax();



		// The minimum is checked against the completed years, but the maximum is checked against
		// the rounded-up age. For example, 30 years, 6 months and 1 day counts as 31, while 30
		// years and 6 months exactly stays 30.
		if (age >= min && age + (months >= 6 && days > 0 ? 1 : 0) <= max) {
			activity.dobValid = true;
			ArrayAdapter<String> myAdap = (ArrayAdapter<String>) activity.ageSpinner
					.getAdapter();

			int spinnerPosition = myAdap.getPosition(age.toString());

			// six or more months past the birthday counts as the next age
			if (months >= 6 && days > 0) {

				spinnerPosition = myAdap.getPosition((++age).toString());

			}

			Spinner sp = activity.ageSpinner;
			sp.setSelection(spinnerPosition);
		} else {
			// An out-of-range age blocks submit and leaves the age spinner unchanged.
			activity.dobValid = false;
			Toast.makeText(activity.getApplicationContext(),
					"This Age is Not Applicable For This Plan.",
					Toast.LENGTH_LONG).show();
		}

	}

	public static DatePickerDialog getDatePicker(Mb841 activity) {
		return activity.datePicker;
	}

	public static void setDatePicker(Mb841 activity,
			DatePickerDialog datePicker) {
		activity.datePicker = datePicker;
	}

	public static EditText getDabField(Mb841 activity) {
		return activity.dabField;
	}

	public static EditText getCirField(Mb841 activity) {
		return activity.cirField;
	}

	public static EditText getTrField(Mb841 activity) {
		return activity.trField;
	}

	public static EditText getSumAssuredField(Mb841 activity) {
		return activity.sumAssuredField;
	}

	public static void markDobValid(Mb841 activity) {
		activity.dobValid = true;
	}

	/**
	 * Puts the sentinel back so the next getSumAssured call parses the field again.
	 */
	public static void resetSumAssuredCache(Mb841 activity) {
		activity.cachedSumAssured = Long.MIN_VALUE;
	}

	public static long getDobMillis(Mb841 activity) {
		return activity.dobMillis;
	}

	public static void setDobMillis(Mb841 activity,
			long dobMillis) {
		activity.dobMillis = dobMillis;
	}

	public static long getCreatedMillis(Mb841 activity) {
		return activity.createdMillis;
	}

	public static PlanModel getPlanModel(Mb841 activity) {
		return activity.planModel;
	}

}

/*
 * Collects the inputs for one plan's quote: age (picked directly or derived from a date of birth),
 * policy term, premium paying term, sum assured, rider amounts and payment mode. On submit it
 * computes premiums with tax and sends them in a Bundle to Presentation_Endo. One PlanModel
 * instance is shared by ValuesPlan_14, PlanValidator and PremiumCalculator: this activity writes
 * age, term, ppt, mode and amounts into it and reads validation and enable flags back. Selections
 * cascade: choosing an age rebuilds the term list, and choosing a term rebuilds the ppt list,
 * bonus and FAB. The public static accessors let listener and runnable classes in other packages
 * read and write this activity's private state.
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

import norvorix.JointFocusFirstRunnable;
import norvorix.JointFocusSecondRunnable;
import norvorix.JointFocusThirdRunnable;
import norvorix.JointFocusFourthRunnable;
import norvorix.JointClearDateListener;
import norvorix.JointDatePickerListener;
import norvorix.JointFieldWatcher;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import sellaren.GetMaturity;
import sellaren.MedicalReq;
import sellaren.PlanModel;
import sellaren.PlanValidator;
import sellaren.PremiumCalculator;

public class En_833 extends Activity implements
		View.OnClickListener, View.OnFocusChangeListener, View.OnTouchListener,
		AdapterView.OnItemSelectedListener, TextView.OnEditorActionListener {
	/**
	 * Parts of today's date, captured once in onCreate; month is 1-based. The static getters and
	 * setters below let date listeners read and overwrite them.
	 */
	private int currentYear;
	private long todayMillis;
	/**
	 * Date of birth in epoch milliseconds; written only through setDobMillis.
	 */
	private long dobMillis;

	private int planNumber;
	private String planNo;
	private int day;
	private int month;
	private String dobText;
	/**
	 * Last field that gained focus. Submit clears its focus first, so that field's focus-loss
	 * validation in onFocusChange runs before premiums are calculated.
	 */
	private View focusedView;

	private EditText sumEditText;
	private EditText dabEditText;
	private EditText trEditText;
	private EditText cirEditText;
	private EditText bonusEditText;
	private EditText fabEditText;

	private Spinner ageSpinner;
	private Spinner termSpinner;
	private Spinner pptSpinner;
	private Spinner returnSpinner;
	private Spinner modeSpinner;
	private Spinner medicalSpinner;
	private Spinner pwbCirSpinner;

	private Button submitButton;
	private TextView planNoView;

	private String[] ageOptions;

	/**
	 * Mode last passed to setModeFactor. It is compared by reference with the requested mode, and
	 * the empty start value differs from every mode literal, so the first premium calculation
	 * always sets the mode factor.
	 */
	private String selectedMode;

	/**
	 * Plan limits and lookups (age range, terms, bonus, FAB, rider maxima), backed by a
	 * ValuesPlan_14 that shares planModel.
	 */
	private DefaultValues planValues;
	private Bundle inputBundle;
	private PlanValidator planValidator;
	private PremiumCalculator premiumCalculator;
	private PlanModel planModel;
	private String modeSelected;
	private MedicalReq medicalReq;
	private GetMaturity maturityCalculator;

	public boolean statusFlag;

	/**
	 * Starts true, so submit works even if no date of birth was entered. applyAge sets it false
	 * when the derived age falls outside the plan's range.
	 */
	private boolean dobValid;
	private DatePickerDialog dobPicker;

	/**
	 * Premium figures per mode: Total is NoTax plus Tax. onClick zeroes all of them, so any mode
	 * it does not compute is sent as 0.
	 */
	private int yearlyTotal;
	private int yearlyTax;
	private int yearlyNoTax;

	private int halfYearlyTotal;
	private int halfYearlyTax;
	private int halfYearlyNoTax;

	private int quarterlyTotal;
	private int quarterlyTax;
	private int quarterlyNoTax;

	private int monthlyTotal;
	private int monthlyTax;
	private int monthlyNoTax;

	private int sessTotal;
	private int sessTax;
	private int sessNoTax;

	private int premiumAmount;

	/**
	 * Last values that passed validation. The -1 sentinels guarantee that the first comparison
	 * against a real entry differs.
	 */
	private long lastSumValidated;
	private long lastDabValidated;
	private long lastTrValidated;
	private long lastCirValidated;
	private int lastTerm;

	private int term;
	private int ppt;
	/**
	 * Parsed sum assured. Long.MIN_VALUE means "not parsed yet"; resetSumAssuredCache restores
	 * that marker, so the next getSumAssured re-reads the field.
	 */
	private long sumAssuredCache;
	/**
	 * Fraction of a year covered by one installment, pushed into planModel by setModeFactor; for
	 * example, Quarterly is 0.25 with 4 payments per year.
	 */
	private double modeYears;
	private int paymentsPerYear;

	/**
	 * Seeds the sentinels described on the fields, so the first validation, term change and mode
	 * change are always seen as changes.
	 */
	public En_833() {
		this.planNo = "833";
		this.dobPicker = null;
		this.dobValid = true;
		this.lastSumValidated = -1L;
		this.lastTerm = -1;
		this.term = 0;
		this.ppt = 0;
		this.lastDabValidated = -1L;
		this.lastTrValidated = -1L;
		this.lastCirValidated = -1L;
		this.selectedMode = "";
		this.sumAssuredCache = Long.MIN_VALUE;
		this.modeYears = 1.0D;
		this.yearlyNoTax = 0;
		this.halfYearlyNoTax = 0;
		this.quarterlyNoTax = 0;
		this.monthlyNoTax = 0;
		this.sessNoTax = 0;
	}

	/**
	 * Reads the spinner's selected text as an int; it throws if nothing is selected yet, because
	 * getSelectedItem then returns null.
	 */
	private int getAge() {
		return Integer.parseInt(this.ageSpinner.getSelectedItem().toString());
	}

	private int getTerm() {
		return Integer.parseInt(this.termSpinner.getSelectedItem().toString());
	}

	private int getPpt() {
		return Integer.parseInt(this.pptSpinner.getSelectedItem().toString());
	}

	/**
	 * Parses the sum field only when the cache holds its marker. Empty or non-numeric text, e.g.
	 * "12a", caches 0, and that 0 persists until resetSumAssuredCache is called.
	 */
	private long getSumAssured() {
		if (this.sumAssuredCache == Long.MIN_VALUE) {
			try {
				this.sumAssuredCache = Long.parseLong(this.sumEditText.getText()
						.toString());
			} catch (Exception e) {
				this.sumAssuredCache = 0L;
			}
		}
		return this.sumAssuredCache;
	}

	/**
	 * Unlike the sum, rider amounts are re-parsed on every call. Empty or non-numeric text gives
	 * 0, and the same holds for the TR and CIR getters below.
	 */
	private long getDabAmount() {
		long dabValue = 0L;
		try {
			dabValue = Long.parseLong(this.dabEditText.getText().toString());
		} catch (Exception e) {
		}
		return dabValue;
	}

	private long getTrAmount() {
		long trValue = 0L;
		try {
			trValue = Long.parseLong(this.trEditText.getText().toString());
		} catch (Exception e) {
		}
		return trValue;
	}

	private long getCirAmount() {
		long cirValue = 0L;
		try {
			cirValue = Long.parseLong(this.cirEditText.getText().toString());
		} catch (Exception e) {
		}
		return cirValue;
	}

	/**
	 * Bonus rate from the bonus field, which the term selection fills; unparseable text gives 0.
	 */
	private int getBonus() {
		int bonusValue = 0;
		try {
			bonusValue = Integer.parseInt(this.bonusEditText.getText()
					.toString());
		} catch (Exception e) {
		}
		return bonusValue;
	}

	/**
	 * Mode must be set on planModel before getTotalPremium, because the calculator reads mode and
	 * mode factor from the shared model. The factor is recomputed only when the mode reference
	 * changes.
	 */
	private int calculatePremium(String mode) {
		this.planModel.setMode(mode);
		if (this.selectedMode != mode) {
			setModeFactor(mode);
			this.selectedMode = mode;
		}
		return this.premiumCalculator.getTotalPremium();
	}

	/**
	 * Builds one label per whole age from min to max inclusive; with min 18 and max 50 that is 33
	 * entries, "18" to "50". planValues must already exist, so onCreate calls this after
	 * constructing it.
	 */
	private void populateAgeOptions() {
		int ageMin = this.planValues.getAgeMin();
		int ageMax = this.planValues.getAgeMax();
		this.ageOptions = new String[ageMax - ageMin + 1];

		int age = ageMin;
		for (int i = 0; i < this.ageOptions.length; i++) {
			this.ageOptions[i] = String.valueOf(age);
			age++;
		}
	}

	@SuppressWarnings("unchecked")
	private void populateYesNo(Spinner spinner) {
		List<String> option = new ArrayList<String>();
		option.add("YES");
		option.add("NO");

		ArrayAdapter dataAdapter = new ArrayAdapter(this,
				android.R.layout.simple_spinner_item, option);
		dataAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(dataAdapter);
	}

	/**
	 * Clears planValues' FAB state before fetching, so the shown value reflects the current term
	 * and sum rather than an earlier lookup.
	 */
	private void updateFab() {
		this.planValues.resetFab();
		int fabValue = this.planValues.getFab("14");
		this.fabEditText.setText(String.valueOf(fabValue));
	}

	private void setDabText(String text) {
		this.dabEditText.setText(text);
	}

	private void setTrText(String text) {
		this.trEditText.setText(text);
	}

	private void setCirText(String text) {
		this.cirEditText.setText(text);
	}

	/**
	 * Monthly, MONTHLY (ECS) and any mode containing "SSS" all use 1/12 of a year with 12
	 * payments. An unmatched mode keeps the previous factor, but that factor is still pushed to
	 * the model.
	 */
	private void setModeFactor(String mode) {
		if (mode.equalsIgnoreCase("Yearly")) {
			this.modeYears = 1.0D;
			this.paymentsPerYear = 1;
		} else if (mode.equalsIgnoreCase("Half Yearly")) {

			this.modeYears = 0.5D;
			this.paymentsPerYear = 2;

		} else if (mode.equalsIgnoreCase("Quarterly")) {

			this.modeYears = 0.25D;
			this.paymentsPerYear = 4;
		} else if (mode.equalsIgnoreCase("Monthly")) {

			this.modeYears = 0.08333333333333333D;
			this.paymentsPerYear = 12;
		} else if (mode.equalsIgnoreCase("MONTHLY (ECS)")) {

			this.modeYears = 0.08333333333333333D;
			this.paymentsPerYear = 12;
		} else if (mode.contains("SSS")) {

			this.modeYears = 0.08333333333333333D;
			this.paymentsPerYear = 12;
		}
		this.planModel.setModeYears(this.modeYears);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.form_common1);
		// Bundle from the launching Intent under key "bundle"; it is null if the caller sent none.
		this.inputBundle = getIntent().getBundleExtra("bundle");
		this.planNoView = (TextView) findViewById(R.id.plan_no_txtv);
		this.planNoView.setText("833 (Jeevan Lakshya)");
		this.planNumber = 833;

		// Every helper receives this same database directory path.
		String db = "/data/data/" + getPackageName() + "/databases/";
		// The constructor takes the table names and database path used for rate and rider lookups.
		// Validator and calculator receive this same instance, so flags they set are visible here.
		this.planModel = new PlanModel("RATES833", "CRITICAL", "TR833",
				"CRITICAL_PWB", "SLRIDERMAS", "PLANS", "REBATE", db,
				this.planNumber);
		this.planValues = new ValuesPlan_14(getApplicationContext(), db,
				this.planModel);
		this.planValidator = new PlanValidator(getApplicationContext(),
				this.planModel, this.planValues);
		this.premiumCalculator = new PremiumCalculator(getApplicationContext(),
				this.planValues, this.planModel, this.planValidator);
		this.medicalReq = new MedicalReq();
		this.maturityCalculator = new GetMaturity(getApplicationContext(), db);

		Calendar calendar = GregorianCalendar.getInstance();
		this.todayMillis = calendar.getTimeInMillis();
		// MONTH is zero-based, hence the +1, so January gives 1.
		this.currentYear = calendar.get(Calendar.YEAR);
		this.month = (1 + calendar.get(Calendar.MONTH));
		this.day = calendar.get(Calendar.DAY_OF_MONTH);

		// Tapping the DOB field opens a date picker through JointDatePickerListener; the clear
		// button empties the field through JointClearDateListener.
		EditText dobEditText = (EditText) findViewById(R.id.edDOB);
		Button dobClearButton = (Button) findViewById(R.id.btnClear);
		dobClearButton.setOnClickListener(new JointClearDateListener(this,
				dobEditText));
		View.OnClickListener datePickerListener = new JointDatePickerListener(this);

		dobEditText.setOnClickListener(datePickerListener);

		findViewById(R.id.btnBack);

		// If any view setup step fails, the stack trace is printed and the activity stays open;
		// fields assigned after the failure remain null.
		try {
			populateAgeOptions();

			this.ageSpinner = ((Spinner) findViewById(R.id.age_spinner));
			this.termSpinner = ((Spinner) findViewById(R.id.term_spinner));
			this.pptSpinner = ((Spinner) findViewById(R.id.ppt_spinner));
			this.returnSpinner = ((Spinner) findViewById(R.id.c_return));
			this.modeSpinner = ((Spinner) findViewById(R.id.mode_spinner));
			this.medicalSpinner = ((Spinner) findViewById(R.id.medical));

			this.pwbCirSpinner = ((Spinner) findViewById(R.id.pwb_cir_spinner));

			// Registering the listener after setting the adapter still lets the age spinner report
			// its initial selection. That event rebuilds the term list, which in turn reports a
			// term and fills the ppt spinner.
			ArrayAdapter ageDataAdapter = new ArrayAdapter(this,
					android.R.layout.simple_spinner_item, this.ageOptions);
			ageDataAdapter
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			this.ageSpinner.setAdapter(ageDataAdapter);

			populateYesNo(this.medicalSpinner);
			populateYesNo(this.returnSpinner);

			this.sumEditText = ((EditText) findViewById(R.id.sum_etxt));
			this.dabEditText = ((EditText) findViewById(R.id.dab_etxt));
			this.dabEditText.setTextColor(Color.BLACK);
			// The DAB field starts with the model's current DAB sum; CIR and TR start at 0.
			setDabText(String.valueOf(this.planModel.getSumDAB()));
			this.cirEditText = ((EditText) findViewById(R.id.cir_etxt));
			this.cirEditText.setTextColor(Color.BLACK);
			setCirText("0");
			this.trEditText = ((EditText) findViewById(R.id.tr_etxt));
			this.trEditText.setTextColor(Color.BLACK);
			setTrText("0");
			this.bonusEditText = ((EditText) findViewById(R.id.bonus_etxt));
			this.bonusEditText.setText("0");
			this.fabEditText = ((EditText) findViewById(R.id.fab_etxt));
			this.fabEditText.setText("0");
			this.submitButton = ((Button) findViewById(R.id.button1));

			// Text watchers are attached to the sum and rider fields, each given this activity and
			// its field.
			this.sumEditText.addTextChangedListener(new JointFieldWatcher(this,
					this.sumEditText));
			this.dabEditText.addTextChangedListener(new JointFieldWatcher(this,
					this.dabEditText));
			this.trEditText.addTextChangedListener(new JointFieldWatcher(this,
					this.trEditText));
			this.cirEditText.addTextChangedListener(new JointFieldWatcher(this,
					this.cirEditText));

			// All spinners share onItemSelected, which tells them apart by view id.
			this.termSpinner.setOnItemSelectedListener(this);
			this.modeSpinner.setOnItemSelectedListener(this);
			this.medicalSpinner.setOnItemSelectedListener(this);
			this.returnSpinner.setOnItemSelectedListener(this);
			this.pwbCirSpinner.setOnItemSelectedListener(this);
			this.ageSpinner.setOnItemSelectedListener(this);

			// The sum and rider fields are validated when they lose focus in onFocusChange.
			this.sumEditText.setOnFocusChangeListener(this);
			this.dabEditText.setOnFocusChangeListener(this);
			this.trEditText.setOnFocusChangeListener(this);
			this.cirEditText.setOnFocusChangeListener(this);

			this.submitButton.setOnClickListener(this);

		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	/**
	 * Clears focusability as well as the enabled state, so a disabled field cannot take focus by
	 * touch or by key navigation; the TR helper below does the same.
	 */
	private void setDabEnabled(boolean enabled) {
		this.dabEditText.setEnabled(enabled);
		this.dabEditText.setFocusable(enabled);
		this.dabEditText.setFocusableInTouchMode(enabled);
	}

	private void setTrEnabled(boolean enabled) {
		this.trEditText.setEnabled(enabled);
		this.trEditText.setFocusable(enabled);
		this.trEditText.setFocusableInTouchMode(enabled);
	}

	/**
	 * Every branch that touches the CIR field ends by calling this helper, so the CIR field stays
	 * disabled.
	 */
	private void disableCirField() {
		this.cirEditText.setEnabled(false);
		this.cirEditText.setFocusable(false);
		this.cirEditText.setFocusableInTouchMode(false);
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		return false;
	}

	/**
	 * On focus loss, validates the field just left. If validation fails, it posts a runnable to
	 * that field's message queue, so the runnable runs after the current focus change has
	 * finished. On focus gain, it may prefill the field and records it in focusedView.
	 */
	@Override
	public void onFocusChange(View view, boolean hasFocus) {

		if (view.getId() == this.sumEditText.getId()) {
			// Validation runs only after a valid age and a selected term, and only when the value
			// changed since the last success. lastSumValidated advances only on success, so a
			// rejected value is checked again on the next blur.
			if ((!hasFocus) && (this.planModel.isAgeValidated())) {
				long currentSum = getSumAssured();
				if ((this.lastSumValidated != currentSum)
						&& (this.termSpinner.getSelectedItem() != null)) {
					this.planValidator.validateSumAssured(currentSum);
					if (!this.planModel.isSAValidated()) {
						this.sumEditText
								.post(new JointFocusFirstRunnable(this));

					} else {
						if (getSumAssured() < this.planValues.getTRMin()) {
							setTrEnabled(false);
						}
						// Rider enable states come from flags the validator set on planModel
						// during validateSumAssured.
						setDabEnabled(this.planModel.isEnableDAB());
						setTrEnabled(this.planModel.isEnableTR());

						this.planModel.isEnableCIR();

						disableCirField();

						// After a valid sum, the FAB column is set from it and the riders are
						// marked validated, so rider checks do not block submit until the riders
						// are edited again.
						this.planModel.setFABColumn(currentSum);
						this.planModel.setDABValidated(true);
						this.planModel.setTRValidated(true);
						this.planModel.setCIRValidated(true);
						this.planModel.setPpt(getPpt());
						this.lastSumValidated = currentSum;
					}
				}

			} else if (hasFocus) {
				this.focusedView = this.sumEditText;
			}

		} else if (view.getId() == this.dabEditText.getId()) {
			// DAB is validated on every blur, even when unchanged; lastDabValidated records only
			// values that passed.
			if (!hasFocus) {
				long dabFocused = getDabAmount();
				this.planValidator.validateDAB(dabFocused);
				if (!this.planModel.isDABValidated()) {
					this.dabEditText.post(new JointFocusThirdRunnable(this));

				} else if ((this.lastDabValidated != dabFocused)
						&& (this.planModel.isDABValidated())) {
					this.lastDabValidated = dabFocused;
				}
			} else if (hasFocus) {

				if (this.planModel.isDABValidated()) {
					// A DAB sum of 0 in the model means no amount has been chosen yet, so the
					// field is prefilled with the maximum allowed for the current sum assured.
					if (this.planModel.getSumDAB() == 0L) {
						setDabText(new StringBuilder().append(
								this.planValues
										.getDABMax(this.planModel.getSumAssured()))
								.toString());

					} else {
						setDabText(String.valueOf(this.planModel.getSumDAB()));
					}
				}
				this.focusedView = this.dabEditText;
			}

		} else if (view.getId() == this.trEditText.getId()) {
			if (!hasFocus) {
				long trFocused = getTrAmount();
				this.planValidator.validateTR(trFocused);
				if (!this.planModel.isTRValidated()) {
					this.trEditText.post(new JointFocusFourthRunnable(this));

				} else if ((this.lastTrValidated != trFocused)
						&& (this.planModel.isTRValidated())) {
					this.lastTrValidated = trFocused;
				}
			}

			else if ((hasFocus) && (this.planModel.isTRValidated())) {
				if (this.planModel.getSumTR() == 0L) {
					setTrText(new StringBuilder().append(
							this.planValues
									.getTRMax(this.planModel.getSumAssured()))
							.toString());

				} else {
					setTrText(String.valueOf(this.planModel.getSumTR()));
				}
				this.focusedView = this.trEditText;
			}

		} else if (view.getId() == this.cirEditText.getId()) {
			if (!hasFocus) {
				long cirFocused = getCirAmount();
				this.planValidator.validateCIR(cirFocused);
				if (!this.planModel.isCIRValidated()) {
					this.cirEditText.post(new JointFocusSecondRunnable(this));

				} else if ((this.lastCirValidated != cirFocused)
						&& (this.planModel.isCIRValidated())) {
					this.lastCirValidated = cirFocused;
				}
				// With no CIR amount, the PWB/CIR spinner returns to its first entry.
				if (cirFocused == 0L) {
					this.pwbCirSpinner.setSelection(0);
				}
			}

			else if ((hasFocus) && (this.planModel.isCIRValidated())) {
				// Gaining focus while validated resets the CIR text to "0".
				setCirText("0");
				this.focusedView = this.cirEditText;
			}
		}
	}

	/**
	 * Dispatches by spinner id. An age change rebuilds terms, and a term change rebuilds ppt,
	 * bonus and FAB, so the cascade runs age, then term, then ppt.
	 */
	@Override
	public void onItemSelected(AdapterView<?> adapter, View view,
			int position, long id) {
		boolean enable;
		if (adapter.getId() == this.modeSpinner.getId()) {
			// A mode change is only recorded here; premiums are not computed until submit.
			this.modeSelected = getMode();
			if ((this.selectedMode != this.modeSelected)
					&& (this.termSpinner.getSelectedItem() != null)) {
				this.selectedMode = this.modeSelected;
			}
		} else if (adapter.getId() == this.termSpinner.getId()) {
			this.term = getTerm();
			this.planModel.setTerm(this.term);
			// the premium paying term is always three years shorter than the policy term
			int termPlu = Integer.parseInt(this.termSpinner
					.getSelectedItem().toString()) - 3;
			// The ppt spinner gets a single choice, for example term 25 gives ppt 22.
			String[] pp = { new StringBuilder().append(termPlu).toString() };

			ArrayAdapter dataAdapter = new ArrayAdapter(this,
					android.R.layout.simple_spinner_item, pp);
			dataAdapter
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			this.pptSpinner.setAdapter(dataAdapter);

			this.ppt = getPpt();
			this.planModel.setPpt(this.ppt);
			// Clears bonus state before re-reading it for the new term, with the "149" key as
			// given.
			this.planValues.resetBonus();
			int bonusValue = this.planValues.getBonus("149");
			this.bonusEditText.setText(String.valueOf(bonusValue));

			// FAB is refreshed only for terms of 15 or more; shorter terms leave the FAB field as
			// it was.
			if (this.term >= 15) {
				updateFab();
			}
			// TR applicability is decided by the validator from the term just stored in planModel;
			// when TR does not apply, its amount is forced to "0".
			if (this.planValidator.isTRApplicable()) {
				setTrEnabled(true);
				this.sumEditText.clearFocus();
			} else {
				this.trEditText.setText("0");
				setTrEnabled(false);
			}
			if (this.planValidator.isCIRApplicable()) {
				disableCirField();
			} else {
				this.cirEditText.setText("0");

				disableCirField();
			}
			if (this.lastTerm != this.term) {
				this.lastTerm = this.term;
			}
		} else if (adapter.getId() == this.pwbCirSpinner
				.getId()) {
			// The model's PWB flag is true only when YES is chosen and a nonzero CIR amount
			// exists. YES with no CIR moves the spinner back to its first entry.
			enable = false;
			if (this.pwbCirSpinner.getSelectedItem().toString()
					.equalsIgnoreCase("YES")) {
				if (getCirAmount() == 0L) {
					this.pwbCirSpinner.setSelection(0);
				} else {
					enable = true;
				}
			}
			this.planModel.setChkPWBSelected(enable);
		} else if (adapter.getId() == this.ageSpinner.getId()) {

			// Age and mode go into the model before validateAge, which reads them from the shared
			// planModel.
			this.planModel.setAge(getAge());
			this.planModel.setMode(getMode());
			this.planValidator.validateAge(getAge());
			setDabEnabled(this.planModel.isEnableDAB());
			// Each rider amount is zeroed, then the validation flag read beforehand is restored,
			// so zeroing the amount leaves the rider's validation state as it was.
			boolean isDabValidated = this.planModel.isDABValidated();
			setDabText(String.valueOf(0));
			this.planModel.setSumDAB(0L);
			this.planModel.setDABValidated(isDabValidated);
			boolean isTrValidated = this.planModel.isTRValidated();
			setTrEnabled(this.planModel.isEnableTR());
			setTrText(String.valueOf(0));
			this.planModel.setSumTR(0L);
			this.planModel.setTRValidated(isTrValidated);

			boolean isCirValidated = this.planModel.isCIRValidated();
			this.planModel.isEnableCIR();

			disableCirField();
			this.planModel.setSumCIR(0L);
			this.planModel.setCIRValidated(isCirValidated);
			this.planModel.setMode(getMode());
			// Terms depend on the new age. Installing a new adapter makes the term spinner report
			// a selection, which refreshes ppt, bonus and FAB.
			this.planValues.setTerms();
			String[] terms = this.planValues.getTerms();
			ArrayAdapter dataAdapter = new ArrayAdapter(this,
					android.R.layout.simple_spinner_item, terms);
			dataAdapter
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			this.termSpinner.setAdapter(dataAdapter);

		} else if (adapter.getId() == this.medicalSpinner
				.getId()) {
			this.medicalSpinner.getSelectedItem().toString()
					.equals("YES");
		} else if (adapter.getId() == this.returnSpinner.getId()) {
			this.returnSpinner.getSelectedItem().toString()
					.equals("YES");
		}
	}

	@Override
	public boolean onTouch(View view, MotionEvent motionEvent) {
		return false;
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
	}

	/**
	 * Submit: re-validates the sum, copies rider amounts into the model, computes premiums for the
	 * chosen mode (or all modes if it is unrecognised) and, if age and sum are valid, opens
	 * Presentation_Endo with the figures.
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == this.submitButton.getId()) {
			// dobValid is false only after applyAge rejected a derived age, and a valid date
			// resets it.
			if (this.dobValid) {
				// Clearing focus first fires that field's focus-loss validation and stores its
				// value before calculation.
				if (this.focusedView != null) {
					this.focusedView.clearFocus();
				}  
				Intent intent = new Intent(getBaseContext(),
						Presentation_Endo.class);
				Bundle bundle = new Bundle();

				this.planValidator.validateSumAssured(getSumAssured());
				this.planModel.setSumDAB(getDabAmount());
				this.planModel.setSumTR(getTrAmount());
				this.planModel.setSumCIR(getCirAmount());

				// The calculator is reset before each premium run, and between modes in the
				// all-modes branch, so each figure starts fresh.
				this.premiumCalculator.resetPremiumCalculator();
				this.lastSumValidated = getSumAssured();

				this.yearlyNoTax = this.yearlyTotal = this.yearlyTax = this.halfYearlyNoTax = this.halfYearlyTotal = this.halfYearlyTax = this.quarterlyNoTax = this.quarterlyTotal = this.quarterlyTax = this.monthlyNoTax = this.monthlyTotal = this.monthlyTax = this.sessNoTax = this.sessTotal = this.sessTax = 0;

				// A recognised mode fills only its own column. Both monthly ECS labels fill the
				// sess column: "SSS (MONTHLY-ECS)" passes "SSS", which setModeFactor matches by
				// substring.
				String mode = getMode();
				if (mode.equalsIgnoreCase("Yearly")) {
					this.yearlyNoTax = calculatePremium("Yearly");

					this.yearlyTax = this.premiumCalculator
							.getServiceTax(this.yearlyNoTax);
					this.yearlyTotal = (this.yearlyNoTax + this.yearlyTax);
					this.premiumAmount = yearlyNoTax;
				} else if (mode.equalsIgnoreCase("HALF YEARLY")) {
					this.halfYearlyNoTax = calculatePremium("Half Yearly");

					this.halfYearlyTax = this.premiumCalculator
							.getServiceTax(this.halfYearlyNoTax);
					this.halfYearlyTotal = (this.halfYearlyNoTax + this.halfYearlyTax);
					this.premiumAmount = halfYearlyNoTax;
				} else if (mode.equalsIgnoreCase("QUARTERLY")) {
					this.quarterlyNoTax = calculatePremium("Quarterly");

					this.quarterlyTax = this.premiumCalculator
							.getServiceTax(this.quarterlyNoTax);
					this.quarterlyTotal = (this.quarterlyNoTax + this.quarterlyTax);
					this.premiumAmount = quarterlyNoTax;
				} else if (mode.equalsIgnoreCase("Monthly")) {
					this.monthlyNoTax = calculatePremium("Monthly");

					this.monthlyTax = this.premiumCalculator
							.getServiceTax(this.monthlyNoTax);
					this.monthlyTotal = (this.monthlyNoTax + this.monthlyTax);
					this.premiumAmount = monthlyNoTax;
				} else if (mode.equalsIgnoreCase("MONTHLY (ECS)")) {
					this.sessNoTax = calculatePremium("MONTHLY (ECS)");

					this.sessTax = this.premiumCalculator
							.getServiceTax(this.sessNoTax);
					this.sessTotal = (this.sessNoTax + this.sessTax);
					this.premiumAmount = sessNoTax;
				} else if (mode.equalsIgnoreCase("SSS (MONTHLY-ECS)")) {
					this.sessNoTax = calculatePremium("SSS");

					this.sessTax = this.premiumCalculator
							.getServiceTax(this.sessNoTax);
					this.sessTotal = (this.sessNoTax + this.sessTax);
					this.premiumAmount = sessNoTax;
				} else {
					// For an unrecognised mode, premiums are computed for Yearly, Half Yearly,
					// Quarterly, Monthly and SSS in turn. premiumAmount keeps the yearly figure.
					this.yearlyNoTax = calculatePremium("Yearly");
					this.yearlyTax = this.premiumCalculator
							.getServiceTax(this.yearlyNoTax);
					this.yearlyTotal = (this.yearlyNoTax + this.yearlyTax);
					this.premiumAmount = yearlyNoTax;
					this.premiumCalculator.resetPremiumCalculator();

					this.halfYearlyNoTax = calculatePremium("Half Yearly");

					this.halfYearlyTax = this.premiumCalculator
							.getServiceTax(this.halfYearlyNoTax);
					this.halfYearlyTotal = (this.halfYearlyNoTax + this.halfYearlyTax);
					this.premiumCalculator.resetPremiumCalculator();

					this.quarterlyNoTax = calculatePremium("Quarterly");

					this.quarterlyTax = this.premiumCalculator
							.getServiceTax(this.quarterlyNoTax);
					this.quarterlyTotal = (this.quarterlyNoTax + this.quarterlyTax);
					this.premiumCalculator.resetPremiumCalculator();

					this.monthlyNoTax = calculatePremium("Monthly");

					this.monthlyTax = this.premiumCalculator
							.getServiceTax(this.monthlyNoTax);
					this.monthlyTotal = (this.monthlyNoTax + this.monthlyTax);
					this.premiumCalculator.resetPremiumCalculator();

					this.sessNoTax = calculatePremium("SSS");

					this.sessTax = this.premiumCalculator
							.getServiceTax(this.sessNoTax);
					this.sessTotal = (this.sessNoTax + this.sessTax);
					this.premiumCalculator.resetPremiumCalculator();
				}

				// Quote data is sent only when both sum and age passed validation and neither is
				// zero; otherwise a toast is shown.
				if ((this.planModel.isSAValidated())
						&& (this.planModel.isAgeValidated())
						&& (getAge() != 0) && (getSumAssured() != 0L)) {

					bundle.putString("plan", "833 (Jeevan Lakshya)");
					EditText nameEditText = (EditText) findViewById(R.id.name_etxt);
				    String name = nameEditText.getText() != null ? nameEditText
				          .getText().toString() : "";
				    
					bundle.putString("name", name );
					bundle.putInt("age", getAge());
					bundle.putInt("term", getTerm());
					bundle.putInt("ppt", getPpt());
					// Long amounts are narrowed to int for the bundle.
					bundle.putInt("sum", (int) getSumAssured());
					bundle.putInt("dab", (int) getDabAmount());
					bundle.putInt("term_rider", (int) getTrAmount());
					bundle.putInt("cir", (int) getCirAmount());
					bundle.putString("pwb_cir", this.pwbCirSpinner
							.getSelectedItem().toString());
					bundle.putString("pwb", "N/A");

					bundle.putInt("yearly", this.yearlyTotal);
					bundle.putInt("half_yearly", this.halfYearlyTotal);
					bundle.putInt("quarterly", this.quarterlyTotal);
					bundle.putInt("monthly", this.monthlyTotal);
					bundle.putInt("sess", this.sessTotal);
					bundle.putInt("yearly_tax", this.yearlyTax);
					bundle.putInt("half_yearly_tax", this.halfYearlyTax);
					bundle.putInt("quarterly_tax", this.quarterlyTax);
					bundle.putInt("monthly_tax", this.monthlyTax);
					bundle.putInt("sess_tax", this.sessTax);
					bundle.putInt("yearly_noTax", this.yearlyNoTax);
					bundle.putInt("half_yearly_noTax", this.halfYearlyNoTax);
					bundle.putInt("quarterly_noTax", this.quarterlyNoTax);
					bundle.putInt("monthly_noTax", this.monthlyNoTax);
					bundle.putInt("sess_noTax", this.sessNoTax);


					// Switches the model to Yearly, so "yearlypremium" and the daily figure are
					// yearly-based whatever mode was chosen; the model stays in Yearly afterwards.
					this.modeSelected = "Yearly";
					this.planModel.setMode(this.modeSelected);
					if (this.selectedMode != this.modeSelected) {
						setModeFactor(this.modeSelected);
						this.selectedMode = this.modeSelected;
					}
					bundle.putInt("yearlypremium",
							this.premiumCalculator.getTotalPremium());

					int tempo = this.premiumCalculator.getTotalPremium();
					tempo += this.premiumCalculator.getServiceTax(tempo);
					// The division is done in float so Math.round rounds to the nearest whole
					// figure: a yearly total with tax of 36,600 gives 100.27, rounded to 100.
					bundle.putInt("daily", Math.round(tempo / 365f));
				
				
					 bundle.putString("plan_no", this.planNo);
					 bundle.putString("mode", getMode());
					 bundle.putString("premium",
					 		String.valueOf( this.premiumAmount));
					 // Integer arithmetic per thousand of sum assured: sum 500000, term 25 and
					 // bonus 40 give 500 × 25 × 40 = 500000. Division happens before
					 // multiplication, so any remainder below 1000 is dropped.
					 bundle.putInt("bonus",(int) getSumAssured() / 1000 * getTerm() * getBonus()); 
					 bundle.putInt("fab", (int) getSumAssured() / 1000 * this.planValues.getFab()); 
					
					
					// With YES, the total return comes from GetMaturity using the yearly and
					// monthly no-tax premiums computed above; otherwise "N/A" is sent.
					if (this.returnSpinner.getSelectedItem().toString() == "YES"){
								  bundle.putString("totalreturn",
					 		      String.valueOf((int)this.maturityCalculator.maturitycalc(this.planNo, getSumAssured(), getAge(),
					 		        getTerm(), this.planModel.getMode(), this.yearlyNoTax, this.monthlyNoTax, getPpt(), 0.0D, getBonus()))); 
					 }
					
					else{ bundle.putString("totalreturn", "N/A"); }
					    if (this.medicalSpinner.getSelectedItem().toString() == "YES") {
					// Sum assured and age are each passed twice; an empty result is sent as "N/A".
					String medicalRequirements = this.medicalReq.MedicalRequirements(String
							.valueOf(getSumAssured()), String
							.valueOf(getSumAssured()),
							String.valueOf(getAge()),
							String.valueOf(getAge()));
					bundle.putString("medical",
							medicalRequirements.length() > 0 ? medicalRequirements : "N/A");
					
			}
				    else {
					bundle.putString("medical", "N/A");
				}

					intent.putExtras(bundle);
					startActivity(intent);
					// The no-tax figures are zeroed after launch; the totals and tax figures keep
					// their values until the next submit.
					this.yearlyNoTax = 0;
					this.halfYearlyNoTax = 0;
					this.quarterlyNoTax = 0;
					this.monthlyNoTax = 0;
					this.sessNoTax = 0;
				} else {
					// A duration of 0 is Toast.LENGTH_SHORT.
					Toast.makeText(getApplicationContext(),
							"Some values are Invalid.Enter right values.",
							0).show();
				}
			} else {
				Toast.makeText(getApplicationContext(),
						"Invalid Date Of Birth.", Toast.LENGTH_SHORT).show();
			}
		}
	}
	/**
	 * Throws if the mode spinner has no selection, because getSelectedItem then returns null.
	 */
	private String getMode()
	  {
	    return this.modeSpinner.getSelectedItem().toString();
	  }

	/**
	 * The static accessors from here down expose private state to the listener and runnable
	 * classes wired up in onCreate.
	 */
	public static int termOf(En_833 activity) {
		return activity.getTerm();
	}

	public static long sumAssuredOf(En_833 activity) {
		return activity.getSumAssured();
	}

	public static DatePickerDialog getDobPicker(En_833 activity) {
		return activity.dobPicker;
	}

	public static EditText getSumEditText(En_833 activity) {
		return activity.sumEditText;
	}

	// Prefixes single-digit values with a zero
	public static String padWithZero(String value) {
		// "7" becomes "07" and "12" stays "12"; non-numeric text throws NumberFormatException.
		return Integer.parseInt(value) < 10 ? "0" + value : value;
	}

	public static PlanModel getPlanModel(En_833 activity) {
		return activity.planModel;
	}

	/**
	 * Must be called whenever the sum text changes; otherwise getSumAssured keeps returning the
	 * old parsed value.
	 */
	public static void resetSumAssuredCache(En_833 activity) {
		activity.sumAssuredCache = Long.MIN_VALUE;
	}

	public static void setCurrentYear(En_833 activity, int currentYear) {
		activity.currentYear = currentYear;
	}

	public static void setDobMillis(En_833 activity, long dobMillis) {
		activity.dobMillis = dobMillis;
	}

	/**
	 * Shows the stored DOB text, then selects the age in the spinner if it fits the plan. With
	 * range 18–50, 30 years 6 months 0 days selects 30, while 30 years 6 months 3 days rounds up
	 * to 31. 50 years 7 months rounds up to 51, is rejected, and marks the DOB invalid.
	 */
	@SuppressWarnings("unchecked")
	public static void applyAge(En_833 activity, long years, long months,
			long days) {
		((EditText) activity.findViewById(R.id.edDOB)).setText(activity.dobText);
		int age = (int) years;
		int ageMin = activity.planValues.getAgeMin();
		int ageMax = activity.planValues.getAgeMax();
		// past six months and a day the age counts as the next birthday
		boolean roundUp = months > 6L || (months == 6L && days > 0L);
		if (age >= ageMin && (roundUp ? age + 1 : age) <= ageMax) {
			activity.dobValid = true;
			ArrayAdapter dataAdapter = (ArrayAdapter) activity.ageSpinner
					.getAdapter();
			// Every age from min to max has an entry, so an in-range age always has a position.
			int agePosition = dataAdapter.getPosition(String.valueOf(age));
			int selection = roundUp ? dataAdapter
					.getPosition(String.valueOf(++age)) : agePosition;
			// Changing the selection fires onItemSelected for the age spinner, which revalidates
			// and rebuilds the term list.
			activity.ageSpinner.setSelection(selection);
		} else {
			activity.dobValid = false;
			Toast.makeText(activity.getApplicationContext(),
					"This Age is Not Applicable For This Plan.", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Stores the picker created by a date listener, so later calls can reuse it through
	 * getDobPicker.
	 */
	public static void setDobPicker(En_833 activity, DatePickerDialog dobPicker) {
		activity.dobPicker = dobPicker;
	}

	public static void setDobText(En_833 activity, String dobText) {
		activity.dobText = dobText;
	}

	public static int getMonth(En_833 activity) {
		return activity.month;
	}

	public static long getTodayMillis(En_833 activity) {
		return activity.todayMillis;
	}

	public static EditText getDabEditText(En_833 activity) {
		return activity.dabEditText;
	}

	public static void refreshFab(En_833 activity) {
		activity.updateFab();
	}

	public static void setMonth(En_833 activity, int month) {
		activity.month = month;
	}

	public static int getCurrentYear(En_833 activity) {
		return activity.currentYear;
	}

	public static long getDobMillis(En_833 activity) {
		return activity.dobMillis;
	}

	public static EditText getTrEditText(En_833 activity) {
		return activity.trEditText;
	}

	/**
	 * Re-enables submit after an earlier rejected date of birth.
	 */
	public static void markDobValid(En_833 activity) {
		activity.dobValid = true;
	}

	public static void setDay(En_833 activity, int day) {
		activity.day = day;
	}

	public static int getDay(En_833 activity) {
		return activity.day;
	}

	public static EditText getCirEditText(En_833 activity) {
		return activity.cirEditText;
	}

	}

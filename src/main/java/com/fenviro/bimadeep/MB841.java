/*
 * An Android form activity that collects age, term, premium-paying term (PPT), payment mode and
 * the sum assured with DAB, TR and CIR rider amounts, then computes premiums and opens
 * Presentation841 with the results in an Intent bundle. One PlanModel instance is shared by the
 * values table, validator and calculator, so flags and amounts written by one are read by the
 * others. Choosing an age refills the term spinner, and choosing a term refills the PPT spinner,
 * bonus, FAB and rider availability. Leaving an amount field validates it, and a rejected field is
 * given focus back through a posted runnable. The sum assured is parsed once and cached until a
 * helper resets it through the static accessors.
 */
package com.fenviro.bimadeep;

import android.app.Activity;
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

import norvorix.MB841FocusRunnableOne;
import norvorix.MB841FocusRunnableTwo;
import norvorix.MB841FocusRunnableThree;
import norvorix.MB841ValidationWatcher;
import norvorix.MB841SumAssuredFocusRunnable;

import java.util.ArrayList;
import java.util.List;

import sellaren.GetMaturity;
import sellaren.MedicalReq;
import sellaren.PlanModel;
import sellaren.PlanValidator;
import sellaren.PremiumCalculator;

/**
 * The activity is its own listener for clicks, focus changes, touches, spinner selections and
 * editor actions, and it routes each callback by comparing view ids.
 */
public class MB841 extends Activity implements View.OnClickListener,
		View.OnFocusChangeListener, View.OnTouchListener,
		AdapterView.OnItemSelectedListener, TextView.OnEditorActionListener {
	private Spinner ageSpinner, termSpinner, pptSpinner, modeSpinner,
			medicalSpinner, returnSpinner, pwbSpinner;
	private EditText sumAssuredField, dabField, cirField, trField, bonusField,
			fabField, loyaltyField;
	/**
	 * Filled by initAgeRange from the plan's minimum and maximum age, and it must exist before the
	 * age adapter is built in onCreate.
	 */
	private String[] ageOptions;
	public boolean ready;
	/**
	 * A lastSumAssured of -1 means no sum assured has been accepted yet. Long.MIN_VALUE in
	 * sumAssured means the field has not been parsed since the last reset.
	 */
	private long lastSumAssured = -1, sumAssured = Long.MIN_VALUE;
	private TextView planNoView;

	private Button submitButton;

	/**
	 * Holds the last amount field that gained focus. Submit clears its focus so that field's
	 * focus-loss validation runs before values are read.
	 */
	private View focusedView;
	private PlanModel model;
	private PlanValidator validator;
	private PremiumCalculator calculator;
	private DefaultValues planValues;
	private GetMaturity maturity;
	private MedicalReq medical;

	/**
	 * term and ppt mirror the spinner selections. frequency is the number of instalments per year
	 * set by updateMode.
	 */
	private int planNo, term = 0, ppt = 0, frequency;
	/**
	 * For each mode these hold the premium without tax, the tax, and their sum. Submit zeroes all
	 * of them first, so any mode not computed on that submit is sent as 0.
	 */
	private int yearlyPremium, yearlyTotal, yearlyTax, halfYearlyPremium,
			halfYearlyTotal, halfYearlyTax, quarterlyPremium, quarterlyTotal,
			quarterlyTax, monthlyPremium, monthlyTotal, monthlyTax,
			sessPremium, sessTotal, sessTax, lastTerm = -1, premiumBase;
	/**
	 * The last accepted rider amount for each rider, with -1 meaning none has been accepted yet.
	 */
	private long lastDab = -1, lastTr = -1, lastCir = -1;

	/**
	 * lastMode starts empty, so the first mode passed to calculatePremium differs from it and
	 * triggers updateMode.
	 */
	private String mode, lastMode = "";
	/**
	 * The fraction of a year covered by one instalment, pushed to the model by updateMode.
	 */
	private double modeYears = 1.0;
	private String planCode = "841";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.form_loyality);

		planNoView = (TextView) findViewById(R.id.plan_no_txtv);
		planNoView.setText(planCode+" (BIMA DIAMOND)");
		planNo = 841;
		
		// Table names and the app's private databases directory, built from the package name, are
		// handed to PlanModel.
		String dbName = "RATES841", healthSrTableName = "CRITICAL", accTrTableName = "TR186", healthSrPWBTableName = "CRITICAL_PWB", accSrTableName = "SLRIDERMAS", planTable = "PLANS", rebateTableName = "REBATE", dbPath = "/data/data/"
				+ getPackageName() + "/databases/";
		
		// Construction order matters: the values table needs the model, the validator needs both,
		// and the calculator needs all three. All of them share this one model.
		model = new PlanModel(dbName, healthSrTableName, accTrTableName,
				healthSrPWBTableName, accSrTableName, planTable, rebateTableName,
				dbPath, planNo);

		planValues = new ValuesPlan_14(getApplicationContext(), dbPath, model);
		validator = new PlanValidator(getApplicationContext(), model,
				planValues);
		calculator = new PremiumCalculator(getApplicationContext(), planValues,
				model, validator);
		medical = new MedicalReq();
		maturity = new GetMaturity(getApplicationContext(), dbPath);
		// Needs planValues for the age limits and must run before ageOptions is given to the
		// adapter below.
		initAgeRange();

		ageSpinner = (Spinner) findViewById(R.id.age_spinner);
		termSpinner = (Spinner) findViewById(R.id.term_spinner);
		pptSpinner = (Spinner) findViewById(R.id.ppt_spinner);
		returnSpinner = (Spinner) findViewById(R.id.c_return);
		modeSpinner = (Spinner) findViewById(R.id.mode_spinner);
		medicalSpinner = (Spinner) findViewById(R.id.medical);
		pwbSpinner = (Spinner) findViewById(R.id.pwb_cir_spinner);
		pwbSpinner.setEnabled(false);

		ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(
				this, android.R.layout.simple_spinner_item, ageOptions);
		spinnerArrayAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		ArrayAdapter<String> modeAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, planValues.getPlanModes());
		modeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		ageSpinner.setAdapter(spinnerArrayAdapter);
		// Both yes/no spinners list YES at position 0 and NO at position 1.
		setYesNoAdapter(medicalSpinner);
		setYesNoAdapter(returnSpinner);

		sumAssuredField = (EditText) findViewById(R.id.sumassured_etxt);
		dabField = (EditText) findViewById(R.id.dab_etxt);
		dabField.setTextColor(Color.BLACK);
		// Rider fields start from the amounts the freshly built model holds.
		setDabText(String.valueOf(model.getSumDAB()));
		cirField = (EditText) findViewById(R.id.cir_etxt);
		cirField.setTextColor(Color.BLACK);
		setCirText(String.valueOf(model.getSumCIR()));
		cirField.setEnabled(false);
		trField = (EditText) findViewById(R.id.tr_etxt);
		trField.setTextColor(Color.BLACK);
		setTrText(String.valueOf(model.getSumTR()));
		bonusField = (EditText) findViewById(R.id.bonus_etxt);
		bonusField.setText("0");
		bonusField.setEnabled(false);
		fabField = (EditText) findViewById(R.id.fab_etxt);
		fabField.setText("0");
		fabField.setEnabled(false);
		loyaltyField = (EditText) findViewById(R.id.loyality_etxt);
		submitButton = (Button) findViewById(R.id.button1);

		// Each watcher receives the activity and its own field, and reaches private state through
		// the static accessors declared below.
		sumAssuredField.addTextChangedListener(new MB841ValidationWatcher(this, sumAssuredField));
		dabField.addTextChangedListener(new MB841ValidationWatcher(this, dabField));
		trField.addTextChangedListener(new MB841ValidationWatcher(this, trField));
		cirField.addTextChangedListener(new MB841ValidationWatcher(this, cirField));

		// Android reports each spinner's selection after layout. The age handler then installs the
		// term adapter, whose own selection fills PPT, so the cascade starts from age.
		termSpinner.setOnItemSelectedListener(this);
		modeSpinner.setOnItemSelectedListener(this);
		medicalSpinner.setOnItemSelectedListener(this);
		returnSpinner.setOnItemSelectedListener(this);
		pwbSpinner.setOnItemSelectedListener(this);
		ageSpinner.setOnItemSelectedListener(this);
		sumAssuredField.setOnFocusChangeListener(this);
		dabField.setOnFocusChangeListener(this);
		trField.setOnFocusChangeListener(this);
		cirField.setOnFocusChangeListener(this);
		submitButton.setOnClickListener(this);
	}

    // Static accessors for the helper classes working on this activity
    public static int termOf(MB841 a) { return a.getTerm(); }
    /**
     * Returns the cached value, parsing the field only when the cache holds the Long.MIN_VALUE
     * marker.
     */
    public static long sumAssuredOf(MB841 a) { return a.getSumAssured(); }
    public static EditText sumAssuredEditOf(MB841 a) { return a.sumAssuredField; }
    public static EditText dabEditOf(MB841 a) { return a.dabField; }
    public static EditText trEditOf(MB841 a) { return a.trField; }
    public static EditText cirEditOf(MB841 a) { return a.cirField; }
    public static PlanModel planModelOf(MB841 a) { return a.model; }
    /**
     * Restores the marker so the next getSumAssured call re-reads the field text.
     */
    public static void resetSumAssured(MB841 a) { a.sumAssured = Long.MIN_VALUE; }
    public static void refreshFab(MB841 a) { a.updateFab(); }

	/**
	 * Enabled state and both focusability flags change together, so a disabled field can be
	 * focused neither by key nor by touch.
	 */
	private void setDabEnabled(boolean b) {
		dabField.setEnabled(b);
		dabField.setFocusable(b);
		dabField.setFocusableInTouchMode(b);
	}

	private void setTrEnabled(boolean b) {
		trField.setEnabled(b);
		trField.setFocusable(b);
		trField.setFocusableInTouchMode(b);
	}

	/**
	 * Builds an inclusive list of age strings. For example, a minimum of 18 and a maximum of 50
	 * gives 33 entries from "18" to "50". A maximum below the minimum gives a negative array size
	 * and throws.
	 */
	private void initAgeRange() {
		int startAge = planValues.getAgeMin(), endAge = planValues.getAgeMax();
		ageOptions = new String[(endAge - startAge) + 1];
		for (int i = startAge, j = 0; i <= endAge; i++, j++) {
			ageOptions[j] = String.valueOf(i);
		}
	}

	private void setYesNoAdapter(Spinner spinner) {
		List<String> terms = new ArrayList<String>();
		terms.add("YES");
		terms.add("NO");
		ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(
				this, android.R.layout.simple_spinner_item, terms);
		spinnerArrayAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(spinnerArrayAdapter);
	}

	/**
	 * Returning false leaves the editor action unconsumed, so default handling proceeds.
	 */
	@Override
	public boolean onEditorAction(TextView view, int keyCode, KeyEvent event) {
		return false;
	}

	/**
	 * planValues recomputes its FAB first, and the fresh value is then shown as text. It runs for
	 * terms of 15 or more and through refreshFab.
	 */
	private void updateFab() {
		planValues.resetFab();
		int fabValue=planValues.getFab();
		String selectedItem = fabValue + "";
		fabField.setText(selectedItem);
	}

	/**
	 * Matching ignores case, so "HALF YEARLY" also selects 0.5 years and 2 instalments. All three
	 * monthly variants give 1/12 year and 12 instalments. An unknown mode keeps the previous
	 * values but still pushes modeYears to the model.
	 */
	private void updateMode(String mode) {
		if (mode.equalsIgnoreCase("Yearly")) {
			modeYears = 1;
			frequency = 1;
		} else if (mode.equalsIgnoreCase("Half Yearly")) {
			modeYears = 0.5;
			frequency = 2;
		} else if (mode.equalsIgnoreCase("Quarterly")) {
			modeYears = 0.25;
			frequency = 4;
		} else if (mode.equalsIgnoreCase("Monthly")) {
			modeYears = 0.08333333333333333;
			frequency = 12;
		} else if (mode.equalsIgnoreCase("MONTHLY (ECS)")) {
			modeYears = 0.08333333333333333;
			frequency = 12;
		} else if (mode.equalsIgnoreCase("SSS")) {
			modeYears = 0.08333333333333333;
			frequency = 12;
		}
		model.setModeYears(modeYears);
	}

	/**
	 * On focus loss, the validator records its verdict as a flag on the model. A rejected field
	 * posts a runnable to its own queue, so the focus request runs after the current focus change
	 * completes.
	 */
	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		if (view.getId() == sumAssuredField.getId()) {
			// Sum assured is checked only after the age has passed validation, only when a term is
			// selected, and only when the value differs from the last accepted one.
			if (!hasFocus && model.isAgeValidated()) {
				long sumAssured = getSumAssured();
				if (lastSumAssured != sumAssured
						&& this.termSpinner.getSelectedItem() != null) {
					validator.validateSumAssured(sumAssured);
					if (!model.isSAValidated()) {
						sumAssuredField.post(new MB841SumAssuredFocusRunnable(this)); // request focus on sumAssured
					} else {
						// On acceptance, the model decides which riders are enabled, and the FAB
						// column, rider flags and PPT are updated from the new sum assured.
						setDabEnabled(model.isEnableDAB());
						setTrEnabled(model.isEnableTR());
						// TR is forced off below the plan's TR minimum even when the model enables
						// it. For example, with a minimum of 100000, a sum assured of 50000
						// disables TR.
						if(getSumAssured()<planValues.getTRMin()) setTrEnabled(false);
						model.isEnableCIR();
						disableCir();
						model.setFABColumn(sumAssured);
						// A newly accepted sum assured marks all three riders as validated.
						model.setDABValidated(true);
						model.setTRValidated(true);
						model.setCIRValidated(true);
						model.setPpt(getPpt());
						lastSumAssured = sumAssured;
					}
				}
			}
			else if (hasFocus) {
				focusedView = sumAssuredField;
			}
		} else if (view.getId() == dabField.getId()) {
			if (!hasFocus) {
				long dab = getDab();
				validator.validateDAB(dab);
				if (!model.isDABValidated()) {
					dabField.post(new MB841FocusRunnableTwo(this)); // request focus on dab
				} else {
					if (lastDab != dab && model.isDABValidated()) {
						lastDab = dab;
					}
				}
			} else if (hasFocus) {
				// When a validated DAB field gains focus, it is refilled with the model's stored
				// amount.
				if (model.isDABValidated())
					setDabText(String.valueOf(model.getSumDAB()));
				focusedView = dabField;
			}
		} else if (view.getId() == trField.getId()) {
			if (!hasFocus) {
				long tr = getTr();
				validator.validateTR(tr);
				if (!model.isTRValidated()) {
					trField.post(new MB841FocusRunnableThree(this)); // request focus on tr
				} else {
					if (lastTr != tr && model.isTRValidated()) {
						lastTr = tr;
					} 
				}
			} else if (hasFocus) {
				// The same refill happens for TR.
				if (model.isTRValidated())
					setTrText(String.valueOf(model.getSumTR()));
				focusedView = trField;
			}
		} else if (view.getId() == cirField.getId()) {
			if (!hasFocus) {
				// getCir returns 0 for blank or non-numeric text, so clearing the field also
				// resets PWB through the check below. That check runs whether or not validation
				// passed.
				long cir = getCir();
				validator.validateCIR(cir);
				if (!model.isCIRValidated())
					cirField.post(new MB841FocusRunnableOne(this)); // request focus on cir
				else {
					if (lastCir != cir && model.isCIRValidated()) {
						lastCir = cir;
					} 
				}
				// without a CIR amount the PWB option is reset
				if(cir==0) pwbSpinner.setSelection(0);
			}
			else if (hasFocus) {
				focusedView = cirField;
			}
		}
	}
	
	private void disableCir(){
		cirField.setEnabled(false);
		cirField.setFocusable(false);
		cirField.setFocusableInTouchMode(false);
	}

	/**
	 * Dispatches on which spinner fired. The medical and return spinners have their selection read
	 * again at submit time.
	 */
	@Override
	public void onItemSelected(AdapterView<?> spinner, View view, int id,
			long arg3) {
		if (spinner.getId() == modeSpinner.getId()) {
			// The mode is recorded as lastMode only once the term spinner has a selection.
			mode = getMode();
			if (lastMode != mode) {
				if (this.termSpinner.getSelectedItem() != null) {
					lastMode = mode;
				}
			}
		} else if (spinner.getId() == termSpinner.getId()) {
			term = getTerm();
			// The term must reach the model before planValues.setPpt computes the PPT choices from
			// it.
			model.setTerm(term);
			planValues.setPpt();
			String[] pptStrings=planValues.getPpt();

			ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(
					this, android.R.layout.simple_spinner_item, pptStrings);
			spinnerArrayAdapter
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

			pptSpinner.setAdapter(spinnerArrayAdapter);
			// Reads the newly installed adapter's current entry. An empty PPT list leaves no
			// selection, and the parse then fails on a null item.
			ppt = getPpt();
			model.setPpt(ppt);
			// The bonus rate is recomputed for the new term and displayed. Submit reads it back
			// from the field to compute the bonus figure.
			planValues.resetBonus();
			int bonus=planValues.getBonus();
			bonusField.setText(String.valueOf(bonus));
			// Shorter terms leave the FAB field as it was, which starts at "0".
			if (term >= 15)
				updateFab();
			// When TR applies, its field is enabled and focus is cleared from sum assured, which
			// runs that field's focus-loss validation. Otherwise TR is zeroed and locked.
			if(validator.isTRApplicable()) {
				setTrEnabled(true);
				sumAssuredField.clearFocus();
			}
			else {
				trField.setText("0");
				setTrEnabled(false);
			}
			// CIR ends up disabled in both branches, and its amount is zeroed only when the rider
			// does not apply.
			if (validator.isCIRApplicable()) {
				disableCir();
			} else {
				cirField.setText("0");
				disableCir();
			}
			if (lastTerm != term) {
				lastTerm = term;
			}
		} else if (spinner.getId() == pwbSpinner.getId()) {
			// YES is accepted only with a nonzero CIR. Otherwise the spinner returns to position 0
			// and the model flag stays false.
			boolean chkPwbSelected = false;
			if (pwbSpinner.getSelectedItem().toString().equalsIgnoreCase("YES")) {
				if (this.getCir() == 0)
					pwbSpinner.setSelection(0);
				else
					chkPwbSelected = true;
			}
			model.setChkPWBSelected(chkPwbSelected);
		} else if (spinner.getId() == ageSpinner.getId()) {
			// Age and mode reach the model before validateAge, which reads them from there.
			model.setAge(getAge());
			model.setMode(getMode());
			validator.validateAge(getAge());
			setDabEnabled(model.isEnableDAB());
			// Each rider's validation flag is saved before its amount is zeroed and written back
			// afterwards, so resetting the amounts leaves the validation state unchanged.
			boolean dabFlag = model.isDABValidated();
			setDabText(String.valueOf(0));		
			model.setSumDAB(0);	
			model.setDABValidated(dabFlag);
			boolean trFlag=model.isTRValidated();
			setTrEnabled(model.isEnableTR());
			setTrText(String.valueOf(0));
			model.setSumTR(0);
			model.setTRValidated(trFlag);
			boolean cirFlag=model.isCIRValidated();
			model.isEnableCIR();
			disableCir();	
			setCirText(String.valueOf(0));
			model.setSumCIR(0);
			model.setCIRValidated(cirFlag);
			// Term choices depend on the new age. Installing the adapter triggers the term
			// handler, which in turn refreshes PPT.
			planValues.setTerms();
			String[] termStrings=planValues.getTerms();
			ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(
					this, android.R.layout.simple_spinner_item, termStrings);
			spinnerArrayAdapter
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			termSpinner.setAdapter(spinnerArrayAdapter);
		} else if (spinner.getId() == medicalSpinner.getId()) {
			medicalSpinner.getSelectedItem().toString().equals("YES");
		} else if (spinner.getId() == returnSpinner.getId()) {
			returnSpinner.getSelectedItem().toString().equals("YES");
		}
	}

	/**
	 * The mode is set on the model, modeYears and frequency are refreshed when the mode changes,
	 * and the calculator's total is returned. Callers reset the calculator between modes.
	 */
	private int calculatePremium(String mode) {
		model.setMode(mode);
		if (lastMode != mode) {
			updateMode(mode);
			lastMode = mode;
		}
		return calculator.getTotalPremium();
	}

	/**
	 * This and the next two getters parse the selected spinner text and throw when nothing is
	 * selected.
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

	/**
	 * Parses once and caches the result. Blank or non-numeric text caches 0, and later edits are
	 * invisible until resetSumAssured runs.
	 */
	private long getSumAssured() {
		if (sumAssured == Long.MIN_VALUE) {
			try {
				sumAssured = Long.parseLong(sumAssuredField.getText()
						.toString());
			} catch (Exception e) {
				sumAssured = 0;
			}
		}
		return sumAssured;
	}

	private String getMode() {
		return modeSpinner.getSelectedItem().toString();
	}

	/**
	 * Unlike the sum assured, this value is re-parsed on every call. Blank or invalid text gives
	 * 0, and the TR, CIR, loyalty and bonus getters below behave the same way.
	 */
	private long getDab() {
		long dab = 0;
		try {
			dab = Long.parseLong(dabField.getText().toString());		
		} catch (Exception e) {
		}
		return dab;
	}

	private void setDabText(String value) {
		dabField.setText(value);
	}

	private long getTr() {
		long sr = 0;
		try {
			sr = Long.parseLong(trField.getText().toString());
		} catch (Exception e) {
		}
		return sr;
	}

	private void setTrText(String value) {
		trField.setText(value);
	}

	private long getCir() {
		long cir = 0;
		try {
			cir = Long.parseLong(cirField.getText().toString());			
		} catch (Exception e) {
		}		
		return cir;
	}

	private void setCirText(String value) {
		cirField.setText(value);
	}

	private int getLoyalty() {
		int loyalty = 0;
		try {
			loyalty = Integer.parseInt(loyaltyField.getText().toString());
		} catch (Exception e) {
		}
		return loyalty;
	}

	/**
	 * Reads back the bonus rate that the term handler displayed.
	 */
	private int getBonus() {
		int bonus = 0;
		try {
			bonus = Integer.parseInt(bonusField.getText().toString());
		} catch (Exception e) {
		}
		return bonus;
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == submitButton.getId()) {
			// clearFocus fires the focus-loss handler synchronously, so the last edited field is
			// validated before values are read.
			if (focusedView != null)
				focusedView.clearFocus();

			Intent intent = new Intent(getBaseContext(), Presentation841.class);
			Bundle bundle = new Bundle();

			// The premium block runs whatever this returns. Validity is checked only afterwards,
			// before navigation.
			validator.validateSumAssured(getSumAssured());
			{
				// Rider amounts must be in the model before the calculator runs.
				model.setSumDAB(getDab());
				model.setSumTR(getTr());
				model.setSumCIR(getCir());
				calculator.resetPremiumCalculator();
				getPpt();
				lastSumAssured = getSumAssured();
				yearlyPremium = 0;
				yearlyTotal = 0;
				yearlyTax = 0;
				halfYearlyPremium = 0;
				halfYearlyTotal = 0;
				halfYearlyTax = 0;
				quarterlyPremium = 0;
				quarterlyTotal = 0;
				quarterlyTax = 0;
				monthlyPremium = 0;
				monthlyTotal = 0;
				monthlyTax = 0;
				sessPremium = 0;
				sessTotal = 0;
				sessTax = 0;

				// A single mode computes only its own fields. For example, "Quarterly" fills the
				// quarterly fields, and every other mode is sent as 0.
				String mode = getMode();
				if (mode.equalsIgnoreCase("Yearly")) {
					yearlyPremium = calculatePremium("Yearly");
					yearlyTax = calculator
							.getServiceTax(yearlyPremium);
					yearlyTotal = yearlyPremium + yearlyTax;
					premiumBase = yearlyPremium;
				} else if (mode.equalsIgnoreCase("HALF YEARLY")) {
					halfYearlyPremium = calculatePremium("Half Yearly");
					halfYearlyTax = calculator
							.getServiceTax(halfYearlyPremium);
					halfYearlyTotal = halfYearlyPremium + halfYearlyTax;
					premiumBase = halfYearlyPremium;
				} else if (mode.equalsIgnoreCase("QUARTERLY")) {
					quarterlyPremium = calculatePremium("Quarterly");
					quarterlyTax = calculator
							.getServiceTax(quarterlyPremium);
					quarterlyTotal = quarterlyPremium + quarterlyTax;
					premiumBase = quarterlyPremium;
				} else if (mode.equalsIgnoreCase("Monthly")) {
					monthlyPremium = calculatePremium("Monthly");
					monthlyTax = calculator
							.getServiceTax(monthlyPremium);
					monthlyTotal = monthlyPremium + monthlyTax;
					premiumBase = monthlyPremium;
				} else if (mode.equalsIgnoreCase("MONTHLY (ECS)")) {
					// ECS monthly and SSS share the sess fields.
					sessPremium = calculatePremium("MONTHLY (ECS)");
					sessTax = calculator.getServiceTax(sessPremium);
					sessTotal = sessPremium + sessTax;
					premiumBase = sessPremium;
				} else if (mode.equalsIgnoreCase("SSS")) {
					sessPremium = calculatePremium("SSS");
					sessTax = calculator.getServiceTax(sessPremium);
					sessTotal = sessPremium + sessTax;
					premiumBase = sessPremium;
				}
				// otherwise every mode is calculated and the yearly premium is the base
				else {
					yearlyPremium = calculatePremium("Yearly");
					yearlyTax = calculator
							.getServiceTax(yearlyPremium);
					yearlyTotal = yearlyPremium + yearlyTax;
					premiumBase = yearlyPremium;

					// The calculator is reset between modes so each total starts fresh.
					// premiumBase stays at the yearly premium.
					calculator.resetPremiumCalculator();
					halfYearlyPremium = calculatePremium("Half Yearly");
					halfYearlyTax = calculator
							.getServiceTax(halfYearlyPremium);
					halfYearlyTotal = halfYearlyPremium + halfYearlyTax;
					calculator.resetPremiumCalculator();
					quarterlyPremium = calculatePremium("Quarterly");
					quarterlyTax = calculator
							.getServiceTax(quarterlyPremium);
					quarterlyTotal = quarterlyPremium + quarterlyTax;
					calculator.resetPremiumCalculator();
					monthlyPremium = calculatePremium("Monthly");
					monthlyTax = calculator
							.getServiceTax(monthlyPremium);
					monthlyTotal = monthlyPremium + monthlyTax;
					calculator.resetPremiumCalculator();
					sessPremium = calculatePremium("SSS");
					sessTax = calculator.getServiceTax(sessPremium);
					sessTotal = sessPremium + sessTax;
					calculator.resetPremiumCalculator();
				}
			} 

			// Invalid input only shows a toast. The computed premiums remain in the fields, and no
			// screen is opened.
			if (!model.isSAValidated() || !model.isAgeValidated() || getAge()==0 || getSumAssured()==0) {
				Toast toast = Toast.makeText(getApplicationContext(), "Some values are Invalid.Enter right values.", Toast.LENGTH_SHORT);
				toast.show();
			} else {                                                                             
				// When CIR is below the plan minimum, the calculator is reset before the yearly
				// premium is read again further down.
				if(getCir()<planValues.getCIRMin()){ calculator.resetPremiumCalculator(); }     
				
				bundle.putString("plan", planCode+" (BIMA DIAMOND)");
				EditText name=(EditText)findViewById(R.id.name_etxt);
				bundle.putString("name", name.getText()!=null ? name.getText().toString() : "" );
				bundle.putInt("age", getAge());
				bundle.putInt("term", getTerm());
				bundle.putInt("ppt", getPpt());
				// Long amounts are cast to int for the bundle, so values above Integer.MAX_VALUE
				// would wrap.
				bundle.putInt("sum", (int) getSumAssured());
				bundle.putInt("dab", (int) getDab());
				bundle.putInt("term_rider", (int) getTr());
				bundle.putInt("cir", (int) getCir());
				bundle.putString("pwb_cir", pwbSpinner.getSelectedItem().toString());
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
				bundle.putInt("yearly_noTax", yearlyPremium);
				bundle.putInt("half_yearly_noTax", halfYearlyPremium);
				bundle.putInt("quarterly_noTax", quarterlyPremium);
				bundle.putInt("monthly_noTax", monthlyPremium);
				bundle.putInt("sess_noTax", sessPremium);

				// The yearly premium is computed again whatever mode was selected, so the daily
				// figure is always based on a yearly total. The mode field is left as "Yearly"
				// until the mode spinner fires again.
				mode = "Yearly";
				model.setMode(mode);
				if (lastMode != mode) {
					updateMode(mode);
					lastMode = mode;
				}
				// "yearlypremium" excludes tax, and the total below adds the service tax to a
				// second read of the same premium.
				bundle.putInt("yearlypremium", calculator.getTotalPremium());
				int yearly = calculator.getTotalPremium();
				int total = yearly + calculator.getServiceTax(yearly);
				
				// total / 365 is rounded, so a yearly total of 36,600 gives 100.
				bundle.putInt("daily", Math.round(total / 365f));
				bundle.putString("plan_no", planCode);
				bundle.putString("mode", getMode());
				// The cast applies to the sum assured before division, and the arithmetic is int
				// from left to right. A sum assured of 100000, term 20 and bonus 40 give 100 * 20
				// * 40 = 80000.
				bundle.putInt("bonus", (int) getSumAssured() / 1000 * getTerm() * getBonus());
				// loyalty * sumAssured is computed in long before dividing. Loyalty 40 with sum
				// assured 100,000 gives 4,000,000 / 1000 = 4,000.
				bundle.putInt("loyality", (int) (getLoyalty() * getSumAssured() / 1000));
				bundle.putString("premium", String.valueOf(premiumBase));

				if (returnSpinner.getSelectedItem().toString() == "YES") {
					// The multiplier is 3, or 4 for term 20 and 5 for term 24. It scales 15% of
					// the cached sum assured, or 12% for term 24. To this are added 55% of the sum
					// assured for term 16 (otherwise 40%) and loyalty per thousand. Sum assured
					// 100000, term 20 and loyalty 40 give 60000 + 40000 + 4000 = 104000.
					int maturityAge=3;
					if(term==20){ maturityAge=4; }
					else if(term==24){ maturityAge=5; }
					int maturityBonus=(int) (sumAssured*0.15);
					int maturityAmount=(int) (maturityAge*(term==24 ? (int) (sumAssured*0.12) : maturityBonus)
							+((term==16 ? 55.0F : 40.0F)*sumAssured/100.0F+getLoyalty()*sumAssured/1000L));
					bundle.putString("totalreturn",  String.valueOf(maturityAmount));
				} else bundle.putString("totalreturn", "N/A");
				
				if (medicalSpinner.getSelectedItem().toString() == "YES") {
					// The requirements lookup receives the sum assured and the age, each passed
					// twice. An empty result is sent as "N/A".
					String medicalStrings = medical.MedicalRequirements(String
							.valueOf(getSumAssured()), String
							.valueOf(getSumAssured()), String.valueOf(getAge()),
							String.valueOf(getAge()));

					bundle.putString(
							"medical",
							medicalStrings.length() > 0 ? medicalStrings
									: "N/A");
				} else
					bundle.putString("medical", "N/A");

				intent.putExtras(bundle);
				startActivity(intent);
				// Only the untaxed premiums are zeroed after launching. Totals and taxes keep
				// their values until the next submit resets them.
				yearlyPremium = 0;
				halfYearlyPremium = 0;
				quarterlyPremium = 0;
				monthlyPremium = 0;
				sessPremium = 0;
			}
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> spinner) {
	}

	/**
	 * Returning false leaves touch events unconsumed.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}
}

/*
 * Runs the premium-quote form for plan 814 as an Android activity. onCreate builds one PlanModel,
 * then the values, validator and premium calculator that all share it, and wires the spinners,
 * amount fields and buttons. Picking an age refills the term spinner, and picking a term refills
 * the ppt spinner, bonus, FAB and rider availability. Each amount field is validated when it loses
 * focus. Submit computes premiums for the chosen mode or for every mode, then passes them with the
 * inputs to Presentation_Endo in a Bundle. Static accessors near the end let the listener and
 * runnable classes read and write the activity's private date, field and model state.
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

import norvorix.PolicyCloseListener;
import norvorix.PolicyFocusFirstRunnable;
import norvorix.PolicyFocusSecondRunnable;
import norvorix.PolicyFocusThirdRunnable;
import norvorix.PolicyFocusFourthRunnable;
import norvorix.PolicyClearDateListener;
import norvorix.PolicyDatePickerListener;
import norvorix.PolicyFieldWatcher;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import sellaren.GetMaturity;
import sellaren.MedicalReq;
import sellaren.PlanModel;
import sellaren.PlanValidator;
import sellaren.PremiumCalculator;

public class En_814 extends Activity implements View.OnClickListener,
		View.OnFocusChangeListener, View.OnTouchListener,
		AdapterView.OnItemSelectedListener, TextView.OnEditorActionListener {
	/**
	 * Set to 814 in onCreate before the PlanModel is constructed with it.
	 */
	private int planNumber;

	/**
	 * Base premium per payment mode: the value calculatePremium returns for that mode. onClick
	 * zeroes every NoTax, Tax and Total field before computing, so a mode that was not computed
	 * reaches the bundle as 0.
	 */
	private int yearlyNoTax = 0;
	private int halfYearlyNoTax = 0;
	private int quarterlyNoTax = 0;
	private int monthlyNoTax = 0;
	/**
	 * Holds results for both "MONTHLY (ECS)" and "SSS", since both modes write into these fields.
	 */
	private int sessNoTax = 0;

	/**
	 * Service tax on the matching NoTax amount, from premiumCalculator.getServiceTax.
	 */
	private int yearlyTax;
	private int halfYearlyTax;
	private int quarterlyTax;
	private int monthlyTax;
	private int sessTax;

	/**
	 * NoTax plus Tax for each mode; these are the values sent as "yearly", "half_yearly" and so
	 * on.
	 */
	private int yearlyTotal;
	private int halfYearlyTotal;
	private int quarterlyTotal;
	private int monthlyTotal;
	private int sessTotal;

	TextView planNoView;
	private EditText sumEditText;
	private EditText dabEditText;
	private EditText cirEditText;
	private EditText trEditText;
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
	public boolean enabled;

	/**
	 * lastMode holds the mode last handed to applyMode; calculatePremium and onClick compare
	 * against it before calling applyMode again.
	 */
	private String selectedMode;
	private String lastMode = "";
	/**
	 * Long.MIN_VALUE marks the sum assured as not yet parsed. getSumAssured fills it once, and it
	 * keeps that value until resetSumAssured restores the marker.
	 */
	private long sumAssuredCache = Long.MIN_VALUE;

	/**
	 * Time onCreate ran, exposed to helpers through getStartTimeMillis.
	 */
	private long startTimeMillis;
	private String dateOfBirth;
	/**
	 * Written and read only through setSelectedDateMillis and getSelectedDateMillis.
	 */
	private long selectedDateMillis;

	private PlanModel planModel;
	private int premiumAmount;
	private PlanValidator planValidator;
	private PremiumCalculator premiumCalculator;
	private DefaultValues values;
	private GetMaturity maturityCalculator;
	private MedicalReq medicalReq;
	private String[] ageOptions;

	/**
	 * Stays null until a helper stores a dialog through setDatePicker.
	 */
	private DatePickerDialog datePicker = null;

	/**
	 * Set by applyDateOfBirth according to whether the computed age falls inside the plan's range,
	 * and forced true by markAgeApplicable.
	 */
	private boolean ageApplicable = true;
	/**
	 * Today's date from onCreate, with the month 1-based. Helpers can overwrite these values
	 * through the static setters.
	 */
	private int currentYear;
	private int currentMonth;
	private int currentDay;

	// Prev values to be cached to see if validation is needed.
	private long lastSumAssured = -1;
	/**
	 * Each -1 means no value has been recorded yet; these fields are updated only after their
	 * field validates.
	 */
	private int lastTerm = -1;
	private long lastDab = -1;
	private long lastTr = -1;
	private long lastCir = -1;

	private int term = 0;
	private int ppt = 0;

	/**
	 * Both are set together by applyMode. modeFactor is the fraction of a year one instalment
	 * covers, and it is pushed into the model with setModeYears.
	 */
	private int paymentsPerYear;
	private double modeFactor = 1.0;

	/**
	 * Plan key passed to the maturity calculation and put in the bundle as "plan_no".
	 */
	private String planNo = "814";

	/**
	 * Amount field that last gained focus. onClick clears its focus so that field's lose-focus
	 * validation runs before premiums are computed.
	 */
	private View focusedView;

	/**
	 * The collaborators are built in dependency order: planModel first, values using planModel,
	 * the validator using both, and the calculator using all three. Widget setup sits inside a
	 * try, so an exception there is printed and every widget field assigned after that point stays
	 * null.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.form_common1);

		this.planNumber = 814;
		planNoView = (TextView) this.findViewById(R.id.plan_no_txtv);
		planNoView.setText("814 (New Endowment Plan)");

		// Database directory of this app
		String dbPathStr = "/data/data/" + this.getPackageName() + "/databases/";

		this.planModel = new PlanModel("RATES_ENDW" , "CRITICAL" ,"TR2","CRITICAL_PWB","SLRIDERMAS" ,"PLANS", "REBATE", dbPathStr,
				planNumber);
		values = new ValuesPlan_14(this.getApplicationContext(), dbPathStr,
				planModel);
		planValidator = new PlanValidator(this.getApplicationContext(),
				planModel, values);
		premiumCalculator = new PremiumCalculator(getApplicationContext(),
				values, planModel, planValidator);
		medicalReq = new MedicalReq();
		maturityCalculator = new GetMaturity(this.getApplicationContext(),
				dbPathStr);

		Button back = (Button) findViewById(R.id.btnBack);
		back.setOnClickListener(new PolicyCloseListener(this));

		try {
			// Must run before the age adapter is built, because it fills ageOptions from the
			// plan's minimum and maximum age.
			buildAgeOptions();
			ageSpinner = (Spinner) this.findViewById(R.id.age_spinner);
			termSpinner = (Spinner) this.findViewById(R.id.term_spinner);
			pptSpinner = (Spinner) this.findViewById(R.id.ppt_spinner);
			returnSpinner = (Spinner) this.findViewById(R.id.c_return);
			modeSpinner = (Spinner) this.findViewById(R.id.mode_spinner);
			medicalSpinner = (Spinner) this.findViewById(R.id.medical);
			pwbCirSpinner = (Spinner) this.findViewById(R.id.pwb_cir_spinner);

			ArrayAdapter<String> ageAdapter = new ArrayAdapter<String>(this,
					android.R.layout.simple_spinner_item, this.ageOptions);
			ageAdapter
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			ageSpinner.setAdapter(ageAdapter);

			populateYesNo(medicalSpinner);
			populateYesNo(returnSpinner);

			this.sumEditText = (EditText) this.findViewById(R.id.sum_etxt);
			this.dabEditText = (EditText) this.findViewById(R.id.dab_etxt);
			this.dabEditText.setTextColor(Color.BLACK);
			// DAB starts at the model's default DAB sum, while CIR and TR start at "0" until an
			// age or term sets them.
			this.setDabText(String.valueOf(this.planModel.getSumDAB()));

			this.cirEditText = (EditText) findViewById(R.id.cir_etxt);
			this.cirEditText.setTextColor(Color.BLACK);
			this.setCirText("0");

			this.trEditText = (EditText) findViewById(R.id.tr_etxt);
			this.trEditText.setTextColor(Color.BLACK);
			this.setTrText("0");

			this.bonusEditText = (EditText) findViewById(R.id.bonus_etxt);
			this.bonusEditText.setText("0");

			this.fabEditText = (EditText) findViewById(R.id.fab_etxt);
			this.fabEditText.setText("0");

			this.submitButton = (Button) findViewById(R.id.button1);

			// The watcher is added after the initial texts are set, so those setText calls above
			// do not reach it.
			this.sumEditText.addTextChangedListener(new PolicyFieldWatcher(
					this, this.sumEditText));
			this.dabEditText.addTextChangedListener(new PolicyFieldWatcher(
					this, this.dabEditText));
			this.trEditText.addTextChangedListener(new PolicyFieldWatcher(this,
					this.trEditText));
			this.cirEditText.addTextChangedListener(new PolicyFieldWatcher(
					this, this.cirEditText));

			// Android reports the initial selection of a spinner once it has an adapter. The age
			// branch therefore fills the term spinner, and that selection in turn drives the term
			// branch.
			this.termSpinner.setOnItemSelectedListener(this);
			this.modeSpinner.setOnItemSelectedListener(this);
			this.medicalSpinner.setOnItemSelectedListener(this);
			this.returnSpinner.setOnItemSelectedListener(this);
			this.pwbCirSpinner.setOnItemSelectedListener(this);
			this.ageSpinner.setOnItemSelectedListener(this);

			this.sumEditText.setOnFocusChangeListener(this);
			this.dabEditText.setOnFocusChangeListener(this);
			this.trEditText.setOnFocusChangeListener(this);
			this.cirEditText.setOnFocusChangeListener(this);

			this.submitButton.setOnClickListener(this);
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		// Calendar.MONTH is zero-based, so 1 is added to store January as 1.
		Calendar calendar = GregorianCalendar.getInstance();
		startTimeMillis = calendar.getTimeInMillis();
		currentYear = calendar.get(Calendar.YEAR);
		currentMonth = calendar.get(Calendar.MONTH) + 1;
		currentDay = calendar.get(Calendar.DAY_OF_MONTH);

		final EditText dateText = (EditText) this.findViewById(R.id.edDOB);

		Button btnClear = (Button) this.findViewById(R.id.btnClear);
		// The clear button and the date field get their own listeners; the picker result comes
		// back through the static accessors such as applyDateOfBirth.
		btnClear.setOnClickListener(new PolicyClearDateListener(this, dateText));
		dateText.setOnClickListener(new PolicyDatePickerListener(this));
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// Each branch is chosen by comparing the reporting spinner's view id with a field's id.
		// For the mode spinner, lastMode is updated only once a term has been selected.
		if (parent.getId() == this.modeSpinner.getId()) {
			this.selectedMode = this.getMode();

			if (this.lastMode != this.selectedMode
					&& this.termSpinner.getSelectedItem() != null) {

				this.lastMode = this.selectedMode;
			}
		} else if (parent.getId() == this.termSpinner.getId()) {
			// The term must be in the model before values.setPpt, because the ppt options depend
			// on it.
			this.term = this.getTerm();
			this.planModel.setTerm(this.term);
			this.values.setPpt(); // Set new ppt options for this term

			String[] pptArray = this.values.getPpt();

			ArrayAdapter<String> adapter = new ArrayAdapter<String>(
					En_814.this,
				android.R.layout.simple_spinner_item, pptArray);

			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

			pptSpinner.setAdapter(adapter);

			// A new adapter selects its first item, so ppt becomes the first option offered for
			// this term and is pushed into the model.
			this.ppt = getPpt();
			this.planModel.setPpt(ppt);

			// The bonus is reset and read again under key "14"; the text shown here is what
			// getBonus later parses for the bundle.
			this.values.resetBonus();

			int bonus = this.values.getBonus("14");
			this.bonusEditText.setText(String.valueOf(bonus));

			// FAB is refreshed only for terms of 15 or more; shorter terms keep whatever the FAB
			// field last showed.
			if (this.term >= 15) {
				this.refreshFab();
			}

			// When the validator rules TR out for this term, the field is zeroed and locked so
			// getTr returns 0.
			if (!planValidator.isTRApplicable()) {
				this.trEditText.setText("0");
				this.setTrEnabled(false);
			} else {
				this.setTrEnabled(true);

				this.sumEditText.clearFocus();
			}

			// Either way the CIR field ends up disabled; it is reset to "0" only when CIR is not
			// applicable.
			if (!planValidator.isCIRApplicable()) {
				this.cirEditText.setText("0");
				this.disableCir();
			} else {
				this.disableCir();
			}

			if (this.lastTerm != this.term) {
				this.lastTerm = this.term;
			}
		} else if (parent.getId() == this.pwbCirSpinner.getId()) {
			// A YES for PWB on CIR is kept only if the CIR amount is nonzero; otherwise the
			// spinner goes back to position 0 and the model gets false.
			boolean value = this.pwbCirSpinner.getSelectedItem().toString()
					.equalsIgnoreCase("YES");

			if (value && this.getCir() == 0) {
				this.pwbCirSpinner.setSelection(0);
				value = false;
			}

			this.planModel.setChkPWBSelected(value);
		} else if (parent.getId() == this.ageSpinner.getId()) {
			// Age and mode go into the model before validateAge, which checks against that state.
			this.planModel.setAge(this.getAge());
			this.planModel.setMode(this.getMode());

			this.planValidator.validateAge(this.getAge());

			// Resetting all sum assured values as ages are changed
			this.setDabEnabled(this.planModel.isEnableDAB());

			// Setting the text fires the PolicyFieldWatcher attached in onCreate. Each validated
			// flag is saved first and restored afterwards, so a reset of the text leaves the flag
			// as it was.
			boolean dabValid = this.planModel.isDABValidated();
			this.setDabText(String.valueOf(this.planModel.getSumDAB()));
			this.planModel.setDABValidated(dabValid);

			boolean trValid = this.planModel.isTRValidated();
			this.setTrEnabled(this.planModel.isEnableTR());
			this.setTrText(String.valueOf(this.planModel.getSumTR()));
			this.planModel.setTRValidated(trValid);

			boolean cirValid = this.planModel.isCIRValidated();
			if (this.planModel.isEnableCIR()) {
				this.disableCir();
			} else {
				this.disableCir();
			}
			this.setCirText(String.valueOf(this.planModel.getSumCIR()));
			this.planModel.setCIRValidated(cirValid);

			// Setting new terms for this age in the term spinner

			this.values.setTerms();
			// The term list is rebuilt for the new age. Setting the adapter causes a selection
			// that runs the term branch, which rebuilds ppt, bonus and FAB as well.
			String[] termArray = this.values.getTerms();

			ArrayAdapter<String> termAdapter = new ArrayAdapter<String>(
					En_814.this,
				android.R.layout.simple_spinner_item, termArray);
			termAdapter
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			termSpinner.setAdapter(termAdapter);

		} else if (parent.getId() == this.medicalSpinner.getId()) {
			boolean boolMedical = false;
			if (this.medicalSpinner.getSelectedItem().toString()
					.equals("YES")) {
				boolMedical = true;
			}

		} else if (parent.getId() == this.returnSpinner.getId()) {
			boolean boolReturn = false;
			if (this.returnSpinner.getSelectedItem().toString()
					.equals("YES")) {
				boolReturn = true;
			}

		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
	}

	/**
	 * Runs only for the submit button. It validates the sum assured, copies the rider sums into
	 * the model, computes premiums, and, if the age and sum assured are valid and nonzero, opens
	 * Presentation_Endo with the results.
	 */
	public void onClick(View v) {
		if (v.getId() == this.submitButton.getId()) {
			// Clearing focus triggers onFocusChange with hasFocus false, so the field being edited
			// is validated first.
			if (this.focusedView != null) {
				this.focusedView.clearFocus();
			}

			Intent secondScreen = new Intent(getBaseContext(),
					Presentation_Endo.class);

			// pass values to next screen via bundle
			Bundle extras = new Bundle();

			// The sum assured is validated before the bundle check below reads isSAValidated.
			this.planValidator.validateSumAssured(this.getSumAssured());

			this.planModel.setSumDAB(this.getDab());
			this.planModel.setSumTR(this.getTr());
			this.planModel.setSumCIR(this.getCir());

			// The calculator is reset before the first computation; in the all-modes branch it is
			// reset again between modes so each total starts fresh.
			this.premiumCalculator.resetPremiumCalculator();

			this.lastSumAssured = this.getSumAssured();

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

			// A recognized mode fills only its own three fields. Any other mode string computes
			// Yearly, Half Yearly, Quarterly, Monthly and SSS, with SSS stored in the sess fields.
			String calculateMode = this.getMode();

			if (calculateMode.equalsIgnoreCase("Yearly")) {
				yearlyNoTax = this.calculatePremium("Yearly");
				yearlyTax = this.premiumCalculator.getServiceTax(yearlyNoTax);
				yearlyTotal = yearlyNoTax + yearlyTax;
				this.premiumAmount = yearlyNoTax;
			} else if (calculateMode.equalsIgnoreCase("HALF YEARLY")) {
				halfYearlyNoTax = this.calculatePremium("Half Yearly");
				halfYearlyTax = this.premiumCalculator
						.getServiceTax(halfYearlyNoTax);
				halfYearlyTotal = halfYearlyNoTax + halfYearlyTax;
				this.premiumAmount = halfYearlyNoTax;

			} else if (calculateMode.equalsIgnoreCase("QUARTERLY")) {
				quarterlyNoTax = this.calculatePremium("Quarterly");
				quarterlyTax = this.premiumCalculator
						.getServiceTax(quarterlyNoTax);
				quarterlyTotal = quarterlyNoTax + quarterlyTax;
				this.premiumAmount = quarterlyNoTax;

			} else if (calculateMode.equalsIgnoreCase("Monthly")) {
				monthlyNoTax = this.calculatePremium("Monthly");
				monthlyTax = this.premiumCalculator
						.getServiceTax(monthlyNoTax);
				monthlyTotal = monthlyNoTax + monthlyTax;
				this.premiumAmount = monthlyNoTax;
			} else if (calculateMode.equalsIgnoreCase("MONTHLY (ECS)")) {
				sessNoTax = this.calculatePremium("MONTHLY (ECS)");
				sessTax = this.premiumCalculator.getServiceTax(sessNoTax);
				sessTotal = sessNoTax + sessTax;
				this.premiumAmount = sessNoTax;
			} else if (calculateMode.equalsIgnoreCase("SSS")) {
				sessNoTax = this.calculatePremium("SSS");
				sessTax = this.premiumCalculator.getServiceTax(sessNoTax);
				sessTotal = sessNoTax + sessTax;
				this.premiumAmount = sessNoTax;
			} else {
				yearlyNoTax = this.calculatePremium("Yearly");
				yearlyTax = this.premiumCalculator.getServiceTax(yearlyNoTax);
				yearlyTotal = yearlyNoTax + yearlyTax;
				this.premiumAmount = yearlyNoTax;

				this.premiumCalculator.resetPremiumCalculator();

				halfYearlyNoTax = this.calculatePremium("Half Yearly");
				halfYearlyTax = this.premiumCalculator
						.getServiceTax(halfYearlyNoTax);
				halfYearlyTotal = halfYearlyNoTax + halfYearlyTax;
				this.premiumCalculator.resetPremiumCalculator();

				quarterlyNoTax = this.calculatePremium("Quarterly");
				quarterlyTax = this.premiumCalculator
						.getServiceTax(quarterlyNoTax);
				quarterlyTotal = quarterlyNoTax + quarterlyTax;
				this.premiumCalculator.resetPremiumCalculator();

				monthlyNoTax = this.calculatePremium("Monthly");
				monthlyTax = this.premiumCalculator
						.getServiceTax(monthlyNoTax);
				monthlyTotal = monthlyNoTax + monthlyTax;
				this.premiumCalculator.resetPremiumCalculator();

				sessNoTax = this.calculatePremium("SSS");
				sessTax = this.premiumCalculator.getServiceTax(sessNoTax);
				sessTotal = sessNoTax + sessTax;

				this.premiumCalculator.resetPremiumCalculator();
			}

			// A zero age or sum assured blocks the bundle even when the flags are set, and the
			// toast is shown instead.
			if (this.planModel.isSAValidated()
					&& this.planModel.isAgeValidated()
					&& this.getAge() != 0
					&& this.getSumAssured() != 0) {
				extras.putString("plan", "814" + " (New Endowment Plan)");

				EditText edit = (EditText) this.findViewById(R.id.name_etxt);
				extras.putString("name", (edit.getText() != null ? edit
						.getText().toString() : ""));

				extras.putInt("age", this.getAge());

				extras.putInt("term", this.getTerm());
				extras.putInt("ppt", this.getPpt());

				// The long amounts are narrowed to int for the bundle.
				extras.putInt("sum", (int) this.getSumAssured());
				extras.putInt("dab", (int) this.getDab());
				extras.putInt("term_rider", (int) this.getTr());
				extras.putInt("cir", (int) this.getCir());

				extras.putString("pwb_cir", this.pwbCirSpinner
						.getSelectedItem().toString());
				extras.putString("pwb", "N/A");

				extras.putInt("yearly", yearlyTotal);
				extras.putInt("half_yearly", halfYearlyTotal);
				extras.putInt("quarterly", quarterlyTotal);
				extras.putInt("monthly", monthlyTotal);
				extras.putInt("sess", sessTotal);

				extras.putInt("yearly_tax", yearlyTax);
				extras.putInt("half_yearly_tax", halfYearlyTax);
				extras.putInt("quarterly_tax", quarterlyTax);
				extras.putInt("monthly_tax", monthlyTax);
				extras.putInt("sess_tax", sessTax);

				extras.putInt("yearly_noTax", yearlyNoTax);
				extras.putInt("half_yearly_noTax", halfYearlyNoTax);
				extras.putInt("quarterly_noTax", quarterlyNoTax);
				extras.putInt("monthly_noTax", monthlyNoTax);
				extras.putInt("sess_noTax", sessNoTax);

				// After the per-mode work, the model is switched to Yearly so getTotalPremium
				// below gives the yearly figure for "yearlypremium" and the daily amount.
				this.selectedMode = "Yearly";

				this.planModel.setMode(this.selectedMode);

				if (lastMode != this.selectedMode) {
					this.applyMode(this.selectedMode);
					this.lastMode = this.selectedMode;
				}

				extras.putInt("yearlypremium", premiumCalculator
						.getTotalPremium());

				int premiumWithoutTax1 = premiumCalculator.getTotalPremium();
				int premiumTax1 = premiumCalculator
						.getServiceTax(premiumWithoutTax1);
				int yearlyPremiumWithTax = premiumWithoutTax1 + premiumTax1;
				// The division is done in float and rounded. For example, 36600 with tax / 365
				// gives 100.27, rounded to 100.
				int dailyPremium = Math.round(yearlyPremiumWithTax / 365f);
				extras.putInt("daily", dailyPremium);

				extras.putString("plan_no", planNo);
				extras.putString("mode", this.getMode());
				extras.putString("premium", String.valueOf(this.premiumAmount));

				// The cast applies to the sum assured, and integer division by 1000 happens first.
				// For example, 250500 gives 250, and 250 × term 20 × bonus 40 gives 200000.
				extras.putInt("bonus", (int) this.getSumAssured() / 1000
						* this.getTerm() * this.getBonus());
				// Uses the same per-thousand step with the values' FAB rate. For example, 250000 /
				// 1000 × 25 gives 6250.
				extras.putInt("fab", (int) this.getSumAssured() / 1000
						* this.values.getFab());

				if (returnSpinner.getSelectedItem().toString() == "YES") {
					extras.putString("totalreturn", String.valueOf((int) maturityCalculator.maturitycalc(planNo, this.getSumAssured(), this.getAge(), this.getTerm(), planModel.getMode(), yearlyNoTax, monthlyNoTax,
							this.getPpt(), 0.0, this.getBonus())));
				} else {
					extras.putString("totalreturn", "N/A");
				}

				if (medicalSpinner.getSelectedItem().toString() == "YES") {
					String sumAssuredStr = String.valueOf(this.getSumAssured());

					// The same sum assured and age are passed in both argument pairs, and an empty
					// result is sent as "N/A".
					String medicalMsg = this.medicalReq.MedicalRequirements(
							sumAssuredStr, sumAssuredStr, String.valueOf(this
									.getAge()), String.valueOf(this.getAge()));

					extras.putString("medical",
							medicalMsg.length() > 0 ? medicalMsg : "N/A");
				} else {
					extras.putString("medical", "N/A");
				}

				secondScreen.putExtras(extras);
				startActivity(secondScreen);

				// The base amounts are cleared after the next screen starts; the Tax and Total
				// fields keep their values until the next submit.
				yearlyNoTax = 0;
				halfYearlyNoTax = 0;
				quarterlyNoTax = 0;
				monthlyNoTax = 0;
				sessNoTax = 0;

			} else {
				Toast.makeText(getApplicationContext(), "Some values are Invalid.Enter right values." , Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Sets the mode on the model, applies the mode factor when the mode differs from lastMode, and
	 * returns the calculator's total. onClick resets the calculator before each call.
	 */
	@SuppressWarnings("unused")
	private int calculatePremium(String mode) {
		this.planModel.setMode(mode);

		if (lastMode != mode) {
			this.applyMode(mode);
			this.lastMode = mode;
		}

		return this.premiumCalculator.getTotalPremium();
	}

	
	/**
	 * Returns false so the editor action is left to the default handling.
	 */
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

		return false;
	}

	/**
	 * On losing focus, each amount field is validated through planValidator, which records the
	 * result as a flag in planModel. A failure posts a runnable to the field, so it runs after the
	 * current focus change completes. On gaining focus, the field is remembered in focusedView.
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus) {

		if (v.getId() == this.sumEditText.getId()) {
			// The sum assured is checked only after the age has validated, only when it differs
			// from the value last accepted, and only when a term is selected.
			if (!hasFocus && this.planModel.isAgeValidated()) {
				long sumAssured = this.getSumAssured();

				if (this.lastSumAssured != sumAssured
						&& this.termSpinner.getSelectedItem() != null) {

					this.planValidator.validateSumAssured(sumAssured);

					if (!this.planModel.isSAValidated()) {
						this.sumEditText.post(new PolicyFocusFirstRunnable(this));
					} else {
						if (this.getSumAssured() < this.values.getTRMin()) {
							this.setTrEnabled(false);
						}

						this.setDabEnabled(this.planModel.isEnableDAB());
						this.setTrEnabled(this.planModel.isEnableTR());

						if (this.planModel.isEnableCIR()) {
							this.disableCir();
						} else {
							this.disableCir();
						}

						// The FAB column is chosen from the sum assured, and the rider flags are
						// set true because a new valid sum assured makes the rider amounts current
						// again.
						this.planModel.setFABColumn(sumAssured);

						this.planModel.setDABValidated(true);
						this.planModel.setTRValidated(true);
						this.planModel.setCIRValidated(true);
						this.planModel.setPpt(this.getPpt());

						this.lastSumAssured = sumAssured;
					}
				}

			} else if (hasFocus) {
				this.focusedView = this.sumEditText;
			}
		} else if (v.getId() == this.dabEditText.getId()) {
			if (!hasFocus) {
				long dabAmount = this.getDab();

				this.planValidator.validateDAB(dabAmount);

				if (!this.planModel.isDABValidated()) {
					this.dabEditText.post(new PolicyFocusThirdRunnable(this));
				} else if (lastDab != dabAmount
						&& this.planModel.isDABValidated()) {

					lastDab = dabAmount;
				}
			} else if (hasFocus) {
				// On gaining focus, a field whose value is already validated is refilled from the
				// model's stored DAB sum.
				if (this.planModel.isDABValidated()) {
					this.setDabText(String.valueOf(this.planModel.getSumDAB()));
				}

				this.focusedView = this.dabEditText;
			}
		} else if (v.getId() == this.trEditText.getId()) {
			if (!hasFocus) {
				long trAmount = this.getTr();

				this.planValidator.validateTR(trAmount);

				if (!this.planModel.isTRValidated()) {
					this.trEditText.post(new PolicyFocusFourthRunnable(this));
				} else if (this.lastTr != trAmount
						&& this.planModel.isTRValidated()) {

					lastTr = trAmount;

				}
			} else if (hasFocus) {
				// As with DAB, a validated TR field is refilled from the model on focus.
				if (this.planModel.isTRValidated()) {
					this.setTrText(String.valueOf(this.planModel.getSumTR()));
				}

				this.focusedView = this.trEditText;
			}
		} else if (v.getId() == this.cirEditText.getId()) {
			if (!hasFocus) {
				long cirAmount = this.getCir();

				this.planValidator.validateCIR(cirAmount);

				if (!this.planModel.isCIRValidated()) {
					this.cirEditText.post(new PolicyFocusSecondRunnable(this));
				} else if (this.lastCir != cirAmount
						&& this.planModel.isCIRValidated()) {

					lastCir = cirAmount;
				}

				// A zero CIR forces the PWB-on-CIR spinner back to position 0, the same rule the
				// pwb branch applies.
				if (cirAmount == 0) {
					this.pwbCirSpinner.setSelection(0);
				}
			} else {
				if (this.planModel.isCIRValidated()) {
					this.setCirText(String.valueOf(this.planModel.getSumCIR()));
				}

				this.focusedView = this.cirEditText;
			}
		}
	}

	public boolean onTouch(View arg0, MotionEvent arg1) {
		return false;
	}

	/**
	 * Throws if the spinner has no selection or its item is not an integer; getAge and getTerm
	 * follow the same rule.
	 */
	private int getPpt() {
		return Integer.parseInt(this.pptSpinner.getSelectedItem().toString());
	}

	/**
	 * Empty or non-numeric bonus text gives 0.
	 */
	private int getBonus() {
		int bonus = 0;

		try {
			bonus = Integer.parseInt(this.bonusEditText.getText().toString());
		} catch (Exception e) {

		}

		return bonus;
	}

	/**
	 * All three flags are set together so a disabled field can be neither typed into nor focused
	 * by touch or keyboard; setTrEnabled does the same for TR.
	 */
	private void setDabEnabled(boolean enabled) {
		this.dabEditText.setEnabled(enabled);
		this.dabEditText.setFocusable(enabled);
		this.dabEditText.setFocusableInTouchMode(enabled);
	}

	private void setCirText(String value) {
		this.cirEditText.setText(value);
	}

	private void setDabText(String value) {
		this.dabEditText.setText(value);
	}

	private void setTrText(String value) {
		this.trEditText.setText(value);
	}

	private void setTrEnabled(boolean enabled) {
		this.trEditText.setEnabled(enabled);
		this.trEditText.setFocusable(enabled);
		this.trEditText.setFocusableInTouchMode(enabled);
	}

	/**
	 * Recomputes the FAB in values and shows it in the read-only FAB field.
	 */
	private void refreshFab() {
		this.values.resetFab();

		int newFab = this.values.getFab();
		this.fabEditText.setText(String.valueOf(newFab));
	}

	private void disableCir() {
		this.cirEditText.setEnabled(false);
		this.cirEditText.setFocusable(false);
		this.cirEditText.setFocusableInTouchMode(false);
	}

	/**
	 * Empty or non-numeric text gives 0, so a cleared CIR field counts as no CIR; getDab and getTr
	 * behave the same way.
	 */
	private long getCir() {
		long cir = 0;

		try {
			cir = Long.parseLong(this.cirEditText.getText().toString());
		} catch (Exception e) {

		}

		return cir;
	}

	private long getDab() {
		long dab = 0;

		try {
			dab = Long.parseLong(this.dabEditText.getText().toString());
		} catch (Exception e) {

		}

		return dab;
	}

	private long getTr() {
		long tr = 0;

		try {
			tr = Long.parseLong(this.trEditText.getText().toString());
		} catch (Exception e) {

		}

		return tr;
	}

	/**
	 * Parses only when the cache holds the marker. Text that does not parse caches 0, for example
	 * "" or "12a". Later edits are not seen until resetSumAssured clears the cache.
	 */
	private long getSumAssured() {
		try {
			if (this.sumAssuredCache == Long.MIN_VALUE) {
				String sumStr = this.sumEditText.getText().toString();

				this.sumAssuredCache = Long.parseLong(sumStr);
			}
		} catch (Exception e) {
			this.sumAssuredCache = 0;
		}

		return this.sumAssuredCache;
	}

	private int getAge() {
		return Integer.parseInt(this.ageSpinner.getSelectedItem().toString());
	}

	private int getTerm() {
		return Integer
				.parseInt(this.termSpinner.getSelectedItem().toString());
	}

	private String getMode() {
		return this.modeSpinner.getSelectedItem().toString();
	}

	/**
	 * Maps a mode to the fraction of a year one instalment covers and the number of instalments
	 * per year. For example, Quarterly gives 0.25 and 4, and all three monthly kinds give 1/12 and
	 * 12. An unrecognized mode keeps the previous values, which are still pushed to the model.
	 */
	private void applyMode(String mode) {
		if (mode.equalsIgnoreCase("Yearly")) {
			this.modeFactor = 1.0;
			this.paymentsPerYear = 1;
		} else if (mode.equalsIgnoreCase("Half Yearly")) {
			this.modeFactor = 0.5;
			this.paymentsPerYear = 2;
		} else if (mode.equalsIgnoreCase("Quarterly")) {
			this.modeFactor = 0.25;
			this.paymentsPerYear = 4;
		} else if (mode.equalsIgnoreCase("Monthly")) {
			this.modeFactor = 0.08333333333333333;
			this.paymentsPerYear = 12;
		} else if (mode.equalsIgnoreCase("MONTHLY (ECS)")) {
			this.modeFactor = 0.08333333333333333;
			this.paymentsPerYear = 12;
		} else if (mode.equalsIgnoreCase("SSS")) {
			this.modeFactor = 0.08333333333333333;
			this.paymentsPerYear = 12;
		}

		this.planModel.setModeYears(this.modeFactor);
	}

	/**
	 * Fills one entry per whole age from min to max inclusive. For example, a minimum of 18 and a
	 * maximum of 20 gives "18", "19" and "20".
	 */
	private void buildAgeOptions() {
		int fromAge = this.values.getAgeMin();
		int toAge = this.values.getAgeMax();

		int index = 0;
		this.ageOptions = new String[(toAge - fromAge) + 1];

		while (fromAge <= toAge) {
			this.ageOptions[index++] = String.valueOf(fromAge++);
		}
	}

	/**
	 * YES sits at position 0 and NO at position 1.
	 */
	private void populateYesNo(Spinner populatingSpinner) {
		List<String> yesNo = new ArrayList<String>();
		yesNo.add("YES");
		yesNo.add("NO");

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(
				En_814.this, android.R.layout.simple_spinner_item,
				yesNo);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		populatingSpinner.setAdapter(adapter);
	}

	// Accessors used by the listeners and runnables in norvorix.

	public static int getTermOf(En_814 activity) {
		return activity.getTerm();
	}

	public static long getSumAssuredOf(En_814 activity) {
		return activity.getSumAssured();
	}

	public static DatePickerDialog getDatePicker(En_814 activity) {
		return activity.datePicker;
	}

	public static EditText getSumEditText(En_814 activity) {
		return activity.sumEditText;
	}

	// Prefixes a single-digit number with "0".
	public static String padTwoDigits(String value) {
		// For example, "7" becomes "07" and "12" is unchanged. Text that is not an integer throws
		// NumberFormatException.
		return Integer.parseInt(value) < 10 ? "0" + value : value;
	}

	public static PlanModel getPlanModel(En_814 activity) {
		return activity.planModel;
	}

	/**
	 * Restores the marker, so the next getSumAssured call parses the field text again.
	 */
	public static void resetSumAssured(En_814 activity) {
		activity.sumAssuredCache = Long.MIN_VALUE;
	}

	public static void setCurrentYear(En_814 activity, int year) {
		activity.currentYear = year;
	}

	public static void setSelectedDateMillis(En_814 activity, long millis) {
		activity.selectedDateMillis = millis;
	}

	// Shows the date of birth and selects the matching age, rounding up
	// when six or more months have passed since the last birthday.
	@SuppressWarnings("unchecked")
	public static void applyDateOfBirth(En_814 activity, long years,
			long months, long days) {
		((EditText) activity.findViewById(R.id.edDOB))
				.setText(activity.dateOfBirth);
		// The range check counts the rounding up below.
		int age = (int) years;
		// The plan's age range is the same one used to build the age spinner.
		int ageMin = activity.values.getAgeMin();
		int ageMax = activity.values.getAgeMax();
		if (age >= ageMin && age + (months >= 6 && days > 0 ? 1 : 0) <= ageMax) {
			activity.ageApplicable = true;
			ArrayAdapter<String> adapter = (ArrayAdapter<String>) activity.ageSpinner
					.getAdapter();
			int position = adapter.getPosition(String.valueOf(age));
			// Rounds up only when at least six months and at least one day have passed since the
			// last birthday. For example, 30 years, 6 months and 1 day selects "31", while 30
			// years, 6 months and 0 days selects "30".
			int selection = months >= 6 && days > 0 ? adapter
					.getPosition(String.valueOf(++age)) : position;
			activity.ageSpinner.setSelection(selection);
		} else {
			// An out-of-range age leaves the spinner on its previous selection and only shows the
			// message.
			activity.ageApplicable = false;
			Toast.makeText(activity.getApplicationContext(),
					"This Age is Not Applicable For This Plan.",
					Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * The stored dialog is what getDatePicker later returns to the helper classes.
	 */
	public static void setDatePicker(En_814 activity,
			DatePickerDialog dialog) {
		activity.datePicker = dialog;
	}

	/**
	 * applyDateOfBirth shows this string in the date field, so a helper stores it here first.
	 */
	public static void setDateOfBirth(En_814 activity, String dateOfBirth) {
		activity.dateOfBirth = dateOfBirth;
	}

	public static int getCurrentMonth(En_814 activity) {
		return activity.currentMonth;
	}

	public static long getStartTimeMillis(En_814 activity) {
		return activity.startTimeMillis;
	}

	public static EditText getDabEditText(En_814 activity) {
		return activity.dabEditText;
	}

	public static void refreshFabOf(En_814 activity) {
		activity.refreshFab();
	}

	public static void setCurrentMonth(En_814 activity, int month) {
		activity.currentMonth = month;
	}

	public static int getCurrentYear(En_814 activity) {
		return activity.currentYear;
	}

	public static long getSelectedDateMillis(En_814 activity) {
		return activity.selectedDateMillis;
	}

	public static EditText getTrEditText(En_814 activity) {
		return activity.trEditText;
	}

	/**
	 * Sets the flag without checking any age.
	 */
	public static void markAgeApplicable(En_814 activity) {
		activity.ageApplicable = true;
	}

	public static void setCurrentDay(En_814 activity, int day) {
		activity.currentDay = day;
	}

	public static int getCurrentDay(En_814 activity) {
		return activity.currentDay;
	}

	public static EditText getCirEditText(En_814 activity) {
		return activity.cirEditText;
	}
}

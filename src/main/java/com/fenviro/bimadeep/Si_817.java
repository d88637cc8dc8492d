/*
 * Runs the quotation form for a single-premium endowment plan. onCreate builds the plan model,
 * default values, validator, premium calculator and maturity helper over the app's database
 * folder, fills the spinners, and routes every field and spinner event back to this activity.
 * Picking an age validates it, resets the rider amounts and reloads the term list. Picking a term
 * reloads premium-paying terms, bonus, FAB and which riders are enabled. Leaving an amount field
 * validates it, and the calculate button computes premium and tax and hands the figures to the
 * presentation activity. Static accessors let helper listener classes read and change the form's
 * date and field state.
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
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixtalix.tab_bimadeep.R;

import bellatra.DefaultValues;
import bellatra.ValuesPlan_14;

import norvorix.ClearDateFieldDuration;
import norvorix.DatePickerOpenerDuration;
import norvorix.FocusCirFieldDuration;
import norvorix.FocusDabFieldDuration;
import norvorix.FocusSaFieldDuration;
import norvorix.FocusTrFieldDuration;
import norvorix.FormTextWatcherDuration;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import sellaren.GetMaturity;
import sellaren.MedicalReq;
import sellaren.PlanModel;
import sellaren.PlanValidator;
import sellaren.PremiumCalculator;

public class Si_817 extends Activity implements View.OnClickListener, View.OnFocusChangeListener, View.OnTouchListener, AdapterView.OnItemSelectedListener, TextView.OnEditorActionListener {

	/**
	 * Set to 817 in onCreate and passed into the PlanModel constructor.
	 */
	private int planNumber;
	private String planCode = "817";
	/**
	 * Null until a helper stores a dialog through setDobPicker.
	 */
	private DatePickerDialog dobPicker = null;

	/**
	 * Captured once in onCreate and read by helpers through getNowMillis.
	 */
	private long nowMillis;
	private int year;

	private EditText sumAssuredField;
	private Spinner termSpinner;
	private Spinner ageSpinner;
	private Spinner pptSpinner;
	private Spinner modeSpinner;
	private Spinner medicalSpinner;
	private Spinner returnSpinner;
	private Spinner pwbCirSpinner;

	private EditText dabField;
	private EditText trField;
	private EditText cirField;
	private EditText bonusField;
	private EditText fabField;
	private EditText loyaltyField;

	private Button calcButton;

	/**
	 * Filled by loadAgeOptions, which must run before the age adapter is built from it.
	 */
	private String[] ageOptions;

	private PlanModel planModel;
	private DefaultValues planValues;
	private PlanValidator planValidator;
	private PremiumCalculator premiumCalc;
	private GetMaturity maturityCalc;
	private MedicalReq medicalReq;

	private TextView planNoView;
	
	public boolean ageValid;

	/**
	 * Set false by applyDobAge when the computed age falls outside the plan's range, and true
	 * otherwise or through markDobValid.
	 */
	private boolean dobValid = true;


	/**
	 * -1 cannot match a parsed sum, so the first blur of the sum field always validates; later
	 * blurs skip validation while the sum is unchanged.
	 */
	private long lastValidatedSum = -1;
	/**
	 * Holds the last term handled by the term spinner; -1 until the first term selection.
	 */
	private int lastTerm = -1;
	private int term = 0;
	private int ppt = 0;
	/**
	 * Last accepted rider amounts, updated only when the validator accepts a new value on blur.
	 */
	private long lastDab = -1;
	private long lastTr = -1;
	private long lastCir = -1;
	private String lastMode = "";

	private String mode;

	private int modeFrequency;
	
	// Cached parsed value; Long.MIN_VALUE means "not parsed yet".
	private long sumAssured = Long.MIN_VALUE;
	
	/**
	 * Premium before tax from the last press of the calculate button.
	 */
	private int totalPremium;

	/**
	 * Fraction of a year covered by one instalment, such as 0.25 for quarterly; pushed into the
	 * model by onClick.
	 */
	private double modeYears = 1.0;

	/**
	 * Reset to zero after each launch of the presentation activity.
	 */
	private int stepOne = 0;
	private int stepTwo = 0;
	private int stepThree = 0;
	private int stepFour = 0;
	private int stepFive = 0;

	private int month;

	private int day;
	
	/**
	 * Whichever of the four amount fields most recently gained focus.
	 */
	private View lastFocusedView;

	private long selectedDobMillis;

	/**
	 * Text that applyDobAge writes into the date-of-birth field.
	 */
	private String dobText;
	
	/**
	 * The entries come from loadAgeOptions and are all numeric strings, so parsing cannot fail
	 * once an item is selected.
	 */
	private int selectedAge(){
		return Integer.parseInt(ageSpinner.getSelectedItem().toString());
	}

	/**
	 * Needs a selected term; onFocusChange checks for a null selection before it reaches code that
	 * reads the term.
	 */
	private int selectedTerm(){
		return Integer.parseInt(termSpinner.getSelectedItem().toString());
	}
	
	/**
	 * Parses the field once and caches the result. Empty or non-numeric text caches 0, so "" gives
	 * 0 and "250000" gives 250000. The cached value is kept until resetSumAssured puts back
	 * Long.MIN_VALUE.
	 */
	private long parseSumAssured(){
		if (sumAssured == Long.MIN_VALUE){
			try{
				long tmp = Long.parseLong(sumAssuredField.getText()
						.toString());
				sumAssured = tmp;
			} catch(Exception e){
				sumAssured = 0;
			}
		}
		return sumAssured;
	}
	
	private String selectedMode(){
		return modeSpinner.getSelectedItem().toString();
	}
	
	/**
	 * Pads a one-digit number, so "7" becomes "07" and "12" is unchanged; non-numeric text throws
	 * NumberFormatException.
	 */
	public static String padTwo(String str) {
		if (Integer.parseInt(str) < 10 )
			str = "0" + str;
		return str;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.form_loyality1);

		planNoView = (TextView) findViewById(R.id.plan_no_txtv);
		planNoView.setText("817 (SINGLE PREMIUM ENDOWMENT)");

		planNumber = 817;

		// The app's private databases folder, shared by every model and calculator helper below.
		String dbPath = "/data/data/" + getPackageName() + "/databases/";
		planModel = new PlanModel("RATES_817", "CRITICAL", "TRNBN", "CRITICAL_PWB", "SLRIDERMAS", "PLANS", "REBATE", dbPath, planNumber);
		// planValues has to exist before loadAgeOptions and the mode adapter, because both read
		// their ranges and lists from it.
		planValues = new ValuesPlan_14(getApplicationContext(), dbPath, planModel);
		planValidator = new PlanValidator(getApplicationContext(), planModel, planValues);
		premiumCalc = new PremiumCalculator(getApplicationContext(), planValues, planModel, planValidator);
		medicalReq = new MedicalReq();
		maturityCalc = new GetMaturity(getApplicationContext(), dbPath);

		((TextView) findViewById(R.id.loyality_txtv)).setVisibility(View.GONE);
		((EditText) findViewById(R.id.loyality_etxt)).setVisibility(View.GONE);

		((TableLayout) findViewById(R.id.rider_table)).setVisibility(View.GONE);
		
		loadAgeOptions();

		ageSpinner = (Spinner) findViewById(R.id.age_spinner);
		termSpinner = (Spinner) findViewById(R.id.term_spinner);
		pptSpinner = (Spinner) findViewById(R.id.ppt_spinner);
		returnSpinner = (Spinner) findViewById(R.id.c_return);
		modeSpinner = (Spinner) findViewById(R.id.mode_spinner);
		medicalSpinner = (Spinner) findViewById(R.id.medical);
		pwbCirSpinner = (Spinner) findViewById(R.id.pwb_cir_spinner);

		ArrayAdapter<String> ageAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, ageOptions);
		ageAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		ArrayAdapter<String> modeAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, planValues.getPlanModes());
		modeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		ageSpinner.setAdapter(ageAdapter);
		modeSpinner.setAdapter(modeAdapter);
		fillYesNo(medicalSpinner);
		fillYesNo(returnSpinner);

		sumAssuredField = (EditText) findViewById(R.id.sumassured_etxt);
		dabField = (EditText) findViewById(R.id.dab_etxt);
		dabField.setTextColor(Color.BLACK);
		// The rider fields get the model's default sums before the text watchers are attached, so
		// these first setText calls do not reach the watchers.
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
		loyaltyField = (EditText) findViewById(R.id.loyality_etxt);
		calcButton = (Button) findViewById(R.id.button1);

		sumAssuredField.addTextChangedListener(new FormTextWatcherDuration(this, sumAssuredField));
		dabField.addTextChangedListener(new FormTextWatcherDuration(this, dabField));
		trField.addTextChangedListener(new FormTextWatcherDuration(this, trField));
		cirField.addTextChangedListener(new FormTextWatcherDuration(this, cirField));

		// Android reports each spinner's first selection once it is laid out, so the age handler
		// runs without user input and in turn fills the term spinner.
		termSpinner.setOnItemSelectedListener(this);
		modeSpinner.setOnItemSelectedListener(this);
		medicalSpinner.setOnItemSelectedListener(this);
		returnSpinner.setOnItemSelectedListener(this);
		pwbCirSpinner.setOnItemSelectedListener(this);
		ageSpinner.setOnItemSelectedListener(this);

		sumAssuredField.setOnFocusChangeListener(this);
		dabField.setOnFocusChangeListener(this);
		trField.setOnFocusChangeListener(this);
		cirField.setOnFocusChangeListener(this);

		calcButton.setOnClickListener(this);
		
		// Today's date; month is stored 1-based, so January is 1.
		final Calendar c = GregorianCalendar.getInstance();
		nowMillis = c.getTimeInMillis();
		year = c.get(Calendar.YEAR);
		month = c.get(Calendar.MONTH) + 1;
		day = c.get(Calendar.DAY_OF_MONTH);

		final EditText edDOB = (EditText) findViewById(R.id.edDOB);
		final Button btnClear = (Button) findViewById(R.id.btnClear);

		// Clearing and opening the date field are handled by helper classes that call back through
		// the static accessors.
		btnClear.setOnClickListener(new ClearDateFieldDuration(this, edDOB));
		edDOB.setOnClickListener(new DatePickerOpenerDuration(this));
	}
	
	/**
	 * Builds one string per whole age from min to max inclusive. With a minimum of 8 and a maximum
	 * of 65 it holds 58 entries, "8" to "65".
	 */
	private void loadAgeOptions(){
		final int lowerBound = planValues.getAgeMin();
		final int upperBound = planValues.getAgeMax();
		int arrayIndex = 0;
		ageOptions = new String[upperBound - lowerBound + 1];
		for (int i = lowerBound; i <= upperBound; i++) ageOptions[arrayIndex++] = String.valueOf(i);
	}
	
	/**
	 * Gives a spinner the fixed choices YES and NO, with YES at position 0, so it is the default.
	 */
	private void fillYesNo(Spinner sp){
		List<String> list = new ArrayList<String>();
		list.add("YES");
		list.add("NO");
		ArrayAdapter<String> sAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,list);
		sAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp.setAdapter(sAdapter);
	}
	
	/**
	 * The cast applies only to the sum, and the arithmetic is integer from left to right. For sum
	 * 250000, term 20 and bonus 45: 250000/1000=250, 250*20=5000, 5000*45=225000. A sum of 250500
	 * also gives 250 thousands.
	 */
	private int calcBonus() {
		return (int) parseSumAssured() / 1000 * selectedTerm() * parseBonus();
	}
	
	/**
	 * Uses the FAB rate from planValues, not the text in fabField. Sum 250000 with rate 30 gives
	 * 250*30=7500.
	 */
	private int calcFab(){
		return (int) parseSumAssured() / 1000 * planValues.getFab();
	}
	
	/**
	 * Empty or non-numeric bonus text counts as 0.
	 */
	private int parseBonus(){
		int ret = 0;
		try{
			ret = Integer.parseInt(bonusField.getText().toString());
		} catch (Exception e) {}
		return ret;
	}

	/**
	 * Each rider parser returns 0 for empty or non-numeric text, and callers treat 0 as no rider
	 * amount.
	 */
	private long parseDab(){
		long dab = 0;
		try{
			dab = Long.parseLong(dabField.getText().toString());
		} catch (Exception ex){	
		}
		return dab;
	}
	
	private long parseTr(){
		long tr = 0;
		try{
			tr = Long.parseLong(trField.getText().toString());
		} catch (Exception ex){}
		return tr;
	}

	private long parseCir(){
		long cir = 0;
		try{
			String txt = cirField.getText().toString();
			cir = Long.parseLong(txt);
		} catch (Exception ex){}
		return cir;
	}

	/**
	 * Focusability is toggled with the enabled state, so a disabled field cannot take focus and so
	 * never runs its blur validation.
	 */
	private void setDabEnabled(boolean en){
		dabField.setEnabled(en);
		dabField.setFocusable(en);
		dabField.setFocusableInTouchMode(en);
	}

	private void setCirEnabled(boolean en){
		cirField.setEnabled(en);
		cirField.setFocusable(en);
		cirField.setFocusableInTouchMode(en);
	}

	private void setTrEnabled(boolean en){
		trField.setEnabled(en);
		trField.setFocusable(en);
		trField.setFocusableInTouchMode(en);
	}

	private void setDabText(String txt){
		dabField.setText(txt);
	}

	private void setCirText(String txt){
		cirField.setText(txt);
	}

	private void setTrText(String txt){
		trField.setText(txt);
	}

	/**
	 * Returning false leaves the editor action to the default handling.
	 */
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		return false;
	}

	/**
	 * Each amount field validates its value when it loses focus and records itself in
	 * lastFocusedView when it gains focus.
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (v.getId() == sumAssuredField.getId()){
			// The sum is validated only after the age has passed validation.
			if(!hasFocus && planModel.isAgeValidated()){
				long sumAssured = parseSumAssured();
				// Skips the work when the sum matches the last accepted one, or when no term has
				// been loaded yet.
				if (lastValidatedSum == sumAssured || termSpinner.getSelectedItem() == null ) return;
				planValidator.validateSumAssured(sumAssured);
				if(!planModel.isSAValidated()){
					// Posting defers the follow-up until the current focus change has finished.
					sumAssuredField.post(new FocusSaFieldDuration(this));
				} else {
					// Rider availability comes from the model, but term rider is also turned off
					// below the plan's TR minimum: with a minimum of 100000, a sum of 50000
					// disables it.
					setDabEnabled(planModel.isEnableDAB());
					setTrEnabled(planModel.isEnableTR());
					if (parseSumAssured() < planValues.getTRMin()) {
						setTrEnabled(false);
					}
					setCirEnabled(planModel.isEnableCIR());
					// A new valid sum picks the FAB column for that sum, marks all three riders
					// validated again and fixes the premium-paying term at 1 for a single premium.
					planModel.setFABColumn(sumAssured);
					planModel.setDABValidated(true);
					planModel.setTRValidated(true);
					planModel.setCIRValidated(true);
					planModel.setPpt(Integer.parseInt("1"));
					lastValidatedSum = sumAssured;					
				}
			} else if (hasFocus){
				lastFocusedView = sumAssuredField;
			}
		} else if (v.getId() == dabField.getId()){
			if (!hasFocus){
				long dab = parseDab();
				// The validator records its verdict in the model, which is read back right after
				// the call.
				planValidator.validateDAB(dab);
				if(!planModel.isDABValidated()){
					dabField.post(new FocusDabFieldDuration(this));
				} else if (lastDab != dab && planModel.isDABValidated()){
					lastDab = dab;
				}
			} else if (hasFocus){
				lastFocusedView = dabField;
			}
		} else if (v.getId() == trField.getId()){
			if (!hasFocus){
				long tr = parseTr();
				planValidator.validateTR(tr);
				if(!planModel.isTRValidated()){
					trField.post(new FocusTrFieldDuration(this));
				} else if (lastTr != tr && planModel.isTRValidated()){
					lastTr = tr;
				}
			} else if (hasFocus){
				lastFocusedView = trField;
			}
		} else if (v.getId() == cirField.getId()){
			if (!hasFocus){
				long cir = parseCir();
				planValidator.validateCIR(cir);
				if(!planModel.isCIRValidated()){
					cirField.post(new FocusCirFieldDuration(this));
				} else if (lastCir != cir && planModel.isCIRValidated()){
					lastCir = cir;
				}
				// A CIR amount of 0 moves the PWB spinner back to its first entry.
				if (cir == 0) pwbCirSpinner.setSelection(0);
			} else if (hasFocus){
				lastFocusedView = cirField;
			}
		}
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,long id) {		
		// Once a term is present, the chosen mode is kept in both mode and lastMode.
		if (parent.getId() == modeSpinner.getId()){
			mode = selectedMode();
			if (lastMode != mode && termSpinner.getSelectedItem() != null){
				lastMode = mode;
			}
		} else if(parent.getId() == termSpinner.getId()){
			// The term has to be in the model before planValues rebuilds the premium-paying term
			// choices for it.
			this.term = selectedTerm();
			planModel.setTerm(term);
			planValues.setPpt();

			final String[] ppt = planValues.getPpt();
			ArrayAdapter<String> pptAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, ppt);
			pptAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

			pptSpinner.setAdapter(pptAdapter);
			// Whatever choices are listed, the paying term in the model stays at 1.
			this.ppt = Integer.parseInt("1");
			
			planModel.setPpt(this.ppt);
			// The bonus is recomputed for the new term and shown in bonusField, which calcBonus
			// reads later.
			planValues.resetBonus();
			int bonus = planValues.getBonus();
			bonusField.setText(String.valueOf(bonus));

			// FAB is refreshed only for terms of 15 or more; shorter terms leave the previous
			// fabField text.
			if (term >= 15)	refreshFab();

			// When term rider applies, clearing focus from the sum field triggers its blur
			// validation if it held focus. Otherwise the rider is zeroed and disabled, and CIR
			// below works the same way.
			if (planValidator.isTRApplicable()) {
				setTrEnabled(true);
				sumAssuredField.clearFocus();
			} else {
				trField.setText("0");
				setTrEnabled(false);
			}

			if (planValidator.isCIRApplicable()) {
				setCirEnabled(true);
			} else {
				cirField.setText("0");
				setCirEnabled(false);
			}
			
			// The refresh above runs on every term event, including a repeat of the same term;
			// only the bookkeeping depends on a change.
			if (lastTerm == term) return;
			this.lastTerm = term;
		} else if (parent.getId() == pwbCirSpinner.getId()){
			boolean chkPWBSelected = false;
			// YES is kept only when a CIR amount is present; otherwise the spinner goes back to
			// position 0, and the selection is recorded in the model.
			if (pwbCirSpinner.getSelectedItem().toString().equalsIgnoreCase("YES")) {
				if (parseCir() == 0) {
					pwbCirSpinner.setSelection(0);
				} else {
					chkPWBSelected = true;
				}
			}
			planModel.setChkPWBSelected(chkPWBSelected);
		} else if (parent.getId() == ageSpinner.getId()){
			// Age and mode are set in the model before validateAge runs.
			planModel.setAge(selectedAge());
			planModel.setMode(selectedMode());
			planValidator.validateAge(selectedAge());

			setDabEnabled(planModel.isEnableDAB());
			// For each rider the validation flag is read before the field text is reset to the
			// model's sum and written back afterwards, so the text change leaves the flag as it
			// was.
			boolean isValidated = planModel.isDABValidated();
			setDabText(String.valueOf(planModel.getSumDAB()));
			planModel.setDABValidated(isValidated);

			isValidated = planModel.isTRValidated();
			setTrEnabled(planModel.isEnableTR());
			setTrText(String.valueOf(planModel.getSumTR()));
			planModel.setTRValidated(isValidated);

			isValidated = planModel.isCIRValidated();
			setCirEnabled(planModel.isEnableCIR());
			setCirText(String.valueOf(planModel.getSumCIR()));
			planModel.setCIRValidated(isValidated);

			// Rebuilds the term choices for the newly validated age.
			planValues.setTerms();
			final String[] terms = planValues.getTerms();
			ArrayAdapter<String> termsAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, terms);
			termsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			termSpinner.setAdapter(termsAdapter);
		} else if (parent.getId() == medicalSpinner.getId()){
			boolean showMedicalRequirements = medicalSpinner.getSelectedItem().toString().equals("YES");
		} else if (parent.getId() == returnSpinner.getId()){
			boolean showValueAtMaturity = returnSpinner.getSelectedItem().toString().equals("YES");
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}

	/**
	 * Validates the sum, copies the three rider amounts into the model and resets the calculator
	 * before the premium is read. Sum and rider values travel to Single_presentation in the
	 * bundle.
	 */
	@Override
	public void onClick(View view) {
		if (view.getId() == calcButton.getId()) {
			Intent intent = new Intent(getBaseContext(), Single_presentation.class);
			Bundle bundle = new Bundle();
			planValidator.validateSumAssured(parseSumAssured());
			planModel.setSumDAB(parseDab());
			planModel.setSumTR(parseTr());
			planModel.setSumCIR(parseCir());

			premiumCalc.resetPremiumCalculator();
			lastValidatedSum = parseSumAssured();
			planModel.setPpt(1);

			totalPremium = premiumCalc.getTotalPremium();
			int serviceTax = premiumCalc.getServiceTax(totalPremium);
			// Single premium including tax: a premium of 200000 with tax 9000 gives 209000.
			int totalSingle = totalPremium + serviceTax;

			// The bundle is built only when sum and age are valid and the sum is non-zero;
			// otherwise a toast asks for correct values.
			if (planModel.isSAValidated() && planModel.isAgeValidated() && parseSumAssured() != 0) {
				// With CIR below the plan minimum, the calculator is reset once more before the
				// figures are packed.
				if (parseCir() < planValues.getCIRMin()) {
					premiumCalc.resetPremiumCalculator();
				}
				bundle.putString("plan", "817 (SINGLE PREMIUM ENDOWMENT)");
				EditText nameText = (EditText) findViewById(R.id.name_etxt);
				// A null name is sent as an empty string.
				bundle.putString("name", nameText.getText() == null ? "" : nameText.getText().toString());
				bundle.putInt("age", selectedAge());
				bundle.putInt("term", selectedTerm());
				bundle.putInt("ppt", Integer.parseInt("1"));
				bundle.putInt("sum", (int) parseSumAssured());
				bundle.putInt("dab", (int) parseDab());
				bundle.putInt("term_rider", (int) parseTr());
				bundle.putInt("cir", (int) parseCir());
				bundle.putString("pwb_cir", pwbCirSpinner.getSelectedItem().toString());
				bundle.putString("pwb", "N/A");
				bundle.putInt("single", totalSingle);
				bundle.putInt("single_tax", serviceTax);
				bundle.putInt("single_noTax", totalPremium);

				// The mode is fixed to Yearly here, so the table below chooses modeYears 1.0 and
				// frequency 1. Quarterly would give 0.25 and 4, and each monthly variant gives
				// 1/12 and 12.
				mode = "Yearly";
				planModel.setMode(mode);
				if (lastMode != mode) {
					if (mode.equalsIgnoreCase("Yearly")) {
						modeYears = 1.0;
						modeFrequency = 1;
					} else if (mode.equalsIgnoreCase("Half Yearly")) {
						modeYears = 0.5;
						modeFrequency = 2;
					} else if (mode.equalsIgnoreCase("Quarterly")) {
						modeYears = 0.25;
						modeFrequency = 4;
					} else if (mode.equalsIgnoreCase("Monthly")) {
						modeYears = 1.0 / 12;
						modeFrequency = 12;
					} else if (mode.equalsIgnoreCase("MONTHLY (ECS)")) {
						modeYears = 1.0 / 12;
						modeFrequency = 12;
					} else if (mode.equalsIgnoreCase("SSS")) {
						modeYears = 1.0 / 12;
						modeFrequency = 12;
					}
					planModel.setModeYears(modeYears);
					lastMode = mode;
				}
				bundle.putInt("yearlypremium", premiumCalc.getTotalPremium());
				int totalRegular = premiumCalc.getTotalPremium();
				serviceTax = premiumCalc.getServiceTax(totalRegular);
				int totalRegularDaily = totalRegular + serviceTax;
				// Daily figure is the premium with tax over 365 days, rounded: 36000 plus 1620 tax
				// is 37620, and 37620/365 is about 103.07, giving 103.
				int totalReturnSales = Math.round(totalRegularDaily / 365f);
				bundle.putInt("daily", totalReturnSales);
				bundle.putString("plan_no", planCode);
				bundle.putString("mode", selectedMode());
				bundle.putInt("bonus", calcBonus());
				bundle.putInt("fab", calcFab());
				if (returnSpinner.getSelectedItem().toString() == "YES") {
					// Maturity figure is sum assured plus accrued bonus and FAB, minus the term
					// rider: 250000+225000+7500-0=482500.
					int totalReturn = (int) (parseSumAssured() + calcBonus() + calcFab() - parseTr());
					bundle.putString("totalreturn", String.valueOf(totalReturn));
				} else {
					bundle.putString("totalreturn", "N/A");
				}
				if (medicalSpinner.getSelectedItem().toString() == "YES") {
					// The sum and the age are each passed twice, and an empty result is shown as
					// "N/A".
					String medicalResult = medicalReq.MedicalRequirements(String.valueOf(parseSumAssured()), String.valueOf(parseSumAssured()), String.valueOf(selectedAge()),
									String.valueOf(selectedAge()));
					bundle.putString("medical", medicalResult.length() > 0 ? medicalResult : "N/A");
				} else {
					bundle.putString("medical", "N/A");
				}
				intent.putExtras(bundle);
				startActivity(intent);
				stepOne = 0;
				stepTwo = 0;
				stepThree = 0;
				stepFour = 0;
				stepFive = 0;
			} else {
				Toast.makeText(getApplicationContext(), "Some values are Invalid.Enter right values.", Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	/**
	 * These static accessors take the form explicitly, giving helper classes access to its private
	 * fields.
	 */
	public static int getDay(Si_817 form) {
		return form.day;
	}

	public static int getMonth(Si_817 form) {
		return form.month;
	}

	public static void setDay(Si_817 form, int day) {
		form.day = day;
	}

	public static EditText getSumAssuredField(Si_817 form) {
		return form.sumAssuredField;
	}

	public static DatePickerDialog getDobPicker(Si_817 form) {
		return form.dobPicker;
	}

	public static void setDobPicker(Si_817 form, DatePickerDialog dp) {
		form.dobPicker = dp;
	}

	public static long getNowMillis(Si_817 form) {
		return form.nowMillis;
	}

	public static int getYear(Si_817 form) {
		return form.year;
	}

	public static void setYear(Si_817 form, int year) {
		form.year = year;
	}

	public static void setDobText(Si_817 form, String txt) {
		form.dobText = txt;
	}

	/**
	 * Writes the stored date text, rounds the age and selects it in the age spinner, which
	 * triggers the age handler. Age 29 with 7 months and 3 days becomes 30, while 6 months and 0
	 * days stays 29.
	 */
	public static void applyDobAge(Si_817 form, long age, long months, long days) {
		EditText ageField = (EditText) form.findViewById(R.id.edDOB);
		ageField.setText(form.dobText);

		int intAge = (int) age;
		// Six or more months past the birthday counts as the next age
		if (months >= 6 && days > 0) {
			++intAge;
		}
		final int lowerBound = form.planValues.getAgeMin();
		final int upperBound = form.planValues.getAgeMax();
		// Ages inside the range are always found by getPosition, because ageOptions covers every
		// whole age from min to max.
		if (intAge < lowerBound || intAge > upperBound) {
			form.dobValid = false;
			Toast.makeText(form.getApplicationContext(),
					"This Age is Not Applicable For This Plan.",
					Toast.LENGTH_LONG).show();
		} else {
			form.dobValid = true;
			ArrayAdapter<String> ageAdapter = (ArrayAdapter<String>) form.ageSpinner
					.getAdapter();
			int spinnerPosition = ageAdapter.getPosition(String.valueOf(intAge));
			form.ageSpinner.setSelection(spinnerPosition);
		}
	}

	public static void refreshFabFor(Si_817 form) {
		form.refreshFab();
	}

	/**
	 * Recomputes FAB in planValues before showing it, so the field matches the current term.
	 */
	private void refreshFab() {
		planValues.resetFab();
		int fabValue = planValues.getFab();
		fabField.setText(String.valueOf(fabValue));
	}

	public static long getSelectedDobMillis(Si_817 form) {
		return form.selectedDobMillis;
	}

	public static void setDobMillis(Si_817 form,
			long dobMillis) {
		form.selectedDobMillis = dobMillis;
	}

	public static void markDobValid(Si_817 form) {
		form.dobValid = true;
	}

	public static void setMonth(Si_817 form, int month) {
		form.month = month;
	}

	/**
	 * Reads the live spinner value, not the term cached in the field.
	 */
	public static int getTerm(Si_817 form) {
		return form.selectedTerm();
	}

	public static long getSumAssured(Si_817 form) {
		return form.parseSumAssured();
	}

	/**
	 * The next parseSumAssured call reads the field text again.
	 */
	public static void resetSumAssured(Si_817 form) {
		form.sumAssured = Long.MIN_VALUE;
	}

	public static PlanModel getPlanModel(Si_817 form) {
		return form.planModel;
	}

	public static EditText getDabField(Si_817 form) {
		return form.dabField;
	}

	public static EditText getCirField(Si_817 form) {
		return form.cirField;
	}

	public static EditText getTrField(Si_817 form) {
		return form.trField;
	}
}

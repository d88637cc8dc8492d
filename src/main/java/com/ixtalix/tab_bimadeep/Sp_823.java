/*
 * An Android activity that collects the inputs for one plan quote: age, term, premium paying term,
 * mode, sum assured and rider sums. It checks them through PlanValidator against limits from
 * ValuesPlan_14, and on submit returns a BIMData result in the intent. onCreate builds one
 * PlanModel and hands it to the values, validator and calculator objects, so every one of them
 * reads and writes the same model. Picking an age rebuilds the term spinner, and picking a term
 * rebuilds the PPT spinner. When a sum field loses focus it is validated, and a failure posts a
 * task that puts focus back. The public static helpers give outside listener and task classes
 * access to the private state.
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
import norvorix.PlanValidator;
import norvorix.ValuesPlan_14;
import norvorix.FocusPremiumSaTaskB;
import norvorix.FocusPremiumDabTaskB;
import norvorix.FocusPremiumBTaskB;
import norvorix.FocusPremiumCTaskB;
import norvorix.ClearDateFieldClickB;
import norvorix.PremiumDatePickerClick;
import norvorix.Sp823PremiumFieldWatcher;
import norvorix.PremiumCalculator3;

import java.util.Calendar;
import java.util.GregorianCalendar;

import fenbetec.PlanModel;

public class Sp_823 extends Activity implements View.OnClickListener, View.OnFocusChangeListener, View.OnTouchListener, AdapterView.OnItemSelectedListener, TextView.OnEditorActionListener
{

private Button submitButton;
private EditText nameField, sumField, dabField,bonusField,fabField,trField,cirField;
private Spinner ageSpinner, termSpinner, pptSpinner, modeSpinner, yearSpinner, nopSpinner, pwbSpinner;
private CheckBox continuationCheckBox;
private TextView planNoView;
private String[] ageOptions;
private Bundle planArgs;
private PlanModel planModel;
private PlanValidator planValidator;
private PremiumCalculator3 premiumCalculator;
private DefaultValues planValues;
private View focusedView;
/**
 * Stays null until setDobPicker stores a dialog.
 */
private DatePickerDialog dobPicker = null;
private int day, month, year, plan;
public boolean showHints;
/**
 * todayMillis is captured once in onCreate, while dobMillis is written only through setDobMillis.
 */
private long todayMillis, dobMillis;
private String currentMode, dobText;
/**
 * Starts true, so submit works before any birth date is entered; applyDobAge sets it false when
 * the derived age is out of range.
 */
private boolean dobValid = true;
/**
 * -1 acts as a "nothing validated yet" marker, so the first focus loss on the sum field always
 * runs validation.
 */
private long lastSumAssured = -1;
private int lastTerm = -1, term = 0;
private long lastDabSum = -1;
private long lastTrSum = -1;
private long lastCirSum = -1;
private String lastMode = "";
/**
 * Long.MIN_VALUE marks "not parsed yet". getSumAssured parses once and reuses the value until
 * clearSumCache restores the marker.
 */
private long cachedSumAssured = Long.MIN_VALUE;
/**
 * Parses the selected spinner label, so the spinner must hold a selection or toString on null
 * throws.
 */
private int getAge(){
	return Integer.parseInt(ageSpinner.getSelectedItem().toString());
}

private int getTerm(){
	return Integer.parseInt(termSpinner.getSelectedItem().toString());
}

/**
 * On the first call after a reset, text that is empty, non-numeric or out of long range is cached
 * as 0 (for example "" → 0, "12a" → 0), so later calls return 0 without parsing again.
 */
private long getSumAssured(){
	if(cachedSumAssured == Long.MIN_VALUE){
		try {
			cachedSumAssured = Long.parseLong(sumField.getText().toString());
		} catch (Exception e) {
			cachedSumAssured = 0;
			
		}
	}
	return cachedSumAssured;
}

private int getPpt(){
	return Integer.parseInt(pptSpinner.getSelectedItem().toString());
}


/**
 * Unlike getSumAssured this parses on every call; empty or non-numeric text gives 0.
 */
private int getFab(){
	int fab = 0;
	try {
		fab = Integer.parseInt(fabField.getText().toString());
	} catch (Exception e) {
	}
	return fab;	
}

private int getBonus(){
	int bonus = 0;
	try {
		bonus = Integer.parseInt(bonusField.getText().toString());
	} catch (Exception e) {
	}
	return bonus;	
}

/**
 * The rider sum getters below share one pattern: any parse failure gives 0, so a blank field
 * counts as a zero sum.
 */
private long getDabSum(){
	long dabSum = 0;
	try {
		dabSum = Long.parseLong(dabField.getText().toString());
	} catch (Exception e) {
	}
	return dabSum;
}

private long getTrSum(){
	long trSum = 0;
	try {
		trSum = Long.parseLong(trField.getText().toString());
	} catch (Exception e) {
	}
	return trSum;
}


private long getCirSum(){
	long cirSum = 0;
	try {
		cirSum = Long.parseLong(cirField.getText().toString());
	} catch (Exception e) {
	}
	return cirSum;
}

private String getMode(){
	return modeSpinner.getSelectedItem().toString();
	
}

/**
 * modeYears is the fraction of a year per instalment and modeFactor the number of instalments per
 * year, for example Quarterly → 0.25 and 4. Both default to yearly until a mode is chosen.
 */
private double modeYears = 1;
private int modeFactor = 1;
@Override
public void onClick(View v) {
	if (v.getId() == submitButton.getId()) {
		if (dobValid) {
			// Clearing focus first fires onFocusChange for the field being edited, so its
			// validation runs and updates the validated flags before they are checked below.
			if(focusedView != null){
				focusedView.clearFocus();
			}
			planModel.setPpt(getPpt());
		
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			BIMData bim = new BIMData();
			// If any of the four flags is false, the click does nothing and shows no message.
			if(planModel.isSAValidated() && planModel.isDABValidated()
					&& planModel.isTRValidated() && planModel.isCIRValidated()){
				// Rider sums are copied into the model and then zeroed again a few lines down, so
				// the DAB and TR sums later read back from the model are 0.
				planModel.setSumDAB(getDabSum());
				planModel.setSumCIR(getCirSum());
				planModel.setSumTR(getTrSum());
				if (getSumAssured() != 0) {
					// The calculator is reset only when the entered CIR is below the plan minimum,
					// and this check runs before the model's rider sums are cleared.
					if (getCirSum() < planValues.getCIRMin()) {
						premiumCalculator.reset();
					}
					planModel.setSumCIR(0);
					planModel.setSumDAB(0);
					planModel.setSumTR(0);
					bim.setPlanName("823 (Amulya Jeevan -II)");
					bim.setName(nameField.getText() != null ? nameField.getText().toString() : "");
					Calendar calendar = GregorianCalendar.getInstance();
					// Day/month/year with no zero padding; one is added to the month because
					// Calendar.MONTH counts from zero.
					bim.setStrDate((calendar.get(Calendar.DAY_OF_MONTH)) + "/" + (calendar.get(Calendar.MONTH) + 1) + "/" + (calendar.get(Calendar.YEAR)));
					bim.setAge(getAge());
					bim.setPlan(plan);
					bim.setTerm(getTerm());
					bim.setPpt(getPpt());
					bim.setMode(getMode());
					bim.setSumAssured((int)getSumAssured());
					bim.setBasicPremium(premiumCalculator.calculateBasePremium());
					bim.setRiderPremium(0);
					// The rider premium is set to 0 just above, so the tax is computed on the
					// basic premium alone.
					bim.setServiceTax(premiumCalculator.calculateServiceTax(bim.getRiderPremium() + bim.getBasicPremium()));
					bim.setTotalPremium(bim.getBasicPremium() + bim.getRiderPremium() + bim.getServicetax());
					bim.setAdvPreContinuation(planModel.isAdvPreContinuation());
					bim.setAdvPreYr(planModel.getAdvPreYear());
					bim.setAdvPreCount(planModel.getAdvPreCount());
					bim.setBonus(getBonus());
					bim.setFab(getFab());
					bim.setSumDAB((int)planModel.getSumDAB());
					bim.setSumTR((int)planModel.getSumTR());
					// This replaces the computed service tax with the plan value after the total
					// was built, so the total keeps the computed tax while the stored tax field
					// holds the plan figure.
					bim.setServiceTax(planValues.getServiceTax());
					BIMData.setTax(10);
					bim.setModeFactor(modeFactor);
					bim.setDabPremium(0);
					bim.setCirPremium(0);
					bim.setTrPremium(0);
					bundle.putSerializable("bim", bim);
					intent.putExtra("bundle", bundle);
	        		// The caller receives the result under extra key "bundle", holding the BIMData
	        		// under "bim", with result code RESULT_CANCELED.
	        		setResult(RESULT_CANCELED, intent);
			  		finish();
				} else {
					Toast.makeText(getApplicationContext(), "Sum Assured Value Should Not be Zero.", Toast.LENGTH_SHORT).show();
				}
			}
			
		} else {
			Toast.makeText(getApplicationContext(), "Invalid Date Of Birth.", Toast.LENGTH_SHORT).show();
		}
	} else if (v.getId() == continuationCheckBox.getId()) {
		// Mirrors the checkbox state into the model, which onClick later copies into BIMData.
		if (continuationCheckBox.isChecked()) {
			planModel.setAdvPreContinuation(true);
		} else {
			planModel.setAdvPreContinuation(false);
		}
	}
	
}

@Override
protected void onCreate(Bundle savedInstanceState) 
{
	super.onCreate(savedInstanceState);
	setContentView(R.layout.form_common);
	planArgs = getIntent().getBundleExtra("bundle");
	planNoView = (TextView) findViewById(R.id.plan_no_txtv);
	planNoView.setText("823 (Amulya Jeevan -II)");
	plan = 823;
	String databasePath = "/data/data/" + getPackageName() + "/databases/";
	// The model gets rate table names, the app's database folder and the plan number. The objects
	// below must be created in this order: values need the model, the validator needs both, and
	// the calculator needs all three.
	planModel = new PlanModel("RATES_TERM", "CRITICAL", "TR", "CRITICAL_PWB", 
			"SLRIDERMAS", "PLANS", "REBATE", databasePath, plan);

	planValues = new ValuesPlan_14(getApplicationContext(), databasePath, planModel);
	planValidator = new PlanValidator(getApplicationContext(), planModel, planValues);
	premiumCalculator = new PremiumCalculator3(getApplicationContext(), planValues, planModel, planValidator);
	/* Today's date */
	Calendar planDateCal = GregorianCalendar.getInstance();
	todayMillis = planDateCal.getTimeInMillis();
	year = planDateCal.get(Calendar.YEAR);
	// Month is stored here one-based.
	month = planDateCal.get(Calendar.MONTH) + 1;
	day = planDateCal.get(Calendar.DAY_OF_MONTH);
	
	final EditText dobView = (EditText) findViewById(R.id.edDOB);
	Button btnClear = (Button) findViewById(R.id.btnClear);
	btnClear.setOnClickListener(new ClearDateFieldClickB(this, dobView));
	dobView.setOnClickListener(new PremiumDatePickerClick(this));
	
	// One label per age from min to max inclusive; for example, min 18 and max 20 give "18", "19",
	// "20".
	int start = planValues.getAgeMin();
	int end = planValues.getAgeMax();
	ageOptions = new String[end - start + 1];
	int i = 0;
	while(start <= end){
		ageOptions[i] = String.valueOf(start);
		start++;
		i++;
	}
	
	
	continuationCheckBox = (CheckBox) findViewById(R.id.conti_cb);
	ageSpinner = (Spinner) findViewById(R.id.age_spinner);
	termSpinner = (Spinner) findViewById(R.id.term_spinner);
	pptSpinner = (Spinner) findViewById(R.id.ppt_spinner);
	nopSpinner = (Spinner) findViewById(R.id.nop_spin);
	modeSpinner = (Spinner) findViewById(R.id.mode_spinner);
	yearSpinner = (Spinner) findViewById(R.id.year_spin);
	pwbSpinner = (Spinner) findViewById(R.id.pwb_cir_spinner);
	ArrayAdapter<String> ageAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, ageOptions);
	ageAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	ArrayAdapter<String> modeAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, planValues.getPlanModes());
	modeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	ageSpinner.setAdapter(ageAdapter);
	// The term spinner gets no adapter here; it is filled by the age-selection handler, which in
	// turn lets the term handler fill the PPT spinner.
	modeSpinner.setAdapter(modeAdapter);
	
	/*Input Edit fields*/
	nameField = (EditText) findViewById(R.id.name_etxt);
	sumField = (EditText) findViewById(R.id.sum_etxt);
	dabField = (EditText) findViewById(R.id.dab_etxt);
	dabField.setTextColor(Color.BLACK);
	cirField = (EditText) findViewById(R.id.cir_etxt);
	cirField.setTextColor(Color.BLACK);
	trField = (EditText) findViewById(R.id.tr_etxt);
	trField.setTextColor(Color.BLACK);
	bonusField = (EditText) findViewById(R.id.bonus_etxt);
	// Bonus and FAB fields start at "0" so their getters return 0 until a term selection fills
	// them.
	bonusField.setText("0");
	fabField = (EditText) findViewById(R.id.fab_etxt);
	fabField.setText("0");
	
	
	// A non-focusable checkbox does not take focus from the edit field being typed in, so a tap on
	// it does not trigger that field's focus-loss validation.
	continuationCheckBox.setFocusable(false);
	continuationCheckBox.setFocusableInTouchMode(false);
	submitButton = (Button) findViewById(R.id.button1);

	// Each watcher gets the activity and its own field, so it can reach the private state through
	// the static helpers.
	sumField.addTextChangedListener(new Sp823PremiumFieldWatcher(this, sumField));
	dabField.addTextChangedListener(new Sp823PremiumFieldWatcher(this, dabField));
	trField.addTextChangedListener(new Sp823PremiumFieldWatcher(this, trField));
	cirField.addTextChangedListener(new Sp823PremiumFieldWatcher(this, cirField));
	termSpinner.setOnItemSelectedListener(this);
	modeSpinner.setOnItemSelectedListener(this);
	yearSpinner.setOnItemSelectedListener(this);
	nopSpinner.setOnItemSelectedListener(this);
	pwbSpinner.setOnItemSelectedListener(this);
	ageSpinner.setOnItemSelectedListener(this);

	/* Adding Focus and Click Listeners */
	sumField.setOnFocusChangeListener(this);
	dabField.setOnFocusChangeListener(this);
	trField.setOnFocusChangeListener(this);
	cirField.setOnFocusChangeListener(this);
	submitButton.setOnClickListener(this);
	continuationCheckBox.setOnClickListener(this);
	
	Bundle bundle = planArgs;
	// When PLAN_ADDED is true, age and name are preset from "AGE" and "NAME" and then locked, so
	// the added plan keeps the same person.
	boolean planAdded = bundle.getBoolean("PLAN_ADDED");
	if(planAdded){
		try {
			int age = bundle.getInt("AGE");
			ArrayAdapter<String> ageAdpter = (ArrayAdapter<String>) ageSpinner.getAdapter();
			int agePos = ageAdpter.getPosition(String.valueOf(age));
			ageSpinner.setSelection(agePos);
			nameField.setText(bundle.getString("NAME"));
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	ageSpinner.setEnabled(!planAdded);
	nameField.setEnabled(!planAdded);
	nameField.setFocusable(!planAdded);
	nameField.setFocusableInTouchMode(!planAdded);
	
}


	/*------------------------------------------OnEditorActionListener-------------------------------------------*/
@Override
public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
	// Returning false leaves the keyboard action to the default handling.
	return false;
}


/*------------------------------------------OnFocusChangeListener-------------------------------------------*/
@Override
public void onFocusChange(View v, boolean hasFocus) {
	if(v.getId() == sumField.getId()){
		if (!hasFocus) {
			long sumAssured = getSumAssured();
			// Validation runs only when the sum differs from the last accepted value and a term is
			// selected. lastSumAssured updates only on success, so an invalid value is checked
			// again on every focus loss.
			if (lastSumAssured != sumAssured && termSpinner.getSelectedItem() != null) {
				planValidator.validateSumAssured((sumAssured));
				if(!planModel.isSAValidated()){
					// Posting the refocus task lets the current focus change finish before focus
					// is moved back.
					sumField.post(new FocusPremiumSaTaskB(this));
				} else {
					// On a valid sum all three rider fields end up disabled, and their validated
					// flags are forced true so they cannot block submit.
					if (getSumAssured() < planValues.getTRMin()) {
						disableTrField();
					}
					boolean dabEnabled = planModel.isEnableDAB();
					disableDabField();
					boolean trEnabled = planModel.isEnableTR();
					disableTrField();
					boolean cirEnabled = planModel.isEnableCIR();
					disableCirField();
					planModel.setFABColumn(sumAssured);
					planModel.setDABValidated(true);
					planModel.setTRValidated(true);
					planModel.setCIRValidated(true);
					resetFab();
					lastSumAssured = sumAssured;
				}
			} else if (lastSumAssured == sumAssured) {
				// An unchanged sum was accepted earlier, so it is marked valid again without
				// revalidating.
				planModel.setSAValidated(true);
			}
		} else if(hasFocus){
			focusedView = sumField;
		}
	} else if(v.getId() == dabField.getId()){
		if (!hasFocus) {
			long dabSum = getDabSum();
			planValidator.validateDAB(dabSum);
			if(!planModel.isDABValidated()){
				// A failed DAB value posts a task to return focus to the field.
				dabField.post(new FocusPremiumBTaskB(this));
			} else{
				if (lastDabSum != dabSum && planModel.isDABValidated()) {
					lastDabSum = dabSum;
				}
			}
		}  else if(hasFocus){
			// Both branches reset the field to "0", so a valid DAB field is always cleared when it
			// gains focus.
			if (planModel.isDABValidated()) {
				if (planModel.getSumDAB() == 0) {
					String dab = String.valueOf(planValues.getDABMax(planModel.getSumAssured()));
					clearDabToZero();
				} else {
					String sumDAB = String.valueOf(planModel.getSumDAB());
					clearDabToZero();
				}
			}
			focusedView = dabField;
		}
	} else if(v.getId() == trField.getId()){
		if (!hasFocus) {
			long trSum = getTrSum();
			planValidator.validateTR(trSum);
			if(!planModel.isTRValidated()){
				trField.post(new FocusPremiumCTaskB(this));
			} else{
				if (lastTrSum != trSum && planModel.isTRValidated()) {
					lastTrSum = trSum;
				}
			}
		}  else if(hasFocus){
			// Here focusedView is recorded only when the TR value is valid.
			if (planModel.isTRValidated()) {
				if (planModel.getSumTR() == 0) {
					String tr = String.valueOf(planValues.getTRMax(planModel.getSumAssured()));
					clearTrToZero();
				} else {
					String sumTR = String.valueOf(planModel.getSumTR());
					clearTrToZero();
				}
				focusedView = trField;
			}
		}
	} else if(v.getId() == cirField.getId()){
		if (!hasFocus) {
			long cirSum = getCirSum();
			planValidator.validateCIR(cirSum);
			if(!planModel.isCIRValidated()){
				cirField.post(new FocusPremiumDabTaskB(this));
			} else {
				if(lastCirSum != cirSum && planModel.isCIRValidated()){
					lastCirSum = cirSum;
				}
			} 
			// A zero CIR puts the PWB spinner back on its first item, matching the rule in
			// onItemSelected that "YES" needs a nonzero CIR.
			if(cirSum == 0)pwbSpinner.setSelection(0);
		} else if(hasFocus){
			if (planModel.isCIRValidated()) {
				String sumCIR = String.valueOf(planModel.getSumCIR());
				clearCirToZero();
			}
			focusedView = cirField;
		}
	} 
	
}



@Override
public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
	if (parent.getId() == modeSpinner.getId()) {
		currentMode = getMode();
		planModel.setMode(currentMode);
		// The mode label is matched case-insensitively. A label not listed leaves the earlier
		// modeYears and modeFactor in place.
		if (lastMode != currentMode && termSpinner.getSelectedItem() != null) {
			String mode = modeSpinner.getSelectedItem().toString();
			if(mode.equalsIgnoreCase("Yearly")){
				modeYears = 1;
				modeFactor = 1;
			} else if(mode.equalsIgnoreCase("Half Yearly")){
				modeYears = 0.5;
				modeFactor = 2;
			} else if(mode.equalsIgnoreCase("Quarterly")){
				modeYears = 0.25;
				modeFactor = 4;
			} else if(mode.equalsIgnoreCase("Monthly")){
				modeYears = (double)1/12;
				modeFactor = 12;
			} else if(mode.equalsIgnoreCase("MONTHLY (ECS)")){
				modeYears = (double)1/12;
				modeFactor = 12;
			} else if(mode.equalsIgnoreCase("SSS")){
				modeYears = (double)1/12;
				modeFactor = 12;
			}
			
			planModel.setModeYears(modeYears);
			String mod = getMode();
			// This check is case-sensitive, so advance-premium controls are enabled only for the
			// exact labels "YEARLY" and "HALF YEARLY", and enabling them resets the advance count
			// to 0.
			if (mod.equals("YEARLY") || mod.equals("HALF YEARLY")) {
				yearSpinner.setEnabled(true);
				nopSpinner.setEnabled(true);
				continuationCheckBox.setEnabled(true);
				planModel.setAdvPreCount(0);
			} else {
				yearSpinner.setEnabled(false);
				nopSpinner.setEnabled(false);
				continuationCheckBox.setEnabled(false);
			}
			lastMode = currentMode;
		}
	} else if (parent.getId() == termSpinner.getId()) {
		term = getTerm();
		// The model gets the new term before planValues rebuilds its PPT list, and that list then
		// replaces the PPT spinner's adapter.
		planModel.setTerm(term);
		planValues.setPpt();
		String[] ppt = planValues.getPpt();
		ArrayAdapter<String> pptAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, ppt);
		pptAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		pptSpinner.setAdapter(pptAdapter);
		planValues.resetBonus();
		int bonus = planValues.getBonus();
		bonusField.setText(String.valueOf(bonus));
		resetFab();
		// TR and CIR fields are disabled either way; when the rider does not apply, its text is
		// also set to "0".
		if(planValidator.isTRApplicable()){
			disableTrField();
			sumField.clearFocus();
		} else {
			trField.setText("0");
			disableTrField();
		}
		if(planValidator.isCIRApplicable()){
			disableCirField();
		} else {
			cirField.setText("0");
			disableCirField();
		}
		if (lastTerm != term) {
			lastTerm = term;
		}
	} else if (parent.getId() == pwbSpinner.getId()){
		// "YES" is kept only with a nonzero CIR sum; otherwise the spinner returns to position 0
		// and the flag stays false.
		boolean pwbSelected = false;
		if(pwbSpinner.getSelectedItem().toString().equalsIgnoreCase("YES")){
			long cirSum = getCirSum();
			if(cirSum == 0){
				pwbSpinner.setSelection(0);
				pwbSelected = false;
			} else {
				pwbSelected = true;
			}
		}
		planModel.setChkPWBSelected(pwbSelected);
 	} else if (parent.getId() == ageSpinner.getId()) {
		planModel.setAge(getAge());
		planValidator.validateAge(getAge());
		boolean dabEnabled = planModel.isEnableDAB();
		disableDabField();
		// setText fires the attached watchers, so each validated flag is saved before its field is
		// cleared and restored afterwards, leaving the flags unchanged.
		boolean dabValid = planModel.isDABValidated();
		String dabSum = String.valueOf(0);
		clearDabToZero();
		planModel.setSumDAB(0);
		planModel.setDABValidated(dabValid);
		boolean trValid = planModel.isTRValidated();
		boolean trEnabled = planModel.isEnableTR();
		disableTrField();
		String trSum = String.valueOf(0);
		clearTrToZero();
		planModel.setSumTR(0);
		planModel.setTRValidated(trValid);
		boolean cirValid = planModel.isCIRValidated();
		boolean cirEnabled = planModel.isEnableCIR();
		disableCirField();
		String cirSum = String.valueOf(0);
		clearCirToZero();
		planModel.setSumCIR(0);
		planModel.setCIRValidated(cirValid);
		planModel.setMode(getMode());
		// The term list is rebuilt for the new age, and replacing the adapter leads on to a term
		// selection and a PPT rebuild.
		planValues.setTerms();
		String[] terms = planValues.getTerms();
		ArrayAdapter<String> termAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, terms);
		termAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		termSpinner.setAdapter(termAdapter);
	}
	
}

@Override
public void onNothingSelected(AdapterView<?> arg0) {

}


/*------------------------------------------OnTouchListener-------------------------------------------*/
@Override
public boolean onTouch(View v, MotionEvent event) {
	return false;
}


	/**
	 * Turning off focusability as well means the field cannot gain focus, so its focus handler
	 * does not run.
	 */
	private void disableDabField(){
		dabField.setEnabled(false);
		dabField.setFocusable(false);
		dabField.setFocusableInTouchMode(false);
	}
	private void disableTrField(){
		trField.setEnabled(false);
		trField.setFocusable(false);
		trField.setFocusableInTouchMode(false);
	}
	private void disableCirField(){
		cirField.setEnabled(false);
		cirField.setFocusable(false);
		cirField.setFocusableInTouchMode(false);
	}
	
	/**
	 * Recomputes FAB in planValues and shows the new value.
	 */
	private void resetFab(){
		planValues.resetFab();
		int fab = planValues.getFab();
		fabField.setText(String.valueOf(fab));
	}
	
	/**
	 * setText fires the watcher attached to the field, so these clear helpers also trigger the
	 * watcher logic.
	 */
	private void clearDabToZero(){
		dabField.setText("0");
	}
	private void clearTrToZero(){
		trField.setText("0");
	}
	private void clearCirToZero(){
		cirField.setText("0");
	}
	
	
	    

/*------------------------------------------Helper Methods-------------------------------------------*/
public static EditText getDabField(Sp_823 activity) {
	return activity.dabField;
}
public static EditText getTrField(Sp_823 activity) {
	return activity.trField;
}
public static EditText getCirField(Sp_823 activity) {
	return activity.cirField;
}
public static DatePickerDialog getDobPicker(Sp_823 activity) {
	return activity.dobPicker;
}
public static long getTodayMillis(Sp_823 activity) {
	return activity.todayMillis;
}
public static int getYear(Sp_823 activity) {
	return activity.year;
}
public static int getMonth(Sp_823 activity) {
	return activity.month;
}
public static int getDay(Sp_823 activity) {
	return activity.day;
}
public static void setDobText(Sp_823 activity, String text) {
	activity.dobText = text;
}
public static void setDobPicker(Sp_823 activity, DatePickerDialog picker) {
	activity.dobPicker = picker;
}
public static void setDobMillis(Sp_823 activity, long millis) {
	activity.dobMillis = millis;
}
public static long getDobMillis(Sp_823 activity) {
	return activity.dobMillis;
}
public static void setYear(Sp_823 activity, int y) {
	activity.year = y;
}
public static void setMonth(Sp_823 activity, int m) {
	activity.month = m;
}
public static void setDay(Sp_823 activity, int d) {
	activity.day = d;
}
public static void markDobValid(Sp_823 activity) {
	activity.dobValid = true;
}
public static EditText getSumField(Sp_823 activity) {
	return activity.sumField;
}
/**
 * Shows the stored DOB text, then accepts ages within the plan range. When term ≥ 6 and ppt > 0
 * the next age up is selected, and the maximum age is rejected in that case. For example, with max
 * 50: age 30 selects "31", age 49 selects "50", age 50 is rejected.
 */
public static void applyDobAge(Sp_823 activity, long ageYears, long term, long ppt){
	EditText dobView = (EditText) activity.findViewById(R.id.edDOB);
	dobView.setText(activity.dobText);
	int age = (int) ageYears;
	int min = activity.planValues.getAgeMin();
	int max = activity.planValues.getAgeMax();
	if(age >= min && age <= max && !(age == max && term >= 6 && ppt > 0)){
		activity.dobValid = true;
		ArrayAdapter<String> ageAdenptet = (ArrayAdapter<String>) activity.ageSpinner.getAdapter();
		int selectedAge = age;
		int i = ageAdenptet.getPosition(String.valueOf(selectedAge));
		int position = i;
		if(term >= 6 && ppt > 0){
			position = ageAdenptet.getPosition(String.valueOf(selectedAge + 1));
		}
		activity.ageSpinner.setSelection(position);
	} else {
		activity.dobValid = false;
		Toast.makeText(activity.getApplicationContext(), "This Age is Not Applicable For This Plan.", Toast.LENGTH_LONG).show();
	}
}
public static PlanModel getPlanModel(Sp_823 activity){
	return activity.planModel;
}
/**
 * Adds a leading zero below ten ("7" → "07", "12" unchanged); non-numeric text throws
 * NumberFormatException.
 */
public static String padZero(String str) {
	if (Integer.parseInt(str) < 10) {
		str = "0"+str;
	}
	return str;
}

/**
 * Forces the next getSumAssured call to parse the field again.
 */
public static void clearSumCache(Sp_823 activity){
	activity.cachedSumAssured = Long.MIN_VALUE;
}
}

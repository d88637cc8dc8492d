/*
 * Collects age, term, premium-paying term, payment mode, sum assured and rider amounts for one
 * plan, validates them as spinners change and amount fields lose focus, and computes premiums with
 * tax. planModel is built first and passed to values, planValidator and premiumCalculator, so all
 * three work on the same inputs and validation flags. Selections cascade: picking an age rebuilds
 * the term list, and picking a term rebuilds the PPT list and reloads bonus and FAB, so getTerm
 * and getPpt only work after those steps. The calculate button packs inputs and results into a
 * Bundle and starts Presentation_Endo. The public static accessors let objects handed this
 * activity read and write its private date, field and sum state.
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

import norvorix.FocusEnPrimaryFieldRunnable;
import norvorix.FocusEnSecondaryFieldRunnable;
import norvorix.EnResetDateOnClickListener;
import norvorix.EnShowDatePickerListener;
import norvorix.Plan836ValidationWatcher;
import norvorix.NomineeFocusFirstRunnable;
import norvorix.NomineeFocusSecondRunnable;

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
 * The activity is its own click, focus, touch, item-selected and editor-action listener; onTouch
 * and onEditorAction return false, so those events are never consumed here.
 */
public class En_836 extends Activity implements View.OnClickListener,
View.OnFocusChangeListener, View.OnTouchListener, AdapterView.OnItemSelectedListener,
TextView.OnEditorActionListener {
	
/**
 * Shared with values, planValidator and premiumCalculator through their constructors, so a setter
 * called here changes what all of them see.
 */
private PlanModel planModel;
private DefaultValues values;
private PlanValidator planValidator;
private PremiumCalculator premiumCalculator;
private MedicalReq medicalReq;
private GetMaturity maturity;

public boolean active;
private Button calcButton;
private CheckBox advPreContinuationBox;
private EditText sumField;
private EditText dabField;
private EditText trField;
private EditText cirField;
private EditText bonusField;
private EditText fabField;
private Spinner ageSpinner;
private Spinner termSpinner;
private Spinner pptSpinner;
private Spinner modeSpinner;
private Spinner returnSpinner;
private Spinner medicalSpinner;
private Spinner pwbCirSpinner;
private int planNumber;

private Bundle bundle;
TextView planNoView;
private String dob;
/**
 * Stays null until setDatePickerDialog stores one.
 */
private DatePickerDialog datePickerDialog=null;
private long currentTimeMillis;
private int currentYear;
private int currentMonth;
private int currentDay;
private long dobMillis;

private String[] ageOptions;
private String selectedMode;

/**
 * Starts true; applyAgeFromDob sets it false when the computed age falls outside the plan's age
 * range, and markAgeValid sets it back.
 */
private boolean ageValid=true;

/**
 * Last amount field that gained focus; onClick clears its focus first so that field's focus-loss
 * validation runs before premiums are computed.
 */
private View focusedView;

/**
 * Last accepted values, with -1 meaning none yet; onFocusChange compares against these to skip
 * repeat work when the value has not changed.
 */
private long lastSumAssured=-1,lastDab=-1,lastTr=-1,lastCir=-1;
private int lastTerm = -1;
private int term=0;
/**
 * Starts empty so the first mode passed in differs and triggers applyMode.
 */
private String lastMode = "";
/**
 * Long.MIN_VALUE marks the sum as not yet parsed; getSum fills it once and it stays until
 * resetCachedSum restores the marker.
 */
private long cachedSum = Long.MIN_VALUE;
/**
 * Fraction of a year covered by one installment and installments per year, both set together by
 * applyMode; defaults describe yearly payment.
 */
private double modeYears = 1;
private int modePerYear = 1;
/**
 * Premium before tax, tax, and total for each mode; onClick zeroes all of them before computing,
 * so modes it does not compute go out as 0.
 */
private int yearlyNoTax=0,halfYearlyNoTax=0,quarterlyNoTax=0,monthlyNoTax=0,sessNoTax=0;
private int yearlyTax,halfYearlyTax,quarterlyTax,monthlyTax,sessTax;
private int yearlyWithTax,halfYearlyWithTax,quarterlyWithTax,monthlyWithTax,sessWithTax;
/**
 * Pre-tax premium of the mode chosen in the spinner, sent as the "premium" string.
 */
private int selectedPremium;

private String planNo="836";
/**
 * Spinner items come from loadAgeOptions, so they are plain integer strings.
 */
private int getAge(){
	return Integer.parseInt(ageSpinner.getSelectedItem().toString()); 
}
/**
 * Pushes the mode into planModel, lets applyMode update the installment fraction, then reads the
 * total from the calculator, so callers must reset the calculator before each mode.
 */
private int calculatePremium(String mode){
	planModel.setMode(mode);
	if(lastMode != mode) {
		applyMode(mode);
		lastMode = mode;
	}
	return premiumCalculator.getTotalPremium();
	
}
/**
 * Empty or non-numeric text gives 0, and that 0 is cached too, so later edits are only seen after
 * resetCachedSum.
 */
private long getSum(){
	if(cachedSum == Long.MIN_VALUE){
		try {
			cachedSum = Long.parseLong(sumField.getText().toString());
		} catch (Exception e) {
			cachedSum = 0;
		}
	}
	return cachedSum;
}
private String getMode(){
	
	return modeSpinner.getSelectedItem().toString();
	
}
public static int getCurrentMonth(En_836 calcActivity) {
	return calcActivity.currentMonth;
}
public static long getCurrentTimeMillis(En_836 calcActivity) {
	return calcActivity.currentTimeMillis;
}
public static DatePickerDialog getDatePickerDialog(
		En_836 calcActivity) {
	return calcActivity.datePickerDialog;
}
public static EditText getSumField(En_836 calcActivity) {
	return calcActivity.sumField;
}
/**
 * For example "5" becomes "05" while "12" is returned unchanged; non-numeric input throws
 * NumberFormatException.
 */
public static String padTwoDigits(String value) {
	int valueI = Integer.parseInt(value);
	if (valueI < 10) {
		value = "0" + value;
	}
	return value;
}

public static PlanModel getPlanModel(En_836 calcActivity) {
	return calcActivity.planModel;
}
/**
 * Builds one string per whole age from minimum to maximum inclusive; for example a range of 18 to
 * 50 gives 33 entries, "18" through "50".
 */
private void loadAgeOptions() {
	final int ageMin = values.getAgeMin();
	final int ageMax = values.getAgeMax();

		ageOptions = new String[ageMax - ageMin + 1];
		int index = 0;
		for (int age = ageMin; age <= ageMax; age++) {
			ageOptions[index] = String.valueOf(age);
			index++;
		}
}
/**
 * Position 0 is "YES" and position 1 is "NO".
 */
private void setupYesNoSpinner(Spinner spinner) {
	List<String> spinnerArray =  new ArrayList<String>();

	spinnerArray.add("YES");
	spinnerArray.add("NO");
	
	ArrayAdapter<String> adapter = new ArrayAdapter<String>(
            this, android.R.layout.simple_spinner_item, spinnerArray);

	adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item); 

	spinner.setAdapter(adapter);
	
}
public static void resetCachedSum(En_836 calcActivity) {
	calcActivity.cachedSum = Long.MIN_VALUE;
}
public static void setCurrentYear(En_836 calcActivity, int year) {
	calcActivity.currentYear = year;
}
public static void setDobMillis(En_836 calcActivity,
		long millisInDay) {
	calcActivity.dobMillis = millisInDay;
}


/**
 * Shows the stored dob string, then selects the age on the spinner. For example 30 years, 6
 * months, 3 days selects 31, while 30 years, 6 months, 0 days stays at 30. When out of range only
 * ageValid and a toast change; the spinner keeps its old selection.
 */
public static void applyAgeFromDob(En_836 calcActivity,
		long years, long months, long days) {
	EditText editDOB = (EditText) calcActivity.findViewById(R.id.edDOB);
	editDOB.setText(calcActivity.dob);
	
	int ageInTime = (int) years;
	final int minAge = calcActivity.values.getAgeMin();
	final int maxAge = calcActivity.values.getAgeMax();
	// The range check counts the rounding up below.
	if (ageInTime >= minAge && ageInTime + (months>=6 && days>0 ? 1 : 0) <= maxAge) {
		calcActivity.ageValid = true;	
		ArrayAdapter<String> myAdap = (ArrayAdapter<String>) calcActivity.ageSpinner.getAdapter();
        int spinnerPosition = myAdap.getPosition(String.valueOf(ageInTime));
        // six months or more past the birthday counts as the next age
        if(months>=6 && days>0)
        {
        	spinnerPosition = myAdap.getPosition(String.valueOf(++ageInTime));
        }
        calcActivity.ageSpinner.setSelection(spinnerPosition);
	}else {
		calcActivity.ageValid = false;
		  Toast.makeText(calcActivity.getApplicationContext(), "This Age is Not Applicable For This Plan.", Toast.LENGTH_LONG).show();
		

	}
}

public static void setDatePickerDialog(En_836 calcActivity,
		DatePickerDialog datePickerDialog) {
	calcActivity.datePickerDialog = datePickerDialog;
}
public static void setDob(En_836 calcActivity, String dob_val) {
	calcActivity.dob = dob_val;
}

private void setDabText(String dabValue) {
	dabField.setText(dabValue);
}

/**
 * Turning off focusability as well as enabled state keeps the field from gaining focus, so its
 * focus-loss validation never runs while disabled.
 */
private void setTrEnabled(boolean state) {
	trField.setEnabled(state);
	trField.setFocusable(state);
	trField.setFocusableInTouchMode(state);
	
}
/**
 * Empty or non-numeric text gives 0; unlike getSum nothing is cached, so each call reads the field
 * afresh.
 */
private int getBonus(){
	int b=0;
	try {
		b = Integer.parseInt(bonusField.getText().toString());
	} catch (Exception e) {
	}

	return b;
}

public static int getCurrentYear(En_836 calcActivity) {
	return calcActivity.currentYear;
}
/**
 * Same parsing rule as getBonus: any parse failure yields 0.
 */
private long getDab() {
	long dab = 0;
	try {
		dab = Long.parseLong(dabField.getText().toString());
	} catch (Exception e) {
	}

	return dab;
}

public static long getDobMillis(En_836 calcActivity) {
	return calcActivity.dobMillis;
}
public static EditText getDabField(En_836 calcActivity) {
	return calcActivity.dabField;
}
/**
 * CIR input is never turned back on anywhere here; the field only shows what setCirText writes.
 */
private void disableCirField() {
	cirField.setEnabled(false);
	cirField.setFocusable(false);
	cirField.setFocusableInTouchMode(false);
	
}
public static void markAgeValid(En_836 calcActivity) {
	calcActivity.ageValid = true;
}
public static void setCurrentMonth(En_836 calcActivity, int month) {
	calcActivity.currentMonth = month;
}
private void setTrText(String trStrValue) {
	trField.setText(trStrValue);
	
}private void setDabEnabled(boolean state) {
	dabField.setEnabled(state);
	dabField.setFocusable(state);
	dabField.setFocusableInTouchMode(state);
	
}
private int getFab(){
	int ft=0;
	try {
		ft = Integer.parseInt(fabField.getText().toString());
	} catch (Exception e) {
	}

	return ft;
}
public static int getCurrentDay(En_836 calcActivity) {
	return calcActivity.currentDay;
}
/**
 * Any parse failure yields 0, so an empty rider field counts as no rider.
 */
private long getTr(){
	long tr = 0;
	try {
		tr = Long.parseLong(trField.getText().toString());
	} catch (Exception e) {
	}

	return tr;
}
public static EditText getTrField(En_836 calcActivity) {
	return calcActivity.trField;
}
/**
 * Resets the FAB state in values before reading it, then shows the result; it is called after both
 * term and sum changes, so the field follows both.
 */
private void refreshFab() {
	values.resetFab();
	int fab = values.getFab("14");
	fabField.setText(String.valueOf(fab));
		
}

public static void setCurrentDay(En_836 calcActivity, int day) {
	calcActivity.currentDay = day;
}
private void setCirText(String cirStrValue) {
	cirField.setText(cirStrValue);
	
}
/**
 * pptSpinner gets its adapter only when a term is selected, so this needs a prior term selection
 * to have an item to parse.
 */
private int getPpt() {

	return Integer.parseInt(pptSpinner.getSelectedItem().toString());

}
/**
 * Any parse failure yields 0.
 */
private long getCir(){
	long cr = 0;
	try {
		cr = Long.parseLong(cirField.getText().toString());
	} catch (Exception e) {
	}

	return cr;
}
public static EditText getCirField(En_836 calcActivity) {
	return calcActivity.cirField;
}
/**
 * Maps the mode text to installment fraction and count, for example "Quarterly" gives 0.25 and 4;
 * any mode containing "SSS" is treated as monthly. An unmatched mode keeps the previous values,
 * which are still pushed to planModel.
 */
private void applyMode(String mode){
	if(mode.equalsIgnoreCase("Yearly")) {
		modeYears = 1d;
		modePerYear = 1;
	} else if(mode.equalsIgnoreCase("Half Yearly")) {
		modeYears = 0.5d;
		modePerYear = 2;
	} else if(mode.equalsIgnoreCase("Quarterly")) {
		modeYears = 0.25d;
		modePerYear = 4;
	} else if(mode.equalsIgnoreCase("Monthly")) {
		modeYears = 1d/12d;
		modePerYear = 12;
	} else if(mode.equalsIgnoreCase("MONTHLY (ECS)")) {
		modeYears = 1d/12d;
		modePerYear = 12;
	} else if (mode.contains("SSS")) {
		modeYears = 1d/12d;
		modePerYear = 12;
	}
	planModel.setModeYears(modeYears);
}
/**
 * termSpinner is filled by age selection, so this needs an age to have been selected.
 */
private int getTerm(){
	
	return Integer.parseInt(termSpinner.getSelectedItem().toString());
	
}

/**
 * Only the calculate button reaches the main branch: it commits pending field input, validates the
 * sum, loads rider sums, computes premiums and, if the model accepts the inputs, opens the
 * presentation screen.
 */
@Override
public void onClick(View src) {
	
	if (src.getId() == calcButton.getId()) {
		
		// Clearing focus fires onFocusChange for that field, so its value is validated before it
		// is read below.
		if (focusedView != null) {
			focusedView.clearFocus();
		}
		planModel.setPpt(getPpt());
		
		Intent intent = new Intent(getBaseContext(),
				Presentation_Endo.class);
		Bundle readyBundle = new Bundle();
		planValidator.validateSumAssured(getSum());
		planModel.setSumDAB(getDab());
		planModel.setSumTR(getTr());
		planModel.setSumCIR(getCir());
		// Cleared before any mode is computed so totals from an earlier calculation do not carry
		// over.
		premiumCalculator.resetPremiumCalculator();
		
		// Recorded so a later focus loss on an unchanged sum does not revalidate it.
		lastSumAssured = getSum();
		
		yearlyNoTax=0;yearlyWithTax=0;
		yearlyTax=0;halfYearlyNoTax=0;halfYearlyWithTax=0;
	    halfYearlyTax=0;quarterlyNoTax=0;quarterlyWithTax=0;
	    quarterlyTax=0;monthlyNoTax=0;monthlyWithTax=0;
	    monthlyTax=0;sessNoTax=0;sessWithTax=0;
	    sessTax=0;
		
		
		// A recognised mode computes only that mode. Any other spinner text computes yearly,
		// half-yearly, quarterly, monthly and SSS in turn, resetting the calculator after each,
		// and selectedPremium then holds the yearly figure.
		String planMode = getMode();
		if(planMode.equalsIgnoreCase("Yearly")){
				yearlyNoTax = calculatePremium("Yearly");
			    yearlyTax = premiumCalculator.getServiceTax(yearlyNoTax);
			    yearlyWithTax = yearlyNoTax + yearlyTax;	
			    selectedPremium=yearlyNoTax;

		}else if(planMode.equalsIgnoreCase("HALF YEARLY")){
				
				halfYearlyNoTax = calculatePremium("Half Yearly");
				halfYearlyTax = premiumCalculator.getServiceTax(halfYearlyNoTax);
			    halfYearlyWithTax = halfYearlyNoTax + halfYearlyTax;
			    selectedPremium=halfYearlyNoTax;

		}else if(planMode.equalsIgnoreCase("QUARTERLY")){
				quarterlyNoTax = calculatePremium("Quarterly");
			    quarterlyTax = premiumCalculator.getServiceTax(quarterlyNoTax);
				quarterlyWithTax = quarterlyNoTax + quarterlyTax;
				selectedPremium=quarterlyNoTax;

		}else if(planMode.equalsIgnoreCase("Monthly")){
				monthlyNoTax = calculatePremium("Monthly");
			    monthlyTax = premiumCalculator.getServiceTax(monthlyNoTax);
				monthlyWithTax = monthlyNoTax + monthlyTax;
				selectedPremium=monthlyNoTax;

			
		}else if(planMode.equalsIgnoreCase("MONTHLY (ECS)")){
				sessNoTax = calculatePremium("MONTHLY (ECS)");
			    sessTax = premiumCalculator.getServiceTax(sessNoTax);
			    sessWithTax = sessNoTax + sessTax;
			    selectedPremium=sessNoTax;

			
		}else if(planMode.equalsIgnoreCase("SSS (MONTHLY-ECS)")){
				sessNoTax = calculatePremium("SSS");
			    sessTax = premiumCalculator.getServiceTax(sessNoTax);
			    sessWithTax = sessNoTax + sessTax;
				selectedPremium=sessNoTax;

		}else{
			yearlyNoTax = calculatePremium("Yearly");
		    yearlyTax = premiumCalculator.getServiceTax(yearlyNoTax);
		    yearlyWithTax = yearlyNoTax + yearlyTax;		
		    selectedPremium=yearlyNoTax;
		    premiumCalculator.resetPremiumCalculator();
			
			halfYearlyNoTax = calculatePremium("Half Yearly");
		    halfYearlyTax = premiumCalculator.getServiceTax(halfYearlyNoTax);
		    halfYearlyWithTax = halfYearlyNoTax + halfYearlyTax;
		    premiumCalculator.resetPremiumCalculator();
		    
		    quarterlyNoTax = calculatePremium("Quarterly");
		    quarterlyTax = premiumCalculator.getServiceTax(quarterlyNoTax);
		    quarterlyWithTax = quarterlyNoTax + quarterlyTax;
		    premiumCalculator.resetPremiumCalculator();
		    
		    monthlyNoTax = calculatePremium("Monthly");
		    monthlyTax = premiumCalculator.getServiceTax(monthlyNoTax);
		    monthlyWithTax = monthlyNoTax + monthlyTax;
		    premiumCalculator.resetPremiumCalculator();
		    
		    sessNoTax = calculatePremium("SSS");
		    sessTax = premiumCalculator.getServiceTax(sessNoTax);
		    sessWithTax = sessNoTax + sessTax;
		    premiumCalculator.resetPremiumCalculator();
		}
		
		// Results are sent only when the model has accepted both sum and age and both are nonzero;
		// otherwise only a toast appears.
		if (planModel.isSAValidated() && planModel.isAgeValidated() && getAge() != 0 && getSum() != 0) {
			// Amounts below are narrowed to int for the Bundle; the premium keys carry totals with
			// tax, while the _tax and _noTax keys carry the parts.
			readyBundle.putString("plan", "836 (Jeevan Labh)");
			EditText nameField = (EditText) findViewById(R.id.name_etxt);
			readyBundle.putString("name", nameField.getText() != null ? nameField.getText().toString() : "");
			readyBundle.putInt("age", getAge());
			readyBundle.putInt("term", getTerm());
			readyBundle.putInt("ppt", getPpt());
			readyBundle.putInt("sum", (int) getSum());
			readyBundle.putInt("dab", (int) getDab());
			readyBundle.putInt("term_rider", (int) getTr());
			readyBundle.putInt("cir", (int) getCir());
			readyBundle.putString("pwb_cir", "0");
			readyBundle.putString("pwb", "N/A");
			readyBundle.putInt("yearly", yearlyWithTax);
			readyBundle.putInt("half_yearly", halfYearlyWithTax);
			readyBundle.putInt("quarterly", quarterlyWithTax);
			readyBundle.putInt("monthly", monthlyWithTax);
			readyBundle.putInt("sess", sessWithTax);
			readyBundle.putInt("yearly_tax", yearlyTax);
			readyBundle.putInt("half_yearly_tax", halfYearlyTax);
			readyBundle.putInt("quarterly_tax", quarterlyTax);
			readyBundle.putInt("monthly_tax", monthlyTax);
			readyBundle.putInt("sess_tax", sessTax);
			readyBundle.putInt("yearly_noTax", yearlyNoTax);
			readyBundle.putInt("half_yearly_noTax", halfYearlyNoTax);
			readyBundle.putInt("quarterly_noTax", quarterlyNoTax);
			readyBundle.putInt("monthly_noTax", monthlyNoTax);
			readyBundle.putInt("sess_noTax", sessNoTax);
			
			// The yearly premium is computed again whatever mode was chosen, because
			// "yearlypremium" and "daily" are always based on yearly payment.
			selectedMode = "Yearly";
			planModel.setMode(selectedMode);
			if(lastMode != selectedMode) {
				applyMode(selectedMode);
				lastMode = selectedMode;
			}
			readyBundle.putInt("yearlypremium", premiumCalculator.getTotalPremium());
			
			int money = premiumCalculator.getTotalPremium();
			// The division is done in float and rounded. For example, 10450 / 365 gives 29.
			readyBundle.putInt("daily", Math.round((money + premiumCalculator.getServiceTax(money)) / 365f));
			readyBundle.putString("plan_no", planNo);
			readyBundle.putString("mode", getMode());
			readyBundle.putString("premium", String.valueOf(selectedPremium));
			// Bonus is per 1000 of sum, per year of term. For example, term 16, sum 200000 and
			// bonus 48 give 16*200000*48/1000 = 153600.
			readyBundle.putInt("bonus", (int) (getTerm() * getSum() * getBonus() / 1000L));
			// FAB is per 1000 of sum, for example sum 200000 and FAB 25 give 200000*25/1000 =
			// 5000.
			readyBundle.putInt("fab", (int) (getSum() * getFab() / 1000L));
			
			// Sum plus FAB plus bonus; with the figures above, 200000 + 5000 + 153600 = 358600.
			// Each part uses long arithmetic and truncating division.
			readyBundle.putString("totalreturn",
					String.valueOf(getSum() + getSum() * getFab() / 1000L + getTerm() * getSum() * getBonus() / 1000L));
			
			if (returnSpinner.getSelectedItem().toString() == "YES") {
				String medical = medicalReq.MedicalRequirements(String.valueOf(getSum()), String.valueOf(getSum()),
						String.valueOf(getAge()), String.valueOf(getAge()));
				// An empty requirement string from MedicalReq is shown as "N/A".
				readyBundle.putString("medical", medical.length() <= 0 ? "N/A" : medical);
			} else {
				readyBundle.putString("medical", "N/A");
			}
			
			intent.putExtras(readyBundle);
			startActivity(intent);
			
			// Only the pre-tax values are cleared after launching; the tax and total values are
			// zeroed at the start of the next calculation.
			yearlyNoTax =0;
		    halfYearlyNoTax=0;quarterlyNoTax=0;
		    monthlyNoTax=0;sessNoTax=0;
		} else {
			Toast.makeText(getApplicationContext(), "Some values are Invalid.Enter right values.", Toast.LENGTH_SHORT).show();
		}
		
	} else if (src.getId() == advPreContinuationBox.getId()) {
		if(advPreContinuationBox.isChecked()){
			planModel.setAdvPreContinuation(true);
		}else{
			planModel.setAdvPreContinuation(false);
		}
	}
	
}



/**
 * Objects are built in dependency order: planModel first, since values, planValidator and
 * premiumCalculator all take it, and loadAgeOptions before the age adapter that uses ageOptions.
 * Android reports each spinner's initial selection through onItemSelected, which starts the age,
 * term and PPT cascade.
 */
@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.form_common1);
	bundle = getIntent().getBundleExtra("bundle");	
	planNoView = (TextView) findViewById(R.id.plan_no_txtv);
	planNoView.setText("836 (Jeevan Labh)");
	planNumber = 836;
	// Directory of the app's private databases, built from the package name and passed to every
	// object that opens a database.
	final String dbPath = "/data/data/" + getPackageName()
			+ "/databases/";

	this.planModel = new PlanModel("RATES_836",
			"CRITICAL", "TR_836",
			"CRITICAL_PWB", "SLRIDERMAS",
			"PLANS", "REBATE", dbPath,planNumber);
	this.values = new ValuesPlan_14(getApplicationContext(), dbPath, planModel);
	this.planValidator = new PlanValidator(getApplicationContext(),planModel,values);
	this.premiumCalculator = new PremiumCalculator(getApplicationContext(),values, planModel, planValidator);
	this.medicalReq = new MedicalReq();
	this.maturity = new GetMaturity(getApplicationContext(), dbPath);
	loadAgeOptions();
	ageSpinner = (Spinner) this.findViewById(R.id.age_spinner);
	termSpinner = (Spinner) this.findViewById(R.id.term_spinner);
	pptSpinner = (Spinner) this.findViewById(R.id.ppt_spinner);
	returnSpinner = (Spinner) this.findViewById(R.id.c_return);
	modeSpinner = (Spinner) this.findViewById(R.id.mode_spinner);
	medicalSpinner = (Spinner) this.findViewById(R.id.medical);
	pwbCirSpinner = (Spinner) this.findViewById(R.id.pwb_cir_spinner);
	
	ArrayAdapter<String> adapt = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, ageOptions);
    adapt.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    ageSpinner.setAdapter(adapt);
	
	setupYesNoSpinner(medicalSpinner);
	setupYesNoSpinner(returnSpinner);
	
	sumField = (EditText) this.findViewById(R.id.sum_etxt);
	dabField = (EditText) this.findViewById(R.id.dab_etxt);
	dabField.setTextColor(Color.BLACK);
	// The DAB field starts with the model's current DAB sum rather than a fixed default.
	setDabText(String.valueOf(this.planModel.getSumDAB()));
	cirField = (EditText) this.findViewById(R.id.cir_etxt);
	cirField.setTextColor(Color.BLACK);
	setCirText("0");
	trField = (EditText) this.findViewById(R.id.tr_etxt);
	trField.setTextColor(Color.BLACK);
	setTrText("0");
	bonusField = (EditText) this.findViewById(R.id.bonus_etxt);
	bonusField.setText("0");
	fabField = (EditText) this.findViewById(R.id.fab_etxt);
	fabField.setText("0");
	calcButton = (Button) this.findViewById(R.id.button1);
	
	// Each amount field gets its own watcher bound to this activity and that field.
	this.sumField.addTextChangedListener(new Plan836ValidationWatcher(this,sumField));
	this.dabField.addTextChangedListener(new Plan836ValidationWatcher(this,dabField));
	this.trField.addTextChangedListener(new Plan836ValidationWatcher(this,trField));
	this.cirField.addTextChangedListener(new Plan836ValidationWatcher(this,cirField));

	termSpinner.setOnItemSelectedListener(this);
	modeSpinner.setOnItemSelectedListener(this);	
	medicalSpinner.setOnItemSelectedListener(this);
	returnSpinner.setOnItemSelectedListener(this);
	pwbCirSpinner.setOnItemSelectedListener(this);
	ageSpinner.setOnItemSelectedListener(this);
	
	// Only the four amount fields get focus handling; bonus and FAB are filled from values
	// instead.
	sumField.setOnFocusChangeListener(this);
	dabField.setOnFocusChangeListener(this);
	trField.setOnFocusChangeListener(this);
	cirField.setOnFocusChangeListener(this);
	calcButton.setOnClickListener(this);
	
	Bundle b = bundle;
		
	// Today's date is captured once at creation; the month is stored 1-based, so March is 3 rather
	// than Calendar's 2.
	Calendar cal = GregorianCalendar.getInstance();
	this.currentTimeMillis = cal.getTimeInMillis();
	this.currentYear = cal.get(Calendar.YEAR);
	this.currentMonth = cal.get(Calendar.MONTH)+1;
	this.currentDay = cal.get(Calendar.DAY_OF_MONTH);

	final EditText editDOB = (EditText) findViewById(R.id.edDOB);
	Button btnClear = (Button) findViewById(R.id.btnClear);
	// Date entry is handled by these listeners, which receive this activity and work through the
	// static accessors above.
	btnClear.setOnClickListener(new EnResetDateOnClickListener(this,editDOB));
	editDOB.setOnClickListener(new EnShowDatePickerListener(this));
}

@Override
public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
	return false;
}

/**
 * Validation happens on focus loss; a failed field posts a runnable to its own message queue, so
 * it runs after the current focus change finishes.
 */
@Override
public void onFocusChange(View v, boolean hasFocus) {
	
	if (v.getId() == sumField.getId()) {
		if (!hasFocus) {
			long sumValue = getSum();
			// Revalidates only when the sum differs from the last accepted one and a term exists,
			// since validation depends on the term chosen.
			if (lastSumAssured != sumValue &&termSpinner.getSelectedItem() != null) {
				planValidator.validateSumAssured(sumValue);
				if(this.planModel.isSAValidated()) {
					setDabEnabled(this.planModel.isEnableDAB());
					setTrEnabled(this.planModel.isEnableTR());
					// TR is disabled when the sum is below the plan's TR minimum, even if the
					// model would enable it.
					if (getSum() < values.getTRMin()) {
						setTrEnabled(false);
					}

					this.planModel.isEnableCIR();
					disableCirField();

					// The FAB column is set from the new sum before refreshFab, so the FAB shown
					// matches this sum.
					planModel.setFABColumn(sumValue);
					planModel.setDABValidated(true);
					planModel.setTRValidated(true);
					planModel.setCIRValidated(true);
					refreshFab();
					
					lastSumAssured = sumValue;
			
				} else {
					this.sumField.post(new NomineeFocusFirstRunnable(this));
					
				}
			}else if(lastSumAssured ==sumValue){
				planModel.setSAValidated(true);
			}
		} else if (hasFocus) {
			focusedView = this.sumField;
		}
	} else if (v.getId() == dabField.getId()) {
		if (!hasFocus) {
			long dabValue = getDab();
			this.planValidator.validateDAB(dabValue);
			if(!this.planModel.isDABValidated()){
				this.dabField.post(new FocusEnPrimaryFieldRunnable(this));
			} else if((lastDab != dabValue) && this.planModel.isDABValidated())
			{
				lastDab = dabValue;	
			}
		} else if (hasFocus) {
			// On focus gain a valid DAB is redrawn from the model, so the field shows the stored
			// amount rather than any partial text.
			if(this.planModel.isDABValidated()){
				this.setDabText(String.valueOf(this.planModel.getSumDAB()));
			}
			this.focusedView = this.dabField;
		}
	} 
	else if (v.getId() == trField.getId()) {
		if (!hasFocus) {
			long trValue = getTr();
			this.planValidator.validateTR(trValue);
			if(!this.planModel.isTRValidated()){
				this.trField.post(new FocusEnSecondaryFieldRunnable(this));
			} else if((lastTr != trValue) && this.planModel.isTRValidated())
			{	
				lastTr = trValue;
			}
		} else if (hasFocus) {
			if(this.planModel.isTRValidated()){
				this.setTrText(String.valueOf(this.planModel.getSumTR()));
			}
			this.focusedView = this.trField;
		}
	} else if (v.getId() == cirField.getId()) {
		if (!hasFocus) {
			long cirValue = getCir();
			this.planValidator.validateCIR(cirValue);
			if (!this.planModel.isCIRValidated()){
				this.cirField.post(new NomineeFocusSecondRunnable(this));
			}  else if((lastCir != cirValue) && this.planModel.isCIRValidated())
			{	
				lastCir = cirValue;
			}
			// With no CIR amount the PWB spinner goes back to its first item.
			if (cirValue == 0) {
				this.pwbCirSpinner.setSelection(0);
			}
		} else if (hasFocus) {
			if(this.planModel.isCIRValidated()){
				this.setCirText(String.valueOf(this.planModel.getSumCIR()));
			}
			this.focusedView = this.cirField;
		}
	}
}



@Override
public boolean onTouch(View v, MotionEvent event) { 
	return false; 
}
/**
 * Dispatches on which spinner changed; each branch updates planModel and the fields that depend on
 * that choice.
 */
@Override
public void onItemSelected(AdapterView adapterView, View view, int pos,
		long id) {
	if(adapterView.getId() == modeSpinner.getId()){ 				

		selectedMode = getMode();			
		planModel.setMode(selectedMode);
		// Installment fraction is updated only once a term exists and the mode has changed;
		// lastMode is stored only in that case.
		if(lastMode != selectedMode && termSpinner.getSelectedItem() != null) {
			String mode = modeSpinner.getSelectedItem().toString();
			if(mode.equalsIgnoreCase("Yearly")) {
				modeYears = 1d;
				modePerYear = 1;
			} else if(mode.equalsIgnoreCase("Half Yearly")) {
				modeYears = 0.5d;
				modePerYear = 2;
			} else if(mode.equalsIgnoreCase("Quarterly")) {
				modeYears = 0.25d;
				modePerYear = 4;
			} else if(mode.equalsIgnoreCase("Monthly")) {
				modeYears = 1d/12d;
				modePerYear = 12;
			} else if(mode.equalsIgnoreCase("MONTHLY (ECS)")) {
				modeYears = 1d/12d;
				modePerYear = 12;
			} else if(mode.equalsIgnoreCase("SSS")) {
				modeYears = 1d/12d;
				modePerYear = 12;
			}
			planModel.setModeYears(modeYears);
			lastMode = selectedMode;
		}
	}
	else if (adapterView.getId() == termSpinner.getId()) {
		term = getTerm();
		planModel.setTerm(term);
		
			values.setPpt();
			String[] getPptstr = values.getPpt();
			ArrayAdapter<String> PptAdapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,
			getPptstr);
			
			PptAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			pptSpinner.setAdapter(PptAdapter);
			
			// Bonus state is reset before reading so the new term's value is shown.
			values.resetBonus();
			int bonusval=values.getBonus("14");	
			bonusField.setText(String.valueOf(bonusval));
						
			refreshFab();
		
			// When TR does not apply the field is zeroed before being disabled, so getTr then
			// reads 0.
			if(!planValidator.isTRApplicable()){	
				this.trField.setText("0");
				setTrEnabled(false);
			}
			else{
				setTrEnabled(true);
				sumField.clearFocus();
				
			}
			// CIR stays disabled in both branches; only the not-applicable branch also zeroes it.
			if(!planValidator.isCIRApplicable()){	
				this.cirField.setText("0");
				disableCirField();
			} else {
				disableCirField();
			}
			
			if (lastTerm != term) {
				lastTerm = term;
				
			}
			
	} else if(adapterView.getId() == pwbCirSpinner.getId()) {
		boolean check=false;
		if(pwbCirSpinner.getSelectedItem().toString().equalsIgnoreCase("YES")) {
			if (getCir() == 0 ) {
				this.pwbCirSpinner.setSelection(0);
			}
			else {
			check=true;
			}
		}
		this.planModel.setChkPWBSelected(check);
		
	} else if(adapterView.getId() == ageSpinner.getId()) {
		this.planModel.setAge(getAge());
		this.planValidator.validateAge(getAge());
		 
		 setDabEnabled(this.planModel.isEnableDAB());
		 boolean dabVal=this.planModel.isDABValidated();
		 this.planModel.setDABValidated(dabVal);
		 
		 boolean trVal=this.planModel.isTRValidated();
		 setTrEnabled(this.planModel.isEnableTR());
		 this.planModel.setTRValidated(trVal);
		 
		 boolean cirVal=this.planModel.isCIRValidated();
		 this.planModel.isEnableCIR();
		 disableCirField();
		 this.planModel.setCIRValidated(cirVal);
		 
		 this.planModel.setMode(getMode());
		 
		 values.setTerms();
		 String[] gettermsstr = values.getTerms();
		 ArrayAdapter<String> TermAdapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,gettermsstr);
		 
		 TermAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		 termSpinner.setAdapter(TermAdapter);
	}

}
@Override
public void onNothingSelected(AdapterView arg0) {
	
}

	
}

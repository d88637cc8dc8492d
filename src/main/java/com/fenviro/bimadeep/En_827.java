/*
 * Builds a quote form for plan 827. The user enters an age, term, premium-paying term, mode, sum
 * assured and rider sums. Each entry is validated through PlanValidator into one shared PlanModel.
 * Pressing the button computes premiums with PremiumCalculator and passes them to
 * Presentation_Endo in a Bundle. Spinner choices cascade: the age choice rebuilds the term list,
 * and the term choice rebuilds the ppt list and sets the loyalty figure and rider fields. Losing
 * focus on an amount field triggers its validation. The static accessors at the end give the
 * norvorix listener and runnable classes, which hold this activity, access to its private state.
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

import norvorix.EnquiryFocusField1Runnable;
import norvorix.EnquiryFocusField2Runnable;
import norvorix.EnquiryFocusField3Runnable;
import norvorix.EnquiryFocusField4Runnable;
import norvorix.EnquiryResetDateClickListener;
import norvorix.EnquiryShowDatePickerClickListener;
import norvorix.EnquiryFieldWatcher;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import sellaren.GetMaturity;
import sellaren.MedicalReq;
import sellaren.PlanModel;
import sellaren.PlanValidator;
import sellaren.PremiumCalculator;

public class En_827 extends Activity implements View.OnClickListener, View.OnFocusChangeListener, View.OnTouchListener, AdapterView.OnItemSelectedListener,
		TextView.OnEditorActionListener {

	/**
	 * The calculator, model, validator and values objects are all built in onCreate around the
	 * same PlanModel, so flags that planValidator writes into the model are what the calculator
	 * and this activity later read.
	 */
	private PremiumCalculator premiumCalculator;
	private PlanModel planModel;
	private MedicalReq medicalReq;
	private GetMaturity maturityCalculator;
	private PlanValidator planValidator;
	/**
	 * Supplies the age limits, mode names, term list, ppt list and TR minimum for this plan.
	 */
	private DefaultValues planValues;
    public boolean ageOk;
	private Bundle incomingBundle;

	// widgets
	private EditText name, sumAssured, bonus, trEditText, dabEditText, cirEditText;
	private Spinner age, term, ppt, mode, pwbCirSpinner;
	private Button button1;
	TextView planNoTextView;

	/**
	 * Passed to the PlanModel constructor in onCreate.
	 */
	private int planNumber;
	/**
	 * Sent to the next screen under "plan_no".
	 */
	private String planCode = "827";

	/**
	 * Held here only so the norvorix date listeners can store and fetch it through getDatePicker
	 * and setDatePicker.
	 */
	private DatePickerDialog datePicker = null;

	/**
	 * Set by applyAgeFromDob and markAgeInRange.
	 */
	private boolean ageInRange = true;
	private int currentYear;
	/**
	 * Stored 1-based, because onCreate adds 1 to Calendar.MONTH.
	 */
	private int currentMonth;
	private int currentDay;

    private String[] ageOptions;

	// Field that last gained focus; its focus is cleared before calculating.
	private View focusedView = null;
	private long todayMillis;

	/**
	 * -1 means no sum has passed validation yet; onFocusChange compares against it to skip
	 * revalidating an unchanged sum.
	 */
	private long lastValidatedSum = -1;
	/**
	 * Default to yearly (one payment of a full year) until a mode is applied.
	 */
	private double modeYears = 1.0;
	private int modeCount = 1;

	private String selectedMode = "";
	private int termYears = 0;
	private int lastTerm = -1;


	/**
	 * Last DAB, TR and CIR values that passed validation, with -1 meaning none has.
	 */
	private long lastValidatedDab = -1;
	private long lastValidatedTr = -1;
	private long lastValidatedCir = -1;


	/**
	 * The last mode string applied through updateModeYears or onItemSelected; a differing mode
	 * recomputes modeYears.
	 */
	private  String lastMode = "";
	/**
	 * Long.MIN_VALUE marks the cache of getSumAssured as empty.
	 */
	private long lastSumAssured = Long.MIN_VALUE;
	/**
	 * Set through setDobText and written into the DOB field by applyAgeFromDob.
	 */
	private String dobText;
	private long dabBase;


	// individual premium variables
	private int yearlyPremium, halfYearlyPremium, quarterlyPremium, monthlyPremium, sessPremium;
	/**
	 * The untaxed premium of the chosen mode, or the yearly one when every mode is computed.
	 */
	private int selectedPremium;
	private int yearlyTax, halfYearlyTax, quarterlyTax, monthlyTax, sessTax;
	private int yearlyNoTax=0, halfYearlyNoTax = 0, quarterlyNoTax = 0, monthlyNoTax = 0, sessNoTax = 0;

	// loyalty addition per term (index = term - 1)
	private int[]  loyaltyAmounts= {0, 0, 0, 0, 0, 25, 35, 45, 55, 65, 75, 85, 95, 105, 115, 125, 135, 145, 155, 165 };


	/**
	 * Reads the loyalty field that the term spinner fills; empty or non-numeric text yields 0. The
	 * result is applied per 1000 of sum assured in onClick.
	 */
	private int getLoyaltyValue(){
		EditText loyaltyEditText = (EditText) findViewById(R.id.loyality_etxt);
		int value = 0;
		try {
			value = Integer.parseInt(loyaltyEditText.getText().toString());
		}catch(Exception e){value = 0;}
		return value;
	}



	
	/**
	 * Puts the mode on the model, refreshes modeYears only when the mode differs from lastMode,
	 * and returns the calculator's total premium for that state.
	 */
	private int calculatePremium(String parameter){
        planModel.setMode(parameter);
        if (this.lastMode != parameter) {
			updateModeYears(parameter);
			this.lastMode = parameter;
		}
		return premiumCalculator.getTotalPremium();
	}


	/**
	 * Parses the field once and then serves the cached value, so later edits go unseen until
	 * resetLastSum puts the sentinel back. Unparsable or empty text caches 0.
	 */
	private long getSumAssured(){
		if (lastSumAssured == Long.MIN_VALUE){
			try{
				lastSumAssured = Long.parseLong(sumAssured.getText().toString());	
			}
			catch(Exception ex){
				lastSumAssured=0;
			}
		}
		return lastSumAssured;
	}

	private String getSelectedMode(){
		return mode.getSelectedItem().toString();
	}

	/**
	 * Prefixes a zero below ten, so "5" gives "05" and "12" stays "12". Non-numeric input throws
	 * NumberFormatException from parseInt.
	 */
	public static String padTwoDigits(String in) {
		int toP = Integer.parseInt(in);
		if (toP < 10) {
			return "0" + in;
		} else {
			return in;
		}
	}

	/**
	 * Fills ageOptions with every age from min to max inclusive, so limits 18 and 20 give "18",
	 * "19", "20". It must run before the age adapter is built from the array.
	 */
	private void buildAgeOptions() {
		int minAge = planValues.getAgeMin();
		int maxAge = planValues.getAgeMax();
		ageOptions = new String[maxAge - minAge + 1];
		int idx = 0;
		for (int i = minAge; i <= maxAge; i++) {
			ageOptions[idx++] = String.valueOf(i);
		}
	}

	/**
	 * Maps a mode name to its fraction of a year and its payments per year, so "Half Yearly" gives
	 * 0.5 and 2. "MONTHLY (ECS)" and any name containing "SSS" count as monthly. An unmatched name
	 * keeps the previous values but still pushes them to the model.
	 */
	private void updateModeYears(String parameter) {
		if (parameter.equalsIgnoreCase("Yearly")) {
			this.modeYears = 1;
			this.modeCount = 1;
		} else if (parameter.equalsIgnoreCase("Half Yearly")) {
			this.modeYears = 0.5;
			this.modeCount = 2;
		} else if (parameter.equalsIgnoreCase("Quarterly")) {
			this.modeYears = 0.25;
			this.modeCount = 4;
		} else if (parameter.equalsIgnoreCase("Monthly")) {
			this.modeYears = 0.08333333333333333D;
			this.modeCount = 12;
		} else if (parameter.equalsIgnoreCase("MONTHLY (ECS)")) {
			this.modeYears = 0.08333333333333333D;
			this.modeCount = 12;
		} else if (parameter.contains("SSS")) {
			this.modeYears = 0.08333333333333333D;
			this.modeCount = 12;
		}
        planModel.setModeYears(this.modeYears);
	}

	/**
	 * Toggles both focusable flags along with enabled, so a disabled field also cannot take focus
	 * by touch.
	 */
	private void setTrEnabled(boolean enable) {
		this.trEditText.setEnabled(enable);
		this.trEditText.setFocusable(enable);
		this.trEditText.setFocusableInTouchMode(enable);
	}

	/**
	 * Throws if the selected item is not a number.
	 */
	private int getAgeValue() {
		return Integer.parseInt(this.age.getSelectedItem().toString());
	}
	
	private int getTermValue() {
		return Integer.parseInt(this.term.getSelectedItem().toString());
	}
	
	/**
	 * Reads the field fresh on each call, unlike getSumAssured; empty or non-numeric text gives 0.
	 * getTrValue and getCirValue below follow the same rule.
	 */
	private long getDabValue() {
        long value = 0L;
		try {
            value = Long.parseLong(this.dabEditText.getText().toString());
		} catch (Exception e) {
            value = 0L;
		}
        return value;
	}

    private long getTrValue() {
        long value = 0L;
		try {
            value = Long.parseLong(this.trEditText.getText().toString());
		} catch (Exception e) {
            value = 0L;
		}
        return value;
	}

    private long getCirValue() {
        long value = 0L;
		try {
            value = Long.parseLong(this.cirEditText.getText().toString());
		} catch (Exception e) {
            value = 0L;
		}
        return value;
	}

	private void setDabEnabled(boolean enable) {
		this.dabEditText.setEnabled(enable);
		this.dabEditText.setFocusable(enable);
		this.dabEditText.setFocusableInTouchMode(enable);
	}

	/**
	 * Unlike the DAB and TR setters, this always disables the field. Every caller in this class
	 * uses it whatever the model reports.
	 */
	private void disableCirField() {
		this.cirEditText.setEnabled(false);
		this.cirEditText.setFocusable(false);
		this.cirEditText.setFocusableInTouchMode(false);
	}

	/**
	 * Validates and prices the form, then opens the presentation screen or shows an error toast.
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == button1.getId()) {
			// Clearing focus first lets onFocusChange validate and store the field being edited
			// before any value is read here.
			if (focusedView != null) {
				focusedView.clearFocus();
			}
            
			Intent nxt = new Intent(getBaseContext(), Presentation_Endo.class);
			Bundle bundle = new Bundle();
			// Validates the sum again whatever lastValidatedSum holds, so the SA flag tested
			// further down reflects the current sum.
			planValidator.validateSumAssured(getSumAssured());
			planModel.setSumDAB(getDabValue());
			planModel.setSumTR(getTrValue());
			planModel.setSumCIR(getCirValue());
            
            // Reset before pricing so nothing from an earlier calculation carries into this one.
            premiumCalculator.resetPremiumCalculator();
            
			lastValidatedSum = getSumAssured();


			// Every mode's figures start at zero, so modes not priced on this press reach the
			// Bundle as 0.
			yearlyNoTax=0; yearlyPremium=0; yearlyTax=0;
			halfYearlyNoTax=0; halfYearlyPremium=0; halfYearlyTax=0;
			quarterlyNoTax=0; quarterlyPremium=0; quarterlyTax=0;
			monthlyNoTax=0; monthlyPremium=0; monthlyTax=0;
			sessNoTax=0; sessPremium=0; sessTax=0;

			String modebefore = getSelectedMode();

			if (modebefore.equalsIgnoreCase("Yearly")){
				yearlyNoTax = calculatePremium("Yearly");
				yearlyTax = premiumCalculator.getServiceTax(yearlyNoTax);
				yearlyPremium = yearlyNoTax+yearlyTax;
				selectedPremium = yearlyNoTax;
			}

			else if(modebefore.equalsIgnoreCase("HALF YEARLY")){
				halfYearlyNoTax = calculatePremium("Half Yearly");
				halfYearlyTax = premiumCalculator.getServiceTax(halfYearlyNoTax);
				halfYearlyPremium = halfYearlyNoTax+halfYearlyTax;
				selectedPremium = halfYearlyNoTax;
			}

			else if(modebefore.equalsIgnoreCase("QUARTERLY")){
				quarterlyNoTax = calculatePremium("Quarterly");
				quarterlyTax = premiumCalculator.getServiceTax(quarterlyNoTax);
				quarterlyPremium = quarterlyNoTax+quarterlyTax;
				selectedPremium = quarterlyNoTax;
			}

			else if(modebefore.equalsIgnoreCase("Monthly")){
				monthlyNoTax = calculatePremium("Monthly");
				monthlyTax = premiumCalculator.getServiceTax(monthlyNoTax);
				monthlyPremium = monthlyNoTax+monthlyTax;
				selectedPremium = monthlyNoTax;
			}

			else if(modebefore.equalsIgnoreCase("MONTHLY (ECS)")){
				sessNoTax = calculatePremium("MONTHLY (ECS)");
				sessTax = premiumCalculator.getServiceTax(sessNoTax);
				sessPremium = sessNoTax+sessTax;
				selectedPremium = sessNoTax;
			}

			else if(modebefore.equalsIgnoreCase("SSS (MONTHLY-ECS)")){
				// The "SSS (MONTHLY-ECS)" label is priced as "SSS", which updateModeYears matches
				// by contains and treats as monthly.
				sessNoTax = calculatePremium("SSS");
				sessTax = premiumCalculator.getServiceTax(sessNoTax);
				sessPremium = sessNoTax+sessTax;
				selectedPremium = sessNoTax;
			}
			else{
				yearlyNoTax = calculatePremium("Yearly");
				yearlyTax = premiumCalculator.getServiceTax(yearlyNoTax);
				yearlyPremium = yearlyNoTax+yearlyTax;
				selectedPremium = yearlyNoTax;
				premiumCalculator.resetPremiumCalculator();

				halfYearlyNoTax = calculatePremium("Half Yearly");
				halfYearlyTax = premiumCalculator.getServiceTax(halfYearlyNoTax);
				halfYearlyPremium = halfYearlyNoTax+halfYearlyTax;
				premiumCalculator.resetPremiumCalculator();

				quarterlyNoTax = calculatePremium("Quarterly");
				quarterlyTax = premiumCalculator.getServiceTax(quarterlyNoTax);
				quarterlyPremium = quarterlyNoTax+quarterlyTax;
				premiumCalculator.resetPremiumCalculator();

				monthlyNoTax = calculatePremium("Monthly");
				monthlyTax = premiumCalculator.getServiceTax(monthlyNoTax);
				monthlyPremium = monthlyNoTax+monthlyTax;
				premiumCalculator.resetPremiumCalculator();

				sessNoTax = calculatePremium("SSS");
				sessTax = premiumCalculator.getServiceTax(sessNoTax);
				sessPremium = sessNoTax+sessTax;
				premiumCalculator.resetPremiumCalculator();


			}

			// Sends results only when the model has accepted both sum and age and neither is zero.
			if (planModel.isSAValidated() && planModel.isAgeValidated() && getAgeValue() != 0 && getSumAssured() != 0) {
				bundle.putString("plan", "827 (Jeevan Rakshak)");
				bundle.putString("name", name.getText() != null ? name.getText().toString() : "");
				bundle.putInt("age", getAgeValue());
				bundle.putInt("term", getTermValue());
				bundle.putInt("ppt", Integer.parseInt(ppt.getSelectedItem().toString()));
				// The long sums are narrowed to int, so values above 2,147,483,647 wrap.
				bundle.putInt("sum", (int) getSumAssured());
				bundle.putInt("dab", (int) getDabValue());
				bundle.putInt("term_rider", (int) getTrValue());
				bundle.putInt("cir", (int) getCirValue());

				bundle.putString("pwb_cir", "0");
				bundle.putString("pwb", "N/A");


				bundle.putInt("yearly", yearlyPremium);
				bundle.putInt("half_yearly", halfYearlyPremium);
				bundle.putInt("quarterly", quarterlyPremium);
				bundle.putInt("monthly", monthlyPremium);
				bundle.putInt("sess", sessPremium);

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

				// Forces Yearly so the "yearlypremium" and "daily" entries are always yearly
				// figures, whatever mode the spinner shows. lastMode is updated so later mode
				// comparisons start from Yearly.
				this.selectedMode = "Yearly";
                planModel.setMode(this.selectedMode);
				if (lastMode != selectedMode){
					updateModeYears(selectedMode);
					lastMode = selectedMode;
				}

				bundle.putInt("yearlypremium", premiumCalculator.getTotalPremium());

				// The taxed yearly premium that the daily figure is derived from.
				int basePremium = premiumCalculator.getTotalPremium();
				int p = basePremium + premiumCalculator.getServiceTax(basePremium);
				// The daily figure is the taxed yearly premium over 365, rounded, so a taxed
				// premium of 3660 gives 10.
				int dailyPremium = Math.round(p / 365f);

				bundle.putInt("daily", dailyPremium);
				bundle.putString("plan_no", this.planCode);
				bundle.putString("mode",  getSelectedMode());
				// The untaxed premium of the selected mode, as text.
				bundle.putString("premium", String.valueOf(selectedPremium));

				bundle.putInt("bonus",  0);

				// Long arithmetic that truncates. A sum of 100000 with loyalty 65 gives 100000 ×
				// 65 / 1000 = 6500, and totalreturn then becomes 106500.
				bundle.putInt("fab", (int) (getSumAssured() * getLoyaltyValue()/1000));
				bundle.putString("totalreturn", String.valueOf(getSumAssured() + (getSumAssured() * getLoyaltyValue()/1000)));

				if ("N/A" == "YES") {
					String result = medicalReq.MedicalRequirements(String.valueOf(getSumAssured()), 
							String.valueOf(getSumAssured()), String.valueOf(getAgeValue()), String.valueOf(getAgeValue()));
					if (result.length() <= 0 ){
						result = "N/A";
					}
					bundle.putString("medical",  result);
				} else bundle.putString("medical", "N/A");

				nxt.putExtras(bundle);
				startActivity(nxt);

				// Cleared after the next screen is started; the taxed and tax figures stay until
				// the next press.
				yearlyNoTax = 0;
				halfYearlyNoTax = 0;
				quarterlyNoTax = 0;
				monthlyNoTax = 0;
				sessNoTax = 0;
			} else {
				// Shown when the sum or age flag is unset or either value is 0.
				Toast.makeText(getApplicationContext(), "Some values are Invalid.Enter right values.",
						Toast.LENGTH_SHORT).show();
			}

		}
	}
	
	/**
	 * Builds the plan objects, fills the age and mode spinners, finds the fields and attaches the
	 * listeners.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.form_loyality1);

		// Read from the launching Intent.
		incomingBundle = getIntent().getBundleExtra("bundle");

		String DB_PATH;

		planNoTextView = (TextView) findViewById(R.id.plan_no_txtv);
		planNoTextView.setText("827 (Jeevan Rakshak)");

		planNumber = 827;

		// The app's private databases folder, given to the model, values and maturity objects.
		DB_PATH = "/data/data/" + getPackageName() + "/databases/";

		// The string arguments are table names for the model to read from under DB_PATH.
		planModel = new PlanModel("RATES_ENDW", "CRITICAL", "TR",
				"CRITICAL_PWB", "SLRIDERMAS", "PLANS", "REBATE",
				DB_PATH , this.planNumber);

		// Construction order matters: the values object takes the model, the validator takes both,
		// and the calculator takes all three.
		planValues = new ValuesPlan_14(getApplicationContext(), DB_PATH,
				planModel);

		planValidator = new PlanValidator(getApplicationContext(), planModel,
				planValues);

		premiumCalculator = new PremiumCalculator(getApplicationContext(),
				planValues, planModel, planValidator);

		medicalReq = new MedicalReq();

		maturityCalculator = new GetMaturity(getApplicationContext(), DB_PATH);

		buildAgeOptions();
		age = (Spinner) findViewById(R.id.age_spinner);
		term = (Spinner) findViewById(R.id.term_spinner);
		ppt = (Spinner) findViewById(R.id.ppt_spinner);
		mode = (Spinner) findViewById(R.id.mode_spinner);
		pwbCirSpinner = (Spinner) findViewById(R.id.pwb_cir_spinner);

		// Initial Values

		ArrayAdapter<String> ageAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, this.ageOptions
				);
		ageAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		// Copied into an ArrayList because the fixed-size list from Arrays.asList throws
		// UnsupportedOperationException on add. "All" at position 0 sends onClick to its
		// every-mode branch.
		List<String> modesCopy = Arrays.asList(planValues.getPlanModes());
		List<String> modeList = new ArrayList<String>(modesCopy);
		modeList.add(0, "All");
		ArrayAdapter<String> modeAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, modeList);
		modeAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);



		age.setAdapter(ageAdapter);
		mode.setAdapter(modeAdapter);

		name = (EditText) findViewById(R.id.name_etxt);

		sumAssured = (EditText) findViewById(R.id.sumassured_etxt);

		dabEditText = (EditText) findViewById(R.id.dab_etxt);
		dabEditText.setTextColor(Color.BLACK);
		cirEditText = (EditText) findViewById(R.id.cir_etxt);
		cirEditText.setTextColor(Color.BLACK);
		trEditText = (EditText) findViewById(R.id.tr_etxt);
		trEditText.setTextColor(Color.BLACK);

		bonus = (EditText) findViewById(R.id.bonus_etxt);
		// Set to 0 here and again on every term change.
		bonus.setText("0");

		button1 = (Button) findViewById(R.id.button1);

		// Each amount field gets its own watcher bound to this activity and that field.
		sumAssured.addTextChangedListener(new EnquiryFieldWatcher(this, sumAssured));
		dabEditText.addTextChangedListener(new EnquiryFieldWatcher(this, dabEditText));
		trEditText.addTextChangedListener(new EnquiryFieldWatcher(this, trEditText));
		cirEditText.addTextChangedListener(new EnquiryFieldWatcher(this, cirEditText));

		// One listener method, onItemSelected, handles all four spinners by comparing the parent's
		// id.
		term.setOnItemSelectedListener(this);
		mode.setOnItemSelectedListener(this);
		pwbCirSpinner.setOnItemSelectedListener(this);
		age.setOnItemSelectedListener(this);
		sumAssured.setOnFocusChangeListener(this);
		dabEditText.setOnFocusChangeListener(this);
		trEditText.setOnFocusChangeListener(this);
		cirEditText.setOnFocusChangeListener(this);
		button1.setOnClickListener(this);

		// Date
		Calendar todayCalendar = GregorianCalendar.getInstance();
		// Today's date is kept both as millis and as year, month and day for the date listeners.
		todayMillis = todayCalendar.getTimeInMillis();
		this.currentYear = todayCalendar.get(Calendar.YEAR);
		this.currentMonth = todayCalendar.get(Calendar.MONTH) + 1;
		this.currentDay = todayCalendar.get(Calendar.DATE);

		// Date part
		final EditText etDOB = (EditText) findViewById(R.id.edDOB);
		Button btnClear = (Button) findViewById(R.id.btnClear);
		// The clear button and the DOB field each get a listener holding this activity; the clear
		// listener also holds the DOB field.
		btnClear.setOnClickListener(new EnquiryResetDateClickListener(this, etDOB));
		etDOB.setOnClickListener(new EnquiryShowDatePickerClickListener(this));
	}

	/**
	 * Returning false leaves the editor action to default handling.
	 */
	@Override
	public boolean onEditorAction(TextView arg0, int arg1, KeyEvent arg2) {
		return false;
	}


	/**
	 * On focus loss, validates the field's value. An invalid entry posts a runnable, so it runs
	 * after this focus change completes. On focus gain, records the field and refills rider fields
	 * from the model.
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (v.getId() == sumAssured.getId()) {
			if (hasFocus == false) {
				long toCheck = getSumAssured();
                                // Skips validation when the sum matches the last accepted one, or
                                // when the term spinner has no selection yet.
                                if(lastValidatedSum != toCheck &&  term.getSelectedItem() != null ){
                                    planValidator.validateSumAssured(toCheck);
                                    if(!planModel.isSAValidated()){
                                            sumAssured.post(new EnquiryFocusField1Runnable(this));
                                    }else{
                                            setDabEnabled(planModel.isEnableDAB());
                                            setTrEnabled(planModel.isEnableTR());
                                            // TR stays disabled below the plan's TR minimum even
                                            // if the model enables it.
                                            if(getSumAssured() < planValues.getTRMin()){
                                                    setTrEnabled(false);
                                            }
                                            // The return value is not used; the CIR field is
                                            // disabled either way.
                                            planModel.isEnableCIR();
                                            disableCirField();
                                            planModel.setFABColumn(toCheck);

                                            // After a new sum is accepted, all three rider flags
                                            // are set to validated.
                                            planModel.setDABValidated(true);
                                            planModel.setTRValidated(true);
                                            planModel.setCIRValidated(true);

                                            lastValidatedSum = toCheck;
                                    }
                                }else{
                                   // An unchanged sum, such as tabbing through without editing,
                                   // re-marks the sum as validated without rerunning the
                                   // validator.
                                   if(lastValidatedSum == toCheck){
                                       planModel.setSAValidated(true);
                                   }
                                }
			} else if (hasFocus == true) focusedView = sumAssured;
		} else if (v.getId() == dabEditText.getId()) {
			if (hasFocus == false) {
				long toCheck = getDabValue();
				planValidator.validateDAB(toCheck);
				if(!planModel.isDABValidated()){
                                    dabEditText.post(new EnquiryFocusField3Runnable(this));
				}else{
					if(lastValidatedDab != toCheck){	
						if(planModel.isDABValidated()){
							lastValidatedDab = toCheck;
						}
					}
				}
			} else if (hasFocus == true) {
				// On entry, the field text is replaced with the DAB sum held in the model.
				if(planModel.isDABValidated()){
					String val = String.valueOf(planModel.getSumDAB());
					dabEditText.setText(val);
				}
				focusedView = dabEditText;
			}
		} else if (v.getId() == trEditText.getId()) {
			if (hasFocus == false) {
				long toCheck = getTrValue();
				planValidator.validateTR(toCheck);	
				if(!planModel.isTRValidated()){
                                    trEditText.post(new EnquiryFocusField4Runnable(this));
				}else{
					if(lastValidatedTr != toCheck){
						if(planModel.isTRValidated()){
							lastValidatedTr = toCheck;
						}
					}
				}	
			} else if (hasFocus == true) {
				if(planModel.isTRValidated()){
					String val = String.valueOf(planModel.getSumTR());
                                        trEditText.setText(val);
				}
                            focusedView = trEditText;
			}
		}  else if (v.getId() == cirEditText.getId()) {
			if (hasFocus == false) {
				long toCheck = getCirValue();
				planValidator.validateCIR(toCheck);
					
				if(!planModel.isCIRValidated()){
                                    cirEditText.post(new EnquiryFocusField2Runnable(this));
				}else{
					if(lastValidatedCir != toCheck){
						if(planModel.isCIRValidated()){
							lastValidatedCir = toCheck;
						}
					}
				}
				// A zero CIR resets the PWB spinner to its first entry.
				if (toCheck == 0L) {
					pwbCirSpinner.setSelection(0);
				}	
			} else if (hasFocus == true) {
				if(planModel.isCIRValidated()){
					String val = String.valueOf(planModel.getSumCIR());
                    cirEditText.setText(val);
				}
				focusedView = cirEditText;
			}
		}

	}


	/**
	 * Dispatches on which spinner changed; each branch updates the model and may rebuild a
	 * dependent spinner.
	 */
	@Override
	public void onItemSelected(AdapterView parent, View vw, int pos, long id) {
		if (parent.getId() == mode.getId()) {
			this.selectedMode = getSelectedMode();
            planModel.setMode(this.selectedMode);
			// Mode years are updated only once a term is selected. Unlike updateModeYears, "SSS"
			// is compared with equalsIgnoreCase here, so a label that merely contains SSS keeps
			// the previous values.
			if(lastMode != this.selectedMode && this.term.getSelectedItem() != null){
				String strMode = this.mode.getSelectedItem().toString();
				if (strMode.equalsIgnoreCase("Yearly")) {
					this.modeYears = 1;
					this.modeCount = 1;
				} else if (strMode.equalsIgnoreCase("Half Yearly")) {
					this.modeYears = 0.5;
					this.modeCount = 2;
				} else if (strMode.equalsIgnoreCase("Quarterly")) {
					this.modeYears = 0.25;
					this.modeCount = 4;
				} else if (strMode.equalsIgnoreCase("Monthly")) {
					this.modeYears = 0.08333333333333333D;
					this.modeCount = 12;
				} else if (strMode.equalsIgnoreCase("MONTHLY (ECS)")) {
					this.modeYears = 0.08333333333333333D;
					this.modeCount = 12;
				} else if (strMode.equalsIgnoreCase("SSS")) {
					this.modeYears = 0.08333333333333333D;
					this.modeCount = 12;
				}
                planModel.setModeYears(this.modeYears);
				lastMode = this.selectedMode;
			}
		} else if (parent.getId() == term.getId()) {
			// The ppt is set equal to the term, then the ppt spinner gets a fresh adapter from the
			// recomputed list.
			this.termYears = getTermValue();
				planModel.setTerm(this.termYears);
                planModel.setPpt(this.termYears);
                planValues.setPpt();
                String[] newPptColumns = planValues.getPpt();
                ArrayAdapter<String> newPptAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, newPptColumns);
                newPptAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				this.ppt.setAdapter(newPptAdapter);
				bonus.setText("0");

			// The term indexes loyaltyAmounts at term - 1, so it must lie between 1 and 20. For
			// example, term 10 shows 65.
			int termIdx = this.termYears - 1;
			int loyaltyVal = loyaltyAmounts[termIdx];
			EditText L = (EditText) findViewById(R.id.loyality_etxt);
			L.setText(new StringBuilder().append(loyaltyVal).toString());

				if(planValidator.isTRApplicable()){
					setTrEnabled(true);
					sumAssured.clearFocus();
				} else {
					trEditText.setText("0");
					setTrEnabled(false);
				}
				// Both branches disable CIR; only the non-applicable one also zeroes its text.
				if(planValidator.isCIRApplicable()){
					disableCirField();
				} else {
					cirEditText.setText("0");
					disableCirField();
				}
				if (this.lastTerm != this.termYears){
					this.lastTerm = this.termYears;
				}
		} else if (parent.getId() == pwbCirSpinner.getId()) {
			// YES stays selected only while the CIR sum is nonzero; otherwise the spinner snaps
			// back to its first entry. The model gets false in every other case.
			boolean isPwbSelected = false;
			String toIndicate = pwbCirSpinner.getSelectedItem().toString();
			if (toIndicate.equalsIgnoreCase("YES")) {
				if (getCirValue() != 0) {
					isPwbSelected = true;
				} else {
					pwbCirSpinner.setSelection(0);
				}
			}
            planModel.setChkPWBSelected(isPwbSelected);

		} else if (parent.getId() == age.getId()) {
                    // Validates the age, sets rider enablement, and writes each rider's validated
                    // flag back to the model. It then recomputes the term list and installs it on
                    // the term spinner.
                    planModel.setAge(getAgeValue());
                    planValidator.validateAge(getAgeValue());
                    setDabEnabled(planModel.isEnableDAB());
                    boolean isDabValidated = planModel.isDABValidated();
                    planModel.setDABValidated(isDabValidated);
                    boolean isTrValidated = planModel.isTRValidated();
                    setTrEnabled(planModel.isEnableTR());
                    planModel.setTRValidated(isTrValidated);
                    boolean isCirValidated = planModel.isCIRValidated();
                    planModel.isEnableCIR();
                    disableCirField();
                    planModel.setCIRValidated(isCirValidated);

                    planModel.setMode(getSelectedMode());
                    planValues.setTerms();
                    String[] newTermColumns = planValues.getTerms();
                    ArrayAdapter<String> newTermAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, newTermColumns);
                    newTermAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    this.term.setAdapter(newTermAdapter);
		}
	}

	@Override
	public void onNothingSelected(AdapterView arg0) {
		
	}

	/**
	 * Returning false lets the touch reach the view's own handling.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent arg1) {
		return false;
	}

    /**
     * These static helpers take the activity explicitly and read or write its private fields for
     * the norvorix classes.
     */
    public static int getCurrentMonth(En_827 activity) {
        return activity.currentMonth;
    }

    public static PlanModel getPlanModel(En_827 activity) {
        return activity.planModel;
    }

    /**
     * Empties the sum cache so the next getSumAssured reparses the field.
     */
    public static void resetLastSum(En_827 activity) {
        activity.lastSumAssured = Long.MIN_VALUE;
    }

    public static long getTodayMillis(En_827 activity) {
        return activity.todayMillis;
    }

    public static void setCurrentYear(En_827 activity, int Y) {
        activity.currentYear = Y;
    }

    public static void setDabBase(En_827 activity, long dabBase) {
        activity.dabBase = dabBase;
    }

    /**
     * Writes the stored DOB text into the DOB field, then turns the computed age into a spinner
     * choice. Six months or more with days over 0 rounds the age up. At the maximum age that
     * rounding is rejected, so with a maximum of 60, an age of 60 years 6 months 1 day shows the
     * toast. Otherwise 30 years 7 months 3 days selects 31, and 30 years 6 months 0 days selects
     * 30.
     */
    public static void applyAgeFromDob(En_827 activity, long totalYrs, long totalmnth, long totalDays) {
        final EditText Dob = (EditText) activity.findViewById(R.id.edDOB);
        Dob.setText(activity.dobText);

        int tempAge = (int) totalYrs;
        int minAge = activity.planValues.getAgeMin();
        int maxAge = activity.planValues.getAgeMax();
        int ageIndex = 0;
        if(tempAge >= minAge && tempAge <= maxAge && !(tempAge == maxAge && totalmnth >= 6 && totalDays > 0)){
            activity.ageInRange = true;
            ArrayAdapter<String> spinnerAdapter = (ArrayAdapter<String>) activity.age.getAdapter();
            ageIndex = spinnerAdapter.getPosition(String.valueOf(tempAge));
            if(totalmnth >= 6 && totalDays > 0){
                ageIndex = spinnerAdapter.getPosition(String.valueOf(++tempAge));
            }
            activity.age.setSelection(ageIndex);
        } else {
            activity.ageInRange = false;
            Toast.makeText(activity.getApplicationContext(), "This Age is Not Applicable For This Plan.",
                    Toast.LENGTH_LONG).show();
        }
    }

    public static EditText getDabEditText(En_827 activity) {
        return activity.dabEditText;
    }

    public static int getCurrentYear(En_827 activity) {
        return activity.currentYear;
    }

    public static EditText getTrEditText(En_827 activity) {
        return activity.trEditText;
    }

    public static EditText getCirEditText(En_827 activity) {
        return activity.cirEditText;
    }

    public static void setCurrentDay(En_827 activity, int currentDay) {
        activity.currentDay = currentDay;
    }

    public static int getCurrentDay(En_827 activity) {
        return activity.currentDay;
    }

    public static DatePickerDialog getDatePicker(En_827 activity) {
        return activity.datePicker;
    }

    /**
     * Sets ageInRange back to true.
     */
    public static void markAgeInRange(En_827 activity) {
        activity.ageInRange = true;
    }

    public static void setDatePicker(En_827 activity, DatePickerDialog datePicker) {
        activity.datePicker = datePicker;
    }

    public static void setCurrentMonth(En_827 activity, int m) {
        activity.currentMonth = m;
    }

    public static EditText getSumAssuredEditText(En_827 activity) {
        return activity.sumAssured;
    }

    public static void setDobText(En_827 activity, String tempString) {
        activity.dobText = tempString;
    }

	public static long getDabBase(En_827 activity) {
		return activity.dabBase;
	}

}

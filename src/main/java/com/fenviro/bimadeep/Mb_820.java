/*
 * Collects the inputs for plan 820 (age, term, mode, sum assured and the DAB, TR and CIR rider
 * amounts) and sends a premium quote to Presentation20Activity. One PlanModel instance is shared
 * by ValuesPlan_14, PlanValidator and PremiumCalculator, so the mode, term, age, rider sums and
 * validation flags this activity writes into it decide what the others return. Choosing an age
 * rebuilds the term spinner, and choosing a term rebuilds the ppt spinner and refreshes bonus, FAB
 * and rider availability. Each amount field is validated when it loses focus. Submit clears that
 * focus, computes per-mode premiums, checks the validation flags and packs the results into a
 * Bundle. Static accessors at the end give helper classes access to private state.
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

import norvorix.Mb820ClearDateListener;
import norvorix.Mb820DatePickerOpener;
import norvorix.Mb820FieldWatcher;
import norvorix.Mb820FocusFirstFieldTask;
import norvorix.Mb820FocusFourthFieldTask;
import norvorix.Mb820FocusSecondFieldTask;
import norvorix.Mb820FocusThirdFieldTask;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import sellaren.GetMaturity;
import sellaren.MedicalReq;
import sellaren.PlanModel;
import sellaren.PlanValidator;
import sellaren.PremiumCalculator;

import welsarel.CustomMath;

/**
 * The activity is its own listener for clicks, focus changes, touches, spinner selections and
 * editor actions, and each handler works out which widget fired by comparing view ids.
 */
public class Mb_820 extends Activity implements
		View.OnClickListener, View.OnFocusChangeListener, View.OnTouchListener,
		AdapterView.OnItemSelectedListener, TextView.OnEditorActionListener  {
	private int planNo;
	private PlanValidator planValidator;
	/**
	 * Built from planModel; supplies the age range, term and ppt lists, bonus and FAB rates and
	 * rider minimums used below.
	 */
	private DefaultValues planValues;
	private PlanModel planModel;
	private PremiumCalculator premiumCalculator;
	private MedicalReq medicalReq;
	private GetMaturity maturityCalculator;
	private Spinner ageSpinner;
	private Spinner termSpinner;
	private Spinner pptSpinner;

	private Spinner returnSpinner;
    private Spinner pwbCirSpinner;
	private Spinner modeSpinner;
	private Spinner medicalSpinner;
	private EditText sumEditText;
	private EditText fabEditText;
	private EditText bonusEditText;
	private EditText dabEditText;
	private EditText trEditText;
    private EditText cirEditText;
	private EditText nameEditText;

	/**
	 * One string per whole age from getAgeMin to getAgeMax inclusive, filled by populateAgeOptions
	 * before the age adapter is built.
	 */
	private String[] ageOptions;
	private Button submitButton;
	private String selectedMode;
	TextView planNoTextView;
	/**
	 * The last of the sum, DAB, TR or CIR fields to gain focus; onClick clears its focus so that
	 * field's focus-loss validation runs before the premiums are computed.
	 */
	private View focusedView;
	/**
	 * Starts as an empty string, so the first mode seen always differs from it and causes
	 * modeYears to be recomputed.
	 */
	private String previousMode;
	/**
	 * lastTr, lastDab and lastCir hold the last rider amounts that passed validation, and stay -1
	 * until one does.
	 */
	private long lastTr;
	private long lastDab;
	private long lastCir;
	private DatePickerDialog datePicker = null;
	private String dateOfBirth;
	public boolean stateFlag;

	/**
	 * The sum assured last accepted on focus loss; the -1 start makes the first value entered
	 * always get validated.
	 */
	private long lastSumAssured;
	private int lastTerm;
	private int term;
	/**
	 * Long.MIN_VALUE means the sum field has not been parsed yet; getSumAssured fills it once and
	 * resetSumAssuredCache puts the marker back.
	 */
	private long cachedSumAssured = Long.MIN_VALUE;
	/**
	 * Fraction of a year covered by one instalment, paired with paymentsPerYear, e.g. Quarterly
	 * gives 0.25 and 4; set by updateModeYears or the mode spinner branch.
	 */
	private double modeYears = 1.0;
	private int paymentsPerYear = 1;

	/**
	 * Per-mode premium before tax, the tax, and their sum; the sess fields are shared by the
	 * "MONTHLY (ECS)" and "SSS" modes.
	 */
	private int quarterlyNoTax, halfYearlyNoTax, monthlyNoTax, yearlyNoTax, sessNoTax;
	private int quarterlyTax, halfYearlyTax, monthlyTax, yearlyTax, sessTax;
	private int quarterlyTotal, halfYearlyTotal, monthlyTotal, yearlyTotal,sessTotal;
	/**
	 * Pre-tax premium of the chosen mode, or the yearly one when every mode is computed; sent as
	 * the "premium" string.
	 */
	private int selectedPremium;

    /**
     * Today's date, captured in onCreate with a 1-based month; the date helpers read and overwrite
     * it through the static accessors.
     */
    private int currentYear;
    private int currentMonth;
    private int currentDay;
    private long todayMillis;

    private String planCode;
    /**
     * Only read and written through getLastValue and setLastValue.
     */
    private long lastValue;
    private boolean ageApplicable = true; // whether the chosen date of birth gives an applicable age


	/**
	 * Sets the -1 and empty-string markers that make the first sum, term, rider and mode values
	 * always count as changed.
	 */
	public Mb_820() {
		lastSumAssured = -1;
		lastTerm = -1;
		term = 0;
		lastDab = -1;
		lastTr = -1;
        lastCir = -1;
        previousMode = "";
		planCode="820";

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.form_common1);

		getIntent();
		planNoTextView = (TextView) findViewById(R.id.plan_no_txtv);
        planNoTextView.setText("820 (New Money Back-20Year)");
		planNo = 820;
        // The rates database directory under the app's private data folder; the table names below
        // are handed to PlanModel with it.
        String dbPath = "/data/data/" + getPackageName() + "/databases/";
        String table = "RATES_MB";
        String criticalTable = "CRITICAL";
        String rebateTable="REBATE";
        String riderTable = "SLRIDERMAS";
        String cirTable = "CRITICAL_PWB";
        String trTable = "TR820";
        String planTable = "PLANS";
        planModel = new PlanModel(table, criticalTable, trTable, cirTable, riderTable, planTable, rebateTable, dbPath, planNo);
        planValues = new ValuesPlan_14(getApplicationContext(), dbPath, planModel);
        planValidator = new PlanValidator(getApplicationContext(), planModel,
            planValues);
        premiumCalculator = new PremiumCalculator(getApplicationContext(),
            planValues, planModel, planValidator);
        medicalReq = new MedicalReq();
        maturityCalculator = new GetMaturity(getApplicationContext(), dbPath);

        // Must run after planValues exists, because it reads the age range from it, and before the
        // age adapter is created from ageOptions.
        populateAgeOptions();
		ageSpinner = (Spinner) findViewById(R.id.age_spinner);
		termSpinner = (Spinner) findViewById(R.id.term_spinner);
		pptSpinner = (Spinner) findViewById(R.id.ppt_spinner);
        returnSpinner = (Spinner) findViewById(R.id.c_return);
		modeSpinner = (Spinner) findViewById(R.id.mode_spinner);
		medicalSpinner = (Spinner) findViewById(R.id.medical);

        pwbCirSpinner=(Spinner)findViewById(R.id.pwb_cir_spinner);
		
		ArrayAdapter<String> ageAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, ageOptions);
		ageAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		// The term spinner gets no adapter here; it is filled in onItemSelected when an age is
		// selected, and the ppt spinner is filled in turn when a term is selected.
		ageSpinner.setAdapter(ageAdapter);

		fillYesNoSpinner(medicalSpinner);	
		
		fillYesNoSpinner(returnSpinner);	

		nameEditText = (EditText) findViewById(R.id.name_etxt);
		sumEditText = (EditText) findViewById(R.id.sum_etxt);

		dabEditText = (EditText) findViewById(R.id.dab_etxt);
		dabEditText.setTextColor(Color.BLACK);
		// Rider fields start from the model's current sums and are re-checked by onFocusChange
		// once edited.
		setDabText(String.valueOf(planModel.getSumDAB()));

        cirEditText = (EditText) findViewById(R.id.cir_etxt);
        cirEditText.setTextColor(Color.BLACK);
        setCirText(String.valueOf(planModel.getSumCIR()));

		trEditText = (EditText) findViewById(R.id.tr_etxt);
		trEditText.setTextColor(Color.BLACK);
		setTrText(String.valueOf(planModel.getSumTR()));
		bonusEditText = (EditText) findViewById(R.id.bonus_etxt);
		// Bonus and FAB show 0 until a term selection refreshes them from planValues.
		bonusEditText.setText("0");
		fabEditText = (EditText) findViewById(R.id.fab_etxt);
		fabEditText.setText("0");
		submitButton = (Button) findViewById(R.id.button1);
		// Each watcher gets the activity and the field it watches, so it can reach private state
		// through the static accessors.
		sumEditText.addTextChangedListener(new Mb820FieldWatcher(this, sumEditText));
		dabEditText.addTextChangedListener(new Mb820FieldWatcher(this,dabEditText));
		trEditText.addTextChangedListener(new Mb820FieldWatcher(this,trEditText));
        cirEditText.addTextChangedListener(new Mb820FieldWatcher(this,cirEditText));
		termSpinner.setOnItemSelectedListener(this);
		modeSpinner.setOnItemSelectedListener(this);
        medicalSpinner.setOnItemSelectedListener(this);
		returnSpinner.setOnItemSelectedListener(this);
        pwbCirSpinner.setOnItemSelectedListener(this);
		ageSpinner.setOnItemSelectedListener(this);
		sumEditText.setOnFocusChangeListener(this);
		dabEditText.setOnFocusChangeListener(this);
		trEditText.setOnFocusChangeListener(this);
		cirEditText.setOnFocusChangeListener(this);
		submitButton.setOnClickListener(this);
        Calendar calendar = GregorianCalendar.getInstance();
        todayMillis = calendar.getTimeInMillis();
        currentYear = calendar.get(Calendar.YEAR);
        // One is added because Calendar.MONTH counts January as 0, e.g. March is stored as 3.
        currentMonth = calendar.get(Calendar.MONTH) + 1; // Calendar months are 0-based
        currentDay = calendar.get(Calendar.DAY_OF_MONTH);
        EditText dateOfBirthEditText = (EditText) findViewById(R.id.edDOB);
        Button clearDobButton = (Button)findViewById(R.id.btnClear);
        // The date helpers only get the activity reference and work through the static accessors
        // and applyDateOfBirth.
        clearDobButton.setOnClickListener(new Mb820ClearDateListener(this, dateOfBirthEditText));
        dateOfBirthEditText.setOnClickListener(new Mb820DatePickerOpener(this));
	}

	@Override
	public void onClick(View view) {


		// Only the submit button is handled; every other click is ignored.
		if (view.getId() == submitButton.getId()) {

			if (focusedView != null) {
				// Clearing focus fires onFocusChange for that field, which validates its value and
				// updates the model flags checked further down.
				focusedView.clearFocus();
			}

			Intent intent = new Intent(getBaseContext(),
					Presentation20Activity.class);
			Bundle bundle = new Bundle();
			// Validates the sum again, setting the SA flag that decides whether the quote is sent.
			planValidator.validateSumAssured(getSumAssured());

            // Rider amounts are copied into the model so the premium calculator includes them.
            planModel.setSumDAB(getDab());
			planModel.setSumTR(getTr());
			planModel.setSumCIR(getCir());

			premiumCalculator.resetPremiumCalculator();
			// Forces ppt to 15 in the model on every submit, whatever the ppt spinner shows.
			applyDefaultPpt();
            lastSumAssured = getSumAssured();

			// All fifteen premium fields are zeroed so modes not computed below reach the Bundle
			// as 0.
			yearlyNoTax = 0; // clear all premium values.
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
			sessNoTax=0;
			sessTotal=0;
			sessTax=0;

			// Only the chosen mode is priced; the total is the pre-tax premium plus its tax, e.g.
			// if getServiceTax returned 450 for 10000, the total would be 10450.
			String mode = getSelectedMode();
			if (mode.equalsIgnoreCase("Yearly")) {
				yearlyNoTax = getPremiumForMode("Yearly");
				yearlyTax = premiumCalculator.getServiceTax(yearlyNoTax);
				yearlyTotal = yearlyNoTax + yearlyTax;

				selectedPremium = yearlyNoTax;

			} else if (mode.equalsIgnoreCase("HALF YEARLY")) {

				halfYearlyNoTax = getPremiumForMode("Half Yearly");
				halfYearlyTax = premiumCalculator.getServiceTax(halfYearlyNoTax);
				halfYearlyTotal = halfYearlyNoTax + halfYearlyTax;
				selectedPremium = halfYearlyNoTax;
			} else if (mode.equalsIgnoreCase("QUARTERLY")) {

				quarterlyNoTax = getPremiumForMode("Quarterly");
				quarterlyTax = premiumCalculator.getServiceTax(quarterlyNoTax);
				quarterlyTotal = quarterlyNoTax + quarterlyTax;
				selectedPremium = quarterlyNoTax;
			} else if (mode.equalsIgnoreCase("Monthly")) {
				monthlyNoTax = getPremiumForMode("Monthly");
				monthlyTax = premiumCalculator.getServiceTax(monthlyNoTax);
				monthlyTotal = monthlyNoTax + monthlyTax;
				selectedPremium = monthlyNoTax;
			}
			else if (mode.equalsIgnoreCase("MONTHLY (ECS)")) {
				sessNoTax = getPremiumForMode("MONTHLY (ECS)");
				sessTax = premiumCalculator.getServiceTax(sessNoTax);
				sessTotal = sessNoTax + sessTax;	
				selectedPremium = sessNoTax;
			}
			else if (mode.equalsIgnoreCase("SSS")) {
				sessNoTax = getPremiumForMode("SSS");
				sessTax = premiumCalculator.getServiceTax(sessNoTax);
				sessTotal = sessNoTax + sessTax;
				selectedPremium = sessNoTax;

			}

			else {
				/*
				 * No known mode selected: calculate all modes.
				 */
				yearlyNoTax = getPremiumForMode("Yearly");
				yearlyTax = premiumCalculator.getServiceTax(yearlyNoTax);
				yearlyTotal = yearlyNoTax + yearlyTax;
				selectedPremium = yearlyNoTax;
				
				// The calculator is reset between modes so each getTotalPremium call starts from a
				// cleared state; in this branch the sess fields end up with the SSS figures.
				premiumCalculator.resetPremiumCalculator();

				halfYearlyNoTax = getPremiumForMode("Half Yearly");
				halfYearlyTax = premiumCalculator.getServiceTax(halfYearlyNoTax);
				halfYearlyTotal = halfYearlyNoTax + halfYearlyTax;

				premiumCalculator.resetPremiumCalculator();

				quarterlyNoTax = getPremiumForMode("Quarterly");
				quarterlyTax = premiumCalculator.getServiceTax(quarterlyNoTax);
				quarterlyTotal = quarterlyNoTax + quarterlyTax;
				premiumCalculator.resetPremiumCalculator();

				monthlyNoTax = getPremiumForMode("Monthly");
				monthlyTax = premiumCalculator.getServiceTax(monthlyNoTax);
				monthlyTotal = monthlyNoTax + monthlyTax;
				
				premiumCalculator.resetPremiumCalculator();
				
				sessNoTax = getPremiumForMode("SSS");
				sessTax = premiumCalculator.getServiceTax(sessNoTax);
				sessTotal = sessNoTax + sessTax;
				premiumCalculator.resetPremiumCalculator();

			}
			
			
			// Premiums are computed before this check; if the sum or age failed validation, or
			// either is 0, a toast is shown and no quote is sent.
			if ((planModel.isSAValidated() == true) && (planModel.isAgeValidated() == true) && (getSelectedAge() != 0) && (getSumAssured() != 0)) {
				
			} 
			else{
				Toast.makeText(getApplicationContext(),"Some values are Invalid.Enter right values.", Toast.LENGTH_SHORT).show();
				return;

			}
				
			
			// reset the calculator if CIR is below the minimum
			if (getCir() < planValues.getCIRMin() ) {
					// A CIR below the plan minimum resets the calculator before the yearly figures
					// are read further down.
					premiumCalculator.resetPremiumCalculator();
				
			}

			
			bundle.putString("plan", "820 (New Money Back-20Year)");
			
			bundle.putString("name", (nameEditText.getText() == null? "" : nameEditText.getText().toString()));
			bundle.putInt("age", getSelectedAge());
			bundle.putInt("term", getSelectedTerm());
			// ppt is always sent as 15, set again by applyDefaultPpt.
			bundle.putInt("ppt", applyDefaultPpt()); // set ppt to default value

			// Long amounts are narrowed to int for the Bundle, keeping only their low 32 bits.
			bundle.putInt("sum", (int) getSumAssured());

			bundle.putInt("dab", (int) getDab());
			bundle.putInt("term_rider", (int) getTr());
			
			bundle.putInt("cir", (int) getCir());

			bundle.putString("pwb_cir", pwbCirSpinner.getSelectedItem().toString());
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
			// After the per-mode values are packed, the model is switched to Yearly so the next
			// two getTotalPremium calls give the yearly premium.
			selectedMode = "Yearly"; // yearlyPremium option is default
			planModel.setMode(selectedMode);
			if (previousMode != selectedMode) {
				updateModeYears(selectedMode);
				previousMode = selectedMode;
			}
			bundle.putInt("yearlypremium", premiumCalculator.getTotalPremium());
			int yearlyPremium = premiumCalculator.getTotalPremium();
			// Daily figure is the yearly premium plus tax spread over 365 days, e.g. 10450 / 365 =
			// 28.63, which Math.round makes 29.
			int dailyPremium = yearlyPremium
					+ premiumCalculator.getServiceTax(yearlyPremium);
			bundle.putInt("daily", Math.round(dailyPremium / 365f));
			bundle.putString("plan_no", planCode);
			bundle.putString("mode", getSelectedMode());
			
			// The cast applies before the division, so the sum is truncated to thousands first,
			// e.g. 250000 gives 250, then times the term and the bonus rate per thousand.
			bundle.putInt("bonus", (int) getSumAssured() / 1000 * this.getSelectedTerm()
					* getBonusValue());
			// FAB amount is whole thousands of the sum times the FAB rate per thousand from
			// planValues.
			bundle.putInt("fab", (int) getSumAssured() / 1000
					* planValues.getFab());

			bundle.putString("premium", String.valueOf(selectedPremium));
			
			if (!(returnSpinner.getSelectedItem().toString()=="YES")){
				// Any choice other than YES sends "N/A" in place of a computed return.
				bundle.putString("totalreturn", "N/A");
			}else{
				// Total return is FAB plus sum assured plus bonus for every year plus TR, e.g. sum
				// 100000, FAB 50, bonus 40, term 20, TR 0 gives 5000 + 100000 + 4000 * 20 =
				// 185000; cachedSumAssured is already filled by the getSumAssured calls above.
				double totalReturns=  ( cachedSumAssured*getFabValue()/1000.0 )+ (cachedSumAssured+ (cachedSumAssured*getBonusValue()/1000.0)*getSelectedTerm())+getTr();
				// Rounded to 0 decimal places with CustomMath, then cast to int for the string.
				totalReturns= CustomMath.round(totalReturns, 0);
				int roundedVal= (int)totalReturns;
				bundle.putString("totalreturn", String.valueOf(roundedVal));
			
			}
										
			if (!(medicalSpinner.getSelectedItem().toString()=="YES")){
				bundle.putString("medical", "N/A");
			}else{
				// The sum and age are each passed twice; an empty result is sent as "N/A".
				String riderList= medicalReq.MedicalRequirements(String.valueOf(getSumAssured()),String.valueOf(getSumAssured()),String.valueOf(getSelectedAge()),String.valueOf(getSelectedAge()));
				if (riderList.length() > 0) {
					bundle.putString("medical", riderList);
				} else {
					bundle.putString("medical", "N/A");
				}
			
			}

			intent.putExtras(bundle);
		    startActivity(intent);

			// Only the pre-tax fields are cleared after launch; totals and taxes keep their values
			// until the next submit zeroes them.
			yearlyNoTax = 0;
			halfYearlyNoTax = 0;
			quarterlyNoTax = 0;
			monthlyNoTax = 0;
			sessNoTax = 0;
		}

	}

	

	/**
	 * Gives the spinner two entries, with YES at position 0 and NO at position 1.
	 */
	private void fillYesNoSpinner(Spinner spinner) {
		List<String> yesno = new ArrayList<String>();
		yesno.add("YES");
		yesno.add("NO");
		ArrayAdapter<String> yesnoAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, yesno);
		yesnoAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(yesnoAdapter);
	}

	/**
	 * Maps a mode name, ignoring case, to its instalment fraction; an unknown name keeps the
	 * previous values, which are still pushed to the model.
	 */
	private void updateModeYears(String mode) {
		if (mode.equalsIgnoreCase("Yearly")) {
			modeYears = 1.0;
			paymentsPerYear = 1;

		} else if (mode.equalsIgnoreCase("Half Yearly")) {
			modeYears = 1.0 / 2;
			paymentsPerYear = 2;
		} else if (mode.equalsIgnoreCase("Quarterly")) {
			modeYears = 1.0 / 4;
			paymentsPerYear = 4;
		} else if (mode.equalsIgnoreCase("Monthly")) {
			modeYears = 1.0 / 12;
			paymentsPerYear = 12;
		} else if (mode.equalsIgnoreCase("MONTHLY (ECS)")) {
			modeYears = 1.0 / 12;
			paymentsPerYear = 12;
		} else if (mode.equalsIgnoreCase("SSS")) {
			modeYears = 1.0 / 12;
			paymentsPerYear = 12;
		}
		
		planModel.setModeYears(modeYears);
	}

	/**
	 * Pads to two digits: "0" gives "00", "7" gives "07" and "12" is unchanged; text that is not
	 * an integer makes parseInt throw NumberFormatException.
	 */
	public static String padTwoDigits(String digits) {
		if (digits.equalsIgnoreCase("0")) {
			digits = "00";
		} else if (Integer.parseInt(digits) < 10) {
			digits = "0" + digits;
		}
		return digits;
	}

	private void setTrText(String tr) {
		trEditText.setText(tr);
	}

	/**
	 * Toggles both focusable flags along with enabled, so a disabled field also cannot take focus
	 * by touch.
	 */
	private void setTrEnabled(boolean enabled) {
		trEditText.setEnabled(enabled);
		trEditText.setFocusable(enabled);
		trEditText.setFocusableInTouchMode(enabled);
	}

    /**
     * Turns off editing and both kinds of focus for the CIR field.
     */
    private void disableCir() {
        cirEditText.setEnabled(false);
        cirEditText.setFocusable(false);
        cirEditText.setFocusableInTouchMode(false);
    }

	/**
	 * planValues recomputes the FAB rate from the model's current state before it is shown.
	 */
	private void refreshFab() {
		planValues.resetFab();

		int fab = planValues.getFab();
		fabEditText.setText(String.valueOf(fab));

	}



	private void setDabText(String dab) {
		dabEditText.setText(dab);
	}

	private void setDabEnabled(boolean enabled) {
		dabEditText.setEnabled(enabled);
		dabEditText.setFocusable(enabled);
		dabEditText.setFocusableInTouchMode(enabled);
	}

    private void setCirText(String cir) {
        cirEditText.setText(cir);
    }



	/**
	 * Parses the selected spinner text; throws if nothing is selected or the text is not an
	 * integer.
	 */
	private int getSelectedAge() {
		return Integer.parseInt(ageSpinner.getSelectedItem().toString());
	}	
	
	private String getSelectedMode() {
		return modeSpinner.getSelectedItem().toString();
	}

	private int getSelectedTerm() {
		return Integer.parseInt(termSpinner.getSelectedItem().toString());
	}

	/**
	 * Text that is empty or not an integer gives a bonus rate of 0.
	 */
	private int getBonusValue() {

		int bonus = 0;

		try {
			bonus = Integer.parseInt(bonusEditText.getText().toString());
		} catch (Exception e) {

		}
		return bonus;

	}

	/**
	 * Text that is empty or not an integer gives a FAB rate of 0.
	 */
	private int getFabValue() {

		int fab = 0;

		try {
			fab = Integer.parseInt(fabEditText.getText().toString());
		} catch (Exception e) {

		}
		return fab;

	}

	/**
	 * Sets the mode in the model, recomputes modeYears only when the mode string is a different
	 * object from the last one, then returns the calculator's total.
	 */
	private int getPremiumForMode(String mode) {

		planModel.setMode(mode);

		// Check if we are in same mode
		if (previousMode != mode) {
			// update modeYears
			updateModeYears(mode);
			previousMode = mode;
		}

		return premiumCalculator.getTotalPremium();

	}

	/**
	 * The parse happens once; empty or non-numeric text caches 0, and later edits are not seen
	 * until resetSumAssuredCache puts Long.MIN_VALUE back.
	 */
	private long getSumAssured() {
		if (cachedSumAssured != Long.MIN_VALUE) {
			return cachedSumAssured;
		} else {
			try {
				cachedSumAssured = Long.parseLong(sumEditText.getText()
						.toString());
			} catch (Exception e) {
				cachedSumAssured = 0;
			}
			return cachedSumAssured;
		}
	}

	/**
	 * Parsed on every call with no cache; empty or non-numeric text gives 0.
	 */
	private long getDab() {

		long sumDab = 0;
		try {
			sumDab = Long.parseLong(dabEditText.getText().toString());
		} catch (Exception e) {

		}

		return sumDab;
	}

	/**
	 * Parsed on every call with no cache; empty or non-numeric text gives 0.
	 */
	private long getTr() {
		long sumTr = 0;
		try {
			sumTr = Long.parseLong(trEditText.getText().toString());
		} catch (Exception e) {

		}
		return sumTr;

	}

    /**
     * Parsed on every call with no cache; empty or non-numeric text gives 0.
     */
    private long getCir() {
        long sumCir = 0;
        try {
            sumCir = Long.parseLong(cirEditText.getText().toString());
        } catch (Exception e) {
        }
        return sumCir;

    }

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// Returns false so the touch event is not consumed.
		return false;
	}

	@Override
	public void onItemSelected(AdapterView parent, View view, int position,
			long id) {
		// Mode changes update the model at once, but modeYears is recomputed only once the term
		// spinner has a selection.
		if (parent.getId() == modeSpinner.getId()) {
			
			selectedMode = getSelectedMode();
			planModel.setMode(selectedMode);

			// Uses the same mode-to-fraction mapping as updateModeYears.
			if ((previousMode != selectedMode)
					&& (termSpinner.getSelectedItem() != null)) {
				String mode = modeSpinner.getSelectedItem().toString();
					
					if (mode.equalsIgnoreCase("Yearly")) {
						modeYears = 1.0;
						paymentsPerYear = 1;
					} else if (mode.equalsIgnoreCase("Half Yearly")) {
						modeYears = 1.0 / 2;
						paymentsPerYear = 2;
					} else if (mode.equalsIgnoreCase("Quarterly")) {
						modeYears = 1.0 / 4;
						paymentsPerYear = 4;
					} else if (mode.equalsIgnoreCase("Monthly")) {
						modeYears = 1.0 / 12;
						paymentsPerYear = 12;
					} else if (mode.equalsIgnoreCase("MONTHLY (ECS)")) {
						modeYears = 1.0 / 12;
						paymentsPerYear = 12;
					} else if (mode.equalsIgnoreCase("SSS")) {
						modeYears = 1.0 / 12;
						paymentsPerYear = 12;
					}
				
				planModel.setModeYears(modeYears);
				
				previousMode = selectedMode;
			}
		} else if (parent.getId() == termSpinner.getId()) {
			// The selected term drives the ppt options, the bonus and FAB rates and whether TR is
			// allowed, so these are all refreshed here.
			term = getSelectedTerm();
			planModel.setTerm(term);
			planValues.setPpt();
			String[] pptValues = planValues.getPpt();
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
					android.R.layout.simple_spinner_item, pptValues);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			pptSpinner.setAdapter(adapter);
			planValues.resetBonus();
			int bonus = planValues.getBonus();
			bonusEditText.setText(String.valueOf(bonus));
			refreshFab();

			if (planValidator.isTRApplicable()) {
				setTrEnabled(true);
				sumEditText.clearFocus();
			} else {
				// When TR does not apply, its amount is zeroed before the field is disabled so no
				// stale value reaches the model.
				trEditText.setText("0");
				setTrEnabled(false);
			}

            // The CIR field is disabled in both cases; its amount is zeroed only when CIR does not
            // apply.
            if (planValidator.isCIRApplicable()) {
                disableCir();
            } else {
                cirEditText.setText("0");
                disableCir();
            }


			if (lastTerm != term) {
				lastTerm = term;
			}

		} else

		if (parent.getId() == pwbCirSpinner.getId()) {

			// do not allow PWB selection if the CIR value is zero

            boolean isPWBSelected= false;

			// YES is kept only when the CIR amount is non-zero; with CIR 0 the spinner snaps back
			// to position 0 and the model flag stays false.
			if (pwbCirSpinner.getSelectedItem().toString().equalsIgnoreCase("YES")) {

                if (getCir()==0){
                    pwbCirSpinner.setSelection(0);
                } else{
                    isPWBSelected= true;
                }

			}

            planModel.setChkPWBSelected(isPWBSelected);
		} else if (parent.getId() == ageSpinner.getId()) {
			// Validating the age updates the model's DAB and TR enable flags, which the field
			// states below follow.
			planModel.setAge(getSelectedAge());
			planValidator.validateAge(getSelectedAge());

			// Set Dab Enabled option
			boolean dabEnabled = planModel.isEnableDAB();
			setDabEnabled(dabEnabled);
			// Each rider's validation flag is read and written back unchanged around the field
			// state changes.
			boolean isDABValidated = planModel.isDABValidated();
			planModel.setDABValidated(isDABValidated);
			// Keep TR validation state
			boolean isTrValidated = planModel.isTRValidated();
			boolean trEnabled = planModel.isEnableTR();
			setTrEnabled(trEnabled);
			planModel.setTRValidated(isTrValidated);

            // Keep CIR validation state
            boolean isCirValidated = planModel.isCIRValidated();
            planModel.isEnableCIR();
            disableCir();
            planModel.setCIRValidated(isCirValidated);


            planModel.setMode(getSelectedMode());
			planValues.setTerms();
			String[] termValues = planValues.getTerms();
			// A new adapter on the term spinner reselects a term, which runs the term branch and
			// rebuilds the ppt list.
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
					android.R.layout.simple_spinner_item, termValues);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			termSpinner.setAdapter(adapter);
		}

	}

	/**
	 * Fixed premium paying term of 15, set in the model and returned.
	 */
	private int applyDefaultPpt() {
		planModel.setPpt(15);
		return Integer.parseInt("15");
	}

	/**
	 * Needs max >= min - 1; for example min 18 and max 50 give 33 entries "18" to "50".
	 */
	private void populateAgeOptions() {
		int min = planValues.getAgeMin();
		int max = planValues.getAgeMax();
		int index = 0;
		ageOptions = new String[max - min + 1]; // age options
		while (min <= max) {
			ageOptions[index] = String.valueOf(min);
			min++;
			index++;
		}
	}

	/**
	 * These static accessors let helper classes read and change the activity's private fields.
	 */
	public static PlanModel getPlanModel(Mb_820 activity) {
		return activity.planModel;
	}

	public static long getTodayMillis(Mb_820 activity) {
		return activity.todayMillis;
	}

	public static int getCurrentYear(Mb_820 activity) {
		return activity.currentYear;
	}

	public static int getCurrentMonth(Mb_820 activity) {
		return activity.currentMonth;
	}

	public static int getCurrentDay(Mb_820 activity) {
		return activity.currentDay;
	}

	public static DatePickerDialog getDatePicker(Mb_820 activity) {
		return activity.datePicker;
	}

	public static void setDatePicker(Mb_820 activity, DatePickerDialog dialog) {
		activity.datePicker = dialog;
	}

	public static void setCurrentYear(Mb_820 activity, int year) {
		activity.currentYear = year;
	}

	public static void setCurrentMonth(Mb_820 activity, int month) {
		activity.currentMonth = month;
	}

	public static void setCurrentDay(Mb_820 activity, int day) {
		activity.currentDay = day;
	}

	public static void resetSumAssuredCache(Mb_820 activity) {
		activity.cachedSumAssured = Long.MIN_VALUE;
	}

	public static void setLastValue(Mb_820 activity, long value) {
		activity.lastValue = value;
	}

	public static long getLastValue(Mb_820 activity) {
		return activity.lastValue;
	}


	/**
	 * Writes the stored date of birth into the field, then selects the matching age, or flags the
	 * age as not applicable and leaves the spinner unchanged when it is out of range.
	 */
	public static void applyDateOfBirth(
			Mb_820 activity,
			long selectedAge,
			long totalDays,
			long remainingMonths) {
		EditText dobInputField = (EditText) activity.findViewById(R.id.edDOB);
		dobInputField.setText(activity.dateOfBirth);

		int age = (int) selectedAge;
		int minAge = activity.planValues.getAgeMin();
		int maxAge = activity.planValues.getAgeMax();

		if ((age < minAge) || (age > maxAge)) {
			activity.ageApplicable = false;
			Toast.makeText(activity.getApplicationContext(), "This Age is Not Applicable For This Plan.", Toast.LENGTH_LONG).show();
		} else {
			activity.ageApplicable = true;
			ArrayAdapter arrayAdapter = (ArrayAdapter) activity.ageSpinner.getAdapter();
			int selectIndex = arrayAdapter.getPosition(Integer.toString(age));
			// With at least 6 days and some remaining months, the next age up is chosen, e.g. 30
			// with totalDays 10 and remainingMonths 2 selects "31".
			if (totalDays >= 6) {
				if (remainingMonths > 0) 
					selectIndex = arrayAdapter.getPosition(Integer.toString(++age));
			}

			activity.ageSpinner.setSelection(selectIndex);
		}
	}
	public static EditText getSumEditText(Mb_820 activity) {
		return activity.sumEditText;
	}

	public static void markAgeValid(Mb_820 activity) {
		activity.ageApplicable = true;
	}


	public static EditText getTrEditText(Mb_820 activity) {
		return activity.trEditText;
	}

	public static EditText getDabEditText(Mb_820 activity) {
		return activity.dabEditText;
	}

	public static EditText getCirEditText(Mb_820 activity) {
		return activity.cirEditText;
	}

	public static void setDateOfBirth(Mb_820 activity, String dateOfBirth) {
		activity.dateOfBirth = dateOfBirth;
	}



	@Override
	public void onFocusChange(View currentView, boolean hasFocus) {

		long tempSumAssured, tempSumTR, tempSumDAB,
				tempSumCIR;
		if (currentView.getId() == sumEditText.getId()) {
			if (!hasFocus) {
				tempSumAssured = getSumAssured();
				// Revalidates only when the sum differs from the last accepted one and a term is
				// selected; an unchanged sum just restores the SA flag.
				if (((lastSumAssured != tempSumAssured)
						&& (termSpinner.getSelectedItem() != null))) {

					planValidator.validateSumAssured(tempSumAssured);

					if (planModel.isSAValidated()) {
						setDabEnabled(planModel.isEnableDAB());
						setTrEnabled(planModel.isEnableTR());
						// TR is disabled below the plan's TR minimum even when the model enables
						// it.
						if (getSumAssured() < planValues.getTRMin()) {
							setTrEnabled(false);
						}

                        planModel.isEnableCIR();
                        disableCir();
						// A valid sum sets the FAB column, marks every rider as validated and
						// refreshes the FAB rate.
						planModel.setFABColumn(tempSumAssured);
						planModel.setDABValidated(true);
						planModel.setTRValidated(true);
                        planModel.setCIRValidated(true);
						refreshFab();
						lastSumAssured = tempSumAssured;
					} else {
                        // Posted rather than run directly so it runs only after the current focus
                        // change has finished.
                        sumEditText.post(new Mb820FocusFirstFieldTask(this));
					}

				} else {
					if (lastSumAssured == tempSumAssured) {
						planModel.setSAValidated(true);
					}
				}
			} else {
				if (hasFocus) {
					focusedView = sumEditText;
				}

			}
		} else

		if (currentView.getId() == dabEditText.getId()) {
			if (!hasFocus) {
				tempSumDAB = getDab();
				// The validator sets the model's DAB flag, which picks between refocusing and
				// recording the amount.
				planValidator.validateDAB(tempSumDAB);
				if (!planModel.isDABValidated()) {
                    dabEditText.post(new Mb820FocusThirdFieldTask(this));
				} else {
					if (lastDab != tempSumDAB) {
						if (planModel.isDABValidated()) {
							lastDab = tempSumDAB;
						}
					}

				}
			} else {
				if (hasFocus) {

					// On focus gain a validated field is rewritten with the model's stored DAB
					// sum.
					if (planModel.isDABValidated()) {
						setDabText(String.valueOf(planModel.getSumDAB()));
					}
					focusedView = dabEditText;
				}
			}

		} else

		if (currentView.getId() == trEditText.getId()) {
			if (!hasFocus) {
				tempSumTR = getTr();
				// The validator sets the model's TR flag, which picks between refocusing and
				// recording the amount.
				planValidator.validateTR(tempSumTR);
				if (!planModel.isTRValidated()) {
                    trEditText.post(new Mb820FocusFourthFieldTask(this));
				} else {
					if (lastTr != tempSumTR) {
						if (planModel.isTRValidated()) {
							lastTr = tempSumTR;
						}
					}

				}
			} else {
				if (hasFocus) {

					if (planModel.isTRValidated()) {
						setTrText(String.valueOf(planModel.getSumTR()));
					}
					focusedView = trEditText;
				}
			}
		} else if (currentView.getId() == cirEditText.getId()) {
            if (!hasFocus) {
                tempSumCIR = getCir();
                // The validator sets the model's CIR flag, which picks between refocusing and
                // recording the amount.
                planValidator.validateCIR(tempSumCIR);
                if (!planModel.isCIRValidated()) {
                    cirEditText.post(new Mb820FocusSecondFieldTask(this));
                } else {
                    if (lastCir != tempSumCIR) {
                        if (planModel.isCIRValidated()) {
                            lastCir = tempSumCIR;
                        }
                    }

                }

                // A zero CIR moves the PWB spinner back to position 0, matching the rule in
                // onItemSelected.
                if (tempSumCIR==0){
                    pwbCirSpinner.setSelection(0);
                }
            } else {
                if (hasFocus) {

                    if (planModel.isCIRValidated()) {
                        setCirText(String.valueOf(planModel.getSumCIR()));
                    }
                    focusedView = cirEditText;
                }
            }
        }

	}

	@Override
	public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
		// Returns false so default editor action handling still runs.
		return false;
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

}

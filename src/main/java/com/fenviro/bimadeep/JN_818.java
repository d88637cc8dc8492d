/*
 * Collects the inputs for a plan 818 illustration and hands the computed figures to
 * Pres818Activity. The inputs are age, sum assured, term, ppt, premium mode, rider amounts, bonus,
 * FAB, commutation percentage and annuity mode and option. Spinner and focus events write each
 * choice into one shared PlanModel. PlanValidator, PremiumCalculator and the ValuesPlan_14
 * defaults all read that model and update its validation and enable flags, which decide whether
 * rider fields are usable. On submit, once the model's four validation flags are set, premiums are
 * recomputed mode by mode and the commutation and annuity figures are derived locally. Everything
 * is packed into a Bundle with a BIMData object. Static accessors let the listener and runnable
 * helpers read and change the activity's date, sum assured and field state.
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

import bellatra.BIMData;
import bellatra.DefaultValues;
import bellatra.ValuesPlan_14;

import norvorix.FocusPrimaryFieldAltRunnable;
import norvorix.FocusPrimaryFieldRetryRunnable;
import norvorix.FocusPrimaryFieldRunnable;
import norvorix.FocusQuaternaryFieldRunnable;
import norvorix.FocusSecondaryFieldRunnable;
import norvorix.FocusTertiaryFieldRunnable;
import norvorix.JnValidationTextWatcher;
import norvorix.ResetDateOnClickListener;
import norvorix.ShowDatePickerListener;

import java.util.Calendar;
import java.util.GregorianCalendar;

import sellaren.PlanModel;
import sellaren.PlanValidator;
import sellaren.PremiumCalculator;

import welsarel.CustomMath;
import welsarel.DBAdapter;

/**
 * Acts as the listener for the submit button, the continuation checkbox, every spinner and the
 * four amount fields, so each callback below first works out which view fired by comparing view
 * ids.
 */
public class JN_818 extends Activity implements
		View.OnClickListener, View.OnFocusChangeListener, View.OnTouchListener,
		AdapterView.OnItemSelectedListener, TextView.OnEditorActionListener {
	private CheckBox continuationCheckBox;
	private EditText nameEditText;
	private Spinner ageSpinner, termSpinner, pptSpinner, modeSpinner,
			yearSpinner, installmentSpinner, pwbSpinner,annuityModeSpinner,annuityOptionSpinner;
	/**
	 * modeYears and modeFactor are the fraction of a year per installment and the installments per
	 * year, both set in onItemSelected. basicPremium and annuityAmount hold the results of the
	 * last commutation or annuity calculation, and annuityAmount carries over from one call to the
	 * next.
	 */
	private double modeYears, basicPremium, annuityAmount, pensionFactor;
	private int modeFactor;
	private EditText sumEditText, dabEditText, cirEditText, trEditText,
			bonusEditText, fabEditText,commutationEditText;
	private String[] ageOptions;
	private String modeSelected, lastMode;
	/**
	 * Long.MIN_VALUE marks "not parsed yet": getSumAssured parses the field once and caches the
	 * result until resetSumAssured restores the marker.
	 */
	private long sumAssured;
	/**
	 * lastTerm starts at -1 so the first real term always counts as a change.
	 */
	private int term, lastTerm;
	private PlanModel planModel;
	private DefaultValues planValues;
	private Button submitButton;
	private View focusedView;
	/**
	 * startMillis is the creation time; dabCache is written and read only through the static
	 * accessors.
	 */
	private long startMillis, dabCache;
	/**
	 * year, month and day start as today's date, with month counted from 1, and can be replaced by
	 * the static setters.
	 */
	private int year, month, day, premiumTotal, plan;
	/**
	 * payoutCode is assigned only when calculateModePremium runs for year term+1, so a call for a
	 * later year depends on that earlier call having set it.
	 */
	private String dobText, payoutCode;
	/**
	 * The last accepted rider amounts start at -1 so the first validated value always differs and
	 * gets recorded.
	 */
	private long lastDab, lastTr, lastCir;
	private long lastSumAssured;
	private PremiumCalculator premiumCalculator;
	public boolean validFlag;
	private boolean ageInRange;
	private PlanValidator planValidator;
	private Bundle intentBundle;
	private double commutationAmount;

	/**
	 * The setup order matters. PlanModel must exist before ValuesPlan_14, which must exist before
	 * PlanValidator, which must exist before PremiumCalculator, because each constructor takes the
	 * objects built before it. populateAgeOptions needs planValues and must run before the age
	 * adapter is built.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Resets the change-tracking fields to their "nothing seen yet" markers so the first focus
		// or selection event always counts as new.
		this.ageInRange = true;
		this.datePicker = null;
		this.lastSumAssured = -1;
		this.lastTerm = -1;
		this.term = 0;
		this.lastDab = -1;
		this.lastTr = -1;
		this.lastCir = -1;
		this.lastMode = "";
		this.sumAssured = Long.MIN_VALUE;
		this.modeYears = 1.0;
		this.modeFactor = 1;
		this.basicPremium = 0;
		this.pensionFactor=0;
		this.annuityAmount=0;
		setContentView(R.layout.form_812_1);
		// Holds the Bundle the launching activity passed under the "bundle" key.
		intentBundle = this.getIntent().getBundleExtra("bundle");
		planNoTextView = (TextView) findViewById(R.id.plan_no_txtv);
		planNoTextView.setText("818 (New Jeevan Nidhi)");
		plan = 818;
		// Points at the app's private databases directory, which PlanModel, ValuesPlan_14 and
		// DBAdapter all read from.
		String dbDir = "/data/data/"+getPackageName()+"/databases/";
		// Passes the rate and rider table names and the plan number 818 to the shared model that
		// every later calculation reads.
		planModel = new PlanModel("RATES_818", "CRITICAL",
				"TR", "CRITICAL_PWB", "SLRIDERMAS", "PLANS",
				"REBATE",dbDir,plan);
		planValues = new ValuesPlan_14(
				getApplicationContext(),dbDir,planModel);
		planValidator = new PlanValidator(getApplicationContext(),
				planModel, planValues);
		premiumCalculator = new PremiumCalculator(
				getApplicationContext(), planValues,planModel, planValidator);
		populateAgeOptions();
		continuationCheckBox = (CheckBox) findViewById(R.id.conti_cb);

		ageSpinner = (Spinner) findViewById(R.id.age_spinner);
		termSpinner = (Spinner) findViewById(R.id.term_spinner);
		pptSpinner = (Spinner) findViewById(R.id.ppt_spinner);
		installmentSpinner = (Spinner) findViewById(R.id.nop_spin);
		modeSpinner = (Spinner) findViewById(R.id.mode_spinner);
		yearSpinner = (Spinner) findViewById(R.id.year_spin);
		annuityOptionSpinner=(Spinner)findViewById(R.id.annuity_option_spin);
		annuityModeSpinner = (Spinner)findViewById(R.id.annuity_mode_spin);
		// Preselects the sixth entry of the annuity option list supplied by the layout.
		annuityOptionSpinner.setSelection(5);
		pwbSpinner = (Spinner) findViewById(R.id.pwb_cir_spinner);

		ArrayAdapter<String> ageSpinnerAdap = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, ageOptions);
		ageSpinnerAdap
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		
		// "All" makes onClick compute every mode. The labels must match the exact strings onClick
		// and onItemSelected compare, such as "HALF YEARLY" with a space.
		String[] modeOptions = new String[] { "All", "YEARLY","HALF YEARLY",
				"QUARTERLY", "MONTHLY", "SSS","SINGLE" };
		ArrayAdapter<String> modeSpinnerAdap = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, modeOptions);
		modeSpinnerAdap
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		ageSpinner.setAdapter(ageSpinnerAdap);
		modeSpinner.setAdapter(modeSpinnerAdap);

		nameEditText = (EditText) findViewById(R.id.name_etxt);
		sumEditText = ((EditText) findViewById(R.id.sum_etxt));
		dabEditText = ((EditText) findViewById(R.id.dab_etxt));
		dabEditText.setTextColor(Color.BLACK);
		cirEditText = ((EditText) findViewById(R.id.cir_etxt));
		cirEditText.setTextColor(Color.BLACK);
		trEditText = ((EditText) findViewById(R.id.tr_etxt));
		trEditText.setTextColor(Color.BLACK);
		bonusEditText = (EditText) findViewById(R.id.bonus_etxt);
		// Bonus, FAB and commutation start at "0", so their parsers return 0 before the user types
		// anything.
		bonusEditText.setText(String.valueOf("0"));
		fabEditText = (EditText) findViewById(R.id.fab_etxt);
		fabEditText.setText(String.valueOf("0"));
		commutationEditText=(EditText)findViewById(R.id.com_etxt);
		commutationEditText.setText(String.valueOf("0"));
		// Keeps the checkbox from taking focus, so touching it does not move focus away from an
		// amount field.
		continuationCheckBox.setFocusable(false);
		continuationCheckBox.setFocusableInTouchMode(false);
		submitButton = (Button) findViewById(R.id.button1);
		// Each amount field gets its own watcher bound to this activity and that field.
		sumEditText.addTextChangedListener(new JnValidationTextWatcher(
				this, sumEditText));
		dabEditText.addTextChangedListener(new JnValidationTextWatcher(
				this, dabEditText));
		trEditText.addTextChangedListener(new JnValidationTextWatcher(
				this, trEditText));
		cirEditText.addTextChangedListener(new JnValidationTextWatcher(
				this, cirEditText));
		// Every spinner reports to onItemSelected, so replacing a spinner's adapter later can set
		// off the dependent updates there.
		termSpinner.setOnItemSelectedListener(this);
		pptSpinner.setOnItemSelectedListener(this);
		modeSpinner.setOnItemSelectedListener(this);
		yearSpinner.setOnItemSelectedListener(this);

		installmentSpinner.setOnItemSelectedListener(this);
		pwbSpinner.setOnItemSelectedListener(this);
		ageSpinner.setOnItemSelectedListener(this);
		annuityModeSpinner.setOnItemSelectedListener(this);
		annuityOptionSpinner.setOnItemSelectedListener(this);
		sumEditText.setOnFocusChangeListener(this);
		dabEditText.setOnFocusChangeListener(this);
		trEditText.setOnFocusChangeListener(this);
		cirEditText.setOnFocusChangeListener(this);
		submitButton.setOnClickListener(this);
		continuationCheckBox.setOnClickListener(this);
		// Today's date is captured once at creation; the date helpers can later replace year,
		// month and day.
		final Calendar calendar = GregorianCalendar.getInstance();
		this.startMillis = calendar.getTimeInMillis();
		// MONTH counts from 0, hence the +1.
		this.year = calendar.get(Calendar.YEAR);
		this.month = (1 + calendar.get(Calendar.MONTH));
		this.day = calendar.get(Calendar.DAY_OF_MONTH);
		/** Obtain the EditText element from the XML layout */
		final EditText dateTxt = (EditText) findViewById(R.id.edDOB);
		/** Set onClick listener Buttons: CLEAR */
		Button clearButton = (Button) findViewById(R.id.btnClear);
		// The clear button and the date field are handled by helper listeners that call back
		// through this class's static accessors.
		clearButton.setOnClickListener(new ResetDateOnClickListener(this,
				dateTxt));
		/** - OnClick listener for date field */
		dateTxt.setOnClickListener(new ShowDatePickerListener(this));

	}


	/**
	 * Reads the commutation percentage typed by the user. Empty or non-numeric text gives 0
	 * instead of an exception.
	 */
	private double getCommutationValue() {
		double commutationValue = 0;
		try {
			commutationValue = Double.parseDouble(commutationEditText
					.getText().toString());
		} catch (Exception ex) {

		}
		return commutationValue;

	}

	/**
	 * Works out the commutation lump sum. First it builds a total: five years at 50 per thousand
	 * of sum assured, plus bonus per thousand for the remaining term-5 years, plus FAB per
	 * thousand, plus the sum assured. It then takes the typed percentage of that total. Example:
	 * sum 100000, term 15, bonus 40, FAB 0, 30% gives 25000 + 40000 + 100000 = 165000, and 30% of
	 * that is 49500. It reads the sumAssured field directly, so it relies on onClick having
	 * already called getSumAssured to replace the marker. It also overwrites basicPremium.
	 */
	private int computeCommutationAmount() {
		double commutationAmount = 0;
		int term = this.getTerm();
		this.getAge();
		double commPer = 0;
		try {
			commPer = Double.parseDouble(((EditText) findViewById(R.id.com_etxt))
					.getText().toString());
		} catch (Exception ex) {

		}
		int bonus = this.getBonus();
		int fab = this.getFab();
		// sumAssured/1000 is integer division, so a sum of 150500 counts as 150 thousands.
		long tp = 50L * (this.sumAssured / 1000L) * 5L;
		long sp = bonus * (this.sumAssured / 1000L);
		term -= 5;
		// The FAB term multiplies before dividing, so unlike the other terms it is not truncated
		// to whole thousands first.
		basicPremium = CustomMath.round((double) (term * sp + tp + fab * this.sumAssured / 1000L) + this.sumAssured, 0);
		commutationAmount = CustomMath.round((commPer * basicPremium) / 100, 0);
		return (int) commutationAmount;
	}

	/**
	 * The year argument chooses the result. For year == term it returns the commutation lump. For
	 * term+1 it returns the first-year annuity on what remains after commutation. For later years
	 * it returns the stored annuity, grown 3% per call for payoutCode "6". For earlier years it
	 * returns 0. A null mode falls back to the annuity mode spinner.
	 */
	private int calculateModePremium(int year, String mode) {
		double commutationAmount = 0;
		int modePremium = 0;
		int term = this.getTerm();
		int age = this.getAge();
		// The pension rate key is age plus term plus one, for example age 40 and term 15 give
		// "56".
		String rateString = String.valueOf(this.getAge() + term + 1);
		String annuityMode = this.getAnnuityMode();
		if (mode == null) {
			mode = annuityMode;
		}
		String annuityOption = this.getAnnuityOption();
		double commPer = 0;
		try {
			commPer = Double.parseDouble(((EditText) findViewById(R.id.com_etxt))
					.getText().toString());
		} catch (Exception ex) {

		}
		int bonus = this.getBonus();
		int fab = this.getFab();
		// Builds the same total as computeCommutationAmount and reassigns basicPremium every time.
		// As a result, repeated calls for different modes each start from the full amount instead
		// of an already reduced one.
		long tp = 50L * (this.sumAssured / 1000L) * 5L + bonus * (this.sumAssured / 1000L) * (term - 5);
		basicPremium = CustomMath.round((double) (fab * this.sumAssured / 1000L + tp) + this.sumAssured, 0);
		commutationAmount = CustomMath.round((commPer * basicPremium) / 100, 0);
		this.commutationAmount=commutationAmount;
		// Outside a combined age plus term of 30 to 85 no annuity is worked out, for example age
		// 20 with term 8. The full total is returned, and the commutation field has already been
		// updated.
		if (age + term < 30 || age + term > 85) {
			return (int) basicPremium;
		}

		if (year == term) {
			modePremium = (int) commutationAmount;
		} else if (year == term + 1) {

           // The annuity is bought with what is left after commutation, for example 165000 - 49500
           // = 115500.
           basicPremium=basicPremium-commutationAmount;

			// Option text is mapped to the payout code used for the rate lookup. Text not in the
			// list leaves payoutCode as it was after the previous call.
			if (annuityOption.equals("Life Time")) {
				payoutCode = "0";
			} else if (annuityOption.equals("5 Year")) {
				payoutCode = "1";
			} else if (annuityOption.equals("10 Year")) {
				payoutCode = "2";
			} else if (annuityOption.equals("15 Year")) {
				payoutCode = "3";
			} else if (annuityOption.equals("20 Year")) {
				payoutCode = "4";
			} else if (annuityOption.equals("Returns of Purchase Price")) {
				payoutCode = "5";
			} else if (annuityOption.equals("Increasing at 3%")) {
				payoutCode = "6";
			} else if (annuityOption.equals("Joint Life 50%")) {
				payoutCode = "7";
			} else if (annuityOption.equals("Joint Life 100%")) {
				payoutCode = "8";
			} else if (annuityOption.equals("Joint Life with Purchase Price")) {
				payoutCode = "9";
			}
			
			String hd = "";
			// The mode text is matched ignoring case, with a hyphen in "Half-Yearly". Any other
			// text leaves hd empty, matches no slab block below and keeps annuityAmount from the
			// previous call.
			if (mode.equalsIgnoreCase("Yearly")) {
				hd = "YLY";
			} else if (mode.equalsIgnoreCase("Half-Yearly")) {
				hd = "HLY";
			} else if (mode.equalsIgnoreCase("Quarterly")) {
				hd = "QLY";
			} else if (mode.equalsIgnoreCase("Monthly")) {
				hd = "MLY";
			}
			
			String dbDir = "/data/data/"+getPackageName()+"/databases/";
			// The factor is applied per 1000 of the amount in each formula below.
			pensionFactor=DBAdapter.getAdapter(this.getApplicationContext(),dbDir).getPensionFactor812(hd,rateString,"PENRATE810",payoutCode);
			// Annuity from the pension rate, plus a slab-wise addition for larger amounts
		   if(mode.equalsIgnoreCase("Yearly")){
			if(basicPremium>=150000 && basicPremium<300000){
				annuityAmount=CustomMath.round((this.basicPremium*pensionFactor)/1000,0) + CustomMath.round(((this.basicPremium/1000)*3),0); 	   
			}
			else if(basicPremium>=300000 && basicPremium<500000){
				annuityAmount=CustomMath.round((this.basicPremium*pensionFactor)/1000,0) + CustomMath.round(((this.basicPremium/1000)*3.75),0);
			}
			else if(basicPremium>=500000){
				annuityAmount=CustomMath.round((this.basicPremium*pensionFactor)/1000,0) + CustomMath.round(((this.basicPremium/1000)*4),0);
			}
			else{
			annuityAmount=CustomMath.round((this.basicPremium*pensionFactor)/1000,0);
			}
			
		   }
		   else if(mode.equalsIgnoreCase("Half-Yearly")){
			if(basicPremium>=150000 && basicPremium<300000){
				annuityAmount=CustomMath.round((this.basicPremium*pensionFactor)/1000/2,0) + CustomMath.round(((this.basicPremium/1000/2)*2.5),0);  
				annuityAmount=annuityAmount*2;
			}
			else if(basicPremium>=300000 && basicPremium<500000){
				annuityAmount=CustomMath.round((this.basicPremium*pensionFactor)/1000/2,0) + CustomMath.round(((this.basicPremium/1000/2)*3.5),0);
				annuityAmount=annuityAmount*2;
			}
		   else if(basicPremium>=500000){
				annuityAmount=CustomMath.round((this.basicPremium*pensionFactor)/1000/2,0) + CustomMath.round(((this.basicPremium/1000/2)*3.75),0);
				annuityAmount=annuityAmount*2;
			}
			else{
				annuityAmount=CustomMath.round((this.basicPremium*pensionFactor)/1000/2,0);
				annuityAmount=annuityAmount*2;
			}
			 
		   }
		   else if(mode.equalsIgnoreCase("Quarterly")){
	        if(basicPremium>=150000 && basicPremium<300000){
			    annuityAmount=CustomMath.round((this.basicPremium*pensionFactor)/1000/4,0) + CustomMath.round(((this.basicPremium/1000/4)*2.5),0);  
			    annuityAmount=annuityAmount*4;
		     	}
	        else if(basicPremium>=300000 && basicPremium<500000){
			    annuityAmount=CustomMath.round((this.basicPremium*pensionFactor)/1000/4,0) + CustomMath.round(((this.basicPremium/1000/4)*3.5),0);
			    annuityAmount=annuityAmount*4;
		     	}
		else if(basicPremium>=500000){
			annuityAmount=CustomMath.round((this.basicPremium*pensionFactor)/1000/4,0) + CustomMath.round(((this.basicPremium/1000/4)*3.75),0);
			annuityAmount=annuityAmount*4;
		}
		else{
		    annuityAmount=CustomMath.round((this.basicPremium*pensionFactor)/1000/4,0);
		    annuityAmount=annuityAmount*4;
		 }
	 
	 }
	   else if(mode.equalsIgnoreCase("Monthly")){
		 if(basicPremium>=150000 && basicPremium<300000){
		annuityAmount=CustomMath.round((this.basicPremium*pensionFactor)/1000/12,0) + CustomMath.round(((this.basicPremium/1000/12)*2),0);   
		annuityAmount=annuityAmount*12;
		 }
		else if(basicPremium>=300000 && basicPremium<500000){
		annuityAmount=CustomMath.round((this.basicPremium*pensionFactor)/1000/12,0) + CustomMath.round(((this.basicPremium/1000/12)*3.25),0);
		annuityAmount=annuityAmount*12;
		 }
		else if(basicPremium>=500000){
			annuityAmount=CustomMath.round((this.basicPremium*pensionFactor)/1000/12,0) + CustomMath.round(((this.basicPremium/1000/12)*3.5),0);
			annuityAmount=annuityAmount*12;
		}
		 else{
				annuityAmount=CustomMath.round((this.basicPremium*pensionFactor)/1000/12,0);
				annuityAmount=annuityAmount*12;
			 }
	 }
		   modePremium=(int) annuityAmount;
		}
		 else if (year > term + 1) {
			
			// Each call after vesting raises the stored amount in place, so successive calls
			// compound. For example 10000 becomes 10300 and then 10609.
			if(payoutCode.equals("6")){
				annuityAmount=CustomMath.round(annuityAmount+.03*annuityAmount, 0);
			}
			modePremium=(int) annuityAmount; 

		}
		return modePremium;
	}

public static int getMonth(JN_818 activity)
{
  return activity.month;
}

  /**
   * Parses the field only while the marker is set. A parse failure caches 0, which then sticks
   * until resetSumAssured is called, even if the text changes.
   */
  private long getSumAssured(){
 
    if (this.sumAssured == Long.MIN_VALUE){
      try{
        sumAssured = Long.parseLong(sumEditText.getText().toString());
      }
      catch (Exception ex){
        sumAssured = 0;
      }
    }
    return sumAssured;
  }

  public static long getStartMillis(JN_818 activity)
  {
    return activity.startMillis;
  }

  public static DatePickerDialog getDatePicker(JN_818 activity)
  {
    return activity.datePicker;
  }

  public static EditText getSumEditText(JN_818 activity)
  {
    return activity.sumEditText;
  }

  private String getSelectedMode()
  {
    return (this.modeSpinner.getSelectedItem().toString());
  }

  /**
   * Pads one-digit numbers for date display, so "5" becomes "05" while "12" stays unchanged. Text
   * that is not an integer throws NumberFormatException.
   */
  public static String padTwoDigits(String value)
  {
    return Integer.parseInt(value) < 10 ? "0" + value : value;
  }

  /**
   * Returns the typed FAB, or 0 when the text is empty or not an integer.
   */
  private int getFab()
  {
    int j = 0;
    int i = 0;
    try{
      j = Integer.parseInt(this.fabEditText.getText().toString());
      i = j;
      return i;
    }
    catch (Exception ex){
      return i;
    }
  }

  public static PlanModel getPlanModel(JN_818 activity)
  {
    return activity.planModel;
  }

  /**
   * Fills one label per whole age from the plan minimum to the maximum inclusive, so a range of 18
   * to 50 gives 33 entries, "18" to "50".
   */
  private void populateAgeOptions()
  {
    int i = this.planValues.getAgeMin();
    int j = this.planValues.getAgeMax();
    this.ageOptions = new String[1 + (j - i)];
  for(int k=0;i <= j;k++){
      this.ageOptions[k] = String.valueOf(i);
      i++;
 }

  }

  /**
   * The returned text is compared against the option names in calculateModePremium.
   */
  private String getAnnuityOption() {

	  return  this.annuityOptionSpinner.getSelectedItem().toString();
	  }

  public static void resetSumAssured(JN_818 activity)
  {
    activity.sumAssured = Long.MIN_VALUE;
  }

  public static void setYear(JN_818 activity, int value)
  {
    activity.year = value;
  }

  public static void setDabCache(JN_818 activity, long value)
  {
    activity.dabCache = value;
  }

  /**
   * Shows dobText, which setDobText must have set beforehand, and moves the age spinner to the
   * computed age. An age outside the plan range only shows a toast and leaves the selection and
   * spinner unchanged apart from setting the flag false.
   */
  public static void updateAgeSelection(JN_818 activity, long years, long months, long days)
  {
    ((EditText)activity.findViewById(R.id.edDOB)).setText(activity.dobText);
	   // Update the DOB text view

       /*
        * Choose the age within the plan's minimum and maximum age;
        * six months or more (with extra days) moves the selection one year up.
        */
       
       int a = (int)(years);
       int min = activity.planValues.getAgeMin();
       int max = activity.planValues.getAgeMax();
       // The lower bound uses the unrounded years while the upper bound uses the rounded age. With
       // a range of 18 to 50, 17 years 8 months 3 days is rejected, and so is 50 years 6 months 1
       // day because it rounds to 51.
       if(a >= min && (months >= 6 && days > 0 ? a + 1 : a) <= max) {
           activity.ageInRange=true;

           // The spinner position is found by label text, which exists for every age inside the
           // accepted range.
           int idx = ((ArrayAdapter<String>)activity.ageSpinner.getAdapter()).getPosition(a+"");

           // Both six or more months and at least one extra day are needed to round up. For
           // example, 34 years 6 months 1 day selects 35, but 34 years 6 months 0 days stays at
           // 34. The range check uses the rounded age.
           if(months >= 6 && days > 0) {
               ++a;
               idx = ((ArrayAdapter<String>)activity.ageSpinner.getAdapter()).getPosition(a+"");
           }

           activity.ageSpinner.setSelection(idx);
       } else {

           activity.ageInRange=false;
           Toast.makeText(activity
                   .getApplicationContext(),
               "This Age is Not Applicable For This Plan.",
               Toast.LENGTH_LONG ).show();
       }
  }

  public static void setDatePicker(JN_818 activity, DatePickerDialog dialog)
  {
    activity.datePicker = dialog;
  }

  public static void setDobText(JN_818 activity, String text)
  {
    activity.dobText = text;
  }

  private void setDabText(String text)
  {
    this.dabEditText.setText(text);
  }

  /**
   * Enabled state and focusability change together, so a disabled field cannot take focus and
   * trigger its validation in onFocusChange.
   */
  private void setCirEnabled(boolean enabled)
  {
    this.cirEditText.setEnabled(enabled);
    this.cirEditText.setFocusable(enabled);
    this.cirEditText.setFocusableInTouchMode(enabled);
  }

  /**
   * Parses the selected label; this throws if the spinner has no selection.
   */
  private int getAge()
  {
    return (Integer.parseInt(this.ageSpinner.getSelectedItem().toString()));
  }

  public static int getYear(JN_818 activity)
  {
    return activity.year;
  }

  /**
   * Reparsed on every call, unlike the sum assured; empty or invalid text gives 0.
   */
  private long getDabValue()
  {
    long l1 = 0;
    try
    {
      long l3 = Long.parseLong(this.dabEditText.getText().toString());
      l1 = l3;
      return l1;
    }
    catch (Exception ex)
    {
    }
    return l1;
  }

  public static long getDabCache(JN_818 activity)
  {
    return activity.dabCache;
  }

  public static EditText getDabEditText(JN_818 activity)
  {
    return activity.dabEditText;
  }

	private String getAnnuityMode() {
		return this.annuityModeSpinner.getSelectedItem().toString();
	}


  /**
   * The mode is written into the model before planValues.setTerms() rebuilds the term list.
   * Installing the new adapter can set off the term branch of onItemSelected, which rebuilds the
   * ppt list in turn.
   */
  private void updateTerms(){		
		planModel.setMode(getSelectedMode());
		planValues.setTerms();
		String[] termValues = planValues.getTerms();
		ArrayAdapter<String> adptr = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, termValues);
		adptr.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		termSpinner.setAdapter(adptr);
	}


	public static void markAgeInRange(
			JN_818 activity) {
		activity.ageInRange = true;
	}


  public static void setMonth(JN_818 activity, int value)
  {
	activity.month=value;
  }
  

  private void setDabEnabled(boolean enabled)
  {
    this.dabEditText.setEnabled(enabled);
    this.dabEditText.setFocusable(enabled);
    this.dabEditText.setFocusableInTouchMode(enabled);
  }

  private int getBonus()
  {
    int j = 0;
    int i = 0;
    try{
      j = Integer.parseInt(this.bonusEditText.getText().toString());
      i = j;
      return i;
    }
    catch (Exception ex){
      return i;
    }
  }

  public static int getDay(JN_818 activity)
  {
    return activity.day;
  }

  private long getTrValue()
  {
    long l1 = 0;
    try
    {
      long l3 = Long.parseLong(this.trEditText.getText().toString());
      l1 = l3;
      return l1;
    }
    catch (Exception ex)
    {
	}
    return l1;
  }

  public static EditText getTrEditText(
      JN_818 activity)
  {
    return activity.trEditText;
  }

  /**
   * Turns the field and its focusability off together. No method in this class turns the TR field
   * back on.
   */
  private void disableTrField()
  {
    this.trEditText.setEnabled(false);
    this.trEditText.setFocusable(false);
    this.trEditText.setFocusableInTouchMode(false);
  }

  public static void setDay(JN_818 activity, int value)
  {
	activity.day=value;
  }

  private long getCirValue()
  {
    long l1 = 0;
    try
    {
      long l3 = Long.parseLong(this.cirEditText.getText().toString());
      l1 = l3;
      return l1;
    }
    catch (Exception ex)
    {
    }
    return l1;
  }

  public static EditText getCirEditText(JN_818 activity)
  {
    return activity.cirEditText;
  }

  private String getName()
  {
    if (this.nameEditText.getText() != null)
    {
      return this.nameEditText.getText().toString();
    }
    else
    {
      return "";
    }
  }

  /**
   * Asks planValues for the default FAB and writes it into the field, replacing anything the user
   * typed.
   */
  private void resetFab(){
	    this.planValues.resetFab();
	    int fab = this.planValues.getFab();
	    this.fabEditText.setText(String.valueOf(fab));
  }

  private int getPpt(){
	  return (Integer.parseInt(this.pptSpinner.getSelectedItem().toString()));
  }

  /**
   * Zeroes the TR amount in both the field and the model so the two stay in step.
   */
  private void clearTrValue()
  {
    this.trEditText.setText("0");
    this.planModel.setSumTR(0);
  }

  private int getTerm(){
	  return (Integer.parseInt(this.termSpinner.getSelectedItem().toString()));
  }

  /**
   * Zeroes the CIR amount in both the field and the model so the two stay in step.
   */
  private void clearCirValue()
  {
    this.cirEditText.setText("0");
    this.planModel.setSumCIR(0);
  }

  TextView planNoTextView ;
  private  DatePickerDialog datePicker = null;

  /**
   * Submit clears focus first, so the last edited field's focus-loss validation runs and updates
   * the model flags before they are checked. If any of the four flags is false, nothing happens.
   */
  public void onClick(View view) {

	  if (view.getId() == this.submitButton.getId()) {

		  if (this.focusedView != null) {
			  this.focusedView.clearFocus();
		  }
		  // The model's ppt is taken from the spinner here because the SINGLE calculations below
		  // change it temporarily.
		  this.planModel.setPpt(getPpt());
		  Intent pres = new Intent(JN_818.this,
				  Pres818Activity.class);
		  Bundle sendToPres = new Bundle();			
		  BIMData bim = new BIMData();
		  if (this.planModel.isSAValidated() && this.planModel.isDABValidated()
				  && this.planModel.isTRValidated()
				  && this.planModel.isCIRValidated()) {

			  // The rider amounts the calculator will use are copied from the fields into the
			  // model.
			  this.planModel.setSumDAB(getDabValue());
			  this.planModel.setSumCIR(getCirValue());
			  this.planModel.setSumTR(getTrValue());
			  if (getSumAssured()!= 0) {
				  /*
                   * Reset the premium calculator if CIR is less than the
                   * minimum value allowed
                   */
				  if (getCirValue() < this.planValues.getCIRMin()) {
					  // The calculator is reset when the CIR amount falls below the plan minimum.
					  this.premiumCalculator.resetPremiumCalculator();
				  }
				  bim.setName(getName());
				  bim.setPlanName("818 (New Jeevan Nidhi)");

				  Calendar cs = GregorianCalendar.getInstance();
				  // The proposal date is today in d/m/yyyy form with no zero padding.
				  String date = cs.get(Calendar.DAY_OF_MONTH)+ "/"
						  + ((cs.get(Calendar.MONTH))+1)+ "/"
						  + cs.get(Calendar.YEAR);
				  bim.setStrDate(date);

				  bim.setAge((int) getAge());
				  bim.setPlan(plan);
				  bim.setTerm(getTerm());
				  bim.setPpt(this.getPpt());
				  bim.setMode(this.getSelectedMode());
				  bim.setAnnuity_mode(this.getAnnuityMode());
				  bim.setAnnuity_option(this.getAnnuityOption());
				  bim.setCommutation_amnt(this.getCommutationValue());

				  bim.setSumAssured((int) this.getSumAssured());

				  bim.setBp_no_tax(this.premiumCalculator
						  .getBasicPremium());
				  // The first service tax rate is applied as a fraction. For example, with a basic
				  // of 10000 and a rate of 0.045 the stored value is 10450.
				  bim.setBasicPremium((int) (this.premiumCalculator
						  .getBasicPremium() + (this.premiumCalculator
								  .getBasicPremium() * this.planValues
								  .getServiceTax()[0])));
				  // The rider and RWB premiums are added and rounded, taxed and truncated to int,
				  // and then the untaxed premiums are added back. For example 1000 + 200 at 0.045
				  // gives 54 + 1200 = 1254.
				  bim.setRiderPremium((int) ((int) ((int) Math
						  .round((this.premiumCalculator
								  .getRiderPremium() + this.premiumCalculator
								  .getPremiumRWB()))
								  * this.planValues.getServiceTax()[0]) + this.premiumCalculator.getRiderPremium()
				  		  + this.premiumCalculator.getPremiumRWB()));
				  bim.setTotalPremium(bim.getBasicPremium()
						  + bim.getRiderPremium());

				  bim.setAdvPreContinuation(this.planModel
						  .isAdvPreContinuation());
				  bim.setAdvPreYr(this.planModel.getAdvPreYear());
				  bim.setAdvPreCount(this.planModel.getAdvPreCount());

				  bim.setBonus(this.getBonus());

				  bim.setFab(this.getFab());
				  bim.setSumDAB((int) this.planModel.getSumDAB());

				  bim.setSumTR((int) this.planModel.getSumTR());

				  BIMData.setTax(10);

				  bim.setServiceTax(this.planValues.getServiceTax());
				  bim.setModeFactor(this.modeFactor);

				  bim.setDabPremium((int) CustomMath
						  .round((this.premiumCalculator.getPremiumDAB()), 0));

				  bim.setCirPremium((int) CustomMath
						  .round((this.premiumCalculator.getPremiumCIR()), 0));

				  bim.setTrPremium((int) CustomMath
						  .round((this.premiumCalculator.getPremiumTermRider()),
								  0));


				  String mode = this.getSelectedMode();
				  sendToPres.putString("mode", mode);
				  sendToPres.putString("plan_no", "818");
				  sendToPres.putString("plan", "818 (New Jeevan Nidhi)");
				  sendToPres.putString("name", this.getName());
				  sendToPres.putInt("age", this.getAge());
				  sendToPres.putInt("term", this.getTerm());
				  sendToPres.putInt("ppt", this.getPpt());
				  sendToPres.putInt("sum", (int) this.getSumAssured());
				  sendToPres.putInt("dab", (int) getDabValue());
				  sendToPres.putInt("term_rider", (int) getTrValue());
				  sendToPres.putInt("cir", (int) getCirValue());
				  sendToPres.putString("pwb_cir", pwbSpinner.getSelectedItem().toString());
				  sendToPres.putString("pwb", "N/A");
				  // The daily figure is the taxed yearly basic divided by 365 in integer division.
				  // The half-yearly, quarterly, monthly, ECS and SSS branches later replace it.
				  sendToPres.putString("daily", String.valueOf(bim.getBasicPremium()/365));
				  // computeCommutationAmount also overwrites basicPremium, but the calls to
				  // calculateModePremium below recompute it themselves.
				  int commutation=this.computeCommutationAmount();
				  sendToPres.putString("commutationAmount", String.valueOf(commutation));
				  String annuityMode=this.getAnnuityMode();
				  int term=this.getTerm();
				  // For "All", each annuity mode is computed for the first year after the term and
				  // divided into its installment. The half-yearly call must use the hyphenated
				  // text that calculateModePremium matches.
				  if(annuityMode.equalsIgnoreCase("All")){
					int y=this.calculateModePremium(term+1, "YEARLY");
					sendToPres.putString("py", String.valueOf(y));
					int f=this.calculateModePremium(term+1, "Half-Yearly");
					f=f/2;
					sendToPres.putString("pf", String.valueOf(f));
					int q=this.calculateModePremium(term+1, "QUARTERLY");
					q=q/4;
					sendToPres.putString("pq", String.valueOf(q));
					int m=this.calculateModePremium(term+1, "MONTHLY");
					m=m/12;
					sendToPres.putString("pm", String.valueOf(m));
				  }
				  else if(annuityMode.equalsIgnoreCase("Yearly")){
					  // A null mode makes calculateModePremium use the spinner's annuity mode
					  // text.
					  int  y=this.calculateModePremium(term+1, null);
					  sendToPres.putString("py", String.valueOf(y));
				  	  sendToPres.putString("pf", "N/A");
				  	  sendToPres.putString("pq", "N/A");
				  	  sendToPres.putString("pm", "N/A");
				  }
				  else if(annuityMode.equalsIgnoreCase("Half-Yearly")){
					  int f=this.calculateModePremium(term+1, null);
					  f=f/2;
					  sendToPres.putString("py", "N/A");
					  sendToPres.putString("pf", String.valueOf(f));
					  sendToPres.putString("pq", "N/A");
					  sendToPres.putString("pm", "N/A");
	
				  }else if(annuityMode.equalsIgnoreCase("QUARTERLY")){
					  int q=this.calculateModePremium(term+1, null);
					  q=q/4;
					  sendToPres.putString("py", "N/A");
					  sendToPres.putString("pf", "N/A");
					  sendToPres.putString("pq", String.valueOf(q));
					  sendToPres.putString("pm", "N/A");


				  }else if(annuityMode.equalsIgnoreCase("MONTHLY")){
					  int m=this.calculateModePremium(term+1, null);
					  m=m/12;
					  sendToPres.putString("py", "N/A");
					  sendToPres.putString("pf", "N/A");
					  sendToPres.putString("pq", "N/A");
					  sendToPres.putString("pm", String.valueOf(m));

				  }
				  // For "All", the calculator is reset and the model's mode switched for each of
				  // six modes in turn. Totals are divided into installments per year: 2 for
				  // half-yearly, 4 for quarterly and 12 for monthly and ECS.
				  this.premiumTotal = 0;
				  if (mode.equals("All")) {
					  this.premiumCalculator.resetPremiumCalculator();
					  this.planModel.setMode("YEARLY");
					  this.premiumTotal = (int) (this.premiumCalculator.getBasicPremium() + this.premiumCalculator.getRiderPremium());
					  int tax = this.premiumCalculator.getServiceTax(this.premiumTotal);
					  sendToPres.putString("pre", String.valueOf(this.premiumTotal));
					  sendToPres.putString("tax", String.valueOf(tax));
					  sendToPres.putString("tp", String.valueOf((this.premiumTotal) + tax));


					  this.premiumCalculator.resetPremiumCalculator();
					  this.planModel.setMode("HALF YEARLY");

					  int total = (int) (this.premiumCalculator.getBasicPremium() + 
							  this.premiumCalculator.getRiderPremium());

					  // Tax is charged on the installment, not the yearly total. Integer division
					  // drops the remainder, so 24001 gives an installment of 12000.
					  tax = this.premiumCalculator.getServiceTax(total/2);
					  sendToPres.putString("preH", String.valueOf(total/2));
					  sendToPres.putString("taxH", String.valueOf(tax));
					  sendToPres.putString("tpH", String.valueOf((total/2) + tax));

					  this.premiumCalculator.resetPremiumCalculator();
					  this.planModel.setMode("QUARTERLY");

					  total = (int) (this.premiumCalculator.getBasicPremium() + this.premiumCalculator.getRiderPremium());

					  tax = this.premiumCalculator.getServiceTax(total/4);
					  sendToPres.putString("preQ", String.valueOf(total/4));
					  sendToPres.putString("taxQ", String.valueOf(tax));
					  sendToPres.putString("tpQ", String.valueOf((total/4) + tax));


					  this.premiumCalculator.resetPremiumCalculator();
					  this.planModel.setMode("MONTHLY");

					  total = (int) (this.premiumCalculator.getBasicPremium() + this.premiumCalculator.getRiderPremium());

					  tax = this.premiumCalculator.getServiceTax(total/12);
					  sendToPres.putString("preM", String.valueOf(total/12));
					  sendToPres.putString("taxM", String.valueOf(tax));
					  sendToPres.putString("tpM", String.valueOf((total/12)+tax));


					  this.premiumCalculator.resetPremiumCalculator();
					  this.planModel.setMode("MONTHLY (ECS)");
					  total = (int) (this.premiumCalculator.getBasicPremium() + this.premiumCalculator.getRiderPremium());
					  tax = this.premiumCalculator.getServiceTax(total/12);
					  sendToPres.putString("preME", String.valueOf(total/12));
					  sendToPres.putString("taxME", String.valueOf(tax));
					  sendToPres.putString("tpME", String.valueOf((total/12) + tax));

					  this.premiumCalculator.resetPremiumCalculator();
					  this.planModel.setMode("SINGLE");
					  // SINGLE is computed with a ppt of 1, and the spinner's ppt is restored
					  // straight afterwards so later calculations use the user's choice.
					  this.planModel.setPpt(1);

					  this.premiumCalculator.resetPremiumCalculator();
					  total = (int) (this.premiumCalculator.getBasicPremium() + this.premiumCalculator.getRiderPremium());

					  tax = this.premiumCalculator.getServiceTax(total);
					  this.planModel.setPpt(this.getPpt());//reset PPT
					  sendToPres.putString("preS", String.valueOf(total));
					  sendToPres.putString("taxS", String.valueOf(tax));
					  sendToPres.putString("tpS", String.valueOf(total+ tax));	
					  // Single premium figures are shown as N/A below a sum assured of 150000,
					  // matching the single-mode minimum enforced in onFocusChange.
					  if(this.getSumAssured()<150000){
						  sendToPres.putString("preS", "N/A");
						  sendToPres.putString("taxS", "N/A");
						  sendToPres.putString("tpS", "N/A");	
					  }

				  }

				  else if (mode.equals("YEARLY")) {
					  this.premiumCalculator.resetPremiumCalculator();
					  this.planModel.setMode("YEARLY");
					  this.premiumTotal = (int) (this.premiumCalculator.getBasicPremium() + this.premiumCalculator.getRiderPremium());
					  int tax = this.premiumCalculator.getServiceTax(this.premiumTotal);
					  sendToPres.putString("pre", String.valueOf(this.premiumTotal));
					  sendToPres.putString("tax", String.valueOf(tax));
					  sendToPres.putString("tp", String.valueOf(this.premiumTotal + tax));
					  sendToPres.putString("preH", "N/A");
					  sendToPres.putString("taxH", "N/A");
					  sendToPres.putString("tpH", "N/A");
					  sendToPres.putString("preME", "N/A");
					  sendToPres.putString("taxME", "N/A");
					  sendToPres.putString("tpME", "N/A");
					  sendToPres.putString("preM", "N/A");
					  sendToPres.putString("taxM", "N/A");
					  sendToPres.putString("tpM", "N/A");
					  sendToPres.putString("preQ", "N/A");
					  sendToPres.putString("taxQ", "N/A");
					  sendToPres.putString("tpQ", "N/A");
					  sendToPres.putString("preS", "N/A");
					  sendToPres.putString("taxS", "N/A");
					  sendToPres.putString("tpS", "N/A");
				  }


				  else if (mode.equals("HALF YEARLY")) {
					  this.premiumCalculator.resetPremiumCalculator();
					  this.planModel.setMode("HALF YEARLY");

					  this.premiumTotal = (int) (this.premiumCalculator.getBasicPremium() + this.premiumCalculator.getRiderPremium());

					  int tax = this.premiumCalculator.getServiceTax(this.premiumTotal);
					  sendToPres.putString("preH", String.valueOf(this.premiumTotal));
					  sendToPres.putString("taxH", String.valueOf(tax));
					  sendToPres.putString("tpH", String.valueOf(tax + this.premiumTotal));
					  sendToPres.putString("pre", "N/A");
					  sendToPres.putString("tax", "N/A");
					  sendToPres.putString("tp", "N/A");
					  sendToPres.putString("preME", "N/A");
					  sendToPres.putString("taxME", "N/A");
					  sendToPres.putString("tpME", "N/A");
					  sendToPres.putString("preQ", "N/A");
					  sendToPres.putString("taxQ", "N/A");
					  sendToPres.putString("tpQ", "N/A");
					  sendToPres.putString("preM", "N/A");
					  sendToPres.putString("taxM", "N/A");
					  sendToPres.putString("tpM", "N/A");
					  sendToPres.putString("preS", "N/A");
					  sendToPres.putString("taxS", "N/A");
					  sendToPres.putString("tpS", "N/A");
					  // The daily cost is the taxed installment times two installments a year over
					  // 365. For example, 18250 gives 18250 × 2 / 365 = 100.
					  int daily=Math.round((this.premiumTotal+tax)*2.0F/365.0F);
					  sendToPres.putString("daily", String.valueOf(daily));

				  } 

				  else if (mode.equals("QUARTERLY")) {
					  this.premiumCalculator.resetPremiumCalculator();
					  this.planModel.setMode("QUARTERLY");

					  this.premiumTotal = (int) (this.premiumCalculator.getBasicPremium() + this.premiumCalculator.getRiderPremium());

					  int tax = this.premiumCalculator.getServiceTax(this.premiumTotal);
					  sendToPres.putString("preQ", String.valueOf(this.premiumTotal));
					  sendToPres.putString("taxQ", String.valueOf(tax));
					  sendToPres.putString("tpQ", String.valueOf(tax + this.premiumTotal));
					  sendToPres.putString("pre", "N/A");
					  sendToPres.putString("tax", "N/A");
					  sendToPres.putString("tp", "N/A");
					  sendToPres.putString("preME", "N/A");
					  sendToPres.putString("taxME", "N/A");
					  sendToPres.putString("tpME", "N/A");
					  sendToPres.putString("preM", "N/A");
					  sendToPres.putString("taxM", "N/A");
					  sendToPres.putString("tpM", "N/A");
					  sendToPres.putString("preH", "N/A");
					  sendToPres.putString("taxH", "N/A");
					  sendToPres.putString("tpH", "N/A");
					  sendToPres.putString("preS", "N/A");
					  sendToPres.putString("taxS", "N/A");
					  sendToPres.putString("tpS", "N/A");
					  int daily=Math.round((this.premiumTotal+tax)*4.0F/365.0F);
					  sendToPres.putString("daily", String.valueOf(daily));

				  }
				  else if (mode.equals("MONTHLY")) {
					  this.premiumCalculator.resetPremiumCalculator();
					  this.planModel.setMode("MONTHLY");

					  this.premiumTotal = (int) (this.premiumCalculator.getBasicPremium() + this.premiumCalculator.getRiderPremium());

					  int tax = this.premiumCalculator.getServiceTax(this.premiumTotal);
					  sendToPres.putString("preME", "N/A");
					  sendToPres.putString("taxME", "N/A");
					  sendToPres.putString("tpME", "N/A");
					  sendToPres.putString("pre", "N/A");
					  sendToPres.putString("tax", "N/A");
					  sendToPres.putString("tp", "N/A");
					  sendToPres.putString("preM", String.valueOf(this.premiumTotal));
					  sendToPres.putString("taxM", String.valueOf(tax));
					  sendToPres.putString("tpM", String.valueOf(tax + this.premiumTotal));
					  sendToPres.putString("preQ", "N/A");
					  sendToPres.putString("taxQ", "N/A");
					  sendToPres.putString("tpQ", "N/A");
					  sendToPres.putString("preH", "N/A");
					  sendToPres.putString("taxH", "N/A");
					  sendToPres.putString("tpH", "N/A");
					  sendToPres.putString("preS", "N/A");
					  sendToPres.putString("taxS", "N/A");
					  sendToPres.putString("tpS", "N/A");
					  int daily=Math.round((this.premiumTotal+tax)*12.0F/365.0F);
					  sendToPres.putString("daily", String.valueOf(daily));
				  }
				  else if (mode.equals("MONTHLY (ECS)")) {
					  // ECS is priced with the model in MONTHLY mode but reported under the ME
					  // keys.
					  this.premiumCalculator.resetPremiumCalculator();
					  this.planModel.setMode("MONTHLY");

					  this.premiumTotal = (int) (this.premiumCalculator.getBasicPremium() + this.premiumCalculator.getRiderPremium());

					  int tax = this.premiumCalculator.getServiceTax(this.premiumTotal);
					  sendToPres.putString("preME", String.valueOf(this.premiumTotal));
					  sendToPres.putString("taxME", String.valueOf(tax));
					  sendToPres.putString("tpME", String.valueOf(tax + this.premiumTotal));
					  sendToPres.putString("pre", "N/A");
					  sendToPres.putString("tax", "N/A");
					  sendToPres.putString("tp", "N/A");
					  sendToPres.putString("preM", "N/A");
					  sendToPres.putString("taxM", "N/A");
					  sendToPres.putString("tpM", "N/A");
					  sendToPres.putString("preQ", "N/A");
					  sendToPres.putString("taxQ", "N/A");
					  sendToPres.putString("tpQ", "N/A");
					  sendToPres.putString("preH", "N/A");
					  sendToPres.putString("taxH", "N/A");
					  sendToPres.putString("tpH", "N/A");
					  sendToPres.putString("preM", "N/A");
					  sendToPres.putString("taxM", "N/A");
					  sendToPres.putString("tpM", "N/A");
					  sendToPres.putString("preS", "N/A");
					  sendToPres.putString("taxS", "N/A");
					  sendToPres.putString("tpS", "N/A");
					  int daily=Math.round((this.premiumTotal+tax)*12.0F/365.0F);
					  sendToPres.putString("daily", String.valueOf(daily));

				  }

				  else if (mode.equals("SSS")) { 
					  this.premiumCalculator.resetPremiumCalculator();
					  this.planModel.setMode("SSS");

					  this.premiumCalculator.resetPremiumCalculator();
					  this.premiumTotal = (int) (this.premiumCalculator.getBasicPremium() + this.premiumCalculator.getRiderPremium());

					  this.premiumCalculator.getServiceTax(this.premiumTotal);
					  // SSS reports the tax from addServiceTax, not from getServiceTax.
					  int addedTax = this.premiumCalculator.addServiceTax(this.premiumTotal);

					  sendToPres.putString("preME", String.valueOf(this.premiumTotal));
					  sendToPres.putString("taxME", String.valueOf(addedTax));
					  sendToPres.putString("tpME", String.valueOf(addedTax + this.premiumTotal));
					  sendToPres.putString("pre", "N/A");
					  sendToPres.putString("tax", "N/A");
					  sendToPres.putString("tp", "N/A");
					  sendToPres.putString("preM", "N/A");
					  sendToPres.putString("taxM", "N/A");
					  sendToPres.putString("tpM", "N/A");
					  sendToPres.putString("preQ", "N/A");
					  sendToPres.putString("taxQ", "N/A");
					  sendToPres.putString("tpQ", "N/A");
					  sendToPres.putString("preH", "N/A");
					  sendToPres.putString("taxH", "N/A");
					  sendToPres.putString("tpH", "N/A");
					  sendToPres.putString("preS", "N/A");
					  sendToPres.putString("taxS", "N/A");
					  sendToPres.putString("tpS", "N/A");
					  int daily=Math.round((this.premiumTotal+addedTax)*12.0F/365.0F);
					  sendToPres.putString("daily", String.valueOf(daily));
	
				  } else if (mode.equals("SINGLE")) {
	
					  this.planModel.setMode("SINGLE");
					  this.planModel.setPpt(1);
	
					  this.premiumCalculator.resetPremiumCalculator();
					  this.premiumTotal = (int) (this.premiumCalculator.getBasicPremium() + this.premiumCalculator.getRiderPremium());

					  int tax = this.premiumCalculator.getServiceTax(this.premiumTotal);
					  // Puts back the ppt that was changed to 1 for the single premium
					  // calculation.
					  this.planModel.setPpt(this.getPpt());//reset PPT
					  sendToPres.putString("preS", String.valueOf(this.premiumTotal));
					  sendToPres.putString("taxS", String.valueOf(tax));
					  sendToPres.putString("tpS", String.valueOf(this.premiumTotal+ tax));
					  sendToPres.putString("pre", "N/A");
					  sendToPres.putString("tax", "N/A");
					  sendToPres.putString("tp", "N/A");
					  sendToPres.putString("preME", "N/A");
					  sendToPres.putString("taxME", "N/A");
					  sendToPres.putString("tpME", "N/A");
					  sendToPres.putString("preM", "N/A");
					  sendToPres.putString("taxM", "N/A");
					  sendToPres.putString("tpM", "N/A");
					  sendToPres.putString("preQ", "N/A");
					  sendToPres.putString("taxQ", "N/A");
					  sendToPres.putString("tpQ", "N/A");
					  sendToPres.putString("pre", "N/A");
					  sendToPres.putString("tax", "N/A");
					  sendToPres.putString("tp", "N/A");
					  sendToPres.putString("preH", "N/A");
					  sendToPres.putString("taxH", "N/A");
					  sendToPres.putString("tpH", "N/A");
	
	
					  // Below a sum assured of 150000 the single premium figures just computed are
					  // replaced with N/A.
					  if(this.getSumAssured()<150000){
						  sendToPres.putString("preS", "N/A");
						  sendToPres.putString("taxS", "N/A");
						  sendToPres.putString("tpS", "N/A");	
					  }
	
				  } 
				  // Each branch that computes figures sets premiumTotal; for "All" it is the
				  // yearly total.
				  sendToPres.putInt("premium", this.premiumTotal);

				  // The illustration data travels as a Serializable under the "bim" key next to
				  // the flat values.
				  sendToPres.putSerializable("bim", bim);
				  pres.putExtra("bundle", sendToPres);
				  startActivity(pres);
			  }else {
				  Toast.makeText(getApplicationContext(),
						  "Sum Assured Value Should Not be Zero.",
						  Toast.LENGTH_SHORT).show();
			  }
		  }

	  }

	  else if (view.getId() == continuationCheckBox.getId()) {

		  // The model's continuation flag follows the checkbox state on each click.
		  if (this.continuationCheckBox.isChecked()) {
			  this.planModel.setAdvPreContinuation(true);
		  } else {
			  this.planModel.setAdvPreContinuation(false);
		  }
	  }

  }

  /**
   * Returning false lets the system carry out its default editor action.
   */
  public boolean onEditorAction(TextView textView, int actionId, KeyEvent event)
  {
    return false;
  }

  /**
   * Losing focus validates the field and, when the value is valid, records it as the last accepted
   * value. Gaining focus records the field in focusedView so submit can clear it.
   */
  public void onFocusChange(View view, boolean hasFocus) {

      int vId = view.getId();

      if(vId == this.sumEditText.getId()) {
          // SA field lost focus
    	  if (!hasFocus) {

        	  // In SINGLE mode a new sum assured of 150000 or more zeroes and disables all riders
        	  // and marks every flag valid. A smaller one shows a toast and returns focus to the
        	  // field. An unchanged value is simply marked valid.
        	  if (this.planModel.getMode().equalsIgnoreCase("SINGLE")) {
        		  long  sumAssured=this.getSumAssured();		
        		  if(this.lastSumAssured != sumAssured && this.termSpinner.getSelectedItem()!=null) {
        			  if(sumAssured>=150000){
        				  this.setDabEnabled(false);
        				  this.setDabText("0");
        				  this.disableTrField();
        				  this.clearTrValue();
        				  this.setCirEnabled(false);
        				  this.clearCirValue();
        				  this.planModel.setSumAssured(this.getSumAssured());
        				  this.planModel.setFABColumn(sumAssured);
        				  this.planModel.setSAValidated(true);
        				  this.planModel.setDABValidated(true);
        				  this.planModel.setTRValidated(true);
        				  this.planModel.setCIRValidated(true);
        				  this.resetFab();
        				  this.lastSumAssured=sumAssured;
        				  return;
        			  }
        			  else {
        				  Toast.makeText(getApplicationContext(),
        						  "Minimum Sum Assured is 1,50,000 for Single Mode.",
        						  Toast.LENGTH_SHORT).show();
        				  // The refocus is posted so it runs after the current focus change has
        				  // finished.
        				  sumEditText.post(new FocusPrimaryFieldRunnable(this));
        				  this.planModel.setSAValidated(false);
        				  return;
        			  }
        		  }
                   
        		  this.planModel.setSAValidated(true);
        	  } else {

              long sumAssured = this.getSumAssured();
              // Only a changed sum with a term already selected is revalidated. The validator sets
              // the model's SA flag, which is then read back.
              if((this.lastSumAssured != sumAssured)
                      && (this.termSpinner.getSelectedItem() != null)){
              this.planValidator
                      .validateSumAssured(sumAssured);
              if (!this.planModel.isSAValidated()) {
                  sumEditText.post(new FocusPrimaryFieldRetryRunnable(this));
              } else {
              // Below the TR minimum the TR field stays disabled
              if (this.getSumAssured() < this.planValues.getTRMin()) {
                  this.disableTrField();
              }

              // If the user has selected SINGLE from mode of premium
              if (this.getSelectedMode().equalsIgnoreCase("single")) {
                  this.setDabEnabled(false);
                  this.setDabText("0");
                  this.disableTrField();
                  this.clearTrValue();
                  this.setCirEnabled(false);
                  this.clearCirValue();
                  if(sumAssured<150000){
                	  Toast.makeText(getApplicationContext(),
                              "Minimum Sum Assured is Rs.150000.",
                              Toast.LENGTH_SHORT).show(); 
              sumEditText.post(new FocusPrimaryFieldAltRunnable(this));
                  }
              }
              // If Modal is not single
              else{
                  // Outside single mode, DAB and CIR availability follow the model's enable flags.
                  this.setDabEnabled(this.planModel.isEnableDAB());
                  this.planModel.isEnableTR();
                  this.disableTrField();
                  this.setCirEnabled(this.planModel.isEnableCIR());
                  }
                  // After a valid new sum the rider flags are marked valid, FAB is reset to its
                  // default and the sum is remembered so the same value is not checked again.
                  this.planModel.setFABColumn(sumAssured);
                  this.planModel.setDABValidated(true);
                  this.planModel.setTRValidated(true);
                  this.planModel.setCIRValidated(true);
                  this.resetFab();
                  this.lastSumAssured=sumAssured;
              }
              }else  if(this.lastSumAssured == sumAssured) {
           	   this.planModel.setSAValidated(true);
              }
        }
        } else if (hasFocus) {
    	  this.focusedView = this.sumEditText;

      }

      }
        else if(vId == this.dabEditText.getId()) {
            // DAB field lost focus
        if (!hasFocus){
            // The validator updates the model's DAB flag. An invalid value sends focus back to the
            // field, and a valid one is recorded.
            long dab=this.getDabValue();
        this.planValidator.validateDAB(dab);

        if (!this.planModel.isDABValidated()) {
            dabEditText.post(new FocusTertiaryFieldRunnable(this));
        } else {

        if (this.lastDab != dab) {
            if (this.planModel.isDABValidated())
                this.lastDab = dab;
        }
        }
        }

        else if (hasFocus) {

        // On focus, the field shows the model's stored DAB amount if that amount passed
        // validation.
        if (this.planModel.isDABValidated()) {

    	String d=String.valueOf(this.planModel.getSumDAB());
	    this.setDabText(d);

        }
        this.focusedView = this.dabEditText;
      }
    }else  if(vId == this.trEditText.getId()) {
          // TR field lost focus
      if (!hasFocus) {
        // The validator updates the model's TR flag. An invalid value sends focus back, and a
        // valid one is recorded.
        long tr=this.getTrValue();
       this.planValidator.validateTR(tr);

       if (!this.planModel.isTRValidated()) {
           trEditText.post(new FocusQuaternaryFieldRunnable(this));
       }else {
       if (this.lastTr != tr) {

          if (this.planModel.isTRValidated())

              this.lastTr = tr;
       }
       }

      } else if (hasFocus) {

      if (this.planModel.isTRValidated()) {

     String.valueOf(this.planModel.getSumTR());
     // Focusing the TR field resets it to 0 in both the view and the model.
     this.clearTrValue();
    
      }
      this.focusedView = this.trEditText;
        
    }

   }
      else if(vId == this.cirEditText.getId()) {
           // CIR field lost focus
      if (!hasFocus) {

    	// The validator updates the model's CIR flag. An invalid value sends focus back, and a
    	// valid one is recorded.
    	long cir=this.getCirValue();

      this.planValidator.validateCIR(cir);

      if (!this.planModel.isCIRValidated()) {
          cirEditText.post(new FocusSecondaryFieldRunnable(this));
      }else {
      /* update the priors */
      if (this.lastCir != cir) {
          if (this.planModel.isCIRValidated())
              this.lastCir = cir;
      }
      }
      //PWB CIR spinner zero
      if(cir==0){
    	  // A CIR of zero moves the PWB choice back to its first entry, in step with the check in
    	  // onItemSelected that refuses "YES" without CIR.
    	  this.pwbSpinner.setSelection(0);
      }
      } else if (hasFocus) {

      // On focus, the field shows the model's stored CIR amount if that amount passed validation.
      if (this.planModel.isCIRValidated()) {
          this.cirEditText.setText(String.valueOf(this.planModel.getSumCIR()));
          
      }
      this.focusedView = this.cirEditText;
    
    }

    }
  }

  /**
   * Mode changes update the installment factors, the advance premium controls and the term list.
   * Term changes rebuild ppt, bonus, FAB and rider availability. Age changes re-run validation and
   * rebuild terms. PWB and ppt changes go straight into the model.
   */
  public void onItemSelected(AdapterView<?> parent, View view, int position,
      long id)
  {
    if (parent.getId() == this.modeSpinner.getId())
    {
      this.modeSelected = this.getSelectedMode();
      this.planModel.setMode(this.modeSelected);
      /*
       * Update mode terms if,
       * 		- Update is called from non-empty term spinner and
       * 		- The present mode value is not equal to already set mode value
       */
      if (this.lastMode != this.modeSelected && this.termSpinner.getSelectedItem()!=null) {
        String m = (this.modeSpinner.getSelectedItem().toString());
        // Each mode maps to its year fraction and installments per year, for example Quarterly
        // gives 0.25 and 4. "All" and "SINGLE" leave the previous values in place.
        if (m.equalsIgnoreCase("Yearly")) {
	        this.modeYears=1.0;
	        this.modeFactor=1;
        } else if (m.equalsIgnoreCase("Half Yearly")) {
	        this.modeYears=0.5;
	        this.modeFactor=2;
        } else if (m.equalsIgnoreCase("Quarterly")) {
	        this.modeYears=0.25;
	        this.modeFactor=4;
        } else if (m.equalsIgnoreCase("Monthly")) {
	        this.modeYears=1.0/12;
	        this.modeFactor=12;
        } else if (m.equalsIgnoreCase("MONTHLY (ECS)")) {
	        this.modeYears=1.0/12;
	        this.modeFactor=12;
        } else if (m.equalsIgnoreCase("SSS")) {
	        this.modeYears = 1.0/12;
	        this.modeFactor=12;
        }
        this.planModel.setModeYears(this.modeYears);
        String mode = this.getSelectedMode();
        // Advance premium choices are offered only for YEARLY and HALF YEARLY, and switching to
        // either resets the advance count to 0.
        if (mode.equals("YEARLY") || mode.equals("HALF YEARLY")) {
	        this.yearSpinner.setEnabled(true);
	        this.installmentSpinner.setEnabled(true);
	        this.continuationCheckBox.setEnabled(true);
	        this.planModel.setAdvPreCount(0);
        } else {
	        this.yearSpinner.setEnabled(false);
	        this.installmentSpinner.setEnabled(false);
	        this.continuationCheckBox.setEnabled(false);

        }
        this.updateTerms();
        this.lastMode = this.modeSelected;
       }
      // Single mode always shows a DAB amount of 0.
      if (this.modeSelected.equalsIgnoreCase("Single")) {
        this.setDabText("0");
      } 
    }
    else if (parent.getId() == this.termSpinner.getId()) {
      // The new term goes into the model first, because the ppt list, default bonus and FAB all
      // come from the model.
      this.term = this.getTerm();
      this.planModel.setTerm(this.term);
      /* Update ppt spinner in all the cases */
      this.planValues.setPpt();
      String[] PptOptions = this.planValues.getPpt();
      ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(this,
          android.R.layout.simple_spinner_item, PptOptions);

      spinnerAdapter
          .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

      pptSpinner.setAdapter(spinnerAdapter);
      this.planValues.resetBonus();
      int bonus = this.planValues.getBonus();
      this.bonusEditText.setText(String.valueOf(bonus));

      // Always update the default FAB value
      this.resetFab();

      // The TR field ends up disabled in both branches. Clearing the sum field's focus runs its
      // focus-loss validation against the new term.
      if (this.planValidator.isTRApplicable()) {
          this.disableTrField();
          this.sumEditText.clearFocus();
      } else {
          /*
           * In case if the present term does not support TR rider, then reset the
           * value & disable TR field
           */
          this.trEditText.setText("0");
          this.disableTrField();
      }

      if (this.planValidator.isCIRApplicable()) {
          this.setCirEnabled(true);
      } else {
          this.cirEditText.setText("0");
          this.setCirEnabled(false);
      }

      // update lastTerm value
      if (this.lastTerm != this.term) {
          this.lastTerm = this.term;
      }
    }
    else if (parent.getId() == this.pwbSpinner.getId()) {
        // CIR Spinner is being used
    	boolean check=false;
    	// "YES" is kept only when a CIR amount is entered; otherwise the spinner goes back to its
    	// first entry and the flag stays false.
    	if(this.pwbSpinner.getSelectedItem().toString().equalsIgnoreCase("YES")){
    		if(this.getCirValue()==0){
    			this.pwbSpinner.setSelection(0);
    		}
    		else{
    			check=true;
    		}
    	}
    	this.planModel.setChkPWBSelected(check);
    }
    else if(parent.getId() == this.ageSpinner.getId()) {
        // AGE spinner is being used
    	this.planModel.setAge(this.getAge());
        // Age validation changes the model's enable flags, which then set the rider fields. If
        // disabling a focused field makes it lose focus, its validation may change the flag, so
        // the saved values are written back.
        this.planValidator.validateAge(this.getAge());
        this.setDabEnabled(this.planModel.isEnableDAB());
        boolean validDab = this.planModel.isDABValidated();
        this.planModel.setDABValidated(validDab);
        boolean validTr = this.planModel.isTRValidated();
        this.planModel.isEnableTR();
        this.disableTrField();
        this.planModel.setTRValidated(validTr);
        boolean validCir = this.planModel.isCIRValidated();
        this.setCirEnabled(this.planModel.isEnableCIR());
        this.planModel.setCIRValidated(validCir);
        // The term list is rebuilt after the model's age changes.
        this.updateTerms();
    }   
    else if (parent.getId() == this.pptSpinner.getId()) {
        // PPT is being used
      this.planModel.setPpt(this.getPpt());
    }
  }

  public void onNothingSelected(AdapterView<?> parent)
  {
  }

  /**
   * Returning false leaves the touch to the view's normal handling.
   */
  public boolean onTouch(View view, MotionEvent event)
  {
    return false;
  }}
